/*
 * Plain data holder pairing a namespace string with one key and value setting.
 */
package com.example.vbookingk.model.com;

public class H5HybirdData {
    public String Namespace;

    public H5HybirdAppSettingList AppSettingList;
}

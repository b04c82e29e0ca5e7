/*
 * Plain data holder pairing a string key with its hybrid value payload.
 */
package com.example.vbookingk.model.com;

public class H5HybirdAppSettingList {

    public String Key;

    public H5HybirdRealValue Value;

}

/*
 * Global mutable log switch and two key strings, shared statically.
 */
package com.example.vbookingk.util;

public class QuavaNixConfig {

    public static boolean IsDisplayLog = true;
    public static String BUNDLE_URL = "bundle_url";
    public static String BUNDLE_TYPE = "bundle_type";
}

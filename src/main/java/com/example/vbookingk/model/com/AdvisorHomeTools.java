/*
 * Plain data holder describing one tool entry with its icon, numeric type, name and URL.
 */
package com.example.vbookingk.model.com;

public class AdvisorHomeTools {
    public String icon;
    public long type;
    public String name;
    public String url;
}

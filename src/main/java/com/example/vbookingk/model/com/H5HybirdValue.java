/*
 * Plain data holder describing one package: enabled flag, name, download URL, hash and version,
 * the last three defaulting to empty strings rather than null.
 */
package com.example.vbookingk.model.com;

public class H5HybirdValue {
    public boolean enable;
	public String packagename;
	public String url = "";
	public String hash = "";
	public String ver = "";
}

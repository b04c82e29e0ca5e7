/*
 * Plain data holder combining an update flag with a list of package entries.
 */
package com.example.vbookingk.model.com;

import java.util.ArrayList;

public class H5HybirdRealValue {
    public boolean	update;
    public ArrayList<H5HybirdValue> list;
}

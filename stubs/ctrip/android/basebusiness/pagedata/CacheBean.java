// Stand-in for the maker's base-business SDK class: the page data a business page hands to the next one.
package ctrip.android.basebusiness.pagedata;

import java.io.Serializable;

public class CacheBean implements Serializable {
}

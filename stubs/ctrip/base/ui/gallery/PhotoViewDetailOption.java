// Stand-in for the maker's gallery (photo browser) SDK, not in the first commit: called members only.
package ctrip.base.ui.gallery;

import java.util.ArrayList;
import java.util.Map;

/** What the photo page shows and allows. */
public class PhotoViewDetailOption {
    public int position;
    public String businessCode;
    public ArrayList<ImageItem> images;
    public boolean hideDownload;
    public String pageId;
    public Object platform;
    public String shareDataListString;
    public String rightCustomImageArrayStringItem;
    public boolean hideIndexIndicator;
    public Object describeStyle;
    public Map<String, Object> logExtra;
    public boolean hideQR;
}

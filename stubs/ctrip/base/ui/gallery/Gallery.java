// Stand-in for the maker's gallery (photo browser) SDK, not in the first commit: called members only.
package ctrip.base.ui.gallery;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/** Opens the photo page for a list of images. */
public class Gallery {
    public static String galleryBusinessCode = "";
    public static org.json.JSONArray hybridShareDataList;

    public static void openPhotoViewDetailPage(Activity activity, PhotoViewDetailOption option, Object callback) {
        if (activity == null || option == null) return;
        PhotoViewDetailActivity.pendingOption = option;
        activity.startActivity(new Intent(activity, PhotoViewDetailActivity.class));
    }

    public static void showSmallImages(Activity activity, ArrayList<ImageItem> images, String shareDataList, String customImageString) {
        showLargeImages(activity, images, 0, false, shareDataList, customImageString);
    }

    public static void showLargeImages(Activity activity, ArrayList<ImageItem> images, int position, boolean hideSaveImageButton, String shareDataList, String customImageString) {
        PhotoViewDetailOption option = new PhotoViewDetailOption();
        option.images = images;
        option.position = position;
        option.hideDownload = hideSaveImageButton;
        option.shareDataListString = shareDataList;
        option.rightCustomImageArrayStringItem = customImageString;
        option.businessCode = galleryBusinessCode;
        openPhotoViewDetailPage(activity, option, null);
    }
}

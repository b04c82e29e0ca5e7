// Stand-in for the maker's CRN business modules (ctrip.business.plugin.crn.module), not in the first commit: its native feature does not run here.
package ctrip.business.plugin.crn.module;

import com.facebook.fbreact.specs.NativePhotoBrowserSpec;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import ctrip.android.reactnative.manager.CRNPluginManager;

/** CRN module "PhotoBrowser". The feature behind it needs the device or an SDK that is not here, so each call answers that it is not available. */
public class NativePhotoBrowserModule extends NativePhotoBrowserSpec {
    public NativePhotoBrowserModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void show(ReadableArray photos, ReadableArray thumbs, double index, ReadableMap options) {
    }

    @Override
    public void showNewGalleryBrowser(ReadableMap payload) {
    }

    @Override
    public void showWithScrollCallback(ReadableArray photos, ReadableArray thumbs, double index, ReadableMap options) {
    }

    @Override
    public void closePhotoBrowser(ReadableMap payload) {
    }

    @Override
    public void addPhotos(ReadableMap payload) {
    }

    @Override
    public void insertFrontPhotos(ReadableArray photos, ReadableArray thumbs) {
    }

    /** What a page asks the photo browser to show. */
    public static class GalleryShowParams {
        public java.util.ArrayList<ctrip.business.plugin.crn.photobrowser.CRNImageItem> photoList;
        public String shareDataList;
        public int showPhotoIndex;
        public Meta meta;
    }

    public static class Meta {
        public String businessCode;
        public int describeStyle;
        public boolean hideIndexIndicator;
        public boolean hideQR;
        public boolean hideSaveImageButton;
        public java.util.Map<String, Object> logExtra;
        public String pageId;
        public java.util.List<String> rightCustomImageStrings;
    }
}

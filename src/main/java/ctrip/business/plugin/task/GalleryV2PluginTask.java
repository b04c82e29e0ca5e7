package ctrip.business.plugin.task;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.base.ui.gallery.Gallery;
import ctrip.base.ui.gallery.ImageItem;
import ctrip.base.ui.gallery.gallerylist.model.GalleryImageBrowserConfigs;
import ctrip.base.ui.gallery.gallerylist.model.GalleryV2ImageItem;
import ctrip.base.ui.gallery.gallerylist.model.GalleryV2Option;
import ctrip.business.plugin.crn.photobrowser.CRNGalleryImageItem;
import ctrip.business.plugin.crn.photobrowser.CRNGalleryParams;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

@ProguardKeep
public class GalleryV2PluginTask {

    /**
     * Returns without opening anything when the activity is null or finishing or the params are
     * null; no error is reported to the caller.
     */
    public static void openNewGalleryPager(Activity activity, CRNGalleryParams galleryParams) {
        if (PatchProxy.proxy(new Object[]{activity, galleryParams}, null, changeQuickRedirect, true, 40878, new Class[]{Activity.class, CRNGalleryParams.class}).isSupported) {
            return;
        }
        if (activity == null || activity.isFinishing() || galleryParams == null) return;
        final GalleryV2Option.Builder builder = new GalleryV2Option.Builder();
        builder.setGalleryTitle(galleryParams.galleryTitle);
        builder.setBuChanel(galleryParams.buChanel);
        builder.setPageId(galleryParams.pageId);
        builder.setCrnBottomViewUrl(galleryParams.crnBottomViewUrl);
        // Only the codes "1" (Type43) and "2" (TypeR6) are recognised; null or any other value,
        // such as "3", leaves the builder's default ratio in place.
        if (galleryParams.aspectRatio != null) {
            if ("1".equals(galleryParams.aspectRatio)) {
                builder.setAspectRatioType(GalleryV2Option.ImageAspectRatioType.Type43);
            } else if ("2".equals(galleryParams.aspectRatio)) {
                builder.setAspectRatioType(GalleryV2Option.ImageAspectRatioType.TypeR6);
            }
        }
        // The nullable flags and bottom fields are set only when present, so an absent value keeps
        // the builder's default instead of overwriting it with null.
        if (galleryParams.isShowFirstNumber != null) {
            builder.setShowFirstNumber(galleryParams.isShowFirstNumber);
        }
        if (galleryParams.isShowSecond != null) {
            builder.setShowSecond(galleryParams.isShowSecond);
        }
        if (galleryParams.isShowSecondNumber != null) {
            builder.setShowSecondNumber(galleryParams.isShowSecondNumber);
        }
        if (galleryParams.bottomInfo != null) {
            builder.setBottomInfo(galleryParams.bottomInfo);
        }
        if (galleryParams.bottomInfoUrl != null) {
            builder.setBottomInfoUrl(galleryParams.bottomInfoUrl);
        }
        if (galleryParams.items != null) {
            builder.setItems(transList(galleryParams.items));
        }
        if (galleryParams.imageBrowserConfigs != null) {
            builder.setImageBrowserConfigs(galleryParams.imageBrowserConfigs);
        }
        // build() runs inside the Runnable on the UI thread, right before
        // Gallery.openGalleryV2Page receives the option.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40880, new Class[0]).isSupported) {
                    return;
                }
                Gallery.openGalleryV2Page(activity, builder.build());
            }
        });
    }

    /**
     * Copies the common fields one to one, url into largeUrl and thumbnailURL into smallUrl, with
     * no null checks, so null source values become null targets.
     */
    private static void transGalleryV2ImageItem(CRNGalleryImageItem sub, ImageItem to) {
        to.largeUrl = sub.url;
        to.smallUrl = sub.thumbnailURL;
        to.name = sub.name;
        to.description = sub.imageDescription;
        to.titleJumpUrl = sub.titleJumpUrl;
        to.groupCount = sub.groupCount;
        to.groupId = sub.groupId;
        to.itemIdInGroup = sub.itemIdInGroup;
    }

    private static ArrayList<GalleryV2ImageItem> transList(List<CRNGalleryImageItem> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 40879, new Class[]{List.class});
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        if (list == null) return null;
        ArrayList<GalleryV2ImageItem> result = new ArrayList<>();
for(CRNGalleryImageItem sub:list){
            GalleryV2ImageItem item =new GalleryV2ImageItem();
            if(sub.classA!=null){
                item.setClassA(sub.classA);
            }
            if(sub.classB!=null){
                item.setClassB(sub.classB);
            }
            if(sub.copyright!=null){
                item.setCopyright(sub.copyright);
            }
            // Maps the string code to a media type: "1" is video, "2" is 360 and "3" is VR; any
            // other code leaves the item's default type.
            if(sub.imageType!=null){
                if("1".equals(sub.imageType)){
                    item.setImageType(GalleryV2ImageItem.GalleryImageType.TYPE_VIDEO);
                }else if("2".equals(sub.imageType)){
                    item.setImageType(GalleryV2ImageItem.GalleryImageType.TYPE_360);
                }else if("3".equals(sub.imageType)){
                    item.setImageType(GalleryV2ImageItem.GalleryImageType.TYPE_VR);
                }
            }
            transGalleryV2ImageItem(sub,item);
            result.add(item);
            }
            return result;
            }

public static ChangeQuickRedirect changeQuickRedirect;
}

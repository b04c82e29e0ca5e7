/*
 * Opens the native photo detail page from a bridge request and lets callers close it again through
 * the event bus. open validates the request and rewrites Flutter asset paths on each CRNImageItem
 * with imageModelTrans before converting it to an ImageItem. It then fills a PhotoViewDetailOption
 * from the request and its Meta. close needs no reference to the open page because it only posts a
 * CloseEvent.
 */
package ctrip.business.plugin.task;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.base.ui.gallery.Gallery;
import ctrip.base.ui.gallery.ImageItem;
import ctrip.base.ui.gallery.PhotoViewDetailActivity;
import ctrip.base.ui.gallery.PhotoViewDetailOption;
import ctrip.base.ui.videoplayer.player.CTVideoPlayerModel;
import ctrip.business.plugin.InvokFromPlatform;
import ctrip.business.plugin.crn.module.NativePhotoBrowserModule;
import ctrip.business.plugin.crn.photobrowser.CRNImageItem;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

@ProguardKeep
public class OpenNativePhotoViewDetailPageTask {
    public static void close(){
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 40882, new Class[]{}).isSupported) {
            return;
        }
        CtripEventBus.post(new PhotoViewDetailActivity.CloseEvent());
    }
    private static void imageModelTrans(CRNImageItem image, InvokFromPlatform platform){
        if (PatchProxy.proxy(new Object[]{image, platform}, null, changeQuickRedirect, true, 40883, new Class[]{CRNImageItem.class, InvokFromPlatform.class}).isSupported) {
            return;
        }
        if(platform==InvokFromPlatform.FLUTTER){
            //flutter本地assets图片路径补全为asset:///flutter_assets前缀
            if(image.imageUrl!=null&&image.imageUrl.startsWith("/assets")){
                image.imageUrl="asset:///flutter_assets"+image.imageUrl;
            }
            if(image.imageThumbnailUrl!=null&&image.imageThumbnailUrl.startsWith("/assets")){
                image.imageThumbnailUrl="asset:///flutter_assets"+image.imageThumbnailUrl;
            }
        }
    }

    public static void open(final Activity activity, final NativePhotoBrowserModule.GalleryShowParams galleryShowParams, InvokFromPlatform platform) {
        if (PatchProxy.proxy(new Object[]{activity, galleryShowParams, platform}, null, changeQuickRedirect, true, 40881, new Class[]{Activity.class, NativePhotoBrowserModule.GalleryShowParams.class, InvokFromPlatform.class}).isSupported) {
            return;
        }

        // A null request, a null list or an empty list is only logged; no page opens and nothing
        // is reported to the caller.
        if (galleryShowParams == null || galleryShowParams.photoList == null || galleryShowParams.photoList.size() == 0) {
            LogUtil.e("galleryShowParams or images null");
            return;
        }
        ArrayList<ImageItem> images = new ArrayList<>();
        for (CRNImageItem item : galleryShowParams.photoList) {
            imageModelTrans(item,platform);
            images.add(item.toImageItem());
        }
        NativePhotoBrowserModule.Meta meta = galleryShowParams.meta;
        // A missing Meta is replaced by a fresh one, so the option fields below read its defaults
        // instead of throwing.
        if (meta == null) {
            meta = new NativePhotoBrowserModule.Meta();
        }
        String ListString = null;
        // If building the JSONArray throws, the trace is printed and shareDataListString stays
        // null, so the page still opens.
        try {
            if (galleryShowParams.shareDataList != null && galleryShowParams.shareDataList.length() > 0)
                ListString = new JSONArray(galleryShowParams.shareDataList).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String rightStringUrl = null;
        // Only the first custom image string is used; an empty list throws inside get(0), which is
        // caught and leaves the value null.
        try {
        if (meta.rightCustomImageStrings != null)
            rightStringUrl = meta.rightCustomImageStrings.get(0);
    } catch (Exception e) {
        e.printStackTrace();
    }
        final PhotoViewDetailOption option = new PhotoViewDetailOption();
        option.position = galleryShowParams.showPhotoIndex;
        option.businessCode = meta.businessCode;
        option.images = images;
        option.hideDownload = meta.hideSaveImageButton;
        option.pageId = meta.pageId;
        option.platform = platform;
        option.shareDataListString = ListString;
        option.rightCustomImageArrayStringItem = rightStringUrl;
        option.hideIndexIndicator = meta.hideIndexIndicator;
        // Only describeStyle 1 selects EXPANDABLE; 0, 2 or any other value gives NOMAL.
        option.describeStyle = meta.describeStyle == 1 ? CTVideoPlayerModel.DescribeStyleEnum.EXPANDABLE : CTVideoPlayerModel.DescribeStyleEnum.NOMAL;

        option.logExtra = meta.logExtra;
        option.hideQR = meta.hideQR;
        Gallery.openPhotoViewDetailPage(activity,option,null);
    }

public static ChangeQuickRedirect changeQuickRedirect;
}

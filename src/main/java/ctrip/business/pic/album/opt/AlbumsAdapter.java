/*
 * Shows one row per photo album from a cursor: the album's name, item count and a cover thumbnail,
 * plus an optional "selected" hint. CursorAdapter calls newView to inflate a row and bindView to
 * fill it from the cursor's current position. The hint depends on a folder-to-count map given
 * through setSelectorNums, keyed by the cover image's parent directory. Each robust-proxied method
 * first asks PatchProxy, and when it reports the call as supported, that result replaces the
 * method body.
 */
package ctrip.business.pic.album.opt;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.baselibs.baseui.R;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.ImageResizeOptions;
import com.example.vbookingk.util.pic.support.AsyncImageLoaderHelper;
import com.example.vbookingk.util.pic.support.CtripImageLoadingListener;
import com.example.vbookingk.util.pic.support.ImageLoaderHelper;
import ctrip.foundation.util.DeviceUtil;

import java.util.Map;

import app.common.FileUrlResolver;

public class AlbumsAdapter extends CursorAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept from the constructor; bindView uses the context CursorAdapter passes in instead.
     */
    private Context mContext;
    /**
     * Folder path to number of picked images in it, compared against the cover's directory in
     * bindView; stays null until setSelectorNums is called.
     */
    private Map<String, Integer> selectorNums;

    @SuppressWarnings("deprecation")
    public AlbumsAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
        this.mContext = context;
    }

    public AlbumsAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
        this.mContext = context;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        if (PatchProxy.proxy(new Object[]{view, context, cursor}, this, changeQuickRedirect, false, 38774, new Class[]{View.class, Context.class, Cursor.class}).isSupported) {
            return;
        }
        // Album.valueOf reads the cursor's current row; when it returns null the row's views are
        // left as they were.
        final Album album = Album.valueOf(cursor);
        ImageView cover = (ImageView) view.findViewById(R.id.album_cover);
        TextView name = (TextView) view.findViewById(R.id.album_name);
        TextView count = (TextView) view.findViewById(R.id.album_count);
        TextView select_hint = (TextView) view.findViewById(R.id.itinerary_album_select_hint);
        if (album != null) {
            count.setText(album.getCount() + "");
            name.setText(album.getDisplayName() + "");
            // The cover path up to its last slash names the album's folder, e.g.
            // "/sdcard/DCIM/Camera/a.jpg" gives "/sdcard/DCIM/Camera", which is the key looked up
            // in selectorNums.
            String dir = album.getCoverPath().substring(0, album.getCoverPath().lastIndexOf("/"));
            Map<String, Integer> map = this.selectorNums;
            // With no map set, the hint keeps whatever visibility the reused row view already had.
            if (map != null) {
                if (map.containsKey(dir)) {
                    // A stored count of 0 or an album id of 0 hides the hint; otherwise the hint
                    // text carries the count for this folder.
                    if (this.selectorNums.get(dir).intValue() == 0 || album.getId() == 0) {
                        select_hint.setVisibility(View.GONE);
                    } else {
                        select_hint.setVisibility(View.VISIBLE);
                        select_hint.setText("已选" + String.valueOf(this.selectorNums.get(dir)) + "张");
                    }
                } else {
                    select_hint.setVisibility(View.GONE);
                }
            }
            DisplayImageOptions.Builder build = new DisplayImageOptions.Builder();
            build.showImageOnLoading(R.drawable.common_pic_loading_s);
            build.showImageForEmptyUri(R.drawable.common_pic_loading_s);
            build.showImageOnFail(R.drawable.common_pic_loading_s);
            build.cacheInMemory(true).cacheOnDisk(true);
            build.setBitmapConfig(Bitmap.Config.RGB_565);
            final ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
            build.setScaleType(scaleType);
            build.setFadeDuration(0);
            // Decodes the cover at a third of the screen width in both dimensions, e.g. 1080 px
            // wide gives 360x360.
            build.setImageResizeOptions(new ImageResizeOptions(DeviceUtil.getScreenWidth() / 3, DeviceUtil.getScreenWidth() / 3));
            CtripImageLoadingListener loadingListener = (CtripImageLoadingListener) AsyncImageLoaderHelper.getCtripImageLoadingListener();
            // The shared listener is told to apply CENTER_CROP once loading completes, matching
            // the scale type set on the options.
            loadingListener.setLoadingCompleteScaleType(scaleType);
            ImageLoaderHelper.displayImage(FileUrlResolver.toFileUrl(album.getCoverPath()), cover, build.build(), loadingListener);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, cursor, viewGroup}, this, changeQuickRedirect, false, 38773, new Class[]{Context.class, Cursor.class, ViewGroup.class});
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing false for attachToRoot lets the ListView attach the row itself, while viewGroup
        // still supplies layout params.
        return inflater.inflate(R.layout.common_gs_itinerary_album_item, viewGroup, false);
    }

    @Override
    public void onContentChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38775, new Class[0]).isSupported) {
            return;
        }
        super.onContentChanged();
    }

    /**
     * Holds the map by reference without refreshing; rows pick it up on their next bindView.
     */
    public void setSelectorNums(Map<String, Integer> selectorNums) {
        this.selectorNums = selectorNums;
    }
}

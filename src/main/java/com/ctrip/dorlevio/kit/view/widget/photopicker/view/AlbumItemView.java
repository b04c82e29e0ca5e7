/*
 * Draws one album row with a cover thumbnail, the album name and a localized picture count. The
 * constructor inflates the row layout into this LinearLayout and looks up the three child views.
 * Each setter then fills one of them, and update copies an AlbumModel into the row by calling all
 * three setters in turn.
 */
package com.ctrip.dorlevio.kit.view.widget.photopicker.view;

import android.common.lib.imageloader.ImageLoaderManager;
import android.common.lib.imageloader.core.DisplayImageOptions;
import android.common.lib.imageloader.fresco.ImageResizeOptions;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.view.widget.photopicker.adapter.AlbumModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AlbumItemView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView ivAlbum;
    private TextView tvName;
    private TextView tvCount;

    /**
     * Delegates to the two-argument constructor, so rows created in code also inflate their
     * layout.
     */
    public AlbumItemView(Context context) {
        this(context, null);
    }

    /**
     * Loads the cover into ivAlbum as a 64 dp square, decoded as RGB_565 and center-cropped. It is
     * cached in memory only and appears with no fade.
     */
    public void setAlbumImage(String imageUrl) {
        if (PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 4258, new Class[]{String.class}).isSupported) {
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .setScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageResizeOptions(new ImageResizeOptions(DensityUtils.dp2px(getContext(), 64), DensityUtils
                        .dp2px(getContext(), 64)))
                .setFadeDuration(0).build();

        ImageLoaderManager.getInstance().displayImage(imageUrl, ivAlbum, options);
    }

    public void setCount(int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 4261, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        // The count is formatted into the localized string and set as the hint, not the text, so
        // it is drawn in hint styling while the text stays empty.
        tvCount.setHint(String.format(I18NStringManager.getInstance().getI18NString(this.getContext(), R.string.key_dorlevio_some_picture), count));
    }

    public void setName(CharSequence name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 4260, new Class[]{CharSequence.class}).isSupported) {
            return;
        }
        tvName.setText(name);
    }

    public void update(AlbumModel album) {
        if (PatchProxy.proxy(new Object[]{album}, this, changeQuickRedirect, false, 4259, new Class[]{AlbumModel.class}).isSupported) {
            return;
        }
        // The model's recent value is used as the cover image URL.
        setAlbumImage(album.getRecent());
        setName(album.getName());
        setCount(album.getCount());
    }

    /**
     * Inflates with attachToRoot set to true so the row's views become children of this layout;
     * the three lookups below depend on this and must come after the inflate.
     */
    public AlbumItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.dorlevio_list_item_album, this, true);
        ivAlbum = (ImageView) findViewById(R.id.iv_album_la);
        tvName = (TextView) findViewById(R.id.tv_name_la);
        tvCount = (TextView) findViewById(R.id.tv_count_la);
    }
}

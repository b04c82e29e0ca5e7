/*
 * Supplies a list widget with one row per album, each showing the album's name, its image count,
 * how many images are selected and a cover picture. getView inflates album_item only when no
 * recycled row is given and keeps the row's child views in a ViewHolder stored as its tag, so
 * recycled rows are refilled without new lookups. The cover comes from the album's first image,
 * preferring its thumbnail path, or from GalleryHelper when the album has no images.
 */
package com.example.vbookingk.util.pic.support;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.vbookingk.R;
import com.example.vbookingk.util.StringUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.imageloader.CtripImageLoader;

import java.util.LinkedList;

public class AlbumAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The backing list read by getCount, getItem_2 and getView; the constructor stores it only
     * when it is non-null.
     */
    private LinkedList<AlbumInfo> albums;

    /**
     * Holds the four child views of one inflated row, so they are looked up only once per row.
     */
    public class ViewHolder {
        ImageView mAlbumCover;
        TextView mName;
        TextView mCount;
        TextView mHint;

        ViewHolder() {}
    }

    private Context mContext;
    private ContentResolver resolver;

    public AlbumAdapter(Context context, LinkedList<AlbumInfo> albums) {
        mContext = context;
        resolver = context.getContentResolver();
        if (albums != null)
            this.albums = albums;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7932, new Class[]{});
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return albums.size();
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the row's position.
        return position;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 7935, new Class[]{int.class});
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Delegates to getItem_2, which returns the same element typed as AlbumInfo.
        return getItem_2(position);
    }

    public AlbumInfo getItem_2(int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 7933, new Class[]{int.class});
        if (proxyResult.isSupported) {
            return (AlbumInfo) proxyResult.result;
        }
        return albums.get(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 7934, new Class[]{int.class, View.class, ViewGroup.class});
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        ViewHolder viewHolder = null;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // views are looked up once.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.album_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mAlbumCover = (ImageView) convertView.findViewById(R.id.album_cover);
            viewHolder.mName = (TextView) convertView.findViewById(R.id.album_name);
            viewHolder.mCount = (TextView) convertView.findViewById(R.id.album_count);
            viewHolder.mHint = (TextView) convertView.findViewById(R.id.itinerary_album_select_hint);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AlbumInfo album = albums.get(position);
        // Shows the total number of images in the album, turned into text by appending an empty
        // string.
        viewHolder.mCount.setText(album.images.size() + "");
        viewHolder.mName.setText(album.displayName);
        // The hint stays hidden while nothing is selected; otherwise it reads 已选N张, e.g. 已选3张 for
        // three selected images.
        if (album.selectNumber == 0) {
            viewHolder.mHint.setVisibility(View.GONE);
        } else {
            viewHolder.mHint.setVisibility(View.VISIBLE);
            viewHolder.mHint.setText("已选" + album.selectNumber + "张");
        }
        if (album.images.size() > 0) {
            ImageInfo cover = album.images.get(0);
            String imagePath = cover.allPath;
            // The thumbnail path is used whenever it is non-empty; otherwise the full image path
            // is used.
            if (!StringUtil.emptyOrNull(cover.thumbPath)) {
                imagePath = cover.thumbPath;
            }
            ImageView coverImageView = viewHolder.mAlbumCover;
            coverImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The ImageView's tag holds rotate, while the ViewHolder lives on the row view, so the
            // two tags do not clash.
            coverImageView.setTag(cover.rotate);
            CtripImageLoader.getInstance().displayImage(imagePath, (coverImageView));
            ImageLoaderHelper.displayImage("file:///" + imagePath, coverImageView, AsyncImageLoaderHelper.getCtripDisplayImageOptionWithOutMemory(), AsyncImageLoaderHelper.getCtripImageLoadingListener());
        } else {
            // Albums without images fall back to a bitmap fetched by album id.
            Bitmap cover = GalleryHelper.getThumbImage(mContext, album.id);
            viewHolder.mAlbumCover.setImageBitmap(cover);
        }
        return convertView;
    }
}

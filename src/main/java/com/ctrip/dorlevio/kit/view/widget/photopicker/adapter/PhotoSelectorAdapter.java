// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.photopicker.adapter.PhotoSelectorAdapter (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget.photopicker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ctrip.dorlevio.kit.view.widget.photopicker.view.PhotoPickerActivity;
import com.ctrip.dorlevio.kit.view.widget.photopicker.view.SelectPhotoItemView;

import java.util.ArrayList;

/**
 * The picture grid. A model without a path is the camera cell (shown when the picker offers the
 * camera); the others are pictures that can be picked, at most limit of them.
 */
public class PhotoSelectorAdapter extends CBaseAdapter<PhotoModel> {
    private final int itemWidth;
    private final SelectPhotoItemView.onPhotoItemCheckedListener checkedListener;
    private final SelectPhotoItemView.onItemClickListener itemClickListener;
    private final View.OnClickListener cameraListener;
    private final int limit;

    public PhotoSelectorAdapter(Context context, ArrayList<PhotoModel> models, int screenWidth,
                                SelectPhotoItemView.onPhotoItemCheckedListener checkedListener,
                                SelectPhotoItemView.onItemClickListener itemClickListener,
                                View.OnClickListener cameraListener, int limit) {
        super(context, models);
        int columns = Math.max(1, PhotoPickerActivity.mColumnNum);
        this.itemWidth = screenWidth / columns;
        this.checkedListener = checkedListener;
        this.itemClickListener = itemClickListener;
        this.cameraListener = cameraListener;
        this.limit = limit;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoModel model = models.get(position);
        if (model.getOriginalPath() == null) {
            ImageView camera = new ImageView(context);
            camera.setScaleType(ImageView.ScaleType.CENTER);
            camera.setImageResource(android.R.drawable.ic_menu_camera);
            camera.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
            camera.setOnClickListener(cameraListener);
            return camera;
        }
        SelectPhotoItemView item = convertView instanceof SelectPhotoItemView
                ? (SelectPhotoItemView) convertView : new SelectPhotoItemView(context, checkedListener, limit);
        // a recycled cell keeps the grid's own params: the cell the grid measured first comes back through them and is attached
        if (item != convertView) item.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        item.setImageDrawable(model, itemWidth);
        item.setOnClickListener(itemClickListener, position);
        return item;
    }
}

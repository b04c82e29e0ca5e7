// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.photopicker.view.SelectPhotoItemView (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget.photopicker.view;

import android.common.lib.imageloader.ImageLoaderManager;
import android.common.lib.imageloader.core.DisplayImageOptions;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.view.widget.photopicker.adapter.PhotoModel;

/** One cell of the picture grid: the picture and a check box that picks it. */
public class SelectPhotoItemView extends FrameLayout implements CompoundButton.OnCheckedChangeListener {
    /**
     * Told only after a change passes the limit check, by which time the model already holds the
     * new state.
     */
    public interface onPhotoItemCheckedListener {
        void onCheckedChanged(PhotoModel photo, CompoundButton buttonView, boolean isChecked);
    }

    /**
     * Gets the grid position captured when the cell was last bound.
     */
    public interface onItemClickListener {
        void onItemClick(int position);
    }

    private final ImageView imageView;
    private final CheckBox checkBox;
    private final onPhotoItemCheckedListener checkedListener;
    private final int limit;
    private PhotoModel photo;
    /**
     * True while this code sets the check box itself, so that onCheckedChanged ignores those
     * changes and treats only the user's taps as picks.
     */
    private boolean binding;

    public SelectPhotoItemView(Context context, onPhotoItemCheckedListener checkedListener, int limit) {
        super(context);
        this.checkedListener = checkedListener;
        this.limit = limit;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        checkBox = new CheckBox(context);
        // Added after the picture, so the check box is drawn on top of it in the top end corner.
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        checkBox.setOnCheckedChangeListener(this);
    }

    public void setImageDrawable(PhotoModel photo, int size) {
        this.photo = photo;
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .setScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeDuration(0).build();
        ImageLoaderManager.getInstance().displayImage("file://" + photo.getOriginalPath(), imageView, options);
        // A recycled cell showing another model would otherwise fire onCheckedChanged and pass the
        // old state on as a user pick.
        binding = true;
        checkBox.setChecked(photo.isChecked());
        binding = false;
    }

    public void setOnClickListener(final onItemClickListener listener, final int position) {
        // Only the picture takes the tap; the check box handles its own taps, and each rebind
        // replaces this listener with the new position.
        imageView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(position);
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (binding || photo == null) return;
        // A limit of 0 or less means no cap; with limit 9 and nine pictures already in the
        // selected set, checking a tenth is undone and the tip is shown. Unchecking is never
        // blocked.
        if (isChecked && limit > 0 && PhotoPickerActivity.selected.size() >= limit) {
            // The box is undone under the binding flag, so the undo does not come back here as an
            // uncheck.
            binding = true;
            buttonView.setChecked(false);
            binding = false;
            Toast.makeText(getContext(), String.format(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_select_image_limit_tip), limit), Toast.LENGTH_SHORT).show();
            return;
        }
        // The model is updated before the listener runs, so the listener sees the new state.
        photo.setChecked(isChecked);
        if (checkedListener != null) checkedListener.onCheckedChanged(photo, buttonView, isChecked);
    }
}

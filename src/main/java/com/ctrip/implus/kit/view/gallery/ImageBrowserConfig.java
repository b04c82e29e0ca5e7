/*
 * Plain holder for image-viewer settings: the start page, the images, click and long-click
 * handlers, and three display flags. By default the indicator is hidden, full-screen mode is on
 * and the transform animation is off. GalleryImageBrowser fills it and passes it to
 * ImageBrowserActivity.
 */
package com.ctrip.implus.kit.view.gallery;

import android.app.Activity;
import android.widget.ImageView;

import java.util.ArrayList;
import com.ctrip.dorlevio.kit.view.gallery.ImageItem;

public class ImageBrowserConfig {

    /**
     * Not checked against imageList's size here; it defaults to 0, the first page.
     */
    private int position; // the page of photo start from
    /**
     * Null until setImageList is called, which GalleryImageBrowser.show treats as nothing to show.
     * The setter stores the list reference it is given.
     */
    private ArrayList<ImageItem> imageList; // all photo items
    /**
     * GalleryImageBrowser offers no setter for this handler, only for the long-click one, so it is
     * set directly on the config.
     */
    private OnClickListener onClickListener;
    private OnLongClickListener onLongClickListener;
    private boolean indicatorHide = true; // indicator hide or not
    private boolean isFullScreenMode = true; // photo explorer is full screen mode
    private boolean isTransformAnim = false; // open transform animation or not


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ArrayList<ImageItem> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<ImageItem> imageList) {
        this.imageList = imageList;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public OnLongClickListener getOnLongClickListener() {
        return onLongClickListener;
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }


    public boolean isIndicatorHide() {
        return indicatorHide;
    }

    public void setIndicatorHide(boolean indicatorHide) {
        this.indicatorHide = indicatorHide;
    }

    public boolean isFullScreenMode() {
        return isFullScreenMode;
    }

    public void setFullScreenMode(boolean fullScreenMode) {
        isFullScreenMode = fullScreenMode;
    }

    public boolean isTransformAnim() {
        return isTransformAnim;
    }

    public void setTransformAnim(boolean transformAnim) {
        isTransformAnim = transformAnim;
    }


    /**
     * click listener
     */
    public interface OnClickListener {
        /**
         * Receives the hosting Activity, the tapped ImageView, its page index and its image URL.
         */
        void onClick(Activity context, ImageView imageView, int position, String imageUrl);
    }


    /**
     * long click listener
     */
    public interface OnLongClickListener {
        /**
         * Gets the same arguments as OnClickListener, for a long press.
         */
        void onLongClick(Activity context, ImageView imageView, int position, String imageUrl);
    }



}

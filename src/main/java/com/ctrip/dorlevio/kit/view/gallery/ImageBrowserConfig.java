/*
 * Plain holder for the viewer's settings, filled by ImageBrowserBuilder and read by
 * ImageBrowserActivity while it starts. The defaults are the first image, a hidden indicator, full
 * screen on and no zoom transition.
 */
package com.ctrip.dorlevio.kit.view.gallery;

import android.app.Activity;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Description: 显示参数构造类，记录页面的显示的pictures。
 */
public class ImageBrowserConfig {
    /**
     * Stays null until setImageItems is called; the builder's show refuses to launch while it is
     * null or empty.
     */
    private ArrayList<ImageItem> imageItems;
    /**
     * Index of the first page to show, stored as given without a range check.
     */
    private int position = 0;
    private boolean indicatorHidden = true;//是否隐藏指示器，默认隐藏
    private boolean fullScreen = true;
    private OnImageLongClickListener onLongClickListener;

    private boolean zoomTransition = false;//是否启用ViewPager滑动缩放过渡动画

    public boolean isZoomTransition() {
        return zoomTransition;
    }

    public ArrayList<ImageItem> getImageItems() {
        return imageItems;
    }

    public void setImageItems(ArrayList<ImageItem> imageItems) {
        this.imageItems = imageItems;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isIndicatorHidden() {
        return indicatorHidden;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public OnImageClickListener getOnClickListener() {
        return null;
    }

    public OnImageLongClickListener getOnLongClickListener() {
        return onLongClickListener;
    }

    public void setOnLongClickListener(OnImageLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public void setOnClickListener(OnImageClickListener onClickListener) {
    }

    public interface OnImageClickListener {
    }

    public interface OnImageLongClickListener {
        /**
         * Called on a long press of a page with the hosting activity, the page's image view, its
         * index and its large-image URL.
         */
        void onImageLongClick(Activity activity, ImageView view, int position, String url);
    }
}

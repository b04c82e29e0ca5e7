/*
 * Fluent builder that collects image-viewer settings into an ImageBrowserConfig and opens
 * ImageBrowserActivity. with() creates it for an Activity and each setter writes one value into
 * the config and returns the builder for chaining. show() hands the config over through a static
 * field on ImageBrowserActivity and starts it with an enter animation.
 */
package com.ctrip.implus.kit.view.gallery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ctrip.implus.kit.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import com.ctrip.dorlevio.kit.view.gallery.ImageBrowserActivity;
import com.ctrip.dorlevio.kit.view.gallery.ImageItem;

public class GalleryImageBrowser {

    /**
     * Held weakly so the builder does not keep the Activity alive; show() does nothing once it has
     * been collected.
     */
    private WeakReference<Activity> mActivity;
    private ImageBrowserConfig imageBrowserConfig;


    private GalleryImageBrowser(Activity activity) {
        this.mActivity = new WeakReference<>(activity);
        this.imageBrowserConfig = new ImageBrowserConfig();
    }


    /**
     * which activity the photo explorer is working for
     *
     * @param activity
     */
    public static GalleryImageBrowser with(Activity activity) {
        return new GalleryImageBrowser(activity);
    }


    public GalleryImageBrowser setImageList(List<ImageItem> list){
        // Copies the list, so later changes to the caller's list do not reach the config; a null
        // argument throws from the ArrayList constructor.
        ArrayList<ImageItem> imageItems = new ArrayList<>(list);
        imageBrowserConfig.setImageList(imageItems);
        return this;
    }

    public GalleryImageBrowser setCurrentPosition(int position) {
        imageBrowserConfig.setPosition(position);
        return this;
    }

    public GalleryImageBrowser setOnLongClickListener(ImageBrowserConfig.OnLongClickListener onLongClickListener) {
        imageBrowserConfig.setOnLongClickListener(onLongClickListener);
        return this;
    }


    public GalleryImageBrowser setOpenTransformAnim(boolean openIt) {
        imageBrowserConfig.setTransformAnim(openIt);
        return this;
    }

    public GalleryImageBrowser setIndicatorHide(boolean openIt) {
        imageBrowserConfig.setIndicatorHide(openIt);
        return this;
    }

    public GalleryImageBrowser setFullScreenMode(boolean openIt) {
        imageBrowserConfig.setFullScreenMode(openIt);
        return this;
    }

    public void show(View v) {
        if (mActivity != null && mActivity.get() != null) {
            // A null or empty image list returns silently without opening anything.
            if (imageBrowserConfig.getImageList() == null || imageBrowserConfig.getImageList().size() <= 0) {
                return;
            }
            Activity activity = mActivity.get();
            // The config reaches the new activity through this static field, not the Intent, so a
            // later show() replaces it.
            ImageBrowserActivity.imageBrowserConfig = imageBrowserConfig;
            Intent intent = new Intent(activity, ImageBrowserActivity.class);
            activity.startActivity(intent);
            // The second argument 0 gives the current activity no exit animation.
            activity.overridePendingTransition(R.anim.dorlevio_browser_enter_anim, 0);
        }
    }

}

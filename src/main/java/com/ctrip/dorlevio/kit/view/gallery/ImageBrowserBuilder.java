/*
 * Fluent builder that fills a fresh ImageBrowserConfig and, on show, publishes it through
 * ImageBrowserActivity's static field, then starts that activity with an enter animation. The
 * launching activity is held weakly, and show does nothing if that activity has been collected or
 * no images were set.
 */
package com.ctrip.dorlevio.kit.view.gallery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ctrip.dorlevio.kit.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 显示参数构造器
 */
public class ImageBrowserBuilder {

    /**
     * A weak reference, so a builder that is kept around does not keep the launching activity
     * alive.
     */
    private WeakReference<Activity> activityRef;
    private ImageBrowserConfig config;

    private ImageBrowserBuilder(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.config = new ImageBrowserConfig();
    }

    public static ImageBrowserBuilder create(Activity activity) {
        return new ImageBrowserBuilder(activity);
    }

    public ImageBrowserBuilder setPosition(int position) {
        config.setPosition(position);
        return this;
    }

    /**
     * 设置是否全屏
     */
    public ImageBrowserBuilder setFullScreen(boolean fullScreen) {
        config.setFullScreen(fullScreen);
        return this;
    }

    public ImageBrowserBuilder setImageItems(List<ImageItem> imageList) {
        // The list is copied, so later changes to the caller's list do not reach the config; a
        // null list throws NullPointerException here.
        ArrayList<ImageItem> imageItems = new ArrayList<>(imageList);
        config.setImageItems(imageItems);
        return this;
    }

    public ImageBrowserBuilder setOnLongClickListener(ImageBrowserConfig.OnImageLongClickListener listener) {
        config.setOnLongClickListener(listener);
        return this;
    }

    public void show(View baseImageView) {
        if (activityRef != null && activityRef.get() != null
                && config.getImageItems() != null && config.getImageItems().size() > 0) {
            Activity activity = activityRef.get();
            // The config must be in the static field before startActivity, because the activity
            // reads it in onCreate.
            ImageBrowserActivity.imageBrowserConfig = config;
            Intent intent = new Intent(activity, ImageBrowserActivity.class);

            activity.startActivity(intent);
            // 进入动画
            activity.overridePendingTransition(R.anim.dorlevio_browser_enter_anim, 0);
        }
    }
}

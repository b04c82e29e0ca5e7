/*
 * Defines the contract that every image backend implements. It is initialised once with a context
 * and options, and then either delivers a bitmap to a listener or shows an image in a non-null
 * ImageView. Each call comes with or without DisplayImageOptions, and display can also take a
 * listener.
 */
package android.common.lib.imageloader.core;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * Image loading interface
 */

public interface IImageLoader {

    void init(Context context, ImageLoaderOptions options);

    void loadBitmap(String imageUri, BitmapLoaderListener listener);

    void displayImage(String imageUri, @NonNull ImageView view);

    void loadBitmap(String imageUri, DisplayImageOptions options, BitmapLoaderListener listener);

    void displayImage(String imageUri, @NonNull ImageView view, DisplayImageOptions options);

    void displayImage(String imageUri, @NonNull ImageView view, DisplayImageOptions options, ImageLoaderListener listener);
}

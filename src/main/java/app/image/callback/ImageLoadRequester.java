/*
 * Loads an image from a URL and reports the outcome through the callback.
 */
package app.image.callback;

public interface ImageLoadRequester {
    void loadImage(String url, ImageLoadCallback imageLoadCallback);
}

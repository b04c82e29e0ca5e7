// Stand-in for oginotihiro's cropview library (com.oginotihiro:cropview, jcenter only, not served):
// shows the picture and crops the largest centred area of the requested aspect ratio.
package com.oginotihiro.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class CropView extends ImageView {

    /** Told the crop window (view coordinates) once the view is laid out (the maker's patch of the library). */
    public interface GlobalLayoutListener {
        void onCallback(RectF r);
    }

    private static GlobalLayoutListener globalLayoutListener;

    public static void setGlobalLayoutListener(GlobalLayoutListener listener) {
        globalLayoutListener = listener;
    }

    private Uri source;
    private int aspectX = 1;
    private int aspectY = 1;
    private Bitmap bitmap;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public CropView of(Uri source) {
        this.source = source;
        return this;
    }

    public CropView withAspect(int x, int y) {
        aspectX = Math.max(1, x);
        aspectY = Math.max(1, y);
        return this;
    }

    /** Loads the picture and shows it. */
    public void initialize(Context context) {
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
        setImageBitmap(bitmap);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left;
        int h = bottom - top;
        if (globalLayoutListener != null && w > 0 && h > 0) {
            float cropW = w;
            float cropH = (float) w * aspectY / aspectX;
            if (cropH > h) {
                cropH = h;
                cropW = (float) h * aspectX / aspectY;
            }
            globalLayoutListener.onCallback(new RectF((w - cropW) / 2, (h - cropH) / 2, (w + cropW) / 2, (h + cropH) / 2));
        }
    }

    /** The largest centred area of the picture with the requested aspect ratio, or null if none is loaded. */
    public Bitmap getOutput() {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cropW = w;
        int cropH = (int) ((long) w * aspectY / aspectX);
        if (cropH > h) {
            cropH = h;
            cropW = (int) ((long) h * aspectX / aspectY);
        }
        return Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, Math.max(cropW, 1), Math.max(cropH, 1));
    }
}

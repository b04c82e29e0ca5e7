// Stand-in for the maker's ctrip.android.view.slideviewlib.widget.PictureVertifyView (not in the first commit), written by this project.
package ctrip.android.view.slideviewlib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The jigsaw picture: the background with the gap, and the piece drawn at the slider's offset.
 * When the slider is let go, the callback gets the time taken and the offset in view pixels.
 */
public class PictureVertifyView extends ImageView {

    public interface Callback {
        void onSuccess(long time, int moveDistance);
    }

    private Bitmap piece;
    private float offset;
    private long downTime;
    private Callback callback;

    public PictureVertifyView(Context context) {
        super(context);
    }

    public PictureVertifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void callback(Callback callback) {
        this.callback = callback;
    }

    /** The piece, scaled from server picture units to view pixels. */
    public void setSlideBitmap(Bitmap bitmap, float scale) {
        if (bitmap != null && scale > 0) {
            int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
            piece = Bitmap.createScaledBitmap(bitmap, w, h, true);
        } else {
            piece = bitmap;
        }
        invalidate();
    }

    public void down(int start) {
        downTime = System.currentTimeMillis();
        offset = start;
        invalidate();
    }

    /** progress: the slider's share of its track, 0..1, mapped onto the free width. */
    public void move(float progress) {
        int free = getWidth() - (piece == null ? 0 : piece.getWidth());
        offset = Math.max(0, Math.min(1, progress)) * Math.max(0, free);
        invalidate();
    }

    public void loose() {
        if (callback != null) {
            callback.onSuccess(System.currentTimeMillis() - downTime, Math.round(offset));
        }
    }

    public void reset() {
        offset = 0;
        downTime = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (piece != null && !piece.isRecycled()) {
            canvas.drawBitmap(piece, offset, 0, null);
        }
    }
}

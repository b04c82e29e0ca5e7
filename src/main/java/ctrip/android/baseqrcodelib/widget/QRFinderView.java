// Stand-in for the maker's ctrip.android.baseqrcodelib.widget.QRFinderView (not in the first commit), written by this project.
package ctrip.android.baseqrcodelib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan finder: dims the preview outside a centred square, outlines the square and marks the
 * possible result points the decoder reports.
 */
public final class QRFinderView extends View {
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = Color.WHITE;
    private static final int POINT_COLOR = 0xC0FFBD21;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The list is shared between addPossibleResultPoint and onDraw. Both lock on the list itself,
     * and the adder repaints through postInvalidate, so it can run off the UI thread.
     */
    private final List<ResultPoint> possibleResultPoints = new ArrayList<>();

    public QRFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawViewfinder() {
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (possibleResultPoints) {
            possibleResultPoints.add(point);
            // The list keeps at most 20 points by dropping the oldest, so the 21st add removes the
            // one at index 0.
            if (possibleResultPoints.size() > 20) {
                possibleResultPoints.remove(0);
            }
        }
        postInvalidate();
    }

    private Rect frame() {
        // Integer math keeps the square's side at 5/8 of the shorter edge, centred. For example,
        // at 1080x1920 the side is 675, left is 202 and top is 622.
        int side = Math.min(getWidth(), getHeight()) * 5 / 8;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = frame();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // The four rectangles cover the top strip, the two sides beside the frame and the bottom
        // strip without overlapping, so the mask darkens each pixel only once and leaves the frame
        // clear.
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(POINT_COLOR);
        synchronized (possibleResultPoints) {
            for (ResultPoint p : possibleResultPoints) {
                // Point coordinates are taken as offsets from the frame's top-left corner, and
                // each point is drawn as a filled circle with a radius of 6 px.
                canvas.drawCircle(frame.left + p.getX(), frame.top + p.getY(), 6, paint);
            }
        }
    }
}

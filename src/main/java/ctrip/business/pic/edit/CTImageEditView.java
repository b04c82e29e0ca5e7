// Stand-in for the maker's ctrip.business.pic.edit.CTImageEditView (not in the first commit), written by this project.
package ctrip.business.pic.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture being edited, shown fitted in the view. In DOODLE and MOSAIC mode a finger draws
 * strokes (mosaic strokes show the picture in coarse blocks); in CLIP mode a drag marks the part
 * to keep; in TEXT mode text stickers are added. saveBitmap draws it all at the picture's size.
 */
public class CTImageEditView extends FrameLayout {
    /** Told after each finished action, at a touch and when a sticker shows. */
    public interface CaptureLister {
        /**
         * Called from actionDone, which runs when a stroke or clip drag ends, after either undo,
         * after resetClip or a successful doClip, and after a sticker is added or removed.
         */
        void doAction();

        /**
         * Called on ACTION_DOWN, and only while a picture is set and the mode is DOODLE, MOSAIC or
         * CLIP.
         */
        void onTouchDown();

        /**
         * Called from addStickerText after the new sticker has been added and asked for focus, and
         * before doAction.
         */
        void onStickerShow();
    }

    private static final int DOODLE_COLOR = Color.RED;
    /**
     * Strokes are drawn in picture coordinates, so this width is in picture pixels once multiplied
     * by density. On screen mImageToView scales it again.
     */
    private static final float DOODLE_WIDTH_DP = 4f;
    private static final float MOSAIC_WIDTH_DP = 24f;
    /**
     * Side of one mosaic block in picture pixels. For example, a 480x360 picture is shrunk to
     * 20x15, so each remaining pixel covers a 24x24 block when it is blown up again.
     */
    private static final int MOSAIC_BLOCK = 24;

    private Bitmap mBitmap;
    /**
     * Built by mosaicBitmap the first time it is needed. setImageBitmap nulls it so that it is
     * rebuilt at the new picture's size.
     */
    private Bitmap mMosaicBitmap;
    private CTImageEditMode mMode = CTImageEditMode.NONE;
    private CaptureLister mCaptureLister;
    /** Strokes in picture coordinates. */
    private final List<Path> mDoodlePaths = new ArrayList<>();
    private final List<Path> mMosaicPaths = new ArrayList<>();
    /**
     * Stroke counts taken when setMode last ran. The cancel methods trim the lists back to these
     * counts, and the undo methods lower them so they never exceed the list sizes.
     */
    private int mDoodleCountAtModeStart;
    private int mMosaicCountAtModeStart;
    /**
     * The stroke in progress between ACTION_DOWN and ACTION_UP or ACTION_CANCEL. onDraw shows it,
     * but render does not.
     */
    private Path mCurrentPath;
    /**
     * Stickers are child views placed in view coordinates. render maps them into picture
     * coordinates through mViewToImage.
     */
    private final List<EditText> mStickers = new ArrayList<>();
    /** Part of the picture to keep, in picture coordinates; null keeps all. */
    private RectF mClipRect;
    /**
     * Touch-down point in picture coordinates. In CLIP mode it is the fixed corner of the frame
     * being dragged.
     */
    private float mDownX, mDownY;
    /**
     * Fits the picture centred in the view. Its inverse, mViewToImage, maps touches and sticker
     * positions back onto the picture.
     */
    private final Matrix mImageToView = new Matrix();
    private final Matrix mViewToImage = new Matrix();
    private final Paint mDoodlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMosaicPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mClipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CTImageEditView(Context context) {
        this(context, null);
    }

    public CTImageEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default, and clearing this flag lets onDraw paint the
        // picture.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        mDoodlePaint.setStyle(Paint.Style.STROKE);
        mDoodlePaint.setColor(DOODLE_COLOR);
        mDoodlePaint.setStrokeWidth(DOODLE_WIDTH_DP * density);
        mDoodlePaint.setStrokeCap(Paint.Cap.ROUND);
        mDoodlePaint.setStrokeJoin(Paint.Join.ROUND);
        // The mosaic paint has no colour of its own. Its shader is set to the block bitmap before
        // drawing, so a stroke reveals the coarse picture.
        mMosaicPaint.setStyle(Paint.Style.STROKE);
        mMosaicPaint.setStrokeWidth(MOSAIC_WIDTH_DP * density);
        mMosaicPaint.setStrokeCap(Paint.Cap.ROUND);
        mMosaicPaint.setStrokeJoin(Paint.Join.ROUND);
        mClipPaint.setStyle(Paint.Style.STROKE);
        mClipPaint.setColor(Color.WHITE);
        mClipPaint.setStrokeWidth(2 * density);
    }

    public void setCaptureLister(CaptureLister lister) {
        mCaptureLister = lister;
    }

    /** Whether the clip frame starts fixed, and the fixed ratio {w, h} ({0, 0}: free). */
    public void setClipConfig(boolean fixed, int[] ratio) {
        // Clipping is free-form: the drag decides the frame.
    }

    public void setImageBitmap(Bitmap bitmap) {
        // Resets every edit: strokes, cancel marks, clip frame, stickers and the cached mosaic. It
        // then refits the matrix. The mode is kept and the listener is not told.
        mBitmap = bitmap;
        mMosaicBitmap = null;
        mDoodlePaths.clear();
        mMosaicPaths.clear();
        mDoodleCountAtModeStart = 0;
        mMosaicCountAtModeStart = 0;
        mClipRect = null;
        clearAllStickerView();
        updateMatrix();
        invalidate();
    }

    public CTImageEditMode getMode() {
        return mMode;
    }

    public void setMode(CTImageEditMode mode) {
        // A null mode becomes NONE. The counts are snapshotted so that a cancel drops only the
        // strokes made since this call, and stickers stay editable only in TEXT mode.
        mMode = mode == null ? CTImageEditMode.NONE : mode;
        mDoodleCountAtModeStart = mDoodlePaths.size();
        mMosaicCountAtModeStart = mMosaicPaths.size();
        for (EditText sticker : mStickers) {
            sticker.setEnabled(mMode == CTImageEditMode.TEXT);
        }
        invalidate();
    }

    public boolean isDoodleEmpty() {
        return mDoodlePaths.isEmpty();
    }

    public boolean isMosaicEmpty() {
        return mMosaicPaths.isEmpty();
    }

    public void undoDoodle() {
        // On an empty list nothing is removed, but actionDone still runs.
        if (!mDoodlePaths.isEmpty()) mDoodlePaths.remove(mDoodlePaths.size() - 1);
        // Keeps the mark within the list. For example, with a mark of 3 and 3 strokes, an undo
        // leaves 2 strokes and a mark of 2. A new stroke then makes 3 strokes, and cancel drops
        // it. With a mark left at 3, cancel would keep that stroke.
        mDoodleCountAtModeStart = Math.min(mDoodleCountAtModeStart, mDoodlePaths.size());
        actionDone();
    }

    public void undoMosaic() {
        if (!mMosaicPaths.isEmpty()) mMosaicPaths.remove(mMosaicPaths.size() - 1);
        mMosaicCountAtModeStart = Math.min(mMosaicCountAtModeStart, mMosaicPaths.size());
        actionDone();
    }

    /** Drops the strokes drawn since the mode was entered. */
    public void cancelDoodle() {
        while (mDoodlePaths.size() > mDoodleCountAtModeStart) mDoodlePaths.remove(mDoodlePaths.size() - 1);
        // Only redraws and does not notify the listener. For example, with a mark of 2 and 5
        // strokes, the last 3 are removed.
        invalidate();
    }

    /**
     * Same as cancelDoodle, for mosaic strokes.
     */
    public void cancelMosaic() {
        while (mMosaicPaths.size() > mMosaicCountAtModeStart) mMosaicPaths.remove(mMosaicPaths.size() - 1);
        invalidate();
    }

    public void resetClip() {
        // Unlike cancelClip, this also tells the listener.
        mClipRect = null;
        actionDone();
    }

    public void cancelClip() {
        mClipRect = null;
        invalidate();
    }

    /** Keeps only the framed part: the picture (with what is drawn on it) is cropped to it. */
    public void doClip() {
        // Needs a picture and a dragged frame. The frame is cleared at the next step whatever the
        // checks decide.
        if (mBitmap == null || mClipRect == null) return;
        RectF r = new RectF(mClipRect);
        mClipRect = null;
        // intersect clamps the frame to the picture. A frame fully outside, or less than 1 pixel
        // wide or high, is dropped. For example, (-10,-10,50,40) on a 100x80 picture becomes
        // (0,0,50,40).
        if (!r.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight()) || r.width() < 1 || r.height() < 1) return;
        // Strokes and stickers are drawn into the picture before it is cut.
        Bitmap whole = render(mBitmap);
        // The int casts truncate. For example, (10.7,5.2,60.3,45.9) gives x 10, y 5, width 49 and
        // height 40. setImageBitmap then clears the strokes and stickers, since they are now part
        // of the pixels.
        setImageBitmap(Bitmap.createBitmap(whole, (int) r.left, (int) r.top, (int) r.width(), (int) r.height()));
        actionDone();
    }

    public void addStickerText(CTImageEditText text) {
        // Each sticker is an EditText centred in the view, with its text and colour taken from the
        // model.
        EditText sticker = new EditText(getContext());
        sticker.setText(text.getText());
        sticker.setTextColor(text.getColor());
        sticker.setBackgroundColor(Color.TRANSPARENT);
        sticker.setHint("Aa");
        sticker.setHintTextColor(Color.LTGRAY);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(sticker, lp);
        mStickers.add(sticker);
        sticker.requestFocus();
        if (mCaptureLister != null) mCaptureLister.onStickerShow();
        actionDone();
    }

    public void removeLastStickerView() {
        if (mStickers.isEmpty()) return;
        // Removes the most recently added sticker.
        removeView(mStickers.remove(mStickers.size() - 1));
        actionDone();
    }

    public void clearAllStickerView() {
        // Does not notify the listener.
        for (View sticker : mStickers) removeView(sticker);
        mStickers.clear();
    }

    public int getAllStickerViewSize() {
        return mStickers.size();
    }

    /** Removes stickers left without text. */
    public void checkSavedNullSticker() {
        // Walks backwards so that removing by index does not skip the next sticker.
        for (int i = mStickers.size() - 1; i >= 0; i--) {
            EditText sticker = mStickers.get(i);
            // Text made only of whitespace counts as empty here. render itself skips only text of
            // zero length.
            if (sticker.getText() == null || sticker.getText().toString().trim().isEmpty()) {
                removeView(sticker);
                mStickers.remove(i);
            }
        }
    }

    /** The picture with strokes and stickers drawn on it, at the picture's size; null without a picture. */
    public Bitmap saveBitmap() {
        // Draws onto a copy, so mBitmap and the edit state are left as they are.
        return mBitmap == null ? null : render(mBitmap);
    }

    private Bitmap render(Bitmap source) {
        // A mutable ARGB_8888 copy is needed for a Canvas to draw on it without touching the
        // source.
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        drawStrokes(canvas);
        // Stickers are only drawn once laid out (width above 0). Their view coordinates are mapped
        // by mViewToImage. For example, a 2000x1000 picture in a 1000x500 view is scaled by 0.5,
        // so the inverse is 2, and a sticker at (100,200) lands at (200,400), drawn twice as
        // large.
        if (!mStickers.isEmpty() && getWidth() > 0) {
            canvas.save();
            canvas.concat(mViewToImage);
            for (EditText sticker : mStickers) {
                // An empty EditText would draw its "Aa" hint, so empty stickers are skipped.
                if (sticker.getText() == null || sticker.getText().length() == 0) continue;
                canvas.save();
                // draw paints in the view's own coordinates, so the canvas is moved to the
                // sticker's layout position first.
                canvas.translate(sticker.getLeft(), sticker.getTop());
                sticker.draw(canvas);
                canvas.restore();
            }
            canvas.restore();
        }
        return out;
    }

    private void drawStrokes(Canvas canvas) {
        if (!mMosaicPaths.isEmpty()) {
            // The block bitmap has the picture's size and is unscaled in picture coordinates, so
            // each stroke shows the blocks exactly under it. CLAMP covers strokes that run past
            // the edges.
            mMosaicPaint.setShader(new BitmapShader(mosaicBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            for (Path p : mMosaicPaths) canvas.drawPath(p, mMosaicPaint);
        }
        // Doodles are drawn after mosaic, so they stay on top.
        for (Path p : mDoodlePaths) canvas.drawPath(p, mDoodlePaint);
    }

    /** The picture in coarse blocks: shrunk, then blown up without smoothing. */
    private Bitmap mosaicBitmap() {
        if (mMosaicBitmap == null) {
            // max(1, ...) keeps a side under 24 pixels from becoming 0. For example, 20x500
            // becomes 1x20.
            int w = Math.max(1, mBitmap.getWidth() / MOSAIC_BLOCK);
            int h = Math.max(1, mBitmap.getHeight() / MOSAIC_BLOCK);
            Bitmap small = Bitmap.createScaledBitmap(mBitmap, w, h, false);
            // With filtering off, each small pixel is copied to a hard-edged block instead of
            // being blurred.
            mMosaicBitmap = Bitmap.createScaledBitmap(small, mBitmap.getWidth(), mBitmap.getHeight(), false);
        }
        return mMosaicBitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before the first layout the size is 0, so the matrix is fitted again here.
        updateMatrix();
    }

    private void updateMatrix() {
        mImageToView.reset();
        // Without a picture or a size, both matrices stay identity.
        if (mBitmap != null && getWidth() > 0 && getHeight() > 0) {
            // CENTER scales uniformly to fit and centres the picture. For example, 2000x1000 in a
            // 1000x1000 view scales by 0.5 and shifts down by 250.
            mImageToView.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        mImageToView.invert(mViewToImage);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) return;
        canvas.save();
        // Everything below is drawn in picture coordinates.
        canvas.concat(mImageToView);
        canvas.drawBitmap(mBitmap, 0, 0, null);
        drawStrokes(canvas);
        // The live stroke uses the current mode's paint. For mosaic, the shader was already set on
        // touch-down.
        if (mCurrentPath != null) canvas.drawPath(mCurrentPath, mMode == CTImageEditMode.MOSAIC ? mMosaicPaint : mDoodlePaint);
        // The frame is kept after leaving CLIP mode but only shown while in it.
        if (mMode == CTImageEditMode.CLIP && mClipRect != null) canvas.drawRect(mClipRect, mClipPaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a picture, and in the other modes, the event goes to the default View handling.
        if (mBitmap == null || (mMode != CTImageEditMode.DOODLE && mMode != CTImageEditMode.MOSAIC && mMode != CTImageEditMode.CLIP)) {
            return super.onTouchEvent(event);
        }
        float[] pt = {event.getX(), event.getY()};
        // Points are stored in picture coordinates, so strokes stay aligned when the view is
        // resized or the picture is saved.
        mViewToImage.mapPoints(pt);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mCaptureLister != null) mCaptureLister.onTouchDown();
                mDownX = pt[0];
                mDownY = pt[1];
                if (mMode == CTImageEditMode.MOSAIC) {
                    // Set on touch-down so the stroke shows blocks while it is still being
                    // dragged.
                    mMosaicPaint.setShader(new BitmapShader(mosaicBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                }
                // CLIP keeps only the down point. The frame appears on the first move.
                if (mMode != CTImageEditMode.CLIP) {
                    mCurrentPath = new Path();
                    mCurrentPath.moveTo(pt[0], pt[1]);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == CTImageEditMode.CLIP) {
                    // The corners are ordered so a drag in any direction works. For example, down
                    // at (80,60) and a move to (20,30) give (20,30,80,60).
                    mClipRect = new RectF(Math.min(mDownX, pt[0]), Math.min(mDownY, pt[1]), Math.max(mDownX, pt[0]), Math.max(mDownY, pt[1]));
                } else if (mCurrentPath != null) {
                    mCurrentPath.lineTo(pt[0], pt[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mCurrentPath != null) {
                    // ACTION_CANCEL also keeps the stroke. The stroke goes to the mosaic list only
                    // in MOSAIC mode, and otherwise to the doodle list.
                    mCurrentPath.lineTo(pt[0], pt[1]);
                    (mMode == CTImageEditMode.MOSAIC ? mMosaicPaths : mDoodlePaths).add(mCurrentPath);
                    mCurrentPath = null;
                }
                // Runs on every gesture end, including clip drags.
                actionDone();
                break;
            default:
                break;
        }
        invalidate();
        // Returning true keeps the MOVE and UP events of this gesture coming here.
        return true;
    }

    private void actionDone() {
        invalidate();
        if (mCaptureLister != null) mCaptureLister.doAction();
    }
}

/*
 * A slide-to-verify control: the user drags a bitmap slider along a rounded track, and the view
 * draws a grey track, a colored fill that grows behind the slider, and a prompt text. The prompt
 * is either centered or wrapped into at most two lines. On touch, ACTION_DOWN accepts the gesture
 * only inside the slider's hit rectangle. ACTION_MOVE shifts the shared leftOffset, clamped to
 * [mMinWidth, mMaxWidth], and records track points. ACTION_UP reports the elapsed time and points
 * to the ViewSlideListener. leftOffset drives both drawBg and drawBtn, and onMeasure must run
 * before onDraw because it sets mMaxWidth. Most methods first ask the Robust PatchProxy whether a
 * replacement is installed and return its result if so.
 */
package ctrip.android.view.slideviewlib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.view.slideviewlib.CheckLogin;
import ctrip.android.view.slideviewlib.R;
import ctrip.android.view.slideviewlib.ViewSlideListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The slider's horizontal position is the only state that changes during a drag; all geometry is
 * recomputed from it on each draw.
 */
public class CTSlideView extends View {
    /**
     * Robust hot-patch hook passed to every PatchProxy call; when a patch is installed for a
     * method id, the method returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Default ARGB colors copied into closeColor, openColor and btnLineColor, which init turns
     * into paints.
     */
    public static final int CLOSE_PAINT_COLOR = -985606;
    public static final int LINE_PAINT_COLOR = -1;
    public static final int OPEN_PAINT_COLOR = -3676417;
    private Paint bgClosePaint;
    private Paint bgOpenPaint;
    private Drawable btnDrawableClose;
    private Paint btnLinePaint;
    private Paint btnPaint;
    private int closeColor = CLOSE_PAINT_COLOR;
    private int openColor = OPEN_PAINT_COLOR;
    private int btnLineColor = LINE_PAINT_COLOR;
    /**
     * Set on ACTION_DOWN and checked on ACTION_MOVE.
     */
    private boolean isCanSlide = false; //触摸点是否在pointLineRectF内
    private RectF bgCloseRectF = new RectF(); //关闭态背景的矩形
    private RectF bgOpenRectF = new RectF(); //滑动过程的背景矩形
    private RectF pointRectF = new RectF(); //滑块的矩形
    private RectF pointLineRectF = new RectF(); //滑块的触摸区域
    private Rect pointImgRect = new Rect(); //滑块内部小图片的矩形
    private int btnLength;
    /**
     * Slider offset in pixels from the left edge, written by drags and by the reset animation, and
     * read by drawBg and drawBtn.
     */
    private int leftOffset = 0;
    /**
     * Also the divisor for the progress sent to the listener, so progress runs from 0 at the left
     * to 1 at the right.
     */
    private float mMaxWidth; //最大可移动距离
    private float mMinWidth = 0; //最小可移动距离
    private int mImageW;
    private int mImageH;
    /**
     * Raw screen coordinates, so the drag delta does not shift when the view itself moves.
     */
    private float lastMoiveX;
    private float lastMoiveY;
    /**
     * Field initializers run after the View super constructor, so getContext() is already
     * available to dip2px here.
     */
    private int intervalWidth = dip2px(1); //背景矩形那块要微调一下
    /**
     * Zero means no ACTION_MOVE has been seen in the current gesture; it is reset to 0 on
     * ACTION_UP.
     */
    private long moveStartTime; //滑动开始的时间
    private Bitmap slideBitmap;
    /**
     * The same list instance is emptied on each accepted ACTION_DOWN and handed to the listener on
     * ACTION_UP.
     */
    private ArrayList<Point> slidingTrackPointList; //记录滑动轨迹的点
    private Paint textDefaultPaint;//默认文案的画笔
    private Paint textOpenPaint;//滑动文案的画笔

    private String slidingTime;  //滑动时间
    private ViewSlideListener viewSlideListener;

    private boolean onFinish;//是否已结束拖动
    /**
     * leftOffset captured at ACTION_DOWN, so a new drag continues from wherever the slider already
     * sits.
     */
    private float preLeftOffSet;
    private int errorCode;

    /**
     * Builds the paints from the color fields and takes the slider bitmap from the drawable read
     * by initFromAttributes, so it must run after that method.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26986, new Class[0]).isSupported) {
            return;
        }
        bgClosePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgClosePaint.setStrokeCap(Paint.Cap.ROUND);
        bgClosePaint.setColor(closeColor);
        bgOpenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgOpenPaint.setStrokeCap(Paint.Cap.ROUND);
        bgOpenPaint.setColor(openColor);
        btnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        btnPaint.setStrokeCap(Paint.Cap.ROUND);
        // The drawable must be a BitmapDrawable or the cast throws. onDraw reads slideBitmap, so
        // the layout has to supply this attribute.
        if (btnDrawableClose != null) {
            BitmapDrawable bd = (BitmapDrawable) btnDrawableClose;
            slideBitmap = bd.getBitmap();
        }
        btnLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        btnLinePaint.setStrokeCap(Paint.Cap.ROUND);
        btnLinePaint.setColor(btnLineColor);
        textDefaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textDefaultPaint.setTextSize(dip2px(12));
        textDefaultPaint.setColor(0xff333333);
        textOpenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textOpenPaint.setTextSize(dip2px(12));
        textOpenPaint.setColor(0xff333333);
        // Created once and reused across gestures.
        slidingTrackPointList = new ArrayList<Point>();
        moveStartTime = 0L;

    }

    /**
     * Reads the slider drawable from the CTSlideView styleable; recycle returns the TypedArray to
     * the framework.
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 26985, new Class[]{Context.class, AttributeSet.class}).isSupported) {
            return;
        }
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CTSlideView);
            btnDrawableClose = typedArray.getDrawable(R.styleable.CTSlideView_slide_btn_drawable_close);
            typedArray.recycle();
        }
    }

    /**
     * Rounds to the nearest pixel: 74.5dp at density 3 gives 223.5 + 0.5 = 224.
     */
    private int dip2px(float dpValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(dpValue)}, this, changeQuickRedirect, false, 26996, new Class[]{Float.TYPE});
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Draws the background before the button so the slider bitmap paints over the track.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 26987, new Class[]{Canvas.class}).isSupported) {
            return;
        }
        Matrix matrix = new Matrix();
        //根据设计图设置的滑块的具体dp
        matrix.setScale(1.0f * dip2px(74.5f) / slideBitmap.getWidth(), 1.0f * dip2px(54) / slideBitmap.getHeight());
        slideBitmap = Bitmap.createBitmap(slideBitmap, 0, 0, slideBitmap.getWidth(), slideBitmap.getHeight(), matrix, false);
        drawBg(canvas);
        drawBtn(canvas);
    }

    /**
     * initDefaultSize runs after setMeasuredDimension because it reads getMeasuredWidth and
     * getMeasuredHeight.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 26991, new Class[]{Integer.TYPE, Integer.TYPE}).isSupported) {
            return;
        }
        /**
         * Measure the view and its content to determine the measured width and the measured height.
         */
        int widthSize = getMeasuredSize(widthMeasureSpec);
        int heightSize = getMeasuredSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);

        initDefaultSize();
    }

    /**
     * Only EXACTLY yields the spec size; AT_MOST gives min(size, 0) and UNSPECIFIED gives 0, so
     * the view needs exact dimensions to take up space.
     */
    private int getMeasuredSize(int measureSpec) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(measureSpec)}, this, changeQuickRedirect, false, 26993, new Class[]{Integer.TYPE});
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int finalSize;
        switch (mode) {
            case MeasureSpec.AT_MOST:{
                finalSize = Math.min(size,0);
                break;
            }
            case MeasureSpec.EXACTLY:
                finalSize = size;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                finalSize = 0;
                break;
        }
        return finalSize;
    }

    /**
     * Lays out the initial slider geometry from the measured height, treating the slider area as a
     * square of side equal to that height.
     */
    private void initDefaultSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26992, new Class[0]).isSupported) {
            return;
        }
        btnLength = getMeasuredHeight();//相对父控件是正方形
        pointRectF.set(intervalWidth,
                intervalWidth,
                intervalWidth + btnLength,
                intervalWidth + btnLength);
        pointLineRectF.set(0, 0, getMeasuredHeight(), getMeasuredHeight());
        //滑块内部图片宽度占View高的40/108，高度占View高的34/108
        mImageH = getMeasuredHeight() * 34 / 108;
        mImageW = (getMeasuredHeight() * 40) / 108;
        pointImgRect.set((getMeasuredHeight() - mImageW) / 2, (getMeasuredHeight() - mImageH) / 2,
                (getMeasuredHeight() - mImageW) / 2 + mImageW,
                (getMeasuredHeight() - mImageH) / 2 + mImageH);

        bgCloseRectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());//相对父控件是长方形
        // Example: width 1000 at density 2 gives 1000 - 149 = 851 pixels of travel.
        mMaxWidth = bgCloseRectF.right - dip2px(74.5f); //最右侧点到左侧的距离
    }

    /**
     * The return value of ACTION_DOWN decides whether this view receives the rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 26994, new Class[]{MotionEvent.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastMoiveX = event.getRawX();
                lastMoiveY = event.getRawY();
                preLeftOffSet = leftOffset;
                // Uses the hit rectangle placed by the last drawBtn call.
                isCanSlide = isClickBtnOnEvent(event);
                if(isCanSlide){
                    slidingTrackPointList.removeAll(slidingTrackPointList);
                    // The listener is called without a null check here, so it must be set before
                    // the first touch.
                    viewSlideListener.viewSlideStart();
                }
                return isCanSlide;
            case MotionEvent.ACTION_MOVE:
                // pointLineRectF.left is 0 only until drawBtn first places it at leftOffset plus
                // 7dp, so after a draw this branch runs for every move the view receives.
                if (pointLineRectF.left != 0 || isCanSlide) {
                    if (moveStartTime == 0) {
                        moveStartTime = System.currentTimeMillis();
                    }
                    // Track points use view-local coordinates, unlike the raw coordinates used for
                    // the offset.
                    Point point = new Point((int) event.getX(), (int) event.getY());
                    slidingTrackPointList.add(point);
                    // Example: preLeftOffSet 100, down at raw x 300, move to raw x 450 gives 250.
                    // With mMaxWidth 851 the value is kept, and progress is about 0.294.
                    leftOffset = (int) (event.getRawX() - lastMoiveX + preLeftOffSet);
                    leftOffset = fixLeftOffset(leftOffset);
                    onFinish = false;
                    float progress = 1.f * leftOffset / mMaxWidth;
                    viewSlideListener.viewSliding(progress);
                    invalidate();
                    return true;
                }
                onFinish=false;
                return false;
            case MotionEvent.ACTION_UP:
                if (null != viewSlideListener) {
                    onFinish = true;
                    // A tap with no move reports "0"; otherwise the value is milliseconds since
                    // the first move.
                    slidingTime = String.valueOf(moveStartTime == 0 ? 0 : System.currentTimeMillis() - moveStartTime);
                    viewSlideListener.viewSlideFinish(slidingTime, slidingTrackPointList);
                    viewSlideListener.viewSlideLeave();
                }
                moveStartTime = 0L;
                return true;
        }
        return true;
    }

    //检查滑动区域
    private int fixLeftOffset(int leftOffset) {
        // Clamps to the track: with mMaxWidth 851, 900 becomes 851 and -20 becomes 0.
        if (leftOffset > mMaxWidth) {
            leftOffset = (int) mMaxWidth;
        }
        if (leftOffset < mMinWidth) {
            leftOffset = (int) mMinWidth;
        }
        return leftOffset;
    }

    //校验用户的触摸位置是否可以触发滑动事件
    private boolean isClickBtnOnEvent(MotionEvent event) {
        // The hit rectangle spans the full view height and runs from leftOffset + 7dp to
        // leftOffset + 74.5dp - 13.5dp.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 26995, new Class[]{MotionEvent.class});
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : pointLineRectF.contains((int) event.getX(), (int) event.getY());
    }

    public void setViewSlideListener(ViewSlideListener viewSlideListener) {
        this.viewSlideListener = viewSlideListener;
    }

    /**
     * Stores the code and animates the slider back to the start.
     */
    public void resetAndShowError(int errorCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 26997, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        this.errorCode = errorCode;
        resetAndShowAnim();
    }

    /**
     * Returns 0 until the view has been measured.
     */
    public int getSlideViewHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27000, new Class[0]);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getMeasuredHeight();
    }

    public int getSlideViewWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26999, new Class[0]);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getMeasuredWidth();
    }

    /**
     * The track is inset 7dp left, 8dp top, 13.5dp right and 10dp bottom. Its left edge follows
     * leftOffset, so the grey part shrinks as the slider moves right.
     */
    private void drawBg(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 26988, new Class[]{Canvas.class}).isSupported) {
            return;
        }
        int mHeight = getMeasuredHeight();
        int top = dip2px(8);
        int bottom = dip2px(10);
        int left = dip2px(7);
        int right = dip2px(13.5f);
        bottom = mHeight - bottom;
        bgCloseRectF.set(
                left + leftOffset,
                top,
                getMeasuredWidth() - right,
                bottom);//防止画的时候超出边界
        canvas.drawRoundRect(bgCloseRectF, dip2px(4), dip2px(4), bgClosePaint);
        Paint.FontMetrics fontMetrics = textDefaultPaint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        // Centers the text box vertically: the baseline sits (height - textHeight)/2 above the
        // bottom, moved up by the font's descent.
        float textBaseY = mHeight - (mHeight - textHeight) / 2 - fontMetrics.bottom;
        float textWidth = getMeasuredWidth() / 2;
        float measureTextWidth = textDefaultPaint.measureText(CheckLogin.STRING_JIGSAW_PROCESS);
        int widthSpace = dip2px(75);
        // Example: width 1080 at density 3 reserves 225 pixels on each side, leaving 630 pixels
        // per line before the text is wrapped.
        int nWidth = getMeasuredWidth() - widthSpace * 2; //默认文案只允许两行，小于多余的默认了文案展示一行了
        if (measureTextWidth > nWidth) {
            drawSlideText(canvas, nWidth, textDefaultPaint);
        } else {
            textDefaultPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(CheckLogin.STRING_JIGSAW_PROCESS, textWidth, textBaseY, textDefaultPaint);
        }
        if (leftOffset != 0) {
            // The fill extends 4dp past the offset so its rounded right end stays hidden under the
            // slider.
            bgOpenRectF.set(
                    left,
                    top,
                    left + leftOffset + dip2px(4),
                    bottom);
            canvas.drawRoundRect(bgOpenRectF, dip2px(4), dip2px(4), bgOpenPaint);
            // The clip limits the second text pass to the filled region, so only that part of the
            // prompt is redrawn with textOpenPaint; restore removes the clip.
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            canvas.clipRect(left, top, left + leftOffset + dip2px(8), bottom);
            if (measureTextWidth > nWidth) {
                drawSlideText(canvas, nWidth, textOpenPaint);
            } else {
                textOpenPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(CheckLogin.STRING_JIGSAW_PROCESS, textWidth, textBaseY, textOpenPaint);
            }
            canvas.restore();
        }
    }

    //画移动的图片
    private void drawBtn(Canvas canvas) {
        // Updates the hit and slider rectangles from leftOffset on every frame, so the next
        // ACTION_DOWN tests against the position last drawn.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 26990, new Class[]{Canvas.class}).isSupported) {
            return;
        }
        int mHeight = getMeasuredHeight();
        int top = dip2px(8);
        int bottom = dip2px(10);
        int left = dip2px(7); //滑动按钮与左侧之间的间距
        int right = dip2px(13.5f); //滑动按钮与右侧之间的间距
        int btnWidth = dip2px(74.5f); //滑块的宽度
        pointLineRectF.set(
                leftOffset + left,
                0,
                btnWidth + leftOffset - right,
                mHeight);//防止画的时候超出边界
        pointRectF.set(leftOffset + left,
                top,
                btnWidth + leftOffset - right,
                mHeight - bottom - 2);
        // The bitmap is drawn at leftOffset without the 7dp inset used by the rectangles.
        canvas.drawBitmap(slideBitmap, leftOffset, 0F, btnPaint);
    }

    //滑块的按钮文案的展示
    private void drawSlideText(Canvas canvas, float measureTextWidth, Paint textOpenPaint) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(measureTextWidth), textOpenPaint}, this, changeQuickRedirect, false, 26989, new Class[]{Canvas.class, Float.TYPE, Paint.class}).isSupported) {
            return;
        }
        List<String> defaultTextList;
        defaultTextList = splitTextIntoLines(CheckLogin.STRING_JIGSAW_PROCESS, textOpenPaint, measureTextWidth, 2);
        float defaultTextHeight = textOpenPaint.getFontSpacing();
        float tempDefaultTextHeight = defaultTextList.size() * defaultTextHeight;
        // Example: height 162 at density 3 and two lines with spacing 40 give (162 - 18)/2 - 80/2
        // + 40 = 72 for the first baseline and 112 for the second.
        float defaultTextBaseY = (getMeasuredHeight() -dip2px(6)) / 2.0f - tempDefaultTextHeight / 2 + defaultTextHeight;
        float defaultTextBaseX = dip2px(65); //可以是固定值
        // The first line is left-aligned at a fixed 65dp; any later line is centered on the view.
        for (int i = 0; i < defaultTextList.size(); i++) {
            if(i==0){
                textOpenPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(defaultTextList.get(i), defaultTextBaseX, i * defaultTextHeight + defaultTextBaseY, textOpenPaint);
            }else {
                textOpenPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(defaultTextList.get(i), getMeasuredWidth() / 2, i * defaultTextHeight + defaultTextBaseY, textOpenPaint);
            }
        }
    }

    /**
     * Greedy wrap: end grows one character at a time until the span [start, end) is wider than
     * lineWidth or reaches the text end, then findBreakPoint picks the cut.
     */
    private List<String> splitTextIntoLines(String text, Paint paint, float lineWidth,
                                            int nMaxLines) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, paint, new Float(lineWidth), new Integer(nMaxLines)}, this, changeQuickRedirect, false, 27001, new Class[]{String.class, Paint.class, Float.TYPE, Integer.TYPE});
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<String> lines = new ArrayList<>();
        int start = 0;
        int end = 1;
        try {
            while (start < text.length() && lines.size() < nMaxLines) {
                if ((paint.measureText(text, start, end) > lineWidth) || (end == text.length())) {
                    int breakPoint = findBreakPoint(text, start, end);
                    String line = text.substring(start, breakPoint);
                    lines.add(line);
                    start = breakPoint;
                    end = start + 1;
                } else {
                    end++;
                }
            }
            // Text remains after nMaxLines lines, so the last line loses its final character and
            // gets an ellipsis.
            if (start < text.length() && lines.size() == nMaxLines) {
                String lastLine = lines.get(lines.size() - 1);
                String shortenedLastLine = lastLine.substring(0, lastLine.length() - 1) + "...";
                lines.set(lines.size() - 1, shortenedLastLine);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lines;
    }

    /**
     * Scans back from index end to start + 1 for a break character and returns the index after it,
     * so the break character stays on the current line. With no match, or when end is the text
     * length, end itself is the cut.
     */
    private int findBreakPoint(String text, int start, int end) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, new Integer(start), new Integer(end)}, this, changeQuickRedirect, false, 27002, new Class[]{String.class, Integer.TYPE, Integer.TYPE});
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            if (end < text.length()) {
                for (int i = end; i > start; i--) {
                    char c = text.charAt(i);
                    if (isBreakCharacter(c)) {
                        return i + 1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return end;
    }

    private boolean isBreakCharacter(char c) {
        // Accepts ASCII space, comma, period and semicolon, the full-width comma, and one more
        // character given by its code.
        return c == ' ' || c == ',' || c == '.' || c == ';' || c == '，' || c == 12290;
    }

    /**
     * Restores the unscaled bitmap, which onDraw rescales on the next frame, then animates
     * leftOffset back to mMinWidth over 100 ms.
     */
    private void resetAndShowAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26998, new Class[0]).isSupported) {
            return;
        }
        if (btnDrawableClose != null) {
            BitmapDrawable bd = (BitmapDrawable) btnDrawableClose;
            slideBitmap = bd.getBitmap();
        }
        final int slideHeight = dip2px(7);
        // pointRectF.left is leftOffset + 7dp as of the last draw, so subtracting 7dp starts the
        // animation from the slider's drawn position.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(pointRectF.left - slideHeight, mMinWidth);
        valueAnimator.setDuration(100);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 27003, new Class[]{ValueAnimator.class}).isSupported) {
                    return;
                }
                float animatedValue = (Float) animation.getAnimatedValue();
                float fraction = animation.getAnimatedFraction();
                // Each frame truncates the animated value to whole pixels, reports the matching
                // progress and redraws.
                leftOffset = (int) animatedValue;
                float progress = animatedValue / mMaxWidth;
                if (null != viewSlideListener) {
                    viewSlideListener.viewSliding(progress);
                }
                invalidate();
            }
        });
    }

    /**
     * Both shorter constructors delegate to the three-argument one.
     */
    public CTSlideView(Context context) {
        this(context, null);
    }

    public CTSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Must come before init, which reads the drawable loaded here.
        initFromAttributes(context, attrs);
        init();
    }
}

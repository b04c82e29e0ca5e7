/*
 * Draws a background bitmap scaled to the view width and records tapped points on it, each drawn
 * as a numbered marker in tap order. onTouchEvent changes countList and calls invalidate, which
 * leads to onDraw. onDraw paints drawBg first and drawCount second, so markers sit on top of the
 * image. drawBg also recomputes scaleW and scaleH, so getScaleW and getScaleH return the values
 * from the last draw. Each method that starts with a PatchProxy call skips its own body when that
 * call reports the invocation as supported.
 */
package ctrip.android.view.slideviewlib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.view.slideviewlib.ImageClickListener;
import ctrip.android.view.slideviewlib.R;

import java.util.ArrayList;

/**
 * 点选逻辑实现View
 * 展示背景图
 * 记录点击的点
 */
public class CTVerifyImageView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Field initializers run after View's constructor has set the context, so dip2px can read the
     * display density here. At density 2 the defaults are 600 by 300 px.
     */
    private final int DEFAULT_WIDTH = dip2px(300); // 默认宽度
    private final int DEFAULT_HEIGHT = dip2px(150);// 默认高度
    private Bitmap bitmap;
    private Paint bgPaint;//巧拼bitmap画笔
    private Paint countPaint;//点选背景画笔
    private Bitmap countBmp;
    private ImageClickListener onClickListener;
    private int lastMoiveX;
    private int lastMoiveY;
    private float scaleH;
    private float scaleW;
    private int countColor = 0xff2eb02c;//绿带背景颜色
    private RectF bigImgRectF = new RectF();
    /**
     * Upper bound checked only when a new point is added, never when points are removed.
     */
    private int maxCount = 5;
    /**
     * Height-to-width ratio used by onMeasure. Both defaults scale by the same density, so it
     * stays near 0.5 apart from rounding.
     */
    private float scale = 1.0f * DEFAULT_HEIGHT / DEFAULT_WIDTH;// 图片的原生比例
    /**
     * Touch markers in tap order, in view pixels. A marker's list position plus one is the number
     * drawn on it.
     */
    private ArrayList<Rect> countList = new ArrayList<>();

    public CTVerifyImageView(Context context) {
        this(context, null);
    }

    public CTVerifyImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTVerifyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
        init();
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27004, new Class[0]).isSupported) {
            return;
        }
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setColor(countColor);

        countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        countPaint.setStrokeCap(Paint.Cap.ROUND);
        countPaint.setColor(Color.WHITE);
        countPaint.setTextAlign(Paint.Align.CENTER);
        countPaint.setTextSize(dip2px(15));

        // The marker bitmap is scaled to 26 dp square, the same size as the rectangles
        // onTouchEvent builds, so drawing it at a rectangle's top-left corner fills that
        // rectangle.
        countBmp = ((BitmapDrawable) getResources().getDrawable(R.drawable.captcha)).getBitmap();
        countBmp = Bitmap.createScaledBitmap(countBmp, dip2px(26), dip2px(26), true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 27005, new Class[]{Canvas.class}).isSupported) {
            return;
        }
        super.onDraw(canvas);

        drawBg(canvas);
        drawCount(canvas);
    }

    /**
     * 画整个背景图
     *
     * @param canvas
     */
    private void drawBg(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 27006, new Class[]{Canvas.class}).isSupported) {
            return;
        }
        Matrix matrix = null;
        if (bitmap != null) {
            matrix = new Matrix();

            // Scale comes from the width alone and is applied to both axes, so the image keeps its
            // aspect ratio. Example: a 600 px view over a 300 by 150 bitmap gives scaleW 2 and a
            // drawn height of 300.
            float viewWidth = getMeasuredWidth() * 1.0f;// 重新选择个比，以所需要绘制的宽为准
            scaleW = viewWidth / bitmap.getWidth();
            int viewHeight = (int) (bitmap.getHeight() * scaleW);// 按宽度的比例做一个动态高度

            bigImgRectF.set(0, 0, viewWidth, viewHeight);

            // scaleH comes from the truncated int height, so it equals scaleW up to that rounding.
            // Both stay 0 until a non-null bitmap has been drawn.
            scaleH = bigImgRectF.height() * 1.0f / bitmap.getHeight();
            matrix.setScale(scaleW, scaleW);
            canvas.drawBitmap(bitmap, matrix, bgPaint);
        }
    }

    /**
     * 点选界面上的数字与背景
     *
     * @param canvas
     */
    private void drawCount(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 27007, new Class[]{Canvas.class}).isSupported) {
            return;
        }
        if (countList.size() > 0) {
            for (int i = 0; i < countList.size(); i++) {
                Rect rect = countList.get(i);
                canvas.drawBitmap(countBmp, rect.left, rect.top, countPaint);
                Paint.FontMetrics fontMetrics = countPaint.getFontMetrics();
                float distance = fontMetrics.bottom - fontMetrics.top;
                // With the metrics substituted, the baseline reduces to centerY plus
                // fontMetrics.bottom.
                float baseline = rect.centerY() + distance + fontMetrics.top;
                canvas.drawText((i + 1) + "", rect.centerX(), baseline, countPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 27008, new Class[]{int.class, int.class}).isSupported) {
            return;
        }
        // Both dimensions come from the width spec, and the height is width times scale. Example:
        // an AT_MOST width of 400 px with a 600 px default gives 400 by 200.
        setMeasuredDimension(
                getMeasuredWidth(widthMeasureSpec, DEFAULT_WIDTH),
                (int) (getMeasuredWidth(widthMeasureSpec, DEFAULT_WIDTH) * scale));
    }

    private int getMeasuredWidth(int widthMeasureSpec, int defaultWidth) {
        Object[] objects = {new Integer(widthMeasureSpec), new Integer(defaultWidth)};
        PatchProxyResult proxyResult = PatchProxy.proxy(objects, this, changeQuickRedirect, false, 27009, new Class[]{int.class, int.class});
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int result;
        // EXACTLY takes the spec size, AT_MOST takes the smaller of the spec size and the default,
        // and UNSPECIFIED falls back to the default.
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(specSize, defaultWidth);
        } else {
            result = defaultWidth;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Object[] objects = {event};
        PatchProxyResult proxyResult = PatchProxy.proxy(objects, this, changeQuickRedirect, false, 27010, new Class[]{MotionEvent.class});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Only ACTION_DOWN changes state. Returning true for every action keeps this view
        // receiving the rest of the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastMoiveX = (int) event.getX();
            lastMoiveY = (int) event.getY();

            boolean isClickExist = false;
            // The loop walks a copy because matching rectangles are removed from countList inside
            // it. Once one marker is hit, isClickExist stays true, so every later marker is
            // removed too: tapping marker 2 of 3 leaves only marker 1.
            ArrayList<Rect> rectArrayList = (ArrayList<Rect>)countList.clone();
            // 点中已有的点时，移除该点及其后的所有点
            for(int i=0; i<rectArrayList.size(); i++){
                Rect rect = rectArrayList.get(i);
                if(isClickExist || isClickBtnOnEvent(rect, event)){
                    countList.remove(rect);
                    isClickExist = true;
                }
            }

            // A tap that removed markers never adds one, and nothing is added once maxCount is
            // reached. The new rectangle is 26 dp square, centred on the touch point.
            if (!isClickExist && countList.size() < maxCount) {//有新增元素
                Rect r = new Rect();
                r.set(lastMoiveX - dip2px(13), lastMoiveY - dip2px(13), lastMoiveX + dip2px(13), lastMoiveY + dip2px(13));
                countList.add(r);
            }
            if (onClickListener != null) {
                // The listener receives whether at least one marker remains after this tap.
                onClickListener.onClick(countList.size() > 0);
            }
            invalidate();
        }
        return true;
    }

    private boolean isClickBtnOnEvent(Rect btn, MotionEvent ev) {
        Object[] objects = {btn, ev};
        PatchProxyResult proxyResult = PatchProxy.proxy(objects, this, changeQuickRedirect, false, 27012, new Class[]{Rect.class, MotionEvent.class});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Rect.contains excludes the right and bottom edges, so a touch exactly on them misses.
        return btn.contains((int) ev.getX(), (int) ev.getY());
    }

    public ArrayList<Rect> getRectList() {
        // Returns the live list rather than a copy, so callers see later taps and clears.
        return countList;
    }

    public void setMaxCount(int maxCount) {
        // Lowering the cap does not trim markers already placed.
        this.maxCount = maxCount;
    }

    public void reFreshAndClear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27013, new Class[0]).isSupported) {
            return;
        }
        // Removing the list from itself leaves it empty.
        countList.removeAll(countList);
        invalidate();
    }

    public float getScaleH() {
        return scaleH;
    }

    public float getScaleW() {
        return scaleW;
    }

    public void setImageBg(Bitmap bitmap) {
        // A null argument leaves the previous bitmap in place.
        if (bitmap != null) {
            this.bitmap = bitmap;
        }
    }

    public void setImageClickListener(ImageClickListener listener) {
        onClickListener = listener;
    }

    public int dip2px(float dpValue) {
        Object[] objects = {new Float(dpValue)};
        PatchProxyResult proxyResult = PatchProxy.proxy(objects, this, changeQuickRedirect, false, 27011, new Class[]{float.class});
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 13 dp at density 1.5 is 19.5 +
        // 0.5, which gives 20 px.
        return (int) (dpValue * scale + 0.5f);
    }
}

/*
 * Draws three semi-transparent stroked wave lines that scroll horizontally in an endless loop,
 * each trailing the one before by 90 px. A ValueAnimator built in init sweeps a float from 0 to
 * waveWidth, and its listener turns that value into three offsets and invalidates the view. onDraw
 * then rebuilds the three paths from those offsets. onMeasure writes the measured width into
 * waveWidth and the animator's range, and the measured height into viewHeight, which sets the
 * vertical centre. The animator is cancelled on detach and started again on attach if it is not
 * running.
 */
package ctrip.voip.uikit.ui.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 三条相位不同的波纹动画，可设置波纹高度和波纹速度
 */
public class VoipWaveView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    //波高
    private int waveHeight = 44;

    //波宽
    private int waveWidth;

    //View高度
    private int viewHeight;

    //第一条路径位置的偏移
    private int firstOffset = 0;
    //第二条路径位置的偏移
    private int secondOffset = firstOffset - 90;
    //第三条路径位置的偏移
    private int thirdOffset = secondOffset - 90;
    /**
     * Drives firstOffset from 0 to waveWidth and is shared by init, measureWidth, setWaveSpeed and
     * the attach and detach handlers.
     */
    private ValueAnimator animator;
    //波纹速度（动画时长参数）
    private int waveSpeed = 60;
    //第一条路径
    private Path firstPath;
    //第二条路径
    private Path secondPath;
    //第三条路径
    private Path thirdPath;
    //第一条画笔
    private Paint firstPaint;
    //第二条画笔
    private Paint secondPaint;
    //第三条画笔
    private Paint thirdPaint;
    //第一条颜色
    private int firstColor = 0xA5FFFFFF;
    //第二条颜色
    private int secondColor = 0x66FFFFFF;
    //第三条颜色
    private int thirdColor = 0x33FFFFFF;

    public VoipWaveView(Context context) {
        super(context);
        init(context);
    }

    public VoipWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoipWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 44017, new Class[]{Context.class}).isSupported) {
            return;
        }
        // With a null context, the paints, paths and animator all stay null.
        if (context == null) {
            return;
        }
        //first wave
        firstPaint = new Paint();
        firstPaint.setColor(firstColor);
        firstPaint.setStyle(Paint.Style.STROKE);
        firstPaint.setAntiAlias(true);
        // STROKE style with width 2 draws each wave as a thin line rather than a filled shape.
        firstPaint.setStrokeWidth(2);

        //second wave
        secondPaint = new Paint();
        secondPaint.setColor(secondColor);
        secondPaint.setStyle(Paint.Style.STROKE);
        secondPaint.setAntiAlias(true);
        secondPaint.setStrokeWidth(2);

        //third wave
        thirdPaint = new Paint();
        thirdPaint.setColor(thirdColor);
        thirdPaint.setStyle(Paint.Style.STROKE);
        thirdPaint.setAntiAlias(true);
        thirdPaint.setStrokeWidth(2);

        //first wave path
        firstPath = new Path();
        //second wave path
        secondPath = new Path();
        //third wave path
        thirdPath = new Path();
        //get screen width for wave width
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // This value is the animator's starting range. measureWidth later overwrites
        // waveWidth with the measured width and moves the animated range to match.
        waveWidth = wm.getDefaultDisplay().getWidth();
        animator = new ValueAnimator();
        // One sweep moves every wave by exactly one period, so when it repeats, the offset returns
        // to 0 with the same picture it had at waveWidth and no jump is visible.
        animator.setFloatValues(0F, waveWidth);
        animator.setDuration(waveSpeed * 20);
        // A repeat count of -1 is ValueAnimator.INFINITE, and LinearInterpolator keeps the scroll
        // speed constant across the repeat.
        animator.setRepeatCount(-1);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 44023, new Class[]{ValueAnimator.class}).isSupported) {
                    return;
                }
                float dx = (float) animation.getAnimatedValue();
                firstOffset = (int) dx;
                //控制不同波的偏移量，产生不同相位差，能上下波动
                secondOffset = (int) dx - 90;
                // Wrapping keeps each offset non-negative, so the two copies drawn in onDraw still
                // cover 0..waveWidth. With waveWidth 1080 and dx 50, secondOffset becomes -40 +
                // 1080 = 1040, and thirdOffset becomes -130 + 1080 = 950.
                if (secondOffset < 0) {
                    secondOffset += waveWidth;
                }
                thirdOffset = (int) dx - 180;
                if (thirdOffset < 0) {
                    thirdOffset += waveWidth;
                }
                invalidate();// 刷新界面
            }
        });
        animator.start();
    }

    /**
     * UNSPECIFIED returns the 50 px default, while EXACTLY and AT_MOST both take the spec size.
     * viewHeight gets the returned height, so the wave centre follows the measured height.
     */
    private int measureHeight(int measureSpec) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{measureSpec}, this, changeQuickRedirect, false, 44020, new Class[]{int.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int ret = 50;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            ret = specSize;
        }
        else if (specMode == MeasureSpec.AT_MOST) {
            ret = specSize;
        }
        viewHeight = ret;
        return ret;
    }

    /**
     * Same rule as measureHeight, with a 500 px default. The result also becomes waveWidth, so
     * drawing uses the measured width and the animator sweeps over the same range.
     */
    private int measureWidth(int measureSpec) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{measureSpec}, this, changeQuickRedirect, false, 44019, new Class[]{int.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int ret = 500;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            ret = specSize;
        }
        else if (specMode == MeasureSpec.AT_MOST) {
            ret = specSize;
        }
        // Skipping an unchanged width avoids resetting the animator's values on every measure
        // pass.
        if (ret != waveWidth) {
            animator.setFloatValues(0F, ret);
        }
        waveWidth = ret;
        return ret;
    }

    public int getWaveHeight() {
        return waveHeight;
    }

    public int getWaveSpeed() {
        return waveSpeed;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 44021, new Class[]{Canvas.class}).isSupported) {
            return;
        }
        super.onDraw(canvas);
        //清除Path，避免之前残留
        firstPath.reset();
        secondPath.reset();
        thirdPath.reset();
        // The waves oscillate around the vertical middle; with the default 50 px height, centerY
        // is 25.
        int centerY = viewHeight / 2;

        //第一条波的偏移量（第一预备位置+偏移量）
        firstPath.moveTo(firstOffset, centerY);
        firstPath.quadTo((waveWidth / 4) + firstOffset, centerY - waveHeight, (waveWidth / 2) + firstOffset, centerY);
        firstPath.moveTo((waveWidth / 2 + firstOffset), centerY);
        // Integer division rounds the control points down: with waveWidth 1082, waveWidth / 4 * 3
        // is 270 * 3 = 810.
        firstPath.quadTo((waveWidth / 4 * 3) + firstOffset, centerY + waveHeight, waveWidth + firstOffset, centerY);

        //第一条波第一预备位置之左已填充位置的偏移量
        firstPath.moveTo(firstOffset - waveWidth, centerY);
        firstPath.quadTo((waveWidth / 4) + firstOffset - waveWidth, centerY - waveHeight, (waveWidth /
                2) + firstOffset - waveWidth, centerY);
        firstPath.moveTo((waveWidth / 2 + firstOffset - waveWidth), centerY);
        firstPath.quadTo((waveWidth / 4 * 3) + firstOffset - waveWidth, centerY + waveHeight, waveWidth +
                firstOffset - waveWidth, centerY);

        //第二条波偏移
        secondPath.moveTo(secondOffset, centerY);
        secondPath.quadTo((waveWidth / 4) + secondOffset, centerY - waveHeight, (waveWidth / 2) + secondOffset, centerY);
        secondPath.moveTo((waveWidth / 2 + secondOffset), centerY);
        secondPath.quadTo((waveWidth / 4 * 3) + secondOffset, centerY + waveHeight, waveWidth + secondOffset, centerY);

        //第二条波第一预备位置左侧已填充位置偏移
        secondPath.moveTo(secondOffset - waveWidth, centerY);
        secondPath.quadTo((waveWidth / 4) + secondOffset - waveWidth, centerY - waveHeight, (waveWidth /
                2) + secondOffset - waveWidth, centerY);
        secondPath.moveTo((waveWidth / 2 + secondOffset - waveWidth), centerY);
        secondPath.quadTo((waveWidth / 4 * 3) + secondOffset - waveWidth, centerY + waveHeight, waveWidth +
                secondOffset - waveWidth, centerY);

        // The third wave uses the same two-copy layout with thirdOffset.
        thirdPath.moveTo(thirdOffset, centerY);
        thirdPath.quadTo((waveWidth / 4) + thirdOffset, centerY - waveHeight, (waveWidth / 2) + thirdOffset, centerY);
        thirdPath.moveTo((waveWidth / 2 + thirdOffset), centerY);
        thirdPath.quadTo((waveWidth / 4 * 3) + thirdOffset, centerY + waveHeight, waveWidth + thirdOffset, centerY);

        thirdPath.moveTo(thirdOffset - waveWidth, centerY);
        thirdPath.quadTo((waveWidth / 4) + thirdOffset - waveWidth, centerY - waveHeight, (waveWidth /
                2) + thirdOffset - waveWidth, centerY);
        thirdPath.moveTo((waveWidth / 2 + thirdOffset - waveWidth), centerY);
        thirdPath.quadTo((waveWidth / 4 * 3) + thirdOffset - waveWidth, centerY + waveHeight, waveWidth +
                thirdOffset - waveWidth, centerY);
        // Later paths are painted over earlier ones, so the fainter second and third waves lie on
        // top of the first.
        canvas.drawPath(firstPath, firstPaint);
        canvas.drawPath(secondPath, secondPaint);
        canvas.drawPath(thirdPath, thirdPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 44018, new Class[]{int.class, int.class}).isSupported) {
            return;
        }
        // The size set by super.onMeasure is replaced at once by the next line, which also updates
        // waveWidth and viewHeight as a side effect.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isStarted is false after cancel, so reattaching starts the sweep again from 0. On the
        // first attach, the animator started in init is already running and is left alone.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Cancelling stops the update callbacks, so the listener no longer invalidates the
            // detached view.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 设置波高，单位px
     */
    public void setWaveHeight(int waveHeight) {
        // onDraw reads this field on every frame, so while the animator runs, the new height shows
        // on the next update without an explicit invalidate.
        this.waveHeight = waveHeight;
    }

    public void setWaveSpeed(int waveSpeed) {
        if (PatchProxy.proxy(new Object[]{waveSpeed}, this, changeQuickRedirect, false, 44022, new Class[]{int.class}).isSupported) {
            return;
        }
        // The value is the same duration parameter as the field's default: the sweep takes
        // speed * 20 ms (60 gives 1200 ms), and getWaveSpeed returns the value passed in.
        this.waveSpeed = waveSpeed;
        animator.setDuration(this.waveSpeed * 20);
    }
}

/*
 * Draws a round record button that tells a tap from a press-and-hold. A press posts a delayed
 * message, and lifting the finger while that message is still pending counts as a click, limited
 * to one per 300ms. If the message fires first and video is supported, recording starts. The
 * circles then grow over 100ms and onStartRecord is reported when that animation ends. Lifting
 * after that reports onEndRecord and animates the circles back. While recording, setProgress draws
 * a clockwise arc around the edge, and reset returns the button to idle.
 */
package com.ctrip.dorlevio.kit.view.widget.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.ctrip.dorlevio.kit.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ChatRecordView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 动画时间
     */
    private final long ANIMATION_DURATION = 100;

    private Paint mBackgroundPaint;

    /**
     * 中间强调色
     */
    private Paint mIndicatorPaint;

    private int mBackgroundColor;
    private int mIndicatorColor;

    /**
     * 中间的宽度
     */
    private int mIndicatorWidth;

    /**
     * 背景半径
     */
    private int mBackgroundRadius;

    /**
     * 内圈的半径
     */
    private int mInnerCircleRadius;

    /**
     * 当前背景半径
     */
    private int mCurrentBackgroundRadius;

    /**
     * 当前内圈半径
     */
    private int mCurrentInnerCircleRadius;

    /**
     * 按下时内圈的半径
     */
    private int mPressInnerCircleRadius;

    /**
     * Fully expanded background size; 100dp from init until onMeasure replaces it with the smaller
     * side of the view.
     */
    private int mPressBackgroundRadius;

    /**
     * 进度
     */
    private float mProgress;

    /**
     * 内圈颜色
     */
    private int mInnerCircleColor;

    private OnStateChangedListener mListener;

    /**
     * 指示器的矩形
     */
    private RectF mIndicatorRectf;

    private MotionData mMotionData;

    /**
     * A pending message 0 marks a press not yet long enough to start recording; its firing starts
     * recording.
     */
    private Handler mHandler;

    /**
     * 点击事件的最小间隔
     */
    private final long CLICK_EVENT_SPLIT = 300;
    /**
     * Time of the last accepted click; rejected clicks do not update it.
     */
    private long lastClickTime;

    private boolean mIsPress = false;

    /**
     * Gates both start and end of recording; when false, a long press does nothing.
     */
    private boolean isSupportVideo = false;

    /**
     * True from the start of recording until it ends or reset; controls the progress arc and
     * whether onStartRecord is delivered.
     */
    private boolean isRecordVideo = false;

    private int motionEvent = -1;


    public ChatRecordView(Context context) {
        super(context);
        init();
    }

    public ChatRecordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatRecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int dp2px(int dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dp)}, this, changeQuickRedirect, false, 3370, new Class[]{Integer.TYPE});
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // Rounds to the nearest pixel: 70dp at density 3 gives 210.5, truncated to 210.
            return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3367, new Class[0]).isSupported) {
            return;
        }
        // These sizes act as diameters, since onDraw halves them when drawing.
        mBackgroundRadius = dp2px(70);
        mBackgroundColor = Color.rgb(160, 160, 160);

        mIndicatorColor = getContext().getResources().getColor(R.color.dorlevio_2c7aff, null);
        mIndicatorWidth = dp2px(4);

        mInnerCircleColor = Color.WHITE;
        mPressInnerCircleRadius = dp2px(36);
        mInnerCircleRadius = dp2px(54);
        mPressBackgroundRadius = dp2px(100);

        mCurrentBackgroundRadius = mBackgroundRadius;
        mCurrentInnerCircleRadius = mInnerCircleRadius;

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setStyle(Paint.Style.FILL);

        mIndicatorPaint = new Paint();
        mIndicatorPaint.setAntiAlias(true);
        mIndicatorPaint.setStyle(Paint.Style.STROKE);
        mIndicatorPaint.setStrokeWidth(dp2px(6));
        mIndicatorPaint.setColor(mIndicatorColor);
        mIndicatorRectf = new RectF();


        mMotionData = new MotionData();

        // Any message runs processStartRecord; only message 0 is posted, by the touch-down case.
        mHandler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3379, new Class[]{Message.class}).isSupported) {
                    return;
                }
                super.handleMessage(msg);
                processStartRecord();
            }
        };
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3368, new Class[]{Canvas.class}).isSupported) {
            return;
        }
        super.onDraw(canvas);
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();

        mBackgroundPaint.setColor(mBackgroundColor);
        // The gray outer circle and the white inner circle share the view centre, and each current
        // size is halved into a radius.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, mCurrentBackgroundRadius / 2, mBackgroundPaint);

        mBackgroundPaint.setColor(mInnerCircleColor);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, mCurrentInnerCircleRadius / 2, mBackgroundPaint);

        // The arc starts at the top (-90 degrees) and sweeps clockwise; progress 0.25 gives 90
        // degrees and 1 a full ring.
        if (Float.compare(mProgress, 0f) > 0 && isRecordVideo) {
            canvas.drawArc(mIndicatorRectf, -90f, mProgress * 360, false, mIndicatorPaint);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 3369, new Class[]{Integer.TYPE, Integer.TYPE}).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();

        // At full expansion the background's diameter equals the smaller side, so it fills the
        // view.
        mPressBackgroundRadius = Math.min(viewWidth, viewHeight);

        // The arc bounds are inset by half the stroke width so the stroke stays inside the view; a
        // 6dp stroke at density 3 is 18px, which gives a 9px inset.
        mIndicatorRectf.set(mIndicatorPaint.getStrokeWidth() / 2f, mIndicatorPaint.getStrokeWidth() / 2f, viewWidth - mIndicatorPaint.getStrokeWidth() / 2f, viewHeight - mIndicatorPaint.getStrokeWidth() / 2f);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3371, new Class[]{MotionEvent.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int action = event.getAction();
        // log has an empty body, so these calls produce no output.
        log("action:" + action);
        motionEvent = action;
        // Only ACTION_DOWN, ACTION_UP and ACTION_CANCEL are handled, and getAction is unmasked, so
        // other actions, including pointer events, do nothing.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //如果是按下操作,记录开始落点坐标.
                mProgress = 0;

                mMotionData.downX = event.getX();
                mMotionData.downY = event.getY();

                // After 200ms without a lift, the handler starts recording.
                mHandler.sendEmptyMessageDelayed(0, 200);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                processUp();
                break;
            default:
                break;
        }
        // Returning true for every event keeps the following move and up events coming to this
        // view.
        return true;
    }

    /**
     * 重置
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3373, new Class[0]).isSupported) {
            return;
        }
        mProgress = 0;
        isRecordVideo = false;

        mCurrentBackgroundRadius = mBackgroundRadius;
        mCurrentInnerCircleRadius = mInnerCircleRadius;

        // postInvalidate lets callers reset from a non-UI thread.
        postInvalidate();
    }

    /**
     * 设置是否支持视频
     */
    public void setIsSupportVideo(boolean isSupportVideo) {
        this.isSupportVideo = isSupportVideo;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    public interface OnStateChangedListener {
        void onClick(View chatRecordView);

        void onStartRecord();

        void onEndRecord();
    }


    public void setProgress(float progress) {
        if (PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 3372, new Class[]{Float.TYPE}).isSupported) {
            return;
        }
        // Expected as a fraction of the full ring; it shows only while recording, and ACTION_DOWN
        // clears it.
        mProgress = progress;
        postInvalidate();
    }

    /**
     * 处理抬起操作
     */
    private void processUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3374, new Class[0]).isSupported) {
            return;
        }
        log("up");
        // If the 200ms message is still pending, the press was short and counts as a click;
        // otherwise recording had already been triggered.
        if (mHandler.hasMessages(0)) {
            //200ms 内算作 click事件
            processClick();
        } else {
            //结束
            mHandler.removeMessages(0);
            processEndRecord();
        }
    }

    private void processClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3375, new Class[0]).isSupported) {
            return;
        }
        // Removing the pending message stops a short press from starting recording later.
        mHandler.removeMessages(0);
        // Clicks closer than 300ms to the last accepted one are dropped: with an accepted click at
        // t=1000, one at 1200 is ignored and one at 1350 is accepted.
        if (System.currentTimeMillis() - lastClickTime < CLICK_EVENT_SPLIT) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        if (mListener != null) {
            mListener.onClick(this);
        }
    }

    private void processStartRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3376, new Class[0]).isSupported) {
            return;
        }
        if (!isSupportVideo) {
            return;
        }
        //开始视频
        log("start record");
        isRecordVideo = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 3380, new Class[]{ValueAnimator.class}).isSupported) {
                    return;
                }
                float currentProgress = (float) animation.getAnimatedValue();
                // Linear interpolation toward the pressed sizes: with idle 210, pressed 600 and
                // progress 0.5, the background becomes 210 + 195 = 405.
                mCurrentBackgroundRadius = mBackgroundRadius + (int) ((mPressBackgroundRadius - mBackgroundRadius) * currentProgress);
                mCurrentInnerCircleRadius = mInnerCircleRadius - (int) ((mInnerCircleRadius - mPressInnerCircleRadius) * currentProgress);
                //更新
                postInvalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 3381, new Class[]{Animator.class}).isSupported) {
                    return;
                }
                // If the finger lifts during the 100ms grow, processEndRecord has already cleared
                // the flag, so onStartRecord is not reported.
                if (mListener != null && isRecordVideo) {
                    mListener.onStartRecord();
                }
            }
        });
        animator.start();


    }

    /**
     * 处理结束录制
     */
    private void processEndRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3377, new Class[0]).isSupported) {
            return;
        }
        // Without video support, lifting after a long press does nothing.
        if (!isSupportVideo) {
            return;
        }
        // Clearing the flag first hides the progress arc on the next draw and suppresses a pending
        // onStartRecord.
        isRecordVideo = false;

        if (mListener != null) {
            log("record progress " + mProgress + ", time is " + mProgress * 15);
            mListener.onEndRecord();
        }

        //回弹动画
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 3382, new Class[]{ValueAnimator.class}).isSupported) {
                    return;
                }
                float currentProgress = (float) animation.getAnimatedValue();
                // Mirror of the grow interpolation: at progress 0.5, a background of 600 shrinks
                // to 600 - 195 = 405.
                mCurrentBackgroundRadius = mPressBackgroundRadius - (int) ((mPressBackgroundRadius - mBackgroundRadius) * currentProgress);
                mCurrentInnerCircleRadius = mPressInnerCircleRadius + (int) ((mInnerCircleRadius - mPressInnerCircleRadius) * currentProgress);
                //更新
                postInvalidate();
            }
        });
        animator.start();

    }

    private void log(String msg) {
    }

    /**
     * Holds the touch-down coordinates; the private constructor limits creation to this class.
     */
    public static class MotionData {
        public float downX;
        public float downY;

        private MotionData() {
        }
    }
}

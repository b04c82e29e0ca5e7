/*
 * A text view that acts as a resend button: start() makes it unclickable and grayed, ticks the
 * remaining seconds down on a Handler, and then restores the hint text, usable color and
 * clickability. All ticks are one repeating MSG_WHAT_START message whose handler reads and
 * decrements mLastMillis. start, reset and onDetachedFromWindow drive the countdown by seeding
 * that value or by posting or removing the message. The duration is read only when start runs;
 * colors and hint text are applied only when the clickable state flips.
 */
package com.ctrip.dorlevio.kit.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 倒计时重新获取验证码控件
 */
public class CountDownTextView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 总的毫秒数,默认60000
     */
    private long mCountDownMillis = 60000;
    /**
     * 倒计时间隔毫秒数,默认1000
     */
    private long mIntervalMillis = 1000;
    /**
     * 剩余毫秒数
     */
    private long mLastMillis;
    /**
     * 界面提示内容
     */
    private String mHintText = "";
    /**
     * The only message code the handler acts on; other codes are ignored.
     */
    private final int MSG_WHAT_START = 10010;

    @ColorInt
    private int usableColorId = Color.parseColor("#2C7AFF");

    @ColorInt
    private int unusableColorId = Color.parseColor("#999999");

    /**
     * A no-argument Handler posts to the looper of the thread that creates the view.
     */
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3108, new Class[]{Message.class}).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if (msg.what == MSG_WHAT_START) {
                // The text is set before subtracting: from 60000, ticks show 60s down to 1s, and
                // the 61st tick restores usability about 60 s after start; 2500 shows 2s, 1s, 0s.
                if (mLastMillis > 0) {
                    setUsable(false);
                    mLastMillis -= mIntervalMillis;
                    mHandler.sendEmptyMessageDelayed(MSG_WHAT_START, mIntervalMillis);
                } else {
                    setUsable(true);
                }
            }
        }
    };

    private void setUsable(boolean usable) {
        if (PatchProxy.proxy(new Object[]{new Byte(usable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3102, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        if (usable) {
            // The hint and usable color are restored only when leaving the unclickable state; if
            // the view is already clickable, its text is left as it is.
            if (!isClickable()) {
                setClickable(true);
                setTextColor(usableColorId);
                setText(mHintText);
            }
        } else {
            if (isClickable()) {
                setClickable(false);
                setTextColor(unusableColorId);
            }
            // Integer division truncates, so 1500 ms left shows 1s.
            setText((mLastMillis / 1000) + "s");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3106, new Class[0]).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        mHandler.removeMessages(MSG_WHAT_START);//可能还会残存没有完成的消息，最好在destroy时移除一下
        // mHandler is kept, so start() and reset() still work after the view is reattached.
    }

    /**
     * 设置验证码提示文字
     * @param text
     */
    public void setReSendHintText(String text) {
        this.mHintText = text;
    }

    /**
     * 手动重置倒计时控件状态
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3105, new Class[0]).isSupported) {
            return;
        }
        // With zero left, the next message handled ends the countdown; a delayed tick still
        // pending also sees zero and finds the view already clickable.
        mLastMillis = 0;
        mHandler.sendEmptyMessage(MSG_WHAT_START);
    }

    /**
     * 启动倒计时
     */
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3104, new Class[0]).isSupported) {
            return;
        }
        // Clearing pending ticks first stops two message chains from running at once, which would
        // subtract twice per interval.
        mHandler.removeMessages(MSG_WHAT_START);
        mLastMillis = mCountDownMillis;
        mHandler.sendEmptyMessage(MSG_WHAT_START);
    }

    /**
     * 设置控件可以发送验证码
     */
    public void setCanSendCode(boolean canSend) {
        if (PatchProxy.proxy(new Object[]{new Byte(canSend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3103, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        // Changes only clickability and color, not text; during a running countdown, the next tick
        // makes the view unclickable again.
        if (canSend) {
            setClickable(true);
            setTextColor(usableColorId);
        } else {
            setClickable(false);
            setTextColor(unusableColorId);
        }
    }

    /**
     * 设置倒计时秒数(毫秒单位)
     * @param countDownMillis
     */
    public void setCountDownMillis(long countDownMillis) {
        // Takes effect at the next start(), which copies it into mLastMillis.
        this.mCountDownMillis = countDownMillis;
    }

    /**
     * 设置控件文字变更颜色
     * @param usableColorId   控件可用色值
     * @param unusableColorId 控件不可用色值
     */
    public void setCountDownColor(@ColorInt int usableColorId, @ColorInt int unusableColorId) {
        // The new colors show only at the next flip between usable and unusable.
        this.usableColorId = usableColorId;
        this.unusableColorId = unusableColorId;
    }

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

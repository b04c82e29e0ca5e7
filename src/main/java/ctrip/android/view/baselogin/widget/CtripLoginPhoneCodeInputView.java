/*
 * Turns one edit text into a six-slot verification-code entry with a resend-countdown label. Typed
 * or pasted characters are moved out of the edit text into codes, and a delete-key press removes
 * the last one. Each change goes through showCode, which fills the six text views, shows separator
 * lines up to the next slot with a blinking cursor there, then notifies the listener. The label is
 * driven by TimeCount: restartTime(true) starts it, and its finish calls restartTime(false) to
 * re-enable resending. visibleColor is shared by the digits, lines, cursor blink and label.
 */
package ctrip.android.view.baselogin.widget;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.R;
import ctrip.foundation.imm.CtripInputMethodManager;

import java.util.ArrayList;
import java.util.List;

public class CtripLoginPhoneCodeInputView extends RelativeLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private View view;
    private TextView tvCode1;   // 验证码
    private TextView tvCode2;   // 验证码
    private TextView tvCode3;   // 验证码
    private TextView tvCode4;   // 验证码
    private TextView tvCode5;   // 验证码
    private TextView tvCode6;   // 验证码
    private View vLine1;        // 验证码分隔线
    private View vLine2;        // 验证码分隔线
    private View vLine3;        // 验证码分隔线
    private View vLine4;        // 验证码分隔线
    private View vLine5;        // 验证码分隔线
    private View vLine6;        // 验证码分隔线
    private View vCursor1;      // 验证码光标
    private View vCursor2;      // 验证码光标
    private View vCursor3;      // 验证码光标
    private View vCursor4;      // 验证码光标
    private View vCursor5;      // 验证码光标
    private View vCursor6;      // 验证码光标
    private EditText etCode;   //输入验证码
    /**
     * Entered characters, one per slot in order. The watcher and key listener keep it between 0
     * and 6 entries, and showCode, setLineAndvCursor, getPhoneCode and callBack all read it.
     */
    private List<String> codes = new ArrayList<>();
    private TextView tvPhoneCodeResend;
    private TimeCount time;
    private OnInputListener onInputListener;         //验证码输入监听
    /**
     * The current blinking-cursor animator. setLineAndvCursor cancels it before showCursorView
     * replaces it, so at most one blink runs at a time.
     */
    private ObjectAnimator valueAnimator;
    /**
     * Remaining milliseconds from the latest countdown tick. Only onTick writes it, so it stays 0
     * until a countdown has ticked.
     */
    private long timeMillis = 0;             //判断倒计时是否停止
    /**
     * Color of the digits, separator lines and cursor blink. While it is white, restartTime,
     * onTick and setVisibleColor leave the label's text color unchanged.
     */
    private int visibleColor = Color.WHITE;
    /**
     * Receives resend-label clicks forwarded by onClick. It is filled by the overridden
     * setOnClickListener.
     */
    private View.OnClickListener onClickListener;

    public CtripLoginPhoneCodeInputView(Context context) {
        super(context);
        this.context = context;
        loadView();
    }

    public CtripLoginPhoneCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadView();
    }

    /**
     * 加载界面
     */
    private void loadView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24991, new Class[0]).isSupported) {
            return;
        }
        // Inflating with this view as root attaches the layout and returns this view, so view and
        // this are the same object. initView must run before initEvent, because initEvent calls
        // showCode on the views found there.
        view = LayoutInflater.from(context).inflate(R.layout.common_login_operation_phone_code_view, this);
        initView();
        initEvent();
    }

    /**
     * View类初始化
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24992, new Class[0]).isSupported) {
            return;
        }
        tvPhoneCodeResend = view.findViewById(R.id.tvPhoneCodeResend);     //重发验证码
        tvPhoneCodeResend.setText("获取验证码");
        tvPhoneCodeResend.setTextColor(visibleColor);
        tvPhoneCodeResend.setEnabled(true);
        // Counts down 60 seconds in 1-second ticks. It is created here but only started by
        // restartTime(true).
        time = new TimeCount(60000, 1000);            //初始化CountDownTimer,重发验证码倒计时
        tvCode1 = view.findViewById(R.id.tvCode1);
        tvCode2 = view.findViewById(R.id.tvCode2);
        tvCode3 = view.findViewById(R.id.tvCode3);
        tvCode4 = view.findViewById(R.id.tvCode4);
        tvCode5 = view.findViewById(R.id.tvCode5);
        tvCode6 = view.findViewById(R.id.tvCode6);
        vLine1 = view.findViewById(R.id.vLine1);
        vLine2 = view.findViewById(R.id.vLine2);
        vLine3 = view.findViewById(R.id.vLine3);
        vLine4 = view.findViewById(R.id.vLine4);
        vLine5 = view.findViewById(R.id.vLine5);
        vLine6 = view.findViewById(R.id.vLine6);
        vCursor1 = view.findViewById(R.id.vCursor1);
        vCursor2 = view.findViewById(R.id.vCursor2);
        vCursor3 = view.findViewById(R.id.vCursor3);
        vCursor4 = view.findViewById(R.id.vCursor4);
        vCursor5 = view.findViewById(R.id.vCursor5);
        vCursor6 = view.findViewById(R.id.vCursor6);
        etCode = view.findViewById(R.id.et_code);
        // Long-press stays enabled on the edit text, so a long press can open the platform's text
        // actions such as paste, which feeds the paste path in the watcher.
        etCode.setLongClickable(true);

        // Label clicks arrive in onClick, which passes them on to onClickListener.
        tvPhoneCodeResend.setOnClickListener(this);
    }

    /**
     * 初始化输入事件
     */
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24993, new Class[0]).isSupported) {
            return;
        }
        // Draws the empty slots and the first cursor before any input arrives.
        showCode();
        etCode.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 25008,
                        new Class[]{Editable.class}).isSupported) {
                    return;
                }
                // Clearing the field below fires this watcher again with an empty editable. This
                // length check skips that second call, so the clear does not loop.
                if (null != editable && editable.length() > 0) {
                    //若editable长度大于0，说明有内容输入或者复制进来的验证码。
                    etCode.setText("");
                    // The field is cleared even when all six slots are full, so extra typing is
                    // dropped without changing codes.
                    if (codes.size() < 6) {
                        String codeList = editable.toString().trim();
                        // For paste, "123456" replaces the entries with six one-character ones;
                        // shorter input is appended one character per slot, so pasting "12" fills
                        // two slots. Characters beyond the sixth slot are ignored.
                        if (codeList.length() >= 6)
                            codes = new ArrayList<>();
                        for (int i = 0; i < codeList.length() && codes.size() < 6; i++)
                            codes.add(String.valueOf(codeList.charAt(i)));
                        // Runs even when the trimmed input was blank, redrawing and calling the
                        // listener with codes unchanged.
                        showCode();
                    }
                }
            }
        });
        //按键监听
        etCode.setOnKeyListener(new OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //监听到删除键后，删除上一个输入的验证码
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this,
                        changeQuickRedirect, false, 25009, new Class[]{View.class, int.class, KeyEvent.class});
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Only the key-down of a delete press removes a character, so one press and its
                // key-up remove a single slot. true is returned only when something was removed;
                // otherwise the event is left to the edit text.
                if (null != codes && keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (codes.size() > 0) {
                            codes.remove(codes.size() - 1);
                            showCode();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        etCode.setOnFocusChangeListener(new OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View view, boolean b) {
                if (PatchProxy.proxy(new Object[]{view, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                        false, 25010, new Class[]{View.class, boolean.class}).isSupported) {
                    return;
                }
                // Losing focus hides the keyboard; gaining focus does nothing here.
                if (!b && null != etCode) {
                    //隐藏软键盘
                    hideSoftInput();

                }
            }
        });
    }

    /**
     * 开始或停止倒计时
     */
    public void restartTime(boolean isRefreshCode) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRefreshCode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 24999, new Class[]{boolean.class}).isSupported) {
            return;
        }
        // true starts the countdown. false, which TimeCount.onFinish calls, turns the label into
        // an enabled resend action and uses the fixed highlight color only when visibleColor is
        // not white.
        if (isRefreshCode) {
            if (time != null) {
                time.start();
            }
        } else {
            tvPhoneCodeResend.setText("重发验证码");
            if (visibleColor != Color.WHITE)
                tvPhoneCodeResend.setTextColor(Color.parseColor("#0086f6"));
            tvPhoneCodeResend.setEnabled(true);
        }

    }

    /**
     * 显示验证码
     */
    private void showCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24995, new Class[0]).isSupported) {
            return;
        }
        // Slots past the end of codes get "". For example, with codes ["1", "2"], slots 3 to 6 are
        // blank.
        String code1 = codes.size() >= 1 ? codes.get(0) : "";
        String code2 = codes.size() >= 2 ? codes.get(1) : "";
        String code3 = codes.size() >= 3 ? codes.get(2) : "";
        String code4 = codes.size() >= 4 ? codes.get(3) : "";
        String code5 = codes.size() >= 5 ? codes.get(4) : "";
        String code6 = codes.size() >= 6 ? codes.get(5) : "";
        tvCode1.setText(code1);
        tvCode2.setText(code2);
        tvCode3.setText(code3);
        tvCode4.setText(code4);
        tvCode5.setText(code5);
        tvCode6.setText(code6);
        //更新分隔线和光标
        setLineAndvCursor();
        // Runs after the redraw, so the listener sees the same codes that are now on screen.
        callBack();
    }

    /**
     * 倒计时类
     */
    public class TimeCount extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            //如果计时器正常结束，则执行此代码
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25013, new Class[0]).isSupported) {
                return;
            }
            restartTime(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //每计时单位时间的时候，会调用此方法 long millisUntilFinished 为剩余时间
            if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 25014,
                    new Class[]{long.class}).isSupported) {
                return;
            }
            timeMillis = millisUntilFinished;
            // Seconds are truncated by integer division: 59800 ms left shows 59. The label stays
            // disabled while the count runs.
            tvPhoneCodeResend.setText(millisUntilFinished / 1000 + "s后重新发送");
            if (visibleColor != Color.WHITE)
                tvPhoneCodeResend.setTextColor(visibleColor);
            tvPhoneCodeResend.setEnabled(false);
        }
    }


    /**
     * 显示验证码输入的光标
     */
    private void setLineAndvCursor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24996, new Class[0]).isSupported) {
            return;
        }
        // Everything is hidden and the old blink cancelled first, so each branch below only has to
        // turn on its own lines and cursor.
        vLine1.setVisibility(View.GONE);
        vLine2.setVisibility(View.GONE);
        vLine3.setVisibility(View.GONE);
        vLine4.setVisibility(View.GONE);
        vLine5.setVisibility(View.GONE);
        vLine6.setVisibility(View.GONE);
        vCursor1.setVisibility(View.GONE);
        vCursor2.setVisibility(View.GONE);
        vCursor3.setVisibility(View.GONE);
        vCursor4.setVisibility(View.GONE);
        vCursor5.setVisibility(View.GONE);
        vCursor6.setVisibility(View.GONE);
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        if (codes.size() == 0) {
            vLine1.setVisibility(View.VISIBLE);
            showCursorView(vCursor1);
        }
        if (codes.size() == 1) {
            vLine1.setVisibility(View.VISIBLE);
            vLine2.setVisibility(View.VISIBLE);
            showCursorView(vCursor2);
        }
        if (codes.size() == 2) {
            vLine1.setVisibility(View.VISIBLE);
            vLine2.setVisibility(View.VISIBLE);
            vLine3.setVisibility(View.VISIBLE);
            showCursorView(vCursor3);
        }
        if (codes.size() == 3) {
            vLine1.setVisibility(View.VISIBLE);
            vLine2.setVisibility(View.VISIBLE);
            vLine3.setVisibility(View.VISIBLE);
            vLine4.setVisibility(View.VISIBLE);
            showCursorView(vCursor4);
        }
        if (codes.size() == 4) {
            vLine1.setVisibility(View.VISIBLE);
            vLine2.setVisibility(View.VISIBLE);
            vLine3.setVisibility(View.VISIBLE);
            vLine4.setVisibility(View.VISIBLE);
            vLine5.setVisibility(View.VISIBLE);
            showCursorView(vCursor5);
        }
        if (codes.size() == 5) {
            vLine1.setVisibility(View.VISIBLE);
            vLine2.setVisibility(View.VISIBLE);
            vLine3.setVisibility(View.VISIBLE);
            vLine4.setVisibility(View.VISIBLE);
            vLine5.setVisibility(View.VISIBLE);
            vLine6.setVisibility(View.VISIBLE);
            showCursorView(vCursor6);
        }
        // Each redraw asks for focus back on the edit text, so key events keep arriving after a
        // change.
        requestEditFocus();
    }

    /**
     * Step evaluator: it returns the start color for the first half of each cycle and the end
     * color for the second half. With the 1000 ms duration, the cursor is solid for 500 ms and
     * clear for 500 ms instead of fading.
     */
    public class MyEvaluator implements TypeEvaluator {
        public static ChangeQuickRedirect changeQuickRedirect;

        MyEvaluator() {
        }

        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
            if (fraction <= 0.5f) {
                //fraction <=0.5f 显示
                return startValue;
            }
            //其余部分隐藏
            return endValue;
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(fraction), startValue, endValue}, this,
                    changeQuickRedirect, false, 25012, new Class[]{float.class, Object.class, Object.class});
            if (result.isSupported) {
                return result.result;
            }
            // The animator calls this overload; it casts the boxed values to Integer and delegates
            // to the typed one, so non-Integer values would throw ClassCastException.
            return evaluate(fraction, (Integer) startValue, (Integer) endValue);
        }
    }

    private void showCursorView(View vCursor) {
        if (PatchProxy.proxy(new Object[]{vCursor}, this, changeQuickRedirect, false, 25001,
                new Class[]{View.class}).isSupported) {
            return;
        }
        //显示闪烁的光标
        vCursor.setVisibility(View.VISIBLE);
        // Restarts forever until setLineAndvCursor cancels it on the next redraw or the view
        // detaches.
        valueAnimator = ObjectAnimator.ofInt(vCursor, "backgroundColor", visibleColor, Color.TRANSPARENT);
        valueAnimator.setDuration(1000);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        //设置估值器，使用自定义
        valueAnimator.setEvaluator(new MyEvaluator());
        valueAnimator.start();
    }

    /**
     * 获取输入的验证码
     */

    public String getPhoneCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25006, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Joins the entries in order. It returns "" when nothing is entered and fewer than six
        // characters when the code is incomplete.
        StringBuilder result = new StringBuilder();
        for (String cs : codes) {
            result.append(cs);
        }
        return result.toString();

    }

    /**
     * 隐藏验证码区域
     */
    public void hidePhoneCodeView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24997, new Class[0]).isSupported) {
            return;
        }
        // Resets the entry before hiding, and because view is this widget, the whole widget
        // disappears.
        showEmptyCode();
        view.setVisibility(GONE);
    }

    /**
     * 展示验证码区域
     */
    public void showPhoneCodeView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24998, new Class[0]).isSupported) {
            return;
        }
        // Only toggles visibility; the entries and the countdown are left as they are.
        view.setVisibility(VISIBLE);
    }

    /**
     * 展示清空后的空白验证码
     */
    public void showEmptyCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25002, new Class[0]).isSupported) {
            return;
        }
        String code1 = "";
        String code2 = "";
        String code3 = "";
        String code4 = "";
        String code5 = "";
        String code6 = "";
        tvCode1.setText(code1);
        tvCode2.setText(code2);
        tvCode3.setText(code3);
        tvCode4.setText(code4);
        tvCode5.setText(code5);
        tvCode6.setText(code6);
        vLine1.setVisibility(GONE);
        vLine2.setVisibility(GONE);
        vLine3.setVisibility(GONE);
        vLine4.setVisibility(GONE);
        vLine5.setVisibility(GONE);
        vLine6.setVisibility(GONE);
        codes.clear();
        etCode.setText("");
        setLineAndvCursor();
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the blink cancelled on detach, but not with six entries, where no cursor is
        // shown.
        if (valueAnimator != null && !valueAnimator.isStarted() && codes.size() < 6) {
            valueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The blink repeats forever, so it is cancelled here to stop it running while detached.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 验证码输入监听
     */
    public interface OnInputListener {

        /**
         * Called from callBack on every redraw that leaves fewer than six entries, including
         * deletions.
         */
        void onInput();

        /**
         * Receives the six joined characters. It can fire more than once for the same code,
         * because any later showCode with six entries repeats it, setVisibleColor for example.
         */
        void onSucess(String mPhoneCode);
    }

    private void callBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25003, new Class[0]).isSupported) {
            return;
        }
        if (null == onInputListener)
            return;
        if (codes.size() == 6)
            onInputListener.onSucess(getPhoneCode());
        else
            onInputListener.onInput();
    }

    /**
     * 重发验证码时间判断
     */

    public boolean isTimeOnTick() {
        // True while the latest tick had more than 2000 ms left: 59800 gives true, 1800 gives
        // false. Before the first tick timeMillis is 0, so the result is false.
        return timeMillis > 2000;
    }


    /**
     * 请求焦点
     */
    public void requestEditFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25000, new Class[0]).isSupported) {
            return;
        }
        if (null != etCode)
            etCode.requestFocus();
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25004, new Class[0]).isSupported) {
            return;
        }
        if (etCode != null) {
            CtripInputMethodManager.hideSoftInput(etCode);
        }
    }

    /**
     * 展示软键盘
     */
    public void showSoftInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25005, new Class[0]).isSupported) {
            return;
        }
        if (etCode != null) {
            // Hides first, then shows 100 ms later through a message posted on the edit text's
            // queue, so the show runs after the hide.
            hideSoftInput();
            etCode.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25011, new Class[0]).isSupported) {
                        return;
                    }
                    CtripInputMethodManager.showSoftInput(etCode);
                }
            }, 100);
        }
    }

    /**
     * 控件点击监听 
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25007,
                new Class[]{View.class}).isSupported) {
            return;
        }
        // Only the resend label registers this class as its listener. When no listener was set,
        // the click is ignored.
        if (null != onClickListener)
            onClickListener.onClick(view);
    }

    public void setVisibleColor(int visibleColorParam) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibleColorParam)}, this, changeQuickRedirect, false, 24994,
                new Class[]{int.class}).isSupported) {
            return;
        }
        // Resets the label to its initial text and enables it even while a countdown runs; the
        // next tick overwrites that. The final showCode builds a new cursor animator, so the blink
        // uses the new color.
        visibleColor = visibleColorParam;
        tvPhoneCodeResend.setText("获取验证码");
        tvPhoneCodeResend.setEnabled(true);
        if (visibleColor != Color.WHITE)
            tvPhoneCodeResend.setTextColor(Color.parseColor("#0086f6"));
        tvCode1.setTextColor(visibleColor);
        tvCode2.setTextColor(visibleColor);
        tvCode3.setTextColor(visibleColor);
        tvCode4.setTextColor(visibleColor);
        tvCode5.setTextColor(visibleColor);
        tvCode6.setTextColor(visibleColor);
        vLine1.setBackgroundColor(visibleColor);
        vLine2.setBackgroundColor(visibleColor);
        vLine3.setBackgroundColor(visibleColor);
        vLine4.setBackgroundColor(visibleColor);
        vLine5.setBackgroundColor(visibleColor);
        vLine6.setBackgroundColor(visibleColor);
        showCode();
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Only stores the listener. The layout itself is not made clickable, and only resend-label
        // clicks reach the listener, through onClick.
        onClickListener = listener;
    }
}

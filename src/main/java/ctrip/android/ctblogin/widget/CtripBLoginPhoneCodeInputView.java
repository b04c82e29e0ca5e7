/*
 * Drives a six-slot phone verification code entry with a countdown on its resend label. An
 * EditText with id et_code takes each keystroke or paste, empties itself at once, and moves the
 * characters into the codes list. showCode then copies codes into the six text slots, redraws the
 * underlines and the blinking cursor, and tells the OnInputListener whether the code is complete.
 * A 60-second TimeCount disables the resend label while it runs and re-enables it when it ends.
 * Clicks on that label go to the listener set through setOnClickListener.
 */
package ctrip.android.ctblogin.widget;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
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

import ctrip.android.ctblogin.R;
import ctrip.android.ctblogin.util.LoginSharkUtil;
import ctrip.foundation.imm.CtripInputMethodManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Inflates its layout into itself, so view is this RelativeLayout holding the inflated children,
 * and hiding view hides the whole widget.
 */
public class CtripBLoginPhoneCodeInputView extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private View.OnClickListener onClickListener;
    private OnInputListener onInputListener;
    private View view;
    private TextView tvPhoneCodeResend;
    /**
     * One single-character string per entered digit, in entry order. The input paths never let it
     * grow past six entries.
     */
    private List<String> codes = new ArrayList<>();
    private TimeCount time;
    private TextView tvCode1;
    private TextView tvCode2;
    private TextView tvCode3;
    private TextView tvCode4;
    private TextView tvCode5;
    private TextView tvCode6;
    private View vLine1;
    private View vLine2;
    private View vLine3;
    private View vLine4;
    private View vLine5;
    private View vLine6;
    private View vCursor1;
    private View vCursor2;
    private View vCursor3;
    private View vCursor4;
    private View vCursor5;
    private View vCursor6;
    private EditText etCode;
    /**
     * Last millisUntilFinished reported by TimeCount.onTick. Only that method writes it, so it
     * keeps its final value after the countdown ends or is cancelled.
     */
    private long timeMillis = 0;
    /**
     * Holds a color resource id, not a color value. Each use resolves it through
     * getResources().getColor.
     */
    private int visibleColor = R.color.login_102247;
    /**
     * The single blinking-cursor animator. Each redraw replaces it, and it is cancelled when the
     * view is hidden or detached.
     */
    private ObjectAnimator valueAnimator;

    public CtripBLoginPhoneCodeInputView(Context context) {
        super(context);
        this.context = context;
        // loadView must run after context is stored, because inflation uses it.
        loadView();
    }

    public CtripBLoginPhoneCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadView();
    }

    private void initView() {
        tvPhoneCodeResend = view.findViewById(R.id.tvPhoneCodeResend);
        tvPhoneCodeResend.setText("获取验证码");
        tvPhoneCodeResend.setTextColor(getResources().getColor(visibleColor));
        tvPhoneCodeResend.setEnabled(true);
        // The timer is created here but only runs once restartTime(true) is called.
        time = new TimeCount(60 * 1000, 1000);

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
        // Long-click stays enabled on the input so the user can paste a whole code;
        // afterTextChanged handles pasted text.
        etCode.setLongClickable(true);
        tvPhoneCodeResend.setOnClickListener(this);
    }


    private void loadView() {
        int layoutId = R.layout.common_b_login_operation_phone_code_view;
        view = LayoutInflater.from(context).inflate(layoutId, this);
        // initView has to run before initEvent, because initEvent calls showCode, which uses the
        // text slots, lines and cursor views found here.
        initView();
        initEvent();
    }

    private void setLineAndvCursor() {
        vLine1.setVisibility(GONE);
        vLine2.setVisibility(GONE);
        vLine3.setVisibility(GONE);
        vLine4.setVisibility(GONE);
        vLine5.setVisibility(GONE);
        vLine6.setVisibility(GONE);
        vCursor1.setVisibility(GONE);
        vCursor2.setVisibility(GONE);
        vCursor3.setVisibility(GONE);
        vCursor4.setVisibility(GONE);
        vCursor5.setVisibility(GONE);
        vCursor6.setVisibility(GONE);

        // Cancelling the old animator before showCursorView makes a new one, so only one cursor
        // blinks at a time.
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }

        if (codes.size() == 0) {
            vLine1.setVisibility(VISIBLE);
            showCursorView(vCursor1);
        }

        if (codes.size() == 1) {
            vLine1.setVisibility(VISIBLE);
            vLine2.setVisibility(VISIBLE);
            showCursorView(vCursor2);
        }
        if (codes.size() == 2) {
            vLine1.setVisibility(VISIBLE);
            vLine2.setVisibility(VISIBLE);
            vLine3.setVisibility(VISIBLE);
            showCursorView(vCursor3);
        }

        if (codes.size() == 3) {
            vLine1.setVisibility(VISIBLE);
            vLine2.setVisibility(VISIBLE);
            vLine3.setVisibility(VISIBLE);
            vLine4.setVisibility(VISIBLE);
            showCursorView(vCursor4);
        }

        if (codes.size() == 4) {
            vLine1.setVisibility(VISIBLE);
            vLine2.setVisibility(VISIBLE);
            vLine3.setVisibility(VISIBLE);
            vLine4.setVisibility(VISIBLE);
            vLine5.setVisibility(VISIBLE);
            showCursorView(vCursor5);
        }

        if (codes.size() == 5) {
            vLine1.setVisibility(VISIBLE);
            vLine2.setVisibility(VISIBLE);
            vLine3.setVisibility(VISIBLE);
            vLine4.setVisibility(VISIBLE);
            vLine5.setVisibility(VISIBLE);
            vLine6.setVisibility(VISIBLE);
            showCursorView(vCursor6);
        }

        requestEditFocus();
    }

    /**
     * Slots beyond codes.size() get an empty string, so slots left over from a longer earlier
     * entry are cleared after a delete.
     */
    private void showCode() {
        String code1 = "";
        String code2 = "";
        String code3 = "";
        String code4 = "";
        String code5 = "";
        String code6 = "";

        if (codes.size() >= 1) {
            code1 = codes.get(0);
        }

        if (codes.size() >= 2) {
            code2 = codes.get(1);
        }

        if (codes.size() >= 3) {
            code3 = codes.get(2);
        }

        if (codes.size() >= 4) {
            code4 = codes.get(3);
        }

        if (codes.size() >= 5) {
            code5 = codes.get(4);
        }

        if (codes.size() >= 6) {
            code6 = codes.get(5);
        }

        tvCode1.setText(code1);
        tvCode2.setText(code2);
        tvCode3.setText(code3);
        tvCode4.setText(code4);
        tvCode5.setText(code5);
        tvCode6.setText(code6);

        setLineAndvCursor();

        // The listener is still null during the first showCode call from the constructor, so
        // callBack does nothing then.
        callBack();
    }

    /**
     * Reports every change. When six digits are present it calls onSucess with the joined code,
     * otherwise onInput. For example, entering the sixth digit calls onSucess("123456") if the
     * digits were 1 to 6.
     */
    private void callBack() {
        if (onInputListener == null) {
            return;
        }

        if (codes.size() == 6) {
            onInputListener.onSucess(getPhoneCode());
        } else {
            onInputListener.onInput();
        }
    }

    /**
     * True while the last recorded tick had more than two seconds left. For example, a tick at
     * 45000 ms gives true and a tick at 1500 ms gives false.
     */
    public boolean isTimeOnTick() {
        return timeMillis > 2000;
    }

    public String getPhoneCode() {
        StringBuilder sb = new StringBuilder();
        for (String code : codes) {
            sb.append(code);
        }
        return sb.toString();
    }

    /**
     * showEmptyCode builds a fresh cursor animator through setLineAndvCursor, so it is cancelled
     * after the view is hidden. The field keeps it so that showPhoneCodeView can start it again.
     */
    public void hidePhoneCodeView() {
        showEmptyCode();
        view.setVisibility(View.GONE);
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    public void showPhoneCodeView() {
        view.setVisibility(View.VISIBLE);
        if (valueAnimator != null && !valueAnimator.isStarted()) {
            valueAnimator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the cursor blink that onDetachedFromWindow cancelled, but only while the widget
        // is shown.
        if (valueAnimator != null && !valueAnimator.isStarted() && view.getVisibility() == View.VISIBLE) {
            valueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Passing true starts the 60-second countdown from the beginning. Passing false stops it and
     * re-enables the label with the resend text. TimeCount.onFinish uses the false path.
     */
    public void restartTime(boolean isTimeOnTick) {
        if (isTimeOnTick) {
            if (time != null) {
                time.start();
            }
        } else {
            if (time != null) {
                time.cancel();
            }
            tvPhoneCodeResend.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_RESEND2, "重新发送"));
            tvPhoneCodeResend.setEnabled(true);
        }
    }

    /**
     * Keeps the listener instead of passing it to the parent view. It then runs only through
     * onClick, which is registered only on tvPhoneCodeResend, so taps elsewhere on the widget do
     * not reach it.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }

    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            restartTime(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The label shows whole seconds with the remainder dropped. For example, 59600 ms
            // displays as 59.
            timeMillis = millisUntilFinished;
            String buff = String.format(
                    LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_RESEND1, "%1$s 秒后重新发送"),
                    millisUntilFinished / 1000);
            tvPhoneCodeResend.setText(buff);
            // Disabling the label blocks repeat requests until onFinish or restartTime(false)
            // enables it again.
            tvPhoneCodeResend.setEnabled(false);
        }
    }


    public void initEvent() {
        showCode();

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the EditText calls this watcher again with empty text, and the length
                // check makes that second call do nothing.
                if (s != null && s.length() > 0) {
                    etCode.setText("");
                    // When six digits are already entered, further typed or pasted text is thrown
                    // away.
                    if (codes.size() < 6) {
                        String text = s.toString().trim();
                        // Pasted text of six or more characters replaces the whole list with one
                        // entry for each of its first six characters. One entry is dropped from the
                        // front when the split gives more than six.
                        if (text.length() >= 6) {
                            List<String> asList = Arrays.asList(text.substring(0, 6).split(""));
                            codes = new ArrayList<>(asList);
                            if (codes != null && codes.size() > 6) {
                                codes.remove(0);
                            }
                        } else {
                            // Short input is appended character by character and stops at six. For
                            // example, with four digits entered, pasting "789" adds only "7" and
                            // "8".
                            for (int i = 0; i < text.length() && codes.size() < 6; i++) {
                                codes.add(String.valueOf(text.charAt(i)));
                            }
                        }
                        showCode();
                    }
                }
            }
        });

        etCode.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (codes != null) {
                    // Only the key-down of delete removes the last digit, so one press removes
                    // exactly one entry. When codes is empty the method returns false and the key
                    // gets its default handling.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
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

        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && etCode != null) {
                    hideSoftInput();
                }
            }
        });
    }

    /**
     * 显示光标动画
     *
     * @param curView 光标视图
     */
    private void showCursorView(View curView) {
        // Blinks by switching the background between the visible color and transparent over a
        // cycle of one second that repeats without end.
        curView.setVisibility(VISIBLE);

        valueAnimator = ObjectAnimator.ofInt(curView, "backgroundColor", getResources().getColor(visibleColor), getResources().getColor(android.R.color.transparent));
        valueAnimator.setDuration(1000);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setEvaluator(new MyEvaluator());
        valueAnimator.start();
    }

    /**
     * 前半段返回起始值，后半段返回结束值
     */
    public class MyEvaluator implements TypeEvaluator<Integer> {
        MyEvaluator() {
        }

        @Override
        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
            if (fraction <= 0.5f) {
                return (Integer) startValue;
            }
            return (Integer) endValue;
        }
    }


    /**
     * Set this after construction. Every later showCode call, including the one from
     * setVisibleColor, reports through it.
     */
    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public interface OnInputListener {
        void onInput();

        void onSucess(String phoneCode);
    }

    /**
     * 清空所有输入框内的内容
     */
    public void showEmptyCode() {
        tvCode1.setText("");
        tvCode2.setText("");
        tvCode3.setText("");
        tvCode4.setText("");
        tvCode5.setText("");
        tvCode6.setText("");

        vLine1.setVisibility(GONE);
        vLine2.setVisibility(GONE);
        vLine3.setVisibility(GONE);
        vLine4.setVisibility(GONE);
        vLine5.setVisibility(GONE);
        vLine6.setVisibility(GONE);

        // codes is cleared before setLineAndvCursor, so the first line and the first cursor are
        // the ones shown.
        codes.clear();

        // Clearing the EditText with empty text does not trigger the watcher's non-empty path.
        etCode.setText("");

        setLineAndvCursor();
    }

    /**
     * 请求焦点
     */
    public void requestEditFocus() {
        if (etCode != null) {
            etCode.requestFocus();
        }
    }


    public void showSoftInput() {
        if (etCode != null) {
            // Hides the keyboard first and shows it again 100 ms later through a posted runnable
            // on the EditText.
            hideSoftInput();
            etCode.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CtripInputMethodManager.showSoftInput(etCode);
                }
            }, 100);
        }
    }


    public void hideSoftInput() {
        if (etCode != null) {
            CtripInputMethodManager.hideSoftInput(etCode);
        }
    }

    /**
     * Expects a color resource id. It resets the resend label and recolors the slots and lines.
     * The closing showCode rebuilds the cursor animator, so the cursor also blinks in the new
     * color.
     */
    public void setVisibleColor(int visibleColor) {
        this.visibleColor = visibleColor;
        tvPhoneCodeResend.setText("获取验证码");
        tvPhoneCodeResend.setEnabled(true);

        tvCode1.setTextColor(getResources().getColor(this.visibleColor));
        tvCode2.setTextColor(getResources().getColor(this.visibleColor));
        tvCode3.setTextColor(getResources().getColor(this.visibleColor));
        tvCode4.setTextColor(getResources().getColor(this.visibleColor));
        tvCode5.setTextColor(getResources().getColor(this.visibleColor));
        tvCode6.setTextColor(getResources().getColor(this.visibleColor));

        vLine1.setBackgroundColor(getResources().getColor(this.visibleColor));
        vLine2.setBackgroundColor(getResources().getColor(this.visibleColor));
        vLine3.setBackgroundColor(getResources().getColor(this.visibleColor));
        vLine4.setBackgroundColor(getResources().getColor(this.visibleColor));
        vLine5.setBackgroundColor(getResources().getColor(this.visibleColor));
        vLine6.setBackgroundColor(getResources().getColor(this.visibleColor));

        showCode();
    }
}

/*
 * An EditText that shows a gray clear icon in its right compound slot while it has focus and holds
 * text, and empties the field when that icon's area is tapped. The view is its own focus listener
 * and text watcher, so focus changes and edits both toggle the icon through setClearIconVisible.
 * The touch handler then reads that slot to decide whether the icon is shown. The IMTextUtils
 * input filter is also added, and a short horizontal shake animation is offered.
 */
package com.ctrip.dorlevio.kit.view.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.utils.IMTextUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 自带一键清除内容的EditText
 */
public class ClearWriteEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 删除按钮的引用
    private Drawable mClearDrawable;

    /**
     * 抖动动画
     * @param counts 抖动次数
     */
    public static Animation shakeAnimation(int counts) {
        // A static method, so the patch check passes a null instance.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(counts)}, null, changeQuickRedirect, true, 3101, new Class[]{Integer.TYPE});
        if (result.isSupported) {
            return (Animation) result.result;
        }
        // Moves 10 pixels to the right and back; CycleInterpolator repeats this counts times
        // within 500 ms, so 3 gives three shakes of about 167 ms each.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(500);
        return translateAnimation;
    }

    public ClearWriteEditText(Context context) {
        this(context, null);
    }

    public ClearWriteEditText(Context context, AttributeSet attrs) {
        // 这里是让它使用系统默认的风格
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearWriteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3095, new Class[0]).isSupported) {
            return;
        }
        // 使用默认的清除图标
        mClearDrawable = getResources().getDrawable(R.drawable.dorlevio_edit_text_clear);
        // SRC_ATOP keeps the icon's shape and alpha but paints it in the gray 0xFF9B9B9B.
        mClearDrawable.setColorFilter(0xFF9B9B9B,PorterDuff.Mode.SRC_ATOP);//可以微调图标的颜色
        // setCompoundDrawables uses the drawable's own bounds, so without them the icon would draw
        // at zero size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
        IMTextUtils.addInputFilter(this);
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件 当我们按下的位置 在 EditText的宽度 -
     * 图标到控件右边的间距 - 图标的宽度 和 EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向就没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3098, new Class[]{MotionEvent.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only ACTION_UP counts, and only x is tested. With width 600, paddingRight 20 and icon
        // 48, taps between x 532 and 580 clear. Checking slot 2 means a hidden icon's area never
        // clears. The event still goes to super.
        if (getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP && event.getX() > ((float) (getWidth() - getPaddingRight() - mClearDrawable.getIntrinsicWidth())) && event.getX() < ((float) (getWidth() - getPaddingRight()))) {
            setText("");
        }
        return super.onTouchEvent(event);
    }

    // 当开始和结束EditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3099, new Class[]{View.class, Boolean.TYPE}).isSupported) {
            return;
        }
        // The icon appears only when the field has both focus and text; losing focus always hides
        // it.
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    // 当输入结束后判断是否显示清除图标
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 3096, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}).isSupported) {
            return;
        }
        // Runs on every change, including setText from code and the clearing in onTouchEvent,
        // where a length of 0 hides the icon again.
        setClearIconVisible(s.length() > 0);
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    public void afterTextChanged(Editable s) {
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    public void setClearIconVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3097, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        // Only the right slot changes; the left, top and bottom drawables are put back as they
        // were.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], visible ? mClearDrawable : null, getCompoundDrawables()[3]);
    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3100, new Class[0]).isSupported) {
            return;
        }
        // Three cycles, using the 500 ms animation from shakeAnimation.
        this.startAnimation(shakeAnimation(3));
    }

    public Drawable getClearDrawable() {
        return this.mClearDrawable;
    }

    public void setClearDrawable(Drawable drawable) {
        // A replacement drawable gets no tint or bounds here, and it appears only at the next
        // setClearIconVisible(true).
        this.mClearDrawable = drawable;
    }
}

/*
 * An EditText whose three constructors each call init. init passes the view to
 * InputFilterUtil.addInputFilter, so filtering is in place once construction finishes. Both init
 * and the setText override check PatchProxy.proxy first and skip their body when it reports the
 * call as supported.
 */
package com.ctrip.dorlevio.kit.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.basebusiness.utils.InputFilterUtil;

/**
 * 通过 InputFilterUtil 添加输入过滤
 */
@SuppressLint("AppCompatCustomView")
public class IMEditText extends EditText {
    public static ChangeQuickRedirect changeQuickRedirect;

    public IMEditText(Context context) {
        super(context);
        init();
    }

    public IMEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IMEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3115, new Class[0]).isSupported) {
            return;
        }
        // This runs after the superclass constructor, so any text set from XML attributes was
        // assigned before this call.
        InputFilterUtil.addInputFilter(this);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (PatchProxy.proxy(new Object[]{text, type}, this, changeQuickRedirect, false, 3116, new Class[]{CharSequence.class, TextView.BufferType.class}).isSupported) {
            return;
        }
        // Apart from the proxy check, this is the plain TextView behaviour.
        super.setText(text, type);
    }
}

/*
 * LinearLayout that inflates R.layout.dorlevio_recycler_item_footer_drag_sort_tip from any of its
 * three constructors and adds the result as a child. The same params object, full width, content
 * height and centered gravity, is set on both this view and the child. Because the child is
 * inflated with no parent, these params replace the ones from its layout file. The class has no
 * state or behavior beyond this setup.
 */
package com.ctrip.dorlevio.kit.view.widget.customrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ctrip.dorlevio.kit.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecyclerViewFooterDragTip extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecyclerViewFooterDragTip(Context context) {
        super(context);
        initView(context);
    }

    public RecyclerViewFooterDragTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecyclerViewFooterDragTip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3588, new Class[]{Context.class}).isSupported) {
            return;
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        LinearLayout voiceMsgOpen = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dorlevio_recycler_item_footer_drag_sort_tip, null);
        addView(voiceMsgOpen);
        voiceMsgOpen.setLayoutParams(params);
    }
}

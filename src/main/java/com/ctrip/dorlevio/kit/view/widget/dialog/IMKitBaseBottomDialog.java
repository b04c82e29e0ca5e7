/*
 * Base for dialogs that slide up from the bottom of the screen at full width. Subclasses shape the
 * dialog by overriding height, topMargin and onKeyBack. onCreate reads the first two once to set
 * window size and top padding, and the key listener installed at the end of onCreate consults
 * onKeyBack. A tap on the content frame outside any child that consumes it dismisses the dialog.
 */
package com.ctrip.dorlevio.kit.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ctrip.dorlevio.kit.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class IMKitBaseBottomDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept for subclasses; set once in the constructor.
     */
    protected Context mContext;

    public IMKitBaseBottomDialog(@NonNull Context context) {
        super(context, R.style.imkitBottomDialog);
        this.mContext = context;
    }

    /**
     * Read once in onCreate, so later changes to the returned value do not resize a dialog that is
     * already created.
     */
    public int height() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Becomes top padding on the content frame, leaving a gap that still counts as part of the
     * frame for the dismiss tap.
     */
    public int topMargin() {
        return 0;
    }

    /**
     * 返回键（非重复）按下时回调
     * 返回 true 表示消费该事件，弹窗不会因返回键而关闭
     *
     * @return 是否消费返回键事件
     */
    public boolean onKeyBack() {
        return false;
    }

    private void setOnKeyListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3679, new Class[0]).isSupported) {
            return;
        }
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 3681, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class});
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // Only the first back event of a press goes to onKeyBack; repeats and other keys
                // return false and fall through to the default dialog handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return onKeyBack();
                }
                return false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3678, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.imkitBottomDialogAnim);
        // A tap on the content frame itself, including the top-padding gap, dismisses the dialog;
        // clicks consumed by child views never reach this listener.
        View v = window.getDecorView().findViewById(android.R.id.content);
        if (v != null) {
            v.setPadding(0, topMargin(), 0, 0);
            v.setOnClickListener(view -> {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3680, new Class[]{View.class}).isSupported) {
                    return;
                }
                dismiss();
            });
        }

        WindowManager.LayoutParams p = window.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height comes from height(), WRAP_CONTENT unless a subclass overrides it.
        p.height = height();
        window.setAttributes(p);
        setOnKeyListener();
    }

}

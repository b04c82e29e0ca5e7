/*
 * Chat text field that behaves as an AppCompatEditText with the input filters that
 * IMTextUtils.addInputFilter installs. Both constructors install them through init.
 * onMenuItemClick always returns false, leaving the item unhandled.
 */
package com.ctrip.dorlevio.kit.view.widget.chatedittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;

import com.ctrip.dorlevio.kit.utils.IMTextUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChatEditText extends AppCompatEditText implements MenuItem.OnMenuItemClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean sOnTextContextMenuItemWorks;

    private Context mContext;

    public interface OnCTChatMessagePausedListener{
    }

    private OnCTChatMessagePausedListener pausedListener;

    public OnCTChatMessagePausedListener getPausedListener() {
        return pausedListener;
    }


    public ChatEditText(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Runs after mContext is set in each constructor, so the filters are in place before the view
     * is used.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3396, new Class[0]).isSupported) {
            return;
        }

        IMTextUtils.addInputFilter(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}

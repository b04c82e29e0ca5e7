/*
 * A layout for a password-retrieval dialog, with an optional title and three tappable text items:
 * first, last and cancel. Each tap on those items goes to one listener that the caller supplies
 * through setOnClickListener. The text setters only replace the layout's default text when they
 * are given a non-empty string. The title row is hidden unless setTitle is given text.
 */
package ctrip.android.view.baselogin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.login.R;
import ctrip.foundation.util.StringUtil;

public class LoginGetPasswordCustomerDialog extends RelativeLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Root returned by inflate; because the layout is inflated with attachToRoot true, this is the
     * widget itself, with the layout's children added to it.
     */
    private View view;
    private OnClickListener onClickListener;
    private TextView firstTx;
    private TextView lastTx;
    private TextView cancelTx;
    private TextView dlgTitle;

    public LoginGetPasswordCustomerDialog(Context context) {
        this(context, null);
    }

    public LoginGetPasswordCustomerDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginGetPasswordCustomerDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.view = LayoutInflater.from(context).inflate(R.layout.common_get_password_dialog_layout, this, true);
        dlgTitle = (TextView) view.findViewById(R.id.get_password_title_text);
        firstTx = (TextView) this.view.findViewById(R.id.first_tx);
        lastTx = (TextView) this.view.findViewById(R.id.last_tx);
        cancelTx = (TextView) this.view.findViewById(R.id.cancel_tx);
        // All three items share this widget as their listener, so onClick receives whichever
        // TextView was tapped, and the caller's listener tells them apart by its id.
        firstTx.setOnClickListener(this);
        lastTx.setOnClickListener(this);
        cancelTx.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When a Robust patch takes over this method, isSupported is true and the original body is
        // skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25019, new Class[]{View.class}).isSupported) {
            return;
        }
        // Taps that arrive before any listener has been set are dropped.
        if (this.onClickListener != null) {
            this.onClickListener.onClick(v);
        }
    }

    public void setCancelTx(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 25018, new Class[]{String.class}).isSupported) {
            return;
        }
        // A null or empty title keeps the button's current text, whether that is the layout
        // default or an earlier value.
        if (!StringUtil.emptyOrNull(title)) {
            this.cancelTx.setText(title);
        }
    }

    public void setFirstTx(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 25016, new Class[]{String.class}).isSupported) {
            return;
        }
        if (!StringUtil.emptyOrNull(title)) {
            this.firstTx.setText(title);
        }
    }

    public void setLastTx(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 25017, new Class[]{String.class}).isSupported) {
            return;
        }
        if (!StringUtil.emptyOrNull(content)) {
            this.lastTx.setText(content);
        }
    }

    /**
     * Stores the listener for the three items instead of calling super, so this method never
     * registers a listener on the widget itself.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 25015, new Class[]{String.class}).isSupported) {
            return;
        }
        // Hiding first makes an empty title clear an earlier one; for example, setTitle("A")
        // followed by setTitle("") leaves the title GONE.
        this.dlgTitle.setVisibility(View.GONE);
        if (!StringUtil.emptyOrNull(title)) {
            this.dlgTitle.setVisibility(View.VISIBLE);
            this.dlgTitle.setText(title);
        }
    }
}

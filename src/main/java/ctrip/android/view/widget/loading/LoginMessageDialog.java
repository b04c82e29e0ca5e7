/*
 * Builds a non-cancelable message dialog with an optional title, a scrollable message, and
 * positive and negative buttons. The isVerticalButtons flag picks one of two layouts. Instances
 * come only from the newInstance factories, and the setters return this so calls can be chained
 * before show(). The title and message start hidden and each setter reveals its view, while the
 * buttons keep the layout's visibility until they are hidden or given text. A button click asks
 * the OnMessageDialogListener first and dismisses only when no listener is set or the listener
 * returns false. Most methods first let PatchProxy take the call and return its result instead.
 */
package ctrip.android.view.widget.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.R;

public class LoginMessageDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static interface OnMessageDialogListener {
        // return true if don't want to dismiss the dialog
        public boolean onClickPositive(LoginMessageDialog dialog);
        /**
         * Reached through onClickNegative from the negative button; the return rule above applies
         * here too.
         */
        public boolean onClickNegative(LoginMessageDialog dialog);
    }

    /**
     * When null, every button click simply dismisses the dialog.
     */
    private OnMessageDialogListener _wListener;
    private TextView _tvTitle, _tvMessage;
    private TextView _btnPositive, _btnNegative;

    /**
     * Delegates with false, so this factory always gives horizontal buttons.
     */
    public static LoginMessageDialog newInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 27320, new Class[]{Context.class});
        if(result.isSupported){
            return (LoginMessageDialog) result.result;

        }
        return newInstance(context, false);
    }

    public static LoginMessageDialog newInstance(Context context, boolean isVerticalButtons) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Byte(isVerticalButtons ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 27321, new Class[]{Context.class, boolean.class});
        if(result.isSupported){
            return (LoginMessageDialog) result.result;

        }
        return new LoginMessageDialog(context, isVerticalButtons);
    }

    /**
     * Private so that instances come from newInstance. The window background is transparent so
     * only the layout draws, and since the back key and outside touches never close the dialog, a
     * button or a direct dismiss() is the way out.
     */
    private LoginMessageDialog(Context context, boolean isVerticalButtons) {
        super(context, R.style.login_base_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(isVerticalButtons ? R.layout.login_base_view_message_dialog_vertical_buttons : R.layout.login_base_view_message_dialog);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        _tvTitle = (TextView)findViewById(R.id.tv_title);
        // Hidden until setTitle runs; GONE means a dialog without a title leaves no empty title
        // area.
        _tvTitle.setVisibility(View.GONE);

        _tvMessage = (TextView)findViewById(R.id.tv_message);
        // Stays hidden until one of the setMessage variants reveals it.
        _tvMessage.setVisibility(View.GONE);
        _tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance()); //实现文本滚动

        _btnPositive = (TextView)findViewById(R.id.btn_positive);
        _btnNegative = (TextView)findViewById(R.id.btn_negative);

        // Clicks route through the public onClickPositive and onClickNegative, so calling those
        // directly acts the same as a tap.
        _btnPositive.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27334, new Class[]{View.class}).isSupported){
                    return;
                }
                onClickPositive(v);
            }
        });
        _btnNegative.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27335, new Class[]{View.class}).isSupported){
                    return;
                }
                onClickNegative(v);
            }
        });

    }

    public void onClickNegative(View v) {
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27332, new Class[]{View.class}).isSupported){
            return;
        }
        // A listener returning true keeps the dialog showing; false, or no listener at all,
        // dismisses it.
        if(_wListener != null && _wListener.onClickNegative(this)) {
            return;
        }
        dismiss();
    }

    public void onClickPositive(View v) {
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27333, new Class[]{View.class}).isSupported){
            return;
        }
        // Same rule as onClickNegative, using the listener's positive callback.
        if(_wListener != null && _wListener.onClickPositive(this)) {
            return;
        }
        dismiss();
    }

    public LoginMessageDialog setListener(OnMessageDialogListener listener) {
        _wListener = listener;
        return this;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button frees its space in the layout.
     */
    public LoginMessageDialog setPositiveButtonHidden(boolean hidden) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27329, new Class[]{boolean.class});
        if(result.isSupported){
            return (LoginMessageDialog) result.result;

        }
        _btnPositive.setVisibility(hidden ? View.GONE : View.VISIBLE);
        return this;
    }

    public LoginMessageDialog setNegativeButtonHidden(boolean hidden) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27328, new Class[]{boolean.class});
        if(result.isSupported){
            return (LoginMessageDialog) result.result;

        }
        _btnNegative.setVisibility(hidden ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * This is an overload, not an override: a non-String CharSequence still reaches
     * Dialog.setTitle and never touches tv_title. The title view is shown even for null or empty
     * text.
     */
    public LoginMessageDialog setTitle(String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 27322, new Class[]{String.class});
        if(result.isSupported){
            return (LoginMessageDialog) result.result;

        }
        if(_tvTitle != null) {
            _tvTitle.setVisibility(View.VISIBLE);
            _tvTitle.setText(title);
        }
        return this;
    }

    public LoginMessageDialog setMessage(String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 27324, new Class[]{String.class});
        if(result.isSupported){
            return (LoginMessageDialog) result.result;

        }
        if(_tvMessage != null) {
            _tvMessage.setVisibility(View.VISIBLE);
            // The string is parsed as HTML, so "<b>Hi</b>" renders bold and a literal < must be
            // escaped; null clears the text but leaves the view visible.
            _tvMessage.setText(message == null ? null : Html.fromHtml(message));
        }
        return this;
    }

    public LoginMessageDialog setMessage(SpannableString message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 27325, new Class[]{SpannableString.class});
        if(result.isSupported){
            return (LoginMessageDialog) result.result;

        }
        if(_tvMessage != null) {
            _tvMessage.setVisibility(View.VISIBLE);
            // Spans are kept as given, with no HTML parsing.
            _tvMessage.setText(message == null ? null : message);
        }
        return this;
    }

    public LoginMessageDialog setMessageAndLeft(String message){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 27326, new Class[]{String.class});
        if(result.isSupported){
            return (LoginMessageDialog) result.result;

        }
        if(_tvMessage != null) {
            _tvMessage.setVisibility(View.VISIBLE);
            // Replaces the TextView's whole gravity with START; the change persists for any later
            // setMessage call on this dialog.
            _tvMessage.setGravity(Gravity.START);
            _tvMessage.setText(message == null ? null :Html.fromHtml(message));
        }
        return this;
    }

    public LoginMessageDialog setMessageAndLeft(SpannableString message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 27327, new Class[]{SpannableString.class});
        if(result.isSupported){
            return (LoginMessageDialog) result.result;

        }
        if(_tvMessage != null) {
            _tvMessage.setVisibility(View.VISIBLE);
            _tvMessage.setGravity(Gravity.START);
            _tvMessage.setText(message == null ? null : message);
        }
        return this;
    }

    /**
     * The argument is set as literal text, with no HTML parsing and no resource lookup; null or
     * empty returns early without revealing the message view.
     */
    public LoginMessageDialog setMessageResIDAndLeft(String stringID) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stringID}, this, changeQuickRedirect, false, 27323, new Class[]{String.class});
        if(result.isSupported){
            return (LoginMessageDialog) result.result;

        }
        if (TextUtils.isEmpty(stringID)) {
            return this;
        }
        if(_tvMessage != null) {
            _tvMessage.setVisibility(View.VISIBLE);
            _tvMessage.setGravity(Gravity.START);
            _tvMessage.setText(stringID);
        }
        return this;
    }



    /**
     * Setting text also unhides the button, undoing an earlier setPositiveButtonHidden(true).
     */
    public LoginMessageDialog setPositiveText(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 27331, new Class[]{String.class});
        if(result.isSupported){
            return (LoginMessageDialog) result.result;

        }
        if(_btnPositive != null) {
            setPositiveButtonHidden(false);
            _btnPositive.setText(text);
        }
        return this;
    }

    /**
     * Mirrors setPositiveText for the negative button, unhiding it before setting the label.
     */
    public LoginMessageDialog setNegativeText(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 27330, new Class[]{String.class});
        if(result.isSupported){
            return (LoginMessageDialog) result.result;

        }
        if(_btnNegative != null) {
            setNegativeButtonHidden(false);
            _btnNegative.setText(text);
        }
        return this;
    }

}

/*
 * Shows a modal loading dialog whose only content is a LoginLoadingView sized from two dimension
 * resources. Builder collects the context, style, cancel listener and cancelable flag. create()
 * then applies them in this order: cancelable flag, listener, style, and finally the content view,
 * so the view already has its animation chosen before it is attached. show() starts the view's
 * animation and dismiss() cancels it, and a tap on the view's close icon routes back to dismiss().
 * Most methods first let PatchProxy take the call and, when it reports the call as supported,
 * return without running their own body.
 */
package ctrip.android.view.widget.loading;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.R;

public class LoginLoadingDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LoginLoadingView loadingView;
    private boolean mCancelable;

    /**
     * Fields keep Java defaults until set: a null style leaves the view's Blue default, a null
     * listener means none, and cancelable starts false.
     */
    public static class Builder  {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context mContext;
        private LoginLoadingView.LoginLoadingViewStyle mStyle;
        private DialogInterface.OnCancelListener mOnCancelListener;
        private boolean isCancelable;
        public Builder(Context context){
            mContext = context;
        }
        public Builder setStyle(LoginLoadingView.LoginLoadingViewStyle style){
            mStyle = style;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancel) {
            this.mOnCancelListener = onCancel;
            return this;
        }

        public Builder setCancelable(boolean cancel) {
            this.isCancelable = cancel;
            return this;
        }

        /**
         * setStyle and setContentView both use loadingView, which init already built in the
         * constructor; the style is loaded before the view is attached to the window.
         */
        public LoginLoadingDialog create(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27306, new Class[0]);
            if(result.isSupported){
                return (LoginLoadingDialog) result.result;
            }
            LoginLoadingDialog cd = new LoginLoadingDialog(mContext);
            cd.setCancelable(isCancelable);
            cd.setOnCancelListener(mOnCancelListener);
            cd.setStyle(mStyle);
            cd.setContentView();
            return cd;
        }

        /**
         * Returns the shown dialog so the caller can keep it and dismiss it later.
         */
        public LoginLoadingDialog show(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27307, new Class[0]);
            if(result.isSupported){
                return (LoginLoadingDialog) result.result;
            }
            LoginLoadingDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    public LoginLoadingDialog(Context context){
        this(context,false, null);
    }
    /**
     * The window background is made transparent and outside touches never cancel; init runs last
     * so it reads the cancelable flag stored just before.
     */
    public LoginLoadingDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, R.style.common_progress_dialog);
        getWindow().setBackgroundDrawableResource(R.color.login_transparent);
        this.mCancelable = cancelable;
        setOnCancelListener(cancelListener);
        setCanceledOnTouchOutside(false);
        init(context);
    }

    /**
     * Builds the view in code, so it reads no XML attributes and loads no animation until setStyle
     * runs; its close icon's callback is wired to this dialog's dismiss().
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 27299, new Class[]{Context.class}).isSupported) {
            return;
        }
        loadingView = new LoginLoadingView(context);
        // Uses the same container dimensions that show() later applies to the window itself.
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.login_loading_container_h);
        int width = getContext().getResources().getDimensionPixelSize(R.dimen.login_loading_container_w);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(width, height);
        loadingView.setLayoutParams(layoutParams);
        loadingView.setCancelable(mCancelable);
        loadingView.setOnDismissLitenter(new LoginLoadingView.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if(PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 27305, new Class[0]).isSupported){
                    return;
                }
                dismiss();

            }
        });
    }

    /**
     * Private and parameterless, so it overrides none of Dialog's setContentView overloads; it
     * hands loadingView to setContentView(View). The public constructors never call it, only
     * Builder.create does.
     */
    private void setContentView() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27301, new Class[0]).isSupported){
            return;
        }
        setContentView(loadingView);
    }
    private void setStyle(LoginLoadingView.LoginLoadingViewStyle aStyle){
        if(PatchProxy.proxy(new Object[]{aStyle}, this,changeQuickRedirect, false, 27300, new Class[]{LoginLoadingView.LoginLoadingViewStyle.class}).isSupported){
            return;
        }
        loadingView.initLoadingViewWithStyle(aStyle);
    }

    /**
     * Dismisses first, then cancels the animation; loadingView stays null if PatchProxy took over
     * init, which is why it is checked.
     */
    @Override
    public void dismiss() {
        if(PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 27304, new Class[0]).isSupported){
            return;
        }
        super.dismiss();
        if(loadingView != null){
            loadingView.stopLoading();
        }
    }

    /**
     * The flag only controls the close icon's visibility; the Dialog itself is always made
     * non-cancelable, so the back key never cancels it.
     */
    @Override
    public void setCancelable(boolean flag){
            if(PatchProxy.proxy(new Object[]{new Byte(flag?(byte)1:(byte)0)}, this,changeQuickRedirect, false, 27302, new Class[]{boolean.class}).isSupported){
                return;
            }
        this.mCancelable = flag;
        if(loadingView != null)
            loadingView.setCancelable(mCancelable);
        super.setCancelable(false);
    }

    @Override
    public void show() {
        if(PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 27303, new Class[0]).isSupported){
            return;
        }
        super.show();
        // Sizes are applied to the window after super.show(); with decor padding cleared, the
        // window is exactly width by height pixels, e.g. 300 by 200 if the resources resolve to
        // those.
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.login_loading_container_h);
        int width = getContext().getResources().getDimensionPixelSize(R.dimen.login_loading_container_w);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;//控制dialog宽度
        lp.height = height;
        View view = getWindow().getDecorView();
        view.setPadding(0,0,0,0);
        getWindow().setAttributes(lp);
        // Playback restarts on every show; dismiss() cancels it.
        if(loadingView != null){
            loadingView.startLoading();
        }
    }


}

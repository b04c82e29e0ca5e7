/*
 * Presenter for unbinding the current user. doUnBindUser shows a loading indicator and asks
 * VbkMyModel to unbind; the model answers through setUnBind or onError. Both of these post to
 * mHandler, which hides the indicator and shows a toast. A successful unbind also signs the user
 * out, and a "Warning" response with an "Unauthorized" error opens the error dialog.
 */
package com.example.vbookingk.presenter.vbkmy;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.vbookingk.interfaces.my.VbkMyHttpCallback;
import com.example.vbookingk.interfaces.my.VbkMyInterface;
import com.example.vbookingk.model.home.MyUnbindData;
import com.example.vbookingk.model.my.VbkMyModel;
import com.example.vbookingk.util.AndroidUtil;
import com.example.vbookingk.util.DialogHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ctrip.common.myadd.ErrorModelDataInfo;
import ctrip.common.myadd.ErrorModelDataInfoDetail;

public class MyPresenter implements VbkMyHttpCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity mCtx;
    private VbkMyInterface mView;
    private VbkMyModel mModel;

    /**
     * Handler codes: REAL_ERROR for a failed request, SUS for any returned response, and ERROR for
     * the Unauthorized warning.
     */
    private static final int REAL_ERROR = 1;
    private static final int SUS = 2;
    private static final int ERROR = 3;



    public MyPresenter(Activity ctx, VbkMyInterface view) {
        AppMethodBeat.i(24771);
        this.mCtx = ctx;
        this.mView = view;
        mModel = new VbkMyModel();
        AppMethodBeat.o(24771);
    }

    public void doUnBindUser() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6998, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(24781);
        // Only the SUS and REAL_ERROR cases clear this loading indicator; the ERROR case on its
        // own leaves it showing.
        if(mModel != null){
            // 显示菊花
            mView.showLoading(true,"正在解绑...");
            mModel.doUnBindUser(mCtx, this);
        }
        AppMethodBeat.o(24781);
    }

    /**
     * Posts ERROR only when ack is "Warning" and the first error code is "Unauthorized".
     * Exceptions from missing fields or an empty error list are swallowed.
     */
    private void handleError(ErrorModelDataInfo responseStatus) {
        if (PatchProxy.proxy(new Object[]{responseStatus}, this, changeQuickRedirect, false, 6999, new Class[]{ErrorModelDataInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(24794);
        if(responseStatus != null){
            try {
                if(responseStatus.getAck().equals("Warning") && ((ErrorModelDataInfoDetail) responseStatus.getErrors().get(0)).getErrorCode() != null && ((ErrorModelDataInfoDetail) responseStatus.getErrors().get(0)).getErrorCode().equals("Unauthorized")){
                    // token失效,返回登录

                    mHandler.sendEmptyMessage(ERROR);
                }
            } catch (Exception e){

            }
        }
        AppMethodBeat.o(24794);
    }

    @Override
    public void onError(Object message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 7000, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(24802);
        mHandler.sendEmptyMessage(REAL_ERROR);
        AppMethodBeat.o(24802);
    }

    @Override
    public void setUnBind(Object message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 7001, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(24811);
        // handleError runs first, so any ERROR message is queued ahead of SUS and the dialog is
        // handled before the indicator hides and the toast appears. SUS is posted whatever the
        // status is.
        handleError(((MyUnbindData)message).getResponseStatus());
        Message meg = mHandler.obtainMessage();
        meg.what = SUS;
        meg.obj = message;
        mHandler.sendMessage(meg);
        AppMethodBeat.o(24811);
    }

    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7002, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            AppMethodBeat.i(28675);
            super.handleMessage(msg);
            switch (msg.what){
                case SUS:
                    // 解绑请求返回
                    mView.showLoading(false,"");
                    // Sign-out happens only on success, but the server's message is shown as a
                    // toast in both cases.
                    if(((MyUnbindData)msg.obj).isSuccess()){

                        AndroidUtil.signOut(mCtx);
                    }
                    Toast.makeText(mCtx, ((MyUnbindData)msg.obj).getMessage(), Toast.LENGTH_LONG).show();
                    break;
                case REAL_ERROR:
                    mView.showLoading(false,"");
                    // Fixed text meaning "unbind failed"; the object onError receives is not used.
                    Toast.makeText(mCtx, "解绑失败", Toast.LENGTH_LONG).show();
                    break;
                case ERROR:
                    DialogHelper.showErrorDialog(mCtx);
                    break;
            }
            AppMethodBeat.o(28675);
        };
    };






}

/*
 * Loads the home screen's to-do count and shows it, or shows an error dialog when the server
 * reports an unauthorized warning. doQueryToDoListCount asks HomeActivityModel to fetch the count,
 * with this presenter as the callback. setToDoListCallback checks the response status, then posts
 * the count to mHandler, which hands it to the view. Both the dialog and the view update go
 * through mHandler, so they run on the looper of the thread that created the presenter.
 */
package com.example.vbookingk.presenter.homeactivity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.example.vbookingk.interfaces.homeactivity.HomeActivityInterface;
import com.example.vbookingk.model.home.HomeToDoListData;
import com.example.vbookingk.model.homeactivity.HomeActivityHttpCallback;
import com.example.vbookingk.model.homeactivity.HomeActivityModel;
import com.example.vbookingk.util.DialogHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.common.myadd.ErrorModelDataInfo;
import ctrip.common.myadd.ErrorModelDataInfoDetail;

public class HomeActivityPresenter implements HomeActivityHttpCallback {
    private Activity mCtx;
    private HomeActivityInterface mView;
    /**
     * Message codes for mHandler: ERROR shows the error dialog, and HOME_ACTIVITY_TODOLIST_COUNT
     * passes msg.obj to the view.
     */
    private static final int ERROR = 1;
    private static final int HOME_ACTIVITY_TODOLIST_COUNT = 2;
    public static final String IS_NEW_IMORIMPLUS = "isNewImOrDorleVio";
    public static ChangeQuickRedirect changeQuickRedirect;
    public HomeActivityPresenter(HomeActivityInterface view, Activity ctx) {//构造方法
        mView = view;
        mCtx = ctx;
        mModel = new HomeActivityModel();
    }

    private HomeActivityModel mModel;
    private void handleError(ErrorModelDataInfo error) {//处理错误,错误的信息提示.
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7064, new Class[]{ErrorModelDataInfo.class}).isSupported) {
            return;
        }
        // Each null check returns quietly. The catch also swallows the exception that get(0)
        // throws on an empty error list.
        try {
            if (error == null) {
                return;
            }
            if (error.getAck() == null)
                return;
            if (error.getErrors() == null)
                return;
            if (error.getErrors().get(0) == null)
                return;
            if (((ErrorModelDataInfoDetail) error.getErrors().get(0)).getErrorCode() == null)
                return;
            // Only ack "Warning" together with first error code "Unauthorized" raises the dialog;
            // any other status is ignored.
            if (error.getAck().equals("Warning") && ((ErrorModelDataInfoDetail) error.getErrors().get(0)).getErrorCode().equals("Unauthorized")) {
                mHandler.sendEmptyMessage(ERROR);//未授权,弹出错误对话框
            }
        } catch (Exception ex) {
        }
    }

    public void doQueryToDoListCount() {//查询待办数量
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7063, new Class[0]).isSupported) {
            return;
        }

        if (mModel != null) mModel.doQueryToDoListCount(mCtx, this);
    }

    @Override
    public void setToDoListCallback(HomeToDoListData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7065, new Class[]{HomeToDoListData.class}).isSupported) {
            return;
        }
        // data itself must be non-null; a null status is handled inside handleError. The error
        // check runs first, so its message is queued before the count's.
        handleError(data.getResponseStatus());
        // A negative count sends nothing, so the view keeps the count it last showed.
        if (data.getCount() >= 0) {
            Message msg = mHandler.obtainMessage();
            msg.what = HOME_ACTIVITY_TODOLIST_COUNT;
            msg.obj = data.getCount();
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Object msg) {

    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * presenter.
     */
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7066, new Class[]{Message.class}).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case ERROR://错误状态,访问返回数据出错
                    DialogHelper.showErrorDialog(mCtx);
                    break;
                case HOME_ACTIVITY_TODOLIST_COUNT:
                    mView.setToDoList(msg.obj);
                    break;
            }
        }
    };
}

/*
 * Loads the current user's info for the home screen and keeps a cached copy in the file
 * "fileuserinfo". init posts the cached object, if one exists, so the view gets it without a
 * fetch. doHomeCurrentUserInfo asks HomeModel for fresh info. setHomeCurrentUserInfo saves that
 * info to the same file, checks its status for an unauthorized warning and posts it. mHandler
 * delivers both the user info and the error dialog, and drops all pending messages once the home
 * activity is no longer live. The string read and save methods pass straight through to HomeModel.
 */
package com.example.vbookingk.presenter.vbkhome;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.example.vbookingk.interfaces.vbkhome.VbkHomeHttpCallback;
import com.example.vbookingk.interfaces.vbkhome.VbkHomeInterface;
import com.example.vbookingk.model.home.HomeCurrentUserInfo;
import com.example.vbookingk.model.home.HomeModel;
import com.example.vbookingk.util.DialogHelper;
import com.example.vbookingk.util.SAVE;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.common.BaseApplication;
import ctrip.common.myadd.ErrorModelDataInfo;
import ctrip.common.myadd.ErrorModelDataInfoDetail;

public class HomePresenter implements VbkHomeHttpCallback {
    private Activity mCtx;
    private VbkHomeInterface mView;
    private static final int USERINFO = 6;//首页数据
    private static final int ERROR = 7;//错误
    public static ChangeQuickRedirect changeQuickRedirect;
    public HomePresenter(Activity act, VbkHomeInterface view){
        mCtx = act;
        mView = view;
        mModel = new HomeModel();
    }

    private HomeModel mModel;

    private void handleError(ErrorModelDataInfo error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7077, new Class[]{ErrorModelDataInfo.class}).isSupported) {
            return;
        }
        try{
            // One chained test: a null ack, a null error list or an empty list throws, and the
            // catch turns that into no dialog.
            if(error != null && error.getAck().equals("Warning") && ((ErrorModelDataInfoDetail) error.getErrors().get(0)).getErrorCode() != null && ((ErrorModelDataInfoDetail) error.getErrors().get(0)).getErrorCode().equals("Unauthorized")){
                mHandler.sendEmptyMessage(ERROR);
            }
        }
        catch (Exception ex) {
        }
    }

    /**
     * 查询用户数据
     */
    public void doHomeCurrentUserInfo(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7074, new Class[0]).isSupported) {
            return;
        }
        if(mModel != null){
            mModel.doHomeCurrentUserInfo(mCtx, this);
        }
    }

    public void doSwitchBusy(boolean busy) {

    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7073, new Class[0]).isSupported) {
            return;
        }
        // Uses the same file name that setHomeCurrentUserInfo writes, so this posts the object
        // saved by the last callback.
        Object instance = SAVE.readObjectFromFile(mCtx, "fileuserinfo");
        if(instance != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = USERINFO;
            msg.obj = instance;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 从文件中获取数据
     * @param fileName 文件名
     * @return 文件内容
     */
    public String readStringFromFile(String fileName){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 7076, new Class[]{String.class});
        if (result.isSupported) {
            // When a patch handles the call, its result is returned as the file content.
            return (String) result.result;
        }
        if(mModel != null){
            return mModel.readStringFromFile(mCtx, fileName);
        }
        return null;
    }

    /**
     * 保存数据到文件
     * @param fileName 文件名
     * @param context 文件内容
     */
    public void saveStringToFile(String fileName,String context){
        if (PatchProxy.proxy(new Object[]{fileName, context}, this, changeQuickRedirect, false, 7075, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        if(mModel != null){
            mModel.saveStringToFile(mCtx, fileName,context);
        }
    }

    @Override
    public void onError(Object msg) {

    }

    @Override
    public void setHomeCurrentUserInfo(Object msg) {

        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7078, new Class[]{Object.class}).isSupported) {
            return;
        }
        // Saved before the status check, so a response with an unauthorized warning is still
        // cached and posted again by init. The cast below throws ClassCastException if msg is not
        // a HomeCurrentUserInfo.
        SAVE.saveObjectToFile(mCtx, "fileuserinfo", msg);
        handleError(((HomeCurrentUserInfo) msg).getResponseStatus());
        // With no view, the info is still saved and its status checked, but it is not posted.
        if(mView == null) return;
        Message data = mHandler.obtainMessage();
        data.what = USERINFO;
        data.obj = msg;
        mHandler.sendMessage(data);
    }

    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7079, new Class[]{Message.class}).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // Once isHomeActivityLive is false, the first message handled clears every queued
            // message and callback, so any pending ERROR or USERINFO is dropped.
            if(!BaseApplication.getInstance().isHomeActivityLive) {//退出
                mHandler.removeCallbacksAndMessages(null);
                return;
            }
            switch (msg.what) {
                case ERROR://错误状态
                    DialogHelper.showErrorDialog(mCtx);
                    break;
                case USERINFO:
                    mView.setHomeCurrentUserInfo(msg.obj);
                    break;
            }
        }
    };
}

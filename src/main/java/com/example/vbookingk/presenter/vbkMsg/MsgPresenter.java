/*
 * Presenter for the message screen. The public query methods pass a request to MsgModel, along
 * with the activity and this presenter as the callback. The model answers through the
 * VbkMsgHttpCallback setters. Those setters wrap usable results in a Message with a private code
 * and post it to mHandler, which hands each result to the matching VbkMsgInterface method or shows
 * the error dialog. getOnClick makes listeners that open VbkWebViewActivity at a URL chosen by the
 * clicked view's String tag.
 */
package com.example.vbookingk.presenter.vbkMsg;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.example.vbookingk.Env;
import com.example.vbookingk.activity.VbkWebViewActivity;
import com.example.vbookingk.interfaces.msg.VbkMsgHttpCallback;
import com.example.vbookingk.interfaces.msg.VbkMsgInterface;
import com.example.vbookingk.model.VbkWebModel;
import com.example.vbookingk.model.home.HomeBusinessCountData;
import com.example.vbookingk.model.home.MsgMessageList;
import com.example.vbookingk.model.home.MsgSysBulletinData;
import com.example.vbookingk.model.home.MsgUserNoticeData;
import com.example.vbookingk.model.msg.MsgModel;
import com.example.vbookingk.util.AndroidUtil;
import com.example.vbookingk.util.DialogHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ctrip.common.myadd.ErrorModelDataInfo;
import ctrip.common.myadd.ErrorModelDataInfoDetail;

public class MsgPresenter implements VbkMsgHttpCallback {
    /**
     * Robust hot-patch hook: when a patch is loaded, the PatchProxy.proxy check at the top of a
     * method can take over the call, and the method returns straight away.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity mCtx;
    private VbkMsgInterface mView;

    private MsgModel mModel;

    public final static int ON_CLICK_BULLETIN = 1;


    /**
     * Message.what codes passed from the callback setters to mHandler; they only need to differ
     * from each other within this presenter.
     */
    private static final int SYS_BULLETIN = 1;
    private static final int CUSTOMER_NEWS = 2;
    private static final int ERROR = 3;
    private static final int USER_NOTICE = 4;
    private static final int BUSNIESS_COUNT = 5;

    /**
     * The model is created here, so the null checks in the query methods pass for any presenter
     * built through this constructor.
     */
    public MsgPresenter(Activity ctx,VbkMsgInterface view) {
        AppMethodBeat.i(8137);
        this.mView = view;
        this.mCtx = ctx;
        mModel = new MsgModel();
        AppMethodBeat.o(8137);
    }



    /**
     * Each query method has the same shape: it forwards to the model with this presenter as the
     * callback, and the answer comes back later through one of the setters below.
     */
    public void doQuerySystemBulletin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(8148);
        if(mModel != null){
            mModel.doQuerySystemBulletin(mCtx,this);
        }
        AppMethodBeat.o(8148);
    }

    public void doQueryMessageNotify() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6961, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(8157);
        if(mModel != null){
            mModel.doQueryMessageNotify(mCtx, this);
        }
        AppMethodBeat.o(8157);
    }

    /**
     * teamId, page and pageSize go to the model unchanged; this class does no paging of its own.
     */
    public void doUserNotice(String teamId, int page, int pageSize) {
        if (PatchProxy.proxy(new Object[]{teamId, new Integer(page), new Integer(pageSize)}, this, changeQuickRedirect, false, 6962, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(8166);
        if(mModel != null){
            mModel.doUserNotice(mCtx, teamId,page,pageSize, this);
        }
        AppMethodBeat.o(8166);
    }

    public void doBusinessCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6963, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(8175);
        if(mModel != null){
            mModel.doBusinessCount(mCtx, this);
        }
        AppMethodBeat.o(8175);
    }

    /**
     * Queues ERROR only when ack is "Warning" and the first error's code is "Unauthorized". A null
     * ack, an empty error list or an element of another type throws inside the try, and the
     * exception is dropped, so such a response shows nothing.
     */
    private void handleError(ErrorModelDataInfo responseStatus) {
        if (PatchProxy.proxy(new Object[]{responseStatus}, this, changeQuickRedirect, false, 6964, new Class[]{ErrorModelDataInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(8188);
        if(responseStatus != null){
            try {
                if(responseStatus.getAck().equals("Warning") && ((ErrorModelDataInfoDetail) responseStatus.getErrors().get(0)).getErrorCode() != null && ((ErrorModelDataInfoDetail) responseStatus.getErrors().get(0)).getErrorCode().equals("Unauthorized")){
                    // token失效,返回登录

                    mHandler.sendEmptyMessage(ERROR);
                }
            } catch (Exception e){

            }
        }
        AppMethodBeat.o(8188);
    }

    @Override
    public void onError(Object message) {

    }

    /**
     * Posts the data only when its to-do type list is non-null and non-empty; otherwise the view
     * keeps what it already shows.
     */
    @Override
    public void setBusniessCount(Object message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 6965, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(8206);
        HomeBusinessCountData homeBusinessCountData = (HomeBusinessCountData)message;
        if(homeBusinessCountData.getToDoListType() != null && homeBusinessCountData.getToDoListType().size() > 0){
            Message meg = mHandler.obtainMessage();
            meg.what = BUSNIESS_COUNT;
            meg.obj = message;
            mHandler.sendMessage(meg);
        }
        AppMethodBeat.o(8206);
    }

    @Override
    public void setSysBulletin(Object message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 6966, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(8214);
        MsgSysBulletinData msgSysBulletinData = (MsgSysBulletinData)message;
        // A null or empty bulletin list posts nothing.
        if(msgSysBulletinData.getBulletinInfos() != null && msgSysBulletinData.getBulletinInfos().size() > 0){
            Message meg = mHandler.obtainMessage();
            meg.what = SYS_BULLETIN;
            meg.obj = msgSysBulletinData;
            mHandler.sendMessage(meg);
        }
        AppMethodBeat.o(8214);
    }

    @Override
    public void setMessageNotify(Object message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 6967, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(8224);
        MsgMessageList msgMessageList = (MsgMessageList)message;
        if(msgMessageList.getOrderEventList() != null && msgMessageList.getOrderEventList().size() > 0){
            Message meg = mHandler.obtainMessage();
            meg.what = CUSTOMER_NEWS;
            meg.obj = message;
            mHandler.sendMessage(meg);
        }
        AppMethodBeat.o(8224);
    }

    /**
     * Unlike the other setters, this one posts without checking the content, so the view also
     * receives empty notice data.
     */
    @Override
    public void setUserNotice(Object message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 6968, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(8240);
        MsgUserNoticeData msgUserNoticeData = (MsgUserNoticeData)message;
        Message meg = mHandler.obtainMessage();
        meg.what = USER_NOTICE;
        meg.obj = message;
        mHandler.sendMessage(meg);
        AppMethodBeat.o(8240);
    }

    /**
     * Built during construction with no Looper argument, so it binds to the looper of the thread
     * that constructs the presenter. View updates and the dialog therefore run on that thread,
     * whatever thread the model reports on.
     */
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6970, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            AppMethodBeat.i(6719);
            super.handleMessage(msg);
            // Each case passes msg.obj to its view method unchanged; ERROR carries no object and
            // opens the error dialog instead.
            switch (msg.what){
                case BUSNIESS_COUNT:
                    // 工作台信息
                    mView.setBusniessCount(msg.obj);
                    break;
                case SYS_BULLETIN:
                    // 更新系统公告
                    mView.setSysBulletin(msg.obj);
                    break;
                case CUSTOMER_NEWS:
                    // 订单跟进
                    mView.setQueryMessageNotify(msg.obj);

                    break;
                case USER_NOTICE:
                    // 商户公告
                    mView.setUserNotice(msg.obj);
                    break;
                case ERROR:
                    DialogHelper.showErrorDialog(mCtx);
                    break;
            }
            AppMethodBeat.o(6719);
        };
    };
    String localeResult = "";
    /**
     * Returns a new listener that captures data and type; when a Robust patch takes the call, the
     * patch's listener is returned instead.
     */
    public View.OnClickListener getOnClick(Object data, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, new Integer(type)}, this, changeQuickRedirect, false, 6969, new Class[]{Object.class, Integer.TYPE}, View.OnClickListener.class);
        if (result.isSupported) {
            return (View.OnClickListener) result.result;
        }
        AppMethodBeat.i(8250);
        MsgPresenter.MsgAllOnClick msgAllOnClick = new MsgPresenter.MsgAllOnClick(data, type);
        AppMethodBeat.o(8250);
        return msgAllOnClick;
    }

    private String locale;

    /**
     * Inner (non-static) class so that it can use the presenter's mCtx to start activities.
     */
    public class MsgAllOnClick implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Object data;
        private int style;   //1-跳转h5

        public MsgAllOnClick(Object data, int style){
            this.data = data;
            this.style = style;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6971, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            AppMethodBeat.i(8117);
            // Only style 1 reacts to a click; for any other style the click does nothing. The
            // clicked view's tag must be a String, because it chooses the target page.
            if(style == 1){
                if(((String)v.getTag()).equals("vbkUserNotice")){
                    // 商户公告不做跳转
                }else if(((String)v.getTag()).equals("vbkAnnouncementList")){
                    // With data set, the page URL is data.toString(). With null data, it is Env's
                    // "vbkAnnouncementList" URL followed by "locale=" and the device locale.
                    Intent intent = new Intent(mCtx, VbkWebViewActivity.class);
                    VbkWebModel vbkWebModel = new VbkWebModel();
                    if(data != null){
                        vbkWebModel.setUrl(data.toString()  );
                    }else{
                        vbkWebModel.setUrl(Env.getCtripUrlFat58("vbkAnnouncementList")+"locale="+ AndroidUtil.getDeviceSharkLocal());
                    }
                    intent.putExtra("model", vbkWebModel);
                    mCtx.startActivity(intent);
                }else{
                    // Any other tag is used as the page key for Env.getCtripUrl. Tag "abc", for
                    // example, opens Env.getCtripUrl("abc").
                    Intent i = new Intent(mCtx, VbkWebViewActivity.class);
                    VbkWebModel vbkWebModel = new VbkWebModel();
                    vbkWebModel.setUrl(Env.getCtripUrl((String)v.getTag()));
                    i.putExtra("model", vbkWebModel);
                    mCtx.startActivity(i);
                }
            }
            AppMethodBeat.o(8117);
        }
    }
}

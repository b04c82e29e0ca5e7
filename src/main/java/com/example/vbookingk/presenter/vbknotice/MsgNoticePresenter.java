/*
 * Shows the user's notice data in a view, taking it from a local cache on init and from the model
 * on request. Every result reaches the view through a Handler. doInit reads the saved object and
 * posts it as a cached notice. doUserNotice and doSetUserNotice pass this presenter to the model
 * as its callback, and the model replies through setUserNotice or onError, which post messages
 * that the Handler turns into view calls. doSaveData writes under the same file name that doInit
 * reads, so saved data appears on a later init.
 */
package com.example.vbookingk.presenter.vbknotice;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.vbookingk.interfaces.msg.VbkMsgNoticeHttpCallback;
import com.example.vbookingk.interfaces.msg.VbkMsgNoticeInterface;
import com.example.vbookingk.model.msg.MsgNoticeModel;
import com.example.vbookingk.util.SAVE;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class MsgNoticePresenter implements VbkMsgNoticeHttpCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private VbkMsgNoticeInterface mView;
    private MsgNoticeModel mModel;
    private Activity mCtx;

    public MsgNoticePresenter(Activity ctx, VbkMsgNoticeInterface view) {
        AppMethodBeat.i(19471);
        mView = view;
        mCtx = ctx;
        mModel = new MsgNoticeModel();
        AppMethodBeat.o(19471);
    }

    /**
     * Message codes for mHander: fresh data, a failed request, and data loaded from the local
     * cache.
     */
    private final static int USER_NOTICE = 1;
    private final static int USER_NOTICE_ERROR = 2;
    private final static int USER_NOTICE_CAECH = 3;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the presenter, and view calls run on that thread whichever thread posts.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // When the PatchProxy result reports isSupported, the body is skipped; the same guard
            // opens every method below.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7009, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            AppMethodBeat.i(45007);
            super.handleMessage(msg);
            switch (msg.what) {
                case USER_NOTICE:
                    // msg.obj is passed through untyped, so the view decides how to read it.
                    mView.setUserNotice(msg.obj);
                    break;
                case USER_NOTICE_ERROR:
                    Toast.makeText(mCtx, "请求失败!", Toast.LENGTH_SHORT).show();
                    // The error payload given to onError is not forwarded; the view receives null
                    // here.
                    mView.setError(null);
                    break;
                case USER_NOTICE_CAECH:
                    mView.setCaechUserNotice(msg.obj);
                    break;
            }
            AppMethodBeat.o(45007);
        }
    };

    /**
     * The one file name shared by doSaveData, which writes it, and doInit, which reads it.
     */
    private static final String SAVE_FILE_NAME = "msg_notice_save";

    public void doInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7003, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(19479);
        Object msg = SAVE.readObjectFromFile(mCtx, SAVE_FILE_NAME);
        // When the read yields null, nothing is posted and the view waits for setUserNotice or
        // onError.
        if(msg != null){
            Message obj = mHander.obtainMessage();
            obj.obj = msg;
            obj.what = USER_NOTICE_CAECH;
            mHander.sendMessage(obj);
        }
        AppMethodBeat.o(19479);
    }

    public void doUserNotice(String isEnterTheRoomMsg, int forceUpdate, int forceUpdateCancel) {
        if (PatchProxy.proxy(new Object[]{isEnterTheRoomMsg, forceUpdate, forceUpdateCancel}, this, changeQuickRedirect, false, 7004, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(19489);
        // The presenter is its own callback, so the model's reply returns through setUserNotice or
        // onError below.
        if (mModel != null) {
            mModel.doUserNotice(mCtx, isEnterTheRoomMsg, forceUpdate, forceUpdateCancel, this);
        }
        AppMethodBeat.o(19489);
    }

    public void doSetUserNotice(String userToken) {
        if (PatchProxy.proxy(new Object[]{userToken}, this, changeQuickRedirect, false, 7005, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(19498);
        if (mModel != null) {
            mModel.doSetUserNotice(mCtx, userToken, this);
        }
        AppMethodBeat.o(19498);
    }

    public void doSaveData(Object msg){
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7006, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(19507);
        // Nothing is posted to the view; the saved object is shown only when doInit next reads the
        // file.
        SAVE.saveObjectToFile(mCtx, SAVE_FILE_NAME, msg);
        AppMethodBeat.o(19507);
    }

    @Override
    public void onError(Object error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7007, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(19516);
        // Only the message code is sent, with no payload, and the view update runs on the
        // Handler's thread.
        mHander.sendEmptyMessage(USER_NOTICE_ERROR);
        AppMethodBeat.o(19516);
    }

    @Override
    public void setUserNotice(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7008, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(19526);
        // obtainMessage returns a pooled Message already targeted at mHander.
        Message msg = mHander.obtainMessage();
        msg.obj = data;
        msg.what = USER_NOTICE;
        mHander.sendMessage(msg);
        AppMethodBeat.o(19526);
    }
}

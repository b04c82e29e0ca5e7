/*
 * Serves the notice screen with two requests: listing a user's notices page by page, and the
 * set-user-notice request for a userId. Both build headers from the Context via CookieM and send
 * through senders created once in the constructor. Results come back only through
 * VbkMsgNoticeHttpCallback. Its list sender comes from the vbkmsgnotice package and is a different
 * class from the like-named sender used by MsgModel.
 */
package com.example.vbookingk.model.msg;

import android.content.Context;

import com.example.vbookingk.interfaces.msg.VbkMsgNoticeHttpCallback;
import com.example.vbookingk.sender.vbkmsgnotice.MsgSetUserNoticeSender;
import com.example.vbookingk.sender.vbkmsgnotice.MsgUserNoticeSender;
import com.example.vbookingk.util.CookieM;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class MsgNoticeModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private MsgUserNoticeSender userNoticeSender;//公告
    private MsgSetUserNoticeSender setUserNoticeSender;//公告

    public MsgNoticeModel() {
        AppMethodBeat.i(43701);
        userNoticeSender = new MsgUserNoticeSender();
        setUserNoticeSender = new MsgSetUserNoticeSender();
        AppMethodBeat.o(43701);
    }

    /**
     * 个人公告
     * @param context
     * @param userId
     * @param page
     * @param pageSize
     * @param callback
     */
    public void doUserNotice(Context context,String userId,int page,int pageSize,VbkMsgNoticeHttpCallback callback){
        // Same Robust hook as in the other models: a supported patch replaces the whole method
        // body, so nothing below runs.
        if (PatchProxy.proxy(new Object[]{context,userId,new Integer(page),new Integer(pageSize),callback},this,
                changeQuickRedirect,false,6849,
                new Class[]{Context.class,String.class,int.class,int.class,VbkMsgNoticeHttpCallback.class},
                void.class).isSupported) {
            return;
        }
        AppMethodBeat.i(43707);
        userNoticeSender.Send(CookieM.getRequestHeaderMap(context),userId,page,pageSize,callback);
        AppMethodBeat.o(43707);
    }

    /**
     * Sends only userId with the headers; unlike doUserNotice, it takes no page or page size.
     */
    public void doSetUserNotice(Context context,String userId, VbkMsgNoticeHttpCallback callback){
        if (PatchProxy.proxy(new Object[]{context,userId,callback},this,changeQuickRedirect,false,6850,
                new Class[]{Context.class,String.class,VbkMsgNoticeHttpCallback.class},void.class).isSupported) {
            return;
        }
        AppMethodBeat.i(43712);
        setUserNoticeSender.Send(CookieM.getRequestHeaderMap(context),userId,callback);
        AppMethodBeat.o(43712);
    }

}

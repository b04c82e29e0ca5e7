/*
 * Groups the message-screen requests behind one object. The constructor builds one sender per
 * request type. Each do-method turns the Android Context into a request header map with CookieM,
 * then passes it with the caller's arguments and callback to the matching sender. The methods
 * return nothing, and results reach the caller only through the VbkMsgHttpCallback. Every method
 * first lets the Robust PatchProxy take over, then wraps its real body in Matrix AppMethodBeat
 * entry and exit markers.
 */
package com.example.vbookingk.model.msg;

import android.content.Context;

import com.example.vbookingk.interfaces.msg.VbkMsgHttpCallback;
import com.example.vbookingk.sender.vbkmsg.HomeBusinessCountSender;
import com.example.vbookingk.sender.vbkmsg.MsgQueryMessageNotifySender;
import com.example.vbookingk.sender.vbkmsg.MsgSystemSender;
import com.example.vbookingk.sender.vbkmsg.MsgUserNoticeSender;
import com.example.vbookingk.util.CookieM;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class MsgModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MsgSystemSender systemSender;//系统公告
    private MsgQueryMessageNotifySender messageNotifySender;//消息通知查询
    private MsgUserNoticeSender userNoticeSender;//个人公告
    private HomeBusinessCountSender countSender;//业务统计

    /**
     * Each sender is created once here and reused by every later call on the same model.
     */
    public MsgModel() {
        AppMethodBeat.i(6735);
        systemSender = new MsgSystemSender();
        messageNotifySender = new MsgQueryMessageNotifySender();
        userNoticeSender = new MsgUserNoticeSender();
        countSender=new HomeBusinessCountSender();
        AppMethodBeat.o(6735);
    }

    /**
     * 系统公告
     * @param context
     * @param callback
     */
    public void doQuerySystemBulletin(Context context,VbkMsgHttpCallback callback){
        // Robust hook: if a patch is registered for this method, PatchProxy runs it and
        // isSupported is true, so the original body, including the trace markers and the send, is
        // skipped.
        if (PatchProxy.proxy(new Object[]{context,callback},this,changeQuickRedirect,false,6845,
                new Class[]{Context.class,VbkMsgHttpCallback.class},void.class).isSupported) {
            return;
        }
        AppMethodBeat.i(6744);
        // The header map is fetched from CookieM on each call and is not stored in the model.
        systemSender.Send(CookieM.getRequestHeaderMap(context),callback);
        AppMethodBeat.o(6744);
    }

    /**
     * 消息通知（工作通知）
     * @param context
     * @param callback
     */
    public void doQueryMessageNotify(Context context,VbkMsgHttpCallback callback){
        if (PatchProxy.proxy(new Object[]{context,callback},this,changeQuickRedirect,false,6846,
                new Class[]{Context.class,VbkMsgHttpCallback.class},void.class).isSupported) {
            return;
        }
        AppMethodBeat.i(6752);
        messageNotifySender.Send(CookieM.getRequestHeaderMap(context),callback);
        AppMethodBeat.o(6752);
    }

    /**
     * 个人公告
     * @param context
     * @param userId
     * @param page
     * @param pageSize
     * @param callback
     */
    public void doUserNotice(Context context,String userId,int page,int pageSize,VbkMsgHttpCallback callback){
        if (PatchProxy.proxy(new Object[]{context,userId,new Integer(page),new Integer(pageSize),callback},this,
                changeQuickRedirect,false,6847,
                new Class[]{Context.class,String.class,int.class,int.class,VbkMsgHttpCallback.class},void.class).isSupported) {
            return;
        }
        AppMethodBeat.i(6760);
        // userId, page and pageSize pass through unchanged. This model does no paging arithmetic
        // or range checks, so page 0 or a negative pageSize reaches the sender as given.
        userNoticeSender.Send(CookieM.getRequestHeaderMap(context),userId,page,pageSize,callback);
        AppMethodBeat.o(6760);
    }

    /**
     * Business-count query: it follows the same order of patch check, trace entry, header build,
     * send and trace exit as the other queries.
     */
    public void doBusinessCount(Context context,VbkMsgHttpCallback callback){
        if (PatchProxy.proxy(new Object[]{context,callback},this,changeQuickRedirect,false,6848,
                new Class[]{Context.class,VbkMsgHttpCallback.class},void.class).isSupported) {
            return;
        }
        AppMethodBeat.i(6771);
        countSender.Send(CookieM.getRequestHeaderMap(context),callback);
        AppMethodBeat.o(6771);
    }

}

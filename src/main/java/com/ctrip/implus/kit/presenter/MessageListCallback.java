/*
 * Hands a list result from a ResultCallBack to the main thread. onResult casts the result to a
 * List and calls dispatchResult, which posts a TranslateResultTask carrying this callback and the
 * list. The task later reads presenter, shouldLog, tag and message from this object, so these
 * fields are fixed at construction and shared with it.
 */
package com.ctrip.implus.kit.presenter;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * description:<br>
 * 类主要管理callback回调之后，将对应的回调dispatch到主线程
 */
public class MessageListCallback implements ResultCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;

    final BaseChatPresenter presenter;
    final boolean shouldLog;
    final String tag;
    final Message message;

    MessageListCallback(BaseChatPresenter presenter, boolean shouldLog, String tag, Message message) {
        this.presenter = presenter;
        this.shouldLog = shouldLog;
        this.tag = tag;
        this.message = message;
    }


    public void dispatchResult(StatusCode param, List<Message> messages, String tips) {
        // When a Robust patch handles this method, the body below is skipped.
        if (PatchProxy.proxy(new Object[]{param, messages, tips}, this, changeQuickRedirect, false, 1530, new Class[]{StatusCode.class, List.class, String.class}).isSupported) {
            return;
        }
        ThreadUtils.runOnUiThread(new TranslateResultTask(this, messages));
    }

    @Override
    public void onResult(StatusCode param, Object obj, String tips) {
        if (PatchProxy.proxy(new Object[]{param, obj, tips}, this, changeQuickRedirect, false, 1531, new Class[]{StatusCode.class, Object.class, String.class}).isSupported) {
            return;
        }
        // obj must be a List or null; any other type throws ClassCastException here.
        dispatchResult(param, (List) obj, tips);
    }
}

/*
 * Applies a translation result to a message through the presenter, on the main thread where
 * MessageListCallback posts it. Only the first listed message is read, and whether its translated
 * text is empty picks the status code passed to updateTranslateResult. An empty list falls back to
 * the callback's own message. With shouldLog set, outcomes are traced using the session id and the
 * callback tag.
 */
package com.ctrip.implus.kit.presenter;

import android.text.TextUtils;

import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.TranslateMsgModel;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * description:<br>
 * 在主线程中处理翻译请求返回的消息，并把翻译结果更新到对应消息上
 */
public class TranslateResultTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MessageListCallback callback;
    final List messages;

    TranslateResultTask(MessageListCallback callback, List messages) {
        this.callback = callback;
        this.messages = messages;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1532, new Class[0]).isSupported) {
            return;
        }
        if (CollectionUtils.isNotEmpty(messages)) {
            Message message = ((Message) messages.get(0));
            TranslateMsgModel translateMsgModel = message.getTranslateContent();
            // A non-empty result is passed with code 3 and an empty one with code 2. For example,
            // a result of "hello" takes this first branch and may be logged as a success.
            if (!TextUtils.isEmpty(translateMsgModel.getTranslateResult())) {
                callback.presenter.updateTranslateResult(message, translateMsgModel.getTranslateResult(), translateMsgModel.getSource(), translateMsgModel.isSameWithOrigin(), 3);
                if (callback.shouldLog) {
                    ImLogTrace.logMessageSuccessSource(callback.presenter.conversation.getSessionId(), message.getMessageId(), translateMsgModel.getSource(), callback.tag, true);
                }
            } else if (TextUtils.isEmpty(translateMsgModel.getTranslateResult())) {
                callback.presenter.updateTranslateResult(message, translateMsgModel.getTranslateResult(), translateMsgModel.getSource(), translateMsgModel.isSameWithOrigin(), 2);
            }
        } else {
            // Code 1 is passed with empty text and source, and the trace below logs false as its
            // outcome.
            callback.presenter.updateTranslateResult(callback.message, "", "", false, 1);
            if (callback.shouldLog) {
                ImLogTrace.logMessageSuccessSource(callback.presenter.conversation.getSessionId(), callback.message.getMessageId(), "", callback.tag, false);
            }
        }
    }
}

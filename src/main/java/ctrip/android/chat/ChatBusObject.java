package ctrip.android.chat;

import android.content.Context;

import ctrip.android.bus.BusObject;

/**
 * The bus host "chat": its data jobs (send message, users, groups, conversations, recording, audio) are
 * ChatBusObjectProxy's; it has no URL or asynchronous jobs.
 */
public class ChatBusObject extends BusObject {
    public ChatBusObject(String host) {
        super(host);
    }

    @Override
    public Object doDataJob(Context context, String bizName, Object... params) {
        return ChatBusObjectProxy.doBusJob(context, bizName, params);
    }

    @Override
    public void doAsyncDataJob(Context context, String bizName, AsyncCallResultListener resultListener, Object... params) {
    }

    @Override
    public Object doURLJob(Context context, String url) {
        return null;
    }

    @Override
    public void doAsyncURLJob(Context context, String url, AsyncCallResultListener resultListener) {
    }
}

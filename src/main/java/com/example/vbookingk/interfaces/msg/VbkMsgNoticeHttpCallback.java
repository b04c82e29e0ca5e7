/*
 * Callback that passes the user-notice result or an error as untyped Objects.
 */
package com.example.vbookingk.interfaces.msg;

/**
 * 用户端打开时间回调
 */

public interface VbkMsgNoticeHttpCallback {
    //设置用户端最后打开App时间
    void setUserNotice(Object object);

    void onError(Object object);
}

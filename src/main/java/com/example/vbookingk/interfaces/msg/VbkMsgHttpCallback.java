/*
 * Callback for message requests, with one setter per result that passes an untyped Object the
 * receiver must cast, plus onError for failures.
 */
package com.example.vbookingk.interfaces.msg;

/**
 * 业务通知接口
 */

public interface VbkMsgHttpCallback {
    //获取业务通知
    void setMessageNotify(Object object);

    //获取系统公告
    void setSysBulletin(Object object);

    //获取用户端打开App时间
    void setUserNotice(Object object);

    //获取业务未读取消息数
    void setBusniessCount(Object object);

    /**
     * Receives the failure payload as an untyped Object.
     */
    void onError(Object object);
}

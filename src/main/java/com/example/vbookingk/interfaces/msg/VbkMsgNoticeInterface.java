/*
 * View-side contract that receives the user-notice result, the setCaechUserNotice variant, and
 * errors, each as an Object.
 */
package com.example.vbookingk.interfaces.msg;

/**
 * 用户端打开App接口
 */

public interface VbkMsgNoticeInterface {

    //设置用户端打开App时间
    void setUserNotice(Object object);

    void setCaechUserNotice(Object object);

    //设置错误信息
    void setError(Object object);
}

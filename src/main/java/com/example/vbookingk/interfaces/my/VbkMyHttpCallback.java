/*
 * Callback that passes the unbind result or an error as untyped Objects.
 */
package com.example.vbookingk.interfaces.my;

/**
 * 我的接口
 */

public interface VbkMyHttpCallback {
    //设置微信绑定返回
    void setUnBind(Object object);

    /**
     * Failure counterpart of setUnBind.
     */
    void onError(Object object);
}

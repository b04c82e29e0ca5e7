/*
 * Base for asynchronous operation results. The caller supplies a tag at construction. The
 * three-argument onResult forwards each result to the abstract four-argument form with that tag
 * prepended, so one handler can tell its requests apart.
 */
package com.ctrip.basebiz.phonesdk.wrap.callback;

import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode;

/**
 * 客户端操作结果回调
 */
public abstract class ResultCallBack<T> {

    private Object tag;

    public ResultCallBack(Object tag) {
        this.tag = tag;
    }

    /**
     * 操作结果回调
     *
     * @param retCode   操作结果，CLIENT_RESULT_SUCCESS，成功，其他情况失败
     * @param retValue  操作结果值
     * @param retMessage 操作结果错误信息
     */
    public void onResult(ClientResultCode retCode, T retValue, String retMessage) {
        onResult(tag, retCode, retValue, retMessage);
    }

    public abstract void onResult(Object tag, ClientResultCode retCode, T retValue, String retMessage);
}

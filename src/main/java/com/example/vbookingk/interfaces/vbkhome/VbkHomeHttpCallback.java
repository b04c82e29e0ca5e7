package com.example.vbookingk.interfaces.vbkhome;

/**
 * 类描述：VbkHome相关接口http回调
 */

public interface VbkHomeHttpCallback {
    /*
    设置用户相关信息
     */
    void setHomeCurrentUserInfo(Object data);

    void onError(Object data);
}

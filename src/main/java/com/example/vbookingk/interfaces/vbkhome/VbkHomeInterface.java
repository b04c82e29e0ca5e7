package com.example.vbookingk.interfaces.vbkhome;

/**
 * VbkHome界面
 */

public interface VbkHomeInterface {
    /*
    设置用户相关信息
     */
    void setHomeCurrentUserInfo(Object data);

}

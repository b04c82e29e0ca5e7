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

    /* The home dashboard's other answers; a callback that does not show them ignores them. */
    default void setHomeBanner(Object data) {
    }

    default void setHomebusinessCount(Object data) {
    }

    default void setHomeIconList(Object data) {
    }

    default void setAdvisorInfo(Object data) {
    }
}

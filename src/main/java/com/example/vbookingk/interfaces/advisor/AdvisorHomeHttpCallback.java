package com.example.vbookingk.interfaces.advisor;

/**
 * 类描述：客服相关接口http回调
 */
public interface AdvisorHomeHttpCallback {
    /*
    设置气泡提示
     */
    default void setAdvisorNotification(Object data) {
    }

    /*
    设置客服信息
     */
    void setAdvisorInfo(Object data);

    void onError(Object data);

    /* The advisor home's other answers; a callback that does not show them ignores them. */
    default void setBanner(Object data) {
    }

    default void setUnProcessOrderCount(int count) {
    }
}

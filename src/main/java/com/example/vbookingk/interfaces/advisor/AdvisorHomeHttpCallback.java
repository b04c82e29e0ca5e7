package com.example.vbookingk.interfaces.advisor;

/**
 * 类描述：客服相关接口http回调
 */
public interface AdvisorHomeHttpCallback {
    /*
    设置气泡提示
     */
    void setAdvisorNotification(Object data);

    /*
    设置客服信息
     */
    void setAdvisorInfo(Object data);

    void onError(Object data);
}

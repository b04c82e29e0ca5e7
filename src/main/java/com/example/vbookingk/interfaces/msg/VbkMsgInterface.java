package com.example.vbookingk.interfaces.msg;

/**
 * 系统消息接口
 */

public interface VbkMsgInterface {

    //获取顾问系统消息
    void setQueryMessageNotify(Object object);

    //获取顾问系统公告
    void setSysBulletin(Object object);

    //获取顾问用户端打开App时间
    void setUserNotice(Object object);

    //获取顾问业务未读取消息数
    void setBusniessCount(Object object);
}

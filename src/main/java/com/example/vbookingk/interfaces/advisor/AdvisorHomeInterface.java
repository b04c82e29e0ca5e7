package com.example.vbookingk.interfaces.advisor;

/**
 * 顾问主页接口
 */

public interface AdvisorHomeInterface {
    //设置顾问信息
    public void setAdvisorInfo(Object object);

    //设置顾问公告
    public void setNotification(Object object);

    //设置顾问Banner
    public void setBanner(Object object);

    //设置顾问顶部信息
    public void setHomeTop(Object object);

    //设置订单提醒
    public void setUnOrderCount(int id);
}

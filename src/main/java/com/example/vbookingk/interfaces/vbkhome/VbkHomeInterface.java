/*
 * View contract for the VbkHome screen: callers push user info, banner, icon list, business count
 * and must-read data into it, hide the banner or single banner items, and show, style or toggle
 * the line chat dialog and layout by shown and online flags.
 */
package com.example.vbookingk.interfaces.vbkhome;

/**
 * VbkHome界面
 */

public interface VbkHomeInterface {
    /*
    设置用户相关信息
     */
    void setHomeCurrentUserInfo(Object data);

    void setHomeBanner(Object data);

    void hideBanner();

    void setHomeIconList(Object data);

    void setHomebusinessCount(Object data);

    void setMustReadData(Object data);

    void showLineChatDialog(boolean show, boolean online);

    void setLineChatStyle(boolean online);

    void showBusinessCount(int count);

    void setLineChatDialog(boolean online);

    void hideBannerListItme(Object data);

    void hideOrShowLineChatLayout(boolean show);

}

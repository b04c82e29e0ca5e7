/*
 * Front end for advisor home-page requests and the tool configuration. The constructor creates one
 * sender per request kind and keeps it for the model's lifetime. Each do method passes its
 * argument straight to the matching sender's Send. getConfigTools works without network senders:
 * it takes remote config content when present, otherwise a bundled asset, and parses it into
 * AdvisorHomeTool.
 */
package com.example.vbookingk.model.advisor;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.vbookingk.interfaces.advisor.AdvisorHomeHttpCallback;
import com.example.vbookingk.model.com.AdvisorHomeTool;
import com.example.vbookingk.sender.vbkAdvisor.AdvisorHometSender;
import com.example.vbookingk.sender.vbkAdvisor.AdvisorInfotSender;
import com.example.vbookingk.sender.vbkAdvisor.AdvisorNotificationSender;
import com.example.vbookingk.sender.vbkAdvisor.AdvisorSwitchBusySender;
import com.example.vbookingk.sender.vbkAdvisor.AdvisordoUnProcessOrderCountSender;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

import java.io.InputStream;

/**
 * 顾问主页的模型
 */

public class AdvisorHomeModel {

    private AdvisorHometSender advisorHometSender;
    private AdvisorInfotSender advisorInfotSender;
    private AdvisorSwitchBusySender switchBusySender;
    private AdvisordoUnProcessOrderCountSender processOrderCountSender;
    private AdvisorNotificationSender notificationSender;

    /**
     * Creating all senders here lets the do methods reuse them, so none needs to set anything up
     * first.
     */
    public AdvisorHomeModel() {
        this.advisorHometSender = new AdvisorHometSender();
        this.advisorInfotSender = new AdvisorInfotSender();
        switchBusySender = new AdvisorSwitchBusySender();
        processOrderCountSender = new AdvisordoUnProcessOrderCountSender();
        notificationSender = new AdvisorNotificationSender();
    }

    //查询广告栏
    public void doBanner(AdvisorHomeHttpCallback advisorHomeHttpCallback) {
        advisorHometSender.Send(advisorHomeHttpCallback);
    }

    //查询顾问信息
    public void doAdvisorInfo(AdvisorHomeHttpCallback advisorHomeHttpCallback) {
        advisorInfotSender.Send(advisorHomeHttpCallback);
    }

    //查询顾问公告信息
    public void doAdvisorNotification(AdvisorHomeHttpCallback advisorHomeHttpCallback) {
        notificationSender.Send(advisorHomeHttpCallback);
    }

    //切换忙碌状态
    public void doSwitchBusy(boolean isBusy) {
        // Unlike the other requests, this takes no callback, so the caller gets no result through
        // this model.
        switchBusySender.Send(isBusy);
    }

    //查询待处理订单数量
    public void doUnProcessOrderCount(AdvisorHomeHttpCallback advisorHomeHttpCallback) {
        processOrderCountSender.Send(advisorHomeHttpCallback);
    }

    //获取顾问工具配置，无线上配置时读取本地默认配置
    public AdvisorHomeTool getConfigTools(Context context) {
        try {
            CtripMobileConfigManager.CtripMobileConfigModel CtripMobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("AdvisorHomePage");
            String content = "";
            // A missing config model and empty config content both fall back to the local
            // masterToolConfig.json asset.
            if (CtripMobileConfigModel == null || TextUtils.isEmpty(CtripMobileConfigModel.configContent)) {
                // The asset name must match a file in the app's assets folder, or open throws and
                // the method returns null.
                InputStream is = context.getAssets().open("masterToolConfig.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                content = new String(buffer);
            } else {
                content = CtripMobileConfigModel.configContent;
            }
            // Malformed JSON throws here, is caught below, and yields null.
            JSONObject object = JSON.parseObject(content);
            String title = object.toString();
            // The content is parsed, turned back into a string, then bound to AdvisorHomeTool, so
            // fields fastjson cannot map are left at their defaults.
            AdvisorHomeTool playArray = com.alibaba.fastjson.JSONObject.parseObject(title, AdvisorHomeTool.class);
            return playArray;
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Adds an entry to the more panel for recommending a WeChat group, with a fixed icon and a
 * localized title. A click sends h5url through the "vbk/gotoh5" bus route, sets the sync flag,
 * collapses the input bar and logs the click with the url and a fixed label.
 */
package com.ctrip.implus.vendor.view.widget.morepanel.action;

import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.view.widget.morepanel.actions.BaseAction;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.implus.vendor.R;

import ctrip.android.bus.Bus;

/**
 * 描    述：推荐微信群
 */
public class WeiXinRecommendAction extends BaseAction {

    private boolean isNeedSyncMsg = false;

    private String h5url;

    public boolean isNeedSyncMsg() {
        return isNeedSyncMsg;
    }

    public void setNeedSyncMsg(boolean needSyncMsg) {
        isNeedSyncMsg = needSyncMsg;
    }

    public WeiXinRecommendAction() {
        super(R.mipmap.dorlevio_icon_recommend_wx,
                I18NStringManager.getInstance().getI18NString(ContextHolder.getContext(), R.string.key_dorlevio_recommended_weixin));
    }

    public WeiXinRecommendAction(String h5url) {
        this();
        this.h5url = h5url;
    }

    @Override
    public void onClick() {
        Bus.callData(getActivity(), "vbk/gotoh5", h5url);

        setNeedSyncMsg(true);

        //收起更多事件
        resetChatInputBar();

        //统计一下
        ImLogTrace.logRecommendEvent(getConversation(), h5url, "加企微群", true);
    }

}

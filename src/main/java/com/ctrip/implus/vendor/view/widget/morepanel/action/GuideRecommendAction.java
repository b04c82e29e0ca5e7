/*
 * Adds a driver-guide recommendation entry to the more panel, with a fixed icon and a localized
 * title. A click passes h5url to the "vbk/gotoh5" bus route, sets the sync flag to true, collapses
 * the input bar and logs the click with the url and a fixed label.
 */
package com.ctrip.implus.vendor.view.widget.morepanel.action;

import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.view.widget.morepanel.actions.BaseAction;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.implus.vendor.R;

import ctrip.android.bus.Bus;

/**
 * 描    述：司导推荐
 */
public class GuideRecommendAction extends BaseAction {

    private boolean isNeedSyncMsg = false;

    private String h5url;

    public boolean isNeedSyncMsg() {
        return isNeedSyncMsg;
    }

    public void setNeedSyncMsg(boolean needSyncMsg) {
        isNeedSyncMsg = needSyncMsg;
    }

    public GuideRecommendAction() {
        super(R.mipmap.dorlevio_icon_recommend_guide,
                I18NStringManager.getInstance().getI18NString(ContextHolder.getContext(), R.string.key_dorlevio_recommended_driver));
    }

    /**
     * Calls this() first, so the icon and localized title come from the no-arg constructor, and
     * only then records the url.
     */
    public GuideRecommendAction(String h5url) {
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
        ImLogTrace.logRecommendEvent(getConversation(), h5url, "司导推荐", true);
    }

}

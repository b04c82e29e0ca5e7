/*
 * Adds a coupon entry to the more panel, with a fixed icon and a localized title. Clicking passes
 * the stored h5url to the "vbk/gotoh5" bus route, sets the sync flag, collapses the input bar and
 * logs the click under the coupon label.
 */
package com.ctrip.implus.vendor.view.widget.morepanel.action;

import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.view.widget.morepanel.actions.BaseAction;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.implus.vendor.R;

import ctrip.android.bus.Bus;

/**
 * 描    述：优惠券
 */
public class CouponAction extends BaseAction {

    private boolean isNeedSyncMsg = false;

    private String h5url;

    public boolean isNeedSyncMsg() {
        return isNeedSyncMsg;
    }

    public void setNeedSyncMsg(boolean needSyncMsg) {
        isNeedSyncMsg = needSyncMsg;
    }

    public CouponAction() {
        super(R.mipmap.dorlevio_icon_coupon,
                I18NStringManager.getInstance().getI18NString(ContextHolder.getContext(), R.string.key_dorlevio_coupon));
    }

    /**
     * Chains to the no-arg constructor, so the icon and title are set before the url is stored.
     */
    public CouponAction(String h5url) {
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
        ImLogTrace.logRecommendEvent(getConversation(), h5url, "优惠券", true);
    }

}

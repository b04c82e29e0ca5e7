/*
 * Turns one ExtendPanelInfo into a more-panel entry labelled by its title and icon. On click it
 * opens the info's url through the "vbk/gotoh5" bus route only when its type equals the JUMP
 * value. Every click then sets the sync flag, collapses the input bar and logs the url and title.
 */
package com.ctrip.implus.vendor.view.widget.morepanel.action;

import com.ctrip.dorlevio.kit.view.widget.morepanel.actions.BaseAction;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.vendor.network.model.ExtendPanelInfo;

import ctrip.android.bus.Bus;

public class CommonAction extends BaseAction {

    private ExtendPanelInfo extendPanelInfo;

    private boolean isNeedSyncMsg = false;

    public boolean isNeedSyncMsg() {
        return isNeedSyncMsg;
    }

    public void setNeedSyncMsg(boolean needSyncMsg) {
        isNeedSyncMsg = needSyncMsg;
    }

    public CommonAction(ExtendPanelInfo extendPanelInfo) {
        // extendPanelInfo is read here before it is stored, so it must not be null; -1 takes the
        // icon slot that the other actions fill with an R.mipmap id.
        super(-1, extendPanelInfo.title);
        this.extendPanelInfo = extendPanelInfo;
        setIconUrl(extendPanelInfo.icon);
    }


    @Override
    public void onClick() {
        if (ExtendPanelInfo.ExtendPanelType.JUMP.getValue().equals(extendPanelInfo.type)) {
            Bus.callData(getActivity(), "vbk/gotoh5", extendPanelInfo.url);
        }

        setNeedSyncMsg(true);

        //收起更多事件
        resetChatInputBar();

        //统计一下
        ImLogTrace.logRecommendEvent(getConversation(), extendPanelInfo.url, extendPanelInfo.title, true);
    }
}

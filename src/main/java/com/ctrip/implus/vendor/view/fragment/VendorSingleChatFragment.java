/*
 * Single-chat screen that, once the conversation is ready, fills the extend panel with actions
 * built from per-session URLs, from a remotely loaded panel list and from an insurance offer. The
 * session URL and insurance requests run on background threads after 500 ms and 1000 ms and read
 * the shared conversation field at run time. Each URL-based action is created on the UI thread and
 * kept in its own field, so a later callback skips an action whose field is already set. On
 * resume, if any kept action reports that it needs a message sync, its flag is cleared and the
 * conversation is cleared (group) or reset (single) through ChatApi.
 */
package com.ctrip.implus.vendor.view.fragment;

import app.chat.ChatApi;
import app.chat.DorleVioSdk;

import android.common.lib.logcat.L;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ctrip.dorlevio.kit.manager.H5Navigator;
import com.ctrip.dorlevio.kit.view.fragment.SingleChatFragment;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.ctrip.dorlevio.vendor.network.model.ExtendPanelInfo;
import com.ctrip.dorlevio.vendor.network.model.SessionUrlInfo;
import com.ctrip.implus.vendor.view.widget.morepanel.action.CommonAction;
import com.ctrip.implus.vendor.view.widget.morepanel.action.CouponAction;
import com.ctrip.implus.vendor.view.widget.morepanel.action.GuideRecommendAction;
import com.ctrip.implus.vendor.view.widget.morepanel.action.InsuranceAction;
import com.ctrip.implus.vendor.view.widget.morepanel.action.LineRecommendAction;
import com.ctrip.implus.vendor.view.widget.morepanel.action.ProductRecommendAction;
import com.ctrip.implus.vendor.view.widget.morepanel.action.WeiXinRecommendAction;

import app.chat2.ChatConfig;

import java.util.ArrayList;
import java.util.List;

import dorlevio.DorleVioHelper;

import dorlevio.ExtendPanelCallback;

/**
 * Description: 单聊 - chat vc
 */
public class VendorSingleChatFragment extends SingleChatFragment {
    /**
     * Arguments mark this as type 1 and carry the whole conversation, unlike the type 2 variant
     * below, which carries only a partner id.
     */
    public static VendorSingleChatFragment newInstance(Conversation conversation) {
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_TYPE", 1);
        bundle.putParcelable("CONVERSATION", conversation);
        VendorSingleChatFragment chatFragment = new VendorSingleChatFragment();
        chatFragment.setArguments(bundle);
        return chatFragment;
    }

    /**
     * Only the partner id goes into the arguments here, under type 2.
     */
    public static VendorSingleChatFragment newInstance(String toUserId) {
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_TYPE", 2);
        bundle.putString("PARTNER_ID", toUserId);
        VendorSingleChatFragment chatFragment = new VendorSingleChatFragment();
        chatFragment.setArguments(bundle);
        return chatFragment;
    }

    /**
     * Each field stays null until its URL arrives and the UI-thread task runs; once it is
     * non-null, the matching handler returns early and onResume inspects its sync flag.
     */
    private ProductRecommendAction productRecommendAction;
    private GuideRecommendAction guideRecommendAction;
    private LineRecommendAction lineRecommendAction;
    private WeiXinRecommendAction wxRecommendAction;
    private CouponAction couponAction;
    /**
     * Holds every action built from the loaded panel list, so onResume can check their sync flags.
     */
    private List<CommonAction> commonActions = new ArrayList<>();

    /**
     * Written by the session URL callback and null until then; it gates the avatar click and all
     * five URL actions.
     */
    private SessionUrlInfo sessionUrlInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the helper's read flag into the shared ChatConfig when the fragment is created.
        ChatConfig.getInstance().setEnabled(DorleVioHelper.getInstance().isReadEnabled());
    }

    @Override
    public void onConversationReady(Conversation conversation) {
        super.onConversationReady(conversation);
        this.conversation = conversation; // the base sets it on the UI thread later; the panel request below reads it now

        // Session URLs are requested only for a non-null conversation whose biz type the helper
        // allows.
        if (null != conversation
                && DorleVioHelper.getInstance().isSessionUrlAllowed(conversation.getBizType())) {
            requestSessionUrls();
        }

        // The extend panel and insurance requests go out whether or not session URLs were allowed.
        requestExtendPanelAction();

        handleInsurance();
    }

    @Override
    public boolean isSupportCustomerMoreInfoClick() {
        // False until the callback has stored session info with a non-empty customer avatar URL.
        return null != sessionUrlInfo && !TextUtils.isEmpty(sessionUrlInfo.getCustAvatarClickUrl());
    }

    @Override
    public void onAvatarClickMoreInfo(String fragmentId) {
        // Only a click on the partner's own id, compared ignoring case, opens the page; other ids,
        // or a click before session info arrives, do nothing.
        if (null != conversation
                && StringUtils.isEqualsIgnoreCase(fragmentId, conversation.getPartnerId())) {
            L.d("onAvatarClick sessionInfo = " + sessionUrlInfo);
            if (null != sessionUrlInfo) {
                L.d("onAvatarClick CustAvatarClickUrl = " + sessionUrlInfo.getCustAvatarClickUrl());

                if (!TextUtils.isEmpty(sessionUrlInfo.getCustAvatarClickUrl())) {
                    H5Navigator.getInstance().openH5Url(getContext(), sessionUrlInfo.getCustAvatarClickUrl(), "");
                }
            }
        }
    }

    public void requestSessionUrls() {
        // After the 500 ms delay, SDK initialisation and the conversation are checked again,
        // because either may have changed since the task was scheduled.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if(!DorleVioSdk.getInstance().isInitialized() || null == conversation) {
                    return;
                }

                DorleVioHelper.getInstance().requestSessionUrl(conversation.getSessionId()
                        , conversation.getType(), conversation.getBizType(), "", conversation.getPartnerId()
                        , new ResultCallBack() {
                            public void handleSessionUrlResult(StatusCode statusCode, SessionUrlInfo data
                                    , String message) {
                                // The data is stored without looking at the status code; if it is
                                // null, each handler below returns at its first check and adds
                                // nothing.
                                sessionUrlInfo = data;
                                handleProductRecommand();
                                handleGuideRecommend();
                                handleLineRecommend();
                                handleWeixinRecommend();
                                handleCouponAction();
                            }

                            @Override
                            public void onResult(StatusCode statusCode, Object data, String message) {
                                // Casts the untyped result to SessionUrlInfo before handing it on.
                                handleSessionUrlResult(statusCode, (SessionUrlInfo) data, message);
                            }
                        });
            }
        }, 500);
    }

    /**
     * 购物推品
     */
    public void handleProductRecommand() {
        // Without a non-empty recommend URL nothing is added. The second check stops a repeated
        // callback from building the action again after its field is set.
        if (null == sessionUrlInfo
                || TextUtils.isEmpty(sessionUrlInfo.getRecommendUrl())) {
            return;
        }
        if (productRecommendAction != null) {
            return;
        }

        // The action is built and added on the UI thread with the URL read here.
        final String recommendUrl = sessionUrlInfo.getRecommendUrl();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                productRecommendAction = new ProductRecommendAction(recommendUrl);
                addExtendPanelAction(productRecommendAction);
            }
        });
    }

    /**
     * 司导推导
     */
    public void handleGuideRecommend() {
        // Same pattern as handleProductRecommand, keyed on the driver recommend URL and the guide
        // field.
        if (null == sessionUrlInfo
                || TextUtils.isEmpty(sessionUrlInfo.getDriverRecommendUrl())) {
            return;
        }
        if (guideRecommendAction != null) {
            return;
        }

        final String driverRecommendUrl = sessionUrlInfo.getDriverRecommendUrl();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                guideRecommendAction = new GuideRecommendAction(driverRecommendUrl);
                addExtendPanelAction(guideRecommendAction);
            }
        });
    }


    /**
     * 线路推导
     */
    public void handleLineRecommend() {
        // Same pattern, keyed on the line recommend URL and the line field.
        if (null == sessionUrlInfo
                || TextUtils.isEmpty(sessionUrlInfo.getLineRecommendUrl())) {
            return;
        }
        if (lineRecommendAction != null) {
            return;
        }

        final String lineRecommendUrl = sessionUrlInfo.getLineRecommendUrl();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lineRecommendAction = new LineRecommendAction(lineRecommendUrl);
                addExtendPanelAction(lineRecommendAction);
            }
        });
    }


    /**
     * 微商推导
     */
    public void handleWeixinRecommend() {
        // Same pattern, keyed on the add-to-Weixin-group URL and the wx field.
        if (null == sessionUrlInfo
                || TextUtils.isEmpty(sessionUrlInfo.getAddToWeixinGroupUrl())) {
            return;
        }
        if (wxRecommendAction != null) {
            return;
        }

        final String addToWeixinGroupUrl = sessionUrlInfo.getAddToWeixinGroupUrl();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wxRecommendAction = new WeiXinRecommendAction(addToWeixinGroupUrl);
                addExtendPanelAction(wxRecommendAction);
            }
        });
    }


    /**
     * 优惠券
     */
    public void handleCouponAction() {
        // Same pattern, keyed on the coupon URL and the coupon field.
        if (null == sessionUrlInfo
                || TextUtils.isEmpty(sessionUrlInfo.getCouponUrl())) {
            return;
        }
        if (couponAction != null) {
            return;
        }

        final String couponUrl = sessionUrlInfo.getCouponUrl();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                couponAction = new CouponAction(couponUrl);
                addExtendPanelAction(couponAction);
            }
        });
    }

    /**
     * 保险推荐
     */
    public void handleInsurance() {
        // After the 1000 ms delay, it needs an initialised SDK, a conversation, the insurance flag
        // for its biz type and a non-empty partner id before asking for a token.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if(!DorleVioSdk.getInstance().isInitialized() || null == conversation) {
                    return;
                }
                if(!ChatConfig.getInstance().isShowInsuranceRecommendation(conversation.getBizType())) {
                    return;
                }

                String memberId = conversation.getPartnerId();
                if(TextUtils.isEmpty(memberId)) {
                    return;
                }

                DorleVioHelper.getInstance().requestUserToken(memberId, new ResultCallBack() {
                    public void handleResult(StatusCode statusCode, String token, String message) {
                        // A failed request or an empty token adds no action, and nothing is
                        // retried.
                        if(statusCode != StatusCode.SUCCESS || TextUtils.isEmpty(token)) {
                            return;
                        }

                        // This action is kept in no field, so onResume never checks its sync flag.
                        InsuranceAction action = new InsuranceAction(ConversationType.SINGLE
                                , token, "", "");
                        addExtendPanelAction(action);
                    }

                    @Override
                    public void onResult(StatusCode statusCode, Object data, String error) {
                        handleResult(statusCode, (String) data, error);
                    }
                });
            }
        }, 1000);
    }

    /**
     * 请求扩展面板
     */
    public void requestExtendPanelAction() {
        // Uses the conversation assigned in onConversationReady. Each returned entry becomes a
        // CommonAction that is both remembered and added to the panel; a null or empty list adds
        // nothing.
        DorleVioHelper.getInstance().loadExtendPanel(conversation, new ExtendPanelCallback() {
            @Override
            public void onResult(List<ExtendPanelInfo> list) {
                if (null != list && list.size() > 0) {
                    for (ExtendPanelInfo i : list) {
                        CommonAction commonAction = new CommonAction(i);
                        commonActions.add(commonAction);

                        addExtendPanelAction(commonAction);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isNeedReset = false;

        // The else-if chain stops at the first of the five actions that needs a sync; it only
        // decides whether a reset is due.
        if (null != productRecommendAction
                && productRecommendAction.isNeedSyncMsg()) {
            isNeedReset = true;
        } else if (null != guideRecommendAction
                && guideRecommendAction.isNeedSyncMsg()) {
            isNeedReset = true;
        } else if (null != lineRecommendAction
                && lineRecommendAction.isNeedSyncMsg()) {
            isNeedReset = true;
        } else if (null != wxRecommendAction
                && wxRecommendAction.isNeedSyncMsg()) {
            isNeedReset = true;
        } else if (null != couponAction
                && couponAction.isNeedSyncMsg()) {
            isNeedReset = true;
        }

        // Once any of them is flagged, all five flags are cleared, so the next resume does not
        // trigger again for them.
        if (isNeedReset) {
            if (null != productRecommendAction) {
                productRecommendAction.setNeedSyncMsg(false);
            }

            if (null != guideRecommendAction) {
                guideRecommendAction.setNeedSyncMsg(false);
            }

            if (null != lineRecommendAction) {
                lineRecommendAction.setNeedSyncMsg(false);
            }

            if (null != wxRecommendAction) {
                wxRecommendAction.setNeedSyncMsg(false);
            }

            if (null != couponAction) {
                couponAction.setNeedSyncMsg(false);
            }
        }

        // The break clears only the first flagged common action. For example, if two are flagged,
        // the first resume clears one and resets, and the next resume clears the other and resets
        // again.
        if (null != commonActions && commonActions.size() > 0) {
            for (CommonAction action : commonActions) {
                if(action.isNeedSyncMsg()) {
                    isNeedReset = true;

                    action.setNeedSyncMsg(false);
                    break;
                }
            }
        }

        // Group conversations are cleared and single ones reset; any other type gets no call.
        if (isNeedReset) {
            L.d("VenderGroupChatFragment:needSyncMsg");

            if (conversation.getType() == ConversationType.GROUP) {
                DorleVioSdk.getService(ChatApi.class).clearConversation(conversation);
            } else if (conversation.getType() == ConversationType.SINGLE) {
                DorleVioSdk.getService(ChatApi.class).resetConversation(conversation);
            }
        }
    }
}

/*
 * Chat screen fragment for vendor conversations, built on GroupChatFragment. Static factories
 * store a PARAM_TYPE code and its string fields in the fragment arguments, and lifecycle overrides
 * add a trip header and extra more-panel actions. When onConversationReady runs, it requests
 * session URLs (only for allowed business types), server-defined extend-panel entries and an
 * insurance token. Their callbacks fill sessionUrlInfo and the action fields and register the
 * actions through addExtendPanelAction, with action creation posted to the UI thread. onResume
 * reads the actions' sync flags and, when any is set, clears or resets the conversation through
 * ChatApi. Every method first calls PatchProxy.proxy and returns early, with the proxied result
 * where there is one, when that call reports isSupported.
 */
package com.ctrip.implus.vendor.view.fragment;

import android.common.lib.logcat.L;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chat.ChatApi;
import app.chat.DorleVioSdk;
import app.chat2.ChatConfig;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.manager.H5Navigator;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.implus.kit.view.fragment.GroupChatFragment;
import com.ctrip.implus.kit.view.widget.morepanel.actions.CollectDemandAction;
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dorlevio.DorleVioHelper;

import java.util.ArrayList;
import java.util.List;

import langdetect.LanguageUtils;

import org.json.JSONException;
import org.json.JSONObject;

import dorlevio.ExtendPanelCallback;

public class VendorGroupChatFragment extends GroupChatFragment{

    /**
     * Passed to every PatchProxy.proxy call in this class. Each anonymous inner class declares its
     * own field of the same name, so the calls inside those classes use the inner field, not this
     * one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The four header views below are looked up once, when showHeaderView first inflates
     * rlHeaderView, and are reused on later header updates.
     */
    private ImageView dialView;
    private TextView titleView;
    private TextView startView;
    private TextView destinationView;
    /**
     * Assigned in onViewCreated. While it is null, showHeaderView drops any header it is given.
     */
    private RelativeLayout topContainer;
    /**
     * Inflated lazily by showHeaderView. It stays null until a header with a driver title,
     * departure and arrival has been shown.
     */
    private RelativeLayout rlHeaderView;

    /**
     * Written by the session-URL callback, possibly off the UI thread, and replaced by each reply,
     * including a null one. The recommend handlers read it, and so do the avatar-click checks.
     */
    private SessionUrlInfo sessionUrlInfo;

    /**
     * Server-defined panel actions appended by requestExtendPanelAction. The list is never
     * cleared, so every load adds to it. onResume scans it for sync requests.
     */
    private List<CommonAction> commonActions = new ArrayList<>();

    /**
     * Each of these five is created at most once, by its handle method after a session-URL reply
     * carries the matching URL. They stay null if no reply brings that URL.
     */
    private ProductRecommendAction productRecommendAction;
    private GuideRecommendAction guideRecommendAction;
    private LineRecommendAction lineRecommendAction;
    private WeiXinRecommendAction wxRecommendAction;
    private CouponAction couponAction;

    /**
     * Called only when header JSON fails to parse. It hides the inflated header but leaves
     * topContainer's visibility as it was.
     */
    private void hideHeaderView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6091, new Class[0]).isSupported) {
            return;
        }
        if (rlHeaderView != null && rlHeaderView.getVisibility() == View.VISIBLE) {
            rlHeaderView.setVisibility(View.GONE);
        }
    }

    /**
     * PARAM_TYPE 1: the screen is built from an existing Conversation, passed as a Parcelable
     * under "CONVERSATION".
     */
    public static VendorGroupChatFragment newInstance(Conversation conversation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversation}, (Object) null, changeQuickRedirect, true, 6081, new Class[]{Conversation.class});
        if (result.isSupported) {
            return (VendorGroupChatFragment) result.result;
        }
        Bundle args = new Bundle();
        args.putInt("PARAM_TYPE", 1);
        args.putParcelable("CONVERSATION", conversation);
        VendorGroupChatFragment fragment = new VendorGroupChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * PARAM_TYPE 2: only a partner id is stored, under "PARTNER_ID".
     */
    public static VendorGroupChatFragment newInstance(String partnerId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{partnerId}, (Object) null, changeQuickRedirect, true, 6082, new Class[]{String.class});
        if (result.isSupported) {
            return (VendorGroupChatFragment) result.result;
        }
        Bundle args = new Bundle();
        args.putInt("PARAM_TYPE", 2);
        args.putString("PARTNER_ID", partnerId);
        VendorGroupChatFragment fragment = new VendorGroupChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * B2O
     */
    public static VendorGroupChatFragment newInstanceB2O(String agentCode, String bizCode, String threadId,
                                                         String orderCode, String vendorTitle,
                                                         String fromPageCode, String fromPageExPara) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{agentCode, bizCode, threadId, orderCode,
                vendorTitle, fromPageCode, fromPageExPara}, null, changeQuickRedirect, true, 6083, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class});
        if (result.isSupported) {
            return (VendorGroupChatFragment) result.result;
        }
        Bundle args = new Bundle();
        // PARAM_TYPE 4. The parameter names differ from the bundle keys: agentCode goes under
        // "vendorRefId", bizCode under "serviceType", orderCode under "orderNo", fromPageCode
        // under "pageCode" and fromPageExPara under "extParams".
        args.putInt("PARAM_TYPE", 4);
        args.putString("vendorRefId", agentCode);
        args.putString("groupTitle", vendorTitle);
        args.putString("serviceType", bizCode);
        args.putString("threadId", threadId);
        args.putString("orderNo",orderCode);
        args.putString("pageCode", fromPageCode);
        args.putString("extParams", fromPageExPara);
        VendorGroupChatFragment fragment = new VendorGroupChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * B2C
     */
    public static VendorGroupChatFragment newInstanceB2C(String agentCode, String CustomerId, String sessionId,String bizCode,
                                                         String consultationId,String groupId,
                                                         String helloScript, String role,
                                                         String orderCode, String languageInfo,
                                                         String extParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{agentCode, CustomerId, sessionId,bizCode,consultationId,groupId,helloScript,role,orderCode,languageInfo,extParams},
                null, changeQuickRedirect, true, 6084,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class,String.class});
        if (result.isSupported) {
            return (VendorGroupChatFragment) result.result;
        }
        Bundle args = new Bundle();
        // PARAM_TYPE 3. consultationId is stored under "threadId", the same key the B2O and B2B
        // factories use for their threadId. CustomerId is stored under "customerUid".
        args.putInt("PARAM_TYPE", 3);
        args.putString("vendorRefId", agentCode);
        args.putString("customerUid", CustomerId);
        args.putString("sessionId", sessionId);
        args.putString("serviceType", bizCode);
        args.putString("threadId", consultationId);
        args.putString("groupId", groupId);
        args.putString("helloScript", helloScript);
        args.putString("role", role);
        args.putString("orderNo", orderCode);
        args.putString("languageInfo", languageInfo);
        args.putString("extParams", extParams);

        VendorGroupChatFragment fragment = new VendorGroupChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * B2B
     */
    public static VendorGroupChatFragment newInstanceB2B(String agentCode, String bizCode, String threadId,
                                                         String role, String vendorTitle,
                                                         String fromPageCode, String fromPageExPara) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{agentCode, bizCode, threadId, role,
                vendorTitle, fromPageCode, fromPageExPara}, null, changeQuickRedirect, true, 6085, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class});
        if (result.isSupported) {
            return (VendorGroupChatFragment) result.result;
        }
        Bundle args = new Bundle();
        // PARAM_TYPE 5. This has the same key layout as B2O, except that role replaces orderNo.
        args.putInt("PARAM_TYPE", 5);
        args.putString("vendorRefId", agentCode);
        args.putString("groupTitle", vendorTitle);
        args.putString("serviceType", bizCode);
        args.putString("threadId", threadId);
        args.putString("role",role);
        args.putString("pageCode", fromPageCode);
        args.putString("extParams", fromPageExPara);
        VendorGroupChatFragment fragment = new VendorGroupChatFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void showHeaderView(JSONObject headerObjJson) {
        if (PatchProxy.proxy(new Object[]{headerObjJson}, this, changeQuickRedirect, false, 6090, new Class[]{JSONObject.class}).isSupported) {
            return;
        }
        // This returns silently, leaving any earlier header untouched, if the fragment is
        // detached, the JSON is null or the view is not created yet.
        if (getContext() == null || headerObjJson == null || topContainer == null) {
            return;
        }
        // optString returns an empty string for a missing key, so an absent field fails the
        // emptiness check below, just as an empty one does.
        String driverTitle = headerObjJson.optString("driverTitle");
        String departAddress = headerObjJson.optString("departAddress");
        String arriveAddress = headerObjJson.optString("arriveAddress");
        String appvbkorderdetailurl = headerObjJson.optString("appvbkorderdetailurl");


        // All three text fields are required. For example, {"driverTitle":"X","departAddress":"A"}
        // has no arriveAddress, so nothing is shown and the visibility is not changed.
        if (TextUtils.isEmpty(driverTitle) || TextUtils.isEmpty(departAddress) || TextUtils.isEmpty(arriveAddress)) {
            return;
        }


        topContainer.setVisibility(View.VISIBLE);


        // The click listener is attached only when a detail URL is present. A listener set by an
        // earlier header is not removed when a later header lacks the URL.
        if (!TextUtils.isEmpty(appvbkorderdetailurl)) {
            topContainer.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6105, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    // getContext() is evaluated at click time, not when the listener is created.
                    H5Navigator.getInstance().openH5Url(getContext(), appvbkorderdetailurl, null);
                }
            });
        }

        // The header layout is inflated and added once. Later calls only update the text, so the
        // container never gets a second header child.
        if (rlHeaderView == null) {
            rlHeaderView = (RelativeLayout) View.inflate(getContext(), R.layout.dorlevio_chat_car_tip, null);
            // The header height is fixed at 90 dp, converted to pixels for the current screen
            // density.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 90));
            topContainer.addView(rlHeaderView, layoutParams);

            titleView = (TextView) FindViewUtils.findView(rlHeaderView, R.id.tv_car_description);
            startView = (TextView) FindViewUtils.findView(rlHeaderView, R.id.tv_starting);
            destinationView = (TextView) FindViewUtils.findView(rlHeaderView, R.id.tv_destination);
            dialView = (ImageView) FindViewUtils.findView(rlHeaderView, R.id.iv_dial);
        }

        titleView.setText(driverTitle);
        startView.setText(departAddress);
        destinationView.setText(arriveAddress);
        // The dial icon is hidden on every update, so the header never offers it.
        dialView.setVisibility(View.GONE);
        // Scrolling to the bottom keeps the latest messages visible after the header takes space
        // at the top.
        scrollToBottom();
    }



    @Override
    public void onConversationReady(Conversation conversation) {
        if (PatchProxy.proxy(new Object[]{conversation}, this, changeQuickRedirect, false, 6092, new Class[]{Conversation.class}).isSupported) {
            return;
        }
        // super runs first, and then the vendor-specific requests follow. All three requests read
        // this.conversation, which is why it is assigned just below before they start.
        super.onConversationReady(conversation);
        this.conversation = conversation; // the base sets it on the UI thread later; the panel request below reads it now
        // Session URLs are fetched only for business types that DorleVioHelper allows. A null
        // conversation skips them but still requests the extend panel and insurance.
        if (conversation != null && DorleVioHelper.getInstance().isSessionUrlAllowed(conversation.getBizType())){
            requestSessionUrls();
        }
        // Extend-panel and insurance requests run for every business type, unlike the session
        // URLs.
        requestExtendPanelAction();
        handleInsurance();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6086, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The ChatConfig flag is set from DorleVioHelper's read setting on every fragment
        // creation, after the base onCreate.
        ChatConfig.getInstance().setEnabled(DorleVioHelper.getInstance().isReadEnabled());
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6087, new Class[0]).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    @Override
    public void onHeaderInfoReady(String headerInfo) {
        if (PatchProxy.proxy(new Object[]{headerInfo}, this, changeQuickRedirect, false, 6089, new Class[]{String.class}).isSupported) {
            return;
        }
        try {
            // A malformed string makes the JSONObject constructor throw JSONException, and the
            // header is then hidden instead of updated.
            JSONObject jsonObject = new JSONObject(headerInfo);
            showHeaderView(jsonObject);
        }catch (JSONException e){
            hideHeaderView();
        }

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6104, new Class[0]).isSupported) {
            return;
        }
        super.onResume();
        // reload the conversation once if any panel action asked for a message sync
        boolean needSync = false;

        // The five fixed actions are checked first. If any one of them asks for a sync, all
        // non-null flags are reset together, so a single reload serves all of them.
        if ((productRecommendAction != null && productRecommendAction.isNeedSyncMsg())
                || (guideRecommendAction != null && guideRecommendAction.isNeedSyncMsg())
                || (lineRecommendAction != null && lineRecommendAction.isNeedSyncMsg())
                || (wxRecommendAction != null && wxRecommendAction.isNeedSyncMsg())
                || (couponAction != null && couponAction.isNeedSyncMsg())) {
            needSync = true;
            if (productRecommendAction != null) {
                productRecommendAction.setNeedSyncMsg(false);
            }
            if (guideRecommendAction != null) {
                guideRecommendAction.setNeedSyncMsg(false);
            }
            if (lineRecommendAction != null) {
                lineRecommendAction.setNeedSyncMsg(false);
            }
            if (wxRecommendAction != null) {
                wxRecommendAction.setNeedSyncMsg(false);
            }

            if (couponAction != null) {
                couponAction.setNeedSyncMsg(false);
            }

        }

        if (commonActions != null && commonActions.size() > 0) {
            // The loop stops at the first flagged common action and resets only that one. Another
            // flagged action keeps its flag and causes a reload on a later resume.
            for (CommonAction action : commonActions) {
                if (action.isNeedSyncMsg()) {
                    needSync = true;
                    action.setNeedSyncMsg(false);
                    break;
                }
            }
        }

        if (needSync) {
            L.d("VenderGroupChatFragment:needSyncMsg");
            // Group conversations are cleared and single ones are reset. Other conversation types
            // get no reload even when a sync was requested.
            if (conversation.getType() == ConversationType.GROUP) {
                DorleVioSdk.getService(ChatApi.class).clearConversation(conversation);
            } else if (conversation.getType() == ConversationType.SINGLE) {
                DorleVioSdk.getService(ChatApi.class).resetConversation(conversation);
            }
        }

    }

    @Override
    public boolean isSupportCustomerMoreInfoClick() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6103, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // This is true only after a session-URL reply with a non-empty avatar URL has arrived.
        // Before that, or after a null reply, it is false.
        return !TextUtils.isEmpty(sessionUrlInfo != null ? sessionUrlInfo.getCustAvatarClickUrl() : "");
    }

    @Override
    public void onAvatarClickMoreInfo(String customerUid) {
        if (PatchProxy.proxy(new Object[]{customerUid}, this, changeQuickRedirect, false, 6102, new Class[]{String.class}).isSupported) {
            return;
        }
        // A local copy keeps the uid check and the URL open working on the same conversation, even
        // if the field is reassigned meanwhile.
        Conversation conversation = this.conversation;
        // The click is acted on only for the conversation's own customer, compared without regard
        // to case. Clicks on other participants do nothing.
        if (conversation != null && StringUtils.isEqualsIgnoreCase(customerUid, conversation.getCustomerUid()) && sessionUrlInfo != null) {
            L.d("onAvatarClick CustAvatarClickUrl = " + sessionUrlInfo.getCustAvatarClickUrl());
            if (!TextUtils.isEmpty(sessionUrlInfo.getCustAvatarClickUrl())) {
                H5Navigator.getInstance().openH5Url(getContext(), sessionUrlInfo.getCustAvatarClickUrl(), "");
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 6088, new Class[]{View.class, Bundle.class}).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The lookup goes through getView() after super.onViewCreated, so the base layout already
        // exists. From here on, showHeaderView can display headers.
        topContainer = (RelativeLayout) FindViewUtils.findView(getView(), R.id.rl_top_container);
        LanguageUtils.setTextIgnored(topContainer, true);
    }


    public void requestExtendPanelAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6093, new Class[0]).isSupported) {
            return;
        }
        // The current conversation, which may be null, is passed as is. How the helper handles
        // null is up to the helper.
        DorleVioHelper.getInstance().loadExtendPanel(this.conversation, new ExtendPanelCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(List<ExtendPanelInfo> extendPanelInfos) {
                if (PatchProxy.proxy(new Object[]{extendPanelInfos}, this, changeQuickRedirect, false, 6106, new Class[]{List.class}).isSupported) {
                    return;
                }
                // A null or empty list adds nothing. Each entry becomes one CommonAction that is
                // both kept for the onResume sync check and added to the panel.
                if (extendPanelInfos != null && extendPanelInfos.size() > 0) {
                    for (ExtendPanelInfo panelInfo : extendPanelInfos) {
                        CommonAction action = new CommonAction(panelInfo);
                        commonActions.add(action);
                        addExtendPanelAction(action);
                    }
                }
            }
        });
    }

    public void requestSessionUrls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6094, new Class[0]).isSupported) {
            return;
        }
        // The task runs on a background thread with a delay argument of 500L. The conditions are
        // checked again inside run, because the SDK state and the conversation may change before
        // it runs.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6107, new Class[0]).isSupported || !DorleVioSdk.getInstance().isInitialized() || VendorGroupChatFragment.this.conversation == null) {
                    return;
                }
                // Each field is read from the current conversation field when the request is made,
                // not from the conversation given to onConversationReady.
                DorleVioHelper.getInstance().requestSessionUrl(VendorGroupChatFragment.this.conversation.getSessionId(), VendorGroupChatFragment.this.conversation.getType(), VendorGroupChatFragment.this.conversation.getBizType(), VendorGroupChatFragment.this.conversation.getPartnerId(), VendorGroupChatFragment.this.conversation.getCustomerUid(), new ResultCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleSessionUrlResult(StatusCode code, SessionUrlInfo result, String conversationId) {
                        if (PatchProxy.proxy(new Object[]{code, result, conversationId}, this, changeQuickRedirect, false, 6108, new Class[]{StatusCode.class, SessionUrlInfo.class, String.class}).isSupported) {
                            return;
                        }
                        // The stored info is replaced before the five handlers run, because each
                        // handler reads sessionUrlInfo. A null result clears it, the handlers then
                        // add nothing, and actions already created stay in place.
                        VendorGroupChatFragment.this.sessionUrlInfo = result;
                        VendorGroupChatFragment.this.handleProductRecommend();
                        VendorGroupChatFragment.this.handleGuideRecommend();
                        VendorGroupChatFragment.this.handleLineRecommend();
                        VendorGroupChatFragment.this.handleWeixinRecommend();
                        VendorGroupChatFragment.this.handleCouponAction();
                    }

                    @Override
                    public void onResult(StatusCode code, Object result, String conversationId) {
                        if (PatchProxy.proxy(new Object[]{code, result, conversationId}, this, changeQuickRedirect, false, 6109, new Class[]{StatusCode.class, Object.class, String.class}).isSupported) {
                            return;
                        }
                        // The reply is cast to SessionUrlInfo no matter what status code it has.
                        // The status and conversation id are forwarded but not used.
                        handleSessionUrlResult(code, (SessionUrlInfo) result, conversationId);
                    }
                });
            }
        }, 500L);
    }

    public void handleProductRecommend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6095, new Class[0]).isSupported) {
            return;
        }
        // Nothing happens when there is no info or no recommend URL. The existing-action check
        // makes sure a second reply does not add a duplicate panel entry.
        if (this.sessionUrlInfo != null && !TextUtils.isEmpty(this.sessionUrlInfo.getRecommendUrl())) {
            if (this.productRecommendAction != null) {
                return;
            }
            // The URL is read before the UI task is posted, so a reply that replaces sessionUrlInfo
            // in between does not reach it.
            final String recommendUrl = this.sessionUrlInfo.getRecommendUrl();
            ThreadUtils.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6110, new Class[0]).isSupported) {
                        return;
                    }
                    // The action field is assigned on the UI thread, where onResume also reads it.
                    VendorGroupChatFragment.this.productRecommendAction = new ProductRecommendAction(recommendUrl);
                    VendorGroupChatFragment.this.addExtendPanelAction(VendorGroupChatFragment.this.productRecommendAction);
                }
            });
        }
    }

    public void handleGuideRecommend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6096, new Class[0]).isSupported) {
            return;
        }
        // Same pattern as the product recommendation, keyed on the driver recommend URL.
        if (this.sessionUrlInfo != null && !TextUtils.isEmpty(this.sessionUrlInfo.getDriverRecommendUrl())) {
            if (this.guideRecommendAction != null) {
                return;
            }
            final String guideRecommendUrl = this.sessionUrlInfo.getDriverRecommendUrl();
            ThreadUtils.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6111, new Class[0]).isSupported) {
                        return;
                    }
                    VendorGroupChatFragment.this.guideRecommendAction = new GuideRecommendAction(guideRecommendUrl);
                    VendorGroupChatFragment.this.addExtendPanelAction(VendorGroupChatFragment.this.guideRecommendAction);
                }
            });
        }
    }

    public void handleLineRecommend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6097, new Class[0]).isSupported) {
            return;
        }
        // Same pattern, keyed on the line recommend URL.
        if (this.sessionUrlInfo != null && !TextUtils.isEmpty(this.sessionUrlInfo.getLineRecommendUrl())) {
            if (this.lineRecommendAction != null) {
                return;
            }
            final String lineRecommendUrl = this.sessionUrlInfo.getLineRecommendUrl();
            ThreadUtils.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6112, new Class[0]).isSupported) {
                        return;
                    }
                    VendorGroupChatFragment.this.lineRecommendAction = new LineRecommendAction(lineRecommendUrl);
                    VendorGroupChatFragment.this.addExtendPanelAction(VendorGroupChatFragment.this.lineRecommendAction);
                }
            });
        }
    }

    public void handleWeixinRecommend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6098, new Class[0]).isSupported) {
            return;
        }
        // Same pattern, keyed on the add-to-Weixin-group URL.
        if (this.sessionUrlInfo != null && !TextUtils.isEmpty(this.sessionUrlInfo.getAddToWeixinGroupUrl())) {
            if (this.wxRecommendAction != null) {
                return;
            }
            final String weixinRecommendUrl = this.sessionUrlInfo.getAddToWeixinGroupUrl();
            ThreadUtils.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6113, new Class[0]).isSupported) {
                        return;
                    }
                    VendorGroupChatFragment.this.wxRecommendAction = new WeiXinRecommendAction(weixinRecommendUrl);
                    VendorGroupChatFragment.this.addExtendPanelAction(VendorGroupChatFragment.this.wxRecommendAction);
                }
            });
        }
    }

    public void handleCouponAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6099, new Class[0]).isSupported) {
            return;
        }
        // Same pattern, keyed on the coupon URL.
        if (this.sessionUrlInfo != null && !TextUtils.isEmpty(this.sessionUrlInfo.getCouponUrl())) {
            if (this.couponAction != null) {
                return;
            }
            final String couponUrl = this.sessionUrlInfo.getCouponUrl();
            ThreadUtils.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6114, new Class[0]).isSupported) {
                        return;
                    }
                    VendorGroupChatFragment.this.couponAction = new CouponAction(couponUrl);
                    VendorGroupChatFragment.this.addExtendPanelAction(VendorGroupChatFragment.this.couponAction);
                }
            });
        }
    }

    public void handleInsurance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6101, new Class[0]).isSupported) {
            return;
        }

        // The task is queued on a background thread with a delay argument of 1000, twice the value
        // used for the session URLs. Each exit path below ends by calling addCollectDemandAction.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6115, new Class[0]).isSupported) {
                    return;
                }

                // With no SDK or no conversation, the insurance entry is skipped and only the
                // collect-demand entry may be added.
                if (!DorleVioSdk.getInstance().isInitialized() || conversation == null) {
                    addCollectDemandAction();
                    return;
                }
                // ChatConfig decides per business type whether insurance is offered at all.
                if (!ChatConfig.getInstance().isShowInsuranceRecommendation(conversation.getBizType())) {
                    addCollectDemandAction();
                    return;
                }
                // A user token can be requested only for a known customer uid. An empty uid falls
                // back to collect-demand alone.
                String customerUid = conversation.getCustomerUid();
                if (TextUtils.isEmpty(customerUid)) {
                    addCollectDemandAction();
                    return;
                }
                DorleVioHelper.getInstance().requestUserToken(customerUid, new ResultCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleInsuranceResult(StatusCode code, String accessToken, String conversationId) {
                        if (PatchProxy.proxy(new Object[]{code, accessToken, conversationId}, this, changeQuickRedirect, false, 6116, new Class[]{StatusCode.class, String.class, String.class}).isSupported) {
                            return;
                        }
                        // An insurance entry needs both a successful status and a non-empty token.
                        // On success the insurance action is added before collect-demand, so it
                        // comes first in the panel.
                        if (code == StatusCode.SUCCESS && !TextUtils.isEmpty(accessToken)) {
                            // The partner id serves as the insurance user id, and an empty one
                            // skips the insurance entry. The thread id is passed through even if
                            // it is empty.
                            String userId = conversation.getPartnerId();
                            String threadId = conversation.getThreadId();
                            if (!TextUtils.isEmpty(userId)) {
                                // The action is built with ConversationType.GROUP whatever the
                                // conversation's own type is.
                                addExtendPanelAction(new InsuranceAction(ConversationType.GROUP, accessToken, userId, threadId));
                                addCollectDemandAction();
                            } else {
                                addCollectDemandAction();
                            }

                        } else {
                            addCollectDemandAction();
                        }
                    }

                    @Override
                    public void onResult(StatusCode code, Object result, String conversationId) {
                        if (PatchProxy.proxy(new Object[]{code, result, conversationId}, this, changeQuickRedirect, false, 6117, new Class[]{StatusCode.class, Object.class, String.class}).isSupported) {
                            return;
                        }
                        // The reply object is cast to String and treated as the access token.
                        handleInsuranceResult(code, (String) result, conversationId);

                    }
                });
            }
        }, 1000);
    }

    public void addCollectDemandAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6100, new Class[0]).isSupported) {
            return;
        }
        // The collect-demand entry appears only when ChatConfig marks the conversation's business
        // type as a questionnaire type. With a null conversation it is never added.
        if (this.conversation != null && ChatConfig.getInstance().isQuestionnaire(this.conversation.getBizType())) {
            addExtendPanelAction(new CollectDemandAction());
        }
    }

}

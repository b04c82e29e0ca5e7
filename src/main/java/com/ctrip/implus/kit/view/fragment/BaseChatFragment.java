/*
 * Drives a chat screen: it resolves a conversation from the fragment arguments, waits for the
 * presenter to report it ready, then builds the title, toolbar buttons, message list and input bar
 * around it. The conversation and startChatExtInfo fields decide whether the input bar is enabled,
 * disabled, or disabled with a restart offered. Text, audio and link input is turned into Message
 * objects and passed to the presenter. Once a conversation is ready, a background runnable waits
 * on a two-count latch for the group-header fetch and the first message load, and then may send an
 * AI opening message.
 */
package com.ctrip.implus.kit.view.fragment;

import android.annotation.SuppressLint;
import android.common.lib.logcat.L;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.adapter.ChatAdapter;
import com.ctrip.implus.kit.contract.ChatContact;
import com.ctrip.dorlevio.kit.manager.ChatMessageManager;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.HackUtil;
import com.ctrip.dorlevio.kit.utils.InputMethodUtils;
import com.ctrip.implus.kit.view.widget.chatedittext.ChatInputBar;
import com.ctrip.implus.kit.view.widget.chatedittext.InputBarListener;
import com.ctrip.implus.kit.view.widget.chatedittext.OnExtAreaStatusChangedListener;
import com.ctrip.implus.kit.view.widget.chatedittext.OnSendMessageListener;
import com.ctrip.implus.kit.view.widget.dialog.DialogCallBackContainer;
import com.ctrip.implus.kit.view.widget.dialog.DialogHandleEvent;
import com.ctrip.implus.kit.view.widget.dialog.DialogManager;
import com.ctrip.implus.kit.view.widget.dialog.DialogModel;
import com.ctrip.dorlevio.kit.view.widget.dialog.DialogType;
import com.ctrip.dorlevio.kit.view.widget.morepanel.Container;
import com.ctrip.dorlevio.kit.view.widget.morepanel.ModuleProxy;
import com.ctrip.dorlevio.kit.view.widget.morepanel.actions.AlbumAction;
import com.ctrip.dorlevio.kit.view.widget.morepanel.actions.BaseAction;
import com.ctrip.dorlevio.kit.view.widget.morepanel.actions.CameraAction;
import com.ctrip.implus.kit.view.widget.morepanel.actions.CollectDemandAction;
import com.ctrip.implus.kit.view.widget.morepanel.actions.FileAction;
import com.ctrip.implus.kit.view.widget.morepanel.actions.LocationAction;
import com.ctrip.dorlevio.kit.view.widget.toolbar.OptionButton;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.InputPrediction;
import com.ctrip.dorlevio.lib.model.ScoreStatusInfo;
import com.ctrip.dorlevio.lib.model.StartChatExtInfo;
import com.ctrip.dorlevio.lib.model.message.MessageBuilder;
import com.ctrip.dorlevio.lib.network.model.CardMessageInfo;
import com.ctrip.dorlevio.lib.sdkenum.AgentState;
import com.ctrip.dorlevio.lib.sdkenum.ConversationDirection;
import com.ctrip.dorlevio.lib.sdkenum.ConversationStatus;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.implus.lib.utils.Constants;
import com.ctrip.implus.lib.utils.ConversationUtils;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import com.ctrip.dorlevio.lib.utils.PackageManagerUtil;
import com.ctrip.dorlevio.lib.utils.SharedPreferencesUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

import app.chat.MessageListener;

import app.chat.AgentApi;
import app.chat.ChatApi;
import app.chat.ConversationService;
import app.chat.DorleVioSdk;
import app.chat2.ChatConfig;
import app.chat2.ConversationListRefresher;
import app.chat.voice.AudioController;
import app.chat.voice.MessageResendListener;
import app.dorlevio.ImLoginGuard;
import langdetect.LanguageUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import com.ctrip.dorlevio.kit.view.fragment.MVPBaseFragment;

/**
 * Base chat screen that is both the presenter's view and the listener for the input bar, the
 * extension area and incoming messages; subclasses supply the toolbar option buttons and can
 * switch optional features through the boolean hooks.
 */
public abstract class BaseChatFragment extends MVPBaseFragment<ChatContact.IChatPresenter, ChatContact.IChatView>
        implements ChatContact.IChatView, OnExtAreaStatusChangedListener, OnSendMessageListener, InputBarListener, MessageListener, ModuleProxy {

    /**
     * Last input text seen by onTextChange, stored only while input prediction is enabled.
     */
    protected String inputBarText;
    private TextView unreadCountView;
    private RecyclerView chatList;
    protected ChatInputBar chatMessageInputBar;
    /**
     * Chooses how onViewCreated finds the conversation: 1 is a parcelled conversation, 2 a partner
     * id lookup, 3 a B2C start, 4 a B2O create and 5 a B2B create; any other value closes the
     * screen.
     */
    protected int paramType = 1;
    /**
     * Current conversation. It is replaced on the UI thread in onConversationReady and
     * onConversationRefresh, and is read by most send and UI methods, which expect it to be set.
     */
    protected Conversation conversation;
    /**
     * Group members from the last showMessages call.
     */
    private List<GroupMember> chatMembers;
    /**
     * Loaded per biz type in onConversationReady; read receipts are applied to the list only when
     * it is true.
     */
    private boolean isAllowShowReadStatus; // 是否支持已读标示
    /**
     * Created lazily by setupInputBar, getContainer or addExtendPanelAction, and cleared in
     * onDestroyView.
     */
    private Container container; //输入栏展开的功能区
    /**
     * Holds the last reported extension-area state, so onAreaStatusChanged reacts only to changes.
     */
    protected boolean isExtAreaOpen = false;
    /**
     * Extra start-chat info taken from the ready conversation; a status of 6 or 7 overrides the
     * default handling of closed conversations in checkAndSetInputBarState.
     */
    private StartChatExtInfo startChatExtInfo;
    protected ImageView ivScore;

    /****************************************** 快速回复 ***********************************************/
    protected boolean isSupportScoreWhenClose;
    /**
     * These feature flags start false and are set from ChatConfig for the conversation's biz type
     * in onConversationReady.
     */
    protected boolean isSupportQuickReply;
    protected boolean isSupportRelativeQuestions;

    /******************************************************************************************************/

    //是否支持用户点击侧边栏更多信息
    public boolean isSupportCustomerMoreInfoClick() {
        return false;
    }

    /**
     * Set up in setupChatList with a reverse layout, so adapter position 0 sits at the bottom of
     * the list.
     */
    protected LinearLayoutManager layoutManager;
    /**
     * Null until setupChatList runs.
     */
    private ChatAdapter chatAdapter;
    /**
     * Message code for the debounced prediction refresh; arg1 carries the prediction type.
     */
    private final int DELAY_REFRESH_INPUT_PREDICTION_LIST = 1001;

    //预测输入的类型,0不展示,1快速回复激活(相对于关联问题优先级低),2关联问题优先
    protected final int INPUT_PREDICTION_TYPE_NONE = 0;
    /**
     * Values returned by getInputPredictionType; AI relative questions rank above quick reply.
     */
    protected final int INPUT_PREDICTION_TYPE_FAST_REPLY = 1;
    protected final int INPUT_PREDICTION_TYPE_AI = 2;

    protected Toolbar toolbar;

    /**
     * Handler for the debounced prediction refresh. onDestroyView clears its messages and sets it
     * to null, after which onTextChange and requestPredictionList do nothing.
     */
    @SuppressLint("HandlerLeak")
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DELAY_REFRESH_INPUT_PREDICTION_LIST) {
                getInputPredictionList(msg.arg1);
            }
        }
    };

    /***
     * 预测输入的类型,0不展示,1快速回复,2关联问题优先
     * @return
     */
    public int getInputPredictionType() {
        // Relative questions win when both flags are on. Both true gives 2, only quick reply gives
        // 1, and neither gives 0.
        if (isSupportRelativeQuestions) {
            return INPUT_PREDICTION_TYPE_AI;
        } else if (isSupportQuickReply) {
            return INPUT_PREDICTION_TYPE_FAST_REPLY;
        } else {
            return INPUT_PREDICTION_TYPE_NONE;
        }
    }

    /**
     * Does nothing in this class; the handler calls it 300 ms after the last text change, with the
     * type from getInputPredictionType.
     */
    public void getInputPredictionList(int type) {

    }
/***********************************************  API调用  start **********************************************************/

    /***
     * 第三方调用API发送消息
     * @param message
     */
    @Override
    public void sendMessage(com.ctrip.dorlevio.lib.model.message.Message message) {
        // Null messages are dropped before they reach the presenter.
        if (message == null) {
            return;
        }
        mPresenter.sendMessage(message);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dorlevio_fragment_chat, container, false);
        // The presenter is told the view is being created before the view is returned.
        if (mPresenter != null) {
            mPresenter.onCreateView();
        }
        view.setFitsSystemWindows(true);//不被状态栏覆盖
        return view;
    }

    /**
     * Builds a new list on each call: album, camera, location and file, plus collect-demand when
     * showCollectDemand returns true. The input bar receives this list once, when setupInputBar
     * first finds the bar.
     */
    public List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new AlbumAction());
        actions.add(new CameraAction());
        actions.add(new LocationAction());
        actions.add(new FileAction());
        //是否显示收集需求模块
        if (showCollectDemand()) {
            actions.add(new CollectDemandAction());
        }
        return actions;
    }

    /**
     * Toolbar buttons; a null or empty list leaves the menu untouched.
     */
    public abstract List<OptionButton> getOptionsButton();

    public boolean showCollectDemand() {
        return false;
    }

    public boolean isNeedShowFastReply() {
        return true;
    }

    //是否需要展示状态设置按钮
    public boolean isNeedShowConSetting() {
        return true;
    }

    /**
     * Repeated calls wire the bar's listeners only once, but every call hands the current
     * conversation to the bar and re-evaluates the bar's state.
     */
    private void setupInputBar() {
        if (container == null) {
            container = new Container(this, conversation, this);
        }

        if (chatMessageInputBar == null) {
            chatMessageInputBar = (ChatInputBar) $(getView(), R.id.input_pan);
            // A layout without the input bar is treated as a missing conversation, and the screen
            // closes.
            if (chatMessageInputBar == null) {
                onConversationNotExist();
                return;
            }
            chatMessageInputBar.setBaseFragment(this);
            chatMessageInputBar.setOnSendMessageListener(this);
            chatMessageInputBar.setMorePanelActions(getActionList(), container);
            chatMessageInputBar.setOnExtAreaStatusChangedListener(this);
            chatMessageInputBar.setInputBarTextChangeListener(this);
            chatMessageInputBar.setReplyShowInDialog(isNeedShowFastReply());
            chatMessageInputBar.setConversation(conversation);
        }
        // Registers this bar with the shared ChatMessageManager singleton.
        ChatMessageManager.getInstance().setInputBar(chatMessageInputBar);
        chatMessageInputBar.onConChanged(conversation);

        // The state is checked before the notification check, so notification conversations are
        // first enabled or disabled and then hidden.
        checkAndSetInputBarState();
        if (conversation.getType() == ConversationType.SYSTEM_NOTIFY
                || conversation.getType() == ConversationType.IQ_NOTIFY) {
            setInputBarVisible(View.GONE);
        }
    }

    private void setupChatList() {
        // Runs only once per view; later ready callbacks leave the existing list and adapter in
        // place.
        if (chatList != null) {
            return;
        }
        unreadCountView = (TextView) $(getView(), R.id.iv_unread_count);
        // Seeds the title's unread badge with the total unread count from ConversationService.
        long count = DorleVioSdk.getService(ConversationService.class).getUnreadCount();
        updateTitleUnreadCount(count);

        chatList = (RecyclerView) $(getView(), R.id.rv_chat);
        LanguageUtils.setTextIgnored(chatList, true);
        layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        // Stack-from-end together with reverse layout puts item 0, the newest message, at the
        // bottom; scrollToBottom relies on this by scrolling to position 0.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        if (chatList == null) {
            onConversationNotExist();
            return;
        }
        chatList.setLayoutManager(layoutManager);
        chatAdapter = new ChatAdapter(conversation, mPresenter);
        chatList.setAdapter(chatAdapter);
        chatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With a reverse layout, the last completely visible position is the topmost one,
                // so reaching the load-more row at the top asks the presenter for older messages.
                int position = layoutManager.findLastCompletelyVisibleItemPosition();
                // -1 为加载更多的条目类型
                if (chatAdapter.getItemViewType(position) == -1) {
                    mPresenter.loadMoreChatMessages();
                }
            }
        });
        // The listener returns false, so the touch still scrolls the list while the input bar is
        // reset.
        chatList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (chatMessageInputBar != null) {
                    chatMessageInputBar.resetPosition();
                }
                return false;
            }
        });

        chatList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Only ACTION_DOWN resets the input bar, and returning false means the gesture is
                // never intercepted.
                if (e.getAction() == MotionEvent.ACTION_DOWN && chatMessageInputBar != null) {
                    chatMessageInputBar.resetPosition();
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        chatAdapter.setOnReSendClickedListener(new MessageResendListener() {
            @Override
            public void onReSend(com.ctrip.dorlevio.lib.model.message.Message message) {
                mPresenter.reSendMessage(message);
            }
        });

        // Casts the presenter to AudioController; a presenter that does not implement it makes
        // this throw ClassCastException.
        chatAdapter.setAudioController((AudioController) mPresenter);
    }

    /**
     * Shows the missing-conversation toast and closes the screen, switching to the UI thread when
     * called from another thread.
     */
    public void onConversationNotExist() {
        if (ThreadUtils.isInMainThread()) {
            showToast(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_con_not_exists));
            dismissSelf();
            isNeedSyncConv = false;
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_con_not_exists));
                    dismissSelf();
                }
            });
        }
    }

    @Override
    public void updateTitle(final Conversation conversation) {
        // Needs the title view from the base fragment; without it nothing is posted.
        if (title == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String name;
                // An empty title falls back to the uid returned by StringUtils.encryptUID for the
                // conversation's customer.
                if (TextUtils.isEmpty(conversation.getTitle())) {
                    name = StringUtils.encryptUID(ConversationUtils.getConCustomerUid(conversation));
                } else {
                    name = conversation.getTitle();
                }
                // The width is limited only for names longer than 8 characters.
                if (!TextUtils.isEmpty(name) && name.length() > 8) {
                    int width = DensityUtils.getDisplayWidthPixels(getAppContext());
                    int controlWidth = 0;
                    // The menu width counts only when it is at least 47dp.
                    if (menuView.getWidth() >= DensityUtils.dp2px(getAppContext(), 47 /* 左边按钮到中间的距离 */)) {
                        controlWidth = menuView.getWidth();
                    }
                    if (unreadCountView != null && unreadCountView.getVisibility() == View.VISIBLE) {
                        int unreadCountWidth = unreadCountView.getWidth() + DensityUtils.dp2px(getAppContext(), 47);
                        controlWidth = Math.max(controlWidth, unreadCountWidth);
                    }
                    // Example with a 1080px display at 3x density: with no buttons the result is
                    // (540 - 201) * 2 = 678px; with a 200px menu it is (540 - 200 - 45) * 2 =
                    // 590px.
                    if (controlWidth < DensityUtils.dp2px(getAppContext(), 47 /* 左边按钮到中间的距离 */)) {
                        // 没有按钮，等宽
                        width = width / 2 - DensityUtils.dp2px(getAppContext(), 67);
                    } else {
                        // 有按钮，靠右对齐
                        width = width / 2 - controlWidth - DensityUtils.dp2px(getAppContext(), 15);
                    }
                    // Doubling turns the half-width room beside the buttons into the full centred
                    // width available to the title.
                    width = width * 2;
                    if (width > 0) {
                        if (title.getPaint().measureText(name) > width) {
                            // 只在不够宽时设置，否则如果字符串不够长实际展现宽度小于width，会被撑开
                            title.setWidth(width);
                        }
                    }
                    // Names over 15 characters also drop to 15dp text.
                    if (name.length() > 15) {
                        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
                    }
                }
                title.setText(name);
            }
        });
    }


    /**
     * Posts to the UI thread. Counts above 99 show as (99+): 5 gives (5), 150 gives (99+), and 0
     * or less hides the badge.
     */
    public void updateTitleUnreadCount(final long count) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (unreadCountView == null) {
                    return;
                }
                if (count > 0) {
                    String unreadCount = count > 99 ? ("(" + "99+)") : ("(" + count + ")");
                    unreadCountView.setVisibility(View.VISIBLE);
                    unreadCountView.setText(unreadCount);
                } else {
                    unreadCountView.setVisibility(View.GONE);
                }
            }
        });
    }

    public void updateVendorName(final String vendorName) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view is looked up on each call; a layout without vendor_name ignores the
                // name.
                TextView targetView = (TextView) $(getView(), R.id.vendor_name);
                if (targetView != null) {
                    targetView.setText(vendorName);
                    targetView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Decision order for the bar: open conversations enable it. For closed ones, ext status 7
     * disables it with the server message and no restart, status 6 disables it with restart
     * allowed, and any other case asks AgentApi.
     */
    public void checkAndSetInputBarState() {
        // Copied to a local so the null check and the status reads use one reference.
        Conversation conversation = this.conversation;
        if (conversation == null) {
            return;
        }

        if (conversation.getStatus() != ConversationStatus.FINISH) {
            setInputBarEnable();
            return;
        }

        if (startChatExtInfo != null && startChatExtInfo.getStatus() == 7) {
            setInputBarDisable(false, startChatExtInfo.getMessage());
        } else {
            if (startChatExtInfo != null && startChatExtInfo.getStatus() == 6) {
                setInputBarDisable(true, "");
            } else {
                defaultCheckAndSetInputBarState();
            }
        }
    }

    private void defaultCheckAndSetInputBarState() {
        if (conversation.getStatus() == ConversationStatus.FINISH) {
            // The reply comes back through AgentInfoCallback, which disables the bar and allows
            // restart only for biz types that the agent info permits.
            DorleVioSdk.getService(AgentApi.class).refreshAgentInfo(new AgentInfoCallback(this));
        } else {
            setInputBarEnable();
        }
    }

    /**
     * Adds an icon and a text label to the menu for each option button; callers that rebuild the
     * menu must clear menuView first, as onConversationRefresh does.
     */
    private void initMenuItem() {
        List<OptionButton> options = getOptionsButton();
        if (options == null || options.size() == 0) {
            return;
        }
        // Each icon gets a 32x40dp slot with 5dp side padding and 9dp vertical padding, centred
        // vertically.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 32), DensityUtils.dp2px(getContext(), 40));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        for (final OptionButton button : options) {
            ImageView imageView = new ImageView(getContext());
            imageView.setPadding(DensityUtils.dp2px(getContext(), 5), DensityUtils.dp2px(getContext(), 9), DensityUtils.dp2px(getContext(), 5), DensityUtils.dp2px(getContext(), 9));
            imageView.setImageResource(button.iconId);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    button.onClick(getContext(), view, conversation);
                }
            });
            menuView.addView(imageView, layoutParams);
            TextView label = new TextView(getContext()); // the button's word beside its icon
            label.setText(button.labelId);
            label.setGravity(Gravity.CENTER_VERTICAL);
            // The label forwards its click to the icon, so both reach the same OptionButton
            // handler with the current conversation.
            label.setOnClickListener(v -> imageView.performClick());
            menuView.addView(label, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        L.d("conversation status=" + conversation.getStatus());
        // Closed conversations keep the built items but hide the whole menu.
        if (conversation.getStatus() == ConversationStatus.FINISH) {
            menuView.setVisibility(View.GONE);
        }
    }

    /**
     * This wrapper and the two below do nothing until setupInputBar has found the bar.
     */
    public void setInputBarDisable(boolean allowRestart, String reason) {
        if (chatMessageInputBar != null) {
            chatMessageInputBar.setInputBarDisable(allowRestart, reason);
        }
    }

    public void setInputBarEnable() {
        if (chatMessageInputBar != null) {
            chatMessageInputBar.setInputBarEnable();
        }
    }

    public void setInputBarVisible(int visible) {
        if (chatMessageInputBar != null) {
            new StringBuilder().append("setInputBarVisible: ").append(visible);
            chatMessageInputBar.setInputBarVisible(visible);
        }
    }

    /**
     * Position 0 is the newest message at the bottom because of the reverse layout; off the main
     * thread, the scroll is posted.
     */
    public void scrollToBottom() {
        if (layoutManager != null) {
            if (ThreadUtils.isInMainThread()) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            } else {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layoutManager.scrollToPositionWithOffset(0, 0);
                    }
                });
            }
        }
    }

    @Override
    public void setLoadMoreEnabled(final boolean loadMoreEnabled) {
        if (ThreadUtils.isInMainThread()) {
            // Relies on setupChatList having created the adapter.
            chatAdapter.setLoadMoreEnabled(loadMoreEnabled);
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chatAdapter.setLoadMoreEnabled(loadMoreEnabled);
                }
            });
        }
    }

    @Override
    public void showMessages(List<com.ctrip.dorlevio.lib.model.message.Message> messages, boolean scrollToEnd, List<GroupMember> groupMembers) {
        // Null lists are ignored. The members field is set on the calling thread; the adapter
        // update happens on the UI thread.
        if (messages == null) {
            return;
        }

        this.chatMembers = groupMembers;
        ThreadUtils.runOnUiThread(()->{
            if (chatAdapter != null) {
                // Members are replaced only by a non-empty list, so an empty list keeps the
                // previous members in the adapter.
                if (CollectionUtils.isNotEmpty(groupMembers)) {
                    chatAdapter.setMembers(groupMembers);
                }
                chatAdapter.setMessages(messages);
            }
            if (scrollToEnd) {
                scrollToBottom();
            }
            // Any open chat popup is dismissed after each list update.
            ChatMessageManager.getInstance().dismissPopup();
        });
    }

    @Override
    public void showAgentStateConfirmDialog(AgentState currentState) {
        // Skipped when the fragment is hidden, has no activity, or its activity is not on top.
        if (isHidden() || getActivity() == null || !PackageManagerUtil.isTopActivity(getActivity())) {
            return;
        }
        DialogType dialogType = DialogType.SINGLE;
        String state;
        // NO_DISTURB uses the idle text, and unlisted states use the offline text.
        switch (currentState) {
            case BUSY:
                state = I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_busy);
                break;
            case IDLE:
                state = I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_idle);
                break;
            case LEAVE:
                state = I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_leave);
                break;
            case OFFLINE:
                state = I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_offline);
                break;
            case NO_DISTURB:
                state = I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_idle);
                break;
            default:
                state = I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_offline);
        }
        DialogModel.DialogModelBuilder builder = new DialogModel.DialogModelBuilder(dialogType, "aaa");
        // The content reads as the set-state prefix, the state name, a newline and the
        // state-changed note.
        builder.setSingleText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_know))
                .setDialogContext(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_set_state_to) + state + "\n" + I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_state_changed))
                .setBackable(true)
                .setSpaceable(true)
                .setHasTitle(true);
        DialogModel model = builder.creat();
        if (checkActivityExist(getAttachActivity())) {
            DialogManager.showDialogFragment(getAttachActivity().getSupportFragmentManager(), model, null, this, null);
        }
    }

    @Override
    public void showSingleDialog(String btnText, String content) {
        showSingleDialogWithCallback(btnText, content, null);
    }

    @Override
    public void showSingleDialogWithCallback(String btnText, String content, final DialogHandleEvent eventCallBack) {
        // A fragment already shown under the same tag blocks a second dialog, so only one of these
        // dialogs exists at a time.
        if (getAttachActivity().getSupportFragmentManager().findFragmentByTag("aaa") != null) {
            return;
        }
        DialogType dialogType = DialogType.SINGLE;
        DialogModel.DialogModelBuilder builder = new DialogModel.DialogModelBuilder(dialogType, "aaa");
        builder.setSingleText(btnText)
                .setDialogContext(content)
                .setBackable(true)
                .setSpaceable(true)
                .setHasTitle(false);
        DialogModel model = builder.creat();
        DialogCallBackContainer container = new DialogCallBackContainer();
        // A null callback still gets a container, just with no single-click handler.
        container.singleClickCallBack = eventCallBack;
        if (checkActivityExist(getAttachActivity())) {
            DialogManager.showDialogFragment(getAttachActivity().getSupportFragmentManager(), model, container, this, null);
        }
    }

    public void setInputText(final String text) {
        if (chatMessageInputBar != null) {
            // Appends to the text already in the bar instead of replacing it.
            chatMessageInputBar.setInputText(chatMessageInputBar.getInputText() + text);
        }
    }

    /**
     * Posts the enable to the UI thread; expects the input bar to exist by then.
     */
    public void onChatRestart() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chatMessageInputBar.setInputBarEnable();
            }
        });
    }

    @Override
    public void showDropOutDialog() {
    }

    @Override
    public void showScoreView(ScoreStatusInfo info, final String panterId, final ResultCallBack resultCallBack) {
    }

    public void getAutoTranslateAndCiteConfig() {
        try {
            // Reads the BIMPlusSDK mobile config and updates two global settings; any parse error
            // is printed, and settings not yet written keep their old values.
            CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("BIMPlusSDK");
            if (model != null) {
                JSONObject json = new JSONObject(model.configContent);
                if (json.has("openCite")) {
                    String value = json.getString("openCite");
                    // Example: openCite "TRUE" or "1" turns citing on, "0" turns it off, and a
                    // missing key leaves the setting unchanged.
                    if ("1".equals(value) || "true".equalsIgnoreCase(value)) {
                        Constants.OPEN_CITE = true;
                    } else {
                        Constants.OPEN_CITE = false;
                    }
                }
                JSONArray jsonArray = json.optJSONArray("need_translate");
                // Only a non-empty need_translate array replaces the allowed translate action
                // codes; a missing or empty array keeps the old list.
                if (jsonArray != null && jsonArray.length() > 0) {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add(jsonArray.optString(i));
                    }
                    Constants.AllowTranslateActionCodes = list;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPredictionList(List<InputPrediction> predictions, boolean hasKeyword) {
        // Expects the input bar to exist when the presenter delivers predictions.
        chatMessageInputBar.updatePredictionList(predictions, hasKeyword);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (chatMessageInputBar != null) {
            // Forwards results so that actions launched from the input bar can receive them.
            chatMessageInputBar.onActivityResult(requestCode, resultCode, data);
        }
    }

/****************************************** OnSendMessageListener  start *******************************************/

    @Override
    public void onSendText(String text) {
        // Whitespace-only text is refused with a dialog, and the bar is reset.
        if (TextUtils.isEmpty(text.trim())) {
            showSingleDialog(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_know), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_can_not_send_empty_msg));
            if (chatMessageInputBar != null) {
                chatMessageInputBar.resetPosition();
            }
            return;
        }

        // Card-worthy text that starts with http is resolved to a card through ChatApi while a
        // progress dialog shows; other card-worthy text goes out as plain text.
        if (MessageUtils.isNeedTransferCard(text)) {
            if (text.startsWith("http")) {
                showProgressDialog(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_link_in_parsing));
                DorleVioSdk.getService(ChatApi.class).getCardMessage(text, conversation.getPartnerId(), new ResultCallBack<CardMessageInfo>() {
                    @Override
                    public void onResult(StatusCode status, CardMessageInfo data, String message) {
                        dismissProgressDialog();
                        // On failure the raw link is sent as a text message instead, so the user's
                        // text still goes out.
                        if (status == StatusCode.SUCCESS) {
                            // Card messages are sent without the thread id that text messages
                            // carry.
                            com.ctrip.dorlevio.lib.model.message.Message message1 = MessageBuilder.createCardMessageWithImageUrl(conversation.getType(), conversation.getPartnerId(), conversation.getBizType(), data.getTitle(), data.getContent(), data.getImageUrl(), data.getUrl());
                            mPresenter.sendMessage(message1);
                        } else {
                            com.ctrip.dorlevio.lib.model.message.Message message1 = MessageBuilder.createTextMessage(conversation.getType(), conversation.getPartnerId(), conversation.getBizType(), text);
                            message1.setThreadId(conversation.getThreadId());
                            mPresenter.sendMessage(message1);
                        }
                    }
                });
            } else {
                com.ctrip.dorlevio.lib.model.message.Message message1 = MessageBuilder.createTextMessage(conversation.getType(), conversation.getPartnerId(), conversation.getBizType(), text);
                message1.setThreadId(conversation.getThreadId());
                mPresenter.sendMessage(message1);
            }
        } else {
            // Rich text becomes a custom message, also without a thread id.
            if (MessageUtils.isRichTextMessage(text)) {
                com.ctrip.dorlevio.lib.model.message.Message message1 = MessageBuilder.creatCustomMessage(conversation.getType(), conversation.getPartnerId(), conversation.getBizType(), text);
                mPresenter.sendMessage(message1);
            } else {
                com.ctrip.dorlevio.lib.model.message.Message message1 = MessageBuilder.createTextMessage(conversation.getType(), conversation.getPartnerId(), conversation.getBizType(), text);
                message1.setThreadId(conversation.getThreadId());
                mPresenter.sendMessage(message1);
            }
        }
    }

    @Override
    public void onAvatarClick(boolean isAgent, String id) {
    }

    public void onAvatarClickMoreInfo(String id) {
    }

    @Override
    public void onSendAudio(float seconds, String audioPath) {
        // Recordings under one second, or without a file path, are dropped. The duration is
        // rounded: 2.4s sends 2 and 2.5s sends 3.
        if (!TextUtils.isEmpty(audioPath) && seconds >= 1) {
            com.ctrip.dorlevio.lib.model.message.Message message = MessageBuilder.creatAudioMessage(conversation.getType(), conversation.getPartnerId(), conversation.getBizType(), "[" + I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_voice) + "]", audioPath, "", Math.round(seconds));
            mPresenter.sendMessage(message);
        }
    }

    @Override
    public void onSendAt(final String mName, Collection<String> mIds) {

    }

    public void onAreaStatusChanged(boolean isOpen) {
        // Acts only when the state changes, and scrolls to the newest message only when the area
        // opens.
        if (isExtAreaOpen != isOpen) {
            isExtAreaOpen = isOpen;
            if (isExtAreaOpen) {
                scrollToBottom();
            }
        }
    }

/****************************************** OnSendMessageListener  end *******************************************/

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding closes the soft keyboard; showing again re-checks pending shared messages and
        // marks messages as read.
        if (hidden) {
            InputMethodUtils.hideSoftKeyboard(chatMessageInputBar);
        } else {
            mPresenter.checkPreShareMessage();
            mPresenter.makeMessageAsRead();
        }
    }

    @Override
    public void onTextChange(String text) {
        // After onDestroyView the handler is null, and text changes are ignored.
        if (mainHandler == null) {
            return;
        }
        // Debounce: each change cancels the pending refresh before scheduling a new one 300 ms
        // later. Typing a, ab and abc quickly therefore yields one request, for type 2 or 1
        // according to the feature flags.
        mainHandler.removeMessages(DELAY_REFRESH_INPUT_PREDICTION_LIST);
        int type = getInputPredictionType();
        // With prediction type 0, the pending request is cancelled and nothing new is scheduled.
        if (type != 0) {
            inputBarText = text;
            requestPredictionList(type);
        }
    }

    /**
     * 当回话结束时调用
     */
    public void onChatFinished() {
    }

/****************************************** ChatContact.IChatView  start *******************************************/

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Loads the remote config before reading arguments, so OPEN_CITE and the translate codes
        // are set before any conversation work.
        super.onViewCreated(view, savedInstanceState);
        initToolbar("", true);
        initLoadingLayout(0);
        getAutoTranslateAndCiteConfig();

        boolean isInitSuccess = isInitSuccess(getActivity());
        ImLogTrace.logStartB2C(String.valueOf(isInitSuccess), "", "baseChatFragment onViewCreated",
                getArguments() != null ? getArguments().toString() : "");
        ImLoginGuard.checkLoginState();
        // If the SDK is not initialised, only the no-data layout is shown, but the title click
        // hook below is still installed.
        if (!isInitSuccess) {
            showLoadingLayoutNoData();
        } else {
            hideLoadingLayout();
            // Arguments must be present here; getInt defaults to type 1.
            paramType = getArguments().getInt("PARAM_TYPE", 1);
            if (paramType == 1) {
                conversation = getArguments().getParcelable("CONVERSATION");
                if (conversation == null) {
                    onConversationNotExist();
                    return;
                }
                // Depends on allowRestartB2OChat. When it is set and the conversation is a closed
                // B2O one, a new B2O chat is created from the ref id, biz type and thread id
                // instead of reusing the parcel.
                boolean needToRestartChat = allowRestartB2OChat && conversation.getDirection() == ConversationDirection.B2O
                        && conversation.getStatus() == ConversationStatus.FINISH;
                if (needToRestartChat) {
                    // 是否允许重开
                    String vendorCode = conversation.getRefId();
                    String bizType = conversation.getBizType();
                    String threadId = conversation.getThreadId();
                    mPresenter.createChatB2O(vendorCode, bizType, threadId, "", "", "", null, null);
                } else {
                    mPresenter.setConversation(conversation);
                    // 控制关闭会话是否重开
                    if (conversation.getDirection() == ConversationDirection.B2B && conversation.getStatus() == ConversationStatus.FINISH && conversation.getExtraInt2() == 1) {
                        mPresenter.restartChat(null);
                    }
                }
            } else if (paramType == 2) {
                String partnerId = getArguments().getString("PARTNER_ID");
                if (!TextUtils.isEmpty(partnerId)) {
                    // The presenter looks the conversation up, and the result is expected back
                    // through onConversationReady.
                    mPresenter.getConversation(partnerId);
                } else {
                    // Without a partner id, this continues only when a conversation is already
                    // set.
                    if (conversation == null) {
                        onConversationNotExist();
                        return;
                    }
                }

            } else if (paramType == 3) {
                String vendorRefId = getArguments().getString("vendorRefId");
                String clientId = getArguments().getString("customerUid");
                String sessionId = getArguments().getString("sessionId");
                String serviceCode = getArguments().getString("serviceType");
                String threadId = getArguments().getString("threadId");
                String bizType = getArguments().getString("groupId");
                String niceScript = getArguments().getString("helloScript");
                String clientInfo = getArguments().getString("role");
                String orderNo = getArguments().getString("orderNo");
                String languageInfo = getArguments().getString("languageInfo");
                String extParams = getArguments().getString("extParams");
                mPresenter.startChatB2C(serviceCode, clientId, vendorRefId, threadId, bizType, sessionId, niceScript, clientInfo, orderNo, languageInfo, extParams);
                // Types 3 to 5 start or create a conversation, so the conversation list is
                // refreshed once it is ready, and that refresh is cancelled when the view is
                // destroyed.
                isNeedSyncConv = true;
            } else if (paramType == 4) {
                String vendorRefId = getArguments().getString("vendorRefId");
                String groupTitle = getArguments().getString("groupTitle");
                String serviceCode = getArguments().getString("serviceType");
                String threadId = getArguments().getString("threadId");
                String orderNo = getArguments().getString("orderNo");
                String pageCode = getArguments().getString("pageCode");
                String startAIText = getArguments().getString("startAIText");
                String extParams = getArguments().getString("extParams");
                mPresenter.createChatB2O(vendorRefId, serviceCode, threadId, orderNo, groupTitle, pageCode, startAIText, extParams);
                isNeedSyncConv = true;
            } else if (paramType == 5) {
                String userId = getArguments().getString("vendorRefId");
                String groupTitle = getArguments().getString("groupTitle");
                String depId = getArguments().getString("serviceType");
                String groupId = getArguments().getString("threadId");
                String role = getArguments().getString("role");
                String pageCode = getArguments().getString("pageCode");
                String extParams = getArguments().getString("extParams");
                mPresenter.createChatB2B(userId, depId, groupId, role, groupTitle, pageCode, extParams);
                isNeedSyncConv = true;
            } else {
                onConversationNotExist();
                return;
            }
        }
        // Looked up in the activity, not in this fragment's view.
        View title = getActivity().findViewById(R.id.tv_title);
        if (title != null) {
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // HackUtil.checkCount(3, 600L) gates showing the user info, with the partner
                    // id appended when a conversation is known.
                    if (HackUtil.getInstance().checkCount(3, 600L)) {
                        String gid = "";
                        if (conversation != null) {
                            gid = ", gid:" + conversation.getPartnerId();
                        }
                        HackUtil.getInstance().showUserInfo(getAttachActivity().getSupportFragmentManager(), BaseChatFragment.this, gid);
                    }
                }
            });
        }
    }

    /**
     * Schedules the prediction refresh 300 ms ahead with the type in arg1; does nothing once the
     * handler is cleared.
     */
    public void requestPredictionList(int type) {
        if(mainHandler != null) {
            Message message = mainHandler.obtainMessage();
            message.what = DELAY_REFRESH_INPUT_PREDICTION_LIST;
            message.arg1 = type;
            mainHandler.sendMessageDelayed(message, 300);
        }
    }

    @Override
    public void onMessageReceipt(final String panterId, final String localId, long time) {
        // Receipts for other partners are ignored; partner ids are compared case-insensitively.
        if (TextUtils.isEmpty(panterId)) {
            return;
        }
        if (!panterId.equalsIgnoreCase(conversation.getPartnerId())) {
            return;
        }
        if (chatAdapter != null && isAllowShowReadStatus) {
            chatAdapter.refreshReadTag(localId, time, true);
        }
    }

    /**
     * Entry point once the presenter resolves the conversation. A latch of two is shared by the
     * group-header fetch and the first message load, and the background runnable waits for both
     * before sending the AI opening message.
     */
    @Override
    public void onConversationReady(final Conversation conv) {
        final CountDownLatch latch = new CountDownLatch(2);

        // Only group conversations fetch header info; others count down at once, so the latch then
        // waits only for the message load.
        if (conv != null && conv.getType() == ConversationType.GROUP) {
            ThreadUtils.runOnBackgroundThread(new ConversationRequestRunnable(this, conv, latch));
        } else {
            // 非群聊无header信息，直接跳过
            ImLogTrace.logCheckThread("igone requestConversation");
            latch.countDown();
        }

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null conversation closes the screen; the message-load count then never
                // arrives, and the waiting runnable times out after 10 seconds.
                if (conv == null) {
                    showToast(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_con_not_exists));
                    dismissSelf();
                    return;
                }
                // The partner id becomes the global log tag while this chat is shown.
                ImLoginGuard.logTag = conv.getPartnerId();
                L.d("CURRENT_CHAT_PAGE_PARTNER_ID = " + ImLoginGuard.logTag);

                L.d("restartChatExtInfo:" + StartChatExtInfo.serialStartChatExtInfo(conv.getStartChatExtInfo()));
                startChatExtInfo = conv.getStartChatExtInfo();

                // The field must be set before the setup calls below, because they read it.
                conversation = conv;
                updateTitle(conversation);
                initMenuItem();
                // Order matters: the list and menu come before the input bar, whose state check
                // uses the startChatExtInfo set above.
                setupChatList();
                setupInputBar();
                // Registers for this partner's messages, so onMessageReceipt receives its read
                // receipts.
                DorleVioSdk.getService(ChatApi.class).addMessageListener(conv.getPartnerId(), BaseChatFragment.this);
                // These flags decide read tags and the input prediction type from here on.
                isAllowShowReadStatus = ChatConfig.getInstance().isDisplayMsgReadStatus(conv.getBizType());
                isSupportRelativeQuestions = ChatConfig.getInstance().isRelativeQuestionsSwitch(conv.getBizType());
                isSupportScoreWhenClose = ChatConfig.getInstance().isOverSupportScore(conv.getBizType());
                isSupportQuickReply = ChatConfig.getInstance().isSupportQuickReply(conv.getBizType());

                mPresenter.makeMessageAsRead();

                mPresenter.loadMessages(new ResultCallBack() {
                    @Override
                    public void onResult(StatusCode status, Object data, String errMsg) {
                        // The latch is counted down only while the fragment still has an activity,
                        // is attached and has a view; otherwise the waiting runnable times out.
                        if (getActivity() == null) {
                            return;
                        }
                        if (isDetached()) {
                            return;
                        }
                        if (getView() == null) {
                            return;
                        }
                        ImLogTrace.logCheckThread("loadMessages done");
                        latch.countDown();
                    }
                });

                // Set for argument types 3 to 5, so new conversations appear in the list right
                // away.
                if (isNeedSyncConv) {
                    ConversationListRefresher.getInstance().refreshNow();
                }
            }
        });

        // Kept in a field so onDestroyView can drop the reference; it blocks a background thread
        // for up to 10 seconds.
        ThreadUtils.runOnBackgroundThread(sendAiMessageRunnable = new Runnable() {
            @Override
            public void run() {
                // 等待post到主线程的操作完成了再继续
                try {
                    if (latch.await(10, TimeUnit.SECONDS)) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (isDetached()) {
                            return;
                        }
                        if (getView() == null) {
                            return;
                        }

                        ImLogTrace.logCheckThread("readyTo sendAIMsg");
                        // The AI text saved under the conversation id, or empty when none is
                        // stored.
                        String aiText = SharedPreferencesUtils.get(getContext(), conv.getConversationId(), "");
                        sendAIChatMessage(aiText);
                        // After the first AI send attempt, onResume starts syncing on later
                        // resumes.
                        isFirst = false;
                    } else {
                        ImLogTrace.logCheckThread("sendAIMsg timeout waiting for latch");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 群聊header信息就绪回调
    public void onHeaderInfoReady(String extInfo) {

    }

    private void sendAIChatMessage(String aiText) {
        // Only conversations whose extraStr1 is "1" send anything. Empty text asks for the FAQ
        // with no message; otherwise the stored text is sent as a text message.
        if (StringUtils.isEquals("1", conversation.getExtraStr1())) {
            if (TextUtils.isEmpty(aiText)) {
                com.ctrip.dorlevio.lib.model.message.Message message = null;
                mPresenter.sendAIMessage("FAQ", message, "", "FAQ", "", "", null);
            } else {
                com.ctrip.dorlevio.lib.model.message.Message message = MessageBuilder.createTextMessage(conversation.getType(), conversation.getPartnerId(), conversation.getBizType(), aiText);
                mPresenter.sendAIMessage("", message, "", "", "", "", null);
            }
        }
    }

    /**
     * Stays true until the AI-message runnable finishes, which stops onResume from syncing on the
     * first resume.
     */
    private boolean isFirst = true;
    /**
     * Read once in onViewCreated, for type 1 arguments.
     */
    private boolean allowRestartB2OChat = false; // 是否允许重开B2O对话
    /**
     * Set when the chat is started from argument types 3 to 5; it triggers a list refresh when the
     * conversation is ready and cancels that refresh on destroy.
     */
    private boolean isNeedSyncConv;

    //region 快速回复
    public void onQuickReplyClick() {
        // Fetches the conversation tags and shows them as quick replies in the input bar on the UI
        // thread.
        DorleVioSdk.getService(ChatApi.class).getConversationTags(conversation, new ResultCallBack<List<String>>() {
            @Override
            public void onResult(StatusCode status, final List<String> data, String errMsg) {
                onQuickReplyResult(status, data, errMsg);
            }

            private void onQuickReplyResult(StatusCode status, final List<String> replies, String errMsg) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chatMessageInputBar.updateQuickReplyList(replies);
                    }
                });
            }
        });
    }

    /**
     * False when there is no input bar yet.
     */
    public boolean isInputBarEnable() {
        if (chatMessageInputBar != null && chatMessageInputBar.isEnable()) {
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The log tag follows the visible chat and is emptied when no conversation is known.
        if (conversation != null) {
            ImLoginGuard.logTag = conversation.getPartnerId();
        } else {
            ImLoginGuard.logTag = "";
        }
        L.d("CURRENT_CHAT_PAGE_PARTNER_ID = " + ImLoginGuard.logTag);
        // Skips the sync on the first resume, since the initial load happens in
        // onConversationReady.
        if (!isFirst && mPresenter != null) {
            mPresenter.doSync();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (chatMessageInputBar != null) {
            chatMessageInputBar.resetPosition();
        }

        // Leaving the screen clears the global log tag.
        ImLoginGuard.logTag = "";
        L.d("CURRENT_CHAT_PAGE_PARTNER_ID = " + ImLoginGuard.logTag);
    }

    /**
     * Nulls are ignored. The new conversation replaces the field on the UI thread before the
     * title, menu and input bar are refreshed from it.
     */
    @Override
    public void onConversationRefresh(final Conversation conv) {
        if (conv == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                conversation = conv;
                updateTitle(conv);
                if (conv.getStatus() == ConversationStatus.FINISH) {
                    menuView.setVisibility(View.GONE);
                } else {
                    // Clearing first stops initMenuItem from adding a second set of buttons.
                    menuView.removeAllViews();
                    initMenuItem();
                    menuView.setVisibility(View.VISIBLE);
                }
                checkAndSetInputBarState();
            }
        });
    }
    // endregion

    @Override
    public boolean dismissSelf() {
        // When the input bar consumes the back press, the fragment stays open and true is
        // returned.
        if (chatMessageInputBar != null && chatMessageInputBar.interceptBackPress()) {
            return true;
        }
        return super.dismissSelf();
    }

    @Override
    public Map<String, Object> generatePageInfo() {
        // No page info is produced until a conversation is known.
        if (conversation == null) {
            return null;
        }

        Map<String, Object> dataInfo = new HashMap<>();
        dataInfo.put("panterId", conversation.getPartnerId());
        return dataInfo;
    }

    @Override
    public String generatePageCode() {
        return "DorleVio_Vendor_chat";
    }

    /**
     * Adds an action to the extension panel on the UI thread, creating the shared container if
     * needed; null actions and a missing input bar are ignored.
     */
    public void addExtendPanelAction(final BaseAction customizedAction) {
        if (customizedAction == null) {
            return;
        }

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (container == null) {
                    container = new Container(BaseChatFragment.this, conversation, BaseChatFragment.this);
                }
                if (chatMessageInputBar != null) {
                    chatMessageInputBar.addExtendPanelAction(customizedAction, container);
                }
            }
        });
    }

    /**
     * Lazily creates the container, with this fragment as both owner and module proxy.
     */
    public Container getContainer() {
        if (container == null) {
            container = new Container(this, conversation, this);
        }
        return container;
    }

/******************************************** ChatContact.IChatView  end *******************************************/

    private Runnable sendAiMessageRunnable;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown: closes popups, cancels unsent messages for this partner, drops the container
        // and the prediction handler, and cancels a pending list refresh.
        ChatMessageManager.getInstance().dismissPopup();
        if (conversation != null) {
            DorleVioSdk.getService(ChatApi.class).cancelPendingMessage(conversation.getPartnerId());
        }
        container = null;
        //清除正在检查输入类型的消息
        if (mainHandler != null) {
            // Removing the queued refresh before nulling the handler stops getInputPredictionList
            // from running on a destroyed view.
            mainHandler.removeMessages(DELAY_REFRESH_INPUT_PREDICTION_LIST);
            mainHandler = null;
        }
        if (isNeedSyncConv) {
            ConversationListRefresher.getInstance().cancelRefresh();
        }
        // Drops only the reference; a runnable already waiting on the latch keeps running and
        // relies on its own view checks.
        sendAiMessageRunnable = null;
    }

    /**
     * Clears every queued message and callback but keeps the handler usable.
     */
    public void clearRelativeHandlerMessage() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The fragment itself is the view handed to the presenter.
     */
    @Override
    public ChatContact.IChatView createView() {
        return this;
    }
}

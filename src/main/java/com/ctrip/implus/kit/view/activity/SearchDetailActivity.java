/*
 * Shows the message history of one conversation opened from a search, and pages through it in both
 * directions. start packs the conversation, search mode and keyword into an Intent, and onCreate
 * reads them back, builds a reverse-laid-out RecyclerView and sends the first page request. Mode 2
 * loads messages after the conversation's last message; any other mode loads the newest page. Each
 * request callback merges its page into the shared messages list through addMessages, then
 * refreshChatList inserts time separators and hands the result, with the needRefresh and
 * needLoadMore flags, to SearchChatAdapter. EventBus handlers open images, videos, locations and
 * files, and the enter-chat button reopens or restarts the conversation. Every method and callback
 * body first asks PatchProxy, through changeQuickRedirect, whether another implementation handles
 * the call, and returns early when isSupported is true.
 */
package com.ctrip.implus.kit.view.activity;

import app.agent.AgentRepository;
import app.agent.MessageDbManager;
import app.chat.ContactService;
import app.chat.ConversationService;
import app.chat.DorleVioSdk;
import app.chat2.AccountInfoHolder;
import app.im.request.MessageListRequest;
import im.request.ApiRequest;

import android.app.Activity;
import android.common.lib.logcat.L;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.adapter.SearchChatAdapter;
import com.ctrip.implus.kit.events.FileMessageClickEvent;
import com.ctrip.implus.kit.events.ImageMessageClickEvent;
import com.ctrip.implus.kit.events.LocationMessageClickEvent;
import com.ctrip.implus.kit.events.VideoPlayEvent;
import com.ctrip.dorlevio.kit.location.LocationShowActivity;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.H5Navigator;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.BarColorUtil;
import com.ctrip.dorlevio.kit.utils.CtripStatusBarUtil;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.ImageUtil;
import com.ctrip.dorlevio.kit.utils.TimeUtils;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.view.gallery.ImageBrowserBuilder;
import com.ctrip.dorlevio.kit.view.gallery.ImageItem;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.AgentInfo;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.CustomSystemMessage;
import com.ctrip.dorlevio.lib.model.message.FileMessage;
import com.ctrip.dorlevio.lib.model.message.ImageMessage;
import com.ctrip.dorlevio.lib.model.message.LocationMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.SystemMessage;
import com.ctrip.dorlevio.lib.model.message.VideoMessage;
import com.ctrip.dorlevio.lib.network.model.GetMsgListResp;
import com.ctrip.dorlevio.lib.sdkenum.ConversationDirection;
import com.ctrip.dorlevio.lib.sdkenum.ConversationStatus;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.sdkenum.MessageDirection;
import com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus;
import com.ctrip.dorlevio.lib.sdkenum.SystemMessageType;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.implus.lib.utils.ConversationUtils;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.base.ui.videoplayer.page.CTVideoPlayerActivity;
import ctrip.business.plugin.model.CTVideoPlayerPagerParams;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import com.ctrip.dorlevio.kit.view.activity.FilePreviewActivity;

public class SearchDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static hook read by every PatchProxy.proxy call in this class. While it stays null, each
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView chatList;
    private ImageView back;
    private TextView title;
    private TextView tvEnterChat;
    private LinearLayoutManager layoutManager;
    private Conversation conversation;
    /**
     * True while newer messages may still exist. It is cleared when a "next" request reports no
     * rest or returns null data, or when the latest-page request fails. It is passed to the
     * adapter on each refresh.
     */
    private boolean needRefresh;
    /**
     * True while older messages may still exist. It is cleared when a "prev" request reports no
     * rest or returns null data.
     */
    private boolean needLoadMore;
    /**
     * All loaded messages, kept in Collections.sort order. The scroll listener treats index 0 as
     * the newest end and the last index as the oldest. Adapter position 0 is drawn at the bottom
     * because the layout is reversed.
     */
    private List<Message> messages;
    private SearchChatAdapter chatAdapter;
    /**
     * Stays true until the first "next" callback in search mode 2. In that one callback it
     * suppresses the refresh flag and picks the first scroll position. onCreate clears it at once
     * for the other modes.
     */
    private boolean isFirstLoadData = true;
    /**
     * Cached result of the reflective lookup in gotoChatPage, so the class lookup and getMethod
     * run only once per activity.
     */
    private Method startVendorChatMethod;
    /**
     * Value 2 anchors the first load at the conversation's last message. Any other value,
     * including the default 0 for a missing extra, loads the newest page.
     */
    private int searchMode;
    private String keyWord;
    private static final String EXTRA_NAME_CONVERSATION = "conversation";
    private static final String EXTRA_NAME_SEARCH_MODE = "search_mode";
    private static final String EXTRA_NAME_KEY_WORD = "key_word";


    /**
     * Launch helper whose extras must match the keys onCreate reads. The Conversation is put in as
     * a Parcelable extra and read back with getParcelableExtra.
     */
    public static void start(Context context, Conversation conversation, int searchMode, String keyWord) {
        if (PatchProxy.proxy(new Object[]{context, conversation, new Integer(searchMode), keyWord}, null, changeQuickRedirect, true, 2048, new Class[]{Context.class, Conversation.class, Integer.TYPE, String.class}).isSupported) {
            return;
        }
        Intent intent = new Intent(context, SearchDetailActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_NAME_CONVERSATION, conversation);
        intent.putExtra(EXTRA_NAME_SEARCH_MODE, searchMode);
        intent.putExtra(EXTRA_NAME_KEY_WORD, keyWord);
        context.startActivity(intent);
    }

    /**
     * Sets up bars and views, then starts three independent async loads: members via
     * fetchGroupMembers, the first message page, and paged group members for GROUP conversations.
     * Their callbacks may arrive in any order, so each one writes to chatAdapter through
     * refreshChatList or a UI-thread post.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2049, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.dorlevio_white, null));
        CtripStatusBarUtil.setStatusBarLightMode(this, true);
        // Pairs with unregister2 in onDestroy. Without it the @Subscribe onEvent handlers below
        // never receive click events.
        EventBusManager2.register2(this);
        setContentView(R.layout.dorlevio_activity_history_detail);
        // On API 35 and above the bar colours and bar text colour go through the BarColorUtil
        // helpers. Below that, only the navigation bar colour is set here, while the status bar
        // colour was already set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            BarColorUtil.setNavigationBarColor35(getWindow(), getResources().getColor(R.color.dorlevio_white, null));
            BarColorUtil.fitBarTextColor(getWindow(), true);
            BarColorUtil.setStatusBarColor35(getWindow(), getResources().getColor(R.color.dorlevio_white, null));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.dorlevio_white, null));
        }
        // Both directions start open. Request callbacks only ever clear these flags, never set
        // them again.
        needRefresh = true;
        needLoadMore = true;

        conversation = getIntent().getParcelableExtra(EXTRA_NAME_CONVERSATION);
        searchMode = getIntent().getIntExtra(EXTRA_NAME_SEARCH_MODE, 0);
        keyWord = getIntent().getStringExtra(EXTRA_NAME_KEY_WORD);
        messages = new ArrayList<>();
        // The keyword is stored on the conversation before setupChatList builds SearchChatAdapter
        // with that same conversation object.
        conversation.setExtraStr1(keyWord);
        back = FindViewUtils.findView(this, R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2090, new Class[]{View.class}).isSupported) {
                    return;
                }
                finish();
            });
        }
        title = FindViewUtils.findView(this, R.id.tv_title);
        tvEnterChat = FindViewUtils.findView(this, R.id.tv_enter_chat_page);
        if (tvEnterChat != null) {
            tvEnterChat.setOnClickListener(this);
        }

        updateTitle(conversation);
        setupChatList();

        // The callback ignores the status code and acts only on a non-empty member list. It posts
        // to the UI thread before touching the adapter.
        DorleVioSdk.getService(ContactService.class).fetchGroupMembers(conversation.getPartnerId(), (code, data, msg) -> {
            if (PatchProxy.proxy(new Object[]{code, data, msg}, this, changeQuickRedirect, false, 2088, new Class[]{ResultCallBack.StatusCode.class, List.class, String.class}).isSupported) {
                return;
            }
            if (CollectionUtils.isNotEmpty(data)) {
                ThreadUtils.runOnUiThread(() -> {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2089, new Class[]{List.class}).isSupported) {
                        return;
                    }
                    if (null != chatAdapter) {
                        chatAdapter.setChatMembers(data);
                    }
                });
            }
        });

        // Mode 2 asks for messages newer than the conversation's last message time. Its callback
        // decides whether to also fetch older messages and scroll to that message. Other modes
        // clear needRefresh and isFirstLoadData up front and load the newest page, which scrolls
        // to the bottom.
        if (searchMode == 2) {
            requestGroupNewestMsg(conversation, MessageUtils.getMsgTime(conversation.getLastMsg()));
        } else {
            needRefresh = false;
            isFirstLoadData = false;
            requestGroupLatestMsg(conversation);
        }
        // Only GROUP conversations start the paged member request. It begins at page 1 with a page
        // size of 100.
        if (null != conversation && conversation.getType() == ConversationType.GROUP) {
            requestGroupMembers(1, 100);
        }

        // Shows or hides the enter-chat button from the current agent's permissions. It assumes
        // tvEnterChat was found in the layout.
        initEnterChatPage();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2072, new Class[0]).isSupported) {
            return;
        }
        super.onDestroy();
        // Unregistering stops the EventBus from delivering click events to a destroyed activity.
        EventBusManager2.unregister2(this);
    }

    /**
     * Builds the list and the infinite-scroll trigger. The listener compares the adapter's view
     * type at the visible edges with -1 and pages older or newer from the edge messages' times.
     */
    private void setupChatList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2050, new Class[0]).isSupported) {
            return;
        }
        chatList = FindViewUtils.findView(this, R.id.rv_chat);

        //顺序从下到上，逆序从上到下
        layoutManager = new LinearLayoutManager(getApplicationContext());
        // With reverse layout, adapter position 0 sits at the bottom and higher positions go up
        // the screen. stackFromEnd keeps a short list anchored at the bottom.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        chatList.setLayoutManager(layoutManager);
        chatAdapter = new SearchChatAdapter(conversation);
        chatList.setAdapter(chatAdapter);
        // onScrolled fires on every scroll step, so the same page may be requested several times.
        // addMessages drops duplicates through messageFilter, so repeated pages do not duplicate
        // rows.
        chatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 2091, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}).isSupported) {
                    return;
                }
                // With zero or one message there is nothing to page from.
                if (messages == null || messages.size() == 0 || messages.size() == 1) {
                    return;
                }
                //对于无限滚动刷新的处理：查看最获一个和最前一个的某种类型的item能否加载更多，如果可以，触发无限刷新
                int position = layoutManager.findLastCompletelyVisibleItemPosition();
                int itemType = chatAdapter.getItemViewType(position);
                if (itemType == -1) {//是最后一个item
                    long beginTime = 0;
                    if (messages != null && messages.size() != 0) {
                        beginTime = MessageUtils.getMsgTime(messages.get(messages.size() - 1));
                    }
                    // Older page: the oldest loaded message's time becomes endTime of a "prev"
                    // request. Its callback does not scroll, because scrollToTarget is false.
                    requestGroupOldestMsg(conversation, beginTime, false);
                } else {
                    // Otherwise the bottom edge is checked. A -1 type at the first completely
                    // visible position triggers a newer page.
                    position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    itemType = chatAdapter.getItemViewType(position);
                    if (itemType == -1) {//是第一个的某种item
                        long beginTime = 0;
                        if (messages != null && messages.size() != 0) {
                            beginTime = MessageUtils.getMsgTime(messages.get(0));
                        }
                        // Newer page: the newest loaded message's time (index 0) becomes beginTime
                        // of a "next" request.
                        requestGroupNewestMsg(conversation, beginTime);
                    }
                }
            }
        });
    }

    public void requestGroupLatestMsg(Conversation conversation) {
        if (PatchProxy.proxy(new Object[]{conversation}, this, changeQuickRedirect, false, 2056, new Class[]{Conversation.class}).isSupported) {
            return;
        }
        // A null conversation or an empty partner id sends no request and leaves the list
        // unchanged.
        if (conversation == null || TextUtils.isEmpty(conversation.getPartnerId())) {
            return;
        }
        ApiRequest messageListRequest = new MessageListRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("serviceType", conversation.getBizType());
        params.put("groupId", conversation.getPartnerId());
        params.put("pageSize", 100);
        params.put("conversationType", conversation.getDirection().getValue());
        params.put("beginTime", 0);
        params.put("endTime", 0);
        // beginTime and endTime of 0 with "prev" request the newest page. A success with no
        // remaining older data clears needLoadMore, and any failure clears needRefresh. The list
        // is then shown scrolled to the bottom.
        params.put("direction", "prev");
        messageListRequest.setParameters(params);
        messageListRequest.setCallback((ResultCallBack<GetMsgListResp>) (code, data, message) -> {
            if (PatchProxy.proxy(new Object[]{code, data, message}, this, changeQuickRedirect, false, 2085, new Class[]{ResultCallBack.StatusCode.class, GetMsgListResp.class, String.class}).isSupported) {
                return;
            }
            if (code == ResultCallBack.StatusCode.SUCCESS && data != null) {
                addMessages(data.getMessageList());
                if (!data.isHaveRest()) {
                    needLoadMore = false;
                }
                refreshChatList(true, needRefresh, needLoadMore);
            } else {
                needRefresh = false;
                refreshChatList(true, false, needLoadMore);
            }
        });
        messageListRequest.send();
    }

    /**
     * Loads up to 100 messages after beginTime. It is used for the first load in mode 2 and for
     * paging toward newer messages. A non-success code leaves the list and both flags untouched.
     */
    public void requestGroupNewestMsg(final Conversation conversation, long beginTime) {
        if (PatchProxy.proxy(new Object[]{conversation, new Long(beginTime)}, this, changeQuickRedirect, false, 2057, new Class[]{Conversation.class, Long.TYPE}).isSupported) {
            return;
        }
        if (conversation == null || TextUtils.isEmpty(conversation.getPartnerId())) {
            return;
        }
        ApiRequest messageListRequest = new MessageListRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("serviceType", conversation.getBizType());
        params.put("groupId", conversation.getPartnerId());
        params.put("pageSize", 100);
        params.put("conversationType", conversation.getDirection().getValue());
        params.put("beginTime", beginTime);
        params.put("endTime", 0);
        // "next" with endTime 0 reads forward from beginTime with no upper bound. showTargetIsRead
        // is sent only on this request.
        params.put("direction", "next");
        params.put("showTargetIsRead", Boolean.TRUE);
        messageListRequest.setParameters(params);
        messageListRequest.setCallback((ResultCallBack<GetMsgListResp>) (code, data, message) -> {
            if (PatchProxy.proxy(new Object[]{conversation, code, data, message}, this, changeQuickRedirect, false, 2084, new Class[]{Conversation.class, ResultCallBack.StatusCode.class, GetMsgListResp.class, String.class}).isSupported) {
                return;
            }
            if (code == ResultCallBack.StatusCode.SUCCESS) {
                if (data != null) {
                    List<Message> messageList = data.getMessageList();
                    addMessages(messageList);
                    if (!data.isHaveRest()) {
                        needRefresh = false;
                    }
                    // On the first load, the adapter is told there is nothing newer to refresh,
                    // whatever needRefresh says. Later pages pass the real flag.
                    boolean refresh = !isFirstLoadData && needRefresh;
                    refreshChatList(false, refresh, needLoadMore);
                    if (isFirstLoadData) {
                        isFirstLoadData = false;
                        // Example: a first page of 12 messages is enough to fill the screen, so
                        // the view jumps toward the top and shows the earliest of them. A page of
                        // 4 falls through to the else branch, which fetches older history ending
                        // at the oldest of those 4 and then scrolls to the conversation's last
                        // message.
                        if (messageList != null && messageList.size() >= 10) {
                            scrollToTop();
                        } else {
                            // An empty page takes its end time from the conversation's last
                            // message. A null list leaves it at 0.
                            long oldestBeginTime = 0;
                            if (messageList != null && messageList.size() != 0) {
                                oldestBeginTime = MessageUtils.getMsgTime(messageList.get(messageList.size() - 1));
                            } else if (messageList != null) {
                                oldestBeginTime = MessageUtils.getMsgTime(conversation.getLastMsg());
                            }
                            requestGroupOldestMsg(conversation, oldestBeginTime, true);
                        }
                    }
                } else {
                    needRefresh = false;
                    refreshChatList(false, false, needLoadMore);
                }
            }
        });
        messageListRequest.send();
    }

    /**
     * Loads up to 100 messages before endTime, with beginTime 0, meaning no lower bound.
     * scrollToTarget is true only on the first-load path from requestGroupNewestMsg. A non-success
     * code changes nothing.
     */
    public void requestGroupOldestMsg(Conversation conversation, long endTime, boolean scrollToTarget) {
        if (PatchProxy.proxy(new Object[]{conversation, new Long(endTime), new Byte(scrollToTarget ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2058, new Class[]{Conversation.class, Long.TYPE, Boolean.TYPE}).isSupported) {
            return;
        }
        if (conversation == null || TextUtils.isEmpty(conversation.getPartnerId())) {
            return;
        }
        ApiRequest messageListRequest = new MessageListRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("serviceType", conversation.getBizType());
        params.put("groupId", conversation.getPartnerId());
        params.put("pageSize", 100);
        params.put("beginTime", 0);
        params.put("conversationType", conversation.getDirection().getValue());
        params.put("direction", "prev");
        params.put("endTime", endTime);
        messageListRequest.setParameters(params);
        messageListRequest.setCallback((ResultCallBack<GetMsgListResp>) (code, data, message) -> {
            if (PatchProxy.proxy(new Object[]{new Byte(scrollToTarget ? (byte) 1 : (byte) 0), conversation, code, data, message}, this, changeQuickRedirect, false, 2083, new Class[]{boolean.class, Conversation.class, ResultCallBack.StatusCode.class, GetMsgListResp.class, String.class}).isSupported) {
                return;
            }
            if (code == ResultCallBack.StatusCode.SUCCESS) {
                if (data != null) {
                    addMessages(data.getMessageList());
                    // This older-page request clears needLoadMore, either when the server
                    // reports no rest or when the data is null.
                    if (!data.isHaveRest()) {
                        needLoadMore = false;
                    }
                    refreshChatList(false, needRefresh, needLoadMore);
                    // The scroll happens only after refreshChatList has posted the new list.
                    // scrollToTargetMessage rebuilds the same list to find the index.
                    if (scrollToTarget) {
                        scrollToTargetMessage(conversation.getLastMsg());
                    }
                } else {
                    needLoadMore = false;
                    refreshChatList(false, needRefresh, false);
                }
            }
        });
        messageListRequest.send();
    }

    /**
     * Merges one page into the shared list, so every callback funnels through here before
     * refreshChatList. Null or empty input does nothing and skips the sort and the status pass.
     */
    private void addMessages(List<Message> messages) {
        if (PatchProxy.proxy(new Object[]{messages}, this, changeQuickRedirect, false, 2060, new Class[]{List.class}).isSupported) {
            return;
        }
        if (null != messages && messages.size() != 0) {
            for (Message message : messages) {
                if (!messageFilter(message)) {
                    this.messages.add(message);
                }
            }
            // The sort uses Message's own compareTo. The newest-at-index-0 order the scroll
            // listener relies on comes from that comparison.
            Collections.sort(this.messages);
            // The status pass runs over the whole list after each merge, not only over the new
            // page.
            updateMessageStatus();
        }
    }

    /**
     * Returns true for messages to drop: null, or already present by Message.equals. For example,
     * the same page fetched twice by repeated scroll events adds nothing the second time.
     */
    private boolean messageFilter(Message message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 2062, new Class[]{Message.class});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (message == null) {
            return true;
        }
        return this.messages.contains(message);
    }

    /**
     * May be called from any thread. All adapter and scroll work is posted to the UI thread with
     * the flag values captured at call time.
     */
    public void showMessages(final List<Message> messages, final boolean scrollEnd,
                             final boolean needRefresh, final boolean needLoadMore) {
        if (PatchProxy.proxy(new Object[]{messages, new Byte(scrollEnd ? (byte) 1 : (byte) 0), new Byte(needRefresh ? (byte) 1 : (byte) 0), new Byte(needLoadMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2054, new Class[]{List.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}).isSupported) {
            return;
        }
        ThreadUtils.runOnUiThread(() -> {
            if (PatchProxy.proxy(new Object[]{messages, new Byte(needRefresh ? (byte) 1 : (byte) 0), new Byte(needLoadMore ? (byte) 1 : (byte) 0), new Byte(scrollEnd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2086, new Class[]{List.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}).isSupported) {
                return;
            }
            if (null != chatAdapter) {
                chatAdapter.setMessages(messages, needRefresh, needLoadMore);
            }
            if (scrollEnd) {
                scrollToBottom();
            }
        });
    }

    /**
     * Keeps requesting while a callback returns exactly pageSize members. Any other size, or null,
     * ends the loop. Non-success codes stop silently without refreshing.
     */
    public void requestGroupMembers(int pageIndex, final int pageSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageIndex), new Integer(pageSize)}, this, changeQuickRedirect, false, 2059, new Class[]{Integer.TYPE, Integer.TYPE}).isSupported) {
            return;
        }
        DorleVioSdk.getService(ContactService.class).getGroupMemberList(conversation.getPartnerId(), (code, data, msg) -> {
            if (PatchProxy.proxy(new Object[]{new Integer(pageSize), new Integer(pageIndex), code, data, msg}, this, changeQuickRedirect, false, 2081, new Class[]{int.class, int.class, ResultCallBack.StatusCode.class, List.class, String.class}).isSupported) {
                return;
            }
            if (code == ResultCallBack.StatusCode.SUCCESS) {
                if (data != null && data.size() == pageSize) {
                    requestGroupMembers(pageIndex + 1, pageSize);
                } else {
                    // When paging stops, the member list is read back from ContactService rather
                    // than from the last page. It is pushed to the adapter only if non-empty.
                    List groupMembers = DorleVioSdk.getService(ContactService.class).getGroupMembers(conversation.getPartnerId(), true);
                    if (null != chatAdapter && CollectionUtils.isNotEmpty(groupMembers)) {
                        ThreadUtils.runOnUiThread(() -> {
                            if (PatchProxy.proxy(new Object[]{groupMembers}, this, changeQuickRedirect, false, 2082, new Class[]{List.class}).isSupported) {
                                return;
                            }
                            chatAdapter.setChatMembers(groupMembers);
                        });
                    }
                    // Re-renders with the current flags so rows already shown can pick up the
                    // member data. It does not scroll.
                    refreshChatList(false, needRefresh, needLoadMore);
                }
            }
        });
    }

    /**
     * Rebuilds the full display list from every loaded message on each call, then shows it.
     * isScrollToBottom is true only for the latest-page request.
     */
    private void refreshChatList(boolean isScrollToBottom, boolean needRefresh, boolean needLoadMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(isScrollToBottom ? (byte) 1 : (byte) 0), new Byte(needRefresh ? (byte) 1 : (byte) 0), new Byte(needLoadMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2055, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}).isSupported) {
            return;
        }
        List<Message> newMessages = machiningMessagesWithTime(ContextHolder.getContext(), conversation.getPartnerId(), conversation.getType(), messages);
        showMessages(newMessages, isScrollToBottom, needRefresh, needLoadMore);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2074, new Class[]{View.class}).isSupported) {
            return;
        }
        // Only the enter-chat button is handled. The back arrow has its own lambda listener.
        if (v.getId() == R.id.tv_enter_chat_page) {
            // A finished B2C or C2B conversation must be restarted through the server first. A
            // finished conversation with another direction is opened with extraInt2 set to 1. An
            // unfinished one is opened as is. Each path closes this screen after opening the chat.
            if (conversation.getStatus() == ConversationStatus.FINISH) {
                if (conversation.getDirection() == ConversationDirection.B2C || conversation.getDirection() == ConversationDirection.C2B) {
                    restartChat();
                } else {
                    conversation.setExtraInt2(1);
                    gotoChatPage(conversation);
                    finish();
                }
            } else {
                gotoChatPage(conversation);
                finish();
            }
        }
    }

    /**
     * Restarts by sending updateLanguage with the conversation's current language info. The chat
     * opens with the conversation returned in the callback, which shadows the field.
     */
    private void restartChat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2075, new Class[0]).isSupported) {
            return;
        }
        ConversationService conversationService = DorleVioSdk.getService(ConversationService.class);
        conversationService.updateLanguage(conversation, conversation.getLanguageInfo(), (code, conversation, msg) -> {
            if (PatchProxy.proxy(new Object[]{code, conversation, msg}, this, changeQuickRedirect, false, 2077, new Class[]{ResultCallBack.StatusCode.class, Conversation.class, String.class}).isSupported) {
                return;
            }
            // On failure, or when no conversation comes back, a localized toast is shown and this
            // screen stays open.
            if ((code != ResultCallBack.StatusCode.SUCCESS || conversation == null)) {
                ToastUtils.showShortToast(SearchDetailActivity.this, I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_restart_failed));
                return;
            }
            gotoChatPage(conversation);
            finish();
        });
    }

    /**
     * Returns a new list in the same order as messages, with hidden messages removed and a
     * SYSTEM_TIME separator placed after each message that starts a new time group. A null context
     * returns the input list unchanged, with no separators.
     */
    private List<Message> machiningMessagesWithTime(Context context, String partnerId, ConversationType conversationType, List<Message> messages) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, partnerId, conversationType, messages}, this, changeQuickRedirect, false, 2063, new Class[]{Context.class, String.class, ConversationType.class, List.class});
        if (proxyResult.isSupported) {
            return (List<Message>) proxyResult.result;
        }
        if (context == null) {
            return messages;
        }
        List<Message> newMessages = new ArrayList<>();
        if (messages != null && messages.size() > 0) {
            long lastTime = -1;//保存上一条时间，用于比较时间差^_*
            int size = messages.size();
            // Walks from the last index to index 0 and inserts each item at position 0, which
            // keeps the input order. lastTime starts at -1, so the first message visited always
            // gets a separator.
            for (int i = size - 1; i >= 0; i--) {
                Message message = messages.get(i);
                // Custom and custom-system messages whose see value is "1" are skipped, as are
                // CTL01 cards hidden by hideVBKCustomMessage. Skipped messages do not update
                // lastTime.
                if (message.getContent() instanceof CustomMessage) {
                    if (StringUtils.isEquals("1", ((CustomMessage) message.getContent()).getSee())
                            || hideVBKCustomMessage((CustomMessage) message.getContent(), message.getMessageDirection() == MessageDirection.RECEIVE)) {
                        continue;
                    }
                } else if (message.getContent() instanceof CustomSystemMessage) {
                    if (StringUtils.isEquals("1", ((CustomSystemMessage) message.getContent()).getSee())) {
                        continue;
                    }
                }
                // A send time of 0 falls back to the received time.
                long time = message.getSendTime();
                if (time == 0) {//因为发送时间在第一次拉取消息列表之后可能会更新，所以这里尽量使用服务器给的时间戳
                    time = message.getReceivedTime();
                }

                // Example: times at index 0..2 of 10:20, 10:03 and 10:00 give [10:20, sep 10:20,
                // 10:03, 10:00, sep 10:00]. The gap from 10:00 to 10:03 is 3 minutes, so no
                // separator; from 10:03 to 10:20 it is 17 minutes, so one. The reversed layout
                // draws each separator above its message.
                if (Math.abs(time - lastTime) > 5 * 60 * 1000L) {//间隔5分钟就要显示一次时间分割线
                    Message timeMsg = Message.obtain(partnerId, conversationType,
                            SystemMessage.obtain(TimeUtils.getChatTimeStr(context, time, false),
                                    SystemMessageType.SYSTEM_TIME));
                    // The separator is inserted before its message is, so after the next insert it
                    // ends up one position after the message. That position is above the message
                    // on screen.
                    newMessages.add(0, timeMsg);
                }
                newMessages.add(0, message);
                lastTime = time;
            }
        }
        return newMessages;
    }

    /**
     * Parses the custom message's content as JSON. It hides a card only when action equals
     * "CTL01", ignoring case, and the ext flag for this side equals "1". Malformed JSON is printed
     * and the message stays visible.
     */
    private boolean hideVBKCustomMessage(CustomMessage customMessage, boolean isReceived) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{customMessage, new Byte(isReceived ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2051, new Class[]{CustomMessage.class, Boolean.TYPE});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        String detail = customMessage.getContent();
        try {
            JSONObject jsonObject = new JSONObject(detail);
            String acountId = jsonObject.optString("action", "");
            if (StringUtils.isEqualsIgnoreCase(acountId, "CTL01")) {
                JSONObject extra = jsonObject.optJSONObject("ext");
                if (extra != null) {
                    // Received messages read toCardHide, and all other directions read
                    // fromCardHide.
                    if (isReceived) {
                        return TextUtils.equals("1", extra.optString("toCardHide"));
                    }
                    return TextUtils.equals("1", extra.optString("fromCardHide"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds the title off the current thread and applies it on the UI thread. Nothing happens if
     * the title view was not found.
     */
    public void updateTitle(Conversation conversation) {
        if (PatchProxy.proxy(new Object[]{conversation}, this, changeQuickRedirect, false, 2052, new Class[]{Conversation.class}).isSupported) {
            return;
        }
        if (null != title) {
            ThreadUtils.runOnUiThread(() -> {
                if (PatchProxy.proxy(new Object[]{conversation}, this, changeQuickRedirect, false, 2087, new Class[]{Conversation.class}).isSupported) {
                    return;
                }
                String name = null;
                // Groups that keep their original name use the title. Otherwise the remark is
                // tried first, then the display name, then the encrypted display uid.
                if (ConversationUtils.useOriginalGroupConName(conversation)) {
                    name = conversation.getTitle();
                } else {
                    name = conversation.getRemark();
                    //好友备注优先级高于昵称
                    if (TextUtils.isEmpty(name)) {
                        name = conversation.getDisplayName();
                    }
                    if (TextUtils.isEmpty(name)) {
                        name = StringUtils.encryptUID(conversation.getDisplayUid());
                    }
                }
                // Names longer than 8 characters fix the view width to (screen width / 2 - 67dp) *
                // 2. For example, at 1080px wide with 67dp giving 201px, that is (540 - 201) * 2 =
                // 678px. A zero or negative result leaves the width alone.
                if (!TextUtils.isEmpty(name) && name.length() > 8) {//超过8个显示为名字的计算公式
                    int width = (DensityUtils.getDisplayWidthPixels(getApplicationContext()) / 2 - DensityUtils.dp2px(getApplicationContext(), 67)) * 2;
                    if (width > 0) title.setWidth(width);
                }

                // The localized pattern receives the chosen name through String.format.
                String text = String.format(I18NStringManager.getInstance().getI18NString(this, R.string.key_dorlevio_chat_record_who), name);
                title.setText(text);
            });
        }
    }

    /**
     * Opens the chat screen by reflection. It loads the class named by H5Navigator and invokes its
     * static startChat(Context, Conversation).
     */
    private void gotoChatPage(Conversation conversation) {
        if (PatchProxy.proxy(new Object[]{conversation}, this, changeQuickRedirect, false, 2076, new Class[]{Conversation.class}).isSupported) {
            return;
        }
        try {
            // The class name and method are resolved once and cached in startVendorChatMethod.
            // Later calls only invoke.
            if (startVendorChatMethod == null) {
                String className = H5Navigator.getInstance().getChatActivityClassName();
                L.d("gotoChatPage className=" + className);
                //通过反射调用聊天页面类的startChat方法启动聊天页面
                Class<?> chatActivityClass = Class.forName(className);
                startVendorChatMethod = chatActivityClass.getMethod("startChat", Context.class, Conversation.class);
            }

            // A null receiver works because startChat is looked up as a static method.
            startVendorChatMethod.invoke(null, this, conversation);
        } catch (Exception e) {
            L.e("gotoChatPage throw exception, " + e.getMessage());
            L.exception(e);
        }
    }

    /**
     * For sent messages it prefers the local file path if that file still exists, then falls back
     * to the remote URL. Received messages use only the remote URL.
     */
    private String getLegalVideoUrl(MessageDirection messageDirection, VideoPlayEvent videoPlayEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{messageDirection, videoPlayEvent}, this, changeQuickRedirect, false, 2069, new Class[]{MessageDirection.class, VideoPlayEvent.class});
        if (proxyResult.isSupported) return (String) proxyResult.result;
        if (messageDirection == MessageDirection.SEND) {
            if (!TextUtils.isEmpty(videoPlayEvent.localPath)) {
                File file = new File(videoPlayEvent.localPath);
                if (file.exists()) {
                    return videoPlayEvent.localPath;
                } else {
                    if (!TextUtils.isEmpty(videoPlayEvent.videoUrl)) {
                        return videoPlayEvent.videoUrl;
                    }
                }
            } else if (!TextUtils.isEmpty(videoPlayEvent.videoUrl)) {
                return videoPlayEvent.videoUrl;
            }
        } else if (messageDirection == MessageDirection.RECEIVE) {
            if (!TextUtils.isEmpty(videoPlayEvent.videoUrl)) {
                return videoPlayEvent.videoUrl;
            }
        }
        // A null result, for another direction or when no usable source exists, makes onEvent skip
        // playback.
        return null;
    }

    /**
     * Each message that MessageUtils reports as a self system revoke is marked SYSTEM_REVOKE in
     * the database and in memory, so the adapter and the database agree.
     */
    private void updateMessageStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2061, new Class[0]).isSupported) {
            return;
        }
        if (CollectionUtils.isNotEmpty(messages)) {
            for (Message message : messages) {
                if (message == null) {
                    continue;
                }
                if (MessageUtils.isSelfSystemRevokeMessage(message)) {
                    MessageDbManager.getInstance().updateSendStatus(MessageSendStatus.SYSTEM_REVOKE, null, message.getMessageId());
                    message.setSendStatus(MessageSendStatus.SYSTEM_REVOKE);
                }
            }
        }
    }

    private void initEnterChatPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2053, new Class[0]).isSupported) {
            return;
        }
        AgentRepository agentRepository = AgentRepository.getInstance();
        String mainAgentId = AccountInfoHolder.getInstance().getAccountId();
        AgentInfo agentInfo = agentRepository.findByUid(mainAgentId);

        // The button shows only when the logged-in agent's info lists this conversation's biz type
        // among those allowed to reactivate after close. A missing agent or a null list hides it.
        if (null != agentInfo && agentInfo.getBizTypesAllowActiveWhenClose() != null && agentInfo.getBizTypesAllowActiveWhenClose().contains(conversation.getBizType())) {
            tvEnterChat.setVisibility(View.VISIBLE);
        } else {
            tvEnterChat.setVisibility(View.GONE);
        }
    }

    /**
     * Jumps to the second-highest adapter position, which the reversed layout draws near the top.
     * It runs directly on the main thread and is posted otherwise.
     */
    private void scrollToTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2064, new Class[0]).isSupported) {
            return;
        }
        if (layoutManager != null) {
            if (ThreadUtils.isInMainThread()) {
                // With one item or none there is no such position, so nothing scrolls.
                if (chatAdapter.getItemCount() <= 1) return;
                layoutManager.scrollToPosition(chatAdapter.getItemCount() - 2);
                layoutManager.setStackFromEnd(true);
            } else {
                ThreadUtils.runOnUiThread(() -> {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2080, new Class[0]).isSupported) {
                        return;
                    }
                    if (chatAdapter.getItemCount() <= 1) {
                        return;
                    }
                    layoutManager.scrollToPosition(chatAdapter.getItemCount() - 2);
                    layoutManager.setStackFromEnd(true);
                });
            }
        }
    }

    /**
     * Position 0 is the bottom row in the reversed layout, so this shows the newest end of the
     * list.
     */
    private void scrollToBottom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2066, new Class[0]).isSupported) {
            return;
        }
        if (layoutManager != null) {
            if (ThreadUtils.isInMainThread()) {
                layoutManager.scrollToPosition(0);
                layoutManager.setStackFromEnd(true);
            } else {
                ThreadUtils.runOnUiThread(() -> {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2078, new Class[0]).isSupported) {
                        return;
                    }
                    layoutManager.scrollToPosition(0);
                    layoutManager.setStackFromEnd(true);
                });
            }
        }
    }

    /**
     * Finds the message's index in a freshly rebuilt display list, built exactly as
     * refreshChatList builds it, so the index matches what the adapter received. A null message
     * does nothing.
     */
    private void scrollToTargetMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 2065, new Class[]{Message.class}).isSupported) {
            return;
        }
        if (message != null) {
            if (ThreadUtils.isInMainThread()) {
                // indexOf gives -1 when the message is hidden or not loaded, and that value is
                // passed to scrollToPosition unchanged.
                int index = machiningMessagesWithTime(ContextHolder.getContext(), conversation.getPartnerId(), conversation.getType(), messages).indexOf(message);
                layoutManager.scrollToPosition(index);
                layoutManager.setStackFromEnd(true);
            } else {
                ThreadUtils.runOnUiThread(() -> {
                    if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 2079, new Class[]{Message.class}).isSupported) {
                        return;
                    }
                    int index = machiningMessagesWithTime(ContextHolder.getContext(), conversation.getPartnerId(), conversation.getType(), messages).indexOf(message);
                    layoutManager.scrollToPosition(index);
                    layoutManager.setStackFromEnd(true);
                });
            }
        }
    }

    /**
     * Opens the gallery only when the clicked message's content is an ImageMessage. A null event
     * or null message is ignored.
     */
    @Subscribe
    public void onEvent(ImageMessageClickEvent imageMessageClickEvent) {
        if (PatchProxy.proxy(new Object[]{imageMessageClickEvent}, this, changeQuickRedirect, false, 2067, new Class[]{ImageMessageClickEvent.class}).isSupported) {
            return;
        }
        if (imageMessageClickEvent == null) return;

        Message message = imageMessageClickEvent.message;
        if (message == null) return;

        if (message.getContent() instanceof ImageMessage) {
            browserPictures(imageMessageClickEvent.message, imageMessageClickEvent.thumbView);
        }
    }

    /**
     * 查看图片
     */
    private void browserPictures(Message message, View thumbView) {
        if (PatchProxy.proxy(new Object[]{message, thumbView}, this, changeQuickRedirect, false, 2073, new Class[]{Message.class, View.class}).isSupported) {
            return;
        }
        // Collects every non-revoked image in the loaded list and inserts each at index 0, so the
        // gallery order is the reverse of the list order.
        List<ImageItem> imageItems = new ArrayList<>();
        int position = 0;
        for (int i = 0; i < messages.size(); i++) {
            Message msg = messages.get(i);

            if (msg.getContent() instanceof ImageMessage && !MessageUtils.isRevokeMessage(msg)) {
                ImageMessage imageMessage = (ImageMessage) msg.getContent();
                ImageItem item = new ImageItem();
                item.smallUrl = ImageUtil.getImageMessageUrl(imageMessage.getThumbPath(), imageMessage.getImageUrl(), msg.getMessageFromId());
                item.largeUrl = ImageUtil.getImageMessageUrl(imageMessage.getImagePath(), imageMessage.getImageUrl(), msg.getMessageFromId());

                // position records the gallery size just after the clicked image is added. After
                // later inserts, the clicked item sits at size - position.
                imageItems.add(0, item);

                if (msg.equals(message)) {
                    position = imageItems.size();
                }
            }
        }

        // Example: images A, B and C at list indices 0, 1 and 2 give the gallery [C, B, A].
        // Clicking B records position 2, and 3 - 2 = 1 opens B. The thumbnail view is passed to
        // show as the view the browser opens from.
        ImageBrowserBuilder.create(this).setFullScreen(false).setImageItems(imageItems).setPosition(imageItems.size() - position).show(thumbView);
    }

    @Subscribe
    public void onEvent(VideoPlayEvent videoPlayEvent) {
        if (PatchProxy.proxy(new Object[]{videoPlayEvent}, this, changeQuickRedirect, false, 2068, new Class[]{VideoPlayEvent.class}).isSupported) {
            return;
        }
        if (videoPlayEvent == null) return;

        Message videoMessage = videoPlayEvent.bindMessage;
        if (videoMessage == null) return;

        if (videoMessage.getContent() instanceof VideoMessage) {
            // Playback needs both a VideoMessage and a usable URL from getLegalVideoUrl for the
            // message's direction.
            String url = getLegalVideoUrl(videoPlayEvent.bindMessage.getMessageDirection(), videoPlayEvent);
            if (url != null) {
                Intent intent = new Intent(this, CTVideoPlayerActivity.class);
                CTVideoPlayerPagerParams params = new CTVideoPlayerPagerParams();
                params.videoUrl = url;
                params.coverImageUrl = videoPlayEvent.coverUrl;
                // The player gets the URL, the event's cover image, and isNotLooping set to true.
                params.isNotLooping = true;
                intent.putExtra("params", params);
                startActivity(intent);
            }
        }
    }

    @Subscribe
    public void onEvent(LocationMessageClickEvent locationMessageClickEvent) {
        if (PatchProxy.proxy(new Object[]{locationMessageClickEvent}, this, changeQuickRedirect, false, 2070, new Class[]{LocationMessageClickEvent.class}).isSupported) {
            return;
        }
        // Unlike the other handlers, this one has no null check on the event itself, only on its
        // location message.
        LocationMessage locationMessage = locationMessageClickEvent.message;
        if (locationMessage == null) return;

        Intent intent = new Intent(this, LocationShowActivity.class);
        intent.putExtra("Latitude", locationMessage.getLat());
        intent.putExtra("Longitude", locationMessage.getLng());
        intent.putExtra("Address", locationMessage.getPoiname());
        intent.putExtra("Country", locationMessage.getCountry());
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(FileMessageClickEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2071, new Class[]{FileMessageClickEvent.class}).isSupported) {
            return;
        }
        if (event == null || event.chatMessage == null) return;
        // Only clicks on messages whose partner id matches this conversation open a preview.
        if (TextUtils.equals(event.chatMessage.getPartnerId(), conversation.getPartnerId())) {

            // The content is cast directly to FileMessage. The preview receives the file fields,
            // the message ids, and event.right as SELF_MESSAGE.
            FileMessage fileMessage = (FileMessage) event.chatMessage.getContent();
            if (fileMessage == null) return;

            Intent intent = new Intent(this, FilePreviewActivity.class);
            intent.putExtra(FilePreviewActivity.FILE_NAME, fileMessage.getFileName());
            intent.putExtra(FilePreviewActivity.FILE_URL, fileMessage.getFileUrl());
            intent.putExtra(FilePreviewActivity.FILE_SIZE, fileMessage.getFileSize());
            intent.putExtra(FilePreviewActivity.FILE_PATH, fileMessage.getFilePath());
            intent.putExtra(FilePreviewActivity.MSG_ID, event.chatMessage.getMessageId());
            intent.putExtra(FilePreviewActivity.MSG_LOCAL_ID, event.chatMessage.getLocalId());
            intent.putExtra(FilePreviewActivity.SELF_MESSAGE, event.right);
            startActivity(intent);
        }
    }
}

/*
 * Shows the user's call history as a paged list. onResume fetches the first page, and scrolling to
 * the bottom fetches older pages keyed by the oldest timestamp seen; each result is merged into
 * callHistoryList, which the adapter renders. After every merge a month-divider entry is inserted
 * and the list is sorted. Tapping a row, or using its long-press menu, places a call after a send
 * check, and delete and clear-all requests update the list once the API confirms. refreshPage
 * switches between the list, empty and load-failed views.
 */
package ctrip.voip.uikit.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.voip.uikit.R;
import ctrip.voip.uikit.bean.CallHistory;
import ctrip.voip.uikit.plugin.VoipCallEngine;
import ctrip.voip.uikit.ui.adapter.VoipHistoryAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import analytics.AnalyticsHub;
import api.VoipApi;
import click.ViewClickListener;
import app.font.FontInitializer;
import app.ui.DialogUtil;
import app.ui.DisplayUtil;
import app.ui.LoadingViewFactory;
import app.ui.StringResolver2;
import app.ui.SystemHelper;
import app.ui.ThreadUtils2;
import app.ui.ToastUtils2;

/**
 * 通话记录页面
 */
public class VoipHistoryActivity extends VoipBaseActivity implements View.OnClickListener {

    private static final String PAGE_ID = "10650132178";
    private static final String EXTRA_UID = "extra_uid";
    private static final String EXTRA_AUTH = "extra_auth";
    private static final String EXTRA_UI_STYLE = "extra_ui_style";
    private static final String EXTRA_FROM = "extra_from";

    ImageView imPageBack;
    private TextView tvClearHistory;
    private ImageView ivClearHistory;
    private RelativeLayout rlEmptyView;
    private RelativeLayout history_loading_view;
    private RelativeLayout rlLoadFaildView;
    private RelativeLayout rl_header_container;
    private RelativeLayout rl_history_page_container;
    private View notificationView;
    private RecyclerView rcvHistoryList;
    VoipHistoryAdapter historyAdapter;
    /**
     * Backing list shared with historyAdapter and RemoveItemTask. Besides content entries it may
     * hold monthHistoryDivider, so adapter positions index this list directly.
     */
    List<CallHistory> callHistoryList = new ArrayList<>();
    /**
     * Total count from the latest first-page response. Later pages never update it, and hasMore
     * compares it with the number of content entries.
     */
    private int total = 0;
    private boolean hasMore = false;
    /**
     * Oldest timestamp merged so far, 0 until the first entry arrives; it is passed as the cursor
     * when fetching the next older page.
     */
    private long lastCallTime = 0;
    /**
     * Newest timestamp merged by a first-page fetch. A re-fetch on resume only adds entries newer
     * than this, so rows already shown are not added twice.
     */
    private long startCallTime = 0;
    /**
     * Set before a load-more request and cleared on its success or failure, so repeated idle
     * scroll events at the bottom start at most one request.
     */
    private boolean isLoadMore = false;
    /**
     * One shared divider entry whose timestamp is one month before the time refreshDivider ran.
     */
    private CallHistory monthHistoryDivider;
    private String uid;
    private String auth;
    private String uiStyle;
    /**
     * Keeps this default unless the launching intent carries a non-empty from extra; it is
     * reported with each page view.
     */
    private String from = "other";

    /**
     * 取得跳转意图
     *
     * @param context 上下文
     * @param uid     用户id
     * @param auth    用户auth
     * @return intent Intent对象
     */
    public static Intent getIntent(Context context, String uid, String auth, String uiStyle, String from) {
        // The four extras use the same keys that onCreate reads back.
        Intent intent = new Intent(context, VoipHistoryActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_AUTH, auth);
        intent.putExtra(EXTRA_UI_STYLE, uiStyle);
        intent.putExtra(EXTRA_FROM, from);
        return intent;
    }

    /**
     * Maps one response object onto a CallHistory using optInt, optString and optLong, which give
     * 0 or an empty string for missing keys instead of throwing. Keys and field names differ
     * (dnisNo goes to callStatus, aniNo to location), and later code reads the fields exactly as
     * mapped here. A null object returns an entry with every field left at its initial value.
     */
    private CallHistory buildCallHistory(JSONObject jsonObject) {
        CallHistory history = new CallHistory();
        if (null != jsonObject) {
            history.index = jsonObject.optInt("id");
            history.callId = jsonObject.optString("callId");
            history.phoneNumber = jsonObject.optString("uid");
            history.displayName = jsonObject.optString("sipId");
            history.location = jsonObject.optString("aniNo");
            history.callStatus = jsonObject.optString("dnisNo");
            history.orderId = jsonObject.optString("channelNumber");
            history.remark = jsonObject.optString("callDirect");
            history.timestamp = jsonObject.optLong("timeIn");
            history.duration = jsonObject.optInt("timeAnswer");
            history.recordPath = jsonObject.optString("title");
            history.callType = jsonObject.optString("subTitle");
            history.sourceName = jsonObject.optString("iconUrl");
            history.targetName = jsonObject.optString("srcName");
            history.extraInfo = jsonObject.optString("srcIconUrl");
            history.hangupReason = jsonObject.optInt("bridgeStatus");
            // 记录接口返回的extData参数
            history.groupName = jsonObject.optString("extData");
            history.unreadCount = jsonObject.optInt("readstatus");
            history.direction = jsonObject.optInt("delstatus");
            history.avatarUrl = jsonObject.optString("uui");
            // Marks the entry as a content row, unlike monthHistoryDivider, whose type lets a
            // trailing divider be detected and trimmed.
            history.itemType = CallHistory.ItemType.ITEM_TYPE_CONTENT;
        }
        return history;
    }

    /**
     * Binds the views and installs retry, empty and loading placeholders from LoadingViewFactory.
     * It then sets up scroll paging and the adapter, leaving the loading view shown until the
     * first fetch started by onResume answers.
     */
    private void initView() {
        setStatusBar();
        rl_header_container = findViewById(R.id.voip_page_header_container);
        rl_history_page_container = findViewById(R.id.rl_history_page_container);
        imPageBack = findViewById(R.id.voip_page_back);
        if (imPageBack != null) {
            imPageBack.setOnClickListener(this);
        }
        tvClearHistory = findViewById(R.id.voip_page_history_clear);
        tvClearHistory.setOnClickListener(this);
        tvClearHistory.setText(StringResolver2.resolve(R.string.uikit_key_voip_record_clear, getString(R.string.uikit_voip_record_clear)));
        ivClearHistory = findViewById(R.id.iv_voip_page_history_clear);
        ivClearHistory.setOnClickListener(this);
        // Only one clear control is visible: the icon when isTripApp() is true, the text
        // otherwise. Both lead to the same onClick branch.
        if (SystemHelper.isTripApp()) {
            ivClearHistory.setVisibility(View.VISIBLE);
            tvClearHistory.setVisibility(View.GONE);
        } else {
            ivClearHistory.setVisibility(View.GONE);
            tvClearHistory.setVisibility(View.VISIBLE);
        }
        if (SystemHelper.isRtlLayout()) {
            // Mirrors the back arrow horizontally for right-to-left layouts.
            imPageBack.setScaleX(-1.0f);
        }
        rlLoadFaildView = findViewById(R.id.history_loading_failed_view);
        View retryView = LoadingViewFactory.createRetryView(this, new LoadingViewFactory.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry shows the loading view again and repeats the first-page fetch. If that
                // fails too, the failed view returns only when the list is still empty.
                showLoadingView();
                getHistoryList();
            }
        });
        if (retryView != null) {
            rlLoadFaildView.addView(retryView);
        }
        rlEmptyView = findViewById(R.id.history_emtpy_view);
        View noticeView = LoadingViewFactory.createNoticeView(this);
        if (noticeView != null) {
            rlEmptyView.addView(noticeView);
        }
        history_loading_view = findViewById(R.id.history_loading_view);
        View loadingView = LoadingViewFactory.createLoadingView(this);
        if (loadingView != null) {
            history_loading_view.addView(loadingView);
        }
        // Creates the divider before any fetch, so each merge checks for and reinserts this same
        // object.
        refreshDivider();
        showLoadingView();
        rcvHistoryList = findViewById(R.id.rcv_history);
        rcvHistoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging starts only when scrolling stops with the last adapter row visible, for
                // example 21 rows with last visible position 20. isLoadMore is set before the
                // request so later idle events wait for its answer.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        int itemCount = layoutManager.getItemCount();
                        if (layoutManager.findLastVisibleItemPosition() == (itemCount - 1)) {
                            if (!isLoadMore && hasMore) {
                                isLoadMore = true;
                                getMoreHistoryList();
                            }
                        }
                    }
                }
            }
        });
        rcvHistoryList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares callHistoryList. A tap places a call, a long press opens the
        // call/delete popup, and the adapter's delete action goes straight to deleteCallHistory.
        historyAdapter = new VoipHistoryAdapter(this, callHistoryList, new VoipHistoryAdapter.OnHistoryActionListener() {
            @Override
            public void onItemClick(CallHistory history, int position) {
                makeVoipCall(history, position);
            }

            @Override
            public void onItemLongClick(View anchor, CallHistory history, int position) {
                showOperationWindow(anchor, history, position);
            }

            @Override
            public void onDelete(CallHistory history, int position) {
                deleteCallHistory(history, position);
            }
        });
        rcvHistoryList.setAdapter(historyAdapter);
        RelativeLayout notificationBarContainer = findViewById(R.id.notification_permission_bar_container);
        // The notification bar is added only when the API exists and returns a view; onResume
        // re-attaches that same view.
        if (AnalyticsHub.getInstance().getApi() != null) {
            notificationView = AnalyticsHub.getInstance().getApi().getNotificationView(this, "IM_messagelist");
            if (notificationView != null) {
                if (null != notificationBarContainer) {
                    notificationBarContainer.addView(notificationView);
                }
            }
        }
        TextView tvTitle = findViewById(R.id.voip_page_title);
        if (null != tvTitle) {
            tvTitle.setText(StringResolver2.resolve(R.string.uikit_key_voip_record_title, getString(R.string.uikit_voip_record_title)));
        }
        // Under isTripApp() the header background, page background, title colour and back icon
        // replace the layout defaults.
        if (SystemHelper.isTripApp()) {
            rl_header_container.setBackground(getDrawable(R.drawable.uikit_page_header_trip_bg));
            rl_history_page_container.setBackgroundColor(getColor(R.color.uikit_trip_call_history_default_background));
            if (null != tvTitle) {
                tvTitle.setTextColor(getColor(R.color.uikit_trip_call_history_page_title));
            }
            if (null != imPageBack) {
                imPageBack.setImageDrawable(getDrawable(R.drawable.uikit_back_icon_trip));
            }
        }
        setAccessibilityInfo();
    }

    /**
     * Gives the back and clear icons spoken labels. The content description is set on the host
     * before super runs, so the node that super fills in already carries it; the hint text is then
     * set on that node.
     */
    private void setAccessibilityInfo() {
        ViewCompat.setAccessibilityDelegate(imPageBack, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                host.setContentDescription(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_back, getString(R.string.uikit_voip_eaa_voice_back)));
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setHintText(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_button_operation, getString(R.string.uikit_voip_eaa_voice_button_operation)));
            }
        });
        ViewCompat.setAccessibilityDelegate(ivClearHistory, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                host.setContentDescription(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_callrecord_delete, getString(R.string.uikit_voip_eaa_voice_callrecord_delete)));
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setHintText(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_button_operation, getString(R.string.uikit_voip_eaa_voice_button_operation)));
            }
        });

    }

    /**
     * Colours the status and navigation bars only when isTripApp() is true. System bar backgrounds
     * must be drawn and translucent status cleared for setStatusBarColor to take effect.
     */
    private void setStatusBar() {
        if (SystemHelper.isTripApp()) {
            Window window = getWindow();
            if (null != window) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getColor(R.color.uikit_trip_call_history_background));
                window.setNavigationBarColor(getColor(R.color.uikit_trip_call_history_default_background));
            }
        }
    }

    /**
     * Reuses one divider object and sets its timestamp to now minus one calendar month. For
     * example, run on the 15th of a month, it holds the same time on the 15th of the previous
     * month. Where it lands after sorting depends on CallHistory's ordering.
     */
    private void refreshDivider() {
        if (null == monthHistoryDivider) {
            monthHistoryDivider = new CallHistory();
            monthHistoryDivider.itemType = CallHistory.ItemType.ITEM_TYPE_MONTH_DIVIDER;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        monthHistoryDivider.timestamp = calendar.getTimeInMillis();
    }

    /**
     * Fetches the first page with cursor 0 and merges it on the main thread. Because this runs on
     * every resume, entries are filtered by startCallTime. Example: a first load of 300, 200, 100
     * sets startCallTime to 300 and lastCallTime to 100. A re-fetch returning 400, 300, 200 then
     * adds only 400, moves startCallTime to 400, and leaves lastCallTime at 100.
     */
    private void getHistoryList() {
        if (AnalyticsHub.getInstance().getApi() != null) {
            AnalyticsHub.getInstance().getApi().fetchHistory(0L, uid, auth, new VoipApi.ApiCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    ThreadUtils2.postOnMain(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadingView();
                            try {
                                JSONArray datas = jsonObject.optJSONArray("datas");
                                // total is replaced by each first-page response and is also what
                                // hasMore uses after later pages.
                                total = jsonObject.optInt("total");
                                if (null != datas && datas.length() > 0) {
                                    long maxTimestamp = 0;
                                    for (int i = 0; i < datas.length(); i++) {
                                        JSONObject jsonObject = datas.optJSONObject(i);
                                        if (null != jsonObject) {
                                            CallHistory history = buildCallHistory(jsonObject);
                                            // startCallTime of 0 means no first page has been
                                            // merged yet, so every entry is accepted.
                                            if (startCallTime == 0 || (history.timestamp > startCallTime)) {
                                                callHistoryList.add(history);
                                                if (lastCallTime == 0) {
                                                    lastCallTime = history.timestamp;
                                                } else {
                                                    lastCallTime = Math.min(lastCallTime, history.timestamp);
                                                }
                                                if (maxTimestamp == 0) {
                                                    maxTimestamp = history.timestamp;
                                                } else {
                                                    maxTimestamp = Math.max(maxTimestamp, history.timestamp);
                                                }
                                            }

                                        }
                                    }
                                    // Only entries that passed the filter raise maxTimestamp, so
                                    // when nothing new arrives startCallTime keeps its value.
                                    startCallTime = Math.max(startCallTime, maxTimestamp);
                                }
                            } catch (Exception e) {
                                // A parse failure keeps the entries already added, and the
                                // divider, sort and refresh steps below still run.
                                e.printStackTrace();
                            }
                            // hasMore counts content entries only. Before the divider is added,
                            // size is all content; once it is present, one is subtracted. For
                            // example, total 25 with 20 entries plus the divider gives 21 - 1 =
                            // 20, which is below 25, so paging stays on.
                            if (!callHistoryList.contains(monthHistoryDivider)) {
                                hasMore = total > callHistoryList.size();
                                callHistoryList.add(0, monthHistoryDivider);
                            } else {
                                hasMore = total > (callHistoryList.size() - 1);
                            }
                            // Sorts by CallHistory's natural ordering, which places the divider
                            // among the entries according to its timestamp.
                            Collections.sort(callHistoryList);
                            // The list holds at least the divider here, so the last element
                            // exists. A divider that sorts to the end is dropped. With an empty
                            // response the lone divider is dropped, leaving an empty list, so
                            // refreshPage shows the empty view.
                            CallHistory callHistory = callHistoryList.get(callHistoryList.size() - 1);
                            if (callHistory.itemType == CallHistory.ItemType.ITEM_TYPE_MONTH_DIVIDER) {
                                callHistoryList.remove(callHistoryList.size() - 1);
                            }
                            if (null != historyAdapter) {
                                historyAdapter.setItems(callHistoryList);
                                historyAdapter.notifyDataSetChanged();
                            }
                            // false because the load succeeded: an empty list shows the empty
                            // view, not the failed view.
                            refreshPage(false);
                            traceHistoryItemShow();
                        }
                    });
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    ThreadUtils2.postOnMain(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadingView();
                            // refreshPage(true) shows the failed view with its retry button only
                            // when nothing is listed; existing entries stay visible.
                            refreshPage(true);
                        }
                    });
                }
            });
        }
    }

    /**
     * Fetches the page older than lastCallTime. Its entries skip the startCallTime filter and
     * lower lastCallTime for the next page, but change neither total nor startCallTime.
     */
    private void getMoreHistoryList() {
        if (AnalyticsHub.getInstance().getApi() != null) {
            AnalyticsHub.getInstance().getApi().fetchHistory(lastCallTime, uid, auth, new VoipApi.ApiCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    ThreadUtils2.postOnMain(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadingView();
                            try {
                                JSONArray datas = jsonObject.optJSONArray("datas");
                                jsonObject.optInt("total");
                                if (null != datas && datas.length() > 0) {
                                    for (int i = 0; i < datas.length(); i++) {
                                        JSONObject jsonObject = datas.optJSONObject(i);
                                        if (null != jsonObject) {
                                            CallHistory history = buildCallHistory(jsonObject);
                                            if (lastCallTime == 0) {
                                                lastCallTime = history.timestamp;
                                            } else {
                                                lastCallTime = Math.min(lastCallTime, history.timestamp);
                                            }
                                            callHistoryList.add(history);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The same divider, sort and trailing-divider steps as the first page
                            // give the list the same shape after paging.
                            if (!callHistoryList.contains(monthHistoryDivider)) {
                                hasMore = total > callHistoryList.size();
                                callHistoryList.add(0, monthHistoryDivider);
                                Collections.sort(callHistoryList);
                            } else {
                                hasMore = total > (callHistoryList.size() - 1);
                            }
                            Collections.sort(callHistoryList);
                            CallHistory callHistory = callHistoryList.get(callHistoryList.size() - 1);
                            if (callHistory.itemType == CallHistory.ItemType.ITEM_TYPE_MONTH_DIVIDER) {
                                callHistoryList.remove(callHistoryList.size() - 1);
                            }
                            if (null != historyAdapter) {
                                historyAdapter.setItems(callHistoryList);
                                historyAdapter.notifyDataSetChanged();
                            }
                            // Clearing the flag here, and in onFailed, lets the next idle scroll
                            // at the bottom request another page.
                            isLoadMore = false;
                            refreshPage(false);
                            traceHistoryItemShow();
                        }
                    });
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    // Failure only reopens paging; no message or view change follows.
                    isLoadMore = false;
                }
            });
        }
    }

    /**
     * Builds call parameters from the entry, asks the API whether the call may go ahead, and sends
     * it only if allowed. The number is callStatus when remark equals O, ignoring case, and
     * location otherwise. The name is callType, or recordPath when callType is empty. A single
     * random traceId goes into both the request and the click trace.
     */
    private void makeVoipCall(CallHistory history, int position) {
        Map<String, String> params = new HashMap<>();
        String phone = "O".equalsIgnoreCase(history.remark) ? history.callStatus : history.location;
        String toUserName = TextUtils.isEmpty(history.callType) ? history.recordPath : history.callType;
        params.put("userId", uid);
        params.put("auth", auth);
        params.put("destinationNumber", phone);
        params.put("channelNumber", history.orderId);
        params.put("toUserAvatar", history.sourceName);
        params.put("toUserName", toUserName);
        params.put("sendUserInfo", "1");
        params.put("uiStyle", uiStyle);
        params.put("pageId", PAGE_ID);
        params.put("content", history.avatarUrl);
        String traceId = UUID.randomUUID().toString();
        params.put("traceId", traceId);
        params.put("extData", history.groupName);
        if (AnalyticsHub.getInstance().getApi() != null) {
            AnalyticsHub.getInstance().getApi().checkSend(params, new VoipApi.SendCheckCallback() {
                @Override
                public void onCheckResult(boolean canSend, boolean sendDirectly) {
                    if (canSend) {
                        if (sendDirectly) {
                            // params is the map built above, so the direct-send flag reaches the
                            // same map that send receives.
                            params.put("sendChannelNumberDirectly", "1");
                        }
                        AnalyticsHub.getInstance().getApi().send(VoipHistoryActivity.this, params, new VoipApi.CallResultCallback() {
                            @Override
                            public void callResult(String result) {
                            }
                        });
                    }
                }
            });
        }
        // The click trace is logged regardless of what the check decides.
        traceHistoryItemClick(history, position, traceId);
    }

    /**
     * Shows a popup with call and delete actions beside a long-pressed row. Each action dismisses
     * the popup after running, and an exposure event is reported each time it opens.
     */
    public void showOperationWindow(View anchor, CallHistory history, int position) {
        if (anchor == null || anchor.getContext() == null) {
            return;
        }
        if (history == null) {
            return;
        }
        Context context = anchor.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.uikit_history_operation, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        // measure(0, 0) measures with unspecified size, so the wrapped width and height are known
        // before the PopupWindow is created with them.
        view.measure(0, 0);
        PopupWindow popupWindow = new PopupWindow(view, view.getMeasuredWidth(), view.getMeasuredHeight());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        final int location[] = new int[2];
        anchor.getLocationOnScreen(location);
        // x centres the popup across the anchor's width, and y starts at the anchor's vertical
        // middle on screen. Near the bottom the popup moves above that point: with screen height
        // 2000, popup height 300 and 50dp equal to 150px, the limit is 1550. An anchor at 1500
        // with height 200 gives y 1600, which is past the limit, so y becomes 1300.
        int x = (anchor.getWidth() - popupWindow.getWidth()) / 2;
        int y = location[1] + anchor.getHeight() / 2;
        if (y > (DisplayUtil.getScreenHeight(context) - popupWindow.getHeight() - DisplayUtil.dpToPx(getResources().getDisplayMetrics(), 50f))) {
            y = y - popupWindow.getHeight();
        }
        TextView tvDelete = view.findViewById(R.id.tv_opt_delete);
        tvDelete.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                deleteCallHistory(history, position);
                VoipCallEngine.getInstance().reportCallEvent("callHistory", "single_delete_callHistory", "");
                popupWindow.dismiss();
            }
        });
        tvDelete.setText(StringResolver2.resolve(R.string.uikit_key_voip_record_notes_delete, getString(R.string.uikit_voip_record_notes_delete)));
        TextView tvCall = view.findViewById(R.id.tv_opt_call);
        tvCall.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                makeVoipCall(history, position);
                popupWindow.dismiss();
            }
        });
        tvCall.setText(StringResolver2.resolve(R.string.uikit_key_voip_record_notes_call, getString(R.string.uikit_voip_record_notes_call)));
        VoipCallEngine.getInstance().reportCallEvent("callHistory", "single_delete_callHistory_exposure", "");
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    private void deleteCallHistory(CallHistory history, int position) {
        if (null != history) {
            if (AnalyticsHub.getInstance().getApi() != null) {
                // Sends the entry's index (the response's id) with a DeleteHistoryCallback holding
                // the row position. Once the server confirms, the row is removed by that position,
                // not by matching the entry.
                AnalyticsHub.getInstance().getApi().deleteHistory(uid, auth, history.index, new DeleteHistoryCallback(this, position));
            }
        }
    }

    /**
     * Clears every entry, divider included, only after the server confirms. The next first-page
     * fetch re-adds the divider.
     */
    private void deleteAllCallHistory() {
        if (AnalyticsHub.getInstance().getApi() != null) {
            AnalyticsHub.getInstance().getApi().deleteAllHistory(uid, auth, new VoipApi.ApiCallback() {
                @Override
                public void onSuccess(JSONObject more) {
                    ThreadUtils2.postOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (null != callHistoryList) {
                                callHistoryList.clear();
                                if (null != historyAdapter) {
                                    historyAdapter.setItems(callHistoryList);
                                    historyAdapter.notifyDataSetChanged();
                                }
                            }
                            refreshPage(false);
                        }
                    });
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    ToastUtils2.showToast(VoipHistoryActivity.this, errorMessage);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the page. Either clear control reports a click event every time, but opens
        // the confirm dialog (with an empty title) only when the list has entries. Confirming
        // starts the clear-all request.
        int id = v.getId();
        if (id == R.id.voip_page_back) {
            finish();
        } else if (id == R.id.voip_page_history_clear || id == R.id.iv_voip_page_history_clear) {
            VoipCallEngine.getInstance().reportCallEvent("callHistory", "clear_callHistory", "");

            if (null != callHistoryList && callHistoryList.size() > 0) {
                VoipCallEngine.getInstance().reportCallEvent("callHistory", "clear_callHistory_exposure", "");
                DialogUtil.showConfirmDialog(this, "",
                        StringResolver2.resolve(R.string.uikit_key_voip_record_notes_title, getString(R.string.uikit_voip_record_notes_title)),
                        StringResolver2.resolve(R.string.uikit_key_voip_record_notes_delete, getString(R.string.uikit_voip_record_notes_delete)),
                        StringResolver2.resolve(R.string.uikit_key_voip_record_notes_decline, getString(R.string.uikit_voip_record_notes_decline)), new DialogUtil.DialogCallback() {
                            @Override
                            public void onPositiveClick() {
                                deleteAllCallHistory();
                                VoipCallEngine.getInstance().reportCallEvent("callHistory", "clear_callHistory_dlg_ok", "");

                            }

                            @Override
                            public void onNegativeClick() {
                                VoipCallEngine.getInstance().reportCallEvent("callHistory", "clear_callHistory_dlg_notyet", "");

                            }
                        });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        /* here is for font adjustment */
        FontInitializer.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uikit_activity_history);
        SystemHelper.setTransparentNavigationBar(this, getColor(R.color.uikit_call_history_bg));
        SystemHelper.setupStatusBar(this);
        // Reads uid, auth, uiStyle and from before initView; the first-page fetch in onResume and
        // every later API call use these fields.
        Intent intent = getIntent();
        if (null != intent) {
            this.uid = intent.getStringExtra(EXTRA_UID);
            this.auth = intent.getStringExtra(EXTRA_AUTH);
            this.uiStyle = intent.getStringExtra(EXTRA_UI_STYLE);
            String extraFrom = intent.getStringExtra(EXTRA_FROM);
            if (!TextUtils.isEmpty(extraFrom)) {
                this.from = intent.getStringExtra(EXTRA_FROM);
            }
        }
        // Zero animation resources turn off the opening transition.
        overridePendingTransition(0, 0);
        initView();
    }

    @Override
    public void onResume() {
        // Each resume re-attaches the notification bar, starts a page view carrying from, and
        // refetches the first page. onStop ends the page view, so each visible period is reported
        // once.
        super.onResume();
        if (AnalyticsHub.getInstance().getApi() != null) {
            if (null != notificationView) {
                AnalyticsHub.getInstance().getApi().attachNotificationView(notificationView);
            }
            Map<String, Object> extraInfo = new HashMap<>();
            extraInfo.put("from", from);
            AnalyticsHub.getInstance().getApi().startPageView(PAGE_ID, extraInfo);
        }
        getHistoryList();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (AnalyticsHub.getInstance().getApi() != null) {
            AnalyticsHub.getInstance().getApi().endPageView();
        }
    }

    private void showLoadingView() {
        hideEmptyView();
        if (history_loading_view != null) {
            history_loading_view.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoadingView() {
        if (history_loading_view != null) {
            history_loading_view.setVisibility(View.GONE);
        }
    }

    private void showEmptyView() {
        if (rlEmptyView != null) {
            rlEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        if (rlEmptyView != null) {
            rlEmptyView.setVisibility(View.GONE);
        }
    }

    private void showLoadFailedView() {
        if (rlLoadFaildView != null) {
            rlLoadFaildView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoadFailedView() {
        if (rlLoadFaildView != null) {
            rlLoadFaildView.setVisibility(View.GONE);
        }
    }

    /**
     * Switches placeholders by list size. With entries it enables the clear controls and hides the
     * empty and failed views. With none it greys them out, hides loading, and shows the failed
     * view if isLoadError is true or the empty view otherwise. Every caller runs it from a task
     * posted to the main thread.
     */
    final void refreshPage(boolean isLoadError) {
        if (null != callHistoryList && callHistoryList.size() > 0) {
            ivClearHistory.setImageDrawable(getDrawable(R.drawable.uikit_trip_clear));
            tvClearHistory.setTextColor(getColor(R.color.uikit_call_history_info));
            hideEmptyView();
            hideLoadFailedView();
        } else {
            ivClearHistory.setImageDrawable(getDrawable(R.drawable.uikit_trip_clear_disable));
            tvClearHistory.setTextColor(getColor(R.color.uikit_call_history_page_clear_disable));
            hideLoadingView();
            if (isLoadError) {
                showLoadFailedView();
            } else {
                showEmptyView();
            }
        }
    }

    /**
     * Logs the list size as callnum; the count includes the divider when it is in the list.
     */
    private void traceHistoryItemShow() {
        if (AnalyticsHub.getInstance().getApi() != null) {
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("callnum", callHistoryList.size() + "");
            AnalyticsHub.getInstance().getApi().logTrace("o_callcenterlist_detail", extraInfo);
        }
    }

    /**
     * Logs the row position and the traceId sent with the call, so this trace can be matched to
     * the call request.
     */
    private void traceHistoryItemClick(CallHistory history, int position, String traceId) {

        if (AnalyticsHub.getInstance().getApi() != null) {
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("idx", position + "");
            extraInfo.put("traceId", traceId);
            AnalyticsHub.getInstance().getApi().logTrace("c_callcenterlist_detail", extraInfo);
        }
    }
}

/*
 * Shows one category of conversation search results (by nickname, message content, order number or
 * date) and lets the user re-run the search or page through more results. The launcher passes the
 * mode, an optional first page of conversations and a keyword through intent extras, and onCreate
 * either shows that page or starts a fresh search. Text modes search when the keyboard's search
 * action fires. Date mode opens a calendar screen and turns the picked day into a start and end
 * time in onActivityResult. loadConversations fetches page 1 and onLoadMore asks for the next
 * page; both apply results on the UI thread to the shared conversations list the adapter renders,
 * and the searchGeneration counter lets a stale page response be dropped.
 */
package com.ctrip.implus.kit.view.activity;

import app.chat.ConversationService;
import app.chat.DorleVioSdk;

import android.app.Activity;
import android.common.lib.logcat.L;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.adapter.SearchSpecificResultAdapter;
import com.ctrip.implus.kit.contract.BackHandlerInterface;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.BarColorUtil;
import com.ctrip.dorlevio.kit.utils.CtripStatusBarUtil;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.InputMethodUtils;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;
import com.ctrip.dorlevio.kit.view.widget.calendar.CalendarManager;
import com.ctrip.dorlevio.kit.view.widget.calendar.CalendarModel;
import com.ctrip.dorlevio.kit.view.widget.calendar.CalendarViewForSingle;
import com.ctrip.dorlevio.kit.view.widget.calendar.DateUtils;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.CustomRecyclerView;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewItemClickListener;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewRefreshListener;
import com.ctrip.dorlevio.kit.view.widget.loadinglayout.LoadingLayout;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.SearchInfo;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 待搜索会话列表，从这里入口
 */
public class SearchSpecificActivity extends AppCompatActivity implements BackHandlerInterface,
        OnRecyclerViewRefreshListener, OnRecyclerViewItemClickListener<Conversation> {
    /**
     * Mode values travel through EXTRA_SEARCH_MODE and are handed to the adapter. They are not the
     * service's chat type, which loadConversations and onLoadMore derive separately.
     */
    public static final int SEARCH_MODE_USER = 1;
    public static final int SEARCH_MODE_CHAT = 2;
    public static final int SEARCH_MODE_ORDER = 3;
    public static final int SEARCH_MODE_DATE = 4;

    /**
     * Request code matched in onActivityResult to recognise the calendar screen's answer.
     */
    private static final int DATE_PICK_REQUEST_CODE = 1;

    /**
     * Intent extra keys written by start and read back in onCreate; both sides must use the same
     * strings.
     */
    private static final String EXTRA_CONVERSATIONS = "conversations";
    private static final String EXTRA_SEARCH_MODE = "search_mode";
    private static final String EXTRA_KEY_WORD = "key_word";

    /**
     * Static hook consulted by every PatchProxy.proxy call in this class; while it is unset, each
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private CustomRecyclerView customRecyclerView;
    private SearchSpecificResultAdapter adapter;

    private TextView tvCancel;
    private EditText etSearch;
    private LoadingLayout loadingLayout;

    /**
     * Parses the calendar's picked-day string in searchChatByDate; the pattern must match what the
     * calendar returns or the parse throws.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Defaults to the user mode when the launching intent carries no mode.
     */
    private int searchMode = SEARCH_MODE_USER;

    /**
     * Accumulates every page fetched for the current search and is what the adapter shows.
     * onLoadMore derives the next page number from its size, so it must be cleared before a new
     * search.
     */
    private List<Conversation> conversations;
    private String keyWord;// 关键字
    /**
     * Bumped by each loadConversations call; onLoadMore captures it and ignores a response once it
     * has changed, so a late page cannot append to a newer search.
     */
    private int searchGeneration = 0;

    /**
     * Time window in epoch milliseconds passed with every search. It stays 0 until a date is
     * picked, so text-mode searches always send 0 for both.
     */
    private long startTime = 0L;
    private long endTime = 0L;

    /**
     * 开启待搜索界面
     *
     * @param context 上下文
     * @param mode    完全搜索模式
     */
    public static void start(Context context, int mode, ArrayList<Conversation> conversations, String keyWord) {
        // Each method here first offers its call to PatchProxy and returns early if a registered
        // replacement reports it handled the call; otherwise the normal body runs.
        if (PatchProxy.proxy(new Object[]{context, new Integer(mode), conversations, keyWord}, null, changeQuickRedirect, true, 2092, new Class[]{Context.class, Integer.TYPE, ArrayList.class, String.class}).isSupported) {
            return;
        }
        // The conversation list is sent as a parcelable array list, so Conversation must be
        // Parcelable for it to survive the hop to onCreate.
        Intent intent = new Intent(context, SearchSpecificActivity.class);
        intent.putExtra(EXTRA_SEARCH_MODE, mode);
        intent.putParcelableArrayListExtra(EXTRA_CONVERSATIONS, conversations);
        intent.putExtra(EXTRA_KEY_WORD, keyWord);
        // A non-Activity context, such as an application context, has no task to start into, so
        // Android requires FLAG_ACTIVITY_NEW_TASK in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2093, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // White status bar with light-mode icons keeps system text readable on the white search
        // screen.
        getWindow().setStatusBarColor(
                getResources().getColor(R.color.dorlevio_white, null)
        );
        CtripStatusBarUtil.setStatusBarLightMode(this, true);
        // On API 35 and later the window draws behind the bars, so the helper sets bar colours and
        // dark bar text itself; older versions just set the navigation bar colour directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            //自己设置系统状态、导航条颜色
            BarColorUtil.setNavigationBarColor35(
                    getWindow(),
                    getResources().getColor(R.color.dorlevio_white, null)
            );
            //35 以上设置状态栏文字黑色
            BarColorUtil.fitBarTextColor(
                    getWindow(),
                    true
            );
            BarColorUtil.setStatusBarColor35(
                    getWindow(),
                    getResources().getColor(R.color.dorlevio_white, null)
            );
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.dorlevio_white, null));

        }
        // Content view must be set before any FindViewUtils lookup below, or the views cannot be
        // found.
        setContentView(R.layout.dorlevio_activity_search_specific);

        searchMode = getIntent().getIntExtra(EXTRA_SEARCH_MODE, SEARCH_MODE_USER);
        // Null when the launcher passed no list; the block at the end of onCreate treats that as
        // "search now" rather than "show these results".
        conversations = getIntent().getParcelableArrayListExtra(EXTRA_CONVERSATIONS);
        keyWord = getIntent().getStringExtra(EXTRA_KEY_WORD);

        tvCancel = (TextView) FindViewUtils.findView(this, R.id.tv_search_box_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2110, new Class[]{View.class}).isSupported) {
                    return;
                }
                finish();
            }
        });

        loadingLayout = (LoadingLayout) FindViewUtils.findView(this, R.id.ll_search_loading);

        etSearch = (EditText) FindViewUtils.findView(this, R.id.et_search_box);
        // Removing focus at start keeps the keyboard from popping up before the mode decides
        // whether the field is typed into or opens a calendar.
        etSearch.clearFocus();

        // Hint text tells the user what the field matches in the current mode; an unknown mode
        // leaves the layout's own hint.
        if (searchMode == SEARCH_MODE_CHAT) {
            etSearch.setHint(I18NStringManager.getInstance().getI18NString(this, R.string.key_dorlevio_search_message));
        } else if (searchMode == SEARCH_MODE_USER) {
            etSearch.setHint(I18NStringManager.getInstance().getI18NString(this, R.string.key_dorlevio_search_nickname));
        } else if (searchMode == SEARCH_MODE_ORDER) {
            etSearch.setHint(I18NStringManager.getInstance().getI18NString(this, R.string.key_dorlevio_search_order_no));
        } else if (searchMode == SEARCH_MODE_DATE) {
            etSearch.setHint(I18NStringManager.getInstance().getI18NString(this, R.string.key_dorlevio_date_search));
        }

        // Adapter and list are created before the keyword and results are applied below, because
        // both paths call adapter or customRecyclerView.
        setupSearchResult();

        if (searchMode == SEARCH_MODE_DATE) {
            etSearch.setOnTouchListener(new View.OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 2111, new Class[]{View.class, MotionEvent.class});
                    if (proxyResult.isSupported) {
                        return (boolean) proxyResult.result;
                    }
                    // In date mode a finger lift on the field reopens the calendar; returning
                    // false lets the EditText still handle the touch normally.
                    if (v.getId() == R.id.et_search_box && event.getAction() == MotionEvent.ACTION_UP) {
                        openCalendar();
                    }
                    return false;
                }
            });
            // Date mode opens the calendar straight away, since its search only runs after a day
            // is picked.
            openCalendar();
        } else {
            // Only text modes get the keyboard, focus and search-action listeners, so in date mode
            // the search key does nothing.
            initSearchComponent();
        }

        if (!TextUtils.isEmpty(keyWord)) {
            etSearch.setText(keyWord);
            // Cursor goes to the end of the prefilled keyword, e.g. a 5-character keyword puts it
            // at index 5.
            etSearch.setSelection(keyWord.length());
        }

        // A list passed by the launcher is shown as the first page without a network call. Exactly
        // 10 items (one full page) enables load-more, while 7 items means the server had no more.
        if (this.conversations != null) {
            adapter.updateServiceTypes(this.conversations, keyWord);
            if (this.conversations.size() < 10) {
                customRecyclerView.setHasMoreData(false);
            } else {
                customRecyclerView.setHasMoreData(true);
            }
        } else {
            // Empty list gives onLoadMore and the result callbacks something to append to;
            // loadConversations then runs with whatever keyword was prefilled and returns early if
            // it is empty, leaving the no-information message visible.
            this.conversations = new ArrayList<>();
            showLoadingLayoutNoData(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_no_information));
            loadConversations();
        }
    }

    /**
     * Wires the text search box: touch focuses it and shows the keyboard, focus or any text
     * left-aligns it, and the keyboard search action starts a new search.
     */
    private void initSearchComponent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2094, new Class[0]).isSupported) {
            return;
        }
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 2112, new Class[]{View.class, MotionEvent.class});
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                // Focusable-in-touch-mode is set on each finger lift so that requestFocus succeeds
                // before the keyboard is shown.
                if (v.getId() == R.id.et_search_box && event.getAction() == MotionEvent.ACTION_UP) {
                    etSearch.setFocusableInTouchMode(true);
                    etSearch.requestFocus();
                    InputMethodUtils.showSoftKeyboard(etSearch);
                }
                return false;
            }
        });
        //焦点变化监听
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2113, new Class[]{View.class, Boolean.TYPE}).isSupported) {
                    return;
                }
                L.d("search box onFocusChange, hasFocus = " + hasFocus);
                // Left alignment is only applied, never undone, so the text stays left-aligned
                // after focus leaves.
                if (hasFocus) {
                    etSearch.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                }
            }
        });

        //输入框变化监听
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {// 搜索键监听
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 2114, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class});
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                // A new search starts only on the search action. Clearing the list first is what
                // makes the request page 1 and keeps old results from mixing in; other actions
                // return false so the system handles them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    conversations.clear();
                    loadConversations();
                    return true;
                }
                return false;
            }
        });

        // 有输入内容时文字靠左居中显示
        etSearch.addTextChangedListener(new TextWatcher() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 2115, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}).isSupported) {
                    return;
                }
                // Same left alignment as on focus, so text set programmatically (e.g. the
                // prefilled keyword) is also left-aligned.
                if (s.length() > 0) {
                    etSearch.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Focus is requested once wiring is done so a text-mode screen opens ready to type.
        etSearch.requestFocus();
    }

    /**
     * Runs a first-page search with the current field text and replaces the loading state with
     * results or a no-result message. Callers must clear conversations first, because results are
     * appended.
     */
    private void loadConversations() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2098, new Class[0]).isSupported) {
            return;
        }
        // Incremented before the empty check, so even a search that returns early makes any
        // in-flight onLoadMore response stale.
        searchGeneration++;
        // Keyword is read from the field, not the launch keyword, so an edited field searches the
        // new text.
        final String keyword = etSearch.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Shows the spinner only once there is something to search, so an empty field keeps
        // whatever message was showing.
        showLoadingLayoutLoading();
        // Maps UI mode to the service's chat type: chat gives 0, user gives 1, order gives 2 and
        // date sends 4 (the mode value itself).
        int chatType = 0;
        if (this.searchMode == SEARCH_MODE_CHAT) {
            chatType = 0;
        } else if (this.searchMode == SEARCH_MODE_USER) {
            chatType = 1;
        } else if (this.searchMode == SEARCH_MODE_ORDER) {
            chatType = 2;
        } else if (this.searchMode == SEARCH_MODE_DATE) {
            chatType = SEARCH_MODE_DATE;
        }

        // Always asks for page 1 with a page size of 10, the same size the hasMoreData checks
        // compare against.
        DorleVioSdk.getService(ConversationService.class).searchConversations(chatType, keyword, 1, 10, startTime, endTime, new ResultCallBack<SearchInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(final StatusCode statusCode, final SearchInfo searchInfo, final String msg) {
                if (PatchProxy.proxy(new Object[]{statusCode, searchInfo, msg}, this, changeQuickRedirect, false, 2119, new Class[]{StatusCode.class, SearchInfo.class, String.class}).isSupported) {
                    return;
                }
                // The callback may arrive off the main thread, so all view and list changes are
                // posted to the UI thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2121, new Class[0]).isSupported) {
                            return;
                        }
                        // A failed status or a null SearchInfo shows the no-result message in
                        // every mode.
                        if (statusCode == StatusCode.SUCCESS && searchInfo != null) {
                            // Each mode reads a different list from SearchInfo: contents for chat,
                            // nicks for user, orders for order and dateCons for date. The four
                            // branches otherwise behave the same.
                            if (searchMode == SEARCH_MODE_CHAT) {
                                final List<Conversation> conversationList = searchInfo.getContents();
                                // A null list means nothing matched, so the message is shown and
                                // load-more is switched off to stop further page requests.
                                if (conversationList == null) {
                                    showLoadingLayoutNoData(I18NStringManager.getInstance().getI18NString(SearchSpecificActivity.this, R.string.key_dorlevio_search_no_result));
                                    customRecyclerView.setHasMoreData(false);
                                } else {
                                    hideLoadingLayout();
                                    conversations.addAll(conversationList);

                                    // A short page means the server has nothing further: 10
                                    // results leave load-more on, 9 turn it off.
                                    if (conversationList.size() < 10) {
                                        customRecyclerView.setHasMoreData(false);
                                    } else {
                                        customRecyclerView.setHasMoreData(true);
                                    }
                                    adapter.updateServiceTypes(conversations, keyword);
                                }
                            } else if (searchMode == SEARCH_MODE_USER) {
                                final List<Conversation> conversationList = searchInfo.getNicks();
                                if (conversationList == null) {
                                    showLoadingLayoutNoData(I18NStringManager.getInstance().getI18NString(SearchSpecificActivity.this, R.string.key_dorlevio_search_no_result));
                                    customRecyclerView.setHasMoreData(false);
                                } else {
                                    hideLoadingLayout();
                                    conversations.addAll(conversationList);
                                    if (conversationList.size() < 10) {
                                        customRecyclerView.setHasMoreData(false);
                                    } else {
                                        customRecyclerView.setHasMoreData(true);
                                    }
                                    adapter.updateServiceTypes(conversations, keyword);
                                }
                            } else if (searchMode == SEARCH_MODE_ORDER) {
                                final List<Conversation> conversationList = searchInfo.getOrders();
                                if (conversationList == null) {
                                    showLoadingLayoutNoData(I18NStringManager.getInstance().getI18NString(SearchSpecificActivity.this, R.string.key_dorlevio_search_no_result));
                                    customRecyclerView.setHasMoreData(false);
                                } else {
                                    hideLoadingLayout();
                                    conversations.addAll(conversationList);
                                    if (conversationList.size() < 10) {
                                        customRecyclerView.setHasMoreData(false);
                                    } else {
                                        customRecyclerView.setHasMoreData(true);
                                    }
                                    adapter.updateServiceTypes(conversations, keyword);
                                }
                            } else if (searchMode == SEARCH_MODE_DATE) {
                                final List<Conversation> conversationList = searchInfo.getDateCons();
                                if (conversationList == null) {
                                    showLoadingLayoutNoData(I18NStringManager.getInstance().getI18NString(SearchSpecificActivity.this, R.string.key_dorlevio_search_no_result));
                                    customRecyclerView.setHasMoreData(false);
                                } else {
                                    hideLoadingLayout();
                                    conversations.addAll(conversationList);
                                    if (conversationList.size() < 10) {
                                        customRecyclerView.setHasMoreData(false);
                                    } else {
                                        customRecyclerView.setHasMoreData(true);
                                    }
                                    adapter.updateServiceTypes(conversations, keyword);
                                }
                            }
                        } else {
                            // Failure path leaves hasMoreData as it was and keeps the current list
                            // contents.
                            showLoadingLayoutNoData(I18NStringManager.getInstance().getI18NString(SearchSpecificActivity.this, R.string.key_dorlevio_search_no_result));
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the calendar model and opens the single-date picker for a result under
     * DATE_PICK_REQUEST_CODE, which onActivityResult receives.
     */
    private void openCalendar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2095, new Class[0]).isSupported) {
            return;
        }
        // Visible range runs from three months back to one month ahead, which is why the builder
        // is given 4 total months.
        Calendar afterMonthCalendar = Calendar.getInstance();
        afterMonthCalendar.add(Calendar.MONTH, -3);//从...月开始
        Calendar beforeMonthCalendar = Calendar.getInstance();
        beforeMonthCalendar.add(Calendar.MONTH, 1);//到..个月结束
        Calendar current = DateUtils.getCurrentCalendar();
        // Earliest pickable day is today minus the day count DateUtils gives for three months; the
        // latest is today, so future days show but cannot be chosen.
        current.add(Calendar.DAY_OF_MONTH, -DateUtils.threeMonthsContainDays());    /*可选中的最小时间*/
        CalendarModel calendarModel = new CalendarModel.CalendarSelectExchangeModelBuilder()
                .setTitleBarColor(1)
                .setmMinDate(afterMonthCalendar)
                .setmMaxDate(beforeMonthCalendar)
                .setnTotalMonth(4)
                .setMaxSelectableDate(DateUtils.getCurrentCalendar())    /*可选中的最大时间*/
                .setMinSelectableDate(current)        /*可选中的最小时间*/
                .setCalendarFragment(CalendarViewForSingle.class)    //日历 fragment
                .setIsOpenViewCalendar(true)
                .setIsFourLines(false)
                .setIsMultiSelect(false)
                .setShowToday(true)
                .create();
        CalendarManager.goCalendarWithActivity(this, calendarModel, DATE_PICK_REQUEST_CODE);
    }

    /**
     * Turns a picked day string into the [start, end) window of that day and runs a fresh search.
     */
    private void searchChatByDate(String date) {
        if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 2101, new Class[]{String.class}).isSupported) {
            return;
        }
        // Empty or null input is ignored, so the previous window and results stay in place.
        if (TextUtils.isEmpty(date)) {
            return;
        }
        try {
            // Parsing in the default time zone gives local midnight of the picked day, which
            // becomes startTime.
            Date formatDate = dateFormat.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(formatDate);
            // Adding 24 hours to that midnight gives the next midnight, which becomes endTime, so
            // the window covers the whole picked day.
            calendar.add(Calendar.HOUR_OF_DAY, 24);
            Date endDate = calendar.getTime();
            startTime = formatDate.getTime();
            endTime = endDate.getTime();

            // List is cleared so loadConversations fetches a fresh page 1 with the new window.
            conversations.clear();
            loadConversations();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2100, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored, so closing the calendar without
        // choosing keeps the previous search.
        if (requestCode == DATE_PICK_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Only the first entry is used, since the picker is set up for a single date.
            ArrayList<String> pathResult = (ArrayList<String>) CalendarManager.obtainPathResult(data);
            if (CollectionUtils.isNotEmpty(pathResult)) {
                etSearch.setText(pathResult.get(0));
                if (!TextUtils.isEmpty(pathResult.get(0))) {
                    etSearch.setSelection(pathResult.get(0).length());
                }
                // Field text is set first because loadConversations reads its keyword from the
                // field.
                searchChatByDate(pathResult.get(0));
            }
        }
    }

    /**
     * 初始化搜索结果列表
     */
    private void setupSearchResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2096, new Class[0]).isSupported) {
            return;
        }
        // List view comes from the layout; the adapter gets the mode so it can show rows for the
        // current search type.
        customRecyclerView = (CustomRecyclerView) FindViewUtils.findView(this, R.id.crv_search_result);

        adapter = new SearchSpecificResultAdapter(R.layout.dorlevio_recycle_item_search_result, getApplicationContext(), searchMode);
        adapter.setOnRecyclerViewRefreshListener(this);
        adapter.setListener(this);

        customRecyclerView.setAdapter(adapter);
        // Pull-to-refresh is off and load-more is on, so the only list gesture that fetches data
        // is reaching the end, which calls onLoadMore.
        customRecyclerView.setPullRefreshEnable(false);
        customRecyclerView.setLoadingMoreEnabled(true);
        customRecyclerView.setOnRecyclerViewRefreshListener(this);
    }

    /**
     * Interface hooks from BackHandlerInterface that this activity does not use; they
     * intentionally do nothing.
     */
    @Override
    public void setCurrentFragment(BaseFragment fragment) {

    }

    @Override
    public void removeCurrentFragment(BaseFragment fragment, boolean isAnimate) {

    }

    /**
     * Never triggered, since pull refresh is turned off in setupSearchResult.
     */
    @Override
    public void onPullRefresh() {

    }

    /**
     * Fetches the next page for the current keyword and time window and appends it to
     * conversations.
     */
    @Override
    public void onLoadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2097, new Class[0]).isSupported) {
            return;
        }
        // Keyword comes from the field at call time, so it should match the search that filled the
        // list.
        final String keyword = etSearch.getText().toString();
        // Snapshot of the search in progress; a response arriving after a newer loadConversations
        // call no longer matches and is dropped.
        final int generation = searchGeneration;
        int chatType = 0;
        if (this.searchMode == SEARCH_MODE_CHAT) {
            chatType = 0;
        } else if (this.searchMode == SEARCH_MODE_USER) {
            chatType = 1;
        } else if (this.searchMode == SEARCH_MODE_ORDER) {
            chatType = 2;
        } else if (this.searchMode == SEARCH_MODE_DATE) {
            chatType = SEARCH_MODE_DATE;
        }

        // Page number comes from the items already held: 10 items ask for page 2, 20 ask for page
        // 3, and 25 also ask for page 3 because of integer division.
        DorleVioSdk.getService(ConversationService.class).searchConversations(chatType, keyword, conversations.size() / 10 + 1, 10, startTime, endTime, new ResultCallBack<SearchInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(final StatusCode statusCode, final SearchInfo searchInfo, final String msg) {
                if (PatchProxy.proxy(new Object[]{statusCode, searchInfo, msg}, this, changeQuickRedirect, false, 2116, new Class[]{StatusCode.class, SearchInfo.class, String.class}).isSupported) {
                    return;
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2118, new Class[0]).isSupported) {
                            return;
                        }
                        // Stale-response guard that runs on the UI thread, where searchGeneration
                        // is also changed, so the comparison sees the latest value.
                        if (generation != searchGeneration) {
                            return;
                        }
                        // Only the chat branch appends a page; the user, order and date branches
                        // leave the list and hasMoreData unchanged, and a failure leaves them
                        // unchanged too.
                        if (statusCode == StatusCode.SUCCESS && searchInfo != null) {
                            if (searchMode == SEARCH_MODE_CHAT) {
                                final List<Conversation> conversationList = searchInfo.getContents();
                                if (conversationList == null) {
                                    customRecyclerView.setHasMoreData(false);
                                } else {
                                    conversations.addAll(conversationList);

                                    if (conversationList.size() < 10) {
                                        customRecyclerView.setHasMoreData(false);
                                    } else {
                                        customRecyclerView.setHasMoreData(true);
                                    }
                                    adapter.updateServiceTypes(conversations, keyword);
                                }
                            } else if (searchMode == SEARCH_MODE_USER) {

                            } else if (searchMode == SEARCH_MODE_ORDER) {

                            } else if (searchMode == SEARCH_MODE_DATE) {

                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onItemClick(View v, int position, Conversation content) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(position), content}, this, changeQuickRedirect, false, 2099, new Class[]{View.class, Integer.TYPE, Conversation.class}).isSupported) {
            return;
        }
        // Opens the detail screen with the launch keyword and the current mode; null rows are
        // ignored.
        if (content != null) {
            SearchDetailActivity.start(this, content, searchMode, keyWord);
        }
    }

    @Override
    public void onItemLongClick(View v, int position, Conversation content) {
    }

    /**
     * Makes the overlay visible and swaps any error message for the spinner; it does nothing if
     * the layout was never found.
     */
    public void showLoadingLayoutLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2102, new Class[0]).isSupported) {
            return;
        }
        if (loadingLayout == null) {
            return;
        }
        // Visibility is only set when it would change.
        if (loadingLayout.getVisibility() != View.VISIBLE) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        loadingLayout.hideError();
        loadingLayout.showLoading();
    }

    public void showLoadingLayoutNoData(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 2103, new Class[]{String.class}).isSupported) {
            return;
        }
        // Status 2 is the code passed to LoadingLayout.showError for the no-data message.
        showLoadingLayoutError(2, message);
    }

    /**
     * Shows the overlay with an error message in place of the spinner, passing status and message
     * through to LoadingLayout unchanged.
     */
    public void showLoadingLayoutError(int status, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(status), message}, this, changeQuickRedirect, false, 2104, new Class[]{Integer.TYPE, String.class}).isSupported) {
            return;
        }
        if (loadingLayout == null) {
            return;
        }
        if (loadingLayout != null && loadingLayout.getVisibility() != View.VISIBLE) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        loadingLayout.hideLoading();
        loadingLayout.showError(status, message);
    }

    /**
     * Clears both spinner and error and removes the overlay from layout so the result list shows.
     */
    public void hideLoadingLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2105, new Class[0]).isSupported) {
            return;
        }
        if (loadingLayout == null) {
            return;
        }
        // Already-hidden overlays are left alone, so calling this repeatedly is harmless.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.hideLoading();
            loadingLayout.hideError();
            loadingLayout.setVisibility(View.GONE);
        }
    }
}

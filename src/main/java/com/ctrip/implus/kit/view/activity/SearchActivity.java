/*
 * Runs a conversation search screen: the user types a keyword and presses the keyboard's search
 * action, which sends one request through ConversationService.searchConversations and fills three
 * result sections (chat contents, nicknames, orders) from the returned SearchInfo. Before any
 * search a menu of category shortcuts is shown; each shortcut and each section's "all" entry opens
 * SearchSpecificActivity with a type number, and tapping a single result opens
 * SearchDetailActivity. The request callback posts its view changes to the UI thread, where the
 * loading layout, the menu and the result scroll view switch between loading, no-data and result
 * states. Full lists of sections with more than three hits are kept in fields so the "all" entries
 * can pass them on. onCreate must inflate the layout before the setup methods look up views.
 */
package com.ctrip.implus.kit.view.activity;

import app.chat.DorleVioSdk;
import app.chat.ConversationService;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.adapter.SearchResultAdapter;
import com.ctrip.implus.kit.contract.BackHandlerInterface;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.BarColorUtil;
import com.ctrip.dorlevio.kit.utils.CtripStatusBarUtil;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.HackUtil;
import com.ctrip.dorlevio.kit.utils.IMTextUtils;
import com.ctrip.dorlevio.kit.utils.InputMethodUtils;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewItemClickListener;
import com.ctrip.dorlevio.kit.view.widget.loadinglayout.LoadingLayout;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.SearchInfo;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click target for the cancel button, the category shortcuts and the "all" entries,
 * and as the item listener of all three result adapters. The BackHandlerInterface callbacks are
 * left empty.
 */
public class SearchActivity extends AppCompatActivity implements BackHandlerInterface, View.OnClickListener, OnRecyclerViewItemClickListener {

    /**
     * Every method here, and each anonymous listener through its own field of the same name,
     * starts by passing its arguments to PatchProxy.proxy with this field. When the returned
     * result reports isSupported, the method returns at once without running its body; methods
     * with a return value return the proxied result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Source of the keyword. search() reads it once per request, and the "all" clicks read it
     * again when tapped, so they pass whatever text is in the box at that moment.
     */
    private EditText searchBox;

    /**
     * Category shortcut menu. Hidden when a search succeeds and shown again when a search fails.
     */
    private RelativeLayout rlSearchMenu;
    /**
     * Wrappers for the three result sections. Each is made VISIBLE only when its list in the
     * SearchInfo is non-null and non-empty, and GONE otherwise.
     */
    private LinearLayout llUserSearchResult;
    private LinearLayout llChatSearchResult;
    private LinearLayout llOrderSearchResult;
    /**
     * "All" entries. Each is visible only when its section returned more than three items.
     */
    private LinearLayout llUserAll;
    private LinearLayout llChatAll;
    private LinearLayout llOrderAll;

    private TextView tvUserConCount;
    private TextView tvChatConCount;
    private TextView tvOrderConCount;

    /**
     * The nick, chat and order lists each get their own RecyclerView and SearchResultAdapter. The
     * adapters are built with types 1, 2 and 3, the same numbers onClick passes to
     * SearchSpecificActivity for those sections.
     */
    private RecyclerView rvNickList;
    private SearchResultAdapter nickAdapter;

    private RecyclerView rvChatList;
    private SearchResultAdapter chatAdapter;

    private RecyclerView rvOrderList;
    private SearchResultAdapter orderAdapter;

    /**
     * Scroll container holding the three result sections. Shown on a successful search and hidden
     * on failure.
     */
    private NestedScrollView nsvSearchTesult;

    /**
     * Full result lists. Each is assigned only when its section has more than three hits and is
     * handed to SearchSpecificActivity by the matching "all" click. Each stays null until such a
     * search returns.
     */
    private List<Conversation> nicks = null;
    private List<Conversation> contents = null;
    private List<Conversation> orders = null;

    /**
     * Looked up in onCreate after setContentView. Every helper below checks it for null first, so
     * a call before lookup does nothing.
     */
    private LoadingLayout loadingLayout;

    /**
     * Opens this screen from any Context. A non-Activity context gets FLAG_ACTIVITY_NEW_TASK,
     * because Android refuses startActivity from outside an activity without that flag.
     */
    public static void start(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2028, new Class[]{Context.class}).isSupported) {
            return;
        }
        Intent intent = new Intent(context, SearchActivity.class);

        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Called by search() just before the request is sent. It makes the layout visible, clears any
     * earlier error, then shows the loading state.
     */
    public void showLoadingLayoutLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2036, new Class[0]).isSupported) {
            return;
        }
        if (loadingLayout == null) {
            return;
        }
        if (loadingLayout.getVisibility() != View.VISIBLE) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        loadingLayout.hideError();
        loadingLayout.showLoading();
    }

    /**
     * Hides the loading state before showing the error, so the two never appear together. It makes
     * the layout visible if it was hidden.
     */
    public void showLoadingLayoutError(int status, String errorTips) {
        if (PatchProxy.proxy(new Object[]{new Integer(status), errorTips}, this, changeQuickRedirect, false, 2038, new Class[]{Integer.TYPE, String.class}).isSupported) {
            return;
        }
        if (loadingLayout == null) {
            return;
        }
        if (loadingLayout != null && loadingLayout.getVisibility() != View.VISIBLE) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        loadingLayout.hideLoading();
        loadingLayout.showError(status, errorTips);
    }

    /**
     * The no-data view is the error view: it forwards the fixed status 2 and the given tip to
     * showLoadingLayoutError.
     */
    public void showLoadingLayoutNoData(String noDataTips) {
        if (PatchProxy.proxy(new Object[]{noDataTips}, this, changeQuickRedirect, false, 2037, new Class[]{String.class}).isSupported) {
            return;
        }
        showLoadingLayoutError(2, noDataTips);
    }

    /**
     * Acts only while the layout is visible. Loading and error are both cleared before it goes
     * GONE, so the next show starts from a blank state.
     */
    public void hideLoadingLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2039, new Class[0]).isSupported) {
            return;
        }
        if (loadingLayout == null) {
            return;
        }
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.hideLoading();
            loadingLayout.hideError();
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fragment registration has no effect on this screen.
     */
    @Override
    public void setCurrentFragment(BaseFragment fragment) {
    }

    @Override
    public void removeCurrentFragment(BaseFragment fragment, boolean needFinishActivity) {
    }

    /**
     * The status and navigation bar colours are set before setContentView. Then the title, the
     * loading layout, the menu and the result lists are bound in that order, all of which need the
     * inflated layout.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2029, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // Resources.getColor with a Theme argument exists from API 23 on. Here the theme is null.
        getWindow().setStatusBarColor(getResources().getColor(R.color.dorlevio_white, null));

        CtripStatusBarUtil.setStatusBarLightMode(this, true);
        // On API 35 (VANILLA_ICE_CREAM) and later, the bar colours and bar text colour go through
        // BarColorUtil. Earlier versions set only the navigation bar colour directly on the
        // window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            BarColorUtil.setNavigationBarColor35(getWindow(), getResources().getColor(R.color.dorlevio_white, null));
            BarColorUtil.fitBarTextColor(getWindow(), true);
            BarColorUtil.setStatusBarColor35(getWindow(), getResources().getColor(R.color.dorlevio_white, null));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.dorlevio_white, null));
        }
        // Must come before any FindViewUtils.findView call, since those look up views in this
        // layout.
        setContentView(R.layout.dorlevio_activity_search);
        this.setupTitle();
        // Must be set before search() can run, because the loading helpers skip their work while
        // it is null.
        loadingLayout = FindViewUtils.findView(this,R.id.ll_search_loading);
        this.setupSearchMenu();
        this.setupResultLists();
    }

    /**
     * Binds the cancel button and configures the search box. A search starts only from the
     * keyboard's search action, never while typing.
     */
    private void setupTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2030, new Class[0]).isSupported) {
            return;
        }
        View ivCancel =  FindViewUtils.findView(this, R.id.tv_search_box_cancel);
        ivCancel.setOnClickListener(this);

        searchBox = FindViewUtils.findView(this, R.id.et_search_box);
        IMTextUtils.addInputFilter(searchBox);
        searchBox.setHint(I18NStringManager.getInstance().getI18NString(this, R.string.key_dorlevio_enter_search_content));
        searchBox.clearFocus();
        searchBox.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        // Only IME_ACTION_SEARCH starts a search and consumes the event. Any other action returns
        // false, so the editor's default handling still runs.
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{textView, new Integer(actionId), keyEvent}, this, changeQuickRedirect, false, 2043, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class});

                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // All three callbacks are empty, so editing the text never triggers a search or clears
        // results.
        searchBox.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // On finger-up, re-enables focus and opens the soft keyboard. It returns false, so the
        // EditText still handles the touch itself, for example cursor placement.
        searchBox.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 2044, new Class[]{View.class, MotionEvent.class});

                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
                if (view.getId() == R.id.et_search_box && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    searchBox.setFocusable(true);
                    searchBox.setFocusableInTouchMode(true);
                    searchBox.requestFocus();
                    InputMethodUtils.showSoftKeyboard(searchBox);
                }
                return false;
            }
        });
        // Focus is requested after clearFocus and after all listeners are attached, so the box is
        // focused when the screen opens.
        searchBox.requestFocus();
    }

    /**
     * The four shortcuts are dispatched in onClick to SearchSpecificActivity with types 2 (chat),
     * 1 (nick), 3 (order) and 4 (date), with no list and no keyword.
     */
    private void setupSearchMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2031, new Class[0]).isSupported) {
            return;
        }
        rlSearchMenu = FindViewUtils.findView(this, R.id.rl_search_box_menu);

        View tvSearchChat =  FindViewUtils.findView(this, R.id.tv_search_chat);
        tvSearchChat.setOnClickListener(this);
        View tvSearch = FindViewUtils.findView(this, R.id.tv_search_nick);
        tvSearch.setOnClickListener(this);
        View tvSearch1 = FindViewUtils.findView(this, R.id.tv_search_order);
        tvSearch1.setOnClickListener(this);
        View tvSearchDate = FindViewUtils.findView(this, R.id.tv_search_date);
        tvSearchDate.setOnClickListener(this);
    }

    /**
     * The three sections are set up the same way. Each adapter sends taps back to
     * onItemClick(View, int, Object), and each "all" entry routes to onClick.
     */
    private void setupResultLists() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2032, new Class[0]).isSupported) {
            return;
        }
        llUserSearchResult = FindViewUtils.findView(this, R.id.ll_user_search_result);
        llChatSearchResult = FindViewUtils.findView(this, R.id.ll_user_chat_result);
        llOrderSearchResult = FindViewUtils.findView(this, R.id.ll_user_order_result);

        llUserAll = FindViewUtils.findView(this, R.id.ll_user_all);
        llChatAll = FindViewUtils.findView(this, R.id.ll_chat_all);
        llOrderAll = FindViewUtils.findView(this, R.id.ll_order_all);

        tvUserConCount = FindViewUtils.findView(this, R.id.tv_user_con_count);
        tvChatConCount = FindViewUtils.findView(this, R.id.tv_chat_con_count);
        tvOrderConCount = FindViewUtils.findView(this, R.id.tv_order_con_count);

        nsvSearchTesult = FindViewUtils.findView(this, R.id.nsv_search_result);
        rvNickList = FindViewUtils.findView(this, R.id.rv_nick_list);
        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView at a time.
        RecyclerView.LayoutManager layoutManagerNick = new LinearLayoutManager(getApplicationContext());
        rvNickList.setLayoutManager(layoutManagerNick);
        nickAdapter = new SearchResultAdapter(1);
        rvNickList.setAdapter(nickAdapter);

        nickAdapter.setListener(this);

        rvChatList = FindViewUtils.findView(this, R.id.rv_chat_list);
        RecyclerView.LayoutManager layoutManagerChat = new LinearLayoutManager(getApplicationContext());
        rvChatList.setLayoutManager(layoutManagerChat);
        chatAdapter = new SearchResultAdapter(2);
        rvChatList.setAdapter(chatAdapter);
        chatAdapter.setListener(this);

        rvOrderList = FindViewUtils.findView(this, R.id.rv_order_list);
        RecyclerView.LayoutManager layoutManagerOrder = new LinearLayoutManager(getApplicationContext());
        rvOrderList.setLayoutManager(layoutManagerOrder);
        orderAdapter = new SearchResultAdapter(3);
        rvOrderList.setAdapter(orderAdapter);
        orderAdapter.setListener(this);

        llUserAll.setOnClickListener(this);
        llChatAll.setOnClickListener(this);
        llOrderAll.setOnClickListener(this);
    }

    /**
     * Reads the keyword, shows the loading state and sends one search request. The callback then
     * fills or hides each section.
     */
    private void search() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2034, new Class[0]).isSupported) {
            return;
        }
        // Declared final so the callback can pass the same keyword to every adapter it updates.
        final String keyword = searchBox.getText().toString();

        // An empty box sends no request and leaves the screen as it is.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        // Hidden keyword that opens the debug view
        if(StringUtils.isEqualsIgnoreCase(keyword, ":debug")) {
            HackUtil.getInstance().showDebugView(SearchActivity.this);
            return;
        }
        // The loading state stays until the callback replaces it with results, no-data or the
        // failure view.
        showLoadingLayoutLoading();

        // The reply arrives through onResult, which casts the payload and forwards it to
        // handleResult.
        DorleVioSdk.getService(ConversationService.class).searchConversations(3, keyword, 1, 10, 0L, 0L, new ResultCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Logs the payload, then posts every view change through ThreadUtils.runOnUiThread
            // instead of touching views in the callback itself.
            public void handleResult(final StatusCode code, final SearchInfo searchInfo, String message) {
                if (PatchProxy.proxy(new Object[]{code, searchInfo, message}, this, changeQuickRedirect, false, 2045, new Class[]{StatusCode.class, SearchInfo.class, String.class}).isSupported) {
                    return;
                }
                L.d("searchInfo = " + searchInfo);
                ThreadUtils.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2047, new Class[0]).isSupported) {
                            return;
                        }
                        // Success needs both StatusCode.SUCCESS and a non-null SearchInfo.
                        // Anything else takes the else branch at the end.
                        if(code == StatusCode.SUCCESS && searchInfo != null) {
                            // The loading layout is hidden and the results shown before the
                            // emptiness check below. If all three lists turn out empty, the
                            // no-data view is shown again on top.
                            hideLoadingLayout();
                            rlSearchMenu.setVisibility(View.GONE);
                            nsvSearchTesult.setVisibility(View.VISIBLE);

                            // Null and empty lists count the same. Only when contents, nicks and
                            // orders are all null or empty does the screen show no-data and skip
                            // section updates.
                            if((searchInfo.getContents() == null || searchInfo.getContents().size() == 0)
                                    && (searchInfo.getNicks() == null || searchInfo.getNicks().size() == 0)
                                    && (searchInfo.getOrders() == null || searchInfo.getOrders().size() == 0)
                            ){
                                showLoadingLayoutNoData(I18NStringManager.getInstance().getI18NString(SearchActivity.this, R.string.key_dorlevio_search_no_result));
                                return;
                            }

                            // Each section shows at most three results; the full list opens from its "all" entry
                            if (searchInfo.getContents() != null && searchInfo.getContents().size() != 0) {
                                llChatSearchResult.setVisibility(View.VISIBLE);
                                // Example: 5 contents show items 0 to 2, the "all" entry appears,
                                // and contents keeps all 5 for that entry. Exactly 3 shows all
                                // three and hides "all".
                                if (searchInfo.getContents().size() > 3) {
                                    // subList returns a view backed by the SearchInfo list, not a
                                    // separate copy.
                                    List<Conversation> result = (searchInfo.getContents()).subList(0, 3);
                                    chatAdapter.updateConversations(keyword,result);
                                    llChatAll.setVisibility(View.VISIBLE);
                                    contents = searchInfo.getContents();
                                } else {
                                    chatAdapter.updateConversations(keyword, searchInfo.getContents());
                                    llChatAll.setVisibility(View.GONE);
                                }
                            } else {
                                llChatSearchResult.setVisibility(View.GONE);
                            }



                            // Nicknames follow the same three-item rule, filling nickAdapter and
                            // keeping the full list in nicks only when it exceeds three.
                            if (searchInfo.getNicks() != null && searchInfo.getNicks().size() != 0) {
                                llUserSearchResult.setVisibility(View.VISIBLE);
                                if (searchInfo.getNicks().size() > 3) {
                                    List<Conversation> result = (searchInfo.getNicks()).subList(0, 3);
                                    nickAdapter.updateConversations(keyword,result);
                                    llUserAll.setVisibility(View.VISIBLE);
                                    nicks = searchInfo.getNicks();
                                } else {
                                    nickAdapter.updateConversations( keyword,searchInfo.getNicks());
                                    llUserAll.setVisibility(View.GONE);
                                }
                            } else {
                                llUserSearchResult.setVisibility(View.GONE);
                            }


                            // Orders follow the same three-item rule, ending with orderAdapter
                            // showing at most three items and orders holding the full list when it
                            // exceeds three.
                            if (searchInfo.getOrders() != null && searchInfo.getOrders().size() != 0) {
                                llOrderSearchResult.setVisibility(View.VISIBLE);
                                orderAdapter.updateConversations(keyword,searchInfo.getOrders());

                                if (searchInfo.getOrders().size() > 3) {
                                    List<Conversation> result = (searchInfo.getOrders()).subList(0, 3);
                                    orderAdapter.updateConversations(keyword,result);
                                    llOrderAll.setVisibility(View.VISIBLE);
                                    orders = searchInfo.getOrders();
                                } else {
                                    orderAdapter.updateConversations(keyword,searchInfo.getOrders());
                                    llOrderAll.setVisibility(View.GONE);
                                }
                            } else {
                                llOrderSearchResult.setVisibility(View.GONE);
                            }
                        }else {
                            // On failure or a null SearchInfo, the category menu returns, the
                            // results are hidden and the no-data message is shown.
                            rlSearchMenu.setVisibility(View.VISIBLE);
                            nsvSearchTesult.setVisibility(View.GONE);
                            showLoadingLayoutNoData(I18NStringManager.getInstance().getI18NString(SearchActivity.this, R.string.key_dorlevio_search_no_result));
                        }
                    }
                });
            }

            // The cast expects a SearchInfo payload. A null payload passes through the cast and
            // lands in the failure branch.
            @Override
            public void onResult(StatusCode statusCode, Object searchInfo, String message) {
                if (PatchProxy.proxy(new Object[]{statusCode, searchInfo, message}, this, changeQuickRedirect, false, 2046, new Class[]{StatusCode.class, Object.class, String.class}).isSupported) {
                    return;
                }
                handleResult(statusCode, (SearchInfo) searchInfo, message);
            }
        });
    }

    /**
     * Null items are ignored. Otherwise the item opens SearchDetailActivity together with its
     * extra int and extra string fields.
     */
    public void onItemClick(View v, int position, Conversation item) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(position), item}, this, changeQuickRedirect, false, 2035, new Class[]{View.class, Integer.TYPE, Conversation.class}).isSupported) {
            return;
        }
        if (item != null) {
            SearchDetailActivity.start(this, item, item.getExtraInt1(), item.getExtraStr1());
        }
    }

    /**
     * Long presses on results do nothing.
     */
    public void onItemLongClick(View v, int position, Conversation item) {

    }

    /**
     * A null view is ignored. Otherwise the view id selects an action: cancel finishes the screen,
     * and every other branch hides the keyboard before opening SearchSpecificActivity.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2033, new Class[]{View.class}).isSupported || v == null) {
            return;
        }

        int vid = v.getId();
        if (vid == R.id.tv_search_box_cancel) {
            finish();
        } else if (vid == R.id.ll_user_all) {
            // Because an "all" entry is visible only after a search stored more than three items
            // for its section, the list passed here comes from the search that made the entry
            // visible.
            String keyWord =  searchBox.getText().toString();
            InputMethodUtils.hideSoftKeyboard(searchBox);
            SearchSpecificActivity.start(getApplicationContext(), 1, (ArrayList<Conversation>) nicks,keyWord);
        } else if (vid == R.id.ll_chat_all) {
            String keyWord =  searchBox.getText().toString();
            InputMethodUtils.hideSoftKeyboard(searchBox);
            SearchSpecificActivity.start(getApplicationContext(), 2, (ArrayList<Conversation>) contents, keyWord);
        } else if (vid == R.id.ll_order_all) {
            String keyWord =  searchBox.getText().toString();
            InputMethodUtils.hideSoftKeyboard(searchBox);
            SearchSpecificActivity.start(getApplicationContext(), 3, (ArrayList<Conversation>) orders, keyWord);
        } else if (vid == R.id.tv_search_chat) {
            InputMethodUtils.hideSoftKeyboard(searchBox);
            SearchSpecificActivity.start(getApplicationContext(), 2, null, null);
        } else if (vid == R.id.tv_search_nick) {
            InputMethodUtils.hideSoftKeyboard(searchBox);
            SearchSpecificActivity.start(getApplicationContext(), 1, null, null);
        } else if (vid == R.id.tv_search_order) {
            InputMethodUtils.hideSoftKeyboard(searchBox);
            SearchSpecificActivity.start(getApplicationContext(), 3, null, null);
        } else if (vid == R.id.tv_search_date) {
            InputMethodUtils.hideSoftKeyboard(searchBox);
            SearchSpecificActivity.start(getApplicationContext(), 4, null, null);
        }
    }

    /**
     * Bridges the adapter's untyped callback to the Conversation overload by casting the data
     * object.
     */
    @Override
    public void onItemClick(View view, int dataPosition, Object dataObj) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(dataPosition), dataObj}, this, changeQuickRedirect, false, 2041, new Class[]{View.class, Integer.TYPE, Object.class}).isSupported) {
            return;
        }
        onItemClick(view, dataPosition, (Conversation) dataObj);
    }

    /**
     * Same bridge for long presses, ending in the empty Conversation overload.
     */
    @Override
    public void onItemLongClick(View view, int dataPosition, Object dataObj) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(dataPosition), dataObj}, this, changeQuickRedirect, false, 2040, new Class[]{View.class, Integer.TYPE, Object.class}).isSupported) {
            return;
        }
        onItemLongClick(view, dataPosition, (Conversation) dataObj);
    }
}

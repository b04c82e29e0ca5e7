/*
 * Shows the group-conversation list as a pull-to-refresh, load-more recycler view and hands all
 * data work to the presenter made in createPresenter. onActivityCreated builds the list, shows the
 * loading layout and asks the presenter for the first load. The presenter answers through
 * showConversations and loadConversationComplate, which switch to the UI thread before touching
 * views. Taps open a chat and long presses open a star or finish dialog. The star-filter popup
 * stores its choice in starIndex, convStatusIndex and isShowStarConv, which decide what an empty
 * result shows. Every method first asks PatchProxy.proxy and returns at once, with the proxy's
 * value if one is needed, when the call is reported as supported.
 */
package com.ctrip.implus.kit.view.fragment;

import app.chat.ConversationService;
import app.chat.DorleVioSdk;

import android.common.lib.logcat.L;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.ctrip.ibu.localization.site.model.IBULocale;
import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.adapter.GroupConListAdapter;
import com.ctrip.implus.kit.contract.GroupConListContract;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.implus.kit.presenter.GroupConListPresenter;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.view.activity.ChatActivity;
import com.ctrip.implus.kit.view.activity.SearchActivity;
import com.ctrip.dorlevio.kit.view.widget.RecyclerViewDecoration;
import com.ctrip.dorlevio.kit.view.widget.StarFilterPopupWindow;
import com.ctrip.implus.kit.view.widget.bottombar.BottomBarItem;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.ConvStatusFilterHeader;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.CustomRecyclerView;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.ExtendButtonClickListener;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnLocateUnreadLoadListener;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewItemClickListener;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewRefreshListener;
import com.ctrip.implus.kit.view.widget.dialog.OptionsPopupDialog;
import com.ctrip.implus.kit.view.widget.i18n.IMPlusI18nTextView;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.sdkenum.ConversationStatus;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.chat2.ChatConfig;

import java.util.List;

import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.ILocaleService.LocaleChangeListener;
import com.ctrip.dorlevio.kit.view.fragment.MVPBaseFragment;

/**
 * Serves as the presenter's view and as the listener for item clicks, the filter header's buttons,
 * refresh and load more, and locating unread items, so the adapter, the header and the recycler
 * view all call back into this one object.
 */
public class GroupConListFragment extends MVPBaseFragment implements
        GroupConListContract.IGroupConListView,
        OnRecyclerViewItemClickListener,
        ExtendButtonClickListener,
        OnRecyclerViewRefreshListener,
        OnLocateUnreadLoadListener {

    /**
     * Read by every PatchProxy.proxy guard in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private GroupConListAdapter groupConListAdapter;

    /**
     * Assigned in setupConListView, so methods that use it without a null check must not run
     * before onActivityCreated.
     */
    private CustomRecyclerView recyclerView;
    /**
     * Header inside the inflated no-star layout, a separate object from the recycler view's own
     * header returned by getHeaderView.
     */
    private ConvStatusFilterHeader filterHeader;
    /**
     * Star choice from the last filter popup selection, passed back into the no-star header so
     * both headers show the same choice.
     */
    private int starIndex;
    /**
     * Status choice from the popup: index 0 filters to OPEN, any other index to FINISH.
     */
    private int convStatusIndex;

    /**
     * Looked up in onActivityCreated and inflated only the first time showNoStarConvLayout needs
     * it.
     */
    private ViewStub noStarTipViewStub;

    /**
     * Public and never assigned in this class, so both uses check it for null before looking up
     * the locating indicator.
     */
    public BottomBarItem currentBBI;
    /**
     * Set to true by onLocateUnreadLoad and read once by the next goToNextUnreadConv, which resets
     * it to false.
     */
    private boolean getPrevious = false;

    private LinearLayout noStarConvTipView;
    private IMPlusI18nTextView noStarTipView;
    /**
     * True while a non-zero star filter is active, so an empty result shows the no-star layout
     * instead of the generic no-data layout.
     */
    private boolean isShowStarConv;

    private LocaleChangeListener listener;

    /**
     * Does nothing when the stub was never inflated or the views were released in onDestroyView.
     * The header's extend listener is cleared so the hidden header stops calling back into this
     * fragment.
     */
    private void hideNoStarConvLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2592, new Class[0]).isSupported) {
            return;
        }
        if (noStarConvTipView == null || filterHeader == null) return;
        filterHeader.clearExtendClickListener();
        noStarConvTipView.setVisibility(View.GONE);
    }

    /**
     * Called only when ChatConfig's contractor flag is set, and the listener is kept so
     * onDestroyView can unregister it.
     */
    private void registerLanguageChangeListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2575, new Class[0]).isSupported) {
            return;
        }
        listener = new LocaleChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLocaleChange(IBULocale ibuLocale) {
                if (PatchProxy.proxy(new Object[]{ibuLocale}, this, changeQuickRedirect, false, 2603, new Class[]{IBULocale.class}).isSupported) {
                    return;
                }
                ((GroupConListContract.IGroupConListPresenter) mPresenter).loadConversations(1);
                // Both headers exist side by side, so each must rebuild its tip text on its own.
                // The second one stays null until the no-star layout has been inflated.
                if (recyclerView.getHeaderView() instanceof ConvStatusFilterHeader) {
                    ((ConvStatusFilterHeader) recyclerView.getHeaderView()).initTipView();
                }
                if (filterHeader != null) {
                    filterHeader.initTipView();
                }
            }
        };
        IBULocaleManager.getInstance().registerLocaleChangeListener(listener);
    }

    /**
     * Needs getView(), so it can only run after onCreateView, which is why onActivityCreated calls
     * it.
     */
    private void setupConListView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2576, new Class[0]).isSupported) {
            return;
        }
        recyclerView = (CustomRecyclerView) $(getView(), R.id.rv_conversation_list);

        RecyclerViewDecoration itemDecoration = new RecyclerViewDecoration();
        itemDecoration.setSize(1);
        itemDecoration.setColor(0xffDDDDDD);
        recyclerView.addItemDecoration(itemDecoration);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter's two listeners are this fragment, so row taps reach onItemClick and
        // onItemLongClick, and filter header buttons reach onClickSearch and onClickShowAll.
        groupConListAdapter = new GroupConListAdapter(R.layout.dorlevio_recycle_item_group_con, getContext());
        groupConListAdapter.setOnRecyclerViewItemClickListener(this);
        groupConListAdapter.setExtendBtnClickListener(this);
        recyclerView.setAdapter(groupConListAdapter);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnable(true);
        recyclerView.setOnRecyclerViewRefreshListener(this);
        recyclerView.setOnLocateUnreadLoadListener(this);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 2604, new Class[]{View.class, MotionEvent.class});
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Any touch on the list hides the locating indicator that goToNextUnreadConv may
                // have left visible, and resets the presenter's unread counter.
                if (currentBBI != null) {
                    View indicator = currentBBI.findViewById(R.id.locating_indicator);
                    if (indicator != null) {
                        indicator.setVisibility(View.GONE);
                    }
                }
                ((GroupConListContract.IGroupConListPresenter) mPresenter).clearUnreadConvCounter();
                // Returns false so the touch is not consumed and scrolling and clicks still work.
                return false;
            }
        });
    }

    private void showLongPressPopupView(final Conversation conv) {
        if (PatchProxy.proxy(new Object[]{conv}, this, changeQuickRedirect, false, 2577, new Class[]{Conversation.class}).isSupported) {
            return;
        }
        // The dialog's star choice goes to the presenter and is logged. Finishing the conversation
        // removes it from the adapter right away, without a reload.
        OptionsPopupDialog.newInstance(getActivity(), conv, mView).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOptionsItemClicked(int star) {
                if (PatchProxy.proxy(new Object[]{new Integer(star)}, this, changeQuickRedirect, false, 2605, new Class[]{Integer.TYPE}).isSupported) {
                    return;
                }
                L.d("onOptionsItemClicked = " + star);
                ((GroupConListContract.IGroupConListPresenter) mPresenter).setConversationStar(conv, star);
                ImLogTrace.logConversationStar(conv, "con_list");
            }

            @Override
            public void onConversationFinish(Conversation conversation) {
                if (PatchProxy.proxy(new Object[]{conversation}, this, changeQuickRedirect, false, 2606, new Class[]{Conversation.class}).isSupported) {
                    return;
                }
                groupConListAdapter.removeConversation(conversation);
            }
        }).show();
    }

    /**
     * Inflates the stub lazily on the first call and caches its header and text view; later calls
     * reuse them. The header is shifted up by 70 dp converted to pixels, for example -140 px at a
     * density of 2.
     */
    private void showNoStarConvLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2591, new Class[0]).isSupported) {
            return;
        }
        if (noStarConvTipView == null) {
            noStarConvTipView = (LinearLayout) noStarTipViewStub.inflate();
            filterHeader = (ConvStatusFilterHeader) FindViewUtils.findView(noStarConvTipView, R.id.head_layout);
            noStarTipView = (IMPlusI18nTextView) FindViewUtils.findView(noStarConvTipView, R.id.tv_no_star_tip_view);
        }
        filterHeader.setExtendClickListener(this);
        filterHeader.setTopMargin(-DensityUtils.dp2px(getContext(), 70));
        // Copies the popup's current selection into this header so it matches the one at the top
        // of the list.
        filterHeader.setStarItemSelected(convStatusIndex, starIndex);
        noStarConvTipView.setVisibility(View.VISIBLE);
        noStarTipView.setText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_no_information));
    }

    /**
     * A selection sets the presenter's filters and reloads with mode 0. It then records the choice
     * here so that showConversations and showNoStarConvLayout can use it.
     */
    private void showStarFilterPopWindow(final View parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 2590, new Class[]{View.class}).isSupported) {
            return;
        }
        StarFilterPopupWindow starFilterPopupWindow = new StarFilterPopupWindow(getContext(), new StarFilterPopupWindow.OnOptionsItemClickedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onViewDismiss() {
            }

            @Override
            public void onOptionItemsSelected(int index, int starIndex) {
                if (PatchProxy.proxy(new Object[]{new Integer(index), new Integer(starIndex)}, this, changeQuickRedirect, false, 2610, new Class[]{Integer.TYPE, Integer.TYPE}).isSupported) {
                    return;
                }
                ((GroupConListPresenter) mPresenter).setFilters(index == 0 ? ConversationStatus.OPEN : ConversationStatus.FINISH, starIndex);
                ((GroupConListContract.IGroupConListPresenter) mPresenter).loadConversations(0);

                GroupConListFragment.this.starIndex = starIndex;
                GroupConListFragment.this.convStatusIndex = index;
                if (recyclerView.getHeaderView() instanceof ConvStatusFilterHeader) {
                    ((ConvStatusFilterHeader) recyclerView.getHeaderView())
                            .setStarItemSelected(index, starIndex);
                }
                // A star index of 0 counts as no star filter. For example, a selection of (1, 0)
                // shows finished conversations, and an empty result gives the generic no-data
                // layout.
                isShowStarConv = starIndex != 0;
            }
        });
        starFilterPopupWindow.showAsDropDown(parent);
    }

    @Override
    public GroupConListContract.IGroupConListPresenter createPresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2579, new Class[0]);
        if (result.isSupported) {
            return (GroupConListContract.IGroupConListPresenter) result.result;
        }
        return new GroupConListPresenter();
    }

    @Override
    public GroupConListContract.IGroupConListView createView() {
        return this;
    }

    /**
     * Shows the locating indicator, then asks the presenter for the index of the next unread
     * conversation, passing and then clearing getPrevious. Returns early if the presenter is
     * missing.
     */
    public void goToNextUnreadConv() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2593, new Class[0]).isSupported) {
            return;
        }
        View indicator = null;
        if (mPresenter == null) return;
        if (currentBBI != null) {
            indicator = currentBBI.findViewById(R.id.locating_indicator);
            if (indicator != null) {
                indicator.setVisibility(View.VISIBLE);
            }
        }
        int index = ((GroupConListContract.IGroupConListPresenter) mPresenter).getNextUnreadConversation(getPrevious);
        getPrevious = false;
        // On -1 the method returns with the indicator still visible, and the next touch on the
        // list hides it. Any other index hides it and scrolls.
        if (index == -1) {
            return;
        } else {
            if (indicator != null) {
                indicator.setVisibility(View.GONE);
            }
            // The presenter's index is increased by one before scrolling; for example, index 4
            // scrolls to adapter position 5.
            recyclerView.scrollToPosition(index + 1);
        }
    }

    /**
     * Null conversations are ignored. The chat is started with the context from ContextHolder
     * rather than the fragment's activity, and the click is logged after the start call.
     */
    public void gotoChatPage(Conversation conversation) {
        if (PatchProxy.proxy(new Object[]{conversation}, this, changeQuickRedirect, false, 2594, new Class[]{Conversation.class}).isSupported) {
            return;
        }
        if (conversation == null) {
            return;
        }
        ChatActivity.startChat(ContextHolder.getContext(), conversation);
        ImLogTrace.logConversationClick(conversation);
    }

    /**
     * The presenter may call this from any thread, so the view calls are posted to the UI thread.
     * Each call is made only if the matching state is active.
     */
    @Override
    public void loadConversationComplate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2587, new Class[0]).isSupported) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2609, new Class[0]).isSupported) {
                    return;
                }
                //load complate
                if (recyclerView.isPullRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if (recyclerView.isLoadMoreing()) {
                    recyclerView.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Constant page code for this screen.
     */
    @Override
    public String generatePageCode() {
        return "DorleVio_Vendor_groupchatmessagelist";
    }

    /**
     * Order matters: the list and loading layout must exist before the loads start, because the
     * presenter answers through showConversations. A stored filter-popup choice is cleared first.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2574, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        StarFilterPopupWindow.clearChoiceSP(getContext());
        setupConListView();
        initLoadingLayout(R.id.ll_conversation_loading);
        noStarTipViewStub = (ViewStub) $(getView(), R.id.tv_no_star_tip);
        showLoadingLayoutLoading();
        ((GroupConListContract.IGroupConListPresenter) mPresenter).loadConversations(0);
        ((GroupConListContract.IGroupConListPresenter) mPresenter).requestConversations();
        // The language listener is registered only when the contractor flag is set. Otherwise the
        // listener field stays null and onDestroyView skips unregistering it.
        if (ChatConfig.getInstance().isContractorFlag()) {
            registerLanguageChangeListener();
        }
    }

    @Override
    public void onClickSearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2589, new Class[0]).isSupported) {
            return;
        }
        SearchActivity.start(getAppContext());
    }

    @Override
    public void onClickShowAll(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2588, new Class[]{View.class}).isSupported) {
            return;
        }
        // The filter click is logged even when there is no header, but the popup opens only when
        // the recycler view has one.
        ImLogTrace.logFilterClick();
        if (recyclerView.getHeaderView() == null) return;
        showStarFilterPopWindow(view);
    }

    /**
     * Does nothing before a presenter exists. The list overload further down follows the same
     * rule.
     */
    public void onConversationChanged(Conversation conversation) {
        if (PatchProxy.proxy(new Object[]{conversation}, this, changeQuickRedirect, false, 2580, new Class[]{Conversation.class}).isSupported) {
            return;
        }
        if (mPresenter != null) {
            ((GroupConListContract.IGroupConListPresenter) mPresenter).onConversationChanged(conversation);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2573, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated without attaching to the container, because the fragment machinery adds the
        // returned view.
        View view = inflater.inflate(R.layout.dorlevio_fragment_group_con_list, container, false);
        if (mPresenter != null) {
            ((GroupConListContract.IGroupConListPresenter) mPresenter).onCreateView();
        }
        view.setFitsSystemWindows(true);
        return view;
    }

    /**
     * The view references are released so that, after the view is recreated, showNoStarConvLayout
     * inflates from the new stub instead of reusing views from the destroyed layout.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2595, new Class[0]).isSupported) {
            return;
        }
        if (listener != null) {
            IBULocaleManager.getInstance().unRegisterLocaleChangeListener(listener);
        }
        noStarConvTipView = null;
        filterHeader = null;
        noStarTipView = null;
        super.onDestroyView();
    }

    /**
     * Casts the row object to Conversation and calls the typed overload. Any other object type
     * throws ClassCastException.
     */
    @Override
    public void onItemClick(View view, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(position), object}, this, changeQuickRedirect, false, 2600, new Class[]{View.class, Integer.TYPE, Object.class}).isSupported) {
            return;
        }
        onItemClick(view, position, (Conversation) object);
    }

    @Override
    public void onItemLongClick(View view, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(position), object}, this, changeQuickRedirect, false, 2599, new Class[]{View.class, Integer.TYPE, Object.class}).isSupported) {
            return;
        }
        onItemLongClick(view, position, (Conversation) object);
    }

    /**
     * Load more uses mode 2, so when showConversations answers, setHasMoreData is set to false.
     */
    @Override
    public void onLoadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2584, new Class[0]).isSupported) {
            return;
        }
        ((GroupConListContract.IGroupConListPresenter) mPresenter).loadConversations(2);
    }

    /**
     * Asks the presenter for more conversations and sets getPrevious for the next
     * goToNextUnreadConv call.
     */
    @Override
    public void onLocateUnreadLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2585, new Class[0]).isSupported) {
            return;
        }
        ((GroupConListPresenter) mPresenter).loadMoreConversations();
        getPrevious = true;
    }

    /**
     * Group unread counts are cleared at once. The refresh spinner is stopped and a mode 1 reload
     * is started only 2000 ms later on the UI thread.
     */
    @Override
    public void onPullRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2586, new Class[0]).isSupported) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2608, new Class[0]).isSupported) {
                    return;
                }
                recyclerView.stopRefresh();
                ((GroupConListContract.IGroupConListPresenter) mPresenter).loadConversations(1);
            }
        }, 2000L);
        ConversationService service = DorleVioSdk.getService(ConversationService.class);
        service.clearUnread(ConversationType.GROUP);
    }

    /**
     * Mode 3 leaves the has-more flag unchanged. Any other mode sets it to true only for mode 1,
     * so modes 0 and 2 turn further loading off.
     */
    @Override
    public void showConversations(final List<Conversation> conversations, final int load) {
        if (PatchProxy.proxy(new Object[]{conversations, new Integer(load)}, this, changeQuickRedirect, false, 2578, new Class[]{List.class, Integer.TYPE}).isSupported) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2607, new Class[0]).isSupported) {
                    return;
                }
                L.d("GroupConlistFragment showConversations");
                if (load != 3)
                    recyclerView.setHasMoreData(load == 1);
                hideLoadingLayout();
                // A non-empty list hides the no-star layout. An empty or null list shows that
                // layout while a star filter is active, and otherwise the localized no-data
                // message.
                if (conversations != null && conversations.size() > 0) {
                    hideNoStarConvLayout();
                } else if (isShowStarConv) {
                    showNoStarConvLayout();
                } else {
                    hideNoStarConvLayout();
                    showLoadingLayoutNoData(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_no_information));
                }
                // The adapter is updated in every case, even with an empty or null list.
                groupConListAdapter.updateConversations(conversations);
            }
        });
    }

    public void onItemClick(View view, int position, Conversation object) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(position), object}, this, changeQuickRedirect, false, 2582, new Class[]{View.class, Integer.TYPE, Conversation.class}).isSupported) {
            return;
        }
        gotoChatPage(object);
    }

    /**
     * Null conversations are ignored so the dialog is never built without one.
     */
    public void onItemLongClick(View view, int position, Conversation object) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(position), object}, this, changeQuickRedirect, false, 2583, new Class[]{View.class, Integer.TYPE, Conversation.class}).isSupported) {
            return;
        }
        if (object == null) {
            return;
        }
        showLongPressPopupView(object);
    }

    public void onConversationChanged(List<Conversation> conversations) {
        if (PatchProxy.proxy(new Object[]{conversations}, this, changeQuickRedirect, false, 2581, new Class[]{List.class}).isSupported) {
            return;
        }
        if (mPresenter != null) {
            ((GroupConListContract.IGroupConListPresenter) mPresenter).onConversationChanged(conversations);
        }
    }

}

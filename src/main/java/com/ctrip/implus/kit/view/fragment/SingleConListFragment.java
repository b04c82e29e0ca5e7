package com.ctrip.implus.kit.view.fragment;

import app.chat.ConversationService;
import app.chat.DorleVioSdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ibu.localization.site.model.IBULocale;
import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.adapter.SingleConListAdapter;
import com.ctrip.implus.kit.contract.SingleConListContract;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.implus.kit.presenter.SingleConListPresenter;
import com.ctrip.dorlevio.kit.view.activity.ChatActivity;
import com.ctrip.dorlevio.kit.view.widget.RecyclerViewDecoration;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.CustomRecyclerView;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnLocateUnreadLoadListener;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewItemClickListener;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewRefreshListener;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import app.chat2.ChatConfig;

import java.util.List;

import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.ILocaleService.LocaleChangeListener;
import com.ctrip.dorlevio.kit.view.fragment.MVPBaseFragment;

/**
 * Conversation list for single chats. It is its own presenter view and handles row clicks, pull
 * refresh, load more and the jump to unread rows.
 */
public class SingleConListFragment extends MVPBaseFragment implements SingleConListContract.ISingleConListView,
        OnRecyclerViewItemClickListener, OnRecyclerViewRefreshListener, OnLocateUnreadLoadListener {
    private CustomRecyclerView recyclerView;
    private SingleConListAdapter adapter;
    private LocaleChangeListener listener;
    /**
     * Set when unread rows are loaded by locating; cleared by the next goToNextUnreadConv, so it
     * affects only one lookup.
     */
    private boolean getPrevious = false;

    @Override
    public SingleConListContract.ISingleConListPresenter createPresenter() {
        return new SingleConListPresenter();
    }

    @Override
    public SingleConListContract.ISingleConListView createView() {
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dorlevio_fragment_single_con_list, container, false);
        view.setFitsSystemWindows(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initLoadingLayout(R.id.ll_conversation_loading);
        recyclerView = (CustomRecyclerView) $(getView(), R.id.rv_conversation_list);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerViewDecoration();
        ((RecyclerViewDecoration) itemDecoration).setSize(1);
        ((RecyclerViewDecoration) itemDecoration).setColor(0xFFdddddd);
        recyclerView.addItemDecoration(itemDecoration);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new SingleConListAdapter(R.layout.dorlevio_recycle_item_single_con, getContext());
        adapter.setOnRecyclerViewItemClickListener(this);
        adapter.setPullRefreshEnable(true);
        adapter.setPullLoadMoreEnable(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnable(true);
        recyclerView.setOnRecyclerViewRefreshListener(this);
        recyclerView.setOnLocateUnreadLoadListener(this);
        recyclerView.setAdapter(adapter);
        // Any touch on the list resets the presenter's unread counter.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((SingleConListContract.ISingleConListPresenter) mPresenter).clearUnreadConvCounter();
                // Returning false leaves the event unconsumed, so scrolling and row clicks still
                // work.
                return false;
            }
        });
        // The loading layout stays up until loadConversationComplate or showConversations replaces
        // it. Type 1 is also used for pull refresh and locale change; type 2 is used for load
        // more.
        showLoadingLayoutLoading();
        ((SingleConListContract.ISingleConListPresenter) mPresenter).loadConversations(1);
        ((SingleConListContract.ISingleConListPresenter) mPresenter).requestConversations();
        ChatConfig.getInstance().isContractorFlag();
    }

    /**
     * Presenter callbacks may arrive off the main thread, so view changes are posted to the UI
     * thread.
     */
    @Override
    public void loadConversationComplate() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingLayout();
            }
        });
    }

    @Override
    public void showConversations(List<Conversation> conversations, final int type) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Type 3 leaves the has-more state as it was. Any other type enables load more
                // only when the type is 1.
                if (type != 3) {

                    recyclerView.setHasMoreData(type == 1);
                }
                // A null or empty list shows the no-data message, but the adapter still receives
                // that list.
                if (conversations == null || conversations.size() <= 0) {
                    showLoadingLayoutNoData(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_no_information));
                } else {
                    hideLoadingLayout();
                }
                adapter.updateConversations(conversations);
            }
        });
    }

    public void gotoChatPage(Conversation conversation) {
        if (null == conversation) {
            return;
        }
        ChatActivity.startChat(ContextHolder.getContext(), conversation);
        ImLogTrace.logConversationEventC(conversation);
    }

    @Override
    public void onPullRefresh() {
        // The reload runs 2000 ms after the pull. The unread reset below runs at once, without
        // waiting for it.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recyclerView.stopRefresh();
                ((SingleConListContract.ISingleConListPresenter) mPresenter).loadConversations(1);
            }
        }, 2000);
        DorleVioSdk.getService(ConversationService.class).clearUnread(ConversationType.SINGLE);
    }

    @Override
    public void onLoadMore() {
        ((SingleConListContract.ISingleConListPresenter) mPresenter).loadConversations(2);
    }

    @Override
    public void onItemClick(View itemView, int position, Object model) {
        // The adapter must hand over Conversation models, or this cast throws.
        onItemClick(itemView, position, (Conversation) model);
    }

    @Override
    public void onItemLongClick(View itemView, int position, Object model) {
        onItemLongClick(itemView, position, (Conversation) model);
    }

    public void onItemClick(View itemView, int position, Conversation model) {
        gotoChatPage(model);
    }

    /**
     * Long press has no action.
     */
    public void onItemLongClick(View itemView, int position, Conversation model) {
    }

    @Override
    public void onDestroyView() {

        // Unregister only if a listener was created, so the locale manager keeps no reference once
        // the view is gone.
        if (null != listener) {
            IBULocaleManager.getInstance().unRegisterLocaleChangeListener(listener);
        }
        super.onDestroyView();
    }

    public void onConversationChanged(List<Conversation> list) {
        // Changes that arrive before the presenter exists are dropped, not queued.
        if (null != mPresenter) {
            ((SingleConListContract.ISingleConListPresenter) mPresenter).onConversationChanged(list);
        }
    }

    public void onConversationChanged(Conversation conversation) {
        if (null != mPresenter) {
            ((SingleConListContract.ISingleConListPresenter) mPresenter).onConversationChanged(conversation);
        }
    }

    @Override
    public void onLocateUnreadLoad() {
        ((SingleConListPresenter) mPresenter).loadMoreUnread();
        getPrevious = true;
    }

    public void goToNextUnreadConv() {
        if (mPresenter == null) {
            return;
        }
        // The presenter returns -1 when no unread row is left.
        int unreadPosition = ((SingleConListContract.ISingleConListPresenter) mPresenter).getNextUnreadConversation(getPrevious);
        getPrevious = false;
        if (unreadPosition == -1) {
            return;
        }
        // The list is one ahead of the presenter's index: unread index 0 scrolls to list position
        // 1.
        recyclerView.scrollToPosition(unreadPosition + 1);
    }

    private void registerLanguageChangeListener() {
        listener = new LocaleChangeListener() {

            @Override
            public void onLocaleChange(IBULocale locale) {
                ((SingleConListContract.ISingleConListPresenter) mPresenter).loadConversations(1);
            }
        };
        IBULocaleManager.getInstance().registerLocaleChangeListener(listener);
    }

    @Override
    public androidx.fragment.app.FragmentActivity getAttachActivity() {
        return super.getAttachActivity();
    }

    @Override
    public String generatePageCode() {
        return "DorleVio_Vendor_singlechatmessagelist";
    }
}

/*
 * Shows the system-notification conversation list in a pull-to-refresh RecyclerView as the view
 * half of an MVP pair whose presenter comes from createPresenter. A config flag read once per
 * instance picks between the IQ path (NotificationListAdapter, no dividers, requests with an
 * empty-state callback) and the plain path (NotifyConListAdapter, dividers, an initial
 * loadConversations(1)). Results come back through showConversations and loadConversationComplete,
 * which both switch to the UI thread before touching views. Outside callers push conversation
 * changes through the two onConversationChanged overloads, and onResume re-requests data while the
 * fragment is visible. A locale listener is registered only for contractors in IQ mode and is
 * removed in onDestroyView.
 */
package com.ctrip.implus.kit.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.ctrip.ibu.localization.site.model.IBULocale;
import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.adapter.NotificationListAdapter;
import com.ctrip.dorlevio.kit.adapter.NotifyConListAdapter;
import com.ctrip.implus.kit.contract.SystemNotifyContract;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.implus.kit.presenter.SystemNotifyPresenter;
import com.ctrip.dorlevio.kit.view.activity.ChatActivity;
import com.ctrip.dorlevio.kit.view.widget.RecyclerViewDecoration;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.CustomRecyclerView;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.CustomRecyclerViewAdapter;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewItemClickListener;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewRefreshListener;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.network.model.GetIQMsgResp;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import app.chat2.ConversationListRefresher;
import app.chat2.ChatConfig;

import java.util.List;

import com.ctrip.ibu.localization.site.ILocaleService.LocaleChangeListener;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.dorlevio.kit.view.fragment.MVPBaseFragment;

public class NotifyConListFragment extends MVPBaseFragment
    implements SystemNotifyContract.ISystemNotifyView, OnRecyclerViewItemClickListener<Conversation>, OnRecyclerViewRefreshListener {
    /**
     * Read once when the instance is built, so a later config change does not affect an existing
     * fragment; it decides the adapter type, the dividers, the initial load and whether
     * requestIQConversations passes a callback.
     */
    private final boolean isUseIQNotify = ChatConfig.getInstance().isUseIqNotify();
    /**
     * Holds a NotificationListAdapter exactly when isUseIQNotify is true, which is what makes the
     * cast in onConversationChanged(List) hold.
     */
    private CustomRecyclerViewAdapter<Conversation> notifyListAdapter;
    private CustomRecyclerView recyclerView;
    /**
     * Assigned only by registerLanguageChangeListener, so it stays null in every other mode and
     * onDestroyView then has nothing to unregister.
     */
    private LocaleChangeListener listener;

    @Override
    @NonNull
    public SystemNotifyContract.ISystemNotifyView createView() {
        return this;
    }

    @Override
    @NonNull
    public SystemNotifyContract.ISystemNotifyPresenter createPresenter() {
        return new SystemNotifyPresenter();
    }

    /**
     * Forwards a single changed conversation and is silently dropped until the presenter exists.
     */
    public void onConversationChanged(Conversation conversation) {
        if (mPresenter != null) {
            ((SystemNotifyContract.ISystemNotifyPresenter) mPresenter).onConversationChanged(conversation);
        }
    }

    @Override
    public String generatePageCode() {
        return "DorleVio_Vendor_notifylist";
    }

    @Override
    public void loadConversationComplete() {
        ThreadUtils.runOnUiThread(this::hideLoadingLayout);
    }

    /**
     * In IQ mode, a list holding any SYSTEM_NOTIFY conversation stops here, so neither the adapter
     * cache flag nor the presenter sees it; for example, [CHAT, SYSTEM_NOTIFY] returns at the
     * second item. An empty list still clears the cache and is forwarded.
     */
    public void onConversationChanged(List<Conversation> mConversationList) {
        if (mPresenter != null) {
            if (isUseIQNotify) {
                for (Conversation conversation : mConversationList) {
                    if (conversation != null && conversation.getType() == ConversationType.SYSTEM_NOTIFY) {
                        return;
                    }
                }
                ((NotificationListAdapter) notifyListAdapter).setClearCache(true);
            }
            ((SystemNotifyContract.ISystemNotifyPresenter) mPresenter).onConversationChanged(mConversationList);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dorlevio_fragment_system_notify, container, false);
        view.setFitsSystemWindows(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list must be built before loading starts so that recyclerView and notifyListAdapter
        // exist when showConversations runs; it reads getView(), which only has a value after
        // onCreateView has returned.
        setupConListView();
        initLoadingLayout(R.id.ll_conversation_loading);
        showLoadingLayoutLoading();
        // Only the plain mode loads page type 1 here; requestIQConversations then runs in both
        // modes but attaches a callback only in IQ mode.
        if (!isUseIQNotify) {
            ((SystemNotifyContract.ISystemNotifyPresenter) mPresenter).loadConversations(1);
        }
        requestIQConversations();
        if (ChatConfig.getInstance().isContractorFlag() && isUseIQNotify) {
            registerLanguageChangeListener();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment, such as an inactive tab, does not fire a request on resume.
        if(this.isHidden()) {
            return;
        }
        requestIQConversations();
    }

    private void registerLanguageChangeListener() {
        listener = new LocaleChangeListener() {
            @Override
            public void onLocaleChange(IBULocale bu) {
                // The IQ request passes a null callback, so a locale change never switches to the
                // empty-state layout.
                if (isUseIQNotify) {
                    ((SystemNotifyContract.ISystemNotifyPresenter) mPresenter).requestConversations(null);
                } else {
                    ((SystemNotifyContract.ISystemNotifyPresenter) mPresenter).loadConversations(1);
                }
            }
        };
        IBULocaleManager.getInstance().registerLocaleChangeListener(listener);
    }


    @Override
    public void onDestroyView() {
        // The listener is removed before super so that no locale callback reaches a fragment whose
        // view is being torn down.
        if (listener != null) {
            IBULocaleManager.getInstance().unRegisterLocaleChangeListener(listener);
        }
        super.onDestroyView();
    }

    private void setupConListView() {
        recyclerView = (CustomRecyclerView) $(getView(), R.id.rv_system_notify_list);

        //IQ通知列表不加分割线
        if (!isUseIQNotify) {
            RecyclerViewDecoration decoration = new RecyclerViewDecoration();
            decoration.setSize(1);
            decoration.setColor(0xFFDDDDDD);
            recyclerView.addItemDecoration(decoration);
        }
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        //设置适配器
        if (isUseIQNotify) {
            notifyListAdapter = new NotificationListAdapter();
        } else {
            notifyListAdapter = new NotifyConListAdapter(R.layout.dorlevio_recycle_item_system_notify, getContext());
        }
        // Pull-refresh leads to onPullRefresh and load-more leads to onLoadMore; both the adapter
        // and the RecyclerView must have them enabled.
        notifyListAdapter.setPullRefreshEnable(true);
        notifyListAdapter.setPullLoadMoreEnable(true);
        notifyListAdapter.setOnRecyclerViewItemClickListener(this);
        recyclerView.setAdapter(notifyListAdapter);

        //设置下拉刷新和上拉加载更多
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnable(true);
        recyclerView.setOnRecyclerViewRefreshListener(this);
    }

    @Override
    public void showConversations(List<Conversation> conversations, int loadType) {
        ThreadUtils.runOnUiThread(() -> {
            //类型3不更新是否有更多数据
            if (loadType != 3) {
                // Load type 1 sets has-more to true, any type other than 1 or 3 sets it to false,
                // and type 3 leaves it as it was.
                recyclerView.setHasMoreData(loadType == 1);
            }
            // A null or empty result shows the no-data layout without calling setDataList, so the
            // adapter keeps its earlier rows.
            if (conversations != null && conversations.size() > 0) {
                hideLoadingLayout();
                notifyListAdapter.setDataList(conversations);
            } else {
                showLoadingLayoutNoData(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_no_information));
            }
        });
    }

    @Override
    public void onItemClick(View v, int position, Conversation conversation) {
        if (conversation == null) {
            return;
        }
        // The chat screen is started from the context held by ContextHolder instead of the
        // fragment's own context, and the click is logged afterwards.
        ChatActivity.startChat(ContextHolder.getContext(), conversation);
        ImLogTrace.logConversationClick(conversation);
    }

    @Override
    public void onItemLongClick(View v, int position, Conversation conversation) {

    }

    @Override
    public void onPullRefresh() {
        //获取信息
        ConversationListRefresher.getInstance().loadIqMessagesWithCallback(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object response, String errorMsg) {
                // The refresh spinner is stopped whatever the status is, so a failed fetch still
                // ends the pull-refresh.
                ThreadUtils.runOnUiThread(this::stopPullRefresh, 0);
            }

            private void stopPullRefresh() {
                recyclerView.stopRefresh();
            }
        });
    }

    /**
     * Load-more goes through the presenter with type 2, whereas pull-refresh goes straight to
     * ConversationListRefresher.
     */
    @Override
    public void onLoadMore() {
        ((SystemNotifyContract.ISystemNotifyPresenter) mPresenter).loadConversations(2);
    }

    @Override
    public androidx.fragment.app.FragmentActivity getAttachActivity() {
        return super.getAttachActivity();
    }

    /**
     * Returns early before the presenter exists, since onResume and outside callers may call it at
     * any time.
     */
    public void requestIQConversations() {
        if (mPresenter == null) {
            return;
        }
        ((SystemNotifyContract.ISystemNotifyPresenter) mPresenter).requestConversations(isUseIQNotify ? new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object response, String errorMsg) {
                // A success whose body is a GetIQMsgResp with no conversations shows no-data, and
                // so do a FAILED status and a null response; a non-empty success leaves display to
                // showConversations.
                if (statusCode != StatusCode.FAILED && response != null) {
                    if (response instanceof GetIQMsgResp && CollectionUtils.isEmpty(((GetIQMsgResp) response).getConversations())) {
                        ThreadUtils.runOnUiThread(this::showEmptyOnEmptyResult);
                    }
                } else {
                    ThreadUtils.runOnUiThread(this::showEmptyOnFailure);
                }
            }

            private void showEmptyOnEmptyResult() {
                showLoadingLayoutNoData();
            }

            private void showEmptyOnFailure() {
                showLoadingLayoutNoData();
            }
        } : null);
    }
}

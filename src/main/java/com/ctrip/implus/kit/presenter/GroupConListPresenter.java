/*
 * Presents the paged list of group conversations to a view and keeps it current as pages load,
 * change events arrive and contact details come back. Each load, broadcast or change event merges
 * conversations into one sorted, synchronized list through addConversationData, which then pushes
 * it to the view through refreshUI. Contact names, avatars and agent states are fetched after that
 * and patched into the same objects, followed by another refresh. The status and star filters
 * decide which changed conversations stay in the list, and a small set of counters lets the view
 * step through unread conversations, loading more pages when the loaded ones run out.
 */
package com.ctrip.implus.kit.presenter;

import app.chat.AgentApi;
import app.chat.ConnectionService;
import app.chat.ContactService;
import app.chat.ConversationService;
import app.chat.DorleVioSdk;
import app.chat2.ConversationManager;

import android.common.lib.logcat.L;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.contract.GroupConListContract;
import com.ctrip.implus.kit.contract.GroupConListContract.IGroupConListView;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.implus.kit.view.fragment.GroupConListFragment;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Contact;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.sdkenum.ConversationDirection;
import com.ctrip.dorlevio.lib.sdkenum.ConversationStatus;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.implus.lib.utils.ConversationUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Between onCreateView and onDestroyView it listens for the reload broadcast, and it relies on the
 * view's attach and detach handled by BaseViewPresenter.
 */
public class GroupConListPresenter extends BaseViewPresenter<GroupConListContract.IGroupConListView> implements GroupConListContract.IGroupConListPresenter {

    private ReloadConListReceiver reloadReceiver;

    /**
     * When the reload broadcast arrives, the list is reloaded with type 1, which refreshes the
     * first page but keeps the current star selection, unlike type 0.
     */
    public static class ReloadConListReceiver extends BroadcastReceiver {
        GroupConListPresenter presenter;
        public ReloadConListReceiver(GroupConListPresenter presenter) {
            this.presenter = presenter;
        }
        public void onReceive(Context context, Intent intent) {
            if (presenter != null) {
                presenter.loadConversations(1);
            }
        }
    }
    /**
     * Master list of loaded conversations, kept sorted by Conversation's natural order; merges and
     * contact updates lock on it.
     */
    private final List<Conversation> conversations;
    /**
     * Subset of conversations whose star equals selectedStar, rebuilt on every refresh while a
     * star is selected.
     */
    private final List<Conversation> starConversations;
    /**
     * Set to 1 after a refreshing load; onConversationChanged fetches agent state for a new
     * conversation only when this exceeds 1.
     */
    private int loadedPageCount = 0;
    /**
     * Position of the last unread conversation handed out by getNextUnreadConversation, or -1 when
     * stepping starts again from the top.
     */
    private int unreadIndex = -1;
    /**
     * Total group unread count read from the service when a new pass over the unread conversations
     * starts.
     */
    private long unreadSnapshot = 0L;
    /**
     * Sum of unread counts of the conversations returned so far in the current pass; once it
     * reaches unreadSnapshot, the pass is complete.
     */
    private long unreadCountTotal = 0L;
    /**
     * Set when an unread search ran past the loaded pages, so the next load result scrolls to the
     * next unread conversation.
     */
    private boolean pendingRefresh = false;
    private ConversationStatus statusFilter = ConversationStatus.OPEN;
    private int starFilter = 0;
    /**
     * A value of 0 or less means no star view, and refreshUI then shows the full list.
     */
    private int selectedStar;

    public GroupConListPresenter() {
        conversations = new ArrayList<>();
        starConversations = new ArrayList<>();
    }

    /**
     * Each incoming conversation replaces an equal one already held, so a conversation seen twice
     * keeps its position count at one, and anything else is appended. Sorting and refreshing
     * happen inside the lock, so the view never receives a half-merged list.
     */
    private void addConversationData(List<Conversation> conversationList, boolean clear, int reloadType) {
        L.d("GroupConlistPresenter addConversationData");
        synchronized (conversations) {
            if (clear) {
                conversations.clear();
            }

            if (null != conversationList && conversationList.size() > 0) {
                for (Conversation c : conversationList) {
                    // Runs before the merge so a conversation idle for over 30 days is stored as
                    // finished and sorted as such.
                    expireStaleConversation(c);

                    if (conversations.contains(c)) {
                        int index = conversations.indexOf(c);
                        conversations.set(index, c);
                    } else {
                        conversations.add(c); // Add
                    }
                }
            }

            Collections.sort(conversations);// Sort

            L.d("GroupConlistPresenter before refreshUI");
            refreshUI(reloadType);
        }
    }

    /**
     * Gathers the ids whose contacts are not cached by ContactService and fetches them all in one
     * request. On success it copies remark name, or nick when the remark is empty, and avatar onto
     * every matching conversation, then refreshes with type 3.
     */
    private void loadContactInfo(List<Conversation> conversations) {
        if (conversations == null || conversations.size() == 0) {
            return;
        }

        List<String> customerIds = new ArrayList<>();
        List<String> agentIds = new ArrayList<>();

        for (Conversation conversation : conversations) {
            if (conversation == null) {
                continue;
            }

            // The contact id depends on direction: customer uid for B2C and C2B, agent id for B2O
            // and O2B, and getExtraStr3 for B2B. Other directions are skipped.
            if (conversation.getDirection() == ConversationDirection.B2C || conversation.getDirection() == ConversationDirection.C2B) {
                if (TextUtils.isEmpty(conversation.getCustomerUid())) {
                    continue;
                }
                // The contains checks keep each id once, so ten conversations with the same
                // customer cause a single lookup.
                if (customerIds.contains(conversation.getCustomerUid())) {
                    continue;
                }

                Contact customer = DorleVioSdk.getService(ContactService.class).getContact(conversation.getCustomerUid());
                if (customer != null) {
                    continue;
                }

                customerIds.add(conversation.getCustomerUid());
            } else if (conversation.getDirection() == ConversationDirection.B2O || conversation.getDirection() == ConversationDirection.O2B) {
                if (TextUtils.isEmpty(conversation.getCtripAgentId())) {
                    continue;
                }
                if (agentIds.contains(conversation.getCtripAgentId())) {
                    continue;
                }

                Contact agent = DorleVioSdk.getService(ContactService.class).getContact(conversation.getCtripAgentId());
                if (agent != null) {
                    continue;
                }

                agentIds.add(conversation.getCtripAgentId());
            } else if (conversation.getDirection() == ConversationDirection.B2B) {
                if (TextUtils.isEmpty(conversation.getExtraStr3())) {
                    continue;
                }
                if (customerIds.contains(conversation.getExtraStr3())) {
                    continue;
                }

                Contact employee = DorleVioSdk.getService(ContactService.class).getContact(conversation.getExtraStr3());
                if (employee != null) {
                    continue;
                }

                // B2B ids go into the customer list; since both lists are joined into one request,
                // this only affects de-duplication.
                customerIds.add(conversation.getExtraStr3());
            }
        }

        // With every contact already cached or no usable id, no request is made.
        if (customerIds.size() <= 0 && agentIds.size() <= 0) {
            return;
        }

        List<String> wholeIds = new ArrayList<>();
        wholeIds.addAll(customerIds);
        wholeIds.addAll(agentIds);
        DorleVioSdk.getService(ContactService.class).getContacts(wholeIds, new ResultCallBack<List<Contact>>() {
            @Override
            public void onResult(StatusCode status, List<Contact> result, String errorMsg) {
                if (status == StatusCode.SUCCESS) {
                    if (result != null && result.size() > 0) {
                        // Update the conversations which handle the specified contact.
                        synchronized (GroupConListPresenter.this.conversations) {
                            if (result.size() > 0) {
                                for (Contact contact : result) {
                                    if (contact == null) {
                                        continue;
                                    }

                                    for (Conversation conversation : GroupConListPresenter.this.conversations) {
                                        if (conversation == null) {
                                            continue;
                                        }

                                        String customerUid = null;
                                        // Direction is mapped to the id the same way as when the
                                        // ids were collected, so a returned contact finds the
                                        // conversations it was requested for.
                                        if (conversation.getDirection() == ConversationDirection.B2C || conversation.getDirection() == ConversationDirection.C2B) {
                                            customerUid = conversation.getCustomerUid();
                                        } else if (conversation.getDirection() == ConversationDirection.B2O || conversation.getDirection() == ConversationDirection.O2B) {
                                            customerUid = conversation.getCtripAgentId();
                                        } else if (conversation.getDirection() == ConversationDirection.B2B) {
                                            customerUid = conversation.getExtraStr3();
                                        }

                                        // Ids match case-insensitively. Each contact updates
                                        // every matching conversation, and conversations that
                                        // keep their own group name are left alone.
                                        if (!ConversationUtils.useOriginalGroupConName(conversation) && StringUtils.isEqualsIgnoreCase(contact.getContactId(), customerUid)) {
                                            // Title and avatar are changed only here; when both
                                            // the remark name and the nick are empty, the title is
                                            // kept but the avatar is still overwritten.
                                            if (!TextUtils.isEmpty(contact.getRemarkName())) {
                                                conversation.setTitle(contact.getRemarkName());
                                            } else if (!TextUtils.isEmpty(contact.getNick())) {
                                                conversation.setTitle(contact.getNick());
                                            }
                                            conversation.setAvatarUrl(contact.getAvatar());
                                        }
                                    }
                                }
                            }
                        }

                        // Refresh UI
                        refreshUI(3);
                    }
                }
            }
        });
    }

    // Conversations inactive for more than 30 days are treated as finished.
    private void expireStaleConversation(Conversation conversation) {
        // Finished conversations and those with no positive last active time are left unchanged.
        if (null != conversation && ConversationStatus.FINISH != conversation.getStatus()) {
            long lastActiveTime = conversation.getLastActiveTime();
            if (lastActiveTime > 0) {
                long offset = System.currentTimeMillis() - lastActiveTime;
                // The limit is 60*60*24*30 seconds times 1000, which is 2,592,000,000 ms. The
                // 1000L makes the product a long, because 2,592,000,000 exceeds the int maximum of
                // 2,147,483,647.
                if (offset > 60 * 60 * 24 * 30 * 1000L) {
                    conversation.setStatus(ConversationStatus.FINISH);
                }
            }
        }
    }

    /**
     * Only B2O and O2B conversations with an agent id are queried. The first returned contact's
     * agent state is stored on the conversation, followed by a type 3 refresh.
     */
    private void loadAgentState(final Conversation conversation) {
        if (conversation == null) {
            return;
        }

        if (TextUtils.isEmpty(conversation.getCtripAgentId())) {
            return;
        }

        if (conversation.getDirection() != ConversationDirection.B2O && conversation.getDirection() != ConversationDirection.O2B) {
            return;
        }

        List<String> ids = new ArrayList<>();
        ids.add(conversation.getCtripAgentId());
        DorleVioSdk.getService(AgentApi.class).getContactsByIds(ids, new ResultCallBack<List<Contact>>() {
            @Override
            public void onResult(StatusCode status, List<Contact> result, String errorMsg) {
                if (result != null && result.size() > 0) {
                    Contact contact = result.get(0);
                    conversation.setAgentState(contact.getAgentState());
                    refreshUI(3);
                }
            }
        });
    }

    /**
     * With no star selected, the full list goes to the view with the caller's reload type.
     * Otherwise the star subset is rebuilt from the master list and always shown with type 2, so
     * star filtering survives every merge.
     */
    private void refreshUI(int reloadType) {
        {
            IGroupConListView view = this.view;
            if (view != null) {
                if (selectedStar <= 0) {
                    view.showConversations(conversations, reloadType);
                } else {
                    starConversations.clear();
                    for (Conversation conversation : conversations) {
                        if (conversation.getStar() == selectedStar) {
                            starConversations.add(conversation);
                        }
                    }
                    view.showConversations(starConversations, 2);
                }
            }
        }
    }

    @Override
    public void clearUnreadConvCounter() {
        // Resets the unread pass so the next getNextUnreadConversation call reads a fresh total
        // and starts from the top.
        unreadCountTotal = 0L;
        unreadIndex = -1;
        pendingRefresh = false;
    }

    @Override
    public int getNextUnreadConversation(boolean first) {
        // Once the returned counts cover the snapshot total, every unread conversation has been
        // visited. A first call then returns the current position again, while a following call
        // starts a new pass from the top.
        if (unreadCountTotal >= unreadSnapshot) {
            if (first) {
                return unreadIndex;
            } else {
                unreadCountTotal = 0L;
                unreadIndex = -1;
            }
        }

        // At the start of a pass, the service's total group unread count is read. If it is zero,
        // there is nothing to find and the method returns -1.
        if (unreadIndex == -1) {
            unreadSnapshot = DorleVioSdk.getService(ConversationService.class).getTotalCount(ConversationType.GROUP);
            if (unreadSnapshot == 0) {
                return -1;
            }
        }

        // The search starts at 0 for a new pass, at unreadIndex when first is true, or just after
        // it otherwise; for example, unreadIndex 3 with first false searches from 4.
        int i = unreadIndex == -1 ? 0 : (first ? 0 : 1) + unreadIndex;
        // The first conversation with a positive unread count is returned, and its count is added
        // to the running total. With a snapshot of 5 and counts 2 and 3 at positions 1 and 4, the
        // second call reaches 5 and completes the pass.
        for (; i < conversations.size(); i++) {
            long unreadCount = conversations.get(i).getUnReadCount();
            if (unreadCount > 0) {
                unreadCountTotal += unreadCount;
                unreadIndex = i;
                return i;
            }
        }
        // No unread conversation is left among the loaded ones, so the next page is requested with
        // pendingRefresh set, and its result scrolls the view on. This call returns -1.
        loadMoreConversations();
        return -1;
    }

    @Override
    public void loadConversations(int type) {
        long offsetTime = 0L;
        boolean isRefresh = false;
        // Type 0 is a full refresh that also drops the star selection, type 2 loads the next page
        // after the oldest loaded conversation, and any other type refreshes while keeping the
        // star.
        if (type == 0) {
            isRefresh = true;
            selectedStar = 0;
        } else if (type == 2) {
            if (conversations.isEmpty() == false) {
                // The last conversation's last active time is the paging cursor, so paging relies
                // on the list staying sorted by recency.
                offsetTime = conversations.get(conversations.size() - 1).getLastActiveTime();
            }
        } else {
            isRefresh = true;
        }
        final boolean refresh = isRefresh;
        final int lastType = type;
        // Pages hold 20 conversations, filtered on the service side by group type and the current
        // status and star filters.
        DorleVioSdk.getService(ConversationService.class).getConversationList(offsetTime, 20, ConversationType.GROUP, statusFilter, starFilter, new ResultCallBack<List<Conversation>>() {
            @Override
            public void onResult(StatusCode status, final List<Conversation> retValue, String errorMsg) {
                if (view != null) {
                    view.loadConversationComplate();

                    if (retValue != null && retValue.size() > 0) {
                        // A full page of 20 sets reload type 1, since more may follow; a shorter
                        // page sets 2, meaning the end was reached.
                        int reloadType = retValue.size() == 20 ? 1 : 2;
                        addConversationData(retValue, refresh, reloadType);

                        if (refresh) {
                            loadedPageCount = 1;
                        }

                        if (pendingRefresh) {
                            // The scroll is posted 100 ms later on the UI thread, so it runs after
                            // the view has taken the new list.
                            ThreadUtils.runOnUiThread(() -> scrollToUnreadAfterLoad(), 100L);
                            pendingRefresh = false;
                        }
                    } else {
                        // An empty page clears the list only when refreshing; an empty next page
                        // keeps what is already shown.
                        if (lastType != 2) {
                            conversations.clear();
                        }
                        view.showConversations(conversations, 2);

                        if (pendingRefresh) {
                            // No more conversations could be loaded, so the unread position is
                            // reset before scrolling, and the search starts again from the top.
                            unreadIndex = -1;
                            ThreadUtils.runOnUiThread(() -> scrollToUnreadAfterReload(), 100L);
                            pendingRefresh = false;
                        }
                    }
                }

                // Contact details are fetched for the returned conversations even when the view is
                // gone.
                loadContactInfo(retValue);
            }

            private void scrollToUnreadAfterReload() {
                IGroupConListView view = GroupConListPresenter.this.view;
                if (view != null) {
                    // Both scroll helpers expect the attached view to be a GroupConListFragment
                    // and hand the work to its goToNextUnreadConv.
                    GroupConListFragment frag = (GroupConListFragment) view;
                    frag.goToNextUnreadConv();
                }
            }

            private void scrollToUnreadAfterLoad() {
                IGroupConListView view = GroupConListPresenter.this.view;
                if (view != null) {
                    GroupConListFragment frag = (GroupConListFragment) view;
                    frag.goToNextUnreadConv();
                }
            }
        });
    }

    @Override
    public void loadConversationsWithStar(int star) {
        if (star <= 0) {
            return;
        }

        selectedStar = star;
        starConversations.clear();
        for (Conversation conversation : conversations) {
            if (conversation.getStar() == star) {
                starConversations.add(conversation);
            }
        }
        view.showConversations(starConversations, 2);
    }

    @Override
    public void onConversationChanged(Conversation conversation) {
        if (conversation == null) {
            return;
        }

        List<Conversation> conversationList = new ArrayList<>();
        conversationList.add(conversation);
        boolean hasConversation = conversations.contains(conversation);

        L.d("GroupConListPresenter : hasConversation = " + hasConversation + "; convStatusFilter = " + statusFilter + "; conversation.getStatus() = " + conversation.getStatus());
        // A conversation that does not match the status filter or a nonzero star filter does not
        // belong in the list. In that case it is removed if present; otherwise a fresh copy is
        // fetched before deciding.
        if ((statusFilter == ConversationStatus.OPEN && ConversationStatus.FINISH == conversation.getStatus())
                || (statusFilter == ConversationStatus.FINISH && ConversationStatus.FINISH != conversation.getStatus())
                || (starFilter != 0 && starFilter != conversation.getStar())) {
            if (hasConversation) {
                conversations.remove(conversation);
                L.d("GroupConListPresenter : will refreshUI ");
                refreshUI(3);
            } else {
                L.d("GroupConListPresenter :hasConversation is  false && requestConversation ");

                // The fresh copy is added only when its status equals statusFilter exactly and its
                // star matches or no star filter is set.
                ConversationManager.getInstance().getConversationByType(ConversationType.GROUP, conversation.getPartnerId(), new ResultCallBack<Conversation>() {
                    @Override
                    public void onResult(StatusCode statusCode, Conversation result, String errorMsg) {

                        if (result == null) {
                            return;
                        }

                        List<Conversation> conversationList = new ArrayList<>();
                        conversationList.add(result);
                        if (statusFilter == result.getStatus() && (starFilter == 0 || starFilter == result.getStar())) {
                            addConversationData(conversationList, false, 3);
                        }
                    }
                });

            }

        } else {
            L.d("GroupConListPresenter : will addConversationData ");
            addConversationData(conversationList, false, 3);
        }
        // For a conversation not previously in the list, whether it was merged or filtered out,
        // contact info is requested, and agent state too once more than one page is counted.
        if (!hasConversation) {
            if (loadedPageCount > 1) {
                loadAgentState(conversation);
            }

            loadContactInfo(conversationList);
        }
    }

    /**
     * Creates the receiver once and registers it on the view's application context when a view is
     * attached.
     */
    @Override
    public void onCreateView() {
        super.onCreateView();
        if (reloadReceiver == null) {
            reloadReceiver = new ReloadConListReceiver(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ctrip.implus.broadcast.reloadconlist");
        IGroupConListView view = this.view;
        if (view != null) {
            // From Android 13 onward, a receiver registered at runtime must state whether it is
            // exported; NOT_EXPORTED limits it to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.view.getAppContext().registerReceiver(reloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            }else{
                this.view.getAppContext().registerReceiver(reloadReceiver, filter);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters with the attached activity's application context, or with the context from
        // ContextHolder when no view is attached. Clearing the field lets the next onCreateView
        // register a new receiver.
        if (reloadReceiver != null) {
            Context appContext = null;
            IGroupConListView view = this.view;
            if (view != null) {
                appContext = this.view.getAttachActivity().getApplicationContext();
            }

            if (appContext == null) {
                appContext = ContextHolder.getContext();
            }

            if (appContext != null) {
                appContext.unregisterReceiver(reloadReceiver);// unregisterReceiver
                reloadReceiver = null;
            }
        }
        super.onDestroyView();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the list becomes visible, group unread counts are cleared through
        // requestConversations, and the connection is marked as in the foreground.
        if (!hidden) {
            requestConversations();
            DorleVioSdk.getService(ConnectionService.class).setForeground(true, null);
        }
    }

    @Override
    public void requestConversations() {
        // Calls clearUnread for group conversations on the service; it does not load the list
        // itself.
        DorleVioSdk.getService(ConversationService.class).clearUnread(ConversationType.GROUP);
    }

    public void loadMoreConversations() {
        // The flag must be set before loading so the page's result callback scrolls to the next
        // unread conversation.
        pendingRefresh = true;
        loadConversations(2);
    }

    @Override
    public void setConversationStar(Conversation conversation, int star) {
        if (conversation == null) {
            return;
        }

        // The star request is started from a background thread, and only a FAILED status gives
        // feedback, a localized short toast.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                DorleVioSdk.getService(ConversationService.class).setConversationTop(conversation, star, new ResultCallBack<Object>() {
                    @Override
                    public void onResult(StatusCode status, Object result, String errorMsg) {
                        if (status == StatusCode.FAILED) {
                            ToastUtils.showShortToast(GroupConListPresenter.this.view.getAppContext(), I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_open_star_failed));
                        }
                    }
                });
            }
        });
    }

    /**
     * Only stores the filters; the list changes on the next load or change event.
     */
    public void setFilters(ConversationStatus statusFilter, int starFilter) {
        this.statusFilter = statusFilter;
        this.starFilter = starFilter;
    }


    @Override
    public void onConversationChanged(List<Conversation> conversations) {
        if (CollectionUtils.isEmpty(conversations)) {
            return;
        }

        final List<Conversation> filterConversations = new ArrayList<>();
        final List<Conversation> unknownConversations = new ArrayList<>();
        for (Conversation c : conversations) {
            if (this.conversations.contains(c) == false) {
                unknownConversations.add(c);
            }

            if ((statusFilter == ConversationStatus.OPEN && ConversationStatus.FINISH == c.getStatus())
                    || (statusFilter == ConversationStatus.FINISH && ConversationStatus.FINISH != c.getStatus())
                    || (starFilter != 0 && starFilter != c.getStar())) {
                GroupConListPresenter.this.conversations.remove(c);
                filterConversations.add(c);
            }
        }
        if (!filterConversations.isEmpty()) {
            conversations.removeAll(filterConversations);
        }
        addConversationData(conversations, false, 3);
        // Contact lookup covers every conversation that was not held before, including those just
        // filtered out.
        loadContactInfo(unknownConversations);
    }
}

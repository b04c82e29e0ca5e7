/*
 * Shows a paged list of conversations that content can be shared into, and sends the content to
 * the conversation picked after a confirmation dialog. The fragment is the view for the presenter
 * from createPresenter. onActivityCreated builds the list and requests the first page, and
 * onLoadMore requests later pages. The presenter answers through refreshUI and
 * loadConversationComplete, and both post their view work to the UI thread. The content is a share
 * model read from the arguments or a copied chat message, depending on which factory built the
 * fragment.
 */
package com.ctrip.dorlevio.kit.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.adapter.ShareListAdapter;
import com.ctrip.implus.kit.contract.ShareListContract;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.model.DorleVioShareModel;
import com.ctrip.implus.kit.presenter.SharePresenter;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.view.widget.RecyclerViewDecoration;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.CustomRecyclerView;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewItemClickListener;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewRefreshListener;
import com.ctrip.implus.kit.view.widget.dialog.DialogCallBackContainer;
import com.ctrip.implus.kit.view.widget.dialog.DialogHandleEvent;
import com.ctrip.implus.kit.view.widget.dialog.DialogManager;
import com.ctrip.implus.kit.view.widget.dialog.DialogModel;
import com.ctrip.dorlevio.kit.view.widget.dialog.DialogType;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import java.util.List;

public class ShareListFragment extends MVPBaseFragment<ShareListContract.ISharePresenter, ShareListContract.IShareView> implements ShareListContract.IShareView, OnRecyclerViewItemClickListener<Conversation>,OnRecyclerViewRefreshListener {


    /**
     * Partner id of the conversation the content comes from, compared with the chosen target in
     * onItemClick. The factories set it directly as a field rather than putting it in the
     * arguments Bundle.
     */
    private String fromPartnerID;

    //数据
    private ShareListAdapter conversationAdapter;

    private CustomRecyclerView recyclerView;
    private static final String EXTRA_SHARE = "extra_share";
    private DorleVioShareModel shareModel;
    /**
     * Only the message factory sets this. With the share-model factory it stays null, and with the
     * message factory shareModel stays null, so the presenter gets one of the two.
     */
    private Message chatMessage;

    /**
     * Puts the share model in the arguments Bundle, where onActivityCreated reads it back, and
     * leaves chatMessage null.
     */
    public static ShareListFragment newInstance(String id, DorleVioShareModel shareModel) {
        Bundle args = new Bundle();
        ShareListFragment fragment = new ShareListFragment();
        args.putParcelable(EXTRA_SHARE, shareModel);
        fragment.setArguments(args);
        fragment.fromPartnerID = id;
        return fragment;
    }


    /**
     * Passes an arguments Bundle without the share key, so shareModel reads back as null. It keeps
     * a copy of the message rather than the caller's instance.
     */
    public static ShareListFragment newInstance(String id, Message chatMessage) {
        Bundle args = new Bundle();
        ShareListFragment fragment = new ShareListFragment();
        fragment.setArguments(args);
        fragment.fromPartnerID = id;
        fragment.chatMessage = Message.copy(chatMessage);
        return fragment;
    }

    @Override
    public ShareListContract.IShareView createView() {
        return this;
    }

    @Override
    public ShareListContract.ISharePresenter createPresenter() {
        return new SharePresenter();
    }

    @Override
    public void dismissSharePage(boolean isAddMessg) {
        // Both paths show the same short toast. If the message was added, the whole host activity
        // finishes, provided it is still attached; otherwise only this fragment is dismissed.
        if(isAddMessg){
            ToastUtils.showShortToast(mView.getAppContext(),"已发送");
            if(getActivity()!=null){
                getActivity().finish();
            }
            return;
        }
            ToastUtils.showShortToast(mView.getAppContext(),"已发送");
       dismissSelf();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dorlevio_fragment_share_list, container, false);
        view.setFitsSystemWindows(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Reading the share model here, after the factory has stored it, means it comes back
            // from the arguments and not from a field.
            shareModel = args.getParcelable(EXTRA_SHARE);
        }
        initToolbar(I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_message), true);
        initLoadingLayout(R.id.ll_share_list_loading);
        recyclerView = (CustomRecyclerView) $(getView(),  R.id.rv_share_list);
        RecyclerViewDecoration itemDecoration = new RecyclerViewDecoration();
        itemDecoration.setSize(1);
        itemDecoration.setColor(0xffdddddd);
        recyclerView.addItemDecoration(itemDecoration);
        //去除change动画
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        conversationAdapter = new ShareListAdapter(R.layout.dorlevio_recycle_item_share,getContext());
        conversationAdapter.setOnRecyclerViewItemClickListener(this);
        conversationAdapter.setOnRecyclerViewRefreshListener(this);
        recyclerView.setAdapter(conversationAdapter);
        // Only downward paging is turned on, which matches the empty onPullRefresh.
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setOnRecyclerViewRefreshListener(this);
        // The loading layout stays up until refreshUI hides it. The first request passes 1, while
        // onLoadMore passes 2.
        showLoadingLayoutLoading();
        mPresenter.loadConversations(1);
    }

    @Override
    public void onItemClick(View view, int position, Conversation data) {
        if (data != null) {

            // Builds a confirm dialog with send and cancel buttons, titled with the send-to text
            // and showing the tapped conversation's title as its body.
            DialogModel.DialogModelBuilder builder = new DialogModel.DialogModelBuilder(DialogType.EXCUTE, "aaa");
            builder.setPostiveText(I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_send)).setNegativeText(I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_cancel));
            builder.setDialogContext(data.getTitle());
            builder.setDialogTitle(I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_send_to)).setBackable(true).setSpaceable(true).setHasTitle(true);
            DialogModel model = builder.creat();
            DialogCallBackContainer callBackContainer = new DialogCallBackContainer();
            callBackContainer.positiveClickCallBack = new DialogHandleEvent() {

                @Override
                public void callBack() {
                    // isSame stays false when no source partner id was given. Otherwise the two
                    // ids are compared ignoring case, so "ab" and "AB" count as the same partner.
                    boolean isSame = false;
                    if(!TextUtils.isEmpty(fromPartnerID)){
                        isSame =fromPartnerID.equalsIgnoreCase(data.getPartnerId());
                    }
                    // The presenter gets the target, whichever of message or share model is
                    // non-null, and whether the target is the source conversation.
                    mPresenter.shareToConversation(data,chatMessage, shareModel,isSame);
                }
            };
            DialogManager.showDialogFragment(getAttachActivity().getSupportFragmentManager(), model, callBackContainer, this, null);
        }
    }

    @Override
    public void onItemLongClick(View view, int position, Conversation data) {
    }

    @Override
    public void onPullRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Requests the next page. The presenter replies through refreshUI and
        // loadConversationComplete.
        mPresenter.loadConversations(2);
    }

    @Override
    public void refreshUI(List<Conversation> data, final int type) {
        // The body is posted to the UI thread, so the presenter may call this from any thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingLayout();
                // Type 3 leaves the has-more flag unchanged. Otherwise more data is allowed only
                // for type 1, so a type 2 reply turns further paging off.
                if (type != 3) {
                    recyclerView.setHasMoreData(type == 1);
                }
                // A null or empty page shows the no-data state, and the adapter is still handed
                // that same value.
                if (data == null || data.size() == 0) {
                    showLoadingLayoutNoData();
                }
                conversationAdapter.updateConversations(data);
            }
        });

    }

    @Override
    public void loadConversationComplete() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each spinner is stopped only if it is running, so a call that follows the first
                // load, shown by the loading layout instead, changes nothing here.
                if (recyclerView.isPullRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if (recyclerView.isLoadMoreing()) {
                    recyclerView.loadMoreComplete();
                }
            }
        });

    }
}

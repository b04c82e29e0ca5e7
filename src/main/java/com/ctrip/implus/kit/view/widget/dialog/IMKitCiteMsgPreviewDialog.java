/*
 * Shows one quoted message in a bottom dialog by handing it to a ChatAdapter as a one-item list,
 * flagged so the adapter knows it is inside this preview. The constructor only stores its inputs.
 * onCreate builds the views, adapter and layout manager, and wires the close button, which logs a
 * trace event and then dismisses. onDetachedFromWindow detaches the adapter and stops any audio
 * that is still playing when the dialog leaves the window.
 */
package com.ctrip.implus.kit.view.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.adapter.ChatAdapter;
import com.ctrip.dorlevio.kit.manager.AudioManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.implus.kit.presenter.Presenter;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.view.widget.IMTextView;
import com.ctrip.implus.kit.view.widget.iconfont.IconFontView;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.logtrace.LogTraceAgent;
import com.ctrip.dorlevio.lib.manager.DorleVioPlayerManager;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.implus.lib.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.ctrip.dorlevio.kit.view.widget.dialog.IMKitBaseBottomDialog;

public class IMKitCiteMsgPreviewDialog extends IMKitBaseBottomDialog {

    private RecyclerView citeList;
    protected LinearLayoutManager layoutManager;
    protected ChatAdapter chatRecyclerAdapter;
    private List<GroupMember> chatMembers;
    private Message citeMessage;

    private IconFontView close;
    private Conversation conversation;
    private Presenter presenter;
    private Message currentMessage;

    public IMKitCiteMsgPreviewDialog(@NonNull Context context, Message citeMsg, 
    Conversation conversation, Message currentMessage,
    List<GroupMember> chatMembers, Presenter presenter) {
        super(context);
        // A null citeMsg returns before any field is set, so conversation, members, presenter and
        // current message are dropped as well.
        if(citeMsg == null)
            return;
        this.chatMembers = chatMembers;
        this.citeMessage = citeMsg;
        this.currentMessage = currentMessage;
        this.citeMessage.setBizType(citeMsg.getBizType());
        this.conversation = conversation;
        this.presenter = presenter;        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imkit_dialog_cite_msg_preiview);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setDimAmount(0.6f);
        citeList = (RecyclerView) findViewById(R.id.cite_list);
        close = (IconFontView) findViewById(R.id.pop_close);
        close.setText(getContext().getResources().getString(R.string.dorlevio_iconfont_close));
        IMTextView title = findViewById(R.id.pop_order_title);
        title.setText(I18NStringManager.getInstance().getI18NString(mContext, R.string.key_im_quote_tips_title));

        View rootView = findViewById(R.id.preview_dialog_root);
        // COMPLEX_UNIT_PX returns its input unchanged, so the minimum height is 40% of the screen
        // height in pixels; for example, a 2000 px screen gives 800.
        rootView.setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 0.4f * DensityUtils.getScreenHeight(), this.getContext().getResources().getDisplayMetrics()));
        

        // The adapter needs conversation and presenter from the constructor, and it is built here
        // rather than there because views only exist after setContentView.
        chatRecyclerAdapter = new ChatAdapter(conversation, presenter);
        chatRecyclerAdapter.setLoadMoreEnabled(false);
        // 特殊标识，来自引用预览弹窗
        chatRecyclerAdapter.setFromCiteDialog(true);
        citeList.setAdapter(chatRecyclerAdapter);

        layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        citeList.setLayoutManager(layoutManager);
        // Removing the item animator means the single message is drawn without insert or change
        // animations.
        citeList.setItemAnimator(null);

        List<Message> messageList = new ArrayList<>();
        messageList.add(citeMessage);

        // A null or empty member list leaves the adapter's members as they were.
        if(CollectionUtils.isNotEmpty(chatMembers)) {
            chatRecyclerAdapter.setMembers(chatMembers);
        }

        // The list always holds exactly one entry, the quoted message, and loading more is
        // switched off above, so nothing else is ever shown.
        chatRecyclerAdapter.setMessages(messageList);

        close.setOnClickListener(view -> {
            // The trace needs IDs from all three objects, so it is skipped if any of them is null,
            // but the dialog is dismissed either way.
            if(citeMessage != null && conversation != null && currentMessage != null){
                Map<String,String> map = new HashMap<>();
                map.put("partnerJid", citeMessage.getPartnerId());
                map.put("bizType", citeMessage.getBizType());
                map.put("sessionId", conversation.getSessionId());
                map.put("quotemsgid", citeMessage.getMessageId());
                map.put("msgid", currentMessage.getMessageId());
                ImLogTrace.addCommonParams(map);
                LogTraceAgent.getInstance().logDevTrace("c_dorlevio_messageaction_quote_pop_close", map);
            }
            dismiss();
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // citeList is only assigned in onCreate, so this is null if the dialog was never created;
        // removing the adapter lets the RecyclerView release its item views.
        if (citeList != null) {
            citeList.setAdapter(null);
        }

        // Audio is stopped only when the player reports that it is playing.
        if(DorleVioPlayerManager.getInstance(mContext.getApplicationContext()).isPlaying()){
            AudioManager2.getInstance().stopAudioPlayback(mContext.getApplicationContext());
        }

    }

    @Override
    public int topMargin() {
        // The top margin is 10% of the screen height, cut to an int; for example, 1920 gives 192.
        return (int) (0.1 * DensityUtils.getScreenHeight());
    }
}

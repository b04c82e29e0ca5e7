/*
 * Shows a recommended travel product inside a chat bubble. setData parses the custom message's
 * JSON content and maps its "ext" object onto an AITravelProds model. When that model has a
 * non-empty product list, the first product goes to a fresh adapter on the RecyclerView; when
 * parsing fails or there are no products, the list is hidden. The divider and the "more" view are
 * hidden in both cases, and a long press offers only delete.
 */
package com.ctrip.dorlevio.kit.adapter.chatholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.kit.adapter.ChatAITravelProdAdapter;
import com.ctrip.dorlevio.kit.manager.ChatMessageManager;
import com.ctrip.implus.kit.model.AITravelProd;
import com.ctrip.implus.kit.model.AITravelProds;
import com.ctrip.dorlevio.kit.view.widget.FixedLinearLayoutManager;
import com.ctrip.dorlevio.kit.view.widget.IMTextView;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.implus.lib.utils.CollectionUtils;

import java.util.Arrays;
import java.util.List;

public class ChatAITravelProdHolder extends BaseMessageHolder<MessageContent> {

    private JSONObject contentJson;

    private JSONObject extJson;

    private String msgAction;

    private AITravelProds travelProds;

    private View prodsLayout;

    private RecyclerView prodList;

    private View prodsDivider;

    private IMTextView moreDetail;

    public ChatAITravelProdHolder(Context context, boolean right) {
        super(context, right);
        prodsLayout = itemView.findViewById(R.id.ai_travel_prod_layout);
        prodList = itemView.findViewById(R.id.prod_list);
        prodsDivider = itemView.findViewById(R.id.prods_divider);
        moreDetail = itemView.findViewById(R.id.prods_more);
        // Registered once here because the layout view lives as long as the holder, unlike the
        // data of each binding.
        prodsLayout.setOnLongClickListener(onPopWindowLongClickListener);
    }


    @Override
    public int contentResId() {
        return right ?
                R.layout.imkit_chat_item_ai_travel_prod_right : R.layout.imkit_chat_item_ai_travel_prod_left;
    }

    @Override
    public List<ChatMessageManager.PopActions> getPopActions() {
        return Arrays.asList(ChatMessageManager.PopActions.DELETE);
    }

    @Override
    public void setData(Message message, MessageContent content, Conversation conversation, List<GroupMember> mGroupMembers) {
        setData(message, (CustomMessage) content, conversation, mGroupMembers);
    }


    public void setData(Message message, CustomMessage content, Conversation conversation, List<GroupMember> mGroupMembers) {
        super.setData(message, content, conversation, mGroupMembers);
        // Reset first so that, if parsing throws for this message, products from a message bound
        // earlier to this recycled holder are not shown again.
        travelProds = null;
        // Any parse or conversion failure, such as content that is not JSON or lacks an "ext"
        // object, is caught and printed, leaving travelProds null.
        try {
            contentJson = JSON.parseObject(content.getContent());
            extJson = contentJson.getJSONObject("ext");
            msgAction = contentJson.getString("action");
            travelProds = JSON.toJavaObject(extJson, AITravelProds.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean hasData = false;
        if (travelProds != null && !CollectionUtils.isEmpty(travelProds.prodList)) {
            hasData = true;
            processProds(travelProds.prodList);
            prodsDivider.setVisibility(View.GONE);
            moreDetail.setVisibility(View.GONE);
        }
        if (!hasData) {
            prodList.setVisibility(View.GONE);
            prodsDivider.setVisibility(View.GONE);
            moreDetail.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a new adapter and layout manager on every binding rather than reusing the previous
     * ones.
     */
    private void processProds(List<AITravelProd> prods) {
        if (CollectionUtils.isEmpty(prods)) {
            return;
        }
        //目前智能客服推荐仅展示第一个商品
        AITravelProd prod = prods.get(0);
        // The list is trimmed in place, so afterwards travelProds.prodList holds only its first
        // item; of three products, just the first stays.
        prods.clear();
        prods.add(prod);
        // Made visible again because an earlier binding without products may have set it to GONE.
        prodList.setVisibility(View.VISIBLE);
        ChatAITravelProdAdapter adapter = new ChatAITravelProdAdapter(mContext);
        prodList.setAdapter(adapter);
        FixedLinearLayoutManager linearLayoutManager = new FixedLinearLayoutManager(mContext);
        prodList.setLayoutManager(linearLayoutManager);
        adapter.setData(prods);
    }


}

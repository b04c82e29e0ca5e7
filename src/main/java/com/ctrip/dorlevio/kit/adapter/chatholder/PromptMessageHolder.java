/*
 * Displays a centered notice built from a custom message's JSON content: the title comes from the
 * top-level "title" and the body from "ext"."content". Both text views are cleared first on every
 * bind, so missing keys leave empty text instead of the previous message's wording. The layout is
 * the same for both sides because the holder does not take a side.
 */
package com.ctrip.dorlevio.kit.adapter.chatholder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PromptMessageHolder extends BaseNoticeMessageHolder<MessageContent> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView tvPromptTitle;
    private TextView tvPromptContent;

    public PromptMessageHolder(Context context) {
        super(context);
        tvPromptTitle = (TextView) FindViewUtils.findView(itemView, R.id.tv_prompt_title);
        tvPromptContent = (TextView) FindViewUtils.findView(itemView, R.id.tv_prompt_content);
    }

    @Override
    public int contentResId() {
        return R.layout.dorlevio_recycle_item_chat_prompt;
    }

    @Override
    public void setData(Message message, MessageContent content, Conversation conversation, List<GroupMember> members) {
        if (PatchProxy.proxy(new Object[]{message, content, conversation, members}, this, changeQuickRedirect, false, 726, new Class[]{Message.class, MessageContent.class, Conversation.class, List.class}).isSupported) {
            return;
        }
        // Narrows the generic content to CustomMessage; any other content type fails here with a
        // ClassCastException.
        setData(message, (CustomMessage) content, conversation, members);
    }

    public void setData(Message message, CustomMessage customMessage, Conversation conversation, List<GroupMember> members) {
        if (PatchProxy.proxy(new Object[]{message, customMessage, conversation, members}, this, changeQuickRedirect, false, 725, new Class[]{Message.class, CustomMessage.class, Conversation.class, List.class}).isSupported) {
            return;
        }

        // This parse has no try/catch, so malformed JSON propagates out of setData; a null result
        // is handled by the checks below.
        JSONObject jsonObject = JSON.parseObject(customMessage.getContent());
        tvPromptTitle.setText("");
        tvPromptContent.setText("");
        if (jsonObject != null && jsonObject.containsKey("title")) {
            String title = jsonObject.getString("title");
            // An empty title leaves the cleared text in place.
            if (!TextUtils.isEmpty(title)) {
                tvPromptTitle.setText(title);
            }
        }

        if (jsonObject != null && jsonObject.containsKey("ext")) {
            JSONObject jsonObjectExt = jsonObject.getJSONObject("ext");
            // "ext" must be a JSON object holding a "content" key; otherwise the body stays blank.
            if (jsonObjectExt != null && jsonObjectExt.containsKey("content")) {
                String content = jsonObjectExt.getString("content");
                tvPromptContent.setText(content);
            }
        }

    }
}

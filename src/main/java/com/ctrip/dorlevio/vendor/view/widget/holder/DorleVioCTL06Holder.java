/*
 * Renders a custom template 06 message bubble. setData parses the message's JSON content and reads
 * the "ext" object, or "extInfo" when "ext" is absent. From it, setData fills the title and
 * description and builds the detail rows through createTextLayout. It also wires an
 * expand/collapse click on the button and makes the content area open a URL that parseJumpUrl
 * picks by message direction. The expanded flag is shared between the click listener and later
 * bindings of the same holder.
 */
package com.ctrip.dorlevio.vendor.view.widget.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.kit.extend.ChatExtendBaseHolder;
import com.ctrip.dorlevio.kit.manager.H5Navigator;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.URLUtils;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.dorlevio.lib.sdkenum.MessageDirection;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.vendor.R;

import java.util.List;

/**
 * CustomTemplate06 自定义消息 holder
 * ctl06
 */
public class DorleVioCTL06Holder extends ChatExtendBaseHolder {

    private Context mContext;
    private TextView tvTitle;
    private TextView tvDesc;
    private LinearLayout llDetail;
    private View divider;
    private LinearLayout llButton;
    private TextView btnText;
    private ImageView btnIcon;
    private LinearLayout llCtl06Content;
    /**
     * Flipped by each button click. setData never resets it, so the state carries over when the
     * holder is bound to another message.
     */
    private boolean expanded;

    public DorleVioCTL06Holder(Context context) {
        // Inflation falls back to ContextHolder's context when the argument is null, but mContext
        // keeps the argument as given. Later inflations and click handlers use mContext.
        super(LayoutInflater.from(context == null ? ContextHolder.getContext() : context).inflate(R.layout.dorlevio_custom_msg_ctl06, null));
        this.mContext = context;
        tvTitle = FindViewUtils.findView(itemView, R.id.tv_title);
        tvDesc = FindViewUtils.findView(itemView, R.id.tv_main_desc);
        llDetail = FindViewUtils.findView(itemView, R.id.ll_content);
        divider = FindViewUtils.findView(itemView, R.id.ctl06_divider);
        // The divider and the button start hidden. Nothing in setData changes their visibility.
        divider.setVisibility(View.GONE);
        llButton = FindViewUtils.findView(itemView, R.id.ctl06_btn);
        llButton.setVisibility(View.GONE);
        btnText = (TextView) FindViewUtils.findView(llButton, R.id.ctl06_txt);
        btnIcon = (ImageView) FindViewUtils.findView(llButton, R.id.ctl06_icon);
        llCtl06Content = FindViewUtils.findView(itemView, R.id.ll_ctl06_content);
        expanded = false;
    }


    /**
     * Returns null when the model is null or when either "title" or "text" is empty, so callers
     * skip such entries. Otherwise it returns a vertical layout: a "title: text" line first, then
     * one child per nested "dataInfoList" entry. Every nesting level below the top is rendered
     * highlighted, and the depth follows the JSON nesting.
     */
    private View createTextLayout(JSONObject model,boolean hightLight) {
        if (model == null) {
            return null;
        }
        String title = model.getString("title");
        String value = model.getString("text");
        JSONArray dataInfoList = model.getJSONArray("dataInfoList");

        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(value)) {
            return null;
        }

        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView mainText = (TextView) LayoutInflater.from(mContext).inflate(R.layout.dorlevio_ctl01_detail_item, null);
        // Highlighted lines get a two-space indent. For example, title "Price" and text "100" give
        // "  Price: 100".
        String title_text = String.format(hightLight ? "  %s: %s" : "%s: %s", title, value);
        mainText.setText(title_text);
        if (hightLight) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(title_text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#2E7BFE"));
            // The span runs from index 2 to title.length() + 2, so only the title is colored. In
            // the example that is indices 2 to 7, "Price", leaving ": 100" in the default color.
            spannableString.setSpan(colorSpan, 2, (title.length() + 2), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mainText.setText(spannableString);
        }
        layout.addView(mainText);

        if (dataInfoList != null && dataInfoList.size() > 0) {
            for (int index = 0; index < dataInfoList.size(); index++) {
                JSONObject item = dataInfoList.getJSONObject(index);
                View child = createTextLayout(item,true);
                if (child != null) {
                    layout.addView(child);
                }
            }
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 2dp top margin separates each row from the one above it.
        params.topMargin = DensityUtils.dp2px(mContext, 2.0f);
        layout.setLayoutParams(params);
        layout.setPadding(0, 0, 0, 0);
        return layout;
    }

    /**
     * Sent messages use "fromJumpUrl" and received ones use "toJumpUrl". A non-empty value not
     * starting with "http" (which also covers "https") is prefixed with URLUtils.getBaseURL(). For
     * example, "/detail" becomes base + "/detail". A null or empty value is returned unchanged.
     */
    private String parseJumpUrl(boolean isFromSend, JSONObject extendInfo) {
        if (extendInfo == null) {
            return null;
        }
        String jumpUrl;
        if (isFromSend) {
            jumpUrl = extendInfo.getString("fromJumpUrl");
        } else {
            jumpUrl = extendInfo.getString("toJumpUrl");
        }
        if (!TextUtils.isEmpty(jumpUrl) && !jumpUrl.startsWith("http")) {
            String baseUrl = URLUtils.getBaseURL();
            jumpUrl = baseUrl + jumpUrl;
        }
        return jumpUrl;
    }

    @Override
    public void setData(Message message, MessageContent messageContent, Conversation conversation, List dataList) {
        super.setData(message, messageContent, conversation, dataList);
        if (!(messageContent instanceof CustomMessage)) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(((CustomMessage) messageContent).getContent());
        JSONObject ext = jsonObject.getJSONObject("ext");

        // If neither key holds an object, the method returns here and the views keep whatever the
        // previous binding left in them.
        if (ext == null) {
            ext = jsonObject.getJSONObject("extInfo");
            if (ext == null) {
                return;
            }
        }
        //标题
        String title = ext.getString("title");
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        //描述
        String desc = ext.getString("desc");
        if (TextUtils.isEmpty(desc)) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(desc);
        }
        //详情
        final JSONArray dataInfoList = ext.getJSONArray("dataInfoList");

        if (dataInfoList != null && dataInfoList.size() > 0) {
            // The holder is reused across messages, so old rows are cleared before new ones are
            // added.
            llDetail.removeAllViews();
            llDetail.setVisibility(View.VISIBLE);
            // The first render adds a row for every entry, whatever the expanded state is.
            for (int index = 0; index < dataInfoList.size(); index++) {
                JSONObject item = dataInfoList.getJSONObject(index);
                if (item == null) {
                    continue;
                }
                View view = createTextLayout(item,false);
                if (view != null) {
                    llDetail.addView(view);
                }
            }
            // The listener captures this message's dataInfoList, so each rebind replaces it with
            // one tied to the new list.
            llButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = !expanded;
                    btnText.setText(expanded ? I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_collapse) : I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_expand));
                    btnIcon.setImageDrawable(ContextCompat.getDrawable(mContext, expanded ? R.drawable.ctl06_up : R.drawable.ctl06_down));

                    // Each click rebuilds the rows from scratch instead of hiding or showing the
                    // existing ones.
                    llDetail.removeAllViews();
                    llDetail.setVisibility(View.VISIBLE);
                    for (int index = 0; index < dataInfoList.size(); index++) {
                        JSONObject item = dataInfoList.getJSONObject(index);
                        if (item == null) {
                            continue;
                        }
                        View view = createTextLayout(item,false);
                        if (view != null) {
                            llDetail.addView(view);
                        }
                        // When collapsed and the list has more than one entry, the loop returns
                        // after the first non-null item. With three items, collapsed shows one row
                        // and expanded shows all three. A single-item list always shows its one
                        // row.
                        if (dataInfoList.size() > 1) {
                            if (!expanded) {
                                return;
                            }
                        }
                    }
                }
            });
        } else {
            // With no details, the whole detail container is hidden instead of left empty.
            llDetail.setVisibility(View.GONE);
        }

        // MessageDirection.SEND selects the sender's URL; any other direction selects the
        // receiver's.
        final String jumpUrl = parseJumpUrl(message.getMessageDirection() == MessageDirection.SEND, ext.getJSONObject("extendInfo"));

        if (!TextUtils.isEmpty(jumpUrl)) {
            llCtl06Content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    H5Navigator.getInstance().openH5Url(mContext, jumpUrl, null);
                }
            });
        } else {
            // Clearing the listener stops a reused holder from opening the URL of a previously
            // bound message.
            llCtl06Content.setOnClickListener(null);
        }
    }
}

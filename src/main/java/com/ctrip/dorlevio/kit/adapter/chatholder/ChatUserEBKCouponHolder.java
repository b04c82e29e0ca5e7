/*
 * Renders a coupon card in a chat bubble from a custom message whose JSON content holds an "ext"
 * object. setData clears the coupon container and sets or hides the card title. It inflates up to
 * four coupon rows through createCoupon and shows a "more" link only when both a detail title and
 * an app URL are present. Each row shows an amount built by setCredit with a smaller currency or
 * suffix, plus conditions, title and description, and opens its own jump URL in an H5 page when
 * tapped. The pop menu offers only delete.
 */
package com.ctrip.dorlevio.kit.adapter.chatholder;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.ChatMessageManager;
import com.ctrip.dorlevio.kit.manager.H5Navigator;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.view.widget.IMTextView;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.implus.lib.utils.ContextHolder;

import java.util.Arrays;
import java.util.List;

public class ChatUserEBKCouponHolder extends BaseMessageHolder<MessageContent> {

    private Context mContext;
    /**
     * Created from the constructor's context and used by createCoupon to inflate each row;
     * createCoupon returns null if it is null.
     */
    private LayoutInflater mInflater;

    private View holderView;
    private TextView tvTitle;
    private TextView recMore;

    private JSONObject contentJson;
    private JSONObject extJson;

    private LinearLayout llCoupons;

    public ChatUserEBKCouponHolder(Context context, boolean right) {
        super(context, right);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        holderView = itemView.findViewById(R.id.ebk_coupon_layout);
        tvTitle = itemView.findViewById(R.id.coupon_title);
        recMore = itemView.findViewById(R.id.rec_more);
        llCoupons = itemView.findViewById(R.id.coupon_list);
        holderView.setOnLongClickListener(onPopWindowLongClickListener);
    }

    @Override
    public int contentResId() {
        return right ? R.layout.imkit_chat_item_ebk_coupon_right : R.layout.imkit_chat_item_ebk_coupon_left;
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
        // Cleared before any early return, so rows from a message bound earlier to this recycled
        // holder never remain.
        llCoupons.removeAllViews();
        if (content == null) {
            return;
        }
        // Empty content, a null parse result or a missing "ext" object all end the binding. A
        // thrown exception is printed and extJson is reset to null so the check below returns.
        try {
            String contentStr = content.getContent();
            if (TextUtils.isEmpty(contentStr)) {
                return;
            }
            contentJson = JSON.parseObject(contentStr);
            if (contentJson == null) {
                return;
            }
            extJson = contentJson.getJSONObject("ext");
        } catch (Exception e) {
            e.printStackTrace();
            extJson = null;
        }
        if (extJson == null) {
            return;
        }
        JSONArray recIds = extJson.getJSONArray("recIDList");
        String title = extJson.getString("cardTitle");
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        JSONArray arrayCoupons = extJson.getJSONArray("promotionList");
        int count = arrayCoupons == null ? 0 : arrayCoupons.size();
        // Rows are capped at four: with six promotions only the first four are added, and with no
        // "promotionList" count is zero and none are.
        for (int i = 0; i < count && i < 4; i++) {
            JSONObject jsonObject = arrayCoupons.getJSONObject(i);
            View coupon = createCoupon(jsonObject, recIds);
            if (coupon != null) {
                llCoupons.addView(coupon);
            }
        }
        String detailTitle = extJson.getString("detailTitle");
        JSONObject detailUrl = extJson.getJSONObject("detailUrl");
        String appUrl = null;
        if (detailUrl != null) {
            appUrl = detailUrl.getString("app");
        }
        // The link needs both values; with a title but no "detailUrl" object, appUrl stays null
        // and the link is hidden.
        if (TextUtils.isEmpty(detailTitle) || TextUtils.isEmpty(appUrl)) {
            recMore.setVisibility(View.GONE);
        } else {
            recMore.setVisibility(View.VISIBLE);
            recMore.setText(detailTitle);
            // Copied to an effectively final local so the lambda can capture it.
            String finalAppUrl = appUrl;
            recMore.setOnClickListener(v -> H5Navigator.getInstance().openH5Url(ContextHolder.getContext(), finalAppUrl, ""));
        }
    }


    private View createCoupon(JSONObject couponJson, JSONArray recIds) {
        if (mInflater == null) {
            return null;
        }
        String credit = couponJson.getString("deductionAmount");
        String condition = couponJson.getString("useCondition");
        String preCondition = couponJson.getString("preCondition");
        String creditTitle = couponJson.getString("promotionTitle");
        String creditSubTitle = couponJson.getString("promotionDesp");
        String currency = couponJson.getString("currency");
        // A missing currency becomes "¥ " and any given currency gets a trailing space, so "USD"
        // becomes "USD ". This keeps the value non-empty for setCredit.
        currency = TextUtils.isEmpty(currency) ? "¥ " : currency + " ";
        String creditContent = couponJson.getString("deductionContent");
        String creditShrinkContent = couponJson.getString("deductionShrink");
        couponJson.getString("promotionId");
        // Without a "jumpUrl" object appUrl stays an empty string, and that is what the row's
        // click passes to the navigator.
        JSONObject jumpUrl = couponJson.getJSONObject("jumpUrl");
        String appUrl = "";
        if (jumpUrl != null) {
            appUrl = jumpUrl.getString("app");
        }
        View couponView = mInflater.inflate(R.layout.imkit_chat_item_ebk_coupon, null);
        // Each row is full width and 75dp tall, with an 8dp gap above it, converted to pixels for
        // the layout params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(75));
        params.topMargin = DensityUtils.dp2px(8);
        couponView.setLayoutParams(params);


        IMTextView tCredit = couponView.findViewById(R.id.coupon_credit);
        // A 0.85 line spacing multiplier draws the amount's lines tighter than normal.
        tCredit.setLineSpacing(0, 0.85F);

        IMTextView tPreCondition = couponView.findViewById(R.id.pre_condition);

        IMTextView tCondition = couponView.findViewById(R.id.coupon_condition);

        IMTextView tCreditTitle = couponView.findViewById(R.id.coupon_credit_title);

        IMTextView tCreditSubTitle = couponView.findViewById(R.id.coupon_credit_desc);


        setCredit(tCredit, currency, credit, creditContent, creditShrinkContent);
        setText(tCondition, condition, true);
        setText(tPreCondition, preCondition, true);
        tCreditTitle.setText(creditTitle);
        tCreditSubTitle.setText(creditSubTitle);

        String finalAppUrl = appUrl;
        couponView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Navigator.getInstance().openH5Url(mContext, finalAppUrl, "");
            }
        });
        return couponView;
    }


    /**
     * Prefers the preformatted creditContent and builds text from currency and credit only when
     * that is empty; when both are empty the view stays blank. Either path uses 24dp text, lowered
     * to 22dp for longer amounts.
     */
    private void setCredit(IMTextView tCredit, String currency, String credit, String creditContent, String creditContentShrink) {
        if (tCredit == null) {
            return;
        }
        tCredit.setText("");
        if (!TextUtils.isEmpty(creditContent)) {
            int fontSize = 24;
            SpannableString creditSpan = new SpannableString(creditContent);
            // The first occurrence of the shrink part is drawn at 12dp. The font drops to 22dp
            // when four or more characters lie outside it: "1000 off" with shrink " off" leaves 4
            // and gets 22dp, while "200 off" leaves 3 and keeps 24dp.
            if (!TextUtils.isEmpty(creditContentShrink) && creditContent.contains(creditContentShrink)) {
                int index = creditContent.indexOf(creditContentShrink);
                creditSpan.setSpan(
                        new AbsoluteSizeSpan(
                                DensityUtils.dp2px(mContext, 12)), index, index + creditContentShrink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (creditContent.length() - creditContentShrink.length() >= 4) {
                    fontSize = 22;
                }
            }
            tCredit.setText(creditSpan);
            tCredit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        } else if (!TextUtils.isEmpty(credit)) {
            int fontSize = 24;
            boolean isCurrencyEmpty = TextUtils.isEmpty(currency);
            if (!isCurrencyEmpty) {
                // Length is measured before the currency is prepended: "1000" gives 22dp while
                // "500" keeps 24dp.
                if (credit.length() >= 4) {
                    fontSize = 22;
                }
                credit = currency + credit;
            }
            SpannableString creditSpan = new SpannableString(credit);
            if (!isCurrencyEmpty) {
                // Shrinks just the currency prefix, so "¥ 1000" draws its first two characters at
                // 12dp.
                creditSpan.setSpan(
                        new AbsoluteSizeSpan(
                                DensityUtils.dp2px(mContext, 12)), 0, currency.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tCredit.setText(creditSpan);
            tCredit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        }
    }


    /**
     * When visible is true, the view is hidden for empty text and shown otherwise; returns false
     * only for a null view.
     */
    public boolean setText(TextView textView, String text, boolean visible) {
        if (textView == null) {
            return false;
        }

        textView.setText(text);
        if (visible) {
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        return true;
    }


}

/*
 * Renders a custom chat message as a product card: each bind parses the message's JSON "ext"
 * object into a LivestreamProductInfo and fills the image, title, tags, price and struck-through
 * price from it. If parsing fails or "ext" is absent, the whole card is hidden instead of being
 * filled. A tap opens the product's appJumpUrl through H5Navigator, read from whatever product the
 * holder was last bound to. The left or right layout is chosen by the message side.
 */
package com.ctrip.dorlevio.kit.adapter.chatholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.ChatMessageManager;
import com.ctrip.dorlevio.kit.manager.H5Navigator;
import com.ctrip.implus.kit.model.LivestreamProductInfo;
import com.ctrip.dorlevio.kit.utils.IMImageLoaderUtil;
import com.ctrip.dorlevio.kit.view.widget.DorleVioFlexBoxLayout;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.google.android.flexbox.FlexboxLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class LivestreamProductMessageHolder extends BaseMessageHolder<MessageContent> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LivestreamProductMessageHolder(Context context, boolean isRight) {
        super(context, isRight);
        // Field initializers have already run before this line, so tvPriceDel is bound; the
        // strike-through is set once for the holder's lifetime rather than on each bind.
        tvPriceDel.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private final View vHolder = itemView.findViewById(R.id.prod_layout);
    private final ImageView ivProd = (ImageView) itemView.findViewById(R.id.prod_img);
    private final DorleVioFlexBoxLayout flbTags = (DorleVioFlexBoxLayout) itemView.findViewById(R.id.prod_tags);
    private final TextView tvTitle = (TextView) itemView.findViewById(R.id.prod_title);
    private final TextView tvPrice = (TextView) itemView.findViewById(R.id.prod_price);
    private final TextView tvPriceDel = (TextView) itemView.findViewById(R.id.prod_price_del);

    /**
     * Holds the product from the latest bind; the click listener reads this field at tap time
     * instead of capturing a copy.
     */
    private LivestreamProductInfo productInfo;

    @Override
    public int contentResId() {
        return right ? R.layout.dorlevio_recycle_item_chat_product_right : R.layout.dorlevio_recycle_item_chat_product_left;
    }

    @Override
    public void setData(Message message, MessageContent content, Conversation conversation, List<GroupMember> members) {
        if (PatchProxy.proxy(new Object[]{message, content, conversation, members}, this, changeQuickRedirect, false, 707, new Class[]{Message.class, MessageContent.class, Conversation.class, List.class}).isSupported)
            return;

        setData(message, (CustomMessage) content, conversation, members);
    }

    public void setData(Message message, CustomMessage messageContent, Conversation conversation, List<GroupMember> members){
        if (PatchProxy.proxy(new Object[]{message, messageContent, conversation, members}, this, changeQuickRedirect, false, 706, new Class[]{Message.class, CustomMessage.class, Conversation.class, List.class}).isSupported)
            return;

        super.setData(message,messageContent,conversation,members);
        if(messageContent == null)
            return;

        // Cleared before parsing so a failed parse is detected below rather than reusing the
        // previous message's product.
        productInfo = null;
        try {
            JSONObject json = JSON.parseObject(messageContent.getContent());
            // The "ext" object is re-serialized and mapped onto LivestreamProductInfo. A missing
            // "ext" makes toString throw, which is caught, so productInfo stays null.
            productInfo = JSON.parseObject(json.getJSONObject("ext").toString(), LivestreamProductInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no product, the card is hidden as a whole; its child views keep stale content but
        // are not visible.
        if(productInfo == null) {
            vHolder.setVisibility(View.GONE);
            return;
        }
        vHolder.setVisibility(View.VISIBLE);

        vHolder.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 708, new Class[]{View.class}).isSupported) {
                return;
            }
            H5Navigator.getInstance().openH5Url(mContext, productInfo.appJumpUrl, "");
        });

        tvTitle.setText(productInfo.productTitle);

        // Only a null price hides the view; an empty string still shows an empty price view.
        if(productInfo.getPrice() == null){
            tvPrice.setVisibility(View.GONE);
        }
        else{
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText(productInfo.getPrice());
        }

        // Tags are rebuilt from scratch on each bind after removing the previous children. Empty
        // or null entries are skipped, so ["a", "", null, "b"] yields two tag views.
        if (productInfo.tags != null && !productInfo.tags.isEmpty()) {
            flbTags.removeAllViews();
            flbTags.setVisibility(View.VISIBLE);
            flbTags.setMaxLines(2);
            for (String tag : productInfo.tags) {
                if (TextUtils.isEmpty(tag))
                    continue;

                TextView textView = new TextView(mContext);
                textView.setTextColor(Color.parseColor("#0086F6"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                textView.setText(tag);
                textView.setSingleLine();
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT);
                // A flex shrink of 0 keeps each tag at its full text width instead of letting the
                // flex line squeeze it.
                layoutParams.setFlexShrink(0);
                textView.setLayoutParams(layoutParams);

                flbTags.addView(textView);
            }
            flbTags.setMaxLines(1);
        }
        else{
            // A null or empty tag list hides the row without removing old children, which stay
            // hidden until the next non-empty list rebuilds them.
            flbTags.setVisibility(View.GONE);
        }

        // Set on every bind regardless of value, unlike the regular price, which is hidden when
        // null.
        tvPriceDel.setText(productInfo.getDelPrice());

        IMImageLoaderUtil.displayImage(productInfo.productImg, ivProd, R.drawable.dorlevio_image_default);
    }

    private static ProductListener listener;

    public interface ProductListener {
    }

    public static void setOnClickListener(ProductListener productListener) {
    }

    @Override
    public List<ChatMessageManager.PopActions> getPopActions() {
        return null;
    }
}

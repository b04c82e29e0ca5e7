/*
 * Renders a custom chat message as an order card. Each bind parses the JSON content's "ext" object
 * into an OrderInfo and fills the title, price, status, business type, order ID, and either a
 * product image with a piece count or a plain date line. The holder itself is the card's click
 * listener. A card tap posts an OrderMessageClickEvent with the parsed order and the message side,
 * then defers to the base onClick. Long presses go to the base pop window, which gets no actions
 * from this holder.
 */
package com.ctrip.dorlevio.kit.adapter.chatholder;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.kit.events.OrderMessageClickEvent;
import com.ctrip.dorlevio.kit.manager.ChatMessageManager;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.IMImageLoaderUtil;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.OrderInfo;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderMessageHolder extends BaseMessageHolder<MessageContent> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View orderCard;
    private TextView orderTitle;
    private TextView orderPrice;
    private TextView orderDate;
    private TextView orderID;
    private TextView orderStatus;
    private TextView orderTypeBU;
    private ImageView orderImg;
    private ImageView orderTypeImg;
    /**
     * Parsed on each bind and sent with the click event; after a JSON error it is null, so a later
     * tap posts an event with no order.
     */
    private OrderInfo orderDetail;
    /**
     * True when the order has a product image URL; it decides whether the second line shows a
     * piece count or the order date.
     */
    private boolean needOrderImg = false;
    private CustomMessage messageContent;


    public OrderMessageHolder(Context context, boolean isRight) {
        super(context, isRight);

        orderCard = itemView.findViewById(R.id.order_layout);
        // Clicks on the card are routed through this holder's onClick, which tells the card apart
        // from other views.
        orderCard.setOnClickListener(this);
        orderCard.setOnLongClickListener(onPopWindowLongClickListener);
        orderTitle = (TextView) itemView.findViewById(R.id.order_title);
        orderDate = (TextView) itemView.findViewById(R.id.order_date);
        orderPrice = (TextView) itemView.findViewById(R.id.order_price);
        orderStatus = (TextView) itemView.findViewById(R.id.order_status);
        orderTypeBU = (TextView) itemView.findViewById(R.id.order_type_bu);
        orderID = (TextView) itemView.findViewById(R.id.order_id);
        orderImg = (ImageView) itemView.findViewById(R.id.order_img);
        orderTypeImg = (ImageView) itemView.findViewById(R.id.order_type_img);
    }


    /**
     *
     * @return The chat layout resource ID
     */
    @Override
    public int contentResId() {
        return right ? R.layout.dorlevio_recycle_item_chat_order_right : R.layout.dorlevio_recycle_item_chat_order_left;
    }

    @Override
    public List<ChatMessageManager.PopActions> getPopActions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 723, new Class[0]);
        if (result.isSupported) {
            return (List<ChatMessageManager.PopActions>) result.result;
        }

        // An empty list, so this holder contributes no pop-window actions.
        return Arrays.asList();
    }


    @Override
    public void onClick(View view) {

        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 722, new Class[]{View.class}).isSupported) {
            return;
        }

        // Only the order card posts the event; every click, card or not, then reaches the base
        // implementation.
        if (view != null) {
            if (view.equals(orderCard)) {
                EventBusManager2.post2(new OrderMessageClickEvent(orderDetail, right));
            }
        }
        super.onClick(view);
    }




    @Override
    public void setData(Message message, MessageContent content, Conversation conversation, List<GroupMember> members) {
        if (PatchProxy.proxy(new Object[]{message, content, conversation, members}, this, changeQuickRedirect, false, 724, new Class[]{Message.class, MessageContent.class, Conversation.class, List.class}).isSupported) {
            return;
        }
        // Narrows the generic content to CustomMessage; any other content type fails here with a
        // ClassCastException.
        setData(message, (CustomMessage) content, conversation, members);
    }

    public void setData(Message message, CustomMessage customMessage, Conversation conversation, List<GroupMember> members) {
        if (PatchProxy.proxy(new Object[]{message, customMessage, conversation, members}, this, changeQuickRedirect, false, 721, new Class[]{Message.class, CustomMessage.class, Conversation.class, List.class}).isSupported) {
            return;
        }

        super.setData(message, customMessage, conversation, members);

        // Stored before the null check, so a null bind also clears the previously kept content.
        messageContent = customMessage;
        if (messageContent == null) {
            return;
        }

        String mJsonStr = messageContent.getContent();
        try {
            // optJSONObject gives null when "ext" is missing or not an object. Malformed JSON
            // raises JSONException instead, which blanks every text view, hides the image and
            // leaves the order null.
            orderDetail = OrderInfo.parseJson(new JSONObject(mJsonStr).optJSONObject("ext"));
        } catch (JSONException e) {
            e.printStackTrace();
            orderDetail = null;
            orderTitle.setText("");
            orderDate.setText("");
            orderPrice.setText("");
            orderID.setText("");
            orderStatus.setText("");
            orderTypeBU.setText("");
            orderImg.setVisibility(View.GONE);
            return;
        }

        // A null order returns without touching the views, so they keep their previous content.
        if (orderDetail == null) {
            return;
        }
        needOrderImg = !TextUtils.isEmpty(orderDetail.getOrderProductImgUrl());

        orderTitle.setText(orderDetail.getOrderTitle());

        // Currency and price are joined as plain strings, e.g. "CNY" and "128" give "CNY128".
        SpannableString orderPriceStr = new SpannableString(orderDetail.getOrderCurrency() + orderDetail.getOrderPrice());

        if (needOrderImg) {
            orderImg.setVisibility(View.VISIBLE);
            IMImageLoaderUtil.displayImage(orderDetail.getOrderProductImgUrl(), orderImg, R.drawable.dorlevio_image_default);
            // With a product image, the second line shows the localized total-pieces template
            // formatted with the product count instead of the date.
            orderDate.setText(String.format(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_total_piece), orderDetail.getOrderProductNum()));
        } else {
            orderImg.setVisibility(View.GONE);
            // Literal "<br />" markers become newlines so the TextView breaks lines there, e.g.
            // "A<br />B" shows on two lines.
            orderDate.setText(orderDetail.getOrderDate().replace("<br />", "\n"));
        }
        // The business type name gets the localized "order" word appended to it.
        orderTypeBU.setText(orderDetail.getOrderBizTypeCN() + I18NStringManager.getInstance().getI18NString(mContext, R.string.key_dorlevio_order));
        orderID.setText(orderDetail.getOrderID());
        orderPrice.setText(orderPriceStr);
        orderStatus.setText(orderDetail.getOrderStatus());

    }


}

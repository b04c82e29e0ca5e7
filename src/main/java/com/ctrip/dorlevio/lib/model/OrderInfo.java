/*
 * Holds the display fields of an order card, all as strings apart from the jump session JSON.
 * parseJson builds one from a JSONObject with fixed keys. The display date carries a localized
 * label, taken from the use date when present and from the expiry date otherwise.
 */
package com.ctrip.dorlevio.lib.model;

import android.text.TextUtils;

import app.chat2.I18nStringResolver;

import com.ctrip.dorlevio.lib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class OrderInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String orderID;
    private String orderTitle;
    private String orderCurrency;
    private String orderProductImgUrl;
    private String orderPrice;
    private String orderDescription;
    private String orderProductNum;
    private String orderJumpUrl;
    /**
     * When filled by parseJson this is display text (a label followed by the date), not a bare
     * date.
     */
    private String orderDate;
    private String orderStatus;

    /**
     * Starts as "1", and parseJson never changes it.
     */
    private String orderType = "1";
    private String orderBizTypeCN;

    private JSONObject jumpSession;

    public JSONObject getJumpSession() {
        return jumpSession;
    }

    public void setJumpSession(JSONObject jumpSession) {
        this.jumpSession = jumpSession;
    }

    public String getOrderBizTypeCN() {
        return orderBizTypeCN;
    }

    public void setOrderBizTypeCN(String orderBizTypeCN) {
        this.orderBizTypeCN = orderBizTypeCN;
    }

    public String getOrderCurrency() {
        return orderCurrency;
    }

    public void setOrderCurrency(String orderCurrency) {
        this.orderCurrency = orderCurrency;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderDescription() {
        return orderDescription;
    }

    public void setOrderDescription(String orderDescription) {
        this.orderDescription = orderDescription;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderJumpUrl() {
        return orderJumpUrl;
    }

    public void setOrderJumpUrl(String orderJumpUrl) {
        this.orderJumpUrl = orderJumpUrl;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderProductImgUrl() {
        return orderProductImgUrl;
    }

    public void setOrderProductImgUrl(String orderProductImgUrl) {
        this.orderProductImgUrl = orderProductImgUrl;
    }

    public String getOrderProductNum() {
        return orderProductNum;
    }

    public void setOrderProductNum(String orderProductNum) {
        this.orderProductNum = orderProductNum;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Returns null for a null argument. optString gives "" for a missing key, so any absent field
     * ends up as an empty string rather than null.
     */
    public static OrderInfo parseJson(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 5352, new Class[]{JSONObject.class});
        if (proxyResult.isSupported) {
            return (OrderInfo) proxyResult.result;
        }
        if (jsonObject == null) {
            return null;
        }
        OrderInfo order = new OrderInfo();
        order.setOrderID(jsonObject.optString("orderId"));
        order.setOrderTitle(jsonObject.optString("title"));
        order.setOrderCurrency(jsonObject.optString("currency"));
        order.setOrderPrice(jsonObject.optString("price"));
        // The use date wins when present. For example, useDate "D" becomes the localized use-date
        // label followed by "D".
        String date = jsonObject.optString("useDate");
        order.setOrderDate(TextUtils.isEmpty(date) ? "" : I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_use_date) + date);
        // The expiry date is read only when no use date was found. If both are missing, the date
        // stays "".
        if (TextUtils.isEmpty(order.getOrderDate())) {
            date = jsonObject.optString("expireDate");
            order.setOrderDate(TextUtils.isEmpty(date) ? "" : I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_expir_date) + date);
        }
        // Reads the key "discription" as spelled; a payload using any other key leaves the
        // description empty.
        order.setOrderDescription(jsonObject.optString("discription"));
        order.setOrderProductNum(jsonObject.optString("productNum"));
        order.setOrderProductImgUrl(jsonObject.optString("productUrl"));
        order.setOrderStatus(jsonObject.optString("status"));
        order.setOrderBizTypeCN(jsonObject.optString("bizTypeCN"));
        order.setOrderJumpUrl(jsonObject.optString("jumpUrl"));
        // optJSONObject returns null when the key is missing or not an object, so jumpSession can
        // be null even while every string field holds "".
        order.setJumpSession(jsonObject.optJSONObject("jumpSession"));
        return order;
    }
}

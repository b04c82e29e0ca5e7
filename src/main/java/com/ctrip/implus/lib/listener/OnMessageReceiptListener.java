package com.ctrip.implus.lib.listener;

public interface OnMessageReceiptListener {
    void onMessageReceipt(String conversationId, String messageId, long timestamp);
}

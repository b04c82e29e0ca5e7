// Stand-in for the maker's com.ctrip.implus.lib.listener.OnMessageReceiptListener (not in the first commit), written by this project.
package com.ctrip.implus.lib.listener;

public interface OnMessageReceiptListener {
    void onMessageReceipt(String conversationId, String messageId, long timestamp);
}

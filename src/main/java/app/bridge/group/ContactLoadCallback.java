/*
 * Carries the paging arguments and JS callback of a conversation-list request across a contact
 * lookup: once ContactService answers, it reads the conversation list again with the same
 * timestamp, limit, type, status and star. It hands a new ConversationListCallback a reference to
 * itself, and that callback sends the reply.
 */
package app.bridge.group;

import app.chat.DorleVioSdk;
import app.chat.ConversationService;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Contact;
import com.ctrip.dorlevio.lib.sdkenum.ConversationStatus;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;

import app.bridge.core.JsCallback;

import java.util.List;

class ContactLoadCallback implements ResultCallBack<List<Contact>> {
    final ConversationBridge outer;
    final long timestamp;
    final int limit;
    final ConversationType convType;
    final ConversationStatus status;
    final int star;
    final JsCallback callback;
    final String methodName;

    ContactLoadCallback(ConversationBridge outer, long timestamp, int limit, ConversationType convType,
                        ConversationStatus status, int star, JsCallback callback, String methodName) {
        this.outer = outer;
        this.timestamp = timestamp;
        this.limit = limit;
        this.convType = convType;
        this.status = status;
        this.star = star;
        this.callback = callback;
        this.methodName = methodName;
    }

    @Override
    public void onResult(StatusCode statusCode, List<Contact> data, String message) {
        onContactsLoaded(statusCode, data, message);
    }

    /**
     * The contact list, status code and message are not inspected. The list is re-read in every
     * case, so even a failed contact lookup ends in a list reply rather than a contact error.
     */
    public void onContactsLoaded(StatusCode statusCode, List<Contact> contacts, String errorMessage) {
        DorleVioSdk.getService(ConversationService.class).getConversationList(
                timestamp, limit, convType, status, star, new ConversationListCallback(this));
    }
}

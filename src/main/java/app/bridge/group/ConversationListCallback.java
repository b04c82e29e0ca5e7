/*
 * Sends the final reply of the contact-then-list chain. It receives the re-read conversation list,
 * maps it with ImModelMapper, and answers the JS callback held by the ContactLoadCallback that
 * created it. That request's methodName serves as the result tag.
 */
package app.bridge.group;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Conversation;

import app.bridge.core.BridgeResult;
import x0.ImModelMapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ConversationListCallback implements ResultCallBack<List<Conversation>> {
    /**
     * outer supplies both the callback and the tag. When its callback is null the list is still
     * read but no reply goes out, and a null SDK message falls back to methodName followed by "
     * failed".
     */
    final ContactLoadCallback outer;

    ConversationListCallback(ContactLoadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(StatusCode statusCode, List<Conversation> data, String message) {
        onConversationsLoaded(statusCode, data, message);
    }

    /**
     * A failed read is reported as an error with the SDK message. On success a null list is sent
     * as an empty one.
     */
    public void onConversationsLoaded(StatusCode statusCode, List<Conversation> conversations, String errorMessage) {
        if (outer.callback == null) {
            return;
        }
        if (statusCode != StatusCode.SUCCESS) {
            String msg = errorMessage != null ? errorMessage : outer.methodName + " failed";
            outer.callback.invoke(BridgeResult.error(outer.methodName, msg), Collections.emptyMap());
            return;
        }
        List<Conversation> safe = conversations != null ? conversations : Collections.<Conversation>emptyList();
        Map<String, Object> ret = new HashMap<>();
        ret.put("list", ImModelMapper.conversationsToMaps(safe));
        outer.callback.invoke(BridgeResult.success(outer.methodName), ret);
    }
}

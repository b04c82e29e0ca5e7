// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.utils.IMLibUtil (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.utils;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import ctrip.android.imlib.nodb.sdk.db.entity.Message;
import ctrip.android.imlib.nodb.sdk.model.IMMessage;

/** Small rules shared by the IM stores and managers. */
public class IMLibUtil {

    /** Conversation biz types that are kept out of the local conversation list. */
    public static final Set<String> noInsertBizTypes = new CopyOnWriteArraySet<>();

    /** An id from the server or a local id is usable when it is neither empty nor "0". */
    public static boolean effectiveID(String id) {
        return !TextUtils.isEmpty(id) && !"0".equals(id.trim()) && !"null".equalsIgnoreCase(id.trim());
    }

    /** Time that orders a message: the server's received time, else the time it was sent. */
    public static long messageTimeStamp(IMMessage message) {
        if (message == null) {
            return 0;
        }
        return message.getReceivedTime() > 0 ? message.getReceivedTime() : message.getSentTime();
    }

    public static long messageTimeStamp(ctrip.android.imlib.sdk.model.IMMessage message) {
        if (message == null) {
            return 0;
        }
        return message.getReceivedTime() > 0 ? message.getReceivedTime() : message.getSentTime();
    }

    public static long messageTimeStamp(Message message) {
        return message == null || message.getTimestamp() == null ? 0 : message.getTimestamp();
    }

    /** A SOA answer succeeded when its ResponseStatus.Ack is "Success". */
    public static boolean isSoaAckSuccess(String responseBody) {
        if (TextUtils.isEmpty(responseBody)) {
            return false;
        }
        try {
            JSONObject status = new JSONObject(responseBody).optJSONObject("ResponseStatus");
            return status != null && "Success".equalsIgnoreCase(status.optString("Ack"));
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean noNeedInsertCov(String bizType) {
        return bizType != null && noInsertBizTypes.contains(bizType);
    }
}

// Stand-in for the maker's ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI (not in the first commit), written by this project.
package ctrip.android.imlib.sdk.implus.ai;

import ctrip.android.imlib.nodb.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;

/** Sending a message to a conversation with a robot over HTTP. */
public class RobotMessageAPI {

    public static class RobotMessageRequest extends IMHttpRequest {
        public String partnerJid;
        public String msgType;
        public String msgBody;
        public String localId;
        public String bizType;
        public String threadId;

        @Override
        public String url() {
            return IMUrlConfig.getSendHttpMessageUrl();
        }
    }

    public static class RobotMessageResponse extends IMHttpResponse {
        public Status status;
        public String msgId;
        public long msgCreateTime;
        public String sessionId;
    }

    /** code 0 is sent, 3 is sent before (a repeat). */
    public static class Status {
        public int code;
        public String msg;
    }
}

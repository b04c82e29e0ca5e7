/*
 * Request and response for listing third-party bindings. The request sends five fixed type
 * strings. These match the field names of GetQunarBindModel and the strings UnbinderQunaerSender
 * maps display names to. Keeping the three in step lets each type's entry be read back by name.
 */
package ctrip.android.login.network.serverapi;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;

public class GetBindInfoApi {

    public static class GetQunarBindRequest extends BaseHTTPRequest {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Adding a type here needs a matching field in GetQunarBindModel, or its value has no
         * place to land.
         */
        private String[] thirdPartTypes = {"qunar_both",
                "wechat_union",
                "qq",
                "sina",
                "baidu"};

        @Override
        public String getPath() {

            return "12300/getBindThirdPartList.json";
        }
    }

    public static class GetQunarBindResponse extends BaseHTTPResponse {
        public int returnCode;
        public String message;
        public GetQunarBindModel thirdPartList;
    }

    public static class GetQunarBindModel {
        public String qunar_both;
        public String wechat_union;
        public String qq;
        public String sina;
        public String baidu;
    }
}

// Stands in for the maker's Flipper plugin SDK (ctrip.flipper.format; not served): the request and
// response records that the network dev tools show.
package ctrip.flipper.format;

import java.util.List;

public class CTNetworkReporter {

    public static class Header {
        public final String name;
        public final String value;

        public Header(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public static class RequestInfo {
        public String requestId;
        public String type;
        public String serverCode;
        public long timeStamp;
        public List<Header> headers;
        public String method;
        public String uri;
        public byte[] body;
    }

    public static class ResponseInfo {
        public String requestId;
        public String type;
        public String serverCode;
        public long timeStamp;
        public int statusCode;
        public List<Header> headers;
        public String extInfo;
        public String gatewayTime;
        public byte[] body;
    }
}

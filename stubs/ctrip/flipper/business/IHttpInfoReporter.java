// Stands in for the maker's Flipper plugin SDK (ctrip.flipper.business; not served): a dev-tool
// plugin that receives the app's HTTP traffic.
package ctrip.flipper.business;

import ctrip.flipper.format.CTNetworkReporter;

public interface IHttpInfoReporter {
    void reportHttpRequest(CTNetworkReporter.RequestInfo requestInfo);

    void reportHttpRequestImmediately(CTNetworkReporter.RequestInfo requestInfo);

    void reportHttpResponse(CTNetworkReporter.ResponseInfo responseInfo);
}

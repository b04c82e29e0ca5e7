// Stands in for the maker's Flipper app-console SDK (ctrip.flipper.appconsole; not served): one HTTP
// exchange as the in-app console lists it.
package ctrip.flipper.appconsole;

import org.json.JSONArray;

import ctrip.flipper.format.CTNetworkReporter;

public class NetworkClientData {
    public String requestID;
    public CTNetworkReporter.RequestInfo requestClientData;
    public JSONArray requestHeaders;
    public String requestBody;
    public CTNetworkReporter.ResponseInfo responseClientData;
    public JSONArray responseHeaders;
    public String responseBody;
}

// Stand-in for the B-login library's constants (ctrip.android.ctbloginlib.constants, not in the first
// commit): the gateway prefix of each environment, followed by "<service code>/<method>". The hosts are
// the example gateway's; CtripHTTPClientV2.resolveUrl points /restapi/soa2/ calls at the local gateway.
package ctrip.android.ctbloginlib.constants;

public class BLoginConstant {
    public static final String FAT_GATEWAY_PREFIX_PATH = "http://gateway.test-a.example/restapi/soa2/";
    public static final String UAT_GATEWAY_PREFIX_PATH = "http://gateway.test-b.example/restapi/soa2/";
    public static final String PRO_GATEWAY_PREFIX_PATH = "https://gateway.example/restapi/soa2/";
}

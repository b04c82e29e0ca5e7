package gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ctrip.android.ctbloginlib.network.CheckSession;
import ctrip.android.ctbloginlib.network.ResultModel;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The gateway stand-in reached through the app's own HTTP client (CTHTTPClient, gateway.base
 * setting). CheckSession is the app's own model; the SM* login models (SMDoBestLogin, SMDynLogin,
 * SMTokenLogin …) do not build yet on this branch, so their bodies are sent in the same JSON shape.
 * Order: the bind step (explicit "cookie: bticket=" header) runs before authToken stores its
 * Set-Cookie in CtripHTTPClientV2's shared cookie jar, because OkHttp then replaces an explicit
 * Cookie header with the jar's cookies for the host.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GatewayServerTest {
    private GatewayServer server;
    private String uid;

    /** The reply envelope of the SM* requests (same fields as SMDoBestLogin.SMLoginResponse). */
    public static class SMResponse {
        public int returnCode;
        public String message;
        public String requestId;
        public String result;
    }

    @Before
    public void setUp() throws Exception {
        server = new GatewayServer();
        System.setProperty("gateway.base", "http://127.0.0.1:" + server.start(0));
        uid = server.addAccount("vbk_zhang", "Passw0rd!", "13800138000", "zhang@mail.test");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("gateway.base");
    }

    private static Map<String, Object> accountHead(String token) {
        Map<String, Object> head = new HashMap<>();
        head.put("Platform", "app");
        head.put("SliderVersion", "2.2");
        head.put("Token", token);
        return head;
    }

    /** SMDoBestLogin.SMLoginRequest(token, loginAccount, verifyCode) as JSON. */
    private static Map<String, Object> smLogin(String account, String password) {
        Map<String, Object> data = new HashMap<>();
        data.put("loginType", 1);
        data.put("loginAccount", account);
        data.put("verifyCode", password);
        Map<String, Object> body = new HashMap<>();
        body.put("AccountHead", accountHead(slideToken()));
        body.put("Data", data);
        return body;
    }

    /** The one-use token of a passed captcha risk check, which SMLogin needs (as CheckLogin gets it). */
    private static String slideToken() {
        try {
            String reply = java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(
                            java.net.URI.create(System.getProperty("gateway.base") + "/restapi/infosec/captcha/v4/risk_inspect_app"))
                    .POST(java.net.http.HttpRequest.BodyPublishers.ofString("{\"appid\":\"100008493\",\"business_site\":\"bbz_supplylogin_m\",\"sign\":\"s\"}")).build(),
                    java.net.http.HttpResponse.BodyHandlers.ofString()).body();
            return JSON.parseObject(JSON.parseObject(reply).getString("result")).getString("token");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static <T> CTHTTPResponse<T> send(String path, Object body, Class<T> cls, Map<String, String> headers) throws Exception {
        CTHTTPRequest<T> request = CTHTTPRequest.buildHTTPRequest(path, body, cls).setCallbackToMainThread(false);
        if (headers != null) request.httpHeaders(headers);
        CountDownLatch done = new CountDownLatch(1);
        Object[] out = new Object[1];
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<T>() {
            public void onResponse(CTHTTPResponse<T> response) { out[0] = response; done.countDown(); }

            public void onError(CTHTTPError<? extends CTHTTPRequest> error) { out[0] = error; done.countDown(); }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        if (out[0] instanceof CTHTTPError) throw ((CTHTTPError<?>) out[0]).exception;
        @SuppressWarnings("unchecked") CTHTTPResponse<T> r = (CTHTTPResponse<T>) out[0];
        return r;
    }

    private static ResultModel sm(String path, Object body) throws Exception {
        SMResponse r = send(path, body, SMResponse.class, null).responseBean;
        assertEquals(0, r.returnCode);
        return JSON.parseObject(r.result, ResultModel.class);
    }

    @Test
    public void b_loginThenAccountInfoWithTicketThenLogout() throws Exception {
        ResultModel wrong = sm("16505/SMLogin", smLogin("vbk_zhang", "bad-password"));
        assertEquals(301, wrong.returnCode);
        assertEquals("用户名或密码不正确", wrong.message);
        assertNull(wrong.bticket);

        ResultModel ok = sm("16505/SMLogin", smLogin("vbk_zhang", "Passw0rd!"));
        assertEquals(0, ok.returnCode);
        assertEquals(uid, ok.buid);
        assertNotNull(ok.bticket);

        // the app's own CheckSession model
        CheckSession.CheckSessionResponse session = send(new CheckSession.CheckSessionRequest(ok.bticket).getPath(),
                new CheckSession.CheckSessionRequest(ok.bticket), CheckSession.CheckSessionResponse.class, null).responseBean;
        assertEquals(0, session.resultCode);

        // VbkBLoginAuthToken.SendV2: the stored account comes back for the ticket
        Map<String, Object> auth = new HashMap<>();
        auth.put("clientType", "android");
        auth.put("tokenType", "bticket");
        auth.put("token", ok.bticket);
        CTHTTPResponse<JSONObject> info = send("12405/authToken?subEnv=fat67", auth, JSONObject.class, null);
        assertEquals("vbk_zhang", info.responseBean.getJSONObject("sessionInfo").getString("account"));
        assertEquals("13800138000", info.responseBean.getJSONObject("sessionInfo").getString("mobile"));
        List<String> cookies = info.headers.get("Set-Cookie");
        assertTrue(cookies.get(0).startsWith("Package.Vendor.H5Interface.Token=" + ok.bticket));

        // LogoutSM: head.auth = ticket; the ticket is then refused
        Map<String, Object> head = new HashMap<>();
        head.put("auth", ok.bticket);
        Map<String, Object> logout = new HashMap<>();
        logout.put("head", head);
        logout.put("reason", "USER_SELF");
        assertEquals(0, send("24862/logout", logout, JSONObject.class, null).responseBean.getIntValue("returnCode"));
        assertEquals(1, send("16397/json/checkSession", new CheckSession.CheckSessionRequest(ok.bticket),
                CheckSession.CheckSessionResponse.class, null).responseBean.resultCode);
        try {
            send("12405/authToken", auth, JSONObject.class, null);
            throw new AssertionError("expired ticket accepted");
        } catch (ctrip.android.httpv2.CTHTTPException e) {
            assertEquals(-107, e.errorCode);
            assertTrue(e.getMessage().contains("登录已失效"));
        }
    }

    @Test
    public void a_smsCodeLoginAndBindEmail() throws Exception {
        // SMDynLogin.SMSendDynLoginPhoneCodeRequest, then CheckPhoneCodeRequest, then SMTokenLogin
        Map<String, Object> send = new HashMap<>();
        send.put("AccountHead", accountHead("slide"));
        send.put("messageCode", "S200093");
        send.put("countryCode", "86");
        send.put("mobilePhone", "13900000000");
        assertEquals(3, sm("11448/SMSendDynLoginPhoneCode", send).returnCode);    // not registered
        send.put("mobilePhone", "13800138000");
        assertEquals(0, sm("11448/SMSendDynLoginPhoneCode", send).returnCode);
        String code = server.lastCode("13800138000");
        assertEquals(6, code.length());

        Map<String, Object> check = new HashMap<>(send);
        check.put("code", code.equals("000000") ? "111111" : "000000");
        assertEquals(4, sm("11448/checkPhoneCode", check).returnCode);          // wrong code
        check.put("code", code);
        ResultModel checked = sm("11448/checkPhoneCode", check);
        assertEquals(0, checked.returnCode);
        assertEquals(4, sm("11448/checkPhoneCode", check).returnCode);          // used once only

        Map<String, Object> tokenLogin = new HashMap<>();
        tokenLogin.put("AccountHead", accountHead(null));
        tokenLogin.put("token", checked.token);
        ResultModel login = sm("16505/SMTokenLogin", tokenLogin);
        assertEquals(uid, login.buid);
        assertEquals(1, sm("16505/SMTokenLogin", tokenLogin).returnCode);       // token spent

        // bind a new email: SMSendEmailCode, checkEmailCode, SMChangeEmail with the bticket cookie
        Map<String, Object> mail = new HashMap<>();
        mail.put("email", "new@mail.test");
        mail.put("messageCode", "E40010008");
        assertEquals(0, sm("11448/SMSendEmailCode", mail).returnCode);
        mail.put("code", server.lastCode("new@mail.test"));
        String token = sm("11448/checkEmailCode", mail).token;
        Map<String, Object> change = new HashMap<>();
        change.put("token", token);
        change.put("operateType", "1");
        Map<String, String> cookie = new HashMap<>();
        cookie.put("cookie", "bticket=" + login.bticket);
        SMResponse changed = send("16328/SMChangeEmail", change, SMResponse.class, cookie).responseBean;
        assertEquals(0, changed.returnCode);
        assertFalse(sm("16505/SMLogin", smLogin("new@mail.test", "Passw0rd!")).bticket.isEmpty());
    }

    /** login.lib (AccountPwdFragment): AccountPwdLoginSM body, then AccountModifyPasswordSM with the reply's token. */
    @Test
    public void c_libPwdLoginAndModifyPassword() throws Exception {
        Map<String, Object> authInfo = new HashMap<>();
        authInfo.put("loginName", "vbk_zhang");
        authInfo.put("password", "nope");
        Map<String, Object> body = new HashMap<>();
        body.put("accessCode", "VBKAPPAUTEHNTICATE");
        body.put("authenticateInfo", authInfo);
        JSONObject wrong = send("22160/pwdLogin", body, JSONObject.class, null).responseBean;
        assertEquals("Success", wrong.getJSONObject("ResponseStatus").getString("Ack"));
        assertEquals(301, wrong.getIntValue("returnCode"));
        assertEquals("用户名或密码不正确", wrong.getString("message"));

        authInfo.put("password", "Passw0rd!");
        JSONObject ok = send("22160/pwdLogin", body, JSONObject.class, null).responseBean;
        assertEquals(uid, ok.getString("uid"));
        assertEquals("13800138000", ok.getJSONObject("userInfo").getString("bindedMobilePart"));

        Map<String, Object> modify = new HashMap<>();
        modify.put("modifyType", "1");
        modify.put("newPassword", "N3wPassword");
        modify.put("token", ok.getString("token"));
        JSONObject modified = send("24861/modifyPassword", modify, JSONObject.class, null).responseBean;
        assertEquals(0, modified.getIntValue("returnCode"));
        assertFalse(server.login().isTicketValid(ok.getString("ticket")));
        assertTrue(server.login().isTicketValid(modified.getString("ticket")));
        assertEquals(301, sm("16505/SMLogin", smLogin("vbk_zhang", "Passw0rd!")).returnCode);
        assertEquals(0, sm("16505/SMLogin", smLogin("vbk_zhang", "N3wPassword")).returnCode);
    }
}

// Stand-in for the maker's third-party login services behind the gateway: WeChat sign-in of the account
// SDK (22160/wechatThirdPartLogin) and of the business login (22160/thirdpartlogin), and binding a WeChat
// user to an account by its password (22160/pwdLogin with strategyCode PWDLOGIN_BINDWECHAT).
// Real state: the one-use authorization codes WeChat hands the app (wechatAuthorize plays the WeChat app's
// "allow" for a WeChat user), the WeChat users bound to accounts, and the one-use tokens of unbound WeChat
// users that a bind spends. Sign-ins are sessions of LoginService (its tickets).
package gateway;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LoginFlowsService {
    private final LoginService login;
    private final Map<String, String> wechatCodes = new HashMap<>();  // authorization code -> WeChat openid
    private final Map<String, String> wechatUsers = new HashMap<>();  // openid -> uid
    private final Map<String, String> bindTokens = new HashMap<>();   // token of an unbound WeChat user -> openid

    LoginFlowsService(LoginService login) {
        this.login = login;
    }

    void register(GatewayServer s) {
        s.register("22160/wechatThirdPartLogin", (b, ex) -> wechatLogin(code(b)));
        s.register("22160/thirdpartlogin", (b, ex) -> wechatLogin(code(b)));
        GatewayServer.Endpoint pwdLogin = s.endpoint("22160/pwdLogin");
        s.register("22160/pwdLogin", (b, ex) -> "PWDLOGIN_BINDWECHAT".equalsIgnoreCase(b.getString("strategyCode"))
                ? bindByPassword(b, ex, pwdLogin) : pwdLogin.handle(b, ex));
    }

    /** The WeChat app's answer when its user allows the sign-in: a one-use code for the app (what SendAuth.Resp.code carries). */
    public synchronized String wechatAuthorize(String openId) {
        String code = UUID.randomUUID().toString().replace("-", "");
        wechatCodes.put(code, openId);
        return code;
    }

    /** Seeds a WeChat user bound to an account (as an earlier bind leaves it). */
    public synchronized void bindWechat(String openId, String uid) {
        wechatUsers.put(openId, uid);
    }

    /** Whether the WeChat user is bound to the account. */
    public synchronized boolean isWechatBound(String openId, String uid) {
        return uid != null && uid.equals(wechatUsers.get(openId));
    }

    private static String code(JSONObject b) {
        JSONObject auth = b.getJSONObject("authenticateInfo");
        return auth == null ? null : auth.getString("code");
    }

    /** A bound WeChat user signs in; an unbound one gets 30005 and a one-use token to bind with; a spent or unknown code 401. */
    private synchronized JSONObject wechatLogin(String code) {
        String openId = code == null ? null : wechatCodes.remove(code);
        if (openId == null) return status(401, "微信授权已失效，请重试");
        JSONObject session = login.libSession(wechatUsers.get(openId));
        if (session != null) return session;
        String token = UUID.randomUUID().toString();
        bindTokens.put(token, openId);
        JSONObject out = status(30005, "请绑定账号");
        out.put("context", Map.of("token", token));
        return out;
    }

    /** Signs in by name and password as 22160/pwdLogin does; on success binds the token's WeChat user to that account. */
    private JSONObject bindByPassword(JSONObject b, com.sun.net.httpserver.HttpExchange ex, GatewayServer.Endpoint pwdLogin) {
        JSONObject auth = b.getJSONObject("authenticateInfo");
        String token = auth == null ? null : auth.getString("thirdtoken");
        synchronized (this) {
            if (token == null || !bindTokens.containsKey(token)) return status(402, "绑定凭证无效或已使用");
        }
        JSONObject out = pwdLogin.handle(b, ex);
        String uid = out.getString("uid");
        if (out.getIntValue("returnCode") == 0 && uid != null) {
            synchronized (this) {
                String openId = bindTokens.remove(token);
                if (openId != null) wechatUsers.put(openId, uid);
            }
        }
        return out;
    }

    private static JSONObject status(int code, String message) {
        JSONObject out = GatewayServer.success();
        out.put("returnCode", code);
        out.put("message", message);
        JSONObject status = new JSONObject();
        status.put("returnCode", code);
        status.put("message", message);
        out.put("resultStatus", status);
        return out;
    }
}

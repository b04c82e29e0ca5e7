// Stand-in for the maker's third-party login services behind the gateway: WeChat sign-in of the account
// SDK (22160/wechatThirdPartLogin) and of the business login (22160/thirdpartlogin), and binding a WeChat
// user to an account by its password (22160/pwdLogin with strategyCode PWDLOGIN_BINDWECHAT).
// Real state: the one-use authorization codes WeChat hands the app (wechatAuthorize plays the WeChat app's
// "allow" for a WeChat user), the WeChat users bound to accounts, and the one-use tokens of unbound WeChat
// users that a bind spends. Sign-ins are sessions of LoginService (its tickets).
// Member reset password (CtripGetPasswordFragment): a code to the phone after the slider check
// (11448/sendMessageByPhone), its check (11448/checkPhoneCode, message code S200007, member reply shape),
// the phone's account (13191/getUidByMobileToken), the new password (12715/modifyUserPassword) and the
// sign-in that spends the checked phone's token (12559/loginByToken).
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
                ? bindByPassword(b) : pwdLogin.handle(b, ex));
        s.register("11448/sendMessageByPhone", (b, ex) -> login.captcha.check(part(b, "AccountHead").getString("Token"))
                ? flat(login.smSend(part(b, "Data").getString("mobilePhone"), false)) : status(303, "请先完成滑块验证"));
        GatewayServer.Endpoint checkCode = s.endpoint("11448/checkPhoneCode");
        s.register("11448/checkPhoneCode", (b, ex) -> {
            if (!"S200007".equals(b.getString("messageCode"))) return checkCode.handle(b, ex);
            JSONObject out = flat(checkCode.handle(b, ex)); // the member screen's reply; a wrong code is its 302
            return out.getIntValue("returnCode") == 0 ? out : status(302, "验证码错误或已过期");
        });
        s.register("13191/getUidByMobileToken", (b, ex) -> uidOfPhone(b.getString("token")));
        s.register("12715/modifyUserPassword", (b, ex) -> resetPassword(part(b, "Data").getString("code"), part(b, "Data").getString("newPassword")));
        s.register("12559/loginByToken", (b, ex) -> {
            LoginService.Account a = phoneAccount(b.getString("certificateCode"), true);
            return a == null ? status(401, "登录凭证无效或已使用") : login.memberLogin(a.userName, a.password);
        });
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
    private JSONObject bindByPassword(JSONObject b) {
        JSONObject auth = b.getJSONObject("authenticateInfo");
        String token = auth == null ? null : auth.getString("thirdtoken");
        synchronized (this) {
            if (token == null || !bindTokens.containsKey(token)) return status(402, "绑定凭证无效或已使用");
        }
        JSONObject out = login.libPwdLogin(auth);
        String uid = out.getString("uid");
        if (out.getIntValue("returnCode") == 0 && uid != null) {
            synchronized (this) {
                String openId = bindTokens.remove(token);
                if (openId != null) wechatUsers.put(openId, uid);
            }
        }
        return out;
    }

    private static JSONObject part(JSONObject b, String key) {
        JSONObject o = b.getJSONObject(key);
        return o == null ? new JSONObject() : o;
    }

    /** An SM-family reply with its ResultModel (returnCode, message, token) also at the top, as the member screens read it. */
    private static JSONObject flat(JSONObject sm) {
        sm.putAll(com.alibaba.fastjson.JSON.parseObject(sm.getString("result")));
        return sm;
    }

    /** The account of the phone a checked code's token proves, or null. */
    private LoginService.Account phoneAccount(String token, boolean spend) {
        String[] t = login.token(token, spend);
        return t == null || !"mobile".equals(t[0]) ? null : login.find(t[1]);
    }

    /** uid of the checked phone's account; none for a phone no account has; 401 for an unknown token. */
    private JSONObject uidOfPhone(String token) {
        String[] t = login.token(token, false);
        if (t == null || !"mobile".equals(t[0])) return status(401, "验证凭证无效");
        LoginService.Account a = login.find(t[1]);
        JSONObject out = status(0, "");
        if (a != null) out.put("uid", a.uid);
        return out;
    }

    /** Sets the new password (8-20 characters, no spaces: 202) of the checked phone's account (204 when none). */
    private JSONObject resetPassword(String token, String password) {
        LoginService.Account a = phoneAccount(token, false);
        if (a == null) return status(204, "账号不存在");
        if (password == null || password.length() < 8 || password.length() > 20 || password.contains(" ")) return status(202, "新密码格式错误");
        synchronized (login) {
            a.password = password;
        }
        return status(0, "");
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

// Stand-in for the maker's business-login and session services behind the gateway (16505 SMLogin
// family, 11448/114482/114483 codes, 16328/163281 bind and reset, 17174 login by C ticket,
// 16397 checkSession, 12405 authToken, 12559 member login (by password or SMS code) and 11464 its pending tasks, 22160/24863/24861 login.lib login, codes and new password, 24862 logout).
// SMLogin / newLoginCtrip / pwdLogin need the one-use token of a passed slider inspection (LoginCaptchaService).
// Real state: accounts seeded with addAccount, tickets issued at login and checked later, SMS and
// email codes generated, kept and checked once, tokens proving a checked phone/email spent once
// (a login token only when checked for the login scene S200093; a bind check's token binds, never signs in).
// Reply shapes are those the app parses: the SM family wraps a ResultModel JSON string in "result"
// (business failures inside it: returnCode + message); login.lib replies are LoginUserInfoModel /
// LoginResultStatus with ResponseStatus.Ack "Success".
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LoginService {
    static final long CODE_TTL_MS = 5 * 60 * 1000;

    static class Account {
        String uid, userName, password, countryCode = "86", mobile, email;
        int partyId;
    }

    private final Map<String, Account> accounts = new HashMap<>();   // uid -> account
    private final Map<String, String> tickets = new HashMap<>();     // ticket -> uid
    private final Map<String, String[]> codes = new HashMap<>();     // mobile/email -> {code, expiry}
    private final Map<String, String> outbox = new HashMap<>();      // mobile/email -> last code sent
    private final Map<String, String[]> tokens = new HashMap<>();    // token -> {"mobile"|"email"|"reset"|"login", value}
    private final SecureRandom random = new SecureRandom();
    public final LoginCaptchaService captcha = new LoginCaptchaService();

    void register(GatewayServer s) {
        captcha.register(s);
        new LoginCountryCodeService().register(s);
        s.register("16505/SMLogin", (b, ex) -> captcha.check(sub(b, "AccountHead").getString("Token"))
                ? pwdLogin(sub(b, "Data").getString("loginAccount"), sub(b, "Data").getString("verifyCode"))
                : sm(inner(303, "请先完成滑块验证")));
        s.register("12559/newLoginCtrip", (b, ex) -> captcha.check(sub(b, "AccountHead").getString("Token"))
                ? memberLogin(sub(b, "Data").getString("loginName"), sub(b, "Data").getString("certificateCode"))
                : member(303, "请先完成滑块验证"));
        s.register("12559/mobileQuickLogin", (b, ex) -> quickLogin(sub(b, "Data").getString("mobile"), sub(b, "Data").getString("certificateCode")));
        s.register("11464/getMemberTaskByUID", (b, ex) -> memberTask(uidOfTicket(sub(b, "head").getString("auth"))));
        s.register("16505/SMTokenLogin", (b, ex) -> tokenLogin(b.getString("token")));
        s.register("16505/SMGetAccountInfo", (b, ex) -> accountInfo(sub(b, "Data").getString("account")));
        s.register("16505/SMGetAccountInfoByMobile", (b, ex) -> accountInfo(sub(b, "Data").getString("mobilephone")));
        s.register("11448/SMSendDynLoginPhoneCode", (b, ex) -> smSend(b.getString("mobilePhone"), "S200093".equals(b.getString("messageCode"))));
        s.register("114483/SMSendPhoneCode", (b, ex) -> smSend(b.getString("mobilePhone"), false));
        s.register("114482/sendMessageByPhone", (b, ex) -> smSend(sub(b, "Data").getString("mobilePhone"), false));
        s.register("11448/SMSendEmailCode", (b, ex) -> smSend(b.getString("email"), false));
        s.register("11448/checkPhoneCode", (b, ex) -> checkCode("mobile", b.getString("countryCode"), b.getString("mobilePhone"), b.getString("code"), b.getString("messageCode")));
        s.register("11448/checkEmailCode", (b, ex) -> checkCode("email", null, b.getString("email"), b.getString("code"), b.getString("sceneCode")));
        s.register("16328/SMCheckMobileCodeForRP", (b, ex) -> checkForReset(sub(b, "Data").getString("mobilePhone"), sub(b, "Data")));
        s.register("16328/SMCheckEmailCodeForRP", (b, ex) -> checkForReset(sub(b, "Data").getString("email"), sub(b, "Data")));
        s.register("163281/SMResetPassword", (b, ex) -> resetPassword(sub(b, "Data").getString("token"), sub(b, "Data").getString("newPassword")));
        s.register("16328/SMChangeMobilePhone", (b, ex) -> bind(GatewayServer.cookie(ex, "bticket"), b.getString("token"), "mobile"));
        s.register("16328/SMChangeEmail", (b, ex) -> bind(GatewayServer.cookie(ex, "bticket"), b.getString("token"), "email"));
        s.register("17174/SMLoginByCticket", (b, ex) -> loginByTicket(GatewayServer.cookie(ex, "cticket")));
        s.register("16397/checkSession", (b, ex) -> checkSession(b.getString("token")));
        s.register("12405/authToken", this::authToken);
        s.register("22160/pwdLogin", (b, ex) -> captcha.check(sub(b, "frontRiskInfo").getString("token"))
                ? libPwdLogin(sub(b, "authenticateInfo")) : libLogin(sm(inner(303, "请先完成滑块验证"))));
        s.register("22160/verifyCodeLogin", (b, ex) -> libVerifyCodeLogin(sub(b, "authenticateInfo")));
        s.register("24863/sendVerifyCodeByMobilePhone", (b, ex) -> libStatus(smSend(b.getString("mobilePhone"), "LOGIN".equalsIgnoreCase(b.getString("scene")))));
        s.register("24863/sendVerifyCodeByEmail", (b, ex) -> libStatus(smSend(b.getString("email"), false)));
        s.register("24861/modifyPassword", (b, ex) -> libLogin(modifyPassword(b.getString("token"), b.getString("newPassword"))));
        s.register("24862/logout", (b, ex) -> logout(sub(b, "head").getString("auth")));
    }

    // ---- API for tests and the start command ----

    public synchronized String addAccount(String userName, String password, String mobile, String email) {
        if (userName == null || userName.isEmpty() || find(userName) != null) throw new IllegalArgumentException("account exists or empty: " + userName);
        Account a = new Account();
        a.uid = "B" + (100000 + accounts.size() + 1);
        a.partyId = 1000 + accounts.size() + 1;
        a.userName = userName;
        a.password = password;
        a.mobile = mobile;
        a.email = email;
        accounts.put(a.uid, a);
        return a.uid;
    }

    /** Signs an account in as the login screen does; returns its ticket (null for a wrong name or password). */
    public synchronized String login(String userName, String password) {
        Account a = find(userName);
        return a == null || password == null || !password.equals(a.password) ? null : issueTicket(a);
    }

    public synchronized String lastCode(String mobileOrEmail) {
        return outbox.get(mobileOrEmail);
    }

    public synchronized boolean isTicketValid(String ticket) {
        return ticket != null && tickets.containsKey(ticket);
    }

    /** The uid of the account a ticket was issued to, or null. */
    public synchronized String uidOfTicket(String ticket) {
        return ticket == null ? null : tickets.get(ticket);
    }

    /** A new session of the account in the login.lib reply shape (sign-ins of LoginFlowsService); null for an unknown uid. */
    synchronized JSONObject libSession(String uid) {
        Account a = uid == null ? null : accounts.get(uid);
        return a == null ? null : libLogin(sm(session(a, issueTicket(a))));
    }

    // ---- rules ----

    synchronized Account find(String loginAccount) {
        if (loginAccount == null || loginAccount.isEmpty()) return null;
        for (Account a : accounts.values()) if (loginAccount.equals(a.userName)) return a;
        for (Account a : accounts.values()) if (loginAccount.equals(a.mobile) || loginAccount.equalsIgnoreCase(String.valueOf(a.email))) return a;
        return null;
    }

    private String issueTicket(Account a) {
        String t = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        tickets.put(t, a.uid);
        return t;
    }

    private String issueToken(String... proof) { // kind, value[, scene]
        String t = UUID.randomUUID().toString();
        tokens.put(t, proof);
        return t;
    }

    /** What a token proves ({kind, value, …}), or null; spend uses it up. */
    synchronized String[] token(String token, boolean spend) {
        return token == null ? null : spend ? tokens.remove(token) : tokens.get(token);
    }

    private String[] spendToken(String token) {
        return token == null ? null : tokens.remove(token);
    }

    /** SMLogin and pwdLogin: 301 wrong name or password; 501 right password but no mobile bound (ticket issued, bind next). */
    private synchronized JSONObject pwdLogin(String loginAccount, String password) {
        Account a = find(loginAccount);
        if (a == null || password == null || !password.equals(a.password)) return sm(inner(301, "用户名或密码不正确"));
        JSONObject r = session(a, issueTicket(a));
        if (a.mobile == null || a.mobile.isEmpty()) {
            r.put("returnCode", 501);
            r.put("message", "请绑定手机号");
        }
        return sm(r);
    }

    /** 12559/newLoginCtrip (member login, LoginUserInfoModel shape): 402 unknown account, 405 wrong password. */
    synchronized JSONObject memberLogin(String loginName, String password) {
        Account a = find(loginName);
        if (a == null) return member(402, "账号不存在");
        if (password == null || !password.equals(a.password)) return member(405, "用户名或密码不正确");
        JSONObject out = member(0, "");
        out.put("ticket", issueTicket(a));
        out.put("uid", a.uid);
        out.put("duid", a.uid);
        JSONObject user = new JSONObject();
        user.put("userName", a.userName);
        user.put("bindedPhone", a.mobile);
        user.put("bindedEmail", a.email);
        out.put("userInfo", user);
        return out;
    }

    /** 12559/mobileQuickLogin: the code sent to the phone ("countryCode-mobile") signs its account in as newLoginCtrip does; 405 a wrong code. */
    private synchronized JSONObject quickLogin(String data, String code) {
        String mobile = data == null ? null : data.substring(data.indexOf('-') + 1);
        if (!codeMatches(mobile, code)) return member(405, "验证码错误");
        Account a = find(mobile);
        return a == null ? member(402, "账号不存在") : memberLogin(a.userName, a.password);
    }

    /** 11464/getMemberTaskByUID: no pending task (change password …) for a known member (found by the head's auth ticket). */
    private synchronized JSONObject memberTask(String uid) {
        JSONObject out = GatewayServer.success();
        boolean known = uid != null && accounts.containsKey(uid);
        out.put("returnCode", known ? 0 : 1);
        out.put("message", known ? "" : "用户不存在");
        out.put("taskType", "");
        return out;
    }

    private static JSONObject member(int code, String message) {
        JSONObject out = GatewayServer.success();
        out.put("returnCode", code);
        out.put("message", message);
        out.put("resultStatus", inner(code, message));
        return out;
    }

    private synchronized JSONObject tokenLogin(String token) {
        Account a = accountOfToken(token == null ? null : tokens.get(token)); // spent only when it signs someone in
        if (a != null) spendToken(token);
        return sm(a == null ? inner(1, "登录凭证无效或已使用") : session(a, issueTicket(a)));
    }

    private Account accountOfToken(String[] t) {
        if (t == null) return null;
        if ("login".equals(t[0])) return accounts.get(t[1]);
        return ("mobile".equals(t[0]) || "email".equals(t[0])) && "S200093".equals(t[2]) ? find(t[1]) : null;
    }

    private synchronized JSONObject loginByTicket(String cticket) {
        Account a = cticket == null ? null : accounts.get(tickets.get(cticket));
        if (a == null) return smOuter(1, "ticket无效");
        return sm(session(a, issueTicket(a)));
    }

    private synchronized JSONObject accountInfo(String account) {
        Account a = find(account);
        if (a == null) return sm(inner(1, "账号不存在"));
        JSONObject r = inner(0, "");
        r.put("buid", a.uid);
        r.put("accountName", a.userName);
        r.put("bindMobilePhone", a.mobile);
        r.put("countryCode", a.countryCode);
        r.put("bindEmail", a.email);
        JSONArray phones = new JSONArray();
        if (a.mobile != null) {
            JSONObject p = new JSONObject();
            p.put("countryCode", a.countryCode);
            p.put("phoneNumber", a.mobile);
            phones.add(p);
        }
        r.put("securityPhones", phones);
        return sm(r);
    }

    /** Generates a 6-digit code for the phone/email (5 minutes, one use); a login code needs a registered phone. */
    synchronized JSONObject smSend(String dest, boolean mustBeRegistered) {
        if (dest == null || dest.isEmpty()) return sm(inner(2, "手机号或邮箱不能为空"));
        if (mustBeRegistered && find(dest) == null) return sm(inner(3, "该手机号未注册"));
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(dest, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_TTL_MS)});
        outbox.put(dest, code);
        return sm(inner(0, "发送成功"));
    }

    synchronized boolean codeMatches(String dest, String code) {
        String[] c = dest == null ? null : codes.get(dest);
        if (c == null || code == null || !c[0].equals(code) || System.currentTimeMillis() > Long.parseLong(c[1])) return false;
        codes.remove(dest);
        return true;
    }

    /** checkPhoneCode / checkEmailCode: a right code gives a one-use token proving the phone/email for the request's scene. */
    private synchronized JSONObject checkCode(String kind, String countryCode, String dest, String code, String scene) {
        if (!codeMatches(dest, code)) return sm(inner(4, "验证码错误或已过期"));
        JSONObject r = inner(0, "");
        String token = issueToken(kind, dest, scene);
        r.put("token", token);
        if (countryCode != null) r.put("countryCode", countryCode);
        return sm(r);
    }

    /** Reset password: the code must match and the phone/email must be the account's own. */
    private synchronized JSONObject checkForReset(String dest, JSONObject data) {
        Account a = find(data.getString("loginAccount"));
        if (a == null || dest == null || !(dest.equals(a.mobile) || dest.equalsIgnoreCase(String.valueOf(a.email)))) return sm(inner(1, "账号与手机号或邮箱不匹配"));
        if (!codeMatches(dest, data.getString("verifyCode"))) return sm(inner(4, "验证码错误或已过期"));
        JSONObject r = inner(0, "");
        r.put("token", issueToken("reset", a.uid));
        return sm(r);
    }

    /** Sets the new password, ends the account's sessions and gives a token for SMTokenLogin. */
    private synchronized JSONObject resetPassword(String token, String newPassword) {
        String[] t = tokens.get(token);
        if (t == null || !"reset".equals(t[0])) return sm(inner(1, "重置凭证无效"));
        if (newPassword == null || newPassword.length() < 6) return sm(inner(2, "密码至少6位"));
        tokens.remove(token);
        Account a = accounts.get(t[1]);
        a.password = newPassword;
        tickets.values().removeIf(a.uid::equals);
        JSONObject r = inner(0, "密码修改成功");
        r.put("token", issueToken("login", a.uid));
        return sm(r);
    }

    /** 24861/modifyPassword: the token of a login reply (or a reset token) sets a new password and logs in again. */
    private synchronized JSONObject modifyPassword(String token, String newPassword) {
        String[] t = tokens.get(token);
        Account a = t != null && ("login".equals(t[0]) || "reset".equals(t[0])) ? accounts.get(t[1]) : null;
        if (a == null) return sm(inner(1, "凭证无效或已使用"));
        if (newPassword == null || newPassword.length() < 6) return sm(inner(2, "密码至少6位"));
        tokens.remove(token);
        a.password = newPassword;
        tickets.values().removeIf(a.uid::equals);
        return sm(session(a, issueTicket(a)));
    }

    /** SMChangeMobilePhone / SMChangeEmail: bticket cookie of the account + token of a checked phone/email. */
    private synchronized JSONObject bind(String bticket, String token, String kind) {
        Account a = bticket == null ? null : accounts.get(tickets.get(bticket));
        if (a == null) return smOuter(1, "登录已失效，请重新登录");
        String[] t = tokens.get(token);
        if (t == null || !kind.equals(t[0])) return smOuter(2, "验证凭证无效");
        Account owner = find(t[1]);
        if (owner != null && owner != a) return smOuter(3, "已被其他账号绑定");
        tokens.remove(token);
        if ("mobile".equals(kind)) a.mobile = t[1];
        else a.email = t[1];
        return smOuter(0, "绑定成功");
    }

    private synchronized JSONObject checkSession(String ticket) {
        JSONObject out = GatewayServer.success();
        boolean ok = isTicketValid(ticket);
        out.put("resultCode", ok ? 0 : 1);
        out.put("resultMsg", ok ? "" : "登录已失效");
        return out;
    }

    /** 12405/authToken: the account behind a bticket (BVbkAuthData), with the H5 token cookie; else Ack Failure. */
    private synchronized JSONObject authToken(JSONObject b, HttpExchange ex) {
        String ticket = b.getString("token");
        Account a = isTicketValid(ticket) ? accounts.get(tickets.get(ticket)) : null;
        if (a == null) return GatewayServer.failure("登录已失效，请重新登录");
        JSONObject info = new JSONObject();
        info.put("partyId", String.valueOf(a.partyId));
        info.put("uid", a.uid);
        info.put("buid", a.uid);
        info.put("account", a.userName);
        info.put("name", a.userName);
        info.put("mobile", a.mobile);
        JSONObject out = GatewayServer.success();
        out.put("returnCode", 0);
        out.put("userLoginSessionId", ticket);
        out.put("sessionInfo", info);
        ex.getResponseHeaders().add("Set-Cookie", "Package.Vendor.H5Interface.Token=" + ticket + "; Path=/");
        return out;
    }

    /** 22160/pwdLogin's sign-in by authenticateInfo's name and password (the WeChat bind by password signs in with it too). */
    JSONObject libPwdLogin(JSONObject auth) {
        return libLogin(pwdLogin(auth.getString("loginName"), auth.getString("password")));
    }

    private synchronized JSONObject libVerifyCodeLogin(JSONObject auth) {
        String data = auth.getString("data");                   // "countryCode-mobile"
        String mobile = data == null ? null : data.substring(data.indexOf('-') + 1);
        Account a = find(mobile);
        if (a == null || !codeMatches(mobile, auth.getString("code"))) return libLogin(sm(inner(4, "验证码错误或已过期")));
        return libLogin(sm(session(a, issueTicket(a))));
    }

    private synchronized JSONObject logout(String ticket) {
        boolean removed = ticket != null && tickets.remove(ticket) != null;
        JSONObject out = GatewayServer.success();
        out.put("returnCode", removed ? 0 : 1);
        out.put("message", removed ? "" : "ticket无效");
        return out;
    }

    // ---- reply shapes ----

    private static JSONObject sub(JSONObject b, String key) {
        JSONObject o = b.getJSONObject(key);
        return o == null ? new JSONObject() : o;
    }

    private static JSONObject inner(int code, String message) {
        JSONObject r = new JSONObject();
        r.put("returnCode", code);
        r.put("message", message);
        return r;
    }

    /** ResultModel of a logged-in session. */
    private JSONObject session(Account a, String ticket) {
        JSONObject r = inner(0, "登录成功");
        r.put("buid", a.uid);
        r.put("bduid", a.uid);
        r.put("bticket", ticket);
        r.put("accountName", a.userName);
        r.put("bindMobilePhone", a.mobile);
        r.put("countryCode", a.countryCode);
        r.put("bindEmail", a.email);
        r.put("token", issueToken("login", a.uid));
        return r;
    }

    /** SM envelope: returnCode 0 and the ResultModel as a JSON string in "result". */
    private static JSONObject sm(JSONObject result) {
        JSONObject out = smOuter(0, "");
        out.put("result", result.toJSONString());
        return out;
    }

    private static JSONObject smOuter(int code, String message) {
        JSONObject out = GatewayServer.success();
        out.put("returnCode", code);
        out.put("message", message);
        out.put("requestId", UUID.randomUUID().toString());
        return out;
    }

    /** login.lib shape (LoginUserInfoModel / LoginResultStatus) from an SM reply's ResultModel. */
    private static JSONObject libLogin(JSONObject smReply) {
        JSONObject r = com.alibaba.fastjson.JSON.parseObject(smReply.getString("result"));
        JSONObject out = GatewayServer.success();
        out.put("returnCode", r.getIntValue("returnCode"));
        out.put("message", r.getString("message"));
        out.put("resultStatus", inner(r.getIntValue("returnCode"), r.getString("message")));
        if (r.containsKey("bticket")) {
            out.put("ticket", r.getString("bticket"));
            out.put("uid", r.getString("buid"));
            out.put("duid", r.getString("bduid"));
            out.put("token", r.getString("token"));
            JSONObject user = new JSONObject();
            user.put("userName", r.getString("accountName"));
            user.put("bindedCountryCodePart", r.getString("countryCode"));
            user.put("bindedMobilePart", r.getString("bindMobilePhone"));
            user.put("bindedEmail", r.getString("bindEmail"));
            out.put("userInfo", user);
        }
        return out;
    }

    private static JSONObject libStatus(JSONObject smReply) {
        JSONObject r = com.alibaba.fastjson.JSON.parseObject(smReply.getString("result"));
        JSONObject out = GatewayServer.success();
        out.put("returnCode", r.getIntValue("returnCode"));
        out.put("message", r.getString("message"));
        return out;
    }
}

// Stand-in for the maker's captcha (slider) risk service that the login screens ask before a login or an
// SMS code (ctrip.android.view.slideviewlib: <host>/captcha/v4/risk_inspect_app). Real state: each
// signed risk inspection of an app and business site gets a risk id and a one-use token; the login
// services spend the token, so a forged or reused token is refused. Risk is judged low
// (level "0": pass without a puzzle).
package gateway;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LoginCaptchaService {
    private final Map<String, String> tokens = new HashMap<>();   // token -> business site

    void register(GatewayServer s) {
        s.register("captcha/v4/risk_inspect_app", (b, ex) -> riskInspect(b));
    }

    private synchronized JSONObject riskInspect(JSONObject b) {
        JSONObject out = new JSONObject();
        String site = b.getString("business_site");
        if (isEmpty(b.getString("appid")) || isEmpty(site) || isEmpty(b.getString("sign"))) {
            out.put("code", 1);
            out.put("message", "参数错误");
            return out;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, site);
        JSONObject risk = new JSONObject();
        risk.put("risk_level", "0");
        risk.put("process_type", "NONE");
        JSONObject tip = new JSONObject();
        tip.put("pass_msg", "验证通过");
        tip.put("verification_refused_msg", "验证失败");
        tip.put("timeout_msg", "网络错误，请重试");
        JSONObject result = new JSONObject();
        result.put("rid", UUID.randomUUID().toString());
        result.put("token", token);
        result.put("risk_info", risk);
        result.put("tip", tip);
        out.put("code", 0);
        out.put("message", "");
        out.put("result", result.toJSONString());
        return out;
    }

    /** A login's slider token: it must be of a passed inspection, and is spent. */
    public synchronized boolean check(String token) {
        return token != null && tokens.remove(token) != null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}

// Stand-in for the maker's face-verification server (finance host, /nemoweb/face/*.do), reached by the
// face SDK (DetectActivity) when the system property "gateway.base" points ServerConfig at this gateway.
// Real state: a verification is issued with a token and the face enrolled for it; queryFaceAgreement
// gives the run's settings for a known token, checkFace compares the captured face with the enrolled
// one and closes the verification once it passed.
package gateway;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FaceService {
    private static class Verification {
        final String face;
        final boolean hideTips;
        int checks;
        boolean passed;

        Verification(String face, boolean hideTips) {
            this.face = face;
            this.hideTips = hideTips;
        }
    }

    private final Map<String, Verification> verifications = new ConcurrentHashMap<>();

    FaceService(GatewayServer s) {
        s.register("nemoweb/queryFaceAgreement", (b, ex) -> agreement(b));
        s.register("nemoweb/checkFace", (b, ex) -> checkFace(b));
    }

    /** Opens a verification for the face (Base64 image); returns its token. */
    public String issue(String face, boolean hideTips) {
        String token = UUID.randomUUID().toString();
        verifications.put(token, new Verification(face, hideTips));
        return token;
    }

    /** Whether the verification of this token has passed. */
    public boolean passed(String token) {
        Verification v = verifications.get(token);
        return v != null && v.passed;
    }

    private static JSONObject result(boolean ret, String code, String message, JSONObject data) {
        JSONObject out = new JSONObject();
        out.put("ret", ret);
        out.put("errcode", code);
        out.put("errmsg", message);
        if (data != null) out.put("data", data);
        return out;
    }

    private Verification find(JSONObject b) {
        String token = b.getString("token");
        return token == null || isEmpty(b.getString("hmac")) ? null : verifications.get(token);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private JSONObject agreement(JSONObject b) {
        Verification v = find(b);
        if (v == null) return result(false, "TOKEN_INVALID", "unknown or unsigned verification", null);
        JSONObject data = new JSONObject();
        data.put("token", b.getString("token"));
        data.put("checkChannel", "megvii");
        data.put("type", "COUNT_DOWN");
        data.put("needCheck", "true");
        data.put("hideTips", String.valueOf(v.hideTips));
        return result(true, "SUCCESS", "", data);
    }

    private JSONObject checkFace(JSONObject b) {
        Verification v = find(b);
        if (v == null) return result(false, "TOKEN_INVALID", "unknown or unsigned verification", null);
        if (v.passed) return result(false, "TOKEN_USED", "verification already passed", null);
        if (isEmpty(b.getString("images"))) return result(false, "PARAM_ERROR", "no face image", null);
        v.checks++;
        boolean same = v.face.equals(b.getString("images"));
        v.passed = same;
        JSONObject data = new JSONObject();
        data.put("token", b.getString("token"));
        data.put("result", same);
        data.put("confidence", same ? "1.0" : "0.0");
        return result(true, "SUCCESS", same ? "" : "face does not match", data);
    }
}

// Stand-in for the carrier one-tap login SDK's entry (the SDK is shipped renamed as package simauth; no
// file of it is in the first commit). Network and operator info come from the Android telephony and
// connectivity services; the carrier's authentication gateway is not reachable here, so every token
// or phone-info request answers resultCode "200010" (no usable SIM / carrier gateway).
package simauth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

/**
 * Keeps one instance, built with the application context of the first getInstance call; later
 * contexts are ignored. The network and operator lookups use the given context, or that stored
 * one, and give "0" on any error. The three token calls post the failure JSON to the listener on
 * the main thread, never during the call, and do nothing for a null listener.
 */
public class AppContextHolder {
    private static volatile AppContextHolder instance;
    private final Context context;

    private AppContextHolder(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static AppContextHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (AppContextHolder.class) {
                if (instance == null) instance = new AppContextHolder(context);
            }
        }
        return instance;
    }

    /** operatortype: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 unknown; networktype: 0 none, 1 mobile data, 2 Wi-Fi, 3 both. */
    public JSONObject getNetworkInfo(Context ctx) {
        JSONObject json = new JSONObject();
        try {
            json.put("operatortype", operatorType(ctx));
            json.put("networktype", networkType(ctx));
        } catch (Exception ignored) {
        }
        return json;
    }

    public JSONObject getOperatorInfo(Context ctx) {
        JSONObject json = getNetworkInfo(ctx);
        try {
            json.put("operatorType", json.optString("operatortype"));
        } catch (Exception ignored) {
        }
        return json;
    }

    public void getPhoneInfo(String appId, String appKey, BaseDbManager listener) {
        fail(listener);
    }

    public void loginAuth(String appId, String appKey, BaseDbManager listener) {
        fail(listener);
    }

    public void getLoginToken(String appId, String appKey, BaseDbManager listener) {
        fail(listener);
    }

    private void fail(BaseDbManager listener) {
        if (listener == null) return;
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", "200010");
            json.put("desc", "no SIM or carrier gateway available");
        } catch (Exception ignored) {
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetTokenComplete(json));
    }

    private String operatorType(Context ctx) {
        try {
            TelephonyManager tm = (TelephonyManager) (ctx != null ? ctx : context).getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm == null ? null : tm.getSimOperator();
            if (op == null) return "0";
            switch (op) {
                case "46000": case "46002": case "46004": case "46007": case "46008":
                    return "1";
                case "46001": case "46006": case "46009":
                    return "2";
                case "46003": case "46005": case "46011":
                    return "3";
                default:
                    return "0";
            }
        } catch (Exception e) {
            return "0";
        }
    }

    private String networkType(Context ctx) {
        try {
            ConnectivityManager cm = (ConnectivityManager) (ctx != null ? ctx : context).getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (caps == null) return "0";
            boolean cell = caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
            boolean wifi = caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            return cell && wifi ? "3" : cell ? "1" : wifi ? "2" : "0";
        } catch (Exception e) {
            return "0";
        }
    }
}

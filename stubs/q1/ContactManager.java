// Stand-in for the maker's privacy-firewall SDK (obfuscated package q1): posts a JSON request to the rule
// server. The hosts the code names are never called: the gateway (…/soa2/…) URL goes to the "gateway.base"
// stand-in (CtripHTTPClientV2.resolveUrl); with no gateway set, the post fails with an IOException
// (FirewallService logs it and keeps its current rules).
package q1;

import java.io.IOException;

import ctrip.android.http.CtripHTTPClientV2;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ContactManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static String post(String url, String body, boolean json) throws IOException {
        String target = CtripHTTPClientV2.resolveUrl(url);
        if (target == null || target.equals(url)) throw new IOException("no firewall rule server here: " + url);
        MediaType type = MediaType.parse(json ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        try (Response response = CLIENT.newCall(new Request.Builder().url(target).post(RequestBody.create(body, type)).build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " from " + target);
            return response.body() == null ? null : response.body().string();
        }
    }
}

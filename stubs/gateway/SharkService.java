// Stand-in for the maker's translation service behind the gateway (16250), the part the Shark library
// (com.ctrip.ibu.localization) calls: incrQueryTrans gives the translations changed after the caller's action
// version for a locale, with the newest version. Real state: every published translation gets its publication
// time (ms, later than the last) as version, as the service's action versions are time stamps; a locale is
// matched as "en-US" or "en_US". Language packs: a published pack database is served as the CDN serves it,
// <base>/sharkapplanpacks/<appId>/ANDROID/<version>/<locale>.7z holding <locale>.db and <locale>.txt
// (the database's MD5). reportRecentUsedKey keeps the keys the app reports as used, per app id and locale.
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.apache.commons.compress.utils.SeekableInMemoryByteChannel;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SharkService {
    private static class Change {
        final long version;
        final String appId, locale, key, value;

        Change(long version, String appId, String locale, String key, String value) {
            this.version = version;
            this.appId = appId;
            this.locale = locale;
            this.key = key;
            this.value = value;
        }
    }

    private final List<Change> changes = new ArrayList<>();
    private final Map<String, Set<String>> usedKeys = new LinkedHashMap<>();
    private final GatewayServer server;

    SharkService(GatewayServer s) {
        server = s;
        s.register("16250/incrQueryTrans", (b, ex) -> incr(b));
        s.register("16250/reportRecentUsedKey", (b, ex) -> report(b));
    }

    /** Publishes the language pack (a translation database) of an app id, app version code ("100.0") and locale. */
    public void publishPack(String appId, String versionCode, String locale, byte[] db) throws Exception {
        publishPack(appId, versionCode, locale, db, null);
    }

    /** As above with the MD5 text the pack carries (null: the database's own; another: a pack damaged on upload). */
    public void publishPack(String appId, String versionCode, String locale, byte[] db, String md5) throws Exception {
        String name = norm(locale);
        if (md5 == null) md5 = String.format("%032x", new java.math.BigInteger(1, MessageDigest.getInstance("MD5").digest(db)));
        SeekableInMemoryByteChannel channel = new SeekableInMemoryByteChannel();
        try (SevenZOutputFile out = new SevenZOutputFile(channel)) {
            entry(out, name + ".db", db);
            entry(out, name + ".txt", md5.getBytes(StandardCharsets.UTF_8));
        }
        byte[] pack = Arrays.copyOf(channel.array(), (int) channel.size());
        server.putFile("/sharkapplanpacks/" + appId + "/ANDROID/" + versionCode + "/" + name + ".7z", pack);
    }

    private static void entry(SevenZOutputFile out, String name, byte[] bytes) throws IOException {
        org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry e = new org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry();
        e.setName(name);
        e.setSize(bytes.length);
        out.putArchiveEntry(e);
        out.write(bytes);
        out.closeArchiveEntry();
    }

    /** The keys reported as used for an app id in a locale ("en-US" or "en_US"). */
    public synchronized Set<String> usedKeys(String appId, String locale) {
        return new LinkedHashSet<>(usedKeys.getOrDefault(appId + "/" + norm(locale), new LinkedHashSet<>()));
    }

    private synchronized JSONObject report(JSONObject body) {
        JSONArray list = body.getJSONArray("usedKeys");
        if (list == null || list.isEmpty()) return GatewayServer.failure("usedKeys is required");
        for (int i = 0; i < list.size(); i++) {
            JSONObject u = list.getJSONObject(i);
            if (u == null || u.getString("appId") == null || u.getString("key") == null) return GatewayServer.failure("appId and key are required");
        }
        for (int i = 0; i < list.size(); i++) {
            JSONObject u = list.getJSONObject(i);
            usedKeys.computeIfAbsent(u.getString("appId") + "/" + norm(u.getString("locale")), k -> new LinkedHashSet<>()).add(u.getString("key"));
        }
        return GatewayServer.success();
    }

    /** Publishes (or changes) the translation of a key of an app id in a locale. */
    public synchronized void publish(String appId, String locale, String key, String value) {
        long last = changes.isEmpty() ? 0 : changes.get(changes.size() - 1).version;
        changes.add(new Change(Math.max(System.currentTimeMillis(), last + 1), appId, norm(locale), key, value));
    }

    private static String norm(String locale) {
        return locale == null ? "" : locale.trim().replace('_', '-');
    }

    private synchronized JSONObject incr(JSONObject body) {
        String locale = norm(body.getString("locale"));
        if (locale.isEmpty()) return GatewayServer.failure("locale is required");
        long after;
        try {
            after = Long.parseLong(body.getString("actionVersion") == null ? "0" : body.getString("actionVersion"));
        } catch (NumberFormatException e) {
            return GatewayServer.failure("bad actionVersion");
        }
        Map<String, JSONArray> byApp = new LinkedHashMap<>();
        for (Change c : changes) {
            if (c.version <= after || !c.locale.equals(locale)) continue;
            JSONObject content = new JSONObject();
            content.put("translationContentKey", c.key);
            content.put("translationContentValue", c.value);
            content.put("language", c.locale);
            byApp.computeIfAbsent(c.appId, k -> new JSONArray()).add(content);
        }
        JSONArray list = new JSONArray();
        int count = 0;
        for (Map.Entry<String, JSONArray> e : byApp.entrySet()) {
            JSONObject t = new JSONObject();
            t.put("appid", e.getKey());
            t.put("contentList", e.getValue());
            list.add(t);
            count += e.getValue().size();
        }
        JSONObject out = GatewayServer.success();
        out.put("translationList", list);
        out.put("newActionVersion", String.valueOf(Math.max(after, changes.isEmpty() ? 0 : changes.get(changes.size() - 1).version)));
        out.put("dataCount", count);
        return out;
    }
}

// Stand-in for the maker's app-shell services behind the gateway: 15766 getChannelPackage (the upgrade
// check of UpgradeUtil and AppUpgradeManagerV2), 12538 createclientid (the client id the start asks for
// once: one per app and device, the same on every later ask), 12405 getcurrentuserinfo and 11419
// getLoginAdvisorOpenInfo (the current user and advisor the home and My tabs show; paths as the app's
// Env names them), a device-profile upload (DeviceProfileManager) and 17092 getNoticeSoundFileList (the notice
// sounds published after the caller's version, served at their soundFileUrl). Real state: packages published
// per channel (the newest one above the caller's version is offered; it is forced when any package
// between the two is) and provider profiles of the accounts LoginService holds (read with the bticket
// cookie the app sends).
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class ShellService {
    static class Profile {
        int providerId, userGroupId, advisorId;
        String providerName, userGroupName;
        boolean inChina;
        List<String> permissions = new ArrayList<>();
    }

    static class Package {
        long versionCode;
        String versionName, title, content, path;
        boolean force;
    }

    private final GatewayServer server;
    private final Map<String, TreeMap<Long, Package>> packages = new ConcurrentHashMap<>(); // channelId -> versionCode -> package
    private final Map<String, Profile> profiles = new ConcurrentHashMap<>();                // uid -> profile
    private final Map<String, String> clientIds = new ConcurrentHashMap<>();                // appId/deviceId -> client id
    private final List<JSONObject> sounds = new ArrayList<>();                               // notice sounds, in publishing order

    ShellService(GatewayServer s) {
        server = s;
        s.register("15766/getChannelPackage", (b, ex) -> channelPackage(b, ex));
        s.register("12405/getcurrentuserinfo", (b, ex) -> currentUser(GatewayServer.cookie(ex, "bticket")));
        s.register("11419/getLoginAdvisorOpenInfo", (b, ex) -> advisor(GatewayServer.cookie(ex, "bticket")));
        s.register("10290/uploadDeviceProfile", (b, ex) -> uploadDeviceProfile(b));
        s.register("12538/createclientid", (b, ex) -> createClientId(b));
        s.register("17092/getNoticeSoundFileList", (b, ex) -> noticeSounds(b.getIntValue("version"), ex));
    }

    // ---- API for tests and the start command ----

    /** Publishes an app package for a channel; its bytes are served at the packageUrl the check hands out. */
    public synchronized void publishPackage(String channelId, long versionCode, String versionName, String title,
                                            String content, boolean force, byte[] apk) {
        Package p = new Package();
        p.versionCode = versionCode;
        p.versionName = versionName;
        p.title = title;
        p.content = content;
        p.force = force;
        p.path = "/package/" + channelId + "/" + versionCode + ".apk";
        server.putFile(p.path, apk);
        packages.computeIfAbsent(channelId, k -> new TreeMap<>()).put(versionCode, p);
    }

    /** Publishes a notice sound (a .wav file name and its bytes) as the next sound-list version; returns that version. */
    public synchronized int publishSound(String fileName, byte[] wav) throws java.security.NoSuchAlgorithmException {
        JSONObject sound = new JSONObject();
        sound.put("soundId", sounds.size() + 1);
        sound.put("soundFileName", fileName);
        sound.put("soundServerFileName", "/sound/" + (sounds.size() + 1) + "/" + fileName);
        sound.put("soundFileSize", wav.length);
        sound.put("soundFileMD5", java.util.HexFormat.of().formatHex(java.security.MessageDigest.getInstance("MD5").digest(wav)));
        server.putFile(sound.getString("soundServerFileName"), wav);
        sounds.add(sound);
        return sounds.size();
    }

    /** Sets the provider profile of an account (uid from GatewayServer.addAccount). */
    public void setProfile(String uid, int providerId, String providerName, int userGroupId, String userGroupName,
                           int advisorId, boolean inChina, String... permissions) {
        Profile p = new Profile();
        p.providerId = providerId;
        p.providerName = providerName;
        p.userGroupId = userGroupId;
        p.userGroupName = userGroupName;
        p.advisorId = advisorId;
        p.inChina = inChina;
        p.permissions.addAll(List.of(permissions));
        profiles.put(uid, p);
    }

    // ---- rules ----

    private synchronized JSONObject channelPackage(JSONObject b, HttpExchange ex) {
        String channelId = b.getString("channelId");
        if (channelId == null || channelId.isEmpty()) return GatewayServer.failure("channelId is required");
        long installed = b.getLongValue("versionCode");
        String inner = b.getString("version");
        if (inner != null && inner.matches("\\d+(\\.\\d+)?")) installed = Math.max(installed, (long) Double.parseDouble(inner)); // "852.000" is 852
        JSONObject out = GatewayServer.success();
        TreeMap<Long, Package> list = packages.get(channelId);
        Map<Long, Package> newer = list == null ? Map.of() : list.tailMap(installed, false);
        if (newer.isEmpty()) return out;
        Package newest = list.lastEntry().getValue();
        JSONObject p = new JSONObject();
        p.put("versionCode", String.valueOf(newest.versionCode));
        p.put("versionName", newest.versionName);
        p.put("title", newest.title);
        p.put("content", newest.content);
        p.put("packageUrl", "http://" + ex.getRequestHeaders().getFirst("Host") + newest.path);
        p.put("force", newer.values().stream().anyMatch(x -> x.force));
        out.put("channelPackage", p);
        return out;
    }

    private synchronized JSONObject noticeSounds(int version, HttpExchange ex) {
        JSONArray list = new JSONArray();
        for (JSONObject sound : sounds.subList(Math.min(Math.max(version, 0), sounds.size()), sounds.size())) {
            list.add(((JSONObject) sound.clone()).fluentPut("soundFileUrl", "http://" + ex.getRequestHeaders().getFirst("Host") + sound.getString("soundServerFileName")));
        }
        JSONObject out = GatewayServer.success();
        out.put("lastVersion", sounds.size());
        out.put("sounds", list);
        return out;
    }

    private JSONObject currentUser(String ticket) {
        String uid = server.login().uidOfTicket(ticket);
        if (uid == null) return unauthorized();
        Profile p = profiles.get(uid);
        JSONObject user = new JSONObject();
        user.put("buid", uid);
        user.put("userId", uid);
        if (p != null) {
            user.put("providerId", p.providerId);
            user.put("providerName", p.providerName);
            user.put("userGroupId", p.userGroupId);
            user.put("userGroupName", p.userGroupName);
        }
        JSONObject out = GatewayServer.success();
        out.put("user", user);
        out.put("permissionList", p == null ? new JSONArray() : new JSONArray(new ArrayList<>(p.permissions)));
        return out;
    }

    private JSONObject advisor(String ticket) {
        String uid = server.login().uidOfTicket(ticket);
        if (uid == null) return unauthorized();
        Profile p = profiles.get(uid);
        JSONObject out = GatewayServer.success();
        if (p != null && p.advisorId > 0) {
            JSONObject basic = new JSONObject();
            basic.put("advisorId", p.advisorId);
            basic.put("citizensInChina", p.inChina);
            JSONObject advisor = new JSONObject();
            advisor.put("basic", basic);
            out.put("advisor", advisor);
        }
        return out;
    }

    private JSONObject uploadDeviceProfile(JSONObject b) {
        String deviceId = b.getString("deviceId");
        if (deviceId == null || deviceId.isEmpty() || b.getString("appId") == null) return GatewayServer.failure("appId and deviceId are required");
        return GatewayServer.success();
    }

    private JSONObject createClientId(JSONObject b) {
        String deviceId = b.getString("deviceId");
        if (deviceId == null || deviceId.isEmpty()) return GatewayServer.failure("deviceId is required");
        JSONObject out = GatewayServer.success();
        out.put("clientId", clientIds.computeIfAbsent(b.getString("appId") + "/" + deviceId,
                k -> String.format("32001%015d", clientIds.size() + 1)));
        return out;
    }

    /** The app reads Ack "Warning" with error code "Unauthorized" as a lapsed login. */
    private static JSONObject unauthorized() {
        JSONObject error = new JSONObject();
        error.put("Message", "登录已失效");
        error.put("ErrorCode", "Unauthorized");
        JSONObject out = GatewayServer.success();
        out.getJSONObject("ResponseStatus").put("Ack", "Warning");
        out.getJSONObject("ResponseStatus").getJSONArray("Errors").add(error);
        return out;
    }
}

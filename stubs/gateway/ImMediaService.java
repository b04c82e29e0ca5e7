// Stand-in for the maker's IM file servers (<host>/{image,voice,file,video}/v1/api/…; no registry serves
// them), the part the IM library's CtripFileUploader and CtripFileDownload call: gettoken (an upload
// token, as plain text), upload?token=… (the file's bytes, in parts with Content-Range when large;
// 200 {url, file_name} when whole, 206 while parts are missing), getoffset?token=… (bytes held so far)
// and the download of a stored file at the url the upload gave (a picture also under its thumbnail's name, the size
// tag such as _W_540_0 before the extension: the stored picture itself). Real state: issued tokens with the
// bytes received for each, and the stored files. An upload with an unknown token is refused (401).
// The back office's 18837 ImUploadImage (a picture sent as Base64 in JSON, e.g. the agent's avatar) is kept
// with these files and served at the url it answers.
package gateway;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ImMediaService {
    private final Map<String, ByteArrayOutputStream> uploads = new ConcurrentHashMap<>(); // token -> bytes so far
    private final Map<String, byte[]> files = new ConcurrentHashMap<>(); // stored name -> bytes

    void register(GatewayServer s) {
        for (String kind : new String[]{"image", "voice", "file", "video"}) {
            s.registerPath("/" + kind + "/v1/", this::serve);
        }
        s.register("18837/ImUploadImage", (b, ex) -> uploadImage(b, ex));
    }

    /** 18837 ImUploadImage: a picture as Base64 (FileBytes, at most MaxBytes), kept with the stored files; its url. */
    private JSONObject uploadImage(JSONObject b, HttpExchange ex) {
        byte[] data;
        try {
            data = java.util.Base64.getDecoder().decode(String.valueOf(b.getString("FileBytes")));
        } catch (IllegalArgumentException e) {
            return GatewayServer.failure("FileBytes is no Base64");
        }
        if (data.length == 0 || (b.containsKey("MaxBytes") && data.length > b.getIntValue("MaxBytes"))) return GatewayServer.failure("picture empty or over MaxBytes");
        boolean png = data.length > 3 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
        if (!png && (data.length < 2 || data[0] != (byte) 0xFF || data[1] != (byte) 0xD8)) return GatewayServer.failure("not a JPEG or PNG picture");
        String fileName = UUID.randomUUID().toString().replace("-", "") + (png ? ".png" : ".jpg");
        files.put(fileName, data);
        JSONObject out = GatewayServer.success();
        out.put("url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/image/v1/files/" + fileName);
        return out;
    }

    /** Stores a file as an earlier upload did (name with its extension, e.g. "v1.amr"). */
    public void addFile(String name, byte[] data) {
        files.put(name, data);
    }

    /** The bytes of a stored file (its name as the upload's file_name gave it), or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String token = query(ex, "token");
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.contains("/v1/files/")) {
            byte[] data = files.containsKey(name) ? files.get(name) : files.get(name.replaceFirst("_[WR]_\\d+_\\d+(\\.\\w+)?$", "$1"));
            reply(ex, data == null ? 404 : 200, data == null ? new byte[0] : data);
        } else if (path.endsWith("/api/gettoken")) {
            String t = UUID.randomUUID().toString().replace("-", "");
            uploads.put(t, new ByteArrayOutputStream());
            reply(ex, 200, t.getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/api/getoffset")) {
            ByteArrayOutputStream got = token == null ? null : uploads.get(token);
            reply(ex, got == null ? 401 : 200, String.valueOf(got == null ? 0 : got.size()).getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/api/upload") && "POST".equals(ex.getRequestMethod())) {
            upload(ex, path, token);
        } else {
            reply(ex, 404, new byte[0]);
        }
    }

    private synchronized void upload(HttpExchange ex, String path, String token) throws IOException {
        ByteArrayOutputStream got = token == null ? null : uploads.get(token);
        if (got == null) {
            reply(ex, 401, new byte[0]);
            return;
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        long total = got.size() + body.length;
        String range = ex.getRequestHeaders().getFirst("Content-Range"); // "bytes from-to/total"
        if (range != null) {
            long from = Long.parseLong(range.substring(6, range.indexOf('-')));
            if (from != got.size()) {
                reply(ex, 416, new byte[0]);
                return;
            }
            total = Long.parseLong(range.substring(range.indexOf('/') + 1));
        }
        got.write(body);
        if (got.size() < total) {
            reply(ex, 206, new byte[0]);
            return;
        }
        uploads.remove(token);
        String fileName = token + extension(ex);
        files.put(fileName, got.toByteArray());
        String host = ex.getRequestHeaders().getFirst("Host");
        JSONObject out = new JSONObject();
        out.put("file_name", fileName);
        out.put("url", "http://" + host + path.substring(0, path.indexOf("/v1/") + 4) + "files/" + fileName);
        reply(ex, 200, out.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** ".jpg", ".amr" … after the request's Content-Type, so that the download url names the kind of file. */
    private static String extension(HttpExchange ex) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String sub = type.contains("/") ? type.substring(type.indexOf('/') + 1).split(";")[0].trim() : "bin";
        return "." + ("jpeg".equals(sub) ? "jpg" : sub);
    }

    private static String query(HttpExchange ex, String key) {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return null;
        for (String pair : q.split("&")) {
            if (pair.startsWith(key + "=")) return java.net.URLDecoder.decode(pair.substring(key.length() + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    private static void reply(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}

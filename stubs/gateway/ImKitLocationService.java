// Stand-in for the maker's map back office (no registry serves it), the part the IM kit's location pick calls:
// 12378/searchNearbyPOI (the places within the radius of a point, nearest first, those holding the keyword when one
// is given; the nearest as the point's own address) and 12901/getSignatureUrl (the back office signs a static-map
// path; here the map server is this gateway, whose /maps/api/staticmap answers a blank map picture, as the map SDK's
// stand-in draws nothing). Real state: the places added with addPlace.
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ImKitLocationService {
    private final List<JSONObject> places = new ArrayList<>();

    ImKitLocationService(GatewayServer s) {
        s.register("12378/searchNearbyPOI", (b, ex) -> nearby(b));
        s.register("12901/getSignatureUrl", (b, ex) -> {
            String path = b.getString("staticUrl");
            if (path == null || !path.startsWith("/maps/api/staticmap")) return GatewayServer.failure("No static map path");
            JSONObject out = GatewayServer.success();
            out.put("statusCode", 200);
            out.put("signatureUrl", "http://" + ex.getRequestHeaders().getFirst("Host") + path);
            return out;
        });
        s.registerPath("/maps/api/staticmap", ex -> {
            java.awt.image.BufferedImage map = new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(map, "png", png);
            ex.sendResponseHeaders(200, png.size());
            try (OutputStream os = ex.getResponseBody()) {
                png.writeTo(os);
            }
        });
    }

    /** A place that searches near it find. */
    public synchronized void addPlace(String name, String address, double lat, double lon) {
        JSONObject p = new JSONObject();
        p.put("name", name);
        p.put("formattedAddress", address);
        p.put("vicinity", address);
        p.put("lat", lat);
        p.put("lon", lon);
        p.put("placeId", "p" + (places.size() + 1));
        places.add(p);
    }

    private synchronized JSONObject nearby(JSONObject b) {
        if (!b.containsKey("latitude") || !b.containsKey("longitude")) return GatewayServer.failure("No point");
        double lat = b.getDoubleValue("latitude"), lon = b.getDoubleValue("longitude");
        double radius = b.containsKey("radius") ? b.getDoubleValue("radius") : 1000;
        String keyword = b.getString("keyword") == null ? "" : b.getString("keyword");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : places) {
            if (meters(lat, lon, p.getDoubleValue("lat"), p.getDoubleValue("lon")) > radius) continue;
            if (!p.getString("name").contains(keyword) && !p.getString("formattedAddress").contains(keyword)) continue;
            found.add(p);
        }
        found.sort(Comparator.comparingDouble(p -> meters(lat, lon, p.getDoubleValue("lat"), p.getDoubleValue("lon"))));
        JSONObject out = GatewayServer.success();
        out.put("poiList", new JSONArray(new ArrayList<>(found)));
        if (!found.isEmpty()) out.put("currentAddress", found.get(0));
        out.put("haveNextPage", false);
        return out;
    }

    private static double meters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

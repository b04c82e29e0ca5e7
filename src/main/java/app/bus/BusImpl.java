package app.bus;

import ctrip.android.bus.BusObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's bus registry: which BusObject class serves each bus host (the part of a bus key
 * before "/"). Each BusObject is made on first use, by class name, through BusObjectFactory.
 */
public class BusImpl {
    private static final Map<String, String> HOSTS = new HashMap<>();

    static {
        HOSTS.put("vbk", "com.example.vbookingk.bus.VbkBusObject");
        HOSTS.put("tour", "com.example.vbookingk.bus.TourBusObject");
        HOSTS.put("login", "ctrip.android.login.bus.LoginBusObject");
        HOSTS.put("loginUI", "ctrip.android.login.bus.LoginUIBusObject");
        HOSTS.put("blogin", "ctrip.android.ctblogin.bus.BLoginBusObject");
        HOSTS.put("loginlib", "ctrip.android.ctbloginlib.bus.LoginLibBusObject");
        HOSTS.put("qrcode", "ctrip.android.qrcode.QRCodeBusObject");
        HOSTS.put("dorlevio", "com.ctrip.dorlevio.vendor.bus.DorleVioBusObject");
    }

    private final Map<String, BusObject> created = new ConcurrentHashMap<>();

    /** The BusObject for a host, or null when no class serves it (or it cannot be made). */
    public BusObject findBusObject(String host) {
        if (host == null) return null;
        BusObject object = created.get(host);
        if (object != null) return object;
        String className = HOSTS.get(host);
        if (className == null) return null;
        object = BusObjectFactory.INSTANCE.createBusObject(host, className);
        if (object != null) created.put(host, object);
        return object;
    }

    /** The host of a bus key: "vbk/home" gives "vbk". */
    public static String hostOf(String busKey) {
        if (busKey == null) return null;
        int slash = busKey.indexOf('/');
        return slash < 0 ? busKey : busKey.substring(0, slash);
    }
}

/*
 * Holds a process-wide mock-location switch and a chosen failure name that location code can read
 * to simulate CTLocation failures. getLocationFailTypeList offers the choices ("NoFail" plus each
 * CTLocationFailType name), setCurrentFailType stores one as a string, and
 * getCurrentLocationFailType maps it back to the enum. The two methods that build or resolve
 * values first ask PatchProxy.proxy, and a supported result replaces their own body.
 */
package ctrip.android.location.mock;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.location.CTLocation;

import java.util.ArrayList;
import java.util.List;

public class CTMockLocationManager {
    private boolean enableMock = false;
    /**
     * Empty and "NoFail" both mean no simulated failure; any other string is matched against the
     * enum names.
     */
    private String currentFailType = "";
    private static final String tag = "CTMockLocationManager";

    public static CTMockLocationManager getInstance() {
        return CTMockLocationManager.CTMockLocationManagerHolder.getInstance2();
    }

    public String getCurrentFailType() {
        return currentFailType;
    }

    public CTLocation.CTLocationFailType getCurrentLocationFailType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16140, new Class[0]);
        if (proxyResult.isSupported) {
            return (CTLocation.CTLocationFailType) proxyResult.result;
        } else if (!TextUtils.isEmpty(currentFailType) && !"NoFail".equals(currentFailType)) {
            CTLocation.CTLocationFailType[] failTypes = CTLocation.CTLocationFailType.values();

            for (CTLocation.CTLocationFailType ctLocationFailType : failTypes) {
                if (ctLocationFailType.name().equals(currentFailType)) {
                    return ctLocationFailType;
                }
            }
        }

        return null;
    }

    public List<String> getLocationFailTypeList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16139, new Class[0]);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            // The result has values().length + 1 entries: "NoFail" first, then the enum names in
            // declaration order. Any entry passed to setCurrentFailType therefore resolves back
            // through getCurrentLocationFailType.
            List<String> res = new ArrayList<>();
            res.add("NoFail");
            CTLocation.CTLocationFailType[] failTypes = CTLocation.CTLocationFailType.values();

            for (CTLocation.CTLocationFailType ctLocationFailType : failTypes) {
                res.add(ctLocationFailType.name());
            }

            return res;
        }
    }

    public boolean isEnableMock() {
        return enableMock;
    }

    public void setCurrentFailType(String value) {
        currentFailType = value;
    }

    public void setEnableMock(boolean value) {
        enableMock = value;
    }

    /**
     * JVM class initialization creates INSTANCE once, on the first getInstance2 call.
     */
    public static class CTMockLocationManagerHolder {
        private static final CTMockLocationManager INSTANCE = new CTMockLocationManager();

        private CTMockLocationManagerHolder() {
        }

        static CTMockLocationManager getInstance2() {
            return CTMockLocationManager.CTMockLocationManagerHolder.INSTANCE;
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}

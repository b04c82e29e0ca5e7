/*
 * Answers region questions about a navigation coordinate for the map list logic. Most checks first
 * look at a region type code carried on the point, used only when the useParamRegionType config is
 * on, and fall back to CTLocationUtil on a converted CTCoordinate2D when the code is absent or
 * unknown. Codes "1" to "4" are matched as literals, and each method maps them to true or false in
 * its own way. isSouthKorea and isKinmenMatsu never read the code, and isAbroad is simply the
 * negation of isChina.
 */
package ctrip.android.map.navigation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.navigation.model.CTMapNavigationLatLng;
import ctrip.android.map.navigation.util.CTMapNavigationConfigUtil;

public class NavigationRegionUtil {
    /**
     * Robust patch hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    NavigationRegionUtil() {
    }

    /**
     * Central switch for trusting the point's own region code; every code-aware check goes through
     * here, so turning the config off forces coordinate lookup everywhere.
     */
    private static String getRegionTypeIfUse(CTMapNavigationLatLng cTMapNavigationLatLng) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cTMapNavigationLatLng}, null, changeQuickRedirect, true, 18808, new Class[]{CTMapNavigationLatLng.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null point or a disabled config yields no code; a null code from getRegionType also
        // matches none of the literals, because the literal's equals is called, so callers fall
        // back without an exception.
        return (cTMapNavigationLatLng == null || !CTMapNavigationConfigUtil.useParamRegionType()) ? "" : cTMapNavigationLatLng.getRegionType();
    }

    /**
     * Anything not judged China is abroad, including points whose code and coordinate lookup both
     * say not China.
     */
    static boolean isAbroad(CTMapNavigationLatLng cTMapNavigationLatLng) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cTMapNavigationLatLng}, null, changeQuickRedirect, true, 18802, new Class[]{CTMapNavigationLatLng.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !isChina(cTMapNavigationLatLng);
    }

    /**
     * Codes "1", "2" and "3" all count as China, so a point with code "3" is not abroad even
     * though isTaiwan also accepts it.
     */
    static boolean isChina(CTMapNavigationLatLng cTMapNavigationLatLng) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cTMapNavigationLatLng}, null, changeQuickRedirect, true, 18801, new Class[]{CTMapNavigationLatLng.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String regionTypeIfUse = getRegionTypeIfUse(cTMapNavigationLatLng);
        if ("1".equals(regionTypeIfUse) || "2".equals(regionTypeIfUse) || "3".equals(regionTypeIfUse)) {
            return true;
        }
        if ("4".equals(regionTypeIfUse)) {
            return false;
        }
        // Reached for a missing or unrecognised code; the answer then depends only on the
        // coordinate lookup.
        return CTLocationUtil.isDemosticLocation(GeoConvertCoreFroNavigation.createCTCoordinate2DFroMapLatLng(cTMapNavigationLatLng));
    }

    /**
     * Only code "2" is accepted; the other three known codes are rejected outright without a
     * lookup.
     */
    static boolean isGangao(CTMapNavigationLatLng cTMapNavigationLatLng) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cTMapNavigationLatLng}, null, changeQuickRedirect, true, 18804, new Class[]{CTMapNavigationLatLng.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String regionTypeIfUse = getRegionTypeIfUse(cTMapNavigationLatLng);
        if ("2".equals(regionTypeIfUse)) {
            return true;
        }
        if ("4".equals(regionTypeIfUse) || "1".equals(regionTypeIfUse) || "3".equals(regionTypeIfUse)) {
            return false;
        }
        CTCoordinate2D createCTCoordinate2DFroMapLatLng = GeoConvertCoreFroNavigation.createCTCoordinate2DFroMapLatLng(cTMapNavigationLatLng);
        // Without a usable code the point qualifies if it lies in either Hong Kong or Macau.
        if (!CTLocationUtil.isHongkongLocation(createCTCoordinate2DFroMapLatLng) && !CTLocationUtil.isMacauLocation(createCTCoordinate2DFroMapLatLng)) {
            return false;
        }
        return true;
    }

    static boolean isKinmenMatsu(CTMapNavigationLatLng cTMapNavigationLatLng) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cTMapNavigationLatLng}, null, changeQuickRedirect, true, 18806, new Class[]{CTMapNavigationLatLng.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A config gate: when off, the answer is false with no coordinate lookup at all.
        if (!CTMapNavigationConfigUtil.isJudgeKinmenMatsuFromMCDConfig()) {
            return false;
        }
        return CTLocationUtil.isKinmenMatsuLocation(GeoConvertCoreFroNavigation.createCTCoordinate2DFroMapLatLng(cTMapNavigationLatLng));
    }

    /**
     * Code "1" is the only code accepted here; "2", "3" and "4" return false.
     */
    static boolean isMainland(CTMapNavigationLatLng cTMapNavigationLatLng) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cTMapNavigationLatLng}, null, changeQuickRedirect, true, 18803, new Class[]{CTMapNavigationLatLng.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String regionTypeIfUse = getRegionTypeIfUse(cTMapNavigationLatLng);
        if ("1".equals(regionTypeIfUse)) {
            return true;
        }
        if ("4".equals(regionTypeIfUse) || "2".equals(regionTypeIfUse) || "3".equals(regionTypeIfUse)) {
            return false;
        }
        return CTLocationUtil.isMainlandLocation(GeoConvertCoreFroNavigation.createCTCoordinate2DFroMapLatLng(cTMapNavigationLatLng));
    }

    /**
     * Always decided by coordinate lookup; region codes are ignored for this check.
     */
    static boolean isSouthKorea(CTMapNavigationLatLng cTMapNavigationLatLng) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cTMapNavigationLatLng}, null, changeQuickRedirect, true, 18807, new Class[]{CTMapNavigationLatLng.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return CTLocationUtil.isSouthKoreaLocation(GeoConvertCoreFroNavigation.createCTCoordinate2DFroMapLatLng(cTMapNavigationLatLng));
    }

    /**
     * Code "3" is the only one accepted; "1", "2" and "4" return false, other values fall back to
     * the Taiwan coordinate check.
     */
    static boolean isTaiwan(CTMapNavigationLatLng cTMapNavigationLatLng) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cTMapNavigationLatLng}, null, changeQuickRedirect, true, 18805, new Class[]{CTMapNavigationLatLng.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String regionTypeIfUse = getRegionTypeIfUse(cTMapNavigationLatLng);
        if ("3".equals(regionTypeIfUse)) {
            return true;
        }
        if ("4".equals(regionTypeIfUse) || "1".equals(regionTypeIfUse) || "2".equals(regionTypeIfUse)) {
            return false;
        }
        return CTLocationUtil.isTaiwanLocation(GeoConvertCoreFroNavigation.createCTCoordinate2DFroMapLatLng(cTMapNavigationLatLng));
    }
}

/*
 * Builds the list of navigation apps offered in the map chooser dialog for a route or a single POI
 * marker. getShowMapDialogDataList first classifies the input into a LocationType through
 * getLocationType, which asks NavigationRegionUtil about each coordinate. It then runs every
 * NavigationMapType through filterMap, which drops apps that are not installed or not allowed for
 * that location, SDK flavour and remote config. Finally it optionally marks one recommended app
 * and wraps the items in a NavigationDialogDataModel. Every method first offers its call to the
 * Robust PatchProxy, so a loaded patch can replace its result.
 */
package ctrip.android.map.navigation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.map.navigation.externalapi.CTNavigationExternalApiProvider;
import ctrip.android.map.navigation.model.CTMapNavigationLatLng;
import ctrip.android.map.navigation.model.CTMapNavigationModel;
import ctrip.android.map.navigation.model.CTMapPoiMarkerModel;
import ctrip.android.map.navigation.model.NavigationDialogDataModel;
import ctrip.android.map.navigation.type.CTMapNavigationBehaviorType;
import ctrip.android.map.navigation.type.NavigationMapType;
import ctrip.android.map.navigation.util.CTMapNavigationConfigUtil;
import ctrip.android.map.navigation.widget.NavigationMapItemModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NavigationMapListDataUtil {
    /**
     * Robust hook shared by every static method here; each PatchProxy.proxy call passes it, and
     * when a patch supports the call its result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static void saveCurrentSelectedMap(List<NavigationMapItemModel> list, NavigationMapType navigationMapType) {
    }

    /**
     * Coarse region class for a route or point, derived only by getLocationType; filterMap and
     * getRecommendMapByLocationType branch on it, and OTHER is the fallback when no region check
     * matches.
     */
    public enum LocationType {
        ALL_SOUTHKOREA,
        INCLUDE_TAIWAN_ABROAD,
        ALL_ABROAD,
        OTHER;

        public static ChangeQuickRedirect changeQuickRedirect;

        private LocationType() {
        }
    }

    NavigationMapListDataUtil() {
    }

    /**
     * Keeps the input order and returns a new list; a null list gives an empty list rather than
     * null.
     */
    private static List<NavigationMapType> filterMap(List<NavigationMapType> list, CTMapNavigationBehaviorType behaviorType, LocationType locationType) {
        // The integer and class array identify this method to the patch lookup; a supported result
        // short-circuits all filtering below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list, behaviorType, locationType}, null, changeQuickRedirect, true, 18797, new Class[]{List.class, CTMapNavigationBehaviorType.class, LocationType.class});
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (list == null) {
            return new ArrayList<>();
        }
        // Read once before the loop so every map type is judged against the same SDK flavour.
        boolean isInternationalSDK = CTNavigationExternalApiProvider.isInternationalSDK();
        ArrayList<NavigationMapType> arrayList = new ArrayList<>();
        for (NavigationMapType navigationMapType : list) {
            // Uninstalled apps are skipped before any other rule, so the rules below only ever
            // thin out installed apps.
            if (!CTNavigationExternalApiProvider.isAppInstalled(navigationMapType.getPackageName())) {
                continue;
            }
            // Tencent map is hidden for the international SDK and for routes touching Korea, Taiwan or abroad
            if (navigationMapType == NavigationMapType.TENCENT && (isInternationalSDK || locationType == LocationType.ALL_SOUTHKOREA || locationType == LocationType.ALL_ABROAD || locationType == LocationType.INCLUDE_TAIWAN_ABROAD)) {
                continue;
            }
            // BEIJING survives only when all three hold: international SDK, a behavior other than
            // POIMARKER, and the openBeijingMap switch on; failing any one removes it.
            if (navigationMapType == NavigationMapType.BEIJING && (!isInternationalSDK || behaviorType == CTMapNavigationBehaviorType.POIMARKER || !CTMapNavigationConfigUtil.openBeijingMap())) {
                continue;
            }
            // One config switch removes both KAKAO and NAVER together, whatever the location type.
            if ((navigationMapType == NavigationMapType.KAKAO || navigationMapType == NavigationMapType.NAVER) && CTMapNavigationConfigUtil.closeNKakaoMap()) {
                continue;
            }
            arrayList.add(navigationMapType);
        }
        return arrayList;
    }

    /**
     * Installation is not checked here; every enum value is returned except BEIJING, which is kept
     * under the same three conditions filterMap applies to it.
     */
    static List<NavigationMapType> getInstalledMapListWidthSDKType(CTMapNavigationBehaviorType behaviorType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{behaviorType}, null, changeQuickRedirect, true, 18798, new Class[]{CTMapNavigationBehaviorType.class});
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        boolean isInternationalSDK = CTNavigationExternalApiProvider.isInternationalSDK();
        ArrayList<NavigationMapType> arrayList = new ArrayList<>();
        for (NavigationMapType navigationMapType : NavigationMapType.values()) {
            // Reads as: any non-BEIJING type passes; BEIJING passes only when international, not
            // POIMARKER, and openBeijingMap is on.
            if (navigationMapType != NavigationMapType.BEIJING || (isInternationalSDK && behaviorType != CTMapNavigationBehaviorType.POIMARKER && CTMapNavigationConfigUtil.openBeijingMap())) {
                arrayList.add(navigationMapType);
            }
        }
        return arrayList;
    }

    /**
     * Checks run in a fixed order and the first match wins, so a point that satisfies both
     * isSouthKorea and isAbroad is reported as ALL_SOUTHKOREA. A null or any object that is
     * neither model type yields OTHER.
     */
    private static LocationType getLocationType(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 18795, new Class[]{Object.class});
        if (proxy.isSupported) {
            return (LocationType) proxy.result;
        }
        if (obj instanceof CTMapNavigationModel) {
            CTMapNavigationModel cTMapNavigationModel = (CTMapNavigationModel) obj;
            // When navigating from the user's own position only the destination is classified,
            // since no start coordinate is read in this branch.
            if (cTMapNavigationModel.isNavigateFromUserLocation()) {
                CTMapNavigationLatLng toLatLng = cTMapNavigationModel.getToLatLng();
                if (NavigationRegionUtil.isSouthKorea(toLatLng)) {
                    return LocationType.ALL_SOUTHKOREA;
                }
                if (NavigationRegionUtil.isAbroad(toLatLng)) {
                    return LocationType.ALL_ABROAD;
                }
                if (NavigationRegionUtil.isTaiwan(toLatLng)) {
                    return LocationType.INCLUDE_TAIWAN_ABROAD;
                }
            } else {
                // With an explicit start, both ends must agree for the two ALL_ values; a mixed
                // route falls through to the weaker INCLUDE_TAIWAN_ABROAD.
                CTMapNavigationLatLng fromLatLng = cTMapNavigationModel.getFromLatLng();
                CTMapNavigationLatLng toLatLng = cTMapNavigationModel.getToLatLng();
                if (NavigationRegionUtil.isSouthKorea(fromLatLng) && NavigationRegionUtil.isSouthKorea(toLatLng)) {
                    return LocationType.ALL_SOUTHKOREA;
                }
                boolean isAbroad = NavigationRegionUtil.isAbroad(fromLatLng);
                boolean isAbroad2 = NavigationRegionUtil.isAbroad(toLatLng);
                // For example, a start in China and an end outside it gives isAbroad false and
                // isAbroad2 true, so this test fails and the next one returns
                // INCLUDE_TAIWAN_ABROAD.
                if (isAbroad && isAbroad2) {
                    return LocationType.ALL_ABROAD;
                }
                boolean isTaiwan = NavigationRegionUtil.isTaiwan(fromLatLng);
                boolean isTaiwan2 = NavigationRegionUtil.isTaiwan(toLatLng);
                // A route touching a region in only one end lands here; if no end is abroad or in
                // Taiwan the method ends with OTHER.
                if (isAbroad || isAbroad2 || isTaiwan || isTaiwan2) {
                    return LocationType.INCLUDE_TAIWAN_ABROAD;
                }
            }
        } else if (obj instanceof CTMapPoiMarkerModel) {
            // A single marker is classified like a user-location destination: Korea first, then
            // abroad, then Taiwan.
            CTMapNavigationLatLng latLng = ((CTMapPoiMarkerModel) obj).getLatLng();
            if (NavigationRegionUtil.isSouthKorea(latLng)) {
                return LocationType.ALL_SOUTHKOREA;
            }
            if (NavigationRegionUtil.isAbroad(latLng)) {
                return LocationType.ALL_ABROAD;
            }
            if (NavigationRegionUtil.isTaiwan(latLng)) {
                return LocationType.INCLUDE_TAIWAN_ABROAD;
            }
        }
        return LocationType.OTHER;
    }

    /**
     * Picks the first preferred app present in the already filtered list, or null. For
     * ALL_SOUTHKOREA with a list of GOOGLE and KAKAO, NAVER is absent, so KAKAO is returned.
     */
    private static NavigationMapType getRecommendMapByLocationType(LocationType locationType, List<NavigationMapType> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{locationType, list}, null, changeQuickRedirect, true, 18794, new Class[]{LocationType.class, List.class});
        if (proxy.isSupported) {
            return (NavigationMapType) proxy.result;
        }
        // Null inputs mean no recommendation rather than an exception.
        if (list == null || locationType == null) {
            return null;
        }
        if (locationType == LocationType.ALL_SOUTHKOREA) {
            NavigationMapType navigationMapType = NavigationMapType.NAVER;
            if (list.contains(navigationMapType)) {
                return navigationMapType;
            }
            NavigationMapType navigationMapType2 = NavigationMapType.KAKAO;
            if (list.contains(navigationMapType2)) {
                return navigationMapType2;
            }
            NavigationMapType navigationMapType3 = NavigationMapType.GOOGLE;
            return list.contains(navigationMapType3) ? navigationMapType3 : null;
        } else if (locationType != LocationType.ALL_ABROAD) {
            return null;
        } else {
            NavigationMapType navigationMapType4 = NavigationMapType.GOOGLE;
            return list.contains(navigationMapType4) ? navigationMapType4 : null;
        }
    }

    /**
     * The entry point: markerModel may be a route model, a POI marker model or anything else,
     * which simply classifies as OTHER.
     */
    static NavigationDialogDataModel getShowMapDialogDataList(CTMapNavigationBehaviorType behaviorType, Object markerModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{behaviorType, markerModel}, null, changeQuickRedirect, true, 18793, new Class[]{CTMapNavigationBehaviorType.class, Object.class});
        if (proxy.isSupported) {
            return (NavigationDialogDataModel) proxy.result;
        }
        ArrayList<NavigationMapItemModel> arrayList = new ArrayList<>();
        LocationType locationType = getLocationType(markerModel);
        List<NavigationMapType> showMapList = getShowMapList(behaviorType, locationType);
        // When the recommend switch is off no app is marked and disclaimers stay hidden, even
        // abroad.
        boolean openNavigateRecommendFlag = CTMapNavigationConfigUtil.openNavigateRecommendFlag();
        NavigationMapType recommendMapByLocationType = openNavigateRecommendFlag ? getRecommendMapByLocationType(locationType, showMapList) : null;
        for (NavigationMapType next : showMapList) {
            NavigationMapItemModel navigationMapItemModel = new NavigationMapItemModel(next);
            // Identity comparison is enough for enum constants; with a null recommendation no item
            // is marked.
            navigationMapItemModel.showRecommend = recommendMapByLocationType == next;
            arrayList.add(navigationMapItemModel);
        }
        // A trailing item with a null map type is appended only when at least one app is listed,
        // so an empty list stays empty.
        if (arrayList.size() > 0) {
            arrayList.add(new NavigationMapItemModel(null));
        }
        NavigationDialogDataModel navigationDialogDataModel = new NavigationDialogDataModel();
        navigationDialogDataModel.mapList = arrayList;
        // Disclaimers need the recommend switch plus a route wholly abroad or wholly in South
        // Korea; INCLUDE_TAIWAN_ABROAD does not show them.
        navigationDialogDataModel.showDisclaimers = openNavigateRecommendFlag && (locationType == LocationType.ALL_ABROAD || locationType == LocationType.ALL_SOUTHKOREA);
        return navigationDialogDataModel;
    }

    private static List<NavigationMapType> getShowMapList(CTMapNavigationBehaviorType behaviorType, LocationType locationType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{behaviorType, locationType}, null, changeQuickRedirect, true, 18796, new Class[]{CTMapNavigationBehaviorType.class, LocationType.class});
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // A fresh mutable copy of all enum values is filtered, so the dialog order follows the
        // enum declaration order.
        return filterMap(new ArrayList<>(Arrays.asList(NavigationMapType.values())), behaviorType, locationType);
    }
}

// Stand-in for the maker's ctrip.android.location.CTLocation (not in the first commit), written by this project.
package ctrip.android.location;

/**
 * Location result types of the location SDK.
 */
public class CTLocation {

    /** Why a location request failed. */
    public enum CTLocationFailType {
        CTLocationFailTypeNotEnabled,
        CTLocationFailTypeTimeout,
        CTLocationFailTypeCoordinate,
        CTLocationFailTypeGeoAddress,
        CTLocationFailTypeCtripCity,
        CTLocationFailTypeManualTypeNotAllow,
        CTLocationFailTypePrivacyRestrictedMode,
        CTLocationFailTypeAuthorizationNotStart
    }
}

// Stand-in for the maker's ctrip.android.map.navigation.model.CTMapNavigationModel (not in the first commit), written by this project.
package ctrip.android.map.navigation.model;

/** A navigation request: from/to points and names, the travel mode ("driving", "walking" …). */
public class CTMapNavigationModel {
    /**
     * Start point of the route; CTMapNavigationManager.popMapNavigationDialog reads only the end
     * point and its address, so this and the other start fields are carried but not used there.
     */
    private final CTMapNavigationLatLng fromLatLng;
    /**
     * End point; when it is null, popMapNavigationDialog opens nothing and reports false to its
     * callback.
     */
    private final CTMapNavigationLatLng toLatLng;
    private final String fromAddress;
    /**
     * When set, this is URI-encoded and added in parentheses after the geo: query as the place
     * label; when null, no label is added.
     */
    private final String toAddress;
    private final String navigationType;
    private final boolean navigateFromUserLocation;

    /**
     * Stores each argument as given, with no checks, so any object argument may be null.
     */
    public CTMapNavigationModel(CTMapNavigationLatLng fromLatLng, CTMapNavigationLatLng toLatLng, String fromAddress,
                                String toAddress, String navigationType, boolean navigateFromUserLocation) {
        this.fromLatLng = fromLatLng;
        this.toLatLng = toLatLng;
        this.fromAddress = fromAddress;
        this.toAddress = toAddress;
        this.navigationType = navigationType;
        this.navigateFromUserLocation = navigateFromUserLocation;
    }

    public CTMapNavigationLatLng getFromLatLng() {
        return fromLatLng;
    }

    public CTMapNavigationLatLng getToLatLng() {
        return toLatLng;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public String getToAddress() {
        return toAddress;
    }

    public String getNavigationType() {
        return navigationType;
    }

    public boolean isNavigateFromUserLocation() {
        return navigateFromUserLocation;
    }
}

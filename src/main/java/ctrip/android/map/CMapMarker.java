// Stand-in for the maker's ctrip.android.map.CMapMarker (not in the first commit), written by this project.
package ctrip.android.map;

/** One marker on a map view, by id. */
public class CMapMarker {
    private final String id;

    public CMapMarker(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

// Stand-in for the maker's ctrip.android.location.CTLocationType (not in the first commit), written by this project.
package ctrip.android.location;

/** Why locating runs: asked for by the user, or in the background. */
public enum CTLocationType {
    Manual, Default, Silent
}

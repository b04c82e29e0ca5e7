package ctrip.android.location;

/** Why locating runs: asked for by the user, or in the background. */
public enum CTLocationType {
    Manual, Default, Silent
}

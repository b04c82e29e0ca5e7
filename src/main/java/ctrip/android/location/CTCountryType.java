// Stand-in for the maker's ctrip.android.location.CTCountryType (not in the first commit), written by this project.
package ctrip.android.location;

/** Whether the last located place is in mainland China, abroad, or not known yet. */
public enum CTCountryType {
    Domestic, OVERSEA, Unknown
}

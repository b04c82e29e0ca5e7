// Stand-in for the maker's ctrip.android.location.CTHMTType (not in the first commit), written by this project.
package ctrip.android.location;

/** Whether the last located place is in Hong Kong, Macau or Taiwan, or none of them. */
public enum CTHMTType {
    HONGKONG, MACAU, TAIWAN, NONE
}

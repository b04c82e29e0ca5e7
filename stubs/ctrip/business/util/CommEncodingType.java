// Stand-in for the maker's SOTP business SDK, not in the first commit: called members only.
package ctrip.business.util;

/** How a SOTP request body is encoded. */
public enum CommEncodingType {
    Normal, UTF8, PB, SotpPB, JsonPB, Json, PBJson, SotpJson, JsonSotp, PBSotp, GraphQL
}

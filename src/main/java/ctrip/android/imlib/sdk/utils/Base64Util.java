// Stand-in for the maker's ctrip.android.imlib.sdk.utils.Base64Util (not in the first commit), written by this project.
package ctrip.android.imlib.sdk.utils;

/**
 * Decoder of the hidden strings of the IM library (the TLS keystore password of IMXmppConfig.kPass).
 * The hidden strings stay hidden: nothing is decoded here, so the keystore is not opened and the
 * connection goes without it.
 */
public class Base64Util {

    public static String decodeStr(String encoded) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}

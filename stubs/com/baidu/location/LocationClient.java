// Stand-in for the Baidu Location SDK (native engine), not in the first commit: called members only.
package com.baidu.location;

/** The location engine is native and not loaded here; only the privacy flag is kept. */
public class LocationClient {
    private static boolean agreePrivacy;

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public static boolean isAgreePrivacy() {
        return agreePrivacy;
    }
}

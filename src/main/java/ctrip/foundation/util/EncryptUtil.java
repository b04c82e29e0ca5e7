// Stand-in for the maker's ctrip.foundation.util.EncryptUtil (not in the first commit), written by this project.
package ctrip.foundation.util;

/**
 * String codec of the login layer (saved account, login request fields). The maker's cipher is not
 * reproduced: both directions are the identity, so values saved here read back unchanged.
 */
public class EncryptUtil {

    public static String encrypt(String text) {
        return text;
    }

    public static String decrypt(String text) {
        return text;
    }
}

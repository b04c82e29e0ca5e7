/*
 * Static facade over one ICTUserInfoProvider set with setIctUserInfoProvider; each static getter
 * forwards to it, and with none set the string getters return an empty string and the login checks
 * return false.
 */
package ctrip.android.login.provider;

public class CTUserInfoProvider {

    private static ICTUserInfoProvider ictUserInfoProvider;



    public interface ICTUserInfoProvider {
        /**
         * 获取UserName
         */
        String getUserName();

        /**
         * 获取userID
         */
        String getUserID();

        /**
         * 获取UserAuth
         */
        String getUserAuth();

        boolean isMemberLogin();

        boolean isNonMemberLogin();

        /** Device user id; none unless the provider knows one. */
        default String getDUID() {
            return "";
        }

        /**
         * The facade has no static forwarders for getDUID or getUdl, so these defaults are reached
         * only through a provider instance, and only implementers that override them give a
         * non-empty value.
         */
        default String getUdl() {
            return "";
        }
    }


    public static String getUserAuth() {
        // An empty string, never null, is what callers get when no provider is set.
        return ictUserInfoProvider == null ? "" : ictUserInfoProvider.getUserAuth();
    }

    public static String getUserID() {
        return ictUserInfoProvider == null ? "" : ictUserInfoProvider.getUserID();
    }

    public static String getUserName() {
        return ictUserInfoProvider == null ? "" : ictUserInfoProvider.getUserName();
    }

    public static boolean isMemberLogin() {
        // False when no provider is set, so callers cannot tell a missing provider from a user who
        // is not logged in.
        return ictUserInfoProvider == null ? false : ictUserInfoProvider.isMemberLogin();
    }

    public static boolean isNonMemberLogin() {
        return ictUserInfoProvider == null ? false : ictUserInfoProvider.isNonMemberLogin();
    }

    public static void setIctUserInfoProvider(ICTUserInfoProvider ictUserInfoProvider) {
        CTUserInfoProvider.ictUserInfoProvider = ictUserInfoProvider;
    }
}

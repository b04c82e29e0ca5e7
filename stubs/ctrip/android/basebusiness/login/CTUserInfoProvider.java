// Stand-in for the maker's base-business user info hub (ctrip.android.basebusiness.login, not in the first
// commit): the app installs one provider of the logged-in user's id, name, ticket and device user id.
package ctrip.android.basebusiness.login;

public class CTUserInfoProvider {
    private static volatile ICTUserInfoProvider ictUserInfoProvider;

    public interface ICTUserInfoProvider {
        String getUserName();

        String getUserID();

        String getDUID();

        String getUserAuth();

        boolean isMemberLogin();

        boolean isNonMemberLogin();

        default String getUdl() {
            return "";
        }
    }

    public static void setIctUserInfoProvider(ICTUserInfoProvider provider) {
        ictUserInfoProvider = provider;
    }

    public static String getUserName() {
        return ictUserInfoProvider == null ? "" : ictUserInfoProvider.getUserName();
    }

    public static String getUserID() {
        return ictUserInfoProvider == null ? "" : ictUserInfoProvider.getUserID();
    }

    public static String getDUID() {
        return ictUserInfoProvider == null ? "" : ictUserInfoProvider.getDUID();
    }

    public static String getUdl() {
        return ictUserInfoProvider == null ? "" : ictUserInfoProvider.getUdl();
    }

    public static String getUserAuth() {
        return ictUserInfoProvider == null ? "" : ictUserInfoProvider.getUserAuth();
    }

    public static boolean isMemberLogin() {
        return ictUserInfoProvider != null && ictUserInfoProvider.isMemberLogin();
    }

    public static boolean isNonMemberLogin() {
        return ictUserInfoProvider != null && ictUserInfoProvider.isNonMemberLogin();
    }
}

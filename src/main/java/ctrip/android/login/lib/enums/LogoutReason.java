/*
 * Enum of logout reasons with a single constant, USER_SELF, named "Userself" with code 0.
 */
package ctrip.android.login.lib.enums;

/**
 * 登出原因
 */
public enum LogoutReason {
    USER_SELF("Userself", 0);
    private String name;
    private int value;

    LogoutReason(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public int getValue() {
        return this.value;
    }

    public static LogoutReason getLogoutReasonByName(String name) {
        for (LogoutReason logoutReason : LogoutReason.values()) {
            if (logoutReason.getName().equalsIgnoreCase(name)) {
                return logoutReason;
            }
        }
        // USER_SELF is both the only constant and the fallback, so this lookup returns USER_SELF
        // for every input, including null.
        return USER_SELF;
    }
}

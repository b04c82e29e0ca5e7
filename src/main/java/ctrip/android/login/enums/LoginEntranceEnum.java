// Stand-in for the maker's ctrip.android.login.enums.LoginEntranceEnum (not in the first commit), written by this project.
package ctrip.android.login.enums;

/** Where a login request comes from, as the SOTP login service numbers it. */
public enum LoginEntranceEnum {
    Login(1),
    Register(2),
    Order(3);

    private final int value;

    LoginEntranceEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

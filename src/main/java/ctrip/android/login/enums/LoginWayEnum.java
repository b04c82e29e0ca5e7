// Stand-in for the maker's ctrip.android.login.enums.LoginWayEnum (not in the first commit), written by this project.
package ctrip.android.login.enums;

/** The client a login request is sent from. */
public enum LoginWayEnum {
    App(1),
    H5(2);

    private final int value;

    LoginWayEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

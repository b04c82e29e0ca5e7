// Stand-in for the maker's ctrip.android.login.enums.LoginTypeEnum (not in the first commit), written by this project.
package ctrip.android.login.enums;

/** Member or non-member login, as the SOTP login service numbers it. */
public enum LoginTypeEnum {
    MemberLogin(1, "MemberLogin"),
    NonMemberLogin(2, "NonMemberLogin");

    private final int value;
    private final String name;

    LoginTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}

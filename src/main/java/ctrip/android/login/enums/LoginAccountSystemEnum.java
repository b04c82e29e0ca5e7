// Stand-in for the maker's ctrip.android.login.enums.LoginAccountSystemEnum (not in the first commit), written by this project.
package ctrip.android.login.enums;

/** The account system a login belongs to: the main member system or the "planet" one. */
public enum LoginAccountSystemEnum {
    AccountSystemMain("main"),
    AccountSystemPlanet("planet");

    private final String name;

    LoginAccountSystemEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The system of that name (enum name or value, either case); the main system otherwise. */
    public static LoginAccountSystemEnum getAccountSystemByName(String name) {
        for (LoginAccountSystemEnum e : values()) {
            if (e.name.equalsIgnoreCase(name) || e.name().equalsIgnoreCase(name)) {
                return e;
            }
        }
        return AccountSystemMain;
    }
}

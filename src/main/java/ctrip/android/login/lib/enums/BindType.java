/*
 * Enum of two phone-binding kinds, each pairing a lowercase string name with a numeric code;
 * getBindTypeByName maps a name back to its constant.
 */
package ctrip.android.login.lib.enums;

/**
 * 手机号绑定类型
 */
public enum BindType {
    BindSim("bindSim", 1),
    BindMobile("bindMobile", 2);

    private String name;
    private int value;

    BindType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public int getValue() {
        return this.value;
    }

    public static BindType getBindTypeByName(String name) {
        for (BindType loginType : BindType.values()) {
            if (loginType.getName().equalsIgnoreCase(name)) {
                return loginType;
            }
        }
        // The lookup ignores case, so "BINDSIM" gives BindSim; any unmatched or null name falls
        // back to BindMobile rather than null.
        return BindMobile;
    }
}

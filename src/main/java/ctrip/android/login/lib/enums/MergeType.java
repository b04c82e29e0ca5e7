/*
 * Enum of account-merge kinds whose string names are the uppercase constant names, with codes 1 to
 * 3.
 */
package ctrip.android.login.lib.enums;

/**
 * 合并账号的类型
 */
public enum MergeType {
    MOBILE("MOBILE", 1),
    THIRD("THIRD", 2),
    SKIP("SKIP", 3);
    private String name;
    private int value;

    MergeType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public int getValue() {
        return this.value;
    }

    public static MergeType getMergeTypeByName(String name) {
        for (MergeType mergeType : MergeType.values()) {
            if (mergeType.getName().equalsIgnoreCase(name)) {
                return mergeType;
            }
        }
        // An unmatched or null name yields SKIP, so unknown merge kinds resolve to skipping;
        // "third" matches THIRD because case is ignored.
        return SKIP;
    }
}

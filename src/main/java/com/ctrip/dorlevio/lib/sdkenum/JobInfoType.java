/*
 * Maps an agent's job role, coded 0 to 3 with a Chinese description on each constant, to a
 * constant and back through getValue.
 */
package com.ctrip.dorlevio.lib.sdkenum;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 座席岗位类型
 *
 * 0master负责人
 * 1financial财务
 * 2 operation运营
 * 3agent客服
 */


public enum JobInfoType implements ValueEnum{
    MASTER(0, "负责人"),
    FINANCIAL(1, "财务"),
    OPERATION(2, "运营"),
    AGENT(3, "客服"),
    ;

    public static ChangeQuickRedirect changeQuickRedirect;
    final int nativeInt;
    final String description;

    JobInfoType(int i, String desc) {
        nativeInt = i;
        description = desc;
    }

    /**
     * Codes 0 to 3 map in declaration order. Anything else, such as 4 or -1, gives MASTER, which
     * is also what code 0 gives, so an unknown role reads as MASTER.
     */
    public static JobInfoType fromValue(int number) {
        switch (number) {
            case 0:
                return MASTER;
            case 1:
                return FINANCIAL;
            case 2:
                return OPERATION;
            case 3:
                return AGENT;
        }
        return MASTER;
    }

    public int getValue() {
        return this.nativeInt;
    }

}

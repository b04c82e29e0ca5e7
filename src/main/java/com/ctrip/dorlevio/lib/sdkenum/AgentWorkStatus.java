/*
 * Models whether an agent is on or off shift, using a numeric code and a Chinese description. It
 * offers two lookups that order the constants in opposite ways.
 */
package com.ctrip.dorlevio.lib.sdkenum;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 座席上班状态
 * 0:休息1:上班
 */

public enum AgentWorkStatus implements ValueEnum{
    OFF(0, "下班", 1),
    WORK(1, "上班", 0);

    AgentWorkStatus(int number, String des, int distance) {
        nativeInt = number;
        description = des;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    final int nativeInt;
    final String description;

    /**
     * Only 1 gives WORK. Every other value, 0 included, gives OFF.
     */
    public static AgentWorkStatus fromValue(int value) {
        switch (value) {
            case 1:
                return WORK;
        }
        return OFF;
    }

    /**
     * Index order is the reverse of the codes: index 0 is WORK and index 1 is OFF. Any other index
     * returns null, so callers must check for it.
     */
    public static AgentWorkStatus fromIndex(int index) {
        switch (index) {
            case 0:
                return WORK;
            case 1:
                return OFF;
        }
        return null;
    }

    public String getDescription() {
        return this.description;
    }

    public int getValue() {
        return this.nativeInt;
    }


}

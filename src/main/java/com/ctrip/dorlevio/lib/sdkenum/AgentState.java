/*
 * Represents an agent's availability as a constant that carries both an integer code and a string
 * form, and converts either form back into a constant. fromType looks up the numeric code, and
 * fromValue matches the string without regard to case. Both fall back to OFF_WORK for input they
 * do not recognise. getType and getValue return the two forms the constructor stored.
 */
package com.ctrip.dorlevio.lib.sdkenum;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 座席繁忙状态
 *
 * 0:空闲1:忙碌2:离开3:休息
 */

public enum AgentState implements ValueEnum{

    //0:空闲1:忙碌2:离开3:休息4:登出
    UNKNOW(-1, "UNKNOW"),
    IDLE(0, "IDLE"),
    BUSY(1, "BUSY"),
    LEAVE(2, "LEAVING"),
    OFF_WORK(3, "GETOFF"),//兼容后台getoff的大小写,对接时也可转换fromType
    LOGOUT(4, "LOGOUT"),
    NO_DISTURB(5, "NODISTURB"),
    OFFLINE(11, "OFFLINE"),//下线状态
    ;

    AgentState(int type, String value) {
        nativeInt = type;
        this.value = value;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Numeric code returned by getType. The codes are not contiguous, since OFFLINE uses 11 and
     * nothing uses 6 to 10.
     */
    final int nativeInt;
    /**
     * String form returned by getValue. LEAVE and OFF_WORK store LEAVING and GETOFF, not their
     * constant names, so valueOf and fromValue do not accept the same text for them.
     */
    final String value;

    /**
     * 0 to 5 and 11 map to the constant with that code. Every other number, such as -1 or 6,
     * gives OFF_WORK.
     */
    public static AgentState fromType(int number) {
        switch (number) {
            case 0:
                return IDLE;
            case 1:
                return BUSY;
            case 2:
                return LEAVE;
            case 3:
                return OFF_WORK;
            case 4:
                return LOGOUT;
            case 5:
                return NO_DISTURB;
            case 11:
                return OFFLINE;
            default:
                return OFF_WORK;

        }
    }

    // 标准字符串 IDLE，兼容了 idle
    public static AgentState fromValue(String state) {
        // When a hot-fix patch held in changeQuickRedirect reports that it supports this method,
        // its result is returned and the matching below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{state}, null, changeQuickRedirect, true, 5701,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (AgentState) proxyResult.result;
        }
        // The literal is the receiver, so a null state matches nothing and ends in OFF_WORK. Case
        // is ignored, so "busy" and "Busy" both give BUSY.
        if("IDLE".equalsIgnoreCase(state)) {
            return IDLE;
        } else if("BUSY".equalsIgnoreCase(state)) {
            return BUSY;
        } else if("LEAVING".equalsIgnoreCase(state)) {
            return LEAVE;
        } else if("GETOFF".equalsIgnoreCase(state)) {
            return OFF_WORK;
        } else if("NODISTURB".equalsIgnoreCase(state)) {
            return NO_DISTURB;
        } else if("OFFLINE".equalsIgnoreCase(state)) {
            return OFFLINE;
        } else {
            return OFF_WORK;
        }
    }

    public int getType() {
        return this.nativeInt;
    }

    public String getValue() {
        return this.value;
    }


}

/*
 * Holds a single business system ID in the upper-case SYS_ID field.
 */
package ctrip.android.ctbloginlib.network;

public class ContextModel {
    public String SYS_ID;//	true	业务系统ID
}

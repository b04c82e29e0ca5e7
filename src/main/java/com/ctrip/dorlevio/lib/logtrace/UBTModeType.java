/*
 * Lists the three UBT modes that LogTraceAgent.init switches on, each carrying an int code from 0
 * to 2 in nativeInt.
 */
package com.ctrip.dorlevio.lib.logtrace;

import com.meituan.robust.ChangeQuickRedirect;

public enum UBTModeType {
    NOUSEUBT(0), USEUBT_APP(1), USEUBT_SDK(2);


    public static ChangeQuickRedirect changeQuickRedirect;
    final int nativeInt;

    UBTModeType(int i) {
        this.nativeInt = i;
    }
}

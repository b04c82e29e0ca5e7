/*
 * Loads media libraries and records, in one flag, whether both reported success.
 */
package com.ctrip.dorlevio.kit.utils;

import android.content.Context;

import com.lansosdk.videoeditor.LanSoEditor;
import com.libyuv.LibyuvUtil;

public class ChatMediaManager {
    public static boolean isLoadLibSuccess = false;//是否加载so成功

    public static void load(Context context) {
        LanSoEditor.b(context, null);
        LibyuvUtil.a();
        // The flag is true only when both library fields read true.
        isLoadLibSuccess = LibyuvUtil.a && LanSoEditor.a;
    }


}

/*
 * Holds one process-wide Context in a public static field that setContext overwrites. Readers see
 * the last value set, or null before any call.
 */
package com.ctrip.basebiz.phonesdk.wrap.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

public class FoundationContextHolder {

  public static ChangeQuickRedirect changeQuickRedirect;
  public static Context context;

    public static void setContext(Context context){
        FoundationContextHolder.context = context;
    }
    
}

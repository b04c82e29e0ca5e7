/*
 * Lists the two map providers; LocationShowActivity keeps one as currentMap and builds its Baidu
 * map setup only when it is Baidu.
 */
package com.ctrip.dorlevio.kit.location;

import com.meituan.robust.ChangeQuickRedirect;

public enum MapType {
    Baidu,
    Google;

    //-------------------------------Patch Zone Start----------------------------------------//
    public static ChangeQuickRedirect changeQuickRedirect;
    //-------------------------------Patch Zone End----------------------------------------//

}

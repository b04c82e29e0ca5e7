/*
 * Names the four dialog kinds (SINGLE, EXCUTE, CUSTOMER and PROGRESS) and carries a static patch
 * redirect field.
 */
package com.ctrip.dorlevio.kit.view.widget.dialog;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 定义dialog的类型
 */
public enum DialogType {

    SINGLE,
    EXCUTE,
    CUSTOMER,
    PROGRESS;

    public static ChangeQuickRedirect changeQuickRedirect;
}

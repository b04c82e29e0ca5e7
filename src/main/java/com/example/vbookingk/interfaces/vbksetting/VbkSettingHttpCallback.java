/*
 * Callback that passes the version-update result or an error as untyped Objects.
 */
package com.example.vbookingk.interfaces.vbksetting;

/**
 * 设置接口
 */

public interface VbkSettingHttpCallback {
    //设置版本更新
    void setVerUpdater(Object object);

    /**
     * Failure counterpart of setVerUpdater.
     */
    void onError(Object object);
}

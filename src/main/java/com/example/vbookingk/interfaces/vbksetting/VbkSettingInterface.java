package com.example.vbookingk.interfaces.vbksetting;

/**
 * 设置
 */

public interface VbkSettingInterface {

}

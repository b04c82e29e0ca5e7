package com.example.vbookingk.interfaces.my;

/**
 * 我的界面接口
 */

public interface VbkMyInterface {
    //显示等待圆框
    void showLoading(boolean flag, String type);
}

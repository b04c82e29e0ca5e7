/*
 * View contract through which the home screen receives its to-do list, passed as an untyped
 * Object.
 */
package com.example.vbookingk.interfaces.homeactivity;

/**
 * 类描述：主页MvpActivity界面
 */

public interface HomeActivityInterface {
    void setToDoList(Object adapter);

}

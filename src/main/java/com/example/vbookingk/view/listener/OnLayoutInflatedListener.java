/*
 * Callback given the inflated View together with its Controller once a layout is inflated.
 */
package com.example.vbookingk.view.listener;

import android.view.View;

import com.example.vbookingk.view.core.Controller;

public interface OnLayoutInflatedListener {

    void onLayoutInflated(View view, Controller controller);


}

/*
 * Callbacks that receive the Controller when a guide is shown and when it is removed.
 */
package com.example.vbookingk.view.listener;

import com.example.vbookingk.view.core.Controller;

public interface OnGuideChangedListener {

    void onShowed(Controller controller);

    void onRemoved(Controller controller);

}

// Stand-in for the accessibility view library behind the RN package app.lorbetec.A11yPackage (npm only,
// no Maven artifact): a view manager that makes a plain View under its JS name.
package com.lorbetec.views.LorbeTecView;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class LorbeTecViewManager extends SimpleViewManager<View> {
    @Override
    public String getName() {
        return "LorbeTecView";
    }

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        return new View(reactContext);
    }
}

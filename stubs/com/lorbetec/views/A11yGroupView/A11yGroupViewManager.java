// Stand-in for the accessibility view library behind the RN package app.lorbetec.A11yPackage (npm only,
// no Maven artifact): a view manager that makes a plain FrameLayout under its JS name.
package com.lorbetec.views.A11yGroupView;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class A11yGroupViewManager extends SimpleViewManager<FrameLayout> {
    @Override
    public String getName() {
        return "A11yGroupView";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}

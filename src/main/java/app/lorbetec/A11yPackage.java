/*
 * React Native package that contributes three custom view managers and no native modules.
 */
package app.lorbetec;

import com.lorbetec.views.A11yGroupView.A11yGroupViewManager;
import com.lorbetec.views.A11yIndexView.A11yIndexViewManager;
import com.lorbetec.views.LorbeTecView.LorbeTecViewManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class A11yPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Builds a new list on each call, holding the index, LorbeTec and group view managers, so
        // React Native registers each view type these managers declare.
        List<ViewManager> list = new ArrayList<>();
        list.add(new A11yIndexViewManager());
        list.add(new LorbeTecViewManager());
        list.add(new A11yGroupViewManager());
        return list;
    }
}

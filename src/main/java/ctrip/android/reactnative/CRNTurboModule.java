// Stand-in for the maker's ctrip.android.reactnative.CRNTurboModule (not in the first commit), written by this project.
package ctrip.android.reactnative;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;

/** A business TurboModule registered with CRNProvider: its JS name, its info and a factory. */
public interface CRNTurboModule {
    String getName();

    ReactModuleInfo getReactModuleInfo();

    NativeModule getModule(ReactApplicationContext reactApplicationContext);
}

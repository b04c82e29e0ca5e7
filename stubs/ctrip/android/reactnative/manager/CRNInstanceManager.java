// Stand-in for the maker's CRN (Ctrip React Native) SDK, not in the first commit: called members only.
package ctrip.android.reactnative.manager;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.CRNProvider;
import ctrip.android.reactnative.CRNTurboModule;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.packages.CRNApplicationEnv;
import ctrip.android.reactnative.packages.CRNDeviceModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.LinkedHashSet;
import java.util.Set;

/** Warms React instances for bundles ahead of time; no JS engine runs here, the requests are kept. */
public class CRNInstanceManager {
    private static final Set<String> preloaded = Collections.synchronizedSet(new LinkedHashSet<>());

    public static void preLoadCRNCommon() {
        preloaded.add("common");
    }

    public static void preloadReactInstanceBusiness(CRNURL url) {
        preloadReactInstanceBusiness(url, false);
    }

    public static void preloadReactInstanceBusiness(CRNURL url, boolean isShared) {
        if (url != null) preloaded.add(url.getUrl());
    }

    public static boolean isPreloaded(String key) {
        return preloaded.contains(key);
    }

    /**
     * The React instance of a page: CRN's own modules, the app's packages and native modules
     * (CRNConfig), and the TurboModules registered with CRNProvider, looked up by name.
     */
    public static ReactInstanceManager createReactInstance(Context context) {
        ReactApplicationContext reactContext = new ReactApplicationContext(context);
        CRNConfig.CRNContextConfig config = CRNConfig.getContextConfig();
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext c) {
                List<NativeModule> modules = new ArrayList<>(Arrays.asList(new CRNApplicationEnv(c), new CRNDeviceModule(c)));
                if (config != null) modules.addAll(config.getExtNativeModules(c));
                return modules;
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext c) {
                return Collections.emptyList();
            }
        });
        if (config != null) packages.addAll(config.getExtReactPackages());
        return new ReactInstanceManager(reactContext, packages, name -> {
            CRNTurboModule t = CRNProvider.getCRNTurboModule(name);
            return t == null ? null : t.getModule(reactContext);
        });
    }
}

// Stand-in for React Native (com.facebook.react:react-android), a native engine not served here: called members only.
package com.facebook.react.uimanager;

import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseViewManager<T extends View, C> extends ViewManager<T, C> {
    /** The maker's CRN hook: told of each view's "extend" property. */
    public interface ViewHooker {
        void onSetExtend(View view, String extendInfo);
    }

    private static final List<ViewHooker> hookers = new CopyOnWriteArrayList<>();

    public static void addViewHooker(ViewHooker hooker) {
        hookers.add(hooker);
    }

    public void setExtend(T view, String extendInfo) {
        for (ViewHooker h : hookers) h.onSetExtend(view, extendInfo);
    }
}

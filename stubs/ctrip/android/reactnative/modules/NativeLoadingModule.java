// Stand-in for the maker's CRN (Ctrip React Native) SDK, not in the first commit: called members only.
package ctrip.android.reactnative.modules;

/** CRN's loading-mask module; here only its parameter types are needed. */
public class NativeLoadingModule {
    public static class ProgressParams {
        public String id;
        public String text;
        public boolean cancelable;
        public long delayTime;
    }

    public interface OnMaskBackCallback {
        void onBack(String id);
    }
}

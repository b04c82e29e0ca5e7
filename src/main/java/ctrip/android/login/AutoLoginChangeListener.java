package ctrip.android.login;

/** Told once when an automatic (silent) login attempt has finished. */
public interface AutoLoginChangeListener {
    void autoLoginFinish(boolean success);
}

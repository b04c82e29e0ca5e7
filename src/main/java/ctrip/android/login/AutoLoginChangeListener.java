// Stand-in for the maker's ctrip.android.login.AutoLoginChangeListener (not in the first commit), written by this project.
package ctrip.android.login;

/** Told once when an automatic (silent) login attempt has finished. */
public interface AutoLoginChangeListener {
    void autoLoginFinish(boolean success);
}

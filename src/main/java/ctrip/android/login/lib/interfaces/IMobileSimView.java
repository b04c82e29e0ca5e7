/*
 * Marker contract for the local SIM number login view; it adds nothing to the common login view.
 */
package ctrip.android.login.lib.interfaces;

public interface IMobileSimView extends ILoginCommonView {
}

/*
 * Marker contract for the SMS code login view; it adds nothing to the common login view.
 */
package ctrip.android.login.lib.interfaces;

public interface IMobileSMSView extends ILoginCommonView {
}

/*
 * Receives the result of a SIM login as six separate strings, covering carrier type and code plus
 * ticket and identifier values.
 */
package ctrip.android.ctbloginlib.interfaces;

public interface ISimLoginResultListener {

    public void onComplete(String numberFlag,
                           String cuspTicket,
                           String cuspUid,
                           String apiGuid,
                           String carrierType,
                           String carrierCode);

}

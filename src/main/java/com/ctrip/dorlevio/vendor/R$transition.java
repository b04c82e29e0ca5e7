/*
 * Holds two fixed int identifiers for transition resources as constants.
 */
package com.ctrip.dorlevio.vendor;

public final class R$transition {

    private R$transition(){}

    public final static int uikit_asr = 2132082688;
    public final static int uikit_recieve_float = 2132082689;
}

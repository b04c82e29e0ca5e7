/*
 * Formats a number by handing it to the localFormat of the contract passed in, so any builder from
 * the factory package can be used.
 */
package com.ctrip.ibu.localization.l10n.number;

import android.text.Spanned;

import com.ctrip.ibu.localization.l10n.number.factory.NumberContract;

public class L10nNumberManager {
    public static Spanned format(final Number number, final NumberContract contract) {
        return contract.localFormat(number);
    }
}

// Stand-in for the maker's com.ctrip.ibu.localization.l10n.number.CurrencySymbolOrder (not in the first commit), written by this project.
package com.ctrip.ibu.localization.l10n.number;

/** Whether a currency's symbol stands before the amount (START) or after it (END). */
public enum CurrencySymbolOrder {
    START, END
}

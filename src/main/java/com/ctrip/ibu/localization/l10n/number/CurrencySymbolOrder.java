package com.ctrip.ibu.localization.l10n.number;

/** Whether a currency's symbol stands before the amount (START) or after it (END). */
public enum CurrencySymbolOrder {
    START, END
}

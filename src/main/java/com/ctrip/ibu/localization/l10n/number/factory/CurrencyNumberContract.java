/*
 * Adds to the number contract a currency code and separate styling setters for the number part and
 * the symbol part. Each setter returns N, the type that implements the contract, so calls can be
 * chained.
 */
package com.ctrip.ibu.localization.l10n.number.factory;

import android.content.Context;

public interface CurrencyNumberContract<N extends CurrencyNumberContract> extends NumberContract<N> {

    N currencyCode(String code);

    N addNumberSpans(Object... spans);

    N addSymbolSpans(Object... spans);

    N setNumberSize(final Context context, int unit);

    N setNumberPixelSize(int pixelSize);

    N setNumberColor(final Context context, int unit);

    N setNumberColorInt(int colorInt);

    N setNumberTypeface(int typefaceStyle);

    N setSymbolSize(final Context context, int unit);

    N setSymbolPixelSize(int pixelSize);

    N setSymbolColor(final Context context, int unit);

    N setSymbolColorInt(int colorInt);

    N setSymbolTypeface(int typefaceStyle);
}

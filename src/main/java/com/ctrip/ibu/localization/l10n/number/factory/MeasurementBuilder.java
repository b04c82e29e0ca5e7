package com.ctrip.ibu.localization.l10n.number.factory;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import java.math.RoundingMode;

/** A number with a unit ("12.5 km"): the number formatted like NumberBuilder, then the unit. */
public class MeasurementBuilder implements MeasurementContract<MeasurementBuilder> {

    private final NumberBuilder number = new NumberBuilder();
    private String unit;

    @Override
    public MeasurementBuilder measurementType(String type) {
        unit = type;
        return this;
    }

    @Override
    public MeasurementBuilder maximumFractionDigits(int digits) {
        number.maximumFractionDigits(digits);
        return this;
    }

    @Override
    public MeasurementBuilder minimumFractionDigits(int digits) {
        number.minimumFractionDigits(digits);
        return this;
    }

    @Override
    public MeasurementBuilder groupWithSymbol(boolean with) {
        number.groupWithSymbol(with);
        return this;
    }

    @Override
    public MeasurementBuilder setRoundMode(RoundingMode mode) {
        number.setRoundMode(mode);
        return this;
    }

    @Override
    public Spanned localFormat(Number value) {
        SpannableStringBuilder sb = new SpannableStringBuilder(number.localFormat(value));
        if (!TextUtils.isEmpty(unit)) {
            sb.append(' ').append(unit);
        }
        return sb;
    }
}

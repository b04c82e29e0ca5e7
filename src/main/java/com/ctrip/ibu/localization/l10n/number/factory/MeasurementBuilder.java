package com.ctrip.ibu.localization.l10n.number.factory;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import java.math.RoundingMode;

/**
 * A number with a unit ("12.5 km"): the number formatted like NumberBuilder, then the unit. Also the measurement formatter of app.number.NumberFormatters (setMeasurementType and the setters of
 * app.number.NumberFormatter).
 */
public class MeasurementBuilder implements MeasurementContract<MeasurementBuilder>, app.number.NumberFormatter<MeasurementBuilder> {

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

    public MeasurementBuilder setMeasurementType(String type) {
        return measurementType(type);
    }

    @Override
    public Spanned format(Number value) {
        return localFormat(value);
    }

    @Override
    public MeasurementBuilder setMaximumFractionDigits(int digits) {
        return maximumFractionDigits(digits);
    }

    @Override
    public MeasurementBuilder setGroupingUsed(boolean isGrouped) {
        return groupWithSymbol(isGrouped);
    }

    @Override
    public MeasurementBuilder setMinimumFractionDigits(int digits) {
        return minimumFractionDigits(digits);
    }

    @Override
    public MeasurementBuilder setRoundingMode(RoundingMode mode) {
        return setRoundMode(mode);
    }
}

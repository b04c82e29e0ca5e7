package com.ctrip.ibu.localization.l10n.entity;

/** A part of a date or time that a parse rule reads. */
public enum DateParseType {
    YEAR, MONTH, DAY, WEEKDAY, HOUR, MINUTE, SECOND, MERIDIEM
}

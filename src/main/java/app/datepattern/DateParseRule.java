/*
 * Holds a pattern string and a DateParseType together, both fixed by the constructor and read back
 * only through getters.
 */
package app.datepattern;

import com.ctrip.ibu.localization.l10n.entity.DateParseType;

public class DateParseRule {

    private String pattern;

    private DateParseType parseType;

    public DateParseRule(String pattern, DateParseType parseType) {
        this.pattern = pattern;
        this.parseType = parseType;
    }

    public String getPattern() {
        return pattern;
    }

    public DateParseType getParseType() {
        return parseType;
    }
}

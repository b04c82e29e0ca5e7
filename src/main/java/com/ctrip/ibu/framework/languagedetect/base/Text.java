/*
 * Captures one on-screen TextView as a serializable record, with Gson field names, holding its
 * string, screen box, visibility, ignore flag and test ID. The string is classified into a type
 * when the record is built. Detection results are then stored in possibleLanguage,
 * referLanguageCode and referPossibleLanguage. canBeIgnore, isError and isMatchLanguage weigh
 * those results against the type, the ignore flag and the locale held by DetectManager, and
 * toPrint renders one log line.
 */
package com.ctrip.ibu.framework.languagedetect.base;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.react.R;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import langdetect.LanguageUtils;
import textfilter.TextIgnoreChecker;

public class Text implements Serializable {
    /**
     * Values for type, assigned by getType. canBeIgnore treats every value except NORMAL as
     * ignorable.
     */
    public static final int NORMAL = 0;
    public static final int ICON_FONT = 1;
    public static final int EMPTY = 2;
    public static final int CURRENCY = 3;//货币
    public static final int NUMBER = 4;//纯数字或连续数字
    public static final int SYMBOL = 5;//特殊符号

    @SerializedName("text")
    public String text;

    @SerializedName("possibleLanguage")
    public PossibleLanguage possibleLanguage;

    @SerializedName("referLanguageCode")
    public String referLanguageCode;

    @SerializedName("referPossibleLanguage")
    public List<PossibleLanguage> referPossibleLanguage;

    @SerializedName("errorReason")
    public String errorReason;

    @SerializedName("topPosition")
    public int topPosition;

    @SerializedName("leftPosition")
    public int leftPosition;

    @SerializedName("textHeight")
    public int textHeight;

    @SerializedName("textWidth")
    public int textWidth;

    @SerializedName("visible")
    public boolean visible;

    @SerializedName("ignore")
    public boolean ignore;

    @SerializedName("testID")
    public String testID;

    @SerializedName("type")
    public int type;

    /**
     * type is set last because getType reads this.text and passes this to TextRules. It is
     * computed once here and does not follow later changes to text.
     */
    public Text(String text, int leftPosition, int topPosition, int textHeight, int textWidth, boolean visible, boolean ignore, String testID) {
        this.text = text;
        this.leftPosition = leftPosition;
        this.topPosition = topPosition;
        this.textHeight = textHeight;
        this.textWidth = textWidth;
        this.visible = visible;
        this.ignore = ignore;
        this.testID = testID;
        this.type = getType();
    }

    public static Text buildText(TextView v) {
        String text = null;
        // For an EditText only the hint is collected, never the typed content. An empty hint
        // yields null instead of a Text, so callers must handle null.
        if (v instanceof EditText) {
            CharSequence hint = v.getHint();
            if (TextUtils.isEmpty(hint)) {
                return null;
            } else {
                text = hint.toString();
            }
        } else {
            text = v.getText().toString();
        }
        int[] position = new int[2];
        // position[0] and position[1] are the view's x and y on the whole screen, not within its
        // parent.
        v.getLocationOnScreen(position);
        boolean visible = ViewTextCollector.isVisibleOnScreen(v);
        boolean ignore = LanguageUtils.isTextIgnored(v);
        int textHeight = v.getHeight();
        int textWidth = v.getWidth();
        String testID = getTestID(v);
        return new Text(text, position[0], position[1], textHeight, textWidth, visible, ignore, testID);
    }

    private static String getTestID(TextView v) {
        // A non-empty contentDescription wins. Otherwise the React test-id tag is used if it is a
        // String, and otherwise the result is "".
        CharSequence contentDescription = v.getContentDescription();
        String testID = "";
        if (TextUtils.isEmpty(contentDescription)) {
            Object testIDObject = v.getTag(R.id.react_test_id);
            if (testIDObject instanceof String) {
                testID = (String) testIDObject;
            }
        } else {
            testID = contentDescription.toString();
        }
        return testID;
    }

    /**
     * Checks run in order and the first hit wins. An empty or null string is EMPTY before any
     * TextRules call, and a text that passes both isPunctuationOnly and containsDigits ends up as
     * SYMBOL, not NUMBER.
     */
    private int getType() {
        if (TextUtils.isEmpty(this.text)) {
            return EMPTY;
        } else if (TextRules.isSymbolOnly(this)) {
            return ICON_FONT;
        } else if (TextRules.matchesLanguageName(this)) {
            return CURRENCY;
        }else if (TextRules.isPunctuationOnly(this)) {
            return SYMBOL;
        } else if (TextRules.containsDigits(this)) {
            return NUMBER;
        }else {
            return NORMAL;
        }
    }

    public boolean canBeIgnore() {
        if (type == NUMBER
                || type == CURRENCY
                || type == ICON_FONT
                || type == EMPTY
                || type == SYMBOL
                || ignore
                || TextIgnoreChecker.isIgnoredText(text)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isError() {
        // All three conditions must hold. For example, locale code "en", referLanguageCode "fr",
        // no possibleLanguage, type NORMAL and not ignored gives true; any possibleLanguage or any
        // ignorable type gives false.
        if (!isMatchLanguage() && this.possibleLanguage == null && !canBeIgnore()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isMatchLanguage() {
        // equals is called on the locale code, so a null referLanguageCode simply gives false.
        return DetectManager.getInstance().getLocale().getLauangeCode().equals(referLanguageCode);
    }

    public String toPrint() {
        // For [("en", 0.9), ("fr", 0.1)] this builds "[languageCode: (en, 0.9), languageCode: (fr,
        // 0.1)]". A single entry closes its own bracket. A null list prints "detectDirect: true",
        // and an empty list leaves the slot blank.
        StringBuilder possibleLanguageBuilder = new StringBuilder();
        if (referPossibleLanguage != null) {
            for (PossibleLanguage possibleLanguage : referPossibleLanguage) {
                if (referPossibleLanguage.indexOf(possibleLanguage) == 0) {
                    possibleLanguageBuilder.append(String.format("[languageCode: (%s, %s)",
                            possibleLanguage.code, possibleLanguage.confidenceRate));
                    if (referPossibleLanguage.size() == 1) {
                        possibleLanguageBuilder.append("]");
                    } else {
                        possibleLanguageBuilder.append(", ");
                    }
                } else if (referPossibleLanguage.indexOf(possibleLanguage) == referPossibleLanguage.size() - 1) {
                    possibleLanguageBuilder.append(String.format("languageCode: (%s, %s)]",
                            possibleLanguage.code, possibleLanguage.confidenceRate));
                } else {
                    possibleLanguageBuilder.append(String.format("languageCode: (%s, %s), ",
                            possibleLanguage.code, possibleLanguage.confidenceRate));
                }
            }
        } else {
            possibleLanguageBuilder.append("detectDirect: true");
        }
        // The type shown is recomputed from the current text through getType, not read from the
        // type field.
        return String.format("text: %s, type: %s, %s, position(%s, %s), visible: %s",
                this.text, getType(), possibleLanguageBuilder, leftPosition, topPosition, visible);
    }

    /**
     * One candidate language for the text, with its code and confidence. toPrint prints both
     * values as %s.
     */
    public static class PossibleLanguage implements Serializable {
        @SerializedName("code")
        public String code;

        @SerializedName("confidenceRate")
        public float confidenceRate;

        public PossibleLanguage(String code, float confidenceRate) {
            this.code = code;
            this.confidenceRate = confidenceRate;
        }
    }

}

/*
 * Static checks that classify extracted on-screen Text as currency strings, icon-only glyphs,
 * numeric strings or punctuation-only strings. A final pass corrects each erroneous text's
 * referLanguageCode with fixers chosen by the active detection locale. The checks only read
 * text.text; correctLanguageCodes is the only method that writes to the Texts.
 */
package com.ctrip.ibu.framework.languagedetect.base;

import android.text.TextUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.number.CurrencyFormatter;
import languagefix.ChineseFixer;
import languagefix.CjkFixer;
import languagefix.EnglishFixer;
import languagefix.KoreanFixer;
import com.ctrip.ibu.localization.site.IBUCurrencyManager;

public class TextRules {

    public static boolean matchesLanguageName(Text text) {

        // First test: the text is exactly the current currency's name.
        boolean b1 = text.text.equals(IBUCurrencyManager.getInstance().getCurrentCurrency().getName());
        // 获取符号并转义
        String currencySymbol = new CurrencyFormatter().getCurrencySymbol(IBUCurrencyManager.getInstance().getCurrentCurrency().getName());

        // 货币符号前后只能是符号、空白和数字，不能有字母
        // Quoted so "$" and any other regex metacharacter in the symbol are matched literally.
        currencySymbol = Pattern.quote(currencySymbol);

        // Second test: the symbol may have only punctuation, whitespace, digits and ≤ ￥ ≈ + |
        // around it. If the symbol is "$", then "$ 1,200" and "≈$5" match, while "US$5" fails
        // because of its letters.
        Pattern pattern = Pattern.compile(String.format("^[\\p{P}\\p{Punct}\\s\\d≤￥≈+|]*%s\\s?[\\p{P}\\p{Punct}\\s≤￥≈+|\\d]*$", currencySymbol));
        Matcher matcher = pattern.matcher(text.text);
        boolean b = matcher.matches();
        return b || b1;
    }

    public static boolean isSymbolOnly(Text text) {
        // Text that is empty after trimming has no chars and so returns true.
        char[] chars = text.text.trim().toCharArray();
        for (char ch : chars) {
            Character.UnicodeBlock ub = Character.UnicodeBlock.of(ch);
            // Each char must lie in a private-use, surrogate, variation-selector or dingbat block.
            // The surrogate blocks cover chars above U+FFFF, such as many emoji, which Java stores
            // as surrogate pairs.
            if (ub != Character.UnicodeBlock.PRIVATE_USE_AREA &&
                    ub != Character.UnicodeBlock.HIGH_PRIVATE_USE_SURROGATES &&
                    ub != Character.UnicodeBlock.LOW_SURROGATES &&
                    ub != Character.UnicodeBlock.HIGH_SURROGATES &&
                    ub != Character.UnicodeBlock.VARIATION_SELECTORS && ub != Character.UnicodeBlock.DINGBATS)
                return false;
        }
        return true;
    }

    /**
     * 判断文本是否只由数字和符号组成，且至少含一个数字，例如： ￥100，100%，3,054,820
     *
     * @param text Text
     * @return 是否为数字文本
     */
    public static boolean containsDigits(Text text) {
        // The \d+ in the middle needs at least one digit, so empty or punctuation-only text fails,
        // and any letter fails too.
        Pattern pattern = Pattern.compile("^[\\p{P}\\p{Punct}\\s≤￥≈+|\\d]*\\d+[\\p{P}\\p{Punct}\\s≤￥≈+|\\d]*$");
        boolean matches = pattern.matcher(text.text).matches();
        return matches;
    }

    public static boolean isPunctuationOnly(Text text) {
        // The + needs at least one character, so empty text returns false; digits also fail here,
        // unlike in containsDigits.
        Pattern pattern = Pattern.compile("^[\\p{P}\\p{Punct}\\s≤￥≈+|]+$");
        boolean matches = pattern.matcher(text.text).matches();
        return matches;
    }

    public static void correctLanguageCodes(List<Text> texts) {
        // The locale comes from DetectManager, which falls back to the app locale when no override
        // is set.
        String languageCode = DetectManager.getInstance().getLocale().getLauangeCode();
        for (Text text : texts) {
            // Only visible texts already flagged as errors and carrying a reference code are
            // looked at again. Locales outside the four cases leave codes unchanged.
            if (text.isError() && text.visible && !TextUtils.isEmpty(text.referLanguageCode)) {
                switch (languageCode) {
                    case "ko":
                        text.referLanguageCode = KoreanFixer.fix(text.text, text.referLanguageCode, languageCode);
                        break;
                    case "ja":
                        text.referLanguageCode = CjkFixer.fix(text.text, text.referLanguageCode, languageCode);
                        break;
                    case "zh":
                        text.referLanguageCode = ChineseFixer.fix(text.text, text.referLanguageCode, languageCode);
                        // Chinese runs two fixers in a row: CjkFixer receives the code that
                        // ChineseFixer returned.
                        text.referLanguageCode = CjkFixer.fix(text.text, text.referLanguageCode, languageCode);
                        break;
                    case "en":
                        text.referLanguageCode = EnglishFixer.fix(text.text, text.referLanguageCode, languageCode);
                        break;
                }
            }
        }
    }
}

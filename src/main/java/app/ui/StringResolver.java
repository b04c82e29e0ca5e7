/*
 * Looks up strings by key, with a text or resource-id fallback.
 */
package app.ui;

import androidx.annotation.StringRes;

public interface StringResolver {
    String resolveString(String key, String defaultString);

    String resolveStringRes(String key, @StringRes int resId);
}

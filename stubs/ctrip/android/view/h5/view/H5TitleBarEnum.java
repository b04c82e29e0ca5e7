// Stand-in for the maker's H5 (hybrid WebView) container SDK v1, not in the first commit: called members only.
package ctrip.android.view.h5.view;

import android.graphics.Color;

/** The container's title bar styles and their colours. */
public enum H5TitleBarEnum {
    BLUE_TITLE_BAR(0xFF0086F6, Color.WHITE, Color.WHITE, Color.WHITE),
    WHITE_TITLE_BAR(Color.WHITE, 0xFF333333, 0xFF333333, 0xFF0086F6),
    GRAY_TITLE_BAR(0xFFF4F4F4, 0xFF333333, 0xFF333333, 0xFF0086F6),
    TRANSPARENT_TITLE_BAR(Color.TRANSPARENT, Color.WHITE, Color.WHITE, Color.WHITE);

    private final int backgroundColor;
    private final int titleColor;
    private final int iconColor;
    private final int textButtonColor;

    H5TitleBarEnum(int backgroundColor, int titleColor, int iconColor, int textButtonColor) {
        this.backgroundColor = backgroundColor;
        this.titleColor = titleColor;
        this.iconColor = iconColor;
        this.textButtonColor = textButtonColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getIconColor() {
        return iconColor;
    }

    public int getSubTitleColor() {
        return titleColor;
    }

    public int getTextButtonColor() {
        return textButtonColor;
    }

    public static H5TitleBarEnum fromStyle(String style) {
        if ("white".equalsIgnoreCase(style)) return WHITE_TITLE_BAR;
        if ("gray".equalsIgnoreCase(style)) return GRAY_TITLE_BAR;
        if ("transparent".equalsIgnoreCase(style)) return TRANSPARENT_TITLE_BAR;
        return BLUE_TITLE_BAR;
    }
}

// Stand-in for the maker's ctrip.voip.uikit.plugin.VoipDialingPageUIStyle (not in the first commit), written by this project.
package ctrip.voip.uikit.plugin;

/**
 * How the dialing page shows its DTMF keypad menu, passed as the "ui_style" extra.
 */
public enum VoipDialingPageUIStyle {
    UI_STYLE_SHOW_DTMF_MENU("showDtmfMenu"),
    UI_STYLE_SHOW_DTMF_MENU_WITH_FEEDBACK("showDtmfMenuWithFeedback"),
    UI_STYLE_HIDE_DTMF_MENU("hideDtmfMenu");

    public final String value;

    VoipDialingPageUIStyle(String value) {
        this.value = value;
    }
}

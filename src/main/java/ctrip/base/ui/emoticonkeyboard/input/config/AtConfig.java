// Stand-in for the maker's ctrip.base.ui.emoticonkeyboard.input.config.AtConfig (not in the first commit), written by this project.
package ctrip.base.ui.emoticonkeyboard.input.config;

/** The input panel's @ settings: whether its @ button shows, and the page that lists the users. */
public class AtConfig {
    public boolean isShowAtBtn;
    public String atListUrl;
}

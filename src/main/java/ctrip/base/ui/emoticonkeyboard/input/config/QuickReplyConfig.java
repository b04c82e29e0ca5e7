// Stand-in for the maker's ctrip.base.ui.emoticonkeyboard.input.config.QuickReplyConfig (not in the first commit), written by this project.
package ctrip.base.ui.emoticonkeyboard.input.config;

/** The input panel's quick-reply settings as a page sends them (quick replies are QuickReplyAdapter's, out of the build). */
public class QuickReplyConfig {
}

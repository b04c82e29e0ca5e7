// Stand-in for the maker's ctrip.base.ui.emoticonkeyboard.input.InputPannelResult (not in the first commit), written by this project.
package ctrip.base.ui.emoticonkeyboard.input;

import ctrip.base.ui.emoticonkeyboard.input.at.AtUserInfo;

import java.util.List;

/** What the input panel sends: the typed text and the @ users it holds. */
public class InputPannelResult {
    public String inputText;
    public List<AtUserInfo> atUsers;
}

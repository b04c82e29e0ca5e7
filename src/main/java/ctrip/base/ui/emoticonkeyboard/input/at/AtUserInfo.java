// Stand-in for the maker's ctrip.base.ui.emoticonkeyboard.input.at.AtUserInfo (not in the first commit), written by this project.
package ctrip.base.ui.emoticonkeyboard.input.at;

import com.alibaba.fastjson.JSONObject;

/** An @ user as the page gave it; the input panel keeps it whole and sends it back with the text. */
public class AtUserInfo extends JSONObject {
}

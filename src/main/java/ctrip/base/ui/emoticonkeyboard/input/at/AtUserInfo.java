package ctrip.base.ui.emoticonkeyboard.input.at;

import com.alibaba.fastjson.JSONObject;

/** An @ user as the page gave it; the input panel keeps it whole and sends it back with the text. */
public class AtUserInfo extends JSONObject {
}

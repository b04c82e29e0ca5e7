// Stand-in for the slide-captcha library's result listener (ctrip.android.view.slideviewlib.interfaces,
// no file of that package in the first commit): code 0 with a token is a passed check; extensions
// carry rid, message and status.
package ctrip.android.view.slideviewlib.interfaces;

import com.alibaba.fastjson.JSONObject;

public interface SlideCheckListener {
    void onResult(int code, String token, JSONObject extensions);
}

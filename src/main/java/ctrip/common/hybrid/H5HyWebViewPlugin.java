/*
 * Navigation bridge for H5 pages, with five actions. push opens a new H5 container. pop closes
 * pages from the shared H5PageManager list. setName labels the current fragment so a later pop can
 * target it by name. showLoading toggles the fragment's loading view, and enableBackGuesture
 * toggles the activity's slide switch. Each action posts its work to mHandler and, on most paths,
 * replies with the usual ret/data/errmsg/errcode envelope through callBackToH5.
 */
package ctrip.common.hybrid;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

import ctrip.android.view.h5.CtripH5Manager;
import ctrip.android.view.h5.plugin.H5PageManager;
import ctrip.android.view.h5.plugin.H5PageObject;
import ctrip.android.view.h5.plugin.H5Plugin;
import ctrip.android.view.h5.plugin.H5URLCommand;
import ctrip.android.view.h5.url.H5URL;
import ctrip.android.view.h5.util.H5Global;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class H5HyWebViewPlugin extends H5Plugin {
    public static final String TAG = "HyWebView_a";


    /***
     * 倾泻前往下一屏
     * argus:{"method":"WebView.push","taskID":"ctrip_1_1","arguments":{"url":"/index.html#detail","name":"detailName","options":{"showLoading":true},"animate":true}}
     * url —— webview的地址，如果地址以/开头，那么加上完整的host resources前缀
     * name —— webview的name，可用于跳转时定位webview
     * naviBar.title —— webview的标题
     * options.showLoading —— 是否展示加载中
     *
     * @param argus
     */
    @JavascriptInterface
    public void push(String argus) {
        final H5URLCommand command = new H5URLCommand(argus);
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                // Without an arguments object, nothing is opened and no callback is sent.
                JSONObject arguments = command.getArgumentsDict();
                if (arguments != null) {
                    String url = arguments.optString("url", "");
                    String name = arguments.optString("name", "");
                    String title = "";
                    arguments.optString("animate", "");
                    JSONObject naviBar = null;

                    // getJSONObject throws when naviBar is absent. The exception is swallowed,
                    // naviBar stays null, and type stays "".
                    try {
                        naviBar = arguments.getJSONObject("naviBar");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String type = "";
                    if (naviBar != null) {
                        type = naviBar.optString("type");
                        title = naviBar.optString("title");
                    }

                    JSONObject options = arguments.optJSONObject("options");
                    boolean shouldShowLoading = false;
                    if (options != null) {
                        shouldShowLoading = options.optBoolean("showLoading");
                    }

                    boolean hideNaviBar = false;

                    // Type "none" hides the native bar and leaves the URL unchanged. Otherwise a
                    // style is appended unless the URL already names one, compared
                    // case-insensitively. For example, "/a.html?x=1" with no type becomes
                    // "/a.html?x=1&navBarStyle=blue".
                    if (type.equals("none")) {
                        hideNaviBar = true;
                    } else if (!url.toLowerCase().contains("navbarstyle")) {
                        String navBarStyle = "blue";
                        if (type.equals("classical-white")) {
                            navBarStyle = "white";
                        } else if (type.equals("classical-gray")) {
                            navBarStyle = "gray";
                        }

                        if (url.contains("?")) {
                            url += "&navBarStyle=" + navBarStyle;
                        } else {
                            url += "?navBarStyle=" + navBarStyle;
                        }
                    }

                    // A path starting with "/" is prefixed with the hybrid module URL. The "http"
                    // test also matches https. Any other URL opens nothing, yet the page still
                    // receives ret true.
                    if (url.toLowerCase().startsWith("/")) {
                        String hybridURL = H5URL.getHybridModuleURL(null);
                        String hybridH5URL = hybridURL + url;
                        CtripH5Manager.goToH5Container(mContext, hybridH5URL, title, name, hideNaviBar, shouldShowLoading);
                    } else if (url.toLowerCase().startsWith("http")) {
                        CtripH5Manager.goToH5Container(mContext, url, title, name, hideNaviBar, shouldShowLoading);
                    }

                    JSONObject resultJson = new JSONObject();
                    try {
                        resultJson.put("ret", true);
                        resultJson.put("data", "");
                        resultJson.put("errmsg", "");
                        resultJson.put("errcode", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    callBackToH5(command.getCallbackTagName(), resultJson);
                }

            }
        });

    }

    /**
     * 关闭当前页面，或关闭指定名称页面之上的所有页面
     *
     * @param arguments
     */
    @JavascriptInterface
    public void pop(String arguments) {
        H5URLCommand command = new H5URLCommand(arguments);
        // The arguments are read on the calling thread, and the runnable then works from this
        // captured object.
        final JSONObject jsonObject = command.getArgumentsDict();
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                // A missing name gives "", which selects the close-the-top-page branch below.
                String pageName = jsonObject != null ? jsonObject.optString("name") : "";
                String responseData = jsonObject != null ? jsonObject.optString("data") : "";

                ArrayList<H5PageObject> h5PageList = H5PageManager.getH5PageList();

                // Both optString and the fallback return non-null strings, so the received data is
                // stored on every pop, as "" when absent.
                if (responseData != null)
                    H5Global.setH5CallbackOnReceiveData(responseData);

                // The unnamed branch closes only the last list entry and sends no callback to the
                // page.
                if (StringUtil.emptyOrNull(pageName)) {
                    int index = h5PageList.size() - 1;
                    Fragment h5Container = h5PageList.get(index).h5Container;
                    if (h5Container != null) {
                        Activity activity = h5Container.getActivity();
                        if (activity != null) {
                            activity.finish();
                            // A zero transition closes the page with no animation.
                            activity.overridePendingTransition(0, 0);
                        }
                    }
                    // The entry is removed even when its fragment or activity is already gone, so
                    // the list does not keep dead pages.
                    h5PageList.remove(index);
                } else {
                    int index = -1;
                    // The search runs from the bottom of the stack, so the oldest page with a
                    // matching name wins.
                    for (int i = 0; i < h5PageList.size(); i++) {
                        H5PageObject pageObject = h5PageList.get(i);
                        if (!StringUtil.emptyOrNull(pageObject.pageName) && pageObject.pageName.equalsIgnoreCase(pageName)) {
                            index = i;
                            break;
                        }
                    }
                    if (index >= 0) {
                        //关闭并移除index之后的所有页面
                        for (int i = h5PageList.size() - 1; i > index; i--) {
                            Fragment h5Container = h5PageList.get(i).h5Container;
                            if (h5Container != null) {
                                Activity activity = h5Container.getActivity();
                                if (activity != null) {
                                    activity.finish();
                                    activity.overridePendingTransition(0, 0);
                                }
                            }
                            h5PageList.remove(i);
                        }
                    }

                    JSONObject resultJson = new JSONObject();

                    // When no page matches, nothing is closed and ret is false, but errcode is
                    // still 0.
                    if (index == -1) {

                        try {
                            resultJson.put("ret", false);
                            resultJson.put("data", null);
                            resultJson.put("errmsg", "(-201)指定的PageName未找到");
                            resultJson.put("errcode", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        callBackToH5(command.getCallbackTagName(), resultJson);
                    } else {

                        try {
                            resultJson.put("ret", true);
                            resultJson.put("data", null);
                            resultJson.put("errmsg", "");
                            resultJson.put("errcode", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        callBackToH5(command.getCallbackTagName(), resultJson);
                    }
                }
            }
        });
    }

    /***
     * 设置当前页面的名称
     *
     * @param argus
     */
    @JavascriptInterface
    public void setName(String argus) {
        // Without an attached fragment, the call returns with no callback.
        if (h5Fragment == null) return;
        final H5URLCommand command = new H5URLCommand(argus);

        final JSONObject jsonObject = command.getArgumentsDict();
        // A command without an arguments object also gets no callback.
        if (jsonObject != null) {
            final String name = jsonObject.optString("name", "");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // This name is what pop later compares case-insensitively.
                    h5Fragment.setPageName(name);
                    JSONObject resultJson = new JSONObject();
                    try {
                        resultJson.put("ret", true);
                        resultJson.put("data", null);
                        resultJson.put("errmsg", "");
                        resultJson.put("errcode", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    callBackToH5(command.getCallbackTagName(), resultJson);
                }
            });
        }
    }

    /***
     * 是否展示全局加载视图
     *
     * @param argus
     */
    @JavascriptInterface
    public void showLoading(String argus) {
        writeLog(argus);
        if (h5Fragment == null) return;
        final H5URLCommand command = new H5URLCommand(argus);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = command.getArgumentsDict();
                if (jsonObject != null) {
                    // A missing "show" reads as false, so the loading view is hidden.
                    if (jsonObject.optBoolean("show")) {
                        h5Fragment.showLoadingView();
                    } else {
                        h5Fragment.hideLoadingView();
                    }
                }

                // The reply is sent even when arguments were absent and the view was left
                // untouched.
                JSONObject resultJson = new JSONObject();

                try {
                    resultJson.put("ret", true);
                    resultJson.put("data", null);
                    resultJson.put("errmsg", "");
                    resultJson.put("errcode", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                callBackToH5(command.getCallbackTagName(), resultJson);
            }
        });
    }

    @JavascriptInterface
    public void enableBackGuesture(String argus) {
        final H5URLCommand command = new H5URLCommand(argus);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject arguments = command.getArgumentsDict();
                if (arguments != null) {
                    String enable = arguments.optString("enable");

                    // Only the exact string "false" disables the gesture. Missing, "" or "0" all
                    // leave it enabled.
                    h5Activity.isSlideSwitch = !enable.equals("false");

                    JSONObject resultJson = new JSONObject();
                    try {
                        resultJson.put("ret", true);
                        resultJson.put("data", "");
                        resultJson.put("errmsg", "");
                        resultJson.put("errcode", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    callBackToH5(command.getCallbackTagName(), resultJson);
                }
            }
        });
    }
}

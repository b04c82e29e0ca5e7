/*
 * Opens a web URL either through a host-supplied H5UrlExecutor, when one is registered, or by
 * launching the built-in ChatH5Activity. The single shared instance keeps the executor, so a
 * setting made through setH5UrlExecutor applies to all later openH5Url calls, and each open is
 * logged as external or internal.
 */
package com.ctrip.implus.kit.manager;

import android.common.lib.logcat.L;
import android.content.Context;
import android.content.Intent;

import com.ctrip.implus.kit.listener.H5UrlExecutor;
import com.ctrip.dorlevio.kit.view.activity.ChatH5Activity;
import com.ctrip.implus.lib.logtrace.LogTraceUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;

public class URLHandler {

    private static URLHandler mInstance;

    /**
     * 获取单例
     */
    public static URLHandler getInstance() {
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test stops a thread that waited on the lock from building a second instance.
        if (mInstance == null) {
            synchronized (URLHandler.class) {
                if (mInstance == null) {
                    mInstance = new URLHandler();
                }
            }
        }
        return mInstance;
    }

    private URLHandler() {
    }

    // 打开H5页面的实现
    private H5UrlExecutor h5UrlExecutor;

    /**
     * 允许主项目配置自定义的URL跳转方式
     */
    public void setH5UrlExecutor(H5UrlExecutor h5UrlExecutor) {
        this.h5UrlExecutor = h5UrlExecutor;
    }

    public void openH5Url(Context context, String url, String title) {
        L.d("enter openH5Url method, context = " + context + ", url = " + url + ", title = " + title);
        // A null context or an empty URL returns without opening anything or writing the trace
        // log.
        if (context == null) {
            return;
        }
        if (StringUtils.isEmpty(url)) {
            return;
        }

        if (h5UrlExecutor != null) {
            h5UrlExecutor.openH5Url(context, url, title);
            L.d("open url external");
            /********************[SDK日志统计]***************************/
            LogTraceUtils.logOpenUrl(url, title, "external");
            /******************************************************/
        } else {
            // 未配置自定义实现时，使用内置页面打开
            if (context != null) {
                Intent intent = new Intent(context, ChatH5Activity.class);
                intent.putExtra("h5_ext_url", url);
                intent.putExtra("h5_ext_title", title);
                // The context may not be an Activity, and starting an activity from a non-Activity
                // context requires the new-task flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                L.d("open url internal");
                /********************[SDK日志统计]***************************/
                LogTraceUtils.logOpenUrl(url, title, "internal");
                /******************************************************/
            }
        }
    }
}

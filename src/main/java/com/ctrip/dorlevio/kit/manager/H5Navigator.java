/*
 * Opens a web page for a url and title, either by handing it to an externally registered handler
 * or by starting ChatH5Activity with the url and title as extras. The handler is set through
 * setExternalOpener on the lazily created singleton and, once set, takes precedence over the
 * built-in activity for later calls. Each open is logged with which path was taken. It also
 * supplies the chat activity class name, falling back to a fixed default.
 */
package com.ctrip.dorlevio.kit.manager;

import android.common.lib.logcat.L;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ctrip.dorlevio.kit.view.activity.ChatH5Activity;
import com.ctrip.implus.lib.logtrace.ImLogTrace;

import app.chat.voice.AudioFileDownloader;

/**
 * H5Url跳转类
 *
 */
public class H5Navigator {
    private static H5Navigator instance;
    private AudioFileDownloader externalOpener;
    private String chatActivityClassName;

    private H5Navigator() {}

    /**
     * 获取单例对象
     *
     * @return H5Activity跳转类
     */
    public static H5Navigator getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (H5Navigator.class) {
                if (instance == null) {
                    instance = new H5Navigator();
                }
            }
        }
        return instance;
    }

    /**
     * 获取聊天Activity
     *
     * @return 聊天Activity类名
     */
    public String getChatActivityClassName() {
        // A null or empty name falls back to the vendor chat activity's fully qualified class
        // name.
        if (TextUtils.isEmpty(chatActivityClassName)) {
            return "com.ctrip.dorlevio.vendor.view.activity.VendorChatActivity";
        }
        return chatActivityClassName;
    }

    /**
     * 打开网页
     *
     * @param context    上下文
     * @param url        网页地址
     * @param pageTitle  页面标题
     */
    public void openH5Url(Context context, String url, String pageTitle) {
        L.d("enter openH5Url method, context = " + context + ", url = " + url + ", title = " + pageTitle);
        // Returns without opening anything or logging an event when context is null or url is null
        // or empty; only the debug line above has run by then.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (externalOpener != null) {
            externalOpener.downloadAudio(context, url, pageTitle);
            L.d("open url external");
            ImLogTrace.logWebUrlEvent(url, pageTitle, "external");
        } else {
            Intent h5Intent = new Intent(context, ChatH5Activity.class);
            h5Intent.putExtra("h5_ext_url", url);
            h5Intent.putExtra("h5_ext_title", pageTitle);
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-Activity context, which
            // would otherwise throw.
            h5Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(h5Intent);
            L.d("open url internal");
            ImLogTrace.logWebUrlEvent(url, pageTitle, "internal");
        }
    }

    /**
     * 设置外部网页打开工具
     *
     * @param audioFileDownloader 网页打开工具
     */
    public void setExternalOpener(AudioFileDownloader audioFileDownloader) {
        externalOpener = audioFileDownloader;
    }

}

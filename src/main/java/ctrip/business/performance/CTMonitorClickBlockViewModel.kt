/*
 * Detects bursts of quick clicks on an Activity during which no frame is drawn, and reports each
 * burst as an abnormal-behavior metric. activityResumed turns detection on and adds an
 * OnDrawListener to the decor view; activityPaused turns it off and removes the listener, and both
 * clear the stored clicks. onClick moves each event to the main thread, where onClickMainThread
 * stores the first click at once and checks every later one 100 ms afterwards against the click
 * before it. Quick clicks pile up in clickEvents until clickCountThreshold is reached, then
 * reportData logs them and the list is emptied.
 */
package ctrip.business.performance

import android.app.Activity
import android.view.ViewTreeObserver

import androidx.lifecycle.ViewModel

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.UBTLogUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

import app.monitor.MonitorEnv
import app.anr.MonitorClickEvent

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * isActive is true only between activityResumed and activityPaused and gates both the click
 * handler and the delayed check; clickIntervalMs and clickCountThreshold are public so callers can
 * tune them.
 */
class CTMonitorClickBlockViewModel : ViewModel() {

    // 检测是否处于活跃状态
    private var isActive: Boolean = false

    // 记录上一次点击的事件
    private var lastClickEvent: MonitorClickEvent? = null

    // 记录点击事件
    private val clickEvents: MutableList<MonitorClickEvent> = ArrayList()

    // 用户点击事件间隔时间
    var clickIntervalMs: Long = 2000

    // 点击事件数量
    var clickCountThreshold: Int = 3

    // onDraw监听器
    private val globalLayoutListener = object : ViewTreeObserver.OnDrawListener {
        override fun onDraw() {
            if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 38310, arrayOf<Class<*>>()).isSupported) {
                return
            }
            // Every draw of the decor view empties the stored clicks and forgets the last one, so
            // a burst only grows while no frame is drawn between its clicks.
            clearEvent("draw")
        }
    }

    /**
     * 清空事件
     */
    private fun clearEvent(@Suppress("SameParameterValue") reason: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(reason), this, changeQuickRedirect, false, 38303, arrayOf<Class<*>>(String::class.java)).isSupported) {
            return
        }
        if (clickEvents.isNotEmpty()) {
            LogUtil.d(TAG, "clear event reason = $reason")
            clickEvents.clear()
        }
        // lastClickEvent is reset even when the list is already empty, so the next click is again
        // treated as a first click.
        lastClickEvent = null
    }

    /**
     * 检查是否为快速点击事件
     */
    private fun isQuickClick(last: MonitorClickEvent, current: MonitorClickEvent): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any>(last, current), this, changeQuickRedirect, false, 38304, arrayOf<Class<*>>(MonitorClickEvent::class.java, MonitorClickEvent::class.java))
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // The gap must be strictly below the interval: with the default 2000 ms, clicks at 1000
        // and 2500 ms are quick, while clicks at 1000 and 3000 ms are not.
        return current.timeMs - last.timeMs < clickIntervalMs
    }

    /**
     * 错误点击检测
     */
    private fun onClickMainThread(c: MonitorClickEvent) {
        // Clicks that arrive while inactive are dropped before they touch any state.
        if (PatchProxy.proxy(arrayOf<Any>(c), this, changeQuickRedirect, false, 38302, arrayOf<Class<*>>(MonitorClickEvent::class.java)).isSupported || !isActive) {
            return
        }
        // 过滤 EditText 事件，不处理
        c.xPath?.apply {
            // A click whose xPath contains EditText is dropped and does not replace
            // lastClickEvent; a null xPath passes through.
            if (contains("EditText")) {
                LogUtil.i(TAG, "filter xpath: $this")
                return
            }
        }

        //暂存上一次点击
        val b = lastClickEvent
        // The previous click is kept in b before lastClickEvent moves on, so the delayed check
        // compares this exact pair even if more clicks arrive meanwhile.
        lastClickEvent = c

        // The first click after a clear is stored with no interval check and counts toward the
        // threshold.
        if (b == null) {
            LogUtil.i(TAG, "first click event")
            clickEvents.add(c)
            return
        }

        // 稍微延时再检测
        ThreadUtils.postDelayed(object : Runnable {
            override fun run() {
                if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 38312, arrayOf<Class<*>>()).isSupported) {
                    return
                }
                // If a draw cleared the list during the 100 ms delay, a quick click is still added
                // and starts a new list; a slow click is not added but has already become
                // lastClickEvent.
                if (isActive && isQuickClick(b, c)) {
                    clickEvents.add(c)
                    // 快速点击数量够，先上报，再清缓存
                    if (reportData()) {
                        // The list is emptied only when a report was sent; below the threshold the
                        // clicks stay and keep counting.
                        clickEvents.clear()
                    }
                }
            }
        }, 100)
    }

    /**
     * 上报卡顿数据
     */
    private fun reportData(): Boolean {
        val proxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 38305, arrayOf<Class<*>>())
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        val clickCount = clickEvents.size
        // With the default threshold of 3, clicks at 0, 500 and 900 ms with no draw between them
        // fill the list to 3 on the third click and trigger the report.
        if (clickCount >= clickCountThreshold) {
            val properties = HashMap<String, String?>()
            properties["clickCount"] = clickCount.toString()
            properties["clickThreshold"] = clickCountThreshold.toString()
            properties["intervalThreshold"] = clickIntervalMs.toString()

            val details = JSONArray()
            // Each click becomes one JSON object with time, token and any extra entries, where an
            // extra key named time or token replaces that value; a JSONException drops only that
            // click's object.
            for (event in clickEvents) {
                val detail = JSONObject()
                try {
                    detail.put("time", event.timeMs)
                    detail.put("token", event.token)

                    val extra = event.extra
                    extra?.entries?.forEach { entry ->
                        detail.put(entry.key, entry.value)
                    }
                    details.put(detail)
                } catch (e: JSONException) {
                }
            }
            // xpath comes from the earliest stored click; the list is never empty here, because
            // reportData runs only right after a click is added.
            properties["xpath"] = clickEvents[0].xPath
            properties["details"] = details.toString()

            properties["type"] = "click_block"
            properties["pageId"] = MonitorEnv.getPageId()
            // One metric with value 1.0 is logged per burst, and the count and both thresholds
            // travel as string properties.
            UBTLogUtil.logMetric("o_abnormal_behavior", 1.0, properties)
            return true
        }
        return false
    }

    fun activityPaused(activity: Activity) {
        if (PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 38300, arrayOf<Class<*>>(Activity::class.java)).isSupported) {
            return
        }
        // Detection is switched off first, so a check already posted with postDelayed finds
        // isActive false and does nothing.
        isActive = false
        // The same listener instance that activityResumed added is removed from this activity's
        // decor view.
        activity.window.decorView.viewTreeObserver.removeOnDrawListener(globalLayoutListener)
        clearEvent("activityPaused")
    }

    fun activityResumed(activity: Activity) {
        if (PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 38299, arrayOf<Class<*>>(Activity::class.java)).isSupported) {
            return
        }
        isActive = true
        // Each resume adds the listener and clears any clicks left from before the pause.
        activity.window.decorView.viewTreeObserver.addOnDrawListener(globalLayoutListener)
        clearEvent("activityResumed")
    }

    @Suppress("ReplaceJavaStaticMethodWithKotlinAnalog")
    fun onClick(clickEvent: MonitorClickEvent) {
        if (PatchProxy.proxy(arrayOf(clickEvent), this, changeQuickRedirect, false, 38301, arrayOf<Class<*>>(MonitorClickEvent::class.java)).isSupported) {
            return
        }
        // The list and fields are not synchronized, so events from other threads are handed to the
        // UI thread before any state is read.
        if (ThreadUtils.isMainThread()) {
            onClickMainThread(clickEvent)
        } else {
            ThreadUtils.runOnUiThread(object : Runnable {
                override fun run() {
                    if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 38311, arrayOf<Class<*>>()).isSupported) {
                        return
                    }
                    onClickMainThread(clickEvent)
                }
            })
        }
    }

    companion object {
        private const val TAG = "CTMonitorClickBlock"

        /**
         * PatchProxy reads this in every method and callback of the class before the body runs;
         * when it reports a call as supported, the body is skipped.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}

/*
 * Holds what the user did on the captcha (slide duration and track, click positions, input time)
 * plus the device time zone offset, and turns it into an org.json JSONObject. getValueStr converts
 * clicked rectangles into a coordinate string of the form that value holds.
 */
package ctrip.android.view.slideviewlib.model;

import android.graphics.Rect;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.view.slideviewlib.KeyConstants;
import ctrip.android.view.slideviewlib.util.StringUtil;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.TimeZone;

import org.json.JSONObject;

public class VerifyMsgModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String slidingTime;// 过程时间
    public String slidingTrack;// 轨迹信息
    public String inputTime;// 输入时间
    public String value;// 点击文字验证码位置坐标
    public String timezone;// 时区偏移（以分钟为单位）、整数

    /**
     * getRawOffset gives the standard offset in milliseconds, leaving out daylight saving;
     * dividing by 60000 gives minutes, and only positive results are negated, so UTC+8 gives 480
     * and then -480, while zero and negative offsets are kept and the stored value is never
     * positive.
     */
    public VerifyMsgModel() {
        TimeZone tz = TimeZone.getDefault();
        int timeInMillisecond = tz.getRawOffset();
        int time = timeInMillisecond / (1000 * 60);
        if (time > 0) {
            time = -time;
        }
        timezone = time + "";
    }

    /**
     * Optional fields go in only when non-empty, while timezone is always added because the
     * constructor sets it. slidingTrack is parsed with fastjson JSON.parse, so it is embedded as a
     * JSON structure rather than a quoted string, and a malformed track makes the parse throw.
     */
    public JSONObject toJSONObject() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26935, new Class[0]);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        AbstractMap<String, Object> adParamMap = new LinkedHashMap<String, Object>();
        if (!StringUtil.emptyOrNull(slidingTime)) {
            adParamMap.put(KeyConstants.VERIFYMSG_SLIDING_TIME, slidingTime);
        }
        if (!StringUtil.emptyOrNull(slidingTrack)) {
            adParamMap.put(KeyConstants.VERIFYMSG_SLIDING_TRACK, JSON.parse(slidingTrack));
        }
        if (!StringUtil.emptyOrNull(value)) {
            adParamMap.put(KeyConstants.VERIFYMSG_VALUE, value);
        }
        adParamMap.put(KeyConstants.VERIFYMSG_TIMEZONE, timezone);
        if (!StringUtil.emptyOrNull(inputTime)) {
            adParamMap.put(KeyConstants.VERIFYMSG_INPUT_TIME, inputTime);
        }
        return new JSONObject(adParamMap);
    }

    /**
     * 将各点击区域的中心点坐标转换为[x, y, x, y, ...]形式的字符串
     *
     * @param list     点击区域
     * @param scaleX   横向显示倍率
     * @param scaleY   纵向显示倍率
     * @return string  [x, y, x, y, ...]，列表为空时为"null"
     */
    public String getValueStr(ArrayList<Rect> list, float scaleX, float scaleY) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list, new Float(scaleX), new Float(scaleY)}, this,
                changeQuickRedirect, false, 26936, new Class[]{ArrayList.class, float.class, float.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String[] values = null;
        // Each rectangle fills two slots, so the array holds twice as many entries as the list and
        // j steps by 2.
        if (list != null && list.size() > 0) {
            values = new String[list.size() * 2];
            int j = 0;
            for (int i = 0; i < list.size(); i++) {
                Rect rect = list.get(i);
                // The centre uses integer halving before dividing by the scale, and the result is
                // truncated to int: left 100, width 50, scaleX 2.5 gives (100 + 25) / 2.5 = 50,
                // and top 40, height 31, scaleY 2 gives (40 + 15) / 2 = 27.5, stored as 27.
                if (scaleX > 0f) {
                    values[j] = ((int) ((rect.left + rect.width() / 2) / scaleX)) + "";
                    values[j + 1] = ((int) ((rect.top + rect.height() / 2) / scaleY)) + "";
                } else {
                    values[j] = ((int) ((rect.left + rect.width() / 2) * scaleX)) + "";
                    values[j + 1] = ((int) ((rect.top + rect.height() / 2) * scaleY)) + "";
                }
                j += 2;
            }
        }
        // Arrays.toString joins the entries with a comma and a space, e.g. [50, 27, 120, 64].
        return Arrays.toString(values);
    }
}

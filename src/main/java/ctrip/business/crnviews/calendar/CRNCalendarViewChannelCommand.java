/*
 * Runs commands sent as JSON text against a calendar view. doChannelCommand has parseChannelData
 * split the text into a type and a data string, then picks an action by type. showSelectTips
 * parses the data into a tips model and shows it, dismissSelectTips hides the tips, and any other
 * type is ignored. Both methods first offer the call to the patch hook and return the hook's
 * result when it handles the call.
 */
package ctrip.business.crnviews.calendar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.base.ui.ctcalendar.v2.CtripCalendarView;
import ctrip.base.ui.ctcalendar.v2.model.ViewCalendarSelectTipsModel;
import ctrip.business.plugin.CalendarFastjsonPaseUtil;

public class CRNCalendarViewChannelCommand {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the two string fields read from the command JSON; only parseChannelData creates one,
     * through the private constructor.
     */
    public static class ChannelDataModel {
        String type;
        String data;

        private ChannelDataModel() {}
    }

    private static ChannelDataModel parseChannelData(String jsonString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonString}, null, changeQuickRedirect, true, 36884, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (ChannelDataModel) proxyResult.result;
        }
        // Malformed text is not caught here, so the parse error reaches the caller of
        // doChannelCommand; a null parse result ends the command with null.
        JSONObject jsonObject = JSON.parseObject(jsonString);
        if (jsonObject == null) {
            return null;
        }
        ChannelDataModel newChannelDataModel = new ChannelDataModel();
        newChannelDataModel.type = jsonObject.getString("type");
        // getString gives null for a missing key and turns a nested object into its JSON text, so
        // data may be sent either as a string or as an object.
        newChannelDataModel.data = jsonObject.getString("data");
        return newChannelDataModel;
    }

    /**
     * 执行渠道命令
     *
     * @param calendarView
     * @param jsonString
     */
    public static void doChannelCommand(CtripCalendarView calendarView, String jsonString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{calendarView, jsonString}, null, changeQuickRedirect, true, 36883, new Class[]{CtripCalendarView.class, String.class});
        if (proxyResult.isSupported) return;

        ChannelDataModel channelDataModel = parseChannelData(jsonString);
        if (channelDataModel == null) {
            return;
        }

        // Example: for {"type":"dismissSelectTips"} the data field stays null and is never read;
        // for showSelectTips, data that parses to null shows nothing.
        if ("showSelectTips".equals(channelDataModel.type)) {
            ViewCalendarSelectTipsModel selectTips = CalendarFastjsonPaseUtil.parseObject(channelDataModel.data, ViewCalendarSelectTipsModel.class);
            if (selectTips != null) {
                calendarView.showSelectTips(selectTips);
            }
        } else if ("dismissSelectTips".equals(channelDataModel.type)) {
            calendarView.dismissSelectTips();
        }
    }
}

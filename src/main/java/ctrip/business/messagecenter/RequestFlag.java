/*
 * Keeps, for each client ID and function name, a list of flags that record the last message seen
 * per message type, stored as one JSON array string in shared preferences. saveRequestFlag reads
 * that list, replaces the entry with the same TypeID or appends a new one, and writes the whole
 * list back. deleteRequestFlag removes the first entry with a given TypeID and rewrites the list.
 * getCachedRequestFlag and getCachedRequestFlagJson read the same key, one as typed objects and
 * the other as raw JSON.
 */
package ctrip.business.messagecenter;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.sp.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@ProguardKeep
public class RequestFlag {
    /**
     * Passed to PatchProxy.proxy by each method except the constructors; when the proxy reports
     * isSupported, its result is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds a flag whose LastMessage holds the given message ID and post time.
     */
    public RequestFlag(long typeID, String msgId, long postTime) {
        AppMethodBeat.i(56451);
        this.TypeID = typeID;
        this.LastMessage = new LastMsg(msgId, postTime);
        AppMethodBeat.o(56451);
    }

    /**
     * Empty constructor, so the JSON parsing in getCachedRequestFlag can create instances and then
     * fill the public fields.
     */
    public RequestFlag() {
    }

    /**
     * The only field equals compares, so it alone identifies an entry when saving and deleting.
     */
    public long TypeID;
    public LastMsg LastMessage;

    /**
     * Message ID and post time of the latest message recorded for one TypeID.
     */
    @ProguardKeep
    public static class LastMsg {
        public String MsgID;
        public long PostTime;

        public LastMsg(String msgID, long postTime) {
            this.MsgID = msgID;
            this.PostTime = postTime;
        }

        public LastMsg() {
        }
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 33788, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        AppMethodBeat.i(56456);
        // Only TypeID is compared, so two flags with the same type but different LastMessage
        // values are equal; saveRequestFlag relies on this to find and replace an existing entry.
        if (obj != null && obj instanceof RequestFlag) {
            boolean equals = ((RequestFlag) obj).TypeID == this.TypeID;
            AppMethodBeat.o(56456);
            return equals;
        }
        // For null or non-RequestFlag arguments this falls back to identity comparison.
        boolean superEquals = super.equals(obj);
        AppMethodBeat.o(56456);
        return superEquals;
    }

    public static void saveRequestFlag(String clientID, RequestFlag requestFlag, String funcName) {
        if (PatchProxy.proxy(new Object[]{clientID, requestFlag, funcName}, null, changeQuickRedirect, true, 33789, new Class[]{String.class, RequestFlag.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(56459);
        // A null flag is ignored and nothing is written.
        if (requestFlag == null) {
            AppMethodBeat.o(56459);
            return;
        }
        try {
            // Null when the key has nothing stored or the stored text failed to parse, so an empty
            // list is started.
            List<RequestFlag> cachedRequestFlag = getCachedRequestFlag(clientID, funcName);
            if (cachedRequestFlag == null) {
                cachedRequestFlag = new ArrayList<>();
            }
            if (cachedRequestFlag != null) {
                // Example: if the cache holds TypeIDs 3 and 7, saving TypeID 7 overwrites index 1
                // and the list keeps two entries, while saving TypeID 9 appends and gives three.
                int indexOf = cachedRequestFlag.indexOf(requestFlag);
                if (indexOf >= 0) {
                    cachedRequestFlag.set(indexOf, requestFlag);
                } else {
                    cachedRequestFlag.add(requestFlag);
                }
            }
            // The whole list is serialized and overwrites the key; an exception before put leaves
            // the stored value unchanged, because the catch only prints it.
            String jSONString = cachedRequestFlag != null ? JSON.toJSONString(cachedRequestFlag) : "";
            Application application = FoundationContextHolder.getApplication();
            SharedPreferenceUtil.put(application, getCachedKey(clientID, funcName), jSONString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(56459);
    }

    public static void deleteRequestFlag(String clientID, long typeID, String funcName) {
        if (PatchProxy.proxy(new Object[]{clientID, new Long(typeID), funcName}, null, changeQuickRedirect, true, 33790, new Class[]{String.class, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(56460);
        List<RequestFlag> cachedRequestFlag = getCachedRequestFlag(clientID, funcName);
        // Nothing cached means nothing is rewritten.
        if (cachedRequestFlag == null || cachedRequestFlag.size() <= 0) {
            AppMethodBeat.o(56460);
            return;
        }
        Iterator<RequestFlag> it = cachedRequestFlag.iterator();
        while (it.hasNext()) {
            RequestFlag next = it.next();
            if (next != null && next.TypeID == typeID) {
                // Removing through the list while iterating is only safe because the loop breaks
                // right after, so the iterator is never advanced again. Only the first matching
                // entry is removed.
                cachedRequestFlag.remove(next);
                String jSONString = cachedRequestFlag != null ? JSON.toJSONString(cachedRequestFlag) : "";
                Application application = FoundationContextHolder.getApplication();
                SharedPreferenceUtil.put(application, getCachedKey(clientID, funcName), jSONString);
                break;
            }
        }
        AppMethodBeat.o(56460);
    }

    public static List<RequestFlag> getCachedRequestFlag(String clientID, String funcName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clientID, funcName}, null, changeQuickRedirect, true, 33791, new Class[]{String.class, String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        AppMethodBeat.i(56461);
        Application application = FoundationContextHolder.getApplication();
        String cachedKey = getCachedKey(clientID, funcName);
        List<RequestFlag> list = null;
        // A missing key yields the supplied default, which makes isEmpty true, and the method
        // returns null.
        String cachedValue = String.valueOf(SharedPreferenceUtil.get(application, cachedKey, ""));
        if (!TextUtils.isEmpty(cachedValue)) {
            try {
                // On a parse failure the error is printed and null is returned.
                list = JSONArray.parseArray(cachedValue, RequestFlag.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppMethodBeat.o(56461);
        return list;
    }

    public static JSONArray getCachedRequestFlagJson(String clientID, String funcName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clientID, funcName}, null, changeQuickRedirect, true, 33792, new Class[]{String.class, String.class}, JSONArray.class);
        if (proxy.isSupported) {
            return (JSONArray) proxy.result;
        }
        AppMethodBeat.i(56462);
        Application application = FoundationContextHolder.getApplication();
        String cachedKey = getCachedKey(clientID, funcName);
        JSONArray flags = null;
        String cachedValue = String.valueOf(SharedPreferenceUtil.get(application, cachedKey, ""));
        if (!TextUtils.isEmpty(cachedValue)) {
            // There is no try here, so malformed stored text throws to the caller, unlike
            // getCachedRequestFlag.
            flags = JSONArray.parseArray(cachedValue);
        }
        AppMethodBeat.o(56462);
        return flags;
    }

    private static String getCachedKey(String clientID, String funcName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clientID, funcName}, null, changeQuickRedirect, true, 33793, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        AppMethodBeat.i(56463);
        // Example: clientID "A" and funcName "f" give the key "Amessage_request_flags_f", so each
        // pair of values has its own stored list.
        String cachedKey = clientID + "message_request_flags_" + funcName;
        AppMethodBeat.o(56463);
        return cachedKey;
    }
}

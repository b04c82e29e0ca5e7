package com.ctrip.implus.lib.manager;

import android.common.lib.logcat.L;
import android.text.TextUtils;
import android.util.Base64;

import com.ctrip.implus.lib.DorleVioAgentService;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.callback.ResultCallBack.StatusCode;
import com.ctrip.dorlevio.lib.database.record.AgentRecord;
import com.ctrip.dorlevio.lib.database.record.ContactRecord;
import com.ctrip.implus.lib.listener.OnAgentStateChangedListener;
import com.ctrip.implus.lib.logtrace.LogTraceUtils;
import com.ctrip.dorlevio.lib.model.AgentInfo;
import com.ctrip.dorlevio.lib.model.ConfigOptionDetail;
import com.ctrip.dorlevio.lib.model.ConfigOptionInfo;
import com.ctrip.dorlevio.lib.model.ConfigOptionItem;
import com.ctrip.dorlevio.lib.model.Contact;
import com.ctrip.dorlevio.lib.model.SortInfo;
import com.ctrip.dorlevio.lib.network.model.AgentAboveWords;
import com.ctrip.dorlevio.lib.network.model.AgentStatusInfo;
import com.ctrip.dorlevio.lib.network.model.FastReplyContent;
import com.ctrip.dorlevio.lib.network.model.FastReplyGroup;
import com.ctrip.dorlevio.lib.network.model.LocaleInfo;
import com.ctrip.dorlevio.lib.network.model.TimeZoneListInfo;
import com.ctrip.dorlevio.lib.network.model.VenAgent;
import com.ctrip.dorlevio.lib.network.model.WorkingScheduleInfo;
import com.ctrip.implus.lib.network.request.AddCustomerScriptRequest;
import com.ctrip.implus.lib.network.request.CheckEmailVerifyCodeRequest;
import com.ctrip.implus.lib.network.request.CreateRootCategory;
import com.ctrip.implus.lib.network.request.DeleteCategoryRequest;
import com.ctrip.implus.lib.network.request.DeleteCustomerScriptRequest;
import com.ctrip.implus.lib.network.request.GetAgentInfoRequest;
import com.ctrip.implus.lib.network.request.GetAgentStatusRequest;
import com.ctrip.implus.lib.network.request.GetAgentWorkingSchedule;
import com.ctrip.implus.lib.network.request.GetCategoriesRequest;
import com.ctrip.implus.lib.network.request.GetCustomerScriptsRequest;
import com.ctrip.implus.lib.network.request.GetTimeZoneListRequest;
import com.ctrip.implus.lib.network.request.GetVenAgentLocaleListRequest;
import com.ctrip.implus.lib.network.request.GetVendorAgentOptionRequest;
import com.ctrip.implus.lib.network.request.GetWordsAbovesRequest;
import com.ctrip.implus.lib.network.request.SaveWordsAbovesRequest;
import com.ctrip.implus.lib.network.request.SendEmailVerifyCodeRequest;
import com.ctrip.implus.lib.network.request.SetAgentStateRequest;
import com.ctrip.implus.lib.network.request.UpdateAgentInfoRequest;
import com.ctrip.implus.lib.network.request.UpdateAgentWorkingSchedule;
import com.ctrip.implus.lib.network.request.UpdateAutoTranslateRequest;
import com.ctrip.implus.lib.network.request.UpdateCategoryRequest;
import com.ctrip.implus.lib.network.request.UpdateCategorySortNo;
import com.ctrip.implus.lib.network.request.UpdateCustomerScriptRequest;
import com.ctrip.implus.lib.network.request.UpdateCustomerScriptSort;
import com.ctrip.implus.lib.network.request.UploadImage;
import com.ctrip.dorlevio.lib.sdkenum.AgentState;
import com.ctrip.implus.lib.utils.OSUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.ctrip.dorlevio.lib.manager.DorleVioSettingManager;

/**
 * Serves as the one entry point for agent operations through the eagerly built instance. The
 * object itself holds only the presence state and its listeners; every other method passes its
 * data straight through to a request object and then to the caller's callback, and some of them
 * also write the local agent and contact records.
 */
public class DorleVioAgentManager implements DorleVioAgentService, DorleVioManager {

    /**
     * Built when the class loads, so instance() can return it without locking, and every caller
     * shares the same state and listener list.
     */
    private static DorleVioAgentManager mInstance = new DorleVioAgentManager();

    /**
     * Holds null until initialize sets UNKNOW. After that it changes only through
     * updateAgentState, and setAgentState reaches it only after the server reports success.
     */
    private AgentState mAgentState;
    /**
     * Created lazily by the first add, and reset to null by initialize. The add and remove methods
     * and the notify loop all change or read it under the DorleVioAgentManager.class lock.
     */
    private List<OnAgentStateChangedListener> onAgentStateChangedListeners;

    /**
     * Returns the shared instance created at class load. The class keeps no per-caller copies, so
     * state and listeners set by one caller are visible to all.
     */
    public static DorleVioAgentManager instance() {
        return mInstance;
    }

    @Override
    public void initialize() {
        mAgentState = AgentState.UNKNOW;
        onAgentStateChangedListeners = null;
    }

    @Override
    public void addAgentStateChangedListener(OnAgentStateChangedListener onAgentStateChangedListener) {
        if (onAgentStateChangedListener == null) {
            return;
        }
        // Takes the same class lock as remove and the notify loop, so adding never overlaps a
        // running notification.
        synchronized (DorleVioAgentManager.class) {
            if (onAgentStateChangedListeners == null) {
                onAgentStateChangedListeners = new ArrayList<>();
            }
            if (!onAgentStateChangedListeners.contains(onAgentStateChangedListener)) {
                onAgentStateChangedListeners.add(onAgentStateChangedListener);
            }
        }
    }

    @Override
    public void removeAgentStateChangedListener(OnAgentStateChangedListener onAgentStateChangedListener) {
        if (onAgentStateChangedListener == null) {
            return;
        }
        synchronized (DorleVioAgentManager.class) {
            if (onAgentStateChangedListeners != null && onAgentStateChangedListeners.size() > 0) {
                onAgentStateChangedListeners.remove(onAgentStateChangedListener);
            }
        }
    }

    @Override
    public AgentState getAgentState() {
        return mAgentState;
    }

    /**
     * Stores the new state whenever it differs from the current one, but calls listeners only when
     * isNewSetting is true and the move crosses a state group. Example: IDLE to NO_DISTURB is
     * stored silently; BUSY to IDLE with isNewSetting true notifies with preIsSet true; UNKNOW to
     * BUSY notifies with preIsSet false. An unchanged state returns at once, so repeated identical
     * updates never notify.
     */
    public void updateAgentState(AgentState agentState, boolean isNewSetting) {
        // Captured before the assignment below. Otherwise it would describe the new state, and
        // listeners could not tell a first real state from a later one.
        boolean preIsSet = mAgentState != AgentState.UNKNOW;
        if (mAgentState != agentState) {
            // Must run before mAgentState is overwritten, because isAgentStateChanged compares the
            // target against the old value held in that field.
            boolean changed = isAgentStateChanged(agentState);
            mAgentState = agentState;
            // setAgentState passes false here, so a change confirmed by the server for a request
            // made through this class is stored but not broadcast. Only callers that pass true,
            // with a change across groups, trigger the listeners.
            if (changed && isNewSetting) {
                if (onAgentStateChangedListeners != null && onAgentStateChangedListeners.size() > 0) {
                    // Listeners are called while the class lock is held, so add and remove calls
                    // from other threads wait until every listener returns. Iteration runs over a
                    // copy, so a listener may add or remove listeners from inside onChanged.
                    synchronized (DorleVioAgentManager.class) {
                        for (OnAgentStateChangedListener onAgentStateChangedListener : new ArrayList<>(onAgentStateChangedListeners)) {
                            if (onAgentStateChangedListener != null) {
                                onAgentStateChangedListener.onChanged(agentState, preIsSet);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sorts states into groups and reports true only when the target group differs from the
     * current state's group. The groups are {IDLE, NO_DISTURB}, {BUSY}, {LEAVE} and {LOGOUT,
     * OFF_WORK, OFFLINE}. Example: OFFLINE to LOGOUT gives false, and LEAVE to OFFLINE gives true.
     * The switch is on the new state, and each case checks the old value in mAgentState.
     */
    private boolean isAgentStateChanged(AgentState agentState) {
        switch (agentState) {
            case IDLE:
            case NO_DISTURB:
                // Moving between IDLE and NO_DISTURB counts as no change; arriving from any other
                // state, UNKNOW included, counts as a change.
                return mAgentState != AgentState.IDLE
                        && mAgentState != AgentState.NO_DISTURB;

            case BUSY:
                return mAgentState != AgentState.BUSY;

            case LEAVE:
                return mAgentState != AgentState.LEAVE;

            case LOGOUT:
            case OFF_WORK:
            case OFFLINE:
                // LOGOUT, OFF_WORK and OFFLINE count as one group, so moving among them never
                // notifies. Arriving from any other state does.
                return mAgentState != AgentState.LOGOUT
                        && mAgentState != AgentState.OFF_WORK
                        && mAgentState != AgentState.OFFLINE;

            // UNKNOW and any other value not listed land here, so moving to them is stored by
            // updateAgentState but never reaches the listeners.
            default:
                return false;
        }
    }

    @Override
    public void setAgentState(AgentState agentState, ResultCallBack callBack) {

        final SetAgentStateRequest setAgentStateRequest = new SetAgentStateRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("agentStatus", agentState.getType());
        setAgentStateRequest.setRequestParams(params);
        setAgentStateRequest.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode code, Object result, String message) {
                LogTraceUtils.logHttpRequest(setAgentStateRequest, code, message, "");
                if (code == StatusCode.SUCCESS) {
                    // Passing false stores the confirmed state without calling listeners, as
                    // described at updateAgentState.
                    updateAgentState(agentState, false);
                    if (callBack != null) {
                        callBack.onResult(StatusCode.SUCCESS, null, null);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onResult(StatusCode.FAILED, null, null);
                    }
                }
            }
        });

        setAgentStateRequest.makeRequest();
    }

    @Override
    public void getAgentInfo(final ResultCallBack<AgentInfo> callback) {
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                String agentUid = DorleVioAccountManager.getInstance().getUid();
                AgentInfo agentInfo = AgentRecord.getInstance().queryAgent(agentUid);
                if (agentInfo == null) {
                    // A cache miss costs one network round trip. A successful reply also inserts
                    // the agent, so the next call is answered from the local record.
                    requestAgentInfo(callback);
                } else {
                    if (callback != null) {
                        callback.onResult(StatusCode.SUCCESS, agentInfo, null);
                    }
                }
            }
        });
    }

    @Override
    public void requestAgentInfo(final ResultCallBack<AgentInfo> callback) {

        final GetAgentInfoRequest getAgentInfoRequest = new GetAgentInfoRequest();
        getAgentInfoRequest.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode code, Object result, String message) {
                LogTraceUtils.logHttpRequest(getAgentInfoRequest, code, message, "");
                if (code == StatusCode.SUCCESS && result instanceof VenAgent) {
                    VenAgent agentInfo = (VenAgent) result;
                    AgentInfo info = agentInfo.toBusinessModel();
                    if (info != null) {
                        AgentRecord.getInstance().insertAgent(info);
                        // These settings are overwritten on each successful fetch, so local
                        // changes made between fetches last only until the next requestAgentInfo.
                        DorleVioSettingManager.getInstance().setShowSingleChat(info.isShowSingleChat());
                        DorleVioSettingManager.getInstance().setShowSystemNotify(info.isShowSystemNotify());

                        // Both options default to false when the config, uid, owner match or entry
                        // is missing; getAgentOption explains the lookup. Example: an entry with
                        // value "Y" under code automatic_translation turns auto-translate on.
                        boolean openAutoTranslate = getAgentOption(info.getConfigOptionInfo(), "automatic_translation", false);
                        DorleVioSettingManager.getInstance().setOpenAutoTranslate(openAutoTranslate);

                        boolean openEmailRemind = getAgentOption(info.getConfigOptionInfo(), "send_silence_email_notice", false);
                        DorleVioSettingManager.getInstance().setOpenEmailRemind(openEmailRemind);

                        //insert contact
                        Contact contact = new Contact();
                        contact.setContactId(info.getCtripUid());
                        contact.setNick(info.getNickName());
                        contact.setAvatar(info.getAvatar());
                        ContactRecord.getInstance().insertContact(contact);
                    }

                    if (callback != null) {
                        callback.onResult(StatusCode.SUCCESS, info, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(StatusCode.FAILED, null, null);
                    }
                }
            }
        });

        getAgentInfoRequest.makeRequest();
    }

    @Override
    public void requestConfigInfo(final ResultCallBack<ConfigOptionInfo> callback) {

        final GetVendorAgentOptionRequest getVendorAgentOptionRequest = new GetVendorAgentOptionRequest();
        getVendorAgentOptionRequest.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode code, Object result, String message) {
                if (code == StatusCode.SUCCESS && result != null && result instanceof ConfigOptionInfo) {
                    ConfigOptionInfo configOptionInfo = (ConfigOptionInfo) result;
                    if (callback != null) {
                        callback.onResult(StatusCode.SUCCESS, configOptionInfo, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(StatusCode.FAILED, null, null);
                    }
                }
            }
        });

        getVendorAgentOptionRequest.makeRequest();
    }

    @Override
    public void requestAgentsState(List<String> agentUids, final ResultCallBack<List<Contact>> callback) {

        if (agentUids == null || agentUids.size() == 0) {
            if (callback != null) {
                callback.onResult(StatusCode.FAILED, null, "agentUid is null");
            }
            return;
        }

        final GetAgentStatusRequest getAgentStatusRequest = new GetAgentStatusRequest();
        Map<String, Object> params = new HashMap<>();
        if (agentUids != null && agentUids.size() > 0) {
            // Null or empty uids are dropped before sending. Example: ["a", "", "b"] is sent as
            // ["a", "b"]. A list made only of blank uids still sends a request with an empty
            // array.
            JSONArray jsonArray = new JSONArray();
            for (String agentUid : agentUids) {
                if (StringUtils.isNotEmpty(agentUid)) {
                    jsonArray.put(agentUid);
                }
            }
            params.put("agentUids", jsonArray);
        }
        getAgentStatusRequest.setRequestParams(params);
        getAgentStatusRequest.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode code, Object result, String message) {
                LogTraceUtils.logHttpRequest(getAgentStatusRequest, code, message, "");
                if (code == StatusCode.SUCCESS && result != null && result instanceof List) {
                    final List<AgentStatusInfo> list = (List<AgentStatusInfo>) result;
                    // If the request succeeds but returns an empty list, an empty list is
                    // returned.
                    if (list != null && list.size() > 0) {
                        List<Contact> contactList = new ArrayList<>();

                        // Null entries in the reply are skipped. Every converted contact is
                        // written to ContactRecord before the callback, so later local lookups see
                        // the fresh status.
                        for (AgentStatusInfo item : list) {
                            if (item != null) {
                                Contact contact = item.toBusinessModel();
                                ContactRecord.getInstance().insertContact(contact);
                                contactList.add(contact);
                            }
                        }

                        if (callback != null) {
                            callback.onResult(StatusCode.SUCCESS, contactList, null);
                        }
                    } else if (callback != null) {
                        callback.onResult(StatusCode.SUCCESS, new ArrayList<Contact>(), null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(StatusCode.FAILED, null, null);
                    }
                }
            }
        });

        getAgentStatusRequest.makeRequest();
    }

    @Override
    public void updateAgentInfo(final String nickName, final String avatarUrl, final ResultCallBack callback) {

        if (TextUtils.isEmpty(nickName) && TextUtils.isEmpty(avatarUrl)) {
            if (callback != null) {
                callback.onResult(StatusCode.FAILED, null, "nickName and avatarUrl is null");
            }
            return;
        }

        final UpdateAgentInfoRequest updateAgentInfoRequest = new UpdateAgentInfoRequest();

        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(nickName)) {
            params.put("nickName", nickName);
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            params.put("avatarUrl", avatarUrl);
        }

        updateAgentInfoRequest.setRequestParams(params);
        updateAgentInfoRequest.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode code, Object result, String message) {
                LogTraceUtils.logHttpRequest(updateAgentInfoRequest, code, message, "");
                // Local records are updated on success whether or not a callback was supplied.
                if (code == StatusCode.SUCCESS) {
                    // Both values are handed to the local records exactly as given, even when only
                    // one of them was sent to the server.
                    if (StringUtils.isNotEmpty(nickName) || StringUtils.isNotEmpty(avatarUrl)) {
                        //更新agent信息
                        String agentUid = DorleVioAccountManager.getInstance().getUid();
                        // The two records take their arguments in different orders: AgentRecord
                        // takes the uid first, while ContactRecord takes it last. Keep that order
                        // when editing these calls.
                        AgentRecord.getInstance().updateAgentNickAndAvatar(agentUid, nickName, avatarUrl);
                        ContactRecord.getInstance().updateTitleAndAvatar(nickName, avatarUrl, DorleVioAccountManager.getInstance().getUid());
                    }

                    if (callback != null) {
                        callback.onResult(StatusCode.SUCCESS, result, message);
                    }
                } else if (callback != null) {
                    callback.onResult(StatusCode.FAILED, result, message);
                }
            }
        });

        updateAgentInfoRequest.makeRequest();
    }

    @Override
    public void uploadAvatar(String imagePath, final ResultCallBack<String> callback) {

        if (TextUtils.isEmpty(imagePath)) {
            if (callback != null) {
                callback.onResult(StatusCode.FAILED, null, "nickName and avatarUrl is null");
            }
            return;
        }

        //file to bytes
        byte[] fileBytes = getImageBytes(imagePath);

        if (fileBytes == null) {
            if (callback != null) {
                callback.onResult(StatusCode.FAILED, null, "parse image failed");
            }
            return;
        }

        final UploadImage uploadImage = new UploadImage();

        Map<String, Object> params = new HashMap<>();

        // The thumbnail is 120 by 120, and MaxBytes is 200 * 1024 = 204800 bytes.
        params.put("ThumbWidth", 120);
        params.put("ThumbHeight", 120);
        params.put("MaxBytes", 200 * 1024);

        // NO_WRAP keeps the Base64 text on a single line with no inserted line breaks.
        params.put("FileBytes", Base64.encodeToString(fileBytes, Base64.NO_WRAP));

        uploadImage.setRequestParams(params);
        uploadImage.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode code, Object result, String message) {
                LogTraceUtils.logHttpRequest(uploadImage, code, message, "");

                if (callback != null) {
                    // Success needs a SUCCESS code and a non-empty String URL. Any other reply,
                    // including a null or empty URL, reaches the caller as FAILED with an empty
                    // string rather than null. When the callback is null, the reply is only
                    // logged.
                    if (code == StatusCode.SUCCESS && result instanceof String) {
                        String imgUrl = (String) result;
                        if (StringUtils.isNotEmpty(imgUrl)) {
                            callback.onResult(StatusCode.SUCCESS, imgUrl, message);
                            return;
                        }
                    }
                    callback.onResult(StatusCode.FAILED, "", message);
                }
            }
        });

        uploadImage.makeRequest();
    }

    @Override
    public void getTimeZoneList(final ResultCallBack<List<TimeZoneListInfo>> callback) {

        final GetTimeZoneListRequest getTimeZoneListRequest = new GetTimeZoneListRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("locale", OSUtils.getCurrentLocale());
        getTimeZoneListRequest.setRequestParams(params);
        getTimeZoneListRequest.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode code, Object result, String message) {
                LogTraceUtils.logHttpRequest(getTimeZoneListRequest, code, message, "");
                if (code == StatusCode.SUCCESS && result != null) {
                    List<TimeZoneListInfo> list = (List<TimeZoneListInfo>) result;
                    if (callback != null) {
                        callback.onResult(StatusCode.SUCCESS, list, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        getTimeZoneListRequest.makeRequest();
    }

    @Override
    public void getAgentWorkingSchedule(String venAgentUid, final ResultCallBack<WorkingScheduleInfo> callback) {

        if (TextUtils.isEmpty(venAgentUid)) {
            if (callback != null) {
                callback.onResult(StatusCode.FAILED, null, "nickName and avatarUrl is null");
            }
            return;
        }

        final GetAgentWorkingSchedule getAgentWorkingSchedule = new GetAgentWorkingSchedule();

        Map<String, Object> params = new HashMap<>();

        params.put("venAgentUid", venAgentUid);
        params.put("locale", OSUtils.getCurrentLocale());
        getAgentWorkingSchedule.setRequestParams(params);
        getAgentWorkingSchedule.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode code, Object result, String message) {
                LogTraceUtils.logHttpRequest(getAgentWorkingSchedule, code, message, "");
                if (code == StatusCode.SUCCESS && result instanceof WorkingScheduleInfo) {
                    WorkingScheduleInfo info = (WorkingScheduleInfo) result;
                    if (callback != null) {
                        callback.onResult(StatusCode.SUCCESS, info, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        getAgentWorkingSchedule.makeRequest();
    }

    @Override
    public void updateAgentWorkingSchedule(WorkingScheduleInfo updateInfo, final ResultCallBack callback) {

        if (updateInfo == null) {
            if (callback != null) {
                callback.onResult(StatusCode.FAILED, null, "nickName and avatarUrl is null");
            }
            return;
        }

        final UpdateAgentWorkingSchedule updateAgentWorkingSchedule = new UpdateAgentWorkingSchedule();

        Map<String, Object> params = new HashMap<>();
        // JSONObject.put with a null value removes the key, so a null uid or time zone is left out
        // of the object instead of being sent as null.
        JSONObject workingSchedule = new JSONObject();
        try {
            workingSchedule.put("venAgentUid", updateInfo.getVenAgentUid());
            workingSchedule.put("timeZone", updateInfo.getTimeZone());

            // The nine array blocks follow the same rule: a null or empty list becomes [], and
            // blank entries are dropped. Example: ["a", "", null, "b"] becomes ["a", "b"]. Every
            // day key is therefore always present in the object.
            JSONArray sunArray = new JSONArray();
            if (updateInfo.getSun() != null && updateInfo.getSun().size() > 0) {
                for (String item : updateInfo.getSun()) {
                    if (StringUtils.isNotEmpty(item)) {
                        sunArray.put(item);
                    }
                }
            }
            workingSchedule.put("sun", sunArray);

            JSONArray monArray = new JSONArray();
            if (updateInfo.getMon() != null && updateInfo.getMon().size() > 0) {
                for (String item : updateInfo.getMon()) {
                    if (StringUtils.isNotEmpty(item)) {
                        monArray.put(item);
                    }
                }
            }
            workingSchedule.put("mon", monArray);


            JSONArray tueArray = new JSONArray();
            if (updateInfo.getTue() != null && updateInfo.getTue().size() > 0) {
                for (String item : updateInfo.getTue()) {
                    if (StringUtils.isNotEmpty(item)) {
                        tueArray.put(item);
                    }
                }
            }
            workingSchedule.put("tue", tueArray);


            JSONArray wedArray = new JSONArray();
            if (updateInfo.getWed() != null && updateInfo.getWed().size() > 0) {
                for (String item : updateInfo.getWed()) {
                    if (StringUtils.isNotEmpty(item)) {
                        wedArray.put(item);
                    }
                }
            }
            workingSchedule.put("wed", wedArray);

            JSONArray thuArray = new JSONArray();
            if (updateInfo.getThu() != null && updateInfo.getThu().size() > 0) {
                for (String item : updateInfo.getThu()) {
                    if (StringUtils.isNotEmpty(item)) {
                        thuArray.put(item);
                    }
                }
            }
            workingSchedule.put("thu", thuArray);

            JSONArray friArray = new JSONArray();
            if (updateInfo.getFri() != null && updateInfo.getFri().size() > 0) {
                for (String item : updateInfo.getFri()) {
                    if (StringUtils.isNotEmpty(item)) {
                        friArray.put(item);
                    }
                }
            }
            workingSchedule.put("fri", friArray);

            JSONArray satArray = new JSONArray();
            if (updateInfo.getSat() != null && updateInfo.getSat().size() > 0) {
                for (String item : updateInfo.getSat()) {
                    if (StringUtils.isNotEmpty(item)) {
                        satArray.put(item);
                    }
                }
            }
            workingSchedule.put("sat", satArray);

            JSONArray workdaysArray = new JSONArray();
            if (updateInfo.getWorkdays() != null && updateInfo.getWorkdays().size() > 0) {
                for (String item : updateInfo.getWorkdays()) {
                    if (StringUtils.isNotEmpty(item)) {
                        workdaysArray.put(item);
                    }
                }
            }
            workingSchedule.put("workdays", workdaysArray);

            JSONArray offdaysArray = new JSONArray();
            if (updateInfo.getOffdays() != null && updateInfo.getOffdays().size() > 0) {
                for (String item : updateInfo.getOffdays()) {
                    if (StringUtils.isNotEmpty(item)) {
                        offdaysArray.put(item);
                    }
                }
            }
            workingSchedule.put("offdays", offdaysArray);

        } catch (JSONException e) {
            // The exception is only printed and the request still goes out, carrying whatever keys
            // were added before the failure.
            e.printStackTrace();
        }

        params.put("workingSchedule", workingSchedule);

        updateAgentWorkingSchedule.setRequestParams(params);
        updateAgentWorkingSchedule.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode code, Object result, String message) {
                LogTraceUtils.logHttpRequest(updateAgentWorkingSchedule, code, message, "");
                if (code == StatusCode.SUCCESS) {
                    if (callback != null) {
                        callback.onResult(StatusCode.SUCCESS, null, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(StatusCode.FAILED, null, null);
                    }
                }
            }
        });

        updateAgentWorkingSchedule.makeRequest();
    }

    @Override
    public void createFastReplyGroup(final String name, final ResultCallBack<FastReplyGroup> callback) {

        if (StringUtils.isEmpty(name)) {
            if (callback != null) {
                callback.onResult(StatusCode.FAILED, null, "group name is empty");
            }
            return;
        }

        final CreateRootCategory createRootCategory = new CreateRootCategory();
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("ownerType", "VAGENT");
        params.put("type", "CUSTOMSCRIPT");
        params.put("status", "ACTIVE");
        createRootCategory.setRequestParams(params);
        createRootCategory.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode code, Object result, String message) {
                if (code == StatusCode.SUCCESS && result instanceof FastReplyGroup) {
                    final FastReplyGroup group = (FastReplyGroup) result;
                    if (callback != null) {
                        callback.onResult(StatusCode.SUCCESS, group, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(StatusCode.FAILED, null, null);
                    }
                }
                // The request is passed to LogTraceUtils after the caller's callback has run, so
                // an exception thrown in that callback would skip this step.
                LogTraceUtils.logHttpRequest(createRootCategory, code, message, "");
            }
        });
        createRootCategory.makeRequest();
    }

    @Override
    public void deleteFastReplyGroup(final long id, final ResultCallBack callback) {

        if (id == 0) {
            if (callback != null) {
                callback.onResult(StatusCode.FAILED, null, "group id is zero");
            }
            return;
        }

        final DeleteCategoryRequest deleteCategoryRequest = new DeleteCategoryRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        deleteCategoryRequest.setRequestParams(params);
        deleteCategoryRequest.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode code, Object result, String message) {
                if (code == StatusCode.SUCCESS) {
                    if (callback != null) {
                        callback.onResult(StatusCode.SUCCESS, null, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        deleteCategoryRequest.makeRequest();
    }

    @Override
    public void updateFastReplyGroup(final long id, final String name, final ResultCallBack callback) {

        if (id == 0) {
            if (callback != null) {
                callback.onResult(StatusCode.FAILED, null, "group id is zero");
            }
            return;
        }

        final UpdateCategoryRequest updateCategoryRequest = new UpdateCategoryRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("name", name);
        params.put("status", "ACTIVE");
        updateCategoryRequest.setRequestParams(params);
        updateCategoryRequest.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode code, Object result, String message) {
                if (code == StatusCode.SUCCESS) {
                    if (callback != null) {
                        callback.onResult(StatusCode.SUCCESS, null, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        updateCategoryRequest.makeRequest();
    }

    @Override
    public void requestFastReplyGroup(final ResultCallBack<List<FastReplyGroup>> callback) {
        final GetCategoriesRequest getCategoriesRequest = new GetCategoriesRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("CategoryType", "CUSTOMSCRIPT");
        params.put("status", "ACTIVE");

        JSONArray typeArray = new JSONArray();
        typeArray.put("VAGENT");
        params.put("typeList", typeArray);

        getCategoriesRequest.setRequestParams(params);
        getCategoriesRequest.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode code, Object result, String message) {
                if (code == StatusCode.SUCCESS && result instanceof List) {
                    List<FastReplyGroup> list = (List<FastReplyGroup>) result;
                    if (callback != null) {
                        callback.onResult(StatusCode.SUCCESS, list, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(StatusCode.FAILED, null, null);
                    }
                }
                LogTraceUtils.logHttpRequest(getCategoriesRequest, code, message, "");
            }
        });
        getCategoriesRequest.makeRequest();
    }

    @Override
    public void updateFastReplyGroupSort(List<SortInfo> sortList, final ResultCallBack callback) {

        if (sortList == null || sortList.size() == 0) {
            if (callback != null) {
                callback.onResult(StatusCode.FAILED, null, "sort list is empty");
            }
            return;
        }
        final UpdateCategorySortNo updateCategorySortNoRequest = new UpdateCategorySortNo();
        Map<String, Object> params = new HashMap<>();
        JSONArray categorySortList = new JSONArray();
        try {
            for (SortInfo sortInfo : sortList) {
                JSONObject object = new JSONObject();
                object.put("id", sortInfo.getId());
                object.put("sortNo", sortInfo.getSortNo());
                categorySortList.put(object);
            }
            // If a put throws, this line is skipped and the request goes out without
            // categorySortList.
            params.put("categorySortList", categorySortList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updateCategorySortNoRequest.setRequestParams(params);
        updateCategorySortNoRequest.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode code, Object result, String message) {
                if (code == StatusCode.SUCCESS) {
                    if (callback != null) {
                        callback.onResult(StatusCode.SUCCESS, null, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        updateCategorySortNoRequest.makeRequest();
    }

    @Override
    public void requestFastReplyContent(String groupCode, final String content, final ResultCallBack<List<FastReplyContent>> callback) {
        if (StringUtils.isEmpty(groupCode) && StringUtils.isEmpty(content)) {
            if (callback != null) {
                callback.onResult(StatusCode.FAILED, null, "group code and input content is empty");
            }
            return;
        }
        final GetCustomerScriptsRequest getCustomerScriptsRequest = new GetCustomerScriptsRequest();
        Map<String, Object> params = new HashMap<>();
        if (StringUtils.isNotEmpty(groupCode)) {
            params.put("categoryCode", groupCode);
        }
        if (StringUtils.isNotEmpty(content)) {
            params.put("content", content);
        }

        getCustomerScriptsRequest.setRequestParams(params);
        getCustomerScriptsRequest.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode code, Object result, String message) {
                if (code == StatusCode.SUCCESS && result instanceof List) {
                    List<FastReplyContent> list = (List<FastReplyContent>) result;
                    if (callback != null) {
                        callback.onResult(StatusCode.SUCCESS, list, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        getCustomerScriptsRequest.makeRequest();
    }

    @Override
    public void addFastReplyContent(String groupCode, String content, final ResultCallBack callback) {
        if (StringUtils.isEmpty(groupCode) || StringUtils.isEmpty(content)) {
            if (callback != null) {
                callback.onResult(StatusCode.FAILED, null, "group code or content is empty");
            }
            return;
        }

        final AddCustomerScriptRequest addCustomerScriptRequest = new AddCustomerScriptRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("categoryCode", groupCode);
        params.put("content", content);
        addCustomerScriptRequest.setRequestParams(params);
        addCustomerScriptRequest.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode code, Object result, String message) {
                if (code == StatusCode.SUCCESS) {
                    if (callback != null) {
                        callback.onResult(StatusCode.SUCCESS, null, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        addCustomerScriptRequest.makeRequest();
    }

    @Override
    public void deleteFastReplyContent(String contentId, final ResultCallBack callback) {

        if (StringUtils.isEmpty(contentId)) {
            if (callback != null) {
                callback.onResult(StatusCode.FAILED, null, "reply content id is empty");
            }
            return;
        }

        final DeleteCustomerScriptRequest deleteCustomerScriptRequest = new DeleteCustomerScriptRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("id", contentId);

        deleteCustomerScriptRequest.setRequestParams(params);
        deleteCustomerScriptRequest.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode code, Object result, String message) {
                if (code == StatusCode.SUCCESS) {
                    if (callback != null) {
                        callback.onResult(StatusCode.SUCCESS, null, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        deleteCustomerScriptRequest.makeRequest();
    }

    @Override
    public void updateFastReplyContent(String id, String content, String categoryCode, final ResultCallBack callback) {

        if (StringUtils.isEmpty(id) || StringUtils.isEmpty(content)) {
            if (callback != null) {
                callback.onResult(StatusCode.FAILED, null, "content id or content is empty");
            }
            return;
        }

        final UpdateCustomerScriptRequest updateCustomerScriptRequest = new UpdateCustomerScriptRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("content", content);
        if (StringUtils.isNotEmpty(categoryCode)) {
            params.put("categoryCode", categoryCode);
        }

        updateCustomerScriptRequest.setRequestParams(params);
        updateCustomerScriptRequest.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode code, Object result, String message) {
                if (code == StatusCode.SUCCESS) {
                    if (callback != null) {
                        callback.onResult(StatusCode.SUCCESS, null, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        updateCustomerScriptRequest.makeRequest();
    }

    @Override
    public void updateFastReplyContentSort(List<SortInfo> sortList, final ResultCallBack callback) {
        if (sortList == null || sortList.size() == 0) {
            if (callback != null) {
                callback.onResult(StatusCode.FAILED, null, "sort list is empty");
            }
            return;
        }
        final UpdateCustomerScriptSort updateCustomerScriptSortRequest = new UpdateCustomerScriptSort();
        Map<String, Object> params = new HashMap<>();
        JSONArray sortInfos = new JSONArray();
        try {
            for (SortInfo sortInfo : sortList) {
                JSONObject object = new JSONObject();
                object.put("id", sortInfo.getId());
                object.put("sortNo", sortInfo.getSortNo());
                sortInfos.put(object);
            }
            params.put("sortInfos", sortInfos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updateCustomerScriptSortRequest.setRequestParams(params);
        updateCustomerScriptSortRequest.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode code, Object result, String message) {
                if (code == StatusCode.SUCCESS) {
                    if (callback != null) {
                        callback.onResult(StatusCode.SUCCESS, null, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        updateCustomerScriptSortRequest.makeRequest();
    }

    @Override
    public void requestAgentWords(final ResultCallBack<AgentAboveWords> callback) {
        final GetWordsAbovesRequest getWordsAbovesRequest = new GetWordsAbovesRequest();
        getWordsAbovesRequest.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode code, Object result, String message) {
                if (code == StatusCode.SUCCESS && result instanceof AgentAboveWords) {
                    AgentAboveWords agentAboveWords = (AgentAboveWords) result;
                    if (callback != null) {
                        callback.onResult(StatusCode.SUCCESS, agentAboveWords, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        getWordsAbovesRequest.makeRequest();
    }

    @Override
    public void updateAgentWords(final String welContent, final String leaveContent, final ResultCallBack callback) {

        if (welContent == null && leaveContent == null) {
            if (callback != null) {
                callback.onResult(StatusCode.FAILED, null, "content is empty");
            }
            return;
        }

        final SaveWordsAbovesRequest saveWordsAbovesRequest = new SaveWordsAbovesRequest();
        Map<String, Object> params = new HashMap<>();
        if (welContent != null) {
            params.put("welContent", welContent);
        }
        if (leaveContent != null) {
            params.put("leaveContent", leaveContent);
        }
        saveWordsAbovesRequest.setRequestParams(params);
        saveWordsAbovesRequest.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode code, Object result, String message) {
                if (code == StatusCode.SUCCESS) {
                    if (callback != null) {
                        callback.onResult(StatusCode.SUCCESS, null, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        saveWordsAbovesRequest.makeRequest();
    }

    @Override
    public void updateOpenAutoTranslate(final boolean isOpen, final ResultCallBack callback) {

        final UpdateAutoTranslateRequest updateAutoTranslateRequest = new UpdateAutoTranslateRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("automaticTranslation", isOpen ? "Y" : "N");
        updateAutoTranslateRequest.setRequestParams(params);
        updateAutoTranslateRequest.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode code, Object result, String message) {
                if (code == StatusCode.SUCCESS && result instanceof Boolean) {
                    boolean isSuccess = (boolean) result;
                    if (callback != null) {
                        callback.onResult(isSuccess ? StatusCode.SUCCESS : StatusCode.FAILED, null, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        updateAutoTranslateRequest.makeRequest();
    }

    @Override
    public void updateOpenEmailRemind(final boolean isOpen, final ResultCallBack callback) {

        final UpdateAutoTranslateRequest updateAutoTranslateRequest = new UpdateAutoTranslateRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("silenceEmailNotice", isOpen ? "Y" : "N");
        updateAutoTranslateRequest.setRequestParams(params);
        updateAutoTranslateRequest.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode code, Object result, String message) {
                if (code == StatusCode.SUCCESS && result instanceof Boolean) {
                    boolean isSuccess = (boolean) result;
                    if (callback != null) {
                        callback.onResult(isSuccess ? StatusCode.SUCCESS : StatusCode.FAILED, null, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        updateAutoTranslateRequest.makeRequest();
    }

    @Override
    public void sendEmailVerifyCode(String email, final ResultCallBack<Integer> callback) {

        final SendEmailVerifyCodeRequest sendEmailVerifyCodeRequest = new SendEmailVerifyCodeRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        sendEmailVerifyCodeRequest.setRequestParams(params);
        sendEmailVerifyCodeRequest.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode code, Object result, String message) {
                if (code == StatusCode.SUCCESS && result instanceof Integer) {
                    Integer verifyCodeType = (Integer) result;
                    if (callback != null) {
                        callback.onResult(StatusCode.SUCCESS, verifyCodeType, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        sendEmailVerifyCodeRequest.makeRequest();
    }

    @Override
    public void checkEmailVerifyCode(String email, String code, final ResultCallBack<Integer> callback) {

        final CheckEmailVerifyCodeRequest checkEmailVerifyCodeRequest = new CheckEmailVerifyCodeRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("verificationCode", code);
        checkEmailVerifyCodeRequest.setRequestParams(params);
        checkEmailVerifyCodeRequest.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode code, Object result, String message) {
                if (code == StatusCode.SUCCESS && result instanceof Integer) {
                    Integer verifyCodeType = (Integer) result;
                    if (callback != null) {
                        callback.onResult(StatusCode.SUCCESS, verifyCodeType, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        checkEmailVerifyCodeRequest.makeRequest();
    }

    @Override
    public void getLocaleList(final ResultCallBack<List<LocaleInfo>> callback) {
        final GetVenAgentLocaleListRequest getVenAgentLocaleListRequest = new GetVenAgentLocaleListRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("currentLocale", OSUtils.getCurrentLocale());
        getVenAgentLocaleListRequest.setRequestParams(params);
        getVenAgentLocaleListRequest.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode code, Object result, String message) {
                if (code == StatusCode.SUCCESS && result instanceof List) {
                    List<LocaleInfo> list = (List<LocaleInfo>) result;
                    if (callback != null) {
                        callback.onResult(StatusCode.SUCCESS, list, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        getVenAgentLocaleListRequest.makeRequest();
    }

    @Override
    public void updateWorkLocale(String locale, final ResultCallBack callback) {

        final UpdateAutoTranslateRequest updateAutoTranslateRequest = new UpdateAutoTranslateRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("defaultLocale", locale);
        updateAutoTranslateRequest.setRequestParams(params);
        updateAutoTranslateRequest.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode code, Object result, String message) {
                if (code == StatusCode.SUCCESS && result instanceof Boolean) {
                    boolean isSuccess = (boolean) result;
                    if (callback != null) {
                        callback.onResult(isSuccess ? StatusCode.SUCCESS : StatusCode.FAILED, null, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        updateAutoTranslateRequest.makeRequest();
    }

    /**
     * Sizes the buffer from available() and fills it with a single read. Returns null when opening
     * or sizing fails, because the exception is caught before the array exists. The finally block
     * closes the stream on every path once it has been opened.
     */
    private byte[] getImageBytes(String imagePath) {
        byte[] fileBytes = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(imagePath);
            fileBytes = new byte[in.available()];

            in.read(fileBytes);
        } catch (Exception e) {
            L.e("internalUploadImageFile Exception:" + e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return fileBytes;
    }

    /**
     * Returns true only when the agent option's owner code matches the current uid (ignoring case)
     * and the first entry with the given option code has the value "Y". Example: owner "ABC", uid
     * "abc" and an entry automatic_translation=Y give true. An entry with value N gives false
     * whatever the default. A null config, an empty uid, a missing agent option or a different
     * owner all return defaultValue.
     */
    private boolean getAgentOption(ConfigOptionInfo configOption, String optionCode, boolean defaultValue) {
        if (configOption != null) {
            String agentUid = DorleVioAccountManager.getInstance().getUid();
            if (StringUtils.isEmpty(agentUid)) {
                return defaultValue;
            }
            ConfigOptionItem venOption = configOption.getAgentOption();
            if (venOption == null) {
                return defaultValue;
            }
            if (StringUtils.isEqualsIgnoreCase(venOption.getOwnerCode(), agentUid) && venOption.getVenOptionList() != null) {
                // A matching owner with a null list falls through to defaultValue.
                for (ConfigOptionDetail item : venOption.getVenOptionList()) {
                    // The first entry with a matching code decides the result, so later duplicates
                    // of the same code are ignored.
                    if (item != null && StringUtils.isEquals(optionCode, item.getOptionCode())) {
                        return StringUtils.isEquals("Y", item.getOptionValue());
                    }
                }
            }
        }
        return defaultValue;
    }

    @Override
    public void release() {
        if (onAgentStateChangedListeners != null) {
            onAgentStateChangedListeners.clear();
        }
    }
}

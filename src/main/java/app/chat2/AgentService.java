/*
 * Agent-facing server calls run through one process-wide singleton that implements AgentApi. Most
 * public methods check their arguments, fail through the callback at once on bad input, fill a
 * parameter map (sometimes with JSON arrays or objects), attach a lambda and send an ApiRequest.
 * Each response goes to a private helper that either passes the status code through or turns every
 * non-SUCCESS code into FAILED. A few helpers also write results into AgentRepository,
 * ContactManager or ChatConfig before reporting. The class also keeps the current AgentState and a
 * list of state listeners guarded by the class lock, and hands four fast-reply operations to a
 * library manager singleton.
 */
package app.chat2;

import android.common.lib.logcat.L;
import android.text.TextUtils;
import android.util.Base64;

import com.ctrip.implus.lib.callback.ResultCallBack;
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
import com.ctrip.dorlevio.lib.sdkenum.AgentState;
import com.ctrip.implus.lib.utils.OSUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import app.agent.AgentRepository;
import app.agent.ContactManager;
import app.chat.AgentApi;
import app.chat.AgentStateListener;
import app.im.request.AddCustomerScriptRequest;
import app.im.request.CheckEmailCodeRequest;
import app.im.request.CreateRootCategoryRequest;
import app.im.request.DeleteCategoryRequest;
import app.im.request.DeleteCustomerScriptRequest;
import app.im.request.EmailVerificationCodeTask;
import app.im.request.GetAgentStatusRequest;
import app.im.request.GetAgentWorkingSchedule;
import app.im.request.GetCustomerScripts;
import app.im.request.GetFastReplyCategories;
import app.im.request.GetTimeZoneListRequest;
import app.im.request.GetVenAgentByUidRequest;
import app.im.request.GetVenAgentLocaleListRequest;
import app.im.request.GetWordsAboves;
import app.im.request.ModifyAgentWorkingScheduleRequest;
import app.im.request.ModifyVendorAgentOptionRequest;
import app.im.request.SaveWordsAboves;
import app.im.request.SetVenAgentStatusRequest;
import app.im.request.UpdateCategoryRequest;
import app.im.request.UpdateCategorySortNoRequest;
import app.im.request.UpdateCustomerScriptRequest;
import app.im.request.UpdateCustomerScriptSort;
import app.im.request.UpdateVenAgentRequest;
import app.im.request.UploadImage;
import im.request.ApiRequest;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-call state: every request builds its own parameter map and request object, so only
 * agentState and listeners are shared between calls.
 */
public class AgentService implements AgentApi {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final AgentService instance = new AgentService();

    /**
     * Stays null until reset() or a setAgentState call, so getAgentState can return null on a
     * fresh instance; reset() sets it to UNKNOW.
     */
    private AgentState agentState;
    /**
     * Created lazily by addAgentStateChangedListener under the class lock; reset() sets it back to
     * null, and the next add creates a new list.
     */
    private List<AgentStateListener> listeners;

    /**
     * Passes the server code through unchanged and drops the payload and message; a null callback
     * is skipped. setWorkingSchedule uses it.
     */
    private static void forwardStatus(ResultCallBack callback, ResultCallBack.StatusCode code, Object result, String message) {
        if(callback != null){
            callback.onResult(code, null, null);
        }
    }

    /**
     * Any code other than SUCCESS becomes FAILED, and the payload and message are dropped. Used
     * for the welcome and leave content save in updateFastReplyGroup.
     */
    private static void forwardLeaveContentResult(ResultCallBack callback, ResultCallBack.StatusCode code, Object result, String message) {
        if(code == ResultCallBack.StatusCode.SUCCESS) {
            if (callback != null) {
                callback.onResult(code, null, null);
            }
        }else{
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
        }
    }

    /**
     * Local state moves only after the server confirms the change, and with notify false, so
     * listeners are not told about changes this instance asked for. On failure agentState is left
     * as it was and the caller gets FAILED.
     */
    private void onAgentStatusSet(AgentState state, ResultCallBack callback, ResultCallBack.StatusCode code, Object result, String message) {
        if(code == ResultCallBack.StatusCode.SUCCESS) {
            setAgentState(state, false);
            if (callback != null) {
                callback.onResult(code, null, null);
            }
        }else{
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
        }
    }

    /**
     * Turns every non-SUCCESS code into FAILED with no payload; used by updateAgentNickname.
     */
    private static void forwardReplyResult(ResultCallBack callback, ResultCallBack.StatusCode code, Object result, String message) {
        if(code == ResultCallBack.StatusCode.SUCCESS) {
            if (callback != null) {
                callback.onResult(code, null, null);
            }
        }else{
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
        }
    }

    /**
     * Passes the code through without turning it into FAILED; used by transferSession.
     */
    private static void forwardObjectResult(ResultCallBack callback, ResultCallBack.StatusCode code, Object result, String message) {
        if(callback != null){
            callback.onResult(code, null, null);
        }
    }

    /**
     * Turns any non-SUCCESS code into FAILED; used by removeFastReplyGroup.
     */
    private static void forwardDeleteContentResult(ResultCallBack callback, ResultCallBack.StatusCode code, Object result, String message) {
        if(code == ResultCallBack.StatusCode.SUCCESS) {
            if (callback != null) {
                callback.onResult(code, null, null);
            }
        }else{
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
        }
    }

    /**
     * Turns any non-SUCCESS code into FAILED; used by setSortOrder.
     */
    private static void forwardSortResult(ResultCallBack callback, ResultCallBack.StatusCode code, Object result, String message) {
        if(code == ResultCallBack.StatusCode.SUCCESS) {
            if (callback != null) {
                callback.onResult(code, null, null);
            }
        }else{
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
        }
    }

    /**
     * Unlike forwardSortResult, passes the raw code through; used by setSessionSort.
     */
    private static void forwardCategorySortResult(ResultCallBack callback, ResultCallBack.StatusCode code, Object result, String message) {
        if(callback != null){
            callback.onResult(code, null, null);
        }
    }

    /**
     * The server's Boolean decides the outcome: SUCCESS with true gives SUCCESS, SUCCESS with
     * false gives FAILED, and SUCCESS with null or any other code gives FAILED. Used by
     * setAutoReply.
     */
    private static void forwardSilenceNoticeResult(ResultCallBack callback, ResultCallBack.StatusCode code, Boolean result, String message) {
        if(code == ResultCallBack.StatusCode.SUCCESS && result != null) {
            if (callback != null) {
                callback.onResult(result? ResultCallBack.StatusCode.SUCCESS : ResultCallBack.StatusCode.FAILED, null, null);
            }
        }else{
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
        }
    }

    /**
     * Same Boolean-to-status rule as forwardSilenceNoticeResult; used by closeSession.
     */
    private static void forwardDefaultLocaleResult(ResultCallBack callback, ResultCallBack.StatusCode code, Boolean result, String message) {
        if(code == ResultCallBack.StatusCode.SUCCESS && result != null) {
            if (callback != null) {
                callback.onResult(result? ResultCallBack.StatusCode.SUCCESS : ResultCallBack.StatusCode.FAILED, null, null);
            }
        }else{
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
        }
    }

    /**
     * On SUCCESS it updates the cached agent profile and the matching contact for the current
     * account before calling back. renameFastReplyGroup already rejects a call where both values
     * are empty, so for that caller the emptiness test here is always met. Unlike most helpers it
     * passes the server message to the callback.
     */
    private static void forwardProfileResult(ResultCallBack callback, String nickName, String url, ResultCallBack.StatusCode code, Object result, String message) {
        if(code == ResultCallBack.StatusCode.SUCCESS && (!TextUtils.isEmpty(nickName) || !TextUtils.isEmpty(url))){
            AgentRepository.getInstance().updateAgentProfile(AccountInfoHolder.getInstance().getAccountId(), nickName, url);
            ContactManager.getInstance().updateNameAndAvatar(nickName, url, AccountInfoHolder.getInstance().getAccountId());
        }
        if(callback != null){
            if(code == ResultCallBack.StatusCode.SUCCESS){
                callback.onResult(ResultCallBack.StatusCode.SUCCESS, null, message);
            }else{
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, message);
            }
        }
    }

    /**
     * Same Boolean-to-status rule as the other option setters; used by setAutoAccept.
     */
    private static void forwardTranslationResult(ResultCallBack callback, ResultCallBack.StatusCode code, Boolean  result, String message) {
        if(code == ResultCallBack.StatusCode.SUCCESS && result != null) {
            if (callback != null) {
                callback.onResult(result? ResultCallBack.StatusCode.SUCCESS : ResultCallBack.StatusCode.FAILED, null, null);
            }
        }else{
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
        }
    }

    /**
     * Each non-null AgentStatusInfo becomes a Contact, is written into ContactManager and is added
     * to the result. Null entries are skipped, so [a, null, b] yields two contacts. An empty
     * server list still reports SUCCESS with an empty list, while a null list or a failed code
     * reports FAILED.
     */
    private static void forwardContactList(ResultCallBack callback, ResultCallBack.StatusCode code, List<AgentStatusInfo> result, String message) {
        if(code == ResultCallBack.StatusCode.SUCCESS && result != null) {
            if(result.size() > 0){
                List<Contact> contacts = new ArrayList<>();
                for (AgentStatusInfo info : result) {
                    if(info != null){
                        Contact contact = info.toBusinessModel();
                        ContactManager.getInstance().insertContact(contact);
                        contacts.add(contact);
                    }
                }
                if(callback != null){
                    callback.onResult(ResultCallBack.StatusCode.SUCCESS, contacts, null);
                }
            }else if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.SUCCESS, new ArrayList<Contact>(), null);
            }

        }else if(callback != null){
            callback.onResult(ResultCallBack.StatusCode.FAILED, null, null);
        }
    }

    /**
     * A null list counts as failure even when the code is SUCCESS; otherwise the server list is
     * handed over as is.
     */
    private static void forwardLocaleList(ResultCallBack callback, ResultCallBack.StatusCode code, List<LocaleInfo> result, String message) {
        if(code == ResultCallBack.StatusCode.SUCCESS && result != null) {
            if (callback != null) {
                callback.onResult(ResultCallBack.StatusCode.SUCCESS, result, null);
            }
        }else{
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
        }
    }

    /**
     * Passes both code and Integer payload through, so a SUCCESS with a null value reaches the
     * caller unchanged; used by getMessageCount.
     */
    private static void forwardIntegerResult(ResultCallBack callback, ResultCallBack.StatusCode code, Integer result, String message) {
        if(callback != null){
            callback.onResult(code, result, null);
        }
    }

    /**
     * Needs a non-null Integer for success, unlike forwardIntegerResult; used by getUnreadCount.
     */
    private static void forwardEmailStatusResult(ResultCallBack callback, ResultCallBack.StatusCode code, Integer status, String message) {
        if(code == ResultCallBack.StatusCode.SUCCESS && status != null) {
            if (callback != null) {
                callback.onResult(ResultCallBack.StatusCode.SUCCESS, status, null);
            }
        }else{
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
        }
    }

    /**
     * A null body counts as failure even on a SUCCESS code.
     */
    private static void forwardAboveWords(ResultCallBack callback, ResultCallBack.StatusCode code, AgentAboveWords result, String message) {
        if(code == ResultCallBack.StatusCode.SUCCESS && result != null) {
            if (callback != null) {
                callback.onResult(ResultCallBack.StatusCode.SUCCESS, result, null);
            }
        }else{
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
        }
    }

    /**
     * Success needs both a SUCCESS code and a non-empty URL; otherwise the caller gets FAILED with
     * an empty string, not null, as payload. The server message is passed through in both cases.
     */
    private static void forwardUploadResult(ResultCallBack callback, ResultCallBack.StatusCode code, String imgUrl, String message) {
        if(callback != null){
            if(code == ResultCallBack.StatusCode.SUCCESS && !TextUtils.isEmpty(imgUrl)){
                callback.onResult(ResultCallBack.StatusCode.SUCCESS, imgUrl, message);
            }else{
                callback.onResult(ResultCallBack.StatusCode.FAILED, "", message);
            }

        }
    }

    /**
     * Passes the code through and drops the payload; used by updateSessionNote.
     */
    private static void forwardGroupResult(ResultCallBack callback, ResultCallBack.StatusCode code, Object result, String message) {
        if(callback != null){
            callback.onResult(code, null, null);
        }
    }

    /**
     * Passes the code through and drops the payload; used by markSessionRead.
     */
    private static void forwardDeleteGroupResult(ResultCallBack callback, ResultCallBack.StatusCode code, Object result, String message) {
        if(callback != null){
            callback.onResult(code, null, null);
        }
    }

    /**
     * Passes the created group through with the raw code; used by getFastReplyGroup.
     */
    private static void forwardGroupObject(ResultCallBack callback, ResultCallBack.StatusCode code, FastReplyGroup result, String message) {
        if(callback != null){
            callback.onResult(code, result, null);
        }
    }

    /**
     * Passes the content list through with the raw code, so a failure can still carry whatever
     * list the request produced.
     */
    private static void forwardCategoryList(ResultCallBack callback, ResultCallBack.StatusCode code, List<FastReplyContent> result, String message) {
        if(callback != null){
            callback.onResult(code, result, null);
        }
    }

    /**
     * Passes the schedule through with the raw code.
     */
    private static void forwardWorkingSchedule(ResultCallBack callback, ResultCallBack.StatusCode code, WorkingScheduleInfo info, String message){
        if(callback != null){
            callback.onResult(code, info, null);
        }
    }

    /**
     * Passes the time zone list through with the raw code.
     */
    private static void forwardTimeZoneList(ResultCallBack callback, ResultCallBack.StatusCode code, List<TimeZoneListInfo> list, String message){
        if(callback != null){
            callback.onResult(code, list, null);
        }
    }

    /**
     * Cache first: it looks up the agent by the current account id and answers SUCCESS from the
     * repository on a hit. On a miss it falls back to getAgentInfo, whose applyAgentInfo step
     * fills the cache for the next call. refreshAgentInfo runs it on a background thread, so the
     * repository lookup and a cache-hit callback happen there.
     */
    private void loadCachedAgentInfo(ResultCallBack callback) {
        AgentInfo agentInfo = AgentRepository.getInstance().findByUid(AccountInfoHolder.getInstance().getAccountId());
        if(agentInfo == null){
            getAgentInfo(callback);
        }else{
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.SUCCESS, agentInfo, null);
            }
        }
    }

    /**
     * Passes the group list through with the raw code; used by getFastReplyGroups.
     */
    private static void forwardSessionList(ResultCallBack callback, ResultCallBack.StatusCode code, List<FastReplyGroup> list, String msg){
        if(callback != null){
            callback.onResult(code, list, null);
        }
    }

    /**
     * The buffer is sized from available() and filled with one read call, and try-with-resources
     * closes the stream. Any exception is logged and null is returned, which fetchAuthToken turns
     * into a FAILED result.
     */
    private byte[] readImageBytes(String path){
        byte[] data = null;
        try (FileInputStream fis = new FileInputStream(path)) {
            data = new byte[fis.available()];
            fis.read(data);
        } catch (Exception e) {
            L.e("internalUploadImageFile Exception:" + e.getMessage());
        }
        return data;
    }

    /**
     * Returns the instance built at class load.
     */
    public static AgentService getInstance(){
        return instance;
    }

    // True when the new state belongs to a different state group than the current one
    private boolean isStateChange(AgentState state){
        // Worked cases: current BUSY and new IDLE gives true; current IDLE and new NO_DISTURB
        // gives false because both are in the same group; current OFFLINE and new LOGOUT gives
        // false. Any state not listed, such as UNKNOW, falls to default and never counts as a
        // change.
        switch (state){
            case IDLE:
            case NO_DISTURB:
                return this.agentState != AgentState.IDLE && this.agentState != AgentState.NO_DISTURB;
            case LEAVE:
                return this.agentState != AgentState.LEAVE;
            case BUSY:
                return this.agentState != AgentState.BUSY;
            case LOGOUT:
            case OFF_WORK:
            case OFFLINE:
                return this.agentState != AgentState.LOGOUT && this.agentState != AgentState.OFF_WORK && this.agentState != AgentState.OFFLINE;
            default:
                return false;
        }
    }

    /**
     * Empties the list but keeps the object, unlike reset(), which drops it.
     */
    public void clearListeners(){
        if(listeners != null){
            listeners.clear();
        }
    }

    /**
     * Updates local state and, when notify is set and the state group changes, tells every
     * listener; setting the same state again does nothing.
     */
    public void setAgentState(AgentState state, boolean notify){
        // Worked out before the assignment: the listener's second argument is true unless the
        // previous state was UNKNOW, so right after reset() the first change passes false.
        boolean oldState = this.agentState != AgentState.UNKNOW;
        if(this.agentState != state){
            // Must run before this.agentState is overwritten, because isStateChange compares
            // against the previous value; moving it after the assignment would make it compare the
            // state with itself.
            boolean stateChange = isStateChange(state);
            this.agentState = state;
            if(stateChange && notify){
                // Callbacks run while holding the same class lock that add/remove use. They iterate
                // a copy, so a listener may add or remove listeners from inside onAgentStateChanged.
                synchronized (AgentService.class){
                    // Reads the field once, so a concurrent reset() that nulls listeners cannot
                    // change the reference between the null check and the copy.
                    List<AgentStateListener> current = listeners;
                    if(current != null){
                        for (AgentStateListener listener : new ArrayList<>(current)) {
                            if(listener != null){
                                listener.onAgentStateChanged(this.agentState, oldState);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends no parameters; applyAgentInfo does the caching and config updates before answering.
     */
    @Override
    public void getAgentInfo(ResultCallBack<AgentInfo> callback) {
        ApiRequest request = new GetVenAgentByUidRequest();
        request.setCallback((ResultCallBack<VenAgent>) (result, data, message) -> applyAgentInfo(callback, result, data, message));
        request.send();
    }

    /**
     * Null is ignored and a listener already present (by equals) is not added twice, so each
     * listener is called at most once per notification.
     */
    @Override
    public void addAgentStateChangedListener(AgentStateListener listener) {
        if(listener == null){
            return;
        }
        synchronized (AgentService.class){
            if(listeners == null){
                listeners = new ArrayList<>();
            }
            if(!listeners.contains(listener)){
                listeners.add(listener);
            }
        }
    }

    /**
     * Sends the state's type code as agentStatus. Local agentState changes only after a SUCCESS
     * reply, and listeners are not notified for it.
     */
    @Override
    public void setAgentState(AgentState state, ResultCallBack<?> callback) {
        ApiRequest request = new SetVenAgentStatusRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("agentStatus", state.getType());
        request.setParameters(params);
        request.setCallback((result, data, message) -> onAgentStatusSet(state, callback, result, data, message));
        request.send();
    }

    /**
     * A null info fails at once without a request. Every field goes into one JSON object under the
     * key workingSchedule.
     */
    @Override
    public void setWorkingSchedule(WorkingScheduleInfo info, ResultCallBack<?> callback) {
        if(info == null){
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, "nickName and avatarUrl is null");
            }
            return;
        }
        ApiRequest request = new ModifyAgentWorkingScheduleRequest();
        Map<String, Object> params = new HashMap<>();
        JSONObject workingSchedule = new JSONObject();
        try {
            workingSchedule.put("venAgentUid", info.getVenAgentUid());
            workingSchedule.put("timeZone", info.getTimeZone());
            // Each day, workdays and offdays follows the same rule: a null list gives an empty
            // array and blank strings are dropped, so the key is always present. For example ["a",
            // "", "b"] becomes ["a","b"].
            JSONArray sundayArray = new JSONArray();
            if(info.getSun() != null && info.getSun().size() > 0){
                for (String value : info.getSun()) {
                    if(!TextUtils.isEmpty(value)){
                        sundayArray.put(value);
                    }
                }
            }
            workingSchedule.put("sun", sundayArray);

            JSONArray mondayArray = new JSONArray();
            if(info.getMon() != null && info.getMon().size() > 0){
                for (String value : info.getMon()) {
                    if(!TextUtils.isEmpty(value)){
                        mondayArray.put(value);
                    }
                }
            }
            workingSchedule.put("mon", mondayArray);

            JSONArray tuesdayArray = new JSONArray();
            if(info.getTue() != null && info.getTue().size() > 0){
                for (String value : info.getTue()) {
                    if(!TextUtils.isEmpty(value)){
                        tuesdayArray.put(value);
                    }
                }
            }
            workingSchedule.put("tue", tuesdayArray);

            JSONArray wednesdayArray = new JSONArray();
            if(info.getWed() != null && info.getWed().size() > 0){
                for (String value : info.getWed()) {
                    if(!TextUtils.isEmpty(value)){
                        wednesdayArray.put(value);
                    }
                }
            }
            workingSchedule.put("wed", wednesdayArray);

            JSONArray thursdayArray = new JSONArray();
            if(info.getThu() != null && info.getThu().size() > 0){
                for (String value : info.getThu()) {
                    if(!TextUtils.isEmpty(value)){
                        thursdayArray.put(value);
                    }
                }
            }
            workingSchedule.put("thu", thursdayArray);

            JSONArray fridayArray = new JSONArray();
            if(info.getFri() != null && info.getFri().size() > 0){
                for (String value : info.getFri()) {
                    if(!TextUtils.isEmpty(value)){
                        fridayArray.put(value);
                    }
                }
            }
            workingSchedule.put("fri", fridayArray);

            JSONArray saturdayArray = new JSONArray();
            if(info.getSat() != null && info.getSat().size() > 0){
                for (String value : info.getSat()) {
                    if(!TextUtils.isEmpty(value)){
                        saturdayArray.put(value);
                    }
                }
            }
            workingSchedule.put("sat", saturdayArray);

            JSONArray workArray = new JSONArray();
            if(info.getWorkdays() != null && info.getWorkdays().size() > 0){
                for (String value : info.getWorkdays()) {
                    if(!TextUtils.isEmpty(value)){
                        workArray.put(value);
                    }
                }
            }
            workingSchedule.put("workdays", workArray);

            JSONArray offArray = new JSONArray();
            if(info.getOffdays() != null && info.getOffdays().size() > 0){
                for (String value : info.getOffdays()) {
                    if(!TextUtils.isEmpty(value)){
                        offArray.put(value);
                    }
                }
            }
            workingSchedule.put("offdays", offArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("workingSchedule", workingSchedule);
        request.setParameters(params);
        request.setCallback((code, result, message) -> forwardStatus(callback, code, result, message));
        request.send();
    }

    /**
     * The device's current locale goes along with the request so the server can pick the language
     * of the returned list.
     */
    @Override
    public void getTimeZones(ResultCallBack<List<TimeZoneListInfo>> callback) {
        ApiRequest request = new GetTimeZoneListRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("locale", OSUtils.getCurrentLocale());
        request.setParameters(params);
        request.setCallback((ResultCallBack<List<TimeZoneListInfo>>) (code, result, message) -> forwardTimeZoneList(callback, code, result, message));
        request.send();
    }

    /**
     * Reads one Y/N flag from the agent's option list. Only an option owned by the current account
     * (owner code compared case-insensitively) is consulted, and the first item whose code equals
     * key decides. Only an exact "Y" gives true, so "N" or "y" returns false, not defaultValue. A
     * null optionInfo, an empty account id, a missing agent option, an owner mismatch or no
     * matching key returns defaultValue.
     */
    public boolean getConfigBoolean(ConfigOptionInfo optionInfo, String key, boolean defaultValue) {
        if(optionInfo != null){
            String accountId = AccountInfoHolder.getInstance().getAccountId();
            if (TextUtils.isEmpty(accountId)) {
                return defaultValue;
            }
            ConfigOptionItem agentOption = optionInfo.getAgentOption();
            if(agentOption == null){
                return defaultValue;
            }
            if(StringUtils.isEqualsIgnoreCase(agentOption.getOwnerCode(), accountId) && agentOption.getVenOptionList() != null){
                for (ConfigOptionDetail item : agentOption.getVenOptionList()) {
                    if(item != null) {
                        if(StringUtils.isEquals(key, item.getOptionCode())){
                            return StringUtils.isEquals("Y", item.getOptionValue());
                        }
                    }
                }
            }
        }
        return defaultValue;
    }

    /**
     * On success the agent is cached, and ChatConfig is cleared and then refilled from the new
     * data. The automatic_translation flag drives setAutoTranslation and the
     * send_silence_email_notice flag drives setQuickReply, both defaulting to false. The agent's
     * own contact entry is written as well, and the callback fires only after all of these
     * updates.
     */
    private void applyAgentInfo(ResultCallBack callback, ResultCallBack.StatusCode code, VenAgent result, String message) {
        if(code == ResultCallBack.StatusCode.SUCCESS && result != null){
            AgentInfo agentInfo = result.toBusinessModel();
            AgentRepository.getInstance().insertAgent(agentInfo);
            // Clearing first means no option values from an earlier load remain alongside the new
            // ones.
            ChatConfig.getInstance().clearConfigOptionInfo();
            ChatConfig.getInstance().setVisible(agentInfo.isShowSingleChat());
            ChatConfig.getInstance().setEditable(agentInfo.isShowSystemNotify());
            ChatConfig.getInstance().setContractorType(agentInfo.getJobPosition());
            boolean autoTranslate = getConfigBoolean(agentInfo.getConfigOptionInfo(), "automatic_translation", false);
            ChatConfig.getInstance().setAutoTranslation(autoTranslate);
            boolean silenceNotice = getConfigBoolean(agentInfo.getConfigOptionInfo(), "send_silence_email_notice", false);
            ChatConfig.getInstance().setQuickReply(silenceNotice);
            Contact contact = new Contact();
            contact.setContactId(agentInfo.getCtripUid());
            contact.setNick(agentInfo.getNickName());
            contact.setAvatar(agentInfo.getAvatar());
            ContactManager.getInstance().insertContact(contact);
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.SUCCESS, agentInfo, null);
            }
        }else{
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
        }
    }

    /**
     * A null or empty id list fails at once. Blank ids are dropped, so a list of only blank ids
     * still sends an empty agentUids array. The reply is converted and cached by
     * forwardContactList.
     */
    @Override
    public void getContactsByIds(List<String> ids, ResultCallBack<List<Contact>> callback) {
        if(ids == null || ids.size() == 0){
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, "agentUid is null");
            }
            return;
        }
        ApiRequest request = new GetAgentStatusRequest();
        Map<String, Object> params = new HashMap<>();
        if(ids.size() > 0){
            JSONArray agentUids = new JSONArray();
            for (String id : ids) {
                if(!TextUtils.isEmpty(id)){
                    agentUids.put(id);
                }
            }
            params.put("agentUids", agentUids);
        }
        request.setParameters(params);
        request.setCallback((ResultCallBack<List<AgentStatusInfo>>) (code, result, message) -> forwardContactList(callback, code, result, message));
        request.send();
    }

    /**
     * Sends an UpdateCustomerScriptRequest with id and content, both required. englishContent is
     * sent as categoryCode only when non-empty, so leaving it out does not send a blank category.
     */
    @Override
    public void updateAgentNickname(String contentId, String content, String englishContent, ResultCallBack<?> callback) {
        if(TextUtils.isEmpty(contentId) || TextUtils.isEmpty(content)){
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, "content id or content is empty");
            }
            return;
        }
        ApiRequest request = new UpdateCustomerScriptRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("id", contentId);
        params.put("content", content);
        if(!TextUtils.isEmpty(englishContent)){
            params.put("categoryCode", englishContent);
        }
        request.setParameters(params);
        request.setCallback((result, data, message) -> forwardReplyResult(callback, result, data, message));
        request.send();
    }

    /**
     * The file is read on the calling thread, then encoded as Base64 with NO_WRAP so the string
     * has no line breaks. It is sent with a 120 by 120 thumbnail size and MaxBytes 204800 (200 ×
     * 1024). The callback gets the returned URL through forwardUploadResult.
     */
    @Override
    public void fetchAuthToken(String imgPath, ResultCallBack<String> callback) {
        if(TextUtils.isEmpty(imgPath)){
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, "nickName and avatarUrl is null");
            }
            return;
        }

        byte[] data = readImageBytes(imgPath);
        if(data == null){
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, "parse image failed");
            }
            return;
        }
        ApiRequest request = new UploadImage();
        Map<String, Object> params = new HashMap<>();
        params.put("ThumbWidth", 120);
        params.put("ThumbHeight", 120);
        params.put("MaxBytes", 204800);
        params.put("FileBytes", Base64.encodeToString(data, Base64.NO_WRAP));
        request.setParameters(params);
        request.setCallback((ResultCallBack<String>) (code, result, message) -> forwardUploadResult(callback, code, result, message));
        request.send();
    }

    /**
     * At least one of the two filters is required, and each is sent only when non-empty, so the
     * request can filter by category code, by content, or by both.
     */
    @Override
    public void getFastReplyContents(String englishContent, String content, ResultCallBack<List<FastReplyContent>> callback) {
        if(TextUtils.isEmpty(englishContent) && TextUtils.isEmpty(content)){
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, "group code and input content is empty");
            }
            return;
        }
        ApiRequest request = new GetCustomerScripts();
        Map<String, Object> params = new HashMap<>();
        if(!TextUtils.isEmpty(englishContent)){
            params.put("categoryCode", englishContent);
        }
        if(!TextUtils.isEmpty(content)){
            params.put("content", content);
        }
        request.setParameters(params);
        request.setCallback((ResultCallBack<List<FastReplyContent>>) (code, result, message) -> forwardCategoryList(callback, code, result, message));
        request.send();
    }

    /**
     * Sends the device locale as currentLocale; a null list in the reply is reported as FAILED.
     */
    @Override
    public void getLocales(ResultCallBack<List<LocaleInfo>> callback) {
        ApiRequest request = new GetVenAgentLocaleListRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("currentLocale", OSUtils.getCurrentLocale());
        request.setParameters(params);
        request.setCallback((ResultCallBack<List<LocaleInfo>>) (code, result, message) -> forwardLocaleList(callback, code, result, message));
        request.send();
    }

    /**
     * Afterwards agentState is UNKNOW, so the first setAgentState passes false as the listeners'
     * second argument, and listeners must be registered again.
     */
    public void reset() {
        this.agentState = AgentState.UNKNOW;
        this.listeners = null;
    }

    /**
     * Sends a CreateRootCategoryRequest with the given name and fixed ownerType VAGENT, type
     * CUSTOMSCRIPT and status ACTIVE; the created group is returned as is.
     */
    @Override
    public void getFastReplyGroup(String categoryName, ResultCallBack<FastReplyGroup> callback) {
        if(TextUtils.isEmpty(categoryName)){
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, "group name is empty");
            }
            return;
        }
        ApiRequest request = new CreateRootCategoryRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("name", categoryName);
        params.put("ownerType", "VAGENT");
        params.put("type", "CUSTOMSCRIPT");
        params.put("status", "ACTIVE");
        request.setParameters(params);
        request.setCallback((ResultCallBack<FastReplyGroup>) (result, data, message) -> forwardGroupObject(callback, result, data, message));
        request.send();
    }

    /**
     * Sends automaticTranslation as Y or N through the option endpoint. ChatConfig is not changed
     * here, so the local flag follows the server only after applyAgentInfo runs again.
     */
    @Override
    public void setAutoAccept(boolean enable, ResultCallBack<?> callback) {
        ApiRequest request = new ModifyVendorAgentOptionRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("automaticTranslation", enable ? "Y" : "N");
        request.setParameters(params);
        request.setCallback((ResultCallBack<Boolean>) (code, result, message) -> forwardTranslationResult(callback, code, result, message));
        request.send();
    }

    /**
     * Zero is rejected before any request; any other id is sent to DeleteCategoryRequest as is.
     */
    @Override
    public void markSessionRead(long groupId, ResultCallBack<?> callback) {
        if(groupId == 0){
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, "group id is zero");
            }
            return;
        }
        ApiRequest request = new DeleteCategoryRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("id", groupId);
        request.setParameters(params);
        request.setCallback((result, data, message) -> forwardDeleteGroupResult(callback, result, data, message));
        request.send();
    }

    /**
     * Both values are required; they are sent as categoryCode and content of an
     * AddCustomerScriptRequest.
     */
    @Override
    public void transferSession(String categoryName, String categoryValue, ResultCallBack<?> callback) {
        if(TextUtils.isEmpty(categoryName) || TextUtils.isEmpty(categoryValue)){
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, "group code or content is empty");
            }
            return;
        }
        ApiRequest request = new AddCustomerScriptRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("categoryCode", categoryName);
        params.put("content", categoryValue);
        request.setParameters(params);
        request.setCallback((result, data, message) -> forwardObjectResult(callback, result, data, message));
        request.send();
    }

    /**
     * Only groupId is checked, so a null or empty categoryName is sent as given, with status fixed
     * to ACTIVE.
     */
    @Override
    public void updateSessionNote(long groupId, String categoryName, ResultCallBack<?> callback) {
        if(groupId == 0){
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, "group id is zero");
            }
            return;
        }
        ApiRequest request = new UpdateCategoryRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("id", groupId);
        params.put("name", categoryName);
        params.put("status", "ACTIVE");
        request.setParameters(params);
        request.setCallback((result, data, message) -> forwardGroupResult(callback, result, data, message));
        request.send();
    }

    /**
     * Sends a DeleteCustomerScriptRequest for the given id; any non-SUCCESS reply becomes FAILED.
     */
    @Override
    public void removeFastReplyGroup(String contentId, ResultCallBack<?> callback) {
        if(TextUtils.isEmpty(contentId)){
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, "reply content id is empty");
            }
            return;
        }
        ApiRequest request = new DeleteCustomerScriptRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("id", contentId);
        request.setParameters(params);
        request.setCallback((result, data, message) -> forwardDeleteContentResult(callback, result, data, message));
        request.send();
    }

    /**
     * Each SortInfo becomes {id, sortNo} in list order under sortInfos. If building the array
     * throws, sortInfos is left out because the put comes after the loop, and the request is still
     * sent.
     */
    @Override
    public void setSortOrder(List<SortInfo> list, ResultCallBack<?> callback) {
        if(list == null || list.size() == 0){
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, "sort list is empty");
            }
            return;
        }
        ApiRequest request = new UpdateCustomerScriptSort();
        Map<String, Object> params = new HashMap<>();
        JSONArray categoryList = new JSONArray();
        try {
            for (SortInfo item : list) {
                JSONObject category = new JSONObject();
                category.put("id", item.getId());
                category.put("sortNo", item.getSortNo());
                categoryList.put(category);
            }
            params.put("sortInfos", categoryList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setParameters(params);
        request.setCallback((result, data, message) -> forwardSortResult(callback, result, data, message));
        request.send();
    }

    /**
     * Sends silenceEmailNotice as Y or N through the same option endpoint as setAutoAccept; the
     * Boolean reply decides the outcome.
     */
    @Override
    public void setAutoReply(boolean enable, ResultCallBack<?> callback) {
        ApiRequest request = new ModifyVendorAgentOptionRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("silenceEmailNotice", enable ? "Y" : "N");
        request.setParameters(params);
        request.setCallback((ResultCallBack<Boolean>) (code, result, message) -> forwardSilenceNoticeResult(callback, code, result, message));
        request.send();
    }

    /**
     * At least one value is required, and only non-empty ones are sent, so passing just a URL
     * leaves the nickname unchanged. A successful reply also updates the local profile and
     * contact.
     */
    @Override
    public void renameFastReplyGroup(String name, String url, ResultCallBack<?> callback) {
        if(TextUtils.isEmpty(name) && TextUtils.isEmpty(url)){
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, "nickName and avatarUrl is null");
            }
            return;
        }
        ApiRequest request = new UpdateVenAgentRequest();
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(name)) {
            params.put("nickName", name);
        }
        if (!TextUtils.isEmpty(url)) {
            params.put("avatarUrl", url);
        }
        request.setParameters(params);
        request.setCallback((result, data, message) -> forwardProfileResult(callback, name, url, result, data, message));
        request.send();
    }

    /**
     * Takes no parameters; a null body is reported as FAILED.
     */
    @Override
    public void getAboveWords(ResultCallBack<AgentAboveWords> callback) {
        ApiRequest request = new GetWordsAboves();
        request.setCallback((ResultCallBack<AgentAboveWords>) (code, result, msg) -> forwardAboveWords(callback, code, result, msg));
        request.send();
    }

    /**
     * The check is for null, not emptiness, so an empty string is still sent as welContent or
     * leaveContent; only a call with both null is rejected.
     */
    @Override
    public void updateFastReplyGroup(String name, String content, ResultCallBack<?> callback) {
        if(name == null && content == null){
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, "content is empty");
            }
            return;
        }
        ApiRequest request = new SaveWordsAboves();
        Map<String, Object> params = new HashMap<>();
        if (name != null) {
            params.put("welContent", name);
        }
        if (content != null) {
            params.put("leaveContent", content);
        }
        request.setParameters(params);
        request.setCallback((code, result, msg) -> forwardLeaveContentResult(callback, code, result, msg));
        request.send();
    }

    /**
     * Fixed filters ask for active CUSTOMSCRIPT categories owned by either VAGENT or VSKILLGROUP.
     */
    @Override
    public void getFastReplyGroups(ResultCallBack<List<FastReplyGroup>> callback) {
        ApiRequest request = new GetFastReplyCategories();
        Map<String, Object> params = new HashMap<>();
        params.put("CategoryType", "CUSTOMSCRIPT");
        params.put("status", "ACTIVE");
        JSONArray array = new JSONArray();
        array.put("VAGENT");
        array.put("VSKILLGROUP");
        params.put("typeList", array);
        request.setParameters(params);
        request.setCallback((ResultCallBack<List<FastReplyGroup>>) (result, data, message) -> forwardSessionList(callback, result, data, message));
        request.send();
    }

    /**
     * Neither value is checked; they are sent as email and verificationCode, and the Integer reply
     * is passed through even when null.
     */
    @Override
    public void getMessageCount(String email, String code, ResultCallBack<Integer> callback) {
        ApiRequest request = new CheckEmailCodeRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("verificationCode", code);
        request.setParameters(params);
        request.setCallback((ResultCallBack<Integer>) (result, data, message) -> forwardIntegerResult(callback, result, data, message));
        request.send();
    }

    /**
     * The address is sent as email; unlike getMessageCount, a null Integer reply is reported as
     * FAILED.
     */
    @Override
    public void getUnreadCount(String from, ResultCallBack<Integer> callback) {
        ApiRequest request = new EmailVerificationCodeTask();
        Map<String, Object> params = new HashMap<>();
        params.put("email", from);
        request.setParameters(params);
        request.setCallback((ResultCallBack<Integer>) (result, data, message) -> forwardEmailStatusResult(callback, result, data, message));
        request.send();
    }

    /**
     * The argument is sent as the defaultLocale option; the Boolean reply decides the outcome.
     */
    @Override
    public void closeSession(String session, ResultCallBack<?> callback) {
        ApiRequest request = new ModifyVendorAgentOptionRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("defaultLocale", session);
        request.setParameters(params);
        request.setCallback((ResultCallBack<Boolean>) (code, result, message) -> forwardDefaultLocaleResult(callback, code, result, message));
        request.send();
    }

    /**
     * Builds the same {id, sortNo} array as setSortOrder, but under categorySortList for
     * UpdateCategorySortNoRequest, and passes the reply code through without turning it into
     * FAILED.
     */
    @Override
    public void setSessionSort(List<SortInfo> list, ResultCallBack<?> callback) {
        if(list == null || list.size() == 0){
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, "sort list is empty");
            }
            return;
        }
        ApiRequest request = new UpdateCategorySortNoRequest();
        Map<String, Object> params = new HashMap<>();
        JSONArray categoryList = new JSONArray();
        try {
            for (SortInfo item : list) {
                JSONObject category = new JSONObject();
                category.put("id", item.getId());
                category.put("sortNo", item.getSortNo());
                categoryList.put(category);
            }
            params.put("categorySortList", categoryList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setParameters(params);
        request.setCallback((result, data, message) -> forwardCategorySortResult(callback, result, data, message));
        request.send();
    }

    /**
     * Returns the local copy only; no request is made.
     */
    @Override
    public AgentState getAgentState() {
        return agentState;
    }

    /**
     * Hands the work to a background thread, so the callback never runs inside this call.
     */
    @Override
    public void refreshAgentInfo(ResultCallBack<AgentInfo> callback) {
        ThreadUtils.runOnBackgroundThread(() -> loadCachedAgentInfo(callback));
    }

    /**
     * Null is ignored; removal uses equals and takes the class lock that notification also holds.
     */
    @Override
    public void removeAgentStateChangedListener(AgentStateListener listener) {
        if(listener == null){
            return;
        }
        synchronized (AgentService.class){
            if(listeners != null && listeners.size() > 0){
                listeners.remove(listener);
            }
        }
    }

    /**
     * An empty id fails at once; otherwise the id and the device locale are sent.
     */
    @Override
    public void getWorkingSchedule(String id, ResultCallBack<WorkingScheduleInfo> callback){
        if(TextUtils.isEmpty(id)){
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, "nickName and avatarUrl is null");
            }
            return;
        }
        ApiRequest request = new GetAgentWorkingSchedule();
        Map<String, Object> params = new HashMap<>();
        params.put("venAgentUid", id);
        params.put("locale", OSUtils.getCurrentLocale());
        request.setParameters(params);
        request.setCallback((ResultCallBack<WorkingScheduleInfo>) (code, result, message) -> forwardWorkingSchedule(callback, code, result, message));
        request.send();
    }

    /**
     * These four calls are handed to the library's agent manager singleton with no checks here, so
     * their validation and result mapping come from that manager.
     */
    @Override
    public void deleteFastReplyGroup(long id, ResultCallBack callBack) {
        com.ctrip.implus.lib.manager.DorleVioAgentManager.instance().deleteFastReplyGroup(id, callBack);
    }

    @Override
    public void deleteFastReplyContent(String contentId, ResultCallBack callBack) {
        com.ctrip.implus.lib.manager.DorleVioAgentManager.instance().deleteFastReplyContent(contentId, callBack);
    }

    @Override
    public void updateFastReplyContent(String id, String content, String categoryCode, ResultCallBack callBack) {
        com.ctrip.implus.lib.manager.DorleVioAgentManager.instance().updateFastReplyContent(id, content, categoryCode, callBack);
    }

    @Override
    public void updateFastReplySort(List<SortInfo> sortList, ResultCallBack callBack) {
        // The manager method named for content sort receives the list as is.
        com.ctrip.implus.lib.manager.DorleVioAgentManager.instance().updateFastReplyContentSort(sortList, callBack);
    }
}

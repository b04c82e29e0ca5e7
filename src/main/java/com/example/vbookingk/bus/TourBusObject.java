/*
 * Handles bus data calls for tour actions. A "tour/handleURL" call is dispatched on the path of
 * the Uri passed in params[0]. The group-chat path opens an activity from query values. The
 * chat_groupchat and startChatB2O paths take the current user's uid and provider id from
 * VbkSession and request a provider jump URL through GetProviderJumpUrlSender. Its async callback
 * then forwards the returned jumpParams to an implus bus action. Other action names return a job
 * object, a localized string or a fixed true, or start a login by ticket; exceptions are printed
 * and the result falls back to an empty string.
 */
package com.example.vbookingk.bus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.example.vbookingk.sender.im.BaseSend;
import com.example.vbookingk.sender.im.GetProviderJumpUrlSender;
import com.example.vbookingk.util.CTConstants;
import com.example.vbookingk.util.StringUtil;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.ctbloginlib.interfaces.BLoginHttpCallback;
import ctrip.android.ctbloginlib.manager.CtripBLoginHttpManager;
import ctrip.android.ctbloginlib.network.ResultModel;
import ctrip.android.login.manager.LoginUtil;
import ctrip.android.view.util.CommonUtil;
import ctrip.common.myadd.VbkUserModelUser;
import ctrip.common.myadd.VbkSession;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service name given to the constructor goes to BusObject; doDataJob does all of the work,
 * doURLJob returns null and the two async entry points invoke nothing.
 */
public class TourBusObject extends BusObject {
    private boolean flag;

    public static class ActionType {
        public static final String VACATION_HOME_ACTION = "tour/vacation_home";

    }

    public TourBusObject(String service) {
        super(service);
    }

    //splitQuery
    private Map<String, String> splitQuery(String query) {
        // Splits a raw query by hand without URL-decoding. For example "gid=12&from=push&x" gives
        // {gid=12, from=push}: "x" has no '=' and is dropped.
        Map<String, String> query_pairs = new HashMap<String, String>();
        String[] pairs = query.split("&");
        if (pairs == null||pairs.length<=0) {
            return query_pairs;
        }

        for (int i = 0; i < pairs.length; i++) {
            String pair = pairs[i];
            // Only the first '=' separates key from value, so "a=b=c" maps a to "b=c" and "a="
            // maps a to an empty string; a repeated key keeps its last value.
            int idx = pair.indexOf("=");
            if (idx != -1) {
                query_pairs.put(pair.substring(0, idx), pair.substring(idx + 1,pair.length()));
            }
        }
        return query_pairs;
    }

    /**
     * Builds the map from Android's own query parsing, passing each key and value through
     * Uri.decode; pairs whose key or value is empty are left out.
     */
    private Map<String, String> splitQueryUseOfficial(Uri uri){
        Map<String, String> query_pairs = new HashMap<>();

        // Any parsing exception is printed and whatever pairs were collected up to that point are
        // returned.
        try {
            for (String key : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(key);

                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    query_pairs.put(Uri.decode(key), Uri.decode(value));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return query_pairs;
    }

    @Override
    public Object doURLJob(Context context, String schemeUrl) {
        return null;
    }

    @Override
    public Object doDataJob(Context context, String actionName, Object... params) {
        // Every call is logged before dispatch, including calls with action names matched by none
        // of the branches below.
        ImLogTrace.logBusEvent(actionName,params);

        try {
            System.out.println("bizName--------->" + actionName);
            // Return values of this branch: the group-chat path returns true, an unmatched path
            // returns false, and every other path falls through to the final empty string.
            if (TextUtils.equals(actionName, "tour/handleURL")) {
                Uri uri = (Uri) params[0];
                String tempPath = uri.getPath();
                if (TextUtils.equals(tempPath,"/tour_chat")) {

                }else if(TextUtils.equals(tempPath,"/tour_groupchat")){
                    System.out.println("tour_chat---------->"+uri.getQuery());
                    Map<String,String> map=splitQuery(uri.getQuery());
                    // gid is always put as an extra, so it is null when the query has no gid key.
                    Intent intent = new Intent(context,CTConstants.class);
                    intent.putExtra("gid",map.get("gid"));
                    if(map.containsKey("from")){
                        intent.putExtra("chat_from_offline_push",map.get("from"));
                    }
                    // Only the presence of tsend matters, not its value; setFlags replaces any
                    // flags already on the intent.
                    if(map.containsKey("tsend")){
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    if(map.containsKey("bizType")){
                        // The value is trimmed and parsed, so "3 " becomes 3. A non-numeric value
                        // throws before startActivity, and the outer catch turns the call's result
                        // into an empty string.
                        intent.putExtra("bizType",Integer.parseInt(map.get("bizType").toString().trim()));
                    }
                    context.startActivity(intent);
                    return true;
                } else if(TextUtils.equals(tempPath,"/chat_message")){

                } else if(TextUtils.equals(tempPath,"/chat_groupchat")){
                    // The uid is the first non-empty of the two uid getters. The provider id stays
                    // 0 when there is no session user.
                    VbkUserModelUser currentUser = VbkSession.getInstance().getCurrentUser();
                    String uid = "";
                    if(null!=currentUser&&!TextUtils.isEmpty(currentUser.getCtripBUid())){
                        uid = currentUser.getCtripBUid();
                    }else if(null!=currentUser&&!TextUtils.isEmpty(currentUser.getCtripUid())){
                        uid = currentUser.getCtripUid();
                    }
                    int pid = 0;
                    if(null != currentUser){
                        pid = currentUser.getProviderId();
                    }

                    // With no usable uid nothing is sent and no toast is shown; the call still
                    // returns an empty string.
                    if(!TextUtils.isEmpty(uid)){
                        GetProviderJumpUrlSender getProviderJumpUrlSender = new GetProviderJumpUrlSender();

                        final Map<String, String> map = splitQuery(uri.getQuery());
                        String customerUid = "";
                        String orderId = "";
                        // Defaults to "0" because it is parsed to an int for send(). A non-numeric
                        // serverbiztype throws here, before any request is made.
                        String servicetype = "0";
                        String customerLocale = "";
                        String locale = "";
                        if(map != null && map.containsKey("customerUid")){
                            customerUid = map.get("customerUid");
                        }
                        if(map != null && map.containsKey("orderId")){
                            orderId = map.get("orderId");
                        }
                        if(map != null && map.containsKey("serverbiztype")){
                            servicetype = map.get("serverbiztype");
                        }
                        if(map != null && map.containsKey("customerLocale")){
                            customerLocale = map.get("customerLocale");
                        }
                        if(map != null && map.containsKey("locale")){
                            locale = map.get("locale");
                        }
                        JSONObject jsonObject = null;
                        try {
                            // The optional params[1] supplies the nested "urlVars" object. If it
                            // is missing or not an object, getJSONObject throws, the local catch
                            // prints it, and null is sent in its place.
                            if(params != null && params.length >= 2 ){
                                Object object1 = params[1];
                                if(object1 instanceof JSONObject){
                                    jsonObject = ((JSONObject) object1).getJSONObject("urlVars");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // customerLocale and orderId are reassigned above, so final copies are
                        // needed for the anonymous callback to capture them.
                        final String finalCustomerLocale = customerLocale;
                        final String finalOrderId = orderId;
                        // send() returns before the response arrives, so the chat is started later
                        // in CallbackFunction, not during this doDataJob call.
                        getProviderJumpUrlSender.send(uid, pid + "", Integer.parseInt(servicetype), customerUid, orderId, customerLocale,locale,jsonObject,new BaseSend.CallBackObject() {
                            @Override
                            public void CallbackFunction(boolean bl, Object jsonResponse) {
                                // On success, chatfrom must equal "providerchat" for anything to
                                // happen; any other value ends the callback silently. A failed
                                // request always shows the failure toast.
                                if(bl){
                                    String tmpChatFrom = "";
                                    if(map != null && map.containsKey("chatfrom")){
                                        tmpChatFrom = map.get("chatfrom");
                                    }
                                    if(TextUtils.equals("providerchat",tmpChatFrom)){
                                        JSONObject jsonObject = (JSONObject)jsonResponse;
                                        JSONObject jsonParams = null;
                                        String vendorRefId = "";
                                        String serviceType = "";
                                        String customerUid = "";
                                        String threadId = "";
                                        String role = "";

                                        try {
                                            // jumpParams is read through opt().toString() and
                                            // parsed again, so it works whether the server sends a
                                            // nested object or a JSON string.
                                            if(!TextUtils.isEmpty(jsonObject.optString("jumpParams"))){
                                                jsonParams = new JSONObject(jsonObject.opt("jumpParams").toString());
                                                vendorRefId = jsonParams.optString("vendorRefId");
                                                serviceType = jsonParams.optString("serviceType");
                                                customerUid = jsonParams.optString("customerUid");
                                                threadId = jsonParams.optString("threadId");
                                                role = jsonParams.optString("role");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // vendorRefId may be empty, but the other four fields must
                                        // all be present. For example, an empty threadId leads to
                                        // the toast instead of a chat.
                                        if(!TextUtils.isEmpty(serviceType)
                                                && !TextUtils.isEmpty(customerUid)
                                                && !TextUtils.isEmpty(threadId)
                                                && !TextUtils.isEmpty(role)){
                                            // Both maps carry the same customer locale, once under
                                            // "lang" and once under "locale", for the
                                            // implus/startChatB2C call.
                                            Map<String,String> tmpColdData = new HashMap<>();
                                            tmpColdData.put("lang",finalCustomerLocale);

                                            Map<String,String> langMap = new HashMap<>();
                                            langMap.put("locale",finalCustomerLocale);

                                            Bus.callData(context,"implus/startChatB2C",vendorRefId,serviceType,customerUid,threadId,role,finalOrderId,tmpColdData,langMap);
                                        }else {
                                            ToastUtils.showLongToast(context, "发起会话失败，请重新发起");
                                        }
                                    }
                                }else{
                                    ToastUtils.showLongToast(context, "发起会话失败，请重新发起");
                                }
                            }
                        });

                    }
                } else if (TextUtils.equals(tempPath, "/startChatB2O")) {
                    try {
                        JSONObject jsonObject = null;
                        // The whole JSONObject in params[1] becomes the request body; without it
                        // the failure toast is shown at once.
                        if(params != null && params.length >= 2 ){
                            Object object = params[1];
                            if(object instanceof JSONObject){
                                jsonObject = (JSONObject)object;
                            }
                        }

                        if(jsonObject != null){
                            VbkUserModelUser currentUser = VbkSession.getInstance().getCurrentUser();
                            String uid = "";
                            if(null!=currentUser&&!TextUtils.isEmpty(currentUser.getCtripBUid())){
                                uid = currentUser.getCtripBUid();
                            }else if(null!=currentUser&&!TextUtils.isEmpty(currentUser.getCtripUid())){
                                uid = currentUser.getCtripUid();
                            }
                            int pid = 0;
                            if(null != currentUser){
                                pid = currentUser.getProviderId();
                            }

                            if(!TextUtils.isEmpty(uid)){
                                GetProviderJumpUrlSender getProviderJumpUrlSender = new GetProviderJumpUrlSender();

                                // The caller's JSONObject is changed in place: the provider id is
                                // added as a string, for example 1234 becomes "1234", and "0" is
                                // used with no session user.
                                jsonObject.put("customerProviderId",String.valueOf(pid));
                                getProviderJumpUrlSender.sendWithJsonObject(jsonObject, new BaseSend.CallBackObject() {
                                    @Override
                                    public void CallbackFunction(boolean bl, Object jsonResponse) {
                                        if(bl){
                                            JSONObject jsonObject = (JSONObject)jsonResponse;
                                            JSONObject jsonParams;

                                            // Every key of jumpParams is copied as a string, so
                                            // {"threadId":5} becomes threadId "5". If jumpParams
                                            // is absent or cannot be parsed, the empty map is
                                            // still passed on.
                                            final Map<String, String> map = new HashMap<>();
                                            try {
                                                if(!TextUtils.isEmpty(jsonObject.optString("jumpParams"))){
                                                    jsonParams = new JSONObject(jsonObject.opt("jumpParams").toString());
                                                    Iterator<String> it = ((JSONObject) jsonParams).keys();
                                                    while(it.hasNext()){//遍历JSONObject
                                                        String key = it.next().toString();
                                                        map.put(key,jsonParams.opt(key).toString());
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // Exceptions thrown while starting the chat are caught
                                            // here, so the user sees the failure toast rather than
                                            // a silent failure.
                                            try{
                                                Bus.callData(context, "implus/startChatB2O", map);
                                            }catch (Exception e){
                                                ToastUtils.showLongToast(context, "发起会话失败，请重新发起");
                                                e.printStackTrace();
                                            }
                                        }else{
                                            ToastUtils.showLongToast(context, "发起会话失败，请重新发起");
                                        }
                                    }
                                });
                            }
                        }else{
                            ToastUtils.showLongToast(context, "发起会话失败，请重新发起");
                        }


                    } catch (Exception e) {
                        // This catch covers JSONException from put() and anything thrown before
                        // the request is sent; the call still returns the empty string.
                        e.printStackTrace();
                    }

                } else {
                    // An unrecognized handleURL path returns false, unlike unknown action names,
                    // which return the empty string.
                    return false;
                }
            } else {
                if (actionName.equals("tour/hybridBusinessJob")) {
                    System.out.println("tour/hybridBusinessJob----------->");
                    // A new H5ChatBusinessJob instance is created on every call.
                    return new H5ChatBusinessJob();
                } else if (actionName.equals("tour/getSharkString")) {
                    // params[0] must be a String key. A different type throws ClassCastException,
                    // which the outer catch turns into an empty-string result.
                    return Shark.getString((String) params[0]);
                }else if(TextUtils.equals(actionName,"tour/isNeedBLogin")){
                    // Returns true for every call, whatever params are given.
                    return true;// B-login is always required
                }else if(TextUtils.equals(actionName,"tour/doBLoginByCTicket") && params != null && params.length > 0){
                    Object obj = params[0];
                    if(obj instanceof String){
                        String doBLoginByCTicketCticket = (String)obj;
                        // Runs asynchronously with fixed arguments "14" and a label, so doDataJob
                        // returns before any login result is known.
                        CtripBLoginHttpManager.getInstance().sMDoBLoginByCTicket(doBLoginByCTicketCticket, "14", "旅游商家", new BLoginHttpCallback<ResultModel>() {
                            @Override
                            public void onResponse(ResultModel result) {
                                // A non-null result with a non-empty bticket counts as success.
                                // The existing login is logged out first, then login status is set
                                // to 1 and the home screen is requested through the bus.
                                if(result != null && !StringUtil.emptyOrNull(result.bticket)){
                                    LoginUtil.logOutByLoginCheck();
                                    VbkSession.getInstance().setLoginStatus(1);
                                    Bus.callData(context, "vbk/getHome");
                                }else{
                                    CommonUtil.showToast("请求失败");
                                }
                            }

                            @Override
                            public void onFailed() {
                                // Network failure only shows a toast; session state is left
                                // unchanged.
                                CommonUtil.showToast("网络异常");
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // This is the shared fallback result for unmatched actions, paths that hand off to async
        // work, and every exception caught above.
        return "";
    }

    @Override
    public void doAsyncURLJob(Context context, String aString, AsyncCallResultListener listener) {

    }


    @Override
    public void doAsyncDataJob(Context context, String actionName, AsyncCallResultListener listener, Object... params) {
        // Only the action name is compared. No branch invokes the listener, so callers receive no
        // asynchronous result from this object.
        if ("tour/call_native_data_from_crn".equals(actionName)) {
        }
    }
}

/*
 * Exposes a React Native "User" plugin whose methods either work through the login module and bus
 * or hand the call to AppContextHolder.reportUnsupported. slideCheck runs an asynchronous slide
 * check and returns its result, token and rid. finishedLogin turns a JS user object into a
 * LoginUserInfoViewModel, stores it with a fixed login session, then notifies bus handlers and a
 * broadcast. isTask tests a login response's returnCode through LoginTaskOrchestrator. Three
 * private helpers read each field under a short key first and a long key as fallback.
 */
package ctrip.base.business.extra.crn.plugin;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import ctrip.android.account.login.LoginTaskOrchestrator;
import ctrip.android.basebusiness.sotp.models.BasicItemSettingModel;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import u4.AppContextHolder;

public class CRNUserPlugin implements CRNPlugin {
    @Override
    public String getPluginName() {
        return "User";
    }

    @CRNPluginMethod("getUserInfo")
    public void getUserInfo(final Activity activity, final String function, final ReadableMap map, final Callback callback) {
        // This method and the others written the same way pass only the function name to
        // AppContextHolder.reportUnsupported and never invoke the callback themselves.
        AppContextHolder.reportUnsupported(function);
    }

    @CRNPluginMethod("userLogin")
    public void userLogin(final Activity activity, final String function, final ReadableMap map, final Callback callback) {
        AppContextHolder.reportUnsupported(function);
    }

    @CRNPluginMethod("slideCheck")
    public void slideCheck(Activity activity, String function, ReadableMap map, final Callback callback) {
        // The arguments after the listener are read from the map with defaults: isShowLoading
        // false, appid null and businessSite null when their keys are absent.
        Bus.asyncCallData(activity, "loginUI/slideCheck", new BusObject.AsyncCallResultListener() {
            @Override
            public void asyncCallResult(String s, Object... params) {
                JSONObject data = new JSONObject();
                try {
                    data.put("result", s);
                    // token and rid are added only when the bus supplies that many extra params,
                    // so with none the reply holds just "result".
                    if (params.length > 0) {
                        data.put("token", params[0]);
                    }
                    if (params.length > 1) {
                        data.put("rid", params[1]);
                    }
                } catch (Exception e) {
                    // A failed put is only logged, and the callback below still fires with
                    // whatever fields were added before the failure.
                    LogUtil.e("error when put data", e);
                }

                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), ReactNativeJson.convertJsonToMap(data));
            }
        }, map.hasKey("isShowLoading") ?
                map.getBoolean("isShowLoading") : false, map.hasKey("appid") ? map.getString("appid") : null, map.hasKey("businessSite") ? map.getString("businessSite") : null);
    }

    @CRNPluginMethod("checkRealName")
    public void checkRealName(Activity activity, String function, ReadableMap map, final Callback callback) {
        AppContextHolder.reportUnsupported(function);
    }

    @CRNPluginMethod("bindWechat")
    public void bindWechat(Activity activity, String function, ReadableMap map, final Callback callback) {
        AppContextHolder.reportUnsupported(function);
    }

    @CRNPluginMethod("nonMemberUserLogin")
    public void nonMemberUserLogin(Activity activity, String function, ReadableMap map, final Callback callback) {
        AppContextHolder.reportUnsupported(function);
    }

    @CRNPluginMethod("finishedLogin")
    public void finishedLogin(Activity activity, String function, ReadableMap map, final Callback callback) {
        // userInfo is converted to JSON once, and every field below is read from that object
        // through the key-pair helpers.
        JSONObject json = ReactNativeJson.convertMapToJson(map.getMap("userInfo"));

        final LoginUserInfoViewModel infoViewModel = new LoginUserInfoViewModel();
        // Each helper prefers the short key: given {"uid":"a","UserID":"b"}, userID is "a". With
        // neither key the field gets "" or 0, never null.
        infoViewModel.userID = stringParserForUserObject(json, "uid", "UserID");
        infoViewModel.userName = stringParserForUserObject(json, "uname", "UserName");
        infoViewModel.mobilephone = stringParserForUserObject(json, "phone", "Mobilephone");
        infoViewModel.bindedMobilePhone = stringParserForUserObject(json, "bindedphone", "BindedMobilePhone");
        infoViewModel.telephone = stringParserForUserObject(json, "tel", "Telephone");
        infoViewModel.gender = intParserForUserObject(json, "gender", "Gender");
        infoViewModel.address = stringParserForUserObject(json, "addr", "Address");
        infoViewModel.postCode = stringParserForUserObject(json, "post", "PostCode");
        infoViewModel.birthday = stringParserForUserObject(json, "birth", "Birthday");
        infoViewModel.email = stringParserForUserObject(json, "email", "Email");
        infoViewModel.experience = intParserForUserObject(json, "experience", "Experience");
        infoViewModel.vipGrade = intParserForUserObject(json, "vipgrade", "VipGrade");
        infoViewModel.vipGradeRemark = stringParserForUserObject(json, "vipremark", "VipGradeRemark");
        infoViewModel.signUpdate = stringParserForUserObject(json, "signdate", "SignUpdate");
        infoViewModel.authentication = stringParserForUserObject(json, "auth", "Authentication");
        infoViewModel.nickName = stringParserForUserObject(json, "nick", "NickName");
        JSONArray jsonArray = arrayParserForUserObject(json, "icons", "UserIconList");
        if (jsonArray != null) {//这里需要转换一下
            ArrayList<BasicItemSettingModel> iconModelList = new ArrayList<>();
            // An element that is not a JSON object makes getJSONObject throw and is skipped. An
            // icons list of three with one bad entry therefore yields two models.
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject object = jsonArray.getJSONObject(i);
                    BasicItemSettingModel itemSettingModel = new BasicItemSettingModel();
                    itemSettingModel.itemValue = stringParserForUserObject(object, "value", "ItemValue");
                    itemSettingModel.itemType = intParserForUserObject(object, "type", "ItemType");
                    iconModelList.add(itemSettingModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // userIconList is assigned only when an icons or UserIconList array was found;
            // otherwise the model keeps its default.
            infoViewModel.userIconList = iconModelList;

        }

        //模拟登录成功的数据处理过程
        CtripLoginManager.updateUserModel(infoViewModel);
        // Runs after the user model is stored. The session receives an empty account name and user
        // id, and "F" for each of the four flags.
        CtripLoginManager.updateLoginStatus(1);
        CtripLoginManager.updateLoginSession("USER_ACCOUNT_NAME", "");
        CtripLoginManager.updateLoginSession("USER_ID", "");
        CtripLoginManager.updateLoginSession("IS_OVERSEAS", "F");
        CtripLoginManager.updateLoginSession("IS_AUTO_LOGIN", "F");
        CtripLoginManager.updateLoginSession("IS_SAVE_USER_PWD", "F");
        CtripLoginManager.updateLoginSession("IS_SAVE_USER_ID", "F");
        // The bus handlers, the login broadcast and the success callback run in this order, after
        // all stored values are in place. The callback carries no data.
        Bus.callData(activity, "login/handleLoginSuccessResponse", infoViewModel);
        Bus.callData(activity, "login/forceloginSuccess");
        activity.sendBroadcast(new Intent("ctrip.android.view.broadcast.action.login"));
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), null);
    }

    @CRNPluginMethod("isTask")
    public void isTask(Activity activity, String function, ReadableMap map, final Callback callback) {
        JSONObject resp = ReactNativeJson.convertMapToJson(map.getMap("loginResp"));
        boolean result = false;
        // Without a loginResp map, result stays false. Otherwise the JSON text is parsed into
        // LoginData, and only its returnCode decides the answer.
        if (resp != null) {
            LoginData loginData = JsonUtils.parse(resp.toString(), LoginData.class);
            result = LoginTaskOrchestrator.isTask(loginData.returnCode);
        }

        // The reply is always a map with a single boolean "result", sent through gotoCallback like
        // the other handlers.
        JSONObject object = new JSONObject();
        try {
            object.put("result", result);
        } catch (JSONException e) {

        }
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), ReactNativeJson.convertJsonToMap(object));
    }

    @CRNPluginMethod("logOutByLoginCheck")
    public void logOutByLoginCheck(Activity activity, String function, ReadableMap map, final Callback callback) {
        AppContextHolder.reportUnsupported(function);
    }

    /**
     * Returns null when neither key exists or when the found value is not a JSON array. A present
     * short key wins even if its value is not an array, and the long key is then not tried.
     */
    private static JSONArray arrayParserForUserObject(@NonNull JSONObject jsonObject, @NonNull String key1, @NonNull String key2) {
        if (jsonObject.has(key1)) {
            return jsonObject.optJSONArray(key1);
        } else if (jsonObject.has(key2)) {
            return jsonObject.optJSONArray(key2);
        }

        return null;
    }

    /**
     * optInt converts numeric strings, so "3" gives 3. Non-numeric values and absent keys give 0,
     * and a present first key is used even when it fails to convert.
     */
    private int intParserForUserObject(@NonNull JSONObject jsonObject, @NonNull String key1, @NonNull String key2) {
        if (jsonObject.has(key1)) {
            return jsonObject.optInt(key1, 0);
        } else if (jsonObject.has(key2)) {
            return jsonObject.optInt(key2, 0);
        }

        return 0;
    }

    /**
     * The first key present decides, as in the other helpers. Absent keys give "", so callers
     * always get a string.
     */
    private String stringParserForUserObject(@NonNull JSONObject jsonObject, @NonNull String key1, @NonNull String key2) {
        if (jsonObject.has(key1)) {
            return jsonObject.optString(key1, "");
        } else if (jsonObject.has(key2)) {
            return jsonObject.optString(key2, "");
        }

        return "";
    }
}

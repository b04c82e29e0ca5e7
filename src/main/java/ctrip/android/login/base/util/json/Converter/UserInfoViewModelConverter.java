/*
 * Converts a LoginUserInfoViewModel to and from a JSON object of the user's profile fields, each
 * stored under a key held in one of the instance fields below. newObject reads the scalar fields
 * directly and hands the nested userIconList array to JsonUtil.toList, which resolves it through
 * BasicItemSettingModelConverter. putData writes every field back and serialises the icon list
 * through JsonUtil. This converter therefore depends on JsonUtil's registry holding
 * BasicItemSettingModel, while JsonUtil registers this converter for LoginUserInfoViewModel.
 */
package ctrip.android.login.base.util.json.Converter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.sotp.models.BasicItemSettingModel;
import ctrip.android.login.base.util.json.JsonUtil;
import ctrip.android.login.provider.LoginUserInfoViewModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户个人信息转换类
 */
public class UserInfoViewModelConverter extends SimpleConverter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 用户Id
     */
    public String KEY_USERID = "userID";
    /**
     * 用户名
     */
    public String KEY_USERNAME = "userName";
    /**
     * 手机号
     */
    public String KEY_MOBILEPHONE = "mobilephone";
    /**
     * 绑定的手机号
     */
    public String KEY_BINDMOBILEPHONE = "bindedMobilePhone";
    /**
     * 电话号
     */
    public String KEY_TELE = "telephone";
    /**
     * 性别
     */
    public String KEY_GENDER = " gender";
    /**
     * 地址
     */
    public String KEY_ADDR = "address";
    /**
     * 邮编
     */
    public String KEY_POSTCODE = "postCode";
    /**
     * 生日
     */
    public String KEY_BIRTHDAY = "birthday";
    /**
     * 邮箱
     */
    public String KEY_EMAIL = "email";
    /**
     * 经验值
     */
    public String KEY_EXP = "experience";
    /**
     * vip等级
     */
    public String KEY_VIPGRADE = "vipGrade";
    /**
     * vip等级备注
     */
    public String KEY_VIPGRADEREMARK = "vipGradeRemark";
    /**
     * 更新时间
     */
    public String KEY_SIGNUPDATE = "signUpdate";
    /**
     * 身份验证信息
     */
    public String KEY_AUTH = "authentication";
    /**
     * 用户头像列表
     */
    public String KEY_USERICONLIST = "userIconList";

    /**
     * 从Json数据创建用户个人信息对象
     *
     * @param json json数据
     * @return
     * @throws JSONException
     */
    @Override
    public LoginUserInfoViewModel newObject(JSONObject json) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 16212,
                new Class[]{JSONObject.class});
        if (result.isSupported) {
            return (LoginUserInfoViewModel) result.result;
        }
        LoginUserInfoViewModel jsonBean = new LoginUserInfoViewModel();
        // Each key read below with getString or getInt is required. getString and getInt throw
        // JSONException for a missing key, and toObject rethrows it unchecked.
        jsonBean.userID = json.getString(KEY_USERID);
        jsonBean.userName = json.getString(KEY_USERNAME);
        jsonBean.mobilephone = json.getString(KEY_MOBILEPHONE);
        jsonBean.bindedMobilePhone = json.getString(KEY_BINDMOBILEPHONE);
        jsonBean.telephone = json.getString(KEY_TELE);
        jsonBean.gender = json.getInt(KEY_GENDER);
        // address and postCode are optional. When the key is missing, optString falls back to the
        // value the new model already holds.
        jsonBean.address = json.optString(KEY_ADDR, jsonBean.address);
        jsonBean.postCode = json.optString(KEY_POSTCODE, jsonBean.postCode);
        jsonBean.birthday = json.getString(KEY_BIRTHDAY);
        jsonBean.email = json.getString(KEY_EMAIL);
        jsonBean.experience = json.getInt(KEY_EXP);
        jsonBean.vipGrade = json.getInt(KEY_VIPGRADE);
        jsonBean.vipGradeRemark = json.getString(KEY_VIPGRADEREMARK);
        jsonBean.authentication = json.getString(KEY_AUTH);
        // The icon list is passed on in string form so JsonUtil.toList can parse it and convert
        // each element with the BasicItemSettingModel converter. An empty array gives an empty
        // list.
        String listJson = json.optJSONArray(KEY_USERICONLIST).toString();
        ArrayList<BasicItemSettingModel> list = (ArrayList<BasicItemSettingModel>) JsonUtil.toList(listJson, BasicItemSettingModel.class);
        jsonBean.userIconList = list;
        return jsonBean;
    }


    /**
     * 将实体Bean保存成Json数据
     *
     * @param json 数据
     * @param bean 实体Bean
     * @throws JSONException
     */
    @Override
    public void putData(JSONObject json, Object bean)
            throws JSONException {
        if (PatchProxy.proxy(new Object[]{json, bean}, this, changeQuickRedirect, false, 16214,
                new Class[]{JSONObject.class, Object.class}).isSupported) {
            return;
        }
        // Needed because the raw superclass declares putData with an Object bean; the cast routes
        // the call to the typed overload below.
        this.putData(json, (LoginUserInfoViewModel) bean);
    }

    /**
     * 将实体Bean保存成Json数据
     *
     * @param json 数据
     * @param bean 实体Bean
     * @throws JSONException
     */
    public void putData(JSONObject json, LoginUserInfoViewModel bean)
            throws JSONException {
        if (PatchProxy.proxy(new Object[]{json, bean}, this, changeQuickRedirect, false, 16211,
                new Class[]{JSONObject.class, LoginUserInfoViewModel.class}).isSupported) {
            return;
        }
        json.put(KEY_USERID, bean.userID);
        json.put(KEY_USERNAME, bean.userName);
        json.put(KEY_MOBILEPHONE, bean.mobilephone);
        json.put(KEY_BINDMOBILEPHONE, bean.bindedMobilePhone);
        json.put(KEY_TELE, bean.telephone);
        // gender, experience and vipGrade are written as JSON numbers, matching the getInt reads
        // in newObject.
        json.put(KEY_GENDER, bean.gender);
        // org.json drops any null string field from the object. newObject tolerates that for
        // address and postCode, but any of the required keys would then fail on read.
        json.put(KEY_ADDR, bean.address);
        json.put(KEY_POSTCODE, bean.postCode);
        json.put(KEY_BIRTHDAY, bean.birthday);
        json.put(KEY_EMAIL, bean.email);
        json.put(KEY_EXP, bean.experience);
        json.put(KEY_VIPGRADE, bean.vipGrade);
        json.put(KEY_VIPGRADEREMARK, bean.vipGradeRemark);
        json.put(KEY_AUTH, bean.authentication);
        // JsonUtil turns the list into a JSON string, which is parsed back into a JSONArray so the
        // list nests as an array rather than as an escaped string.
        JSONArray array = new JSONArray(JsonUtil.toJsonString(bean.userIconList));
        json.put(KEY_USERICONLIST, array);
    }
}

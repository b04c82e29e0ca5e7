/*
 * Maps IMUserInfo models to UserInfo rows and back, storing each user under an id passed through
 * StringUtil.toLowerCase and linking it to a ContactInfo kept by IMContactInfoDbStore. On write,
 * insertionRecordForUserInfo flattens the model's JSON extend string into separate columns, then
 * insertUserInfoWithEntity inserts or updates the row by user id; the two insertUserInfo overloads
 * also save an attached contact. On read, the id is transformed the same way, and
 * userInfoWithEntity packs those columns back into JSON and attaches the stored contact or a
 * fallback built from the user's own fields. Database errors are printed and swallowed, giving
 * null results.
 */
package ctrip.android.imlib.nodb.sdk.db.store;

import android.text.TextUtils;

import ctrip.android.imlib.nodb.sdk.constant.GenderType;
import ctrip.android.imlib.nodb.sdk.db.dao.UserInfoDao;
import ctrip.android.imlib.nodb.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.nodb.sdk.db.entity.UserInfo;
import ctrip.android.imlib.nodb.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.List;

import org.json.JSONObject;

/**
 *
 * 存储工具类
 *
 */
public class CTChatUserInfoDbStore extends CTChatDbStoreTool {
    /**
     * Shared instance, created on the first call to instance().
     */
    private static CTChatUserInfoDbStore userInfoDbStore;

    /**
     * 获取实例
     *
     * @return DB
     */
    public static CTChatUserInfoDbStore instance() {
        // Double check around the class lock so concurrent first calls create only one instance.
        if (userInfoDbStore == null) {
            synchronized (CTChatUserInfoDbStore.class) {
                if (userInfoDbStore == null) {
                    userInfoDbStore = new CTChatUserInfoDbStore();
                }
            }
        }
        return userInfoDbStore;
    }

    /**
     * Builds an unsaved UserInfo row from the model, or returns null when the user id is null or
     * empty.
     */
    private UserInfo insertionRecordForUserInfo(IMUserInfo userinfo) {
        if (TextUtils.isEmpty(userinfo.getUserID())) {
            return null;
        }
        // The id goes through StringUtil.toLowerCase here and before every lookup in this class,
        // so stored and queried ids pass through the same transform.
        String user = StringUtil.toLowerCase(userinfo.getUserID());
        // A null gender is stored as 0, otherwise the enum's getValue(). On read,
        // userInfoWithEntity maps 0 to MALE and any other number to FEMALE.
        int gender = Integer
                .valueOf(userinfo.getGender() == null ? 0 : userinfo.getGender().getValue());

        UserInfo m_userinfo = new UserInfo();
        m_userinfo.setUserID(user);
        m_userinfo.setAge(userinfo.getAge());
        m_userinfo.setAvatar(userinfo.getPortraitUrl());
        // BizID is always written as 0.
        m_userinfo.setBizID(0);
        m_userinfo.setBizType(userinfo.getBizType());
        m_userinfo.setGender(gender);
        m_userinfo.setLcoation(userinfo.getLocation());
        m_userinfo.setNickName(userinfo.getNick());
        // extInfo
        String extend = userinfo.getExtend();
        // Parses extend as a JSON object and copies three keys into columns: "type" as an int
        // (default 0), and "home" and "extend" as strings, each only if present and non-empty. For
        // example, {"type":2,"home":"","extend":"x"} sets userType 2 and extend "x" and leaves
        // home unset. Malformed JSON is printed, and the row is still returned without those
        // columns.
        if (!TextUtils.isEmpty(extend)) {
            try {
                JSONObject extendObject = new JSONObject(extend);
                if (extendObject.has("type")) {
                    m_userinfo.setUserType(extendObject.optInt("type", 0));
                }
                if (extendObject.has("home")) {
                    String home = extendObject.optString("home", "");
                    if (!TextUtils.isEmpty(home)) {
                        m_userinfo.setHome(home);
                    }
                }
                if (extendObject.has("extend")) {
                    String extend1 = extendObject.optString("extend", "");
                    if (!TextUtils.isEmpty(extend1)) {
                        m_userinfo.setExtend(extend1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return m_userinfo;
    }

    /**
     * Lower-cases the id again and writes it back onto the entity, so an entity passed straight to
     * insertUserInfo(UserInfo) is keyed like converted ones; the caller's object is changed in
     * place. An existing row's primary key is then copied so update() rewrites it instead of
     * inserting a duplicate.
     */
    private void insertUserInfoWithEntity(UserInfo userinfo) {
        if (userinfo != null) {
            try {
                String id = StringUtil.toLowerCase(userinfo.getUserID());
                userinfo.setUserID(id);
                UserInfo tempUserinfo = getOpenReadableDb().getUserInfoDao()
                        .queryBuilder().where(UserInfoDao.Properties.UserID.eq(id)).unique();
                UserInfoDao userinfoDao = getOpenWritableDb().getUserInfoDao();
                if (tempUserinfo != null) {
                    userinfo.setId(tempUserinfo.getId());
                    userinfoDao.update(userinfo);
                } else {
                    userinfoDao.insert(userinfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each entry is saved on its own, and entries with an empty id are skipped through their null
     * record. Unlike insertUserInfo, no contact info is saved here.
     */
    public void insertUserInfos(List<IMUserInfo> users) {
        if (users == null || users.size() == 0) {
            return;
        }
        int length = users.size();
        for (int index = 0; index < length; ++index) {
            IMUserInfo userInfo = users.get(index);
            UserInfo dbUserInfo = insertionRecordForUserInfo(userInfo);
            insertUserInfoWithEntity(dbUserInfo);
        }
    }

    /**
     * Returns false only for an empty id. True does not confirm the write, since
     * insertUserInfoWithEntity swallows errors. A contact attached to the model is saved after the
     * user.
     */
    public boolean insertUserInfo(IMUserInfo userInfo) {
        if (TextUtils.isEmpty(userInfo.getUserID())) {
            return false;
        }
        UserInfo user = insertionRecordForUserInfo(userInfo);
        insertUserInfoWithEntity(user);
        if (userInfo.getContactInfo() != null) {
            // 同时插入关系人
            IMContactInfoDbStore
                    .instance().insertContactInfo(userInfo.getContactInfo());
        }
        return true;
    }

    /**
     * Writes the given entity directly, skipping the extend-JSON flattening of the model path,
     * then saves any attached contact.
     */
    public boolean insertUserInfo(UserInfo userInfo) {
        if (TextUtils.isEmpty(userInfo.getUserID())) {
            return false;
        }
        insertUserInfoWithEntity(userInfo);
        if (userInfo.getContactInfo() != null) {
            // 同时插入关系人
            IMContactInfoDbStore.instance().insertContactInfo(userInfo.getContactInfo());
        }
        return true;
    }

    /**
     * True when userForID finds a row; that call also queries the contact table during conversion.
     */
    public boolean containUser(String userId) {
        IMUserInfo user = userForID(userId);
        return (user != null);
    }

    /**
     * Looks up by the model's user id and returns a new model built from the stored row, not the
     * passed object. Returns null for a null model, an empty id, no match or a query error.
     */
    public IMUserInfo recordForUser(IMUserInfo userinfo) {
        if (userinfo != null && !TextUtils.isEmpty(userinfo.getUserID())) {
            try {
                String userID = StringUtil.toLowerCase(userinfo.getUserID());
                UserInfo tempUserinfo = getOpenReadableDb().getUserInfoDao()
                        .queryBuilder().where(UserInfoDao.Properties.UserID.eq(userID)).unique();
                if (tempUserinfo != null) {
                    return userInfoWithEntity(tempUserinfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same lookup as recordForUser, keyed by a plain id string.
     */
    public IMUserInfo userForID(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }

        try {
            String userID = StringUtil.toLowerCase(userId);
            UserInfo tempUserinfo = getOpenReadableDb().getUserInfoDao()
                    .queryBuilder().where(UserInfoDao.Properties.UserID.eq(userID)).unique();
            if (tempUserinfo != null) {
                return userInfoWithEntity(tempUserinfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the stored entity itself rather than a model, with a ContactInfo attached: the
     * stored contact when one exists, otherwise a new unsaved one filled from the user's id,
     * nickname and avatar.
     */
    public UserInfo userInfoForID(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }

        try {
            String userID = StringUtil.toLowerCase(userId);
            UserInfo tempUserinfo = getOpenReadableDb().getUserInfoDao()
                    .queryBuilder().where(UserInfoDao.Properties.UserID.eq(userID)).unique();
            if (tempUserinfo != null) {
                ContactInfo contactInfo = IMContactInfoDbStore
                        .instance()
                        .contactInfoForId(userId);
                if (contactInfo != null) {
                    tempUserinfo.setContactInfo(contactInfo);
                } else {
                    contactInfo = new ContactInfo();
                    contactInfo.setContactId(tempUserinfo.getUserID());
                    contactInfo.setNickName(tempUserinfo.getNickName());
                    contactInfo.setAvatar(tempUserinfo.getAvatar());
                    tempUserinfo.setContactInfo(contactInfo);
                }
                return tempUserinfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Converts a row to a new model; the primary key and bizID are not carried over.
     */
    private IMUserInfo userInfoWithEntity(UserInfo dbUserInfo) {
        if (dbUserInfo == null) {
            return null;
        }
        IMUserInfo user = new IMUserInfo();
        user.setUserID(dbUserInfo.getUserID());
        user.setAge(dbUserInfo.getAge());
        user.setPortraitUrl(dbUserInfo.getAvatar());
        user.setBizType(dbUserInfo.getBizType());
        // Only a stored 0 reads back as MALE; every other number reads back as FEMALE.
        user.setGender(
                dbUserInfo.getGender() == 0 ? GenderType.MALE : GenderType.FEMALE);
        user.setLocation(dbUserInfo.getLcoation());
        user.setNick(dbUserInfo.getNickName());
        // extInfo
        JSONObject extendObject = new JSONObject();
        // Rebuilds the extend JSON from the three columns, reversing the flattening done on
        // insert; type 2, home "h" and extend "x" give an object with those three keys. A null
        // home or extend leaves its key out, because JSONObject.put with a null value removes the
        // key. If building fails, extend stays unset and the rest of the model is still returned.
        try {
            extendObject.put("type", dbUserInfo.getUserType());
            extendObject.put("home", dbUserInfo.getHome());
            extendObject.put("extend", dbUserInfo.getExtend());
            user.setExtend(extendObject.toString());
        } catch (Exception e) {
        }
        // Each conversion costs one contact query. If no contact is stored, the fallback contact
        // built below is attached to the model but never saved.
        ContactInfo contactInfo = IMContactInfoDbStore.instance()
                .contactInfoForId(dbUserInfo.getUserID());
        if (contactInfo != null) {
            user.setContactInfo(contactInfo);
        } else {
            contactInfo = new ContactInfo();
            contactInfo.setContactId(dbUserInfo.getUserID());
            contactInfo.setNickName(dbUserInfo.getNickName());
            contactInfo.setAvatar(dbUserInfo.getAvatar());
            user.setContactInfo(contactInfo);
        }
        return user;
    }

}

/*
 * Stores ContactInfo rows keyed by contact id, providing the insert-or-update and the lookup that
 * the user store calls when saving and loading users. Failures are logged at debug level through
 * CTChatLogger and returned as false or null instead of being thrown.
 */
package ctrip.android.imlib.nodb.sdk.db.store;

import android.text.TextUtils;

import ctrip.android.imlib.nodb.sdk.db.dao.ContactInfoDao;
import ctrip.android.imlib.nodb.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.nodb.sdk.db.util.CTChatLogger;

/**
 *
 * 存储工具类
 *
 */
public class IMContactInfoDbStore extends CTChatDbStoreTool {
    /**
     * Shared instance, created on the first call to instance().
     */
    private static IMContactInfoDbStore contactInfoDbStore;

    /**
     * 获取实例
     *
     * @return DB
     */
    public static IMContactInfoDbStore instance() {
        // Double check around the class lock so concurrent first calls create only one instance.
        if (contactInfoDbStore == null) {
            synchronized (IMContactInfoDbStore.class) {
                if (contactInfoDbStore == null) {
                    contactInfoDbStore = new IMContactInfoDbStore();
                }
            }
        }
        return contactInfoDbStore;
    }

    private CTChatLogger logger = CTChatLogger.getLogger(IMContactInfoDbStore.class);

    /**
     * Finds any existing row through contactInfoForId and copies its primary key so update()
     * rewrites that row; otherwise inserts a new one. Returns false for a null contact, an empty
     * id or a DAO error, and true otherwise.
     */
    public boolean insertContactInfo(ContactInfo contactInfo) {
        if (contactInfo == null || TextUtils.isEmpty(contactInfo.getContactId())) {
            return false;
        }
        try {
            ContactInfoDao contactInfoDao = getOpenWritableDb().getContactInfoDao();
            ContactInfo tempContactInfo = contactInfoForId(contactInfo.getContactId());
            if (tempContactInfo != null) {
                contactInfo.setId(tempContactInfo.getId());
                contactInfoDao.update(contactInfo);
            } else {
                contactInfoDao.insert(contactInfo);
            }
        } catch (Exception e) {
            logger.d(e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Returns the single stored row for this id, or null for an empty id, no match, or a query
     * error, which is logged.
     */
    public ContactInfo contactInfoForId(String contactInfoId) {
        if (TextUtils.isEmpty(contactInfoId)) {
            return null;
        }

        ContactInfo contactInfo = null;
        try {
            contactInfo = getOpenReadableDb().getContactInfoDao().queryBuilder()
                    .where(ContactInfoDao.Properties.ContactId.eq(contactInfoId)).unique();
        } catch (Exception e) {
            logger.d(e.getMessage());
        }
        return contactInfo;
    }

}

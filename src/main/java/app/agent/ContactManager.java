/*
 * Stores and reads contacts through the DeviceInfo2 table, mapping each Contact field onto a
 * DeviceInfo2 column with entityFromContact and back with contactFromEntity. Each write path first
 * finds existing rows by contact id, matching both the id as given and its lower-cased form. It
 * then inserts, updates in place, or deletes the duplicates and inserts one row.
 * insertContactFromGroupMember and insertContactFromConversation build a Contact from other models
 * and pass it to insertContact, which hands a single match to updateContact. Inserts query and
 * write through getWriteSession, while the update and get methods look rows up through
 * getReadSession.
 */
package app.agent;

import android.common.lib.logcat.L;
import android.text.TextUtils;

import com.ctrip.dorlevio.lib.database.model.ContactDao;
import com.ctrip.dorlevio.lib.model.Contact;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.sdkenum.AgentState;
import com.ctrip.dorlevio.lib.sdkenum.ContactType;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.dao.DeviceInfo2;

import java.util.List;

/**
 * Contact管理
 */

public class ContactManager extends AgentDaoBase {

    private static ContactManager instance;
    /**
     * Each method first offers its call to PatchProxy.proxy with this field; when the returned
     * result isSupported, that result is returned and the rest of the method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private so that instances come only from getInstance.
     */
    private ContactManager() {
        super();
    }

    /**
     * Synchronized lazy creation means concurrent first calls still share one instance.
     */
    public static synchronized ContactManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4666, new Class[0]);
        if (proxyResult.isSupported) {
            return (ContactManager) proxyResult.result;
        }
        if (null == instance) {
            instance = new ContactManager();
        }
        return instance;
    }

    /**
     * 根据Contact对象获取Contact表对象
     */
    public DeviceInfo2 entityFromContact(Contact contact) {
        // Builds a new, unsaved row from a contact: id to title, type value to rank, name to
        // category, nick to sub category, avatar to brand, birthday to model, agent state to
        // battery level and remark name to locale. A null contact gives null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contact}, this, changeQuickRedirect, false, 4674, new Class[]{Contact.class});
        if (proxyResult.isSupported) {
            return (DeviceInfo2) proxyResult.result;
        }
        if (null != contact) {
            DeviceInfo2 entity = new DeviceInfo2();

            // The contact id is stored exactly as given, without lower-casing. The lookups below
            // match the id as given or lower-cased.
            entity.setTitle(contact.getContactId());
            ContactType type = contact.getType();
            // A missing type is stored as CUSTOMER, so reading the row back through
            // contactFromEntity yields CUSTOMER rather than null.
            if (type == null) {
                type = ContactType.CUSTOMER;
            }
            entity.setRank(type.getValue());
            entity.setCategory(contact.getName());
            entity.setSubCategory(contact.getNick());
            entity.setBrand(contact.getAvatar());
            entity.setModel(contact.getBirthday());
            AgentState agentState = contact.getAgentState();
            // Likewise, a missing agent state is stored as the OFF_WORK type.
            if (agentState == null) {
                agentState = AgentState.OFF_WORK;
            }
            entity.setBatteryLevel(agentState.getType());
            entity.setLocale(contact.getRemarkName());

            return entity;
        }

        return null;
    }

    /**
     * 根据Contact表对象获取Contact对象
     */
    public Contact contactFromEntity(DeviceInfo2 entity) {
        // Reverses entityFromContact column by column, rebuilding type and agent state from their
        // stored numbers with ContactType.fromValue and AgentState.fromType. A null entity, such
        // as getContact finding no row, gives null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 4675, new Class[]{DeviceInfo2.class});
        if (proxyResult.isSupported) {
            return (Contact) proxyResult.result;
        }
        if (null != entity) {
            Contact contact = new Contact();

            contact.setContactId(entity.getTitle());
            contact.setType(ContactType.fromValue(entity.getRank()));
            contact.setName(entity.getCategory());
            contact.setNick(entity.getSubCategory());
            contact.setAvatar(entity.getBrand());
            contact.setBirthday(entity.getModel());
            contact.setAgentState(AgentState.fromType(entity.getBatteryLevel()));
            contact.setRemarkName(entity.getLocale());

            return contact;
        }
        return null;
    }

    /**
     * Contact入库
     */
    public long insertContact(Contact contact) {
        // Returns the new row id from insert, or -1 in three cases: the contact or its id is
        // empty, a single existing row is updated instead, or any database step throws, in which
        // case the exception is only logged.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contact}, this, changeQuickRedirect, false, 4669, new Class[]{Contact.class});
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        L.d("enter insertContact method");
        long result = -1;
        if (contact == null || TextUtils.isEmpty(contact.getContactId())) {
            L.w("insertContact; param is null");
            return result;
        }

        try {

            // For id "AbC" this matches rows stored as "AbC" or "abc", so both spellings count as
            // the same contact.
            final List<DeviceInfo2> exists = getWriteSession().c().queryBuilder()
                    .where(ContactDao.Properties.Contact_id.in(contact.getContactId(), StringUtils.toLowerCase(contact.getContactId())))
                    .list();
            if (CollectionUtils.isEmpty(exists)) { //data not exist, should insert
                final DeviceInfo2 entity = entityFromContact(contact);
                result = getWriteSession().c().insert(entity);
            } else if (exists.size() == 1) {
                DeviceInfo2 availExist = exists.get(0);

                updateContact(contact, availExist);
            } else {
                getWriteSession().c().deleteInTx(exists);
                final DeviceInfo2 entity = entityFromContact(contact);
                result = getWriteSession().c().insert(entity);
            }

            L.d("exit insertContact method; result = " + result);
        } catch (Exception ex) {
            L.e(ex.getMessage());
            L.exception(ex);
        }
        return result;
    }

    /**
     * 更新Contact
     */
    public boolean updateContact(Contact contact, DeviceInfo2 contactEntity) {
        // Merges the contact into an already loaded row and writes it with update. Text fields
        // replace stored values only when non-empty, and type and agent state only when non-null,
        // so a sparse contact does not blank out stored data. The stored id is never changed.
        // Returns false when either id is empty or the write throws.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contact, contactEntity}, this, changeQuickRedirect, false, 4672, new Class[]{Contact.class, DeviceInfo2.class});
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (contact == null || TextUtils.isEmpty(contact.getContactId()) || contactEntity == null || TextUtils.isEmpty(contactEntity.getTitle())) {
            return false;
        }
        try {
            if (!TextUtils.isEmpty(contact.getName())) {
                contactEntity.setCategory(contact.getName());
            }
            if (!TextUtils.isEmpty(contact.getNick())) {
                contactEntity.setSubCategory(contact.getNick());
            }
            if (!TextUtils.isEmpty(contact.getAvatar())) {
                contactEntity.setBrand(contact.getAvatar());
            }

            // remark name is always overwritten, even when empty
            contactEntity.setLocale(contact.getRemarkName());

            if (!TextUtils.isEmpty(contact.getBirthday())) {
                contactEntity.setModel(contact.getBirthday());
            }
            if (contact.getType() != null) {
                contactEntity.setRank(contact.getType().getValue());
            }
            if (contact.getAgentState() != null) {
                contactEntity.setBatteryLevel(contact.getAgentState().getType());
            }
            getWriteSession().c().update(contactEntity);

            return true;
        } catch (Exception ex) {
            L.exception(ex);
        }
        return false;
    }

    /**
     * 根据GroupMember的方式插入
     */
    public long insertContactFromGroupMember(GroupMember groupMember) {
        // Copies only id, avatar, name, nick and remark name from the member. Type and agent state
        // stay null, so a new row gets CUSTOMER and OFF_WORK, while an existing row keeps its own
        // values through updateContact.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupMember}, this, changeQuickRedirect, false, 4668, new Class[]{GroupMember.class});
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        L.d("enter insertContact method");
        if (groupMember == null || TextUtils.isEmpty(groupMember.getUserId())) {
            L.w("insertContact; param is null");
            return -1;
        }

        Contact contact = new Contact();
        contact.setContactId(groupMember.getUserId());
        contact.setAvatar(groupMember.getUserAvatar());
        contact.setName(groupMember.getUserName());
        contact.setNick(groupMember.getUserNickName());
        contact.setRemarkName(groupMember.getRemarkName());
        return insertContact(contact);
    }

    /**
     * 根据Conversation的方式插入
     */
    public long insertContactFromConversation(Conversation conversation) {
        // Creates a contact only for a non-group conversation whose partner has no row yet. Group
        // conversations, an empty partner id and an already stored partner all return -1 and
        // change nothing.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{conversation}, this, changeQuickRedirect, false, 4667, new Class[]{Conversation.class});
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        L.d("enter insertContact method");
        long result = -1;
        if (conversation == null || ConversationType.GROUP == conversation.getType() || TextUtils.isEmpty(conversation.getPartnerId())) {
            L.w("insertContact; param is null");
            return result;
        }

        try {

            List<DeviceInfo2> exists = getWriteSession().c().queryBuilder()
                    .where(ContactDao.Properties.Contact_id.in(conversation.getPartnerId(), StringUtils.toLowerCase(conversation.getPartnerId())))
                    .list();
            // An existing row under either spelling of the id is left untouched, unlike
            // insertContact, which would merge into it.
            if (CollectionUtils.isNotEmpty(exists)) { //data exist, should ignore
                return result;
            } else {
                // The conversation title becomes the contact name and its avatar url the avatar;
                // insertContact repeats the lookup and returns the new row id.
                Contact contact = new Contact();
                contact.setContactId(conversation.getPartnerId());
                contact.setAvatar(conversation.getAvatarUrl());
                contact.setName(conversation.getTitle());
                result = insertContact(contact);
            }

        } catch (Exception ex) {
            L.exception(ex);
        }
        return result;
    }

    /**
     * 更新remark name
     */
    public boolean updateRemarkName(String contactId, String remarkName) {
        // Sets the remark name on every row matching the id; remarkName is written as given, even
        // when null or empty. Returns false for an empty id, no match or a thrown exception, and
        // true otherwise.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contactId, remarkName}, this, changeQuickRedirect, false, 4671, new Class[]{String.class, String.class});
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        if (TextUtils.isEmpty(contactId)) {
            return false;
        }
        try {
            String temp = StringUtils.toLowerCase(contactId);
            List<DeviceInfo2> list = getReadSession().c().queryBuilder()
                    .where(com.ctrip.dorlevio.lib.database.model.ContactDao.Properties.Contact_id.in(contactId, temp)).list();
            if (CollectionUtils.isEmpty(list)) {
                return false;
            }
            // One row is written with a plain update; several rows are written together in one
            // updateInTx transaction.
            if (list.size() == 1) {
                DeviceInfo2 tempEntity = list.get(0);
                if (tempEntity != null) {
                    tempEntity.setLocale(remarkName);
                    getWriteSession().c().update(tempEntity);
                }
            } else {
                for (DeviceInfo2 tempEntity : list) {
                    if (tempEntity != null) {
                        tempEntity.setLocale(remarkName);
                    }
                }
                getWriteSession().c().updateInTx(list);
            }
        } catch (Exception ex) {
            L.exception(ex);
            return false;
        }

        return true;
    }

    /**
     * 根据contactid更新name和头像
     */
    public boolean updateNameAndAvatar(String nickName, String avatarUrl, String contactId) {
        // nickName is written to category, the column entityFromContact fills from Contact name,
        // not the nick column. An empty nickName or avatarUrl is skipped, but the row is still
        // written. Returns false only for an empty id, no match or an exception.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{nickName, avatarUrl, contactId}, this, changeQuickRedirect, false, 4670, new Class[]{String.class, String.class, String.class});
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        if (TextUtils.isEmpty(contactId)) {
            return false;
        }
        try {
            String temp = StringUtils.toLowerCase(contactId);
            List<DeviceInfo2> list = getReadSession().c().queryBuilder()
                    .where(com.ctrip.dorlevio.lib.database.model.ContactDao.Properties.Contact_id.in(contactId, temp)).list();
            if (CollectionUtils.isEmpty(list)) {
                return false;
            }
            if (list.size() == 1) {
                DeviceInfo2 tempEntity = list.get(0);
                if (tempEntity != null) {
                    if (!TextUtils.isEmpty(nickName)) {
                        tempEntity.setCategory(nickName);
                    }
                    if (!TextUtils.isEmpty(avatarUrl)) {
                        tempEntity.setBrand(avatarUrl);
                    }
                    getWriteSession().c().update(tempEntity);
                }
            } else {
                for (DeviceInfo2 tempEntity : list) {
                    if (tempEntity != null) {
                        if (!TextUtils.isEmpty(nickName)) {
                            tempEntity.setCategory(nickName);
                        }
                        if (!TextUtils.isEmpty(avatarUrl)) {
                            tempEntity.setBrand(avatarUrl);
                        }
                    }
                }
                getWriteSession().c().updateInTx(list);
            }
        } catch (Exception ex) {
            L.exception(ex);
            return false;
        }

        return true;
    }

    /**
     * 根据contactid获取Contact
     */
    public Contact getContact(String contactId) {
        // Returns the first row matching the id as given or lower-cased, or null for an empty id
        // or no match. limit(1) keeps unique from failing when both spellings are stored.
        // Exceptions are not caught here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contactId}, this, changeQuickRedirect, false, 4673, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Contact) proxyResult.result;
        }
        if (TextUtils.isEmpty(contactId)) {
            return null;
        }

        String id = StringUtils.toLowerCase(contactId);
        DeviceInfo2 entity = getReadSession().c().queryBuilder().where(com.ctrip.dorlevio.lib.database.model.ContactDao.Properties.Contact_id.in(contactId, id)).limit(1).unique();
        return contactFromEntity(entity);
    }
}

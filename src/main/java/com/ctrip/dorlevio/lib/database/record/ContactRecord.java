/*
 * Keeps the local contact table in step with conversations, group members and contact data, and
 * maps between the Contact model and its greenDAO row. Every lookup matches the contact id column
 * against the id as given and against its lowercased form, so rows stored under either casing are
 * found. The overloads taking a Conversation or a GroupMember build a Contact and delegate to
 * insertContact(Contact). That method inserts a new row, merges into the single match through
 * updateContact, or replaces duplicate rows. The update methods change name, avatar or remark on
 * all matching rows, and queryContact reads one row back through contact2Contact.
 */
package com.ctrip.dorlevio.lib.database.record;

import android.common.lib.logcat.L;
import android.text.TextUtils;

import com.ctrip.dorlevio.lib.database.dao.ContactDao;
import com.ctrip.dorlevio.lib.model.Contact;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.sdkenum.AgentState;
import com.ctrip.dorlevio.lib.sdkenum.ContactType;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import java.util.List;

/**
 * achieve Contact insert query etc
 */
public class ContactRecord extends BaseRecord {

    /**
     * Lazily created single instance; getInstance is synchronized so concurrent first calls still
     * create only one.
     */
    private static ContactRecord contactRecord;

    public synchronized static ContactRecord getInstance() {
        if (contactRecord == null) {
            contactRecord = new ContactRecord();
        }

        return contactRecord;
    }

    private ContactRecord() {
    }

    /**
     * insert the partner of a non-group conversation as a contact, if not stored yet
     */
    public long insertContact(Conversation conversation) {
        L.d("enter insertContact method");

        // Group conversations are skipped, so only the single partner of a one-to-one conversation
        // becomes a contact.
        if (conversation == null || conversation.getType() == ConversationType.GROUP || StringUtils
                .isEmpty(conversation.getPartnerId())) {
            L.w("insertContact; param is null");
            return -1;
        }

        long result = -1;
        try {
            // The lookup matches the partner id as given or lowercased.
            List<com.ctrip.dorlevio.lib.database.model.Contact> contacts =
                    getWriteableDB().getContactDao().queryBuilder().where(
                            ContactDao.Properties.Contact_id.in(conversation.getPartnerId(),
                                    StringUtils.toLowerCase(conversation.getPartnerId()))).list();

            // An existing row in either casing is left untouched and -1 is returned; unlike
            // insertContact(Contact), this path never refreshes stored data.
            if (CollectionUtils.isNotEmpty(contacts)) {
                return -1;
            }

            // Only id, avatar and title are carried over; type and agent state fall back to the
            // defaults chosen in contact2Contact.
            Contact contact = new Contact();
            contact.setContactId(conversation.getPartnerId());
            contact.setAvatar(conversation.getAvatarUrl());
            contact.setName(conversation.getTitle());
            result = insertContact(contact);
        } catch (Exception e) {
            L.exception(e);
        }

        return result;
    }

    /**
     * Copies the member's id, avatar, name, nickname and remark into a Contact and upserts it;
     * group fields such as role or kick state do not reach the contact table.
     */
    public long insertContact(GroupMember member) {
        L.d("enter insertContact method");

        if (member == null || StringUtils.isEmpty(member.getUserId())) {
            L.w("insertContact; param is null");
            return -1;
        }

        Contact contact = new Contact();
        contact.setContactId(member.getUserId());
        contact.setAvatar(member.getUserAvatar());
        contact.setName(member.getUserName());
        contact.setNick(member.getUserNickName());
        contact.setRemarkName(member.getRemarkName());

        return insertContact(contact);
    }

    /**
     * insert a contact, or update it if it is already stored
     */
    public long insertContact(Contact contact) {
        L.d("enter insertContact method");

        if (contact == null || StringUtils.isEmpty(contact.getContactId())) {
            L.w("insertContact; param is null");
            return -1;
        }

        long result = -1;
        try {
            // Matched by the contact id as given or lowercased. The id is stored as given by
            // contact2Contact.
            List<com.ctrip.dorlevio.lib.database.model.Contact> models =
                    getWriteableDB().getContactDao().queryBuilder().where(
                            ContactDao.Properties.Contact_id.in(contact.getContactId(),
                                    StringUtils.toLowerCase(contact.getContactId()))).list();

            // The result is the new row id from either insert branch. It is -1 when the single
            // existing row was merged, when the input is rejected, or on error.
            if (CollectionUtils.isEmpty(models)) {
                com.ctrip.dorlevio.lib.database.model.Contact model = contact2Contact(contact);
                result = getWriteableDB().getContactDao().insert(model);
            } else if (models.size() == 1){
                // The merge keeps stored fields for which the incoming contact has empty values,
                // except the remark; see updateContact.
                updateContact(contact, models.get(0));
            } else {
                // Several rows for one id, for example one stored as "Abc" and one as "abc", are
                // all removed and replaced by a single row under the id as given.
                getWriteableDB().getContactDao().deleteInTx(models);

                com.ctrip.dorlevio.lib.database.model.Contact model = contact2Contact(contact);
                result = getWriteableDB().getContactDao().insert(model);
            }

            L.d("exit insertContact method; result = " + result);
        } catch (Exception e) {
            // Both the message and the exception are logged, and result keeps any row id already
            // set.
            L.e(e.getMessage());
            L.exception(e);
        }

        return result;
    }

    /**
     * groupId is matched against the contact id column, as given or lowercased. An empty title or
     * avatar keeps the stored value. Returns false when no row matches or on error.
     */
    public boolean updateTitleAndAvatar(String title, String avatarUrl, String groupId) {
        // An empty group id returns false without touching the database.
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }

        try {
            List<com.ctrip.dorlevio.lib.database.model.Contact> contacts =
                    getReadableDB().getContactDao().queryBuilder().where(
                            ContactDao.Properties.Contact_id.in(groupId, StringUtils.toLowerCase(groupId))).list();

            if (CollectionUtils.isEmpty(contacts)) {
                return false;
            }

            // A single match whose entity is null still counts as success, though nothing is
            // written.
            if (contacts.size() == 1) {
                com.ctrip.dorlevio.lib.database.model.Contact contact = contacts.get(0);
                if (contact == null) {
                    return true;
                }

                // An empty title or avatar leaves the stored value, so a caller can change just
                // one of the two.
                if (StringUtils.isNotEmpty(title)) {
                    contact.setName(title);
                }

                if (StringUtils.isNotEmpty(avatarUrl)) {
                    contact.setAvatar(avatarUrl);
                }

                getWriteableDB().getContactDao().update(contact);
            } else {
                // Every matching row, in any casing, gets the same values, and all of them are
                // written in one transaction.
                for (com.ctrip.dorlevio.lib.database.model.Contact contact : contacts) {
                    if (contact == null) {
                        continue;
                    }

                    if (StringUtils.isNotEmpty(title)) {
                        contact.setName(title);
                    }

                    if (StringUtils.isNotEmpty(avatarUrl)) {
                        contact.setAvatar(avatarUrl);
                    }
                }

                getWriteableDB().getContactDao().updateInTx(contacts);
            }

            return true;
        } catch (Exception e) {
            L.exception(e);
        }

        return false;
    }


    /**
     * Sets the remark on every contact row whose id matches contactId, as given or lowercased; a
     * null or empty remark is written too, clearing the stored one. Returns false for an empty id,
     * for no match or on error, and true otherwise.
     */
    public boolean updateRemarkName(String contactId, String remark) {
        if (TextUtils.isEmpty(contactId)) {
            return false;
        }

        try {
            List<com.ctrip.dorlevio.lib.database.model.Contact> contacts = getReadableDB().getContactDao().queryBuilder().
                    where(ContactDao.Properties.Contact_id.in(contactId, StringUtils.toLowerCase(contactId))).list();

            if (CollectionUtils.isEmpty(contacts)) {
                return false;
            }

            if (contacts.size() == 1) {
                com.ctrip.dorlevio.lib.database.model.Contact contact = contacts.get(0);
                if (contact == null) {
                    return true;
                }

                contact.setRemark(remark);

                getWriteableDB().getContactDao().update(contact);
            } else {
                for (com.ctrip.dorlevio.lib.database.model.Contact contact : contacts) {
                    if (contact == null) {
                        continue;
                    }

                    contact.setRemark(remark);
                }
                getWriteableDB().getContactDao().updateInTx(contacts);
            }

            return true;
        } catch (Exception e) {
            L.exception(e);
        }

        return false;
    }

    /**
     * copy the non-empty fields of contact into the stored model and save it
     */
    public boolean updateContact(Contact contact,
                                 com.ctrip.dorlevio.lib.database.model.Contact model) {
        // Both sides need a non-empty contact id; model should be a row loaded from the contact
        // table, because update writes it back by its key.
        if (contact == null || StringUtils.isEmpty(contact.getContactId()) || model == null
                || StringUtils.isEmpty(model.getContact_id())) {
            return false;
        }

        try {
            if (StringUtils.isNotEmpty(contact.getName())) {
                model.setName(contact.getName());
            }

            if (StringUtils.isNotEmpty(contact.getNick())) {
                model.setNick(contact.getNick());
            }

            if (StringUtils.isNotEmpty(contact.getAvatar())) {
                model.setAvatar(contact.getAvatar());
            }

            // Unlike the other fields, the remark is always copied, so an empty remark name on the
            // incoming contact clears the stored remark.
            model.setRemark(contact.getRemarkName());

            if (StringUtils.isNotEmpty(contact.getBirthday())) {
                model.setBirthday(contact.getBirthday());
            }

            // Type and agent state are overwritten only when set, stored as their numeric value
            // and type.
            if (contact.getType() != null) {
                model.setType(contact.getType().getValue());
            }

            if (contact.getAgentState() != null) {
                model.setStatus(contact.getAgentState().getType());
            }

            // The write happens only after all fields are copied; if it fails, false is returned
            // while the model may already hold the new values in memory.
            getWriteableDB().getContactDao().update(model);
        } catch (Exception e) {
            L.exception(e);
            return false;
        }

        return true;
    }

    /**
     * This method is not wrapped in a try block, so database exceptions reach the caller. limit(1)
     * makes unique return the first match instead of failing on duplicate casings, and null is
     * returned for an empty id or no match.
     */
    public Contact queryContact(String contactId) {
        if (TextUtils.isEmpty(contactId)) {
            return null;
        }

        com.ctrip.dorlevio.lib.database.model.Contact model = getReadableDB().getContactDao().queryBuilder().
                where(ContactDao.Properties.Contact_id.in(contactId, StringUtils.toLowerCase(contactId))).limit(1).unique();

        return contact2Contact(model);
    }

    /**
     * contact - > com.ctrip.dorlevio.lib.database.model.Contact
     */
    public com.ctrip.dorlevio.lib.database.model.Contact contact2Contact(Contact contact) {
        if (contact == null) {
            return null;
        }

        com.ctrip.dorlevio.lib.database.model.Contact model = new com.ctrip.dorlevio.lib.database.model.Contact();
        model.setContact_id(contact.getContactId());

        // A missing type defaults to CUSTOMER and a missing agent state to OFF_WORK, so rows built
        // here always have both columns filled.
        ContactType contactType = contact.getType() == null ? ContactType.CUSTOMER : contact.getType();
        model.setType(contactType.getValue());

        model.setName(contact.getName());
        model.setNick(contact.getNick());
        model.setAvatar(contact.getAvatar());
        model.setBirthday(contact.getBirthday());

        AgentState state = contact.getAgentState() == null ? AgentState.OFF_WORK : contact.getAgentState();
        model.setStatus(state.getType());
        model.setRemark(contact.getRemarkName());

        return model;
    }

    /**
     * model - > Contact
     */
    public Contact contact2Contact(com.ctrip.dorlevio.lib.database.model.Contact model) {
        if (model == null) {
            return null;
        }

        // Type and agent state are rebuilt from the stored numbers through ContactType.fromValue
        // and AgentState.fromType.
        Contact contact = new Contact();
        contact.setContactId(model.getContact_id());
        contact.setType(ContactType.fromValue(model.getType()));
        contact.setName(model.getName());
        contact.setNick(model.getNick());
        contact.setAvatar(model.getAvatar());
        contact.setBirthday(model.getBirthday());
        contact.setAgentState(AgentState.fromType(model.getStatus()));
        contact.setRemarkName(model.getRemark());

        return contact;
    }
}

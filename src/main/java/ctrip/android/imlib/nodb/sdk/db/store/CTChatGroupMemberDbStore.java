/*
 * Caches group chat members in a local greenDAO table and converts between the IMGroupMember model
 * that callers use and the GroupMember row entity. Writes go through
 * insertionRecordForGroupMember, which builds a row from a model, and then
 * insertGroupMemberWithEntity, which updates the matching row or inserts a new one and also stores
 * the member's contact info through IMContactInfoDbStore. Reads query rows by conversation id,
 * user id, role, kick state or the whole table, and groupMemberWithEntity turns each row back into
 * a model with contact info attached. All access goes through the shared instance() object, and
 * every method first asks PatchProxy whether a replacement is supported, returning that result
 * instead of running its own body. Database errors are caught and printed, so callers see null,
 * empty or zero results rather than exceptions.
 */
package ctrip.android.imlib.nodb.sdk.db.store;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.nodb.sdk.db.dao.GroupMemberDao;
import ctrip.android.imlib.nodb.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.nodb.sdk.db.entity.GroupMember;
import ctrip.android.imlib.nodb.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Database handles come from CTChatDbStoreTool: lookups use getOpenReadableDb, and every insert,
 * update and delete uses getOpenWritableDb.
 */
public class CTChatGroupMemberDbStore extends CTChatDbStoreTool {

    /**
     * Passed to every PatchProxy.proxy call in the outer class. When a call reports isSupported,
     * the proxied result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created lazily by instance(), and the same object is handed out on every later call.
     */
    private static CTChatGroupMemberDbStore groupMemberDbStore;

    /**
     * Returns the shared store and creates it on the first call.
     */
    public static CTChatGroupMemberDbStore instance() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7380, new Class[0], CTChatGroupMemberDbStore.class);
        if (proxyResult.isSupported) {
            return (CTChatGroupMemberDbStore) proxyResult.result;
        }

        // The outer check skips locking once the store exists. The inner check runs under the
        // class lock, so two threads that both saw null cannot each create an instance.
        if (groupMemberDbStore == null) {
            synchronized (CTChatGroupMemberDbStore.class) {
                if (groupMemberDbStore == null) {
                    groupMemberDbStore = new CTChatGroupMemberDbStore();
                }
            }
        }
        return groupMemberDbStore;
    }

    /**
     * Copies a model onto a new row, renaming fields on the way: nick becomes nickName, msgBlock
     * becomes shield, showMemberName becomes isShowName, portraitUrl becomes userAvatar,
     * chatBackGround becomes chatBg, and the group id becomes conversationID. Returns null when
     * the model is null or its group id or user id is empty, and insertGroupMemberWithEntity
     * ignores a null entity.
     */
    private GroupMember insertionRecordForGroupMember(IMGroupMember groupMember) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupMember}, this, changeQuickRedirect, false, 7381, new Class[]{IMGroupMember.class}, GroupMember.class);
        if (proxyResult.isSupported) {
            return (GroupMember) proxyResult.result;
        }

        if (groupMember != null && !TextUtils.isEmpty(groupMember.getGroupId()) && !TextUtils.isEmpty(groupMember.getUserId())) {
            String nidString = groupMember.getUserId();

            // Every lookup and delete by user id in this class passes the id through the same
            // StringUtil.toLowerCase step, so stored ids and queried ids are normalized the same
            // way.
            nidString = StringUtil.toLowerCase(nidString);

            GroupMember member = new GroupMember();
            member.setConversationID(groupMember.getGroupId());
            member.setExtend(groupMember.getExtend());
            member.setChatBg(groupMember.getChatBackGround());
            member.setIsShowName(groupMember.getShowMemberName());
            member.setIsTop(groupMember.getIsTop());
            member.setKickState(groupMember.getKickState());
            member.setNickName(groupMember.getNick());
            member.setShield(groupMember.getMsgBlock());
            member.setUserAvatar(groupMember.getPortraitUrl());
            member.setUserId(nidString);
            member.setUserJoinTime(groupMember.getUserJoinTime());
            member.setUserRole(groupMember.getUserRole());
            member.setUserWeight(groupMember.getUserWeight());
            member.setUserName(groupMember.getUserName());
            // The contact info rides on the entity so that insertGroupMemberWithEntity can save it
            // to IMContactInfoDbStore.
            member.setContactInfo(groupMember.getContactInfo());
            return member;

        } else {
            return null;
        }
    }

    /**
     * Upserts one row keyed by conversation id and user id. One match is updated in place under
     * its existing id. No match leads to an insert. More than one match is deleted, and a single
     * fresh row is then inserted. A null entity does nothing.
     */
    public void insertGroupMemberWithEntity(GroupMember groupMember) {

        if (PatchProxy.proxy(new Object[]{groupMember}, this, changeQuickRedirect, false, 7382, new Class[]{GroupMember.class}, Void.TYPE).isSupported) {
            return;
        }

        if (groupMember != null) {
            // Read before the try so that the finally block can store it even when the member
            // write throws.
            ContactInfo info = groupMember.getContactInfo();    //缓存成员联系人信息

            try {
                List<GroupMember> iteratorEntitys;
                String idString = groupMember.getUserId();
                // The lookup uses the normalized id, but the entity is written with whatever
                // userId it already carries. Entities built by insertionRecordForGroupMember
                // already hold the normalized id.
                idString = StringUtil.toLowerCase(idString);
                GroupMemberDao memberDao = getOpenReadableDb().getGroupMemberDao();
                GroupMemberDao writableDao = getOpenWritableDb().getGroupMemberDao();

                iteratorEntitys = memberDao.queryBuilder()
                        .where(GroupMemberDao.Properties.ConversationID.eq(groupMember.getConversationID())
                                , GroupMemberDao.Properties.UserId.eq(idString))
                        .list();

                GroupMember usedEntity = null;

                if (iteratorEntitys != null) {
                    // For example, if two stale rows exist for the same member, both are deleted
                    // and usedEntity stays null, so the insert below writes one replacement row.
                    if (iteratorEntitys.size() == 1) {
                        usedEntity = iteratorEntitys.get(0);
                    } else if (iteratorEntitys.size() > 1) {
                        getOpenWritableDb().getGroupMemberDao().queryBuilder()
                                .where(GroupMemberDao.Properties.ConversationID.eq(groupMember.getConversationID())
                                        , GroupMemberDao.Properties.UserId.eq(idString))
                                .buildDelete()
                                .executeDeleteWithoutDetachingEntities();
                    }
                }

                if (usedEntity != null) {
                    // Copying the existing primary key makes update target that row instead of
                    // adding a second one.
                    groupMember.setId(usedEntity.getId());
                    writableDao.update(groupMember);
                } else {
                    writableDao.insert(groupMember);
                }

            } catch (Exception e) {
                // Failures are only printed, and the caller gets no signal.
                e.printStackTrace();
            } finally {
                // Runs whether or not the member write succeeded, so the contact info is saved
                // even when the row write fails.
                IMContactInfoDbStore.instance().insertContactInfo(info);   //缓存成员联系人信息
            }
        }
    }

    /**
     * Converts and upserts the members one at a time, each with its own query and write. A null or
     * empty list does nothing. A member with no group id or user id becomes a null entity and is
     * skipped.
     */
    public void insertGroupMembers(List<IMGroupMember> imGroupMembers) {

        if (PatchProxy.proxy(new Object[]{imGroupMembers}, this, changeQuickRedirect, false, 7383, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (imGroupMembers == null || imGroupMembers.size() == 0) {
            return;
        }

        int count = imGroupMembers.size();

        IMGroupMember member;
        GroupMember memberEntity;

        for (int i = 0; i < count; i++) {
            member = imGroupMembers.get(i);

            memberEntity = insertionRecordForGroupMember(member);
            insertGroupMemberWithEntity(memberEntity);
        }
    }

    public void insertGroupMember(IMGroupMember imGroupMember) {

        if (PatchProxy.proxy(new Object[]{imGroupMember}, this, changeQuickRedirect, false, 7384, new Class[]{IMGroupMember.class}, Void.TYPE).isSupported) {
            return;
        }

        // A missing user id is caught later: insertionRecordForGroupMember returns null and
        // nothing is written.
        if (imGroupMember == null || TextUtils.isEmpty(imGroupMember.getGroupId())) {
            return;
        }

        GroupMember memberEntity = insertionRecordForGroupMember(imGroupMember);
        insertGroupMemberWithEntity(memberEntity);
    }

    /**
     * Reverse of insertionRecordForGroupMember: copies row fields back onto a new model and
     * attaches contact info. Each call makes its own contactInfoForId lookup, so converting a list
     * makes one such call per row.
     */
    private IMGroupMember groupMemberWithEntity(GroupMember member) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{member}, this, changeQuickRedirect, false, 7385, new Class[]{GroupMember.class}, IMGroupMember.class);
        if (proxyResult.isSupported) {
            return (IMGroupMember) proxyResult.result;
        }

        if (member == null) {
            return null;
        }

        IMGroupMember member1 = new IMGroupMember();
        member1.setGroupId(member.getConversationID());
        member1.setExtend(member.getExtend());
        member1.setChatBackGround(member.getChatBg());
        member1.setShowMemberName(member.getIsShowName());
        member1.setIsTop(member.getIsTop());
        member1.setKickState(member.getKickState());
        member1.setNick(member.getNickName());
        member1.setMsgBlock(member.getShield());
        member1.setPortraitUrl(member.getUserAvatar());
        member1.setUserId(member.getUserId());
        member1.setUserJoinTime(member.getUserJoinTime());
        member1.setUserRole(member.getUserRole());
        member1.setUserWeight(member.getUserWeight());
        member1.setUserName(member.getUserName());
        ContactInfo info = IMContactInfoDbStore.instance().contactInfoForId(member1.getUserId());   //查询缓存的代码

        // When no contact is cached, a fallback is built from the row itself: the contact id comes
        // from userId, the nick name from userName rather than the nick field, and the avatar from
        // the portrait url.
        if (info == null) {
            info = new ContactInfo();
            info.setContactId(member1.getUserId());
            info.setNickName(member1.getUserName());
            info.setAvatar(member1.getPortraitUrl());
        }
        member1.setContactInfo(info);
        return member1;
    }

    /**
     * Returns every row of a group, whatever its kick state, with the highest userWeight first. An
     * empty group id returns null, and so does a failed query.
     */
    public List<IMGroupMember> allMembersForGroupId(String groupId) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupId}, this, changeQuickRedirect, false, 7386, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

        if (TextUtils.isEmpty(groupId)) {
            return null;
        }

        List<IMGroupMember> results = null;
        List<GroupMember> members;

        try {
            members = getOpenReadableDb().getGroupMemberDao().queryBuilder()
                    .where(GroupMemberDao.Properties.ConversationID.eq(groupId))
                    .orderDesc(GroupMemberDao.Properties.UserWeight)
                    .list();

            results = assembleIMGroupMemberList(members);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Returns rows of the group whose kickState equals 1, with the highest userWeight first. A
     * positive limit caps the count: limit 20 returns at most the 20 heaviest rows. A zero or
     * negative limit takes the second branch and returns them all. An empty group id or a failed
     * query yields null.
     */
    public List<IMGroupMember> activityMembersForGroupId(String groupId, int limit) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupId, new Integer(limit)}, this, changeQuickRedirect, false, 7387, new Class[]{String.class, Integer.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

        if (TextUtils.isEmpty(groupId)) {
            return null;
        }


        List<IMGroupMember> results = null;
        List<GroupMember> members;

        try {

            GroupMemberDao dao = getOpenReadableDb().getGroupMemberDao();

            if (limit > 0) {
                members = dao.queryBuilder()
                        .where(GroupMemberDao.Properties.ConversationID.eq(groupId)
                                , GroupMemberDao.Properties.KickState.eq(1)
                        )
                        .orderDesc(GroupMemberDao.Properties.UserWeight)
                        .limit(limit)
                        .list();
            } else {
                members = dao.queryBuilder()
                        .where(GroupMemberDao.Properties.ConversationID.eq(groupId)
                                , GroupMemberDao.Properties.KickState.eq(1))
                        .orderDesc(GroupMemberDao.Properties.UserWeight)
                        .list();
            }

            results = assembleIMGroupMemberList(members);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Returns every row in the table across all groups, with the highest userWeight first. Returns
     * null if the query fails.
     */
    public List<IMGroupMember> allGroupMembers() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7388, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

        List<IMGroupMember> results = null;
        List<GroupMember> members;

        try {
            members = getOpenReadableDb().getGroupMemberDao().queryBuilder()
                    .orderDesc(GroupMemberDao.Properties.UserWeight)
                    .list();
            results = assembleIMGroupMemberList(members);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;

    }

    /**
     * Shared conversion for the list queries. A null input returns null. Otherwise it builds a new
     * list with one model per non-null row, in the same order, so the database ordering is kept.
     */
    private List<IMGroupMember> assembleIMGroupMemberList(List<GroupMember> members) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{members}, this, changeQuickRedirect, false, 7389, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

        List<IMGroupMember> results = null;
        List<IMGroupMember> imMembers;
        GroupMember member;
        IMGroupMember imMember;

        if (members != null) {

            imMembers = new ArrayList<>();
            int count = members.size();

            for (int i = 0; i < count; i++) {
                member = members.get(i);

                if (member != null) {
                    imMember = groupMemberWithEntity(member);
                    imMembers.add(imMember);
                }
            }

            results = imMembers;
        }

        return results;

    }

    /**
     * Looks up one member by group and normalized user id. limit(1) leaves at most one row for
     * unique(), so duplicate rows cannot make it throw. Returns null for empty ids, no match or an
     * error.
     */
    public IMGroupMember getGrogupMember(String groupId, String userId) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupId, userId}, this, changeQuickRedirect, false, 7390, new Class[]{String.class, String.class}, IMGroupMember.class);
        if (proxyResult.isSupported) {
            return (IMGroupMember) proxyResult.result;
        }

        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId)) {
            return null;
        }

        IMGroupMember result = null;
        GroupMember entity;

        try {
            String idStr = userId;
            idStr = StringUtil.toLowerCase(idStr);

            entity = getOpenReadableDb().getGroupMemberDao().queryBuilder()
                    .where(GroupMemberDao.Properties.ConversationID.eq(groupId)
                            , GroupMemberDao.Properties.UserId.eq(idStr))
                    .limit(1)
                    .unique();

            if (entity != null) {
                result = groupMemberWithEntity(entity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * Finds the member holding a given role in a group. There is no limit here, so if several rows
     * share the role, greenDAO's unique() throws; the exception is caught and null is returned,
     * the same as when nothing matches.
     */
    public IMGroupMember getGrogupMemberForRole(String groupId, int role) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupId, new Integer(role)}, this, changeQuickRedirect, false, 7391, new Class[]{String.class, Integer.TYPE}, IMGroupMember.class);
        if (proxyResult.isSupported) {
            return (IMGroupMember) proxyResult.result;
        }

        if (TextUtils.isEmpty(groupId)) {
            return null;
        }

        IMGroupMember result = null;
        GroupMember entity;

        try {

            entity = getOpenReadableDb().getGroupMemberDao().queryBuilder()
                    .where(GroupMemberDao.Properties.ConversationID.eq(groupId)
                            , GroupMemberDao.Properties.UserRole.eq(role))
                    .unique();

            if (entity != null) {
                result = groupMemberWithEntity(entity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Counts the group's rows whatever their kick state, with no empty-id check first. A failed
     * query returns 0, the same as an empty group.
     */
    public long memberCountForGroupId(String groupId) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupId}, this, changeQuickRedirect, false, 7392, new Class[]{String.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }

        long count = 0L;

        try {
            count = getOpenReadableDb().getGroupMemberDao().queryBuilder()
                    .where(GroupMemberDao.Properties.ConversationID.eq(groupId))
                    .count();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Returns up to limit rows of the group, with no ordering and no kick state filter, so the
     * database decides which rows come back. It converts them inline with the same steps as
     * assembleIMGroupMemberList and returns null on an empty id or an error.
     */
    public List<IMGroupMember> memberForGroupIdAndLimit(String groupId, int limit) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupId, new Integer(limit)}, this, changeQuickRedirect, false, 7393, new Class[]{String.class, Integer.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

        if (TextUtils.isEmpty(groupId)) {
            return null;
        }

        List<GroupMember> members;
        List<IMGroupMember> results = null;
        GroupMember member;
        IMGroupMember imMember;

        try {
            members = getOpenReadableDb().getGroupMemberDao().queryBuilder()
                    .where(GroupMemberDao.Properties.ConversationID.eq(groupId))
                    .limit(limit)
                    .list();

            if (members != null) {
                results = new ArrayList<>();
                int count = members.size();

                for (int i = 0; i < count; i++) {
                    member = members.get(i);

                    if (member != null) {
                        imMember = groupMemberWithEntity(member);
                        results.add(imMember);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Deletes all member rows of one group in a single statement.
     * executeDeleteWithoutDetachingEntities leaves entity objects already held in the DAO's
     * identity scope attached.
     */
    public void deleteInfoForGroupId(String groupId) {

        if (PatchProxy.proxy(new Object[]{groupId}, this, changeQuickRedirect, false, 7394, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        try {
            getOpenWritableDb().getGroupMemberDao().queryBuilder()
                    .where(GroupMemberDao.Properties.ConversationID.eq(groupId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Empties the member table for every group at once.
     */
    public void deleteAllGroupMembers() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7395, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            getOpenWritableDb().getGroupMemberDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes by group and normalized user id, so every duplicate row for that member is removed
     * as well.
     */
    public void deleteMemberForGroupId(String groupId, String userId) {

        if (PatchProxy.proxy(new Object[]{groupId, userId}, this, changeQuickRedirect, false, 7396, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId)) {
            return;
        }

        try {
            String idString = userId;
            idString = StringUtil.toLowerCase(idString);

            getOpenWritableDb().getGroupMemberDao().queryBuilder()
                    .where(GroupMemberDao.Properties.ConversationID.eq(groupId)
                            , GroupMemberDao.Properties.UserId.eq(idString))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Paged form of activityMembersForGroupId. With a positive limit, offset rows are skipped
     * first: limit 20 and offset 40 return ranks 41 to 60 by userWeight. With a zero or negative
     * limit the offset is ignored, and all rows whose kickState equals 1 come back.
     */
    public List<IMGroupMember> activityMembersForGroupId(String groupId, int limit, int offset) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupId, new Integer(limit), new Integer(offset)}, this, changeQuickRedirect, false, 7397, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

        if (TextUtils.isEmpty(groupId)) {
            return null;
        }


        List<IMGroupMember> results = null;
        List<GroupMember> members;

        try {

            GroupMemberDao dao = getOpenReadableDb().getGroupMemberDao();

            if (limit > 0) {
                members = dao.queryBuilder()
                        .where(GroupMemberDao.Properties.ConversationID.eq(groupId)
                                , GroupMemberDao.Properties.KickState.eq(1)
                        )
                        .orderDesc(GroupMemberDao.Properties.UserWeight)
                        .offset(offset)
                        .limit(limit)
                        .list();
            } else {
                members = dao.queryBuilder()
                        .where(GroupMemberDao.Properties.ConversationID.eq(groupId)
                                , GroupMemberDao.Properties.KickState.eq(1))
                        .orderDesc(GroupMemberDao.Properties.UserWeight)
                        .list();
            }

            results = assembleIMGroupMemberList(members);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Matches group members by their cached contact nickname. Unlike the other queries, empty
     * input returns an empty list instead of null, and a failed query also leaves that empty list.
     */
    public List<IMGroupMember> searchGroupMembers(String searchString, String groupId) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{searchString, groupId}, this, changeQuickRedirect, false, 7398, new Class[]{String.class, String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

        List<IMGroupMember> results = new ArrayList<>();
        List<GroupMember> members;
        String formateSearchString;
        String formateId;

        if (TextUtils.isEmpty(searchString) || TextUtils.isEmpty(groupId)) {
            return results;
        }

        try {

            // values are bound as query arguments, not written into the SQL
            formateSearchString = String.format("%%%s%%", searchString);
            formateId = groupId;

            // greenDAO's queryRaw appends this text after its own select of the member table,
            // aliased T, so the leading comma adds CONTACT_INFO as b. A row matches when the
            // contact id equals the user id ignoring case, the nickname matches, the conversation
            // matches and kickState is not 2. A member without a contact row cannot match.
            members = getOpenReadableDb().getGroupMemberDao().queryRaw(
                    ", CONTACT_INFO b where b.CONTACT_ID = T.USER_ID COLLATE NOCASE and b.NICK_NAME like ? and T.CONVERSATION_ID = ? and T.KICK_STATE <> 2"
                    , formateSearchString
                    , formateId);
            results = assembleIMGroupMemberList(members);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Runs searchGroupMembers on a new thread started for each call and reports the outcome
     * through resultCallBack. An empty query or conversation id reports FINISHED with null results
     * straight away, on the calling thread.
     */
    public void searchGroupMembersAsync(final String query
            , final String conversationId
            , final IMResultCallBack<List<IMGroupMember>> resultCallBack) {

        if (PatchProxy.proxy(new Object[]{query, conversationId, resultCallBack}, this, changeQuickRedirect, false, 7399, new Class[]{String.class, String.class, IMResultCallBack.class}, Void.TYPE).isSupported) {
            return;
        }

        if (TextUtils.isEmpty(query)
                || TextUtils.isEmpty(conversationId)) {
            if (resultCallBack != null) {
                resultCallBack.onResult(IMResultCallBack.ErrorCode.FINISHED, null, null);
            }
            return;
        }

        Runnable task = new Runnable() {

            // Separate from the outer class's field and used only by this Runnable's own
            // PatchProxy check.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7400, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // searchGroupMembers catches its own query errors, so a failed search still
                // reports SUCCESS below, with the empty list it returns in that case.
                List<IMGroupMember> members = searchGroupMembers(query, conversationId);

                // The callback runs on the new worker thread, not on the thread that called
                // searchGroupMembersAsync.
                if (resultCallBack != null) {
                    resultCallBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, members, null);
                }
            }
        };

        // No pool is used: every call that gets past the empty checks creates and starts a new
        // thread.
        Thread thread = new Thread(task);
        thread.start();

    }
}

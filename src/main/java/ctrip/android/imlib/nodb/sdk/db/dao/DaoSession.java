// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.db.dao.DaoSession (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.db.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import ctrip.android.imlib.nodb.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.nodb.sdk.db.entity.Conversation;
import ctrip.android.imlib.nodb.sdk.db.entity.GroupInfo;
import ctrip.android.imlib.nodb.sdk.db.entity.GroupMember;
import ctrip.android.imlib.nodb.sdk.db.entity.Message;
import ctrip.android.imlib.nodb.sdk.db.entity.SyncFlag;
import ctrip.android.imlib.nodb.sdk.db.entity.Thread;
import ctrip.android.imlib.nodb.sdk.db.entity.UserInfo;

/** Session of the IM database (greenDAO, written in the generator's style): one DAO per table. */
public class DaoSession extends AbstractDaoSession {

    /**
     * One DAO per table, each built once per session from its own copy of the master's config.
     */
    private final ContactInfoDao contactInfoDao;
    private final ConversationDao conversationDao;
    private final GroupInfoDao groupInfoDao;
    private final GroupMemberDao groupMemberDao;
    private final MessageDao messageDao;
    private final SyncFlagDao syncFlagDao;
    private final ThreadDao threadDao;
    private final UserInfoDao userInfoDao;

    /**
     * Clones the master's config so this session's identity scope is set up on its own copy,
     * leaving the shared map untouched for other sessions. map.get returns null for a class
     * DaoMaster did not register, and clone would then throw.
     */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map, Class<?> cls, IdentityScopeType type) {
        DaoConfig c = map.get(cls).clone();
        c.initIdentityScope(type);
        return c;
    }

    /**
     * Builds each DAO first and then registers it under its entity class. This lets the base
     * session's generic calls find the right DAO from an entity's class. All DAOs share this
     * session and the identity-scope type passed in.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map) {
        super(db);
        contactInfoDao = new ContactInfoDao(config(map, ContactInfoDao.class, type), this);
        conversationDao = new ConversationDao(config(map, ConversationDao.class, type), this);
        groupInfoDao = new GroupInfoDao(config(map, GroupInfoDao.class, type), this);
        groupMemberDao = new GroupMemberDao(config(map, GroupMemberDao.class, type), this);
        messageDao = new MessageDao(config(map, MessageDao.class, type), this);
        syncFlagDao = new SyncFlagDao(config(map, SyncFlagDao.class, type), this);
        threadDao = new ThreadDao(config(map, ThreadDao.class, type), this);
        userInfoDao = new UserInfoDao(config(map, UserInfoDao.class, type), this);
        registerDao(ContactInfo.class, contactInfoDao);
        registerDao(Conversation.class, conversationDao);
        registerDao(GroupInfo.class, groupInfoDao);
        registerDao(GroupMember.class, groupMemberDao);
        registerDao(Message.class, messageDao);
        registerDao(SyncFlag.class, syncFlagDao);
        // Thread here is the imported entity class, not java.lang.Thread.
        registerDao(Thread.class, threadDao);
        registerDao(UserInfo.class, userInfoDao);
    }

    /**
     * Each getter returns the same DAO instance for the life of the session, so callers share its
     * identity scope.
     */
    public ContactInfoDao getContactInfoDao() { return contactInfoDao; }
    public ConversationDao getConversationDao() { return conversationDao; }
    public GroupInfoDao getGroupInfoDao() { return groupInfoDao; }
    public GroupMemberDao getGroupMemberDao() { return groupMemberDao; }
    public MessageDao getMessageDao() { return messageDao; }
    public SyncFlagDao getSyncFlagDao() { return syncFlagDao; }
    public ThreadDao getThreadDao() { return threadDao; }
    public UserInfoDao getUserInfoDao() { return userInfoDao; }
}

/*
 * Gives one DAO for each of the seven tables, all sharing one database and one identity-scope
 * type. The constructor clones each table's DaoConfig from the map ChatDaoMaster built, gives the
 * clone its own identity scope, and wraps it in a DAO. It then registers each DAO against an
 * entity class so that session-wide calls on an object can find the matching DAO. clear() empties
 * all seven entity caches at once. The getters hand back the same DAO instances for the whole life
 * of the session.
 */
package app.dao;

import com.ctrip.dorlevio.lib.database.model.AgentDao;
import com.ctrip.dorlevio.lib.database.model.CommonFastReplyDao;
import com.ctrip.dorlevio.lib.database.model.ContactDao;
import com.ctrip.dorlevio.lib.database.model.ConversationDao;
import com.ctrip.dorlevio.lib.database.model.GroupMemberDao;
import com.ctrip.dorlevio.lib.database.model.MessageDao;
import com.ctrip.dorlevio.lib.database.model.SyncFlagDao;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class ChatDaoSession extends AbstractDaoSession {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AgentDao agentDao;
    /**
     * Each config field is this session's private clone; its identity scope is the cache that
     * clear() empties.
     */
    private final DaoConfig configAgent;
    private final DaoConfig configCommonFastReply;
    private final DaoConfig configContact;
    private final DaoConfig configConversation;
    private final DaoConfig configGroupMember;
    private final DaoConfig configMessage;
    private final DaoConfig configSyncFlag;
    private final CommonFastReplyDao commonFastReplyDao;
    private final ContactDao contactDao;
    private final ConversationDao conversationDao;
    private final GroupMemberDao groupMemberDao;
    private final MessageDao messageDao;
    private final SyncFlagDao syncFlagDao;

    public ChatDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps this session's cache apart from the master's shared config and from other
        // sessions. A class missing from the map makes get return null and clone throw
        // NullPointerException.
        this.configAgent = daoConfigMap.get(AgentDao.class).clone();
        // All seven scopes are set before any DAO is built below, so each DAO receives a config
        // whose scope is already in place.
        this.configAgent.initIdentityScope(type);
        this.configCommonFastReply = daoConfigMap.get(CommonFastReplyDao.class).clone();
        this.configCommonFastReply.initIdentityScope(type);
        this.configContact = daoConfigMap.get(ContactDao.class).clone();
        this.configContact.initIdentityScope(type);
        this.configConversation = daoConfigMap.get(ConversationDao.class).clone();
        this.configConversation.initIdentityScope(type);
        this.configGroupMember = daoConfigMap.get(GroupMemberDao.class).clone();
        this.configGroupMember.initIdentityScope(type);
        this.configMessage = daoConfigMap.get(MessageDao.class).clone();
        this.configMessage.initIdentityScope(type);
        this.configSyncFlag = daoConfigMap.get(SyncFlagDao.class).clone();
        this.configSyncFlag.initIdentityScope(type);
        // Each DAO gets its own config plus this session, so the DAOs of one session share a
        // single database handle.
        this.agentDao = new AgentDao(this.configAgent, this);
        this.commonFastReplyDao = new CommonFastReplyDao(this.configCommonFastReply, this);
        this.contactDao = new ContactDao(this.configContact, this);
        this.conversationDao = new ConversationDao(this.configConversation, this);
        this.groupMemberDao = new GroupMemberDao(this.configGroupMember, this);
        this.messageDao = new MessageDao(this.configMessage, this);
        this.syncFlagDao = new SyncFlagDao(this.configSyncFlag, this);
        // Maps an entity class to the DAO that handles it; a session-wide call on an object of
        // that class is routed by this pairing.
        registerDao(ConnectionInfo.class, this.agentDao);
        registerDao(TimingInfo.class, this.commonFastReplyDao);
        registerDao(DeviceInfo2.class, this.contactDao);
        registerDao(Conversation2.class, this.conversationDao);
        registerDao(GroupMember2.class, this.groupMemberDao);
        registerDao(Message2.class, this.messageDao);
        registerDao(SyncFlag2.class, this.syncFlagDao);
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4598, new Class[0]).isSupported) {
            return;
        }
        // Only the cached objects are dropped: database rows and DAO instances stay, and later
        // loads build fresh objects from the rows.
        this.configAgent.clearIdentityScope();
        this.configCommonFastReply.clearIdentityScope();
        this.configContact.clearIdentityScope();
        this.configConversation.clearIdentityScope();
        this.configGroupMember.clearIdentityScope();
        this.configMessage.clearIdentityScope();
        this.configSyncFlag.clearIdentityScope();
    }

    /**
     * The DAO fields are final and set once in the constructor, so every call returns the same
     * instance.
     */
    public AgentDao getAgentDao() {
        return this.agentDao;
    }

    public CommonFastReplyDao getCommonFastReplyDao() {
        return this.commonFastReplyDao;
    }

    public ContactDao getContactDao() {
        return this.contactDao;
    }

    public ConversationDao getConversationDao() {
        return this.conversationDao;
    }

    public GroupMemberDao getGroupMemberDao() {
        return this.groupMemberDao;
    }

    public MessageDao getMessageDao() {
        return this.messageDao;
    }

    public SyncFlagDao getSyncFlagDao() {
        return this.syncFlagDao;
    }

    /** Short name of getCommonFastReplyDao, as the agent stores call it. */
    public CommonFastReplyDao b() {
        return this.commonFastReplyDao;
    }

    /** Short name of getContactDao, as the agent stores call it. */
    public ContactDao c() {
        return this.contactDao;
    }

    /** Short name of getGroupMemberDao, as the agent stores call it. */
    public GroupMemberDao e() {
        return this.groupMemberDao;
    }
}

/*
 * Holds one DAO per entity for a single unit of work against the database. The constructor takes
 * the template configs that DaoMaster registered, clones each, gives the clone its own identity
 * scope, builds the DAO on it and registers the DAO under its entity class. clear() empties all
 * seven caches together, and the getters expose the DAOs built here.
 */
package com.ctrip.implus.lib.database.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import com.ctrip.dorlevio.lib.database.dao.CommonFastReplyDao;
import com.ctrip.dorlevio.lib.database.model.Conversation;
import com.ctrip.dorlevio.lib.database.dao.GroupMemberDao;
import com.ctrip.dorlevio.lib.database.dao.SyncFlagDao;
import com.ctrip.dorlevio.lib.database.model.Agent;
import com.ctrip.dorlevio.lib.database.dao.AgentDao;
import com.ctrip.dorlevio.lib.database.dao.ContactDao;
import com.ctrip.dorlevio.lib.database.dao.ConversationDao;
import com.ctrip.dorlevio.lib.database.dao.MessageDao;
import com.ctrip.dorlevio.lib.database.model.SyncFlag;
import com.ctrip.dorlevio.lib.database.model.CommonFastReply;
import com.ctrip.dorlevio.lib.database.model.Contact;
import com.ctrip.dorlevio.lib.database.model.GroupMember;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; their identity scopes belong to this session only.
     */
    private final DaoConfig agentDaoConfig;
    private final DaoConfig commonFastReplyDaoConfig;
    private final DaoConfig contactDaoConfig;
    private final DaoConfig conversationDaoConfig;
    private final DaoConfig groupMemberDaoConfig;
    private final DaoConfig messageDaoConfig;
    private final DaoConfig syncFlagDaoConfig;

    /**
     * Built once in the constructor; each DAO holds a reference back to this session.
     */
    private final AgentDao agentDao;
    private final CommonFastReplyDao commonFastReplyDao;
    private final ContactDao contactDao;
    private final ConversationDao conversationDao;
    private final GroupMemberDao groupMemberDao;
    private final MessageDao messageDao;
    private final SyncFlagDao syncFlagDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        super(db);

        // The clone keeps scope setup from changing DaoMaster's shared template, so sessions don't
        // share cached entities; get returns null and this line throws if the class was never
        // registered.
        agentDaoConfig = daoConfigMap.get(AgentDao.class).clone();
        // With IdentityScopeType.None no cache is created; with Session a per-key cache is
        // attached.
        agentDaoConfig.initIdentityScope(type);

        commonFastReplyDaoConfig = daoConfigMap.get(CommonFastReplyDao.class).clone();
        commonFastReplyDaoConfig.initIdentityScope(type);

        contactDaoConfig = daoConfigMap.get(ContactDao.class).clone();
        contactDaoConfig.initIdentityScope(type);

        conversationDaoConfig = daoConfigMap.get(ConversationDao.class).clone();
        conversationDaoConfig.initIdentityScope(type);

        groupMemberDaoConfig = daoConfigMap.get(GroupMemberDao.class).clone();
        groupMemberDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        syncFlagDaoConfig = daoConfigMap.get(SyncFlagDao.class).clone();
        syncFlagDaoConfig.initIdentityScope(type);

        // The configs must be scoped before this point, since each DAO reads its identity scope
        // from the config it is given.
        agentDao = new AgentDao(agentDaoConfig, this);
        commonFastReplyDao = new CommonFastReplyDao(commonFastReplyDaoConfig, this);
        contactDao = new ContactDao(contactDaoConfig, this);
        conversationDao = new ConversationDao(conversationDaoConfig, this);
        groupMemberDao = new GroupMemberDao(groupMemberDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);
        syncFlagDao = new SyncFlagDao(syncFlagDaoConfig, this);

        // Maps each entity class to its DAO so the base session's generic insert, update, load and
        // delete calls can find the right DAO from an entity's class.
        registerDao(Agent.class, agentDao);
        registerDao(CommonFastReply.class, commonFastReplyDao);
        registerDao(Contact.class, contactDao);
        registerDao(Conversation.class, conversationDao);
        registerDao(GroupMember.class, groupMemberDao);
        registerDao(Message.class, messageDao);
        registerDao(SyncFlag.class, syncFlagDao);
    }
    
    /**
     * Drops cached entities in all seven scopes, so later loads read fresh rows from the database;
     * entities already handed out are not changed.
     */
    public void clear() {
        agentDaoConfig.clearIdentityScope();
        commonFastReplyDaoConfig.clearIdentityScope();
        contactDaoConfig.clearIdentityScope();
        conversationDaoConfig.clearIdentityScope();
        groupMemberDaoConfig.clearIdentityScope();
        messageDaoConfig.clearIdentityScope();
        syncFlagDaoConfig.clearIdentityScope();
    }

    public AgentDao getAgentDao() {
        return agentDao;
    }

    public CommonFastReplyDao getCommonFastReplyDao() {
        return commonFastReplyDao;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public ConversationDao getConversationDao() {
        return conversationDao;
    }

    public GroupMemberDao getGroupMemberDao() {
        return groupMemberDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public SyncFlagDao getSyncFlagDao() {
        return syncFlagDao;
    }

}

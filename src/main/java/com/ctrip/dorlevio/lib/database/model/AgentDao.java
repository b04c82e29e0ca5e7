// Stand-in for the maker's com.ctrip.dorlevio.lib.database.model.AgentDao (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.database.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.dao.ConnectionInfo;
import app.dao.ChatDaoSession;

/**
 * DAO for table "agent", in greenDAO's generated form. Rows are ConnectionInfo entities, whose fields hold the agent columns in order.
 */
public class AgentDao extends AbstractDao<ConnectionInfo, Long> {

    /**
     * This is the table name greenDAO reports for this DAO. createTable and dropTable spell
     * "agent" out literally, so renaming the table has to touch all three places.
     */
    public static final String TABLENAME = "agent";

    /** Properties of entity ConnectionInfo; each column name comes from the property. */
    public static class Properties {
        /**
         * Each Property is (ordinal, Java type, property name, is primary key, column name). The
         * ordinal is the column's position: readEntity reads it at offset + ordinal, and
         * bindValues binds it at ordinal + 1 because statement parameters count from 1. For
         * example, Login_name has ordinal 4, so it is bound at index 5 and read at offset + 4. Id
         * is the only primary key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared with primitive long.class, which is why AGENT_ID is created NOT NULL and is
         * bound and read without a null check.
         */
        public final static Property Agent_id = new Property(1, long.class, "agent_id", false, "AGENT_ID");
        public final static Property Agent_ref_id = new Property(2, String.class, "agent_ref_id", false, "AGENT_REF_ID");
        public final static Property Agent_uid = new Property(3, String.class, "agent_uid", false, "AGENT_UID");
        public final static Property Login_name = new Property(4, String.class, "login_name", false, "LOGIN_NAME");
        public final static Property Nick_name = new Property(5, String.class, "nick_name", false, "NICK_NAME");
        public final static Property Avatar = new Property(6, String.class, "avatar", false, "AVATAR");
        public final static Property Skill_groups = new Property(7, String.class, "skill_groups", false, "SKILL_GROUPS");
        public final static Property Bu_id = new Property(8, Long.class, "bu_id", false, "BU_ID");
        public final static Property Service_limit = new Property(9, Long.class, "service_limit", false, "SERVICE_LIMIT");
        /**
         * Boolean properties are stored in INTEGER columns as 1 for true and 0 for false; the same
         * holds for ordinals 11, 12, 15, 17 and 18.
         */
        public final static Property Im_user_message_show = new Property(10, Boolean.class, "im_user_message_show", false, "IM_USER_MESSAGE_SHOW");
        public final static Property Im_enter_send_message = new Property(11, Boolean.class, "im_enter_send_message", false, "IM_ENTER_SEND_MESSAGE");
        public final static Property Im_auto_match_knowledge_base = new Property(12, Boolean.class, "im_auto_match_knowledge_base", false, "IM_AUTO_MATCH_KNOWLEDGE_BASE");
        public final static Property C2b_close_transfer_master_biz_types = new Property(13, String.class, "c2b_close_transfer_master_biz_types", false, "C2B_CLOSE_TRANSFER_MASTER_BIZ_TYPES");
        public final static Property O2b_not_allow_close_biz_types = new Property(14, String.class, "o2b_not_allow_close_biz_types", false, "O2B_NOT_ALLOW_CLOSE_BIZ_TYPES");
        public final static Property Disable_setting = new Property(15, Boolean.class, "disable_setting", false, "DISABLE_SETTING");
        public final static Property Biz_type_allow_active_when_close = new Property(16, String.class, "biz_type_allow_active_when_close", false, "BIZ_TYPE_ALLOW_ACTIVE_WHEN_CLOSE");
        public final static Property Show_single_chat_tab = new Property(17, Boolean.class, "show_single_chat_tab", false, "SHOW_SINGLE_CHAT_TAB");
        public final static Property Show_system_notice_tab = new Property(18, Boolean.class, "show_system_notice_tab", false, "SHOW_SYSTEM_NOTICE_TAB");
        public final static Property Disable_comment_biz_type = new Property(19, String.class, "disable_comment_biz_type", false, "DISABLE_COMMENT_BIZ_TYPE");
        public final static Property System_notify_biz_types = new Property(20, String.class, "system_notify_biz_types", false, "SYSTEM_NOTIFY_BIZ_TYPES");
        public final static Property Url_to_card_domains = new Property(21, String.class, "url_to_card_domains", false, "URL_TO_CARD_DOMAINS");
        public final static Property Departments = new Property(22, String.class, "departments", false, "DEPARTMENTS");
        public final static Property Option_config = new Property(23, String.class, "option_config", false, "OPTION_CONFIG");
        public final static Property Extra_int = new Property(24, Integer.class, "extra_int", false, "EXTRA_INT");
        /**
         * The last ordinal is 25, so the table has 26 columns and bind indexes run from 1 to 26. A
         * new column needs a new ordinal here, a new line in createTable, a bind in both
         * bindValues overloads and a read in readEntity, all at the same position.
         */
        public final static Property Extra_str = new Property(25, String.class, "extra_str", false, "EXTRA_STR");
    }

    /**
     * Builds the DAO from its DaoConfig alone, with no ChatDaoSession attached.
     */
    public AgentDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when the DAO belongs to a ChatDaoSession; the session is passed on to greenDAO's
     * AbstractDao.
     */
    public AgentDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL becomes CREATE TABLE IF NOT EXISTS "agent" (...). Calling
        // it on a database that already has the table then does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Property ordinals, because readEntity reads by
        // position. AUTOINCREMENT on _id makes SQLite hand out ids above any used before, so ids
        // of deleted rows are not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"agent\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"AGENT_ID\" INTEGER NOT NULL," +
                "\"AGENT_REF_ID\" TEXT," +
                "\"AGENT_UID\" TEXT," +
                "\"LOGIN_NAME\" TEXT," +
                "\"NICK_NAME\" TEXT," +
                "\"AVATAR\" TEXT," +
                "\"SKILL_GROUPS\" TEXT," +
                "\"BU_ID\" INTEGER," +
                "\"SERVICE_LIMIT\" INTEGER," +
                "\"IM_USER_MESSAGE_SHOW\" INTEGER," +
                "\"IM_ENTER_SEND_MESSAGE\" INTEGER," +
                "\"IM_AUTO_MATCH_KNOWLEDGE_BASE\" INTEGER," +
                "\"C2B_CLOSE_TRANSFER_MASTER_BIZ_TYPES\" TEXT," +
                "\"O2B_NOT_ALLOW_CLOSE_BIZ_TYPES\" TEXT," +
                "\"DISABLE_SETTING\" INTEGER," +
                "\"BIZ_TYPE_ALLOW_ACTIVE_WHEN_CLOSE\" TEXT," +
                "\"SHOW_SINGLE_CHAT_TAB\" INTEGER," +
                "\"SHOW_SYSTEM_NOTICE_TAB\" INTEGER," +
                "\"DISABLE_COMMENT_BIZ_TYPE\" TEXT," +
                "\"SYSTEM_NOTIFY_BIZ_TYPES\" TEXT," +
                "\"URL_TO_CARD_DOMAINS\" TEXT," +
                "\"DEPARTMENTS\" TEXT," +
                "\"OPTION_CONFIG\" TEXT," +
                "\"EXTRA_INT\" INTEGER," +
                "\"EXTRA_STR\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail. With true, the SQL
        // becomes DROP TABLE IF EXISTS "agent" and succeeds either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"agent\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConnectionInfo entity) {
        // Clearing first matters because null fields below are skipped rather than bound. On a
        // reused statement, a skipped index would otherwise keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();

        // The key comes from getSessionId. When it is null, index 1 stays unbound and the insert
        // sends NULL for _id, so SQLite assigns a new row id, which updateKeyAfterInsert then
        // writes back.
        Long id = entity.getSessionId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check, matching the NOT NULL AGENT_ID column; the value comes from
        // getTimestamp.
        stmt.bindLong(2, entity.getTimestamp());

        // From here on, each getter feeds the next column in order: getHost to AGENT_REF_ID at
        // index 3, getNetworkType to AGENT_UID at 4, and so on. The getter sequence must stay
        // aligned with the column list.
        String agent_ref_id = entity.getHost();
        if (agent_ref_id != null) {
            stmt.bindString(3, agent_ref_id);
        }

        String agent_uid = entity.getNetworkType();
        if (agent_uid != null) {
            stmt.bindString(4, agent_uid);
        }

        String login_name = entity.getCarrier();
        if (login_name != null) {
            stmt.bindString(5, login_name);
        }

        String nick_name = entity.getApn();
        if (nick_name != null) {
            stmt.bindString(6, nick_name);
        }

        String avatar = entity.getDeviceModel();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }

        String skill_groups = entity.getAppVersion();
        if (skill_groups != null) {
            stmt.bindString(8, skill_groups);
        }

        Long bu_id = entity.getEndTime();
        if (bu_id != null) {
            stmt.bindLong(9, bu_id);
        }

        Long service_limit = entity.getQueryTime();
        if (service_limit != null) {
            stmt.bindLong(10, service_limit);
        }

        // Boolean values are bound as longs. For example, getWifi() returning true binds 1 at
        // index 11, false binds 0, and null leaves the index unbound, which stores NULL.
        Boolean im_user_message_show = entity.getWifi();
        if (im_user_message_show != null) {
            stmt.bindLong(11, im_user_message_show ? 1L : 0L);
        }

        Boolean im_enter_send_message = entity.getRoaming();
        if (im_enter_send_message != null) {
            stmt.bindLong(12, im_enter_send_message ? 1L : 0L);
        }

        Boolean im_auto_match_knowledge_base = entity.getMetered();
        if (im_auto_match_knowledge_base != null) {
            stmt.bindLong(13, im_auto_match_knowledge_base ? 1L : 0L);
        }

        String c2b_close_transfer_master_biz_types = entity.getUrl();
        if (c2b_close_transfer_master_biz_types != null) {
            stmt.bindString(14, c2b_close_transfer_master_biz_types);
        }

        String o2b_not_allow_close_biz_types = entity.getSourceTag();
        if (o2b_not_allow_close_biz_types != null) {
            stmt.bindString(15, o2b_not_allow_close_biz_types);
        }

        Boolean disable_setting = entity.getSuccess();
        if (disable_setting != null) {
            stmt.bindLong(16, disable_setting ? 1L : 0L);
        }

        String biz_type_allow_active_when_close = entity.getProtocol();
        if (biz_type_allow_active_when_close != null) {
            stmt.bindString(17, biz_type_allow_active_when_close);
        }

        Boolean show_single_chat_tab = entity.getReachable();
        if (show_single_chat_tab != null) {
            stmt.bindLong(18, show_single_chat_tab ? 1L : 0L);
        }

        Boolean show_system_notice_tab = entity.getAvailable();
        if (show_system_notice_tab != null) {
            stmt.bindLong(19, show_system_notice_tab ? 1L : 0L);
        }

        // getSsid feeds DISABLE_COMMENT_BIZ_TYPE at index 20. The region, province, city and
        // operator getters that follow fill indexes 21 to 24.
        String disable_comment_biz_type = entity.getSsid();
        if (disable_comment_biz_type != null) {
            stmt.bindString(20, disable_comment_biz_type);
        }

        String system_notify_biz_types = entity.getRegion();
        if (system_notify_biz_types != null) {
            stmt.bindString(21, system_notify_biz_types);
        }

        String url_to_card_domains = entity.getProvince();
        if (url_to_card_domains != null) {
            stmt.bindString(22, url_to_card_domains);
        }

        String departments = entity.getCity();
        if (departments != null) {
            stmt.bindString(23, departments);
        }

        String option_config = entity.getOperator();
        if (option_config != null) {
            stmt.bindString(24, option_config);
        }

        // The Integer from getSignalLevel is unboxed and widened to long for bindLong. EXTRA_INT
        // is an INTEGER column, so the value is read back with getInt in readEntity.
        Integer extra_int = entity.getSignalLevel();
        if (extra_int != null) {
            stmt.bindLong(25, extra_int);
        }

        // Index 26 is the last parameter, matching ordinal 25.
        String extra_str = entity.getCellInfo();
        if (extra_str != null) {
            stmt.bindString(26, extra_str);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, for greenDAO's path that works on
     * an Android SQLiteStatement directly. The two bodies must be changed together, or inserts
     * through the two paths will store different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ConnectionInfo entity) {
        stmt.clearBindings();

        Long id = entity.getSessionId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimestamp());

        String agent_ref_id = entity.getHost();
        if (agent_ref_id != null) {
            stmt.bindString(3, agent_ref_id);
        }

        String agent_uid = entity.getNetworkType();
        if (agent_uid != null) {
            stmt.bindString(4, agent_uid);
        }

        String login_name = entity.getCarrier();
        if (login_name != null) {
            stmt.bindString(5, login_name);
        }

        String nick_name = entity.getApn();
        if (nick_name != null) {
            stmt.bindString(6, nick_name);
        }

        String avatar = entity.getDeviceModel();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }

        String skill_groups = entity.getAppVersion();
        if (skill_groups != null) {
            stmt.bindString(8, skill_groups);
        }

        // getEndTime supplies BU_ID at index 9 and getQueryTime supplies SERVICE_LIMIT at 10. Both
        // are Longs and, like every nullable value here, are left unbound when null.
        Long bu_id = entity.getEndTime();
        if (bu_id != null) {
            stmt.bindLong(9, bu_id);
        }

        Long service_limit = entity.getQueryTime();
        if (service_limit != null) {
            stmt.bindLong(10, service_limit);
        }

        Boolean im_user_message_show = entity.getWifi();
        if (im_user_message_show != null) {
            stmt.bindLong(11, im_user_message_show ? 1L : 0L);
        }

        Boolean im_enter_send_message = entity.getRoaming();
        if (im_enter_send_message != null) {
            stmt.bindLong(12, im_enter_send_message ? 1L : 0L);
        }

        Boolean im_auto_match_knowledge_base = entity.getMetered();
        if (im_auto_match_knowledge_base != null) {
            stmt.bindLong(13, im_auto_match_knowledge_base ? 1L : 0L);
        }

        String c2b_close_transfer_master_biz_types = entity.getUrl();
        if (c2b_close_transfer_master_biz_types != null) {
            stmt.bindString(14, c2b_close_transfer_master_biz_types);
        }

        String o2b_not_allow_close_biz_types = entity.getSourceTag();
        if (o2b_not_allow_close_biz_types != null) {
            stmt.bindString(15, o2b_not_allow_close_biz_types);
        }

        Boolean disable_setting = entity.getSuccess();
        if (disable_setting != null) {
            stmt.bindLong(16, disable_setting ? 1L : 0L);
        }

        String biz_type_allow_active_when_close = entity.getProtocol();
        if (biz_type_allow_active_when_close != null) {
            stmt.bindString(17, biz_type_allow_active_when_close);
        }

        Boolean show_single_chat_tab = entity.getReachable();
        if (show_single_chat_tab != null) {
            stmt.bindLong(18, show_single_chat_tab ? 1L : 0L);
        }

        Boolean show_system_notice_tab = entity.getAvailable();
        if (show_system_notice_tab != null) {
            stmt.bindLong(19, show_system_notice_tab ? 1L : 0L);
        }

        String disable_comment_biz_type = entity.getSsid();
        if (disable_comment_biz_type != null) {
            stmt.bindString(20, disable_comment_biz_type);
        }

        String system_notify_biz_types = entity.getRegion();
        if (system_notify_biz_types != null) {
            stmt.bindString(21, system_notify_biz_types);
        }

        String url_to_card_domains = entity.getProvince();
        if (url_to_card_domains != null) {
            stmt.bindString(22, url_to_card_domains);
        }

        String departments = entity.getCity();
        if (departments != null) {
            stmt.bindString(23, departments);
        }

        String option_config = entity.getOperator();
        if (option_config != null) {
            stmt.bindString(24, option_config);
        }

        Integer extra_int = entity.getSignalLevel();
        if (extra_int != null) {
            stmt.bindLong(25, extra_int);
        }

        String extra_str = entity.getCellInfo();
        if (extra_str != null) {
            stmt.bindString(26, extra_str);
        }
    }

    /**
     * The key is the first column of the entity's block, at offset + 0; a NULL there yields a null
     * key rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Allocates a fresh ConnectionInfo and fills it through the three-argument readEntity, so both
     * read paths share one column mapping.
     */
    @Override
    public ConnectionInfo readEntity(Cursor cursor, int offset) {
        ConnectionInfo entity = new ConnectionInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * offset is where this entity's columns begin in the cursor, so the same code works when they
     * follow other columns. With offset 3, AGENT_ID is read at position 4 and EXTRA_STR at 28.
     * Every nullable column is checked with isNull first, so a SQL NULL becomes a Java null rather
     * than whatever the typed getter would return.
     */
    @Override
    public void readEntity(Cursor cursor, ConnectionInfo entity, int offset) {
        entity.setSessionId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // There is no isNull check here because the column is NOT NULL, and the setter takes the
        // value as read.
        entity.setTimestamp(cursor.getLong(offset + 1));
        entity.setHost(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNetworkType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCarrier(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setApn(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceModel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAppVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEndTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setQueryTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        // Reads the stored value as a short and treats any nonzero value as true, so 1 gives true
        // and 0 gives false.
        entity.setWifi(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setRoaming(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setMetered(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        // String columns are read with getString at offset plus the Property ordinal. Here, setUrl
        // receives C2B_CLOSE_TRANSFER_MASTER_BIZ_TYPES from offset + 13.
        entity.setUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSourceTag(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSuccess(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setProtocol(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setReachable(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setAvailable(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setSsid(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRegion(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setProvince(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCity(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setOperator(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // getInt matches the Integer type of ordinal 24.
        entity.setSignalLevel(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setCellInfo(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
    }

    /**
     * Runs after an insert and stores SQLite's row id as the entity's session id. hasKey is then
     * true, and later updates or deletes can find the row; the same value is returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(ConnectionInfo entity, long rowId) {
        entity.setSessionId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key instead of throwing.
     */
    @Override
    public Long getKey(ConnectionInfo entity) {
        return entity != null ? entity.getSessionId() : null;
    }

    /**
     * Unlike getKey, this is not null-safe, so entity must be non-null. A false result means the
     * entity has no row id yet.
     */
    @Override
    public boolean hasKey(ConnectionInfo entity) {
        return entity.getSessionId() != null;
    }

    /**
     * Returning true lets greenDAO update existing rows and refresh an existing entity through
     * readEntity(cursor, entity, offset).
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

/*
 * Maps Agent objects to and from rows of the SQLite "agent" table through greenDAO's AbstractDao
 * base class. createTable and dropTable manage the schema. The two bindValues methods copy an
 * entity's fields into statement parameters 1 to 26 for inserts and updates. readKey and the two
 * readEntity methods read those columns back from a cursor, starting at a caller-supplied offset,
 * and updateKeyAfterInsert stores the new row id on the entity. Four things share one column order
 * and must stay aligned: the Properties ordinals, the CREATE TABLE column list, the bind indexes
 * (ordinal + 1) and the cursor positions (offset + ordinal).
 */
package com.ctrip.dorlevio.lib.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ctrip.implus.lib.database.model.DaoSession;
import com.ctrip.dorlevio.lib.database.model.Agent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "agent".
 */
public class AgentDao extends AbstractDao<Agent, Long> {

    /**
     * The same table name is also written literally into the SQL of createTable and dropTable, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "agent";

    /**
     * Properties of entity Agent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal, which is both the cursor position relative
         * to the read offset and, plus one, the bind index; Id is the only property marked as
         * primary key, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Agent_id uses primitive long, so it can never be null; this matches the NOT NULL
         * AGENT_ID column, and the read methods take it from the cursor without an isNull check.
         */
        public final static Property Agent_id = new Property(1, long.class, "agent_id", false, "AGENT_ID");
        /**
         * Agent_ref_id is a nullable String type, but its column is NOT NULL, and bindValues binds
         * it without a null check, so callers must set it before an insert or update.
         */
        public final static Property Agent_ref_id = new Property(2, String.class, "agent_ref_id", false, "AGENT_REF_ID");
        public final static Property Agent_uid = new Property(3, String.class, "agent_uid", false, "AGENT_UID");
        public final static Property Login_name = new Property(4, String.class, "login_name", false, "LOGIN_NAME");
        public final static Property Nick_name = new Property(5, String.class, "nick_name", false, "NICK_NAME");
        public final static Property Avatar = new Property(6, String.class, "avatar", false, "AVATAR");
        public final static Property Skill_groups = new Property(7, String.class, "skill_groups", false, "SKILL_GROUPS");
        /**
         * Bu_id and Service_limit use boxed Long so that a null field maps to SQL NULL instead of
         * zero.
         */
        public final static Property Bu_id = new Property(8, Long.class, "bu_id", false, "BU_ID");
        public final static Property Service_limit = new Property(9, Long.class, "service_limit", false, "SERVICE_LIMIT");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0, and a null Boolean is stored
         * as NULL, which gives three distinct states.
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
        /**
         * Extra_int is an Integer: it is bound through bindLong, which widens it to long, and read
         * back with getInt.
         */
        public final static Property Extra_int = new Property(24, Integer.class, "extra_int", false, "EXTRA_INT");
        public final static Property Extra_str = new Property(25, String.class, "extra_str", false, "EXTRA_STR");
    }


    /**
     * Builds a DAO without a session; the table, properties and statements come from the
     * DaoConfig.
     */
    public AgentDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also passes the session to AbstractDao, which the base class keeps for session-scoped
     * features.
     */
    public AgentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement starts CREATE TABLE IF NOT EXISTS "agent", so
        // calling it again on an existing database is a no-op instead of an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals. AUTOINCREMENT on _id makes SQLite
        // assign a new, never-reused row id whenever _id is left NULL on insert. Only AGENT_ID and
        // AGENT_REF_ID are NOT NULL; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"agent\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AGENT_ID\" INTEGER NOT NULL ," + // 1: agent_id
                "\"AGENT_REF_ID\" TEXT NOT NULL ," + // 2: agent_ref_id
                "\"AGENT_UID\" TEXT," + // 3: agent_uid
                "\"LOGIN_NAME\" TEXT," + // 4: login_name
                "\"NICK_NAME\" TEXT," + // 5: nick_name
                "\"AVATAR\" TEXT," + // 6: avatar
                "\"SKILL_GROUPS\" TEXT," + // 7: skill_groups
                "\"BU_ID\" INTEGER," + // 8: bu_id
                "\"SERVICE_LIMIT\" INTEGER," + // 9: service_limit
                "\"IM_USER_MESSAGE_SHOW\" INTEGER," + // 10: im_user_message_show
                "\"IM_ENTER_SEND_MESSAGE\" INTEGER," + // 11: im_enter_send_message
                "\"IM_AUTO_MATCH_KNOWLEDGE_BASE\" INTEGER," + // 12: im_auto_match_knowledge_base
                "\"C2B_CLOSE_TRANSFER_MASTER_BIZ_TYPES\" TEXT," + // 13: c2b_close_transfer_master_biz_types
                "\"O2B_NOT_ALLOW_CLOSE_BIZ_TYPES\" TEXT," + // 14: o2b_not_allow_close_biz_types
                "\"DISABLE_SETTING\" INTEGER," + // 15: disable_setting
                "\"BIZ_TYPE_ALLOW_ACTIVE_WHEN_CLOSE\" TEXT," + // 16: biz_type_allow_active_when_close
                "\"SHOW_SINGLE_CHAT_TAB\" INTEGER," + // 17: show_single_chat_tab
                "\"SHOW_SYSTEM_NOTICE_TAB\" INTEGER," + // 18: show_system_notice_tab
                "\"DISABLE_COMMENT_BIZ_TYPE\" TEXT," + // 19: disable_comment_biz_type
                "\"SYSTEM_NOTIFY_BIZ_TYPES\" TEXT," + // 20: system_notify_biz_types
                "\"URL_TO_CARD_DOMAINS\" TEXT," + // 21: url_to_card_domains
                "\"DEPARTMENTS\" TEXT," + // 22: departments
                "\"OPTION_CONFIG\" TEXT," + // 23: option_config
                "\"EXTRA_INT\" INTEGER," + // 24: extra_int
                "\"EXTRA_STR\" TEXT);"); // 25: extra_str
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists false yields DROP TABLE "agent", which fails if the table is
        // missing, while true yields DROP TABLE IF EXISTS "agent".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"agent\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity to a greenDAO DatabaseStatement; the SQLiteStatement overload below has the
     * same body, so any column change must be made in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Agent entity) {
        // Statements are compiled once and reused. Without clearing, a field that is null now
        // would keep the previous entity's bound value instead of becoming NULL, because null
        // fields are simply left unbound.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so it is NULL and SQLite generates the row id on
        // insert; a set id, such as 42, is written to _id as-is.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // agent_id and agent_ref_id are bound unconditionally, which matches their NOT NULL
        // columns.
        stmt.bindLong(2, entity.getAgent_id());
        stmt.bindString(3, entity.getAgent_ref_id());

        // This pattern repeats for each optional column: read the getter once, and bind only if it
        // is non-null, so that the slot stays NULL after clearBindings.
        String agent_uid = entity.getAgent_uid();
        if (agent_uid != null) {
            stmt.bindString(4, agent_uid);
        }

        String login_name = entity.getLogin_name();
        if (login_name != null) {
            stmt.bindString(5, login_name);
        }

        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(6, nick_name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }

        String skill_groups = entity.getSkill_groups();
        if (skill_groups != null) {
            stmt.bindString(8, skill_groups);
        }

        // Parameter 9 is ordinal 8 plus one; every bind index in this method is one greater than
        // its Property ordinal.
        Long bu_id = entity.getBu_id();
        if (bu_id != null) {
            stmt.bindLong(9, bu_id);
        }

        Long service_limit = entity.getService_limit();
        if (service_limit != null) {
            stmt.bindLong(10, service_limit);
        }

        // A Boolean becomes 1L for true or 0L for false; for example, TRUE puts 1 into parameter
        // 11 (IM_USER_MESSAGE_SHOW).
        Boolean im_user_message_show = entity.getIm_user_message_show();
        if (im_user_message_show != null) {
            stmt.bindLong(11, im_user_message_show ? 1L : 0L);
        }

        Boolean im_enter_send_message = entity.getIm_enter_send_message();
        if (im_enter_send_message != null) {
            stmt.bindLong(12, im_enter_send_message ? 1L : 0L);
        }

        Boolean im_auto_match_knowledge_base = entity.getIm_auto_match_knowledge_base();
        if (im_auto_match_knowledge_base != null) {
            stmt.bindLong(13, im_auto_match_knowledge_base ? 1L : 0L);
        }

        String c2b_close_transfer_master_biz_types = entity.getC2b_close_transfer_master_biz_types();
        if (c2b_close_transfer_master_biz_types != null) {
            stmt.bindString(14, c2b_close_transfer_master_biz_types);
        }

        String o2b_not_allow_close_biz_types = entity.getO2b_not_allow_close_biz_types();
        if (o2b_not_allow_close_biz_types != null) {
            stmt.bindString(15, o2b_not_allow_close_biz_types);
        }

        // DISABLE_SETTING uses the same 1/0 encoding, and readEntity turns any non-zero value back
        // into true.
        Boolean disable_setting = entity.getDisable_setting();
        if (disable_setting != null) {
            stmt.bindLong(16, disable_setting ? 1L : 0L);
        }

        String biz_type_allow_active_when_close = entity.getBiz_type_allow_active_when_close();
        if (biz_type_allow_active_when_close != null) {
            stmt.bindString(17, biz_type_allow_active_when_close);
        }

        Boolean show_single_chat_tab = entity.getShow_single_chat_tab();
        if (show_single_chat_tab != null) {
            stmt.bindLong(18, show_single_chat_tab ? 1L : 0L);
        }

        Boolean show_system_notice_tab = entity.getShow_system_notice_tab();
        if (show_system_notice_tab != null) {
            stmt.bindLong(19, show_system_notice_tab ? 1L : 0L);
        }

        String disable_comment_biz_type = entity.getDisable_comment_biz_type();
        if (disable_comment_biz_type != null) {
            stmt.bindString(20, disable_comment_biz_type);
        }

        String system_notify_biz_types = entity.getSystem_notify_biz_types();
        if (system_notify_biz_types != null) {
            stmt.bindString(21, system_notify_biz_types);
        }

        String url_to_card_domains = entity.getUrl_to_card_domains();
        if (url_to_card_domains != null) {
            stmt.bindString(22, url_to_card_domains);
        }

        String departments = entity.getDepartments();
        if (departments != null) {
            stmt.bindString(23, departments);
        }

        String option_config = entity.getOption_config();
        if (option_config != null) {
            stmt.bindString(24, option_config);
        }

        // The Integer is unboxed and widened to long, so 7 binds as 7L into the INTEGER column
        // EXTRA_INT.
        Integer extra_int = entity.getExtra_int();
        if (extra_int != null) {
            stmt.bindLong(25, extra_int);
        }

        // Parameter 26 is the last column (ordinal 25), which closes the 1-to-26 mapping.
        String extra_str = entity.getExtra_str();
        if (extra_str != null) {
            stmt.bindString(26, extra_str);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for a raw Android SQLiteStatement, with the same
     * indexes and null rules.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Agent entity) {
        // Cleared for the same reason as in the other overload: leftover values from a reused
        // statement would otherwise end up in columns whose field is now null.
        stmt.clearBindings();

        // An unset id leaves _id NULL so the insert receives a generated row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without checks to match the NOT NULL columns AGENT_ID and AGENT_REF_ID.
        stmt.bindLong(2, entity.getAgent_id());
        stmt.bindString(3, entity.getAgent_ref_id());

        String agent_uid = entity.getAgent_uid();
        if (agent_uid != null) {
            stmt.bindString(4, agent_uid);
        }

        String login_name = entity.getLogin_name();
        if (login_name != null) {
            stmt.bindString(5, login_name);
        }

        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(6, nick_name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }

        String skill_groups = entity.getSkill_groups();
        if (skill_groups != null) {
            stmt.bindString(8, skill_groups);
        }

        Long bu_id = entity.getBu_id();
        if (bu_id != null) {
            stmt.bindLong(9, bu_id);
        }

        Long service_limit = entity.getService_limit();
        if (service_limit != null) {
            stmt.bindLong(10, service_limit);
        }

        // The same 1/0 Boolean encoding as the other overload, so rows written by either path read
        // back identically.
        Boolean im_user_message_show = entity.getIm_user_message_show();
        if (im_user_message_show != null) {
            stmt.bindLong(11, im_user_message_show ? 1L : 0L);
        }

        Boolean im_enter_send_message = entity.getIm_enter_send_message();
        if (im_enter_send_message != null) {
            stmt.bindLong(12, im_enter_send_message ? 1L : 0L);
        }

        Boolean im_auto_match_knowledge_base = entity.getIm_auto_match_knowledge_base();
        if (im_auto_match_knowledge_base != null) {
            stmt.bindLong(13, im_auto_match_knowledge_base ? 1L : 0L);
        }

        String c2b_close_transfer_master_biz_types = entity.getC2b_close_transfer_master_biz_types();
        if (c2b_close_transfer_master_biz_types != null) {
            stmt.bindString(14, c2b_close_transfer_master_biz_types);
        }

        String o2b_not_allow_close_biz_types = entity.getO2b_not_allow_close_biz_types();
        if (o2b_not_allow_close_biz_types != null) {
            stmt.bindString(15, o2b_not_allow_close_biz_types);
        }

        Boolean disable_setting = entity.getDisable_setting();
        if (disable_setting != null) {
            stmt.bindLong(16, disable_setting ? 1L : 0L);
        }

        String biz_type_allow_active_when_close = entity.getBiz_type_allow_active_when_close();
        if (biz_type_allow_active_when_close != null) {
            stmt.bindString(17, biz_type_allow_active_when_close);
        }

        Boolean show_single_chat_tab = entity.getShow_single_chat_tab();
        if (show_single_chat_tab != null) {
            stmt.bindLong(18, show_single_chat_tab ? 1L : 0L);
        }

        Boolean show_system_notice_tab = entity.getShow_system_notice_tab();
        if (show_system_notice_tab != null) {
            stmt.bindLong(19, show_system_notice_tab ? 1L : 0L);
        }

        String disable_comment_biz_type = entity.getDisable_comment_biz_type();
        if (disable_comment_biz_type != null) {
            stmt.bindString(20, disable_comment_biz_type);
        }

        String system_notify_biz_types = entity.getSystem_notify_biz_types();
        if (system_notify_biz_types != null) {
            stmt.bindString(21, system_notify_biz_types);
        }

        String url_to_card_domains = entity.getUrl_to_card_domains();
        if (url_to_card_domains != null) {
            stmt.bindString(22, url_to_card_domains);
        }

        String departments = entity.getDepartments();
        if (departments != null) {
            stmt.bindString(23, departments);
        }

        String option_config = entity.getOption_config();
        if (option_config != null) {
            stmt.bindString(24, option_config);
        }

        // The Integer is widened to long for bindLong, exactly as in the other overload.
        Integer extra_int = entity.getExtra_int();
        if (extra_int != null) {
            stmt.bindLong(25, extra_int);
        }

        // Last parameter, 26; if a column is added, its index continues from here and the CREATE
        // TABLE list and Properties must follow.
        String extra_str = entity.getExtra_str();
        if (extra_str != null) {
            stmt.bindString(26, extra_str);
        }
    }

    /**
     * The key is the first column of the entity's block, so it is read at offset + 0; a NULL _id
     * gives null rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Agent readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the ordinal order. The offset lets the entity's columns
        // start anywhere in the row, so with offset 5, agent_id is read from cursor column 6 and
        // extra_str from column 30.
        Agent entity = new Agent( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // agent_id
                cursor.getString(offset + 2), // agent_ref_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // agent_uid
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // login_name
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nick_name
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // avatar
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // skill_groups
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // bu_id
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // service_limit
                cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // im_user_message_show
                cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // im_enter_send_message
                cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // im_auto_match_knowledge_base
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // c2b_close_transfer_master_biz_types
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // o2b_not_allow_close_biz_types
                cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // disable_setting
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // biz_type_allow_active_when_close
                cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // show_single_chat_tab
                cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // show_system_notice_tab
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // disable_comment_biz_type
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // system_notify_biz_types
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // url_to_card_domains
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // departments
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // option_config
                cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // extra_int
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // extra_str
        );
        // Returns a new instance on every call; the in-place overload below is used to refresh an
        // existing object instead.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Agent entity, int offset) {
        // Overwrites every field of an existing entity from the row, including setting fields to
        // null where the column is NULL, so no stale value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAgent_id(cursor.getLong(offset + 1));
        // agent_ref_id is read without an isNull check, relying on the NOT NULL column.
        entity.setAgent_ref_id(cursor.getString(offset + 2));
        entity.setAgent_uid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLogin_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNick_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSkill_groups(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBu_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setService_limit(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        // Booleans decode as non-zero equals true: 1 gives true, 0 gives false, and a stray 2
        // would also give true; NULL stays null.
        entity.setIm_user_message_show(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setIm_enter_send_message(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setIm_auto_match_knowledge_base(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setC2b_close_transfer_master_biz_types(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setO2b_not_allow_close_biz_types(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // disable_setting follows the same three-way decoding: NULL becomes null, 0 becomes false,
        // anything else becomes true.
        entity.setDisable_setting(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setBiz_type_allow_active_when_close(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setShow_single_chat_tab(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setShow_system_notice_tab(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setDisable_comment_biz_type(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSystem_notify_biz_types(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setUrl_to_card_domains(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDepartments(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setOption_config(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // EXTRA_INT is read with getInt, the inverse of the bindLong widening in bindValues.
        entity.setExtra_int(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setExtra_str(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
    }

    /**
     * After an insert, the row id SQLite produced is stored on the entity, so later updates or
     * deletes by key find the same row; for example, an entity inserted with a null id and rowId
     * 17 ends up with id 17.
     */
    @Override
    protected final Long updateKeyAfterInsert(Agent entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity instead of throwing, and otherwise returns the id, which is
     * itself null until the entity has been inserted or given an id.
     */
    @Override
    public Long getKey(Agent entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returning true tells AbstractDao that Agent objects can be changed in place, as the in-place
     * readEntity and updateKeyAfterInsert do.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }


    /**
     * True once the entity carries an id, either after updateKeyAfterInsert, after being read from
     * a row with a non-null _id, or when one was set by hand.
     */
    @Override
    public boolean hasKey(Agent entity) {
        return entity.getId() != null;
    }
}

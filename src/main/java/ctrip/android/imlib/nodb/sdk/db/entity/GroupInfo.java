// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.db.entity.GroupInfo (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.db.entity;

/** Row of the GROUP_INFO table (greenDAO entity, written in the generator's style). */
public class GroupInfo {

    /**
     * Null until a row id is assigned; all twelve fields are boxed or String, so any of them may
     * be null.
     */
    private Long id;
    private String conversationID;
    private String groupName;
    private String groupAvatar;
    private String groupType;
    /**
     * Integer rather than int, so an unknown member count is null rather than 0; callers that
     * unbox it must check for null first.
     */
    private Integer memberCount;
    private String summary;
    private String bulletin;
    private String bulletinTitle;
    /**
     * Plain text field; like the others it is stored and returned unchanged.
     */
    private String desc;
    private String extend;
    /**
     * Kept as an Integer, not a boolean, so the field can hold any integer or null; the class
     * itself does not restrict its range.
     */
    private Integer isPush;

    /**
     * Leaves all fields null, including memberCount and isPush, whose getters then return null.
     */
    public GroupInfo() {
    }

    /**
     * Twelve arguments in field declaration order with no validation. Several adjacent parameters
     * share the String type, such as groupName, groupAvatar and groupType, so a misordered call
     * still compiles and stores values in the wrong fields.
     */
    public GroupInfo(Long id, String conversationID, String groupName, String groupAvatar, String groupType, Integer memberCount, String summary, String bulletin, String bulletinTitle, String desc, String extend, Integer isPush) {
        this.id = id;
        this.conversationID = conversationID;
        this.groupName = groupName;
        this.groupAvatar = groupAvatar;
        this.groupType = groupType;
        this.memberCount = memberCount;
        this.summary = summary;
        this.bulletin = bulletin;
        this.bulletinTitle = bulletinTitle;
        this.desc = desc;
        this.extend = extend;
        this.isPush = isPush;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConversationID() {
        return conversationID;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    /**
     * Returns the stored Integer as is; assigning it to an int when it is null throws a
     * NullPointerException.
     */
    public Integer getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getBulletin() {
        return bulletin;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public String getBulletinTitle() {
        return bulletinTitle;
    }

    public void setBulletinTitle(String bulletinTitle) {
        this.bulletinTitle = bulletinTitle;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * Returns null when unset, so unboxing it needs a null check.
     */
    public Integer getIsPush() {
        return isPush;
    }

    public void setIsPush(Integer isPush) {
        this.isPush = isPush;
    }
}

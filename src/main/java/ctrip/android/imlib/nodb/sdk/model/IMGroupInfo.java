// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.model.IMGroupInfo (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.model;


/** A group as the group manager and stores hand it out. */
public class IMGroupInfo implements java.io.Serializable {

    /**
     * A boxed Long, so it can be null when no id has been assigned. The class declares no
     * serialVersionUID, so Java derives one from the class shape; after a field change, objects
     * serialized earlier may fail to deserialize.
     */
    private Long id;
    private String groupId;
    private String groupName;
    private String portraitUri;
    private String groupType;
    /**
     * A primitive that is 0 until set; no code here ties it to any actual list of members.
     */
    private int memberCount;
    private String summary;
    private String bulletin;
    private String bulletinTitle;
    private String desc;
    /**
     * Free-form text; the class neither parses nor checks it.
     */
    private String extend;

    /**
     * Every String and the id start as null and memberCount as 0, until the setters fill them.
     */
    public IMGroupInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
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
}

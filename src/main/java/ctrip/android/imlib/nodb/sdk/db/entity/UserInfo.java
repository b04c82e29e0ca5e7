// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.db.entity.UserInfo (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.db.entity;

/** Row of the USER_INFO table (greenDAO entity, written in the generator's style). */
public class UserInfo {

    /**
     * Boxed, so a row can carry no id at all; both constructors can leave it null.
     */
    private Long id;
    private String userID;
    private String nickName;
    private String avatar;
    /**
     * Gender, age, bizType, bizID and userType are boxed Integers, so each can be null apart from
     * the others rather than defaulting to 0.
     */
    private Integer gender;
    private Integer age;
    private String home;
    private String lcoation;
    private Integer bizType;
    private Integer bizID;
    private Integer userType;
    /**
     * Kept and returned as an opaque string; nothing in this class reads or parses it.
     */
    private String extend;
    /** Contact data joined in by the stores; not a column. */
    private ContactInfo contactInfo;

    /**
     * Returns null unless setContactInfo was called, because neither constructor sets it.
     */
    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    /**
     * Only the field is set here; the stored columns above are not changed.
     */
    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    /**
     * Every field starts null, contactInfo included.
     */
    public UserInfo() {
    }

    /**
     * Takes the twelve column values in the same order as the fields above. contactInfo is not a
     * parameter, so a row built this way has none until setContactInfo is called.
     */
    public UserInfo(Long id, String userID, String nickName, String avatar, Integer gender, Integer age, String home, String lcoation, Integer bizType, Integer bizID, Integer userType, String extend) {
        this.id = id;
        this.userID = userID;
        this.nickName = nickName;
        this.avatar = avatar;
        this.gender = gender;
        this.age = age;
        this.home = home;
        this.lcoation = lcoation;
        this.bizType = bizType;
        this.bizID = bizID;
        this.userType = userType;
        this.extend = extend;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    /**
     * Reads the lcoation field under the same spelling as the constructor parameter and the
     * setter.
     */
    public String getLcoation() {
        return lcoation;
    }

    public void setLcoation(String lcoation) {
        this.lcoation = lcoation;
    }

    public Integer getBizType() {
        return bizType;
    }

    public void setBizType(Integer bizType) {
        this.bizType = bizType;
    }

    public Integer getBizID() {
        return bizID;
    }

    public void setBizID(Integer bizID) {
        this.bizID = bizID;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}

// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.db.entity.ContactInfo (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.db.entity;

/** Row of the CONTACT_INFO table (greenDAO entity, written in the generator's style). */
public class ContactInfo {

    /**
     * Boxed Long so that null can stand for a row that has no id yet; every field is a reference
     * type, so any column may be null.
     */
    private Long id;
    private String contactId;
    private String nickName;
    private String avatar;
    /**
     * Gender is held as a String here, unlike the Integer gender of UserInfo, so values cannot be
     * copied between the two without conversion.
     */
    private String gender;
    private String memoName;
    private String memoNote;

    /**
     * The empty constructor leaves every field null; such an object is then filled through the
     * setters.
     */
    public ContactInfo() {
    }

    /**
     * Arguments are taken in field declaration order, and each is stored as given without checks,
     * so passing two strings in swapped positions silently stores them in the wrong fields.
     */
    public ContactInfo(Long id, String contactId, String nickName, String avatar, String gender, String memoName, String memoNote) {
        this.id = id;
        this.contactId = contactId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.gender = gender;
        this.memoName = memoName;
        this.memoNote = memoNote;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMemoName() {
        return memoName;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    public String getMemoNote() {
        return memoNote;
    }

    public void setMemoNote(String memoNote) {
        this.memoNote = memoNote;
    }
}

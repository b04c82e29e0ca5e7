// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.model.IMCustomSysMessage (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import ctrip.android.imlib.nodb.sdk.utils.ParcelUtil;

/** Custom system message (type 1007): title, action, ext and who may see it. */
public class IMCustomSysMessage extends IMMessageContent {

    private String title;
    private String action;
    private String ext;
    /**
     * Held as a boolean, but it travels in the parcel as the integer 1 or 0.
     */
    private boolean present;
    private String see;
    private String sid;
    private String bSee;

    public IMCustomSysMessage() {
    }

    /**
     * Leaves see, sid and bSee null.
     */
    public static IMCustomSysMessage obtain(String title, String action, String ext, boolean isPresent) {
        return obtain(title, action, ext, isPresent, null, null, null);
    }

    /**
     * Leaves only bSee null.
     */
    public static IMCustomSysMessage obtain(String title, String action, String ext, boolean isPresent, String see, String sid) {
        return obtain(title, action, ext, isPresent, see, sid, null);
    }

    /**
     * Sets all seven fields directly; only present has a non-null default (false).
     */
    public static IMCustomSysMessage obtain(String title, String action, String ext, boolean isPresent, String see, String sid, String bSee) {
        IMCustomSysMessage m = new IMCustomSysMessage();
        m.title = title;
        m.action = action;
        m.ext = ext;
        m.present = isPresent;
        m.see = see;
        m.sid = sid;
        m.bSee = bSee;
        return m;
    }

    /** The text shown for the message: its title. */
    public String getContent() {
        return title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public boolean isPresent() {
        return present;
    }

    public void setPresent(boolean present) {
        this.present = present;
    }

    public String getSee() {
        return see;
    }

    public void setSee(String see) {
        this.see = see;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getbSee() {
        return bSee;
    }

    public void setBSee(String bSee) {
        this.bSee = bSee;
    }

    protected IMCustomSysMessage(Parcel in) {
        // super(in) must come first so the base class takes its share of the parcel. The fields
        // after it must be read in the same order writeToParcel writes them.
        super(in);
        title = ParcelUtil.readFromParcel(in);
        action = ParcelUtil.readFromParcel(in);
        ext = ParcelUtil.readFromParcel(in);
        // Only a stored 1 gives true: a 0, any other number, or a null that nzi turns into 0 all
        // give false. For example, a stored 2 reads back as false.
        present = nzi(ParcelUtil.readIntFromParcel(in)) == 1;
        see = ParcelUtil.readFromParcel(in);
        sid = ParcelUtil.readFromParcel(in);
        bSee = ParcelUtil.readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtil.writeToParcel(dest, title);
        ParcelUtil.writeToParcel(dest, action);
        ParcelUtil.writeToParcel(dest, ext);
        // Written as a boxed Integer, 1 for true and 0 for false, which readIntFromParcel reads
        // back in the constructor.
        ParcelUtil.writeToParcel(dest, Integer.valueOf(present ? 1 : 0));
        ParcelUtil.writeToParcel(dest, see);
        ParcelUtil.writeToParcel(dest, sid);
        ParcelUtil.writeToParcel(dest, bSee);
    }

    private static long nz(Long v) {
        return v == null ? 0 : v;
    }

    /**
     * Turns a null Integer from the parcel into 0, so unboxing cannot throw.
     */
    private static int nzi(Integer v) {
        return v == null ? 0 : v;
    }

    private static double nzd(Double v) {
        return v == null ? 0 : v;
    }

    /**
     * Android uses this to rebuild the message; it sends the parcel to the protected constructor.
     */
    public static final Parcelable.Creator<IMCustomSysMessage> CREATOR = new Parcelable.Creator<IMCustomSysMessage>() {
        @Override
        public IMCustomSysMessage createFromParcel(Parcel source) {
            return new IMCustomSysMessage(source);
        }

        @Override
        public IMCustomSysMessage[] newArray(int size) {
            return new IMCustomSysMessage[size];
        }
    };
}

/*
 * Carries four share strings (title, message, web page URL and image URL) through an Android
 * Parcel. writeToParcel writes the fields in a fixed order. The private Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Any field may be null, because
 * Parcel's writeString and readString carry null values.
 */
package com.ctrip.dorlevio.kit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DorleVioShareModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * CREATOR is the static field Android uses to rebuild instances. createFromParcel returns the
     * proxied result when PatchProxy reports the call as supported; otherwise it delegates to the
     * private constructor.
     */
    public static final Parcelable.Creator<DorleVioShareModel> CREATOR = new Parcelable.Creator<DorleVioShareModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public DorleVioShareModel createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 1225, new Class[]{Parcel.class});
            if (result.isSupported) {
                return (DorleVioShareModel) result.result;
            }
            return new DorleVioShareModel(parcel);
        }

        @Override
        public DorleVioShareModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new DorleVioShareModel[size];
        }
    };
    private String title;
    private String message;
    private String webpageUrl;
    private String imageUrl;

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getMessage() {
        return this.message;
    }

    public String getTitle() {
        return this.title;
    }

    public String getWebpageUrl() {
        return this.webpageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public DorleVioShareModel(String title, String message, String webpageUrl, String imageUrl) {
        this.title = title;
        this.message = message;
        this.webpageUrl = webpageUrl;
        this.imageUrl = imageUrl;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // When PatchProxy reports the call as supported, nothing is written here.
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 1224, new Class[]{Parcel.class, Integer.TYPE}).isSupported) {
            return;
        }
        // This order must match the reading constructor exactly. For example, swapping title and
        // message here would make the message appear as the title after unparcelling.
        parcel.writeString(this.title);
        parcel.writeString(this.message);
        parcel.writeString(this.webpageUrl);
        parcel.writeString(this.imageUrl);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; it is private, so it runs only
     * through CREATOR.
     */
    private DorleVioShareModel(Parcel parcel) {
        this.title = parcel.readString();
        this.message = parcel.readString();
        this.webpageUrl = parcel.readString();
        this.imageUrl = parcel.readString();
    }
}

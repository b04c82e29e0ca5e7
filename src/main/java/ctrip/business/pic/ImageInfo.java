/*
 * Serializable record for one picture listed by AlbumInfo, carrying its paths, display text,
 * selection state and live-photo parts; equality is decided by id alone.
 */
package ctrip.business.pic;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    public String path;
    public String thumbPath;
    public String allPath;
    public String displayName = "";
    public String nickName = "";
    public String desp = "";
    public String uri;
    public boolean isChecked = false;
    /**
     * Starts at -1, which is distinct from any index of 0 or above.
     */
    public int position = -1;
    public long dateTakenTime;
    public int rotate;//角度
    public String editPath;//编辑后的地址
    public String imageType;//照片的格式
    public int id;//id，用来判断是否是同一张
    public long modifiedTime;//修改时间
    public String createTime;//创建时间
    public boolean isLivePhoto;
    public String livePhotoImagePath;
    public String livePhotoVideoPath;

    /**
     * Two ImageInfo objects are equal whenever their ids match, whatever their paths or other
     * fields hold.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ImageInfo)) return false;
        return obj != null && (obj instanceof ImageInfo)
                && (id == ((ImageInfo) obj).id);
    }

    public static ImageInfo obtain(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 38584, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (ImageInfo) proxyResult.result;
        }
        // Only allPath is set and id stays 0, so obtain("a") equals obtain("b") under equals.
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.allPath = path;
        return imageInfo;
    }
}

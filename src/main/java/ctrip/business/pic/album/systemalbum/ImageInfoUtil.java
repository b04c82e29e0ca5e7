/*
 * Turns a picked image file into an ImagePickerImageInfo and provides file helpers for the album.
 * getImageInfo reads the image metadata, moves the file into the private temp folder under an
 * original_ name with an extension taken from its MIME type, writes a scaled_ compressed copy
 * there, and fills in sizes, paths, file name, GPS location and dates. The path builders share
 * getPrivateImageDirPath, which creates that folder on demand. Dates come from the EXIF date/time
 * tag through convertToTimestamp, with the file's last-modified time as the fallback whenever that
 * yields 0 or EXIF can't be read.
 */
package ctrip.business.pic.album.systemalbum;

import android.media.ExifInterface;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.pic.edit.imagesedit.model.Coordinate;
import ctrip.business.pic.edit.imagesedit.utils.ImageEditPicExifUtil;
import ctrip.business.pic.album.model.CoordinateInfo;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.ui.PicSelectActivity;
import ctrip.business.pic.album.utils.AIbumImageUtils;
import ctrip.business.pic.album.utils.AlbumGalleryHelper;
import ctrip.business.pic.album.utils.ImageGetMetadataUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageInfoUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    ImageInfoUtil() {
    }

    /** 转为时间，用于设置文件的创建时间和修改事件 */
    private static long convertToTimestamp(String dateTimeString) {
        // If a patch on changeQuickRedirect handles the call, its result is returned in place of
        // the body.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateTimeString}, null, changeQuickRedirect, true, 36103, new Class[]{String.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        // 0 is the shared "no date" value that getImageInfo checks to fall back to the file's
        // modification time.
        if (dateTimeString == null || dateTimeString.isEmpty()) {
            return 0;
        }
        try {
            // The pattern matches the colon-separated EXIF form yyyy:MM:dd HH:mm:ss and is read in
            // the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault());
            Date date = sdf.parse(dateTimeString);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            // Text that doesn't match the pattern also yields 0 instead of throwing.
            return 0;
        }
    }

    /**
     * Builds <private dir>/scaled_<current millis><fileEx>; a null fileEx gives a name with no
     * extension. The scaled_ and original_ prefixes keep the two files apart even when both are
     * named in the same millisecond.
     */
    static String createNewImagePath(String fileEx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileEx}, null, changeQuickRedirect, true, 36106, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getPrivateImageDirPath() + File.separator + "scaled_" + System.currentTimeMillis() + (fileEx == null ? "" : fileEx);
    }

    static String createOriginalImagePath(String fileEx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileEx}, null, changeQuickRedirect, true, 36105, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getPrivateImageDirPath() + File.separator + "original_" + System.currentTimeMillis() + (fileEx == null ? "" : fileEx);
    }

    /**
     * Returns the MD5 of the bytes as 32 lowercase hex characters, or an empty string for null,
     * empty input or a digest failure.
     */
    static String getFileMD5(byte[] originFileBytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{originFileBytes}, null, changeQuickRedirect, true, 36109, new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (originFileBytes == null || originFileBytes.length < 1) {
            return "";
        }
        try {
            byte[] secretBytes = null;
            String needMD5String = "";
            MessageDigest md = MessageDigest.getInstance("MD5");
            secretBytes = md.digest(originFileBytes);
            for (byte b : secretBytes) {
                // Masking with 0xFF turns the signed byte into 0..255, so -1 becomes "ff"; a
                // one-digit result such as 10 -> "a" is padded to "0a" to keep two characters per
                // byte.
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                needMD5String = needMD5String + hex;
            }
            return needMD5String;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Requires a non-empty originImagePath and throws otherwise; compressSize is passed through to
     * the compression step, and from is stored as the local identifier.
     */
    static ImagePickerImageInfo getImageInfo(String from, String originImagePath, boolean fromCamera, long compressSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{from, originImagePath, new Byte(fromCamera ? (byte) 1 : (byte) 0), new Long(compressSize)}, null, changeQuickRedirect, true, 36102, new Class[]{String.class, String.class, Boolean.TYPE, Long.TYPE}, ImagePickerImageInfo.class);
        if (proxyResult.isSupported) {
            return (ImagePickerImageInfo) proxyResult.result;
        }
        if (TextUtils.isEmpty(originImagePath)) {
            throw new RuntimeException("originImagePath isEmpty");
        }
        ImagePickerImageInfo imageInfo = new ImagePickerImageInfo();
        imageInfo.localIdentifier = from;
        ImageGetMetadataUtil.ImageData imageData = ImageGetMetadataUtil.getImageMetadata(originImagePath);
        String scaledSuffixName = "";

        // Original width and height come from the file before compression. Without metadata they
        // stay at their defaults and no suffix is found.
        if (imageData != null) {
            imageInfo.originalWidth = imageData.width;
            imageInfo.originalHeight = imageData.height;
            scaledSuffixName = getSuffixByMimeType(imageData.mimeType);
        }
        if (!TextUtils.isEmpty(scaledSuffixName)) {
            final String newPath = createOriginalImagePath(scaledSuffixName);
            // If the rename fails, the original path is kept, so every later step reads whichever
            // file actually exists.
            final boolean renamed = new File(originImagePath).renameTo(new File(newPath));
            if (renamed) {
                originImagePath = newPath;
            }
        }
        String newImagePath = createNewImagePath(scaledSuffixName);
        String scaleImage = AIbumImageUtils.compressImageIfFailReturnOriginImage(originImagePath, newImagePath, compressSize);
        // Width and height are re-read from the path the compression step returned, so they
        // describe the delivered image rather than the original.
        imageData = ImageGetMetadataUtil.getImageMetadata(scaleImage);
        if (imageData != null) {
            imageInfo.width = imageData.width;
            imageInfo.height = imageData.height;
        }
        imageInfo.originImagePath = originImagePath;
        imageInfo.imagePath = scaleImage;
        imageInfo.originalFileName = AlbumGalleryHelper.getFileName(originImagePath);

        imageInfo.isFromCamera = fromCamera;
        // Location, file name and dates are taken from the original file, because the compressed
        // copy is a different file.
        Coordinate coordinate = ImageEditPicExifUtil.getPhotoLocation(originImagePath);
        if (coordinate != null) {
            imageInfo.coordinate = new CoordinateInfo(
                    coordinate.latitude,
                    coordinate.longitude);
        }

        try {
            ExifInterface exif = new ExifInterface(originImagePath);
            String dateTimeString = exif.getAttribute(ExifInterface.TAG_DATETIME);
            imageInfo.creationDate = convertToTimestamp(dateTimeString);
            // A missing, empty or unparsable EXIF date gives 0 and falls back to the file's
            // last-modified time.
            if (imageInfo.creationDate == 0) {
                File file = new File(originImagePath);
                imageInfo.creationDate = file.lastModified();
            }
            // No separate modification time is read; both dates share one value.
            imageInfo.modificationDate = imageInfo.creationDate;
        } catch (Exception e) {
            e.printStackTrace();
            // If EXIF can't be read at all, both dates come from the file's last-modified time.
            imageInfo.creationDate = new File(originImagePath).lastModified();
            imageInfo.modificationDate = imageInfo.creationDate;
        }

        return imageInfo;
    }

    private static String getPrivateImageDirPath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36107, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The folder is created, parents included, when absent, so callers can build file paths
        // inside it straight away.
        String privateImageDirPath = PicSelectActivity.PICSELECT_TEMPFOLDER_PATH;
        File privateImageDir = new File(privateImageDirPath);
        if (!privateImageDir.exists()) {
            privateImageDir.mkdirs();
        }
        return privateImageDirPath;
    }

    private static String getSuffixByMimeType(String mimeType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mimeType}, null, changeQuickRedirect, true, 36104, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // "image/png" gives ".png"; a bare "image/", a non-image type such as "video/mp4", or null
        // gives null.
        if (mimeType != null && mimeType.startsWith("image/")) {
            String suffix = mimeType.replace("image/", "");
            if (!TextUtils.isEmpty(suffix)) {
                return "." + suffix;
            }
        }
        return null;
    }

    /**
     * Copies the whole stream into filePath in 1024-byte chunks, replacing any existing file. The
     * output is closed in finally even when a read or write throws, while the input stream is left
     * open for the caller to close.
     */
    static void writeToFile(InputStream inputStream, String filePath) throws IOException {
        if (PatchProxy.proxy(new Object[]{inputStream, filePath}, null, changeQuickRedirect, true, 36108, new Class[]{InputStream.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        File outputFile = new File(filePath);
        OutputStream out = new FileOutputStream(outputFile);
        try {
            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
        } finally {
            out.close();
        }
    }
}

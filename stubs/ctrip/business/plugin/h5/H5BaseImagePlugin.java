// Stand-in for the maker's plugin SDK (ctrip.business.plugin), not in the first commit: called members only.
package ctrip.business.plugin.h5;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/** The image-bridge models shared by the H5 and CRN image plugins. */
public class H5BaseImagePlugin {
    public static class ImageOptions {
        public String buChanel = "";
        public boolean isPublic = true;
        public boolean needImageBase64;
    }

    public static class ImageItem {
        public String imagePath;
        public String channelName;
        public boolean isPublic = true;
    }

    public static class Params {
        public List<ImageItem> images;
        public ImageOptions options;
    }

    public static class ImageResult {
        public boolean success;
        public String localPath;
        public String remoteUrl;
        public String uploadedFileName;
        public String imageBase64;
        public double latitude;
        public double longitude;
    }

    /** The file's bytes as Base64 (no line breaks), or "" when it cannot be read. */
    public static String imageToBase64Str(String path) {
        if (path == null) return "";
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) break;
                off += n;
            }
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }
}

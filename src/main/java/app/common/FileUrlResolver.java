package app.common;

import ctrip.foundation.util.StringUtil;

import java.io.File;

public class FileUrlResolver {

    public static String toFileUrl(String path) {
        if ((!StringUtil.emptyOrNull(path)) && path.length() >= 5) {
            // The prefix check ignores case, so https and HTTP URLs take this branch too.
            if (path.substring(0, 4).equalsIgnoreCase("http")) {
                String cachePath;
                cachePath = DestinationCache.getImageCachePath(path);
                if (new File(cachePath).exists()) {
                    cachePath = "file:///" + cachePath;
                    return cachePath;
                }
                return path;
            } else {
                String filePath = DestinationCache.getImageCachePath(path);

                if (new File(filePath).exists())
                    filePath = "file:///" + filePath;
                else
                    filePath = "file:///" + path;
                return filePath;
            }
        }
        // Null, empty or shorter-than-five input ends here.
        return "";
    }

}

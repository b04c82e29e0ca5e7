// Stands in for the maker's foundation SDK class ctrip.foundation.filestorage.CTFileStorageManager:
// the app's private storage root.
package ctrip.foundation.filestorage;

import android.content.Context;

import java.io.File;

import ctrip.foundation.FoundationContextHolder;

public class CTFileStorageManager {
    private static final CTFileStorageManager instance = new CTFileStorageManager();

    public static CTFileStorageManager getInstance() {
        return instance;
    }

    /** The app's private files directory. */
    public String getPath() {
        Context c = FoundationContextHolder.getContext();
        return c == null ? "" : c.getFilesDir().getAbsolutePath();
    }

    /** True when the path lies inside the app's private data (internal or external app dirs). */
    public boolean appPrivatePath(String path) {
        Context c = FoundationContextHolder.getContext();
        if (path == null || c == null) {
            return false;
        }
        try {
            String p = new File(path).getCanonicalPath();
            if (p.startsWith(c.getDataDir().getCanonicalPath())) {
                return true;
            }
            File ext = c.getExternalFilesDir(null);
            return ext != null && p.startsWith(ext.getParentFile().getCanonicalPath());
        } catch (Exception e) {
            return false;
        }
    }
}

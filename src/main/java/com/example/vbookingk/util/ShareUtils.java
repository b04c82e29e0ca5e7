// Stand-in for the maker's com.example.vbookingk.util.ShareUtils (not in the first commit), written by this project.
package com.example.vbookingk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import ctrip.android.http.CtripHTTPClientV2;

/**
 * Sharing several pictures to other apps (bridge callOSShare): the pictures are downloaded into
 * the external cache (mPaths, counted by mPicCount; the running downloads by id in mTags and
 * mTagHttp so they can be cancelled), then handed to the system share sheet.
 */
public class ShareUtils {

    public static final List<String> mPaths = new CopyOnWriteArrayList<String>();
    public static final AtomicInteger mPicCount = new AtomicInteger(0);
    public static final Map<String, String> mTags = Collections.synchronizedMap(new HashMap<String, String>());
    public static final Map<String, CtripHTTPClientV2> mTagHttp = Collections.synchronizedMap(new HashMap<String, CtripHTTPClientV2>());

    /** Saves bitmap as a JPEG named name in the external cache and records its path; false if that fails. */
    public static boolean writeImageToDisk(Bitmap bitmap, String name, Context context) {
        if (bitmap == null || context.getExternalCacheDir() == null) {
            return false;
        }
        File file = new File(context.getExternalCacheDir(), name);
        try {
            FileOutputStream out = new FileOutputStream(file);
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            if (ok) {
                mPaths.add(file.getAbsolutePath());
            }
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
    }

    /** Opens the system share sheet with the pictures at paths. */
    public static void systemShareMultiplePicture(Activity activity, List<String> paths) {
        ArrayList<Uri> uris = new ArrayList<Uri>();
        for (String path : paths) {
            uris.add(FileProvider.getUriForFile(activity, "ctrip.quavanix.link.fileprovider", new File(path)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}

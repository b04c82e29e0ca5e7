/*
 * Stores EditSaveImageInfo records as JSON strings keyed by their id, using
 * CTMultipleImagesEditPersistenceUtil for key-value storage and fastjson for conversion. On reads,
 * any parse failure is printed and turned into null instead of an exception. Delete removes the
 * record at once, then removes the record's two files on a background thread.
 */
package ctrip.business.pic.edit.imagesedit.persistence;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;

@ProguardKeep
public class CTMultipleImagesEditPersistenceManager {

    /**
     * Uses imageInfo.id as the key, so saving again with the same id overwrites the earlier
     * record. If serialization fails, the resulting null string is still passed to storage.
     */
    public static void save(EditSaveImageInfo imageInfo) {
        String jsonString = object2JsonString(imageInfo);
        CTMultipleImagesEditPersistenceUtil.save(imageInfo.id, jsonString);
    }

    /**
     * Yields null both when no record exists for the id and when the stored JSON cannot be parsed,
     * because any failure is turned into null by jsonString2Object.
     */
    public static EditSaveImageInfo get(String id) {
        return jsonString2Object(CTMultipleImagesEditPersistenceUtil.get(id));
    }

    public static void delete(String id) {
        // read the stored info before removing it so its files can still be deleted
        final EditSaveImageInfo imageInfo = jsonString2Object(CTMultipleImagesEditPersistenceUtil.get(id));
        CTMultipleImagesEditPersistenceUtil.delete(id);
        // The files are deleted off the calling thread after the record is already gone, so a get
        // for this id returns null even while the files may still exist. If the record was missing
        // or unparsable, no files are deleted.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (imageInfo != null) {
                    FileUtil.delFile(imageInfo.syntheticImagePath);
                    FileUtil.delFile(imageInfo.imagePath);
                }
            }
        });
    }

    /**
     * Adds one entry per stored string value. An entry that fails to parse is added as null, so
     * callers must skip nulls. The order follows the preferences map's iteration and is not
     * defined.
     */
    public static ArrayList<EditSaveImageInfo> getAll() {
        ArrayList<EditSaveImageInfo> res = new ArrayList<>();
        ArrayList<String> all = CTMultipleImagesEditPersistenceUtil.getAll();
        for (String item : all) {
            res.add(jsonString2Object(item));
        }
        return res;
    }

    /**
     * Any exception from fastjson is caught and printed and null is returned, so callers can only
     * detect bad data as a null result.
     */
    private static EditSaveImageInfo jsonString2Object(String jsonString) {
        EditSaveImageInfo object = null;
        try {
            object = JSON.parseObject(jsonString, EditSaveImageInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            String mistake = e.getMessage() + " && " + e.getClass();
        }

        return object;
    }

    private static String object2JsonString(EditSaveImageInfo info) {
        String jsonString = null;
        try {
            jsonString = JSON.toJSONString(info);
        } catch (Exception e) {
            e.printStackTrace();
            String mistake = e.getMessage() + " && " + e.getClass();
        }
        if (TextUtils.isEmpty(jsonString)){

        }

        return jsonString;
    }

}

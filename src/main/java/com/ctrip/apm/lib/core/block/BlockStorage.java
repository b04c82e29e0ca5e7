/*
 * Persists block records as JSON files with random UUID names and a .block suffix. They go in a
 * "block" cache directory, preferring external cache and falling back to app cache. Each store
 * first prunes the oldest files. restoreBlocks() gathers existing files from both locations.
 */
package com.ctrip.apm.lib.core.block;

import android.content.Context;

import com.ctrip.apm.lib.Log4Apm;
import com.ctrip.apm.lib.util.FileIOUtils;
import com.ctrip.apm.lib.util.FileUtils;
import com.ctrip.apm.lib.util.GsonUtil;
import com.ctrip.apm.lib.util.StorageUtil;

import java.io.File;
import java.io.FileFilter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BlockStorage {
    /**
     * Pruning threshold: at most this many files are kept before a new one is written, so a
     * directory can hold one more right after a store.
     */
    private static final int BLOCK_FILE_MAX_COUNT = 10;
    private static final String BLOCK_SUFFIX = ".block";

    /**
     * Returns null when neither cache directory is available, which makes storeBlock give up.
     */
    private static File ensureBlockDir(Context context) {
        File file = StorageUtil.externalCacheDirectory(context, "block");
        if (file == null) {
            file = StorageUtil.appCacheDirectory(context, "block");
        }
        return file;
    }

    private static List<File> listBlockFiles(File blockDir) {
        if (blockDir == null) {
            return null;
        }
        return Arrays.asList(blockDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().endsWith(BLOCK_SUFFIX);
            }
        }));
    }

    private static FileFilter filterBlock() {
        return new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().endsWith(BLOCK_SUFFIX);
            }
        };
    }

    /**
     * Counts only the files in the given directory, then deletes the oldest surplus. Example: 12
     * files give needRemoveCount 2, a trace with all.count 12 and remove.count 2, and removal of
     * the two least recently modified files.
     */
    private static void clearOldBlockFiles(File blockDir) {
        List<File> blockFiles = Arrays.asList(blockDir.listFiles(filterBlock()));
        int needRemoveCount = blockFiles.size() - BLOCK_FILE_MAX_COUNT;
        if (needRemoveCount > 0) {
            Map<String, Object> attr = new HashMap<>();
            attr.put("all.count", blockFiles.size());
            attr.put("remove.count", needRemoveCount);
            Log4Apm.trace("ibu.apm.block.storage.clear", attr);
        } else {
            return;
        }
        // oldest files first
        Collections.sort(blockFiles, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                return Long.compare(o1.lastModified(), o2.lastModified());
            }
        });
        // After the ascending sort by lastModified, the first needRemoveCount entries are the
        // oldest files.
        for (int i = 0; i < needRemoveCount; i++) {
            File needRemove = blockFiles.get(i);
            needRemove.delete();
        }
    }

    /**
     * The result is never null: missing directories or failed listings are skipped, leaving an
     * empty list when nothing is found. External-cache files come before app-cache files.
     */
    public static List<File> restoreBlocks(Context context) {
        List<File> blockFileList = new ArrayList<>();

        File extBlockDir = StorageUtil.externalCacheDirectory(context, "block");
        if (extBlockDir != null) {
            File[] blockFiles = extBlockDir.listFiles(filterBlock());
            if (blockFiles != null) {
                blockFileList.addAll(Arrays.asList(blockFiles));
            }
        }
        File appBlockDir = StorageUtil.appCacheDirectory(context, "block");
        if (appBlockDir != null) {
            File[] blockFiles = appBlockDir.listFiles(filterBlock());
            if (blockFiles != null) {
                blockFileList.addAll(Arrays.asList(blockFiles));
            }
        }
        return blockFileList;
    }

    /**
     * Returns the written file, or null when no directory is available, the file cannot be made
     * writable, or the write fails.
     */
    public static File storeBlock(Context context, BlockWithBaseInfo blockWithBaseInfo) {
        File blockDir = ensureBlockDir(context);
        if (blockDir == null) {
            return null;
        }
        // Pruning happens before the new file exists, so the fresh record is never among the files
        // deleted.
        clearOldBlockFiles(blockDir);
        File desBlockFile = new File(blockDir, UUID.randomUUID().toString() + BLOCK_SUFFIX);
        if (!StorageUtil.fileWritableAfterMk(desBlockFile)) {
            return null;
        }
        boolean writeSuccess = FileIOUtils.writeFileFromBytesByChannel(desBlockFile, GsonUtil.getGson().toJson(blockWithBaseInfo).getBytes(StandardCharsets.UTF_8), true);
        // A failed write removes the partial file, so restoreBlocks() does not pick up a broken
        // record.
        if (!writeSuccess) {
            FileUtils.delete(desBlockFile);
            return null;
        }
        return desBlockFile;
    }

}

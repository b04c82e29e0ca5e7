package com.ctrip.ibu.localization.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class LocalizationFileUtil {
    /**
     * Writes the stream over the file at getDatabasePath. Every exception is swallowed; a failed
     * copy deletes the partial file and the caller is not told. Closes input as well as
     * output.
     */
    public static void copyDBToFileSystem(Context ctx, InputStream input, String databaseName) {

        OutputStream output = null;
        try {
            File dbFile = ctx.getDatabasePath(databaseName);
            output = new FileOutputStream(dbFile);
            copyFile(input, output);
        } catch (Exception e) {
            if (null != output) {
                ctx.getDatabasePath(databaseName).delete();
            }


        } finally {
            try {
                if (null != input) {
                    input.close();
                }
                if (null != output) {
                    output.close();
                }
            } catch (Exception ext) {

            }
        }
    }

    public static void copyFile(InputStream input, OutputStream output) throws Exception {
        byte[] buffer = new byte[1024];
        int read;
        // read returns -1 at end of stream. The loop also stops on a 0-byte read.
        while ((read = input.read(buffer)) > 0) {
            output.write(buffer, 0, read);
        }
        output.flush();
    }

}

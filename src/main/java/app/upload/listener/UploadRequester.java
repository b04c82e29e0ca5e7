/*
 * Starts an upload for a tag, group id and type, with an error-sending flag.
 */
package app.upload.listener;

import android.content.Context;

public interface UploadRequester {
    void startUpload(Context context, String tag, String groupId, String type, boolean sendError);
}

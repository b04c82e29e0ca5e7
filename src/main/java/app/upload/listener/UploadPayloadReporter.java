/*
 * Reports an upload event with its JSON items, URL, outcome and tag.
 */
package app.upload.listener;

import android.content.Context;

import org.json.JSONArray;

public interface UploadPayloadReporter {
    void report(Context context, Object event, JSONArray items, String url, boolean success, String eventTag);
}

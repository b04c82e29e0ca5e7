// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.callback.IMUploadAndSendMessageCallBack (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.callback;

import ctrip.android.imlib.nodb.sdk.support.CtripFileUploader;

/** Send callback that is also told when the message's file has been uploaded. */
public interface IMUploadAndSendMessageCallBack extends ctrip.android.imlib.sdk.callback.IMSendMessageCallBack {

    void onUploaded(CtripFileUploader.UploadResultInfo uploadResultInfo);
}

// Stand-in for the maker's ctrip.android.imlib.sdk.support.IMAudioDownloader (not in the first commit), written by this project.
package ctrip.android.imlib.sdk.support;

import ctrip.android.imlib.nodb.sdk.model.IMAudioMessage;
import ctrip.android.imlib.nodb.sdk.support.CtripFileDownload;
import ctrip.android.imlib.nodb.sdk.utils.IMMessageVariants;
import ctrip.android.imlib.sdk.model.IMMessage;

/** Downloads the file of an audio message ahead of playing, as CtripFileDownload does. */
public class IMAudioDownloader {
    public static void preLoadAudioFile(IMMessage message, boolean needRetry, IMAudioMessage audioMessage) {
        CtripFileDownload.preLoadAudioFile(IMMessageVariants.toNodb(message), needRetry, audioMessage);
    }
}

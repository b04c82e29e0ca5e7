/*
 * Downloads a list of image sources to local files, then turns each into a share-ready copy and
 * reports the final paths through an ImageListCallback. prepareImages calls downloadImages, which
 * wraps each source in an ImageTask and starts one disk-cache fetch per task. Each listener marks
 * its task done, and a listener that finds every task done passes on the collected local paths.
 * prepareImages then runs ShareImageFiles.getShareImage for each path on a background thread and
 * delivers the non-null results on the UI thread. Null or empty input produces onResult(null).
 */
package share.image;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.share.CTShare;
import ctrip.business.share.util.CTShareConfig;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShareImagePreparer {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Per-source state shared between downloadImages and its listeners. path is what gets fetched,
     * url becomes the downloaded file's absolute path or null on failure, and done marks that a
     * listener has answered.
     */
    public static class ImageTask {
        private boolean done;
        private final String path;
        private String url;

        public ImageTask(String path, String url, boolean done) {
            this.path = path;
            this.url = url;
            this.done = done;
        }
    }

    private static boolean allDone(List<ImageTask> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 41150, new Class[]{List.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // An empty list counts as all done; downloadImages never passes one because it returns
        // early on empty input.
        Iterator<ImageTask> it = list.iterator();
        while (it.hasNext()) {
            if (!it.next().done) {
                return false;
            }
        }
        return true;
    }

    private static void downloadImages(List<String> list, final ImageListCallback imageListCallback) {
        if (PatchProxy.proxy(new Object[]{list, imageListCallback}, null, changeQuickRedirect, true, 41149, new Class[]{List.class, ImageListCallback.class}).isSupported) {
            return;
        }
        // With no sources the callback gets null directly and no fetch starts; a null callback
        // here is simply ignored.
        if (list == null || list.isEmpty()) {
            if (imageListCallback != null) {
                imageListCallback.onResult(null);
                return;
            }
            return;
        }
        // All tasks are created before any fetch starts. A listener that answers during the second
        // loop therefore still sees the full list in allDone and cannot report with only some
        // tasks present.
        ArrayList<ImageTask> arrayList = new ArrayList<>();
        for (String path : list) {
            arrayList.add(new ImageTask(path, null, false));
        }
        for (final ImageTask imageTask : arrayList) {
            CTShareConfig.getInstance().getShareConfigSource().fetchToDiskCache(imageTask.path, new CTShareConfig.ImageDownloadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // ctrip.business.share.util.CTShareConfig.ImageDownloadListener
                public void onFail(Throwable th) {
                    if (PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 41156, new Class[]{Throwable.class}).isSupported) {
                        return;
                    }
                    // A failed download still counts as done so the batch can finish; its null url
                    // keeps it out of the collected list.
                    imageTask.done = true;
                    imageTask.url = null;
                    if (ShareImagePreparer.allDone(arrayList) && imageListCallback != null) {
                        imageListCallback.onResult(ShareImagePreparer.collectPaths(arrayList));
                    }
                }

                @Override // ctrip.business.share.util.CTShareConfig.ImageDownloadListener
                public void onSuccess(File file) {
                    if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 41155, new Class[]{File.class}).isSupported) {
                        return;
                    }
                    imageTask.done = true;
                    imageTask.url = file.getAbsolutePath();
                    // Example: with three sources where the second fails, the last listener to
                    // answer sees all done and reports two paths. They come in input order,
                    // because collectPaths walks the task list rather than the order of
                    // completion.
                    if (ShareImagePreparer.allDone(arrayList) && imageListCallback != null) {
                        imageListCallback.onResult(ShareImagePreparer.collectPaths(arrayList));
                    }
                }
            });
        }
    }

    private static List<String> collectPaths(List<ImageTask> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 41151, new Class[]{List.class});
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList arrayList = new ArrayList();
        for (ImageTask imageTask : list) {
            // Failed tasks are skipped; if every download failed, the result is an empty list, not
            // null.
            if (!TextUtils.isEmpty(imageTask.url)) {
                arrayList.add(imageTask.url);
            }
        }
        return arrayList;
    }

    public static void prepareImages(List<String> list, final CTShare.CTShareType cTShareType, final ImageListCallback imageListCallback) {
        if (PatchProxy.proxy(new Object[]{list, cTShareType, imageListCallback}, null, changeQuickRedirect, true, 41148, new Class[]{List.class, CTShare.CTShareType.class, ImageListCallback.class}).isSupported) {
            return;
        }
        downloadImages(list, new ImageListCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // share.image.ImageListCallback
            public void onResult(final List<String> list2) {
                if (PatchProxy.proxy(new Object[]{list2}, this, changeQuickRedirect, false, 41152, new Class[]{List.class}).isSupported) {
                    return;
                }
                // An empty list from collectPaths is not null, so an all-failed batch still goes
                // through the background step and ends in onResult with an empty list.
                if (list2 != null) {
                    ThreadUtils.runOnBackgroundThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // java.lang.Runnable
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41153, new Class[0]).isSupported) {
                                return;
                            }
                            // The file work in getShareImage runs here on the background thread.
                            // Null results from failed copies or conversions are dropped, so the
                            // list may be shorter than list2.
                            final ArrayList arrayList = new ArrayList();
                            for (String imagePath : list2) {
                                String shareImage = ShareImageFiles.getShareImage(cTShareType, imagePath);
                                if (shareImage != null) {
                                    arrayList.add(shareImage);
                                }
                            }
                            // On this path the final callback is posted to the UI thread, while
                            // the onResult(null) below runs on whichever thread invoked this
                            // listener.
                            ThreadUtils.runOnUiThread(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override // java.lang.Runnable
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41154, new Class[0]).isSupported) {
                                        return;
                                    }
                                    if (imageListCallback != null) {
                                        imageListCallback.onResult(arrayList);
                                    }
                                }
                            });
                        }
                    });
                    return;
                }
                if (imageListCallback != null) {
                    imageListCallback.onResult(null);
                }
            }
        });
    }
}

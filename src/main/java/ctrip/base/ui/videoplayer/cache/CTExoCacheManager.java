/*
 * Owns one process-wide disk cache for video streaming, built on the media library's SimpleCache
 * in the directory the storage provider names and bounded by a least-recently-used size limit.
 * getCacheDataSourceFactory layers that cache over a default source factory, which wraps one
 * lazily built HTTP factory whose listener reports how long m3u8 requests take to begin
 * transferring. The cache is created on first use under mCacheLock. release and clearAllCache drop
 * it, and the next getCache or query call builds a new one. The size limit and flags come from
 * remote config, read once when the singleton is constructed.
 */
package ctrip.base.ui.videoplayer.cache;

import android.content.Context;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.ContentMetadata;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.base.ui.videoplayer.externalapi.VideoPlayerLogApiProvider;
import ctrip.base.ui.videoplayer.externalapi.VideoPlayerStorageApiProvider;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.CTLogUtil;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class CTExoCacheManager {
    /**
     * In every method here, when PatchProxy reports a supported result, that result replaces the
     * method body and is returned as is.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CTExoCacheManager";
    public static volatile boolean enableM3u8Cache = true;
    /**
     * Matches the constructor's config default: 300 x 1024 x 1024 = 314572800 bytes.
     */
    public static volatile long m3u8DiskCacheLength = 314572800;
    /**
     * Matches the constructor's default of about 0.6 MB: 0.6000000238418579 x 1048576 truncates to
     * 629145.
     */
    public static volatile long m3u8PreloadSize = 629145;
    private static volatile CTExoCacheManager sInstance;
    private SimpleCache mCache;
    /**
     * Guards mCache so that creating, releasing and clearing the cache cannot interleave.
     */
    private final Object mCacheLock = new Object();
    private final Context mContext;
    private HttpDataSource.Factory mHttpDataSourceFactory;
    private final String mUserAgent;

    /**
     * Deletes depth-first so each directory is emptied before its own delete. If the listing is
     * null, the delete is still tried, and a failed delete is silently ignored.
     */
    private void deleteDirectory(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 34565, new Class[]{File.class}).isSupported || file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] fileArrListFiles = file.listFiles();
            if (fileArrListFiles != null) {
                for (File file2 : fileArrListFiles) {
                    deleteDirectory(file2);
                }
            }
        }
        file.delete();
    }

    public static CTExoCacheManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34552, new Class[0]);
        if (proxy.isSupported) {
            return (CTExoCacheManager) proxy.result;
        }
        // Double-checked locking on the volatile sInstance makes construction happen once. The
        // context comes from FoundationContextHolder, so it must already be set at the first call.
        if (sInstance == null) {
            synchronized (CTExoCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new CTExoCacheManager(FoundationContextHolder.getApplication());
                }
            }
        }
        return sInstance;
    }

    private CTExoCacheManager(Context context) {
        this.mContext = context.getApplicationContext();
        this.mUserAgent = Util.getUserAgent(this.mContext, this.mContext.getApplicationInfo().name);
        // Only the platform category is read, and only when both the model and its JSON exist;
        // otherwise the static defaults stay. Sizes arrive in megabytes and are converted to
        // bytes, so m3u8DiskCacheLength 500 gives 524288000. m3u8Disable true turns
        // enableM3u8Cache off.
        CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModelByCategory = CtripMobileConfigManager.getMobileConfigModelByCategory("platform");
        if (mobileConfigModelByCategory != null) {
            JSONObject jSONObjectConfigJSON = mobileConfigModelByCategory.configJSON();
            if (jSONObjectConfigJSON != null) {
                enableM3u8Cache = !jSONObjectConfigJSON.optBoolean("m3u8Disable", false);
                m3u8PreloadSize = (long) (jSONObjectConfigJSON.optDouble("m3u8PreloadSize", 0.6000000238418579d) * 1024.0d * 1024.0d);
                m3u8DiskCacheLength = (long) (jSONObjectConfigJSON.optDouble("m3u8DiskCacheLength", 300.0d) * 1024.0d * 1024.0d);
            }
        }
        CTLogUtil.logInfo(TAG, "CTExoCacheManager: enableM3u8Cache=" + enableM3u8Cache + " m3u8PreloadSize=" + m3u8PreloadSize + " m3u8DiskCacheLength=" + m3u8DiskCacheLength);
    }

    public com.google.android.exoplayer2.upstream.cache.Cache getCache() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34553, new Class[0]);
        if (proxy.isSupported) {
            return (com.google.android.exoplayer2.upstream.cache.Cache) proxy.result;
        }
        SimpleCache cache;
        // Creating the cache inside the lock keeps two threads from building two SimpleCache
        // instances on one directory. Returning the local copy means a concurrent release that
        // nulls the field does not affect this caller.
        synchronized (this.mCacheLock) {
            if (this.mCache == null) {
                this.mCache = createCache();
            }
            cache = this.mCache;
        }
        return cache;
    }

    public DataSource.Factory getDataSourceFactory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34557, new Class[0]);
        // Builds a new factory on each call, but all of them share the single HTTP factory below,
        // so its listener sees every network request.
        return proxy.isSupported ? (DataSource.Factory) proxy.result : new DefaultDataSourceFactory(this.mContext, getHttpDataSourceFactory());
    }

    public HttpDataSource.Factory getHttpDataSourceFactory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34558, new Class[0]);
        if (proxy.isSupported) {
            return (HttpDataSource.Factory) proxy.result;
        }
        if (this.mHttpDataSourceFactory == null) {
            // Logs the time from an m3u8 request's initialization to the start of its transfer
            this.mHttpDataSourceFactory = new DefaultHttpDataSourceFactory(this.mUserAgent, new TransferListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // These two fields are shared by every request through this factory, so only the
                // most recently initialized m3u8 request is tracked.
                String successUrl = "";
                long currentTimeMillis = System.currentTimeMillis();

                @Override
                public void onTransferInitializing(DataSource dataSource, DataSpec dataSpec, boolean z) {
                    if (PatchProxy.proxy(new Object[]{dataSource, dataSpec, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34568, new Class[]{DataSource.class, DataSpec.class, Boolean.TYPE}).isSupported) {
                        return;
                    }
                    // Only network transfers (z true) whose URI contains m3u8 restart the timer;
                    // other requests leave it untouched.
                    if (z && dataSpec != null && dataSpec.uri.toString().contains("m3u8")) {
                        this.successUrl = dataSpec.uri.toString();
                        this.currentTimeMillis = System.currentTimeMillis();
                    }
                }

                @Override
                public void onTransferStart(DataSource dataSource, DataSpec dataSpec, boolean z) {
                    if (PatchProxy.proxy(new Object[]{dataSource, dataSpec, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34569, new Class[]{DataSource.class, DataSpec.class, Boolean.TYPE}).isSupported) {
                        return;
                    }
                    // Logs elapsed seconds when a network transfer starts for the tracked URI:
                    // initialized at 1000 ms and started at 1350 ms logs 0.35. A later start for
                    // the same URI logs again, measured from the same initialization.
                    if (dataSpec != null && dataSpec.uri.toString().equals(this.successUrl) && z) {
                        HashMap map = new HashMap();
                        map.put("url", dataSpec.uri.toString());
                        VideoPlayerLogApiProvider.logMetric("o_bbz_video_server_first_package", (System.currentTimeMillis() - this.currentTimeMillis) / 1000.0d, map);
                    }
                }

                @Override
                public void onBytesTransferred(DataSource dataSource, DataSpec dataSpec, boolean z, int i) {
                }

                @Override
                public void onTransferEnd(DataSource dataSource, DataSpec dataSpec, boolean z) {
                }
            }, 8000, 8000, true);
        }
        return this.mHttpDataSourceFactory;
    }

    private SimpleCache createCache() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34554, new Class[0]);
        if (proxy.isSupported) {
            return (SimpleCache) proxy.result;
        }
        File cacheDirectory = getCacheDirectory();
        // Missing directories are created before SimpleCache opens the folder.
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }
        CTLogUtil.logInfo(TAG, "createCache: " + m3u8DiskCacheLength);
        try {
            // The evictor limit is read when the cache is created, so the value set in the
            // constructor applies to every cache built afterwards.
            return new SimpleCache(cacheDirectory, new LeastRecentlyUsedCacheEvictor(m3u8DiskCacheLength), new ExoDatabaseProvider(this.mContext));
        } catch (Exception e) {
            LogUtil.e(TAG, "Failed to create SimpleCache", e);
            deleteDirectory(cacheDirectory);
            cacheDirectory.mkdirs();
            return new SimpleCache(cacheDirectory, new LeastRecentlyUsedCacheEvictor(m3u8DiskCacheLength), new ExoDatabaseProvider(this.mContext));
        }
    }

    private File getCacheDirectory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34555, new Class[0]);
        return proxy.isSupported ? (File) proxy.result : new File(VideoPlayerStorageApiProvider.getVideoCacheDirPath());
    }

    public DataSource.Factory getCacheDataSourceFactory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34556, new Class[0]);
        // Calling this builds the shared cache if none exists yet.
        return proxy.isSupported ? (DataSource.Factory) proxy.result : new CacheDataSourceFactory(getCache(), getDataSourceFactory(), 2);
    }

    public long getCachedBytes(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 34560, new Class[]{String.class});
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        com.google.android.exoplayer2.upstream.cache.Cache cache = getCache();
        if (cache == null) {
            return 0L;
        }
        // Counts the key's cached bytes across its whole range, from 0 to Long.MAX_VALUE.
        return cache.getCachedBytes(str, 0L, Long.MAX_VALUE);
    }

    public boolean isCached(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 34559, new Class[]{String.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        com.google.android.exoplayer2.upstream.cache.Cache cache = getCache();
        // True when at least one span is cached for the key, even if it covers only part of the
        // content.
        return (cache == null || cache.getCachedSpans(str) == null || cache.getCachedSpans(str).isEmpty()) ? false : true;
    }

    public void removeCache(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 34562, new Class[]{String.class}).isSupported) {
            return;
        }
        // Failures are logged, not thrown, so callers cannot tell whether the entry was removed.
        try {
            com.google.android.exoplayer2.upstream.cache.Cache cache = getCache();
            if (cache != null) {
                cache.removeResource(str);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "Failed to remove cache for url: " + str, e);
        }
    }

    public void clearAllCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34563, new Class[0]).isSupported) {
            return;
        }
        // Releasing before deleting leaves no open cache on the directory, and the next getCache
        // recreates both. If release throws, the field stays set and the directory is not deleted;
        // the error is only logged.
        synchronized (this.mCacheLock) {
            try {
                if (this.mCache != null) {
                    this.mCache.release();
                    this.mCache = null;
                }
                deleteDirectory(getCacheDirectory());
                LogUtil.d(TAG, "All cache cleared");
            } catch (Exception e) {
                LogUtil.e(TAG, "Failed to clear all cache", e);
            }
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34564, new Class[0]).isSupported) {
            return;
        }
        synchronized (this.mCacheLock) {
            if (this.mCache != null) {
                try {
                    this.mCache.release();
                } catch (Exception e) {
                    LogUtil.e(TAG, "Failed to release cache", e);
                }
                // The field is cleared even when release throws, so the next getCache builds a new
                // instance.
                this.mCache = null;
            }
        }
    }

    public long getContentLength(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 34561, new Class[]{String.class});
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        com.google.android.exoplayer2.upstream.cache.Cache cache = getCache();
        if (cache == null) {
            return -1L;
        }
        ContentMetadata contentMetadata = cache.getContentMetadata(str);
        if (contentMetadata != null) {
            // exo_len holds the content length the cache recorded; -1 means unknown, including
            // when nothing was recorded for the key.
            return contentMetadata.get("exo_len", -1L);
        }
        return -1L;
    }

    public long getCurrentCacheSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34567, new Class[0]);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        com.google.android.exoplayer2.upstream.cache.Cache cache = getCache();
        if (cache != null) {
            // Total bytes currently held across all keys; calling this builds the cache if needed.
            return cache.getCacheSpace();
        }
        return 0L;
    }

    public String getCacheDirectoryPath() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34566, new Class[0]);
        // Resolves the same provider path that createCache uses, so it names the directory the
        // cache lives in.
        return proxy.isSupported ? (String) proxy.result : getCacheDirectory().getAbsolutePath();
    }
}

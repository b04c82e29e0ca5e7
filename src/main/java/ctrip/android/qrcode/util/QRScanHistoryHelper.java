/*
 * Keeps a list of scanned QR codes in a serialized file on external storage, reached through a
 * lazily created singleton. Logged-in users each get their own file; everyone else shares one.
 * Every read or change goes through getCachePath and Utils: the whole ScanHistory is deserialized,
 * edited in memory and written back whole, so no in-memory copy is kept between calls. The class
 * also serves as the H5 container's title listener, copying a loaded page's title into the
 * matching history entries.
 */
package ctrip.android.qrcode.util;

import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 使用文件作为缓存
 */
public class QRScanHistoryHelper implements H5Fragment.H5ContainerTitleInterface {
    private static final String TAG = QRScanHistoryHelper.class.getName();

    private static final int SCAN_HISTORY_LIMIT = 25;

    public static ChangeQuickRedirect changeQuickRedirect;

    private static QRScanHistoryHelper instance;

    private QRScanHistoryHelper() {

    }

    public static synchronized QRScanHistoryHelper getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21735, new Class[0]);
        if (proxyResult.isSupported) {
            return (QRScanHistoryHelper) proxyResult.result;
        }
        if (instance == null) {
            instance = new QRScanHistoryHelper();
        }

        return instance;
    }

    /**
     * If the file cannot be read, getQRScanHistory returns null and nothing is written, so the
     * file is left as is.
     */
    public void clearQRScanInfo() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21742, new Class[0]).isSupported) {
            return;
        }
        ScanHistory history = getQRScanHistory();
        if (history != null) {
            history.list.clear();
            Utils.serialize(history, getCachePath());
        }
    }

    @Override
    public void finishedReadPageTitle(String url, String tile) {
        if (PatchProxy.proxy(new Object[]{url, tile}, this, changeQuickRedirect, false, 21736, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        LogUtil.d(TAG, "finishedReadPageTitle--->pageUrl:" + url + "--->webpageTitle:" + tile);
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(tile)) {
            setUrlTitle(url, tile);
        }

        H5Fragment.setH5ContainerTitleInterface(null);
    }

    /**
     * Returns null whenever Utils.deserialize fails, including for a freshly created empty file,
     * because reading its stream header hits end of file. IOException comes only from
     * getCachePath, for example when external storage is not mounted.
     */
    public ScanHistory getQRScanHistory() throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21738, new Class[0]);
        if (proxyResult.isSupported) {
            return (ScanHistory) proxyResult.result;
        }
        ScanHistory result = (ScanHistory) Utils.deserialize(getCachePath());

        return result;
    }

    /**
     * Matching uses ScanInfo.equals, so an entry is removed by id, and an info with a null id
     * matches nothing. The file is rewritten only when an entry was actually removed.
     */
    public void removeQRScanInfo(ScanInfo info) throws IOException {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 21740, new Class[]{ScanInfo.class}).isSupported) {
            return;
        }
        ScanHistory history = getQRScanHistory();
        if (history != null) {
            boolean removeResult = history.list.remove(info);
            if (removeResult) {
                Utils.serialize(history, getCachePath());
            }
        }
    }

    public void saveQRScanInfo(ScanInfo info) throws IOException {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 21739, new Class[]{ScanInfo.class}).isSupported) {
            return;
        }
        // A null history, as from an empty or unreadable file, is replaced by a new empty one, so
        // the first save creates the list.
        ScanHistory history = getQRScanHistory();
        if (history == null) {
            history = new ScanHistory();
        }
        List<ScanInfo> cacheList = history.list;
        // Index 0 holds the newest scan. No check is made for an existing entry with the same id,
        // so repeated saves add repeated entries.
        cacheList.add(0, info);
        // 仅保留 SCAN_HISTORY_LIMIT 条数据
        for (int i = SCAN_HISTORY_LIMIT; i < cacheList.size(); i++) {
            cacheList.remove(i);
        }
        Utils.serialize(history, getCachePath());
    }

    public void setUrlTitle(String url, String tile) {
        if (PatchProxy.proxy(new Object[]{url, tile}, this, changeQuickRedirect, false, 21737, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        try {
            // 更新所有扫码后 h5 中正常加载的ScanInfo的title
            ScanHistory history = getQRScanHistory();
            if (history == null) {
                return;
            }
            boolean flag = false;
            Iterator<ScanInfo> iterator = history.list.iterator();
            while (iterator.hasNext()) {
                ScanInfo info = iterator.next();
                // An entry matches when the page url starts with its stored qrCode. For example,
                // qrCode "abc" matches url "abc/def?x=1", so a page that appends a path or query
                // still counts.
                if (!url.startsWith(info.qrCode)) {
                    continue;
                }

                if (!tile.equals(info.tile)) {
                    info.tile = tile;
                    flag = true;
                }
            }

            // The file is rewritten only if at least one title changed. An IOException from
            // locating or reading the file is dropped without notice.
            if (flag) {
                Utils.serialize(history, getCachePath());
            }
        } catch (IOException e) {
        }
    }

    public void removeQRScanInfo(List<ScanInfo> list) throws IOException {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 21741, new Class[]{List.class}).isSupported) {
            return;
        }
        ScanHistory history = getQRScanHistory();
        boolean delSuccess = false;
        if (history != null) {
            // removeAll also compares by ScanInfo.equals, that is by id; nothing is written when
            // no entry matched.
            delSuccess = history.list.removeAll(list);
        }

        if (delSuccess) {
            Utils.serialize(history, getCachePath());
        }
    }

    /**
     * Fails with IOException unless the external storage state is "mounted". It creates the
     * directory and an empty file when they are absent, so a returned path names an existing file.
     * A logged-in member with userID "u1" gets Ctrip/QRHis/u1.serl under the external dir, and
     * everyone else gets QRHis.serl, so switching users switches history files.
     */
    private String getCachePath() throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21743, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String stage = Environment.getExternalStorageState();
        if (!"mounted".equals(stage)) {
            throw new IOException();
        }
        String scanHistoryDirPath = FileUtil.getExternalDirPath() + "/Ctrip/QRHis";
        File scanHistoryDir = new File(scanHistoryDirPath);
        if (!scanHistoryDir.exists()) {
            scanHistoryDir.mkdirs();
        }
        String scanHistoryFilePath = scanHistoryDirPath + "/QRHis.serl";
        if (CtripLoginManager.isMemberLogin()) {
            LoginUserInfoViewModel userInfoViewModel = CtripLoginManager.getUserModel();
            if (userInfoViewModel != null && !TextUtils.isEmpty(userInfoViewModel.userID)) {
                scanHistoryFilePath = scanHistoryDirPath + "/" + userInfoViewModel.userID + ".serl";
            }
        }
        File scanHistoryFile = new File(scanHistoryFilePath);
        if (!scanHistoryFile.exists()) {
            scanHistoryFile.createNewFile();
        }
        return scanHistoryFile.getAbsolutePath();
    }


    public static class ScanHistory implements Serializable {
        /**
         * Changing this stops files already saved from being read. Utils.deserialize then deletes
         * such a file on InvalidClassException, and the history starts empty.
         */
        private static final long serialVersionUID = 4322907389532855141L;
        /**
         * 不为null，默认初始一个大小
         */
        public List<ScanInfo> list = new ArrayList<>(40);
    }


    public static class ScanInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 1973710693900817773L;

        public long datetime;
        private String des;
        public int type;
        public String id;
        public String qrCode;
        public String tile;

        /**
         * Equality rests on id alone. An entry with a null id equals nothing, not even itself.
         */
        @Override
        public boolean equals(Object o) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 21744, new Class[]{Object.class});
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            if (o == null || !(o instanceof ScanInfo)) {
                return false;
            }
            if (this.id == null) {
                return false;
            }
            return this.id.equals(((ScanInfo) o).id);
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21745, new Class[0]);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return "id:" + id + "--->qrCode:" + qrCode;
        }
    }

}

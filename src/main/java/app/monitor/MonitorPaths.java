/*
 * Fixed APM file locations under an apm folder in the storage manager's path, worked out once when
 * the class loads, with logcat and trace files in apm/anr.
 */
package app.monitor;

import ctrip.foundation.filestorage.CTFileStorageManager;

public final class MonitorPaths {

    public final static String rootDir = CTFileStorageManager.getInstance()
            .getPath() + "/apm";
    public final static String anrDir = rootDir + "/anr";
    public final static String anrLogZip = rootDir + "/anr_log.zip";
    /**
     * logcat日志
     */
    public final static String logcatFile = anrDir + "/logcat.txt";
    /**
     * anr trace文件
     */
    public final static String traceFile = anrDir + "/trace.txt";

}

// Stand-in for KOOM's hprof uploader callback (com.kwai.koom.javaoom.monitor; the Central artifact's names do not match).
package com.kwai.koom.javaoom.monitor;

import java.io.File;

public interface OOMHprofUploader {
    enum HprofType { ORIGIN, STRIPPED }

    void upload(File file, HprofType type);
}

/*
 * Describes one thread: its id, subject, three link strings and a map of extra string properties,
 * with a toString that prints all six fields.
 */
package com.ctrip.dorlevio.lib.model;

import java.util.Map;

public class ThreadInfo {

    /**
     * Null until set; the setter keeps the given map reference, so entries the caller changes
     * later show through getExtPropertys.
     */
    private Map<String, String> extPropertys;
    /**
     * The three link fields are independent strings and nothing here requires any of them to be
     * set.
     */
    private String h5Link;
    private String hybridLink;
    private String nativeLink;
    private String subject;
    private String threadId;

    public Map<String, String> getExtPropertys() {
        return extPropertys;
    }

    public String getH5Link() {
        return h5Link;
    }

    public String getHybridLink() {
        return hybridLink;
    }

    public String getNativeLink() {
        return nativeLink;
    }

    public String getSubject() {
        return subject;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setExtPropertys(Map<String, String> extPropertys) {
        this.extPropertys = extPropertys;
    }

    public void setH5Link(String h5Link) {
        this.h5Link = h5Link;
    }

    public void setHybridLink(String hybridLink) {
        this.hybridLink = hybridLink;
    }

    public void setNativeLink(String nativeLink) {
        this.nativeLink = nativeLink;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    /**
     * Prints threadId first and the map last, relying on the map's own toString for its entries; a
     * null map prints as null.
     */
    @Override
    public String toString() {
        return "ThreadInfo{" +
                "threadId='" + threadId + '\'' +
                ", subject='" + subject + '\'' +
                ", nativeLink='" + nativeLink + '\'' +
                ", h5Link='" + h5Link + '\'' +
                ", hybridLink='" + hybridLink + '\'' +
                ", extPropertys=" + extPropertys +
                '}';
    }
}

/*
 * Holds the title, subtitle and auto-dismiss delay for one notify view; showPerms shows nothing if
 * title or subtitle is empty, and durationMs (5000 unless set) becomes the manager's dismiss
 * delay.
 */
package com.lantalio.faceverify.permission.notify;

public class NotifyConfig {
    private String title;
    private String subTitle;
    private int durationMs = 5000;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getDurationMs() {
        return durationMs;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setDurationMs(int durationMs) {
        this.durationMs = durationMs;
    }
}

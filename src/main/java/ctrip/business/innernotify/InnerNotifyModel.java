/*
 * Holds one in-app notification: its category, title, body, target link or intent, and a strength
 * flag defaulting to false.
 */
package ctrip.business.innernotify;

import android.content.Intent;

import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class InnerNotifyModel {
    public InnerNotifyType titleType;
    public String title;
    public String body;
    public String url;
    public Intent intent;
    public boolean isStrong = false;
    public String __xyz__ = "";

}

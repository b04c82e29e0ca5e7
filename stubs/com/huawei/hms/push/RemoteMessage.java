// Stand-in for Huawei HMS's RemoteMessage (HMS push SDK, not served): a parcelable message with an
// optional notification part (title, body) and a data string.
package com.huawei.hms.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only a data string and a title-and-body notification, far fewer fields than HMS's message;
 * its parcel holds the data, a presence flag, then title and body.
 */
public class RemoteMessage implements Parcelable {
    public static class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }

    private final String data;
    private final Notification notification;

    public RemoteMessage(String data, Notification notification) {
        this.data = data;
        this.notification = notification;
    }

    public String getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
        dest.writeInt(notification != null ? 1 : 0);
        if (notification != null) {
            dest.writeString(notification.title);
            dest.writeString(notification.body);
        }
    }

    public static final Creator<RemoteMessage> CREATOR = new Creator<RemoteMessage>() {
        @Override
        public RemoteMessage createFromParcel(Parcel in) {
            String data = in.readString();
            Notification n = in.readInt() == 1 ? new Notification(in.readString(), in.readString()) : null;
            return new RemoteMessage(data, n);
        }

        @Override
        public RemoteMessage[] newArray(int size) {
            return new RemoteMessage[size];
        }
    };
}

// Stand-in for Firebase Cloud Messaging's RemoteMessage (FCM push service): a parcelable message with
// an optional notification part (title, body) and a data map.
package com.google.firebase.messaging;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike Firebase's message, which is built from a Bundle, this one takes a data map (null becomes
 * empty) and a title-and-body notification; its parcel holds the data bundle, a presence flag,
 * then title and body.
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

    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data != null ? data : new HashMap<>();
        this.notification = notification;
    }

    public Map<String, String> getData() {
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
        Bundle b = new Bundle();
        for (Map.Entry<String, String> e : data.entrySet()) {
            b.putString(e.getKey(), e.getValue());
        }
        dest.writeBundle(b);
        dest.writeInt(notification != null ? 1 : 0);
        if (notification != null) {
            dest.writeString(notification.title);
            dest.writeString(notification.body);
        }
    }

    public static final Creator<RemoteMessage> CREATOR = new Creator<RemoteMessage>() {
        @Override
        public RemoteMessage createFromParcel(Parcel in) {
            Bundle b = in.readBundle(RemoteMessage.class.getClassLoader());
            Map<String, String> data = new HashMap<>();
            if (b != null) {
                for (String k : b.keySet()) {
                    data.put(k, b.getString(k));
                }
            }
            Notification n = in.readInt() == 1 ? new Notification(in.readString(), in.readString()) : null;
            return new RemoteMessage(data, n);
        }

        @Override
        public RemoteMessage[] newArray(int size) {
            return new RemoteMessage[size];
        }
    };
}

// Stand-in for com.google.firebase:firebase-messaging (RemoteMessage): only the members this app
// calls, plus public constructors so the host's part (a test or a run) can build a push from its
// input: from a data map and an optional notification, or from the extras of a push Intent
// ("gcm.notification.title/body/image" for the notification, the other keys as data).
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data != null ? new HashMap<>(data) : new HashMap<String, String>();
        this.notification = notification;
    }

    public RemoteMessage(Map<String, String> data) {
        this(data, null);
    }

    public RemoteMessage(Bundle extras) {
        Map<String, String> values = new HashMap<>();
        String title = null;
        String body = null;
        String image = null;
        boolean hasNotification = false;
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (key.startsWith("gcm.notification.") || key.startsWith("gcm.n.")) {
                hasNotification = true;
                String field = key.substring(key.lastIndexOf('.') + 1);
                if (field.equals("title")) title = String.valueOf(value);
                else if (field.equals("body")) body = String.valueOf(value);
                else if (field.equals("image")) image = String.valueOf(value);
            } else if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                    && !key.equals("message_type") && !key.equals("collapse_key") && value != null) {
                values.put(key, String.valueOf(value));
            }
        }
        this.data = values;
        this.notification = hasNotification ? new Notification(title, body, image) : null;
    }

    /** The data payload; empty, never null, when the push has none. */
    public Map<String, String> getData() {
        return data;
    }

    /** The notification payload, or null for a data-only push. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String title;
        private final String body;
        private final String imageUrl;

        public Notification(String title, String body, String imageUrl) {
            this.title = title;
            this.body = body;
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public Uri getImageUrl() {
            return imageUrl != null ? Uri.parse(imageUrl) : null;
        }
    }
}

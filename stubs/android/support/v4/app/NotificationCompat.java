/*
 * Stand-in for the support library's NotificationCompat: its Builder with the setters the
 * notification service calls, building a platform android.app.Notification.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

public class NotificationCompat {

    /**
     * Only the setters shown exist here; the support library's Builder also has others, such as
     * setOngoing, setStyle and addAction.
     */
    public static class Builder {
        private final Context context;
        private final Bundle extras = new Bundle();
        private int smallIcon;
        private long when;
        private int flags;
        private PendingIntent contentIntent;
        /** 2 = PRIORITY_MAX. */
        private int priority;
        /** "msg" = CATEGORY_MESSAGE. */
        private String category;
        private CharSequence title;
        private CharSequence text;
        private CharSequence subText;
        private Bitmap largeIcon;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSmallIcon(int icon) {
            this.smallIcon = icon;
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            this.contentIntent = intent;
            return this;
        }

        public Builder setWhen(long when) {
            this.when = when;
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Bundle getExtras() {
            return extras;
        }

        /** Sets or clears Notification.FLAG_AUTO_CANCEL. */
        public Builder setAutoCancel(boolean autoCancel) {
            if (autoCancel) {
                this.flags |= Notification.FLAG_AUTO_CANCEL;
            } else {
                this.flags &= ~Notification.FLAG_AUTO_CANCEL;
            }
            return this;
        }

        public Builder setContentText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setSubText(CharSequence subText) {
            this.subText = subText;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            this.largeIcon = icon;
            return this;
        }

        @SuppressWarnings("deprecation")
        public Notification build() {
            // Built through the platform Notification.Builder with no API-level checks, whereas
            // the support library's build adapts to older API levels.
            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(smallIcon)
                    .setContentIntent(contentIntent)
                    .setWhen(when)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setSubText(subText)
                    .setLargeIcon(largeIcon)
                    .setCategory(category)
                    .setPriority(priority)
                    .setExtras(extras)
                    .build();
            notification.flags |= flags;
            return notification;
        }
    }
}

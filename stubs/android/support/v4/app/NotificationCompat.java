/*
 * Stand-in for the support library's NotificationCompat: its Builder under the shrunk names the
 * notification service calls, building a platform android.app.Notification.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

public class NotificationCompat {

    public static class Builder {
        /** The content intent. */
        public PendingIntent f;
        /** The priority (2 = PRIORITY_MAX). */
        public int l;
        /** The category ("msg" = CATEGORY_MESSAGE). */
        public String A;
        private final Context context;
        private final Bundle extras = new Bundle();
        private int smallIcon;
        private long when;
        private int flags;
        private CharSequence title;
        private CharSequence text;
        private CharSequence subText;
        private Bitmap largeIcon;

        public Builder(Context context) {
            this.context = context;
        }

        /** setSmallIcon */
        public Builder a(int icon) {
            this.smallIcon = icon;
            return this;
        }

        /** setContentIntent */
        public Builder a(PendingIntent intent) {
            this.f = intent;
            return this;
        }

        /** setWhen */
        public Builder a(long when) {
            this.when = when;
            return this;
        }

        /** setContentTitle */
        public Builder a(CharSequence title) {
            this.title = title;
            return this;
        }

        /** getExtras */
        public Bundle a() {
            return extras;
        }

        /** Sets a Notification flag, e.g. FLAG_AUTO_CANCEL. */
        public Builder b(int flag) {
            this.flags |= flag;
            return this;
        }

        /** setContentText */
        public Builder b(CharSequence text) {
            this.text = text;
            return this;
        }

        /** setSubText */
        public Builder c(CharSequence subText) {
            this.subText = subText;
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            this.largeIcon = icon;
            return this;
        }

        /** build */
        @SuppressWarnings("deprecation")
        public Notification c() {
            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(smallIcon)
                    .setContentIntent(f)
                    .setWhen(when)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setSubText(subText)
                    .setLargeIcon(largeIcon)
                    .setCategory(A)
                    .setPriority(l)
                    .setExtras(extras)
                    .build();
            notification.flags |= flags;
            return notification;
        }
    }
}

// Stand-in for androidx.media3.common.util.NotificationUtil (media3 is stood in whole: the real player would decode and render real media): posts notifications and creates their channel.
package androidx.media3.common.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

public final class NotificationUtil {

    public static final int IMPORTANCE_LOW = NotificationManager.IMPORTANCE_LOW;

    private NotificationUtil() {
    }

    /** A description resource of 0 means none. Below API 26 there are no channels and nothing is done. */
    public static void createNotificationChannel(
            Context context, String id, int nameResourceId, int descriptionResourceId, int importance) {
        if (Build.VERSION.SDK_INT < 26) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(id, context.getString(nameResourceId), importance);
        if (descriptionResourceId != 0) {
            channel.setDescription(context.getString(descriptionResourceId));
        }
        manager.createNotificationChannel(channel);
    }

    /** Shows the notification under that id, or cancels the id when the notification is null. */
    public static void setNotification(Context context, int id, @Nullable Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notification != null) {
            manager.notify(id, notification);
        } else {
            manager.cancel(id);
        }
    }
}

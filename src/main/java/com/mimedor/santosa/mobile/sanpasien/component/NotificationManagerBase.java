/*
 * Builds, posts and cancels the app's system notifications. One instance, created by the first
 * getInstance call and reused afterwards, holds the context and both notification service handles.
 * Each trigger method builds a tap intent with TaskStackBuilder, wraps it in a PendingIntent and
 * posts on the "default" channel. triggerDataTransaksi also posts a group summary under the fixed
 * id 0, and cancelNotification relies on that id. The channel must be registered before anything
 * is posted on Android O and later.
 */
package com.mimedor.santosa.mobile.sanpasien.component;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.mimedor.santosa.mobile.sanpasien.MainActivity;
import com.mimedor.santosa.mobile.sanpasien.PesanActivity;
import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.model.Pesan;

import java.util.Calendar;
import java.util.HashMap;

public class NotificationManagerBase {
    private Context context;
    private static NotificationManagerBase instance;
    /**
     * Both handles reach the same system service: the compat one posts notifications, the platform
     * one cancels them and lists active ones.
     */
    private NotificationManagerCompat notificationManagerCompat;
    private NotificationManager notificationManager;
    private Utility utility = new Utility();

    private NotificationManagerBase(Context context) {
        this.context = context;
        this.notificationManagerCompat = NotificationManagerCompat.from(context);
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Not synchronized; the context from the first call is kept, and later calls ignore their
     * argument.
     */
    public static NotificationManagerBase getInstance(Context context)  {
        if(instance == null) {
            instance = new NotificationManagerBase(context);
        }
        return instance;
    }

    /**
     * Does nothing below Android O, where channels do not exist; the id registered must match the
     * "default" id every builder here uses.
     */
    public void registerNotificationChannelChannel(String channel_id, String channel_name, String channel_desc) {
        //** CREATING NOTIFICATION CHANNEL **
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Creating a NOTIFICATION Channel
            NotificationChannel notificationChannel = new NotificationChannel(channel_id, channel_name, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(channel_desc);
            //Adding the NOTIFICATION Channel
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(notificationChannel);
        }
    }

    public void cancelNotification(int id) {
        // when only this notification and the group summary remain, cancel the summary (id 0)
        boolean groupCancel = false;
        // Group keys of active notifications can only be read from Android N, so older versions
        // always cancel just the requested id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)  {
            StatusBarNotification[] notif = notificationManager.getActiveNotifications();
            String curId = null;
            // Finds the group key of the notification being cancelled; if that id is not active,
            // curId stays null and the count below ends at 0.
            for(StatusBarNotification sb : notif) {
                if (id == sb.getId()) {
                    curId = sb.getGroupKey();
                    break;
                }
            }
            int count = 0;
            // Counts active notifications sharing that group key, including the one being
            // cancelled.
            for(StatusBarNotification sb : notif) {
                if(sb.getGroupKey().equals(curId)){
                    count++;
                }
            }
            // Exactly two means this notification plus the summary posted under id 0 by
            // triggerDataTransaksi, so the summary is cancelled instead. Example: child 7 and
            // summary 0 active gives count 2 and cancel(0); with children 7 and 8 the count is 3
            // and only 7 is cancelled.
            if(count == 2) {
                groupCancel = true;
            }
        }

        if(groupCancel) {
            notificationManager.cancel(0);
        }  else {
            notificationManager.cancel(id);
        }
    }

    public void cancelAllNotification() {
        notificationManager.cancelAll();
    }

    /**
     * A non-empty imgUrl selects BigPictureStyle with the fetched bitmap. If the URL is empty or
     * the bitmap comes back null, a BigTextStyle notification without a large icon is used.
     */
    public void triggerNotification(int id, String title, String message, String imgUrl) {
        Bitmap bitmapLargeIcon = null;
        if(imgUrl != null && !TextUtils.isEmpty(imgUrl))  {
            bitmapLargeIcon = utility.getBitmapFromUrl(context, imgUrl);
        }

        Calendar calendar = Calendar.getInstance();
        String dateTimeNtf = utility.formatDateTimeNotif().format(calendar.getTime());
        // The Pesan extra carries the title, the current time formatted by Utility, the message
        // and the image URL; its remaining fields are null for this generic message.
        Pesan pesan = new Pesan(null,null, null, title, dateTimeNtf, message, null, imgUrl);

        Intent inNotif = new Intent(context, PesanActivity.class);
        // NEW_TASK is required because the context is not an activity; CLEAR_TASK replaces any
        // existing task when the notification is tapped.
        inNotif.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        inNotif.putExtra("notif", true);
        inNotif.putExtra("pesan", pesan);
        inNotif.putExtra("notif-imgUrl", imgUrl);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(inNotif);
        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Using id as the request code keeps a separate PendingIntent per notification, so
            // FLAG_UPDATE_CURRENT does not overwrite another notification's Pesan extra.
            // FLAG_IMMUTABLE is only available from Android M.
            pendingIntent = stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }  else {
            pendingIntent = stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder builder;
        if (bitmapLargeIcon == null) {
            builder = new NotificationCompat.Builder(context, "default")
                    .setSmallIcon(R.mipmap.ic_sanpasien2)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setLargeIcon(null)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setContentIntent(pendingIntent)
                    .setChannelId("default")
                    .setAutoCancel(true);
        }  else {
            builder = new NotificationCompat.Builder(context, "default")
                    .setSmallIcon(R.mipmap.ic_sanpasien2)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setLargeIcon(bitmapLargeIcon)
                    .setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(bitmapLargeIcon)
                            .bigLargeIcon(null))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setContentIntent(pendingIntent)
                    .setChannelId("default")
                    .setAutoCancel(true);
        }

        notificationManagerCompat.notify(id, builder.build());
    }

    /**
     * Opens MainActivity with the TRANSAKSI type as a string extra and places the message in the
     * group named after that type, under a summary that collapses all transaction messages.
     */
    public void triggerDataTransaksi(int id, int priority, String title, String message, String imgUrl, HashMap<String, String> data) {
        Bitmap bitmapLargeIcon  = null;
        if (imgUrl != null && !TextUtils.isEmpty(imgUrl))
        {
            bitmapLargeIcon = utility.getBitmapFromUrl(context, imgUrl);
        }

        Intent intHistory = new Intent(context, MainActivity.class);
        intHistory.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intHistory.putExtra("notif", String.valueOf(Constans.TYPE_NOTIFIKASI.TRANSAKSI));

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(intHistory);
        PendingIntent pendingIntent = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 0 is shared by every transaction notification and the summary; their
            // intents carry identical extras, so one PendingIntent serves them all.
            pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        else {
            pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder builder =  new NotificationCompat.Builder(context, "default")
                .setSmallIcon(R.mipmap.ic_sanpasien2)
                .setContentTitle(title)
                .setContentText(message)
                .setLargeIcon(bitmapLargeIcon)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setPriority(priority)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setChannelId("default")
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setGroup(String.valueOf(Constans.TYPE_NOTIFIKASI.TRANSAKSI));

        // The summary is rebuilt and re-posted under the fixed id 0 on every call, so the group
        // keeps a single summary however many children arrive.
        Notification notifBuilder = new NotificationCompat.Builder(context, "default")
                .setContentTitle("Informasi Transaksi Anda")
                .setContentText("Lihat notifikasi baru transaksi anda")
                .setSmallIcon(R.mipmap.ic_sanpasien2)
                .setStyle(new NotificationCompat.InboxStyle())
                .setGroup(String.valueOf(Constans.TYPE_NOTIFIKASI.TRANSAKSI))
                .setGroupSummary(true)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();

        notificationManagerCompat.notify(id, builder.build());
        notificationManagerCompat.notify(0, notifBuilder);
    }

    /**
     * Unlike triggerNotification, this uses no large icon or picture style, and its Pesan carries
     * the type "pemberitahuan", the hospital id and the server's AppUserNotifID.
     */
    public void triggerDataPemberitahuan(int id, int priority, String title, String message, String imgUrl, HashMap<String, String> data) {
        Calendar calendar = Calendar.getInstance();
        String dateTimeNtf = utility.formatDateTimeNotif().format(calendar.getTime());

        int hospitalId = 0;
        // A missing or empty hospital_id leaves 0, which becomes null in the Pesan; a non-numeric
        // value makes Integer.parseInt throw NumberFormatException.
        if(data.get("hospital_id") != null && !data.get("hospital_id").isEmpty()) {
            hospitalId = Integer.parseInt(data.get("hospital_id"));
        }

        Pesan pesan;
        pesan  = new Pesan("pemberitahuan", (hospitalId == 0) ? null : hospitalId, (data.get("AppUserNotifID")), title, dateTimeNtf, message, null, imgUrl);

        Intent inNotif = new Intent(context, PesanActivity.class);
        inNotif.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        inNotif.putExtra("notif", true);
        inNotif.putExtra("pesan", pesan);
        inNotif.putExtra("notif-imgUrl", imgUrl);
        // act_pesan marks this launch as coming from an announcement, which the plain message path
        // in triggerNotification does not set.
        inNotif.putExtra("act_pesan", "NOTIFIKASI");

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(inNotif);
        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // As in triggerNotification, the id request code keeps each announcement's Pesan extra
            // in its own PendingIntent.
            pendingIntent = stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }  else {
            pendingIntent = stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default")
                .setSmallIcon(R.mipmap.ic_sanpasien2)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setPriority(priority)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setChannelId("default")
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        notificationManagerCompat.notify(id, builder.build());
    }

}

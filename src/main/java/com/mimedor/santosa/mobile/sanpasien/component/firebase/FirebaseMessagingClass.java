/*
 * Handles Firebase Cloud Messaging events. A refreshed registration token goes to
 * UserTokenFirebaseService. Each incoming message first starts a fresh token lookup, and only a
 * successful lookup runs sendNotification. That method broadcasts a local INFO_UPDATE intent to
 * in-app listeners, classifies the message by which payloads it carries, and passes title, body,
 * image and data to the matching MyApplication trigger. Data-only messages are split further by
 * their "type" value through Utility.getTypeNotification.
 */
package com.mimedor.santosa.mobile.sanpasien.component.firebase;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mimedor.santosa.mobile.sanpasien.component.MyApplication;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.service.UserTokenFirebaseService;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingClass extends FirebaseMessagingService {

  /**
   * Data payload key naming the notification type; it is also reused as the broadcast extra name.
   */
  public static final String TYPE_NOTIF = "type";

  /**
   * Broadcast extra that carries a copy of the whole data payload.
   */
  public static final String DATA_REMOTE = "data_remote";

  /**
   * Used both as the broadcast action and as an extra key on that broadcast.
   */
  public static final String INFO_UPDATE = "info_update";
  private static final String TAG = FirebaseMessagingClass.class.getSimpleName();
  private Utility utility = new Utility();

  @Override
  public void onNewToken(String s) {
    super.onNewToken(s);
    sendTokenToServer(s);
  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    super.onMessageReceived(remoteMessage);
    final RemoteMessage message = remoteMessage;
    // The current token is fetched for every message because the data-only path fills fcm_token
    // and topic messages pass it on; if the lookup fails, the message is dropped without broadcast
    // or notification.
    FirebaseMessaging.getInstance()
        .getToken()
        .addOnCompleteListener(
            new OnCompleteListener<String>() {
              @Override
              public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) return;
                sendNotification(message, task.getResult());
              }
            });
  }

  @Override
  public void handleIntent(Intent intent) {
    super.handleIntent(intent);
  }

  @Override
  public boolean handleIntentOnMainThread(Intent intent) {
    return super.handleIntentOnMainThread(intent);
  }

  /**
   * Classification example: a notification with empty data gives CONSOLE, a notification plus
   * {"type":"x"} gives API_WITH_NOTIFICATION, and no notification with a non-null data map gives
   * API_WITHOUT_NOTIFICATION.
   */
  private PUSH_NOTIFICATION_SOURCE getNotificationSource(RemoteMessage message) {

    RemoteMessage.Notification notification = message.getNotification();
    Map<String, String> data = message.getData();

    // Check if message contains a notification payload.
    if (notification != null && data != null) {

      // notification payload without any data: sent from the FCM console
      if (data.size() == 0) return PUSH_NOTIFICATION_SOURCE.CONSOLE;

      // message dispatch came from API (so
      // "Notification" and "Data" objects will both be present)
      return PUSH_NOTIFICATION_SOURCE.API_WITH_NOTIFICATION;
    } else if (message.getData() != null) {
      // for messages with data payload only
      return PUSH_NOTIFICATION_SOURCE.API_WITHOUT_NOTIFICATION;
    }

    return PUSH_NOTIFICATION_SOURCE.UNKNOWN_SOURCE;
  }

  private void sendTokenToServer(String token) {
    // update token user
    Intent updateIntent = new Intent(getApplicationContext(), UserTokenFirebaseService.class);
    updateIntent.putExtra("token", token);
    // The token reaches UserTokenFirebaseService under the "token" extra.
    startService(updateIntent);
  }

  private void sendNotification(RemoteMessage message, String token) {
    PUSH_NOTIFICATION_SOURCE source = getNotificationSource(message);
    String title = null;
    String messages = null;
    String image = null;

      // The broadcast goes out for every message, whatever its source, before any routing or early
      // return below.
      Intent intent = new Intent(INFO_UPDATE);
      intent.putExtra(INFO_UPDATE, "notification");

      if (message.getData().containsKey(TYPE_NOTIF)) {
          intent.putExtra(TYPE_NOTIF, message.getData().get(TYPE_NOTIF));
          // Copying into a HashMap lets the map travel as a Serializable extra, since the Map
          // interface itself is not Serializable.
          intent.putExtra(DATA_REMOTE, new HashMap<String, String>(message.getData()));
      }
      LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

      switch (source) {
      case CONSOLE:
        title = message.getNotification().getTitle();
        messages = message.getNotification().getBody();
        image =
            message.getNotification().getImageUrl() != null
                ? message.getNotification().getImageUrl().toString()
                : null;
        ((MyApplication) getApplication()).triggerNotification(0, title, messages, image);
        break;

      case API_WITH_NOTIFICATION:
        // parse notification object
        title = message.getNotification().getTitle();
        messages = message.getNotification().getBody();
        image =
            message.getNotification().getImageUrl() != null
                ? message.getNotification().getImageUrl().toString()
                : null;

        // parse data object
        if ((title == null || title.isEmpty()) && message.getData().containsKey("title")) {
          title = message.getData().get("title");
        }
        if ((messages == null || messages.isEmpty()) && message.getData().containsKey("body")) {
          messages = message.getData().get("body");
        }
        if ((image == null || image.isEmpty()) && message.getData().containsKey("image")) {
          image = message.getData().get("image");
        }

        // A missing app_notif_id gives 0; a non-numeric value throws NumberFormatException.
        int notifId =
            message.getData().containsKey("app_notif_id")
                ? Integer.parseInt(message.getData().get("app_notif_id"))
                : 0;

        HashMap<String, String> dataParam = new HashMap<String, String>(message.getData());
        ((MyApplication) getApplication())
            .triggerNotificationWithData(notifId, title, messages, image, dataParam);
        break;

      case API_WITHOUT_NOTIFICATION:
        HashMap<String, String> data = new HashMap<String, String>(message.getData());

        // The current token is inserted only when fcm_token is absent, null or empty, so a
        // sender-provided token is kept.
        if (!data.containsKey("fcm_token")
            || data.get("fcm_token") == null
            || data.get("fcm_token").isEmpty()) {
          data.put("fcm_token", token);
        }

        String type = data.get(TYPE_NOTIF);
        // Data-only messages without a type stop here, after the broadcast has already been sent.
        if (type == null || type.isEmpty()) return;

        Constans.TYPE_NOTIFIKASI notifType = utility.getTypeNotification(type);
        switch (notifType) {
          // Here app_notif_id is required, since Integer.parseInt on a missing value throws;
          // title, body and image are read from the original payload, not from the copy.
          case TRANSAKSI:
            ((MyApplication) getApplication())
                .triggerDataTransaksi(
                    Integer.parseInt(data.get("app_notif_id")),
                    message.getData().get("title"),
                    message.getData().get("body"),
                    message.getData().get("image"),
                    data);
            break;
          case NOTIFIKASI:
            ((MyApplication) getApplication())
                .triggerDataPemberitahuan(
                    Integer.parseInt(data.get("app_notif_id")),
                    message.getData().get("title"),
                    message.getData().get("body"),
                    message.getData().get("image"),
                    data);
            break;
          // Topic-style types pass the raw type string and token, plus hospital_id and duedate,
          // which are null when absent.
          case PENGUMUMAN:
          case PROMOSI:
          case LAINNYA:
            ((MyApplication) getApplication())
                .triggerNotifTopic(
                    type,
                    token,
                    message.getData().get("title"),
                    message.getData().get("body"),
                    message.getData().get("image"),
                    message.getData().get("hospital_id"),
                    message.getData().get("duedate"));
            break;
          default:
            Log.e(TAG, "unknown source type");
            break;
        }
        break;
      case UNKNOWN_SOURCE:
        Log.e(TAG, "unknown source");
        break;
    }
  }

  /**
   * UNKNOWN_SOURCE is returned only when the data map itself is null.
   */
  enum PUSH_NOTIFICATION_SOURCE {
    CONSOLE, // message with a notification payload and no data
    API_WITHOUT_NOTIFICATION, // message with only "key/value" fields in the data object
    API_WITH_NOTIFICATION, // message with a notification payload and "key-value"
    // pairs in the data object too
    UNKNOWN_SOURCE
  }
}

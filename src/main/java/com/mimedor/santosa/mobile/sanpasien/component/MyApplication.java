/*
 * Sets up process-wide services when the app starts and turns incoming push messages into system
 * notifications. onCreate registers the "default" notification channel. It then loads
 * remote-config defaults, fetches and activates remote config to subscribe extra messaging topics,
 * and subscribes three fixed topics. The trigger methods take a message and, where needed, check
 * that it belongs to the logged-in user. Each reports to the backend and, in the response
 * callback, hands off to NotificationManagerBase to post the notification. The static instance,
 * static context and notification manager are all set in onCreate, so every other method relies on
 * onCreate having run first.
 */
package com.mimedor.santosa.mobile.sanpasien.component;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.emoji.bundled.BundledEmojiCompatConfig;
import androidx.emoji.text.EmojiCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.api.getMetadata;
import com.mimedor.santosa.mobile.sanpasien.model.api.v1.getReceivePemberitahuan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null if called before the framework has created
     * the application.
     */
    private static MyApplication mInstance;

    /**
     * Static application context, used from network callbacks in SendNotifTrxToServer and
     * SaveNotif where no activity is available.
     */
    private static Context mContext;
    private NotificationManagerBase myNotificationManager;
    /**
     * Helper whose SaveNotif sends the notification record to the backend; SaveNotif below shows
     * the notification from its callback.
     */
    private APIService globals = new APIService();
    private static final String TAG = MyApplication.class.getSimpleName();
    /**
     * Used both as the Intent action and as the extra key of the local broadcast sent after a
     * transaction message is acknowledged by the server.
     */
    public static final String INFO_UPDATE_NOTIF_TRX = "info_update_notif_trx";


    @Override
    public void onCreate() {

        super.onCreate();
        Iconify.with(new FontAwesomeModule());
        mInstance = this;
        MyApplication.mContext  = this;
        // Created with the application object, so the singleton's stored context is the
        // application and not a short-lived activity.
        myNotificationManager = NotificationManagerBase.getInstance(this);
        // The channel must exist before anything is posted on Android O and later, because every
        // builder in NotificationManagerBase targets the channel id "default".
        myNotificationManager.registerNotificationChannelChannel("default", "SANPASIEN", "Example Pasien Mobile");

        // Firebase Comp
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Values the remote-config getters return until fetched values are activated; any key
        // missing here and on the server falls back to the library's own type default.
        Map<String, Object> firebaseDefaultMap = new HashMap<>();
        firebaseDefaultMap.put("force_update_versi", false);
        firebaseDefaultMap.put("force_update_required", false);

        firebaseDefaultMap.put("force_update_current_version", "1.8.0");
        firebaseDefaultMap.put("force_update_current_version_code", 74);
        firebaseDefaultMap.put("force_update_store_url", "https://play.google.com/store/apps/details?id=APP_ID");
        firebaseDefaultMap.put("force_update_webservice", false);

        // Service and viewer URLs default to the compiled Constans values, so they stay unchanged
        // unless a fetched config overrides them.
        firebaseDefaultMap.put("force_update_webservice_url", Constans.BASE_URL);
        firebaseDefaultMap.put("force_update_webservice_url_kopo", Constans.BASE_KOPO_URL);

        firebaseDefaultMap.put("url_webservice_local_rest_shbc", Constans.BASE_URL_SANTOSALOCALREST);
        firebaseDefaultMap.put("url_webservice_local_rest_shbk", Constans.BASE_URL_SANTOSALOCALREST_KOPO);

        firebaseDefaultMap.put("url_viewer_radiologi_shbc", Constans.LINK_VIEW_RADIOLOGI);
        firebaseDefaultMap.put("url_viewer_radiologi_shbc_all", Constans.LINK_VIEW_RADIOLOGI_ALL);
        firebaseDefaultMap.put("show_ttd_lab_clinical_shbc", false);
        firebaseDefaultMap.put("url_ttd_lab_clinical_shbc", "https://api.hospital.example:7342/paraf-doctor-one.png");
        firebaseDefaultMap.put("url_ttd_lab_clinical_shbc_dr2", "https://api.hospital.example:7342/paraf-ttd-doctor-two.jpg");
        firebaseDefaultMap.put("url_ttd_lab_clinical_shbc_name", "dr. Andi Pratama, SpPK");
        firebaseDefaultMap.put("url_ttd_lab_clinical_shbc_dr2_name", "dr. Rina Wijaya, Dr., SpMK(K), MS");

        firebaseDefaultMap.put("is_showcase_menu", Constans.is_menu_showcase);
        firebaseDefaultMap.put("menu_label_showcase", Constans.menu_label_showcase);

        firebaseDefaultMap.put("show_ttd_lab_clinical_shbk", false);
        firebaseDefaultMap.put("url_ttd_lab_clinical_shbk_kopo_name", "dr. Dewi Lestari,Sp.PK.,");
        firebaseDefaultMap.put("url_ttd_lab_clinical_shbk_kopo", "https://api.hospital.example:7342/paraf-ttd-doctor-three.jpg");

        // The returned task is not awaited, so the fetch below starts without waiting for the
        // defaults to be stored.
        firebaseRemoteConfig.setDefaultsAsync(firebaseDefaultMap);

        // The argument 60 is the minimum cache age in seconds, so a restart within a minute reuses
        // cached values instead of contacting the server. Fetched values stay inactive until
        // activate() runs inside the success branch.
        firebaseRemoteConfig.fetch(60)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override public void onComplete(@NonNull Task<Void> task) {
                        if(task.isSuccessful()) {
                            firebaseRemoteConfig.activate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                                @Override public void onComplete(@NonNull Task<Boolean> activateTask) {
                                    // extra topics to subscribe, separated by ";"
                                    String topics = firebaseRemoteConfig.getString("topicSanpasien");
                                    // This key has no entry in the defaults map, so topics beyond
                                    // the fixed three are subscribed only when the fetched config
                                    // supplies it. Example: "a;;b" splits into a, an empty string
                                    // and b, and the empty piece is skipped inside the loop.
                                    if(topics != null && !topics.isEmpty())
                                    {
                                        String[] topicsArr = topics.split(";");
                                        if(topicsArr.length > 0)
                                        {
                                            for(String s:topicsArr)
                                            {
                                                if(!s.isEmpty()) FirebaseMessaging.getInstance().subscribeToTopic(s);
                                            }
                                        }
                                    }
                                }
                            });
                        }

                    }
                });

        // These three topics are subscribed on every start, independent of whether the
        // remote-config fetch succeeds.
        FirebaseMessaging.getInstance().subscribeToTopic("topic-Pengumuman");
        FirebaseMessaging.getInstance().subscribeToTopic("topic-Promosi");
        FirebaseMessaging.getInstance().subscribeToTopic("topic-Lain");

        // The emoji font comes from the bundled config, so emoji rendering does not depend on
        // downloading a font.
        EmojiCompat.Config config = new BundledEmojiCompatConfig(this);
        EmojiCompat.init(config);

    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    /**
     * Stores the listener in a static field of ConnectivityReceiver, so only one listener is
     * active at a time and each call replaces the previous one.
     */
    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }


    public static Context getContext() {
        return mContext;
    }

    public NotificationManagerBase getNotificationManager() {
        return myNotificationManager;
    }

    /**
     * NotificationManagerBase may cancel the group summary (id 0) instead of notifId when notifId
     * is the last child left in its group.
     */
    public void cancelNotification(int notifId) {
        myNotificationManager.cancelNotification(notifId);
    }

    public void cancelAllNotification() {
        myNotificationManager.cancelAllNotification();
    }

    private boolean appInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo runningAppProcess : runningAppProcesses) {
            if (runningAppProcess.processName.equals(context.getPackageName()) && runningAppProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the payload "type:5", adding ";username:<hp number>" when a user is logged in. It
     * then requests the messaging token and passes everything to SaveNotif, which saves and then
     * shows the notification. If the token request fails, nothing is saved or shown.
     */
    public void triggerNotification(int notifId, String title, String message, String imgUrl) {
        String payload_str = "type:" + "5";
        String username = null;
        if(AppSharedPref.getInstance(this).isLoggedIn())
        {
            username = AppSharedPref.getInstance(this).getUserLogin().getHPNumber();
            payload_str += ";username:" + username;
        }
        // Final copies let the anonymous listener capture the values.
        final String fPayloadStr = payload_str;
        final String hpnumber = username;

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (task.isSuccessful()) {
                            String token = task.getResult();
                            SaveNotif(notifId, title, message, imgUrl, "5", fPayloadStr, hpnumber,  null, token, null);
                        }
                    }
                });
    }

    /**
     * Only notifId 0 is handled. Calls with any other id return without saving or showing
     * anything.
     */
    public void triggerNotificationWithData(int notifId, String title, String message, String imgUrl, HashMap<String, String> data) {
        if(notifId == 0) // INFORMASI UMUM
        {
            // The type falls back to "5", the same type triggerNotification uses.
            String typeNotifID = data.containsKey("type") ? data.get("type") : "5";
            String payload_str = "type:" + typeNotifID ;
            String username = AppSharedPref.getInstance(this).isLoggedIn() ? AppSharedPref.getInstance(this).getUserLogin().getHPNumber() : null;
            // Appended even when no user is logged in, in which case string concatenation writes
            // the text null; hospital_id below is appended the same way when absent.
            payload_str += ";username:" + username;
            String hospitalid = data.containsKey("hospital_id") ? data.get("hospital_id") : null;
            payload_str += ";hospital_id:" + hospitalid;
            String duedate = data.containsKey("duedate") ? data.get("duedate") : null;
            // Copies every other key into the payload as ";key:value". duedate is not excluded, so
            // it appears both in the payload and as its own SaveNotif argument. Example: {type=3,
            // hospital_id=2, duedate=D} gives "type:3;username:<hp>;hospital_id:2;duedate:D", with
            // any extra keys in HashMap iteration order.
            for(Map.Entry<String, String> entry : data.entrySet()) {
                if(!entry.getKey().equalsIgnoreCase("type")
                        && !entry.getKey().equalsIgnoreCase("username")
                        && !entry.getKey().equalsIgnoreCase("hospital_id"))
                {
                    payload_str += ";" + entry.getKey()+":"+entry.getValue();
                }
            }

            final String fPayloadStr = payload_str;
            final String hpnumber = username;
            final String hospitalID = hospitalid;
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            if (task.isSuccessful()) {
                                String token = task.getResult();
                                SaveNotif(notifId, title, message, imgUrl, typeNotifID, fPayloadStr, hpnumber,  hospitalID, token, duedate );
                            }
                        }
                    });
        }

    }

    /**
     * msgSend stays null only when a user is logged in and the message's username equals that
     * user's HP number, ignoring case; otherwise it holds the reason text. The server is told in
     * both cases, but only a null msgSend leads to a broadcast and a shown notification.
     */
    public void triggerDataTransaksi(int notifId, String title, String message, String imgUrl, HashMap<String, String> data) {
        String msgSend =  null;

        if(!AppSharedPref.getInstance(this).isLoggedIn())
        {
            msgSend = getString(R.string.notif_user_not_login);
        }
        else
        {
            String usernameHPLogin = AppSharedPref.getInstance(this).getUserLogin().getHPNumber();
            // A message without a username yields null, and equalsIgnoreCase(null) is false, so it
            // counts as a different user.
            String userixHP = data.get("username");
            if( !usernameHPLogin.equalsIgnoreCase(userixHP) )
            {
                msgSend = getString(R.string.notif_username_not_same); // bukan user app ini
            }
        }

        SendNotifTrxToServer(msgSend, notifId, title, message, imgUrl, data);
    }

    /**
     * Same user check as triggerDataTransaksi, but it reports through the announcement endpoint,
     * and the resulting notification opens PesanActivity instead of MainActivity.
     */
    public void triggerDataPemberitahuan(int notifId, String title, String message, String imgUrl, HashMap<String, String> data) {
        String msgSend =  null;

        if(!AppSharedPref.getInstance(this).isLoggedIn())
        {
            msgSend = getString(R.string.notif_user_not_login);
        }
        else
        {
            String usernameHPLogin = AppSharedPref.getInstance(this).getUserLogin().getHPNumber();
            String userixHP = data.get("username");
            if( !usernameHPLogin.equalsIgnoreCase(userixHP) )
            {
                msgSend = getString(R.string.notif_username_not_same); // bukan user app ini
            }
        }

        SendNotifPemberitahunToServer(msgSend, notifId, title, message, imgUrl, data);
    }

    /**
     * Saves a topic message with the caller's token and shows it under id 0 with an empty payload;
     * when nobody is logged in, SaveNotif substitutes "Sistem" for the username.
     */
    public void triggerNotifTopic(String type_notif_id,String token, String title, String message, String imgUrl, String hospitalId, String duedate){
        String username = null;
        if(AppSharedPref.getInstance(this).isLoggedIn())
        {
            username = AppSharedPref.getInstance(this).getUserLogin().getHPNumber();
        }

        SaveNotif(0, title, message, imgUrl, type_notif_id, "", username,  hospitalId, token, duedate);
    }

    /**
     * Acknowledges a transaction message by echoing its app_notif_id, fcm_token, app_user_id,
     * hospital_id and duedate under the server's field names; any key missing from data puts a
     * null value into the map.
     */
    private void SendNotifTrxToServer(String msgSend, int notifId, String title, String message, String imgUrl, HashMap<String, String> data){

        HashMap<String, String> mapData = new HashMap<>();

        mapData.put("AppNotifID", data.get("app_notif_id"));
        mapData.put("FCM_Token", data.get("fcm_token")); // token
        mapData.put("AppUserID", data.get("app_user_id"));
        mapData.put("HospitalID", data.get("hospital_id"));
        mapData.put("duedate", data.get("duedate"));
        // MsgSend is present only when the message was rejected locally, and it carries the reason
        // text.
        if(msgSend != null) mapData.put("MsgSend", msgSend);

        APIServiceInterface service = APIServiceController.createService(APIServiceInterface.class);
        service.ReceivePesanTrx(mapData).enqueue(new Callback<getMetadata>() {
            @Override
            public void onResponse(Call<getMetadata> call, Response<getMetadata> response) {
                if (response.code() == 200 && response.body() != null ) {
                    // Both HTTP 200 and a metadata message equal to OK, in any case, are required
                    // before anything is shown.
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        // A non-null msgSend means the message was reported but is not for this
                        // user, so no broadcast and no notification follow.
                        if(msgSend == null) {
                            // Maps the priority text to NotificationCompat priority values: MAX 2,
                            // HIGH 1, LOW -1, MIN -2. A missing or unrecognised value, including
                            // lower-case text such as "high", keeps the default 0.
                            int priority = 0;
                            if(data.get("priority") != null)
                            {
                                switch (data.get("priority"))
                                {
                                    case "MAX": priority = 2; break;
                                    case "HIGH": priority = 1; break;
                                    case "LOW": priority = -1; break;
                                    case "MIN": priority = -2; break;
                                }
                            }

                            // update list user interface
                            Intent intent = new Intent(INFO_UPDATE_NOTIF_TRX);
                            intent.putExtra(INFO_UPDATE_NOTIF_TRX, "notif-trx");
                            // LocalBroadcastManager delivers only to receivers inside this
                            // process; the broadcast goes out before the notification is posted.
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                            // END update list user interface

                            myNotificationManager.triggerDataTransaksi(notifId, priority, title, message, imgUrl, data);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<getMetadata> call, Throwable t) {
                Log.e("TAG", "onFailure: " + t.getMessage() );
            }
        });
    }

    /**
     * Same request as SendNotifTrxToServer but sent to the announcement endpoint, whose response
     * carries the id of the stored user notification.
     */
    private void SendNotifPemberitahunToServer(String msgSend, int notifId, String title, String message, String imgUrl, HashMap<String, String> data){

        HashMap<String, String> mapData = new HashMap<>();

        mapData.put("AppNotifID", data.get("app_notif_id"));
        mapData.put("FCM_Token", data.get("fcm_token")); // token
        mapData.put("AppUserID", data.get("app_user_id"));
        mapData.put("HospitalID", data.get("hospital_id"));
        mapData.put("duedate", data.get("duedate"));
        if(msgSend != null) mapData.put("MsgSend", msgSend);

        APIServiceInterface service = APIServiceController.createService(APIServiceInterface.class);
        service.ReceivePemberitahuan(mapData).enqueue(new Callback<getReceivePemberitahuan>() {
            @Override
            public void onResponse(Call<getReceivePemberitahuan> call, Response<getReceivePemberitahuan> response) {
                if (response.code() == 200 && response.body() != null ) {
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        if(msgSend == null) {
                            int priority = 0;
                            if(data.get("priority") != null)
                            {
                                switch (data.get("priority"))
                                {
                                    case "MAX": priority = 2; break;
                                    case "HIGH": priority = 1; break;
                                    case "LOW": priority = -1; break;
                                    case "MIN": priority = -2; break;
                                }
                            }

                            // Writes the server-assigned id into the caller's data map;
                            // NotificationManagerBase reads it back as AppUserNotifID when
                            // building the Pesan extra.
                            data.put("AppUserNotifID", response.body().getResponse().getAppUserNotifId());

                            myNotificationManager.triggerDataPemberitahuan(notifId, priority, title, message, imgUrl, data);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<getReceivePemberitahuan> call, Throwable t) {
                Log.e("TAG", "onFailure: " + t.getMessage() );
            }
        });
    }

    /**
     * Builds the request with fallbacks: a null imgUrl, hospital_id or duedate becomes an empty
     * string, and a null username becomes "Sistem". The local notification is posted from the
     * response callback, so it appears only after the save call answers.
     */
    private void SaveNotif(int notifId, String title, String message, String imgUrl, String type_notif_id, String pld_str, String username, String hospital_id, String fcm_token, String duedate){
        HashMap<String, String> map_req = new HashMap<>();
        map_req.put("title", title);
        map_req.put("message", message);
        map_req.put("url_image", (imgUrl == null) ? "" : imgUrl);
        map_req.put("type_notif_id", type_notif_id);
        map_req.put("payload_str", pld_str);
        map_req.put("username", (username == null) ? "Sistem" : username);
        map_req.put("hospital_id", (hospital_id == null) ? "" : hospital_id);
        map_req.put("duedate", (duedate != null) ? duedate : "");
        map_req.put("fcm_token", fcm_token);

        APIServiceInterface apisi = APIServiceController.createService(APIServiceInterface.class);
        globals.SaveNotif(mContext, apisi,null, false, new AppInterface.getResponseSaveNotif() {
            @Override public void onResponse(Metadata metadata) {
                Log.e(TAG, "sn: OK" );
                myNotificationManager.triggerNotification(notifId, title, message, imgUrl);
            }
        }, map_req);

    }
}

package com.mimedor.santosa.mobile.sanpasien.component.service;

import android.app.IntentService;
import android.content.Intent;

import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;

import java.io.IOException;
import java.util.HashMap;

/**
 * Registers a new FCM token (extra "token") for the signed-in user's HP number on the server.
 */
public class UserTokenFirebaseService extends IntentService {

    private static final String TAG = "UserTokenFirebaseService";

    public UserTokenFirebaseService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AppSharedPref sharedPref = AppSharedPref.getInstance(this);
        // Without a signed-in user there is no account to tie the token to; sign-in sends the
        // current token itself.
        if (!sharedPref.isLoggedIn()) return;

        HashMap<String, String> params = new HashMap<>();
        params.put("HPNumber", sharedPref.getUserLogin().getHPNumber());
        params.put("fcm_token", intent.getStringExtra("token"));
        try {
            APIServiceController.createService(APIServiceInterface.class).RegisterNewTokenFCM(params).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

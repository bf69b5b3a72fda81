package com.mimedor.santosa.mobile.sanpasien.component;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mimedor.santosa.mobile.sanpasien.GetStartedAct;
import com.mimedor.santosa.mobile.sanpasien.model.UserRegister;

/**
 * The signed-in session: the UserRegister given at sign-in, kept as JSON in SharedPreferences.
 */
public class AppSharedPref {

    private static final String SHARED_PREF_NAME = "app_session";
    private static final String KEY_USER_LOGIN = "user_login";

    private static AppSharedPref mInstance;
    private Context mCtx;

    private AppSharedPref() {
    }

    /**
     * Keeps the application context of the latest caller, so the instance follows a new
     * Application object (as in a test run) instead of holding the first one.
     */
    public static synchronized AppSharedPref getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AppSharedPref();
        }
        mInstance.mCtx = context.getApplicationContext();
        return mInstance;
    }

    private SharedPreferences getPreferences() {
        return mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    public void userLogin(UserRegister user) {
        getPreferences().edit().putString(KEY_USER_LOGIN, new Gson().toJson(user)).apply();
    }

    /**
     * Null when nobody is signed in.
     */
    public UserRegister getUserLogin() {
        String json = getPreferences().getString(KEY_USER_LOGIN, null);
        return json == null ? null : new Gson().fromJson(json, UserRegister.class);
    }

    public boolean isLoggedIn() {
        return getPreferences().getString(KEY_USER_LOGIN, null) != null;
    }

    /**
     * Clears the session and leaves the signed-in screens: GetStartedAct becomes the only screen
     * of a new task.
     */
    public void logout() {
        getPreferences().edit().clear().apply();
        Intent intent = new Intent(mCtx, GetStartedAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mCtx.startActivity(intent);
    }
}

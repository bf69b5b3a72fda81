/*
 * Turns system network broadcasts into calls on a single static listener, re-checking connectivity
 * through the application context each time. Setting a new listener replaces the old one for the
 * whole process.
 */
package com.mimedor.santosa.mobile.sanpasien.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reports network changes to the one listener set through MyApplication.setConnectivityListener.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Null means broadcasts are received but ignored.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    public ConnectivityReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityReceiverListener != null) {
            // The state is read afresh from ConnectivityManager, not from the broadcast's extras.
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected());
        }
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network still connecting counts as connected; a null result means there is no active
        // network.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Shows the "no internet" snackbar on the given activity when offline.
     */
    public void checkConnection(Context ctx) {
        new Utility().isInternetConnection(ctx, isConnected());
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}

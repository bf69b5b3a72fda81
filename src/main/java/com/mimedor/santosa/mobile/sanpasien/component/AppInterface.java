/*
 * Declares twelve nested callback interfaces and no code of its own; five split the outcome into a
 * success method and an error method, and the rest deliver a single result call.
 */
package com.mimedor.santosa.mobile.sanpasien.component;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;

import com.mimedor.santosa.mobile.sanpasien.component.utils.BPJSEntity;
import com.mimedor.santosa.mobile.sanpasien.model.DokumenUpload;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.TypeNotif;

import java.util.List;

/**
 * Callbacks through which APIService, Utility and ScreenshootUtils hand results back to the
 * screens.
 */
public interface AppInterface {

    /**
     * response is whatever the service produced: a retrofit Response, a String or a parsed list.
     */
    interface retrofitCallback {
        void onSuccess(Object response);

        void onError(Throwable t);
    }

    interface retrofitBpjsCallback {
        /**
         * The same BPJSEntity goes to both methods, so the receiver knows which request's values a
         * result or failure belongs to.
         */
        void onSuccess(Object response, BPJSEntity entity);

        void onError(Throwable t, BPJSEntity entity);
    }

    interface getListHospital {
        void onResponse(List<Hospital> data);
    }

    interface getToken {
        void onToken(String token);

        void onTokenError(String message);
    }

    interface getTokenLoading {
        /**
         * The ProgressDialog travels with the outcome, so whichever method runs gets the dialog
         * object alongside the token or message.
         */
        void onToken(String token, ProgressDialog loading);

        void onTokenError(String message, ProgressDialog loading);
    }

    interface getTokenLogin {
        void onResponse(Context context, String responseCode, String status, String firebaseToken, String activeStatus);
    }

    interface getReadNotif {
        void onReadResponse(Metadata metadata);
    }

    interface getDeletedNotif {
        void onReadResponse(Metadata metadata);
    }

    interface getTypeNotif {
        void onResponse(List<TypeNotif> data);
    }

    interface getResponseSaveNotif {
        void onResponse(Metadata metadata);
    }

    interface getUploadDokumen {
        /**
         * Both methods carry the Context and hospital id, so the receiver can tell which hospital
         * an upload or failure concerns.
         */
        void onResponse(Context ctx, int hospitalId, DokumenUpload dokumenUpload);

        void onError(Context ctx, int hospitalId, String message);
    }

    interface OnInfo {
        void onSucces(boolean success, Bitmap bitmap);
    }
}

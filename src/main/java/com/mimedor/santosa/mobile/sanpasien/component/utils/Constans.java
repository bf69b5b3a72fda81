package com.mimedor.santosa.mobile.sanpasien.component.utils;

import android.Manifest;

/**
 * App-wide constants. The address, credential and flag fields are not final:
 * FirebaseForceUpdateChecker overwrites them with the Remote Config values, and MyApplication
 * builds the Remote Config defaults from the values below. Every base URL ends with "/".
 */
public class Constans {

    // Web service of hospital 1 (SHBC, Central), used by APIServiceController.createService
    public static String BASE_URL = "https://api.medical-center.example/";
    // Web service of hospital 2 (SHBK, Kopo)
    public static String BASE_KOPO_URL = "https://kopo.medical-center.example/";
    // Local REST services (lab results) of hospital 1 and hospital 2
    public static String BASE_URL_SANTOSALOCALREST = "https://rest.medical-center.example/";
    public static String BASE_URL_SANTOSALOCALREST_KOPO = "https://rest-kopo.medical-center.example/";
    // Service gateway (oauth/access_token and the services behind it)
    public static String BASE_URL_GATEWAY = "https://gateway.medical-center.example/";
    // BRI partner API: the token (APIService.getTokenBRI) and the BRIVA queries (getClientBRI)
    public static String BASE_URL_BRI = "https://sandbox.partner.api.bri.co.id/";

    // BPJS VClaim: plain (v1) and encrypted service
    public static String BPJS_URL = "https://bpjs.medical-center.example/vclaim-rest/";
    public static String BPJS_URL_ENCRYPTED = "https://bpjs.medical-center.example/vclaim-rest-v2/";
    public static boolean is_used_bpjs_url_encrypted = true;

    // BPJS VClaim credentials (cons-id, secret key, user key), given by Remote Config:
    // hospital 1 (SHBC) ...
    public static String BPJSIdENC = "";
    public static String BPJSKeyENC = "";
    public static String BPJSUserKeyENC = "";
    // ... and hospital 2 (SHBK)
    public static String BPJSIdSHBKENC = "";
    public static String BPJSKeySHBKENC = "";
    public static String BPJSUserKeySHBKENC = "";

    // Radiology viewers. The _ALL and _KOPO links already hold a query: callers append "&key=value".
    public static String LINK_VIEW_RADIOLOGI = "https://pacs.medical-center.example/viewer/";
    public static String LINK_VIEW_RADIOLOGI_ALL = "https://pacs.medical-center.example/viewer/?view=study";
    public static String LINK_VIEW_RADIOLOGI_KOPO = "https://pacs-kopo.medical-center.example/viewer/?view=exam";

    // Home menu highlight: on/off and the menu labels to highlight, separated by ";"
    public static boolean is_menu_showcase = false;
    public static String menu_label_showcase = "";

    // Upload of the BPJS referral document
    public static boolean is_feat_upload_rujukan_bpjs = false;

    // Registration type ("daftar"): 1 opens AppUmumAct, 2 opens AppBPJSAct
    public static final int by_UMUM = 1;
    public static final int by_BPJS = 2;

    // "IsDaftar" modes of the view-only screens (1 = registration, 0/-1 = none)
    public static final int by_viewHasilPemeriksaan = 3;
    public static final int by_viewPatientSummary = 4;
    public static final int by_viewTrackingRanap = 5;

    // Appointment type ("typeApp")
    public static final int type_umum = 10;
    public static final int BPJS_RUJUKAN_BARU = 11;
    public static final int BPJS_KONTROL = 12;
    public static final int BPJS_POST_RANAP = 13;

    public static final String[] storage_permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    // Notification type codes "1".."5" (Utility.getTypeNotification)
    public enum TYPE_NOTIFIKASI {
        TRANSAKSI,
        NOTIFIKASI,
        PENGUMUMAN,
        PROMOSI,
        LAINNYA
    }
}

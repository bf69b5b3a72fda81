/*
 * Reads values from the shared Firebase Remote Config instance, copies most of them into static
 * fields of Constans, and decides whether an app update should be requested. The Builder collects
 * a context and two optional listeners, then builds an instance and runs one of its two checks.
 * check() applies service URLs, BPJS settings and feature flags, and may call the update listener.
 * checkConfigClinical() packs lab signature settings into a map for the clinical listener. Both
 * methods read the values currently active in Remote Config, so a fetch and activate has to finish
 * first for fresh values to be seen.
 */
package com.mimedor.santosa.mobile.sanpasien.component;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;

import java.util.HashMap;

public class FirebaseForceUpdateChecker {

    private static final String TAG = "FirebaseForceUpdateChecker";

    /**
     * Remote Config parameter names; renaming one changes which remote parameter is read.
     */
    public static final String KEY_CURRENT_VERSION = "force_update_current_version";
    public static final String KEY_CURRENT_VERSION_CODE = "force_update_current_version_code";
    public static final String KEY_CURRENT_WEBSERVICE_URL_KOPO = "force_update_webservice_url_kopo";
    public static final String KEY_CURRENT_WEBSERVICE_GATEWAY_URL = "force_update_ws_gateway_url";

    public static final String KEY_UPDATE_REQUIRED = "force_update_required";
    public static final String KEY_UPDATE_URL = "force_update_store_url";

    public static final String KEY_UPDATE_WEBSERVICE = "force_update_webservice";
    public static final String KEY_CURRENT_WEBSERVICE_URL = "force_update_webservice_url";
    public static final String KEY_WS_LOCAL_SHBC = "url_webservice_local_rest_shbc";
    public static final String KEY_WS_LOCAL_SHBK = "url_webservice_local_rest_shbk";

    public static final String KEY_LINK_VIEWER_RADIOLOGI_SHBC = "url_viewer_radiologi_shbc";
    public static final String KEY_LINK_VIEWER_RADIOLOGI_SHBC_ALL = "url_viewer_radiologi_shbc_all";
    public static final String KEY_LINK_VIEWER_RADIOLOGI_SHBK = "url_viewer_radiologi_shbk";

    public static final String KEY_UPDATE_VERSI = "force_update_versi";
    public static final String KEY_CURRENT_LABEL_SHOWCASE = "menu_label_showcase";
    public static final String KEY_CURRENT_SHOWCASE_MENU = "is_showcase_menu";
    public static final String KEY_USE_URL_BPJS_ENCRYPTED = "sanpasien_used_bpjs_url_encrypted";

    public static final String KEY_BPJS_VCLAIM_ENCRYPTED_UID = "bpjs_vclaim_encrypted_shbc_uid";
    public static final String KEY_BPJS_VCLAIM_ENCRYPTED_KEY = "bpjs_vclaim_encrypted_shbc_key";
    public static final String KEY_BPJS_VCLAIM_ENCRYPTED_USERKEY = "bpjs_vclaim_encrypted_shbc_user_key";

    public static final String KEY_BPJS_VCLAIM_ENCRYPTED_UID_SHBK = "bpjs_vclaim_encrypted_shbk_uid";
    public static final String KEY_BPJS_VCLAIM_ENCRYPTED_KEY_SHBK = "bpjs_vclaim_encrypted_shbk_key";
    public static final String KEY_BPJS_VCLAIM_ENCRYPTED_USERKEY_SHBK = "bpjs_vclaim_encrypted_shbk_user_key";

    public static final String KEY_BPJS_BASEURL_VCLAIM_V1 = "bpjs_vclaim_baseurl_v1";
    public static final String KEY_BPJS_BASEURL_VCLAIM_ENCRYPTED = "bpjs_vclaim_baseurl_encrypted";

    public static final String KEY_FEATURE_UPLOAD_RUJUKAN_BPJS = "bpjs_feature_upload_rujukan_dokumen";

    /**
     * Set only by the constructor; check() uses the context and the update listener,
     * checkConfigClinical() uses the clinical listener.
     */
    private OnUpdateNeededListener onUpdateNeededListener;
    private OnCheckClinicalConfig onGetConfigClinicalListener;
    private Context context;

    //Menu config
    public static final String KEY_CURRENT_CLINICAL_TTD_SHOW = "show_ttd_lab_clinical_shbc";
    public static final String KEY_CURRENT_CLINICAL_TTD_URL = "url_ttd_lab_clinical_shbc";
    public static final String KEY_CURRENT_CLINICAL_TTD2_URL = "url_ttd_lab_clinical_shbc_dr2";
    public static final String KEY_CURRENT_CLINICAL_TTD_NAME = "url_ttd_lab_clinical_shbc_name";
    public static final String KEY_CURRENT_CLINICAL_TTD2_NAME = "url_ttd_lab_clinical_shbc_dr2_name";

    //KOPO Menu Config
    public static final String KEY_CURRENT_CLINICAL_TTD_KOPO_SHOW = "show_ttd_lab_clinical_shbk";
    public static final String KEY_CURRENT_CLINICAL_TTD_KOPO_URL = "url_ttd_lab_clinical_shbk_kopo";
    public static final String KEY_CURRENT_CLINICAL_TTD_KOPO_NAME = "url_ttd_lab_clinical_shbk_kopo_name";

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public FirebaseForceUpdateChecker(final Context context, final OnUpdateNeededListener onUpdateNeededListener, final OnCheckClinicalConfig onGetConfigClinicalListener) {
        this.context = context;
        this.onUpdateNeededListener = onUpdateNeededListener;
        this.onGetConfigClinicalListener = onGetConfigClinicalListener;
    }

    public void check() {

        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        // Read before anything else and passed as the second argument of onUpdateNeeded.
        final boolean versi = remoteConfig.getBoolean(KEY_UPDATE_VERSI);

        // An absent key reads as false from getBoolean and as an empty string from getString, and
        // that value is stored as it is.
        Constans.is_menu_showcase = remoteConfig.getBoolean(KEY_CURRENT_SHOWCASE_MENU);

        Constans.menu_label_showcase = remoteConfig.getString(KEY_CURRENT_LABEL_SHOWCASE);

        Constans.is_used_bpjs_url_encrypted = remoteConfig.getBoolean(KEY_USE_URL_BPJS_ENCRYPTED);

        // The two BPJS base URLs are replaced only when the remote value is non-empty, so the
        // values already in Constans survive; the six credential fields below are overwritten
        // unconditionally, even with empty strings.
        if (!TextUtils.isEmpty(remoteConfig.getString(KEY_BPJS_BASEURL_VCLAIM_V1)))
            Constans.BPJS_URL = remoteConfig.getString(KEY_BPJS_BASEURL_VCLAIM_V1);

        if (!TextUtils.isEmpty(remoteConfig.getString(KEY_BPJS_BASEURL_VCLAIM_ENCRYPTED)))
            Constans.BPJS_URL_ENCRYPTED = remoteConfig.getString(KEY_BPJS_BASEURL_VCLAIM_ENCRYPTED);

        Constans.BPJSIdENC = remoteConfig.getString(KEY_BPJS_VCLAIM_ENCRYPTED_UID);

        Constans.BPJSKeyENC = remoteConfig.getString(KEY_BPJS_VCLAIM_ENCRYPTED_KEY);

        Constans.BPJSUserKeyENC = remoteConfig.getString(KEY_BPJS_VCLAIM_ENCRYPTED_USERKEY);

        Constans.BPJSIdSHBKENC = remoteConfig.getString(KEY_BPJS_VCLAIM_ENCRYPTED_UID_SHBK);

        Constans.BPJSKeySHBKENC = remoteConfig.getString(KEY_BPJS_VCLAIM_ENCRYPTED_KEY_SHBK);

        Constans.BPJSUserKeySHBKENC = remoteConfig.getString(KEY_BPJS_VCLAIM_ENCRYPTED_USERKEY_SHBK);

        // When this flag is false, every URL field in Constans keeps its current value; when it is
        // true, all eight are replaced, including with empty strings for keys that are missing.
        if ( remoteConfig.getBoolean(KEY_UPDATE_WEBSERVICE) ){
            final String webserviceUrl = remoteConfig.getString(KEY_CURRENT_WEBSERVICE_URL);
            final String localShbc = remoteConfig.getString(KEY_WS_LOCAL_SHBC);
            final String radiologShbc = remoteConfig.getString(KEY_LINK_VIEWER_RADIOLOGI_SHBC);
            final String radiologShbcAll = remoteConfig.getString(KEY_LINK_VIEWER_RADIOLOGI_SHBC_ALL);
            final String radiologShbk = remoteConfig.getString(KEY_LINK_VIEWER_RADIOLOGI_SHBK);

            Constans.BASE_URL = webserviceUrl;
            Constans.BASE_URL_SANTOSALOCALREST = localShbc;
            Constans.LINK_VIEW_RADIOLOGI = radiologShbc;
            Constans.LINK_VIEW_RADIOLOGI_ALL = radiologShbcAll;
            Constans.LINK_VIEW_RADIOLOGI_KOPO = radiologShbk;

            final String webserviceUrlKopo = remoteConfig.getString(KEY_CURRENT_WEBSERVICE_URL_KOPO);
            final String localShbk = remoteConfig.getString(KEY_WS_LOCAL_SHBK);

            Constans.BASE_KOPO_URL = webserviceUrlKopo;
            Constans.BASE_URL_SANTOSALOCALREST_KOPO = localShbk;

            final String urlGatewayServerCiam = remoteConfig.getString(KEY_CURRENT_WEBSERVICE_GATEWAY_URL);

            Constans.BASE_URL_GATEWAY = urlGatewayServerCiam;
        }

        // An update is signalled only when all of these hold: the required flag is true, the
        // remote version name differs from the cleaned app version name, an update listener
        // exists, and the fixed code is below the remote minimum.
        if (remoteConfig.getBoolean(KEY_UPDATE_REQUIRED)) {
            String currentVersion = remoteConfig.getString(KEY_CURRENT_VERSION);
            String updateUrl = remoteConfig.getString(KEY_UPDATE_URL);
            // Fixed version code compared against the remote minimum. With a remote value of "75"
            // the update callback fires; with "74" or lower it does not.
            Integer currentVersionCode = 74;
            // Integer.parseInt throws NumberFormatException for an empty or non-numeric value, and
            // that exception leaves check() before the feature flag at the end is read.
            String minVersionCode = remoteConfig.getString(KEY_CURRENT_VERSION_CODE);

            String appVersion = getAppVersion(context);

            // Example: an app version name "3.2-beta" is cleaned to "3.2"; with a remote version
            // "3.2" the names match and no update is signalled, whatever the codes are.
            if (!TextUtils.equals(currentVersion, appVersion) && onUpdateNeededListener != null) {
                if ( currentVersionCode < Integer.parseInt(minVersionCode)) {
                    onUpdateNeededListener.onUpdateNeeded(updateUrl, versi);
                }
            }
        }

        // Read after the update check, so it is skipped whenever the version-code parse throws.
        Constans.is_feat_upload_rujukan_bpjs = remoteConfig.getBoolean(KEY_FEATURE_UPLOAD_RUJUKAN_BPJS);

    }

    /**
     * Returns the version name with every ASCII letter and hyphen removed, keeping digits and
     * dots, or an empty string if the package is not found.
     */
    private String getAppVersion(Context context) {
        String result = "";

        try {
            result = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0)
                    .versionName;
            result = result.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }

        return result;
    }

    /**
     * Reads eight clinical values and copies them into a new map under its own key names, which
     * differ from the remote keys. The clinical listener must be non-null, because it is called
     * without a check.
     */
    public void checkConfigClinical() {

        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        final Boolean showClinical = remoteConfig.getBoolean(KEY_CURRENT_CLINICAL_TTD_SHOW);

        final String Linkclinical = remoteConfig.getString(KEY_CURRENT_CLINICAL_TTD_URL);

        final String Linkclinical2 = remoteConfig.getString(KEY_CURRENT_CLINICAL_TTD2_URL);

        final String clinicalName = remoteConfig.getString(KEY_CURRENT_CLINICAL_TTD_NAME);

        final String clinicalName2 = remoteConfig.getString(KEY_CURRENT_CLINICAL_TTD2_NAME);

        final Boolean showClinicalKopo = remoteConfig.getBoolean(KEY_CURRENT_CLINICAL_TTD_KOPO_SHOW);

        final String Linkclinicalkopo = remoteConfig.getString(KEY_CURRENT_CLINICAL_TTD_KOPO_URL);

        final String clinicalNameKopo = remoteConfig.getString(KEY_CURRENT_CLINICAL_TTD_KOPO_NAME);

        // These map keys, not the Remote Config keys, are the names the listener reads; boolean
        // entries are stored boxed as Boolean.
        final HashMap<String, Object> configClinicalMenu = new HashMap<>();

        configClinicalMenu.put("show_clinical_shbc", showClinical );
        configClinicalMenu.put("url_clinical_shbc", Linkclinical );
        configClinicalMenu.put("url2_clinical_shbc", Linkclinical2 );
        configClinicalMenu.put("name_clinical_shbc", clinicalName);
        configClinicalMenu.put("name2_clinical_shbc", clinicalName2);
        configClinicalMenu.put("show_clinical_shbk", showClinicalKopo);
        configClinicalMenu.put("url_clinical_shbk", Linkclinicalkopo);
        configClinicalMenu.put("name_clinical_shbk", clinicalNameKopo);

        onGetConfigClinicalListener.onGetConfigClincalLab(configClinicalMenu);
    }

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(final String updateUrl, final Boolean versi);
    }

    public interface OnCheckClinicalConfig {
        void onGetConfigClincalLab(final HashMap<String, Object> config);
    }

    /**
     * Only the context is required; a listener that is never set stays null, so checkClinical()
     * needs onGetConfigClinical to be called first.
     */
    public static class Builder {
        private Context context;
        private OnUpdateNeededListener onUpdateNeededListener;
        private OnCheckClinicalConfig onGetConfigClinicalListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
            this.onUpdateNeededListener = onUpdateNeededListener;
            return this;
        }

        public Builder onGetConfigClinical(OnCheckClinicalConfig onGetConfigClinicalListener) {
            this.onGetConfigClinicalListener = onGetConfigClinicalListener;
            return this;
        }

        public FirebaseForceUpdateChecker build() {
            return new FirebaseForceUpdateChecker(context, onUpdateNeededListener, onGetConfigClinicalListener);
        }

        /**
         * Builds an instance and runs check() at once; the instance is returned so the check can
         * be repeated later.
         */
        public FirebaseForceUpdateChecker check() {
            FirebaseForceUpdateChecker firebaseForceUpdateChecker = build();
            firebaseForceUpdateChecker.check();
            return firebaseForceUpdateChecker;
        }

        public FirebaseForceUpdateChecker checkClinical() {
            FirebaseForceUpdateChecker firebaseForceUpdateChecker = build();
            firebaseForceUpdateChecker.checkConfigClinical();
            return firebaseForceUpdateChecker;
        }
    }
}

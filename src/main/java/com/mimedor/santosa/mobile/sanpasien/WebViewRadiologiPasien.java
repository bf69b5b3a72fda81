/*
 * Shows a radiology result page inside an embedded web view, choosing the address from values
 * passed in the launching Intent. onCreate enables JavaScript and DOM storage, installs the inner
 * client, then loads one of three URL forms. The client shows a progress dialog while loading,
 * keeps some navigations inside the web view and hands others to outside apps, and closes the
 * screen on a load error. The back key walks the web history only for one hospital value.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;

public class WebViewRadiologiPasien extends AppCompatActivity{
    private WebView webView = null;
    ProgressBar progressBar;
    /**
     * Shared with the inner client, which uses it to build the loading dialog.
     */
    Utility utils = new Utility();

    public WebViewRadiologiPasien()
    {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_radiologi_pasien);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = findViewById(R.id.webview);

        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // The client is built before loadUrl, and its constructor shows the progress dialog, so
        // the dialog is already visible when loading starts.
        WebViewClient webClient = new WebViewClientImpl(this);
        webView.setWebViewClient(webClient);
        // The Intent must carry "hospitalID" and "order", plus "modality" when the ID is not "2".
        // ID "2" appends the order as ris_exam_id to the KOPO link; any other ID uses the ALL
        // link, with the order as STUID when modality is ECHO in any letter case and as AN
        // otherwise.
        if (getIntent().getStringExtra("hospitalID").equalsIgnoreCase("2")){
            webView.loadUrl(Constans.LINK_VIEW_RADIOLOGI_KOPO + "&ris_exam_id=" +getIntent().getStringExtra("order"));
        }else {

            if (getIntent().getStringExtra("modality").equalsIgnoreCase("ECHO")){
                webView.loadUrl(Constans.LINK_VIEW_RADIOLOGI_ALL + "&STUID=" + getIntent().getStringExtra("order"));
            }else {
                webView.loadUrl(Constans.LINK_VIEW_RADIOLOGI_ALL + "&AN=" +getIntent().getStringExtra("order"));
            }
        }



    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only for hospital ID "1" does back go to the previous web page; for other IDs, or when
        // there is no history, the key goes to the default handling.
        if (getIntent().getStringExtra("hospitalID").equalsIgnoreCase("1")){
            if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            // If it wasn't the Back key or there's no web page history, bubble up to the default
            // system behavior (probably exit the activity)
        }

        return super.onKeyDown(keyCode, event);
    }

    public class WebViewClientImpl extends WebViewClient {


        private Activity activity = null;
        private ProgressDialog progressDialog = null;

        public WebViewClientImpl(Activity activity) {
            this.activity = activity;
            progressDialog = utils.showProgressDialog(WebViewRadiologiPasien.this, getString(R.string.text_loading));
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the web view itself load URLs containing the ALL link; any
            // other URL is opened in another app through an ACTION_VIEW Intent while the web view
            // stays on its page, so a link without the ALL address, even one on a page loaded from
            // the KOPO link, leaves the app.
            if (url.contains(Constans.LINK_VIEW_RADIOLOGI_ALL)){
                return false;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs on every page finish, so both indicators are hidden once the first load
            // completes.
            progressBar.setVisibility(View.GONE);
            progressDialog.dismiss();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // This overload reports failures of subresources as well as of the main page, so one
            // failed request ends the screen after a short message that the load failed and should
            // be tried later.
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            Toast.makeText(activity, "Gagal! Silahkan coba beberapa saat kemudian.", Toast.LENGTH_SHORT).show();
            view.setVisibility(View.GONE);
            finish();
        }
    }
}

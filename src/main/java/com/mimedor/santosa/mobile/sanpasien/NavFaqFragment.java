/*
 * Shows a fixed web document inside a WebView with JavaScript enabled, hiding the view behind a
 * progress bar until the page finishes loading. startWebView installs a client that keeps every
 * link inside the same WebView. On each finished page, that client runs a script that strips the
 * viewer's toolbar and then reveals the content. Like the account screen, it registers
 * MainActivity's info_update receiver only while its view exists.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

public class NavFaqFragment extends Fragment{
    private static String TAG = "NavFaqFragment";
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.progress_view)
    ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nav_faq, container, false);
        ButterKnife.bind(this, view);

        String htwebView = "https://drive.google.com/file/d/13H9BGm-UovciTNU_OXXEd8oVDBuUXNVX/view?usp=sharing&embedded=true";
        webView.getSettings().setJavaScriptEnabled(true);
        startWebView(htwebView);

        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(((MainActivity) getActivity()).updates_num_pesan,
                    new IntentFilter("info_update"));
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(((MainActivity) getActivity()).updates_num_pesan);
        }
    }

    /**
     * This must run after binding, since it toggles both bound views. The client is installed
     * before loadUrl so the first page's callbacks reach it.
     */
    private void startWebView(String url) {
        progressBar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);

        webView.setWebViewClient(new WebViewClient() {
            ProgressDialog progressDialog;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of handing it to an external browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hide the document viewer's toolbar
                view.loadUrl("javascript:(function() { document.querySelector('[role=\"toolbar\"]').remove();})()");
                // This runs on every finished load, including later link navigations. The script
                // runs inside the page, so if no toolbar element matches it fails there without
                // stopping these two steps.
                view.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

}

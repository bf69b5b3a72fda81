/*
 * Screen that hands the user over to the external app named by targetAppPackageName. The next
 * button asks the package manager for that app's launch intent and starts it. If the app has no
 * launch intent, a confirmation dialog offers to get it. The positive choice restarts MainActivity
 * as a fresh task, closes this screen and opens the app's store page. The negative choice and the
 * cancel button only close this screen.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedor.santosa.mobile.sanpasien.component.Utility;

public class DirectToBPJSMobileAct extends AppCompatActivity {

    /**
     * One package name builds both the launch intent and the two store URIs below.
     */
    public static String targetAppPackageName = "app.bpjs.mobile";
    private Utility utility = new Utility();
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.btn_batal)
    Button btnBatal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_to_bpjsmobile);
        // Binding must follow setContentView, because the views are looked up in the window's
        // content.
        ButterKnife.bind(this);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null here means no activity of that package can be launched, most often because
                // the app is not installed.
                Intent intent = getPackageManager().getLaunchIntentForPackage(targetAppPackageName);
                if (intent != null) {
                    startActivity(intent);
                } else {
                    utility.showKonfirmasiDialog(DirectToBPJSMobileAct.this, "Informasi", "Silakan download dan install aplikasi Mobile JKN terlebih dahulu!", new Utility.onKonfirmasiDialogListener() {
                        @Override
                        public void onPositiveClicked(AlertDialog dialog, Object obj) {
                            dialog.dismiss();
                            Intent intent = new Intent(DirectToBPJSMobileAct.this, MainActivity.class);
                            // NEW_TASK with CLEAR_TASK empties the back stack, so MainActivity
                            // becomes the only activity left under the store page.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();

                            // The market: scheme needs a store app to handle it;
                            // ActivityNotFoundException means none can, so the same page is opened
                            // as a web URL.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + targetAppPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + targetAppPackageName)));
                            }
                        }

                        @Override
                        public void onNegaitveClicked(AlertDialog dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    }, true, true, null);
                }
            }
        });
        btnBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

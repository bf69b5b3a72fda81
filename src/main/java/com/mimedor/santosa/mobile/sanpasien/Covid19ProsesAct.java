/*
 * Hosts one step of the rapid-test flow, chosen by the view extra of the starting intent: DAFTAR,
 * KONFIRMASI or RESCHEDULE, compared without regard to case. Each value sets the toolbar title and
 * adds the matching fragment into the frame_covid container. A missing or unknown value shows an
 * error toast and finishes the activity before any fragment is added.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedor.santosa.mobile.sanpasien.component.BaseActivity;

public class Covid19ProsesAct extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txt_tittle_toolbar)
    TextView txtTitleToolbar;
    @BindView(R.id.frame_covid)
    FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covid19_proses);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String msg = intent.getStringExtra("view");
        // A missing extra means the screen was opened without a step, so it closes instead of
        // showing an empty frame.
        if (msg==null){
            Toast.makeText(this, "Terjadi kesalahan proses !", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Stays null when the extra matches none of the three steps, for example "bayar", and the
        // check below catches that case.
        Fragment fragment = null;
        if (msg.equalsIgnoreCase("DAFTAR")){
            txtTitleToolbar.setText("Pendaftaran Rapid Test");
            fragment = new CovidDaftar_Frag();

        } else if (msg.equalsIgnoreCase("KONFIRMASI")){
            txtTitleToolbar.setText("Konfirmasi Pembayaran");
            fragment = new CovidKonfirmasi_Frag();

        } else if (msg.equalsIgnoreCase("RESCHEDULE")){
            txtTitleToolbar.setText("Reschedule Pendaftaran");
            fragment = new CovidReschedule_Frag();

        }

        if (fragment==null){
            Toast.makeText(this, "Terjadi kesalahan proses !", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // add places the fragment inside the bound FrameLayout; commit schedules the transaction
        // instead of running it immediately.
        fragmentTransaction.add(R.id.frame_covid, fragment);
        fragmentTransaction.commit();

        setSupportActionBar(mToolbar);
        // Runs after setSupportActionBar so the action bar exists; it enables the up arrow that
        // onOptionsItemSelected handles.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow only finishes, which returns to whichever screen started this one.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}

/*
 * Entry point of the signed-out flow: it either forwards straight away or shows a three-page text
 * slider with two buttons. The login check runs before setContentView, so a signed-in user never
 * has this layout inflated. The pager and the dot indicator are linked, so the dots follow the
 * current page.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.mimedor.santosa.mobile.sanpasien.adapter.SliderTextAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;
import com.rd.PageIndicatorView;

import java.util.ArrayList;

/**
 * First screen after the splash. A signed-in user goes straight on to MainActivity, which checks
 * the session itself; anyone else sees the intro slider with the sign-in and sign-up buttons.
 */
public class GetStartedAct extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppSharedPref.getInstance(this).isLoggedIn()) {
            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the task, so pressing Back in MainActivity
            // does not come back to this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            // Returning here keeps the rest of onCreate from looking up views that were never
            // inflated.
            return;
        }

        setContentView(R.layout.act_get_started);

        // Each string becomes one page of the slider, so these three strings give three pages.
        ArrayList<String> text = new ArrayList<>();
        text.add("Daftar berobat online ke poliklinik dan dokter pilihan Anda tanpa antre di loket.");
        text.add("Lihat jadwal dokter, ketersediaan kamar perawatan dan hasil pemeriksaan Anda.");
        text.add("Simpan kartu pasien Anda dan keluarga dalam satu aplikasi.");

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new SliderTextAdapter(this, text));
        PageIndicatorView indicator = findViewById(R.id.indicator);
        indicator.setViewPager(pager);

        Button btnMasuk = findViewById(R.id.btn_masuk);
        Button btnDaftar = findViewById(R.id.btn_daftar);
        btnMasuk.setOnClickListener(this);
        btnDaftar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This screen stays on the back stack beneath sign-in and sign-up, so pressing Back
            // there returns to the slider.
            case R.id.btn_masuk:
                startActivity(new Intent(this, SignInAct.class));
                break;
            case R.id.btn_daftar:
                startActivity(new Intent(this, RegisterAct.class));
                break;
        }
    }
}

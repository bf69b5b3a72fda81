/*
 * Shows the group's about screen under a toolbar titled from label_tentang_kami, with an up arrow
 * that closes it. Four views share one click handler: two open ListAct with a fixed title, and two
 * hand their own displayed text to the dialer or to a viewer.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * "Tentang Kami": the hospital group's contact details and the two fixed lists shown by ListAct,
 * which is started with the "title" that ListAct matches.
 */
public class AboutUsAct extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about_us);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        TextView txtTitleToolbar = findViewById(R.id.txt_tittle_toolbar);
        txtTitleToolbar.setText(getString(R.string.label_tentang_kami));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.btn_rumah_sakit_kami).setOnClickListener(this);
        findViewById(R.id.btn_fasilitas_pelayanan).setOnClickListener(this);
        findViewById(R.id.txt_telepon).setOnClickListener(this);
        findViewById(R.id.txt_website).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone and website views act on the text they show, so a change to those texts in the
        // layout also changes what is dialled or opened.
        switch (v.getId()) {
            case R.id.btn_rumah_sakit_kami:
                Intent rsIntent = new Intent(this, ListAct.class);
                rsIntent.putExtra("title", "Rumah Sakit Kami");
                startActivity(rsIntent);
                break;
            case R.id.btn_fasilitas_pelayanan:
                Intent fasilitasIntent = new Intent(this, ListAct.class);
                fasilitasIntent.putExtra("title", "Fasilitas dan Pelayanan");
                startActivity(fasilitasIntent);
                break;
            case R.id.txt_telepon:
                // The shown number is prefixed with "tel:" and opened with ACTION_DIAL, which
                // fills the dialer without placing the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((TextView) v).getText().toString())));
                break;
            case R.id.txt_website:
                // The text goes to Uri.parse as it is, so it opens as a link only if it carries
                // its own scheme.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((TextView) v).getText().toString())));
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow just finishes this activity, returning to whatever screen started
        // it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

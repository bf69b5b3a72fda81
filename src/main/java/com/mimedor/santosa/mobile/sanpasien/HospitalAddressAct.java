/*
 * Fills a contact card from the single "title" extra. It turns the phone text and the map button
 * into intents for the dialer and a maps app. The title and the two text views are kept as fields
 * because onClick builds its URIs from their current contents. Nothing is loaded from the network.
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
 * Address and contact of one hospital, chosen by the "title" extra that ListAct passes (the list
 * item text, matched in upper case as ListAct does). The address and phone texts are example
 * placeholders, like the other contact data in this code.
 */
public class HospitalAddressAct extends AppCompatActivity implements View.OnClickListener {

    private TextView txtAlamat;
    private TextView txtTelepon;
    /**
     * Kept so that the map query can repeat the hospital name next to the address.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_hospital_address);

        // Required, because toUpperCase below is called on it without a null check.
        title = getIntent().getStringExtra("title");

        Toolbar mToolbar = findViewById(R.id.toolbar);
        TextView txtTitleToolbar = findViewById(R.id.txt_tittle_toolbar);
        txtTitleToolbar.setText(title);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView txtNama = findViewById(R.id.txt_nama_rs);
        txtAlamat = findViewById(R.id.txt_alamat);
        txtTelepon = findViewById(R.id.txt_telepon);
        TextView txtJam = findViewById(R.id.txt_jam);

        txtNama.setText(title);
        // Only these two exact upper-cased names match. For any other title, this code does not
        // set the address or the phone text.
        switch (title.toUpperCase()) {
            case "RS. SANTOSA BANDUNG CENTRAL":
                txtAlamat.setText("Jl. Contoh Central No. 1, Bandung");
                txtTelepon.setText("022-5550100");
                break;
            case "RS. SANTOSA BANDUNG KOPO":
                txtAlamat.setText("Jl. Contoh Kopo No. 2, Bandung");
                txtTelepon.setText("022-5550200");
                break;
        }
        // The opening-hours text is the same for every title.
        txtJam.setText("IGD 24 jam, rawat jalan Senin - Sabtu");

        txtTelepon.setOnClickListener(this);
        findViewById(R.id.btn_peta).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_telepon:
                // ACTION_DIAL only opens the dialer with the number filled in and places no call.
                // For example, "022-5550100" becomes the URI "tel:022-5550100".
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + txtTelepon.getText().toString())));
                break;
            case R.id.btn_peta:
                // "geo:0,0?q=" asks the maps app to search for the query rather than show fixed
                // coordinates. Uri.encode escapes spaces and commas, so "A B, C" becomes
                // "A%20B%2C%20C".
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("geo:0,0?q=" + Uri.encode(title + ", " + txtAlamat.getText().toString()))));
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Builds the patient card in a single pass in onCreate. It chooses the card art by hospital ID,
 * reformats the birth date for display and renders a QR code of the medical record number.
 * generateQRCode is the only helper, and it turns zxing's BitMatrix into an Android bitmap.
 * Nothing is fetched or stored, so the screen shows only what the caller passed.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mimedor.santosa.mobile.sanpasien.model.Family;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Patient card for one hospital. Everything shown comes from the extras: "pasien" (Family, birth
 * date as yyyy-MM-dd) and "hospital" (only its ID and name are set by the callers).
 */
public class KartuPasienAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_kartu_pasien);

        Family pasien = (Family) getIntent().getSerializableExtra("pasien");
        Hospital hospital = (Hospital) getIntent().getSerializableExtra("hospital");

        Toolbar mToolbar = findViewById(R.id.toolbar);
        TextView txtTitleToolbar = findViewById(R.id.txt_tittle_toolbar);
        TextView txtSubtitleToolbar = findViewById(R.id.txt_subtittle_toolbar);
        txtTitleToolbar.setText("Kartu Pasien");
        txtSubtitleToolbar.setText(hospital.getNama());
        txtSubtitleToolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ImageView imgCard = findViewById(R.id.card_image);
        TextView txtNamaPasien = findViewById(R.id.txt_nama_pasien);
        TextView txtTglLahir = findViewById(R.id.txt_tgl_lahir);
        TextView txtMedrec = findViewById(R.id.txt_no_mr);
        ImageView imgQrCode = findViewById(R.id.img_qrcode);

        // Same card art as AccountAct: hospital 1 is Central, hospital 2 is Kopo.
        if (hospital.getID() == 1) {
            imgCard.setImageResource(R.drawable.k_pasien_shbc);
        } else if (hospital.getID() == 2) {
            // For an ID other than 1 or 2, no image is set here, and the view keeps whatever the
            // layout gives it.
            imgCard.setImageResource(R.drawable.k_pasien_shbk);
        }

        // A null date is passed on unchanged, and setText(null) shows empty text. A date that
        // fails to parse is caught below and also shown unchanged, in its raw form.
        String tglLahir = pasien.getTglLahir();
        if (tglLahir != null) {
            // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over
            // into a later date instead of failing. The month name in the output follows the
            // device locale.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat showFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            try {
                tglLahir = showFormat.format(inputFormat.parse(tglLahir));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        txtNamaPasien.setText(pasien.getNama());
        txtTglLahir.setText(tglLahir);
        txtMedrec.setText(pasien.getMedrec());
        // When generateQRCode returns null, setImageBitmap clears the image view, and the rest of
        // the card is still shown.
        imgQrCode.setImageBitmap(generateQRCode(pasien.getMedrec()));
    }

    /**
     * QR code of the medical record number, black on white, or null when it cannot be encoded.
     */
    private Bitmap generateQRCode(String medrec) {
        try {
            // 300 by 300 is the requested size. For long contents the matrix can come back larger,
            // which is why the width and height are read back from the matrix.
            BitMatrix bitMatrix = new QRCodeWriter().encode(medrec, BarcodeFormat.QR_CODE, 300, 300);
            int w = bitMatrix.getWidth();
            int h = bitMatrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Pixels are stored row by row, so pixel (x, y) sits at y*w + x; for example,
                    // w=300 puts (5, 2) at index 605. Set modules become opaque black and all
                    // other modules opaque white.
                    pixels[y * w + x] = bitMatrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // The stride w matches the row-by-row fill above, so each row begins at a multiple of
            // w.
            bm.setPixels(pixels, 0, w, 0, 0, w, h);
            return bm;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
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

/*
 * Shows patient identity records, one row per AppPasienPerson from item_data_pendaftaran, filling
 * twelve text views. The holder finds its views once in its constructor. Its bind builds three
 * display strings before setting the text: blood type joined with rhesus, a gender label, and
 * birthplace joined with birth date. Every other field is copied straight to its view, and rows
 * have no click handling. Inflation uses the context given to the constructor rather than the
 * parent's.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.model.AppPasienPerson;

import java.util.List;

public class RecycleViewIdentitasAdapter extends RecyclerView.Adapter<RecycleViewIdentitasAdapter.ViewHolder> {
    private Context ctx;
    /**
     * Read live on each bind and count; the adapter keeps no copy.
     */
    private List<AppPasienPerson> data;

    public RecycleViewIdentitasAdapter(Context ctx, List<AppPasienPerson> data) {
        this.ctx = ctx;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed only so its layout params apply.
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_data_pendaftaran, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtNIK;
        private TextView txtNama;
        private TextView txtGender;
        private TextView txtAgama;
        private TextView txtGolDarah;
        private TextView txtTTL;
        private TextView txtAlamat;
        private TextView txtKelurahan;
        private TextView txtKecamatan;
        private TextView txtKabupaten;
        private TextView txtProvinsi;
        private TextView txtNoBPJS;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtNIK = itemView.findViewById(R.id.txt_nik);
            txtNama = itemView.findViewById(R.id.txt_nama);
            txtGender = itemView.findViewById(R.id.txt_gender);
            txtAgama = itemView.findViewById(R.id.txt_agama);
            txtGolDarah = itemView.findViewById(R.id.txt_Gol_Darah);
            txtTTL = itemView.findViewById(R.id.txt_ttl);
            txtAlamat = itemView.findViewById(R.id.txt_alamat);
            txtKelurahan = itemView.findViewById(R.id.txt_kelurahan);
            txtKecamatan = itemView.findViewById(R.id.txt_kecamatan);
            txtKabupaten = itemView.findViewById(R.id.txt_kabupaten);
            txtProvinsi = itemView.findViewById(R.id.txt_provinsi);
            txtNoBPJS = itemView.findViewById(R.id.txt_no_bpjs);
        }

        public void bind(AppPasienPerson obj) {
            // Rhesus is added in parentheses only when it is non-null and non-empty: blood type
            // "A" with rhesus "+" shows "A (+)", while rhesus "" or null shows just "A".
            String goldardah = obj.getRhesus()!=null && !obj.getRhesus().equals("")?obj.getGolDarah()+" ("+obj.getRhesus()+")":obj.getGolDarah();
            // "F" maps to "Perempuan" and "M" to "Laki-laki", and any other code is shown as it
            // stands. getGender must not return null, since equals is called on it directly.
            String gender = obj.getGender().equals("F") ? "Perempuan" : obj.getGender().equals("M") ? "Laki-laki" : obj.getGender();
            txtNIK.setText(obj.getNik());
            txtNama.setText(obj.getNama());
            txtGender.setText(gender);
            // Joined with comma and space, so place "X" and date "Y" show "X, Y"; string
            // concatenation would print a null field as "null".
            txtTTL.setText(obj.getTempatLahir()+", "+obj.getTglLahir());
            txtAgama.setText(obj.getAgama());
            txtGolDarah.setText(goldardah);
            txtAlamat.setText(obj.getAlamat());
            txtKelurahan.setText(obj.getKelurahan());
            txtKecamatan.setText(obj.getKecamatan());
            txtKabupaten.setText(obj.getKabupaten());
            txtProvinsi.setText(obj.getProvinsi());
            txtNoBPJS.setText(obj.getNoBPJS());
        }
    }
}

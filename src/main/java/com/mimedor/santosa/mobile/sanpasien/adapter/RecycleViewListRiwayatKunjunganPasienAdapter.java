/*
 * Lists patient encounter records in a RecyclerView. Each card shows the registration number,
 * registration date, patient name, medical record number, birth date, clinic type with clinic
 * name, doctor and guarantor ID. The adapter only hands each position's record and the listener to
 * MyViewHolder.bind, which formats the two dates and wires a card tap back to the listener with
 * that record. The list is the caller's own reference, so changes to it need the usual
 * RecyclerView notify call before they show.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.model.gateway.getRiwayatKunjungan.RiwayatKunjungan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecycleViewListRiwayatKunjunganPasienAdapter
        extends RecyclerView.Adapter<RecycleViewListRiwayatKunjunganPasienAdapter.MyViewHolder> {

    private List<RiwayatKunjungan> list;
    private Context context;

    private onItemCardClickListener listener;

    public RecycleViewListRiwayatKunjunganPasienAdapter(
            Context context,
            List<RiwayatKunjungan> list,
            onItemCardClickListener listener
    ){
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_encounter_patient, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int position) {
        // The position indexes the caller's list directly, since this adapter has no filtered
        // copy.
        viewHolder.bind(context, this.list.get(position), this.listener);
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    public interface onItemCardClickListener {
        void onItemClicked(RiwayatKunjungan unit);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private CardView container;
        private TextView txtNoreg, txtTanggal, txtNama, txtMedrec, txtDob, txtPoli, txtDokter, txtPenjamin;

        /**
         * The view lookups run once per holder. bind then only sets text and the click listener
         * for each record it shows.
         */
        public MyViewHolder(View view) {
            super(view);

            container = (CardView) view.findViewById(R.id.container_value);
            txtNoreg = (TextView) view.findViewById(R.id.txt_status_app);
            txtTanggal = (TextView) view.findViewById(R.id.txt_tgl_kunjungan);
            txtNama = (TextView) view.findViewById(R.id.txt_nama_pasien);
            txtMedrec = (TextView) view.findViewById(R.id.txt_no_medrec);
            txtDob = (TextView) view.findViewById(R.id.txt_tgl_lahir);
            txtPoli = (TextView) view.findViewById(R.id.txt_poli_tujuan);
            txtDokter = (TextView) view.findViewById(R.id.txt_dokter_tujuan);
            txtPenjamin = (TextView) view.findViewById(R.id.txt_penjamin);
        }

        public void bind(
            Context context,
            final RiwayatKunjungan obj,
            final onItemCardClickListener listener
        ){
            // Both dates are expected as yyyy-MM-dd and are shown as dd MMM yyyy, with month names
            // taken from the device locale.
            SimpleDateFormat fDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat fDateStr = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

            // The raw value is kept as the default, so a parse failure leaves the text exactly as
            // the record supplied it.
            String newTanggalRegistrasi = obj.getTanggalRegistrasi();
            try {
                Date tanggalRegFormat = fDate.parse(newTanggalRegistrasi);
                newTanggalRegistrasi = fDateStr.format(tanggalRegFormat);
            } catch (ParseException e){
                e.printStackTrace();
            }

            // The birth date follows the same rule as the registration date, with its own try
            // block, so one bad date does not affect the other.
            String newDOB = obj.getDOB();
            try {
                Date newDOBFormat = fDate.parse(newDOB);
                newDOB = fDateStr.format(newDOBFormat);
            } catch (ParseException e){
                e.printStackTrace();
            }

            // The registration number is prefixed with "No Reg. ", so a value of 123 reads "No
            // Reg. 123".
            txtNoreg.setText( "No Reg. " + obj.getNoRegistrasi() );
            txtTanggal.setText( newTanggalRegistrasi );
            txtNama.setText( obj.getFullName() );
            txtDob.setText( newDOB );
            txtMedrec.setText( obj.getNoMR() );

            // This combines the clinic type and clinic name. For example, a type "Poli" with name
            // "Anak" shows "Poli (Anak)".
            txtPoli.setText( obj.getLocationTypeName() +" (" + obj.getLocationName() + ")" );

            txtDokter.setText( obj.getDokterName() );
            // The guarantor is shown as its ID, not as a name.
            txtPenjamin.setText( obj.getPenjaminID() );

            // Each bind replaces the card's listener, so the tap reports the record currently
            // shown.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClicked(obj);
                }
            });
        }
    }
}

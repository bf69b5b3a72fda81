/*
 * Shows a list of control-visit records in a RecyclerView. Each card renders the registration
 * date, clinic, doctor, referral number and guarantor as bold HTML labels, and a tap on the card
 * sends that card's record to the supplied listener. There is no filtering: binding and the item
 * count read the constructor's list directly, so any change the caller makes to that list needs
 * the usual RecyclerView notify call before it shows.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.model.RiwayatKunjungan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecycleViewListRiwayatKunjunganKontrolAdapter
        extends RecyclerView.Adapter<RecycleViewListRiwayatKunjunganKontrolAdapter.MyViewHolder> {

    private onItemCardClickListener listener;
    /**
     * This is the same list reference the caller passed in, and positions index it directly.
     */
    private List<RiwayatKunjungan> list;

    public RecycleViewListRiwayatKunjunganKontrolAdapter(
            List<RiwayatKunjungan> list
            ,onItemCardClickListener listener
    ){
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecycleViewListRiwayatKunjunganKontrolAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_list_riwayat_kunjungan_kontrol, viewGroup, false);
        return new RecycleViewListRiwayatKunjunganKontrolAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecycleViewListRiwayatKunjunganKontrolAdapter.MyViewHolder viewHolder, int position) {
        viewHolder.bind(this.list.get(position), this.listener);
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public CardView card;
        public TextView vTglKunjungan;
        public TextView vPoliklinik;
        public TextView vDokter;
        public TextView vNoRujukan;
        public TextView vPenjamin;
        public MyViewHolder(View view) {
            super(view);
            card = (CardView) view.findViewById(R.id.container_value);
            vTglKunjungan = (TextView) view.findViewById(R.id.txt_tgl_kunjungan);
            vPoliklinik = (TextView) view.findViewById(R.id.txt_poliklinik);
            vDokter = (TextView) view.findViewById(R.id.txt_dokter_dpjp);
            vNoRujukan = (TextView) view.findViewById(R.id.txt_no_rujukan);
            vPenjamin = (TextView) view.findViewById(R.id.txt_penjamin);
        }

        /**
         * Each call rebuilds all five labels and the click listener, so a recycled holder keeps
         * nothing from its previous record.
         */
        public void bind(final RiwayatKunjungan obj, final onItemCardClickListener listener){
            SimpleDateFormat fDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat fDateStr = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            Date tanggal = null;
            try {
                // The registration date is expected as yyyy-MM-dd and is shown as dd MMM yyyy,
                // with the month name taken from the device locale.
                tanggal = fDate.parse(obj.getTglRegistrasi());
            } catch (ParseException e){
                e.printStackTrace();
            }

            // If parsing fails, the raw registration string is shown unchanged instead of a
            // formatted date.
            String vTanggal = tanggal == null ? obj.getTglRegistrasi() : fDateStr.format(tanggal);
            // A null referral number shows "-". The other fields are inserted as returned, so a
            // null value appears as the text "null".
            String noRujukan = obj.getNoRujukan() == null ? "-" : obj.getNoRujukan();

            vTglKunjungan.setText(Html.fromHtml("Tanggal : <b>"+vTanggal+"</b"));
            vPoliklinik.setText(Html.fromHtml("Poliklinik : <b>"+obj.getLocName()+"</b"));
            vDokter.setText(Html.fromHtml("Dokter : <b>"+obj.getNmDokter()+"</b"));
            vNoRujukan.setText(Html.fromHtml("No. Rujukan : <b>"+noRujukan+"</b"));
            vPenjamin.setText(Html.fromHtml("Penjamin : <b>"+obj.getPenjamin()+"</b"));

            // The listener is captured together with this record, so a tap always reports the
            // record that was bound last.
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClicked(obj);
                }
            });
        }
    }

    /**
     * Callers receive the tapped visit record. They implement this interface to open details or
     * act on the selection.
     */
    public interface onItemCardClickListener {
        void onItemClicked(RiwayatKunjungan obj);
    }
}

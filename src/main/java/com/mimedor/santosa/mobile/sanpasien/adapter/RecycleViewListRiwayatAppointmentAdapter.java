/*
 * Binds appointment history records into cards in a RecyclerView and lets the user narrow them by
 * doctor or clinic text through the Filterable contract. The adapter keeps a full list and a
 * filtered list. onBindViewHolder and getItemCount read only the filtered list, which the Filter
 * replaces each time it publishes. publishResults also switches between the caller-supplied
 * message view and data view, so an empty result shows a formatted "Tidak ditemukan hasil" message
 * instead of the list. MyViewHolder.bind fills one card, derives the queue, payment and
 * document-verification displays, and routes clicks to the two listener interfaces.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.RiwayatAppointment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecycleViewListRiwayatAppointmentAdapter
        extends RecyclerView.Adapter<RecycleViewListRiwayatAppointmentAdapter.MyViewHolder> implements Filterable {

    /**
     * The context is passed into every bind call, where it resolves colors, drawables and strings
     * and is the owner of the payment dialog.
     */
    private Context ctx;
    private onItemCardClickListener listener;
    private onItemShowNoteListener listenerShowNote;
    /**
     * list is the unfiltered source that every filter pass searches. listfiltered is what the
     * RecyclerView shows and starts as the same reference, so both name one list until the first
     * filter result is published.
     */
    private List<RiwayatAppointment> list;
    private List<RiwayatAppointment> listfiltered;
    private Hospital hospital;
    /**
     * msgView is cast to TextView when a filter finds nothing, so the caller must pass a TextView
     * here. dataView is the view hidden in that case and shown again otherwise.
     */
    private View msgView, dataView;

    public RecycleViewListRiwayatAppointmentAdapter(Context ctx,
                                                    Hospital hospital,
                                                    List<RiwayatAppointment> list,
                                                    onItemCardClickListener listener,
                                                    onItemShowNoteListener listenerShowNote,
                                                    View view,
                                                    RecyclerView dataView){
        this.ctx = ctx;
        this.list = list;
        this.listfiltered = list;
        this.listener = listener;
        this.listenerShowNote = listenerShowNote;
        this.hospital = hospital;
        this.msgView = view;
        this.dataView = dataView;
    }

    @NonNull
    @Override
    public RecycleViewListRiwayatAppointmentAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_list_riwayat_appointment, viewGroup, false);
        return new RecycleViewListRiwayatAppointmentAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecycleViewListRiwayatAppointmentAdapter.MyViewHolder viewHolder, int position) {
        // Positions index the filtered list, so after a search the position refers to the current
        // results and not to the full list.
        viewHolder.bind(ctx, this.hospital, this.listfiltered.get(position), this.listener, this.listenerShowNote);
    }

    @Override
    public int getItemCount() {
        return this.listfiltered.size();
    }


    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. Its only state is the adapter fields it reads and
        // writes.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<RiwayatAppointment> result;

                // An empty query returns the full list itself rather than a copy, which restores
                // every row.
                if (charString.isEmpty()) {
                    result = list;
                } else {
                    List<RiwayatAppointment> temp = new ArrayList<>();

                    // The match is a case-insensitive substring test on doctor or clinic. For
                    // example, the query "ANA" keeps an item whose doctor contains "ana". Because
                    // the two tests are joined with ||, an item that matches in both fields is
                    // still added only once.
                    for (RiwayatAppointment item : list) {
                        if (item.getDokter().toLowerCase().contains(charString.toLowerCase()) ||
                                item.getPoliklinik().toLowerCase().contains(charString.toLowerCase())) {
                            temp.add(item);
                        }
                    }

                    result = temp;
                }

                // Only values is set. count is left at its default.
                FilterResults fr = new FilterResults();
                fr.values = result;

                return fr;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // listfiltered is swapped before notifyDataSetChanged so that getItemCount and
                // onBindViewHolder read the new results together.
                listfiltered = (ArrayList) filterResults.values;

                if(listfiltered.size() == 0){
                    dataView.setVisibility(View.GONE);
                    TextView vTxtMsg = ((TextView) msgView);
                    // The message repeats the query in bold so the user can see which doctor or
                    // clinic text produced no rows.
                    vTxtMsg.setText(
                        Html.fromHtml(
                            "<i><b><font size='24px'>Tidak ditemukan hasil</font></b></i>" +
                            "<br/>" +
                            "<font size='12px'>Dokter/Poliklinik <b>"+charSequence+"</b>.</font>"));
                    msgView.setVisibility(View.VISIBLE);
                }else{
                    dataView.setVisibility(View.VISIBLE);
                    msgView.setVisibility(View.GONE);
                }

                // A full data-set change is signalled because the filtered list is replaced
                // wholesale, not edited item by item.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Caches the views of one item layout, and the base colors of infoBayar, so that bind can
     * overwrite them for any record on a recycled holder.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public CardView card;
        public RelativeLayout bgHeader;
        public TextView vTglKunjungan, vNoApp, vAntrian, vStatus, vTipe;
        public TextView vNamaPasien, vMedrec, vTglLahir;
        public TextView vPoliklinik, vDokter;
        public TextView vPenjamin, vDiagnosa;
        public LinearLayout vNoAntrian, viewMainContainer;
        public TextView btnBayar, infoBayar, vTagihan, vInvoice;
        public LinearLayout viewStatusVerifikasi, viewNoteStatusDokumen;
        public TextView vStatusDokumen, btnShowNote;

        /**
         * One Utility instance per holder formats money and shows the payment dialog for that
         * holder's card.
         */
        private Utility utility;
        /**
         * These are infoBayar's colors and background from the layout. bind restores them because
         * a recycled holder may still carry the red "BATAL INVOICE" style from an earlier record.
         */
        private ColorStateList infoBayarColor;
        private Drawable infoBayarBackground;
        public MyViewHolder(View view) {
            super(view);

            utility = new Utility();

            card = (CardView) view.findViewById(R.id.container_value);
            bgHeader = (RelativeLayout) view.findViewById(R.id.background_status_appointment);

            vTglKunjungan = (TextView) view.findViewById(R.id.txt_tgl_appointment);
            vNoApp = (TextView) view.findViewById(R.id.txt_no_appointment);
            vAntrian = (TextView) view.findViewById(R.id.txt_no_antrian);
            vStatus = (TextView) view.findViewById(R.id.txt_status_app);
            vTipe = (TextView) view.findViewById(R.id.txt_type_app);

            vNamaPasien = (TextView) view.findViewById(R.id.txt_nama_pasien);
            vMedrec = (TextView) view.findViewById(R.id.txt_no_medrec);
            vTglLahir = (TextView) view.findViewById(R.id.txt_tgl_lahir);

            vPoliklinik = (TextView) view.findViewById(R.id.txt_poli_tujuan);
            vDokter = (TextView) view.findViewById(R.id.txt_dokter_tujuan);

            vPenjamin = (TextView) view.findViewById(R.id.txt_penjamin);
            vDiagnosa = (TextView) view.findViewById(R.id.txt_diagnosa);
            vNoAntrian = (LinearLayout) view.findViewById(R.id.viewNoAntrian);
            viewMainContainer = (LinearLayout) view.findViewById(R.id.view_detail_riwayat);

            btnBayar = (TextView) view.findViewById(R.id.btn_bayar);
            infoBayar = (TextView) view.findViewById(R.id.btn_info_bayar);
            infoBayarColor = infoBayar.getTextColors();
            infoBayarBackground = infoBayar.getBackground();
            vTagihan = (TextView) view.findViewById(R.id.txt_tagihan);
            vInvoice = (TextView) view.findViewById(R.id.txt_no_invoice);

            viewStatusVerifikasi = (LinearLayout) view.findViewById(R.id.viewStatusDokumen);
            vStatusDokumen = (TextView) view.findViewById(R.id.txt_status_dokumen);
            viewNoteStatusDokumen = (LinearLayout) view.findViewById(R.id.viewNoteStatusDokumen);
            btnShowNote = (TextView) view.findViewById(R.id.btn_note_status_dokumen);
        }

        public void bind(
            final Context ctx,
            Hospital hospital,
            final RiwayatAppointment obj,
            final onItemCardClickListener listener,
            final onItemShowNoteListener listenerShowNote
        ){
            // Dates arrive as yyyy-MM-dd and are shown as dd MMM yyyy, with month names taken from
            // the device locale.
            SimpleDateFormat fDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat fDateStr = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            Date tglLahir = null;
            Date tglAppointment = null;
            // Both parses share one try block. If the birth date fails to parse, the visit date is
            // never parsed either, so both fall back to "-".
            try {
                if (obj.getTglLahir() != null) tglLahir = fDate.parse(obj.getTglLahir());
                if (obj.getTglAppointment() != null) tglAppointment = fDate.parse(obj.getTglAppointment());
            } catch (ParseException e){
                e.printStackTrace();
            }

            String tglLahirStr = tglLahir == null ? "-" : fDateStr.format(tglLahir);
            String tglKunjungan = tglAppointment == null ? "-" : fDateStr.format(tglAppointment);

            // cek status
            if(obj.getStatusAppointment().toUpperCase().equalsIgnoreCase("UNCHECK IN")) {
                bgHeader.setBackgroundColor(ContextCompat.getColor(ctx, R.color.md_yellow_500));
            }else if(obj.getStatusAppointment().toUpperCase().equalsIgnoreCase("DIBATALKAN")) {
                bgHeader.setBackgroundColor(ContextCompat.getColor(ctx, R.color.md_red_500));
            }else{
                bgHeader.setBackgroundColor(ContextCompat.getColor(ctx, R.color.md_blue_500));
            }

            vStatus.setText(Html.fromHtml("<b>"+ obj.getStatusAppointment().toUpperCase() +"</b>"));

            vTglKunjungan.setText(Html.fromHtml("Tgl. Kunjungan : <b>"+ tglKunjungan +"</b>"));
            vNoApp.setText(Html.fromHtml("No. Appointment : <b>"+ obj.getNoApp() +"</b>"));

            // The queue number wins over the time, and "-" is used when both are null. A value
            // containing ":" is treated as a time: a null queue number with jam "08:30" shows "Jam
            // 08:30", while a queue number "12" shows "No. 12".
            String valAntrian = obj.getNoAntrian() != null ? obj.getNoAntrian() : obj.getJam() != null ? obj.getJam() : "-";
            valAntrian = valAntrian.contains(":") ? "Jam "+valAntrian : "No. "+valAntrian;
            vAntrian.setText(Html.fromHtml(ctx.getString(R.string.label_antrian_jam) + " : <b>"+ valAntrian +"</b>"));
            vTipe.setText(Html.fromHtml("Tipe : <b>"+ obj.getTipeAppointment() +"</b>"));

            vNamaPasien.setText( obj.getNama() );
            vMedrec.setText( obj.getNoMR() );
            vTglLahir.setText( tglLahirStr );

            vPoliklinik.setText( obj.getPoliklinik() );
            vDokter.setText( obj.getDokter() );

            String diagnosa = TextUtils.isEmpty(obj.getNmDiagnosa()) ? "-" : obj.getNmDiagnosa();
            vDiagnosa.setText( diagnosa );
            vPenjamin.setText( obj.getPenjamin() );

            // Only the exact value "0" hides the queue row. Any other value shows it.
            if(obj.getIsShowQueuing().equalsIgnoreCase("0")){
                vNoAntrian.setVisibility(View.GONE);
            }else{
                vNoAntrian.setVisibility(View.VISIBLE);
            }

            // Every payment view is reset first because holders are reused. The branches below
            // then only switch on what applies to this record.
            infoBayar.setVisibility(View.GONE);
            infoBayar.setTextColor(infoBayarColor);
            infoBayar.setBackground(infoBayarBackground);
            btnBayar.setVisibility(View.GONE);

            String invoiceNo = obj.getInvoiceNo() == null ? "-" : obj.getInvoiceNo();
            // The amount text comes from the receivable total alone. The paid amount is used only
            // for the balance check below.
            String vInvoiceAmount = obj.getTotalPiutangPasien() == null ? "Rp. - " : "Rp. "+ utility.stringToMoney(obj.getTotalPiutangPasien());

            // Both "-" (a null invoice number) and "-1" count as having no invoice, so both
            // payment views stay hidden from the reset.
            if(!invoiceNo.equalsIgnoreCase("-") && !invoiceNo.equalsIgnoreCase("-1")) {
                // The balance is total minus paid. For example, a total of "150000" with "100000"
                // paid leaves 50000, which shows btnBayar. A zero or negative balance shows "Sudah
                // Dibayar" instead.
                double total = obj.getTotalPiutangPasien() == null ? 0 : Double.parseDouble(obj.getTotalPiutangPasien());
                double terbayar = obj.getTotalSudahDibayar() == null ? 0 : Double.parseDouble(obj.getTotalSudahDibayar());
                double sisa = total - terbayar;

                if (sisa > 0) {
                    btnBayar.setVisibility(View.VISIBLE);
                    infoBayar.setVisibility(View.GONE);

                } else {
                    btnBayar.setVisibility(View.GONE);
                    infoBayar.setVisibility(View.VISIBLE);
                    infoBayar.setText("Sudah Dibayar");
                }
            }

            // This runs after the balance check, so it overrides that check's text and style on
            // infoBayar. btnBayar keeps whatever visibility the balance check set.
            if(obj.getIsBatal() != null && Integer.parseInt(obj.getIsBatal()) == 1){
                infoBayar.setVisibility(View.VISIBLE);
                infoBayar.setText("BATAL INVOICE");
                infoBayar.setTextColor( ContextCompat.getColor(ctx, R.color.md_red_500) );
                infoBayar.setBackground( ContextCompat.getDrawable(ctx, R.drawable.bg_button_info_rounded_red) );
            }

            vInvoice.setText(invoiceNo);
            vTagihan.setText(vInvoiceAmount);

            // update status verifikasi dokumen
            if(obj.getPenjaminKey().equalsIgnoreCase("600") || obj.getPenjaminKey().equalsIgnoreCase("601")){
                if(obj.getTipeAppointment().equalsIgnoreCase("Rujukan Baru")){
                    String valStatus = "Dokumen Dalam Proses Pemeriksaan";
                    String valColorStatus = "#FBC02D";
                    if(obj.getIsVerifDoc().equalsIgnoreCase("1")){
                        if(obj.getIsApproveRujDr() != null && obj.getIsApproveRujDr().equalsIgnoreCase("1")){
                            valColorStatus = "#1976D2";
                            valStatus = "Dokumen Memenuhi Syarat";
                            viewNoteStatusDokumen.setVisibility(View.VISIBLE);
                        }else if(obj.getIsApproveRujDr() != null && obj.getIsApproveRujDr().equalsIgnoreCase("0")){
                            valColorStatus = "#D32F2F";
                            valStatus = "Dokumen Tidak Memenuhi Syarat";
                            viewNoteStatusDokumen.setVisibility(View.VISIBLE);
                        }else{
                            // tetap dengan default message
                            viewNoteStatusDokumen.setVisibility(View.GONE);
                        }
                    }else{
                        viewNoteStatusDokumen.setVisibility(View.GONE);
                    }

                    // On API 24 and above, the overload with an explicit mode flag is used. Older
                    // versions use the single-argument form.
                    if(Build.VERSION.SDK_INT >= 24){
                        vStatusDokumen.setText(Html.fromHtml("Status Verifikasi Dokumen : <font color='"+valColorStatus+"'><b>"+ valStatus +"</b></font>", Html.FROM_HTML_MODE_LEGACY));
                    }else{
                        vStatusDokumen.setText(Html.fromHtml("Status Verifikasi Dokumen : <font color='"+valColorStatus+"'><b>"+ valStatus +"</b></font>"));
                    }

                    viewStatusVerifikasi.setVisibility(View.VISIBLE);
                }else{
                    viewStatusVerifikasi.setVisibility(View.GONE);
                }
            }else{
                viewStatusVerifikasi.setVisibility(View.GONE);
            }

            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Taps on the detail area reach the listener only when the status is not "DIBATALKAN".
            // Cancelled appointments do not respond.
            viewMainContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!obj.getStatusAppointment().equalsIgnoreCase("DIBATALKAN")){
                        listener.onItemClicked(obj);
                    }
                }
            });

            btnBayar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    utility.showDialogInformation(ctx, "Fitur belum tersedia. Segera akan tersedia!");
                }
            });

            // The note button always forwards its record, whatever the verification state, and its
            // visibility follows the note row set above.
            btnShowNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerShowNote.onClicked(obj);
                }
            });

        }
    }

    /**
     * Receives the record behind a tapped detail area of a card that is not cancelled.
     */
    public interface onItemCardClickListener {
        void onItemClicked(RiwayatAppointment obj);
    }

    /**
     * Receives the record whose document-status note button was tapped.
     */
    public interface onItemShowNoteListener {
        void onClicked(RiwayatAppointment obj);
    }

}

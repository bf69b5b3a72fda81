/*
 * Shows appointment slots in a RecyclerView, one card per slot with the shared appointment date,
 * clinic, doctor, the slot label, and quota details when the slot carries them. onCreateViewHolder
 * inflates the card layout and MyViewHolder caches its views. onBindViewHolder then hands the
 * date, the slot at that position, the stored listener and the stored context to bind. A tap on a
 * card reports that card's slot to the listener.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.model.api.getSlotAppointment;

import java.util.List;

public class RecycleViewSlotAppointmentAdapter extends RecyclerView.Adapter<RecycleViewSlotAppointmentAdapter.MyViewHolder> {

    private List<getSlotAppointment.Slot> list;
    /**
     * Same date string for every row, shown in the date line of each card.
     */
    private String tglAppointment;
    private onItemCardClickListener listener;
    /**
     * Only used by bind to resolve the red and blue background colours.
     */
    private Context ctx;

    public interface onItemCardClickListener{
        void onItemClicked(getSlotAppointment.Slot item);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{
        public CardView card;
        public TextView vTglApp, vPoliklinik, vDokter, vSlot;
        public RelativeLayout bgSlot;
        public LinearLayout infoSlot;
        public TextView txtKuota, txtSisaKuota, txtJamPraktek;
        /**
         * Read in pixels when the holder is built, before any bind can shrink the text, so later
         * binds can put the size back.
         */
        private final float defaultSlotTextSize;

        public MyViewHolder(View view){
            super(view);
            card = (CardView) view.findViewById(R.id.container_value);
            vTglApp = (TextView) view.findViewById(R.id.txt_tgl_appointment);
            vPoliklinik = (TextView) view.findViewById(R.id.txt_poli_tujuan);
            vDokter = (TextView) view.findViewById(R.id.txt_dokter_tujuan);
            vSlot = (TextView) view.findViewById(R.id.txt_slot);
            defaultSlotTextSize = vSlot.getTextSize();
            bgSlot = (RelativeLayout) view.findViewById(R.id.bg_container_slot);
            infoSlot = (LinearLayout) view.findViewById(R.id.info_slot);
            txtKuota = (TextView) view.findViewById(R.id.txt_total_slot);
            txtSisaKuota = (TextView) view.findViewById(R.id.txt_sisa_slot);
            txtJamPraktek = (TextView) view.findViewById(R.id.txt_jam_praktek);
        }

        /**
         * Holders are recycled, so every view this method changes must be set on both paths, or a
         * row could show the state of the slot it showed before.
         */
        public void bind(final Context context, final String tanggal, final getSlotAppointment.Slot slot, final onItemCardClickListener listener){

            // An IsUrut of "1" (any case) labels the slot by session; any other value labels it by
            // time.
            if(slot.getIsUrut().equalsIgnoreCase("1")){
                vSlot.setText(slot.getSession());
            }else{
                vSlot.setText(slot.getJam());
            }

            vTglApp.setText(Html.fromHtml("Tanggal : <b>"+tanggal+"</b"));
            vPoliklinik.setText(Html.fromHtml("Poliklinik : <b>" + slot.getPoliklinik().toUpperCase() + "</b"));
            vDokter.setText(Html.fromHtml("Dokter : <b>" + slot.getDokter() + "</b"));

            if(slot.getSlotAppointment() != null){
                // Tersedia is parsed as an int; zero means no places are left, and the label is
                // replaced by "Penuh" on red.
                if(Integer.parseInt(slot.getSlotAppointment().getTersedia()) == 0){
                    bgSlot.setBackgroundColor(ContextCompat.getColor(context, R.color.md_red_500));
                    vSlot.setText("Penuh");
                    // The size is in sp, unlike the pixel size restored in the other branch.
                    vSlot.setTextSize(12);
                }else{
                    bgSlot.setBackgroundColor(ContextCompat.getColor(context, R.color.md_blue_500));
                    // Restores the size captured in the constructor, in pixels to match
                    // getTextSize, in case this holder last showed a full slot.
                    vSlot.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSlotTextSize);
                }

                txtKuota.setText(Html.fromHtml("Jumlah Slot : <b>" + slot.getSlotAppointment().getTotal() + "</b>"));
                txtSisaKuota.setText(Html.fromHtml("Slot Tersedia : <b>" + slot.getSlotAppointment().getTersedia() + "</b>"));
                txtJamPraktek.setText(Html.fromHtml("Jam Praktek : <b>" + slot.getJam() + "</b>"));

                infoSlot.setVisibility(View.VISIBLE);
            }else{
                // Without quota data the total, remaining and hours lines are hidden; the label
                // still shows session or time.
                infoSlot.setVisibility(View.GONE);
            }

            card.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // The slot is captured when bound, so the listener gets the slot this card
                    // shows now.
                    listener.onItemClicked(slot);
                }
            });
        }
    }

    public RecycleViewSlotAppointmentAdapter(Context ctx, String tglAppointment, List<getSlotAppointment.Slot> list, onItemCardClickListener listener){
        this.tglAppointment = tglAppointment;
        this.list = list;
        this.listener = listener;
        this.ctx = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slot_appointment, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(ctx, tglAppointment, list.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}

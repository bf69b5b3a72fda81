/*
 * Shows registration quota entries as cards, each with a doctor or clinic name, session, practice
 * hours, total slots and remaining slots, and colours the remaining-slot panel by availability.
 * The adapter keeps the list, a caller-supplied mode string and a click callback. onBindViewHolder
 * hands the item at the position, the mode and the context to the holder's bind. bind builds HTML
 * labels, sets the panel colour and routes card taps back to the callback with the bound item.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.KuotaPendaftaran;

import java.util.List;

public class RecycleViewKuotaPendaftaranAdapter extends RecyclerView.Adapter<RecycleViewKuotaPendaftaranAdapter.MyViewHolder> {
    /**
     * Both list fields hold the same list reference from the constructor, and binding and counting
     * read mItemFiltered.
     */
    private List<KuotaPendaftaran> mItemFiltered;
    private List<KuotaPendaftaran> mItem;
    private Context _ctx;
    private String from;
    private Utility utility = new Utility<KuotaPendaftaran>();
    private OnItemClicked listenerClick;

    /**
     * Receives the KuotaPendaftaran bound to the tapped card, typed as Object.
     */
    public interface OnItemClicked {
        void OnClicked(Object obj);
    }
    /**
     * from and listener must be non-null, because bind calls equalsIgnoreCase on from and the
     * click handler calls the listener without a check.
     */
    public RecycleViewKuotaPendaftaranAdapter(Context ctx, List<KuotaPendaftaran> mItems, String from, OnItemClicked listener) {

        this.mItem = mItems;
        this.mItemFiltered = mItems;
        this._ctx = ctx;
        this.from = from;
        this.listenerClick = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_kuota_pendaftaran, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(mItemFiltered.get(position), this.from, _ctx);
    }

    @Override
    public int getItemCount() {
        return mItemFiltered.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView nilai,sesi, jamPraktek;
        public CardView main;
        public LinearLayout container;
        public TextView sisaSlot;
        public TextView totalSlot;
        public MyViewHolder(View view) {
            super(view);
            this.main = view.findViewById(R.id.container);
            this.container = view.findViewById(R.id.container_value);
            this.nilai = view.findViewById(R.id.txt_value);
            this.sesi = view.findViewById(R.id.txt_sesi);
            this.jamPraktek = view.findViewById(R.id.txt_jam_praktek);
            this.sisaSlot = view.findViewById(R.id.txt_slot);
            this.totalSlot = view.findViewById(R.id.txt_jumlah_kuota);
        }

        public void bind(final KuotaPendaftaran obj, String from, Context ctx) {
            String nilai;

            // A from value equal to "dokter", ignoring case, shows the clinic name, and any other
            // value shows the doctor name.
            if (!from.equalsIgnoreCase("dokter")) {
                nilai = "Dokter : <b>" + obj.getDokter() + "</b>";
            } else {
                nilai = "Poliklinik : <b>" + obj.getPoli() + "</b>";
            }

            String sesi = "Sesi : <b>" + obj.getSesi() + "</b>";
            String jamPraktek = "Jam Praktek : <b>" + obj.getJam() + "</b>";
            String totalSlot = "Jumlah Kuota : <b>" + obj.getSlot().getTotal() + "</b>";
            String sisaSlot;

            // Tersedia arrives as a string and is parsed here, so a non-numeric value throws
            // NumberFormatException. Zero shows "Penuh" on red. Any other number, even a negative
            // one, shows the count on blue; "3", for example, renders a small label above a big 3.
            if (Integer.parseInt(obj.getSlot().getTersedia()) == 0) {
                sisaSlot = "Penuh";
                // The colour is set in both branches so that a recycled holder never keeps the
                // previous item's background.
                container.setBackgroundColor( ContextCompat.getColor(ctx, R.color.md_red_500));
            } else {
                sisaSlot = "<small>Jumlah Tersedia</small><br><big>" + obj.getSlot().getTersedia() + "</big>" ;
                container.setBackgroundColor(ContextCompat.getColor(ctx, R.color.md_blue_500 ));
            }

            // Html.fromHtml turns the b, small and big tags into styled text, and br into a line
            // break.
            this.nilai.setText(Html.fromHtml(nilai));
            this.sesi.setText(Html.fromHtml(sesi));
            this.jamPraktek.setText(Html.fromHtml(jamPraktek));
            this.sisaSlot.setText(Html.fromHtml(sisaSlot));
            this.totalSlot.setText(Html.fromHtml(totalSlot));

            // A new listener replaces the one from the holder's previous item, so the callback
            // always gets the currently bound obj.
            this.main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerClick.OnClicked(obj);
                }
            });
        }

    }
}

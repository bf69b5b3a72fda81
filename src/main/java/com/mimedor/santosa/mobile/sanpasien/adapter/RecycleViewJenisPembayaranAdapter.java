/*
 * Offers a single-choice list of payment types. Each row shows a name, a logo loaded with Picasso
 * from Constans.BASE_URL plus the item's logo path, and a radio button. The chosen row is tracked
 * only as the index lastSelectedPosition. Each bind checks the radio for that index alone. A card
 * tap stores the new index, rebinds every row so the old choice unchecks, and then reports the
 * radio, item and position to the listener.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.model.JenisPembayaran;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecycleViewJenisPembayaranAdapter extends RecyclerView.Adapter<RecycleViewJenisPembayaranAdapter.MyViewHolder> {
    private List<JenisPembayaran> list;
    private onItemCardClickListener listener;
    /**
     * -1 matches no position, so no radio is checked until the first tap.
     */
    private int lastSelectedPosition = -1;

    public RecycleViewJenisPembayaranAdapter(List<JenisPembayaran> list, onItemCardClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jenis_pembayaran, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        holder.nama.setText(list.get(position).getNama());
        String urlLogo = Constans.BASE_URL + list.get(position).getUrlLogo();
        // The logo is resized to 24x24 pixels and centre-cropped, and bg_error_image is shown if
        // loading fails.
        Picasso.get().load(urlLogo).error(R.drawable.bg_error_image).resize(24, 24).centerCrop().into(holder.logo);
        // Set on every bind, to false as well as true, so a recycled holder does not keep the
        // checked state of the row it showed before.
        holder.checkedView.setChecked(lastSelectedPosition == position);

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the holder's current adapter position as the selection.
                lastSelectedPosition = holder.getAdapterPosition();
                // Rebinding every row is what unchecks the previously chosen radio, since only the
                // new index matches on the next bind.
                notifyDataSetChanged();
                listener.onItemClicked(holder.checkedView, list.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public ImageView logo;
        public TextView nama;
        public RadioButton checkedView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.item_pembayaran);
            logo = itemView.findViewById(R.id.img_logo);
            nama = itemView.findViewById(R.id.nama_pembayaran);
            checkedView = itemView.findViewById(R.id.radio_check);
        }
    }

    /**
     * Receives the row's radio button, its JenisPembayaran and the position captured when the row
     * was bound.
     */
    public interface onItemCardClickListener {
        public void onItemClicked(RadioButton radio, JenisPembayaran item, int position);
    }
}

/*
 * Lists doctor entries in a RecyclerView, one card per item inflated from item_dokter_by_poli,
 * with the name and specialisation shown as HTML-formatted text whose values are bold. The adapter
 * keeps the list and a click callback from its constructor, and onBindViewHolder passes both to
 * the holder's bind. bind fills the text views and wires the card so a tap reports the bound item
 * back through the callback. The list is read directly on every bind and count, so whoever changes
 * it has to notify the adapter for the rows to follow.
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
import com.mimedor.santosa.mobile.sanpasien.model.DokterPerson;

import java.util.List;

public class RecycleViewDokterByPoli extends RecyclerView.Adapter<RecycleViewDokterByPoli.MyViewHolder> {
    /**
     * Kept by reference, not copied: getItemCount returns its size and each bind indexes it by
     * position.
     */
    private List<DokterPerson> list;
    private onItemCardClickListener listener;

    public RecycleViewDokterByPoli(List<DokterPerson> list, onItemCardClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dokter_by_poli,parent,false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.bind(list.get(position),listener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{
        public CardView card;
        public TextView nama;
        public TextView spesialisasi;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.container_value);
            nama = itemView.findViewById(R.id.txtNama);
            spesialisasi = itemView.findViewById(R.id.txtSpesialisasi);
        }

        public void bind(final DokterPerson obj, final onItemCardClickListener listener){
            // The record key goes on the name view as its tag, replacing whatever tag an earlier
            // item left on this recycled holder.
            nama.setTag(obj.getRecordKey());
            nama.setText(Html.fromHtml("Nama : <b>"+obj.getNamaDokter()+"</b"));
            spesialisasi.setText(Html.fromHtml("Spesialisasi : <b>"+obj.getSpesialisasi()+"</b"));

            // Each bind installs a fresh listener that captures the final obj, so a recycled card
            // always reports the doctor it currently shows rather than one bound before.
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClicked(obj);
                }
            });
        }
    }

    /**
     * Receives the DokterPerson whose card was tapped.
     */
    public interface onItemCardClickListener {
        public void onItemClicked(DokterPerson item);
    }
}

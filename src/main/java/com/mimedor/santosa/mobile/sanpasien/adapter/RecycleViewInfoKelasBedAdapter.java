/*
 * Lists bed availability per care class, one row per InfoKelasBed from
 * item_ketersediaan_kamar_tidur, showing the class, capacity, available and occupied values.
 * Binding is done in onBindViewHolder itself, not in the holder. Each row's container gets the
 * item as its tag and a click listener that passes that item to the callback given at
 * construction.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.model.InfoKelasBed;

import java.util.List;

public class RecycleViewInfoKelasBedAdapter extends RecyclerView.Adapter<RecycleViewInfoKelasBedAdapter.BedViewHolder> {
    private Context ctx;
    private List<InfoKelasBed> data;
    /**
     * Called with the InfoKelasBed of the tapped row.
     */
    private onItemClickListener listener;

    public RecycleViewInfoKelasBedAdapter(Context ctx, List<InfoKelasBed> data, onItemClickListener listener) {
        this.ctx = ctx;
        this.data = data;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.item_ketersediaan_kamar_tidur, parent, false);
        return new BedViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BedViewHolder holder, final int pos) {
        // The item itself becomes the container's tag, so code holding only the view can get back
        // the data bound to it.
        holder.container.setTag(data.get(pos));
        holder.txtKelasPerawatan.setText(data.get(pos).getKelas());
        holder.txtKapasitas.setText(data.get(pos).getKapasitas());
        holder.txtTersedia.setText(data.get(pos).getTersedia());
        holder.txtTerpakai.setText(data.get(pos).getTerpakai());
        // A new listener is set on every bind, replacing the one left by the item this recycled
        // holder showed before.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up the item at the position captured when this row was bound.
                listener.onClickedListener(data.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class BedViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView txtKelasPerawatan;
        public TextView txtKapasitas;
        public TextView txtTersedia;
        public TextView txtTerpakai;

        public BedViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            txtKelasPerawatan = itemView.findViewById(R.id.txt_kelas_perawatan);
            // Capacity, available and occupied go to the views with ids txt_total, txt_ready and
            // txt_occupied, in that order.
            txtKapasitas = itemView.findViewById(R.id.txt_total);
            txtTersedia = itemView.findViewById(R.id.txt_ready);
            txtTerpakai = itemView.findViewById(R.id.txt_occupied);
        }


    }

    public interface onItemClickListener {
        public void onClickedListener(InfoKelasBed data);
    }
}

/*
 * Shows doctor schedule cards in one of two modes, chosen by isPoli. When isPoli is true, each
 * card shows a doctor's name and practice hours with a person icon, plus a tappable note for
 * entries whose hours read "CUTI". Otherwise, each card shows the clinic location and hours with a
 * place icon. The card's tag holds its JadwalDokterByDate. Tapping the note passes the entry's
 * record key and name to Utility together with the API interface.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.JadwalDokterByDate;

import java.util.List;

public class RecycleViewDocScheduleAdapter extends RecyclerView.Adapter<RecycleViewDocScheduleAdapter.DokterViewHolder> {
    private List<JadwalDokterByDate> data;
    private Context ctx;
    /**
     * Boxed, but unboxed in onBindViewHolder, so it must not be null.
     */
    private Boolean isPoli;
    private Utility utility = new Utility();
    private APIServiceInterface mApiServiceInterface;

    public RecycleViewDocScheduleAdapter(Context context, List<JadwalDokterByDate> data, Boolean isPoli, APIServiceInterface mApiServiceInterface) {
        this.ctx = context;
        this.data = data;
        this.isPoli = isPoli;
        this.mApiServiceInterface = mApiServiceInterface;
    }

    @Override
    public DokterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(R.layout.item_jadwal_dokter, parent, false);
        return new DokterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DokterViewHolder holder, final int position) {
        if (isPoli) {
            holder.img.setImageDrawable(ctx.getResources().getDrawable(R.drawable.ic_person));
            holder.card.setTag(data.get(position));
            holder.txtNama.setText(data.get(position).getNama());
            holder.txtJam.setText(data.get(position).getJamPraktek());

            // The hours text is compared with "CUTI" ignoring case. Both branches set the note's
            // visibility, so a recycled card is reset.
            if (data.get(position).getJamPraktek().equalsIgnoreCase("CUTI"))
                holder.txtKet.setVisibility(View.VISIBLE);
            else
                holder.txtKet.setVisibility(View.GONE);

            // The listener captures the bind-time position and reads data at that index when
            // tapped.
            holder.txtKet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    utility.showListTanggalCutiDokter(ctx, mApiServiceInterface, data.get(position).getRecordKey(), data.get(position).getNama());
                }
            });
        } else {
            holder.img.setImageDrawable(ctx.getResources().getDrawable(R.drawable.ic_place));
            holder.card.setTag(data.get(position));
            // The card shows the location label string, a space, and the poli value.
            String poli = ctx.getString(R.string.label_text_lokasi_poli) + " " + data.get(position).getPoli();
            holder.txtNama.setText(poli);
            holder.txtJam.setText(data.get(position).getJamPraktek());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class DokterViewHolder extends RecyclerView.ViewHolder {
        public TextView txtNama, txtKet, txtJam;
        public ImageView img;
        public CardView card;

        public DokterViewHolder(View view) {
            super(view);
            card = (CardView) view.findViewById(R.id.container);
            img = (ImageView) view.findViewById(R.id.img_dokter);
            txtNama = (TextView) view.findViewById(R.id.txt_nama_dokter);
            txtJam = (TextView) view.findViewById(R.id.txt_jam_praktek);
            txtKet = (TextView) view.findViewById(R.id.txt_ket);
        }
    }
}

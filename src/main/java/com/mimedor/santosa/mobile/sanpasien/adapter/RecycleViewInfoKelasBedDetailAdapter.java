/*
 * Shows per-ward bed status for BedStatusBPJS records and can narrow the list by ward name. mItem
 * holds the full set and mItemFiltered the rows on screen; both start as the same list. The Filter
 * from getFilter picks the rows of mItem whose ward contains the query, ignoring case.
 * publishResults then installs that subset, hides or shows the RecyclerView passed to the
 * constructor depending on whether anything matched, and redraws. Each bind also turns the
 * last-update timestamp from yyyy-MM-dd HH:mm:ss into dd/MM/yyyy HH:mm:ss.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.model.BedStatusBPJS;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecycleViewInfoKelasBedDetailAdapter extends RecyclerView.Adapter<RecycleViewInfoKelasBedDetailAdapter.MyViewHolder> implements Filterable {

    /**
     * Full set that filtering always starts from; display code never reads it.
     */
    private List<BedStatusBPJS> mItem;
    /**
     * Rows on screen: counts and positions use this list, which starts as the same object as
     * mItem.
     */
    private List<BedStatusBPJS> mItemFiltered;
    private Context _ctx;
    private RecyclerView rView;

    public RecycleViewInfoKelasBedDetailAdapter(Context ctx, List<BedStatusBPJS> list, View view) {
        this.mItem = list;
        this.mItemFiltered = list;
        // The view is cast to RecyclerView here, so passing any other kind of view throws
        // ClassCastException at construction.
        this.rView = (RecyclerView) view;
        this._ctx = ctx;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_kelas_bed_detail, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.bind(mItemFiltered.get(position));
    }

    @Override
    public int getItemCount() {
        return mItemFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The constraint must be non-null because toString is called on it, and an empty
                // query returns the full mItem unchanged.
                String charString = constraint.toString();
                List<BedStatusBPJS> result;
                if (charString.isEmpty()) {
                    result = mItem;
                } else {
                    List<BedStatusBPJS> filteredlist = new ArrayList<>();
                    for (BedStatusBPJS row : mItem) {

                        // The match ignores case and finds the query anywhere in the ward: "icu"
                        // matches a ward "Ruang ICU 2". getWard must not return null.
                        if (row.getWard().toLowerCase().contains(charString.toLowerCase())) {
                            filteredlist.add(row);
                        }
                    }

                    result = filteredlist;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Android's Filter runs performFiltering on a worker thread and this method on the
                // UI thread, so the list is only replaced here.
                mItemFiltered = (ArrayList<BedStatusBPJS>) results.values;
                // No matches hide the whole RecyclerView; any later non-empty result makes it
                // visible again.
                if (mItemFiltered.size() == 0) {
                    rView.setVisibility(View.GONE);
                } else {
                    rView.setVisibility(View.VISIBLE);
                }
                // A full refresh is used because filtering can add or remove rows anywhere in the
                // list.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Non-static so bind can reach the adapter's _ctx for the toast.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView namaRuangan;
        public TextView kapasitas;
        public TextView tersedia;
        public TextView tersediaPria;
        public TextView tersediaWanita;
        public TextView lastUpdateOn;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            namaRuangan = itemView.findViewById(R.id.txt_nama_ruangan);
            kapasitas = itemView.findViewById(R.id.txt_kapasitas_bed);
            tersedia = itemView.findViewById(R.id.txt_tersedia_bed);
            tersediaPria = itemView.findViewById(R.id.txt_tersedia_pria_bed);
            tersediaWanita = itemView.findViewById(R.id.txt_tersedia_wanita_bed);
            lastUpdateOn = itemView.findViewById(R.id.txt_lastUpdateOn);
        }

        public void bind(BedStatusBPJS obj) {
            namaRuangan.setText(obj.getWard());
            kapasitas.setText(String.valueOf(obj.getJmlBed()));
            tersedia.setText(String.valueOf(obj.getJmlTersedia()));
            tersediaPria.setText(String.valueOf(obj.getJmlTersediaPria()));
            tersediaWanita.setText(String.valueOf(obj.getJmlTersediaWanita()));

            // Both formatters are built on each bind; the parsed value is laid out again with the
            // day first and slashes, keeping the same time.
            SimpleDateFormat oldDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            SimpleDateFormat newDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
            try {
                Date date = oldDate.parse(obj.getLastUpdateOn());
                String dateStr = newDate.format(date);
                lastUpdateOn.setText("Update Terakhir "+dateStr);
            } catch (ParseException e) {
                Toast.makeText(_ctx, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                lastUpdateOn.setText("Update Terakhir " + obj.getLastUpdateOn());
            }

        }

    }
}

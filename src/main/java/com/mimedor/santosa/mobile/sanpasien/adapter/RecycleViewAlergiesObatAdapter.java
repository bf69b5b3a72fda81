/*
 * Lists allergy entries grouped by date. Each row takes a date string from list and shows it
 * reformatted. The strings mapped to that date in itemsMap appear in a nested ListView inside the
 * row.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.component.UIUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class RecycleViewAlergiesObatAdapter extends RecyclerView.Adapter<RecycleViewAlergiesObatAdapter.MyViewHolder> {
    private List<String> list;
    /**
     * Keys must equal the strings in list exactly, since each row looks up its items with the raw
     * date string.
     */
    private HashMap<String, List<String>> itemsMap;
    private Context context;

    public RecycleViewAlergiesObatAdapter(Context context, List<String> list, HashMap<String, List<String>> itemsMap) {
        this.context = context;
        this.list = list;
        this.itemsMap = itemsMap;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_alergies_obat, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.bind(context, list.get(position), itemsMap);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTanggalEntry;
        private TextView txtAlergi;
        private ListView listView;

        public MyViewHolder(View view) {
            super(view);
            txtTanggalEntry = (TextView) view.findViewById(R.id.txt_tanggal_entry);
            listView = (ListView) view.findViewById(R.id.listView);
        }

        public void bind(Context context, String position, HashMap<String, List<String>> itemsMap) {
            // Both formatters are created on each bind, and month names follow the device's
            // default locale.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat format2 = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            String tgl;
            try {
                // Converts yyyy-MM-dd into dd MMM yyyy, which shows the month as an abbreviated
                // name.
                tgl = format2.format(format.parse(position));

            } catch (ParseException e) {
                e.printStackTrace();
                // A string that cannot be parsed is shown unchanged.
                tgl = position;
            }

            txtTanggalEntry.setText(tgl);
            // The lookup uses the raw key, not the reformatted text.
            List<String> obj = itemsMap.get(position);
            // Each bind creates a new adapter, which replaces whatever list a recycled row was
            // showing.
            ArrayAdapter<String> itemsAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, obj);
            listView.setAdapter(itemsAdapter);
            // Runs after setAdapter, so it works with this row's items.
            UIUtils.setListViewHeightBasedOnItems(listView);
        }
    }

}

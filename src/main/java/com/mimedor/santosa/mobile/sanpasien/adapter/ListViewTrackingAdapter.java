/*
 * Shows a vertical tracking timeline in a RecyclerView. Each item is a map whose first entry
 * supplies a step's label (the key) and its text (the value). Every row draws a connecting line
 * except the last. The step whose key equals the given position string gets the large position
 * marker instead of the small dot.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimedor.santosa.mobile.sanpasien.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListViewTrackingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HashMap<String, String>> list;
    private Context context;
    /**
     * Compared with each step's key, ignoring case, to pick the highlighted step.
     */
    private String positionValue;

    public ListViewTrackingAdapter(Context context, String position, List<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
        this.positionValue = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_tracking, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HashMap<String, String> obj = list.get(position);
        ((ItemViewHolder) holder).bind(context, obj, position, list.size(), positionValue);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView text;
        View line;
        View cirleSmall, cirlePosition;

        public ItemViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.txt_ket);
            line = (View) itemView.findViewById(R.id.line);
            cirleSmall = itemView.findViewById(R.id.circle_point);
            cirlePosition = itemView.findViewById(R.id.circle_point_position);
        }

        public void bind(Context context, HashMap<String, String> obj, int adapterPosition, int listSize, String position) {
            // The last row hides the connecting line; with 4 items, only the row at index 3 hides
            // it.
            if (adapterPosition == (listSize - 1)) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            // Only the first entry in the map's iteration order is used, so each map must hold at
            // least one entry. For a single-entry map, that entry is the step.
            List<Map.Entry<String, String>> entries = new ArrayList<>(obj.entrySet());
            if (entries.get(0).getKey().equalsIgnoreCase(position)) {
                cirlePosition.setVisibility(View.VISIBLE);
                cirleSmall.setVisibility(View.GONE);
            } else {
                cirlePosition.setVisibility(View.GONE);
                cirleSmall.setVisibility(View.VISIBLE);
            }
            // Double quotes are removed from the value, followed by a newline, an indent and the
            // key. For example, value "\"Done\"" with key "Step" shows Done on one line and an
            // indented Step below it.
            String value = entries.get(0).getValue().toString().replace("\"","") + " \n      " + entries.get(0).getKey();
            text.setText(value);
        }
    }


}

/*
 * Base adapter that shows single-text cards over any item type and leaves binding, query matching
 * and the click listener to subclasses. list holds the full data and filteredList the rows on
 * screen. The filter calls getFilteredList off the UI thread for non-empty queries. publishResults
 * then swaps the result into filteredList and redraws.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;

import java.util.ArrayList;
import java.util.List;

public abstract class RecycleViewListGeneralAdapter<T> extends RecyclerView.Adapter<RecycleViewListGeneralAdapter.MyViewHolder> implements Filterable {
    private List<T> list;
    private List<T> filteredList;
    private onItemCardClickListener listener;

    public interface onItemCardClickListener {
        /**
         * The callback is always typed with a Hospital, whatever T is.
         */
        public abstract void onItemClicked(int position, View view, Hospital obj);
    }

    /**
     * Subclasses fill the holder's card and value here, and they receive the listener captured at
     * construction.
     */
    public abstract void onBindData(int position, MyViewHolder holder, T object, onItemCardClickListener listener);

    /**
     * This runs on the Filter's worker thread and must return an ArrayList, because publishResults
     * casts the result to one.
     */
    public abstract List<T> getFilteredList(List<T> data, String query);

    /**
     * Assign your click listener in here
     */
    public abstract onItemCardClickListener getOnItemClickedListener();

    /**
     * getOnItemClickedListener is called from this constructor, before subclass fields are
     * initialised. Its implementation must therefore not depend on subclass instance fields.
     */
    public RecycleViewListGeneralAdapter(List<T> list) {
        this.list = list;
        this.filteredList = list;
        this.listener = getOnItemClickedListener();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_general, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        onBindData(position, holder, filteredList.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<T> result;

                // An empty query restores the original list rather than asking the subclass.
                if (charString.isEmpty()) {
                    result = list;
                } else {
                    result = getFilteredList(list, charString);
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The empty-query case returns the constructor list, so that list must also be an
                // ArrayList, or this cast throws ClassCastException.
                filteredList = (ArrayList<T>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * The holder exposes card and value so that onBindData can fill them and attach clicks.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public TextView value;

        public MyViewHolder(View view) {
            super(view);
            card = view.findViewById(R.id.container_value);
            value = view.findViewById(R.id.txt_nilai);
        }
    }
}

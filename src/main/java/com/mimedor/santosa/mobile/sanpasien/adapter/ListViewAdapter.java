/*
 * Serves as a filterable base for simple list adapters whose subclasses supply the row holder, the
 * binding, the click listener and the filter rule. It keeps the full list and a filtered list;
 * count, items and rows always come from the filtered one, and getFilter replaces it with the
 * subclass's result and refreshes the list view. An optional dialog set through setDialog is
 * passed to every bind call.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class ListViewAdapter<T> extends BaseAdapter implements Filterable {

    private Context ctx;
    private List<T> itemList;
    private List<T> filteredList;
    private OnItemClickedListener listener;
    private AlertDialog dialog;

    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public ListViewAdapter(Context ctx, List<T> itemList) {
        this.ctx = ctx;
        this.itemList = itemList;
        // Starts as the very same list object as itemList, so until a filter runs, items and count
        // match the list passed in.
        this.filteredList = itemList;
        // Read once here, during construction, so a subclass must return its listener without
        // relying on its own fields being set yet.
        this.listener = getOnItemClickedListener();
    }

    public abstract List<T> getFilteredList(List<T> item, String key);
    public abstract OnItemClickedListener getOnItemClickedListener();
    public abstract MyViewHolder setViewHolder(ViewGroup parent, OnItemClickedListener listener);
    public abstract void onBindData(int position, View view, MyViewHolder holder, T data, OnItemClickedListener listener, AlertDialog dialog);

    public static class MyViewHolder {
        public Context ctx;
        public View view;

        public TextView text;

        public MyViewHolder(Context ctx, View view) {
            this.ctx = ctx;
            this.view = view;

            // Looks up the platform's standard text1 ID, so a row layout used with this holder
            // should contain that view.
            text = view.findViewById(android.R.id.text1);
        }

        public View getView() {
            return view;
        }
    }

    public interface OnItemClickedListener {
        void onItemClicked(int position, View view, MyViewHolder holder, AlertDialog dialog);
    }

    @Override
    public int getCount() {
        // A null filtered list counts as empty.
        return filteredList == null ? 0 : filteredList.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The subclass builds a new holder and view on each call; the recycled view argument is
        // not used, and the data comes from the filtered list.
        MyViewHolder holder = setViewHolder(parent, listener);
        View convertView = holder.getView();
        T data = filteredList.get(position);
        onBindData(position, convertView, holder, data, listener, dialog);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                List<T> result;
                // An empty query restores the complete list; any other text is passed with the
                // full list to the subclass, so each filter starts from all items rather than from
                // the last result.
                if (charString.isEmpty()) {
                    result = itemList;
                } else {
                    result = getFilteredList(itemList, charString);
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps in the result and then asks the list to redraw, so the count and rows
                // reflect the new filter.
                filteredList = (ArrayList<T>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}

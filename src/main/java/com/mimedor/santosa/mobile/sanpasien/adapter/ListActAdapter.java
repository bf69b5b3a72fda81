/*
 * Shows a list of strings as clickable cards in a RecyclerView and reports the text of a tapped
 * card to a listener supplied by the caller. Each holder finds its card and text view once, then
 * rebinds the text and click handler whenever it is reused for another position.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mimedor.santosa.mobile.sanpasien.R;

import java.util.List;

public class ListActAdapter extends RecyclerView.Adapter<ListActAdapter.MyViewHolder> {

    /**
     * Held by reference, so changes to this list show up only after the caller notifies the
     * adapter.
     */
    private List<String> list;

    private onItemCardClickListener listener;

    public ListActAdapter(List<String> list, onItemCardClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_fas_pel, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(list.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public CardView card;
        public TextView value;

        public MyViewHolder(View view) {
            super(view);
            card = (CardView) view.findViewById(R.id.container_value);
            value = (TextView) view.findViewById(R.id.txt_value);
        }

        public void bind(final String item, final onItemCardClickListener listener) {
            value.setText(item);
            // A new listener is set on each bind so a recycled card reports the string of its
            // current position, not the one it showed before.
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClicked(item);
                }
            });
        }
    }

    /**
     * Receives the card's text rather than its position, so equal strings in the list cannot be
     * told apart by the callback.
     */
    public interface onItemCardClickListener {
        void onItemClicked(String value);
    }

}

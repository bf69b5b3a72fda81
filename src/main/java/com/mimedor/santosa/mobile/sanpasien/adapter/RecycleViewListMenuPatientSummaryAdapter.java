/*
 * Shows a patient summary menu as a RecyclerView list that mixes headers and menu entries. Each
 * entry's getType value picks the layout: 0 gives the header layout with HeaderViewHolder, and any
 * other value gives the item layout with ItemViewHolder. onBindViewHolder reads the same type
 * again to cast both the list entry and the holder. Headers show only their title. Items show a
 * title, an optional description and an optional image, and report taps on their container to the
 * listener passed to the constructor.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.model.ListMenuItem;
import com.mimedor.santosa.mobile.sanpasien.model.MenuHeaderPatientSummary;
import com.mimedor.santosa.mobile.sanpasien.model.MenuItemPatientSummary;

import java.util.List;

public class RecycleViewListMenuPatientSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each element's class must match its type: type 0 entries are cast to
     * MenuHeaderPatientSummary and all others to MenuItemPatientSummary, so a mismatch throws
     * ClassCastException when the entry is bound.
     */
    private List<ListMenuItem> list;
    private Context context;
    private onItemClickListener listener;

    public RecycleViewListMenuPatientSummaryAdapter(Context context, List<ListMenuItem> list, onItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // viewType is the value returned by getItemViewType, so this switch and the check in
        // onBindViewHolder must agree on 0 meaning header.
        switch (viewType){
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_header_patient_summary, parent, false);
                return new HeaderViewHolder(view);
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_patient_summary, parent, false);
                return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts below rely on onCreateViewHolder having built a holder of the matching class
        // for this same type value.
        if(getItemViewType(position) == 0){
            MenuHeaderPatientSummary menuHeader = (MenuHeaderPatientSummary) list.get(position);
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.bind(context, menuHeader, listener);
        }else {
            MenuItemPatientSummary menuItem = (MenuItemPatientSummary) list.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.bind(context, menuItem, listener);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView also uses this value for recycling and hands a holder back only to
        // positions with the same type.
        return list.get(position).getType();
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder{

        TextView txtTitle;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.text);
        }

        public void bind(Context context, MenuHeaderPatientSummary header, onItemClickListener listener){
            txtTitle.setText(header.getTitle());
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder{

        LinearLayout container;
        ImageView imgMenuItem;
        TextView txtMenuItem;
        TextView txtMenuDesc;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            imgMenuItem = itemView.findViewById(R.id.item_image);
            txtMenuItem = itemView.findViewById(R.id.item_title);
            txtMenuDesc = itemView.findViewById(R.id.item_desc);
        }

        public void bind(Context context, MenuItemPatientSummary item, onItemClickListener listener){
            txtMenuItem.setText(item.getTitle());

            // A null description is hidden with GONE so it takes no space. The else branch sets
            // VISIBLE again because a recycled holder may have hidden it for an earlier item.
            if(item.getDescription() == null){
                txtMenuDesc.setVisibility(View.GONE);
            }else {
                txtMenuDesc.setText(item.getDescription());
                txtMenuDesc.setVisibility(View.VISIBLE);
            }

            if(item.getImg_drawable() != null){
                imgMenuItem.setImageDrawable(item.getImg_drawable());
            }

            // Each bind sets a new click listener, replacing the one for the item this holder
            // showed before, so a tap always reports the item currently bound.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClicked(item);
                }
            });
        }
    }

    /**
     * The caller implements this. Within this adapter, only onItemClicked is called, and only from
     * item rows.
     */
    public interface onItemClickListener{
        void onItemClicked(MenuItemPatientSummary item);
        void onHeaderClicked(MenuHeaderPatientSummary item);
    }
}

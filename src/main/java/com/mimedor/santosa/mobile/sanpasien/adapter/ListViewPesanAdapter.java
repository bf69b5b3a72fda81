/*
 * Feeds a sticky-header list of PesanTransaksi messages. Each row shows a title, subtitle and
 * message, tinted when unread, with an optional hospital label for "trx" notifications and a
 * checkbox shown in edit mode. Headers come from each item's header group, and items are grouped
 * by getHeaderId. The ItemCanOpen flag switches a row tap between opening the message through
 * OnItemClickListener and toggling the row's checkbox; checkbox changes are reported by position
 * through OnItemCheckChangeListener. Edit and selection state live on the PesanTransaksi objects,
 * which showSelected and selectedAll write and getView reads back on each bind.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.model.PesanTransaksi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ListViewPesanAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    Context context;
    private List<PesanTransaksi> list = null;
    /**
     * Copy of the constructor's list. setData, removeItem and restoreItem change list, not this
     * copy.
     */
    private ArrayList<PesanTransaksi> arr;
    private OnItemClickListener listener;
    private OnItemCheckChangeListener itemChangedSelected;
    /**
     * When true, a row tap opens the item; when false, the tap toggles the row's checkbox instead.
     */
    private boolean ItemCanOpen = true;
    /**
     * Only "trx", compared ignoring case, enables the hospital label in getView.
     */
    private String typeNotif;

    public interface OnItemClickListener {
        void onItemClick(View view, PesanTransaksi pesanTransaksi);
    }

    public interface OnItemCheckChangeListener {
        void onItemChanged(int position, Boolean value);
    }

    public ListViewPesanAdapter(Context context, String typeNotif, List<PesanTransaksi> list, OnItemClickListener listener, OnItemCheckChangeListener itemChangedSelected) {
        this.context = context;
        this.typeNotif = typeNotif;
        this.list = list;
        arr = new ArrayList<PesanTransaksi>();
        arr.addAll(list);
        this.listener = listener;
        this.itemChangedSelected = itemChangedSelected;
    }

    public class ViewHolder {
        TextView title;
        TextView subtitle;
        TextView description;
        TextView header;
        ImageView image;
        FrameLayout viewEditSelected;
        CheckBox itemSelected;

        LinearLayout main;

        RelativeLayout viewHospital;
        TextView txtHospitalName;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the header layout's root layout params are not applied
            // against a container.
            convertView = inflater.inflate(R.layout.item_list_header, null);
            holder.header = convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String headerText = list.get(position).getHeaderGroup();
        holder.header.setText(headerText);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Scans the whole list and keeps the 1-based index of the last item whose header group
        // contains this item's group, so items of one group share an id. With groups [Today,
        // Today, Yesterday], positions 0 and 1 both get 2 and position 2 gets 3. Because the match
        // uses contains, a group whose text includes another group's text also counts as a match.
        // Each call costs one pass over the list.
        Long headIdPosition = null;
        PesanTransaksi objHeader = list.get(position);
        int inc = 0;
        for (PesanTransaksi obj : list) {
            inc += 1;
            if (obj.getHeaderGroup().contains(objHeader.getHeaderGroup()))
                headIdPosition = (long) inc;
        }
        // The item always matches its own group, so the value is set at least once before it is
        // unboxed to long.
        return headIdPosition;
    }

    @Override
    public int getItemViewType(int i) {
        // All rows share one layout, so there is a single view type and rows are recycled freely.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, which here is a single type.
        return 1;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids shift whenever items are removed or
        // inserted.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_list_pesan_main, null);
            viewHolder = new ViewHolder();

            viewHolder.main = (LinearLayout) view.findViewById(R.id.main);
            viewHolder.image = (ImageView) view.findViewById(R.id.image);
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.subtitle = (TextView) view.findViewById(R.id.subtitle);
            viewHolder.description = (TextView) view.findViewById(R.id.value);

            viewHolder.viewEditSelected = (FrameLayout) view.findViewById(R.id.view_edit_selected);
            viewHolder.itemSelected = (CheckBox) view.findViewById(R.id.item_selected);
            viewHolder.viewEditSelected.setVisibility(View.GONE);

            viewHolder.viewHospital = (RelativeLayout) view.findViewById(R.id.view_hospital);
            viewHolder.txtHospitalName = (TextView) view.findViewById(R.id.hospital);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // A final copy lets the anonymous click listener below reach this holder.
        final ViewHolder finalViewHolder = viewHolder;

        // A new listener is attached on every bind. It reads the item from the title's tag, which
        // is set further down, so a recycled row opens the item it was bound to last.
        viewHolder.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ItemCanOpen) {
                    listener.onItemClick(view, (PesanTransaksi) finalViewHolder.title.getTag());
                } else {
                    // Performing a click on the checkbox toggles it, which fires its check
                    // listener and so reports the change through onItemChanged.
                    finalViewHolder.itemSelected.performClick();
                }
            }
        });

        // Set the results into TextViews
        PesanTransaksi transModel = list.get(position);

        if (typeNotif != null && typeNotif.equalsIgnoreCase("trx") && transModel.getHospitalId() != null) {
            String hospital_name = "";
            viewHolder.viewHospital.setVisibility(View.VISIBLE);
            // Hospital ids 1 and 2 map to fixed names. Any other id still shows the label, with
            // empty text.
            if (transModel.getHospitalId().equals(Integer.valueOf(1)))
                hospital_name = "EXAMPLE HOSPITAL A";
            else if (transModel.getHospitalId().equals(Integer.valueOf(2)))
                hospital_name = "EXAMPLE HOSPITAL B";
            viewHolder.txtHospitalName.setText(hospital_name);
        } else {
            viewHolder.viewHospital.setVisibility(View.GONE);
            // Hiding the label and clearing its text keeps a recycled row from showing the
            // previous row's hospital.
            viewHolder.txtHospitalName.setText(null);
        }


        // Both branches set a background, so a recycled row never keeps an earlier row's read or
        // unread tint.
        if (!transModel.getIsread()) {
            viewHolder.main.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPesan));
        } else {
            viewHolder.main.setBackgroundColor(ContextCompat.getColor(context, R.color.md_white_1000));
        }

        // Every "??" in the title is removed before it is displayed.
        viewHolder.title.setText(transModel.getTitle().replace("??",""));
        // The click listener above reads the bound item back from this tag.
        viewHolder.title.setTag(transModel);
        viewHolder.subtitle.setText(transModel.getSubtitle());
        viewHolder.description.setText(transModel.getMessage());

        // A null edit flag is treated as false, which hides the checkbox area.
        if(transModel.getIsedit()!=null && transModel.getIsedit()){
            viewHolder.viewEditSelected.setVisibility(View.VISIBLE);
        }else{
            viewHolder.viewEditSelected.setVisibility(View.GONE);
        }

        // Detach the listener bound for a previous row before restoring this row's state.
        viewHolder.itemSelected.setOnCheckedChangeListener(null);
        // A null selection flag counts as unchecked. setChecked runs while no listener is
        // attached, so restoring the state reports nothing.
        if(transModel.getIsselected()!=null && transModel.getIsselected()){
            viewHolder.itemSelected.setChecked(true);
        }else{
            viewHolder.itemSelected.setChecked(false);
        }

        viewHolder.itemSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reports the position captured at this bind, which is the index into list.
                itemChangedSelected.onItemChanged(position, isChecked );
            }
        });

        return view;
    }

    public List<PesanTransaksi> getData() {
        return list;
    }

    public void setData(List<PesanTransaksi> dataPesan) {
        // Sorts the caller's list in place by PesanTransaksi's natural ordering and then adopts
        // that same list object. Both notifications are sent, so attached observers receive a
        // change event and an invalidation event.
        Collections.sort(dataPesan);
        this.list = dataPesan;
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    public boolean getItemCanOpen() {
        return ItemCanOpen;
    }

    public void setItemCanOpen(boolean itemCanOpen) {
        ItemCanOpen = itemCanOpen;
    }

    public void removeItem(int position) {
        // Later items shift down one index, and because ids are positions, their ids change too.
        list.remove(position);
        notifyDataSetChanged();
    }

    public void restoreItem(PesanTransaksi item, int position) {
        // Re-inserts an item removed by removeItem. The position must lie between 0 and the
        // current size.
        list.add(position, item);
        notifyDataSetChanged();
    }

    /**
     * Clears every selection and sets edit mode on all items, so entering or leaving edit mode
     * starts with nothing checked.
     */
    public void showSelected(boolean apply) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIsselected(false);
            list.get(i).setIsedit(apply);
        }
        notifyDataSetChanged();
    }

    /**
     * Does nothing unless enable is true. No onItemChanged calls result, because getView restores
     * check state with the listener detached.
     */
    public void selectedAll(boolean value, boolean enable){
        if(enable){
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setIsselected(value);
            }
            notifyDataSetChanged();
        }
    }
}

/*
 * Binds a list of Pembayaran items into rows that show the payment number and an amount formatted
 * with a "Rp." prefix. Recycled row views are reused through a holder stored in the view tag. Each
 * row is animated as it is bound, and the direction of the animation depends on whether the bound
 * position moved forward or back.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.Pembayaran;

import java.util.ArrayList;

public class ListViewPembayaranPasienAdapter  extends ArrayAdapter<Pembayaran> {


    private Utility utility = new Utility();
    private ArrayList<Pembayaran> dataSet;
    private Context mContext;
    /**
     * Starts at -1 so that the first bound row, position 0, counts as moving forward and plays the
     * up-from-bottom animation.
     */
    private int lastPosition = -1;

    // View lookup cache
    private static class ViewHolder {
        TextView info;
        TextView jumlah;
    }

    public ListViewPembayaranPasienAdapter(ArrayList<Pembayaran> data, Context context) {
        super(context, R.layout.item_list_rincian_pembayaran_pasien, data);
        this.dataSet = data;
        this.mContext=context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        Pembayaran item = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        final View result;

        // A null convertView means there is no row to recycle. The row is inflated with
        // attachToRoot false so the ListView can add it itself, and the holder goes into the tag
        // so later reuse skips findViewById.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_list_rincian_pembayaran_pasien, parent, false);
            viewHolder.info = convertView.findViewById(R.id.label_info);
            viewHolder.jumlah = convertView.findViewById(R.id.label_jumlah);
            result=convertView;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result=convertView;
        }

        // Scrolling down binds increasing positions (5 after 4), which plays up_from_bottom.
        // Scrolling back up binds a smaller one (3 after 4), which plays down_from_top.
        Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        result.startAnimation(animation);
        // Overwritten on every bind, so the direction is always relative to the most recently
        // bound row, not the highest position seen.
        lastPosition = position;
        viewHolder.info.setText(item.getNoBayar());
        viewHolder.jumlah.setText("Rp." + utility.stringToMoney(item.getJumlah()));
        // The raw amount is kept as the view's tag, separate from the formatted text shown to the
        // user.
        viewHolder.jumlah.setTag(item.getJumlah());
        // Return the completed view to render on screen
        return convertView;
    }
}

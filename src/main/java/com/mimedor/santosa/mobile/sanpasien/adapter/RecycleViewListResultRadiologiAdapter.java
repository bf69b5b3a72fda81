package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.RadiologiResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lists radiology orders as clickable cards, using the lab result card layout and its view ids.
 * MyViewHolder.bind writes the radiology order number, description and referring doctor into the
 * views the lab adapter uses for lab number, unit and clinician. The order time changes from
 * yyyy-MM-dd HH:mm:ss.SSS to dd-MM-yyyy HH:mm, with the raw text shown if parsing fails. A card
 * tap hands the bound RadiologiResult to the listener passed to the constructor.
 */
public class RecycleViewListResultRadiologiAdapter extends RecyclerView.Adapter<RecycleViewListResultRadiologiAdapter.MyViewHolder> {

    /**
     * The list is held by reference, so the row count and positions follow its current contents.
     */
    private List<RadiologiResult> list;

    private onItemCardClickListener listener;

    private Context ctx;

    private Hospital hospital;

    private View dataView, msgView;

    public RecycleViewListResultRadiologiAdapter(Context ctx, List<RadiologiResult> list, onItemCardClickListener listener) {
        this.ctx = ctx;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the lab card layout, so the holder's fields are found by the lab view ids:
        // txt_no_lab holds the order number and txt_unit holds the description.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_result_lab, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bind(list.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * This receives the RadiologiResult of a tapped card and is called only from the card's click
     * handler.
     */
    public interface onItemCardClickListener{
        void onItemClicked(RadiologiResult data);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{

        public CardView card;
        public TextView txtNoOrder;
        public TextView txtTglOrder;
        public TextView txtDesc;
        public TextView txtDokter;
        private Utility utility = new Utility();

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            card = itemView.findViewById(R.id.card);
            txtNoOrder = itemView.findViewById(R.id.txt_no_lab);
            txtTglOrder = itemView.findViewById(R.id.txt_tgl_order);
            txtDesc = itemView.findViewById(R.id.txt_unit);
            txtDokter = itemView.findViewById(R.id.txt_dokter);

        }

        public void bind(RadiologiResult data, onItemCardClickListener listener){
            // The pattern requires the milliseconds part, so a value ending at the seconds fails
            // to parse and its raw string is shown.
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
            // Seconds and milliseconds are dropped, so a time of 14:30:05.123 shows as 14:30.
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
            Date datePayload = null;
            try {
                datePayload = parser.parse(data.getTanggalOrder());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Fall back to the raw value when the date could not be parsed
            String tglOrderLab = datePayload == null ? data.getTanggalOrder() : format.format(datePayload);

            txtTglOrder.setText(tglOrderLab);
            txtNoOrder.setText("No. Order: " + data.gettNumber());
            // A null description shows as "-" rather than the text null.
            txtDesc.setText("Ket: " + (data.getDescription() == null ? "-" : data.getDescription()));
            txtDokter.setText("Dokter Perujuk: " + data.getDokterPerujuk());

            // Each bind replaces the previous listener, and the one it sets holds this bind's
            // data, so a tap reports the order the card shows now.
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClicked(data);
                }
            });
        }

    }
}

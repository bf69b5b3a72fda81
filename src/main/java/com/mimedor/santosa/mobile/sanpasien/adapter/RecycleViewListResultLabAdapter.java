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
import com.mimedor.santosa.mobile.sanpasien.model.LabResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shows lab result orders as clickable cards. Each LabResult goes to MyViewHolder.bind, which
 * shows the lab number, the unit, the clinician and the order time. The time is changed from a
 * compact yyyyMMddHHmmss string to dd-MM-yyyy HH:mm, and the raw text is shown when parsing fails.
 * Tapping a card passes its bound LabResult to the listener given to the constructor.
 */
public class RecycleViewListResultLabAdapter extends RecyclerView.Adapter<RecycleViewListResultLabAdapter.MyViewHolder> {

    /**
     * The list is held by reference, so the row count and positions follow its current contents.
     */
    private List<LabResult> list;

    private onItemCardClickListener listener;

    private Context ctx;

    private Hospital hospital;

    private View dataView, msgView;

    public RecycleViewListResultLabAdapter(Context ctx, List<LabResult> list, onItemCardClickListener listener) {
        this.ctx = ctx;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_result_lab, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The listener is handed over on each bind so the holder's click handler can report the
        // entry at this position.
        holder.bind(list.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * This receives the LabResult of a tapped card and is called only from the card's click
     * handler.
     */
    public interface onItemCardClickListener{
        void onItemClicked(LabResult data);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{

        public CardView card;
        public TextView txtNoLab;
        public TextView txtTglOrder;
        public TextView txtUnit;
        public TextView txtDokter;
        private Utility utility = new Utility();

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            card = itemView.findViewById(R.id.card);
            txtNoLab = itemView.findViewById(R.id.txt_no_lab);
            txtTglOrder = itemView.findViewById(R.id.txt_tgl_order);
            txtUnit = itemView.findViewById(R.id.txt_unit);
            txtDokter = itemView.findViewById(R.id.txt_dokter);

        }

        public void bind(LabResult data, onItemCardClickListener listener){
            // The value must have 14 digits with no separators. The output keeps the minutes and
            // drops the seconds, so hour 14, minute 30, second 05 shows as 14:30.
            SimpleDateFormat parser = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
            // It stays null when a ParseException is thrown, which makes the fallback below pick
            // the raw string.
            Date datePayload = null;
            try {
                datePayload = parser.parse(data.getREQUEST_DT());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Fall back to the raw value when the date could not be parsed
            String tglOrderLab = datePayload == null ? data.getREQUEST_DT() : format.format(datePayload);

            txtTglOrder.setText(tglOrderLab);
            txtNoLab.setText("No. LAB: " + data.getLNO());
            txtUnit.setText("Unit/Ruangan: " + data.getSOURCE_NM());
            txtDokter.setText("Clinician: " + data.getCLINICIAN_NM());

            // Each bind replaces the previous listener, and the one it sets holds this bind's
            // data, so a tap reports the result the card shows now.
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClicked(data);
                }
            });
        }

    }
}

/*
 * Shows past surgical procedure summaries in a RecyclerView, one row per PastOPSummary, all in a
 * single layout. onBindViewHolder passes each entry to MyViewHolder.bind, which fills the date,
 * procedure, room, pre-op and post-op text views. The start date is changed from year-month-day
 * form to day, abbreviated month name and year in the device locale. If parsing fails, the raw
 * string is shown.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.model.PastOPSummary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class RecycleViewListPastOPSummaryAdapter extends RecyclerView.Adapter<RecycleViewListPastOPSummaryAdapter.MyViewHolder> {

    /**
     * The list is held by reference, so the row count and positions always follow its current
     * contents.
     */
    private List<PastOPSummary> list;
    private Context context;

    public RecycleViewListPastOPSummaryAdapter(Context context, List<PastOPSummary> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_past_surgical_procedures, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bind(context, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txtTanggal;
        private TextView txtProcedure;
        private TextView txtRoom;
        private TextView txtPreOP;
        private TextView txtPastOP;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            txtTanggal = itemView.findViewById(R.id.txt_tanggal);
            txtProcedure = itemView.findViewById(R.id.txt_procedure);
            txtRoom = itemView.findViewById(R.id.txt_room);
            txtPreOP = itemView.findViewById(R.id.txt_pre_op);
            txtPastOP = itemView.findViewById(R.id.txt_post_op);

        }

        public void bind(Context context, PastOPSummary item) {
            // Both formatters are created on each bind, so holders share no SimpleDateFormat
            // state.
            SimpleDateFormat dbFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // Despite its name this formatter builds the output: dd MMM yyyy gives a two-digit
            // day, the month's short name in the default locale and a four-digit year.
            SimpleDateFormat inputFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

            // This starts as the raw value, so a ParseException leaves the unformatted string on
            // screen.
            String parsedDate =  item.getTgl_MulaiOP();

            try {
                // parse reads a leading yyyy-MM-dd and ignores any text after it, such as a time
                // part.
                parsedDate = inputFormatter.format(dbFormatter.parse(item.getTgl_MulaiOP()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            txtTanggal.setText(parsedDate);
            txtProcedure.setText(item.getTindakan());
            txtRoom.setText("Ruang : " + item.getRUANGOPNAME());
            txtPreOP.setText(item.getPre());
            txtPastOP.setText(item.getPost());
        }
    }
}

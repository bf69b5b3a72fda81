/*
 * Lists the medicines of a patient summary, one row per PatientSummaryObat. Each row shows the
 * item name, the signa lines joined into one text, the etiket note, the quantity with its unit,
 * and a status. bind decides per item whether the status and etiket rows are shown. The adapter
 * only maps list positions to bind and reports the list size.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.model.PatientSummaryObat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class RecyleViewListItemObatAdapter extends RecyclerView.Adapter<RecyleViewListItemObatAdapter.MyViewHolder> {

    private Context context;
    private List<PatientSummaryObat> list;

    public static class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView txtNamaObat;
        private TextView txtSignaObat;
        private TextView txtKetEtiket;
        private TextView txtQTY;
        private TextView txtStatus;

        public MyViewHolder(View itemView){
            super(itemView);
            txtNamaObat = (TextView) itemView.findViewById(R.id.txt_nama_obat);
            txtSignaObat = (TextView) itemView.findViewById(R.id.txt_signa_obat);
            txtKetEtiket = (TextView) itemView.findViewById(R.id.txt_ket_etiket);
            txtQTY = (TextView) itemView.findViewById(R.id.txt_qty);
            txtStatus = (TextView) itemView.findViewById(R.id.txt_status);
        }

        public void bind(PatientSummaryObat item){

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat outputDate = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            String dateString = item.getTgInvoice();
            try {
                outputDate.format(sdf.parse(dateString));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String signa = item.getSIGNA1();
            // Adds SIGNA2 and then SIGNA3 only when non-empty, with a ", " only if text is already
            // there. For SIGNA1 "", SIGNA2 "3x1" and SIGNA3 "after meals", the result is "3x1,
            // after meals".
            signa = signa+((item.getSIGNA2().isEmpty())?"":(signa.isEmpty())?item.getSIGNA2():", "+item.getSIGNA2());
            signa = signa+((item.getSIGNA3().isEmpty())?"":(signa.isEmpty())?item.getSIGNA3():", "+item.getSIGNA3());

            // When all three signa parts are empty the row shows "Signa : -" instead of a bare
            // label.
            String strSigna = (signa.isEmpty())?"-":signa;

            String strSignaObat = "Signa : "+strSigna;
            String strKetEtiket = "Etiket : "+item.getKet_Etiket();
            String strDokter = item.getDokterDesc();

            String qty = item.getQty()+" "+item.getSatuan();

            txtNamaObat.setText(item.getItemDesc());
            txtSignaObat.setText(strSignaObat);
            txtKetEtiket.setText(strKetEtiket);
            txtQTY.setText(qty);
            txtStatus.setText(item.getStatus());

            // Status shows only when IsPulang is "1" in any case. A null or any other value hides
            // it, and both branches set visibility so a recycled row does not keep an earlier
            // state.
            if(item.getIsPulang() != null){
                if(item.getIsPulang().equalsIgnoreCase("1")){
                    txtStatus.setVisibility(View.VISIBLE);
                }else{
                    txtStatus.setVisibility(View.GONE);
                }
            }else{
                txtStatus.setVisibility(View.GONE);
            }

            // An empty etiket hides its row rather than leaving "Etiket : " with nothing after it.
            if(item.getKet_Etiket().isEmpty()) txtKetEtiket.setVisibility(View.GONE);
            else txtKetEtiket.setVisibility(View.VISIBLE);
        }
    }

    public RecyleViewListItemObatAdapter(Context context, List<PatientSummaryObat> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyleViewListItemObatAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_obat, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}

/*
 * Shows doctors' weekly schedules, one row per JadwalDokter, with name, specialisation and six day
 * containers from Senin to Sabtu. Each day holds a semicolon-separated string. bind splits that
 * string and adds one small, centred TextView per piece to the day's LinearLayout, using "-" when
 * the day is null. Holders are recycled, so every container is cleared before it is refilled. The
 * context passed to the constructor is handed to bind for building those views and loading their
 * font and colour.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.model.JadwalDokter;

import java.util.List;

public class RecycleViewJadwalDokter extends RecyclerView.Adapter<RecycleViewJadwalDokter.MyViewHolder> {

    private List<JadwalDokter> list;
    /**
     * Passed into each bind because the holder is static and creates views, loads fonts and
     * resolves colours with it.
     */
    private Context _ctx;

    public RecycleViewJadwalDokter(Context c, List<JadwalDokter> obj) {
        this._ctx = c;
        this.list = obj;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_jadwal_dokter, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int pos) {
        holder.bind(_ctx, list.get(pos));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtNamaDokter;
        public TextView txtSpesialis;
        public LinearLayout viewSenin;
        public LinearLayout viewSelasa;
        public LinearLayout viewRabu;
        public LinearLayout viewKamis;
        public LinearLayout viewJumat;
        public LinearLayout viewSabtu;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtNamaDokter = itemView.findViewById(R.id.txt_doctor);
            txtSpesialis = itemView.findViewById(R.id.txt_spesialis);
            viewSenin = itemView.findViewById(R.id.view_jadwal_senin);
            viewSelasa = itemView.findViewById(R.id.view_jadwal_selasa);
            viewRabu = itemView.findViewById(R.id.view_jadwal_rabu);
            viewKamis = itemView.findViewById(R.id.view_jadwal_kamis);
            viewJumat = itemView.findViewById(R.id.view_jadwal_jumat);
            viewSabtu = itemView.findViewById(R.id.view_jadwal_sabtu);
        }

        public void bind(Context _ctx, JadwalDokter obj) {
            txtNamaDokter.setText(obj.getNama());
            txtSpesialis.setText(obj.getSpesialisasi());
            // A null day becomes "-" so its column shows a single dash. An empty string is not
            // replaced and yields one empty TextView, because splitting "" gives one empty
            // element.
            String tmpNoSenin = obj.getSenin()==null?"-":obj.getSenin();
            String tmpNoSelasa = obj.getSelasa()==null?"-":obj.getSelasa();
            String tmpNoRabu = obj.getRabu()==null?"-":obj.getRabu();
            String tmpNoKamis = obj.getKamis()==null?"-":obj.getKamis();
            String tmpNoJumat = obj.getJumat()==null?"-":obj.getJumat();
            String tmpNoSabtu = obj.getSabtu()==null?"-":obj.getSabtu();

            // "08:00-10:00;16:00-18:00" splits into two entries and adds two TextViews in that
            // order. Trailing empty pieces are dropped, so "a;" gives just "a".
            String[] arrSenin = tmpNoSenin.split(";");
            String[] arrSelasa = tmpNoSelasa.split(";");
            String[] arrRabu = tmpNoRabu.split(";");
            String[] arrKamis = tmpNoKamis.split(";");
            String[] arrJumat = tmpNoJumat.split(";");
            String[] arrSabtu = tmpNoSabtu.split(";");

            int iSen, iSel, iRab, iKam, iJum, iSab;

            // Without clearing, a recycled holder would keep the previous doctor's entries and add
            // new ones after them.
            viewSenin.removeAllViews();
            for (iSen=0;iSen<arrSenin.length;iSen++){
                final TextView txtSenin = createText(_ctx, arrSenin[iSen]);
                viewSenin.addView(txtSenin);
            }
            viewSelasa.removeAllViews();
            for (iSel=0;iSel<arrSelasa.length;iSel++){
                final TextView txtSelasa = createText(_ctx, arrSelasa[iSel]);
                viewSelasa.addView(txtSelasa);
            }
            viewRabu.removeAllViews();
            for (iRab=0;iRab<arrRabu.length;iRab++){
                final TextView txtRabu = createText(_ctx, arrRabu[iRab]);
                viewRabu.addView(txtRabu);
            }
            viewKamis.removeAllViews();
            for (iKam=0;iKam<arrKamis.length;iKam++){
                final TextView txtKamis = createText(_ctx, arrKamis[iKam]);
                viewKamis.addView(txtKamis);
            }
            viewJumat.removeAllViews();
            for (iJum=0;iJum<arrJumat.length;iJum++){
                final TextView txtJumat = createText(_ctx, arrJumat[iJum]);
                viewJumat.addView(txtJumat);
            }
            viewSabtu.removeAllViews();
            for (iSab=0;iSab<arrSabtu.length;iSab++){
                final TextView txtSabtu = createText(_ctx, arrSabtu[iSab]);
                viewSabtu.addView(txtSabtu);
            }
        }

        /**
         * Builds one schedule entry, centred, in the poppins_light font and md_black_1000 colour
         * at size 10, which setTextSize(float) reads as scaled pixels. The font is looked up again
         * on each call.
         */
        private TextView createText(Context _ctx, String obj) {
            final TextView textView = new TextView(_ctx);
            textView.setGravity(Gravity.CENTER);
            textView.setTypeface(ResourcesCompat.getFont(_ctx, R.font.poppins_light));
            textView.setTextColor(_ctx.getResources().getColor(R.color.md_black_1000));
            textView.setTextSize(10);
            textView.setText(obj);
            return textView;
        }
    }
}

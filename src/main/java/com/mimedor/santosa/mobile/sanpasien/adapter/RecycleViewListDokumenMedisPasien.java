/*
 * Lists a patient's medical documents, each showing its registration date, document number, doctor
 * and room, and opens a detail screen when a row is tapped. The constructor takes a hospital, a
 * patient info map and a form that all rows share, plus the per-row Tra_MstForm list. Each bind
 * passes all of them to the static holder. The holder fills the row and, on tap, packs them as
 * intent extras to start DocMedisPasienAct. Because they go through putExtra, the row object, form
 * and hospital types must be Parcelable or Serializable.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimedor.santosa.mobile.sanpasien.DocMedisPasienAct;
import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.Mst_Form;
import com.mimedor.santosa.mobile.sanpasien.model.Tra_MstForm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class RecycleViewListDokumenMedisPasien extends RecyclerView.Adapter<RecycleViewListDokumenMedisPasien.MyViewHolder> {
    private List<Tra_MstForm> list;
    private Context context;
    private HashMap<String, String> infoPasien;
    private Mst_Form form;
    private Hospital hospital;

    /**
     * Every row shares the same hospital, form and infoPasien references, and only the Tra_MstForm
     * differs by position.
     */
    public RecycleViewListDokumenMedisPasien(Context ctx, Hospital hospital, HashMap<String, String> infoPasien, Mst_Form form, List<Tra_MstForm> list) {
        this.context = ctx;
        this.list = list;
        this.form = form;
        this.hospital = hospital;
        this.infoPasien = infoPasien;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_dokumen_medis, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(context, hospital, infoPasien, form, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The holder is static and holds no adapter fields, so everything a row needs arrives as bind
     * parameters.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTanggal, txtDoctor, txtRuang;
        private TextView txtNoDokumen;
        private LinearLayout viewParent;

        public MyViewHolder(View view) {
            super(view);
            txtTanggal = view.findViewById(R.id.txt_tanggal);
            txtDoctor= view.findViewById(R.id.txt_doctor);
            txtRuang = view.findViewById(R.id.txt_location);
            txtNoDokumen = view.findViewById(R.id.txt_nomor_dokumen);
            viewParent = view.findViewById(R.id.viewParent);
        }

        public void bind(final Context ctx, final Hospital hospital, final HashMap<String, String> infoPasien, final Mst_Form form, final Tra_MstForm obj) {
            // Both formats use the device locale. A "yyyy-MM-dd" value is re-rendered as "dd MMM
            // yyyy", with a short month name in the device language.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

            // If parsing fails, the ParseException is only logged and date keeps the raw string,
            // so the unparsed text is displayed instead.
            String date = obj.getTglRegistrasi();
            try {
                date = dateFormat2.format(dateFormat.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            txtTanggal.setText(date);
            txtNoDokumen.setText(obj.getNomor());

            // The doctor name is wrapped in a font colour tag and bold, which Html.fromHtml
            // renders as blue bold text.
            String dokter = "Dokter : <font color='#2196F3'><b>"+ obj.getDokterName() +"<b/></font> ";
            txtDoctor.setText(Html.fromHtml(dokter));

            txtRuang.setText("Ruang : "+obj.getLocName());
            // The listener is replaced on every bind so that a tap sends the current row's data.
            // The receiving activity reads each value under the key "obj", "form", "hospital" or
            // "pasien".
            viewParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, DocMedisPasienAct.class);
                    intent.putExtra("obj",obj);
                    intent.putExtra("form",form);
                    intent.putExtra("hospital",hospital);
                    intent.putExtra("pasien",infoPasien);
                    ctx.startActivity(intent);
                }
            });
        }
    }
}

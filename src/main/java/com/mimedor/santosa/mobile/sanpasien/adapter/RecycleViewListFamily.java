/*
 * Shows family members as cards, each giving the medical record number, name, birth date, gender
 * and relation in uppercase bold, and reports a tap on a card to the supplied listener with that
 * Family. Binding formats the birth date and the gender label. It also stores each raw field as
 * its view's tag next to the formatted text.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.model.Family;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecycleViewListFamily extends RecyclerView.Adapter<RecycleViewListFamily.MyViewHolder> {
    private List<Family> list;
    private onItemCardClickListener listener;

    public interface onItemCardClickListener {
        void onItemClicked(Family obj);
    }

    /**
     * listener must be non-null, because the card click calls it without a check.
     */
    public RecycleViewListFamily(List<Family> list, onItemCardClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_family, parent, false);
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
        public TextView medrec, nama, tglLahir, gender, relasi;

        public MyViewHolder(View view) {
            super(view);
            card = view.findViewById(R.id.container_value);
            medrec = view.findViewById(R.id.txtMedrec);
            nama = view.findViewById(R.id.txtNama);
            tglLahir = view.findViewById(R.id.txtTglLahir);
            gender = view.findViewById(R.id.txtGender);
            relasi = view.findViewById(R.id.txtRelasi);
        }

        public void bind(final Family obj, onItemCardClickListener listener) {

            // The parse expects "yyyy-MM-dd", and the output uses the device locale's full month
            // name, which is uppercased later.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());

            // date stays null when parsing fails, which triggers the raw-value fallback below.
            Date date = null;
            try {
                date = dateFormat.parse(obj.getTglLahir());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // fall back to the raw value when the date can't be parsed
            String dateText = date != null ? dateFormat2.format(date) : obj.getTglLahir();
            // Each tag holds the raw field value while the text holds the formatted label. For
            // gender, for example, the tag is "M" and the text reads "LAKI-LAKI". A null field
            // throws NullPointerException at toUpperCase.
            medrec.setTag(obj.getMedrec());
            medrec.setText(Html.fromHtml("No. RM : <b>" + obj.getMedrec().toUpperCase() + "</b"));
            nama.setTag(obj.getNama());
            nama.setText(Html.fromHtml("Nama : <b>" + obj.getNama().toUpperCase() + "</b"));
            tglLahir.setTag(obj.getTglLahir());
            tglLahir.setText(Html.fromHtml("Tgl Lahir : <b>" + dateText.toUpperCase() + "</b"));
            gender.setTag(obj.getGender());
            // Only the exact string "M" gives "Laki-laki". Any other value, including "m" or an
            // empty string, shows "Perempuan".
            String genderText = obj.getGender().equals("M") ? "Laki-laki" : "Perempuan";
            gender.setText(Html.fromHtml("Jenis Kelamin : <b>" + genderText.toUpperCase() + "</b"));
            relasi.setTag(obj.getRelasi());
            relasi.setText(Html.fromHtml("<b>" + obj.getRelasi().toUpperCase() + "</b"));

            // The listener is replaced on each bind, so a tap reports the Family currently shown
            // in this card.
            this.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClicked(obj);
                }
            });
        }
    }
}

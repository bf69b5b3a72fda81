/*
 * Lists RelasiUser records as cards and reports the tapped record to a listener. Each row inflates
 * item_relasi_user. MyViewHolder.bind formats the birth date, maps the gender code to a word, and
 * fills five fields with uppercased values. The raw value behind each field is stored as that
 * view's tag.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.model.RelasiUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecycleViewListUserRelasi extends RecyclerView.Adapter<RecycleViewListUserRelasi.MyViewHolder> {
  /**
   * The caller's list, read directly for the count and for binding.
   */
  private List<RelasiUser> nList;
  /**
   * Shared by every row and attached to each card on bind.
   */
  private onItemCardClickListener nListener;

  public RecycleViewListUserRelasi(List<RelasiUser> list, onItemCardClickListener listener) {
    nList = list;
    nListener = listener;
  }

  @NonNull
  @Override
  public RecycleViewListUserRelasi.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relasi_user, parent, false);

    return new RecycleViewListUserRelasi.MyViewHolder(v);
  }

  @Override
  public void onBindViewHolder(@NonNull RecycleViewListUserRelasi.MyViewHolder holder, int position) {
    RelasiUser obj = nList.get(position);
    holder.bind(obj, nListener);
  }

  @Override
  public int getItemCount() {
    return nList.size();
  }

  public static class MyViewHolder extends RecyclerView.ViewHolder {
    public CardView card;
    public TextView medrec, nama, tglLahir, gender, relasi;

    public MyViewHolder(View view){
      super(view);
      card      = (CardView)  view.findViewById(R.id.container_value);
      medrec    = (TextView) view.findViewById(R.id.txtMedrec);
      nama      = (TextView) view.findViewById(R.id.txtNama);
      tglLahir  = (TextView) view.findViewById(R.id.txtTglLahir);
      gender    = (TextView) view.findViewById(R.id.txtGender);
      relasi    = (TextView) view.findViewById(R.id.txtRelasi);
    }

    /**
     * Rewrites every field and the click handler on each bind, so a recycled holder keeps nothing
     * from an earlier record.
     */
    public void bind(final RelasiUser obj, final onItemCardClickListener listener) {
      // Parses a date-only value and re-formats it as day, full month name and year in the device
      // locale.
      SimpleDateFormat formatterFrom = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
      SimpleDateFormat formatterTo = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
      Date date = null;
      try {
        date = formatterFrom.parse(obj.getTglLahir());
      } catch (ParseException e) {
        e.printStackTrace();
      }
      // If parsing failed, the raw birth date string is shown instead of a blank.
      String tglLahirFormat = date != null ? formatterTo.format(date) : obj.getTglLahir();
      // Tags hold unformatted values. For example, the birth date tag stays in year-month-day form
      // while the text shows the long date. Read tags rather than text to get raw data back.
      medrec.setTag(obj.getMedrec());
      medrec.setText(Html.fromHtml("No. RM : <b>"+obj.getMedrec().toUpperCase()+"</b"));
      nama.setTag(obj.getNama());
      nama.setText(Html.fromHtml("Nama : <b>"+obj.getNama().toUpperCase()+"</b"));
      tglLahir.setTag(obj.getTglLahir());
      // Uppercasing the formatted date also uppercases the month name.
      tglLahir.setText(Html.fromHtml("Tgl Lahir : <b>"+tglLahirFormat.toUpperCase()+"</b"));
      gender.setTag(obj.getGender());
      // Only the exact value "M" maps to Laki-laki. Any other value, including lowercase "m" or an
      // empty string, shows Perempuan. getGender() must not be null.
      String gen = obj.getGender().equals("M") ? "Laki-laki" : "Perempuan";
      gender.setText(Html.fromHtml("Jenis Kelamin : <b>"+gen.toUpperCase()+"</b"));
      relasi.setTag(obj.getRelasi());
      relasi.setText(Html.fromHtml("Relasi : <b>"+obj.getRelasi().toUpperCase()+"</b"));
      // The closure reports the record from this bind when the card is tapped.
      card.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          listener.onItemClicked(obj);
        }
      });
    }

  }

  public interface onItemCardClickListener{
    void onItemClicked(RelasiUser obj);
  }
}

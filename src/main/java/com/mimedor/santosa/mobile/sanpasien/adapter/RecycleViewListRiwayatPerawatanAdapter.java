/*
 * Shows RiwayatPerawatan records as cards in a RecyclerView and reports the tapped record to a
 * listener supplied by the caller. Each row inflates item_list_post_ranap. onBindViewHolder passes
 * the record at that position and the shared listener to MyViewHolder.bind. bind rewrites the two
 * timestamps into a readable form and fills six labelled text views. The item count and the bound
 * data are both read straight from the caller's list.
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
import com.mimedor.santosa.mobile.sanpasien.model.RiwayatPerawatan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecycleViewListRiwayatPerawatanAdapter extends RecyclerView.Adapter<RecycleViewListRiwayatPerawatanAdapter.MyViewHolder> {
  /**
   * The caller's list, read directly for the item count and for binding, so rows appear in its
   * order.
   */
  private List<RiwayatPerawatan> nList;
  /**
   * One listener is shared by every row; bind attaches it to each card's click handler.
   */
  private onItemCardClickListener nListener;

  public RecycleViewListRiwayatPerawatanAdapter(List<RiwayatPerawatan> list, onItemCardClickListener listener) {
    nList = list;
    nListener = listener;
  }

  @NonNull
  @Override
  public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Passing false for attachToRoot lets RecyclerView add the row itself while the row still gets
    // layout params from the parent.
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_post_ranap, parent, false);

    return new MyViewHolder(v);
  }

  @Override
  public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
    // RecyclerView supplies a position in the range 0 to getItemCount()-1 at bind time.
    RiwayatPerawatan obj = nList.get(position);
    holder.bind(obj, nListener);
  }

  @Override
  public int getItemCount() {
    return nList.size();
  }

  public static class MyViewHolder extends RecyclerView.ViewHolder {
    public CardView card;
    public TextView vTglRegistrasi, vTglPulang, vRuang, vDokter, vNoRujukan, vPenjamin;

    public MyViewHolder(View view){
      super(view);
      card            = (CardView)  view.findViewById(R.id.container_value);
      vTglRegistrasi  = (TextView) view.findViewById(R.id.txt_tgl_kunjungan);
      vTglPulang      = (TextView) view.findViewById(R.id.txt_tgl_pulang);
      vRuang          = (TextView) view.findViewById(R.id.txt_ruang);
      vDokter         = (TextView) view.findViewById(R.id.txt_dokter_dpjp);
      vNoRujukan      = (TextView) view.findViewById(R.id.txt_no_rujukan);
      vPenjamin       = (TextView) view.findViewById(R.id.txt_penjamin);
    }

    /**
     * Runs on every bind, including for recycled holders, so it overwrites every view and replaces
     * the click handler, leaving nothing from a previously shown record.
     */
    public void bind(final RiwayatPerawatan data, final onItemCardClickListener listener) {
      // Parses year-month-day with 24-hour time and re-formats it as day, abbreviated month name,
      // year and time; month names follow the device locale.
      SimpleDateFormat formatterFrom = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
      SimpleDateFormat formatterTo = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.getDefault());
      // Both dates start as null so that a parse failure leaves null and triggers the raw-text
      // fallback below.
      Date tglRegis = null, tglPulang = null;
      try {
        tglRegis  = formatterFrom.parse(data.getTglRegistrasi());
        // If the first parse throws, this line is skipped, so tglPulang stays null and the
        // discharge date is also shown as its raw string.
        tglPulang = formatterFrom.parse(data.getTglPulang());

      } catch (ParseException e) {
        e.printStackTrace();
      }
      // When parsing failed, the server string is shown unchanged rather than leaving the field
      // blank.
      String tglRegisFormat   = tglRegis != null ? formatterTo.format(tglRegis) : data.getTglRegistrasi();
      String tglPulangFormat  = tglPulang != null ? formatterTo.format(tglPulang) : data.getTglPulang();

      // Html.fromHtml renders the markup so that only the value appears bold after the plain
      // label.
      vTglRegistrasi.setText(Html.fromHtml("Registrasi : <b>"+tglRegisFormat+"</b"));
      vTglPulang.setText(Html.fromHtml("Tanggal Pulang : <b>" + tglPulangFormat + "</b"));
      vRuang.setText(Html.fromHtml("Ruang Perawatan : <b>" + data.getLocName() + "</b"));
      vDokter.setText(Html.fromHtml("Dokter : <b>" + data.getNmDokter() + "</b"));
      vNoRujukan.setText(Html.fromHtml("No. Rujukan : <b>" + data.getNoRujukan() + "</b"));
      vPenjamin.setText(Html.fromHtml("Penjamin : <b>" + data.getPenjamin() + "</b"));
      // The closure captures this bind's data, so a tap reports the record most recently bound to
      // this holder.
      card.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          listener.onItemClicked(data);
        }
      });
    }

  }

  public interface onItemCardClickListener{
    void onItemClicked(RiwayatPerawatan obj);
  }
}

/*
 * Shows Rujukan records as rows and reports the tapped record to a listener. Each row inflates
 * item_list_rujukan_bpjs. onBindViewHolder passes the record at that position to
 * MyViewHolder.bind. bind turns the visit date into a long date, builds the diagnosis text from a
 * code and a name, and reads the referring provider and poli names from nested objects. Two fields
 * get fixed dash text, and one of them is hidden.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.model.Rujukan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecycleViewListRujukanBPJSAdapter extends RecyclerView.Adapter<RecycleViewListRujukanBPJSAdapter.MyViewHolder> {
  /**
   * The caller's list, read directly for the count and for binding.
   */
  private List<Rujukan> nList;
  /**
   * Shared by every row and attached to each row's container on bind.
   */
  private onItemCardClickListener nListener;

  public RecycleViewListRujukanBPJSAdapter(List<Rujukan> list, onItemCardClickListener listener) {
    nList = list;
    nListener = listener;
  }

  @NonNull
  @Override
  public RecycleViewListRujukanBPJSAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_rujukan_bpjs, parent, false);

    return new RecycleViewListRujukanBPJSAdapter.MyViewHolder(v);
  }

  @Override
  public void onBindViewHolder(@NonNull RecycleViewListRujukanBPJSAdapter.MyViewHolder holder, int position) {
    Rujukan obj = nList.get(position);
    holder.bind(obj, nListener);
  }

  @Override
  public int getItemCount() {
    return nList.size();
  }

  public static class MyViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout vContainer;
    public TextView vNoRujukan, vFaskesPerujuk, vAlamatPerujuk, vPoliTujuan, vFaskesTujuan, vDiagnosa, vTglRujukan;

    public MyViewHolder(View view){
      super(view);
      vContainer = (LinearLayout) view.findViewById(R.id.container_rujukan);
      vNoRujukan = (TextView) view.findViewById(R.id.txt_no_rujukan);
      vFaskesPerujuk = (TextView) view.findViewById(R.id.txt_perujuk);
      vAlamatPerujuk = (TextView) view.findViewById(R.id.txt_alamat_perujuk);
      vPoliTujuan = (TextView) view.findViewById(R.id.txt_poli_rujukan);
      vFaskesTujuan = (TextView) view.findViewById(R.id.txt_faskes_rujukan);
      vDiagnosa = (TextView) view.findViewById(R.id.txt_diagnosa);
      vTglRujukan = (TextView) view.findViewById(R.id.txt_tgl_rujukan);
    }

    public void bind(final Rujukan data, final onItemCardClickListener listener) {
      // Input is a date only, with no time. The output uses the full month name in the device
      // locale.
      SimpleDateFormat formatterFrom = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
      SimpleDateFormat formatterTo = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
      // Starts as null, and a ParseException leaves it null.
      Date tglKunjungan = null;
      try {
        tglKunjungan = formatterFrom.parse(data.getTglKunjungan());

      } catch (ParseException e) {
        e.printStackTrace();
      }
      String tglRujukanFormat   = formatterTo.format(tglKunjungan);
      // A null code or name becomes an empty string, so the selection below only has to test for
      // "".
      String d1 = data.getDiagnosa().getKode() != null ? data.getDiagnosa().getKode() : "";
      String d2 = data.getDiagnosa().getNama() != null ? data.getDiagnosa().getNama() : "";
      // Covers four cases. With both parts empty it shows a bold dash. With only a code it shows a
      // bold dash, then "Kode" and the code. With only a name it shows the bold name. With both it
      // shows the name and the code, e.g. name "Demam" and code "R50" give " <b>Demam</b> Kode
      // <b>R50</b>".
      String diagnosa = d2.equals("") ? d1.equals("") ? "<b> - </b>" : "<b> - </b> Kode <b>"+d1+"</b>" : d1.equals("") ? " <b>"+d2+"</b>" : " <b>"+d2+"</b> Kode <b>"+d1+"</b>";

      vNoRujukan.setText(Html.fromHtml("No. Rujukan : <b>" + data.getNoKunjungan() + "</b"));
      // getProvPerujuk() and getPoliRujukan() must return non-null objects here, because getNama
      // is called on them directly.
      vFaskesPerujuk.setText(Html.fromHtml("Faskes : <b>" + data.getProvPerujuk().getNama() + "</b"));
      // Fixed dash text. No field of the record is read for the regency or city.
      vAlamatPerujuk.setText(Html.fromHtml("Kota/Kabupaten : <b> - </b"));
      vPoliTujuan.setText(Html.fromHtml("Poli Rujukan : <b>" + data.getPoliRujukan().getNama() + "</b"));
      vFaskesTujuan.setText(Html.fromHtml("Faskes Rujukan : <b> - </b"));
      // Hidden on every bind, so the text set above is never seen unless the visibility is changed
      // here.
      vFaskesTujuan.setVisibility(View.GONE);
      vDiagnosa.setText(Html.fromHtml("Diagnosa : "+diagnosa));
      vTglRujukan.setText(Html.fromHtml("Tanggal Rujukan : <b>" + tglRujukanFormat + "</b"));
      // The tap target is the LinearLayout container, and the tap reports this bind's record.
      vContainer.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          listener.onItemClicked(data);
        }
      });
    }

  }

  public interface onItemCardClickListener{
    void onItemClicked(Rujukan obj);
  }
}

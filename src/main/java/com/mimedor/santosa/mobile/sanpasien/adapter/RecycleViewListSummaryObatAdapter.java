/*
 * Shows medicine summaries grouped by visit. The outer list holds string keys of the form
 * "date~doctor", and a map gives the PatientSummaryObat entries for each key. Each outer row
 * splits its key to show the formatted date and the doctor. It then fills its own nested
 * RecyclerView with a RecyleViewListItemObatAdapter holding that key's entries. Every key in the
 * list is looked up in the map exactly as written.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.model.PatientSummaryObat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RecycleViewListSummaryObatAdapter extends RecyclerView.Adapter<RecycleViewListSummaryObatAdapter.MyViewHolder> {

  /**
   * Keys in display order, each a date and a doctor name joined by "~".
   */
  private List<String> nList;
  /**
   * The list returned by get for a key goes straight to that row's inner adapter.
   */
  private Map<String, List<PatientSummaryObat>> nListMap;
  /**
   * Used on every bind to build the nested list's layout manager, its divider and its inner
   * adapter.
   */
  private Context nContext;

  public RecycleViewListSummaryObatAdapter(Context context, List<String> list, Map<String, List<PatientSummaryObat>> listMap) {
    nContext = context;
    nList = list;
    nListMap = listMap;
  }

  @NonNull
  @Override
  public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_obat_summary, parent, false);

    return new MyViewHolder(v);
  }

  @Override
  public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
    String obj = nList.get(position);
    holder.bind(nContext, obj, nListMap);
  }

  @Override
  public int getItemCount() {
    return nList.size();
  }

  public static class MyViewHolder extends RecyclerView.ViewHolder {
    private RecyclerView recyclerView;
    private TextView txtNamaDokter, txtTglInv;


    public MyViewHolder(View view){
      super(view);
      recyclerView        = (RecyclerView) view.findViewById(R.id.recycleView);
      txtNamaDokter       = (TextView) view.findViewById(R.id.txt_doctor);
      txtTglInv           = (TextView) view.findViewById(R.id.txt_tanggal);
    }

    public void bind(Context context, final String obj, final Map<String, List<PatientSummaryObat>> listMap) {
      SimpleDateFormat formatterFrom = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
      SimpleDateFormat formatterTo = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
      // The limit of -1 keeps trailing empty parts: key "X~" gives ["X", ""], so str[1] exists and
      // the doctor shows empty. A key must contain at least one "~", or str[1] is out of range.
      String[] str = obj.split("~", -1);
      List<PatientSummaryObat> list = listMap.get(obj);
      // Set to the raw date first, so a parse failure displays the original text.
      String tglFinal = str[0];
      try {
        tglFinal =  formatterTo.format(formatterFrom.parse(str[0]));
      } catch (ParseException e) {
        e.printStackTrace();
      }
      txtNamaDokter.setText("Dokter : "+str[1]);
      txtTglInv.setText(tglFinal);

      // The layout manager and adapter are reset on each bind because a recycled holder may still
      // show another key's items.
      recyclerView.setHasFixedSize(true);
      LinearLayoutManager layoutManager = new LinearLayoutManager(context);
      recyclerView.setLayoutManager(layoutManager);
      // The divider skips the last inner item: its offsets are emptied, so no divider is drawn
      // below the final medicine. Every other item uses the default spacing.
      DividerItemDecoration itemDecor = new DividerItemDecoration(context, layoutManager.getOrientation()) {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
          if (parent.getChildAdapterPosition(view) == state.getItemCount()-1) {
            outRect.setEmpty();
          } else {
            super.getItemOffsets(outRect, view, parent, state);
          }
        }
      };
      // Adds at most one decoration per nested list. Otherwise each rebind of a recycled holder
      // would add another one and the divider spacing would stack.
      if (recyclerView.getItemDecorationCount() == 0) {
        recyclerView.addItemDecoration(itemDecor);
      }
      // A fresh inner adapter on each bind, holding only this key's entries.
      RecyleViewListItemObatAdapter mAdapter = new RecyleViewListItemObatAdapter(context, list);
      recyclerView.setAdapter(mAdapter);
    }

  }

}

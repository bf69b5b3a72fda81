/*
 * Lists TrackingRanapMain entries as cards. Each card shows the name with the medrec, a
 * transaction or booking number, and a description drawn from the entry's last position JSON. bind
 * treats getLastPosition() as a Gson JsonObject and keeps only its final key and value. The
 * value's "id" field decides which number view shows the key. The same value's second field
 * becomes the description. A tap disables the card and hands that row's views and entry to
 * OnClickDetailListener.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.model.TrackingRanapMain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecycleViewListTrackingRanapMainAdapter extends RecyclerView.Adapter<RecycleViewListTrackingRanapMainAdapter.MyViewHolder> {
  /**
   * The caller's list, read directly for the count and for binding.
   */
  private List<TrackingRanapMain> nList;
  /**
   * Passed to each bind call; bind itself does not use it.
   */
  private Context nContext;
  /**
   * Shared by all rows and invoked on each card tap.
   */
  private OnClickDetailListener nListener;

  public RecycleViewListTrackingRanapMainAdapter(Context context, List<TrackingRanapMain> list, OnClickDetailListener listener) {
    nContext = context;
    nList = list;
    nListener = listener;
  }

  @NonNull
  @Override
  public RecycleViewListTrackingRanapMainAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_tracking_ranap_main, parent, false);

    return new RecycleViewListTrackingRanapMainAdapter.MyViewHolder(v);
  }

  @Override
  public void onBindViewHolder(@NonNull RecycleViewListTrackingRanapMainAdapter.MyViewHolder holder, int position) {
    TrackingRanapMain obj = nList.get(position);
    holder.bind(nContext, obj,nListener);
  }

  @Override
  public int getItemCount() {
    return nList.size();
  }

  public static class MyViewHolder extends RecyclerView.ViewHolder {
    private CardView card;
    private TextView txtFullName, txtNoTrx, txtNoBooked, txtKet, btnDetail;
    private RelativeLayout viewMain;
    private RecyclerView listView;

    public MyViewHolder(View view){
      super(view);
      card          = (CardView) view.findViewById(R.id.card);
      txtFullName   = (TextView) view.findViewById(R.id.txt_fullname);
      txtNoTrx      = (TextView) view.findViewById(R.id.txt_notrx);
      txtNoBooked   = (TextView) view.findViewById(R.id.txt_booking);
      txtKet        = (TextView) view.findViewById(R.id.txt_ket);
      btnDetail     = (TextView) view.findViewById(R.id.btn_detail);
      viewMain      = (RelativeLayout) view.findViewById(R.id.view_container_track);
      listView      = (RecyclerView) view.findViewById(R.id.listView);

    }

    /**
     * Views are reset before being filled because holders are recycled between entries.
     */
    public void bind(Context context, final TrackingRanapMain obj, final OnClickDetailListener listener) {

      // The loop below walks every entry of the last position object and keeps only the final one.
      // With entries A, B and C, key and jsonObject end up as C's. With no entries both stay null
      // and the number views stay hidden. Each value is cast to JsonObject, so every value must be
      // a JSON object.
      JsonObject jsonObject = null;
      String key = null;

      //last position
      for (Map.Entry<String, JsonElement> entry : ((JsonObject) obj.getLastPosition()).getAsJsonObject().entrySet()) {
        key = entry.getKey();
        jsonObject = (JsonObject) entry.getValue();
      }
      // Rendered as the full name followed by the medrec in parentheses.
      String fFullNameMedrec = obj.getFullName() +" ("+obj.getMedrec()+")";
      txtFullName.setText(fFullNameMedrec);
      // Clears the number views, the description and its tag. Without this, a row with no usable
      // last position would keep the previous row's values.
      txtNoTrx.setText("");
      txtNoTrx.setVisibility(View.GONE);
      txtNoBooked.setText("");
      txtNoBooked.setVisibility(View.GONE);
      txtKet.setText("");
      txtKet.setTag(null);
      if (jsonObject != null) {
        // A JSON-null id leaves both number views hidden and the tag null.
        if (!jsonObject.get("id").isJsonNull()) {
          // Compares the first three characters of id with "TRX", ignoring case. A match shows the
          // key as a transaction number; anything else shows it as a booking number. The id must
          // be at least three characters long.
          if (jsonObject.get("id").getAsString().substring(0, 3).equalsIgnoreCase("TRX")) {
            txtNoTrx.setText(key);
            txtNoTrx.setVisibility(View.VISIBLE);
            txtNoBooked.setVisibility(View.GONE);
          } else {
            txtNoBooked.setText(key);
            txtNoBooked.setVisibility(View.VISIBLE);
            txtNoTrx.setVisibility(View.GONE);
          }
          // The raw id is stored on txtKet, so the listener can read it from the view it receives.
          txtKet.setTag(jsonObject.get("id").getAsString());
        }
      }

      if (jsonObject != null) {
        // The entries are copied to a list so a field can be picked by index. Gson's JsonObject
        // keeps insertion order, so index 1 is the second field as received.
        Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
        ArrayList<Map.Entry<String, JsonElement>> list = new ArrayList<Map.Entry<String, JsonElement>>(entries);
        // The description is the second field's value with quotes removed, then a newline and
        // indent, then that field's key. For example, "ruang":"A1" gives "A1 \n      ruang". The
        // object needs at least two fields.
        String
            fketJsObj = list.get(1).getValue().toString().replace("\"", "") + " \n      "+list.get(1).getKey();
        txtKet.setText(fketJsObj);
      }

      card.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The card is made unclickable before the listener runs, so repeated taps do not fire
          // again. Setting a click listener on a later bind makes the view clickable again.
          card.setClickable(false);
          listener.OnDetailListener(card, btnDetail, txtKet,viewMain, listView, obj);
        }
      });
    }

  }

  /**
   * Receives the tapped row's card, detail button, description view, container and nested list, so
   * the handler can change that row's views directly.
   */
  public interface OnClickDetailListener{
    void OnDetailListener(CardView card, TextView btn, TextView txtKet, View viewcontainer, RecyclerView listview, TrackingRanapMain obj);
  }

}

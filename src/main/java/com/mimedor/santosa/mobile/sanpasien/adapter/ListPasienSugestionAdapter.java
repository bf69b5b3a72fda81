/*
 * Builds rows for a list of patient matches, showing a name, partly masked ID and record numbers,
 * a hospital label, an address and a birth date, and reports the chosen patient to a listener.
 * getView reuses a row's holder when the list hands back a recycled view and fills each field from
 * the patient at that position, with defaults for missing values. The expand icon and its
 * container toggle a hidden detail panel, and a tap on the card calls the listener. Several labels
 * are built as small HTML strings so parts can be bold.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.component.FontAwesomeView;
import com.mimedor.santosa.mobile.sanpasien.model.PasienPerson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ListPasienSugestionAdapter extends ArrayAdapter<PasienPerson> {
    // View lookup cache
    private static class ViewHolder {

        /**
         * Filled once when a row is inflated and kept in the row's tag, so later binds skip the
         * findViewById calls.
         */
        TextView nama;
        CardView item;
        TextView nik;
        TextView rs;
        TextView alamat;
        FontAwesomeView expand;
        RelativeLayout expandMain;
        LinearLayout viewDetail;
        TextView medrecDetail;
        TextView tglLahirDetail;
    }

    /**
     * The layout ID given to the constructor; it must contain every view ID looked up in getView.
     */
    private int listItemLayout;
    private OnPilihData listener;

    public interface OnPilihData {
        void onSelected(PasienPerson pasien);
    }

    public ListPasienSugestionAdapter(Context context, int resource, ArrayList<PasienPerson> pasien1, OnPilihData listener) {
        super(context, resource, pasien1);

        this.listItemLayout = resource;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        final PasienPerson pasienPerson = getItem(position);

        // Check if an existing view is being reused, otherwise inflate the view
        final ViewHolder viewHolder; // view lookup cache stored in tag

        final View result;

        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Passing false for attachToRoot leaves attaching the row to the list itself.
            convertView = inflater.inflate(listItemLayout, parent, false);

            viewHolder.nama = (TextView) convertView.findViewById(R.id.txtNama);
            viewHolder.item = (CardView) convertView.findViewById(R.id.card_item);
            viewHolder.nik = (TextView) convertView.findViewById(R.id.txtNik);
            viewHolder.rs = (TextView) convertView.findViewById(R.id.label_rs);
            viewHolder.alamat = (TextView) convertView.findViewById(R.id.txtAlamat);
            viewHolder.expand = (FontAwesomeView) convertView.findViewById(R.id.expand);
            viewHolder.expandMain = (RelativeLayout) convertView.findViewById(R.id.expand_main);
            viewHolder.viewDetail  = (LinearLayout) convertView.findViewById(R.id.view_detail);
            viewHolder.medrecDetail = (TextView) convertView.findViewById(R.id.txtMedrec);
            viewHolder.tglLahirDetail  = (TextView) convertView.findViewById(R.id.txtTglLahir);

            result=convertView;

            // Storing the holder in the tag is what lets the else branch recover it for a recycled
            // row.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result=convertView;
        }

        // Shows all but the last four characters followed by four stars, so "3273012345678901"
        // becomes "327301234567****"; a null or empty value shows "-".
        String nikLabel = "-";
        if (pasienPerson.getNik() != null && !pasienPerson.getNik().equalsIgnoreCase(""))
            nikLabel = pasienPerson.getNik().substring(0, pasienPerson.getNik().length() - 4) + "****";

        String alamat = "";
        String kabupaten = "";
        String kecamatan = "";
        String kelurahan = "";
        // Each missing part becomes "-" so the joined line always has three comma-separated parts;
        // null, "B", "C" as village, district and regency gives "-, B, C".
        if (pasienPerson.getKabupaten() == null){
            kabupaten = "-";
        }else {
            kabupaten = pasienPerson.getKabupaten();
        }

        if (pasienPerson.getKecamatan() == null){
            kecamatan = "-";
        }else {
            kecamatan = pasienPerson.getKecamatan();
        }

        if (pasienPerson.getKelurahan() == null){
            kelurahan = "-";
        }else {
            kelurahan = pasienPerson.getKelurahan();
        }

        alamat = kelurahan+", "+kecamatan+ ", "+kabupaten;

        // The street line comes first, separated by an HTML line break that Html.fromHtml later
        // turns into a real break.
        if (pasienPerson.getAlamat() != null){
            alamat = pasienPerson.getAlamat()+"<br>"+alamat;
        }

        // Dates arrive as year-month-day text and are shown as day, short month name and year in
        // the device language, so "1990-05-17" gives "17 May 1990" in English; null or unparseable
        // input shows "-".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat sdfGetLahir = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        Date mDate = null;

        try {
            if (pasienPerson.getTglLahir() != null)
                mDate = sdf.parse(pasienPerson.getTglLahir());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String tglLahir = mDate != null ? sdfGetLahir.format(mDate) : "-";
        viewHolder.nama.setText(pasienPerson.getNama());
        viewHolder.nik.setText(nikLabel);
        // The label is first set to "-" so a recycled row never keeps the hospital of its previous
        // patient; IDs "1" and "2" then replace it with a fixed name.
        viewHolder.rs.setText(Html.fromHtml("RS : <b>"+"-"+"</b>"));

        if (pasienPerson.getIdRumahSakit() != null && pasienPerson.getIdRumahSakit().equalsIgnoreCase("1")){
            viewHolder.rs.setText(Html.fromHtml("RS : <b>"+"Central"+"</b>"));
        }

        if (pasienPerson.getIdRumahSakit() != null && pasienPerson.getIdRumahSakit().equalsIgnoreCase("2")){
            viewHolder.rs.setText(Html.fromHtml("RS : <b>"+"Kopo"+"</b>"));
        }

        viewHolder.alamat.setText(Html.fromHtml(alamat));
        String mrnLabel="No. MedRec : <b> - </b>";
        // Masks the last two characters, so "123456" becomes "1234**"; null values or values
        // shorter than two characters show "-".
        if (pasienPerson.getMedrec() != null && pasienPerson.getMedrec().length() >= 2)
            mrnLabel="No. MedRec : <b>"+pasienPerson.getMedrec().substring(0, pasienPerson.getMedrec().length() - 2)+"**</b>";
        viewHolder.medrecDetail.setText(Html.fromHtml(mrnLabel));
        viewHolder.tglLahirDetail.setText(Html.fromHtml("Tgl. Lahir : <b>"+tglLahir+"</b>"));

        // The icon and its surrounding layout toggle the same panel, so a tap on either shows it
        // if hidden and hides it if shown.
        viewHolder.expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.viewDetail.getVisibility() == View.VISIBLE)
                {
                    viewHolder.viewDetail.setVisibility(View.GONE);
                }
                else
                {
                    viewHolder.viewDetail.setVisibility(View.VISIBLE);
                }
            }
        });

        viewHolder.expandMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.viewDetail.getVisibility() == View.VISIBLE)
                {
                    viewHolder.viewDetail.setVisibility(View.GONE);
                }
                else
                {
                    viewHolder.viewDetail.setVisibility(View.VISIBLE);
                }
            }
        });

        // Set again on each bind so the card always reports the patient currently at this
        // position.
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelected(pasienPerson);
            }
        });
        // Return the completed view to render on screen
        return convertView;
    }
}

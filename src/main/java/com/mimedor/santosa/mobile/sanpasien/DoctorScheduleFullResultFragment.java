/*
 * Loads a list of JadwalDokter entries from a hospital API and shows them in a RecyclerView.
 * onStart reads a HashMap with "hospital", "options" and "value" keys from the fragment arguments,
 * or from the map restored in onCreateView when there are no arguments. It then sets the title,
 * picks an API service by hospital name and calls getJadwalDokter. That method shows the progress
 * bar and enqueues a Retrofit call whose callback fills the list, shows a not-found dialog or
 * shows a toast. The views are bound in onCreateView, so getJadwalDokter must run only after it.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedor.santosa.mobile.sanpasien.adapter.RecycleViewJadwalDokter;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.model.JadwalDokter;
import com.mimedor.santosa.mobile.sanpasien.model.api.getJadwalDokter;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorScheduleFullResultFragment extends Fragment {

    private static final String TAG = DoctorScheduleFullResultFragment.class.getSimpleName();
    /**
     * Bundle key under which both the fragment arguments and the saved state hold the query map.
     */
    static final String ARG_DATA = "data";

    /**
     * Query map read from saved state in onCreateView; onStart uses it only when getArguments()
     * returns null, and onSaveInstanceState writes it back.
     */
    HashMap<String, String> mCurrentObject = null;

    /**
     * Assigned in onStart from the hospital name before getJadwalDokter is called; the request is
     * sent through it.
     */
    private APIServiceInterface mApiInterface;
    @BindView(R.id.container_data) FrameLayout containerData;
    @BindView(R.id.progress_view) ProgressBar progressBar;
    @BindView(R.id.title_data) TextView txtTitleTable;
    @BindView(R.id.txtLink) TextView txtLink;
    @BindView(R.id.recycleView) RecyclerView viewJadwal;
    Utility utility = new Utility();

    /**
     * Sends the key/value pair (the map's "options" and "value" entries) to jadwalDokter and
     * handles the reply asynchronously. Retrofit on Android runs these callbacks on the main
     * thread, so they can touch views directly.
     */
    public void getJadwalDokter(String key, String value){
        // The spinner is shown for the whole request; both onResponse and onFailure hide it again
        // as their first step.
        containerData.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        mApiInterface.jadwalDokter(key,value).enqueue(new Callback<getJadwalDokter>() {
            @Override
            public void onResponse(Call<getJadwalDokter> call, Response<getJadwalDokter> response) {
                progressBar.setVisibility(View.GONE);
                // Only HTTP 200 fills the list; any other code is shown in a toast.
                if(response.code() == 200){
                    final getJadwalDokter body = response.body();
                    List<JadwalDokter> data = body.getResponse().getList();

                    // An empty list is treated as "schedule not found" and gets a dialog instead
                    // of an empty RecyclerView.
                    if(data.size() <= 0){
                        // The reply can arrive after the fragment has left its activity; with no
                        // activity there is nothing to attach the dialog to, so it returns.
                        if(getActivity() == null) return;
                        utility.showKonfirmasiDialog(getActivity(), "Informasi", "Jadwal Dokter Tidak Ditemukan! Silakan hubungi bagian pendaftaran rumah sakit.", new Utility.onKonfirmasiDialogListener() {
                            @Override
                            public void onPositiveClicked(AlertDialog dialog, Object o) {
                                dialog.dismiss();
                                // Confirming pops the top back stack entry at once, taking the
                                // user back from this result screen; the negative button only
                                // closes the dialog.
                                if(getActivity() != null) getActivity().getSupportFragmentManager().popBackStackImmediate();
                            }

                            @Override
                            public void onNegaitveClicked(AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        }, true, true, null);
                    }else{
                        viewJadwal.setVisibility(View.VISIBLE);
                        // A new adapter is built from the whole list on each response, replacing
                        // any adapter set earlier.
                        RecycleViewJadwalDokter adapter = new RecycleViewJadwalDokter(getActivity(), data);
                        viewJadwal.setAdapter(adapter);
                        // Fixed size tells the RecyclerView that item changes do not alter its own
                        // dimensions, so it can skip relayout of the parent.
                        viewJadwal.setHasFixedSize(true);
                        viewJadwal.setLayoutManager(new LinearLayoutManager(getActivity()));
                    }
                }else if(getActivity() != null){
                    // For example, a 404 reply shows "Response Error : [404]" followed by the HTTP
                    // status message.
                    Toast.makeText(getActivity(), "Response Error : [" + response.code() + "]" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<getJadwalDokter> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Response error " +t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_doctor_schedule_full_result, container, false);
        // Fills the @BindView fields from rootView; before this call they are null.
        ButterKnife.bind(this, rootView);

        String linkJkt = "Informasi jadwal dokter yang ditampilkan adalah jadwal umum dokter setiap minggunya, tidak termasuk ketika dokter tidak praktek. Untuk mengetahui jadwal ketersediaan dokter, silakan melakukan cek ketersediaan dokter pada tanggal kunjungan anda melalui website www.hospital.example atau kunjungi link <a href=https://links.example/doctor-schedule>https://links.example/doctor-schedule</a>.";
        // Html.fromHtml turns the anchor tag into a link span, and LinkMovementMethod is what
        // makes taps on that span open the link.
        txtLink.setText(Html.fromHtml(linkJkt));
        txtLink.setMovementMethod(LinkMovementMethod.getInstance());

        // Restores the map saved by onSaveInstanceState so onStart can repeat the query when
        // arguments are missing.
        if(savedInstanceState != null){
            mCurrentObject = (HashMap<String, String>) savedInstanceState.getSerializable(ARG_DATA);
        }
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();

        Bundle args = getArguments();
        if(args != null){
            HashMap<String, String> data = (HashMap<String, String>) args.getSerializable(ARG_DATA);

            // Builds a two-line HTML title: the uppercased label, a <br>, then the hospital name.
            String title = getString(R.string.label_jadwal_dokter).toUpperCase()+"<br>"+data.get("hospital");
            txtTitleTable.setText(Html.fromHtml(title));

            // Matching ignores case; the first name uses the default service and the second builds
            // one on Constans.BASE_KOPO_URL.
            if(data.get("hospital").equalsIgnoreCase("Santosa Hospital Bandung Central")){
                mApiInterface = APIServiceController.createService(APIServiceInterface.class); //Service transaction RS
            }

            if(data.get("hospital").equalsIgnoreCase("Santosa Hospital Bandung Kopo")){
                mApiInterface = APIServiceController.buildService(Constans.BASE_KOPO_URL,APIServiceInterface.class); //Service transaction RS
            }

            // The "options" entry is passed as the API key and "value" as its value.
            getJadwalDokter(data.get("options"), data.get("value"));
        }else{
            // Same steps as the arguments branch, using the restored map instead.
            if(mCurrentObject != null){
                String title = getString(R.string.label_jadwal_dokter).toUpperCase()+"<br>"+mCurrentObject.get("hospital");
                txtTitleTable.setText(Html.fromHtml(title));

                if(mCurrentObject.get("hospital").equalsIgnoreCase("Santosa Hospital Bandung Central")){
                    mApiInterface = APIServiceController.createService(APIServiceInterface.class); //Service transaction RS
                }

                if(mCurrentObject.get("hospital").equalsIgnoreCase("Santosa Hospital Bandung Kopo")){
                    mApiInterface = APIServiceController.buildService(Constans.BASE_KOPO_URL,APIServiceInterface.class); //Service transaction RS
                }

                getJadwalDokter(mCurrentObject.get("options"), mCurrentObject.get("value"));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under ARG_DATA so the map survives recreation and onCreateView can read it back.
        outState.putSerializable(ARG_DATA, mCurrentObject);
    }
}

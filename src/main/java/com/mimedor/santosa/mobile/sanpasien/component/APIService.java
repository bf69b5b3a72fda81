/*
 * Wraps the app's Retrofit endpoints in callback-driven helpers that screens call to fetch data,
 * show it and report errors. Most list methods share one path: show a progress dialog, enqueue the
 * call, and dismiss the dialog in either callback. On HTTP 200 they wrap the returned items in an
 * anonymous ListViewAdapter and pass it to Utility.showDialogList; otherwise they show a Toast.
 * Other methods either forward the raw Retrofit Response or Throwable to an AppInterface listener,
 * or unwrap a result when the metadata message equals "OK" ignoring case and send any other
 * message as a String through the same success callback. The only state shared between calls is
 * the APIServiceInterface built in the constructor and one Utility instance, and many methods take
 * their own APIServiceInterface so the caller chooses the backend. The referral lookup chains
 * three requests (server time, then two referral lists) and merges the matches into one list
 * before calling back.
 */
package com.mimedor.santosa.mobile.sanpasien.component;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.mimedor.santosa.mobile.sanpasien.AntrianPendaftaranAct;
import com.mimedor.santosa.mobile.sanpasien.KonfirmasiUserPasienAct;
import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.adapter.ListViewAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.utils.BPJSEntity;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.model.Diagnosa;
import com.mimedor.santosa.mobile.sanpasien.model.DokterPerson;
import com.mimedor.santosa.mobile.sanpasien.model.General;
import com.mimedor.santosa.mobile.sanpasien.model.GeneralPenjamin;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.ItemRapidTest;
import com.mimedor.santosa.mobile.sanpasien.model.Mst_Form;
import com.mimedor.santosa.mobile.sanpasien.model.PasienPerson;
import com.mimedor.santosa.mobile.sanpasien.model.Poliklinik;
import com.mimedor.santosa.mobile.sanpasien.model.RelasiUser;
import com.mimedor.santosa.mobile.sanpasien.model.ResultAppointment;
import com.mimedor.santosa.mobile.sanpasien.model.Rujukan;
import com.mimedor.santosa.mobile.sanpasien.model.Spesialis;
import com.mimedor.santosa.mobile.sanpasien.model.Tempat;
import com.mimedor.santosa.mobile.sanpasien.model.TimeServer;
import com.mimedor.santosa.mobile.sanpasien.model.api.bpjs.encrypted.getRujukanList;
import com.mimedor.santosa.mobile.sanpasien.model.api.bpjs.getListBPJSRujukan;
import com.mimedor.santosa.mobile.sanpasien.model.api.bpjs.getResponseEnc;
import com.mimedor.santosa.mobile.sanpasien.model.api.getAkunDetail;
import com.mimedor.santosa.mobile.sanpasien.model.api.getBadgePesan;
import com.mimedor.santosa.mobile.sanpasien.model.api.getDokumenUpload;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupDiagnosa;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupDokter;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupGeneral;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupHospital;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupItemRapidTest;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupPenjamin;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupPoliklinik;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupSpesialis;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupTempat;
import com.mimedor.santosa.mobile.sanpasien.model.api.getMetadata;
import com.mimedor.santosa.mobile.sanpasien.model.api.getMstForm;
import com.mimedor.santosa.mobile.sanpasien.model.api.getPasienPerson;
import com.mimedor.santosa.mobile.sanpasien.model.api.getResultAppointment;
import com.mimedor.santosa.mobile.sanpasien.model.api.getSlotAppointment;
import com.mimedor.santosa.mobile.sanpasien.model.api.getStatusRujukanBPJS;
import com.mimedor.santosa.mobile.sanpasien.model.api.v1.getAppTypeNotif;
import com.mimedor.santosa.mobile.sanpasien.model.api.v1.getTokenUserLogin;
import com.mimedor.santosa.mobile.sanpasien.model.briapi.britoken;
import com.mimedor.santosa.mobile.sanpasien.model.gateway.auth;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every public method returns at once and reports later through a callback, a dialog or a Toast.
 * With Retrofit's default Android callback executor, enqueue callbacks run on the main thread, and
 * the dialog and Toast calls inside them rely on that.
 */
public class APIService {

    private static final String TAG = APIService.class.getSimpleName();
    /**
     * Default service, built once per APIService instance. Methods that take an apisi parameter
     * send their request through the caller's service instead, so the same helper can reach a
     * different backend.
     */
    private APIServiceInterface mApiInterface;
    /**
     * One helper per APIService instance, used for progress, information, confirmation and list
     * dialogs, for money formatting and for generating and decrypting the BPJS entity.
     */
    private Utility utility = new Utility();

    public APIService() {
        // The service is created eagerly, so constructing an APIService is enough before any
        // method is called; there is no separate init step.
        mApiInterface = APIServiceController.createService(APIServiceInterface.class);
    }

    /**
     * Looks up the account of the user held in AppSharedPref and hands the raw Retrofit Response
     * to onSuccess whatever its HTTP code. The listener must therefore check the status code and
     * body itself; only transport failures reach onError.
     */
    public void getAkunDetail(Context ctx, AppInterface.retrofitCallback listener) {
        // Reads the phone number of the stored login, so a user must already be saved in shared
        // preferences when this is called.
        String userHP = AppSharedPref.getInstance(ctx).getUserLogin().getHPNumber();
        Call<getAkunDetail> getDetailakun = mApiInterface.getAccount(userHP);
        getDetailakun.enqueue(new Callback<getAkunDetail>() {
            @Override
            public void onResponse(Call<getAkunDetail> call, Response<getAkunDetail> response) {
                // The Response is passed unwrapped; a 404 or 500 also arrives here, not in
                // onError.
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<getAkunDetail> call, Throwable t) {
                listener.onError(t);
            }
        });
    }

    /**
     * Fetches the hospital list through the caller's service and returns it to the callback
     * instead of showing a picker. The progress dialog belongs to the caller and may be null.
     */
    public void getListDataHospital(Context ctx, APIServiceInterface apisi, ProgressDialog dialog, AppInterface.getListHospital responseInterface) {
        Call<getGroupHospital>  call = apisi.groupHospital();
        call.enqueue(new Callback<getGroupHospital>() {
            @Override
            public void onResponse(Call<getGroupHospital> call, Response<getGroupHospital> response) {
                // The double guard tolerates a null dialog and one the caller already closed, so
                // dismissing twice is avoided.
                if (dialog!=null) { if (dialog.isShowing()) { dialog.dismiss(); }}
                // Status and body are both checked before the metadata is read, so a 200 with an
                // empty body falls through to the generic error dialog.
                if (response.code() == 200 && response.body() != null) {
                    // Only an "OK" message, in any letter case, delivers data. Any other server
                    // message is shown to the user as is, and responseInterface is not called, so
                    // the caller gets no callback on that path.
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        List<Hospital> data = response.body().getResponse().getList();
                        responseInterface.onResponse(data);
                    } else {
                        utility.showDialogInformation(ctx, response.body().getMetadata().getMessage());
                    }
                } else {
                    // Non-200 answers show a fixed, localized error string rather than the server
                    // text.
                    utility.showDialogInformation(ctx, ctx.getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi));
                }
            }

            @Override
            public void onFailure(Call<getGroupHospital> call, Throwable t) {
                if (dialog!=null) { if (dialog.isShowing()) { dialog.dismiss(); }}
                // On a transport failure the user sees the same generic message, and the callback
                // is again not invoked.
                utility.showDialogInformation(ctx, ctx.getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi));
            }
        });
    }

    /**
     * Shows a searchable picker of hospitals from the default service. isPencarian and
     * txtPencarian configure the search box, isCancelable decides whether the list dialog can be
     * dismissed, and viewButton is handed to showDialogList on success. On either failure path the
     * button is made clickable again.
     */
    public void getHospitalList(Context ctx, ListViewAdapter.OnItemClickedListener itemListener, Boolean isPencarian, String txtPencarian, Boolean isCancelable, View viewButton) {
        // This progress dialog is owned by the method and is dismissed first in both callbacks,
        // before any other UI is shown.
        ProgressDialog dialog = utility.showProgressDialog(ctx, ctx.getString(R.string.text_loading));
        Call<getGroupHospital>  call = mApiInterface.groupHospital();
        call.enqueue(new Callback<getGroupHospital>() {
            @Override
            public void onResponse(Call<getGroupHospital> call, Response<getGroupHospital> response) {
                dialog.dismiss();
                // Only the status code is tested here; the list and the count are then read from
                // the body's response object.
                if (response.code() == 200) {
                    int count = response.body().getResponse().getCount();
                    List<Hospital> data = response.body().getResponse().getList();

                    // The anonymous adapter defines three things: how a row is created, how an
                    // item is bound to it, and how the search box filters. It also supplies the
                    // listener that receives clicks.
                    ListViewAdapter<Hospital> adapter =  new ListViewAdapter<Hospital>(ctx, data) {
                        @Override
                        public MyViewHolder setViewHolder(ViewGroup viewPararent, ListViewAdapter.OnItemClickedListener itemClickedListener) {
                            // Inflated with attachToRoot false, so the view comes back unattached
                            // and the parent only supplies layout parameters; the list adds the
                            // row itself.
                            View view = LayoutInflater.from(ctx).inflate(android.R.layout.simple_list_item_1,viewPararent,false);
                            MyViewHolder myViewHolder = new MyViewHolder(ctx, view);
                            return myViewHolder;
                        }

                        @Override
                        public void onBindData(final int position, final View view, final MyViewHolder holder, final Hospital item, final ListViewAdapter.OnItemClickedListener listener, final AlertDialog dialogEvent) {

                            // Each row shows only the hospital name, which is also the field the
                            // filter searches.
                            holder.text.setText(item.getNama());
                            // The tag carries the whole Hospital, so a click listener can read the
                            // chosen item back from the view instead of looking it up by position.
                            holder.text.setTag(item);
                            holder.text.setTextSize(14);
                            Typeface typeface = ResourcesCompat.getFont(ctx, R.font.montserrat_regular);
                            holder.text.setTypeface(typeface);
                            // The click handler is set on the text view of the holder. The
                            // position is the one captured when this row was bound.
                            holder.text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Forwards the bound position, the row view, the holder and
                                    // the AlertDialog hosting the list to the listener given by
                                    // getOnItemClickedListener.
                                    listener.onItemClicked(position, view, holder, dialogEvent);
                                }
                            });

                        }

                        @Override
                        public List<Hospital> getFilteredList(List<Hospital> originalList, String query) {
                            List<Hospital> filteredList = new ArrayList<>();
                            for (Hospital _hospital : originalList) {
                                if (_hospital.getNama().toLowerCase().contains(query.toLowerCase()))
                                    filteredList.add(_hospital);
                            }
                            return filteredList;
                        }

                        @Override
                        public ListViewAdapter.OnItemClickedListener getOnItemClickedListener() {
                            // Returns the caller's listener, which the adapter passes into
                            // onBindData as the listener argument.
                            return itemListener;
                        }
                    };
                    // The search flag, search text and cancelable flag all come straight from the
                    // caller, and viewButton travels with the dialog. The remaining arguments are
                    // passed as null, leaving those options of showDialogList empty.
                    utility.showDialogList(ctx, ctx.getString(R.string.dialog_pilih_rumah_sakit), adapter, isPencarian, txtPencarian, null, null, isCancelable, viewButton, null, null);

                } else {
                    // Restores the trigger view so the user can tap it again after an error.
                    if (viewButton != null) viewButton.setClickable(true);
                    // Prefers the server's metadata message and falls back to the HTTP reason
                    // phrase when there is no body to read it from.
                    String message = (response.body() != null) ? response.body().getMetadata().getMessage() : response.message();
                    Toast.makeText(ctx, "Response " + message, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<getGroupHospital> call, Throwable t) {
                dialog.dismiss();
                if (viewButton != null) viewButton.setClickable(true);
                String msg = t.getMessage();
                // Connection failures from OkHttp usually carry a message containing "Failed to
                // connect". That message is replaced with the fixed text "Tidak ada konektivitas".
                // Any other message is shown as is; a null message prints as "null" after the
                // prefix.
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) msg = "Tidak ada konektivitas";
                Toast.makeText(ctx, "Response error: " + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same picker flow as getHospitalList, but for polyclinics through the caller's service,
     * labelled and filtered by getPoliNama. The dialog here is always cancelable and has no
     * trigger view to restore.
     */
    public void getPoliklinikList(Context ctx, ListViewAdapter.OnItemClickedListener itemListener, Boolean isPencarian, String txtPencarian, APIServiceInterface apisi) {
        ProgressDialog dialog = utility.showProgressDialog(ctx, ctx.getString(R.string.text_loading));
        Call<getGroupPoliklinik>  call = apisi.groupPoliklinik();
        call.enqueue(new Callback<getGroupPoliklinik>() {
            @Override
            public void onResponse(Call<getGroupPoliklinik> call, Response<getGroupPoliklinik> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    // The count from the server drives the search-box decision below.
                    int count = response.body().getResponse().getCount();
                    List<Poliklinik> data = response.body().getResponse().getList();

                    ListViewAdapter<Poliklinik> adapter =  new ListViewAdapter<Poliklinik>(ctx, data) {
                        @Override
                        public MyViewHolder setViewHolder(ViewGroup viewPararent, ListViewAdapter.OnItemClickedListener itemClickedListener) {
                            View view = LayoutInflater.from(ctx).inflate(android.R.layout.simple_list_item_1,viewPararent,false);
                            MyViewHolder myViewHolder = new MyViewHolder(ctx, view);
                            return myViewHolder;
                        }

                        @Override
                        public void onBindData(final int position, final View view, final MyViewHolder holder, final Poliklinik item, final ListViewAdapter.OnItemClickedListener listener, final AlertDialog dialogEvent) {

                            // The clinic name is both the label and the filter field, so what the
                            // user reads is what the search matches.
                            holder.text.setText(item.getPoliNama());
                            holder.text.setTag(item);
                            holder.text.setTextSize(14);
                            Typeface typefaceRegular = ResourcesCompat.getFont(ctx, R.font.montserrat_regular);
                            holder.text.setTypeface(typefaceRegular);
                            holder.text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.onItemClicked(position, view, holder, dialogEvent);
                                }
                            });

                        }

                        @Override
                        public List<Poliklinik> getFilteredList(List<Poliklinik> originalList, String query) {
                            List<Poliklinik> filteredList = new ArrayList<>();
                            for (Poliklinik _poliklinik : originalList) {
                                // Filtering uses the same lowercase contains rule as the other
                                // pickers, applied to getPoliNama.
                                if (_poliklinik.getPoliNama().toLowerCase().contains(query.toLowerCase()))
                                    filteredList.add(_poliklinik);
                            }
                            return filteredList;
                        }

                        @Override
                        public ListViewAdapter.OnItemClickedListener getOnItemClickedListener() {
                            return itemListener;
                        }

                    };
                    // the search box is only shown for long lists
                    Boolean showPencarian = count > 10;
                    // With a count of 10 the search box stays hidden; with 11 it is shown. The
                    // title comes from a string resource.
                    utility.showDialogList(ctx, ctx.getString(R.string.dialog_pilih_poliklinik), adapter, showPencarian, txtPencarian, null, null, true, null, null, null);

                } else {
                    // Error path: the server message when a body exists, otherwise the HTTP reason
                    // phrase, shown as a short Toast.
                    String message = (response.body() != null) ? response.body().getMetadata().getMessage() : response.message();
                    Toast.makeText(ctx, "Response " + message, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<getGroupPoliklinik> call, Throwable t) {
                dialog.dismiss();
                String msg = t.getMessage();
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) msg = "Tidak ada konektivitas";
                Toast.makeText(ctx, "Response error: " + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Picker of all doctors from the caller's service. Each row adds the doctor type in
     * parentheses when the server supplies one.
     */
    public void getDokterList(Context ctx, ListViewAdapter.OnItemClickedListener itemListener, Boolean isPencarian, String txtPencarian, APIServiceInterface apisi){
        ProgressDialog dialog = utility.showProgressDialog(ctx, ctx.getString(R.string.text_loading));
        Call<getGroupDokter>  call = apisi.groupDokter();
        call.enqueue(new Callback<getGroupDokter>() {
            @Override
            public void onResponse(Call<getGroupDokter> call, Response<getGroupDokter> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    int count = response.body().getResponse().getCount();
                    List<DokterPerson> data = response.body().getResponse().getList();

                    ListViewAdapter<DokterPerson> adapter =  new ListViewAdapter<DokterPerson>(ctx, data) {
                        @Override
                        public MyViewHolder setViewHolder(ViewGroup viewPararent, ListViewAdapter.OnItemClickedListener itemClickedListener) {
                            View view = LayoutInflater.from(ctx).inflate(android.R.layout.simple_list_item_1,viewPararent,false);
                            MyViewHolder myViewHolder = new MyViewHolder(ctx, view);
                            return myViewHolder;
                        }

                        @Override
                        public void onBindData(final int position, final View view, final MyViewHolder holder, final DokterPerson item, final ListViewAdapter.OnItemClickedListener listener, final AlertDialog dialogEvent) {

                            // Builds the label only when getTypeDokter is non-null. For example,
                            // "Doctor A" with type "Umum" becomes "Doctor A (Umum)", while a null
                            // type leaves just "Doctor A".
                            String namaDokterTypeDokter = (item.getTypeDokter() != null) ? item.getNamaDokter() + " (" + item.getTypeDokter() +")": item.getNamaDokter();
                            holder.text.setText(namaDokterTypeDokter);
                            holder.text.setTag(item);
                            holder.text.setTextSize(14);
                            Typeface typefaceRegular = ResourcesCompat.getFont(ctx, R.font.montserrat_regular);
                            holder.text.setTypeface(typefaceRegular);
                            holder.text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.onItemClicked(position, view, holder, dialogEvent);
                                }
                            });

                        }

                        @Override
                        public List<DokterPerson> getFilteredList(List<DokterPerson> originalList, String query) {
                            List<DokterPerson> filteredList = new ArrayList<>();
                            for (DokterPerson _dokter : originalList) {
                                // Only the doctor name is searched, so typing the type shown in
                                // parentheses does not match a row.
                                if (_dokter.getNamaDokter().toLowerCase().contains(query.toLowerCase()))
                                    filteredList.add(_dokter);
                            }
                            return filteredList;
                        }

                        @Override
                        public ListViewAdapter.OnItemClickedListener getOnItemClickedListener() {
                            return itemListener;
                        }
                    };
                    // the search box is only shown for long lists
                    Boolean showPencarian = count > 10;
                    // The search box follows the count rule used for polyclinics; the title is the
                    // doctor-picker string.
                    utility.showDialogList(ctx, ctx.getString(R.string.dialog_pilih_dokter), adapter, showPencarian, txtPencarian, null, null, true, null, null, null);

                } else {
                    String message = (response.body() != null) ? response.body().getMetadata().getMessage() : response.message();
                    Toast.makeText(ctx, "Response " + message, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<getGroupDokter> call, Throwable t) {
                dialog.dismiss();
                String msg = t.getMessage();
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) msg = "Tidak ada konektivitas";
                Toast.makeText(ctx, "Response error: " + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same doctor picker, but fed by the groupDokterInhealth endpoint and labelled with the
     * doctor's clinic instead of the doctor type.
     */
    public void getDokterListInhealth(Context ctx, ListViewAdapter.OnItemClickedListener itemListener, Boolean isPencarian, String txtPencarian, APIServiceInterface apisi){
        ProgressDialog dialog = utility.showProgressDialog(ctx, ctx.getString(R.string.text_loading));
        Call<getGroupDokter>  call = apisi.groupDokterInhealth();
        call.enqueue(new Callback<getGroupDokter>() {
            @Override
            public void onResponse(Call<getGroupDokter> call, Response<getGroupDokter> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    int count = response.body().getResponse().getCount();
                    List<DokterPerson> data = response.body().getResponse().getList();

                    ListViewAdapter<DokterPerson> adapter =  new ListViewAdapter<DokterPerson>(ctx, data) {
                        @Override
                        public MyViewHolder setViewHolder(ViewGroup viewPararent, ListViewAdapter.OnItemClickedListener itemClickedListener) {
                            View view = LayoutInflater.from(ctx).inflate(android.R.layout.simple_list_item_1,viewPararent,false);
                            MyViewHolder myViewHolder = new MyViewHolder(ctx, view);
                            return myViewHolder;
                        }

                        @Override
                        public void onBindData(final int position, final View view, final MyViewHolder holder, final DokterPerson item, final ListViewAdapter.OnItemClickedListener listener, final AlertDialog dialogEvent) {

                            // Appends the clinic with spaces inside the parentheses. For example,
                            // "Doctor A" with clinic "Gigi" becomes "Doctor A ( Poli Gigi )"; a
                            // null clinic leaves the plain name.
                            String namaDokterPoli = (item.getPoliklinik() != null) ? item.getNamaDokter() + " ( Poli " + item.getPoliklinik() +" )": item.getNamaDokter();
                            holder.text.setText(namaDokterPoli);
                            holder.text.setTag(item);
                            holder.text.setTextSize(14);
                            Typeface typefaceRegular = ResourcesCompat.getFont(ctx, R.font.montserrat_regular);
                            holder.text.setTypeface(typefaceRegular);
                            holder.text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.onItemClicked(position, view, holder, dialogEvent);
                                }
                            });

                        }

                        @Override
                        public List<DokterPerson> getFilteredList(List<DokterPerson> originalList, String query) {
                            List<DokterPerson> filteredList = new ArrayList<>();
                            for (DokterPerson _dokter : originalList) {
                                // The filter again checks only getNamaDokter, not the clinic text
                                // that is part of the label.
                                if (_dokter.getNamaDokter().toLowerCase().contains(query.toLowerCase()))
                                    filteredList.add(_dokter);
                            }
                            return filteredList;
                        }

                        @Override
                        public ListViewAdapter.OnItemClickedListener getOnItemClickedListener() {
                            return itemListener;
                        }
                    };
                    // the search box is only shown for long lists
                    Boolean showPencarian = count > 10;
                    // The visible search box depends on the server count, exactly as in
                    // getDokterList.
                    utility.showDialogList(ctx, ctx.getString(R.string.dialog_pilih_dokter), adapter, showPencarian, txtPencarian, null, null, true, null, null, null);

                } else {
                    String message = (response.body() != null) ? response.body().getMetadata().getMessage() : response.message();
                    Toast.makeText(ctx, "Response " + message, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<getGroupDokter> call, Throwable t) {
                dialog.dismiss();
                String msg = t.getMessage();
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) msg = "Tidak ada konektivitas";
                Toast.makeText(ctx, "Response error: " + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Lists every doctor of one clinic. kodePoli selects the clinic in the query ("Poli", "All",
     * code), and POLI is only the display name used in the empty-list message.
     */
    public void getDokterAllByPoli(Context ctx, String kodePoli, String POLI, ListViewAdapter.OnItemClickedListener itemListener, Boolean isPencarian, String txtPencarian, APIServiceInterface apisi) {
        ProgressDialog dialog = utility.showProgressDialog(ctx, ctx.getString(R.string.text_loading));
        Call<getGroupDokter> call = apisi.groupDokterList("Poli","All", kodePoli);
        call.enqueue(new Callback<getGroupDokter>() {
            @Override
            public void onResponse(Call<getGroupDokter> call, Response<getGroupDokter> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    int count = response.body().getResponse().getCount();
                    List<DokterPerson> np = response.body().getResponse().getList();
                    String message = "";
                    // An empty result still opens the dialog. For example, with POLI "Anak" the
                    // message is the not-found string followed by " Anak"; with at least one
                    // doctor the message stays "".
                    if (np.size() == 0) message = ctx.getString(R.string.pesan_daftar_dokter_di_poli_not_found) + " " + POLI;
                    ListViewAdapter<DokterPerson> adapter = new ListViewAdapter<DokterPerson>(ctx, np) {
                        @Override
                        public MyViewHolder setViewHolder(ViewGroup viewPararent, ListViewAdapter.OnItemClickedListener itemClickedListener) {
                            View view = LayoutInflater.from(ctx).inflate(android.R.layout.simple_list_item_1, viewPararent, false);
                            MyViewHolder myViewHolder = new MyViewHolder(ctx, view);
                            return myViewHolder;
                        }

                        @Override
                        public void onBindData(final int position, final View view, final MyViewHolder holder, final DokterPerson item, final ListViewAdapter.OnItemClickedListener listener, final AlertDialog dialogEvent) {
                            // Uses the same label rule as getDokterList: the name, plus the type
                            // in parentheses when present.
                            String namaDokterTypeDokter = (item.getTypeDokter() != null) ? item.getNamaDokter() + " (" + item.getTypeDokter() + ")" : item.getNamaDokter();
                            holder.text.setText(namaDokterTypeDokter);
                            holder.text.setTag(item);
                            holder.text.setTextSize(14);
                            Typeface typefaceRegular = ResourcesCompat.getFont(ctx, R.font.montserrat_regular);
                            holder.text.setTypeface(typefaceRegular);
                            holder.text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.onItemClicked(position, view, holder, dialogEvent);
                                }
                            });

                        }

                        @Override
                        public List<DokterPerson> getFilteredList(List<DokterPerson> originalList, String query) {
                            List<DokterPerson> filteredList = new ArrayList<>();
                            for (DokterPerson _dokter : originalList) {
                                if (_dokter.getNamaDokter().toLowerCase().contains(query.toLowerCase()))
                                    filteredList.add(_dokter);
                            }
                            return filteredList;
                        }

                        @Override
                        public ListViewAdapter.OnItemClickedListener getOnItemClickedListener() {
                            return itemListener;
                        }
                    };
                    // The message is passed in one slot and "" in the next. Unlike the other
                    // pickers, this one hands text to showDialogList, so an empty clinic produces
                    // a notice instead of a blank list.
                    utility.showDialogList(ctx, ctx.getString(R.string.dialog_pilih_dokter), adapter, isPencarian, txtPencarian, message, "", true, null, null, null);
                } else {
                    String message = (response.body() != null) ? response.body().getMetadata().getMessage() : response.message();
                    Toast.makeText(ctx, "Response " + message, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<getGroupDokter> call, Throwable t) {
                dialog.dismiss();
                String msg = t.getMessage();
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) msg = "Tidak ada konektivitas";
                Toast.makeText(ctx, "Response error: " + msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Lists doctors of one clinic through the default service with the "Mandiri" selector in the
     * query. Rows show the plain doctor name without type or clinic.
     */
    public void getDokterMandiriByPoli(Context ctx, String kodePoli, ListViewAdapter.OnItemClickedListener itemListener, Boolean isPencarian, String txtPencarian) {
        ProgressDialog dialog = utility.showProgressDialog(ctx, ctx.getString(R.string.text_loading));
        // The query differs from getDokterAllByPoli only in the second argument, "Mandiri" instead
        // of "All".
        Call<getGroupDokter> call = mApiInterface.groupDokterList("Poli","Mandiri", kodePoli);
        call.enqueue(new Callback<getGroupDokter>() {
            @Override
            public void onResponse(Call<getGroupDokter> call, Response<getGroupDokter> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    int count = response.body().getResponse().getCount();
                    List<DokterPerson> data = response.body().getResponse().getList();
                    ListViewAdapter<DokterPerson> adapter =  new ListViewAdapter<DokterPerson>(ctx, data) {
                        @Override
                        public MyViewHolder setViewHolder(ViewGroup viewPararent, ListViewAdapter.OnItemClickedListener itemClickedListener) {
                            View view = LayoutInflater.from(ctx).inflate(android.R.layout.simple_list_item_1,viewPararent,false);
                            MyViewHolder myViewHolder = new MyViewHolder(ctx, view);
                            return myViewHolder;
                        }

                        @Override
                        public void onBindData(final int position, final View view, final MyViewHolder holder, final DokterPerson item, final ListViewAdapter.OnItemClickedListener listener, final AlertDialog dialogEvent) {

                            holder.text.setText(item.getNamaDokter());
                            holder.text.setTag(item);
                            holder.text.setTextSize(14);
                            Typeface typefaceRegular = ResourcesCompat.getFont(ctx, R.font.montserrat_regular);
                            holder.text.setTypeface(typefaceRegular);
                            holder.text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.onItemClicked(position, view, holder, dialogEvent);
                                }
                            });

                        }

                        @Override
                        public List<DokterPerson> getFilteredList(List<DokterPerson> originalList, String query) {
                            List<DokterPerson> filteredList = new ArrayList<>();
                            for (DokterPerson _dokter : originalList) {
                                if (_dokter.getNamaDokter().toLowerCase().contains(query.toLowerCase()))
                                    filteredList.add(_dokter);
                            }
                            return filteredList;
                        }

                        @Override
                        public ListViewAdapter.OnItemClickedListener getOnItemClickedListener() {
                            return itemListener;
                        }
                    };
                    // The caller's search flag is used directly here, and there is no empty-list
                    // message.
                    utility.showDialogList(ctx, ctx.getString(R.string.dialog_pilih_dokter), adapter, isPencarian, txtPencarian, null, null, true, null, null, null);
                } else {
                    String message = (response.body() != null) ? response.body().getMetadata().getMessage() : response.message();
                    Toast.makeText(ctx, "Response " + message, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<getGroupDokter> call, Throwable t) {
                dialog.dismiss();
                String msg = t.getMessage();
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) msg = "Tidak ada konektivitas";
                Toast.makeText(ctx, "Response error: " + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Picker of specialisations through the caller's service, labelled and filtered by getNama.
     * The search box appears only when the count exceeds 10.
     */
    public void getSpesialisList(Context ctx, ListViewAdapter.OnItemClickedListener itemListener, Boolean isPencarian, String txtPencarian, APIServiceInterface apisi) {
        ProgressDialog dialog = utility.showProgressDialog(ctx, ctx.getString(R.string.text_loading));
        Call<getGroupSpesialis>  call = apisi.groupSpesialis();
        call.enqueue(new Callback<getGroupSpesialis>() {
            @Override
            public void onResponse(Call<getGroupSpesialis> call, Response<getGroupSpesialis> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    int count = response.body().getResponse().getCount();
                    List<Spesialis> data = response.body().getResponse().getList();

                    ListViewAdapter<Spesialis> adapter =  new ListViewAdapter<Spesialis>(ctx, data) {
                        @Override
                        public MyViewHolder setViewHolder(ViewGroup viewPararent, ListViewAdapter.OnItemClickedListener itemClickedListener) {
                            View view = LayoutInflater.from(ctx).inflate(android.R.layout.simple_list_item_1,viewPararent,false);
                            MyViewHolder myViewHolder = new MyViewHolder(ctx, view);
                            return myViewHolder;
                        }

                        @Override
                        public void onBindData(final int position, final View view, final MyViewHolder holder, final Spesialis item, final ListViewAdapter.OnItemClickedListener listener, final AlertDialog dialogEvent) {

                            holder.text.setText(item.getNama());
                            holder.text.setTag(item);
                            holder.text.setTextSize(14);
                            Typeface typefaceRegular = ResourcesCompat.getFont(ctx, R.font.montserrat_regular);
                            holder.text.setTypeface(typefaceRegular);
                            holder.text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.onItemClicked(position, view, holder, dialogEvent);
                                }
                            });

                        }

                        @Override
                        public List<Spesialis> getFilteredList(List<Spesialis> originalList, String query) {
                            List<Spesialis> filteredList = new ArrayList<>();
                            for (Spesialis _spesialis : originalList) {
                                if (_spesialis.getNama().toLowerCase().contains(query.toLowerCase()))
                                    filteredList.add(_spesialis);
                            }
                            return filteredList;
                        }

                        @Override
                        public ListViewAdapter.OnItemClickedListener getOnItemClickedListener() {
                            return itemListener;
                        }
                    };
                    // the search box is only shown for long lists
                    Boolean showPencarian = count > 10;
                    // The title is the specialisation string; the list is cancelable and has no
                    // trigger view.
                    utility.showDialogList(ctx, ctx.getString(R.string.dialog_pilih_spesialisasi), adapter, showPencarian, txtPencarian, null, null, true, null, null, null);
                } else {
                    String message = (response.body() != null) ? response.body().getMetadata().getMessage() : response.message();
                    Toast.makeText(ctx, "Response " + message, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<getGroupSpesialis> call, Throwable t) {
                dialog.dismiss();
                String msg = t.getMessage();
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) msg = "Tidak ada konektivitas";
                Toast.makeText(ctx, "Response error: " + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Picker of regencies (kabupaten) through the caller's service, with a caller-supplied title.
     * plainText and listenerSetPlain are passed on to showDialogList as its last two arguments.
     */
    public void getKabupatenList(Context ctx, String titleDialog, final ListViewAdapter.OnItemClickedListener itemListener, Boolean isPencarian, String txtPencarian, APIServiceInterface apisi, Boolean plainText, Utility.onClickSetPlain listenerSetPlain ) {
        // Turns a null plainText into false, so showDialogList always receives a definite value.
        Boolean pencarianTeks = (plainText == null) ? false: plainText;
        ProgressDialog dialog = utility.showProgressDialog(ctx, ctx.getString(R.string.text_loading));
        Call<getGroupTempat>  call = apisi.groupKab();
        call.enqueue(new Callback<getGroupTempat>() {
            @Override
            public void onResponse(Call<getGroupTempat> call, Response<getGroupTempat> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    int count = response.body().getResponse().getCount();
                    List<Tempat> data = response.body().getResponse().getList();

                    ListViewAdapter<Tempat> adapter =  new ListViewAdapter<Tempat>(ctx, data) {
                        @Override
                        public MyViewHolder setViewHolder(ViewGroup viewPararent, ListViewAdapter.OnItemClickedListener itemClickedListener) {
                            View view = LayoutInflater.from(ctx).inflate(android.R.layout.simple_list_item_1,viewPararent,false);
                            MyViewHolder myViewHolder = new MyViewHolder(ctx, view);
                            return myViewHolder;
                        }

                        @Override
                        public void onBindData(final int position, final View view, final MyViewHolder holder, final Tempat item, final ListViewAdapter.OnItemClickedListener listener, final AlertDialog dialogEvent) {

                            holder.text.setText(item.getNama());
                            holder.text.setTag(item);
                            holder.text.setTextSize(14);
                            Typeface typefaceRegular = ResourcesCompat.getFont(ctx, R.font.montserrat_regular);
                            holder.text.setTypeface(typefaceRegular);
                            holder.text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.onItemClicked(position, view, holder, dialogEvent);
                                }
                            });

                        }

                        @Override
                        public List<Tempat> getFilteredList(List<Tempat> originalList, String query) {
                            List<Tempat> filteredList = new ArrayList<>();
                            for (Tempat _tempat : originalList) {
                                if (_tempat.getNama().toLowerCase().contains(query.toLowerCase()))
                                    filteredList.add(_tempat);
                            }
                            return filteredList;
                        }

                        @Override
                        public ListViewAdapter.OnItemClickedListener getOnItemClickedListener() {
                            return itemListener;
                        }
                    };
                    // This is the only picker here that forwards the plain-text flag and its
                    // listener; the others pass null for both.
                    utility.showDialogList(ctx, titleDialog, adapter, isPencarian, txtPencarian, null, null, true, null, pencarianTeks, listenerSetPlain);
                } else {
                    String message = (response.body() != null) ? response.body().getMetadata().getMessage() : response.message();
                    Toast.makeText(ctx, "Response " + message, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<getGroupTempat> call, Throwable t) {
                dialog.dismiss();
                String msg = t.getMessage();
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) msg = "Tidak ada konektivitas";
                Toast.makeText(ctx, "Response error: " + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Picker of provinces from the default service. It is the top of a chain of pickers in which
     * each later one takes the id of its parent region.
     */
    public void getProvinsiList(Context ctx, ListViewAdapter.OnItemClickedListener itemListener, Boolean isPencarian, String txtPencarian) {
        ProgressDialog dialog = utility.showProgressDialog(ctx, ctx.getString(R.string.text_loading));
        Call<getGroupTempat>  call = mApiInterface.groupProvinsi();
        call.enqueue(new Callback<getGroupTempat>() {
            @Override
            public void onResponse(Call<getGroupTempat> call, Response<getGroupTempat> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    int count = response.body().getResponse().getCount();
                    List<Tempat> data = response.body().getResponse().getList();

                    ListViewAdapter<Tempat> adapter =  new ListViewAdapter<Tempat>(ctx, data) {
                        @Override
                        public MyViewHolder setViewHolder(ViewGroup viewPararent, ListViewAdapter.OnItemClickedListener itemClickedListener) {
                            View view = LayoutInflater.from(ctx).inflate(android.R.layout.simple_list_item_1,viewPararent,false);
                            MyViewHolder myViewHolder = new MyViewHolder(ctx, view);
                            return myViewHolder;
                        }

                        @Override
                        public void onBindData(final int position, final View view, final MyViewHolder holder, final Tempat item, final ListViewAdapter.OnItemClickedListener listener, final AlertDialog dialogEvent) {

                            holder.text.setText(item.getNama());
                            holder.text.setTag(item);
                            holder.text.setTextSize(14);
                            Typeface typefaceRegular = ResourcesCompat.getFont(ctx, R.font.montserrat_regular);
                            holder.text.setTypeface(typefaceRegular);
                            holder.text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.onItemClicked(position, view, holder, dialogEvent);
                                }
                            });

                        }

                        @Override
                        public List<Tempat> getFilteredList(List<Tempat> originalList, String query) {
                            List<Tempat> filteredList = new ArrayList<>();
                            for (Tempat _tempat : originalList) {
                                if (_tempat.getNama().toLowerCase().contains(query.toLowerCase()))
                                    filteredList.add(_tempat);
                            }
                            return filteredList;
                        }

                        @Override
                        public ListViewAdapter.OnItemClickedListener getOnItemClickedListener() {
                            return itemListener;
                        }
                    };
                    // The search options come from the caller; the title is the province string.
                    utility.showDialogList(ctx, ctx.getString(R.string.dialog_pilih_provinsi), adapter, isPencarian, txtPencarian, null, null, true, null, null, null);
                } else {
                    String message = (response.body() != null) ? response.body().getMetadata().getMessage() : response.message();
                    Toast.makeText(ctx, "Response " + message, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<getGroupTempat> call, Throwable t) {
                dialog.dismiss();
                String msg = t.getMessage();
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) msg = "Tidak ada konektivitas";
                Toast.makeText(ctx, "Response error: " + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Picker of the regencies that belong to one province, fetched by idProvinsi through the
     * default service.
     */
    public void getKabupatenByProvinsi(Context ctx, String idProvinsi, ListViewAdapter.OnItemClickedListener itemListener, Boolean isPencarian, String txtPencarian) {
        ProgressDialog dialog = utility.showProgressDialog(ctx, ctx.getString(R.string.text_loading));
        // The parent id goes into the request unchanged; the id format is whatever the server
        // expects.
        Call<getGroupTempat>  call = mApiInterface.groupKabupatenByProvinsi(idProvinsi);
        call.enqueue(new Callback<getGroupTempat>() {
            @Override
            public void onResponse(Call<getGroupTempat> call, Response<getGroupTempat> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    int count = response.body().getResponse().getCount();
                    List<Tempat> data = response.body().getResponse().getList();

                    ListViewAdapter<Tempat> adapter =  new ListViewAdapter<Tempat>(ctx, data) {
                        @Override
                        public MyViewHolder setViewHolder(ViewGroup viewPararent, ListViewAdapter.OnItemClickedListener itemClickedListener) {
                            View view = LayoutInflater.from(ctx).inflate(android.R.layout.simple_list_item_1,viewPararent,false);
                            MyViewHolder myViewHolder = new MyViewHolder(ctx, view);
                            return myViewHolder;
                        }

                        @Override
                        public void onBindData(final int position, final View view, final MyViewHolder holder, final Tempat item, final ListViewAdapter.OnItemClickedListener listener, final AlertDialog dialogEvent) {

                            holder.text.setText(item.getNama());
                            holder.text.setTag(item);
                            holder.text.setTextSize(14);
                            Typeface typefaceRegular = ResourcesCompat.getFont(ctx, R.font.montserrat_regular);
                            holder.text.setTypeface(typefaceRegular);
                            holder.text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.onItemClicked(position, view, holder, dialogEvent);
                                }
                            });

                        }

                        @Override
                        public List<Tempat> getFilteredList(List<Tempat> originalList, String query) {
                            List<Tempat> filteredList = new ArrayList<>();
                            for (Tempat _tempat : originalList) {
                                if (_tempat.getNama().toLowerCase().contains(query.toLowerCase()))
                                    filteredList.add(_tempat);
                            }
                            return filteredList;
                        }

                        @Override
                        public ListViewAdapter.OnItemClickedListener getOnItemClickedListener() {
                            return itemListener;
                        }
                    };
                    utility.showDialogList(ctx, ctx.getString(R.string.dialog_pilih_kabupaten), adapter, isPencarian, txtPencarian, null, null, true, null, null, null);
                } else {
                    String message = (response.body() != null) ? response.body().getMetadata().getMessage() : response.message();
                    Toast.makeText(ctx, "Response " + message, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<getGroupTempat> call, Throwable t) {
                dialog.dismiss();
                String msg = t.getMessage();
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) msg = "Tidak ada konektivitas";
                Toast.makeText(ctx, "Response error: " + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Picker of the districts (kecamatan) of one regency, fetched by idKabupaten through the
     * default service.
     */
    public void getKecamatanByKabupaten(Context ctx, String idKabupaten, ListViewAdapter.OnItemClickedListener itemListener, Boolean isPencarian, String txtPencarian) {
        ProgressDialog dialog = utility.showProgressDialog(ctx, ctx.getString(R.string.text_loading));
        Call<getGroupTempat>  call = mApiInterface.groupKecamatanByKabupaten(idKabupaten);
        call.enqueue(new Callback<getGroupTempat>() {
            @Override
            public void onResponse(Call<getGroupTempat> call, Response<getGroupTempat> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    int count = response.body().getResponse().getCount();
                    List<Tempat> data = response.body().getResponse().getList();

                    ListViewAdapter<Tempat> adapter =  new ListViewAdapter<Tempat>(ctx, data) {
                        @Override
                        public MyViewHolder setViewHolder(ViewGroup viewPararent, ListViewAdapter.OnItemClickedListener itemClickedListener) {
                            View view = LayoutInflater.from(ctx).inflate(android.R.layout.simple_list_item_1,viewPararent,false);
                            MyViewHolder myViewHolder = new MyViewHolder(ctx, view);
                            return myViewHolder;
                        }

                        @Override
                        public void onBindData(final int position, final View view, final MyViewHolder holder, final Tempat item, final ListViewAdapter.OnItemClickedListener listener, final AlertDialog dialogEvent) {

                            holder.text.setText(item.getNama());
                            holder.text.setTag(item);
                            holder.text.setTextSize(14);
                            Typeface typefaceRegular = ResourcesCompat.getFont(ctx, R.font.montserrat_regular);
                            holder.text.setTypeface(typefaceRegular);
                            holder.text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.onItemClicked(position, view, holder, dialogEvent);
                                }
                            });

                        }

                        @Override
                        public List<Tempat> getFilteredList(List<Tempat> originalList, String query) {
                            List<Tempat> filteredList = new ArrayList<>();
                            for (Tempat _tempat : originalList) {
                                if (_tempat.getNama().toLowerCase().contains(query.toLowerCase()))
                                    filteredList.add(_tempat);
                            }
                            return filteredList;
                        }

                        @Override
                        public ListViewAdapter.OnItemClickedListener getOnItemClickedListener() {
                            return itemListener;
                        }
                    };
                    utility.showDialogList(ctx, ctx.getString(R.string.dialog_pilih_kecamatan), adapter, isPencarian, txtPencarian, null, null, true, null, null, null);
                } else {
                    String message = (response.body() != null) ? response.body().getMetadata().getMessage() : response.message();
                    Toast.makeText(ctx, "Response " + message, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<getGroupTempat> call, Throwable t) {
                dialog.dismiss();
                String msg = t.getMessage();
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) msg = "Tidak ada konektivitas";
                Toast.makeText(ctx, "Response error: " + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Picker of the villages (kelurahan) of one district, fetched by idKecamatan. It adds a guard
     * for a response that carries no count.
     */
    public void getKelurahanByKecamatan(Context ctx, String idKecamatan, ListViewAdapter.OnItemClickedListener itemListener, Boolean isPencarian, String txtPencarian) {
        ProgressDialog dialog = utility.showProgressDialog(ctx, ctx.getString(R.string.text_loading));
        Call<getGroupTempat>  call = mApiInterface.groupKelurahanByKecamatan(idKecamatan);
        call.enqueue(new Callback<getGroupTempat>() {
            @Override
            public void onResponse(Call<getGroupTempat> call, Response<getGroupTempat> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    // getCount returns a boxed value that may be null. Unboxing null into the int
                    // below would throw, so the user is told no villages were found and the method
                    // returns without opening a list.
                    if (response.body().getResponse().getCount() == null) {
                        utility.showDialogInformation(ctx, "Daftar kelurahan tidak ditemukan, silahkan pilih kecamatan yang sesuai!");
                        return;
                    }
                    int count = response.body().getResponse().getCount();
                    List<Tempat> data = response.body().getResponse().getList();

                    ListViewAdapter<Tempat> adapter =  new ListViewAdapter<Tempat>(ctx, data) {
                        @Override
                        public MyViewHolder setViewHolder(ViewGroup viewPararent, ListViewAdapter.OnItemClickedListener itemClickedListener) {
                            View view = LayoutInflater.from(ctx).inflate(android.R.layout.simple_list_item_1,viewPararent,false);
                            MyViewHolder myViewHolder = new MyViewHolder(ctx, view);
                            return myViewHolder;
                        }

                        @Override
                        public void onBindData(final int position, final View view, final MyViewHolder holder, final Tempat item, final ListViewAdapter.OnItemClickedListener listener, final AlertDialog dialogEvent) {

                            holder.text.setText(item.getNama());
                            holder.text.setTag(item);
                            holder.text.setTextSize(14);
                            Typeface typefaceRegular = ResourcesCompat.getFont(ctx, R.font.montserrat_regular);
                            holder.text.setTypeface(typefaceRegular);
                            holder.text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.onItemClicked(position, view, holder, dialogEvent);
                                }
                            });

                        }

                        @Override
                        public List<Tempat> getFilteredList(List<Tempat> originalList, String query) {
                            List<Tempat> filteredList = new ArrayList<>();
                            for (Tempat _tempat : originalList) {
                                if (_tempat.getNama().toLowerCase().contains(query.toLowerCase()))
                                    filteredList.add(_tempat);
                            }
                            return filteredList;
                        }

                        @Override
                        public ListViewAdapter.OnItemClickedListener getOnItemClickedListener() {
                            return itemListener;
                        }
                    };
                    utility.showDialogList(ctx, ctx.getString(R.string.dialog_pilih_kelurahan), adapter, isPencarian, txtPencarian, null, null, true, null, null, null);
                } else {
                    String message = (response.body() != null) ? response.body().getMetadata().getMessage() : response.message();
                    Toast.makeText(ctx, "Response " + message, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<getGroupTempat> call, Throwable t) {
                dialog.dismiss();
                String msg = t.getMessage();
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) msg = "Tidak ada konektivitas";
                Toast.makeText(ctx, "Response error: " + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Picker for one of three general lookups chosen by jenisGeneral: "golDarah", "rhesus" or
     * "agama". Each key selects both the endpoint and the dialog title.
     */
    public void getGeneralList(Context ctx, String jenisGeneral, ListViewAdapter.OnItemClickedListener itemListener, Boolean isPencarian, String txtPencarian) {
        ProgressDialog dialog = utility.showProgressDialog(ctx, ctx.getString(R.string.text_loading));
        Call<getGroupGeneral> call = null;
        String titleDialog = null;
        // The match is exact and case-sensitive, so "GolDarah" does not select the blood-type
        // endpoint.
        boolean isGolDarah = jenisGeneral.equals("golDarah");
        if (isGolDarah) {
            call = mApiInterface.groupGolDarah();
            titleDialog = ctx.getString(R.string.dialog_pilih_gol_darah);
        }else{
            if(jenisGeneral.equals("rhesus")) {
                call = mApiInterface.groupRhesus();
                titleDialog = ctx.getString(R.string.dialog_pilih_rhesus);
            }
            else if(jenisGeneral.equals("agama")){
                call = mApiInterface.groupAgama();
                titleDialog = ctx.getString(R.string.dialog_pilih_agama);
            }
        }
        // Copied into a final local because the anonymous callback can only capture effectively
        // final variables, and titleDialog is assigned in several branches.
        final String titleDialogFinal = titleDialog;
        call.enqueue(new Callback<getGroupGeneral>() {
            @Override
            public void onResponse(Call<getGroupGeneral> call, Response<getGroupGeneral> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    int count = response.body().getResponse().getCount();
                    List<General> data = response.body().getResponse().getList();

                    ListViewAdapter<General> adapter =  new ListViewAdapter<General>(ctx, data) {
                        @Override
                        public MyViewHolder setViewHolder(ViewGroup viewPararent, ListViewAdapter.OnItemClickedListener itemClickedListener) {
                            View view = LayoutInflater.from(ctx).inflate(android.R.layout.simple_list_item_1,viewPararent,false);
                            MyViewHolder myViewHolder = new MyViewHolder(ctx, view);
                            return myViewHolder;
                        }

                        @Override
                        public void onBindData(final int position, final View view, final MyViewHolder holder, final General item, final ListViewAdapter.OnItemClickedListener listener, final AlertDialog dialogEvent) {

                            // General items expose getName rather than getNama, which is both the
                            // label and the search field.
                            holder.text.setText(item.getName());
                            holder.text.setTag(item);
                            holder.text.setTextSize(14);
                            Typeface typefaceRegular = ResourcesCompat.getFont(ctx, R.font.montserrat_regular);
                            holder.text.setTypeface(typefaceRegular);
                            holder.text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.onItemClicked(position, view, holder, dialogEvent);
                                }
                            });

                        }

                        @Override
                        public List<General> getFilteredList(List<General> originalList, String query) {
                            List<General> filteredList = new ArrayList<>();
                            for (General _general : originalList) {
                                if (_general.getName().toLowerCase().contains(query.toLowerCase()))
                                    filteredList.add(_general);
                            }
                            return filteredList;
                        }

                        @Override
                        public ListViewAdapter.OnItemClickedListener getOnItemClickedListener() {
                            return itemListener;
                        }
                    };
                    // The title is the one chosen together with the endpoint at the top of the
                    // method.
                    utility.showDialogList(ctx, titleDialogFinal, adapter, isPencarian, txtPencarian, null, null, true, null, null, null);


                } else {
                    String message = (response.body() != null) ? response.body().getMetadata().getMessage() : response.message();
                    Toast.makeText(ctx, "Response " + message, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<getGroupGeneral> call, Throwable t) {
                dialog.dismiss();
                String msg = t.getMessage();
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) msg = "Tidak ada konektivitas";
                Toast.makeText(ctx, "Response error: " + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Picker of rapid-test items from the default service. The price shown depends on whether the
     * patient is new.
     */
    public void getRapidTestItemList(Context ctx, ListViewAdapter.OnItemClickedListener itemListener, Boolean isPencarian, String txtPencarian, Boolean isPasienBaru) {
        ProgressDialog dialog = utility.showProgressDialog(ctx, ctx.getString(R.string.text_loading));
        Call<getGroupItemRapidTest> call = mApiInterface.groupItemRapidTest();
        call.enqueue(new Callback<getGroupItemRapidTest>() {
            @Override
            public void onResponse(Call<getGroupItemRapidTest> call, Response<getGroupItemRapidTest> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    int count = response.body().getResponse().getCount();
                    List<ItemRapidTest> data = response.body().getResponse().getList();

                    ListViewAdapter<ItemRapidTest> adapter =  new ListViewAdapter<ItemRapidTest>(ctx, data) {
                        @Override
                        public MyViewHolder setViewHolder(ViewGroup viewPararent, ListViewAdapter.OnItemClickedListener itemClickedListener) {
                            View view = LayoutInflater.from(ctx).inflate(android.R.layout.simple_list_item_1,viewPararent,false);
                            MyViewHolder myViewHolder = new MyViewHolder(ctx, view);
                            return myViewHolder;
                        }

                        @Override
                        public void onBindData(final int position, final View view, final MyViewHolder holder, final ItemRapidTest item, final ListViewAdapter.OnItemClickedListener listener, final AlertDialog dialogEvent) {
                            // isPasienBaru is unboxed here, so it must not be null. New patients
                            // see getHargaBaru and returning patients see getHargaLama.
                            String harga = (isPasienBaru) ? item.getHargaBaru(): item.getHargaLama();
                            // The label is the item name followed by the price formatted by
                            // utility.stringToMoney inside "(Rp. …)". The filter still matches
                            // only the name.
                            holder.text.setText(item.getName() + " (Rp. "+ utility.stringToMoney(harga)+")");
                            holder.text.setTag(item);
                            holder.text.setTextSize(14);
                            Typeface typefaceRegular = ResourcesCompat.getFont(ctx, R.font.montserrat_regular);
                            holder.text.setTypeface(typefaceRegular);
                            holder.text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.onItemClicked(position, view, holder, dialogEvent);
                                }
                            });

                        }

                        @Override
                        public List<ItemRapidTest> getFilteredList(List<ItemRapidTest> originalList, String query) {
                            List<ItemRapidTest> filteredList = new ArrayList<>();
                            for (ItemRapidTest _rapidTest : originalList) {
                                if (_rapidTest.getName().toLowerCase().contains(query.toLowerCase()))
                                    filteredList.add(_rapidTest);
                            }
                            return filteredList;
                        }

                        @Override
                        public ListViewAdapter.OnItemClickedListener getOnItemClickedListener() {
                            return itemListener;
                        }
                    };
                    // The title is a fixed literal instead of a string resource, so it is not
                    // localized.
                    utility.showDialogList(ctx, "Pilih Jenis Pemeriksaan", adapter, isPencarian, txtPencarian, null, null, true, null, null, null);
                } else {
                    String message = (response.body() != null) ? response.body().getMetadata().getMessage() : response.message();
                    Toast.makeText(ctx, "Response " + message, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<getGroupItemRapidTest> call, Throwable t) {
                dialog.dismiss();
                String msg = t.getMessage();
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) msg = "Tidak ada konektivitas";
                Toast.makeText(ctx, "Response error: " + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Finds a patient by medical record number and birth date, then opens KonfirmasiUserPasienAct
     * with the hospital and the patient. pageFrom decides which "from" value the confirmation
     * screen receives. isDaftar, isAdminRS and byDaftarAppointment are passed through as extras.
     */
    public void cariPasien(Context context, String medrec, String tglLahirInput, Hospital _hospital, String pageFrom, Integer isDaftar, Integer byDaftarAppointment, AlertDialog dialogDESC, String tipeRekam , Integer isAdminRS) {
        ProgressDialog dialog = utility.showProgressDialog(context, context.getString(R.string.text_loading));
        // The input is expected as day/month/year and is sent as year-month-day. For example,
        // "05/03/1990" becomes "1990-03-05".
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        SimpleDateFormat sdfToDb = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = null;
        try {
            // A parse failure closes the progress dialog, shows the generic error and returns
            // before any request is made.
            date = sdf.parse(tglLahirInput);
        } catch (ParseException e) {
            e.printStackTrace();
            dialog.dismiss();
            utility.showDialogInformation(context, context.getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi));
            return;
        }
        String tglLahirDb = sdfToDb.format(date);
        // The search form holds exactly two keys, medrec and tgl_lahir, sent through getPerson.
        HashMap<String, String> originalMap = new HashMap<>();
        originalMap.put("medrec", medrec);
        originalMap.put("tgl_lahir", tglLahirDb);

        // A fresh default service is built for this call instead of using the field, so that the
        // hospital check below can replace it.
        APIServiceInterface apisi = APIServiceController.createService(APIServiceInterface.class);
        // hospital 2 is served by its own backend
        if (_hospital.getID().intValue() == 2) apisi = (APIServiceInterface) APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);

        // The request goes to whichever service was selected above, so the same lookup can reach
        // two different backends.
        Call<getPasienPerson> call = apisi.getPerson(originalMap);
        call.enqueue(new Callback<getPasienPerson>() {
            @Override
            public void onResponse(Call<getPasienPerson> call, Response<getPasienPerson> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    // Only an "OK" message continues to navigation; any other message opens the
                    // confirmation dialog below.
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        // Only the first returned record is used, even if the server sends more.
                        PasienPerson user = (PasienPerson) response.body().getResponse().getData().get(0);
                        // A raw HashMap matches the Serializable overload of putExtra. The
                        // hospital and patient objects travel under the keys "hospital" and
                        // "pasien".
                        HashMap hashMapResponse = new HashMap();
                        hashMapResponse.put("hospital", _hospital);
                        hashMapResponse.put("pasien", user);

                        // Three fixed pageFrom values, matched ignoring case, map to fixed "from"
                        // names. Any other value, including null, falls to the last branch, which
                        // uses the caller's class simple name.
                        if (pageFrom != null && pageFrom.equalsIgnoreCase("hasilpemeriksaan")) {
                            Intent i = new Intent(context, KonfirmasiUserPasienAct.class);
                            i.putExtra("object", hashMapResponse);
                            i.putExtra("from", "HasilPemeriksaan");
                            i.putExtra("class", context.getClass().getName());
                            i.putExtra("IsDaftar", isDaftar);
                            i.putExtra("IsAdminRS", isAdminRS);
                            i.putExtra("daftar", byDaftarAppointment);
                            // Only this branch adds "tipe". tipeRekam must hold decimal digits
                            // here, because Integer.parseInt throws on anything else, including
                            // null.
                            i.putExtra("tipe", Integer.parseInt(tipeRekam));
                            context.startActivity(i);
                        }else if (pageFrom != null && pageFrom.equalsIgnoreCase("patientsummary")) {
                            Intent i = new Intent(context, KonfirmasiUserPasienAct.class);
                            i.putExtra("object", hashMapResponse);
                            i.putExtra("from", "PatientSummary");
                            i.putExtra("class", context.getClass().getName());
                            i.putExtra("IsDaftar", isDaftar);
                            i.putExtra("IsAdminRS", isAdminRS);
                            i.putExtra("daftar", byDaftarAppointment);
                            context.startActivity(i);
                        }else if (pageFrom != null && pageFrom.equalsIgnoreCase("trackingranap")) {
                            Intent i = new Intent(context, KonfirmasiUserPasienAct.class);
                            i.putExtra("object", hashMapResponse);
                            i.putExtra("from", "TrackingRanap");
                            i.putExtra("class", context.getClass().getName());
                            i.putExtra("IsDaftar", isDaftar);
                            i.putExtra("IsAdminRS", isAdminRS);
                            i.putExtra("daftar", byDaftarAppointment);
                            context.startActivity(i);
                        }
                        else {
                            Intent i = new Intent(context, KonfirmasiUserPasienAct.class);
                            i.putExtra("object", hashMapResponse);
                            // In the default branch the confirmation screen learns its origin from
                            // the activity class of the context.
                            i.putExtra("from", context.getClass().getSimpleName());
                            i.putExtra("class", context.getClass().getName());
                            i.putExtra("IsDaftar", isDaftar);
                            i.putExtra("IsAdminRS", isAdminRS);
                            i.putExtra("daftar", byDaftarAppointment);
                            // When the caller is AntrianPendaftaranAct, pageFrom is reused as the
                            // queue type instead of a page name, under "tipeAntrian".
                            if (context.getClass().getSimpleName().equals(AntrianPendaftaranAct.class.getSimpleName()))
                                i.putExtra("tipeAntrian", pageFrom);
                            context.startActivity(i);
                        }
                    }else{
                        // The server's message is shown in a confirmation dialog; the two true
                        // flags are passed to showKonfirmasiDialog as given.
                        utility.showKonfirmasiDialog(context, "Informasi", response.body().getMetadata().getMessage() , new Utility.onKonfirmasiDialogListener() {
                            @Override
                            public void onPositiveClicked(AlertDialog dialog, Object data) {
                                dialog.dismiss();
                                // After the user acknowledges the message, the caller's
                                // dialogDESC, if any, is shown again so the search can be retried.
                                if (dialogDESC!=null) dialogDESC.show();
                            }

                            @Override
                            public void onNegaitveClicked(AlertDialog dialog) {
                            }
                        }, true, true, null);

                    }

                } else {
                    // Non-200 answers show the HTTP reason phrase in an information dialog rather
                    // than a Toast.
                    utility.showDialogInformation(context, "Response :" + response.message());

                }
            }

            @Override
            public void onFailure(Call<getPasienPerson> call, Throwable t) {
                dialog.dismiss();
                String msg = t.getMessage();
                // Unlike the pickers, this failure path shows the raw exception message without
                // the connectivity substitution.
                utility.showDialogInformation(context, "Response error " + msg);
            }
        });
    }

    /**
     * Picker of guarantors (penjamin) filtered on the server by kodePenjamin, through the caller's
     * service.
     */
    public void getPenjaminList(Context ctx, String kodePenjamin, ListViewAdapter.OnItemClickedListener itemListener, Boolean isPencarian, String txtPencarian, APIServiceInterface apisi) {
        ProgressDialog dialog = utility.showProgressDialog(ctx, ctx.getString(R.string.text_loading));
        Call<getGroupPenjamin> call = apisi.groupPenjamin(kodePenjamin);
        String title = ctx.getString(R.string.prompt_pilih_penjamin);
        // Final copy for capture in the callback; the title is fixed before the request is sent.
        final String titleDialogFinal = title;
        call.enqueue(new Callback<getGroupPenjamin>() {
            @Override
            public void onResponse(Call<getGroupPenjamin> call, Response<getGroupPenjamin> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    int count = response.body().getResponse().getCount();
                    List<GeneralPenjamin> data = response.body().getResponse().getList();

                    ListViewAdapter<GeneralPenjamin> adapter =  new ListViewAdapter<GeneralPenjamin>(ctx, data) {
                        @Override
                        public MyViewHolder setViewHolder(ViewGroup viewPararent, ListViewAdapter.OnItemClickedListener itemClickedListener) {
                            View view = LayoutInflater.from(ctx).inflate(android.R.layout.simple_list_item_1,viewPararent,false);
                            MyViewHolder myViewHolder = new MyViewHolder(ctx, view);
                            return myViewHolder;
                        }

                        @Override
                        public void onBindData(final int position, final View view, final MyViewHolder holder, final GeneralPenjamin item, final ListViewAdapter.OnItemClickedListener listener, final AlertDialog dialogEvent) {

                            holder.text.setText(item.getName());
                            holder.text.setTag(item);
                            holder.text.setTextSize(14);
                            Typeface typefaceRegular = ResourcesCompat.getFont(ctx, R.font.montserrat_regular);
                            holder.text.setTypeface(typefaceRegular);
                            holder.text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.onItemClicked(position, view, holder, dialogEvent);
                                }
                            });

                        }

                        @Override
                        public List<GeneralPenjamin> getFilteredList(List<GeneralPenjamin> originalList, String query) {
                            List<GeneralPenjamin> filteredList = new ArrayList<>();
                            for (GeneralPenjamin _general : originalList) {
                                if (_general.getName().toLowerCase().contains(query.toLowerCase()))
                                    filteredList.add(_general);
                            }
                            return filteredList;
                        }

                        @Override
                        public ListViewAdapter.OnItemClickedListener getOnItemClickedListener() {
                            return itemListener;
                        }
                    };
                    utility.showDialogList(ctx, titleDialogFinal, adapter, isPencarian, txtPencarian, null, null, true, null, null, null);
                } else {
                    String message = (response.body() != null) ? response.body().getMetadata().getMessage() : response.message();
                    Toast.makeText(ctx, "Response " + message, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<getGroupPenjamin> call, Throwable t) {
                dialog.dismiss();
                String msg = t.getMessage();
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) msg = "Tidak ada konektivitas";
                Toast.makeText(ctx, "Response error: " + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Picker of diagnoses through the caller's service. Rows show the ICD code in parentheses
     * before the disease name.
     */
    public void getDiagnosaList(Context ctx, ListViewAdapter.OnItemClickedListener itemListener, Boolean isPencarian, String txtPencarian, APIServiceInterface apisi) {
        ProgressDialog dialog = utility.showProgressDialog(ctx, ctx.getString(R.string.text_loading));
        Call<getGroupDiagnosa> call = apisi.groupDiagnosa();
        String title = ctx.getString(R.string.prompt_pilih_diagnosa);
        final String titleDialogFinal = title;
        call.enqueue(new Callback<getGroupDiagnosa>() {
            @Override
            public void onResponse(Call<getGroupDiagnosa> call, Response<getGroupDiagnosa> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    int count = response.body().getResponse().getCount();
                    List<Diagnosa> data = response.body().getResponse().getList();

                    ListViewAdapter<Diagnosa> adapter =  new ListViewAdapter<Diagnosa>(ctx, data) {
                        @Override
                        public MyViewHolder setViewHolder(ViewGroup viewPararent, ListViewAdapter.OnItemClickedListener itemClickedListener) {
                            View view = LayoutInflater.from(ctx).inflate(android.R.layout.simple_list_item_1,viewPararent,false);
                            MyViewHolder myViewHolder = new MyViewHolder(ctx, view);
                            return myViewHolder;
                        }

                        @Override
                        public void onBindData(final int position, final View view, final MyViewHolder holder, final Diagnosa item, final ListViewAdapter.OnItemClickedListener listener, final AlertDialog dialogEvent) {

                            // For example, code "X00" and name "Sample" produce "(X00) Sample".
                            holder.text.setText("("+ item.getIcd() + ") " + item.getPenyakit());
                            holder.text.setTag(item);
                            holder.text.setTextSize(14);
                            Typeface typefaceRegular = ResourcesCompat.getFont(ctx, R.font.montserrat_regular);
                            holder.text.setTypeface(typefaceRegular);
                            holder.text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.onItemClicked(position, view, holder, dialogEvent);
                                }
                            });

                        }

                        @Override
                        public List<Diagnosa> getFilteredList(List<Diagnosa> originalList, String query) {
                            List<Diagnosa> filteredList = new ArrayList<>();
                            for (Diagnosa _diagnosa : originalList) {
                                // Only getPenyakit is searched, so typing an ICD code does not
                                // match a row.
                                if (_diagnosa.getPenyakit().toLowerCase().contains(query.toLowerCase()))
                                    filteredList.add(_diagnosa);
                            }
                            return filteredList;
                        }

                        @Override
                        public ListViewAdapter.OnItemClickedListener getOnItemClickedListener() {
                            return itemListener;
                        }
                    };
                    utility.showDialogList(ctx, titleDialogFinal, adapter, isPencarian, txtPencarian, null, null, true, null, null, null);
                } else {
                    String message = (response.body() != null) ? response.body().getMetadata().getMessage() : response.message();
                    Toast.makeText(ctx, "Response " + message, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<getGroupDiagnosa> call, Throwable t) {
                dialog.dismiss();
                String msg = t.getMessage();
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) msg = "Tidak ada konektivitas";
                Toast.makeText(ctx, "Response error: " + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches appointment slots for the given params. On an "OK" message the slot list goes to
     * onSuccess; every other answer also goes to onSuccess, but as a String. Callers must
     * therefore tell the two apart by the type of the object.
     */
    public void getSlotAppointment (Context context, APIServiceInterface apisi, HashMap<String, String> params, AppInterface.retrofitCallback callback, Boolean isShowProgress) {
        ProgressDialog progressDialog = null;
        // The progress dialog exists only when isShowProgress is true. That flag is unboxed, so it
        // must not be null.
        if (isShowProgress) progressDialog = utility.showProgressDialog(context, context.getString(R.string.text_loading));

        Call<getSlotAppointment> call = apisi.getSlotAppointment(params);
        // An effectively final copy lets the callback reach the dialog that may or may not have
        // been created.
        ProgressDialog finalProgressDialog = progressDialog;
        call.enqueue(new Callback<getSlotAppointment>() {
            @Override
            public void onResponse (Call<getSlotAppointment> call, Response<getSlotAppointment> response) {
                // The same flag guards the dismiss, so the possibly-null dialog is only touched
                // when it was created.
                if (isShowProgress) finalProgressDialog.dismiss();
                if (response.code() == 200) {
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        List<getSlotAppointment.Slot> result = response.body().getResponse().getData();
                        if (callback!=null) callback.onSuccess(result);
                    }else {
                        // The server's message goes through the success path with no prefix,
                        // unlike the "Response error : " text used for HTTP failures below.
                        if (callback!=null) callback.onSuccess(response.body().getMetadata().getMessage());
                    }
                } else {
                    if (callback!=null) callback.onSuccess("Response error : " + response.message());
                }
            }

            @Override
            public void onFailure(Call<getSlotAppointment> call, Throwable t) {
                if (isShowProgress) finalProgressDialog.dismiss();
                String msg = t.getMessage();
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) msg = "Tidak ada konektivitas";
                // Only transport failures reach onError, carrying the original Throwable.
                if (callback!=null) callback.onError(t);
            }
        });
    }

    /**
     * Creates an appointment from params. On "OK" the ResultAppointment object goes to onSuccess;
     * otherwise a String prefixed "Response :" or "Response error:" goes to the same callback.
     */
    public void buatAppointment(Context context, final APIServiceInterface apisi, HashMap<String, String> params, AppInterface.retrofitCallback callback) {
        final ProgressDialog dialog = utility.showProgressDialog(context, context.getString(R.string.text_loading));
        Call<getResultAppointment> call = apisi.getResultAppointment(params);
        call.enqueue(new Callback<getResultAppointment>() {
            @Override
            public void onResponse(Call<getResultAppointment> call, Response<getResultAppointment> response) {
                dialog.dismiss();

                if (response.code() == 200) {
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        ResultAppointment data = response.body().getResponse().getResult();
                        // A null callback is tolerated on every path; the dialog is still
                        // dismissed.
                        if (callback!=null) callback.onSuccess(data);

                    }else {
                        if (callback!=null) callback.onSuccess("Response :" + response.body().getMetadata().getMessage());
                    }
                } else {
                    if (callback!=null) callback.onSuccess("Response error:" + response.message());
                }
            }

            @Override
            public void onFailure(Call<getResultAppointment> call, Throwable t) {
                dialog.dismiss();
                String msg = t.getMessage();
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) msg = "Tidak ada konektivitas";
                if (callback!=null) callback.onError(t);
            }
        });
    }

    /**
     * Same as buatAppointment but uses the V2 endpoint and adds the selected hospital's id to the
     * request.
     */
    public void buatAppointment2(Context context, final APIServiceInterface apisi, HashMap<String, String> params, AppInterface.retrofitCallback callback, Hospital _hospitalSelected) {
        final ProgressDialog dialog = utility.showProgressDialog(context, context.getString(R.string.text_loading));
        // Writes "hospital_id" into the caller's own map, so the caller sees the added key after
        // the call; an existing key is overwritten.
        params.put("hospital_id", _hospitalSelected.getID().toString());
        Call<getResultAppointment> call = apisi.getResultAppointmentV2(params);
        call.enqueue(new Callback<getResultAppointment>() {
            @Override
            public void onResponse(Call<getResultAppointment> call, Response<getResultAppointment> response) {
                dialog.dismiss();

                if (response.code() == 200) {
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        ResultAppointment data = response.body().getResponse().getResult();
                        if (callback!=null) callback.onSuccess(data);

                    }else {
                        if (callback!=null) callback.onSuccess("Response :" + response.body().getMetadata().getMessage());
                    }
                } else {
                    if (callback!=null) callback.onSuccess("Response error:" + response.message());
                }
            }

            @Override
            public void onFailure(Call<getResultAppointment> call, Throwable t) {
                dialog.dismiss();
                String msg = t.getMessage();
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) msg = "Tidak ada konektivitas";
                if (callback!=null) callback.onError(t);
            }
        });
    }

    /**
     * Collects the patient's active referrals for a BPJS card number. It reads the server date,
     * then queries the primary-care referral list and the hospital referral list in sequence. It
     * keeps only referrals whose visit date falls 1 to 89 days before the server date and delivers
     * the merged list to onSuccess once. Error texts also arrive through onSuccess as Strings.
     */
    public void cekAllRujukanAktifByNoKartuBPJS(Hospital _hospital, Context ctx, APIServiceInterface apisi, APIServiceInterface mApiInterfaceBPJS, String noKartuBPJS, RelasiUser pasien, AppInterface.retrofitCallback callbacks, AlertDialog dialogAppointment) {
        // Accumulator shared by both lookups. Matches from the first list are added before the
        // second request starts, so the final list holds first-list items followed by second-list
        // items.
        List<Rujukan> allRujukan = new ArrayList<Rujukan>();
        // The server time is fetched first, so each referral's age is measured against the
        // server's date rather than the device clock.
        apisi.getTimeServer().enqueue(new Callback<TimeServer>() {
            @Override
            public void onResponse(Call<TimeServer> call, Response<TimeServer> response) {
                if (response.code()==200) {
                    if (response.body() != null) {
                        // The server sends a date with time. It is reduced to a date-only string
                        // so that age arithmetic below runs on whole days from midnight.
                        final SimpleDateFormat sdfbaru = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        SimpleDateFormat fstring = new SimpleDateFormat("yyyy-MM-dd");
                        Date d = null;
                        try {
                            d = sdfbaru.parse(response.body().getTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // timeServer holds just the date part, for example "yyyy-MM-dd" text, and
                        // is parsed again for each referral.
                        String timeServer = fstring.format(d);

                        /* START Encrypted */
                        if (Constans.is_used_bpjs_url_encrypted) {
                            // Fills the card number into the "{noka}" placeholder of the
                            // primary-care referral path.
                            String path_RujukanFKTP = "Rujukan/List/Peserta/{noka}".replace("{noka}", noKartuBPJS);
                            APIService.this.GETServiceBPJS(ctx, _hospital.getID(), path_RujukanFKTP, new AppInterface.retrofitBpjsCallback() {
                                @Override
                                public void onSuccess(Object response, BPJSEntity bpjsEntity) {
                                    Response<getResponseEnc> res = (Response<getResponseEnc>) response;
                                    if (res.code() == 200) {
                                        if (res.body() != null) {
                                            if (res.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                                                // The encrypted response string is decrypted with
                                                // the key of the same BPJSEntity that signed this
                                                // request, giving JSON that Gson maps to
                                                // getRujukanList.
                                                String key = APIService.this.utility.bpjs_decrypted(res.body().getResponse(), bpjsEntity.getKey());
                                                Gson gson = new Gson();
                                                getRujukanList rujukan = gson.fromJson(key, getRujukanList.class);
                                                Date d;
                                                // A null parse result becomes an empty list, so the
                                                // loop below adds nothing and the second lookup
                                                // still runs.
                                                List<Rujukan> listRujukan = rujukan != null ? rujukan.getRujukanList() : new ArrayList<Rujukan>();
                                                if (listRujukan.size() > 0) {
                                                    String medrecPasien = pasien.getMedrec();
                                                    String medrecPasienRujukan = listRujukan.get(0).getPeserta().getMR().getNoMR();
                                                }
                                                for (int i = 0; i < listRujukan.size(); i++) {
                                                    Rujukan item = listRujukan.get(i);
                                                    try {
                                                        d = fstring.parse(timeServer);
                                                        Date d1 = fstring.parse(item.getTglKunjungan());
                                                        // The difference in milliseconds is converted to
                                                        // whole days, truncating toward zero. For example, a
                                                        // visit 30 days before the server date gives 30 and
                                                        // is kept. The same day gives 0, and 90 days gives
                                                        // 90; both are dropped. A future date gives a
                                                        // negative number and is dropped too.
                                                        long diff = d.getTime() - d1.getTime();
                                                        String selisihhari = (String.valueOf(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)));
                                                        // Both bounds are exclusive, so only ages 1 through
                                                        // 89 pass.
                                                        if (Integer.parseInt(selisihhari) > 0 && Integer.parseInt(selisihhari) < 90) {
                                                            allRujukan.add(item);
                                                        }
                                                    } catch (ParseException e) {
                                                        // A visit date that does not parse is skipped, and
                                                        // the rest of the list is still checked.
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }

                                            // The hospital referral lookup starts whenever the
                                            // first response had a body, even if its message was
                                            // not "OK", so a failed first list does not block the
                                            // second.
                                            String path_RujukanFKRL = "Rujukan/RS/List/Peserta/{noka}".replace("{noka}", noKartuBPJS);
                                            APIService.this.GETServiceBPJS(ctx, _hospital.getID(), path_RujukanFKRL, new AppInterface.retrofitBpjsCallback() {
                                                @Override
                                                public void onSuccess(Object response, BPJSEntity bpjsEntity) {
                                                    Response<getResponseEnc> res = (Response<getResponseEnc>) response;
                                                    if (res.code() == 200) {
                                                        if (res.body() != null) {
                                                            if (res.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                                                                String key = APIService.this.utility.bpjs_decrypted(res.body().getResponse(), bpjsEntity.getKey());
                                                                Gson gson = new Gson();
                                                                getRujukanList rujukan = gson.fromJson(key, getRujukanList.class);
                                                                Date d;
                                                                List<Rujukan> listRujukan = rujukan != null ? rujukan.getRujukanList() : new ArrayList<Rujukan>();
                                                                if (listRujukan.size() > 0) {
                                                                    String medrecPasien = pasien.getMedrec();
                                                                    String medrecPasienRujukan = listRujukan.get(0).getPeserta().getMR().getNoMR();
                                                                }
                                                                for (int i = 0; i < listRujukan.size(); i++) {
                                                                    Rujukan item = listRujukan.get(i);
                                                                    try {
                                                                        d = fstring.parse(timeServer);
                                                                        Date d1 = fstring.parse(item.getTglKunjungan());
                                                                        long diff = d.getTime() - d1.getTime();
                                                                        String selisihhari = (String.valueOf(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)));
                                                                        if (Integer.parseInt(selisihhari) > 0 && Integer.parseInt(selisihhari) < 90) {
                                                                            allRujukan.add(item);
                                                                        }
                                                                    } catch (ParseException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                            // The callback fires only after the second list is
                                                            // processed, with matches from both lists combined.
                                                            callbacks.onSuccess(allRujukan);

                                                        } else {
                                                            // A missing body is reported as the BPJS web-service
                                                            // error text through onSuccess, not onError.
                                                            callbacks.onSuccess(ctx.getString(R.string.pesan_error_web_service_bpjs));
                                                        }
                                                    } else {
                                                        callbacks.onSuccess(ctx.getString(R.string.pesan_error_web_service_bpjs));
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable t, BPJSEntity bpjsEntity) {
                                                    // Transport errors on either lookup go to onError
                                                    // with the Throwable; the matches collected so far
                                                    // are not delivered.
                                                    callbacks.onError(t);
                                                }
                                            });

                                        } else {
                                            // A first response without a body stops the chain
                                            // here, so the hospital list is never requested.
                                            callbacks.onSuccess(ctx.getString(R.string.pesan_error_web_service_bpjs));
                                        }
                                    } else {
                                        callbacks.onSuccess(ctx.getString(R.string.pesan_error_web_service_bpjs));
                                    }
                                }

                                @Override
                                public void onError(Throwable t, BPJSEntity bpjsEntity) {
                                    callbacks.onError(t);
                                }
                            });
                        }
                        /* END Encrypted */
                        else {
                            // Plain route: the same two lookups through the caller's BPJS service,
                            // whose responses arrive already parsed into getListBPJSRujukan.
                            mApiInterfaceBPJS.getListRujukanPCARE(noKartuBPJS).enqueue(new Callback<getListBPJSRujukan>() {
                                @Override
                                public void onResponse(Call<getListBPJSRujukan> call, Response<getListBPJSRujukan> response) {
                                    if (response.code() == 200) {
                                        if (response.body() != null) {
                                            if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                                                Date d;
                                                // Here the list comes straight from the parsed body
                                                // instead of from decrypted JSON.
                                                List<Rujukan> listRujukan = response.body().getResponse().getListRujukan();
                                                if (listRujukan.size() > 0) {
                                                    String medrecPasien = pasien.getMedrec();
                                                    String medrecPasienRujukan = listRujukan.get(0).getPeserta().getMR().getNoMR();
                                                }
                                                for (int i = 0; i < listRujukan.size(); i++) {
                                                    Rujukan item = listRujukan.get(i);
                                                    try {
                                                        d = fstring.parse(timeServer);
                                                        Date d1 = fstring.parse(item.getTglKunjungan());
                                                        long diff = d.getTime() - d1.getTime();
                                                        String selisihhari = (String.valueOf(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)));
                                                        // The age rule matches the encrypted route, 1 to 89
                                                        // whole days before the server date.
                                                        if (Integer.parseInt(selisihhari) > 0 && Integer.parseInt(selisihhari) < 90) {
                                                            allRujukan.add(item);
                                                        }
                                                    } catch (ParseException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                            // The second request starts whenever the first had a
                                            // body, as in the encrypted route.
                                            mApiInterfaceBPJS.getListRujukanRS(noKartuBPJS).enqueue(new Callback<getListBPJSRujukan>() {
                                                @Override
                                                public void onResponse(Call<getListBPJSRujukan> call, Response<getListBPJSRujukan> response) {
                                                    if (response.code() == 200) {
                                                        if (response.body() != null) {
                                                            if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                                                                Date d;
                                                                List<Rujukan> listRujukan = response.body().getResponse().getListRujukan();
                                                                if (listRujukan.size() > 0) {
                                                                    String medrecPasien = pasien.getMedrec();
                                                                    String medrecPasienRujukan = listRujukan.get(0).getPeserta().getMR().getNoMR();
                                                                }
                                                                for (int i = 0; i < listRujukan.size(); i++) {
                                                                    Rujukan item = listRujukan.get(i);
                                                                    try {
                                                                        d = fstring.parse(timeServer);
                                                                        Date d1 = fstring.parse(item.getTglKunjungan());
                                                                        long diff = d.getTime() - d1.getTime();
                                                                        String selisihhari = (String.valueOf(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)));
                                                                        if (Integer.parseInt(selisihhari) > 0 && Integer.parseInt(selisihhari) < 90) {
                                                                            allRujukan.add(item);
                                                                        }
                                                                    } catch (ParseException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                            // Delivers the combined list from both endpoints
                                                            // once the second response is handled.
                                                            callbacks.onSuccess(allRujukan);
                                                        }else{
                                                            callbacks.onSuccess(ctx.getString(R.string.pesan_error_web_service_bpjs));
                                                        }
                                                    }else{ callbacks.onSuccess(ctx.getString(R.string.pesan_error_web_service_bpjs)); }
                                                }
                                                @Override
                                                public void onFailure(Call<getListBPJSRujukan> call, Throwable t) { callbacks.onError(t); }
                                            });
                                        }else{ callbacks.onSuccess(ctx.getString(R.string.pesan_error_web_service_bpjs)); }
                                    }else{ callbacks.onSuccess(ctx.getString(R.string.pesan_error_web_service_bpjs)); }
                                }
                                @Override
                                public void onFailure(Call<getListBPJSRujukan> call, Throwable t) { callbacks.onError(t); }
                            });
                        }
                    }else{ callbacks.onSuccess(ctx.getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi)); }
                }else{ callbacks.onSuccess(ctx.getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi)); }
            }
            // Failure to read the server time ends the whole lookup through onError before either
            // referral request is sent.
            @Override
            public void onFailure(Call<TimeServer> call, Throwable t) { callbacks.onError(t); }
        });
    }

    /**
     * Checks a referral's status with the given params and forwards the raw Response or Throwable,
     * leaving all interpretation to the listener.
     */
    public void cekStatusRujukanPasienBPJS (Context context, APIServiceInterface apisi, HashMap<String, String> params, AppInterface.retrofitCallback listener) {
        Call<getStatusRujukanBPJS> call = apisi.getStatusRujukanBPJS(params);
        call.enqueue(new Callback<getStatusRujukanBPJS>() {
            @Override
            public void onResponse (Call<getStatusRujukanBPJS> call, Response<getStatusRujukanBPJS> response) {
                listener.onSuccess(response);
            }
            @Override
            public void onFailure(Call<getStatusRujukanBPJS> call, Throwable t) {
                listener.onError(t);
            }
        });
    }

    /**
     * Requests an access token from the service at Constans.BASE_URL_BRI and passes the token
     * string to onToken, or an error text to onTokenError.
     */
    public void getTokenBRI (Context context, AppInterface.getToken listenerGetToken) {
        // A bare OkHttpClient and its own Retrofit instance are used, so this call does not go
        // through APIServiceController and gets none of its client settings.
        OkHttpClient ok = new OkHttpClient();
        String baseUrl = Constans.BASE_URL_BRI;
        APIServiceInterface apiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ok)
                .build()
                .create(APIServiceInterface.class);
        // The form carries two fields, client_id and client_secret, sent through getBRItoken.
        HashMap<String, String> params = new HashMap<>();
        params.put("client_id", "YOUR_BRI_CLIENT_ID");
        params.put("client_secret", "YOUR_BRI_CLIENT_SECRET");
        apiService.getBRItoken(params).enqueue(new Callback<britoken>() {
            @Override
            public void onResponse(Call<britoken> call, Response<britoken> response) {
                // Any non-2xx status is reported with its code, and the method returns before the
                // body is read.
                if (!response.isSuccessful()) {
                    listenerGetToken.onTokenError("Koneksi Service BRI Error! Code: " + response.code());
                    return;
                }
                britoken tokenBRI = response.body();
                // On success only getAccess_token is passed on; the rest of the token response is
                // discarded.
                listenerGetToken.onToken(tokenBRI.getAccess_token());
            }

            @Override
            public void onFailure(Call<britoken> call, Throwable t) {
                // Transport failures are prefixed "Response error: " before they reach
                // onTokenError.
                listenerGetToken.onTokenError("Response error: " + t.getMessage());
            }
        });
    }

    /**
     * Marks notifications as read or unread for one phone number. IDs is sent as a single string
     * in whatever list form the server expects. The optional dialog is dismissed in both
     * callbacks.
     */
    public void ReadNotif(Context ctx, APIServiceInterface apisi, ProgressDialog dialog, boolean isRead, String HPNumber, String IDs, AppInterface.getReadNotif responseInterface){

        HashMap<String,String> map = new HashMap<>();
        map.put("HPNumber", HPNumber);
        map.put("IDs", IDs);

        Call<getMetadata>  call = null;
        // isRead true calls ReadNotif and false calls UnReadNotif; both receive the same map.
        if (isRead)  call = apisi.ReadNotif(map);
        else  call = apisi.UnReadNotif(map);
        call.enqueue(new Callback<getMetadata>() {
            @Override
            public void onResponse(Call<getMetadata> call, Response<getMetadata> response) {
                if (dialog!=null) { if (dialog.isShowing()) { dialog.dismiss(); }}
                if (response.code() == 200 && response.body() != null) {

                    // Any 200 with a body delivers its metadata, whatever the message, so the
                    // listener must check for "OK" itself.
                    responseInterface.onReadResponse(response.body().getMetadata());

                } else {
                    // Errors are shown to the user with the generic text, and the listener is not
                    // called on that path.
                    utility.showDialogInformation(ctx, ctx.getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi));
                }
            }

            @Override
            public void onFailure(Call<getMetadata> call, Throwable t) {
                if (dialog!=null) { if (dialog.isShowing()) { dialog.dismiss(); }}
                utility.showDialogInformation(ctx, ctx.getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi));
            }
        });
    }

    /**
     * Removes or restores notifications for one phone number, with the same shape and dialog
     * handling as ReadNotif.
     */
    public void DeletedNotif(Context ctx, APIServiceInterface apisi, ProgressDialog dialog, boolean isRead, String HPNumber, String IDs, AppInterface.getDeletedNotif responseInterface){

        HashMap<String,String> map = new HashMap<>();
        map.put("HPNumber", HPNumber);
        map.put("IDs", IDs);

        Call<getMetadata>  call = null;
        // Here isRead true calls RemoveNotif and false calls UnRemoveNotif.
        if (isRead)  call = apisi.RemoveNotif(map);
        else  call = apisi.UnRemoveNotif(map);
        call.enqueue(new Callback<getMetadata>() {
            @Override
            public void onResponse(Call<getMetadata> call, Response<getMetadata> response) {
                if (dialog!=null) { if (dialog.isShowing()) { dialog.dismiss(); }}
                if (response.code() == 200 && response.body() != null) {

                    // The deletion listener reuses the method name onReadResponse and also
                    // receives the metadata regardless of its message.
                    responseInterface.onReadResponse(response.body().getMetadata());

                } else {
                    utility.showDialogInformation(ctx, ctx.getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi));
                }
            }

            @Override
            public void onFailure(Call<getMetadata> call, Throwable t) {
                if (dialog!=null) { if (dialog.isShowing()) { dialog.dismiss(); }}
                utility.showDialogInformation(ctx, ctx.getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi));
            }
        });
    }

    /**
     * Fetches the list of notification types. The list reaches the listener only on an "OK"
     * message; other messages are shown in an information dialog.
     */
    public void ListTypeNotif(Context ctx, APIServiceInterface apisi, ProgressDialog dialog, AppInterface.getTypeNotif responseInterface){
        Call<getAppTypeNotif> call = apisi.GetTypeNotif();
        call.enqueue(new Callback<getAppTypeNotif>() {
            @Override
            public void onResponse(Call<getAppTypeNotif> call, Response<getAppTypeNotif> response) {
                if (dialog!=null) { if (dialog.isShowing()) { dialog.dismiss(); }}
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        responseInterface.onResponse(response.body().getResponse().getList());
                    }
                    else {
                        utility.showDialogInformation(ctx, response.body().getMetadata().getMessage());
                    }

                } else {
                    utility.showDialogInformation(ctx, ctx.getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi));
                }
            }

            @Override
            public void onFailure(Call<getAppTypeNotif> call, Throwable t) {
                if (dialog!=null) { if (dialog.isShowing()) { dialog.dismiss(); }}
                utility.showDialogInformation(ctx, ctx.getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi));
            }
        });
    }

    /**
     * Saves notification settings from the caller's map. The listener hears only of success;
     * errors become dialogs only when is_showErrorMessage is TRUE.
     */
    public void SaveNotif(Context ctx, APIServiceInterface apisi, ProgressDialog dialog, Boolean is_showErrorMessage, AppInterface.getResponseSaveNotif responseInterface, HashMap<String,String> map) {
        Call<getMetadata> call = apisi.SaveNotif(map);
        call.enqueue(new Callback<getMetadata>() {
            @Override
            public void onResponse(Call<getMetadata> call, Response<getMetadata> response) {
                if (dialog!=null) { if (dialog.isShowing()) { dialog.dismiss(); }}
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        // Success passes the metadata object, not a list or flag, to onResponse.
                        responseInterface.onResponse(response.body().getMetadata());

                    } else {
                        // A null flag counts as false, so by default failures stay silent.
                        if(is_showErrorMessage != null && is_showErrorMessage) utility.showDialogInformation(ctx, response.body().getMetadata().getMessage());
                    }

                } else {
                    if(is_showErrorMessage != null && is_showErrorMessage) utility.showDialogInformation(ctx, ctx.getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi));
                }
            }

            @Override
            public void onFailure(Call<getMetadata> call, Throwable t) {
                if (dialog!=null) { if (dialog.isShowing()) { dialog.dismiss(); }}
                if(is_showErrorMessage != null && is_showErrorMessage) utility.showDialogInformation(ctx, ctx.getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi));
            }
        });
    }

    /**
     * Asks the server whether an FCM token belongs to a logged-in user. Every outcome, including
     * failures, ends in exactly one onResponse call carrying a code and a message.
     */
    public void CekTokenUserLogin(Context act, String FCMToken, AppInterface.getTokenLogin responseInterface) {

        HashMap<String,String> map = new HashMap<>();
        map.put("fcm_token", FCMToken);
        // This local service hides the field of the same name and is created anew for each call.
        APIServiceInterface mApiInterface = APIServiceController.createService(APIServiceInterface.class);
        Call<getTokenUserLogin> call = mApiInterface.CekUserTokenLogin(map);
        call.enqueue(new Callback<getTokenUserLogin>() {
            @Override
            public void onResponse(Call<getTokenUserLogin> call, Response<getTokenUserLogin> response) {

                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        // On "OK" the listener gets the server's code and message plus the phone
                        // number and login flag.
                        responseInterface.onResponse(
                                act,
                                response.body().getMetadata().getCode(),
                                response.body().getMetadata().getMessage(),
                                response.body().getResponse().getHpnumber(),
                                response.body().getResponse().getIsLogin()
                        );

                    } else {
                        // For any other server message the phone number and login flag are null,
                        // so callers must not unbox them without a check.
                        responseInterface.onResponse(
                                act,
                                response.body().getMetadata().getCode(),
                                response.body().getMetadata().getMessage(),
                                null,
                                null
                        );
                    }

                } else {
                    // HTTP errors pass the status code as a String together with the reason
                    // phrase.
                    responseInterface.onResponse(
                            act,
                            String.valueOf(response.code()),
                            response.message(),
                            null,
                            null
                    );
                }
            }

            @Override
            public void onFailure(Call<getTokenUserLogin> call, Throwable t) {
                // Transport failures are reported with code "500" and the exception message, so
                // callers see them in the same shape as a server error.
                responseInterface.onResponse(
                        act,
                        String.valueOf(500),
                        t.getMessage(),
                        null,
                        null
                );
            }
        });
    }

    /**
     * Saves a Bitmap as a JPEG file in the app's files directory under nameFile, then uploads it
     * as a multipart form together with the file name and the hospital id. Results reach
     * getUploadDokumen with that hospital id.
     */
    public void UploadFileBPJS(Context ctx, APIServiceInterface apisi, Hospital _hospital, String key, String nameFile, Bitmap bitmap, Uri fileUri, AppInterface.getUploadDokumen responseInterface) {
        File filesDir = ctx.getFilesDir();
        // A file that already has this name is overwritten, since FileOutputStream truncates it.
        File imageFile = new File(filesDir, nameFile);

        OutputStream os;
        try {
            os = new FileOutputStream(imageFile);
            // Quality 100 is the maximum JPEG setting, so the file is as large as that format gets
            // for this image.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            // A write error is only logged. The request below is still built from whatever is at
            // that path.
            Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
        }
        RequestBody requestFile = RequestBody.create(imageFile, okhttp3.MediaType.parse("image/*"));

        // The form field name is the caller's key; the file name sent is the last element of
        // imageFile's path.
        MultipartBody.Part body = MultipartBody.Part.createFormData(key, imageFile.getName(), requestFile);
        RequestBody _nameFile = RequestBody.create(nameFile, okhttp3.MediaType.parse("text/plain"));
        // The hospital id travels as a plain-text part alongside the file name.
        RequestBody hospital_id = RequestBody.create(_hospital.getID().toString(), okhttp3.MediaType.parse("text/plain"));

        Call<getDokumenUpload> call = apisi.uploadDokumenBPJS(body, _nameFile, hospital_id);
        call.enqueue(new Callback<getDokumenUpload>() {
            @Override
            public void onResponse(Call<getDokumenUpload> call, Response<getDokumenUpload> response) {
                if (response.code() == 200) {
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        // Only an "OK" message yields onResponse with the upload result; every
                        // other outcome goes to onError with a message.
                        responseInterface.onResponse(ctx, _hospital.getID(), response.body().getResponse());

                    } else {
                        responseInterface.onError(ctx, _hospital.getID(), response.body().getMetadata().getMessage());
                    }
                } else {
                    responseInterface.onError(ctx, _hospital.getID(), response.message());
                }
            }

            @Override
            public void onFailure(Call<getDokumenUpload> call, Throwable t) {
                responseInterface.onError(ctx, _hospital.getID(), t.getMessage());
            }
        });
    }

    /**
     * Uploads a document already encoded in the caller's params instead of a file, reporting
     * through the same getUploadDokumen callbacks.
     */
    public void UploadFileBPJS_base64 (Context ctx, APIServiceInterface apisi, Hospital _hospital, HashMap<String, String> params, AppInterface.getUploadDokumen responseInterface) {
        // Sets "ref" to "IMAGE_STR" in the caller's own map, replacing any existing value, so the
        // map is changed after the call.
        params.put("ref", "IMAGE_STR");
        Call<getDokumenUpload> call = apisi.uploadDokumenBPJS_str(params);
        call.enqueue(new Callback<getDokumenUpload>() {
            @Override
            public void onResponse(Call<getDokumenUpload> call, Response<getDokumenUpload> response) {
                if (response.code() == 200) {
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        responseInterface.onResponse(ctx, _hospital.getID(), response.body().getResponse());
                    } else {
                        responseInterface.onError(ctx, _hospital.getID(), response.body().getMetadata().getMessage());
                    }
                } else {
                    responseInterface.onError(ctx, _hospital.getID(), response.message());
                }
            }

            @Override
            public void onFailure(Call<getDokumenUpload> call, Throwable t) {
                responseInterface.onError(ctx, _hospital.getID(), t.getMessage());
            }
        });
    }

    /**
     * Replaces a stored BPJS document using params and forwards the raw Response or Throwable.
     */
    public void ReplaceFileBPJS (Context context, APIServiceInterface apisi, HashMap<String, String> params, AppInterface.retrofitCallback retrofitCallback) {
        Call<getMetadata> call = apisi.replaceDokumenBPJS(params);
        call.enqueue(new Callback<getMetadata>() {
            @Override
            public void onResponse(Call<getMetadata> call, Response<getMetadata> response) {
                retrofitCallback.onSuccess(response);
            }

            @Override
            public void onFailure(Call<getMetadata> call, Throwable t) {
                retrofitCallback.onError(t);
            }
        });
    }

    /**
     * Performs a signed GET on a BPJS endpoint path for one hospital. It returns the raw Response
     * together with the BPJSEntity used, so the caller can decrypt the payload with the key that
     * belongs to this request.
     */
    public void GETServiceBPJS(Context ctx, Integer hospitalID, String endpoint, AppInterface.retrofitBpjsCallback listener) {
        // A new entity is generated per call from the hospital id, so each request carries its own
        // consid, signature, timestamp and user_key.
        BPJSEntity bpjsEntity = utility.generateBPJSEntity(hospitalID);
        // A client is built from that entity's values for this request alone; nothing is reused
        // between calls.
        APIServiceInterface apiService = APIServiceController.getClientBPJSEncrypted(bpjsEntity.getConsid(), bpjsEntity.getSignature(), bpjsEntity.getTimestamp(), bpjsEntity.getUser_key()).create(APIServiceInterface.class);
        Call<getResponseEnc> call = apiService.getMethod(endpoint);
        call.enqueue(new Callback<getResponseEnc>() {
            @Override
            public void onResponse(Call<getResponseEnc> call, Response<getResponseEnc> response) {
                // The entity is handed back on both paths. In cekAllRujukanAktifByNoKartuBPJS its
                // getKey decrypts the response body.
                listener.onSuccess(response, bpjsEntity);
            }

            @Override
            public void onFailure(Call<getResponseEnc> call, Throwable t) {
                listener.onError(t, bpjsEntity);
            }
        });
    }

    /**
     * Lists a patient's medical forms for the given params through the caller's service and shows
     * them in a list dialog without a search box.
     */
    public void ListDokumenMedisPasien(Context ctx, HashMap<String, String> params, APIServiceInterface apisi, ProgressDialog progressDialog, ListViewAdapter.OnItemClickedListener itemListener) {
        Call<getMstForm> call = apisi.getListMstForm(params);
        call.enqueue(new Callback<getMstForm>() {
            @Override
            public void onResponse(Call<getMstForm> call, Response<getMstForm> response) {
                if (progressDialog!=null) { if (progressDialog.isShowing()) { progressDialog.dismiss(); }}
                if (response.code() == 200) {
                    // A non-"OK" message opens an information dialog with the server text instead
                    // of the list.
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        List<Mst_Form> data = response.body().getResponse();

                        ListViewAdapter<Mst_Form> adapter =  new ListViewAdapter<Mst_Form>(ctx, data) {
                            @Override
                            public MyViewHolder setViewHolder(ViewGroup viewPararent, ListViewAdapter.OnItemClickedListener itemClickedListener) {
                                View view = LayoutInflater.from(ctx).inflate(android.R.layout.simple_list_item_1,viewPararent,false);
                                MyViewHolder myViewHolder = new MyViewHolder(ctx, view);
                                return myViewHolder;
                            }

                            @Override
                            public void onBindData(final int position, final View view, final MyViewHolder holder, final Mst_Form item, final ListViewAdapter.OnItemClickedListener listener, final AlertDialog dialogEvent) {
                                String itemTitle = item.getNamaForm();
                                String text = null;
                                // The CM code is appended only when it is present and not "-". For
                                // example, "Form A" with "CM01" becomes "Form A (CM01)", while "-"
                                // or null leaves "Form A".
                                if (item.getKodeCM() != null && !item.getKodeCM().equalsIgnoreCase("-")) {
                                    text = itemTitle + " (" + item.getKodeCM() + ")";
                                }
                                else {
                                    text = itemTitle;
                                }
                                holder.text.setText(text);
                                holder.text.setTag(item);
                                holder.text.setTextSize(14);
                                Typeface typefaceRegular = ResourcesCompat.getFont(ctx, R.font.montserrat_regular);
                                holder.text.setTypeface(typefaceRegular);
                                holder.text.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        listener.onItemClicked(position, view, holder, dialogEvent);
                                    }
                                });

                            }

                            @Override
                            public List<Mst_Form> getFilteredList(List<Mst_Form> originalList, String query) {
                                List<Mst_Form> filteredList = new ArrayList<>();
                                for (Mst_Form _form : originalList) {
                                    // Filtering uses only the form name, but it is never used here
                                    // because search is disabled in showDialogList.
                                    if (_form.getNamaForm().toLowerCase().contains(query.toLowerCase()))
                                        filteredList.add(_form);
                                }
                                return filteredList;
                            }

                            @Override
                            public ListViewAdapter.OnItemClickedListener getOnItemClickedListener() {
                                return itemListener;
                            }

                        };
                        // false disables the search box; the title is a fixed literal.
                        utility.showDialogList(ctx, "Dokumen Medis Pasien", adapter, false, null, null, null, true, null, null, null);

                    } else {
                        utility.showDialogInformation(ctx, response.body().getMetadata().getMessage());

                    }

                } else {
                    // HTTP errors fall back to the reason phrase when there is no body, as in the
                    // pickers.
                    String message = (response.body() != null) ? response.body().getMetadata().getMessage() : response.message();
                    Toast.makeText(ctx, "Response " + message, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<getMstForm> call, Throwable t) {
                if (progressDialog!=null) { if (progressDialog.isShowing()) { progressDialog.dismiss(); }}
                String msg = t.getMessage();
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) msg = "Tidak ada konektivitas";
                Toast.makeText(ctx, "Response error: " + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the message badge for the stored user. The FCM token is retrieved first and added
     * when available, then the raw Response or Throwable is forwarded.
     */
    public void getBadgePesan(Context ctx, AppInterface.retrofitCallback listener){

        // Token retrieval is asynchronous, so the badge request is sent only from the completion
        // listener, after the token task ends.
        FirebaseMessaging.getInstance().getToken()
        .addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {

                HashMap<String, String> map = new HashMap<>();

                // Reads the stored login's phone number, so a user must be saved in shared
                // preferences.
                map.put("HPNumber", AppSharedPref.getInstance(ctx).getUserLogin().getHPNumber());

                // If the token task failed, the request is still sent, just without an FCMToken
                // key.
                if(task.isSuccessful()) {
                    map.put("FCMToken", task.getResult());
                }

                // This uses the default service created in the constructor.
                Call<getBadgePesan>  call = mApiInterface.BadgePesan(map);
                call.enqueue(new Callback<getBadgePesan>() {
                    @Override
                    public void onResponse(Call<getBadgePesan> call, Response<getBadgePesan> response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onFailure(Call<getBadgePesan> call, Throwable t) {
                        listener.onError(t);
                    }
                });
            }
        });
    }

    /**
     * Requests an access token from the gateway client built by getClientBase(null). The caller's
     * dialog is passed back with the result or error, so the listener decides when to dismiss it.
     */
    public void tokenGateway (Context context, ProgressDialog dialog, AppInterface.getTokenLoading listenerGetToken) {
        // The service is built through APIServiceController with a null argument.
        APIServiceInterface apiService = APIServiceController.getClientBase(null).create(APIServiceInterface.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("client_id", "YOUR_GATEWAY_CLIENT_ID");
        params.put("client_secret", "YOUR_GATEWAY_CLIENT_SECRET");
        // The form carries client_id and client_secret, sent through getBaseToken.
        apiService.getBaseToken(params).enqueue(new Callback<auth>() {
            @Override
            public void onResponse(Call<auth> call, Response<auth> response) {
                // A non-2xx status is reported with its code, and the method returns before the
                // body is read.
                if (!response.isSuccessful()) {
                    listenerGetToken.onTokenError("Gagal terhubung ke service gateway! Code: " + response.code(), dialog);
                    return;
                }
                auth tokenGateway = response.body();
                // Only the access token string reaches onToken, together with the same dialog.
                listenerGetToken.onToken(tokenGateway.getAccess_token(), dialog);
            }

            @Override
            public void onFailure(Call<auth> call, Throwable t) {
                // Transport failures get a fixed prefix followed by the exception message.
                listenerGetToken.onTokenError("Terjadi kesalahan: " + t.getMessage(), dialog);
            }
        });
    }
}

/*
 * Declares the Retrofit contract for the app's backend requests: Retrofit turns each annotated
 * method into a request builder and returns an unexecuted Call whose body is decoded into the
 * declared model type by the converter of the Retrofit instance that created it. All paths are
 * relative, so each resolves against that instance's base URL, and the mix of prefixes means a
 * method only reaches a real endpoint on an instance whose base URL serves it. Callers supply
 * request data as path segments, query parameters, form fields, a converted body or multipart
 * parts. A returned Call runs once through execute or enqueue; repeating a request needs clone.
 */
package com.mimedor.santosa.mobile.sanpasien.component;

import com.mimedor.santosa.mobile.sanpasien.model.Banner;
import com.mimedor.santosa.mobile.sanpasien.model.InfoCovid;
import com.mimedor.santosa.mobile.sanpasien.model.TestCovid;
import com.mimedor.santosa.mobile.sanpasien.model.TimeServer;
import com.mimedor.santosa.mobile.sanpasien.model.api.admedika.BaseBodyRequest;
import com.mimedor.santosa.mobile.sanpasien.model.api.admedika.BaseResponse;
import com.mimedor.santosa.mobile.sanpasien.model.api.bpjs.getBPJSPeserta;
import com.mimedor.santosa.mobile.sanpasien.model.api.bpjs.getBPJSRujukan;
import com.mimedor.santosa.mobile.sanpasien.model.api.bpjs.getListBPJSRujukan;
import com.mimedor.santosa.mobile.sanpasien.model.api.bpjs.getResponseEnc;
import com.mimedor.santosa.mobile.sanpasien.model.api.getAkunDetail;
import com.mimedor.santosa.mobile.sanpasien.model.api.getAllergiesObat;
import com.mimedor.santosa.mobile.sanpasien.model.api.getAntrianPendaftaran;
import com.mimedor.santosa.mobile.sanpasien.model.api.getAppointmentRujukan;
import com.mimedor.santosa.mobile.sanpasien.model.api.getBPJS_RUJUKAN;
import com.mimedor.santosa.mobile.sanpasien.model.api.getBadgePesan;
import com.mimedor.santosa.mobile.sanpasien.model.api.getBerkasPasien;
import com.mimedor.santosa.mobile.sanpasien.model.api.getCancelAppointment;
import com.mimedor.santosa.mobile.sanpasien.model.api.getCekKontrolPostRanap;
import com.mimedor.santosa.mobile.sanpasien.model.api.getChangePassword;
import com.mimedor.santosa.mobile.sanpasien.model.api.getDetailInfoKelasBed;
import com.mimedor.santosa.mobile.sanpasien.model.api.getDokumenUpload;
import com.mimedor.santosa.mobile.sanpasien.model.api.getFamily;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupDiagnosa;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupDokter;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupFaq;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupGeneral;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupHoliday;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupHospital;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupInfoKelasBed;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupItemRapidTest;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupPayment;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupPenjamin;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupPoliklinik;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupSpesialis;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupTempat;
import com.mimedor.santosa.mobile.sanpasien.model.api.getItemRiwayatAppointment;
import com.mimedor.santosa.mobile.sanpasien.model.api.getJadwalDokter;
import com.mimedor.santosa.mobile.sanpasien.model.api.getJadwalDokterByDate;
import com.mimedor.santosa.mobile.sanpasien.model.api.getKonfirmasiCovid;
import com.mimedor.santosa.mobile.sanpasien.model.api.getKuotaPendaftaran;
import com.mimedor.santosa.mobile.sanpasien.model.api.getListPerson;
import com.mimedor.santosa.mobile.sanpasien.model.api.getListPoliDokter;
import com.mimedor.santosa.mobile.sanpasien.model.api.getListTanggalCutiDokter;
import com.mimedor.santosa.mobile.sanpasien.model.api.getListTransMstForm;
import com.mimedor.santosa.mobile.sanpasien.model.api.getMRByHospitalID;
import com.mimedor.santosa.mobile.sanpasien.model.api.getMetadata;
import com.mimedor.santosa.mobile.sanpasien.model.api.getMstForm;
import com.mimedor.santosa.mobile.sanpasien.model.api.getObatSummary;
import com.mimedor.santosa.mobile.sanpasien.model.api.getOrderRapidTest;
import com.mimedor.santosa.mobile.sanpasien.model.api.getPasienPerson;
import com.mimedor.santosa.mobile.sanpasien.model.api.getPastOPSummary;
import com.mimedor.santosa.mobile.sanpasien.model.api.getPemeriksaanLab;
import com.mimedor.santosa.mobile.sanpasien.model.api.getPemeriksaanRadiologi;
import com.mimedor.santosa.mobile.sanpasien.model.api.getPenjaminPasien;
import com.mimedor.santosa.mobile.sanpasien.model.api.getRelasiUser;
import com.mimedor.santosa.mobile.sanpasien.model.api.getReportLab;
import com.mimedor.santosa.mobile.sanpasien.model.api.getResultAppointment;
import com.mimedor.santosa.mobile.sanpasien.model.api.getResultChangePassword;
import com.mimedor.santosa.mobile.sanpasien.model.api.getRincianPembayaran;
import com.mimedor.santosa.mobile.sanpasien.model.api.getRiwayatAppointment;
import com.mimedor.santosa.mobile.sanpasien.model.api.getRiwayatKontrolBPJS;
import com.mimedor.santosa.mobile.sanpasien.model.api.getRiwayatPasien;
import com.mimedor.santosa.mobile.sanpasien.model.api.getRiwayatPostRanapBPJS;
import com.mimedor.santosa.mobile.sanpasien.model.api.getSlotAppointment;
import com.mimedor.santosa.mobile.sanpasien.model.api.getStatusDokumenVerifikasi;
import com.mimedor.santosa.mobile.sanpasien.model.api.getStatusRujukanBPJS;
import com.mimedor.santosa.mobile.sanpasien.model.api.getUserMedrec;
import com.mimedor.santosa.mobile.sanpasien.model.api.getUserPerson;
import com.mimedor.santosa.mobile.sanpasien.model.api.getUserRegister;
import com.mimedor.santosa.mobile.sanpasien.model.api.getVerificationCode;
import com.mimedor.santosa.mobile.sanpasien.model.api.getVerifikasiUser;
import com.mimedor.santosa.mobile.sanpasien.model.api.inhealth.ResultEligibilitasPeserta;
import com.mimedor.santosa.mobile.sanpasien.model.api.service.getServiceDisdukNik;
import com.mimedor.santosa.mobile.sanpasien.model.api.v1.AppGeneral;
import com.mimedor.santosa.mobile.sanpasien.model.api.v1.AppLogin;
import com.mimedor.santosa.mobile.sanpasien.model.api.v1.getAppTypeNotif;
import com.mimedor.santosa.mobile.sanpasien.model.api.v1.getPesanInfo;
import com.mimedor.santosa.mobile.sanpasien.model.api.v1.getPesanTransaksi;
import com.mimedor.santosa.mobile.sanpasien.model.api.v1.getReceivePemberitahuan;
import com.mimedor.santosa.mobile.sanpasien.model.api.v1.getTokenUserLogin;
import com.mimedor.santosa.mobile.sanpasien.model.briapi.brimeta;
import com.mimedor.santosa.mobile.sanpasien.model.briapi.britoken;
import com.mimedor.santosa.mobile.sanpasien.model.gateway.auth;
import com.mimedor.santosa.mobile.sanpasien.model.gateway.getRiwayatKunjungan;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface APIServiceInterface {

    /**
     * Each path value replaces its placeholder after URL encoding, so a value containing '/'
     * becomes %2F inside one segment instead of adding segments, and a null value makes Retrofit
     * throw. With values A, B and C the three placeholders are filled in that order, giving a path
     * ending in /A/B/C.
     */
    @GET("v1/briva/{INSTITUTION_CODE}/{BRIVA_NO}/{CUSTOMER_CODE}")
    Call<brimeta> getBriva(@Path("INSTITUTION_CODE") String INSTITUTION_CODE,
                      @Path("BRIVA_NO") String BRIVA_NO,
                      @Path("CUSTOMER_CODE") String CUSTOMER_CODE);

    /**
     * A null HPNumber drops the parameter from the URL entirely, so the server sees no HPNumber at
     * all rather than an empty one.
     */
    @GET("Api/User")
    Call<getAkunDetail> getAccount(@Query("HPNumber") String HPNumber);

    @POST("api/")
    Call<BaseResponse> getServiceADM(@Query("method") String method,
                                     @Body BaseBodyRequest params);

    @GET("Referensi/holiday")
    Call<getGroupHoliday> getHoliday(@Query("tgl") String tgl);

    @FormUrlEncoded
    @POST("Api/User/Login")
    Call<getVerifikasiUser> login(@FieldMap Map<String, String> param);

    /**
     * login, verifikasi and verifikasiLogin, along with VerifRegistration, VerifLogin and
     * ForceUpdatePassword further down, all decode into getVerifikasiUser, so changing that model
     * changes how all six responses are read.
     */
    @FormUrlEncoded
    @POST("Api/User/Verifikasi")
    Call<getVerifikasiUser> verifikasi(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("Api/User/VerifikasiLogin")
    Call<getVerifikasiUser> verifikasiLogin(@FieldMap Map<String, String> param);

    @GET("api/service/disduk/call_nik")
    Call<getServiceDisdukNik> getDataDisdukUser(@QueryMap Map<String, String> param);

    @FormUrlEncoded
    @POST("Api/User/Registrasi")
    Call<getMetadata> registrasi(@FieldMap Map<String, String> param);

    @GET("Referensi/CekUser")
    Call<getUserRegister> isUserRegister(@QueryMap Map<String, String> param);

    @GET("Api/User/Medrec")
    Call<getMRByHospitalID> getDataMR(@QueryMap Map<String, String> param);

    @GET("Api/User/usermedrec")
    Call<getUserMedrec> getDataUserMedrec(@QueryMap Map<String, String> param);

    @GET("Api/User/akunmedrec")
    Call<getUserPerson> getDataUserPerson(@QueryMap Map<String, String> param);

    /**
     * Shares getMRByHospitalID with the GET at Api/User/Medrec, so the add and the read responses
     * are parsed by the same model.
     */
    @FormUrlEncoded
    @POST("Api/User/AddMedrec")
    Call<getMRByHospitalID> addDataMR(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("Api/User/ConfrimPassword")
    Call<getMetadata> confrimPassword(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("Api/User/ResetPassword")
    Call<getMetadata> resetPassword(@Field("username") String username);

    @FormUrlEncoded
    @POST("Api/User/KirimUlangKode")
    Call<getVerificationCode> resendKode(@Field("HPNumber") String HPNumber);

    @FormUrlEncoded
    @POST("Api/Pasien/OrderRapidTest")
    Call<getOrderRapidTest> orderRapidTest(@FieldMap Map<String, String> param);

    /**
     * Reference lookups like this one take no arguments, so every call sends an identical request
     * and any difference in the result comes only from the server.
     */
    @GET("Referensi/itemRapidTest")
    Call<getGroupItemRapidTest> groupItemRapidTest();

    /**
     * This and the next two calls differ only in path and all decode into getListPerson, so
     * callers can handle their results with the same code.
     */
    @GET("Api/Pasien")
    Call<getListPerson> getPasienSuggestion(@QueryMap Map<String, String> param);

    @GET("Api/Pasien/Cek")
    Call<getListPerson> getPasienSuggestion2(@QueryMap Map<String, String> param);

    @GET("Api/Pasien/Pasien_Kopo")
    Call<getListPerson> getPasienSuggestionKopo(@QueryMap Map<String, String> param);

    /**
     * action fills one path segment and param becomes the form body; with action "a" and {k=v} the
     * request is POST {base}Api/Pasien/Appointment/Kuota/a with body k=v. The Kuota2 variant below
     * has the same shape and response type.
     */
    @FormUrlEncoded
    @POST("Api/Pasien/Appointment/Kuota/{action}")
    Call<getKuotaPendaftaran> getKuotaPendaftaran(@Path("action") String action, @FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("Api/Pasien/Appointment/Kuota2/{action}")
    Call<getKuotaPendaftaran> getKuotaPendaftaran2(@Path("action") String action, @FieldMap Map<String, String> param);

    /**
     * Combines a path segment with a query map: tipe "t" and {k=v} give GET
     * {base}Api/Pasien/antrianrajal/t?k=v.
     */
    @GET("Api/Pasien/antrianrajal/{tipe}")
    Call<getAntrianPendaftaran> getAntrianPendaftaran(@Path("tipe") String tipe, @QueryMap Map<String, String> param);

    @GET("Api/Pasien/EMRDokumen")
    Call<getMstForm> getListMstForm(@QueryMap Map<String, String> param);

    @FormUrlEncoded
    @POST("Api/Pasien/ListFormMedisPasien")
    Call<getListTransMstForm> getListTransMstForm(@FieldMap Map<String, String> param);

    @GET("Api/Pasien/Families")
    Call<getFamily> getFamilies(@QueryMap Map<String, String> param);

    /**
     * Same query-map call and response model as getFamilies, differing only in the Api/Kopo path
     * prefix; the later Kopo methods pair with their non-Kopo counterparts in the same way.
     */
    @GET("Api/Kopo/Pasien/Families")
    Call<getFamily> getFamiliesKopo(@QueryMap Map<String, String> param);

    @GET("Api/Pasien/Person")
    Call<getPasienPerson> getPerson(@QueryMap Map<String, String> param);

    /**
     * Single-key form of the relation lookup; the UserRelasiMedrec call below takes a whole query
     * map and decodes into the same getRelasiUser model.
     */
    @GET("Api/Pasien/UserRelasi")
    Call<getRelasiUser> getRelasiUser(@Query("username") String username);

    @GET("Api/Pasien/UserRelasiMedrec")
    Call<getRelasiUser> getRelasiUserMedrec(@QueryMap Map<String, String> param);

    @FormUrlEncoded
    @POST("Api/Pasien/Appointment/Slot")
    Call<getSlotAppointment> getSlotAppointment(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("Api/Pasien/Appointment/Buat")
    Call<getResultAppointment> getResultAppointment(@FieldMap Map<String, String> param);

    /**
     * Posts to Buat2 instead of Buat but decodes into the same getResultAppointment, so callers
     * can switch between the two without changing result handling.
     */
    @FormUrlEncoded
    @POST("Api/Pasien/Appointment/Buat2")
    Call<getResultAppointment> getResultAppointmentV2(@FieldMap Map<String, String> param);

    /**
     * If NoKartu is null the query parameter is omitted and the request goes out with no card
     * number; the postranap call below behaves the same way.
     */
    @GET("Api/Pasien/riwayatkunjungan/bpjs/kontrol")
    Call<getRiwayatKontrolBPJS> getRiwayatKunjunganBPJSKontrolByNOKA(@Query("NoKartu") String NoKartu);

    @GET("Api/Pasien/riwayatKunjungan/bpjs/postranap")
    Call<getRiwayatPostRanapBPJS> getRiwayatPerawatanPostRanapByNOKA(@Query("NoKartu") String NoKartu);

    /**
     * Decodes into getReportLab, the same model as getDataPemeriksaanLabReport further down, even
     * though the two reach different paths with different inputs.
     */
    @FormUrlEncoded
    @POST("api/pasien/lab")
    Call<getReportLab> getHasilLab(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("Api/Pasien/Appointment/Cancel")
    Call<getCancelAppointment> getCancelAppointment(@FieldMap Map<String, String> param);

    /**
     * CancelRS shares getCancelAppointment with the Cancel endpoint above, so results from both
     * cancellation paths are read by one model.
     */
    @FormUrlEncoded
    @POST("Api/Pasien/Appointment/CancelRS")
    Call<getCancelAppointment> getCancelAppointment2(@FieldMap Map<String, String> param);

    @GET("Referensi/Diagnosa")
    Call<getGroupDiagnosa> groupDiagnosa();

    /**
     * groupAgama, groupGolDarah and groupRhesus all decode into getGroupGeneral, so that model
     * must fit each of the three lists.
     */
    @GET("Referensi/Agama")
    Call<getGroupGeneral> groupAgama();

    @GET("Referensi/Gol_Darah")
    Call<getGroupGeneral> groupGolDarah();

    @GET("Referensi/Rhesus")
    Call<getGroupGeneral> groupRhesus();

    @GET("Referensi/Kota")
    Call<getGroupTempat> groupKab();

    @GET("Referensi/Provinsi_List")
    Call<getGroupTempat> groupProvinsi();

    /**
     * The region lookups here all decode into getGroupTempat; each id fills one encoded path
     * segment, so id "12" gives GET {base}Referensi/Kabupaten_List/provinsi/12.
     */
    @GET("Referensi/Kabupaten_List/provinsi/{id}")
    Call<getGroupTempat> groupKabupatenByProvinsi(@Path("id") String id);

    @GET("Referensi/Kecamatan_List/kabupaten/{id}")
    Call<getGroupTempat> groupKecamatanByKabupaten(@Path("id") String id);

    @GET("Referensi/Kelurahan_List/kecamatan/{id}")
    Call<getGroupTempat> groupKelurahanByKecamatan(@Path("id") String id);

    @GET("Referensi/payment")
    Call<getGroupPayment> groupPayment();

    /**
     * action is a single path segment after Referensi/Penjamin; a null action makes Retrofit throw
     * rather than request the bare prefix.
     */
    @GET("Referensi/Penjamin/{action}")
    Call<getGroupPenjamin> groupPenjamin(@Path("action") String action);

    @GET("Referensi/Poli")
    Call<getGroupPoliklinik> groupPoliklinik();

    @GET("Referensi/Hospital")
    Call<getGroupHospital> groupHospital();

    /**
     * recordKey picks the path segment while param adds query parameters, so recordKey "r" and
     * {k=v} give GET {base}Api/Dokter/Poli/r?k=v.
     */
    @GET("Api/Dokter/Poli/{recordKey}")
    Call<getListPoliDokter> groupPoliDokterPraktek(@Path("recordKey") String recordKey, @QueryMap Map<String, String> param);


    @GET("Referensi/Spesialis")
    Call<getGroupSpesialis> groupSpesialis();

    @GET("Referensi/Dokter")
    Call<getGroupDokter> groupDokter();

    @GET("Api/Dokter/Cuti/{recordKey}")
    Call<getListTanggalCutiDokter> groupTanggalCutiDokter(@Path("recordKey") String recordKey);

    /**
     * The three values fill the placeholders in declaration order, so options1 "a", options2 "b"
     * and value "c" give Referensi/Dokter/a/b/c; swapping arguments silently builds a different
     * path.
     */
    @GET("Referensi/Dokter/{options1}/{options2}/{value}")
    Call<getGroupDokter> groupDokterList(@Path("options1") String options1, @Path("options2") String options2, @Path("value") String value);

    @GET("Api/Dokter/bpjs/poli/{kdpoli}")
    Call<getGroupDokter> groupDokterPoliBPJS(@Path("kdpoli") String kdpoli);

    @GET("Referensi/Dokter/Inhealth")
    Call<getGroupDokter> groupDokterInhealth();

    /**
     * This path has no prefix segment, so it only reaches an endpoint on an instance whose base
     * URL already points at the service that serves it.
     */
    @GET("EligibilitasPeserta")
    Call<ResultEligibilitasPeserta> getEgibilitasPeserta(@QueryMap Map<String, String> param);

    @FormUrlEncoded
    @POST("Api/Pasien/ShowNoteStatusDokumen")
    Call<getStatusDokumenVerifikasi> ShowNoteStatusDokumen(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("Api/Pasien/ReplaceDokumenBPJS")
    Call<getMetadata> replaceDokumenBPJS(@FieldMap Map<String, String> param);

    /**
     * Posts to a different path than replaceDokumenBPJS and decodes into getDokumenUpload, the
     * same model both UploadDokumenBPJS calls use.
     */
    @FormUrlEncoded
    @POST("Api/Pasien/ReuploadDokumenBPJS")
    Call<getDokumenUpload> ReuploadDokumenBPJS(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("Api/Pasien/BerkasPasien")
    Call<getBerkasPasien> getBerkasPasien(@FieldMap Map<String, String> param);

    @GET("Api/Pasien/PasienPenjamin")
    Call<getPenjaminPasien> getPasienPenjamin(@Query("PenjaminID") String PenjaminID, @Query("NoMR") String NoMR);

    @FormUrlEncoded
    @POST("Api/Pasien/KonfirmasiOrderRapidTest")
    Call<getKonfirmasiCovid> konfirmasiOrderRapidTest(@FieldMap Map<String, String> param);

    /**
     * Both schedule posts decode into getJadwalDokterByDate, while the path-based jadwalDokter
     * below returns the separate getJadwalDokter model.
     */
    @FormUrlEncoded
    @POST("Api/Dokter/JadwalDokterByDay")
    Call<getJadwalDokterByDate> jadwalDokterByDokter(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("Api/Dokter/JadwalDokterPoli")
    Call<getJadwalDokterByDate> jadwalDokterByPoli(@FieldMap Map<String, String> param);

    @GET("Api/Dokter/JadwalDokter/{options}/{value}")
    Call<getJadwalDokter> jadwalDokter(@Path("options") String options, @Path("value") String value);

    /**
     * The three appointment history calls differ only in path and all decode into
     * getRiwayatAppointment.
     */
    @GET("Api/Pasien/History_Appointment")
    Call<getRiwayatAppointment> getRiwayatAppointment2(@QueryMap Map<String, String> param);

    @GET("Api/Pasien/History_Appointment_All")
    Call<getRiwayatAppointment> getRiwayatAppointmentAll(@QueryMap Map<String, String> param);

    @GET("Api/Pasien/Appointment/Riwayat")
    Call<getRiwayatAppointment> getRiwayatAppointment(@QueryMap Map<String, String> param);

    /**
     * action chooses the last path segment and param adds the query string, so one method covers
     * every Riwayat sub-path.
     */
    @GET("Api/Pasien/Riwayat/{action}")
    Call<getRiwayatPasien> getRiwayat(@Path("action") String action, @QueryMap Map<String, String> param);

    @GET("Referensi/faq")
    Call<getGroupFaq> groupFAQ();

    @GET("Referensi/info_covid")
    Call<InfoCovid> getInfoCovid();

    @GET("Referensi/test_covid")
    Call<TestCovid> getTestCovid();

    @GET("Referensi/TimeServer")
    Call<TimeServer> getTimeServer();

    @GET("Api/Pasien/CekRujukan")
    Call<getBPJS_RUJUKAN> getBPJS_RUJUKAN(@Query("NoRujukan") String NoRujukan);

    /**
     * The whole parameter fills one encoded segment, so it cannot add path levels; a '/' inside it
     * reaches the server as %2F. The RS and list variants below follow the same rule.
     */
    @GET("Rujukan/{parameter}")
    Call<getBPJSRujukan> getRujukanPCARE(@Path("parameter") String param);

    @GET("Rujukan/RS/{parameter}")
    Call<getBPJSRujukan> getRujukanRS(@Path("parameter") String param);

    @GET("Rujukan/List/Peserta/{parameter}")
    Call<getListBPJSRujukan> getListRujukanPCARE(@Path("parameter") String param);

    @GET("Rujukan/RS/List/Peserta/{parameter}")
    Call<getListBPJSRujukan> getListRujukanRS(@Path("parameter") String param);

    /**
     * param1 and param2 fill separate segments around the fixed tglSEP segment, so "a" and "b"
     * give GET {base}Peserta/nik/a/tglSEP/b. The nokartu variant differs only in its second
     * segment.
     */
    @GET("Peserta/nik/{parameter1}/tglSEP/{parameter2}")
    Call<getBPJSPeserta> getBPJSPesertaByNIK(@Path("parameter1") String param1, @Path("parameter2") String param2);

    @GET("Peserta/nokartu/{parameter1}/tglSEP/{parameter2}")
    Call<getBPJSPeserta> getBPJSPesertaByNoKartu(@Path("parameter1") String param1, @Path("parameter2") String param2);

    /**
     * provider sits at the start of the relative path, so it picks the first segment under the
     * base URL: provider "p" gives POST {base}p/encounter/patient.
     */
    @FormUrlEncoded
    @POST("{provider}/encounter/patient")
    Call<getRiwayatKunjungan> riwayatKunjungan(@Path("provider") String provider, @FieldMap Map<String, String> param);

    /**
     * ResponseBody skips the converter and hands back the raw bytes, which the caller must read or
     * close to release the underlying connection.
     */
    @FormUrlEncoded
    @POST("{provider}/encounter/patient/invoice")
    Call<ResponseBody> invoiceKunjungan(@Path("provider") String provider, @FieldMap Map<String, String> param);

    @GET("Api/Pasien/Rincian_Pembayaran")
    Call<getRincianPembayaran> getRincianPembayaran(@QueryMap Map<String, String> param);

    @GET("api/v1/referensi/typenotif")
    Call<getAppTypeNotif> GetTypeNotif();

    @FormUrlEncoded
    @POST("api/v1/user/logout")
    Call<getMetadata> AppLogout(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("api/v1/user/login")
    Call<AppLogin> AppLogin(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("api/v1/user/register")
    Call<getMetadata> AppRegistration(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("api/v1/user/askchangepassword")
    Call<getChangePassword> AskChangePassword(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("api/v1/user/changepassword")
    Call<getResultChangePassword> ChangePassword(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("api/v1/user/verifRegister")
    Call<getVerifikasiUser> VerifRegistration(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("api/v1/user/verifLogin")
    Call<getVerifikasiUser> VerifLogin(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("api/v1/user/registerToken")
    Call<getMetadata> RegisterNewTokenFCM(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("api/v1/user/ForceUpdatePassword")
    Call<getVerifikasiUser> ForceUpdatePassword(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("api/v1/user/cektokenuser")
    Call<getTokenUserLogin> CekUserTokenLogin(@FieldMap Map<String, String> param);

    /**
     * The body is decoded straight into a list of Banner rather than a wrapper object, so the
     * response must be a collection at its top level; the path uses a v1/api prefix, unlike the
     * api/v1 paths around it.
     */
    @GET("v1/api/banner")
    Call<List<Banner>> getWebBanner();

    @FormUrlEncoded
    @POST("api/v1/user/pesaninfo")
    Call<getPesanInfo> PesanInfo(@FieldMap Map<String, String> param);

    /**
     * param becomes the form body and param2 the query string of the same POST, so {a=1} and {b=2}
     * give POST {base}api/v1/user/notifinfo?b=2 with body a=1. PesanTrx and PesanPemberitahuan
     * split their inputs the same way.
     */
    @FormUrlEncoded
    @POST("api/v1/user/notifinfo")
    Call<getPesanTransaksi> PesanLainnya(@FieldMap Map<String, String> param, @QueryMap Map<String, String> param2);

    @FormUrlEncoded
    @POST("api/v1/user/pesantrx")
    Call<getPesanTransaksi> PesanTrx(@FieldMap Map<String, String> param, @QueryMap Map<String, String> param2);

    /**
     * The notification state calls from here to UnRemoveNotif share one shape, a form body
     * answered by getMetadata, and differ only in path.
     */
    @FormUrlEncoded
    @POST("api/v1/user/savenotif")
    Call<getMetadata> SaveNotif(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("api/v1/user/unreadnotif")
    Call<getMetadata> UnReadNotif(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("api/v1/user/readnotif")
    Call<getMetadata> ReadNotif(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("api/v1/user/deletednotif")
    Call<getMetadata> RemoveNotif(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("api/v1/user/undeletednotif")
    Call<getMetadata> UnRemoveNotif(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("api/v1/user/BadgePesan")
    Call<getBadgePesan> BadgePesan(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("api/v1/user/receivenotifmessage")
    Call<getReceivePemberitahuan> ReceivePemberitahuan(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("api/v1/user/notifmessage")
    Call<getPesanTransaksi> PesanPemberitahuan(@FieldMap Map<String, String> param, @QueryMap Map<String, String> param2);

    @FormUrlEncoded
    @POST("api/v1/user/receivenotiftrx")
    Call<getMetadata> ReceivePesanTrx(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("api/v1/user/confirmEmail")
    Call<AppGeneral> ConfirmEmail(@FieldMap Map<String, String> param);

    @GET("Api/Bed/InfoBed")
    Call<getGroupInfoKelasBed> infokelasbed();

    /**
     * kelasBPJS fills one encoded segment; a null value throws before any request is sent.
     */
    @GET("Api/Bed/InfoBed_Detail/kelas/{kelasBPJS}")
    Call<getDetailInfoKelasBed> infokelasbeddetail(@Path("kelasBPJS") String kelasBPJS);

    /**
     * Dokumen Verfikasi
     **/
    @FormUrlEncoded
    @POST("Api/Pasien/UploadDokumenBPJS")
    Call<getDokumenUpload> uploadDokumenBPJS_str(@FieldMap Map<String, String> param);

    @Multipart
    @POST("Api/Pasien/UploadDokumenBPJS")
    Call<getDokumenUpload> uploadDokumenBPJS(@Part MultipartBody.Part filePart,
                                             @Part("filename") RequestBody nameFile,
                                             @Part("hospital_id") RequestBody hospital_id);

    @GET
    Call<getResponseEnc> getMethod(@Url String url);

    /**
     * The fixed grant_type query stays in the URL while the field map forms the body, so one POST
     * carries both. The next token call works the same way against its own path and decodes into
     * britoken.
     */
    @FormUrlEncoded
    @POST("oauth/access_token?grant_type=client_credentials")
    Call<auth> getBaseToken(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("oauth/client_credential/accesstoken?grant_type=client_credentials")
    Call<britoken> getBRItoken(@FieldMap Map<String, String> param);

    @GET("Api/Pasien/cekstatusrujukanbpjs")
    Call<getStatusRujukanBPJS> getStatusRujukanBPJS(@QueryMap Map<String, String> param);

    /**
     * MEDREC fills the path and param the form body; the clinicaldetail call below takes the same
     * inputs but decodes into getReportLab instead of getPemeriksaanLab.
     */
    @FormUrlEncoded
    @POST("ranap/clinical/{MEDREC}")
    Call<getPemeriksaanLab> getDataPemeriksaanLab(@Path("MEDREC") String MEDREC,
                                                  @FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("ranap/clinicaldetail/{MEDREC}")
    Call<getReportLab> getDataPemeriksaanLabReport(@Path("MEDREC") String MEDREC,
                                                   @FieldMap Map<String, String> param);

    /**
     * The two radiology GETs take the same inputs and both decode into getPemeriksaanRadiologi;
     * only the final fixed path segment differs.
     */
    @GET("Dokter/PemeriksaanRadiologi/{MEDREC}")
    Call<getPemeriksaanRadiologi> getDataPemeriksaanRadiologi(@Path("MEDREC") String MEDREC,
                                                              @QueryMap Map<String, String> param);

    @GET("Dokter/PemeriksaanRadiologiWithModality/{MEDREC}")
    Call<getPemeriksaanRadiologi> getDataPemeriksaanRadiologiWithModality(@Path("MEDREC") String MEDREC,
                                                                          @QueryMap Map<String, String> param);

    /**
     * From here down, each Central and Kopo pair sends identical inputs and shares a response
     * model; the only change is the Api/Kopo prefix, so the caller picks the pair member by path
     * alone.
     */
    @FormUrlEncoded
    @POST("Api/Pasien/ObatAllergiesPatient")
    Call<getAllergiesObat> GetAllergiesObatPatientCentral(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("Api/Kopo/Pasien/ObatAllergiesPatient")
    Call<getAllergiesObat> GetAllergiesObatPatientKopo(@FieldMap Map<String, String> param);

    /**
     * As with the message calls above, the field map goes into the body and querry into the URL of
     * the same POST.
     */
    @FormUrlEncoded
    @POST("Api/Pasien/GetObatPatient")
    Call<getObatSummary> GetObatSummaryPatientCentral(@FieldMap Map<String, String> param,
                                                      @QueryMap Map<String, String> querry);

    @FormUrlEncoded
    @POST("Api/Kopo/Pasien/GetObatPatient")
    Call<getObatSummary> GetObatSummaryPatientKopo(@FieldMap Map<String, String> param,
                                                   @QueryMap Map<String, String> querry);

    @FormUrlEncoded
    @POST("Api/Pasien/PastOP")
    Call<getPastOPSummary> GetPostOPCentral(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("Api/Kopo/Pasien/PastOP")
    Call<getPastOPSummary> GetPostOPKopo(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("Api/Pasien/ShowAppResultHistory")
    Call<getItemRiwayatAppointment> GetItenHistoryAppointment(@FieldMap Map<String, String> param);

    /**
     * The validation outcome is read only as getMetadata, with no dedicated result model.
     */
    @FormUrlEncoded
    @POST("Api/Pasien/ValidasiKontrolBPJS")
    Call<getMetadata> ValidasiAppKontrolBPJS(@FieldMap Map<String, String> param);

    /**
     * Decodes into getAppointmentRujukan, a model separate from the getBPJS_RUJUKAN returned by
     * the GET at Api/Pasien/CekRujukan.
     */
    @FormUrlEncoded
    @POST("Api/Pasien/CekRujukanAppointment")
    Call<getAppointmentRujukan> cekRujukanApp(@FieldMap Map<String, String> param);


    /** API Tracking Ranap **/
    @FormUrlEncoded
    @POST("Api/Pasien/TrackingRanap")
    Call<Object> GetTrackingRanap(@FieldMap Map<String, Object> param);

    /** Api Cek Kontrol Postrawat Ranap **/
    @FormUrlEncoded
    @POST("Api/Pasien/CekKontrolPostRanap")
    Call<getCekKontrolPostRanap> CekKontrolPostRanap(@FieldMap Map<String, String> param);


}

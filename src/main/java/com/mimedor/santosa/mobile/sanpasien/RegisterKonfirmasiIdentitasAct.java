/*
 * Shows a registrant's identity in a one-item list, lets the user attach an identity photo, and
 * then either submits the registration to the server or, when opened with the
 * "daftarpasienbyadmin" extra, hands the patient to an appointment screen. Input arrives as a
 * serializable HashMap under the "object" extra; onCreate, onSaveInstanceState and
 * onRestoreInstanceState branch on that same extra and use the same map keys. A photo goes through
 * selectImage, requestStoragePermission, one of the two dispatch methods, and then
 * onActivityResult, which compresses the file and shows a preview scaled to 512 pixels wide in
 * imgFile. Submitting runs onClick, then simpanUser to fetch a Firebase token, then registrasi,
 * which sends imgFile's bitmap with the identity fields and routes to ConfirmationAct or back to
 * RegisterAct depending on the reply.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.mimedor.santosa.mobile.sanpasien.adapter.RecycleViewIdentitasAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.utils.FileCompressor;
import com.mimedor.santosa.mobile.sanpasien.model.AppPasienMR;
import com.mimedor.santosa.mobile.sanpasien.model.AppPasienPerson;
import com.mimedor.santosa.mobile.sanpasien.model.AppPasienUser;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.RelasiUser;
import com.mimedor.santosa.mobile.sanpasien.model.api.getMetadata;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so that the single onClick below serves all four buttons
 * registered in onCreate.
 */
public class RegisterKonfirmasiIdentitasAct extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared helper for information dialogs, the progress dialog and turning the preview bitmap
     * into the string sent as "File".
     */
    Utility utility = new Utility();

    @BindView(R.id.title_data)
            TextView txtTitleData;
     @BindView(R.id.txt_info1)
            TextView txtInfo1;

    /**
     * Save and back buttons live inside viewButtonNew, which onCreate makes visible only in the
     * non-admin flow.
     */
    @BindView(R.id.btn_save_registrasi)
            Button btnSimpanNew;
    @BindView(R.id.btn_back_registrasi)
            Button btnKembaliNew;

    /**
     * Account data taken from the "user" key, used only in the non-admin flow to fill the phone,
     * email and password parameters.
     */
    private AppPasienUser userRegistrasi;
    /**
     * Identity data from the "identitas" key, read in both flows; it feeds the list, the
     * registration parameters and the RelasiUser built in gotoappointment.
     */
    private AppPasienPerson userRegistrasiDetail;
    /**
     * Filled only when referensiRegistrasi is 1, and then supplies the medrec and hospital
     * parameters.
     */
    private AppPasienMR userPerson;

    /**
     * Value of the "ref" key. It decides whether userPerson is read, and it is sent as
     * Ref_AkunPendaftaran.
     */
    private Integer referensiRegistrasi;
    /**
     * Counts failed token fetches in simpanUser and is never reset. Failures one to four raise it
     * from 0 to 4 and show a retry dialog; the fifth sees 4 > 3 and closes the task.
     */
    private int penandaGagalDapatToken = 0;

    /**
     * Request codes that let onActivityResult tell a camera result from a gallery result.
     */
    static final int REQUEST_TAKE_PHOTO = 1;
    static final int REQUEST_GALLERY_PHOTO = 2;

    private static final String TAG = "RegisterKonfirmasiIdentitasAct";


    @BindView(R.id.txt_tittle_toolbar)
    TextView txtTitleToolbar;

    /**
     * Container for the save and back buttons, shown only outside the admin flow.
     */
    @BindView(R.id.view_btn_new)
    LinearLayout viewButtonNew;

    /**
     * Made visible only in the admin flow, and restyled once an image has loaded into imgFile.
     */
    @BindView(R.id.btn_choose_file)
            Button btnPilih;

    /**
     * Stays hidden until onActivityResult has a scaled preview to show.
     */
    @BindView(R.id.view_file)
            LinearLayout viewFile;

    @BindView(R.id.btn_upload_file)
            Button btnUpload;

    @BindView(R.id.main_toolbar)
    Toolbar mToolbar;

    /**
     * Its drawable holds the image that onClick checks before upload and that registrasi encodes
     * as the "File" parameter.
     */
    @BindView(R.id.img_file)
            ImageView imgFile;

    APIServiceInterface mApiInterface;
    /**
     * Last scaled preview bitmap; mPhotoFile holds the camera target file and is later replaced by
     * the compressed file.
     */
    Bitmap bitmap;
    File mPhotoFile;
    FileCompressor mCompressor;
    @BindView(R.id.recycleView)
            RecyclerView recyclerView;

    /**
     * Picks the image source. The click handler compares the label text, so the strings in the if
     * chain must match the items array exactly.
     */
    private void selectImage() {
        final CharSequence[] items = {"Ambil Gambar", "Buka Galeri","Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Ambil Gambar")) {
                    requestStoragePermission(true);
                } else if (items[item].equals("Buka Galeri")) {
                    requestStoragePermission(false);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Launches the camera with an output file. The result intent carries no image, so
     * onActivityResult reads the photo back through mPhotoFile.
     */
    private void dispatchTakePictureIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // If the file cannot be created, photoFile stays null and nothing is launched,
                // with no message shown.
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // FileProvider needs an authority of the form packageName + ".provider", and a
                // provider must be declared for that authority; a mismatch throws here.
                Uri photoURI = FileProvider.getUriForFile(this,
                        this.getApplicationContext().getPackageName() + ".provider", photoFile);
                // Stored before launch because the camera writes to this file and onActivityResult
                // compresses it when RESULT_OK comes back.
                mPhotoFile = photoFile;
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(cameraIntent, REQUEST_TAKE_PHOTO);
            }
        } else {
            Toast.makeText(this, "Perangkat kamera tidak ditemukan!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the system image picker. The chosen content Uri comes back through data.getData()
     * under REQUEST_GALLERY_PHOTO.
     */
    private void dispatchGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK,
            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent,REQUEST_GALLERY_PHOTO);

    }

    /**
     * On Android 11 and above, the camera uses the platform permission API with request code 2296,
     * answered in onRequestPermissionsResult. The gallery asks Dexter for READ_EXTERNAL_STORAGE
     * only. Below Android 11, both choices ask Dexter for camera and storage together, so the
     * gallery also needs camera access there.
     */
    private void requestStoragePermission(boolean isCamera) {
//        Untuk android 11 ke atas
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (isCamera){
                    if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
                        dispatchTakePictureIntent();
                    }else{
                        // The rationale dialog has only an OK button, which repeats the same 2296
                        // request; dismissing it requests nothing.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)){
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                            builder.setMessage("Diperlukan ijin untuk mengakses kamera dalam aplikasi ini.");
                            builder.setTitle("Ijin Camera");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPermissions(
                                            new String[]{Manifest.permission.CAMERA}, 2296);
                                }
                            });
                            builder.show();
                        }else{
                            requestPermissions(
                                    new String[]{Manifest.permission.CAMERA}, 2296);
                        }
                    }
                }else{
                    // In this branch isCamera is always false, so a full grant always leads to the
                    // gallery intent.
                    Dexter.withContext(this)
                            .withPermissions(
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()){
                                        if (isCamera){
                                            dispatchTakePictureIntent();
                                        }else{
                                            dispatchGalleryIntent();
                                        }
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                    // Continues straight to the system prompt without a custom
                                    // rationale screen.
                                    permissionToken.continuePermissionRequest();
                                }
                            }).withErrorListener(new PermissionRequestErrorListener() {
                        @Override
                        public void onError(DexterError dexterError) {
                            Toast.makeText(RegisterKonfirmasiIdentitasAct.this, "Terjadi kesalahan! ", Toast.LENGTH_SHORT).show();
                        }
                    }).onSameThread().check();
                }
            }else{
                Dexter.withContext(this)
                        .withPermissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()){
                                    if (isCamera){
                                        dispatchTakePictureIntent();
                                    }else{
                                        dispatchGalleryIntent();
                                    }
                                }

                                // Checked separately from the grant, so a denial marked as
                                // permanent leads the user to the app's settings page instead of
                                // failing silently.
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    // show alert dialog navigating to Settings
                                    showSettingsDialog();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                permissionToken.continuePermissionRequest();
                            }
                        }).withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError dexterError) {
                        Toast.makeText(RegisterKonfirmasiIdentitasAct.this, "Terjadi kesalahan! ", Toast.LENGTH_SHORT).show();
                    }
                }).onSameThread().check();
            }

    }

    /**
     * Offers a jump to the app's settings page when permissions were permanently denied; Cancel
     * only closes the dialog.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Ijin Aplikasi");
        builder.setMessage("Aplikasi membutuhkan ijin. Silakan berikan akses ijin perangkat untuk aplikasi ini di pengaturan.");
        builder.setPositiveButton("BUKA PENGATURAN", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // onActivityResult has no branch for request code 101, so coming back from settings does
        // nothing; the user must choose an image source again.
        startActivityForResult(intent, 101);
    }

    /**
     * Builds a unique JPEG in the app's external Pictures directory. The prefix is "JPEG_", a
     * 14-digit timestamp and "_", and createTempFile adds random digits before ".jpg", so two
     * shots in the same second still get different files.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
    }

    /**
     * Resolves a content Uri to a file path through the DATA column. A null cursor throws, and a
     * provider without that column or without a row gives null, which the gallery branch turns
     * into the "Gagal ambil file!" toast. The cursor is always closed in finally.
     */
    public String getRealPathFromUri(final Uri uri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = this.getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            return column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Views are bound before any of them are used, and the compressor is created here so results
     * from the camera or gallery can use it. Both branches cast and dereference the "object"
     * extra, so the caller must always supply it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register_konfirmasi_identitas);
        ButterKnife.bind(this);
        mCompressor = new FileCompressor(this);

        txtTitleToolbar.setText(getString(R.string.label_detail_akun));

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        btnPilih.setOnClickListener(this);
        btnUpload.setOnClickListener(this);
        btnSimpanNew.setOnClickListener(this);
        btnKembaliNew.setOnClickListener(this);

        mApiInterface = APIServiceController.createService(APIServiceInterface.class);
        recyclerView.setHasFixedSize(true);
        // The map's keys differ by flow: admin callers put "hospital" and "identitas"; the others
        // put "ref", "user", "identitas" and, when ref is 1, "usermr".
        HashMap myobject = (HashMap) getIntent().getSerializableExtra("object");

        if (getIntent().hasExtra("daftarpasienbyadmin")){
            btnPilih.setVisibility(View.VISIBLE);
            txtTitleToolbar.setText("Konfirmasi Identitas Pasien");
            txtTitleData.setText("Data Pendaftaran");

            txtInfo1.setText("Upload file identitas pasien (KTP) untuk konfirmasi pendaftaran");
            // set data obyek user and Detail

            Hospital objHospital = (Hospital) myobject.get("hospital");
            // The Hospital is kept as the toolbar title's tag instead of a field;
            // onSaveInstanceState and gotoappointment read it back from there.
            txtTitleToolbar.setTag(objHospital);


            this.userRegistrasiDetail = (AppPasienPerson) myobject.get("identitas");
            List<AppPasienPerson> lstInUser = new ArrayList<>();
            lstInUser.add(userRegistrasiDetail);

            // A one-column grid showing the single-item identity list.
            recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
            recyclerView.setAdapter(new RecycleViewIdentitasAdapter(this, lstInUser));
        } else{
            // Non-admin flow: shows save and back instead of the file picker, and keeps the
            // account and medical record objects needed to build the registration request.
            viewButtonNew.setVisibility(View.VISIBLE);

            txtInfo1.setText("Mohon pastikan identitas akun yang Anda masukan sesuai dengan data Anda.");
            // set data obyek user and Detail
            this.referensiRegistrasi = (Integer) myobject.get("ref");
            // Only ref 1 carries a "usermr" entry. For other values userPerson stays null, and
            // registrasi then sends empty medrec and hospital.
            if (referensiRegistrasi == 1)
                this.userPerson = (AppPasienMR) myobject.get("usermr");

            this.userRegistrasi = (AppPasienUser) myobject.get("user");

            this.userRegistrasiDetail = (AppPasienPerson) myobject.get("identitas");
            List<AppPasienPerson> lstInUser = new ArrayList<>();
            lstInUser.add(userRegistrasiDetail);
            /// set recycle view
            recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
            recyclerView.setAdapter(new RecycleViewIdentitasAdapter(this, lstInUser));

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Writes back the same keys onCreate read, per flow, so onRestoreInstanceState can rebuild the
     * fields after the activity is recreated. The hospital is taken from the toolbar tag.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        HashMap hashMap = new HashMap();

        if (getIntent().hasExtra("daftarpasienbyadmin")){
            hashMap.put("identitas", this.userRegistrasiDetail);
            hashMap.put("hospital", (Hospital) txtTitleToolbar.getTag());
        }else{
            hashMap.put("user", this.userRegistrasi);
            hashMap.put("identitas", this.userRegistrasiDetail);
            hashMap.put("ref", this.referensiRegistrasi);

            if (referensiRegistrasi == 1)
                hashMap.put("usermr", this.userPerson);
        }

        outState.putSerializable("object", hashMap);
    }

    /**
     * Runs after onCreate has already read the Intent extras, so these values overwrite the
     * fields. The list adapter keeps the item it was given in onCreate.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        HashMap myobject = (HashMap) savedInstanceState.getSerializable("object");

        if (getIntent().hasExtra("daftarpasienbyadmin")){
            this.userRegistrasiDetail = (AppPasienPerson) myobject.get("identitas");
            Hospital objHospital = (Hospital) myobject.get("hospital");
            txtTitleToolbar.setTag(objHospital);
        }else{
            this.userRegistrasi = (AppPasienUser) myobject.get("user");
            this.userRegistrasiDetail = (AppPasienPerson) myobject.get("identitas");
            this.referensiRegistrasi = (Integer) myobject.get("ref");

            if (referensiRegistrasi == 1)
                this.userPerson = (AppPasienMR) myobject.get("usermr");
        }


    }

    /**
     * Non-OK results, such as the user backing out of the camera or picker, are ignored, and the
     * previous preview stays.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK){
            if (requestCode == REQUEST_TAKE_PHOTO) {
                try  {
                    // Without a target file there is nothing to read, so a dialog asks the user to
                    // retry.
                    if (mPhotoFile == null) {
                        utility.showDialogInformation(this,"Gagal ambil gambar. Silahkan coba kembali!");
                        return;
                    }

                    // The compressed file replaces mPhotoFile, and the preview is decoded from
                    // that compressed copy.
                    mPhotoFile = mCompressor.compressToFile(mPhotoFile);

                    Uri fileUriCamera = Uri.fromFile(mPhotoFile);

                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), fileUriCamera);
                    int scaleSize = 512;
                    // Scales to 512 pixels wide while keeping the aspect ratio. For example, a
                    // 4000x3000 bitmap gives height 3000 * (512.0 / 4000) = 384, so the result is
                    // 512x384.
                    int height = (int) (bitmap.getHeight() * (512.0 / bitmap.getWidth()));
                    bitmap = Bitmap.createScaledBitmap(bitmap, scaleSize, height, true);

                }catch (IOException e){
                    e.printStackTrace();
                    Toast.makeText(this, "Gagal ambil gambar. Silahkan coba kembali!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The scaled bitmap in imgFile is what registrasi later encodes, not the
                // compressed file.
                imgFile.setImageBitmap(bitmap);
                viewFile.setVisibility(View.VISIBLE);
                // Changes the picker button's look to show that an image has been chosen.
                btnPilih.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                btnPilih.setBackground(getDrawable(R.drawable.bg_button_main_r));

            }else if(requestCode == REQUEST_GALLERY_PHOTO) {
                // The path comes from the DATA column. A null path makes new File(null) throw
                // NullPointerException, which the catch below turns into the "Gagal ambil file!"
                // toast.
                final Uri imageUri = data.getData();


                try {
                    mPhotoFile = mCompressor.compressToFile(new File(getRealPathFromUri(imageUri)));

                    // The preview is decoded from the original Uri, while the compressed copy only
                    // goes into mPhotoFile.
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                    int scaleSize = 512;
                    int height = (int) (bitmap.getHeight() * (512.0 / bitmap.getWidth()));
                    bitmap = Bitmap.createScaledBitmap(bitmap, scaleSize, height, true);

                } catch (IOException|NullPointerException e) {
                    Toast.makeText(this, "Gagal ambil file!", Toast.LENGTH_SHORT).show();
                    return;
                }

                imgFile.setImageBitmap(bitmap);
                viewFile.setVisibility(View.VISIBLE);

                btnPilih.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                btnPilih.setBackground(getDrawable(R.drawable.bg_button_main_r));

            }
        }
    }

    /**
     * Handles only the camera request made on Android 11 and above. A cancelled request gives
     * empty arrays, which the length check treats as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 2296) {

            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                dispatchTakePictureIntent();


            } else {

                Toast.makeText(this,"Mohon.. Berikan akses kamera di aplikasi untuk menggunakan fitur kamera!", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * The toolbar's up arrow closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_registrasi:
                this.simpanUser();
                break;
            case R.id.btn_back_registrasi:
                finish();
                break;
            // Before continuing, upload requires a bitmap in imgFile. The admin flow then goes to
            // appointment selection, and the other flow registers the account.
            case R.id.btn_upload_file:

                if (((BitmapDrawable)imgFile.getDrawable()).getBitmap() == null){
                    utility.showDialogInformation(this, getString(R.string.pesan_upload_file_pendaftaran) );
                    return;
                }
                if (getIntent().hasExtra("daftarpasienbyadmin")){
                    this.gotoappointment();
                }else
                    this.simpanUser();
                break;
            case R.id.btn_choose_file:
                selectImage();
                break;
        }
    }

    /**
     * Builds and sends the registration. The birth date is read as dd-MM-yyyy and re-formatted as
     * yyyy-MM-dd, so only the field order changes, for example from day-month-year to
     * year-month-day.
     */
    private void registrasi(String getMyFcmToken){
        ProgressDialog progressDialog = utility.showProgressDialog(this, getString(R.string.text_loading));
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        SimpleDateFormat simpleDateFormat1 =
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        Date dateNew = null;
        try {
            dateNew = simpleDateFormat.parse(this.userRegistrasiDetail.getTglLahir());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String tgl_lahir = simpleDateFormat1.format(dateNew);

        HashMap<String, String> params = new HashMap<>();

        // The Firebase token comes from simpanUser, which calls this method only after the token
        // fetch succeeds.
        params.put("fcm_token", getMyFcmToken);
        // medrec and hospital come from userPerson only when ref is 1, and are empty strings
        // otherwise.
        params.put("medrec",
                this.referensiRegistrasi == 1 ? this.userPerson.getMedrec() : "");
        params.put("hospital",
                this.referensiRegistrasi == 1 ? this.userPerson.getIDRumahSakit() : "");
        params.put("HPNumber", userRegistrasi.getHpnumber());
        params.put("Email", userRegistrasi.getEmail());
        params.put("Password", userRegistrasi.getPassword());
        params.put("FullName", userRegistrasiDetail.getNama());
        params.put("NIK", userRegistrasiDetail.getNik());
        params.put("Gender", userRegistrasiDetail.getGender());
        params.put("TmptLahir", userRegistrasiDetail.getTempatLahir());
        params.put("TglLahir", tgl_lahir);
        params.put("Agama_Kode", userRegistrasiDetail.getAgamaKode());
        params.put("GolDarah_Kode", userRegistrasiDetail.getGolDarahKode());
        params.put("Rhesus_Kode", userRegistrasiDetail.getRhesusKode());
        params.put("Alamat", userRegistrasiDetail.getAlamat());
        params.put("Provinsi_Kode", userRegistrasiDetail.getProvinsiKode());
        params.put("Kabupaten_Kode", userRegistrasiDetail.getKabupatenKode());
        params.put("Kecamatan_Kode", userRegistrasiDetail.getKecamatanKode());
        params.put("Kelurahan_Kode", userRegistrasiDetail.getKelurahanKode());
        params.put("KodePos", userRegistrasiDetail.getKodePos());
        params.put("NoBPJS", userRegistrasiDetail.getNoBPJS());

        // "File" is the encoded preview bitmap when imgFile has one, and an empty string when it
        // has no drawable or no bitmap.
        if (imgFile.getDrawable() != null){
            if (((BitmapDrawable)imgFile.getDrawable()).getBitmap() != null){
                params.put("File", utility.bitmapToString(((BitmapDrawable)imgFile.getDrawable()).getBitmap()));
            }else{
                params.put("File", "");
            }
        }else{
            params.put("File", "");
        }

        // Sent as the decimal string of the ref value, for example 1 becomes "1".
        params.put("Ref_AkunPendaftaran", String.valueOf(this.referensiRegistrasi));

        Call<getMetadata> call = mApiInterface.AppRegistration(params);

        // The call runs asynchronously. Both callbacks dismiss the progress dialog before acting
        // on the outcome.
        call.enqueue(new Callback<getMetadata>() {
            @Override
            public void onResponse(Call<getMetadata> call, Response<getMetadata> response) {
                progressDialog.dismiss();

                // Success requires HTTP 200 and the exact message "Registrasi berhasil". Any other
                // message on a 200 is shown as a toast, and the user goes back to RegisterAct.
                if (response.code() == 200){
                    if (response.body().getMetadata().getMessage().equals("Registrasi berhasil")){

                        HashMap myObject = new HashMap();
                        myObject.put("user", userRegistrasi);
                        myObject.put("person", userRegistrasiDetail);

                        // ConfirmationAct receives the account under "user" and the identity under
                        // "person", with "jmlLogin" set to "0".
                        Intent intent = new Intent(RegisterKonfirmasiIdentitasAct.this, ConfirmationAct.class);
                        intent.putExtra("object", myObject);
                        intent.putExtra("jmlLogin", "0");
                        startActivity(intent);
                    }else {

                        Toast.makeText(getApplicationContext(),
                                response.body().getMetadata().getMessage(), Toast.LENGTH_LONG).show();

                        HashMap myObject = new HashMap();
                        myObject.put("user", userRegistrasi);

                        Intent intent = new Intent(RegisterKonfirmasiIdentitasAct.this, RegisterAct.class);
                        // These flags clear the task, so RegisterAct becomes the only activity; it
                        // gets back just the account object to edit.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("object", myObject);
                        startActivity(intent);
                    }

                } else {
                    // Retrofit leaves body() null for non-2xx codes, so those show the HTTP reason
                    // phrase. A 2xx code other than 200 shows the server's metadata message.
                    String error = "";
                    if (response.body() == null){
                        error = response.message();
                    }else{
                        error = response.body().getMetadata().getMessage();
                    }
                    utility.showDialogInformation(RegisterKonfirmasiIdentitasAct.this, "Response "+error);
                }

            }

            @Override
            public void onFailure(Call<getMetadata> call, Throwable t) {
                // Reached when the request cannot complete, for example on a network or conversion
                // error; the throwable's message is shown to the user.
                Log.e(TAG, "onFailure: "+t.getMessage()+" "+t.getStackTrace() );
                progressDialog.dismiss();
                utility.showDialogInformation(RegisterKonfirmasiIdentitasAct.this, "Response error "+t.getMessage());
            }
        });

    }

    /**
     * Admin flow: builds a RelasiUser from the identity, and passes it with the identity and the
     * tagged Hospital to a booking screen. The "daftar" extra chooses the screen: 1 opens
     * AppUmumAct, 2 opens AppBPJSAct, and any other value, including a missing one (default 0),
     * shows a toast and stays here.
     */
    private void gotoappointment(){
        RelasiUser relasiUser = new RelasiUser(this.userRegistrasiDetail.getNama(), this.userRegistrasiDetail.getTglLahir(), "000000",
                this.userRegistrasiDetail.getGender(), null,
                this.userRegistrasiDetail.getNoBPJS(), this.userRegistrasiDetail.getHPNumber());

        HashMap hashMap = new HashMap();
        hashMap.put("hospital", (Hospital) txtTitleToolbar.getTag());
        hashMap.put("pasien", relasiUser);
        hashMap.put("pasiendetail", this.userRegistrasiDetail);

        Integer myObjectTipeDaftar = getIntent().getIntExtra("daftar", 0);
        Intent intent;
        if (myObjectTipeDaftar == 1){
            intent = new Intent(this, AppUmumAct.class);
        }else if(myObjectTipeDaftar == 2){
            intent = new Intent(this, AppBPJSAct.class);
        }else{
            Toast.makeText(this, "Terjadi kesalahan proses pendaftaran", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.putExtra("object", hashMap);
        // Both extras are always true here, since this path is reached only in the admin flow.
        intent.putExtra("isAdmin",true);
        intent.putExtra("useraddnewpasien", true);
        startActivity(intent);
    }

    /**
     * The Firebase token is fetched asynchronously, and registrasi is called only from the success
     * branch, so a request is never sent without a token.
     */
    private void simpanUser() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // Each failed fetch shows a retry dialog and leaves the user to press the
                        // button again; once the counter has passed 3, the task is closed instead.
                        if (!task.isSuccessful()) {
                            if (penandaGagalDapatToken > 3){
                                Toast.makeText(RegisterKonfirmasiIdentitasAct.this, "Terjadi kesalahan!", Toast.LENGTH_SHORT).show();

                                finishAndRemoveTask();
                                return;
                            }

                            utility.showDialogInformation(RegisterKonfirmasiIdentitasAct.this,
                                    getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi));
                            penandaGagalDapatToken ++;
                            return;
                        }

                        // Get new FCM registration token
                        String myFcmToken = task.getResult();

                        RegisterKonfirmasiIdentitasAct.this.registrasi(myFcmToken);
                    }
                });
    }
}

/*
 * Lets a patient confirm payment for an order by entering its order number, attaching a photo of
 * the transfer receipt and posting both to the server. The upload button leads through a choice
 * dialog and a permission check to either the camera or the gallery. onActivityResult then scales
 * the returned picture to 512 pixels wide and shows it in the preview. The confirm button
 * validates the number and the preview and calls konfirmasi, whose reply may open a dialog that
 * switches the form into re-confirm mode. The button labels carry that mode: konfirmasi reads them
 * to choose the isKonfirmasi flag, and the cancel button restores them.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.api.getKonfirmasiCovid;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CovidKonfirmasi_Frag extends Fragment implements View.OnClickListener {

    /**
     * Request codes that onActivityResult uses to tell camera results from gallery results. The
     * settings screen is opened with 101, which matches neither branch, so its return does nothing
     * here.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_GALLERY_PHOTO = 2;
    private Utility utility = new Utility();

    /**
     * Filled by ButterKnife in onCreateView; none of these views may be used before that call.
     */
    @BindView(R.id.edt_no_order)
    EditText edtNomorOrder;
    @BindView(R.id.imgView_identitas)
    ImageView imgBukti;
    @BindView(R.id.view_identitas)
    FrameLayout viewBukti;
    @BindView(R.id.btn_upload_bukti)
    Button btnUploadBukti;
    @BindView(R.id.btn_konfirmasi)
    Button btnKonfirmasi;
    @BindView(R.id.btn_cancel)
    Button btnCancel;

    /**
     * bitmap is the last decoded and scaled picture and is set only in onActivityResult.
     * mPhotoFile is the camera's target file, kept between launching the camera and its result, or
     * the gallery file path when the provider reports one.
     */
    private Bitmap bitmap;
    private File mPhotoFile;
    private APIServiceInterface mApiServiceInterface;

    /**
     * Items are matched by their label text, so renaming a label in items means changing the
     * comparisons below as well. Both capture choices go through the permission check first, which
     * then opens the camera or the gallery.
     */
    private void selectImage() {
        final CharSequence[] items = {"Ambil Gambar", "Buka Galeri",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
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
        // show does not wait for a choice, so the button disabled in onClick is enabled again as
        // soon as the dialog appears.
        btnUploadBukti.setEnabled(true);
    }

    /**
     * Requests the storage and camera permissions together, for the gallery path as well, and asks
     * for a picture only when all three are granted.
     */
    private void requestStoragePermission(final boolean isCamera) {
        Dexter.withActivity(getActivity())
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    if (isCamera)
                        dispatchTakePictureIntent();
                    else
                        dispatchGalleryIntent();
                }
                // This is tested separately from the grant result. A permanently denied permission
                // can no longer be asked for through the system prompt, so the user is offered the
                // app settings instead.
                if (report.isAnyPermissionPermanentlyDenied())
                    showSettingsDialog();
            }


            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // No rationale is shown; the request goes straight on to the system prompt.
                token.continuePermissionRequest();
            }
        }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                Toast.makeText(getContext(), "Terjadi kesalahan! ", Toast.LENGTH_SHORT).show();
            }
        })
                .onSameThread()
                .check();
    }

    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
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
        // Opens this app's details screen in system settings, addressed by a package URI built
        // from the app's package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Dispatches an intent to capture image using camera intent.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera is launched only when some activity can handle the capture intent; otherwise
        // the tap does nothing.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            // If the file could not be created, nothing is launched. The FileProvider authority is
            // the package name plus .provider and must match the provider declared for this app.
            // mPhotoFile is kept because, with EXTRA_OUTPUT set, the camera writes into that file
            // and onActivityResult reads the picture from there.
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(getContext(), getActivity().getApplicationContext().getPackageName() + ".provider", photoFile);
                mPhotoFile = photoFile;
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        }
    }

    private void dispatchGalleryIntent() {
        // Picks from the shared images collection; the chosen item's content URI arrives as the
        // result intent's data.
        Intent pickGalleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickGalleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(pickGalleryIntent, REQUEST_GALLERY_PHOTO);
    }

    /**
     * Create a temporary image file named with the current time.
     */
    private File createImageFile() throws IOException {
        // The name is JPEG_ followed by the 14-digit timestamp and an underscore. createTempFile
        // adds its own unique digits before .jpg, so two photos taken in the same second do not
        // collide. The directory is the app-specific external pictures folder.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    /**
     * Get real file path from URI
     */
    public String getRealPathFromUri(Uri contentUri) {
        Cursor cursor = null;
        try {
            //define the columns I want the query to return
            String[] proj = {MediaStore.Images.Media.DATA};
            // If query returns a null cursor, getColumnIndex throws NullPointerException, which
            // the gallery branch of onActivityResult catches.
            cursor = getActivity().getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // Only the first row is read; the cursor is closed in finally on every path. A
            // provider without the path column, or without a row, gives no path.
            return column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Shows the server's confirmation reply in a custom dialog: the metadata message, an HTML note
     * when the order is already paid, and the stored receipt image.
     */
    private void showBuktiTransfer(final getKonfirmasiCovid konfirmasiCovid) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        LayoutInflater inflater=LayoutInflater.from(getContext());
        final View customView = inflater.inflate(R.layout.dialog_konfirmasi_covid,null);
        ImageView imgView = (ImageView)customView.findViewById(R.id.imgView_konfirmasi);
        TextView textView = (TextView) customView.findViewById(R.id.textInfo);
        Button button = (Button) customView.findViewById(R.id.btn_upload_bukti);

        String pesan = konfirmasiCovid.getMetadata().getMessage();
        String status = "";

        // isPaid 1 appends the confirmed note; any other value leaves the message unchanged. The
        // text is then ended with a line break and rendered from HTML, so tags in the server
        // message are rendered too.
        if (konfirmasiCovid.getResponse().getIsPaid().intValue() == 1){
            status = " dan <font color='blue'><b>SUDAH TERKONFIRMASI</b></font>";
            pesan = pesan+status;
        }

        pesan = pesan + ". <br>Sebagai berikut :";
        textView.setText(Html.fromHtml(pesan));

        // Without a stored receipt image, a broken-image icon is shown instead. The layout's
        // upload button is reused as the dialog's OK button.
        if (konfirmasiCovid.getResponse().getImageBuktiTrasfer() != null)
            imgView.setImageBitmap(utility.StringToBitmap(konfirmasiCovid.getResponse().getImageBuktiTrasfer()));
        else
            imgView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_broken_image));
        button.setText("OK");

        builder.setView(customView);
        final android.app.AlertDialog dialog = builder.create();
        dialog.show();
        // Clearing the window background leaves only the custom layout's own background visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For an unpaid order (isPaid 0), OK switches the form into re-confirm mode: the
                // returned order number is filled in and locked, and the buttons are relabelled.
                // konfirmasi later reads the new label and sends isKonfirmasi 0, and the cancel
                // button leaves this mode. For a paid order, OK only closes the dialog.
                if (konfirmasiCovid.getResponse().getIsPaid().intValue() == 0){
                    edtNomorOrder.setText(konfirmasiCovid.getResponse().getNoOrder());
                    edtNomorOrder.setEnabled(false);
                    btnKonfirmasi.setText("KONFIRMASI ULANG");
                    btnUploadBukti.setText("UPLOAD ULANG");
                    btnCancel.setVisibility(View.VISIBLE);
                }

                dialog.dismiss();
            }
        });

    }

    /**
     * Sends the order number, the receipt image and the mode flag to the server, then routes the
     * reply to a dialog. The caller must have checked that imgBukti holds a BitmapDrawable,
     * because the file parameter casts its drawable.
     */
    private void konfirmasi(){
        // The confirm button is enabled again straight away, so it does not stay disabled while
        // the request runs.
        btnKonfirmasi.setEnabled(true);

        final ProgressDialog progressDialog = utility.showProgressDialog(getContext(), "Loading...");

        String buttonText = btnKonfirmasi.getText().toString();
        // Example: the label KONFIRMASI gives 1 (first confirmation), while KONFIRMASI ULANG, set
        // by showBuktiTransfer, gives 0. The comparison ignores case.
        String isKonfirmasi = (buttonText.equalsIgnoreCase("KONFIRMASI"))?"1":"0";

        HashMap<String, String> params = new HashMap<>();
        params.put("NoOrder", edtNomorOrder.getText().toString());
        // The preview bitmap is turned into a string by Utility.bitmapToString before it goes into
        // the form map.
        params.put("file", utility.bitmapToString(((BitmapDrawable) imgBukti.getDrawable()).getBitmap()));
        params.put("isKonfirmasi", isKonfirmasi);

        mApiServiceInterface.konfirmasiOrderRapidTest(params).enqueue(new Callback<getKonfirmasiCovid>() {
            @Override
            public void onResponse(Call<getKonfirmasiCovid> call, Response<getKonfirmasiCovid> response) {
                progressDialog.dismiss();

                // Only HTTP 200 reads the body, and this path assumes the body and its metadata
                // are present. A message other than OK is a refusal: the already-confirmed text
                // opens the receipt dialog, any other text is shown as it is, and a missing
                // message gives the generic failure text. Because the literal OK is compared
                // against the message, a null message passes that test and reaches the null branch
                // instead of throwing.
                if (response.code() == 200){
                    if (!"OK".equalsIgnoreCase(response.body().getMetadata().getMessage())){
                        String pesan = response.body().getMetadata().getMessage();
                        if (pesan != null) {
                            if (pesan.equalsIgnoreCase("Anda telah melakukan konfirmasi pembayaran")){
                                showBuktiTransfer(response.body());
                            }
                            else{
                                utility.showDialogInformation(getContext(),pesan);
                            }
                        } else {
                            String information = "Proses Konfirmasi Pembayaran GAGAL !";
                            utility.showDialogInformation(getContext(), information);
                        }
                    }
                    else {
                        // Success shows the server's description. Its positive button closes the
                        // whole activity, and the negative callback does nothing.
                        utility.showKonfirmasiDialog(getContext(), "Informasi", response.body().getResponse().getMsgDesc(), new Utility.onKonfirmasiDialogListener() {
                            @Override
                            public void onPositiveClicked(android.app.AlertDialog dialog, Object instance) {
                                dialog.dismiss();
                                getActivity().finish();
                            }

                            @Override
                            public void onNegaitveClicked(android.app.AlertDialog dialog) {

                            }
                        }, true, true, null);
                    }

                }
                else {
                    // Any other status code shows the HTTP reason phrase, and a network or parsing
                    // failure below shows the exception message. Both paths dismiss the progress
                    // dialog first.
                    String errMessage = "Terjadi kesalahan [" + response.message() + "]";
                    utility.showDialogInformation(getContext(), errMessage);
                }


            }

            @Override
            public void onFailure(Call<getKonfirmasiCovid> call, Throwable t) {
                progressDialog.dismiss();
                String errMessage = "Terjadi kesalahan [" + t.getMessage() + "]";
                utility.showDialogInformation(getContext(), errMessage);
            }
        });

    }

    private void konfirmasiulang(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_covid_konfirmasi_, container, false);

        // Binding must come before the listeners are attached, because the button fields are null
        // until then.
        ButterKnife.bind(this, root);
        mApiServiceInterface = APIServiceController.createService(APIServiceInterface.class);
        btnUploadBukti.setOnClickListener(this);
        btnKonfirmasi.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // A hidden preview means no receipt is attached yet. The confirm check in onClick reads
        // this visibility, and the cancel button hides the preview again.
        viewBukti.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);

        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored, and the preview stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TAKE_PHOTO) {
                try {
                    // mPhotoFile is the file handed to the camera in dispatchTakePictureIntent;
                    // without it there is no picture to read.
                    if (mPhotoFile == null) {
                        utility.showDialogInformation(getContext(),"Gagal ambil gambar. Silahkan coba kembali!");
                        return;
                    }
                    Uri uri = Uri.fromFile(mPhotoFile);
                    bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                    // The picture is scaled to 512 pixels wide, keeping its aspect ratio. A 2048
                    // by 1536 picture gives a factor of 0.25 and a height of 384. Narrower
                    // pictures are enlarged the same way, so a 256-wide picture gives a factor of
                    // 2.
                    int newWidth = 512;
                    double coeficient = (double) ((double) newWidth / (double) bitmap.getWidth());
                    int newHeight = (int) (bitmap.getHeight() * coeficient);
                    bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

                } catch (IOException e) {
                    // On IOException the stack trace is printed, and the preview is still shown
                    // with whatever bitmap currently holds.
                    e.printStackTrace();
                }
                imgBukti.setImageBitmap(bitmap);
                viewBukti.setVisibility(View.VISIBLE);
            } else if (requestCode == REQUEST_GALLERY_PHOTO) {

                Uri uri = data.getData();

                // The catch below turns an unreadable image, or a NullPointerException from these
                // lookups, into a toast and returns, so the preview stays as it was.
                try {
                    // The image itself is read from the URI, so a provider that gives no file
                    // path still serves it.
                    String path = getRealPathFromUri(uri);
                    mPhotoFile = path == null ? null : new File(path);
                    bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);

                    int newWidth = 512;
                    double coeficient = (double) ((double) newWidth / (double) bitmap.getWidth());
                    int newHeight = (int) (bitmap.getHeight() * coeficient);
                    bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                } catch (IOException | NullPointerException e) {
                    Toast.makeText(getContext(), "Gagal ambil file!", Toast.LENGTH_SHORT).show();
                    return;
                }
                imgBukti.setImageBitmap(bitmap);
                viewBukti.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each button disables itself before acting. Every early return in the confirm branch
        // enables it again, and konfirmasi does so itself.
        switch (view.getId()){
            case R.id.btn_upload_bukti:
                btnUploadBukti.setEnabled(false);
                selectImage();
                break;
            case R.id.btn_konfirmasi:
                btnKonfirmasi.setEnabled(false);
                // An empty order number gets its own message, and numbers shorter than 12
                // characters are rejected before any request is sent.
                if (TextUtils.isEmpty(edtNomorOrder.getText())){
                    utility.showDialogInformation(getContext(),"Mohon masukan Nomor Order Anda dahulu !");
                    edtNomorOrder.requestFocus();
                    btnKonfirmasi.setEnabled(true);
                    return;
                }
                else if (edtNomorOrder.getText().length() < 12) {
                    utility.showDialogInformation(getContext(),"Mohon periksa kembali Nomor Order Anda !");
                    edtNomorOrder.requestFocus();
                    btnKonfirmasi.setEnabled(true);
                    return;
                }
                else if (viewBukti.getVisibility() == View.GONE || ((BitmapDrawable) imgBukti.getDrawable()).getBitmap() == null){
                    utility.showDialogInformation(getContext(),"Mohon upload bukti transfer Anda dahulu !");
                    btnKonfirmasi.setEnabled(true);
                    return;
                }
                else {
                    konfirmasi();
                }
                break;
            case R.id.btn_cancel:
                // Cancel leaves re-confirm mode. The field is unlocked, the labels go back to
                // their first-confirmation text so konfirmasi sends isKonfirmasi 1 again, and the
                // preview is hidden so a new receipt must be attached.
                btnCancel.setVisibility(View.GONE);
                edtNomorOrder.setEnabled(true);
                btnKonfirmasi.setText("KONFIRMASI");
                btnUploadBukti.setText("UPLOAD BUKTI TRANSFER");
                viewBukti.setVisibility(View.GONE);
                break;
        }
    }
}

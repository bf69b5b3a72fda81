/*
 * Stand-in for the camera barcode reader: the camera behind it cannot be had here, so this fragment
 * only shows a placeholder view. A run or a test feeds it a scanned value through scan(String),
 * which hands the listener a Barcode exactly as a camera hit would (onScanned).
 */
package com.mimedor.santosa.mobile.sanpasien.component.barcode_reader;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.barcode.Barcode;
import com.mimedor.santosa.mobile.sanpasien.R;

import java.util.List;

/**
 * Barcode reader declared as a fragment in a layout (dialog_barcode_scanner); the caller finds it
 * by id and sets a listener.
 */
public class BarcodeReaderFragment extends Fragment {

    private BarcodeReaderListener mListener;

    public interface BarcodeReaderListener {
        void onScanned(Barcode barcode);

        void onScannedMultiple(List<Barcode> barcodes);

        void onBitmapScanned(SparseArray<Barcode> sparseArray);

        void onScanError(String errorMessage);

        void onCameraPermissionDenied();
    }

    public BarcodeReaderFragment() {
    }

    public void setListener(BarcodeReaderListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_barcode_reader, container, false);
    }

    /**
     * Delivers value as one scanned barcode (QR code, raw and display value the same).
     */
    public void scan(String value) {
        Barcode barcode = new Barcode();
        barcode.format = Barcode.QR_CODE;
        barcode.rawValue = value;
        barcode.displayValue = value;
        if (mListener != null) mListener.onScanned(barcode);
    }
}

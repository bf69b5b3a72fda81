/*
 * Inflates one carousel page and applies the scale from its arguments to the page's root layout.
 * The scale goes through arguments rather than a field, so a fragment the framework re-creates
 * still has it.
 */
package com.mimedor.santosa.mobile.sanpasien.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mimedor.santosa.mobile.sanpasien.MainActivity;
import com.mimedor.santosa.mobile.sanpasien.R;

/**
 * One page of the cover-flow slider, created at the scale the adapter gives it.
 */
public class ItemFragment extends Fragment {

    private static final String SCALE = "scale";

    public static Fragment newInstance(MainActivity activity, int position, float scale) {
        Bundle b = new Bundle();
        b.putFloat(SCALE, scale);
        Fragment fragment = new ItemFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_fragment_carousel, container, false);
        CarouselLinearLayout root = view.findViewById(R.id.root_container);
        // Only fragments made through newInstance have the arguments read here; one built with the
        // bare constructor has none.
        root.setScaleBoth(getArguments().getFloat(SCALE));
        return view;
    }
}

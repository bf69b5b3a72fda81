/*
 * Fragment that only inflates the reschedule layout and returns it, with no views bound and no
 * listeners set.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class CovidReschedule_Frag extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_covid_reschedule, container, false);
        return view;
    }
}

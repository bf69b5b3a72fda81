package com.mimedor.santosa.mobile.sanpasien.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mimedor.santosa.mobile.sanpasien.BPJSBaruFrag;
import com.mimedor.santosa.mobile.sanpasien.BPJSKontrolFrag;
import com.mimedor.santosa.mobile.sanpasien.BPJSPostRanapFrag;

/**
 * Pages of AppBPJSAct's tabs. Tab 0 (Mobile JKN) only opens a dialog and the pager is sent back
 * to tab 1, so its page is an empty fragment.
 */
public class AppBPJSTabAdapter extends FragmentStatePagerAdapter {

    private final int mNumOfTabs;

    public AppBPJSTabAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new BPJSBaruFrag();
            case 2:
                return new BPJSKontrolFrag();
            case 3:
                return new BPJSPostRanapFrag();
            default:
                return new Fragment();
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}

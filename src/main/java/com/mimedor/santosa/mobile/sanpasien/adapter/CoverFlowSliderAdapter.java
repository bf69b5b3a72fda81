/*
 * Feeds a horizontal pager with a very long run of item fragments and, as a page listener, resizes
 * the current and next item while the user scrolls, so the focused item is full size and its
 * neighbours are shrunk. getItem builds each fragment with a starting scale, and onPageScrolled
 * rescales the container views of fragments already created.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mimedor.santosa.mobile.sanpasien.MainActivity;
import com.mimedor.santosa.mobile.sanpasien.NavHomeFragment;
import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.component.CarouselLinearLayout;
import com.mimedor.santosa.mobile.sanpasien.component.ItemFragment;

public class CoverFlowSliderAdapter extends FragmentPagerAdapter
        implements ViewPager.OnPageChangeListener {

    public static final float BIG_SCALE = 1.0f;
    public static final float SMALL_SCALE = 0.7f;
    /**
     * The amount of shrink between the focused and side items, 0.3.
     */
    public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
    private NavHomeFragment context;
    private FragmentManager fragmentManager;
    /**
     * A scratch value passed from getItem to the new fragment; it holds no meaning between calls.
     */
    private float scale;

    public CoverFlowSliderAdapter(NavHomeFragment context, FragmentManager fm) {

        super(fm);
        this.fragmentManager = fm;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // make the first pager bigger than others
        try{
            // Only page 0 starts at full size, since it is the first one shown; every other page
            // starts at 0.7.
            if (position == 0)
                scale = BIG_SCALE;
            else
                scale = SMALL_SCALE;

            // Folds the page index into 0 to 9 for the item fragment, so pages 3, 13 and 9993 all
            // get content index 3.
            position = position % 10;
        }catch (Exception e){
            e.printStackTrace();
        }


        return ItemFragment.newInstance((MainActivity) context.getActivity(), position, scale);
    }

    /**
     * param position is the current scrolled item
     * param positionOffset is the offset of current item (0.0 ~ 1.0)
     * param positionOffsetPixels is the offset of current item in pixel
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Interpolates linearly: at offset 0.4 the current item scales to 1.0 − 0.3×0.4 = 0.88 and
        // the next to 0.7 + 0.12 = 0.82; at offset 1 the two have swapped sizes.
        if (positionOffset >= 0f && positionOffset <= 1f) {
            try{
                CarouselLinearLayout cur = getRootView(position);
                CarouselLinearLayout next = getRootView(position + 1);

                cur.setScaleBoth(BIG_SCALE - DIFF_SCALE * positionOffset);
                next.setScaleBoth(SMALL_SCALE + DIFF_SCALE * positionOffset);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private CarouselLinearLayout getRootView(int position) {
        return (CarouselLinearLayout) fragmentManager
                .findFragmentByTag(this.getFragmentTag(position))
                .getView().findViewById(R.id.root_container);
    }

    private String getFragmentTag(int position) {
        return null;
    }
    @Override
    public int getCount() {
        // A large fixed count lets the user keep swiping in one direction; content repeats every
        // ten pages through the modulo in getItem.
        return 10000;
    }
}

/*
 * Supplies a ViewPager with one page per string in the list, each page a text view in the
 * getting-started slide layout. As in a plain PagerAdapter, the page view is both added to the
 * container and returned as its key. destroyItem removes that same view.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.mimedor.santosa.mobile.sanpasien.R;

import java.util.ArrayList;

public class SliderTextAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> text;

    public SliderTextAdapter(Context context, ArrayList<String> text){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.text = text;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return text.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        View viewLayout = inflater.inflate(R.layout.item_slider_getstarted, view, false);

        TextView description = (TextView) viewLayout.findViewById(R.id.text);
        description.setText(text.get(position));

        // The adapter must add the page itself, since a PagerAdapter's container only holds what
        // instantiateItem attaches.
        view.addView(viewLayout, 0);

        return viewLayout;
    }
}

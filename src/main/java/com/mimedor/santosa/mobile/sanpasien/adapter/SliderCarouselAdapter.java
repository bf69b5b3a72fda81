/*
 * Feeds a ViewPager banner carousel, building one image page per itemSlider. Each page loads the
 * item's image URL with Picasso, or a local placeholder when the URL is empty. A tap passes that
 * page's item to the listener. Pages are added to and removed from the pager's container directly,
 * and no pager state is saved or restored.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.model.itemSlider;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SliderCarouselAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<itemSlider> objList;
    private ItemClickListener mListener;

    public interface ItemClickListener{
        void onItemClicked(itemSlider obj);
    }

    public SliderCarouselAdapter(Context context, List<itemSlider> list, ItemClickListener listener){
        this.context = context;
        objList = list;
        this.mListener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the key, so identity with the
        // view is the whole test.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view added in instantiateItem, so the cast and removal undo
        // that add.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return objList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        View viewLayout = inflater.inflate(R.layout.item_fragment_banner, view, false);

        ImageView imgBanner = (ImageView) viewLayout.findViewById(R.id.imgBanner);

        // TextUtils.isEmpty covers both a null and an empty image string, and either shows the
        // bundled placeholder without a network load.
        if(TextUtils.isEmpty(objList.get(position).getImage())){
            imgBanner.setImageResource(R.drawable.gohospital);
        }else{
            // A URL that fails to load shows the error drawable in place of the banner.
            Picasso.get()
                    .load(objList.get(position).getImage())
                    .error(R.drawable.bg_error_image)
                    .into(imgBanner);
        }

        imgBanner.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                mListener.onItemClicked(objList.get(position));
            }
        });

        // The page is attached by the adapter itself, at index 0, and the same view is returned as
        // the key.
        view.addView(viewLayout, 0);

        return viewLayout;
    }
}

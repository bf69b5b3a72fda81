/*
 * Renders home-page menu tiles from itemMenuHomePage items. Each tile's image is resolved by
 * drawable name at bind time. Tiles can be flagged as new from a semicolon-separated label list in
 * Constans. Taps are throttled by one shared timestamp before being forwarded to
 * ItemClickListener, while long presses are forwarded directly.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.model.itemMenuHomePage;

import java.util.Arrays;

import java.util.List;

public class MenuHomePageAdapter extends RecyclerView.Adapter<MenuHomePageAdapter.MenuHomePageViewHolder> {
    private List<itemMenuHomePage> objList;
    private Context context;

    private ItemClickListener mItemClickListener;
    private static final String TAG = "MenuHomePageAdapter";
    // guards against repeated clicks in quick succession
    private long mLastClickTime = System.currentTimeMillis();
    /**
     * In milliseconds.
     */
    private static final long CLICK_TIME_INTERVAL = 500;

    public interface ItemClickListener {
        void onItemClick(itemMenuHomePage obj, View v);
        void onItemClickLong(itemMenuHomePage obj);
    }

    public class MenuHomePageViewHolder extends RecyclerView.ViewHolder {
        public ImageView objectImage, bgNew;
        public TextView objectName;
        public CardView objectContainer;

        public MenuHomePageViewHolder(View view) {
            super(view);
            objectContainer = (CardView) view.findViewById(R.id.container);
            objectImage = (ImageView) view.findViewById(R.id.menu_image);
            objectName = (TextView) view.findViewById(R.id.menu_name);
            bgNew = (ImageView)view.findViewById(R.id.bg_new);
        }
    }


    public MenuHomePageAdapter(Context context, List<itemMenuHomePage> objList, ItemClickListener itemClickListener) {
        this.context = context;
        this.objList = objList;
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public MenuHomePageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_home_page, parent, false);
        return new MenuHomePageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MenuHomePageViewHolder holder, int position) {
        final itemMenuHomePage obj = objList.get(position);
        // Looks the drawable up by name in the app's package. getIdentifier returns 0 when no
        // resource has that name.
        int imageResource = getResourceId(context, obj.getImageMenu(), "drawable", context.getPackageName());
        holder.objectImage.setImageResource(imageResource);
        holder.objectName.setText(obj.getTextMenu());

        // When the showcase flag is off, the new-badge visibility is not changed here and keeps
        // whatever the layout or an earlier bind set.
        if(Constans.is_menu_showcase){
            // Matches the tile text exactly and case-sensitively against each label. With "A;B",
            // tiles named "A" or "B" get the badge, but "a" does not.
            if(Arrays.stream(Constans.menu_label_showcase.split(";")).anyMatch(obj.getTextMenu()::equals)){
                holder.bgNew.setVisibility(View.VISIBLE);
            }else{
                holder.bgNew.setVisibility(View.GONE);
            }
        }

        holder.objectContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentClickTime = System.currentTimeMillis();
                long elapsedTime = currentClickTime - mLastClickTime;

                // If one tap is accepted at 1000 ms, a tap at 1300 ms (elapsed 300) is dropped and
                // a tap at 1600 ms is accepted.
                if (elapsedTime < CLICK_TIME_INTERVAL) {
                    return;
                }
                mLastClickTime = currentClickTime;

                // The container stops taking clicks before the event is forwarded. Rebinding the
                // tile makes it clickable again, because setOnClickListener sets a view clickable.
                holder.objectContainer.setClickable(false);
                mItemClickListener.onItemClick(obj, holder.objectContainer);
            }
        });

        holder.objectContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mItemClickListener.onItemClickLong(obj);

                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return objList.size();
    }

    /**
     * Gets resource from given String
     *
     * @param context      The context
     * @param resourceName The resource String
     * @param c            The class resource to seek (drawable / string / id)
     * @param packageName  The package to begin search with. (R.class package)
     * @return The ID of the desired resource.
     * @throws RuntimeException If an exception occurred
     */
    public static int getResourceId(Context context, String resourceName, String c, String packageName) throws RuntimeException {
        // Any exception from the lookup is rethrown wrapped in a RuntimeException. An unknown name
        // is not an exception; it returns 0.
        try {
            return context.getResources().getIdentifier(resourceName, c, packageName);
        } catch (Exception e) {
            throw new RuntimeException("Error getting Resource ID.", e);
        }
    }

}

/*
 * Displays FAQ question and answer pairs, fades each answer in as it is bound, and filters the
 * list by search text. mItem holds the full list and mItemFiltered the rows on screen. The
 * filter's background step builds a matching subset from mItem. publishResults swaps that subset
 * into mItemFiltered, hides the RecyclerView when nothing matches and redraws. The on_attach flag,
 * cleared by the first scroll-state change, switches the fade delay from a per-position stagger to
 * a fixed half duration.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimedor.santosa.mobile.sanpasien.R;
import com.mimedor.santosa.mobile.sanpasien.model.FAQ;

import java.util.ArrayList;
import java.util.List;

public class RecycleViewListFAQAdapter extends RecyclerView.Adapter<RecycleViewListFAQAdapter.MyViewHolder> implements Filterable {

    private static String TAG = RecycleViewListFAQAdapter.class.getSimpleName();
    private List<FAQ> mItemFiltered;
    private List<FAQ> mItem;
    private Context _ctx;
    private RecyclerView rView;

    /**
     * view must be the RecyclerView itself, or the cast throws ClassCastException. The filter
     * later toggles its visibility.
     */
    public RecycleViewListFAQAdapter(Context ctx, List<FAQ> mItems, View view) {

        this.mItem = mItems;
        this.mItemFiltered = mItems;
        this.rView = (RecyclerView) view;
        this._ctx = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_faq, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(mItemFiltered.get(position));
        setAnimation(holder, position);
    }

    @Override
    public int getItemCount() {
        return mItemFiltered.size();
    }

    /**
     * Starts true and is set false on the first scroll-state change. Nothing in this class sets it
     * back to true.
     */
    private boolean on_attach = true;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Any scroll state change, including a return to idle, clears on_attach. The position
        // stagger therefore only applies to rows bound before the list is first scrolled.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Log.d(TAG, "onScrollStateChanged: Called " + newState);
                on_attach = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    private void setAnimation(MyViewHolder viewToAnimate, int position) {
        // Before any scroll, a row at position p waits (p+1)*DURATION/3 ms. After scrolling,
        // reverseposition becomes -1, aBoolean turns true and every row waits DURATION/2, which is
        // 250 ms.
        int reverseposition = position;

        if (!on_attach) {
            reverseposition = -1;
        }

        boolean aBoolean = false;
        if (reverseposition == -1) {
            aBoolean = true;
        }
        reverseposition = reverseposition + 1;

        // Alpha is reset to 0 so that a recycled holder starts invisible before it fades in again.
        viewToAnimate.answer.setAlpha(0);

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator bottomUp = ObjectAnimator.ofFloat(viewToAnimate.answer, "alpha", 0f, 0.5f, 1.0f);
        ObjectAnimator bottomDown = ObjectAnimator.ofFloat(viewToAnimate.answer, "alpha", 0f);
        bottomDown.start();
        if (aBoolean) {
            bottomUp.setStartDelay(DURATION / 2);
        } else {
            // This is long integer arithmetic. Position 2, for example, gives reverseposition 3
            // and a delay of (3*500)/3 = 500 ms.
            bottomUp.setStartDelay((reverseposition * DURATION) / 3);
        }

        // The fade steps alpha through 0, 0.5 and 1.0 over 500 ms after the delay.
        // bottomUp.start() is what runs it.
        bottomUp.setDuration(500);
        animatorSet.play(bottomUp);
        bottomUp.start();
    }

    /**
     * This is an instance field, so it is set at construction, before any bind reads it in
     * setAnimation.
     */
    long DURATION = 500;

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query returns mItem itself, which restores the full list. Otherwise a
                // row is kept when its question or answer contains the query, ignoring case;
                // "bayar", for example, matches "Cara Bayar". A null question or answer throws
                // NullPointerException.
                String charString = charSequence.toString();

                List<FAQ> result;
                if (charString.isEmpty()) {
                    result = mItem;
                } else {
                    List<FAQ> filteredList = new ArrayList<>();
                    for (FAQ row : mItem) {
                        // match on question or answer text
                        if (row.getPertanyaan().toLowerCase().contains(charString.toLowerCase()) || row.getJawaban().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The empty-query case hands back mItem, so mItem must be an ArrayList, or this
                // cast throws ClassCastException.
                mItemFiltered = (ArrayList<FAQ>) filterResults.values;

                // With zero matches the whole RecyclerView is hidden, and any later match shows it
                // again.
                if (mItemFiltered.size() == 0){
                    rView.setVisibility(View.GONE);
                }else {
                    rView.setVisibility(View.VISIBLE);
                }

                notifyDataSetChanged();
            }
        };
    }

    /**
     * The holder is an inner class, and setAnimation reaches its answer view directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView question, answer;

        public MyViewHolder(View view) {
            super(view);
            this.question = view.findViewById(R.id.question);
            this.answer = view.findViewById(R.id.answer);
        }

        public void bind(final FAQ obj) {

            this.question.setText(obj.getPertanyaan());
            this.answer.setText(obj.getJawaban());
        }

    }
}

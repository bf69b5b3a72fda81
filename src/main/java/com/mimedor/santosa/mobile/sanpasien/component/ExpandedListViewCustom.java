/*
 * An ExpandableListView that measures itself tall enough to hold every row, so it is shown at full
 * height rather than scrolling its contents.
 */
package com.mimedor.santosa.mobile.sanpasien.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

public class ExpandedListViewCustom extends ExpandableListView {

    public ExpandedListViewCustom(final Context context) {
        super(context);
    }

    public ExpandedListViewCustom(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandedListViewCustom(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Measure with the largest possible height so every item is laid out
        final int newHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, newHeightSpec);
        // getLayoutParams must already be non-null here, so the view needs a parent that assigned
        // layout params before it is measured.
        final ViewGroup.LayoutParams viewParams = getLayoutParams();
        viewParams.height = getMeasuredHeight();
    }
}

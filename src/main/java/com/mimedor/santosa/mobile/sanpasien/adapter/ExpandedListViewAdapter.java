/*
 * Feeds an ExpandableListView from a list of group titles and a map from each title to its lines:
 * a group position indexes the title list, and each child lookup goes through that title into the
 * map. Rows use the platform's stock one-line layouts, and child text is parsed as HTML before
 * display. The adapter keeps the caller's list and map objects, so after changing them the caller
 * must call notifyDataSetChanged.
 */
package com.mimedor.santosa.mobile.sanpasien.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Groups are the titles; each group's children are its lines from the detail map. Child lines
 * may hold HTML (e.g. &lt;b&gt;).
 */
public class ExpandedListViewAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> expandableListTitle;
    private HashMap<String, List<String>> expandableListDetail;

    public ExpandedListViewAdapter(Context context, List<String> expandableListTitle,
                                   HashMap<String, List<String>> expandableListDetail) {
        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        // Every title in the list needs an entry in the map; a missing one makes the map return
        // null and this call throws.
        return this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // A child id is only its position inside its group, so children of different groups share
        // ids.
        return expandedListPosition;
    }

    @Override
    public View getChildView(int listPosition, final int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final String expandedListText = (String) getChild(listPosition, expandedListPosition);
        // Inflates only when the list offers no recycled row; a reused row just gets its text
        // replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView expandedListTextView = convertView.findViewById(android.R.id.text1);
        // Markup such as <b>..</b> is turned into styled text instead of being shown as literal
        // tags.
        expandedListTextView.setText(Html.fromHtml(expandedListText));
        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        return this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).size();
    }

    @Override
    public Object getGroup(int listPosition) {
        return this.expandableListTitle.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        return this.expandableListTitle.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String listTitle = (String) getGroup(listPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        TextView listTitleTextView = convertView.findViewById(android.R.id.text1);
        listTitleTextView.setText(listTitle);
        return convertView;
    }

    /**
     * Ids are plain positions that change when items move, so false tells the list not to rely on
     * them across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        // Returning true lets clicks on child rows reach the list's child-click listener.
        return true;
    }
}

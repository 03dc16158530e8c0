/*
 * Adapts a list of Link objects to an ExpandableListView: each top-level link is a group, and its
 * subItems are the group's children. Group and child rows are data-binding views. A row that is
 * passed back for reuse has its existing binding fetched from the view instead of being inflated
 * again. Ids are plain positions and are declared unstable.
 */
package com.lanvetec.app.ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import androidx.databinding.DataBindingUtil;

import com.lanvetec.app.data.models.Link;
import com.lanvetec.app.databinding.ListChildBinding;
import com.lanvetec.app.databinding.ListHeaderBinding;

import java.util.List;

/**
 * Shows the page's links as groups and their sub-items as children. A group shows its holder only
 * when it has sub-items.
 */
public class DrawerListAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater mInflater;
    /**
     * The list is kept as it was passed in; the adapter does not copy it.
     */
    private final List<Link> mLinks;

    public DrawerListAdapter(LayoutInflater inflater, List<Link> links) {
        mInflater = inflater;
        mLinks = links;
    }

    private List<Link> getSubItems(int groupPosition) {
        return mLinks.get(groupPosition).getSubItems();
    }

    @Override
    public int getGroupCount() {
        return mLinks.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A link with no subItems has a null list. This counts it as zero children rather than
        // throwing.
        return getSubItems(groupPosition) == null ? 0 : getSubItems(groupPosition).size();
    }

    @Override
    public Link getGroup(int groupPosition) {
        return mLinks.get(groupPosition);
    }

    @Override
    public Link getChild(int groupPosition, int childPosition) {
        // There is no null check here. A call is safe only for child positions below
        // getChildrenCount, which is 0 when the list is null.
        return getSubItems(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids. That is acceptable because hasStableIds returns false, so the
        // list does not keep ids across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A non-null convertView is a row this adapter inflated earlier, so getBinding returns the
        // binding attached to it and only the row's contents are rebound below.
        ListHeaderBinding binding = convertView == null
                ? ListHeaderBinding.inflate(mInflater, parent, false) : DataBindingUtil.getBinding(convertView);
        Link link = getGroup(groupPosition);
        binding.headerIcon.setText(link.getIcon());
        binding.headerLabel.setText(link.getLabel());
        // Rows with an empty or missing subItems list both count 0 children, so both hide the
        // holder.
        binding.headerHolder.setVisibility(getChildrenCount(groupPosition) > 0 ? View.VISIBLE : View.GONE);
        return binding.getRoot();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ListChildBinding binding = convertView == null
                ? ListChildBinding.inflate(mInflater, parent, false) : DataBindingUtil.getBinding(convertView);
        Link link = getChild(groupPosition, childPosition);
        binding.childIcon.setText(link.getIcon());
        binding.childLabel.setText(link.getLabel());
        return binding.getRoot();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

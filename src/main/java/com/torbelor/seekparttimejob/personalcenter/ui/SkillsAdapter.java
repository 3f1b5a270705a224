/*
 * Shows an array of strings as rows whose text view is marked selected when the string is in
 * selectedItems. The view id is the same one the tag click listeners toggle. The list is kept by
 * reference, so later changes appear when rows are rebuilt. Matching goes through contains and
 * String equality, so duplicate strings in items show as selected together.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;

import java.util.ArrayList;

public class SkillsAdapter extends BaseAdapter {

    private String[] items;
    private Context context;
    private ArrayList<String> selectedItems;
    private LayoutInflater inflater;

    public SkillsAdapter(String[] items, ArrayList<String> selectedItems,
                         Context context) {
        this.items = items;
        this.selectedItems = selectedItems;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public String getItemText(int index) {
        // Returns null when no array was given; an index outside the array throws
        // ArrayIndexOutOfBoundsException.
        return items == null ? null : items[index];
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int index) {
        return getItemText(index);
    }

    @Override
    public long getItemId(int index) {
        // The row id is simply the position.
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // Only a null convertView inflates a new layout; recycled views are refilled below.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.ap_choose_skills_and_interest_works, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.ap_csaiw_tv);
        String item = items[index];
        tv.setText(item);
        // Both branches set the flag because a recycled view may still carry the previous row's
        // selected state.
        if (selectedItems != null && selectedItems.contains(item)) {
            tv.setSelected(true);
        } else {
            tv.setSelected(false);
        }
        return convertView;
    }

}

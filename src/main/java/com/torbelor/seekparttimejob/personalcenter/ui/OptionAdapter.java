/*
 * Backs a list of OptionModel rows, each showing the option's display text and a check image that
 * is visible only when the option is in the selectedOptions list given at construction. Both lists
 * are kept by reference, so later changes to them show up in rows rebuilt by getView. Membership
 * uses contains, so it depends on how OptionModel defines equals.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.main.model.OptionModel;
import com.torbelor.seekparttimejob.tool.LogUtils;

import java.util.ArrayList;

public class OptionAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<OptionModel> options;
    private ArrayList<OptionModel> selectedOptions;

    public OptionAdapter(Context context, ArrayList<OptionModel> options,
                         ArrayList<OptionModel> selectedOptions) {
        this.options = options;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.selectedOptions = selectedOptions;
    }

    /**
     * Returns null when no list was given; an index outside the list makes ArrayList.get throw.
     */
    public OptionModel getOption(int index) {
        return options == null ? null : options.get(index);
    }

    @Override
    public int getCount() {
        return (options == null) ? 0 : options.size();
    }

    @Override
    public Object getItem(int index) {
        return getOption(index);
    }

    @Override
    public long getItemId(int index) {
        // The row id is simply the position.
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        LogUtils.v("YXD10", "SimpleSelectInfo2Adapter getView");
        // A recycled row view is reused as is; only a null convertView inflates a new layout.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ap_simple_select_info,
                    null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.ap_ssi_tv);
        ImageView iv = (ImageView) convertView.findViewById(R.id.ap_ssi_iv);
        // Unlike getCount, this assumes options is not null.
        OptionModel option = options.get(index);
        tv.setText(option.getDisText());
        // Both branches set visibility because a recycled view may still show the previous row's
        // check state.
        if (selectedOptions != null && selectedOptions.contains(option)) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}

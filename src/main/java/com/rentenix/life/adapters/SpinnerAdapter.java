package com.rentenix.life.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentenix.life.R;
import com.rentenix.life.utils.AppGlobal;

import java.util.List;

/**
 * One text row per value; the choice list uses the same rows.
 */
public class SpinnerAdapter extends BaseAdapter {
    private List<String> values;
    private Context mContext;

    public SpinnerAdapter(List<String> values, Context context) {
        this.values = values;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public String getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_spinner, parent, false);
        }
        TextView tvValue = (TextView) convertView.findViewById(R.id.tvValue);
        tvValue.setTypeface(AppGlobal.regular);
        tvValue.setText(values.get(position));
        return convertView;
    }
}

/*
 * Builds table rows from a list of string maps. header supplies the map keys in column order, and
 * weights supplies the matching column widths.
 */
package com.rc.rcandroidapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rc.rcandroidapp.R;

import java.util.HashMap;
import java.util.List;

public class DataListAdapter extends BaseAdapter {
    private Activity context;
    private String[] header;
    private float[] weights;
    /**
     * Each map is one row; the values are looked up by the strings in header.
     */
    private List<HashMap<String, String>> mapList;

    public DataListAdapter(final Activity context, final String[] header, final float[] weights,
            final List<HashMap<String, String>> mapList) {
        this.context = context;
        this.header = header;
        this.weights = weights;
        this.mapList = mapList;
    }

    public List<HashMap<String, String>> getMapList() {
        return mapList;
    }

    @Override
    public int getCount() {
        return mapList.size();
    }

    @Override
    public HashMap<String, String> getItem(final int position) {
        return mapList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        HashMap<String, String> data = mapList.get(position);
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Each row is a new LinearLayout with alternating backgrounds: even positions (0, 2, …)
        // use tab_gray and odd positions use white.
        LinearLayout row = new LinearLayout(context);
        if (position % 2 != 0) {
            row.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            row.setBackgroundColor(context.getResources().getColor(R.color.tab_gray));
        }
        // weights must be at least as long as header, since the same index i reads both arrays.
        for (int i = 0; i < header.length; i++) {
            View dataColumn = inflater.inflate(R.layout.grid_data_column, row, false);
            TextView dataTxt = (TextView) dataColumn.findViewById(R.id.data_txt);
            dataTxt.setText(data.get(header[i]));
            // A zero width with a weight shares the row width in proportion to the weights. For
            // example, weights {1, 2} give the first column one third of the width and the second
            // two thirds.
            dataColumn.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weights[i]));
            row.addView(dataColumn);
        }
        return row;
    }
}

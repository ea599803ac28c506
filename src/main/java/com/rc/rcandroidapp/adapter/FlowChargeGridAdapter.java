/*
 * Shows a grid of flow sizes in which each cell displays the size with an "M" suffix and a sale
 * price. The price is taken from the first PhoneChargeGrid listed under that size in flowMap.
 * currentTag marks the highlighted position, and the caller sets it; the adapter has no click
 * handling of its own. setFlowMap swaps in new price data for views built after the call, and
 * setCurrentRealValue writes a price straight into an existing cell.
 */
package com.rc.rcandroidapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.model.PhoneChargeGrid;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlowChargeGridAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<String> funcList;
    /**
     * Keyed by the same strings held in funcList; only the first entry of each list supplies the
     * displayed price.
     */
    private Map<String, List<PhoneChargeGrid>> flowMap;
    private int currentTag = 99;

    public FlowChargeGridAdapter(final Activity context, final ArrayList<String> funcList, final Map<String, List<PhoneChargeGrid>> flowMap) {
        this.context = context;
        this.funcList = funcList;
        this.flowMap = flowMap;
    }

    public int getCurrentTag() {
        return currentTag;
    }

    public void setCurrentTag(final int currentTag) {
        this.currentTag = currentTag;
    }

    public void setFlowMap(final Map<String, List<PhoneChargeGrid>> flowMap) {
        this.flowMap = flowMap;
    }

    @Override
    public int getCount() {
        return funcList.size();
    }

    @Override
    public String getItem(final int position) {
        return funcList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.grid_phonecharge, parent, false);
        TextView faceValue = (TextView) view.findViewById(R.id.face_value);
        faceValue.setText(funcList.get(position) + "M");

        TextView realValue = (TextView) view.findViewById(R.id.real_value);
        for (String tt : flowMap.keySet()) {
            List<PhoneChargeGrid> aa = flowMap.get(tt);
            System.out.println(aa.size());
        }
        // A size with no list, or an empty one, keeps the layout's default price text. For
        // example, the key "100" whose first entry has the sale price "5" shows "100M" and "售价5元".
        List<PhoneChargeGrid> list = flowMap.get(funcList.get(position));
        if (list != null && !list.isEmpty()) {
            PhoneChargeGrid pcg = flowMap.get(funcList.get(position)).get(0);
            if (pcg != null) {
                String realStr = pcg.getSaleprice();
                realValue.setText("售价" + realStr + "元");
            }
        }
        // The position starting at 99 is highlighted only after the caller sets a real selection.
        if (position == currentTag) {
            view.setBackground(context.getResources().getDrawable(R.drawable.btn_blue_square_border));
        }

        return view;
    }

    /**
     * Changes only the given view's text; flowMap is untouched, so a later getView shows the map's
     * price again.
     */
    public void setCurrentRealValue(final View view, final String val) {
        TextView realValue = (TextView) view.findViewById(R.id.real_value);
        realValue.setText("售价" + val + "元");
    }
}

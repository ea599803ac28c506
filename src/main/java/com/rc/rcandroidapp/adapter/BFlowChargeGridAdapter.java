/*
 * Shows a grid of flow packages, each with its flow amount and sale price, and keeps one cell
 * highlighted as the selection. getView builds every cell with its position as the tag and itself
 * as the click listener. onClick uses that tag to update currentTag, highlight the clicked cell
 * and reset the borders of the other visible cells. It then closes the keyboard. The GridView is
 * found lazily by id in the hosting activity and cached for later clicks.
 */
package com.rc.rcandroidapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.model.AppBFlowInfo;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.ArrayList;

public class BFlowChargeGridAdapter extends BaseAdapter implements View.OnClickListener {
    private Activity context;
    private ArrayList<AppBFlowInfo> funcList;
    /**
     * Position of the selected cell; the starting value 99 matches no position in a list of fewer
     * than 100 items, so nothing is highlighted at first.
     */
    private int currentTag = 99;
    private GridView gridView;

    public BFlowChargeGridAdapter(final Activity context, final ArrayList<AppBFlowInfo> funcList) {
        this.context = context;
        this.funcList = funcList;
    }

    public int getCurrentTag() {
        return currentTag;
    }

    public void setCurrentTag(final int currentTag) {
        this.currentTag = currentTag;
    }

    @Override
    public int getCount() {
        return funcList.size();
    }

    @Override
    public AppBFlowInfo getItem(final int position) {
        return funcList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored. Only the selected
        // position gets the blue border here; other cells keep the layout's default background.
        View view = LayoutInflater.from(context).inflate(R.layout.grid_phonecharge, parent, false);
        TextView faceValue = (TextView) view.findViewById(R.id.face_value);
        faceValue.setText(funcList.get(position).getOpflow());
        TextView realValue = (TextView) view.findViewById(R.id.real_value);
        realValue.setText("售价" + funcList.get(position).getProcontent() + "元");
        view.setTag(position);
        if (position == currentTag) {
            view.setBackground(context.getResources().getDrawable(R.drawable.btn_blue_square_border));
        }
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(final View v) {
        currentTag = (Integer) v.getTag();
        v.setBackground(context.getResources().getDrawable(R.drawable.btn_blue_square_border));
        if (gridView == null) {
            gridView = (GridView) context.findViewById(R.id.phonecharge_grid);
        }
        for (int i = 0; i < funcList.size(); i++) {
            // Only cells that currently have child views can be restyled. For example, with first
            // visible position 4 and last 9, items 4 to 9 other than the selected one get the
            // hollow border, and off-screen items pick up their look from getView when they scroll
            // back in.
            int first = gridView.getFirstVisiblePosition();
            int last = gridView.getLastVisiblePosition();
            if (i != currentTag && (i >= first && i <= last)) {
                // child views are indexed relative to the first visible position
                gridView.getChildAt(i - first).setBackground(context.getResources().getDrawable(R.drawable.btn_hollow_square_border));
            }
        }

        ViewUtil.closeKeyboard(this.context, gridView);
    }
}

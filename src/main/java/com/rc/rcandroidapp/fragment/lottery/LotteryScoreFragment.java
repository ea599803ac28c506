/*
 * Shows the 比分直播 page: it inflates the page's layout, then sets the header title and a red header
 * colour through HeaderUtil before returning the view. It keeps no fields and registers no
 * listeners.
 */
package com.rc.rcandroidapp.fragment.lottery;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.util.HeaderUtil;

/**
 * 比分直播
 */
public class LotteryScoreFragment extends Fragment{

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.fragment_lottery_score, container, false);
        HeaderUtil.setHeader(this.getActivity(),fragView, null, "比分直播", null);
        HeaderUtil.setHeaderColor(this.getResources().getColor(R.color.red));
        return fragView;
    }
}

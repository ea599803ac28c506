/*
 * Builds the 双色球 复式 picking screen, where the red and blue grids each have their own adapter and
 * every tap recomputes the bet count and price shown in the footer. The count and money fields
 * keep the last result, and confirm copies them into the saved pick. Confirming a valid pick
 * replaces the stored list with that one entry and then opens the confirm activity with the period
 * arguments. With nothing chosen, confirm opens that activity and leaves the stored list as it is.
 * The confirm button's badge shows the stored entry count and is refreshed on resume.
 */
package com.rc.rcandroidapp.fragment.lottery;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.lottery.LotteryConfirmSSQAcitvity;
import com.rc.rcandroidapp.adapter.LotteryBallAdapter;
import com.rc.rcandroidapp.model.LotteryConfirm;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.view.BadgeView;

import java.util.ArrayList;

public class LotterySSQFSFragment extends Fragment implements View.OnClickListener{
    private Activity act;
    private TextView lottery_clear, lottery_count_multiple,lottery_confirm_btn;
    private GridView lottery_blueball_area,lottery_redball_area;
    private LotteryBallAdapter redballAdapter,blueballAdapter;
    private BadgeView badgeView;
    
    /**
     * getCount and clearBalls set these fields, and confirm saves them as they stand, so they must
     * match the current selection.
     */
    private int count = 0, money;
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.fragment_ssq_fs, container, false);
        act = this.getActivity();
        
        lottery_redball_area = (GridView) fragView.findViewById(R.id.lottery_redball_area);
        lottery_blueball_area = (GridView) fragView.findViewById(R.id.lottery_blueball_area);
        lottery_count_multiple = (TextView) fragView.findViewById(R.id.lottery_count_multiple);
        
        lottery_clear = (TextView) fragView.findViewById(R.id.lottery_clear);
        lottery_confirm_btn = (TextView) fragView.findViewById(R.id.lottery_confirm_btn);
        
        lottery_confirm_btn.setOnClickListener(this);
        lottery_clear.setOnClickListener(this);
        
        redballAdapter = new LotteryBallAdapter(act, lottery_redball_area, 33, "red", 33) {
            
            // super.onClick runs first so that the red selection is updated before the count is
            // recomputed from it.
            @Override
            public void onClick(View v) {
                super.onClick(v);
                calculateMoneyByCount();
            }
            
        };
        lottery_redball_area.setAdapter(redballAdapter);
        
        blueballAdapter = new LotteryBallAdapter(act, lottery_blueball_area, 16, "blue", 16) {
            
            // The blue grid follows the same order: update the selection, then recompute.
            @Override
            public void onClick(View v) {
                super.onClick(v);
                calculateMoneyByCount();
            }
        };
        lottery_blueball_area.setAdapter(blueballAdapter);
        
        this.badgeView = new BadgeView(act);
        this.badgeView.setTargetView(lottery_confirm_btn);
        // The badge starts from the count of entries already stored.
        this.badgeView.setBadgeCount(StorageUtil.getSSQConfirm(act).size());
        this.badgeView.setHideOnNull(true);
        this.badgeView.setBadgeMargin(1);
        
        
        
        return fragView;
    }
    
    /**
     * 计算注数
     */
    private int getCount(){
    	ArrayList<Integer> reds = redballAdapter.getChosenBalls();
        ArrayList<Integer> blues = blueballAdapter.getChosenBalls();
        // Fewer than 6 reds or no blue gives 0 bets; otherwise the count is combinational(6, reds)
        // times combinational(1, blues), so 7 reds and 2 blues use combinational(6, 7) and
        // combinational(1, 2).
        if(reds.size() >=6 && blues.size() >= 1){
        	count = StringUtil.combinational(6, reds.size()) * StringUtil.combinational(1, blues.size());
        }else{
        	count = 0;
        }
        return count;
    }
    /**
     * 通过注数计算金额
     */
    private void calculateMoneyByCount(){ 
    	// Each bet costs 2, so 7 bets show as "7注14元".
    	money = getCount() * 2;
    	lottery_count_multiple.setText(String.valueOf(count) + "注" + money + "元");  
    }
    
    /**
     * 清空球函数
     */
    private void clearBalls() {
        // Both selections are emptied and the footer returns to "0注0元" without calling getCount.
        this.redballAdapter.clearBalls();
        this.blueballAdapter.clearBalls();
        count = 0;
    	money = 0;
    	lottery_count_multiple.setText(String.valueOf(count) + "注" + money + "元");  
    }
    
    /**
     * 按钮点击事件
     */
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.lottery_clear: {
            clearBalls();
            break;
        }
        case R.id.lottery_confirm_btn: {
            ArrayList<LotteryConfirm> list = StorageUtil.getSSQConfirm(act);
            // The list is emptied, and saved only with an accepted pick, so a rejected pick
            // leaves the stored list as it was. Only one entry is ever kept.
            list.clear();
            // With nothing chosen, nothing is saved, and the confirm screen opens on the stored
            // list.
            if (redballAdapter.getChosenBalls().size() == 0 && blueballAdapter.getChosenBalls().size() == 0) {
            } else {
            	// One toast covers both requirements, and the break skips the save and the
            	// activity start, so the user stays on this screen.
            	if(redballAdapter.getChosenBalls().size() < 6 || blueballAdapter.getChosenBalls().isEmpty()){
            		ToastUtil.showToast(act, "请至少选择6个红球和1个篮球");
            		break;
            	}
                LotteryConfirm ssq = new LotteryConfirm();
                // The saved text is the red balls, " | ", and the blue balls, stored with the
                // count and money from the fields.
                ssq.setBalls(redballAdapter.getChosenBallStr() + " | " + blueballAdapter.getChosenBallStr());
                ssq.setCount(String.valueOf(count));
                ssq.setType("复式");
                ssq.setMoney(String.valueOf(money));
                ssq.setSaleCode("1");
                list.add(ssq);
                StorageUtil.setSSQConfirm(act, list);
            }
            Intent i = new Intent(act, LotteryConfirmSSQAcitvity.class);
            // The arguments must hold playnum, saleTime and closeTime; playnum is sent as both
            // period and playnum.
            i.putExtra("period", getArguments().getString("playnum"));
            i.putExtra("saleTime", getArguments().getString("saleTime"));
            i.putExtra("closeTime", getArguments().getString("closeTime"));
            i.putExtra("playnum", getArguments().getString("playnum"));
            act.startActivity(i);
            break;
        }
        }
    }
    
    @Override
    public void onResume() {
        // Reading storage again keeps the badge matching the stored list after returning from the
        // confirm activity.
        this.badgeView.setBadgeCount(StorageUtil.getSSQConfirm(act).size());
        super.onResume();
    }
}

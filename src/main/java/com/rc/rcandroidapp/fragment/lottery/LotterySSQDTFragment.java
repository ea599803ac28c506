/*
 * Builds the 双色球 胆拖 picking screen, where one red-ball adapter serves both the 胆 and 拖 grids and a
 * separate blue-ball adapter serves the blue grid. Every ball tap recomputes the bet count and
 * price and shows them in the footer. The count and money fields keep the last result, and the
 * confirm button copies them into the saved pick, so they are current only after a ball tap or a
 * clear. A valid pick on confirm becomes the single stored entry before the confirm activity opens
 * with the period arguments. The badge on the confirm button shows the stored entry count and is
 * refreshed on resume.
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
import com.rc.rcandroidapp.adapter.LotteryBallDTAdapter;
import com.rc.rcandroidapp.model.LotteryConfirm;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.view.BadgeView;

import java.util.ArrayList;

/**
 * 双色球胆拖选号
 * 注数 = C(6-胆码数, 拖码数) * C(1, 蓝球数)
 */
public class LotterySSQDTFragment extends Fragment implements
		View.OnClickListener {
	private Activity act;
	private TextView lottery_clear, lottery_count_multiple,lottery_confirm_btn;
	private GridView lottery_blueball_area,lottery_redball_area_dan,lottery_redball_area_tuo;
	private LotteryBallAdapter blueballAdapter;
	private LotteryBallDTAdapter redballDTAdapter;
	private BadgeView badgeView;
	/**
	 * Only getCount and clearBalls write count and money, and confirm reads them; money is always
	 * count * 2.
	 */
	private int count = 0, money;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragView = inflater.inflate(R.layout.fragment_ssq_dt, container,
				false);
		act = this.getActivity();

		lottery_redball_area_dan = (GridView) fragView
				.findViewById(R.id.lottery_redball_area_dan);
		lottery_redball_area_tuo = (GridView) fragView
				.findViewById(R.id.lottery_redball_area_tuo);
		lottery_blueball_area = (GridView) fragView
				.findViewById(R.id.lottery_blueball_area);
		lottery_count_multiple = (TextView) fragView
				.findViewById(R.id.lottery_count_multiple);

		lottery_clear = (TextView) fragView.findViewById(R.id.lottery_clear);
		lottery_confirm_btn = (TextView) fragView
				.findViewById(R.id.lottery_confirm_btn);

		lottery_confirm_btn.setOnClickListener(this);
		lottery_clear.setOnClickListener(this);
		// 创建红色球拖码胆码适配器
		redballDTAdapter = new LotteryBallDTAdapter(act,
				lottery_redball_area_dan, lottery_redball_area_tuo, 33, "red",5,33) {

			// Calling super first lets the adapter record the tapped ball before
			// calculateMoneyByCount reads the selection; reversing the order would show the count
			// from before the tap.
			@Override
			public void onClick(View v) {
				super.onClick(v);
				// 当拖码或者胆码发生事件时触发
				calculateMoneyByCount();
			}

		};

		// 胆区和拖区共用同一个适配器，红色球33个，胆码最多5个
		lottery_redball_area_dan.setAdapter(redballDTAdapter);

		// Both grids use this one adapter, so the 胆 and 拖 selections live in the same object and
		// come back separately through getChosenBallsDan and getChosenBallsTuo.
		lottery_redball_area_tuo.setAdapter(redballDTAdapter);

		// 创建蓝色球适配器
		blueballAdapter = new LotteryBallAdapter(act, lottery_blueball_area, 16,
				"blue", 16) {

			// As with the red adapter, super.onClick updates the blue selection before the count
			// is recomputed from it.
			@Override
			public void onClick(View v) {
				super.onClick(v);
				// 蓝球选择变化时重新计算
				calculateMoneyByCount();
			}
		};

		// 蓝色球挂载
		lottery_blueball_area.setAdapter(blueballAdapter);

		// 消息提示
		this.badgeView = new BadgeView(act);

		this.badgeView.setTargetView(lottery_confirm_btn);

		// The badge starts from the number of entries already stored, before anything is picked
		// here.
		this.badgeView.setBadgeCount(
				StorageUtil.getSSQConfirm(act).size());

		this.badgeView.setHideOnNull(true);

		this.badgeView.setBadgeMargin(1);

		return fragView;
	}

	/**
	 * 计算注数
	 */
	private int getCount() {

		ArrayList<Integer> redDan = redballDTAdapter.getChosenBallsDan();

		ArrayList<Integer> redTuo = redballDTAdapter.getChosenBallsTuo();
		
		ArrayList<Integer> blues = blueballAdapter.getChosenBalls();

		// Any of these cases gives zero bets: no 胆, more than 5 胆, fewer than 2 拖, fewer than 6
		// reds in all, or no blue. For example, 2 胆 and 3 拖 make 5 reds, so count is 0 even though
		// both areas have balls.
		if (redDan.size() < 1 || redDan.size() > 5 || redTuo.size() < 2 || (redDan.size()+redTuo.size() < 6) || blues.size()<1) {
			count = 0;
		} else {
			// Otherwise the count is the product of two StringUtil.combinational calls. For 2 胆, 5
			// 拖 and 3 blues, the calls are combinational(4, 5) and combinational(1, 3).
			int n = redTuo.size();
			int m = 6 - redDan.size();
			count = StringUtil.combinational(m, n)*StringUtil.combinational(1, blues.size());
		}
		return count;
	}

	/**
     * 通过注数计算金额
     */
    private void calculateMoneyByCount(){ 
    	// getCount also stores count, which the label then reads; a count of 10 shows as "10注20元".
    	money = getCount() * 2;
    	lottery_count_multiple.setText(String.valueOf(count) + "注" + money + "元");  
    }
    
    /**
     * 清空球函数
     */
    private void clearBalls() {
    	// The counters are reset here directly instead of through getCount, so the label reads
    	// "0注0元" right after both adapters are emptied.
    	redballDTAdapter.clearBalls();
    	blueballAdapter.clearBalls();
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
            // With nothing chosen, nothing is saved, and the confirm screen opens with the stored
            // list.
            if (redballDTAdapter.getChosenBallsDan().size() == 0 && redballDTAdapter.getChosenBallsTuo().size() == 0
                    && blueballAdapter.getChosenBalls().size() == 0) {
            } else {
            	// The checks run in this order, and the first one that fails shows a toast and
            	// breaks out, which skips both the save and the activity start.
            	if(redballDTAdapter.getChosenBallsDan().isEmpty()){
            		ToastUtil.showToast(act, "胆区至少选择1个球");
            		break;
            	}
            	if(redballDTAdapter.getChosenBallsTuo().size() < 2){
            		ToastUtil.showToast(act, "拖区至少选择2个球");
            		break;
            	}
            	// Here 胆 and 拖 together must reach 7 reds; for example, 2 胆 plus 4 拖 is 6 and is
            	// refused.
            	if(redballDTAdapter.getChosenBallsDan().size() + redballDTAdapter.getChosenBallsTuo().size() < 7){
            		ToastUtil.showToast(act, "胆区和拖区合计至少选择7个球");
            		break;
            	}
            	if(blueballAdapter.getChosenBalls().size() < 1){
            		ToastUtil.showToast(act, "至少选择1个篮球");
            		break;
            	}
                LotteryConfirm ssq = new LotteryConfirm();
                // The stored text is the 胆 balls, " # ", the 拖 balls, " | ", and the blue balls;
                // count and money come from the fields set by the last ball tap.
                ssq.setBalls(redballDTAdapter.getChosenBallsDanStr() + " # " + redballDTAdapter.getChosenBallsTuoStr()+ " | " + blueballAdapter.getChosenBallStr());
                ssq.setCount(String.valueOf(count));
            	ssq.setType("胆拖");
                ssq.setMoney(String.valueOf(money));
                ssq.setSaleCode("2");
                // a 胆拖 entry replaces the stored list
                list.clear();
                list.add(ssq);
                StorageUtil.setSSQConfirm(act, list);
            }
            Intent i = new Intent(act, LotteryConfirmSSQAcitvity.class);
            // The fragment needs arguments holding playnum, saleTime and closeTime; playnum is
            // sent both as period and as playnum.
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
   		// Reading storage again on resume keeps the badge in step with the stored list after
   		// returning from another screen, such as the confirm activity started here.
   		this.badgeView.setBadgeCount(StorageUtil.getSSQConfirm(
   				act).size());
   		super.onResume();
   	}
    
}

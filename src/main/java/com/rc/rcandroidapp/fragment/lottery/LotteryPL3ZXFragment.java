/*
 * Lets the user pick digits for three positions on three ball grids, shows the bet count and price
 * as the picks change, and adds the pick to a locally stored bet list before opening the confirm
 * screen. Each grid's adapter is subclassed so that every ball tap recomputes the count and money
 * through calculateMoneyByCount. Those two fields are what the confirm handler copies into the
 * saved entry. The confirm button carries a badge with the stored list size, read when the view is
 * created and again on each resume.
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
import com.rc.rcandroidapp.activity.lottery.LotteryConfirmPL3Acitvity;
import com.rc.rcandroidapp.adapter.LotteryBallAdapterZero;
import com.rc.rcandroidapp.model.LotteryConfirm;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.view.BadgeView;
import com.rc.rcandroidapp.view.LotteryBall;

import java.util.ArrayList;

public class LotteryPL3ZXFragment  extends Fragment implements View.OnClickListener{
    /**
     * Shared by getCount, calculateMoneyByCount, clearBalls and the confirm handler; the handler
     * saves whatever count and money hold at that moment.
     */
    private int count = 0;
	private int money;
    private Activity act;
    private GridView lottery_redball_area1,lottery_redball_area2,lottery_redball_area3;
    private TextView lottery_count_multiple,lottery_auto, lottery_clear;
    private TextView lottery_confirm_btn;
    //填报注数小红点
    private BadgeView badgeView;
    
    /**
     * One adapter per position (hundreds, tens, ones); their chosen-ball lists are the only source
     * for the count, the saved ball string and the single/compound decision.
     */
    private LotteryBallAdapterZero redballAdapter1,redballAdapter2,redballAdapter3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.fragment_fc3d_zx, container, false);

        act = getActivity();
        lottery_redball_area1=(GridView) fragView.findViewById(R.id.lottery_redball_area1);
        lottery_redball_area2=(GridView) fragView.findViewById(R.id.lottery_redball_area2);
        lottery_redball_area3=(GridView) fragView.findViewById(R.id.lottery_redball_area3);
        lottery_count_multiple=(TextView) fragView.findViewById(R.id.lottery_count_multiple);
        lottery_auto=(TextView) fragView.findViewById(R.id.lottery_auto);
        lottery_clear=(TextView) fragView.findViewById(R.id.lottery_clear);
        lottery_confirm_btn=(TextView) fragView.findViewById(R.id.lottery_confirm_btn);

        lottery_confirm_btn.setOnClickListener(this);
        lottery_auto.setOnClickListener(this);
        lottery_clear.setOnClickListener(this);

        // super.onClick runs first so the adapter's chosen list is already updated when
        // calculateMoneyByCount reads it; the other two adapters follow the same pattern.
        redballAdapter1 = new LotteryBallAdapterZero(act,lottery_redball_area1,9,"red",10){
            @Override
            public void onClick(View v) {
                super.onClick(v);
                calculateMoneyByCount();
            }
        };
        redballAdapter2 = new LotteryBallAdapterZero(act, lottery_redball_area2,9,"red",10){
            @Override
            public void onClick(View v) {
                super.onClick(v);
                calculateMoneyByCount();
            }
        };
        redballAdapter3 = new LotteryBallAdapterZero(act, lottery_redball_area3,9,"red",10){
            @Override
            public void onClick(View v) {
                super.onClick(v);
                calculateMoneyByCount();
            }
        };

        lottery_redball_area1.setAdapter(redballAdapter1);
        lottery_redball_area2.setAdapter(redballAdapter2);
        lottery_redball_area3.setAdapter(redballAdapter3);

        // The badge starts with the number of entries already saved in local storage.
        badgeView = new BadgeView(act); //为控件生成小红点
        badgeView.setTargetView(lottery_confirm_btn);
        //从本地读取填报注数
        ArrayList<LotteryConfirm> list = StorageUtil.getPL3Confirm(act);
        badgeView.setBadgeCount(list.size());
        badgeView.setHideOnNull(true);
        badgeView.setBadgeMargin(1);
        return fragView;
    }
    /**
     * 返回注数
     */
    private int getCount() {
        // Each call reads the adapters' current picks, so the result always follows the latest
        // taps.
        ArrayList<Integer> reds1 = redballAdapter1.getChosenBalls();
        ArrayList<Integer> reds2 = redballAdapter2.getChosenBalls();
        ArrayList<Integer> reds3 = redballAdapter3.getChosenBalls();

        // The count is the product of StringUtil.combinational(1, size) over the three positions,
        // and 0 when any position has no ball, so a partial pick shows 0注0元.
        if(reds1.size()>=1 && reds2.size()>=1 && reds3.size()>=1){
       		// The result is also stored in the count field as a side effect, which
       		// calculateMoneyByCount and the confirm handler rely on.
       		count=StringUtil.combinational(1, reds1.size())*StringUtil.combinational(1, reds2.size())*StringUtil.combinational(1, reds3.size());
        }else{
       		count=0;
        }
        return count;
    }

    /**
     * 通过当前注数计算并显示注数和金额
     */
    private void calculateMoneyByCount() {
        // Each bet costs 2, so a count of 6 gives money 12 and the label text 6注12元.
        money = getCount() * 2;
        lottery_count_multiple.setText(count + "注" + money + "元");
    }

    /**
     * 清空号码
     */
    private void clearBalls() {
        // Totals are reset directly here instead of through calculateMoneyByCount, so the label
        // reads 0注0元 right after clearing.
        redballAdapter1.clearBalls();
        redballAdapter2.clearBalls();
        redballAdapter3.clearBalls();
        count = 0;
        money = 0;
        lottery_count_multiple.setText(count + "注" + money + "元");
    }

    /**
     * 系统选号
     */
    private void autoBalls() {
        // Clearing first means each position starts with no picks before its one random digit is
        // tapped.
        clearBalls();
        // (int)(Math.random()*10) gives 0 to 9 and is used as the grid child index; a random value
        // of 0.73 selects child 7.
        int tmpNum = (int)(Math.random()*10);
        if(!redballAdapter1.getChosenBalls().contains(tmpNum)) {
            LotteryBall tmp = (LotteryBall) lottery_redball_area1.getChildAt(tmpNum);
            // Passing the grid child to the adapter's onClick acts like a user tap, so the
            // override also reruns calculateMoneyByCount.
            redballAdapter1.onClick(tmp);
        }
        tmpNum = (int)(Math.random()*10);
        if(!redballAdapter2.getChosenBalls().contains(tmpNum)) {
            LotteryBall tmp = (LotteryBall) lottery_redball_area2.getChildAt(tmpNum);
            redballAdapter2.onClick(tmp);
        }
        tmpNum = (int)(Math.random()*10);
        if(!redballAdapter3.getChosenBalls().contains(tmpNum)) {
            LotteryBall tmp = (LotteryBall) lottery_redball_area3.getChildAt(tmpNum);
            redballAdapter3.onClick(tmp);
        }

        // calculateMoneyByCount recomputes count from the picks through getCount, so it replaces
        // the value set here.
        count = 1;
        calculateMoneyByCount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.lottery_auto:
                autoBalls();
                break;
            case R.id.lottery_clear:
                clearBalls();
                break;
            case R.id.lottery_confirm_btn:
                //保存注单
                ArrayList<LotteryConfirm> list = StorageUtil.getPL3Confirm(act);
                // A saved list whose first entry is not a single bet (saleCode other than "0") is
                // wiped. It is saved only when an entry is added, so a rejected or empty pick keeps it.
                if(list.size()>0 && !"0".equals(list.get(0).getSaleCode())){
                	list.clear();
                }
                // Sent to the confirm screen as an int: 1 only when a compound pick was saved by
                // this click, otherwise 0.
                int sale=0;
                // When no ball is chosen in any position, nothing is saved and the code falls
                // through to open the confirm screen with the stored list unchanged.
                if (!(redballAdapter1.getChosenBalls().size() == 0 && redballAdapter2.getChosenBalls().size() == 0 && redballAdapter3.getChosenBalls().size() == 0)) {
                    // break leaves the switch, so a missing position shows a toast and skips both
                    // saving and navigation.
                    if (redballAdapter1.getChosenBalls().isEmpty()) {
                        ToastUtil.showToast(act, "百位至少选择一个球");
                        break;
                    }
                    if (redballAdapter2.getChosenBalls().isEmpty()) {
                        ToastUtil.showToast(act, "十位至少选择一个球");
                        break;
                    }
                    if (redballAdapter3.getChosenBalls().isEmpty()) {
                        ToastUtil.showToast(act, "个位至少选择一个球");
                        break;
                    }
                    // A stored list that already holds five entries rejects the new pick without
                    // opening the confirm screen.
                    if(list.size()==5){
                        ToastUtil.showToast(act, "投注单最多只能选择5注");
                        break;
                    }
                    LotteryConfirm balls = new LotteryConfirm();
                    // Positions are joined with commas in hundreds, tens, ones order.
                    balls.setBalls(redballAdapter1.getChosenBallStr()+","+redballAdapter2.getChosenBallStr()+","+redballAdapter3.getChosenBallStr());
                    // count and money come from the most recent calculateMoneyByCount, which each
                    // ball tap triggers.
                    balls.setCount(String.valueOf(count));
                    balls.setMoney(String.valueOf(money));
                    // Exactly one ball per position is a single bet (saleCode "0") that is
                    // appended to the list. Any position with more balls is a compound bet
                    // (saleCode "1"), which clears the list so it is stored alone.
                    if (redballAdapter1.getChosenBalls().size()==1 && redballAdapter2.getChosenBalls().size() == 1 
                    		&& redballAdapter3.getChosenBalls().size() == 1) {
                        balls.setType("单式");
                        balls.setSaleCode("0");
                    }else{
                        balls.setType("复式");
                        balls.setSaleCode("1");
                        sale=1;
                        list.clear();
                    }
                    list.add(balls);
                    StorageUtil.setPL3Confirm(act, list);
                }
                //跳转至投注页面
                Intent i=new Intent(act,LotteryConfirmPL3Acitvity.class);
                // Both period and playnum take the playnum argument. The fragment must be created
                // with an arguments bundle, or getArguments() returns null and these calls throw.
                i.putExtra("period",getArguments().getString("playnum"));
                i.putExtra("saleTime", getArguments().getString("saleTime"));
                i.putExtra("closeTime", getArguments().getString("closeTime"));
                i.putExtra("playnum",getArguments().getString("playnum"));
                i.putExtra("saleCode",sale);
                act.startActivity(i);
                break;
        }
    }
    
    /**
     * Re-reads the stored list whenever the fragment resumes, so the badge shows the current saved
     * count after returning from another screen.
     */
    @Override
    public void onResume() {
        //从本地读取填报注数
        ArrayList<LotteryConfirm> list = StorageUtil.getPL3Confirm(act);
        badgeView.setBadgeCount(list.size());
        super.onResume();
    }
}

/*
 * Lets the user pick digits for five positions on five ball grids, shows the bet count and price
 * after every tap, and adds the pick to a locally stored bet list before opening the confirm
 * screen. The flow follows the three-position screen: ball taps go through subclassed adapters
 * into calculateMoneyByCount, which fills the shared count and money fields. The confirm handler
 * validates the picks, classifies them as single or compound, and rewrites the stored list. The
 * confirm button's badge mirrors the stored list size, read when the view is created and on each
 * resume.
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
import com.rc.rcandroidapp.activity.lottery.LotteryConfirmPL5Acitvity;
import com.rc.rcandroidapp.adapter.LotteryBallAdapterZero;
import com.rc.rcandroidapp.model.LotteryConfirm;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.view.BadgeView;
import com.rc.rcandroidapp.view.LotteryBall;

import java.util.ArrayList;

public class LotteryPL5BZFragment  extends Fragment implements View.OnClickListener{
    private Activity act;
    /**
     * Holds "0" for a single bet or "1" for a compound bet from the last confirmed pick; it
     * becomes the entry's saleCode and decides how the stored list is cleared.
     */
    private String saleCode;
    private GridView lottery_redball_area1,lottery_redball_area2,lottery_redball_area3,lottery_redball_area4,lottery_redball_area5;
    private TextView lottery_count_multiple,lottery_auto, lottery_clear;
    private TextView lottery_confirm_btn;

    /**
     * One adapter per position; their chosen-ball lists feed the count, the saved ball string and
     * the single/compound decision.
     */
    private LotteryBallAdapterZero redballAdapter1,redballAdapter2,redballAdapter3,redballAdapter4,redballAdapter5;
    /**
     * Written by getCount and clearBalls; the confirm handler copies their current values into the
     * saved entry.
     */
    private int count = 0;
	private int money;
    //填报注数小红点
    private BadgeView badgeView;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.fragment_pl5_bz, container, false);

        act = getActivity();
        lottery_redball_area1=(GridView) fragView.findViewById(R.id.lottery_redball_area1);
        lottery_redball_area2=(GridView) fragView.findViewById(R.id.lottery_redball_area2);
        lottery_redball_area3=(GridView) fragView.findViewById(R.id.lottery_redball_area3);
        lottery_redball_area4=(GridView) fragView.findViewById(R.id.lottery_redball_area4);
        lottery_redball_area5=(GridView) fragView.findViewById(R.id.lottery_redball_area5);
        lottery_count_multiple=(TextView) fragView.findViewById(R.id.lottery_count_multiple);
        lottery_auto=(TextView) fragView.findViewById(R.id.lottery_auto);
        lottery_clear=(TextView) fragView.findViewById(R.id.lottery_clear);
        lottery_confirm_btn=(TextView) fragView.findViewById(R.id.lottery_confirm_btn);

        lottery_confirm_btn.setOnClickListener(this);
        lottery_auto.setOnClickListener(this);
        lottery_clear.setOnClickListener(this);
        // super.onClick runs first so the chosen list is updated before calculateMoneyByCount
        // reads it; all five adapters repeat this pattern.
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
        redballAdapter4 = new LotteryBallAdapterZero(act, lottery_redball_area4,9,"red",10){
            @Override
            public void onClick(View v) {
                super.onClick(v);
                calculateMoneyByCount();
            }
        };
        redballAdapter5 = new LotteryBallAdapterZero(act, lottery_redball_area5,9,"red",10){
            @Override
            public void onClick(View v) {
                super.onClick(v);
                calculateMoneyByCount();
            }
        };

        lottery_redball_area1.setAdapter(redballAdapter1);
        lottery_redball_area2.setAdapter(redballAdapter2);
        lottery_redball_area3.setAdapter(redballAdapter3);
        lottery_redball_area4.setAdapter(redballAdapter4);
        lottery_redball_area5.setAdapter(redballAdapter5);

        // The badge starts with the number of entries already saved for this game in local
        // storage.
        badgeView = new BadgeView(act); //为控件生成小红点
        badgeView.setTargetView(lottery_confirm_btn);
        //从本地读取填报注数
        ArrayList<LotteryConfirm> list = StorageUtil.getPL5Confirm(act);
        badgeView.setBadgeCount(list.size());
        badgeView.setHideOnNull(true);
        badgeView.setBadgeMargin(1);
        return fragView;
       
    }
    /**
     * 返回注数
     */
    private int getCount() {
        // Reads the current picks of all five positions on every call.
        ArrayList<Integer> reds1 = redballAdapter1.getChosenBalls();
        ArrayList<Integer> reds2 = redballAdapter2.getChosenBalls();
        ArrayList<Integer> reds3 = redballAdapter3.getChosenBalls();
        ArrayList<Integer> reds4 = redballAdapter4.getChosenBalls();
        ArrayList<Integer> reds5 = redballAdapter5.getChosenBalls();

        // The count is the product of StringUtil.combinational(1, size) over the five positions,
        // and 0 when any position is empty. The result is also written to the count field.
        if(reds1.size()>=1 && reds2.size()>=1 && reds3.size()>=1 && reds4.size()>=1 && reds5.size()>=1){
       		count=StringUtil.combinational(1, reds1.size())*StringUtil.combinational(1, reds2.size())*StringUtil.combinational(1, reds3.size())*StringUtil.combinational(1, reds4.size())*StringUtil.combinational(1, reds5.size());
        }else{
       		count=0;
        }
        return count;
    }

    /**
     * 通过当前注数计算并显示注数和金额
     */
    private void calculateMoneyByCount() {
        // Each bet costs 2, so a count of 4 gives money 8 and the label 4注8元; getCount has already
        // updated count for the text.
        money = getCount() * 2;
        lottery_count_multiple.setText(count + "注" + money + "元");
    }

    /**
     * 清空号码
     */
    private void clearBalls() {
        // Totals are zeroed directly here, so the label reads 0注0元 without going through getCount.
        redballAdapter1.clearBalls();
        redballAdapter2.clearBalls();
        redballAdapter3.clearBalls();
        redballAdapter4.clearBalls();
        redballAdapter5.clearBalls();
        count = 0;
        money = 0;
        lottery_count_multiple.setText(count + "注" + money + "元");
    }

    /**
     * 系统选号
     */
    private void autoBalls() {
        // Clearing first means every position starts with no picks before its single random digit
        // is tapped.
        clearBalls();
        // (int)(Math.random()*10) gives 0 to 9 and is used as the grid child index; 0.25 selects
        // child 2.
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
        tmpNum = (int)(Math.random()*10);
        if(!redballAdapter4.getChosenBalls().contains(tmpNum)) {
            LotteryBall tmp = (LotteryBall) lottery_redball_area4.getChildAt(tmpNum);
            redballAdapter4.onClick(tmp);
        }
        tmpNum = (int)(Math.random()*10);
        if(!redballAdapter5.getChosenBalls().contains(tmpNum)) {
            LotteryBall tmp = (LotteryBall) lottery_redball_area5.getChildAt(tmpNum);
            redballAdapter5.onClick(tmp);
        }

        // calculateMoneyByCount recomputes count from the five picks, replacing this value.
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
                ArrayList<LotteryConfirm> list = StorageUtil.getPL5Confirm(act);
                // When no position has a ball, nothing is saved and the code goes straight to the
                // confirm screen with the stored list as is.
                if (!(redballAdapter1.getChosenBalls().size() == 0 && redballAdapter2.getChosenBalls().size() == 0 
                		&& redballAdapter3.getChosenBalls().size() == 0 && redballAdapter4.getChosenBalls().size() == 0
                		&& redballAdapter5.getChosenBalls().size() == 0)) {
                    // break exits the switch, so an empty position shows its toast and skips both
                    // saving and navigation.
                    if (redballAdapter1.getChosenBalls().isEmpty()) {
                        ToastUtil.showToast(act, "第一位至少选择一个球");
                        break;
                    }
                    if (redballAdapter2.getChosenBalls().isEmpty()) {
                        ToastUtil.showToast(act, "第二位至少选择一个球");
                        break;
                    }
                    if (redballAdapter3.getChosenBalls().isEmpty()) {
                        ToastUtil.showToast(act, "第三位至少选择一个球");
                        break;
                    }
                    if (redballAdapter4.getChosenBalls().isEmpty()) {
                        ToastUtil.showToast(act, "第四位至少选择一个球");
                        break;
                    }
                    if (redballAdapter5.getChosenBalls().isEmpty()) {
                        ToastUtil.showToast(act, "第五位至少选择一个球");
                        break;
                    }
                    // The limit is checked against the stored list before any clearing below. A
                    // list with five or more entries therefore blocks even a compound pick that
                    // would replace it.
                    if (list.size() >= 5) {
                        ToastUtil.showToast(act, "投注单最多只能选择5注");
                        break;
                    }
                    LotteryConfirm balls = new LotteryConfirm();
                    // The five positions are joined with commas in order, each from
                    // getChosenBallStr.
                    balls.setBalls(redballAdapter1.getChosenBallStr()+","+redballAdapter2.getChosenBallStr()+","+redballAdapter3.getChosenBallStr()+","+redballAdapter4.getChosenBallStr()+","+redballAdapter5.getChosenBallStr());
                    // count and money are the values left by the last ball tap's
                    // calculateMoneyByCount.
                    balls.setCount(String.valueOf(count));
                    balls.setMoney(String.valueOf(money));
                    // The checks above guarantee at least one ball per position, so size <= 1
                    // everywhere here means exactly one per position, which makes a single bet.
                    if (redballAdapter1.getChosenBalls().size() <= 1 && redballAdapter2.getChosenBalls().size() <= 1
                    		&& redballAdapter3.getChosenBalls().size() <= 1 && redballAdapter4.getChosenBalls().size() <= 1
                    		&& redballAdapter5.getChosenBalls().size() <= 1) {
                        saleCode="0";
                        balls.setType("单式");
                    } else {
                        saleCode="1";
                        balls.setType("复式");
                    }
                    balls.setSaleCode(saleCode);
                    // A compound bet replaces the whole list. A single bet replaces it only when
                    // the first stored entry is not a single bet; that emptied list is written to
                    // storage at once, before the new entry is added and saved again.
                    if("1".equals(saleCode)){
                        list.clear();
                    }else if(list.size()>0 && !"0".equals(list.get(0).getSaleCode())){
                    	list.clear();
                    	StorageUtil.setPL5Confirm(act, list); 
                    }
                    // The new entry is appended and the whole list is saved, so the badge count
                    // rises on the next resume.
                    list.add(balls);
                    StorageUtil.setPL5Confirm(act, list);
                }
                //跳转至投注页面
                Intent i=new Intent(act,LotteryConfirmPL5Acitvity.class);
                // Both period and playnum take the playnum argument. An arguments bundle must have
                // been set on the fragment, or getArguments() returns null and these calls throw.
                i.putExtra("period",getArguments().getString("playnum"));
                i.putExtra("saleTime", getArguments().getString("saleTime"));
                i.putExtra("closeTime", getArguments().getString("closeTime"));
                i.putExtra("playnum",getArguments().getString("playnum"));
                // Only the period and time extras are passed; no sale code is sent from this
                // screen.
                act.startActivity(i);
                break;
        }
    }
    
    /**
     * Re-reads the stored list on every resume, so the badge matches the saved entry count after
     * returning from another screen.
     */
    @Override
    public void onResume() {
        //从本地读取填报注数
        ArrayList<LotteryConfirm> list = StorageUtil.getPL5Confirm(act);
        badgeView.setBadgeCount(list.size());
        super.onResume();
    }
}

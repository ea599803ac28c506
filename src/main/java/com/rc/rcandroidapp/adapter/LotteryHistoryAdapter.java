/*
 * Lists one draw per element of the response list. For each element it shows the type label looked
 * up by code, plus the issue number and open time of the first entry in its data. The open code is
 * drawn as balls in the ball area. That code holds comma-separated red numbers, then optionally a
 * space and comma-separated blue numbers, and createBall builds one styled TextView per number.
 */
package com.rc.rcandroidapp.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.biz.kzfh.RETURN700003;
import com.rc.rcandroidapp.model.LotteryHistory;
import com.rc.rcandroidapp.util.DensityUtil;
import com.rc.rcandroidapp.util.DictionaryUtil;

import java.util.ArrayList;

public class LotteryHistoryAdapter extends BaseAdapter {

	private Activity context;
	private ArrayList<RETURN700003> hisInfoList;

	public LotteryHistoryAdapter(Activity context, ArrayList<RETURN700003> hisInfoList) {
		this.context = context;
		this.hisInfoList = hisInfoList;
	}

	public ArrayList<RETURN700003> getHisInfoList() {
		return hisInfoList;
	}

	@Override
	public int getCount() {
		return hisInfoList.size();
	}

	@Override
	public RETURN700003 getItem(int position) {
		return hisInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View hisInfo = inflater.inflate(R.layout.lottery_history_list, parent, false);
		LinearLayout lottery_his_ballarea = (LinearLayout
				)hisInfo.findViewById(R.id.lottery_his_ballarea);
		TextView  lottery_his_playtype = (TextView)hisInfo
				.findViewById(R.id.lottery_his_playtype);
		TextView  lottery_his_issue = (TextView)hisInfo
				.findViewById(R.id.lottery_his_issue);
		RETURN700003 per = hisInfoList.get(position);
		lottery_his_playtype.setText(DictionaryUtil.LOTTERY_TYPE.get(per.getCode()));
		// Only the first draw in the element's data list is shown, so that list needs at least one
		// entry.
		LotteryHistory his = per.getData().get(0);
		lottery_his_issue.setText("第"+his.getExpect()+"期"+his.getOpentime());
		// For "01,02,03 04" the space split gives "01,02,03" and "04", so 01, 02 and 03 become red
		// balls and 04 a blue ball. With no space, only red balls are added.
		String[] ballss =his.getOpencode().split(" ");
		String[] redBalls =ballss[0].split(",");
		for(String b:redBalls){
			lottery_his_ballarea.addView(createBall(context,"red",b));
		}
		if(ballss.length>1){
			String[] blueBalls =ballss[1].split(",");
			for(String b:blueBalls){
				lottery_his_ballarea.addView(createBall(context,"blue",b));
			}
		}

		return hisInfo;
	}
	
	/**
	 * Returns a 30dp square TextView with a 5dp right margin and white centred text. color "red"
	 * selects the red drawable, and any other value selects the blue one.
	 */
	private TextView createBall(Activity act,String color,String ballNum){
		TextView ball = new TextView(context);
		if("red".equals(color)){
			ball.setBackground(context.getResources().getDrawable(R.drawable.lottery_ball_solid_red));
		} else {
			ball.setBackground(context.getResources().getDrawable(R.drawable.lottery_ball_solid_blue));
		}
		ball.setText(ballNum);
		ball.setTextSize(DensityUtil.dip2px(context,6));
		ball.setGravity(Gravity.CENTER);
		ball.setTextColor(context.getResources().getColor(R.color.white));
		LayoutParams layoutParams = new LayoutParams(DensityUtil.dip2px(context, 30), DensityUtil.dip2px(context, 30));
		layoutParams.setMargins(0, 0, DensityUtil.dip2px(context, 5), 0);
		ball.setLayoutParams(layoutParams);
		return ball;
	}

}

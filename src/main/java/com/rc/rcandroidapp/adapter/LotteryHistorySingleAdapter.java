/*
 * Lists the draw history of a single lottery type. Every row takes its label from the type given
 * to the constructor, hides the row image, and shows one draw's issue, open time and open code as
 * red and blue balls. It inflates the same lottery_history_list layout as LotteryHistoryAdapter,
 * so changes to that layout affect both lists.
 */
package com.rc.rcandroidapp.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.model.LotteryHistory;
import com.rc.rcandroidapp.util.DensityUtil;
import com.rc.rcandroidapp.util.DictionaryUtil;

import java.util.List;

public class LotteryHistorySingleAdapter extends BaseAdapter {

	private Activity context;
	private List<LotteryHistory> hisList;
	/**
	 * A lottery type code that is the same for every row; it is looked up in
	 * DictionaryUtil.LOTTERY_TYPE to get the label text.
	 */
	private String type;
	
	public LotteryHistorySingleAdapter(Activity context,List<LotteryHistory> hisList,String type) {
		this.context = context;
		this.hisList = hisList;
		this.type = type;
	}
	
	public List<LotteryHistory> gethisList() {
		return hisList;
	}
	@Override
	public int getCount() {
		return hisList.size();
	}

	@Override
	public LotteryHistory getItem(int position) {
		return hisList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View hisInfo = inflater.inflate(R.layout.lottery_history_list, parent, false);
		LinearLayout lottery_his_ballarea = (LinearLayout)hisInfo.findViewById(R.id.lottery_his_ballarea);
		TextView  lottery_his_playtype = (TextView)hisInfo.findViewById(R.id.lottery_his_playtype);
		TextView  lottery_his_issue = (TextView)hisInfo.findViewById(R.id.lottery_his_issue);
		ImageView  lottery_his_img = (ImageView)hisInfo.findViewById(R.id.lottery_his_img);
		// GONE rather than INVISIBLE, so the image takes no space in the row.
		lottery_his_img.setVisibility(View.GONE);
		lottery_his_playtype.setText(DictionaryUtil.LOTTERY_TYPE.get(type));
		LotteryHistory his = hisList.get(position);
		lottery_his_issue.setText("第"+his.getExpect()+"期"+his.getOpentime());
		// Text before the first space becomes red balls and text after it becomes blue balls. For
		// "05,11,23 07" that gives red 05, 11 and 23 and blue 07. Any group after a second space
		// is not drawn.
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
	 * Each ball is a 30dp by 30dp TextView with a drawable background, centred white text and a
	 * 5dp gap to its right. "red" picks the red drawable, and every other color string picks the
	 * blue one.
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

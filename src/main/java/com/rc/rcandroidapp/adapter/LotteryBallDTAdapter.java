/*
 * One adapter backs two grids of balls numbered 1 to ballNum, each with its own capped selection:
 * chosenBallsDan for gridViewDan and chosenBallsTuo for gridViewTuo. onClick picks which selection
 * to update from the tapped view's parent. It keeps the two selections disjoint by taking a newly
 * chosen number out of the other grid's selection. Both grids place ball number n at position n-1,
 * and every getChildAt lookup depends on that.
 */
package com.rc.rcandroidapp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.rc.rcandroidapp.view.LotteryBall;

import java.util.ArrayList;

public class LotteryBallDTAdapter extends BaseAdapter implements View.OnClickListener {

	private ArrayList<Integer> ballList;
	private GridView gridViewDan;
	private GridView gridViewTuo;
	private Activity context;
	/**
	 * After every tap handled by onClick, no number is in both this list and chosenBallsTuo.
	 */
	private ArrayList<Integer> chosenBallsDan = new ArrayList<Integer>();
	private ArrayList<Integer> chosenBallsTuo = new ArrayList<Integer>();
	private String color;
	private int limitNumDan;
	private int limitNumTuo;

	public LotteryBallDTAdapter(Activity context, GridView gridViewDan,
			GridView gridViewTuo, int ballNum, String color, int limitNumDan,
			int limitNumTuo) {
		this.context = context;
		this.gridViewDan = gridViewDan;
		this.gridViewTuo = gridViewTuo;
		ballList = new ArrayList<Integer>();
		for (int i = 1; i <= ballNum; i++) {
			ballList.add(i);
		}
		this.color = color;
		this.limitNumDan = limitNumDan;
		this.limitNumTuo = limitNumTuo;
	}

	@Override
	public int getCount() {
		return ballList.size();
	}

	@Override
	public Integer getItem(int position) {
		return ballList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LotteryBall ball = new LotteryBall(context, color, ballList
				.get(position), true);
		View view = ball;
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		LotteryBall ball = (LotteryBall) v;
		// Any view whose parent is not gridViewDan is handled as a tuo ball.
		if (v.getParent() == gridViewDan) {
			if (ball.isChecked()) {
				chosenBallsDan.remove(Integer.valueOf(ball.getBallNum()));
			} else {
				// A full dan selection drops its entry at index limitNumDan-1. With limitNumDan 1
				// and dan [2], tapping dan 5 calls setChecked(true) on dan child 1 and leaves dan
				// [5].
				if (chosenBallsDan.size() >= limitNumDan) {
					LotteryBall lastBall = (LotteryBall) gridViewDan
							.getChildAt(chosenBallsDan.get(limitNumDan - 1) - 1);
					lastBall.setChecked(true);
					chosenBallsDan.remove(limitNumDan - 1);
				}
				chosenBallsDan.add(ball.getBallNum());
				// If the new dan number is also chosen in the tuo grid, it is removed from
				// chosenBallsTuo and setChecked(true) is called on its tuo view at position n-1.
				// Choosing dan 5 while tuo is [3, 5] leaves tuo [3].
				if (chosenBallsTuo.contains(ball.getBallNum())) {
					LotteryBall tuoBall = (LotteryBall) gridViewTuo
							.getChildAt(ball.getBallNum() - 1);
					chosenBallsTuo.remove(Integer.valueOf(ball.getBallNum()));
					tuoBall.setChecked(true);
				}
			}
		} else {
			if (ball.isChecked()) {
				chosenBallsTuo.remove(Integer.valueOf(ball.getBallNum()));
			} else {
				if (chosenBallsTuo.size() >= limitNumTuo) {
					LotteryBall lastBall = (LotteryBall) gridViewTuo
							.getChildAt(chosenBallsTuo.get(limitNumTuo - 1) - 1);
					lastBall.setChecked(true);
					chosenBallsTuo.remove(limitNumTuo - 1);
				}
				chosenBallsTuo.add(ball.getBallNum());
				// Mirror of the dan branch; here the variable named tuoBall holds the view from
				// gridViewDan.
				if (chosenBallsDan.contains(ball.getBallNum())) {
					LotteryBall tuoBall = (LotteryBall) gridViewDan
							.getChildAt(ball.getBallNum() - 1);
					chosenBallsDan.remove(Integer.valueOf(ball.getBallNum()));
					tuoBall.setChecked(true);
				}
			}
		}
		ball.setChecked(true);
	}

	public ArrayList<Integer> getChosenBallsDan() {
		return chosenBallsDan;
	}

	public ArrayList<Integer> getChosenBallsTuo() {
		return chosenBallsTuo;
	}
	/**
	 * Both string methods pad to two digits and join with a comma and space, so [1, 10] becomes
	 * "01, 10".
	 */
	public String getChosenBallsDanStr() {
		StringBuffer buf=new StringBuffer();
		for (int i = 0; i < chosenBallsDan.size(); i++) {
			//双位补零
			buf.append(String.format("%02d", chosenBallsDan.get(i)));
			if (i!=chosenBallsDan.size()-1) {
				buf.append(", ");
			}
		}
		return buf.toString();
	}
	public String getChosenBallsTuoStr() {
		StringBuffer buf=new StringBuffer();
		for (int i = 0; i < chosenBallsTuo.size(); i++) {
			//双位补零
			buf.append(String.format("%02d", chosenBallsTuo.get(i)));
			if (i!=chosenBallsTuo.size()-1) {
				buf.append(", ");
			}
		}
		return buf.toString();
	}
	/**
	 * Empties both selections, then walks every position in both grids and calls setChecked(true)
	 * on each ball whose isChecked field is set. Both grids need a child view at every position,
	 * or getChildAt returns null.
	 */
	public void clearBalls() {
		chosenBallsDan.clear();
		chosenBallsTuo.clear();
		for (int i = 0; i < ballList.size(); i++) {
			LotteryBall ballDan = ((LotteryBall) gridViewDan.getChildAt(i));
			LotteryBall ballTuo = ((LotteryBall) gridViewTuo.getChildAt(i));
			if (ballDan.isChecked) {
				ballDan.setChecked(true);
			}
			if (ballTuo.isChecked) {
				ballTuo.setChecked(true);
			}
		}
	}
}

/*
 * Shows numbered lottery balls from 1 to ballNum in a grid and keeps the chosen numbers, capped at
 * limitNum, in tap order. Ball number n is drawn at position n-1. onClick relies on that mapping
 * when it reaches back into the grid for a ball pushed out of a full selection.
 */
package com.rc.rcandroidapp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.rc.rcandroidapp.view.LotteryBall;

import java.util.ArrayList;

public class LotteryBallAdapter extends BaseAdapter implements View.OnClickListener {

	private ArrayList<Integer> ballList;
	private GridView gridView;
	private Activity context;
	private ArrayList<Integer> chosenBalls = new ArrayList<Integer>();
	private String color;
	private int limitNum;

	public LotteryBallAdapter(Activity context, GridView gridView,
			int ballNum, String color, int limitNum) {
		this.context = context;
		this.gridView = gridView;
		ballList = new ArrayList<Integer>();
		for (int i = 1; i <= ballNum; i++) {
			ballList.add(i);
		}
		this.color = color;
		this.limitNum = limitNum;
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
		if (ball.isChecked()) {
			chosenBalls.remove(Integer.valueOf(ball.getBallNum()));
		} else {
			// When the selection is full, the entry at index limitNum-1 is dropped to make room.
			// With limitNum 2 and chosen [3, 7], tapping 9 calls setChecked(true) on child index
			// 6, removes 7 and leaves [3, 9].
			if (chosenBalls.size() >= limitNum) {
				LotteryBall lastBall = (LotteryBall) gridView
						.getChildAt(chosenBalls.get(limitNum - 1) - 1);
				lastBall.setChecked(true);
				chosenBalls.remove(limitNum - 1);
			}
			chosenBalls.add(ball.getBallNum());
		}
		ball.setChecked(true);
	}

	/**
	 * Returns the adapter's own list object, so a caller's changes to it change the adapter's
	 * selection.
	 */
	public ArrayList<Integer> getChosenBalls() {
		return chosenBalls;
	}

	public void clearBalls() {
		chosenBalls.clear();
		for (int i = 0; i < ballList.size(); i++) {
			LotteryBall ball = ((LotteryBall) gridView.getChildAt(i));
			if (ball.isChecked) {
				ball.setChecked(true);
			}
		}
	}
	/**
	 * Numbers are padded to two digits and joined with a comma and space, so [3, 12] becomes "03,
	 * 12"; an empty selection gives an empty string.
	 */
	public String getChosenBallStr(){
		StringBuffer buf=new StringBuffer();
		for (int i = 0; i < chosenBalls.size(); i++) {
			//进行双位补0的操作
			buf.append(String.format("%02d", chosenBalls.get(i)));
			if (i!=chosenBalls.size()-1) {
				buf.append(", ");
			}
		}
		return buf.toString();
	}
}

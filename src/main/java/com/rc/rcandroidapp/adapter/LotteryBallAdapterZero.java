/*
 * Works like LotteryBallAdapter but numbers the balls from 0 to ballNum, so there are ballNum + 1
 * of them and ball number n is drawn at position n. Chosen numbers are kept in tap order up to
 * limitNum. They can be read as a list, or as strings joined by a space or by a comma.
 */
package com.rc.rcandroidapp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.rc.rcandroidapp.view.LotteryBall;

import java.util.ArrayList;

public class LotteryBallAdapterZero extends BaseAdapter implements View.OnClickListener {

	private ArrayList<Integer> ballList;
	private GridView gridView;
	private Activity context;
	private ArrayList<Integer> chosenBalls = new ArrayList<Integer>();
	private String color;
	private int limitNum;

	public LotteryBallAdapterZero(Activity context, GridView gridView,
			int ballNum, String color, int limitNum) {
		this.context = context;
		this.gridView = gridView;
		ballList = new ArrayList<Integer>();
		// Starting at 0 with an inclusive bound gives ballNum + 1 balls; ballNum 9 yields 0
		// through 9.
		for (int i = 0; i <= ballNum; i++) {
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
				.get(position), false);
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
			// A full selection drops its entry at index limitNum-1. Because position equals ball
			// number here, no -1 is applied when finding its view. With limitNum 1 and chosen [4],
			// tapping 6 calls setChecked(true) on child 4 and leaves [6].
			if (chosenBalls.size() >= limitNum) {
				LotteryBall lastBall = (LotteryBall) gridView
						.getChildAt(chosenBalls.get(limitNum - 1));
				lastBall.setChecked(true);
				chosenBalls.remove(limitNum - 1);
			}
			chosenBalls.add(ball.getBallNum());
		}
		ball.setChecked(true);
	}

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
	public String getChosenBallStr(){
		StringBuffer buf=new StringBuffer();
		for (int i = 0; i < chosenBalls.size(); i++) {
			// Numbers are not padded and are joined with one space, so [0, 5] becomes "0 5"; an
			// empty selection gives an empty string.
			buf.append(String.valueOf(chosenBalls.get(i)));
			if (i!=chosenBalls.size()-1) {
				buf.append(" ");
			}
		}
		return buf.toString();
	}
	/**
	 * 返回的字符串中的多个投注号码间是以逗号分隔的
	 */
	public String getChosenBallStr1(){
		// Differs from getChosenBallStr only in the separator: [0, 5] gives "0,5".
		StringBuffer buf=new StringBuffer();
		for (int i = 0; i < chosenBalls.size(); i++) {
			buf.append(String.valueOf(chosenBalls.get(i)));
			if (i!=chosenBalls.size()-1) {
				buf.append(",");
			}
		}
		return buf.toString();
	}
}

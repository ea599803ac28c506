/*
 * Selectable number ball drawn as a TextView. The constructor sets its label, its colour and a
 * square size. setChecked swaps between a hollow style with coloured text and a solid red or blue
 * style with white text. The ball number is kept for getBallNum, and isChecked records which of
 * the two styles is showing.
 */
package com.rc.rcandroidapp.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.util.DensityUtil;

/**
 * 抽象彩球样式
 *
 */
public class LotteryBall extends TextView implements Checkable {

    private int ballNum;
    private String color;
    private Context context;
    /**
     * Public and returned by isChecked(). Only setChecked changes it, so it matches the style last
     * applied.
     */
    public boolean isChecked = false;

    public LotteryBall(Context context, String color, int ballNum, boolean isZero) {
        super(context);
        this.context = context;
        this.color = color;
        this.ballNum = ballNum;
        if(isZero){
            // Pads to two digits when isZero is set, so 5 shows as "05"; otherwise it shows as
            // "5".
            this.setText(String.format("%02d", ballNum));
        }else{
            this.setText(String.valueOf(ballNum));
        }
        this.setTextSize(DensityUtil.dip2px(context,6));
        this.setBackground(context.getResources().getDrawable(R.drawable.lottery_ball_hollow));
        // Only the exact string "red" picks red; any other value, null included, gets blue.
        if ("red".equals(color)) {
            this.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            this.setTextColor(context.getResources().getColor(R.color.blue));
        }
        // Both sides use the same dip2px(35) value, so the ball is a square that the hollow or
        // solid drawable fills.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 35), DensityUtil.dip2px(context, 35));
        this.setLayoutParams(layoutParams);
        this.setGravity(Gravity.CENTER);
    }

    public int getBallNum() {
        return ballNum;
    }

    @Override
    public void setChecked(boolean checked) {
        // The style is chosen from the current flag, not from the argument. A checked ball goes
        // back to hollow and an unchecked one turns solid, and then the flag is inverted. Each
        // call therefore switches the state, e.g. two calls in a row return the ball to how it
        // started.
        if(isChecked){
            this.setBackground(context.getResources().getDrawable(R.drawable.lottery_ball_hollow));
            if ("red".equals(color)) {
                this.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                this.setTextColor(context.getResources().getColor(R.color.blue));
            }
        } else{
            this.setTextColor(context.getResources().getColor(R.color.white));
            if ("red".equals(color)) {
                this.setBackground(context.getResources().getDrawable(R.drawable.lottery_ball_solid_red));
            } else {
                this.setBackground(context.getResources().getDrawable(R.drawable.lottery_ball_solid_blue));
            }
        }
        isChecked = !isChecked;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {

    }
}

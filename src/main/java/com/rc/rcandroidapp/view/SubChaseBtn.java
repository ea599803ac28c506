/*
 * Stepper control for a chase count. The left and right keys lower and raise number by one within
 * 1 to 999 and write the new value into the middle box. getNumber reports number. setMiddleText
 * changes only the box text, and text typed into the box is not read back, so only the two keys
 * change number.
 */
package com.rc.rcandroidapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rc.rcandroidapp.R;

/**
 *  追号加减控件
 *
 */
public class SubChaseBtn extends LinearLayout implements View.OnClickListener{

    private TextView sub_chase_left;
    private EditText sub_chase_middle;
    private TextView sub_chase_right;
    /**
     * Starts at 1 to match the "1" that init puts in the middle box.
     */
    private int number = 1;

    public SubChaseBtn(Context context) {
        super(context);
        init(context);
    }

    public SubChaseBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SubChaseBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        // Inflated into this layout itself, so the sub_chase_area views become its children and
        // are looked up inside that area.
        View out = LayoutInflater.from(context).inflate(R.layout.sub_chase_btn, this);
        View sub_chase_area = out.findViewById(R.id.sub_chase_area);
        sub_chase_left = (TextView) sub_chase_area.findViewById(R.id.sub_chase_left);
        sub_chase_middle = (EditText) sub_chase_area.findViewById(R.id.sub_chase_middle);
        sub_chase_right = (TextView) sub_chase_area.findViewById(R.id.sub_chase_right);
        sub_chase_middle.setText("1");
        sub_chase_left.setOnClickListener(this);
        sub_chase_right.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sub_chase_left:
                // Stops at 1 on the left key and at 999 on the right. A tap at either limit
                // changes nothing, e.g. at 999 a right tap leaves 999.
                if(number > 1){
                    number--;
                    sub_chase_middle.setText(String.valueOf(number));
                }
                break;
            case R.id.sub_chase_right:
                if(number < 999){
                    number++;
                    sub_chase_middle.setText(String.valueOf(number));
                }
                break;
        }
    }

    /**
     * Does not touch number, so after this call the box and getNumber can disagree.
     */
    public void setMiddleText(String str){
        sub_chase_middle.setText(str);
    }

    /**
     * Returned so callers can attach their own handling. A new click listener replaces this
     * class's, and the count then stops changing on that key.
     */
    public TextView getSub_chase_left() {
        return sub_chase_left;
    }

    public TextView getSub_chase_right() {
        return sub_chase_right;
    }

    public int getNumber() {
        return number;
    }
}

/*
 * Plus-and-minus stepper. The left key lowers number and the right key raises it, one per tap,
 * within 1 to 999, and each change is written into the middle box. getNumber returns number, while
 * setMiddleText sets only the box text. Edits typed into the box do not change number.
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
 *  加减控件
 *
 */
public class SubPlusBtn extends LinearLayout implements View.OnClickListener{

    private TextView sub_plus_left;
    private EditText sub_plus_middle;
    private TextView sub_plus_right;
    /**
     * Begins at 1, matching the text set in init, and only the two side keys change it.
     */
    private int number = 1;

    public SubPlusBtn(Context context) {
        super(context);
        init(context);
    }

    public SubPlusBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SubPlusBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        // Inflated into this view, so sub_plus_area and its keys become its children.
        View out = LayoutInflater.from(context).inflate(R.layout.sub_plus_btn, this);
        View sub_plus_area = out.findViewById(R.id.sub_plus_area);
        sub_plus_left = (TextView) sub_plus_area.findViewById(R.id.sub_plus_left);
        sub_plus_middle = (EditText) sub_plus_area.findViewById(R.id.sub_plus_middle);
        sub_plus_right = (TextView) sub_plus_area.findViewById(R.id.sub_plus_right);
        sub_plus_middle.setText("1");
        sub_plus_left.setOnClickListener(this);
        sub_plus_right.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sub_plus_left:
                // Bounded to 1 to 999: at 1 a left tap does nothing, and from 998 one right tap
                // gives 999, after which right taps do nothing.
                if(number > 1){
                    number--;
                    sub_plus_middle.setText(String.valueOf(number));
                }
                break;
            case R.id.sub_plus_right:
                if(number < 999){
                    number++;
                    sub_plus_middle.setText(String.valueOf(number));
                }
                break;
        }
    }

    /**
     * Changes only the shown text; number and getNumber stay as they were.
     */
    public void setMiddleText(String str){
        sub_plus_middle.setText(str);
    }

    /**
     * Exposed so callers can style the key or listen to it. Setting a click listener replaces this
     * class's handler for that key.
     */
    public TextView getSub_plus_left() {
        return sub_plus_left;
    }

    public TextView getSub_plus_right() {
        return sub_plus_right;
    }

    public int getNumber() {
        return number;
    }
}

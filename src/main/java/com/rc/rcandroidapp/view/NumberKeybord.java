/*
 * Numeric keypad for entering an amount. Each key tap edits the text held in res and reports the
 * new text through the listener's onInpuChange, while the confirm key only calls onConfirm. Digits
 * and a single decimal point are appended through addRes, which refuses any character once two
 * digits follow the point. Clear empties res and delete drops its last character. The listener
 * gets every change, so callers keep their display in step with res from those callbacks.
 */
package com.rc.rcandroidapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.util.NumberKeybordListener;
import com.rc.rcandroidapp.util.StringUtil;

public class NumberKeybord extends LinearLayout implements View.OnClickListener{
    /**
     * The current input. It starts empty and only onClick and addRes change it.
     */
    private String res = "";
    private TextView num0,num1,num2,num3,num4,num5,num6,num7,num8,num9,digit,clear,confirm;
    private LinearLayout delete;

    /**
     * Only one listener is held, and addNumberKeybordListener replaces any earlier one. While it
     * is null, input still changes but no callback is made.
     */
    private NumberKeybordListener numberKeybordListener;

    public NumberKeybord(Context context) {
        super(context);
        init(context);
    }

    public NumberKeybord(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NumberKeybord(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context){
        // Inflates number_keybord into this layout itself, so every key is a child of this keypad.
        // Each key, including the delete container, then uses this class as its click handler.
        View out = LayoutInflater.from(context).inflate(R.layout.number_keybord,this);
        num0 = (TextView) out.findViewById(R.id.num0);
        num1 = (TextView) out.findViewById(R.id.num1);
        num2 = (TextView) out.findViewById(R.id.num2);
        num3 = (TextView) out.findViewById(R.id.num3);
        num4 = (TextView) out.findViewById(R.id.num4);
        num5 = (TextView) out.findViewById(R.id.num5);
        num6 = (TextView) out.findViewById(R.id.num6);
        num7 = (TextView) out.findViewById(R.id.num7);
        num8 = (TextView) out.findViewById(R.id.num8);
        num9 = (TextView) out.findViewById(R.id.num9);
        digit = (TextView) out.findViewById(R.id.digit);
        clear = (TextView) out.findViewById(R.id.clear);
        confirm = (TextView) out.findViewById(R.id.confirm);
        delete = (LinearLayout) out.findViewById(R.id.delete);
        num0.setOnClickListener(this);
        num1.setOnClickListener(this);
        num2.setOnClickListener(this);
        num3.setOnClickListener(this);
        num4.setOnClickListener(this);
        num5.setOnClickListener(this);
        num6.setOnClickListener(this);
        num7.setOnClickListener(this);
        num8.setOnClickListener(this);
        num9.setOnClickListener(this);
        digit.setOnClickListener(this);
        clear.setOnClickListener(this);
        confirm.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    public void addNumberKeybordListener(NumberKeybordListener numberKeybordListener){
        this.numberKeybordListener = numberKeybordListener;
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the tapped view's id. A digit key reports only when addRes accepted the
        // character, so a refused tap sends no callback.
        switch (v.getId()){
            case R.id.num0:
                if (addRes("0")) {
                    setRes();
                }
                break;
            case R.id.num1:
                if (addRes("1")) {
                    setRes();
                }
                break;
            case R.id.num2:
                if (addRes("2")) {
                    setRes();
                }
                break;
            case R.id.num3:
                if (addRes("3")) {
                    setRes();
                }
                break;
            case R.id.num4:
                if (addRes("4")) {
                    setRes();
                }
                break;
            case R.id.num5:
                if (addRes("5")) {
                    setRes();
                }
                break;
            case R.id.num6:
                if (addRes("6")) {
                    setRes();
                }
                break;
            case R.id.num7:
                if (addRes("7")) {
                    setRes();
                }
                break;
            case R.id.num8:
                if (addRes("8")) {
                    setRes();
                }
                break;
            case R.id.num9:
                if (addRes("9")) {
                    setRes();
                }
                break;
            case R.id.digit:
                //不能同时存在两个小数点
                if (!res.contains(".")){
                    if (addRes(".")){
                        setRes();
                    }
                }
                break;
            // Resets to empty and reports "" so the listener can clear its display.
            case R.id.clear:
                res = "";
                setRes();
                break;
            case R.id.delete:
                // An empty input is left alone. Otherwise one character is removed, e.g. "3.5"
                // becomes "3." and is reported.
                if (StringUtil.isNotEmpty(res)){
                    res = res.substring(0,res.length()-1);
                    setRes();
                }
                break;
            case R.id.confirm:
                // The current text is not passed here. The listener must use the value it last
                // received from onInpuChange.
                if(numberKeybordListener != null){
                    numberKeybordListener.onConfirm();
                }
                break;
        }
    }


    /**  小数最多为两位  */
    private boolean addRes(String add){
        // Counts the characters after the point. With res "12.34" that count is 2, so adding "5"
        // is refused and res stays as it was, while "12.3" plus "4" gives "12.34". With no point
        // in res, any character is appended.
        boolean isSuccess = true;
        if (res.contains(".")){
            int lang = res.substring(res.indexOf(".") + 1,res.length()).length();
            if (lang >= 2){
                isSuccess = false;
            }else{
                res += add;
            }
        }else{
            res += add;
        }
        return isSuccess;
    }

    /**
     * Pushes the whole current text, not just the change, so the listener can simply replace what
     * it shows.
     */
    private void setRes(){
        if(numberKeybordListener != null){
            numberKeybordListener.onInpuChange(res);
        }
    }

}

/*
 * Payment password popup. It shows a title, the account balance and the order amount, then
 * collects an eight-digit code into eight boxes from its own number pad. currentNum tracks the
 * last filled box, from -1 when none is filled up to 7 when all eight are. Each digit tap writes
 * into the next box and advances currentNum, and delete clears the last box and steps back. When
 * the eighth digit lands, getPassword joins the boxes and sends the result to the caller's Handler
 * as message 1 with the string under the key "password".
 */
package com.rc.rcandroidapp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rc.rcandroidapp.R;

/**
 *  密码输入框
 */
public class PasswordDialog extends PopupWindow implements View.OnClickListener{

    /**
     * Index of the last filled box: -1 means all are empty and 7 means all eight are filled. Box n
     * is editn, so the next digit goes into box currentNum + 1 and delete clears box currentNum.
     */
    private int currentNum=-1;
    private View popupView ;
    /**
     * The eight display boxes, edit0 first. Each receives one digit at a time from onClick, and
     * getPassword joins their text in this order.
     */
    private EditText edit0,edit1,edit2,edit3,edit4,edit5,edit6,edit7;
    /**
     * Header texts, filled once from the constructor arguments and not changed afterwards.
     */
    private TextView psd_dialog_title,psd_dialog_balance,psd_dialog_money;
    /**
     * Keys of the popup's own number pad; the layout must provide all ten, because each is looked
     * up and given a click listener.
     */
    private TextView num0,num1,num2,num3,num4,num5,num6,
                     num7,num8,num9;
    private LinearLayout delete;
    /**
     * Supplied by the caller and used only in getPassword to deliver the finished code.
     */
    private Handler handler;
    /**
     * The strings are shown as given: the balance gets a label in front and the amount gets a
     * currency sign; nothing here formats or checks them.
     */
    public PasswordDialog(Activity act,Handler handler,String title,String orderMoney,String accountBalance) {
        this.handler = handler;
        LayoutInflater inflater = (LayoutInflater) act
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, so the match-parent width and height below set the popup's
        // size.
        popupView = inflater.inflate(R.layout.password_dialog, null);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setContentView(popupView);
        // Focusable so that the popup, not the window beneath it, takes input focus while it is
        // shown.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable(act.getResources(), (Bitmap) null));
        // If a soft keyboard appears, the popup window is resized to fit above it rather than
        // being covered.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        psd_dialog_title = (TextView) popupView.findViewById(R.id.psd_dialog_title);
        psd_dialog_balance = (TextView) popupView.findViewById(R.id.psd_dialog_balance);
        psd_dialog_money = (TextView) popupView.findViewById(R.id.psd_dialog_money);
        psd_dialog_title.setText(title);
        psd_dialog_balance.setText("账户余额：" + accountBalance);
        psd_dialog_money.setText("￥" + orderMoney);
        // The box ids run from psd_dialog_edit0 to psd_dialog_edit7, matching index 0 to 7 of
        // currentNum.
        edit0 = (EditText) popupView.findViewById(R.id.psd_dialog_edit0);
        edit1 = (EditText) popupView.findViewById(R.id.psd_dialog_edit1);
        edit2 = (EditText) popupView.findViewById(R.id.psd_dialog_edit2);
        edit3 = (EditText) popupView.findViewById(R.id.psd_dialog_edit3);
        edit4 = (EditText) popupView.findViewById(R.id.psd_dialog_edit4);
        edit5 = (EditText) popupView.findViewById(R.id.psd_dialog_edit5);
        edit6 = (EditText) popupView.findViewById(R.id.psd_dialog_edit6);
        edit7 = (EditText) popupView.findViewById(R.id.psd_dialog_edit7);
        num0 = (TextView) popupView.findViewById(R.id.num0);
        num1 = (TextView) popupView.findViewById(R.id.num1);
        num2 = (TextView) popupView.findViewById(R.id.num2);
        num3 = (TextView) popupView.findViewById(R.id.num3);
        num4 = (TextView) popupView.findViewById(R.id.num4);
        num5 = (TextView) popupView.findViewById(R.id.num5);
        num6 = (TextView) popupView.findViewById(R.id.num6);
        num7 = (TextView) popupView.findViewById(R.id.num7);
        num8 = (TextView) popupView.findViewById(R.id.num8);
        num9 = (TextView) popupView.findViewById(R.id.num9);
        // Delete is a layout rather than a text view, but it is dispatched by id like the digit
        // keys.
        delete = (LinearLayout) popupView.findViewById(R.id.delete);
        // Only the pad keys and delete get this class as their click handler. The boxes get none
        // here, so digits reach them through the pad.
        num0.setOnClickListener(this);
        num1.setOnClickListener(this);
        num2.setOnClickListener(this);
        num3.setOnClickListener(this);
        num4.setOnClickListener(this);
        num5.setOnClickListener(this);
        num5.setOnClickListener(this);
        num6.setOnClickListener(this);
        num7.setOnClickListener(this);
        num8.setOnClickListener(this);
        num9.setOnClickListener(this);
        delete.setOnClickListener(this);
    }


    /**
     * Works as a toggle: a call while the popup is showing dismisses it instead of showing it
     * again.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Once all eight boxes are filled (currentNum 7), every key except delete is ignored.
        // Digits therefore cannot write a ninth value or trigger another send until delete frees a
        // box.
        if (currentNum >= 7 && v.getId() != R.id.delete) return;
        switch (v.getId()){
            case R.id.num1:
                // Writes "1" into box currentNum + 1. For example, with three boxes filled
                // (currentNum 2) it goes into edit3, and then currentNum becomes 3.
                switch (currentNum){
                    case -1:
                        edit0.setText("1");
                        break;
                    case 0:
                        edit1.setText("1");
                        break;
                    case 1:
                        edit2.setText("1");
                        break;
                    case 2:
                        edit3.setText("1");
                        break;
                    case 3:
                        edit4.setText("1");
                        break;
                    case 4:
                        edit5.setText("1");
                        break;
                    case 5:
                        edit6.setText("1");
                        break;
                    // Case 6 fills the eighth and last box, so the code is complete and
                    // getPassword sends it before currentNum moves to 7.
                    case 6:
                        edit7.setText("1");
                        getPassword();
                        break;
                }
                // Runs for every handled digit, so currentNum always equals the index of the box
                // just written.
                currentNum ++ ;
                break;
            case R.id.num2:
                // Same pattern as the "1" key: the digit goes into box currentNum + 1, and the
                // eighth box triggers the send.
                switch (currentNum){
                    case -1:
                        edit0.setText("2");
                        break;
                    case 0:
                        edit1.setText("2");
                        break;
                    case 1:
                        edit2.setText("2");
                        break;
                    case 2:
                        edit3.setText("2");
                        break;
                    case 3:
                        edit4.setText("2");
                        break;
                    case 4:
                        edit5.setText("2");
                        break;
                    case 5:
                        edit6.setText("2");
                        break;
                    case 6:
                        edit7.setText("2");
                        getPassword();
                        break;
                }
                currentNum ++ ;
                break;
            case R.id.num3:
                // The inner switch maps currentNum -1 to 6 onto edit0 to edit7; no case exists for
                // 7, because the guard above has already returned.
                switch (currentNum){
                    case -1:
                        edit0.setText("3");
                        break;
                    case 0:
                        edit1.setText("3");
                        break;
                    case 1:
                        edit2.setText("3");
                        break;
                    case 2:
                        edit3.setText("3");
                        break;
                    case 3:
                        edit4.setText("3");
                        break;
                    case 4:
                        edit5.setText("3");
                        break;
                    case 5:
                        edit6.setText("3");
                        break;
                    case 6:
                        edit7.setText("3");
                        // getPassword reads edit7 after it has been set, so the digit just typed
                        // is part of the sent code.
                        getPassword();
                        break;
                }
                currentNum ++ ;
                break;
            case R.id.num4:
                switch (currentNum){
                    case -1:
                        edit0.setText("4");
                        break;
                    case 0:
                        edit1.setText("4");
                        break;
                    case 1:
                        edit2.setText("4");
                        break;
                    case 2:
                        edit3.setText("4");
                        break;
                    case 3:
                        edit4.setText("4");
                        break;
                    case 4:
                        edit5.setText("4");
                        break;
                    case 5:
                        edit6.setText("4");
                        break;
                    case 6:
                        edit7.setText("4");
                        getPassword();
                        break;
                }
                currentNum ++ ;
                break;
            case R.id.num5:
                // Each digit key repeats the same eight-way switch, so any change to the box order
                // or count must be made in every branch and in getPassword.
                switch (currentNum){
                    case -1:
                        edit0.setText("5");
                        break;
                    case 0:
                        edit1.setText("5");
                        break;
                    case 1:
                        edit2.setText("5");
                        break;
                    case 2:
                        edit3.setText("5");
                        break;
                    case 3:
                        edit4.setText("5");
                        break;
                    case 4:
                        edit5.setText("5");
                        break;
                    case 5:
                        edit6.setText("5");
                        break;
                    case 6:
                        edit7.setText("5");
                        getPassword();
                        break;
                }
                currentNum ++ ;
                break;
            case R.id.num6:
                switch (currentNum){
                    case -1:
                        edit0.setText("6");
                        break;
                    case 0:
                        edit1.setText("6");
                        break;
                    case 1:
                        edit2.setText("6");
                        break;
                    case 2:
                        edit3.setText("6");
                        break;
                    case 3:
                        edit4.setText("6");
                        break;
                    case 4:
                        edit5.setText("6");
                        break;
                    case 5:
                        edit6.setText("6");
                        break;
                    case 6:
                        edit7.setText("6");
                        getPassword();
                        break;
                }
                // currentNum is raised only after the switch, so inside it the value still names
                // the last filled box, not the new one.
                currentNum ++ ;
                break;
            case R.id.num7:
                switch (currentNum){
                    case -1:
                        edit0.setText("7");
                        break;
                    case 0:
                        edit1.setText("7");
                        break;
                    case 1:
                        edit2.setText("7");
                        break;
                    case 2:
                        edit3.setText("7");
                        break;
                    case 3:
                        edit4.setText("7");
                        break;
                    case 4:
                        edit5.setText("7");
                        break;
                    case 5:
                        edit6.setText("7");
                        break;
                    case 6:
                        edit7.setText("7");
                        getPassword();
                        break;
                }
                currentNum ++ ;
                break;
            case R.id.num8:
                switch (currentNum){
                    case -1:
                        edit0.setText("8");
                        break;
                    case 0:
                        edit1.setText("8");
                        break;
                    case 1:
                        edit2.setText("8");
                        break;
                    case 2:
                        edit3.setText("8");
                        break;
                    case 3:
                        edit4.setText("8");
                        break;
                    case 4:
                        edit5.setText("8");
                        break;
                    case 5:
                        edit6.setText("8");
                        break;
                    case 6:
                        edit7.setText("8");
                        getPassword();
                        break;
                }
                currentNum ++ ;
                break;
            case R.id.num9:
                switch (currentNum){
                    case -1:
                        edit0.setText("9");
                        break;
                    case 0:
                        edit1.setText("9");
                        break;
                    case 1:
                        edit2.setText("9");
                        break;
                    case 2:
                        edit3.setText("9");
                        break;
                    case 3:
                        edit4.setText("9");
                        break;
                    case 4:
                        edit5.setText("9");
                        break;
                    case 5:
                        edit6.setText("9");
                        break;
                    case 6:
                        edit7.setText("9");
                        getPassword();
                        break;
                }
                currentNum ++ ;
                break;
            case R.id.num0:
                // The "0" key follows the same steps; a code can start with 0 because the boxes
                // hold text, not numbers.
                switch (currentNum){
                    case -1:
                        edit0.setText("0");
                        break;
                    case 0:
                        edit1.setText("0");
                        break;
                    case 1:
                        edit2.setText("0");
                        break;
                    case 2:
                        edit3.setText("0");
                        break;
                    case 3:
                        edit4.setText("0");
                        break;
                    case 4:
                        edit5.setText("0");
                        break;
                    case 5:
                        edit6.setText("0");
                        break;
                    case 6:
                        edit7.setText("0");
                        getPassword();
                        break;
                }
                currentNum ++ ;
                break;
            case R.id.delete:
                // With currentNum at -1 there is nothing to delete, so the tap is ignored and the
                // index never drops below -1.
                if(currentNum != -1){
                    // Clears the box at currentNum, which is the last one filled. With all eight
                    // filled (7) it empties edit7 and leaves 6, so the next digit refills edit7
                    // and sends the code again.
                    switch (currentNum){
                        case 0:
                            edit0.setText("");
                            break;
                        case 1:
                            edit1.setText("");
                            break;
                        case 2:
                            edit2.setText("");
                            break;
                        case 3:
                            edit3.setText("");
                            break;
                        case 4:
                            edit4.setText("");
                            break;
                        case 5:
                            edit5.setText("");
                            break;
                        case 6:
                            edit6.setText("");
                            break;
                        case 7:
                            edit7.setText("");
                            break;
                    }
                    currentNum --;
                }
                break;
        }
    }

    /**
     * Joins the boxes in order from edit0 to edit7, e.g. taps 1 to 8 give "12345678". It is called
     * only from the case 6 branches, right after edit7 is set, so every box then holds one digit.
     */
    private void getPassword(){
        StringBuffer sb = new StringBuffer();
        sb.append(edit0.getText().toString()).append(edit1.getText().toString())
                .append(edit2.getText().toString()).append(edit3.getText().toString())
                .append(edit4.getText().toString()).append(edit5.getText().toString())
                .append(edit6.getText().toString()).append(edit7.getText().toString());
        // The code travels as a String in the message's Bundle under "password", and what = 1 lets
        // the Handler tell this message apart from others it handles.
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("password",sb.toString());
        msg.setData(bundle);
        msg.what = 1;
        // Delivery is queued on the Handler's thread, and nothing here dismisses the popup or
        // clears the boxes. The caller decides what happens next.
        handler.sendMessage(msg);
    }
}

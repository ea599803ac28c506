/*
 * Shows a full-screen popup holding the loading_dialog layout, centred over a parent view.
 * showLoading switches it between shown and dismissed, close only dismisses it, and setTxt changes
 * the message it shows.
 */
package com.rc.rcandroidapp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rc.rcandroidapp.R;

public class LoadingDialog extends PopupWindow {

    private TextView loadind_txt;
    private View popupView ;

    public LoadingDialog(Activity act) {
        LayoutInflater inflater = (LayoutInflater) act
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the match-parent width and height set below decide the
        // popup's size, not a container's layout params.
        popupView = inflater.inflate(R.layout.loading_dialog, null);

        loadind_txt = (TextView) popupView.findViewById(R.id.loadind_txt);

            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        this.setContentView(popupView);

        // Gives the popup a non-null background drawable that wraps no bitmap.
        this.setBackgroundDrawable(new BitmapDrawable(act.getResources(), (Bitmap) null));
    }


    /**
     * Works as a toggle: a call while the popup is visible dismisses it, so use close when it must
     * end up hidden.
     */
    public void showLoading(View parent) {
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            this.dismiss();
        }

    }

    public void close(){
        if (this.isShowing()) {
            this.dismiss();

        }
    }

    public void setTxt(String txt){
        loadind_txt.setText(txt);
    }
}

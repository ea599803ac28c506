/*
 * Shows a two-tab credit card screen in which two text buttons switch between fragments kept in
 * the inherited frags list. loadFragment hides the fragment in the inherited currentFrag, then
 * adds or re-shows the chosen one in R.id.tab_activity_content. onClick ignores a tap on the tab
 * already selected, recolours both buttons through setColor and loads fragment 0 or 1. The
 * header's right button opens CreditcardApplyScheduleAcitvity. frags must be filled before the
 * first loadFragment call.
 */
package com.rc.rcandroidapp.activity.creditcard;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseTabActivity;
import com.rc.rcandroidapp.fragment.creditcard.CreditcardApplyFragment;
import com.rc.rcandroidapp.fragment.creditcard.CreditcardSpreadFragment;
import com.rc.rcandroidapp.util.HeaderOnclickListener;
import com.rc.rcandroidapp.util.HeaderUtil;

public class CreditcardApplyAcitvity extends BaseTabActivity implements View.OnClickListener {

        private TextView creditcard_apply;
        private TextView creditcard_spread;

        /**
         * Id of the tab button last selected. It starts as the apply button to match fragment 0
         * loaded in onCreate, so a first tap on that button does nothing.
         */
        private int currentTabId;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_creditcard);

                creditcard_apply = (TextView) findViewById(R.id.creditcard_apply);
                creditcard_spread = (TextView) findViewById(R.id.creditcard_spread);

                creditcard_apply.setOnClickListener(this);
                creditcard_spread.setOnClickListener(this);

                currentTabId = R.id.creditcard_apply;
                HeaderUtil.setHeader(this, "back", "信用卡", "申请进度");
                HeaderUtil.setRightOnClick(new HeaderOnclickListener(this,
                    CreditcardApplyScheduleAcitvity.class));
                // The order of adding fixes the indexes used in onClick: 0 is the apply fragment
                // and 1 is the spread fragment.
                frags.add(new CreditcardApplyFragment());
                frags.add(new CreditcardSpreadFragment());

                // If currentFrag is still null here, nothing is hidden and the first fragment is
                // simply added.
                loadFragment(0);
        }

        /*
         * (non-Javadoc)
         *
         * @see com.rc.rcandroidapp.activity.BaseTabActivity#loadFragment(int)
         */
        @Override
        public void loadFragment(int position) {
                // Throws for a position outside frags; only 0 and 1 are valid after onCreate.
                Fragment newFrag = frags.get(position);
                FragmentManager fm = this.getFragmentManager();
                FragmentTransaction fragmentTransaction = fm
                    .beginTransaction();
                // Fragments are hidden rather than replaced, so each fragment keeps its view and
                // state across tab switches.
                if (currentFrag != null) {
                        fragmentTransaction.hide(currentFrag);
                }

                // A fragment is added only the first time it is chosen. Later it is shown again,
                // because adding an already added fragment makes the transaction throw.
                if (!newFrag.isAdded()) {
                        fragmentTransaction.add(R.id.tab_activity_content,
                            newFrag);
                } else {
                        fragmentTransaction.show(newFrag);
                }
                // currentFrag is updated before commit, which runs the transaction later, so the
                // next call hides the right fragment.
                currentFrag = newFrag;
                fragmentTransaction.commit();
        }

        /**
         * Exactly one button gets the filled blue background with white text, and the other gets
         * the hollow sky-blue border with sky-blue text. Any other id leaves both unchanged.
         */
        private void setColor(int id) {
                switch (id) {
                case R.id.creditcard_apply:
                        creditcard_apply.setBackground(getResources().getDrawable(
                            R.drawable.btn_blue_square_noborder));
                        creditcard_apply.setTextColor(getResources().getColor(R.color.white));
                        creditcard_spread.setBackground(getResources().getDrawable(
                            R.drawable.btn_hollow_skyblue_square_border));
                        creditcard_spread.setTextColor(getResources().getColor(R.color.skyblue));
                        break;
                case R.id.creditcard_spread:
                        creditcard_apply.setBackground(getResources().getDrawable(
                            R.drawable.btn_hollow_skyblue_square_border));
                        creditcard_apply.setTextColor(getResources().getColor(R.color.skyblue));
                        creditcard_spread.setBackground(getResources().getDrawable(
                            R.drawable.btn_blue_square_noborder));
                        creditcard_spread.setTextColor(getResources().getColor(R.color.white));
                        break;
                }
        }

        /*
         * (non-Javadoc)
         *
         * @see android.view.View.OnClickListener#onClick(android.view.View)
         */
        @Override
        public void onClick(View v) {
                int id = v.getId();
                // The early return keeps a repeated tap from recolouring the buttons and
                // re-running a transaction for the fragment already shown.
                if (id == currentTabId) {
                        return;
                } else {
                        currentTabId = id;
                        setColor(id);
                }
                // currentTabId has already been updated, so the next tap on this same button
                // returns early.
                switch (id) {
                case R.id.creditcard_apply:
                        loadFragment(0);
                        break;
                case R.id.creditcard_spread:
                        loadFragment(1);
                        break;
                }
        }
}

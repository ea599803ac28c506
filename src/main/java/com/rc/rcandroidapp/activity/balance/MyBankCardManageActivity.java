/*
 * Shows the user's bank cards as selectable rows and deletes the chosen one. onCreate wires the
 * delete and cancel buttons and requests 212222. The reply is deduplicated by
 * MyBankCardActivity.removeRepeat, and each card becomes a row whose click sets currentTag and
 * checks that row's radio button. Delete sends the base 212220 request with type "1", built from
 * the selected card. Its reply removes the row, resets the selection and lowers the stored card
 * count. finish always sets result code 1.
 */
package com.rc.rcandroidapp.activity.balance;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.adapter.BankCardManageAdapter;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.base.RETURN212222;
import com.rc.rcandroidapp.biz.base.SEND212220;
import com.rc.rcandroidapp.biz.base.SEND212222;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 我的银行卡 Activity
 *
 */
public class MyBankCardManageActivity extends BaseActivity implements
        View.OnClickListener {

    private BankCardManageAdapter bankCardManageAdapter;
    private ArrayList<RETURN212222> bankcardList;
    private TextView bankcard_delete;
    private TextView bankcard_delete_cancel;
    /**
     * 99 means no card is selected; otherwise it holds the clicked row's tag, which serves both as
     * the index into bankcardList and as the key for findViewWithTag.
     */
    private int currentTag = 99;
    private LinearLayout bankcard_list;
    /**
     * Built from the full reply while bankcardList is deduplicated, so one card number can map to
     * several bank codes.
     */
    private HashMap<String, ArrayList<String>> banknoMap;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybankcard_manage);
        HeaderUtil.setHeader(this, "back", "我的银行卡", null);
        bankcard_list = (LinearLayout) findViewById(R.id.bankcard_list);
        bankcard_delete = (TextView) findViewById(R.id.bankcard_delete);
        bankcard_delete_cancel = (TextView) findViewById(R.id.bankcard_delete_cancel);

        bankcard_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With nothing selected, the delete button does nothing.
                if (currentTag != 99) {
                    if (bankcardList.get(currentTag) != null) {
                        RETURN212222 return212222 = bankcardList
                                .get(currentTag);
                        SEND212220 sEND212220 = new SEND212220();
                        sEND212220.init(MyBankCardManageActivity.this);
                        sEND212220.setUserid(StorageUtil
                                .getUserId(MyBankCardManageActivity.this));
                        sEND212220.setBankcard(return212222.getBankcard());
                        sEND212220.setName(return212222.getCardname());
                        sEND212220.setIdcard(return212222.getIdcard());
                        sEND212220.setBankno(return212222.getBankno());
                        sEND212220.setPhone(return212222.getAgtphone());
                        ArrayList<String> tmpList = banknoMap.get(return212222
                                .getBankcard());
                        // The card's codes are joined without a separator and their count is sent
                        // as num: codes "A1" and "B2" give mybankno "A1B2" and num "2".
                        StringBuffer buf = new StringBuffer();
                        for (String code : tmpList) {
                            buf.append(code);
                        }
                        sEND212220.setMybankno(buf.toString());
                        sEND212220.setNum(String.valueOf(tmpList.size()));
                        sEND212220.setType("1");
                        MyBankCardManageActivity.this.commit(sEND212220,
                                bankcard_delete, "");
                    }
                }
            }
        });
        bankcard_delete_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyBankCardManageActivity.this.finish();
            }
        });

        SEND212222 send212222 = new SEND212222();
        send212222.init(this);
        send212222.setUserid(StorageUtil.getUserId(this));
        send212222.setState("1");
        commit(send212222, null, "");
    }

    @Override
    protected void requestSuccess(BASERETURN baseReturn) {
        switch (baseReturn.getCode()) {

        case 212222:
            // Existing rows are cleared first so a repeated 212222 reply does not add the cards
            // twice.
            bankcard_list.removeAllViews();
            bankcardList = MyBankCardActivity
                    .removeRepeat((ArrayList<RETURN212222>) baseReturn
                            .getReturnList());
            banknoMap = MyBankCardActivity
                    .getBanknoMap((ArrayList<RETURN212222>) baseReturn
                            .getReturnList());
            bankCardManageAdapter = new BankCardManageAdapter(this, bankcardList);
            for (int i = 0; i < bankcardList.size(); i++) {
                // Rows are made directly from the adapter's getView, with no recycled view or
                // parent, and added to the LinearLayout; this activity handles their clicks.
                View view = bankCardManageAdapter.getView(i, null, null);
                view.setOnClickListener(this);
                bankcard_list.addView(view);
            }
            break;
        case 212220:

            // The row is found by the selected tag; resetting currentTag to 99 afterwards keeps
            // delete inert until another row is picked.
            bankcard_list.removeView(bankcard_list
                    .findViewWithTag(currentTag));
            bankCardManageAdapter.notifyDataSetChanged();
            currentTag = 99;
            ToastUtil.showToast(this, "删除成功！");
            // The stored count goes down by one, e.g. "3" becomes "2".
            int num = Integer.parseInt(StorageUtil
                    .getUserBankCardNum(this));
            StorageUtil.setUserBankCardNum(this,
                    String.valueOf(num - 1));

            break;

        default:
            break;
        }
        // Runs for every reply code, including the default case.
        super.requestSuccess(baseReturn);
    }

    @Override
    public void finish() {
        // Setting the result inside finish means cancel, Back and any other exit all return result
        // code 1 to the caller.
        setResult(1);
        super.finish();
    }

    @Override
    protected void requestFail(BASERETURN baseReturn) {
        super.requestFail(baseReturn);
        ToastUtil.showToast(this, "请求失败");
    }

    @Override
    public void onClick(View v) {
        // Tapping the row that is already selected changes nothing; otherwise the previous row's
        // radio button, found by its tag, is unchecked before the new one is checked.
        int tag = (Integer) v.getTag();
        if (tag != currentTag) {
            if (currentTag != 99) {
                View currentCard = bankcard_list
                        .findViewWithTag(currentTag);
                RadioButton radioButton = (RadioButton) currentCard
                        .findViewById(R.id.bankcard_radio);
                radioButton.setChecked(false);
            }
            RadioButton radioButton = (RadioButton) v
                    .findViewById(R.id.bankcard_radio);
            radioButton.setChecked(true);
            currentTag = tag;
        }
    }
}

/*
 * Shows the receipt records for the date range in the intent extras as a paged table. onCreate
 * builds one SEND800005 from those dates and keeps it in param for every page, with start and
 * length taken from BasePageActivity. requestSuccess builds the adapter and footer on the first
 * page and appends rows on later pages. refresh, used for the next page, advances start through
 * getStart(count) and shortens length on the last page.
 */
package com.rc.rcandroidapp.activity.balance;

import android.os.Bundle;

import com.rc.rcandroidapp.activity.BasePageActivity;
import com.rc.rcandroidapp.adapter.DataListAdapter;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzfh.RETURN800005;
import com.rc.rcandroidapp.biz.kzfh.SEND800005;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;

/**
 * 
 * 扫码收款明细结果 Activity
 *
 */
public class QrcodeReceiptRecordResultActivity extends BasePageActivity {

    /**
     * Column weights passed to both the header row and the data adapter so that the columns line
     * up.
     */
    private float[] weights = {2f, 1.5f, 3f, 1.5f};
    private SEND800005 param;

    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HeaderUtil.setHeader(this, "back", "收款明细", null);
        setHeader(RETURN800005.getHeaderChinese(), weights);

        Bundle bundle = getIntent().getExtras();
        String start_date = bundle.getString("start_date");
        String end_date = bundle.getString("end_date");
        param = new SEND800005();
        param.init(this);
        param.setUserid(StorageUtil.getUserId(this));
        param.setStartdate(start_date);
        param.setEnddate(end_date);
        param.setStart(String.valueOf(start));
        param.setLength(String.valueOf(length));

        commit(param, null, "");

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void requestSuccess(BASERETURN baseReturn) {
        ArrayList<RETURN800005> list = (ArrayList<RETURN800005>) baseReturn
                .getReturnList();
        // start equal to 1 marks the first page; an empty first page returns before
        // super.requestSuccess.
        if (start == 1) {
            if (list != null && !list.isEmpty()) {
                // count is the total record count from the reply; if the reply has none, it keeps
                // its previous value.
                if (StringUtil.isNotEmpty(baseReturn.getCount()))
                    count = Integer.parseInt(baseReturn.getCount());
                adapter = new DataListAdapter(this,
                        RETURN800005.getHeader(), weights,
                        RETURN800005.getMapList(list));
                data_list_view.addFooterView(refreshBar);
                data_list_view.setAdapter(adapter);

                // With fewer than 20 records in total there is no further page, so the loading
                // footer is removed again.
                if (count < 20) {
                    data_list_view.removeFooterView(refreshBar);
                }
                nowPage++;
            } else {
                return;
            }
        } else {
            // Later pages append their rows to the adapter's existing map list instead of
            // replacing it.
            adapter.getMapList().addAll(RETURN800005.getMapList(list));
            adapter.notifyDataSetChanged();
        }

        super.requestSuccess(baseReturn);
    }

    @Override
    public void refresh() {

        if (getStart(count)) {
            if (nowPage == pageLength) {
                // The last page asks only for the remaining records: count 45, length 20 and
                // pageLength 3 give 45 − 2 × 20 = 5.
                param.setLength(String.valueOf(count - (pageLength - 1)
                        * length));
            }
            param.setStart(String.valueOf(start));
            commit(param, null, "");
        } else {
            // When getStart reports no further page, the footer is removed so no more loads are
            // offered.
            data_list_view.removeFooterView(refreshBar);
        }
    }
}

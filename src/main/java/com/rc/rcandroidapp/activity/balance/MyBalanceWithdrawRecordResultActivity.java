/*
 * Shows withdrawal records as a paged table. It reads the date range and card from the launching
 * intent and sends SEND280010 using the inherited start and length values. The first reply builds
 * the adapter and footer, later replies append rows, and refresh asks for the next page or removes
 * the footer when none is left.
 */
package com.rc.rcandroidapp.activity.balance;

import android.os.Bundle;

import com.rc.rcandroidapp.activity.BasePageActivity;
import com.rc.rcandroidapp.adapter.DataListAdapter;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzfh.RETURN280010;
import com.rc.rcandroidapp.biz.kzfh.SEND280010;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MyBalanceWithdrawRecordResultActivity extends BasePageActivity
{
    /**
     * One request reused for every page; refresh changes only its start and, on the last page, its
     * length.
     */
    private SEND280010 param;
    /**
     * Relative widths of the four columns, shared by the header and the row adapter.
     */
    private float weights[] = { 3f, 2f, 2f, 3f };
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        HeaderUtil.setHeader(this,"back","提现明细",null);
        setHeader(RETURN280010.getHeaderChinese(),weights);
        Bundle bundle = getIntent().getExtras();
        // Assumes extras are present: both launching screens shown put start_date, end_date and
        // bankcard.
        String start_date = bundle.getString("start_date");
        String end_date = bundle.getString("end_date");
        String bankcard = bundle.getString("bankcard");
        
        param = new SEND280010();
        param.init(this);
        param.setUserid(StorageUtil.getUserId(this));
        param.setStartdate(start_date);
        param.setEnddate(end_date);
        param.setBankno(bankcard);
        param.setStart(String.valueOf(start));
        param.setLength(String.valueOf(length));
        commit(param, null, "");
    }
    @Override
    protected void requestSuccess(BASERETURN baseReturn)
    {
        ArrayList<RETURN280010> list = (ArrayList<RETURN280010>) baseReturn.getReturnList();
        // start == 1 marks the first page, which creates the adapter; later pages add to it.
        if (start==1)
        {
            if (list == null || list.isEmpty())
            {
                // An empty first page returns before super.requestSuccess, so the base handling is
                // skipped for it.
                return;
            }
            if (StringUtil.isNotEmpty(baseReturn.getCount())){
                // count holds the total record count from the reply and is used later for paging.
                count = Integer.parseInt(baseReturn.getCount());
            }
            adapter = new DataListAdapter(this, RETURN280010.getHeader(), weights, RETURN280010.getMapList(list));
            data_list_view.addFooterView(refreshBar);
            data_list_view.setAdapter(adapter);
            // Fewer than 20 records in total means there is no further page, so the loading footer
            // is removed.
            if (count < 20)
            {
                data_list_view.removeFooterView(refreshBar);
            }
            nowPage++;
        }
        else
        {
            // Later pages append to the adapter's existing map list instead of replacing it.
            java.util.List<HashMap<String, String>> mapList = adapter.getMapList();
            mapList.addAll(RETURN280010.getMapList(list));
            adapter.notifyDataSetChanged();
        }
        super.requestSuccess(baseReturn);
    }
    
    @Override
    public void refresh()
    {
        // The inherited getStart(count) decides whether another page is left.
        if (getStart(count))
        {
            if (nowPage == pageLength)
            {
                // The last page asks only for the remainder, for example count 47, length 20 and
                // pageLength 3 give 47 - 2 * 20 = 7.
                param.setLength(String.valueOf(count - (pageLength-1) * length));
            }
            param.setStart(String.valueOf(start));
            commit(param, null, "");
        }
        else
        {
            // No more pages, so the loading footer is taken off the list.
            data_list_view.removeFooterView(refreshBar);
        }
    }
}

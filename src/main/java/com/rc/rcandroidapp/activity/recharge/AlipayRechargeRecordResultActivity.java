/*
 * Shows a paged table of Alipay recharge records for the date range passed in the intent. onCreate
 * builds a SEND514008 from stored user data, the dates, and the paging start and length inherited
 * from BasePageActivity, then commits it. On the first page, requestSuccess builds the adapter and
 * footer; on later pages it appends rows. refresh reuses the same request object, changing start
 * and, on the last page, length.
 */
package com.rc.rcandroidapp.activity.recharge;

import android.os.Bundle;

import com.rc.rcandroidapp.activity.BasePageActivity;
import com.rc.rcandroidapp.adapter.DataListAdapter;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzcz.RETURN514008;
import com.rc.rcandroidapp.biz.kzcz.SEND514008;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.ArrayList;

/**
 * 支付宝充值明细
 */

public class AlipayRechargeRecordResultActivity extends BasePageActivity {
    /**
     * One weight per column; the same array goes to setHeader and to the adapter so header and
     * rows line up.
     */
    private float[] weights = { 3, 2, 3};//每列宽度比例
    
    /**
     * Kept as a field so refresh can resend it with only the paging values changed.
     */
    private SEND514008 param;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HeaderUtil.setHeader(this, "back", "充值明细", null);
        setHeader(RETURN514008.getHeaderChinese(), weights);
        
        // 接收跳转来的数据
        Bundle bundle = getIntent().getExtras();
        // Expects the start_date and end_date extras that AlipayRechargeRecordAcitvity puts in its
        // bundle.
        String start_date = bundle.getString("start_date");
        String end_date = bundle.getString("end_date");

        param = new SEND514008();
        param.setOrg(StorageUtil.getUserOrg(this));// 用户所属机构号,唯一值
        param.setImei(ViewUtil.getImei(this));// 手机标示码
        param.setUserid(StorageUtil.getUserId(this));// 用户ID
        param.setStartdate(start_date);
        param.setServicecode("9999");
        param.setEnddate(end_date);
        param.setStart(String.valueOf(start));// 起始条目
        param.setLength(String.valueOf(length));// 查询长度
        commit(param, null, "");
    }
    
    @SuppressWarnings("unchecked")
    @Override
    protected void requestSuccess(BASERETURN baseReturn) {
        ArrayList<RETURN514008> list = (ArrayList<RETURN514008>) baseReturn.getReturnList();
        // start == 1 marks the first page; any other value appends to the existing adapter.
        if (start == 1) {
            // An empty first page returns before super.requestSuccess and builds no adapter, so
            // the list stays blank.
            if (null == list || list.isEmpty()) {
                return;
            }
            // Without a count in the reply, count keeps its previous value.
            if (StringUtil.isNotEmpty(baseReturn.getCount())) {
                count = Integer.parseInt(baseReturn.getCount());
            }
            adapter = new DataListAdapter(this, RETURN514008.getHeader(), weights, RETURN514008.getMapList(list));
            // The footer is added before setAdapter and removed right after when the total is
            // small.
            data_list_view.addFooterView(refreshBar);
            data_list_view.setAdapter(adapter);

            // A total under 20 records gets no footer.
            if (count < 20) {
                data_list_view.removeFooterView(refreshBar);
            }
            nowPage++;
        } else {
            // Later pages extend the adapter's own list in place and then notify it.
            adapter.getMapList().addAll(RETURN514008.getMapList(list));
            adapter.notifyDataSetChanged();
        }

        super.requestSuccess(baseReturn);
    }

    @Override
    public void refresh() {
        // getStart(count) decides whether another page is fetched; the start sent below is read
        // after this call.
        boolean refresh = getStart(count);
        if (refresh) {
            if (nowPage == pageLength) {
                // On the last page only the remainder is requested; count 45, length 20 and
                // pageLength 3 give 45 - 2*20 = 5.
                param.setLength(String.valueOf(count - ((pageLength - 1) * length)));
            }
            param.setStart(String.valueOf(start));
            commit(param, null, "");
        } else {
            // No more pages, so the loading footer is dropped.
            data_list_view.removeFooterView(refreshBar);
        }
    }
}

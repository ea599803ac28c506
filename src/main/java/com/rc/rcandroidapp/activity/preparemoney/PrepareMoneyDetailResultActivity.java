/*
 * Shows a paged list of stock money records for the current user, using the date range and type
 * filter from the intent extras. The first response creates the adapter and the loading footer,
 * and later pages requested by refresh are appended. Each row's cycle id is replaced by its type
 * name from the JSON map. Selecting a row opens a detail screen for result, and a result code of 1
 * reloads the list from the first page.
 */
package com.rc.rcandroidapp.activity.preparemoney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.rc.rcandroidapp.activity.BasePageActivity;
import com.rc.rcandroidapp.adapter.DataListAdapter;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzfh.RETURN250005;
import com.rc.rcandroidapp.biz.kzfh.SEND250005;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 备货金明细查询结果列表页面
 *
 */
public class PrepareMoneyDetailResultActivity extends BasePageActivity implements OnItemClickListener {

	private SEND250005 param;
	
	/**
	 * Relative column widths, passed to both the header and the adapter so the columns line up.
	 */
	private float[] weights={3,2,1,3 };
	
	private HashMap<String,String> prepareTypeMap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		HeaderUtil.setHeader(this, "back", "备货金明细", null);
		
		//设置对应头部
		setHeader(RETURN250005.getHeaderChinese(),weights);
		Bundle bundle = getIntent().getExtras();
		String start_date = bundle.getString("start_date");
		String end_date = bundle.getString("end_date");
		String period = bundle.getString("period");
		String prepareTypes = bundle.getString("prepareTypes");
		// Turns the id-to-name JSON from the previous screen back into a map.
		prepareTypeMap=(HashMap<String, String>) JSON.parseObject(prepareTypes, new TypeReference<Map<String,String>>(){
		});
		
		param=new SEND250005();
		param.init(this);
		
		//用户ID
		param.setUserid(StorageUtil.getUserId(PrepareMoneyDetailResultActivity.this));
		param.setStartdate(start_date);
		param.setEnddate(end_date);
				
		param.setStart(String.valueOf(start));
		param.setLength(String.valueOf(length));
		param.setCycleid(period);
		
		commit(param, null, "");
	
	}

	
	
	@Override
	protected void requestSuccess( BASERETURN baseReturn) {
		ArrayList<RETURN250005> list = (ArrayList<RETURN250005>) baseReturn.getReturnList();
		
		if(list!=null && prepareTypeMap!=null){
			for(RETURN250005 ret:list){
				// A cycle id that is missing from the map becomes null.
				ret.setCycleid(prepareTypeMap.get(ret.getCycleid()));
			}
		}
		// A start of 1 means the first page. An empty answer shows nothing; otherwise the total
		// count is read and a new adapter replaces the old one.
		if(start == 1){
			if(list == null || list.isEmpty()){
				return;
			}
			if(StringUtil.isNotEmpty(baseReturn.getCount())){
			
				count = Integer.parseInt(baseReturn.getCount());
			}
			
			adapter = new DataListAdapter(this, RETURN250005.getHeader(),weights,RETURN250005.getMapList(list));
			// Removing the footer before adding it keeps a reload from attaching it twice.
			data_list_view.removeFooterView(refreshBar);
			data_list_view.addFooterView(refreshBar);
			data_list_view.setAdapter(adapter);
			//如果总笔数小于20条，那么就删除加载那一条柱状条
			if(count<20){
				// With fewer than 20 records in total there is nothing more to load, so the footer
				// goes.
				data_list_view.removeFooterView(refreshBar);
			}
			
			nowPage ++;
			data_list_view.setOnItemClickListener(this);
		}else{
			// Later pages are appended to the existing rows.
			adapter.getMapList().addAll(RETURN250005.getMapList(list));
			adapter.notifyDataSetChanged();
		}
		
		super.requestSuccess(baseReturn);
	}
	
	@Override
	public void refresh(){
		if(getStart(count)){
			if(nowPage == pageLength){
				// The last page asks only for the remaining records: count 45, pageLength 3 and
				// length 20 give 45 − 2 × 20 = 5.
				param.setLength(String.valueOf(count - (pageLength-1)*length));
			}
			param.setStart(String.valueOf(start));
			commit(param, null, "");
		}else{
			data_list_view.removeFooterView(refreshBar);
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		switch(resultCode){
		/*A页面需要刷新的情况下*/
		case 1:
			// Resets the paging and asks for the first 20 records again, so requestSuccess takes
			// its first-page path.
			nowPage = 0;
			start = 1;
			param.setLength("20");
			param.setStart("1");
			commit(param, null, "");
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The footer is also a list item, and clicking it does nothing.
		if(view.equals(refreshBar)){
			return;
		}
		HashMap<String, String> hm=adapter.getMapList().get(position);
		Bundle bundle=new Bundle();
		Set<String> keySet=hm.keySet();
		for(String key:keySet){
			// Every column of the row is passed as a string extra under its own key.
			bundle.putString(key, hm.get(key));
		}
		Intent intent=new Intent(PrepareMoneyDetailResultActivity.this,PrepareMoneyToBalanceActivity.class);
		intent.putExtras(bundle);
		// Uses request code 1; only the result code is checked when the screen returns.
		this.startActivityForResult(intent, 1);
	}

}

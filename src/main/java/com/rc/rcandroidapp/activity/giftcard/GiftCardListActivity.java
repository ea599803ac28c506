/*
 * Lists five gift card types that are built in code, using GiftCardTypeListAdapter. Tapping a row
 * opens GiftCardSubmitAcitvity with that type's typeid, typename and imgname as extras. The
 * header's right button opens GiftCardOrderActivity. requestSuccess only defers to the base class.
 */
package com.rc.rcandroidapp.activity.giftcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.adapter.GiftCardTypeListAdapter;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.model.GiftCardType;
import com.rc.rcandroidapp.util.HeaderOnclickListener;
import com.rc.rcandroidapp.util.HeaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼品卡查询充值
 */
public class GiftCardListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ListView gift_card_list;
	/**
	 * Serves both as the adapter's data and as the lookup in onItemClick, so row positions and
	 * list indexes match.
	 */
	private List<GiftCardType> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_card);

		HeaderUtil.setHeader(this, "back", "礼品卡", "我的卡");
		HeaderUtil.setRightOnClick(new HeaderOnclickListener(this,
				GiftCardOrderActivity.class));

		gift_card_list = (ListView) findViewById(R.id.gift_card_list);

		// Each entry holds a type id that is sent on, a display name and an image name. The list
		// order, not the id order, sets the row order: the first row has id 003 and the last has
		// id 001.
		list = new ArrayList<GiftCardType>();
		list.add(new GiftCardType("003", "唯品会", "giftcard_weipinghui"));
		list.add(new GiftCardType("002", "票务通", "giftcard_piaowutong"));
		list.add(new GiftCardType("004", "亚马逊", "giftcard_amazon"));
		list.add(new GiftCardType("005", "易果网", "giftcard_yiguo"));
		list.add(new GiftCardType("001", "骏卡", "giftcard_junka"));

		// The list was filled just above, so this check always passes here.
		if (list != null && list.size() > 0) {
			gift_card_list.setAdapter(new GiftCardTypeListAdapter(this, list));
		}
		gift_card_list.setOnItemClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.rc.rcandroidapp.activity.BaseActivity#requestSuccess(com.rc.rcandroidapp
	 * .biz.BASERETURN)
	 */
	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		super.requestSuccess(baseReturn);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android
	 * .widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, GiftCardSubmitAcitvity.class);
		// The row position indexes list directly, which works because the adapter is built on this
		// same list and no header rows are added here.
		intent.putExtra("typeid", list.get(position).getTypeid());
		intent.putExtra("typename", list.get(position).getTypename());
		intent.putExtra("imgname", list.get(position).getImgname());
		startActivity(intent);
	}
}

/*
 * Lists the paying cards saved by SamecardAcitvity and returns the one tapped. Tapping an item
 * puts its number in the cardno extra and closes, so the caller's onActivityResult fills its
 * paying-card field.
 */
package com.rc.rcandroidapp.activity.samecard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.model.Samecard;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;

import java.util.ArrayList;

/**
 * 付款卡列表，选定的卡号返回给付款卡输入框
 */
public class SamecardChooseOutcardAcitvity extends BaseActivity implements AdapterView.OnItemClickListener {
	// ===================components===================//
	private ListView card_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_samecard_choose_outcard);
		card_list = (ListView) findViewById(R.id.card_list);
		ArrayList<Samecard> list = StorageUtil.getSamecardOutcardList(this);
		// Each row shows the Samecard's toString text.
		card_list.setAdapter(new ArrayAdapter<Samecard>(this, android.R.layout.simple_list_item_1, list));
		card_list.setOnItemClickListener(this);
		HeaderUtil.setHeader(this, "back", "选择银行卡", null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Samecard card = (Samecard) card_list.getItemAtPosition(position);
		Intent intent = new Intent(this, SamecardAcitvity.class);
		intent.putExtra("cardno", card.getCardno());
		// 15 equals CHOOSE_OUTCARD, but the caller checks only its request code and the data, not
		// this result code.
		this.setResult(15, intent);
		this.finish();
	}
}

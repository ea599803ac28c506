/*
 * Collects the recipient name, phone, quantity and a face value for one gift card type, whose
 * typeid, typename and imgname come from the intent. onCreate sends request 710011 for that
 * typeid, and requestSuccess fills the face-value spinner with the returned items. The confirm
 * handler checks the phone and the spinner choice, then passes the entered fields and the chosen
 * item's fields to GiftCardPayActivity.
 */
package com.rc.rcandroidapp.activity.giftcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzfh.RETURN710011;
import com.rc.rcandroidapp.biz.kzfh.SEND710011;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;

import java.util.ArrayList;

public class GiftCardSubmitAcitvity extends BaseActivity implements
		View.OnClickListener {

	private EditText gift_card_name, gift_card_phone, gift_card_amount;
	private Spinner gift_card_price;
	private TextView gift_confirm;
	private ArrayList<RETURN710011> cardList;
	/**
	 * phone is set by validate and then read by onClick, so validate must run first.
	 */
	private String typeid, typename, phone, imgname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_card_submit);

		Intent intent = getIntent();
		typeid = intent.getStringExtra("typeid");
		typename = intent.getStringExtra("typename");
		imgname = intent.getStringExtra("imgname");

		gift_card_name = (EditText) findViewById(R.id.gift_card_name);
		gift_card_phone = (EditText) findViewById(R.id.gift_card_phone);
		gift_card_amount = (EditText) findViewById(R.id.gift_card_amount);
		gift_card_price = (Spinner) findViewById(R.id.gift_card_price);
		gift_confirm = (TextView) findViewById(R.id.gift_confirm);
		gift_confirm.setOnClickListener(this);

		ArrayList<EditText> list = new ArrayList<EditText>();
		list.add(gift_card_name);
		list.add(gift_card_phone);
		list.add(gift_card_amount);
		new EmptyValidator(list, null, gift_confirm);

		SEND710011 param = new SEND710011();
		param.setTypeid(typeid);
		// The spinner stays empty until this request succeeds.
		commit(param, null, null);
		
		HeaderUtil.setHeader(this, "back", typename+"礼品卡", null);
	}

	@Override
	public void onClick(View v) {
		if (validate()) {
			Intent intent = new Intent(this, GiftCardPayActivity.class);
			Bundle b = new Bundle();
			b.putString("name", gift_card_name.getText().toString());
			// This uses the phone value captured in validate rather than reading the field again.
			b.putString("phone", phone);
			b.putString("amount", gift_card_amount.getText().toString());
			b.putString("imgname", imgname);
			RETURN710011 param = (RETURN710011) gift_card_price
					.getSelectedItem();
			// The typeid comes from the chosen server item, not from the intent.
			b.putString("typeid", param.getTypeid());
			b.putString("productid", param.getProductid());
			// The item's info text is sent as the product name shown on the pay screen.
			b.putString("productname", param.getInfo());
			b.putString("price", param.getPrice());
			intent.putExtras(b);
			startActivity(intent);
		}
	}

	private boolean validate() {
		boolean result = false;
		// Validation stores the phone as a side effect for onClick.
		phone = gift_card_phone.getText().toString();
		if (!StringUtil.checkMobile(phone)) {
			ToastUtil.showToast(this, "手机号码格式不正确");
		} else if (gift_card_price.getSelectedItem() == null) {
			ToastUtil.showToast(this, "请选择面值");
		} else {
			result = true;
		}
		return result;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void requestSuccess(BASERETURN baseReturn) {
		cardList = (ArrayList<RETURN710011>) baseReturn.getReturnList();
		// A null list leaves the spinner empty, so validate will block confirmation.
		if(cardList!=null) {
			// ArrayAdapter labels each row with the item's toString text.
			ArrayAdapter<RETURN710011> adapter = new ArrayAdapter<RETURN710011>(this,android.R.layout.simple_list_item_1,cardList);
			gift_card_price.setAdapter(adapter);
		}
		super.requestSuccess(baseReturn);
	}

}

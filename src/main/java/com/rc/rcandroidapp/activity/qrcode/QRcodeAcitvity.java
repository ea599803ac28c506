package com.rc.rcandroidapp.activity.qrcode;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseTabActivity;
import com.rc.rcandroidapp.activity.balance.QrcodeReceiptRecordAcitvity;
import com.rc.rcandroidapp.fragment.qrcode.ReceiveToBalanceFragment;
import com.rc.rcandroidapp.fragment.qrcode.ReceiveToBankcardFragmentNew;
import com.rc.rcandroidapp.util.HeaderOnclickListener;
import com.rc.rcandroidapp.util.HeaderUtil;

/**
 * 收款码（有2个tab：收款到银行卡，收款到余额）
 * 
 * 
 */
public class QRcodeAcitvity extends BaseTabActivity implements View.OnClickListener {

	private int currentTabId;
	private RadioButton qrcode_bankcard;
	private RadioButton qrcode_wallet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode);

		qrcode_bankcard = (RadioButton) findViewById(R.id.qrcode_bankcard);
		qrcode_wallet = (RadioButton) findViewById(R.id.qrcode_wallet);

		qrcode_bankcard.setOnClickListener(this);
		qrcode_wallet.setOnClickListener(this);
		
		// onClick ignores a click whose view id equals this value.
		currentTabId = R.id.bottomtab1;

		HeaderUtil.setHeader(this, "back", "收款码", "明细");
		HeaderUtil.setRightOnClick(new HeaderOnclickListener(this, QrcodeReceiptRecordAcitvity.class));

		// The order of insertion fixes the indexes used by onClick: 0 is bank card, 1 is balance.
		frags.add(new ReceiveToBankcardFragmentNew());
		frags.add(new ReceiveToBalanceFragment());

		// The bank-card tab is shown first.
		loadFragment(0);
	}

	@Override
	public void loadFragment(int position) {
		Fragment newFrag = frags.get(position);
		FragmentManager fm = getFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();

		// currentFrag is null on the first call, so nothing is hidden then.
		if (currentFrag != null) {
			fragmentTransaction.hide(currentFrag);
		}

		// A fragment is added only on its first display and shown afterwards. Adding it again
		// would put a second copy of the same instance into the transaction.
		if (!newFrag.isAdded()) {
			fragmentTransaction.add(R.id.tab_activity_content, newFrag);
		} else {
			fragmentTransaction.show(newFrag);
		}
		currentFrag = newFrag;
		fragmentTransaction.commit();
	}

	@Override
	public void onClick(View v) {
		int tabId = v.getId();
		if (tabId != currentTabId) {
			// 切换到相应fragment
			switch (tabId) {
			case R.id.qrcode_bankcard:
				loadFragment(0);
				break;

			case R.id.qrcode_wallet:
				loadFragment(1);
				break;
			}
		}
	}

}

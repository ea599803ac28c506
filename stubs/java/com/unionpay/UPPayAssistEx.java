// Stand-in for the UnionPay payment plugin's UPPayAssistEx (com.unionpay), not the real SDK:
// nothing is paid. startPay opens PayActivity below, which at once answers the caller's
// onActivityResult with request code 10 and extra "pay_result" = "cancel" (unpaid), the way the
// plugin reports a payment the user did not make. PayActivity must be declared in the manifest
// as com.unionpay.UPPayAssistEx$PayActivity.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayAssistEx {

	// request code the plugin answers with
	private static final int REQUEST_CODE = 10;

	/**
	 * @param tn   order (transaction) number from the server
	 * @param mode "00" production, "01" test
	 */
	public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
		Intent intent = new Intent(activity, PayActivity.class);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	public static class PayActivity extends Activity {

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Intent data = new Intent();
			data.putExtra("pay_result", "cancel");
			setResult(RESULT_OK, data);
			finish();
		}

	}

}

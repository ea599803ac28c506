/*
 * Callbacks through which the card-reader helper reports connection with its KSN, a filled
 * SEND850001 for a read card, re-swipes and cancellation.
 */
package com.rc.rcandroidapp.util;

import com.rc.rcandroidapp.biz.kzfh.SEND850001;

public interface MposListener {
	public void onConnectSuccess(String ksn);

	public void OnReadCard(SEND850001 jicmd);

	public void onAgainSwiper();

	public void onCancleStatEmvSwiper();
	
}

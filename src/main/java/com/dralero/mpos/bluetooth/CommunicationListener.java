package com.dralero.mpos.bluetooth;

import com.dralero.mpos.model.CommandReturn;

/**
 * Events from the reader link and the card commands.
 */
public interface CommunicationListener {

	/**
	 * Error with its channel and text
	 */
	void OnError(int channel, String error);

	void OnTimeout();

	/**
	 * Waiting for a card
	 */
	void onWaitingcard();

	/**
	 * IC card inserted
	 */
	void onIcinsert();

	/**
	 * Contactless card tapped
	 */
	void onNFCinsert();

	/**
	 * Swipe or PIN entry timed out
	 */
	void onTimeout();

	/**
	 * Socket connected and device type read
	 */
	void onConnectSuccess();

	void onConnectErr();

	void onGetKsn(String ksn);

	void onGetCardNoExpiryDate(String cardNo, String expiryDate);

	void onGetCardNoExpiryDate(String cardNo, String expiryDate,
			String serviceCode);

	/**
	 * Card data after PIN entry
	 */
	void onReadCard(CommandReturn commandReturn);

	/**
	 * The card must be swiped again
	 */
	void onAgainSwiper();

	/**
	 * PIN entry finished: 0 entered, 1 no PIN, 2 cancelled
	 */
	void onPinEnterDetected(int result);

	void onICAfterInputPin();

	void onCancleStatEmvSwiper();

	/**
	 * Link state, see the STATE_ constants of BLECommandController
	 */
	void onStateChange(int state);

	/**
	 * Session key update: 0 success, 1 failure
	 */
	void onDidUpdateKey(int result);
}

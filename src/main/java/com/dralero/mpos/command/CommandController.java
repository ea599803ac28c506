/*
 * Adapts the BLE layer for app code: commands are passed straight to a BLECommandController, and
 * the CommunicationListener callbacks it receives are forwarded to a CommandStateChangedListener.
 * A few callbacks are dropped (OnTimeout and both onGetCardNoExpiryDate variants), and
 * onStateChange is reduced to a single disconnect notice.
 */
package com.dralero.mpos.command;

import android.content.Context;

import com.dralero.mpos.bluetooth.BLECommandController;
import com.dralero.mpos.bluetooth.CommunicationListener;
import com.dralero.mpos.exception.MPOSException;
import com.dralero.mpos.model.CommandReturn;

public class CommandController implements CommunicationListener {

	private CommandStateChangedListener listener;
	private BLECommandController btContrller;

	public static final String device_type = "4338323145000000";
	
	public CommandController(Context context,CommandStateChangedListener listener) {
		this.listener = listener;
		// Passing this hands the controller its CommunicationListener, so the callback methods
		// below are the return path for every command issued here; listener is not checked, and a
		// null one fails on the first forwarded callback.
		btContrller = BLECommandController.getInstance(context, this);
	}


    /**
     * 保存密钥
     *@param keyInfor 16进制字符串格式的密钥信息
     */
    public void setKey(String keyInfor) {
        // The hex string is passed on unchanged, with no check here.
        btContrller.setSKey(keyInfor);
    }

	/**
	 * 获取ksn
	 * @throws MPOSException
	 */
	public void getDeviceKsn() throws MPOSException{
		btContrller.get_Ksn();
	}

	/**
	 * 读卡命令
	 * @param amount 输入金额
	 * @param cardType 卡类型
	 * @param secretDataInfo 密钥信息
	 * 				格式： ‘80’+PIN密钥索引+PIN密钥+‘50’+MAC密钥索引+密码键盘所选的工作密钥+‘53’+TRACK密钥索引+密码键盘所选的工作密钥
	 * @param pinMessage PIN格式+密码键盘显示的提示语句+"3000000FF"
	 * @throws MPOSException 
	 */
	public void statEmvSwiper(byte[] amount,int cardType,byte[] secretDataInfo,String pinMessage) throws MPOSException {
		btContrller.statEmvSwiper(amount, cardType, secretDataInfo, pinMessage);
	}
	
	/**
	 * 结束所有通信操作
	 */
	public void releaseAll(){
		btContrller.disConnect();
	}

	@Override
	public void OnError(int arg0, String arg1) {
		listener.onError(arg0, arg1);
	}

	/**
	 * Only the lower-case onTimeout reaches the listener; this capital-O variant is ignored.
	 */
	@Override
	public void OnTimeout() {
	}

	@Override
	public void onWaitingcard() {
		listener.onWaitingcard();
	}

	@Override
	public void onIcinsert() {
		listener.onIcinsert();
	}

	@Override
	public void onNFCinsert() {
		listener.onNFCinsert();
	}

	@Override
	public void onTimeout() {
		listener.onTimeout();
	}


    @Override
    public void onConnectSuccess() {
		listener.onConnectSuccess();
    }

    @Override
    public void onConnectErr() {
		listener.onConnectErr();
    }

    @Override
    public void onGetKsn(String ksn) {
		listener.onGetKsn(ksn);
	}

	/**
	 * Card number data from these two callbacks is not forwarded; the listener gets card results
	 * only through onReadCard.
	 */
	@Override
	public void onGetCardNoExpiryDate(String cardNo, String extra) {
	}

	@Override
	public void onGetCardNoExpiryDate(String cardNo, String expiryDate,
			String serviceCode) {
	}

	@Override
	public void onReadCard(CommandReturn commandReturn) {
		listener.OnReadCard(commandReturn);
	}

	@Override
	public void onAgainSwiper() {
		listener.onAgainSwiper();
	}

	@Override
	public void onPinEnterDetected(int result) {
		listener.onPinEnterDetected(result);
	}

	@Override
	public void onICAfterInputPin() {
		listener.onICAfterInputPin();
	}

	@Override
	public void onCancleStatEmvSwiper() {
		listener.onCancleStatEmvSwiper();
	}

	/**
	 * Any state other than STATE_CONNECT_LOST, including a successful connect, produces no
	 * listener call here.
	 */
	@Override
	public void onStateChange(int state) {
		// 5: 与设备失去连接
		if (state == BLECommandController.STATE_CONNECT_LOST){
			listener.onDisConnectWithDevice();
		}
	}


	@Override
	public void onDidUpdateKey(int result) {
		listener.onDidUpdateKey(result);
	}
}

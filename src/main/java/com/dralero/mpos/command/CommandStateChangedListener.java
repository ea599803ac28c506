package com.dralero.mpos.command;

import com.dralero.mpos.model.CommandReturn;

/**
 * CommandController calls this interface. onError gets the channel and text unchanged.
 * onDisConnectWithDevice fires only on state 5. onDidUpdateKey gets the device result code as
 * received.
 */
public interface CommandStateChangedListener {

	/**
	 * 错误返回
	 */
	void onError(int channel, String error);

	/**
	 * 返回命令信息(卡号、二磁道、三磁道、菲接触IC、NFC、接触IC卡信息)
	 * @param commandReturn
	 */
	void OnReadCard(CommandReturn commandReturn);
	
	/**
	 * 监听是否需要再次刷卡
	 */
	void onAgainSwiper();
	
	/**
	 * 监听用户按下确定键后，是否需要刷IC卡
	 */
	void onICAfterInputPin();

	/**
	 * 返回输密状态信息
	 * @param data
	 */
	void onPinEnterDetected(int data);
	
	/**
	 * 取消刷卡
	 * 一般发送8次取消刷卡
	 */
	void onCancleStatEmvSwiper();

	/**
	 * 等待刷卡
	 */
	void onWaitingcard();
	/**
	 * 提示插入IC卡
	 */
	void onIcinsert();
	/**
	 * 提示非接触IC卡
	 */
	void onNFCinsert();
	/**
	 * 通信超时
	 */
	void onTimeout();

	/**
	 * 连接成功
	 */
	void onConnectSuccess();

	/**
	 * 连接失败
	 */
	void onConnectErr();
	/**
	 * 获取终端KSN
	 * @param ksn 终端返回的ksn信息
	 */
	void onGetKsn(String ksn);

	/**
	 * 与设备失去连接
	 */
	void onDisConnectWithDevice();

	/**
	 * 更改密钥反馈
	 * @param result 结果码
	 * 				00：成功
	 * 				01：失败,检测不到打印设备
	 * 				02：失败,需要进行物理操作(安全性需要)，直接返回，如MK/SK在关键流程中需要断电
	 * 				0x02 需要复位
	 * 				06：失败,指定Session密钥类型错误，如flag 指定的不为1或2或3，或者指定的密钥索引为0xff(表示开机默认密钥)但自启动过程中写入了不为0xff的Session密钥索引或写入了工作密钥（一次性）
	 * 				07：失败,指定Session密钥不存在
	 * 				08：失败,待写入密钥的密文错误,如长度不为48H或密钥明文与校验码无法对应
	 * 				09：失败,待写入密钥已经存在
	 *				0A：失败,单种密钥更新时指定的密钥索引为0xff，且该类型密钥已经有密钥存在
	 *				0B：失败,已经写入Session密钥，如需再次写入，根据主密钥是否分散模式进行reset或者mk/sk是更新操作
	 * 				116：超时
	 */
	void onDidUpdateKey(int result);

}

package com.dralero.mpos.model;

/**
 * Card data read by the reader.
 */
public class CommandReturn {
	/**
	 * Random number returned by the reader
	 */
	private byte[] Return_Random;
	/**
	 * Card No.
	 */
	private String Return_CardNo;
	/**
	 * Second track data, separator '='
	 */
	private String Return_Track2;
	/**
	 * Expiry date YYMM
	 */
	private byte[] CardexpiryDate;
	/**
	 * 0 magnetic, 1 contact IC, 2 contactless
	 */
	private int CardType;
	/**
	 * PAN sequence number (IC cards)
	 */
	private byte[] CardSerial;
	/**
	 * IC card data (field 55), hex
	 */
	private String EmvDataInfo;
	/**
	 * Encrypted PIN block, null when no PIN was entered
	 */
	private byte[] Return_PSAMPIN;

	public void setReturn_Random(byte[] return_Random) {
		Return_Random = return_Random;
	}

	public String getReturn_CardNo() {
		return Return_CardNo;
	}

	public void setReturn_CardNo(String return_CardNo) {
		Return_CardNo = return_CardNo;
	}

	public String getReturn_Track2() {
		return Return_Track2;
	}

	public void setReturn_Track2(String return_Track2) {
		Return_Track2 = return_Track2;
	}

	public byte[] getCardexpiryDate() {
		return CardexpiryDate;
	}

	public void setCardexpiryDate(byte[] cardexpiryDate) {
		CardexpiryDate = cardexpiryDate;
	}

	public int getCardType() {
		return CardType;
	}

	public void setCardType(int cardType) {
		CardType = cardType;
	}

	public byte[] getCardSerial() {
		return CardSerial;
	}

	public void setCardSerial(byte[] cardSerial) {
		CardSerial = cardSerial;
	}

	public String getEmvDataInfo() {
		return EmvDataInfo;
	}

	public void setEmvDataInfo(String emvDataInfo) {
		EmvDataInfo = emvDataInfo;
	}

	public byte[] getReturn_PSAMPIN() {
		return Return_PSAMPIN;
	}

	public void setReturn_PSAMPIN(byte[] return_PSAMPIN) {
		Return_PSAMPIN = return_PSAMPIN;
	}
}

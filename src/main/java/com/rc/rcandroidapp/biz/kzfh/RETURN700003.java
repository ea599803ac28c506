package com.rc.rcandroidapp.biz.kzfh;

import com.rc.rcandroidapp.model.LotteryHistory;

import java.util.List;

/**
 * Draw history of one game: code is the game key of DictionaryUtil.LOTTERY_TYPE and data its
 * draws. data is typed List<LotteryHistory> so that fastjson builds LotteryHistory elements.
 */
public class RETURN700003 {
	private String code;
	private List<LotteryHistory> data;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public List<LotteryHistory> getData() {
		return data;
	}
	public void setData(List<LotteryHistory> data) {
		this.data = data;
	}

}

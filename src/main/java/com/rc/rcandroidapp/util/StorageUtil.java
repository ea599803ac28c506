/*
 * Keeps the signed-in user's data as string key/value pairs in one private SharedPreferences file
 * named "user_info". Each typed setter and getter pair goes through set and get with a fixed key.
 * List values such as bank cards, lottery picks and same-card lists are stored as fastjson JSON
 * array strings and parsed back on every read. The login password is the exception: it is kept
 * only in a static field. removeAll wipes the whole file and that field together.
 */
package com.rc.rcandroidapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.rc.rcandroidapp.biz.appb.SEND211040;
import com.rc.rcandroidapp.biz.base.RETURN212222;
import com.rc.rcandroidapp.model.LotteryConfirm;
import com.rc.rcandroidapp.model.Samecard;

import java.util.ArrayList;

public class StorageUtil {

	/**
	 * commit writes synchronously, so the value is on disk before this returns; its boolean result
	 * is ignored.
	 */
	public static void set(Context act, String key, String value) {
		SharedPreferences sharedPreferences = act.getSharedPreferences("user_info", Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * A key that was never set comes back as "" rather than null, so callers test for emptiness to
	 * tell whether a value is missing.
	 */
	public static String get(Context act, String key) {
		SharedPreferences sharedPreferences = act.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		return sharedPreferences.getString(key, "");
	}

	/**
	 * Clears every key in the file, including stored lists and server_version, so later getters
	 * fall back to their empty or default results; the in-memory password is reset as well.
	 */
	public static void removeAll(Context act) {
		SharedPreferences sharedPreferences = act.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.clear();
		editor.commit();
		loginPsd = "";
	}
	
	/**
	 * Only type, username and password are written here; the org that getLoginParam returns is
	 * read from user_org, which setUserOrg must store separately.
	 */
	public static void setLoginParam(Context act, SEND211040 param) {
		set(act,"login_type",param.getType());
		set(act,"login_username",param.getUsername());
		set(act,"login_pwd",param.getPwd());
	}
	
	/**
	 * Returns null unless all three stored values are non-blank after trimming; for example, a
	 * stored username with an empty login_pwd yields null, not a partly filled object.
	 */
	public static SEND211040 getLoginParam(Context act) {
		SEND211040 param = new SEND211040();
		String login_type = get(act,"login_type");
		String login_username = get(act,"login_username");
		String login_pwd = get(act,"login_pwd");
		if(StringUtil.isNotEmpty(login_type) && StringUtil.isNotEmpty(login_username) && StringUtil.isNotEmpty(login_pwd)){
			param.setType(get(act,"login_type"));
			param.setUsername(get(act,"login_username"));
			param.setPwd(get(act,"login_pwd"));
			param.setOrg(getUserOrg(act));
		}else{
			param = null;
		}
		return param;
	}
	
	public static void setLoginName(Context act,String name) {
		set(act,"page_login_name",name);
	}
	
	public static String getLoginName(Context act) {
		return get(act,"page_login_name");
	}
	
	// 登录密码只留在内存中，不写入本地存储
	private static String loginPsd = "";

	/**
	 * The Context is not used; the password goes into the static loginPsd field, so it is shared
	 * process-wide and lost when the process ends.
	 */
	public static void setLoginPsd(Context act,String psd) {
		loginPsd = psd;
	}
	public static String getLoginPsd(Context act) {
		return loginPsd;
	}

	public static void setUserId(Context act,String userId) {
		set(act,"user_id",userId);
	}
	
	public static String getUserId(Context act) {
		return get(act,"user_id");
	}
	
	public static void setUserPhone(Context act,String userPhone) {
		set(act,"user_phone",userPhone);
	}
	
	/**
	 * The result depends on user_type, so setUserType must be called before this returns the right
	 * field; any type other than "B", including an unset one, reads user_phone.
	 */
	public static String getUserPhone(Context act) {
		if("B".equals(getUserType(act))){
			return get(act,"user_id"); // B用户手机号就是用户名
		}else{
			return get(act,"user_phone");
		}
	}
	
	public static void setUserName(Context act,String userName) {
		set(act,"user_name",userName);
	}
	
	public static String getUserName(Context act) {
		return get(act,"user_name");
	}
	
	public static void setUserType(Context act,String userType) {
		set(act,"user_type",userType);
	}
	
	public static String getUserType(Context act) {
		return get(act,"user_type");
	}
	
	public static void setUserMoney(Context act,String userMoney) {
		set(act,"user_money",userMoney);
	}
	
	public static String getUserMoney(Context act) {
		return get(act,"user_money");
	}
	
	public static void setUserOrg(Context act,String userOrg) {
		set(act,"user_org",userOrg);
	}
	
	public static String getUserOrg(Context act) {
		return get(act,"user_org");
	}
	
	public static void setUserBankCardNum(Context act,String userBankCardNum) {
		set(act,"user_bankcard_num",userBankCardNum);
	}
	
	public static String getUserBankCardNum(Context act) {
		return get(act,"user_bankcard_num");
	}

	/**
	 * 添加卡信息
	 * @param act
	 * @param list 存放卡信息列表
	 */
	public static void setBankcardList(Context act, ArrayList<RETURN212222> list) {
		// Replaces any previously stored card list with the whole list serialized as one JSON
		// string.
		String listStr = JSON.toJSONString(list);
		set(act, "user_bankcard_list", listStr);
	}
	
	/**
	 * 获取卡信息
	 * @param act
	 * @return  返回存放卡信息列表
	 */
	public static ArrayList<RETURN212222> getBankcardList(Context act) {
		// Returns null when nothing is stored, unlike the lottery and same-card getters, which
		// return an empty list, so callers must null-check this result.
		String listStr = get(act, "user_bankcard_list");
		if (StringUtil.isEmpty(listStr)){
			return null;
		}else{
			return (ArrayList<RETURN212222>) JSON.parseArray(listStr, RETURN212222.class);
		}
	}
	
	/**
	 * 添加彩票双色球确认选号信息
	 * @param act
	 * @param list 存放彩票确认选号信息列表
	 */
	public static void setSSQConfirm(Context act, ArrayList<LotteryConfirm> list) {
		// A null or empty list is stored as "", which clears the key's content; getSSQConfirm then
		// returns a new empty list instead of parsing.
		String listStr = "";
		if(list!=null && !list.isEmpty())
			listStr = JSON.toJSONString(list);
		set(act, "user_ssq_confirm", listStr);
	}
	
	/**
	 * 获取彩票双色球确认选号信息
	 * @param act
	 * @return  返回存放彩票确认选号信息列表
	 */
	public static ArrayList<LotteryConfirm> getSSQConfirm(Context act) {
		// Each call parses a fresh list, so changes made to the returned list are kept only after
		// they are passed back to setSSQConfirm.
		String listStr = get(act, "user_ssq_confirm");
		if (StringUtil.isEmpty(listStr)){
			return new ArrayList<LotteryConfirm>();
		}else{
			return (ArrayList<LotteryConfirm>) JSON.parseArray(listStr, LotteryConfirm.class);
		}
	}
	
	/**
	 * 添加彩票大乐透确认选号信息
	 * @param act
	 * @param list 存放彩票确认选号信息列表
	 */
	public static void setDLTConfirm(Context act, ArrayList<LotteryConfirm> list) {
		// Same scheme as setSSQConfirm under its own key, so saving one lottery's picks never
		// touches another's.
		String listStr = "";
		if(list!=null && !list.isEmpty())
			listStr = JSON.toJSONString(list);
		set(act, "user_dlt_confirm", listStr);
	}
	
	/**
	 * 获取彩票大乐透确认选号信息
	 * @param act
	 * @return  返回存放彩票确认选号信息列表
	 */
	public static ArrayList<LotteryConfirm> getDLTConfirm(Context act) {
		// Missing or blank data gives a new empty list, never null.
		String listStr = get(act, "user_dlt_confirm");
		if (StringUtil.isEmpty(listStr)){
			return new ArrayList<LotteryConfirm>();
		}else{
			return (ArrayList<LotteryConfirm>) JSON.parseArray(listStr, LotteryConfirm.class);
		}
	}
	
	/**
	 * 添加彩票七乐彩确认选号信息
	 * @param act
	 * @param list 存放彩票确认选号信息列表
	 */
	public static void setQLCConfirm(Context act, ArrayList<LotteryConfirm> list) {
		// Null or empty input is stored as "", which reads back as an empty list.
		String listStr = "";
		if(list!=null && !list.isEmpty())
			listStr = JSON.toJSONString(list);
		set(act, "user_qlc_confirm", listStr);
	}
	
	/**
	 * 获取彩票七乐彩确认选号信息
	 * @param act
	 * @return  返回存放彩票确认选号信息列表
	 */
	public static ArrayList<LotteryConfirm> getQLCConfirm(Context act) {
		// Parses the stored JSON on every call; the returned list is a new object each time.
		String listStr = get(act, "user_qlc_confirm");
		if (StringUtil.isEmpty(listStr)){
			return new ArrayList<LotteryConfirm>();
		}else{
			return (ArrayList<LotteryConfirm>) JSON.parseArray(listStr, LotteryConfirm.class);
		}
	}
	
	/**
	 * 添加彩票七星彩确认选号信息
	 * @param act
	 * @param list 存放彩票确认选号信息列表
	 */
	public static void setQXCConfirm(Context act, ArrayList<LotteryConfirm> list) {
		// Null or empty input is stored as "", which reads back as an empty list.
		String listStr = "";
		if(list!=null && !list.isEmpty())
			listStr = JSON.toJSONString(list);
		set(act, "user_qxc_confirm", listStr);
	}
	
	/**
	 * 获取彩票七星彩确认选号信息
	 * @param act
	 * @return  返回存放彩票确认选号信息列表
	 */
	public static ArrayList<LotteryConfirm> getQXCConfirm(Context act) {
		// Missing or blank data gives a new empty list, never null.
		String listStr = get(act, "user_qxc_confirm");
		if (StringUtil.isEmpty(listStr)){
			return new ArrayList<LotteryConfirm>();
		}else{
			return (ArrayList<LotteryConfirm>) JSON.parseArray(listStr, LotteryConfirm.class);
		}
	}
	
	/**
	 * Follows the same empty-list-on-blank rule as the other lottery getters, for the
	 * user_fc3d_confirm key.
	 */
	public static ArrayList<LotteryConfirm> getFC3DConfirm(Context act) {
		String listStr = get(act, "user_fc3d_confirm");
		if (StringUtil.isEmpty(listStr)){
			return new ArrayList<LotteryConfirm>();
		}else{
			return (ArrayList<LotteryConfirm>) JSON.parseArray(listStr, LotteryConfirm.class);
		}
	}
	
	public static void setFC3DConfirm(Context act, ArrayList<LotteryConfirm> list) {
		String listStr = "";
		if(list!=null && !list.isEmpty())
			listStr = JSON.toJSONString(list);
		set(act, "user_fc3d_confirm", listStr);
	}
	
	/**
	 * Reads user_pl3_confirm; a blank value yields an empty list rather than a parse.
	 */
	public static ArrayList<LotteryConfirm> getPL3Confirm(Context act) {
		String listStr = get(act, "user_pl3_confirm");
		if (StringUtil.isEmpty(listStr)){
			return new ArrayList<LotteryConfirm>();
		}else{
			return (ArrayList<LotteryConfirm>) JSON.parseArray(listStr, LotteryConfirm.class);
		}
	}
	
	public static void setPL3Confirm(Context act, ArrayList<LotteryConfirm> list) {
		String listStr = "";
		if(list!=null && !list.isEmpty())
			listStr = JSON.toJSONString(list);
		set(act, "user_pl3_confirm", listStr);
	}
	
	/**
	 * Reads user_pl5_confirm; a blank value yields an empty list rather than a parse.
	 */
	public static ArrayList<LotteryConfirm> getPL5Confirm(Context act) {
		String listStr = get(act, "user_pl5_confirm");
		if (StringUtil.isEmpty(listStr)){
			return new ArrayList<LotteryConfirm>();
		}else{
			return (ArrayList<LotteryConfirm>) JSON.parseArray(listStr, LotteryConfirm.class);
		}
	}
	
	public static void setPL5Confirm(Context act, ArrayList<LotteryConfirm> list) {
		String listStr = "";
		if(list!=null && !list.isEmpty())
			listStr = JSON.toJSONString(list);
		set(act, "user_pl5_confirm", listStr);
	}
	

	/**
	 * 设置服务器版本号
	 * @param act
	 * @param version 版本号
	 */
	public static void setServerVersion(Context act,String version) {
		set(act,"server_version",version);
	}

	/**
	 * 获取服务器版本号
	 * @param act
	 * @return 返回版本号
	 */
	public static String getServerVersion(Context act) {
		// A stored blank value is treated like an unset one, so saving "" makes this return the
		// built-in version.
		String version = get(act,"server_version");
		if(StringUtil.isEmpty(version)){
			version = DictionaryUtil.VERSION; // 未保存过时使用内置的版本号
		}
		return version;
	}
	
	/**
	 * The string is stored unchanged under unread_msg with no numeric check; getUnreadMsgNum
	 * returns "" until this is called.
	 */
	public static void setUnreadMsgNum(Context act,String userType) {
		set(act,"unread_msg",userType);
	}
	
	public static String getUnreadMsgNum(Context act) {
		return get(act,"unread_msg");
	}
	
	/**
	 * 添加同卡出卡或查分列表
	 * @param act
	 * @param list 存放同卡出卡或查分互动中列表
	 */
	public static void setSamecardOutcardList(Context act, ArrayList<Samecard> list) {
		// Null or empty input is stored as "", so getSamecardOutcardList then returns a new empty
		// list.
		String listStr = "";
		if(list!=null && !list.isEmpty())
			listStr = JSON.toJSONString(list);
		set(act, "samecard_outcard", listStr);
	}
	
	/**
	 * 获取同卡出卡或查分列表
	 * @param act
	 * @return  返回存放同卡出卡或查分列表
	 */
	public static ArrayList<Samecard> getSamecardOutcardList(Context act) {
		String listStr = get(act, "samecard_outcard");
		if (StringUtil.isEmpty(listStr)){
			return new ArrayList<Samecard>();
		}else{
			return (ArrayList<Samecard>) JSON.parseArray(listStr, Samecard.class);
		}
	}

}

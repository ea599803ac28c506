/*
 * Holds app-wide constants and lookup tables as public static fields, plus three helpers that
 * build a payment link or turn status and channel codes into display text. Each table is filled
 * once by a double-brace initializer when the class loads. None are final, so any code may replace
 * or change them for every caller. Several lottery codes share one sale-code table instance, so a
 * change made through one code shows under each code that uses it.
 */
package com.rc.rcandroidapp.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * 初始化数据静态类
 */

public class DictionaryUtil {
	
	public static String SENDIP = "http://203.0.113.10:16003/AppServer/";
	public static String IMG_HANDHELD = "http://203.0.113.10:16003/appimg/handheld/";
	
	//下载最新版本
	public static String APK_PREFIX = "RCAndroidApp.apk";
	
	//QRCode扫码收款二维码绑定路径
	public static String QRCODE_BIND = "http://www.merchant.example/deposits/cmbc/agent/";
	//QRCode收款链接的路径
	public static String QRCODE_PAY = "http://pay.paysite.example/deposits/cmbc?";
	//QRCode推荐网址
	public static String QRCODE_RECOMMEND = "http://www.merchant.example/app/register";

	//当前APP版本
	public static String VERSION = "1.0.41";
	
	//银行卡编码
	public static TreeMap<String,String> BANK_CARD_TYPE =
			new TreeMap<String,String>(){
				// The anonymous subclass needs its own version id because TreeMap is Serializable.
				// The TreeMap keeps keys in string order, so "318" iterates before "320" even
				// though "320" is put first.
				private static final long serialVersionUID = 1L;
				{
				put("102", "工商银行");put("103", "农业银行");put("104", "中国银行");put("105", "建设银行");
				put("201", "国家开发银行");
				put("301", "交通银行");put("302", "中信银行");put("303", "光大银行");put("304", "华夏银行");
				put("305", "民生银行");put("306", "广发银行");put("307", "平安银行");put("308", "招商银行");
				put("309", "兴业银行");put("310", "上海浦东发展");
				put("313", "城市商业银行");put("314", "农村商业银行");
				put("320", "村镇银行");put("318", "渤海银行");
				put("402", "农村信用合作联社");
				put("403", "邮政储蓄银行");
			}};
			
	public static HashMap<String,String> BANK_CARD_TYPE_SUB =
			new HashMap<String,String>(){
				private static final long serialVersionUID = 1L;
				{
				// Twelve-digit keys for the same banks; this is a HashMap, so its iteration order
				// is not fixed.
				put("102581099996", "中国工商银行"); put("103581099992", "中国农业银行"); put("104581003017", "中国银行"); put("105581000018", "中国建设银行");
				put("201000000000", "国家开发银行");
				put("301000000000", "交通银行"); put("302000000000", "中信银行"); put("303000000000", "光大银行"); put("304000000000", "华夏银行");
				put("305000000000", "民生银行"); put("306000000000", "广发银行"); put("307000000000", "平安银行"); put("308000000000", "招商银行");
				put("309000000000", "兴业银行"); put("310000000000", "上海浦东发展");
				put("313000000000", "城市商业银行"); put("314000000000", "农村商业银行");
				put("320000000000", "村镇银行"); put("318000000000", "渤海银行");
				put("402000000000", "农村信用合作联社");
				put("403000000000", "邮政储蓄银行");
			}};
	
	//彩票
	public static HashMap<String,String> LOTTERY_TYPE =
		new HashMap<String,String>(){
			private static final long serialVersionUID = 1L;
			{
			// These keys are short lowercase codes; LOTTERY_TYPE_RC maps the codes used by the
			// LOTTERY_TYPE_* constants to the same names.
			put("dlt", "大乐透"); put("ssq", "双色球");
			put("qlc", "七乐彩"); put("pl3", "排列3");
			put("pl5", "排列5"); put("fc3d", "福彩3D");
			put("qxc", "七星彩");
		}};
		
	public static HashMap<String,String> LOTTERY_TYPE_RC =
			new HashMap<String,String>(){
				private static final long serialVersionUID = 1L;
				{
				put("T001", "大乐透"); put("F001", "双色球");
				put("F7", "七乐彩"); put("D3", "排列3");
				put("D5", "排列5"); put("F3", "福彩3D");
				put("D7", "七星彩");
			}};
		
	public static HashMap<String,String> LOTTERY_STATE =
		new HashMap<String,String>(){
			private static final long serialVersionUID = 1L;
			{
			// Keys are 9, 8, 7, 6, 5, 4 and 2; a lookup for 3, 1 or 0 returns null.
			put("9", "初始下单"); put("8", "出票中");
			put("7", "待开奖"); put("6", "未中奖");
			put("5", "中奖未兑"); put("4", "中奖已兑");
			put("2", "下单失败");
		}};
		
	//彩票类型
	public static String LOTTERY_TYPE_DLT = "T001";
	/**
	 * These codes are the keys of LOTTERY_TYPE_RC and LOTTERY_SALECODE.
	 */
	public static String LOTTERY_TYPE_SSQ = "F001";
	public static String LOTTERY_TYPE_QLC = "F7";
	public static String LOTTERY_TYPE_PL3 = "D3";
	public static String LOTTERY_TYPE_PL5 = "D5";
	public static String LOTTERY_TYPE_FC3D = "F3";
	public static String LOTTERY_TYPE_QXC = "D7";

	public static HashMap<String,String> LOTTERY_SALECODE_SSQ =
		new HashMap<String,String>(){
			private static final long serialVersionUID = 1L;
			{
			put("0", "单式"); put("1", "复式");
			put("2", "胆拖");
		}};
		
	public static HashMap<String,String> LOTTERY_SALECODE_3D =
		new HashMap<String,String>(){
			private static final long serialVersionUID = 1L;
			{
			put("0", "直选单式"); put("1", "直选复式");
			put("2", "直选和值"); put("3", "组选单式");
			put("4", "组6复式"); put("5", "组3复式");
			put("6", "组选和值");
		}};
		
	public static HashMap<String,HashMap<String,String>> LOTTERY_SALECODE =
		new HashMap<String,HashMap<String,String>>(){
			private static final long serialVersionUID = 1L;
			{
			// T001, F001, F7 and D7 share the three-entry SSQ table, and D3, D5 and F3 share the
			// seven-entry 3D table.
			put("T001",LOTTERY_SALECODE_SSQ); put("F001", LOTTERY_SALECODE_SSQ);
			put("F7", LOTTERY_SALECODE_SSQ); put("D3", LOTTERY_SALECODE_3D);
			put("D5", LOTTERY_SALECODE_3D); put("F3", LOTTERY_SALECODE_3D);
			put("D7", LOTTERY_SALECODE_SSQ);
		}};
	
	
	public static HashMap<String,String> GIFT_CARD_TYPE =
		new HashMap<String,String>(){
			private static final long serialVersionUID = 1L;
			{
			put("001", "骏卡");
			put("002", "票务通");
			put("003", "唯品会");
			put("004", "亚马逊");
			put("005", "易果网");
		}};
		
	/**
	 * Bet-type labels for each game, held in arrays that any caller can change.
	 */
	public static String[] LOTTERY_BET_TYPE_SSQ = {"普通选号","胆拖选号"};
	public static String[] LOTTERY_BET_TYPE_QXC = {"普通选号"};
	public static String[] LOTTERY_BET_TYPE_FC3D = {"直选选号","组三选号","组六选号"};
	
	//获取收款链接
	public static String receipt_url(String userid,String type,String name){
		// Stays empty if encoding throws, so the caller gets "" rather than a partial link.
		String url = "";
		try {
			// Only name is URL-encoded, while userid and type are appended raw. For the name "a
			// b", URLEncoder yields "a+b", so the link ends in "&name=a+b".
			url = QRCODE_PAY + "id="+userid+"&ctype="+type+"&name="+URLEncoder.encode(name, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return url;
	}
	
	public static String getState(String state){
		// Null or empty input comes back unchanged. "0" maps to success, "1" to "3" map to
		// failure, and any other value maps to in progress, e.g. "9" gives 处理中.
		if(!StringUtil.isEmpty(state)){
			if("0".equals(state))
				state = "交易成功";
			else if("1".equals(state)||"2".equals(state)||"3".equals(state))
				state = "交易失败";
			else state = "处理中";
		}
		return state;
	}
	
	public static String getMybankcode(String mybankcode){
		// Known channel codes become their labels, while null, empty or unknown codes come back
		// unchanged, e.g. "123456" stays "123456".
		if(!StringUtil.isEmpty(mybankcode)){
			if("020996".equals(mybankcode))
				mybankcode = "银结通";
			else if("020005".equals(mybankcode))
				mybankcode = "消费存款";
			else if("666666".equals(mybankcode))
				mybankcode = "广东银联2.1";
			else if("777777".equals(mybankcode))
				mybankcode = "全渠道";
			else if("999999".equals(mybankcode))
				mybankcode = "广东银联2.0";
			else if("888888".equals(mybankcode))
				mybankcode = "广州银联";
		}
		return mybankcode;
	}
}

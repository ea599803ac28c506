package com.rc.rcandroidapp.util;

import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * @function 与string相关的工具类
 */

public class StringUtil {
	/**
	 * 检查手机号是否有效
	 * @param mobile 手机号
	 * @return true有效，false无效
	 */
	public static boolean checkMobile(String mobile){
		String regex = "(\\+\\d+)?1[34578]\\d{9}$";
		return Pattern.matches(regex, mobile);
	}

	/**
	 * 检查身份证号是否有效
	 * @param idCard 身份证号
	 * @return true有效，false无效
	 */
	public static boolean checkIdCard(String idCard){
		String regex = "[1-9]\\d{13,16}[a-zA-Z0-9]{1}";
		return Pattern.matches(regex, idCard);
	}
	
	/**
	 * 检查字符串是否全是数字
	 * @param str 字符串
	 * @return true全是数字，false非数字
	 */
	public static boolean isInteger(String str){
		String regex = "[0-9]+";
		return Pattern.matches(regex, str);
	}
	
	/**
	 * 检查字符串是否为空
	 * @param str 字符串
	 * @return true空，false不为空
	 */
	public static boolean isEmpty(String str) {
		return str == null || "".equals(str.trim());
	}
	
	/**
	 * 检查字符串是否不为空
	 * @param str 字符串
	 * @return true不为空，false为空
	 */
	public static boolean isNotEmpty(String str) {
		return str != null && !"".equals(str.trim());
	}
	
	/**
	 * 将分转换元（正数 不带小数位）
	 * @param fen 整数，单位为分
	 * @return 返回“元”的整数字符串，带千位分隔符
	 * @example fen2yuanNodigit("234567891") 准备返回 2,345,678 
	 * 
	 * */
	public static String fen2yuanNodigit(String fen){
		if(isEmpty(fen))
			return "0.00";
		DecimalFormat df = new DecimalFormat("##,###,###,###,##0");
		df.setRoundingMode(RoundingMode.DOWN);
		double doubVal = Double.valueOf(delZero(fen))/100;
		return df.format(doubVal);
	}
	
	/**
	 * 将分转换元（正数 带2位小数位）
	 * @param fen 整数，单位为分
	 * @return 返回“元”的2位小数的字符串（小于1元会有0.xx的形式）
	 * @example fen2yuan("234567891") 准备返回 2,345,678.91
	 * 
	 * */
	public static String fen2yuan(String fen){
		if(isEmpty(fen))
			return "0.00";
		DecimalFormat df = new DecimalFormat("##,###,###,###,##0.00");
		double doubVal = Double.valueOf(delZero(fen))/100;
		return df.format(doubVal);
	}
	
	/**
	 * 将元转换分
	 * @param yuan 字符串，代表多少金额
	 * @return 字符串，以分为单位
	 * */
	public static String yuan2fen(String yuan){
		double doubVal = Double.valueOf(delZero(yuan))*100;
		DecimalFormat df = new DecimalFormat("#############0");
		return df.format(doubVal);
	}
	
	/**
	 * 将分转换元（正数 带2位小数位，不带逗号）主要用来填编辑框
	 * @param fen 整数，单位为分
	 * @return 返回“元”的2位小数的字符串（小于1元会有0.xx的形式）
	 * @example fen2yuanNoComma("234567891") 准备返回 2345678.91
	 * */
	public static String fen2yuanNoComma(String fen){
		if(isEmpty(fen))
			return "0.00";
		DecimalFormat df = new DecimalFormat("#############0.00");
		double doubVal = Double.valueOf(delZero(fen))/100;
		return df.format(doubVal);
	}
	
	/**
	 * 将分转换元（正数 整数，不带逗号）主要用来填编辑框
	 * @param fen 整数，单位为分
	 * @return 返回“元”的整数的字符串
	 * @example fen2yuanNoCommaDigit("234567891") 准备返回 2345678（舍弃小数）
	 * */
	public static String fen2yuanNoCommaDigit(String fen){
		if(isEmpty(fen))
			return "0";
		DecimalFormat df = new DecimalFormat("#############0");
		df.setRoundingMode(RoundingMode.DOWN);
		double doubVal = Double.valueOf(delZero(fen))/100;
		return df.format(doubVal);
	}
	
	/**
	 * 将分转换 流量单位M 或 G
	 * @param fen 整数，除以100后单位为M
	 * @return 返回字符串
	 * */
	public static String toFlow(String fen){
		if(isEmpty(fen))
			return "0M";
		DecimalFormat df = new DecimalFormat("#############0");
		double doubVal = Double.valueOf(fen)/100;
		if(doubVal>=1024){
			if(doubVal%1024==0){
				return df.format(doubVal/1024)+"G";
			}else{
				df = new DecimalFormat("#############0.0");
				return df.format(doubVal/1024)+"G";
			}
		}else{
			return df.format(doubVal)+"M";
		}
	}
	
	/**
	 * 将带小数数字转换成包含2位小数，带千位分隔符
	 * @param str 数字字符串
	 * @return 返回2位小数的字符串（小于1会有0.xx的形式）
	 * @example to2digit("2345678.91") 准备返回 2,345,678.91
	 * 
	 * */
	public static String to2digit(String str){
		if(isEmpty(str))
			return "0.00";
		DecimalFormat df = new DecimalFormat("##,###,###,###,##0.00");
		double doubVal = Double.valueOf(str);
		return df.format(doubVal);
	}
	
	/**
	 * 将带小数数字转换成包含2位小数，（不带逗号）主要用来填编辑框
	 * @param str 数字字符串
	 * @return 返回2位小数的字符串（小于1会有0.xx的形式）
	 * @example to2digit1("2345678.91") 准备返回 2345678.91
	 * 
	 * */
	public static String to2digit1(String str){
		if(isEmpty(str))
			return "0.00";
		DecimalFormat df = new DecimalFormat("#############0.00");
		double doubVal = Double.valueOf(str);
		return df.format(doubVal);
	}
	
	/**
	 * 获取8位流水号
	 * @return 返回8位数字的字符串
	 * 
	 * */
	public static String getSerialNum(){
		long s = new Date().getTime();
		String str = String.valueOf(s);
		System.out.println(str.length());
		if(str.length()>8){
			str=str.substring(str.length()-8);
		}else{
			str = String.format("%08d", s);
		}
		return str;
	}
	
	/**
	 * 去除字符串前面的0
	 * @param str 字符串
	 * 
	 * */
	public static String delZero(String str){
		String ret = "0";
		if(isEmpty(str)){
			ret = "0";
		}else{
			ret = str.replaceFirst("^0*", "");
			if(isEmpty(ret))
				ret = "0";
		}
		
		return ret;
		
	}
	
	 /** 
     * 阶乘 
     * @param n 阶乘的值 
     */  
    public static double factorial(double n)  
    {  
        return n > 1 ? factorial(n - 1) * n : 1;  
    }  
      
    /** 
     * 组合 
     * @param m 抽取总数 
     * @param n 总数 
     */  
    public static  int combinational(int m,int n)  
    {
    	long c = 1;
    	for (int i = 1; i <= m; i++)
    		c = c * (n - m + i) / i;
    	return (int) c;
    }  
    
    /**
     * 去除空格
     * @param str
     * @return
     */
    public static String delBlank(String str){
    	return str.replace(" ", "");
    }

	/**
	 * 获取 YYYYMMDD 字符串
	 * @param year 年
	 * @param month 月
	 * @param day 日
	 * @return String 格式字符串
	 */
	public static String getYYYYMMDD(int year, int month, int day){
		String yearStr = String.valueOf(year);
		String monthStr = String.valueOf(month);
		String dayOfMonthStr = String.valueOf(day);

		if(month < 10){
			monthStr = "0"+monthStr;
		}
		if(day < 10){
			dayOfMonthStr = "0"+dayOfMonthStr;
		}

		return yearStr + monthStr + dayOfMonthStr;
	}
	
	
	/**
	 * 给字符串左边或右边补字符串以达到指定长度
	 * @param str 字符串
	 * @param size 非空字符串的输出长度
	 * @param isprefixed 如果为true则左填,否则右填
	 * @param type string 单字节字符串
	 * */
	public static String pad(String str,int size, boolean isprefixed,String type){
		if(str != null){
			int str_size = getStringLength(str);
			int pad_len = size - str_size;
			StringBuffer retvalue = new StringBuffer();
			for(int i = 0;i<pad_len;i++){
				retvalue.append(type);
			}
			if(isprefixed) retvalue.append(str);
			else retvalue.insert(0, str);
			return retvalue.toString();
		}else{
			return "";
		}
	}
	
	/**
	 * 获取规定编码的字符串长度
	 * @param str
	 * @return
	 */
	public static int getStringLength(String str) {
		if( (str != null) && !"".equals(str) ) {
			byte[] byteAraay;
			try {
				byteAraay = str.getBytes("GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return 0;
			}
			return byteAraay.length;
		}else {
			return 0;
		}
	}
	

}

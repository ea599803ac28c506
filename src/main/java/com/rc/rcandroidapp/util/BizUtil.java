/*
 * Runs one JSON request per instance on the shared thread pool and posts the parsed result to an
 * Android Handler. Constructing an instance registers it in a static map keyed by send code and
 * submits run at once. run calls HttpUtil.get or post, turns the reply into a BASERETURN, sends it
 * as a Message and removes the map entry. closeAllThreads and shutRequest reach live requests
 * through the same map and call HttpUtil.cancelRequest.
 */
package com.rc.rcandroidapp.util;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.BASESEND;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP请求业务处理类，处理json格式的请求
 */
public class BizUtil implements Runnable {
	
	private boolean running;
	
	private Handler handler;
	
	private BASESEND basesend;
	
	/**
	 * Static and concurrent because requests add and remove themselves from pool threads; a newer
	 * request with the same send code replaces the older entry.
	 */
	private static Map<Integer, BizUtil> activeRequests = new ConcurrentHashMap<Integer, BizUtil>();
	
	public BizUtil(BASESEND basesend, Handler handler){
		super();
		this.basesend = basesend;
		this.handler = handler;
		this.running = true;
		activeRequests.put(basesend.getSendCode(), this);
		ExecutorUtil.getExecutor().execute(this); //开启线程发送请求
	}
	
	/**
	 * 关闭所有处理线程
	 */
	public static void closeAllThreads(){
		Collection<BizUtil> vs = activeRequests.values();
		for (BizUtil bu : vs) {
			bu.shutRequest();
		}
	}
	
	/**
	 * 关闭指定code的线程
	 */
	public static void closeAllThreads(String ...code){
		for (String c : code) {
			// Each code must parse as an integer or Integer.valueOf throws; codes with no active
			// request are skipped.
			BizUtil bu = activeRequests.get(Integer.valueOf(c));
			if (bu != null)
				bu.shutRequest();
		}
	}
	
	@Override
    public void run() { //调用工具类HttpUtil发送请求
		System.out.println("线程开始");
		long start = new Date().getTime();
		//BASERETURN基础包返回类，其code为请求代码BASESEND.getSendCode(),
		//可用于判断消息队列中具体是哪个请求返回的
		BASERETURN baseReturn;
		// running is read only here, so a shutRequest after this check does not stop the parsing
		// or the posting below.
		if(running){
			JSONObject returnJson = null;
			//发送请求
			if("get".equals(basesend.getSendType())){
				returnJson = HttpUtil.get(basesend.getSendUrl(), basesend.getSendParam(), basesend.getSendCode());
			}else if("post".equals(basesend.getSendType())){
				returnJson = HttpUtil.post(basesend.getSendUrl(), basesend.getSendParam(), basesend.getSendCode());
			}
			//解析返回结果
			try {
				// A send type other than "get" or "post" leaves returnJson null, so this line
				// throws and the NullPointerException branch reports a network failure.
				String recode = returnJson.getString("recode");
				String reinfo = returnJson.getString("reinfo");
				String bodyStr = returnJson.getString("body");
				String count = returnJson.getString("count");
				String headStr = returnJson.getString("head");
				// getString returns the text "null" for a JSON null, so these fields are turned
				// back into Java null.
				if("null".equals(recode))
					recode = null;
				if("null".equals(reinfo))
					reinfo = null;
				if("null".equals(bodyStr))
					bodyStr = null;
				if("null".equals(count))
					count = null;
				String version = null;
				if(!"null".equals(headStr)){
					JSONObject headjs = new JSONObject(headStr);
					version = headjs.getString("versiona");
				}
				Object o = null;
				List<?> list = null;
				Class<?> returnType = basesend.getReturnType();
				// The body is parsed only when a return type is set and the body is non-empty and
				// neither "{}" nor "[]". returnObj 1 gives one object, 2 gives a list, and any
				// other value leaves both null.
				if(returnType!=null&&StringUtil.isNotEmpty(bodyStr)&&!"{}".equals(bodyStr)&&!"[]".equals(bodyStr))
				{
					int returnObj = basesend.getReturnObj();
					if(returnObj==1)
						o = JSON.parseObject(bodyStr,basesend.getReturnType());
					else if(returnObj==2)
						list = JSON.parseArray(bodyStr,basesend.getReturnType());
				}
				baseReturn = new BASERETURN(recode, reinfo, count, o, list, version);
			} catch (NullPointerException e) {
				baseReturn = new BASERETURN("NullPointerException", "请求失败，请检查网络和交易是否正常", null, null, null, null);
			} catch (JSONException e) {
				baseReturn = new BASERETURN("JSONException", "数据解析出错", null, null, null, null);
			}
		}else{
			baseReturn = new BASERETURN("shutRequest", "已取消访问", null, null, null, null);
		}
		//获取请求代码
		int code = basesend.getSendCode();
		baseReturn.setCode(code);
		// 再发送消息队列  
		Message msg = new Message();
		msg.obj = baseReturn;
		handler.sendMessage(msg);
        
		System.out.println("线程结束！耗时："+(new Date().getTime()-start)+"豪秒");
		//从活动线程容器中移除自身
		activeRequests.remove(basesend.getSendCode());
    }
	
	/**
	 * 关闭此线程
	 */
	public void shutRequest(){
		running = false;
		HttpUtil.cancelRequest(basesend.getSendCode());
	}
}

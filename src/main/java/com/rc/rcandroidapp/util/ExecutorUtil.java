/*
 * Creates one shared cached thread pool on the first getExecutor call and hands that same pool to
 * every caller.
 */
package com.rc.rcandroidapp.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池工具类
 */
public class ExecutorUtil {
	
	private static class Inner {
		private static final ExecutorService executor = Executors.newCachedThreadPool();
	}
	public static ExecutorService getExecutor(){
		return Inner.executor;
	}
	
}

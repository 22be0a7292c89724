/*
 * Runs background tasks on one lazily created single-thread pool, so submitted tasks execute one
 * at a time in submission order.
 */
package com.quavonex.reader.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {

	private static ExecutorService mThreadService;

	public static ExecutorService getThreadPool() {
		if (mThreadService == null) {
			mThreadService = Executors.newFixedThreadPool(1);
		}
		return mThreadService;
	}

	public static void executor(Runnable runnable) {
		mThreadService = getThreadPool();
		mThreadService.execute(runnable);
	}

}

/*
 * Gives callers an Evernote session for the production service with fixed consumer credentials,
 * plus one shared background executor.
 */
package com.zalvetra.zenvirel.util;

import android.content.Context;

import com.evernote.client.android.EvernoteSession;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EvernoteHelper {
	private final static EvernoteSession.EvernoteService EVERNOTE_SERVICE = EvernoteSession.EvernoteService.PRODUCTION;

	/**
	 * A single worker thread, so tasks handed to it run one at a time in the order they were
	 * submitted.
	 */
	private static ExecutorService sThreadExecutor = Executors.newSingleThreadExecutor();
	
	public static EvernoteSession getEvernoteSession(Context ctx) {
		return EvernoteSession.getInstance(ctx, "YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET", EVERNOTE_SERVICE);
	}
	
	public static ExecutorService getExecutorService() {
		return sThreadExecutor;
	}
}

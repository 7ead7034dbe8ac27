package com.zalvetra.zenvirel.evernote;

import android.content.Context;

import com.evernote.client.android.EvernoteSession;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Provides the Evernote session and a single thread executor
 * <p/>
 * The thread is available for outside to use
 */
public class EvernoteHelper {
    /**
     * Sessions built here always target the production service, never the sandbox.
     */
    private final static EvernoteSession.EvernoteService EVERNOTE_SERVICE = EvernoteSession.EvernoteService.PRODUCTION;

    /**
     * Created once at class load and shared by every caller, so submitted tasks run one after
     * another in submission order.
     */
    private static ExecutorService sThreadExecutor = Executors.newSingleThreadExecutor();

    public static EvernoteSession getEvernoteSession(Context context) {
        // Consumer key, secret
        final String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
        final String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";

        return EvernoteSession.getInstance(context, CONSUMER_KEY, CONSUMER_SECRET, EVERNOTE_SERVICE);
    }

    /**
     * Gives a thread to run calls on
     *
     * @return Single thread executor
     */
    public static ExecutorService getExecutorService() {
        return sThreadExecutor;
    }
}

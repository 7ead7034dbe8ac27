package android.support.v4.app;

import com.zalvetra.zenvirel.Log;

/**
 * This class extends JobIntentService.
 * The goal is to catch the SecurityException while dequeueWork
 */

public abstract class SignEasyJobIntentService extends JobIntentService {

    /**
     * This override compiles only because the class sits in this package, where the
     * package-private dequeueWork is visible. A SecurityException is logged and treated as no
     * work, and a null result ends the work loop instead of crashing.
     */
    @Override
    GenericWorkItem dequeueWork() {
        try {
            Log.d("SignEasyJobIntentService", "dequeueWork");
            return super.dequeueWork();
        } catch (SecurityException e) {
            // A SecurityException while dequeuing yields no work item
            Log.d("SignEasyJobIntentService", "dequeueWork exception : " + e.getLocalizedMessage());
        }

        return null;
    }
}

package localbackend;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Starts the local backend before the first test, so that the app's settings point at it. */
public class StartLocalBackend extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        LocalBackend.start();
        // A device has a default handler for a thread's uncaught error; a JVM has none, and the
        // analytics SDK's handler then ends the whole run (System.exit) when a test's end
        // interrupts a background query. Print such errors instead.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
    }
}

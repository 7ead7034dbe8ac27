package localbackend;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Starts the local backend before the first test, so that the app's settings point at it. */
public class StartLocalBackend extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        LocalBackend.start();
    }
}

package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import standin.backend.BackendServer;

/**
 * The program's start: Robolectric plays the phone. Points the app at the backend stand-in, then a session
 * (PhoneSession) that creates the application from the manifest, launches the launcher activity
 * and follows the screens it opens, printing what each shows and saving a screenshot under
 * target/screens. Commands come from standard input, one per line (see PhoneSession).
 *
 * mvn -q test-compile exec:java -Dexec.mainClass=start.PhoneStart -Dexec.classpathScope=test
 */
public class PhoneStart {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Picks the backend's port and sets the setting before the app reads it; the session starts
        // the backend on that port inside Robolectric's sandbox, as the tests do.
        BackendServer.start().stop();
        Result result = JUnitCore.runClasses(PhoneSession.class);
        result.getFailures().forEach(f -> {
            System.out.println(f.getMessage());
            f.getException().printStackTrace(System.out);
        });
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

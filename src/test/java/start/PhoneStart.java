package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import standin.backend.BackendServer;

/**
 * The program's start: Robolectric plays the phone. Starts the backend stand-in, then a session
 * (PhoneSession) that creates the application from the manifest, launches the launcher activity
 * and follows the screens it opens, printing what each shows and saving a screenshot under
 * target/screens. Commands come from standard input, one per line (see PhoneSession).
 *
 * mvn -q test-compile exec:java -Dexec.mainClass=start.PhoneStart -Dexec.classpathScope=test
 */
public class PhoneStart {

    /** The running backend; the session reads it too (PhoneSession keeps this class shared). */
    static BackendServer backend;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        backend = BackendServer.start();
        System.out.println("backend stand-in on port " + backend.port());
        Result result = JUnitCore.runClasses(PhoneSession.class);
        result.getFailures().forEach(f -> {
            System.out.println(f.getMessage());
            f.getException().printStackTrace(System.out);
        });
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

package host;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on the host and feeds it commands, one per line, from the file named by the
 * system property host.script, or from standard input. Robolectric needs its test runner to set
 * up the Android environment, so the session runs as a one-off JUnit run.
 */
public class HostMain {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Session.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        @Test
        public void run() throws IOException {
            String script = System.getProperty("host.script");
            Host host = new Host(System.out);
            host.start();
            host.screen();
            try (BufferedReader in = script != null
                    ? new BufferedReader(new FileReader(script, StandardCharsets.UTF_8))
                    : new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    host.run(line);
                }
            }
        }
    }
}

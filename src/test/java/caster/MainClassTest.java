/*
 * Runs caster.MainClass end to end in a separate JVM and feeds it four requests on stdin, one of
 * them malformed. It then checks the exit code, the timestamped line format and its order, the
 * exact event trace, and that the malformed line is reported on stderr.
 */
package caster;

import org.junit.jupiter.api.Test;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MainClassTest {
    @Test
    void carriesEveryRequestAndExits() throws Exception {
        // Starts the child with the same Java runtime and classpath as the test, so it loads the
        // built classes and the stubbed library.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "caster.MainClass").start();
        // Closing stdin when the try block ends marks the end of input for the child.
        try (Writer stdin = new OutputStreamWriter(process.getOutputStream())) {
            stdin.write("1-FROM-1-TO-5\n4-FROM-X-TO-2\n2-FROM-2-TO-4\n3-FROM-3-TO-1\n");
        }
        assertTrue(process.waitFor(30, TimeUnit.SECONDS));
        assertEquals(0, process.exitValue());

        // Each line must be a bracketed time with exactly four decimals, such as "[
        // 0.4000]OPEN-1". Group 2 keeps the event text that follows it.
        Pattern line = Pattern.compile("\\[\\s*(\\d+\\.\\d{4})\\](.*)");
        List<String> trace = new ArrayList<>();
        double last = 0;
        for (String out : read(process.getInputStream())) {
            Matcher matcher = line.matcher(out);
            assertTrue(matcher.matches(), out);
            double time = Double.parseDouble(matcher.group(1));
            assertTrue(time >= last, out);
            last = time;
            trace.add(matcher.group(2));
        }
        // Passenger 1 boards at floor 1. Passenger 2 is picked up at floor 2 on the way up and
        // dropped at floor 4, before passenger 1 leaves at floor 5. The lift then goes down for
        // passenger 3. The malformed request 4 leaves no trace.
        assertEquals(Arrays.asList("OPEN-1", "IN-1-1", "CLOSE-1", "ARRIVE-2", "OPEN-2", "IN-2-2",
                "CLOSE-2", "ARRIVE-3", "ARRIVE-4", "OPEN-4", "OUT-2-4", "CLOSE-4", "ARRIVE-5",
                "OPEN-5", "OUT-1-5", "CLOSE-5", "ARRIVE-4", "ARRIVE-3", "OPEN-3", "IN-3-3",
                "CLOSE-3", "ARRIVE-2", "ARRIVE-1", "OPEN-1", "OUT-3-1", "CLOSE-1"), trace);
        // Stderr is read only after the process has exited, so all of its text is available.
        assertTrue(read(process.getErrorStream()).toString().contains("4-FROM-X-TO-2"));
    }

    private static List<String> read(InputStream stream) {
        return new BufferedReader(new InputStreamReader(stream)).lines().collect(Collectors.toList());
    }
}

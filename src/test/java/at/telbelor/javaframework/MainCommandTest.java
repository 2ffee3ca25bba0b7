/*
 * Runs MainCommand in child JVMs, each with its own temporary user.home, and checks the printed
 * text, the exit code and the files a start leaves. Runs that share a home see the files that the
 * earlier run left.
 */
package at.telbelor.javaframework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * The command-line start, each in a child JVM since the arguments end in System.exit.
 */
class MainCommandTest {

    private static final String MAIN = "at.telbelor.javaframework.MainCommand";

    @Test
    void helpPrintsTheUsage() throws Exception {
        TestSupport.Run run = TestSupport.java(TestSupport.newHome("JavaFramework.ini"), MAIN, "help");
        assertEquals("Usage: JavaFramework [ help | debugmodus | apprevision | jfrevision ]", run.out.trim());
        assertEquals(0, run.exitCode);
    }

    @Test
    void revisionsArePrintedWithExitCode6() throws Exception {
        File home = TestSupport.newHome("JavaFramework.ini");
        TestSupport.Run app = TestSupport.java(home, MAIN, "apprevision");
        TestSupport.Run framework = TestSupport.java(home, MAIN, "jfrevision");
        // Both revision arguments print one number and end with exit code 6, not 0: 1971 for the
        // application and 426 for the framework.
        assertEquals("1971", app.out.trim());
        assertEquals(6, app.exitCode);
        assertEquals("426", framework.out.trim());
        assertEquals(6, framework.exitCode);
    }

    @Test
    void startLeavesTheIniAndTheLogFiles() throws Exception {
        File home = TestSupport.newHome("JavaFramework.ini");
        TestSupport.Run run = TestSupport.java(home, MAIN);
        // The child's output is the failure message, so a broken start shows what it printed.
        // Without debugmodus, no DEBUG- lines may appear.
        assertEquals(0, run.exitCode, run.out);
        assertFalse(run.out.contains("DEBUG-"), run.out);
        assertTrue(new File(home, ".JavaFramework/JavaFramework.ini").isFile());
        assertTrue(Files.readString(new File(home, "logs/JavaFramework.log").toPath()).contains("JavaFramework started"));
        assertTrue(new File(home, "logs/JavaFramework.err").isFile());

        // Uses the same home again; with debugmodus, lines such as the one from MainBase.init are
        // printed.
        assertTrue(TestSupport.java(home, MAIN, "debugmodus").out.contains("DEBUG-MainBase.init()"));
    }

    @Test
    void startCreatesAMissingLogFolder() throws Exception {
        File home = TestSupport.newHome("JavaFramework.ini");
        File logDir = new File(home, "new/logs");
        // Overwrites the ini so that logfiledir points at a folder that does not exist yet; the
        // start must create it along with both log files.
        Files.writeString(new File(home, ".JavaFramework/JavaFramework.ini").toPath(), "[JavaFramework]\nlogfiledir = " + logDir.getPath() + "\n");
        TestSupport.Run run = TestSupport.java(home, MAIN);
        assertFalse(run.out.contains("Error creating LogFile"), run.out);
        assertTrue(Files.readString(new File(logDir, "JavaFramework.log").toPath()).contains("JavaFramework started"));
        assertTrue(new File(logDir, "JavaFramework.err").isFile());
    }
}

/*
 * Checks ConfigFile, LogFile and PropertyFile on temporary files. The config and property tests
 * read back through a second instance, so only what reached the file counts.
 */
package at.telbelor.javaframework.files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * ConfigFile, LogFile and PropertyFile on real files.
 */
class FileClassesTest {

    @Test
    void configFileValuesAreStoredAndReadAgain() throws Exception {
        File ini = File.createTempFile("config", ".ini");
        ConfigFile config = new ConfigFile();
        config.setFullConfigFilePath(ini.getPath());
        // The int 640 is read back as the string "640", and a key that was never set reads as
        // null.
        config.setConfigFileValue("Window", "width", 640);
        config.setConfigFileValue("JavaFramework", "lang", "de");
        config.storeConfigFile();

        // There is no explicit load: the test expects that setting the path is enough for the new
        // instance to see the stored values.
        ConfigFile reloaded = new ConfigFile();
        reloaded.setFullConfigFilePath(ini.getPath());
        assertEquals("640", reloaded.getConfigFileValue("Window", "width"));
        assertEquals("de", reloaded.getConfigFileValue("JavaFramework", "lang"));
        assertEquals(null, reloaded.getConfigFileValue("Window", "height"));
    }

    @Test
    void logFileWritesTimestampedPrefixedLinesOnlyAfterSetLogFile() throws Exception {
        File dir = Files.createTempDirectory("log").toFile();
        LogFile log = new LogFile("MyApp");
        log.log2File("before");
        // The path has no extension; from it the test expects MyApp.log and MyApp.err, with "MyApp
        // started" as the first line, and nothing logged before this call.
        log.setLogFile(new File(dir, "MyApp").getPath());
        log.log2File("text", "Pre");
        // A prefix that already ends in a dot gets no second one: Pre. plus dotted gives
        // Pre.dotted, just as Pre plus text gives Pre.text.
        log.log2File("dotted", "Pre.");
        log.log2File(new IllegalStateException("broken"), "Pre");

        List<String> lines = Files.readAllLines(new File(dir, "MyApp.log").toPath());
        // A four-digit year, then the time with three-digit milliseconds after a colon, then one
        // blank.
        String stamp = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d:\\d{3} ";
        assertEquals(4, lines.size(), lines.toString());
        assertTrue(lines.get(0).matches(stamp + "MyApp started"), lines.get(0));
        assertTrue(lines.get(1).matches(stamp + "Pre\\.text"), lines.get(1));
        assertTrue(lines.get(2).matches(stamp + "Pre\\.dotted"), lines.get(2));
        // An exception takes a single log line that points to the .err file, and that file holds
        // the stack trace with this test's frames.
        assertTrue(lines.get(3).endsWith("Pre.java.lang.IllegalStateException: broken (For details see MyApp.err)"), lines.get(3));
        String err = Files.readString(new File(dir, "MyApp.err").toPath());
        assertTrue(err.contains("Pre.Details of Exception"), err);
        assertTrue(err.contains("at at.telbelor.javaframework.files.FileClassesTest"), err);
        assertFalse(String.join("\n", lines).contains("before"));
    }

    @Test
    void propertyFileSavesAndLoads() throws Exception {
        File file = File.createTempFile("props", ".properties");
        PropertyFile saved = new PropertyFile(file);
        saved.setProperty("server", "localhost");
        saved.saveProperties("header");

        // Built from the path string this time; loadProperties is called before any value is read.
        PropertyFile loaded = new PropertyFile(file.getPath());
        loaded.loadProperties();
        assertEquals("localhost", loaded.getProperty("server"));
        assertEquals(null, loaded.getProperty("port"));
    }
}

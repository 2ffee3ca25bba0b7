/*
 * Tests the static helpers in Files, Images, StopWatch and StringUtils, and the VersionObject
 * class. The backup tests build temporary source and target folders and then read back each jar's
 * content to see how the archives were shifted. The image tests check the sizes after scaling,
 * including an image of custom type. The StopWatch test switches a global switch off and always
 * turns it back on. The last test swaps System.out and System.err to capture what
 * VersionObject.main prints.
 */
package at.telbelor.javaframework.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.telbelor.javaframework.exceptions.JFNoVersionException;
import at.telbelor.javaframework.exceptions.JFVersionNegativException;
import at.telbelor.javaframework.exceptions.JFWrongVersionException;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * Files, Images, StopWatch, StringUtils and VersionObject.
 */
class UtilsTest {

    /** A source jar with that content, and a target folder holding the current jar and the given archives. */
    private static File[] backupSetup(String... archives) throws Exception {
        // The new jar has the same name as the current one in the target folder, so copying it
        // replaces App.jar and the old contents can be traced by their marker text.
        File source = new File(java.nio.file.Files.createTempDirectory("source").toFile(), "App.jar");
        java.nio.file.Files.writeString(source.toPath(), "new");
        File dest = java.nio.file.Files.createTempDirectory("dest").toFile();
        java.nio.file.Files.writeString(new File(dest, "App.jar").toPath(), "current");
        // Archives are numbered from 1, so the first given content goes to App1.jar.
        for (int i = 0; i < archives.length; i++) {
            java.nio.file.Files.writeString(new File(dest, "App" + (i + 1) + ".jar").toPath(), archives[i]);
        }
        return new File[] {source, dest};
    }

    private static String read(File dir, String name) throws Exception {
        return java.nio.file.Files.readString(new File(dir, name).toPath());
    }

    @Test
    void copyFileWithBackupArchivesByMaxArchives() throws Exception {
        // With a maximum of 0, App.jar is overwritten with no backup. The existing App1.jar stays
        // as it was and no App2.jar appears.
        File[] none = backupSetup("a1");
        Files.copyFileWithBackup(null, none[0].getPath(), none[1].getPath(), 0);
        assertEquals("new", read(none[1], "App.jar"));
        assertEquals("a1", read(none[1], "App1.jar"));
        assertFalse(new File(none[1], "App2.jar").exists());

        // With a maximum of 3, each archive moves up one number: current goes to App1, a1 to App2
        // and a2 to App3. The content a3 would land at App4, past the limit, so no App4.jar
        // exists.
        File[] bounded = backupSetup("a1", "a2", "a3");
        Files.copyFileWithBackup(null, bounded[0].getPath(), bounded[1].getPath(), 3);
        assertEquals("new", read(bounded[1], "App.jar"));
        assertEquals("current", read(bounded[1], "App1.jar"));
        assertEquals("a1", read(bounded[1], "App2.jar"));
        assertEquals("a2", read(bounded[1], "App3.jar"));
        assertFalse(new File(bounded[1], "App4.jar").exists());

        File[] unbounded = backupSetup("a1", "a2", "a3");
        // A maximum of -1 sets no limit, so a3 moves on to App4.jar.
        Files.copyFileWithBackup(null, unbounded[0].getPath(), unbounded[1].getPath(), -1);
        assertEquals("current", read(unbounded[1], "App1.jar"));
        assertEquals("a3", read(unbounded[1], "App4.jar"));
    }

    @Test
    void resize2MaxValuesKeepsTheAspectRatio() {
        // The smaller of the two ratios wins. For 400x200 into 150x100 they are 150/400 = 0.375
        // and 100/200 = 0.5, so 0.375 is used, giving 150x75. For 100x200 they are 1.5 and 0.5,
        // giving 50x100.
        BufferedImage wide = Images.resize2MaxValues(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), 150, 100);
        assertEquals(150, wide.getWidth());
        assertEquals(75, wide.getHeight());
        BufferedImage tall = Images.resize2MaxValues(new BufferedImage(100, 200, BufferedImage.TYPE_INT_RGB), 150, 100);
        assertEquals(50, tall.getWidth());
        assertEquals(100, tall.getHeight());
    }

    @Test
    void resizeTakesAnImageOfCustomType() {
        // A 16-bit-per-channel sRGB model matches none of BufferedImage's predefined types, so the
        // image it builds reports TYPE_CUSTOM, as the next assertions check.
        ComponentColorModel rgb16 = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), false, false,
                Transparency.OPAQUE, DataBuffer.TYPE_USHORT);
        BufferedImage custom = new BufferedImage(rgb16, rgb16.createCompatibleWritableRaster(400, 200), false, null);
        assertEquals(BufferedImage.TYPE_CUSTOM, custom.getType());
        assertEquals(80, Images.resizeAbsolute(custom, 80, 60).getWidth());
        // Same 400x200 size as the wide image above, so the result is again 75 high.
        assertEquals(75, Images.resize2MaxValues(custom, 150, 100).getHeight());
    }

    @Test
    void stopWatchDisplayString() {
        // Starts the timing for the key "load" before any display string is requested.
        StopWatch.resetTime("load");
        // The expected form is key, dot, subkey, dot, elapsed milliseconds, then "[ms]"; with a
        // null subkey, that part and its dot are left out.
        assertTrue(StopWatch.getDisplayString("load", "parse").matches("load\\.parse\\.\\d+\\[ms\\]"));
        assertTrue(StopWatch.getDisplayString("load", null).matches("load\\.\\d+\\[ms\\]"));
        // The enabled switch is static and shared, so the finally block turns it back on for later
        // tests.
        StopWatch.setEnabled(false);
        try {
            assertEquals("", StopWatch.getDisplayString("load", "parse"));
        } finally {
            StopWatch.setEnabled(true);
        }
    }

    @Test
    void stringUtils() {
        // make2Chars pads to two digits and make3Chars to three; numbers already that long come
        // back unchanged.
        assertEquals("07", StringUtils.make2Chars(7));
        assertEquals("42", StringUtils.make2Chars(42));
        assertEquals("007", StringUtils.make3Chars(7));
        assertEquals("042", StringUtils.make3Chars(42));
        assertEquals("123", StringUtils.make3Chars(123));
        // The text goes in before the extension. A name with no extension gets it at the end.
        assertEquals("/opt/App1.jar", StringUtils.addAddTextIntoFileName("/opt/App.jar", "1"));
        assertEquals("App1", StringUtils.addAddTextIntoFileName("App", "1"));
        // The dot in the folder name comes before the last separator, so it is not taken as the
        // start of an extension.
        assertEquals("vendor.example" + File.separator + "App1", StringUtils.addAddTextIntoFileName("vendor.example" + File.separator + "App", "1"));
        // Apostrophes are removed only when they sit at both ends. A lone "'" counts as only one
        // and is kept.
        assertEquals("abc", StringUtils.omitLeadingEndingApostrophe("'abc'"));
        assertEquals("'abc", StringUtils.omitLeadingEndingApostrophe("'abc"));
        assertEquals("'", StringUtils.omitLeadingEndingApostrophe("'"));
    }

    @Test
    void versionObjectRejectsBadVersionsAndCompares() throws Exception {
        // A version needs three parts: two parts, a negative part and null each raise their own
        // exception.
        assertThrows(JFWrongVersionException.class, () -> new VersionObject("2.17"));
        assertThrows(JFVersionNegativException.class, () -> new VersionObject("1.-2.3"));
        assertThrows(JFNoVersionException.class, () -> new VersionObject(null));

        VersionObject version = new VersionObject("2.17.947");
        assertEquals("2.17.947", version.getFullVersion());
        // The parts are compared from the first one down. 2.17.947 is greater than 1.99.999
        // because 2 beats 1, even though 99 is more than 17.
        assertTrue(version.isGreaterThan(new VersionObject("2.17.946")));
        assertTrue(version.isGreaterThan(new VersionObject("1.99.999")));
        // An equal version is not greater.
        assertFalse(version.isGreaterThan(new VersionObject("2.17.947")));
        assertFalse(version.isGreaterThan(new VersionObject("2.18.0")));
        assertThrows(JFNoVersionException.class, () -> version.isGreaterThan(null));
    }

    @Test
    void versionObjectDemoPrintsTheComparisonAndTheRejection() {
        // The original streams are saved and put back in finally, so output from other tests is
        // not captured even if main throws.
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        try {
            // Autoflush is on, so the output sits in the buffers before they are read.
            System.setOut(new PrintStream(printed, true));
            System.setErr(new PrintStream(errors, true));
            VersionObject.main(new String[0]);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        // Of what main prints, the standard output holds only this comparison line.
        assertEquals("1->2: true", printed.toString().trim());
        // The captured error text is passed as the failure message so it shows when the check
        // fails.
        assertTrue(errors.toString().startsWith(JFVersionNegativException.class.getName()), errors.toString());
    }
}

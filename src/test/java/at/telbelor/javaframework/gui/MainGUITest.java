/*
 * Opens the main window on the event thread with a KeptMainBase, so Exit records its code instead
 * of ending the JVM, and checks the menus, the dialogs and what the ini keeps between starts. Each
 * test first creates a fresh temporary home. Tests that open the window twice reuse that home, so
 * the second window reads the ini that the first one wrote. The window kept in gui is disposed
 * after each test.
 */
package at.telbelor.javaframework.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.telbelor.javaframework.TestSupport;
import at.telbelor.javaframework.gui.jdialogs.DialogAboutBox;
import at.telbelor.javaframework.gui.jdialogs.DialogHelp;

import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.UIManager;

import org.ini4j.Wini;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The main window and its menus, under Xvfb.
 */
class MainGUITest {

    private TestSupport.KeptMainGUI gui;

    @AfterEach
    void closeWindow() throws Exception {
        // gui stays null when a test fails before the window is opened.
        if (gui != null) {
            TestSupport.disposeOnEdt(gui);
        }
    }

    @Test
    void mainWindowShowsTheMenuTextsOfTheBundle() throws Exception {
        TestSupport.newHome("JavaFramework.ini");
        gui = TestSupport.openMainGUI();
        JMenuBar bar = gui.getJMenuBar();
        // A new home has no lang entry, so the English texts of the bundle appear.
        assertEquals("File", bar.getMenu(0).getText());
        assertEquals("Configuration", bar.getMenu(1).getText());
        assertEquals("Window", bar.getMenu(2).getText());
        assertEquals("Help", bar.getMenu(3).getText());
        assertEquals("Exit", gui.getMenuItemFileExit().getText());
        assertEquals("About", gui.getMenuItemAbout().getText());
    }

    @Test
    void aboutBoxShowsProductAndFrameworkVersion() throws Exception {
        TestSupport.newHome("JavaFramework.ini");
        gui = TestSupport.openMainGUI();
        List<String> texts = TestSupport.dialogTexts(gui.getMenuItemAbout(), DialogAboutBox.class);
        // The product version with its minimum framework revision, then the framework version,
        // whose last part 426 matches jfrevision.
        assertTrue(texts.contains("1.10.1971 (min. JFR 200)"), texts.toString());
        assertTrue(texts.contains("1.9.426"), texts.toString());
        assertTrue(texts.contains("http://software.vendor.example/javaframework/"), texts.toString());
    }

    private List<String> helpDialogTexts(File helpFile) throws Exception {
        // Points helpFile at the given file; the help dialog then shows, as its only label, either
        // the file's text or a notice that names the path.
        TestSupport.newHome("JavaFramework.ini", "helpFile = " + helpFile.getPath());
        gui = TestSupport.openMainGUI();
        return TestSupport.dialogTexts(gui.getMenuHelpMe(), DialogHelp.class);
    }

    @Test
    void helpShowsTheHelpFile() throws Exception {
        File helpFile = File.createTempFile("help", ".html");
        Files.writeString(helpFile.toPath(), "<html><b>How to use it</b></html>");
        assertEquals(List.of("<html><b>How to use it</b></html>"), helpDialogTexts(helpFile));
    }

    @Test
    void helpSaysWhenTheHelpFileIsMissing() throws Exception {
        // The folder exists, but the file was never written.
        File helpFile = new File(Files.createTempDirectory("nohelp").toFile(), "help.html");
        assertEquals(List.of("help file <" + helpFile.getPath() + "> could not be found."), helpDialogTexts(helpFile));
    }

    private void exit() throws Exception {
        // Clicks Exit on the event thread and disposes the window there, because KeptMainBase only
        // records the exit code; that code must be 0.
        TestSupport.onEdt(() -> {
            gui.getMenuItemFileExit().doClick();
            gui.dispose();
            return null;
        });
        assertEquals(0, ((TestSupport.KeptMainBase) gui.getMainBase()).exitCode);
    }

    @Test
    void exitStoresTheWindowAndTheNextStartRestoresIt() throws Exception {
        // detailedOutput = 1 must still be in the ini after the exit.
        File home = TestSupport.newHome("JavaFramework.ini", "detailedOutput = 1");
        gui = TestSupport.openMainGUI();
        TestSupport.onEdt(() -> {
            gui.setBounds(10, 20, 400, 300);
            // validate lays the window out at its new size before the divider is placed at 150.
            gui.validate();
            gui.getPanelSplit().setDividerLocation(150);
            return null;
        });
        exit();

        Wini ini = new Wini(new File(home, ".JavaFramework/JavaFramework.ini"));
        // extendedState 0 is the normal frame state, not maximized, and dividerHeight holds the
        // divider location.
        assertEquals("0", ini.get("Window", "extendedState"));
        assertEquals("10", ini.get("Window", "x"));
        assertEquals("20", ini.get("Window", "y"));
        assertEquals("400", ini.get("Window", "width"));
        assertEquals("300", ini.get("Window", "height"));
        assertEquals("150", ini.get("Window", "dividerHeight"));
        assertEquals(UIManager.getLookAndFeel().getClass().getName(), ini.get("JavaFramework", "lookandfeel"));
        assertEquals("1", ini.get("JavaFramework", "detailedOutput"));

        // The home is the same, so this window reads the ini written at exit and must restore the
        // bounds and the divider.
        gui = TestSupport.openMainGUI();
        assertEquals(new Rectangle(10, 20, 400, 300), TestSupport.onEdt(() -> gui.getBounds()));
        assertEquals(150, TestSupport.onEdt(() -> gui.getPanelSplit().getDividerLocation()));
    }

    @Test
    void languageDeIsStoredAndShownAtTheNextStart() throws Exception {
        File home = TestSupport.newHome("JavaFramework.ini");
        gui = TestSupport.openMainGUI();
        TestSupport.onEdt(() -> {
            // Language is a submenu of Configuration. Choosing de is stored at exit, and the next
            // window shows the German texts.
            TestSupport.menuItem((JMenu) TestSupport.menuItem(gui.getMenuConfiguration(), "Language"), "de").doClick();
            return null;
        });
        exit();
        assertEquals("de", new Wini(new File(home, ".JavaFramework/JavaFramework.ini")).get("JavaFramework", "lang"));

        gui = TestSupport.openMainGUI();
        assertEquals("Datei", gui.getJMenuBar().getMenu(0).getText());
        assertEquals("Beenden", gui.getMenuItemFileExit().getText());
        assertEquals("Hilfe", gui.getJMenuBar().getMenu(3).getText());
    }

    @Test
    void lookAndFeelChoiceIsSetInUIManager() throws Exception {
        // Starts from Metal, so choosing Nimbus is a real change.
        TestSupport.newHome("JavaFramework.ini", "lookandfeel = javax.swing.plaf.metal.MetalLookAndFeel");
        gui = TestSupport.openMainGUI();
        String chosen = TestSupport.onEdt(() -> {
            TestSupport.menuItem((JMenu) TestSupport.menuItem(gui.getMenuConfiguration(), "Look & Feel"), "Nimbus").doClick();
            return UIManager.getLookAndFeel().getClass().getName();
        });
        assertEquals("javax.swing.plaf.nimbus.NimbusLookAndFeel", chosen);
    }

    @Test
    void detailedOutputSwitchesAndClearingGoesToTheLog() throws Exception {
        File home = TestSupport.newHome("JavaFramework.ini");
        gui = TestSupport.openMainGUI();
        // Switching twice prints an on notice and an off notice, each wrapped in \n\r. Clearing
        // then empties the window and writes its old text to the log.
        String text = TestSupport.onEdt(() -> {
            JMenu output = (JMenu) TestSupport.menuItem(TestSupport.menu(gui.getJMenuBar(), "Window"), "Output");
            TestSupport.menuItem(output, "Detailed output").doClick();
            TestSupport.menuItem(output, "Detailed output").doClick();
            String shown = gui.getOutputWindow().getText();
            TestSupport.menuItem(output, "Clear output window").doClick();
            return shown;
        });
        assertEquals("\n\rDetailed output is on.\n\r\n\rDetailed output is off.\n\r", text);
        assertEquals("", gui.getOutputWindow().getText());
        String log = Files.readString(new File(home, "logs/JavaFramework.log").toPath());
        assertTrue(log.contains("The output window was cleared; its text was:"), log);
        assertTrue(log.contains("Detailed output is on."), log);
    }
}

package at.telbelor.javaframework.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.telbelor.javaframework.TestSupport;
import at.telbelor.javaframework.gui.jdialogs.DialogAboutBox;
import at.telbelor.javaframework.gui.jdialogs.DialogHelp;

import java.io.File;
import java.nio.file.Files;

import java.util.List;

import javax.swing.JMenuBar;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The main window and its menus, under Xvfb.
 */
class MainGUITest {

    private TestSupport.KeptMainGUI gui;

    @AfterEach
    void closeWindow() throws Exception {
        if (gui != null) {
            TestSupport.onEdt(() -> {
                gui.dispose();
                return null;
            });
        }
    }

    @Test
    void mainWindowShowsTheMenuTextsOfTheBundle() throws Exception {
        TestSupport.newHome("JavaFramework.ini");
        gui = TestSupport.openMainGUI();
        JMenuBar bar = gui.getJMenuBar();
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
        TestSupport.clickLater(gui.getMenuItemAbout());
        DialogAboutBox about = TestSupport.waitForWindow(DialogAboutBox.class);
        List<String> texts = TestSupport.onEdt(() -> TestSupport.labelTexts(about.getContentPane()));
        TestSupport.onEdt(() -> {
            about.dispose();
            return null;
        });
        assertTrue(texts.contains("1.10.1971 (min. JFR 200)"), texts.toString());
        assertTrue(texts.contains("1.9.426"), texts.toString());
        assertTrue(texts.contains("http://software.vendor.example/javaframework/"), texts.toString());
    }

    private List<String> helpDialogTexts(File helpFile) throws Exception {
        TestSupport.newHome("JavaFramework.ini", "helpFile = " + helpFile.getPath());
        gui = TestSupport.openMainGUI();
        TestSupport.clickLater(gui.getMenuHelpMe());
        DialogHelp help = TestSupport.waitForWindow(DialogHelp.class);
        List<String> texts = TestSupport.onEdt(() -> TestSupport.labelTexts(help.getContentPane()));
        TestSupport.onEdt(() -> {
            help.dispose();
            return null;
        });
        return texts;
    }

    @Test
    void helpShowsTheHelpFile() throws Exception {
        File helpFile = File.createTempFile("help", ".html");
        Files.writeString(helpFile.toPath(), "<html><b>How to use it</b></html>");
        assertEquals(List.of("<html><b>How to use it</b></html>"), helpDialogTexts(helpFile));
    }

    @Test
    void helpSaysWhenTheHelpFileIsMissing() throws Exception {
        File helpFile = new File(Files.createTempDirectory("nohelp").toFile(), "help.html");
        assertEquals(List.of("help file <" + helpFile.getPath() + "> could not be found."), helpDialogTexts(helpFile));
    }
}

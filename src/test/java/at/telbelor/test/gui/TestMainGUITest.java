/*
 * Launches the development application through its main method, with a fresh home holding
 * development.ini, and tests its Development and Window menus. Each test waits for the TestMainGUI
 * window and takes its MainBase, and afterwards the window is disposed. Menu clicks and reads of
 * Swing state run on the event thread through TestSupport.onEdt.
 */
package at.telbelor.test.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.telbelor.javaframework.MainBase;
import at.telbelor.javaframework.TestSupport;
import at.telbelor.test.gui.iframe.MyFirstInternalFrame;

import java.awt.Dimension;
import java.awt.Point;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The development version as its start opens it: the Development menu and the internal frames.
 */
class TestMainGUITest {

    private TestMainGUI gui;
    private MainBase mainBase;

    /**
     * main only starts the application, so the test waits for the window to appear and only then
     * asks it for its MainBase, on the event thread.
     */
    @BeforeEach
    void start() throws Exception {
        TestSupport.newHome("development.ini");
        TestMainGUI.main(new String[0]);
        gui = TestSupport.waitForWindow(TestMainGUI.class);
        mainBase = TestSupport.onEdt(() -> gui.getMainBase());
    }

    @AfterEach
    void closeWindow() throws Exception {
        TestSupport.disposeOnEdt(gui);
    }

    private JMenu menu(String text) {
        return TestSupport.menu(gui.getJMenuBar(), text);
    }

    @Test
    void developmentActionReportsAndMaximizesTheFrame() throws Exception {
        // Clicks the action and takes the newest internal frame in the same event-thread task.
        JInternalFrame frame = TestSupport.onEdt(() -> {
            TestSupport.menuItem(menu("Development"), "Development-Action").doClick();
            return mainBase.getLastFrame();
        });
        String output = TestSupport.onEdt(() -> TestSupport.find(gui.getContentPane(), JTextArea.class).getText());
        // Each reported line ends in "\n\r", and the title and the 400 by 300 size are those of
        // the frame.
        assertEquals("Title is My first internal frame\n\rheight is 300\n\rwidth is 400\n\r", output);
        assertTrue(frame.isMaximum());
    }

    @Test
    void screenResolutionResizesTheWindow() throws Exception {
        Dimension size = TestSupport.onEdt(() -> {
            // "Screen resolution" is a submenu, so its item is cast to JMenu before its "800x600"
            // entry is clicked.
            TestSupport.menuItem((JMenu) TestSupport.menuItem(menu("Development"), "Screen resolution"), "800x600").doClick();
            return gui.getSize();
        });
        assertEquals(new Dimension(800, 600), size);
    }

    @Test
    void windowMenuListsAndCascadesTheFrames() throws Exception {
        Set<Point> locations = TestSupport.onEdt(() -> {
            // Adds a second internal frame beside the one already there, so Cascade has two frames
            // to place.
            mainBase.addFrame(new MyFirstInternalFrame(gui), false);
            JMenu window = menu("Window");
            window.setSelected(true);
            TestSupport.menuItem(window, "My first internal frame");
            TestSupport.menuItem(window, "Cascade").doClick();
            Set<Point> points = new HashSet<>();
            for (JInternalFrame frame : TestSupport.find(gui.getContentPane(), JDesktopPane.class).getAllFrames()) {
                points.add(frame.getLocation());
            }
            return points;
        });
        // Cascading offsets each frame by 30 to the right and 25 down. A Set is compared, so the
        // order of getAllFrames does not matter.
        assertEquals(Set.of(new Point(0, 0), new Point(30, 25)), locations);
    }

    @Test
    void closingTheFrameRemovesIt() throws Exception {
        int frames = TestSupport.onEdt(() -> {
            // The frame opened at start is the only one, so closing it leaves zero.
            mainBase.getLastFrame().doDefaultCloseAction();
            return mainBase.getAmountOfFrames();
        });
        assertEquals(0, frames);
    }
}

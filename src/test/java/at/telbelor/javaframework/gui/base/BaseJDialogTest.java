/*
 * Checks where a BaseJDialog places itself for two alignment codes, "COA" and "COS". Each test
 * opens a fresh main window through TestSupport and measures a 200x100 dialog on the event thread,
 * and the window is disposed after each test.
 */
package at.telbelor.javaframework.gui.base;

import static org.junit.jupiter.api.Assertions.assertEquals;

import at.telbelor.javaframework.TestSupport;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * BaseJDialog's alignment on a main window.
 */
class BaseJDialogTest {

    /**
     * Kept in a field so that the AfterEach method can dispose the window opened by the last call
     * to alignedLocation.
     */
    private TestSupport.KeptMainGUI gui;

    @AfterEach
    void closeWindow() throws Exception {
        TestSupport.disposeOnEdt(gui);
    }

    /**
     * Starts from a new home holding the ini file and opens the main window, then on the event
     * thread fixes the window's bounds and the dialog's size before aligning, so the expected
     * location can be computed. The dialog is disposed at once and only its location is returned.
     */
    private Point alignedLocation(String alignment) throws Exception {
        TestSupport.newHome("JavaFramework.ini");
        gui = TestSupport.openMainGUI();
        return TestSupport.onEdt(() -> {
            gui.setBounds(100, 50, 500, 400);
            BaseJDialog dialog = new BaseJDialog(gui, false, alignment);
            dialog.setSize(200, 100);
            dialog.alignDialog();
            Point location = dialog.getLocation();
            dialog.dispose();
            return location;
        });
    }

    @Test
    void centerOnApplication() throws Exception {
        // The window spans (100,50) with size 500x400, so centering 200x100 on it gives x = 100 +
        // (500 - 200) / 2 = 250 and y = 50 + (400 - 100) / 2 = 200.
        assertEquals(new Point(250, 200), alignedLocation("COA"));
    }

    @Test
    void centerOnScreen() throws Exception {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        assertEquals(new Point((screen.width - 200) / 2, (screen.height - 100) / 2), alignedLocation("COS"));
    }
}

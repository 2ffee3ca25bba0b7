/*
 * Starts the framework's main window in development mode and opens one internal frame in it.
 * Creating the window and adding the frame both run on the Swing event thread, and a vetoed frame
 * is logged rather than thrown.
 */
package at.telbelor.test.gui;

import at.telbelor.javaframework.MainBase;
import at.telbelor.javaframework.gui.MainGUI;
import at.telbelor.test.gui.iframe.MyFirstInternalFrame;

import java.beans.PropertyVetoException;

/**
 * The framework's test program: a development version of the main window with one internal frame.
 */
public class TestMainGUI extends MainGUI {

    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                TestMainGUI gui = new TestMainGUI(args);
                gui.setVisible(true);
                try {
                    gui.getMainBase().addFrame(new MyFirstInternalFrame(gui), false);
                } catch (PropertyVetoException ex) {
                    gui.getMainBase().getLogFile().err2File(ex, "TestMainGUI.main");
                }
            }
        });
    }

    public TestMainGUI(String args[]) {
        super(args);
    }

    @Override
    public MainBase getMainBase() {
        // Created lazily in the inherited field, so every call returns the same MainBase, which
        // differs from the plain one only by reporting a development version.
        if (mainBase == null) {
            mainBase = new MainBase() {
                @Override
                public boolean isDevelopmentVersion() {
                    return true;
                }
            };
        }
        return mainBase;
    }
}

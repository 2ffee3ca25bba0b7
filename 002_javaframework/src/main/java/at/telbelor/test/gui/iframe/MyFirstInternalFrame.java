/*
 * Builds a 400 by 300 internal frame for the test program that can be closed, resized, maximized
 * and iconified, and is visible as soon as it is constructed.
 */
package at.telbelor.test.gui.iframe;

import at.telbelor.javaframework.gui.base.BaseInternalFrame;

import java.awt.Frame;

/**
 * The first internal frame of the framework's test program.
 */
public class MyFirstInternalFrame extends BaseInternalFrame {

    public MyFirstInternalFrame(Frame parent) {
        super(parent);

        this.setTitle("My first internal frame");
        this.setSize(400, 300);
        this.setClosable(true);
        this.setResizable(true);
        this.setMaximizable(true);
        this.setIconifiable(true);
        this.setVisible(true);
    }
}

package at.telbelor.javaframework.gui.base;

import at.telbelor.javaframework.MainBase;
import at.telbelor.javaframework.gui.MainGUI;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

public class BaseJDialog extends JDialog {

    //the parent:
    private Frame parent;
    //the alignment:
    private String alignment;
    /**
     * A Copy of the MainBase.
     */
    public MainBase mainBase = null;
    /**
     * A copy of the main-gui
     */
    public MainGUI mainGui = null;

    /**
     * Constructor.
     *
     */
    public BaseJDialog(java.awt.Frame parent, boolean modal, String alignment) {
        super(parent, modal);

        this.parent = parent;
        this.alignment = alignment;
        // The parent must be a MainGUI; any other Frame throws ClassCastException here, and a null
        // parent fails on the next line.
        this.mainGui = (MainGUI) parent;
        this.mainBase = this.mainGui.getMainBase();

        //Get the Programm-Logo
        ImageIcon img = this.mainBase.getApplicationLogo();
        //Set the icon:
        this.setIconImage(img.getImage());

        //Closing is handled by the windowadapter below:
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        // DO_NOTHING_ON_CLOSE routes every close through formWindowClosing, so subclasses can
        // override it to veto or extend closing.
        this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

    }

    /**
     * Default close behaviour: log and dispose. Subclasses override this to add checks before
     * closing.
     */
    protected void formWindowClosing(java.awt.event.WindowEvent evt) {
        this.mainBase.debug("formWindowClosing");
        //Just close the dialog:
        this.dispose();
    }

    /**
     * Aligns the Dialog.
     */
    public final void alignDialog() {
        // Must be called after the dialog has its final size, since centering uses getWidth and
        // getHeight; before pack both are zero.
        String PREOUTTEXT = "BaseJDialog.alignDialog";
        this.mainBase.debug("alignment is: " + this.alignment, PREOUTTEXT);

        //"COS" = center on screen, "COA" = center on application
        if ("COS".compareTo(this.alignment) == 0) {
            // Any other alignment value leaves the location unchanged, and a null alignment throws
            // NullPointerException in compareTo.
            this.centerOnScreen();
        } else if ("COA".compareTo(this.alignment) == 0) {
            this.centerOnApplication();
        }

    }

    private void centerOnScreen() {
        //Get the actual toolkit.
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        //Get the size of the screen.
        Dimension screenSize = toolkit.getScreenSize();
        //Set the location of the window:
        int x = (screenSize.width - this.getWidth()) / 2;
        // Example: a 1920x1080 screen and a 400x300 dialog give x=760, y=390. A dialog larger than
        // the screen gets a negative offset.
        int y = (screenSize.height - this.getHeight()) / 2;
        this.setLocation(x, y);
    }

    /**
     * Centers relative to the parent's position, not the screen. Example: a parent at (100,50)
     * sized 800x600 with a 400x300 dialog gives (300,200).
     */
    private void centerOnApplication() {
        String PREOUTTEXT = "BaseJDialog.centerOnApplication";

        Dimension parentSize = this.parent.getSize();
        //Set the location of the window:
        int x = (parentSize.width - this.getWidth()) / 2;
        int y = (parentSize.height - this.getHeight()) / 2;

        //Create debug-output:
        this.mainBase.debug("parentSize.width:  " + parentSize.width, PREOUTTEXT);
        this.mainBase.debug("parentSize.height: " + parentSize.height, PREOUTTEXT);
        this.mainBase.debug("this.width:  " + this.getWidth(), PREOUTTEXT);
        this.mainBase.debug("this.height: " + this.getHeight(), PREOUTTEXT);
        // The offset is relative to the parent, so the parent's screen position is added.
        this.setLocation(x + this.parent.getX(), y + this.parent.getY());
    }
}

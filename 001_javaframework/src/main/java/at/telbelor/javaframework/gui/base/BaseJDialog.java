/*
 * Provides a base dialog that takes its icon and MainBase from the owning MainGUI, handles window
 * closing itself and can center itself by an alignment code. The constructor casts the owner to
 * MainGUI, so any other Frame type throws ClassCastException. Subclasses should build and size
 * their content first and then call alignDialog, because centering uses the dialog's current width
 * and height.
 */
package at.telbelor.javaframework.gui.base;

import at.telbelor.javaframework.MainBase;
import at.telbelor.javaframework.gui.MainGUI;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

public class BaseJDialog extends JDialog {
    
    private Frame parent;
    private String alignment;

    public MainBase mainBase=null;
    
    public BaseJDialog(Frame parent, boolean modal, String alignment) {
        
        super(parent, modal);

        this.parent=parent;
        this.alignment=alignment;
        
        this.mainBase=((MainGUI)parent).getMainBase();

        // set Logo as title bar icon
        ImageIcon img=mainBase.getApplicationLogo();
        this.setIconImage(img.getImage());
        
        // modify close operation on JDialog
        //DO_NOTHING_ON_CLOSE - Don't do anything; require the program to handle the operation in the windowClosing method of a registered WindowListener object.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE); 
        
        // With DO_NOTHING_ON_CLOSE, this listener is what closes the window, through
        // formWindowClosing.
        this.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
                }
        });
        
    }

   protected void formWindowClosing(WindowEvent evt) {
      this.mainBase.debug("formWindowClosing");
       
      this.dispose();
   
   }

    
    public final void alignDialog()
    {
        String PREOUTTEXT="BaseJDialog.alignDialog";
        
        this.mainBase.debug("alignment is: "+alignment,PREOUTTEXT);
        
        // A null alignment makes compareTo throw NullPointerException; values other than COS and
        // COA leave the location unchanged.
        if      ( "COS" . compareTo(alignment) == 0 ) {  centerOnScreen(); }
        else if ( "COA" . compareTo(alignment) == 0 ) {  centerOnApplication(); }
    }
    
    private void centerOnScreen()
    {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            // Example: a 1920x1080 screen and a 400x300 dialog give x=760, y=390.
            int x = (screenSize.width-this.getWidth())/2;
            int y = (screenSize.height-this.getHeight())/2;
            this.setLocation(x,y);
    }

    private void centerOnApplication() {
            String PREOUTTEXT="BaseJDialog.centerOnApplication";
            Dimension parentSize = parent.getSize(); 
            int x = (parentSize.width-this.getWidth())/2;
            int y = (parentSize.height-this.getHeight())/2;
            
            this.mainBase.debug("parentSize.width:  "+parentSize.width,        PREOUTTEXT);
            this.mainBase.debug("parentSize.height: "+parentSize.height,       PREOUTTEXT);
            this.mainBase.debug("this.width:  "+this.getWidth(),   PREOUTTEXT);
            this.mainBase.debug("this.height: "+this.getHeight(),  PREOUTTEXT);
            
            // The parent's position is added so the dialog is centered over it; with the parent at
            // (100,50), size 800x600, and a 400x300 dialog, x=200+100=300 and y=150+50=200.
            this.setLocation(x+parent.getX(),y+parent.getY());
    }


    

    
}

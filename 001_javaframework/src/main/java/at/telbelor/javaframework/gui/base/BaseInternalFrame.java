/*
 * Provides a base internal window that ties itself to the main GUI and sends every close through
 * one overridable path. The constructor casts the owning Frame to MainGUI, so an owner of any
 * other Frame type throws ClassCastException at construction. A close request fires
 * internalFrameClosing, which calls formInternalFrameClosing and then closeMe. closeMe logs the
 * close and asks MainBase to remove this frame. Subclasses can override either hook to change what
 * closing does.
 */
package at.telbelor.javaframework.gui.base;

import at.telbelor.javaframework.MainBase;
import at.telbelor.javaframework.gui.MainGUI;

import java.awt.Frame;
import java.beans.PropertyVetoException;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public class BaseInternalFrame extends JInternalFrame {
    
    private Frame parent=null;
    public  MainGUI mainGUI=null;
        
    public BaseInternalFrame (Frame parent) {

        super();

        this.parent=parent;
        // Must be set before the icon lookup below, which reaches MainBase through this field.
        this.mainGUI=(MainGUI)parent;

        this.setTitle("BaseInternalFrame");

        // set internal window icon
        ImageIcon img = mainGUI.getMainBase().createImageIcon("/at/telbelor/javaframework/icons/javaframework-24x24.gif");
        this.setFrameIcon(img);

        // Only the closing event is handled; every other callback is left empty.
        this.addInternalFrameListener(new InternalFrameListener(){
            @Override public void internalFrameActivated(InternalFrameEvent evt) {}
            @Override public void internalFrameClosed(InternalFrameEvent evt) {}
            @Override public void internalFrameClosing(InternalFrameEvent evt) { formInternalFrameClosing(evt); }
            @Override public void internalFrameDeactivated(InternalFrameEvent evt) {}
            @Override public void internalFrameDeiconified(InternalFrameEvent evt) {}
            @Override public void internalFrameIconified(InternalFrameEvent evt) {}
            @Override public void internalFrameOpened(InternalFrameEvent evt) {}
        });
        
    }
    
    /**
     * These read the stored parent, not the public mainGUI field.
     */
    public MainBase getMainBase() { return( ((MainGUI)parent).getMainBase() ); }
    public MainGUI  getMainGUI()  { return( (MainGUI)parent ); }
    public Frame    getFrame()    { return( parent ); }
    
    
    // ////////////////////////////////////////////////////////////////////////
    //
    // Start of event handling area
    //
    // ////////////////////////////////////////////////////////////////////////

    protected void formInternalFrameClosing(InternalFrameEvent evt) {
        this.closeMe();
    }

    
    
    // ////////////////////////////////////////////////////////////////////////
    //
    //  Start of methods section
    //
    // ////////////////////////////////////////////////////////////////////////
    
    protected void closeMe() {
        String PREOUTTEXT="BaseInternalFrame.closeMe";

        try { /* "getClass().getName()" will print out the name of the actual (sub)class. */
            this.getMainBase().debug("BaseInternalFrame.closeMe() is closing <"+getClass().getName()+">", PREOUTTEXT );
            this.getMainGUI().addOutputTextDetailed( "BaseInternalFrame.closeMe() is closing <"+getClass().getName()+">" );
            this.getMainBase().removeFrame(this);
        } 
        catch(PropertyVetoException ex) {
            // A PropertyVetoException from the calls above is written to the log file under this
            // method's name and not rethrown, so the closing event returns normally.
            this.getMainBase().getLogFile().err2File(ex, "BaseInternalFrame.closeMe");
        }
    }
    
    
}

/*
 * Shows the help text in a scrollable dialog. The constructor builds the scroll pane and label,
 * loads the help file named by MainBase into the label, then centers the dialog by its alignment
 * code. Loading must follow initComponents because it writes to the label created there.
 */
package at.telbelor.javaframework.gui.jdialogs;

import at.telbelor.javaframework.files.ASCIIFile;
import at.telbelor.javaframework.gui.base.BaseJDialog;

import java.io.IOException;

import javax.swing.GroupLayout;

public class DialogHelp extends BaseJDialog {

    /** Creates new form DialogHelp */
    public DialogHelp(java.awt.Frame parent, boolean modal, String alignment) {
        super(parent, modal, alignment); 
        
        initComponents();       

        myInits();
        
        this.alignDialog();

     }

    /**
     * Sets a localized title, then reads the whole help file as text into the label; the JLabel
     * renders it as HTML when the text starts with <html>.
     */
    private void myInits() {
        this.setTitle(this.mainBase.getApplicationName()+" - "+this.mainBase.getLanguageEntry("MENU_HELP") );
        
        try {
            String htmlText=ASCIIFile.readASCIIFile(this.mainBase.helpFile);
            this.labelMyText.setText(htmlText);
        } 
        catch (IOException ex) {
            // On an IOException the label shows a message naming the file and the exception goes
            // to the log file; other exceptions are not caught here.
            this.labelMyText.setText("help file <"+this.mainBase.helpFile+"> could not be found.");
            this.mainBase.getLogFile().log2File(ex);
        }

        
        
    }
    
    /** This method is called from within the constructor to
     * initialize the form. */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        scrollText = new javax.swing.JScrollPane();
        labelMyText = new javax.swing.JLabel();

        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        labelMyText.setText("jLabel1");
        labelMyText.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        // The label is the scroll pane's view, so long help text scrolls instead of growing the
        // dialog.
        scrollText.setViewportView(labelMyText);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollText, GroupLayout.DEFAULT_SIZE, 639, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollText, GroupLayout.DEFAULT_SIZE, 541, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }

    
    private javax.swing.JLabel labelMyText;
    private javax.swing.JScrollPane scrollText;

    

}

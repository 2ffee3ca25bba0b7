/*
 * Shows an about dialog whose labels are filled with details taken from the main window's
 * MainBase: localized captions, logo, description, product and framework versions, homepage and
 * support e-mail. The constructor lets BaseJDialog cast the parent and set up the icon and
 * closing. Then initComponents creates and lays out every component with placeholder texts and
 * packs the dialog, and only after that are the real texts set. Clicking the homepage or e-mail
 * label hands a URI to the desktop browser or mail client.
 */
package at.telbelor.javaframework.gui.jdialogs;

import at.telbelor.javaframework.constants.MainConstants;
import at.telbelor.javaframework.gui.MainGUI;
import at.telbelor.javaframework.gui.base.BaseJDialog;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

/**
 * About-Box.
 */
public class DialogAboutBox extends BaseJDialog {

    /**
     * Same object as the parent frame, cast again here; it is assigned only after initComponents,
     * so nothing called from initComponents may use it.
     */
    protected MainGUI main = null;

   
    /** Creates new form AboutBox */
    public DialogAboutBox(java.awt.Frame parent, boolean modal, String alignment) {
        // BaseJDialog casts parent to MainGUI, so any other Frame fails with a ClassCastException
        // here; it also sets mainBase, the icon and a closing listener that disposes the dialog.
        super(parent, modal, alignment);
        
        // Must precede every setter below, since the component fields stay null until
        // initComponents creates them; its pack also gives the size that alignDialog needs.
        initComponents();
        
        this.main = (MainGUI) parent;
        
        //Set The title:
        this.setTitle(this.main.getMainBase().getLanguageEntry("MENU_ABOUT") + " " + this.main.getMainBase().getApplicationName());
        // Captions come from language entries and replace the English placeholders; an entry
        // "About" and the name "Demo" give the title "About Demo".
        this.buttonClose.setText(this.main.getMainBase().getLanguageEntry("BUTTON_CLOSE"));
        
        //The Label with the Picture:
        this.labelPicture.setIcon(this.main.getMainBase().getAboutLogo());
        //Set the description:
        this.labelDescription.setText("<html>" + this.main.getMainBase().getAboutDescription());
        //Set the text to some elements:
        this.panelCompanyInformation.setBorder(BorderFactory.createTitledBorder(this.main.getMainBase().getLanguageEntry("LABEL_COMPANY_INFO")));
        // Both captions are replaced here, while labelTextFramework keeps its fixed "Framework:"
        // text, because no entry is applied to it.
        this.labelWWWText.setText(this.main.getMainBase().getLanguageEntry("LABEL_PROD_FOUND"));
        this.labelEmailText.setText(this.main.getMainBase().getLanguageEntry("LABEL_SUPPORT"));
        
        this.panelProductInformation.setBorder(BorderFactory.createTitledBorder(this.main.getMainBase().getLanguageEntry("LABEL_PRODUCT_INFO")));
        // Joins two values in one label: version "2.0" and minimum revision "1.9" show as "2.0
        // (min. JFR 1.9)".
        this.labelProductVersion.setText(this.main.getMainBase().getProductVersion() + " (min. JFR " + this.main.getMainBase().getMinFrameworkRevision() + ")");
        // The framework version comes from MainConstants, next to the minimum revision the product
        // asks for above.
        this.labelFramework.setText(MainConstants.FRAMEWORK_VERSION);
        this.labelTextProductVersion.setText(this.main.getMainBase().getLanguageEntry("LABEL_PRODUCT_VERSION"));
        // The plain URL replaces the HTML placeholder, so the label shows text only and the click
        // handler below does the opening.
        this.labelWWW.setText(this.main.getMainBase().getHomepageUrl());
        this.labelWWW.addMouseListener(new MouseAdapter() {
            
            @Override
            public void mouseClicked(MouseEvent e) {
                try {
                    // Reads the URL again at click time; a malformed URL, a platform without
                    // Desktop support or a launch error is caught, and the click then has no
                    // effect.
                    Desktop.getDesktop().browse(new URI(main.getMainBase().getHomepageUrl()));
                } catch (Exception ex) {
                    
                }
            }
        });
        this.labelEmail.setText(this.main.getMainBase().getSupportEmail());
        this.labelEmail.addMouseListener(new MouseAdapter() {
            
            @Override
            public void mouseClicked(MouseEvent e) {
                try {
                    // Prefixes "mailto:" so the mail client opens with the address filled in;
                    // mainBase comes from the same parent as main, and failures are swallowed as
                    // above.
                    Desktop.getDesktop().mail(new URI("mailto:" + mainBase.getSupportEmail()));
                } catch (Exception ex) {
                    
                }
            }
        });
        
        // "COS" centres the dialog on the screen, "COA" centres it over the parent, and any other
        // value leaves it in place; it must follow pack, because centring uses the width and
        // height.
        this.alignDialog();
        
        
    }
    
    /**
     * Builds all components with placeholder texts, wires the close button, lays out the panels,
     * picture and description, and sizes the dialog with pack.
     */
    private void initComponents() {

        this.buttonClose = new javax.swing.JButton();
        this.panelProductInformation = new javax.swing.JPanel();
        this.labelTextProductVersion = new javax.swing.JLabel();
        this.labelTextFramework = new javax.swing.JLabel();
        this.labelFramework = new javax.swing.JLabel();
        this.labelProductVersion = new javax.swing.JLabel();
        this.panelCompanyInformation = new javax.swing.JPanel();
        this.labelEmailText = new javax.swing.JLabel();
        this.labelWWWText = new javax.swing.JLabel();
        this.labelWWW = new javax.swing.JLabel();
        this.labelEmail = new javax.swing.JLabel();
        this.panelPicture = new javax.swing.JPanel();
        this.labelPicture = new javax.swing.JLabel();
        this.labelDescription = new javax.swing.JLabel();

        // Replaces BaseJDialog's DO_NOTHING_ON_CLOSE; the base class's windowClosing listener
        // stays registered, so a close from the window control also runs formWindowClosing, which
        // disposes the dialog.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle("About");
        this.setAlwaysOnTop(true);
        this.setResizable(false);

        this.buttonClose.setText("close");
        this.buttonClose.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });

        this.panelProductInformation.setBorder(BorderFactory.createTitledBorder("ProductInformation"));

        // Style 1 is Font.BOLD and 0 is Font.PLAIN, so the captions on the left are bold and the
        // values plain.
        this.labelTextProductVersion.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        this.labelTextProductVersion.setText("Product Version:");

        this.labelTextFramework.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        this.labelTextFramework.setText("Framework:");

        this.labelFramework.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        this.labelFramework.setText("Framework");

        this.labelProductVersion.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        this.labelProductVersion.setText("Version");

        GroupLayout panelProductInformationLayout = new GroupLayout(this.panelProductInformation);
        this.panelProductInformation.setLayout(panelProductInformationLayout);
        // Captions form the left column (labelTextFramework fixed at 124 pixels), then there is a
        // 37-pixel gap, then the values; labelFramework is fixed at 116 pixels with a trailing gap
        // of 0 to 44 pixels, while labelProductVersion may stretch.
        panelProductInformationLayout.setHorizontalGroup(
                panelProductInformationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panelProductInformationLayout.createSequentialGroup()
                .addGroup(panelProductInformationLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(this.labelTextProductVersion, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(this.labelTextFramework, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE))
                .addGap(37, 37, 37)
                .addGroup(panelProductInformationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panelProductInformationLayout.createSequentialGroup()
                .addComponent(this.labelFramework, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 44, Short.MAX_VALUE))
                .addGroup(panelProductInformationLayout.createSequentialGroup()
                .addComponent(this.labelProductVersion, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap()))));
        // Two rows, product version and then framework, each with caption and value aligned on
        // their text baseline.
        panelProductInformationLayout.setVerticalGroup(
                panelProductInformationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panelProductInformationLayout.createSequentialGroup()
                .addGroup(panelProductInformationLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(this.labelTextProductVersion)
                .addComponent(this.labelProductVersion, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelProductInformationLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(this.labelTextFramework)
                .addComponent(this.labelFramework))));

        this.panelCompanyInformation.setBorder(BorderFactory.createTitledBorder("Company Information"));

        this.labelEmailText.setFont(new java.awt.Font("Ubuntu", 0, 12)); // NOI18N
        this.labelEmailText.setText("For support, mail to:");

        this.labelWWWText.setFont(new java.awt.Font("Ubuntu", 0, 12)); // NOI18N
        this.labelWWWText.setText("Product can be found at:");

        // Placeholder only; the constructor overwrites it with the homepage URL.
        this.labelWWW.setText("<html><body><a href=http://www.orf.at/>www.orf.at</a></body></html>");


        this.labelEmail.setText("jLabel1");

        GroupLayout panelCompanyInformationLayout = new GroupLayout(this.panelCompanyInformation);
        this.panelCompanyInformation.setLayout(panelCompanyInformationLayout);
        // The caption column, with labelWWWText preferring 154 pixels, is followed by a gap of at
        // least 10 pixels that takes extra width, then the value column, with labelWWW preferring
        // 282 pixels.
        panelCompanyInformationLayout.setHorizontalGroup(
                panelCompanyInformationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panelCompanyInformationLayout.createSequentialGroup()
                .addGroup(panelCompanyInformationLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(this.labelWWWText, GroupLayout.DEFAULT_SIZE, 154, Short.MAX_VALUE)
                .addComponent(this.labelEmailText, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, Short.MAX_VALUE)
                .addGroup(panelCompanyInformationLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(this.labelWWW, GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE)
                .addComponent(this.labelEmail, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
        // Rows are pinned to the bottom, with a top gap of 0 to 3 pixels, two baseline-aligned
        // rows and a fixed 8-pixel gap below.
        panelCompanyInformationLayout.setVerticalGroup(
                panelCompanyInformationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, panelCompanyInformationLayout.createSequentialGroup()
                .addGap(0, 3, Short.MAX_VALUE)
                .addGroup(panelCompanyInformationLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(this.labelWWWText)
                .addComponent(this.labelWWW, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelCompanyInformationLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(this.labelEmailText)
                .addComponent(this.labelEmail))
                .addGap(8, 8, 8)));

        // Default GridBagConstraints centre the single picture label in the panel at any panel
        // size.
        this.panelPicture.setLayout(new java.awt.GridBagLayout());
        this.panelPicture.add(this.labelPicture, new java.awt.GridBagConstraints());

        // Plain 15-point text; together with the TOP alignment below, a short description sits at
        // the top of its 59-pixel slot.
        this.labelDescription.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        this.labelDescription.setText("Description");
        this.labelDescription.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        // The product panel and the 101-pixel close button share a row, the company panel spans
        // the full width, and the picture and description are indented by the container gap.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(this.panelProductInformation, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(this.buttonClose, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                .addComponent(this.panelCompanyInformation, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.panelPicture, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(this.labelDescription, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap()))));
        // From the top: picture at a fixed 284 pixels, description at 59, company panel, then a
        // row in which the button and the product panel align at the bottom, then a gap of at
        // least 24 pixels.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.panelPicture, GroupLayout.PREFERRED_SIZE, 284, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.labelDescription, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.panelCompanyInformation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.buttonClose, GroupLayout.Alignment.TRAILING)
                .addComponent(this.panelProductInformation, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(24, Short.MAX_VALUE)));

        // Before this, getWidth and getHeight return 0, and alignDialog would put the dialog's
        // corner, not its centre, at the target point.
        this.pack();
    }

    /**
     * Frees the dialog; if it was shown modally, the blocked setVisible call then returns.
     */
    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {
        //Close the About-Box.
        this.dispose();
    }
    
    private javax.swing.JButton buttonClose;
    private javax.swing.JPanel panelProductInformation;
    private javax.swing.JPanel panelCompanyInformation;
    private javax.swing.JLabel labelDescription;
    private javax.swing.JLabel labelEmail;
    private javax.swing.JLabel labelEmailText;
    private javax.swing.JLabel labelFramework;
    private javax.swing.JLabel labelPicture;
    private javax.swing.JLabel labelProductVersion;
    private javax.swing.JLabel labelTextFramework;
    private javax.swing.JLabel labelTextProductVersion;
    private javax.swing.JLabel labelWWW;
    private javax.swing.JLabel labelWWWText;
    private javax.swing.JPanel panelPicture;
    
}

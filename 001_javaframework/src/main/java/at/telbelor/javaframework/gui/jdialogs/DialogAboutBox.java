/*
 * Shows the application's About dialog with logo, description, homepage, support address and
 * version numbers. The constructor lets BaseJDialog set the icon and close handling, then
 * initComponents builds and packs the widgets with their initial texts. After that the constructor
 * replaces those texts with localized entries and values from MainBase, attaches click handlers to
 * the homepage and email labels, and finally centers the dialog by its alignment code. The close
 * button and the window's close control both end in dispose.
 */
package at.telbelor.javaframework.gui.jdialogs;

import at.telbelor.javaframework.constants.MainConstants;
import at.telbelor.javaframework.gui.MainGUI;
import at.telbelor.javaframework.gui.base.BaseJDialog;

import java.net.URI;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class DialogAboutBox extends BaseJDialog {

    /**
     * The owner cast to MainGUI; it stays null until after initComponents, so nothing in
     * initComponents may use it.
     */
    protected MainGUI main = null;

    private JButton  buttonClose;
    private JPanel   panelProductInformation;
    private JPanel   panelCompanyInformation;
    private JLabel   labelDescription;
    private JLabel   labelEmail;
    private JLabel   labelEmailText;
    private JLabel   labelFramework;
    private JLabel   labelPicture;
    private JLabel   labelProductVersion;
    private JLabel   labelTextFramework;
    private JLabel   labelTextProductVersion;
    private JLabel   labelWWW;
    private JLabel   labelWWWText;
    private JPanel   panelPicture;


    /** Creates new form DialogAboutBox */
    public DialogAboutBox(java.awt.Frame parent, boolean modal, String alignment) {

        super(parent, modal, alignment);

        // Must run before any setText below, since it creates every widget those calls touch.
        this.initComponents();

        this.main=(MainGUI)parent;

        // The title is the localized MENU_ABOUT entry followed by a space and the application
        // name.
        this.setTitle( main.getMainBase().getLanguageEntry("MENU_ABOUT")+" "+main.getMainBase().getApplicationName() );

        this.buttonClose.setText( main.getMainBase().getLanguageEntry("BUTTON_CLOSE"));

        this.labelPicture.setIcon( main.getMainBase().getAboutLogo() );

        // The leading <html> makes Swing render the description as HTML, which also lets the label
        // wrap long text within its width.
        this.labelDescription.setText("<html>"+main.getMainBase().getAboutDescription());

        // These localized titles replace the fixed border titles created in initComponents.
        this.panelCompanyInformation.setBorder(javax.swing.BorderFactory.createTitledBorder(this.main.getMainBase().getLanguageEntry("LABEL_COMPANY_INFO")));

        this.labelWWWText.setText( main.getMainBase().getLanguageEntry("LABEL_PROD_FOUND") );

        this.labelEmailText.setText( main.getMainBase().getLanguageEntry("LABEL_SUPPORT") );

        this.panelProductInformation.setBorder(javax.swing.BorderFactory.createTitledBorder(this.main.getMainBase().getLanguageEntry("LABEL_PRODUCT_INFO")));

        this.labelProductVersion.setText(main.getMainBase().getProductVersion());

        // The framework version comes from a constant, while the product version comes from
        // MainBase.
        this.labelFramework.setText(MainConstants.FRAMEWORK_VERSION);

        this.labelTextProductVersion.setText( main.getMainBase().getLanguageEntry("LABEL_PRODUCT_VERSION"));

        this.labelWWW.setText(main.getMainBase().getHomepageUrl());

        // Clicking the homepage label asks the desktop to open the URL in the default browser; a
        // malformed URL or a platform without desktop support raises an exception that is caught
        // and dropped, so the click then does nothing.
        this.labelWWW.addMouseListener(new java.awt.event.MouseAdapter() {
		@Override
                public void mouseClicked(java.awt.event.MouseEvent e) {
                        try {
                               java.awt.Desktop.getDesktop().browse( new URI(DialogAboutBox.this.main.getMainBase().getHomepageUrl()) );
			} catch ( Exception ex ) {
			}
                } } );

        this.labelEmail.setText(main.getMainBase().getSupportEmail());

        // The address is prefixed with mailto: so Desktop.mail opens a new message to it in the
        // default mail client; failures are dropped the same way as for the homepage.
        this.labelEmail.addMouseListener(new java.awt.event.MouseAdapter() {
		@Override
                public void mouseClicked(java.awt.event.MouseEvent e) {
			try {
				java.awt.Desktop.getDesktop().mail( new URI("mailto:"+DialogAboutBox.this.mainBase.getSupportEmail()) );
			} catch ( Exception ex ) {
			}
                } } );

        // Runs last, after pack in initComponents fixed the size; the texts and logo set above do
        // not trigger another pack, so centering uses the size computed from the texts set in
        // initComponents.
        this.alignDialog();
        
  
    }

    /**
     *  This method is called from within the constructor to 
     *  initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        // Creates all widgets before any of them is laid out; the texts set in this method are
        // later overwritten by the constructor.
        buttonClose = new javax.swing.JButton();
        panelProductInformation = new javax.swing.JPanel();
        labelTextProductVersion = new javax.swing.JLabel();
        labelTextFramework = new javax.swing.JLabel();
        labelFramework = new javax.swing.JLabel();
        labelProductVersion = new javax.swing.JLabel();
        panelCompanyInformation = new javax.swing.JPanel();
        labelEmailText = new javax.swing.JLabel();
        labelWWWText = new javax.swing.JLabel();
        labelWWW = new javax.swing.JLabel();
        labelEmail = new javax.swing.JLabel();
        panelPicture = new javax.swing.JPanel();
        labelPicture = new javax.swing.JLabel();
        labelDescription = new javax.swing.JLabel();

        // This replaces the DO_NOTHING_ON_CLOSE set in BaseJDialog, so the close control disposes
        // the dialog directly; the base windowClosing listener still runs and disposes it as well.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle("About");
        // Keeps the dialog above other windows and at its packed size.
        this.setAlwaysOnTop(true);
        this.setResizable(false);

        buttonClose.setText("close");
        // The button's only action is to dispose the dialog through buttonCloseActionPerformed.
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });

        panelProductInformation.setBorder(javax.swing.BorderFactory.createTitledBorder("ProductInformation"));

        // Font style 1 is bold and 0 is plain, so the captions are bold and the values plain.
        labelTextProductVersion.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        labelTextProductVersion.setText("Product Version:");

        labelTextFramework.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        labelTextFramework.setText("Framework:");

        labelFramework.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        labelFramework.setText("Framework");

        labelProductVersion.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        labelProductVersion.setText("Version");

        GroupLayout panelProductInformationLayout = new GroupLayout(panelProductInformation);
        panelProductInformation.setLayout(panelProductInformationLayout);
        // Horizontally the captions form one column and the values a second column 37 pixels to
        // the right, with the trailing gap taking any extra width.
        panelProductInformationLayout.setHorizontalGroup(
            panelProductInformationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelProductInformationLayout.createSequentialGroup()
                .addGroup(panelProductInformationLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(labelTextProductVersion, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(labelTextFramework, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE))
                .addGap(37, 37, 37)
                .addGroup(panelProductInformationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(labelProductVersion, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                    .addComponent(labelFramework, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, Short.MAX_VALUE))
        );
        // Vertically each caption shares a baseline with its value, the version row above the
        // framework row.
        panelProductInformationLayout.setVerticalGroup(
            panelProductInformationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelProductInformationLayout.createSequentialGroup()
                .addGroup(panelProductInformationLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(labelTextProductVersion)
                    .addComponent(labelProductVersion, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelProductInformationLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(labelTextFramework)
                    .addComponent(labelFramework)))
        );

        panelCompanyInformation.setBorder(javax.swing.BorderFactory.createTitledBorder("Company Information"));

        labelEmailText.setFont(new java.awt.Font("Ubuntu", 0, 12)); // NOI18N
        labelEmailText.setText("For support, mail to:");

        labelWWWText.setFont(new java.awt.Font("Ubuntu", 0, 12)); // NOI18N
        labelWWWText.setText("Product can be found at:");

        // The constructor later overwrites this text with the homepage URL from MainBase.
        labelWWW.setText("<html><body><a href=http://www.orf.at/>www.orf.at</a></body></html>");

        labelEmail.setText("jLabel1");

        GroupLayout panelCompanyInformationLayout = new GroupLayout(panelCompanyInformation);
        panelCompanyInformation.setLayout(panelCompanyInformationLayout);
        // The gap between captions and values is at least 10 pixels and may grow, and the value
        // column prefers 282 pixels for the homepage label.
        panelCompanyInformationLayout.setHorizontalGroup(
            panelCompanyInformationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelCompanyInformationLayout.createSequentialGroup()
                .addGroup(panelCompanyInformationLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(labelWWWText, GroupLayout.DEFAULT_SIZE, 154, Short.MAX_VALUE)
                    .addComponent(labelEmailText, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, Short.MAX_VALUE)
                .addGroup(panelCompanyInformationLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(labelWWW, GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE)
                    .addComponent(labelEmail, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        // The rows are trailing-aligned, so a flexible gap that prefers 3 pixels above and a fixed
        // 8 below keep them toward the bottom of the titled border.
        panelCompanyInformationLayout.setVerticalGroup(
            panelCompanyInformationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panelCompanyInformationLayout.createSequentialGroup()
                .addGap(0, 3, Short.MAX_VALUE)
                .addGroup(panelCompanyInformationLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(labelWWWText)
                    .addComponent(labelWWW, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelCompanyInformationLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(labelEmailText)
                    .addComponent(labelEmail))
                .addGap(8, 8, 8))
        );

        // GridBagLayout with default constraints centers the single logo label inside the panel.
        panelPicture.setLayout(new java.awt.GridBagLayout());

        panelPicture.add(labelPicture, new java.awt.GridBagConstraints());

        labelDescription.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        labelDescription.setText("Description");
        // Top alignment keeps multi-line description text starting at the top of its fixed height.
        labelDescription.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The product panel and the close button share one row, while the picture, the description
        // and the company panel each span the content width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(panelProductInformation, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(buttonClose, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addComponent(panelCompanyInformation, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(panelPicture, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(labelDescription, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())))
        );
        // Top to bottom: picture panel fixed at 284 pixels, description fixed at 59, company panel
        // at its preferred height, then the product panel and close button aligned at their bottom
        // edges.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panelPicture, GroupLayout.PREFERRED_SIZE, 284, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelDescription, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panelCompanyInformation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(buttonClose, GroupLayout.Alignment.TRAILING)
                    .addComponent(panelProductInformation, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(24, Short.MAX_VALUE))
        );

        // Sizes the dialog to the layout's preferred sizes; the constructor's later alignDialog
        // relies on this size.
        pack();
    }

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {
        // Closes the dialog and frees its window resources.
        this.dispose();
    }
    

}

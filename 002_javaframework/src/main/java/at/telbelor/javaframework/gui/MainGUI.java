/*
 * Builds and runs the main window of a Swing desktop application: a vertical split pane with an
 * internal-frame desktop on top and a read-only output text area below, plus File, Configuration,
 * Window and Help menus. The constructor first creates the raw components in initComponents.
 * myInitComponents then hands the desktop to the shared MainBase, checks arguments and framework
 * revision, and restores bounds, divider, language, look and feel and output mode from the
 * configuration before localising menu texts. Language and divider changes are written to the
 * configuration as they happen, while bounds, look and feel and output mode are written, and the
 * file stored, only by the Exit handler. Subclasses reach menus, output window and desktop through
 * protected getters and can hook the File menu through menuFileClicked.
 */
package at.telbelor.javaframework.gui;

import at.telbelor.javaframework.MainBase;
import at.telbelor.javaframework.constants.ExitConstants;
import at.telbelor.javaframework.gui.jdialogs.DialogAboutBox;
import at.telbelor.javaframework.gui.jdialogs.DialogHelp;
import at.telbelor.test.gui.iframe.MyFirstInternalFrame;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.DefaultCaret;

/**
 * Main application frame whose fields hold menu state that the handlers rebuild or read, so the
 * setup order in the constructor matters.
 */
public class MainGUI extends javax.swing.JFrame {

    /**
     * Recreated on every About click, so it only refers to the most recently opened dialog.
     */
    private DialogAboutBox aboutBox;
    /**
     * Shared application services such as configuration, log, language texts and frame tracking.
     * Created lazily by getMainBase; several methods use this field directly and rely on
     * getMainBase having run first.
     */
    protected MainBase mainBase = null;
    /**
     * Gates addOutputTextDetailed; this default is replaced by the configured value in
     * myInitComponents and later by the Output menu checkbox.
     */
    private boolean detailedOutput = true;
    /**
     * Index-aligned with menuItemRadioLookAndFeel: item i shows entry i, and chooseLookAndFeel
     * matches by display name.
     */
    private UIManager.LookAndFeelInfo[] availableLookAndFeels = null;
    private JRadioButtonMenuItem[] 	menuItemRadioLookAndFeel;
    /**
     * Class name of the active look and feel; written to the configuration only by the Exit
     * handler.
     */
    private String selectedLookAndFeelClassName=null;
    
    private JMenu 					menuDevelopment;
    private JMenu					menuScreenResolution;
    /**
     * Five fixed resolutions, created only when MainBase reports a development version.
     */
    private JRadioButtonMenuItem[] 	menuItemScreenResolution;
    
    private JSeparator menuItemWindowSeparator;
    /**
     * One radio item per internal frame as of the last rebuild; null until the first rebuild. Its
     * length is compared with the frame count to decide whether the Window menu must be rebuilt.
     */
    private JRadioButtonMenuItem[] 	menuItemRadioWindowsOpened;
    private JMenuItem				menuItemCascadeWindow;
    
    private JMenuItem				menuItemDevelopmentAction;
    /**
     * Language codes in the same order as menuItemRadioAvailableLanguages.
     */
    private String[]				availableLanguages = null;
    private JRadioButtonMenuItem[]	menuItemRadioAvailableLanguages;
    /**
     * Currently chosen language code; set to en when the configuration has none.
     */
    private String					defaultLanguage;

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
    	// Nimbus is applied before the frame exists if it is installed; myInitComponents later
    	// switches to the configured or system look and feel.
    	try {
    	    for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
    	        if ("Nimbus".equals(info.getName())) {
    	            UIManager.setLookAndFeel(info.getClassName());
    	            break;
    	        }
    	    }
            } catch (ClassNotFoundException ex) {
                    java.util.logging.Logger.getLogger(MainGUI.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            } catch (InstantiationException ex) {
                    java.util.logging.Logger.getLogger(MainGUI.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                    java.util.logging.Logger.getLogger(MainGUI.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            } catch (javax.swing.UnsupportedLookAndFeelException ex) {
                    java.util.logging.Logger.getLogger(MainGUI.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            }

            /* Create and display the form */
            java.awt.EventQueue.invokeLater(new Runnable() {
                public void run() {
                    // Created on the event dispatch thread as Swing requires; the constructor
                    // finishes all setup, including any System.exit, before the frame becomes
                    // visible.
                    new MainGUI(args).setVisible(true);
                }
            });
    }

    /** Creates new form MainGUI */
    public MainGUI(String args[]) {
        // Order matters: myInitComponents works on the components that initComponents creates.
        initComponents();
        myInitComponents(args);
    }

	/**
	 * @return the menuHelp
	 */
	protected JMenu getMenuHelp() {
		return menuHelp;
	}

	/**
	 * @return the outputWindow
	 */
	protected JTextArea getOutputWindow() {
		return outputWindow;
	}

	/**
	 * @return the menuHelpMe
	 */
	public JMenuItem getMenuHelpMe() {
		return menuHelpMe;
	}

	/**
	 * @return the mainBase
	 */
	public MainBase getMainBase() {
		// Lazy creation; the split pane listener registered in initComponents can already reach
		// this, so the instance may exist before myInitComponents runs.
		if (mainBase==null) {
			mainBase=new MainBase();
		}
		return mainBase;
	}

	/**
	 * @return the menuFile
	 */
	protected JMenu getMenuFile() {
		return menuFile;
	}

	/**
	 * @return the menuDevelopment
	 */
	protected JMenu getMenuDevelopment() {
		if (menuDevelopment==null) {
			menuDevelopment=new JMenu();
			// Uses the field directly, so getMainBase must have been called before; the mnemonic
			// entry must be non-empty because its first character is taken.
			menuDevelopment.setText(mainBase.getLanguageEntry("MENU_DEVELOPMENT"));
	    	char[] mnemonics=mainBase.getLanguageEntry("MENU_DEVELOPMENT_MNEMONIC").toCharArray();
	    	menuDevelopment.setMnemonic(mnemonics[0]);
		}
		return menuDevelopment;
	}

	/**
	 * @return the menuScreenResolution
	 */
	protected JMenu getMenuScreenResolution() {
		// Created once and cached, with the same requirements on mainBase and on a non-empty
		// mnemonic entry as getMenuDevelopment.
		if (menuScreenResolution==null) {
			menuScreenResolution=new JMenu();
			menuScreenResolution.setText(mainBase.getLanguageEntry("MENU_SCREEN_RESOLUTION"));
	    	char[] mnemonics=mainBase.getLanguageEntry("MENU_SCREEN_RESOLUTION_MNEMONIC").toCharArray();
	    	menuScreenResolution.setMnemonic(mnemonics[0]);
		}
		return menuScreenResolution;
	}

	/**
	 * @return the menuConfiguration
	 */
	public JMenu getMenuConfiguration() {
		return menuConfiguration;
	}

	private void setDividerLocation() {
    	final String PRETEXT="MainGUI.setDividerLocation()";
    	
    	// A missing or non-numeric saved value leaves the location at 0; the parse exception is
    	// only reported at debug level.
    	String dividerLocation=getMainBase().getConfigFile().getConfigFileValue("Window","dividerHeight");
    	
    	int iDividerLocation=0;
    	try  {
    		iDividerLocation=Integer.parseInt(dividerLocation);
    	} catch (Exception ex) {
			getMainBase().debug("No divider location saved in ini-File", PRETEXT);
    	}
    	// Zero means no usable saved value, so the divider goes to three quarters of the height:
    	// an 800 pixel tall window gives 800 * 0.75 = 600.
    	if (iDividerLocation==0) {
    		int tempHeight=0;
            // A maximized frame uses the full screen height instead of the frame's own height.
            if (this.getExtendedState()==this.MAXIMIZED_BOTH) {
            	Toolkit toolkit =  Toolkit.getDefaultToolkit ();
                Dimension screenSize = toolkit.getScreenSize();
                tempHeight=screenSize.height;
                getMainBase().debug("Application is maximized to height <"+tempHeight+">",PRETEXT);
            } else {
                tempHeight=this.getHeight();
                getMainBase().debug("Application's height <"+tempHeight+">",PRETEXT);
            }
            double factor=0.75;
            iDividerLocation=(int) (tempHeight*factor);
    	}
	    	
    	getMainBase().debug("setting divider location to <"+iDividerLocation+">", PRETEXT);
    	// Setting the divider fires a property change, so panelSplitPropertyChange also records
    	// this value.
    	getPanelSplit().setDividerLocation(iDividerLocation);
    	// Written back so the next start reads this value instead of recomputing it.
    	getMainBase().getConfigFile().setConfigFileValue("Window","dividerHeight", iDividerLocation);
	}
    
    /**
     * Second phase of construction, in dependency order. The desktop is registered, arguments and
     * revision are validated, and MainBase is initialised. Window state, language, update check,
     * look and feel, output mode, development menus, icon and localised texts follow.
     */
    private void myInitComponents(String[] args) {
    	final String PREOUTTEXT="MainGUI.myInitComponents";
    	
        DefaultCaret caret = (DefaultCaret)outputWindow.getCaret();
        // Moves the caret to the end on every document change, so the output area scrolls to the
        // most recently appended text.
        caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
        
        // Handed over before argument parsing and init, so MainBase can manage internal frames
        // from the start.
        getMainBase().setPanelDesktop(panelDesktop);

        // Invalid arguments end the process before init runs; the dialog appears while the frame
        // is still invisible.
        if (!getMainBase().determineArgs(args)) {
            JOptionPane.showMessageDialog(this,"There are errors in your given command-line parameters!\n\rTherefore it makes no sense to go on.\n\r\n\rThe application will now exit.", getMainBase().getApplicationName()+" - Error reading command-line parameters", javax.swing.JOptionPane.ERROR_MESSAGE);
            System.exit(ExitConstants.EXIT_COMMANDLINE_PARAM_ERROR);
        }
        
        // A framework revision below the required minimum also exits, with its own exit code.
        if (getMainBase().getSVNRevisionOfJavaFramework()< getMainBase().getMinFrameworkRevision()) {
			JOptionPane.showMessageDialog(this, "SVN-Revision of your installed JavaFramework does not suite ("+getMainBase().getMinFrameworkRevision()+")!\n\rTherefore it makes no sense to go on.\n\r\n\rThe application will now exit.", getMainBase().getApplicationName()+" - Error SVN-Revision",javax.swing.JOptionPane.ERROR_MESSAGE);
			System.exit(ExitConstants.EXIT_WRONG_REVISION);
    	}

        // general init
        getMainBase().init();
        
        this.setTitle("Java Framework GUI");
        
        getMainBase().debug("Reading Window-Information from Config-file", PREOUTTEXT);
        String extendedStateStr=getMainBase().getConfigFile().getConfigFileValue("Window","extendedState");
        getMainBase().debug("extendedStateStr <"+extendedStateStr+">", PREOUTTEXT);
        // Without a saved state the packed size from initComponents is kept. With a non-maximized
        // state, x, y, width and height must all hold integers, because each one is parsed without
        // a fallback.
        if (extendedStateStr!=null) {
            int extendedState=Integer.parseInt(extendedStateStr);
            if (extendedState!=MAXIMIZED_BOTH) {
                getMainBase().debug("we must set everything separately", PREOUTTEXT);
                
                int x=Integer.parseInt(getMainBase().getConfigFile().getConfigFileValue("Window","x"));
                int y=Integer.parseInt(getMainBase().getConfigFile().getConfigFileValue("Window","y"));
                int width=Integer.parseInt(getMainBase().getConfigFile().getConfigFileValue("Window","width"));
                int height=Integer.parseInt(getMainBase().getConfigFile().getConfigFileValue("Window","height"));
                
                this.setBounds(x,y,width,height);
                this.setExtendedState(extendedState);
            } else {
                getMainBase().debug("we set the state", PREOUTTEXT);
                this.setExtendedState(MAXIMIZED_BOTH);
            }
            
        }
        // Must run after bounds and state are applied, because the fallback divider position
        // depends on the window height and the maximized state.
        this.setDividerLocation();
        
        // Set language
        defaultLanguage=getMainBase().getConfigFile().getConfigFileValue(getMainBase().getApplicationName(),"lang");
        getMainBase().debug("Setting default language <"+defaultLanguage+"> from config file", PREOUTTEXT);
       	// First start: en becomes the default and is written to the configuration at once.
       	if (defaultLanguage == null) {
    		defaultLanguage="en";
    		getMainBase().getConfigFile().setConfigFileValue(getMainBase().getApplicationName(),"lang",defaultLanguage);
    		getMainBase().debug("Setting default language <"+defaultLanguage+"> to config file", PREOUTTEXT);
    	}
    	// Only the JVM default locale changes here; menu labels come from
    	// MainBase.getLanguageEntry.
    	Locale.setDefault(new Locale(defaultLanguage));
        availableLanguages=new String[2];
        availableLanguages[0]="en";
        availableLanguages[1]="de";
        
        menuItemRadioAvailableLanguages=new JRadioButtonMenuItem[availableLanguages.length];
        if (menuItemRadioAvailableLanguages!=null) {
        	ButtonGroup group=new ButtonGroup();
        	for (int i=0;i<menuItemRadioAvailableLanguages.length;i++) {
        		menuItemRadioAvailableLanguages[i]=new JRadioButtonMenuItem();
        		menuItemRadioAvailableLanguages[i].setText(availableLanguages[i]);
        		// Preselects the item whose code equals the configured language; a code other than
        		// en or de leaves no item selected.
        		menuItemRadioAvailableLanguages[i].setSelected(availableLanguages[i].compareTo(defaultLanguage)==0);
        		group.add(menuItemRadioAvailableLanguages[i]);
        		menuLanguages.add(menuItemRadioAvailableLanguages[i]);
        		// The action command defaults to the item text, which is the language code that
        		// chooseLanguage matches.
        		menuItemRadioAvailableLanguages[i].addActionListener(new ActionListener() {
        			public void actionPerformed(ActionEvent ae) {
        				chooseLanguage(ae);
        			}
        		});
        	}
        }
        
        // If MainBase reports that an update was performed, the user is told and closeApplication
        // is called with EXIT_OK. This happens before the look and feel menu is built.
        if (getMainBase().update(this)) {
        	getMainBase().getLogFile().log2File(getMainBase().getApplicationName()+".Update done", PREOUTTEXT);
        	JOptionPane.showMessageDialog(this, getMainBase().getLanguageEntry("DIALOG_HINT_UPDATE_DONE"));
        	getMainBase().closeApplication(ExitConstants.EXIT_OK);
        } else {
        	getMainBase().getLogFile().log2File(getMainBase().getApplicationName()+".Update not done");
        } 
        
        // Set Look&Feel
        availableLookAndFeels=UIManager.getInstalledLookAndFeels();
        selectedLookAndFeelClassName=getMainBase().getConfigFile().getConfigFileValue(getMainBase().getApplicationName(),"lookandfeel");
        getMainBase().debug("Setting look and feel <"+selectedLookAndFeelClassName+"> from config file", PREOUTTEXT);
    	// With no stored class name, the platform's system look and feel is used.
    	if (selectedLookAndFeelClassName == null) {
            selectedLookAndFeelClassName = UIManager.getSystemLookAndFeelClassName();
    	}
    	// If the class cannot be loaded or applied, the error is logged and the look and feel
    	// already in effect stays.
    	try {
    		UIManager.setLookAndFeel(selectedLookAndFeelClassName);
    		SwingUtilities.updateComponentTreeUI(this);
    	} catch (Exception ex) {
    		mainBase.getLogFile().log2File(ex, PREOUTTEXT);
    	}
        
        
        menuItemRadioLookAndFeel=new JRadioButtonMenuItem[availableLookAndFeels.length];
        if (menuItemRadioLookAndFeel!=null) {
        	ButtonGroup group=new ButtonGroup();
        	for (int i=0;i<menuItemRadioLookAndFeel.length;i++) {
        		menuItemRadioLookAndFeel[i]=new JRadioButtonMenuItem();
        		menuItemRadioLookAndFeel[i].setText(availableLookAndFeels[i].getName());
        		// Marks the entry whose class name equals the selected one, so the group shows the
        		// current choice.
        		menuItemRadioLookAndFeel[i].setSelected(availableLookAndFeels[i].getClassName().compareTo(selectedLookAndFeelClassName)==0);
        		group.add(menuItemRadioLookAndFeel[i]);
        		menuLookAndFeel.add(menuItemRadioLookAndFeel[i]);
        		menuItemRadioLookAndFeel[i].addActionListener(new ActionListener() {
        			public void actionPerformed(ActionEvent ae) {
        				chooseLookAndFeel(ae);
        			}
        		});
        	}
        }
        
        // detailedOutput
        int detailedOutputValue=0;
        try {
        	// A missing or non-numeric value throws and leaves 0, which turns detailed output off;
        	// only exactly 1 turns it on.
        	detailedOutputValue=new Integer(getMainBase().getConfigFile().getConfigFileValue(getMainBase().getApplicationName(),"detailedOutput"));
        } catch (Exception ex) {
        }
        getMainBase().debug("Setting detailed output <"+detailedOutputValue+"> from config file", PREOUTTEXT);
        detailedOutput=detailedOutputValue==1;
        // Syncs the checkbox with the configured value, overriding the selected state set in
        // initComponents.
        menuItemDetailedOutput.setSelected(detailedOutput);
        
        // Status lines appear only in debug mode; the ON message goes through
        // addOutputTextDetailed, which prints because detailedOutput is true in that branch.
        if (getMainBase().isDebugModus()) {
        	addOutputText(mainBase.getLanguageEntry("MSG_DEBUG_ON"));
        	if (detailedOutput) {
                addOutputTextDetailed("\n\r"+mainBase.getLanguageEntry("MSG_D_OUTPUT_ON"));
            } else {
                addOutputText("\n\r"+mainBase.getLanguageEntry("MSG_D_OUTPUT_OFF"));
            }
        }
        
        // Development builds rebuild the menu bar so that a Development menu sits between
        // Configuration and Window. The bar is emptied, then File, Configuration, Development,
        // Window and Help are added in that order.
        if (mainBase.isDevelopmentVersion()) {
        	getMainBase().debug("Development-version is activated" , PREOUTTEXT);
        	
        	menuBarMain.removeAll();
        	menuBarMain.add(menuFile);
        	menuBarMain.add(menuConfiguration);
        	
        	// Development
        	getMenuDevelopment().add(getMenuScreenResolution());
        		// Labels use the WIDTHxHEIGHT form that chooseScreenResolution splits at the x.
        		menuItemScreenResolution=new JRadioButtonMenuItem[5];
        		if (menuItemScreenResolution!=null) {
        			ButtonGroup bgScreenResolution=new ButtonGroup();
        			
        			menuItemScreenResolution[0]=new JRadioButtonMenuItem();
        			menuItemScreenResolution[0].setText("640x480");
        			
        			menuItemScreenResolution[1]=new JRadioButtonMenuItem();
        			menuItemScreenResolution[1].setText("800x600");
        			
        			menuItemScreenResolution[2]=new JRadioButtonMenuItem();
        			menuItemScreenResolution[2].setText("1024x768");
        			
        			menuItemScreenResolution[3]=new JRadioButtonMenuItem();
        			menuItemScreenResolution[3].setText("1280x720");
        			
        			menuItemScreenResolution[4]=new JRadioButtonMenuItem();
        			menuItemScreenResolution[4].setText("1600x900");
        			
        			for (int i=0;i<menuItemScreenResolution.length;i++) {
        				bgScreenResolution.add(menuItemScreenResolution[i]);
        				menuScreenResolution.add(menuItemScreenResolution[i]);
        				menuItemScreenResolution[i].addActionListener(new ActionListener() {
        					public void actionPerformed(ActionEvent ae) {
        						chooseScreenResolution(ae);
        					}
        				});
        			}
        		}
        	
        	menuBarMain.add(getMenuDevelopment());

        	menuBarMain.add(menuWindow);

        	menuBarMain.add(menuHelp);
        	
        	// Test entry that runs developmentAction on the desktop's first internal frame.
        	menuItemDevelopmentAction=new JMenuItem();
        	menuItemDevelopmentAction.setText("Development-Action");
			menuItemDevelopmentAction.addActionListener(new java.awt.event.ActionListener() {
	        	public void actionPerformed(ActionEvent ae) {
	        		developmentAction(ae);
	        	}
        	});
        	getMenuDevelopment().add(menuItemDevelopmentAction);
        }
		// The icon resource is loaded from the classpath through MainBase.
		ImageIcon img = getMainBase().createImageIcon("/at/telbelor/javaframework/icons/javaframework-24x24.gif");
		setIconImage(img.getImage());

		// Runs after the development menus exist, replacing the initComponents placeholder texts
		// with language entries.
		setMultilignualism();
		
		// Replaces the fixed font from initComponents with the face and size supplied by MainBase.
		outputWindow.setFont(new Font(getMainBase().getOutputWindowFont(),Font.PLAIN,getMainBase().getOutputWindowFontSize()));
        
    }
    
    /**
     * Debug helper that needs at least one internal frame, with the first frame returned by the
     * desktop being a MyFirstInternalFrame, because it indexes and casts without checks. It prints
     * the frame's title and bounds, then maximizes it and logs a veto.
     */
    protected void developmentAction(ActionEvent ae) {
		final String PREOUTTEXT="MainGUI.developmentAction";
		mainBase.debug("Development-Action klicked", PREOUTTEXT);
		
        JInternalFrame[] frames=panelDesktop.getAllFrames();
        MyFirstInternalFrame internal=(MyFirstInternalFrame) frames[0];
        addOutputText("Title is "+internal.getTitle());
        addOutputText("height is "+internal.getBounds().height);
        addOutputText("width is "+internal.getBounds().width);
        if (internal.isMaximum()) {
			addOutputText("internal frame is maximized");
		}
        try {
			internal.setMaximum(true);
		} catch (PropertyVetoException ex) {
			mainBase.getLogFile().err2File(ex, PREOUTTEXT);
		}
        
    }
    
    /**
     * Rebuilds the end of the Window menu as a Cascade item, a separator and one radio item per
     * internal frame, after removing the items from the previous build. The Output submenu added
     * in initComponents stays at the top.
     */
    private void rebuildWindowsMenu() {
    	JInternalFrame[] frames=panelDesktop.getAllFrames();
    	ButtonGroup bgWindows;
    	// first of all we remove all windows from menu
    	try {
    		menuWindow.remove(menuItemWindowSeparator);
    		menuWindow.remove(menuItemCascadeWindow);
        	for (int i=0;i<menuItemRadioWindowsOpened.length;i++) {
        		menuWindow.remove(menuItemRadioWindowsOpened[i]);
        	}
    	} catch (Exception ex) {
    		
    	}
    	
    	// now we rebuild the whole menu
    	if (mainBase.getAllInternalFrames()>0) {
        	// Cascade at first place
    		menuItemCascadeWindow=new JMenuItem();
        	// Cascade and separator are added only when MainBase reports internal frames; the
        	// mnemonic entry must be non-empty.
        	menuItemCascadeWindow.setText(mainBase.getLanguageEntry("MENU_CASCADE"));
        	char[] mnemonics=mainBase.getLanguageEntry("MENU_CASCADE_MNEMONIC").toCharArray();
        	menuItemCascadeWindow.setMnemonic(mnemonics[0]);
            menuWindow.add(menuItemCascadeWindow);
            menuItemCascadeWindow.addActionListener(new ActionListener() {
            	public void actionPerformed(ActionEvent ae) {
            		cascadeWindows();
            	}
            	
            });
        	
        	// Separator second
        	menuItemWindowSeparator=new JSeparator();
        	menuWindow.add(menuItemWindowSeparator);
        	
        	// then all windows
        	menuItemRadioWindowsOpened=new JRadioButtonMenuItem[frames.length];
        	bgWindows=new ButtonGroup();
        	for (int i=0;i<frames.length;i++) {
        		JInternalFrame frame=frames[i];

        		menuItemRadioWindowsOpened[i]=new JRadioButtonMenuItem();
        		menuItemRadioWindowsOpened[i].setText(frame.getTitle());
        		// The item starts selected when mainBase.isShowingFrame returns true for its
        		// frame; the ButtonGroup allows at most one selected item.
        		menuItemRadioWindowsOpened[i].setSelected(mainBase.isShowingFrame(frame));
        		bgWindows.add(menuItemRadioWindowsOpened[i]);
        		// Clicking selects the frame whose title equals the item text, which is the item's
        		// action command.
        		menuItemRadioWindowsOpened[i].addActionListener(new ActionListener() {
         				public void actionPerformed(ActionEvent ae) {
         					bringToFront(ae);
                		}
              	});
        		menuWindow.add(menuItemRadioWindowsOpened[i]);
        		
        	}
    	}
    }
    
    /**
	 * @return the panelDesktop
	 */
	protected JDesktopPane getDesktopPanel() {
		return panelDesktop;
	}

	/**
	 * Matches the clicked item's text against frame titles. With duplicate titles, the first frame
	 * that accepts selection wins, and a vetoed selection moves on to the next match.
	 */
	private void bringToFront(ActionEvent event) {
    	final String PREOUTTEXT="MainGUI.bringToFront";
    	JInternalFrame[] frames=panelDesktop.getAllFrames();
    	
    	mainBase.debug("evt.getActionCommand(): "+event.getActionCommand(), PREOUTTEXT);
    	for (int i=0;i<frames.length;i++) {
    		mainBase.debug("frames[i].getTitle(): "+frames[i].getTitle(), PREOUTTEXT);
    		if (event.getActionCommand().compareTo(frames[i].getTitle())==0) {
    			try {
    				frames[i].setSelected(true);
    				return;
    			} catch (PropertyVetoException ex) {
    				
    			}
    		}
    	}
    }
    
    /**
     * Lays frames out diagonally, each 30 pixels right and 25 down from the one before: the third
     * frame lands at (60, 50).
     */
    private void cascadeWindows() {
    	JInternalFrame[] frames=panelDesktop.getAllFrames();
    	
    	final int xWidth=30;
    	final int yWidth=25;
    	int x=0,y=0;
    	JInternalFrame frame=null;
    	
    	for (int i=0;i<frames.length;i++) {
    		frame=frames[i];
    		// a maximized frame cannot be moved, so restore it first
    		try {
    			frame.setMaximum(false);
    			frame.setSelected(true);
			} catch (PropertyVetoException ex) {
			}
    		
    		// A selection veto is ignored, so the frame is still moved; each frame is brought to
    		// front in turn, leaving the last one in the list on top.
    		frame.setLocation(x, y);
    		frame.toFront();
    		x=x+xWidth;
    		y=y+yWidth;
    	}
    	// Marks the last frame's radio item, matched by title. The array exists here because the
    	// Cascade item that triggers this method is created together with it in
    	// rebuildWindowsMenu.
    	if (frame!=null) {
    		for (int i=0;i<menuItemRadioWindowsOpened.length;i++) {
    			if (frame.getTitle().compareTo(menuItemRadioWindowsOpened[i].getText())==0) {
    				menuItemRadioWindowsOpened[i].setSelected(true);
    				return;
    			}
    		}
    	}
    }

    /**
     * Applies language entries to the menus from initComponents. Each mnemonic entry read here
     * must be non-empty because its first character becomes the mnemonic; the help item, clear
     * item, Output menu and detailed output checkbox only get text.
     */
    private void setMultilignualism() {
    	menuFile.setText(mainBase.getLanguageEntry("MENU_FILE"));
    	char[] mnemonics=mainBase.getLanguageEntry("MENU_FILE_MNEMONIC").toCharArray();
    	menuFile.setMnemonic(mnemonics[0]);
    	
    	menuItemExit.setText(mainBase.getLanguageEntry("MENU_EXIT"));
    	mnemonics=mainBase.getLanguageEntry("MENU_EXIT_MNEMONIC").toCharArray();
    	menuItemExit.setMnemonic(mnemonics[0]);
    	
    	menuConfiguration.setText(mainBase.getLanguageEntry("MENU_CONFIGURATION"));
    	mnemonics=mainBase.getLanguageEntry("MENU_CONFIGURATION_MNEMONIC").toCharArray();
    	menuConfiguration.setMnemonic(mnemonics[0]);
    	
    	menuWindow.setText(mainBase.getLanguageEntry("MENU_WINDOW"));
    	mnemonics=mainBase.getLanguageEntry("MENU_WINDOW_MNEMONIC").toCharArray();
    	menuWindow.setMnemonic(mnemonics[0]);
    	
    	menuHelp.setText(mainBase.getLanguageEntry("MENU_HELP"));
    	mnemonics=mainBase.getLanguageEntry("MENU_HELP_MNEMONIC").toCharArray();
    	menuHelp.setMnemonic(mnemonics[0]);
    	
    	menuItemAbout.setText(mainBase.getLanguageEntry("MENU_ABOUT"));
    	mnemonics=mainBase.getLanguageEntry("MENU_ABOUT_MNEMONIC").toCharArray();
    	menuItemAbout.setMnemonic(mnemonics[0]);
    	
    	menuLanguages.setText(mainBase.getLanguageEntry("MENU_LANGUAGE"));
    	mnemonics=mainBase.getLanguageEntry("MENU_LANGUAGE_MNEMONIC").toCharArray();
    	menuLanguages.setMnemonic(mnemonics[0]);
    	
    	menuHelpMe.setText(mainBase.getLanguageEntry("MENU_HELP"));
    	
    	menuItemClearOutputWindow.setText(mainBase.getLanguageEntry("MENU_CLEAR_OUTPUT_WINDOW"));
    	
    	menuOutput.setText(mainBase.getLanguageEntry("MENU_OUTPUT"));
    	
    	menuItemDetailedOutput.setText(mainBase.getLanguageEntry("MENU_D_OUTPUT"));
    	
    }
    
    /**
     * Parses the item text; for 1024x768, indexOf gives 4, substring(0,4) is 1024 and
     * substring(5,8) is 768. Only the size changes, since x and y are kept from getBounds.
     */
    private void chooseScreenResolution(ActionEvent arg) {
        final String PREOUTTEXT="MainGUI.chooseScreenResolution";
        mainBase.debug("ScreenResolution: "+arg.getActionCommand(), PREOUTTEXT);
        
        int width,height;
        int pos=arg.getActionCommand().indexOf("x");
        int len=arg.getActionCommand().length();
        width=new Integer(arg.getActionCommand().substring(0,pos));
        height=new Integer(arg.getActionCommand().substring(pos+1,len));

        mainBase.debug("width/height "+width+"/"+height, PREOUTTEXT);
        Rectangle rect=this.getBounds();
        rect.setSize(width,height);
        this.setBounds(rect);
    }
    
    /**
     * Writes the language to the configuration as soon as it is picked and resets the default
     * locale; myInitComponents reads this value on the next start.
     */
    private void chooseLanguage(ActionEvent arg) {
        final String PREOUTTEXT="MainGUI.chooseLanguage";
        for (int i=0;i<availableLanguages.length;i++) {
        	if (arg.getActionCommand().compareTo(availableLanguages[i])==0) {
        		try {
        			defaultLanguage=availableLanguages[i];
                	getMainBase().getConfigFile().setConfigFileValue(getMainBase().getApplicationName(),"lang",defaultLanguage);
        			Locale.setDefault(new Locale(defaultLanguage));
        			return;
        		} catch (Exception ex) {
        			mainBase.getLogFile().err2File(ex, PREOUTTEXT);
        		}
        	}
        }
    }
    
    /**
     * Applies the look and feel whose display name equals the clicked item, then refreshes this
     * frame's component tree. The class name is kept in selectedLookAndFeelClassName and is stored
     * only by the Exit handler.
     */
    private void chooseLookAndFeel(ActionEvent arg) {
        final String PREOUTTEXT="MainGUI.chooseLookAndFeel";
        for (int i=0;i<availableLookAndFeels.length;i++) {
        	if (arg.getActionCommand().compareTo(availableLookAndFeels[i].getName())==0) {
        		try {
        			selectedLookAndFeelClassName=availableLookAndFeels[i].getClassName();
            		UIManager.setLookAndFeel(selectedLookAndFeelClassName);
            		SwingUtilities.updateComponentTreeUI(this);
            		return;
        		} catch (Exception ex) {
        			mainBase.getLogFile().err2File(ex, PREOUTTEXT);
        		}
        	}
        }
    }
    
    /**
     * Use this method to add text to the Output Window (text-view). A new Line will be made.
     * @param obj
     */
    public void addOutputText(Object obj) {
        // Each call appends the text followed by a newline and a carriage return; a null argument
        // appends only those two characters, giving an empty line.
        String tmp="\n\r";
        if (obj!=null) {
            tmp=obj.toString()+"\n\r";
        }
        outputWindow.append(tmp);
    }
    
    /**
     * Use this method to add an exception to the Output Window
     * @param th
     */
    public void addOutputText(Throwable th) {
        // The stack trace is printed into an in-memory buffer and appended as one block through
        // the Object overload, decoded with the platform default charset. A null throwable appends
        // nothing.
        if (th!=null) {
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            PrintStream tmp=new PrintStream(baos);
            th.printStackTrace(tmp);
            addOutputText(new String(baos.toByteArray()));
        }
    }

    public void addOutputTextDetailed(String text) {
    	// Prints only while detailed output is on; otherwise the text is dropped.
    	if (detailedOutput) {
    		addOutputText(text);
    	}
    }
    
    /**
	 * @return the panelSplit
	 */
	protected JSplitPane getPanelSplit() {
		return panelSplit;
	}

    public void addOutputTextDetailed(Throwable th) {
    	// Same gate as the String variant, applied to stack traces.
    	if (detailedOutput) {
    		addOutputText(th);
    	}
    }

    /**
     * @return the menuItemFileExit
     */
    public JMenuItem getMenuItemFileExit() {
            return menuItemExit;
    }

    /**
     * @return the menuItemAbout
     */
    public JMenuItem getMenuItemAbout() {
            return menuItemAbout;
    }

    // Called when the File menu is selected; subclasses may override
    protected void menuFileClicked(javax.swing.event.MenuEvent evt) {
        
    }


    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Builds the component tree in GUI-builder style. Several values set here are placeholders
        // that myInitComponents replaces: the title, the divider at 400, the font, the menu texts
        // and the detailed-output check.
        panelSplit = new javax.swing.JSplitPane();
        panelDesktop = new javax.swing.JDesktopPane();
        panelScroll = new javax.swing.JScrollPane();
        outputWindow = new javax.swing.JTextArea();
        menuBarMain = new javax.swing.JMenuBar();
        menuFile = new javax.swing.JMenu();
        menuItemExit = new javax.swing.JMenuItem();
        menuConfiguration = new javax.swing.JMenu();
        menuLanguages = new javax.swing.JMenu();
        menuLookAndFeel = new javax.swing.JMenu();
        menuWindow = new javax.swing.JMenu();
        menuOutput = new javax.swing.JMenu();
        menuItemDetailedOutput = new javax.swing.JCheckBoxMenuItem();
        menuItemClearOutputWindow = new javax.swing.JMenuItem();
        menuHelp = new javax.swing.JMenu();
        menuHelpMe = new javax.swing.JMenuItem();
        menuItemAbout = new javax.swing.JMenuItem();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Lumi");

        panelSplit.setDividerLocation(400);
        panelSplit.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        // Fires for every split pane property, including the divider position set below and later
        // drags; each call copies the current divider location into the configuration.
        panelSplit.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                panelSplitPropertyChange(evt);
            }
        });

        panelDesktop.setPreferredSize(null);
        panelSplit.setTopComponent(panelDesktop);

        outputWindow.setEditable(false);
        outputWindow.setColumns(20);
        outputWindow.setFont(new java.awt.Font("Cordia New", 0, 16)); // NOI18N
        outputWindow.setRows(5);
        panelScroll.setViewportView(outputWindow);

        // In a vertical split the right component is the bottom one, so the output area sits below
        // the desktop.
        panelSplit.setRightComponent(panelScroll);

        menuFile.setMnemonic('F');
        menuFile.setText("File");
        // Only menuSelected is forwarded, to the overridable menuFileClicked hook.
        menuFile.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuCanceled(javax.swing.event.MenuEvent evt) {
            }
            public void menuDeselected(javax.swing.event.MenuEvent evt) {
            }
            public void menuSelected(javax.swing.event.MenuEvent evt) {
                menuFileMenuSelected(evt);
            }
        });

        menuItemExit.setText("Exit");
        menuItemExit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemExitActionPerformed(evt);
            }
        });
        menuFile.add(menuItemExit);

        menuBarMain.add(menuFile);

        menuConfiguration.setMnemonic('C');
        menuConfiguration.setText("Configuration");

        menuLanguages.setText("jMenu1");
        menuConfiguration.add(menuLanguages);

        menuLookAndFeel.setMnemonic('L');
        menuLookAndFeel.setText("Look & Feel");
        menuConfiguration.add(menuLookAndFeel);

        menuBarMain.add(menuConfiguration);

        menuWindow.setMnemonic('W');
        menuWindow.setText("Window");
        // Opening the Window menu rebuilds its frame list when the frame count has changed.
        menuWindow.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuCanceled(javax.swing.event.MenuEvent evt) {
                menuWindowMenuCanceled(evt);
            }
            public void menuDeselected(javax.swing.event.MenuEvent evt) {
                menuWindowMenuDeselected(evt);
            }
            public void menuSelected(javax.swing.event.MenuEvent evt) {
                menuWindowMenuSelected(evt);
            }
        });

        menuOutput.setMnemonic('O');
        menuOutput.setText("Output");

        menuItemDetailedOutput.setMnemonic('d');
        menuItemDetailedOutput.setSelected(true);
        menuItemDetailedOutput.setText("detailed Output");
        menuItemDetailedOutput.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemDetailedOutputActionPerformed(evt);
            }
        });
        menuOutput.add(menuItemDetailedOutput);

        menuItemClearOutputWindow.setMnemonic('c');
        menuItemClearOutputWindow.setText("clear Output-Window");
        menuItemClearOutputWindow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemClearOutputWindowActionPerformed(evt);
            }
        });
        menuOutput.add(menuItemClearOutputWindow);

        menuWindow.add(menuOutput);

        menuBarMain.add(menuWindow);

        menuHelp.setMnemonic('H');
        menuHelp.setText("Help");

        menuHelpMe.setText("Help");
        menuHelpMe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuHelpMeActionPerformed(evt);
            }
        });
        menuHelp.add(menuHelpMe);

        menuItemAbout.setMnemonic('A');
        menuItemAbout.setText("About");
        menuItemAbout.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemAboutActionPerformed(evt);
            }
        });
        menuHelp.add(menuItemAbout);

        menuBarMain.add(menuHelp);

        setJMenuBar(menuBarMain);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(panelSplit, javax.swing.GroupLayout.DEFAULT_SIZE, 660, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(panelSplit, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 617, Short.MAX_VALUE)
        );

        // Sizes the frame from preferred sizes, 660 by 617 for the split pane, before any saved
        // bounds are applied.
        pack();
    }

    /**
     * Saves window state, look and feel and output mode, stores the configuration file, then asks
     * MainBase to close the application.
     */
    private void menuItemExitActionPerformed(java.awt.event.ActionEvent evt) {
        final String PREOUTTEXT="MainGUI.menuItemExitActionPerformed";
        getMainBase().debug("Exit clicked", PREOUTTEXT);

        // Non-maximized bounds are saved only if the right and bottom edges lie inside the screen.
        // At x 100 with width 800 on a 1920 wide screen, 900 < 1920 passes; otherwise the
        // previously stored values are kept.
        if (this.getExtendedState()!=this.MAXIMIZED_BOTH) {
        	Toolkit toolkit =  Toolkit.getDefaultToolkit ();
            Dimension screenSize = toolkit.getScreenSize();
            Dimension mySize=this.getSize();
            Rectangle rect=this.getBounds();
            if (((rect.x+mySize.width)<screenSize.width) && ((rect.y+mySize.height)<screenSize.height)) {
                getMainBase().debug("save window size and position", PREOUTTEXT);
                getMainBase().getConfigFile().setConfigFileValue("Window","extendedState",this.getExtendedState());
                getMainBase().getConfigFile().setConfigFileValue("Window","width",mySize.width);
                getMainBase().getConfigFile().setConfigFileValue("Window","height",mySize.height);
                getMainBase().getConfigFile().setConfigFileValue("Window","x",rect.x);
                getMainBase().getConfigFile().setConfigFileValue("Window","y",rect.y);
            }
        } else {
            getMainBase().debug("save Maximized window", PREOUTTEXT);
            // For a maximized frame only the state is saved; the stored x, y, width and height
            // stay as they were.
            getMainBase().getConfigFile().setConfigFileValue("Window","extendedState",this.getExtendedState());
        }
        
        getMainBase().debug("save Look & Feel", PREOUTTEXT);
        getMainBase().getConfigFile().setConfigFileValue(getMainBase().getApplicationName(),"lookandfeel",selectedLookAndFeelClassName);
        
        if (detailedOutput) {
            getMainBase().getConfigFile().setConfigFileValue(getMainBase().getApplicationName(),"detailedOutput","1");
        } else {
            getMainBase().getConfigFile().setConfigFileValue(getMainBase().getApplicationName(),"detailedOutput","0");
        }
        
        // A failure to write the file is logged and closing continues.
        try {
        	getMainBase().getConfigFile().storeConfigFile();
        	getMainBase().debug("Config-File saved", PREOUTTEXT);
        } catch (IOException ex) {
        	getMainBase().getLogFile().log2File(ex, PREOUTTEXT);
        }
        
        getMainBase().closeApplication();
    }

    private void menuWindowMenuCanceled(javax.swing.event.MenuEvent evt) {
    }

    private void menuWindowMenuDeselected(javax.swing.event.MenuEvent evt) {
    }

    /**
     * Rebuilds only when the number of radio items differs from MainBase's frame count, or on the
     * first opening when frames exist. A renamed frame with an unchanged count keeps the old
     * items.
     */
    private void menuWindowMenuSelected(javax.swing.event.MenuEvent evt) {
    	if (menuItemRadioWindowsOpened!=null) {
        	if (menuItemRadioWindowsOpened.length != mainBase.getAmountOfFrames()) {
        		rebuildWindowsMenu();
        	}
    	} else {
    		if (mainBase.getAmountOfFrames()!=0) {
        		rebuildWindowsMenu();
    		}
    	}
    }

    private void menuItemClearOutputWindowActionPerformed(java.awt.event.ActionEvent evt) {
        final String PREOUTTEXT="MainGUI.menuItemClearOutputWindowActionPerformed";
        getMainBase().debug("Clear Output Window Selected", PREOUTTEXT);
        // The whole output text is copied to the log between marker lines before clearing, so it
        // is kept there.
        mainBase.getLogFile().log2File(mainBase.getLanguageEntry("NMSG_OWINDOW_CLEANED"),PREOUTTEXT);
		mainBase.getLogFile().log2File("=======================================================================",PREOUTTEXT);
		mainBase.getLogFile().log2File(outputWindow.getText());
		mainBase.getLogFile().log2File("=======================================================================",PREOUTTEXT);
        outputWindow.setText(null);
    }

    private void menuItemAboutActionPerformed(java.awt.event.ActionEvent evt) {
        getMainBase().debug("About clicked", "MainGUI.AboutClicked");
        
        // A new modal dialog each time; setVisible returns only after it closes.
        aboutBox = new DialogAboutBox(this, true, "COA");
		aboutBox.setVisible(true);
    }

    private void menuHelpMeActionPerformed(java.awt.event.ActionEvent evt) {
        // Modal help dialog, created fresh on each click.
        new DialogHelp(this, true, "COA").setVisible(true);
    }

    private void menuItemDetailedOutputActionPerformed(java.awt.event.ActionEvent evt) {
        // Reads the new checkbox state from the event source.
        detailedOutput=((javax.swing.AbstractButton)evt.getSource()).getModel().isSelected();
        if (detailedOutput) {
            // When turning on, the detailed call prints because the flag is already true; when
            // turning off, the plain call is used so the OFF message still shows.
            addOutputTextDetailed("\n\r"+mainBase.getLanguageEntry("MSG_D_OUTPUT_ON"));
        } else {
                addOutputText("\n\r"+mainBase.getLanguageEntry("MSG_D_OUTPUT_OFF"));
            }
    }

    private void menuFileMenuSelected(javax.swing.event.MenuEvent evt) {
    	menuFileClicked(evt);
    }

    private void panelSplitPropertyChange(java.beans.PropertyChangeEvent evt) {
        // Any exception is swallowed so that a property change never interrupts the UI.
        try {
        	getMainBase().getConfigFile().setConfigFileValue("Window","dividerHeight",this.getPanelSplit().getDividerLocation());
        } catch (Exception ex) {
                
        }
    }


    /**
     * Components created in initComponents and configured further in myInitComponents and
     * setMultilignualism.
     */
    private javax.swing.JTextArea outputWindow;
    private javax.swing.JDesktopPane panelDesktop;
    private javax.swing.JScrollPane panelScroll;
    private javax.swing.JSplitPane panelSplit;
    private javax.swing.JMenuBar menuBarMain;
    private javax.swing.JMenu menuFile;
    private javax.swing.JMenu menuConfiguration;
    private javax.swing.JMenu menuWindow;
    private javax.swing.JMenu menuHelp;
    private javax.swing.JMenuItem menuHelpMe;
    private javax.swing.JMenuItem menuItemAbout;
    private javax.swing.JMenuItem menuItemClearOutputWindow;
    private javax.swing.JCheckBoxMenuItem menuItemDetailedOutput;
    private javax.swing.JMenuItem menuItemExit;
    private javax.swing.JMenu menuLanguages;
    private javax.swing.JMenu menuLookAndFeel;
    private javax.swing.JMenu menuOutput;

}

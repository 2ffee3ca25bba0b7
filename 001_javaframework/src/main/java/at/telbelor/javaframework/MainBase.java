package at.telbelor.javaframework;

import at.telbelor.javaframework.constants.ExitConstants;
import at.telbelor.javaframework.constants.MainConstants;
import at.telbelor.javaframework.exceptions.JFBaseException;
import at.telbelor.javaframework.exceptions.JFVersionNegativException;
import at.telbelor.javaframework.files.ConfigFile;
import at.telbelor.javaframework.files.LogFile;
import at.telbelor.javaframework.utils.Files;
import at.telbelor.javaframework.utils.RunMe;
import at.telbelor.javaframework.utils.StopWatch;
import at.telbelor.javaframework.utils.VersionObject;
import at.telbelor.javaframework.utils.ZipUtils;

import java.beans.PropertyVetoException;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * Mutterklasse für alle Programme auf Basis des JavaFrameworks
 */
public class MainBase {

	/**
	 * DebugModus ein oder aus
	 */
	private boolean isDebug;

	/**
	 * Globale Klassen Variablen - Session, auch ohne main() !!
	 */
	/**
	 * All the configurations of the application will be stored into this
	 * directory
	 */
	private String fullConfigDirectory;

	/**
	 * File to read and write from configuration
	 */
	private String fullConfigFileName;

	private ConfigFile configFile;

	private LogFile logfile;

	/**
	 * full path to logfile
	 */
	private String fullLogFile;
	
	/**
	 * List<String> class names of all frames of the application
	 */

	private List listFrameClasses;

	/**
	 * List<JInternalFrame> all frames of the application
	 */
	private List listFrame;

	private JDesktopPane panelDesktop;

	/**
	 * Installationsverzeichnis von Java - default getDefaultJavaDir()
	 */
	private String fullBaseDir = null;

	private VersionObject myVersion = new VersionObject();

	/**
	 * JavaFramework - the Framework itself
	 */
	private VersionObject javaFramework = null;

	/**
	 * Name of the Subdir wherein the update has to be put
	 */
	private String updateSubDirectory = "update";

	/**
	 * Variables for automatic update
	 */

	private String automaticUpdate = "0";

	private String updateurl = null;

	private boolean useUpdateProxy = false;

	private String updateProxy = null;

	private int updateProxyPort = 80;

	/**
	 * Pathname to local info file
	 */
	private String localInfo = null;

	/**
	 * HTTP-Path to server info file
	 */
	private String httpInfo = null;

	/**
	 * Name of info file in the web
	 */
	private String versionInfo = "version.info";

	/**
	 * Path to downloaded program
	 */
	private String httpProgram = null;

	/**
	 * Pathname to local program directory in the update subdirectory
	 */
	private String localProgram = null;

	/**
	 * Version that can be updated
	 */
	private String updateVersion = null;

	/**
	 * Program to update
	 */
	private String updateProgram = null;

	private Date nextUpdate = null;

	/**
	 * Maximum of Archives in Update and Backup
	 */
    private int maxArchives = 0;

    /**
     * File containing the help for the application
     */
    public String helpFile = null;

    /**
	 * Sets the default version 1.0.1 (a plain method, not a constructor)
	 */
	public void MainBase() {
		// MainBase() is a plain method, so these 1.0.1 defaults apply only when it is called
		// explicitly. Otherwise myVersion keeps what new VersionObject() gave it.
		setAppVersion(1);
		setAppSubVersion(0);
		setAppRevision(1);
	}

	protected void initialize() {
		if(listFrameClasses == null) listFrameClasses = new ArrayList();
		if(listFrame == null) listFrame = new ArrayList();
		if(javaFramework == null)
			try {
				javaFramework = new VersionObject(MainConstants.FRAMEWORK_VERSION);
			} catch (JFBaseException ex) {
				getLogFile().log2File(ex);
			}
	}

	/**
	 * @return the Java base directory read from the config file
	 */
	public String getJavaFullBaseDir() {
		return fullBaseDir;
	}

    public String getDefaultJavaDir() {
    	// A "/" separator selects Unix-style paths; every other platform gets the fixed
    	// Windows-style path.
    	if("/".compareTo(File.separator)== 0) {
    		return File.separator + "opt" + File.separator + "vendor.example" + File.separator + "java";
    	} else {
    		return "C:\\Programme\\vendor.example\\Java";
    	}    	
    }

    public String getDefaultLogDir() {
    	if("/".compareTo(File.separator)== 0) {
    		return File.separator + "var" + File.separator + "log" + File.separator + "vendor.example";
    	} else {
    		return "C:\\log\\vendor.example";
    	}    	
    }

	/**
	 * MainBase class initializer: to be overwritten
	 * 
	 */
	public void init() {
		
		final String PREOUTTEXT = "MainBase.init()";
		
		// Must run first so the frame lists and the framework version exist. Repeated calls are
		// harmless because each field is created only while null.
		initialize();
		
		// get ConfigFile and LogFileDirectory
		this.fullConfigDirectory = System.getProperty("user.home") + File.separator + "." + this.getApplicationName();
		// create the logFile
		logfile = new LogFile(this.getApplicationName());
		// Example: user.home "/home/u" and application "App" give the config directory
		// /home/u/.App.
		File configDir = new File(this.fullConfigDirectory);
		if(!configDir.exists()){
            debug("Creating config directory <" + configDir.getAbsolutePath() + ">", PREOUTTEXT);
			configDir.mkdirs();
		}
		
		// Development builds use development.ini, kept apart from the product's <name>.ini.
		if(this.isDevelopmentVersion()) {
			debug("isDevelopmentVersion() is set to TRUE", PREOUTTEXT);
			this.fullConfigFileName = this.fullConfigDirectory + File.separator + "development.ini";
		} else {
			this.fullConfigFileName = this.fullConfigDirectory + File.separator + this.getApplicationName() + ".ini";
		}
		File fConfig = new File(this.fullConfigFileName);
		if(!fConfig.exists()){
			debug("ConfigFile <" + this.fullConfigFileName + "> does not exist", PREOUTTEXT);
			try {
				fConfig.createNewFile();
			} catch (IOException ex) {
				err("Cannot create config.ini <" + this.fullConfigFileName + ">", PREOUTTEXT);
				err(ex, "MainBase.init");
				// closeApplication() ends the JVM, so the rest of init() does not run on this
				// path.
				closeApplication(ExitConstants.EXIT_FILE_ACCESS);
			}
		} else {
			debug("ConfigFile <" + this.fullConfigFileName + "> exists", PREOUTTEXT);
		}
		
		// Every getConfigFile() call below depends on configFile being set here.
		configFile = new ConfigFile();
		try {
			configFile.setFullConfigFilePath(this.fullConfigFileName);
		} catch (Exception ex) {
			err("config.file <" + this.fullConfigFileName + "> cannot be used", PREOUTTEXT);
			err(ex, PREOUTTEXT);
			closeApplication(ExitConstants.EXIT_NO_CONFIG);
		}
		
		// set logfile
		String myTempLogDir = getConfigFile().getConfigFileValue(this.getApplicationName(),"logfiledir");
		// null means the key is absent. The default is then used, and only the directory is
		// written back to the config.
		if(myTempLogDir != null) {
            debug("Setting log directory <" + myTempLogDir + "> from config file", PREOUTTEXT);
			File temp = new File(myTempLogDir);
			if(!temp.exists()) {
				if(!temp.mkdirs()) {
					err("config.file <" + this.fullConfigFileName + "> cannot be used",PREOUTTEXT);
				}
			}
			// fullLogFile is a base name without extension; the log lines below report it with
			// ".log" and ".err" added. Example: directory /var/log/x and "App" give
			// /var/log/x/App.
			fullLogFile = myTempLogDir + File.separator + this.getApplicationName();
		} else {
			fullLogFile = this.getDefaultLogDir() + File.separator + this.getApplicationName();
            debug("Setting log directory <" + myTempLogDir + "> because it is not set yet", PREOUTTEXT);
			getConfigFile().setConfigFileValue(this.getApplicationName(), "logfiledir", this.getDefaultLogDir());
		}
		// jetzt ist das Init-config vorhanden
		// create LogFile for each application
		try {
            debug("LogFile <" + fullLogFile + "> creating", PREOUTTEXT);
			logfile.setLogFile(fullLogFile);
		} catch (IOException ex) {
			err("Error creating LogFile <" + fullLogFile + ">", PREOUTTEXT);
			err(ex, PREOUTTEXT);
		}
		
		// Runs after setLogFile() so its log2File calls reach the configured file.
		this.logApplicationInfos();
		this.doSomeTesting();

		fullBaseDir = getConfigFile().getConfigFileValue(this.getApplicationName(), "javaBaseDir");
		if(fullBaseDir == null) {
			fullBaseDir = this.getDefaultJavaDir();
			getConfigFile().setConfigFileValue(this.getApplicationName(), "javaBaseDir", fullBaseDir);
		}

		// On first run the key is absent, so all update defaults are written with automatic update
		// off. nextAutomaticUpdate is set to 0, so once the flag is enabled the first update()
		// call searches immediately.
		automaticUpdate = this.getConfigFile().getConfigFileValue(this.getApplicationName(),"updateAutomatically");		
		if(automaticUpdate == null) {
			this.getConfigFile().setConfigFileValue(this.getApplicationName(), "updateurl", "https://software.vendor.example/javaframework/download/");
			this.getConfigFile().setConfigFileValue(this.getApplicationName(), "updateuseproxy", "0");
			this.getConfigFile().setConfigFileValue(this.getApplicationName(), "updateproxy", "proxyname.com");
			this.getConfigFile().setConfigFileValue(this.getApplicationName(), "updateproxyport", "80");
			automaticUpdate = "0";
			this.getConfigFile().setConfigFileValue(this.getApplicationName(), "updateAutomatically", automaticUpdate);
			this.getConfigFile().setConfigFileValue(this.getApplicationName(), "nextAutomaticUpdate", "0");
		}

		if("0".compareTo(automaticUpdate) == 0) {
            debug("No automatic update choosen", PREOUTTEXT);
		} else {
			
			String tempIni = null;
			// nextAutomaticUpdate holds milliseconds since 1970 for Date(long). A missing or
			// non-numeric value throws NumberFormatException out of init().
			long nextUpdateLong = Long.parseLong(this.getConfigFile().getConfigFileValue(this.getApplicationName(), "nextAutomaticUpdate"));
	        nextUpdate = new Date(nextUpdateLong);

	        updateurl = this.getConfigFile().getConfigFileValue(this.getApplicationName(), "updateurl");
			
			tempIni = this.getConfigFile().getConfigFileValue(this.getApplicationName(), "updateuseproxy");			
			// Only the exact string "1" enables the proxy. Any other value leaves it off.
			if("1".compareTo(tempIni) == 0) {
				useUpdateProxy = true;
			}
			
			if(useUpdateProxy == true) {
				updateProxy = this.getConfigFile().getConfigFileValue(this.getApplicationName(), "updateproxy");
				tempIni = this.getConfigFile().getConfigFileValue(this.getApplicationName(), "updateproxyport");
				// The port is read only when the proxy is used; otherwise it stays 80.
				updateProxyPort = Integer.valueOf(tempIni).intValue();
			} 

            debug(this.getApplicationName() + ".Automatic update chossen", PREOUTTEXT);
            debug(this.getApplicationName() + ".UpdateUrl <" + updateurl + ">", PREOUTTEXT);
            if(useUpdateProxy == true) {
                debug(this.getApplicationName() + ".UpdateProxyName <" + updateProxy + ">", PREOUTTEXT);
                debug(this.getApplicationName() + ".UpdateProxyPort <" + updateProxyPort + ">", PREOUTTEXT);
            }

			localInfo = this.getFullConfigDirectory() + File.separator + updateSubDirectory;
			// updateurl and the file name are joined without a separator, so updateurl must end
			// with "/". Example: ".../download/" gives ".../download/version.info".
			httpInfo = updateurl + versionInfo;
			File localInfoFile = new File(localInfo);
			if(!localInfoFile.exists()){
				localInfoFile.mkdirs();
			}
			// localInfo first names the update directory so it can be created, then the info file
			// inside it: <configdir>/update/version.info.
			localInfo += File.separator + versionInfo;		
		}
		// A missing or non-numeric maxArchives falls back to 5. It is written back, so the key
		// always exists afterwards.
		try {
			maxArchives = Integer.parseInt(getConfigFile().getConfigFileValue(this.getApplicationName(), "maxArchives"));
		} catch(Exception ex) {
			maxArchives = 5;
		}

        debug("maxArchives <" + maxArchives + ">", PREOUTTEXT);
		getConfigFile().setConfigFileValue(this.getApplicationName(), "maxArchives", "" + maxArchives);

		helpFile = getConfigFile().getConfigFileValue(this.getApplicationName(), "helpFile");
		if(helpFile == null) {
			// The default uses getDefaultJavaDir(), not the javaBaseDir read above.
			helpFile = this.getDefaultJavaDir() + File.separator + this.getApplicationName() + File.separator + "help.html";
		}		
		getConfigFile().setConfigFileValue(this.getApplicationName(), "helpFile", helpFile);
	}

	private void logApplicationInfos() {
		String PREOUTTEXT = "MainBase.logApplicationInfos"; 
		if(isDebug == true) this.debug("DebugModus ON", PREOUTTEXT);
		if(isDevelopmentVersion() == true) this.debug("DevelopmentVersion YES", PREOUTTEXT);
		this.debug("os.arch is <" + System.getProperty("os.arch") + ">", PREOUTTEXT);
		this.debug("os.name is <" + System.getProperty("os.name") + ">", PREOUTTEXT);
		this.debug("os.version is <" + System.getProperty("os.version") + ">", PREOUTTEXT);
		this.debug("user.name is <" + System.getProperty("user.name") + ">", PREOUTTEXT);
		this.debug("user.home is <" + System.getProperty("user.home") + ">", PREOUTTEXT);
		this.debug("user.dir is <" + System.getProperty("user.dir") + ">", PREOUTTEXT);
		this.debug("java.vendor is <" + System.getProperty("java.vendor") + ">", PREOUTTEXT);
		this.debug("java.home is <" + System.getProperty("java.home") + ">", PREOUTTEXT);
		this.debug("java.version is <" + System.getProperty("java.version") + ">", PREOUTTEXT);

		this.debug("getApplicationName(): " + this.getApplicationName(), PREOUTTEXT);
		this.debug("getProductVersion(): " + this.getProductVersion(), PREOUTTEXT);

		logfile.log2File(this.getApplicationName() + " " + this.getProductVersion() + " is based on JavaFramework " + MainConstants.FRAMEWORK_VERSION, PREOUTTEXT);
		logfile.log2File(this.getApplicationName() + " is using config file <" + this.fullConfigFileName + ">.", PREOUTTEXT);
		logfile.log2File(this.getApplicationName() + " is using log file <" + fullLogFile + ".log>.", PREOUTTEXT);
		logfile.log2File(this.getApplicationName() + " is using err file <" + fullLogFile + ".err>.", PREOUTTEXT);
		
		this.logApplicationAdditionalInfos();
	}
	
	public void logApplicationAdditionalInfos() {
        final String PREOUTTEXT = "MainBase.logApplicationAdditionalInfos";
        Enumeration em = System.getProperties().keys();
        while (em.hasMoreElements()) {
            String key = (String) em.nextElement();
            debug(key + ": " + System.getProperties().get(key), PREOUTTEXT);
        }
	}
	private boolean downloadFileFromWeb(String source, String dest) {
		final String PRETEXT = "MainBase.downloadFileFromWeb2()";
		
		boolean succ = true;
		URL url = null;
		OutputStream out = null;
		URLConnection conn = null;
		InputStream in = null;
		Proxy proxy = null;
		try {
			StopWatch.resetTime("downloadFileFromWeb");
			url = new URL(source);
			// The destination is opened, and truncated, before the connection is made. A failed
			// download therefore leaves an empty or partial file at dest.
			out = new BufferedOutputStream(
				new FileOutputStream(dest));
			if(useUpdateProxy == true) {
				proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(updateProxy,updateProxyPort));
				conn = url.openConnection(proxy);
			} else {
				conn = url.openConnection();
			}
			in = conn.getInputStream();
			byte[] buffer = new byte[1024];
			int numRead;
			long numWritten = 0;
			while ((numRead = in.read(buffer)) != -1) {
				// read() may return fewer bytes than the buffer holds, so only numRead bytes are
				// written. -1 marks the end of the stream.
				out.write(buffer, 0, numRead);
				numWritten += numRead;
			}
			debug(StopWatch.getDisplayString("downloadFileFromWeb"), PRETEXT);
		} catch (FileNotFoundException ex) {
			getLogFile().log2File(ex);
			succ = false;
		} catch (MalformedURLException ex) {
			getLogFile().log2File(ex);
			succ = false;
		} catch (IOException ex) {
			getLogFile().log2File(ex);
			succ = false;
		} finally {
			// in or out can still be null if an earlier step threw. The resulting exception is
			// swallowed here. A failure closing out also makes the result false, because buffered
			// bytes may not have been written.
			try {
				in.close();
			} catch(Exception ex) {
			}
			try {
				out.close();
			} catch(Exception ex) {
				succ = false;
			}
		}
		return succ;
	}
	/**
	 * readInfoFile. read the file containing the version information
	 * 
	 * @return Every little bit was transferred without an error
	 */
	private boolean readInfoFile(){
		boolean succ = true;
		BufferedReader br = null;
		final String PRETEXT = "MainBase.readInfoFile()";
		// hier werden die Informationen ueber die neuen Versionen eingelesen
		try {
			br = new BufferedReader(new FileReader(localInfo));
			String line = br.readLine();
			int i = 0;
			// the first line is the version, every further line the program
			while(line != null){
				if(i == 0){
					updateVersion = line;
				} else {
					updateProgram = line;
				}
				line = br.readLine();
				i++;
			}
		} catch(FileNotFoundException ex) {
			// wenn keinmal geschrieben wurde, existiert kein gueltiges version.info File
			err(ex, null);
			succ = false;
		} catch(IOException ioex) {
			err(ioex, null);
			succ = false;
		} finally{
			try{
				if(br != null) br.close();
			} catch(IOException ex){
				// Hier ist irgendein Problem: ignorieren!!!!
			}
		}
		debug(this.getApplicationName() + ".Version <" + updateVersion + ">", PRETEXT);
		debug(this.getApplicationName() + ".Program <" + updateProgram + ">", PRETEXT);

		// These paths are built even when reading failed. A null updateProgram is concatenated as
		// the text "null".
		httpProgram = updateurl + updateProgram;		
		localProgram = this.getFullConfigDirectory() + File.separator + updateSubDirectory + File.separator + updateProgram;

		// The update directory is canonicalized, so a program line such as "../x.zip", or one that
		// resolves outside <configdir>/update, is rejected. The check runs only when reading the
		// file succeeded.
		if(succ == true && !isInsideDirectory(new File(this.getFullConfigDirectory() + File.separator + updateSubDirectory), new File(localProgram))) {
			err("Program <" + updateProgram + "> is not inside the update directory", PRETEXT);
			succ = false;
		}

		return succ;
	} 

	private boolean isInsideDirectory(File baseDir, File file) {
		try {
			String base = baseDir.getCanonicalPath();
			String path = file.getCanonicalPath();
			// Adding the separator keeps a sibling such as "update2" from matching the base
			// "update". The base directory itself is not counted as inside. If a canonical path
			// cannot be resolved, the file is treated as outside.
			return path.startsWith(base + File.separator);
		} catch (IOException ex) {
			return false;
		}
	}
	/**
	 * Returns false when updateVersion cannot be parsed, after logging the error. Equal versions
	 * are not an update.
	 */
	private boolean isUpdateNecessary() {
		boolean necessary = false;
		VersionObject netVersion = null;
		try {
			netVersion = new VersionObject(updateVersion);
			debug("MyVersion <" + myVersion.getFullVersion() + ">", this.getApplicationName());
			debug("NetVersion <" + netVersion.getFullVersion() + ">", this.getApplicationName());
			necessary = netVersion.isGreaterThan(myVersion);
		} catch (JFBaseException ex) {
			getLogFile().log2File(ex);
		} 
		return necessary;
	}
	/**
	 * update - Process the update on basis of the ini-File
	 */
	public boolean update() {
		final String PREOUTTEXT = "MainBase.update()";		
		boolean succ = false;

		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		Date now = cal.getTime();
		
		// Only the exact string "0" disables updates. Any other value counts as enabled.
		if("0".compareTo(automaticUpdate) == 0) {
            debug("AutomaticUpdate is not activated", PREOUTTEXT);
			return succ;
		}
        debug("AutomaticUpdate is activated", PREOUTTEXT);
        if (now.compareTo(nextUpdate) < 0) {
            debug("Next time I will search for an update <" + dateFormat.format(nextUpdate) + ">", PREOUTTEXT);
            return succ;
        }
        debug("Searching for update now", PREOUTTEXT);
        // nextUpdate in getDays4NextUpdate() Tagen
        cal.add(Calendar.DATE, this.getDays4NextUpdate());
        now = cal.getTime();
        this.getConfigFile().setConfigFileValue(this.getApplicationName(), "nextAutomaticUpdate", now.getTime());

		succ = downloadFileFromWeb(httpInfo, localInfo);
		if(succ == true) {
            debug("info file downloaded", PREOUTTEXT);
			succ = readInfoFile();
			if(succ == true){
				// succ is reused here: false means no strictly newer version. update() therefore
				// returns false both for errors and for "already current".
				succ = isUpdateNecessary();
				if(succ == true){
                    debug("New Version available for " + this.getApplicationName(), PREOUTTEXT);
					succ = downloadFileFromWeb(httpProgram, localProgram);
					if(succ == true){
						// unzip the archive in UpdateDirectory
						try {
							// Extracts into the update directory. getUpdateDirectory() and
							// copyJavaFramework() expect the archive to hold a folder named after
							// the application.
							ZipUtils.extract(localProgram, this.getFullConfigDirectory() + File.separator + updateSubDirectory);
						} catch(FileNotFoundException ex) {
							this.getLogFile().log2File(ex, PREOUTTEXT);
							succ = false;
						} catch(IOException ex) {
							this.getLogFile().log2File(ex, PREOUTTEXT);
							succ = false;
						}

					}
					if(succ == true) {
						// Erst hier lohnt es sich die Files zu kopieren
						succ = this.copyJavaFramework();
					}
					if(succ == true) {
						// Runs only after the framework step succeeded. Its outcome does not
						// change the return value.
						this.copyFiles(); // to be implemented by each Product
						// persist the config, including the next update date
						try {
							// The config is stored only on this fully successful path. A store
							// failure is logged but does not change the result.
							getConfigFile().storeConfigFile();
						} catch (IOException ex) {
							getLogFile().log2File(ex);
						}
					}
				}
			}
		}
		return succ;
	}

   /**
    * getUpdateDirectory returns the path where the update files are to
    * @return
    */
	public String getUpdateDirectory() {
		// Example: ~/.App/update/App for application "App".
		return this.getFullConfigDirectory() + File.separator + updateSubDirectory + File.separator + this.getApplicationName();
	}

	public void copyFiles() {
		/** 
		 * Method on product level
		 */
	}
	
	private boolean copyJavaFramework() {
		final String PRETEXT = "MainBase.copyJavaFramework()";
		boolean succ = true;
		String source = null;
		String target = null;
		String newJavaFrameworkRevision = null;
		
		// Example: with application "App" the source is
		// ~/.App/update/App/lib/lib/JavaFramework.jar, which comes from the archive extracted in
		// update(). The target is a directory below javaBaseDir.
		source = this.getUpdateDirectory() + File.separator + "lib" + File.separator + "lib" + File.separator + "JavaFramework.jar";
		target = this.getJavaFullBaseDir() + File.separator + "lib" + File.separator + "vendor.example";

		int installedJavaFrameworkRevision = this.getSVNRevisionOfJavaFramework();
		try {
			// The jar's output must parse as an int revision. Otherwise the NumberFormatException
			// leaves this method uncaught.
			newJavaFrameworkRevision = RunMe.runJarFile(source);
			int newVersion = Integer.parseInt(newJavaFrameworkRevision);
			// Only a strictly higher revision is copied. An equal or lower one is skipped and
			// still returns true.
			if(newVersion > installedJavaFrameworkRevision) {
                debug("Copy <" + source + "> to <" + target + ">", PRETEXT);
				try {
					Files.copyFileWithBackup(this, source, target, maxArchives);
				} catch(IOException ex) {
					this.getLogFile().log2File(ex);
					succ = false;
				}
			} else {
                debug("actual JavaFramework (Revision <" + installedJavaFrameworkRevision + ">) is higher than the one that should be installed (Revision <" + newVersion + ">)", PRETEXT);
			}
		} catch (IOException ex) {
			this.getLogFile().log2File(ex);
			succ = false;
		} catch(InterruptedException ex) {
			this.getLogFile().log2File(ex);
			succ = false;
		}
		return succ;
	}
	public int getmaxArchives() {
		return maxArchives;
	}
	public int getDays4NextUpdate() {
		// for example: in a week
		// this can be overwritten from the Products!!
		return 7;
	}
	public int getAllInternalFrames() {
		// panelDesktop must be set via setPanelDesktop() before any frame method is used.
		return (panelDesktop.getAllFrames().length);
	}
	public void setPanelDesktop(JDesktopPane panelDesktop) {
		this.panelDesktop = panelDesktop;
	}
	/**
	 * "at.telbelor.javaframework.bundles.Language" - a resource bundle is containing all the strings used in the 
	 * application, no hard coded strings allowed
	 * 
	 * @param key is the key to the entry in the resource Bundle
	 * 
	 * @return String with the text to return
	 */
	public String getLanguageEntry(String key) {
		final String PREOUTTEXT = "MainBase.getLanguageEntry";
		String retVal = null;
		try {
			// The bundle is looked up on every call. A missing bundle or key returns a placeholder
			// instead of throwing.
			retVal = ResourceBundle.getBundle("at/telbelor/javaframework/bundles/Language").getString(key);
		} catch (Exception ex) {
			err(ex, PREOUTTEXT);
			retVal = "<" + key + "> is _NOT_DEFINIED_";
		}
		return retVal;
	}
	
	/**
	 * @return returns the LogFile
	 */
	public LogFile getLogFile(){
		return logfile;
	}
	
	/**
	 * Counts class names, which addFrame() and removeFrame() keep in step with listFrame.
	 */
	public int getAmountOfFrames() {
		return listFrameClasses.size();		
	}
	
	public void removeFrame(JInternalFrame frame) throws PropertyVetoException {
		if(isShowingFrame(frame)){
			frame.setVisible(false);
			this.panelDesktop.remove(frame);
			this.listFrame.remove(frame);
			// List.remove(Object) removes the first matching entry. With two frames of one class,
			// only one class name is removed.
			this.listFrameClasses.remove(frame.getClass().getName());

			JInternalFrame newFrame = this.getLastFrame();
			if(newFrame != null) this.activateFrame(newFrame);
			
		}
	}

	public JInternalFrame getLastFrame() {
		JInternalFrame[] allframes = panelDesktop.getAllFrames();
		if(allframes == null || allframes.length <= 0) {
			if(listFrame.isEmpty() == true) {
				return null;
			} else {
				// If the desktop holds no frames, this falls back to the frame added last.
				return (JInternalFrame) listFrame.get(listFrame.size()-1);
			}
		}
		// letztes Fenster steht vor  das letzte aktive !
		return allframes[0];
	}
	
	public void addFrame(JInternalFrame frame, boolean centerFrame) throws PropertyVetoException {
		final String PRETEXT = "MainBase.addFrame";
        debug(frame.getName() + " inspecting", PRETEXT);
		if(this.isShowingFrame(frame) == false){
            debug(frame.getName() + " is not showing", PRETEXT);
			this.panelDesktop.add(frame);
			listFrame.add(frame);
			listFrameClasses.add(frame.getClass().getName());
			// Despite the parameter name, true maximizes the frame. A veto from setMaximum
			// propagates to the caller.
			frame.setMaximum(centerFrame);
		}			
		// Runs for frames already shown too, bringing them to the front.
		this.activateFrame(frame);
	}

	public void activateFrame(JInternalFrame frame) throws PropertyVetoException {
		// Only frames tracked in listFrame are selected. setPanelDesktop() must have been called
		// before.
		if(isShowingFrame(frame) == true) {
			frame.setSelected(true);
			this.panelDesktop.moveToFront(frame);
		}
	}

	public boolean determineArgs(String[] args) {
		if(args.length > 0) {
			System.out.println("args[0]=" + args[0]);
			// "revision" must be the only argument and is matched case-sensitively. It prints the
			// revision and exits.
			if(args.length == 1 && args[0].compareTo("revision") == 0) {
				System.out.println(this.getApplicationRevision());
				// Beenden
				this.closeApplication(ExitConstants.EXIT_REVISION);
			}
			for(int i = 0; i < args.length; i++) {
				String string = args[i];
				// The other keywords ignore case. "help" returns false at once, so arguments after
				// it are not examined.
				if(string.toLowerCase().compareTo("debugmodus") == 0) {
					isDebug = true;
				} else if(string.toLowerCase().compareTo("help") == 0) {
					System.out.println("Usage: " + this.getApplicationName() + " [ help | debugmodus ]");
					return false;
				}
			}
		}
		return true;
	}

	public void debug(String debugText) {
		debug(debugText, null);
	}

	public void debug(String debugText, String preText) {
		if(isDebug == true) {
			String pre = null;
			// A trailing "." is added unless preText already ends with one. Nothing is printed or
			// logged unless debug mode is on.
			if(preText != null && preText.length() != 0) {
				if(preText.endsWith(".") == true) {
					pre = preText;
				} else {
					pre = preText + ".";
				}
			} else {
				pre = "";
			}
			System.out.println("DEBUG-" + pre + debugText);
			if(logfile != null) logfile.log2File(debugText, "DEBUG-" + pre);			
		}
	}


	private void err(String errText, String preText) {
		System.err.println(errText);
		if(logfile != null) logfile.err2File(errText, preText);
	}

	/**
	 * isDevelopmentVersion(). Not only for debugging, but also for useful testing data 
	 * and initializations !! 
	 * (has to be overwritten in the productclasses !!)
	 * 
	 * @return is true if it is a development version
	 */
	public boolean isDevelopmentVersion() {
		return false;
	}
	
	public boolean isDebugModus() {
		return isDebug;
	}
	
	public boolean isShowingFrame(JInternalFrame frame) {
		if(listFrame != null) return listFrame.contains(frame);
		else return false;	
	}
	
	public boolean isShowingFrame(String frameClassName) {
		if(listFrameClasses != null) return listFrameClasses.contains(frameClassName);
		else return false;	
	}
	
	/**
	 * @param th is the exception to print to System.err
	 * @param preText is the name where the exception occurs (pass it when possible)
	 */
	public void err(Throwable th, String preText) {
		String pre = null;
		if(preText != null && preText.length() != 0) {
			// Unlike debug(), the "." is always appended.
			pre = preText + ".";
		} else {
			pre = "";
		}
		if(th!=null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream (); 
			PrintStream tmp = new PrintStream (baos); 
			th.printStackTrace (tmp);
			this.err(new String (baos.toByteArray()), pre);
		}
		
		// In development versions the trace is printed and logged a second time, in addition to
		// the text above.
		if(this.isDevelopmentVersion()) {
			th.printStackTrace(System.err);
			if(logfile != null) logfile.err2File(th, pre);			
		}
	}


	
	/**
	 * getApplicationName() is used to get the name of the application. It is used for the name
	 * to store the data, for the text in the title ...
	 * this MUST be overwritten 
	 * @return String containing the name of the Application
	 */

	public String getApplicationName() {
		return "JavaFramework";
	}

	/**
	 * closeApplication - this application is closed, standard exit code 0 
	 */
	public void closeApplication() {
		this.closeApplication(ExitConstants.EXIT_OK);
	}

	/**
	 * closeApplication with as exit-code
	 * @param exitCode for exit() to be done
	 */
	public void closeApplication(int exitCode){
		this.getLogFile().log2File("Exiting " + this.getApplicationName() + " " + this.getProductVersion() +" with exit value <" + exitCode + ">", "closeApplication");
		System.exit(exitCode);		
	}
	
	public ConfigFile getConfigFile(){
		return configFile;
	}
	
	/**
	 * getAboutDescription(). The description appearing in the about dialog
	 * (has to be overwritten in the productclasses !!)
	 * 
	 * @return 
	 */
	public String getAboutDescription() {
		return this.getLanguageEntry("INFO_FRAMEWORK");
	}

	/**
	 * getProductVersion 
	 * @return 
	 */
	public String getProductVersion() {
		return myVersion.getFullVersion();
	}

	/**
	 * getAboutLogo(). The logo appearing in the about dialog
	 * (has to be overwritten in the productclasses !!)
	 * is seen in the About Dialog - You are allowed to put in the logo of the
	 * Customer. 
	 * 
	 * @return 
	 */
	public ImageIcon getAboutLogo() {
		return this.createImageIcon("/at/telbelor/javaframework/images/JavaFramework-Logo-380x280.png");
	}

	/**
	 * getApplicationLogo. The small logo appearing in the title bar of each 
	 * application based on Java-Swing
	 * (has to be overwritten in the productclasses !!)
	 * <b>Size:</b> 24x24. <b>File format:</b> gif
	 * 
	 * @return
	 */
	public ImageIcon getApplicationLogo() {
		return this.createImageIcon("/at/telbelor/javaframework/icons/javaframework-24x24.gif");
	}
	
	/** Returns an ImageIcon, or null if the path was invalid. */
	public ImageIcon createImageIcon(String path) {
		// getClass() resolves against the runtime subclass. The leading "/" makes the path
		// absolute on the classpath.
		URL imgURL = getClass().getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL, null);
		} else {
			getLogFile().log2File("Couldn't find file: <" + path + ">");
			return null;
		}
	}

	/** Returns an ImageIcon, or null if the path was invalid. */
	public ImageIcon createImageIcon(String path, String description) {
		URL imgURL = getClass().getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL, description);
		} else {
			getLogFile().log2File("Couldn't find file: <" + path + ">");
			return null;
		}
	}
	
	/**
	 * @param appVersion
	 */
	public void setAppVersion(int appVersion) {
		try {
			this.myVersion.setVersion(appVersion);
		} catch (JFVersionNegativException ex) {
			getLogFile().log2File(ex);
		}
	}
	
	/**
	 * @param appSubVersion
	 */
	public void setAppSubVersion(int appSubVersion) {
		try {
			this.myVersion.setSubVersion(appSubVersion);
		} catch (JFVersionNegativException ex) {
			getLogFile().log2File(ex);
		}
	}
	
	/**
	 * @param appRevision
	 */
	public void setAppRevision(int appRevision) {
		try {
			this.myVersion.setRevision(appRevision);
		} catch (JFVersionNegativException ex) {
			getLogFile().log2File(ex);
		}
	}

	/**
	 * @return the revision of the application version
	 */
	public int getApplicationRevision() {
		return this.myVersion.getRevision();
	}

	/**
	 * @return the Email of support
	 */
	public String getSupportEmail() {
		return "Please define your Email in MainBase";
	}

	/**
	 * @return the webpage of the products
	 */
	public String getHomepageUrl() {
		return "http://software.vendor.example/javaframework/";
	}

	public int getSVNRevisionOfJavaFramework(){
		return javaFramework.getRevision();
	}
	public String getFullConfigDirectory(){
		return this.fullConfigDirectory;
	}		
	
	/**
	 * doSomeTesting 
	 */
	public void doSomeTesting() {
	}

	
	public String getLanguageEntryPersonal(String key) {
		return "_NOT_DEFINIED_";
	}

}

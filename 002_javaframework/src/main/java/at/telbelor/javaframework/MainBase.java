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
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

public class MainBase {

    private boolean isDebug = false;
    private String fullConfigDirectory;
    private String fullConfigFileName;
    private ConfigFile configFile;
    private LogFile logfile;
    private String fullLogFile;
    private List listFrameClasses;
    private List listFrame;
    private JDesktopPane panelDesktop;
    private String fullBaseDir = null;
    private VersionObject myVersion = new VersionObject();
    //Normally this field is just set up during the initialization
    private VersionObject javaFramework = null;
    protected boolean alwaysUpdate = false;
    private String OutputWindowFont = null;
    private int OutputWindowFontSize = 0;
    private String updateSubDirectory = "update";
    private String automaticUpdate = "0"; //"0": no automatic update; otherwise: automatic update
    private String updateurl = null; //URL for finding updates
    private boolean useUpdateProxy = false; //false: IS NOT using a proxy; true: IS using a proxy
    private String updateProxy = null; //Proxy name that has to be used getting the info file
    private int updateProxyPort = 80; //Proxy port that has to be used
    private String localInfo = null; //filename with the path for the actual version info file
    private String httpInfo = null; //URL for downloading the info file
    private String versionInfo = "version.info"; //Default name of the info file
    private String httpProgram = null; //URL for downloading the update
    private String localProgram = null; //filename with the path for storing the update file
    private String updateVersion = null; //read from the update info file
    private String updateProgram = null; //read from the update info file
    private Date nextUpdate = null; //Time when the next update should be searched
    private int maxArchives = 0;
    public String helpFile = null; //File containing the help for the application

    public void MainBase() {
        setMyAppVersion();
    }

    /**
     * <pre>
     * This method sets the version and revision of the application. Every application should overwrite this method.
     *
     * Example:
     * setAppVersion(4);
     * setAppSubVersion(3);
     * setAppRevision(1234);
     *
     * results in a version of 4.3.1234
     *
     * </pre>
     */
    protected void setMyAppVersion() {
        // Gives 1.10.1971 unless a subclass overrides this method.
        setAppVersion(1);
        setAppSubVersion(10);
        setAppRevision(1971);
    }

    /**
     * <pre>
     * Get the font which should be used by the ouput window
     *
     * </pre>
     *
     * @return the font name
     */
    public String getOutputWindowFont() {
        return OutputWindowFont;
    }

    /**
     * <pre>
     * Get the font size which should be used by the ouput window
     *
     * </pre>
     *
     * @return the font size
     */
    public int getOutputWindowFontSize() {
        return OutputWindowFontSize;
    }

    /**
     * <pre>
     * Here each object should be initialized
     *
     * </pre>
     */
    protected void initialize() {
        // Created lazily, so a second call keeps the frames already tracked.
        if (listFrameClasses == null) {
            listFrameClasses = new ArrayList();
        }
        if (listFrame == null) {
            listFrame = new ArrayList();
        }
        // Created only once; determineArgs() fills it the same way when it is called earlier.
        if (javaFramework == null) {
            try {
                javaFramework = new VersionObject(MainConstants.FRAMEWORK_VERSION);
            } catch (JFBaseException ex) {
                getLogFile().log2File(ex);
            }
        }
    }

    /**
     * <pre>
     * returns the base directory of the Java installation as set in the config file
     *
     * EXAMPLES
     * LINUX: /opt/vendor.example/java
     * WINDOWS C:\\Programme\\vendor.example\\Java
     *
     * </pre>
     */
    public String getJavaFullBaseDir() {
        return fullBaseDir;
    }

    /**
     * <pre>
     * returns the default base directory of the Java installation for the actual plattform
     *
     * EXAMPLES
     * LINUX: /opt/vendor.example/java
     * WINDOWS C:\\Programme\\vendor.example\\Java
     *
     * </pre>
     */
    public String getDefaultJavaDir() {
        // Any platform whose separator is "/" gets the Linux paths; every other platform gets the
        // Windows paths.
        if ("/".compareTo(File.separator) == 0) //LINUX
        {
            return "/opt/vendor.example/java";
        } else //WINDOWS
        {
            return "C:\\Programme\\vendor.example\\Java";
        }
    }

    /**
     * <pre>
     * returns the default log directory for the actual plattform
     *
     * EXAMPLES
     * LINUX: /var/log/vendor.example
     * WINDOWS C:\\log\\vendor.example
     *
     * </pre>
     */
    public String getDefaultLogDir() {
        if ("/".compareTo(File.separator) == 0) //LINUX
        {
            return "/var/log/vendor.example";
        } else //WINDOWS
        {
            return "C:\\log\\vendor.example";
        }
    }

    /**
     * <pre>
     * Returns the default URL where updates are searched.
     *
     * </pre>
     */
    protected String getUpdateUrl() {
        return "https://software.vendor.example/testjavaframework/download/";
    }

    /**
     * <pre>
     * get the config.ini, log/err-file and the update settings
     *
     * </pre>
     */
    public void init() {

        String PREOUTTEXT = "MainBase.init()";

        //File-Handling
        String myTempLogDir = null;
        File configDir = null;
        File fConfig = null;

        // Runs first so the frame lists and the framework version exist before anything else uses
        // them.
        initialize();
        //1. 
        //Make sure that all directories are available
        //$HOME/.<appname>/

        fullConfigDirectory = System.getProperty("user.home") + File.separator + "." + this.getApplicationName();

        logfile = new LogFile(this.getApplicationName());

        configDir = new File(fullConfigDirectory);
        if (configDir.exists() == false) {
            debug("Creating config directory <" + configDir.getAbsolutePath() + ">", PREOUTTEXT);
            configDir.mkdirs();
        }

        if (isDevelopmentVersion()) {
            debug("isDevelopmentVersion() is set to TRUE", PREOUTTEXT);
            // A development build uses its own development.ini, so it does not share settings with
            // the released application in the same directory.
            fullConfigFileName = fullConfigDirectory + File.separator + "development.ini";
        } else {
            fullConfigFileName = fullConfigDirectory + File.separator + this.getApplicationName() + ".ini";
        }
        fConfig = new File(this.fullConfigFileName);

        //2.
        //What's about the config.ini?
        if (fConfig.exists() == false) {
            debug("ConfigFile <" + fullConfigFileName + "> does not exist", PREOUTTEXT);
            try {
                fConfig.createNewFile();
            } catch (IOException ex) {
                err("Cannot create config.ini <" + fullConfigFileName + ">", PREOUTTEXT);
                err(ex, "MainBase.init");
                // closeApplication() calls System.exit, so init() does not continue without a
                // config file.
                closeApplication(ExitConstants.EXIT_FILE_ACCESS);
            }
        } else {
            debug("ConfigFile <" + fullConfigFileName + "> exists", PREOUTTEXT);
        }

        configFile = new ConfigFile();
        try {
            configFile.setFullConfigFilePath(this.fullConfigFileName);
        } catch (Exception ex) {
            //MUST NOT OCCUR
            err("config.file <" + fullConfigFileName + "> cannot be used", PREOUTTEXT);
            err(ex, PREOUTTEXT);
            closeApplication(ExitConstants.EXIT_NO_CONFIG);
        }

        myTempLogDir = getConfigFile().getConfigFileValue(this.getApplicationName(), "logfiledir");
        if (myTempLogDir != null) {
            debug("Setting log directory <" + myTempLogDir + "> from config file", PREOUTTEXT);
        } else {
            // A missing logfiledir defaults to "<default log dir>/<application name>", e.g.
            // "/var/log/vendor.example/JavaFramework" on Linux. It is saved so later runs reuse
            // it.
            myTempLogDir = getDefaultLogDir() + File.separator + this.getApplicationName();
            debug("Setting log directory <" + myTempLogDir + "> because it is not set yet", PREOUTTEXT);
            getConfigFile().setConfigFileValue(this.getApplicationName(), "logfiledir", myTempLogDir);
        }
        configDir = new File(myTempLogDir);
        if (configDir.exists() == false) {
            debug("Creating log directory <" + configDir.getAbsolutePath() + ">", PREOUTTEXT);
            configDir.mkdirs();
        }

        //3.
        //What's about the log/err-files?
        fullLogFile = myTempLogDir + File.separator + this.getApplicationName();
        try {
            debug("LogFile <" + fullLogFile + "> creating", PREOUTTEXT);
            logfile.setLogFile(fullLogFile);
        } catch (IOException ex) {
            //MUST NOT OCCUR
            err("Error creating LogFile <" + fullLogFile + ">", PREOUTTEXT);
            err(ex, PREOUTTEXT);
        }

        //4.
        //Where is the basedir of java on the actual computer?
        fullBaseDir = getConfigFile().getConfigFileValue(this.getApplicationName(), "javaBaseDir");
        if (fullBaseDir == null) {
            // A missing javaBaseDir falls back to the platform default and is saved, so
            // copyJavaFramework() always has a target base.
            fullBaseDir = getDefaultJavaDir();
            getConfigFile().setConfigFileValue(this.getApplicationName(), "javaBaseDir", fullBaseDir);
        }

        //5.
        //Automatic update ("0" means no automatic update)
        //5a.
        //Is an automatic update chossen?
        automaticUpdate = getConfigFile().getConfigFileValue(this.getApplicationName(), "updateAutomatically");
        // A missing updateAutomatically marks a first run. All update keys are seeded together,
        // with automatic update off and no proxy, so the reads below find values once it is
        // switched on.
        if (automaticUpdate == null) {
            getConfigFile().setConfigFileValue(this.getApplicationName(), "updateurl", getUpdateUrl());
            getConfigFile().setConfigFileValue(this.getApplicationName(), "updateuseproxy", "0");
            getConfigFile().setConfigFileValue(this.getApplicationName(), "updateproxy", "proxyname.com");
            getConfigFile().setConfigFileValue(this.getApplicationName(), "updateproxyport", "80");
            automaticUpdate = "0";
            getConfigFile().setConfigFileValue(this.getApplicationName(), "updateAutomatically", automaticUpdate);
            getConfigFile().setConfigFileValue(this.getApplicationName(), "nextAutomaticUpdate", "0");
        }

        // The update settings below are read only when automatic update is on or an always-update
        // is pending in the config; otherwise the update fields stay null and update() returns
        // early.
        if ("0".compareTo(automaticUpdate) == 0 && !"1".equals(getConfigFile().getConfigFileValue(this.getApplicationName(), "alwaysUpdate"))) {
            debug("No automatic update choosen", PREOUTTEXT);
        } else {
            String tempIni = null;
            // nextAutomaticUpdate must hold milliseconds since the epoch. "0", seeded on the first
            // run, means the epoch, so the first check is due at once. A missing or non-numeric
            // value throws out of init().
            long nextUpdateLong = Long.parseLong(getConfigFile().getConfigFileValue(this.getApplicationName(), "nextAutomaticUpdate"));
            nextUpdate = new Date(nextUpdateLong);

            //PREPARATION
            //Where to download the update info?
            updateurl = getConfigFile().getConfigFileValue(this.getApplicationName(), "updateurl");

            //Do we use a proxy?
            tempIni = getConfigFile().getConfigFileValue(this.getApplicationName(), "updateuseproxy");
            // Only the exact value "1" turns the proxy on. The key must be present, since
            // compareTo with null throws.
            if ("1".compareTo(tempIni) == 0) {
                useUpdateProxy = true;
            }

            //What is the name of the proxy that we have to use?
            if (useUpdateProxy) {
                updateProxy = getConfigFile().getConfigFileValue(this.getApplicationName(), "updateproxy");
                tempIni = getConfigFile().getConfigFileValue(this.getApplicationName(), "updateproxyport");
                // The port must be a decimal integer; Integer.valueOf throws NumberFormatException
                // otherwise.
                updateProxyPort = Integer.valueOf(tempIni).intValue();
            }

            debug(this.getApplicationName() + ".Automatic update chossen", PREOUTTEXT);
            debug(this.getApplicationName() + ".UpdateUrl <" + updateurl + ">", PREOUTTEXT);
            if (useUpdateProxy) {
                debug(this.getApplicationName() + ".UpdateProxyName <" + updateProxy + ">", PREOUTTEXT);
                debug(this.getApplicationName() + ".UpdateProxyPort <" + updateProxyPort + ">", PREOUTTEXT);
            }

            //Check whether the local update directory is available
            localInfo = this.getFullConfigDirectory() + File.separator + updateSubDirectory;
            // Plain concatenation, so updateurl must end with "/": ".../download/" +
            // "version.info" gives ".../download/version.info".
            httpInfo = updateurl + versionInfo;
            File localInfoFile = new File(localInfo);
            if (localInfoFile.exists() == false) {
                localInfoFile.mkdirs();
            }

            // localInfo first names the directory so it can be created, then the info file inside
            // it.
            localInfo = localInfo + File.separator + versionInfo;
        }
        try {
            // Any failure, whether the key is missing or not numeric, falls back to 5. The value
            // is always written back, so the key exists afterwards.
            maxArchives = Integer.parseInt(getConfigFile().getConfigFileValue(this.getApplicationName(), "maxArchives"));
        } catch (Exception ex) {
            maxArchives = 5;
        }
        debug("maxArchives <" + maxArchives + ">", PREOUTTEXT);
        getConfigFile().setConfigFileValue(this.getApplicationName(), "maxArchives", "" + maxArchives);

        helpFile = getConfigFile().getConfigFileValue(this.getApplicationName(), "helpFile");
        if (helpFile == null) {
            // The default is built from getDefaultJavaDir(), not from the javaBaseDir read above,
            // e.g. "/opt/vendor.example/java/JavaFramework/help.html" on Linux. The value is
            // written back either way.
            helpFile = this.getDefaultJavaDir() + File.separator + this.getApplicationName() + File.separator + "help.html";
        }
        getConfigFile().setConfigFileValue(this.getApplicationName(), "helpFile", helpFile);

        OutputWindowFont = getConfigFile().getConfigFileValue(this.getApplicationName(), "OutputWindowFont");
        if (OutputWindowFont == null) {
            OutputWindowFont = "Courier New";
            getConfigFile().setConfigFileValue(this.getApplicationName(), "OutputWindowFont", OutputWindowFont);
        }
        try {
            // Same fallback pattern: a missing or invalid size becomes 14 and is written back.
            OutputWindowFontSize = Integer.parseInt(getConfigFile().getConfigFileValue(this.getApplicationName(), "OutputWindowFontSize"));
        } catch (Exception ex) {
            OutputWindowFontSize = 14;
            getConfigFile().setConfigFileValue(this.getApplicationName(), "OutputWindowFontSize", OutputWindowFontSize);
        }

        // Hook order: subclasses read their own keys after all framework keys are set and before
        // the settings are logged.
        readAdditionalConfigParams4App();

        logApplicationInfos();
        doSomeTesting();
    }

    protected void readAdditionalConfigParams4App() {

        String PREOUTTEXT = "MainBase.readAdditionalConfigParams4App";

        debug("Start", PREOUTTEXT);
        //We can overwrite this method for adding our own values
        debug("Finished", PREOUTTEXT);
    }

    /**
     * @return the minimal required framework revision
     */
    public int getMinFrameworkRevision() {
        // In this class the value is only written to the debug log.
        return 200;
    }

    /**
     * <pre>
     * Writes some applicationSpecific data to the logfile
     *
     * Content of this method can be overwritten in the real programs
     *
     * The method needs following methods for working:
     * * debug(String)
     * * getApplicationName()
     * * getProductVersion()
     * * getLogFile()
     *
     * </pre>
     */
    private void logApplicationInfos() {

        String PREOUTTEXT = "MainBase.logApplicationInfos";

        //OS specific Infos
        if (isDebug) {
            getLogFile().log2File("DebugModus ON", PREOUTTEXT);
        }
        if (this.isDevelopmentVersion()) {
            debug("DevelopmentVersion YES", PREOUTTEXT);
        }
        debug("os.arch is <" + System.getProperty("os.arch") + ">", PREOUTTEXT);
        debug("os.name is <" + System.getProperty("os.name") + ">", PREOUTTEXT);
        debug("os.version is <" + System.getProperty("os.version") + ">", PREOUTTEXT);
        debug("user.name is <" + System.getProperty("user.name") + ">", PREOUTTEXT);
        debug("user.home is <" + System.getProperty("user.home") + ">", PREOUTTEXT);
        debug("user.dir is <" + System.getProperty("user.dir") + ">", PREOUTTEXT);
        debug("java.vendor is <" + System.getProperty("java.vendor") + ">", PREOUTTEXT);
        debug("java.home is <" + System.getProperty("java.home") + ">", PREOUTTEXT);
        debug("java.version is <" + System.getProperty("java.version") + ">", PREOUTTEXT);

        //Application and framework versions
        debug("getApplicationName(): " + getApplicationName(), PREOUTTEXT);
        debug("getProductVersion(): " + getProductVersion(), PREOUTTEXT);
        debug("myVersion.getFullVersion(): " + myVersion.getFullVersion(), PREOUTTEXT);
        debug("myVersion.getVersion(): " + myVersion.getVersion(), PREOUTTEXT);
        debug("myVersion.getSubVersion(): " + myVersion.getSubVersion(), PREOUTTEXT);
        debug("myVersion.getRevision(): " + myVersion.getRevision(), PREOUTTEXT);
        debug("getVersion(): " + getVersion(), PREOUTTEXT);
        debug("getSubVersion(): " + getSubVersion(), PREOUTTEXT);
        debug("getRevision(): " + getRevision(), PREOUTTEXT);
        debug("getSVNRevisionOfJavaFramework(): " + getSVNRevisionOfJavaFramework(), PREOUTTEXT);
        debug("getMinFrameworkRevision(): " + getMinFrameworkRevision(), PREOUTTEXT);

        //Shorty written to log
        logfile.log2File(this.getApplicationName() + " " + this.getProductVersion() + " is based on JavaFramework " + MainConstants.FRAMEWORK_VERSION, PREOUTTEXT);
        logfile.log2File(this.getApplicationName() + " is using config file <" + fullConfigFileName + ">.", PREOUTTEXT);
        logfile.log2File(this.getApplicationName() + " is using log file <" + fullLogFile + ".log" + ">.", PREOUTTEXT);
        logfile.log2File(this.getApplicationName() + " is using err file <" + fullLogFile + ".err" + ">.", PREOUTTEXT);

        //JavaFramework-INFO
        logApplicationAdditionalInfos();
    }

    /**
     * <pre>
     * Writes all entries of System.getProperties() through debug().
     *
     * </pre>
     */
    public void logApplicationAdditionalInfos() {
        String PREOUTTEXT = "MainBase.logApplicationAdditionalInfos";

        Enumeration em = System.getProperties().keys();
        String str;

        while (em.hasMoreElements()) {
            // Assumes every system property key is a String.
            str = (String) em.nextElement();
            debug(str + ": " + System.getProperties().get(str), PREOUTTEXT);
        }
    }

    /**
     * dest is opened before connecting, so a failed connection can leave an empty or partial file
     * at dest. The proxy fields set in init() decide how the connection is opened. Any I/O failure
     * is logged and returns false.
     */
    private boolean downloadFileFromWeb(String source, String dest) {

        String PRETEXT = "MainBase.downloadFileFromWeb";
        String stopWatchUpdate = "downloadFileFromWeb";

        boolean succ = true;
        URL url = null;
        OutputStream out = null;
        URLConnection conn = null;
        InputStream in = null;
        Proxy proxy = null;

        try {
            StopWatch.resetTime(stopWatchUpdate);
            debug(StopWatch.getDisplayString(stopWatchUpdate, "Starting"), PRETEXT);
            url = new URL(source);
            out = new BufferedOutputStream(new FileOutputStream(dest));
            if (this.useUpdateProxy) {
                proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(updateProxy, updateProxyPort));
                conn = url.openConnection(proxy);
            } else {
                conn = url.openConnection();
            }
            in = conn.getInputStream();
            byte[] buffer = new byte[1024];
            int numRead;
            long numWritten = 0;

            while ((numRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, numRead);
                numWritten += numRead;
            }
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
            try {
                // in is still null when the failure came before getInputStream(); that exception
                // is swallowed together with any close error. Closing out flushes the buffer, so a
                // failure there can leave the file incomplete and marks the download as failed.
                in.close();
            } catch (Exception ex) {
            }
            try {
                out.close();
            } catch (Exception ex) {
                succ = false;
            }
        }
        debug(StopWatch.getDisplayString(stopWatchUpdate, "Finished"), PRETEXT);
        return succ;
    }

    private boolean readInfoFile() {

        boolean succ = true;
        BufferedReader br = null;
        int i;
        String PRETEXT = "MainBase.readInfoFile()";

        try {
            //The first line is the version, every further line is the filename of the update.
            br = new BufferedReader(new FileReader(localInfo));
            String line = br.readLine();
            i = 0;
            while (line != null) {
                if (i == 0) {
                    updateVersion = line;
                } else {
                    updateProgram = line;
                }

                line = br.readLine();
                i++;
            }
        } catch (FileNotFoundException ex) {
            err(ex, null);
            succ = false;
        } catch (IOException ioex) {
            err(ioex, null);
            succ = false;
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException ex1) {
            }
        }

        debug(getApplicationName() + ".Version <" + updateVersion + ">", PRETEXT);
        debug(getApplicationName() + ".Program <" + updateProgram + ">", PRETEXT);

        // Same concatenation rule as httpInfo: the program name is appended directly to updateurl.
        httpProgram = updateurl + updateProgram;
        localProgram = this.getFullConfigDirectory() + File.separator + this.updateSubDirectory + File.separator + updateProgram;
        // The file name comes from the downloaded info file, so it is resolved and checked against
        // the update directory before anything is written there; a name such as "../x.zip" makes
        // the read fail. The check runs only when the read itself succeeded.
        if (succ && !isInsideDirectory(new File(this.getFullConfigDirectory() + File.separator + this.updateSubDirectory), new File(localProgram))) {
            err("Update program <" + updateProgram + "> is not located inside the update directory", PRETEXT);
            succ = false;
        }
        return succ;
    }

    /**
     * Both paths are made canonical so ".." parts and links are resolved before comparing. A
     * separator is appended to the base so "/cfg/update2/a" does not count as inside
     * "/cfg/update"; the base directory itself is never inside. Any IOException counts as outside.
     */
    private boolean isInsideDirectory(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException ex) {
            return false;
        }
    }

    private boolean isUpdateNecessary() {

        boolean necessary = false;
        VersionObject netVersion = null;

        try {

            // A version string that cannot be parsed is logged and counts as no update needed.
            netVersion = new VersionObject(updateVersion);
            debug("MyVersion <" + myVersion.getFullVersion() + ">", this.getApplicationName());
            debug("NetVersion <" + netVersion.getFullVersion() + ">", this.getApplicationName());

            //me: 1.0.0  net:3.0.0 --> necessary=true
            //me: 1.0.0  net:0.0.9 --> necessary=false
            //me: 1.4.5  net:1.4.5 --> necessary=false
            //me: 1.6.5  net:1.4.5 --> necessary=false
            necessary = netVersion.isGreaterThan(myVersion);
        } catch (JFBaseException ex) {
            getLogFile().log2File(ex);
        }

        return necessary;
    }

    public boolean update(JFrame frame) {

        String PREOUTTEXT = "MainBase.update()";
        String stopWatchUpdate = "UpdateProcess";
        String stopWatchUnzip = "Unzip";
        StopWatch.resetTime(stopWatchUpdate);

        debug(StopWatch.getDisplayString(stopWatchUpdate, "Starting"), PREOUTTEXT);
        boolean succ = false;
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        Date now = cal.getTime();

        // With no alwaysUpdate key, temp is null and "1".compareTo(null) throws
        // NullPointerException; the catch turns that into no forced update. When the key is "1" it
        // is set back to "0", so later reads of the key see it as off.
        String temp = getConfigFile().getConfigFileValue(this.getApplicationName(), "alwaysUpdate");
        try {
            if ("1".compareTo(temp) == 0) {
                alwaysUpdate = true;
                getConfigFile().setConfigFileValue(this.getApplicationName(), "alwaysUpdate", "0");
                getLogFile().log2File("We performe an ALWAYS-UPDATE", PREOUTTEXT);
            }
        } catch (Exception ex) {
            alwaysUpdate = false;
        }

        // A forced update overrides both a disabled automatic update and the waiting date.
        if (alwaysUpdate) {
            automaticUpdate = "1";
            nextUpdate = new Date(0);
        }

        if ("0".compareTo(this.automaticUpdate) == 0) {
            getLogFile().log2File("AutomaticUpdate is not activated", PREOUTTEXT);
            debug(StopWatch.getDisplayString(stopWatchUpdate, "Finished"), PREOUTTEXT);
            return succ;
        }

        getLogFile().log2File("AutomaticUpdate is activated", PREOUTTEXT);
        //In the case when the nextUpdate date is in the future, no update will performed.
        if (now.compareTo(nextUpdate) < 0) {
            getLogFile().log2File("It's not necessary to check for updates.", PREOUTTEXT);
            getLogFile().log2File("On <" + dateFormat.format(nextUpdate) + "> the next search for an update will be done.", PREOUTTEXT);
            debug(StopWatch.getDisplayString(stopWatchUpdate, "Finished"), PREOUTTEXT);
            return succ;
        }

        getLogFile().log2File("Searching for an update now", PREOUTTEXT);

        //In each case, at first we have to setup the nextUpdate-Config value
        cal.add(Calendar.DAY_OF_MONTH, this.getDays4NextUpdate());
        now = cal.getTime();
        getConfigFile().setConfigFileValue(getApplicationName(), "nextAutomaticUpdate", now.getTime());

        succ = downloadFileFromWeb(httpInfo, localInfo);
        if (succ) {
            debug("info file downloaded", PREOUTTEXT);
            succ = readInfoFile();
            if (succ) {
                succ = isUpdateNecessary();
                // alwaysUpdate downloads the program even when the online version is not newer.
                // showMessageDialog is modal, so the download starts only after the user closes
                // the hint.
                if (succ || alwaysUpdate) {
                    getLogFile().log2File("New Version is online available for " + this.getApplicationName(), PREOUTTEXT);
                    JOptionPane.showMessageDialog(frame, this.getApplicationName() + " - " + getLanguageEntry("DIALOG_HINT_UPDATE_AVAILABLE")
                            + "\r\n\r\n" + getLanguageEntry("DIALOG_HINT_UPDATE_STAY_TUNED"));
                    succ = downloadFileFromWeb(httpProgram, localProgram);
                    if (succ) {
                        try {
                            StopWatch.resetTime(stopWatchUnzip);
                            debug(StopWatch.getDisplayString(stopWatchUnzip, "Starting"), PREOUTTEXT);
                            // The archive is unpacked into <config>/update, but
                            // getUpdateDirectory() and copyJavaFramework() look under
                            // <config>/update/<application name>, so the archive must hold a
                            // top-level folder with that name.
                            ZipUtils.extract(localProgram, this.getFullConfigDirectory() + File.separator + updateSubDirectory);
                        } catch (FileNotFoundException ex) {
                            getLogFile().log2File(ex, PREOUTTEXT);
                            succ = false;
                        } catch (IOException ex) {
                            getLogFile().log2File(ex, PREOUTTEXT);
                            succ = false;
                        }
                        debug(StopWatch.getDisplayString(stopWatchUnzip, "Finished"), PREOUTTEXT);
                    }
                    if (succ) {
                        //Here we have to copy the new files over the actual instance
                        succ = copyJavaFramework();
                    }
                    // copyFiles() and storing the config run only after the framework copy step
                    // returned true.
                    if (succ) {
                        copyFiles();
                        try {
                            getConfigFile().storeConfigFile();
                        } catch (IOException ex) {
                            getLogFile().log2File(ex);
                        }
                    }
                } else {
                    getLogFile().log2File("You are still using the actual version of " + this.getApplicationName(), PREOUTTEXT);
                }
            }
        }
        debug(StopWatch.getDisplayString(stopWatchUpdate, "Finished"), PREOUTTEXT);
        // True only when the info file, the program download, the unpack and the framework copy
        // step all succeeded. "No newer version" and "automatic update off" both return false.
        return succ;
    }

    public String getUpdateDirectory() {
        return getFullConfigDirectory() + File.separator + updateSubDirectory + File.separator + this.getApplicationName();
    }

    private boolean copyJavaFramework() {

        String PRETEXT = "MainBase.copyJavaFramework()";
        boolean succ = true;

        //INPUT
        String source = null;
        String target = null;

        //a) Check for newer version --> no copy because we have an actual version
        source = this.getUpdateDirectory() + File.separator + "lib" + File.separator + "lib" + File.separator + "JavaFramework.jar";
        // Example on Linux with the defaults: source
        // "/home/u/.JavaFramework/update/JavaFramework/lib/lib/JavaFramework.jar", target
        // "/opt/vendor.example/java/lib/vendor.example".
        target = getJavaFullBaseDir() + File.separator + "lib" + File.separator + "vendor.example";

        int installedJavaFrameworkRevision = this.getSVNRevisionOfJavaFramework();
        getLogFile().log2File("The version of the actual installed JavaFramework is <" + installedJavaFrameworkRevision + ">", PRETEXT);
        String newJavaFrameworkRevision = null;
        try {
            debug("source <" + source + ">", PRETEXT);
            // The new jar is run with the argument jfrevision, which determineArgs() answers by
            // printing only the revision and exiting. Its output must parse as an int, otherwise
            // NumberFormatException leaves this method.
            newJavaFrameworkRevision = RunMe.runJarFile(source + "  jfrevision");
            int newVersion = Integer.parseInt(newJavaFrameworkRevision);
            getLogFile().log2File("The version of the new JavaFramework is <" + newVersion + ">", PRETEXT);
            // Copied only when the new revision is strictly higher or an always-update is forced.
            // An equal or lower revision is not an error: succ stays true, so copyFiles() and the
            // config store still run.
            if (newVersion > installedJavaFrameworkRevision || alwaysUpdate) {
                debug("Copy <" + source + "> to <" + target + ">", PRETEXT);
                try {
                    Files.copyFileWithBackup(this, source, target, this.maxArchives);
                } catch (IOException ex) {
                    getLogFile().log2File(ex);
                    succ = false;
                }

            } else {
                getLogFile().log2File("actual JavaFramework (Revision <" + installedJavaFrameworkRevision + ">) is higher than the one that should be installed (Revision <" + newVersion + ">)", PRETEXT);
            }
        } catch (IOException ex) {
            getLogFile().log2File(ex);
            succ = false;
        } catch (InterruptedException ex) {
            getLogFile().log2File(ex);
            succ = false;
        }
        debug("copyJavaFramework done", PRETEXT);
        return succ;
    }

    /** 
     * @return the maximal number of archived backups
     */
    public int getmaxArchives() {
        return this.maxArchives;
    }

    /** 
     * @return the number of days until the next search for an update
     */
    public int getDays4NextUpdate() {
        // Added as calendar days in update(), so month ends roll over.
        return 7;
    }

    /** 
     * Can be overwritten to copy the own files of the application after an update.
     */
    public void copyFiles() {
        debug("copy own files now", "MainBase.copyFiles");
    }

    public int getAllInternalFrames() {
        // Requires setPanelDesktop() to have been called first.
        return panelDesktop.getAllFrames().length;
    }

    public void setPanelDesktop(JDesktopPane panelDesktop) {
        this.panelDesktop = panelDesktop;
    }

    /**
     * Gets a entry from the Language bundle.
     */
    public String getLanguageEntry(String key) {
        String PREOUTTEXT = "MainBase.getLanguageEntry";
        String retVal = null;
        try {
            // getBundle uses the default locale. A missing bundle or key is logged and the
            // placeholder "<key> is _NOT_DEFINIED_" is returned, so callers never get null.
            retVal = ResourceBundle.getBundle("at/telbelor/javaframework/bundles/Language").getString(key);
        } catch (Exception ex) {
            this.err(ex, "MainBase.getLanguageEntry");
            retVal = "<" + key + "> is _NOT_DEFINIED_";
        }
        return retVal;
    }

    /**
     * Returns the logfile object (shortcut because it is heavy used in these application)
     *
     * @return LogFile
     */
    public LogFile getLogFile() {
        return logfile;
    }

    /**
     * Counts class-name entries, one per tracked frame.
     */
    public int getAmountOfFrames() {
        return listFrameClasses.size();
    }

    /**
     * Removes an IternalFrame from the JDesktopPanel and reorders the Z-Index.
     */
    public void removeFrame(JInternalFrame frame) throws PropertyVetoException {
        // Only frames tracked in listFrame are removed. List.remove drops a single matching class
        // name, so other open frames of the same class stay counted. Afterwards the frame returned
        // by getLastFrame() is activated.
        if (isShowingFrame(frame)) {
            frame.setVisible(false);
            panelDesktop.remove(frame);
            listFrame.remove(frame);
            listFrameClasses.remove(frame.getClass().getName());

            //Now it is essential that we iterate over the Frames and find the frame with the lowest z-index
            JInternalFrame newFrame = this.getLastFrame();
            if (newFrame != null) {
                this.activateFrame(newFrame);
            }
        }
    }

    //The next activated frame MUST be the one with the lowest z-index. We cannot see this information from the JInternalFrame
    //   so we take this info from the panelDesktop.getAllFrames(). Here we hope that the first in this array is the one with the lowest
    //   z-index.
    //1. Try to find a frame that is in the panelDesktop.getAllFrames().
    //2. If none, take the last frame of listFrame
    //3. If listFrame is empty, return null
    public JInternalFrame getLastFrame() {
        JInternalFrame[] allframes = panelDesktop.getAllFrames();
        if ((allframes != null) && (allframes.length > 0)) {
            return allframes[0];
        } else {
            if (this.listFrame.isEmpty()) {
                return null;
            } else {
                return (JInternalFrame) listFrame.get(listFrame.size() - 1);
            }
        }
    }

    /**
     * A PropertyVetoException from setMaximum or setSelected propagates to the caller.
     */
    public void addFrame(JInternalFrame frame, boolean centerFrame) throws PropertyVetoException {
        String PRETEXT = "MainBase.addFrame";

        debug(frame.getName() + " inspecting", PRETEXT);
        if (!isShowingFrame(frame)) {
            debug(frame.getName() + " is not showing", PRETEXT);
            panelDesktop.add(frame);
            listFrame.add(frame);
            listFrameClasses.add(frame.getClass().getName());
            // centerFrame is passed to setMaximum, so true maximizes the frame.
            frame.setMaximum(centerFrame);
        }

        // Also runs for frames that are already tracked, bringing them to the front instead of
        // adding a second copy.
        activateFrame(frame);
    }

    public void activateFrame(JInternalFrame frame) throws PropertyVetoException {
        // Untracked frames are ignored.
        if (isShowingFrame(frame)) {
            frame.setSelected(true);
            panelDesktop.moveToFront(frame);
        }
    }

    /**
     * Call before init(), because it sets isDebug, which decides whether init() prints anything.
     * "apprevision" and "jfrevision" are matched case-sensitively and print and exit only when
     * they are the sole argument. "debugmodus" and "help" ignore case, and "help" exits even after
     * other arguments. Returns true whenever it returns.
     */
    public boolean determineArgs(String[] args) {

        //RESET
        this.setMyAppVersion();

        //DEFAULTS
        if (javaFramework == null) {
            try {
                javaFramework = new VersionObject(MainConstants.FRAMEWORK_VERSION);
            } catch (JFBaseException ex) {
                getLogFile().log2File(ex);
            }
        }

        //LocalProcessing (here we do not need logging...)
        if (args.length > 0) {
            if ((args.length == 1) && (args[0].compareTo("apprevision") == 0)) {
                System.out.println(this.getApplicationRevision());
                System.exit(ExitConstants.EXIT_REVISION);
            }
            if ((args.length == 1) && (args[0].compareTo("jfrevision") == 0)) {
                System.out.println(getSVNRevisionOfJavaFramework());
                System.exit(ExitConstants.EXIT_REVISION);
            }

            //Each single word should be an own in the args-array
            for (int i = 0; i < args.length; i++) {
                String string = args[i];
                if (string.toLowerCase().compareTo("debugmodus") == 0) {
                    isDebug = true;
                } else if (string.toLowerCase().compareTo("help") == 0) {
                    System.out.println("Usage: " + getApplicationName() + " [ help | debugmodus | apprevision | jfrevision ]");
                    System.exit(ExitConstants.EXIT_OK);
                }
            }
        }

        return true;
    }

    public void debug(String debugText) {
        debug(debugText, null);
    }

    /**
     * Prints only in debug mode. A dot is added to the prefix unless it already ends with one:
     * "MainBase.init()" gives "DEBUG-MainBase.init().text". Before init() creates the log file,
     * output goes to stdout only.
     */
    public void debug(String debugText, String preText) {
        if (isDebug) {
            String pre = null;

            if ((preText == null) || (preText.length() == 0)) {
                pre = "";
            } else if (preText.endsWith(".")) {
                pre = preText;
            } else {
                pre = preText + ".";
            }
            System.out.println("DEBUG-" + pre + debugText);
            if (logfile != null) {
                logfile.log2File(debugText, "DEBUG-" + pre);
            }
        }
    }

    /**
     * Unlike debug(), this always prints to stderr, regardless of debug mode.
     */
    private void err(String errText, String preText) {
        System.err.println(errText);
        if (logfile != null) {
            logfile.err2File(errText, preText);
        }
    }

    public boolean isDevelopmentVersion() {
        //Overwritten in the real program to mark a development version
        return false;
    }

    public boolean isDebugModus() {
        return isDebug;
    }

    public boolean isShowingFrame(JInternalFrame frame) {
        if (listFrame != null) {
            return listFrame.contains(frame);
        } else {
            return false;
        }
    }

    /**
     * Matches by class name, so this is true when any frame of that class is tracked.
     */
    public boolean isShowingFrame(String frameClassName) {
        if (this.listFrameClasses != null) {
            return listFrameClasses.contains(frameClassName);
        } else {
            return false;
        }
    }

    /**
     * <pre>
     * Writes the stack trace of a Throwable through the err-channel.
     *
     * </pre>
     *
     * @param th Is the Throwable Object which should be written through the err-channel to the logfile.
     * @param preText This is a text which is printed in fron of the original err-text. This gives an additional hint about the calling source.
     */
    public void err(Throwable th, String preText) {
        //The stacktrace is written to the errorfile (and also in the DevelopmentVersion as Dump on the Console to improve debugging)
        //The whole output is filled up with information to make it written in the logfile with one single command.

        String pre = null;

        if ((preText == null) || (preText.length() == 0)) {
            pre = "";
        } else {
            pre = preText + ".";
        }
        if (th != null) {
            // The stack trace is captured into one string so it lands in the error file as a
            // single entry. A null th writes nothing here.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PrintStream tmp = new PrintStream(baos);
            th.printStackTrace(tmp);
            err(new String(baos.toByteArray()), pre);
        }

        if (this.isDevelopmentVersion()) {
            th.printStackTrace(System.err);
            if (logfile != null) {
                logfile.err2File(th, pre);
            }
        }
    }

    /**
     * @return the Name of the Application
     */
    public String getApplicationName() {
        return "JavaFramework";
    }

    public void closeApplication() {
        this.closeApplication(ExitConstants.EXIT_OK);
    }

    public void closeApplication(int exitCode) {
        // Does not return: System.exit ends the JVM after logging.
        getLogFile().log2File("Exiting " + this.getApplicationName() + " " + this.getProductVersion() + " with exit value <" + exitCode + ">", "MainBase.closeApplication");
        System.exit(exitCode);
    }

    public ConfigFile getConfigFile() {
        return configFile;
    }

    public String getAboutDescription() {
        return (getLanguageEntry("INFO_FRAMEWORK"));
    }

    public String getProductVersion() {
        return myVersion.getFullVersion();
    }

    public int getVersion() {
        return myVersion.getVersion();
    }

    public int getSubVersion() {
        return myVersion.getSubVersion();
    }

    public int getRevision() {
        return myVersion.getRevision();
    }

    public ImageIcon getAboutLogo() {
        return createImageIcon("/at/telbelor/javaframework/images/JavaFramework-Logo-380x280.png");
    }

    public ImageIcon getApplicationLogo() {
        return createImageIcon("/at/telbelor/javaframework/icons/javaframework-24x24.gif");
    }

    /** Returns an ImageIcon, or null if the path was invalid. */
    public ImageIcon createImageIcon(String path) {
        // A path starting with "/" resolves from the classpath root; a missing resource is logged
        // and null is returned.
        URL imgURL = getClass().getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL, null);
        } else {
            getLogFile().log2File("Couldn't find file: <" + path + ">");
            return null;
        }
    }

    /** Returns an ImageIcon, or null if the path was invalid. */
    public ImageIcon createImageIcon(String path,
            String description) {
        URL imgURL = getClass().getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL, description);
        } else {
            getLogFile().log2File("Couldn't find file: <" + path + ">");
            return null;
        }
    }

    /**
     * <pre>
     * This method sets the major part of the version of the application.
     *
     * Example:
     * JavaFramework: 1.9.332
     *   -> 1 is setup here
     *   -> 9 is setup with setAppSubVersion
     *   -> 332 is setup with setAppRevision
     *
     * </pre>
     */
    public void setAppVersion(int appVersion) {
        try {
            // A negative value is rejected by VersionObject and only logged.
            myVersion.setVersion(appVersion);
        } catch (JFVersionNegativException ex) {
            getLogFile().log2File(ex);
        }
    }

    /**
     * <pre>
     * This method sets the subversion of the application.
     *
     * Example:
     * JavaFramework: 1.9.332
     *   -> 1 is setup with setAppVersion
     *   -> 9 is setup here
     *   -> 332 is setup with setAppRevision
     *
     * </pre>
     */
    public void setAppSubVersion(int appSubVersion) {
        try {
            myVersion.setSubVersion(appSubVersion);
        } catch (JFVersionNegativException ex) {
            getLogFile().log2File(ex);
        }
    }

    /**
     * <pre>
     * This method sets the revision of the application.
     *
     * Example:
     * JavaFramework: 1.9.332
     *   -> 1 is setup with setAppVersion
     *   -> 9 is setup with setAppSubVersion
     *   -> 332 is setup here
     *
     * </pre>
     */
    public void setAppRevision(int appRevision) {
        try {
            myVersion.setRevision(appRevision);
        } catch (JFVersionNegativException ex) {
            getLogFile().log2File(ex);
        }
    }

    /**
     * <pre>
     * This method returns the revision of the application.
     *
     * </pre>
     *
     * @return the revision of the application
     */
    public int getApplicationRevision() {
        return myVersion.getRevision();
    }

    /**
     * <pre>
     * This returns the supportEmail of the application. This can be overwritten
     *
     * </pre>
     *
     * @return the support email
     */
    public String getSupportEmail() {
        return "Please define your Email in MainBase";
    }

    /**
     * <pre>
     * Returns the Homepage of this application.
     *
     * </pre>
     */
    public String getHomepageUrl() {
        return "http://software.vendor.example/javaframework/";
    }

    /**
     * <pre>
     * Returns the revision of the JavaFramework.jar.
     *
     * </pre>
     */
    public int getSVNRevisionOfJavaFramework() {
        // Needs javaFramework, which initialize() or determineArgs() set; it stays null when the
        // version constant cannot be parsed.
        return javaFramework.getRevision();
    }

    /**
     * <pre>
     * Returns the fullConfigDirectory
     *
     * </pre>
     */
    public String getFullConfigDirectory() {
        return fullConfigDirectory;
    }

    public void doSomeTesting() {

        String PREOUTTEXT = "Main-Base.doSomeTesting";

        debug("Start", PREOUTTEXT);
        //We have to override this method to perform our own Test-methods
        debug("Finished", PREOUTTEXT);
        return;
    }

    /**
     * Returns the to the calling application specific languageEntry
     *
     * Here the definition of the calling application can be added
     *
     * SIMULATED ABSTRACT
     */
    public String getLanguageEntryPersonal(String key) {
        // Placeholder answer for subclasses that have no entries of their own.
        return "_NOT_DEFINIED_";
    }
}

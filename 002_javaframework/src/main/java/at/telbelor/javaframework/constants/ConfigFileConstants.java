/*
 * Holds, as string constants, the entry names for the configuration files, such as window size and
 * position, look and feel, language, update and proxy settings and the log directory.
 */
package at.telbelor.javaframework.constants;

/**
 * Constants for the ConfigFiles..
 */
public class ConfigFileConstants {

    /**
     * Private so the class is never instantiated; only its static fields are used.
     */
    private ConfigFileConstants() {
    }
    /**
     * Values are written in mixed case ("Window", "lookandfeel", "OutputWindowFont"), so any exact
     * string lookup must use them as given.
     */
    public static final String DETAILED_OUTPUT = "detailedOutput";
    public static final String WINDOW = "Window";
    public static final String EXTENDED_STATE = "extendedState";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String X = "x";
    public static final String Y = "y";
    public static final String LOOK_AND_FEEL = "lookandfeel";
    public static final String DEFAULT_LANGUAGE = "lang";
    public static final String UPDATE_AUTOMATICALLY = "updateAutomatically";
    public static final String UPDATE_URL = "updateurl";
    public static final String UPDATE_PROXY_USE = "updateuseproxy";
    public static final String UPDATE_PROXY = "updateproxy";
    public static final String UPDATE_PROXY_PORT = "updateproxyport";
    public static final String LOGFILE_DIR = "logfiledir";
    public static final String NEXT_UPDATE = "nextAutomaticUpdate";
    public static final String JAVA_BASE_DIR = "javaBaseDir";
    public static final String MAX_ARCHIVES = "maxArchives";
    public static final String HELP_FILE = "helpFile";
    public static final String OUTPUT_WINDOW_FONT = "OutputWindowFont";
    public static final String OUTPUT_WINDOW_FONTSIZE = "OutputWindowFontSize";
    public static final String ALWAYS_UPDATE = "alwaysUpdate";
    /**
     * The stored name is "dividerHeight", not the constant's own name.
     */
    public static final String DIVIDER_LOCATION = "dividerHeight";
}

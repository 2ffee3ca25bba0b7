/*
 * Lists the key names used to read and write the program's settings, grouped as output detail,
 * window geometry, look and feel, language, automatic updates, logging, archives and help.
 */
package at.telbelor.javaframework.constants;

public class ConfigFileConstants {

    /*
     * Private utility-class constructor
     *
     */
    private ConfigFileConstants() { }

    //Name der Parameter des inis
    public static final String DETAILED_OUTPUT   = "detailedOutput";

    public static final String WINDOW            = "Window";
    /**
     * Window geometry keys: extendedState, the size as width and height, and the position as x and
     * y.
     */
    public static final String EXTENDED_STATE    = "extendedState";
    public static final String WIDTH             = "width";
    public static final String HEIGHT            = "height";
    public static final String X                 = "x";
    public static final String Y                 = "y";

    public static final String LOOK_AND_FEEL     = "lookandfeel";
    public static final String DEFAULT_LANGUAGE  = "lang";

    /**
     * Update keys: whether updates run automatically, the source URL, an optional proxy given by a
     * use flag, host and port, and when the next automatic update is due.
     */
    public static final String UPDATE_AUTOMATICALLY   = "updateAutomatically";
    public static final String UPDATE_URL             = "updateurl";
    public static final String UPDATE_PROXY_USE       = "updateuseproxy";
    public static final String UPDATE_PROXY           = "updateproxy";
    public static final String UPDATE_PROXY_PORT      = "updateproxyport";
    public static final String LOGFILE_DIR            = "logfiledir";
    public static final String NEXT_UPDATE            = "nextAutomaticUpdate";
    public static final String JAVA_BASE_DIR          = "javaBaseDir";
    public static final String MAX_ARCHIVES           = "maxArchives";
    public static final String HELP_FILE              = "helpFile";
}

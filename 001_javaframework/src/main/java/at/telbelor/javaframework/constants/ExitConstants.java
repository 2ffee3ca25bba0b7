package at.telbelor.javaframework.constants;

/**
 * These Values are set as Exitcodes at the Exits
 */
public class ExitConstants {

    /*
     * Private utility-class constructor
     *
     */
    private ExitConstants() { }

    //Sonstige
    public static final int EXIT_OK                     = 0;  //ist kein Fehler
    /**
     * Nonzero codes mark abnormal exits; each value must stay unique so scripts can tell the
     * causes apart.
     */
    public static final int EXIT_NO_CONFIG              = 1;
    public static final int EXIT_UNKNOWN_OS             = 2;
    /**
     * Used by MainCommand when the command line arguments cannot be parsed.
     */
    public static final int EXIT_COMMANDLINE_PARAM_ERROR= 3;
    public static final int EXIT_FILE_ACCESS            = 4;
    public static final int EXIT_WRONG_REVISION         = 5;
    public static final int EXIT_REVISION               = 6;
}

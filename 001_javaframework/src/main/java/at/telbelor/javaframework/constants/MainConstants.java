/*
 * Holds the framework version string and default Java and log directories, one path each for Unix
 * style and Windows style systems.
 */
package at.telbelor.javaframework.constants;

public class MainConstants {

    /*
     * Private utility-class constructor
     *
     */
    private MainConstants() { }

    /**
     * <p>Version of the framework</p>
     */
    public static final String FRAMEWORK_VERSION = "1.4.347";

    //Variablen
    public static final String DEFAULT_JAVA_DIR_UNIX    = "/opt/vendor.example/java";
    /**
     * Windows paths double each backslash to escape it in Java.
     */
    public static final String DEFAULT_JAVA_DIR_WINDOWS = "C:\\Programme\\vendor.example\\Java";

    public static final String DEFAULT_LOG_DIR_UNIX     = "/var/log/vendor.example";
    public static final String DEFAULT_LOG_DIR_WINDOWS  = "C:\\log\\vendor.example";
}

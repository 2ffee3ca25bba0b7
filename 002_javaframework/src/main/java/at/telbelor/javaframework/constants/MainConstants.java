package at.telbelor.javaframework.constants;

/**
 * Class with constants for the JavaFramework.
 */
public class MainConstants {

    /**
     * Private constructor: this class only holds constants and is never instantiated.
     */
    private MainConstants() {
    }
    /**
     * Version of the current Java-Framework.
     */
    public static final String FRAMEWORK_VERSION = "1.9.426";
    /**
     * Default linux folder for the java-environment.
     */
    public static final String DEFAULT_JAVA_DIR_UNIX = "/opt/vendor.example/java";
    /**
     * Default windows folder for the java-environment.
     */
    public static final String DEFAULT_JAVA_DIR_WINDOWS = "C:\\Programme\\vendor.example\\Java";
    /**
     * Default linux folder for the log-files.
     */
    public static final String DEFAULT_LOG_DIR_UNIX = "/var/log/vendor.example";
    /**
     * Default windows folder for the log-files.
     */
    public static final String DEFAULT_LOG_DIR_WINDOWS = "C:\\log\\vendor.example";
}

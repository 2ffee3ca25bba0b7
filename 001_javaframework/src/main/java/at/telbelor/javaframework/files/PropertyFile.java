package at.telbelor.javaframework.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * <p>Base-class for reading data from and storing it into an property file.</p>
 * <p>You can handle the file through two constructors.</p>
 */
public class PropertyFile {

    /**
     * <p>The file to read from and store to, initially null.</p>
     */
    private File propertyFile = null;

    /**
     * <p>Object to handle properyFiles.</p>
     */
    private Properties props = null;

    /**
     * <p>Default Constructor, sets the property-file to null.</p>
     * <p>This constructor can be used, if inherited by a subclass to implement application a specific configFile, or
     * if the property-file is set later by {@link PropertyFile#setPropertyFile(java.lang.String)} or by {@link PropertyFile#setPropertyFile(java.io.File)}.</p>
     */
    public PropertyFile() {
        // Without a file handle, loadProperties and saveProperties fail until setPropertyFile is
        // called.
        props = new Properties();
    }

    /**
     * Constructor with a fullname to the propertyfile.
     * @param fullName The full name to the properties file, e.g. "C:\\Temp
    \\MySuperProgram".
     */
    public PropertyFile(String fullName) {
        props = new Properties();
        propertyFile = new File(fullName);
    }

    /**
     * Constructor with a filehandle to the propertyfile.
     * @param propertyFile The filehandle to the properties file.
     */
    public PropertyFile(File propertyFile) {
        props = new Properties();
        this.propertyFile = propertyFile;
    }

    /**
     * Sets the fullname of the properties file.
     * @param fullName The full name to the properties file, e.g. "C:\\Temp
    \\MySuperProgram".
     */
    public void setPropertyFile(String fullName) {
        propertyFile = new File(fullName);
    }

    /**
     * Sets the properties file.
     * @param propertyFile The filehandle to the properties file.
     */
    public void setPropertyFile(File propertyFile) {
        this.propertyFile = propertyFile;
    }

    /**
     * <p>Sets a property.</p>
     * <p>This method should be used by the extending class
     * to add new properties to store (e.g. from the command line).</p>
     *
     * @param key Key to set
     * @param value Value to set
     */
    public void setProperty(String key, String value) {
        props.setProperty(key, value);
    }

    /**
     * <p>Returns a property to the key or null, if not set.</p>
     *
     * @param key key to get the corresponding value for
     * @return value to the key given
     */
    public String getProperty(String key) {
        return props.getProperty(key);
    }

    /**
     * <p>Loads the properties and prepares the internal structure.</p>
     *
     * @throws FileNotFoundException, IOException
     */
    public void loadProperties() throws FileNotFoundException, IOException {

        FileInputStream propFile = null;

        propFile = new FileInputStream(propertyFile);
        // Loading adds to the existing properties and overwrites duplicate keys; keys missing from
        // the file are kept.
        try {
            props.load(propFile);
        } finally {
            propFile.close();
        }
    }

    /**
     * <p>Prints all Properties keys and values to the {@link System#out} stream.</p>
     */
    public void printAllProperties() {
        printAllProperties(System.out);
    }

    /**
     * <p>Print all Properties to the given stream.</p>
     * @param ps the stream for the output
     */
    public void printAllProperties(PrintStream ps) {

        Enumeration keys = props.keys();
        String key;
        while (keys.hasMoreElements()) {
            // The cast assumes every key is a String, which holds when values come only through
            // setProperty or load.
            key = (String) keys.nextElement();
            ps.println(key + ": " + props.get(key));
        }
    }

    /**
     * <p>Stores all current property data to the properties file.</p>
     * @throws FileNotFoundException, IOException
     */
    public void saveProperties() throws FileNotFoundException, IOException {
        saveProperties(null);
    }

    /**
     * <p>Stores all current property data to the properties file.</p>
     * @param text Comment text for the header of the properties file
     *
     * @throws FileNotFoundException, IOException
     */
    public void saveProperties(String text) throws FileNotFoundException, IOException {

        FileOutputStream out = null;

        // The file is truncated and fully rewritten, so any comments in it are lost; a null text
        // writes no header comment.
        out = new FileOutputStream(propertyFile);
        try {
            props.store(out, text);
        } finally {
            out.close();
        }
    }
}

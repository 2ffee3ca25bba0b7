package at.telbelor.javaframework.files;

import java.io.File;
import java.io.IOException;

import org.ini4j.Wini;

public class ConfigFile {

    /**
     * Reference to the ini file.
     */
    private Wini ini = null;

    /**
     * Complete path and filename of the inifile
     */
    private String fullConfigFilePath;

    /**
     * The requested Value is returned
     * @param section Section in the configFile
     * @param name Name of the value
     * @return The value is returned
     */
    public String getConfigFileValue(Object section, Object name) {
        // Requires setFullConfigFilePath to have run first; before that ini is null and this
        // throws a NullPointerException.
        return ini.get(section, name);
    }

    /**
     * Stores a new value for the specified key
     * @param section Section in the configFile
     * @param name Name of the value
     * @param value Value to set
     */
    public void setConfigFileValue(String section, String name, Object value) {
        ini.put(section, name, value);
    }

    /**
     * Set the full path to the configfile
     *
     * @param fullConfigFilePath The full path and filename to config file, e.g.
     * C:\\Temp\\MySuperProgram.ini
     *
     * @throws IOException In case the config file can´t be accessed
     */
    public void setFullConfigFilePath(String fullConfigFilePath) throws IOException {
        this.fullConfigFilePath = fullConfigFilePath;
        // The ini is loaded only once; later calls change the stored path but keep the file that
        // was read first.
        if (ini == null) {
            File configFile = new File(this.fullConfigFilePath);
            ini = new Wini(configFile);
        }
    }

    /**
     * Stores the inifile, all commetns are kept!
     *
     * @throws IOException In case the config file can´t be accessed
     */
    public void storeConfigFile() throws IOException {
        // Writes back to the file the Wini was created from, not to a path set afterwards.
        ini.store();
    }

    public Wini getIniFile() {
        return ini;
    }
}

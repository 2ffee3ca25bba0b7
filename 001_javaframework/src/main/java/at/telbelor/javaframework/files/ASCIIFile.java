package at.telbelor.javaframework.files;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads text files.
 */
public class ASCIIFile {

    private ASCIIFile() {
        //Default constructor (not allowed)
    }

    /**
     * Reads a whole text file.
     *
     * @param fullFileName Complete name and path of the file
     * @return the whole text of the file
     * @throws IOException In case the file can't be read
     */
    public static String readASCIIFile(final String fullFileName) throws IOException {
        // Bytes are decoded with the platform default charset, so a file in another encoding may
        // read differently.
        return new String(Files.readAllBytes(Paths.get(fullFileName)));
    }
}

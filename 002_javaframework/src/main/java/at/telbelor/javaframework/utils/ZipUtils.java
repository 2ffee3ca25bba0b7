package at.telbelor.javaframework.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Utilities for zip files.
 */
public class ZipUtils {

    private ZipUtils() {
        //Default constructor (not allowed)
    }

    /**
     * Unpacks every entry of a zip file, folders included, under destDir; an entry that would land
     * outside destDir throws an IOException.
     *
     * @param zipFile the zip file to unpack
     * @param destDir the directory to unpack into
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static void extract(final String zipFile, final String destDir) throws FileNotFoundException, IOException {
        // The trailing separator stops a sibling such as /data/dest2 from passing the prefix test
        // for /data/dest.
        String destPath = new File(destDir).getCanonicalPath() + File.separator;
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
        try {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                // The canonical path resolves "..", so an entry like "../x" fails here; entries
                // unpacked before it stay on disk.
                if (!target.getCanonicalPath().startsWith(destPath)) {
                    throw new IOException("Zip entry <" + entry.getName() + "> is outside of <" + destDir + ">");
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // Parent folders are made here since a zip need not list folder entries before
                    // their files.
                    target.getParentFile().mkdirs();
                    // An existing file of that name is overwritten.
                    OutputStream os = new FileOutputStream(target);
                    try {
                        // Copies only the current entry; the stream ends at the entry's end.
                        zis.transferTo(os);
                    } finally {
                        os.close();
                    }
                }
            }
        } finally {
            zis.close();
        }
    }
}

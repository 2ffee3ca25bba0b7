package at.telbelor.javaframework.utils;

import at.telbelor.javaframework.MainBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This utility class provides tools which eases working with files and their
 * names.
 */
public class Files {
    private Files() {
        //Default constructor (not allowed)
    }

    /**
     * Copies a file using streams. The last modification
     * time will <b>not</b> be set.
     *
     * @param copyFrom Path for the sourceFile
     * @param copyTo Path for the destFile
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static void copyFileUsingStream(final String copyFrom, final String copyTo)
            throws FileNotFoundException, IOException {
        File sourceFile = new File(copyFrom);
        File destFile = new File(copyTo);

        copyFileUsingStream(sourceFile, destFile);
    }

	/**
	 * Copies a file using streams. The last modification
	 * time will <b>not</b> be set.
	 *
	 * @param source SourceFile
	 * @param dest Destination of the file
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
    public static void copyFileUsingStream(final File source, final File dest)
            throws FileNotFoundException, IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(source);
            os = new FileOutputStream(dest);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream. The loop also stops on a 0-byte read, which a file
            // stream with a non-empty buffer does not return.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        } catch (FileNotFoundException ex) {
            throw ex;
        } catch (IOException ex) {
            throw ex;
        } finally {
            // Each stream closes in its own try so that a failing close of the input still lets
            // the output close and flush.
            try {
                if (is != null) {
                  is.close();
                }
            } catch (IOException ex) {
                //do nothing
            }
            try {
                if (os != null) {
                  os.close();
                }
            } catch (IOException ex) {
                //do nothing
            }
        }
    }

    /**
     * Archives the current <b>fullSourceFilePath</b> by shifting the existing
     * archives up by one, with the number inserted before the extension:<br/>
     *
     * <pre> fullSourceFile1.txt
     * fullSourceFile2.txt
     * fullSourceFile3.txt
     * [fullSourceFile.txt (set this outside this method with the actual changes]
     * </pre>
     *
     * @param mainBase To do debugs
     * @param fullSourceFilePath File to archive
     * @param maxArchives Maximum number of archives, 0 = no archiving, negative = unlimited
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static void archiveTargetFileBefore(final MainBase mainBase, final String
            fullSourceFilePath, final int maxArchives) throws FileNotFoundException, IOException {

      //If maxArchives == 0, than no archivation will happen
      //Note, if maxArchives < 0 no upper boundary will be checked
      if(maxArchives != 0) {
        String retVal = fullSourceFilePath;
        File sourceFile = new File(fullSourceFilePath);
        int i = 1;
        doDebug(mainBase, "Input="+retVal);
        // Probe name1, name2 ... for the first gap. The base file itself counts as the starting
        // existence check, so i ends at one past the highest contiguous archive number, or 1 when
        // none exist.
        while (sourceFile.exists()) {
            retVal = at.telbelor.javaframework.utils.StringUtils.addAddTextIntoFileName(fullSourceFilePath, "" + i);
            doDebug(mainBase, "B="+retVal);
            sourceFile = new File(retVal);
            i++;
        }

        //Last run was one too many
        i--;
        doDebug(mainBase, "Determined <"+i+">");

        // With maxArchives 3 and archives 1..3 present, name3 is deleted and i drops to 2, so the
        // copies below refill 3 from 2 and 2 from 1.
        if((maxArchives > 0) && (i >= maxArchives)) {
          //The configured upper boundary is reached
          doDebug(mainBase, "maxArchives is activated an has reached <"+maxArchives+">");
          File lastFile = new File(at.telbelor.javaframework.utils.StringUtils.addAddTextIntoFileName(fullSourceFilePath,
          ""+maxArchives));
          if(lastFile.exists() && lastFile.isFile()) {
            doDebug(mainBase, "Max archived file <"+lastFile.getAbsolutePath()+"> exists and will be deleted");
            lastFile.delete();
            i--;
          }
        }

        //Copy each file j-1 to j, starting with the highest number
        for (int j = i; j > 0; j--) {
          String source = null;
          if(j-1 == 0) {
            source = fullSourceFilePath;
          } else {
            source = at.telbelor.javaframework.utils.StringUtils.addAddTextIntoFileName(fullSourceFilePath, ""+(j-1));
          }
            String target = at.telbelor.javaframework.utils.StringUtils.addAddTextIntoFileName(fullSourceFilePath, ""+j);
            doDebug(mainBase, "Archive-copy <" + source + "> to <" + target + ">");
            copyFileUsingStream(source, target);
        }
        doDebug(mainBase, "Finished");
      }
    }

    /**
     * Copies a file into a directory, archiving an existing file of the same
     * name in that directory before.
     *
     * @param mainBase To do debugs
     * @param fullSourceFile
     * @param fullDestDir
     * @param maxArchives Maximum number of archives, 0 = no archiving, negative = unlimited
     * @throws IOException
     */
    public static void copyFileWithBackup(final MainBase mainBase,
    final String fullSourceFile, final String fullDestDir, final int maxArchives) throws IOException {
        File sourceFile = new File(fullSourceFile);
        File destDir = new File(fullDestDir);
        doDebug(mainBase, "copyFileWithBackup");

        if (!sourceFile.exists() && !sourceFile.isFile()) {
            doDebug(mainBase, "SourceFile <" + fullSourceFile +                    "> not found");
        } else if(!destDir.isDirectory() && !destDir.exists()) {
          doDebug(mainBase, "Destination Directory <" + fullDestDir +                  "> not found");
        } else {
            // Archiving runs before the copy, so the file previously in the directory survives as
            // name1.ext before being replaced.
            archiveTargetFileBefore(mainBase,
              destDir.getAbsolutePath() + File.separator +
              sourceFile.getName(), maxArchives);
            doDebug(mainBase, "We will copy <" + sourceFile.getAbsolutePath() +
            "> to <" + destDir.getAbsolutePath() + ">");
            copyFileUsingStream(sourceFile.getAbsolutePath(), destDir.getAbsolutePath() +
            File.separator + sourceFile.getName());
        }
    }

    /**
     * With no MainBase given, debug text goes to standard output.
     */
    private static void doDebug(final MainBase mainBase, final String debugText) {
      if(mainBase != null) {
        mainBase.debug(debugText);
      } else {
        System.out.println(debugText);
      }
    }

}

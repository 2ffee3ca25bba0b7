package at.telbelor.javaframework.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs other Java programs.
 */
public class RunMe {

    private RunMe() {
        //Default constructor (not allowed)
    }

    /**
     * <pre>
     * Runs a jar file with the Java that runs this program and waits for its end.
     * The exit code of the jar is no error.
     *
     * Example: runJarFile("/opt/JavaFramework.jar  jfrevision") returns "426"
     *
     * </pre>
     *
     * @param jarFileWithArgs the jar file, followed by its arguments (separated by blanks)
     * @return everything the jar printed, trimmed
     * @throws IOException
     * @throws InterruptedException
     */
    public static String runJarFile(final String jarFileWithArgs) throws IOException, InterruptedException {
        List command = new ArrayList();
        // The java binary of the running JVM, not whichever java comes first on the PATH.
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        command.add("-jar");
        // Split on runs of whitespace, so no argument can contain a blank; a blank-only string
        // gives one empty argument.
        command.addAll(Arrays.asList(jarFileWithArgs.trim().split("\\s+")));

        ProcessBuilder pb = new ProcessBuilder(command);
        // The child's errors go straight to this process's stderr and never into the returned
        // text.
        pb.redirectError(ProcessBuilder.Redirect.INHERIT);
        Process process = pb.start();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream in = process.getInputStream();
        // Output is read to its end before waiting, so the child cannot block on a full pipe.
        in.transferTo(baos);
        in.close();
        process.waitFor();
        return new String(baos.toByteArray()).trim();
    }
}

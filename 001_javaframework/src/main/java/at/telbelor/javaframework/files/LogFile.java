package at.telbelor.javaframework.files;

import at.telbelor.javaframework.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Until setLogFile succeeds, log2File writes nothing, while err2File goes to System.err.
 */
public class LogFile {

    /*
     * Name of the application, will be logged at the start of the logfile
     */
    private String applicationName = null;

    /**
     * <p>The handle to the log file, initially not created.</p>
     */
    private File fLogFile = null;

    /**
     * <p>The handle to the error log file, initially not created.</p>
     */
    private File fErrFile = null;

    /**
     * <p>Reference to the printStream to print the entries to the logFile.</p>
     */
    private PrintStream psOut = System.out;

    /**
     * <p>Reference to the printStream to print the errors (exceptions) to the errorLog-File.</p>
     */
    private PrintStream psErr = System.err;

    public LogFile(String applicationName) {
        this.applicationName = applicationName;
    }

    /**
     * Sets log file names and try to create log files.
     *
     * @param fullLogFileName Complete name and path, without extension
     * @throws IOException
     */
    public void setLogFile(String fullLogFileName) throws IOException {

        //Log-Datei oeffnen, neue Eintraege werden angehaengt
        fLogFile = new File(fullLogFileName + ".log");
        // Both files are opened in append mode, so entries from earlier runs are kept.
        if (!fLogFile.exists()) {
            fLogFile.createNewFile();
        }
        FileOutputStream logStream = new FileOutputStream(fLogFile, true);
        psOut = new PrintStream(logStream);
        // The start line is written before the error file is set up, so it appears even if opening
        // the error file fails.
        log2File(applicationName + " started");
        fErrFile = new File(fullLogFileName + ".err");
        if (!fErrFile.exists()) {
            fErrFile.createNewFile();
        }
        FileOutputStream logErr = new FileOutputStream(fErrFile, true);
        psErr = new PrintStream(logErr);
    }

    /*
     *
     * ----- METHODS FOR THE LOGFILE ------
     */
    /**
     * Writes the given text to the log file, if it is open. Adds a
     * timestamp to the text.
     * @param obj Will be printed by println()
     */
    public void log2File(Object obj) {
        log2File(obj, true, null);
    }

    /**
     * Prints the full stacktrace of an exception to the error log and logs an information about that event into the standard logfile
     * @param th
     */
    public void log2File(Throwable th) {
        // Before setLogFile the details go to System.err.
        log2File(th + " (For details see " + (fErrFile == null ? "System.err" : fErrFile.getName()) + ")", true, null);
        err2File(th, null);
    }

    /**
     * Writes the given text to the log file, if it is open. Adds a
     * timestamp to the text.
     * @param obj Will be printed by println()
     * @param preText Will be prepended to the output
     */
    public void log2File(Object obj, String preText) {
        log2File(obj, true, preText);
    }

    /**
     * Prints the full stacktrace of an exception to the error log and logs an information about that event into the standard logfile
     * @param th
     * @param preText Will be prepended to the output
     */
    public void log2File(Throwable th, String preText) {
        log2File(th + " (For details see " + (fErrFile == null ? "System.err" : fErrFile.getName()) + ")", true, preText);
        err2File(th, preText);
    }

    /**
     * Writes the given text to the log file, if it is open. Adds a
     * timestamp to the text.
     * @param obj Will be printed by println()
     * @param withDateTimeStamp Set true, if a timestamp should apear in front of the log
     * @param preText Will be prepended to the output
     */
    public void log2File(Object obj, boolean withDateTimeStamp, String preText) {

        String pre = null;

        // A non-empty prefix always ends with one dot, e.g. "Db" gives "Db." and "Db." stays
        // "Db.".
        if (preText == null || preText.length() == 0) {
            pre = "";
        } else {
            if (preText.endsWith(".")) {
                pre = preText;
            } else {
                pre = preText + ".";
            }
        }

        // Comparing by identity means nothing is logged while psOut is still the console default.
        if (psOut != System.out) {
            if (withDateTimeStamp) {
                GregorianCalendar cal = new GregorianCalendar();
                cal.setTime(Calendar.getInstance().getTime());

                // Month is zero-based in Calendar, hence +1; the output looks like 2024-03-07
                // 09:05:02:045 followed by prefix and text.
                psOut.println(cal.get(cal.YEAR) + "-" + StringUtils.make2Chars(cal.get(cal.MONTH) + 1) + "-"
                        + StringUtils.make2Chars(cal.get(cal.DAY_OF_MONTH)) + " " + StringUtils.make2Chars(cal.get(cal.HOUR_OF_DAY)) + ":"
                        + StringUtils.make2Chars(cal.get(cal.MINUTE)) + ":" + StringUtils.make2Chars(cal.get(cal.SECOND)) + ":"
                        + StringUtils.make3Chars(cal.get(cal.MILLISECOND)) + " " + pre + obj);
            } else {
                psOut.println(pre + obj);
            }
        }
    }

    /*
     * ---- METHODS FOR THE ERRORLOG ------
     *
     */
    /**
     * Writes the given text to the error log file. Adds a
     * timestamp to the text.
     * @param obj Will be printed by println()
     */
    public void err2File(Object obj) {
        err2File(obj, true, null);
    }

    /**
     * Writes the given text to the error log file. Adds a
     * timestamp to the text.
     * @param obj Will be printed by println()
     * @param preText Will be prepended to the output
     */
    public void err2File(Object obj, String preText) {
        err2File(obj, true, preText);
    }

    /**
     * Writes the given text to the error log file.
     * @param obj Will be printed by println()
     * @param withDateTimeStamp Set true, if a timestamp should apear in front of the log
     * @param preText Will be prepended to the output
     */
    public void err2File(Object obj, boolean withDateTimeStamp, String preText) {

        String pre = null;

        if (preText == null || preText.length() == 0) {
            pre = "";
        } else {
            if (preText.endsWith(".")) {
                pre = preText;
            } else {
                pre = preText + ".";
            }
        }

        // Unlike log2File, this always prints, falling back to System.err before setLogFile.
        if (withDateTimeStamp) {
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTime(Calendar.getInstance().getTime());

            psErr.println(cal.get(cal.YEAR) + "-" + StringUtils.make2Chars(cal.get(cal.MONTH) + 1) + "-"
                    + StringUtils.make2Chars(cal.get(cal.DAY_OF_MONTH)) + " " + StringUtils.make2Chars(cal.get(cal.HOUR_OF_DAY)) + ":"
                    + StringUtils.make2Chars(cal.get(cal.MINUTE)) + ":" + StringUtils.make2Chars(cal.get(cal.SECOND)) + ":"
                    + StringUtils.make3Chars(cal.get(cal.MILLISECOND)) + " " + pre + obj);
        } else {
            psErr.println(pre + obj);
        }
    }

    /**
     * Writes the Details of of an Exception to the error log file.
     * @param th Description to write
     */
    public void err2File(Throwable th) {
        err2File(th, null);
    }

    /**
     * Writes the Details of of an Exception to the error log file.
     * @param th Description to write
     * @param preText Will be prepended to the output
     */
    public void err2File(Throwable th, String preText) {

        String pre = null;

        if (preText == null || preText.length() == 0) {
            pre = "";
        } else {
            if (preText.endsWith(".")) {
                pre = preText;
            } else {
                pre = preText + ".";
            }
        }

        // A null throwable is silently ignored.
        if (th != null) {
            err2File("Details of Exception", true, pre);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PrintStream tmp = new PrintStream(baos);
            th.printStackTrace(tmp);
            // The stack trace goes in without a timestamp or prefix because it is already marked
            // by the header line above.
            err2File(new String(baos.toByteArray()), false, null);
        }
    }

}

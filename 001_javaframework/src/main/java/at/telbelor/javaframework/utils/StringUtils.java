package at.telbelor.javaframework.utils;

/**
 * A class which contains string utilities
 *
 */
public class StringUtils {

    private StringUtils() {
        //default constructor
    }

    public static String make2Chars(final int value) {
        // Negative values also get a "0" prefix, so -5 becomes "0-5". Values of 100 or more stay
        // as they are.
        if (value < 10) {
            return "0" + value;
        } else {
            return "" + value;
        }
    }

    public static String make3Chars(final int value) {
        if (value < 100) {
            // For example, 7 becomes "007" and 42 becomes "042".
            return "0" + make2Chars(value);
        } else {
            return "" + value;
        }
    }

    public static String addAddTextIntoFileName(final String fileOriginal, final String addText) {
        String retVal = fileOriginal;
        // The last dot wins, so "a.tar.gz" with "1" gives "a.tar1.gz". A dot in a directory name
        // does not count, so "dir.x/file" gives "dir.x/file1".
        int lastFullStop = fileOriginal.lastIndexOf(".");
        int len = fileOriginal.length();
        // Without an extension the text is appended at the end
        if (lastFullStop <= fileOriginal.lastIndexOf(java.io.File.separator)) {
            lastFullStop = len;
        }
        if (lastFullStop <= len) {
            String before = fileOriginal.substring(0, lastFullStop);
            String after = fileOriginal.substring(lastFullStop, len);
            String _addText = addText;
            if (_addText == null) {
                // A null addText inserts "_gpf".
                _addText = "_gpf";
            }
            retVal = before + _addText + after;
        }
        return retVal;
    }

    /**
     * Searches for a leading and a ending apostroph (') and will
     * return the value between the first and last apostroph.
     *
     * @param inputString String with maybe leading and ending apostroph
     * @return String omitted of leading and ending apostroph.
     */
    public static String omitLeadingEndingApostrophe(final String inputString) {
        String retVal = inputString;
        if (inputString != null) {
            int i = inputString.indexOf("'");
            int j = inputString.lastIndexOf("'");
            int len = inputString.length();
            // Requires quotes at both ends, and j > i rules out a lone "'". For example, "'abc'"
            // becomes "abc", and "''" becomes "".
            if ((i == 0) && (j == len - 1) && (j > i)) {
                //This is our literal!
                retVal = inputString.substring(i + 1, j);
            }
        }
        return retVal;
    }



}

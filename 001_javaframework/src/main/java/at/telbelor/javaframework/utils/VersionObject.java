package at.telbelor.javaframework.utils;

import at.telbelor.javaframework.exceptions.JFBaseException;
import at.telbelor.javaframework.exceptions.JFNoVersionException;
import at.telbelor.javaframework.exceptions.JFVersionNegativException;
import at.telbelor.javaframework.exceptions.JFWrongVersionException;

import java.util.StringTokenizer;

/**
 * An Object which holds a version which consists of 3 integer parts: version,
 * subVersion and revision. Attributes are greathen or equal to zero.
 *
 */
public class VersionObject {

    private int version = 1;
    private int subVersion = 0;
    /**
     * Defaults give the version 1.0.100 when no value is set.
     */
    private int revision = 100;

    public static void main(final String[] args) {
        VersionObject vo1 = null;
        VersionObject vo2 = null;
        VersionObject vo3 = null;
        try {
            vo1 = new VersionObject("2.17.947");
            vo2 = new VersionObject("2.17.946");
            System.out.append("1->2: " + vo1.isGreaterThan(vo2));
            System.out.println();
            // Negative parts make this constructor throw.
            vo3 = new VersionObject("-3.-2.-1");
        } catch (JFBaseException ex) {
            System.err.println(ex);
        }
    }

    /**
     * Creates a version with the default version, subVersion and revision.
     */
    public VersionObject() {
    }

    /**
     * Creates a new version with checking the parts.
     *
     * @param version >=0
     * @param subVersion >=0
     * @param revision >=0
     * @throws JFVersionNegativException
     */
    public VersionObject(final int version, final int subVersion, final int revision)
            throws JFVersionNegativException {
        if ((version < 0) || (subVersion < 0) || (revision < 0)) {
            throw new JFVersionNegativException("version, subversion or revision is negative");
        }
        this.version = version;
        this.subVersion = subVersion;
        this.revision = revision;
    }

    /**
     * Parses the full version into 3 subitems. Will check if version, subVersion and revision
     * is
     * a number formatted version. Must be separated with an point.
     *
     * @param fullVersion
     * @throws JFNoVersionException
     * @throws JFWrongVersionException
     * @throws JFVersionNegativException
     */
    public VersionObject(final String fullVersion) throws JFNoVersionException,
            JFWrongVersionException, JFVersionNegativException {
        if (fullVersion == null) {
            throw new JFNoVersionException();
        }
        // Empty tokens are skipped, so "1..2.3" parses like "1.2.3". Text that is not a number
        // throws JFWrongVersionException.
        StringTokenizer st = new StringTokenizer(fullVersion, ".");
        int i = 0;
        try {
            while (st.hasMoreElements()) {
                // Every token after the second overwrites revision. A fourth token is still parsed,
                // and the count check below then rejects it.
                if (i == 0) {
                    version = Integer.valueOf(st.nextElement().toString());
                    if (version < 0) {
                        throw new JFVersionNegativException("version is negative");
                    }
                } else if (i == 1) {
                    subVersion = Integer.valueOf(st.nextElement().toString());
                    if (subVersion < 0) {
                        throw new JFVersionNegativException("subVersion is negative");
                    }
                } else {
                    revision = Integer.valueOf(st.nextElement().toString());
                    if (revision < 0) {
                        throw new JFVersionNegativException("revision is negative");
                    }
                }
                i++;
            }
        } catch (NumberFormatException ex) {
            throw new JFWrongVersionException("version " + fullVersion + " is not numeric!");
        }
        // Exactly three parts are required. For example, "2.17" gives i=2 and throws.
        if (i != 3) {
            throw new JFWrongVersionException("version " + fullVersion +
                    " has " + i + " subitems!");
        }
    }

    /**
     *
     * @param version >=0
     * @throws JFVersionNegativException
     */
    public void setVersion(final int version) throws JFVersionNegativException {
        if (version < 0) {
            throw new JFVersionNegativException("version is negative");
        }
        this.version = version;
    }

    /**
     *
     * @param subVersion >=0
     * @throws JFVersionNegativException
     */
    public void setSubVersion(final int subVersion) throws JFVersionNegativException {
        if (subVersion < 0) {
            throw new JFVersionNegativException("subversion is negative");
        }
        this.subVersion = subVersion;
    }

    /**
     *
     * @param revision >=0
     * @throws JFVersionNegativException
     */
    public void setRevision(final int revision) throws JFVersionNegativException {
        if (revision < 0) {
            throw new JFVersionNegativException("revision is negative");
        }
        this.revision = revision;
    }

    /**
     *
     * @param compareVersionObject
     * @return true if the version, subVersion and revision is greather than the
     * param objects version atributes, else false.
     * @throws JFNoVersionException
     */
    public boolean isGreaterThan(
            final VersionObject compareVersionObject) throws JFNoVersionException {
        // The comparison is strict and goes part by part. For example, 2.17.947 is greater than
        // 2.17.946, and equal versions give false.
        if (compareVersionObject == null) {
            throw new JFNoVersionException("compareVersionObject is null");
        }
        boolean isGreaterThan = false;

        //Version is greater than
        if (version > compareVersionObject.getVersion()) {
            isGreaterThan = true;
        //Version is equal
        } else if (version == compareVersionObject.getVersion()) {
            //Subversion is greater
            if (subVersion > compareVersionObject.getSubVersion()) {
                isGreaterThan = true;
            //Subversion is equal
            } else if (subVersion == compareVersionObject.getSubVersion()) {
                //Revision is greater
                if (revision > compareVersionObject.getRevision()) {
                    isGreaterThan = true;
                //Revision is equal, smaller etc does not matter
                }
            }
        }
        return isGreaterThan;
    }

    public int getVersion() {
        return version;
    }

    public int getSubVersion() {
        return subVersion;
    }

    public int getRevision() {
        return revision;
    }

    public String getFullVersion() {
        return version + "." + subVersion + "." + revision;
    }
}

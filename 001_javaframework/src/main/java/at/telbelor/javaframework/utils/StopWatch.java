package at.telbelor.javaframework.utils;

import java.util.Hashtable;

/**
 * Used to get longer running methods time display and the time used.
 *
 */
public class StopWatch {

	/**
	 * Created lazily by the first resetTime. Before that, categories is null.
	 */
	private static Hashtable categories;
	private static String stopWatch = "BaseStopWatch";
	private static boolean enabled = true;

    private StopWatch() {
        //Default constructor
    }

    /**
     * If <code>true</code> all methods will do some output on the console
     * @param enabled
     */
    public static void setEnabled(final boolean enabled) {
        StopWatch.enabled = enabled;
    }

    /**
     *
     * @return Returns <code>true</code> if the class is activated
     */
    public static boolean isEnabled() {
        return enabled;
    }

	public final static void resetTime() {
		resetTime(stopWatch);
	}

	/**
	 * Retrieves a actuall used time, without doing a println
	 */
	public static long takeTime() {
		return takeTime(stopWatch);
	}

	/**
	 * Retrieves a actuall used time, do a System.out.println
	 * @param eventName Name if needed
	 */
	public static void displayTime(final String eventName) {
		displayTime(stopWatch, eventName);
	}

	public static void resetTime(final String stopWatch) {
		if (categories == null) {
			categories = new Hashtable();
		}

		// A second reset of the same name replaces its start time.
		categories.put(stopWatch, new Long(System.currentTimeMillis()));
	}

	/**
	 * Retrieves a actuall used time, without doing a System.out.println
	 */
	public static long takeTime(final String stopWatch) {
		long lngTime = 0;
		try {
			// An unknown name or a missing categories map throws here, and the catch turns that
			// into 0 ms.
			lngTime = System.currentTimeMillis() - (Long) categories.get(stopWatch);
		} catch (Exception ex) {
		    //Do nothing
		}
		return lngTime;
	}

	/**
	 * Returns the formated output of the takeTime
	 * @param eventName
	 * @return
	 */
	public static String getDisplayString(final String eventName) {
		return getDisplayString(stopWatch, eventName);
	}

	/**
     * Returns the formated output of the takeTime
	 * @param stopWatch
	 * @param eventName
	 * @return
	 */
	public static String getDisplayString(final String stopWatch, final String eventName) {
		String retVal = "";
        if (enabled) {
            String _eventName;
            if (eventName == null) {
			_eventName = "";
		} else {
			_eventName = eventName + ".";
		}
		// For example, "BaseStopWatch.load.42[ms]". A null eventName drops the middle part. When
		// disabled, the result is an empty string.
		retVal = stopWatch + "." + _eventName + StopWatch.takeTime(stopWatch) + "[ms]";
        }
        return retVal;
    }

	/**
	 * Retrieves a actuall used time, do a System.out.println
	 * @param stopWatch
	 * @param eventName
	 */
	public static void displayTime(final String stopWatch, final String eventName) {
		if(enabled) {
			System.out.println(getDisplayString(stopWatch, eventName));
		}
	}
}

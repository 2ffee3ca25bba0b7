package at.telbelor.javaframework;

import at.telbelor.javaframework.constants.ExitConstants;

/**
 * <p>Extended class, if application should run on the command line.</p>
 */
public class MainCommand {

	/**
	 * Reference to MainBase
	 */
	protected MainBase mainBase = null;

	/**
	 * <p>Entry point, creates an instance and initializes it with the command line arguments.</p>
	 */
	public static void main(String[] args) {
		MainCommand mainCommand = new MainCommand();
		mainCommand.init(args);
	}

	/**
	 * Creates the MainBase lazily on first use, so a subclass may assign mainBase before init runs
	 * and that instance is kept.
	 */
	public MainBase getMainBase() {
		if (mainBase == null)
			mainBase = new MainBase();
		return mainBase;
	}

	/**
	 * <p>Initializes some settings.</p>
	 * @param args are the command line arguements
	 */
	public void init(String[] args) {
		// When the arguments are rejected, closeApplication is called with the command line error
		// code; init and runMe only follow if that call returns.
		if (!getMainBase().determineArgs(args))
			getMainBase().closeApplication(ExitConstants.EXIT_COMMANDLINE_PARAM_ERROR);
		getMainBase().init();
		// runMe is the last step, so application code sees parsed arguments and an initialized
		// MainBase.
		runMe();
	}

	/**
	 * <p>Place application specific code here.</p>
	 */
	protected void runMe() {

	}
}

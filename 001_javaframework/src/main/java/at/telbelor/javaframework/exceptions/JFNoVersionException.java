/*
 * Checked framework exception whose constructors only forward message and cause to
 * JFBaseException, so catching that base also catches it.
 */
package at.telbelor.javaframework.exceptions;

public class JFNoVersionException extends JFBaseException {

	public JFNoVersionException() {
		super();
	}

	public JFNoVersionException(String message) {
		super(message);
	}

	public JFNoVersionException(String message, Throwable cause) {
		super(message, cause);
	}

	public JFNoVersionException(Throwable cause) {
		super(cause);
	}
}

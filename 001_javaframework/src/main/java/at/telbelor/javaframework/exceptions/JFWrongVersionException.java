/*
 * Subclass of JFBaseException that adds only a distinct type, letting callers catch this case
 * apart from its sibling version exceptions.
 */
package at.telbelor.javaframework.exceptions;

public class JFWrongVersionException extends JFBaseException {

	public JFWrongVersionException() {
		super();
	}

	public JFWrongVersionException(String message) {
		super(message);
	}

	public JFWrongVersionException(String message, Throwable cause) {
		super(message, cause);
	}

	public JFWrongVersionException(Throwable cause) {
		super(cause);
	}
}

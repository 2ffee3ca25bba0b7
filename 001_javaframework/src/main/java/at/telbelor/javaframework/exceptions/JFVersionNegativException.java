/*
 * Another JFBaseException subclass with no state of its own; its constructors mirror the base ones
 * and add nothing beyond the class type.
 */
package at.telbelor.javaframework.exceptions;

public class JFVersionNegativException extends JFBaseException {

	public JFVersionNegativException() {
		super();
	}

	public JFVersionNegativException(String message) {
		super(message);
	}

	public JFVersionNegativException(String message, Throwable cause) {
		super(message, cause);
	}

	public JFVersionNegativException(Throwable cause) {
		super(cause);
	}
}

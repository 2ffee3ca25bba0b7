/*
 * Abstract checked exception root whose four constructors only pass message and cause on to
 * Exception, so callers can catch all subclasses together.
 */
package at.telbelor.javaframework.exceptions;

/**
 * Base class of the framework's exceptions.
 */
public abstract class JFBaseException extends Exception {

	public JFBaseException() {
		super();
	}

	public JFBaseException(String message) {
		super(message);
	}

	public JFBaseException(String message, Throwable cause) {
		super(message, cause);
	}

	public JFBaseException(Throwable cause) {
		super(cause);
	}
}

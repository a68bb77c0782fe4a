package jp.zenlatix.devroom.work.jiho.qrcode;

/**
 * Checked exception for data that cannot be turned into QR code content, such as a CSV that failed
 * to build or came back null.
 */
@SuppressWarnings("serial")
public class InvalidContentsException extends Exception {
	
	/**
	 * Constructs an {@code InvalidContentsException} with {@code null}
	 * as its error detail message.
	 */
	public InvalidContentsException() {
		super();
	}

	/**
	 * Constructs an {@code InvalidContentsException} with the specified detail message.
	 *
	 * @param message The detail message (which is saved for later retrieval by the Throwable.getMessage() method).
	 */
	public InvalidContentsException(String message) {
		// create uses this form with an empty message when the CSV comes back null.
		super(message);
	}
	/**
	 * Constructs an {@code InvalidContentsException} with the specified cause and a detail message of (cause==null ? null : cause.toString()) (which typically contains the class and detail message of cause).   This constructor is useful for exceptions that are little more than wrappers for other throwables (for example, PrivilegedActionException).
	 * @param cause The cause (which is saved for later retrieval by the Throwable.getCause() method). (A null value is permitted, and indicates that the cause is nonexistent or unknown.)
	 */
	public InvalidContentsException(Throwable cause) {
		super(cause);
	}

	
	/**
	 * Constructs a new exception with the specified detail message and cause. Note that the detail message associated with cause is not automatically incorporated into this exception's detail message.
	 * @param message The detail message (which is saved for later retrieval by the Throwable.getMessage() method).
	 * @param cause The cause (which is saved for later retrieval by the Throwable.getCause() method). (A null value is permitted, and indicates that the cause is nonexistent or unknown.)
	 */
	public InvalidContentsException(String message, 
				Throwable cause) {
		super(message, cause);
	}

}

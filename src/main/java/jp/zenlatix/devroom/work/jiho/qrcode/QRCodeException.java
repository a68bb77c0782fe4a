package jp.zenlatix.devroom.work.jiho.qrcode;

/**
 * Checked exception for QR code generation failures. It covers data that needs more codes than
 * allowed and any error while the images are being created.
 */
@SuppressWarnings("serial")
public class QRCodeException extends Exception {
	
	/**
	 * Constructs an {@code QRCodeException} with {@code null}
	 * as its error detail message.
	 */
	public QRCodeException() {
		super();
	}

	/**
	 * Constructs an {@code QRCodeException} with the specified detail message.
	 *
	 * @param   message
	 *          The detail message (which is saved for later retrieval
	 *          by the {@link #getMessage()} method)
	 */
	public QRCodeException(String message) {
		super(message);
	}
	/**
	 * Constructs an {@code QRCodeException} with the specified cause and a
	 * detail message of {@code (cause==null ? null : cause.toString())} (which
	 * typically contains the class and detail message of {@code cause}).
	 * This constructor is useful for exceptions that are little more than
	 * wrappers for other throwables (for example, {@link
	 * java.security.PrivilegedActionException}).
	 *
	 * @param cause
	 *        The cause (which is saved for later retrieval by the {@link
	 *        #getCause()} method).  (A null value is permitted, and indicates
	 *        that the cause is nonexistent or unknown.)
	 */
	public QRCodeException(Throwable cause) {
		super(cause);
	}

	
	/**
	 * Constructs a new exception with the specified detail message and
	 * cause.  <p>Note that the detail message associated with
	 * {@code cause} is <i>not</i> automatically incorporated into
	 * this exception's detail message.
	 *
	 * @param  message
	 *         The detail message (which is saved for later retrieval
	 *         by the {@link #getMessage()} method).
	 *
	 * @param  cause
	 *         The cause (which is saved for later retrieval by the
	 *         {@link #getCause()} method).  (A null value is permitted,
	 *         and indicates that the cause is nonexistent or unknown.)
	 */
	public QRCodeException(String message, 
				Throwable cause) {
		// convert uses this form so the underlying error can still be reached through getCause.
		super(message, cause);
	}

}

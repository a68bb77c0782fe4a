package jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb;

/**
 * Thrown when a CSV record setter rejects a value. The message is the record's own error text.
 */
public class CannotCreateCSVDataException extends Exception {

	/**
	 * Creates a new instance of <code>CannotCreateCSVDataException</code> without detail message.
	 */
	public CannotCreateCSVDataException() {
	}

	/**
	 * Constructs an instance of <code>CannotCreateCSVDataException</code> with the specified detail message.
	 * 
	 * @param msg
	 *            the detail message.
	 */
	public CannotCreateCSVDataException(String msg) {
		super(msg);
	}

	public CannotCreateCSVDataException(Throwable cause) {
		super(cause);
	}

	public CannotCreateCSVDataException(String message, Throwable cause) {
		super(message, cause);
	}
}

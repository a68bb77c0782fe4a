package jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb;

/**
 * Thrown by convertRestrictChars when a character cannot be converted or a JIS charset name is
 * unsupported.
 */
public class ColumnConvertException extends Exception {

	/**
	 * Creates a new instance of <code>ColumnConvertException</code> without detail message.
	 */
	public ColumnConvertException() {
	}

	/**
	 * Constructs an instance of <code>ColumnConvertException</code> with the specified detail message.
	 * 
	 * @param msg
	 *            the detail message.
	 */
	public ColumnConvertException(String msg) {
		super(msg);
	}

	public ColumnConvertException(Throwable cause) {
		super(cause);
	}

	public ColumnConvertException(String message, Throwable cause) {
		super(message, cause);
	}
}

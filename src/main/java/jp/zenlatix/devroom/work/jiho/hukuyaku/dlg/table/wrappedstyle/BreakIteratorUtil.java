package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.wrappedstyle;

/**
 * BreakIterator用変換ライブラリ。 バイト配列をビッグエンディアンの数値に変換する。
 * 
 */
public class BreakIteratorUtil {

	/**
	 * バイト配列からlong値を取得します。
	 * 
	 * @param buf
	 *            バイト配列
	 * @param offset
	 *            開始位置
	 * @return long値
	 */
	protected static long getLong(final byte[] buf, final int offset) {

		// Bytes are read big-endian, most significant first, from offset through offset+7. The
		// 0xff mask stops a negative byte from sign-extending over the bits already shifted in.
		long num = buf[offset] &0xff;

		for (int i = 1; i < 8; i++) {
			num = (num << 8) | (buf[offset + i] &0xff);
		}

		return num;
	}

	/**
	 * バイト配列からint値を取得します。
	 * 
	 * @param buf
	 *            バイト配列
	 * @param offset
	 *            開始位置
	 * @return int値
	 */
	protected static int getInt(final byte[] buf, final int offset) {

		int num = buf[offset]&0xff;

		for (int i = 1; i < 4; i++) {
			num = (num << 8) | (buf[offset + i]&0xff);
		}

		return num;

	}

	/**
	 * バイト配列からshort値を取得します。
	 * 
	 * @param buf
	 *            バイト配列
	 * @param offset
	 *            開始位置
	 * @return short値
	 */
	protected static short getShort(final byte[] buf, final int offset) {

		// Two bytes form the value, and the final cast keeps the top bit as the sign. For example
		// 0xFF, 0xFE gives -2.
		short num = (short) (buf[offset]&0xff);

		num = (short) ((num << 8) | (buf[offset + 1]&0xff));

		return num;
	}

}

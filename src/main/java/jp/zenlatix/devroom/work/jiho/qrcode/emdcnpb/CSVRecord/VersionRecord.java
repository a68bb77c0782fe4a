/*
 * Emits only the fixed version line JAHISTC02 followed by CRLF; it has no settable fields.
 */
package jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord;

public class VersionRecord extends AbstractRecord {

	private final String VERSION = "JAHISTC02";		//　バージョン

	@Override
	public String getRecord() {
		return VERSION + "\r\n";
	}

}

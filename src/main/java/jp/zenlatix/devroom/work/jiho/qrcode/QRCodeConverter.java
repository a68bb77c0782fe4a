/*
 * Encodes a CSV string as one or more QR code images through MultipleQRCodeCreator, using
 * Shift_JIS, error correction level M and QR version 16. It first checks how many codes the data
 * needs and rejects the data before drawing when more than 16 are needed.
 */
package jp.zenlatix.devroom.work.jiho.qrcode;

import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import jp.co.solladex.gijyutu.jobs.jiho.qrcode.MultipleQRCodeCreator;

class QRCodeConverter {
	
	/**
	 * Largest number of codes one CSV may occupy; 17 or more makes convert throw.
	 */
	private static final int MULTIPLE_QR_CODE_MAX_COUNT = 16;


	/**
	 * Forbidden constructor<br />
	 */
	private QRCodeConverter() {

	}

	
	/**
	 * CSVからQRコード（画像）に変換
	 * @param csv CSV文字列
	 * @param width 幅
	 * @param height 高さ
	 * @return 作成されたQRコード画像
	 * @throws QRCodeException 作成時にエラー
	 */
	public static BufferedImage[] convert(String csv, int width, int height) throws QRCodeException {
		MultipleQRCodeCreator qrCreator = new MultipleQRCodeCreator();
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "Shift_JIS");
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
		// The same version is used for the count check and for creation, so the two calculations
		// agree.
		int qrcodeVersion = 16;

		if (qrCreator.getMultipleQRCodeCount(csv, qrcodeVersion, ErrorCorrectionLevel.M)
				> MULTIPLE_QR_CODE_MAX_COUNT){
			// The message carries the whole CSV content as well as the limit.
			throw new QRCodeException("QRコード"+ MULTIPLE_QR_CODE_MAX_COUNT +"個にデータがおさまりません。[contents="+ csv +"]");
		}
		
		try{
			return qrCreator.createMultipleQRCodeImage(csv, width, height, hints, qrcodeVersion);
		} catch (Exception e) {
			throw new QRCodeException("QRコードの生成に失敗しました。", e);
		}
	}

}

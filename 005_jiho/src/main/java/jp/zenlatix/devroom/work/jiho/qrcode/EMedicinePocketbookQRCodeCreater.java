/*
 * Builds QR code images for a dispensing record. CSVData turns the patient, the Hukuyaku, its
 * detail lines and the settings into a CSV string, and QRCodeConverter then draws that string at
 * 90 by 90. Failures while building the CSV surface as InvalidContentsException, and failures
 * while drawing surface as QRCodeException. The list overload runs the single-record path once per
 * index, reading the three lists in parallel by position.
 */
package jp.zenlatix.devroom.work.jiho.qrcode;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVData;
import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CannotCreateCSVDataException;

public class EMedicinePocketbookQRCodeCreater {
	private static Logger logger = Logger.getLogger(EMedicinePocketbookQRCodeCreater.class.getName());

	/**
	 * QRコード画像を生成<br />
	 * 作成できないときは例外
	 * @param patient 患者データ
	 * @param hukuyaku Hukuyaku
	 * @param subList 服薬明細データ
	 * @param initSetting 薬局その他設定情報
	 * @param userEstablish ユーザ設定情報
	 * @return 作成されたQRコード
	 * @throws InvalidContentsException CSV生成で失敗
	 * @throws QRCodeException QRコード生成で失敗
	 */
	public static BufferedImage[] create(Patient patient,
			Hukuyaku hukuyaku, List<HukuyakuSub> subList,
			InitSettingBean initSetting, UserEstablishBean userEstablish) throws InvalidContentsException, QRCodeException {
		String csv = null;
		CSVData csvCreater = new CSVData();
		try {
			csv = csvCreater.getCSV(userEstablish, patient, hukuyaku, subList, initSetting);
		} catch(CannotCreateCSVDataException e) {
			// Keeps the CSV failure's message and cause, so callers see only
			// InvalidContentsException for content problems.
			throw new InvalidContentsException(e.getMessage(), e);
		} catch(InvalidContentsException e) {
			// Rethrown as is, so the catch-all below does not wrap it a second time.
			throw e;
		} catch(Exception e) {
			// Any other exception becomes an InvalidContentsException with an empty message,
			// keeping the original as its cause.
			throw new InvalidContentsException("", e);
		}

		// A null CSV counts as a content failure, so convert is never given null.
		if (csv == null)
			throw new InvalidContentsException("");

		logger.fine(csv);
		
		// Returns an array because the converter may split the CSV across several codes; each
		// image is 90 wide and 90 high.
		return QRCodeConverter.convert(csv, 90, 90);
	}


	/**
	 * 複数件分のQRコード画像を生成<br />
	 * 作成できないときは例外
	 * @param patients 患者データの一覧
	 * @param hukuyakus Hukuyakuの一覧
	 * @param subLists 服薬明細データの一覧
	 * @param initSetting 薬局その他設定情報
	 * @param userEstablish ユーザ設定情報
	 * @return 作成されたQRコード
	 * @throws InvalidContentsException CSV生成で失敗
	 * @throws QRCodeException QRコード生成で失敗
	 */
	public static List<BufferedImage[]> create(
					List<Patient> patients,
					List<Hukuyaku> hukuyakus, 
					List<List<HukuyakuSub>> subLists,
					InitSettingBean initSetting, UserEstablishBean userEstablish)
			throws InvalidContentsException, QRCodeException {
		// A null patient list gives an empty result; null hukuyakus or subLists are not checked
		// here.
		if (patients == null) {
			return new ArrayList<BufferedImage[]>();
		}
		List<BufferedImage[]> images = new ArrayList<BufferedImage[]>(patients.size());

		// Index i must be valid in hukuyakus and subLists too, or get throws. One failing record
		// throws and drops the images already built.
		for (int i = 0; i < patients.size(); i++) {
			BufferedImage[] buff; buff = create(patients.get(i), hukuyakus.get(i), subLists.get(i), initSetting, userEstablish);
			images.add(buff);
		}
		return images;

	}
	

}

/*
 * Turns patient, history and medicine data into QR code images: CSVData builds the CSV text, any
 * failure there becomes InvalidContentsException, and the text is handed to
 * QRCodeConverter.convert, whose image array is returned. The list overload repeats this for
 * parallel lists, pairing the entries at each index, and collects one array per patient.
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

/**
 * 電子版お薬手帳用のQRコードを生成するクラス.<br>
 */
public class EMedicinePocketbookQRCodeCreater {

	/** ロガー */
	private static Logger logger = Logger
			.getLogger(EMedicinePocketbookQRCodeCreater.class.getName());

	/**
	 * 患者、薬歴、薬品情報から電子版お薬手帳用のQRコードをBufferedImageで生成する.<br>
	 *
	 * @param patientData
	 *            患者情報
	 * @param hukuyakuData
	 *            薬歴情報
	 * @param hukuyakuSubData
	 *            薬品情報(+持参薬)
	 * @param initsettingData
	 *            初期設定情報
	 * @param userEstablishData
	 *            開局者情報
	 * @return QRコードデータ
	 * @throws InvalidContentsException
	 *             CSVデータの生成中にエラー発生
	 * @throws QRCodeException
	 *             QRコード生成中にエラー発生
	 */
	public static BufferedImage[] create(Patient patientData,
			Hukuyaku hukuyakuData, List<HukuyakuSub> hukuyakuSubData,
			InitSettingBean initsettingData,
			UserEstablishBean userEstablishData)
					throws InvalidContentsException, QRCodeException {
		String csvData = null;

		CSVData csvCreater = new CSVData();
		// A new CSVData is used for each call; getCSV declares a plain Exception, so the catches
		// below map every failure to InvalidContentsException.
		try {
			csvData = csvCreater.getCSV(userEstablishData, patientData,
					hukuyakuData, hukuyakuSubData, initsettingData);
		} catch (CannotCreateCSVDataException e) {
			throw new InvalidContentsException(e.getMessage(), e);

		} catch (InvalidContentsException e) {
			// Caught before the generic handler so an InvalidContentsException keeps its own
			// message instead of being rewrapped with an empty one.
			throw e;

		} catch (Exception e) {
			e.printStackTrace();
			// Any other exception is printed and wrapped with an empty message, keeping the cause.
			throw new InvalidContentsException("", e);
		}

		if (csvData == null) {
			// Guards against a null result, so convert never receives null.
			throw new InvalidContentsException("");
		}
		// The full CSV text is logged only at FINE level.
		logger.fine(csvData);

		return QRCodeConverter.convert(csvData, 90, 90);
	}

	/**
	 * 患者、薬歴、薬品情報から電子版お薬手帳用のQRコードを複数BufferedImageで生成する.<br>
	 *
	 * ※ListとListが同じ長さでないといけない
	 *
	 * @param patientData
	 *            患者情報
	 * @param hukuyakuData
	 *            薬歴情報
	 * @param hukuyakuSubData
	 *            薬品情報(+持参薬)
	 * @param initsettingData
	 *            初期設定情報
	 * @param userEstablishData
	 *            開局者情報
	 * @return QRコードデータ
	 * @throws InvalidContentsException
	 *             CSVデータの生成中にエラー発生
	 * @throws QRCodeException
	 *             QRコード生成中にエラー発生
	 */
	public static List<BufferedImage[]> create(List<Patient> patientData,
			List<Hukuyaku> hukuyakuData, List<List<HukuyakuSub>> hukuyakuSubData,
			InitSettingBean initsettingData,
			UserEstablishBean userEstablishData)
					throws InvalidContentsException, QRCodeException {
		// Capacity matches the patient count; a null patient list returns an empty result.
		List<BufferedImage[]> result = new ArrayList<>(patientData == null ? 0 : patientData.size());

		if (patientData == null) {
			return result;
		}

		BufferedImage[] buff;
		for (int i = 0; i < patientData.size(); i++) {
			// Patient, history and sub-item lists are read at the same index, so shorter history
			// or sub-item lists throw IndexOutOfBoundsException; the first failing entry aborts
			// the batch and no partial list is returned.
			buff = create(patientData.get(i), hukuyakuData.get(i),
					hukuyakuSubData.get(i), initsettingData, userEstablishData);

			result.add(buff);
		}

		return result;
	}
}

/*
 * Builds QR code images for a medicine pocketbook printout by passing one record, or lists of
 * records, to EMedicinePocketbookQRCodeCreater and keeping the result in fields that the caller
 * reads afterwards. When generation throws, an OK/Cancel dialog asks whether to print without QR
 * codes, and the answer is stored in isPrint. Call setIsFuksys before create if the facility's
 * error setting should apply, and call create before reading getQRCode, getQRCodes or isPrint.
 * Nothing in the class sets isPrint back to true, so one instance carries the outcome of every
 * create run on it.
 */
package jp.zenlatix.devroom.work.jiho.qrcode.util;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.qrcode.EMedicinePocketbookQRCodeCreater;
import jp.zenlatix.devroom.work.jiho.qrcode.InvalidContentsException;
import jp.zenlatix.devroom.work.jiho.qrcode.QRCodeException;

/**
 * QRコードイメージ生成ユーティリティ
 */
public class QRCodeImageCreator {

    /** フクちゃんくん使用フラグ */
    boolean isFuksys = false;

    /** QRイメージオブジェクトリスト */
    List<BufferedImage[]> imagesQRCodes = null;

    /** QRイメージオブジェクト */
    BufferedImage[] imagesQRCode = null;

    /** QRイメージイメージ生成後、処理継続するかどうか */
    boolean isPrint = true;

    /**
     * フクちゃんくん使用フラグを設定する
     */
    public void setIsFuksys() {
        isFuksys = true;
    }

    /**
     * フクちゃんくん使用フラグ取得
     * @return true=使用する、false＝使用しない
     */
    public boolean isFuksys() {
        return isFuksys;
    }

    /**
     * 生成したQRコードImageオブジェクトのリストを取得する
     * @return QRコードImageオブジェクトのリスト
     */
    public List<BufferedImage[]> getQRCodes() {
        return imagesQRCodes;
    }

    /**
     * 生成したQRコードImageオブジェクトを取得する
     * @return QRコードImageオブジェクト
     */
    public BufferedImage[] getQRCode() {
        return imagesQRCode;
    }

    /**
     * QRコードイメージ生成後の処理種別を取得する。
     * @return true=QRコード付き印刷続行、false=印刷中止
     */
    public boolean isPrint() {
        return isPrint;
    }

    /**
     * QRコードイメージを生成する
     *
     * @param patient 選択された患者情報
     * @param hukuyaku 薬歴情報
     * @param subList サブ薬歴情報データリスト
     * @param initSetting 初期設定情報
     * @param userEstablish 施設情報
     */
    public void create(Patient patient, Hukuyaku hukuyaku, List<HukuyakuSub> subList, InitSettingBean initSetting, UserEstablishBean userEstablish) {
        // The alert value 1 is the default. The facility setting is read only when isFuksys is
        // set, and any other value it returns skips the dialog. In that case a failure leaves
        // imagesQRCode unchanged (null on first use) and isPrint true.
        int QR_PRINT_ERROR_ALERT = 1;
        int QRPrintError = QR_PRINT_ERROR_ALERT;
        if (isFuksys) {
            QRPrintError = userEstablish.getQRPrintError();
        }
        try {
            imagesQRCode = EMedicinePocketbookQRCodeCreater.create(patient, hukuyaku, subList, initSetting, userEstablish);
        } catch(QRCodeException ex) {
            if (QRPrintError == QR_PRINT_ERROR_ALERT) {
                showQRCodeErrorDialog(ex);
            }
        } catch (InvalidContentsException ex) {
            if (QRPrintError == QR_PRINT_ERROR_ALERT) {
                showQRCodeErrorDialog(ex);
            }
        }
    }

    /**
     * 複数薬歴用
     * QRコードイメージを生成する
     *
     * @param patients 選択された患者情報リスト
     * @param hukuyakus 薬歴情報リスト
     * @param subLists サブ薬歴情報データリスト
     * @param initSetting 初期設定情報
     * @param userEstablish 施設情報
     */
    public void create(List<Patient> patients, List<Hukuyaku> hukuyakus, List<List<HukuyakuSub>> subLists, InitSettingBean initSetting, UserEstablishBean userEstablish) {
        // Unlike the single-record version, this ignores isFuksys and the facility setting and
        // shows the dialog on every failure. Choosing OK there clears imagesQRCode, not
        // imagesQRCodes, so imagesQRCodes keeps whatever value it held before this call.
        try {
            imagesQRCodes =  EMedicinePocketbookQRCodeCreater.create(patients, hukuyakus, subLists, initSetting, userEstablish);
        } catch(QRCodeException ex) {
            showQRCodeErrorDialog(ex);
        } catch (InvalidContentsException ex) {
            showQRCodeErrorDialog(ex);
        }
    }

    /**
     * The dialog text is the base message, a blank line, then the exception's detail. The
     * exception is also logged at INFO with its stack trace.
     */
    private void showQRCodeErrorDialog(InvalidContentsException e) {

        String baseMsg = Message.INFO_M00082;
        String okButtonStr = Message.INFO_M00082_OK;
        String cancelButtonStr = Message.INFO_M00082_CANCEL;

        String msg = baseMsg + "\r\n"
                + "\r\n"
                + e.getMessage();
        
        Logger.getLogger(QRCodeImageCreator.class.getName()).log(Level.INFO, "QRコード付きお薬手帳印刷時に必須項目未入力または不正な値：" + e.getMessage(), e);

        showQRCodeErrorDialog(msg, okButtonStr, cancelButtonStr);

    }

    /**
     * Unlike the invalid-contents case, the dialog shows only the fixed base message, without the
     * exception's detail.
     */
    private void showQRCodeErrorDialog(QRCodeException e) {

        String baseMsg = Message.INFO_M00083;
        String okButtonStr = Message.INFO_M00083_OK;
        String cancelButtonStr = Message.INFO_M00083_CANCEL;

        String msg = baseMsg;

        Logger.getLogger(QRCodeImageCreator.class.getName()).log(Level.INFO, "QRコード付きお薬手帳印刷時にデータがQRコード16個以内に収まらない", e);

        showQRCodeErrorDialog(msg, okButtonStr, cancelButtonStr);
    }

    private void showQRCodeErrorDialog(String msg, String okButtonStr, String cancelButtonStr) {
        Logger.getLogger(QRCodeImageCreator.class.getName()).log(Level.INFO, "QRコード帳票印字確認ダイアログ表示");
        // The options array puts OK at index 0 and Cancel at index 1, and Cancel is the initially
        // selected button. Closing the window returns -1, which falls into the cancel branch.
        int dialogResult = JOptionPane.showOptionDialog(HukuyakuApp.getApplication().getMainFrame(),
            msg,
            "QRコード帳票印字確認",
            JOptionPane.OK_CANCEL_OPTION,
            JOptionPane.QUESTION_MESSAGE,
            null,
            new String[]{okButtonStr, cancelButtonStr},
            cancelButtonStr);

        // Index 0 is the first option, OK, meaning the caller should continue printing without QR
        // codes.
        if (dialogResult == 0) {
            // QRコードが格納されているリストは不要であるため、無視
            this.imagesQRCode = null;
            Logger.getLogger(QRCodeImageCreator.class.getName()).log(Level.INFO, "QRコード無しで印刷");
        } else {
            // A false value tells the caller to abandon printing. It stays false for any later
            // create call on this instance.
            isPrint = false;
            Logger.getLogger(QRCodeImageCreator.class.getName()).log(Level.INFO, "印刷中止");
        }
    }
}

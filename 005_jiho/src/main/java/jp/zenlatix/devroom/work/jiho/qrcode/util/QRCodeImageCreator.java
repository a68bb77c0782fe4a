/*
 * Builds the QR code images for a medicine pocketbook printout and decides whether printing goes
 * ahead when building fails. Each create overload hands the patient, medicine and settings data to
 * EMedicinePocketbookQRCodeCreater and keeps the result: one image array for a single sheet, or a
 * list of arrays for a batch. If the builder throws, the matching dialog overload writes a
 * message, logs, and shows an OK/Cancel dialog through the shared dialog method. That dialog's
 * answer changes the fields callers read afterwards: OK clears the single-sheet images so printing
 * goes on without a QR code, and any other answer turns printing off.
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

public class QRCodeImageCreator {

    /**
     * One-way flag: setIsFuksys only ever sets it to true, and nothing in this class resets it or
     * reads it apart from isFuksys().
     */
    boolean isFuksys = false;
    /**QRコード画像配列リスト(一括印刷用)。*/
    List<BufferedImage[]> imagesQRCodes = null;
    /**QRコード画像配列(単票印刷用)。*/
    BufferedImage[] imagesQRCode = null;
    /**印刷可否。(true:印刷する、false:印刷しない)*/
    boolean isPrint = true;

    /**
     * Takes no argument, so once set the flag stays true for the life of this instance.
     */
    public void setIsFuksys() {
        isFuksys = true;
    }

    public boolean isFuksys() {
        return isFuksys;
    }

    /**
     * QRコード画像配列リスト(一括印刷用)を取得します。
     *
     * @return QRコード画像配列リスト(一括印刷用)
     */
    public List<BufferedImage[]> getQRCodes() {
        return imagesQRCodes;
    }

    /**
     * QRコード画像配列(単票印刷用)を取得します。
     *
     * @return QRコード画像配列(単票印刷用)
     */
    public BufferedImage[] getQRCode() {
        return imagesQRCode;
    }

    /**
     * 印刷するか否かを取得します。
     *
     * @return
     *  {@code true} : 印刷する、{@code false} : 印刷しない。
     */
    public boolean isPrint() {
        return isPrint;
    }

    /**
     * お薬手帳のQRコード画像を生成します(単票印刷用）。
     * 生成に失敗した場合は確認ダイアログを表示します。
     *
     * @param patient 患者情報
     * @param hukuyaku お薬情報
     * @param subList 薬剤情報リスト
     * @param initSetting 初期設定情報
     * @param userEstablish 事業所情報
     */
    public void create(Patient patient, Hukuyaku hukuyaku, List<HukuyakuSub> subList,
            InitSettingBean initSetting, UserEstablishBean userEstablish) {
        try {
            // The field is only assigned when the builder returns, so on an exception it keeps its
            // earlier value (null on a fresh instance) until the dialog handles it.
            imagesQRCode = EMedicinePocketbookQRCodeCreater.create(patient, hukuyaku,
                    subList, initSetting, userEstablish);
        } catch (QRCodeException ex) {
            // Both exception types are caught separately because each has its own dialog overload
            // with different message keys.
            showQRCodeErrorDialog(ex);
        } catch (InvalidContentsException ex) {
            showQRCodeErrorDialog(ex);
        }
    }

    /**
     * お薬手帳のQRコード画像を生成します(一括印刷用）。
     * 生成に失敗した場合は確認ダイアログを表示します。
     *
     * @param patients 患者情報リスト
     * @param hukuyakus お薬情報リスト
     * @param subLists 薬剤情報リストリスト
     * @param initSetting 初期設定情報
     * @param userEstablish 事業所情報
     */
    public void create(List<Patient> patients, List<Hukuyaku> hukuyakus, List<List<HukuyakuSub>> subLists,
            InitSettingBean initSetting, UserEstablishBean userEstablish) {
        try {
            // As in the single-sheet overload, a failure leaves the list as it was; the OK branch
            // of the dialog only clears the single-sheet array, not this list.
            imagesQRCodes = EMedicinePocketbookQRCodeCreater.create(patients, hukuyakus, subLists,
                    initSetting, userEstablish);
        } catch (QRCodeException ex) {
            showQRCodeErrorDialog(ex);
        } catch (InvalidContentsException ex) {
            showQRCodeErrorDialog(ex);
        }
    }

    /**
     * 不正な値があった場合のメッセージをダイアログに表示し、「中止」が押されたら印刷中止とします。
     * 必須項目が未入力、または不正な値があった場合の処理です。
     *
     * @param e 例外
     */
    private void showQRCodeErrorDialog(InvalidContentsException e) {
        String baseMsg = Message.INFO_M00082;
        // 「OK」ボタン
        String okButtonStr = Message.INFO_M00082_OK;
        // 「キャンセル」ボタン
        String cancelButtonStr = Message.INFO_M00082_CANCEL;

        // The builder's message is added after a blank line, so the user sees which item is
        // missing or invalid under the general message.
        String msg = baseMsg + "\r\n" + "\r\n" + e.getMessage();
        // ログ書き込み
        Logger.getLogger(QRCodeImageCreator.class.getName()).log(Level.INFO,
                "QR\u30b3\u30fc\u30c9\u4ed8\u304d\u304a\u85ac\u624b\u5e33\u5370\u5237\u6642\u306b\u5fc5\u9808\u9805\u76ee\u672a\u5165\u529b\u307e\u305f\u306f\u4e0d\u6b63\u306a\u5024\uff1a"
                + e.getMessage(), e);

        showQRCodeErrorDialog(msg, okButtonStr, cancelButtonStr);
    }

    /**
     * 不正な値があった場合のメッセージをダイアログに表示し、「中止」が押されたら印刷中止とします。
     * データがQRコード16個以内に収まらない場合の処理です。
     *
     * @param e 例外
     */
    private void showQRCodeErrorDialog(QRCodeException e) {
        String baseMsg = Message.INFO_M00083;
        // 「OK」ボタン
        String okButtonStr = Message.INFO_M00083_OK;
        // 「キャンセル」ボタン
        String cancelButtonStr = Message.INFO_M00083_CANCEL;

        // Unlike the invalid-contents case, the exception text is not shown to the user; it is
        // only passed to the log.
        String msg = baseMsg;
        // ログ書き込み
        Logger.getLogger(QRCodeImageCreator.class.getName()).log(Level.INFO,
                "QR\u30b3\u30fc\u30c9\u4ed8\u304d\u304a\u85ac\u624b\u5e33\u5370\u5237\u6642\u306b\u30c7\u30fc\u30bf\u304cQR\u30b3\u30fc\u30c916\u500b\u4ee5\u5185\u306b\u53ce\u307e\u3089\u306a\u3044",
                e);

        showQRCodeErrorDialog(msg, okButtonStr, cancelButtonStr);
    }

    /**
     * 不正な値があった場合のメッセージをダイアログに表示し、「中止」が押されたら印刷中止とします。
     *
     * @param msg メッセージ
     * @param okButtonStr OKボタン名
     * @param cancelButtonStr キャンセルボタン名
     */
    private void showQRCodeErrorDialog(String msg, String okButtonStr, String cancelButtonStr) {
        Logger.getLogger(QRCodeImageCreator.class.getName()).log(Level.INFO,
                "QR\u30b3\u30fc\u30c9\u5e33\u7968\u5370\u5b57\u78ba\u8a8d\u30c0\u30a4\u30a2\u30ed\u30b0\u8868\u793a");

        // Cancel is the preselected button, so pressing Enter at once stops printing rather than
        // printing without a QR code.
        int dialogResult = JOptionPane.showOptionDialog(
                HukuyakuApp.getApplication().getMainFrame(),
                msg,
                "QR\u30b3\u30fc\u30c9\u5e33\u7968\u5370\u5b57\u78ba\u8a8d",
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                new String[] {okButtonStr, cancelButtonStr},
                cancelButtonStr);

        // Only an explicit OK lets printing continue; Cancel and closing the dialog
        // (CLOSED_OPTION) both fall into the else branch.
        if (dialogResult == JOptionPane.OK_OPTION) {
            // QRコード無しで印刷
            imagesQRCode = null;
            Logger.getLogger(QRCodeImageCreator.class.getName()).log(Level.INFO,
                    "QR\u30b3\u30fc\u30c9\u7121\u3057\u3067\u5370\u5237");
        } else {
            // Nothing in this class sets isPrint back to true, so a single stop answer suppresses
            // printing for every later call on the same instance.
            isPrint = false;
            Logger.getLogger(QRCodeImageCreator.class.getName()).log(Level.INFO, "\u5370\u5237\u4e2d\u6b62");
        }
    }
}

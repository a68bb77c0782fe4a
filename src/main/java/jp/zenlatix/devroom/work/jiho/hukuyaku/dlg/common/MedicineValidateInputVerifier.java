/*
 * An InputVerifier for medicine names. Empty text is accepted. Otherwise the verifier searches
 * products by name: no match shows an alert, clears the field and rejects. Exactly one match is
 * accepted and stored. Several matches open MedicineRefListDlg centred on the parent frame, and
 * the input is accepted only if a product is chosen there. The chosen product is kept in a static
 * field shared by every instance and read through getSeihinBean.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.awt.Component;
import java.util.List;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineRefListDlg;

/**
 * 薬品名の入力チェック
 *
 */
public class MedicineValidateInputVerifier extends InputVerifier {

    public static ConfigManager conf = new ConfigManager("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
    /**
     * The alert text is read once, when the class loads, from ConfigManager.CONFIG.
     */
    public static String SEARCH_MED_NONE = ConfigManager.CONFIG.getProperty("ALERT_M00026");
    //パネル
    private Component panel;
    /**
     * 選択結果
     */
    private static SeihinBean selectBean = new SeihinBean();

    public MedicineValidateInputVerifier(Component comp) {
        super();
        //パネルを保持
        panel = comp;
    }

    /**
     * 入力された薬品名が存在するかを検証する
     *
     */
    @Override
    public boolean verify(JComponent input) {
        JTextComponent jtc = (JTextComponent) input;

        // The field is reset at each check, so after empty input, which passes without a search,
        // getSeihinBean returns null.
        selectBean = null;

        String medName = jtc.getText();
        StringBuffer sb = new StringBuffer();

        //エラーのとき
        if (!CheckMedicineExist(medName)) {
            // Any failure, including closing the list dialog without a choice, clears the field
            // before rejecting.
            jtc.setText("");
            return false;
        }

        return true;
    }

    /**
     * 薬品が存在するかどうかのチェック
     *
     */
    private boolean CheckMedicineExist(String name) {
        //空文字はOK
        if (name.length() == 0) {
            return true;
        }

        //検索
        List<SeihinBean> list = SearchSeihin.searchSeihinByNameRyakuIppan(name);

        //存在チェック
        if (list.size() == 0) {
            //アラートを表示する
            JOptionPane.showMessageDialog(panel, SEARCH_MED_NONE);
            //失敗扱い
            return false;
        }

        //存在確認
        if (list.size() == 1) {
            //選択結果セットつき
            selectBean = list.get(0);
            return true;
        }

        //リストを表示する
        //親ウィンドウ
        java.awt.Frame parent = HukuyakuUtil.getParentFrame(panel);
        //薬品選択ダイアログ
        MedicineRefListDlg dlg = new MedicineRefListDlg(HukuyakuUtil.getParentFrame(panel), true, list);
        //親ウィンドウの中央に表示
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));

        dlg.setVisible(true);

        //検索ダイアログからのオブジェクト取得
        SeihinBean bean = dlg.getResult();

        // getResult is read after setVisible returns; a null result means no product was chosen,
        // and the check fails.
        if (bean != null) {
            //選択結果セットつき
            selectBean = bean;
            return true;
        }

        return false;
    }

    //取得

    public static SeihinBean getSeihinBean() {
        return selectBean;
    }
}

/*
 * Builds a fixed-size Swing row panel that shows one outpatient prescription drug entry and lets
 * the user type a remark for it. When a sub-record is passed in, the constructor builds the
 * widgets and then loads two things: product master data by the sub-record's drug price code, and
 * any earlier pre-input record by its hukuyaku id and sub number. The labels and the remark field
 * are filled from these, using product data where a usable product was found. getInputPanelData
 * later reads the displayed texts back into a new pre-input record keyed like the sub-record.
 * bikouChange compares the typed remark with the sub-record's own stored remark.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.PrescriptionInputSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.PrescriptionInputSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PrescriptionInputSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil;

/**
 * 外来処方の薬剤情報を表示し、備考を入力するパネルです。
 */
public class GairaiPrescriptInputFrame extends javax.swing.JPanel {

	/** 保持している薬歴サブ情報 */
	private HukuyakuSub hukuyakuSub_;
	/** 保持している製品情報 */
	private SeihinBean seihinBean_ = new SeihinBean();
	/** 保持している事前入力情報 */
	private PrescriptionInputSub preSubInput_ = new PrescriptionInputSub(new PrescriptionInputSubPK());
	/** 表の番号 */
	private int List_Count = 0;

	/** コンストラクタ */
	public GairaiPrescriptInputFrame() {

		// The no-argument form only holds an empty sub-record, so the labels keep their resource
		// texts and the remark field gets no input verifier.
		hukuyakuSub_ = new HukuyakuSub(new HukuyakuSubPK());
		initComponents();

	}

	/**
	 * コンストラクタ
	 * 
	 * @param hukusub
	 *            薬歴サブ情報
	 * @param listCount
	 *            表の番号
	 */
	public GairaiPrescriptInputFrame(HukuyakuSub hukusub, int listCount) {
		// An empty sub-record is set first and is replaced by the passed one once the widgets
		// exist.
		hukuyakuSub_ = new HukuyakuSub(new HukuyakuSubPK());
		// 初期化
		initComponents();

		hukuyakuSub_ = hukusub;
		List_Count = listCount;
		// setTableData writes into the labels created by initComponents and reads the sub-record
		// assigned just above, so it must run after both steps.
		setTableData();
		// 入力ベリファイの設定
		initInputVerifier();

	}

	/**
	 * 入力ベリファイの設定
	 */
	private void initInputVerifier() {
		// The verifier gets a single check mode and a limit of 80 for the remark field; how the
		// limit is measured is decided inside ValidateInputVerifier.
		int[] CHK_LEN = { ValidateInputVerifier.MODE_VAR_LEN_BYTE };
		bikouField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 80));
	}

	/**
	 * 画面の初期化をします。
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        yakuzaiNo = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        yakuzaiNameField = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        youryouFeild = new javax.swing.JLabel();
        zaikeiField = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        sikibetuField = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        yakukzainameField = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        youhouNissuuField = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        bikouField = new HighLightNextFocusDealTextField();

        // Minimum, maximum and preferred sizes are all 455 by 40, so a layout manager that honors
        // them will not stretch the row. The two-by-two grid takes the four sub-panels in add
        // order: number and name, then dose and form with identifier, then usage, then day count
        // with remark.
        setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        setMaximumSize(new java.awt.Dimension(455, 40));
        setMinimumSize(new java.awt.Dimension(455, 40));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(455, 40));
        setLayout(new java.awt.GridLayout(2, 2));

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        // Texts here come from the application's resource map for this class; setTableData
        // overwrites them when a sub-record is given.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(GairaiPrescriptInputFrame.class);
        yakuzaiNo.setText(resourceMap.getString("yakuzaiNo.text")); // NOI18N
        yakuzaiNo.setMaximumSize(new java.awt.Dimension(13, 13));
        yakuzaiNo.setMinimumSize(new java.awt.Dimension(13, 13));
        yakuzaiNo.setName("yakuzaiNo"); // NOI18N
        yakuzaiNo.setPreferredSize(new java.awt.Dimension(13, 13));
        jPanel1.add(yakuzaiNo);

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel1.add(jLabel2);

        yakuzaiNameField.setText(resourceMap.getString("yakuzaiNameField.text")); // NOI18N
        yakuzaiNameField.setMaximumSize(new java.awt.Dimension(200, 13));
        yakuzaiNameField.setMinimumSize(new java.awt.Dimension(200, 13));
        yakuzaiNameField.setName("yakuzaiNameField"); // NOI18N
        yakuzaiNameField.setPreferredSize(new java.awt.Dimension(200, 13));
        jPanel1.add(yakuzaiNameField);

        add(jPanel1);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel7.setMaximumSize(new java.awt.Dimension(45, 20));
        jPanel7.setMinimumSize(new java.awt.Dimension(45, 20));
        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setOpaque(false);
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 3));

        youryouFeild.setText(resourceMap.getString("youryouFeild.text")); // NOI18N
        youryouFeild.setName("youryouFeild"); // NOI18N
        jPanel7.add(youryouFeild);

        zaikeiField.setText(resourceMap.getString("zaikeiField.text")); // NOI18N
        zaikeiField.setName("zaikeiField"); // NOI18N
        jPanel7.add(zaikeiField);

        jPanel2.add(jPanel7, java.awt.BorderLayout.CENTER);

        jPanel8.setMaximumSize(new java.awt.Dimension(166, 20));
        jPanel8.setMinimumSize(new java.awt.Dimension(166, 20));
        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setPreferredSize(new java.awt.Dimension(166, 20));
        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel8.add(jLabel1);

        sikibetuField.setText(resourceMap.getString("sikibetuField.text")); // NOI18N
        sikibetuField.setMaximumSize(new java.awt.Dimension(95, 13));
        sikibetuField.setMinimumSize(new java.awt.Dimension(95, 13));
        sikibetuField.setName("sikibetuField"); // NOI18N
        sikibetuField.setPreferredSize(new java.awt.Dimension(95, 13));
        jPanel8.add(sikibetuField);

        jPanel2.add(jPanel8, java.awt.BorderLayout.EAST);

        add(jPanel2);

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        yakukzainameField.setText(resourceMap.getString("yakukzainameField.text")); // NOI18N
        yakukzainameField.setName("yakukzainameField"); // NOI18N
        // Moving focus onto this label does not run the current focus owner's input verifier.
        yakukzainameField.setVerifyInputWhenFocusTarget(false);
        jPanel3.add(yakukzainameField);

        add(jPanel3);

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new java.awt.BorderLayout());

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 3));

        youhouNissuuField.setText(resourceMap.getString("youhouNissuuField.text")); // NOI18N
        youhouNissuuField.setName("youhouNissuuField"); // NOI18N
        jPanel5.add(youhouNissuuField);

        jPanel4.add(jPanel5, java.awt.BorderLayout.CENTER);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        bikouField.setText(resourceMap.getString("bikouField.text")); // NOI18N
        bikouField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        bikouField.setName("bikouField"); // NOI18N
        bikouField.setPreferredSize(new java.awt.Dimension(160, 17));
        jPanel6.add(bikouField);

        jPanel4.add(jPanel6, java.awt.BorderLayout.EAST);

        add(jPanel4);
    }// </editor-fold>//GEN-END:initComponents

	/**
	 * 薬歴情報（薬歴サブ・製品・事前入力）をテーブルに書き込みます。
	 */
	private void setTableData() {
		// The product lookup runs first, and its result is kept in seihinBean_ so that
		// getInputPanelData can later take the drug price code from it.
		HukuyakuSub hukuSub = hukuyakuSub_;
		SeihinBean seihin = getSeihinBean(hukuyakuSub_);// 製品情報
		seihinBean_ = seihin;
		// The default is an empty pre-input record, which is replaced only when the key exists and
		// has a non-zero hukuyaku id.
		PrescriptionInputSub preinputBean = new PrescriptionInputSub(new PrescriptionInputSubPK());
		if (hukuSub != null) {
			HukuyakuSubPK pkBean = hukuSub.getHukuyakuSubPK();
			if (pkBean != null && pkBean.getHukuyakuId() != 0) {
				PrescriptionInputSubJpaController preSubController = new PrescriptionInputSubJpaController();
				// The lookup may return null; the remark step below turns that into an empty
				// field.
				preinputBean = preSubController.findPrescriptionInputSubByHukuyakuIdAndSubNo(pkBean.getHukuyakuId(),
						pkBean.getSubNo());
			}
		}
		preSubInput_ = preinputBean;

		yakuzaiNo.setText(String.valueOf(hukuSub.getNoNum()));
		youryouFeild.setText(HukuyakuUtil.cutUnderZero(hukuyakuSub_.getYouryou()));
		// A null product here means none was usable (not found, or a blank drug price code), so
		// the name, form and identifier fall back to the sub-record's own fields.
		if (seihinBean_ == null) {
			yakuzaiNameField.setText(hukuSub.getYakuzaiName());
			zaikeiField.setText(hukuSub.getZaikeimei());
			sikibetuField.setText(hukuSub.getShikibetsukigou());
		} else {
			yakuzaiNameField.setText(seihinBean_.getName());
			zaikeiField.setText(seihinBean_.getInjiZaikei());
			sikibetuField.setText(HukuyakuUtil.objToString(seihinBean_.getShikibetu()));
		}

		// 回数指定の用法なら「回分」、それ以外は「日分」
		if (hukuyakuSub_.getTyouzainissuuNum() != null) {
			// A positive count gives the formatted day count plus a suffix, for example a count of
			// 7 with a count-based usage code shows 7回分 and with any other usage shows 7日分. A
			// null, zero or negative count leaves the field blank.
			if (hukuyakuSub_.getTyouzainissuuNum().intValue() > 0) {
				if (PrintUtil.isKaisuuUsage(hukuyakuSub_.getYouhouCd())) {
					youhouNissuuField.setText(HukuyakuUtil.cutUnderZero(hukuyakuSub_.getTyouzainissuu()) +
							"回分");
				} else {
					youhouNissuuField.setText(HukuyakuUtil.cutUnderZero(hukuyakuSub_.getTyouzainissuu()) +
							"日分");
				}
			} else {
				youhouNissuuField.setText("");
			}
		} else {
			youhouNissuuField.setText("");
		}
		if (hukuSub == null) {
			yakukzainameField.setText("");
		} else {
			// A null or empty usage code skips the database lookup and blanks the usage label.
			if (hukuSub.getYouhouCd() != null && !hukuSub.getYouhouCd().equals("")) {
				yakukzainameField.setText(getUsageComment(hukuSub.getYouhouCd()));
			} else {
				yakukzainameField.setText("");
			}
		}

		// A missing record and a null comment both give an empty remark rather than the text null.
		if (preinputBean != null) {
			if (preinputBean.getComment() != null) {
				bikouField.setText(preinputBean.getComment());
			} else {
				bikouField.setText("");
			}
		} else {
			bikouField.setText("");
		}

	}

	/**
	 * 用法のコメントを返します。
	 * 
	 * @param yohouCd
	 *            用法コード
	 * @return 用法コメント
	 */
	private String getUsageComment(String yohouCd) {
		// If the query throws, the exception is logged and the fresh UsageBean created here is
		// used instead. A null bean or a null usage yields empty text, so callers always receive a
		// String.
		UsageBean usageBean = new UsageBean();
		try {
			usageBean = UsageDAO.selectUsageByCode(yohouCd);
		} catch (SQLException ex) {
			Logger.getLogger(GairaiPrescriptInputFrame.class.getName()).log(Level.SEVERE, null, ex);
		}
		if (usageBean != null) {
			if (usageBean.getUsage() != null) {
				return usageBean.getUsage();
			} else {
				return "";
			}
		} else {
			return "";
		}
	}

	/**
	 * 入力された情報を返します。
	 * 
	 * @return 事前入力情報
	 */
	public PrescriptionInputSub getInputPanelData() {

		// The new record uses the same hukuyaku id and sub number as the held sub-record, which
		// matches the key setTableData searched by. The other values are read back from the
		// labels, so they match what is displayed; the day count text, for example, keeps its 日分
		// or 回分 suffix.
		PrescriptionInputSub ans = new PrescriptionInputSub(hukuyakuSub_.getHukuyakuSubPK().getHukuyakuId(),
				hukuyakuSub_.getHukuyakuSubPK().getSubNo());

		// The amount is always saved as empty text, because this panel has no amount input.
		ans.setAmount("");
		if (seihinBean_ == null) {
			// Without a usable product, the drug price code is saved empty, even if the sub-record
			// has one.
			ans.setYakkaCd("");
		} else {
			ans.setYakkaCd(seihinBean_.getYakkaCd());
		}
		ans.setComment(bikouField.getText());
		ans.setMedName(yakuzaiNameField.getText());
		ans.setNissuu(youhouNissuuField.getText());
		ans.setShikibetsuCd(HukuyakuUtil.objToString(sikibetuField.getText()));
		// The usage text is queried from the database again instead of being read from the label,
		// so each call runs the usage lookup once more.
		ans.setUsage(getUsageComment(hukuyakuSub_.getYouhouCd()));
		return ans;

	}

	/**
	 * 保持している薬歴サブの備考項目と、現在表示されている備考が等しいか判定します。
	 * 
	 * @return 判定結果
	 */
	public boolean bikouChange() {
		// The comparison is against the sub-record's stored remark, not the pre-input comment
		// shown at load. If the stored remark is null, String.equals returns false for any typed
		// text.
		if (bikouField.getText().equals(hukuyakuSub_.getBikou())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 製品情報を取得します。
	 * 
	 * @return 製品情報（見つからない場合はnull）
	 */
	private SeihinBean getSeihinBean(HukuyakuSub hukusub) {

		// Any exception from the product search is logged and handled as "not found".
		SeihinBean seihinBean = null;
		try {
			seihinBean = SearchSeihin.getSeihinByYakkaCd(hukusub.getYakkaCd());
		} catch (Exception e) {
			java.util.logging.Logger.getLogger(GairaiPrescriptDlg.class.getName()).log(Level.SEVERE, null, e);
		}
		// A product whose drug price code is null or empty is discarded as well, so callers only
		// need to test for null. For example, a bean returned with an empty code still makes the
		// panel use the sub-record's own name, form and identifier.
		if (seihinBean == null || seihinBean.getYakkaCd() == null || seihinBean.getYakkaCd().length() == 0) {
			seihinBean = null;
		}
		return seihinBean;
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField bikouField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    /**
     * The texts of these labels are read back by getInputPanelData, so changing how setTableData
     * fills them also changes the record that gets saved.
     */
    private javax.swing.JLabel sikibetuField;
    private javax.swing.JLabel yakukzainameField;
    private javax.swing.JLabel yakuzaiNameField;
    private javax.swing.JLabel yakuzaiNo;
    private javax.swing.JLabel youhouNissuuField;
    private javax.swing.JLabel youryouFeild;
    private javax.swing.JLabel zaikeiField;
    // End of variables declaration//GEN-END:variables

}

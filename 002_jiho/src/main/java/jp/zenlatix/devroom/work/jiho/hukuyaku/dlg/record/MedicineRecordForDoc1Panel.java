/*
 * Shows one patient's insurance and identity data as read-only labels and lets the user edit a
 * record's date, weight, phone, seven-cell postal code, address and three free-text areas, all
 * held in a Yakurekibo1 bean. The constructor builds the widgets with initComponents, fills them
 * with setData from the Patient and the bean, then attaches per-field checks with
 * initInputVerifier. getYakuBean copies the editable fields back into that same bean.
 * getOutputString reads the labels, the fields and the bean's four fixed strings to build one
 * tab-separated line. Focus and key listeners rewrite the date, weight and postal-code text while
 * the user edits.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1ShohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealFormattedField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;

import org.jdesktop.application.Application;

/**
 *
 *
 *            薬歴記録書1　記載項目入力パネル
 *
 */
public class MedicineRecordForDoc1Panel extends javax.swing.JPanel{

	/**
	 * Patient whose values setData copies into the labels. The constructor sets it before setData
	 * runs, and setData dereferences it with no null check, so a null patient makes construction
	 * throw NullPointerException.
	 */
	private Patient pat_ = null;

	/**
	 * Record bean shared by three methods: setData reads it, getYakuBean writes and returns it,
	 * and getOutputString reads its four fixed strings. When the constructor receives a non-null
	 * bean, that bean replaces this default instance, so later edits land in the caller's own
	 * object.
	 */
	private Yakurekibo1 yakuBean_ = new Yakurekibo1();

	//「種類」初期値
	public static final String SYURUI_STR_ = "１.社・国　３.老人２.公費　　４.退職";
	//「種別」初期値
	public static final String SYUBETSU_STR_ = "１.単独２.２併３.３併";
	//「区分」初期値
	public static final String KUBUN_STR_ = "２.本外６.家外";
	//「負担割合」初期値
	public static final String HUTAN_WARIAI_STR_ = "０.　１.２.　３.その他（　）";

	//「yes or no」初期値1
	public static final String YES_OR_NO1_STR_ = "１.他病院等への受診　　　有・無\n\n２.ＯＴＣ等の服用　　　　有・無\n\n３.副作用等経験　　　　　有・無\n\n４.生活リズム　　　　　　正・否\n\n５.食品でのアレルギー　　有・無\n\n６.その他の特記事項　　　有・無";
	//「yes or no」2
	public static final String YES_OR_NO2_STR_
		= "７.生活習慣・環境\n　ａ.飲酒をする。　　　　　　　有・無\n　ｂ.喫煙をする。　　　　　　　有・無\n　ｃ.車やバイクの運転をする。　有・無\n　ｄ.高所作業や危険な機械の\n　　 作業を行うことがある。　　有・無\n　ｅ.屋外で作業を行うことが\n　　 多い。　　　　　　　　　　有・無\n\n８.妊娠　　　　　　　　　　　　有・無\n\n９.授乳　　　　　　　　　　　　有・無";

	//「注記」1.～9.までの特記事項
	public static final String NOTES_STR_ = "☆☆１.～９.までの特記事項☆☆\n";

	/**
	 * 画面の入力内容をBeanへセットして返す
	 * @return DB保存用Bean
	 */
	public Yakurekibo1 getYakuBean(){
		// Copies the editable fields into yakuBean_ and returns that same instance, not a copy.
		// The weight is stored as 0 when HukuyakuUtil.canToFloat rejects the text, so a text of
		// abc saves 0.0 while 62.5 saves 62.5. Labels and the four fixed strings are not touched
		// here; they stay as the constructor and setData left them.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

		// Every setter after the date parse sits inside this try block. A ParseException therefore
		// skips them, and weight, phone, postal code, address and the three text areas keep
		// whatever the bean already held. The bean is still returned after the error is logged.
		try{

			// An empty field and the literal 0000/00/00 are both treated as no date, giving a null
			// createDate without any parse attempt.
			if("".equals(dateTextField.getText()) || "0000/00/00".equals(dateTextField.getText())){
				yakuBean_.setCreateDate(null);
			}else{
				// The text goes through HukuyakuUtil.slashDelimitDate again here because the
				// focus-lost listener only runs if focus actually left the field. The parser below
				// uses the yyyy/MM/dd pattern of sdf.
				String date = HukuyakuUtil.slashDelimitDate(dateTextField.getText());

				// SimpleDateFormat is lenient by default, so text that fits the pattern but has
				// out-of-range parts is rolled into a real date rather than rejected. Only text
				// that does not fit the pattern raises ParseException.
				yakuBean_.setCreateDate(sdf.parse(date));
			}
			//体重
			yakuBean_.setWeight(HukuyakuUtil.canToFloat(weightField.getText())?Float.parseFloat(weightField.getText()):(new Float(0f)).floatValue());

			// The seven one-character cells are joined in order with no separator, so cells 1
			// through 7 holding 1,2,3,4,5,6,7 give 1234567. An empty cell adds nothing, so the
			// stored string can be shorter than seven characters. setData later splits it back one
			// character per cell, starting from the left.
			String zip = zip1Field.getText()
			+ zip2Field.getText()
			+ zip3Field.getText()
			+ zip4Field.getText()
			+ zip5Field.getText()
			+ zip6Field.getText()
			+ zip7Field.getText();
			//TEL
			yakuBean_.setTel(telField.getText());
			//郵便番号
			yakuBean_.setZipCode(zip);
			//住所
			yakuBean_.setAddress(addressTextArea.getText());
			// The three text areas are stored verbatim, including any template text setData put
			// there. A record saved without edits therefore carries the YES_OR_NO and NOTES
			// template strings.
			yakuBean_.setYesOrNo1(bikou1TextArea.getText());
			yakuBean_.setYesOrNo2(bikou2TextArea.getText());
			yakuBean_.setNotes(tokkiTextArea.getText());
		}catch(ParseException pe){
			// The ParseException is logged at SEVERE and not rethrown, so getYakuBean returns
			// normally even when the date text could not be parsed.
			Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, pe);
		}

		// Because the same object is returned each time, a caller holding an earlier result sees
		// it overwritten by the next call.
		return yakuBean_;
	}

	/**
	 * The order of the three calls matters. initComponents must run first because setData and
	 * initInputVerifier write to the components it creates. A null yakurekibo1 keeps the default
	 * bean created in the field initializer.
	 */
	public MedicineRecordForDoc1Panel(Patient pat, Yakurekibo1 yakurekibo1){

		initComponents();

		pat_ = pat;
		// Only a bean passed in gets the four fixed strings, and they overwrite whatever syurui,
		// syubetsu, kubun and hutanWariai it held. With a null argument, the default bean keeps
		// whatever its own constructor gives those properties, and getOutputString writes that
		// through objToString.
		if(yakurekibo1 != null){
			yakuBean_ = yakurekibo1;
			//定型文を初期値として設定
			yakuBean_.setSyurui(SYURUI_STR_);
			yakuBean_.setSyubetsu(SYUBETSU_STR_);
			yakuBean_.setKubun(KUBUN_STR_);
			yakuBean_.setHutanWariai(HUTAN_WARIAI_STR_);
		}
		// setData fills the fields before any verifier is attached, so the programmatic setText
		// calls happen with no InputVerifier installed.
		setData();
		initInputVerifier();
	}

	/**
	 * 画面へ表示するデータをここでセットする
	 *
	 */
	private void setData(){
		// Two date formats are used. sdf produces the editable yyyy/MM/dd text of the date field.
		// sdf2 produces the birthday's display form, with the year, the unpadded month and the
		// unpadded day marked by 年, 月 and 日.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年M月d日");

		Yakurekibo1 yakurekibo = null;
		List<Yakurekibo1ShohouSub> subList = null;

		//患者区分
		patKubunLabel.setText(HukuyakuUtil.objToString(pat_.getKanyuuseido()) + "  " + HukuyakuUtil.objToString(pat_.getHonninkazoku())+ "  " + HukuyakuUtil.objToString(pat_.getKanjahutan()));
		//保険者番号
		hokenNoLabel.setText(HukuyakuUtil.objToString(pat_.getHokenshaNum()));
		//被保険者番号
		hihokenshaMarkNoLabel.setText(HukuyakuUtil.objToString(pat_.getHihokenshaNum()));

		//公費負担者番号１
		shichousonHutanNo1Label.setText(HukuyakuUtil.objToString(pat_.getKouhihutannshaNum()));
		//受給者番号１
		roujinNo1Label.setText(HukuyakuUtil.objToString(pat_.getJukyuushaNum()));

		//公費負担者番号２
		shichousonHutanNo2Label.setText(HukuyakuUtil.objToString(pat_.getKouhihutannshaNum2()));
		//受給者番号２
		roujinNo2Label.setText(HukuyakuUtil.objToString(pat_.getJukyuushaNum2()));

		//カナ
		kanaLabel.setText(HukuyakuUtil.objToString(pat_.getKana()));
		//名前
		nameLabel.setText(HukuyakuUtil.objToString(pat_.getName()));
		//性別
		if(pat_.getSex() != null && pat_.getSex() == 1){
			// Sex codes map as follows: Integer 1 shows 男, 2 shows 女, and null or any other value
			// leaves the label empty. Each comparison checks for null first because comparing a
			// null Integer with an int unboxes it and would throw NullPointerException.
			sexLabel.setText("男");
		}else if(pat_.getSex() != null && pat_.getSex() == 2){
			sexLabel.setText("女");
		}else{
			sexLabel.setText("");
		}
		//生年月日
		birthLabel.setText(pat_.getBirthday() != null ? sdf2.format(pat_.getBirthday()) : "");

		// 新規登録or更新
		if(yakuBean_ == null || yakuBean_.getPatientCd() == null){
			// 現在の日付
			dateTextField.setText(sdf.format(new Date()));

			// 体重
			weightField.setText("0");

			// This is the new-record branch, taken when yakuBean_ is null or has no patient code.
			// The date shows today in yyyy/MM/dd, the weight shows 0, and the three areas get
			// their templates. Phone, postal code and address keep the text initComponents set.
			bikou1TextArea.setText(YES_OR_NO1_STR_);
			bikou2TextArea.setText(YES_OR_NO2_STR_);
			tokkiTextArea.setText(NOTES_STR_);

		}else{
			//日付
			if(yakuBean_.getCreateDate() != null){
				// This is the update branch. A stored createDate is shown as yyyy/MM/dd, and a
				// null date falls back to today, so the field never starts empty here either.
				dateTextField.setText(sdf.format(yakuBean_.getCreateDate()));
			}else{
				dateTextField.setText(sdf.format(new Date()));
			}

			//体重
			String tempStr = yakuBean_.getWeight() != null ?yakuBean_.getWeight().toString() : "0";
			//"*.0"となる場合の対処法
			if(tempStr.endsWith(".0")){
				// Drops a trailing .0 so whole weights show as integers: Float 60.0 prints as 60.0
				// and becomes 60, while 60.5 stays 60.5. A null weight was already turned into 0
				// above, so it is shown as 0.
				int i = tempStr.indexOf(".");
				tempStr = tempStr.substring(0, i);
			}
			weightField.setText(tempStr);

			//TEL
			telField.setText(HukuyakuUtil.objToString(yakuBean_.getTel()));

			//郵便番号
			String zip = yakuBean_.getZipCode();

			/*郵便番号　読み込み後表示・編集するときの処理。*/
			if(zip != null){
				// Each length check guards one substring, so a stored code of any length is spread
				// one character per cell from the left. For example, 1234567 fills all seven
				// cells, 123 fills only the first three, and characters past the seventh are
				// ignored. Cells beyond the stored length keep the text initComponents gave them.
				if(zip.length() > 0){
					zip1Field.setText(zip.substring(0, 1));
				}
				if(zip.length() > 1){
					zip2Field.setText(zip.substring(1, 2));
				}
				if(zip.length() > 2){
					zip3Field.setText(zip.substring(2, 3));
				}
				if(zip.length() > 3){
				    zip4Field.setText(zip.substring(3, 4));
				}
				if(zip.length() > 4){
					zip5Field.setText(zip.substring(4, 5));
				}
				if(zip.length() > 5){
					zip6Field.setText(zip.substring(5, 6));
				}
				if(zip.length() > 6){
					zip7Field.setText(zip.substring(6, 7));
				}
			}else{
				// A null postal code clears all seven cells explicitly, instead of leaving their
				// initial resource text in place.
				zip1Field.setText("");
				zip2Field.setText("");
				zip3Field.setText("");
				zip4Field.setText("");
				zip5Field.setText("");
				zip6Field.setText("");
				zip7Field.setText("");
			}

			//住所
			addressTextArea.setText(yakuBean_.getAddress());

			//１.他病院等への受診
			bikou1TextArea.setText("".equals(HukuyakuUtil.objToString(yakuBean_.getYesOrNo1()))?YES_OR_NO1_STR_:yakuBean_.getYesOrNo1());

			//７.生活習慣・環境
			bikou2TextArea.setText("".equals(HukuyakuUtil.objToString(yakuBean_.getYesOrNo2()))?YES_OR_NO2_STR_:yakuBean_.getYesOrNo2());

			//☆☆１.～９.までの特記事項☆☆
			tokkiTextArea.setText("".equals(HukuyakuUtil.objToString(yakuBean_.getNotes()))?NOTES_STR_:yakuBean_.getNotes());

		}
	}

	/**
	 * 出力用のタブ区切り文字列を作成して返す
	 *
	 * @return 出力文字列(結果文字列)
	 */
	public String getOutputString() {

		// Builds one line of 22 tab-separated columns, terminated by a newline. The column order
		// is: date; the bean's four fixed strings; the two public-expense and recipient number
		// pairs; insurer and insured numbers; kana; name; sex; phone; birthday; weight; postal
		// code; address; and the three text areas. Everything except the four fixed strings comes
		// from current widget text, so getYakuBean need not be called first.
		StringBuffer buf = new StringBuffer();

		//画面表示用
		Date tempDate = new Date();
		// The date column uses the same display format as the birthday label, not the yyyy/MM/dd
		// form held in the field.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");

		// slashDelimitDate is applied here for the same reason as in getYakuBean: the field may
		// still hold the text the focus-gained listener put there.
		String date = HukuyakuUtil.slashDelimitDate(dateTextField.getText());

		/*日付*/
		if(!"".equals(date)){
			// Only an empty text after normalisation yields an empty date column. Any other text,
			// including 0000/00/00, is handed to the parser.
			try{
				// tempDate was initialised to the current time, and that is what the next line
				// formats if this parse throws.
				tempDate = new SimpleDateFormat("yyyy/MM/dd").parse(date);
			}catch(ParseException pe){
				Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, pe);
			}

			buf.append(sdf.format(tempDate) + "\t");
		}else{
			// An empty date still emits its tab, so every later column keeps its position.
			buf.append("\t");
		}

		//種類
		buf.append(HukuyakuUtil.objToString(yakuBean_.getSyurui())+ "\t");

		//種別
		buf.append(HukuyakuUtil.objToString(yakuBean_.getSyubetsu())+ "\t");
		//区分
		buf.append(HukuyakuUtil.objToString(yakuBean_.getKubun())+ "\t");

		//負担割合
		buf.append(HukuyakuUtil.objToString(yakuBean_.getHutanWariai())+ "\t");

		//公費負担者番号1
		buf.append(shichousonHutanNo1Label.getText()+ "\t");
		//受給者番号1
		buf.append(roujinNo1Label.getText()+ "\t");
		//公費負担者番号2
		buf.append(shichousonHutanNo2Label.getText()+ "\t");
		//受給者番号2
		buf.append(roujinNo2Label.getText()+ "\t");
		//保険者番号
		buf.append(hokenNoLabel.getText()+ "\t");
		//被保険者番号
		buf.append(hihokenshaMarkNoLabel.getText()+ "\t");
		//カナ　氏名
		buf.append(kanaLabel.getText()+ "\t");
		//氏名
		buf.append(nameLabel.getText()+ "\t");
		//性別
		buf.append(sexLabel.getText()+ "\t");
		//tell
		buf.append(telField.getText()+ "\t");
		//生年月日
		buf.append(birthLabel.getText()+ "\t");
		//体重
		buf.append(weightField.getText()+ "\t");
		//郵便番号
		buf.append(zip1Field.getText() + zip2Field.getText() + zip3Field.getText() + zip4Field.getText() + zip5Field.getText() + zip6Field.getText() + zip7Field.getText() + "\t");
		//住所
		buf.append(addressTextArea.getText().replaceAll("[\r\n]", "")+ "\t");

		//１.他病院等への受診
		buf.append(bikou1TextArea.getText().replaceAll("[\r\n]", "") + "\t");
		//７.生活習慣・環境
		buf.append(bikou2TextArea.getText().replaceAll("[\r\n]", "") + "\t");
		//☆☆１.～９.までの特記事項☆☆
		buf.append(tokkiTextArea.getText().replaceAll("[\r\n]", "") + "\n");

		// Newlines in the address and the three text areas were stripped with replaceAll, so each
		// record stays on one line. The only newline in the result is the terminator appended
		// after the last column.
		return buf.toString();
	}

	/**
	 * 各項目入力チェック
	 */
	private void initInputVerifier(){

		//日付
		int[] CHK_DATE = {7};
		// Each field gets its own ValidateInputVerifier, built from a check-code array and, for
		// most fields, a second integer argument. What the codes and the integer mean is decided
		// inside ValidateInputVerifier.
		dateTextField.setInputVerifier(new ValidateInputVerifier(CHK_DATE));
		//体重
		int[] CHK_HANKAKU_FLOAT = {5};
		// The weight verifier gets only the code array, with no second argument.
		weightField.setInputVerifier(new ValidateInputVerifier(CHK_HANKAKU_FLOAT));
		//郵便番号
		int[] CHK_LEN_HANKAKU_INT = {2, 3};
		// All seven postal-code cells share one check array and the same second argument, 1, but
		// each gets a separate verifier instance.
		zip1Field.setInputVerifier(new ValidateInputVerifier(CHK_LEN_HANKAKU_INT, 1));
		zip2Field.setInputVerifier(new ValidateInputVerifier(CHK_LEN_HANKAKU_INT, 1));
		zip3Field.setInputVerifier(new ValidateInputVerifier(CHK_LEN_HANKAKU_INT, 1));
		zip4Field.setInputVerifier(new ValidateInputVerifier(CHK_LEN_HANKAKU_INT, 1));
		zip5Field.setInputVerifier(new ValidateInputVerifier(CHK_LEN_HANKAKU_INT, 1));
		zip6Field.setInputVerifier(new ValidateInputVerifier(CHK_LEN_HANKAKU_INT, 1));
		zip7Field.setInputVerifier(new ValidateInputVerifier(CHK_LEN_HANKAKU_INT, 1));

		// One CHK_LEN array is shared by the phone field and the four text areas. They differ only
		// in the second argument: 20 for the phone field and 4096 for the areas.
		int[] CHK_LEN = {2};
		//TEL
		telField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 20));
		//住所
		addressTextArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
		//yes_or_no1
		bikou1TextArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
		//yes_or_no2
		bikou2TextArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
		//特記事項
		tokkiTextArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
	}

	// Variables declaration - do not modify
    private javax.swing.JTextArea addressTextArea;
    /**
     * The three free-text areas are created as CancelTabTextArea. When the stored text is empty,
     * they start with YES_OR_NO1_STR_, YES_OR_NO2_STR_ and NOTES_STR_ respectively.
     */
    private javax.swing.JTextArea bikou1TextArea;
    private javax.swing.JTextArea bikou2TextArea;
    private javax.swing.JLabel birthLabel;
    /**
     * Declared as JTextField but created as HighLightNextFocusDealTextField. Its text is rewritten
     * by both focus listeners, so its content depends on whether it currently has focus.
     */
    private javax.swing.JTextField dateTextField;
    private javax.swing.JLabel hihokenshaMarkNoLabel;
    private javax.swing.JLabel hokenNoLabel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel32;
    private javax.swing.JLabel jLabel33;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel18;
    private javax.swing.JPanel jPanel19;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel20;
    private javax.swing.JPanel jPanel21;
    private javax.swing.JPanel jPanel23;
    private javax.swing.JPanel jPanel24;
    private javax.swing.JPanel jPanel25;
    private javax.swing.JPanel jPanel26;
    private javax.swing.JPanel jPanel27;
    private javax.swing.JPanel jPanel28;
    private javax.swing.JPanel jPanel29;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel30;
    private javax.swing.JPanel jPanel31;
    private javax.swing.JPanel jPanel32;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JLabel kanaLabel;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JPanel patKubun;
    /**
     * Shows three patient values, each converted with objToString and separated by two spaces.
     */
    private javax.swing.JLabel patKubunLabel;
    private javax.swing.JLabel roujinNo1Label;
    private javax.swing.JLabel roujinNo2Label;
    private javax.swing.JLabel sexLabel;
    private javax.swing.JLabel shichousonHutanNo1Label;
    private javax.swing.JLabel shichousonHutanNo2Label;
    private javax.swing.JTextField telField;
    private javax.swing.JTextArea tokkiTextArea;
    /**
     * Unlike the other editable fields, this is created as a plain JFormattedTextField. Its
     * formatter and focus-lost listener are attached in initComponents.
     */
    private javax.swing.JFormattedTextField weightField;
    /**
     * Seven one-character postal-code cells. getYakuBean, setData and getOutputString all treat
     * them as one code read from left to right.
     */
    private javax.swing.JFormattedTextField zip1Field;
    private javax.swing.JFormattedTextField zip2Field;
    private javax.swing.JFormattedTextField zip3Field;
    private javax.swing.JFormattedTextField zip4Field;
    private javax.swing.JFormattedTextField zip5Field;
    private javax.swing.JFormattedTextField zip6Field;
    private javax.swing.JFormattedTextField zip7Field;
    // End of variables declaration

	private void initComponents() {//GEN-BEGIN:initComponents
        // jPanel1 uses GridBagLayout and stacks six rows in one column. The rows are: the date and
        // category header, the insurance-number block, phone with birthday and weight, postal code
        // with address, the two yes-or-no areas, and the notes area. Only the editable fields and
        // their listeners interact with the rest of the class; the other components are containers
        // and captions.
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel21 = new javax.swing.JPanel();
        jPanel23 = new javax.swing.JPanel();
        jLabel23 = new javax.swing.JLabel();
        jPanel24 = new javax.swing.JPanel();
        jLabel24 = new javax.swing.JLabel();
        dateTextField = new HighLightNextFocusDealTextField();
        patKubun = new javax.swing.JPanel();
        patKubunLabel = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jPanel16 = new javax.swing.JPanel();
        jPanel17 = new javax.swing.JPanel();
        jLabel15 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        shichousonHutanNo1Label = new javax.swing.JLabel();
        jPanel18 = new javax.swing.JPanel();
        jLabel17 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        roujinNo1Label = new javax.swing.JLabel();
        jPanel19 = new javax.swing.JPanel();
        jLabel19 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        shichousonHutanNo2Label = new javax.swing.JLabel();
        jPanel20 = new javax.swing.JPanel();
        jLabel21 = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        roujinNo2Label = new javax.swing.JLabel();
        jPanel15 = new javax.swing.JPanel();
        jPanel26 = new javax.swing.JPanel();
        jPanel27 = new javax.swing.JPanel();
        jLabel27 = new javax.swing.JLabel();
        hokenNoLabel = new javax.swing.JLabel();
        jPanel25 = new javax.swing.JPanel();
        jLabel25 = new javax.swing.JLabel();
        hihokenshaMarkNoLabel = new javax.swing.JLabel();
        jPanel29 = new javax.swing.JPanel();
        jPanel28 = new javax.swing.JPanel();
        jPanel32 = new javax.swing.JPanel();
        jLabel33 = new javax.swing.JLabel();
        kanaLabel = new javax.swing.JLabel();
        jPanel31 = new javax.swing.JPanel();
        jLabel32 = new javax.swing.JLabel();
        nameLabel = new javax.swing.JLabel();
        jPanel30 = new javax.swing.JPanel();
        sexLabel = new javax.swing.JLabel();
        jLabel30 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel9 = new javax.swing.JPanel();
        telField = new HighLightNextFocusDealTextField();
        jLabel2 = new javax.swing.JLabel();
        birthLabel = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jPanel10 = new javax.swing.JPanel();
        weightField = new javax.swing.JFormattedTextField();
        jLabel6 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        jPanel13 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        // Each postal cell is constructed with the arguments 1 and false. Its formatter, initial
        // text and key listener are set further down.
        zip1Field = new HighLightNextFocusDealFormattedField(1, false);
        zip2Field = new HighLightNextFocusDealFormattedField(1, false);
        zip3Field = new HighLightNextFocusDealFormattedField(1, false);
        jLabel10 = new javax.swing.JLabel();
        zip4Field = new HighLightNextFocusDealFormattedField(1, false);
        zip5Field = new HighLightNextFocusDealFormattedField(1, false);
        zip6Field = new HighLightNextFocusDealFormattedField(1, false);
        zip7Field = new HighLightNextFocusDealFormattedField(1, false);
        jPanel14 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        addressTextArea = new CancelTabTextArea();
        jPanel11 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        bikou1TextArea = new CancelTabTextArea();
        jScrollPane4 = new javax.swing.JScrollPane();
        bikou2TextArea = new CancelTabTextArea();
        jPanel7 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tokkiTextArea = new CancelTabTextArea();

        setName("Form"); // NOI18N

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel1.setMinimumSize(new java.awt.Dimension(550, 280));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(550, 689));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(550, 55));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel21.setName("jPanel21"); // NOI18N
        jPanel21.setLayout(new java.awt.GridLayout(2, 1));

        jPanel23.setName("jPanel23"); // NOI18N
        jPanel23.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        // Captions and fonts are looked up from the Swing Application Framework resource map for
        // this class, by keys of the form name.text and name.font. A caption change belongs in the
        // resource file, not here.
        org.jdesktop.application.ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(MedicineRecordForDoc1Panel.class);
        jLabel23.setFont(resourceMap.getFont("jLabel23.font")); // NOI18N
        jLabel23.setText(resourceMap.getString("jLabel23.text")); // NOI18N
        jLabel23.setName("jLabel23"); // NOI18N
        jPanel23.add(jLabel23);

        jPanel21.add(jPanel23);

        jPanel24.setName("jPanel24"); // NOI18N

        jLabel24.setText(resourceMap.getString("jLabel24.text")); // NOI18N
        jLabel24.setName("jLabel24"); // NOI18N
        jPanel24.add(jLabel24);

        // This initial text from the resource map is overwritten by setData in both of its
        // branches.
        dateTextField.setText(resourceMap.getString("dateTextField.text")); // NOI18N
        dateTextField.setName("dateTextField"); // NOI18N
        dateTextField.setPreferredSize(new java.awt.Dimension(210, 18));
        // Both listeners below only delegate to the handler methods at the end of the class.
        dateTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                dateTextFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                dateTextFieldFocusLost(evt);
            }
        });
        jPanel24.add(dateTextField);

        jPanel21.add(jPanel24);

        jPanel2.add(jPanel21, java.awt.BorderLayout.CENTER);

        // Each matte border draws only chosen sides, in top, left, bottom, right order.
        // Neighbouring panels thus share single black lines and form a ruled grid, and changing
        // one side on a component can double or drop a line.
        patKubun.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 1, new java.awt.Color(0, 0, 0)));
        patKubun.setName("patKubun"); // NOI18N
        patKubun.setPreferredSize(new java.awt.Dimension(250, 55));
        patKubun.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 5));

        patKubunLabel.setText(resourceMap.getString("patKubunLabel.text")); // NOI18N
        patKubunLabel.setName("patKubunLabel"); // NOI18N
        patKubunLabel.setPreferredSize(new java.awt.Dimension(240, 45));
        patKubun.add(patKubunLabel);

        jPanel2.add(patKubun, java.awt.BorderLayout.EAST);

        // The header row is added with default GridBagConstraints; every later row sets gridx 0
        // and gridy 1 through 5 explicitly.
        jPanel1.add(jPanel2, new java.awt.GridBagConstraints());

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel16.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 1, 0, new java.awt.Color(0, 0, 0)));
        jPanel16.setName("jPanel16"); // NOI18N
        // The 280 width lets one caption panel and its value label share a row, with a zero
        // horizontal gap. Worked through, 95 plus 175 gives 270 and 95 plus 155 gives 250, both
        // within 280. Two pairs never fit on one row, so the four pairs stack vertically.
        jPanel16.setPreferredSize(new java.awt.Dimension(280, 180));
        jPanel16.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jPanel17.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        jPanel17.setName("jPanel17"); // NOI18N
        jPanel17.setPreferredSize(new java.awt.Dimension(95, 43));
        jPanel17.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jLabel15.setFont(resourceMap.getFont("jLabel15.font")); // NOI18N
        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel15.setText(resourceMap.getString("jLabel15.text")); // NOI18N
        jLabel15.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jLabel15.setName("jLabel15"); // NOI18N
        jLabel15.setPreferredSize(new java.awt.Dimension(85, 20));
        jPanel17.add(jLabel15);

        jLabel16.setFont(resourceMap.getFont("jLabel16.font")); // NOI18N
        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel16.setText(resourceMap.getString("jLabel16.text")); // NOI18N
        jLabel16.setName("jLabel16"); // NOI18N
        jPanel17.add(jLabel16);

        jPanel16.add(jPanel17);

        shichousonHutanNo1Label.setText(resourceMap.getString("shichousonHutanNo1Label.text")); // NOI18N
        shichousonHutanNo1Label.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        shichousonHutanNo1Label.setName("shichousonHutanNo1Label"); // NOI18N
        shichousonHutanNo1Label.setPreferredSize(new java.awt.Dimension(175, 43));
        jPanel16.add(shichousonHutanNo1Label);

        jPanel18.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
        jPanel18.setName("jPanel18"); // NOI18N
        jPanel18.setPreferredSize(new java.awt.Dimension(95, 43));
        jPanel18.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jLabel17.setFont(resourceMap.getFont("jLabel17.font")); // NOI18N
        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel17.setText(resourceMap.getString("jLabel17.text")); // NOI18N
        jLabel17.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jLabel17.setName("jLabel17"); // NOI18N
        jLabel17.setPreferredSize(new java.awt.Dimension(90, 20));
        jPanel18.add(jLabel17);

        jLabel18.setFont(resourceMap.getFont("jLabel18.font")); // NOI18N
        jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel18.setText(resourceMap.getString("jLabel18.text")); // NOI18N
        jLabel18.setName("jLabel18"); // NOI18N
        jPanel18.add(jLabel18);

        jPanel16.add(jPanel18);

        roujinNo1Label.setText(resourceMap.getString("roujinNo1Label.text")); // NOI18N
        roujinNo1Label.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
        roujinNo1Label.setName("roujinNo1Label"); // NOI18N
        roujinNo1Label.setPreferredSize(new java.awt.Dimension(155, 43));
        jPanel16.add(roujinNo1Label);

        jPanel19.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        jPanel19.setName("jPanel19"); // NOI18N
        jPanel19.setPreferredSize(new java.awt.Dimension(95, 43));
        jPanel19.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jLabel19.setFont(resourceMap.getFont("jLabel19.font")); // NOI18N
        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel19.setText(resourceMap.getString("jLabel19.text")); // NOI18N
        jLabel19.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jLabel19.setName("jLabel19"); // NOI18N
        jLabel19.setPreferredSize(new java.awt.Dimension(85, 20));
        jPanel19.add(jLabel19);

        jLabel20.setFont(resourceMap.getFont("jLabel20.font")); // NOI18N
        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel20.setText(resourceMap.getString("jLabel20.text")); // NOI18N
        jLabel20.setName("jLabel20"); // NOI18N
        jPanel19.add(jLabel20);

        jPanel16.add(jPanel19);

        shichousonHutanNo2Label.setText(resourceMap.getString("shichousonHutanNo2Label.text")); // NOI18N
        shichousonHutanNo2Label.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        shichousonHutanNo2Label.setName("shichousonHutanNo2Label"); // NOI18N
        shichousonHutanNo2Label.setPreferredSize(new java.awt.Dimension(175, 43));
        jPanel16.add(shichousonHutanNo2Label);

        jPanel20.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        jPanel20.setName("jPanel20"); // NOI18N
        jPanel20.setPreferredSize(new java.awt.Dimension(95, 43));
        jPanel20.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jLabel21.setFont(resourceMap.getFont("jLabel21.font")); // NOI18N
        jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel21.setText(resourceMap.getString("jLabel21.text")); // NOI18N
        jLabel21.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jLabel21.setName("jLabel21"); // NOI18N
        jLabel21.setPreferredSize(new java.awt.Dimension(90, 20));
        jPanel20.add(jLabel21);

        jLabel22.setFont(resourceMap.getFont("jLabel22.font")); // NOI18N
        jLabel22.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel22.setText(resourceMap.getString("jLabel22.text")); // NOI18N
        jLabel22.setName("jLabel22"); // NOI18N
        jPanel20.add(jLabel22);

        jPanel16.add(jPanel20);

        roujinNo2Label.setText(resourceMap.getString("roujinNo2Label.text")); // NOI18N
        roujinNo2Label.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        roujinNo2Label.setName("roujinNo2Label"); // NOI18N
        roujinNo2Label.setPreferredSize(new java.awt.Dimension(155, 43));
        jPanel16.add(roujinNo2Label);

        // The insurance-number grid sits at the west of jPanel3, and the insurer, insured, kana,
        // name and sex block fills the centre.
        jPanel3.add(jPanel16, java.awt.BorderLayout.WEST);

        jPanel15.setName("jPanel15"); // NOI18N
        jPanel15.setPreferredSize(new java.awt.Dimension(270, 180));
        jPanel15.setLayout(new java.awt.BorderLayout());

        jPanel26.setName("jPanel26"); // NOI18N
        jPanel26.setPreferredSize(new java.awt.Dimension(270, 96));
        jPanel26.setLayout(new java.awt.GridLayout(2, 1));

        jPanel27.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel27.setName("jPanel27"); // NOI18N
        jPanel27.setPreferredSize(new java.awt.Dimension(270, 43));
        jPanel27.setLayout(new java.awt.BorderLayout());

        jLabel27.setFont(resourceMap.getFont("jLabel27.font")); // NOI18N
        jLabel27.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel27.setText(resourceMap.getString("jLabel27.text")); // NOI18N
        jLabel27.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
        jLabel27.setName("jLabel27"); // NOI18N
        jLabel27.setPreferredSize(new java.awt.Dimension(95, 43));
        jPanel27.add(jLabel27, java.awt.BorderLayout.WEST);

        hokenNoLabel.setText(resourceMap.getString("hokenNoLabel.text")); // NOI18N
        hokenNoLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        hokenNoLabel.setName("hokenNoLabel"); // NOI18N
        hokenNoLabel.setPreferredSize(new java.awt.Dimension(175, 43));
        jPanel27.add(hokenNoLabel, java.awt.BorderLayout.CENTER);

        jPanel26.add(jPanel27);

        jPanel25.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        jPanel25.setName("jPanel25"); // NOI18N
        jPanel25.setPreferredSize(new java.awt.Dimension(270, 43));
        jPanel25.setLayout(new java.awt.BorderLayout());

        jLabel25.setFont(resourceMap.getFont("jLabel25.font")); // NOI18N
        jLabel25.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel25.setText(resourceMap.getString("jLabel25.text")); // NOI18N
        jLabel25.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel25.setName("jLabel25"); // NOI18N
        jLabel25.setPreferredSize(new java.awt.Dimension(95, 43));
        jPanel25.add(jLabel25, java.awt.BorderLayout.WEST);

        hihokenshaMarkNoLabel.setText(resourceMap.getString("hihokenshaMarkNoLabel.text")); // NOI18N
        hihokenshaMarkNoLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)));
        hihokenshaMarkNoLabel.setName("hihokenshaMarkNoLabel"); // NOI18N
        hihokenshaMarkNoLabel.setPreferredSize(new java.awt.Dimension(170, 43));
        jPanel25.add(hihokenshaMarkNoLabel, java.awt.BorderLayout.CENTER);

        jPanel26.add(jPanel25);

        jPanel15.add(jPanel26, java.awt.BorderLayout.NORTH);

        jPanel29.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel29.setName("jPanel29"); // NOI18N
        jPanel29.setPreferredSize(new java.awt.Dimension(270, 99));
        jPanel29.setLayout(new java.awt.BorderLayout());

        jPanel28.setName("jPanel28"); // NOI18N
        jPanel28.setPreferredSize(new java.awt.Dimension(225, 99));
        jPanel28.setLayout(new java.awt.GridLayout(2, 1));

        jPanel32.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        jPanel32.setName("jPanel32"); // NOI18N
        jPanel32.setPreferredSize(new java.awt.Dimension(235, 50));
        jPanel32.setLayout(new java.awt.BorderLayout());

        jLabel33.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel33.setText(resourceMap.getString("jLabel33.text")); // NOI18N
        jLabel33.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel33.setName("jLabel33"); // NOI18N
        jLabel33.setPreferredSize(new java.awt.Dimension(60, 50));
        jPanel32.add(jLabel33, java.awt.BorderLayout.WEST);

        kanaLabel.setText(resourceMap.getString("kanaLabel.text")); // NOI18N
        kanaLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        kanaLabel.setName("kanaLabel"); // NOI18N
        kanaLabel.setPreferredSize(new java.awt.Dimension(165, 50));
        jPanel32.add(kanaLabel, java.awt.BorderLayout.CENTER);

        jPanel28.add(jPanel32);

        jPanel31.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        jPanel31.setName("jPanel31"); // NOI18N
        jPanel31.setPreferredSize(new java.awt.Dimension(235, 49));
        jPanel31.setLayout(new java.awt.BorderLayout());

        jLabel32.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel32.setText(resourceMap.getString("jLabel32.text")); // NOI18N
        jLabel32.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel32.setName("jLabel32"); // NOI18N
        jLabel32.setPreferredSize(new java.awt.Dimension(60, 49));
        jPanel31.add(jLabel32, java.awt.BorderLayout.WEST);

        nameLabel.setText(resourceMap.getString("nameLabel.text")); // NOI18N
        nameLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        nameLabel.setName("nameLabel"); // NOI18N
        nameLabel.setPreferredSize(new java.awt.Dimension(165, 49));
        jPanel31.add(nameLabel, java.awt.BorderLayout.CENTER);

        jPanel28.add(jPanel31);

        jPanel29.add(jPanel28, java.awt.BorderLayout.CENTER);

        jPanel30.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jPanel30.setName("jPanel30"); // NOI18N
        jPanel30.setPreferredSize(new java.awt.Dimension(35, 99));
        jPanel30.setLayout(new java.awt.BorderLayout());

        sexLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        sexLabel.setText(resourceMap.getString("sexLabel.text")); // NOI18N
        sexLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        sexLabel.setName("sexLabel"); // NOI18N
        sexLabel.setPreferredSize(new java.awt.Dimension(35, 74));
        jPanel30.add(sexLabel, java.awt.BorderLayout.CENTER);

        jLabel30.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel30.setText(resourceMap.getString("jLabel30.text")); // NOI18N
        jLabel30.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel30.setName("jLabel30"); // NOI18N
        jLabel30.setPreferredSize(new java.awt.Dimension(35, 25));
        jPanel30.add(jLabel30, java.awt.BorderLayout.NORTH);

        jPanel29.add(jPanel30, java.awt.BorderLayout.EAST);

        jPanel15.add(jPanel29, java.awt.BorderLayout.CENTER);

        jPanel3.add(jPanel15, java.awt.BorderLayout.CENTER);

        // A new GridBagConstraints is created for each row and the variable is reassigned, so
        // changing one row's settings does not touch the object used for another.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        jPanel1.add(jPanel3, gridBagConstraints);

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new java.awt.GridBagLayout());

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel1.setName("jLabel1"); // NOI18N
        jLabel1.setPreferredSize(new java.awt.Dimension(65, 45));
        jPanel4.add(jLabel1, new java.awt.GridBagConstraints());

        jPanel9.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setPreferredSize(new java.awt.Dimension(215, 45));
        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 12));

        telField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        telField.setName("telField"); // NOI18N
        telField.setPreferredSize(new java.awt.Dimension(210, 15));
        jPanel9.add(telField);

        jPanel4.add(jPanel9, new java.awt.GridBagConstraints());

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel2.setMinimumSize(new java.awt.Dimension(60, 45));
        jLabel2.setName("jLabel2"); // NOI18N
        jLabel2.setPreferredSize(new java.awt.Dimension(61, 45));
        jPanel4.add(jLabel2, new java.awt.GridBagConstraints());

        birthLabel.setText(resourceMap.getString("birthLabel.text")); // NOI18N
        birthLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        birthLabel.setName("birthLabel"); // NOI18N
        birthLabel.setPreferredSize(new java.awt.Dimension(125, 45));
        jPanel4.add(birthLabel, new java.awt.GridBagConstraints());

        jPanel8.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)));
        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setPreferredSize(new java.awt.Dimension(20, 45));
        jPanel8.setLayout(new java.awt.GridLayout(2, 1));

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jLabel4.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel4.setName("jLabel4"); // NOI18N
        jPanel8.add(jLabel4);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jLabel5.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel5.setName("jLabel5"); // NOI18N
        jPanel8.add(jLabel5);

        jPanel4.add(jPanel8, new java.awt.GridBagConstraints());

        jPanel10.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setPreferredSize(new java.awt.Dimension(64, 45));
        jPanel10.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 1, 10));

        // DecimalFormat ###0.## lets the weight show at most two decimal places and no grouping
        // separator. The focus-lost listener then replaces the text with the result of
        // HukuyakuUtil.formatRoundDownNumber.
        weightField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("###0.##"))));
        weightField.setName(""); // NOI18N
        weightField.setPreferredSize(new java.awt.Dimension(40, 18));
        weightField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                weightFieldFocusLost(evt);
            }
        });
        jPanel10.add(weightField);

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jLabel6.setName("jLabel6"); // NOI18N
        jPanel10.add(jLabel6);

        jPanel4.add(jPanel10, new java.awt.GridBagConstraints());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        jPanel1.add(jPanel4, gridBagConstraints);

        jPanel5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setPreferredSize(new java.awt.Dimension(550, 60));
        jPanel5.setLayout(new java.awt.BorderLayout());

        jPanel12.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setPreferredSize(new java.awt.Dimension(485, 120));
        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jPanel13.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setPreferredSize(new java.awt.Dimension(483, 24));
        jPanel13.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 2, 2));

        jLabel9.setText(resourceMap.getString("jLabel9.text")); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N
        jPanel13.add(jLabel9);

        // Each postal cell uses DecimalFormat #0, an integer format with no decimal part.
        zip1Field.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        zip1Field.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // zip1, zip2, zip4 and zip5 take an initial text from the resource map, while zip3, zip6
        // and zip7 do not. A short stored code therefore leaves the later cells showing whatever
        // initial text they have.
        zip1Field.setText(resourceMap.getString("zip1Field.text")); // NOI18N
        zip1Field.setName("zip1Field"); // NOI18N
        zip1Field.setPreferredSize(new java.awt.Dimension(18, 17));
        // Only zip1Field has setRequestFocusEnabled(false), the Swing hint that a mouse click
        // should not request focus for it; the other six cells keep the default.
        zip1Field.setRequestFocusEnabled(false);
        // Each postal cell forwards key presses to its own handler, and every handler passes the
        // event to HukuyakuUtil.deleteFField.
        zip1Field.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                zip1FieldKeyPressed(evt);
            }
        });
        jPanel13.add(zip1Field);

        zip2Field.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        zip2Field.setText(resourceMap.getString("zip2Field.text")); // NOI18N
        zip2Field.setName("zip2Field"); // NOI18N
        zip2Field.setPreferredSize(new java.awt.Dimension(18, 17));
        zip2Field.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                zip2FieldKeyPressed(evt);
            }
        });
        jPanel13.add(zip2Field);

        zip3Field.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        zip3Field.setName("zip3Field"); // NOI18N
        zip3Field.setPreferredSize(new java.awt.Dimension(18, 17));
        zip3Field.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                zip3FieldKeyPressed(evt);
            }
        });
        jPanel13.add(zip3Field);

        // This caption sits between the third and fourth cells, visually splitting the code into
        // three and four digits.
        jLabel10.setText(resourceMap.getString("jLabel10.text")); // NOI18N
        jLabel10.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jLabel10.setName("jLabel10"); // NOI18N
        jPanel13.add(jLabel10);

        zip4Field.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        zip4Field.setText(resourceMap.getString("zip4Field.text")); // NOI18N
        zip4Field.setName("zip4Field"); // NOI18N
        zip4Field.setPreferredSize(new java.awt.Dimension(18, 17));
        zip4Field.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                zip4FieldKeyPressed(evt);
            }
        });
        jPanel13.add(zip4Field);

        zip5Field.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        zip5Field.setText(resourceMap.getString("zip5Field.text")); // NOI18N
        zip5Field.setName("zip5Field"); // NOI18N
        zip5Field.setPreferredSize(new java.awt.Dimension(18, 17));
        zip5Field.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                zip5FieldKeyPressed(evt);
            }
        });
        jPanel13.add(zip5Field);

        zip6Field.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        zip6Field.setName("zip6Field"); // NOI18N
        zip6Field.setPreferredSize(new java.awt.Dimension(18, 17));
        zip6Field.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                zip6FieldKeyPressed(evt);
            }
        });
        jPanel13.add(zip6Field);

        zip7Field.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        zip7Field.setName("zip7Field"); // NOI18N
        zip7Field.setPreferredSize(new java.awt.Dimension(18, 17));
        zip7Field.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                zip7FieldKeyPressed(evt);
            }
        });
        jPanel13.add(zip7Field);

        jPanel12.add(jPanel13);

        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setPreferredSize(new java.awt.Dimension(483, 34));
        jPanel14.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        // Both scroll bar policies are NEVER at a preferred size of 480 by 30, so the two-row
        // address area never shows bars, even when its text runs longer.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new java.awt.Dimension(480, 30));

        addressTextArea.setColumns(20);
        addressTextArea.setFont(resourceMap.getFont("addressTextArea.font")); // NOI18N
        addressTextArea.setRows(2);
        addressTextArea.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        addressTextArea.setName("addressTextArea"); // NOI18N
        jScrollPane1.setViewportView(addressTextArea);

        jPanel14.add(jScrollPane1);

        jPanel12.add(jPanel14);

        jPanel5.add(jPanel12, java.awt.BorderLayout.CENTER);

        jPanel11.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setPreferredSize(new java.awt.Dimension(65, 120));
        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jLabel7.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel7.setName("jLabel7"); // NOI18N
        jLabel7.setPreferredSize(new java.awt.Dimension(65, 30));
        jPanel11.add(jLabel7);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N
        jLabel8.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jLabel8.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel8.setName("jLabel8"); // NOI18N
        jLabel8.setPreferredSize(new java.awt.Dimension(65, 30));
        jPanel11.add(jLabel8);

        jPanel5.add(jPanel11, java.awt.BorderLayout.WEST);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        jPanel1.add(jPanel5, gridBagConstraints);

        jPanel6.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)));
        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setPreferredSize(new java.awt.Dimension(550, 195));
        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jScrollPane3.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(0, 0, 0)));
        jScrollPane3.setName("jScrollPane3"); // NOI18N
        jScrollPane3.setPreferredSize(new java.awt.Dimension(253, 195));

        // setLineWrap(true) wraps long lines only on screen. The newlines inside the template
        // strings are real characters, and getOutputString strips them.
        bikou1TextArea.setColumns(20);
        bikou1TextArea.setLineWrap(true);
        bikou1TextArea.setRows(5);
        bikou1TextArea.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
        bikou1TextArea.setName("bikou1TextArea"); // NOI18N
        jScrollPane3.setViewportView(bikou1TextArea);

        jPanel6.add(jScrollPane3);

        jScrollPane4.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(0, 0, 0)));
        jScrollPane4.setName("jScrollPane4"); // NOI18N
        jScrollPane4.setPreferredSize(new java.awt.Dimension(295, 195));

        bikou2TextArea.setColumns(20);
        bikou2TextArea.setLineWrap(true);
        bikou2TextArea.setRows(5);
        bikou2TextArea.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        bikou2TextArea.setName("bikou2TextArea"); // NOI18N
        jScrollPane4.setViewportView(bikou2TextArea);

        jPanel6.add(jScrollPane4);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        // The two lower rows fill horizontally to the row width, while the rows above use the
        // default fill and sit at their preferred size.
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanel1.add(jPanel6, gridBagConstraints);

        jPanel7.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 1, new java.awt.Color(0, 0, 0)));
        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new java.awt.Dimension(550, 150));
        jPanel7.setLayout(new java.awt.BorderLayout());

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        tokkiTextArea.setColumns(20);
        tokkiTextArea.setFont(resourceMap.getFont("tokkiTextArea.font")); // NOI18N
        tokkiTextArea.setLineWrap(true);
        tokkiTextArea.setRows(5);
        tokkiTextArea.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(0, 0, 0)));
        tokkiTextArea.setName("tokkiTextArea"); // NOI18N
        jScrollPane2.setViewportView(tokkiTextArea);

        jPanel7.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanel1.add(jPanel7, gridBagConstraints);

        // The outer panel uses the swing-layout GroupLayout to hold jPanel1 at 556 pixels wide,
        // with both minimum and maximum tied to the preferred size, and at its preferred height
        // vertically.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 556, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        );
    }//GEN-END:initComponents

    /**
     * The seven key handlers are identical. Any effect on the cell is decided inside
     * HukuyakuUtil.deleteFField from the event alone.
     */
    private void zip1FieldKeyPressed(java.awt.event.KeyEvent evt) {
    	HukuyakuUtil.deleteFField(evt);
    }

    private void zip2FieldKeyPressed(java.awt.event.KeyEvent evt) {
    	HukuyakuUtil.deleteFField(evt);
    }

    private void zip3FieldKeyPressed(java.awt.event.KeyEvent evt) {
    	HukuyakuUtil.deleteFField(evt);
    }

    private void zip4FieldKeyPressed(java.awt.event.KeyEvent evt) {
    	HukuyakuUtil.deleteFField(evt);
    }

    private void zip5FieldKeyPressed(java.awt.event.KeyEvent evt) {
    	HukuyakuUtil.deleteFField(evt);
    }

    private void zip6FieldKeyPressed(java.awt.event.KeyEvent evt) {
    	HukuyakuUtil.deleteFField(evt);
    }

    private void zip7FieldKeyPressed(java.awt.event.KeyEvent evt) {
    	HukuyakuUtil.deleteFField(evt);
    }

    /**
     * Text accepted by HukuyakuUtil.canToFloat is parsed and replaced by formatRoundDownNumber's
     * result, and any other text clears the field. getYakuBean later stores a cleared or
     * unconvertible weight as 0.
     */
    private void weightFieldFocusLost(java.awt.event.FocusEvent evt) {
    	if(HukuyakuUtil.canToFloat(weightField.getText())){
    		(weightField).setText(HukuyakuUtil.formatRoundDownNumber(Float.parseFloat(weightField.getText())));
    	}else{
    		weightField.setText("");
		}
	}

    /**
     * On focus gain the date text is replaced by eightSequenceDate's result. On focus loss it is
     * replaced by slashDelimitDate's result, so the field holds one text form while edited and
     * another afterwards.
     */
    private void dateTextFieldFocusGained(java.awt.event.FocusEvent evt) {
    	String dateText = dateTextField.getText();
    	dateTextField.setText(HukuyakuUtil.eightSequenceDate(dateText));
    }

    /**
     * Swing consults the field's InputVerifier when focus is about to leave, before focusLost is
     * delivered. The verifier therefore checks the text as the user left it, before this rewrite.
     */
    private void dateTextFieldFocusLost(java.awt.event.FocusEvent evt) {
    	String dateText = dateTextField.getText();
    	dateTextField.setText(HukuyakuUtil.slashDelimitDate(dateText));
	}
}

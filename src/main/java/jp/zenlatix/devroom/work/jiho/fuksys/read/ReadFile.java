/*
 * Parses one prescription export file record by record, saves the result to the database, and then
 * prints the sheets, hands the data to the input screen, or reports an error. read opens the file
 * as MS932 and picks tab or comma separation from the first line. The first record's header code
 * is matched against the static header tables to choose one of three field layouts. Parsing fills
 * a LoadedFukSysData with a Hukuyaku, a Patient, one HukuyakuSub per DR record and optional renal
 * inspection data. After a complete parse, each sub is filled from product data, regist inserts
 * the rows and an interaction check runs. The header and the user settings then choose the output
 * path, and the file is moved. The usage and dosage-form lists are reloaded at the start of each
 * read and reach setDrData through getUsage and getZaikei.
 */
package jp.zenlatix.devroom.work.jiho.fuksys.read;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysView;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Fukusyszaikei;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMClassificationData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.RenalFunctionInspectionData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.RenalFunctionNotesData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.FukusyszaikeiJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HRMClassificationDataJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RenalFunctionInspectionDataJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RenalFunctionNotesDataJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakuzai2JpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored.HukuyakuStoredProcedure;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.KinkiCheck;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineInputPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.SougoKinkiMessageDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintShidou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.hrm.PrintHrmCheckSheet;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.hrm.PrintRenalFunctionNotes;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayoutNoPicInteraction;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicinePocketbook;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicinePocketbookTypeA;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintSougoSayou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintSuiteibyoumeiKinki;
import jp.zenlatix.devroom.work.jiho.qrcode.util.QRCodeImageCreator;

/**
 * Helpers used here but not declared in this class, such as parseDate, showMessageDialog,
 * moveFile, moveErrorFile, searchAndSetPatient, getSeihin, deleteBefore0IfInt, setFileSep, isTab_
 * and app_, come from AbstractReadFile.
 */
public class ReadFile extends AbstractReadFile {

  /**
   * The controllers are created once per ReadFile and reused by every read call. suCon handles the
   * SeihinUser lookup and save in setSeihinData, hukuCon and subCon do the inserts in regist,
   * fzCon backs getZaikei, and rf_idCon inserts renal inspection data.
   */
  private SeihinUserJpaController suCon = new SeihinUserJpaController();
  private HukuyakuJpaController hukuCon = new HukuyakuJpaController();
  private HukuyakuSubJpaController subCon = new HukuyakuSubJpaController();
  private FukusyszaikeiJpaController fzCon = new FukusyszaikeiJpaController();
  RenalFunctionInspectionDataJpaController rf_idCon = new RenalFunctionInspectionDataJpaController();

  // 用法リスト
  private List<UsageBean> usageList_ = new ArrayList<UsageBean>();

  /**
   * 無視するヘッダー文字列<br>
   * 1.EG	EGフィーダーファイル<br>
   * 2.FG	FGPフィーダーファイル<br>
   * 3.GG	ジェネリック医薬品変更シール<br>
   *
   */
  public static final String[] STRS_EGNORE_HEADER = {
    "EG",
    "FG",
    "GG"
  };

  /**
   * PTファイルのヘッダー文字列<br>
   * 1.PT	PT薬歴手帳<br>
   * 2.NP	PT薬歴手帳（新フォーマット）<br>
   * 3.BR	BRトレーシングレポート&訪問指導<br>
   * 4.EG	EGフィーダーファイル<br>
   * 5.PO	PO(お薬)手帳まとめ発行<br>
   * 6.OP	PO(お薬)手帳専用<br>
   * 7.PH	PH処方せんチェックシール<br>
   * 8.PG	PGﾁｪｯｸシール＆減薬処方通知<br>
   * 9.PF	腎機能お知らせチェックシール<br>
   * 10.HP	高リスク防止チェックシール(PT)<br>
   * 11.GP	ジェネリック医薬品チェックシール(PT)<br>
   *
   */
  public static final String[] STRS_PT_HEADER = {
    "PT",
    "NP",
    "BR",
    "EG",
    "PO",
    "OP",
    "PH",
    "PG",
    "PF",
    "HP",
    "GP"
  };

  /**
   * QTファイルのヘッダー文字列<br>
   * 1.QT	QT薬歴手帳<br>
   * 2.SP	QT薬歴手帳（新フォーマット）<br>
   * 3.FG	FGPフィーダーファイル<br>
   * 4.CR	CRトレーシングレポート&訪問指導<br>
   * 5.QO	QO(お薬)手帳まとめ発行<br>
   * 6.OQ	QO(お薬)手帳専用<br>
   * 7.QH	QH処方せんチェックシール<br>
   * 8.QG	QGﾁｪｯｸシール＆減薬処方通知<br>
   * 9.QF	腎機能お知らせチェックシール(QT)<br>
   * 10.HQ	高リスク防止チェックシール(QT)<br>
   * 11.GQ	ジェネリック医薬品チェックシール(QT)<br>
   *
   */
  public static final String[] STRS_QT_HEADER = {
    "QT",
    "SP",
    "FG",
    "CR",
    "QO",
    "OQ",
    "QH",
    "QG",
    "QF",
    "HQ",
    "GQ"
  };

  /**
   * RTファイルのヘッダー文字列<br>
   * 1.RT	RT薬歴手帳<br>
   * 2.TP	RT薬歴手帳（新フォーマット）<br>
   * 3.GG	ジェネリック医薬品変更シール<br>
   * 4.ER	ERトレーシングレポート&訪問指導<br>
   * 5.RO	RO(お薬)手帳まとめ発行<br>
   * 6.OR	RO(お薬)手帳専用<br>
   * 7.RH	RH処方せんチェックシール<br>
   * 8.RG	RGﾁｪｯｸシール＆減薬処方通知<br>
   * 9.RF	腎機能お知らせチェックシール(RT)<br>
   * 10.HR	高リスク防止チェックシール(RT)<br>
   * 11.GR	ジェネリック医薬品チェックシール(RT)<br>
   *
   */
  public static final String[] STRS_RT_HEADER = {
    "RT",
    "TP",
    "GG",
    "ER",
    "RO",
    "OR",
    "RH",
    "RG",
    "RF",
    "HR",
    "GR"
  };

  /**
   * XGファイルのヘッダー文字列<br>
   * 1.NP	PT薬歴手帳（新フォーマット）<br>
   * 2.SP	QT薬歴手帳（新フォーマット）<br>
   * 3.TP	RT薬歴手帳（新フォーマット）<br>
   *
   */
  public static final String[] STRS_XG_HEADER = {
    "NP",
    "SP",
    "TP"
  };

  /**
   * XRファイルのヘッダー文字列<br>
   * 1.BR	BRトレーシングレポート＆訪問指導<br>
   * 2.CR	CRトレーシングレポート＆訪問指導<br>
   * 3.ER	ERトレーシングレポート＆訪問指導<br>
   *
   */
  public static final String[] STRS_XR_HEADER = {
    "BR",
    "CR",
    "ER"
  };

  /**
   * XOファイルのヘッダー文字列<br>
   * 1.PO	PO(お薬)手帳まとめ発行<br>
   * 2.QO	QO(お薬)手帳まとめ発行<br>
   * 3.RO	RO(お薬)手帳まとめ発行<br>
   *
   */
  public static final String[] STRS_XO_HEADER = {
    "PO",
    "QO",
    "RO"
  };
  /**
   * XO以外のXファイルのヘッダー文字列<br>
   * 1.OP	PO(お薬)手帳専用<br>
   * 2.OQ	QO(お薬)手帳専用<br>
   * 3.OR	RO(お薬)手帳専用<br>
   *
   */
  public static final String[] STRS_TECHO_ONLY_HEADER = {
    "OP",
    "OQ",
    "OR",};
  /**
   * 1.PH	PH処方せんチェックシール<br>
   * 2.QH	QH処方せんチェックシール<br>
   * 3.RH	RH処方せんチェックシール<br>
   * 4.PG	PGﾁｪｯｸシール＆減薬処方通知<br>
   * 5.QG	QGﾁｪｯｸシール＆減薬処方通知<br>
   * 6.RG	RGﾁｪｯｸシール＆減薬処方通知<br>
   * 7.PF	腎機能お知らせチェックシール(PT)<br>
   * 8.QF	腎機能お知らせチェックシール(QT)<br>
   * 9.RF	腎機能お知らせチェックシール(RT)<br>
   * 10.HP	高リスク防止チェックシール(PT)<br>
   * 11.HQ	高リスク防止チェックシール(QT)<br>
   * 12.HR	高リスク防止チェックシール(RT)<br>
   * 13.GP	ジェネリック医薬品チェックシール(PT)<br>
   * 14.GQ	ジェネリック医薬品チェックシール(QT)<br>
   * 15.GR	ジェネリック医薬品チェックシール(RT)<br>
   *
   */
  public static final String[] STRS_HEIGH_RISK_HEADER = {
    "PH",
    "QH",
    "RH",
    "PG",
    "QG",
    "RG",
    "PF",
    "QF",
    "RF",
    "HP",
    "HQ",
    "HR",
    "GP",
    "GQ",
    "GR"
  };

  /**
   * constructor
   * @param app 
   */
  public ReadFile(HukuyakuApp app) {
    // The parent keeps the application reference. read later uses it as app_ to restore the main
    // frame before a warning dialog.
    super(app);
  }

  /**
   * ファイルの読み込み
   *
   * @param f
   */
  @Override
  public void read(File f) throws IOException {
    // This outer try catches only SQLException from the settings loads made before parsing. An
    // IOException from opening or reading the file reaches the caller, as the signature declares.
    try {
      FukSysUtil.debugPrintln(f);
      // Both lookup lists are refreshed here so that setDrData resolves usage codes and
      // dosage-form codes against current tables. getZaikei reloads fzList only when it is null.
      usageList_ = UsageDAO.selectAll(); //--用法を読み込む
      fzList = new FukusyszaikeiJpaController().findFukusyszaikeiEntities();
      // Start time for the elapsed-seconds debug lines printed after reading, product lookup,
      // registration, the interaction check and printing.
      long s = System.currentTimeMillis();
      if (!f.canRead()) {
      }
      // A directory returns before any reader is opened, so it is neither parsed nor moved.
      if (f.isDirectory()) { //----フォルダは無視
        return;
      }
      // User settings loaded once per file. Among others they decide the asahiru flag passed to
      // setDrData, what happens to drugs without product data, the interaction mode and whether
      // the screen is shown before printing.
      UserEstablishBean ue = UserEstablishDAO.select();
      // MS932 is the Windows Japanese charset. The reader is closed in the finally block below
      // whether the loop ends normally, by break or by an exception.
      java.io.BufferedReader bufRead = new BufferedReader(new InputStreamReader(new FileInputStream(f), "MS932"));//---readerの準備
      // Set only from the first record. 1 means a header in STRS_PT_HEADER, 2 in STRS_QT_HEADER
      // and 3 in STRS_RT_HEADER; -1 means none matched. It fixes the DR field count and how the
      // fourth patient field is read.
      int flag = -1;//---読み取りファイルのモードフラグ
      String temp = null;
      boolean isError = false;//---trueになるとエラーメッセージを表示して終了
      boolean isEgnore = false;
      StringBuffer errorBuf = new StringBuffer();
      LoadedFukSysData dat = new LoadedFukSysData();
      Hukuyaku huku = new Hukuyaku();
      Patient pat = new Patient();
      // recordState tracks record order: 0 before the patient record, 1 after it, 2 after at least one
      // DR, 3 after ME. A file is complete only in state 3, and DN and PD are accepted only there.
      int recordState = 0;
      // The separator is decided once, from the first line only. If its third character is a tab,
      // every line of the file is split on tabs; for example "PT\t2023..." has '\t' at index 2. A
      // first line of three or fewer characters leaves the inherited default.
      boolean is1st = true;
      /*
       * ここでファイル読み込み
       */
      try {
      while ((temp = bufRead.readLine()) != null) {
        // 1行目の3文字目がタブならタブ区切りとする
        if (is1st) {
          if (temp.length() > 3) {
            char ch = temp.charAt(2);
            setFileSep(ch == '\t');
          }
          is1st = false;
        }
        // Every line, the first included, is split with the separator chosen above. strs[0] is
        // always the record code.
        String[] strs = ReadSeihin.parseCsvStr(temp, isTab_);// 1行をstrsに格納
        // The first line is treated as the patient record. Anything it lacks ends the parse with
        // an error rather than being skipped.
        if (recordState == 0) { // -----headerがまだの場合
          if (strs.length > 0) { // ------strsが１つ以上の場合
            // The ignore list is checked before the PT/QT/RT lists, and "EG", "FG" and "GG" appear
            // in both. A file starting with "EG" therefore sets isEgnore and stops, and read
            // returns without a dialog and without moving the file.
            if (isEgnore(strs[0])) {
              isEgnore = true;
              break;
            } else if (isPt(strs[0])) {
              flag = 1;
            } else if (isQt(strs[0])) {
              flag = 2;
            } else if (isRt(strs[0])) {
              flag = 3;
            }
          }
          // flag is still -1 when the header matched no table, and also when the first line split
          // into no fields. Either case is reported as an unreadable file.
          if (flag < 0) {
            isError = true;
            errorBuf.append("BSTPフォルダ内のエラーファイルを確認してください。"); // -------エラー理由  
            break;
          } else if (strs.length < 9) { // -----------strsの数が少ない場合
            isError = true;
            errorBuf.append("患者情報レコードのフィールド数が間違っています。");
            break;
          }

          dat.setHeader(strs[0]);//---ヘッダーをセット
          // Dispensing date and reception number. The reception number is cut to 8 by subsub.
          huku.setTyouzaibi(parseDate(strs[1]));//---調剤日をセット
          huku.setUketsuke(FukSysUtil.subsub(strs[2], 8));//---受付番号をセット

          // For PT and QT files the fourth field holds a code. A value longer than 7 is discarded,
          // half-width and full-width spaces are removed, and the rest is cut and brought to
          // length 7 before the name lookup. If no name is found, the code is still kept when the
          // field was non-empty, and the name is set to "".
          if (flag != 3) { // -----RT以外の場合
            if (strs[3].length() > 7) {
              strs[3] = "";
            }

            String strShinryouTemp = strs[3];
            if (strShinryouTemp == null) {
              strShinryouTemp = "";
            }
            strShinryouTemp = strShinryouTemp.trim();
            strShinryouTemp = strShinryouTemp.replace(" ", "").replace("　", "");
            String shinryouCD = FukSysUtil.getSpecifyLengthString(FukSysUtil.subsub(strShinryouTemp, 7), 7);
            String sinryouNm = getShinryouName(shinryouCD);
            if (!sinryouNm.equals("")) {
              huku.setSinryouka(sinryouNm);
              huku.setSinryoukaCd(shinryouCD);
            } else {
              if (strs[3].length() > 0) {
                huku.setSinryoukaCd(shinryouCD);
              } else {
                huku.setSinryoukaCd("");
              }
              huku.setSinryouka("");
            }
          } else { // ------RTの場合は診療科名が入っているので名前からコードを取得
            String name = FukSysUtil.subsub(strs[3], 64);
            huku.setSinryouka(name);
            if (name.length() > 0) {
              huku.setSinryoukaCd(getShinryouCode(huku.getSinryouka()));
            } else {
              huku.setSinryoukaCd("");
            }
          }

          // Patient ID and name are cut to 10 and 28 by subsub. Age is computed from the parsed
          // birthday before the database lookup below.
          pat.setId(FukSysUtil.subsub(strs[4], 10));
          pat.setName(FukSysUtil.subsub(strs[5], 28));
          pat.setBirthday(parseDate(strs[6]));// 生年月日
          // 年齢を計算します。
          pat.setAge(HukuyakuDBUtil.getAge(pat.getBirthday()));
          // 性別
          pat.setSex(strs[7].equalsIgnoreCase("m") ? 1 : 2);
          // 管理患者か否か
          pat.setGan(strs[8].equalsIgnoreCase("1") ? 1 : 2);

          //###################################################################
          pat = searchAndSetPatient(pat);//---DBから患者情報を取り出し、既にDBに登録してるか否か確認
          //###################################################################

          // 腎機能のデータをセットする
          if (15 <= strs.length) {
            RenalFunctionInspectionData rfi_data = new RenalFunctionInspectionData();
            if (rfi_data.getBsa() == null) {
              System.out.println("Bsa is null");
            }
            if (rfi_data.getHeight() == null) {
              System.out.println("height is null");
            }

            // Each value is set only if it parses as a float, so a blank or non-numeric field
            // leaves that property null for the fill-in step below. The second argument to
            // roundDownFloat is the number of decimals: 1 for height, weight, BSA and both eGFR
            // values, 2 for serum creatinine.
            if (HukuyakuUtil.canToFloat(strs[9])) {
              rfi_data.setHeight(HukuyakuUtil.roundDownFloat(Float.valueOf(strs[9]), 1));
            }
            if (HukuyakuUtil.canToFloat(strs[10])) {
              rfi_data.setWeight(HukuyakuUtil.roundDownFloat(Float.valueOf(strs[10]), 1));
            }
            if (HukuyakuUtil.canToFloat(strs[11])) {
              rfi_data.setBsa(HukuyakuUtil.roundDownFloat(Float.valueOf(strs[11]), 1));
            }
            if (HukuyakuUtil.canToFloat(strs[12])) {
              rfi_data.setScr(HukuyakuUtil.roundDownFloat(Float.valueOf(strs[12]), 2));
            }
            if (HukuyakuUtil.canToFloat(strs[13])) {
              rfi_data.setNotCorrectedEgfr(HukuyakuUtil.roundDownFloat(Float.valueOf(strs[13]), 1));
            }
            if (HukuyakuUtil.canToFloat(strs[14])) {
              rfi_data.setEgfr(HukuyakuUtil.roundDownFloat(Float.valueOf(strs[14]), 1));
            }

            // データが中途半端に足りない場合自力で補間する
            if (rfi_data.getBsa() == null && rfi_data.getHeight() != null && rfi_data.getWeight() != null) {
              rfi_data.setBsa(HukuyakuUtil.getBsa(rfi_data.getHeight(), rfi_data.getWeight()));
            }
            if (rfi_data.getEgfr() == null && pat.getSex() != null && pat.getAge() != null && rfi_data.getScr() != null) {
              rfi_data.setEgfr(HukuyakuUtil.getEgfr(pat.getSex(), pat.getAge(), rfi_data.getScr()));
            }
            if (rfi_data.getNotCorrectedEgfr() == null && rfi_data.getBsa() != null && rfi_data.getEgfr() != null) {
              rfi_data.setNotCorrectedEgfr(HukuyakuUtil.getNotCorrectedEgfr(rfi_data.getBsa(), rfi_data.getEgfr()));
            }
            // When this block is skipped, no renal object is set here. regist inserts renal data
            // only when getRfiData() is non-null.
            dat.setRfiData(rfi_data);
          }

          dat.setHukuyaku(huku);
          dat.setPatient(pat);
          // From here on each line is dispatched by its record code and the current state.
          recordState = 1;
        } else if (strs.length == 0) { // ------strsに内容がない時
          if (recordState == 1) {
            isError = true;
            errorBuf.append("処方薬情報レコードに「DR」がありません。"); // ------エラー理由
            break;
          } else if (recordState == 2) {
            isError = true;
            errorBuf.append("「患者さんへ」レコードがありません。"); // ------エラー理由
            break;
          }
        } else { // ------------その他の時
          String header = strs[0];// --strsの最初の文字列を代入
          // DR records are parsed only in states 1 and 2. A DR after ME is not parsed, but it
          // still moves the state back to 2, so another ME must follow for the file to count as
          // complete.
          if (header.equalsIgnoreCase("DR")) { // ----処方薬情報レコードの場合(薬一つ分)
            if (recordState == 1 || recordState == 2) { // 処方薬情報レコードの時
              // && binds tighter than ||, so this reads as (PT and not 6 fields) or (QT/RT and not
              // 10 fields). A PT DR line with 7 fields, for example, stops the parse.
              if (flag == 1 && strs.length != 6 || (flag == 2 || flag == 3) && strs.length != 10) {// ---フィールド数が合わない場合
                isError = true;
                errorBuf.append("処方薬情報レコードのフィールド数が間違っています。");
                break;
              }

              // setDrData adds the sub to dat and returns the same object. ue.getPrintAsahiru() ==
              // 1 decides the fukintou value it writes for PT files.
              dat = setDrData(dat, strs, ue.getPrintAsahiru() == 1);
            }
            recordState = 2;// ---処方薬情報レコードフラッグオンにして処方薬情報レコードの場合に入るようにする
          } else if (header.equalsIgnoreCase("ME")) {
            if (recordState == 1) {
              isError = true;
              errorBuf.append("処方薬情報レコードに「DR」がありません。");
              break;
            } else if (recordState == 2) {
              if (strs.length > 1 && dat.getHukuyaku() != null) {
                dat.getHukuyaku().setMemo(FukSysUtil.subsub(strs[1], 120));
              }
            }
            recordState = 3;
          } else if (header.equalsIgnoreCase("DN")) {
            if (recordState == 1) {
              isError = true;
              errorBuf.append("処方薬情報レコードに「DR」がありません。");
              break;
            } else if (recordState == 2) {
              isError = true;
              errorBuf.append("「患者さんへ」レコードがありません。");
              break;
            }
            // The person names are cut to 20 by byte length, not by character count, so full-width
            // text keeps fewer characters. Neither DN nor PD changes recordState.
            if (strs.length > 1 && dat.getHukuyaku() != null) {
              dat.getHukuyaku().setTantouName(Validate.cutStringByByteLength(strs[1], 20));
            }
          } else if (header.equalsIgnoreCase("PD")) {
            if (recordState == 1) {
              isError = true;
              errorBuf.append("処方薬情報レコードに「DR」がありません。");
              break;
            } else if (recordState == 2) {
              isError = true;
              errorBuf.append("「患者さんへ」レコードがありません。");
              break;
            }
            if (strs.length > 1 && dat.getHukuyaku() != null) {
              dat.getHukuyaku().setDocName(Validate.cutStringByByteLength(strs[1], 20));
            }
          } else {
            if (recordState == 1) {
              isError = true;
              errorBuf.append("処方薬情報レコードに「DR」がありません。");
              break;
            } else if (recordState == 2) {
              isError = true;
              errorBuf.append("「患者さんへ」レコードがありません。");
              break;
            }
          }
        }
        if (isError) {
          break;
        }
      }

      } finally {
        // Closing happens before any dialog, database work or file move, so the file is no longer
        // held open when it is moved.
        bufRead.close();
      }

      // Four outcomes. An ignored header does nothing. A parse error is logged, the collected
      // message is shown and the file goes to the error location. A file that never reached ME
      // gets an "information missing" dialog and the same move. Otherwise registration and output
      // follow.
      if (!isEgnore) {
        if (isError) {//---エラーがあった場合
          Logger.getLogger(this.getClass().getName()).log(Level.WARNING, HukuyakuUtil.objToString(f));
          showMessageDialog(errorBuf.toString(), "解析エラー",//-------ダイアログ表示
                  JOptionPane.ERROR_MESSAGE);
          moveErrorFile(f);
        } else if (recordState < 3) {
          showMessageDialog("ファイル内の情報が足りません", "解析エラー",//-------ダイアログ表示
                  JOptionPane.ERROR_MESSAGE);
          moveErrorFile(f);
        } else {//---エラーが無い場合のみ読み込みとDB登録処理を行う
          FukSysUtil.debugPrintln("");
          FukSysUtil.debugPrintln("read file : " + ((double) (System.currentTimeMillis() - s)) / 1000);
          //#################################
          /* set seihin data*************************** */
          //#################################
          if (isEgnore != true) {
            // Inside this try, a SQLException and any other Throwable, including the
            // IllegalStateException thrown by regist, each show a dialog and move the file to the
            // error location. Nothing after the failing step runs.
            try {
              Yakuzai2JpaController yak2Con = new Yakuzai2JpaController();
              InitSettingBean initSetting = InitSettingDAO.select();
              StringBuffer seihinErrorBuf = new StringBuffer();
              // The layout starts from the initial setting and is overridden by the patient-ID
              // header mapping when that yields one. getHukuLayNumber then maps the result. For
              // example, an ID header mapping to 109 gives lay 109 but newLay 101. huku stores
              // newLay, while setSeihinData and the 109 check further down use lay.
              int lay = InitSettingDAO.select().getLayout();
              boolean isPic1 = isPic1(initSetting);

              int headLay = getLayoutByIDHeader(ue.getPatientIdHeader(), pat.getId());
              if (headLay > 0) {
                lay = headLay;
              }
              int newLay = getHukuLayNumber(ue.getPatientIdHeader(), pat.getId(), lay);
              huku.setLayout(newLay);

              // seihinlist is kept index-aligned with the surviving subs. Found products are
              // added, and a null is added for a missing product when it is kept. isKinki relies
              // on this alignment to number the drugs.
              List<SeihinBean> seihinlist = new ArrayList<SeihinBean>();
              int no = 1;
              // After remove(i--) the loop index stays on the element that slid into place, and
              // noNum is assigned only to kept subs. With three drugs, the second lacking product
              // data and printNoSeihin 1, the kept drugs are numbered 1 and 2.
              for (int i = 0; i < dat.getSubList().size(); i++) {//------読み込んだすべての薬についてループ
                HukuyakuSub sub = dat.getSubList().get(i);
                String yakkaCD = sub.getYakkaCd();

                SeihinBean seihin = getSeihin(yakkaCD);
                if (seihin != null) {
                  sub = setSeihinData(pat, huku, sub, seihin, lay, isPic1, initSetting, yak2Con);
                  dat.getSubList().set(i, sub);
                  seihinlist.add(seihin);
                } else {//---製品情報が存在しない場合は空のデータをセット
                  // yakkaCD was read before this call, so the message below still shows the
                  // original code even though the sub's own code is cleared. printNoSeihin 1 drops
                  // such drugs silently, 2 drops them and lists them, and any other value keeps
                  // them with blank product fields.
                  sub = setBlancDataToSub(sub);
                  // 製品情報の無い薬を除外する
                  if (ue.getPrintNoSeihin() == 1) {
                    dat.getSubList().remove(i--);
                    continue;
                    // 製品情報の無い薬を除外してメッセージに追加する
                  } else if (ue.getPrintNoSeihin() == 2) {
                    dat.getSubList().remove(i--);
                    seihinErrorBuf.append("\"" + yakkaCD + "\"");
                    continue;
                  }
                  seihinlist.add(seihin);
                }
                dat.getSubList().get(i).setNoNum(no++);
              }
              FukSysUtil.debugPrintln("set seihin: " + ((double) (System.currentTimeMillis() - s)) / 1000);
              // メモが無い場合は患者向けメモを適用する
              if (huku.getMemo() == null || huku.getMemo().length() == 0) {
                huku.setMemo(ue.getForPatient());
              }


              //##########################
              /* 登録&print処理*************************** */
              //##########################
              regist(pat, huku, dat.getSubList(), dat.getRfiData());
              FukSysUtil.debugPrintln("regist    : " + ((double) (System.currentTimeMillis() - s)) / 1000);
              boolean flagAlert = false;//----印刷できる薬が無いときtrue
              boolean flagSetData = false;//---入力画面にデータを渡すときtrue
              boolean flagPrint = false;//---直接印刷するときtrue
              StringBuffer yakuzaiErrorBuf = new StringBuffer();//---入力画面に渡すエラーメッセージ

              // Element 0 holds the interaction text from KinkiCheck for the products found, or ""
              // when there is none. Element 1 is always "" as returned by isKinki.
              String[] strsKinki = isKinki(dat.getSubList(), seihinlist);//---併用禁忌チェック
              // kinki message
              boolean isHeiyoKinki = false;
              boolean isSuiteiKinki = false;
              boolean flagPrintHrm = isPrintHrm(dat.getHeader(), initSetting);
              boolean flagPrintRf = isPrintRf(dat.getHeader(), initSetting);
              // その他の紙を印刷しない場合はtrue
              boolean flagPrintNoShidoOnlyHrm = isPrintNoShidoOnlyHrm(dat.getHeader(), initSetting);
              boolean isPrintSougoSameTimeHeiyou = false;
              boolean isPrintSougoSameTimeSuitei = false;
              // The extendHeiyou setting chooses how an interaction is handled. 2 sends the data
              // to the screen. 4 writes a log entry for non-XG headers. 3 prints a separate sheet
              // at once, or, when the screen is shown before printing, marks it to print together
              // with the screen. Other values take no action.
              if (strsKinki[0].length() > 0) {
                if (ue.getExtendHeiyou() == 2) {
                  isHeiyoKinki = true;
                } else if (ue.getExtendHeiyou() == 4) {
                  if (!isXG(dat.getHeader())) {
                    FukuSysKinkiLog.getInstance().isKinkichk = false;
                    FukuSysKinkiLog.getInstance().log(huku.getTyouzaibi(), huku.getUketsuke(), pat.getName(), strsKinki[0]);
                  }
                } else if (ue.getExtendHeiyou() == 3) {
                  if (!isXG(dat.getHeader())) {
                    if (!ue.isShowBeforePrint()) {
                      String message = strsKinki[0];
                      PrintSuiteibyoumeiKinki psk = new PrintSuiteibyoumeiKinki();
                      // The sheet prints without showing the usual dialog. A PrintException here
                      // is only logged, so the rest of the flow continues.
                      psk.DIALOG_SHOW = 2;
                      psk.setIsKinkichk(false);

                      try {
                        psk.print(message, pat, huku);
                        psk.DoPrint();
                      } catch (PrintException ex) {
                        Logger.getLogger(SougoKinkiMessageDlg.class.getName()).log(Level.SEVERE, null, ex);
                      }

                    } else {
                      isPrintSougoSameTimeHeiyou = true;
                    }
                  }
                }

                // 禁忌表示フラグがオンで無ければ表示しない
                if (!(ue.getExtendHeiyou() == 2) && !isPrintSougoSameTimeHeiyou) {
                  strsKinki[0] = "";
                }
              }

              FukSysUtil.debugPrintln("check kinki " + ((double) (System.currentTimeMillis() - s)) / 1000);
              //*************************
              // "DR"の行数が0行の場合の処理
              //*************************
              try {
                // Output is decided by the sub count and the header. With no drugs, an alert is
                // shown only if the screen or an interaction was involved. XG headers (NP, SP, TP)
                // go to the screen only on an interaction and otherwise print nothing. Other
                // headers go to the screen when configured, for XR headers or on an interaction,
                // and print directly otherwise.
                if (dat.getSubList().size() == 0) {//------薬が無い場合
                  if (ue.isShowBeforePrint() || isXR(dat.getHeader()) || isHeiyoKinki || isSuiteiKinki) {
                    flagAlert = true;
                  }
                } else if (isXG(dat.getHeader())) {// NP,SP,TPの場合は禁忌がある時のみ画面に渡す
                  if (isHeiyoKinki || isSuiteiKinki) {
                    flagSetData = true;
                  }
                } else {
                  if (ue.isShowBeforePrint() || isXR(dat.getHeader()) || isHeiyoKinki || isSuiteiKinki) {//------印刷前に画面表示する設定、XR、または併用禁忌がある場合は画面に渡す
                    flagSetData = true;

                  } else {
                    if (!isXG(dat.getHeader())) {
                      flagPrint = true;
                    }
                  }
                }

                // Missing-product codes go to a dialog when the screen is not shown, or to the
                // screen's error text when it is. In the dialog case the "nothing printable" line
                // is merged in and flagAlert is cleared, so that alert is not shown a second time.
                if (seihinErrorBuf.length() > 0) {
                  if (!flagSetData) {
                    // The main frame is returned to its normal state before the dialog is shown.
                    this.app_.getMainFrame().setExtendedState(JFrame.NORMAL);
                    String seihinNoPrint = flagAlert ? "印刷可能な製品情報がありません\n" : "";
                    showMessageDialog(seihinNoPrint
                            + "以下の薬価コードは製品情報がありません\n" + seihinErrorBuf.toString(), "アラート", JOptionPane.WARNING_MESSAGE);
                    flagAlert = false;
                  } else {
                    yakuzaiErrorBuf.append("以下の薬価コードは製品情報がありません\n" + seihinErrorBuf.toString());
                  }
                }

                if (flagAlert) {
                  showMessageDialog("印刷可能な製品情報がありません", "アラート", JOptionPane.WARNING_MESSAGE);
                } else {
                  if (flagSetData) {
                    // The screen receives newLay, the collected product errors and the interaction
                    // text. The last argument tells it whether the interaction sheet must print
                    // together with its own output.
                    InputIFrameWatcher.getInstance().setData(pat, huku, dat.getSubList(), newLay, yakuzaiErrorBuf.toString(), strsKinki, isPrintSougoSameTimeHeiyou || isPrintSougoSameTimeSuitei);
                  } else {
                    if (flagPrint) {
                      // 手帳に相互作用を印刷するか
                      boolean sougosayouPrint = true;
                      // okusuriSougo 3 turns off interaction text in the notebook. The flag is
                      // passed to both notebook formats below.
                      if (initSetting.getOkusuriSougo() == 3) {
                        sougosayouPrint = false;
                      }

                      // The full print path needs lay other than 109, printOkusuri other than 3
                      // and a header outside OP/OQ/OR. If any of these fails, the else branch
                      // prints only the notebook, without checking printOkusuri.
                      if (lay != 109 && ue.getPrintOkusuri() != 3 && !isTechoOnly(dat.getHeader())) {
                        // HP/HQ/HR/GP/GQ/GR headers skip the instruction sheet, the interaction
                        // sheet, the side-effect sheet and the notebook. They still reach the HRM
                        // and renal checks below.
                        if (!flagPrintNoShidoOnlyHrm) {
                          PrintShidou ps = new PrintShidou();
                          ps.print(newLay, ue, pat, huku, dat.getSubList(),
                                  initSetting, initSetting.isIsPrintAge(), initSetting.isIsPrintComp(),
                                  initSetting.isIsPrintYakka(), initSetting.isIsPrintGeneric(), false, false,
                                  false);

                          // 相互作用印刷
                          int sougosayou = initSetting.getPrintSougo();
                          // printSougo 3 turns the interaction sheet off. Only the count of drugs
                          // with non-empty interaction text is used, so the sheet prints when at
                          // least one drug has some. Subs with an empty yakka code, such as those
                          // blanked for missing products, are not looked up.
                          if (sougosayou != 3) {
                            List<Integer> vSougoList = new ArrayList<Integer>();
                            List<HukuyakuSub> subList =dat.getSubList();
                            for (int i = 0; i < subList.size(); i++) {
                              HukuyakuSub HukuyakuSub_now = subList.get(i);
                              String yakkaCd = HukuyakuSub_now.getYakkaCd();
                              String sougosayo = "";
                              if (yakkaCd != null && !yakkaCd.equals("")) {
                                sougosayo = DlgUtil.getSougoSayou(yakkaCd);
                              }
                              if (sougosayo.length() > 0) {
                                vSougoList.add(i);
                              }
                            }

                            if (vSougoList.size() > 0) {
                              PrintSougoSayou pss = new PrintSougoSayou();
                              pss.DIALOG_SHOW = 2;
                              pss.print(ue, pat, huku, subList, initSetting,
                                      initSetting.isIsPrintAge(), initSetting.isIsPrintSex(), initSetting.isIsPrintComp(), initSetting.isIsPrintYakka(), initSetting.isIsPrintGeneric(), true);
                              pss.DoPrint();
                            }
                          }
                          // 重大副作用レイアウトかつ重篤副作用を印刷する設定の場合、相互作用のある薬を印刷する
                          if (isJuudaiFukuLayout(newLay) && ue.getIsJuutokuFukusayou()) {
                            PrintMedicineLayoutNoPicInteraction pmlnpi = new PrintMedicineLayoutNoPicInteraction();
                            pmlnpi.DIALOG_SHOW = 2;
                            pmlnpi.setIsInteractionOnly(true);
                            if (pmlnpi.isContainInteraction(dat.getSubList())) {
                              pmlnpi.print(ue, pat, huku, dat.getSubList(),
                                      initSetting, initSetting.isIsPrintAge(), initSetting.isIsPrintSex(), initSetting.isIsPrintComp(), initSetting.isIsPrintYakka(), initSetting.isIsPrintGeneric(), false);
                              pmlnpi.DoPrint();
                            }
                          }

                          // 手帳印刷する設定、または手帳まとめ発行の場合に印刷する
                          if (ue.getPrintOkusuri() == 1 || isXO(dat.getHeader())) {
                            // 古いフォーマットで印刷する
                            if (((FukuSysView) HukuyakuApp.getApplication().getMainView()).isPocketBookPrintOldType()) {
                              PrintMedicinePocketbook pp = new PrintMedicinePocketbook();
                              BufferedImage[] imagesQRCode = null;//---QRコード
                              boolean isPrint = true;
                              // QRコード生成
                              if (initSetting.isPrintQRCode()) {
                                QRCodeImageCreator creator = new QRCodeImageCreator();
                                creator.setIsFuksys();
                                creator.create(pat, huku, dat.getSubList(), initSetting, ue);
                                imagesQRCode = creator.getQRCode();
                                isPrint = creator.isPrint();
                              }

                              if (isPrint) {
                                pp.print(ue, pat, huku, dat.getSubList(),
                                        initSetting, sougosayouPrint,
                                        initSetting.getOkusuriYakuzaiNum(), false, initSetting.isPrintIppanName(), false, imagesQRCode);
                                pp.DoPrint();
                              }
                              // 新しいフォーマットで印刷する
                            } else {
                              PrintMedicinePocketbookTypeA pp = new PrintMedicinePocketbookTypeA();
                              BufferedImage[] imagesQRCode = null;//---QRコード
                              boolean isPrint = true;
                              // QRコード生成
                              if (initSetting.isPrintQRCode()) {
                                QRCodeImageCreator creator = new QRCodeImageCreator();
                                creator.setIsFuksys();
                                creator.create(pat, huku, dat.getSubList(), initSetting, ue);
                                imagesQRCode = creator.getQRCode();
                                isPrint = creator.isPrint();
                              }

                              if (isPrint) {
                                pp.print(ue, pat, huku, dat.getSubList(),
                                        initSetting, initSetting.getOkusuriSetsumei(), sougosayouPrint,
                                        initSetting.getOkusuriYakuzaiNum(), false, initSetting.isPrintIppanName(), false, imagesQRCode);
                                pp.DoPrint();
                              }
                            }
                          }

                        }

                        // HRM出力設定の場合は処理
                        if (flagPrintHrm) {
                          //*************************
                          // HRMチェックシート印刷部分
                          // （画面を出さないバージョン）
                          //*************************
                          List<HukuyakuSub> hukuyakuSubList = dat.getSubList();

                          ArrayList<HukuyakuSub> hrmHukuyakuSubList = new ArrayList<HukuyakuSub>();
                          for (int i = 0; i < hukuyakuSubList.size(); i++) {
                            HRMClassificationData hrm_cd = new HRMClassificationDataJpaController().findEntityByYakkaCd(hukuyakuSubList.get(i).getYakkaCd());
                            // 薬価コードがHRM対象薬品に含まれている場合追加する
                            if (hrm_cd != null) {
                              hrmHukuyakuSubList.add(hukuyakuSubList.get(i));
                            }
                          }

                          PrintHrmCheckSheet print = new PrintHrmCheckSheet();
                          print.setData(initSetting.getTypeOfHRMGuidance(),
                                  initSetting.getDoPrintHRMSayo(),
                                  initSetting.getDoPrintHRMFukusayo(),
                                  initSetting.getDoPrintHRMHeiyoKinki(),
                                  pat,
                                  huku,
                                  hrmHukuyakuSubList);
                          print.DoPrint(false);
                        }

                        // RF出力設定の場合は処理
                        if (flagPrintRf) {
                          //*************************
                          // 腎機能印刷部分
                          // （画面を出さないバージョン）
                          //*************************
                          List<HukuyakuSub> hukuyakuSubList = dat.getSubList();

                          ArrayList<HukuyakuSub> rfHukuyakuSubList = new ArrayList<HukuyakuSub>();
                          for (int i = 0; i < hukuyakuSubList.size(); i++) {
                            RenalFunctionNotesData rf_nd = new RenalFunctionNotesDataJpaController().findEntity(hukuyakuSubList.get(i).getYakkaCd());
                            // 薬価コードが腎機能対象薬品に含まれている場合追加する
                            if (rf_nd != null) {
                              rfHukuyakuSubList.add(hukuyakuSubList.get(i));
                            }
                          }

                          PrintRenalFunctionNotes print = new PrintRenalFunctionNotes();
                          print.setData(pat,
                                  huku,
                                  rfHukuyakuSubList);
                          print.DoPrint(false);
                        }


                      } else {

                        // 手帳のみ印刷する
                        if (((FukuSysView) HukuyakuApp.getApplication().getMainView()).isPocketBookPrintOldType()) {
                          // 古いフォーマットで印刷する
                          PrintMedicinePocketbook pp = new PrintMedicinePocketbook();
                          BufferedImage[] imagesQRCode = null;//---QRコード
                          boolean isPrint = true;
                          // QRコード生成
                          if (initSetting.isPrintQRCode()) {
                            QRCodeImageCreator creator = new QRCodeImageCreator();
                            creator.setIsFuksys();
                            creator.create(pat, huku, dat.getSubList(), initSetting, ue);
                            imagesQRCode = creator.getQRCode();
                            isPrint = creator.isPrint();
                          }

                          if (isPrint) {
                            pp.print(ue, pat, huku, dat.getSubList(), initSetting, sougosayouPrint,
                                    initSetting.getOkusuriYakuzaiNum(), false, initSetting.isPrintIppanName(), false, imagesQRCode);
                            pp.DoPrint();
                          }
                        } else {
                          PrintMedicinePocketbookTypeA pp = new PrintMedicinePocketbookTypeA();
                          BufferedImage[] imagesQRCode = null;//---QRコード
                          boolean isPrint = true;
                          // QRコード生成
                          if (initSetting.isPrintQRCode()) {
                            QRCodeImageCreator creator = new QRCodeImageCreator();
                            creator.setIsFuksys();
                            creator.create(pat, huku, dat.getSubList(), initSetting, ue);
                            imagesQRCode = creator.getQRCode();
                            isPrint = creator.isPrint();
                          }

                          if (isPrint) {
                            pp.print(ue, pat, huku, dat.getSubList(), initSetting, initSetting.getOkusuriSetsumei(), sougosayouPrint,
                                    initSetting.getOkusuriYakuzaiNum(), false, initSetting.isPrintIppanName(), false, imagesQRCode);
                            pp.DoPrint();
                          }
                        }
                      }
                    }
                  }
                }

                // ファイルの移動
                moveFile(f);
              } catch (PrintException ex) {
                // A PrintException from any printer above stops the remaining output and sends the
                // file to the error location.
                moveErrorFile(f);
                Logger.getLogger(ReadFile.class.getName()).log(Level.SEVERE, null, ex);
                showMessageDialog("印刷実行中にエラーが発生しました\n印刷を中止します",
                        "印刷エラー", JOptionPane.ERROR_MESSAGE);
              }

            } catch (SQLException ex) {
              // A database error here is shown to the user and sends the file to the error location.
              Logger.getLogger(ReadFile.class.getName()).log(Level.SEVERE, null, ex);
              showMessageDialog("印刷実行中にエラーが発生しました\n印刷を中止します",
                      "エラー", JOptionPane.ERROR_MESSAGE);
              moveErrorFile(f);
            } catch (Throwable th) {
              Logger.getLogger(ReadFile.class.getName()).log(Level.SEVERE, null, th);
              showMessageDialog("印刷実行中にエラーが発生しました\n印刷を中止します",
                      "印刷エラー", JOptionPane.ERROR_MESSAGE);
              FukuSysLog.getInstance().log("印刷実行エラー\n" + th.toString(), FukuSysLog.IT_RACE_FUKUSYS_ERROR);
              moveErrorFile(f);
            }
          }
        }
        FukSysUtil.debugPrintln("end print : " + ((double) (System.currentTimeMillis() - s)) / 1000);
      }
    } catch (SQLException ex) {
      // A SQLException reaching here ends read with a dialog. Dialogs or moves already made by the
      // inner handlers are not undone.
      Logger.getLogger(ReadFile.class.getName()).log(Level.SEVERE, null, ex);
      showMessageDialog("初期設定の読込み中にエラーが発生しました\n解析を中止します", "エラー",
              JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * DRレコードを処方薬として追加する
   *
   * @param dat
   * @param strs
   * @param isAsaMaru
   * @return
   */
  private LoadedFukSysData setDrData(LoadedFukSysData dat, String[] strs, boolean isAsaMaru) {
    // Builds one HukuyakuSub from a DR record and appends it to dat. The defaults keep fields the
    // file may not fill as "" rather than null for the later insert. The header stored in dat
    // decides which field layout is read.
    HukuyakuSub sub = new HukuyakuSub(new HukuyakuSubPK());
    sub.setIsChange(2);
    sub.setIsKeisen(1);
    // 後でDBに登録する項目にデフォルト値を入力
    sub.setYouhouCd(""); // 用法
    sub.setYouryou("");
    sub.setSonota("");
    sub.setDaisenyaku("");
    sub.setSyohouyaku("");
    sub.setZaikeimei("");
    String temp = "";

    // PT layout: strs[1] is the yakka code, strs[2] the dose, strs[3] the dosage-form code,
    // strs[4] the usage code and strs[5] the number of days.
    if (isPt(dat.getHeader())) {
      // An empty code stays "". Otherwise the value is cut to 12 and padded with '0' to 12
      // characters, so a code whose leading zeros were lost in export matches the product table
      // again.
      if (FukSysUtil.subsub(strs[1], 12).length() == 0) {
        sub.setYakkaCd("");
      } else {
        sub.setYakkaCd(HukuyakuUtil.paddingString(FukSysUtil.subsub(strs[1], 12), '0', 12));// ---薬価コード
      }
      // Only the numeric part of the dose is kept, limited by subsubWithPoint with a limit of 4,
      // and a leading zero is removed when it is an integer.
      sub.setYouryou(deleteBefore0IfInt(FukSysUtil.subsubWithPoint(FukSysUtil.getJustNumberFromString(strs[2].trim()), 4)));
      Fukusyszaikei zai = getZaikei(FukSysUtil.subsub(strs[3].trim(), 10));
      if (zai != null) {
        sub.setZaikeimei(zai.getInjiyou());//-----剤形名
      }
      sub.setYouhouCd(FukSysUtil.subsub(strs[4].trim(), 10));
      // Provisional display text "１回 dose form", skipped for an empty dose or "0"/"0.0". The
      // usage-based steps below may clear it or replace it.
      if (sub.getYouryou() != null && sub.getYouryou().length() > 0 && !sub.getYouryou().equals("0") && !sub.getYouryou().equals("0.0")) {
        sub.setYouryouranhyouki("１回 " + sub.getYouryou() + " " + sub.getZaikeimei());
      } else {
        sub.setYouryouranhyouki("");
      }
      // Usage is matched against the preloaded list. When no usage matches, all five time slots
      // become "0" and sonota stays "".
      UsageBean usage = getUsage(sub.getYouhouCd());
      if (usage != null) {
        // 空の用法記号の場合は用量表記を空にする
        if (FukSysUtil.isEmptyYouryouHyouki(usage)) {
          sub.setYouryouranhyouki("");
        }
        sub.setYouhouCd(usage.getCode());
        // getAmountByDay returns one entry per time slot. A negative entry leaves that slot unset.
        // Each used slot gets the computed amount formatted by NUM_FORMAT and then passed through
        // YouryouZaikeiKiriChk for rounding up.
        int[] its = HukuyakuDBUtil.getAmountByDay(usage);
        float youryou = 0;
        if (HukuyakuUtil.canToFloat(sub.getYouryou())) {
          youryou = HukuyakuUtil.strToFloat(sub.getYouryou());
        }
        if (its != null) {
          float[] fs = HukuyakuDBUtil.calcurateAmount(youryou, its, usage.getIdUsage());
          if (its[0] >= 0) {
            sub.setKisyou(YouryouZaikeiKiriChk(zai, NUM_FORMAT.format(fs[0]), usage.getIdUsage()));
          }
          if (its[1] >= 0) {
            sub.setAsa(YouryouZaikeiKiriChk(zai, NUM_FORMAT.format(fs[1]), usage.getIdUsage()));
          }
          if (its[2] >= 0) {
            sub.setHiru(YouryouZaikeiKiriChk(zai, NUM_FORMAT.format(fs[2]), usage.getIdUsage()));
          }
          if (its[3] >= 0) {
            sub.setYuu(YouryouZaikeiKiriChk(zai, NUM_FORMAT.format(fs[3]), usage.getIdUsage()));
          }
          if (its[4] >= 0) {
            sub.setNeru(YouryouZaikeiKiriChk(zai, NUM_FORMAT.format(fs[4]), usage.getIdUsage()));
          }
        } else {
          // nullの時の初期化
          sub.setKisyou("0");
          sub.setAsa("0");
          sub.setHiru("0");
          sub.setYuu("0");
          sub.setNeru("0");
        }
        // The usage text goes to sonota whenever a usage matched, regardless of the dose.
        sub.setSonota(usage.getUsage());
        // ゼロの場合はそもそも空に設定
        if (youryou <= 0) {
          sub.setYouryouranhyouki("");
          // 空の用法記号は処理を飛ばす
        } else if (FukSysUtil.isEmptyYouryouHyouki(usage)) {
          sub.setYouryouranhyouki("");
        } else {
          // 用法に応じた用量表記
          String parseYouryou = FukSysUtil.getYouryouHyouki(usage, youryou, sub.getZaikeimei(), zai);
          if (parseYouryou.length() > 0) {
            sub.setYouryouranhyouki(parseYouryou);
          }
        }

      } else {
        //usageがnullだから初期値をセット
        sub.setKisyou("0");
        sub.setAsa("0");
        sub.setHiru("0");
        sub.setYuu("0");
        sub.setNeru("0");
      }

      // Days: numeric part only, a leading zero removed, then limited by
      // getTrancate3TextAfterFloat with 3. The text field keeps 2 rounded-down decimals and the
      // integer field 0.
      String tyouzai = FukSysUtil.getTrancate3TextAfterFloat(deleteBefore0IfInt(FukSysUtil.getJustNumberFromString(strs[5])), 3);
      if (HukuyakuUtil.canToFloat(tyouzai)) {
        sub.setTyouzainissuu(HukuyakuUtil.roundDownFloat(HukuyakuUtil.strToFloat(tyouzai), 2).toString());
      }

      if (HukuyakuUtil.canToFloat(tyouzai)) {
        sub.setTyouzainissuuNum(HukuyakuUtil.roundDownFloat(HukuyakuUtil.strToFloat(tyouzai), 0).intValue());
      }

      dat.addHukuyakuSub(sub);//---DRデータを追加
      // Written on every DR, with the same value each time. PT files get 0 or 2 from the asahiru
      // setting, while QT/RT files below always get 1.
      dat.getHukuyaku().setFukintou(isAsaMaru ? 0 : 2);
    } else if (isQt(dat.getHeader()) || isRt(dat.getHeader())) {
      // 薬価コードは12桁に合わせる
      if (FukSysUtil.subsub(strs[1], 12).length() == 0) {
        sub.setYakkaCd("");
      } else {
        // 先頭の０が外れちゃうのでつける
        sub.setYakkaCd(HukuyakuUtil.paddingString(FukSysUtil.subsub(strs[1], 12), '0', 12));
      }

      sub.setYouryouranhyouki(FukSysUtil.subsub(strs[2], 22));//---用量表記
      // Each amount goes through getJustNumberFromStringForQT, which keeps values like "0.5"
      // intact, and is then cut to 5 by subsubQt.
      sub.setKisyou(FukSysUtil.subsubQt(deleteBefore0IfInt(getJustNumberFromStringForQT(strs[3])), 5));//---時間帯ごとの用量
      sub.setAsa(FukSysUtil.subsubQt(deleteBefore0IfInt(getJustNumberFromStringForQT(strs[4])), 5));
      sub.setHiru(FukSysUtil.subsubQt(deleteBefore0IfInt(getJustNumberFromStringForQT(strs[5])), 5));
      sub.setYuu(FukSysUtil.subsubQt(deleteBefore0IfInt(getJustNumberFromStringForQT(strs[6])), 5));
      sub.setNeru(FukSysUtil.subsubQt(deleteBefore0IfInt(getJustNumberFromStringForQT(strs[7])), 5));


      sub.setSonota(FukSysUtil.subsub(strs[8], 44));

      temp = ReadSeihin.multiAlphabetToAscii(FukSysUtil.subsub(strs[9], 8)).replaceAll("[ 　]", "");
      // The text form of the days keeps any symbols and drops only half-width and full-width
      // spaces. The integer form below extracts digits separately, rounded down to a whole number.
      sub.setTyouzainissuu(FukSysUtil.subsub(strs[9], 10).replaceAll("[ 　]", ""));//---調剤日数記号有り

      String tyouzai = FukSysUtil.getTrancate3TextAfterFloat(deleteBefore0IfInt(FukSysUtil.getJustNumberFromString(strs[9])), 6);
      if (HukuyakuUtil.canToFloat(tyouzai)) {
        sub.setTyouzainissuuNum(HukuyakuUtil.roundDownFloat(HukuyakuUtil.strToFloat(tyouzai), 0).intValue());
      }

      dat.addHukuyakuSub(sub);
      dat.getHukuyaku().setFukintou(1);
    }
    return dat;
  }

  /**
   * Returns the print text of the dosage form for a code, or "" when the controller finds no row.
   */
  private String getZaigei(String code) {
    Fukusyszaikei fz = fzCon.findFukusyszaikei(code);
    if (fz == null) {
      return "";
    } else {
      return fz.getInjiyou();
    }
  }

  /**
   * Linear scan that returns the first entry where HukuyakuStoredProcedure.isEquals reports a
   * match (a positive result), or null when none does.
   */
  private UsageBean getUsage(String code) {

    for (int i = 0; i < usageList_.size(); i++) {
      UsageBean usageBean = usageList_.get(i);
      if (HukuyakuStoredProcedure.isEquals(usageBean.getCode(), code) > 0) {
        return usageBean;
      }
    }
    return null;


  }

  /**
   *
   * @param header
   * @return 無視するファイルの時にはtrueが返る
   */
  public static boolean isEgnore(String header) {
    // All header tests below are exact, case-insensitive matches against one table, and a null
    // header matches nothing. A header can belong to several tables at once; "NP", for example, is
    // both PT and XG.
    for (int i = 0; i < STRS_EGNORE_HEADER.length; i++) {
      if (STRS_EGNORE_HEADER[i].equalsIgnoreCase(header)) {
        return true;
      }
    }
    return false;
  }

  /**
   *
   * @param header
   * @return Ptファイルの時にはtrueが返る
   */
  public static boolean isPt(String header) {
    // Used by read to set flag 1 and by setDrData to choose the 6-field layout.
    for (int i = 0; i < STRS_PT_HEADER.length; i++) {
      if (STRS_PT_HEADER[i].equalsIgnoreCase(header)) {
        return true;
      }
    }
    return false;
  }

  /**
   *
   * @param header
   * @return Qtファイルの時にはtrueが返る
   */
  public static boolean isQt(String header) {
    // Membership here gives flag 2 and the 10-field layout. read checks the PT table first, so the
    // checks run in that order.
    for (int i = 0; i < STRS_QT_HEADER.length; i++) {
      if (STRS_QT_HEADER[i].equalsIgnoreCase(header)) {
        return true;
      }
    }
    return false;
  }

  /**
   *
   * @param header
   * @return Rtファイルの時にはtrueが返る
   */
  public static boolean isRt(String header) {
    // Membership here gives flag 3. In read it also means the fourth patient field is treated as a
    // department name rather than a code.
    for (int i = 0; i < STRS_RT_HEADER.length; i++) {
      if (STRS_RT_HEADER[i].equalsIgnoreCase(header)) {
        return true;
      }
    }
    return false;
  }

  /**
   *
   * @param header
   * @return XGファイルの時にはtrueが返る
   */
  public static boolean isXG(String header) {
    // In read an XG header is sent to the screen only when an interaction is found, never printed
    // directly, and its interactions are not logged or pre-printed.
    for (int i = 0; i < STRS_XG_HEADER.length; i++) {
      if (STRS_XG_HEADER[i].equalsIgnoreCase(header)) {
        return true;
      }
    }
    return false;
  }

  /**
   *
   * @param header
   * @return XRファイルの時にはtrueが返る
   */
  public static boolean isXR(String header) {
    // In read an XR header always goes to the input screen when drugs exist, and raises the alert
    // when none do.
    for (int i = 0; i < STRS_XR_HEADER.length; i++) {
      if (STRS_XR_HEADER[i].equalsIgnoreCase(header)) {
        return true;
      }
    }
    return false;
  }

  /**
   * An XO header forces the notebook to print on the full print path even when the user setting
   * does not ask for it.
   */
  public static boolean isXO(String header) {
    for (int i = 0; i < STRS_XO_HEADER.length; i++) {
      if (STRS_XO_HEADER[i].equalsIgnoreCase(header)) {
        return true;
      }
    }
    return false;
  }

  /**
   * An OP/OQ/OR header sends read straight to notebook-only printing.
   */
  public static boolean isTechoOnly(String header) {
    for (int i = 0; i < STRS_TECHO_ONLY_HEADER.length; i++) {
      if (STRS_TECHO_ONLY_HEADER[i].equalsIgnoreCase(header)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Same exact, case-insensitive test against the check-seal header table.
   */
  public static boolean isHeighRisk(String header) {
    for (int i = 0; i < STRS_HEIGH_RISK_HEADER.length; i++) {
      if (STRS_HEIGH_RISK_HEADER[i].equalsIgnoreCase(header)) {
        return true;
      }
    }
    return false;
  }

  /**
   * 処方薬の登録
   *
   * @param pat
   * @param huku
   * @param subList
   * @param rf_id
   */
  private void regist(Patient pat, Hukuyaku huku, List<HukuyakuSub> subList, RenalFunctionInspectionData rf_id) {

    try {
      // Links the prescription to the patient row returned by searchAndSetPatient in read.
      huku.setPatientCd(pat.getPatientCd());

      // テーブル作成/登録
      int maxId = HukuyakuDBUtil.getMaxId("hukuyaku", "hukuyaku_ID");
      huku.setHukuyakuId(maxId + 1);    //最大値
      huku.setIsJisanyaku(0);
      hukuCon.create(huku);
      for (int i = 0; i < subList.size(); i++) {
        final HukuyakuSub sub = subList.get(i);
        sub.setHukuyakuSubPK(new HukuyakuSubPK());
        // 処方IDのセットおよび追加
        sub.getHukuyakuSubPK().setHukuyakuId(huku.getHukuyakuId());
        maxId = HukuyakuDBUtil.getMaxId("hukuyaku_sub", "sub_no");
        sub.getHukuyakuSubPK().setSubNo(maxId + 1);
        subCon.create(sub);
        // 採用フラグを立てる
        PrescriptMedicineInputPanel.changeSaiyouFlag(sub.getYakkaCd(), true);
      }

      // Renal data is tied to the new prescription through shohouId.
      if (rf_id != null) {
        rf_id.setShohouId(huku.getHukuyakuId());
        rf_idCon.create(rf_id);
      }
    } catch (SQLException ex) {
      Logger.getLogger(ReadFile.class.getName()).log(Level.SEVERE, null, ex);
      // Every failure, checked or not, is logged and rethrown as IllegalStateException, which read
      // handles as an error before any printing.
      throw new IllegalStateException(ex);
    } catch (PreexistingEntityException ex) {
      Logger.getLogger(ReadFile.class.getName()).log(Level.SEVERE, null, ex);
      throw new IllegalStateException(ex);
    } catch (Exception ex) {
      Logger.getLogger(ReadFile.class.getName()).log(Level.SEVERE, null, ex);
      throw new IllegalStateException(ex);
    }
  }

  /**
   * Collects the product fields of every non-null entry into parallel lists. Numbering uses the
   * list position plus one, so with products [A, null, C] the numbers are 1 and 3, matching the
   * drugs' places in the sub list.
   */
  private String[] isKinki(List<HukuyakuSub> subList, List<SeihinBean> seihinList) {
    // 薬価、薬品名、一般薬品名、番号をリストへ
    List<String> cdList = new ArrayList<String>();
    List<String> nameList = new ArrayList<String>();
    List<String> ippanList = new ArrayList<String>();
    List<Integer> noList = new ArrayList<Integer>();
    for (int i = 0; i < seihinList.size(); i++) {
      SeihinBean sb = seihinList.get(i);
      if (sb != null) {
        cdList.add(sb.getYakkaCd());
        nameList.add(sb.getName());
        ippanList.add(sb.getIppanName());
        noList.add(i + 1);
      }
    }

    String sougo = KinkiCheck.checkSougo(ippanList, nameList, noList, cdList);
    return new String[]{sougo, ""};
  }

  private HukuyakuSub setSeihinData(Patient pat, Hukuyaku huku, HukuyakuSub sub, SeihinBean seihin, int lay, boolean isPic1, InitSettingBean initSetting, Yakuzai2JpaController yak2Con) {

    long getChuui = System.currentTimeMillis();
    // SeihinUser is looked up by the product's code before the sub is filled. It is updated and
    // saved at the end.
    SeihinUser su = suCon.findSeihinUser(seihin.getYakkaCd());
    sub.setYakuzaiName(seihin.getName());

    sub = HukuyakuDBUtil.setSeihinToSub(sub, seihin);
    getChuui = System.currentTimeMillis();


    // DlgUtil fills cautions, side effects and images into the sub, based on the picture setting,
    // the product, the patient and the prescription.
    sub = DlgUtil.setSayouCyuuiPic3toSub(isPic1, initSetting, seihin, su, pat, huku, sub, yak2Con);

    // 採用フラグを立てる
    su.setIssaiyou(1);

    // A failed save of the adopted flag is only logged. The filled sub is still returned and used.
    try {
      suCon.edit(su);
    } catch (NonexistentEntityException ex) {
      Logger.getLogger(ReadFile.class.getName()).log(Level.SEVERE, null, ex);
    } catch (Exception ex) {
      Logger.getLogger(ReadFile.class.getName()).log(Level.SEVERE, null, ex);
    }

    return sub;
  }

  private boolean isPic1(InitSettingBean is) {
    // True when the dosage-form picture setting equals 1.
    return is.getZaikeipicture() == 1;
  }

  private long totalChuui = 0, totalSayou = 0, totalGetPic = 0;

  private HukuyakuSub setBlancDataToSub(HukuyakuSub sub) {
    // The sub shows its yakka code as its name. The code itself is then cleared to "", so later
    // code-based lookups in read treat it as having no code.
    sub.setYakuzaiName(sub.getYakkaCd());//薬剤名には薬価コードを表示する
    sub.setNameEng(sub.getYakkaCd());
    sub.setShikibetsukigou("");
    sub.setYakkaCd("");
    sub.setIro("");
    sub.setIppanName("");
    sub.setCompany("");
    sub.setYakka("");
    sub.setHyoubouyakkou("");
    sub.setTyuui("");
    sub.setSayou("");

    return sub;
  }

  private void print() {
  }

  /**
   * 患者IDの先頭文字からレイアウトを取得します<br>
   * @param initLayHead 設定されたIDのヘッダー文字列
   * @param id 患者のID
   * @return 取得したレイアウト (該当しなければ-1)
   */
  private int getLayoutByIDHeader(String initLayHead, String id) {
    // Returns -1 for an empty ID, a blank first character, or a first character not found in the
    // configured string.
    if (id == null || id.length() == 0) {
      return -1;
    }

    // Only the ID's first character is uppercased; the configured string is searched as is, so it
    // must hold uppercase letters to match. With a configured string "ABCDE", ID "c0001" gives "C"
    // at index 2, which maps to 104.
    String head = id.substring(0, 1).toUpperCase();
    if (head.equals(" ")) {
      return -1;
    } else {
      int pos = initLayHead.indexOf(head);
      // Positions 0 to 16 map to fixed layout numbers. Any later position falls to the default and
      // returns -1.
      switch (pos) {
        case 0:
          pos = 101;
          break;
        case 1:
          pos = 121;
          break;
        case 2:
          pos = 104;
          break;
        case 3:
          pos = 105;
          break;
        case 4:
          pos = 106;
          break;
        case 5:
          pos = 107;
          break;
        case 6:
          pos = 108;
          break;
        case 7:
          pos = 109;
          break;
        case 8:
          pos = 110;
          break;
        case 9:
          pos = 111;
          break;
        case 10:
          pos = 112;
          break;
        case 11:
          pos = 122;
          break;
        case 12:
          pos = 113;
          break;
        case 13:
          pos = 115;
          break;
        case 14:
          pos = 123;
          break;
        case 15:
          pos = 124;
          break;
        case 16:
          pos = 125;
          break;

        // 該当なし
        default:
          pos = -1;
          break;
      }
      return pos;
    }
  }

  /**
   * 印刷に使うレイアウト番号を返す
   *
   * @param initLayHead 設定されているレイアウト順番
   * @param id 患者ID
   * @param fuksysLay
   * @return
   */
  public static int getHukuLayNumber(String initLayHead, String id, int fuksysLay) {
    // Maps a layout number to the one used for printing. 103 becomes 102, every listed value maps
    // to itself, and anything else, 109 included, becomes 101.
    if (fuksysLay == 101) {
      return 101;
    } else if (fuksysLay == 102) {
      return 102;
    } else if (fuksysLay == 103) {
      return 102;
    } else if (fuksysLay == 104) {
      return 104;
    } else if (fuksysLay == 105) {
      return 105;
    } else if (fuksysLay == 106) {
      return 106;
    } else if (fuksysLay == 107) {
      return 107;
    } else if (fuksysLay == 108) {
      return 108;
    } else if (fuksysLay == 110) {
      return 110;
    } else if (fuksysLay == 111) {
      return 111;
    } else if (fuksysLay == 112) {
      return 112;
    } else if (fuksysLay == 122) {
      return 122;
    } else if (fuksysLay == 121) {
      return 121;
    } else if (fuksysLay == 113) {
      return 113;
    } else if (fuksysLay == 115) {
      return 115;
    } else if (fuksysLay == 123) {
      return 123;
    } else if (fuksysLay == 124) {
      return 124;
    } else if (fuksysLay == 125) {
      return 125;
    } else {
      return 101;  // 該当しない場合は101にする
    }
  }

  /**
   * 剤形の切り上げ設定に従って用量を文字列にする
   *
   * @param fz
   * @param in
   * @param idUsage
   * @return
   */
  public static String YouryouZaikeiKiriChk(Fukusyszaikei fz, float in, String idUsage) {
    // A null dosage form returns the plain float text, for example 2.0 becomes "2.0". When the
    // form's round-up flag is 1 and the usage allows rounding up, the value is rounded up to a
    // whole number, so 0.25 becomes "1". Otherwise Float.toString is used, so 1.5 stays "1.5".
    String retStr = "";
    if (fz == null) {
      return Float.valueOf(in).toString();
    }
    if (fz != null) { //---Fukusyszaikeiが存在する場合
      if (fz.getKiriage().intValue() == 1 && FukSysUtil.idKiriAgeUsage(idUsage)) {
        retStr = Integer.valueOf(Double.valueOf(Math.ceil(Float.valueOf(in).doubleValue())).intValue()).toString();
      } else {
        retStr = Float.valueOf(in).toString();
      }
    } else {
      retStr = String.valueOf(in);
    }
    return retStr;
  }

  /**
   * 剤形の切り上げ設定に従って用量を文字列にする
   *
   * @param fz
   * @param in
   * @param idUsage
   * @return
   */
  public static String YouryouZaikeiKiriChk(Fukusyszaikei fz, String in, String idUsage) {
    // Parses the string with strToFloat and delegates, so the two-decimal text from NUM_FORMAT,
    // such as "1.50", is read back as 1.5.
    return YouryouZaikeiKiriChk(fz, HukuyakuUtil.strToFloat(in).floatValue(), idUsage);
  }


  /**
   * 剤形コードから剤形を検索する
   *
   * @param code
   * @return 見つからなければnull
   */
  private Fukusyszaikei getZaikei(String code) {
    // Both the searched code and each stored code are normalised with multiAlphabetToAscii and
    // then changeChar before comparison. The first equal entry wins, and null means no match.
    if (fzList == null) {
      fzList = fzCon.findFukusyszaikeiEntities();
    }
    String orgCode = ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(code));
    for (int i = 0; i < fzList.size(); i++) {
      Fukusyszaikei fz = fzList.get(i);
      String fzCode = ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(fz.getCode()));
      if (orgCode.equals(fzCode)) {
        return fz;
      }
    }
    return null;
  }
  /**
   * Cached dosage-form list. read replaces it each call, and getZaikei loads it only when it is
   * still null.
   */
  private List<Fukusyszaikei> fzList = null;
  /**
   * Uses the default locale's number format, shared by all instances.
   */
  private static final NumberFormat NUM_FORMAT = NumberFormat.getInstance();

  static {
    // Fixing both the minimum and maximum fraction digits at 2 gives every amount exactly two
    // decimals, so 0.5 is formatted as "0.50" and 1/3 as "0.33".
    NUM_FORMAT.setMinimumFractionDigits(2);
    NUM_FORMAT.setMaximumFractionDigits(2);
  }

  /**
   * QTの場合は0.0から始まる数値が出てくるので特例
   *
   * @param str
   * @return
   */
  public static String getJustNumberFromStringForQT(String str) {
    // Keeps digits and the first '.', and stops at a second '.'; "1.2.3" becomes "1.2". A
    // full-width '．' is appended as '.' without setting periodFlag. Signs and other characters are
    // dropped, so "--" returns "0".
    str = ReadSeihin.multiAlphabetToAscii(str);
    StringBuffer buf = new StringBuffer();
    if (str == null) {
      return "0";
    }

    // 点が来たらセットフラグを変えてそれ以上点が入らないようにする
    boolean periodFlag = false;
    for (int i = 0; i < str.length(); i++) {
      char ch = str.charAt(i);

      if (HukuyakuUtil.canToInt(String.valueOf(ch))) {
        buf.append(HukuyakuUtil.strToInt(String.valueOf(ch)));
      }
      if (ch == '.') {
        if (periodFlag) {
          break;
        }
        buf.append(ch);
        periodFlag = true;
      }
      if (ch == '．') {
        ch = '.';
        buf.append(ch);
      }
    }

    //頭の0を削除していく
    while (buf.length() > 0 && buf.charAt(0) == '0') {
      buf.delete(0, 1);
    }
    //頭が"."から始まる場合は"0"をadd
    if (buf.toString().startsWith(".") && HukuyakuUtil.canToFloat("0" + buf.toString())) {
      buf = new StringBuffer("0" + buf.toString());
    }

    if (buf.length() <= 0) {//例えば-や+のみが入ってる場合は"0"
      return "0";
    } else {
      if (buf.toString().endsWith(".0")) {
        String temp = buf.toString();
        buf.delete(0, temp.length());
        buf.append(temp.substring(0, temp.length() - 2));
      }
      return buf.toString();
    }
  }

  /**
   * 重大副作用を印刷するレイアウトかどうかを返す
   *
   * @param lay
   * @return　該当するレイアウトの場合trueを返す
   */
  private boolean isJuudaiFukuLayout(int lay) {
    // True for the eight layouts that get the serious side-effect sheet. read passes newLay, the
    // value after getHukuLayNumber.
    return lay == 122
            || lay == 121
            || lay == 106
            || lay == 113
            || lay == 101
            || lay == 111
            || lay == 115
            || lay == 105;
  }

  /**
   * 指導箋等を印刷せずHRM関連のみ印刷するヘッダーかどうか
   *
   * @param header ヘッダ
   * @param initSetting 初期設定
   * @return HP,HQ,HR,GP,GQ,GRの場合true
   */
  private boolean isPrintNoShidoOnlyHrm(String header, InitSettingBean initSetting) {
    // True only for the exact uppercase codes HP, HQ, HR, GP, GQ and GR. The settings argument is
    // not read.
    if (header.equals("HP") || header.equals("HQ") || header.equals("HR")) {
      return true;
    } else if (header.equals("GP") || header.equals("GQ") || header.equals("GR")) {
      return true;
    }
    return false;
  }

  /**
   * HRMチェックシートを印刷するかどうか
   *
   * @param header ヘッダ
   * @param initSetting 初期設定
   * @return 印刷する場合true
   */
  private boolean isPrintHrm(String header, InitSettingBean initSetting) {
    // Nothing prints unless the HRM consent setting is on. H-check (PH/QH/RH), F and HP/HQ/HR
    // headers print the HRM sheet, PG/QG/RG follow the renal notes setting, and GP/GQ/GR never do.
    // Any other header, such as PT, follows the general HRM setting.
    if (!initSetting.getAgreeHRMMenseki()) {
      return false;
    }

    if (header.equals("PH") || header.equals("QH") || header.equals("RH")) {
      return true;
    } else if (header.equals("PG") || header.equals("QG") || header.equals("RG")) {
      return initSetting.getDoPrintRenalFunctionNotes();
    } else if (header.equals("PF") || header.equals("QF") || header.equals("RF")) {
      return true;
    } else if (header.equals("HP") || header.equals("HQ") || header.equals("HR")) {
      return true;
    } else if (header.equals("GP") || header.equals("GQ") || header.equals("GR")) {
      return false;
    }
    return initSetting.getDoPrintHRM();
  }

  /**
   * 腎機能お知らせを印刷するかどうか
   *
   * @param header ヘッダ
   * @param initSetting 初期設定
   * @return 印刷する場合true
   */
  private boolean isPrintRf(String header, InitSettingBean initSetting) {
    // This mirrors isPrintHrm under the same consent check. PH/QH/RH follow the HRM setting,
    // PG/QG/RG, F and GP/GQ/GR headers always print, and HP/HQ/HR never do. Any other header
    // follows the renal notes setting, so a PT file with both settings on gets both sheets.
    if (!initSetting.getAgreeHRMMenseki()) {
      return false;
    }

    if (header.equals("PH") || header.equals("QH") || header.equals("RH")) {
      return initSetting.getDoPrintHRM();
    } else if (header.equals("PG") || header.equals("QG") || header.equals("RG")) {
      return true;
    } else if (header.equals("PF") || header.equals("QF") || header.equals("RF")) {
      return true;
    } else if (header.equals("HP") || header.equals("HQ") || header.equals("HR")) {
      return false;
    } else if (header.equals("GP") || header.equals("GQ") || header.equals("GR")) {
      return true;
    }
    return initSetting.getDoPrintRenalFunctionNotes();
  }
}

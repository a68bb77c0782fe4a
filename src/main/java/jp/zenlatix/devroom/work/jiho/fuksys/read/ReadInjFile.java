/*
 * Imports one injection prescription export file: it decodes the text, reads a header record with
 * the patient and prescription, then DR detail records and trailing ME, DN and PD records through
 * a small state machine, and sends malformed files to an error area with a dialog. Valid rows are
 * matched to product master data and saved as a prescription with numbered detail rows. Depending
 * on the header code the result then goes to the input window, is printed on the layouts enabled
 * in the user settings, or is only stored. read drives the flow: setDrData builds rows while
 * parsing, setSeihinData and setBlancDataToSub complete them afterwards, regist writes them and
 * print runs the forms. The JPA controllers in the fields are shared by every call on one
 * instance.
 */
package jp.zenlatix.devroom.work.jiho.fuksys.read;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.swing.JOptionPane;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouCyuushashohouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouRpJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakurekibo2JpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakuzai2JpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.CalDate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.CreateInjectionCheckListData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.InjectionCheckListData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.InjectionCheckListPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.InjectionInputRootPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineInputPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuLblCyuushasenHikae;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuLblSayounashi;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuLblSayoutuki;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuNoPicKsayou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuNoPicKsayouCyuu;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuPicMain;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuRpAllPic;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuRpPicMain;

/**
 * Calls such as setFileSep, parseDate, searchAndSetPatient, getSeihin, showMessageDialog, moveFile
 * and moveErrorFile, and the isTab_ flag, come from AbstractReadFile.
 */
public class ReadInjFile extends AbstractReadFile {
    /**
     * Persistence controllers are created once per instance and reused by every read call: drug
     * history, per-product user records, prescription header and prescription detail.
     */
    private Yakurekibo2JpaController yak2Con = new Yakurekibo2JpaController();
    private SeihinUserJpaController suCon = new SeihinUserJpaController();
    private CyuushayakuShohouJpaController cyuuCon = new CyuushayakuShohouJpaController();
    private CyuushayakuShohouCyuushashohouSubJpaController subCon = new CyuushayakuShohouCyuushashohouSubJpaController();

    public ReadInjFile(HukuyakuApp app) {
        super(app);
    }

    /**
     * Parses the whole file in one pass, then checks the final state, completes and stores the
     * prescription, and dispatches by header code. Directories are skipped, and the finally block
     * closes the reader on every exit.
     */
    @Override
    public void read(File f) throws IOException {
        BufferedReader bufRead = null;
        try {
            if(f.isDirectory()) {
                return;
            }
            // The file is decoded as MS932 text; the field separator is decided from the first
            // line below.
            bufRead = new BufferedReader(new InputStreamReader(new FileInputStream(f),"MS932"));

            // flag becomes 1 only when the first record's header is a start header; otherwise it
            // stays -1 and the file is rejected.
            int flag = -1;
            String temp = null;

            boolean isError = false;
            // Set when the first header is an ignore header; such a file ends the read with no
            // dialog and is not moved.
            boolean isEgnore = false;
            StringBuffer errorBuf = new StringBuffer();

            // dat collects the header code, prescription, patient and DR detail rows as parsing
            // goes on.
            LoadedFukSysInjData dat = new LoadedFukSysInjData();
            CyuushayakuShohou shohou = new CyuushayakuShohou();
            Patient pat = new Patient();
            Yakurekibo2 yakreki2 = new Yakurekibo2();
            // User settings are read once here and steer clinic-code parsing, handling of unknown
            // products, the default memo and the print layouts.
            UserEstablishBean ue = UserEstablishDAO.select();

            // 0 患者情報待ち　1 DR待ち　2 DR読込み後　3 「患者さんへ」読込み後
            int recordState = 0;

            // Only the first line sets the separator: if it has more than three characters and the
            // third is a tab, the file is read as tab separated. A shorter first line leaves the
            // separator as it was.
            boolean is1st = true;
            while((temp = bufRead.readLine()) != null) {
                if(is1st) {
                    if(temp.length() > 3) {
                        char ch = temp.charAt(2);
                        setFileSep(ch == '\t');
                    }
                    is1st = false;
                }

                // Each line is split with the chosen separator; in states 1 to 3 an empty result
                // counts as a blank line.
                String[] strs = ReadSeihin.parseCsvStr( temp, isTab_);

                // State 0 takes exactly one header record and then moves to state 1, so the file's
                // first line must be that header.
                if(recordState == 0) {
                    if(strs.length>0) {
                        if(isEgnore(strs[0])) {
                            isEgnore = true;
                            break;
                        }
                        if(isSt(strs[0])) {
                            flag = 1;
                        }
                    }

                    // Reached when the first header is neither an ignore header nor a start
                    // header, for example a file whose first record is DR.
                    if(flag < 0) {
                        isError = true;
                        errorBuf.append("BSTPフォルダ内のエラーファイルを確認してください。");
                        break;
                    }
                    // チェックはここでしておく
                    if(strs.length >11) {
                        isError=true;
                        errorBuf.append("患者情報レコードのフィールドが多すぎます。");
                        break;
                    }
                    if(strs.length <11) {
                        isError=true;
                        errorBuf.append("患者情報レコードのフィールド数が間違っています。");
                        break;
                    }

                    // With exactly 11 fields confirmed, indices 0 to 10 are read below without
                    // further bounds checks.
                    dat.setHeader( strs[0]);
                    shohou.setNyuuryokubi(parseDate(strs[1]));
                    shohou.setShohouNo(FukSysUtil.subsub(strs[2],10));
                    // The clinic field is first read as a 7-character code. It is stored as a
                    // code, with its name looked up, only when the user setting allows code input
                    // and isShinryouCD accepts the value. Otherwise the same field is treated as a
                    // clinic name and the code is looked up from it.
                    String sinryou = FukSysUtil.getSpecifyLengthString( FukSysUtil.subsub(strs[3],7),7);
                    if(ue.isIsShinryouRead() && isShinryouCD( sinryou)) {
                        shohou.setShinryoukaCd( sinryou);
                        shohou.setShinryouka( getShinryouName( shohou.getShinryoukaCd()));
                    }
                    else {
                        shohou.setShinryouka( FukSysUtil.subsub(strs[3],24));
                        shohou.setShinryoukaCd( getShinryouCode( shohou.getShinryouka()));
                    }
                    yakreki2.setByousitsu(FukSysUtil.subsub(strs[4],16));
                    yakreki2.setShuzii(FukSysUtil.subsub(strs[5],16));
                    pat.setId(FukSysUtil.subsub(strs[6],10));
                    pat.setName(FukSysUtil.subsub(strs[7],28));
                    pat.setBirthday(parseDate(strs[8]));
                    // Age is computed from the parsed birthday, not read from the file.
                    pat.setAge(HukuyakuDBUtil.getAge( pat.getBirthday()));
                    // m or M maps to 1 and any other value to 2; in the next field, 1 maps to 1
                    // and anything else to 2.
                    pat.setSex( (strs[9].equalsIgnoreCase("m") ? 1 : 2));
                    pat.setGan((strs[10].equalsIgnoreCase("1") ? 1 : 2));
                    // searchAndSetPatient returns the patient used from here on; its patient code
                    // keys the drug history and the prescription.
                    pat = searchAndSetPatient(pat);

                    // This lookup replaces the object filled above, so ward and doctor are applied
                    // again to whichever record is kept. A patient with no history gets a new
                    // record under the patient code.
                    yakreki2 = yak2Con.findYakurekibo2(pat.getPatientCd());
                    boolean isYakNew = false;
                    if(yakreki2 == null) {
                        isYakNew = true;
                        yakreki2 = new Yakurekibo2(pat.getPatientCd());
                    }
                    yakreki2.setByousitsu(FukSysUtil.subsub(strs[4],16));
                    yakreki2.setShuzii(FukSysUtil.subsub(strs[5],16));

                    // Failures saving the drug history are only logged, and parsing continues.
                    try {
                        if(isYakNew) {
                            yak2Con.create( yakreki2);
                        }
                        else {
                            yak2Con.edit( yakreki2);
                        }
                    } catch (PreexistingEntityException ex) {
                        Logger.getLogger(ReadInjFile.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (Exception ex) {
                        Logger.getLogger(ReadInjFile.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    dat.setShohou( shohou);
                    dat.setPatient( pat);

                    recordState = 1;
                }
                else {
                    // A blank line is an error while no DR has been read (state 1) or while DR
                    // rows have not yet been followed by ME (state 2); after ME it is ignored.
                    if(strs.length ==0) {
                        // 空行
                        if(recordState == 1) {
                            isError = true;
                            errorBuf.append("処方薬情報レコードに「DR」がありません。");
                            break;
                        }
                        else {
                            if(recordState== 2) {
                                isError = true;
                                errorBuf.append("「患者さんへ」レコードがありません。");
                                break;
                            }
                        }

                    }
                    else {
                        String header = strs[0];
                        // In state 1 or 2 a DR line must have exactly 15 fields and adds one
                        // detail row. In state 3 it is not parsed but still resets the state to 2,
                        // so another ME must follow.
                        if( header.equalsIgnoreCase("DR")) {
                            if(recordState == 1 || recordState == 2) {
                                if(flag == 1) {
                                    if(strs.length != 15) {
                                        isError = true;
                                        errorBuf.append("処方薬情報レコードのフィールド数が間違っています。");
                                        break;
                                    }
                                }
                                dat = setDrData(dat,strs);
                            }
                            recordState = 2;
                        }
                        else {
                            // Only an ME that follows DR rows directly sets the memo. A repeated
                            // ME in state 3 leaves the memo unchanged and keeps the state at 3.
                            if( header.equalsIgnoreCase("ME")) { // コメント
                                if(recordState == 1) {
                                    isError = true;
                                    errorBuf.append("処方薬情報レコードに「DR」がありません。");
                                    break;
                                }
                                else {
                                    if(recordState== 2 && strs.length >1 && dat.getShohou() != null) {
                                        dat.getShohou().setMemo(FukSysUtil.subsub( strs[1],120));
                                    }
                                }
                                recordState = 3;
                            }
                            else if( header.equalsIgnoreCase("DN")) {
                                if(recordState == 1) {
                                    isError = true;
                                    errorBuf.append("処方薬情報レコードに「DR」がありません。");
                                    break;
                                }
                                else {
                                    if(recordState== 2) {
                                        isError = true;
                                        errorBuf.append("「患者さんへ」レコードがありません。");
                                        break;
                                    }
                                }

                                if(strs.length > 1 && dat.getShohou() != null) {
                                    dat.getShohou().setTantouName( Validate.cutStringByByteLength(strs[1],20));
                                }
                            }
                            else if( header.equalsIgnoreCase("PD")) {
                                if(recordState == 1) {
                                    isError = true;
                                    errorBuf.append("処方薬情報レコードに「DR」がありません。");
                                    break;
                                }
                                else {
                                    if(recordState== 2) {
                                        isError = true;
                                        errorBuf.append("「患者さんへ」レコードがありません。");
                                        break;
                                    }
                                }

                                if(strs.length > 1 && dat.getShohou() != null) {
                                    dat.getShohou().setDocName(Validate.cutStringByByteLength(strs[1],20));
                                }
                            }
                            else {
                                if(recordState == 1) {
                                    isError = true;
                                    errorBuf.append("処方薬情報レコードに「DR」がありません。");
                                    break;
                                }
                                else {
                                    if(recordState== 2) {
                                        isError = true;
                                        errorBuf.append("「患者さんへ」レコードがありません。");
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if(isError) {
                    break;
                }
            }
            bufRead.close();

            if(isEgnore) {
                // 対象外のファイルは無視する
                return;
            }
            // The log records the file and the dialog shows the collected message, then the file
            // is moved to the error area.
            if(isError) {
                // ログにはファイルを記録
                Logger.getLogger(getClass().getName()).log(Level.WARNING,HukuyakuUtil.objToString(f));
                // ダイアログには詳細を記載
                showMessageDialog(errorBuf.toString(),"解析エラー",JOptionPane.ERROR_MESSAGE);
                moveErrorFile(f);
                return;
            }
            // A file that ends before any ME record, including an empty file that never leaves
            // state 0, is rejected as incomplete.
            if(recordState < 3) {
                showMessageDialog("ファイル内の情報が足りません","解析エラー",JOptionPane.ERROR_MESSAGE);
                moveErrorFile(f);
                return;
            }

            try {
                if(!isEgnore) {
                    try {
                        InitSettingBean initSetting = InitSettingDAO.select();
                        Yakuzai2JpaController ykz2Con = new Yakuzai2JpaController();
                        {
                            StringBuffer seihinErrorBuf = new StringBuffer();
                            ue.getInjLayout();
                            List<SeihinBean> seihinlist = new ArrayList<>();

                            // Each detail row is matched to the product master by its drug price
                            // code. Matched rows get product data, while unmatched rows are
                            // blanked and then kept or dropped according to the user's setting for
                            // missing products.
                            for(int i=0;i< dat.getSubList().size();i++ ) {
                                CyuushayakuShohouCyuushashohouSub sub = dat.getSubList().get(i);
                                String yakkaCD = sub.getYakkaCd();
                                SeihinBean seihin = getSeihin( sub.getYakkaCd());
                                if( seihin != null) {
                                    sub = setSeihinData( initSetting,pat,shohou,sub,seihin,ykz2Con);
                                    dat.getSubList().set( i, sub);
                                    seihinlist.add( seihin);

                                }
                                else {
                                    sub = setBlancDataToSub( sub);

                                    //   0 nothing 1 記載なし 2 記載あり
                                    if(ue.getPrintNoSeihin() ==1 ) {
                                        // remove(i--) keeps the index on the element that slid
                                        // into slot i. With rows A, B, C and B unmatched, B is
                                        // removed, i drops from 1 to 0, and the loop's increment
                                        // brings it back to 1, which is now C.
                                        dat.getSubList().remove( i--);
                                    }
                                    else if(ue.getPrintNoSeihin() ==2 ) {
                                        dat.getSubList().remove( i--);
                                        seihinErrorBuf.append( ("\"" + yakkaCD+ "\"\n"));
                                    }
                                    else {
                                        // With any other setting the blanked row is kept and shows
                                        // its code as the product name.
                                        seihinlist.add( seihin);
                                    }
                                }
                            }

                            // メモがないときは、初期設定の「患者さんへ」を入れる
                            if((shohou.getMemo() == null || shohou.getMemo().length() ==0 )) {
                                shohou.setMemo( ue.getInjToPatient());
                            }

                            // regist stores the prescription and the remaining rows before the
                            // dispatch below, so the data is saved whichever branch follows. Any
                            // failure it raises reaches the Throwable handler.
                            regist( pat,shohou, dat.getSubList());

                            boolean flagAlert = false;
                            boolean flagSetData = false;
                            boolean flagPrint = false;
                            StringBuffer yakuzaiErrorBuf  = new StringBuffer();
                            String[] kinkiArray = {"",""};
                            // Dispatch by header code and row count. With no rows, UP and FR raise
                            // the no-printable-product alert and other codes do nothing. With
                            // rows, UP is only stored, FR opens the data in the input window, and
                            // any other code prints.
                            if(dat.getSubList().size() ==0){
                                if(dat.getHeader().equalsIgnoreCase("UP")) {
                                    flagAlert = true;
                                }
                                else if(dat.getHeader().equalsIgnoreCase("FR")) {
                                    flagAlert = true;
                                }
                            }
                            else {
                                if(dat.getHeader().equalsIgnoreCase("UP")) {
                                    // UPは何もしない
                                }
                                else if(dat.getHeader().equalsIgnoreCase("FR")) {
                                    flagSetData = true;
                                }
                                else {
                                    flagPrint = true;
                                }
                            }

                            // Missing product codes are shown in a dialog, except in the FR case,
                            // where the text goes to the input window instead.
                            if( seihinErrorBuf.length() > 0) {
                                if(!flagSetData) {
                                    showMessageDialog("以下の薬価コードは製品情報がありません\n" + seihinErrorBuf.toString(), "アラート", JOptionPane.WARNING_MESSAGE);
                                }
                                else {
                                    yakuzaiErrorBuf.append("以下の薬価コードは製品情報がありません\n" + seihinErrorBuf.toString());
                                }
                            }
                            if(flagAlert) {
                                showMessageDialog("印刷可能な製品情報がありません","アラート",JOptionPane.WARNING_MESSAGE);
                            }
                            else if( flagSetData) {
                                InputIFrameWatcher.getInstance().setData( pat, shohou, dat.getSubList(), yakuzaiErrorBuf.toString(), kinkiArray);
                            }
                            else if(flagPrint) {
                                print( ue,initSetting,pat,shohou, dat.getSubList(), yakreki2);
                            }

                            // 取り込み済みのファイルを移動
                            moveFile(f);
                        }

                    }
                    catch (SQLException ex) {
                        Logger.getLogger(ReadFile.class.getName()).log(Level.SEVERE, null, ex);
                        showMessageDialog("初期設定の読込み中にエラーが発生しました\n解析を中止します","エラー",JOptionPane.ERROR_MESSAGE);
                        moveErrorFile(f);
                    }

                }
            } catch(Throwable th) {
                Logger.getLogger(ReadFile.class.getName()).log(Level.SEVERE, null, th);
                showMessageDialog("印刷実行中にエラーが発生しました\n印刷を中止します","印刷エラー",JOptionPane.ERROR_MESSAGE);
                FukuSysLog.getInstance().log("印刷実行エラー\n" + th.toString(), FukuSysLog.IT_RACE_FUKUSYS_ERROR);
                moveErrorFile(f);

            }
        } catch (SQLException ex) {
            Logger.getLogger(ReadInjFile.class.getName()).log(Level.SEVERE, null, ex);
            showMessageDialog("初期設定の読込み中にエラーが発生しました\n解析を中止します","エラー",JOptionPane.ERROR_MESSAGE);

            return;
        } finally {
            // Closes the reader on every exit, including the early returns.
            if(bufRead != null) {
                bufRead.close();
            }
        }
    }


    /**
     * Builds one detail row from a 15-field DR record and appends it to dat. It does nothing
     * unless dat's header is a start header, which read ensures, because flag is 1 only in that
     * case.
     */
    private LoadedFukSysInjData setDrData(LoadedFukSysInjData dat,
            String[] strs) {
        CyuushayakuShohouCyuushashohouSub sub = new CyuushayakuShohouCyuushashohouSub();
        if(isSt(dat.getHeader())) {
            // A price-group number that canToInt rejects is stored as 0.
            sub.setRp(HukuyakuUtil.canToInt(FukSysUtil.subsub( strs[1],2)) ? HukuyakuUtil.strToInt(
                    FukSysUtil.subsub( strs[1],2)).intValue() : 0);
            // An asterisk in field 2 marks the main drug (1); anything else gives 0.
            sub.setIsMain(
                    (FukSysUtil.subsub(strs[2],1).equals("*")) ? 1 : 0);
            // An empty price code stays empty; any other code is padded with '0' to 12 characters.
            if(FukSysUtil.subsub(strs[3],12).length() == 0)
            {
                sub.setYakkaCd("");
            }
            else{
                sub.setYakkaCd(HukuyakuUtil.paddingString(FukSysUtil.subsub( strs[3],12),'0',12));
            }
            sub.setYouryou(HukuyakuUtil.strToFloat(FukSysUtil.subsubWithPoint(strs[4],5)));
            sub.setTanni(FukSysUtil.subsub( strs[5],8));
            sub.setRoute(FukSysUtil.subsub( strs[6],10));
            sub.setTouyohou(FukSysUtil.subsub( strs[7],28));
            // The count may start with x, a full-width x or a multiplication sign, which is
            // stripped, so x3 gives 3. When strToInt returns null, 0 is stored.
            String strKaisuu = FukSysUtil.subsub( strs[8],4);
            if(strKaisuu != null &&
                    (strKaisuu.toLowerCase().startsWith("x") ||
                    strKaisuu.startsWith( "ｘ") ||
                    strKaisuu.startsWith( "×") ) ) {
                strKaisuu = strKaisuu.substring(1);
            }
            Integer kaisuu = HukuyakuUtil.strToInt( strKaisuu);
            sub.setKaisuu( kaisuu==null?0:kaisuu.intValue());
            sub.setTouyozikan( FukSysUtil.subsub( strs[9],40));
            sub.setStartDate(parseDate( FukSysUtil.subsub( strs[10],8)));
            // Day count works the same way: a null result from strToInt is stored as 0.
            Integer nissuu = HukuyakuUtil.strToInt(FukSysUtil.subsub( strs[11],2));
            sub.setNissuu( nissuu==null?0:nissuu.intValue());
            sub.setTouyobi(FukSysUtil.subsub( strs[12],65));
            sub.setTouyoSokudo(FukSysUtil.subsub( strs[13],10));
            sub.setComment(FukSysUtil.subsub( strs[14],50));

            dat.addShohouSub(sub);
        }
        return dat;
    }

    /**
     * Case-insensitive match against the ignore-header list; a null or unlisted header gives
     * false.
     */
    public static boolean isEgnore(String header) {
        for(int i=0;i< FukSysUtil.STRS_EGNORE_HEADER.length;i++) {
            if(FukSysUtil.STRS_EGNORE_HEADER[ i].equalsIgnoreCase(header)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Case-insensitive match against the start-header list; a null or unlisted header gives false.
     */
    public static boolean isSt(String header) {
        for(int i=0;i< FukSysUtil.STRS_ST_HEADER.length;i++) {
            if(FukSysUtil.STRS_ST_HEADER[ i].equalsIgnoreCase(header)) {
                return true;
            }
        }
        return false;
    }





    /**
     * 注射薬処方と明細を登録する
     *
     * @param pat 患者
     * @param cyuu 注射薬処方
     * @param subList 明細リスト
     */
    private void regist(Patient pat, CyuushayakuShohou cyuu, List<CyuushayakuShohouCyuushashohouSub> subList) {
        try {
            cyuu.setPatientCd(pat.getPatientCd());
            // The new id is one above the current maximum of the id column, for example 41 when
            // the highest stored id is 40.
            int maxId = HukuyakuDBUtil.getMaxId("cyuushayaku_shohou", "cyuushayaku_shohou_ID");
            cyuu.setCyuushayakuShohouId(maxId + 1);

            cyuuCon.create(cyuu);

            for(int i = 0; i < subList.size(); i++) {
                CyuushayakuShohouCyuushashohouSub sub = subList.get(i);
                sub.setCyuushayakuShohouCyuushashohouSubPK(new CyuushayakuShohouCyuushashohouSubPK());
                sub.getCyuushayakuShohouCyuushashohouSubPK().setCyuushayakuShohouId(cyuu.getCyuushayakuShohouId());
                // The maximum is read again for each row rather than counted up locally.
                maxId = HukuyakuDBUtil.getMaxId("cyuushayaku_shohou_cyuushashohou_sub", "auto_ID");
                sub.getCyuushayakuShohouCyuushashohouSubPK().setAutoId(maxId + 1);
                subCon.create(sub);


                // For a blanked row this call receives the empty price code.
                PrescriptMedicineInputPanel.changeSaiyouFlag(sub.getYakkaCd(), true);

            }
        } catch(SQLException ex) {
            Logger.getLogger(ReadFile.class.getName()).log(Level.SEVERE, null, ex);
            throw new RuntimeException(ex);
        } catch(PreexistingEntityException ex) {
            Logger.getLogger(ReadFile.class.getName()).log(Level.SEVERE, null, ex);
            throw new RuntimeException(ex);
        } catch(Exception ex) {
            Logger.getLogger(ReadFile.class.getName()).log(Level.SEVERE, null, ex);
            throw new RuntimeException(ex);
        }
    }


    /**
     * Fills a matched row from the product master and the per-product user record, creating that
     * record if none is found. It then marks the product as adopted and saves the record.
     */
    private CyuushayakuShohouCyuushashohouSub setSeihinData(InitSettingBean init, Patient pat, CyuushayakuShohou cyuu,
                                                            CyuushayakuShohouCyuushashohouSub sub, SeihinBean seihin, Yakuzai2JpaController ykz2Con) {
        SeihinUser su = suCon.findSeihinUser(seihin.getYakkaCd());
        if(su == null) {
            su = new SeihinUser(seihin.getYakkaCd());

        }
        sub = HukuyakuDBUtil.setSeihinToSub(sub, seihin);
        // DlgUtil then completes the row using the separator flag, the settings, the patient, the
        // prescription and the drug controller.
        sub = DlgUtil.setSayouCyuuiPic3toSub(isTab_,init, seihin, su, pat, cyuu, sub, ykz2Con);

        // Code, name and standard are set after both helpers, so these values override anything
        // the helpers wrote.
        sub.setYakkaCd(seihin.getYakkaCd());
        sub.setProductName(seihin.getName());
        sub.setKikakuTanni(seihin.getKikaku());

        su.setIssaiyou(1);

        // Save failures are only logged; the filled row is still returned.
        try {
            suCon.edit(su);
        } catch(NonexistentEntityException ex) {
            Logger.getLogger(ReadFile.class.getName()).log(Level.SEVERE, null, ex);
        } catch(Exception ex) {
            Logger.getLogger(ReadFile.class.getName()).log(Level.SEVERE, null, ex);
        }
        return sub;
    }

    /**
     * Clears the code, caution, side-effect and standard fields, so the row carries no product
     * data; the code survives only as the product name.
     */
    private CyuushayakuShohouCyuushashohouSub setBlancDataToSub(CyuushayakuShohouCyuushashohouSub sub) {
        // 薬価コードを製品名として表に出す
        sub.setProductName(sub.getYakkaCd());
        sub.setYakkaCd("");
        sub.setChuuizikou("");
        sub.setSayou("");
        sub.setKikakuTanni("");
        return sub;
    }

    /**
     * Prints each form whose flag is set in the user's injection layout, in index order 0 to 8. A
     * PrintException on one form is logged and the remaining forms still print.
     */
    private void print( UserEstablishBean ue, InitSettingBean initSetting, Patient pat, CyuushayakuShohou cyuu,
                        List<CyuushayakuShohouCyuushashohouSub> subList, Yakurekibo2 yak2) {
        List<Boolean> layFlagList = FukSysUtil.parseInjLayout( ue.getInjLayout());
        boolean isSelExist = false;
        for(int i=0;i< layFlagList.size();i++) {
            Boolean layFlag = layFlagList.get(i);
            if(layFlag != null && layFlag) {
                isSelExist = true;
                break;
            }

        }
        // If no form is selected only a warning appears; every check below is then false and
        // nothing prints.
        if( !isSelExist){
            showMessageDialog( "注射薬の初期設定で、印刷対象が選択されていません","アラート",JOptionPane.WARNING_MESSAGE);
        }

        if(layFlagList.get(0)){
        }
        // Indices 0 to 8 are read directly, so the parsed layout must supply nine non-null flags.
        if(layFlagList.get(0)){
            PrintCyuushayakuRpPicMain oPrint =  new PrintCyuushayakuRpPicMain();
            try {
                oPrint.print( ue, pat, initSetting, yak2, cyuu, subList,
                        false, new String[]{"",""},
                        false);
                oPrint.DoPrint();
            } catch(PrintException e) {
                Logger.getLogger( InjectionInputRootPanel.class.getName()).log( Level.SEVERE, null, e);
            }
        }
        if(layFlagList.get(1)){
            PrintCyuushayakuRpAllPic oPrint =  new PrintCyuushayakuRpAllPic();
            try {
                oPrint.print( ue, pat, initSetting, yak2, cyuu, subList,
                        false, new String[]{"",""},
                        false);
                oPrint.DoPrint();
            } catch(PrintException e) {
                Logger.getLogger( InjectionInputRootPanel.class.getName()).log( Level.SEVERE, null, e);
            }
        }
        if(layFlagList.get(2)){
            PrintCyuushayakuPicMain oPrint =  new PrintCyuushayakuPicMain();
            // This form also takes the remarks stored for the prescription, found by the id that
            // regist assigned; with no id the list stays null.
            List<CyuushayakuShohouRp> bikouList = null;
            if(cyuu!= null ) {
                if(cyuu.getCyuushayakuShohouId() != null ) {
                    CyuushayakuShohouRpJpaController rpJpa = new CyuushayakuShohouRpJpaController();
                    bikouList=rpJpa.findCyuushayakuShohouRpByCyuushayakuShohouId( cyuu.getCyuushayakuShohouId());
                }
            }
            try {
                oPrint.print( ue, pat, initSetting, yak2, cyuu, subList,
                        bikouList,
                        false, false);
                oPrint.DoPrint();
            } catch(PrintException e) {
                Logger.getLogger( InjectionInputRootPanel.class.getName()).log( Level.SEVERE, null, e);
            }
        }
        if(layFlagList.get(3)){
            PrintCyuushayakuNoPicKsayou oPrint =  new PrintCyuushayakuNoPicKsayou();
            try {
                oPrint.print( ue, pat, initSetting, yak2, cyuu, subList,
                        false, false);
                oPrint.DoPrint();
            } catch(PrintException e) {
                Logger.getLogger( InjectionInputRootPanel.class.getName()).log( Level.SEVERE, null, e);
            }
        }
        if(layFlagList.get(4)){
            PrintCyuushayakuNoPicKsayouCyuu oPrint =  new PrintCyuushayakuNoPicKsayouCyuu();
            try {
                oPrint.print( ue, pat, initSetting, yak2, cyuu, subList,
                        false, false);
                oPrint.DoPrint();
            } catch(PrintException e) {
                Logger.getLogger( InjectionInputRootPanel.class.getName()).log( Level.SEVERE, null, e);
            }
        }
        if(layFlagList.get(5)){
            PrintCyuushayakuLblSayounashi oPrint =  new PrintCyuushayakuLblSayounashi();
            try {
                oPrint.print( ue, pat, initSetting, yak2, cyuu, subList,
                        false);
                oPrint.DoPrint();
            } catch(PrintException e) {
                Logger.getLogger( InjectionInputRootPanel.class.getName()).log( Level.SEVERE, null, e);
            }
        }
        if(layFlagList.get(6)){
            PrintCyuushayakuLblSayoutuki oPrint =  new PrintCyuushayakuLblSayoutuki();

            try {
                oPrint.print( ue, pat, initSetting, yak2, cyuu, subList,
                        false);
                oPrint.DoPrint();
            } catch(PrintException e) {
                Logger.getLogger( InjectionInputRootPanel.class.getName()).log( Level.SEVERE, null, e);
            }
        }
        if(layFlagList.get(7)){
            PrintCyuushayakuLblCyuushasenHikae oPrint =  new PrintCyuushayakuLblCyuushasenHikae();
            try {
                oPrint.print( ue, pat, initSetting, yak2, cyuu, subList,
                        false);
                oPrint.DoPrint();
            } catch(PrintException e) {
                Logger.getLogger( InjectionInputRootPanel.class.getName()).log( Level.SEVERE, null, e);
            }
        }
        if(layFlagList.get(8)){
            // The check-list form is printed through its panel, with PritDlgOff called before
            // print.
            InjectionCheckListPanel iclp = new InjectionCheckListPanel( null, null, pat, cyuu, subList, null);
            iclp.PritDlgOff();
            iclp.print();

        }
    }

    /**
     * Builds the check-list data and writes month/day labels into a 30-column calendar grid that
     * has one row per drug row.
     */
    private InjectionCheckListData getInjectionCheckData(Patient pat, CyuushayakuShohou cyuu,
                                                         List<CyuushayakuShohouCyuushashohouSub> subList) {
        InjectionCheckListData dat = CreateInjectionCheckListData.createData(pat, cyuu, subList);
        // 各行の列数を30に揃える
        List<Vector> table2Dat = dat.getTable2Data();
        // Each row is grown to at least 30 columns with nulls; longer rows are left as they are.
        for(int i=0;i< table2Dat.size();i++) {
            Vector vector = table2Dat.get(i);
            for(int j=0;j<30;j++) {
                if(vector.size() <= j){
                    vector.add(null);
                }
            }
        }

        //カレンダ用データ整形 日付を入れる
        CalDate young = InjectionCheckListPanel.getYoungestDate(dat.getCalList());
        int minRowNo = 0; //行番号
        int minSpan = 0;//繰り返し回数 ２日と指定されたら２
        Date minDate = null;//投与開始日
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        if(young != null) {

            minRowNo = young.getRowNo();
            minSpan = young.getSpan();
            minDate = young.getStartDate();
            cal.setTime(minDate);

            // Writes span consecutive days from column 0, capped at 30 columns; for example, span
            // 3 writes the start day and the next two days.
            for(int i = 0; i < minSpan && i <= 29; i++) {
                //セルに文字列を入れる
                Vector vec = table2Dat.get(minRowNo - 1);
                while(vec.size() <= i) {
                    vec.add("");
                }
                vec.add(i, sdf.format(cal.getTime()));
                //次の日
                cal.add(Calendar.DATE, 1);
            }
        }

        //残りにデータをいれる
        for(int i=0;i< dat.getCalList().size();i++) {
            CalDate bean = dat.getCalList().get(i);
            if( minRowNo != bean.getRowNo()) {
                int diff = InjectionCheckListPanel.getDiffDate( minDate, bean.getStartDate());
                cal.setTime( bean.getStartDate() );
                for(int j=0;j< bean.getSpan() && (diff+j) <= 29;j++){
                    //セルに文字列を入れる
                    Vector vec = table2Dat.get(bean.getRowNo()-1);
                    while(vec.size() <= i) {
                        vec.add("");
                    }
                    vec.add(diff+j, sdf.format(cal.getTime()));

                    cal.add(Calendar.DATE, 1);
                }

            }
        }
        return dat;

    }

}

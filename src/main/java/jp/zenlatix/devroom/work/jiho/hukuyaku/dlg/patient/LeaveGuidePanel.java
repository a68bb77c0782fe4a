/*
 * Shows and edits one patient's guidance sheets (TaiinziSidou records) one page at a time, builds
 * the medicine text for a new sheet from a prescription's detail lines, and stores, deletes or
 * prints the sheet on screen. The owning LeaveGuidanceIFrame creates the panel and then calls one
 * of the two setParam overloads. These load the patient's saved sheets into taiinziList_ through
 * TaiinziSidouJpaController, work out nowPage and maxPage, and fill the fields from taiinziSidou_.
 * Paging, saving and change checks all share taiinziSidou_, taiinziList_, nowPage, isNew_ and the
 * bit flags in flags and changeFlag_, with page n standing for list index n-1. Saves go through
 * save(), which writes the screen into taiinziSidou_, calls create or edit, and reloads the list;
 * printing builds a separate copy of the screen data instead.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient;

import java.math.BigInteger;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.swing.JOptionPane;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziCyuui;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziSidou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TaiinziCyuuiJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TaiinziSidouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.TaiinjishidoPrintDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintLeaveGuideA4;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintLeaveGuidePocketbook;

/**
 * One instance serves one patient at a time. setParam must run before the paging, save or delete
 * handlers are used, since they read patient_, taiinziList_ and the page counters that only
 * setParam fills. While isNew_ is true the sheet on screen is not yet in taiinziList_, which is
 * why maxPage is the list size plus one in that state.
 */
public class LeaveGuidePanel extends javax.swing.JPanel
{
    //院事指導箋相関のフレーム
    private LeaveGuidanceIFrame lgif_ = null;
    /**
     * Prescription detail lines given to the new-sheet setParam; they are read there to build the
     * medicine texts.
     */
    private List<HukuyakuSub> subList_ = null;
    /**
     * Saved sheets for the patient, as returned by findByPatientIDOderByASC; page n on screen is
     * element n-1. It is reloaded by both setParam overloads, by setPageLabel and by each
     * successful save, each time from the database query, so an unsaved new sheet is not in it.
     */
    private List<TaiinziSidou> taiinziList_ = null;
    /**
     * Only its size is used: an empty list makes the example-text dialog open with newResist set
     * to true.
     */
    private List<TaiinziCyuui> cyuuiList_ = null;
    /**
     * The sheet being shown and saved. In new mode it starts as a blank object that setParam fills
     * with dates and two medicine texts. Paging replaces it with the list element for the new
     * page, and setEditDate can replace it from outside.
     */
    private TaiinziSidou taiinziSidou_ = new TaiinziSidou();
    private Patient patient_ = null;
    /**
     * Single controller used for every read, create, edit and destroy in this panel.
     */
    private TaiinziSidouJpaController con = new TaiinziSidouJpaController();

    private String taiingoBunrei = ""; //注意点文例

    //服薬のId
    private Integer hukuId_ = null;
    //現在のページ
    private int nowPage = 0;
    //tableの現在選択行
    private int row_ = 0;
    //フラグ
    private int flags = 0;
    /**
     * Bit flags for the three toggles: 0x1 is bessiCheckBox, 0x2 is aleNRBut and 0x4 is aleYRBut.
     * flags holds the value loaded from the sheet or set by checkFlag(int). changeFlag_ is rebuilt
     * from flags plus the widget states each time getFlag runs, and that result is what save
     * stores and isChange compares.
     */
    private int changeFlag_ = 0;
    //新規か編集
    private boolean isNew_;
    //最大ページ数
    private int maxPage = 0;

    /**
     * Builds the widgets, keeps the owning frame for back, changePanel and the flag hand-off, and
     * adds input checks. On macOS the buttons get a 12-point font with fixed sizes, and the arrow
     * buttons are made smaller.
     */
    public LeaveGuidePanel(LeaveGuidanceIFrame lgif)
    {
        // Must come before initInputVerifier and the macOS block, because both use the fields and
        // buttons created here.
        initComponents();

        this.lgif_ = lgif;

        initInputVerifier();

        // Special Installation for Macintosh OS X.
        if (HukuyakuUtil.isMac())
        {
            //ボタンエリアの修正
            this.jPanel2.setPreferredSize(new java.awt.Dimension(743, 22));
            // registDelBut is set first because the buttons after it derive their 12-point font
            // from its font, so all of them end up in its font family.
            this.registDelBut.setFont(this.registDelBut.getFont().deriveFont(12f));
            this.registDelBut.setPreferredSize(new java.awt.Dimension(100, 30));
            this.printBut.setFont(registDelBut.getFont().deriveFont(12f));
            this.printBut.setPreferredSize(new java.awt.Dimension(85, 30));
            this.registBut.setFont(registDelBut.getFont().deriveFont(12f));
            this.registBut.setPreferredSize(new java.awt.Dimension(85, 30));
            this.registMemoryBut.setFont(registDelBut.getFont().deriveFont(12f));
            this.registMemoryBut.setPreferredSize(new java.awt.Dimension(100, 30));

            this.backBut.setFont(registDelBut.getFont().deriveFont(12f));
            this.backBut.setPreferredSize(new java.awt.Dimension(85, 30));
            this.endBut.setFont(registDelBut.getFont().deriveFont(12f));
            this.endBut.setPreferredSize(new java.awt.Dimension(85, 30));
            this.backwardBut.setPreferredSize(new java.awt.Dimension(39, 18));
            this.forwardBut.setPreferredSize(new java.awt.Dimension(39, 18));
        }
    }

    //入力チェックの設定
    private void initInputVerifier()
    {
        // 内容:文字列チェック ０～４０９６文字 以下
        final int[] CHK_LEN =
        { ValidateInputVerifier.MODE_VAR_LENGTH };

        // Each text area accepts variable-length text of at most 4096 characters under
        // ValidateInputVerifier's MODE_VAR_LENGTH check.
        taiinjiArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
        taiingoArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
        alergyArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
        kuhuuArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
        otherArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));

        // The two date fields use different verifier modes, MODE_DATE_X_SPNG for leaveDayField and
        // MODE_DATE_X for nextExamField. The focus handlers further down switch both between
        // yyyyMMdd and yyyy/MM/dd.
        leaveDayField.setInputVerifier(new ValidateInputVerifier(new int[] { ValidateInputVerifier.MODE_DATE_X_SPNG }));
        nextExamField.setInputVerifier(new ValidateInputVerifier(new int[] { ValidateInputVerifier.MODE_DATE_X }));
    }


    //新規の場合の自分の設定を受け取る
    public void setParam(Hukuyaku hukuyaku, List<HukuyakuSub> subList, Patient patient, int row)
    {
        //新規状態に設定する
        isNew_ = true;
        
        // New-sheet mode: the sheet is not saved yet, so it is placed among the saved sheets by
        // prescription id, its medicine text is built from subList, and both dates default to
        // today. hukuyaku, subList and patient must be non-null. hukuyaku's id must print as a
        // plain integer, because it is parsed through its string form.
        this.subList_ = subList;
        this.patient_ = patient;
        this.row_ = row;

        StringBuffer yakuzaiNm = new StringBuffer();
        StringBuffer yakuzaiNm2 = new StringBuffer();
        StringBuffer youryou = new StringBuffer();

        String temp = "";
        HukuyakuSub sub = null;

        // The string round trip turns whatever numeric type getHukuyakuId returns into an Integer;
        // text that is not a whole number throws NumberFormatException.
        Integer seq = Integer.parseInt(hukuyaku.getHukuyakuId()+"");

        // Saved sheets are fetched by patient code here; the edit overload queries by gene number
        // instead.
        taiinziList_ = con.findByPatientIDOderByASC(patient_.getPatientCd());
        if(taiinziList_.size() >= 1)
        {
            // Finds the page the new sheet will take. Each saved sheet with a smaller prescription
            // id moves it to the end (size+1), and the first sheet with a larger id puts it just
            // before that sheet and stops the loop. For saved ids 3, 5, 9 and a new id 6: ids 3
            // and 5 give page 4, then 9 gives page 3. An equal id leaves nowPage as it was.
            for(int i = 0;i < taiinziList_.size();i++)
            {
                TaiinziSidou tempTaiinzi = taiinziList_.get(i);
                Integer tempSeq = Integer.parseInt(tempTaiinzi.getHukuyakuId()+"");
                if(tempSeq.intValue() > seq.intValue())
                {
                    //院事指導箋のページをセットし,forループを抜ける
                    nowPage = i + 1;
                    break;
                }
                else if(tempSeq.intValue() < seq.intValue())
                {
                    nowPage = taiinziList_.size() +1;
                }
            }
        }
        else
        {
            nowPage = 1;//まだ院事指導箋がない場合
        }
        // Shown at once. setPageLabel, called further down, then sets maxPage, and YajirusiEnabled
        // needs both values, so it runs after setPageLabel.
        nowPageLabel.setText(nowPage+"");

        //subListが空の場合
        if(subList.size() < 1)
        {
            //処方用法を区切る
            yakuzaiNm.append("");
            
            // With no detail lines the medicine text stays empty, and the prescription id comes
            // from the header record.
            hukuId_ = hukuyaku.getHukuyakuId();
        }
        else
        {
            //処方用法を区切る
            for(int i = 0;i < subList_.size();i++)
            {
                // Each detail line adds one numbered entry to the screen text and a pair of lines
                // to each of the two hidden texts kept on the sheet.
                sub = subList_.get(i);
                String s_ikkai = "";
                String s_kaisu = "日分"; //1回服用量の 回/日 を表す文字列
                int i_ikkai = -1;
                // The usage code is mapped through UsageDAO when a usage row exists. If the lookup
                // throws, the error is logged and the raw code is kept.
                String youhouCD = sub.getYouhouCd();
                
                try {
                    UsageBean usage = UsageDAO.selectUsageByCode(youhouCD);
                    if(usage != null)
                    {
                        youhouCD = usage.getIdUsage();
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(LeaveGuidePanel.class.getName()).log(
                            Level.SEVERE, null, ex);
                }
                
                // The first character of the usage code gives the number of doses per day: an
                // empty code counts as 0, a leading digit as that digit, and any other first
                // character as -1.
                if(youhouCD.length() == 0)
                {
                    i_ikkai = 0;
                }
                else if (HukuyakuUtil.canToInt(youhouCD.substring(0, 1)))
                {
                    i_ikkai = Integer.parseInt(youhouCD.substring(0, 1));
                }
                else
                {
                    i_ikkai = -1;
                }

                //服用量を数値に変換する
                float f_ikkai = 0;
                // A dose amount that cannot be read as a float counts as 0.
                if(!HukuyakuUtil.canToFloat(sub.getYouryou()))
                {
                    f_ikkai = 0;
                }else
                {
                    f_ikkai = Float.valueOf(sub.getYouryou());
                }

                //用法コード≧1 かつ ≦7 なら、回数を考慮する
                if(1 <= i_ikkai && i_ikkai <= 7)
                {
                    // For 1 to 7 doses a day, the total is split into a single dose. Amount 3 with
                    // a code starting with 3 gives 1.0, which passes through corectDigit2 and
                    // formatDeleteUnnecessaryZero before the form name is appended, behind the
                    // '１回' prefix.
                    f_ikkai = f_ikkai / (float)i_ikkai;
                    
                    s_ikkai = "１回" + HukuyakuUtil.formatDeleteUnnecessaryZero(
                            HukuyakuDBUtil.corectDigit2(f_ikkai)) + sub.getZaikeimei();
                }
                else
                {
                    // Codes that start with 0, 8 or 9, non-digit codes and empty codes keep the
                    // amount as given, with no per-dose prefix. Only a 0 count (an empty code or a
                    // leading 0) switches the day suffix from 日分 to 回分.
                    s_ikkai = HukuyakuUtil.formatDeleteUnnecessaryZero(
                            HukuyakuDBUtil.corectDigit2(f_ikkai)) + sub.getZaikeimei();

                    //用法コードなしの場合、「回分」と表示する
                    if (i_ikkai == 0)
                    {
                        s_kaisu = "回分";
                    }
                }

                //薬品名を区切る
                yakuzaiNm.append((i+1)+". "+sub.getYakuzaiName()+"　("+ s_ikkai + "／" + sub.getSonota() + "／" + HukuyakuUtil.cutUnderZero(sub.getTyouzainissuu()) + s_kaisu + ")"+"\n");

                //使用方法処方薬用を区切る
                yakuzaiNm2.append(sub.getYakuzaiName()+"\n"+"　"+sub.getSonota()+"\n");

                //用量 + "\n" +日数を区切る
                youryou.append(s_ikkai+"\n" + HukuyakuUtil.cutUnderZero(sub.getTyouzainissuu()) + s_kaisu +"\n");
            }
            // Takes the prescription id from the last detail line's key rather than from the
            // header. The loop has run at least once here, so sub is not null.
            hukuId_ = sub.getHukuyakuSubPK().getHukuyakuId();
        }

        //退院時薬のセット
        temp = yakuzaiNm.toString();
        // Only the numbered list is shown, and the user can edit it before saving.
        taiinjiArea.setText(temp);
        
        //投薬時使用薬の使用方法と処方薬用セット
        taiinziSidou_.setShohouyakuYouhou(yakuzaiNm2.toString());
        taiinziSidou_.setYouryouNissuu(youryou.toString()); 

        //患者名のセット
        patNameLabel.setText(patient_.getName() + "　" + "様");
        //日付セット
        setNowDate();
        //ページラベルのセット
        setPageLabel();
        //矢印のenable,disableセット
        YajirusiEnabled();

        // Clears undo so the text placed above cannot be undone back to the empty widgets.
        this.clearUndoHistory();
    }




    //編集の場合の自分の設定を受け取る
    public void setParam(TaiinziSidou taiinziSidou)
    {
        //編集状態に設定する
        isNew_ = false;
        
        // Edit mode: shows a saved sheet. Its page is found among the sheets that share its gene
        // number, and every field comes from the sheet itself.
        this.taiinziSidou_ = taiinziSidou;
        // Gene number and prescription id become Integers through their string form, so both must
        // print as whole numbers.
        Integer nowGeneNo = Integer.parseInt(taiinziSidou_.getGeneNo()+"");
        Integer seq = Integer.parseInt(taiinziSidou_.getHukuyakuId()+"");

        // Queried by the sheet's gene number. save writes the patient code as the gene number, so
        // for sheets stored by this panel this is the patient's list.
        taiinziList_ = con.findByPatientIDOderByASC(nowGeneNo);
        
        // With two or more sheets, each smaller prescription id moves the page to the last one,
        // and the first larger id sets the page to i, the 1-based page of the sheet just before
        // it. For ids 3, 5, 9: editing 5 gives 3, then no change on 5, then 9 gives page 2.
        // Editing 9 stays at 3. Editing 3 gets page 1 from id 5.
        if(taiinziList_.size() > 1)
        {
            for(int i = 0;i < taiinziList_.size();i++)
            {
                TaiinziSidou tempTaiinzi = taiinziList_.get(i);
                Integer tempSeq = Integer.parseInt(tempTaiinzi.getHukuyakuId()+"");

                //たどっていくsequenceが指定したsequenceより大きい場合
                if(tempSeq.intValue() > seq.intValue())
                {
                    //今の番号をセット
                    nowPage = i;
                    break;
                }
                else if(tempSeq.intValue() < seq.intValue())
                {
                    nowPage = taiinziList_.size();
                }
            }
        }
        else
        {
            nowPage = 1;
        }
        nowPageLabel.setText(nowPage+"");

        //ページラベルのセット
        setPageLabel();
        //矢印のenable,disableセット
        YajirusiEnabled();

        // hukuId_ is read only when save creates a new sheet; it is set here so the field matches
        // the sheet shown.
        hukuId_ = Integer.parseInt(taiinziSidou_.getHukuyakuId()+"");

        // Runs after the page label and arrows are set; it fills the fields and toggles and then
        // clears undo.
        setTaiinziSidouParam();
    }
    
    //taiinziSidou_からParamをセット
    private void setTaiinziSidouParam()
    {
        //チェックとラジオボタンをリセットする
        initCheckRadio();
        
        //フラグ
        changeFlag_ = 0;
        // Both flag fields start from 0 so bits from the previously shown sheet do not reach
        // getFlag, which ORs flags into changeFlag_. A sheet with a null flag therefore shows all
        // toggles off, because initCheckRadio has already cleared them.
        flags = 0;
        if(taiinziSidou_.getFlag() != null)
        {
            // flags keeps the stored value, so low bits other than the three toggles are carried
            // into the next getFlag and save. Example: a stored 5 (binary 101) checks
            // bessiCheckBox, leaves aleNRBut off and selects aleYRBut.
            flags = taiinziSidou_.getFlag().intValue();
            int getFlag = taiinziSidou_.getFlag().intValue();
            if(checkFlag(getFlag,1))
                //別紙の有無
                bessiCheckBox.setSelected(true);
            else
                bessiCheckBox.setSelected(false);
            
            if(checkFlag(getFlag,2))
                //処方せん控えアレルギー_無
                aleNRBut.setSelected(true);
            else
                aleNRBut.setSelected(false);            
            
            if(checkFlag(getFlag,3))
                //処方せん控えアレルギー_有
                aleYRBut.setSelected(true);
            else
             aleYRBut.setSelected(false);   
        }

        //退院日
        if(taiinziSidou_.getTaiinbi() != null)
        {
            // Stored dates are shown as yyyy/MM/dd; a null date leaves the field empty.
            leaveDayField.setText(HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", taiinziSidou_.getTaiinbi()));
        }
        else
        {
            leaveDayField.setText("");
        }
        //次回外来予定日
        if(taiinziSidou_.getGairaiYoteibi() != null)
        {
            nextExamField.setText(HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", taiinziSidou_.getGairaiYoteibi()));
        }
        else
        {
            nextExamField.setText("");
        }

        //退院時薬
        taiinjiArea.setText(taiinziSidou_.getKusuriAndNaiyou());
        //注意点
        taiingoArea.setText(taiinziSidou_.getCyuuiten());
        //アレルギー
        alergyArea.setText(taiinziSidou_.getAllergy());
        //調剤工夫
        kuhuuArea.setText(taiinziSidou_.getChouzaiKuhuu());
        //其の他
        otherArea.setText(taiinziSidou_.getOther());

        // Loading a sheet is not an edit the user can undo.
        this.clearUndoHistory();
    }

    /**
     * Lays out six GridBag rows in one column. Row 0 holds the page counter, arrow buttons,
     * patient name, action buttons and the two date fields. Rows 1 to 5 each hold a caption bar
     * over one scrolling text area. Label and button texts come from the resource map, and each
     * listener forwards to its handler method.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        aleButGroup = new javax.swing.ButtonGroup();
        topPane = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        pageCountPane = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        nowPageLabel = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        maxPageLabel = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        arrowPane = new javax.swing.JPanel();
        backwardBut = new javax.swing.JButton();
        forwardBut = new javax.swing.JButton();
        patNamePane = new javax.swing.JPanel();
        patNameLabel = new javax.swing.JLabel();
        butPane = new javax.swing.JPanel();
        registDelBut = new javax.swing.JButton();
        printBut = new javax.swing.JButton();
        registBut = new javax.swing.JButton();
        registMemoryBut = new javax.swing.JButton();
        backBut = new javax.swing.JButton();
        endBut = new javax.swing.JButton();
        datePane = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        // The date fields and text areas are created as the HighLightNextFocusDeal subclasses,
        // although they are declared as JTextField and JTextArea. clearUndoHistory casts them back
        // and relies on this.
        leaveDayField = new HighLightNextFocusDealTextField();
        jLabel13 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        nextExamField = new HighLightNextFocusDealTextField();
        middle1Pane = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        otherPaperPane = new javax.swing.JPanel();
        bessiCheckBox = new javax.swing.JCheckBox();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        taiinjiArea = new HighLightNextFocusDealTextArea();
        middle2Pane = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        bunreiBut = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        taiingoArea = new HighLightNextFocusDealTextArea();
        middle3Pane = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jLabel10 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        aleNRBut = new javax.swing.JRadioButton();
        aleYRBut = new javax.swing.JRadioButton();
        jPanel8 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        alergyArea = new HighLightNextFocusDealTextArea();
        middle4Pane = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        jPanel10 = new javax.swing.JPanel();
        jScrollPane4 = new javax.swing.JScrollPane();
        kuhuuArea = new HighLightNextFocusDealTextArea();
        bottomPane = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        jLabel12 = new javax.swing.JLabel();
        jPanel12 = new javax.swing.JPanel();
        jScrollPane5 = new javax.swing.JScrollPane();
        otherArea = new HighLightNextFocusDealTextArea();

        setMinimumSize(new java.awt.Dimension(546, 650));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(743, 538));
        setRequestFocusEnabled(false);
        setLayout(new java.awt.GridBagLayout());

        topPane.setName("topPane"); // NOI18N
        topPane.setPreferredSize(new java.awt.Dimension(743, 76));
        topPane.setRequestFocusEnabled(false);
        topPane.setLayout(new java.awt.BorderLayout());

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(158, 58));
        jPanel1.setLayout(new java.awt.BorderLayout());

        pageCountPane.setName("pageCountPane"); // NOI18N
        pageCountPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        // Texts are looked up by key in the resources for this class, through the application
        // context.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(LeaveGuidePanel.class);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        pageCountPane.add(jLabel1);

        nowPageLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        nowPageLabel.setText(resourceMap.getString("nowPageLabel.text")); // NOI18N
        nowPageLabel.setName("nowPageLabel"); // NOI18N
        nowPageLabel.setPreferredSize(new java.awt.Dimension(25, 13));
        pageCountPane.add(nowPageLabel);

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        pageCountPane.add(jLabel2);

        maxPageLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        maxPageLabel.setText(resourceMap.getString("maxPageLabel.text")); // NOI18N
        maxPageLabel.setName("maxPageLabel"); // NOI18N
        maxPageLabel.setPreferredSize(new java.awt.Dimension(25, 13));
        pageCountPane.add(maxPageLabel);

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        pageCountPane.add(jLabel4);

        jPanel1.add(pageCountPane, java.awt.BorderLayout.NORTH);

        arrowPane.setName("arrowPane"); // NOI18N
        arrowPane.setPreferredSize(new java.awt.Dimension(158, 20));
        arrowPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        backwardBut.setText(resourceMap.getString("backwardBut.text")); // NOI18N
        backwardBut.setName("backwardBut"); // NOI18N
        backwardBut.setPreferredSize(new java.awt.Dimension(41, 20));
        backwardBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backwardButActionPerformed(evt);
            }
        });
        arrowPane.add(backwardBut);

        forwardBut.setText(resourceMap.getString("forwardBut.text")); // NOI18N
        forwardBut.setName("forwardBut"); // NOI18N
        forwardBut.setPreferredSize(new java.awt.Dimension(41, 20));
        forwardBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                forwardButActionPerformed(evt);
            }
        });
        arrowPane.add(forwardBut);

        jPanel1.add(arrowPane, java.awt.BorderLayout.CENTER);

        patNamePane.setName("patNamePane"); // NOI18N
        patNamePane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        patNameLabel.setText(resourceMap.getString("patNameLabel.text")); // NOI18N
        patNameLabel.setName("patNameLabel"); // NOI18N
        patNameLabel.setPreferredSize(new java.awt.Dimension(150, 13));
        patNamePane.add(patNameLabel);

        jPanel1.add(patNamePane, java.awt.BorderLayout.SOUTH);

        topPane.add(jPanel1, java.awt.BorderLayout.WEST);

        butPane.setName("butPane"); // NOI18N
        butPane.setPreferredSize(new java.awt.Dimension(587, 58));
        butPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        registDelBut.setText(resourceMap.getString("registDelBut.text")); // NOI18N
        registDelBut.setMargin(new java.awt.Insets(2, 8, 2, 8));
        registDelBut.setMinimumSize(new java.awt.Dimension(75, 21));
        registDelBut.setName("registDelBut"); // NOI18N
        registDelBut.setPreferredSize(new java.awt.Dimension(75, 30));
        registDelBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                registDelButActionPerformed(evt);
            }
        });
        butPane.add(registDelBut);

        printBut.setText(resourceMap.getString("printBut.text")); // NOI18N
        printBut.setMargin(new java.awt.Insets(2, 8, 2, 8));
        printBut.setName("printBut"); // NOI18N
        printBut.setPreferredSize(new java.awt.Dimension(60, 30));
        printBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });
        butPane.add(printBut);

        registBut.setText(resourceMap.getString("registBut.text")); // NOI18N
        registBut.setMargin(new java.awt.Insets(2, 8, 2, 8));
        registBut.setName("registBut"); // NOI18N
        registBut.setPreferredSize(new java.awt.Dimension(60, 30));
        registBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                registButActionPerformed(evt);
            }
        });
        butPane.add(registBut);

        registMemoryBut.setText(resourceMap.getString("registMemoryBut.text")); // NOI18N
        registMemoryBut.setMargin(new java.awt.Insets(2, 8, 2, 8));
        registMemoryBut.setName("registMemoryBut"); // NOI18N
        registMemoryBut.setPreferredSize(new java.awt.Dimension(75, 30));
        registMemoryBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                registMemoryButActionPerformed(evt);
            }
        });
        butPane.add(registMemoryBut);

        backBut.setText(resourceMap.getString("backBut.text")); // NOI18N
        backBut.setMargin(new java.awt.Insets(2, 8, 2, 8));
        backBut.setName("backBut"); // NOI18N
        backBut.setPreferredSize(new java.awt.Dimension(60, 30));
        backBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backButActionPerformed(evt);
            }
        });
        butPane.add(backBut);

        endBut.setText(resourceMap.getString("endBut.text")); // NOI18N
        endBut.setMargin(new java.awt.Insets(2, 8, 2, 8));
        endBut.setName("endBut"); // NOI18N
        endBut.setPreferredSize(new java.awt.Dimension(60, 30));
        endBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                endButActionPerformed(evt);
            }
        });
        butPane.add(endBut);

        topPane.add(butPane, java.awt.BorderLayout.CENTER);

        datePane.setName("datePane"); // NOI18N
        datePane.setPreferredSize(new java.awt.Dimension(742, 29));
        datePane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        datePane.add(jLabel6);

        leaveDayField.setText(resourceMap.getString("leaveDayField.text")); // NOI18N
        leaveDayField.setName("leaveDayField"); // NOI18N
        leaveDayField.setPreferredSize(new java.awt.Dimension(155, 18));
        leaveDayField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                leaveDayFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                leaveDayFieldFocusLost(evt);
            }
        });
        datePane.add(leaveDayField);

        jLabel13.setText(resourceMap.getString("jLabel13.text")); // NOI18N
        jLabel13.setName("jLabel13"); // NOI18N
        datePane.add(jLabel13);

        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N
        datePane.add(jLabel7);

        nextExamField.setText(resourceMap.getString("nextExamField.text")); // NOI18N
        nextExamField.setName("nextExamField"); // NOI18N
        nextExamField.setPreferredSize(new java.awt.Dimension(155, 18));
        nextExamField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                nextExamFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                nextExamFieldFocusLost(evt);
            }
        });
        datePane.add(nextExamField);

        topPane.add(datePane, java.awt.BorderLayout.SOUTH);

        // Row 0, anchored to the top-left; the later rows also fill horizontally.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(topPane, gridBagConstraints);

        middle1Pane.setName("middle1Pane"); // NOI18N
        middle1Pane.setPreferredSize(new java.awt.Dimension(629, 100));
        middle1Pane.setLayout(new java.awt.BorderLayout());

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(743, 15));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N
        jPanel4.add(jLabel8);

        jPanel2.add(jPanel4, java.awt.BorderLayout.WEST);

        otherPaperPane.setName("otherPaperPane"); // NOI18N
        otherPaperPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        bessiCheckBox.setText(resourceMap.getString("bessiCheckBox.text")); // NOI18N
        bessiCheckBox.setMargin(new java.awt.Insets(0, 2, 0, 2));
        bessiCheckBox.setName("bessiCheckBox"); // NOI18N
        otherPaperPane.add(bessiCheckBox);

        jPanel2.add(otherPaperPane, java.awt.BorderLayout.CENTER);

        middle1Pane.add(jPanel2, java.awt.BorderLayout.NORTH);

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new java.awt.Dimension(146, 62));
        jPanel3.setLayout(new java.awt.GridLayout(1, 0));

        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new java.awt.Dimension(146, 62));

        taiinjiArea.setColumns(20);
        // Only this area wraps lines; the other areas do not set line wrap.
        taiinjiArea.setLineWrap(true);
        taiinjiArea.setName("taiinjiArea"); // NOI18N
        jScrollPane1.setViewportView(taiinjiArea);

        jPanel3.add(jScrollPane1);

        middle1Pane.add(jPanel3, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(middle1Pane, gridBagConstraints);

        middle2Pane.setName("middle2Pane"); // NOI18N
        middle2Pane.setPreferredSize(new java.awt.Dimension(743, 95));
        middle2Pane.setLayout(new java.awt.BorderLayout());

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setPreferredSize(new java.awt.Dimension(743, 27));
        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 2));

        jLabel9.setText(resourceMap.getString("jLabel9.text")); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N
        jPanel5.add(jLabel9);

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel5.add(jLabel3);

        bunreiBut.setText(resourceMap.getString("bunreiBut.text")); // NOI18N
        bunreiBut.setName("bunreiBut"); // NOI18N
        bunreiBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bunreiButActionPerformed(evt);
            }
        });
        jPanel5.add(bunreiBut);

        middle2Pane.add(jPanel5, java.awt.BorderLayout.NORTH);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new java.awt.GridLayout(1, 0));

        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.setPreferredSize(new java.awt.Dimension(146, 68));

        taiingoArea.setColumns(20);
        taiingoArea.setName("taiingoArea"); // NOI18N
        jScrollPane2.setViewportView(taiingoArea);

        jPanel6.add(jScrollPane2);

        middle2Pane.add(jPanel6, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(middle2Pane, gridBagConstraints);

        middle3Pane.setName("middle3Pane"); // NOI18N
        middle3Pane.setPreferredSize(new java.awt.Dimension(629, 100));
        middle3Pane.setLayout(new java.awt.BorderLayout());

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new java.awt.Dimension(737, 20));
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        jLabel10.setText(resourceMap.getString("jLabel10.text")); // NOI18N
        jLabel10.setName("jLabel10"); // NOI18N
        jPanel7.add(jLabel10);

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N
        jPanel7.add(jLabel5);

        // Both allergy radio buttons share aleButGroup, so at most one can be selected;
        // initCheckRadio removes them briefly to clear both.
        aleButGroup.add(aleNRBut);
        aleNRBut.setText(resourceMap.getString("aleNRBut.text")); // NOI18N
        aleNRBut.setName("aleNRBut"); // NOI18N
        jPanel7.add(aleNRBut);

        aleButGroup.add(aleYRBut);
        aleYRBut.setText(resourceMap.getString("aleYRBut.text")); // NOI18N
        aleYRBut.setName("aleYRBut"); // NOI18N
        jPanel7.add(aleYRBut);

        middle3Pane.add(jPanel7, java.awt.BorderLayout.PAGE_START);

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setPreferredSize(new java.awt.Dimension(146, 65));
        jPanel8.setLayout(new java.awt.GridLayout(1, 0));

        jScrollPane3.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane3.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane3.setName("jScrollPane3"); // NOI18N
        jScrollPane3.setPreferredSize(new java.awt.Dimension(146, 65));

        alergyArea.setColumns(20);
        alergyArea.setText(resourceMap.getString("alergyArea.text")); // NOI18N
        alergyArea.setName("alergyArea"); // NOI18N
        jScrollPane3.setViewportView(alergyArea);

        jPanel8.add(jScrollPane3);

        middle3Pane.add(jPanel8, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(middle3Pane, gridBagConstraints);

        middle4Pane.setName("middle4Pane"); // NOI18N
        middle4Pane.setPreferredSize(new java.awt.Dimension(737, 86));
        middle4Pane.setLayout(new java.awt.BorderLayout());

        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setPreferredSize(new java.awt.Dimension(737, 20));
        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        jLabel11.setText(resourceMap.getString("jLabel11.text")); // NOI18N
        jLabel11.setName("jLabel11"); // NOI18N
        jPanel9.add(jLabel11);

        middle4Pane.add(jPanel9, java.awt.BorderLayout.NORTH);

        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setPreferredSize(new java.awt.Dimension(146, 65));
        jPanel10.setLayout(new java.awt.GridLayout(1, 0));

        jScrollPane4.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane4.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane4.setName("jScrollPane4"); // NOI18N
        jScrollPane4.setPreferredSize(new java.awt.Dimension(146, 65));

        kuhuuArea.setColumns(20);
        kuhuuArea.setName("kuhuuArea"); // NOI18N
        jScrollPane4.setViewportView(kuhuuArea);

        jPanel10.add(jScrollPane4);

        middle4Pane.add(jPanel10, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(middle4Pane, gridBagConstraints);

        bottomPane.setName("bottomPane"); // NOI18N
        bottomPane.setPreferredSize(new java.awt.Dimension(737, 89));
        bottomPane.setLayout(new java.awt.BorderLayout());

        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setPreferredSize(new java.awt.Dimension(737, 20));
        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        jLabel12.setText(resourceMap.getString("jLabel12.text")); // NOI18N
        jLabel12.setName("jLabel12"); // NOI18N
        jPanel11.add(jLabel12);

        bottomPane.add(jPanel11, java.awt.BorderLayout.NORTH);

        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setPreferredSize(new java.awt.Dimension(146, 65));
        jPanel12.setLayout(new java.awt.GridLayout(1, 0));

        jScrollPane5.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane5.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane5.setName("jScrollPane5"); // NOI18N
        jScrollPane5.setPreferredSize(new java.awt.Dimension(146, 65));

        otherArea.setColumns(20);
        otherArea.setName("otherArea"); // NOI18N
        jScrollPane5.setViewportView(otherArea);

        jPanel12.add(jScrollPane5);

        bottomPane.add(jPanel12, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        // The last row takes the remaining height.
        gridBagConstraints.gridheight = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(bottomPane, gridBagConstraints);
    }//GEN-END:initComponents

    /**
     * Returns to the owning frame without checking for or saving changes.
     */
    private void backButActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_backButActionPerformed
    {//GEN-HEADEREND:event_backButActionPerformed
        //メニューに戻る
        this.lgif_.back();
    }//GEN-LAST:event_backButActionPerformed

    //終了ボタン押下時
    private void endButActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_endButActionPerformed
    {//GEN-HEADEREND:event_endButActionPerformed
        // Asks whether to save before leaving. Yes stores the sheet and leaves only if the store
        // worked; no leaves without storing; cancel or closing the dialog stays here. Unexpected
        // exceptions are logged and the panel stays.
        try
        {
            //はい・いいえ・取消のボタン表示
            String[] strs =
            {
                "はい", " いいえ ", "　取消　"
            };
            String title = "保存確認";
	        int result = JOptionPane.showOptionDialog(this,
	              Message.ALERT_M00011,
	              title,
	              JOptionPane.DEFAULT_OPTION,JOptionPane.INFORMATION_MESSAGE,
	              null, strs, strs[0]);
	        // showOptionDialog returns the index of the chosen label. 0 (YES_OPTION) is the first
	        // label and 1 (NO_OPTION) the second; 2, the cancel label, and -1, a closed dialog,
	        // fall to default.
	        switch(result){
	        case JOptionPane.YES_OPTION:        //はいの場合
                // Store errors are reported inside save(), and the panel stays open after a
                // failed store.
                if (!this.save(this.isNew_))
                {
                    break;
                }
                this.lgif_.back();
	            break;
	        case JOptionPane.NO_OPTION:         //いいえの場合
                this.lgif_.back();
	            break;
	        default:
	            break;
	        }
        }
        catch (Exception e)
        {
            java.util.logging.Logger.getLogger(LeaveGuidePanel.class.getName()).log(java.util.logging.Level.SEVERE, null,
                    e);
        }
    }//GEN-LAST:event_endButActionPerformed

    //次の院事指導ボタンの押下処理
    private void forwardButActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_forwardButActionPerformed
    {//GEN-HEADEREND:event_forwardButActionPerformed
        // getFlag must run before isChange, because isChange compares changeFlag_ with the stored
        // flag. It ORs flags into changeFlag_, then sets or clears 0x4, 0x2 and 0x1 from aleYRBut,
        // aleNRBut and bessiCheckBox. The clearing masks 65531, 65533 and 65534 also drop every
        // bit above 0x8000. Example: flags 1 with only aleYRBut selected gives 1|4 = 5, then
        // bessiCheckBox off clears 0x1, leaving 4.
        this.getFlag();
        //変更があるなら、保存メッセージを出力
        if (this.isChange())
        {
            //はい・いいえのボタン表示
            String[] strs =
            {
                "　はい　", "　いいえ　"
            };
            String title = "保存確認";
            // A new sheet always counts as changed, so this question appears each time the user
            // pages away from an unsaved sheet.
            int result = JOptionPane.showOptionDialog(this,
                    Message.ALERT_M00011,
                    title,
                    JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
                    null, strs, strs[0]);
            switch (result)
            {
            case JOptionPane.YES_OPTION: //はいの場合
                // A failed store leaves the page as it is; save has already shown the error.
                if (!this.save(this.isNew_))
                {
                    return;
                }

                //最大院事指導書枚数の再設定
                this.maxPage = this.taiinziList_.size();
                // save reloaded taiinziList_, so its size now includes the stored sheet, and
                // maxPage no longer counts a separate unsaved page.
                this.maxPageLabel.setText(this.maxPage + "");

                break;
            case JOptionPane.NO_OPTION: //いいえの場合
                //最大院事指導書枚数の再設定
                if (this.isNew_)
                {
                    // An unsaved new sheet is dropped from the count. The page steps back one, so
                    // the step below shows the saved sheet that followed it. For example, with 3
                    // saved sheets and the new one on page 2, "いいえ" goes to page 1 and then on
                    // to page 2, the sheet that stood on page 3.
                    this.maxPage = this.taiinziList_.size();

                    if (this.nowPage <= this.maxPage)
                    {
                        //新規分は保存されないので、ページを一つ戻す
                        nowPage--;
                    }

                    // From here the list alone defines the pages, so later moves treat the screen
                    // as showing a saved sheet.
                    this.isNew_ = false;
                }
                else
                {
                    this.maxPage = this.taiinziList_.size();
                }

                this.maxPageLabel.setText(this.maxPage + "");

                break;
            // Closing the dialog keeps the current page, without saving.
            default:
                return;
            }
        }

        //次のページへ進む
        nowPage++;
        // Loads the sheet for the new page from the list; page n is index n-1.
        taiinziSidou_ = taiinziList_.get(nowPage-1);
        //ボタンの矢印enable,disableセット
        YajirusiEnabled();
        //入力欄にセット
        setTaiinziSidouParam();
        // Set after the text, so every area scrolls back to its first line.
        initCaretPosition();
        //ページラベルセット
        this.nowPageLabel.setText(nowPage+"");
    }//GEN-LAST:event_forwardButActionPerformed

    //印刷ボタンの押下処理
    private void printButActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_printButActionPerformed
    {//GEN-HEADEREND:event_printButActionPerformed

        this.doPrint();
    }//GEN-LAST:event_printButActionPerformed

    //削除ボタン押下時
    private void registDelButActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_registDelButActionPerformed
    {//GEN-HEADEREND:event_registDelButActionPerformed
        // Asks for confirmation, with the 'いいえ' label first and the 'はい' label pre-selected. A
        // saved sheet is destroyed by its prescription id before leaving. If the row is already
        // gone, NonexistentEntityException is logged and the panel stays open.
        try
        {
            //いいえ・はいのボタン表示
            String[] strs =
            {
                "いいえ", "　はい　"
            };
            String title = "削除確認";
            int result = JOptionPane.showOptionDialog(this,
                    Message.ALERT_M00009,
                    title,
                    JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
                    null, strs, strs[1]);
            switch (result)
            {
            case 1: //「はい」（2番目のボタン）の場合
                if (isNew_)
                {
                    // Nothing has been stored for a new sheet, so leaving is enough.
                    this.lgif_.back();
                }
                else
                {
                    //taiinziSidouを削除して前画面へ戻る
                    con.destroy(taiinziSidou_.getHukuyakuId());
                    this.lgif_.back();
                }
                break;
            default:
                break;
            }
        }
        catch (NonexistentEntityException error)
        {
            java.util.logging.Logger.getLogger(LeaveGuidePanel.class.getName()).log(java.util.logging.Level.SEVERE, null,
                    error);
        }
    }//GEN-LAST:event_registDelButActionPerformed

    //メモリに送り出すボタンの押下処理
    private void registMemoryButActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_registMemoryButActionPerformed
    {//GEN-HEADEREND:event_registMemoryButActionPerformed

        //フォーマット欄の日付TaiinziSidouに保存
        //タイプによって渡す
        int tempPage = 0;
        // Hands the sheet to the owning frame. The two dates are parsed from the fields into
        // taiinziSidou_, the flag bits go to lgif_.checkFlag, and the sheet goes with a page
        // number before changePanel switches screens. The text areas are not copied into
        // taiinziSidou_ here.
        Date taiinbi = HukuyakuDBUtil.parseDateToDateX(leaveDayField.getText());
        Date gairai = HukuyakuDBUtil.parseDateToDateX(nextExamField.getText());
        taiinziSidou_.setTaiinbi(taiinbi);
        taiinziSidou_.setGairaiYoteibi(gairai);

        if (isNew_)
        {
            // A new sheet is given row_ + 1, the row passed to setParam made 1-based; a saved
            // sheet is given nowPage.
            tempPage = row_ + 1;
        }

        //フラッグ       
        this.getFlag();
        
        // changeFlag_ is passed only after getFlag has folded in the current toggles.
        lgif_.checkFlag(changeFlag_);

        if (!isNew_)
        {
            lgif_.taiinziSidouBean(taiinziSidou_, nowPage);
        }
        else
        {
            lgif_.taiinziSidouBean(taiinziSidou_, tempPage);
        }
        //画面に移行
        this.lgif_.changePanel();
    }//GEN-LAST:event_registMemoryButActionPerformed

    //前退院指導のページ画面処理
    private void backwardButActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_backwardButActionPerformed
    {//GEN-HEADEREND:event_backwardButActionPerformed
        // Mirrors the forward handler: getFlag, then a save question when isChange reports a
        // change, then one page back.
        this.getFlag();
        //変更があるなら、保存メッセージを出力
        if (this.isChange())
        {
            //はい・いいえのボタン表示
            String[] strs =
            {
                "　はい　", "　いいえ　"
            };
            String title = "保存確認";
            int result = JOptionPane.showOptionDialog(this,
                    Message.ALERT_M00011,
                    title,
                    JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
                    null, strs, strs[0]);
            switch (result)
            {
            case JOptionPane.YES_OPTION: //はいの場合
                if (!this.save(this.isNew_))
                {
                    return;
                }

                //最大院事指導書枚数の再設定
                this.maxPage = this.taiinziList_.size();
                this.maxPageLabel.setText(this.maxPage + "");

                break;
            case JOptionPane.NO_OPTION: //いいえの場合
                //最大院事指導書枚数の再設定
                if (this.isNew_)
                {
                    // A dropped new sheet is not in the list, so stepping back from its page lands
                    // on the saved sheet just before it. With the new sheet on page 3 of 4, 'いいえ'
                    // sets maxPage to 3, and the step below shows page 2.
                    this.maxPage = this.taiinziList_.size();
                    this.isNew_ = false;
                }
                else
                {
                    this.maxPage = this.taiinziList_.size();
                }

                this.maxPageLabel.setText(this.maxPage + "");

                break;
            // Closing the dialog keeps the current page, without saving.
            default:
                return;
            }
        }

        //ここでページを一枚戻す
        nowPage--;
        // Index nowPage-1 of the list, which save has reloaded if it ran.
        taiinziSidou_ = taiinziList_.get(nowPage-1);
        //ボタンの矢印enable,disableセット
        YajirusiEnabled();
        //入力欄にセット
        setTaiinziSidouParam();
        initCaretPosition();
        //ページラベルセット
        this.nowPageLabel.setText(nowPage+"");
    }//GEN-LAST:event_backwardButActionPerformed

    //文例を押下ボタンの処理
    private void bunreiButActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_bunreiButActionPerformed
    {//GEN-HEADEREND:event_bunreiButActionPerformed
        //文例の文の一覧ダイアログを表示
        cyuuiList_ = new TaiinziCyuuiJpaController().findTaiinziCyuuiEntities();
        // Only whether any example entries exist is used: an empty table opens ExamDlg with
        // newResist true. The dialog receives this panel, and setTaiingoArea is the public way to
        // replace the notes text.
        boolean newResist = false;

        if(cyuuiList_.size() != 0 )
        {
            newResist = false;
        }
        else
        {
            newResist = true;
        }
        // Centred on the parent frame before it is shown.
        ExamDlg edlg = new ExamDlg(HukuyakuUtil.getParentFrame(this),true,this,newResist);
        edlg.setLocation(HukuyakuUtil.getPointByViewingCenter(HukuyakuUtil.getParentFrame(this), edlg));
        edlg.setVisible(true);
    }//GEN-LAST:event_bunreiButActionPerformed

    //登録処理
    private void registButActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_registButActionPerformed
    {//GEN-HEADEREND:event_registButActionPerformed

        // The boolean result is not needed here: save shows its own error dialog and keeps the
        // screen text on failure.
        this.save(this.isNew_);
    }//GEN-LAST:event_registButActionPerformed

    //退院日field選択処理
    private void leaveDayFieldFocusGained(java.awt.event.FocusEvent evt)//GEN-FIRST:event_leaveDayFieldFocusGained
    {//GEN-HEADEREND:event_leaveDayFieldFocusGained

        // While the field has focus it shows the date as eight digits and selects it all, so
        // typing replaces it. Text that parseDateToStringX cannot turn into a date gives null,
        // which clears the field.
        String str = HukuyakuDBUtil.parseDateToStringX("yyyyMMdd", this.leaveDayField.getText());
        leaveDayField.setText(str==null?"":str);
        leaveDayField.selectAll();
    }//GEN-LAST:event_leaveDayFieldFocusGained

    //退院日field非選択処理
    private void leaveDayFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_leaveDayFieldFocusLost

    {//GEN-HEADEREND:event_leaveDayFieldFocusLost
        // On leaving the field the text goes back to yyyy/MM/dd; a null result again leaves the
        // field empty.
        String str = HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", this.leaveDayField.getText());
        leaveDayField.setText(str==null?"":str);
    }//GEN-LAST:event_leaveDayFieldFocusLost

    //次回外来予定日field選択処理
    private void nextExamFieldFocusGained(java.awt.event.FocusEvent evt)//GEN-FIRST:event_nextExamFieldFocusGained

    {//GEN-HEADEREND:event_nextExamFieldFocusGained
        // Same conversion as the leave-day field, applied to nextExamField.
        String str = HukuyakuDBUtil.parseDateToStringX("yyyyMMdd", this.nextExamField.getText());
        nextExamField.setText(str==null?"":str);
        nextExamField.selectAll();

    }//GEN-LAST:event_nextExamFieldFocusGained

    //次回外来予定日field非選択処理
    private void nextExamFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_nextExamFieldFocusLost

    {//GEN-HEADEREND:event_nextExamFieldFocusLost
        String str = HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", this.nextExamField.getText());
        nextExamField.setText(str==null?"":str);
    }//GEN-LAST:event_nextExamFieldFocusLost

    //ページラベルのセット
    private void setPageLabel()
    {
        //新しく生成の場合
        if(isNew_)
        {
            // New mode counts the unsaved sheet as an extra page: three saved sheets give maxPage
            // 4. The list is re-queried by patient code.
            taiinziList_ = con.findByPatientIDOderByASC(patient_.getPatientCd());
             maxPage = taiinziList_.size()+1;
             maxPageLabel.setText(maxPage+"");
        }
        //編集の場合
        else
        {
            // Edit mode re-queries by the sheet's gene number, and maxPage is the plain list size.
            Integer geneNo_ = Integer.parseInt(taiinziSidou_.getGeneNo() + "");
            taiinziList_ = con.findByPatientIDOderByASC(geneNo_);
            maxPage = taiinziList_.size();
            maxPageLabel.setText(maxPage+"");
        }
    }

    //矢印ボタンの有効/無効を設定する
    private void YajirusiEnabled()
    {
        //現在のページが最大ページの場合はfowardButを無効にする
            //かつ、maxPageが1頁以上の場合
            if(nowPage == maxPage && maxPage > 1)
            {
                // Checked in order: last page of several, the only page, the first page, then a
                // middle page. With maxPage 4, page 4 enables only backward, page 1 only forward,
                // and pages 2 and 3 both. With maxPage 1 and page 1, both arrows are off.
                forwardBut.setEnabled(false);
                backwardBut.setEnabled(true);
            }
            //1ページしかない場合
            else if(nowPage == maxPage && maxPage <= 1)
            {
                forwardBut.setEnabled(false);
                backwardBut.setEnabled(false);
            }
            //1ページ目の場合はbackwardButを無効にする
            else if(nowPage <= 1)
            {
                forwardBut.setEnabled(true);
                backwardBut.setEnabled(false);
            }
            else
            {
                backwardBut.setEnabled(true);
                forwardBut.setEnabled(true);

            }
    }

    /**
     * Both fields and both dates on the sheet come from one Calendar instance, so they hold the
     * same day.
     */
    private void setNowDate()
    {
        Calendar calendar = Calendar.getInstance();
        this.leaveDayField.setText(HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd",calendar));
        this.nextExamField.setText(HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd",calendar));

        //退院日と次回外来予定日を今日にする
        taiinziSidou_.setTaiinbi(calendar.getTime());
        taiinziSidou_.setGairaiYoteibi(calendar.getTime());
    }

    /**
     * Replaces the sheet and shows only its two dates; the text areas, toggles and page counters
     * are left as they are.
     */
    public void setEditDate(TaiinziSidou taiinziSidou)
    {
        taiinziSidou_ = taiinziSidou;
        if(taiinziSidou_.getTaiinbi() != null)
        {
            leaveDayField.setText(HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", taiinziSidou_.getTaiinbi()));
        }
        else
        {
            leaveDayField.setText("");
        }
        if(taiinziSidou_.getGairaiYoteibi() != null)
        {
            nextExamField.setText(HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", taiinziSidou_.getGairaiYoteibi()));
        }
        else
        {
            nextExamField.setText("");
        }
    }

    /**
     * Copies every screen value into taiinziSidou_ and stores it, with create when regist is true
     * and edit otherwise. If the store throws, it logs the error, shows an error dialog and
     * returns false; on success it reloads taiinziList_ and returns true.
     */
    private boolean save(Boolean regist)
    {
        //退院日と次回外来予定日のセット
        Date taiinbi = HukuyakuDBUtil.parseDateToDateX(this.leaveDayField.getText());
        Date gairai = HukuyakuDBUtil.parseDateToDateX(this.nextExamField.getText());
        // An empty or unparseable leave day is stored as the current time; the next visit day may
        // stay null.
        if(taiinbi == null)
        {
            Calendar calendar = Calendar.getInstance();
            taiinbi = calendar.getTime();
        }
        taiinziSidou_.setTaiinbi(taiinbi);
        taiinziSidou_.setGairaiYoteibi(gairai);
        
        //退院時薬
        taiinziSidou_.setKusuriAndNaiyou(taiinjiArea.getText());

        //注意点
        taiinziSidou_.setCyuuiten(taiingoArea.getText());
        //アレルギー
        taiinziSidou_.setAllergy(alergyArea.getText());
        //調剤工夫
        taiinziSidou_.setChouzaiKuhuu(kuhuuArea.getText());
        //其の他
        taiinziSidou_.setOther(otherArea.getText());

        //フラッグ
        this.getFlag();
        // getFlag above refreshes changeFlag_ from the toggles, and the stored flag is that value
        // as a BigInteger.
        BigInteger flagSet = BigInteger.valueOf(this.changeFlag_);
        taiinziSidou_.setFlag(flagSet);
        
        if(regist)
        {
            //geneNoのセット
            Integer geneNo_ = new Integer((patient_.getPatientCd().intValue()));
            // The patient code becomes the gene number through its decimal string, so later
            // queries by gene number find this sheet with the patient's other sheets.
            String patId = geneNo_.toString();
            BigInteger geneNo = new BigInteger(patId);
            taiinziSidou_.setGeneNo(geneNo);

            //hukuyakuIdのセット
            String seq = hukuId_.toString();
            new BigInteger(seq);
            // hukuId_ was set by whichever setParam overload ran, from the prescription or its
            // last detail line.
            taiinziSidou_.setHukuyakuId(hukuId_);

            try
            {
                // Failures are logged and shown, and the sheet stays new.
                con.create(taiinziSidou_);
            }
            catch (Exception ex)
            {
                // isNew_ stays true after a failed create, so the next save tries create again.
                java.util.logging.Logger.getLogger(LeaveGuidePanel.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this, "保存に失敗しました。", "エラー", JOptionPane.ERROR_MESSAGE);
                return false;
            }

            //今の状態を新規から編集に変える
            isNew_ = false;
        }
        else
        {
            try
            {
                // Edit failures are logged and shown, and the screen keeps its text.
                con.edit(taiinziSidou_);
            }
            catch (Exception ex)
            {
                java.util.logging.Logger.getLogger(LeaveGuidePanel.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this, "保存に失敗しました。", "エラー", JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
        //院事指導箋リストの更新
        taiinziList_ = con.findByPatientIDOderByASC(Integer.parseInt(taiinziSidou_.getGeneNo() + ""));
        // Before returning, the list has been reloaded by gene number, so paging and isChange see
        // the stored values and the new sheet in its place.
        return true;
    }

    /*
     * 内容が変更されたかをチェックする
     */
    private boolean isChange()
    {
        //新規の場合は、チェックしない
        if (this.isNew_)
        {
            // A sheet not yet stored always counts as changed.
            return true;
        }

        // Compares the screen with the stored copy at index nowPage-1. Dates are compared as
        // yyyy/MM/dd text against the field text, the five areas by content with null equal to
        // empty, and the stored flag as an Integer against changeFlag_, which callers must refresh
        // with getFlag first.
        TaiinziSidou taiinzi = this.taiinziList_.get(this.nowPage - 1); //リストの存在位置＝ページ-1
        if (taiinzi == null) //リストにない場合は必ず変更されたとみなす
        {
            return true;
        }

        // A single difference, such as one extra space in an area or a toggled check box, makes
        // the result true.
        if (this.checkEqual(HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", taiinzi.getTaiinbi()), this.leaveDayField.getText()) &&
            this.checkEqual(HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", taiinzi.getGairaiYoteibi()), this.nextExamField.getText()) &&
            this.checkEqual(taiinzi.getKusuriAndNaiyou(), this.taiinjiArea.getText()) &&
            this.checkEqual(taiinzi.getCyuuiten(), this.taiingoArea.getText()) &&
            this.checkEqual(taiinzi.getAllergy(), this.alergyArea.getText()) &&
            this.checkEqual(taiinzi.getChouzaiKuhuu(), this.kuhuuArea.getText()) &&
            this.checkEqual(taiinzi.getOther(), this.otherArea.getText()) &&
            this.checkEqual(Integer.parseInt(taiinzi.getFlag().toString()), this.changeFlag_))
        {
            //DBの内容とFormの内容が同じの場合は、変更なし
            return false;
        }

        return true;
    }

    /*
     * 2つのオブジェクトの内容が等しいか調べる。
     * nullと""は等しいとみなす
     *   param o1 : 比較対象のオブジェクト１
     *   param o2 : 比較対象のオブジェクト２
     *
     *   return : 等しい場合、true
     */
    private boolean checkEqual(Object o1, Object o2)
    {
        //参照先が同じでも等しい
        if (o1 == o2)
        {
            return true;
        }

        //1方がnull and 1方が""の場合
        if (o1 == null && o2.toString().length() == 0)
        {
            // A null stored value matches an empty field, so a sheet stored with a null note and
            // shown as empty text counts as unchanged.
            return true;
        }

        //1方がnull and 1方が""の場合
        if (o2 == null && o1.toString().length() == 0)
        {
            return true;
        }

        //1方がnullの場合は、等しくない
        if (o1 == null || o2 == null)
        {
            return false;
        }

        // Other pairs use equals, so boxed Integer 4 equals boxed Integer 4, while values of
        // different types do not match.
        return o1.equals(o2);
    }

    
    
    // 内容:flagBitsのbitNo番目(1始まり)のビットが立っているかチェック
    private boolean checkFlag(int flagBits, int bitNo)
    {
        // x becomes 2 to the power bitNo-1: bitNo 1 gives 1, 2 gives 2, and 3 gives 4. Flags 6
        // (binary 110) with bitNo 1 gives 6 & 1 = 0, which is false; with bitNo 3, 6 & 4 = 4,
        // which is true.
        int x = 1;
        for (int i = 0; i < bitNo - 1; i++)
            x *= 2;

        return (flagBits & x) > 0;
    }
    
    //チェックやラジオボタンの状態をフラグにセット
    private void getFlag()
    {
        //前回のフラグを取り込む
        changeFlag_ = flags | changeFlag_;

        //処方せん控えアレルギー_有のフラグをセット
        if(aleYRBut.isSelected())
            changeFlag_ |= 0x4;
        else
            changeFlag_ &= 65531;
        //処方せん控えアレルギー_無のフラグをセット
        if(aleNRBut.isSelected())
            changeFlag_ |= 0x2;
         else
            changeFlag_ &= 65533;
        //別紙のフラグをセット
        if(bessiCheckBox.isSelected())
            changeFlag_ |= 0x1;
         else
            changeFlag_ &= 65534;
    }
    
    //フラグを外部から設定する
    public void checkFlag(int flag)
    {
        // Sets both the working flag and the loaded flag, so the next getFlag starts from this
        // value before applying the toggles.
        changeFlag_ = flag;
        flags = changeFlag_;
    }
    
    //文例を押して、文字のセット処理
    public void setTaiingoArea(String bunrei)
    {
        // Replaces the whole notes text rather than appending to it.
        taiingoBunrei = bunrei;
        taiingoArea.setText(taiingoBunrei);
    }

    //チェックとラジオボタンの初期化
    private void initCheckRadio()
    {
        // Clears all three toggles before a sheet's flags are applied.
        bessiCheckBox.setSelected(false);

        // While the buttons are grouped, the group ignores setSelected(false) on the selected
        // radio button. Both buttons therefore leave the group, are cleared, and rejoin with
        // neither selected.
        aleButGroup.remove(aleYRBut);
        aleButGroup.remove(aleNRBut);

        aleYRBut.setSelected(false);
        aleNRBut.setSelected(false);

        aleButGroup.add(aleYRBut);
        aleButGroup.add(aleNRBut);
    }

    
    
    /*
     * UserEstablishBeanの取得
     */
    private UserEstablishBean getUserEstablishBean()
    {
        // Starts from an empty bean. If the select throws, the error is logged and that empty bean
        // is returned; if the select returns null, null is returned.
        UserEstablishBean bean = new UserEstablishBean();
        try
        {
            UserEstablishDAO ueDAO = new UserEstablishDAO();
            bean = ueDAO.select();
        }
        catch (SQLException ex)
        {
            Logger.getLogger(LeaveGuidePanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        if(bean != null)
        {
            return bean;
        }

        return null;
    }

    /*
     * TaiinziSidouオブジェクトにDisplayのデータを設定し、返す。印刷で使う。
     *
     *   Return :  院事指導オブジェクト
     */
    private TaiinziSidou getDispTaiinziSidou()
    {
        // A fresh object used only for printing. It carries the screen's dates, texts and flags
        // but no ids, and nothing here stores it. Unlike in save, an empty leave day stays null.
        TaiinziSidou ts = new TaiinziSidou();

        //退院日と次回外来予定日のセット
        Date taiinbi = HukuyakuDBUtil.parseDateToDateX(this.leaveDayField.getText());
        Date gairai = HukuyakuDBUtil.parseDateToDateX(this.nextExamField.getText());
        ts.setTaiinbi(taiinbi);
        ts.setGairaiYoteibi(gairai);
        
        //退院時薬
        ts.setKusuriAndNaiyou(taiinjiArea.getText());

        //注意点
        ts.setCyuuiten(taiingoArea.getText());
        //アレルギー
        ts.setAllergy(alergyArea.getText());
        //調剤工夫
        ts.setChouzaiKuhuu(kuhuuArea.getText());
        //其の他
        ts.setOther(otherArea.getText());

        //フラッグセット
        this.getFlag();
        // As a side effect getFlag also updates changeFlag_, the value isChange later compares.
        BigInteger flagSet = BigInteger.valueOf(this.changeFlag_);
        ts.setFlag(flagSet);

        return ts;
    }

    /*
     * 各テキストエリアのキャレット位置を先頭に初期化
     */
    public void initCaretPosition()
    {
        // Moves every text area's caret to the start, which scrolls each area to its first line.
        this.taiinjiArea.setCaretPosition(0);
        this.taiingoArea.setCaretPosition(0);
        this.alergyArea.setCaretPosition(0);
        this.kuhuuArea.setCaretPosition(0);
        this.otherArea.setCaretPosition(0);
    }
    
    /* Public */

    /*
     * 保存処理を実行する。
     */
    public void doSave()
    {
        // Public save for the owning frame; the success result is dropped.
        this.save(this.isNew_);
    }

    /*
     * 内容が変更されたかのチェックをする。
     */
    public boolean isChanged()
    {
        // isChange expects changeFlag_ to be current, and this wrapper does not call getFlag
        // first.
        return this.isChange();
    }

    /*
     * 「患者」を設定する。
     *
     *   param patient :
     */
    public void setPatient_(Patient patient_)
    {
        // A null patient is stored, but the name label is left unchanged.
        this.patient_ = patient_;
        if (patient_ != null)
        {
            patNameLabel.setText(patient_.getName() + "　" + "様");
        }
    }


    /*
     * 印刷する。
     */
    public void doPrint()
    {
        // The print options dialog is shown first. The screen data and facility settings are
        // gathered after it closes, even when it was not confirmed.
        TaiinjishidoPrintDlg printDlg = new TaiinjishidoPrintDlg(HukuyakuUtil.getParentFrame(this), true);
        printDlg.setLocation(HukuyakuUtil.getPointByViewingCenter(HukuyakuUtil.getParentFrame(this), printDlg));
        printDlg.setVisible(true);

        //表示データセット
        TaiinziSidou dispTs = this.getDispTaiinziSidou();

        //施設セット
        UserEstablishBean shisetsu = this.getUserEstablishBean();

        // A4 and pocketbook may both be chosen, and each is printed or previewed in turn.
        if (printDlg.getIsOk())
        {
            if (printDlg.getisA4())
            {
                PrintLeaveGuideA4 plga4 = new PrintLeaveGuideA4();
                plga4.print(shisetsu, this.patient_, dispTs);

                //プレビュー表示
                if (printDlg.isPreview())
                {
                    // Preview takes the place of direct printing for this layout, and the layout
                    // is passed after print has filled it.
                    PrintPreviewDlg oPrevDlg =new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(),true);
                    oPrevDlg.setPrintLayout(plga4);
                    oPrevDlg.setVisible(true);
                }
                else
                {
                    try
                    {
                        // A print failure is logged only.
                        plga4.DoPrint();
                    }
                    catch (PrintException ex)
                    {
                        java.util.logging.Logger.getLogger(LeaveGuidePanel.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                    }
                }
            }

            if (printDlg.getisOkusuri())
            {
                //初期設定をDBから取得する
                InitSettingBean initsetting = null;
                try
                {
                    // initsetting stays null if the select fails, and the pocketbook layout is
                    // still called with it.
                    initsetting = InitSettingDAO.select();
                }
                catch (SQLException ex)
                {
                    Logger.getLogger(LeaveGuidePanel.class.getName()).log(Level.SEVERE, null, ex);
                }

                PrintLeaveGuidePocketbook pocketbook = new PrintLeaveGuidePocketbook();

                pocketbook.print(shisetsu, this.patient_, dispTs, initsetting);

                //プレビュー表示
                if (printDlg.isPreview())
                {
                    PrintPreviewDlg oPrevDlg =new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(),true);
                    oPrevDlg.setPrintLayout(pocketbook);
                    oPrevDlg.setVisible(true);
                }
                else
                {
                    try
                    {
                        pocketbook.DoPrint();
                    }
                    catch (PrintException ex)
                    {
                        java.util.logging.Logger.getLogger(LeaveGuidePanel.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                    }
                }
            }

            // A confirmed dialog with neither layout chosen shows a warning instead.
            if (!printDlg.getisA4() && !printDlg.getisOkusuri())
            {
                //印刷種類が選択されていない場合
                JOptionPane.showMessageDialog(this, Message.ALERT_M00024, "アラート", JOptionPane.WARNING_MESSAGE);
            }
        }
    }


    /*
     * Undo情報をクリアする。
     */
    private void clearUndoHistory()
    {
        // to limit the original component's edits from undo.
        ((HighLightNextFocusDealTextField)leaveDayField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)nextExamField).clearUndoEdit();
        ((HighLightNextFocusDealTextArea)taiinjiArea).clearUndoEdit();
        ((HighLightNextFocusDealTextArea)taiingoArea).clearUndoEdit();
        ((HighLightNextFocusDealTextArea)alergyArea).clearUndoEdit();
        ((HighLightNextFocusDealTextArea)kuhuuArea).clearUndoEdit();
        ((HighLightNextFocusDealTextArea)otherArea).clearUndoEdit();
    }

    /*
     * 上部フォーカス移動。
     */
    public void setRequestFocus()
    {
        // Puts focus on the leave-day field when the owner asks.
        this.leaveDayField.requestFocusInWindow();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JRadioButton aleNRBut;
    private javax.swing.JRadioButton aleYRBut;
    private javax.swing.JTextArea alergyArea;
    private javax.swing.JPanel arrowPane;
    private javax.swing.JButton backBut;
    private javax.swing.JButton backwardBut;
    private javax.swing.JCheckBox bessiCheckBox;
    private javax.swing.JPanel bottomPane;
    private javax.swing.JButton bunreiBut;
    private javax.swing.JPanel butPane;
    private javax.swing.JPanel datePane;
    private javax.swing.JButton endBut;
    private javax.swing.JButton forwardBut;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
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
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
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
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JTextArea kuhuuArea;
    /**
     * Created as HighLightNextFocusDealTextField in initComponents; the casts in clearUndoHistory
     * depend on that.
     */
    private javax.swing.JTextField leaveDayField;
    private javax.swing.JLabel maxPageLabel;
    private javax.swing.JPanel middle1Pane;
    private javax.swing.JPanel middle2Pane;
    private javax.swing.JPanel middle3Pane;
    private javax.swing.JPanel middle4Pane;
    private javax.swing.JTextField nextExamField;
    private javax.swing.JLabel nowPageLabel;
    private javax.swing.JTextArea otherArea;
    private javax.swing.JPanel otherPaperPane;
    private javax.swing.JPanel pageCountPane;
    private javax.swing.JLabel patNameLabel;
    private javax.swing.JPanel patNamePane;
    private javax.swing.JButton printBut;
    private javax.swing.JButton registBut;
    private javax.swing.JButton registDelBut;
    private javax.swing.JButton registMemoryBut;
    private javax.swing.JTextArea taiingoArea;
    private javax.swing.JTextArea taiinjiArea;
    private javax.swing.JPanel topPane;
    /**
     * Groups aleNRBut and aleYRBut; initCheckRadio detaches and reattaches them.
     */
    private javax.swing.ButtonGroup aleButGroup;
    // End of variables declaration//GEN-END:variables

}

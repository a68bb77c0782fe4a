/*
 * Provides an internal frame for entering and reviewing a patient's injection prescriptions, held
 * as one shared instance returned by getInstance. setPatient loads the patient's prescriptions
 * sorted by input date, fills the read-only header fields and passes the list to an
 * InjectionInputRootPanel placed in the centre area. The centre area swaps between that root panel
 * and an InjectionCheckListPanel, and the isShowInput_ flag sends menu actions such as return,
 * print and layout change to whichever one is shown. The code and name fields are matched against
 * the code list in shinryouList when they lose focus, and
 * latestInputShinryoCd/latestInputShinryoName remember the last accepted pair so unchanged values
 * skip the lookup. Hiding the frame stores its size and position in static fields and clears the
 * shared instance.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouTouyozikanSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouCyuushashohouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouTouyozikanSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakurekibo2JpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored.HukuyakuStoredProcedure;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.layout.ChangeInjectionLayoutDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref.ShinryouCodeDlg;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * 注射薬分包入力フレーム
 * <br>
 * 処方書の入力補助を行うことができるクラス
 */
public class InjectionSeparatedIFrame extends UseMenuIFrameAdapter{
    /**
     * Returns the shared frame and creates one when none is held. A held frame that has already
     * built its check-table panel and is no longer visible is dropped and replaced. Every call
     * reloads shinryouList from ShinryouDAO, so a reused frame also gets the current code list. A
     * held frame that has not built the check table is reused even if it is hidden.
     */
    public static InjectionSeparatedIFrame getInstance() {
        if (own_ != null && own_.touyakuPanel_ != null) {
            if (!own_.isVisible()) {
                own_ = null;
            }
        }
        if (own_ == null) {
	        own_ = new InjectionSeparatedIFrame();
        }
        try {
            own_.shinryouList = ShinryouDAO.selectAll();
        } catch (SQLException ex) {
            // A failed reload is only logged. The frame keeps whatever list it had before, or an
            // empty list for a new frame.
            Logger.getLogger(InjectionSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
            if (own_.shinryouList == null) {
                own_.shinryouList = new ArrayList<ShinryouBean>();
            }
        }

        return own_;
    }


    /**
     * Replaces the shared instance. The next getInstance returns it after reloading its code list,
     * and passing null makes the next getInstance build a new frame.
     */
    public static void setInjectionSeparatedIFrame(InjectionSeparatedIFrame inst) {
        InjectionSeparatedIFrame.own_ = inst;
    }
    /**
     * 新規処方書入力画面を開く為のコンストラクタ
     */
    public InjectionSeparatedIFrame() {
        // initComponents must run first because it creates every field used below. The root panel
        // is given this frame and then placed in inputPanel. Field initializers have already run
        // at this point, so isFukSys_ is still false here and setFukSys must be called later to
        // pass a different value on.
        initComponents();
        infoPanel_ = new InjectionInputRootPanel(this);
        infoPanel_.setFukSys(isFukSys_);
        // 初期化
        infoPanel_.setTantouPanel(false);
        inputPanel.add(infoPanel_);
        inputPanel.setVisible(true);

        // MAC処理
        // 日付系はMac上だとサイズからかはみ出すので微妙に大きめにレイアウト組んだお
        if (HukuyakuUtil.isMac()) {
            // サイズ小さすぎて表示できないので大きくする
            setPreferredSize(new Dimension(925, 625));
            setMinimumSize(new Dimension(925, 625));
            // 患者名のフォントは13に設定
            nameField.setFont(new Font("Monospaced-Plain", Font.PLAIN, 13));
            nameField.setCaretPosition(0);
            birthdayField.setPreferredSize(new Dimension(90, 18));
            sexField.setPreferredSize(new Dimension(30, 18));
            ganField.setPreferredSize(new Dimension(30, 18));
            inputDateField.setPreferredSize(new Dimension(95, 18));
            jPanel1.setPreferredSize(new Dimension(751, 54));
            sinryoCodeField.setPreferredSize(new Dimension(70, 18));
            // pack applies the enlarged Mac sizes to the layout before the verifiers are attached.
            pack();
        }

        initInputVerifier();
        initIME();
    }

    private void macLayout() {
    }
    /**
     * 入力値の制限を設定する
     */
    private void initInputVerifier() {
        // 処方箋ID
        int[] CHK_LEN={ValidateInputVerifier.MODE_VAR_LENGTH};
        int[] CHK_LEN_BYTE={ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        // The shohou number field uses the variable byte-length mode with a limit of 10. The local
        // CHK_LEN array is not passed to any field.
        receptIDFField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE,10));
        // 入力日
        int[] CHK_DATE={ValidateInputVerifier.MODE_DATE_X};
        inputDateField.setInputVerifier(new ValidateInputVerifier(CHK_DATE));
        // 処方科
        int[] CHK_LEN_ZENKAKU_HANKAKU_INT={ValidateInputVerifier.MODE_VAR_LENGTH,ValidateInputVerifier.MODE_INTEGER_HANKAKU_ZENKAKU_NUM};
        // The code field combines the length mode and the half- or full-width integer mode with a
        // limit of 7, the same width that sinryoCodeFieldFocusLost zero-pads to.
        sinryoCodeField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_ZENKAKU_HANKAKU_INT,7));
    }

    /**
     * IMEの制限を行う
     */
    private void initIME() {
        // Turning off input methods makes the date field take direct keyboard input, which is
        // parsed in the focus handlers.
        inputDateField.enableInputMethods(false);
    }

    /**
     * Converts a value for display: null becomes an empty string, a Date is formatted by
     * HukuyakuDBUtil.dateToString, and anything else uses toString. setPatient uses it for the age
     * field.
     */
    private String objToString(Object obj) {
        if (obj == null) {
            return "";
        }
        if (obj instanceof Date) {
            return HukuyakuDBUtil.dateToString((Date)obj);
        }
        return obj.toString();
    }

    /**
     * Code list searched by checkShinryou. It is filled by getInstance and reloaded by the
     * reference button, and it must be non-null before any code or name field loses focus.
     */
    private List<ShinryouBean> shinryouList = null;

    private Patient nowPatient_ = null;
    /**
     * Prescriptions of the current patient in input-date order. Positions in this list are page
     * numbers: setInjection uses the matching index as its page, and isChange reads the entry at
     * the root panel's current page.
     */
    private List<CyuushayakuShohou> shohouList_ = new ArrayList<CyuushayakuShohou>();
    /**
     * Replaces the list as given. It is not sorted here, unlike in setPatient.
     */
    public void setShohouList_(List<CyuushayakuShohou> shohouList) {
        shohouList_ = shohouList;
    }
    
    private Map<CyuushayakuShohou, List<CyuushayakuShohouCyuushashohouSub>> subMap_=
            new HashMap<CyuushayakuShohou, List<CyuushayakuShohouCyuushashohouSub>>();


    /**
     * 患者情報設定
     * @param patient
     */
    public void setPatient(Patient patient) {
	// The patient must be non-null, because its code is read at once. The steps run in order: the
	// prescriptions are loaded and sorted, the header is filled, the data is passed to the root
	// panel, the date is set to today, and the undo history is cleared last so none of these
	// programmatic values can be undone.
	nowPatient_ = patient;
        Yakurekibo2JpaController yak2Con = new Yakurekibo2JpaController();
        CyuushayakuShohouJpaController cShohouCon = new CyuushayakuShohouJpaController();
        CyuushayakuShohouCyuushashohouSubJpaController ccsCon = new CyuushayakuShohouCyuushashohouSubJpaController();
        shohouList_ = cShohouCon.findByPatientID(patient.getPatientCd());
        
        // Sorts by input date ascending, and null entries and entries without a date go to the
        // end. Example: dates B, none, A with A before B sort to A, B, none. Two undated entries
        // compare as equal, so their order relative to each other is left to the sort.
        Collections.sort(shohouList_, new Comparator<CyuushayakuShohou>() {

            public int compare(CyuushayakuShohou o1, CyuushayakuShohou o2) {
                if (o1 == null && o2 != null) {
                    return 1;
                } else if (o1 != null && o2 == null) {
                    return -1;
                } else if (o1 == null && o2 == null) {
                    return 0;
                }
                if (o1.getNyuuryokubi() == null && o2.getNyuuryokubi() != null) {
                    return 1;
                } else if (o1.getNyuuryokubi() != null && o2.getNyuuryokubi() == null) {
                    return -1;
                } else if (o1.getNyuuryokubi() == null && o2.getNyuuryokubi() == null) {
                    return 0;
                }
                return o1.getNyuuryokubi().compareTo(o2.getNyuuryokubi());
            }
        });
        Yakurekibo2 yak2 = null;
        try {
            yak2 = yak2Con.selectYakurekibo2ByPatientCd(nowPatient_.getPatientCd());
        } catch (SQLException ex) {
            // If the ward and doctor lookup fails, it is only logged. The ward and doctor fields
            // are then cleared.
            Logger.getLogger(InjectionSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
	nameField.setText(nowPatient_.getName());
	nameField.setCaretPosition(0); // スクロール位置を戻す

	idField.setText(nowPatient_.getId());
	idField.setCaretPosition(0);
        birthdayField.setText(HukuyakuDBUtil.dateToStringWafuu(nowPatient_.getBirthday()));
        ageField.setText(objToString(nowPatient_.getAge()));
	// A value of 1, either an Integer or a string that parses to 1, shows 男. A null value maps to
	// 0 through objToInt and shows 女, as does any other number.
	sexField.setText(objToInt(nowPatient_.getSex()) == 1 ? "男" : "女");
	// Uses the same mapping as sex: 1 shows 有, and null or any other number shows 無.
	ganField.setText(objToInt(nowPatient_.getGan()) == 1 ? "有" : "無");
        if (yak2 != null) {
            byoushitsuField.setText(yak2.getByousitsu());
            byoushitsuField.setCaretPosition(0);
            doctorField.setText(yak2.getShuzii());
            doctorField.setCaretPosition(0);
        } else {
            byoushitsuField.setText("");
            doctorField.setText("");
        }
        // The root panel receives the same sorted list object that this frame keeps in
        // shohouList_.
        infoPanel_.setData(nowPatient_, shohouList_);
        setTyouzaibiToday();
        clearUndoHistory();
    }
    /**
     * 表示する処方情報を設定する
     * @param shohou 処方情報
     */
    void setShohouInfoToField(CyuushayakuShohou shohou) {
        // A null prescription is ignored and the current page is kept.
        if (shohou != null) {
            infoPanel_.setCurentSyohou(shohou);
        }
    }
    /**
     * 調剤日を本日にセットする
     */
    void setTyouzaibiToday() {
        // Writes today's date into the date field in yyyy/MM/dd form, the form that isChange
        // parses back with parseDateToDateX.
        Calendar cal = Calendar.getInstance();
        inputDateField.setText(
            HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", cal));
    }
    /**
     * object を int に変換する
     * @param obj 変換オブジェクト
     * @return 変換した値。変換できない場合null
     */
    private static Integer objToInt(Object obj) {
        // Converts a value to Integer: null gives 0, an Integer is returned as it is, a string
        // that HukuyakuUtil.canToInt accepts is parsed (for example "12" gives 12), and anything
        // else gives null.
        if (obj == null) {
            return 0;
        }
        if (obj instanceof Integer) {
            return (Integer)obj;
        } else if (HukuyakuUtil.canToInt(obj.toString())) {
            return Integer.parseInt(obj.toString());
        }
        return null;
    }
    /**
     * Writes the time sub-rows kept in touyozikanSubList_, and does nothing when no list has been
     * set. A row whose key already has a non-zero auto id is updated. Any other row gets the
     * table's current maximum auto_ID plus one and is inserted. The local isChange flag is not
     * used.
     */
    protected void save() throws Exception {
        boolean isChange = false;
        CyuushayakuShohouTouyozikanSubJpaController jpa = new CyuushayakuShohouTouyozikanSubJpaController();
        if (touyozikanSubList_ == null) {
            return;
        }
        // 投与時間サブを更新または新規登録する
        for (int i=0;i<touyozikanSubList_.size();i++) {
            CyuushayakuShohouTouyozikanSub bean = touyozikanSubList_.get(i);
            if (bean.getCyuushayakuShohouTouyozikanSubPK() != null &&
                    bean.getCyuushayakuShohouTouyozikanSubPK().getAutoId() != 0) {
                jpa.edit(bean);
                continue;
            }
            // The maximum is read again for each new row inside the loop. Example: if the table's
            // maximum is 41, the first new row is created with 42 before the next row asks for the
            // maximum.
            int max = HukuyakuDBUtil.getMaxId("cyuushayaku_shohou_touyozikan_sub", "auto_ID");
            bean.getCyuushayakuShohouTouyozikanSubPK().setAutoId(max + 1);
            jpa.create(bean);
        }
        // 履歴を削除
        this.clearUndoHistory();
    }
    /**
     * 参照時のセット
     */
    public void setInjection(int autoId) {
        // Finds the prescription in shohouList_ whose id equals autoId, and its index becomes the
        // page shown by showTempPageData. The header fields are filled from that prescription, and
        // the memo goes to the root panel.
        int pageNo = 0;
        CyuushayakuShohou inj = null;
        for (int i = 0; i < shohouList_.size(); i++) {
            inj = shohouList_.get(i);
            int targetId = inj.getCyuushayakuShohouId();
            if (autoId == targetId) {
                pageNo = i;
                break;
            }
        }
	receptIDFField.setText(inj.getShohouNo());
	receptIDFField.setCaretPosition(0);
        inputDateField.setText(
            HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", inj.getNyuuryokubi()));
        sinryoCodeField.setText(inj.getShinryoukaCd());
	sinryoField.setText(inj.getShinryouka());
        sinryoField.setCaretPosition(0);
        infoPanel_.setForPatientAreaText(inj.getMemo());
        infoPanel_.showTempPageData(pageNo);
        // The last accepted code and name are set to the loaded values, so the next focus loss on
        // those fields sees no change and skips checkShinryou.
        latestInputShinryoCd = sinryoCodeField.getText();
        latestInputShinryoName = sinryoField.getText();
        clearUndoHistory();
    }
    /**
     * 入力データに変更があるかチェック
     * @return 変更がある場合true
     */
    public boolean isChange() {
        // インフォが変更されているかチェック
        CyuushayakuShohou shohou = shohouList_.get(infoPanel_.getTemppage());

        // Compares the header fields with the prescription on the root panel's current page, after
        // parsing the date text back to a Date. It returns true as soon as any of the shohou
        // number, input date, code or name differs. Because checkEqual treats null and empty as
        // equal, a stored null code next to an empty field counts as unchanged.
        Date nyuuryokubi = HukuyakuDBUtil.parseDateToDateX(inputDateField.getText());
        // 上インフォの変更の有無をチェック
        if (
            checkEqual(shohou.getShohouNo(), receptIDFField.getText()) &&
            checkEqual(shohou.getNyuuryokubi(), nyuuryokubi) &&
            checkEqual(shohou.getShinryoukaCd(), sinryoCodeField.getText()) &&
            checkEqual(shohou.getShinryouka(), sinryoField.getText())) {
            return false;
        }
        return true;
    }
    /**
     * object同士が等しいかどうか；
     * @param o1
     * @param o2
     * @return 結果
     */
    private boolean checkEqual(Object o1, Object o2) {
        // Returns true for the same reference, including both null, and for null against any value
        // whose toString is empty. Any other null against non-null returns false, and otherwise
        // equals decides. Example: null and "" give true, "A" and null give false, and two Dates
        // are compared by equals.
        if (o1 == o2) {
            return true;
        }
        if (o1 == null && o2.toString().length() == 0) {
            return true;
        }
        if (o2 == null && o1.toString().length() == 0) {
            return true;
        }
        if (o1 == null || o2 == null) {
            return false;
        }

        return o1.equals(o2);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the header and centre layout. The two header rows are stacked in jPanel1 at the
        // top, and inputPanel in the centre holds one child at a time.
        sexRButGroup = new ButtonGroup();
        ganRButGroup = new ButtonGroup();
        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        nameField = new JTextField();
        jLabel7 = new JLabel();
        idField = new JTextField();
        jLabel3 = new JLabel();
        birthdayField = new JTextField();
        jLabel4 = new JLabel();
        ageField = new JTextField();
        jLabel5 = new JLabel();
        sexField = new JTextField();
        jLabel6 = new JLabel();
        ganField = new JTextField();
        jLabel2 = new JLabel();
        byoushitsuField = new JTextField();
        jPanel4 = new JPanel();
        jLabel8 = new JLabel();
        receptIDFField = new HighLightNextFocusDealTextField();
        jLabel9 = new JLabel();
        inputDateField = new HighLightNextFocusDealTextField();
        jLabel10 = new JLabel();
        sinryoCodeField = new HighLightNextFocusDealTextField();
        jLabel11 = new JLabel();
        sinryoField = new HighLightNextFocusDealTextField();
        sansyoBut = new JButton();
        jLabel23 = new JLabel();
        doctorField = new HighLightNextFocusDealTextField();
        inputPanel = new JPanel();

        setClosable(true);
        setResizable(true);
        // Titles, texts, fonts and colours are looked up in the resource map by component name, so
        // a renamed component loses its resource values.
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(InjectionSeparatedIFrame.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setMinimumSize(new Dimension(900, 600));
        setName("Form"); // NOI18N
        setPreferredSize(new Dimension(900, 600));
        // setVisible is overridden below, so this call during construction already applies any
        // saved size and location.
        setVisible(true);
        // Only deactivation is handled, and it ends editing in the root panel's table.
        addInternalFrameListener(new InternalFrameListener() {
            public void internalFrameActivated(InternalFrameEvent evt) {
            }
            public void internalFrameClosed(InternalFrameEvent evt) {
            }
            public void internalFrameClosing(InternalFrameEvent evt) {
            }
            public void internalFrameDeactivated(InternalFrameEvent evt) {
                formInternalFrameDeactivated(evt);
            }
            public void internalFrameDeiconified(InternalFrameEvent evt) {
            }
            public void internalFrameIconified(InternalFrameEvent evt) {
            }
            public void internalFrameOpened(InternalFrameEvent evt) {
            }
        });

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new Dimension(751, 46));
        jPanel1.setLayout(new GridLayout(2, 1));

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 1));

        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel3.add(jLabel1);

        nameField.setBackground(resourceMap.getColor("byoushitsuField.background")); // NOI18N
        nameField.setText(resourceMap.getString("nameField.text")); // NOI18N
        // Header fields filled from the patient record are not focusable, so keyboard focus moves
        // only through the editable prescription fields.
        nameField.setFocusable(false);
        nameField.setName("nameField"); // NOI18N
        nameField.setPreferredSize(new Dimension(100, 18));
        jPanel3.add(nameField);

        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N
        jPanel3.add(jLabel7);

        idField.setBackground(resourceMap.getColor("idField.background")); // NOI18N
        idField.setText(resourceMap.getString("idField.text")); // NOI18N
        idField.setFocusable(false);
        idField.setName("idField"); // NOI18N
        idField.setPreferredSize(new Dimension(75, 18));
        jPanel3.add(idField);

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel3.add(jLabel3);

        birthdayField.setBackground(resourceMap.getColor("byoushitsuField.background")); // NOI18N
        birthdayField.setText(resourceMap.getString("birthdayField.text")); // NOI18N
        birthdayField.setFocusable(false);
        birthdayField.setName("birthdayField"); // NOI18N
        birthdayField.setPreferredSize(new Dimension(80, 18));
        jPanel3.add(birthdayField);

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        jPanel3.add(jLabel4);

        ageField.setBackground(resourceMap.getColor("byoushitsuField.background")); // NOI18N
        ageField.setHorizontalAlignment(JTextField.RIGHT);
        ageField.setText(resourceMap.getString("ageField.text")); // NOI18N
        ageField.setFocusable(false);
        ageField.setMinimumSize(new Dimension(40, 18));
        ageField.setName("ageField"); // NOI18N
        ageField.setPreferredSize(new Dimension(40, 18));
        jPanel3.add(ageField);

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N
        jPanel3.add(jLabel5);

        sexField.setBackground(resourceMap.getColor("byoushitsuField.background")); // NOI18N
        sexField.setHorizontalAlignment(JTextField.CENTER);
        sexField.setText(resourceMap.getString("sexField.text")); // NOI18N
        sexField.setFocusable(false);
        sexField.setName("sexField"); // NOI18N
        sexField.setPreferredSize(new Dimension(25, 18));
        jPanel3.add(sexField);

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        jPanel3.add(jLabel6);

        ganField.setBackground(resourceMap.getColor("byoushitsuField.background")); // NOI18N
        ganField.setHorizontalAlignment(JTextField.CENTER);
        ganField.setFocusable(false);
        ganField.setName("ganField"); // NOI18N
        ganField.setPreferredSize(new Dimension(25, 18));
        jPanel3.add(ganField);

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel3.add(jLabel2);

        byoushitsuField.setBackground(resourceMap.getColor("byoushitsuField.background")); // NOI18N
        byoushitsuField.setFocusable(false);
        byoushitsuField.setName("byoushitsuField"); // NOI18N
        byoushitsuField.setPreferredSize(new Dimension(80, 18));
        jPanel3.add(byoushitsuField);

        jPanel1.add(jPanel3);

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 1));

        jLabel8.setFont(resourceMap.getFont("jLabel8.font")); // NOI18N
        jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N
        jPanel4.add(jLabel8);

        receptIDFField.setHorizontalAlignment(JTextField.RIGHT);
        receptIDFField.setText(resourceMap.getString("receptIDFField.text")); // NOI18N
        receptIDFField.setName("receptIDFField"); // NOI18N
        receptIDFField.setPreferredSize(new Dimension(75, 21));
        receptIDFField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                receptIDFFieldFocusLost(evt);
            }
        });
        jPanel4.add(receptIDFField);

        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText(resourceMap.getString("jLabel9.text")); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N
        jPanel4.add(jLabel9);

        inputDateField.setText(resourceMap.getString("inputDateField.text")); // NOI18N
        inputDateField.setName("inputDateField"); // NOI18N
        inputDateField.setPreferredSize(new Dimension(75, 18));
        // The date field shows digits only while it has focus and slashes after it loses focus.
        inputDateField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                inputDateFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                inputDateFieldFocusLost(evt);
            }
        });
        jPanel4.add(inputDateField);

        jLabel10.setText(resourceMap.getString("jLabel10.text")); // NOI18N
        jLabel10.setName("jLabel10"); // NOI18N
        jPanel4.add(jLabel10);

        sinryoCodeField.setText(resourceMap.getString("sinryoCodeField.text")); // NOI18N
        sinryoCodeField.setName("sinryoCodeField"); // NOI18N
        sinryoCodeField.setPreferredSize(new Dimension(60, 18));
        sinryoCodeField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                sinryoCodeFieldFocusLost(evt);
            }
        });
        jPanel4.add(sinryoCodeField);

        jLabel11.setText(resourceMap.getString("jLabel11.text")); // NOI18N
        jLabel11.setName("jLabel11"); // NOI18N
        jPanel4.add(jLabel11);

        sinryoField.setText(resourceMap.getString("sinryoField.text")); // NOI18N
        sinryoField.setName("sinryoField"); // NOI18N
        sinryoField.setPreferredSize(new Dimension(100, 18));
        sinryoField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                sinryoFieldFocusLost(evt);
            }
        });
        jPanel4.add(sinryoField);

        sansyoBut.setText(resourceMap.getString("sansyoBut.text")); // NOI18N
        sansyoBut.setFocusable(false);
        sansyoBut.setName("sansyoBut"); // NOI18N
        sansyoBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sansyoButActionPerformed(evt);
            }
        });
        jPanel4.add(sansyoBut);

        jLabel23.setText(resourceMap.getString("jLabel23.text")); // NOI18N
        jLabel23.setFocusable(false);
        jLabel23.setName("jLabel23"); // NOI18N
        jPanel4.add(jLabel23);

        doctorField.setBackground(resourceMap.getColor("byoushitsuField.background")); // NOI18N
        doctorField.setFocusable(false);
        doctorField.setName("doctorField"); // NOI18N
        doctorField.setPreferredSize(new Dimension(80, 18));
        jPanel4.add(doctorField);

        jPanel1.add(jPanel4);

        getContentPane().add(jPanel1, BorderLayout.NORTH);

        inputPanel.setName("inputPanel"); // NOI18N
        inputPanel.setOpaque(false);
        // A 1x1 grid makes the single child, either the input root panel or the check table, fill
        // the centre area.
        inputPanel.setLayout(new GridLayout(1, 1));
        getContentPane().add(inputPanel, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The last code and name accepted by checkShinryou or set through setInjection, setShinryouCD
     * or setShinryouka. The focus handlers and the reference button compare against them to skip a
     * lookup when nothing changed.
     */
    private String latestInputShinryoCd = "";
    private String latestInputShinryoName = "";

    /**
     * Ends table editing first when the root panel's layout is 0, then reloads the code list and
     * opens the modal picker at the button. If reloading fails, the old list is kept. The picker
     * blocks until it is closed. A selected code that differs from the last accepted one fills
     * both fields, and checkShinryou then matches on the name. Picking the already-accepted code
     * changes nothing.
     */
    private void sansyoButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sansyoButActionPerformed
        InjectionInputRootPanel rootPanel = infoPanel_;
        if (rootPanel.getNowLayout() == 0) {
            InjectionInputPanel input = rootPanel.getInfoPanel();
            input.stopEditJTable();
        }
        Frame parent = HukuyakuUtil.getParentFrame(this);
        ShinryouCodeDlg dlg = new ShinryouCodeDlg(parent, true);
        try {
            shinryouList = ShinryouDAO.selectAll();
        } catch (SQLException ex) {
            Logger.getLogger(InjectionSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        dlg.setSihinRyouList(shinryouList);
        dlg.setLocation(sansyoBut.getLocationOnScreen());
        dlg.setVisible(true);
        ShinryouBean bean = dlg.getSelected();
        if (bean != null && !latestInputShinryoCd.equals(bean.getIdShinryou())) {
            sinryoCodeField.setText(bean.getIdShinryou());
            sinryoField.setText(bean.getName());
            sinryoField.setCaretPosition(0);
            checkShinryou();
        }

}//GEN-LAST:event_sansyoButActionPerformed

    /**
     * Temporary focus loss is ignored. The handler acts only when the text passes the 7-length and
     * numeric checks. Text that is not all ASCII digits after HukuyakuUtil.convert clears the name
     * and is looked up as a code. Digit text is zero-padded to 7 characters, so "123" and "0123"
     * both become "0000123". If that equals the last accepted code, the method returns at once.
     * Otherwise the name is cleared and the code is looked up.
     */
    private void sinryoCodeFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_sinryoCodeFieldFocusLost
        if(evt!=null){
            if(evt.isTemporary()){
                return;
            }
        }
        
        if(Validate.checkLength(sinryoCodeField.getText(),7)
                &&Validate.checkNum(sinryoCodeField.getText())){
            if (!inputCheck(HukuyakuUtil.convert(sinryoCodeField.getText()))) {
                sinryoField.setText("");
                checkShinryou();
            } else {
                int iCode = HukuyakuUtil.strToInt(sinryoCodeField.getText());
                String str = HukuyakuUtil.getPadding0String(Integer.toString(iCode), 7);
                sinryoCodeField.setText(str);
                if (latestInputShinryoCd.equals(sinryoCodeField.getText())) {
                    return;
                }
		// コードが変わったので名称を一度空にしてコードから検索し直す
                sinryoField.setText("");
                checkShinryou();
            }
        }
        // After a lookup, focus is requested for the component that was receiving it, since
        // checkShinryou may have shown an alert dialog.
        if(evt!=null){
            if(evt.getOppositeComponent()!=null){
                evt.getOppositeComponent().requestFocus();
            }
        }

}//GEN-LAST:event_sinryoCodeFieldFocusLost

    /**
     * Temporary focus loss is ignored. When the name is cleared, the code is also emptied, so
     * checkShinryou accepts the blank pair without searching.
     */
    private void sinryoFieldFocusLost(FocusEvent evt) {

        if(evt!=null){
            if(evt.isTemporary()){
                return;
            }
        }

	// 名称に変更がない場合はcheckShinryouは呼ばない
        if (latestInputShinryoName.equals(sinryoField.getText())) {
            sinryoField.setCaretPosition(0);
            return;
        }
	// 名称が変わった場合はコードを空にして名称から検索し直す
        sinryoCodeField.setText("");
        checkShinryou();
	sinryoField.setCaretPosition(0);

}//GEN-LAST:event_sinryoFieldFocusLost

    /**
     * Replaces the shohou number with the result of HukuyakuUtil.convert on every focus loss,
     * including temporary ones.
     */
    private void receptIDFFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_receptIDFFieldFocusLost
        String str = HukuyakuUtil.convert(receptIDFField.getText());
	receptIDFField.setText(str);

}//GEN-LAST:event_receptIDFFieldFocusLost

    /**
     * Reformats the text to yyyy/MM/dd, and text that cannot be parsed becomes empty. The undo
     * history is cleared so this reformatting is not an undoable edit.
     */
    private void inputDateFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_inputDateFieldFocusLost
        String str = HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", inputDateField.getText());
        inputDateField.setText(str == null ? "" : str);
        ((HighLightNextFocusDealTextField)inputDateField).clearUndoEdit();

}//GEN-LAST:event_inputDateFieldFocusLost

    /**
     * Temporary focus gain is ignored. Otherwise the date is shown as yyyyMMdd without separators
     * and fully selected, so typing replaces it, and focus loss adds the slashes back.
     */
    private void inputDateFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_inputDateFieldFocusGained
        if(evt!=null){
            if(evt.isTemporary()){
                return;
            }
        }

        String str = HukuyakuDBUtil.parseDateToStringX("yyyyMMdd", inputDateField.getText());
        inputDateField.setText(str == null ? "" : str);
	inputDateField.selectAll();

}//GEN-LAST:event_inputDateFieldFocusGained

    /** フレームがDeactivatedのときの処理 */
    private void formInternalFrameDeactivated(InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameDeactivated
        // 編集中のテーブルの編集を終了する
        if (infoPanel_.getInfoPanel() != null) {
            infoPanel_.getInfoPanel().stopEditJTable();
        }
    }//GEN-LAST:event_formInternalFrameDeactivated
    /**
     * Matches the code and name fields against shinryouList. Two empty fields are accepted as
     * blank. When there is a code but no name, an exact code match fills the name. In every other
     * case the first entry with a non-empty name that HukuyakuStoredProcedure.isEquals reports as
     * positive fills both fields. The first match wins. Either way, the last accepted code and
     * name are set to the fields' final text.
     */
    private void checkShinryou() {
	String code = sinryoCodeField.getText();
	String name = sinryoField.getText();
	boolean isOk = false;
        if (code.length() != 0 || name.length() != 0) {

            for (ShinryouBean shinryouBean : shinryouList) {
                if (code.length() != 0 && name.length() == 0) {
                    if (shinryouBean.getIdShinryou().equals(code)) {
                        sinryoField.setText(shinryouBean.getName());
                        sinryoField.setCaretPosition(0);
                        isOk = true;
                        break;
                    }
                } else {
                    // This branch also runs when both fields have text, so a filled name takes
                    // priority over the code.
                    if (shinryouBean.getName().length() > 0
                            && HukuyakuStoredProcedure.isEquals(shinryouBean.getName(), name) > 0) {
                        sinryoField.setText(shinryouBean.getName());
                        sinryoCodeField.setText(shinryouBean.getIdShinryou());
                        isOk = true;
                        break;
                    }
                }
            }
        } else {
            isOk = true;
        }
        if (isOk) {
            // On acceptance, a new prescription carrying only the code and name is passed to the
            // root panel after any table edit has ended.
            CyuushayakuShohou cyu = new CyuushayakuShohou();
            String sinryouka = sinryoField.getText();
            String sinryoukaCd = sinryoCodeField.getText();

            if (cyu != null) {
                cyu.setShinryoukaCd(sinryoukaCd);
                cyu.setShinryouka(sinryouka);
                if (infoPanel_.getInfoPanel() != null) {
                    infoPanel_.getInfoPanel().stopEditJTable();
                }
                infoPanel_.getYakuzaiCyuushayakuShohouData(cyu);
            }

        }else {
            // With no match, the alert is shown and both fields are cleared only when the code is
            // shorter than 7 characters. An unmatched 7-character code, such as a padded one, is
            // kept without an alert.
            if (sinryoCodeField.getText().length() < 7) {
                JOptionPane.showMessageDialog(
                    this, Message.ALERT_M00038,
                    "アラート", JOptionPane.WARNING_MESSAGE);
                sinryoCodeField.setText("");
                sinryoField.setText("");
            }

        }
        latestInputShinryoCd = sinryoCodeField.getText();
        latestInputShinryoName = sinryoField.getText();

    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JTextField ageField;
    private JTextField birthdayField;
    private JTextField byoushitsuField;
    private JTextField doctorField;
    private JTextField ganField;
    private JTextField idField;
    private JTextField inputDateField;
    private JPanel inputPanel;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel2;
    private JLabel jLabel23;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JTextField nameField;
    private JTextField receptIDFField;
    private JButton sansyoBut;
    private JTextField sexField;
    private JTextField sinryoCodeField;
    private JTextField sinryoField;
    // End of variables declaration//GEN-END:variables
    private ButtonGroup sexRButGroup, ganRButGroup;
    /** 入力補助パネルが表示されている場合true*/
    private boolean isShowInput_ = true;
    /** 入力画面情報パネル */
    private InjectionInputRootPanel infoPanel_ = null;
    /**
     * 設定されている 入力補助状態 取得
     * @return 入力補助状態
     */
    public InjectionInputRootPanel getInfoPanel() {
	return infoPanel_;
    }
    /**
     * Check-table panel. It stays null until showTouyakuCheck first runs, and getInstance checks
     * it when deciding whether to replace a hidden frame.
     */
    private InjectionCheckListPanel touyakuPanel_ = null;
    /** Touyozikanサブリスト */
    private List<CyuushayakuShohouTouyozikanSub> touyozikanSubList_ = null;

    /**
     * Touyozikanサブリストを設定する
     * @param list Touyozikanサブリスト
     */
    public void setTouyozikanSubList(List<CyuushayakuShohouTouyozikanSub> list) {
        // The given list object itself is kept, so save() writes the same bean objects the caller
        // holds.
        touyozikanSubList_ = list;
    }
    /**
     * 設定されている患者情報を取得する
     * @return 設定されている患者情報。未設定の場合null
     */
    public Patient getPatient() {
        return nowPatient_;
    }

    public void showYakuzaiCalendar(CyuushayakuShohou shohou) {
    }

    public void print() {
    }

    public void copy() {
    }
    /**
     * プロパティーアクセス
     */
    String getPatintName() {
        // These accessors return header text exactly as displayed, for example sex as 男 or 女. The
        // date appears in yyyy/MM/dd form unless the date field currently has focus and shows
        // digits only.
        return nameField.getText();
    }

    String getID() {
        return idField.getText();
    }

    String getBirthDay() {
        return birthdayField.getText();
    }

    String getAge() {
        return ageField.getText();
    }

    String getSex() {
        return sexField.getText();
    }

    String getByoushitsu() {
        return byoushitsuField.getText();
    }

    String getDoctor() {
        return doctorField.getText();
    }

    String getShohoNo() {
        return receptIDFField.getText();
    }

    String getShohouNo() {
        return receptIDFField.getText();
    }

    String getinputDate() {
        return inputDateField.getText();
    }

    String getShinryouCD() {
        return sinryoCodeField.getText();
    }

    String getShinryouka() {
        return sinryoField.getText();
    }

    /**
     * Setting values from code clears the field's undo history, so the user cannot undo back to
     * the previous value.
     */
    void setShohouNo(String shohouNo) {
        receptIDFField.setText(shohouNo);
        receptIDFField.setCaretPosition(0);
        ((NextFocusDealTextField)receptIDFField).clearUndoEdit();
    }

    /**
     * The date is normalised to yyyy/MM/dd, and text that cannot be parsed leaves the field empty.
     */
    void setinputDate(String date) {
        date = HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", date);
        inputDateField.setText(date == null ? "" : date);
        ((NextFocusDealTextField)inputDateField).clearUndoEdit();
    }

    /**
     * The last accepted code is updated too, so the next focus loss treats this value as already
     * checked.
     */
    void setShinryouCD(String str) {
        sinryoCodeField.setText(str);
        latestInputShinryoCd = sinryoCodeField.getText();
        ((NextFocusDealTextField)sinryoCodeField).clearUndoEdit();
    }

    /**
     * The last accepted name is updated too, so the next focus loss on the name field skips
     * checkShinryou.
     */
    void setShinryouka(String str) {
        sinryoField.setText(str);
        sinryoField.setCaretPosition(0);
        latestInputShinryoName = sinryoField.getText();
        ((NextFocusDealTextField)sinryoField).clearUndoEdit();
    }
    /**
     * 病室設定
     * @param str 病室名
     */
    public void setByousitsu(String str) {
        byoushitsuField.setText(str);
        byoushitsuField.setCaretPosition(0);
    }
    /**
     * ドクター名設定
     * @param str ドクター名
     */
    public void setDocName(String str) {
        // The doctor field is created as a HighLightNextFocusDealTextField, which makes the cast
        // to NextFocusDealTextField valid here.
        doctorField.setText(str);
        doctorField.setCaretPosition(0);
        ((NextFocusDealTextField)doctorField).clearUndoEdit();
    }
    /**
     * 入力パネルを表示する
     */
    public void showInputPanel() {
        // Swaps the root panel back into the centre area. inputPanel is hidden while its only
        // child is removed and replaced, then shown again.
        isShowInput_ = true;
        inputPanel.setVisible(false);
        inputPanel.removeAll();
        inputPanel.add(infoPanel_);
        setTitle("注射薬入力");
        inputPanel.setVisible(true);
    }
    /**
     * 投薬チェック表を表示中であれば、その内容を保存する
     */
    public void checkChangeTouyakuCheck() {
        // Saves the check table only while it is the panel being shown.
        if (!isShowInput_ && touyakuPanel_ != null) {
            touyakuPanel_.save();
        }
    }

    /**
     * 投薬チェックを表示する
     */
    void showTouyakuCheck() {
        // The flag is switched first. Unsaved header or panel changes are saved through the root
        // panel before the current prescription is read, so the check table receives the saved
        // prescription and its sub-rows. Both branches build a new check-table panel. The panel is
        // then swapped into the centre area and focus goes to the shohou number field.
        isShowInput_ = false;

        if (isChange() || isChanged()) {
            infoPanel_.doSave();
        }

        CyuushayakuShohou shohouBean = infoPanel_.getCurrentSyohou();
        List<CyuushayakuShohouCyuushashohouSub> subList = infoPanel_.getCurrentShohouSubList();
        // 表が一度も表示されていない場合
        if (touyakuPanel_ == null) {
            CyuushayakuShohouTouyozikanSubJpaController touyozikanSubJpa = new CyuushayakuShohouTouyozikanSubJpaController();
            // The time sub-rows are read from the database only for a saved prescription with a
            // non-zero id. Later showings read them again for the prescription now shown.
            if (shohouBean.getCyuushayakuShohouId() != null &&
                    shohouBean.getCyuushayakuShohouId().intValue() != 0) {
                touyozikanSubList_ = touyozikanSubJpa.findCyushayakuShohouTouyozikanSubByCyuushayakuShohouId(shohouBean.getCyuushayakuShohouId());

            }

            touyakuPanel_ = new InjectionCheckListPanel(this, infoPanel_, nowPatient_, shohouBean, subList, touyozikanSubList_);
        } else {
            // 表初期化
            touyozikanSubList_ = null;
            if (shohouBean.getCyuushayakuShohouId() != null &&
                    shohouBean.getCyuushayakuShohouId().intValue() != 0) {
                touyozikanSubList_ = new CyuushayakuShohouTouyozikanSubJpaController().findCyushayakuShohouTouyozikanSubByCyuushayakuShohouId(shohouBean.getCyuushayakuShohouId());
            }
            touyakuPanel_ = new InjectionCheckListPanel(this, infoPanel_, nowPatient_, shohouBean, subList, touyozikanSubList_);
        }

        inputPanel.setVisible(false);
        inputPanel.removeAll();
        inputPanel.add(touyakuPanel_);
        setTitle("投薬チェック表");

        inputPanel.setVisible(true);
        // Focus is requested after the panel is shown again.
        requestFocusToShohouNoFeild();
    }
    /** 数字のみの正規表現 */
    public static final String MATCH_NUMBER = "^[0-9]+$";
    /**
     * 入力データチェック
     * @param str
     * @return 数字のみの場合true
     */
    private boolean inputCheck(String str) {
	// Tests the whole string against MATCH_NUMBER. Example: "0123" gives true, while "" and "12a"
	// give false.
	boolean check = false;
	if (str.matches(MATCH_NUMBER)) {
	    check = true;
	}
	return check;
    }

    /**
     * These five capability checks return true unconditionally.
     */
    @Override
    public boolean canReturn() {
        return true;
    }

    @Override
    public boolean canPrint() {
        return true;
    }

    @Override
    public boolean canYakuzaiNyuuryoku() {
        return true;
    }

    @Override
    public boolean canChangeLayout() {
        return true;
    }

    @Override
    public boolean canRegist() {
        return true;
    }

    /**
     * Cancels on whichever panel is shown, the check table or the input root panel.
     */
    @Override
    public void doReturn() {
        if (!isShowInput_) {
            touyakuPanel_.doCancel();
        } else {
            infoPanel_.doCancel();
        }
    }

    /**
     * Prints from whichever panel is shown.
     */
    @Override
    public void doPrint() {
        if (!isShowInput_) {
            touyakuPanel_.doPrint();
        } else {
            infoPanel_.doPrint();
        }
    }

    /**
     * The line is inserted in the root panel even while the check table is shown.
     */
    @Override
    public void doYakuzaiNyuuryoku() {
        infoPanel_.insertLine();
    }

    /**
     * From the check table, a modal layout dialog opens with layout 0 preselected. A result of 0
     * or more saves the check table, switches back to the input panel and applies the chosen
     * layout. A negative result leaves the check table shown and does not save it. From the input
     * panel, the root panel changes its layout by itself.
     */
    @Override
    public void doChangeLayout() {

        if (!isShowInput_) {
            ChangeInjectionLayoutDlg dlg = new ChangeInjectionLayoutDlg(HukuyakuUtil.getParentFrame(this), true);
            dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(this, dlg));
            dlg.setSelectedLayout(0);
            dlg.setVisible(true);
            if (dlg.getSelectedLayout() >= 0) {
                touyakuPanel_.save();

                this.showInputPanel();
                infoPanel_.changeLayout(dlg.getSelectedLayout());
            }
        } else {
            infoPanel_.changeLayout();
        }
    }

    /**
     * Registration goes straight to the root panel and does not write the time sub-rows, unlike
     * doSave.
     */
    @Override
    public void doRegist() {
        infoPanel_.regist();
    }

    @Override
    public void doSave() {
        // The time sub-rows are saved before the prescription is registered. If save throws,
        // regist is skipped and the error is logged and shown to the user.
        try {
            this.save();
            infoPanel_.regist();
        } catch (Exception ex) {
            Logger.getLogger(InjectionSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(
                this, "保存に失敗しました。",
                "エラー", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Reports changes inside the root panel only. Header field changes are reported by isChange,
     * and showTouyakuCheck checks both.
     */
    @Override
    public boolean isChanged() {
        return infoPanel_.isChanged();
    }

    private boolean isFukSys_ = false;

    /**
     * Stores the flag and passes it to the root panel when one exists. The constructor passes the
     * field's default value.
     */
    public void setFukSys(boolean isFukSys) {
        this.isFukSys_ = isFukSys;
        if (infoPanel_ != null) {
            infoPanel_.setFukSys(isFukSys_);
        }
    }

    /**
     * Clears undo history on the five fields built as HighLightNextFocusDealTextField. It is
     * called after programmatic loads so undo cannot step back into previous values.
     */
    public void clearUndoHistory() {
        ((HighLightNextFocusDealTextField)receptIDFField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)inputDateField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)sinryoCodeField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)sinryoField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)doctorField).clearUndoEdit();
    }

    public void updateTargetYakuzai(String yakkaCd) {
        infoPanel_.updateTargetYakuzai(yakkaCd);
    }

    /**
     * Size and location from the last time any instance was hidden. Because these fields are
     * static, a new frame reopens where the previous one closed. A value of 0 means nothing has
     * been recorded.
     */
    private static int exWidth = 0, exHeight = 0, exX = 0, exY = 0;

    /**
     * When showing, a saved size is applied only if both width and height are positive, and a
     * saved location only if both x and y are positive. When hiding, the same positivity rules
     * decide what is recorded. Example: a frame closed at x 0 and y 120 keeps its size but not its
     * location.
     */
    @Override
    public void setVisible(boolean b) {
        if (b) {
            if (exWidth > 0 && exHeight > 0) {
                setPreferredSize(new Dimension(exWidth, exHeight));
                pack();
            }
            if (exX > 0 && exY > 0) {
                setLocation(exX, exY);
            }
        } else {
            if (getWidth() > 0 && getHeight() > 0) {
                exWidth = getWidth();
                exHeight = getHeight();
            }
            if (getX() > 0 && getY() > 0) {
                exX = getX();
                exY = getY();
            }
            // Hiding clears the shared instance, so the next getInstance builds a new frame.
            own_ = null;
        }
        super.setVisible(b);
    }

    /**
     * Shared instance returned by getInstance. It is cleared when the frame is hidden or replaced
     * through setInjectionSeparatedIFrame.
     */
    private static InjectionSeparatedIFrame own_ = null;
    /**
     * The frame requests focus in its window first, then passes focus to the shohou number field.
     */
    public void requestFocusToShohouNoFeild() {
        requestFocusInWindow();
        receptIDFField.requestFocusInWindow();
    }

}

/*
 * Shows one consultation record at a time in an internal frame and lets the user page through a
 * list, edit it, enter a new record or delete the shown one, writing changes through ShinryouDAO.
 * Callers set the position with setIndex, then hand over the list with setShinryouList or switch
 * to entry mode with setNew(true), and only then call setVisible(true), which fills the fields
 * from shinryouList_ at idx_ or clears them. Edits collect in two queues, delIdList_ for the
 * originals to remove and changeIDList_ for the beans to write. save() runs the deletions first,
 * then the writes, and then reloads the shared InitSettingData list. After a save, delete, cancel
 * or close, every ConsultationCodeListIFrame on the same desktop pane is told to re-read through
 * init(). The static own_ holds the one frame getInstance returns, and only the cancel and end
 * handlers clear it.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.initregist;

import java.awt.Dimension;
import java.awt.Frame;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.InitSettingData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.UsageCodeListIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusCheckBox;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;

/**
 * 診療項目登録ダイアログ
 *
 * ■動作仕様：
 * 診療項目のデータを CRUD するための画面部品を提供し、
 * また、CRUD した内容を システムのマスタに反映する
 *
 * ■コンストラクタ：
 * 種別リストを外部から受け取り、コンストラクタで内部の表示を初期化
 *
 *
 */
public class ConsultationCodeRegistIFrame extends UseMenuIFrameAdapter {
    /**種別リスト*/
    List<ShinryouBean> registDatList_ = null;
    /**
     * Shown by every save-confirmation prompt here: the four navigation handlers, cancel and end.
     * The field is public, static and not final, so any code can replace the text for all later
     * prompts.
     */
    public static String CHANGECONFIRM_MESSAGE = "変更内容を保存しますか。";
    /**
     * Read from ConfigManager once, when the class is loaded, and shown as the question before a
     * delete; a later change to the configuration does not reach this field.
     */
    public static String INFO_MESSAGE_CHECK_DELETABLE_SHINRYOU_CODE =
            ConfigManager.CONFIG.getProperty("INFO_M00043");
    /**
     * Also read once at class load, and shown as a warning when
     * HukuyakuUtil.isDeletableShinryouCode refuses the shown code.
     */
    public static String  ALERT_MESSAGE_CANT_DELETE_SHINRYOU_CODE =
            ConfigManager.CONFIG.getProperty("ALERT_M00067");

    /**シングルトン*/
    private static ConsultationCodeRegistIFrame own_ = null;
    /**シングルトンゲッター*/
    public static ConsultationCodeRegistIFrame getInstance(List<ShinryouBean> datList) {
        // The frame is built lazily on the first call only. Later calls return the same frame and
        // ignore their datList until the cancel or end handler sets own_ back to null.
        if (own_ == null) {
            // The list given here becomes registDatList_, which the delete handler later reads by
            // idx_.
            own_ = new ConsultationCodeRegistIFrame(datList);
        }
        // The caller still has to call setIndex and then setShinryouList or setNew before
        // setVisible(true), because the frame takes its display state from those calls and not
        // from datList.
        return own_;
    }

    /**
     * 新規登録用コンストラクタ
     */
    public ConsultationCodeRegistIFrame(List<ShinryouBean> datList) {
        // Only the delete handler reads this list. Display and paging use shinryouList_, which
        // setShinryouList supplies.
        this.registDatList_ = datList;
        // The generated layout must be built first, because each following step reaches into the
        // buttons and fields it creates.
        initComponents();
        // On Mac this size is replaced by macLayout below, which gives canselBut 110 by 33, so the
        // later call decides the final size.
        if (HukuyakuUtil.isMac()) {
            canselBut.setPreferredSize(new Dimension(85, 30));
        }
        // Verifiers can be attached only once initComponents has created the three text fields.
        initInputVerifier();
        // macLayout calls pack() again, so it runs last and its preferred sizes decide the frame's
        // size on Mac.
        if (HukuyakuUtil.isMac()){
            macLayout();
        }
    }

    /** 新規か否かを示すフラグ */
    private boolean isNew_ = false;
    /**
     * 新規フラグセッター
     * @param isNew 新規か否か
     */
    public void setNew(boolean isNew) {
        // When isNew_ becomes true, setVisible clears the fields, isChange always reports a
        // change, and the delete handler returns at once.
        isNew_ = isNew;
        setTitle("新規診療情報入力");
        this.jLabel1.setText("新規診療情報入力");
        this.jLabel2.setText("");
        this.jLabel3.setText("");
        this.jTextField1.setText("1 / 1");
        // A new record has no place in the list, so paging and delete are turned off.
        // setShinryouList turns them back on when the frame is reused for existing records.
        this.toTopBut.setEnabled(! isNew_);
        this.toEndBut.setEnabled(! isNew_);
        this.forwardBut.setEnabled(! isNew_);
        this.rewindBut.setEnabled(! isNew_);
        this.delBut.setEnabled(! isNew_);
    }

    /**
     * macの時だけやるレイアウト処理
     */
    private void macLayout() {
        // Gives the frame 775 by 575 in place of the 750 by 550 set in initComponents, and widens
        // jLabel8 from 60 to 68 before packing again.
        this.setPreferredSize(new Dimension(775,575));
        this.jLabel8.setPreferredSize(new Dimension(68,13));
        this.canselBut.setPreferredSize(new Dimension(110,33));
        this.pack();
    }

    /** 診療情報内容リスト */
    private List<ShinryouBean> shinryouList_ = null;
    /**
     * リストセッター
     * @param list 診療情報のリスト
     */
    public void setShinryouList(List<ShinryouBean> list) {
        // Leaves new-record mode, so a frame that was used for entry shows list records again on
        // its next setVisible(true).
        isNew_ = false;
        this.setTitle("診療登録");
        this.jLabel1.setText("診療登録");
        this.jLabel2.setText("");
        this.jLabel3.setText("");

        // The caller's list object itself is kept. The navigation and cancel handlers later write
        // saved beans into it with set(idx_, ...), so the caller sees those replacements.
        shinryouList_ = list;
        //番号つけ
        jTextField1.setText((idx_+1)+" / "+shinryouList_.size());
        //先頭か否か
        if(idx_ <= 0) {
            // Each button is set from the position, so a reused frame left with buttons disabled
            // by a new record or by the last record gets them back.
            this.toTopBut.setEnabled(false);
            // Example: with idx_ 0 and a list of 3, the label reads "1 / 3", top and back are
            // turned off, and forward and end are turned on because 0+1 < 3.
            this.rewindBut.setEnabled(false);
        } else {
            this.toTopBut.setEnabled(true);
            this.rewindBut.setEnabled(true);
        }
        //終端か否か
        if(idx_+1 >= shinryouList_.size()) {
            this.toEndBut.setEnabled(false);
            this.forwardBut.setEnabled(false);
        } else {
            this.toEndBut.setEnabled(true);
            this.forwardBut.setEnabled(true);
        }
        // Delete is turned back on in case setNew(true) turned it off on this reused frame.
        this.delBut.setEnabled(true);
    }

    /** 現在表示している種別番号 */
    private int idx_ = 0;
    /**
     * 現在表示している種別Indexセッター
     * @param idx 表示するIndex
     */
    public void setIndex(int idx) {
        // Only the field is set. The page label and buttons change on the next setShinryouList,
        // and the shown record changes on the next setVisible(true), so call this first.
        idx_ = idx;
    }


    @Override
    public void setVisible(boolean b) {
        // The fields are filled only when the frame is being shown, so hiding it keeps whatever it
        // last displayed.
        if(b) {
            //表示を初期化
            if(! isNew_) {
                //一覧から
                setShowText();
            }   else {
                //新規
                setNewText();
            }
            // Each time the frame is shown, a new empty registration queue replaces the old one,
            // so beans queued but not written before the frame was hidden are dropped. delIdList_
            // is not reset here.
            changeIDList_ = new ArrayList<ShinryouBean>();
            // Focus goes to the code field, whose focus-lost handler pads the code as soon as the
            // user moves on.
            this.codeTextField.requestFocus();
        }
        super.setVisible(b);
    }

    /** 新規用表示セッタ */
    private void setNewText() {
        // All fields are cleared for a new entry. Compare setShowText, which fills the same fields
        // from a bean.
        this.codeTextField.setText("");
        this.nameTextField.setText("");
        this.nameEngTextField.setText("");
        this.initCheckBox.setSelected(false);
        ((HighLightNextFocusDealTextField)this.codeTextField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)this.nameTextField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)this.nameEngTextField).clearUndoEdit();

        // Unticking the QR box fires its change listener, and that disables the four
        // medical-institution fields again.
        PrintQRCodeCheckBox.setSelected(false);
        medicalNameField.setText("");
        todouhukenField.setText("");
        tensuuNoField.setText("");
        medicalCodeField.setText("");
    }

    /** 変更したリスト */
    private List<ShinryouBean> changeIDList_ = new ArrayList<ShinryouBean>();
    /** 画面表示セッタ */
    private void setShowText() {
        //番号つけ
        jTextField1.setText((idx_+1)+" / "+shinryouList_.size());
        // Throws IndexOutOfBoundsException when idx_ is outside the list, for example -1 after
        // toEnd on an empty list.
        ShinryouBean bean = shinryouList_.get(idx_);
        this.codeTextField.setText(bean.getIdShinryou());
        this.nameTextField.setText(bean.getName());
        this.nameEngTextField.setText(bean.getNameEng());
        // The undo history is cleared just below, so an undo cannot bring back text from the
        // record shown before.
        this.initCheckBox.setSelected(bean.isIsInit());
        ((HighLightNextFocusDealTextField)this.codeTextField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)this.nameTextField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)this.nameEngTextField).clearUndoEdit();

        // Setting the box here also turns the four medical-institution fields on or off through
        // PrintQRCodeCheckBoxStateChanged, whenever the ticked state differs from what it was.
        PrintQRCodeCheckBox.setSelected(bean.isIsPrintQR());
        medicalNameField.setText(bean.getIryoukikanName());
        todouhukenField.setText(bean.getIryoukikanTodoufuken());
        tensuuNoField.setText(bean.getIryoukikanTensuuhyou());
        medicalCodeField.setText(bean.getIryoukikanCode());
    }

    /**
     * 表示内容を変更したかチェック
     * @return 変更したか否か
     */
    private boolean isChange() {
        // A new record is always counted as changed. storeCurrent therefore always queues it, and
        // cancel and end always prompt for it.
        if(isNew_) {
            return true;
        }
        // The bean is compared field by field with the text now on screen. It is not compared with
        // any stored row, so a record already replaced by a navigation save is compared with the
        // saved values.
        ShinryouBean bean = shinryouList_.get(idx_);
        // A null from the code, name or English name getters throws NullPointerException here.
        // The medical-institution values, which ShinryouDAO does not read, are null and are
        // compared as "", as the fields show them. This field list must match storeCurrent and
        // getShinryou; a field left out here would let its edits pass as unchanged.
        if(!bean.getIdShinryou().equals(codeTextField.getText()) ||
                !bean.getName().equals(nameTextField.getText()) ||
                !bean.getNameEng().equals(nameEngTextField.getText()) ||
                (bean.isIsInit()!=initCheckBox.isSelected())||
                (bean.isIsPrintQR()!=PrintQRCodeCheckBox.isSelected())||
                !HukuyakuUtil.objToString(bean.getIryoukikanName()).equals(medicalNameField.getText()) ||
                !HukuyakuUtil.objToString(bean.getIryoukikanTodoufuken()).equals(todouhukenField.getText()) ||
                !HukuyakuUtil.objToString(bean.getIryoukikanTensuuhyou()).equals(tensuuNoField.getText()) ||
                !HukuyakuUtil.objToString(bean.getIryoukikanCode()).equals(medicalCodeField.getText())) {
            return true;
        }
        return false;
    }


    /** 削除するリスト */
    private List<ShinryouBean> delIdList_ = new ArrayList<ShinryouBean>();
    /**
     * 表示した内容をメモリ上に保持する
     */
    private void storeCurrent() {
        // Nothing is queued when the shown record is unchanged, so pressing save on an untouched
        // record writes nothing except what is already queued.
        if(isChange()) {
            //修正時は元データを削除対象に
            if(!isNew_) {
                // For an existing record the original bean goes on the deletion list. save() runs
                // deletions before writes, so a changed code leaves no row under the old code.
                delIdList_.add(shinryouList_.get(idx_));
            }
            //変更分を登録
            ShinryouBean bean = new ShinryouBean();
            bean.setIdShinryou(this.codeTextField.getText());
            bean.setName(this.nameTextField.getText());
            bean.setNameEng(this.nameEngTextField.getText());
            bean.setIsInit(this.initCheckBox.isSelected());
            bean.setIsPrintQR(this.PrintQRCodeCheckBox.isSelected());
            bean.setIryoukikanName(medicalNameField.getText());
            bean.setIryoukikanTodoufuken(todouhukenField.getText());
            bean.setIryoukikanTensuuhyou(tensuuNoField.getText());
            bean.setIryoukikanCode(medicalCodeField.getText());
            // The new bean is built from the fields in the same way as getShinryou. Both places
            // have to set the same properties.
            changeIDList_.add(bean);
        }
    }

    /**
     * 表示内容から診療インスタンスを作成する
     * @return 診療インスタンス
     */
    private ShinryouBean getShinryou() {
        // Builds a new bean from the current screen values without touching either queue. The
        // navigation, cancel and end paths add it to changeIDList_ themselves.
        ShinryouBean bean = new ShinryouBean();
        bean.setIdShinryou(this.codeTextField.getText());
        bean.setName(this.nameTextField.getText());
        bean.setNameEng(this.nameEngTextField.getText());
        bean.setIsInit(this.initCheckBox.isSelected());
        bean.setIsPrintQR(this.PrintQRCodeCheckBox.isSelected());
        bean.setIryoukikanName(medicalNameField.getText());
        bean.setIryoukikanTodoufuken(todouhukenField.getText());
        bean.setIryoukikanTensuuhyou(tensuuNoField.getText());
        bean.setIryoukikanCode(medicalCodeField.getText());
        return bean;
    }

    /**
     * 診療情報 CRUD する
     * @throws java.sql.SQLException
     */
    private void save() throws SQLException {
        // Deletion must run before registration. If the code stays the same, the original and the
        // new bean share an id, and deleting after the write would remove the row just saved.
        // Example: for an edit of 0000123 that keeps the code, 0000123 is deleted first and then
        // written again.
        for(int i=0; i < delIdList_.size(); i++) {
            //削除
            ShinryouBean bean = delIdList_.get(i);
            ShinryouDAO.delete(bean.getIdShinryou());
        }
        // The deletion queue is cleared only after every delete succeeds. If ShinryouDAO.delete
        // throws part way, the whole queue stays, including the entries already deleted.
        delIdList_.clear();
        for(int i=0; i < changeIDList_.size(); i++) {
            //登録
            ShinryouBean bean = changeIDList_.get(i);
            // ShinryouDAO.updateIsInitToFalse runs before each bean whose initial flag is ticked
            // is written, so its effect lands before that write. When several queued beans are
            // flagged, it runs once for each of them in queue order.
            if(bean.isIsInit()) {
                //他の初期値フラグを解除
                ShinryouDAO.updateIsInitToFalse();
            }
            // After the loop, the shared InitSettingData list is reloaded with
            // ShinryouDAO.selectAll. checkVaridate reads that list for its duplicate check, so it
            // sees the codes just written.
            ShinryouDAO.update(bean);
        }
        //DBから再読込
        InitSettingData.getInstance().setShinryouList_(ShinryouDAO.selectAll());
        // The deletion queue was emptied once its deletions had run, the registration queue is
        // emptied here. If a SQLException is thrown part way, this line is not reached and the
        // unwritten beans stay queued for the next save.
        changeIDList_.clear();
    }

    /**
     * 新規入力されたIDが既存でないかチェック
     * @param id チェックするID
     * @return Idが新規の既存のか
     */
    private boolean idCheck(String id) {
        // Returns true only when the id passes HukuyakuUtil.canToInt, is at most seven characters
        // long and matches no id in shinryouList_. Example: "0000123" passes unless a bean in the
        // list already has exactly that id.
        if(! HukuyakuUtil.canToInt(id)) {
            //数値じゃねーよ
            return false;
        }
        //先頭ゼロもgood!
        if(id.length() > 7) {
            //7文字以内で指定してくれ
            return false;
        }
        // Ids are compared as strings, so "123" and "0000123" count as different ids here.
        for(int i=0; i < shinryouList_.size(); i++) {
            //同じIDがあるな！このバカもの
            ShinryouBean bean = shinryouList_.get(i);
            if(bean.getIdShinryou().equals(id)) {
                return false;
            }
        }
        //バリデートOKだ
        return true;
    }

    /**
     * 入力チェック
     * @return バリデート通過か
     */
    private boolean checkVaridate() {
        // Every failed rule adds its own message, so one pass can report several problems.
        // Example: "abcdefgh" fails both the numeric check and the seven-character check.
        List<String> errList = new ArrayList<String>();
        if(! HukuyakuUtil.canToInt(codeTextField.getText())) {
            errList.add("コードは整数型で指定してください");
        }
        //先頭ゼロもgood!
        if(codeTextField.getText().length() > 7) {
            //7文字以内で指定してくれ
            errList.add("コードは７文字以内で指定して下さい");
        }
        // The duplicate check is skipped for an existing record whose code has not changed, so the
        // record does not clash with its own stored row. A new record, or a changed code, is
        // checked against InitSettingData's list.
        if((isNew_  || ! shinryouList_.get(idx_).getIdShinryou().equals((codeTextField.getText())))) {
            //IDが編集前と異なったら、チェック
            try {
                // Codes are compared with the reloaded shared list and not with shinryouList_, so
                // codes saved earlier in this session count as taken.
                List<ShinryouBean> sList = InitSettingData.getInstance().getShinryouList_();
                for(int i=0; i < sList.size(); i++) {
                    //同じIDがあるな！このバカもの
                    ShinryouBean bean = sList.get(i);
                    if(bean.getIdShinryou().equals((codeTextField.getText()))) {
                        errList.add("指定のコードは既に使用されています");
                    }
                }
            } catch (SQLException ex) {
                // When the list cannot be read, the error is only logged and no duplicate message
                // is added, so validation can still pass on the remaining rules.
                Logger.getLogger(ConsultationCodeRegistIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        //チェックエラーがある
        if(errList.size() > 0) {
            // Messages are joined with a newline between them and none after the last one.
            // Example: two errors give "A\nB".
            StringBuffer buf = new StringBuffer();
            for(int i=0; i < errList.size(); i++) {
                String string = errList.get(i);
                buf.append(string);
                if(i != errList.size() -1) {
                    buf.append("\n");
                }
            }
            //バリデートエラーを出す
            JOptionPane.showMessageDialog(this,
                    "--- 以下のエラー項目があります ---\n"+buf);
            // Callers use false to stop what they were doing. The dialog has already told the user
            // why.
            return false;
        }
        return true;
    }

    /**
     * 診療情報一覧フレームを返す
     * @return 診療情報一覧フレーム
     */
    private ConsultationCodeListIFrame getConsultationCodeListIFrame(){
        // Returns the first ConsultationCodeListIFrame on this frame's desktop pane, or null when
        // there is none.
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        JInternalFrame [] childlen = desktop.getAllFrames();
        // Only the first match is returned. reSetTable, by contrast, reaches every list frame on
        // the desktop.
        for(int i=0; i < childlen.length; i++) {
            if(childlen[i] instanceof ConsultationCodeListIFrame) {
                return (ConsultationCodeListIFrame)childlen[i];
            }
        }
        return null;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel5 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jPanel14 = new javax.swing.JPanel();
        jPanel15 = new javax.swing.JPanel();
        jPanel25 = new javax.swing.JPanel();
        jPanel16 = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        jPanel17 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jPanel18 = new javax.swing.JPanel();
        // The three main text fields are created as HighLightNextFocusDealTextField although they
        // are declared as JTextField. setNewText and setShowText cast them back in order to call
        // clearUndoEdit.
        codeTextField = new HighLightNextFocusDealTextField();
        jPanel11 = new javax.swing.JPanel();
        jPanel19 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        jPanel20 = new javax.swing.JPanel();
        nameTextField = new HighLightNextFocusDealTextField();
        jPanel12 = new javax.swing.JPanel();
        jPanel21 = new javax.swing.JPanel();
        jLabel10 = new javax.swing.JLabel();
        jPanel22 = new javax.swing.JPanel();
        nameEngTextField = new HighLightNextFocusDealTextField();
        jPanel13 = new javax.swing.JPanel();
        jPanel23 = new javax.swing.JPanel();
        jPanel24 = new javax.swing.JPanel();
        // Both check boxes are NextFocusCheckBox instances held in JCheckBox fields.
        initCheckBox = new NextFocusCheckBox();
        jPanel31 = new javax.swing.JPanel();
        jLabel16 = new javax.swing.JLabel();
        jLabel65 = new javax.swing.JLabel();
        PrintQRCodeCheckBox = new NextFocusCheckBox();
        jPanel26 = new javax.swing.JPanel();
        jPanel27 = new javax.swing.JPanel();
        jPanel28 = new javax.swing.JPanel();
        jPanelPrintQR = new javax.swing.JPanel();
        jPanel156 = new javax.swing.JPanel();
        jPanel276 = new javax.swing.JPanel();
        medicalCodeLabel1 = new javax.swing.JLabel();
        jPanel269 = new javax.swing.JPanel();
        todouhukenLabel = new javax.swing.JLabel();
        jPanel270 = new javax.swing.JPanel();
        tensuuNoLabel = new javax.swing.JLabel();
        jPanel271 = new javax.swing.JPanel();
        medicalCodeLabel = new javax.swing.JLabel();
        jPanel272 = new javax.swing.JPanel();
        jPanel277 = new javax.swing.JPanel();
        medicalNameField = new HighLightNextFocusDealTextField();
        jPanel273 = new javax.swing.JPanel();
        todouhukenField = new HighLightNextFocusDealTextField();
        jPanel274 = new javax.swing.JPanel();
        tensuuNoField = new HighLightNextFocusDealTextField();
        jPanel275 = new javax.swing.JPanel();
        medicalCodeField = new HighLightNextFocusDealTextField();
        jPanel29 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        toTopBut = new javax.swing.JButton();
        rewindBut = new javax.swing.JButton();
        forwardBut = new javax.swing.JButton();
        toEndBut = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        initEngBut = new javax.swing.JButton();
        delBut = new javax.swing.JButton();
        saveBut = new javax.swing.JButton();
        canselBut = new javax.swing.JButton();
        endBut = new javax.swing.JButton();

        // setName values match the keys looked up in the resource map below, such as
        // "jLabel1.text".
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(750, 550));

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setPreferredSize(new java.awt.Dimension(765, 50));

        jPanel1.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanel1.setMinimumSize(new java.awt.Dimension(203, 50));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(740, 40));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel7.setName("jPanel7"); // NOI18N

        // Every label and button text, and the QR panel's border, comes from the
        // ConsultationCodeRegistIFrame resource map of HukuyakuApp's application context.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(ConsultationCodeRegistIFrame.class);
        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text", new Object[0])); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel7.add(jLabel1);

        jPanel1.add(jPanel7, java.awt.BorderLayout.WEST);

        jPanel8.setName("jPanel8"); // NOI18N

        org.jdesktop.layout.GroupLayout jPanel8Layout = new org.jdesktop.layout.GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 463, Short.MAX_VALUE)
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 34, Short.MAX_VALUE)
        );

        jPanel1.add(jPanel8, java.awt.BorderLayout.CENTER);

        jPanel9.setName("jPanel9"); // NOI18N

        jLabel2.setText(resourceMap.getString("jLabel2.text", new Object[0])); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel9.add(jLabel2);

        jTextField1.setEditable(false);
        jTextField1.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextField1.setFocusable(false);
        jTextField1.setName("jTextField1"); // NOI18N
        jTextField1.setPreferredSize(new java.awt.Dimension(85, 18));
        jPanel9.add(jTextField1);

        jLabel3.setText(resourceMap.getString("jLabel3.text", new Object[0])); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel9.add(jLabel3);

        jPanel1.add(jPanel9, java.awt.BorderLayout.EAST);

        jPanel5.add(jPanel1);

        getContentPane().add(jPanel5, java.awt.BorderLayout.NORTH);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setPreferredSize(new java.awt.Dimension(765, 500));
        jPanel6.setLayout(new java.awt.BorderLayout());

        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setPreferredSize(new java.awt.Dimension(750, 40));

        org.jdesktop.layout.GroupLayout jPanel14Layout = new org.jdesktop.layout.GroupLayout(jPanel14);
        jPanel14.setLayout(jPanel14Layout);
        jPanel14Layout.setHorizontalGroup(
            jPanel14Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 734, Short.MAX_VALUE)
        );
        jPanel14Layout.setVerticalGroup(
            jPanel14Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 40, Short.MAX_VALUE)
        );

        jPanel6.add(jPanel14, java.awt.BorderLayout.NORTH);

        jPanel15.setName("jPanel15"); // NOI18N
        jPanel15.setPreferredSize(new java.awt.Dimension(750, 40));

        org.jdesktop.layout.GroupLayout jPanel15Layout = new org.jdesktop.layout.GroupLayout(jPanel15);
        jPanel15.setLayout(jPanel15Layout);
        jPanel15Layout.setHorizontalGroup(
            jPanel15Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 734, Short.MAX_VALUE)
        );
        jPanel15Layout.setVerticalGroup(
            jPanel15Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 40, Short.MAX_VALUE)
        );

        jPanel6.add(jPanel15, java.awt.BorderLayout.SOUTH);

        jPanel25.setName("jPanel25"); // NOI18N
        jPanel25.setLayout(new java.awt.GridLayout(2, 0));

        jPanel16.setName("jPanel16"); // NOI18N
        jPanel16.setPreferredSize(new java.awt.Dimension(750, 200));
        jPanel16.setLayout(new java.awt.GridLayout(5, 1));

        jPanel10.setMinimumSize(new java.awt.Dimension(77, 30));
        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setPreferredSize(new java.awt.Dimension(750, 50));
        jPanel10.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jPanel17.setMinimumSize(new java.awt.Dimension(51, 30));
        jPanel17.setName("jPanel17"); // NOI18N
        jPanel17.setPreferredSize(new java.awt.Dimension(180, 30));
        jPanel17.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 0, 2));

        jLabel8.setText(resourceMap.getString("jLabel8.text", new Object[0])); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N
        jLabel8.setPreferredSize(new java.awt.Dimension(60, 13));
        jPanel17.add(jLabel8);

        jPanel10.add(jPanel17);

        jPanel18.setName("jPanel18"); // NOI18N
        jPanel18.setPreferredSize(new java.awt.Dimension(530, 30));
        jPanel18.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 20, 0));

        // This resource text is shown only until setVisible(true) replaces it with a record's code
        // or with an empty string.
        codeTextField.setText(resourceMap.getString("codeTextField.text", new Object[0])); // NOI18N
        codeTextField.setName("codeTextField"); // NOI18N
        codeTextField.setPreferredSize(new java.awt.Dimension(80, 18));
        // Leaving the code field pads and converts its text in codeTextFieldFocusLost.
        codeTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                codeTextFieldFocusLost(evt);
            }
        });
        jPanel18.add(codeTextField);

        jPanel10.add(jPanel18);

        jPanel16.add(jPanel10);

        jPanel11.setMinimumSize(new java.awt.Dimension(62, 3));
        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setPreferredSize(new java.awt.Dimension(750, 50));
        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jPanel19.setName("jPanel19"); // NOI18N
        jPanel19.setPreferredSize(new java.awt.Dimension(180, 30));
        jPanel19.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 0, 2));

        jLabel9.setText(resourceMap.getString("jLabel9.text", new Object[0])); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N
        jLabel9.setPreferredSize(new java.awt.Dimension(60, 13));
        jPanel19.add(jLabel9);

        jPanel11.add(jPanel19);

        jPanel20.setName("jPanel20"); // NOI18N
        jPanel20.setPreferredSize(new java.awt.Dimension(530, 30));
        jPanel20.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 20, 0));

        nameTextField.setText(resourceMap.getString("nameTextField.text", new Object[0])); // NOI18N
        nameTextField.setName("nameTextField"); // NOI18N
        nameTextField.setPreferredSize(new java.awt.Dimension(415, 18));
        jPanel20.add(nameTextField);

        jPanel11.add(jPanel20);

        jPanel16.add(jPanel11);

        jPanel12.setMinimumSize(new java.awt.Dimension(86, 30));
        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setPreferredSize(new java.awt.Dimension(750, 50));
        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jPanel21.setName("jPanel21"); // NOI18N
        jPanel21.setPreferredSize(new java.awt.Dimension(180, 30));
        jPanel21.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 0, 2));

        jLabel10.setText(resourceMap.getString("jLabel10.text", new Object[0])); // NOI18N
        jLabel10.setName("jLabel10"); // NOI18N
        jPanel21.add(jLabel10);

        jPanel12.add(jPanel21);

        jPanel22.setName("jPanel22"); // NOI18N
        jPanel22.setPreferredSize(new java.awt.Dimension(530, 30));
        jPanel22.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 20, 0));

        nameEngTextField.setText(resourceMap.getString("nameEngTextField.text", new Object[0])); // NOI18N
        nameEngTextField.setName("nameEngTextField"); // NOI18N
        nameEngTextField.setPreferredSize(new java.awt.Dimension(305, 18));
        jPanel22.add(nameEngTextField);

        jPanel12.add(jPanel22);

        jPanel16.add(jPanel12);

        jPanel13.setMinimumSize(new java.awt.Dimension(83, 30));
        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setPreferredSize(new java.awt.Dimension(750, 50));
        jPanel13.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jPanel23.setName("jPanel23"); // NOI18N
        jPanel23.setPreferredSize(new java.awt.Dimension(180, 30));
        jPanel13.add(jPanel23);

        jPanel24.setName("jPanel24"); // NOI18N
        jPanel24.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 17, 0));

        initCheckBox.setText(resourceMap.getString("initCheckBox.text", new Object[0])); // NOI18N
        initCheckBox.setName("initCheckBox"); // NOI18N
        jPanel24.add(initCheckBox);

        jPanel13.add(jPanel24);

        jPanel16.add(jPanel13);

        jPanel31.setName("jPanel31"); // NOI18N
        jPanel31.setPreferredSize(new java.awt.Dimension(392, 20));
        jPanel31.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        jLabel16.setName("jLabel16"); // NOI18N
        jLabel16.setPreferredSize(new java.awt.Dimension(110, 13));
        jPanel31.add(jLabel16);

        jLabel65.setText(resourceMap.getString("jLabel65.text", new Object[0])); // NOI18N
        jLabel65.setName("jLabel65"); // NOI18N
        jLabel65.setPreferredSize(new java.awt.Dimension(217, 17));
        jPanel31.add(jLabel65);

        PrintQRCodeCheckBox.setText(resourceMap.getString("PrintQRCodeCheckBox.text", new Object[0])); // NOI18N
        PrintQRCodeCheckBox.setName("PrintQRCodeCheckBox"); // NOI18N
        // The change listener keeps the four medical-institution fields enabled only while the QR
        // box is ticked, whether a user or setShowText or setNewText changes the box.
        PrintQRCodeCheckBox.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                PrintQRCodeCheckBoxStateChanged(evt);
            }
        });
        jPanel31.add(PrintQRCodeCheckBox);

        jPanel16.add(jPanel31);

        jPanel25.add(jPanel16);

        jPanel26.setName("jPanel26"); // NOI18N
        jPanel26.setLayout(new java.awt.BorderLayout());

        jPanel27.setName("jPanel27"); // NOI18N
        jPanel27.setPreferredSize(new java.awt.Dimension(120, 100));

        org.jdesktop.layout.GroupLayout jPanel27Layout = new org.jdesktop.layout.GroupLayout(jPanel27);
        jPanel27.setLayout(jPanel27Layout);
        jPanel27Layout.setHorizontalGroup(
            jPanel27Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 120, Short.MAX_VALUE)
        );
        jPanel27Layout.setVerticalGroup(
            jPanel27Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 170, Short.MAX_VALUE)
        );

        jPanel26.add(jPanel27, java.awt.BorderLayout.WEST);

        jPanel28.setName("jPanel28"); // NOI18N
        jPanel28.setLayout(new java.awt.BorderLayout());

        jPanelPrintQR.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED, resourceMap.getColor("jPanelPrintQR.border.border.highlightColor"), resourceMap.getColor("jPanelPrintQR.border.border.shadowColor")), resourceMap.getString("jPanelPrintQR.border.title", new Object[0]))); // NOI18N
        jPanelPrintQR.setName("jPanelPrintQR"); // NOI18N
        jPanelPrintQR.setLayout(new java.awt.BorderLayout());

        jPanel156.setName("jPanel156"); // NOI18N
        jPanel156.setPreferredSize(new java.awt.Dimension(120, 69));
        jPanel156.setLayout(new java.awt.GridLayout(4, 1));

        jPanel276.setName("jPanel276"); // NOI18N
        jPanel276.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 10, 5));

        medicalCodeLabel1.setText(resourceMap.getString("medicalCodeLabel1.text", new Object[0])); // NOI18N
        medicalCodeLabel1.setName("medicalCodeLabel1"); // NOI18N
        jPanel276.add(medicalCodeLabel1);

        jPanel156.add(jPanel276);

        jPanel269.setName("jPanel269"); // NOI18N
        jPanel269.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 10, 5));

        todouhukenLabel.setText(resourceMap.getString("todouhukenLabel.text", new Object[0])); // NOI18N
        todouhukenLabel.setName("todouhukenLabel"); // NOI18N
        jPanel269.add(todouhukenLabel);

        jPanel156.add(jPanel269);

        jPanel270.setName("jPanel270"); // NOI18N
        jPanel270.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 10, 5));

        tensuuNoLabel.setText(resourceMap.getString("tensuuNoLabel.text", new Object[0])); // NOI18N
        tensuuNoLabel.setName("tensuuNoLabel"); // NOI18N
        jPanel270.add(tensuuNoLabel);

        jPanel156.add(jPanel270);

        jPanel271.setName("jPanel271"); // NOI18N
        jPanel271.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 10, 5));

        medicalCodeLabel.setText(resourceMap.getString("medicalCodeLabel.text", new Object[0])); // NOI18N
        medicalCodeLabel.setName("medicalCodeLabel"); // NOI18N
        jPanel271.add(medicalCodeLabel);

        jPanel156.add(jPanel271);

        jPanelPrintQR.add(jPanel156, java.awt.BorderLayout.WEST);

        jPanel272.setName("jPanel272"); // NOI18N
        jPanel272.setLayout(new java.awt.GridLayout(4, 1));

        jPanel277.setName("jPanel277"); // NOI18N
        jPanel277.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 10, 1));

        // The four medical-institution fields start disabled to match the unticked QR box, and
        // each one cuts its text to a byte limit when it loses focus.
        medicalNameField.setEnabled(false);
        medicalNameField.setName("medicalNameField"); // NOI18N
        medicalNameField.setPreferredSize(new java.awt.Dimension(300, 19));
        medicalNameField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                medicalNameFieldFocusLost(evt);
            }
        });
        jPanel277.add(medicalNameField);

        jPanel272.add(jPanel277);

        jPanel273.setName("jPanel273"); // NOI18N
        jPanel273.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 10, 1));

        todouhukenField.setEnabled(false);
        todouhukenField.setName("todouhukenField"); // NOI18N
        todouhukenField.setPreferredSize(new java.awt.Dimension(50, 19));
        todouhukenField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                todouhukenFieldFocusLost(evt);
            }
        });
        jPanel273.add(todouhukenField);

        jPanel272.add(jPanel273);

        jPanel274.setName("jPanel274"); // NOI18N
        jPanel274.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 10, 1));

        tensuuNoField.setEnabled(false);
        tensuuNoField.setName("tensuuNoField"); // NOI18N
        tensuuNoField.setPreferredSize(new java.awt.Dimension(30, 19));
        tensuuNoField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                tensuuNoFieldFocusLost(evt);
            }
        });
        jPanel274.add(tensuuNoField);

        jPanel272.add(jPanel274);

        jPanel275.setName("jPanel275"); // NOI18N
        jPanel275.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 10, 1));

        medicalCodeField.setEnabled(false);
        medicalCodeField.setName("medicalCodeField"); // NOI18N
        medicalCodeField.setPreferredSize(new java.awt.Dimension(100, 19));
        medicalCodeField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                medicalCodeFieldFocusLost(evt);
            }
        });
        jPanel275.add(medicalCodeField);

        jPanel272.add(jPanel275);

        jPanelPrintQR.add(jPanel272, java.awt.BorderLayout.CENTER);

        jPanel28.add(jPanelPrintQR, java.awt.BorderLayout.CENTER);

        jPanel26.add(jPanel28, java.awt.BorderLayout.CENTER);

        jPanel29.setName("jPanel29"); // NOI18N
        jPanel29.setPreferredSize(new java.awt.Dimension(120, 150));

        org.jdesktop.layout.GroupLayout jPanel29Layout = new org.jdesktop.layout.GroupLayout(jPanel29);
        jPanel29.setLayout(jPanel29Layout);
        jPanel29Layout.setHorizontalGroup(
            jPanel29Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 120, Short.MAX_VALUE)
        );
        jPanel29Layout.setVerticalGroup(
            jPanel29Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 170, Short.MAX_VALUE)
        );

        jPanel26.add(jPanel29, java.awt.BorderLayout.EAST);

        jPanel25.add(jPanel26);

        // The form panels sit in jPanel6 at AFTER_LINE_ENDS, with the spacer panels jPanel14 and
        // jPanel15 at its top and bottom.
        jPanel6.add(jPanel25, java.awt.BorderLayout.AFTER_LINE_ENDS);

        getContentPane().add(jPanel6, java.awt.BorderLayout.CENTER);

        jPanel2.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(750, 50));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new java.awt.Dimension(260, 145));

        toTopBut.setText(resourceMap.getString("toTopBut.text", new Object[0])); // NOI18N
        toTopBut.setName("toTopBut"); // NOI18N
        toTopBut.setPreferredSize(new java.awt.Dimension(45, 33));
        toTopBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toTopButActionPerformed(evt);
            }
        });
        jPanel3.add(toTopBut);

        rewindBut.setText(resourceMap.getString("rewindBut.text", new Object[0])); // NOI18N
        rewindBut.setName("rewindBut"); // NOI18N
        rewindBut.setPreferredSize(new java.awt.Dimension(47, 33));
        rewindBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rewindButActionPerformed(evt);
            }
        });
        jPanel3.add(rewindBut);

        forwardBut.setText(resourceMap.getString("forwardBut.text", new Object[0])); // NOI18N
        forwardBut.setName("forwardBut"); // NOI18N
        forwardBut.setPreferredSize(new java.awt.Dimension(47, 33));
        forwardBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                forwardButActionPerformed(evt);
            }
        });
        jPanel3.add(forwardBut);

        toEndBut.setText(resourceMap.getString("toEndBut.text", new Object[0])); // NOI18N
        toEndBut.setName("toEndBut"); // NOI18N
        toEndBut.setPreferredSize(new java.awt.Dimension(45, 33));
        toEndBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toEndButActionPerformed(evt);
            }
        });
        jPanel3.add(toEndBut);

        jPanel2.add(jPanel3, java.awt.BorderLayout.WEST);

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setPreferredSize(new java.awt.Dimension(460, 145));

        initEngBut.setText(resourceMap.getString("initEngBut.text", new Object[0])); // NOI18N
        initEngBut.setName("initEngBut"); // NOI18N
        initEngBut.setPreferredSize(new java.awt.Dimension(83, 33));
        initEngBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                initEngButActionPerformed(evt);
            }
        });
        jPanel4.add(initEngBut);

        delBut.setText(resourceMap.getString("delBut.text", new Object[0])); // NOI18N
        delBut.setName("delBut"); // NOI18N
        delBut.setPreferredSize(new java.awt.Dimension(80, 33));
        delBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delButActionPerformed(evt);
            }
        });
        jPanel4.add(delBut);

        saveBut.setText(resourceMap.getString("saveBut.text", new Object[0])); // NOI18N
        saveBut.setName("saveBut"); // NOI18N
        saveBut.setPreferredSize(new java.awt.Dimension(80, 33));
        saveBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButActionPerformed(evt);
            }
        });
        jPanel4.add(saveBut);

        canselBut.setText(resourceMap.getString("canselBut.text", new Object[0])); // NOI18N
        canselBut.setName("canselBut"); // NOI18N
        canselBut.setPreferredSize(new java.awt.Dimension(83, 33));
        canselBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                canselButActionPerformed(evt);
            }
        });
        jPanel4.add(canselBut);

        endBut.setText(resourceMap.getString("endBut.text", new Object[0])); // NOI18N
        endBut.setName("endBut"); // NOI18N
        endBut.setPreferredSize(new java.awt.Dimension(80, 33));
        endBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                endButActionPerformed(evt);
            }
        });
        jPanel4.add(endBut);

        jPanel2.add(jPanel4, java.awt.BorderLayout.EAST);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        // Sizes the frame from the preferred sizes set above, starting with 750 by 550 for the
        // frame itself.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * On Mac a button event is ignored unless that button holds focus. Callers that pass a null
     * event skip this check.
     */
    private void toTopButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_toTopButActionPerformed
        //macでボタンがフォーカスを持たない時は無視
        if(evt != null && HukuyakuUtil.isMac() && ! toTopBut.isFocusOwner()) {
            return;
        }
        //入力チェックを行う
        if(! checkVaridate()) {
            //エラーの為戻る
            return;
        }
         //変更チェック
        if(isChange()) {
            // After the prompt, idx_ moves to 0 whichever answer was given. The edits are saved or
            // dropped, but navigation happens in both cases.
            int result = JOptionPane.showConfirmDialog(this,
                    CHANGECONFIRM_MESSAGE,
                    "保存確認", JOptionPane.YES_NO_OPTION);
            // YES saves only this record at once. As in storeCurrent, the original is queued for
            // deletion, so a changed code leaves no row under the old code. The record is queued,
            // written together with anything already queued, and put into the list in place of
            // the old entry, so isChange then compares against the saved values. NO drops the
            // edits, because the target record is shown next anyway.
            if(result == JOptionPane.YES_OPTION) {
                try {
                    ShinryouBean sin = getShinryou();
                        delIdList_.add(shinryouList_.get(idx_));
                        changeIDList_.add(sin);
                        save();
                        shinryouList_.set(idx_, sin);
                        } catch (SQLException ex) {
                            Logger.getLogger(ConsultationCodeRegistIFrame.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
        }
        //一番先頭
        idx_ = 0;
        // With an empty list this get(0) throws IndexOutOfBoundsException before the buttons are
        // set.
        setShowText();
        this.toTopBut.setEnabled(false);
        this.rewindBut.setEnabled(false);
        // Forward and end are turned on whenever the list holds any record, while the first page
        // always has top and back turned off.
        if(shinryouList_.size() > 0) {
            this.forwardBut.setEnabled(true);
            this.toEndBut.setEnabled(true);
        }
    }//GEN-LAST:event_toTopButActionPerformed

    private void rewindButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rewindButActionPerformed
        //macでボタンがフォーカスを持たない時は無視
        if(evt != null && HukuyakuUtil.isMac() && ! rewindBut.isFocusOwner()) {
            return;
        }
        //入力チェックを行う
        if(! checkVaridate()) {
            //エラーの為戻る
            return;
        }
        //変更チェック
        if(isChange()) {
            int result = JOptionPane.showConfirmDialog(this,
                    CHANGECONFIRM_MESSAGE,
                    "保存確認", JOptionPane.YES_NO_OPTION);
            // YES follows the same sequence as the top button: queue the original for deletion and
            // the screen values for writing, save at once, then put the saved bean into the list.
            if(result == JOptionPane.YES_OPTION) {
                try {
                    ShinryouBean sin = getShinryou();
                        delIdList_.add(shinryouList_.get(idx_));
                        changeIDList_.add(sin);
                        save();
                        shinryouList_.set(idx_, sin);
                        } catch (SQLException ex) {
                            Logger.getLogger(ConsultationCodeRegistIFrame.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
        }
        //１つ前へ
        if(idx_ > 0) {
            // Example: from idx_ 1, the index becomes 0, record 1 of n is shown, and top and back
            // are turned off below. At idx_ 0 nothing moves.
            idx_--;
            setShowText();
            this.forwardBut.setEnabled(true);
            this.toEndBut.setEnabled(true);
            //先頭かも
            if(idx_ <= 0) {
                // Forward and end were already turned on above, because stepping back always
                // leaves a record after this one.
                this.toTopBut.setEnabled(false);
                this.rewindBut.setEnabled(false);
            }
        }
    }//GEN-LAST:event_rewindButActionPerformed

    private void forwardButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_forwardButActionPerformed
        //macでボタンがフォーカスを持たない時は無視
        if(evt != null && HukuyakuUtil.isMac() && ! forwardBut.isFocusOwner()) {
            return;
        }
        //入力チェックを行う
        if(! checkVaridate()) {
            //エラーの為戻る
            return;
        }
        //変更チェック
        if(isChange()) {
            int result = JOptionPane.showConfirmDialog(this,
                    CHANGECONFIRM_MESSAGE,
                    "保存確認", JOptionPane.YES_NO_OPTION);
            // Same save-on-YES sequence as the other navigation handlers. NO drops the screen
            // edits before the next record replaces them.
            if(result == JOptionPane.YES_OPTION) {
                try {
                    ShinryouBean sin = getShinryou();
                    delIdList_.add(shinryouList_.get(idx_));
                    changeIDList_.add(sin);
                    save();
                    shinryouList_.set(idx_, sin);
                } catch (SQLException ex) {
                    Logger.getLogger(ConsultationCodeRegistIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        //次へ
        if(idx_ < shinryouList_.size() -1) {
            // Example: with 5 records and idx_ 3, the index becomes 4, and because 4+1 >= 5
            // forward and end are turned off below.
            idx_++;
            setShowText();
            this.toTopBut.setEnabled(true);
            this.rewindBut.setEnabled(true);
            //終端かも
            if(idx_+1 >= shinryouList_.size()) {
                this.forwardBut.setEnabled(false);
                this.toEndBut.setEnabled(false);
            }
        }
    }//GEN-LAST:event_forwardButActionPerformed

    private void toEndButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_toEndButActionPerformed
        //macでボタンがフォーカスを持たない時は無視
        if(evt != null && HukuyakuUtil.isMac() && ! toEndBut.isFocusOwner()) {
            return;
        }
        //入力チェックを行う
        if(! checkVaridate()) {
            //エラーの為戻る
            return;
        }
        //変更チェック
        if(isChange()) {
            int result = JOptionPane.showConfirmDialog(this,
                    CHANGECONFIRM_MESSAGE,
                    "保存確認", JOptionPane.YES_NO_OPTION);
            if(result == JOptionPane.YES_OPTION) {
                try {
                    ShinryouBean sin = getShinryou();
                    delIdList_.add(shinryouList_.get(idx_));
                    changeIDList_.add(sin);
                    save();
                    shinryouList_.set(idx_, sin);
                } catch (SQLException ex) {
                    Logger.getLogger(ConsultationCodeRegistIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        //一番後ろ
        idx_ = shinryouList_.size()-1;
        // idx_ is set to size-1 just above. With an empty list that is -1, and setShowText's get
        // throws before the buttons are touched.
        setShowText();
        this.toTopBut.setEnabled(true);
        this.rewindBut.setEnabled(true);
        this.forwardBut.setEnabled(false);
        this.toEndBut.setEnabled(false);
    }//GEN-LAST:event_toEndButActionPerformed

    private void initEngButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_initEngButActionPerformed
        //macでボタンがフォーカスを持たない時は無視
        if(evt != null && HukuyakuUtil.isMac() && ! initEngBut.isFocusOwner()) {
            return;
        }
        // The English-name picker ShinryouEngNameDlg is created with this frame's parent Frame and
        // centred on it.
        Frame parent = HukuyakuUtil.getParentFrame(this);
        ShinryouEngNameDlg dlg = new ShinryouEngNameDlg(parent, true);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
        // The result is read after setVisible returns. A null shokiBean_ leaves the English name
        // as it was.
        dlg.setVisible(true);
        // Only the English name field changes. The chosen value is not saved until a save path
        // stores this record.
        if(dlg.shokiBean_ != null) {
            nameEngTextField.setText(dlg.shokiBean_.getNameEng());
        }
    }//GEN-LAST:event_initEngButActionPerformed

    private void delButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_delButActionPerformed
        //macでボタンがフォーカスを持たない時は無視
        if(evt != null && HukuyakuUtil.isMac() && ! delBut.isFocusOwner()) {
            return;
        }
        // A new record has nothing stored yet, so delete does nothing in entry mode, even if the
        // button were enabled.
        if(this.isNew_){
            //新規時は削除しない
            return;
        }
        int result = JOptionPane.showConfirmDialog(
                this, INFO_MESSAGE_CHECK_DELETABLE_SHINRYOU_CODE,
                "確認",
                JOptionPane.YES_NO_OPTION);
        if(result == JOptionPane.YES_OPTION) {
            try {
                ShinryouBean bean = new ShinryouBean();
                // The record comes from the constructor's list at the current idx_, and its code
                // is what gets checked and deleted.
                bean = registDatList_.get(idx_);
                // The DB row is removed only when HukuyakuUtil.isDeletableShinryouCode accepts the
                // code. Otherwise a warning is shown and the frame stays open.
                boolean isDeletable =
                        HukuyakuUtil.isDeletableShinryouCode(bean.getIdShinryou());
                if(isDeletable) {
                    // This delete bypasses both queues and goes straight to the DB, and it is
                    // followed at once by a reload of InitSettingData's list.
                    ShinryouDAO.delete(bean.getIdShinryou());
                    InitSettingData.getInstance().setShinryouList_(ShinryouDAO.selectAll());

                    JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
                    //表示を通知
                    if(desktop != null) {
                        for(int i=0; i < desktop.getAllFrames().length; i++) {
                            JInternalFrame child = desktop.getAllFrames()[i];
                            if(child instanceof ConsultationCodeListIFrame) {
                                ((ConsultationCodeListIFrame)child).init();
                            }
                        }
                    }
                    // The frame is hidden after a delete, but own_ is not cleared, so getInstance
                    // keeps returning this frame.
                    setVisible(false);
                } else {
                    JOptionPane.showMessageDialog(this, ALERT_MESSAGE_CANT_DELETE_SHINRYOU_CODE,
                                            "アラート", JOptionPane.WARNING_MESSAGE);
                }

            } catch (SQLException ex) {
                Logger.getLogger(UsageCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
                //DBアクセスエラーの為終了
                JOptionPane.showMessageDialog(this, "DBへのアクセスでエラーが発生しました\n"+ex.getMessage());
            }
        }
    }//GEN-LAST:event_delButActionPerformed

    /**
     * Validates, queues the shown record if it changed, writes both queues, and then refreshes
     * every list frame on the desktop.
     */
    private void saveButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveButActionPerformed
        //macでボタンがフォーカスを持たない時は無視
        if(evt != null && HukuyakuUtil.isMac() && ! saveBut.isFocusOwner()) {
            return;
        }
        // One try covers storeCurrent and save, so a SQLException from any delete or write skips
        // the list refresh and shows the error text instead.
        try {
            //入力チェックを行う
            if(! checkVaridate()) {
                //エラーの為戻る
                return;
            }
            //更新
            storeCurrent();
            // Anything queued earlier, for example by a navigation save that failed, is written
            // together with the record queued just above.
            save();
            //表示を通知
            JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
            // getParentDesktopPane can return null, and in that case no list frame is told to
            // refresh.
            if(desktop != null) {
                for(int i=0; i < desktop.getAllFrames().length; i++) {
                    JInternalFrame child = desktop.getAllFrames()[i];
                    if(child instanceof ConsultationCodeListIFrame) {
                        ((ConsultationCodeListIFrame)child).init();
                    }
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(UsageCodeRegistIFrame.class.getName()).log(Level.SEVERE, null, ex);
            //DBアクセスエラーの為終了
            JOptionPane.showMessageDialog(this, "診療コードのDB登録に失敗しました\n"+ex.getMessage());
        }
        // The frame is hidden whether the save succeeded or failed, but not when validation
        // stopped it. own_ is kept, so the frame can be reused.
        setVisible(false);
    }//GEN-LAST:event_saveButActionPerformed

    /**
     * Only a changed existing record triggers the prompt. A new record's input is dropped without
     * asking. Validation runs only after YES. If it fails, nothing is saved and the frame stays
     * open with the input.
     */
    private void canselButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_canselButActionPerformed
        //macでボタンがフォーカスを持たない時は無視
        if(evt != null && HukuyakuUtil.isMac() && ! canselBut.isFocusOwner()) {
            return;
        }
        // isNew_ is tested first, so a new record never reaches isChange and closes with no
        // prompt.
        if(! isNew_ && isChange()) {
            //変更チェック
            int result = JOptionPane.showConfirmDialog(this,
                    CHANGECONFIRM_MESSAGE,
                    "保存確認", JOptionPane.YES_NO_OPTION);
            //入力チェックが通った時だけ保存
            if(result == JOptionPane.YES_OPTION) {
                // Validation runs only after YES. When it fails, the method returns before
                // reSetTable and before hiding the frame.
                if(! checkVaridate()) {
                    return;
                }
                try {
                    // Same queue-and-save sequence as the navigation handlers. A SQLException is
                    // only logged, and the frame still closes.
                    ShinryouBean sin = getShinryou();
                    delIdList_.add(shinryouList_.get(idx_));
                    changeIDList_.add(sin);
                    save();
                    shinryouList_.set(idx_, sin);
                } catch (SQLException ex) {
                    Logger.getLogger(ConsultationCodeRegistIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        //表示をConsultationCodeListIFrameにリロード通知
        reSetTable();
        //元のフレームへ
        HukuyakuUtil.getBackWardFrame(this);
        // After hiding, own_ is cleared, so the next getInstance builds a new frame with its own
        // list instead of reusing this one.
        setVisible(false);
        own_ = null;
    }//GEN-LAST:event_canselButActionPerformed

    /**
     * Prompts when the shown record changed or when earlier edits are still queued, then closes
     * and drops the singleton.
     */
    private void endButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_endButActionPerformed
        //macでボタンがフォーカスを持たない時は無視
        if(evt != null && HukuyakuUtil.isMac() && ! endBut.isFocusOwner()) {
            return;
        }
        //変更チェック
        if(isChange() || changeIDList_.size() > 0) {
            // The prompt also appears when earlier edits are queued but not yet written, even if
            // the shown record is unchanged. YES runs the full save, and NO closes without saving.
            int result = JOptionPane.showConfirmDialog(this,
                    CHANGECONFIRM_MESSAGE,
                    "保存確認", JOptionPane.YES_NO_CANCEL_OPTION);
            // YES validates first, so invalid input returns before saveButActionPerformed hides
            // the frame.
            if(result == JOptionPane.YES_OPTION) {
                // Invalid input keeps the frame open, as in the save handler, which runs the same
                // check again.
                if(! checkVaridate()) {
                    return;
                }
                // null skips the Mac focus check in the save handler, where the save button does
                // not hold focus.
                saveButActionPerformed(null);
            } else if(result != JOptionPane.NO_OPTION) {
                // CANCEL, or closing the prompt, which returns CLOSED_OPTION, leaves the frame
                // open with its edits.
                return;
            }
        }
        //表示をConsultationCodeListIFrameにリロード通知
        reSetTable();
        // Hidden here as well after a YES save, which has already hidden the frame. The second
        // call follows the reSetTable refresh.
        setVisible(false);
        // Clearing own_ makes the next getInstance create a new frame.
        own_ = null;
    }//GEN-LAST:event_endButActionPerformed

    /**
     * Normalises the code when the field loses focus: input that fails canToInt becomes "0000000",
     * and numeric input shorter than seven characters is padded with leading zeros.
     */
    private void codeTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_codeTextFieldFocusLost
        // Text that fails HukuyakuUtil.canToInt is replaced with seven zeros, and the numeric
        // check in checkVaridate then passes.
        if(! HukuyakuUtil.canToInt(codeTextField.getText())) {
            //数値じゃねーよ
            codeTextField.setText("0000000");
        } else if(codeTextField.getText().length() < 7){
            //先頭ゼロ
            String str = codeTextField.getText();
            // Example: "123" becomes "0000123". Input of seven or more characters is left alone,
            // so "12345678" stays and checkVaridate reports its length.
            while(str.length() < 7) {
                str = "0"+str;
            }
            // The padded text is then passed through ReadSeihin.multiAlphabetToAscii, after the
            // numeric check and the padding.
            codeTextField.setText(str);
        }
        //全角英数→半角英数変換
        codeTextField.setText(ReadSeihin.multiAlphabetToAscii(codeTextField.getText()));
        
    }//GEN-LAST:event_codeTextFieldFocusLost

    /**
     * Fires on any state change of the box, including the ones set from code in setShowText and
     * setNewText, so the enabled state always follows the tick.
     */
    private void PrintQRCodeCheckBoxStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_PrintQRCodeCheckBoxStateChanged
        // The fields only become enabled or disabled. Their text stays, and the save paths write
        // it whether the box is ticked or not.
        medicalNameField.setEnabled(PrintQRCodeCheckBox.isSelected());
        todouhukenField.setEnabled(PrintQRCodeCheckBox.isSelected());
        tensuuNoField.setEnabled(PrintQRCodeCheckBox.isSelected());
        medicalCodeField.setEnabled(PrintQRCodeCheckBox.isSelected());
    }//GEN-LAST:event_PrintQRCodeCheckBoxStateChanged

    private void medicalNameFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_medicalNameFieldFocusLost
        // The text is first passed through HukuyakuUtil.convert, and then its byte length is
        // measured by Validate.
        String str = HukuyakuUtil.convert(medicalNameField.getText());
        // Over-long input is not refused. The alert is shown on the main frame, and the text is
        // cut to 36 bytes just below.
        if(!Validate.checkLengthByByte(str, 36)) {
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                                        Integer.toString(18)+ Message.ALERT_M00002,
                                        "アラート",  JOptionPane.WARNING_MESSAGE);
        }
        // The cut is applied even when the alert was shown, so leaving the field always leaves at
        // most 36 bytes.
        medicalNameField.setText(Validate.cutStringByByteLength(str, 36));
    }//GEN-LAST:event_medicalNameFieldFocusLost

    /**
     * Same convert, alert and cut steps as the medical-name field, with a limit of 2 bytes.
     */
    private void todouhukenFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_todouhukenFieldFocusLost
        String str = HukuyakuUtil.convert(todouhukenField.getText());
        if(!Validate.checkLengthByByte(str, 2)) {
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                                        Integer.toString(2)+ Message.ALERT_M00078,
                                        "アラート",  JOptionPane.WARNING_MESSAGE);
        }
        // The text is cut to 2 bytes whether or not the alert appeared.
        todouhukenField.setText(Validate.cutStringByByteLength(str, 2));
    }//GEN-LAST:event_todouhukenFieldFocusLost

    /**
     * Same steps again, with a limit of 1 byte.
     */
    private void tensuuNoFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tensuuNoFieldFocusLost
        String str = HukuyakuUtil.convert(tensuuNoField.getText());
        if(!Validate.checkLengthByByte(str, 1)) {
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                                        Integer.toString(1)+ Message.ALERT_M00078,
                                        "アラート",  JOptionPane.WARNING_MESSAGE);
        }
        // Anything past the first byte is dropped when the field loses focus.
        tensuuNoField.setText(Validate.cutStringByByteLength(str, 1));
    }//GEN-LAST:event_tensuuNoFieldFocusLost

    /**
     * Same steps as the other medical-institution fields, with a limit of 7 bytes.
     */
    private void medicalCodeFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_medicalCodeFieldFocusLost
        //医療機関コード(iryoukikanCode)：7byte
        String str = HukuyakuUtil.convert(medicalCodeField.getText());
        // The alert names 7, the same number passed to the length check and to the cut below.
        if(!Validate.checkLengthByByte(str, 7)) {
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                                        Integer.toString(7)+ Message.ALERT_M00078,
                                            "アラート",  JOptionPane.WARNING_MESSAGE);
        }
        // The field keeps at most 7 bytes of the converted text.
        medicalCodeField.setText(Validate.cutStringByByteLength(str, 7));
    }//GEN-LAST:event_medicalCodeFieldFocusLost

    /**
     * 表示をConsultationCodeListIFrameにリロード通知
     */
    private void reSetTable() {
        //表示を通知
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        // Without a desktop pane nothing is refreshed. Otherwise init() is called on every
        // ConsultationCodeListIFrame, not just the first one found.
        if(desktop != null) {
            // getAllFrames() is called again for each index and each read, so the loop always
            // walks the desktop's current frames.
            for(int i=0; i < desktop.getAllFrames().length; i++) {
                JInternalFrame child = desktop.getAllFrames()[i];
                if(child instanceof ConsultationCodeListIFrame) {
                    ((ConsultationCodeListIFrame)child).init();
                }
            }
        }
    }


    /**
     * 入力チェック用のベリファイアを設定する
     */
    private void initInputVerifier(){
        //診療コード
        int[] CHK_LEN = {ValidateInputVerifier.MODE_VAR_LENGTH};
        // The code field gets the variable-length mode with a limit of 7, the same limit that
        // checkVaridate and the focus-lost padding work with.
        codeTextField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 7));
        //診療名
        int[] CHK_LEN_BYTE = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        // The name field is checked by byte length with a limit of 64, using the mode array built
        // on the line above.
        nameTextField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 64));
        //診療英語名
        int[] CHK_LEN_HANKAKU_EISUU_SPACE_KIGOU = {ValidateInputVerifier.MODE_VAR_LENGTH,ValidateInputVerifier.MODE_VAR_HANKAKU_EISUU_SPACE_KIGOU};
        // The English name field is given CHK_LEN_BYTE with a limit of 40. The verifier sees
        // exactly those two arguments.
        nameEngTextField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 40));
    }


    /** 診療コード用テキストフィールド */
    private javax.swing.JTextField codeTextField;
    private javax.swing.JButton canselBut;
    private javax.swing.JButton delBut;
    private javax.swing.JButton endBut;
    private javax.swing.JButton forwardBut;
    private javax.swing.JButton initEngBut;
    private javax.swing.JCheckBox initCheckBox;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel65;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel156;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel18;
    private javax.swing.JPanel jPanel19;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel20;
    private javax.swing.JPanel jPanel21;
    private javax.swing.JPanel jPanel22;
    private javax.swing.JPanel jPanel23;
    private javax.swing.JPanel jPanel24;
    private javax.swing.JPanel jPanel25;
    private javax.swing.JPanel jPanel26;
    private javax.swing.JPanel jPanel269;
    private javax.swing.JPanel jPanel27;
    private javax.swing.JPanel jPanel270;
    private javax.swing.JPanel jPanel271;
    private javax.swing.JPanel jPanel272;
    private javax.swing.JPanel jPanel273;
    private javax.swing.JPanel jPanel274;
    private javax.swing.JPanel jPanel275;
    private javax.swing.JPanel jPanel276;
    private javax.swing.JPanel jPanel277;
    private javax.swing.JPanel jPanel28;
    private javax.swing.JPanel jPanel29;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel31;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPanel jPanelPrintQR;
    /**
     * Read-only page label filled with "index+1 / size", or "1 / 1" for a new record.
     */
    private javax.swing.JTextField jTextField1;
    /** 診療名称用テキストフィールド */
    private javax.swing.JTextField nameTextField;
    /** 診療英語名用テキストフィールド */
    private javax.swing.JTextField nameEngTextField;
    private javax.swing.JButton rewindBut;
    private javax.swing.JButton saveBut;
    private javax.swing.JButton toEndBut;
    private javax.swing.JButton toTopBut;
    /**
     * Its selection decides whether the four medical-institution fields below can be edited, and
     * it is saved as the bean's isPrintQR.
     */
    private javax.swing.JCheckBox PrintQRCodeCheckBox;
    private javax.swing.JTextField medicalNameField;
    private javax.swing.JTextField todouhukenField;
    private javax.swing.JTextField tensuuNoField;
    private javax.swing.JTextField medicalCodeField;
    private javax.swing.JLabel medicalCodeLabel1;
    private javax.swing.JLabel tensuuNoLabel;
    private javax.swing.JLabel medicalCodeLabel;
    private javax.swing.JLabel todouhukenLabel;
    // End of variables declaration//GEN-END:variables

    /**
     * 戻る操作が可能か
     * @return 常にtrue
     */
    @Override
    public boolean canReturn() {
        // Always true, so the menu adapter can always run doReturn here.
        return true;
    }
    /**
     * キャンセル処理で戻る
     */
    @Override
    public void doReturn() {
        // A null event skips the Mac focus check, so a return from the menu goes through the
        // cancel path: prompt if the existing record changed, refresh the lists, hide and drop the
        // singleton.
        canselButActionPerformed(null);
    }
    /**
     * 表示内容を変更しているか否か
     * @return 変更しているか
     */
    @Override
    public boolean isChanged() {
        // Reports only the shown record against its bean, or true in new mode. Beans queued in
        // changeIDList_ are not counted here, whereas the end handler does count them.
        return isChange();
    }

    /**
     * 保存を実行する
     */
    @Override
    public void doSave() {
        // A null event skips the Mac focus check. The save path validates, writes both queues,
        // refreshes the list frames and hides the frame.
        saveButActionPerformed(null);
    }

}

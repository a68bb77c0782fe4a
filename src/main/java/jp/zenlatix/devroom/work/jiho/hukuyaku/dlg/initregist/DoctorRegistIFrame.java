/*
 * Shows one doctor record at a time from the Doctor list handed in, lets the user page through it,
 * edit code, name and department, and writes the result through DoctorJpaController. An edit
 * becomes two queued actions in storeCurrent: the shown record goes on delIdList_ and a new Doctor
 * built from the fields goes on changeIDList_. save then deletes, writes and reloads docList_ from
 * the database, and each handler that saved refreshes every DoctorListIFrame on the desktop.
 * Callers set up the frame with setIndex then setShinryouList for editing, or setNew(true) for a
 * blank entry, before setVisible(true), which loads the fields and resets the write queue.
 * shinryouBean_ carries the chosen department between the lookup dialog, the department verifier
 * and storeCurrent.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.initregist;

import java.awt.Dimension;
import java.awt.Frame;
import java.beans.PropertyVetoException;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.InputVerifier;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Doctor;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.DoctorJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored.HukuyakuStoredProcedure;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref.ShinryouCodeDlg;

/**
 * 医師情報の登録・編集画面
 *
 */
public class DoctorRegistIFrame extends UseMenuIFrameAdapter {

    /**
     * Filled once in the constructor from ShinryouDAO.selectAll(). It stays null when that query
     * throws, because the exception is only logged.
     */
    List<ShinryouBean> shinryouList_ = null;
    // 診療科の現在選択されているBean
    ShinryouBean shinryouBean_ = new ShinryouBean();

    /**
     * initComponents must run first, because every later step touches components it creates.
     * datList is stored as given, so docList_ refers to the caller's list until the first save
     * replaces it with a fresh findAll() result.
     */
    public DoctorRegistIFrame(List<Doctor> datList) {
        initComponents();
        docList_ = datList;
        try {
            // A failed query is logged and construction goes on, so the frame still opens without
            // the department list.
            shinryouList_ = ShinryouDAO.selectAll();
        } catch (SQLException ex) {
            Logger.getLogger(DoctorRegistIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (HukuyakuUtil.isMac()) {
            this.cancelBut.setPreferredSize(new Dimension(95, 30));
        }

        // Verifiers are attached after the fields exist and before the Mac resizing, which only
        // changes preferred sizes.
        initInputVerifier();
        if (HukuyakuUtil.isMac()) {
            macLayout();
        }
    }

    /**
     * True means blank-entry mode. Navigation and delete are off, isChange only asks whether
     * anything was typed, storeCurrent queues no deletion, and setVisible does not load a record.
     */
    private boolean isNew_ = false;

    /**
     * The title, heading and "1 / 1" counter are set whatever the argument is. Only the enabled
     * state of the five buttons follows the flag.
     */
    public void setNew(boolean isNew) {
        isNew_ = isNew;
        setTitle("新規医師情報入力");
        this.jLabel1.setText("新規医師情報入力");
        jLabel2.setText("");
        jLabel3.setText("");
        jTextField1.setText("1 / 1");
        // With no record index to move from, paging is disabled. The delete handler also returns
        // early while isNew_ is set, as a second guard.
        toTopBut.setEnabled(!isNew_);
        toEndBut.setEnabled(!isNew_);
        forwardBut.setEnabled(!isNew_);
        rewindBut.setEnabled(!isNew_);
        delBut.setEnabled(!isNew_);
    }

    /**
     * Mac 用特別処理
     */
    private void macLayout() {
        // Enlarges the frame from the 750x550 set in initComponents. pack() is needed so the new
        // preferred sizes of the frame, labels and buttons take effect on screen.
        setPreferredSize(new Dimension(775, 575));
        jLabel4.setPreferredSize(new Dimension(120, 13));
        jLabel8.setPreferredSize(new Dimension(75, 13));
        sansyouhyouBut.setPreferredSize(new Dimension(83, 29));
        cancelBut.setPreferredSize(new Dimension(110, 33));
        pack();
    }

    /**
     * The records being paged. save replaces it with the reloaded table, so idxBean always indexes
     * whichever list is current and may point at a different row after a save that changed the
     * order or count.
     */
    private List<Doctor> docList_ = null;

    /**
     * Switches the frame to edit mode over the given Doctor list. setIndex must be called first,
     * because idxBean is read here. get(idxBean) throws IndexOutOfBoundsException for an empty
     * list or an index past the end. Example: idxBean 2 with 5 records shows "3 / 5".
     */
    public void setShinryouList(List<Doctor> list) {
        isNew_ = false;
        setTitle("医師登録");
        this.jLabel1.setText("医師登録");
        jLabel2.setText("");
        jLabel3.setText("");
        docList_ = list;
        jTextField1.setText((idxBean + 1) + " / " + docList_.size());
        // Buttons are only disabled here, never re-enabled, so they keep whatever state they had
        // otherwise. Example: index 0 of a one-record list turns off all four.
        if (idxBean <= 0) {
            toTopBut.setEnabled(false);
            rewindBut.setEnabled(false);
        }
        if (idxBean + 1 >= docList_.size()) {
            toEndBut.setEnabled(false);
            forwardBut.setEnabled(false);
        }
        // Turns delete back on, undoing any earlier setNew(true) on the same frame.
        delBut.setEnabled(true);

        Doctor doc = docList_.get(idxBean);

        // Seeds shinryouBean_ from the record, so an untouched department field is written back by
        // storeCurrent with the same code and name.
        shinryouBean_.setIdShinryou(HukuyakuUtil.objToString(doc.getShinryouCd()));
        shinryouBean_.setName(HukuyakuUtil.objToString(doc.getShinryouka()));
    }

    /**
     * Zero-based position in docList_. The counter shows idxBean + 1.
     */
    private int idxBean = 0;

    /**
     * Only stores the index. Nothing is redisplayed until setShinryouList or setVisible(true)
     * reads it.
     */
    public void setIndex(int idx) {
        idxBean = idx;
    }

    /**
     * Loading in setVisible means each showing redisplays the record at idxBean. A new
     * changeIDList_ is made so writes queued during an earlier showing are not carried into this
     * one. delIdList_ is not reset here; only a successful save clears it.
     */
    @Override
    public void setVisible(boolean b) {
        if (b) { 
            if (!isNew_) {
                setShowText();
            }            
            changeIDList_ = new ArrayList<Doctor>();
        }
        // The superclass call comes last, so the frame appears with its fields already filled.
        super.setVisible(b);
    }
    
    /**
     * Doctor objects built from field values and waiting for save. storeCurrent adds to it; save
     * clears it after success; each setVisible(true) replaces it.
     */
    private List<Doctor> changeIDList_ = new ArrayList<Doctor>();

    /**
     * Loads the record at idxBean into the counter and the three fields. The undo history of each
     * field is cleared, so an undo cannot bring back text typed for the previous record. The casts
     * rely on initComponents building these fields as HighLightNextFocusDealTextField.
     */
    private void setShowText() {
        jTextField1.setText((idxBean + 1) + " / " + docList_.size());
        Doctor bean = docList_.get(idxBean);

        docCodeTextField.setText(bean.getDocCode());
        docNameTextField.setText(bean.getDocName());
        shinryoukaTextField.setText(bean.getShinryouka());

        ((HighLightNextFocusDealTextField) (docCodeTextField)).clearUndoEdit();
        ((HighLightNextFocusDealTextField) (docNameTextField)).clearUndoEdit();
        ((HighLightNextFocusDealTextField) (shinryoukaTextField)).clearUndoEdit();

        // Resets shinryouBean_ to the record's department, so a department picked while the
        // previous record was shown does not leak into this one.
        shinryouBean_.setIdShinryou(HukuyakuUtil.objToString(bean.getShinryouCd()));
        shinryouBean_.setName(HukuyakuUtil.objToString(bean.getShinryouka()));
    }

    /**
     * In new mode an empty code or "00000" counts as no code, because the focus-lost handler
     * rewrites non-numeric input to "00000". Then only a typed name or department counts as a
     * change. Example: code "00000", name "", department "" gives false. Any other code gives
     * true.
     */
    private boolean isChange() {
        if (isNew_) {
            if (docCodeTextField.getText().length() == 0 || docCodeTextField.getText().equals("00000")) {
                if (docNameTextField.getText().length() > 0 || shinryoukaTextField.getText().length() > 0) {
                    return true;
                }
                return false;
            }
            return true;
        }
        // Edit mode compares the three texts with the stored record. The code is compared as text,
        // so "42" differs from "00042" until the focus-lost handler pads it. The department code
        // is not compared, only the displayed name.
        Doctor bean = docList_.get(idxBean);
        if (bean.getDocCode().equals(docCodeTextField.getText())
                && bean.getDocName().equals(docNameTextField.getText())
                && HukuyakuUtil.objToString(bean.getShinryouka()).equals(shinryoukaTextField.getText())) {
            return false;
        }
        return true;
    }
    // 削除対象
    private List<Doctor> delIdList_ = new ArrayList<Doctor>();

    /**
     * Does nothing when isChange is false. In edit mode the original record is queued for deletion
     * and a replacement is queued for writing, so a changed code becomes delete-old plus
     * write-new. Calling it twice before save queues the same pair twice.
     */
    private void storeCurrent() {
        if (isChange()) {
            if (!isNew_) {
                delIdList_.add(docList_.get(idxBean));
            }
            // A new Doctor is built instead of changing the list entry, so the docList_ entry
            // keeps its original values for the deletion and for later isChange comparisons.
            Doctor bean = new Doctor();
            bean.setDocCode(docCodeTextField.getText());
            bean.setDocName(docNameTextField.getText());
            // Department code and name come from shinryouBean_, not from the text field, so they
            // reflect the last match from the verifier or the lookup dialog.
            bean.setShinryouCd(shinryouBean_.getIdShinryou());
            bean.setShinryouka(shinryouBean_.getName());
            changeIDList_.add(bean);
        }
    }

    /**
     * Deletions run before writes. An edited record whose code did not change sits in both lists,
     * so writing first and deleting second would remove the row just saved. Any exception stops
     * the run, is logged here and reaches the caller as a SQLException, which reports the failed
     * save. The two queues and docList_ then stay as they were.
     */
    private void save() throws SQLException {
        try {
            // 削除対象を削除
            for (int i = 0; i < delIdList_.size(); i++) {
                Doctor bean = delIdList_.get(i);
                // A separate controller is made for each deletion. destroy is keyed by the doctor
                // code alone.
                DoctorJpaController jpa = new DoctorJpaController();
                jpa.destroy(bean.getDocCode());
            }
            // 新規、更新対象を登録
            DoctorJpaController jpa = new DoctorJpaController();
            for (int i = 0; i < changeIDList_.size(); i++) {
                Doctor bean = changeIDList_.get(i);
                // Each queued Doctor is written by its code, which covers both new codes and codes
                // whose old row was just deleted.
                jpa.editByDocCode(bean);
            }
            // Reloading makes docList_ match the table after the writes, so later duplicate checks
            // and paging see the saved state. idxBean is not adjusted to the new list.
            docList_ = jpa.findAll();
            delIdList_.clear();
            changeIDList_.clear();

        } catch (SQLException ex) {
            Logger.getLogger(DoctorRegistIFrame.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(DoctorRegistIFrame.class.getName()).log(Level.SEVERE, null, ex);
            // Other exceptions, such as the NonexistentEntityException that destroy can throw, are
            // wrapped, so every caller handles a single SQLException type.
            throw new SQLException(ex);
        }
    }

    /**
     * Collects every problem, shows them together in one dialog, and returns false if there were
     * any. The code must pass canToInt and be at most five characters. It is then normalized for
     * the duplicate check. Example: "7" becomes "00007". If the code is invalid, docCode stays an
     * empty string.
     */
    private boolean checkVaridate() {
        List<String> errList = new ArrayList<String>();
        String docCode = "";
        if (!HukuyakuUtil.canToInt(this.docCodeTextField.getText())) {
            errList.add("コードは整数型で指定してください");
        } else {
            if (this.docCodeTextField.getText().length() > 5) {
                errList.add("コードは５文字以内で指定して下さい");
            } else {
                DecimalFormat format = new DecimalFormat("00000");
                docCode = format.format(HukuyakuUtil.objToInt(this.docCodeTextField.getText()));
            }
        }
        // The duplicate check runs for a new entry, or when the code text differs from the shown
        // record's code. An unchanged code would otherwise match its own row. Example: new entry
        // "3" with "00003" already in the list is reported as in use.
        if (isNew_ || !(docList_.get(idxBean).getDocCode().equals(docCodeTextField.getText()))) {
            for (int i = 0; i < docList_.size(); i++) {
                Doctor bean = docList_.get(i);
                if (bean.getDocCode().equals(docCode)) {
                    // There is no break, so each matching record adds its own copy of the message.
                    errList.add("指定のコードは既に使用されています");
                }
            }
        }

        // The name is only checked for being empty here. Its length limit is left to the verifier
        // set in initInputVerifier.
        if (docNameTextField.getText().length() <= 0) {
            errList.add("医師名を入力して下さい。");
        }

        if (errList.size() > 0) {
            // Messages are joined with newlines and none is added after the last. Example: two
            // errors become "A\nB" under the header line.
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < errList.size(); i++) {
                String string = errList.get(i);
                buf.append(string);
                if (i != (errList.size() - 1)) {
                    buf.append("\n");
                }
            }
            JOptionPane.showMessageDialog(this, "--- 以下のエラー項目があります ---\n" + buf);
            return false;
        }
        return true;
    }

    // デスクトップ上の医師一覧画面を取得する
    private DoctorListIFrame getDoctorListIFrame() {
        // Returns the first DoctorListIFrame in getAllFrames() order, or null when none is open.
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        JInternalFrame[] childlen = desktop.getAllFrames();
        for (int i = 0; i < childlen.length; i++) {
            if (childlen[i] instanceof DoctorListIFrame) {
                return (DoctorListIFrame) childlen[i];
            }
        }
        return null;
    }

    /**
     * This method is
     * called from within the constructor to initialize the form. WARNING: Do
     * NOT modify this code. The content of this method is always regenerated by
     * the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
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
        jPanel16 = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        jPanel17 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jPanel18 = new javax.swing.JPanel();
        // The code, name and department fields are all built as HighLightNextFocusDealTextField,
        // which setShowText's casts depend on.
        docCodeTextField = new HighLightNextFocusDealTextField(5, false);
        jLabel4 = new javax.swing.JLabel();
        jPanel11 = new javax.swing.JPanel();
        jPanel19 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        jPanel20 = new javax.swing.JPanel();
        docNameTextField = new HighLightNextFocusDealTextField();
        jPanel12 = new javax.swing.JPanel();
        jPanel21 = new javax.swing.JPanel();
        jLabel10 = new javax.swing.JLabel();
        jPanel22 = new javax.swing.JPanel();
        shinryoukaTextField = new HighLightNextFocusDealTextField();
        sansyouhyouBut = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        toTopBut = new javax.swing.JButton();
        rewindBut = new javax.swing.JButton();
        forwardBut = new javax.swing.JButton();
        toEndBut = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        delBut = new javax.swing.JButton();
        saveBut = new javax.swing.JButton();
        cancelBut = new javax.swing.JButton();
        endBut = new javax.swing.JButton();

        setName("Form"); // NOI18N
        // Base frame size. macLayout replaces it with 775x575 on Mac.
        setPreferredSize(new java.awt.Dimension(750, 550));

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setPreferredSize(new java.awt.Dimension(765, 50));

        jPanel1.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanel1.setMinimumSize(new java.awt.Dimension(203, 50));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(740, 40));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 20, 5));

        // Label texts, fonts and button captions come from this class's resource map, so caption
        // changes belong in that resource file, not in this method.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(DoctorRegistIFrame.class);
        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setFocusable(false);
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel7.add(jLabel1);

        jPanel1.add(jPanel7, java.awt.BorderLayout.WEST);

        jPanel8.setName("jPanel8"); // NOI18N

        org.jdesktop.layout.GroupLayout jPanel8Layout = new org.jdesktop.layout.GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 433, Short.MAX_VALUE)
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 34, Short.MAX_VALUE)
        );

        jPanel1.add(jPanel8, java.awt.BorderLayout.CENTER);

        jPanel9.setName("jPanel9"); // NOI18N

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setFocusable(false);
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel9.add(jLabel2);

        jTextField1.setEditable(false);
        jTextField1.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextField1.setFocusable(false);
        jTextField1.setName("jTextField1"); // NOI18N
        jTextField1.setPreferredSize(new java.awt.Dimension(85, 18));
        jPanel9.add(jTextField1);

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setFocusable(false);
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel9.add(jLabel3);

        jPanel1.add(jPanel9, java.awt.BorderLayout.EAST);

        jPanel5.add(jPanel1);

        getContentPane().add(jPanel5, java.awt.BorderLayout.NORTH);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setPreferredSize(new java.awt.Dimension(765, 500));
        jPanel6.setLayout(new java.awt.BorderLayout());

        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setPreferredSize(new java.awt.Dimension(750, 130));

        org.jdesktop.layout.GroupLayout jPanel14Layout = new org.jdesktop.layout.GroupLayout(jPanel14);
        jPanel14.setLayout(jPanel14Layout);
        jPanel14Layout.setHorizontalGroup(
            jPanel14Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 744, Short.MAX_VALUE)
        );
        jPanel14Layout.setVerticalGroup(
            jPanel14Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 130, Short.MAX_VALUE)
        );

        jPanel6.add(jPanel14, java.awt.BorderLayout.NORTH);

        jPanel15.setName("jPanel15"); // NOI18N
        jPanel15.setPreferredSize(new java.awt.Dimension(750, 170));

        org.jdesktop.layout.GroupLayout jPanel15Layout = new org.jdesktop.layout.GroupLayout(jPanel15);
        jPanel15.setLayout(jPanel15Layout);
        jPanel15Layout.setHorizontalGroup(
            jPanel15Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 744, Short.MAX_VALUE)
        );
        jPanel15Layout.setVerticalGroup(
            jPanel15Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 170, Short.MAX_VALUE)
        );

        jPanel6.add(jPanel15, java.awt.BorderLayout.SOUTH);

        jPanel16.setName("jPanel16"); // NOI18N
        jPanel16.setPreferredSize(new java.awt.Dimension(750, 120));
        // Three rows of equal height, one for each input: code, name and department.
        jPanel16.setLayout(new java.awt.GridLayout(3, 1));

        jPanel10.setMinimumSize(new java.awt.Dimension(77, 30));
        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setPreferredSize(new java.awt.Dimension(750, 30));
        jPanel10.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jPanel17.setMinimumSize(new java.awt.Dimension(51, 30));
        jPanel17.setName("jPanel17"); // NOI18N
        jPanel17.setPreferredSize(new java.awt.Dimension(180, 30));
        jPanel17.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 0, 2));

        jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N
        jLabel8.setPreferredSize(new java.awt.Dimension(60, 13));
        jPanel17.add(jLabel8);

        jPanel10.add(jPanel17);

        jPanel18.setName("jPanel18"); // NOI18N
        jPanel18.setPreferredSize(new java.awt.Dimension(530, 30));
        jPanel18.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 20, 0));

        docCodeTextField.setText(resourceMap.getString("docCodeTextField.text")); // NOI18N
        docCodeTextField.setName("docCodeTextField"); // NOI18N
        docCodeTextField.setPreferredSize(new java.awt.Dimension(80, 18));
        // Leaving the code field pads or resets its text, so validation and isChange see the
        // normalized code.
        docCodeTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                docCodeTextFieldFocusLost(evt);
            }
        });
        jPanel18.add(docCodeTextField);

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        jLabel4.setPreferredSize(new java.awt.Dimension(90, 13));
        jPanel18.add(jLabel4);

        jPanel10.add(jPanel18);

        jPanel16.add(jPanel10);

        jPanel11.setMinimumSize(new java.awt.Dimension(62, 3));
        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setPreferredSize(new java.awt.Dimension(750, 15));
        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jPanel19.setName("jPanel19"); // NOI18N
        jPanel19.setPreferredSize(new java.awt.Dimension(180, 30));
        jPanel19.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 0, 2));

        jLabel9.setText(resourceMap.getString("jLabel9.text")); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N
        jLabel9.setPreferredSize(new java.awt.Dimension(60, 13));
        jPanel19.add(jLabel9);

        jPanel11.add(jPanel19);

        jPanel20.setName("jPanel20"); // NOI18N
        jPanel20.setPreferredSize(new java.awt.Dimension(530, 30));
        jPanel20.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 20, 0));

        docNameTextField.setText(resourceMap.getString("docNameTextField.text")); // NOI18N
        docNameTextField.setName("docNameTextField"); // NOI18N
        docNameTextField.setPreferredSize(new java.awt.Dimension(415, 18));
        jPanel20.add(docNameTextField);

        jPanel11.add(jPanel20);

        jPanel16.add(jPanel11);

        jPanel12.setMinimumSize(new java.awt.Dimension(86, 30));
        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jPanel21.setName("jPanel21"); // NOI18N
        jPanel21.setPreferredSize(new java.awt.Dimension(180, 30));
        jPanel21.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 12, 2));

        jLabel10.setText(resourceMap.getString("jLabel10.text")); // NOI18N
        jLabel10.setName("jLabel10"); // NOI18N
        jPanel21.add(jLabel10);

        jPanel12.add(jPanel21);

        jPanel22.setName("jPanel22"); // NOI18N
        jPanel22.setPreferredSize(new java.awt.Dimension(530, 30));
        jPanel22.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 20, 0));

        shinryoukaTextField.setText(resourceMap.getString("shinryoukaTextField.text")); // NOI18N
        shinryoukaTextField.setName("shinryoukaTextField"); // NOI18N
        shinryoukaTextField.setPreferredSize(new java.awt.Dimension(305, 18));
        shinryoukaTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                shinryoukaTextFieldFocusLost(evt);
            }
        });
        jPanel22.add(shinryoukaTextField);

        sansyouhyouBut.setText(resourceMap.getString("sansyouhyouBut.text")); // NOI18N
        sansyouhyouBut.setName("sansyouhyouBut"); // NOI18N
        sansyouhyouBut.setPreferredSize(new java.awt.Dimension(71, 21));
        // Opens the department lookup dialog. A selection there fills the department field and
        // shinryouBean_.
        sansyouhyouBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sansyouhyouButActionPerformed(evt);
            }
        });
        jPanel22.add(sansyouhyouBut);

        jPanel12.add(jPanel22);

        jPanel16.add(jPanel12);

        jPanel6.add(jPanel16, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel6, java.awt.BorderLayout.CENTER);

        jPanel2.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(750, 50));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new java.awt.Dimension(260, 145));

        toTopBut.setText(resourceMap.getString("toTopBut.text")); // NOI18N
        toTopBut.setName("toTopBut"); // NOI18N
        toTopBut.setPreferredSize(new java.awt.Dimension(45, 33));
        // The four paging handlers share one pattern: Mac focus guard, validation, offer to save,
        // then move.
        toTopBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toTopButActionPerformed(evt);
            }
        });
        jPanel3.add(toTopBut);

        rewindBut.setText(resourceMap.getString("rewindBut.text")); // NOI18N
        rewindBut.setName("rewindBut"); // NOI18N
        rewindBut.setPreferredSize(new java.awt.Dimension(47, 33));
        rewindBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rewindButActionPerformed(evt);
            }
        });
        jPanel3.add(rewindBut);

        forwardBut.setText(resourceMap.getString("forwardBut.text")); // NOI18N
        forwardBut.setName("forwardBut"); // NOI18N
        forwardBut.setPreferredSize(new java.awt.Dimension(47, 33));
        forwardBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                forwardButActionPerformed(evt);
            }
        });
        jPanel3.add(forwardBut);

        toEndBut.setText(resourceMap.getString("toEndBut.text")); // NOI18N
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

        delBut.setText(resourceMap.getString("delBut.text")); // NOI18N
        delBut.setName("delBut"); // NOI18N
        delBut.setPreferredSize(new java.awt.Dimension(80, 33));
        delBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delButActionPerformed(evt);
            }
        });
        jPanel4.add(delBut);

        saveBut.setText(resourceMap.getString("saveBut.text")); // NOI18N
        saveBut.setName("saveBut"); // NOI18N
        saveBut.setPreferredSize(new java.awt.Dimension(80, 33));
        saveBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButActionPerformed(evt);
            }
        });
        jPanel4.add(saveBut);

        cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
        cancelBut.setName("cancelBut"); // NOI18N
        cancelBut.setPreferredSize(new java.awt.Dimension(83, 33));
        cancelBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButActionPerformed(evt);
            }
        });
        jPanel4.add(cancelBut);

        endBut.setText(resourceMap.getString("endBut.text")); // NOI18N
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

        // Sizes the frame to the preferred sizes set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * On Mac, an action event is ignored unless this button holds focus. A null event, used for
     * calls from code, always passes. Validation runs even when nothing changed, so paging is
     * blocked while the fields fail it.
     */
    private void toTopButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_toTopButActionPerformed
        if (evt != null && HukuyakuUtil.isMac() && !toTopBut.isFocusOwner()) {
            return;
        }
        if (!checkVaridate()) {
            return;
        }
        try {
            if (isChange()) {
                int result = JOptionPane.showConfirmDialog(this, IS_CHANGE_, "保存確認", JOptionPane.YES_NO_OPTION);
                // OK_OPTION and YES_OPTION share the value 0 in JOptionPane, so this branch is the
                // Yes answer. Saying No drops the edits, because setShowText reloads the fields
                // below.
                if (result == JOptionPane.OK_OPTION) {
                    storeCurrent();
                    save();
                    JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
                    if (desktop != null) {
                        // Every DoctorListIFrame on the desktop is refreshed so its rows show the
                        // saved data. desktop is null when this frame is not placed in a desktop
                        // pane.
                        for (int i = 0; i < desktop.getAllFrames().length; i++) {
                            JInternalFrame child = desktop.getAllFrames()[i];
                            if (child instanceof DoctorListIFrame) {
                                ((DoctorListIFrame) child).init();
                            }
                        }
                    }
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(DoctorRegistIFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "医師情報のDB登録に失敗しました\n" + ex.getMessage());
        }
        // Paging goes ahead even after a reported database error. After a successful save, index 0
        // is the first row of the reloaded list.
        idxBean = 0;
        setShowText();
        toTopBut.setEnabled(false);
        rewindBut.setEnabled(false);
        // Forward and end are enabled whenever the list is not empty. With a single record, the
        // forward handler's bound check then leaves the index where it is.
        if (docList_.size() > 0) {
            forwardBut.setEnabled(true);
            toEndBut.setEnabled(true);
        }
    }//GEN-LAST:event_toTopButActionPerformed

    /**
     * Moves back one record only when idxBean is above 0. Example: index 1 moves to 0, and that
     * disables top and rewind.
     */
    private void rewindButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rewindButActionPerformed
        if (evt != null && HukuyakuUtil.isMac() && !rewindBut.isFocusOwner()) {
            return;
        }
        if (!checkVaridate()) {
            return;
        }
        try {
            if (isChange()) {
                int result = JOptionPane.showConfirmDialog(this, IS_CHANGE_, "保存確認", JOptionPane.YES_NO_OPTION);
                if (result == JOptionPane.OK_OPTION) {
                    storeCurrent();
                    save();
                    JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
                    if (desktop != null) {
                        for (int i = 0; i < desktop.getAllFrames().length; i++) {
                            JInternalFrame child = desktop.getAllFrames()[i];
                            if (child instanceof DoctorListIFrame) {
                                ((DoctorListIFrame) child).init();
                            }
                        }
                    }
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(DoctorRegistIFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "医師情報のDB登録に失敗しました\n" + ex.getMessage());
        }
        if (idxBean > 0) {
            idxBean--;
            setShowText();
            forwardBut.setEnabled(true);
            toEndBut.setEnabled(true);
            if (idxBean <= 0) {
                toTopBut.setEnabled(false);
                rewindBut.setEnabled(false);
            }
        }
    }//GEN-LAST:event_rewindButActionPerformed

    /**
     * The bound uses the size of docList_ after any save and reload. Example: 5 records at index 3
     * moves to 4, then 4 + 1 >= 5 disables forward and end.
     */
    private void forwardButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_forwardButActionPerformed
        if (evt != null && HukuyakuUtil.isMac() && !forwardBut.isFocusOwner()) {
            return;
        }
        if (!checkVaridate()) {
            return;
        }
        try {
            if (isChange()) {
                int result = JOptionPane.showConfirmDialog(this, IS_CHANGE_, "保存確認", JOptionPane.YES_NO_OPTION);
                if (result == JOptionPane.OK_OPTION) {
                    storeCurrent();
                    save();
                    JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
                    if (desktop != null) {
                        for (int i = 0; i < desktop.getAllFrames().length; i++) {
                            JInternalFrame child = desktop.getAllFrames()[i];
                            if (child instanceof DoctorListIFrame) {
                                ((DoctorListIFrame) child).init();
                            }
                        }
                    }
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(DoctorRegistIFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "医師情報のDB登録に失敗しました\n" + ex.getMessage());
        }
        if (idxBean < docList_.size() - 1) {
            idxBean++;
            setShowText();
            toTopBut.setEnabled(true);
            rewindBut.setEnabled(true);
            if (idxBean + 1 >= docList_.size()) {
                forwardBut.setEnabled(false);
                toEndBut.setEnabled(false);
            }
        }
    }//GEN-LAST:event_forwardButActionPerformed

    /**
     * Jumps to the last index of the possibly reloaded list. Example: 5 records gives index 4.
     */
    private void toEndButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_toEndButActionPerformed
        if (evt != null && HukuyakuUtil.isMac() && !toEndBut.isFocusOwner()) {
            return;
        }
        if (!checkVaridate()) {
            return;
        }
        try {
            if (isChange()) {
                int result = JOptionPane.showConfirmDialog(this, IS_CHANGE_, "保存確認", JOptionPane.YES_NO_OPTION);
                if (result == JOptionPane.OK_OPTION) {
                    storeCurrent();
                    save();
                    JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
                    if (desktop != null) {
                        for (int i = 0; i < desktop.getAllFrames().length; i++) {
                            JInternalFrame child = desktop.getAllFrames()[i];
                            if (child instanceof DoctorListIFrame) {
                                ((DoctorListIFrame) child).init();
                            }
                        }
                    }
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(DoctorRegistIFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "医師情報のDB登録に失敗しました\n" + ex.getMessage());
        }
        idxBean = docList_.size() - 1;
        setShowText();
        toTopBut.setEnabled(true);
        rewindBut.setEnabled(true);
        forwardBut.setEnabled(false);
        toEndBut.setEnabled(false);
    }//GEN-LAST:event_toEndButActionPerformed

    /**
     * Deletes the shown record at once through destroy, outside the save queues. Unsaved edits in
     * the fields are not written, and docList_ is not updated because the frame is hidden
     * afterwards. Only NonexistentEntityException is caught; the frame then stays open and shows
     * the message.
     */
    private void delButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_delButActionPerformed
        if (evt != null && HukuyakuUtil.isMac() && !delBut.isFocusOwner()) {
            return;
        }
        if (isNew_) {
            return;
        }
        int result = JOptionPane.showConfirmDialog(this, "よろしいですか？", "削除確認", JOptionPane.YES_NO_OPTION);
        if (result == JOptionPane.OK_OPTION) {
            try {
                DoctorJpaController jpa = new DoctorJpaController();
                Doctor bean = new Doctor();
                bean = docList_.get(idxBean);
                // The record is removed by its stored code, not by the text currently in the code
                // field.
                jpa.destroy(bean.getDocCode());
                JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
                if (desktop != null) {
                    for (int i = 0; i < desktop.getAllFrames().length; i++) {
                        JInternalFrame child = desktop.getAllFrames()[i];
                        if (child instanceof DoctorListIFrame) {
                            ((DoctorListIFrame) child).init();
                        }
                    }
                }
                setVisible(false);

            } catch (NonexistentEntityException ex) {
                Logger.getLogger(DoctorRegistIFrame.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this, "DBへのアクセスでエラーが発生しました\n" + ex.getMessage());
            }
        }
    }//GEN-LAST:event_delButActionPerformed

    /**
     * storeCurrent only queues when the fields changed, but save still runs and writes anything
     * queued earlier, then reloads docList_.
     */
    private void saveButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveButActionPerformed
        if (evt != null && HukuyakuUtil.isMac() && !saveBut.isFocusOwner()) {
            return;
        }
        try {
            // A validation failure returns before setVisible(false), so the frame stays open for
            // correction. Any other path, including a reported database error, closes it.
            if (!checkVaridate()) {
                return;
            }

            storeCurrent();
            save();

            // Open doctor list frames are refreshed only when save did not throw, because the
            // catch skips this block.
            JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
            if (desktop != null) {
                for (int i = 0; i < desktop.getAllFrames().length; i++) {
                    JInternalFrame child = desktop.getAllFrames()[i];
                    if (child instanceof DoctorListIFrame) {
                        ((DoctorListIFrame) child).init();
                    }
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(DoctorRegistIFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "医師情報のDB登録に失敗しました\n" + ex.getMessage());
        }
        setVisible(false);
    }//GEN-LAST:event_saveButActionPerformed

    /**
     * With changes and a Yes answer, validation runs, and a failure returns with the frame open.
     * After a save, the first DoctorListIFrame found is refreshed, selected, and the frame closes
     * through the early return, which skips getBackWardFrame. A No answer, no changes, or no list
     * frame on the desktop all end at the hide and getBackWardFrame call below.
     */
    private void cancelButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButActionPerformed

        if (evt != null && HukuyakuUtil.isMac() && !cancelBut.isFocusOwner()) {
            return;
        }
        try {
            if (isChange()) {
                int result = JOptionPane.showConfirmDialog(this, IS_CHANGE_, "保存確認", JOptionPane.YES_NO_OPTION);
                if (result == JOptionPane.OK_OPTION) {
                    if (!checkVaridate()) {
                        return;
                    }
                    storeCurrent();
                    save();
                    JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
                    if (desktop != null) {
                        for (int i = 0; i < desktop.getAllFrames().length; i++) {
                            JInternalFrame child = desktop.getAllFrames()[i];
                            if (child instanceof DoctorListIFrame) {
                                ((DoctorListIFrame) child).init();
                                // Selecting the list frame can be vetoed. A veto is only logged
                                // and the frame still closes.
                                try {
                                    ((DoctorListIFrame) child).setSelected(true);
                                } catch (PropertyVetoException ex) {
                                    Logger.getLogger(DoctorRegistIFrame.class.getName()).log(Level.SEVERE, null, ex);
                                }
                                setVisible(false);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(DoctorRegistIFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "医師情報のDB登録に失敗しました\n" + ex.getMessage());
        }
        setVisible(false);
        HukuyakuUtil.getBackWardFrame(this);
    }//GEN-LAST:event_cancelButActionPerformed

    private void endButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_endButActionPerformed
        if (evt != null && HukuyakuUtil.isMac() && !endBut.isFocusOwner()) {
            return;
        }
        // Pending writes count as well. A save that failed in a paging handler leaves its queue
        // filled, and closing would otherwise drop it without asking.
        if (isChange() || changeIDList_.size() > 0) {
            // The three-way dialog lets Cancel, or closing the dialog, keep the frame open through
            // the final else branch.
            int result = JOptionPane.showConfirmDialog(this, IS_CHANGE_, "確認", JOptionPane.YES_NO_CANCEL_OPTION);
            if (result == JOptionPane.OK_OPTION) { // 保存実行
                // Invalid input keeps the frame open, as in the save handler, which runs the same
                // check again.
                if (!checkVaridate()) {
                    return;
                }
                // null skips the Mac focus check in the save handler, where the save button does
                // not hold focus.
                this.saveButActionPerformed(null);
            } else if (result == JOptionPane.NO_OPTION) { // 保存しない
                // 何もせず閉じる
            } else { // 未実行
                return;
            }
        }
        // Reached after No, or after the save handler, which has already hidden the frame by this
        // point.
        setVisible(false);
    }//GEN-LAST:event_endButActionPerformed

    /**
     * Normalizes the code to at least five digits. Example: "42" becomes "00042". Non-numeric
     * input, including empty, becomes "00000", which isChange treats as no code in new mode. When
     * objToInt yields 123456, the pattern keeps all six digits, and checkVaridate later rejects
     * them as too long.
     */
    private void docCodeTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_docCodeTextFieldFocusLost
        if (!HukuyakuUtil.canToInt(this.docCodeTextField.getText())) {
            docCodeTextField.setText("00000");
        } else {
            DecimalFormat format = new DecimalFormat("00000");
            String str = format.format(HukuyakuUtil.objToInt(this.docCodeTextField.getText()));
            docCodeTextField.setText(str);
        }
    }//GEN-LAST:event_docCodeTextFieldFocusLost
    private void sansyouhyouButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sansyouhyouButActionPerformed
        // The dialog is placed at the lookup button's screen position, and its department list is
        // queried fresh each time. A failed query is logged and the dialog receives null.
        Frame parent = HukuyakuUtil.getParentFrame(this);
        ShinryouCodeDlg dlg = new ShinryouCodeDlg(parent, true);
        List<ShinryouBean> list = null;
        try {
            list = ShinryouDAO.selectAll();
        } catch (SQLException ex) {
            Logger.getLogger(DoctorRegistIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        dlg.setSihinRyouList(list);
        dlg.setLocation(sansyouhyouBut.getLocationOnScreen());
        dlg.setVisible(true);

        // getSelected is read right after setVisible(true) returns. A null result leaves both the
        // field and shinryouBean_ unchanged. Otherwise the chosen bean itself becomes
        // shinryouBean_.
        ShinryouBean bean = dlg.getSelected();
        if (bean != null) {
            shinryoukaTextField.setText(HukuyakuUtil.objToString(bean.getName()));
            shinryouBean_ = bean;
        }

    }//GEN-LAST:event_sansyouhyouButActionPerformed

    private void shinryoukaTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_shinryoukaTextFieldFocusLost
    }//GEN-LAST:event_shinryoukaTextFieldFocusLost

    /**
     * The limits 5, 20 and 64 are passed to the verifiers unchanged. The department field uses the
     * inner verifier, which also matches the text against the department table.
     */
    private void initInputVerifier() {
        int[] CHK_LEN = {ValidateInputVerifier.MODE_VAR_LENGTH};
        docCodeTextField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 5));

        int[] CHK_LEN_BYTE = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        docNameTextField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 20));
        shinryoukaTextField.setInputVerifier(new ShinryoukaValidateInputVerifier(64));
    }

    /**
     * Public entry to the save path. The null event skips the Mac focus guard.
     */
    public void doSave() {
        saveButActionPerformed(null);
    }

    /**
     * Reports only whether the fields differ from the shown record. Queued but unsaved writes are
     * not counted.
     */
    public boolean isChanged() {
        return isChange();
    }

    /**
     * This frame never refuses a return request.
     */
    public boolean canReturn() {
        return true;
    }

    /**
     * Public entry to the cancel path, with a null event so the Mac focus guard is skipped.
     */
    public void doReturn() {
        cancelButActionPerformed(null);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cancelBut;
    private javax.swing.JButton delBut;
    private javax.swing.JTextField docCodeTextField;
    private javax.swing.JTextField docNameTextField;
    private javax.swing.JButton endBut;
    private javax.swing.JButton forwardBut;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel18;
    private javax.swing.JPanel jPanel19;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel20;
    private javax.swing.JPanel jPanel21;
    private javax.swing.JPanel jPanel22;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    /**
     * Read-only position counter, written as "n / total" by setNew, setShinryouList and
     * setShowText.
     */
    private javax.swing.JTextField jTextField1;
    private javax.swing.JButton rewindBut;
    private javax.swing.JButton sansyouhyouBut;
    private javax.swing.JButton saveBut;
    private javax.swing.JTextField shinryoukaTextField;
    private javax.swing.JButton toEndBut;
    private javax.swing.JButton toTopBut;
    // End of variables declaration//GEN-END:variables
    /** メッセージバンドル */
    public static ConfigManager conf = new ConfigManager("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
    /** 変更内容の保存確認時のメッセージ */
    public static String IS_CHANGE_ = ConfigManager.CONFIG.getProperty("ALERT_M00011");

    /**
     * 診療科の入力を検証する
     */
    class ShinryoukaValidateInputVerifier extends InputVerifier {

        /** 文字数（バイト数） */
        private int len_;

        /**
         * コンストラクター
         *
         */
        public ShinryoukaValidateInputVerifier(int len) {
            // The byte limit passed on to Validate.checkLengthByByte in verify.
            len_ = len;
        }

        /**
         * 入力チェック
         *
         * @param input 入力された項目
         * @return 検証結果
         */
        public boolean verify(javax.swing.JComponent input) {
            // The cast holds because the verifier is only attached to shinryoukaTextField. The
            // lookup below reads that field directly.
            JTextComponent jtc = (JTextComponent) input;
            String str = jtc.getText();
            // An empty field passes and blanks the held department below, so a cleared field is
            // saved as no department.
            if (str != null) {
                StringBuffer errorBuf = new StringBuffer();
                // The length check comes first, and its message can be combined with a lookup
                // message in the same dialog.
                if (!Validate.checkLengthByByte(str, len_)) {
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append("全角32文字、半角64文字以内で入力してください。");
                }
                boolean flag = false;
                int count = 0;
                // Only a non-empty field is matched against the table. An empty field takes the
                // else branch.
                if (shinryoukaTextField.getText().length() != 0) {
                    List<ShinryouBean> list = null;
                    try {
                        // The table is queried on every verify, so departments added while the
                        // frame is open are found.
                        list = ShinryouDAO.selectAll();
                    } catch (SQLException ex) {
                        Logger.getLogger(DoctorRegistIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    // A match by isEquals stops the loop with count 1. Otherwise each match by
                    // isSame adds one to count and keeps the last match. Example: two names match
                    // by isSame and none by isEquals, giving count 2, which is rejected as
                    // ambiguous.
                    for (ShinryouBean shinryouBean : list) {
                        if (shinryouBean.getName().length() > 0
                                && HukuyakuStoredProcedure.isEquals(shinryouBean.getName(), shinryoukaTextField.getText()) > 0) {
                            shinryouBean_ = shinryouBean;
                            flag = true;
                            count = 1;
                            break;
                        }
                        if (shinryouBean.getName().length() > 0
                                && HukuyakuStoredProcedure.isSame(shinryouBean.getName(), shinryoukaTextField.getText()) > 0) {
                            shinryouBean_ = shinryouBean;
                            flag = true;
                            count++;
                        }
                    }
                    // No match clears the field and blanks the held department, so a rejected name
                    // is never saved.
                    if (!flag) {
                        if (errorBuf.length() > 0) {
                            errorBuf.append("\n");
                        }
                        errorBuf.append("存在しない診療科です。");
                        shinryoukaTextField.setText("");
                        shinryouBean_.setIdShinryou("");
                        shinryouBean_.setName("");
                    } else {
                        // Several loose matches are treated like no match: the field and the held
                        // department are both cleared.
                        if (count > 1) {
                            if (errorBuf.length() > 0) {
                                errorBuf.append("\n");
                            }
                            errorBuf.append("複数存在します。");
                            shinryoukaTextField.setText("");
                            shinryouBean_.setIdShinryou("");
                            shinryouBean_.setName("");
                        } else {
                            // The typed text is replaced with the table's own name, so isChange
                            // and storeCurrent see the canonical spelling.
                            shinryoukaTextField.setText(shinryouBean_.getName());
                        }
                    }
                } else {
                    shinryouBean_.setIdShinryou("");
                    shinryouBean_.setName("");
                }
                // The warning is shown over the application's main frame. Returning false keeps
                // focus in the field. Because the field was already cleared for a failed match,
                // the next verify of the empty text passes.
                if (errorBuf.length() > 0) {
                    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), errorBuf.toString(), "アラート", JOptionPane.WARNING_MESSAGE);
                    return false;
                }
            }
            // Reached for any text that passed both checks, and for an empty field.
            return true;
        }
    }
}

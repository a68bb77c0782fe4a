/*
 * Shows a patient's brought-in medicines as two side-by-side tables in one reused internal frame,
 * where the user edits them, picks substitute drugs, prints the list and writes the edits back.
 * getInstance clears the frame and fills the patient labels, date and memo. It then adds one row
 * per HukuyakuSub to both tables, so row i of jTable1, row i of jTable2 and entry i of subList_
 * always describe the same medicine. Substitute choices from the name lookup, the same-efficacy
 * dialog or the search frame end as a write to column 7 of jTable2, and daitaiMap_ stores them
 * keyed by row. The register button copies table cells and daitaiMap_ into the HukuyakuSub objects
 * and hands them to the PrescriptMedicineInputPanel, while listeners keep both tables' scroll
 * position and row selection in step.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.print.PrintException;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.JisanyakuPrintDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintJisanyaku;

public class BringMedicineListIFrame extends UseMenuIFrameAdapter {

    /** 採用列のコンボボックス */
    private TableCellRendererComboBox tcrCombo1_ = new TableCellRendererComboBox(BringMedicineListIFrame.STRS_COMBO_1,
            BringMedicineListIFrame.CL_3);
    /** 比較列のコンボボックス */
    private TableCellRendererComboBox tcrCombo2_ = new TableCellRendererComboBox(BringMedicineListIFrame.STRS_COMBO_2,
            BringMedicineListIFrame.CL_4);

    /**
     * Private, so instances come only from getInstance, which keeps one frame and refills it on
     * every call.
     */
    private BringMedicineListIFrame() {

        // Widgets are built first; every step after this line attaches listeners, renderers or
        // verifiers to components that initComponents creates.
        initComponents();

        // SCROLL同期の為のリスナ
        MyChangeListener listener = new MyChangeListener();
        jScrollPane1.getViewport().addChangeListener(listener);
        jScrollPane2.getViewport().addChangeListener(listener);

        // TABLE選択同期の為のリスナ
        MyListSelectionListener lsListener = new MyListSelectionListener();
        jTable1.getSelectionModel().addListSelectionListener(lsListener);
        jTable2.getSelectionModel().addListSelectionListener(lsListener);

        // Registers for String.class; initComponents also puts a TextPaneCellRenderer directly on
        // jTable1's only column, and a renderer set on a column takes precedence over a class
        // default.
        jTable1.setDefaultRenderer(new String().getClass(), new TextPaneCellRenderer());

        initInputVerifier();
    }
    /**
     * Runs after initComponents because memoArea and dateField must already exist; Swing consults
     * an InputVerifier when focus tries to leave the field.
     */
    private void initInputVerifier() {
        int[] CHK_LEN = {2};
        memoArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));

        int[] CHK_DATE = {7};
        dateField.setInputVerifier(new ValidateInputVerifier(CHK_DATE));
    }
    /** おんりーわん */
    private static BringMedicineListIFrame own_ = null;
    /**
     * Panel that receives the result on register and whose parent desktop pane hosts the medicine
     * search frame.
     */
    private PrescriptMedicineInputPanel pmInputPanel_ = null;
    /**
     * Copy made in getInstance: the list is new but holds the caller's HukuyakuSub objects, so the
     * setters in registButActionPerformed change the caller's objects. Indexes match table rows.
     */
    private List<HukuyakuSub> subList_ = null;

    /**
     * シングルトンのフットワーク
     *
     * @param input
     * @param pat
     * @param huku
     * @param hukuSubList
     * @return
     */
    public static BringMedicineListIFrame getInstance(PrescriptMedicineInputPanel input, Patient pat, Hukuyaku huku, List<HukuyakuSub> hukuSubList) {
        // Created on the first call only; later calls reuse the same frame with the listeners it
        // already has.
        if (own_ == null) {
            own_ = new BringMedicineListIFrame();
        }
        // Clearing must come before filling, or the tables, memo, date, sex buttons and daitaiMap_
        // would keep the previous patient's data. clearAll reaches the tables through own_, so it
        // is only valid after own_ has been assigned just above.
        own_.clearAll();
        own_.pmInputPanel_ = input;

        // 患者情報の設定
        own_.nameLabel.setText(pat.getName());
        own_.birthLabel.setText(HukuyakuDBUtil.dateToStringWafuu(pat.getBirthday()));
        // Sex code 1 selects the male button and any other non-null code the female one; null
        // leaves both off.
        if (pat.getSex() != null) {
            if (pat.getSex() == 1) {
                own_.sexMRBut.setSelected(true);
            } else {
                own_.sexFRBut.setSelected(true);
            }
        } else {
            own_.sexMRBut.setSelected(false);
            own_.sexFRBut.setSelected(false);
        }
        own_.patientIDLabel.setText(pat.getId());
        // 持参リストの情報設定
        if (huku != null) {
            // 備考の設定
            if (huku.getBikou() != null) {
                own_.memoArea.setText(huku.getBikou());
            }
            // 持参日の設定
            if (huku.getJisanyakuDate() != null) {
                own_.dateField.setText(HukuyakuDBUtil.dateToString(huku.getJisanyakuDate(), "/"));
                own_.dateField.requestFocus();
            } else if (huku.getTyouzaibi() != null) {
                own_.dateField.setText(HukuyakuDBUtil.dateToString(huku.getTyouzaibi(), "/"));
                own_.dateField.requestFocus();
            } else {
                own_.dateField.setText("");
                own_.dateField.requestFocus();
            }
        }

        // 以下、持参リストの処理
        DefaultTableModel model1 = (DefaultTableModel) own_.jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) own_.jTable2.getModel();

        // A null hukuSubList makes the ArrayList constructor throw NullPointerException; an empty
        // list leaves both tables empty.
        own_.subList_ = new ArrayList<HukuyakuSub>(hukuSubList);
        for (int i = 0; i < own_.subList_.size(); i++) {
            HukuyakuSub sub = own_.subList_.get(i);

            // The daily amount is filled only when youryou and zaikeimei are both non-empty,
            // joined without a separator: youryou "3" and zaikeimei "錠" give "3錠", and if either
            // is missing the cell is "".
            String itiniti = "";
            if (sub.getYouryou() != null && sub.getYouryou().length() > 0
                    && sub.getZaikeimei() != null && sub.getZaikeimei().length() > 0) {
                itiniti = sub.getYouryou() + sub.getZaikeimei();
            }

            String youhou = "";
            // One UsageDAO lookup per row; a null code, no match or an SQLException (which is
            // logged) leaves the usage cell empty and loading continues with the next row.
            if (sub.getYouhouCd() != null) {
                try {
                    UsageBean usage = UsageDAO.selectUsageByCode(sub.getYouhouCd());
                    if (usage != null) {
                        youhou = usage.getUsage();
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(BringMedicineListIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // A null isSaiyou is shown as "有", the first STRS_COMBO_1 option;
            // registButActionPerformed writes back the value shown, so an unset flag is saved as
            // "有".
            String saiyo = "有";
            if (sub.getIsSaiyou() != null) {
                saiyo = sub.getIsSaiyou();
            }
            // jTable1 holds only the drug name and jTable2 gets the other nine columns in header
            // order; both addRow calls happen in the same iteration, which keeps the row indexes
            // aligned.
            model1.addRow(new Object[]{
                        sub.getYakuzaiName(),});

            // cutUnderZero is applied only to the days value; the 用量 column goes through
            // deleteDecimalPint instead.
            String tyouzainissuu = PrintUtil.cutUnderZero(sub.getTyouzainissuu());

            // addRow fires an INSERT event, so MyJTable.tableChanged does not start the column-7
            // name lookup for 代替薬 values that are only being loaded.
            model2.addRow(new Object[]{
                        sub.getHyoubouyakkou(),
                        itiniti, HukuyakuUtil.deleteDecimalPint(sub.
                        getYouryou()),
                        youhou,
                        tyouzainissuu,
                        saiyo,
                        sub.getHikaku(),
                        sub.getDaisenyaku(),
                        sub.getJisanyakuBikou(),});
        }
        // Moves the left view to the top; the viewport change listener then moves jTable2 in
        // proportion.
        own_.jScrollPane1.getVerticalScrollBar().setValue(0);

        // APまでかえす。
        return own_;
    }

    /**
     * Resets the per-patient widgets and substitute map; subList_ and pmInputPanel_ are left as
     * they are because getInstance replaces both right after.
     */
    private void clearAll() {
        sexMRBut.setSelected(false);
        sexFRBut.setSelected(false);
        memoArea.setText("");
        dateField.setText("");

        DefaultTableModel model1 = (DefaultTableModel) own_.jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) own_.jTable2.getModel();
        // Rows are removed one at a time from index 0 until none remain; each removal fires its
        // own DELETE event, which the column-7 hook ignores.
        while (model1.getRowCount() > 0) {
            model1.removeRow(0);
        }
        while (model2.getRowCount() > 0) {
            model2.removeRow(0);
        }
        // Substitute choices are keyed by row index, so they must be dropped together with the
        // rows, or they would attach to the next patient's rows at the same index.
        daitaiMap_.clear();
    }

    /**
     * True only after the register button; false after cancel, and before either has been pressed.
     */
    public boolean isOk() {
        return isOk_;
    }

    /**
     * Parses the date text as shown, which after focus loss is the slash-delimited form written by
     * dateFieldFocusLost.
     */
    public Date getJisanDate() {
        return HukuyakuDBUtil.parseDate(dateField.getText());
    }

    public String getBikou() {
        return memoArea.getText();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        infoPane = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        nameLabel = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        birthLabel = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        sexMRBut = new javax.swing.JRadioButton();
        jLabel14 = new javax.swing.JLabel();
        sexFRBut = new javax.swing.JRadioButton();
        jLabel15 = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        patientIDLabel = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        dateField = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jPanel10 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jPanel11 = new javax.swing.JPanel();
        jLabel10 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jPanel12 = new javax.swing.JPanel();
        butPane = new javax.swing.JPanel();
        jPanel13 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        memoArea = new javax.swing.JTextArea();
        jPanel14 = new javax.swing.JPanel();
        jPanel15 = new javax.swing.JPanel();
        medicineSearchBut = new javax.swing.JButton();
        sameRaceBut = new javax.swing.JButton();
        jPanel16 = new javax.swing.JPanel();
        printBut = new javax.swing.JButton();
        registBut = new javax.swing.JButton();
        cancelBut = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        // MyJTable adds the column-7 lookup hook in tableChanged; jTable1 has a single column, so
        // the hook can only fire for jTable2.
        jTable1 = new MyJTable();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTable2 = new MyJTable();

        // Titles, texts and fonts set below are read from the application framework's resource map
        // for this class.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(BringMedicineListIFrame.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N

        infoPane.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        infoPane.setName("infoPane"); // NOI18N
        infoPane.setLayout(new java.awt.BorderLayout());

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(890, 20));

        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel1.add(jLabel1);

        infoPane.add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new java.awt.Dimension(240, 80));
        jPanel3.setLayout(new java.awt.GridLayout(4, 1));

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jLabel2.setPreferredSize(new java.awt.Dimension(65, 13));
        jPanel5.add(jLabel2);

        nameLabel.setName("nameLabel"); // NOI18N
        jPanel5.add(nameLabel);

        jPanel3.add(jPanel5);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        jLabel4.setPreferredSize(new java.awt.Dimension(65, 13));
        jPanel6.add(jLabel4);

        birthLabel.setName("birthLabel"); // NOI18N
        jPanel6.add(birthLabel);

        jPanel3.add(jPanel6);

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        jLabel6.setPreferredSize(new java.awt.Dimension(65, 13));
        jPanel7.add(jLabel6);

        sexMRBut.setEnabled(false);
        sexMRBut.setMargin(new java.awt.Insets(0, 0, 0, 0));
        sexMRBut.setName("sexMRBut"); // NOI18N
        jPanel7.add(sexMRBut);

        jLabel14.setText(resourceMap.getString("jLabel14.text")); // NOI18N
        jLabel14.setName("jLabel14"); // NOI18N
        jPanel7.add(jLabel14);

        sexFRBut.setEnabled(false);
        sexFRBut.setMargin(new java.awt.Insets(0, 0, 0, 0));
        sexFRBut.setName("sexFRBut"); // NOI18N
        jPanel7.add(sexFRBut);

        jLabel15.setText(resourceMap.getString("jLabel15.text")); // NOI18N
        jLabel15.setName("jLabel15"); // NOI18N
        jPanel7.add(jLabel15);

        jPanel3.add(jPanel7);

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N
        jLabel8.setPreferredSize(new java.awt.Dimension(65, 13));
        jPanel8.add(jLabel8);

        patientIDLabel.setName("patientIDLabel"); // NOI18N
        jPanel8.add(patientIDLabel);

        jPanel3.add(jPanel8);

        infoPane.add(jPanel3, java.awt.BorderLayout.WEST);

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setPreferredSize(new java.awt.Dimension(650, 80));
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 10, 15));

        jPanel9.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setLayout(new java.awt.BorderLayout());

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(0, 0, 0)));
        jLabel3.setName("jLabel3"); // NOI18N
        jLabel3.setPreferredSize(new java.awt.Dimension(155, 20));
        jPanel9.add(jLabel3, java.awt.BorderLayout.NORTH);

        dateField.setText(resourceMap.getString("dateField.text")); // NOI18N
        dateField.setBorder(null);
        dateField.setName("dateField"); // NOI18N
        dateField.setPreferredSize(new java.awt.Dimension(80, 30));
        // Focus in rewrites the date with eightSequenceDate for editing, and focus out rewrites it
        // with slashDelimitDate.
        dateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                dateFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                dateFieldFocusLost(evt);
            }
        });
        jPanel9.add(dateField, java.awt.BorderLayout.WEST);

        jLabel5.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel5.setName("jLabel5"); // NOI18N
        jLabel5.setPreferredSize(new java.awt.Dimension(75, 30));
        jPanel9.add(jLabel5, java.awt.BorderLayout.CENTER);

        jPanel4.add(jPanel9);

        jPanel10.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setLayout(new java.awt.BorderLayout());

        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(0, 0, 0)));
        jLabel7.setName("jLabel7"); // NOI18N
        jLabel7.setPreferredSize(new java.awt.Dimension(155, 20));
        jPanel10.add(jLabel7, java.awt.BorderLayout.NORTH);

        jLabel12.setName("jLabel12"); // NOI18N
        jLabel12.setPreferredSize(new java.awt.Dimension(80, 30));
        jPanel10.add(jLabel12, java.awt.BorderLayout.WEST);

        jLabel9.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel9.setName("jLabel9"); // NOI18N
        jLabel9.setPreferredSize(new java.awt.Dimension(75, 30));
        jPanel10.add(jLabel9, java.awt.BorderLayout.EAST);

        jPanel4.add(jPanel10);

        jPanel11.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setLayout(new java.awt.BorderLayout());

        jLabel10.setText(resourceMap.getString("jLabel10.text")); // NOI18N
        jLabel10.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(0, 0, 0)));
        jLabel10.setName("jLabel10"); // NOI18N
        jLabel10.setPreferredSize(new java.awt.Dimension(155, 20));
        jPanel11.add(jLabel10, java.awt.BorderLayout.NORTH);

        jLabel13.setName("jLabel13"); // NOI18N
        jLabel13.setPreferredSize(new java.awt.Dimension(80, 30));
        jPanel11.add(jLabel13, java.awt.BorderLayout.WEST);

        jLabel11.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel11.setName("jLabel11"); // NOI18N
        jLabel11.setPreferredSize(new java.awt.Dimension(75, 30));
        jPanel11.add(jLabel11, java.awt.BorderLayout.EAST);

        jPanel4.add(jPanel11);

        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setPreferredSize(new java.awt.Dimension(10, 70));

        org.jdesktop.layout.GroupLayout jPanel12Layout = new org.jdesktop.layout.GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
            jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 10, Short.MAX_VALUE)
        );
        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 70, Short.MAX_VALUE)
        );

        jPanel4.add(jPanel12);

        infoPane.add(jPanel4, java.awt.BorderLayout.CENTER);

        getContentPane().add(infoPane, java.awt.BorderLayout.NORTH);

        butPane.setBorder(javax.swing.BorderFactory.createBevelBorder(0));
        butPane.setName("butPane"); // NOI18N
        butPane.setLayout(new java.awt.BorderLayout());

        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setPreferredSize(new java.awt.Dimension(6, 50));
        jPanel13.setRequestFocusEnabled(false);
        jPanel13.setLayout(new java.awt.BorderLayout());

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        memoArea.setBorder(javax.swing.BorderFactory.createBevelBorder(1));
        memoArea.setName("memoArea"); // NOI18N
        jScrollPane3.setViewportView(memoArea);

        jPanel13.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        butPane.add(jPanel13, java.awt.BorderLayout.CENTER);

        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setLayout(new java.awt.BorderLayout());

        jPanel15.setName("jPanel15"); // NOI18N
        jPanel15.setPreferredSize(new java.awt.Dimension(250, 30));
        jPanel15.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        medicineSearchBut.setText(resourceMap.getString("medicineSearchBut.text")); // NOI18N
        medicineSearchBut.setName("medicineSearchBut"); // NOI18N
        medicineSearchBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                medicineSearchButActionPerformed(evt);
            }
        });
        jPanel15.add(medicineSearchBut);

        sameRaceBut.setText(resourceMap.getString("sameRaceBut.text")); // NOI18N
        sameRaceBut.setName("sameRaceBut"); // NOI18N
        sameRaceBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sameRaceButActionPerformed(evt);
            }
        });
        jPanel15.add(sameRaceBut);

        jPanel14.add(jPanel15, java.awt.BorderLayout.WEST);

        jPanel16.setName("jPanel16"); // NOI18N
        jPanel16.setPreferredSize(new java.awt.Dimension(400, 30));
        jPanel16.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 40, 5));

        printBut.setText(resourceMap.getString("printBut.text")); // NOI18N
        printBut.setName("printBut"); // NOI18N
        printBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });
        jPanel16.add(printBut);

        registBut.setText(resourceMap.getString("registBut.text")); // NOI18N
        registBut.setName("registBut"); // NOI18N
        registBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                registButActionPerformed(evt);
            }
        });
        jPanel16.add(registBut);

        cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
        cancelBut.setName("cancelBut"); // NOI18N
        cancelBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButActionPerformed(evt);
            }
        });
        jPanel16.add(cancelBut);

        jPanel14.add(jPanel16, java.awt.BorderLayout.EAST);

        butPane.add(jPanel14, java.awt.BorderLayout.SOUTH);

        getContentPane().add(butPane, java.awt.BorderLayout.SOUTH);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(845, 250));

        // The left pane starts 185 pixels wide, beside a 180-pixel drug-name column, and the
        // divider is only 2 pixels thick.
        jSplitPane1.setDividerLocation(185);
        jSplitPane1.setDividerSize(2);
        jSplitPane1.setName("jSplitPane1"); // NOI18N
        jSplitPane1.setPreferredSize(new java.awt.Dimension(845, 250));

        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        // The left table has no vertical bar of its own; it scrolls only through the viewport sync
        // listener and the wheel forwarding in jTable1MouseWheelMoved.
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jTable1.setFont(resourceMap.getFont("jTable1.font")); // NOI18N
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "持参薬"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTable1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
        jTable1.setAutoscrolls(false);
        jTable1.setColumnSelectionAllowed(true);
        jTable1.setName("jTable1"); // NOI18N
        jTable1.setRowHeight(30);
        // Wheel events over jTable1 are passed on to jScrollPane2, since jScrollPane1 has no
        // vertical bar to react to them.
        jTable1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jTable1MouseWheelMoved(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        jTable1.getColumnModel().getColumn(0).setPreferredWidth(180);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N
        jTable1.getColumnModel().getColumn(0).setCellRenderer(new TextPaneCellRenderer());

        jSplitPane1.setLeftComponent(jScrollPane1);

        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                jScrollPane2ComponentResized(evt);
            }
        });

        jTable2.setFont(resourceMap.getFont("jTable2.font")); // NOI18N
        jTable2.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "薬効", "1日量", "用量", "用法", "日数", "採用", "比較", "代替薬", "備考"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.Object.class, java.lang.Object.class, java.lang.String.class, java.lang.String.class
            };
            // 薬効, 用量, 採用, 比較, 代替薬 and 備考 can be edited; 1日量, 用法 and 日数 are read-only and are
            // derived from other fields in getInstance.
            boolean[] canEdit = new boolean [] {
                true, false, true, false, false, true, true, true, true
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // With auto-resize off and a 1800-pixel minimum width, jTable2 keeps its preferred column
        // widths and scrolls horizontally instead of squeezing columns.
        jTable2.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jTable2.setColumnSelectionAllowed(true);
        jTable2.setDoubleBuffered(true);
        jTable2.setMinimumSize(new java.awt.Dimension(1800, 160));
        jTable2.setName("jTable2"); // NOI18N
        jTable2.setRowHeight(30);
        // Header reordering is off, so the view order always matches the model indexes 0 to 8 that
        // registButActionPerformed, printButActionPerformed and tableChanged read.
        jTable2.getTableHeader().setReorderingAllowed(false);
        jScrollPane2.setViewportView(jTable2);
        jTable2.getColumnModel().getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        jTable2.getColumnModel().getColumn(0).setPreferredWidth(100);
        jTable2.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable2.columnModel.title0")); // NOI18N
        jTable2.getColumnModel().getColumn(0).setCellRenderer(new TextPaneCellRenderer(CL_1));
        jTable2.getColumnModel().getColumn(1).setPreferredWidth(50);
        jTable2.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable2.columnModel.title1")); // NOI18N
        jTable2.getColumnModel().getColumn(1).setCellRenderer(new TextPaneCellRenderer());
        jTable2.getColumnModel().getColumn(2).setPreferredWidth(40);
        jTable2.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable2.columnModel.title2")); // NOI18N
        jTable2.getColumnModel().getColumn(2).setCellRenderer(new TextPaneCellRenderer(CL_2));
        jTable2.getColumnModel().getColumn(3).setPreferredWidth(100);
        jTable2.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable2.columnModel.title3")); // NOI18N
        jTable2.getColumnModel().getColumn(3).setCellRenderer(new TextPaneCellRenderer());
        jTable2.getColumnModel().getColumn(4).setPreferredWidth(40);
        jTable2.getColumnModel().getColumn(4).setHeaderValue(resourceMap.getString("jTable2.columnModel.title4")); // NOI18N
        jTable2.getColumnModel().getColumn(4).setCellRenderer(new TextPaneCellRenderer());
        jTable2.getColumnModel().getColumn(5).setPreferredWidth(60);
        jTable2.getColumnModel().getColumn(5).setHeaderValue(resourceMap.getString("jTable2.columnModel.title5")); // NOI18N
        // Columns 5 and 6 edit through the editable combo boxes but draw with
        // TextPaneCellRenderer, so the combo appears only while a cell is being edited.
        jTable2.getColumnModel().getColumn(5).setCellEditor(new javax.swing.DefaultCellEditor(tcrCombo1_));
        jTable2.getColumnModel().getColumn(5).setCellRenderer(new TextPaneCellRenderer(CL_3));
        jTable2.getColumnModel().getColumn(6).setPreferredWidth(60);
        jTable2.getColumnModel().getColumn(6).setHeaderValue(resourceMap.getString("jTable2.columnModel.title6")); // NOI18N
        jTable2.getColumnModel().getColumn(6).setCellEditor(new javax.swing.DefaultCellEditor(tcrCombo2_));
        jTable2.getColumnModel().getColumn(6).setCellRenderer(new TextPaneCellRenderer(CL_5));
        jTable2.getColumnModel().getColumn(7).setPreferredWidth(180);
        jTable2.getColumnModel().getColumn(7).setHeaderValue(resourceMap.getString("jTable2.columnModel.title7")); // NOI18N
        jTable2.getColumnModel().getColumn(7).setCellRenderer(new TextPaneCellRenderer(CL_5));
        jTable2.getColumnModel().getColumn(8).setPreferredWidth(300);
        jTable2.getColumnModel().getColumn(8).setHeaderValue(resourceMap.getString("jTable2.columnModel.title8")); // NOI18N
        jTable2.getColumnModel().getColumn(8).setCellRenderer(new TextPaneCellRenderer(CL_6));

        jSplitPane1.setRightComponent(jScrollPane2);

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSplitPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 886, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSplitPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE)
        );

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Needs exactly one selected row in jTable1. The row is stored in medSearchIdx_ because the
     * search window is an internal frame: setVisible returns at once and the choice arrives later
     * through setDaitaiYaku.
     */
    private void medicineSearchButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_medicineSearchButActionPerformed
        int[] rows = jTable1.getSelectedRows();
        if( rows != null && rows.length == 1 ) {
            medSearchIdx_  = jTable1.getSelectedRow();
            SearchMadicineIFrame smif = SearchMadicineIFrame.getInstance(true, false);
            HukuyakuUtil.getParentDesktopPane(pmInputPanel_).add(smif);
            smif.setVisible(true);
        } else {
            JOptionPane.showMessageDialog(this,"１行選択してください");
        }
    }//GEN-LAST:event_medicineSearchButActionPerformed

    /**
     * Same one-row rule as the search button; the dialog is modal, so setVisible blocks until it
     * closes and only then is its selected product read.
     */
    private void sameRaceButActionPerformed( java.awt.event.ActionEvent evt ) { // GEN-FIRST: event_sameRaceButActionPerformed
        int[] rows = jTable1.getSelectedRows();
        if( rows != null && rows.length == 1 ) {
            String yakkaCD = "";
            int row = jTable1.getSelectedRow();
            // With exactly one row selected this is always 0 or more; the yakka code comes from
            // the subList_ entry at the same index.
            if (row >= 0) {
                yakkaCD = this.subList_.get(row).getYakkaCd();
            }
            java.awt.Frame frame = HukuyakuUtil.getParentFrame(this);
            SameDrugIndicationDlg dlg = new SameDrugIndicationDlg(frame, true, yakkaCD, true);
            dlg.setEnableDaitaiBut(true);
            dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(frame, dlg));
            dlg.setVisible(true);
            SeihinBean seihin = dlg.getJtableSelectRow();
            // A null or nameless result is ignored; otherwise the write to column 7 starts the
            // name lookup for this row.
            setDaitaiyaku( seihin, row);
        } else {
            JOptionPane.showMessageDialog(this, "１行選択してください");
        }
    }//GEN-LAST:event_sameRaceButActionPerformed

    private void registButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_registButActionPerformed
        // Commits an open editor first so the value being typed reaches the model before the loop
        // reads it; stopping an edit in column 7 can itself run the name lookup and its dialogs.
        if (jTable2.isEditing()) {
            jTable2.getCellEditor().stopCellEditing();
        }
        // The flag is set and the frame hidden before copying, so isOk() already reports true
        // while pmInputPanel_.setJisanyaku runs.
        isOk_ = true;
        setVisible(false);

        DefaultTableModel model2 = (DefaultTableModel) own_.jTable2.getModel();

        // Relies on model row i matching subList_ entry i; every value read is cast to String, so
        // a non-String value in these columns would throw ClassCastException.
        for (int i = 0; i < subList_.size(); i++) {
            // Column 2 (用量) is stored as kubun here, and a stored substitute below can replace it.
            HukuyakuSub sub = subList_.get(i);
            // 薬効の設定
            sub.setHyoubouyakkou((String) model2.getValueAt(i, 0));
            // 区分の設定
            sub.setKubun((String) model2.getValueAt(i, 2));
            // 採用の設定
            sub.setIsSaiyou((String) model2.getValueAt(i, 5));
            // 比較の設定
            sub.setHikaku((String) model2.getValueAt(i, 6));
            // 代替薬の設定
            sub.setDaisenyaku((String) model2.getValueAt(i, 7));
            // 備考
            sub.setJisanyakuBikou((String) model2.getValueAt(i, 8));
            
            // A stored substitute overrides the typed 代替薬 text, replaces kubun with its kisei and
            // sets syouhouCode12 to its yakka code; rows without an entry keep the text from
            // columns 2 and 7.
            if( daitaiMap_.containsKey(i) ){
                SeihinBean daitai = daitaiMap_.get(i);
                sub.setKubun(daitai.getKisei());
                sub.setDaisenyaku(daitai.getName());
                sub.setSyouhouCode12(daitai.getYakkaCd());
            }
        }


        // The date is parsed at this point from the field text, then passed with the memo and the
        // updated list.
        pmInputPanel_.setJisanyaku(getJisanDate(), getBikou(), subList_);
    }//GEN-LAST:event_registButActionPerformed

    /**
     * Hides the frame without copying anything; the edits stay only until the next getInstance
     * call clears them.
     */
    private void cancelButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButActionPerformed
        isOk_ = false;
        setVisible(false);
    }//GEN-LAST:event_cancelButActionPerformed

    /**
     * Passes the event to every wheel listener of the right scroll pane, so the wheel over either
     * table scrolls jTable2, and the viewport sync then moves jTable1.
     */
    private void jTable1MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_jTable1MouseWheelMoved
        MouseWheelListener[] ls =  jScrollPane2.getMouseWheelListeners();
        for (MouseWheelListener l : ls) {
            l.mouseWheelMoved(evt);
        }
    }//GEN-LAST:event_jTable1MouseWheelMoved

    private void jScrollPane2ComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_jScrollPane2ComponentResized
    }//GEN-LAST:event_jScrollPane2ComponentResized

    /**
     * Modal print-options dialog; nothing is printed unless it reports OK.
     */
    private void printButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButActionPerformed
        java.awt.Frame parent = HukuyakuUtil.getParentFrame(this);
        JisanyakuPrintDlg dlg = new JisanyakuPrintDlg(parent, true);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
        dlg.setVisible(true);

        // 印刷用パラメータを設定
        int isSelectPrint = 0;
        if (dlg.IsOk()) {
            // 選択値を取得
            isSelectPrint = dlg.isSelectChange();
            // 患者情報をリストに格納
            List<String> listPatient = new ArrayList<String>();
            listPatient.add(nameLabel.getText());
            listPatient.add(birthLabel.getText());
            // Male only when sexMRBut is selected; otherwise, including when neither button is
            // set, "女性" is added.
            if (sexMRBut.isSelected()) {
                listPatient.add("男性");
            } else {
                listPatient.add("女性");
            }
            listPatient.add(patientIDLabel.getText());

            // An empty normalized date is still added as "", keeping the patient list at five
            // entries: name, birth date, sex, ID, date.
            String strDate = HukuyakuUtil.slashDelimitDate(dateField.getText());
            if (!"".equals(strDate)) {
                listPatient.add(strDate);
            } else {
                listPatient.add("");
            }

            // 印刷データをリストに格納
            DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
            DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();
            List<Object[]> listPrintData = new ArrayList<Object[]>();
            // One print row per jTable1 row; jTable2 rows and subList_ entries are read with the
            // same index.
            for (int row = 0; row < model1.getRowCount(); row++) {
                
                BufferedImage image = null;
                // Pictures are loaded only when the dialog returns 10; for any other value each
                // row gets a null image.
                if(isSelectPrint == 10) {
                    // 選択値が10の場合のみ画像を読み込む
                    int row_subList = row; // modelの行数，subListの行数とも薬の数と同じ
                    // 画像ファイルパスを取得
                    String[] picturePaths = DlgUtil.getPictureImagePaths(subList_.get(row_subList));
                    // Only the second returned path is used; a null or empty path, or an
                    // IOException from ImageIO.read, leaves the image null and printing goes on.
                    String picturePath = picturePaths[1];

                    try {
                        if ((picturePath != null && !picturePath.equals(""))) {
                            image = ImageIO.read(new File(picturePath));
                        }
                    } catch (IOException ie) {
                    }
                }
                // Twelve entries per row: drug name, image, shikibetsukigou, then jTable2 columns
                // 0 to 8 in order.
                Object[] objArray = {
                    model1.getValueAt(row, 0), 
                    image, 
                    subList_.get(row).getShikibetsukigou(),
                    model2.getValueAt(row, 0), 
                    model2.getValueAt(row, 1), model2.getValueAt(row, 2),
                    model2.getValueAt(row, 3), model2.getValueAt(row, 4),
                    model2.getValueAt(row, 5), model2.getValueAt(row, 6),
                    model2.getValueAt(row, 7), model2.getValueAt(row, 8)
                };
                  listPrintData.add(objArray);
            }
  
            // 印刷を実行
            PrintJisanyaku print = new PrintJisanyaku();
            try {
                print.print(isSelectPrint, listPrintData, listPatient, memoArea.getText());
                print.DoPrint();
            } catch (PrintException ex) {
                Logger.getLogger(BringMedicineListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_printButActionPerformed

    private void dateFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_dateFieldFocusGained
        String str = dateField.getText();
        dateField.setText(HukuyakuUtil.eightSequenceDate(str));
    }//GEN-LAST:event_dateFieldFocusGained

    private void dateFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_dateFieldFocusLost
        String str = dateField.getText();
        dateField.setText(HukuyakuUtil.slashDelimitDate(str));
    }//GEN-LAST:event_dateFieldFocusLost
    /**
     * Row chosen when the search frame was opened; -1 until the first search, and clearAll does
     * not reset it.
     */
    private int medSearchIdx_ = -1;

    // ｶｽﾀﾑｲﾍﾞﾝﾄ:UseMenuIFrameAdapter
    public boolean canPrint() {
        // Both menu hooks report true at any time; doPrint and doReturn pass a null event, which
        // the handlers never read.
        return true;
    }

    // ｶｽﾀﾑｲﾍﾞﾝﾄ:UseMenuIFrameAdapter
    public boolean canReturn() {
        return true;
    }

    // ｶｽﾀﾑｲﾍﾞﾝﾄ:UseMenuIFrameAdapter
    public void doPrint() {
        // Same path as the print button, including the options dialog.
        printButActionPerformed(null);
    }

    // ｶｽﾀﾑｲﾍﾞﾝﾄ:UseMenuIFrameAdapter
    public void doReturn() {
        // Same as cancel: isOk_ becomes false and the frame is hidden.
        cancelButActionPerformed(null);
    }
    // コンボボックスの選択肢
    /** 採用 */
    private static final String[] STRS_COMBO_1 =
    {
        "有",
        "無",
        "その他",
        ""
    };
    /** 比較 */
    private static final String[] STRS_COMBO_2 =
    {
        "同成分同規格",
        "同成分他規格",
        "同成分他剤形",
        "同効薬",
        ""
    };

    /**
     * Keeps the same rows selected in both tables, whichever one the user clicked.
     */
    class MyListSelectionListener implements javax.swing.event.ListSelectionListener {

        /**
         * Re-entry guard: clearing and adding selection on the other table fires this listener
         * again at once, and those nested calls do nothing while the flag is set.
         */
        private boolean isChanging_ = false;

        /**
         * テーブル選択同期マイリスナ
         * 
         * @param e
         */
        public void valueChanged(javax.swing.event.ListSelectionEvent e) {
            // 両方向ともを禁止する（無限ループになる）
            if (!isChanging_) {
                isChanging_ = true;

                // 動かされた方がsrcへ
                javax.swing.JTable src = null;
                // tgtにsrcと同じ選択状態を設定
                javax.swing.JTable obj = null;
                // Any event not from jTable1's selection model is taken as coming from jTable2.
                if (e.getSource() != jTable1.getSelectionModel()) {
                    src = jTable2;
                    obj = jTable1;
                } else {
                    src = jTable1;
                    obj = jTable2;
                }

                // テーブル1と2の選択範囲を一致させる
                obj.getSelectionModel().clearSelection();
                // Copied row by row so gaps survive: rows 1 and 4 selected in jTable2 become the
                // intervals [1,1] and [4,4] in jTable1.
                int[] seled = src.getSelectedRows(); // 選択状態
                for (int i = 0; i < seled.length; i++) {
                    int j = seled[i];
                    obj.addRowSelectionInterval(j, j);
                }

                isChanging_ = false;
            }
        }
    }

    /**
     * スクロール同期
     */
    private class MyChangeListener implements javax.swing.event.ChangeListener {

        /**
         * Re-entry guard: setViewPosition on the target fires stateChanged for that viewport at
         * once, which would otherwise copy the position back to the source.
         */
        boolean adjflg = false;

        /**
         * スクロールバー同期マイリスナ
         * 
         * @param e
         */
        public void stateChanged(javax.swing.event.ChangeEvent e) {
            // 動かされた方をsrcへコピー
            javax.swing.JViewport src = null;
            // 動かされていない方を同期させる。
            javax.swing.JViewport tgt = null;
            // Events from any other source leave src and tgt null and are ignored.
            if (e.getSource() == jScrollPane1.getViewport()) {
                src = jScrollPane1.getViewport();
                tgt = jScrollPane2.getViewport();
            } else if (e.getSource() == jScrollPane2.getViewport()) {
                src = jScrollPane2.getViewport();
                tgt = jScrollPane1.getViewport();
            }

            // 移動中の同調処理は要注意。（無限ループ）
            if (!adjflg) {
                if (tgt != null && src != null) {
                    java.awt.Point pnt1;
                    java.awt.Dimension siz1;
                    java.awt.Dimension dim1;
                    java.awt.Dimension siz2;
                    java.awt.Dimension dim2;
                    // スクロール同期も無限ループ対策が必要
                    adjflg = true;
                    // 動かされた側
                    dim1 = src.getViewSize();
                    siz1 = src.getSize();
                    pnt1 = src.getViewPosition();
                    // 同期先
                    dim2 = tgt.getViewSize();
                    siz2 = tgt.getSize();
                    // 比率計算
                    double d;
                    // 縦
                    d = pnt1.getY() / (dim1.getHeight() - siz1.getHeight()) * (dim2.getHeight() - siz2.getHeight());
                    // When the source view is no taller than its viewport the divisor is 0; at
                    // position 0 the double result is NaN, which the int cast turns into 0.
                    pnt1.y = (int) d;
                    // 横
                    d = pnt1.getX() / (dim1.getWidth() - siz1.getWidth()) * (dim2.getWidth() - siz2.getWidth());
                    pnt1.x = (int) d;
                    // pnt1 is reused as the target point once both coordinates have been replaced.
                    tgt.setViewPosition(pnt1);

                    // ロック解除
                    adjflg = false;
                }
            }
        }
    }

    /**
     * Editable combo used through DefaultCellEditor as the editor of the 採用 and 比較 columns, with a
     * fixed option list and background.
     */
    private class TableCellRendererComboBox extends JComboBox implements TableCellRenderer {

        private JTextField editor;

        /**
         * Options come from the array given; the background is set after init.
         */
        public TableCellRendererComboBox(Object[] objs, Color bg) {
            super(objs);
            init();
            setBackground(bg);
        }

        public TableCellRendererComboBox() {
            init();
        }

        /**
         * Editable so free text is accepted besides the listed options; borders are removed and
         * the text field made opaque so it paints its own background inside the cell.
         */
        private void init() {
            setEditable(true);
            setBorder(BorderFactory.createEmptyBorder());
            editor = (JTextField) getEditor().getEditorComponent();
            editor.setBorder(BorderFactory.createEmptyBorder());
            editor.setOpaque(true);
        }

        /**
         * Replaces the whole item list with the single cell value, showing null as an empty
         * string.
         */
        public Component getTableCellRendererComponent(
                JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {

            removeAllItems();
            addItem(value==null?"":value.toString());
            return this;
        }
    }
    // 色設定
    private static final Color CL_1 = new Color(0xff, 0xdf, 0xff);
    /**
     * Column backgrounds, with CL_1 above: CL_1 薬効, CL_2 用量, CL_3 採用 and its combo, CL_4 the 比較
     * combo, CL_5 比較 and 代替薬, CL_6 備考.
     */
    private static final Color CL_2 = new Color(0xdf, 0xdf, 0xff);
    private static final Color CL_3 = new Color(0xdf, 0xff, 0xff);
    private static final Color CL_4 = new Color(0xff, 0xdf, 0xdf);
    private static final Color CL_5 = new Color(0xff, 0xf0, 0xdf);
    private static final Color CL_6 = new Color(0xdf, 0xff, 0xdf);

    /**
     * Read-only text pane that draws every column of both tables; each column gets its own
     * instance, reused for every cell in it.
     */
    class TextPaneCellRenderer extends JTextPane implements TableCellRenderer {

        private Color bg_ = null;

        /**
         * White background for columns without a colour of their own.
         */
        TextPaneCellRenderer() {
            this(java.awt.Color.white);
        }

        TextPaneCellRenderer(Color bg) {
            // Outside macOS, as reported by HukuyakuUtil.isMac, the paragraph line spacing is set
            // to -0.3 to pull wrapped lines closer in the 30-pixel rows.
            if (!HukuyakuUtil.isMac()) {
                SimpleAttributeSet attr = new SimpleAttributeSet();
                StyleConstants.setLineSpacing(attr, -0.3f);

                setParagraphAttributes(attr, true);
            }

            // A fixed plain 11-point Dialog font is used for every cell, whatever font the table
            // itself has.
            setFont(Font.decode("Dialog").deriveFont(Font.PLAIN, 11f));
            setMargin(new Insets(0, 2, 0, 2));
            setEditable(false);
            bg_ = bg;
            setBackground(bg);
        }

        @Override
        public Component getTableCellRendererComponent(
                JTable table, Object data, boolean isSelected,
                boolean hasFocus, int row, int column) {
            // The cell value is cast to String, so a non-String value in any column drawn this way
            // throws ClassCastException.
            setText((String) data);

            // The background is set on every call because one instance draws all cells of its
            // column and would otherwise keep the last cell's colour.
            if (isSelected) {
                setBackground(getSelectionColor());
            } else {
                setBackground(bg_);
            }

            return this;
        }
    }

    /**
     * Table with a hook: an edit of model column 7 starts the substitute-name lookup.
     */
    @SuppressWarnings("serial")
    class MyJTable extends javax.swing.JTable {

        @Override
        public boolean isCellEditable(int row, int column) {
            return super.isCellEditable(row, column);
        }

        @Override
        public boolean editCellAt(int row, int column) {
            // Routes the two-argument form through the three-argument one with a null event.
            return editCellAt(row, column, null);
        }
        /**
         * Set while complementYakuzaiName runs, so its own writes to column 7 do not start another
         * lookup.
         */
        private boolean isTableChanging = false;

        @Override
        public void tableChanged(TableModelEvent e) {

            // While the flag is set the whole event is skipped, including super.tableChanged.
            if (!isTableChanging) {
                // Superclass handling runs first so the view reflects the edit before the lookup,
                // which may open dialogs.
                super.tableChanged(e);
                // Only single-cell UPDATE events on model column 7 (代替薬) qualify; setValueAt on
                // DefaultTableModel fires those, while addRow and removeRow fire INSERT and
                // DELETE, and a whole-row update reports TableModelEvent.ALL_COLUMNS (-1).
                if (e.getType() == TableModelEvent.UPDATE && e.getColumn() == 7) {
                    isTableChanging = true;
                    // Reads the new value through jTable2 at the event's first row, the only row a
                    // single-cell update touches.
                    complementYakuzaiName((String) jTable2.getValueAt(e.getFirstRow(), e.getColumn()), e.getFirstRow());
                    isTableChanging = false;
                }
            }


        }

        @Override
        public boolean editCellAt(int row, int column, java.util.EventObject e) {
            return super.editCellAt(row, column, e);
        }
    }
    private boolean nowFill = false;

    /**
     * 代替薬名の補完（複数該当時は選択ダイアログを表示）
     * 
     * @param name
     * @param row
     */
    private void complementYakuzaiName(String name, int row) {
        // Removed first, so a cleared name, no match or a cancelled choice leaves the row with no
        // stored substitute.
        daitaiMap_.remove(row);
        // Empty text ends here, leaving only the removal.
        if (name.length() <= 0) {
            return;
        }
        nowFill = true;

        // Zero matches show a message, one match writes its official name back and stores it, and
        // several open a choice dialog.
        List<SeihinBean> list = SearchSeihin.searchSeihinByNameRyakuIppan(name);
        if (list.size() == 0) {
            JOptionPane.showMessageDialog(this, "該当薬剤がありません");
        } else if (list.size() == 1) {
            ((DefaultTableModel) jTable2.getModel()).setValueAt(list.get(0).getName(), row, 7);
            // The write just above fires column 7 again, but the isTableChanging guard stops a
            // second lookup.
            daitaiMap_.put(row, list.get(0));
        } else {
            // Modal list placed at jTable2's screen position; a null result keeps the typed text
            // and stores no substitute.
            MedicineRefListDlg dlg = new MedicineRefListDlg(HukuyakuUtil.getParentFrame(this), true, list);
            dlg.setLocation(jTable2.getLocationOnScreen());
            dlg.setVisible(true);

            SeihinBean bean = dlg.getResult();
            if (bean != null) {
                ((DefaultTableModel) jTable2.getModel()).setValueAt(bean.getName(), row, 7);
                daitaiMap_.put(row, bean);
            }
        }
        nowFill = false;
    }
    /**
     * Row index to chosen substitute product; only rows resolved by the lookup or the search
     * callback have entries, and registButActionPerformed applies them.
     */
    private Map<Integer,SeihinBean> daitaiMap_ = new HashMap<Integer,SeihinBean>();
    
    /**
     * Callback from the medicine search. The map key and the cell written are both the row
     * remembered when the search was opened. The write also triggers the name lookup for that row.
     */
    public void setDaitaiYaku( SeihinBean daitai ) {
        // Proceeds only while some jTable1 row is selected; the stored entry and the written cell
        // both use medSearchIdx_, not this row.
        int row = jTable1.getSelectedRow();
        if (row >= 0) {
            daitaiMap_.put(medSearchIdx_, daitai);
            // Keeps the write within the table, since both tables have one row per subList_ entry.
            if( medSearchIdx_ < jTable1.getRowCount() ) {
                nowFill = true;
                ((DefaultTableModel) jTable2.getModel()).setValueAt(daitai.getName(), medSearchIdx_, 7);
                nowFill = false;
            }
        }
    }

    /**
     * Used after the same-efficacy dialog; only a non-null product with a non-empty name is
     * written, and that write starts complementYakuzaiName, which searches by the name and fills
     * daitaiMap_ from its own result.
     */
    private void setDaitaiyaku(SeihinBean bean, int row) {
        if( bean != null && !"".equals(bean.getName()) ) {
            ((DefaultTableModel) jTable2.getModel()).setValueAt(bean.getName(),row,7);
        }
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel birthLabel;
    private javax.swing.JPanel butPane;
    private javax.swing.JButton cancelBut;
    private javax.swing.JTextField dateField;
    private javax.swing.JPanel infoPane;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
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
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel16;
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
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JTable jTable2;
    private javax.swing.JButton medicineSearchBut;
    private javax.swing.JTextArea memoArea;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JLabel patientIDLabel;
    private javax.swing.JButton printBut;
    private javax.swing.JButton registBut;
    private javax.swing.JButton sameRaceBut;
    private javax.swing.JRadioButton sexFRBut;
    private javax.swing.JRadioButton sexMRBut;
    // End of variables declaration//GEN-END:variables
    private boolean isOk_ = false;
}

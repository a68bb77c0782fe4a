/*
 * Shows the drugs of one prescription as editable rows and writes them back to the database. Each
 * row is a HukuyakuSub. Depending on the layout code in layoutRace_, the rows appear either as one
 * row panel each, stacked in a GridLayout inside a scroll pane, or as a single table panel that
 * holds every row. Two fields are kept in step by the methods: changeLayoutPanels builds
 * panelList_ from subList_, and getHukuyakuSubList rebuilds subList_ from panelList_. Any code
 * that switches layout must therefore read the rows back from the panels before it changes
 * layoutRace_. Removed rows collect in delList for the owning frame, which is also where the
 * patient, prescription and department data come from.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.YjhaBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Doctor;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.AbstractMedicineLayoutPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.AbstractMedicineLayoutTablePanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.ChangeLayoutMedicineDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.Medicine2Panel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.Medicine2PanelHeader;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.Medicine4BikouPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.Medicine4BikouPanelHeader;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.Medicine4GenericPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.Medicine4Panel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.Medicine4Pic2GenericPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.Medicine4Pic2IppanPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.Medicine4Pic2IppanPanelHeader;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.Medicine4Pic2Panel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.Medicine4Pic2PanelHeader;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.Medicine6EngPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.Medicine6Panel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.Medicine6PanelHeader;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.Medicine8Panel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.Medicine8PanelHeader;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.MedicineLongSentencePanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.MedicineNoTyuui;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.MedicineNotyuuiPanelHeader;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.TableLayoutEnglish;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.TableLayoutHukuyouji;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.TableLayoutNoPic;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref.DoctorRefListDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref.YouhouRefListDlg;

/**
 * Row panel used inside a PrescriptMedicineSeparatedIFrame. It also carries the doctor and staff
 * name fields and the buttons that add, sort, re-layout and fill in usage for rows.
 */
public class PrescriptMedicineLayoutPanel extends AbstractPrescriptMedicinePanel {

    /**
     * Loaded from the message properties resource. The message constants below read
     * ConfigManager.CONFIG and ConfigManager.getMessage, not this instance.
     */
    public static ConfigManager conf
            = new ConfigManager("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
    /**
     * These alert texts are looked up once, during static initialisation of the class, and then
     * shown by the checks in this panel.
     */
    public static String SYOHOU_ERROR_MESSAGE = ConfigManager.CONFIG.getProperty("ALERT_M00039");
    public static String YAKUZAI_ERROR_MESSAGE = ConfigManager.CONFIG.getProperty("ALERT_M00040");
    public static String YOURYOU_ERROR_MESSAGE = ConfigManager.CONFIG.getProperty("ALERT_M00041");
    public static String LINE_ERROR_MESSAGE = ConfigManager.CONFIG.getProperty("ALERT_M00042");
    public static String LINE_CHECK = ConfigManager.CONFIG.getProperty("ALERT_M00014");
    public static String NISSUU_ERROR_MESSAGE = ConfigManager.CONFIG.getProperty("ALERT_M00046");
    public static String ALERT_MESSAGE_OVER_3DAY = ConfigManager.getMessage("ALERT_M00058");

    /**
     * Change flag for this panel itself, covering edits to the doctor and staff fields, sorting
     * and reloads. isChange() ORs it with the change flags of the row panels.
     */
    boolean isChange = false;
    /**
     * TantouTxt and IshiTxt hold each field's text from when it gained focus. On focus loss the
     * text is compared against them to decide whether the field really changed.
     */
    String TantouTxt = "";
    String IshiTxt = "";

    /**
     * parentPanel must be assigned before macLayout runs, because macLayout calls
     * parentPanel.pack(). The field initialiser setting it to null runs before this body, so the
     * assignment here is the value that stays.
     */
    public PrescriptMedicineLayoutPanel(PrescriptMedicineSeparatedIFrame owner) {
        super(owner);
        isChange = false;
        parentPanel = owner;
        initComponents();
        if (HukuyakuUtil.isMac()) {
            macLayout();
        }
        // Scrolls 10 pixels per wheel or arrow step instead of the default unit, so a long list of
        // row panels scrolls at a usable speed.
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(10);

        // Runs after initComponents, because the verifiers attach to docField and tantouField,
        // which only exist from that point.
        initInputVerifier();

    }

    /**
     * Public, and it calls parentPanel.pack(), so it needs an owner to be set. The inner platform
     * check means that calling it on another platform only applies the sizes; the button text
     * keeps "ctrl".
     */
    public void macLayout() {
        jLabel1.setPreferredSize(new Dimension(30, 18));
        docSabsyouBut.setPreferredSize(new Dimension(83, 29));
        parentPanel.pack();
        if (HukuyakuUtil.isMac()) {
            // Replaces the word "ctrl" in the input button's label with the command-key symbol, to
            // match the shortcut shown on that platform.
            inputBut.setText(inputBut.getText().replace("ctrl", "⌘"));
        }
    }

    /**
     * The owning frame. Patient, prescription, department code, consultation date and the patient
     * comment area are all reached through it.
     */
    private PrescriptMedicineSeparatedIFrame parentPanel = null;

    // Variables declaration - do not modify
    private javax.swing.JTextField docField;
    private javax.swing.JButton docSabsyouBut;
    private javax.swing.JButton inputBut;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JButton layoutBut;
    private javax.swing.JTextField tantouField;
    private javax.swing.JButton yohoSanshoBut;
    private javax.swing.JButton yohoSortBut;

    // End of variables declaration
    //GEN-BEGIN:initComponents
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        inputBut = new javax.swing.JButton();
        layoutBut = new javax.swing.JButton();
        yohoSortBut = new javax.swing.JButton();
        yohoSanshoBut = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        docField = new HighLightNextFocusDealTextField();
        docSabsyouBut = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        // Both name fields are HighLightNextFocusDealTextField instances. setDoctorNameToTextField
        // and setTantouNameToTextField cast them to NextFocusDealTextField to clear their undo
        // history.
        tantouField = new HighLightNextFocusDealTextField(false);

        setName("Form"); // NOI18N
        // The width of 837 matches the default width given to jScrollPane1 in the horizontal group
        // below.
        setPreferredSize(new java.awt.Dimension(837, 401));
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(PrescriptMedicineLayoutPanel.class);
        inputBut.setText(resourceMap.getString("inputBut.text")); // NOI18N
        // Starts disabled, and changeLayoutPanels disables it again every time it rebuilds the
        // rows.
        inputBut.setEnabled(false);
        // The buttons are not focusable, so clicking one leaves keyboard focus inside the current
        // row panel. getSelectedPanelIndex finds the target row through that focus.
        inputBut.setFocusable(false);
        inputBut.setName("inputBut"); // NOI18N
        inputBut.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inputButActionPerformed(evt);
            }
        });

        layoutBut.setText(resourceMap.getString("layoutBut.text")); // NOI18N
        layoutBut.setFocusable(false);
        layoutBut.setName("layoutBut"); // NOI18N
        layoutBut.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                layoutButActionPerformed(evt);
            }
        });

        yohoSortBut.setText(resourceMap.getString("yohoSortBut.text")); // NOI18N
        yohoSortBut.setFocusable(false);
        yohoSortBut.setName("yohoSortBut"); // NOI18N
        yohoSortBut.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                yohoSortButActionPerformed(evt);
            }
        });

        yohoSanshoBut.setText(resourceMap.getString("yohoSanshoBut.text")); // NOI18N
        yohoSanshoBut.setFocusable(false);
        yohoSanshoBut.setName("yohoSanshoBut"); // NOI18N
        yohoSanshoBut.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                yohoSanshoButActionPerformed(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jPanel1.setName("jPanel1"); // NOI18N
        // One column with a 2-pixel gap between rows. The row count is reset on every rebuild to
        // at least 8, so that with few rows each panel takes one eighth of the height instead of
        // stretching. For example, 3 rows with 8 grid rows give cells of height/8 each.
        jPanel1.setLayout(new java.awt.GridLayout(8, 1, 0, 2));
        jScrollPane1.setViewportView(jPanel1);

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jLabel1.setPreferredSize(new java.awt.Dimension(25, 18));

        docField.setText(resourceMap.getString("docField.text")); // NOI18N
        docField.setName("docField"); // NOI18N
        docField.setPreferredSize(new java.awt.Dimension(105, 18));
        docField.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent evt) {
                docFieldFocusGained(evt);
            }

            public void focusLost(java.awt.event.FocusEvent evt) {
                docFieldFocusLost(evt);
            }
        });

        docSabsyouBut.setText(resourceMap.getString("docSabsyouBut.text")); // NOI18N
        docSabsyouBut.setFocusable(false);
        docSabsyouBut.setName("docSabsyouBut"); // NOI18N
        docSabsyouBut.setPreferredSize(new java.awt.Dimension(71, 20));
        docSabsyouBut.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                docSabsyouButActionPerformed(evt);
            }
        });

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        tantouField.setText(resourceMap.getString("tantouField.text")); // NOI18N
        tantouField.setName("tantouField"); // NOI18N
        tantouField.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent evt) {
                tantouFieldFocusGained(evt);
            }

            public void focusLost(java.awt.event.FocusEvent evt) {
                tantouFieldFocusLost(evt);
            }
        });

        // swing-layout GroupLayout. The buttons and the name fields share one line across the top,
        // and the scroll pane fills the full width and all the remaining height.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(inputBut)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layoutBut)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(yohoSortBut)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(yohoSanshoBut)
                .add(21, 21, 21)
                .add(jLabel2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(tantouField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 74, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(docField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(docSabsyouBut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(39, Short.MAX_VALUE))
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 837, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(inputBut)
                .add(layoutBut)
                .add(yohoSortBut)
                .add(yohoSanshoBut)
                .add(jLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(tantouField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(jLabel2))
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(docField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(docSabsyouBut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE))
                );
    }// </editor-fold>
    //GEN-END:initComponents

    private void inputButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_inputButActionPerformed
        // The variant without a flag accepts an empty list, so the first row can be added to an
        // empty prescription. It still refuses when any existing row has no drug name.
        if (!syouhouSubNullCheck()) {
            return;
        }

        inputMedicine();

    }//GEN-LAST:event_inputButActionPerformed

    public Patient getPatient() {
        return parentPanel.getPatient();
    }

    /**
     * Copies the department code and name from the provisional department record onto the current
     * prescription object itself before returning it. Callers therefore see that object changed.
     */
    public Hukuyaku getCurrentHukuyaku() {
        Hukuyaku huku = parentPanel.getCurrentHukuyaku();
        Hukuyaku kari = parentPanel.getNowShinryouka();
        huku.setSinryoukaCd(kari.getSinryoukaCd());
        huku.setSinryouka(kari.getSinryouka());
        return huku;
    }

    /**
     * Same prescription object, returned without the department copy.
     */
    public Hukuyaku getCurrentHukuyaku2() {
        return parentPanel.getCurrentHukuyaku();
    }

    public String getCurrentShinryouCD() {
        return parentPanel.getNowShinryouka().getSinryoukaCd();
    }

    private void yohoSanshoButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_yohoSanshoButActionPerformed

        youhouSansyou();

    }//GEN-LAST:event_yohoSanshoButActionPerformed

    private void layoutButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_layoutButActionPerformed

        // The flagged check also refuses an empty list, so a layout can only be chosen once at
        // least one row exists. Any row without a drug name blocks the change as well.
        if (!syouhouSubNullCheck(true)) {
            return;
        }

        ChangeLayoutMedicineDlg dlg = new ChangeLayoutMedicineDlg(HukuyakuUtil.getParentFrame(this), true);
        dlg.setFukSys(isFukSys_);

        // Preselects the layout to offer. A prescription that already has an ID uses its stored
        // layout; otherwise the current layoutRace_ is used if it is not negative, and failing
        // that the owner's layout for new prescriptions.
        if (getOwner().getCurrentHukuyaku() != null && getOwner().getCurrentHukuyaku().getHukuyakuId() != null) {
            dlg.setSelectedLayout(getOwner().getCurrentHukuyaku().getLayout());
        } else if (layoutRace_ >= 0) {
            dlg.setSelectedLayout(layoutRace_);
        } else {
            dlg.setSelectedLayout(getOwner().getisNewLayout());
        }

        dlg.setLocation(HukuyakuUtil.getPointInTheFrame(this, layoutBut.getLocationOnScreen(), dlg.getSize()));
        dlg.setVisible(true);
        // A negative result means no layout was chosen, and nothing changes.
        if (dlg.getSelectedLayout() >= 0) {
            int lay = dlg.getSelectedLayout();

            // Choosing the layout already shown returns at once, without saving or rebuilding.
            if (lay == layoutRace_) {
                return;
            }

            // Pending changes are saved before switching. A failure here is only logged, and the
            // switch still goes ahead.
            if (getOwner().isChanged()) {
                try {
                    getOwner().save();
                } catch (Exception ex) {
                    Logger.getLogger(PrescriptMedicineLayoutPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            // For an existing prescription the choice is stored with it. Without one, it becomes
            // the owner's default for new prescriptions.
            if (getOwner().getCurrentHukuyaku() != null) {
                getOwner().saveLayout(lay);
            } else {
                getOwner().setisNewLayout(lay);
            }
            // The input layout is handed to the owner's changeLayout. This panel is not rebuilt,
            // and layoutRace_ keeps its old value.
            if (lay == ChangeLayoutMedicineDlg.IT_LAY_INPUT) {
                getOwner().changeLayout(lay);
                getOwner().setSortEnable(true);
                getOwner().setFocusableForPatientTextArea(true);
                parentPanel.changePatientCmt(lay);
                getOwner().defaultButtonEnabled();
            } else {
                // The rows must be read back from the current panels before layoutRace_ changes.
                // getHukuyakuSubList decides, by layoutRace_, whether to read row panels or the
                // table, so reading after the change would read the panels the wrong way.
                subList_ = getHukuyakuSubList();
                layoutRace_ = lay;
                changeLayoutPanels();
                getOwner().setHukuLayout(lay);
                parentPanel.changePatientCmt(dlg.getSelectedLayout());
                getOwner().defaultButtonEnabled();
            }
            // Focus goes back to the reception ID field in the owning frame once the layout has
            // been handled.
            if (parentPanel != null) {
                parentPanel.receptIDFieldRequestFocus();
            }
        }

    }//GEN-LAST:event_layoutButActionPerformed

    private void yohoSortButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_yohoSortButActionPerformed

        // Reads the rows from the panels, sorts them, and then puts them back into the same panels
        // in the new order. The list was built from panelList_, so both have the same size. The
        // sort button is only enabled in panel layouts.
        subList_ = getHukuyakuSubList();
        sortSubListByYouhouCd();
        // Hidden while every panel is refilled, so the grid is not repainted once per row.
        jPanel1.setVisible(false);

        isChange = true;

        for (int i = 0; i < panelList_.size(); i++) {
            AbstractMedicineLayoutPanel panel = panelList_.get(i);
            HukuyakuSub sub = subList_.get(i);
            // Display numbers are rewritten as 1 to n in the new order. After a sort, indexSort
            // therefore keeps this order.
            sub.setNoNum(i + 1);
            panel.setHukuyakuSub(sub);
            //初期値をセットするとundoが実行できるようになってしまうため、クリアーする。
            panel.clearUndoHistory();
        }

        jPanel1.setVisible(true);

    }//GEN-LAST:event_yohoSortButActionPerformed

    /**
     * Rows with a usage code come first and rows without one go last. Codes are compared after
     * ReadSeihin.changeChar, in descending string order. For example, converted codes "10" and
     * "20" give compare("10","20") = "20".compareTo("10") > 0, so the "20" row is placed first.
     */
    @SuppressWarnings("unchecked")
    private void sortSubListByYouhouCd() {
        Collections.sort(subList_, new Comparator<Object>() {

            public int compare(Object o1, Object o2) {
                HukuyakuSub sub1 = (HukuyakuSub) o1;
                HukuyakuSub sub2 = (HukuyakuSub) o2;
                if (sub1.getYouhouCd() == null && sub2.getYouhouCd() == null) {
                    return 0;
                }
                if (sub1.getYouhouCd() == null && sub2.getYouhouCd() != null) {
                    return 1;
                }
                if (sub1.getYouhouCd() != null && sub2.getYouhouCd() == null) {
                    return -1;
                }

                String str2 = ReadSeihin.changeChar(sub2.getYouhouCd());
                String str1 = ReadSeihin.changeChar(sub1.getYouhouCd());
                return str2.compareTo(str1);
            }
        });
    }

    /**
     * The doctor list is filtered by the department code from the owner and by the receipt-system
     * flag. The field and the change flag are updated only when a doctor is picked whose name
     * differs from the one shown.
     */
    private void docSabsyouButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_docSabsyouButActionPerformed
        Frame parent = HukuyakuUtil.getParentFrame(this);
        String sinryouCd = parentPanel.getShinryouCode();
        DoctorRefListDlg dlg = new DoctorRefListDlg(parent, true, sinryouCd, isFukSys_);
        dlg.setLocation(HukuyakuUtil.getPointInTheFrame(this, docSabsyouBut.getLocationOnScreen(), dlg.getSize()));
        dlg.setVisible(true);

        Doctor doc = dlg.getSelected();
        if (doc != null && !docField.getText().equals(doc.getDocName())) {
            docField.setText(doc.getDocName());
            isChange = true;
        }
    }//GEN-LAST:event_docSabsyouButActionPerformed

    /**
     * Keeps the text present on focus gain. The focus-lost handler marks the panel changed only
     * when the text really differs.
     */
    private void tantouFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tantouFieldFocusGained
        TantouTxt = tantouField.getText();
    }//GEN-LAST:event_tantouFieldFocusGained

    private void tantouFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tantouFieldFocusLost
        if (!TantouTxt.equals(tantouField.getText())) {
            isChange = true;
        }
    }//GEN-LAST:event_tantouFieldFocusLost

    private void docFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_docFieldFocusGained
        IshiTxt = docField.getText();

    }//GEN-LAST:event_docFieldFocusGained

    /**
     * Editing the doctor name and restoring it before leaving the field does not count as a
     * change.
     */
    private void docFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_docFieldFocusLost
        if (!IshiTxt.equals(docField.getText())) {
            isChange = true;
        }
    }//GEN-LAST:event_docFieldFocusLost


    /**
     * subList_ holds the rows as last read from or given to the panels; many methods replace it.
     * panelList_ has one entry per row in panel layouts, or one table panel in table layouts.
     * layoutRace_ starts at the six-item panel layout.
     */
    private List<HukuyakuSub> subList_ = new ArrayList<HukuyakuSub>();
    private List<AbstractMedicineLayoutPanel> panelList_ = new ArrayList<AbstractMedicineLayoutPanel>();
    private int layoutRace_ = ChangeLayoutMedicineDlg.IT_LAY_6;

    /**
     * An overload of Container.setLayout that takes a layout code. It rebuilds from subList_ as it
     * stands, without reading the panels first, and then disables the owner's layout buttons.
     */
    public void setLayout(int layout) {
        layoutRace_ = layout;
        changeLayoutPanels();
        mainPanelButEnabled(false);
    }

    /**
     * Throws away every row panel and builds new ones for layoutRace_ from subList_. Panel layouts
     * get one row panel each and a column header; table layouts get a single table panel with no
     * header and no vertical scrollbar.
     */
    private void changeLayoutPanels() {

        panelList_.clear();
        this.jPanel1.setVisible(false);
        // Panel layouts always show a vertical scrollbar, while table layouts turn it off below.
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // Only JPanel children are removed. The i-- keeps the index on the component that moves
        // into the removed slot, so no child is skipped.
        for (int i = 0; i < this.jPanel1.getComponentCount(); i++) {

            if (this.jPanel1.getComponent(i) instanceof JPanel) {
                this.jPanel1.remove(i--);
            }
        }
        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            AbstractMedicineLayoutPanel panel = null;

            LayoutManager manager = this.jPanel1.getLayout();
            // The grid gets as many rows as there are prescription rows, but never fewer than 8.
            // For example, 12 rows give a 12-row grid, while 5 rows give 8.
            if (subList_.size() > 8) {
                ((GridLayout) manager).setRows(subList_.size());
            } else {
                ((GridLayout) manager).setRows(8);
            }

            for (int i = 0; i < subList_.size(); i++) {
                HukuyakuSub sub = subList_.get(i);
                panel = createPanel();
                panel.setHukuyakuSub(sub);
                //初期値をセットするとundoが実行できるようになってしまうため、クリアーする。
                panel.clearUndoHistory();
                panelList_.add(panel);
                this.jPanel1.add(panel);
            }

            // The header must match the panel type that createPanel builds. Every panel layout not
            // named here, such as the six-item, English and long-sentence layouts, gets the
            // six-item header.
            if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_4_2PIC
                    || layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_4_CHAR) {
                jScrollPane1.setColumnHeaderView(new Medicine4Pic2PanelHeader());
            } else if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_4_BIKOU) {
                jScrollPane1.setColumnHeaderView(new Medicine4BikouPanelHeader());
            } else if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_4_2PIC_IPPAN) {
                jScrollPane1.setColumnHeaderView(new Medicine4Pic2IppanPanelHeader());
            } else if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_2) {
                jScrollPane1.setColumnHeaderView(new Medicine2PanelHeader());
            } else if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_WITHOUT_TYUUI) {
                jScrollPane1.setColumnHeaderView(new MedicineNotyuuiPanelHeader());
            } else if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_8) {
                jScrollPane1.setColumnHeaderView(new Medicine8PanelHeader());
            } else {
                jScrollPane1.setColumnHeaderView(new Medicine6PanelHeader());
            }
        } else {
            // Table layouts turn the always-on scrollbar, set above, back off and remove the
            // column header.
            jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
            jScrollPane1.setColumnHeaderView(null);
            AbstractMedicineLayoutTablePanel amtp = null;

            if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_HUKUYOUJI) {
                amtp = new TableLayoutHukuyouji(this);
                amtp.setHukuyakuSubList(subList_);
            } else if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_ENGLISH) {
                // The English table is given the patient and the current prescription when it is
                // built.
                amtp = new TableLayoutEnglish(this, parentPanel.getPatient(), parentPanel.getCurrentHukuyaku());
                amtp.setHukuyakuSubList(subList_);
            } else if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_NOPIC) {
                amtp = new TableLayoutNoPic();
                amtp.setHukuyakuSubList(subList_);
            }

            //英屋の場合の分岐
            if (parentPanel != null) {
                if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_ENGLISH) {
                    parentPanel.setFocusableForPatientTextArea(false);
                } else {
                    parentPanel.setFocusableForPatientTextArea(true);
                }
            }

            // A single grid row, so the one table panel fills the viewport.
            LayoutManager manager = this.jPanel1.getLayout();
            ((GridLayout) manager).setRows(1);
            panelList_.add(amtp);

            this.jPanel1.add(amtp);
        }
        this.jPanel1.setVisible(true);

        inputBut.setEnabled(false);

        // パネルかどうかでボタンの制御変更
        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            // Usage sort and usage reference work on the focused row panel, so they are enabled
            // only in panel layouts.
            yohoSortBut.setEnabled(true);
            yohoSanshoBut.setEnabled(true);
        } else {
            yohoSortBut.setEnabled(false);
            yohoSanshoBut.setEnabled(false);
        }

        //画面描画後に実施
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                jScrollPane1.getVerticalScrollBar().updateUI();
                jScrollPane1.getViewport().scrollRectToVisible(new Rectangle(0, 0, 0, 0));
                jScrollPane1.getViewport().setViewPosition(new Point(0, 0));
            }
        });

    }

    /**
     * Builds one empty row component for the current layoutRace_. Any code that matches no branch
     * falls back to a Medicine6EngPanel, so the result is never null. Used by every method that
     * rebuilds or adds row panels.
     */
    public AbstractMedicineLayoutPanel createPanel() {
        AbstractMedicineLayoutPanel panel = null;

        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_6) {
                panel = new Medicine6Panel(this);
            } else if (layoutRace_ == 122) {
                panel = new Medicine6Panel(this, true);
            } else if (layoutRace_ == 121) {
                panel = new Medicine6Panel(this, false);
            } else if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_6_ENG) {
                panel = new Medicine6EngPanel(this);
            } else if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_4_CHAR) {
                panel = new Medicine4Panel(this);
            } else if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_4_2PIC) {
                panel = new Medicine4Pic2Panel(this);
            } else if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_4_2PIC_IPPAN) {
                panel = new Medicine4Pic2IppanPanel(this);
            } else if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_4_BIKOU) {
                panel = new Medicine4BikouPanel(this);
            } else if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_2) {
                panel = new Medicine2Panel(this);
            } else if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_WITHOUT_TYUUI) {
                panel = new MedicineNoTyuui(this);
            } else if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_8) {
                panel = new Medicine8Panel(this);
            } else if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_LONG) {
                panel = new MedicineLongSentencePanel(this);
            } else if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_4_GENERIC) {
                panel = new Medicine4GenericPanel(this);
            } else if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_4_2PIC_GENERIC) {
                panel = new Medicine4Pic2GenericPanel(this);
            }
        } else {
            if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_HUKUYOUJI) {
                panel = new TableLayoutHukuyouji();
            } else if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_ENGLISH) {
                panel = new TableLayoutEnglish(this, parentPanel.getPatient(), parentPanel.getCurrentHukuyaku());
            } else if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_NOPIC) {
                panel = new TableLayoutNoPic();
            }
        }

        if (panel == null) {
            panel = new Medicine6EngPanel(this);
        }

        return panel;
    }

    /**
     * Checks the focused row's drug against the other drugs for interactions, using only rows that
     * have a drug code. Lists are built in parallel for the check; when the setting is on, any
     * warning text found is shown in a dialog.
     */
    public void checkKinki() {
        //パネル番号（ボタン押下行のある場所）
        int target = getSelectedPanelIndex();

        List<String> cdList = new ArrayList<String>();
        List<String> nameList = new ArrayList<String>();
        List<String> ippanList = new ArrayList<String>();
        List<Integer> noList = new ArrayList<Integer>();

        //YJがNULL以外のリストを作成
        List<HukuyakuSub> subList = getHukuyakuSubList();
        
        // The target index is shifted down once for each skipped row before it, so that it points
        // into the filtered lists. Example: rows A(code), B(no code), C(code) with target 2 give
        // tTemp 1, which is C's position in cdList.
        int tTemp = target;

        for (int i = 0; i < subList.size(); i++) {
            HukuyakuSub sub = subList.get(i);

            if (sub != null && sub.getYakkaCd() != null) {
                cdList.add(sub.getYakkaCd());
                nameList.add(sub.getYakuzaiName());
                ippanList.add(sub.getIppanName());
                noList.add(sub.getNoNum());
            } else if (target > i) {
                tTemp--;
            } else if (target == i) {
                //ボタン押下行が対象外の場合はターゲットを変えても無駄
                return;
            }
        }

        //追加行の番号に近い物があれば相互禁忌をだす
        target = tTemp;

        // Nothing to check when no row has a drug code.
        if (cdList.size() == 0) {
            return;
        }

        UserEstablishBean ue = null;
        boolean isCheckHeiyou = false;
        try {
            ue = UserEstablishDAO.select();
            // The mutual-interaction setting counts only outside the receipt system. An
            // extended-interaction level above 1 turns the check on in either case. If the
            // settings cannot be read, the check stays off.
            if (!isFukSys_) {
                isCheckHeiyou = ue.isIsSogosayou();//相互禁忌
            }
            if (!isCheckHeiyou) {
                isCheckHeiyou = ue.getExtendHeiyou() > 1;//拡張禁忌
            }
        } catch (SQLException ex) {
            Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
        }

        if (isCheckHeiyou) {
            Patient pat = parentPanel.getPatient();
            Hukuyaku huku = parentPanel.getCurrentHukuyaku();
            // Patient and prescription IDs are passed as null when either object is missing, so
            // unsaved prescriptions can still be checked.
            Integer patId = (pat != null) ? pat.getPatientCd() : null;
            Integer hukId = (huku != null) ? huku.getHukuyakuId() : null;
            
            String result = KinkiCheck.checkSougo(ippanList, nameList, noList, cdList, target, patId, hukId,
                    parentPanel.getTyouzaibi());

            Frame frame = HukuyakuUtil.getParentFrame(this);
            // An empty result means no interaction was found, and no dialog is shown.
            if (result.length() > 0) {
                SougoKinkiMessageDlg dlg = new SougoKinkiMessageDlg(frame, true);
                dlg.setMessage(result,getOwner().getPatient(),getOwner().getCurrentHukuyaku());
                dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(frame, dlg));
                dlg.setVisible(true);
            }
        }
    }

    /**
     * Keeps the given list reference as subList_ and rebuilds every row component from it. The
     * doctor-change flag does not alter what happens here.
     */
    @Override
    public void setHukuyakuSubList(List<HukuyakuSub> subList, boolean isChangeDoctor) {
        subList_ = subList;
        changeLayoutPanels();
    }
    
    /**
     * Replaces subList_ on every call. In panel layouts it holds each panel's row in display
     * order; in table layouts, the table's own list. With no table panel present the result is
     * empty. The returned list is the field itself.
     */
    @Override
    public List<HukuyakuSub> getHukuyakuSubList() {
        subList_ = new ArrayList<HukuyakuSub>();
        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            for (int i = 0; i < panelList_.size(); i++) {
                AbstractMedicineLayoutPanel medicineLayoutPanel = panelList_.get(i);
                subList_.add(medicineLayoutPanel.getHukuyakuSub());
            }
        } else {
            if (panelList_.size() > 0 && panelList_.get(0) instanceof AbstractMedicineLayoutTablePanel) {
                subList_ = ((AbstractMedicineLayoutTablePanel) panelList_.get(0)).getHukuyakuSubList();
            }
        }
        return subList_;
    }

    /**
     * New rows are recognised by a subNo of 0 and get numbers counting up from the value getMaxId
     * returns. Example: with 50 returned, two new rows get 51 and 52. Other rows are updated in
     * place. A failure on one row is logged and passed on to the caller; later rows are not
     * written, and delList and the change flag stay as they were.
     */
    @Override
    public void save(Hukuyaku hukuyaku) throws Exception {
        // A new controller is created for each save, and subList_ is rebuilt from the rows as they
        // are written.
        HukuyakuSubJpaController con = new HukuyakuSubJpaController();
        subList_ = new ArrayList<HukuyakuSub>();
        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            int maxId = 0;
            try {
                // If the highest existing sub number cannot be read, maxId stays 0 and new rows
                // are numbered from 1.
                maxId = HukuyakuDBUtil.getMaxId("hukuyaku_sub", "sub_no");
            } catch (SQLException ex) {
                Logger.getLogger(PrescriptMedicineLayoutPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
            for (int i = 0; i < panelList_.size(); i++) {
                AbstractMedicineLayoutPanel medicineLayoutPanel = panelList_.get(i);
                HukuyakuSub sub = medicineLayoutPanel.getHukuyakuSub();
                // Every row is tied to the given prescription's ID before it is written. This also
                // covers rows that were entered before the prescription had an ID.
                sub.getHukuyakuSubPK().setHukuyakuId(hukuyaku.getHukuyakuId());
                //保存
                if (sub.getHukuyakuSubPK().getSubNo() == 0) {
                    try {
                        // Pre-increment, so the first new row gets one more than the highest
                        // number found.
                        sub.getHukuyakuSubPK().setSubNo(++maxId);
                        con.create(sub);
                    } catch (PreexistingEntityException ex) {
                        Logger.getLogger(PrescriptMedicineLayoutPanel.class.getName()).log(Level.SEVERE, null, ex);
                        throw ex;
                    } catch (Exception ex) {
                        Logger.getLogger(PrescriptMedicineLayoutPanel.class.getName()).log(Level.SEVERE, null, ex);
                        throw ex;
                    }
                } else {
                    try {
                        con.edit(sub);
                    } catch (Exception ex) {
                        Logger.getLogger(PrescriptMedicineLayoutPanel.class.getName()).log(Level.SEVERE, null, ex);
                        throw ex;
                    }
                }
                // The saved row is handed back to its panel and the undo history is cleared, so
                // undo cannot reach back past the saved state.
                subList_.add(sub);
                medicineLayoutPanel.setHukuyakuSub(sub);
                //保存後にundo履歴はクリアーする
                medicineLayoutPanel.clearUndoHistory();
            }
        } else {
            // In table layouts the rows come from the table, and getHukuyakuSubList also stores
            // them in subList_. The table keeps its own objects, and their sub numbers are updated
            // in place.
            List<HukuyakuSub> hukuSubList = getHukuyakuSubList();

            int maxId = 0;
            try {
                maxId = HukuyakuDBUtil.getMaxId("hukuyaku_sub", "sub_no");
            } catch (SQLException ex) {
                Logger.getLogger(PrescriptMedicineLayoutPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
            //保存
            for (int i = 0; i < hukuSubList.size(); i++) {
                HukuyakuSub sub = hukuSubList.get(i);
                sub.getHukuyakuSubPK().setHukuyakuId(hukuyaku.getHukuyakuId());
                if (sub.getHukuyakuSubPK().getSubNo() == 0) {
                    try {
                        sub.getHukuyakuSubPK().setSubNo(++maxId);
                        con.create(sub);
                    } catch (PreexistingEntityException ex) {
                        Logger.getLogger(PrescriptMedicineLayoutPanel.class.getName()).log(Level.SEVERE, null, ex);
                        throw ex;
                    } catch (Exception ex) {
                        Logger.getLogger(PrescriptMedicineLayoutPanel.class.getName()).log(Level.SEVERE, null, ex);
                        throw ex;
                    }
                } else {
                    try {
                        con.edit(sub);
                    } catch (Exception ex) {
                        Logger.getLogger(PrescriptMedicineLayoutPanel.class.getName()).log(Level.SEVERE, null, ex);
                        throw ex;
                    }
                }
            }
        }
        // Rows queued for deletion are dropped from delList after every completed save, and the
        // panel-level change flag is reset.
        delList.clear();
        isChange = false;
        // The English table keeps its own change flag and row map, which are reset here as well,
        // so it does not still report changes after the save.
        if (getNowLayout() == ChangeLayoutMedicineDlg.IT_LAY_ENGLISH) {
            if (panelList_.size() > 0 && panelList_.get(0) instanceof AbstractMedicineLayoutTablePanel) {
                ((TableLayoutEnglish) panelList_.get(0)).setIsChange(false);
                ((TableLayoutEnglish) panelList_.get(0)).initSubMap();
            }
        }
        //画面描画後に実施
        SwingUtilities.invokeLater(new Runnable() {

            // After saving, the view scrolls back to the top once Swing has repainted.
            public void run() {
                jScrollPane1.getVerticalScrollBar().updateUI();
                jScrollPane1.getViewport().scrollRectToVisible(new Rectangle(0, 0, 0, 0));
                jScrollPane1.getViewport().setViewPosition(new Point(0, 0));
            }
        });
    }

    @Override
    public void delLine() {
        // Works only in panel layouts, and only when a row panel holds focus or has requested an
        // interaction check.
        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            int row = getSelectedPanelIndex();
            if (row >= 0) {
                subList_ = getHukuyakuSubList();
                // The removed row is queued in delList when its key object is set. The panel is
                // removed either way, and subList_ is rebuilt from the panels the next time it is
                // read.
                if (subList_.get(row).getHukuyakuSubPK() != null) {
                    delList.add(subList_.remove(row));//Del ON
                }
                JPanel panel = panelList_.remove(row);
                jPanel1.setVisible(false);
                jPanel1.remove(panel);
                jPanel1.setVisible(true);
            }
        }
    }

    @Override
    public void print() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Reports a change when any row panel reports one or when this panel's own flag is set.
     */
    @Override
    public boolean isChange() {
        for (int i = 0; i < panelList_.size(); i++) {
            AbstractMedicineLayoutPanel amlp = panelList_.get(i);
            if (amlp.isChange()) {
                return true;
            }
        }
        if (isChange) {
            return true;
        }

        return false;
    }

    private boolean isDoSort(List<HukuyakuSub> list1, List<AbstractMedicineLayoutPanel> list2) {
        boolean result = false;
        if (list1 != null && list2 != null) {
            if (list1.size() != list2.size()) {
                return true;
            }
            for (int i = 0; i < list1.size(); i++) {
                HukuyakuSub sub1 = list1.get(i);
                HukuyakuSub sub2 = list2.get(i).getHukuyakuSub();
                if (sub1 == null || sub2 == null) {
                    result = false;
                    break;
                }
                int no1 = sub1.getHukuyakuSubPK().getSubNo();
                int no2 = sub2.getHukuyakuSubPK().getSubNo();
                if (no1 != no2) {
                    result = true;
                    break;
                }
            }
            return result;
        } else {
            return false;
        }
    }

    /**
     * Returns the first row panel that contains the focus or that has asked for an interaction
     * check, or -1 when there is none. Most row actions find their target row this way.
     */
    private int getSelectedPanelIndex() {
        for (int i = 0; i < panelList_.size(); i++) {
            AbstractMedicineLayoutPanel medicineLayoutPanel = panelList_.get(i);
            if (medicineLayoutPanel.isContainFocus()) {
                return i;
            } else if (medicineLayoutPanel.isCallKinkiCheck()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public HukuyakuSub getSelectedHukuyakuSub() {
        HukuyakuSub sub = null;

        // In panel layouts the row comes from the focused panel. The English and no-picture tables
        // report their own selection, and the other table layout yields null.
        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            int idx = getSelectedPanelIndex();
            List<HukuyakuSub> subList = getHukuyakuSubList();
            if (idx >= 0 && subList.size() >= idx) {
                sub = subList.get(idx);
            }
        } else if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_ENGLISH) {
            sub = ((TableLayoutEnglish) panelList_.get(0)).getHukuyakuSub();
        } else if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_NOPIC) {
            sub = ((TableLayoutNoPic) panelList_.get(0)).getHukuyakuSub();
        }
        return sub;
    }

    /**
     * Puts the chosen product into the focused row, then checks that row for interactions against
     * the others. Nothing happens when no row is selected.
     */
    @Override
    public void setYakuzai(SeihinBean seihin) {
        int idx = getSelectedPanelIndex();
        if (idx >= 0) {
            panelList_.get(idx).setSeihin(seihin);

            checkKinki();

            // 使用済みフラグ
                SeihinUserJpaController suCon = new SeihinUserJpaController();
                // The product is marked as used by setting its flag to 1, and only when a record
                // exists with a flag that is set and not already 1. A failure to update is logged
                // and does not undo the row change.
                SeihinUser su = suCon.findSeihinUser(seihin.getYakkaCd());
                if (null != su && su.getIssaiyou() != null) {
                    if (1 != su.getIssaiyou().intValue()) {
                        try {
                            su.setIssaiyou(1);
                            suCon.updateSaiyouFlag(su);
                        } catch (NonexistentEntityException ex) {
                            Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                        } catch (Exception ex) {
                            Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
        }
    }

    @Override
    public void setDaitaiyaku(SeihinBean daitai) {
        int idx = getSelectedPanelIndex();
        if (idx >= 0) {
            panelList_.get(idx).setDaitai(daitai);
        }
    }

    /**
     * Reorders the row panels by display number, ascending. Unlike the usage sort, it builds new
     * panels rather than refilling the old ones, and it leaves the numbers themselves unchanged.
     */
    @Override
    void indexSort() {
        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            subList_ = new ArrayList<HukuyakuSub>();
            for (int i = 0; i < panelList_.size(); i++) {
                AbstractMedicineLayoutPanel amlp = panelList_.get(i);
                subList_.add(amlp.getHukuyakuSub());
            }

            Collections.sort(subList_, new Comparator() {

                public int compare(Object o1, Object o2) {
                    HukuyakuSub sub1 = (HukuyakuSub) o1;
                    HukuyakuSub sub2 = (HukuyakuSub) o2;
                    return sub1.getNoNum().compareTo(sub2.getNoNum());
                }
            });

            this.jPanel1.setVisible(false);

            for (int i = 0; i < this.jPanel1.getComponentCount(); i++) {

                if (this.jPanel1.getComponent(i) instanceof JPanel) {
                    this.jPanel1.remove(i--);
                }
            }
            panelList_.clear();
            for (int i = 0; i < subList_.size(); i++) {
                HukuyakuSub sub = subList_.get(i);
                AbstractMedicineLayoutPanel panel = createPanel();
                panel.setHukuyakuSub(sub);
                panel.clearUndoHistory();

                panelList_.add(panel);
                this.jPanel1.add(panel);
            }
            this.jPanel1.setVisible(true);

        }
    }

    @Override
    public void delAllMedicine() {
        // Removes every row panel from the grid.
        this.jPanel1.setVisible(false);
        for (int i = 0; i < this.jPanel1.getComponentCount(); i++) {

            if (this.jPanel1.getComponent(i) instanceof JPanel) {
                this.jPanel1.remove(i--);
            }
        }

        this.jPanel1.setVisible(true);
        // Works from subList_ as last read, not from the panels. Each of those rows with a key
        // object goes to delList before both lists are emptied.
        for (int j = 0; j < subList_.size(); j++) {
            if (subList_.get(j).getHukuyakuSubPK() != null) {
                delList.add(subList_.get(j));//Del ON
            }
        }

        subList_.clear();
        panelList_.clear();
    }

    /**
     * Appends one empty row panel in panel layouts and focuses it; table layouts are left
     * unchanged.
     */
    @Override
    void inputMedicine() {
        getSelectedPanelIndex();
        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            jPanel1.setVisible(false);
            AbstractMedicineLayoutPanel panel = createPanel();
            // A fresh key has sub number 0, which is what makes save create a new database row
            // rather than edit an existing one.
            HukuyakuSub sub = new HukuyakuSub(new HukuyakuSubPK());
            sub.setIsKeisen(1);
            // The new row is numbered after the existing panels. For example, with 8 panels it
            // gets number 9, and the grid grows to 9 rows.
            sub.setNoNum(panelList_.size() + 1);
            sub.setTyouzainissuu("");
            ((GridLayout) jPanel1.getLayout()).setRows(Math.max(8, panelList_.size() + 1));
            panel.setHukuyakuSub(sub);

            //初期値をセットするとundoが実行できるようになってしまうため、クリアーする。
            panel.clearUndoHistory();

            jPanel1.add(panel);
            jPanel1.setVisible(true);
            panel.requestFocusInWindow();
            panelList_.add(panel);
        }
    }

    @Override
    void youhouSansyou() {
        // The row index is taken before the dialog opens, because the dialog then takes the focus
        // that getSelectedPanelIndex depends on.
        int index = getSelectedPanelIndex();
        if (index < 0) {
            JOptionPane.showMessageDialog(this, LINE_CHECK, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // getInstance supplies the dialog. Only a non-null selection is applied to the row.
        YouhouRefListDlg dlg = YouhouRefListDlg.getInstance(HukuyakuUtil.getParentFrame(this));
        dlg.setComponentOrientation(getComponentOrientation());
        Frame parent = HukuyakuUtil.getParentFrame(this);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
        dlg.setVisible(true);

        UsageBean bean = dlg.getSelectedZaikeiBean();
        if (bean != null) {
            AbstractMedicineLayoutPanel panel = panelList_.get(index);
            panel.setUsage(bean);
        }

    }

    @Override
    void changeLayout() {
        // Runs the same path as the layout button, with no event.
        layoutButActionPerformed(null);
    }

    /**
     * Rows taken off the screen and waiting for the owner to delete them. Each save clears it.
     */
    private List<HukuyakuSub> delList = new ArrayList<HukuyakuSub>();

    @Override
    List<HukuyakuSub> getDelList() {
        return delList;
    }

    @Override
    boolean isEnglishLayout() {
        // Both the English panel layout and the English table count as English.
        if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_6_ENG
                || layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_ENGLISH) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns a new list holding the same row objects, each of them filled in by setYakuzai2.
     */
    public List<HukuyakuSub> setYakuzai2List(List<HukuyakuSub> hukuList) {
        List<HukuyakuSub> hukuyakuList = new ArrayList<HukuyakuSub>();
        for (int i = 0; i < hukuList.size(); i++) {
            HukuyakuSub huku = setYakuzai2(hukuList.get(i));
            hukuyakuList.add(huku);
        }

        return hukuyakuList;
    }

    /**
     * Copies the provisional department onto the current prescription object, then loads
     * side-effect, caution, picture, long-text and generic data for the row's drug code into that
     * same row object, which is returned.
     */
    public HukuyakuSub setYakuzai2(HukuyakuSub hukusub) {
        Patient nowPatient = parentPanel.getPatient();
        Hukuyaku nowhuku = parentPanel.getCurrentHukuyaku();
        Hukuyaku karihuku = parentPanel.getNowShinryouka();   //仮の保険・診療科を呼ぶ
        nowhuku.setSinryouka(karihuku.getSinryouka());
        nowhuku.setSinryoukaCd(karihuku.getSinryoukaCd());

        HukuyakuSub bean = DlgUtil.getSayouCyuuiPic3AsHukuyakuSubBean(hukusub.getYakkaCd(), nowPatient, nowhuku);

        hukusub.setSayou(bean.getSayou());
        hukusub.setTyuui(bean.getTyuui());
        hukusub.setPictno(bean.getPictno());
        hukusub.setSayouLong(bean.getSayouLong());
        hukusub.setTyuuiLong(bean.getTyuuiLong());
        hukusub.setGenericInfo(bean.getGenericInfo());

        return hukusub;
    }

    /**
     * コメント、YJなどの初期値を持ったYjhaBeanを生成。
     */
    private YjhaBean createYjha(String yakkaCode) {
        YjhaBean yjBean = new YjhaBean();
        yjBean.setChuui("");
        yjBean.setSayouA("");
        yjBean.setSayouB("");
        yjBean.setSayouC1("");
        yjBean.setSayouC2("");
        yjBean.setYakkaCd(yakkaCode);
        return yjBean;
    }

    @Override
    public void reSetHukuyakuList() {
        // Re-reads the rows and builds fresh components for them under the current layout. In
        // panel layouts every row panel is replaced and its undo history cleared.
        List<HukuyakuSub> hukuList = getHukuyakuSubList();
        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            panelList_.clear();
            this.jPanel1.setVisible(false);
            for (int i = 0; i < this.jPanel1.getComponentCount(); i++) {

                if (this.jPanel1.getComponent(i) instanceof JPanel) {
                    this.jPanel1.remove(i--);
                }
            }

            for (int i = 0; i < hukuList.size(); i++) {
                AbstractMedicineLayoutPanel panel = createPanel();

                panel.setHukuyakuSub(hukuList.get(i));
                //初期値をセットするとundoが実行できるようになってしまうため、クリアーする。
                panel.clearUndoHistory();

                panelList_.add(panel);
                this.jPanel1.add(panel);
            }
            this.jPanel1.setVisible(true);

        } else {
            // In table layouts a new table panel is built from the rows. The owner's line-delete,
            // sort and delete-all buttons are disabled, and for the Hukuyouji table the
            // drug-management button too.
            AbstractMedicineLayoutTablePanel amtp = null;

            if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_HUKUYOUJI) {
                amtp = new TableLayoutHukuyouji();
                amtp.setHukuyakuSubList(hukuList);
                getOwner().setYakuzaikanriEnable(false);
            } else if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_ENGLISH) {
                amtp = new TableLayoutEnglish(this, parentPanel.getPatient(), parentPanel.getCurrentHukuyaku());
                amtp.setHukuyakuSubList(hukuList);
            } else if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_NOPIC) {
                amtp = new TableLayoutNoPic();
                amtp.setHukuyakuSubList(hukuList);
            }

            getOwner().setDelLineEnable(false);
            getOwner().setSortEnable(false);
            getOwner().setDeleteAllEnable(false);

            LayoutManager manager = this.jPanel1.getLayout();
            ((GridLayout) manager).setRows(1);
            panelList_.add(amtp);

            this.jPanel1.add(amtp);
        }
    }

    public void mainPanelButEnabled(boolean ischeck) {
        parentPanel.layoutbuttonEnabled(ischeck);
    }

    /**
     * The caret moves to the start so the beginning of a long name stays visible. Clearing the
     * undo history stops the user from undoing a value the program set.
     */
    public void setDoctorNameToTextField(String docName) {
        docField.setText(docName);
        docField.setCaretPosition(0);//先頭へ
        ((NextFocusDealTextField) docField).clearUndoEdit();
    }

    public String getDoctorNameToTextField() {
        return docField.getText();
    }

    /**
     * Same as for the doctor field: the caret moves to the start and the undo history is cleared,
     * so the set value cannot be undone.
     */
    public void setTantouNameToTextField(String tantouName) {
        tantouField.setText(tantouName);
        tantouField.setCaretPosition(0);//先頭へ
        ((NextFocusDealTextField) tantouField).clearUndoEdit();
    }

    public String getTantouNameToTextField() {
        return tantouField.getText();
    }

    private void buttonEnabled(boolean ischeck) {
        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            inputBut.setEnabled(ischeck);
            yohoSanshoBut.setEnabled(ischeck);
        }
    }

    /**
     * Both name fields are checked in the variable byte-length mode with a limit of 20.
     */
    private void initInputVerifier() {
        final int[] CHK_LEN = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        docField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 20));
        tantouField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 20));
    }

    private boolean syouhouSubNullCheck() {
        List<HukuyakuSub> subList = getHukuyakuSubList();
        for (int i = 0; i < subList.size(); i++) {
            HukuyakuSub hukuSub = subList.get(i);
            if (hukuSub == null || hukuSub.getYakuzaiName() == null) {
                JOptionPane.showMessageDialog(this, YAKUZAI_ERROR_MESSAGE, "エラー", JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        return true;
    }

    /**
     * Rebuilds from subList_ as it stands and counts as a change, so the owner will offer to save.
     */
    public void panelRelode() {
        changeLayoutPanels();
        //変更があったことにする
        isChange = true;
    }

    public int getNowLayout() {
        return layoutRace_;
    }

    /**
     * The doctor name passes through objToString; the staff name is returned as typed.
     */
    public String getCurrentLayoutDoctor() {
        return HukuyakuUtil.objToString(docField.getText());
    }

    public String getCurrentLayoutTantou() {
        return tantouField.getText();
    }
    
    /** 保険レセプトシステムかどうか*/
    private boolean isFukSys_ = false;

    /**
     * Outside the receipt system the staff label and field are hidden. Passing true later does not
     * show them again.
     */
    @Override
    public void setFukSys(boolean isFukSys) {
        isFukSys_ = isFukSys;
        if (!isFukSys_)//レセ→薬剤の時は非表示にする
        {
            jLabel2.setVisible(false);
            tantouField.setVisible(false);
        }
    }

    public void setIsChange(boolean flg) {
        isChange = flg;
    }

    /**
     * The row index comes from the focused panel in panel layouts, or from the English or
     * no-picture table. Otherwise it is -1.
     */
    @Override
    public int getSelectedRow() {
        int row = -1;
        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            int idx = getSelectedPanelIndex();//パネル番号（ボタン押下行のある場所）
            List<HukuyakuSub> subList = getHukuyakuSubList();
            if (idx >= 0 && subList.size() >= idx) {
                row = idx;
            }
        } else if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_ENGLISH) {
            row = ((TableLayoutEnglish) panelList_.get(0)).getSelectedRow();
        } else if (layoutRace_ == ChangeLayoutMedicineDlg.IT_LAY_NOPIC) {
            row = ((TableLayoutNoPic) panelList_.get(0)).getSelectedRow();
        }
        return row;

    }

    private boolean syouhouSubNullCheck(boolean layoutflag) {
        List<HukuyakuSub> subList = getHukuyakuSubList();
        // With the flag set an empty prescription is refused with its own message. After that the
        // same drug-name check runs as in the variant without a flag.
        if (layoutflag && subList.size() == 0) {
            JOptionPane.showMessageDialog(this, SYOHOU_ERROR_MESSAGE, "エラー", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        for (int i = 0; i < subList.size(); i++) {
            HukuyakuSub hukuSub = subList.get(i);
            if (hukuSub == null || hukuSub.getYakuzaiName() == null) {
                JOptionPane.showMessageDialog(this, YAKUZAI_ERROR_MESSAGE, "エラー", JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the owner, and answers false when there is no owner.
     */
    public boolean isJisanyaku() {
        if (getOwner() != null) {
            return getOwner().isJisanyaku();
        }
        
        return false;
    }

}

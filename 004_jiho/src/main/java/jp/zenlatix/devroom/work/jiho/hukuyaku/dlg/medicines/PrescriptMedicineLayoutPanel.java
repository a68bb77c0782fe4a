/*
 * Shows and edits the medicine lines (HukuyakuSub) of one prescription inside a
 * PrescriptMedicineSeparatedIFrame, together with the doctor and staff name fields above them. The
 * integer layoutRace_ picks one of two modes: one editable row panel per line, stacked in a
 * GridLayout, or a single table panel that holds all lines. Lines enter through
 * setHukuyakuSubList, which rebuilds the panels from subList_. Edits then live in the panels, and
 * getHukuyakuSubList and save read them back out, with save writing each line through
 * HukuyakuSubJpaController. subList_, panelList_, delList, isChange and layoutRace_ are shared by
 * nearly every method. layoutRace_ must be set before any rebuild, because createPanel and the
 * readers branch on it.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.fuksys.read.FukSysUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.YjhaBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Doctor;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.TableLayoutChinese;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.TableLayoutEnglish;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.TableLayoutHukuyouji;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.TableLayoutKorean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.TableLayoutNoPic;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref.DoctorRefListDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref.YouhouRefListDlg;

/**
 * Both the owner frame (parentPanel) and the inherited owner (getOwner) are used: parentPanel
 * supplies the patient, the prescription and the department, and getOwner receives save, layout
 * and button-enable calls.
 */
public class PrescriptMedicineLayoutPanel extends AbstractPrescriptMedicinePanel {

    /**
     * parentPanel must be assigned before macLayout runs, because macLayout calls
     * parentPanel.pack(). initInputVerifier must run after initComponents, since it attaches to
     * fields that initComponents creates.
     */
    public PrescriptMedicineLayoutPanel(PrescriptMedicineSeparatedIFrame owner) {
        super(owner);
        isChange = false;

        parentPanel = owner;
        initComponents();
        if (HukuyakuUtil.isMac()) {
            macLayout();
        }
        // Each scroll-wheel or arrow step moves the row list by 10 pixels instead of the default,
        // which is very small for panels this tall.
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(10);
        initInputVerifier();
    }

    /**
     * Enlarges the doctor label and the doctor reference button for Mac look-and-feel metrics,
     * then repacks the owner so the new sizes take effect. It also swaps the "ctrl" text in the
     * input button's label for the ⌘ symbol.
     */
    public void macLayout() {
        jLabel1.setPreferredSize(new Dimension(30, 18));
        docSabsyouBut.setPreferredSize(new Dimension(83, 29));
        parentPanel.pack();

        // mac対応
        if (HukuyakuUtil.isMac()) {
            inputBut.setText(inputBut.getText().replace("ctrl", "⌘"));
        }
    }
    /**
     * Panel-level dirty flag. It is set by doctor or staff edits, sorting and reloads, and cleared
     * only by save or setIsChange. isChange() also ORs in each row panel's own flag.
     */
    boolean isChange = false;
    /**
     * Loaded once at class initialisation. ALERT_MESSAGE_OVER_3DAY is read through this instance's
     * getMessage, while the other alert texts come from ConfigManager.CONFIG.getProperty.
     */
    static public ConfigManager conf = new ConfigManager("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
    static public String SYOHOU_ERROR_MESSAGE = ConfigManager.CONFIG.getProperty("ALERT_M00039");
    static public String YAKUZAI_ERROR_MESSAGE = ConfigManager.CONFIG.getProperty("ALERT_M00040");
    static public String YOURYOU_ERROR_MESSAGE = ConfigManager.CONFIG.getProperty("ALERT_M00041");
    static public String LINE_ERROR_MESSAGE = ConfigManager.CONFIG.getProperty("ALERT_M00042");
    static public String LINE_CHECK = ConfigManager.CONFIG.getProperty("ALERT_M00014");
    static public String NISSUU_ERROR_MESSAGE = ConfigManager.CONFIG.getProperty("ALERT_M00046");
    
    /**
     * Shown by syouhouSubNullCheck(boolean) when FukSysUtil.checkLengthWithoutDecimal returns true
     * for a line's dispensing days with a limit of 3.
     */
    static public String ALERT_MESSAGE_OVER_3DAY = conf.getMessage("ALERT_M00058");

    /**
     * Owning frame. Besides the patient and prescription data it receives pack(),
     * changePatientCmt, setFocusableForPatientTextArea and layoutbuttonEnabled calls, so it must
     * not be null once the constructor has run.
     */
    private PrescriptMedicineSeparatedIFrame parentPanel = null;
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        inputBut = new javax.swing.JButton();
        layoutBut = new javax.swing.JButton();
        yohoSortBut = new javax.swing.JButton();
        yohoSanshoBut = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        docField = new HighLightNextFocusDealTextField(false);
        docSabsyouBut = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        tantouField = new HighLightNextFocusDealTextField(false);

        // Button and label texts come from the FukuSysApp resource map for this class, so the
        // visible wording lives in resource files rather than in this code.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysApp.class).getContext().getResourceMap(PrescriptMedicineLayoutPanel.class);
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(837, 401));

        inputBut.setText(resourceMap.getString("inputBut.text")); // NOI18N
        // The input button starts disabled and never takes focus, so clicking it does not pull
        // focus out of the row that is being edited.
        inputBut.setEnabled(false);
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
        // Eight rows, one column, 2-pixel vertical gap. changeLayoutPanels and inputMedicine later
        // raise the row count when there are more than eight lines, and table layouts drop it to
        // 1.
        jPanel1.setLayout(new java.awt.GridLayout(8, 1, 0, 2));
        jScrollPane1.setViewportView(jPanel1);

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jLabel1.setPreferredSize(new java.awt.Dimension(25, 18));

        docField.setText(resourceMap.getString("docField.text")); // NOI18N
        docField.setName("docField"); // NOI18N
        docField.setPreferredSize(new java.awt.Dimension(105, 18));
        // Focus gained stores the current text and focus lost compares against it, so only a real
        // edit made while focused sets isChange.
        docField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                docFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                docFieldFocusLost(evt);
            }
        });

        docSabsyouBut.setText(resourceMap.getString("docSabsyouBut.text")); // NOI18N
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

        // The buttons and fields form one left-to-right row, and the scroll pane spans the full
        // width below them and takes all the remaining height.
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
                .addContainerGap(31, Short.MAX_VALUE))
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
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 372, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents
    /**
     * Adding a new line is refused while any existing line is null or has no drug name. An empty
     * list passes, so the first line can always be added.
     */
    private void inputButActionPerformed(java.awt.event.ActionEvent evt) {
        if (!syouhouSubNullCheck()) {
            return;
        }
        inputMedicine();
    }

    public Patient getPatient() {
        return parentPanel.getPatient();
    }

    /**
     * Copies the department code and name of getNowShinryouka onto the owner's current
     * prescription object before returning it, so callers see the department currently chosen on
     * screen. getCurrentHukuyaku2 returns the same object without that copy.
     */
    public Hukuyaku getCurrentHukuyaku() {
        Hukuyaku huku = parentPanel.getCurrentHukuyaku();

        Hukuyaku kari = parentPanel.getNowShinryouka();
        huku.setSinryoukaCd(kari.getSinryoukaCd());
        huku.setSinryouka(kari.getSinryouka());
        return huku;
    }

    public Hukuyaku getCurrentHukuyaku2() {
        Hukuyaku huku = parentPanel.getCurrentHukuyaku();
        return huku;
    }

    public String getCurrentShinryouCD() {
        return parentPanel.getNowShinryouka().getSinryoukaCd();
    }

    private void yohoSanshoButActionPerformed(java.awt.event.ActionEvent evt) {
        youhouSansyou();
    }

    /**
     * Opens the modal layout chooser. The flag true makes an empty prescription or a line without
     * a drug name block the switch. The dialog is preselected in this order: the saved
     * prescription's layout when it has an id, otherwise layoutRace_ if it is non-negative,
     * otherwise the owner's pending new-prescription layout.
     */
    private void layoutButActionPerformed(java.awt.event.ActionEvent evt) {
        if (!syouhouSubNullCheck(true)) {
            return;
        }
        ChangeLayoutMedicineDlg dlg = new ChangeLayoutMedicineDlg(HukuyakuUtil.getParentFrame(this), true);
        dlg.setFukSys(isFukSys_);
        if (getOwner().getCurrentHukuyaku() != null && getOwner().getCurrentHukuyaku().getHukuyakuId() != null) {
            dlg.setSelectedLayout(getOwner().getCurrentHukuyaku().getLayout());
        } else {
            if (layoutRace_ >= 0) {
                dlg.setSelectedLayout(layoutRace_);
            } else {
                dlg.setSelectedLayout(getOwner().getisNewLayout());
            }
        }
        dlg.setLocation(HukuyakuUtil.getPointInTheFrame(this, layoutBut.getLocationOnScreen(), dlg.getSize()));
        // setVisible blocks because the dialog is modal, so the code below runs only after the
        // user has closed it. A negative getSelectedLayout leaves everything unchanged.
        dlg.setVisible(true);


        if (dlg.getSelectedLayout() >= 0) {
            int lay = dlg.getSelectedLayout();
            // Picking the layout already shown returns before any save, so an unchanged choice
            // never writes pending edits.
            if (lay == layoutRace_) {// 変更なしの場合
                return;
            }
            // Pending edits are saved under the old layout before switching. A failed save is only
            // logged, and the switch still goes ahead.
            if (getOwner().isChanged()) {
                try {
                    getOwner().save();
                } catch (Exception ex) {
                    Logger.getLogger(PrescriptMedicineLayoutPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            // 既存処方があるかどうかで判定
            if (getOwner().getCurrentHukuyaku() != null) {
                getOwner().saveLayout(lay);
            } else {
                getOwner().setisNewLayout(lay);
            }
            // Layout 0 is handed entirely to the owner's changeLayout; this panel's layoutRace_
            // and rows are left as they are. The patient text area is made focusable again and
            // sorting is enabled.
            if (lay == 0) {
                // 独立入力の場合
                getOwner().changeLayout(lay);
                getOwner().setSortEnable(true);
                // 患者情報のフォーカスをON
                getOwner().setFocusableForPatientTextArea(true);
                parentPanel.changePatientCmt(lay);
                getOwner().defaultButtonEnabled();
            } else {
                // The lines must be read before layoutRace_ changes, because getHukuyakuSubList
                // chooses between row panels and the table by layoutRace_. Reading them after the
                // change would look in the wrong place and lose them.
                subList_ = getHukuyakuSubList();
                layoutRace_ = lay;
                changeLayoutPanels();
                getOwner().setHukuLayout(lay);
                parentPanel.changePatientCmt(dlg.getSelectedLayout());
                getOwner().defaultButtonEnabled();
            }
        }
    }

    /**
     * Sorts the lines by usage code and then refills the existing row panels in place, numbering
     * them 1..n. This relies on getHukuyakuSubList returning exactly one line per panel, which
     * holds in panel layouts; the button is disabled in table layouts. jPanel1 is hidden while the
     * rows are refilled and shown again afterwards.
     */
    private void yohoSortButActionPerformed(java.awt.event.ActionEvent evt) {
        subList_ = getHukuyakuSubList();
        sortSubListByYouhouCd();
        jPanel1.setVisible(false);
        // The panel is marked changed even when the order comes out the same, because the numbers
        // are always rewritten.
        isChange = true;
        for (int i = 0; i < panelList_.size(); i++) {
            AbstractMedicineLayoutPanel panel = panelList_.get(i);
            HukuyakuSub sub = subList_.get(i);
            sub.setNoNum(i + 1);
            panel.setHukuyakuSub(sub);
            panel.clearUndoHistory();
        }
        jPanel1.setVisible(true);
    }

    /**
     * Null usage codes sort last. Non-null codes are compared after ReadSeihin.changeChar in
     * descending order (str2 before str1): converted values "A" and "B" give B first, then A, then
     * any nulls. Collections.sort is stable, so lines with equal codes keep their relative order.
     */
    private void sortSubListByYouhouCd() {
        Collections.sort(subList_, new Comparator() {

            @Override
            public int compare(Object o1, Object o2) {
                HukuyakuSub sub1 = (HukuyakuSub) o1;
                HukuyakuSub sub2 = (HukuyakuSub) o2;
                if (sub1.getYouhouCd() == null && sub2.getYouhouCd() == null) {
                    return 0;
                } else if (sub1.getYouhouCd() == null && sub2.getYouhouCd() != null) {
                    return 1;
                } else if (sub1.getYouhouCd() != null && sub2.getYouhouCd() == null) {
                    return -1;
                }
                String str2 = ReadSeihin.changeChar(sub2.getYouhouCd());
                String str1 = ReadSeihin.changeChar(sub1.getYouhouCd());
                return str2.compareTo(str1);
            }
        });
    }

    /**
     * The doctor list is filtered by the on-screen department code and the isFukSys_ flag.
     * Cancelling (null) or picking the doctor already shown leaves the field and isChange
     * untouched.
     */
    private void docSabsyouButActionPerformed(java.awt.event.ActionEvent evt) {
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
    }

    /**
     * Snapshot taken when focus arrives, used by tantouFieldFocusLost to detect an actual edit.
     */
    private void tantouFieldFocusGained(java.awt.event.FocusEvent evt) {
        TantouTxt = tantouField.getText();
    }

    /**
     * Only ever sets isChange to true; reverting the text by hand does not clear it.
     */
    private void tantouFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (!TantouTxt.equals(tantouField.getText())) {
            isChange = true;
        }

    }

    private void docFieldFocusGained(java.awt.event.FocusEvent evt) {
        IshiTxt = docField.getText();
    }

    private void docFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (!IshiTxt.equals(docField.getText())) {
            isChange = true;
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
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
    // End of variables declaration//GEN-END:variables

    private List<HukuyakuSub> subList_ = new ArrayList<HukuyakuSub>();
    private List<AbstractMedicineLayoutPanel> panelList_ = new ArrayList<AbstractMedicineLayoutPanel>();
    /**
     * Both start as "", so a focus-lost event with no earlier focus-gained compares against empty
     * text.
     */
    String TantouTxt = "";
    String IshiTxt = "";
    /**
     * The default 102 makes createPanel build Medicine6Panel rows until a layout is set.
     */
    private int layoutRace_ = 102;

    /**
     * Overloads Container.setLayout with an int: it stores the layout code (it does not set a
     * LayoutManager), rebuilds the rows from subList_ and disables the owner's layout buttons.
     */
    public void setLayout(int layout) {
        layoutRace_ = layout;

        changeLayoutPanels();
        mainPanelButEnabled(false);
    }

    /**
     * Rebuilds jPanel1 from subList_ for the current layoutRace_. It leaves the input button
     * disabled and enables sort and usage reference only in panel layouts. Callers must set
     * subList_ and layoutRace_ first.
     */
    private void changeLayoutPanels() {
        panelList_.clear();
        jPanel1.setVisible(false);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        // Only JPanel children are removed. The i-- after each removal keeps the index on the
        // component that slid into the freed slot, so none is skipped.
        for (int i = 0; i < jPanel1.getComponentCount(); i++) {
            if (jPanel1.getComponent(i) instanceof JPanel) {
                jPanel1.remove(i--);
            }
        }


        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            AbstractMedicineLayoutPanel panel = null;
            LayoutManager manager = jPanel1.getLayout();
            // Rows = max(8, lines). For example, 12 lines give 12 rows, and 3 lines give 8 rows
            // with 5 empty slots, so the rows keep the same height as with eight lines.
            if (subList_.size() > 8) {
                ((GridLayout) manager).setRows(subList_.size());
            } else {
                ((GridLayout) manager).setRows(8);
            }
            for (int i = 0; i < subList_.size(); i++) {
                HukuyakuSub sub = subList_.get(i);
                panel = createPanel();
                panel.setHukuyakuSub(sub);
                panel.clearUndoHistory();
                panelList_.add(panel);
                jPanel1.add(panel);
            }
            // Column header per layout: 113 and 101 share Medicine4Pic2PanelHeader, 115, 111, 107,
            // 104 and 105 each have their own, and every other panel layout falls back to
            // Medicine6PanelHeader.
            if (layoutRace_ == 113
                    || layoutRace_ == 101) {
                jScrollPane1.setColumnHeaderView(new Medicine4Pic2PanelHeader());
            } else if (layoutRace_ == 115) {
                jScrollPane1.setColumnHeaderView(new Medicine4BikouPanelHeader());
            } else if (layoutRace_ == 111) {
                jScrollPane1.setColumnHeaderView(new Medicine4Pic2IppanPanelHeader());
            } else if (layoutRace_ == 107) {
                jScrollPane1.setColumnHeaderView(new Medicine2PanelHeader());
            } else if (layoutRace_ == 104) {
                jScrollPane1.setColumnHeaderView(new MedicineNotyuuiPanelHeader());
            } else if (layoutRace_ == 105) {
                jScrollPane1.setColumnHeaderView(new Medicine8PanelHeader());
            } else {
                jScrollPane1.setColumnHeaderView(new Medicine6PanelHeader());
            }
        } else {
            // Table layouts scroll inside their own table, so the outer vertical scrollbar and the
            // column header are removed.
            jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
            jScrollPane1.setColumnHeaderView(null);
            AbstractMedicineLayoutTablePanel amtp = null;
            if (layoutRace_ == 108) {
                // Only here does TableLayoutHukuyouji receive this panel in its constructor;
                // createPanel and reSetHukuyakuList use its no-argument constructor.
                amtp = new TableLayoutHukuyouji(this);
                amtp.setHukuyakuSubList(subList_);
            } else if (layoutRace_ == 110) {
                amtp = new TableLayoutEnglish(parentPanel.getPatient(), parentPanel.getCurrentHukuyaku());
                amtp.setHukuyakuSubList(subList_);
            } else if (layoutRace_ == 126) {
                amtp = new TableLayoutChinese(parentPanel.getPatient(), parentPanel.getCurrentHukuyaku());
                amtp.setHukuyakuSubList(subList_);
            } else if (layoutRace_ == 127) {
                amtp = new TableLayoutKorean(parentPanel.getPatient(), parentPanel.getCurrentHukuyaku());
                amtp.setHukuyakuSubList(subList_);
            } else if (layoutRace_ == 112) {
                amtp = new TableLayoutNoPic();
                amtp.setHukuyakuSubList(subList_);
            }
            //患者備考欄が使えないレイアウトの時
            if (parentPanel != null) {
                // For layouts 110, 126 and 127 the owner's patient text area is made unfocusable,
                // and every other table layout makes it focusable again.
                if (layoutRace_ == 110
                        || layoutRace_ == 126
                        || layoutRace_ == 127) {
                    
                        parentPanel.setFocusableForPatientTextArea(false);
                } else {
                    parentPanel.setFocusableForPatientTextArea(true);
                }
            }
            LayoutManager manager = jPanel1.getLayout();
            ((GridLayout) manager).setRows(1);
            panelList_.add(amtp);
            jPanel1.add(amtp);
        }
        jPanel1.setVisible(true);
        inputBut.setEnabled(false);    //初期は押せない

        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            yohoSortBut.setEnabled(true);
            yohoSanshoBut.setEnabled(true);
        } else {
            yohoSortBut.setEnabled(false);
            yohoSanshoBut.setEnabled(false);
        }

        // Deferred to the event queue so it runs after the rebuilt panel has been laid out.
        // Scrolling earlier would use the old component sizes.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                jScrollPane1.getVerticalScrollBar().updateUI();
                jScrollPane1.getViewport().scrollRectToVisible(new Rectangle(0, 0, 0, 0));
                jScrollPane1.getViewport().setViewPosition(new Point(0, 0));
            }
        });
    }

    /**
     * Maps layoutRace_ to a new, empty row panel. 122 and 121 both build Medicine6Panel, differing
     * only by the boolean argument. Any code without a branch falls through to a no-argument
     * Medicine6EngPanel, so the method never returns null.
     */
    public AbstractMedicineLayoutPanel createPanel() {
        AbstractMedicineLayoutPanel panel = null;
        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            if (layoutRace_ == 102) {
                panel = new Medicine6Panel(this);
            } else if (layoutRace_ == 122) {
                panel = new Medicine6Panel(this, true);
            } else if (layoutRace_ == 121) {
                panel = new Medicine6Panel(this, false);
            } else if (layoutRace_ == 106) {
                panel = new Medicine6EngPanel(this);
            } else if (layoutRace_ == 113) {
                panel = new Medicine4Panel(this);
            } else if (layoutRace_ == 101) {
                panel = new Medicine4Pic2Panel(this);
            } else if (layoutRace_ == 111) {
                panel = new Medicine4Pic2IppanPanel(this);
            } else if (layoutRace_ == 115) {
                panel = new Medicine4BikouPanel(this);
            } else if (layoutRace_ == 107) {
                panel = new Medicine2Panel(this);
            } else if (layoutRace_ == 104) {
                panel = new MedicineNoTyuui(this);
            } else if (layoutRace_ == 105) {
                panel = new Medicine8Panel(this);
            } else if (layoutRace_ == 123) {
                panel = new MedicineLongSentencePanel(this);
            }else if (layoutRace_ == 124) {
                panel = new Medicine4GenericPanel(this);
            } else if (layoutRace_ == 125) {
                panel = new Medicine4Pic2GenericPanel(this);
            }
        } else {
            if (layoutRace_ == 108) {
                panel = new TableLayoutHukuyouji();
            } else if (layoutRace_ == 110) {
                panel = new TableLayoutEnglish(parentPanel.getPatient(), parentPanel.getCurrentHukuyaku());
            } else if (layoutRace_ == 126) {
                panel = new TableLayoutChinese(parentPanel.getPatient(), parentPanel.getCurrentHukuyaku());
            } else if (layoutRace_ == 127) {
                panel = new TableLayoutKorean(parentPanel.getPatient(), parentPanel.getCurrentHukuyaku());
            } else if (layoutRace_ == 112) {
                panel = new TableLayoutNoPic();
            }
        }
        if (panel == null) {
            // Fallback for any code not matched above, including codes outside both panel and
            // table groups.
            panel = new Medicine6EngPanel();
        }
        return panel;
    }

    /**
     * Collects four index-aligned lists (yakka code, drug name, generic name, line number) from
     * lines that have a yakka code, and passes them to KinkiCheck.checkSougo. A non-empty result
     * string opens a modal message dialog centred on the frame; an empty one shows nothing.
     */
    public void checkKinki() {

        List<String> cdList = new ArrayList<String>();
        List<String> nameList = new ArrayList<String>();
        List<String> ippanList = new ArrayList<String>();
        List<Integer> noList = new ArrayList<Integer>();
        List<HukuyakuSub> subList = getHukuyakuSubList();

        for (int i = 0; i < subList.size(); i++) {
            HukuyakuSub sub = subList.get(i);
            // Lines without a yakka code are skipped in all four lists together, so the i-th
            // entries of every list still describe the same line.
            if (sub != null && sub.getYakkaCd() != null) {
                cdList.add(sub.getYakkaCd());
                nameList.add(sub.getYakuzaiName());
                ippanList.add(sub.getIppanName());
                noList.add(sub.getNoNum());
            }
        }

        String result = KinkiCheck.checkSougo(ippanList, nameList, noList, cdList);

        Frame frame = HukuyakuUtil.getParentFrame(this);
        if (result.length() > 0) {
            SougoKinkiMessageDlg dlg = new SougoKinkiMessageDlg(frame, true);
            dlg.setMessage(result, getOwner().getPatient(), getOwner().getCurrentHukuyaku());
            dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(frame, dlg));
            dlg.setVisible(true);
        }

    }

    /**
     * isChangeDoctor is not used here. The caller's list object itself becomes subList_ before the
     * rows are rebuilt from it.
     */
    @Override
    public void setHukuyakuSubList(List<HukuyakuSub> subList, boolean isChangeDoctor) {
        this.subList_ = subList;
        changeLayoutPanels();
    }

    /**
     * Has a side effect: subList_ is replaced on every call. Panel layouts return each panel's
     * line in display order. Table layouts return what the table panel returns, or an empty list
     * if there is no table panel.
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
     * Persists every line under the given prescription. subNo 0 marks a new line, which is given
     * an id and created; any other value is edited in place. Any exception is logged and rethrown,
     * which stops the loop, but lines already written stay written. This method does not delete
     * delList rows; it only empties the list afterwards.
     */
    @Override
    public void save(Hukuyaku hukuyaku) throws Exception {
        HukuyakuSubJpaController con = new HukuyakuSubJpaController();
        this.subList_ = new ArrayList<HukuyakuSub>();
        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            for (int i = 0; i < panelList_.size(); i++) {
                AbstractMedicineLayoutPanel medicineLayoutPanel = panelList_.get(i);
                HukuyakuSub sub = medicineLayoutPanel.getHukuyakuSub();
                // Each row is attached to the prescription being saved before it is written, so
                // lines added to a new prescription get its freshly assigned id.
                sub.getHukuyakuSubPK().setHukuyakuId(hukuyaku.getHukuyakuId());
                if (sub.getHukuyakuSubPK().getSubNo() == 0) {
                    try {
                        // The id is the current maximum sub_no in hukuyaku_sub plus one: if the
                        // largest stored value is 41 the line gets 42. The maximum is read again
                        // for each new line, so a second new line gets 43 once the first has been
                        // created.
                        int maxId = HukuyakuDBUtil.getMaxId("hukuyaku_sub", "sub_no");
                        sub.getHukuyakuSubPK().setSubNo(maxId + 1);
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
                subList_.add(sub);
                // Putting the saved line back into the panel and clearing undo history makes the
                // panel's stored state match what was written.
                medicineLayoutPanel.setHukuyakuSub(sub);
                medicineLayoutPanel.clearUndoHistory();
            }
        } else {
            List<HukuyakuSub> hukuSubList = getHukuyakuSubList();
            for (int i = 0; i < hukuSubList.size(); i++) {
                HukuyakuSub sub = hukuSubList.get(i);
                if (sub.getHukuyakuSubPK().getSubNo() == 0) {
                    try {
                        int maxId = HukuyakuDBUtil.getMaxId("hukuyaku_sub", "sub_no");
                        sub.getHukuyakuSubPK().setSubNo(maxId + 1);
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
        delList.clear();
        // Resets the panel flag only. Row panel flags are handled through setHukuyakuSub and
        // clearUndoHistory above.
        isChange = false;
        // Layouts 110, 126 and 127 keep their own change flag and line map inside the table panel,
        // so these are reset separately after a save.
        if (getNowLayout() == 110) {
            if (panelList_.size() > 0 && panelList_.get(0) instanceof AbstractMedicineLayoutTablePanel) {
                ((TableLayoutEnglish) panelList_.get(0)).setIsChange(false);
                ((TableLayoutEnglish) panelList_.get(0)).initSubMap();
            }
        }
        if (getNowLayout() == 126) {
            if (panelList_.size() > 0 && panelList_.get(0) instanceof AbstractMedicineLayoutTablePanel) {
                ((TableLayoutChinese) panelList_.get(0)).setIsChange(false);
                ((TableLayoutChinese) panelList_.get(0)).initSubMap();
            }
        }
        if (getNowLayout() == 127) {
            if (panelList_.size() > 0 && panelList_.get(0) instanceof AbstractMedicineLayoutTablePanel) {
                ((TableLayoutKorean) panelList_.get(0)).setIsChange(false);
                ((TableLayoutKorean) panelList_.get(0)).initSubMap();
            }
        }
        // Reset the scroll position to the top
        SwingUtilities.invokeLater(new Runnable() {
            
            @Override 
            public void run() {
                
                jScrollPane1.getVerticalScrollBar().updateUI();
                jScrollPane1.getViewport().scrollRectToVisible(new Rectangle(0, 0, 0, 0));
                jScrollPane1.getViewport().setViewPosition(new Point(0, 0));
            }
            
        });
    }

    /**
     * Removes the row panel that holds focus. Its line goes to delList only when it has a primary
     * key object, so later deletion can find it. Nothing happens when no row has focus.
     */
    @Override
    public void delLine() {
        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            int row = getSelectedPanelIndex();

            if (row >= 0) {
                subList_ = getHukuyakuSubList();
                if (subList_.get(row).getHukuyakuSubPK() != null) {
                    delList.add(subList_.remove(row));
                }
                JPanel panel = panelList_.remove(row);
                jPanel1.setVisible(false);
                jPanel1.remove(panel);
                jPanel1.setVisible(true);
            }
        }
        //Not implemented for table layouts
    }

    @Override
    public void print() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * True if any row or table panel reports its own change, or if the panel-level flag is set.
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
        if (list1 == null || list2 == null) {
            return false;
        }
        if (list1.size() != list2.size()) {
            return true;
        }
        for (int i = 0; i < list1.size(); i++) {
            HukuyakuSub sub1 = list1.get(i);
            HukuyakuSub sub2 = list2.get(i).getHukuyakuSub();
            if (sub1 != null && sub2 != null) {
                int no1 = sub1.getHukuyakuSubPK().getSubNo();
                int no2 = sub2.getHukuyakuSubPK().getSubNo();
                if (no1 != no2) {
                    result = true;
                    break;
                }
            } else {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the index of the first panel that contains keyboard focus, or -1. Usage reference,
     * setYakuzai, setDaitaiyaku and delLine all act on this index.
     */
    private int getSelectedPanelIndex() {
        for (int i = 0; i < panelList_.size(); i++) {
            AbstractMedicineLayoutPanel medicineLayoutPanel = panelList_.get(i);
            if (medicineLayoutPanel.isContainFocus()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Panel layouts return the focused line. Table layouts 110, 126, 127 and 112 ask their table
     * panel. Layout 108 has no branch and returns null.
     */
    @Override
    public HukuyakuSub getSelectedHukuyakuSub() {
        HukuyakuSub sub = null;
        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            int idx = getSelectedPanelIndex();
            List<HukuyakuSub> subList = getHukuyakuSubList();
            if (idx >= 0 && subList.size() >= idx) {
                sub = subList.get(idx);
            }
        } else if (layoutRace_ == 110) {
            sub = ((TableLayoutEnglish) panelList_.get(0)).getHukuyakuSub();
        } else if (layoutRace_ == 126) {
            sub = ((TableLayoutChinese) panelList_.get(0)).getHukuyakuSub();
        } else if (layoutRace_ == 127) {
            sub = ((TableLayoutKorean) panelList_.get(0)).getHukuyakuSub();
        } else if (layoutRace_ == 112) {
            sub = ((TableLayoutNoPic) panelList_.get(0)).getHukuyakuSub();
        }
        return sub;
    }

    /**
     * Assigns the chosen product to the focused row and then re-runs the interaction check over
     * all lines. With no focused row the product is discarded and no check runs.
     */
    @Override
    public void setYakuzai(SeihinBean seihin) {
        int idx = getSelectedPanelIndex();
        if (idx >= 0) {
            panelList_.get(idx).setSeihin(seihin);
            checkKinki();
        }
    }

    /**
     * Same focused-row rule as setYakuzai, but no interaction check is run.
     */
    @Override
    public void setDaitaiyaku(SeihinBean daitai) {
        int idx = getSelectedPanelIndex();
        if (idx >= 0) {
            panelList_.get(idx).setDaitai(daitai);
        }
    }

    /**
     * Reorders rows by their line number: NoNum values 3, 1, 2 become rows 1, 2, 3. The row panels
     * are recreated rather than moved, so their undo history is reset.
     */
    @Override
    void indexSort() {
        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            subList_ = new ArrayList<HukuyakuSub>();
            for (int i = 0; i < panelList_.size(); i++) {
                AbstractMedicineLayoutPanel amlp = panelList_.get(i);
                subList_.add(amlp.getHukuyakuSub());
            }
            Collections.sort(subList_, new Comparator<HukuyakuSub>() {
                
                @Override
                public int compare(HukuyakuSub o1, HukuyakuSub o2) {
                    return o1.getNoNum().compareTo(o2.getNoNum());
                }
            });
            jPanel1.setVisible(false);
            for (int i = 0; i < jPanel1.getComponentCount(); i++) {
                if (jPanel1.getComponent(i) instanceof JPanel) {
                    jPanel1.remove(i--);
                }
            }
            panelList_.clear();
            for (int i = 0; i < subList_.size(); i++) {
                HukuyakuSub sub = subList_.get(i);
                AbstractMedicineLayoutPanel panel = createPanel();
                panel.setHukuyakuSub(sub);
                panel.clearUndoHistory();
                panelList_.add(panel);
                jPanel1.add(panel);
            }
            jPanel1.setVisible(true);
        }
        //Not implemented for table layouts
    }

    /**
     * Clears every row from the screen and queues each line that has a primary key object into
     * delList. It takes the lines from subList_ as last set or read, not from a fresh read of the
     * panels.
     */
    @Override
    public void delAllMedicine() {
        jPanel1.setVisible(false);
        for (int i = 0; i < jPanel1.getComponentCount(); i++) {
            if (jPanel1.getComponent(i) instanceof JPanel) {
                jPanel1.remove(i--);
            }
        }
        jPanel1.setVisible(true);
        for (int j = 0; j < subList_.size(); j++) {
            if (subList_.get(j).getHukuyakuSubPK() != null) {
                delList.add(subList_.get(j));
            }
        }
        subList_.clear();
        panelList_.clear();
    }

    /**
     * Panel layouts only. Appends an empty line numbered after the last row, with keisen flag 1
     * and blank dispensing days, and grows the grid to max(8, rows+1): with 8 rows the grid
     * becomes 9. The new HukuyakuSubPK is what save checks with getSubNo() == 0 to choose create.
     */
    @Override
    void inputMedicine() {
        getSelectedPanelIndex();
        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            jPanel1.setVisible(false);
            AbstractMedicineLayoutPanel panel = createPanel();
            HukuyakuSub sub = new HukuyakuSub(new HukuyakuSubPK());
            sub.setIsKeisen((1));
            sub.setNoNum(panelList_.size() + 1);
            sub.setTyouzainissuu("");
            ((GridLayout) jPanel1.getLayout()).setRows(Math.max(8, panelList_.size() + 1));
            panel.setHukuyakuSub(sub);
            panel.clearUndoHistory();

            jPanel1.add(panel);
            jPanel1.setVisible(true);

            // Focus goes into the new row so the user can type at once, and so
            // getSelectedPanelIndex points at it.
            panel.requestFocusInWindow();
            panelList_.add(panel);
        }
    }

    /**
     * Needs a focused row; otherwise a LINE_CHECK warning is shown. The usage dialog comes from
     * YouhouRefListDlg.getInstance, takes this panel's component orientation, and applies the
     * chosen usage to the row that was focused before it opened. Cancelling (null) changes
     * nothing.
     */
    @Override
    void youhouSansyou() {
        int index = getSelectedPanelIndex();
        if (index < 0) {
            JOptionPane.showMessageDialog(this, LINE_CHECK, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        } else {

            YouhouRefListDlg dlg = YouhouRefListDlg.getInstance(HukuyakuUtil.getParentFrame(this));
            dlg.setComponentOrientation(this.getComponentOrientation());
            Frame parent = HukuyakuUtil.getParentFrame(this);
            dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
            dlg.setVisible(true);

            UsageBean bean = dlg.getSelectedZaikeiBean();
            if (bean != null) {
                AbstractMedicineLayoutPanel panel = panelList_.get(index);
                panel.setUsage(bean);
            }

        }
    }

    /**
     * Reuses the layout button handler, so the same validation and save-before-switch steps apply.
     * The event argument is not read.
     */
    @Override
    void changeLayout() {
        layoutButActionPerformed(null);
    }
    /**
     * Lines removed from the screen that had a primary key object, waiting for whoever reads
     * getDelList. Only save empties it.
     */
    private List<HukuyakuSub> delList = new ArrayList<HukuyakuSub>();

    @Override
    List<HukuyakuSub> getDelList() {
        return this.delList;
    }

    /**
     * True for 106, 110, 126 and 127, which covers both the Medicine6EngPanel rows and three of
     * the table layouts.
     */
    @Override
    boolean isEnglishLayout() {
        if (layoutRace_ == 106
                || layoutRace_ == 110
                || layoutRace_ == 126
                || layoutRace_ == 127) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 各処方明細に setYakuzai2 を適用したリストを返す
     */
    public List<HukuyakuSub> setYakuzai2List(List<HukuyakuSub> hukuList) {
        // The returned list is new, but it holds the same HukuyakuSub objects, each filled in
        // place by setYakuzai2.
        List<HukuyakuSub> hukuyakuList = new ArrayList<HukuyakuSub>();
        for (int i = 0; i < hukuList.size(); i++) {
            HukuyakuSub huku = setYakuzai2(hukuList.get(i));
            hukuyakuList.add(huku);
        }
        return hukuyakuList;
    }

    /**
     * 薬価コードから作用・注意・絵表示などを取得して設定する
     */
    public HukuyakuSub setYakuzai2(HukuyakuSub hukusub) {

        //患者取得
        Patient nowPatient = parentPanel.getPatient();
        //画面の処方取得
        Hukuyaku nowhuku = parentPanel.getCurrentHukuyaku();
        //画面の診療科取得
        Hukuyaku karihuku = parentPanel.getNowShinryouka();
        //画面の診療科セット
        nowhuku.setSinryouka(karihuku.getSinryouka());
        // The owner's current prescription is changed in place with the on-screen department, so
        // the lookup below and any later reader see that department.
        nowhuku.setSinryoukaCd(karihuku.getSinryoukaCd());
        // Looks up display data by yakka code for this patient and prescription. Only the six
        // display fields copied below are taken from the result; the other fields of the line are
        // kept.
        HukuyakuSub bean = DlgUtil.getSayouCyuuiPic3AsHukuyakuSubBean(hukusub.getYakkaCd(), nowPatient, nowhuku);
        //画面表示用セット
        hukusub.setSayou(bean.getSayou());
        hukusub.setTyuui(bean.getTyuui());
        hukusub.setPictno(bean.getPictno());
        hukusub.setSayouLong(bean.getSayouLong());
        hukusub.setTyuuiLong(bean.getTyuuiLong());
        hukusub.setGenericInfo(bean.getGenericInfo());

        return hukusub;
    }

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

    /**
     * Rebuilds from the current lines without sorting. Panel layouts recreate each row, which
     * resets undo history. Table layouts build a new table panel from the lines, disable the
     * owner's delete-line, sort and delete-all actions, and for 108 also the drug-management
     * action.
     */
    @Override
    public void reSetHukuyakuList() {
        List<HukuyakuSub> hukuList = getHukuyakuSubList();
        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            panelList_.clear();
            jPanel1.setVisible(false);
            for (int i = 0; i < jPanel1.getComponentCount(); i++) {
                if (jPanel1.getComponent(i) instanceof JPanel) {
                    jPanel1.remove(i--);
                }
            }
            for (int i = 0; i < hukuList.size(); i++) {
                AbstractMedicineLayoutPanel panel = createPanel();
                panel.setHukuyakuSub(hukuList.get(i));
                panel.clearUndoHistory();
                panelList_.add(panel);
                jPanel1.add(panel);
            }
            jPanel1.setVisible(true);
        } else {
            AbstractMedicineLayoutTablePanel amtp = null;
            if (layoutRace_ == 108) {
                amtp = new TableLayoutHukuyouji();
                amtp.setHukuyakuSubList(hukuList);
                getOwner().setYakuzaikanriEnable(false);
            } else if (layoutRace_ == 110) {
                amtp = new TableLayoutEnglish(parentPanel.getPatient(), parentPanel.getCurrentHukuyaku());
                amtp.setHukuyakuSubList(hukuList);
            } else if (layoutRace_ == 126) {
                amtp = new TableLayoutChinese(parentPanel.getPatient(), parentPanel.getCurrentHukuyaku());
                amtp.setHukuyakuSubList(hukuList);
            } else if (layoutRace_ == 127) {
                amtp = new TableLayoutKorean(parentPanel.getPatient(), parentPanel.getCurrentHukuyaku());
                amtp.setHukuyakuSubList(hukuList);
            } else if (layoutRace_ == 112) {
                amtp = new TableLayoutNoPic();
                amtp.setHukuyakuSubList(hukuList);
            }
            getOwner().setDelLineEnable(false);
            getOwner().setSortEnable(false);
            getOwner().setDeleteAllEnable(false);
            LayoutManager manager = jPanel1.getLayout();
            ((GridLayout) manager).setRows(1);
            panelList_.add(amtp);
            jPanel1.add(amtp);
        }
    }

    /**
     * Forwards the enabled state to the owner's layout buttons.
     */
    public void mainPanelButEnabled(boolean ischeck) {
        parentPanel.layoutbuttonEnabled(ischeck);
    }

    /**
     * Programmatic fill: the caret is put at 0 so the start of a long name shows, and undo history
     * is cleared so the fill cannot be undone. isChange is not set. The cast works because
     * initComponents creates the field as a HighLightNextFocusDealTextField.
     */
    public void setDoctorNameToTextField(String docName) {
        docField.setText(docName);
        docField.setCaretPosition(0);
        ((NextFocusDealTextField) docField).clearUndoEdit();

    }

    /**
     *  医師名欄の文字列を返す
     */
    public String getDoctorNameToTextField() {
        return docField.getText();
    }

    public void setTantouNameToTextField(String tantouName) {
        tantouField.setText(tantouName);
        tantouField.setCaretPosition(0);
        ((NextFocusDealTextField) tantouField).clearUndoEdit();
    }

    /**
     *  担当者名欄の文字列を返す
     */
    public String getTantouNameToTextField() {
        return tantouField.getText();
    }

    private void buttonEnabled(boolean ischeck) {

        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            inputBut.setEnabled(ischeck);
            yohoSanshoBut.setEnabled(ischeck);
        }
        //Not implemented for table layouts
    }

    /**
     * Both name fields get a verifier built from the same arguments, so they accept input by the
     * same rule.
     */
    private void initInputVerifier() {
        int[] CHK_LEN = {13};
        docField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 20));
        tantouField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 20));

    }

    /**
     * Fails on the first null line or line without a drug name and shows the warning. An empty
     * list passes.
     */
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
     * Rebuilds the rows from subList_ as it stands and marks the panel changed, so a later
     * isChange check reports a save is needed.
     */
    public void panelRelode() {
        changeLayoutPanels();
        isChange = true;
    }

    public int getNowLayout() {
        return this.layoutRace_;
    }

    /**
     * The doctor name goes through HukuyakuUtil.objToString, while the staff getter below returns
     * the field text as is.
     */
    public String getCurrentLayoutDoctor() {
        return HukuyakuUtil.objToString(this.docField.getText());
    }

    public String getCurrentLayoutTantou() {
        return this.tantouField.getText();
    }
    /**
     * Passed to the layout chooser and the doctor reference dialog so that they show the list for
     * the right system mode.
     */
    private boolean isFukSys_ = false;

    @Override
    public void setFukSys(boolean isFukSys) {
        isFukSys_ = isFukSys;
    }

    public void setIsChange(boolean flg) {
        isChange = flg;
    }

    /**
     * Panel layouts return the focused row index or -1. Tables 110, 126, 127 and 112 return their
     * own selected row. Layout 108 has no branch and returns -1.
     */
    @Override
    public int getSelectedRow() {
        int reti = -1;
        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            int idx = getSelectedPanelIndex();
            List<HukuyakuSub> subList = getHukuyakuSubList();
            if (idx >= 0 && subList.size() >= idx) {
                reti = idx;
            }
        } else if (layoutRace_ == 110) {
            reti = ((TableLayoutEnglish) panelList_.get(0)).getSelectedRow();
        } else if (layoutRace_ == 126) {
            reti = ((TableLayoutChinese) panelList_.get(0)).getSelectedRow();
        } else if (layoutRace_ == 127) {
            reti = ((TableLayoutKorean) panelList_.get(0)).getSelectedRow();
        } else if (layoutRace_ == 112) {
            reti = ((TableLayoutNoPic) panelList_.get(0)).getSelectedRow();
        }
        return reti;
    }
    
    /**
     * Stricter check used before a layout switch. With layoutflag true an empty prescription is
     * rejected. Each line must have a drug name, and its dispensing days must pass a length rule;
     * checking stops at the first failing line.
     */
    private boolean syouhouSubNullCheck(boolean layoutflag) {
        List<HukuyakuSub> subList = getHukuyakuSubList();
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
            // 不均等の場合は日数をバイト長でチェック
            if (parentPanel.isFukintou()) {
                if (hukuSub != null && hukuSub.getTyouzainissuu() != null) {
                    if (!Validate.checkLengthByByte(hukuSub.getTyouzainissuu(), 20)) {
                        JOptionPane.showMessageDialog(this, "日数は全角10桁以内で入力してください。");
                        return false;
                    }
                }
            } else {
                // 日数の桁数判定
                if (hukuSub != null && hukuSub.getTyouzainissuu() != null) {
                    // Otherwise, only values that HukuyakuUtil.canToFloat accepts are
                    // digit-checked against a limit of 3. Text it rejects, or an empty value, is
                    // not blocked here.
                    if (HukuyakuUtil.canToFloat(hukuSub.getTyouzainissuu())) {
                        if (FukSysUtil.checkLengthWithoutDecimal(hukuSub.getTyouzainissuu(), 3)) {
                            JOptionPane.showMessageDialog(this, ALERT_MESSAGE_OVER_3DAY, "エラー", JOptionPane.WARNING_MESSAGE);
                            return false;
                        }
                    }
                }
            }

        }
        return true;
    }

}

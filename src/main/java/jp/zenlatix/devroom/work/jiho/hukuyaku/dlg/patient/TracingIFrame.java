/*
 * An internal frame for editing the tracing reports (Tracing records) that belong to one Hukuyaku
 * record, with header details from one Patient. setHukuyaku loads the reports through
 * TracingJpaController into tracingList, or starts one blank report when none is stored, and
 * setAllField copies the entry at currentHukuyakuNum into the form. getCurrentTracing reads the
 * form back into a clone of that entry; isChange compares the two, and checkSave uses that
 * comparison to offer a save before paging, copying, printing, previewing or going back. saveValue
 * creates or updates the row, puts the result back into tracingList and refreshes the shared
 * GuidanceIFrame list. setPatient supplies the patient used for the header, printing and that
 * refresh, and setHukuyaku must run before any handler that reads tracingList.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.swing.JOptionPane;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Tracing;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TracingJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.ClipboardOwnerUseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintTracing;

/**
 * A Swing internal frame with a form, a paging bar at the top and an action bar at the bottom. The
 * two clipboard hooks it overrides from ClipboardOwnerUseMenuIFrameAdapter throw
 * UnsupportedOperationException here.
 */
public class TracingIFrame extends ClipboardOwnerUseMenuIFrameAdapter {
    
    /**
     * Reports for hukuyaku_, in the order findTracingByHukuyakuId returned them, followed by any
     * unsaved entries (tracingId 0) appended by createNewTracing or the copy button. Each entry
     * holds the last loaded or saved state. Edits live only in the form until saveValue replaces
     * the entry, which is what lets isChange detect them. The list stays null until setHukuyaku or
     * createNewTracing fills it.
     */
    List<Tracing> tracingList;

    /**
     * The prescription record whose id selects the reports in resetList and seeds new reports in
     * createNewTracing; set only by setHukuyaku.
     */
    Hukuyaku hukuyaku_;

    /**
     * Set by setPatient and passed to PrintTracing and GuidanceIFrame.setPatient. It plays no part
     * in choosing which reports are loaded.
     */
    Patient patient_;

    /**
     * Index into tracingList of the report shown in the form, kept between 0 and size - 1 by
     * setAllField, createNewTracing and the paging buttons. getCurrentTracing, isChange, saveValue
     * and delActionPerformed all act on the entry at this index.
     */
    private int currentHukuyakuNum = 0;

    /** Whether the last saveValue call wrote the report to the database. */
    private boolean saveSucceeded = false;
    
    /**
     * Agreement code stored when the "yes" radio button is selected; setAllField and
     * getCurrentTracing translate between these three codes and the two buttons.
     */
    public static final int AGREEMENT_YES = 1;
    
    public static final int AGREEMENT_NO = 0;

    /**
     * Stored when neither radio button is selected. createNewTracing starts every new report with
     * it, and setAllField shows it by clearing the group so that neither button is on.
     */
    public static final int AGREEMENT_NONE = 2;


    /**
     * Instance returned by GuidanceIFrame.getInstance(true). Its list is reloaded after every
     * successful save or database delete so that it reflects the change, and its title at
     * construction time fixes isHukuyaku and isAll below.
     */
    private GuidanceIFrame gif = GuidanceIFrame.getInstance(true);

    /**
     * Worked out once, when the frame is built, from the title gif has at that moment. It relies
     * on gif being initialised on the line above, since field initialisers run in textual order.
     * It is passed back to gif whenever the guidance list is refreshed; isAll tells the history
     * opened with both kinds (setPatient(Patient), from the patient search), reloaded the same way.
     */
    private boolean isHukuyaku = gif.getTitle().contains("内外薬");
    /**
     * Exact equality, unlike the containment test above: isAll is true only when the whole title
     * is the header followed by the fixed suffix, and any extra text makes it false.
     */
    private boolean isAll = gif.getTitle().equals(HukuyakuUtil.getTitleHeader() + "指導歴一覧");

    /** Creates new form TracingIFrame */
    public TracingIFrame() {
        // Only builds the components; the form holds no report until setHukuyaku runs, and every
        // button handler expects tracingList to be set by then.
        initComponents();
    }

    /**
     * Fills only the read-only header of the frame; it neither loads nor changes reports. The
     * birthday is shown in the format produced by dateToStringWafuu.
     */
    public void setPatient(Patient patient){
        this.setTitle("トレーシングレポート編集画面");
        patient_ = patient;
        idField.setText(patient.getId());
        patNameField.setText(patient.getName());
        birthField.setText(HukuyakuDBUtil.dateToStringWafuu(patient.getBirthday()));
    }

    /**
     * Appends an unsaved report (tracingId 0) for hukuyaku_ and makes it current. hukuyaku_ must
     * already be set. Prescription data comes from hukuyaku_ and pharmacy data from
     * UserEstablishDAO. If that lookup fails, the error is only logged, and the report is still
     * added with the pharmacy fields empty.
     */
    public void createNewTracing(){
        try {
            Tracing tracing_ = new Tracing();
            // Id 0 marks the report as unsaved: saveValue takes the create path for it, isChange
            // always counts it as changed, and delActionPerformed removes it without a database
            // call.
            tracing_.setTracingId(0);
            tracing_.setPatiendCd(hukuyaku_.getPatientCd());
            tracing_.setHukuyakuId(hukuyaku_.getHukuyakuId());
            tracing_.setTitle("トレーシングレポート（服薬情報提供書）");
            // The report date starts as today, while the prescription date is taken from the
            // record's tyouzaibi value.
            tracing_.setReportDate(new Date());
            tracing_.setShohoDate(hukuyaku_.getTyouzaibi());
            tracing_.setDocterDept(hukuyaku_.getSinryouka());
            tracing_.setDocterName(hukuyaku_.getDocName());
            tracing_.setPharmacistName(hukuyaku_.getTantouName());
            tracing_.setAgreement(AGREEMENT_NONE);
            // The list is null when setHukuyaku finds no stored reports; on the delete path it
            // already exists and the new entry is appended to it.
            if (tracingList == null) {
                tracingList = new ArrayList<Tracing>();
            }
            tracingList.add(tracing_);
            // Makes the new entry current, but does not show it; setHukuyaku calls setAllField
            // afterwards, and the delete handler later shows index 0 instead.
            currentHukuyakuNum = tracingList.size() - 1;
            UserEstablishBean ue = UserEstablishDAO.select();
            tracing_.setPharmacyName(ue.getName());
            // Joins the zip code and both address lines with one space after the zip code and none
            // between the lines, so "123-4567", "A" and "B" give "123-4567 AB".
            tracing_.setPharmacyAddress(ue.getZipcode() + " " + ue.getAddress1() + ue.getAddress2());
            tracing_.setPharmacyTel(ue.getTel());
            tracing_.setPharmacyFax(ue.getFax());
        } catch (SQLException ex) {
            Logger.getLogger(TracingIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Uses a fresh controller for each load. The result may be null or empty, and setHukuyaku
     * treats both as "no stored reports".
     */
    private List<Tracing> resetList(){
        TracingJpaController tjpa = new TracingJpaController();
        return tjpa.findTracingByHukuyakuId(hukuyaku_.getHukuyakuId());
    }

    /**
     * Replaces tracingList outright, so unsaved entries from an earlier record are dropped. When
     * stored reports are found, currentHukuyakuNum keeps its previous value (0 on a fresh frame),
     * and that index is what gets shown; when none are found, the new blank entry's index is
     * shown.
     */
    public void setHukuyaku(Hukuyaku hukuyaku){
        hukuyaku_ = hukuyaku;
        List<Tracing> result = this.resetList();
        if (result == null || result.isEmpty()){
            this.createNewTracing();
        }
        else{
            tracingList = result;
        }
        setAllField(currentHukuyakuNum);
    }

    /**
     * Sets currentHukuyakuNum before anything else, then reads a clone of the entry so that
     * filling the form leaves the list entry unchanged. If cloning fails, the error is logged, the
     * index is already updated and the form keeps the previous report's values.
     */
    public void setAllField(int num){
        try {
            currentHukuyakuNum = num;
            Tracing tracing_ = tracingList.get(num).clone();
            System.out.println(tracing_.toString());
            titleField.setText(tracing_.getTitle());
            // Dates are shown with "/" separators; the focus handlers switch a field to the
            // eight-digit form while it is being edited and back again afterwards.
            reportDateField.setText(HukuyakuDBUtil.dateToString(tracing_.getReportDate(),"/"));
            shohoDateField.setText(HukuyakuDBUtil.dateToString(tracing_.getShohoDate(),"/"));
            docterDeptField.setText(tracing_.getDocterDept());
            docterNameField.setText(tracing_.getDocterName());
            pharmacistField.setText(tracing_.getPharmacistName());
            faxAddressField.setText(tracing_.getFaxAddress());
            faxNumberField.setText(tracing_.getFaxNumber());
            hospitalNameField.setText(tracing_.getHospitalName());
            pharmacyNameField.setText(tracing_.getPharmacyName());
            pharmacyAddressField.setText(tracing_.getPharmacyAddress());
            pharmacyTelField.setText(tracing_.getPharmacyTel());
            pharmacyFaxField.setText(tracing_.getPharmacyFax());
            // Clearing the group first stops the previous report's choice carrying over, and
            // leaves both buttons off for AGREEMENT_NONE or any other code.
            buttonGroup1.clearSelection();
            if (tracing_.getAgreement() == AGREEMENT_NO){
                agreementNO.setSelected(true);
            }
            else if (tracing_.getAgreement() == AGREEMENT_YES){
                agreementYES.setSelected(true);
            }
 
            reportArea.setText(tracing_.getReportText());
            suggestionArea.setText(tracing_.getSuggestionText());

            // Shows a one-based position, so index 1 in a list of 3 reads "2 / 3".
            this.jLabelPager.setText((num+1) +" / " +tracingList.size());
            // Both buttons are enabled and then switched off at the ends: "<" (forwardBut) at
            // index 0 and ">" (backwardBut) at the last index, so a list of one report disables
            // both and the paging handlers never step outside the list.
            forwardBut.setEnabled(true);
            backwardBut.setEnabled(true);
            if (num == 0) {
                forwardBut.setEnabled(false);
            }
            if (num == tracingList.size() - 1) {
                backwardBut.setEnabled(false);
            }
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(TracingIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Form built in the designer: jPanel1 with the report fields sits in the centre, infoPane
        // with the patient header and pager at the top, and butPane with the action buttons at the
        // bottom.
        buttonGroup1 = new javax.swing.ButtonGroup();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        shohoDateField = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        hospitalNameField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        docterDeptField = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        docterNameField = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        jLabel9 = new javax.swing.JLabel();
        pharmacyNameField = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        pharmacyAddressField = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        pharmacyTelField = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        pharmacyFaxField = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        pharmacistField = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        jSeparator3 = new javax.swing.JSeparator();
        jLabel15 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        reportArea = new javax.swing.JTextArea();
        jPanel2 = new javax.swing.JPanel();
        jLabel16 = new javax.swing.JLabel();
        reportDateField = new javax.swing.JTextField();
        jLabel17 = new javax.swing.JLabel();
        faxAddressField = new javax.swing.JTextField();
        jLabel18 = new javax.swing.JLabel();
        faxNumberField = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        titleField = new javax.swing.JTextField();
        jLabel20 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        suggestionArea = new javax.swing.JTextArea();
        agreementYES = new javax.swing.JRadioButton();
        agreementNO = new javax.swing.JRadioButton();
        butPane = new javax.swing.JPanel();
        copyBut = new javax.swing.JButton();
        previewBut = new javax.swing.JButton();
        printBut = new javax.swing.JButton();
        saveBut = new javax.swing.JButton();
        jLabel22 = new javax.swing.JLabel();
        backBut = new javax.swing.JButton();
        delBut = new javax.swing.JButton();
        infoPane = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        idField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        patNameField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        birthField = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        forwardBut = new javax.swing.JButton();
        jLabelPager = new javax.swing.JLabel();
        backwardBut = new javax.swing.JButton();

        jButton2.setText("jButton2");
        jButton2.setName("jButton2"); // NOI18N

        jButton3.setText("jButton3");
        jButton3.setName("jButton3"); // NOI18N

        setClosable(true);
        setResizable(true);
        setTitle("トレーシングレポート編集画面");
        setMinimumSize(new java.awt.Dimension(900, 600));
        setName("Form"); // NOI18N

        jPanel1.setAutoscrolls(true);
        jPanel1.setName("jPanel1"); // NOI18N

        jLabel4.setText("処方せん発行日");
        jLabel4.setName("jLabel4"); // NOI18N

        shohoDateField.setToolTipText("");
        shohoDateField.setName("shohoDateField"); // NOI18N
        // Both date fields get the same pair of focus handlers, which convert between the edited
        // and the displayed date format.
        shohoDateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                shohoDateFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                shohoDateFocusLost(evt);
            }
        });

        jLabel5.setText("病院名");
        jLabel5.setName("jLabel5"); // NOI18N

        hospitalNameField.setName("hospitalNameField"); // NOI18N

        jLabel6.setText("診察科");
        jLabel6.setName("jLabel6"); // NOI18N

        docterDeptField.setName("docterDeptField"); // NOI18N

        jLabel7.setText("処方医");
        jLabel7.setToolTipText("");
        jLabel7.setName("jLabel7"); // NOI18N

        docterNameField.setName("docterNameField"); // NOI18N

        jLabel8.setText("先生");
        jLabel8.setToolTipText("");
        jLabel8.setName("jLabel8"); // NOI18N

        jSeparator2.setName("jSeparator2"); // NOI18N

        jLabel9.setText("薬局名");
        jLabel9.setName("jLabel9"); // NOI18N

        pharmacyNameField.setName("pharmacyNameField"); // NOI18N

        jLabel10.setText("所在地");
        jLabel10.setName("jLabel10"); // NOI18N

        pharmacyAddressField.setName("pharmacyAddressField"); // NOI18N

        jLabel11.setText("電話番号");
        jLabel11.setName("jLabel11"); // NOI18N

        pharmacyTelField.setName("pharmacyTelField"); // NOI18N

        jLabel12.setText("FAX番号");
        jLabel12.setName("jLabel12"); // NOI18N

        pharmacyFaxField.setName("pharmacyFaxField"); // NOI18N

        jLabel13.setText("担当薬剤師名");
        jLabel13.setName("jLabel13"); // NOI18N

        pharmacistField.setName("pharmacistField"); // NOI18N

        jLabel14.setText("情報提供に関する患者の同意");
        jLabel14.setName("jLabel14"); // NOI18N

        jSeparator3.setName("jSeparator3"); // NOI18N

        jLabel15.setText("報告事項");
        jLabel15.setName("jLabel15"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        reportArea.setColumns(20);
        reportArea.setRows(5);
        reportArea.setName("reportArea"); // NOI18N
        jScrollPane1.setViewportView(reportArea);

        jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel2.setName("jPanel2"); // NOI18N

        jLabel16.setText("報告日");
        jLabel16.setName("jLabel16"); // NOI18N

        reportDateField.setName("reportDateField"); // NOI18N
        reportDateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                reportDateFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                reportDateFocusLost(evt);
            }
        });

        jLabel17.setText("FAX送信先");
        jLabel17.setName("jLabel17"); // NOI18N

        faxAddressField.setName("faxAddressField"); // NOI18N

        jLabel18.setText("FAX番号");
        jLabel18.setName("jLabel18"); // NOI18N

        faxNumberField.setName("faxNumberField"); // NOI18N

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel17)
                    .add(jLabel16)
                    .add(jLabel18))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(faxAddressField)
                    .add(reportDateField)
                    .add(faxNumberField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 169, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel16)
                    .add(reportDateField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(faxAddressField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel17))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel18)
                    .add(faxNumberField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jLabel19.setText("タイトル");
        jLabel19.setName("jLabel19"); // NOI18N

        titleField.setName("titleField"); // NOI18N

        jLabel20.setText("提案事項");
        jLabel20.setName("jLabel20"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        suggestionArea.setColumns(20);
        suggestionArea.setRows(5);
        suggestionArea.setName("suggestionArea"); // NOI18N
        jScrollPane2.setViewportView(suggestionArea);

        // Both agreement buttons share buttonGroup1, so at most one can be on; with neither on,
        // getCurrentTracing stores AGREEMENT_NONE.
        buttonGroup1.add(agreementYES);
        agreementYES.setText("あり");
        agreementYES.setName("agreementYES"); // NOI18N

        buttonGroup1.add(agreementNO);
        agreementNO.setText("なし");
        agreementNO.setName("agreementNO"); // NOI18N

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jLabel4)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(shohoDateField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 126, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                                    .add(jLabel5)
                                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                    .add(hospitalNameField))
                                .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                                    .add(jLabel19)
                                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                    .add(titleField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 401, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                        .add(jPanel1Layout.createSequentialGroup()
                            .add(jLabel6)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(docterDeptField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 115, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(jLabel7)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                            .add(docterNameField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 118, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(jLabel8)))
                        .add(23, 23, 23)
                        .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 302, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jLabel9)
                            .add(jLabel10)
                            .add(jLabel13))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(pharmacistField)
                            .add(pharmacyAddressField)
                            .add(pharmacyNameField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 293, Short.MAX_VALUE))
                        .add(57, 57, 57)
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jLabel14)
                                .add(26, 26, 26)
                                .add(agreementYES)
                                .add(18, 18, 18)
                                .add(agreementNO))
                            .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                                    .add(jLabel11)
                                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                    .add(pharmacyTelField))
                                .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                                    .add(jLabel12)
                                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                    .add(pharmacyFaxField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 154, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))))
                    .add(jSeparator3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 778, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jLabel15)
                            .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 402, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jLabel20)
                            .add(jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 382, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                    .add(jSeparator2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 787, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(45, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jLabel19)
                            .add(titleField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jLabel4)
                            .add(shohoDateField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jLabel5)
                            .add(hospitalNameField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jLabel6)
                            .add(docterDeptField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jLabel7)
                            .add(docterNameField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jLabel8)))
                    .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel9)
                    .add(pharmacyNameField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel11)
                    .add(pharmacyTelField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel10)
                    .add(pharmacyAddressField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel12)
                    .add(pharmacyFaxField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel13)
                    .add(pharmacistField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 22, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel14)
                    .add(agreementNO)
                    .add(agreementYES))
                .add(18, 18, 18)
                .add(jSeparator3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel15)
                    .add(jLabel20))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(jScrollPane2)
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE))
                .addContainerGap(21, Short.MAX_VALUE))
        );

        // jPanel1 is added to the centre of the frame's content pane, so it takes the space left
        // by the top and bottom bars when the resizable frame grows.
        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        butPane.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        butPane.setName("butPane"); // NOI18N

        // The labels mean, in order: add a report, preview, print, save, back and delete; each
        // button calls its handler method below.
        copyBut.setText("追加作成");
        copyBut.setName("copyBut"); // NOI18N
        copyBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyButActionPerformed(evt);
            }
        });
        butPane.add(copyBut);

        previewBut.setText("プレビュー");
        previewBut.setName("previewBut"); // NOI18N
        previewBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                previewActionPerformed(evt);
            }
        });
        butPane.add(previewBut);

        printBut.setText("印刷");
        printBut.setToolTipText("");
        printBut.setName("printBut"); // NOI18N
        printBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });
        butPane.add(printBut);

        saveBut.setText("保存");
        saveBut.setName("saveBut"); // NOI18N
        saveBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButActionPerformed(evt);
            }
        });
        butPane.add(saveBut);

        jLabel22.setText("　　　　　");
        jLabel22.setName("jLabel22"); // NOI18N
        butPane.add(jLabel22);

        backBut.setText("戻る");
        backBut.setName("backBut"); // NOI18N
        backBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backButActionPerformed(evt);
            }
        });
        butPane.add(backBut);

        delBut.setText("登録削除");
        delBut.setName("delBut"); // NOI18N
        delBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delActionPerformed(evt);
            }
        });
        butPane.add(delBut);

        getContentPane().add(butPane, java.awt.BorderLayout.SOUTH);

        infoPane.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        infoPane.setName("infoPane"); // NOI18N
        infoPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel1.setText("ID No.");
        jLabel1.setName("jLabel1"); // NOI18N
        infoPane.add(jLabel1);

        // The patient header fields are disabled and not focusable, so they can only be changed
        // through setPatient.
        idField.setEnabled(false);
        idField.setFocusable(false);
        idField.setName("idField"); // NOI18N
        idField.setPreferredSize(new java.awt.Dimension(110, 18));
        infoPane.add(idField);

        jLabel2.setText("患者氏名");
        jLabel2.setName("jLabel2"); // NOI18N
        infoPane.add(jLabel2);

        patNameField.setEditable(false);
        patNameField.setEnabled(false);
        patNameField.setFocusable(false);
        patNameField.setName("patNameField"); // NOI18N
        patNameField.setPreferredSize(new java.awt.Dimension(120, 18));
        infoPane.add(patNameField);

        jLabel3.setText("生年月日");
        jLabel3.setName("jLabel3"); // NOI18N
        infoPane.add(jLabel3);

        birthField.setEditable(false);
        birthField.setEnabled(false);
        birthField.setFocusable(false);
        birthField.setName("birthField"); // NOI18N
        birthField.setPreferredSize(new java.awt.Dimension(80, 18));
        infoPane.add(birthField);

        jLabel21.setText("                         ");
        jLabel21.setName("jLabel21"); // NOI18N
        infoPane.add(jLabel21);

        // "<" steps to the previous index and ">" to the next; the field names forwardBut and
        // backwardBut are the other way round from the arrows.
        forwardBut.setText("<");
        forwardBut.setName("forwardBut"); // NOI18N
        forwardBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                forwardButActionPerformed(evt);
            }
        });
        infoPane.add(forwardBut);

        // Placeholder text; setAllField replaces it with the real position every time a report is
        // shown.
        jLabelPager.setText("1 / 1");
        jLabelPager.setName("jLabelPager"); // NOI18N
        infoPane.add(jLabelPager);

        backwardBut.setText(">");
        backwardBut.setName("backwardBut"); // NOI18N
        backwardBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backwardButActionPerformed(evt);
            }
        });
        infoPane.add(backwardBut);

        getContentPane().add(infoPane, java.awt.BorderLayout.NORTH);

        // Sizes the frame from the layouts' preferred sizes, within the 900 x 600 minimum set
        // above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Prints only when checkSave lets the action go ahead. The printout is built from
     * getCurrentTracing, that is, from the form, so if the user declines to save, the unsaved text
     * on screen is still printed. A PrintException is only logged.
     */
    private void printButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButActionPerformed
        if (checkSave()){
            PrintTracing pt = new PrintTracing();
            pt.print(this.getCurrentTracing(),patient_);
            try {
                pt.DoPrint();
            } catch (PrintException ex) {
                Logger.getLogger(TracingIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_printButActionPerformed

    /**
     * Same gate and data as printing, but the prepared PrintTracing layout is handed to a modal
     * preview dialog owned by the application's main frame.
     */
    private void previewActionPerformed(java.awt.event.ActionEvent evt) {
        if (checkSave()){
            PrintTracing pt = new PrintTracing();
            pt.print(this.getCurrentTracing(),patient_);
            PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
            oPrevDlg.setPrintLayout(pt);
            oPrevDlg.setVisible(true);
        }
    }


    /**
     * Rewrites the field with HukuyakuUtil.eightSequenceDate while it has focus; the matching
     * focus-lost handler restores the slash form. getCurrentTracing parses whatever text the field
     * holds at the moment it runs.
     */
    private void shohoDateFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_shohoDateFocusGained
        String date = shohoDateField.getText();
        shohoDateField.setText(HukuyakuUtil.eightSequenceDate(date));
    }//GEN-LAST:event_shohoDateFocusGained

    /**
     * Puts the text back into slash-delimited form, the same form setAllField writes.
     */
    private void shohoDateFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_shohoDateFocusLost
        String date = shohoDateField.getText();
        shohoDateField.setText(HukuyakuUtil.slashDelimitDate(date));
    }//GEN-LAST:event_shohoDateFocusLost

    /**
     * Same focus pair as the prescription date, applied to the report date field.
     */
    private void reportDateFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_reportDateFocusGained
        String date = reportDateField.getText();
        reportDateField.setText(HukuyakuUtil.eightSequenceDate(date));
    }//GEN-LAST:event_reportDateFocusGained

    private void reportDateFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_reportDateFocusLost
        String date = reportDateField.getText();
        reportDateField.setText(HukuyakuUtil.slashDelimitDate(date));
    }//GEN-LAST:event_reportDateFocusLost

    /**
     * After checkSave allows it, builds a new unsaved report (id 0, today's date, empty report and
     * suggestion texts) that copies the header, pharmacy and agreement values from the form, not
     * from the stored entry. If the user declined to save, the unsaved header edits therefore
     * carry over into the copy. The copy is appended and shown.
     */
    private void copyButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_copyButActionPerformed
        if (checkSave()){

            Tracing current = getCurrentTracing();
            Tracing tmp = new Tracing();

            tmp.setTracingId(0);
            tmp.setReportDate(new Date());

            tmp.setReportText("");
            tmp.setSuggestionText("");

            tmp.setHukuyakuId(current.getHukuyakuId());
            tmp.setPatiendCd(current.getPatiendCd());
            tmp.setTitle(current.getTitle());
            tmp.setShohoDate(current.getShohoDate());

            tmp.setFaxAddress(current.getFaxAddress());
            tmp.setFaxNumber(current.getFaxNumber());
            tmp.setHospitalName(current.getHospitalName());
            tmp.setDocterDept(current.getDocterDept());
            tmp.setDocterName(current.getDocterName());

            tmp.setPharmacyName(current.getPharmacyName());
            tmp.setPharmacyAddress(current.getPharmacyAddress());
            tmp.setPharmacyTel(current.getPharmacyTel());
            tmp.setPharmacyFax(current.getPharmacyFax());
            tmp.setPharmacistName(current.getPharmacistName());
            tmp.setAgreement(current.getAgreement());

            tracingList.add(tmp);
            setAllField(tracingList.size() -1);

        }
    }//GEN-LAST:event_copyButActionPerformed

    /**
     * Deletes the report at currentHukuyakuNum after a yes/no confirmation, without going through
     * checkSave, so unsaved edits to that report are dropped. Any answer other than yes, including
     * closing the dialog, cancels the delete.
     */
    private void delActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_delActionPerformed
        int result = JOptionPane.showConfirmDialog(this, "削除してもよろしいですか？", "確認", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        System.out.println(result);
        if (result != JOptionPane.YES_OPTION) {
            return;
        }

        // A stored report (non-zero id) is deleted from the database and removed from the list. A
        // blank replacement is added only if the list becomes empty, and then the guidance list is
        // reloaded.
        Tracing tracing_ = tracingList.get(this.currentHukuyakuNum);
        if (tracing_.getTracingId() != null && tracing_.getTracingId() != 0){
            if (tracing_.getTracingId() != null && tracing_.getTracingId() != 0){
                TracingJpaController tjpa = new TracingJpaController();
                tjpa.delete(tracing_);
                tracingList.remove(this.currentHukuyakuNum);
                if(tracingList.isEmpty()){
                    this.createNewTracing();
                }
                if (isAll) { gif.setPatient(patient_); } else { gif.setPatient(patient_,isHukuyaku); }
                gif.setSortList(isHukuyaku, true);
            }
        }
        else{
            tracingList.remove(this.currentHukuyakuNum);
            this.createNewTracing();
        }
        // Always shows the first report afterwards. For example, with [stored A, unsaved B] and B
        // current, the list becomes [A, new C], createNewTracing sets the index to 1, and this
        // call then shows A at index 0.
        setAllField(0);
    }//GEN-LAST:event_delActionPerformed

    /**
     * Moves to the previous report once checkSave allows it; setAllField then recomputes which
     * buttons are enabled.
     */
    private void forwardButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_forwardButActionPerformed
        if (checkSave()) {
            setAllField(this.currentHukuyakuNum - 1);
        }
    }//GEN-LAST:event_forwardButActionPerformed

    /**
     * Moves to the next report on the same terms as the "<" button.
     */
    private void backwardButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_backwardButActionPerformed
        if (checkSave()) {
            setAllField(this.currentHukuyakuNum + 1);
        }
    }//GEN-LAST:event_backwardButActionPerformed

    private void saveButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveButActionPerformed
        int result = 0;
        String[] strs = {"保存継続","保存終了","キャンセル"};
        // Option index 0 saves and stays open, and 1 saves and, if that succeeds, hides the frame.
        // 2 (cancel) or closing the dialog (-1) does nothing.
        result = JOptionPane.showOptionDialog(this, "本当に保存しますか？", "保存確認", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, strs, strs[0]);
        switch (result){
            case 0:
                //保存してそのまま
                this.saveValue();
                break;
            case 1:
                //保存して元画面へ
                this.saveValue();
                if (saveSucceeded) { this.setVisible(false); }
                break;
        }
    }//GEN-LAST:event_saveButActionPerformed

    /**
     * Hides the frame instead of disposing it, so the frame, its list and its fields remain until
     * a later setHukuyaku replaces them.
     */
    private void backButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_backButActionPerformed
        if (checkSave()) {
            this.setVisible(false);
        }
    }//GEN-LAST:event_backButActionPerformed

    /**
     * Clipboard hooks required by the parent class; both throw, so nothing on this frame may call
     * them.
     */
    @Override
    public void setClipboardSelectedjtableData() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getBoolValue(boolean value, boolean isTable1, int column) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Builds the report to save, print or compare by cloning the current entry, which keeps its
     * tracingId, hukuyakuId and patient code, and then copying every editable form value over the
     * clone. The list entry itself stays untouched until saveValue replaces it. If cloning fails,
     * the error is logged and the empty Tracing created on the first line is returned.
     */
    private Tracing getCurrentTracing(){
        Tracing tracing_ = new Tracing();
        try {
            tracing_ = tracingList.get(currentHukuyakuNum).clone();
            tracing_.setTitle(titleField.getText());
            // Both dates are parsed from the fields' current text by HukuyakuDBUtil.parseDate.
            tracing_.setReportDate(HukuyakuDBUtil.parseDate(reportDateField.getText()));
            tracing_.setFaxAddress(faxAddressField.getText());
            tracing_.setFaxNumber(faxNumberField.getText());
            tracing_.setShohoDate(HukuyakuDBUtil.parseDate(shohoDateField.getText()));
            tracing_.setHospitalName(hospitalNameField.getText());
            tracing_.setDocterDept(docterDeptField.getText());
            tracing_.setDocterName(docterNameField.getText());
            tracing_.setPharmacyName(pharmacyNameField.getText());
            tracing_.setPharmacyAddress(pharmacyAddressField.getText());
            tracing_.setPharmacyTel(pharmacyTelField.getText());
            tracing_.setPharmacyFax(pharmacyFaxField.getText());
            tracing_.setPharmacistName(pharmacistField.getText());

            // Starts from AGREEMENT_NONE and overrides it only for a selected button, which
            // mirrors how setAllField displays the three codes.
            tracing_.setAgreement(AGREEMENT_NONE);
            if (agreementYES.isSelected()){
                tracing_.setAgreement(AGREEMENT_YES);
            }
            else if (agreementNO.isSelected()){
                tracing_.setAgreement(AGREEMENT_NO);
            }
            tracing_.setReportText(reportArea.getText());
            tracing_.setSuggestionText(suggestionArea.getText());
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(TracingIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        return tracing_;
    }

    /**
     * Resets saveSucceeded first, so any exception leaves it false for checkSave and the save
     * button to read. A report with a null or 0 id is inserted with a new id, and any other is
     * updated. The saved object then replaces the list entry, so later saves of the same report
     * take the update path.
     */
    private void saveValue(){
        saveSucceeded = false;
        Tracing tracing_ = getCurrentTracing();
        try {
            if (tracing_.getTracingId() != null && tracing_.getTracingId() != 0){
                TracingJpaController tjpa = new TracingJpaController();
                tjpa.edit(tracing_);
            }
            else{
                // The new id is the current maximum of tracing_ID plus one; for example, a maximum
                // of 41 gives 42.
                int maxId = HukuyakuDBUtil.getMaxId("tracing", "tracing_ID");
                tracing_.setTracingId(maxId + 1);
                TracingJpaController tjpa = new TracingJpaController();
                tjpa.create(tracing_);
            }
            // Puts the saved report in place of the current entry. The other entries, saved or
            // not, currentHukuyakuNum and the fields on screen are kept as they are.
            tracingList.set(currentHukuyakuNum, tracing_);
            saveSucceeded = true;
            // The length checks run only after a successful save and only show warnings; the
            // stored text is kept even when a limit is exceeded. Each area allows 13 lines and
            // 1638 bytes.
            isEnoughSpace("報告事項", reportArea.getText(), 13, 1638);
            isEnoughSpace("提案事項", suggestionArea.getText(), 13, 1638);
            // If this refresh throws, the catch below logs the error, but saveSucceeded has
            // already been set to true and the list entry already replaced.
            if (isAll) { gif.setPatient(patient_); } else { gif.setPatient(patient_,isHukuyaku); }
            gif.setSortList(isHukuyaku, true);
        } catch (Exception e) {
            Logger.getLogger(TracingIFrame.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Returns true when the caller may go ahead. With no change it returns true silently.
     * Otherwise the user is asked: yes saves and goes ahead only if the save succeeded, no goes
     * ahead and drops the edits, and closing the dialog goes to the default branch and returns
     * false.
     */
    private boolean checkSave(){
        if (isChange()) {
            int result = JOptionPane.showConfirmDialog(this, ConfigManager.getMessage("ALERT_M00011"), "保存確認", JOptionPane.YES_NO_OPTION);
            switch (result) {
                //保存する
                case JOptionPane.YES_OPTION:
                    saveValue();
                    return saveSucceeded;
                //保存しない
                case JOptionPane.NO_OPTION:
                    return true;
                //キャンセル
                default:
                    return false;
            }
        }
        return true;
    }

    /**
     * Reports whether the form differs from the stored state of the current entry, returning at
     * the first difference found.
     */
    private boolean isChange(){
        Tracing tmp = tracingList.get(this.currentHukuyakuNum);
        // An unsaved report always counts as changed, so a new blank report prompts for a save on
        // every page move, copy, print, preview or back, even when nothing was typed.
        if (tmp.getTracingId().intValue() == 0){
            return true;
        }
        // Every field is then compared with the form's values in turn; text fields and dates are
        // compared with equals, and the agreement code and the ids with !=.
        Tracing current = getCurrentTracing();
        if(tmp.getAgreement() != current.getAgreement()){return true;}
        if (!tmp.getDocterDept().equals(current.getDocterDept())){return true;}
        if (!tmp.getDocterName().equals(current.getDocterName())){return true;}
        if (!tmp.getFaxAddress().equals(current.getFaxAddress())){return true;}
        if (!tmp.getFaxNumber().equals(current.getFaxNumber())){return true;}
        if (!tmp.getHospitalName().equals(current.getHospitalName())){return true;}
        if (tmp.getHukuyakuId() != current.getHukuyakuId()){return true;}
        if (tmp.getPatiendCd() != current.getPatiendCd()){return true;}
        if (!tmp.getPharmacistName().equals(current.getPharmacistName())){return true;}
        if (!tmp.getPharmacyAddress().equals(current.getPharmacyAddress())){return true;}
        if (!tmp.getPharmacyFax().equals(current.getPharmacyFax())){return true;}
        if (!tmp.getPharmacyName().equals(current.getPharmacyName())){return true;}
        if (!tmp.getPharmacyTel().equals(current.getPharmacyTel())){return true;}
        if (!tmp.getReportDate().equals(current.getReportDate())){return true;}
        if (!tmp.getReportText().equals(current.getReportText())){return true;}
        if (!tmp.getShohoDate().equals(current.getShohoDate())){return true;}
        if (!tmp.getSuggestionText().equals(current.getSuggestionText())){return true;}
        if (!tmp.getTitle().equals(current.getTitle())){return true;}
        if (tmp.getTracingId() != current.getTracingId()){return true;}

        return false;
    }

    /**
     * Shows a warning and returns false when the text has more than line lines or more than
     * byteNum bytes; the line check runs first, so at most one warning appears per call.
     */
    private boolean isEnoughSpace(String areaName, String text, int line, int byteNum){
        // String.split drops trailing empty strings, so "a\n\n" counts as one line; blank lines at
        // the end never push the count over the limit.
        String[] strs = text.split("\n");
        System.out.println("strs.length:"+strs.length + ", line:" +line);
        if (strs.length > line){
            JOptionPane.showMessageDialog(this, "[" +areaName+"]\n印刷可能な最大文字数をオーバーしている可能性があります。");
            return false;
        }
        System.out.println("text.getBytes().length:"+text.getBytes().length + ", byteNum:"+byteNum);
        // getBytes uses the platform default charset, so the same text can pass or fail on
        // different systems; for example, a Japanese character takes three bytes in UTF-8 and two
        // in Shift_JIS.
        if (text.getBytes().length > byteNum){
            JOptionPane.showMessageDialog(this, "[" +areaName+"]\n印刷可能な最大文字数をオーバーしている可能性があります。");
            return false;
        }
        return true;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JRadioButton agreementNO;
    private javax.swing.JRadioButton agreementYES;
    private javax.swing.JButton backBut;
    private javax.swing.JButton backwardBut;
    private javax.swing.JTextField birthField;
    private javax.swing.JPanel butPane;
    /**
     * Holds agreementYES and agreementNO; setAllField clears it before selecting the stored
     * choice.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton copyBut;
    private javax.swing.JButton delBut;
    private javax.swing.JTextField docterDeptField;
    private javax.swing.JTextField docterNameField;
    private javax.swing.JTextField faxAddressField;
    private javax.swing.JTextField faxNumberField;
    private javax.swing.JButton forwardBut;
    private javax.swing.JTextField hospitalNameField;
    private javax.swing.JTextField idField;
    private javax.swing.JPanel infoPane;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    /**
     * Shows the one-based position and the size of tracingList, written by setAllField.
     */
    private javax.swing.JLabel jLabelPager;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JTextField patNameField;
    private javax.swing.JTextField pharmacistField;
    private javax.swing.JTextField pharmacyAddressField;
    private javax.swing.JTextField pharmacyFaxField;
    private javax.swing.JTextField pharmacyNameField;
    private javax.swing.JTextField pharmacyTelField;
    private javax.swing.JButton previewBut;
    private javax.swing.JButton printBut;
    /**
     * Report text area; saveValue checks its text against the print limits after each save, and
     * copies start with it empty.
     */
    private javax.swing.JTextArea reportArea;
    private javax.swing.JTextField reportDateField;
    private javax.swing.JButton saveBut;
    private javax.swing.JTextField shohoDateField;
    /**
     * Suggestion text area, handled the same way as reportArea when a report is saved or copied.
     */
    private javax.swing.JTextArea suggestionArea;
    private javax.swing.JTextField titleField;
    // End of variables declaration//GEN-END:variables

}

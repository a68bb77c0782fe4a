package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Doctor;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Fukusyszaikei;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMClassificationData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.RenalFunctionNotesData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.FukusyszaikeiJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HRMClassificationDataJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RenalFunctionNotesDataJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored.HukuyakuStoredProcedure;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.FixWidthJTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MedicinePictureIconCreaterBackGround;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MessageDialog;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MyComboBox;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusCheckBox;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NoStripeTableCellRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.TableCellRendererComboBox;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.SearchGeneralPrescriptIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.ChangeLayoutMedicineDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref.DoctorRefListDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref.YouhouRefListDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.HeaderRenderer;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * 処方薬入力パネル
 */
public class PrescriptMedicineInputPanel extends AbstractPrescriptMedicinePanel {
    
    /**
     * Doctor name field. initInputVerifier checks it with a limit of 20, the doctor picker and
     * setDoctorNameToTextField fill it, and getCurrentInputDoctor reads it back.
     */
    private JTextField docField;
    private JButton inputBut;
    /**
     * Prescription grid. myTableInit installs its final 19-column MyTableModel: 0 No, 1 後 mark, 2
     * high-risk mark, 3 renal caution, 4 change-permission combo, 5 drug name, 6 dose, 7 usage
     * code, 8 用量欄表記 text, 9 days, 10 to 14 the five timing amounts, 15 剤形, 16 usage text, 17 処方薬
     * and 18 代替薬. Most code addresses these as a number plus correction.
     */
    private JTable jTable1;
    
    /**
     * Choices of the change-permission combo. The stored IsChange value is 100 plus a code taken
     * from the index, except that indexes 4, 5 and 6 are stored as 5, 6 and 4; e.g. the blank
     * entry at index 6 is saved as 104 and the entry at index 5 as 106.
     * setCurrentDataToHukuyakuSubList encodes and setHukuyakuSubList decodes this mapping.
     */
    private static final String[] STRS_HENKOUHUKA_WITH_NUMBER = {"1．変更不可", "2．含量規格変更不可", "3．剤形変更不可", "4．含量規格変更不可、剤形変更不可", "5．変更不可チェックのみ", "6．一般名処方", ""};
    /**
     * Same first four labels without the number prefix; the remaining three positions hold empty
     * strings.
     */
    public static final String[] STRS_HENKOUHUKA = {"変更不可", "含量規格変更不可", "剤形変更不可","含量規格変更不可、剤形変更不可", "", "", ""};
    
    /**
     * Raised by the model when a row's dose or usage code changes and cleared by
     * setAmountByYouhouYouryou once the timing amounts are recalculated; MyJTable.editingStopped
     * also reads it to decide whether to recalculate before committing.
     */
    public boolean calculateAmount = false;
    
    /**
     * True when the initial settings row reports getAgreeHRMMenseki. It decides whether the
     * high-risk and renal caution columns are filled from the classification tables and whether
     * setFukSys leaves those two columns visible.
     */
    private boolean m_enableHighRisk = false;
    
    /**
     * Builds the controls, reads the high-risk setting, installs the final table model, then
     * applies the doctor verifier, Mac tweaks and magnification, in that order.
     */
    public PrescriptMedicineInputPanel(PrescriptMedicineSeparatedIFrame owner) {
        super(owner);
        
        initComponents();
        
        // A failed settings query is logged and leaves m_enableHighRisk false, so the panel still
        // opens, with the hazard columns empty and collapsed by setFukSys.
        InitSettingBean init = new InitSettingBean();
        try {
            init = InitSettingDAO.select();
            if(init.getAgreeHRMMenseki()) {
                m_enableHighRisk = true;
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            Logger.getLogger(MedicineMainPanel.class.getName()).log(Level.SEVERE, null, ex);
        } 
        
        // myTableInit has to follow initComponents because it reuses jTable1 and jScrollPane1
        // created there and replaces the model installed there.
        myTableInit();
        
        // Owner is assigned after the table is built; the table and header listeners read it when
        // their events arrive.
        Owner = owner;
        initInputVerifier();
        
        // Mac tweaks run after myTableInit so they act on the final column model rather than the
        // interim one from initComponents.
        if(HukuyakuUtil.isMac()) {
            macLayout();
        }
        
        // Magnification runs last, on the fully built panel with its final widths and fonts.
        if(DlgUtil.enableMagnification()) {
            DlgUtil.changeMagnification(this);
        }
    }
    /**
     * Sets a fixed preferred width on column 13 of the final model and replaces the "ctrl" text in
     * the input button label with the command-key symbol.
     */
    private void macLayout() {
        jTable1.getColumnModel().getColumn(13).setPreferredWidth(53);
        if(HukuyakuUtil.isMac()) inputBut.setText(inputBut.getText().replace("ctrl", "\u2318"));
    }
    private void initInputVerifier() {
        // Doctor text is checked in ValidateInputVerifier's MODE_VAR_LEN_BYTE mode with a limit of
        // 20.
        int[] CHK_LEN = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        docField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 20));
    }
    
    /**
     * General prescription search frame, created by getGeneral on first use and reused afterwards.
     */
    private SearchGeneralPrescriptIFrame FGeneral_ = null;

    /**
     * Owning frame: it supplies patient, current Hukuyaku, dispensing date and department code,
     * and receives layout, preview, save and button-state calls from this panel.
     */
    private PrescriptMedicineSeparatedIFrame Owner = null;
    
    // Created lazily on first use
    private SearchGeneralPrescriptIFrame getGeneral() {
        if(FGeneral_ == null) {
            FGeneral_ = new SearchGeneralPrescriptIFrame();
        }
        return FGeneral_;
    }
    
    /**
     * Returns the lazily created frame held in FGeneral_, a different object from the one
     * hanyoButActionPerformed obtains through SearchGeneralPrescriptIFrame.getInstance.
     */
    public SearchGeneralPrescriptIFrame getSearchGeneralPrescriptIFrame() {
        return getGeneral();
    }
    
    /**
     * Direction flag for usageSort: false means the next press sorts usage codes descending with
     * blanks last; true means the next press reverses that, ascending with blanks first.
     */
    private boolean sorted = false;
    /**
     * Offset added to logical column numbers so they step over the high-risk and renal caution
     * columns at 2 and 3; e.g. 3 + correction is the drug-name column 5 and 7 + correction the
     * days column 9.
     */
    private int correction = 2;
    private JButton clearDaitaiBut;
    private JButton clearShohoBut;
    private JLabel docLabel;
    private JButton docSabsyouBut;
    private JButton hanyoBut;
    private JButton ikkatsuBut;
    private JButton ingaiBut;
    private JButton insertLineBut;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JButton jisanBut;
    private JCheckBox jisanCBox;
    private JButton layoutBut;
    private JButton sameBut;
    private JButton searchBut;
    private JCheckBox sougoCBox;
    private JButton yohoSanshoBut;
    private JButton yohoSortBut;
    
    /** 
     * 初期化
     */
    private void initComponents() {

        // Builds the button and check box toolbar in jPanel2 above a scrolling table and wires
        // each control to its handler. The model and column settings made here are interim:
        // myTableInit installs a new model and configures its columns again.
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        // Created as MyJTable so selecting an editable cell opens its editor and editingStopped
        // can flag commits for drug lookup; the empty MyTableModel passed here is replaced twice
        // before use.
        jTable1 = new MyJTable(new MyTableModel());
        jPanel2 = new JPanel();
        insertLineBut = new JButton();
        clearDaitaiBut = new JButton();
        sougoCBox = new NextFocusCheckBox();
        jisanCBox = new NextFocusCheckBox();
        yohoSortBut = new JButton();
        sameBut = new JButton();
        jisanBut = new JButton();
        clearShohoBut = new JButton();
        inputBut = new JButton();
        ikkatsuBut = new JButton();
        layoutBut = new JButton();
        hanyoBut = new JButton();
        ingaiBut = new JButton();
        yohoSanshoBut = new JButton();
        searchBut = new JButton();
        docLabel = new JLabel();
        docField = new HighLightNextFocusDealTextField(true);
        docSabsyouBut = new JButton();

        setName("Form"); // NOI18N
        setPreferredSize(new Dimension(761, 401));
        setLayout(new BorderLayout());

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new BorderLayout());

        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jScrollPane1MouseClicked(evt);
            }
        });

        jTable1.setFont(jTable1.getFont()); // NOI18N
        // Interim 16-column model with its own type and editability arrays; myTableInit replaces
        // it with the 19-column MyTableModel that the rest of the class indexes into.
        jTable1.setModel(new DefaultTableModel(
        new Object [][] {

        },
        new String [] {
            "No", "後", "変更不可", "薬　剤　名", "用量", "用法ｺｰﾄﾞ", "日数", "起床", "朝", "昼", "夕", "寝前", "剤形", "用法テキスト", "処　方　薬", "代　替　薬"
        }
        ) {
            Class[] types = new Class [] {
                java.lang.Integer.class, java.lang.Object.class, java.lang.Boolean.class, java.lang.Object.class, java.lang.Float.class, java.lang.String.class, java.lang.Integer.class, java.lang.Float.class, java.lang.Float.class, java.lang.Float.class, java.lang.Float.class, java.lang.Float.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false, true, true, true, true, true, true, true, true, true, false, true, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Columns keep their preferred widths, and the 1150-pixel minimum width makes the scroll
        // pane scroll horizontally instead of squeezing columns.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.setColumnSelectionAllowed(true);
        jTable1.setMinimumSize(new Dimension(1150, 64));
        jTable1.setName("jTable1"); // NOI18N
        // Single row selection, together with the single column selection mode set below, keeps
        // getSelectedRow and getSelectedColumn pointing at one cell for every handler.
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable1.getTableHeader().setReorderingAllowed(false);
        // Focus entering the table enables the row buttons and the owner's input buttons; focus
        // leaving it disables the row buttons.
        jTable1.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                jTable1FocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                jTable1FocusLost(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);
        // Header titles, button labels and check box colours come from the application resource
        // map for this class.
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(PrescriptMedicineInputPanel.class);
        jTable1.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable1.getColumnModel().getColumn(0).setResizable(false);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N
        jTable1.getColumnModel().getColumn(1).setResizable(false);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1")); // NOI18N
        jTable1.getColumnModel().getColumn(2).setResizable(false);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2")); // NOI18N
        jTable1.getColumnModel().getColumn(3).setResizable(false);
        jTable1.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable1.columnModel.title3")); // NOI18N
        jTable1.getColumnModel().getColumn(4).setResizable(false);
        jTable1.getColumnModel().getColumn(4).setHeaderValue(resourceMap.getString("jTable1.columnModel.title4")); // NOI18N
        jTable1.getColumnModel().getColumn(5).setResizable(false);
        jTable1.getColumnModel().getColumn(5).setHeaderValue(resourceMap.getString("jTable1.columnModel.title5")); // NOI18N
        jTable1.getColumnModel().getColumn(6).setResizable(false);
        jTable1.getColumnModel().getColumn(6).setHeaderValue(resourceMap.getString("jTable1.columnModel.title6")); // NOI18N
        jTable1.getColumnModel().getColumn(7).setResizable(false);
        jTable1.getColumnModel().getColumn(7).setHeaderValue(resourceMap.getString("jTable1.columnModel.title7")); // NOI18N
        jTable1.getColumnModel().getColumn(7).setCellRenderer(new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(8).setResizable(false);
        jTable1.getColumnModel().getColumn(8).setHeaderValue(resourceMap.getString("jTable1.columnModel.title8")); // NOI18N
        jTable1.getColumnModel().getColumn(8).setCellRenderer(new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(9).setResizable(false);
        jTable1.getColumnModel().getColumn(9).setHeaderValue(resourceMap.getString("jTable1.columnModel.title9")); // NOI18N
        jTable1.getColumnModel().getColumn(9).setCellRenderer(new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(10).setResizable(false);
        jTable1.getColumnModel().getColumn(10).setHeaderValue(resourceMap.getString("jTable1.columnModel.title10")); // NOI18N
        jTable1.getColumnModel().getColumn(10).setCellRenderer(new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(11).setResizable(false);
        jTable1.getColumnModel().getColumn(11).setHeaderValue(resourceMap.getString("jTable1.columnModel.title11")); // NOI18N
        jTable1.getColumnModel().getColumn(11).setCellRenderer(new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(12).setResizable(false);
        jTable1.getColumnModel().getColumn(12).setHeaderValue(resourceMap.getString("jTable1.columnModel.title12")); // NOI18N
        jTable1.getColumnModel().getColumn(13).setResizable(false);
        jTable1.getColumnModel().getColumn(13).setHeaderValue(resourceMap.getString("jTable1.columnModel.title13")); // NOI18N
        jTable1.getColumnModel().getColumn(14).setResizable(false);
        jTable1.getColumnModel().getColumn(14).setHeaderValue(resourceMap.getString("jTable1.columnModel.title14")); // NOI18N
        jTable1.getColumnModel().getColumn(15).setResizable(false);
        jTable1.getColumnModel().getColumn(15).setHeaderValue(resourceMap.getString("jTable1.columnModel.title15")); // NOI18N

        jPanel1.add(jScrollPane1, BorderLayout.CENTER);

        add(jPanel1, BorderLayout.CENTER);

        jPanel2.setName("jPanel2"); // NOI18N

        insertLineBut.setFont(insertLineBut.getFont().deriveFont(12.0F));
        insertLineBut.setText(resourceMap.getString("insertLineBut.text")); // NOI18N
        insertLineBut.setEnabled(false);
        // Toolbar buttons are not focusable, so clicking one does not move keyboard focus out of
        // the table or its open cell editor.
        insertLineBut.setFocusable(false);
        insertLineBut.setName("insertLineBut"); // NOI18N
        insertLineBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                insertLineButActionPerformed(evt);
            }
        });

        clearDaitaiBut.setFont(clearDaitaiBut.getFont().deriveFont(12.0F));
        clearDaitaiBut.setText(resourceMap.getString("clearDaitaiBut.text")); // NOI18N
        clearDaitaiBut.setEnabled(false);
        clearDaitaiBut.setFocusable(false);
        clearDaitaiBut.setName("clearDaitaiBut"); // NOI18N
        clearDaitaiBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearDaitaiButActionPerformed(evt);
            }
        });

        // When this box is checked the interaction check is off outside linked-system mode;
        // getKinki reads it that way, and isSougosayou returns the inverse of its state.
        sougoCBox.setFont(sougoCBox.getFont().deriveFont(12.0F));
        sougoCBox.setForeground(resourceMap.getColor("sougoCBox.foreground")); // NOI18N
        sougoCBox.setText(resourceMap.getString("sougoCBox.text")); // NOI18N
        sougoCBox.setName("sougoCBox"); // NOI18N

        jisanCBox.setFont(jisanCBox.getFont().deriveFont(12.0F));
        jisanCBox.setForeground(resourceMap.getColor("jisanCBox.foreground")); // NOI18N
        jisanCBox.setText(resourceMap.getString("jisanCBox.text")); // NOI18N
        jisanCBox.setName("jisanCBox"); // NOI18N
        // Switches brought-medicine mode; the handler recolours the box and enables its button.
        jisanCBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jisanCBoxActionPerformed(evt);
            }
        });

        yohoSortBut.setFont(yohoSortBut.getFont().deriveFont(12.0F));
        yohoSortBut.setText(resourceMap.getString("yohoSortBut.text")); // NOI18N
        yohoSortBut.setFocusable(false);
        yohoSortBut.setName("yohoSortBut"); // NOI18N
        yohoSortBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                yohoSortButActionPerformed(evt);
            }
        });

        sameBut.setFont(sameBut.getFont().deriveFont(12.0F));
        sameBut.setText(resourceMap.getString("sameBut.text")); // NOI18N
        sameBut.setEnabled(false);
        sameBut.setFocusable(false);
        sameBut.setName("sameBut"); // NOI18N
        sameBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sameButActionPerformed(evt);
            }
        });

        jisanBut.setFont(jisanBut.getFont().deriveFont(12.0F));
        jisanBut.setText(resourceMap.getString("jisanBut.text")); // NOI18N
        jisanBut.setEnabled(false);
        jisanBut.setFocusable(false);
        jisanBut.setName("jisanBut"); // NOI18N
        jisanBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jisanButActionPerformed(evt);
            }
        });

        clearShohoBut.setFont(clearShohoBut.getFont().deriveFont(12.0F));
        clearShohoBut.setText(resourceMap.getString("clearShohoBut.text")); // NOI18N
        clearShohoBut.setEnabled(false);
        clearShohoBut.setFocusable(false);
        clearShohoBut.setName("clearShohoBut"); // NOI18N
        clearShohoBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearShohoButActionPerformed(evt);
            }
        });

        inputBut.setFont(inputBut.getFont().deriveFont(12.0F));
        inputBut.setText(resourceMap.getString("inputBut.text")); // NOI18N
        inputBut.setEnabled(false);
        inputBut.setFocusable(false);
        inputBut.setName("inputBut"); // NOI18N
        inputBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                inputButActionPerformed(evt);
            }
        });

        ikkatsuBut.setFont(ikkatsuBut.getFont().deriveFont(12.0F));
        ikkatsuBut.setText(resourceMap.getString("ikkatsuBut.text")); // NOI18N
        ikkatsuBut.setFocusable(false);
        ikkatsuBut.setName("ikkatsuBut"); // NOI18N
        ikkatsuBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ikkatsuButActionPerformed(evt);
            }
        });

        layoutBut.setFont(layoutBut.getFont().deriveFont(12.0F));
        layoutBut.setText(resourceMap.getString("layoutBut.text")); // NOI18N
        layoutBut.setFocusable(false);
        layoutBut.setMargin(null);
        layoutBut.setName("layoutBut"); // NOI18N
        layoutBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                layoutButActionPerformed(evt);
            }
        });

        hanyoBut.setFont(hanyoBut.getFont().deriveFont(12.0F));
        hanyoBut.setText(resourceMap.getString("hanyoBut.text")); // NOI18N
        hanyoBut.setFocusable(false);
        hanyoBut.setName("hanyoBut"); // NOI18N
        hanyoBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                hanyoButActionPerformed(evt);
            }
        });

        ingaiBut.setFont(ingaiBut.getFont().deriveFont(12.0F));
        ingaiBut.setText(resourceMap.getString("ingaiBut.text")); // NOI18N
        ingaiBut.setFocusable(false);
        ingaiBut.setName("ingaiBut"); // NOI18N
        ingaiBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ingaiButActionPerformed(evt);
            }
        });

        yohoSanshoBut.setFont(yohoSanshoBut.getFont().deriveFont(12.0F));
        yohoSanshoBut.setText(resourceMap.getString("yohoSanshoBut.text")); // NOI18N
        yohoSanshoBut.setEnabled(false);
        yohoSanshoBut.setFocusable(false);
        yohoSanshoBut.setName("yohoSanshoBut"); // NOI18N
        yohoSanshoBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                yohoSanshoButActionPerformed(evt);
            }
        });
        yohoSanshoBut.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                yohoSanshoButFocusGained(evt);
            }
        });

        searchBut.setFont(searchBut.getFont().deriveFont(12.0F));
        searchBut.setText(resourceMap.getString("searchBut.text")); // NOI18N
        searchBut.setEnabled(false);
        searchBut.setFocusable(false);
        searchBut.setMargin(null);
        searchBut.setName("searchBut"); // NOI18N
        searchBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                searchButActionPerformed(evt);
            }
        });

        docLabel.setText(resourceMap.getString("docLabel.text")); // NOI18N
        docLabel.setFocusable(false);
        docLabel.setName("docLabel"); // NOI18N

        docField.setText(resourceMap.getString("docField.text")); // NOI18N
        docField.setName("docField"); // NOI18N
        docField.setPreferredSize(new Dimension(58, 18));

        docSabsyouBut.setFont(docSabsyouBut.getFont().deriveFont(12.0F));
        docSabsyouBut.setText(resourceMap.getString("docSabsyouBut.text")); // NOI18N
        docSabsyouBut.setFocusable(false);
        docSabsyouBut.setName("docSabsyouBut"); // NOI18N
        docSabsyouBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                docSabsyouButActionPerformed(evt);
            }
        });

        // Two rows of controls. The top row holds general prescription, search and layout buttons,
        // the doctor label, field and picker, the interaction box and the Ingai and
        // clear-substitute buttons; the bottom row holds input, insert, same-kind, usage sort,
        // usage lookup and bulk-days buttons, the brought-medicine box and its button, and the
        // clear-prescribed button.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 865, Short.MAX_VALUE)
            .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup()
                    .add(0, 0, 0)
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING, false)
                        .add(jPanel2Layout.createSequentialGroup()
                            .add(inputBut)
                            .add(2, 2, 2)
                            .add(insertLineBut)
                            .add(2, 2, 2)
                            .add(sameBut)
                            .add(2, 2, 2)
                            .add(yohoSortBut))
                        .add(jPanel2Layout.createSequentialGroup()
                            .add(hanyoBut)
                            .add(0, 0, 0)
                            .add(searchBut)
                            .add(0, 0, 0)
                            .add(layoutBut)
                            .addPreferredGap(LayoutStyle.RELATED, -1, Short.MAX_VALUE)
                            .add(docLabel)
                            .add(5, 5, 5)))
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING, false)
                        .add(2, docField, -1, -1, Short.MAX_VALUE)
                        .add(2, yohoSanshoBut))
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel2Layout.createSequentialGroup()
                            .add(0, 0, 0)
                            .add(ikkatsuBut))
                        .add(jPanel2Layout.createSequentialGroup()
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(docSabsyouBut)))
                    .add(4, 4, 4)
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(sougoCBox)
                        .add(jisanCBox))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel2Layout.createSequentialGroup()
                            .add(ingaiBut)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(clearDaitaiBut))
                        .add(jPanel2Layout.createSequentialGroup()
                            .add(jisanBut)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(clearShohoBut)))
                    .addContainerGap(24, Short.MAX_VALUE)))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 44, Short.MAX_VALUE)
            .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup()
                    .add(0, 0, 0)
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(hanyoBut)
                        .add(searchBut)
                        .add(layoutBut)
                        .add(sougoCBox)
                        .add(ingaiBut)
                        .add(clearDaitaiBut)
                        .add(docField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(docLabel)
                        .add(docSabsyouBut))
                    .add(2, 2, 2)
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(inputBut)
                        .add(insertLineBut)
                        .add(sameBut)
                        .add(yohoSortBut)
                        .add(yohoSanshoBut)
                        .add(ikkatsuBut)
                        .add(jisanCBox)
                        .add(jisanBut)
                        .add(clearShohoBut))
                    .add(0, 0, 0))
            )
        );

        add(jPanel2, BorderLayout.PAGE_START);
    }

    /**
     * Inserts a blank row above the selected one after committing the current edit. It needs a
     * selected row and refuses, through syouhouSubNullCheck, when an existing record has no drug
     * name.
     */
    private void insertLineButActionPerformed(ActionEvent evt) {               
        int row = jTable1.getSelectedRow();
        jTable1.editingStopped(null);
        if (row < 0) {
            MessageDialog.showMessageDialog(this, Message.ALERT_M00014, "エラー", JOptionPane.WARNING_MESSAGE);
        } else {
            if(!syouhouSubNullCheck(false)) return;
            insertLine();
        }
    }
    /**
     * Inserts an empty row at the anchor row, or at 0 when there is none, shifting that row and
     * everything below it down. seihinMap, youhouMap and subList_ are realigned with the new
     * positions before the new row's drug-name cell is opened for editing.
     */
    void insertLine() {
        // Marks the panel dirty so isChange reports true even before the row has content.
        this.isChange_ = true;
        jTable1.editingStopped(null);
        // Read before clearSelection so the insertion point is the row the user was on.
        int sel = jTable1.getSelectionModel().getAnchorSelectionIndex();
        jTable1.clearSelection();
        if (sel < 0) {sel = 0;}
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        // DefaultTableModel pads the short array with nulls up to the column count; only the
        // change-permission column 4 starts as an empty string.
        model.insertRow(sel, new Object[]{null, null, null, null, ""});
        // The search starts at the row now just below the new one and walks up, skipping the new
        // row's empty cell; e.g. inserting above a row with 14 days gives the new row 14.
        float tempDay = getInputedNissuu(sel + 1);
        jTable1.setValueAt(tempDay, sel, 7+correction);
        Map<Integer, SeihinBean> newSeihinMap = new HashMap<Integer, SeihinBean>();
        Map<Integer, UsageBean> newUsageMap = new HashMap<Integer, UsageBean>();
        // Re-keys both maps: entries at the insertion index or later move to key + 1, earlier ones
        // keep their key; e.g. inserting at 1 turns seihinMap {0:A, 1:B} into {0:A, 2:B}. Rows
        // without a bean stay absent.
        for (int i=0; i<model.getRowCount(); i++) {
            // SeihinBeanを更新
            SeihinBean seihin=null;
            seihin = seihinMap.get(Integer.valueOf(i));
            if (null != seihin) {
                if (i >= sel) { // 行追加分シフト
                    newSeihinMap.put(Integer.valueOf(i+1), seihin);
                } else { // そのまま格納
                    newSeihinMap.put(Integer.valueOf(i), seihin);
                }
            }
            UsageBean usage = null;
            usage = youhouMap.get(Integer.valueOf(i));
            if (null != usage) {
                if (i >= sel) { // 行追加分シフト
                    newUsageMap.put(Integer.valueOf(i+1), usage);
                } else { // そのまま格納
                    newUsageMap.put(Integer.valueOf(i), usage);
                }
            }
        }
        this.seihinMap = newSeihinMap;
        this.youhouMap = newUsageMap;

        // HukuyakuSubのリストを更新
        HukuyakuSub newSub = new HukuyakuSub(new HukuyakuSubPK());
        newSub.setIsKeisen(1);
        newSub.setYakka("");
        newSub.setShikibetsukigou("");
        newSub.setSonota("");
        newSub.setSayou("");
        newSub.setBikou("");
        newSub.setTyuui("");
        newSub.setCompany("");
        // Provisional number; the loop below renumbers column 0, and
        // setCurrentDataToHukuyakuSubList later copies column 0 into NoNum.
        newSub.setNoNum(jTable1.getRowCount() + 1);
        this.subList_.add(sel, newSub);

        // Renumbers No from 1 so the inserted row takes its position's number; each write passes
        // through the model's 4-digit check for column 0.
        for (int i=0; i<model.getRowCount(); i++) {
            model.setValueAt(i+1, i, 0);
        }

        // editCellAt, changeSelection and then the deferred setTargetCellEdit make sure the
        // drug-name editor is open and focused after the events from the insertion have settled.
        jTable1.editCellAt(sel,3+correction);
	jTable1.changeSelection(sel,3+correction,false,false);
        focusCellEditorComponent();
        setTargetCellEdit(sel, 3+correction);
        // With terminateEditOnFocusLost the open edit is stopped when focus leaves the table, so a
        // typed drug name still goes through the lookup in MyTableModel.
        jTable1.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }
    /**
     * Appends a row numbered one past the current count, pairs it with a fresh HukuyakuSub and
     * opens its drug-name cell. It first refuses when an existing record has no drug name, and
     * stops an open drug-name edit so that entry is resolved before the row is added.
     */
    private void inputButActionPerformed(ActionEvent evt) {
        if(!syouhouSubNullCheck(false)) return;
        int row = jTable1.getSelectedRow();
        if (0 <= row && jTable1.isCellEditable(row, 3+correction) && jTable1.isCellSelected(row, 3+correction)) {
            jTable1.getCellEditor(row, 3+correction).stopCellEditing();
        }
        ((DefaultTableModel) jTable1.getModel()).addRow(new Object[]{Integer.valueOf(jTable1.getRowCount() + 1), null, null, null, ""});
        // The new last row has no days yet, so the search starts there and walks upward; e.g. with
        // rows of 7 and 14 days the new row gets 14.
        float tempDay = getInputedNissuu(jTable1.getRowCount() - 1);
        jTable1.setValueAt(tempDay, jTable1.getRowCount()-1, 7+correction);

        // 追加のHukuyakuSubを追加しておく
        HukuyakuSub newSub = new HukuyakuSub(new HukuyakuSubPK());
        newSub.setIsKeisen(1);
        newSub.setYakka("");
        newSub.setShikibetsukigou("");
        newSub.setSonota("");
        newSub.setSayou("");
        newSub.setBikou("");
        newSub.setTyuui("");
        newSub.setCompany("");
        newSub.setNameEng("");
        newSub.setNameChn("");
        newSub.setNameKor("");
        newSub.setNoNum(jTable1.getRowCount() + 1);
        this.subList_.add(newSub);
        jTable1.requestFocusInWindow();
        jTable1.changeSelection(jTable1.getRowCount() - 1, 3+correction, false, false);
	jTable1.editCellAt(jTable1.getRowCount()-1,3+correction);
        focusCellEditorComponent();
        jTable1.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }
    /**
     * Copies the days of the row numbered 1 into every row. The number is matched with equals(1),
     * so only an Integer 1 in column 0 qualifies. A missing value or one that canToFloat rejects
     * stops with an alert; otherwise the text goes through convert and deleteDecimalPint before
     * copying. With no row numbered 1, day stays empty and that empty string is written to every
     * row through the model's numeric conversion.
     */
    private void ikkatsuButActionPerformed(ActionEvent evt) {
        if (this.jTable1.getCellEditor() != null) {
            this.jTable1.getCellEditor().stopCellEditing();
        }
        jTable1.editingStopped(null);
        if (jTable1.getRowCount() <= 0) {
            MessageDialog.showMessageDialog(this, Message.ALERT_M00039, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        String day = "";
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        for (int i = 0; i < jTable1.getRowCount(); i++) {
            Object obj = model.getValueAt(i, 0);
            if(obj == null) continue;
            if(!obj.equals(1)) continue;
            Object nissuu = model.getValueAt(i, 7+correction);
            if (nissuu == null) {
                MessageDialog.showMessageDialog(this, Message.ALERT_M00046, "アラート", JOptionPane.WARNING_MESSAGE);
                return;
            }
            String str = HukuyakuUtil.convert(HukuyakuUtil.objToString(nissuu));
            if (!HukuyakuUtil.canToFloat(str)) {
                MessageDialog.showMessageDialog(this, Message.ALERT_M00004, "アラート", JOptionPane.WARNING_MESSAGE);
                return;
            }
            day = HukuyakuUtil.deleteDecimalPint(str);
            break;
        }
        for (int i = 0; i < model.getRowCount(); i++) {
            model.setValueAt(day, i, 7+correction);
        }
    }
    /**
     * Set when focus enters the table from the brought-medicine box and consumed by the Enter
     * action, which then skips its row advance once.
     */
    private boolean fromJisan=false;
    /**
     * Decides where editing resumes when the table gains focus with no full cell selection: from
     * the brought-medicine box it goes to the first row's drug-name cell, from a CancelTabTextArea
     * to the last row's change-permission cell. It then enables the row buttons and the owner's
     * input buttons.
     */
    private void jTable1FocusGained(FocusEvent evt) {
        int row = this.jTable1.getSelectedRow();
        int col = this.jTable1.getSelectedColumn();

        // Both indexes at -1 mean nothing is selected; the box is recognised by the name
        // "jisanCBox" given to it in initComponents.
        if ( row == -1 && col == -1 ) {
            Component comp = evt == null ? null : evt.getOppositeComponent();
            if (comp != null && comp.getName() != null && comp.getName().equals("jisanCBox")) {
                if (0 < this.jTable1.getRowCount()) {
                    this.jTable1.changeSelection(0, 3+correction, false, false);
                    // MyJTable.changeSelection has already opened the editor for the editable
                    // drug-name cell, so focus goes straight into it.
                    if (this.jTable1.getEditorComponent() != null) {
                        this.jTable1.getEditorComponent().requestFocusInWindow();
                    }
                }
                return;
            }
        }
        if (evt != null) {
            if (evt.getOppositeComponent() instanceof CancelTabTextArea) {
                if (0 < this.jTable1.getRowCount()) {
                    if ((row < 0) || (col < 0)) {
                        row = this.jTable1.getRowCount() - 1;
                        col = 2 + correction;
                    }
                }
            } else if ((row < 0) || (col < 0)) {
                if (0 < this.jTable1.getRowCount()) {
                    if (evt.getOppositeComponent() == this.jisanCBox) {
                        row = 0;
                        col = 3 + correction;
                        this.fromJisan = true;
                    }
                }
            }
        }
        if ((0 <= row) && (0 <= col)) {
            // The selection is moved only when both the row and the column differ from the current
            // ones.
            if ( (row != this.jTable1.getSelectedRow()) && (col != this.jTable1.getSelectedColumn()) ){
                    this.jTable1.changeSelection(row, col, false, false);
            }
        }
        Object obj = evt.getSource();
        if(obj != null && obj instanceof Component){
            buttonEnabled(true);
            Owner.inputbuttonEnabled(true);
        }
    }
    /**
     * Opens the usage reference dialog near its button and, when a usage is picked, stores its
     * bean in youhouMap for the selected row and writes its code to column 7 and its text to
     * column 16. The result is read as soon as setVisible returns.
     */
    private void yohoSanshoButActionPerformed(ActionEvent evt) {
        final int selectedRow = jTable1.getSelectedRow();
        if (selectedRow < 0) {
            MessageDialog.showMessageDialog(this, Message.ALERT_M00014, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        final YouhouRefListDlg dlg = YouhouRefListDlg.getInstance(HukuyakuUtil.getParentFrame(this));
        dlg.setLocation(HukuyakuUtil.getPointInTheFrame(this, yohoSanshoBut.getLocationOnScreen(), dlg.getSize()));
        dlg.setVisible(true);
        final UsageBean bean = dlg.getSelectedZaikeiBean();
        // The open editor is stopped before the picked values are written, so its typed text
        // cannot land on top of them.
        if (jTable1.getCellEditor() != null) {
            jTable1.getCellEditor().stopCellEditing();
        }
        jTable1.editingStopped(null);
        if (null != bean) { // 登録処理
            DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
            int row = this.jTable1.getSelectedRow();
            this.youhouMap.put(Integer.valueOf(row), bean);
            row = row < 0 ?  0 : row;
            // These model writes pass through MyTableModel.setValueAt, so the code is matched
            // against the usage table again and the 10-character and 40-byte limits apply.
            model.setValueAt(bean.getCode(), row, 5 + correction);
            model.setValueAt(bean.getUsage(), row, 14 + correction);
            jTable1.requestFocus();
        }
    }
    private void yohoSanshoButFocusGained(FocusEvent evt) {
    }
    /**
     * Lets the user choose a layout, then saves pending changes, sorts rows by No, stores the
     * layout on the current record or, with no record yet, in the owner's new-layout slot, and
     * switches the owner's layout and patient comment. A choice of 0 or less leaves everything as
     * it was. It refuses with no rows or a record without a name.
     */
    private void layoutButActionPerformed(ActionEvent evt) {
        editingStopJTableInput();
        if(!syouhouSubNullCheck(true)) return;
        // The dialog opens on the current record's stored layout, or on the owner's pending layout
        // when there is no record or the record has none.
        final ChangeLayoutMedicineDlg dlg = new ChangeLayoutMedicineDlg(HukuyakuUtil.getParentFrame(this), true);
        dlg.setFukSys(this.isFukSys_);
        if(null != getOwner().getCurrentHukuyaku()) {
            if (null != getOwner().getCurrentHukuyaku().getLayout()) {
                dlg.setSelectedLayout(getOwner().getCurrentHukuyaku().getLayout().intValue());
            } else {
                dlg.setSelectedLayout(getOwner().getisNewLayout());
            }
        } else {
            dlg.setSelectedLayout(getOwner().getisNewLayout());
        }
        dlg.setLocation(HukuyakuUtil.getPointInTheFrame(this, layoutBut.getLocationOnScreen(), dlg.getSize()));
        dlg.setVisible(true);
        int lay = dlg.getSelectedLayout();
        if (lay < 0 || lay == 0) {
            return;
        }
        if(Owner.isChanged()) {
            try {
                // A failed save is only logged; the layout change still goes ahead.
                Owner.save();
            } catch (Exception ex) {
                Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        indexSort();
        if(null != getOwner().getCurrentHukuyaku()) {
            this.getOwner().saveLayout(lay);
        } else {
            getOwner().setisNewLayout(lay);
        }
        this.getOwner().changeLayout(lay);
        this.Owner.changePatientCmt(lay);
        if (null != Owner.getCurrentHukuyaku()) { // すでに復薬登録後の場合、レイアウトを保存
            this.Owner.setHukuLayout(lay);
        }
        Owner.receptIDFieldRequestFocus();
    }
    /**
     * Edits the Ingai calendar and comment in a dialog seeded from the owner; only a return status
     * of 1 copies them back and marks the panel changed. Of the two setLocation calls, the second,
     * relative to this button, is the one in effect.
     */
    private void ingaiButActionPerformed(ActionEvent evt) {
        final IngaiShohouCommentDlg dlg = new IngaiShohouCommentDlg(HukuyakuUtil.getParentFrame(this), true);
        dlg.setLocation(HukuyakuUtil.getPointInTheFrame(this, layoutBut.getLocationOnScreen(), dlg.getSize()));
        Calendar cal = this.getOwner().getIngaiCalendar();
        dlg.setCalendar(cal);
        String str = this.getOwner().getIngaiShohouComment();
        dlg.setIngaiShohouComment(str);
        dlg.setLocation(HukuyakuUtil.getPointInTheFrame(this, ingaiBut.getLocationOnScreen(), dlg.getSize()));
        dlg.setVisible(true);
        if (dlg.getReturnStatus() == 1) {
            this.isChange_ = true;
            cal = dlg.getCalendar();
            this.getOwner().setIngaiCalendar(cal);
            this.getOwner().setIngaiShohouComment(dlg.getIngaiShohouComment());
        }
    }
    /**
     * Opens the brought-medicine list for the current patient. The table is first copied into
     * subList_, and that list object itself is passed together with the current record, or with a
     * new unsaved Hukuyaku carrying the dispensing date and department code.
     */
    private void jisanButActionPerformed(ActionEvent evt) {
        if(this.jTable1.getRowCount() < 1){
            MessageDialog.showMessageDialog(this, "持参薬が入力されていません", "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        jTable1.editingStopped(null);
        // 現在のjTable1をsubListへ格納
        setCurrentDataToHukuyakuSubList();
        Hukuyaku huku = getOwner().getCurrentHukuyaku();
        if (null != huku) {
            huku.setTyouzaibi(getOwner().getTyouzaibi());
        } else {
            huku = new Hukuyaku();
            huku.setTyouzaibi(getOwner().getTyouzaibi());
            huku.setSinryoukaCd(getOwner().getShinryouCode());
        }
        BringMedicineListIFrame bmlif = BringMedicineListIFrame.getInstance(this, getOwner().getPatient(), huku, this.subList_);
        // The frame is added to the desktop only when it is not already on one, so reopening
        // reuses it.
        if (bmlif.getParent() == null || !(bmlif.getParent() instanceof JDesktopPane)) {
            HukuyakuUtil.getParentDesktopPane(this).add(bmlif);
        }
        bmlif.setVisible(true);
        try {
             bmlif.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Colours the box red when brought-medicine mode is on and dark blue when off, and enables the
     * brought-medicine button to match. The event is not read, which lets setHukuyakuSubList call
     * this with null to refresh the look.
     */
    private void jisanCBoxActionPerformed(ActionEvent evt) {
        if (this.jisanCBox.isSelected()) {
            this.jisanCBox.setForeground(new Color(255, 0, 0));
        } else {
            this.jisanCBox.setForeground(new Color(0, 0, 153));
        }
        this.jisanBut.setEnabled(this.jisanCBox.isSelected());
    }
    /**
     * Opens the medicine search frame with the brought-medicine state as its first flag, adding it
     * to this panel's desktop pane when it has none.
     */
    private void searchButActionPerformed(ActionEvent evt) {
        SearchMadicineIFrame smif = null;
        if (this.jisanCBox.isSelected()) {
            smif = SearchMadicineIFrame.getInstance(true, true);
        } else {
            smif = SearchMadicineIFrame.getInstance(false, true);
        }
        if (HukuyakuUtil.getParentDesktopPane(smif) == null) {
            HukuyakuUtil.getParentDesktopPane(this).add(smif);
        }
        smif.setVisible(true);
        try {
            smif.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Each press reverses the usage-code order; see usageSort and the sorted flag.
     */
    private void yohoSortButActionPerformed(ActionEvent evt) {
       usageSort();
    }


    /**
     * Master drug bean per table row, keyed by row index. It is filled when a name is resolved or
     * a drug set, re-keyed on insert, delete and sort, and emptied row by row when
     * setCurrentDataToHukuyakuSubList copies master data into subList_.
     */
    private Map<Integer,SeihinBean> seihinMap = new HashMap<Integer,SeihinBean>();
    /**
     * Usage bean per row index, set when a usage code is matched or picked;
     * setAmountByYouhouYouryou uses it before falling back to a lookup by code.
     */
    private Map<Integer, UsageBean> youhouMap = new HashMap<Integer,UsageBean>();

    /**
     * One HukuyakuSub per table row in row order; entry i describes row i, so every row operation
     * updates it in step with the model.
     */
    private List<HukuyakuSub> subList_ = new ArrayList<HukuyakuSub>();
    /**
     * Dirty flag: set by edits and imports, cleared by save and by loading a list whose records
     * all have keys.
     */
    private boolean isChange_ = false;

    /**
     * Linked-system mode, set by setFukSys; it changes visible controls and columns, renumbering
     * in indexSort, the interaction setting and several comparison rules.
     */
    private boolean isFukSys_ = false;
	/** 削除する際の情報を保持するリスト */
	private List<HukuyakuSub> delList = new ArrayList<HukuyakuSub>();

	/**
	 * Row index to the drug name last resolved for that row. complementYakuzaiName accepts a
	 * matching name once without searching and replaces the marker with an empty string, so the
	 * next identical commit searches again.
	 */
	private Map<Integer, String> compYakuzaiMap = new HashMap<Integer, String>();

    /**
     * Opens the same-kind drug list for the selected row's yakkaCd and applies the choice. A
     * result of 1 replaces the row's drug, moving the old name into the 処方薬 column and refreshing
     * the 後 and hazard marks; 2 only writes the chosen name into the 代替薬 column. With no same-kind
     * drugs an alert is shown and nothing changes.
     */
    private void sameButActionPerformed(ActionEvent evt) {

    	//編集中のセルを確定する
    	if (jTable1.getCellEditor() != null) {
    		jTable1.getCellEditor().stopCellEditing();
    	}
    	jTable1.editingStopped(null);

    	// 選択薬品
		int row = jTable1.getSelectedRow();
		if (row >= 0) {

		    // マスター薬品があればその薬価コード、なければ選択中の服薬情報の薬価コード
			String yakkaCD = "";
		    // The code comes from the row's master bean when seihinMap has one, otherwise from its
		    // record through getSelectedHukuyakuSub.
		    if (seihinMap.containsKey(row)) {
		        yakkaCD = seihinMap.get(row).getYakkaCd();
		    } else if (getSelectedHukuyakuSub() != null) {
		    	yakkaCD = getSelectedHukuyakuSub().getYakkaCd();
		    }


			Frame frame = HukuyakuUtil.getParentFrame(this);
			SameDrugIndicationDlg dlg = new SameDrugIndicationDlg(frame, true, yakkaCD, true);
			//タイトルを変更する
			dlg.setTitle("同種品一覧");
			// The dialog knows its row count before it is shown, so an empty list is reported
			// without displaying it.
			if (dlg.getRowCount() == 0) {
				MessageDialog.showMessageDialog(this, "同種品はありません。", "アラート", 2);
				return;
			}

			// Replacing the drug is offered when the row already has a substitute or
			// brought-medicine mode is off; setting a substitute is offered when the row has one
			// or the mode is on.
			boolean isDaitai = selectedMedIsDaitaiyaku(); //対象薬が代替薬の場合はtrueを、それ以外はfalseを返す
			if (isDaitai) {
				dlg.setEnableDaitaiBut(true);
				dlg.setEnableMedChgBut(true);
			} else {
				if (jisanCBox.isSelected()) {
					dlg.setEnableDaitaiBut(true);
					dlg.setEnableMedChgBut(false);
				} else {
					dlg.setEnableDaitaiBut(false);
					dlg.setEnableMedChgBut(true);
				}
			}

			dlg.setFukSys(isFukSys_);

			dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(frame, dlg));
			dlg.setVisible(true);

			SeihinBean sameSeihin = dlg.getSeihin();
			// Captured before any change so it can be moved into the 処方薬 column.
			String nowYakuzai = HukuyakuUtil.objToString(((DefaultTableModel) jTable1.getModel()).getValueAt(row, 3+correction));

            // 同種薬選択がなければ処理なし
            if (sameSeihin == null) {
                return;
            }

            // 同種品一覧での「代替適用」選択
            if (dlg.getHenkouDaitai() == 1) {
				//処方薬欄に現在の薬品名をセット
				((DefaultTableModel) jTable1.getModel()).setValueAt(nowYakuzai, row, 15+correction);

                // Cancels an open editor so it cannot write its old text over the new drug name.
                if (jTable1.isEditing()) {
                    jTable1.editingCanceled(null);
                }

                // The 後 mark is set when the product's kisei text contains 後, the same rule used
                // wherever rows are filled.
                String isKou = (sameSeihin != null) ? (sameSeihin.getKisei().indexOf("後") >= 0 ? "後" : "") : "";
                ((DefaultTableModel) jTable1.getModel()).setValueAt(isKou, row, 1);

	            //薬品名を更新
    			((DefaultTableModel) jTable1.getModel()).setValueAt((sameSeihin != null) ? sameSeihin.getName() : "", row, 3+correction);

    			//高リスク薬の情報を表示する
    			String highRisk = "";
    			String jinChuui = "";

    			// Hazard marks: a high-risk classification row for the yakkaCd gives ●, and a
    			// renal notes row supplies its importance text; both stay empty when the feature
    			// is off.
    			if(m_enableHighRisk) {
        			HRMClassificationData hrm_cd = (new HRMClassificationDataJpaController()).findEntityByYakkaCd(sameSeihin.getYakkaCd());
        			RenalFunctionNotesData rf_nd = (new RenalFunctionNotesDataJpaController()).findEntity(sameSeihin.getYakkaCd());

        			highRisk = (hrm_cd == null) ? "" : "●";
        			jinChuui = (rf_nd == null) ? "" : rf_nd.getImportance();
    			}
    			((DefaultTableModel) jTable1.getModel()).setValueAt(highRisk, row, 2);
    			((DefaultTableModel) jTable1.getModel()).setValueAt(jinChuui, row, 3);


    			// The chosen bean becomes the row's master drug, so the next copy into subList_
    			// takes its code and details.
    			seihinMap.put(row, sameSeihin);
            }
            // 代替薬欄に同種品名をセット
            else if (dlg.getHenkouDaitai() == 2) {
            	((DefaultTableModel) jTable1.getModel()).setValueAt(HukuyakuUtil.objToString(sameSeihin.getName()), row, 16+correction);
            }
		} else {
			MessageDialog.showMessageDialog(this, Message.ALERT_M00014, "エラー", 2);
		}

    }

    /**
     * 選択された薬品が代替薬かどうかを判定する。
     *
     * @return 選択された薬品が代替薬の場合はtrue、それ以外はfalse。
     */
    private boolean selectedMedIsDaitaiyaku() {
    	int row = jTable1.getSelectedRow();
    	// Column 18 is the 代替薬 column; the selected row counts as having a substitute when its
    	// text there is non-empty.
    	Object value = jTable1.getValueAt(row, 16+correction);

    	if (value != null && 0 < value.toString().length()) {
    		return true;
    	}

    	return false;
    }

    private boolean callHanyou = false;

    /* 他のプログラムからの呼出判定*/
    public boolean getCallHanyou() {
    	return callHanyou;
    }

    /**
     * Opens the general prescription search. When its frame is already on a desktop the user is
     * told, and that frame is selected and shown without clearing; otherwise it is added to this
     * panel's desktop pane, cleared and shown.
     */
    private void hanyoButActionPerformed(ActionEvent evt) {
    	SearchGeneralPrescriptIFrame searchFrame = SearchGeneralPrescriptIFrame.getInstance(true);

    	if (searchFrame.getParent() instanceof JDesktopPane) {

    		MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ALERT_M00074, "アラート", 2);
    		try {
    			searchFrame.setSelected(true);
	    		searchFrame.setVisible(true);
			} catch (PropertyVetoException ex) {
				Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(
                        Level.SEVERE, null, ex);
			}
	    	return;
    	}

    	try {
    		JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);

			desktop.add(searchFrame);
			searchFrame.clearAll();
			searchFrame.setVisible(true);
	    	searchFrame.setSelected(true);
		} catch (PropertyVetoException ex) {
			Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(
                    Level.SEVERE, null, ex);
		}
    }

    /**
     * Adds rows built from general-prescription records, or replaces the table with them when
     * isIrekae is true. Each record is matched to a master product by yakkaCd to update its
     * Issaiyou flag, TyuuiLong, GenericInfo, SayouLong and 後 mark, and is numbered after the rows
     * already present. The table is hidden while it changes and rows are sorted by No at the end.
     */
    public void setHanyouShohouData(List<HukuyakuSub> hanSubList, boolean isIrekae) {
    	jTable1.setVisible(false);
    	DefaultTableModel model1 = (DefaultTableModel)(jTable1.getModel());

        List<SeihinBean> seihinList = null;
        List<SeihinUser> sUserList = null;
        try {
            // Master and user product lists are loaded once per call; if loading fails, nothing is
            // added and the table is shown again.
            seihinList = SearchSeihin.getSeihinList();
            sUserList = SearchSeihin.getSeihinUser();
        } catch (Exception ex) {
            Logger.getLogger(this.getClass().getName()).log(
                    Level.SEVERE, null, ex);
            jTable1.setVisible(true);
            return;
        }

    	// Replacing queues the current records in delList, then empties the model, seihinMap,
    	// subList_ and compYakuzaiMap.
    	if (isIrekae) {
    		//既にある薬品は削除対象として保持。新しい処方の薬品を登録
    		delList.addAll(subList_);

    		//処方データ削除
    		while (model1.getRowCount() > 0) {
	        	model1.removeRow(0);
	        }

    		//処方情報クリア
	        seihinMap.clear();
	        subList_.clear();
	        compYakuzaiMap.clear();
    	}

        // Imported rows are numbered after the existing count; e.g. with 3 rows the imported ones
        // get No 4, 5 and 6.
        int row = model1.getRowCount();

    	for (int i = 0; i < hanSubList.size(); i++) {

			HukuyakuSub hukuyakuSub = hanSubList.get(i);

	        SeihinBean seihin = toSeihinBean(seihinList, hukuyakuSub);
	        getSeihinUserBean(sUserList, seihin);
	        // changeSaiyouFlag receives the auto setting as the wanted state and ignores a null
	        // yakkaCd.
	        changeSaiyouFlag((seihin != null) ? seihin.getYakkaCd() : null, HukuyakuUtil.isAutoSaiyou());

	        // Element 1 of the DlgUtil.getChuui and getSayou results is stored as TyuuiLong and
	        // SayouLong.
	        String[] tyuuis = DlgUtil.getChuui(seihin, getOwner().getPatient(),  getOwner().getCurrentHukuyaku());
			hukuyakuSub.setTyuuiLong(tyuuis[1]);
			hukuyakuSub.setGenericInfo(DlgUtil.getGenericInfo(seihin));
			String[] sayous = DlgUtil.getSayou(seihin, getOwner().getPatient(), getOwner().getCurrentHukuyaku());
			hukuyakuSub.setSayouLong(sayous[1]);

	        hukuyakuSub.setNoNum(row+i+1);

            String isKou = (seihin != null) ? (seihin.getKisei().indexOf("後") >= 0 ? "後" : "") : "";

            //高リスク薬の情報
            String highRisk = "";
            String jinChuui = "";

            if(m_enableHighRisk) {
	        	HRMClassificationData hrm_cd = (new HRMClassificationDataJpaController()).findEntityByYakkaCd(hukuyakuSub.getYakkaCd());
	        	RenalFunctionNotesData rf_nd = (new RenalFunctionNotesDataJpaController()).findEntity(hukuyakuSub.getYakkaCd());

				highRisk = (hrm_cd == null) ? "" : "●";
				jinChuui = (rf_nd == null) ? "" : rf_nd.getImportance();
            }

            // Values follow the 19-column order; the change-permission column starts as an empty
            // string and the 用量欄表記 column as null.
            Object[] objs = {
            		hukuyakuSub.getNoNum(),
            		isKou,
            		highRisk,
            		jinChuui,
            		"",
                    hukuyakuSub.getYakuzaiName(),
                    strToFloat(hukuyakuSub.getYouryou()),
                    hukuyakuSub.getYouhouCd(),
                    null,
                    strToFloat(hukuyakuSub.getTyouzainissuu()),
                    strToFloat(hukuyakuSub.getKisyou()),
                    strToFloat(hukuyakuSub.getAsa()),
                    strToFloat(hukuyakuSub.getHiru()),
                    strToFloat(hukuyakuSub.getYuu()),
                    strToFloat(hukuyakuSub.getNeru()),
                    hukuyakuSub.getZaikeimei(),
                    hukuyakuSub.getSonota(),
                    hukuyakuSub.getSyohouyaku(),
                    hukuyakuSub.getDaisenyaku()
            };

            model1.addRow(objs);

            seihinMap.remove(row+1);
            subList_.add(hukuyakuSub);

            compYakuzaiMap.put(row+i, hukuyakuSub.getYakuzaiName());
    	}

    	// Sorting by No also rebuilds subList_ and the maps in the final row order.
    	indexSort();

        isChange_ = true;
        jTable1.setVisible(true);
    }

    /**
     * Linear search of the user product list for the bean's yakkaCd; returns null when the bean is
     * null or no entry matches.
     */
    private SeihinUser getSeihinUserBean(List<SeihinUser> list, SeihinBean seihin) {

        SeihinUser bean = null;

        boolean isExist = false;

        if (seihin != null) {
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                if (bean.getYakkaCd().equals(seihin.getYakkaCd())) {
                    isExist = true;
                    break;
                }
            }

            if (!isExist) {
                bean = null;
            }
            return bean;
        } else {
            return bean;
        	}
    }

    /**
     * Linear search of the master list for the record's yakkaCd, returning the first match or
     * null; a null code on the record matches nothing, since equals(null) is false.
     */
    private SeihinBean toSeihinBean(List<SeihinBean> seihinList, HukuyakuSub hanyou) {
        SeihinBean seihin = new SeihinBean();

        boolean isExist = false;
        for (int j = 0; j < seihinList.size(); j++) {
            seihin = seihinList.get(j);
            if (seihin.getYakkaCd().equals(hanyou.getYakkaCd())) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            seihin = null;
        }
        return seihin;
    }

	private Doctor doctor_ = null;

	public Doctor getDoctor() {
		return this.doctor_;
	}

	/**
	 * Text currently in the doctor field, passed through objToString.
	 */
	public String getCurrentInputDoctor() {
		return HukuyakuUtil.objToString(docField.getText());
	}

	/**
	 * TantouName from the owner's current record, or an empty string when there is no owner or
	 * record.
	 */
	public String getCurrentInputTantou() {
		return (Owner != null && Owner.getCurrentHukuyaku() != null) ? Owner.getCurrentHukuyaku().getTantouName() : "";
	}

	/**
	 * Opens the doctor list for the owner's department code and the current linked-system mode,
	 * and copies the chosen doctor's name into the field with the caret at its start.
	 */
	private void docSabsyouButActionPerformed(
			ActionEvent evt) {

		Frame parent = HukuyakuUtil.getParentFrame(this);

		String sinryouCd = Owner.getShinryouCode();

		DoctorRefListDlg dlg = new DoctorRefListDlg(parent, true, sinryouCd, isFukSys_);
		dlg.setLocation(HukuyakuUtil.getPointInTheFrame(this, docSabsyouBut.getLocationOnScreen(), dlg.getSize()));

		dlg.setVisible(true);
		Doctor doc = dlg.getSelected();
		if (doc != null) {
			docField.setText(doc.getDocName());
			docField.setCaretPosition(0);
		}
	}

	/**
	 * Clicking the scroll pane outside the rows enables the row buttons and the owner's input
	 * buttons, as focusing the table does.
	 */
	private void jScrollPane1MouseClicked(MouseEvent evt) {
    	Owner.inputbuttonEnabled(true);
    	buttonEnabled(true);
    }

	/**
	 * Clears the selected row's Daisenyaku and the 代替薬 cell, only when a substitute is set.
	 */
	private void clearDaitaiButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_clearDaitaiButActionPerformed
		int idx = jTable1.getSelectedRow();

		if (idx >= 0 && subList_ != null) {

        	HukuyakuSub sub = subList_.get(idx);

        	if (sub != null && (sub.getDaisenyaku() != null && !sub.getDaisenyaku().equals(""))) {
        		sub.setDaisenyaku("");
        		subList_.set(idx, sub);

        		// TableModelのセット
				((DefaultTableModel)jTable1.getModel()).setValueAt("", idx, 16+correction);
        	}
        }
	}//GEN-LAST:event_clearDaitaiButActionPerformed

	/**
	 * Clears the selected row's Syohouyaku and the 処方薬 cell, whether or not one is set.
	 */
	private void clearShohoButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_clearShohoButActionPerformed
		int idx = jTable1.getSelectedRow();

		if (idx >= 0 && subList_ != null) {

        	HukuyakuSub sub = subList_.get(idx);

        	if (sub != null) {
        		sub.setSyohouyaku("");
        		subList_.set(idx, sub);
        		((DefaultTableModel)jTable1.getModel()).setValueAt("", idx, 15+correction);
        	}
        }
	}//GEN-LAST:event_clearShohoButActionPerformed

	/**
	 * Focus leaving the table disables the row buttons; inputBut follows the same flag in
	 * buttonEnabled.
	 */
	private void jTable1FocusLost(FocusEvent evt) {//GEN-FIRST:event_jTable1FocusLost
    	Object obj = evt.getSource();
        if (obj != null) {
            if (obj instanceof Component) {
            	buttonEnabled(false);
            }
        }
	}
    
    /**
     * Rebuilds the table from subList_ after appending hukuSubList, or after replacing the
     * contents when isSelect is true. Rows are first sorted by No so subList_ is in display order,
     * the model is emptied, and every record is shown again with its master product, 後 mark and
     * hazard marks; seihinMap gets an entry, possibly null, for every row.
     */
    public void setHanyouSubData(List<HukuyakuSub> hukuSubList, boolean isSelect) {
        jTable1.setVisible(false);
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        //行番号順に並び替え
        this.indexSort();
        while (model.getRowCount() > 0) {
            model.removeRow(0);
        }
        if (isSelect) {
            for (int i = 0; i < subList_.size(); i++) {
                HukuyakuSub delSub = subList_.get(i);
                // Replacing queues only records with both IDs non-zero for deletion; records
                // without saved IDs are simply dropped.
                if (delSub.getHukuyakuSubPK().getHukuyakuId() == 0 || delSub.getHukuyakuSubPK().getSubNo() == 0) {
                    continue;
                }
                delList.add(delSub);


            }
            seihinMap.clear();
            subList_.clear();
            compYakuzaiMap.clear();
        }
        // Appended records are numbered from the current list size when its last entry has a
        // number, otherwise from 1; e.g. three numbered records give the new ones 4 and 5.
        Integer lastIdx = 0;
        if (subList_.size() > 0 && subList_.get(subList_.size() - 1).getNoNum() != null) {
            lastIdx = subList_.size();
        }

        for (int i = 0; i < hukuSubList.size(); i++) {
            HukuyakuSub sub = hukuSubList.get(i);
            sub.setNoNum(++lastIdx);
            subList_.add(sub);
        }

        int row = model.getRowCount();
        for (int j = 0; j < subList_.size(); j++) {
            HukuyakuSub hukuyakuSub = subList_.get(j);
            // A record without a yakkaCd keeps an empty SeihinBean rather than null.
            SeihinBean seihin = new SeihinBean();
            if (hukuyakuSub.getYakkaCd() != null && hukuyakuSub.getYakkaCd().length() > 0) {
                try {
                    seihin = SearchSeihin.getSeihinByYakkaCd(hukuyakuSub.getYakkaCd());
                } catch (SQLException ex) {
                    Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            String isKou = seihin != null ? seihin.getKisei().indexOf("後") >= 0 ? "後" : "" : "";
            Integer huka = hukuyakuSub.getIsChange();
            if (huka == null) {
                huka = 4;
            }
            String highRisk = "";
            String jinChuui = "";

            // 高リスクアイコンを表示
            if (m_enableHighRisk) {
                HRMClassificationData hrm_cd = new HRMClassificationDataJpaController().findEntityByYakkaCd(hukuyakuSub.getYakkaCd());
                RenalFunctionNotesData rf_nd = new RenalFunctionNotesDataJpaController().findEntity(hukuyakuSub.getYakkaCd());

                highRisk = (hrm_cd == null) ? "" : "●";
                jinChuui = (rf_nd == null) ? "" : rf_nd.getImportance();
            }

            Object[] objs = new Object[]{hukuyakuSub.getNoNum(), isKou, highRisk, jinChuui, null,
                hukuyakuSub.getYakuzaiName(), strToFloat(hukuyakuSub.getYouryou()), hukuyakuSub.getYouhouCd(), hukuyakuSub.getYouryouranhyouki(),
                strToFloat(hukuyakuSub.getTyouzainissuu()), strToFloat(hukuyakuSub.getKisyou()),
                strToFloat(hukuyakuSub.getAsa()), strToFloat(hukuyakuSub.getHiru()), strToFloat(hukuyakuSub.getYuu()),
                strToFloat(hukuyakuSub.getNeru()), hukuyakuSub.getZaikeimei(), hukuyakuSub.getSonota(),
                hukuyakuSub.getSyohouyaku(), hukuyakuSub.getDaisenyaku(),};
            model.addRow(objs);
            seihinMap.put(row + j, seihin);
        }
        isChange_ = true;
        jTable1.setVisible(true);
        indexSort();
    }
    /**
     * Reentrancy guard for drug-name resolution, and a switch that makes MyTableModel.setValueAt
     * skip its usage lookup, name lookup, amount recalculation and text-length checks so code can
     * write cells without triggering them.
     */
    private boolean nowFill = false;

    /**
     * Resolves a committed drug name against the master search. No match restores the previous
     * name and clears the record's drug details; one match is applied directly; several open
     * MedicineRefListDlg. Applying a product sets the 後 mark, name and 剤形, updates Issaiyou unless
     * in brought-medicine mode, records the bean in seihinMap and compYakuzaiMap, runs the
     * interaction check for the row, starts icon creation, fills the hazard marks and moves
     * editing to the dose cell.
     */
    private void complementYakuzaiName(String name, int row) {
        // 変更がない場合何もしない
        SeihinBean exBean = seihinMap.get(row);
        // No search when the text equals the name of the bean already resolved for this row.
        if (exBean != null && exBean.getName().equals(name)) {
            return;
        }

        // Nor when it equals both the stored record name and the cell text, as when an unchanged
        // loaded row is committed again.
        if (subList_ != null && subList_.size() > row) {
            if (subList_.get(row) != null && subList_.get(row).getYakuzaiName() != null
                    && subList_.get(row).getYakuzaiName().equals(name)
                    && ((jTable1.getValueAt(row, 3 + correction) != null) && jTable1.getValueAt(row, 3 + correction).toString().equals(name))) {
                return;
            }
        }

        // 処理中の再入を防ぐ
        if (nowFill) {
            return;
        }
        // A name equal to the last resolution for this row is accepted once without searching; the
        // marker is reset to an empty string and the cell is rewritten only if it differs.
        String ex = compYakuzaiMap.get(row);
        if (ex != null && ex.equals(name)) {
            compYakuzaiMap.put(row, "");
            if (name.equals(jTable1.getValueAt(row, (3 + correction))) == false) {
                jTable1.setValueAt(name, row, (3 + correction));
            }
            return;
        }
        // nowFill stays true to the end so the writes below go straight to the model and cannot
        // re-enter this method.
        nowFill = true;
        long s = System.currentTimeMillis();
        // The size of the search result decides the branch below; CONFIG-level logs record the hit
        // count and elapsed seconds.
        List<SeihinBean> list = SearchSeihin.searchSeihinByNameRyakuIppan(name);
        Logger.getLogger(this.getClass().getName()).log(Level.CONFIG, "\tyakuzai count : " + list.size());
        Logger.getLogger(this.getClass().getName()).log(Level.CONFIG, "search yakuzai time 1 : " + ((double) (System.currentTimeMillis() - s)) / 1000);
        s = System.currentTimeMillis();
        // Previous name from the row's record, restored into the cell when nothing is found or the
        // picker is cancelled.
        String org_yakuzai_name = "";
        if (subList_ != null && subList_.size() > row && subList_.get(row) != null) {
            if (subList_.get(row).getYakuzaiName() != null) {
                org_yakuzai_name = subList_.get(row).getYakuzaiName();
            }

        }
        // No match: clear the 後 mark, put back the previous name, reopen the name cell, drop the
        // row's bean and erase its yakkaCd and related fields through removeYakuzaiInfo.
        if (list.size() == 0) {
            MessageDialog.showMessageDialog(this, Message.ALERT_M00026);

            ((DefaultTableModel) jTable1.getModel()).setValueAt("", row, (1));
            jTable1.requestFocus();
            jTable1.setValueAt(org_yakuzai_name, row, (3 + correction));
            setTargetCellEdit(row, (3 + correction));
            seihinMap.remove(row);
            removeYakuzaiInfo(row);
        } else if (list.size() == 1) {
            ((DefaultTableModel) jTable1.getModel()).setValueAt((list.get(0).getKisei().indexOf("後") >= 0 ? "後" : ""), row, (1));
            ((DefaultTableModel) jTable1.getModel()).setValueAt(list.get(0).getName(), row, (3 + correction));
            ((DefaultTableModel) jTable1.getModel()).setValueAt(list.get(0).getInjiZaikei(), row, (13 + correction));

            // In brought-medicine mode the Issaiyou flag is left unchanged.
            if (!jisanCBox.isSelected()) {
                changeSaiyouFlag(list.get(0).getYakkaCd(), HukuyakuUtil.isAutoSaiyou());
            }

            seihinMap.put(row, list.get(0));
            compYakuzaiMap.put(row, list.get(0).getName());
            // The interaction check for this row can show dialogs before editing moves on.
            checkKinki(row);
            ((DefaultTableModel) jTable1.getModel()).setValueAt(list.get(0).getName(), row, (3 + correction));
            // Editing moves to the dose cell, column 6, after the current event finishes.
            setTargetCellEdit(row, (4 + correction));
            createIconBackGround(list.get(0));

            String highRisk = "";
            String jinChuui = "";

            // 高リスクアイコンを表示
            if (m_enableHighRisk) {
                HRMClassificationData hrm_cd = new HRMClassificationDataJpaController().findEntityByYakkaCd(list.get(0).getYakkaCd());
                RenalFunctionNotesData rf_nd = new RenalFunctionNotesDataJpaController().findEntity(list.get(0).getYakkaCd());

                highRisk = (hrm_cd == null) ? "" : "●";
                jinChuui = (rf_nd == null) ? "" : rf_nd.getImportance();
            }

            ((DefaultTableModel) jTable1.getModel()).setValueAt(highRisk, row, 2);
            ((DefaultTableModel) jTable1.getModel()).setValueAt(jinChuui, row, 3);
        } else {
            MedicineRefListDlg dlg = new MedicineRefListDlg(HukuyakuUtil.getParentFrame(this), true, list);
            Logger.getLogger(this.getClass().getName()).log(Level.CONFIG, "search yakuzai time 2 : " + ((double) (System.currentTimeMillis() - s)) / 1000);
            s = System.currentTimeMillis();
            // The picker's same-kind option is set differently in linked-system and normal mode.
            if (HukuyakuUtil.isFuksys()) {
                dlg.setIsSameDrugSelectAllow(true);
            } else {
                dlg.setIsSameDrugCloseAllow(true);
            }
            // The picker opens at the table header's screen position.
            dlg.setLocation(jTable1.getTableHeader().getLocationOnScreen());
            Logger.getLogger(this.getClass().getName()).log(Level.CONFIG, "search yakuzai time 3 : " + ((double) (System.currentTimeMillis() - s)) / 1000);
            s = System.currentTimeMillis();

            dlg.setVisible(true);
            Logger.getLogger(this.getClass().getName()).log(Level.CONFIG, "search yakuzai time 4 : " + ((double) (System.currentTimeMillis() - s)) / 1000);
            s = System.currentTimeMillis();

            SeihinBean bean = dlg.getResult();
            if (bean != null) {
                ((DefaultTableModel) jTable1.getModel()).setValueAt((bean.getKisei().indexOf("後") >= 0 ? "後" : ""), row, (1));
                ((DefaultTableModel) jTable1.getModel()).setValueAt(bean.getName(), row, (3 + correction));
                ((DefaultTableModel) jTable1.getModel()).setValueAt(bean.getInjiZaikei(), row, (13 + correction));

                if (!jisanCBox.isSelected()) {
                    changeSaiyouFlag(bean.getYakkaCd(), HukuyakuUtil.isAutoSaiyou());
                }

                seihinMap.put(row, bean);
                compYakuzaiMap.put(row, bean.getName());
                checkKinki(row);
                setTargetCellEdit(row, (4 + correction));
                createIconBackGround(bean);

                String highRisk = "";
                String jinChuui = "";

                // 高リスクアイコンを表示
                if (m_enableHighRisk) {
                    HRMClassificationData hrm_cd = new HRMClassificationDataJpaController().findEntityByYakkaCd(bean.getYakkaCd());
                    RenalFunctionNotesData rf_nd = new RenalFunctionNotesDataJpaController().findEntity(bean.getYakkaCd());

                    highRisk = (hrm_cd == null) ? "" : "●";
                    jinChuui = (rf_nd == null) ? "" : rf_nd.getImportance();
                }

                ((DefaultTableModel) jTable1.getModel()).setValueAt(highRisk, row, 2);
                ((DefaultTableModel) jTable1.getModel()).setValueAt(jinChuui, row, 3);
            } else {
                jTable1.requestFocus();
                jTable1.setValueAt(org_yakuzai_name, row, (3 + correction));
                setTargetCellEdit(row, (3 + correction));
            }
            Logger.getLogger(this.getClass().getName()).log(Level.CONFIG, "search yakuzai time 5 : " + ((double) (System.currentTimeMillis() - s)) / 1000);

        }
        // Reset only on paths that reach this point; the early returns above happen before nowFill
        // is raised.
        nowFill = false;
        jTable1.requestFocusInWindow();
        HukuyakuUtil.printMemoryUsage();
    }

    /**
     * Computes the picture number and builds the product icon on a new thread per call, keeping
     * that work off the event thread; the bean and owner values are read from that thread.
     */
    private void createIconBackGround(SeihinBean sb) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Integer picNo = DlgUtil.getPic3(sb, getOwner().getPatient(), getOwner().getCurrentHukuyaku());
                MedicinePictureIconCreaterBackGround.createIcon(sb.getYakkaCd(), picNo, getOwner().getPatient(), getOwner().getShinryouCode());
            }
        }).start();
    }

    /**
     * Selects and edits the given cell after the current event, including any commit in progress,
     * has finished; used after failed checks and lookups to put the user back into a cell. The
     * selection changes only when the row or column differs from the current one.
     */
    private void setTargetCellEdit(int row, int column) {
        final int threadRow = row;        //threadRowはfinalな変数
        final int threadColumn = column;    //threadColumnはfinalな変数
        SwingUtilities.invokeLater(new Runnable() { //イベントディスパッチスレッドで実行する
            //(invokeLater:スレッドによるGUIの不正アクセスを防ぐメソッド、
            //GUI操作に関する処理はこのメソッドの中に記述)

            @Override
            public void run() {
                if (threadRow != jTable1.getSelectedRow() || threadColumn != jTable1.getSelectedColumn()) {
                    jTable1.changeSelection(threadRow, threadColumn, false, false);//指定したセルを選択状態にする
                    jTable1.editCellAt(threadRow, threadColumn); //threadRow行threadColumn列のセルを編集状態にする
                    // Both selection models here come from getSelectionModel, the row model, so
                    // both calls select the target row.
                    ListSelectionModel rowSel = jTable1.getSelectionModel(); //表の中で選択された行を表す
                    ListSelectionModel columnSel = jTable1.getSelectionModel();  //行の選択モデル
                    jTable1.getColumnModel().getSelectionModel();
                    rowSel.setSelectionInterval(threadRow, threadRow); //threadRow行を選択状態にする
                    columnSel.setSelectionInterval(threadRow, threadRow); //threadRow行を選択状態にする
                }
                focusCellEditorComponent();
                jTable1.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE); //フォーカスを失った時に編集停止
            }
        });
    }

    public int getJTableCountRow() {
        return jTable1.getRowCount();
    }

    /**
     * 該当する行の薬剤情報を消去する
     *
     * @param row
     */
    private void removeYakuzaiInfo(int row) {
        // Clears the yakkaCd and the product details on the record while keeping name, dose and
        // timing; does nothing when the row has no record.
        if (row < subList_.size()) {
            HukuyakuSub sub = subList_.get(row);
            sub.setShikibetsukigou("");
            sub.setYakkaCd("");
            sub.setIro("");
            sub.setIppanName("");
            sub.setNameEng("");
            sub.setNameChn("");
            sub.setNameKor("");
            sub.setCompany("");
            sub.setYakka("");
            sub.setHyoubouyakkou("");
        }
    }
    
    
    /**
     * Focus listener for cell editors: gaining focus enables the row and owner input buttons and
     * selects the editor's text so typing replaces it; losing focus disables the row buttons.
     */
    class BtnEnableListener implements FocusListener {

        @Override
        public void focusGained(FocusEvent evt) {
            Object obj = evt.getSource();
            if(obj == null) return;
            if(obj instanceof Component) {
                buttonEnabled(true); 
                Owner.inputbuttonEnabled(true);
            }
            
            if(obj instanceof JTextField) {
                JTextField jtf = (JTextField) obj;
                jtf.selectAll();
            }            
        }

        @Override
        public void focusLost(FocusEvent evt) {
            Object obj = evt.getSource();
            if(obj == null) return;
            if(obj instanceof Component) {
                buttonEnabled(false);
            }
        }
    }

    
    /**
     * Right-aligned plain text for the usage-code column; null and empty values show as blank.
     */
    class MyYouhouRenderer extends DefaultTableCellRenderer.UIResource {
        public MyYouhouRenderer() {
            super();
            super.setHorizontalAlignment(JTextField.RIGHT);
        }

        @Override
        public void setValue(Object value) {
            if(value == null || value.equals("")) {
                setText("");
            } else {
                setText(value.toString());
            }
        }
    }


    /**
     * Right-aligned default renderer, used for the No column and as the base of MyDoubleRenderer.
     */
    class MyNumberRenderer extends DefaultTableCellRenderer.UIResource {
        public MyNumberRenderer() {
            super();
            super.setHorizontalAlignment(JTextField.RIGHT);
        }
    }


    /**
     * Installs the final 19-column MyTableModel and sets widths, headers, renderers, editors, the
     * header tooltip and click actions, and Enter-key navigation. Widths differ under
     * magnification and on Mac, and the column widths are registered with FixWidthJTable at the
     * end.
     */
    private void myTableInit() {
        ResourceMap resourceMap = Application.getInstance(
                HukuyakuApp.class).getContext().getResourceMap(PrescriptMedicineInputPanel.class);
        
        jTable1.setModel(new MyTableModel(
            new Object [][] {},
            new String [] {
               "No", "後", "ﾊｲﾘｽｸ", "腎注意","変更調剤", "薬　剤　名", "用量","用法ｺｰﾄﾞ", "用量欄表記","日数",
               "起床","朝","昼","夕","寝前", "剤形", "用法テキスト", "処　方　薬","代　替　薬"
            }
            ) {
                // Column classes by index; the explicit renderers and editors set below take
                // precedence for most columns.
                private Class[] types = new Class [] {
                    Integer.class,
                    String.class,
                    String.class,
                    String.class,
                    Integer.class,
                    Object.class,
                    Integer.class,
                    String.class, 
                    String.class, 
                    String.class, 
                    Float.class, 
                    Float.class, 
                    Float.class, 
                    Float.class, 
                    Float.class,
                    Object.class,
                    Object.class,
                    Object.class,
                    Object.class,
                };

                // These flags read isFukSys_ when the model is constructed, inside the panel
                // constructor before setFukSys can run, so columns 0 and 4 are editable and column
                // 8 is not.
                private boolean[] canEdit = new boolean [] { 
                    !isFukSys_,false,false,false,
                    !isFukSys_,true, true, true, isFukSys_,
                    true, true, true, true, true, true, true, true,
                    false,false,
                };
                
                @Override
                public Class getColumnClass(int columnIndex) {
                    return types[columnIndex];
                }
                @Override
                public boolean isCellEditable(int rowIndex, int columnIndex) {
                    return canEdit [columnIndex];
                }
        });
        
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.setColumnSelectionAllowed(true);
        jTable1.setMinimumSize(new java.awt.Dimension(1150, 64));
        jTable1.setName("jTable1"); // NOI18N

        // One text field shared by several numeric editors below; each editor adds its own
        // BtnEnableListener to it.
        JTextField jtf = new NextFocusDealTextField();
        ((NextFocusDealTextField) jtf).setClearWhenSetText(true);
        jtf.setFont(jTable1.getFont());
        jScrollPane1.setViewportView(jTable1);

        jTable1.getColumnModel().getSelectionModel().setSelectionMode(
            javax.swing.ListSelectionModel.SINGLE_SELECTION);
        
        //列幅、可変表示設定

        // 0番目(NO)
        if(DlgUtil.enableMagnification()) jTable1.getColumnModel().getColumn(0).setPreferredWidth(21);
        else jTable1.getColumnModel().getColumn(0).setPreferredWidth(20);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title0"));

        // 1番目(後)
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(18);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title1"));
        NoStripeTableCellRenderer cellRenderer1 = new NoStripeTableCellRenderer(
                NoStripeTableCellRenderer.IT_ALIGN_CENTER);
        jTable1.getColumnModel().getColumn(1).setCellRenderer(cellRenderer1);

        // 2番目(ﾊｲﾘｽｸ)
        if(DlgUtil.enableMagnification()) jTable1.getColumnModel().getColumn(2).setPreferredWidth(38);        
        else jTable1.getColumnModel().getColumn(2).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(2).setHeaderValue("ﾊｲﾘｽｸ");        
        // High-risk marks render in red through the overridden foreground.
        NoStripeTableCellRenderer cellRenderer2 = new NoStripeTableCellRenderer(
                NoStripeTableCellRenderer.IT_ALIGN_CENTER){
            @Override
            public Color getForeground() {
                return Color.RED;
            }
        };
        jTable1.getColumnModel().getColumn(2).setCellRenderer(cellRenderer2);
        
        if(DlgUtil.enableMagnification()) {
            if(HukuyakuUtil.isMac())   jTable1.getColumnModel().getColumn(3).setPreferredWidth(53);
            else                        jTable1.getColumnModel().getColumn(3).setPreferredWidth(48);
        } else {
            if(HukuyakuUtil.isMac())   jTable1.getColumnModel().getColumn(3).setPreferredWidth(55);
            else                        jTable1.getColumnModel().getColumn(3).setPreferredWidth(50);
        }
        jTable1.getColumnModel().getColumn(3).setHeaderValue("腎注意");
        NoStripeTableCellRenderer cellRenderer4 = new NoStripeTableCellRenderer(
                NoStripeTableCellRenderer.IT_ALIGN_CENTER);
        jTable1.getColumnModel().getColumn(3).setCellRenderer(cellRenderer4); 
        
        if(DlgUtil.enableMagnification()) jTable1.getColumnModel().getColumn(2 + correction).setPreferredWidth(83);        
        else jTable1.getColumnModel().getColumn(2 + correction).setPreferredWidth(36);
        jTable1.getColumnModel().getColumn(2 + correction).setHeaderValue(
                 resourceMap.getString("jTable1.columnModel.title2"));
        // Change-permission combo editor; the renderer below shows the same choices.
        JComboBox cb = new MyComboBox(STRS_HENKOUHUKA_WITH_NUMBER);
        if(!HukuyakuUtil.isMac()){
            // Outside Mac, a combo narrower than 240 pixels is widened while its popup opens so
            // the list is at least 240 wide, then its size is restored; adjusting stops the nested
            // showPopup from repeating this.
            cb.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
                private final int POPUP_MIN_WIDTH = 240;
                private boolean adjusting = false;
                @Override
                public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent e) {
                    JComboBox combo = (JComboBox)e.getSource();
                    Dimension size = combo.getSize();
                    if(size.width >= POPUP_MIN_WIDTH) return;
                    if(!adjusting) {
                        this.adjusting = true;
                        combo.setSize(POPUP_MIN_WIDTH, size.height);
                        combo.showPopup();
                    }
                    combo.setSize(size);
                    adjusting = false;
                }
                @Override
                public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent e) {}
                @Override
                public void popupMenuCanceled(javax.swing.event.PopupMenuEvent e) {}                
            });
        }
        cb.setPreferredSize(new Dimension(
                DlgUtil.getMagnifiedSize(240), DlgUtil.getMagnifiedSize(120)));
        cb.setBorder(BorderFactory.createEmptyBorder());
        jTable1.getColumnModel().getColumn(2 + correction).setCellEditor(new MyCellEditor(cb));
        jTable1.getColumnModel().getColumn(2 + correction).setCellRenderer(
                new TableCellRendererComboBox(STRS_HENKOUHUKA_WITH_NUMBER));
        
        // 3番目(薬　剤　名)
        jTable1.getColumnModel().getColumn(3 + correction).setPreferredWidth(180);
        jTable1.getColumnModel().getColumn(3 + correction).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title3"));
        
        // Drug-name editor without border or margin so it fits the cell.
        NextFocusDealTextField ntdtf = new NextFocusDealTextField();
        ntdtf.addFocusListener(new BtnEnableListener());
        ntdtf.setClearWhenSetText(true);
        ntdtf.setBorder(null); //セルエディタの余白の解消
        ntdtf.setMargin(new Insets(0,0,0,0));
        //削除ボタンへフォーカスが移る時は編集を取り消す
        ntdtf.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent evt) {
                    // Focus moving to a delete button cancels the edit, so a half-typed name is
                    // not committed and resolved just before the row is removed.
                    Component comp = evt.getOppositeComponent();
                    if(comp instanceof JButton) {
                        if(((JButton)comp).getText().equals("全行削除")) {
                            jTable1.editingCanceled(null);
                        } else if(((JButton)comp).getText().equals("全薬剤削除")) {
                            jTable1.editingCanceled(null);
                        } else if(((JButton)comp).getText().equals("行削除")) {
                            jTable1.editingCanceled(null);
                        }
                    }
                }
        });
        jTable1.getColumnModel().getColumn(3 + correction).setCellEditor(new DefaultCellEditor(ntdtf));
        
        //　0列目(No)のレンダラ,エディタを設定
        jTable1.getColumnModel().getColumn(0).setCellRenderer(new MyNumberRenderer());        
        jTable1.getColumnModel().getColumn(0).setCellEditor(new MyCellEditor(jtf));
        
        //　4列目(用量)     
        jTable1.getColumnModel().getColumn(4+correction).setCellRenderer(new MyDoubleRenderer());
        // MyCellEditor3 converts to a number and rejects more than 7 characters; this editor is
        // replaced again near the end of myTableInit.
        jTable1.getColumnModel().getColumn(4+correction).setCellEditor(new MyCellEditor3(jtf, 4+correction, 7));      
        if(DlgUtil.enableMagnification()) jTable1.getColumnModel().getColumn(4 + correction).setPreferredWidth(28);
        else jTable1.getColumnModel().getColumn(4 + correction).setPreferredWidth(35);
        jTable1.getColumnModel().getColumn(4 + correction).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title4"));

        //　5列目(用法ｺｰﾄﾞ)     
        jTable1.getColumnModel().getColumn(5+correction).setPreferredWidth(50);
        jTable1.getColumnModel().getColumn(5+correction).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title5"));
        jTable1.getColumnModel().getColumn(5+correction).setCellRenderer(new MyYouhouRenderer());
        // The usage code is edited as text; MyCellEditor2 does no number conversion.
        jTable1.getColumnModel().getColumn(5+correction).setCellEditor(new MyCellEditor2(jtf));

        //　6列目(用量欄表記)  
        jTable1.getColumnModel().getColumn(6+correction).setPreferredWidth(70);
        jTable1.getColumnModel().getColumn(6+correction).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title5"));        
        // New field shared by the 用量欄表記 column and, further down, the 剤形 column.
        ntdtf = new NextFocusDealTextField();
        ntdtf.addFocusListener(new BtnEnableListener());
        ntdtf.setClearWhenSetText(true);
        ntdtf.setBorder(null); //セルエディタの余白の解消
        ntdtf.setMargin(new Insets(0,0,0,0));
        jTable1.getColumnModel().getColumn(6+correction).setCellEditor(new DefaultCellEditor(ntdtf));
                
        //　7列目(日数)
        if(DlgUtil.enableMagnification()) jTable1.getColumnModel().getColumn(7 + correction).setPreferredWidth(28);
        else {
            jTable1.getColumnModel().getColumn(7 + correction).setPreferredWidth(30);
        }
        jTable1.getColumnModel().getColumn(7 + correction).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title6"));
        jTable1.getColumnModel().getColumn(7 + correction).setCellRenderer(new MyDoubleRenderer());        
        // Days allow at most 6 characters, matching the 6-character check in MyTableModel.
        jTable1.getColumnModel().getColumn(7 + correction).setCellEditor(new MyCellEditor3(jtf, 7 + correction, 6));        
        
        //　8列目(起床)
        if(DlgUtil.enableMagnification()) jTable1.getColumnModel().getColumn(8 + correction).setPreferredWidth(28);
        else jTable1.getColumnModel().getColumn(8 + correction).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(8 + correction).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title7"));                
        jTable1.getColumnModel().getColumn(8 + correction).setCellRenderer(new MyDoubleRenderer());        
        jTable1.getColumnModel().getColumn(8 + correction).setCellEditor(new MyCellEditor3(jtf, 8 + correction, 7));        
        
        //　9列目(朝)
        if(DlgUtil.enableMagnification()) jTable1.getColumnModel().getColumn(9 + correction).setPreferredWidth(28);
        else jTable1.getColumnModel().getColumn(9 + correction).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(9 + correction).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title8"));
        jTable1.getColumnModel().getColumn(9 + correction).setCellRenderer(new MyDoubleRenderer());        
        jTable1.getColumnModel().getColumn(9 + correction).setCellEditor(new MyCellEditor3(jtf, 9 + correction, 7));        
        //　10列目(昼)
        if(DlgUtil.enableMagnification()) jTable1.getColumnModel().getColumn(10 + correction).setPreferredWidth(28);
        else jTable1.getColumnModel().getColumn(10 + correction).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(10 + correction).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title9"));
        jTable1.getColumnModel().getColumn(10 + correction).setCellRenderer(new MyDoubleRenderer());        
        jTable1.getColumnModel().getColumn(10 + correction).setCellEditor(new MyCellEditor3(jtf, 10 + correction, 7));        
        //　11列目(夕)
        if(DlgUtil.enableMagnification()) jTable1.getColumnModel().getColumn(11 + correction).setPreferredWidth(28);
        else jTable1.getColumnModel().getColumn(11 + correction).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(11 + correction).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title10"));
        jTable1.getColumnModel().getColumn(11 + correction).setCellRenderer(new MyDoubleRenderer());        
        jTable1.getColumnModel().getColumn(11 + correction).setCellEditor(new MyCellEditor3(jtf, 11 + correction, 7));        
        //　12列目(寝前)
        if(DlgUtil.enableMagnification()) jTable1.getColumnModel().getColumn(12 + correction).setPreferredWidth(28);
        else jTable1.getColumnModel().getColumn(12 + correction).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(12 + correction).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title11"));
        jTable1.getColumnModel().getColumn(12 + correction).setCellRenderer(new MyDoubleRenderer());        
        jTable1.getColumnModel().getColumn(12 + correction).setCellEditor(new MyCellEditor3(jtf, 12 + correction, 7));        
        //　13列目(剤形)
        jTable1.getColumnModel().getColumn(13 + correction).setPreferredWidth(35);
        jTable1.getColumnModel().getColumn(13 + correction).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title12"));                
        jTable1.getColumnModel().getColumn(13 + correction).setCellEditor(new DefaultCellEditor(ntdtf));
        //　14列目(用法テキスト)
        jTable1.getColumnModel().getColumn(14 + correction).setPreferredWidth(200);
        jTable1.getColumnModel().getColumn(14 + correction).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title13"));                
        ntdtf = new NextFocusDealTextField();
        ntdtf.addFocusListener(new BtnEnableListener());
        ntdtf.setClearWhenSetText(true);
        ntdtf.setBorder(null); //セルエディタの余白の解消
        ntdtf.setMargin(new Insets(0,0,0,0));
        jTable1.getColumnModel().getColumn(14 + correction).setCellEditor(new DefaultCellEditor(ntdtf));
        //　15列目(処方薬)
        jTable1.getColumnModel().getColumn(15 + correction).setPreferredWidth(180);
        jTable1.getColumnModel().getColumn(15 + correction).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title14"));                
        
        //　16列目(代替薬)
        jTable1.getColumnModel().getColumn(16 + correction).setPreferredWidth(180);
        jTable1.getColumnModel().getColumn(16 + correction).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title15"));
        
        { //ヘッダーレンダラの設定

            TableColumn col = jTable1.getColumnModel().getColumn(0);            
            col.setHeaderRenderer(new HeaderRenderer(true, new String[]{"No"}, jTable1.getGridColor()));
        }
        jTable1.getColumnModel().getColumn(0).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"No"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(1).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"後"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(2).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"ﾊｲﾘｽｸ"}, jTable1.getGridColor(),
                    new Color(255, 223, 223), new Color(167, 87, 168)));
        jTable1.getColumnModel().getColumn(3).setHeaderRenderer(
                new HeaderRenderer(false, new String[]{"腎に対する", "注意度"}, jTable1.getGridColor(),
                    new Color(255, 223, 223), new Color(167, 87, 168)));
        if(DlgUtil.enableMagnification()){
            jTable1.getColumnModel().getColumn(2 + correction).setHeaderRenderer(
                    new HeaderRenderer(true, new String[]{"変更調剤"}, jTable1.getGridColor()));
        } else {
            jTable1.getColumnModel().getColumn(2 + correction).setHeaderRenderer(
                    new HeaderRenderer(false, new String[]{"変更","調剤"}, jTable1.getGridColor()));
        }
        jTable1.getColumnModel().getColumn(3 + correction).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"薬　剤　名"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(4 + correction).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"用量"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(5 + correction).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"用法ｺｰﾄﾞ"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(6 + correction).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"用量欄表記"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(7 + correction).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"日数"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(8 + correction).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"起床"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(9 + correction).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"朝"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(10 + correction).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"昼"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(11 + correction).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"夕"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(12 + correction).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"寝前"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(13 + correction).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"剤形"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(14 + correction).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"用法テキスト"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(15 + correction).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"処　方　薬"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(16 + correction).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"代　替　薬"}, jTable1.getGridColor()));
              
        // Header subclass that shows a legend for the renal caution symbols when hovering over
        // column 3, with a larger font under magnification.
        jTable1.setTableHeader(new JTableHeader(jTable1.getColumnModel()){
            @Override
            public String getToolTipText(MouseEvent evt){
                int index = columnAtPoint(evt.getPoint());
                if(index == 3){//腎への注意
                    int size = 3;
                    if(DlgUtil.enableMagnification()) size = 5;
                    String tip ="<html><body><font size=\"" + size + "\">" 
                            + "◎：厳重な注意が必要<br>"
                            + "○：注意が必要<br>" 
                            + "△：やや注意が必要<br>"
                            + "無：注意度が設定されていない<br>"
                            + "空欄：腎機能別薬剤投与量のデータがない"
                            + "</font></body></html>";
                    return tip;
                }
                return null;                
            }                      
            
        });    
        // Clicking the high-risk header calls Owner.previewHrm(true) and the renal caution header
        // previewHrm(false).
        jTable1.getTableHeader().addMouseListener(new MouseAdapter(){
            @Override
            public void mouseClicked(MouseEvent evt){
                int index = jTable1.columnAtPoint(evt.getPoint());
                if(index == 2){
                    if(Owner != null && (Owner instanceof PrescriptMedicineSeparatedIFrame)){
                        Owner.previewHrm(true);
                    }
                    return;
                }
                if(index == 3){
                    if(Owner != null && (Owner instanceof PrescriptMedicineSeparatedIFrame)){
                        Owner.previewHrm(false);
                    }
                    return;
                }
            }
        });          
        
        //テーブルのキー操作移動制御
        tableKeyMoveInit();
        
        // Dose and 起床 editors are rebuilt on their own text fields, replacing the shared-field
        // versions set above.
        jTable1.getColumnModel().getColumn(4 + correction).setCellEditor(new MyCellEditor3(new JTextField(), 4 + correction, 7)); 
        
        jTable1.getColumnModel().getColumn(8 + correction).setCellEditor(new MyCellEditor3(new JTextField(), 8 + correction, 7)); 
        
        jTable1.setRowSelectionAllowed(true);
        jTable1.getTableHeader().setReorderingAllowed(false);
        //カラム幅を登録
       ((FixWidthJTable) jTable1).registColumnWidth();

    }

    /**
     * Makes Enter act like Tab and Shift+Enter like Shift+Tab inside the table, then replaces the
     * Tab actions so movement skips non-editable cells, steps down the drug-name column and leaves
     * the table past the last row.
     */
    private void tableKeyMoveInit() {
        InputMap im1 = this.jTable1.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);

        KeyStroke stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK);
        KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.SHIFT_MASK);

        // Enter and Shift+Enter are bound to the same action keys as Tab and Shift+Tab, so
        // replacing those two actions below changes all four keys.
        im1.put(enter, im1.get(tab));
        im1.put(senter, im1.get(stab));
        // The original actions are kept and run first, so the default move happens before the
        // adjustments below.
        final Action oldEnter1 = this.jTable1.getActionMap().get(im1.get(tab));
        final Action oldEnterS = this.jTable1.getActionMap().get(im1.get(stab));

        final JPanel thisPanel = this;
        Action enterAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // With no rows focus moves on; the original action still runs afterwards.
                if (jTable1.getRowCount() == 0) {
                    // Enterキー押下で次のコンポーネントへ移動
                    jTable1.transferFocus();
                }
                oldEnter1.actionPerformed(evt);
                int selCol = jTable1.getSelectedColumn();
                int selRow = jTable1.getSelectedRow();
                if (selCol < 0 || selRow < 0) {
                    if (jTable1.getRowCount() > 0) {
                        jTable1.changeSelection(0, 0, false, false);
                    }
                    return;
                }
                // Scans from the cell the default move chose: landing on the drug-name column
                // advances to the next row, and past the last row focus leaves the table;
                // otherwise columns are scanned rightward, wrapping to 0 on the same row, until an
                // editable cell is found, selected and focused.
                while (true) {
                    // Arriving from the brought-medicine box, the first drug-name cell is edited
                    // instead of advancing a row.
                    if (fromJisan) {
                        fromJisan = false;
                    } else {
                        if (selCol == 3 + correction) {
                            selRow++;
                            if (selRow == jTable1.getRowCount()) {
                                jTable1.changeSelection(selRow, 2 + correction, false, false);
                                jTable1.clearSelection();
                                jTable1.transferFocusBackward();
                                jTable1.getSelectionModel().clearSelection();
                                // Walks up the parent chain to the first
                                // PrescriptMedicineSeparatedIFrame and asks it to focus the
                                // patient area.
                                Container owner = thisPanel;
                                while ((owner = owner.getParent()) != null) {
                                    if (owner instanceof PrescriptMedicineSeparatedIFrame) {
                                        ((PrescriptMedicineSeparatedIFrame) owner).requestForcusToForPatientArea();
                                        break;
                                    }
                                }
                                return;
                            }
                        }
                    }
                    if (jTable1.isCellEditable(selRow, selCol)) {
                        jTable1.changeSelection(selRow, selCol, false, false);
                        focusCellEditorComponent();
                        return;
                    }
                    selCol++;
                    if (selCol == jTable1.getColumnCount()) {
                        selCol = 0;
                    }
                }
            }
        };
        this.jTable1.getActionMap().put(im1.get(tab), enterAction);

        // After the default backward move, landing on the change-permission column steps to the
        // previous row; above the first row the edit is cancelled and focus moves out backward.
        // Non-editable cells are skipped by moving one column left.
        Action enterSAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (jTable1.getRowCount() == 0) {
                    // Shift＋Enterキー押下で一つ前のコンポーネントへ移動
                    jTable1.transferFocusBackward();
                }
                oldEnterS.actionPerformed(e);


                int selCol = jTable1.getSelectedColumn();
                int selRow = jTable1.getSelectedRow();

                if (selCol < 0 || selRow < 0) {
                    // With nothing selected, the last row's change-permission cell is selected.
                    if (jTable1.getRowCount() > 0) {
                        jTable1.changeSelection(jTable1.getRowCount() - 1, 2 + correction, false, false);
                    }
                    return;
                }

                while (true) {
                    if (selCol == 2 + correction) {
                        selRow--;
                        if (selRow < 0) {

                            if (jTable1.isEditing()) {
                                jTable1.editingCanceled(null);
                            }
                            jTable1.clearSelection();
                            jTable1.transferFocusBackward();
                            jTable1.getSelectionModel().clearSelection();

                            return;
                        }
                    }
                    if (jTable1.isCellEditable(selRow, selCol)) {
                        jTable1.changeSelection(selRow, selCol, false, false);
                        focusCellEditorComponent();
                        jTable1.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
                        break;
                    } else {
                        // From the last column the row advances, wrapping to row 0 past the end.
                        if (selCol == jTable1.getColumnCount() - 1) {
                            selRow++;
                        }
                        if (selRow == jTable1.getRowCount()) {
                            selRow = 0;
                        }
                        selCol--;
                    }
                }
            }
        };
        this.jTable1.getActionMap().put(im1.get(stab), enterSAction);
    }

    /**
     * Sets the doctor name with the caret at its start, then clears the field's undo history.
     */
    public void setDoctorNameToTextField(String docName) {
        this.docField.setText(docName);
        this.docField.setCaretPosition(0);
        ((HighLightNextFocusDealTextField) this.docField).clearUndoEdit();
    }

    /**
     * Reads the owner's current record, sets its TantouName and hands it back with
     * setCurentHukuyaku.
     */
    public void setTantouNameToTextField(String tantouName) {
        Hukuyaku tantouHukuyaku = this.Owner.getCurrentHukuyaku();
        tantouHukuyaku.setTantouName(tantouName);
        this.Owner.setCurentHukuyaku(tantouHukuyaku);
    }

    /**
     * Row buttons (search, insert, same-kind, usage lookup, clear substitute, clear prescribed)
     * follow the flag only when exactly one row is selected and are disabled otherwise; the input
     * button follows the flag in both cases.
     */
    private void buttonEnabled(boolean ischeck) {
        if (jTable1.getSelectedRowCount() == 1) {
            searchBut.setEnabled(ischeck);
            this.insertLineBut.setEnabled(ischeck);
            this.sameBut.setEnabled(ischeck);
            this.yohoSanshoBut.setEnabled(ischeck);
            this.clearDaitaiBut.setEnabled(ischeck);
            this.clearShohoBut.setEnabled(ischeck);
        } else {
            searchBut.setEnabled(false);
            this.insertLineBut.setEnabled(false);
            this.sameBut.setEnabled(false);
            this.yohoSanshoBut.setEnabled(false);
            this.clearDaitaiBut.setEnabled(false);
            this.clearShohoBut.setEnabled(false);
        }
        this.inputBut.setEnabled(ischeck);
    }

    /**
     * Loads a saved list: subList_ becomes a copy of it, each record is shown with its 後 mark from
     * the master product, its change-permission label decoded from IsChange and its hazard marks,
     * and rows are sorted by No. This method adds no seihinMap entries.
     */
    @Override
    public void setHukuyakuSubList(List<HukuyakuSub> subList, boolean isChangeDoctor) {
        // 医者きりかえ等　切り替えっときはいったんクリアする。
        if (isChangeDoctor) {
            // With isChangeDoctor the per-row beans and name markers are dropped before loading.
            seihinMap.clear();
            compYakuzaiMap.clear();
            youhouMap.clear();
        }

        if (jTable1.getCellEditor() != null) {
            jTable1.getCellEditor().stopCellEditing();
        }
        jTable1.editingStopped(null);

        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        while (model.getRowCount() > 0) {
            model.removeRow(0);
        }
        subList_ = new ArrayList<HukuyakuSub>(subList);
        for (int j = 0; j < subList_.size(); j++) {
            HukuyakuSub hukuyakuSub = subList_.get(j);
            SeihinBean seihin = null;
            if (hukuyakuSub.getYakkaCd() != null && hukuyakuSub.getYakkaCd().length() > 0) {
                try {
                    seihin = SearchSeihin.getSeihinByYakkaCd(hukuyakuSub.getYakkaCd());
                } catch (SQLException ex) {
                    Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            String isKou = seihin != null ? seihin.getKisei().indexOf("後") >= 0 ? "後" : "" : "";
            // Decodes IsChange into a combo index: null or negative means 4, 1 is treated as 100,
            // 100 is subtracted with negative results becoming 4, then 4, 5 and 6 map to indexes
            // 6, 4 and 5. E.g. 106 gives index 5, 104 gives the blank index 6, and both 100 and 1
            // give index 0.
            int flag = 4;
            if (hukuyakuSub.getIsChange() != null
                    && hukuyakuSub.getIsChange().intValue() >= 0) {
                flag = hukuyakuSub.getIsChange();
            }
            if (flag == 1) {
                flag = 100;
            }
            flag -= 100;
            if (flag < 0) {
                flag = 4;
            }

            switch (flag) {
                case 4:
                    flag = 6;
                    break;
                case 5:
                    flag = 4;
                    break;
                case 6:
                    flag = 5;
                    break;
            }


            String highRisk = "";
            String jinChuui = "";

            if (m_enableHighRisk) {
                HRMClassificationData hrm_cd = (new HRMClassificationDataJpaController()).findEntityByYakkaCd(hukuyakuSub.getYakkaCd());
                RenalFunctionNotesData rf_nd = (new RenalFunctionNotesDataJpaController()).findEntity(hukuyakuSub.getYakkaCd());
                highRisk = hrm_cd == null ? "" : "●";
                jinChuui = rf_nd == null ? "" : rf_nd.getImportance();

            }

            Object[] objs = {
                hukuyakuSub.getNoNum(),
                isKou,
                highRisk,
                jinChuui,
                STRS_HENKOUHUKA_WITH_NUMBER[flag],
                hukuyakuSub.getYakuzaiName(),
                strToFloat(hukuyakuSub.getYouryou()),
                hukuyakuSub.getYouhouCd(),
                hukuyakuSub.getYouryouranhyouki(),
                hukuyakuSub.getTyouzainissuu(),
                strToFloat(hukuyakuSub.getKisyou()),
                strToFloat(hukuyakuSub.getAsa()),
                strToFloat(hukuyakuSub.getHiru()),
                strToFloat(hukuyakuSub.getYuu()),
                strToFloat(hukuyakuSub.getNeru()),
                hukuyakuSub.getZaikeimei(),
                hukuyakuSub.getSonota(),
                hukuyakuSub.getSyohouyaku(),
                hukuyakuSub.getDaisenyaku()};

            model.addRow(objs);

        }
        indexSort();
        // The list counts as unchanged unless a record has no key or a record ID of 0.
        isChange_ = false;
        if (subList_.size() != 0) {
            for (HukuyakuSub hukuyakuSub : subList) {
                if (hukuyakuSub.getHukuyakuSubPK() == null || hukuyakuSub.getHukuyakuSubPK().getHukuyakuId() == 0) {
                    isChange_ = true;
                    break;
                }
            }
        }
        // Refreshes the brought-medicine box colour and button state.
        jisanCBoxActionPerformed(null);
    }

    @Override
    public List<HukuyakuSub> getHukuyakuSubList() {
        // The interface form copies the table into subList_ with master details before returning
        // it.
        return getHukuyakuSubList(true);
    }

    /**
     * Returns subList_ itself after synchronising; with false no master details are copied and
     * seihinMap is left untouched.
     */
    public List<HukuyakuSub> getHukuyakuSubList(boolean isCheckYakuzai2) {
        setCurrentDataToHukuyakuSubList(isCheckYakuzai2);
        return subList_;
    }

    /**
     * Copies the table into subList_ and writes each record under the given Hukuyaku's ID. A
     * record is new when its record ID or sub number is 0; new records receive sub numbers
     * counting up from the table maximum, read once, and are created, while the others are edited.
     * delList is then emptied and the dirty flag cleared.
     */
    @Override
    public void save(Hukuyaku hukuyaku) throws Exception {

        setCurrentDataToHukuyakuSubList();

        HukuyakuSubJpaController subCon = new HukuyakuSubJpaController();

        int maxId = -1;
        for (int i = 0; i < subList_.size(); i++) {
            HukuyakuSub sub = subList_.get(i);
            boolean isNew = false;
            if (sub.getHukuyakuSubPK().getHukuyakuId() == 0) {
                isNew = true;
            }
            if (sub.getHukuyakuSubPK().getSubNo() == 0) {
                isNew = true;
            }

            if (isNew && maxId < 0) {
                // E.g. a current maximum of 57 with two new records gives them 58 and 59.
                maxId = HukuyakuDBUtil.getMaxId("hukuyaku_sub", "sub_no");
            }

            sub.getHukuyakuSubPK().setHukuyakuId(hukuyaku.getHukuyakuId());
            if (!isNew) {
                subCon.edit(sub);
            } else {
                sub.getHukuyakuSubPK().setSubNo(++maxId);
                subCon.create(sub);
            }
            subList_.set(i, sub);
        }
        if (delList.size() > 0) {
            delList.clear();
        }
        isChange_ = false;
    }

    /**
     * After confirmation, removes the selected row from the model, subList_ and the three maps,
     * queues its record for deletion when both IDs are non-zero, shifts higher map keys down,
     * renumbers No and selects the same index or the new last row. With nothing selected an alert
     * is shown.
     */
    @Override
    public void delLine() {
        int idx = this.jTable1.getSelectedRow();
        if (idx >= 0) {
            int result = MessageDialog.showConfirmDialog(this, Message.ALERT_M00009, "確認", MessageDialog.YES_NO_OPTION);
            if (result != MessageDialog.YES_OPTION) {
                return;
            }
            isChange_ = true;
            DefaultTableModel model = (DefaultTableModel) this.jTable1.getModel();
            model.setValueAt("", idx, 3 + correction);
            this.jTable1.editingStopped(null);
            model.removeRow(idx);
            compYakuzaiMap.remove(idx);
            seihinMap.remove(idx);
            youhouMap.remove(idx);
            if (subList_ != null) {
                HukuyakuSub sub = subList_.get(idx);
                if (sub != null) {
                    if (sub.getHukuyakuSubPK().getHukuyakuId() != 0 && sub.getHukuyakuSubPK().getSubNo() != 0) {
                        if (sub.getHukuyakuSubPK() != null) {
                            delList.add(sub);
                        }
                    }
                }
                subList_.remove(idx);
            }
            // Keys above the removed row move down by one; e.g. deleting row 1 of 3 turns
            // seihinMap {0:A, 2:C} into {0:A, 1:C}. The bound runs to the old row count so the
            // last key is included.
            for (int i = idx; i < model.getRowCount() + 1; i++) {
                SeihinBean seihin = seihinMap.get(i);
                if (seihin != null) {
                    seihinMap.remove(i);
                    seihinMap.put(i - 1, seihin);
                }
                UsageBean usage = youhouMap.get(i);
                if (usage != null) {
                    youhouMap.remove(i);
                    youhouMap.put(i - 1, usage);
                }
            }
            for (int i = 0; i < model.getRowCount(); i++) {
                model.setValueAt(i + 1, i, 0);
            }
            if (model.getRowCount() > 0) {
                int newIdx = idx;
                if (model.getRowCount() <= idx) {
                    newIdx--;
                }
                this.jTable1.changeSelection(newIdx, 3 + correction, false, false);
            }
            compYakuzaiMap.clear();
            return;

        }

        MessageDialog.showMessageDialog(this, Message.ALERT_M00014, "アラート", 2);
    }

    @Override
    public void print() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void reSetHukuyakuList() {
    }

    /**
     * Compares against the database through tableChange and makes any difference stick in
     * isChange_. tableChange also copies the table into subList_ and consumes seihinMap entries,
     * so calling this has those effects too.
     */
    @Override
    public boolean isChange() {
        if (!tableChange()) {
            this.isChange_ = true;
        }
        return isChange_;
    }

	/**
	 * Reorders rows by usage code, alternating direction through sorted, and renumbers No from 1.
	 * During the sort column 0 holds each row's original index so seihinMap, youhouMap and
	 * subList_ can be rebuilt in the new order.
	 */
	private void usageSort() {
if(jTable1.getCellEditor() != null){
			jTable1.getCellEditor().stopCellEditing();
		}
		jTable1.editingStopped(null);
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        List<Object[]> strsList = new ArrayList<Object[]>();
        int i = 0;
        // column 0 temporarily holds the original row index
        while(model.getRowCount() > 0 ) {
        	Object[] objs = new Object[model.getColumnCount()];
        	objs[0] = i;
        	for(int j = 1; j < model.getColumnCount(); j++) {
        		objs[j] = model.getValueAt(0, j);
        	}
        	strsList.add(objs);
        	model.removeRow(0);
        	i++;
        }
        // Blank codes sort after others and codes compare in descending order after
        // ReadSeihin.changeChar. The first call adds rows in this order, the next adds them
        // reversed; e.g. codes B, A, blank give B, A, blank and then blank, A, B.
        Collections.sort(strsList, new Comparator<Object[]>(){
			public int compare(Object[] o1, Object[] o2) {
				if(o1[5+correction] == null ) {
					if(o2[5+correction] == null ) {
						return 0;
					} else {
						return 1;
					}
				} else {
					if(o2[5+correction] == null ) {
						return -1;
					} else {
						String str2 = ReadSeihin.changeChar(o2[5+correction].toString());
						String str1 = ReadSeihin.changeChar(o1[5+correction].toString());
						return str2.compareTo(str1);
					}
				}
			}
        });
        Map<Integer, SeihinBean> newSMap = new HashMap<Integer, SeihinBean>();
        Map<Integer, UsageBean> newUMap = new HashMap<Integer, UsageBean>();
        List<HukuyakuSub> newSubList = new ArrayList<HukuyakuSub>();
        if(!sorted) {
        	sorted = true;
	        for(int i2 = 0; i2 < strsList.size(); i2++) {
	        	Object[] objs = strsList.get(i2);
	        	int id = Integer.parseInt(objs[0].toString());
	        	SeihinBean seihin = seihinMap.get(id);
	        	if(seihin != null) {
	        		newSMap.put(i2, seihin);
	        	}
	        	UsageBean usage = youhouMap.get(id);
	        	if(usage != null) {
	        		newUMap.put(i2, usage);
	        	}
	        	objs[0] = i2+1;
	        	model.addRow(objs);
	        	newSubList.add(subList_.get(id));
	        }
        } else {
        	sorted = false;
        	int count = 0;
	        for(int i2 = strsList.size()-1; i2 >= 0; i2--) {
	        	Object[] objs = strsList.get(i2);
	        	int id = Integer.parseInt(objs[0].toString());
	        	SeihinBean seihin = seihinMap.get(id);
	        	if(seihin != null) {
	        		newSMap.put(count, seihin);
	        	}
	        	UsageBean usage = youhouMap.get(id);
	        	if(usage != null) {
	        		newUMap.put(count, usage);
	        	}
	        	objs[0] = count+1;
	        	model.addRow(objs);
	        	newSubList.add(subList_.get(id));
	        	count++;
	        }
        }
        seihinMap = newSMap;
        youhouMap = newUMap;
        subList_  = newSubList;
	}
	
	/**
	 * Sorts rows by No and rebuilds subList_, seihinMap and youhouMap to match, clearing
	 * compYakuzaiMap. In linked-system mode No is rewritten as 1 to n; otherwise the entered
	 * numbers stay.
	 */
	void indexSort() {
		compYakuzaiMap.clear();
		if(jTable1.getCellEditor() != null){
			jTable1.getCellEditor().stopCellEditing();
		}
		jTable1.editingStopped(null);
		DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
		List<Object[]> strsList = new ArrayList<Object[]>();
		int i = 0;
		// an extra trailing column holds the original row index
		while(model.getRowCount() > 0 ) {
			// One extra slot holds the original row index; DefaultTableModel trims rows to the
			// column count on addRow, so that slot is not stored.
			Object[] objs = new Object[model.getColumnCount()+1];
			objs[model.getColumnCount()] = i;
			for(int j = 0; j < model.getColumnCount(); j++) {
				objs[j] = model.getValueAt(0, j);
			}
			strsList.add(objs);
			model.removeRow(0);
			i++;
		}
		// A null No sorts first and a non-Integer No counts as 0. Collections.sort is stable, so
		// equal numbers keep their order; e.g. Nos 3, 1, 2 become 1, 2, 3.
		Collections.sort(strsList, new Comparator<Object[]>(){
			public int compare(Object[] os1, Object[] os2) {
				Object o1 = os1[0];
				Object o2 = os2[0];
				if(o1 == null ) {
					if(o2 == null ) {
						return 0;
					} else {
						return -1;
					}
				} else {
					Integer i1 = 0;
					Integer i2 = 0;
					if(o1 instanceof Integer) {
						i1 = (Integer) o1;
					}
					if(o2 instanceof Integer) {
						i2 = (Integer) o2;
					}
					return i1.compareTo(i2);
				}
			}
		});
		Map<Integer, SeihinBean> newSMap = new HashMap<Integer, SeihinBean>();
		Map<Integer, UsageBean> newUMap = new HashMap<Integer, UsageBean>();
		List<HukuyakuSub> newSubList = new ArrayList<HukuyakuSub>();
		for(int i2 = 0; i2 < strsList.size(); i2++) {
			Object[] objs = strsList.get(i2);
			int id = Integer.parseInt(objs[model.getColumnCount()].toString());
			SeihinBean seihin = seihinMap.get(id);
			if(seihin != null) {
				newSMap.put(i2, seihin);
			}
			UsageBean usage = youhouMap.get(id);
			if(usage != null) {
				newUMap.put(i2, usage);
			}
			if(isFukSys_) {
				objs[0] = i2+1;
			}
			model.addRow(objs);
			newSubList.add(subList_.get(id));
		}
		seihinMap = newSMap;
		youhouMap = newUMap;
		subList_  = newSubList;
	}

	private void setCurrentDataToHukuyakuSubList() {
		setCurrentDataToHukuyakuSubList(true);
	}

	/**
	 * Writes every table row into the record at the same index of subList_, creating one when the
	 * list is shorter. Empty timing amounts become "0" and the change-permission label is encoded.
	 * For rows that still have a seihinMap bean, master details, Tyuui, GenericInfo, Sayou,
	 * picture number and SeihinUser Bikou are copied in and the bean is removed, so this happens
	 * once per resolved drug.
	 */
	private void setCurrentDataToHukuyakuSubList(boolean isCheckYakuzai2) {
		DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
		for(int i = 0; i < jTable1.getRowCount(); i++) {
			HukuyakuSub sub = subList_ != null && subList_.size() > i ? subList_.get(i) : null;
			boolean isNew = false;
			if(sub == null) {
				sub = new HukuyakuSub(new HukuyakuSubPK());
				sub.setIsKeisen(1);
				isNew = true;
			} else if(sub.getHukuyakuSubPK() == null || sub.getHukuyakuSubPK().getHukuyakuId() == 0) {
				isNew = true;
			}
			// HukuSubNo follows display position while NoNum copies the No column.
			sub.setHukuSubNo(((i+1)+""));
			sub.setNoNum(objToInt(model.getValueAt(i, 0)));
			int isChange = 2;
			isChange = 4;
			// Encodes the label as 100 plus a code: the label's index, with 4, 5 and 6 stored as
			// 5, 6 and 4. E.g. "6．一般名処方" at index 5 gives 106, and the blank label or a missing
			// label gives 104; an Integer in the cell is used as the code directly.
			if(model.getValueAt(i, 2+correction) != null && model.getValueAt(i, 2+correction) instanceof Integer) {
				isChange = (Integer)model.getValueAt(i, 2+correction);
			} else if(model.getValueAt(i, 2+correction) != null && model.getValueAt(i, 2+correction) instanceof String) {
				for(int j = 0; j < STRS_HENKOUHUKA_WITH_NUMBER.length; j++) {
					if(model.getValueAt(i, 2+correction).equals(STRS_HENKOUHUKA_WITH_NUMBER[j])) {
						isChange = j;
						// display order of codes 4-6 differs from the stored codes
						switch(isChange) {
						case 4:
							isChange = 5; break;
						case 5:
							isChange = 6; break;
						case 6:
							isChange = 4; break;
						}
						break;
					}
				}
			}
			isChange +=100;
			sub.setIsChange(isChange);
			sub.setYakuzaiName(objToString(model.getValueAt(i, 3+correction)));
			sub.setYouryou(objToString(model.getValueAt(i, 4+correction)));
			sub.setYouhouCd(objToString(model.getValueAt(i, 5+correction)));
			sub.setYouryouranhyouki(objToString(model.getValueAt(i, 6+correction)));
			// Non-empty days text goes through deleteDecimalPint when canToFloat accepts it,
			// otherwise it is stored as typed.
			if(objToString(model.getValueAt(i, 7+correction)).length() != 0) {
				String nissuu = objToString(model.getValueAt(i, 7+correction));
				if(HukuyakuUtil.canToFloat(nissuu)) {
					nissuu = HukuyakuUtil.deleteDecimalPint(nissuu);
				}
				sub.setTyouzainissuu(nissuu);
			} else {
				sub.setTyouzainissuu("");
			}
			// The integer copy is the float truncated by the cast and set to 0 above 999999; e.g.
			// 14.5 gives 14 and 1000000 gives 0.
			if(HukuyakuUtil.canToFloat(objToString(model.getValueAt(i, 7+correction)))) {
				int nissuuNum = (int)HukuyakuUtil.objToFloat(objToString(model.getValueAt(i, 7+correction))).floatValue();
				if(nissuuNum > 999999) {
					nissuuNum = 0;
				}
				sub.setTyouzainissuuNum(nissuuNum);
			}
			// Empty timing cells are saved as "0".
			if(objToString(model.getValueAt(i, 8+correction)).length() != 0) {
				sub.setKisyou(objToString(model.getValueAt(i, 8+correction)));
			} else {
				sub.setKisyou("0");
			}
			if(objToString(model.getValueAt(i, 9+correction)).length() != 0) {
				sub.setAsa(objToString(model.getValueAt(i, 9+correction)));
			} else {
				sub.setAsa("0");
			}
			if(objToString(model.getValueAt(i, 10+correction)).length() != 0) {
				sub.setHiru(objToString(model.getValueAt(i, 10+correction)));
			} else {
				sub.setHiru("0");
			}
			if(objToString(model.getValueAt(i, 11+correction)).length() != 0) {
				sub.setYuu(objToString(model.getValueAt(i, 11+correction)));
			} else {
				sub.setYuu("0");
			}
			if(objToString(model.getValueAt(i, 12+correction)).length() != 0) {
				sub.setNeru(objToString(model.getValueAt(i, 12+correction)));
			} else {
				sub.setNeru("0");
			}
			sub.setZaikeimei(objToString(model.getValueAt(i, 13+correction)));
			sub.setSonota(objToString(model.getValueAt(i, 14+correction)));
			sub.setSyohouyaku(objToString(model.getValueAt(i, 15+correction)));
			sub.setDaisenyaku(objToString(model.getValueAt(i, 16+correction)));
			SeihinBean seihin = seihinMap.get(i);
			UsageBean usage = youhouMap.get(i);
			// With isCheckYakuzai2 false, as in syouhouSubNullCheck, master details are skipped
			// and beans are kept.
			if(seihin != null && isCheckYakuzai2) {
				sub = HukuyakuDBUtil.setSeihinToSub(sub, seihin);
				String[] tyuuis = DlgUtil.getChuui(seihin, getOwner().getPatient(), getOwner().getCurrentHukuyaku());
				sub.setTyuui(tyuuis[0]);
				sub.setTyuuiLong(tyuuis[1]);
				// An empty yakkaCd on the bean is turned into null before GenericInfo and Sayou
				// are derived.
				if(seihin.getYakkaCd() != null && seihin.getYakkaCd().equals("")) {
					seihin.setYakkaCd(null);
				}
				sub.setGenericInfo(DlgUtil.getGenericInfo(seihin));
				String[] sayous = DlgUtil.getSayou(seihin, getOwner().getPatient(), getOwner().getCurrentHukuyaku());
				sub.setSayou(sayous[0]);
				sub.setSayouLong(sayous[1]);
				sub.setPictno(DlgUtil.getPic3(seihin, getOwner().getPatient(), getOwner().getCurrentHukuyaku()));
				SeihinUserJpaController suCon = new SeihinUserJpaController();
				SeihinUser su = suCon.findSeihinUser(seihin.getYakkaCd());
				if(su != null) {
					sub.setBikou(HukuyakuUtil.objToString(su.getBikou()));
				}
				// Removing the bean marks the row as done; later calls keep what is now in the
				// record.
				seihinMap.remove(i);
			}
			if(subList_.size() <= i) {
				subList_.add(sub);
			} else {
				subList_.set(i, sub);
			}
		}
	}

	/**
	 * Applies results from brought-medicine editing: sets the date or clears it on the current
	 * record, stores the memo, copies IsSaiyou, Hyoubouyakkou, Kubun, Hikaku, Daisenyaku and
	 * JisanyakuBikou into the records at the same indexes, and writes each Daisenyaku into column
	 * 18.
	 */
	void setJisanyaku(Date jisanDate, String memo, List<HukuyakuSub> jisanSubList) {
		isChange_ = true;
		if(jisanDate != null || memo != null) {
			Hukuyaku huku = getOwner().getCurrentHukuyaku();
			if(jisanDate != null) {
				getOwner().setJisanyakuDate(jisanDate);
			} else if(huku != null) {
				huku.setJisanyakuDate(null);
			}
			if(memo != null) {
				getOwner().setjisanykauBikou(memo);
			}
		}
		for(int i = 0; i < jisanSubList.size(); i++) {
			if(i < subList_.size()) {
				subList_.get(i).setIsSaiyou((jisanSubList.get(i).getIsSaiyou()));
				subList_.get(i).setHyoubouyakkou((jisanSubList.get(i).getHyoubouyakkou()));
				subList_.get(i).setKubun((jisanSubList.get(i).getKubun()));
				subList_.get(i).setHikaku((jisanSubList.get(i).getHikaku()));
				subList_.get(i).setDaisenyaku((jisanSubList.get(i).getDaisenyaku()));
				subList_.get(i).setJisanyakuBikou((jisanSubList.get(i).getJisanyakuBikou()));
			}
			((DefaultTableModel)jTable1.getModel()).setValueAt(jisanSubList.get(i).getDaisenyaku(), i, 16+correction);
		}
	}

	public boolean isJisanyaku() {
		return this.jisanCBox.isSelected();
	}

	/**
	 * Same colouring and button state as jisanCBoxActionPerformed, applied after setting the box
	 * from code.
	 */
	public void setJisanyaku(boolean flg) {
		this.jisanCBox.setSelected(flg);
		if(this.jisanCBox.isSelected()) {
			this.jisanCBox.setForeground(new Color(255,0,0));
		} else {
			this.jisanCBox.setForeground(new Color(0,0,153));
		}
		if(jisanCBox.isSelected()) {
			this.jisanBut.setEnabled(true);
		} else {
			this.jisanBut.setEnabled(false);
		}
	}

	/**
	 * @return true when the interaction check box is not selected
	 */
	public boolean isSougosayou() {
		return !this.sougoCBox.isSelected();
	}

	/**
	 * Stores the inverse: true unchecks the box, which turns the interaction check on outside
	 * linked-system mode.
	 */
	public void setSougosayou(boolean flg) {
		this.sougoCBox.setSelected(!flg);
	}

	public void checkKinki() {
		this.checkKinki(null);
	}
	/**
	 * 相互作用のチェック
	 */
	public void checkKinki(Integer target) {
		// Shows a dialog for each non-empty element of getKinki, the first for the interaction
		// result; in this class getKinki leaves the second element empty.
		String[] strs = getKinki(target);
		Frame frame = HukuyakuUtil.getParentFrame(this);
		if(strs[0].length() > 0) {
			SougoKinkiMessageDlg dlg = new SougoKinkiMessageDlg(frame, true);
			dlg.setIsKinkichk(false);
			dlg.setMessage(strs[0], getOwner().getPatient(), getOwner().getCurrentHukuyakuForPrint());
			dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(frame, dlg));
			if(!isFukSys_) {
				// getHukuyakuSubList here copies the table into subList_ and consumes seihinMap
				// entries.
				dlg.setHukuyakuSubList(getHukuyakuSubList());
			}
			dlg.setVisible(true);
		}
		if(strs[1].length() > 0) {
			SougoKinkiMessageDlg dlg = new SougoKinkiMessageDlg(frame, true);
			dlg.setIsKinkichk(true);
			dlg.setMessage(strs[1], getOwner().getPatient(), getOwner().getCurrentHukuyakuForPrint());
			dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(frame, dlg));
			dlg.setVisible(true);
		}
	}
	/**
	 * 相互作用のチェック
	 */
	public String[] getKinki() {
		return this.getKinki(null);
	}

    /**
     * Collects yakkaCd, name, IppanName and No for rows with a drug code, preferring seihinMap
     * beans and falling back to subList_, and runs KinkiCheck.checkSougo when the check is
     * enabled. Element 0 of the result holds its text.
     */
    public String[] getKinki(Integer target) {
        List<String> cdList = new ArrayList<>();
        List<String> nameList = new ArrayList<>();
        List<String> ippanList = new ArrayList<>();
        List<Integer> noList = new ArrayList<>();
        String[] strs = { "", "" };

        // The target index is shifted down for every row before it that has no drug code
        Integer tTemp = target;
        // target is a row index; rows before it whose record has no code are left out of the
        // lists, so it is reduced by one for each, e.g. target 3 with row 1 uncoded becomes 2. If
        // the target row's record has no code the empty result returns at once; rows past the end
        // of subList_ without a bean are skipped without adjusting target.
        for (int i = 0; i < this.jTable1.getRowCount(); i++) {
            if (this.seihinMap.containsKey(Integer.valueOf(i))) {
                cdList.add(this.seihinMap.get(Integer.valueOf(i)).getYakkaCd());
                nameList.add(this.seihinMap.get(Integer.valueOf(i)).getName());
                ippanList.add(this.seihinMap.get(Integer.valueOf(i)).getIppanName());
                noList.add(objToInt(this.jTable1.getValueAt(i, 0)));
            } else if (this.subList_.size() > i) {
                HukuyakuSub sub = this.subList_.get(i);
                if ((sub == null) || (sub.getYakkaCd() == null)) {
                    if ((target != null) && (target.intValue() > i)) {
                        tTemp = Integer.valueOf(tTemp.intValue() - 1);
                    } else if ((target != null) && (target.intValue() == i)) {
                        return strs;
                    }
                } else {
                    cdList.add(sub.getYakkaCd());
                    nameList.add(sub.getYakuzaiName());
                    ippanList.add(sub.getIppanName());
                    noList.add(sub.getNoNum());
                }
            }
        }
        target = tTemp;

        // Outside linked-system mode the interaction box alone decides; in linked mode the check
        // runs when getExtendHeiyou exceeds 1. A settings read failure is logged and leaves the
        // check off.
        boolean isCheckHeiyou = false;
        String result = "";
        UserEstablishBean ue = null;
        try {
            ue = UserEstablishDAO.select();
            if (!this.isFukSys_) {
                isCheckHeiyou = ue.isIsSogosayou();
            }
            if (!isCheckHeiyou)
                isCheckHeiyou = ue.getExtendHeiyou() > 1;
            if (!this.isFukSys_) {
                if (!this.sougoCBox.isSelected())
                    isCheckHeiyou = true;
                else
                    isCheckHeiyou = false;
            }
        } catch (SQLException ex) {
            Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
        }

        if (isCheckHeiyou) {
            Patient pat = this.Owner.getPatient();
            Hukuyaku huku = this.Owner.getCurrentHukuyaku();
            Integer patId = pat != null ? pat.getPatientCd() : null;
            Integer hukId = huku != null ? huku.getHukuyakuId() : null;
            result = KinkiCheck.checkSougo(ippanList, nameList, noList, cdList, target, patId, hukId, this.Owner.getTyouzaibi());

            if (result.length() > 0) {
                strs[0] = result;
            }

        }

        return strs;
    }

    public boolean isNotSougoCheck() {
        return this.sougoCBox.isSelected();
    }

    /**
     * Builds tab-separated text, one line per row: ☆ when IsMark is positive, then the cells
     * except the hazard, change-permission, 処方薬 and 代替薬 columns, with column 1 written as 後発品 or
     * blank, then Shikibetsukigou, Iro, Sayou, Tyuui and Bikou. It reads subList_ as it is,
     * without copying the table into it first.
     */
    public String getOutputString() {
        StringBuffer buf = new StringBuffer();
        DefaultTableModel model1 = (DefaultTableModel)this.jTable1.getModel();

        for (int i = 0; i < model1.getRowCount(); i++) {
            HukuyakuSub sub = this.subList_.get(i);

            buf.append((sub.getIsMark() != null) && (sub.getIsMark().intValue() > 0) ? "☆" : "");

            buf.append("\t");
            for (int j = 0; j < model1.getColumnCount(); j++) {
                if (j == 1) {
                    if (!"".equals(model1.getValueAt(i, j))) buf.append("後発品\t"); else
                        buf.append("\t");
                }
                else if ((j != 2) && (j != 3) && (j != 2 + this.correction) && (j != 15 + this.correction) && (j != 16 + this.correction)) {
                    buf.append(((model1.getValueAt(i, j) != null) ? model1.getValueAt(i, j) : "") + "\t");
                }
            }
            buf.append(((sub.getShikibetsukigou() != null) ? sub.getShikibetsukigou() : "") + "\t");
            buf.append(((sub.getIro() != null) ? sub.getIro() : "") + "\t");
            buf.append(((sub.getSayou() != null) ? sub.getSayou() : "") + "\t");
            buf.append(((sub.getTyuui() != null) ? sub.getTyuui() : "") + "\t");
            buf.append(((sub.getBikou() != null) ? sub.getBikou() : "") + "\t");

            buf.append("\n");
        }
        return buf.toString();
    }

    /**
     * Cancels any open edit, discarding its text, copies the table into subList_ and returns the
     * selected row's record, merged with its bean when seihinMap still holds one; null with no
     * valid selection.
     */
    @Override
    public HukuyakuSub getSelectedHukuyakuSub() {
        this.jTable1.editingCanceled(null);
        int row = this.jTable1.getSelectedRow();
        setCurrentDataToHukuyakuSubList();

        HukuyakuSub sub = null;
        if ((row >= 0) && (this.subList_.size() > row)) {
            sub = this.subList_.get(row);
            if (this.seihinMap.containsKey(Integer.valueOf(row))) {
                SeihinBean seihin = this.seihinMap.get(Integer.valueOf(row));
                sub = HukuyakuDBUtil.setSeihinToSub(sub, seihin);
            }

        }

        return sub;
    }

    /**
     * Puts the given product on the selected row after discarding any open edit: 後 mark, name, 剤形,
     * seihinMap entry and master fields on its record. Its SeihinUser Issaiyou is set to 1 when
     * present and different, without consulting the auto setting, and the interaction check runs
     * for this row.
     */
    @Override
    public void setYakuzai(SeihinBean seihin) {
        if (seihin != null) {
            this.jTable1.editingCanceled(null);
            int row = this.jTable1.getSelectedRow();
            if (row >= 0) {
                ((DefaultTableModel)this.jTable1.getModel()).setValueAt(seihin.getKisei().indexOf("後") >= 0 ? "後" : "", row, 1);
                ((DefaultTableModel)this.jTable1.getModel()).setValueAt(seihin.getName(), row, 3 + this.correction);

                String zaikei = seihin.getInjiZaikei();
                zaikei = zaikei == null ? "" : zaikei;

                ((DefaultTableModel)this.jTable1.getModel()).setValueAt(zaikei, row, 13 + this.correction);
                this.seihinMap.put(Integer.valueOf(row), seihin);
                if (this.subList_.get(row) != null) {
                    HukuyakuDBUtil.setSeihinToSub(this.subList_.get(row), seihin);
                }
                SeihinUserJpaController suCon = new SeihinUserJpaController();
                SeihinUser su = suCon.findSeihinUser(seihin.getYakkaCd());
                // Errors while updating the flag are logged and the method carries on to the
                // interaction check.
                if ((su != null) && (su.getIssaiyou() != null) && (!su.getIssaiyou().equals(1)))
                    try {
                        su.setIssaiyou(Integer.valueOf(1));
                        suCon.updateSaiyouFlag(su);
                    } catch (NonexistentEntityException ex) {
                        Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (Exception ex) {
                        Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                checkKinki(Integer.valueOf(row));
            }
        }
    }

    /**
     * Sets the selected record's Daisenyaku and SyouhouCode12 from the given product and shows its
     * name in column 18.
     */
    @Override
    public void setDaitaiyaku(SeihinBean daitai) {
        int row = this.jTable1.getSelectedRow();
        if (row >= 0) {
            HukuyakuSub old = this.subList_.get(row);
            old.setDaisenyaku(daitai.getName());
            old.setSyouhouCode12(daitai.getYakkaCd());

            ((DefaultTableModel)this.jTable1.getModel()).setValueAt(daitai.getName(), row, 16 + this.correction);
        }
    }

    /**
     * Rewrites column 18 from the Daisenyaku of each record in subList_, with the table hidden
     * during the update.
     */
    public void setDaitaiyakuList(List<HukuyakuSub> list) {
        this.jTable1.setVisible(false);
        for (int i = 0; i < this.subList_.size(); i++) {
            HukuyakuSub sub = this.subList_.get(i);
            this.jTable1.setValueAt(sub.getDaisenyaku(), i, 16 + this.correction);
        }
        this.jTable1.setVisible(true);
    }

    /**
     * Queues records with both IDs non-zero for deletion and empties the table, subList_ and all
     * three maps.
     */
    @Override
    public void delAllMedicine() {
        this.jTable1.editingStopped(null);
        for (int i = 0; i < this.subList_.size(); i++) {
            HukuyakuSub delSub = this.subList_.get(i);
            if ((delSub.getHukuyakuSubPK().getHukuyakuId() != 0) && (delSub.getHukuyakuSubPK().getSubNo() != 0)) {
                this.delList.add(this.subList_.get(i));
            }
        }
        this.subList_.clear();
        this.seihinMap.clear();
        this.youhouMap.clear();
        this.compYakuzaiMap.clear();
        while (this.jTable1.getRowCount() > 0)
            ((DefaultTableModel)this.jTable1.getModel()).removeRow(0);
        this.isChange_ = true;
    }

    @Override
    void inputMedicine()
    {
        // These hooks delegate to the button handlers with a null event, which the handlers do not
        // read.
        inputButActionPerformed(null);
    }

    @Override
    void youhouSansyou() {
        yohoSanshoButActionPerformed(null);
    }

    @Override
    void changeLayout() {
        layoutButActionPerformed(null);
    }

    @Override
    List<HukuyakuSub> getDelList()
    {
        return this.delList;
    }

    @Override
    boolean isEnglishLayout() {
        return false;
    }

    /**
     * Table that opens the editor whenever an editable cell is selected, draws dashed separators
     * under IsKeisen 2 records, and raises isStop before committing an edit. A single click on a
     * non-empty cell asks the owner to preview that row's record and column.
     */
    public class MyJTable extends FixWidthJTable {
        public MyJTable(TableModel model) {
            super(model);
            final JTable table = this;
            addMouseListener(new MouseAdapter()
            {
                @Override
                public void mouseClicked(MouseEvent me) {
                    if ((me.getClickCount() != 1) || (PrescriptMedicineInputPanel.this.Owner == null)) return;
                    if ((PrescriptMedicineInputPanel.this.Owner instanceof PrescriptMedicineSeparatedIFrame)) {
                        int row = table.getSelectedRow();
                        int column = table.getSelectedColumn();
                        // getHukuyakuSubList copies the whole table into subList_ with master
                        // details on each such click.
                        HukuyakuSub hukuSub = PrescriptMedicineInputPanel.this.getHukuyakuSubList().get(row);

                        Object value = table.getValueAt(row, column);
                        if ((value == null) || (0 >= value.toString().length())) return;
                        PrescriptMedicineInputPanel.this.Owner.preview(hukuSub, column);
                    }
                }
            });
        }

        @Override
        public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend)
        {
            super.changeSelection(rowIndex, columnIndex, toggle, extend);
            // Selecting an editable cell by mouse, key or code also starts editing it, which is
            // why many handlers call changeSelection and then focus the editor.
            if (isCellEditable(rowIndex, columnIndex))
                editCellAt(rowIndex, columnIndex);
        }

        // Draws a dashed separator line under rows whose isKeisen is 2
        @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);

            // The separator sits on the row's last pixel, rh × (row + 1) − 1, e.g. 17 for row 0
            // with 18-pixel rows. A white line covers the grid there, then 5-pixel dashes every 10
            // pixels are drawn in the grid colour, or light grey on Mac.
            int rh = getRowHeight();

            Color org_color = g.getColor();

            List<HukuyakuSub> sub_list = PrescriptMedicineInputPanel.this.subList_;
            for (int row = 0; row < sub_list.size(); row++) {
                if (sub_list.get(row).getIsKeisen().intValue() == 2) {
                    g.setColor(Color.WHITE);
                    g.drawLine(0, rh * (row + 1) - 1, getWidth(), rh * (row + 1) - 1);
                    if (HukuyakuUtil.isMac())
                        g.setColor(Color.LIGHT_GRAY);
                    else {
                        g.setColor(getGridColor());
                    }
                    for (int i = 0; i < getWidth(); i += 10) {
                        g.drawLine(i, rh * (row + 1) - 1, i + 4, rh * (row + 1) - 1);
                    }
                }
            }
            g.setColor(org_color);
        }

        /**
         * Raises isStop so the model runs the drug-name lookup for this commit; isStop stays set
         * until the next model write reaches its end, whichever cell that is. When the selected
         * column is dose or usage code and calculateAmount is set, timing amounts are recalculated
         * before the editor's value is written.
         */
        @Override
        public void editingStopped(ChangeEvent e)
        {
            PrescriptMedicineInputPanel.this.isStop = true;
            if ((PrescriptMedicineInputPanel.this.exValue != null) && (PrescriptMedicineInputPanel.this.exValue.length() != 0)) {}

            int idx = getSelectedRow();
            int col = getSelectedColumn();
            if (((col == 4 + PrescriptMedicineInputPanel.this.correction) || (col == 5 + PrescriptMedicineInputPanel.this.correction)) && (idx >= 0) && PrescriptMedicineInputPanel.this.calculateAmount)
            {
                ((MyTableModel)getModel()).setAmountByYouhouYouryou(idx);
            }
            super.editingStopped(e);
        }
    }
    /**
     * isStop: see MyJTable.editingStopped. exValue holds the latest drug-name text seen by
     * setValueAt and exRow the row of the latest completed write.
     */
    private boolean isStop = false;
    private String exValue = "";
    private int exRow = -1;

    /**
     * True when the table matches the saved records of the current record. It commits any edit,
     * loads the saved records (none for a new record), copies the table into subList_, then
     * compares sizes and fields in index order, returning false at the first difference. IsChange,
     * Daisenyaku and Syohouyaku are compared only outside linked-system mode, Youryouranhyouki
     * only inside it.
     */
    public boolean tableChange() {
        if (this.jTable1.getCellEditor() != null) {
            this.jTable1.getCellEditor().stopCellEditing();
        }
        this.jTable1.editingStopped(null);

        List<HukuyakuSub> preSubList = (this.Owner.getCurrentHukuyaku() == null) ? new ArrayList<HukuyakuSub>() : new HukuyakuSubJpaController().findHukuyakuSubByHukuyakuID(this.Owner.getCurrentHukuyaku().getHukuyakuId());
        setCurrentDataToHukuyakuSubList();
        List<HukuyakuSub> nowSubList = new ArrayList<>(this.subList_);
        if ((preSubList.size() == 0) && (nowSubList.size() == 0)) return true;

        if (preSubList.size() != nowSubList.size()) return false;

        for (int i = 0; i < preSubList.size(); i++) {
            HukuyakuSub nowSub = nowSubList.get(i);
            HukuyakuSub previousSub = preSubList.get(i);

            if ((!this.isFukSys_) && (!nowSub.getIsChange().equals(previousSub.getIsChange()))) {
                return false;
            }

            if (!nowSub.getNoNum().equals(previousSub.getNoNum()))
                return false;

            if (!nowSub.getYakuzaiName().equals(previousSub.getYakuzaiName())) {
                return false;
            }
            if (!checkYouryouEqual(nowSub.getYouryou(), previousSub.getYouryou())) {
                return false;
            }

            if (!nowSub.getYouhouCd().equals(previousSub.getYouhouCd())) {
                return false;
            }
            if (this.isFukSys_) {
                if (!nowSub.getYouryouranhyouki().equals(previousSub.getYouryouranhyouki()))
                    return false;
            }
            // Days compare through checkYouryouEqual; the saved value goes through
            // deleteDecimalPint first.
            if (!checkYouryouEqual(nowSub.getTyouzainissuu(), HukuyakuUtil.deleteDecimalPint(previousSub.getTyouzainissuu())))
            {
                return false;
            }
            if (!checkKisyouEqual(HukuyakuUtil.deleteDecimalPint(nowSub.getKisyou()), HukuyakuUtil.deleteDecimalPint(previousSub.getKisyou())))
            {
                return false;
            }

            if (!checkKisyouEqual(HukuyakuUtil.deleteDecimalPint(nowSub.getAsa()), HukuyakuUtil.deleteDecimalPint(previousSub.getAsa())))
            {
                return false;
            }

            if (!checkKisyouEqual(HukuyakuUtil.deleteDecimalPint(nowSub.getHiru()), HukuyakuUtil.deleteDecimalPint(previousSub.getHiru())))
            {
                return false;
            }

            if (!checkKisyouEqual(HukuyakuUtil.deleteDecimalPint(nowSub.getYuu()), HukuyakuUtil.deleteDecimalPint(previousSub.getYuu())))
            {
                return false;
            }

            if (!checkKisyouEqual(HukuyakuUtil.deleteDecimalPint(nowSub.getNeru()), HukuyakuUtil.deleteDecimalPint(previousSub.getNeru())))
            {
                return false;
            }

            if (!nowSub.getZaikeimei().equals(previousSub.getZaikeimei())) {
                return false;
            }

            if ((!HukuyakuUtil.objToString(nowSub.getSonota()).equals(HukuyakuUtil.objToString(previousSub.getSonota()))))
            {
                return false;
            }
            if (!this.isFukSys_) {
                if (!nowSub.getDaisenyaku().equals(previousSub.getDaisenyaku())) {
                    return false;
                }
                if (!nowSub.getSyohouyaku().equals(previousSub.getSyohouyaku())) {
                    return false;
                }
            }

            if (!HukuyakuUtil.objToString(nowSub.getGenericInfo()).equals(HukuyakuUtil.objToString(previousSub.getGenericInfo())))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Timing amounts: null counts as "0", and two values are equal when their text matches or both
     * pass canToFloat and convert to the same number, e.g. "1" and "1.0".
     */
    private boolean checkKisyouEqual(String s1, String s2)
    {
        if (s1 == null) s1 = "0";
        if (s2 == null) s2 = "0";
        if (s1.equals(s2)) return true;
        if ((HukuyakuUtil.canToFloat(s1)) && (HukuyakuUtil.canToFloat(s2))) {
            return HukuyakuUtil.strToFloat(s1).equals(HukuyakuUtil.strToFloat(s2));
        }
        return false;
    }

    /**
     * Dose and days: outside linked-system mode a null or zero value on both sides counts as
     * equal; otherwise the two are compared as floats.
     */
    private boolean checkYouryouEqual(String str1, String str2)
    {
        boolean is1null = false; boolean is2null = false;
        if (!this.isFukSys_) {
            if ((str1 == null) || (HukuyakuUtil.strToFloat(str1).floatValue() == 0.0F))
                is1null = true;
            if ((str2 == null) || (HukuyakuUtil.strToFloat(str2).floatValue() == 0.0F))
                is2null = true;
        }
        if ((is1null) && (is2null)) return true;
        float f1 = HukuyakuUtil.strToFloat(str1).floatValue();
        float f2 = HukuyakuUtil.strToFloat(str2).floatValue();
        return f1 == f2;
    }
    
    /**
     * Per row, the usage code last rejected or cleared, so entering the same unknown code again
     * does not repeat the alert; the entry is removed when the row's code matches.
     */
    private Map<Integer, String> recCheckUsageCodeMap_ = new HashMap<Integer, String>();
    
    /**
     * Model that checks, normalises and reacts to writes: number and text limits, usage-code
     * lookup, timing-amount recalculation and drug-name resolution. Empty numeric cells read back
     * as "0".
     */
    class MyTableModel extends DefaultTableModel {
        public MyTableModel() {
            super();
        }
        
        public MyTableModel(Object[][] data, Object[] columnNames) {
            super(data, columnNames);
        }
        
        private boolean nowEditing = false;
        
        // Recalculates the per-dose amounts of the row from its dosage and usage
        private void setAmountByYouhouYouryou(int row) {
            // Needs a non-empty dose and a usage, taken from youhouMap or looked up by the code in
            // column 7. HukuyakuDBUtil.getAmountByDay and calcurateAmount turn them into five
            // amounts for columns 10 to 14; any amount whose deleteDecimalPint text exceeds 7
            // characters is set to 0, the dose is reset to 0 and an alert shown. calculateAmount
            // is cleared at the end.
            UsageBean usage = null;
            Object obj = getValueAt(row, 4 + correction);
            if (obj == null || obj.toString().length() <= 0) {
                return;
            }
            float[] fs = null;
            int[] is = null;
            if(youhouMap.get(row) != null){
                usage = youhouMap.get(row);
            }else if(jTable1.getValueAt(row, 5 + correction) != null && jTable1.getValueAt(row, 5 + correction).toString().length() > 0){
                String code = jTable1.getValueAt(row, 5 + correction).toString();
                try {
                    List<UsageBean> list = UsageDAO.getUsageByCode(code);
                    if (list.size() > 0) {
                        usage = list.get(0);
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (usage == null) {
                return;
            }
            is = HukuyakuDBUtil.getAmountByDay(usage);
            Float temp = HukuyakuUtil.objToFloat(obj);
            Float amount = temp == null?0:temp;
            fs = HukuyakuDBUtil.calcurateAmount(amount, is, usage.getIdUsage());
            DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
            String Zaikei = "";
            SeihinBean SeBean = seihinMap.get(row);
            if (SeBean != null){
                FukusyszaikeiJpaController fzCon = new FukusyszaikeiJpaController();
                Fukusyszaikei FZa = fzCon.findByInjizaikei(SeBean.getInjiZaikei());
                Zaikei = FZa.getCode();
            }
            
            boolean isError = false;
            for(int i = 0; i < fs.length; i++){
                String strTemp = HukuyakuUtil.deleteDecimalPint(Float.toString(fs[i]));
                if(strTemp.length() > 7){
                    isError = true;
                    fs[i] = 0;
                }
            }
            
            if(isError){
                MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame() , "一回量が7桁を超えるものがあります。7桁以内で入力してください。");
                nowFill = true;
                model.setValueAt(0, row, 4+correction);
                nowFill = false;
            }
            
            model.setValueAt(fs[0], row, 8 + correction);
            model.setValueAt(fs[1], row, 9 + correction);
            model.setValueAt(fs[2], row, 10 + correction);
            model.setValueAt(fs[3], row, 11 + correction);
            model.setValueAt(fs[4], row, 12 + correction);
            
            calculateAmount = false;
        }

        /**
         * Order of steps: column 0 and numeric columns are converted and range-checked, text
         * columns are length-checked unless nowFill is set, then, unless nowFill is set, the usage
         * code is resolved, amounts recalculated and a committed drug name resolved; the final
         * write happens at the end unless a step returned early. A failed check writes 0 or a
         * truncated value, shows the limit and returns the user to the cell.
         */
        @Override
        public void setValueAt(Object aValue, int row, int column) {
            // No must stay below 10000; e.g. 12345 is replaced by 0 with a 4-digit alert. Values
            // go through strToIntCutMinusFloat and an unconvertible one becomes 0.
            if (column == 0){
                Integer iNo = HukuyakuUtil.strToIntCutMinusFloat(HukuyakuUtil.objToString(aValue));
                if (iNo == null) iNo = 0;
                if (Math.pow(10, 4) <= iNo){
                    String ColumnName = jTable1.getColumnName(column);
                    super.setValueAt(0, row, column);
                    MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は" + 4 + "桁以内で入力してください。");
                    setTargetCellEdit(row, column);
                    return;
                }
                aValue = iNo;
            }
            
            // Dose, days and timing amounts go through strToFloatCutMinus, and an unconvertible
            // value becomes 0.
            if (column == 4+correction || (7+correction <= column && column <= 12+correction)){
                aValue = HukuyakuUtil.strToFloatCutMinus(objToString(aValue));
                if (aValue == null) aValue = 0;
                if ((aValue != null && aValue.equals(""))){
                    super.setValueAt(0, row, column);
                }
            }   
            
            //要領量は７桁まで
            String data;
            // Dose digits are counted after deleteDecimalPint and cutUnderZero with the first
            // decimal point removed, so digits on both sides count toward the 7-digit limit.
            if (column == 4+correction && nowFill == false){
                data = HukuyakuUtil.deleteDecimalPint(aValue.toString());
                data = HukuyakuUtil.cutUnderZero(data);
                if (data.contains(".")){
                    data = data.replaceFirst("\\.", "");
                }
                if (data != null && data.length() > 7){
                    String ColumnName = jTable1.getColumnName(column);
                    aValue = 0;
                    super.setValueAt(aValue, row, column);
                    MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は" + 7 + "桁以内で入力してください。");
                    setTargetCellEdit(row, column);
                    return;
                }               
            }
            
                // Days text longer than 6 characters after deleteDecimalPint is rejected.
                if(column == 7 + correction){
                    data = HukuyakuUtil.deleteDecimalPint(aValue.toString());
                    if (data != null && data.length() > 6){
                        String ColumnName = jTable1.getColumnName(column);
                        aValue = 0;
                        super.setValueAt(aValue, row, column);
                        MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は" + 6 + "桁以内で入力してください。");
                        setTargetCellEdit(row, column);
                        return; 
                    }
                }  

                // Timing amounts are limited to 7 characters the same way; the days and timing
                // checks run even while nowFill is set.
                if(8+correction <= column && column <= 12+correction){
                    data = HukuyakuUtil.deleteDecimalPint(aValue.toString());
                    if (data != null && data.length() > 7){
                        String ColumnName = jTable1.getColumnName(column);
                        aValue = 0;
                        super.setValueAt(aValue, row, column);
                        MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は" + 7 + "桁以内で入力してください。");
                        setTargetCellEdit(row, column);
                        return; 
                    }
                }    
                
                // Text limits, skipped while nowFill is set: usage code 10 characters, column 8
                // text 80 bytes (40 full-width characters), 剤形 8 bytes and usage text 40 bytes;
                // each overlong value is truncated and an alert shown.
                if((column == 5 + correction || column == 6 + correction || column == 13 + correction || column == 14 + correction) && nowFill == false){
                    int max = 0;
                    /*「用法」*/
                    if (column == 5 + correction ) max = 10;
                    
                    /*「商品」*/
                    else if (column == 6 + correction) max = 40; 

                    /*「院外用法記号」*/
                    else if (column == 13 + correction) max = 8; 

                    /*「院外用法」*/
                    else if (column == 14+correction) max = 40;

                    String check = "";
                    if (aValue != null){
                        check = aValue.toString();
                    }
                    
                    //「用法」
                    if(column == 5 + correction) {                        
                        if (check.length() > max) {
                            String ColumnName = jTable1.getColumnName(column);
                            MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は" + max + "桁以内で入力してください。");
                            aValue = aValue.toString().substring(0, max);
                            super.setValueAt(aValue, row, column);
                            setTargetCellEdit(row, column);
                            return;
                        }/*商品・職能集計グループ*/
                    }else if (column == 6 + correction) {                        
                        if(!Validate.checkLengthByByte(check, max*2)) {
                            nowFill = true;
                            String ColumnName = jTable1.getColumnName(column);
                            MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は全角" + max + "文字以内で入力してください。");
                            aValue = Validate.cutStringByByteLength(check, max*2);
                            super.setValueAt(aValue, row, column);
                            setTargetCellEdit(row, column);
                            nowFill = false;
                            return;
                        }
                    }/*院外用法区分*/
                    else if (column == 13 + correction) {                        
                        if(!Validate.checkLengthByByte(check, max)) {
                            aValue = Validate.cutStringByByteLength(check, max);
                            super.setValueAt(aValue, row, column);

                            String ColumnName = jTable1.getColumnName(column);
                            MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は" + "全角" + Integer.toString(max/2) + "文字、半角" + Integer.toString(max) + "文字以内で入力してください。");
                            setTargetCellEdit(row, column);
                            return;

                        }/*院外用法*/
                    }else if(column == 14+correction) {                                
                        if (!Validate.checkLengthByByte(check, max)){
                            aValue = Validate.cutStringByByteLength(check, max);
                            super.setValueAt(aValue, row, column);
                            
                            String ColumnName = jTable1.getColumnName(column);
                            MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は" + "全角" + Integer.toString(max/2) + "文字、半角" + Integer.toString(max) + "文字以内で入力してください。");
                            setTargetCellEdit(row, column);
                            return;
                        }       
                    }
                }              

            if(!nowFill){
                nowEditing = true;
                if (aValue == null) aValue = "";
                
                // Usage code: the input goes through HukuyakuUtil.convert and is compared with
                // every usage code; on a match the bean goes to youhouMap, the stored code is
                // written, and the usage text goes to column 16. An unknown code alerts once per
                // distinct value per row, and an empty code clears the row's youhouMap entry.
                if(column == 5 + correction) {
                    if(!HukuyakuUtil.objToString(getValueAt(row, column)).equals(HukuyakuUtil.objToString(aValue))){
                        calculateAmount = true;
                    }
                    
                    if(aValue != null){
                        String str = HukuyakuUtil.convert(HukuyakuUtil.objToString(aValue));
                        
                        if(0 < str.length()){
                            try {
                                //コードとの厳密一致データの場合はそのまま用法名取得へ
                                boolean isExist = false;
                                List<UsageBean> list = UsageDAO.selectAll();
                                for (UsageBean bean : list) {
                                    if (HukuyakuStoredProcedure.isEquals(bean.getCode(), str) <= 0) {
                                        continue;
                                    }
                                    isExist = true;
                                    //用法マップに情報保持。
                                    youhouMap.put(row, bean);
                                    //用法コード出力
                                    nowFill = true;
                                    // nowFill around this nested write keeps it from re-entering
                                    // the usage lookup.
                                    setValueAt(bean.getCode(), row, 5+correction);
                                    str = bean.getCode();
                                    nowFill = false;
                                    //用法名称取得　
                                    setValueAt(bean.getUsage(), row, 14+correction);

                                    break;
                                }
                                //queryデータの厳密一致無い場合はアラート表示
                                //前回入力されたコードを修正せずに再入力した場合にアラートが出ないように考慮

                                if (!isExist && !str.equalsIgnoreCase(recCheckUsageCodeMap_.get(row))){
                                    MessageDialog.showMessageDialog(PrescriptMedicineInputPanel.this, Message.ALERT_M00012);
                                    youhouMap.remove(row);
                                    recCheckUsageCodeMap_.put(row, str);
                                    
                                    jTable1.requestFocus();
                                }
                                
                                if(isExist) recCheckUsageCodeMap_.remove(row);
                                
                            } catch (SQLException ex) {
                                Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }else{
                            youhouMap.remove(row);
                            recCheckUsageCodeMap_.put(row, str);
                        }
                        aValue = str;
                    }
                    
                }
                
                // A changed dose or usage code sets calculateAmount; the value is written first so
                // setAmountByYouhouYouryou reads it, with nowFill raised so those writes skip the
                // lookups. The final write below stores the same value again.
                if(column == 4+correction || column == 5+correction) {
                    if(!HukuyakuUtil.objToString(getValueAt(row, column)).equals(HukuyakuUtil.objToString(aValue)))
                    {
                        calculateAmount = true;
                    }
                    nowFill = true;
                    if(calculateAmount){
                        super.setValueAt(aValue, row, column);
                        
                        setAmountByYouhouYouryou(row);

                    }
                    nowFill = false;
                }

                // Drug name: only a write after MyJTable.editingStopped (isStop) calls
                // complementYakuzaiName, and that path returns without the final write because the
                // lookup writes the cell itself. An empty committed name is not written, so the
                // model keeps the previous content.
                if (column == 3+correction){
                    if(getValueAt(row, column) == null || !getValueAt(row, column).equals(aValue)){
                        exValue = aValue.toString();
                    }
                    if(isStop){
                        if (aValue != null && aValue.toString().length() > 0){
                            complementYakuzaiName(aValue.toString() , row);
                            exValue = (String)getValueAt(row, column);
                        }
                        isStop = false;
                        return;
                    }
                }
            }
            // Writes that reach this point clear isStop.
            isStop = false;

            super.setValueAt(aValue, row, column);
            
            exRow = row;
            nowEditing = false;
        }
        /**
         * Empty strings in the dose, days and timing columns read back as "0", so renderers and
         * comparisons see a number.
         */
        @Override
        public Object getValueAt(int row, int column) {
            Object value = super.getValueAt(row, column);
            if ((column == 4 + correction || (column >= 7 + correction && column <= 12 + correction))
                    && value != null && value.toString().length() == 0) {
                value = "0";
            }
            return value;
        }
    }


    /**
     * Editor for numeric cells: shows the value with a trailing ".0" removed and cutUnderZero
     * applied, selects all text so typing replaces it, and returns text that canToFloat accepts as
     * a Float.
     */
    class MyCellEditor extends DefaultCellEditor {

        public MyCellEditor(JComboBox comp) {
            super(comp);
            comp.addFocusListener(new BtnEnableListener());
        }

        public MyCellEditor(JCheckBox comp) {
            super(comp);
            comp.addFocusListener(new BtnEnableListener());
        }

        public MyCellEditor(JTextField comp) {
            super(comp);
            comp.addFocusListener(new BtnEnableListener());
        }

        @Override
        public boolean stopCellEditing() {
            ((JComponent) getComponent()).setBorder(new LineBorder(Color.black));
            // A null editor value reports success without calling super, so nothing is written;
            // other values commit normally. The editor gets a black line border on each stop
            // attempt.
            Object obj = super.getCellEditorValue();
            if (obj == null) {
                return true;
            } else if (obj instanceof Float) {
                return super.stopCellEditing();
            } else if (obj != null) {
                return super.stopCellEditing();
            } else if (obj != null && obj.toString().length() == 0) {
                if (super.getComponent() instanceof JTextComponent) {
                    ((JTextComponent) super.getComponent()).setText("0");
                }
                return true;
            }
            return true;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // E.g. 3.0 is shown as 3.
            if (value != null) {
                if (value.toString().endsWith(".0")) {
                    String temp = value.toString();
                    value = value.toString().substring(0, temp.length() - 2);
                }
                value = HukuyakuUtil.cutUnderZero(value.toString());
            }
            delegate.setValue(value);
            if (editorComponent instanceof JTextComponent) {
                ((JTextComponent) editorComponent).selectAll();
            }
            return editorComponent;
        }

        @Override
        public Object getCellEditorValue() {
            Object obj = super.getCellEditorValue();
            if (obj instanceof Float) {
                return (Float) obj;
            } else if (obj != null && HukuyakuUtil.canToFloat(obj.toString())) {
                return HukuyakuUtil.strToFloat(obj.toString());
            }
            return obj;
        }
    }

    /**
     * Usage-code editor: like MyCellEditor but keeps the value as text, removing only a trailing
     * ".0".
     */
    class MyCellEditor2 extends DefaultCellEditor {

        public MyCellEditor2(JComboBox comp) {
            super(comp);
            comp.addFocusListener(new BtnEnableListener());
        }

        public MyCellEditor2(JCheckBox comp) {
            super(comp);
            comp.addFocusListener(new BtnEnableListener());
        }

        public MyCellEditor2(JTextField comp) {
            super(comp);
            comp.addFocusListener(new BtnEnableListener());
        }

        @Override
        public boolean stopCellEditing() {
            ((JComponent) getComponent()).setBorder(new LineBorder(Color.black));
            Object obj = super.getCellEditorValue();
            if (obj == null) {
                return true;
            } else if (obj instanceof Float) {
                return super.stopCellEditing();
            } else if (obj != null) {
                return super.stopCellEditing();
            } else if (obj != null && obj.toString().length() == 0) {
                if (super.getComponent() instanceof JTextComponent) {
                    ((JTextComponent) super.getComponent()).setText("0");
                }
                return true;
            }
            return true;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            if (value != null && value.toString().endsWith(".0")) {
                String temp = value.toString();
                value = value.toString().substring(0, temp.length() - 2);
            }
            delegate.setValue(value);
            if (editorComponent instanceof JTextComponent) {
                ((JTextComponent) editorComponent).selectAll();
            }
            return editorComponent;
        }
    }

    /**
     * Numeric editor with a character limit: a Float is turned into plain text through BigDecimal
     * when it is in exponent form (1.0E7 becomes 10000000), passed through cutUnderZero, and
     * replaced by an empty string with an alert when longer than _maxlen; otherwise it is returned
     * as a Float.
     */
    class MyCellEditor3 extends MyCellEditor {

        int _column = -1;
        int _maxlen = -1;

        public MyCellEditor3(JTextField comp, int column, int maxlen) {
            super(comp);
            _column = column;
            _maxlen = maxlen;
            comp.addFocusListener(new BtnEnableListener());
        }

        @Override
        public Object getCellEditorValue() {
            Object obj = super.getCellEditorValue();
            if (obj != null && obj instanceof Float) {
                obj = ((Float) obj).toString();
                if (obj.toString().indexOf("E") != -1) {
                    BigDecimal bd = new BigDecimal((String) obj);
                    obj = bd.toPlainString();
                }
            }
            if (obj != null && obj instanceof String) {
                String value = HukuyakuUtil.cutUnderZero((String) obj);
                if (value.length() > _maxlen) {
                    String ColumnName = jTable1.getColumnName(_column);
                    value = "";
                    delegate.setValue(value);
                    MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は" + _maxlen + "桁以内で入力してください。");
                    return value;
                }
            }
            if (obj != null && HukuyakuUtil.canToFloat(obj.toString())) {
                return HukuyakuUtil.strToFloat(obj.toString());
            }
            return obj;
        }
    }

    /**
     * Renderer for numeric cells: red text except in the dose and days columns, blank for null or
     * empty, otherwise the result of getJustNumberFromString passed through cutUnderZero.
     */
    class MyDoubleRenderer extends MyNumberRenderer {

        java.text.NumberFormat formatter;

        public MyDoubleRenderer() {
            super();
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (column != 4 + correction && column != 7 + correction) {
                comp.setForeground(Color.RED);
            } else {
                comp.setForeground(Color.BLACK);
            }

            return comp;
        }

        @Override
        public void setValue(Object value) {
            if (formatter == null) {
                formatter = java.text.NumberFormat.getInstance();
            }
            if (value == null || value.equals("")) {
                setText("");
            } else {
                setText(HukuyakuUtil.cutUnderZero(HukuyakuUtil.getJustNumberFromString(value.toString())));
            }
        }
    }

    /**
     * Copies the table into subList_ without master details and returns false after an alert when
     * layoutflag is set and there are no rows, or when any record has no name.
     */
    private boolean syouhouSubNullCheck(boolean layoutflag) {
        List<HukuyakuSub> subList = getHukuyakuSubList(false);
        if (layoutflag && subList.size() == 0) {
            MessageDialog.showMessageDialog(this, Message.ALERT_M00039, "エラー", 2);
            return false;
        }
        for (int i = 0; i < subList.size(); i++) {
            HukuyakuSub hukuSub = subList.get(i);
            if (hukuSub == null || hukuSub.getYakuzaiName() == null) {
                MessageDialog.showMessageDialog(this, Message.ALERT_M00040, "エラー", 2);
                return false;
            }
        }
        return true;
    }

    /**
     * Moves the SeihinUser Issaiyou flag of a 12-character yakkaCd to 1 when isSaiyou is true or 2
     * when false. Nothing is written when the code is not 12 characters, there is no user record,
     * or the flag already matches: 1 when true is wanted, anything other than 1, null included,
     * when false is wanted. With the auto setting off, isSaiyou is forced to false.
     */
    public static void changeSaiyouFlag(String yakkaCd, boolean isSaiyou) {
        if (yakkaCd == null || yakkaCd.length() != 12) {
            return;
        }
        SeihinUserJpaController jpa = new SeihinUserJpaController();
        SeihinUser bean = jpa.findSeihinUser(yakkaCd);
        if (bean == null) {
            return;
        }
        Integer flag = bean.getIssaiyou();
        if (flag != null) {
            if (flag.intValue() == 1 && isSaiyou == true) {
                return;
            }
            if (flag.intValue() != 1 && isSaiyou == false) {
                return;
            }
        } else {
            if (isSaiyou == false) {
                return;
            }
        }
        if (!HukuyakuUtil.isAutoSaiyou()) {
            isSaiyou = false;
        }
        if (isSaiyou) {
            bean.setIssaiyou(new Integer(1));
        } else {
            bean.setIssaiyou(new Integer(2));
        }

        try {
            jpa.updateSaiyouFlag(bean);
        } catch (NonexistentEntityException ex) {
            Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
	/**
	 * 服薬管理システム連動のボタン類表示非表示
	 * @param isFukSys
	 */
	@Override
	public void setFukSys(boolean isFukSys) {
		// Linked-system mode hides the general prescription, search, Ingai and brought-medicine
		// controls, the interaction box and both clear buttons, collapses the change-permission,
		// 処方薬 and 代替薬 columns and widens the usage text column to 233. Normal mode collapses the
		// 用量欄表記 column instead. In both modes the hazard columns collapse when the high-risk
		// feature is off.
		isFukSys_ = isFukSys;
		if(isFukSys) {
            hanyoBut.setVisible(false);
            searchBut.setVisible(false);
            sougoCBox.setVisible(false);
            jisanCBox.setVisible(false);
            ingaiBut.setVisible(false);
            jisanBut.setVisible(false);
            clearDaitaiBut.setVisible(false);
            clearShohoBut.setVisible(false);
            if(!m_enableHighRisk){
                // A column is collapsed by forcing its preferred, minimum, maximum and current
                // widths to 0 and blocking resizing.
                jTable1.getColumnModel().getColumn(2).setPreferredWidth(0);
                jTable1.getColumnModel().getColumn(2).setMinWidth(0);
                jTable1.getColumnModel().getColumn(2).setMaxWidth(0);
                jTable1.getColumnModel().getColumn(2).setWidth(0);
                jTable1.getColumnModel().getColumn(2).setResizable(false);

                jTable1.getColumnModel().getColumn(3).setPreferredWidth(0);
                jTable1.getColumnModel().getColumn(3).setMinWidth(0);
                jTable1.getColumnModel().getColumn(3).setMaxWidth(0);
                jTable1.getColumnModel().getColumn(3).setWidth(0);
                jTable1.getColumnModel().getColumn(3).setResizable(false);
            }
            jTable1.getColumnModel().getColumn(15 + correction).setPreferredWidth(0);
            jTable1.getColumnModel().getColumn(15 + correction).setMinWidth(0);
            jTable1.getColumnModel().getColumn(15 + correction).setMaxWidth(0);
            jTable1.getColumnModel().getColumn(15 + correction).setWidth(0);
            jTable1.getColumnModel().getColumn(15 + correction).setResizable(false);

            jTable1.getColumnModel().getColumn(16 + correction).setPreferredWidth(0);
            jTable1.getColumnModel().getColumn(16 + correction).setMinWidth(0);
            jTable1.getColumnModel().getColumn(16 + correction).setMaxWidth(0);
            jTable1.getColumnModel().getColumn(16 + correction).setWidth(0);
            jTable1.getColumnModel().getColumn(16 + correction).setResizable(false);

            jTable1.getColumnModel().getColumn(2 + correction).setPreferredWidth(0);
            jTable1.getColumnModel().getColumn(2 + correction).setMinWidth(0);
            jTable1.getColumnModel().getColumn(2 + correction).setMaxWidth(0);
            jTable1.getColumnModel().getColumn(2 + correction).setWidth(0);
            jTable1.getColumnModel().getColumn(2 + correction).setResizable(false);
            
            jTable1.getColumnModel().getColumn(14 + correction).setPreferredWidth(233);
		} else {
	        if(!m_enableHighRisk){
                jTable1.getColumnModel().getColumn(2).setPreferredWidth(0);
                jTable1.getColumnModel().getColumn(2).setMinWidth(0);
                jTable1.getColumnModel().getColumn(2).setMaxWidth(0);
                jTable1.getColumnModel().getColumn(2).setWidth(0);
                jTable1.getColumnModel().getColumn(2).setResizable(false);

                jTable1.getColumnModel().getColumn(3).setPreferredWidth(0);
                jTable1.getColumnModel().getColumn(3).setMinWidth(0);
                jTable1.getColumnModel().getColumn(3).setMaxWidth(0);
                jTable1.getColumnModel().getColumn(3).setWidth(0);
                jTable1.getColumnModel().getColumn(3).setResizable(false);
            }
            jTable1.getColumnModel().getColumn(6 + correction).setPreferredWidth(0);
            jTable1.getColumnModel().getColumn(6 + correction).setMinWidth(0);
            jTable1.getColumnModel().getColumn(6 + correction).setMaxWidth(0);
            jTable1.getColumnModel().getColumn(6 + correction).setWidth(0);
            jTable1.getColumnModel().getColumn(6 + correction).setResizable(false);
		}
	}

    /**
     * Commits any open edit; the following editingStopped(null) also raises isStop on MyJTable.
     */
    public void editingStopJTableInput() {
        if (jTable1.getCellEditor() != null) {
            jTable1.getCellEditor().stopCellEditing();
        }
        jTable1.editingStopped(null);
    }

    /**
     * Writes through the table, so MyTableModel.setValueAt conversions, checks and lookups apply.
     */
    public void jTable1SetValueAt(Object val, int row, int col) {
        if (jTable1 != null) {
            jTable1.setValueAt(val, row, col);
        }
    }

    /**
     * テーブル各行の2列目と3列目の値を取得
     *
     * @return 各行の値の配列のリスト
     */
    public List<String[]> getHrmInfoList() {
        // One pair per row of high-risk mark and renal caution text as strings; an empty list when
        // the table does not exist.
        List<String[]> result = new ArrayList<String[]>();
        if (jTable1 == null) {
            return result;
        }
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        for (int row = 0; row < model.getRowCount(); row++) {
            String[] as = {
                HukuyakuUtil.objToString(model.getValueAt(row, 2)),
                HukuyakuUtil.objToString(model.getValueAt(row, 3))
            };
            result.add(as);
        }

        return result;
    }
    /**
     * -1 when nothing is selected or the table does not exist.
     */
    public int jTable1GetSelectedRow() {
        int reti = -1;
        if (jTable1 != null) {
            reti = jTable1.getSelectedRow();
        }
        return reti;
    }
	@Override
	public int getSelectedRow() {
		return jTable1GetSelectedRow();
	}

    /**
     * 編集Component へフォーカスを設定する。
     */
    private void focusCellEditorComponent() {
        // Focuses the active editor component so keystrokes go into it; does nothing when no cell
        // is being edited.
        int col = jTable1.getSelectedColumn();

        if (jTable1.getEditorComponent() != null) {
            jTable1.getEditorComponent().requestFocusInWindow();
        }
    }

    /**
     * 指定行から上方向へ日数列の入力値を探し、最初に見つかった値を返す。
     *
     * @param row テーブル行
     * @return 日数（見つからない場合は 0）
     */
    private float getInputedNissuu(int row) {
        // Walks from row upward and returns the first days value that canToFloat accepts, or 0
        // when none does. A start row at or beyond the row count yields 0.
        float day = 0;
        for (int i = row; i >= 0; i--) {
            if (row < jTable1.getRowCount()) {
                Object obj = jTable1.getValueAt(i, 7 + correction);
                if(HukuyakuUtil.canToFloat(HukuyakuUtil.objToString(obj))) {
                    return HukuyakuUtil.objToFloat(obj);
                }
            }
        }
        return day;
    }
    
    /** プロパティファイル */
    public static ConfigManager conf =
        new ConfigManager("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
    /**
     * Message texts read from Message.properties when the class is initialised.
     */
    public static String DELETE_ROW = conf.CONFIG.getProperty("ALERT_M00009");
    public static String NONEXISTENCE_RECODE_MESSAGE = conf.CONFIG.getProperty("ALERT_M00012");
    public static String MEDICINESEARCH_MESSAGE = conf.CONFIG.getProperty("ALERT_M00026");
    public static String SYOHOU_ERROR_MESSAGE = conf.CONFIG.getProperty("ALERT_M00039");
    public static String YAKUZAI_ERROR_MESSAGE = conf.CONFIG.getProperty("ALERT_M00040");
    public static String YOURYOU_ERROR_MESSAGE = conf.CONFIG.getProperty("ALERT_M00041");
    public static String LINE_ERROR_MESSAGE = conf.CONFIG.getProperty("ALERT_M00042");
    public static String NISSUU_ERROR_MESSAGE = conf.CONFIG.getProperty("ALERT_M00046");
    public static String LINE_CHECK = conf.CONFIG.getProperty("ALERT_M00014");
    public static String NO_ERROR_MESSAGE = conf.CONFIG.getProperty("ALERT_M00054");
    public static String ALERT_INPUT_NUM_MESSAGE = conf.CONFIG.getProperty("ALERT_M00004");

    /** 日数が3桁以上のときのメッセージ **/
    public static String ALERT_MESSAGE_OVER_3DAY = ConfigManager.getMessage("ALERT_M00058");

	// 代替薬が設定された行があるかを判定
	private boolean isShohouDaitaiyaku()
	{
		// True when any row has text in the 代替薬 column.
		boolean result = false;
		DefaultTableModel model = (DefaultTableModel)jTable1.getModel();

		for(int i = 0; i < jTable1.getRowCount(); i++){
			if(model.getValueAt(i, 16 + correction) != null &&
				model.getValueAt(i, 16 + correction).toString().length() > 0){
				result = true;
				break;
			}
		}

		return result;
	}

    /**
     * 現在の処方箋が不均等調合かどうか
     *
     * @return true or false
     */
    private boolean isFukintou() {
        // True when the owner's current record has Fukintou equal to 1.
        boolean isFukintou = false;
        if (Owner.getCurrentHukuyaku() != null
                && Owner.getCurrentHukuyaku().getFukintou() != null) {
            if (Owner.getCurrentHukuyaku().getFukintou().intValue() == 1) {
                // 不均等調合
                isFukintou = true;
            }
        }
        return isFukintou;
    }
}

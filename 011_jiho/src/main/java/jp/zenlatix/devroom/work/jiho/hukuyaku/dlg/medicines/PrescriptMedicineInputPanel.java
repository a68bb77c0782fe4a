package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyVetoException;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Doctor;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Fukusyszaikei;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.FukusyszaikeiJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored.HukuyakuStoredProcedure;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.FixWidthJTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MedicinePictureIconCreaterBackGround;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NoStripeTableCellRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.inj.TableCellRendererComboBox;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.SearchGeneralPrescriptIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.ChangeLayoutMedicineDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref.DoctorRefListDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref.YouhouRefListDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.HeaderRenderer;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Input panel for the medicines of one Hukuyaku record. Each table row stays index-aligned with
 * subList_, seihinMap, youhouMap and compYakuzaiMap. Code that inserts, removes or reorders rows
 * must move the entries of all four together, as insertLine, delLine, indexSort and usageSort do.
 */
public class PrescriptMedicineInputPanel extends AbstractPrescriptMedicinePanel {

    /**
     * Labels for the 変更調剤 combo; the two arrays share indexes. Index 4 is the empty label and is
     * the default. HukuyakuSub.isChange stores 100 plus the index, so "3．剤形変更不可" (index 2) is
     * saved as 102.
     */
    public static final String[] STRS_HENKOUHUKA_WITH_NUMBER =
            new String[]{"1．変更不可", "2．含量規格変更不可", "3．剤形変更不可", "4．含量規格変更不可、剤形変更不可", ""};
    public static final String[] STRS_HENKOUHUKA =
            new String[]{"変更不可", "含量規格変更不可", "剤形変更不可", "含量規格変更不可、剤形変更不可", ""};
    /**
     * Set when 用量 or 用法コード changes. Cleared once setAmountByYouhouYouryou has written the timing
     * amounts. MyJTable.editingStopped checks it to decide whether to recalculate.
     */
    public boolean calculateAmount = false;

    /**
     * Order matters. initComponents builds the generated widgets, then myTableInit installs the
     * 17-column model and its editors over the generated one. Owner is assigned only after that.
     */
    public PrescriptMedicineInputPanel(PrescriptMedicineSeparatedIFrame owner) {
        super(owner);
        initComponents();

        myTableInit();

        Owner = owner;

        initInputVerifier();

        if (HukuyakuUtil.isMac()) {
            macLayout();
        }
    }

    /**
     * Column 13 is 剤形 in the model installed by myTableInit.
     */
    private void macLayout() {
        // 剤形の幅を変更
        jTable1.getColumnModel().getColumn(13).setPreferredWidth(53);

        if (HukuyakuUtil.isMac()) {
            inputBut.setText(inputBut.getText().replace("ctrl", "⌘"));
        }
    }

    private void initInputVerifier() {
        int[] CHK_LEN ={13};
        docField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 20));
    }
    private SearchGeneralPrescriptIFrame FGeneral_ = null;
    private PrescriptMedicineSeparatedIFrame Owner = null;

    /**
     * Created on first use and reused afterwards.
     */
    private SearchGeneralPrescriptIFrame getGeneral() {
        if (FGeneral_ == null) {
            FGeneral_ = new SearchGeneralPrescriptIFrame();
        }
        return FGeneral_;
    }

    public SearchGeneralPrescriptIFrame getSearchGeneralPrescriptIFrame() {
        return getGeneral();

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new MyJTable(new MyTableModel());
        jPanel2 = new javax.swing.JPanel();
        insertLineBut = new javax.swing.JButton();
        clearDaitaiBut = new javax.swing.JButton();
        sougoCBox = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusCheckBox();
        jisanCBox = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusCheckBox();
        yohoSortBut = new javax.swing.JButton();
        sameBut = new javax.swing.JButton();
        jisanBut = new javax.swing.JButton();
        clearShohoBut = new javax.swing.JButton();
        inputBut = new javax.swing.JButton();
        ikkatsuBut = new javax.swing.JButton();
        layoutBut = new javax.swing.JButton();
        hanyoBut = new javax.swing.JButton();
        ingaiBut = new javax.swing.JButton();
        yohoSanshoBut = new javax.swing.JButton();
        searchBut = new javax.swing.JButton();
        docLabel = new javax.swing.JLabel();
        docField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField(true);
        docSabsyouBut = new javax.swing.JButton();

        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(761, 401));
        setLayout(new java.awt.BorderLayout());

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jScrollPane1MouseClicked(evt);
            }
        });

        jTable1.setFont(jTable1.getFont());
        // This 16-column model only lives until myTableInit replaces it. Column numbers elsewhere
        // in the class refer to the 17-column model, where 用量欄表記 sits at 6 and every later column
        // moves up by one.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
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
        jTable1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jTable1.setColumnSelectionAllowed(true);
        jTable1.setMinimumSize(new java.awt.Dimension(1150, 64));
        jTable1.setName("jTable1"); // NOI18N
        jTable1.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jTable1.getTableHeader().setReorderingAllowed(false);
        jTable1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTable1FocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTable1FocusLost(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(PrescriptMedicineInputPanel.class);
        jTable1.getColumnModel().getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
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

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setName("jPanel2"); // NOI18N

        insertLineBut.setFont(insertLineBut.getFont().deriveFont(12f));
        insertLineBut.setText(resourceMap.getString("insertLineBut.text")); // NOI18N
        insertLineBut.setEnabled(false);
        insertLineBut.setFocusable(false);
        insertLineBut.setName("insertLineBut"); // NOI18N
        insertLineBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                insertLineButActionPerformed(evt);
            }
        });

        clearDaitaiBut.setFont(clearDaitaiBut.getFont().deriveFont(12f));
        clearDaitaiBut.setText(resourceMap.getString("clearDaitaiBut.text")); // NOI18N
        clearDaitaiBut.setEnabled(false);
        clearDaitaiBut.setFocusable(false);
        clearDaitaiBut.setName("clearDaitaiBut"); // NOI18N
        clearDaitaiBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearDaitaiButActionPerformed(evt);
            }
        });

        sougoCBox.setFont(sougoCBox.getFont().deriveFont(12f));
        sougoCBox.setForeground(resourceMap.getColor("sougoCBox.foreground")); // NOI18N
        sougoCBox.setText(resourceMap.getString("sougoCBox.text")); // NOI18N
        sougoCBox.setName("sougoCBox"); // NOI18N

        jisanCBox.setFont(jisanCBox.getFont().deriveFont(12f));
        jisanCBox.setForeground(resourceMap.getColor("jisanCBox.foreground")); // NOI18N
        jisanCBox.setText(resourceMap.getString("jisanCBox.text")); // NOI18N
        jisanCBox.setName("jisanCBox"); // NOI18N
        jisanCBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jisanCBoxActionPerformed(evt);
            }
        });

        yohoSortBut.setFont(yohoSortBut.getFont().deriveFont(12f));
        yohoSortBut.setText(resourceMap.getString("yohoSortBut.text")); // NOI18N
        yohoSortBut.setFocusable(false);
        yohoSortBut.setName("yohoSortBut"); // NOI18N
        yohoSortBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                yohoSortButActionPerformed(evt);
            }
        });

        sameBut.setFont(sameBut.getFont().deriveFont(12f));
        sameBut.setText(resourceMap.getString("sameBut.text")); // NOI18N
        sameBut.setEnabled(false);
        sameBut.setFocusable(false);
        sameBut.setName("sameBut"); // NOI18N
        sameBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sameButActionPerformed(evt);
            }
        });

        jisanBut.setFont(jisanBut.getFont().deriveFont(12f));
        jisanBut.setText(resourceMap.getString("jisanBut.text")); // NOI18N
        jisanBut.setEnabled(false);
        jisanBut.setFocusable(false);
        jisanBut.setName("jisanBut"); // NOI18N
        jisanBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jisanButActionPerformed(evt);
            }
        });

        clearShohoBut.setFont(clearShohoBut.getFont().deriveFont(12f));
        clearShohoBut.setText(resourceMap.getString("clearShohoBut.text")); // NOI18N
        clearShohoBut.setEnabled(false);
        clearShohoBut.setFocusable(false);
        clearShohoBut.setName("clearShohoBut"); // NOI18N
        clearShohoBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearShohoButActionPerformed(evt);
            }
        });

        inputBut.setFont(inputBut.getFont().deriveFont(12f));
        inputBut.setText(resourceMap.getString("inputBut.text")); // NOI18N
        inputBut.setEnabled(false);
        inputBut.setFocusable(false);
        inputBut.setName("inputBut"); // NOI18N
        inputBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inputButActionPerformed(evt);
            }
        });

        ikkatsuBut.setFont(ikkatsuBut.getFont().deriveFont(12f));
        ikkatsuBut.setText(resourceMap.getString("ikkatsuBut.text")); // NOI18N
        ikkatsuBut.setFocusable(false);
        ikkatsuBut.setName("ikkatsuBut"); // NOI18N
        ikkatsuBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ikkatsuButActionPerformed(evt);
            }
        });

        layoutBut.setFont(layoutBut.getFont().deriveFont(12f));
        layoutBut.setText(resourceMap.getString("layoutBut.text")); // NOI18N
        layoutBut.setFocusable(false);
        layoutBut.setMargin(null);
        layoutBut.setName("layoutBut"); // NOI18N
        layoutBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                layoutButActionPerformed(evt);
            }
        });

        hanyoBut.setFont(hanyoBut.getFont().deriveFont(12f));
        hanyoBut.setText(resourceMap.getString("hanyoBut.text")); // NOI18N
        hanyoBut.setFocusable(false);
        hanyoBut.setName("hanyoBut"); // NOI18N
        hanyoBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hanyoButActionPerformed(evt);
            }
        });

        ingaiBut.setFont(ingaiBut.getFont().deriveFont(12f));
        ingaiBut.setText(resourceMap.getString("ingaiBut.text")); // NOI18N
        ingaiBut.setFocusable(false);
        ingaiBut.setName("ingaiBut"); // NOI18N
        ingaiBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ingaiButActionPerformed(evt);
            }
        });

        yohoSanshoBut.setFont(yohoSanshoBut.getFont().deriveFont(12f));
        yohoSanshoBut.setText(resourceMap.getString("yohoSanshoBut.text")); // NOI18N
        yohoSanshoBut.setEnabled(false);
        yohoSanshoBut.setFocusable(false);
        yohoSanshoBut.setName("yohoSanshoBut"); // NOI18N
        yohoSanshoBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                yohoSanshoButActionPerformed(evt);
            }
        });
        yohoSanshoBut.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                yohoSanshoButFocusGained(evt);
            }
        });

        searchBut.setFont(searchBut.getFont().deriveFont(12f));
        searchBut.setText(resourceMap.getString("searchBut.text")); // NOI18N
        searchBut.setEnabled(false);
        searchBut.setFocusable(false);
        searchBut.setMargin(null);
        searchBut.setName("searchBut"); // NOI18N
        searchBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchButActionPerformed(evt);
            }
        });

        docLabel.setText(resourceMap.getString("docLabel.text")); // NOI18N
        docLabel.setFocusable(false);
        docLabel.setName("docLabel"); // NOI18N

        docField.setText(resourceMap.getString("docField.text")); // NOI18N
        docField.setName("docField"); // NOI18N
        docField.setPreferredSize(new java.awt.Dimension(58, 18));

        docSabsyouBut.setFont(docSabsyouBut.getFont().deriveFont(12f));
        docSabsyouBut.setText(resourceMap.getString("docSabsyouBut.text")); // NOI18N
        docSabsyouBut.setFocusable(false);
        docSabsyouBut.setName("docSabsyouBut"); // NOI18N
        docSabsyouBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                docSabsyouButActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 865, Short.MAX_VALUE)
            .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup()
                    .add(0, 0, 0)
                    .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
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
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(docLabel)
                            .add(5, 5, 5)))
                    .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, docField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, yohoSanshoBut))
                    .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(jPanel2Layout.createSequentialGroup()
                            .add(0, 0, 0)
                            .add(ikkatsuBut))
                        .add(jPanel2Layout.createSequentialGroup()
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                            .add(docSabsyouBut)))
                    .add(4, 4, 4)
                    .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(sougoCBox)
                        .add(jisanCBox))
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(jPanel2Layout.createSequentialGroup()
                            .add(ingaiBut)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(clearDaitaiBut))
                        .add(jPanel2Layout.createSequentialGroup()
                            .add(jisanBut)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(clearShohoBut)))
                    .addContainerGap(24, Short.MAX_VALUE)))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 44, Short.MAX_VALUE)
            .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup()
                    .add(0, 0, 0)
                    .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(hanyoBut)
                        .add(searchBut)
                        .add(layoutBut)
                        .add(sougoCBox)
                        .add(ingaiBut)
                        .add(clearDaitaiBut)
                        .add(docField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(docLabel)
                        .add(docSabsyouBut))
                    .add(2, 2, 2)
                    .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(inputBut)
                        .add(insertLineBut)
                        .add(sameBut)
                        .add(yohoSortBut)
                        .add(yohoSanshoBut)
                        .add(ikkatsuBut)
                        .add(jisanCBox)
                        .add(jisanBut)
                        .add(clearShohoBut))
                    .add(0, 0, 0)))
        );

        add(jPanel2, java.awt.BorderLayout.PAGE_START);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Needs a selected row, and a name on every existing row, before a line is inserted above the
     * selection.
     */
    private void insertLineButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_insertLineButActionPerformed
        int row = jTable1.getSelectedRow();
        jTable1.editingStopped(null);
        if (row < 0) {
            JOptionPane.showMessageDialog(this, Message.ALERT_M00014, "エラー", JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (syouhouSubNullCheck(false) == false)
        {
            return;
        }

        insertLine();
    }//GEN-LAST:event_insertLineButActionPerformed

    /**
     * Inserts an empty row at the anchor row, or at row 0 when there is no anchor, so the new row
     * appears above the current one.
     */
    void insertLine() {
        isChange_ = true;
        jTable1.editingStopped(null);
        int sel = jTable1.getSelectionModel().getAnchorSelectionIndex();
        jTable1.clearSelection();
        if (sel < 0) {
            sel = 0;
        }
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        model.insertRow(sel, new Object[]{});

        // Row sel + 1 is the previously selected row, now pushed down. The new row takes its 日数,
        // or the nearest numeric one above it, or 0.
        float tempDay = getInputedNissuu(sel+1);
        jTable1.setValueAt(tempDay, sel , 7);

        // The maps are keyed by row index, so every entry at or after the insert point moves up
        // one key. With sel = 2, the entries for rows 2 and 3 become keys 3 and 4, and rows 0 and
        // 1 keep theirs. The loop runs to the new row count, which covers the old last index.
        Map<Integer, SeihinBean> newSeihinMap = new HashMap<Integer, SeihinBean>();
        Map<Integer, UsageBean> newUsageMap = new HashMap<Integer, UsageBean>();
        for (int i = 0; i < model.getRowCount(); i++) {
            SeihinBean seihin = seihinMap.get(i);
            if (seihin != null) {
                if (i >= sel) {
                    newSeihinMap.put(i + 1, seihin);
                } else {
                    newSeihinMap.put(i, seihin);
                }
            }
            UsageBean usage = youhouMap.get(i);
            if (usage != null) {
                if (i >= sel) {
                    newUsageMap.put(i + 1, usage);
                } else {
                    newUsageMap.put(i, usage);
                }
            }
        }
        seihinMap = newSeihinMap;
        youhouMap = newUsageMap;

        // A blank entry keeps subList_ aligned with the table. isKeisen 1 draws no separator;
        // paintComponent only draws for 2.
        HukuyakuSub newSub = new HukuyakuSub(new HukuyakuSubPK());
        newSub.setIsKeisen(1);
        newSub.setYakka("");
        newSub.setShikibetsukigou("");
        newSub.setSonota("");
        newSub.setSayou("");
        newSub.setBikou("");
        newSub.setTyuui("");
        newSub.setCompany("");
        // Provisional: setCurrentDataToHukuyakuSubList overwrites NoNum from column 0.
        newSub.setNoNum(jTable1.getRowCount() + 1);

        subList_.add(sel, newSub);

        // Renumbers column 0 as 1..n so the numbers stay consecutive after the insert.
        for (int i = 0; i < model.getRowCount(); i++) {
            model.setValueAt(i + 1, i, 0);
        }

        jTable1.editCellAt(sel, 3);
        jTable1.changeSelection(sel, 3, false, false);
        focusCellEditorComponent();
        setTargetCellEdit(sel,3);
        // Makes JTable commit the edit when focus leaves the table, instead of leaving the cell in
        // edit mode.
        jTable1.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }

    /**
     * Appends a row at the bottom, numbered one past the current count, and opens its 薬剤名 for
     * editing.
     */
    private void inputButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_inputButActionPerformed
        if (syouhouSubNullCheck(false) == false)
        {
            return;
        }

        int row = jTable1.getSelectedRow();
        // Commits a pending 薬剤名 edit first, so that name is resolved before the new row exists.
        if (row >= 0 && jTable1.isCellEditable(row, 3) && jTable1.isCellSelected(row, 3)) {
            jTable1.getCellEditor(row, 3).stopCellEditing();
        }
        ((DefaultTableModel) jTable1.getModel()).addRow(new Object[]{jTable1.getRowCount() + 1});

        // Starts at the new row and walks up to the nearest numeric 日数, so a new line repeats the
        // last day count entered above it.
        float tempDay = getInputedNissuu(jTable1.getRowCount()-1);
        jTable1.setValueAt(tempDay, jTable1.getRowCount() - 1, 7);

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
        newSub.setNoNum(jTable1.getRowCount() + 1);
        subList_.add(newSub);

        jTable1.requestFocusInWindow();
        jTable1.changeSelection(jTable1.getRowCount() - 1, 3, false, false);
        jTable1.editCellAt(jTable1.getRowCount() - 1, 3);
        focusCellEditorComponent();
        jTable1.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

}//GEN-LAST:event_inputButActionPerformed

    /**
     * Copies one 日数 to every row. The source is the first row whose No is 1, and its value must be
     * numeric. If no row is numbered 1, day stays empty and every row receives that empty value.
     */
    private void ikkatsuButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ikkatsuButActionPerformed
        if (jTable1.getCellEditor() != null)
            jTable1.getCellEditor().stopCellEditing();
        jTable1.editingStopped(null);

        if(jTable1.getRowCount() <= 0){
            JOptionPane.showMessageDialog(this, Message.ALERT_M00039, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }

        String day = "";
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        // No.が1の最初の行の日数だけを取得
        for (int i = 0; i < jTable1.getRowCount(); i++) {
            Object obj = model.getValueAt(i, 0);
            if (obj == null || !obj.equals(1)) {
                continue;
            }
            Object nissuu = model.getValueAt(i, 7);
            if (nissuu == null) {
                JOptionPane.showMessageDialog(this, Message.ALERT_M00046, "アラート", JOptionPane.WARNING_MESSAGE);
                return;
            }
            String str = HukuyakuUtil.convert(HukuyakuUtil.objToString(nissuu));
            if (HukuyakuUtil.canToFloat(str) == false) {
                JOptionPane.showMessageDialog(this, Message.ALERT_M00004, "アラート", JOptionPane.WARNING_MESSAGE);
                return;
            }
            day = HukuyakuUtil.deleteDecimalPint(str);
            break;
        }
        // Written through MyTableModel.setValueAt, so each value passes the 日数 digit check.
        for (int i = 0; i < model.getRowCount(); i++) {
            model.setValueAt(day, i, 7);
        }
    }//GEN-LAST:event_ikkatsuButActionPerformed

    /**
     * Set when focus arrives from jisanCBox; the Enter handling in tableKeyMoveInit reads and
     * clears it.
     */
    private boolean fromJisan = false;

    /**
     * Chooses a starting cell when the table gains focus with nothing selected. It then enables
     * the row buttons here and the input button on the owner.
     */
    private void jTable1FocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTable1FocusGained
        int row = jTable1.getSelectedRow();
        int col = jTable1.getSelectedColumn();

        if (row == -1 && col == -1) {
            // このメソッドを直接呼んでる場合は evt が null
            Component comp = evt == null ? null : evt.getOppositeComponent();

            // Coming from jisanCBox with no selection: start on 薬剤名 of the first row and hand
            // focus to its editor.
            if (comp != null && comp.getName() != null && comp.getName().equals("jisanCBox")) {
                if (0 < jTable1.getRowCount()) {
                    jTable1.changeSelection(0, 3, false, false);
                    if (jTable1.getEditorComponent() != null)
                        jTable1.getEditorComponent().requestFocusInWindow();
                }

                return;
            }
        }

        if (evt != null) {
            // Coming back from a CancelTabTextArea with no selection: start on column 2 of the
            // last row.
            if (evt.getOppositeComponent() instanceof CancelTabTextArea)
            {
                if(0 < jTable1.getRowCount())
                {
                    if (row < 0 || col < 0) {
                        row = jTable1.getRowCount() -1;
                        col = 2;
                    }
                }
            }
            else {
                if ((row < 0 || col < 0) && 0 < jTable1.getRowCount() &&
                        evt.getOppositeComponent() == jisanCBox) {
                    row = 0;
                    col = 3;
                    fromJisan = true;
                }
            }
        }

        // Moves only when both the row and the column differ from the current selection.
        if (0 <= row && 0 <= col && row != jTable1.getSelectedRow() && col != jTable1.getSelectedColumn()) {
            jTable1.changeSelection(row, col, false, false);
        }

        Object obj = evt.getSource();
        if (obj != null && obj instanceof Component) {
            buttonEnabled(true);
            Owner.inputbuttonEnabled(true);
        }
    }//GEN-LAST:event_jTable1FocusGained

    /**
     * Needs a selected row. The chosen usage fills 用法コード (5) and 用法テキスト (14) of that row and is
     * cached in youhouMap for the amount calculation.
     */
    private void yohoSanshoButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_yohoSanshoButActionPerformed
        int selectedRow = jTable1.getSelectedRow();
        if (selectedRow < 0) {
            JOptionPane.showMessageDialog(this, Message.ALERT_M00014, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }

        YouhouRefListDlg dlg = YouhouRefListDlg.getInstance(HukuyakuUtil.getParentFrame(this));
        dlg.setLocation(HukuyakuUtil.getPointInTheFrame(this, yohoSanshoBut.getLocationOnScreen(), dlg.getSize()));
        dlg.setVisible(true);

        UsageBean bean = dlg.getSelectedZaikeiBean();

        if (jTable1.getCellEditor() != null)
            jTable1.getCellEditor().stopCellEditing();

        jTable1.editingStopped(null);

        if (bean != null) {
            DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
            int row = jTable1.getSelectedRow();
            // The row is read again after the modal dialog and the edit stop, because both can
            // change the selection.
            youhouMap.put(row, bean);
            if (row < 0) {
                row = 0;
            }
            model.setValueAt(bean.getCode(), row, 5);
            model.setValueAt(bean.getUsage(), row, 14);
            jTable1.requestFocus();
        }
    }//GEN-LAST:event_yohoSanshoButActionPerformed

    private void yohoSanshoButFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yohoSanshoButFocusGained
    }//GEN-LAST:event_yohoSanshoButFocusGained

    /**
     * Commits open edits and requires at least one row, all of them named, before a layout can be
     * chosen.
     */
    private void layoutButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_layoutButActionPerformed
        editingStopJTableInput();

        if (syouhouSubNullCheck(true) == false)
        {
            return;
        }

        ChangeLayoutMedicineDlg dlg = new ChangeLayoutMedicineDlg(HukuyakuUtil.getParentFrame(this), true);
        dlg.setFukSys(isFukSys_);
        if (this.getOwner().getCurrentHukuyaku() != null
                && this.getOwner().getCurrentHukuyaku().getLayout() != null) {
            dlg.setSelectedLayout(this.getOwner().getCurrentHukuyaku().getLayout());
        } else {
            dlg.setSelectedLayout(getOwner().getisNewLayout());
        }

        dlg.setLocation(HukuyakuUtil.getPointInTheFrame(this, layoutBut.getLocationOnScreen(), dlg.getSize()));
        dlg.setVisible(true);

        int lay = dlg.getSelectedLayout();

        // Only a layout number above 0 counts as a choice; 0 or a negative result leaves
        // everything as it was.
        if (lay >= 0 && lay != 0) {

            // Pending changes are saved before the switch. A failed save is only logged, and the
            // switch still goes ahead.
            if (Owner.isChanged()) {
                try
                {
                    Owner.save();
                }
                catch (Exception ex) {
                    Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            // Rows are put back in No order before the layout is applied.
            indexSort();

            // An existing record stores the layout itself; a record not yet saved only has it
            // remembered on the owner.
            if (this.getOwner().getCurrentHukuyaku() != null) {
                this.getOwner().saveLayout(lay);
            } else {
                getOwner().setisNewLayout(lay);
            }

            this.getOwner().changeLayout(lay);
            Owner.changePatientCmt(lay);
            if (Owner.getCurrentHukuyaku() != null)
                Owner.setHukuLayout(lay);

            Owner.receptIDFieldRequestFocus();
        }
    }//GEN-LAST:event_layoutButActionPerformed

    /**
     * Edits the date and comment held by the owner through getIngaiCalendar and
     * getIngaiShohouComment.
     */
    private void ingaiButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ingaiButActionPerformed
        IngaiShohouCommentDlg dlg = new IngaiShohouCommentDlg(HukuyakuUtil.getParentFrame(this), true);
        dlg.setLocation(HukuyakuUtil.getPointInTheFrame(this, layoutBut.getLocationOnScreen(), dlg.getSize()));
        Calendar cal = getOwner().getIngaiCalendar();
        dlg.setCalendar(cal);
        String str = getOwner().getIngaiShohouComment();
        dlg.setIngaiShohouComment(str);
        dlg.setLocation(HukuyakuUtil.getPointInTheFrame(this, ingaiBut.getLocationOnScreen(), dlg.getSize()));
        dlg.setVisible(true);
        // Only a return status of 1 applies the result. The date is kept when the dialog returns
        // none, while the comment is always replaced.
        if (dlg.getReturnStatus() == 1) {
            isChange_ = true;
            cal = dlg.getCalendar();
            if (cal != null) {
                getOwner().setIngaiCalendar(cal);
            }
            getOwner().setIngaiShohouComment(dlg.getIngaiShohouComment());
        }
    }//GEN-LAST:event_ingaiButActionPerformed

    /**
     * Opens the BringMedicineListIFrame for the current rows; at least one row is required.
     */
    private void jisanButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jisanButActionPerformed
        if (jTable1.getRowCount() < 1) {
            JOptionPane.showMessageDialog(this, "持参薬が入力されていません", "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }

        jTable1.editingStopped(null);

        // Syncs the table into subList_ first. The frame receives this panel's own subList_; no
        // copy is made here.
        setCurrentDataToHukuyakuSubList();

        // For a record not saved yet, a temporary Hukuyaku carries only the owner's getTyouzaibi
        // and getShinryouCode values.
        Hukuyaku huku = this.getOwner().getCurrentHukuyaku();
        if (huku != null)
        {
            huku.setTyouzaibi(this.getOwner().getTyouzaibi());
        }
        else
        {
            huku = new Hukuyaku();
            huku.setTyouzaibi(this.getOwner().getTyouzaibi());
            huku.setSinryoukaCd(this.getOwner().getShinryouCode());
        }

        BringMedicineListIFrame bmlif = BringMedicineListIFrame.getInstance(this, this.getOwner().getPatient(), huku, subList_);

        // Added to a desktop only when not already on one, so the frame is not added twice.
        if (bmlif.getParent() == null ||
                !(bmlif.getParent() instanceof JDesktopPane)) {
            HukuyakuUtil.getParentDesktopPane(this).add(bmlif);
        }

        bmlif.setVisible(true);

        try {
            bmlif.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
        }

    }//GEN-LAST:event_jisanButActionPerformed

    /**
     * Red when checked, dark blue when not; jisanBut is usable only while checked.
     * setHukuyakuSubList calls this with null to resync after a load.
     */
    private void jisanCBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jisanCBoxActionPerformed
        if (jisanCBox.isSelected()) {
            jisanCBox.setForeground(new Color(255, 0, 0));
        } else {
            jisanCBox.setForeground(new Color(0, 0, 153));
        }
        jisanBut.setEnabled(jisanCBox.isSelected());
    }//GEN-LAST:event_jisanCBoxActionPerformed

    /**
     * The jisanCBox state picks the getInstance variant. The frame is added to this panel's
     * desktop only if it has none yet.
     */
    private void searchButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_searchButActionPerformed

        SearchMadicineIFrame smif = null;

        if(jisanCBox.isSelected())
        {
            smif = SearchMadicineIFrame.getInstance(true,true);
        }
        else
        {
            smif = SearchMadicineIFrame.getInstance(false,true);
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
    }//GEN-LAST:event_searchButActionPerformed

    private void yohoSortButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_yohoSortButActionPerformed
        usageSort();
    }//GEN-LAST:event_yohoSortButActionPerformed

    /**
     * Opens the same-kind product list for the selected row. The product code comes from the
     * resolved product, or else from the saved row.
     */
    private void sameButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sameButActionPerformed
        if (jTable1.getCellEditor() != null)
            jTable1.getCellEditor().stopCellEditing();
        jTable1.editingStopped(null);

        int row = jTable1.getSelectedRow();
        if (row >= 0) {
            String yakkaCD = "";
            if (seihinMap.containsKey(row)) {
                yakkaCD = seihinMap.get(row).getYakkaCd();
            } else if (getSelectedHukuyakuSub() != null) {
                yakkaCD = getSelectedHukuyakuSub().getYakkaCd();
            }

            java.awt.Frame frame = HukuyakuUtil.getParentFrame(this);
            SameDrugIndicationDlg dlg = new SameDrugIndicationDlg(frame, true, yakkaCD, true);
            dlg.setTitle("同種品一覧");
            if (dlg.getRowCount() == 0) {
                JOptionPane.showMessageDialog(this, "同種品はありません。", "アラート", JOptionPane.WARNING_MESSAGE);
                return;
            }

            // Dialog buttons: a row that already has a 代替薬 gets both. With jisanCBox checked only
            // the 代替 button is on; otherwise only the product change button is.
            boolean isDaitai = selectedMedIsDaitaiyaku();
            if (isDaitai) {
                dlg.setEnableDaitaiBut(true);
                dlg.setEnableMedChgBut(true);
            } else if (jisanCBox.isSelected()) {
                dlg.setEnableDaitaiBut(true);
                dlg.setEnableMedChgBut(false);
            } else {
                dlg.setEnableDaitaiBut(false);
                dlg.setEnableMedChgBut(true);
            }

            dlg.setFukSys(isFukSys_);

            dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(frame, dlg));
            dlg.setVisible(true);

            SeihinBean sameSeihin = dlg.getSeihin();
            String nowYakuzai = HukuyakuUtil.objToString(((DefaultTableModel) jTable1.getModel()).getValueAt(row, 3));
            if (sameSeihin == null) {
                return;
            }
            // Result 1 swaps the row's product: the old name goes to 処方薬 (15), and the new name, 後
            // mark and cached product replace the row's. Result 2 only writes the new name into
            // 代替薬 (16).
            if (dlg.getHenkouDaitai() == 1) {

                ((DefaultTableModel) jTable1.getModel()).setValueAt(nowYakuzai, row, 15);
                if (jTable1.isEditing())
                    jTable1.editingCanceled(null);

                // A product whose getKisei contains 後 gets 後 in column 1. The same rule applies
                // wherever a product fills a row.
                String isKou = sameSeihin != null ? sameSeihin.getKisei().indexOf("後") >= 0 ? "後" : "" : "";
                ((DefaultTableModel) jTable1.getModel()).setValueAt(isKou, row, 1);

                ((DefaultTableModel) jTable1.getModel()).setValueAt(sameSeihin != null ? sameSeihin.getName() : "", row, 3);

                seihinMap.put(row, sameSeihin);
            } else if (dlg.getHenkouDaitai() == 2) {
                ((DefaultTableModel) jTable1.getModel()).setValueAt(HukuyakuUtil.objToString(sameSeihin.getName()), row, 16);
            }
        } else {
            JOptionPane.showMessageDialog(this, Message.ALERT_M00014, "エラー", JOptionPane.WARNING_MESSAGE);
        }
    }//GEN-LAST:event_sameButActionPerformed

    /**
     * A row counts as having a 代替薬 when column 16 holds any non-empty text.
     */
    private boolean selectedMedIsDaitaiyaku() {
        int row = jTable1.getSelectedRow();
        Object value = jTable1.getValueAt(row, 16);
        if (value != null && 0 < value.toString().length()) {
            return true;
        }
        return false;
    }
    private boolean callHanyou = false;

    public boolean getCallHanyou() {
        return callHanyou;
    }

    /**
     * If the search frame is already on a desktop, a warning is shown and the frame is brought
     * forward. Otherwise it is added, cleared and shown.
     */
    private void hanyoButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_hanyoButActionPerformed

        SearchGeneralPrescriptIFrame searchFrame = SearchGeneralPrescriptIFrame.getInstance(true);
        if (searchFrame.getParent() instanceof JDesktopPane) {
            javax.swing.JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ALERT_M00074, "アラート", javax.swing.JOptionPane.WARNING_MESSAGE);
            try {
                searchFrame.setSelected(true);
                searchFrame.setVisible(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            try {
                JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
                desktop.add(searchFrame);
                searchFrame.clearAll();
                searchFrame.setVisible(true);
                searchFrame.setSelected(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_hanyoButActionPerformed

    /**
     *
     * @param hanSubList
     * @param isIrekae
     */
    public void setHanyouShohouData(List<HukuyakuSub> hanSubList, boolean isIrekae) {
        // Appends the rows of hanSubList, or replaces all rows when isIrekae is set. The table
        // stays hidden during the rebuild.
        jTable1.setVisible(false);
        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();

        // Replacing queues every current row in delList and drops all row caches.
        if (isIrekae) {
            delList.addAll(this.subList_);
            while (model1.getRowCount() > 0) {
                model1.removeRow(0);
            }
            this.seihinMap.clear();
            subList_.clear();
            compYakuzaiMap.clear();
        }

        List<SeihinBean> seihinList = null;
        List<SeihinUser> sUserList = null;
        try {
            seihinList = SearchSeihin.getSeihinList();
            sUserList = SearchSeihin.getSeihinUser();
        } catch (Exception e) {
            e.printStackTrace();
        }

        int row = model1.getRowCount();

        for (int i = 0; i < hanSubList.size(); i++) {

            HukuyakuSub hukuyakuSub = hanSubList.get(i);
            SeihinBean seihin = this.toSeihinBean(seihinList, hukuyakuSub);
            SeihinUser suBean = getSeihinUserBean(sUserList, seihin);
            // Numbering continues after the rows already present; with 3 existing rows, the first
            // added row gets No 4.
            hukuyakuSub.setNoNum(row + i + 1);

            String isKou = seihin != null ? seihin.getKisei().indexOf("後") >= 0 ? "後" : "" : "";

            Object[] objs = new Object[]{hukuyakuSub.getNoNum(), isKou, null, hukuyakuSub.getYakuzaiName(), this.strToFloat(hukuyakuSub.getYouryou()), hukuyakuSub.getYouhouCd(), null, this.strToFloat(hukuyakuSub.getTyouzainissuu()), this.strToFloat(hukuyakuSub.getKisyou()), this.strToFloat(hukuyakuSub.getAsa()), this.strToFloat(hukuyakuSub.getHiru()), this.strToFloat(hukuyakuSub.getYuu()),this.strToFloat(hukuyakuSub.getNeru()),  hukuyakuSub.getZaikeimei(), hukuyakuSub.getSonota(), hukuyakuSub.getSyohouyaku(), hukuyakuSub.getDaisenyaku()};
            model1.addRow(objs);
            seihinMap.remove(row + 1);
            subList_.add(hukuyakuSub);
            // Priming compYakuzaiMap with the name lets the first commit of that name through
            // without a product search.
            compYakuzaiMap.put(row + i, hukuyakuSub.getYakuzaiName());
        }

        indexSort();
        isChange_ = true;
        jTable1.setVisible(true);
    }

    /**
     * Returns the SeihinUser whose product code matches seihin, or null when seihin is null or
     * nothing matches.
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
     * Returns the entry of seihinList whose product code equals hanyou's, or null when none does.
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
        return doctor_;
    }

    public String getCurrentInputDoctor() {
        return HukuyakuUtil.objToString(docField.getText());
    }

    /**
     * Expects getCurrentHukuyaku() to be set whenever Owner is; returns "" only when Owner is
     * null.
     */
    public String getCurrentInputTantou() {
        if (Owner != null) {
            return Owner.getCurrentHukuyaku().getTantouName();
        }
        return "";
    }

    private void docSabsyouButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_docSabsyouButActionPerformed
        java.awt.Frame parent = HukuyakuUtil.getParentFrame(this);

        String sinryouCd = Owner.getShinryouCode();
        DoctorRefListDlg dlg = new DoctorRefListDlg(parent, true, sinryouCd, isFukSys_);
        dlg.setLocation(HukuyakuUtil.getPointInTheFrame(this, docSabsyouBut.getLocationOnScreen(), dlg.getSize()));
        dlg.setVisible(true);
        Doctor doc = dlg.getSelected();
        if (doc != null) {
            docField.setText(doc.getDocName());
            // Caret at 0 keeps the start of a long name visible.
            docField.setCaretPosition(0);
        }
    }//GEN-LAST:event_docSabsyouButActionPerformed

    private void jScrollPane1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jScrollPane1MouseClicked
        Owner.inputbuttonEnabled(true);
        buttonEnabled(true);
    }//GEN-LAST:event_jScrollPane1MouseClicked

    /**
     * Clears 代替薬 on the selected row, and only when it holds text. The row index serves for both
     * subList_ and the table.
     */
    private void clearDaitaiButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clearDaitaiButActionPerformed
        int idx = jTable1.getSelectedRow();
        if (idx >= 0 && subList_ != null) {
            HukuyakuSub sub = subList_.get(idx);
            if (sub != null && (sub.getDaisenyaku() != null && !sub.getDaisenyaku().equals(""))) {
                sub.setDaisenyaku("");
                subList_.set(idx, sub);
                ((DefaultTableModel) jTable1.getModel()).setValueAt("", idx, 16);
            }
        }
    }//GEN-LAST:event_clearDaitaiButActionPerformed

    /**
     * Clears 処方薬 on the selected row whether or not it holds text.
     */
    private void clearShohoButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clearShohoButActionPerformed
        int idx = jTable1.getSelectedRow();
        if (idx >= 0 && subList_ != null) {
            HukuyakuSub sub = subList_.get(idx);
            if (sub != null) {
                sub.setSyohouyaku("");
                subList_.set(idx, sub);
                ((DefaultTableModel) jTable1.getModel()).setValueAt("", idx, 15);
            }
        }
    }//GEN-LAST:event_clearShohoButActionPerformed

    private void jTable1FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTable1FocusLost
        Object obj = evt.getSource();
        if (obj != null && obj instanceof Component) {
            buttonEnabled(false);
        }
    }//GEN-LAST:event_jTable1FocusLost

    /**
     * Appends hukuSubList to subList_ and rebuilds every table row from subList_. With isSelect,
     * the current rows and caches are dropped first.
     */
    public void setHanyouSubData(List<HukuyakuSub> hukuSubList, boolean isSelect) {
        jTable1.setVisible(false);

        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        indexSort();
        while (model.getRowCount() > 0) {
            model.removeRow(0);
        }

        if (isSelect) {
            for (int i = 0; i < subList_.size(); i++) {
                HukuyakuSub delSub = subList_.get(i);
                if (delSub.getHukuyakuSubPK().getHukuyakuId() != 0 && delSub.getHukuyakuSubPK().getSubNo() != 0) {
                    delList.addAll(subList_);
                }
            }
            seihinMap.clear();
            subList_.clear();
            compYakuzaiMap.clear();
        }

        // New rows are numbered after the kept ones: with 3 kept rows they get No 4, 5 and so on;
        // with none they start at 1.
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

            Object[] objs = new Object[]{hukuyakuSub.getNoNum(), isKou, null, hukuyakuSub.getYakuzaiName(), this.strToFloat(hukuyakuSub.getYouryou()), hukuyakuSub.getYouhouCd(), this.strToFloat(hukuyakuSub.getTyouzainissuu()), this.strToFloat(hukuyakuSub.getKisyou()), this.strToFloat(hukuyakuSub.getAsa()), this.strToFloat(hukuyakuSub.getHiru()), this.strToFloat(hukuyakuSub.getYuu()),this.strToFloat(hukuyakuSub.getNeru()), hukuyakuSub.getZaikeimei(), hukuyakuSub.getSonota(), hukuyakuSub.getSyohouyaku(), hukuyakuSub.getDaisenyaku()};
            model.addRow(objs);
            this.seihinMap.put(row + j, seihin);
        }
        isChange_ = true;
        jTable1.setVisible(true);
        indexSort();
    }
    /**
     * Keyed by table row index, not by No. seihinMap holds the resolved product of a row and
     * youhouMap its resolved usage. Both keys go stale whenever rows move.
     */
    private Map<Integer, SeihinBean> seihinMap = new HashMap<Integer, SeihinBean>();
    private Map<Integer, UsageBean> youhouMap = new HashMap<Integer, UsageBean>();
    /**
     * Slot i always belongs to table row i; setCurrentDataToHukuyakuSubList writes the table back
     * into it.
     */
    private List<HukuyakuSub> subList_ = new ArrayList<HukuyakuSub>();
    /**
     * Saved rows removed from the table; handed out through getDelList and emptied by save.
     */
    private List<HukuyakuSub> delList = new ArrayList<HukuyakuSub>();
    /**
     * Set by edits. save clears it, and setHukuyakuSubList sets it from whether any loaded row is
     * unsaved.
     */
    private boolean isChange_ = false;

    /**
     * Reentrancy guard. While true, model writes skip the digit and length checks, the 用法 lookup,
     * the recalculation and the 薬剤名 search.
     */
    private boolean nowFill = false;
    /**
     * Last name accepted for a row, so the write that echoes it back is not searched again.
     */
    private Map<Integer, String> compYakuzaiMap = new HashMap<Integer, String>();

    /**
     * Resolves a typed 薬剤名 into a product. No hit restores the row's previous name and clears its
     * product data. One hit fills the row. Several hits open a chooser. After a pick, editing
     * moves to 用量 (4); otherwise it returns to 薬剤名 (3).
     */
    private void complementYakuzaiName(String name, final int row) {

        // Nothing to do when the name already matches the row's product, or when the saved row and
        // the cell both hold it.
        SeihinBean exBean = seihinMap.get(row);
        if (exBean != null && exBean.getName().equals(name)) {
            return;
        }
        if (subList_ != null && subList_.size() > row && subList_.get(row) != null && subList_.get(row).getYakuzaiName() != null && subList_.get(row).getYakuzaiName().equals(name)
                && jTable1.getValueAt(row, 3) != null && jTable1.getValueAt(row, 3).toString().equals(name)) {
            return;
        }

        // A resolve is already running; the name writes it makes come back here and are ignored.
        if (nowFill) {
            return;
        }

        // The name was just accepted for this row. The marker is consumed so the next different
        // entry searches again, and the name is written without a search.
        String ex = compYakuzaiMap.get(row);
        if (ex != null && ex.equals(name)) {
            compYakuzaiMap.put(row, "");
            if (!name.equals(jTable1.getValueAt(row, 3))) {
                jTable1.setValueAt(name, row, 3);
            }
            return;
        }

        // nowFill stays true through the whole search, so the model writes below bypass the checks
        // in setValueAt.
        nowFill = true;
        long start = System.currentTimeMillis();

        List<SeihinBean> list = SearchSeihin.searchSeihinByNameRyakuIppan(name);

        String org_yakuzai_name = "";

        if (subList_ != null && subList_.get(row) != null && subList_.get(row).getYakuzaiName() != null) {
            org_yakuzai_name = subList_.get(row).getYakuzaiName();
        }
        // Empty result: the previous name is restored from subList_, the 後 mark is removed, and
        // the product and its derived fields are dropped.
        if (list.size() == 0) {
            JOptionPane.showMessageDialog(this, Message.ALERT_M00026);
            ((DefaultTableModel) jTable1.getModel()).setValueAt("", row, 1);
            jTable1.requestFocus();
            jTable1.setValueAt(org_yakuzai_name, row, 3);
            setTargetCellEdit(row, 3);
            seihinMap.remove(row);
            removeYakuzaiInfo(row);
        } else if (list.size() == 1) {
            ((DefaultTableModel) jTable1.getModel()).setValueAt(list.get(0).getKisei().indexOf("後") >= 0 ? "後" : "", row, 1);
            ((DefaultTableModel) jTable1.getModel()).setValueAt(list.get(0).getName(), row, 3);
            ((DefaultTableModel) jTable1.getModel()).setValueAt(list.get(0).getInjiZaikei(), row, 13);
            // A product picked while jisanCBox is unchecked is passed to changeSaiyouFlag with
            // true; with jisanCBox checked it is left alone.
            if (!jisanCBox.isSelected()) {
                PrescriptMedicineInputPanel.changeSaiyouFlag(list.get(0).getYakkaCd(), true);
            }

            seihinMap.put(row, list.get(0));
            compYakuzaiMap.put(row, list.get(0).getName());
            // Interaction check limited to this row.
            checkKinki(row);
            ((DefaultTableModel) jTable1.getModel()).setValueAt(list.get(0).getName(), row, 3);

            setTargetCellEdit(row, 4);
            // The icon is built in the background and does not hold up the edit.
            createIconBackGround(list.get(0));
        } else {
            MedicineRefListDlg dlg = new MedicineRefListDlg(HukuyakuUtil.getParentFrame(this), true, list);
            if (HukuyakuUtil.isFuksys()) {
                dlg.setIsSameDrugSelectAllow(true);
            } else {
                dlg.setIsSameDrugCloseAllow(true);
            }

            dlg.setLocation(jTable1.getTableHeader().getLocationOnScreen());
            dlg.setVisible(true);
            SeihinBean bean = dlg.getResult();
            if (bean != null) {
                ((DefaultTableModel) jTable1.getModel()).setValueAt(bean.getKisei().indexOf("後") >= 0 ? "後" : "", row, 1);
                ((DefaultTableModel) jTable1.getModel()).setValueAt(bean.getName(), row, 3);
                ((DefaultTableModel) jTable1.getModel()).setValueAt(bean.getInjiZaikei(), row, 13);
                if (!jisanCBox.isSelected()) {
                    PrescriptMedicineInputPanel.changeSaiyouFlag(bean.getYakkaCd(), true);
                }
                seihinMap.put(row, bean);
                compYakuzaiMap.put(row, bean.getName());
                checkKinki(row);

                setTargetCellEdit(row, 4);
                createIconBackGround(bean);
            } else {
                // Chooser closed without a pick: the previous name is put back and 薬剤名 is edited
                // again.
                jTable1.requestFocus();
                jTable1.setValueAt(org_yakuzai_name, row, 3);
                setTargetCellEdit(row, 3);
            }
        }
        nowFill = false;
        jTable1.requestFocusInWindow();
    }

    /**
     * Runs on its own thread, so picture lookup and icon creation stay off the event thread.
     */
    private void createIconBackGround(final SeihinBean sb) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                Integer picNo = DlgUtil.getPic3(sb, getOwner().getPatient(), getOwner().getCurrentHukuyaku());
                MedicinePictureIconCreaterBackGround.createIcon(sb.getYakkaCd(), picNo, getOwner().getPatient(), getOwner().getShinryouCode());
            }
        }).start();

    }

    /**
     * Moves selection and editing to the cell through invokeLater, so the current event, including
     * any editor stop in progress, finishes first.
     */
    private void setTargetCellEdit(int row, int column) {

        final int threadRow = row;
        final int threadColumn = column;
        SwingUtilities.invokeLater(new Runnable() {


            @Override
            public void run() {

                // The selection changes only when it differs. Editor focus and
                // terminateEditOnFocusLost are applied either way.
                if (threadRow != jTable1.getSelectedRow() ||
                        threadColumn != jTable1.getSelectedColumn()) {

                    jTable1.changeSelection(threadRow, threadColumn, false, false);
                    jTable1.editCellAt(threadRow, threadColumn);
                    final ListSelectionModel rowSel = jTable1.getSelectionModel();
                    ListSelectionModel columnSel = jTable1.getSelectionModel();
                    jTable1.getColumnModel().getSelectionModel();
                    rowSel.setSelectionInterval(threadRow, threadRow);
                    columnSel.setSelectionInterval(threadRow, threadRow);
                }

                focusCellEditorComponent();

                jTable1.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
            }
        });
    }

    public int getJTableCountRow() {
        int row = jTable1.getRowCount();
        return row;
    }

    /**
     * Clears the product-derived fields of the row's HukuyakuSub; the name and amounts stay. Rows
     * beyond subList_ are ignored.
     */
    private void removeYakuzaiInfo(int row) {

        if (row < subList_.size()) {
            HukuyakuSub sub = subList_.get(row);
            sub.setShikibetsukigou("");
            sub.setYakkaCd("");
            sub.setIro("");
            sub.setIppanName("");
            sub.setNameEng("");
            sub.setCompany("");
            sub.setYakka("");
            sub.setHyoubouyakkou("");
        }

    }

    /**
     * Replaces the generated model with the 17-column MyTableModel and sets widths, editors,
     * renderers, headers and key bindings. Columns: 0 No, 1 後, 2 変更調剤, 3 薬剤名, 4 用量, 5 用法コード, 6
     * 用量欄表記, 7 日数, 8-12 起床/朝/昼/夕/寝前, 13 剤形, 14 用法テキスト, 15 処方薬, 16 代替薬.
     */
    private void myTableInit() {
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(PrescriptMedicineInputPanel.class);

        jTable1.setModel(new MyTableModel(
                new Object[][]{},
                new String[]{"No", "後", "変更調剤", "薬　剤　名", "用量", "用法ｺｰﾄﾞ", "用量欄表記", "日数", "起床", "朝", "昼", "夕", "寝前", "剤形", "用法テキスト", "処　方　薬", "代　替　薬"}) {

            Class[] types = new Class[]{
                Integer.class, String.class, Integer.class, Object.class, Integer.class, String.class, String.class, String.class, Float.class, Float.class, Float.class, Float.class, Float.class, Object.class, Object.class, Object.class, Object.class
            };
            // Columns 1, 15 and 16 are never edited in the table; they are filled from product
            // lookups and dialogs.
            boolean[] canEdit = new boolean[]{
                !isFukSys_, false, !isFukSys_, true, true, true, isFukSys_, true, true, true, true, true, true, true, true, false, false
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.setColumnSelectionAllowed(true);
        jTable1.setMinimumSize(new Dimension(1150, 64));
        jTable1.setName("jTable1");

        // One text field backs the editors of several columns. JTable edits one cell at a time, so
        // they never need it at once.
        JTextField jtf = new NextFocusDealTextField();
        ((NextFocusDealTextField) jtf).setClearWhenSetText(true);
        jtf.setFont(jTable1.getFont());

        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        jTable1.getColumnModel().getColumn(0).setPreferredWidth(20);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0"));
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(15);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1"));
        jTable1.getColumnModel().getColumn(1).setCellRenderer(new NoStripeTableCellRenderer(NoStripeTableCellRenderer.IT_ALIGN_CENTER));
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(36);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2"));

        // The editor's items are the numbered labels, so a choice is stored as that label string.
        // setCurrentDataToHukuyakuSubList turns it back into an index.
        JComboBox<String> cb = new JComboBox<>(STRS_HENKOUHUKA_WITH_NUMBER);
        if (!HukuyakuUtil.isMac()) {
            // ポップアップの幅を最低幅まで広げる
            cb.addPopupMenuListener(new PopupMenuListener() {
                // Keeps the popup at least 240 px wide even when the column is narrower. The combo
                // is widened, the popup is shown again at that width, and the old size is
                // restored. The nested popupMenuWillBecomeVisible sees the wider size and returns
                // at once; adjusting blocks a second resize.
                private static final int POPUP_MIN_WIDTH = 240;
                private boolean adjusting = false;

                public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                    JComboBox combo = (JComboBox) e.getSource();
                    Dimension size = combo.getSize();
                    if (size.width >= POPUP_MIN_WIDTH) {
                        return;
                    }
                    if (!adjusting) {
                        adjusting = true;
                        combo.setSize(POPUP_MIN_WIDTH, size.height);
                        combo.showPopup();
                    }
                    combo.setSize(size);
                    adjusting = false;
                }

                public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                }

                public void popupMenuCanceled(PopupMenuEvent e) {
                }
            });
        }
        cb.setPreferredSize(new Dimension(240, 120));
        cb.setBorder(BorderFactory.createEmptyBorder());
        jTable1.getColumnModel().getColumn(2).setCellEditor(new MyCellEditor(cb));
        jTable1.getColumnModel().getColumn(2).setCellRenderer(new TableCellRendererComboBox(STRS_HENKOUHUKA_WITH_NUMBER));

        jTable1.getColumnModel().getColumn(3).setPreferredWidth(180);
        jTable1.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable1.columnModel.title3"));

        // 薬剤名 editor; committing it starts the product search through MyTableModel.setValueAt.
        NextFocusDealTextField ntdtf = new NextFocusDealTextField();
        ntdtf.addFocusListener(new BtnEnableListener());
        ntdtf.setClearWhenSetText(true);
        ntdtf.setBorder(null);
        ntdtf.setMargin(new Insets(0, 0, 0, 0));
        ntdtf.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                Component comp = evt.getOppositeComponent();
                // 削除ボタンへフォーカスが移る場合は編集を取り消す
                if (comp instanceof JButton) {
                    // Matching is by button label, so renaming those buttons turns this off.
                    if (((JButton) comp).getText().equals("全行削除")) {
                        jTable1.editingCanceled(null);
                    } else if (((JButton) comp).getText().equals("全薬剤削除")) {
                        jTable1.editingCanceled(null);
                    } else if (((JButton) comp).getText().equals("行削除")) {
                        jTable1.editingCanceled(null);
                    }
                }
            }
        });
        jTable1.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(ntdtf));

        jTable1.getColumnModel().getColumn(0).setCellRenderer(new MyNumberRenderer());
        jTable1.getColumnModel().getColumn(0).setCellEditor(new MyCellEditor(jtf));

        jTable1.getColumnModel().getColumn(4).setCellRenderer(new MyDoubleRenderer());
        // MyCellEditor3 rejects an entry longer than its limit after trailing zeros are cut: 7 for
        // 用量 and the timings, 6 for 日数.
        jTable1.getColumnModel().getColumn(4).setCellEditor(new MyCellEditor3(jtf, 4, 7));
        jTable1.getColumnModel().getColumn(4).setPreferredWidth(35);
        jTable1.getColumnModel().getColumn(4).setHeaderValue(resourceMap.getString("jTable1.columnModel.title4"));

        jTable1.getColumnModel().getColumn(5).setPreferredWidth(50);
        jTable1.getColumnModel().getColumn(5).setHeaderValue(resourceMap.getString("jTable1.columnModel.title5"));
        jTable1.getColumnModel().getColumn(5).setCellRenderer(new MyYouhouRenderer());
        // MyCellEditor2 never converts to a number, so a code such as 01 keeps its leading zero.
        jTable1.getColumnModel().getColumn(5).setCellEditor(new MyCellEditor2(jtf));

        jTable1.getColumnModel().getColumn(6).setPreferredWidth(70);
        // The HeaderRenderer set below replaces this header value.
        jTable1.getColumnModel().getColumn(6).setHeaderValue(resourceMap.getString("jTable1.columnModel.title5"));
        ntdtf = new NextFocusDealTextField();
        ntdtf.addFocusListener(new BtnEnableListener());
        ntdtf.setClearWhenSetText(true);
        ntdtf.setBorder(null);
        ntdtf.setMargin(new Insets(0, 0, 0, 0));
        jTable1.getColumnModel().getColumn(6).setCellEditor(new DefaultCellEditor(ntdtf));

        jTable1.getColumnModel().getColumn(7).setPreferredWidth(30);
        jTable1.getColumnModel().getColumn(7).setHeaderValue(resourceMap.getString("jTable1.columnModel.title6"));
        jTable1.getColumnModel().getColumn(7).setCellRenderer(new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(7).setCellEditor(new MyCellEditor3(jtf, 7, 6));

        jTable1.getColumnModel().getColumn(8).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(8).setHeaderValue(resourceMap.getString("jTable1.columnModel.title7"));
        jTable1.getColumnModel().getColumn(8).setCellRenderer(new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(8).setCellEditor(new MyCellEditor3(jtf, 8, 7));

        jTable1.getColumnModel().getColumn(9).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(9).setHeaderValue(resourceMap.getString("jTable1.columnModel.title8"));
        jTable1.getColumnModel().getColumn(9).setCellRenderer(new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(9).setCellEditor(new MyCellEditor3(jtf, 9, 7));

        jTable1.getColumnModel().getColumn(10).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(10).setHeaderValue(resourceMap.getString("jTable1.columnModel.title9"));
        jTable1.getColumnModel().getColumn(10).setCellRenderer(new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(10).setCellEditor(new MyCellEditor3(jtf, 10, 7));

        jTable1.getColumnModel().getColumn(11).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(11).setHeaderValue(resourceMap.getString("jTable1.columnModel.title10"));
        jTable1.getColumnModel().getColumn(11).setCellRenderer(new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(11).setCellEditor(new MyCellEditor3(jtf, 11, 7));

        jTable1.getColumnModel().getColumn(12).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(12).setHeaderValue(resourceMap.getString("jTable1.columnModel.title11"));
        jTable1.getColumnModel().getColumn(12).setCellRenderer(new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(12).setCellEditor(new MyCellEditor3(jtf, 12, 7));

        jTable1.getColumnModel().getColumn(13).setPreferredWidth(35);
        jTable1.getColumnModel().getColumn(13).setHeaderValue(resourceMap.getString("jTable1.columnModel.title12"));
        jTable1.getColumnModel().getColumn(13).setCellEditor(new DefaultCellEditor(ntdtf));

        jTable1.getColumnModel().getColumn(14).setPreferredWidth(200);
        jTable1.getColumnModel().getColumn(14).setHeaderValue(resourceMap.getString("jTable1.columnModel.title13"));
        ntdtf = new NextFocusDealTextField();
        ntdtf.addFocusListener(new BtnEnableListener());
        ntdtf.setClearWhenSetText(true);
        ntdtf.setBorder(null);
        ntdtf.setMargin(new Insets(0, 0, 0, 0));
        jTable1.getColumnModel().getColumn(14).setCellEditor(new DefaultCellEditor(ntdtf));

        jTable1.getColumnModel().getColumn(15).setPreferredWidth(180);
        jTable1.getColumnModel().getColumn(15).setHeaderValue(resourceMap.getString("jTable1.columnModel.title14"));
        jTable1.getColumnModel().getColumn(16).setPreferredWidth(180);
        jTable1.getColumnModel().getColumn(16).setHeaderValue(resourceMap.getString("jTable1.columnModel.title15"));

        // ヘッダーの描画
        TableColumn col = jTable1.getColumnModel().getColumn(0);
        col.setHeaderRenderer(new HeaderRenderer(true, new String[]{"No"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(0).setHeaderRenderer(new HeaderRenderer(true, new String[]{"No"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(1).setHeaderRenderer(new HeaderRenderer(true, new String[]{"後"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(2).setHeaderRenderer(new HeaderRenderer(false, new String[]{"変更", "調剤"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(3).setHeaderRenderer(new HeaderRenderer(true, new String[]{"薬　剤　名"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(4).setHeaderRenderer(new HeaderRenderer(true, new String[]{"用量"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(5).setHeaderRenderer(new HeaderRenderer(true, new String[]{"用法ｺｰﾄﾞ"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(6).setHeaderRenderer(new HeaderRenderer(true, new String[]{"用量欄表記"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(7).setHeaderRenderer(new HeaderRenderer(true, new String[]{"日数"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(8).setHeaderRenderer(new HeaderRenderer(true, new String[]{"起床"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(9).setHeaderRenderer(new HeaderRenderer(true, new String[]{"朝"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(10).setHeaderRenderer(new HeaderRenderer(true, new String[]{"昼"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(11).setHeaderRenderer(new HeaderRenderer(true, new String[]{"夕"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(12).setHeaderRenderer(new HeaderRenderer(true, new String[]{"寝前"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(13).setHeaderRenderer(new HeaderRenderer(true, new String[]{"剤形"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(14).setHeaderRenderer(new HeaderRenderer(true, new String[]{"用法テキスト"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(15).setHeaderRenderer(new HeaderRenderer(true, new String[]{"処　方　薬"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(16).setHeaderRenderer(new HeaderRenderer(true, new String[]{"代　替　薬"}, jTable1.getGridColor()));

        // Must run after the model is installed, because it wraps the table's existing Tab
        // actions.
        tableKeyMoveInit();

        // Columns 4 and 8 get their own text fields instead of the shared one, with the same
        // limits.
        jTable1.getColumnModel().getColumn(4).setCellEditor(new MyCellEditor3(new JTextField(), 4, 7));
        jTable1.getColumnModel().getColumn(8).setCellEditor(new MyCellEditor3(new JTextField(), 8, 7));

        jTable1.setRowSelectionAllowed(true);
        jTable1.getTableHeader().setReorderingAllowed(false);

        ((FixWidthJTable) jTable1).registColumnWidth();
    }

    /**
     * Enter/Shift+Enter を Tab/Shift+Tab と同じ移動にし、編集可能なセルだけを巡回させる
     */
    private void tableKeyMoveInit() {
        InputMap im1 = jTable1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke tab = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_TAB, 0);
        KeyStroke enter = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ENTER, 0);
        KeyStroke stab = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_TAB, java.awt.event.InputEvent.SHIFT_MASK);
        KeyStroke senter = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ENTER, java.awt.event.InputEvent.SHIFT_MASK);
        // Enter and Shift+Enter now share the Tab action keys, so the actions installed below
        // serve both keys.
        im1.put(enter, im1.get(tab));
        im1.put(senter, im1.get(stab));

        // The default actions are kept and run first; the custom code only corrects where they
        // land.
        final Action oldEnter1 = jTable1.getActionMap().get(im1.get(tab));
        final Action oldEnterS = jTable1.getActionMap().get(im1.get(stab));
        final JPanel thisPanel = this;

        Action enterAction = new AbstractAction() {

            public void actionPerformed(ActionEvent evt) {
                // With no rows, Enter moves focus out of the table.
                if (jTable1.getRowCount() == 0) {
                    jTable1.transferFocus();
                }
                oldEnter1.actionPerformed(evt);

                int selCol = jTable1.getSelectedColumn();
                int selRow = jTable1.getSelectedRow();
                if (selCol >= 0 && selRow >= 0) {
                    while (true) {
                        // Whenever the scan stands on column 3, the row is advanced first, so it
                        // lands on 薬剤名 of the next row. fromJisan cancels that advance for one
                        // pass of the loop.
                        if (fromJisan) {
                            fromJisan = false;
                        } else if (selCol == 3) {
                            selRow++;
                            // 最終行を抜けたら患者情報側へフォーカスを移す
                            if (selRow == jTable1.getRowCount()) {
                                jTable1.changeSelection(selRow, 2, false, false);
                                jTable1.clearSelection();
                                jTable1.transferFocusBackward();
                                jTable1.getSelectionModel().clearSelection();

                                // Past the last row, focus goes to the patient area of the nearest
                                // enclosing PrescriptMedicineSeparatedIFrame. Without one, only
                                // the backward focus transfer above applies.
                                Container owner = thisPanel;
                                while ((owner = owner.getParent()) != null) {
                                    if (owner instanceof PrescriptMedicineSeparatedIFrame) {
                                        ((PrescriptMedicineSeparatedIFrame) owner).requestForcusToForPatientArea();
                                        return;
                                    }
                                }
                                return;
                            }
                        }
                        if (jTable1.isCellEditable(selRow, selCol)) {
                            jTable1.changeSelection(selRow, selCol, false, false);
                            focusCellEditorComponent();
                            return;
                        }
                        // Cells that are not editable are skipped to the right, wrapping to column
                        // 0 of the same row.
                        selCol++;
                        if (selCol == jTable1.getColumnCount()) {
                            selCol = 0;
                        }
                    }
                }
                // Reached only when the default action left nothing selected.
                if (jTable1.getRowCount() > 0) {
                    jTable1.changeSelection(0, 0, false, false);
                }
            }
        };
        jTable1.getActionMap().put(im1.get(tab), enterAction);

        Action enterSAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                if (jTable1.getRowCount() == 0) {
                    jTable1.transferFocusBackward();
                }
                oldEnterS.actionPerformed(e);

                int selCol = jTable1.getSelectedColumn();
                int selRow = jTable1.getSelectedRow();
                if (selCol >= 0 && selRow >= 0) {
                    while (true) {
                        // Standing on column 2 steps one row up. Above row 0, any edit is
                        // cancelled and focus leaves the table backward.
                        if (selCol == 2 && --selRow < 0) {
                            if (jTable1.isEditing()) {
                                jTable1.editingCanceled(null);
                            }
                            jTable1.clearSelection();
                            jTable1.transferFocusBackward();
                            jTable1.getSelectionModel().clearSelection();
                            return;
                        }
                        if (jTable1.isCellEditable(selRow, selCol)) {
                            jTable1.changeSelection(selRow, selCol, false, false);
                            focusCellEditorComponent();
                            jTable1.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
                            return;
                        }
                        if (selCol == jTable1.getColumnCount() - 1) {
                            selRow++;
                        }
                        if (selRow == jTable1.getRowCount()) {
                            selRow = 0;
                        }
                        selCol--;
                    }
                }
                if (jTable1.getRowCount() > 0) {
                    // With nothing selected after the default step, start from column 2 of the
                    // last row.
                    jTable1.changeSelection(jTable1.getRowCount() - 1, 2, false, false);
                }
            }
        };
        jTable1.getActionMap().put(im1.get(stab), enterSAction);
    }

    /**
     * Clearing the undo history keeps a loaded name from being undone back to the previous one.
     */
    public void setDoctorNameToTextField(String docName) {
        docField.setText(docName);
        docField.setCaretPosition(0);
        ((HighLightNextFocusDealTextField) docField).clearUndoEdit();
    }

    /**
     * Writes the name onto the owner's current record; no text field is involved.
     */
    public void setTantouNameToTextField(String tantouName) {
        Hukuyaku tantouHukuyaku = Owner.getCurrentHukuyaku();
        tantouHukuyaku.setTantouName(tantouName);
        Owner.setCurentHukuyaku(tantouHukuyaku);
    }

    /**
     * The row buttons follow the flag only while exactly one row is selected and are off
     * otherwise; inputBut follows the flag in both cases.
     */
    private void buttonEnabled(boolean ischeck) {
        if (jTable1.getSelectedRowCount() == 1) {
            searchBut.setEnabled(ischeck);
            insertLineBut.setEnabled(ischeck);
            sameBut.setEnabled(ischeck);
            yohoSanshoBut.setEnabled(ischeck);
            clearDaitaiBut.setEnabled(ischeck);
            clearShohoBut.setEnabled(ischeck);
        } else {
            searchBut.setEnabled(false);
            insertLineBut.setEnabled(false);
            sameBut.setEnabled(false);
            yohoSanshoBut.setEnabled(false);
            clearDaitaiBut.setEnabled(false);
            clearShohoBut.setEnabled(false);
        }
        inputBut.setEnabled(ischeck);
    }

    @Override
    public void setHukuyakuSubList(List<HukuyakuSub> subList, boolean isChangeDoctor) {
        // A doctor change drops all per-row caches.
        if (isChangeDoctor) {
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

        // Works on a copy, so later edits do not change the caller's list object.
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

            // 変更不可フラグ(100以上)をコンボボックスの添字に変換
            int flag = 4;
            if (hukuyakuSub.getIsChange() != null && hukuyakuSub.getIsChange() >= 0) {
                flag = hukuyakuSub.getIsChange();
            }
            // Stored flags are 100 plus the combo index, and a stored 1 is treated like 100. So
            // 102 gives index 2, 1 gives index 0, and null or 0 gives index 4, the empty label.
            if (flag == 1) {
                flag = 100;
            }
            flag -= 100;
            if (flag < 0) {
                flag = 4;
            }

            Object[] objs = new Object[]{hukuyakuSub.getNoNum(), isKou, STRS_HENKOUHUKA_WITH_NUMBER[flag], hukuyakuSub.getYakuzaiName(), this.strToFloat(hukuyakuSub.getYouryou()), hukuyakuSub.getYouhouCd(), hukuyakuSub.getYouryouranhyouki(), hukuyakuSub.getTyouzainissuu(), this.strToFloat(hukuyakuSub.getKisyou()), this.strToFloat(hukuyakuSub.getAsa()), this.strToFloat(hukuyakuSub.getHiru()), this.strToFloat(hukuyakuSub.getYuu()), this.strToFloat(hukuyakuSub.getNeru()), hukuyakuSub.getZaikeimei(), hukuyakuSub.getSonota(), hukuyakuSub.getSyohouyaku(), hukuyakuSub.getDaisenyaku()};
            // addRow bypasses MyTableModel.setValueAt, so loaded values skip its digit and length
            // checks and the 用法 lookup.
            model.addRow(objs);
        }
        indexSort();

        // Counts as changed only if some row lacks a saved record ID.
        isChange_ = false;
        // 未保存の行があれば変更ありとする
        if (subList_.size() != 0) {
            for (HukuyakuSub hukuyakuSub : subList) {
                if (hukuyakuSub.getHukuyakuSubPK() != null && hukuyakuSub.getHukuyakuSubPK().getHukuyakuId() != 0) {
                    continue;
                }
                isChange_ = true;
                break;
            }
        }
        // Resyncs the jisanCBox color and jisanBut with the checkbox state.
        jisanCBoxActionPerformed(null);
    }

    /**
     * The last unknown 用法コード already reported for each row, so entering the same code again does
     * not repeat the alert.
     */
    private Map<Integer, String> recCheckUsageCodeMap_ = new HashMap<Integer, String>();

    /**
     * Table model that checks each edit, resolves 用法コード and 薬剤名 entries, and recalculates the
     * timing amounts. nowFill lets this class's own writes bypass all of it.
     */
    class MyTableModel extends DefaultTableModel {

        /**
         * Splits 用量 across the timing columns 8-12 using the usage's per-day distribution. Needs a
         * non-empty 用量 and a usage, taken from youhouMap or looked up from the code in column 5.
         * Without one, nothing changes.
         */
        private void setAmountByYouhouYouryou(int row) {
            Object obj = this.getValueAt(row, 4);
            if (obj != null && obj.toString().length() > 0) {
                float[] fs = null;
                int[] is = null;

                UsageBean usage = null;
                if (youhouMap.get(row) != null) {
                    usage = youhouMap.get(row);
                } else if (jTable1.getValueAt(row, 5) != null && jTable1.getValueAt(row, 5).toString().length() > 0) {
                    String code = jTable1.getValueAt(row, 5).toString();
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
                Float amount = temp == null ? 0f : temp.floatValue();

                fs = HukuyakuDBUtil.calcurateAmount(amount, is, usage.getIdUsage());

                DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
                {
                    String Zaikei = "";

                    SeihinBean SeBean = (SeihinBean) seihinMap.get(row);
                    if (SeBean != null) {
                        FukusyszaikeiJpaController fzCon = new FukusyszaikeiJpaController();
                        Fukusyszaikei FZa = fzCon.findByInjizaikei(SeBean.getInjiZaikei());
                        Zaikei = FZa.getCode();
                    }
                }

                boolean isError = false;
                // A calculated amount longer than 7 characters after
                // HukuyakuUtil.deleteDecimalPint is set to 0, and 用量 itself is reset to 0.
                for (int i = 0; i < fs.length; i++) {
                    String strTemp = HukuyakuUtil.deleteDecimalPint(Float.toString(fs[i]));

                    // 7桁
                    if (strTemp.length() > 7) {
                        isError = true;
                        fs[i] = 0;
                    }
                }

                if (isError) {
                    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "一回量が7桁を超えるものがあります。7桁以内で入力してください。");

                    // nowFill keeps this reset from re-entering the 用量 checks and the
                    // recalculation.
                    nowFill = true;
                    model.setValueAt(0, row, 4);
                    nowFill = false;
                }

                // 起床・・の項目
                model.setValueAt(fs[0], row, 8);
                model.setValueAt(fs[1], row, 9);
                model.setValueAt(fs[2], row, 10);
                model.setValueAt(fs[3], row, 11);
                model.setValueAt(fs[4], row, 12);

                // Cleared only after a completed recalculation; an early return leaves it pending.
                calculateAmount = false;
            }

        }

        public MyTableModel() {
            super();
        }

        public MyTableModel(Object[][] data, Object[] columnNames) {
            super(data, columnNames);
        }
        private boolean nowEditing = false;

        /**
         * Order of steps: digit and length limits come first. Each failure writes a fallback,
         * shows a message, reopens the cell and returns. Then, unless nowFill is set, come the 用法
         * lookup, the amount recalculation and the 薬剤名 search.
         */
        @Override
        public void setValueAt(Object aValue, int row, int column) {

            // 行
            if (column == 0) {
                final int number_digit = 4;

                Integer iNo = HukuyakuUtil.strToIntCutMinusFloat(HukuyakuUtil.objToString(aValue));

                if (iNo == null) {
                    iNo = 0;
                }

                // No is limited to 4 digits: 9999 is kept and 10000 or more becomes 0. Input that
                // does not convert also becomes 0.
                if ((int) Math.pow(10, number_digit) <= iNo) {
                    String ColumnName = jTable1.getColumnName(column);
                    super.setValueAt(0, row, column);
                    javax.swing.JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は" + number_digit + "桁以内で入力してください。");
                    setTargetCellEdit(row, column);
                    return;
                }

                aValue = iNo;

            }

            // 用量 日数 起床 朝 昼 夕 寝前
            if (column == 4 || (column >= 7 && column <= 12)) {

                // The numeric columns are parsed here; input that does not convert becomes 0.
                aValue = HukuyakuUtil.strToFloatCutMinus(objToString(aValue));

                if (aValue == null)
                    aValue = 0;

                if (aValue != null && aValue.equals("")) {
                    super.setValueAt(0, row, column);
                }

            }

            // 用量
            if (column == 4) {

                if (nowFill == false) {

                    String data = HukuyakuUtil.deleteDecimalPint(aValue.toString());

                    data = HukuyakuUtil.cutUnderZero(data);

                    // .を"".に置換
                    if (data.contains(".")) {
                        data = data.replaceFirst("\\.", "");
                    }

                    // 用量 is limited to 7 digits with the decimal point removed: 1234.567 passes,
                    // 1234.5678 is rejected.
                    final int number_digit = 7;

                    if (data != null && data.length() > number_digit) {
                        String ColumnName = jTable1.getColumnName(column);

                        aValue = 0;
                        super.setValueAt(aValue, row, column);
                        javax.swing.JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は" + number_digit + "桁以内で入力してください。");
                        setTargetCellEdit(row, column);
                        return;
                    }

                }
            }

            // 日数
            if (column == 7) {

                String data = HukuyakuUtil.deleteDecimalPint(aValue.toString());

                // 日数 is limited to 6 characters after deleteDecimalPint.
                final int number_digit = 6;

                if (data != null && data.length() > number_digit) {
                    String ColumnName = jTable1.getColumnName(column);

                    aValue = 0;
                    super.setValueAt(aValue, row, column);
                    javax.swing.JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は" + number_digit + "桁以内で入力してください。");

                    setTargetCellEdit(row, column);
                    return;
                }

            }

            // 起床 朝 昼 夕 寝前
            if (column >= 8 && column <= 12) {

                String data = HukuyakuUtil.deleteDecimalPint(aValue.toString());

                final int number_digit = 7;

                if (data != null && data.length() > number_digit) {
                    String ColumnName = jTable1.getColumnName(column);

                    aValue = 0;
                    super.setValueAt(aValue, row, column);
                    javax.swing.JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は" + number_digit + "桁以内で入力してください。");
                    setTargetCellEdit(row, column);
                    return;
                }

            }

            // 用法コード 用量欄表記 剤形 用法テキスト
            if ((column == 5 || column == 6 || column == 13 || column == 14) && nowFill == false) {
                // Text limits: 用法コード 10 characters; 用量欄表記 80 bytes, reported as 40 全角; 剤形 8 bytes,
                // i.e. 4 全角 or 8 半角; 用法テキスト 40 bytes. Text over the limit is cut to fit, stored,
                // and the cell reopened.
                int max = 0;
                if (column == 5) {
                    max = 10;
                } else if (column == 6) {
                    max = 40;
                } else if (column == 13) {
                    max = 8;
                } else if (column == 14) {
                    max = 40;
                }
                String check = "";
                if (aValue != null) {
                    check = aValue.toString();
                }

                if (column == 5) {
                    if (check.length() > max) {
                        String ColumnName = jTable1.getColumnName(column);
                        javax.swing.JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は" + max + "桁以内で入力してください。");
                        aValue = aValue.toString().substring(0, max);
                        super.setValueAt(aValue, row, column);
                        setTargetCellEdit(row, column);
                        return;
                    }
                } else if (column == 6) {
                    if (!Validate.checkLengthByByte(check, max * 2)) {
                        nowFill = true;
                        String ColumnName = jTable1.getColumnName(column);
                        javax.swing.JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は全角" + max + "文字以内で入力してください。");
                        aValue = Validate.cutStringByByteLength(check, max * 2);
                        super.setValueAt(aValue, row, column);
                        setTargetCellEdit(row, column);
                        nowFill = false;
                        return;
                    }
                } else if (column == 13) {
                    if (!Validate.checkLengthByByte(check, max)) {
                        aValue = Validate.cutStringByByteLength(check, max);
                        super.setValueAt(aValue, row, column);
                        String ColumnName = jTable1.getColumnName(column);
                        javax.swing.JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は" + "全角" + Integer.toString(max / 2) + "文字、半角" + Integer.toString(max) + "文字以内で入力してください。");

                        setTargetCellEdit(row, column);
                        return;
                    }
                } else if (column == 14) {
                    if (!Validate.checkLengthByByte(check, max)) {
                        aValue = Validate.cutStringByByteLength(check, max);
                        super.setValueAt(aValue, row, column);
                        String ColumnName = jTable1.getColumnName(column);

                        javax.swing.JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は" + "全角" + Integer.toString(max / 2) + "文字、半角" + Integer.toString(max) + "文字以内で入力してください。");
                        setTargetCellEdit(row, column);
                        return;
                    }
                }

            }

            // Everything below runs only for edits, not for this class's own writes made under
            // nowFill.
            if (nowFill == false) {

                nowEditing = true;

                if (aValue == null) {
                    aValue = "";
                }

                if (column == 5) {

                    // A changed code marks the amounts for recalculation.
                    if (!HukuyakuUtil.objToString(this.getValueAt(row, column)).equals(HukuyakuUtil.objToString(aValue))) {

                        calculateAmount = true;

                    }


                    if (aValue != null) {
                        String str = HukuyakuUtil.convert(HukuyakuUtil.objToString(aValue));

                        if (str.length() > 0) {

                            try {
                                // The entry is normalised with HukuyakuUtil.convert and matched
                                // against every usage; the first one that
                                // HukuyakuStoredProcedure.isEquals reports as equal wins.
                                List<UsageBean> list = UsageDAO.selectAll();

                                boolean isExist = false;

                                for (UsageBean bean : list) {
                                    if (HukuyakuStoredProcedure.isEquals(bean.getCode(), str) > 0) {
                                        isExist = true;
                                        youhouMap.put(row, bean);
                                        // The matching code is written with nowFill set, so that
                                        // nested write skips this lookup. The usage text then goes
                                        // through the normal 用法テキスト length check.
                                        nowFill = true;
                                        setValueAt(bean.getCode(), row, 5);
                                        str = bean.getCode();
                                        nowFill = false;
                                        setValueAt(bean.getUsage(), row, 14);
                                        break;
                                    }
                                }

                                if (isExist == false) {
                                    // An unknown code alerts once per row. Entering the same
                                    // unknown code again stays silent until a known code clears
                                    // the record.
                                    if (!str.equalsIgnoreCase(recCheckUsageCodeMap_.get(row))) {
                                        javax.swing.JOptionPane.showMessageDialog(PrescriptMedicineInputPanel.this, Message.ALERT_M00012);
                                        youhouMap.remove(row);
                                        recCheckUsageCodeMap_.put(row, str);
                                        jTable1.requestFocus();

                                    }
                                }

                                // 見つかった場合は記録を消す
                                if (isExist) {
                                    recCheckUsageCodeMap_.remove(row);
                                }
                            } catch (SQLException ex) {
                                Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        } else {
                            // An empty code unlinks the usage without an alert.
                            youhouMap.remove(row);
                            recCheckUsageCodeMap_.put(row, str);
                        }
                        aValue = str;

                    }

                }


                // 用量、用法用量欄計算
                if (column == 4 || column == 5) {

                    if (!HukuyakuUtil.objToString(this.getValueAt(row, column)).equals(HukuyakuUtil.objToString(aValue))) {

                        calculateAmount = true;

                    }

                    // The new value is stored before recalculating, because
                    // setAmountByYouhouYouryou reads 用量 and 用法コード from the model.
                    nowFill = true;

                    if (calculateAmount) {
                        super.setValueAt(aValue, row, column);

                        setAmountByYouhouYouryou(row);
                    }

                    nowFill = false;

                }

                if (column == 3) {

                    if (getValueAt(row, column) == null || getValueAt(row, column).equals(aValue) == false) {
                        exValue = aValue.toString();
                    }

                    // During an edit commit (isStop), a non-empty 薬剤名 is never stored directly;
                    // complementYakuzaiName decides what the cell holds. An empty entry leaves the
                    // cell unchanged.
                    if (isStop) {
                        if (aValue != null && aValue.toString().length() > 0) {

                            complementYakuzaiName(aValue.toString(), row);
                            exValue = (String) getValueAt(row, column);
                        }

                        isStop = false;
                        return;
                    }
                }
            }

            // isStop applies to a single write only.
            isStop = false;
            super.setValueAt(aValue, row, column);

            exRow = row;
            nowEditing = false;
        }

        // 用量・一回量が空の場合は0を返す。
        @Override
        public Object getValueAt(int row, int column) {
            Object value = super.getValueAt(row, column);

            if ((column == 4 || (column >= 7 && column <= 12)) && value != null && value.toString().length() == 0) {
                value = "0";
            }
            return value;
        }
    }

    /**
     * Table that opens the editor of every editable cell it selects, and draws row separators from
     * subList_.
     */
    public class MyJTable extends FixWidthJTable {

        public MyJTable(TableModel model) {
            super(model);

        }

        /**
         * Selecting an editable cell starts editing it, so keyboard moves and changeSelection
         * calls always leave an editor open.
         */
        @Override
        public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
            super.changeSelection(rowIndex, columnIndex, toggle, extend);

            if (this.isCellEditable(rowIndex, columnIndex))
                this.editCellAt(rowIndex, columnIndex);

        }

        /**
         * Relies on equal row heights and on subList_ matching the row order. The separator sits
         * on the last pixel line of its row: with rowHeight 16, row 0 uses y 15 and row 2 uses y
         * 47.
         */
        @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);

            int rh = this.getRowHeight();

            // 色を保存
            Color org_color = g.getColor();

            List<HukuyakuSub> sub_list = PrescriptMedicineInputPanel.this.subList_;

            // 行数ループ
            for (int row = 0; row < sub_list.size(); row++) {

                // 罫線区分が2の行
                if (sub_list.get(row).getIsKeisen() == 2) {

                    // 白色を設定
                    g.setColor(Color.WHITE);
                    // 白線を描画
                    g.drawLine(0, rh * (row + 1) - 1, this.getWidth(), rh * (row + 1) - 1);

                    if (HukuyakuUtil.isMac()) {
                        g.setColor(Color.LIGHT_GRAY);
                    } else {
                        g.setColor(this.getGridColor());
                    }
                    // 点線を描画
                    for (int i = 0; i < this.getWidth(); i += 10) {
                        // The line is first painted white to hide the grid line, then redrawn as 5
                        // px dashes every 10 px.
                        g.drawLine(i, rh * (row + 1) - 1, i + 4, rh * (row + 1) - 1);
                    }
                }
            }

            // 色を戻す
            g.setColor(org_color);
        }

        /**
         * Marks the next model write as an edit commit before super.editingStopped stores the
         * editor value. A still-pending recalculation for 用量 or 用法コード first runs from the values
         * already in the model.
         */
        @Override
        public void editingStopped(ChangeEvent e) {

            isStop = true;

            if (PrescriptMedicineInputPanel.this.exValue != null && PrescriptMedicineInputPanel.this.exValue.length() != 0) {
            }


            // 行
            int idx = this.getSelectedRow();
            // カラム
            int col = this.getSelectedColumn();

            // 用量、用法
            if ((col == 4 || col == 5) && idx >= 0 && calculateAmount) {

                ((MyTableModel)this.getModel()).setAmountByYouhouYouryou(idx);
            }


            super.editingStopped(e);
        }
    }
    /**
     * Set by editingStopped and cleared by the next model write. Callers also use
     * editingStopped(null) when nothing is being edited, so a program write to column 3 right
     * after such a call is searched as if it had been typed.
     */
    private boolean isStop = false;
    private String exValue = "";
    private int exRow = -1;

    /**
     * テーブルの内容が保存済みの内容と同じならtrue
     */
    public boolean tableChange() {
        if (this.jTable1.getCellEditor() != null) {
            jTable1.getCellEditor().stopCellEditing();
        }

        jTable1.editingStopped(null);

        // Needs a current record. Rows are compared by position, so a reorder counts as a change.
        // Each call also rewrites subList_ from the table.
        List<HukuyakuSub> preSubList = new HukuyakuSubJpaController().findHukuyakuSubByHukuyakuID(Owner.getCurrentHukuyaku().getHukuyakuId());

        setCurrentDataToHukuyakuSubList();

        List<HukuyakuSub> nowSubList = new ArrayList<HukuyakuSub>(subList_);

        if (preSubList.size() == 0 && nowSubList.size() == 0) {
            return true;
        } else if (preSubList.size() != nowSubList.size()) {
            return false;
        }

        for (int i = 0; i < preSubList.size(); i++) {
            HukuyakuSub nowSub = nowSubList.get(i);
            HukuyakuSub previousSub = preSubList.get(i);

            // 変更不可, 処方薬 and 代替薬 count only outside FukSys; 用量欄表記 counts only in FukSys.
            if (!isFukSys_ && !nowSub.getIsChange().equals(previousSub.getIsChange())) {
                return false;
            }
            // 番号・薬剤名が同じ？
            if (!nowSub.getNoNum().equals(previousSub.getNoNum())) {
                return false;
            }
            if (!nowSub.getYakuzaiName().equals(previousSub.getYakuzaiName())) {
                return false;
            }
            // 用量が同じ？
            if (!checkYouryouEqual(nowSub.getYouryou(), previousSub.getYouryou())) {
                return false;
            }
            // 用法が同じ？
            if (!nowSub.getYouhouCd().equals(previousSub.getYouhouCd())) {
                return false;
            }
            if (isFukSys_ && !nowSub.getYouryouranhyouki().equals(previousSub.getYouryouranhyouki())) {
                return false;
            }
            //日数が同じ？
            if (!checkYouryouEqual(nowSub.getTyouzainissuu(), HukuyakuUtil.deleteDecimalPint(previousSub.getTyouzainissuu()))) {
                return false;
            }

            if (!checkKisyouEqual(HukuyakuUtil.deleteDecimalPint(nowSub.getKisyou()), HukuyakuUtil.deleteDecimalPint(previousSub.getKisyou()))) {
                return false;
            }

            if (!checkKisyouEqual(HukuyakuUtil.deleteDecimalPint(nowSub.getAsa()), HukuyakuUtil.deleteDecimalPint(previousSub.getAsa()))) {
                return false;
            }

            if (!checkKisyouEqual(HukuyakuUtil.deleteDecimalPint(nowSub.getHiru()), HukuyakuUtil.deleteDecimalPint(previousSub.getHiru()))) {
                return false;
            }

            if (!checkKisyouEqual(HukuyakuUtil.deleteDecimalPint(nowSub.getYuu()), HukuyakuUtil.deleteDecimalPint(previousSub.getYuu()))) {
                return false;
            }

            if (!checkKisyouEqual(HukuyakuUtil.deleteDecimalPint(nowSub.getNeru()), HukuyakuUtil.deleteDecimalPint(previousSub.getNeru()))) {
                return false;
            }

            if (!nowSub.getZaikeimei().equals(previousSub.getZaikeimei())) {
                return false;
            }

            if (!HukuyakuUtil.objToString(nowSub.getSonota()).equals(HukuyakuUtil.objToString(previousSub.getSonota()))) {
                return false;
            }

            if (!isFukSys_) {
                if (!nowSub.getDaisenyaku().equals(previousSub.getDaisenyaku())) {
                    return false;
                }

                if (!nowSub.getSyohouyaku().equals(previousSub.getSyohouyaku())) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Compares two timing amounts as text, then as numbers; null counts as "0". "1" and "1.0" are
     * equal; "1" and "a" are not.
     */
    private boolean checkKisyouEqual(String s1, String s2) {


        if (s1 == null) {
            s1 = "0";
        }

        if (s2 == null) {
            s2 = "0";
        }

        if (s1.equals(s2)) {
            return true;
        }

        if ((HukuyakuUtil.canToFloat(s1) && HukuyakuUtil.canToFloat(s2)) == true) {
            return HukuyakuUtil.strToFloat(s1).equals(HukuyakuUtil.strToFloat(s2));
        }

        return false;
    }

    /**
     * Outside FukSys, null and zero count as the same empty value, so null against "0" is equal.
     * Otherwise the values are compared as floats: "1.50" equals "1.5".
     */
    private boolean checkYouryouEqual(String str1, String str2) {


        boolean is1null = false;
        boolean is2null = false;

        if (!isFukSys_) {
            if (str1 == null || HukuyakuUtil.strToFloat(str1) == 0f) {
                is1null = true;
            }
            if (str2 == null || HukuyakuUtil.strToFloat(str2) == 0f) {
                is2null = true;
            }
        }

        if (is1null && is2null) {
            return true;
        }

        float f1 = HukuyakuUtil.strToFloat(str1);
        float f2 = HukuyakuUtil.strToFloat(str2);

        return f1 == f2;
    }

    /**
     * Tab-separated text, one line per row. It starts with a ☆ column (empty for unmarked rows),
     * then the table columns except 変更調剤, 処方薬 and 代替薬, with column 1 printed as 後発品 unless it is
     * the empty string. It ends with the row's shikibetsukigou, iro, sayou, tyuui and bikou.
     */
    public String getOutputString() {

        StringBuffer buf = new StringBuffer();

        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        for (int i = 0; i < model1.getRowCount(); i++) {

            // Expects subList_ to hold an entry for every table row.
            HukuyakuSub sub = subList_.get(i);

            buf.append((sub.getIsMark() != null && sub.getIsMark() > 0 ? "☆" : "") + "\t");

            for (int j = 0; j < model1.getColumnCount(); j++) {

                if (j == 1) {
                    if (!"".equals(model1.getValueAt(i, j))) {
                        buf.append("後発品\t");
                    } else {
                        buf.append("\t");
                    }
                } else {
                    // 変更調剤　処方薬　代替薬は出力しない
                    if (j == 2 || j == 15 || j == 16) {
                        continue;
                    }
                    buf.append((model1.getValueAt(i, j) != null ? model1.getValueAt(i, j) : "") + "\t");
                }
            }

            buf.append((sub.getShikibetsukigou() != null ? sub.getShikibetsukigou() : "") + "\t");
            buf.append((sub.getIro() != null ? sub.getIro() : "") + "\t");
            buf.append((sub.getSayou() != null ? sub.getSayou() : "") + "\t");
            buf.append((sub.getTyuui() != null ? sub.getTyuui() : "") + "\t");
            buf.append((sub.getBikou() != null ? sub.getBikou() : "") + "\t");

            buf.append("\n");
        }

        return buf.toString();
    }

    @Override
    public List<HukuyakuSub> getHukuyakuSubList() {

        return getHukuyakuSubList(true);
    }

    /**
     * With false, rows are synced from the table without copying product details into them.
     */
    public List<HukuyakuSub> getHukuyakuSubList(boolean isCheckYakuzai2) {

        setCurrentDataToHukuyakuSubList(isCheckYakuzai2);
        return subList_;
    }

    /**
     * New rows (record ID or sub number 0) are created and the others edited; every row receives
     * the parent's ID.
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

            // The maximum sub_no is read once, and only when a new row exists, then counted up for
            // each new row: 57 gives 58, 59.
            if (isNew && maxId < 0) {
                maxId = HukuyakuDBUtil.getMaxId("hukuyaku_sub", "sub_no");
            }
            sub.getHukuyakuSubPK().setHukuyakuId(hukuyaku.getHukuyakuId());
            if (isNew == false) {
                subCon.edit(sub);
            } else {
                sub.getHukuyakuSubPK().setSubNo(++maxId);
                subCon.create(sub);
            }
            subList_.set(i, sub);
        }
        if (this.delList.size() > 0) {
            delList.clear();
        }
        isChange_ = false;
    }

    /**
     * Removes the selected row after confirmation and shifts all row-keyed state down. Only rows
     * with both key parts non-zero are queued in delList.
     */
    @Override
    public void delLine() {
        int idx = jTable1.getSelectedRow();
        if (idx >= 0) {
            int result = JOptionPane.showConfirmDialog(this, Message.ALERT_M00009, "確認", JOptionPane.YES_NO_OPTION);
            if (result != JOptionPane.YES_OPTION) {
                return;
            }
            isChange_ = true;
            DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
            model.setValueAt("", idx, 3);
            jTable1.editingStopped(null);
            model.removeRow(idx);
            this.compYakuzaiMap.remove(idx);
            seihinMap.remove(idx);
            youhouMap.remove(idx);
            if (subList_ != null) {
                HukuyakuSub sub = subList_.get(idx);
                if (sub != null && sub.getHukuyakuSubPK().getHukuyakuId() != 0
                        && sub.getHukuyakuSubPK().getSubNo() != 0
                        && sub.getHukuyakuSubPK() != null) {
                    delList.add(sub);
                }
                subList_.remove(idx);
            }

            // Entries after the removed row move down one key: deleting row 1 of 4 moves keys 2
            // and 3 to 1 and 2. The bound rowCount + 1 covers the old last index.
            for (int i = idx; i < model.getRowCount() + 1; i++) {

                SeihinBean seihin = this.seihinMap.get(i);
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

            // The selection stays at the same index, or moves up one when the last row was
            // deleted.
            if (model.getRowCount() > 0) {
                int newIdx = idx;
                if (model.getRowCount() <= idx) {
                    newIdx--;
                }
                jTable1.changeSelection(newIdx, 3, false, false);
            }
            // Cleared because its keys no longer match rows.
            this.compYakuzaiMap.clear();
        } else {
            JOptionPane.showMessageDialog(this, Message.ALERT_M00014, "アラート", JOptionPane.WARNING_MESSAGE);
        }
    }

    @Override
    public void print() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void reSetHukuyakuList() {
    }

    /**
     * Sticky: once a difference is found, it stays true until save or a reload; a match never
     * clears it here.
     */
    @Override
    public boolean isChange() {

        if (tableChange() == false) {
            isChange_ = true;
        }

        return isChange_;
    }

    /**
     * Orders rows by 用法コード and renumbers No 1..n. The sort is stable, so rows with equal codes
     * keep their order.
     */
    private void usageSort() {
        if (jTable1.getCellEditor() != null)
            jTable1.getCellEditor().stopCellEditing();
        jTable1.editingStopped(null);

        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();

        // テーブル
        List<Object[]> strsList = new ArrayList<Object[]>();
        // 行
        int i = 0;
        while (model.getRowCount() > 0) {
            Object[] objs = new Object[model.getColumnCount()];
            // Column 0 temporarily holds the original row index so that the caches and subList_
            // can follow their rows.
            objs[0] = i;
            for (int j = 1; j < model.getColumnCount(); j++) {
                objs[j] = model.getValueAt(0, j);
            }

            strsList.add(objs);
            model.removeRow(0);
            i++;
        }

        // Listの行のソート
        Collections.sort(strsList, new Comparator<Object[]>() {

            // The final compare runs str2 against str1, which makes the order descending after
            // ReadSeihin.changeChar. Rows without a code go last.
            public int compare(Object[] o1, Object[] o2) {
                if (o1[5] == null) {
                    if (o2[5] == null) {
                        return 0;
                    }
                    return 1;
                }
                if (o2[5] == null) {
                    return -1;
                }
                String str2 = ReadSeihin.changeChar(o2[5].toString());
                String str1 = ReadSeihin.changeChar(o1[5].toString());

                return str2.compareTo(str1);
            }
        });

        // tableの再登録
        Map<Integer, SeihinBean> newSMap = new HashMap<Integer, SeihinBean>();
        Map<Integer, UsageBean> newUMap = new HashMap<Integer, UsageBean>();
        List<HukuyakuSub> newSubList = new ArrayList<HukuyakuSub>();
        for (int i2 = 0; i2 < strsList.size(); i2++) {
            Object[] objs = strsList.get(i2);

            int id = Integer.parseInt(objs[0].toString());
            SeihinBean seihin = seihinMap.get(id);

            if (seihin != null) {
                newSMap.put(i2, seihin);
            }
            UsageBean usage = youhouMap.get(id);
            if (usage != null) {
                newUMap.put(i2, usage);
            }
            objs[0] = i2 + 1;
            model.addRow(objs);
            newSubList.add(subList_.get(id));
        }
        seihinMap = newSMap;
        youhouMap = newUMap;
        subList_ = newSubList;
    }

    /**
     * Orders rows by No ascending and rebuilds subList_ and the caches to match. A null No sorts
     * lowest and a No that is not an Integer sorts as 0. Equal numbers keep their order because
     * the sort is stable. Only in FukSys are rows renumbered 1..n; otherwise numbers such as 1, 1,
     * 2 are kept.
     */
    @Override
    void indexSort() {

        this.compYakuzaiMap.clear();
        if (jTable1.getCellEditor() != null) {
            jTable1.getCellEditor().stopCellEditing();
        }
        jTable1.editingStopped(null);

        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();

        List<Object[]> strsList = new ArrayList<Object[]>();
        // 行
        int i = 0;
        while (model.getRowCount() > 0) {
            // The original index rides in an extra trailing element. DefaultTableModel cuts rows
            // to the column count when they are added back, so it never reaches the table.
            Object[] objs = new Object[model.getColumnCount() + 1];
            objs[model.getColumnCount()] = i;

            for (int j = 0; j < model.getColumnCount(); j++) {
                objs[j] = model.getValueAt(0, j);
            }
            strsList.add(objs);
            model.removeRow(0);
            i++;
        }
        Collections.sort(strsList, new Comparator<Object[]>() {

            public int compare(Object[] os1, Object[] os2) {
                Object o1 = os1[0];
                Object o2 = os2[0];
                if (o1 == null) {
                    if (o2 == null) {
                        return 0;
                    }
                    return -1;
                }

                Integer i1 = o1 instanceof Integer ? ((Integer) o1).intValue() : 0;
                Integer i2 = o2 instanceof Integer ? ((Integer) o2).intValue() : 0;

                return i1.compareTo(i2);
            }
        });

        Map<Integer, SeihinBean> newSMap = new HashMap<Integer, SeihinBean>();
        Map<Integer, UsageBean> newUMap = new HashMap<Integer, UsageBean>();
        List<HukuyakuSub> newSubList = new ArrayList<HukuyakuSub>();
        for (int i2 = 0; i2 < strsList.size(); i2++) {

            Object[] objs = strsList.get(i2);

            int id = Integer.parseInt(objs[model.getColumnCount()].toString());
            SeihinBean seihin = seihinMap.get(id);

            if (seihin != null) {
                newSMap.put(i2, seihin);
            }
            UsageBean usage = youhouMap.get(id);
            if (usage != null) {
                newUMap.put(i2, usage);
            }
            if (isFukSys_) {
                objs[0] = i2 + 1;
            }
            model.addRow(objs);

            newSubList.add(subList_.get(id));
        }
        seihinMap = newSMap;
        youhouMap = newUMap;
        subList_ = newSubList;
    }

    private void setCurrentDataToHukuyakuSubList() {
        setCurrentDataToHukuyakuSubList(true);
    }

    /**
     * テーブルの内容をsubListに反映する
     */
    private void setCurrentDataToHukuyakuSubList(boolean isCheckYakuzai2) {

        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();

        for (int i = 0; i < jTable1.getRowCount(); i++) {
            // A missing slot gets a new entry with isKeisen 1.
            HukuyakuSub sub = subList_ != null && subList_.size() > i ? subList_.get(i) : null;

            boolean isNew = false;

            if (sub == null) {

                sub = new HukuyakuSub(new HukuyakuSubPK());

                sub.setIsKeisen(1);

                isNew = true;
            } else if (sub.getHukuyakuSubPK() == null || sub.getHukuyakuSubPK().getHukuyakuId() == 0) {
                isNew = true;
            }

            // HukuSubNo is the 1-based position, while NoNum is the No in column 0.
            sub.setHukuSubNo((i + 1) + "");
            sub.setNoNum(objToInt(model.getValueAt(i, 0)));

            // 変更不可

            int isChange = 2;

            isChange = 4;
            // An Integer cell is taken as the index itself, and a label is looked up in
            // STRS_HENKOUHUKA_WITH_NUMBER. Anything else stays 4, the empty label. 100 is then
            // added, so "2．含量規格変更不可" is saved as 101.
            if(model.getValueAt(i, 2) != null && model.getValueAt(i, 2) instanceof Integer) {
                isChange = (Integer) model.getValueAt(i, 2);

            }
            else if(model.getValueAt(i, 2) != null && model.getValueAt(i, 2) instanceof String)
            {
                for (int j = 0; j < STRS_HENKOUHUKA_WITH_NUMBER.length; j++) {
                    if (model.getValueAt(i, 2).equals(STRS_HENKOUHUKA_WITH_NUMBER[j])) {
                        isChange = j;
                        break;
                    }
                }
            }


            isChange += 100;

            sub.setIsChange(isChange);

            sub.setYakuzaiName(objToString(model.getValueAt(i, 3)));

            sub.setYouryou(objToString(model.getValueAt(i, 4)));

            sub.setYouhouCd(objToString(model.getValueAt(i, 5)));

            sub.setYouryouranhyouki(objToString(model.getValueAt(i, 6)));

            // 日数

            if (objToString(model.getValueAt(i, 7)).length() != 0) {
                String nissuu = objToString(model.getValueAt(i, 7));
                // A numeric 日数 is stored through deleteDecimalPint; other text is stored as typed.
                if (HukuyakuUtil.canToFloat(nissuu)) {
                    nissuu = HukuyakuUtil.deleteDecimalPint(nissuu);
                }

                sub.setTyouzainissuu(nissuu);
            } else {
                sub.setTyouzainissuu("");
            }

            if (HukuyakuUtil.canToFloat(objToString(model.getValueAt(i, 7)))) {
                int temp = HukuyakuUtil.objToFloat(objToString(model.getValueAt(i, 7))).intValue();
                // The numeric copy is capped: 999999 is kept, 1000000 becomes 0.
                if (temp > 999999) {
                    temp = 0;
                }
                sub.setTyouzainissuuNum(temp);
            }

            //起床　朝　昼　夕　寝前
            if (objToString(model.getValueAt(i, 8)).length() != 0) {
                // Empty timing amounts are stored as "0".
                sub.setKisyou(objToString(model.getValueAt(i, 8)));
            } else {
                sub.setKisyou("0");
            }
            if (objToString(model.getValueAt(i, 9)).length() != 0) {
                sub.setAsa(objToString(model.getValueAt(i, 9)));
            } else {
                sub.setAsa("0");
            }
            if (objToString(model.getValueAt(i, 10)).length() != 0) {
                sub.setHiru(objToString(model.getValueAt(i, 10)));
            } else {
                sub.setHiru("0");
            }
            if (objToString(model.getValueAt(i, 11)).length() != 0) {
                sub.setYuu(objToString(model.getValueAt(i, 11)));
            } else {
                sub.setYuu("0");
            }
            if (objToString(model.getValueAt(i, 12)).length() != 0) {
                sub.setNeru(objToString(model.getValueAt(i, 12)));
            } else {
                sub.setNeru("0");
            }

            // 剤形
            sub.setZaikeimei(objToString(model.getValueAt(i, 13)));

            sub.setSonota(objToString(model.getValueAt(i, 14)));

            sub.setSyohouyaku(objToString(model.getValueAt(i, 15)));

            sub.setDaisenyaku(objToString(model.getValueAt(i, 16)));

            SeihinBean seihin = seihinMap.get(i);
            UsageBean usage = youhouMap.get(i);

            // Product details are copied only when requested and when the row has a resolved
            // product; other rows keep what they had.
            if (seihin != null && isCheckYakuzai2) {

                sub = HukuyakuDBUtil.setSeihinToSub(sub, seihin);

                sub.setTyuui(DlgUtil.getChuui(seihin, this.getOwner().getPatient(), this.getOwner().getCurrentHukuyaku()));

                // This changes the SeihinBean held in seihinMap: an empty product code becomes
                // null before the sayou, picture and SeihinUser lookups.
                if (seihin.getYakkaCd() != null && seihin.getYakkaCd().equals("")) {
                    seihin.setYakkaCd(null);
                }

                sub.setSayou(DlgUtil.getSayou(seihin, this.getOwner().getPatient(), this.getOwner().getCurrentHukuyaku()));

                sub.setPictno(DlgUtil.getPic3(seihin, this.getOwner().getPatient(), this.getOwner().getCurrentHukuyaku()));

                SeihinUserJpaController suCon = new SeihinUserJpaController();
                SeihinUser su = suCon.findSeihinUser(seihin.getYakkaCd());
                if (su != null) {
                    sub.setBikou(HukuyakuUtil.objToString(su.getBikou()));
                }

            }
            // subList_ grows when the table has more rows than it.
            if (subList_.size() <= i) {
                subList_.add(sub);
            } else {
                subList_.set(i, sub);
            }
        }

    }

    /**
     * Applies the result of the 持参薬 frame: the record's date and memo, then per-row fields by
     * index, then 代替薬 for each returned row.
     */
    void setJisanyaku(Date jisanDate, String memo, List<HukuyakuSub> jisanSubList) {
        isChange_ = true;
        // A null date given together with a memo clears the date on the current record.
        if (jisanDate != null || memo != null) {
            Hukuyaku huku = this.getOwner().getCurrentHukuyaku();
            if (jisanDate != null) {
                this.getOwner().setJisanyakuDate(jisanDate);
            } else if (huku != null) {
                huku.setJisanyakuDate(null);
            }
            if (memo != null) {
                this.getOwner().setjisanykauBikou(memo);
            }
        }

        // Per-row fields are copied only where subList_ has a slot, but column 16 is written for
        // every returned row.
        for (int i = 0; i < jisanSubList.size(); i++) {
            if (i < subList_.size()) {
                this.subList_.get(i).setIsSaiyou(jisanSubList.get(i).getIsSaiyou());
                this.subList_.get(i).setHyoubouyakkou(jisanSubList.get(i).getHyoubouyakkou());
                this.subList_.get(i).setKubun(jisanSubList.get(i).getKubun());
                this.subList_.get(i).setHikaku(jisanSubList.get(i).getHikaku());
                this.subList_.get(i).setDaisenyaku(jisanSubList.get(i).getDaisenyaku());
                this.subList_.get(i).setJisanyakuBikou(jisanSubList.get(i).getJisanyakuBikou());

            }
            ((DefaultTableModel) jTable1.getModel()).setValueAt(jisanSubList.get(i).getDaisenyaku(), i, 16);
        }
    }

    public boolean isJisanyaku() {

        return jisanCBox.isSelected();
    }

    public void setJisanyaku(boolean flg) {

        jisanCBox.setSelected(flg);
        if (jisanCBox.isSelected()) {
            jisanCBox.setForeground(new Color(255, 0, 0));
        } else {
            jisanCBox.setForeground(new Color(0, 0, 153));
        }
        if (jisanCBox.isSelected()) {
            jisanBut.setEnabled(true);
        } else {
            jisanBut.setEnabled(false);
        }
    }

    /**
     * Inverted: a checked sougoCBox means the interaction check is off, so this returns true while
     * it is unchecked.
     */
    public boolean isSougosayou() {
        return !sougoCBox.isSelected();
    }

    /**
     * Same inversion as isSougosayou.
     */
    public void setSougosayou(boolean flg) {
        sougoCBox.setSelected(!flg);
    }

    public void checkKinki() {
        checkKinki(null);
    }

    /**
     * Shows the interaction result in one dialog and the 禁忌 result in another; a null target
     * checks all rows.
     */
    public void checkKinki(Integer target) {

        String[] strs = getKinki(target);

        java.awt.Frame frame = HukuyakuUtil.getParentFrame(this);

        if (strs[0].length() > 0) {
            SougoKinkiMessageDlg dlg = new SougoKinkiMessageDlg(frame, true);
            dlg.setIsKinkichk(false);
            dlg.setMessage(strs[0], this.getOwner().getPatient(), this.getOwner().getCurrentHukuyaku());

            dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(frame, dlg));

            // Outside FukSys, the dialog also receives the current rows, synced from the table.
            if (isFukSys_ == false) {
                dlg.setHukuyakuSubList(this.getHukuyakuSubList());
            }
            dlg.setVisible(true);
        }

        if (strs[1].length() > 0) {
            SougoKinkiMessageDlg dlg = new SougoKinkiMessageDlg(frame, true);
            dlg.setIsKinkichk(true);
            dlg.setMessage(strs[1], this.getOwner().getPatient(), this.getOwner().getCurrentHukuyaku());

            dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(frame, dlg));
            dlg.setVisible(true);

        }
    }

    public String[] getKinki() {
        return getKinki(null);
    }

    /**
     * 問題がなければ空文字列を返す。
     * @param target 対象行
     * @return [0]相互作用 [1]禁忌
     */
    public String[] getKinki(Integer target) {


        // Builds parallel lists (product code, name, general name, No) from the rows that have
        // product data; target is passed on as an index into these lists.
        List<String> cdList = new ArrayList<String>();
        List<String> nameList = new ArrayList<String>();
        List<String> ippanList = new ArrayList<String>();
        List<Integer> noList = new ArrayList<Integer>();

        String[] strs = {"", ""};

        Integer tTemp = target;
        {

            for (int i = 0; i < jTable1.getRowCount(); i++) {
                if (this.seihinMap.containsKey(i)) {
                    cdList.add(seihinMap.get(i).getYakkaCd());
                    nameList.add(seihinMap.get(i).getName());
                    ippanList.add(seihinMap.get(i).getIppanName());
                    noList.add(objToInt(jTable1.getValueAt(i, 0)));

                } else {
                    // Rows without a code are left out, so target is lowered by the number of such
                    // rows before it. Target 3, with rows 0 and 2 lacking codes, becomes 1. If the
                    // target row itself has no code, the empty result is returned at once.
                    if (subList_.size() > i) {
                        HukuyakuSub sub = subList_.get(i);
                        if (sub != null && sub.getYakkaCd() != null) {
                            cdList.add(sub.getYakkaCd());
                            nameList.add(sub.getYakuzaiName());
                            ippanList.add(sub.getIppanName());
                            noList.add(sub.getNoNum());
                        } else if (target != null && target > i) {
                            tTemp--;
                        } else if (target != null && target == i) {
                            return strs;
                        }
                    }
                }
            }
            target = tTemp;

            String result = "";

            boolean isCheckHeiyou = false;

            {
                UserEstablishBean ue = null;
                try {
                    ue = UserEstablishDAO.select();

                    // Outside FukSys, the sougoCBox state alone decides. The two settings matter
                    // only in FukSys, where an extendHeiyou above 1 turns the check on. If reading
                    // the settings fails, no check runs.
                    if (isFukSys_ == false) {

                        isCheckHeiyou = ue.isIsSogosayou();
                    }
                    // extendHeiyouが2以上のとき併用チェックする。
                    if (isCheckHeiyou == false) {
                        isCheckHeiyou = ue.getExtendHeiyou() > 1;
                    }
                    if (isFukSys_ == false) {
                        if (!sougoCBox.isSelected()) {
                            isCheckHeiyou = true;
                        } else {
                            isCheckHeiyou = false;
                        }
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
            }
        }
        return strs;
    }

    public boolean isNotSougoCheck() {

        return sougoCBox.isSelected();
    }

    @Override
    public HukuyakuSub getSelectedHukuyakuSub() {
        // Cancels any open edit, discarding uncommitted text, then syncs and returns the selected
        // row with its product details filled in.
        jTable1.editingCanceled(null);
        int row = jTable1.getSelectedRow();

        setCurrentDataToHukuyakuSubList();

        HukuyakuSub sub = null;
        if (row >= 0 && subList_.size() > row) {
            sub = subList_.get(row);

            if (seihinMap.containsKey(row)) {
                SeihinBean seihin = seihinMap.get(row);

                sub = HukuyakuDBUtil.setSeihinToSub(sub, seihin);
            }
        }
        return sub;
    }

    @Override
    public void setYakuzai(SeihinBean seihin) {


        // Cancels any open edit and puts seihin into the selected row: 後 mark, name, and 剤形 (empty
        // when the product has none). It then updates the cache and the row's HukuyakuSub, and
        // runs an interaction check for that row.
        if (seihin != null) {
            jTable1.editingCanceled(null);
            int row = jTable1.getSelectedRow();
            if (row >= 0) {
                ((DefaultTableModel) jTable1.getModel()).setValueAt(seihin.getKisei().indexOf("後") >= 0 ? "後" : "", row, 1);
                ((DefaultTableModel) jTable1.getModel()).setValueAt(seihin.getName(), row, 3);

                String zaikei = seihin.getInjiZaikei();
                if (zaikei == null) {
                    zaikei = "";
                }
                ((DefaultTableModel) jTable1.getModel()).setValueAt(zaikei, row, 13);

                seihinMap.put(row, seihin);

                if (subList_.get(row) != null) {
                    HukuyakuDBUtil.setSeihinToSub(subList_.get(row), seihin);
                }
                checkKinki(row);

            }

        }
    }

    @Override
    public void setDaitaiyaku(SeihinBean daitai) {
        // The chosen product's code is stored as syouhouCode12 next to the 代替薬 name.
        int row = jTable1.getSelectedRow();
        if (row >= 0) {
            HukuyakuSub old = subList_.get(row);
            old.setDaisenyaku(daitai.getName());
            old.setSyouhouCode12(daitai.getYakkaCd());
            ((DefaultTableModel) jTable1.getModel()).setValueAt(daitai.getName(), row, 16);
        }
    }

    /**
     * subListの代替薬をテーブルに反映する。
     *
     * @param list
     */
    public void setDaitaiyakuList(java.util.List<HukuyakuSub> list) {

        jTable1.setVisible(false);
        for (int i = 0; i < subList_.size(); i++) {
            HukuyakuSub sub = subList_.get(i);
            jTable1.setValueAt(sub.getDaisenyaku(), i, 16);
        }
        jTable1.setVisible(true);
    }

    @Override
    public void delAllMedicine() {

        // Saved rows (both key parts non-zero) are queued in delList, then every row and cache is
        // cleared.
        jTable1.editingStopped(null);

        for (int i = 0; i < subList_.size(); i++) {
            HukuyakuSub delSub = subList_.get(i);

            if (delSub.getHukuyakuSubPK().getHukuyakuId() != 0 && delSub.getHukuyakuSubPK().getSubNo() != 0) {
                delList.add(this.subList_.get(i));
            }
        }

        subList_.clear();
        seihinMap.clear();
        youhouMap.clear();
        compYakuzaiMap.clear();

        while (jTable1.getRowCount() > 0) {
            ((DefaultTableModel) jTable1.getModel()).removeRow(0);
        }

    }

    @Override
    void inputMedicine() {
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
    List<HukuyakuSub> getDelList() {
        return this.delList;
    }

    @Override
    boolean isEnglishLayout() {
        return false;
    }

    /**
     * Text-field editor for numeric cells: a stored 2.0 opens as 2, and input that parses is
     * returned as a Float.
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

        /**
         * The black border is set on every stop attempt.
         */
        @Override
        public boolean stopCellEditing() {
            ((javax.swing.JComponent) getComponent()).setBorder(new LineBorder(Color.BLACK));

            Object obj = super.getCellEditorValue();
            if (obj == null) {
                return true;
            }

            if (obj instanceof Float) {
                return super.stopCellEditing();
            }
            else if (obj != null) {
                return super.stopCellEditing();
            }
            else if (obj != null && obj.toString().length() == 0) {
                if (super.getComponent() instanceof JTextComponent) {
                    ((JTextComponent) super.getComponent()).setText("0");
                }
                return true;
            }

            return true;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int column) {

            // Strips a trailing ".0", then trailing zeros via HukuyakuUtil.cutUnderZero.
            if (value != null) {
                if (value.toString().endsWith(".0")) {
                    String temp = value.toString();
                    value = value.toString().substring(0, temp.length() - 2);
                }
                value = HukuyakuUtil.cutUnderZero(value.toString());
            }
            delegate.setValue(value);
            // Selecting all lets typing replace the old value.
            if (editorComponent instanceof JTextComponent) {
                ((JTextComponent) editorComponent).selectAll();
            }
            return editorComponent;
        }

        /**
         * Text that parses as a number is returned as a Float; anything else is returned
         * unchanged.
         */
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
     * Editor for 用法コード: strips ".0" but never converts to a number.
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
            ((javax.swing.JComponent) getComponent()).setBorder(new LineBorder(Color.BLACK));

            Object obj = super.getCellEditorValue();
            if (obj == null) {
                return true;
            }

            if (obj instanceof Float) {
                return super.stopCellEditing();
            }
            else if (obj != null) {
                return super.stopCellEditing();
            }
            else if (obj != null && obj.toString().length() == 0) {
                if (super.getComponent() instanceof JTextComponent) {
                    ((JTextComponent) super.getComponent()).setText("0");
                }
                return true;
            }

            return true;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int column) {

            if (value != null) {
                if (value.toString().endsWith(".0")) {
                    String temp = value.toString();
                    value = value.toString().substring(0, temp.length() - 2);
                }
            }
            delegate.setValue(value);
            if (editorComponent instanceof JTextComponent) {
                ((JTextComponent) editorComponent).selectAll();
            }
            return editorComponent;
        }
    }

    /**
     * Adds a per-column character limit. A value that is too long is emptied, reported with the
     * column name, and returned as "".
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

                // 指数表記の場合
                if (obj.toString().indexOf("E") != -1) {
                    // Float.toString uses exponent form for large values; BigDecimal turns 1.0E7
                    // back into 10000000 before the length check.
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
                    javax.swing.JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は" + _maxlen + "桁以内で入力してください。");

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
     * Enables the row buttons while an editor has focus and disables them when it leaves; text
     * fields select their content on entry.
     */
    class BtnEnableListener implements FocusListener {

        public void focusGained(FocusEvent evt) {
            Object obj = evt.getSource();
            if (obj == null) {
                return;
            }
            if (obj instanceof Component) {
                buttonEnabled(true);
                Owner.inputbuttonEnabled(true);
            }
            if (obj instanceof JTextField) {
                ((JTextField) obj).selectAll();
            }
        }

        public void focusLost(FocusEvent evt) {
            Object obj = evt.getSource();
            if (obj != null && obj instanceof Component) {
                buttonEnabled(false);
            }
        }
    }

    class MyNumberRenderer extends javax.swing.table.DefaultTableCellRenderer.UIResource {

        public MyNumberRenderer() {
            setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        }
    }

    /**
     * 用量 (4) and 日数 (7) are drawn in black and the timing columns in red. The column index is the
     * view index, which matches the model because column reordering is off.
     */
    class MyDoubleRenderer extends MyNumberRenderer {

        java.text.NumberFormat formatter;

        public MyDoubleRenderer() {
            super();
        }

        @Override
        public java.awt.Component getTableCellRendererComponent(
                JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component comp = super.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column);

            int junnbi_column = 4;
            int juryou_zai_column = 7;
            if (column == junnbi_column || column == juryou_zai_column) {
                comp.setForeground(Color.BLACK);
            } else {
                comp.setForeground(Color.RED);
            }
            return comp;
        }

        @Override
        public void setValue(Object value) {
            if (formatter == null) {
                formatter = java.text.NumberFormat.getInstance();
            }

            // Shows only the number part of the value, with trailing zeros cut; null and "" show
            // nothing.
            if (value != null && value.equals("") == false) {
                setText(HukuyakuUtil.cutUnderZero(HukuyakuUtil.getJustNumberFromString(value.toString())));

            } else {
                setText("");
            }
        }
    }

    /**
     * Right-aligned text for 用法コード; null and "" show nothing.
     */
    class MyYouhouRenderer extends javax.swing.table.DefaultTableCellRenderer.UIResource {

        public MyYouhouRenderer() {
            setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        }

        @Override
        public void setValue(Object value) {
            if (value != null && value.equals("") == false) {
                setText(value.toString());
            } else {
                setText("");
            }
        }
    }

    /**
     * 処方情報のチェック
     */
    private boolean syouhouSubNullCheck(boolean layoutflag) {
        List<HukuyakuSub> subList = getHukuyakuSubList(false);

        // An empty list fails only for the layout change; a row with a null name always fails.
        if (layoutflag && subList.size() == 0){
            JOptionPane.showMessageDialog(this, Message.ALERT_M00039, "エラー", JOptionPane.WARNING_MESSAGE);
            return false;
        }

        for (int i = 0; i < subList.size(); i++) {
            HukuyakuSub hukuSub = subList.get(i);
            if (hukuSub == null || hukuSub.getYakuzaiName() == null) {
                JOptionPane.showMessageDialog(this, Message.ALERT_M00040, "エラー", JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        return true;
    }

    /**
     * 採用フラグ
     */
    public static void changeSaiyouFlag(String yakkaCd, boolean isSaiyou) {

        // Only codes of exactly 12 characters are handled; all others are ignored.
        if (yakkaCd == null || yakkaCd.length() != 12) {
            return;
        }

        SeihinUserJpaController jpa = new SeihinUserJpaController();

        SeihinUser bean = jpa.findSeihinUser(yakkaCd);

        if (bean == null) {
            return;
        }

        // Writes only when the flag actually changes: true sets 1, false sets null. A flag of 1
        // with true, or no flag with false, does nothing.
        Integer flag = bean.getIssaiyou();

        if (flag != null) {
            if (flag == 1 && isSaiyou) {
                return;
            } else if (flag != 1 && isSaiyou == false) {
                return;
            }
        } else if (isSaiyou == false) {
            return;
        }

        if (isSaiyou) {
            bean.setIssaiyou(1);
        } else {
            bean.setIssaiyou((Integer) null);
        }

        try {
            jpa.updateSaiyouFlag(bean);
        } catch (NonexistentEntityException ex) {
            Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    private boolean isFukSys_ = false;

    /**
     * @param isFukSys the isFukSys_ to set
     */
    @Override
    public void setFukSys(boolean isFukSys) {
        isFukSys_ = isFukSys;

        // Columns are hidden with zero width instead of being removed, so the column numbers used
        // across the class stay valid. FukSys hides 変更調剤, 処方薬, 代替薬 and several buttons; otherwise
        // only 用量欄表記 is hidden.
        if (isFukSys) {
            this.hanyoBut.setVisible(false);
            this.searchBut.setVisible(false);
            this.sougoCBox.setVisible(false);
            this.jisanCBox.setVisible(false);
            this.ingaiBut.setVisible(false);
            this.jisanBut.setVisible(false);
            this.clearDaitaiBut.setVisible(false);
            this.clearShohoBut.setVisible(false);
            // 処方薬
            jTable1.getColumnModel().getColumn(15).setPreferredWidth(0);
            jTable1.getColumnModel().getColumn(15).setMinWidth(0);
            jTable1.getColumnModel().getColumn(15).setMaxWidth(0);
            jTable1.getColumnModel().getColumn(15).setWidth(0);
            jTable1.getColumnModel().getColumn(15).setResizable(false);

            // 代替薬
            jTable1.getColumnModel().getColumn(16).setPreferredWidth(0);
            jTable1.getColumnModel().getColumn(16).setMinWidth(0);
            jTable1.getColumnModel().getColumn(16).setMaxWidth(0);
            jTable1.getColumnModel().getColumn(16).setWidth(0);
            jTable1.getColumnModel().getColumn(16).setResizable(false);

            // 変更調剤
            jTable1.getColumnModel().getColumn(2).setPreferredWidth(0);
            jTable1.getColumnModel().getColumn(2).setMinWidth(0);
            jTable1.getColumnModel().getColumn(2).setMaxWidth(0);
            jTable1.getColumnModel().getColumn(2).setWidth(0);
            jTable1.getColumnModel().getColumn(2).setResizable(false);

            jTable1.getColumnModel().getColumn(14).setPreferredWidth(233);

        } else {
            jTable1.getColumnModel().getColumn(6).setPreferredWidth(0);
            jTable1.getColumnModel().getColumn(6).setMinWidth(0);
            jTable1.getColumnModel().getColumn(6).setMaxWidth(0);
            jTable1.getColumnModel().getColumn(6).setWidth(0);
            jTable1.getColumnModel().getColumn(6).setResizable(false);
        }
    }

    public void editingStopJTableInput() {
        if (jTable1.getCellEditor() != null) {
            jTable1.getCellEditor().stopCellEditing();
        }
        jTable1.editingStopped(null);
    }

    public void jTable1SetValueAt(Object val, int row, int col) {
        if (jTable1 != null) {
            jTable1.setValueAt(val, row, col);
        }
    }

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
     * セルにフォーカスをセットします。
     */
    private void focusCellEditorComponent() {
        // Focus goes to the editor only when one is open.
        int curColumn = jTable1.getSelectedColumn();//カラム
        if (jTable1.getEditorComponent() != null)
        {
            jTable1.getEditorComponent().requestFocusInWindow();
        }
    }

    /**
     * 指定行から上に遡り、入力済みの日数を返す
     */
    private float getInputedNissuu(int row)
    {

        // Returns the first numeric 日数 at or above row, or 0 when none is found or row lies beyond
        // the table.
        float day = 0;

        for (int i = row; i >= 0; i--) {

            if (row<this.jTable1.getRowCount()) {
                Object obj = this.jTable1.getValueAt(i, 7);
                if (HukuyakuUtil.canToFloat(HukuyakuUtil.objToString(obj))) {
                    float temp = HukuyakuUtil.objToFloat(obj);
                    return temp;

                }
            }

        }

        return day;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton clearDaitaiBut;
    private javax.swing.JButton clearShohoBut;
    private javax.swing.JTextField docField;
    private javax.swing.JLabel docLabel;
    private javax.swing.JButton docSabsyouBut;
    private javax.swing.JButton hanyoBut;
    private javax.swing.JButton ikkatsuBut;
    private javax.swing.JButton ingaiBut;
    private javax.swing.JButton inputBut;
    private javax.swing.JButton insertLineBut;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JButton jisanBut;
    private javax.swing.JCheckBox jisanCBox;
    private javax.swing.JButton layoutBut;
    private javax.swing.JButton sameBut;
    private javax.swing.JButton searchBut;
    private javax.swing.JCheckBox sougoCBox;
    private javax.swing.JButton yohoSanshoBut;
    private javax.swing.JButton yohoSortBut;
    // End of variables declaration//GEN-END:variables
}

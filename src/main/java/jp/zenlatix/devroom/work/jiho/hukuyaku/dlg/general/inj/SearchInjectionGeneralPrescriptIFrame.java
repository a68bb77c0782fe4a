/*
 * Swing internal frame that searches injection general prescriptions by prescription number,
 * dispensing-date range, shinryou name or code, and a drug-name expression. Each condition is kept
 * as its own result list. When a field loses focus, its handler queries the JPA controller and
 * stores the list in searchResultMap_ under that field; the two era combo boxes stand for the date
 * range. The handler also caches the text or date it used in focusLostMap_, so unchanged input is
 * not queried again, and it refreshes the per-condition count and the overall count. The overall
 * count is the intersection of all stored lists, built by getAndP. The search button reruns every
 * handler and then shows either all rows, an error, the input frame for a single match, or the
 * list frame. One shared instance is handed out by getInstance and dropped again by the end and
 * cancel buttons or by setInstanceNull.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.inj;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.im.InputSubset;
import java.beans.PropertyVetoException;
import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushaHanyouShohouCyuushaHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushaHanyouShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HalfUpDecimalFormatter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealFormattedField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusComboBox;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref.ShinryouCodeDlg;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;

/**
 * 注射処方検索画面です
 *
 */
public class SearchInjectionGeneralPrescriptIFrame extends UseMenuIFrameAdapter {

    //注射汎用処方のコントローラ
    private CyuushaHanyouShohouJpaController cyuushaHanyoCon = new CyuushaHanyouShohouJpaController();
    //注射汎用処方サブのコントローラ
    private CyuushaHanyouShohouCyuushaHanyouSubJpaController cyuushaHanyosubCon = new CyuushaHanyouShohouCyuushaHanyouSubJpaController();
    //検索結果Map　コンポーネント　検索結果の処方リスト
    private Map<Component, List<CyuushaHanyouShohou>> searchResultMap_ = new HashMap<Component, List<CyuushaHanyouShohou>>();
    //前にfocusLostされたComponentのvalueを保存する
    private Map<Component, String> focusLostMap_ = new HashMap<Component, String>();
    //入力画面からコールされたか
    private static boolean isFromInput_ = false;

    /**
     * Shinryou rows loaded by ShinryouDAO.selectAll in the constructor, and loaded again each time
     * the reference button is pressed. The list stays null if the first load throws SQLException,
     * and it is passed as is to the reference dialog.
     */
    private List<ShinryouBean> shinryouList = null;

    /**
     * Reports the flag given to the latest getInstance call. The field is static, so every caller
     * sees whatever value was set last, whichever frame instance it asks.
     */
    public boolean getIsFromInput() {
        return isFromInput_;
    }

    /**
     * Creates new form SearchInjectionGeneralPrescriptIFrame
     */
    private SearchInjectionGeneralPrescriptIFrame() {
        // Components are built and laid out first, so the Mac size adjustments and the IME
        // listeners below have fields to work on.
        initComponents();

        try {
            // Loaded once per instance. A failure is only logged and leaves the list null until
            // the reference button reloads it.
            shinryouList = ShinryouDAO.selectAll();
        } catch (SQLException ex) {
            Logger.getLogger(SearchInjectionGeneralPrescriptIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }

        // On macOS the era combo boxes, the six date-part fields, the code field and the frame
        // itself get larger preferred sizes. pack then lays the frame out again so the new sizes
        // take effect.
        if (HukuyakuUtil.isMac()) {
            // コンボボックスを横長にする
            chozaiFromGengoComboBox.setPreferredSize(new Dimension(90, 25));
            chozaiToGengoComboBox.setPreferredSize(new Dimension(90, 25));

            // フォーマットを横長にする
            Dimension dimDay = new Dimension(30, 18);
            chozaiFromDayFField.setPreferredSize(dimDay);
            chozaiFromMonthFField.setPreferredSize(dimDay);
            chozaiFromYearFField.setPreferredSize(dimDay);
            chozaiToDayFField.setPreferredSize(dimDay);
            chozaiToMonthFField.setPreferredSize(dimDay);
            chozaiToYearFField.setPreferredSize(dimDay);

            // テキストフィールドを横長にする
            shinryouCodeField.setPreferredSize(new Dimension(70, 18));

            // 画面全体を大きくする
            setPreferredSize(new Dimension(925, 625));
            pack();
        }

        // Runs after initComponents, so the IME focus-gained listeners are added alongside the
        // focus-lost listeners already wired there.
        initIME();
    }

    /**
     * Single shared frame handed out by getInstance. setInstanceNull and the end and cancel
     * buttons reset it to null, so the next getInstance builds a fresh frame with empty conditions
     * and a newly loaded shinryou list.
     */
    private static SearchInjectionGeneralPrescriptIFrame own_ = null;

    public static SearchInjectionGeneralPrescriptIFrame getInstance(boolean fromInput) {
        // The flag is overwritten on every call, even when an existing frame is returned. The
        // search button's choice between opening the input frame and the list frame therefore
        // follows the most recent caller.
        isFromInput_ = fromInput;
        // Lazy creation: the constructor, with its database load, runs only when no frame is held.
        if (own_ == null) {
            own_ = new SearchInjectionGeneralPrescriptIFrame();
        }
        return own_;
    }

    /**
     * Drops the shared reference only. The frame itself is not hidden or disposed here.
     */
    public void setInstanceNull() {
        own_ = null;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Form-editor layout: result counts on the right, condition rows in the middle, a title
        // bar with the overall count on top, and the button row at the bottom. Each input field
        // gets a focus-lost listener that feeds the search maps.
        jPanel1 = new JPanel();
        jPanel9 = new JPanel();
        jPanel16 = new JPanel();
        jPanel12 = new JPanel();
        jPanel28 = new JPanel();
        shohoIdCountField = new JFormattedTextField();
        jLabel24 = new JLabel();
        jPanel34 = new JPanel();
        chozaiCountFField = new JFormattedTextField();
        jLabel26 = new JLabel();
        jPanel35 = new JPanel();
        shinryoCountFField = new JFormattedTextField();
        jLabel27 = new JLabel();
        jPanel37 = new JPanel();
        yakuzaiCountFField = new JFormattedTextField();
        jLabel29 = new JLabel();
        jPanel19 = new JPanel();
        jPanel13 = new JPanel();
        jPanel14 = new JPanel();
        jLabel7 = new JLabel();
        prescriptNoField = new HighLightNextFocusDealTextField();
        jPanel15 = new JPanel();
        jPanel24 = new JPanel();
        jLabel8 = new JLabel();
        jPanel26 = new JPanel();
        jPanel25 = new JPanel();
        chozaiFromGengoComboBox = new NextFocusComboBox();
        chozaiFromYearFField = new HighLightNextFocusDealFormattedField();
        jLabel14 = new JLabel();
        chozaiFromMonthFField = new HighLightNextFocusDealFormattedField();
        jLabel15 = new JLabel();
        chozaiFromDayFField = new HighLightNextFocusDealFormattedField();
        jLabel16 = new JLabel();
        jLabel17 = new JLabel();
        chozaiToGengoComboBox = new NextFocusComboBox();
        chozaiToYearFField = new HighLightNextFocusDealFormattedField();
        jLabel18 = new JLabel();
        chozaiToMonthFField = new HighLightNextFocusDealFormattedField();
        jLabel19 = new JLabel();
        chozaiToDayFField = new HighLightNextFocusDealFormattedField();
        jLabel20 = new JLabel();
        jLabel21 = new JLabel();
        jPanel27 = new JPanel();
        jLabel23 = new JLabel();
        jPanel17 = new JPanel();
        jLabel9 = new JLabel();
        shinryouField = new HighLightNextFocusDealTextField();
        jLabel13 = new JLabel();
        jLabel12 = new JLabel();
        shinryouCodeField = new HighLightNextFocusDealTextField();
        shinryouSanshoBut = new JButton();
        jPanel18 = new JPanel();
        jPanel20 = new JPanel();
        jLabel11 = new JLabel();
        jPanel21 = new JPanel();
        jPanel22 = new JPanel();
        yakuzaiNameField = new HighLightNextFocusDealTextField();
        jPanel23 = new JPanel();
        jLabel22 = new JLabel();
        jPanel29 = new JPanel();
        jPanel10 = new JPanel();
        jPanel11 = new JPanel();
        jPanel2 = new JPanel();
        jPanel4 = new JPanel();
        jPanel5 = new JPanel();
        jLabel1 = new JLabel();
        jPanel7 = new JPanel();
        jPanel8 = new JPanel();
        jPanel6 = new JPanel();
        jLabel2 = new JLabel();
        searchResultAllField = new JFormattedTextField();
        jLabel4 = new JLabel();
        jPanel3 = new JPanel();
        jLabel3 = new JLabel();
        searchBut = new JButton();
        toRegistBut = new JButton();
        jLabel6 = new JLabel();
        clearBut = new JButton();
        cancelBut = new JButton();
        endBut = new JButton();
        jLabel5 = new JLabel();

        setClosable(true);

        // Titles, labels, initial texts and fonts come from this class's resource map, keyed by
        // component name.
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(SearchInjectionGeneralPrescriptIFrame.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setMinimumSize(new Dimension(900, 600));
        setName("Form"); // NOI18N
        setPreferredSize(new Dimension(900, 600));

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new BorderLayout());

        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setLayout(new BorderLayout());

        jPanel16.setName("jPanel16"); // NOI18N
        jPanel16.setLayout(new BorderLayout());

        jPanel12.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 35));
        jPanel12.setName("jPanel12"); // NOI18N
        // Five equal-height rows on the right for the count fields, matching the five-row grid of
        // jPanel13 beside it. Four rows are filled in each grid.
        jPanel12.setLayout(new GridLayout(5, 1));

        jPanel28.setName("jPanel28"); // NOI18N
        jPanel28.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 1));

        // The count fields are read-only and skipped by focus traversal. Only the count-setting
        // code in this class writes to them.
        shohoIdCountField.setEditable(false);
        shohoIdCountField.setHorizontalAlignment(SwingConstants.RIGHT);
        shohoIdCountField.setText(resourceMap.getString("prescriptidCountFField.text")); // NOI18N
        shohoIdCountField.setFocusable(false);
        shohoIdCountField.setName("prescriptidCountFField"); // NOI18N
        shohoIdCountField.setPreferredSize(new Dimension(74, 18));
        jPanel28.add(shohoIdCountField);

        jLabel24.setText(resourceMap.getString("jLabel24.text")); // NOI18N
        jLabel24.setName("jLabel24"); // NOI18N
        jPanel28.add(jLabel24);

        jPanel12.add(jPanel28);

        jPanel34.setName("jPanel34"); // NOI18N
        jPanel34.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 1));

        chozaiCountFField.setEditable(false);
        chozaiCountFField.setHorizontalAlignment(SwingConstants.RIGHT);
        chozaiCountFField.setText(resourceMap.getString("chozaiCountFField.text")); // NOI18N
        chozaiCountFField.setFocusable(false);
        chozaiCountFField.setName("chozaiCountFField"); // NOI18N
        chozaiCountFField.setPreferredSize(new Dimension(74, 18));
        jPanel34.add(chozaiCountFField);

        jLabel26.setText(resourceMap.getString("jLabel26.text")); // NOI18N
        jLabel26.setName("jLabel26"); // NOI18N
        jPanel34.add(jLabel26);

        jPanel12.add(jPanel34);

        jPanel35.setName("jPanel35"); // NOI18N
        jPanel35.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 1));

        shinryoCountFField.setEditable(false);
        shinryoCountFField.setHorizontalAlignment(SwingConstants.RIGHT);
        shinryoCountFField.setText(resourceMap.getString("shinryoCountFField.text")); // NOI18N
        shinryoCountFField.setFocusable(false);
        shinryoCountFField.setName("shinryoCountFField"); // NOI18N
        shinryoCountFField.setPreferredSize(new Dimension(74, 18));
        jPanel35.add(shinryoCountFField);

        jLabel27.setText(resourceMap.getString("jLabel27.text")); // NOI18N
        jLabel27.setName("jLabel27"); // NOI18N
        jPanel35.add(jLabel27);

        jPanel12.add(jPanel35);

        jPanel37.setName("jPanel37"); // NOI18N
        jPanel37.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 1));

        yakuzaiCountFField.setEditable(false);
        yakuzaiCountFField.setHorizontalAlignment(SwingConstants.RIGHT);
        yakuzaiCountFField.setText(resourceMap.getString("yakuzaiCountFField.text")); // NOI18N
        yakuzaiCountFField.setFocusable(false);
        yakuzaiCountFField.setName("yakuzaiCountFField"); // NOI18N
        yakuzaiCountFField.setPreferredSize(new Dimension(74, 18));
        jPanel37.add(yakuzaiCountFField);

        jLabel29.setText(resourceMap.getString("jLabel29.text")); // NOI18N
        jLabel29.setName("jLabel29"); // NOI18N
        jPanel37.add(jLabel29);

        jPanel12.add(jPanel37);

        // The count panel sits east of the condition grid, and jPanel19 is an empty, fixed-size
        // spacer on the west.
        jPanel16.add(jPanel12, BorderLayout.EAST);

        jPanel19.setName("jPanel19"); // NOI18N

        GroupLayout jPanel19Layout = new GroupLayout(jPanel19);
        jPanel19.setLayout(jPanel19Layout);
        jPanel19Layout.setHorizontalGroup(
            jPanel19Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 40, Short.MAX_VALUE)
        );
        jPanel19Layout.setVerticalGroup(
            jPanel19Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 210, Short.MAX_VALUE)
        );

        jPanel16.add(jPanel19, BorderLayout.WEST);

        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setLayout(new GridLayout(5, 1, 0, 5));

        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));

        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N
        jLabel7.setPreferredSize(new Dimension(75, 13));
        jPanel14.add(jLabel7);

        prescriptNoField.setText(resourceMap.getString("prescriptNoField.text")); // NOI18N
        prescriptNoField.setName("prescriptNoField"); // NOI18N
        prescriptNoField.setPreferredSize(new Dimension(145, 18));
        // Every focus-lost listener forwards to a handler that never reads its event. That is why
        // the search button can call the same handlers with null.
        prescriptNoField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                prescriptNoFieldFocusLost(evt);
            }
        });
        jPanel14.add(prescriptNoField);

        jPanel13.add(jPanel14);

        jPanel15.setName("jPanel15"); // NOI18N
        jPanel15.setLayout(new BorderLayout());

        jPanel24.setName("jPanel24"); // NOI18N
        jPanel24.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N
        jPanel24.add(jLabel8);

        jPanel15.add(jPanel24, BorderLayout.WEST);

        jPanel26.setName("jPanel26"); // NOI18N
        jPanel26.setLayout(new BorderLayout());

        jPanel25.setName("jPanel25"); // NOI18N
        jPanel25.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));

        chozaiFromGengoComboBox.setFont(resourceMap.getFont("chozaiFromGengoComboBox.font")); // NOI18N
        // Both era combo boxes start from the list returned by HukuyakuDBUtil.getGengouVector.
        // initGengou later builds new models from it and selects the last item.
        chozaiFromGengoComboBox.setModel(new DefaultComboBoxModel<>(HukuyakuDBUtil.getGengouVector()));
        chozaiFromGengoComboBox.setName("chozaiFromGengoComboBox"); // NOI18N
        chozaiFromGengoComboBox.setPreferredSize(new Dimension(65, 19));
        chozaiFromGengoComboBox.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                chozaiFromGengoComboBoxFocusLost(evt);
            }
        });
        jPanel25.add(chozaiFromGengoComboBox);

        // The date parts use HalfUpDecimalFormatter's factory. checkTyouzaibi reads their numbers
        // back through getIntByTextFieldHalfUp.
        chozaiFromYearFField.setFormatterFactory(HalfUpDecimalFormatter.getFormatterFactory());
        chozaiFromYearFField.setHorizontalAlignment(SwingConstants.RIGHT);
        chozaiFromYearFField.setText(resourceMap.getString("chozaiFromYearFField.text")); // NOI18N
        chozaiFromYearFField.setName("chozaiFromYearFField"); // NOI18N
        chozaiFromYearFField.setPreferredSize(new Dimension(25, 18));
        chozaiFromYearFField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                chozaiFromYearFFieldFocusLost(evt);
            }
        });
        // Key presses in all six date-part fields go to HukuyakuUtil.deleteFField with the raw
        // event.
        chozaiFromYearFField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                chozaiFromYearFFieldKeyPressed(evt);
            }
        });
        jPanel25.add(chozaiFromYearFField);

        jLabel14.setText(resourceMap.getString("jLabel14.text")); // NOI18N
        jLabel14.setName("jLabel14"); // NOI18N
        jPanel25.add(jLabel14);

        chozaiFromMonthFField.setFormatterFactory(HalfUpDecimalFormatter.getFormatterFactory());
        chozaiFromMonthFField.setHorizontalAlignment(SwingConstants.RIGHT);
        chozaiFromMonthFField.setName("chozaiFromMonthFField"); // NOI18N
        chozaiFromMonthFField.setPreferredSize(new Dimension(25, 18));
        chozaiFromMonthFField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                chozaiFromMonthFFieldFocusLost(evt);
            }
        });
        chozaiFromMonthFField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                chozaiFromMonthFFieldKeyPressed(evt);
            }
        });
        jPanel25.add(chozaiFromMonthFField);

        jLabel15.setText(resourceMap.getString("jLabel15.text")); // NOI18N
        jLabel15.setName("jLabel15"); // NOI18N
        jPanel25.add(jLabel15);

        chozaiFromDayFField.setFormatterFactory(HalfUpDecimalFormatter.getFormatterFactory());
        chozaiFromDayFField.setHorizontalAlignment(SwingConstants.RIGHT);
        chozaiFromDayFField.setName("chozaiFromDayFField"); // NOI18N
        chozaiFromDayFField.setPreferredSize(new Dimension(25, 18));
        chozaiFromDayFField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                chozaiFromDayFFieldFocusLost(evt);
            }
        });
        chozaiFromDayFField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                chozaiFromDayFFieldKeyPressed(evt);
            }
        });
        jPanel25.add(chozaiFromDayFField);

        jLabel16.setText(resourceMap.getString("jLabel16.text")); // NOI18N
        jLabel16.setName("jLabel16"); // NOI18N
        jPanel25.add(jLabel16);

        jLabel17.setText(resourceMap.getString("jLabel17.text")); // NOI18N
        jLabel17.setName("jLabel17"); // NOI18N
        jLabel17.setPreferredSize(new Dimension(30, 13));
        jPanel25.add(jLabel17);

        chozaiToGengoComboBox.setFont(resourceMap.getFont("chozaiToGengoComboBox.font")); // NOI18N
        chozaiToGengoComboBox.setModel(new DefaultComboBoxModel<>(HukuyakuDBUtil.getGengouVector()));
        chozaiToGengoComboBox.setName("chozaiToGengoComboBox"); // NOI18N
        chozaiToGengoComboBox.setPreferredSize(new Dimension(65, 19));
        chozaiToGengoComboBox.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                chozaiToGengoComboBoxFocusLost(evt);
            }
        });
        jPanel25.add(chozaiToGengoComboBox);

        chozaiToYearFField.setFormatterFactory(HalfUpDecimalFormatter.getFormatterFactory());
        chozaiToYearFField.setHorizontalAlignment(SwingConstants.RIGHT);
        chozaiToYearFField.setName("chozaiToYearFField"); // NOI18N
        chozaiToYearFField.setPreferredSize(new Dimension(25, 18));
        chozaiToYearFField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                chozaiToYearFFieldFocusLost(evt);
            }
        });
        chozaiToYearFField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                chozaiToYearFFieldKeyPressed(evt);
            }
        });
        jPanel25.add(chozaiToYearFField);

        jLabel18.setText(resourceMap.getString("jLabel18.text")); // NOI18N
        jLabel18.setName("jLabel18"); // NOI18N
        jPanel25.add(jLabel18);

        chozaiToMonthFField.setFormatterFactory(HalfUpDecimalFormatter.getFormatterFactory());
        chozaiToMonthFField.setHorizontalAlignment(SwingConstants.RIGHT);
        chozaiToMonthFField.setName("chozaiToMonthFField"); // NOI18N
        chozaiToMonthFField.setPreferredSize(new Dimension(25, 18));
        chozaiToMonthFField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                chozaiToMonthFFieldFocusLost(evt);
            }
        });
        chozaiToMonthFField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                chozaiToMonthFFieldKeyPressed(evt);
            }
        });
        jPanel25.add(chozaiToMonthFField);

        jLabel19.setText(resourceMap.getString("jLabel19.text")); // NOI18N
        jLabel19.setName("jLabel19"); // NOI18N
        jPanel25.add(jLabel19);

        chozaiToDayFField.setFormatterFactory(HalfUpDecimalFormatter.getFormatterFactory());
        chozaiToDayFField.setHorizontalAlignment(SwingConstants.RIGHT);
        chozaiToDayFField.setName("chozaiToDayFField"); // NOI18N
        chozaiToDayFField.setPreferredSize(new Dimension(25, 18));
        chozaiToDayFField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                chozaiToDayFFieldFocusLost(evt);
            }
        });
        chozaiToDayFField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                chozaiToDayFFieldKeyPressed(evt);
            }
        });
        jPanel25.add(chozaiToDayFField);

        jLabel20.setText(resourceMap.getString("jLabel20.text")); // NOI18N
        jLabel20.setName("jLabel20"); // NOI18N
        jPanel25.add(jLabel20);

        jLabel21.setText(resourceMap.getString("jLabel21.text")); // NOI18N
        jLabel21.setName("jLabel21"); // NOI18N
        jPanel25.add(jLabel21);

        jPanel26.add(jPanel25, BorderLayout.CENTER);

        jPanel27.setName("jPanel27"); // NOI18N
        jPanel27.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 2));

        jLabel23.setFont(jLabel23.getFont().deriveFont(12.0f));
        jLabel23.setText(resourceMap.getString("jLabel23.text")); // NOI18N
        jLabel23.setName("jLabel23"); // NOI18N
        jPanel27.add(jLabel23);

        jPanel26.add(jPanel27, BorderLayout.SOUTH);

        jPanel15.add(jPanel26, BorderLayout.CENTER);

        jPanel13.add(jPanel15);

        jPanel17.setName("jPanel17"); // NOI18N
        jPanel17.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 2));

        jLabel9.setText(resourceMap.getString("jLabel9.text")); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N
        jLabel9.setPreferredSize(new Dimension(75, 13));
        jPanel17.add(jLabel9);

        shinryouField.setText(resourceMap.getString("shinryouField.text")); // NOI18N
        shinryouField.setName("shinryouField"); // NOI18N
        shinryouField.setPreferredSize(new Dimension(160, 18));
        // The name field's focus loss may rewrite the code field, and the code field's focus loss
        // may rewrite the name field. Both end in checkShinryouka.
        shinryouField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                shinryouFieldFocusLost(evt);
            }
        });
        jPanel17.add(shinryouField);

        jLabel13.setText(resourceMap.getString("jLabel13.text")); // NOI18N
        jLabel13.setName("jLabel13"); // NOI18N
        jLabel13.setPreferredSize(new Dimension(40, 13));
        jPanel17.add(jLabel13);

        jLabel12.setText(resourceMap.getString("jLabel12.text")); // NOI18N
        jLabel12.setName("jLabel12"); // NOI18N
        jPanel17.add(jLabel12);

        shinryouCodeField.setText(resourceMap.getString("shinryouCodeField.text")); // NOI18N
        shinryouCodeField.setName("shinryouCodeField"); // NOI18N
        shinryouCodeField.setPreferredSize(new Dimension(65, 18));
        shinryouCodeField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                shinryouCodeFieldFocusLost(evt);
            }
        });
        jPanel17.add(shinryouCodeField);

        shinryouSanshoBut.setText(resourceMap.getString("shinryouSanshoBut.text")); // NOI18N
        // Not focusable, so clicking it does not move focus out of the code or name field and does
        // not fire their focus-lost handlers before the dialog opens.
        shinryouSanshoBut.setFocusable(false);
        shinryouSanshoBut.setName("shinryouSanshoBut"); // NOI18N
        shinryouSanshoBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                shinryouSanshoButActionPerformed(evt);
            }
        });
        jPanel17.add(shinryouSanshoBut);

        jPanel13.add(jPanel17);

        jPanel18.setName("jPanel18"); // NOI18N
        jPanel18.setLayout(new BorderLayout());

        jPanel20.setName("jPanel20"); // NOI18N
        jPanel20.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));

        jLabel11.setText(resourceMap.getString("jLabel11.text")); // NOI18N
        jLabel11.setName("jLabel11"); // NOI18N
        jLabel11.setPreferredSize(new Dimension(75, 13));
        jPanel20.add(jLabel11);

        jPanel18.add(jPanel20, BorderLayout.WEST);

        jPanel21.setName("jPanel21"); // NOI18N
        jPanel21.setLayout(new BorderLayout());

        jPanel22.setName("jPanel22"); // NOI18N
        jPanel22.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));

        yakuzaiNameField.setText(resourceMap.getString("yakuzaiNameField.text")); // NOI18N
        yakuzaiNameField.setName("yakuzaiNameField"); // NOI18N
        yakuzaiNameField.setPreferredSize(new Dimension(420, 18));
        yakuzaiNameField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                yakuzaiNameFieldFocusLost(evt);
            }
        });
        jPanel22.add(yakuzaiNameField);

        jPanel21.add(jPanel22, BorderLayout.NORTH);

        jPanel23.setName("jPanel23"); // NOI18N
        jPanel23.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 2));

        jLabel22.setFont(jLabel22.getFont().deriveFont(12.0f));
        jLabel22.setText(resourceMap.getString("jLabel22.text")); // NOI18N
        jLabel22.setName("jLabel22"); // NOI18N
        jPanel23.add(jLabel22);

        jPanel21.add(jPanel23, BorderLayout.CENTER);

        jPanel18.add(jPanel21, BorderLayout.CENTER);

        jPanel13.add(jPanel18);

        jPanel16.add(jPanel13, BorderLayout.CENTER);

        jPanel9.add(jPanel16, BorderLayout.PAGE_START);

        jPanel29.setName("jPanel29"); // NOI18N

        GroupLayout jPanel29Layout = new GroupLayout(jPanel29);
        jPanel29.setLayout(jPanel29Layout);
        jPanel29Layout.setHorizontalGroup(
            jPanel29Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 750, Short.MAX_VALUE)
        );
        jPanel29Layout.setVerticalGroup(
            jPanel29Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 13, Short.MAX_VALUE)
        );

        jPanel9.add(jPanel29, BorderLayout.CENTER);

        jPanel1.add(jPanel9, BorderLayout.CENTER);

        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setPreferredSize(new Dimension(744, 80));

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 750, Short.MAX_VALUE)
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 80, Short.MAX_VALUE)
        );

        // jPanel10 and jPanel11 are empty, 80-pixel-high spacers above and below the condition
        // area.
        jPanel1.add(jPanel10, BorderLayout.PAGE_START);

        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setPreferredSize(new Dimension(744, 80));

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 750, Short.MAX_VALUE)
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 80, Short.MAX_VALUE)
        );

        jPanel1.add(jPanel11, BorderLayout.PAGE_END);

        // Frame layout: the title bar goes north, the condition area in the center, and the button
        // row south.
        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new BorderLayout());

        jPanel4.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setPreferredSize(new Dimension(740, 32));
        jPanel4.setLayout(new GridLayout(1, 4));

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 5));

        jLabel1.setFont(jLabel1.getFont().deriveFont(18.0f));
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel5.add(jLabel1);

        jPanel4.add(jPanel5);

        jPanel7.setName("jPanel7"); // NOI18N

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 186, Short.MAX_VALUE)
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 26, Short.MAX_VALUE)
        );

        jPanel4.add(jPanel7);

        jPanel8.setName("jPanel8"); // NOI18N

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 186, Short.MAX_VALUE)
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 26, Short.MAX_VALUE)
        );

        jPanel4.add(jPanel8);

        jPanel6.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 35));
        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new FlowLayout(FlowLayout.RIGHT));

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel6.add(jLabel2);

        // Holds the overall match count. setTotalResult writes it, and so does the search button
        // when no condition is set.
        searchResultAllField.setBorder(null);
        searchResultAllField.setEditable(false);
        searchResultAllField.setHorizontalAlignment(SwingConstants.RIGHT);
        searchResultAllField.setFocusable(false);
        searchResultAllField.setFont(resourceMap.getFont("searchResultAllField.font")); // NOI18N
        searchResultAllField.setName("searchResultAllField"); // NOI18N
        searchResultAllField.setPreferredSize(new Dimension(30, 17));
        jPanel6.add(searchResultAllField);

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        jPanel6.add(jLabel4);

        jPanel4.add(jPanel6);

        jPanel2.add(jPanel4, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.PAGE_START);

        jPanel3.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jPanel3.setName("jPanel3"); // NOI18N

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jLabel3.setPreferredSize(new Dimension(65, 13));
        jPanel3.add(jLabel3);

        searchBut.setFont(searchBut.getFont().deriveFont(12.0f));
        searchBut.setText(resourceMap.getString("searchBut.text")); // NOI18N
        searchBut.setMargin(new Insets(2, 10, 2, 10));
        searchBut.setName("searchBut"); // NOI18N
        searchBut.setPreferredSize(new Dimension(75, 36));
        searchBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                searchButActionPerformed(evt);
            }
        });
        // Search and register come first, then jLabel6, a blank label 65 pixels wide, separates
        // them from the clear, cancel and end buttons.
        jPanel3.add(searchBut);

        toRegistBut.setFont(toRegistBut.getFont().deriveFont(12.0f));
        toRegistBut.setText(resourceMap.getString("toRegistBut.text")); // NOI18N
        toRegistBut.setMargin(new Insets(2, 10, 2, 10));
        toRegistBut.setName("toRegistBut"); // NOI18N
        toRegistBut.setPreferredSize(new Dimension(75, 36));
        toRegistBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                toRegistButActionPerformed(evt);
            }
        });
        jPanel3.add(toRegistBut);

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        jLabel6.setPreferredSize(new Dimension(65, 1));
        jPanel3.add(jLabel6);

        clearBut.setText(resourceMap.getString("clearBut.text")); // NOI18N
        clearBut.setName("clearBut"); // NOI18N
        clearBut.setPreferredSize(new Dimension(75, 36));
        clearBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearButActionPerformed(evt);
            }
        });
        jPanel3.add(clearBut);

        cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
        cancelBut.setName("cancelBut"); // NOI18N
        cancelBut.setPreferredSize(new Dimension(75, 36));
        cancelBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButActionPerformed(evt);
            }
        });
        jPanel3.add(cancelBut);

        endBut.setText(resourceMap.getString("endBut.text")); // NOI18N
        endBut.setName("endBut"); // NOI18N
        endBut.setPreferredSize(new Dimension(75, 36));
        endBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                endButActionPerformed(evt);
            }
        });
        jPanel3.add(endBut);

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N
        jLabel5.setPreferredSize(new Dimension(65, 1));
        jPanel3.add(jLabel5);

        getContentPane().add(jPanel3, BorderLayout.PAGE_END);

        // Sizes the frame from the preferred sizes set above, 900 by 600 for the frame itself.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Prescription-number condition. findByShohoNo runs only when the text differs from the value
     * cached at the previous focus loss. The list is then stored under this field, and its count
     * and the overall count are refreshed.
     */
    private void prescriptNoFieldFocusLost(FocusEvent evt) {
        if (isContainText(prescriptNoField)) {
            String str = prescriptNoField.getText();
            String strLast = focusLostMap_.get(prescriptNoField);
            // A null cache entry means the field was never checked. Comparing against the cache
            // avoids a repeated database query when focus simply passes through an unchanged
            // field.
            if (strLast == null || !strLast.equals(str)) {
                List<CyuushaHanyouShohou> list = cyuushaHanyoCon.findByShohoNo(str);
                focusLostMap_.put(prescriptNoField, str);
                searchResultMap_.put(prescriptNoField, list);
                setSearchCountShohoId();
                setTotalResult();
            }
        } else {
            // An empty field removes the condition entirely. Caching the empty string means any
            // later non-empty text counts as changed and is queried.
            focusLostMap_.put(prescriptNoField, "");
            searchResultMap_.remove(prescriptNoField);
            setSearchCountShohoId();
            setTotalResult();
        }
    }

    /**
     * Drug-name condition, handled the same way as the prescription number. The search goes
     * through the comma/colon expression parser below, and the count goes to yakuzaiCountFField.
     */
    private void yakuzaiNameFieldFocusLost(FocusEvent evt) {
        if (isContainText(yakuzaiNameField)) {
            String str = yakuzaiNameField.getText();
            String strLast = focusLostMap_.get(yakuzaiNameField);
            if (strLast == null || !strLast.equals(str)) {
                List<CyuushaHanyouShohou> hanList = searchCyuushaHanyouShohoubyCyuushayakuYakuzai(str);
                focusLostMap_.put(yakuzaiNameField, str);
                searchResultMap_.put(yakuzaiNameField, hanList);
                setSearchCountYakuzaiName();
                setTotalResult();
            }
        } else {
            focusLostMap_.put(yakuzaiNameField, "");
            searchResultMap_.remove(yakuzaiNameField);
            setSearchCountYakuzaiName();
            setTotalResult();
        }
    }

    /**
     * 薬剤名で検索する（カンマ区切りはOR、コロン区切りはAND）
     *
     * @param str 検索文字列
     * @return 該当する処方のリスト
     */
    private List<CyuushaHanyouShohou> searchCyuushaHanyouShohoubyCyuushayakuYakuzai(String str) {
        // The text is normalized by ReadSeihin.changeChar and then multiAlphabetToAscii.
        // Comma-separated groups are alternatives, colon-separated terms inside a group are
        // required together, and the resulting ids are finally turned into entities.
        List<CyuushaHanyouShohou> result = new ArrayList<CyuushaHanyouShohou>();
        String strSearch = ReadSeihin.multiAlphabetToAscii(ReadSeihin.changeChar(str));
        // String.split drops trailing empty pieces, so "A," yields one group. An inner empty
        // piece, as in "A,,B", is kept and searched as an empty term.
        String[] strsComSep = strSearch.split(",");
        CyuushaHanyouShohouJpaController jpa = new CyuushaHanyouShohouJpaController();
        // First pass: each distinct term is queried once through
        // SearchSeihin.searchCyuushaHanyouIDByNameIppan, even when it appears in several groups.
        Map<String, List<Integer>> searchedMap = new HashMap<String, List<Integer>>();
        for (int i = 0; i < strsComSep.length; i++) {
            String comSep = strsComSep[i];
            String[] strsColSep = comSep.split(":");
            for (int j = 0; j < strsColSep.length; j++) {
                String colSep = strsColSep[j];
                if (!searchedMap.containsKey(colSep)) {
                    searchedMap.put(colSep, SearchSeihin.searchCyuushaHanyouIDByNameIppan(colSep));
                }
            }
        }
        // Second pass. For "A:B,C" the groups are [A,B] and [C]. getAndI reduces the id lists of A
        // and B for the first group and takes C's ids alone for the second, then getOrT combines
        // the two group results.
        List<List<Integer>> idResult = new ArrayList<List<Integer>>();
        for (int i = 0; i < strsComSep.length; i++) {
            String comSep = strsComSep[i];
            String[] strsColSep = comSep.split(":");
            List<List<Integer>> andList = new ArrayList<List<Integer>>();
            for (int k = 0; k < strsColSep.length; k++) {
                String colSep = strsColSep[k];
                andList.add(searchedMap.get(colSep));
            }
            idResult.add(HukuyakuUtil.getAndI(andList));
        }
        List<Integer> searchResult = HukuyakuUtil.getOrT(idResult);
        // Each id is loaded with findCyuushaHanyouShohou. Ids with no row are skipped, so the
        // result can be shorter than the id list.
        for (int i = 0; i < searchResult.size(); i++) {
            Integer integer = searchResult.get(i);
            CyuushaHanyouShohou cs = jpa.findCyuushaHanyouShohou(integer);
            if (cs != null) {
                result.add(cs);
            }
        }
        return result;
    }

    /**
     * Both era combo boxes and all six date-part fields share checkTyouzaibi, which always rereads
     * every date part at once.
     */
    private void chozaiFromGengoComboBoxFocusLost(FocusEvent evt) {
        checkTyouzaibi();
    }

    /**
     * Opens ShinryouCodeDlg next to the button with a freshly loaded shinryou list. A chosen row
     * fills both the code and name fields and rebuilds the shinryou condition.
     */
    private void shinryouSanshoButActionPerformed(ActionEvent evt) {
        // 診療参照画面のパーツ作成
        Frame parent = HukuyakuUtil.getParentFrame(this);
        // The dialog is created modal, so setVisible below blocks until it closes, and getSelected
        // can be read straight after.
        ShinryouCodeDlg dlg = new ShinryouCodeDlg(parent, true);

        // 診療一覧Listを取得
        try {
            // Reloads the list on the shared instance. A failure is logged and the list loaded
            // earlier is handed to the dialog instead.
            own_.shinryouList = ShinryouDAO.selectAll();
        } catch (SQLException ex) {
            Logger.getLogger(SearchInjectionGeneralPrescriptIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }

        dlg.setTitle("診療参照表");
        dlg.setSihinRyouList(shinryouList);

        dlg.setLocation(shinryouSanshoBut.getLocationOnScreen());

        dlg.setVisible(true);

        // 選択データの表示
        ShinryouBean bean = dlg.getSelected();
        // When getSelected returns null, both fields and the stored shinryou condition are left as
        // they were.
        if (bean != null) {
            // 選択した診療コードと診療名を表示
            shinryouCodeField.setText(bean.getIdShinryou());
            shinryouField.setText(bean.getName());
            checkShinryouka();
        }
    }

    private void chozaiToGengoComboBoxFocusLost(FocusEvent evt) {
        checkTyouzaibi();
    }

    /**
     * Every focus-lost handler runs first with a null event. This turns text still sitting in the
     * focused field, never committed by a focus loss, into conditions before the result is chosen.
     */
    private void searchButActionPerformed(ActionEvent evt) {
        prescriptNoFieldFocusLost(null);
        // Each date handler calls checkTyouzaibi. The first call queries if the dates changed, and
        // the later ones find the same dates cached and only refresh the total.
        chozaiFromGengoComboBoxFocusLost(null);
        chozaiFromYearFFieldFocusLost(null);
        chozaiFromMonthFFieldFocusLost(null);
        chozaiFromDayFFieldFocusLost(null);
        chozaiToGengoComboBoxFocusLost(null);
        chozaiToYearFFieldFocusLost(null);
        chozaiToMonthFFieldFocusLost(null);
        chozaiToDayFFieldFocusLost(null);
        // The name handler runs before the code handler. It may fill the code from the name, and
        // the code handler then rebuilds the code text and reloads the name from that code.
        shinryouFieldFocusLost(null);
        shinryouCodeFieldFocusLost(null);
        yakuzaiNameFieldFocusLost(null);
        // The list frame is fetched and linked back to this frame even when the result ends in an
        // error dialog or in the input frame.
        InjectionGeneralPrescriptListIFrame listIFrame = InjectionGeneralPrescriptListIFrame.getInstance(isFromInput_);
        listIFrame.setSearchIFrame(this);
        List<CyuushaHanyouShohou> hanList = null;
        // No stored condition means no filter: every prescription is loaded and its count shown as
        // the total.
        if (searchResultMap_.isEmpty()) {
            hanList = new CyuushaHanyouShohouJpaController().findCyuushaHanyouShohouEntities();
            searchResultAllField.setText(HukuyakuUtil.objToString(hanList.size()));
        } else {
            hanList = getTotalSearchResultPatientList();
        }
        // Zero matches show Message.ALERT_M00012 and leave this frame open with its conditions
        // intact.
        if (hanList.size() == 0) {
            JOptionPane.showMessageDialog(this, Message.ALERT_M00012, "検索結果", JOptionPane.ERROR_MESSAGE);
        } else if (hanList.size() == 1) {
            // One match, when this frame was not opened from the input screen, shows the input
            // frame directly with that record. The input frame is added to this frame's parent
            // only when it is not already inside a desktop pane.
            if (!isFromInput_) {
                InjectionGeneralPrescriptInputIFrame iframe = InjectionGeneralPrescriptInputIFrame.getInstance();
                if (!(iframe.getParent() instanceof JDesktopPane)) {
                    this.getParent().add(iframe);
                }
                try {
                    iframe.setData(hanList.get(0));
                    iframe.setVisible(true);
                    iframe.setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(SearchInjectionGeneralPrescriptIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else {
                // Opened from the input screen, a single match still goes through the list frame,
                // exactly as several matches do.
                listIFrame.setCyuushaHanyou(hanList);
                listIFrame.setSearchCondition(this.getSearchCondition());
                // The list frame is added to this frame's desktop pane only when it has none yet,
                // then shown and selected. A PropertyVetoException from setSelected is only
                // logged.
                if (HukuyakuUtil.getParentDesktopPane(listIFrame) != null) {
                    try {
                        listIFrame.setVisible(true);
                        listIFrame.setSelected(true);
                    } catch (PropertyVetoException ex) {
                        Logger.getLogger(SearchInjectionGeneralPrescriptIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    HukuyakuUtil.getParentDesktopPane(this).add(listIFrame);
                    try {
                        listIFrame.setVisible(true);
                        listIFrame.setSelected(true);
                    } catch (PropertyVetoException ex) {
                        Logger.getLogger(SearchInjectionGeneralPrescriptIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        } else {
            // Several matches: the list frame receives the records and the summary text from
            // getSearchCondition.
            listIFrame.setCyuushaHanyou(hanList);
            listIFrame.setSearchCondition(this.getSearchCondition());
            if (HukuyakuUtil.getParentDesktopPane(listIFrame) != null) {
                try {
                    listIFrame.setVisible(true);
                    listIFrame.setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(SearchInjectionGeneralPrescriptIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else {
                HukuyakuUtil.getParentDesktopPane(this).add(listIFrame);
                try {
                    listIFrame.setVisible(true);
                    listIFrame.setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(SearchInjectionGeneralPrescriptIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    private void clearButActionPerformed(ActionEvent evt) {
        // Resets fields, counts and both maps through clearAll. The shared instance is kept.
        this.clearAll();
    }

    private void endButActionPerformed(ActionEvent evt) {
        // HukuyakuUtil.checkSave acts on this frame's desktop pane before the main menu is shown.
        // The shared instance is dropped so the next getInstance starts fresh.
        HukuyakuUtil.checkSave(HukuyakuUtil.getParentDesktopPane(this));
        HukuyakuUtil.showMainMenu(this);
        own_ = null;
    }

    private void cancelButActionPerformed(ActionEvent evt) {
        // Hides this frame, drops the shared instance and hands over to
        // HukuyakuUtil.getBackWardFrame.
        this.setVisible(false);
        own_ = null;
        HukuyakuUtil.getBackWardFrame(this);
    }

    private void toRegistButActionPerformed(ActionEvent evt) {
        // Opens the input frame in new-record mode. It is added to this frame's parent only when
        // it is not already inside a desktop pane.
        InjectionGeneralPrescriptInputIFrame iframe = InjectionGeneralPrescriptInputIFrame.getInstance();
        if (!(iframe.getParent() instanceof JDesktopPane)) {
            this.getParent().add(iframe);
        }
        try {
            iframe.setNew(true);
            iframe.setVisible(true);
            iframe.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(SearchInjectionGeneralPrescriptIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Name field. A name found by ShinryouDAO.selectByName fills the code field. An unknown name
     * clears the code and forgets the code condition and its cache. In every case checkShinryouka
     * then rebuilds the condition from both fields.
     */
    private void shinryouFieldFocusLost(FocusEvent evt) {
        if (isContainText(shinryouField)) {
            try {
                ShinryouBean bean = ShinryouDAO.selectByName(shinryouField.getText());
                if (bean != null) {
                    shinryouCodeField.setText(bean.getIdShinryou());
                } else {
                    // Removing the code cache entry forces checkShinryouka to query again instead
                    // of keeping the previous list.
                    shinryouCodeField.setText("");
                    searchResultMap_.remove(shinryouCodeField);
                    focusLostMap_.remove(shinryouCodeField);
                }
            } catch (SQLException ex) {
                // On SQLException the code field keeps its text, and checkShinryouka below still
                // runs with it.
                Logger.getLogger(SearchInjectionGeneralPrescriptIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }

        } else {
            // The count is blanked only when the code field is empty too. checkShinryouka stores
            // the shinryou list under the code field, not under this one.
            if (!isContainText(shinryouCodeField)) {
                shinryoCountFField.setText("");
            }
            searchResultMap_.remove(shinryouField);
            focusLostMap_.remove(shinryouField);
        }
        checkShinryouka();
    }

    /**
     * Four cases, checked in order: numeric code, both fields empty, name only, and non-numeric
     * code text.
     */
    private void shinryouCodeFieldFocusLost(FocusEvent evt) {
        if (isContainText(shinryouCodeField) && HukuyakuUtil.canToInt(shinryouCodeField.getText())) {
            int iCode = HukuyakuUtil.strToInt(shinryouCodeField.getText());
            // The parsed number is rebuilt by getPadding0String with width 7. The field, the DAO
            // key and the later cache entry all use that rebuilt text. The name is cleared before
            // the lookup, so an unknown code leaves it empty.
            String str = HukuyakuUtil.getPadding0String(Integer.toString(iCode), 7);
            shinryouCodeField.setText(str);
            shinryouField.setText("");
            try {
                ShinryouBean bean = ShinryouDAO.select(str);
                if (bean != null) {
                    shinryouField.setText(bean.getName());
                }
            } catch (SQLException ex) {
                Logger.getLogger(SearchInjectionGeneralPrescriptIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
            checkShinryouka();
        } else if (!isContainText(shinryouField) && !isContainText(shinryouCodeField)) {
            // Both fields empty: checkShinryouka removes the shinryou condition and blanks its
            // count.
            checkShinryouka();
        } else if (isContainText(shinryouField) && !isContainText(shinryouCodeField)) {
            // Name without code: the name handler may fill the code from the name and then
            // rebuilds the condition.
            shinryouFieldFocusLost(null);
        } else {
            // Non-numeric code text gets no DAO lookup. An empty list is stored under the code
            // field, so the overall intersection becomes zero. Because the text is cached,
            // checkShinryouka keeps that empty list for as long as the text stays the same.
            shinryouField.setText("");
            searchResultMap_.put(shinryouCodeField, new ArrayList<CyuushaHanyouShohou>());
            focusLostMap_.put(shinryouCodeField, shinryouCodeField.getText());
            shinryoCountFField.setText("0");
            setTotalResult();
        }
    }

    private void chozaiFromYearFFieldFocusLost(FocusEvent evt) {
        checkTyouzaibi();
    }

    private void chozaiFromMonthFFieldFocusLost(FocusEvent evt) {
        checkTyouzaibi();
    }

    private void chozaiFromDayFFieldFocusLost(FocusEvent evt) {
        checkTyouzaibi();
    }

    private void chozaiToYearFFieldFocusLost(FocusEvent evt) {
        checkTyouzaibi();
    }

    private void chozaiToMonthFFieldFocusLost(FocusEvent evt) {
        checkTyouzaibi();
    }

    private void chozaiToDayFFieldFocusLost(FocusEvent evt) {
        checkTyouzaibi();
    }

    private void chozaiFromYearFFieldKeyPressed(KeyEvent evt) {
        // Each of the six date-part key handlers passes its event to HukuyakuUtil.deleteFField and
        // does nothing else.
        HukuyakuUtil.deleteFField(evt);
    }

    private void chozaiFromMonthFFieldKeyPressed(KeyEvent evt) {
        HukuyakuUtil.deleteFField(evt);
    }

    private void chozaiFromDayFFieldKeyPressed(KeyEvent evt) {
        HukuyakuUtil.deleteFField(evt);
    }

    private void chozaiToYearFFieldKeyPressed(KeyEvent evt) {
        HukuyakuUtil.deleteFField(evt);
    }

    private void chozaiToMonthFFieldKeyPressed(KeyEvent evt) {
        HukuyakuUtil.deleteFField(evt);
    }

    private void chozaiToDayFFieldKeyPressed(KeyEvent evt) {
        HukuyakuUtil.deleteFField(evt);
    }

    /**
     * Turns an era selection plus year, month and day into a java.sql.Date. The first two
     * characters of the selected item are dropped, the rest goes to
     * HukuyakuDBUtil.gengouToCalendar, and the calendar's epoch milliseconds build the Date.
     */
    private Date getDate(JComboBox cb, int year, int month, int day) {
        String strG = cb.getSelectedItem().toString().substring(2);
        return new Date(HukuyakuDBUtil.gengouToCalendar(strG, year, month, day).getTime().getTime());
    }

    /**
     * Shows the size of the intersection of every stored condition. With no conditions getAndP
     * returns an empty list, so "0" is shown.
     */
    private void setTotalResult() {
        int count = this.getTotalSearchResultPatientList().size();
        searchResultAllField.setText(count + "");
    }

    private List<CyuushaHanyouShohou> getTotalSearchResultPatientList() {
        // Collects the stored list of each condition key. The two date keys can hold the same list
        // object, which still counts as two lists in getAndP, each containing the record once.
        List<List<CyuushaHanyouShohou>> listList = new ArrayList<List<CyuushaHanyouShohou>>();
        for (Component component : searchResultMap_.keySet()) {
            listList.add(searchResultMap_.get(component));
        }
        return getAndP(listList);
    }

    /**
     * Textコンポーネントが null もしくは長さが0のとき falseを返し、そのほかの場合は trueを返す
     *
     * @param comp
     * @return
     */
    private boolean isContainText(JTextComponent comp) {
        // Only the length is checked, so a field holding just spaces counts as filled.
        if (comp != null && comp.getText() != null && comp.getText().length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 処方ID検索件数フィールドに件数を表示させる
     */
    private void setSearchCountShohoId() {
        // With a single list getAndP only returns a sorted copy, so the count equals the number of
        // prescriptions found. The field is blank when the condition is absent.
        List<List<CyuushaHanyouShohou>> listsList = new ArrayList<List<CyuushaHanyouShohou>>();
        if (searchResultMap_.containsKey(prescriptNoField)) {
            listsList.add(searchResultMap_.get(prescriptNoField));
        }
        if (listsList.size() == 0) {
            shohoIdCountField.setText("");
        } else {
            shohoIdCountField.setText(getAndP(listsList).size() + "");
        }
    }

    /**
     * 薬剤名検索件数フィールドに件数を表示させる
     */
    private void setSearchCountYakuzaiName() {
        // Same as the prescription-number count, for the drug-name condition and
        // yakuzaiCountFField.
        List<List<CyuushaHanyouShohou>> listsList = new ArrayList<List<CyuushaHanyouShohou>>();
        if (searchResultMap_.containsKey(yakuzaiNameField)) {
            listsList.add(searchResultMap_.get(yakuzaiNameField));
        }
        if (listsList.size() == 0) {
            yakuzaiCountFField.setText("");
        } else {
            yakuzaiCountFField.setText(getAndP(listsList).size() + "");
        }
    }

    /**
     * AND検索 IDでソートされる
     *
     * @param listsList
     * @return
     */
    public static List<CyuushaHanyouShohou> getAndP(List<List<CyuushaHanyouShohou>> listsList) {
        // Concatenates every list and sorts by prescription id. A record present in all n lists
        // then appears as n neighbours.
        List<CyuushaHanyouShohou> temp = new ArrayList<CyuushaHanyouShohou>();
        for (int i = 0; i < listsList.size(); i++) {
            temp.addAll(listsList.get(i));
        }
        Collections.sort(temp, new Comparator<CyuushaHanyouShohou>() {
            public int compare(CyuushaHanyouShohou first, CyuushaHanyouShohou second) {
                return first.getCyuushaHanyouShohouId().compareTo(second.getCyuushaHanyouShohouId());
            }
        });
        // With zero or one list there is nothing to intersect, and the sorted copy is returned.
        if (listsList.size() < 2) {
            return temp;
        }
        List<CyuushaHanyouShohou> result = new ArrayList<CyuushaHanyouShohou>();
        for (int i = 0; i < temp.size(); i++) {
            CyuushaHanyouShohou rec = temp.get(i);
            boolean isNot = false;
            // A record is kept only if the next n-1 entries all equal it. For lists [1,2] and
            // [2,3], temp is [1,2,2,3]. At 1 the neighbour 2 differs. At 2 the neighbour is equal,
            // so 2 is kept. At 3 the scan runs past the end. The result is [2]. The count relies
            // on each list holding a record at most once.
            for (int j = i + 1; j < listsList.size() + i; j++) {
                if (j >= temp.size()) {
                    isNot = true;
                    break;
                }
                // Sorting uses the id but matching uses equals, so records with the same id must
                // compare equal for their run to be found.
                if (!temp.get(j).equals(rec)) {
                    isNot = true;
                    break;
                }
            }
            if (!isNot) {
                result.add(rec);
                // Skips the n-1 copies just matched. With the loop's own increment, the next index
                // is the first entry after the run.
                i += listsList.size() - 1;
            }
        }
        return result;
    }

    /**
     * 調剤期間From/Toをチェックし、OKの場合は件数を算出してsearchResultMap_に格納する
     */
    private void checkTyouzaibi() {
        // Reads all six date parts. A side counts as entered when its year and day are above zero
        // and its month is not negative.
        int y1 = HalfUpDecimalFormatter.getIntByTextFieldHalfUp(chozaiFromYearFField);
        int m1 = HalfUpDecimalFormatter.getIntByTextFieldHalfUp(chozaiFromMonthFField);
        int d1 = HalfUpDecimalFormatter.getIntByTextFieldHalfUp(chozaiFromDayFField);
        int y2 = HalfUpDecimalFormatter.getIntByTextFieldHalfUp(chozaiToYearFField);
        int m2 = HalfUpDecimalFormatter.getIntByTextFieldHalfUp(chozaiToMonthFField);
        int d2 = HalfUpDecimalFormatter.getIntByTextFieldHalfUp(chozaiToDayFField);
        // Both ends entered: one findByTyouzaibi range query. It runs again only when either date
        // string differs from the cached one or a side has no cache entry.
        if (y1 > 0 && m1 >= 0 && d1 > 0
                && y2 > 0 && m2 >= 0 && d2 > 0) {
            Date date1 = getDate(chozaiFromGengoComboBox, y1, m1, d1);
            Date date2 = getDate(chozaiToGengoComboBox, y2, m2, d2);
            if (focusLostMap_.get(chozaiFromGengoComboBox) == null
                    || !focusLostMap_.get(chozaiFromGengoComboBox).equals(date1.toString())
                    || focusLostMap_.get(chozaiToGengoComboBox) == null
                    || !focusLostMap_.get(chozaiToGengoComboBox).equals(date2.toString())) {
                List<CyuushaHanyouShohou> cyuushaHanList = cyuushaHanyoCon.findByTyouzaibi(date1, date2);
                // The same list goes under both keys. In the total, each key adds one copy, so
                // every record in the range still forms a full run.
                searchResultMap_.put(chozaiFromGengoComboBox, cyuushaHanList);
                searchResultMap_.put(chozaiToGengoComboBox, cyuushaHanList);
                focusLostMap_.put(chozaiFromGengoComboBox, date1.toString());
                focusLostMap_.put(chozaiToGengoComboBox, date2.toString());
                chozaiCountFField.setText(cyuushaHanList.size() + "");
            }
        } else if (y1 > 0 && m1 >= 0 && d1 > 0) {
            // From date only: findByFromTyouzaibi is queried, and the to-side entries are dropped.
            // Example: a range is set, then the to-day is cleared. The cached to date forces this
            // query even though the from date is unchanged.
            Date date1 = getDate(chozaiFromGengoComboBox, y1, m1, d1);
            if (focusLostMap_.get(chozaiFromGengoComboBox) == null
                    || !focusLostMap_.get(chozaiFromGengoComboBox).equals(date1.toString())
                    || focusLostMap_.get(chozaiToGengoComboBox) != null) {
                List<CyuushaHanyouShohou> cyuushaHanList = cyuushaHanyoCon.findByFromTyouzaibi(date1);
                searchResultMap_.put(chozaiFromGengoComboBox, cyuushaHanList);
                searchResultMap_.remove(chozaiToGengoComboBox);
                focusLostMap_.put(chozaiFromGengoComboBox, date1.toString());
                focusLostMap_.remove(chozaiToGengoComboBox);
                chozaiCountFField.setText(cyuushaHanList.size() + "");
            }
        } else if (y2 > 0 && m2 >= 0 && d2 > 0) {
            // To date only: mirrors the from-only case, using findByToTyouzaibi and dropping the
            // from-side entries.
            Date date2 = getDate(chozaiToGengoComboBox, y2, m2, d2);
            if (focusLostMap_.get(chozaiToGengoComboBox) == null
                    || !focusLostMap_.get(chozaiToGengoComboBox).equals(date2.toString())
                    || focusLostMap_.get(chozaiFromGengoComboBox) != null) {
                List<CyuushaHanyouShohou> cyuushaHanList = cyuushaHanyoCon.findByToTyouzaibi(date2);
                searchResultMap_.put(chozaiToGengoComboBox, cyuushaHanList);
                searchResultMap_.remove(chozaiFromGengoComboBox);
                focusLostMap_.put(chozaiToGengoComboBox, date2.toString());
                focusLostMap_.remove(chozaiFromGengoComboBox);
                chozaiCountFField.setText(cyuushaHanList.size() + "");
            }
        } else {
            // Neither side is complete: the date condition and both cache entries are removed, and
            // the count is blanked.
            chozaiCountFField.setText("");
            searchResultMap_.remove(chozaiFromGengoComboBox);
            searchResultMap_.remove(chozaiToGengoComboBox);
            focusLostMap_.remove(chozaiFromGengoComboBox);
            focusLostMap_.remove(chozaiToGengoComboBox);
        }
        // The total is refreshed on every call, even when the cache skipped the query.
        setTotalResult();
    }

    /**
     * 診療欄をチェックし、入力がある場合は検索結果をsearchResultMap_に格納する
     */
    private void checkShinryouka() {
        // Both fields empty: the shinryou condition and its cache are dropped and the count is
        // blanked.
        if (!isContainText(shinryouField) && !isContainText(shinryouCodeField)) {
            shinryoCountFField.setText("");
            searchResultMap_.remove(shinryouCodeField);
            focusLostMap_.remove(shinryouCodeField);
        } else {
            // The cache key is always the code text, even when the search goes by name. A name
            // change that leaves the code text unchanged therefore does not query again.
            String str = shinryouCodeField.getText();
            if (focusLostMap_.get(shinryouCodeField) == null
                    || !focusLostMap_.get(shinryouCodeField).equals(str)) {
                List<CyuushaHanyouShohou> list = null;
                // Code only: search by code. With a name present, a name containing "@" is
                // searched as a name through findCyuushaHanyouShohouByShinryouka, and any other
                // name falls back to the code text. After an unknown name that code text is empty.
                if (!isContainText(shinryouField)) {
                    list = cyuushaHanyoCon.findByShinryoukaCd(str);
                } else {
                    if (shinryouField.getText().contains("@")) {
                        list = cyuushaHanyoCon.findCyuushaHanyouShohouByShinryouka(shinryouField.getText());
                    } else {
                        list = cyuushaHanyoCon.findByShinryoukaCd(str);
                    }
                }
                // The result is always stored under the code field, whichever field supplied the
                // search text.
                searchResultMap_.put(shinryouCodeField, list);
                focusLostMap_.put(shinryouCodeField, str);
                shinryoCountFField.setText(list.size() + "");
            }
        }
        setTotalResult();
    }

    /**
     * Resets every field and count and empties both maps. A search with no new input then returns
     * all prescriptions.
     */
    public void clearAll() {
        searchResultAllField.setText("");
        prescriptNoField.setText("");
        chozaiFromYearFField.setText("");
        chozaiFromMonthFField.setText("");
        chozaiFromDayFField.setText("");
        chozaiToYearFField.setText("");
        chozaiToMonthFField.setText("");
        chozaiToDayFField.setText("");
        chozaiCountFField.setText("");
        shohoIdCountField.setText("");
        shinryoCountFField.setText("");
        yakuzaiNameField.setText("");
        shinryouField.setText("");
        shinryouCodeField.setText("");
        shinryoCountFField.setText("");
        yakuzaiCountFField.setText("");
        searchResultMap_.clear();
        focusLostMap_.clear();
        // Builds new era models and selects the last item in each.
        initGengou();
        // setValue(null) clears each formatted field's committed value, in addition to the text
        // emptied above.
        chozaiFromDayFField.setValue(null);
        chozaiFromMonthFField.setValue(null);
        chozaiFromYearFField.setValue(null);
        chozaiToDayFField.setValue(null);
        chozaiToMonthFField.setValue(null);
        chozaiToYearFField.setValue(null);
    }

    /**
     * 条件文字列を作成する
     *
     * @return
     */
    public String getSearchCondition() {
        // Builds the condition summary for the list frame. Each filled field adds one
        // "label：value, " piece, in a fixed order.
        StringBuffer buf = new StringBuffer();
        if (isContainText(prescriptNoField)) {
            buf.append("処方No.：" + prescriptNoField.getText() + ", ");
        }
        if (isContainText(chozaiFromYearFField)) {
            // The era text is the selected item minus its first three characters. Year, month and
            // day are copied as typed, and only the year field decides whether the date piece is
            // added.
            String gengo = ((String) chozaiFromGengoComboBox.getSelectedItem()).substring(3);
            buf.append("調剤日：" + gengo + chozaiFromYearFField.getText() + "年"
                    + chozaiFromMonthFField.getText() + "月"
                    + chozaiFromDayFField.getText() + "日から" + ", ");
        }
        if (isContainText(chozaiToYearFField)) {
            String gengo = ((String) chozaiToGengoComboBox.getSelectedItem()).substring(3);
            buf.append("調剤日：" + gengo + chozaiToYearFField.getText() + "年"
                    + chozaiToMonthFField.getText() + "月"
                    + chozaiToDayFField.getText() + "日まで" + ", ");
        }
        if (isContainText(shinryouField)) {
            buf.append("診療：" + shinryouField.getText() + ", ");
        }
        if (isContainText(shinryouCodeField)) {
            buf.append("診療コード：" + shinryouCodeField.getText() + ", ");
        }
        if (isContainText(yakuzaiNameField)) {
            buf.append("薬剤名：" + yakuzaiNameField.getText() + ", ");
        }
        // Cuts the final two characters, the trailing ", ". Example: only prescription number 12
        // gives "処方No.：12", and no filled field gives an empty string.
        if (buf.length() > 0) {
            return buf.substring(0, buf.length() - 2);
        } else {
            return buf.toString();
        }
    }

    public void initGengou() {
        // New models are built from getGengouVector on each call. An empty list would give index
        // -1, which leaves nothing selected.
        chozaiFromGengoComboBox.setModel(new DefaultComboBoxModel<>(HukuyakuDBUtil.getGengouVector()));
        chozaiToGengoComboBox.setModel(new DefaultComboBoxModel<>(HukuyakuDBUtil.getGengouVector()));
        chozaiFromGengoComboBox.setSelectedIndex(chozaiFromGengoComboBox.getItemCount() - 1);
        chozaiToGengoComboBox.setSelectedIndex(chozaiToGengoComboBox.getItemCount() - 1);
    }

    /**
     * IME制御を行う
     */
    private void initIME() {
        // 調剤期間の入力ではIMEを使用しない
        chozaiFromYearFField.enableInputMethods(false);
        chozaiFromMonthFField.enableInputMethods(false);
        chozaiFromDayFField.enableInputMethods(false);
        chozaiToYearFField.enableInputMethods(false);
        chozaiToMonthFField.enableInputMethods(false);
        chozaiToDayFField.enableInputMethods(false);

        // 元号のComboBox
        chozaiFromGengoComboBox.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent event) {
                // Null subsets lift any character restriction when an era combo box gains focus.
                event.getComponent().getInputContext().setCharacterSubsets(null);
            }
        });
        chozaiToGengoComboBox.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent event) {
                event.getComponent().getInputContext().setCharacterSubsets(null);
            }
        });

        // 日本語入力をオンに
        shinryouField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent event) {
                // The name and drug fields ask their input context for the KANJI subset each time
                // they gain focus.
                event.getComponent().getInputContext().setCharacterSubsets(new Character.Subset[]{InputSubset.KANJI});
            }
        });
        yakuzaiNameField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent event) {
                event.getComponent().getInputContext().setCharacterSubsets(new Character.Subset[]{InputSubset.KANJI});
            }
        });

    }

    /**
     * Menu hooks from UseMenuIFrameAdapter. Return is always allowed and runs the cancel button's
     * path.
     */
    @Override
    public boolean canReturn() {
        return true;
    }

    @Override
    public void doReturn() {
        cancelButActionPerformed(null);
    }

    /**
     * Search is always allowed and runs the same path as the search button, including the
     * null-event handler pass.
     */
    @Override
    public boolean canSearch() {
        return true;
    }

    @Override
    public void doSearch() {
        searchButActionPerformed(null);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton cancelBut;
    private JFormattedTextField chozaiCountFField;
    private JFormattedTextField chozaiFromDayFField;
    /**
     * Raw JComboBox. getDate and getSearchCondition read its selected item as a string.
     */
    private JComboBox chozaiFromGengoComboBox;
    private JFormattedTextField chozaiFromMonthFField;
    private JFormattedTextField chozaiFromYearFField;
    private JFormattedTextField chozaiToDayFField;
    private JComboBox chozaiToGengoComboBox;
    private JFormattedTextField chozaiToMonthFField;
    private JFormattedTextField chozaiToYearFField;
    private JButton clearBut;
    private JButton endBut;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel17;
    private JPanel jPanel18;
    private JPanel jPanel19;
    private JPanel jPanel2;
    private JPanel jPanel20;
    private JPanel jPanel21;
    private JPanel jPanel22;
    private JPanel jPanel23;
    private JPanel jPanel24;
    private JPanel jPanel25;
    private JPanel jPanel26;
    private JPanel jPanel27;
    private JPanel jPanel28;
    private JPanel jPanel29;
    private JPanel jPanel3;
    private JPanel jPanel34;
    private JPanel jPanel35;
    private JPanel jPanel37;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    /**
     * Declared as JTextField but built as HighLightNextFocusDealTextField in initComponents. The
     * other condition text fields follow the same pattern.
     */
    private JTextField prescriptNoField;
    private JButton searchBut;
    private JFormattedTextField searchResultAllField;
    private JFormattedTextField shinryoCountFField;
    private JTextField shinryouCodeField;
    private JTextField shinryouField;
    private JButton shinryouSanshoBut;
    private JFormattedTextField shohoIdCountField;
    private JButton toRegistBut;
    private JFormattedTextField yakuzaiCountFField;
    private JTextField yakuzaiNameField;
    // End of variables declaration//GEN-END:variables

}

/*
 * Builds a print options dialog for a prescription screen and exposes the user's choices through
 * getters. initComponents creates the widgets, taking labels and titles from the application's
 * ResourceMap. initValues then fills the checkboxes and option combos from the stored
 * InitSettingBean defaults. The caller may restrict choices with setGeneralMode, shows the dialog,
 * and after it hides reads isOk, isPreview, getPrintRace and the option getters, which read the
 * live widget state. The print, preview and cancel buttons all end through close, which records
 * the result flags before hiding.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * 処方画面の印刷選択。呼び出し側は setVisible(true) の後に isOk と getPrintRace、各オプションを読む。
 * 印刷種別: 1=指導箋 2=お薬手帳 3=リスト 4=院外処方箋 5=院内処方箋（入院） 6=院内処方箋（外来）
 */
public class PrescriptMedicinePrintDlg extends JDialog {

    /**
     * Order fixes the print type codes: index i is reported as code i + 1 by getPrintRace, so
     * shidouRBut is 1 and gairaiRBut is 6. Each name is also the resource key prefix and the
     * component name of its radio button.
     */
    private static final String[] RACE_NAMES = {"shidouRBut", "okusuriRBut", "listRBut", "ingaiRBut", "nyuuinRBut", "gairaiRBut"};

    /**
     * Result flags are written only by close; both start false, so hiding the window through its
     * close box on first showing reads as cancel and no preview.
     */
    private boolean isOk_ = false;
    private boolean isPreview_ = false;
    private boolean isFukSys_ = false;
    /**
     * Filled in initComponents in RACE_NAMES order; setGeneralMode and getPrintRace rely on that
     * index-to-code mapping.
     */
    private final JRadioButton[] raceButs_ = new JRadioButton[RACE_NAMES.length];
    private ResourceMap resourceMap;

    public PrescriptMedicinePrintDlg(java.awt.Frame parent, boolean modal, int layout) {
        // initComponents must run before initValues, because it loads resourceMap and creates
        // every widget that initValues then writes to.
        super(parent, modal);
        initComponents();
        initValues();
    }

    private void initValues() {
        try {
            // Any SQLException from here on is logged and the remaining defaults are skipped,
            // leaving the widgets as initComponents built them.
            InitSettingBean init = InitSettingDAO.select();
            ageCBox.setSelected(init.isIsPrintAge());
            companyCBox.setSelected(init.isIsPrintComp());
            yakkaCBox.setSelected(init.isIsPrintYakka());
            genericCBox.setSelected(init.isIsPrintGeneric());
            // Stored as an int flag; only exactly 1 ticks the box.
            sougoCBox.setSelected(init.getPrintSougo() == 1);
            // The simultaneous-print group and the okusuri group share one stored setting per
            // option, so each pair starts equal but can then be changed independently.
            for (JCheckBox c : new JCheckBox[]{doujiSougoCBox, okusuriSougoCBox}) {
                c.setSelected(init.getOkusuriSougo() == 1);
            }
            for (JCheckBox c : new JCheckBox[]{doujiHenkoumaeCBox, okusuriHenkoumaeCBox}) {
                c.setSelected(init.isPrintHenkoumae());
            }
            for (JCheckBox c : new JCheckBox[]{doujiIppanCBox, okusuriIppanCBox}) {
                c.setSelected(init.isPrintIppanName());
            }
            for (JCheckBox c : new JCheckBox[]{doujiQRCBox, okusuriQRCBox}) {
                c.setSelected(init.isPrintQRCode());
            }
            // The stored count runs 1 to 3 and maps to combo index 0 to 2, e.g. 2 selects index 1;
            // any other value leaves both combos at their default selection.
            int num = init.getOkusuriYakuzaiNum();
            if (num >= 1 && num <= 3) {
                doujiOptionCombo.setSelectedIndex(num - 1);
                okusuriOptionCombo.setSelectedIndex(num - 1);
            }
        } catch (SQLException ex) {
            Logger.getLogger(PrescriptMedicinePrintDlg.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /** 繁用処方では指導箋（とお薬手帳の同時印刷）だけを選べる。 */
    public void setGeneralMode(boolean isGeneral) {
        // Starts at 1 so only the first button (shidou) stays enabled in general mode; passing
        // false re-enables every button but keeps the current selection.
        for (int i = 1; i < raceButs_.length; i++) {
            raceButs_[i].setEnabled(!isGeneral);
        }
        if (isGeneral) {
            // Forces code 1 so a previously chosen, now disabled button cannot stay selected.
            raceButs_[0].setSelected(true);
        }
    }

    public void setFukSys(boolean isFukSys) {
        isFukSys_ = isFukSys;
    }

    public boolean isOk() { return isOk_; }
    public boolean isPreview() { return isPreview_; }

    /**
     * Returns the 1-based code of the selected radio button, e.g. okusuriRBut at index 1 gives 2.
     * The ButtonGroup starts with index 0 selected, so the fallback 1 matches that default.
     */
    public int getPrintRace() {
        for (int i = 0; i < raceButs_.length; i++) {
            if (raceButs_[i].isSelected()) {
                return i + 1;
            }
        }
        return 1;
    }

    public boolean isPrintAge() { return ageCBox.isSelected(); }
    public boolean isPrintCompany() { return companyCBox.isSelected(); }
    public boolean isPrintYakka() { return yakkaCBox.isSelected(); }
    public boolean isPrintGeneric() { return genericCBox.isSelected(); }
    public boolean isPrintSougoInShidou() { return sougoCBox.isSelected(); }
    public boolean isPrintJuudaiFukusayou() { return juudaiCBox.isSelected(); }
    public boolean isPrintOkusuriDouji() { return doujiCBox.isSelected(); }
    public boolean isPrintOkusuriDoujiSougosayou() { return doujiSougoCBox.isSelected(); }
    /**
     * Combo index plus one, the same 1 to 3 scale that initValues reads from getOkusuriYakuzaiNum;
     * an empty combo would yield 0.
     */
    public int getPrintOkusuriDoujiOption() { return doujiOptionCombo.getSelectedIndex() + 1; }
    public boolean isPrintOkusuriDoujiHenkoumae() { return doujiHenkoumaeCBox.isSelected(); }
    public boolean isPrintOkusuriDoujiIppanName() { return doujiIppanCBox.isSelected(); }
    public boolean isPrintOkusuriDoujiQRCode() { return doujiQRCBox.isSelected(); }
    public boolean isPrintOkusuriSougosayou() { return okusuriSougoCBox.isSelected(); }
    public int getPrintOkusuriOption() { return okusuriOptionCombo.getSelectedIndex() + 1; }
    public boolean isPrintOkusuriHenkoumae() { return okusuriHenkoumaeCBox.isSelected(); }
    public boolean isPrintOkusuriIppanName() { return okusuriIppanCBox.isSelected(); }
    public boolean isPrintOkusuriQRCode() { return okusuriQRCBox.isSelected(); }
    public boolean isNotPrintCyozaibi() { return notCyozaibiCBox.isSelected(); }
    public boolean doPrintBesshi() { return besshiCBox.isSelected(); }
    /**
     * The casts hold because a SpinnerNumberModel built from int arguments holds Integer values;
     * both spinners range from 0 to 99.
     */
    public int getNowPage() { return (Integer) nowPageSpinner.getValue(); }
    public int getMaxPage() { return (Integer) maxPageSpinner.getValue(); }

    /**
     * Label text comes from the resource key name + ".text", and the component name equals the key
     * prefix.
     */
    private JCheckBox check(String name) {
        JCheckBox c = new JCheckBox(resourceMap.getString(name + ".text"));
        c.setName(name);
        return c;
    }

    private JComboBox<String> optionCombo(String name) {
        // Items come from one shared comma-separated resource, so both option combos list the same
        // choices in the same order.
        JComboBox<String> c = new JComboBox<String>(resourceMap.getString("optionCombo.items").split(","));
        c.setName(name);
        return c;
    }

    private JPanel group(String name, java.awt.Component... comps) {
        // Two columns with as many rows as needed and a 4 pixel horizontal gap; five components
        // fill three rows with the last cell empty.
        JPanel p = new JPanel(new GridLayout(0, 2, 4, 0));
        p.setName(name);
        p.setBorder(BorderFactory.createTitledBorder(resourceMap.getString(name + ".border.title")));
        for (java.awt.Component c : comps) {
            p.add(c);
        }
        return p;
    }

    /**
     * Sets the flags before hiding, because for a modal dialog setVisible(false) lets the caller's
     * setVisible(true) return and read them.
     */
    private void close(boolean ok, boolean preview) {
        isOk_ = ok;
        isPreview_ = preview;
        setVisible(false);
    }

    private void initComponents() {
        resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(PrescriptMedicinePrintDlg.class);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        setName("Form");
        setTitle(resourceMap.getString("Form.title"));
        setResizable(false);

        // Three columns, so the six race buttons form two rows.
        JPanel racePanel = new JPanel(new GridLayout(0, 3));
        racePanel.setName("racePanel");
        racePanel.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("racePanel.border.title")));
        ButtonGroup group = new ButtonGroup();
        for (int i = 0; i < RACE_NAMES.length; i++) {
            raceButs_[i] = new JRadioButton(resourceMap.getString(RACE_NAMES[i] + ".text"));
            raceButs_[i].setName(RACE_NAMES[i]);
            group.add(raceButs_[i]);
            racePanel.add(raceButs_[i]);
        }
        // Guarantees one selection from the start, so getPrintRace reports the chosen button's
        // code rather than relying on its fallback.
        raceButs_[0].setSelected(true);

        ageCBox = check("ageCBox");
        companyCBox = check("companyCBox");
        yakkaCBox = check("yakkaCBox");
        genericCBox = check("genericCBox");
        sougoCBox = check("sougoCBox");
        juudaiCBox = check("juudaiCBox");
        doujiCBox = check("doujiCBox");
        doujiSougoCBox = check("doujiSougoCBox");
        doujiHenkoumaeCBox = check("doujiHenkoumaeCBox");
        doujiIppanCBox = check("doujiIppanCBox");
        doujiQRCBox = check("doujiQRCBox");
        doujiOptionCombo = optionCombo("doujiOptionCombo");
        okusuriSougoCBox = check("okusuriSougoCBox");
        okusuriHenkoumaeCBox = check("okusuriHenkoumaeCBox");
        okusuriIppanCBox = check("okusuriIppanCBox");
        okusuriQRCBox = check("okusuriQRCBox");
        okusuriOptionCombo = optionCombo("okusuriOptionCombo");
        notCyozaibiCBox = check("notCyozaibiCBox");
        besshiCBox = check("besshiCBox");
        // Current page number and page count, both starting at 0.
        nowPageSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 99, 1));
        nowPageSpinner.setName("nowPageSpinner");
        maxPageSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 99, 1));
        maxPageSpinner.setName("maxPageSpinner");
        JPanel pagePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        pagePanel.setName("pagePanel");
        pagePanel.add(new JLabel(resourceMap.getString("pageLabel.text")));
        pagePanel.add(nowPageSpinner);
        pagePanel.add(new JLabel("/"));
        pagePanel.add(maxPageSpinner);

        JPanel optionPanel = new JPanel(new GridLayout(0, 1));
        optionPanel.setName("optionPanel");
        optionPanel.add(group("shidouPanel", ageCBox, companyCBox, yakkaCBox, genericCBox, sougoCBox, juudaiCBox));
        optionPanel.add(group("doujiPanel", doujiCBox, doujiSougoCBox, doujiHenkoumaeCBox, doujiIppanCBox, doujiQRCBox, doujiOptionCombo));
        optionPanel.add(group("okusuriPanel", okusuriSougoCBox, okusuriHenkoumaeCBox, okusuriIppanCBox, okusuriQRCBox, okusuriOptionCombo));
        optionPanel.add(group("ingaiPanel", notCyozaibiCBox, besshiCBox, pagePanel));

        JPanel butPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        butPanel.setName("butPanel");
        JButton printBut = new JButton(resourceMap.getString("printBut.text"));
        printBut.setName("printBut");
        printBut.addActionListener(e -> close(true, false));
        JButton previewBut = new JButton(resourceMap.getString("previewBut.text"));
        previewBut.setName("previewBut");
        previewBut.addActionListener(e -> close(true, true));
        JButton cancelBut = new JButton(resourceMap.getString("cancelBut.text"));
        cancelBut.setName("cancelBut");
        cancelBut.addActionListener(e -> close(false, false));
        butPanel.add(printBut);
        butPanel.add(previewBut);
        butPanel.add(cancelBut);
        // Pressing Enter triggers print rather than preview.
        getRootPane().setDefaultButton(printBut);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(racePanel, BorderLayout.NORTH);
        getContentPane().add(optionPanel, BorderLayout.CENTER);
        getContentPane().add(butPanel, BorderLayout.SOUTH);
        // Sizes the non-resizable window to the preferred size of its three panels.
        pack();
    }

    /**
     * Widgets are created in initComponents and read directly by the getters, so the returned
     * values reflect the last state the user left.
     */
    private JCheckBox ageCBox, companyCBox, yakkaCBox, genericCBox, sougoCBox, juudaiCBox;
    private JCheckBox doujiCBox, doujiSougoCBox, doujiHenkoumaeCBox, doujiIppanCBox, doujiQRCBox;
    private JCheckBox okusuriSougoCBox, okusuriHenkoumaeCBox, okusuriIppanCBox, okusuriQRCBox;
    private JCheckBox notCyozaibiCBox, besshiCBox;
    private JComboBox<String> doujiOptionCombo, okusuriOptionCombo;
    private JSpinner nowPageSpinner, maxPageSpinner;
}

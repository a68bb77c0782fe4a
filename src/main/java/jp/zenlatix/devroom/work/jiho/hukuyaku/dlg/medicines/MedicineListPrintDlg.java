/*
 * Lets the user pick which medicines to print (the selected rows or all rows), which of 17 columns
 * to include, the paper orientation and the font size, then lays the list out with
 * PrintListMedicine. Preview hands the layout to PrintPreviewDlg and leaves this dialog open.
 * Print sends the job and closes the dialog only if printing succeeds. Both lists come from the
 * caller and are only read here.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.print.PrintException;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintListMedicine;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * 薬剤一覧の印刷。対象（選択行／全件）、印刷する項目、用紙の向きと文字の大きさを選んで PrintListMedicine で印刷する。
 */
public class MedicineListPrintDlg extends JDialog {

    /** PrintListMedicine.print の項目フラグと同じ順 */
    private static final String[] ITEMS = {"saiyou", "bunrei", "syashin", "yakuzai", "ryakusho", "kisei", "ippanmei",
        "keiro", "kaishamei", "zaikei", "kikakutanni", "yakka", "iro", "shikibetsukigo", "yakkacd", "shukei", "memo"};

    /**
     * Used when selRBut is chosen; it may be null or empty.
     */
    private final List<SeihinBean> selList_;
    /**
     * Used when the all-rows radio button is chosen.
     */
    private final List<SeihinBean> allList_;
    /**
     * Index i holds the checkbox for ITEMS[i], so the flags passed to print keep the order of
     * ITEMS.
     */
    private final JCheckBox[] itemCBoxes_ = new JCheckBox[ITEMS.length];
    private JRadioButton selRBut;
    /**
     * When selected, orientation code 1 is sent to print; otherwise code 2 is sent.
     */
    private JRadioButton tateRBut;
    private JSpinner fontSpinner;

    public MedicineListPrintDlg(java.awt.Frame parent, boolean modal, List<SeihinBean> selList, List<SeihinBean> allList) {
        super(parent, modal);
        selList_ = selList;
        allList_ = allList;
        initComponents();
    }

    private void doPrint(boolean isPreview) {
        List<SeihinBean> list = selRBut.isSelected() ? selList_ : allList_;
        // An empty or null target list shows a warning and prints nothing. This happens, for
        // example, when the user switches to the selected rows although none were passed in.
        if (list == null || list.isEmpty()) {
            JOptionPane.showMessageDialog(this, getResourceMap().getString("noData.message"), getTitle(), JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The flags are copied in ITEMS order and passed positionally as 17 arguments. Adding or
        // moving an item means changing ITEMS, its resource keys and this call together.
        boolean[] f = new boolean[ITEMS.length];
        for (int i = 0; i < f.length; i++) {
            f[i] = itemCBoxes_[i].isSelected();
        }
        PrintListMedicine p = new PrintListMedicine();
        // The spinner's model holds Integer values, so the cast is valid. Every call builds a
        // fresh layout, so each preview reflects the current choices.
        p.print(list, Font.SANS_SERIF, (Integer) fontSpinner.getValue(), tateRBut.isSelected() ? 1 : 2,
                f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10], f[11], f[12], f[13], f[14], f[15], f[16]);
        // Preview returns without disposing, so the user can change options and print afterwards.
        if (isPreview) {
            PrintPreviewDlg prev = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
            prev.setPrintLayout(p);
            prev.setVisible(true);
            return;
        }
        try {
            // dispose is reached only when DoPrint does not throw. On a PrintException the error
            // is logged and the dialog stays open.
            p.DoPrint();
            dispose();
        } catch (PrintException ex) {
            Logger.getLogger(MedicineListPrintDlg.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private ResourceMap getResourceMap() {
        return Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(MedicineListPrintDlg.class);
    }

    /**
     * The key prefix gives both the resource text (name + ".text") and the component name. The
     * button is added to the group, which keeps only one button selected, and to the panel.
     */
    private JRadioButton radio(ResourceMap rm, ButtonGroup g, JPanel p, String name) {
        JRadioButton b = new JRadioButton(rm.getString(name + ".text"));
        b.setName(name);
        g.add(b);
        p.add(b);
        return b;
    }

    private void initComponents() {
        ResourceMap rm = getResourceMap();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setName("Form");
        setTitle(rm.getString("Form.title"));

        JPanel targetPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        targetPanel.setName("targetPanel");
        targetPanel.setBorder(BorderFactory.createTitledBorder(rm.getString("targetPanel.border.title")));
        ButtonGroup tg = new ButtonGroup();
        selRBut = radio(rm, tg, targetPanel, "selRBut");
        // All rows is the default. The next check overrides it with selRBut when the caller passed
        // a non-empty selection.
        radio(rm, tg, targetPanel, "allRBut").setSelected(true);
        if (selList_ != null && !selList_.isEmpty()) {
            selRBut.setSelected(true);
        }

        JPanel itemPanel = new JPanel(new GridLayout(0, 4));
        itemPanel.setName("itemPanel");
        itemPanel.setBorder(BorderFactory.createTitledBorder(rm.getString("itemPanel.border.title")));
        for (int i = 0; i < ITEMS.length; i++) {
            itemCBoxes_[i] = new JCheckBox(rm.getString(ITEMS[i] + "CBox.text"));
            itemCBoxes_[i].setName(ITEMS[i] + "CBox");
            // Each checkbox's initial state comes from the resource key ITEMS[i] +
            // "CBox.selected".
            itemCBoxes_[i].setSelected(rm.getBoolean(ITEMS[i] + "CBox.selected"));
            itemPanel.add(itemCBoxes_[i]);
        }

        JPanel formPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        formPanel.setName("formPanel");
        formPanel.setBorder(BorderFactory.createTitledBorder(rm.getString("formPanel.border.title")));
        ButtonGroup og = new ButtonGroup();
        tateRBut = radio(rm, og, formPanel, "tateRBut");
        // The second orientation button is the default, so code 2 is sent unless tateRBut is
        // chosen.
        radio(rm, og, formPanel, "yokoRBut").setSelected(true);
        formPanel.add(new JLabel(rm.getString("fontLabel.text")));
        // Font size starts at 9 and can range from 6 to 16 in steps of 1.
        fontSpinner = new JSpinner(new SpinnerNumberModel(9, 6, 16, 1));
        fontSpinner.setName("fontSpinner");
        formPanel.add(fontSpinner);

        JPanel butPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        butPanel.setName("butPanel");
        JButton printBut = new JButton(rm.getString("printBut.text"));
        printBut.setName("printBut");
        printBut.addActionListener(e -> doPrint(false));
        JButton previewBut = new JButton(rm.getString("previewBut.text"));
        previewBut.setName("previewBut");
        previewBut.addActionListener(e -> doPrint(true));
        JButton cancelBut = new JButton(rm.getString("cancelBut.text"));
        cancelBut.setName("cancelBut");
        cancelBut.addActionListener(e -> dispose());
        butPanel.add(printBut);
        butPanel.add(previewBut);
        butPanel.add(cancelBut);

        JPanel north = new JPanel(new BorderLayout());
        north.add(targetPanel, BorderLayout.NORTH);
        north.add(itemPanel, BorderLayout.CENTER);
        north.add(formPanel, BorderLayout.SOUTH);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(north, BorderLayout.CENTER);
        getContentPane().add(butPanel, BorderLayout.SOUTH);
        pack();
    }
}

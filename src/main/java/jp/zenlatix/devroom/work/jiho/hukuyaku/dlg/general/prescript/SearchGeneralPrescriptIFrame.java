/*
 * Searches stored frequent prescriptions by the conditions typed into this frame and opens the
 * matches in a list frame. search() runs one controller query for each non-empty condition and
 * collects the result lists. It keeps each entry of the first list whose id appears in every other
 * list; with no condition at all it returns every entry. One shared instance is handed out by
 * getInstance, and the fromInput flag given there is passed on to the list frame. The buttons and
 * the menu hooks doSearch and doReturn lead to the same handlers.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.beans.PropertyVetoException;
import java.sql.Date;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref.ShinryouCodeDlg;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * 繁用処方の検索。入力した条件をすべて満たす繁用処方を一覧（GeneralPrescriptListFrame）に出す。
 * 処方番号と名称は先頭に@を付けると部分一致になる。
 */
public class SearchGeneralPrescriptIFrame extends UseMenuIFrameAdapter {

    /**
     * The shared instance. setNull and the cancel handler clear it, so the next getInstance builds
     * a new frame with empty fields.
     */
    private static SearchGeneralPrescriptIFrame own_ = null;
    /** 処方入力画面から呼ばれたか（一覧で選んだ処方をその画面に読み込む） */
    private static boolean isFromInput_ = false;

    public static SearchGeneralPrescriptIFrame getInstance(boolean fromInput) {
        // Overwritten on every call, even when the existing frame is reused, so the latest
        // caller's value is the one the next search passes on.
        isFromInput_ = fromInput;
        if (own_ == null) {
            own_ = new SearchGeneralPrescriptIFrame();
        }
        return own_;
    }

    public SearchGeneralPrescriptIFrame() {
        initComponents();
    }

    /** 次の getInstance で新しい画面を作らせる */
    public void setNull() {
        own_ = null;
    }

    public void clearAll() {
        // shinryouField is cleared too because it only shows the name picked in the reference
        // dialog and would otherwise outlive its code.
        for (JTextField f : new JTextField[]{shohouNoField, nameField, shinryouCodeField, shinryouField, yakuzaiNameField, fromField, toField}) {
            f.setText("");
        }
    }

    /** 一覧画面に表示する検索条件 */
    public String getSearchCondition() {
        ResourceMap rm = getResourceMap();
        StringBuilder sb = new StringBuilder();
        // The map keys double as resource keys for the label text. shinryouField is not in the
        // map, so only the code is listed. If only nameField holds "abc", the result is that
        // label's text, a space, "abc" and a newline.
        for (Map.Entry<String, JTextField> e : conditionFields().entrySet()) {
            if (e.getValue().getText().trim().length() > 0) {
                sb.append(rm.getString(e.getKey() + ".text")).append(" ").append(e.getValue().getText().trim()).append("\n");
            }
        }
        return sb.toString();
    }

    private Map<String, JTextField> conditionFields() {
        // A LinkedHashMap keeps insertion order, which fixes both the row order of the condition
        // panel and the line order of getSearchCondition.
        Map<String, JTextField> m = new LinkedHashMap<String, JTextField>();
        m.put("shohouNoLabel", shohouNoField);
        m.put("nameLabel", nameField);
        m.put("shinryouLabel", shinryouCodeField);
        m.put("yakuzaiNameLabel", yakuzaiNameField);
        m.put("fromLabel", fromField);
        m.put("toLabel", toField);
        return m;
    }

    private static Date parseDate(String s) throws ParseException {
        // A blank or whitespace-only field gives null, meaning no date condition.
        if (s.trim().length() == 0) {
            return null;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd");
        // Non-lenient parsing makes a day past the end of its month throw ParseException instead
        // of rolling over into the next month.
        f.setLenient(false);
        return new Date(f.parse(s.trim()).getTime());
    }

    private static void and(List<List<HanyouShohou>> lists, List<HanyouShohou> list) {
        // A null query result is stored as an empty list, so the intersection becomes empty rather
        // than the condition being ignored.
        lists.add(list == null ? new ArrayList<HanyouShohou>() : list);
    }

    /** 入力された条件ごとに探し、すべてに含まれる繁用処方を返す。条件がなければ全件。 */
    List<HanyouShohou> search() throws ParseException {
        HanyouShohouJpaController con = new HanyouShohouJpaController();
        List<List<HanyouShohou>> lists = new ArrayList<List<HanyouShohou>>();
        if (shohouNoField.getText().trim().length() > 0) {
            and(lists, con.findHanyouShohouByShohoNo(shohouNoField.getText().trim()));
        }
        if (nameField.getText().trim().length() > 0) {
            and(lists, con.findHanyouShohouByPatientName(nameField.getText().trim()));
        }
        if (shinryouCodeField.getText().trim().length() > 0) {
            and(lists, con.findHanyouShohouByShinryoukaCD(shinryouCodeField.getText().trim()));
        }
        // Both dates are parsed before any date query runs, so a bad value in either field aborts
        // the whole search with ParseException.
        Date from = parseDate(fromField.getText());
        Date to = parseDate(toField.getText());
        // With both dates the range query is used. With only one date, the matching open-ended
        // query is used.
        if (from != null && to != null) {
            and(lists, con.findHanyouShohouByTyouzaibi(from, to));
        } else if (from != null) {
            and(lists, con.findHanyouShohouByFromTyouzaibi(from));
        } else if (to != null) {
            and(lists, con.findHanyouShohouByToTyouzaibi(to));
        }
        if (yakuzaiNameField.getText().trim().length() > 0) {
            List<HanyouShohou> list = new ArrayList<HanyouShohou>();
            // Each sub row matching the drug name is mapped to its parent prescription by id.
            // Several rows of one parent add it more than once; the intersection below removes
            // such repeats.
            for (HanyouShohouHanyouSub sub : new HanyouShohouHanyouSubJpaController().findHanyouShohouSubByYakuzai(yakuzaiNameField.getText().trim())) {
                HanyouShohou han = con.findHanyouShohou(sub.getHanyouShohouHanyouSubPK().getHanyouShohouId());
                // A sub row whose parent lookup gives null is skipped.
                if (han != null) {
                    list.add(han);
                }
            }
            and(lists, list);
        }
        // Reached only when no condition was entered.
        if (lists.isEmpty()) {
            return con.findHanyouShohouEntities();
        }
        List<HanyouShohou> result = new ArrayList<HanyouShohou>();
        for (HanyouShohou han : lists.get(0)) {
            // all starts false when han is already in result, so a repeat in the first list is
            // added once. With lists [A, B, A] and [A], A is added, B fails the second list, and
            // the second A is skipped, giving [A].
            boolean all = !containsId(result, han);
            for (int i = 1; all && i < lists.size(); i++) {
                all = containsId(lists.get(i), han);
            }
            if (all) {
                result.add(han);
            }
        }
        return result;
    }

    private static boolean containsId(List<HanyouShohou> list, HanyouShohou han) {
        for (HanyouShohou h : list) {
            // Entries are matched by id with equals, not by object identity, so entries from
            // different queries match when their ids are equal.
            if (h.getHanyouShohouId().equals(han.getHanyouShohouId())) {
                return true;
            }
        }
        return false;
    }

    private void searchButActionPerformed() {
        List<HanyouShohou> hanList;
        try {
            hanList = search();
        } catch (ParseException ex) {
            // On a bad date, a message is shown and this frame stays open with the input
            // unchanged.
            JOptionPane.showMessageDialog(this, getResourceMap().getString("dateError.message"), getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // An empty result shows an alert and no list frame is opened.
        if (hanList.isEmpty()) {
            JOptionPane.showMessageDialog(this, Message.ALERT_M00012, "検索結果", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The list frame receives the matches and the condition text built from the current field
        // values.
        GeneralPrescriptListFrame listFrame = GeneralPrescriptListFrame.getInstance(isFromInput_);
        listFrame.setPatient(hanList);
        listFrame.setSearchCondition(getSearchCondition());
        show(listFrame);
    }

    private void show(javax.swing.JInternalFrame frame) {
        // The frame is added to the desktop only when it is not already there, so repeated
        // searches reuse the same list frame.
        if (!(frame.getParent() instanceof JDesktopPane)) {
            HukuyakuUtil.getParentDesktopPane(this).add(frame);
        }
        try {
            frame.setVisible(true);
            frame.setSelected(true);
        } catch (PropertyVetoException ex) {
            // A vetoed selection is only logged; the frame has already been made visible.
            Logger.getLogger(SearchGeneralPrescriptIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void toRegistButActionPerformed() {
        GeneralPrescriptMedicineSeparatedIFrame frame = GeneralPrescriptMedicineSeparatedIFrame.getInstance();
        // setData(null) runs only when the frame is not yet on a desktop, so an already open
        // registration frame keeps its data.
        if (!(frame.getParent() instanceof JDesktopPane)) {
            frame.setData(null);
        }
        show(frame);
    }

    private void shinryouSanshoButActionPerformed() {
        java.awt.Frame parent = HukuyakuUtil.getParentFrame(this);
        // The dialog is modal, so setVisible below blocks until it closes, and getSelected is read
        // afterwards.
        ShinryouCodeDlg dlg = new ShinryouCodeDlg(parent, true);
        try {
            dlg.setSihinRyouList(ShinryouDAO.selectAll());
        } catch (SQLException ex) {
            Logger.getLogger(SearchGeneralPrescriptIFrame.class.getName()).log(Level.SEVERE, null, ex);
            // On a database error, the dialog is disposed without being shown and the error text
            // is displayed instead.
            dlg.dispose();
            JOptionPane.showMessageDialog(this, ex.getLocalizedMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
        dlg.setVisible(true);
        ShinryouBean bean = dlg.getSelected();
        // A null selection, as when the dialog is closed without choosing, leaves both fields
        // unchanged.
        if (bean != null) {
            shinryouCodeField.setText(bean.getIdShinryou());
            shinryouField.setText(bean.getName());
        }
    }

    private void cancelButActionPerformed() {
        setVisible(false);
        // Clearing the shared instance makes the next getInstance build a new, empty frame.
        own_ = null;
        HukuyakuUtil.getBackWardFrame(this);
    }

    @Override
    public boolean canSearch() {
        return true;
    }

    @Override
    public void doSearch() {
        searchButActionPerformed();
    }

    @Override
    public boolean canReturn() {
        return true;
    }

    @Override
    public void doReturn() {
        cancelButActionPerformed();
    }

    private ResourceMap getResourceMap() {
        return Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(SearchGeneralPrescriptIFrame.class);
    }

    private JTextField field(String name, int cols) {
        JTextField f = new JTextField(cols);
        f.setName(name);
        return f;
    }

    private JButton button(ResourceMap rm, String name, Runnable action) {
        JButton b = new JButton(rm.getString(name + ".text"));
        b.setName(name);
        // The action event is ignored; only the given Runnable runs.
        b.addActionListener(e -> action.run());
        return b;
    }

    private void initComponents() {
        ResourceMap rm = getResourceMap();
        setName("Form");
        setTitle(rm.getString("Form.title"));
        setClosable(false);
        setResizable(true);
        shohouNoField = field("shohouNoField", 12);
        nameField = field("nameField", 20);
        shinryouCodeField = field("shinryouCodeField", 6);
        shinryouField = field("shinryouField", 14);
        // Not editable, because it is filled only from the reference dialog together with the
        // code.
        shinryouField.setEditable(false);
        yakuzaiNameField = field("yakuzaiNameField", 20);
        fromField = field("fromField", 10);
        toField = field("toField", 10);

        JPanel condPanel = new JPanel(new GridLayout(0, 2, 5, 4));
        condPanel.setName("condPanel");
        condPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(rm.getString("condPanel.border.title")));
        for (Map.Entry<String, JTextField> e : conditionFields().entrySet()) {
            JLabel label = new JLabel(rm.getString(e.getKey() + ".text"));
            label.setName(e.getKey());
            condPanel.add(label);
            // The code row places the name field and the reference button in the same cell, so the
            // grid keeps its two columns.
            if (e.getValue() == shinryouCodeField) {
                JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
                p.add(shinryouCodeField);
                p.add(shinryouField);
                p.add(button(rm, "shinryouSanshoBut", this::shinryouSanshoButActionPerformed));
                condPanel.add(p);
            } else {
                condPanel.add(e.getValue());
            }
        }
        JLabel comment = new JLabel(rm.getString("commentLabel.text"));
        comment.setName("commentLabel");

        JPanel butPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        butPanel.setName("butPanel");
        butPanel.add(button(rm, "searchBut", this::searchButActionPerformed));
        butPanel.add(button(rm, "clearBut", this::clearAll));
        butPanel.add(button(rm, "toRegistBut", this::toRegistButActionPerformed));
        butPanel.add(button(rm, "cancelBut", this::cancelButActionPerformed));

        getContentPane().setLayout(new BorderLayout(5, 5));
        getContentPane().add(condPanel, BorderLayout.CENTER);
        getContentPane().add(comment, BorderLayout.NORTH);
        getContentPane().add(butPanel, BorderLayout.SOUTH);
        // pack sizes the frame to the preferred sizes of the panels built above.
        pack();
    }

    private JTextField shohouNoField;
    private JTextField nameField;
    private JTextField shinryouCodeField;
    private JTextField shinryouField;
    private JTextField yakuzaiNameField;
    private JTextField fromField;
    private JTextField toField;
}

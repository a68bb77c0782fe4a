/*
 * Patient search screen: combines ID, name, kana and era birth date into an AND query and routes
 * the result. No match shows a warning. One match goes straight to showGuidance. Several matches
 * go to PatientListIFrame, which calls showGuidance in turn. showGuidance opens the prescription
 * input frame for a patient with no stored records, and the guidance history frame otherwise. The
 * two flags are set through getInstance or getInstanceCallFukSys and passed along to those
 * screens. The frame is a lazily created singleton cleared on close.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineSeparatedIFrame;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.beans.PropertyVetoException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PatientJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * 患者検索画面。ID・氏名・カナ・生年月日で患者を探し、指導歴一覧を開く。
 */
public class SearchPatientIFrame extends UseMenuIFrameAdapter {

    private static SearchPatientIFrame own_ = null;
    /** 指導歴一覧画面に渡す処方情報検索フラグ */
    private boolean searchFlagShoho_ = false;
    /** 連動型システムからの呼び出しならtrue */
    private boolean isFukSys_ = false;

    private SearchPatientIFrame() {
        initComponents();
    }

    /**
     * Every call overwrites the flag and resets isFukSys_ to false, so a caller that needs true
     * must use getInstanceCallFukSys.
     */
    public static SearchPatientIFrame getInstance(boolean flag) {
        if (own_ == null) {
            own_ = new SearchPatientIFrame();
        }
        own_.searchFlagShoho_ = flag;
        own_.isFukSys_ = false;
        return own_;
    }

    /** 連動型システムの画面から呼ばれたときのインスタンス */
    public static SearchPatientIFrame getInstanceCallFukSys(boolean flag) {
        // Calls getInstance first, which resets the flag, then sets it to true; reversing this
        // order would lose the true value.
        getInstance(flag).isFukSys_ = true;
        return own_;
    }

    public void initGengou() {
        gengouComboBox.setModel(new DefaultComboBoxModel(HukuyakuDBUtil.getGengouVector()));
        gengouComboBox.setSelectedIndex(gengouComboBox.getItemCount() - 1);
    }

    public void clearAll() {
        idField.setText("");
        nameField.setText("");
        kanaField.setText("");
        birthYearField.setText("");
        birthMonthField.setText("");
        birthDayField.setText("");
        // Guards against an era list that initGengou has not filled yet.
        if (gengouComboBox.getItemCount() > 0) {
            gengouComboBox.setSelectedIndex(gengouComboBox.getItemCount() - 1);
        }
        idField.requestFocusInWindow();
    }

    /**
     * 入力された条件すべてに一致する患者を返す。条件が一つもなければnull。
     * 氏名・カナ・IDは先頭に「@」を付けると部分一致になる。
     */
    static List<Patient> search(String id, String name, String kana, java.sql.Date birthday) {
        PatientJpaController con = new PatientJpaController();
        List<Patient> result = null;
        // Each supplied condition narrows the result; the ID runs first, and an ID starting with
        // "@" uses the prefix lookup with the "@" still included. Name and kana are passed to
        // their lookups unchanged.
        if (id.length() > 0) {
            result = id.startsWith("@") ? con.findPatientByIDStartWith(id) : con.findPatientByID(id);
        }
        if (name.length() > 0) {
            result = retain(result, con.findPatientByName(name));
        }
        if (kana.length() > 0) {
            result = retain(result, con.findPatientByYomi(kana));
        }
        if (birthday != null) {
            result = retain(result, con.findPatientByBirthDay(birthday));
        }
        // Null only when all four conditions were empty; an empty list means conditions were given
        // but nothing matched.
        return result;
    }

    /**
     * For the first condition the found list is copied into a new ArrayList, so later retainAll
     * calls never modify a list returned by the controller. After that the base is intersected in
     * place, relying on Patient.equals. Example: name matches {A, B, C} and birthday matches {B,
     * C, D} give {B, C}.
     */
    private static List<Patient> retain(List<Patient> base, List<Patient> found) {
        if (base == null) {
            return new ArrayList<Patient>(found);
        }
        base.retainAll(found);
        return base;
    }

    private void searchButActionPerformed() {
        java.sql.Date birthday;
        try {
            // The date is validated before any query, so a bad date stops the search without
            // touching the database; blank date fields give null, meaning no date condition.
            birthday = RegistPatientIFrame.toBirthday((String) gengouComboBox.getSelectedItem(), birthYearField.getText(),
                    birthMonthField.getText(), birthDayField.getText());
        } catch (ParseException ex) {
            JOptionPane.showMessageDialog(this, "日付の入力エラーです。\n", "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        List<Patient> list = search(HukuyakuUtil.convert(idField.getText().trim()), nameField.getText().trim(),
                kanaField.getText().trim(), birthday);
        if (list == null) {
            JOptionPane.showMessageDialog(this, "検索条件を入力してください。", "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (list.isEmpty()) {
            JOptionPane.showMessageDialog(this, "該当する患者が見つかりません。", "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // A single match skips the list screen and opens that patient directly.
        if (list.size() == 1) {
            showGuidance(this, list.get(0), searchFlagShoho_, isFukSys_);
            return;
        }
        // Multiple matches are handed to the list screen along with this frame's current flags.
        PatientListIFrame plif = PatientListIFrame.getInstance();
        plif.setPatientList(list, searchFlagShoho_, isFukSys_);
        showFrame(this, plif);
    }

    /** 患者の指導歴一覧画面を開く。処方がまだない患者は処方入力画面を開く */
    static void showGuidance(Component from, Patient patient, boolean flag, boolean isFukSys) {
        // Both the HukuyakuJpaController lookup and the CyuushayakuShohouJpaController lookup must
        // be empty by patient code before the prescription input frame is chosen.
        if (new HukuyakuJpaController().findByPatientCd(patient.getPatientCd()).isEmpty()
                && new CyuushayakuShohouJpaController().findByPatientID(patient.getPatientCd()).isEmpty()) {
            PrescriptMedicineSeparatedIFrame pmif = PrescriptMedicineSeparatedIFrame.getInstance();
            pmif.setFukSys(isFukSys);
            pmif.setPatient(patient);
            showFrame(from, pmif);
            return;
        }
        GuidanceIFrame gif = GuidanceIFrame.getInstance(flag);
        gif.setFukSys(isFukSys);
        gif.setPatient(patient);
        // Called after setPatient with sort flag false and the same isFukSys value as setFukSys.
        gif.setSortList(false, isFukSys);
        showFrame(from, gif);
    }

    static void showFrame(Component from, javax.swing.JInternalFrame frame) {
        // Adds the frame to the caller's desktop pane only when it is not already in one, so
        // reopening a singleton frame does not add it a second time.
        if (!(frame.getParent() instanceof JDesktopPane)) {
            HukuyakuUtil.getParentDesktopPane(from).add(frame);
        }
        frame.setVisible(true);
        try {
            // A vetoed selection is only logged; the frame is still shown.
            frame.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(SearchPatientIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void endButActionPerformed() {
        setVisible(false);
        HukuyakuUtil.showMainMenu(this);
        // Clearing own_ means the next getInstance builds a new frame with empty fields.
        own_ = null;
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
        endButActionPerformed();
    }

    private void initComponents() {
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(SearchPatientIFrame.class);
        setTitle(resourceMap.getString("Form.title"));
        setName("Form");
        idField = new JTextField(12);
        nameField = new JTextField(20);
        kanaField = new JTextField(20);
        gengouComboBox = new JComboBox();
        birthYearField = new JTextField(3);
        birthMonthField = new JTextField(3);
        birthDayField = new JTextField(3);
        searchBut = new JButton(resourceMap.getString("searchBut.text"));
        clearBut = new JButton(resourceMap.getString("clearBut.text"));
        endBut = new JButton(resourceMap.getString("endBut.text"));
        java.awt.event.ActionListener search = new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchButActionPerformed();
            }
        };
        searchBut.addActionListener(search);
        // Pressing Enter in the ID, name or kana field runs the same search as the button; the
        // birth-date fields have no such listener.
        idField.addActionListener(search);
        nameField.addActionListener(search);
        kanaField.addActionListener(search);
        clearBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearAll();
            }
        });
        endBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                endButActionPerformed();
            }
        });
        JPanel form = new JPanel(new GridLayout(0, 1, 0, 4));
        form.add(RegistPatientIFrame.row(resourceMap.getString("idLabel.text"), idField));
        form.add(RegistPatientIFrame.row(resourceMap.getString("nameLabel.text"), nameField));
        form.add(RegistPatientIFrame.row(resourceMap.getString("kanaLabel.text"), kanaField));
        form.add(RegistPatientIFrame.row(resourceMap.getString("birthLabel.text"), gengouComboBox, birthYearField,
                new JLabel(resourceMap.getString("yearLabel.text")), birthMonthField,
                new JLabel(resourceMap.getString("monthLabel.text")), birthDayField,
                new JLabel(resourceMap.getString("dayLabel.text"))));
        form.add(new JLabel(resourceMap.getString("hintLabel.text")));
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(RegistPatientIFrame.row(null, searchBut, clearBut, endBut), BorderLayout.SOUTH);
        pack();
    }

    private JTextField idField;
    private JTextField nameField;
    private JTextField kanaField;
    private JComboBox gengouComboBox;
    private JTextField birthYearField;
    private JTextField birthMonthField;
    private JTextField birthDayField;
    private JButton searchBut;
    private JButton clearBut;
    private JButton endBut;
}

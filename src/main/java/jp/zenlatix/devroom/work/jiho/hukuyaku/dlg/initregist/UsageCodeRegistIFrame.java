/*
 * Edits one row of the usage-code master, either a new code or an existing row from a list the
 * caller supplies. Callers take the shared instance from getInstance, then call setNew, setIndex
 * and setUsageList, then setVisible(true), which fills the form through show. save checks the form
 * with getInput and inserts or updates through UsageDAO. For a new code it also creates any Youzi
 * rows collected by the youji dialog. It then reloads the cached usage list in InitSettingData and
 * re-initialises every open UsageCodeListIFrame on the same desktop. close discards the instance,
 * so the next getInstance builds a fresh frame.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.initregist;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.InitSettingData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Youzi;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.YouziJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.UsageCodeListIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;

/**
 * 用法コード登録画面. 新規登録、または用法一覧の行を前後に送りながら編集して保存する.
 */
public class UsageCodeRegistIFrame extends UseMenuIFrameAdapter {

    /**
     * This is the shared instance; close clears it.
     */
    private static UsageCodeRegistIFrame own_ = null;

    public static UsageCodeRegistIFrame getInstance() {
        if (own_ == null) {
            own_ = new UsageCodeRegistIFrame();
        }
        return own_;
    }

    /**
     * This is true while a new code is being registered. It decides whether the code can be typed,
     * whether duplicates are checked, and whether save inserts or updates.
     */
    private boolean isNew_ = false;
    /**
     * This is the zero-based position in usageList_ of the row being edited; it is ignored when
     * isNew_ is true.
     */
    private int idx_ = 0;
    private List<UsageBean> usageList_ = new ArrayList<UsageBean>();
    /**
     * Holds the Youzi rows collected by the youji dialog for the code on screen. show empties it,
     * and save inserts its rows only for a new code.
     */
    private List<Youzi> youziList_ = new ArrayList<Youzi>();

    public UsageCodeRegistIFrame() {
        initComponents();
    }

    public void setNew(boolean isNew) {
        isNew_ = isNew;
        // resourceMap is set in initComponents, which the constructor runs, so this works on any
        // constructed instance.
        setTitle(isNew ? resourceMap.getString("Form.title.new") : resourceMap.getString("Form.title"));
    }

    public void setIndex(int idx) {
        idx_ = idx;
    }

    public void setUsageList(List<UsageBean> list) {
        usageList_ = list;
    }

    @Override
    public void setVisible(boolean b) {
        if (b) {
            // The form is refilled every time the frame is shown: from a blank bean for a new
            // entry, or from usageList_ at idx_ otherwise. When editing, setIndex and setUsageList
            // must therefore be called first.
            show(isNew_ ? new UsageBean() : usageList_.get(idx_));
        }
        super.setVisible(b);
    }

    private void show(UsageBean bean) {
        idField.setText(bean.getIdUsage() == null ? "" : bean.getIdUsage());
        // The code is the key, so it can only be typed for a new entry.
        idField.setEditable(isNew_);
        codeField.setText(bean.getCode());
        raceField.setText(bean.getRace());
        usageField.setText(bean.getUsage());
        // The five dose counts map in order to countFields 0 to 4 (okita, morning, noon, evening,
        // neru), and getInput writes them back in the same order.
        int[] counts = {bean.getOkita(), bean.getMorning(), bean.getNoon(), bean.getEvening(), bean.getNeru()};
        for (int i = 0; i < counts.length; i++) {
            countFields[i].setText("" + counts[i]);
        }
        calIndicateField.setText(bean.getCalIndicate());
        youjiField.setText(bean.getYouji());
        usageEngField.setText(bean.getUsageEng());
        youziList_ = new ArrayList<Youzi>();
        // Shows the one-based position; for example, idx_ 2 in a list of 10 gives "3 / 10". The
        // label is blank for a new entry.
        posLabel.setText(isNew_ ? "" : (idx_ + 1) + " / " + usageList_.size());
        // Prev is enabled only above the first row and Next only below the last, which keeps move
        // within the list bounds.
        prevBut.setEnabled(!isNew_ && idx_ > 0);
        nextBut.setEnabled(!isNew_ && idx_ + 1 < usageList_.size());
    }

    /** 入力内容を検査し、誤りがあればメッセージを出して null を返す. */
    UsageBean getInput() {
        // All errors are gathered first so that one dialog lists every problem.
        List<String> errList = new ArrayList<String>();
        String id = idField.getText().trim();
        if (id.length() == 0) {
            errList.add("用法コードを入力してください");
        } else if (isNew_) {
            // The duplicate check applies only to new codes. If the lookup throws SQLException,
            // the exception is logged and no error is added.
            try {
                if (UsageDAO.select(id) != null) {
                    errList.add("指定のコードは既に使用されています");
                }
            } catch (SQLException ex) {
                Logger.getLogger(UsageCodeRegistIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        if (usageField.getText().trim().length() == 0) {
            errList.add("用法を入力してください");
        }
        int[] counts = new int[countFields.length];
        for (int i = 0; i < counts.length; i++) {
            String t = countFields[i].getText().trim();
            // An empty count field counts as 0. The first non-integer stops the loop with one
            // message; for example, "2", "", "x" fails at the third field.
            if (!HukuyakuUtil.canToInt(t.length() == 0 ? "0" : t)) {
                errList.add("服用回数は整数で入力してください");
                break;
            }
            counts[i] = t.length() == 0 ? 0 : Integer.parseInt(t);
        }
        if (!errList.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String s : errList) {
                sb.append(s).append('\n');
            }
            JOptionPane.showMessageDialog(this, sb.toString(), "入力エラー", JOptionPane.WARNING_MESSAGE);
            return null;
        }
        // When editing, this changes the bean inside usageList_ itself, before anything is written
        // to the database.
        UsageBean bean = isNew_ ? new UsageBean() : usageList_.get(idx_);
        bean.setIdUsage(id);
        // New entries are marked 1 as user entries, and existing entries keep their flag.
        bean.setIsUserEntry(isNew_ ? 1 : bean.getIsUserEntry());
        bean.setCode(codeField.getText());
        bean.setRace(raceField.getText());
        bean.setUsage(usageField.getText());
        bean.setOkita(counts[0]);
        bean.setMorning(counts[1]);
        bean.setNoon(counts[2]);
        bean.setEvening(counts[3]);
        bean.setNeru(counts[4]);
        bean.setCalIndicate(calIndicateField.getText());
        bean.setYouji(youjiField.getText());
        bean.setUsageEng(usageEngField.getText());
        return bean;
    }

    /** 保存して用法一覧を読み直す. 保存できたら true. */
    boolean save() {
        UsageBean bean = getInput();
        // When getInput returns null it has already shown its message.
        if (bean == null) {
            return false;
        }
        try {
            if (isNew_) {
                // A new code is numbered after the cached list; for example, 12 cached usages give
                // seq 13.
                bean.setSeq(InitSettingData.getInstance().getUsageList_().size() + 1);
                UsageDAO.insert(bean);
                YouziJpaController jpa = new YouziJpaController();
                // Youzi rows are written only after the usage row has been inserted.
                for (Youzi y : youziList_) {
                    jpa.create(y);
                }
            } else {
                UsageDAO.update(bean);
            }
            // Reloads the shared cache so that later numbering and other screens see the change.
            InitSettingData.getInstance().setUsageList_(UsageDAO.selectAllExceptBunrui());
        } catch (Exception ex) {
            Logger.getLogger(UsageCodeRegistIFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "用法コードのDB登録に失敗しました\n" + ex.getMessage());
            return false;
        }
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        if (desktop != null) {
            // Refreshes every open usage list so it shows the saved row.
            for (JInternalFrame child : desktop.getAllFrames()) {
                if (child instanceof UsageCodeListIFrame) {
                    ((UsageCodeListIFrame) child).init();
                }
            }
        }
        return true;
    }

    private void move(int delta) {
        // Relies on the button enabling in show to keep idx_ inside the list.
        idx_ += delta;
        show(usageList_.get(idx_));
    }

    private void youjiButActionPerformed(java.awt.event.ActionEvent evt) {
        java.awt.Frame parent = HukuyakuUtil.getParentFrame(this);
        // The dialog is modal, so its text and Youzi list are read back only after the user closes
        // it. It receives the current trimmed code and the current list.
        YoujiSettingDlg dlg = new YoujiSettingDlg(parent, true, isNew_, idField.getText().trim(), youziList_);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
        dlg.setVisible(true);
        youjiField.setText(dlg.getYoujiText());
        youziList_ = dlg.getYouziList();
    }

    private void close() {
        // This is called while the frame is still visible, before it is hidden and disposed.
        HukuyakuUtil.getBackWardFrame(this);
        setVisible(false);
        dispose();
        // Lets the next getInstance build a new frame.
        own_ = null;
    }

    @Override
    public boolean canReturn() {
        return true;
    }

    @Override
    public void doReturn() {
        close();
    }

    @Override
    public void doSave() {
        // The frame closes only when save succeeds, so input that fails stays on screen.
        if (save()) {
            close();
        }
    }

    private JButton button(String name, java.awt.event.ActionListener l) {
        // The label comes from "<name>.text" in the resource map, and the component is named name.
        JButton b = new JButton(resourceMap.getString(name + ".text"));
        b.setName(name); // NOI18N
        b.addActionListener(l);
        return b;
    }

    private void initComponents() {
        resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(UsageCodeRegistIFrame.class);
        setClosable(true);
        setResizable(true);
        setTitle(resourceMap.getString("Form.title"));
        setName("Form"); // NOI18N
        // The grid has two columns, so each label sits to the left of its field.
        JPanel form = new JPanel(new GridLayout(0, 2, 4, 4));
        // fields and names are parallel arrays and must keep the same length and order.
        JTextField[] fields = {idField, codeField, raceField, usageField, countFields[0], countFields[1], countFields[2],
            countFields[3], countFields[4], calIndicateField, youjiField, usageEngField};
        String[] names = {"idField", "codeField", "raceField", "usageField", "okitaField", "morningField", "noonField",
            "eveningField", "neruField", "calIndicateField", "youjiField", "usageEngField"};
        for (int i = 0; i < fields.length; i++) {
            fields[i].setName(names[i]); // NOI18N
            fields[i].setColumns(20);
            // The label key swaps "Field" for "Label"; for example, "okitaField" gives
            // "okitaLabel.text".
            form.add(new JLabel(resourceMap.getString(names[i].replace("Field", "Label") + ".text")));
            form.add(fields[i]);
        }
        // show and the youji dialog set this field; the user cannot type in it.
        youjiField.setEditable(false);
        // An empty cell in the left column puts the youji button in the right column.
        form.add(new JLabel());
        form.add(button("youjiBut", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                youjiButActionPerformed(evt);
            }
        }));
        JPanel south = new JPanel();
        // prevBut and nextBut are assigned here so that show can enable or disable them.
        south.add(prevBut = button("prevBut", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                move(-1);
            }
        }));
        south.add(posLabel);
        south.add(nextBut = button("nextBut", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                move(1);
            }
        }));
        south.add(button("saveBut", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                doSave();
            }
        }));
        south.add(button("cancelBut", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                close();
            }
        }));
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        pack();
    }

    private org.jdesktop.application.ResourceMap resourceMap;
    final JTextField idField = new JTextField();
    final JTextField codeField = new JTextField();
    final JTextField raceField = new JTextField();
    final JTextField usageField = new JTextField();
    final JTextField[] countFields = {new JTextField(), new JTextField(), new JTextField(), new JTextField(), new JTextField()};
    final JTextField calIndicateField = new JTextField();
    final JTextField youjiField = new JTextField();
    final JTextField usageEngField = new JTextField();
    private final JLabel posLabel = new JLabel();
    private JButton prevBut;
    private JButton nextBut;
}

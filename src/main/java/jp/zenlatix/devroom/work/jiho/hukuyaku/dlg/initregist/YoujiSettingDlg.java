/*
 * Turns the dose timings ticked in a modal Swing dialog into a joined text and a list of Youzi
 * rows for one usage code. The constructor builds the form and then ticks the boxes. It takes them
 * from the caller's list when isNew is true, and from rows read by usage code when it is false.
 * Ticking the morning, noon or evening box enables that meal's five sub-boxes. OK checks them with
 * boxCheck, builds youji_ and youziList_ in InitUsageYouziBean and, in edit mode only, writes them
 * through save before hiding the dialog. Callers can then read isOk, getYoujiText and
 * getYouziList.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.initregist;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.InitSettingData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Youzi;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.YouziPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.YouziJpaController;

/**
 * 用法テキストと用時を編集する。<br>
 * 画面上部の用法文字列に対し、checkboxを選択することでセットする。<br>
 */
public class YoujiSettingDlg extends javax.swing.JDialog {

    /**
     * True when the dialog is opened for a new usage: OK then only builds the text and list in
     * memory and skips save. False means edit mode, which loads stored rows by idUsage_ and writes
     * the result back on OK.
     */
    boolean isNew_ = false;

    /**
     * Set to true on OK once boxCheck passes and to false on Cancel. Closing with the shortcut
     * leaves it as it was, which is false unless OK ran earlier.
     */
    boolean isOk = false;//OK、Cancel判定

    private UsageBean usageBean_ = new UsageBean();

    public UsageBean getUsageBean() {
        return usageBean_;
    }
    /**
     * Stays empty until OK runs InitUsageYouziBean, which replaces the whole list rather than
     * adding to it. save reads it back through getYouziList.
     */
    private List<Youzi> youziList_ = new ArrayList<Youzi>();

    public List<Youzi> getYouziList() {
        return youziList_;
    }
    /**
     * Usage code the dialog works on. It is the key for loading rows in edit mode and the
     * youhouCode stamped on every built Youzi. save also checks that it is non-empty before
     * writing. The constructor overwrites this empty start value with oldIdUsage.
     */
    String idUsage_ = "";

    /**
     * @return the youji_
     */
    public String getYoujiText() {
        // Holds the text from the most recent OK. It stays empty when the dialog is closed by
        // Cancel or the shortcut before any OK, because only InitUsageYouziBean assigns it.
        return youji_;
    }
    private String youji_ = "";

    /** Creates new form YoujiSettingDlg */
    public YoujiSettingDlg(java.awt.Frame parent, boolean modal,
            boolean isNew, String oldIdUsage, List<Youzi> list) {
        super(parent, modal);

        // initComponents must run first: setNew ticks and enables the checkboxes and may disable
        // jButton1, and those fields are null until the form is built.
        initComponents();

        this.youji_ = "";
        this.idUsage_ = oldIdUsage;
        this.usageBean_ = new UsageBean();
        // setNew reads idUsage_ when loading in edit mode, so the code must be assigned before
        // this call, as on the lines above.
        setNew(isNew, list);
        // When HukuyakuUtil.isMac reports true, the centre panel gets a fixed 600x151 size in
        // place of the 500x70 preferred size from initComponents. The dialog is then packed again
        // so the window grows to fit it.
        if (HukuyakuUtil.isMac()) {
            //HukuyakuUtilでOSの判定をして画面サイズを変える
            jPanel2.setSize(new Dimension(600, 151));
            jPanel2.setPreferredSize(new Dimension(600, 151));
            this.pack();
        }
        addAction();
    }

    private void addAction() {

        // Closing through this action only hides the dialog. Unlike Cancel it leaves isOk
        // untouched, and unlike OK it builds and writes nothing.
        Action hideAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        };
        // メニューショートカットキー + R で dialog を閉じるための設定
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "return");
        // The key "return" ties the input-map entry above to this action. WHEN_IN_FOCUSED_WINDOW
        // makes menu-shortcut+R work whichever component in the dialog has focus.
        getRootPane().getActionMap().put("return", hideAction);

    }

    /**
     * Ticks boxes from stored codes. bigCode picks the timing: 1 wakeup, 2 morning, 3 noon, 4
     * evening, 5 sleep. midCode picks the sub-box under morning, noon or evening: 1 syokuzen, 2
     * cyokuzen, 3 cyokugo, 4 go, 5 go2Hour. These pairs mirror the ones InitUsageYouziBean writes,
     * so a change to one must be made in both. A bigCode outside 1-5 is skipped, a midCode outside
     * 1-5 ticks only the parent box, and an empty list leaves every box unticked.
     */
    private void initYouziCheckBox(List<Youzi> list) {
        for (int ii = 0; ii < list.size(); ii++) {
            Youzi youziBean = list.get(ii);
            int big = youziBean.getBigCode();
            int mid = youziBean.getMidCode();
            // setSelected fires no action event, so the meal handlers that clear sub-boxes do not
            // run during loading. Several rows with the same bigCode just tick more sub-boxes
            // under one parent; for example, rows (2,1) and (2,4) tick morningCheckBox, syokuzen1
            // and go1.
            switch (big) {
                case 1:
                    wakeupCheckBox.setSelected(true);
                    break;
                case 2:
                    morningCheckBox.setSelected(true);
                    if (mid == 1) {
                        syokuzen1.setSelected(true);
                        syokuzen1.setEnabled(true);
                    }
                    if (mid == 2) {
                        cyokuzen1.setSelected(true);
                        cyokuzen1.setEnabled(true);
                    }
                    if (mid == 3) {
                        cyokugo1.setSelected(true);
                        cyokugo1.setEnabled(true);
                    }
                    if (mid == 4) {
                        go1.setSelected(true);
                        go1.setEnabled(true);
                    }
                    if (mid == 5) {
                        go2Hour1.setSelected(true);
                        go2Hour1.setEnabled(true);
                    }
                    break;
                case 3:
                    noonCheckBox.setSelected(true);
                    if (mid == 1) {
                        syokuzen2.setSelected(true);
                        syokuzen2.setEnabled(true);
                    }
                    if (mid == 2) {
                        cyokuzen2.setSelected(true);
                        cyokuzen2.setEnabled(true);

                    }
                    if (mid == 3) {
                        cyokugo2.setSelected(true);
                        cyokugo2.setEnabled(true);
                    }
                    if (mid == 4) {
                        go2.setSelected(true);
                        go2.setEnabled(true);
                    }
                    if (mid == 5) {
                        go2Hour2.setSelected(true);
                        go2Hour2.setEnabled(true);
                    }
                    break;
                case 4:
                    eveningCheckBox.setSelected(true);
                    if (mid == 1) {
                        syokuzen3.setSelected(true);
                        syokuzen3.setEnabled(true);
                    }
                    if (mid == 2) {
                        cyokuzen3.setSelected(true);
                        cyokuzen3.setEnabled(true);
                    }
                    if (mid == 3) {
                        cyokugo3.setSelected(true);
                        cyokugo3.setEnabled(true);
                    }
                    if (mid == 4) {
                        go3.setSelected(true);
                        go3.setEnabled(true);
                    }
                    if (mid == 5) {
                        go2Hour3.setSelected(true);
                        go2Hour3.setEnabled(true);
                    }
                    break;
                case 5:
                    sleepCheckBox.setSelected(true);
                    break;
            }
        }
        // initComponents leaves every sub-box disabled. So once a meal box is ticked, all five of
        // its sub-boxes are enabled, not only the stored ones, and the user can change them as
        // after a click on the meal box.
        if(morningCheckBox.isSelected()){
            syokuzen1.setEnabled(true);
            cyokuzen1.setEnabled(true);
            cyokugo1.setEnabled(true);
            go1.setEnabled(true);
            go2Hour1.setEnabled(true);
        }
        if(noonCheckBox.isSelected()){
            syokuzen2.setEnabled(true);
            cyokuzen2.setEnabled(true);
            cyokugo2.setEnabled(true);
            go2.setEnabled(true);
            go2Hour2.setEnabled(true);
        }
        if(eveningCheckBox.isSelected()){
            syokuzen3.setEnabled(true);
            cyokuzen3.setEnabled(true);
            cyokugo3.setEnabled(true);
            go3.setEnabled(true);
            go2Hour3.setEnabled(true);
        }
    }
    /**
     * 登録か編集かを判定する。新規の場合は渡されたリストで、<br>
     * 編集の場合はDBから読み込んだ用時でチェックボックスを初期化する。
     * @param isNew 新規：true 編集：false
     * @param list 新規時にチェックボックスの初期化に使う用時リスト。編集時は無視。
     */
    private void setNew(boolean isNew, List<Youzi> list) {
        // In edit mode the list argument is ignored and rows are read by idUsage_. If the query
        // throws, a warning is shown, every box stays unchecked and OK is disabled.
        this.isNew_ = isNew;
        if (!isNew_) {
            List<Youzi> youziList = new ArrayList<Youzi>();
            YouziJpaController jpa = new YouziJpaController();
            try {
                // Rows are matched only by idUsage_. If none match, every box stays unticked and
                // OK stays enabled.
                youziList = jpa.selectYouziByYouhouCode(idUsage_);
                initYouziCheckBox(youziList);
            } catch (SQLException se) {
                se.printStackTrace();
                // Disabling OK means a selection left blank by the failed load cannot be confirmed
                // and saved; Cancel and the shortcut still close the dialog. The warning may
                // appear before the dialog itself, because this runs inside the constructor.
                jButton1.setEnabled(false);
                JOptionPane.showMessageDialog(this, "用時情報の読み込みに失敗しました。\n" + se.getMessage(), "用時情報読込エラー", JOptionPane.WARNING_MESSAGE);
            }
        } else {
            initYouziCheckBox(list);
        }
    }

    /**
     * checkboxが大項目を選択しており、下部の食前・食後などをどれも選択していないとき、falseを返す。<br>
     * @return true:下部のどれかが選択されていれば true そのほかはfalse
     */
    private boolean boxCheck() {
        // Only morning, noon and evening have sub-boxes, so wakeup and sleep can never fail this
        // check. Each block can only turn the result to false, so one failing meal fails the whole
        // check. For example, morning ticked with no sub-box gives false even if noon is valid.
        // With nothing ticked at all the result stays true, and OK then builds an empty text and
        // an empty list.
        boolean result = true;

        if (morningCheckBox.isSelected()) {
            if (!syokuzen1.isSelected() && !cyokuzen1.isSelected() && !cyokugo1.isSelected() && !go1.isSelected() && !go2Hour1.isSelected()) {
                result = false;
            }
        }
        if (noonCheckBox.isSelected()) {
            if (!syokuzen2.isSelected() && !cyokuzen2.isSelected() && !cyokugo2.isSelected() && !go2.isSelected() && !go2Hour2.isSelected()) {
                result = false;
            }
        }
        if (eveningCheckBox.isSelected()) {
            if (!syokuzen3.isSelected() && !cyokuzen3.isSelected() && !cyokugo3.isSelected() && !go3.isSelected() && !go2Hour3.isSelected()) {
                result = false;
            }
        }
        return result;
    }

     /**
     * 選択された用時をもとに、文字列を生成、Youziデータを生成する。<br>
     */
    private void InitUsageYouziBean() {

        // Builds the text and rows in a fixed order, not in click order: wakeup, morning, noon,
        // evening, sleep, and within a meal syokuzen, cyokuzen, cyokugo, go, go2Hour. For example,
        // morning with 食前 and 食後 plus sleep gives "朝食前食後／ねる前" and rows with codes (2,1), (2,4) and
        // (5,0).
        List<Youzi> list = new ArrayList<Youzi>();
        UsageBean usageBean = new UsageBean();
        StringBuffer buf = new StringBuffer();

        usageBean.setIdUsage(idUsage_);

        if (wakeupCheckBox.isSelected()) {
            buf.append("起床時");
            // Wakeup and sleep have no sub-choices, so each gets a single row with midCode 0.
            // autoId is left unset on every built row; save assigns it just before inserting.
            Youzi youziBean = new Youzi(new YouziPK());
            youziBean.getYouziPK().setYouhouCode(idUsage_);
            youziBean.setBigCode(1);
            youziBean.setMidCode(0);
            list.add(youziBean);
        }
        if (morningCheckBox.isSelected()) {
            // The separator "／" goes only between groups, never before the first one, which is why
            // it depends on whether anything has been appended yet. For example, noon alone with
            // 食後 gives "昼食後" with no leading slash.
            if (isNotEmpty(buf.toString())) {
                buf.append("／");
            }
            // The meal label goes in before its sub-box texts. When OK reaches this point,
            // boxCheck has already required at least one sub-box under each ticked meal.
            buf.append("朝");
            // Several sub-boxes under one meal are joined with no separator, each adding its own
            // row. For example, 食前 plus 食直後 under morning gives "朝食前食直後".
            if (syokuzen1.isSelected()) {
                buf.append("食前");
                Youzi youziBean = new Youzi(new YouziPK());
                youziBean.getYouziPK().setYouhouCode(idUsage_);
                youziBean.setBigCode(2);
                youziBean.setMidCode(1);
                list.add(youziBean);
            }
            if (cyokuzen1.isSelected()) {
                buf.append("食直前");
                Youzi youziBean = new Youzi(new YouziPK());
                youziBean.getYouziPK().setYouhouCode(idUsage_);
                youziBean.setBigCode(2);
                youziBean.setMidCode(2);
                list.add(youziBean);
            }
            if (cyokugo1.isSelected()) {
                buf.append("食直後");
                Youzi youziBean = new Youzi(new YouziPK());
                youziBean.getYouziPK().setYouhouCode(idUsage_);
                youziBean.setBigCode(2);
                youziBean.setMidCode(3);
                list.add(youziBean);
            }
            if (go1.isSelected()) {
                buf.append("食後");
                Youzi youziBean = new Youzi(new YouziPK());
                youziBean.getYouziPK().setYouhouCode(idUsage_);
                youziBean.setBigCode(2);
                youziBean.setMidCode(4);
                list.add(youziBean);
            }
            if (go2Hour1.isSelected()) {
                buf.append("食後2時間");
                Youzi youziBean = new Youzi(new YouziPK());
                youziBean.getYouziPK().setYouhouCode(idUsage_);
                youziBean.setBigCode(2);
                youziBean.setMidCode(5);
                list.add(youziBean);
            }
        }
        if (noonCheckBox.isSelected()) {
            if (isNotEmpty(buf.toString())) {
                buf.append("／");
            }
            buf.append("昼");
            if (syokuzen2.isSelected()) {
                buf.append("食前");
                Youzi youziBean = new Youzi(new YouziPK());
                youziBean.getYouziPK().setYouhouCode(idUsage_);
                youziBean.setBigCode(3);
                youziBean.setMidCode(1);
                list.add(youziBean);
            }
            if (cyokuzen2.isSelected()) {
                buf.append("食直前");
                Youzi youziBean = new Youzi(new YouziPK());
                youziBean.getYouziPK().setYouhouCode(idUsage_);
                youziBean.setBigCode(3);
                youziBean.setMidCode(2);
                list.add(youziBean);
            }
            if (cyokugo2.isSelected()) {
                buf.append("食直後");
                Youzi youziBean = new Youzi(new YouziPK());
                youziBean.getYouziPK().setYouhouCode(idUsage_);
                youziBean.setBigCode(3);
                youziBean.setMidCode(3);
                list.add(youziBean);
            }
            if (go2.isSelected()) {
                buf.append("食後");
                Youzi youziBean = new Youzi(new YouziPK());
                youziBean.getYouziPK().setYouhouCode(idUsage_);
                youziBean.setBigCode(3);
                youziBean.setMidCode(4);
                list.add(youziBean);
            }
            if (go2Hour2.isSelected()) {
                buf.append("食後2時間");
                Youzi youziBean = new Youzi(new YouziPK());
                youziBean.getYouziPK().setYouhouCode(idUsage_);
                youziBean.setBigCode(3);
                youziBean.setMidCode(5);
                list.add(youziBean);
            }
        }
        if (eveningCheckBox.isSelected()) {
            if (isNotEmpty(buf.toString())) {
                buf.append("／");
            }
            buf.append("夕");
            if (syokuzen3.isSelected()) {
                buf.append("食前");
                Youzi youziBean = new Youzi(new YouziPK());
                youziBean.getYouziPK().setYouhouCode(idUsage_);
                youziBean.setBigCode(4);
                youziBean.setMidCode(1);
                list.add(youziBean);
            }
            if (cyokuzen3.isSelected()) {
                buf.append("食直前");
                Youzi youziBean = new Youzi(new YouziPK());
                youziBean.getYouziPK().setYouhouCode(idUsage_);
                youziBean.setBigCode(4);
                youziBean.setMidCode(2);
                list.add(youziBean);
            }
            if (cyokugo3.isSelected()) {
                buf.append("食直後");
                Youzi youziBean = new Youzi(new YouziPK());
                youziBean.getYouziPK().setYouhouCode(idUsage_);
                youziBean.setBigCode(4);
                youziBean.setMidCode(3);
                list.add(youziBean);
            }
            if (go3.isSelected()) {
                buf.append("食後");
                Youzi youziBean = new Youzi(new YouziPK());
                youziBean.getYouziPK().setYouhouCode(idUsage_);
                youziBean.setBigCode(4);
                youziBean.setMidCode(4);
                list.add(youziBean);
            }
            if (go2Hour3.isSelected()) {
                buf.append("食後2時間");
                Youzi youziBean = new Youzi(new YouziPK());
                youziBean.getYouziPK().setYouhouCode(idUsage_);
                youziBean.setBigCode(4);
                youziBean.setMidCode(5);
                list.add(youziBean);
            }
        }
        if (sleepCheckBox.isSelected()) {
            if (isNotEmpty(buf.toString())) {
                buf.append("／");
            }
            buf.append("ねる前");
            Youzi youziBean = new Youzi(new YouziPK());
            youziBean.getYouziPK().setYouhouCode(idUsage_);
            youziBean.setBigCode(5);
            youziBean.setMidCode(0);
            list.add(youziBean);
        }
        // The text and the list are replaced together, so after OK getYoujiText and getYouziList
        // describe the same selection.
        youji_ = buf.toString();
        youziList_ = list;
    }

    /**
     *　与えられた文字列が空文字かどうかを判断する。
     * @param str 判断する文字列
     * @return 与えられた文字列が空文字ならFalse。それ以外はTrue
     */
    private boolean isNotEmpty(String str) {
        // A null argument also returns true, because "".equals(null) is false. The only callers
        // pass buf.toString(), which is never null.
        boolean result = false;
        if("".equals(str)){
            result = false;
        }else{
            result = true;
        }
        return result;
    }

    /**
     * DBに登録する。
     * @throws SQLException 登録失敗時
     */
    private void save() throws SQLException {
        // A null or empty usage code shows a warning and returns without throwing. The OK handler
        // then still hides the dialog, and nothing is written.
        if (idUsage_ != null && !"".equals(idUsage_)) {
            // The text is updated first. Then every stored row for this code is deleted and the
            // current list is inserted, so the table ends up matching the selection instead of
            // merging with the old rows.
            UsageDAO.updateYouziText(idUsage_, youji_);
            YouziJpaController jpa = new YouziJpaController();
            jpa.delete( idUsage_ );
            List<Youzi> youziList = getYouziList();
            Exception failure = null;
            for (int ii = 0; ii < youziList.size(); ii++) {
                Youzi youziBean = youziList.get(ii);
                try {
                    // The maximum id is read again for each row so that each insert sees the one
                    // before it. For example, if the highest auto_ID in youzi is 40, three rows
                    // get 41, 42 and 43.
                    int max = HukuyakuDBUtil.getMaxId("youzi", "auto_ID");
                    youziBean.getYouziPK().setAutoId(max + 1);
                    jpa.create(youziBean);
                } catch (Exception ex) {
                    Logger.getLogger(YoujiSettingDlg.class.getName()).log(Level.SEVERE, null, ex);
                    if (failure == null) failure = ex;
                }
            }
            // The shared usage list in InitSettingData is reloaded even when some rows failed, so
            // it carries the text written above.
            InitSettingData.getInstance().setUsageList_( UsageDAO.selectAllExceptBunrui() );
            if (failure != null) {
                // The first failure is rethrown wrapped in SQLException only after the reload. The
                // OK handler catches it and shows its message.
                throw new SQLException(failure);
            }
        } else {
            JOptionPane.showMessageDialog(this, "用法コードが不正です。", "用時情報登録エラー", JOptionPane.WARNING_MESSAGE);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        wakeupCheckBox = new javax.swing.JCheckBox();
        morningCheckBox = new javax.swing.JCheckBox();
        noonCheckBox = new javax.swing.JCheckBox();
        eveningCheckBox = new javax.swing.JCheckBox();
        sleepCheckBox = new javax.swing.JCheckBox();
        jPanel8 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        syokuzen1 = new javax.swing.JCheckBox();
        cyokuzen1 = new javax.swing.JCheckBox();
        cyokugo1 = new javax.swing.JCheckBox();
        go1 = new javax.swing.JCheckBox();
        go2Hour1 = new javax.swing.JCheckBox();
        syokuzen2 = new javax.swing.JCheckBox();
        cyokuzen2 = new javax.swing.JCheckBox();
        cyokugo2 = new javax.swing.JCheckBox();
        go2 = new javax.swing.JCheckBox();
        go2Hour2 = new javax.swing.JCheckBox();
        syokuzen3 = new javax.swing.JCheckBox();
        cyokuzen3 = new javax.swing.JCheckBox();
        cyokugo3 = new javax.swing.JCheckBox();
        go3 = new javax.swing.JCheckBox();
        go2Hour3 = new javax.swing.JCheckBox();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jPanel9 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();

        // A close from the window frame disposes the dialog instead of hiding it, and leaves isOk
        // unchanged.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The title, the labels and jPanel2's background are looked up by the literal keys below
        // in the resource map of the Application framework for this class.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(YoujiSettingDlg.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);

        // jPanel1 is an empty 14-pixel-high spacer at the top. jPanel4 and jPanel5 below are
        // 9-pixel-wide spacers on the left and right.
        jPanel1.setMaximumSize(new java.awt.Dimension(0, 0));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(400, 14));

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 523, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 14, Short.MAX_VALUE)
        );

        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel2.setBackground(resourceMap.getColor("jPanel2.background")); // NOI18N
        jPanel2.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        jPanel2.setMaximumSize(new java.awt.Dimension(0, 0));
        jPanel2.setName("jPanel2"); // NOI18N
        // The constructor replaces this 500x70 preferred size with 600x151 on the Mac branch.
        jPanel2.setPreferredSize(new java.awt.Dimension(500, 70));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel7.setName("jPanel7"); // NOI18N
        // Five rows in one column stack the timing boxes. Wakeup and sleep get no listener, since
        // they have no sub-boxes to enable.
        jPanel7.setLayout(new java.awt.GridLayout(5, 1));

        wakeupCheckBox.setText(resourceMap.getString("wakeupCheckBox.text")); // NOI18N
        wakeupCheckBox.setName("wakeupCheckBox"); // NOI18N
        jPanel7.add(wakeupCheckBox);

        morningCheckBox.setText(resourceMap.getString("morningCheckBox.text")); // NOI18N
        morningCheckBox.setName("morningCheckBox"); // NOI18N
        // Only the three meal boxes have listeners; each listener enables or disables that meal's
        // row of sub-boxes.
        morningCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                morningCheckBoxActionPerformed(evt);
            }
        });
        jPanel7.add(morningCheckBox);

        noonCheckBox.setText(resourceMap.getString("noonCheckBox.text")); // NOI18N
        noonCheckBox.setName("noonCheckBox"); // NOI18N
        noonCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                noonCheckBoxActionPerformed(evt);
            }
        });
        jPanel7.add(noonCheckBox);

        eveningCheckBox.setText(resourceMap.getString("eveningCheckBox.text")); // NOI18N
        eveningCheckBox.setName("eveningCheckBox"); // NOI18N
        eveningCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                eveningCheckBoxActionPerformed(evt);
            }
        });
        jPanel7.add(eveningCheckBox);

        sleepCheckBox.setText(resourceMap.getString("sleepCheckBox.text")); // NOI18N
        sleepCheckBox.setName("sleepCheckBox"); // NOI18N
        jPanel7.add(sleepCheckBox);

        jPanel2.add(jPanel7, java.awt.BorderLayout.WEST);

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new java.awt.BorderLayout());

        jPanel6.setBorder(javax.swing.BorderFactory.createCompoundBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED), javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        jPanel6.setName("jPanel6"); // NOI18N
        // When the row count is non-zero, GridLayout ignores the column argument and derives the
        // columns from the component count. Fifteen boxes in 3 rows therefore give 5 columns, so
        // each row holds one meal's five sub-boxes in the order they are added.
        jPanel6.setLayout(new java.awt.GridLayout(3, 4));

        syokuzen1.setText(resourceMap.getString("syokuzen1.text")); // NOI18N
        // Every sub-box starts disabled. Only a ticked meal box, whether clicked or loaded from
        // rows, enables them.
        syokuzen1.setEnabled(false);
        syokuzen1.setName("syokuzen1"); // NOI18N
        jPanel6.add(syokuzen1);

        cyokuzen1.setText(resourceMap.getString("cyokuzen1.text")); // NOI18N
        cyokuzen1.setEnabled(false);
        cyokuzen1.setName("cyokuzen1"); // NOI18N
        jPanel6.add(cyokuzen1);

        cyokugo1.setText(resourceMap.getString("cyokugo1.text")); // NOI18N
        cyokugo1.setEnabled(false);
        cyokugo1.setName("cyokugo1"); // NOI18N
        jPanel6.add(cyokugo1);

        go1.setText(resourceMap.getString("go1.text")); // NOI18N
        go1.setEnabled(false);
        go1.setName("go1"); // NOI18N
        jPanel6.add(go1);

        go2Hour1.setText(resourceMap.getString("go2Hour1.text")); // NOI18N
        go2Hour1.setEnabled(false);
        go2Hour1.setName("go2Hour1"); // NOI18N
        jPanel6.add(go2Hour1);

        syokuzen2.setText(resourceMap.getString("syokuzen2.text")); // NOI18N
        syokuzen2.setEnabled(false);
        syokuzen2.setName("syokuzen2"); // NOI18N
        jPanel6.add(syokuzen2);

        cyokuzen2.setText(resourceMap.getString("cyokuzen2.text")); // NOI18N
        cyokuzen2.setEnabled(false);
        cyokuzen2.setName("cyokuzen2"); // NOI18N
        jPanel6.add(cyokuzen2);

        cyokugo2.setText(resourceMap.getString("cyokugo2.text")); // NOI18N
        cyokugo2.setEnabled(false);
        cyokugo2.setName("cyokugo2"); // NOI18N
        jPanel6.add(cyokugo2);

        go2.setText(resourceMap.getString("go2.text")); // NOI18N
        go2.setEnabled(false);
        go2.setName("go2"); // NOI18N
        jPanel6.add(go2);

        go2Hour2.setText(resourceMap.getString("go2Hour2.text")); // NOI18N
        go2Hour2.setEnabled(false);
        go2Hour2.setName("go2Hour2"); // NOI18N
        jPanel6.add(go2Hour2);

        syokuzen3.setText(resourceMap.getString("syokuzen3.text")); // NOI18N
        syokuzen3.setEnabled(false);
        syokuzen3.setName("syokuzen3"); // NOI18N
        jPanel6.add(syokuzen3);

        cyokuzen3.setText(resourceMap.getString("cyokuzen3.text")); // NOI18N
        cyokuzen3.setEnabled(false);
        cyokuzen3.setName("cyokuzen3"); // NOI18N
        jPanel6.add(cyokuzen3);

        cyokugo3.setText(resourceMap.getString("cyokugo3.text")); // NOI18N
        cyokugo3.setEnabled(false);
        cyokugo3.setName("cyokugo3"); // NOI18N
        jPanel6.add(cyokugo3);

        go3.setText(resourceMap.getString("go3.text")); // NOI18N
        go3.setEnabled(false);
        go3.setName("go3"); // NOI18N
        jPanel6.add(go3);

        go2Hour3.setText(resourceMap.getString("go2Hour3.text")); // NOI18N
        go2Hour3.setEnabled(false);
        go2Hour3.setName("go2Hour3"); // NOI18N
        jPanel6.add(go2Hour3);

        jPanel8.add(jPanel6, java.awt.BorderLayout.CENTER);

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jLabel2.setPreferredSize(new java.awt.Dimension(36, 30));
        jPanel8.add(jLabel2, java.awt.BorderLayout.PAGE_END);

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jLabel3.setPreferredSize(new java.awt.Dimension(10, 10));
        jPanel8.add(jLabel3, java.awt.BorderLayout.EAST);

        jPanel9.setName("jPanel9"); // NOI18N

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel9.add(jLabel1);

        jPanel8.add(jPanel9, java.awt.BorderLayout.NORTH);

        jPanel2.add(jPanel8, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel3.setMaximumSize(new java.awt.Dimension(0, 0));
        jPanel3.setMinimumSize(new java.awt.Dimension(0, 0));
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new java.awt.Dimension(400, 45));
        // Centres the two buttons with a 40-pixel gap between them and 10 pixels above and below.
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 40, 10));

        jButton1.setText(resourceMap.getString("jButton1.text")); // NOI18N
        jButton1.setName("jButton1"); // NOI18N
        jButton1.setPreferredSize(new java.awt.Dimension(60, 30));
        // jButton1 is the OK button: it validates, builds and saves. It is also the button setNew
        // disables when loading fails.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton1);

        jButton2.setText(resourceMap.getString("jButton2.text")); // NOI18N
        jButton2.setName("jButton2"); // NOI18N
        jButton2.setPreferredSize(new java.awt.Dimension(60, 30));
        // jButton2 is the Cancel button.
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton2);

        getContentPane().add(jPanel3, java.awt.BorderLayout.SOUTH);

        jPanel4.setName("jPanel4"); // NOI18N

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 9, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 166, Short.MAX_VALUE)
        );

        getContentPane().add(jPanel4, java.awt.BorderLayout.WEST);

        jPanel5.setName("jPanel5"); // NOI18N

        org.jdesktop.layout.GroupLayout jPanel5Layout = new org.jdesktop.layout.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 9, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 166, Short.MAX_VALUE)
        );

        getContentPane().add(jPanel5, java.awt.BorderLayout.EAST);

        // Sizes the dialog to the panels' preferred sizes. The constructor packs again after the
        // Mac resize.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // Cancel marks the result as not OK and only hides the dialog. Any text and list built by
        // an earlier OK stay in place, and nothing is written.
        isOk = false;
        setVisible(false);
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Validation runs before isOk is set, so a rejected selection keeps the dialog open and
        // isOk unchanged.
        if (!boxCheck()) {
            JOptionPane.showMessageDialog(this, "朝、昼、夕の用時テキストを選択してください。", "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // isOk becomes true before the save attempt, so it stays true whether or not the write
        // below succeeds.
        this.isOk = true;

        //選択内容から用時テキストと用時リストを生成する
        InitUsageYouziBean();
        //DBへ登録する
        try {
            // New entries are built but not written here; only edit mode calls save.
            if( !isNew_ ){
                save();
            }
        } catch (SQLException se) {
            // A failure is logged and shown in a message box, and the dialog then hides as on
            // success.
            Logger.getLogger(UsageCodeRegistIFrame.class.getName()).log(Level.SEVERE, null, se );
            JOptionPane.showMessageDialog(this, "用法テキストのDB登録に失敗しました\n"+se.getMessage() );
        }
        //画面を閉じる
        setVisible(false);
    }//GEN-LAST:event_jButton1ActionPerformed

    private void morningCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_morningCheckBoxActionPerformed
        // Ticking a meal enables its five sub-boxes and also clears them, so the user must choose
        // again. Unticking clears and disables them. For example, unticking and re-ticking morning
        // drops a 食前 that was loaded from the database.
        if (morningCheckBox.isSelected()) {
            syokuzen1.setEnabled(true);
            cyokuzen1.setEnabled(true);
            cyokugo1.setEnabled(true);
            go1.setEnabled(true);
            go2Hour1.setEnabled(true);
            syokuzen1.setSelected(false);
            cyokuzen1.setSelected(false);
            cyokugo1.setSelected(false);
            go1.setSelected(false);
            go2Hour1.setSelected(false);
        } else {
            syokuzen1.setSelected(false);
            cyokuzen1.setSelected(false);
            cyokugo1.setSelected(false);
            go1.setSelected(false);
            go2Hour1.setSelected(false);
            syokuzen1.setEnabled(false);
            cyokuzen1.setEnabled(false);
            cyokugo1.setEnabled(false);
            go1.setEnabled(false);
            go2Hour1.setEnabled(false);
        }
    }//GEN-LAST:event_morningCheckBoxActionPerformed

    private void noonCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_noonCheckBoxActionPerformed
        // Same pattern as the morning handler, for the noon sub-boxes with suffix 2.
        if (noonCheckBox.isSelected()) {
            syokuzen2.setEnabled(true);
            cyokuzen2.setEnabled(true);
            cyokugo2.setEnabled(true);
            go2.setEnabled(true);
            go2Hour2.setEnabled(true);
            syokuzen2.setSelected(false);
            cyokuzen2.setSelected(false);
            cyokugo2.setSelected(false);
            go2.setSelected(false);
            go2Hour2.setSelected(false);
        } else {
            syokuzen2.setSelected(false);
            cyokuzen2.setSelected(false);
            cyokugo2.setSelected(false);
            go2.setSelected(false);
            go2Hour2.setSelected(false);
            syokuzen2.setEnabled(false);
            cyokuzen2.setEnabled(false);
            cyokugo2.setEnabled(false);
            go2.setEnabled(false);
            go2Hour2.setEnabled(false);
        }
    }//GEN-LAST:event_noonCheckBoxActionPerformed

    private void eveningCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_eveningCheckBoxActionPerformed
        // Same pattern as the morning handler, for the evening sub-boxes with suffix 3.
        if (eveningCheckBox.isSelected()) {
            syokuzen3.setEnabled(true);
            cyokuzen3.setEnabled(true);
            cyokugo3.setEnabled(true);
            go3.setEnabled(true);
            go2Hour3.setEnabled(true);
            syokuzen3.setSelected(false);
            cyokuzen3.setSelected(false);
            cyokugo3.setSelected(false);
            go3.setSelected(false);
            go2Hour3.setSelected(false);
        } else {
            syokuzen3.setSelected(false);
            cyokuzen3.setSelected(false);
            cyokugo3.setSelected(false);
            go3.setSelected(false);
            go2Hour3.setSelected(false);
            syokuzen3.setEnabled(false);
            cyokuzen3.setEnabled(false);
            cyokugo3.setEnabled(false);
            go3.setEnabled(false);
            go2Hour3.setEnabled(false);
        }
    }//GEN-LAST:event_eveningCheckBoxActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds and shows the dialog on the event dispatch thread, where Swing components are
        // meant to be created.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                // Opens in edit mode with an empty usage code. setNew therefore loads rows for "",
                // and save would refuse with the invalid-code warning.
                YoujiSettingDlg dialog = new YoujiSettingDlg(new javax.swing.JFrame(), true, false, "", new ArrayList<Youzi>());
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the window here ends the whole JVM.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox cyokugo1;
    /**
     * The suffixes 1, 2 and 3 tie each sub-box to morning, noon and evening. The meal handlers,
     * boxCheck, initYouziCheckBox and InitUsageYouziBean all rely on that pairing.
     */
    private javax.swing.JCheckBox cyokugo2;
    private javax.swing.JCheckBox cyokugo3;
    private javax.swing.JCheckBox cyokuzen1;
    private javax.swing.JCheckBox cyokuzen2;
    private javax.swing.JCheckBox cyokuzen3;
    private javax.swing.JCheckBox eveningCheckBox;
    private javax.swing.JCheckBox go1;
    private javax.swing.JCheckBox go2;
    private javax.swing.JCheckBox go2Hour1;
    private javax.swing.JCheckBox go2Hour2;
    private javax.swing.JCheckBox go2Hour3;
    private javax.swing.JCheckBox go3;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JCheckBox morningCheckBox;
    private javax.swing.JCheckBox noonCheckBox;
    private javax.swing.JCheckBox sleepCheckBox;
    private javax.swing.JCheckBox syokuzen1;
    private javax.swing.JCheckBox syokuzen2;
    private javax.swing.JCheckBox syokuzen3;
    private javax.swing.JCheckBox wakeupCheckBox;
    // End of variables declaration//GEN-END:variables
}

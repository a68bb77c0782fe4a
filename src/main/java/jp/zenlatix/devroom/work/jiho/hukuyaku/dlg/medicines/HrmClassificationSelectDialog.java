/*
 * Lets the user pick one HRM classification from all the rows HRMClassificationMasterJpaController
 * returns, and records whether the choice was confirmed. Callers must run initData, which rebuilds
 * one check box per entity in pnlMain, before showing the dialog. After it closes they read
 * getConfirm and, on 0, getSelected. The boxes share one ButtonGroup, so at most one is selected,
 * and the box list and entity list are kept in the same order, so an index in one finds the
 * matching item in the other.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMClassificationMaster;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HRMClassificationMasterJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;

/**
 * 選択画面選択dlg
 */
public class HrmClassificationSelectDialog extends JDialog {

    /**
     * 確定フラグ　0：OK 2:キャンセル
     * Starts at cancel, so closing the window without a button counts as a cancel.
     */
    int m_confirm = 2;
    /**
     * 選択ボタン
     */
    List<JCheckBox> m_checkBox = new ArrayList<JCheckBox>();
    /**
     * HRMClassificationMasterEntity
     */
    List<HRMClassificationMaster> m_entries = new ArrayList<HRMClassificationMaster>();

    /**
     * コンストラクタ
     *
     * @param parent 親フレーム
     * @param modal モーダル
     */
    public HrmClassificationSelectDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        if (DlgUtil.enableMagnification()) {
            DlgUtil.changeMagnification(this);
        }
        // Packs once after magnification; initData packs again after adding its boxes.
        this.pack();
    }

    /**
     * コンポーネント初期化メソッド
     */
    private void initComponents() {

        // Replaced by a new group in initData, so this one matters only until then.
        grpCheckBox = new ButtonGroup();
        pnlMain = new JPanel();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        jPanel4 = new JPanel();
        btnOK = new JButton();
        btnCancel = new JButton();
        jPanel1 = new JPanel();
        jPanel5 = new JPanel();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(HrmClassificationSelectDialog.class);
        setTitle(resourceMap.getString("Form.title"));
        setName("Form");
        setResizable(false);

        pnlMain.setName("pnlMain");

        // Placeholder layout that gives pnlMain a 380 by 246 size before any data arrives;
        // initData swaps it for a GridLayout.
        GroupLayout pnlMainLayout = new GroupLayout(pnlMain);
        pnlMain.setLayout(pnlMainLayout);
        pnlMainLayout.setHorizontalGroup(
                pnlMainLayout.createParallelGroup(GroupLayout.LEADING).add(0, 380, Short.MAX_VALUE));
        pnlMainLayout.setVerticalGroup(
                pnlMainLayout.createParallelGroup(GroupLayout.LEADING).add(0, 246, Short.MAX_VALUE));

        getContentPane().add(pnlMain, BorderLayout.CENTER);

        jPanel2.setName("jPanel2");
        jPanel2.setLayout(new BorderLayout());

        jPanel3.setName("jPanel3");

        jLabel1.setText(resourceMap.getString("jLabel1.text"));
        jLabel1.setName("jLabel1");
        jPanel3.add(jLabel1);

        jPanel2.add(jPanel3, BorderLayout.NORTH);

        jPanel4.setName("jPanel4");

        btnOK.setText(resourceMap.getString("btnOK.text"));
        btnOK.setName("btnOK");
        btnOK.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnOKActionPerformed(evt);
            }
        });
        jPanel4.add(btnOK);

        btnCancel.setText(resourceMap.getString("btnCancel.text"));
        btnCancel.setName("btnCancel");
        btnCancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });
        jPanel4.add(btnCancel);

        jPanel2.add(jPanel4, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        jPanel1.setName("jPanel1");

        // jPanel1 and jPanel5 are empty panels 10 pixels wide, placed west and east as side
        // margins.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(0, 10, Short.MAX_VALUE));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(0, 246, Short.MAX_VALUE));

        getContentPane().add(jPanel1, BorderLayout.WEST);

        jPanel5.setName("jPanel5");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(0, 10, Short.MAX_VALUE));
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(0, 246, Short.MAX_VALUE));

        getContentPane().add(jPanel5, BorderLayout.EAST);

        pack();
    }

    /**
     * OKボタン
     *
     * @param evt イベント
     */
    private void btnOKActionPerformed(ActionEvent evt) {
        // 0 marks OK; getConfirm returns it once the dialog is hidden.
        m_confirm = 0;
        setVisible(false);
    }

    /**
     * CANCELボタン
     *
     * @param evt イベント
     */
    private void btnCancelActionPerformed(ActionEvent evt) {
        // Set back to 2, the cancel value, even if OK had been chosen in an earlier showing.
        m_confirm = 2;
        setVisible(false);
    }

    /**
     * 表示データ初期化
     */
    public void initData(Integer classification) {
        //クリア
        Component[] comp = pnlMain.getComponents();
        // Removes every old check box so repeated calls do not stack new boxes under the old ones.
        for (int i = 0; i < comp.length; i++) {
            pnlMain.remove(comp[i]);
        }
        // The old boxes leave the list and the group too, so box i pairs with the new entry i.
        m_checkBox.clear();
        grpCheckBox = new ButtonGroup();

        HRMClassificationMasterJpaController jpa = new HRMClassificationMasterJpaController();
        // Loads every classification entity; their order fixes the order of the boxes.
        m_entries = jpa.findEntities();

        // ---- フレームのレイアウトマネージャを設定する ----
        GridLayout layout = new GridLayout(m_entries.size(), 1);
        pnlMain.setLayout(layout);
        // ---- コンポーネントを追加する ----
        Iterator iterator = m_entries.iterator();
        while (iterator.hasNext()) {
            HRMClassificationMaster entry = (HRMClassificationMaster) iterator.next();
            JCheckBox check_box = new JCheckBox(entry.getName());
            if (DlgUtil.enableMagnification()) {
                DlgUtil.changeMagnification(check_box);
            }
            // Adding the box to the list, the panel and the group in loop order keeps box i
            // matched to entry i of m_entries.
            this.m_checkBox.add(check_box);
            pnlMain.add(check_box);
            grpCheckBox.add(check_box);
            // Preselects the box whose entity id equals the given classification; with null no box
            // starts selected, and getSelected returns null unless the user ticks one.
            if (classification != null) {
                if (entry.getHrmId()
                        == classification) {
                    check_box.setSelected(true);
                }
            }

        }
        // Repack so the dialog grows or shrinks to the new number of rows.
        this.pack();
    }

    /**
     * 確定フラグ
     *
     */
    public int getConfirm() {
        // 0 after OK; 2 after Cancel or when the window was closed without pressing a button.
        return m_confirm;
    }

    /**
     * 選択されたHRMClassificationMasterEntity
     *
     */
    public HRMClassificationMaster getSelected() {
        // Returns the entity at the index of the first selected box; the ButtonGroup allows at
        // most one. Returns null when none is selected or when initData has not run.
        for (int i = 0; i < this.m_checkBox.size(); i++) {
            JCheckBox check = this.m_checkBox.get(i);
            if (check.isSelected()) {
                return this.m_entries.get(i);
            }
        }
        return null;
    }
    private javax.swing.ButtonGroup grpCheckBox;
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnOK;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel pnlMain;

}

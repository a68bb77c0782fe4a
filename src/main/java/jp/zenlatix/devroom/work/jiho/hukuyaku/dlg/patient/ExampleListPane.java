/*
 * Lists the example texts of all TaiinziCyuui entries inside ExamDlg and lets the user add,
 * change, delete or pick one. Each action fetches the entity list from TaiinziCyuuiJpaController
 * again and uses the JList's selected index straight as an index into it, so the model must be
 * filled in that same order, as setBunreiList does. New and change ask the dialog to swap to the
 * editor, and delete removes an entity and reloads the list. A double click or Enter sends the
 * picked text back through ExamDlg.getBunreiBack, which closes the dialog.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MyCellRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziCyuui;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TaiinziCyuuiJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;

public class ExampleListPane extends javax.swing.JPanel {

    /**
     * Loaded once when the class is first used; the two message strings below are read from it at
     * the same time and shared by every instance.
     */
    public static ConfigManager conf = new ConfigManager("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");

    public static String DELETE_CHECK = conf.CONFIG.getProperty("ALERT_M00009");
    public static String SELECT_LINE = conf.CONFIG.getProperty("ALERT_M00014");

    private ExamDlg exam_ = null;
    private TaiinziCyuui taiin_ = null;
    /**
     * Holds the mode last passed to changePanel: true for a new entry, false for editing the
     * selected one.
     */
    private boolean isNewResistBut;
    /**
     * One controller per pane, reused for every fetch, count and delete.
     */
    private TaiinziCyuuiJpaController con = new TaiinziCyuuiJpaController();


    public ExampleListPane(ExamDlg exam) {
        initComponents();
        exam_ = exam;

        tableKeyMoveInit();

        // On macOS the new and delete buttons are widened to 80x25 from their design sizes.
        if (HukuyakuUtil.isMac()) {
            newResistBut.setPreferredSize(new Dimension(80, 25));
            LineDelBut.setPreferredSize(new Dimension(80, 25));
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        butPane = new javax.swing.JPanel();
        newResistBut = new javax.swing.JButton();
        changeBut = new javax.swing.JButton();
        LineDelBut = new javax.swing.JButton();
        backFowardBut = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jList1 = new javax.swing.JList();

        setName("Form"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        butPane.setName("butPane"); // NOI18N
        butPane.setPreferredSize(new java.awt.Dimension(497, 41));
        butPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 20, 10));

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(ExampleListPane.class);
        newResistBut.setText(resourceMap.getString("newResistBut.text")); // NOI18N
        // The buttons are not focusable, so clicking them leaves keyboard focus on the list, where
        // Enter and the page keys are bound.
        newResistBut.setFocusable(false);
        newResistBut.setMargin(new java.awt.Insets(2, 8, 2, 8));
        newResistBut.setName("newResistBut"); // NOI18N
        newResistBut.setPreferredSize(new java.awt.Dimension(75, 25));
        newResistBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newResistButActionPerformed(evt);
            }
        });
        butPane.add(newResistBut);

        changeBut.setText(resourceMap.getString("changeBut.text")); // NOI18N
        changeBut.setFocusable(false);
        changeBut.setName("changeBut"); // NOI18N
        changeBut.setPreferredSize(new java.awt.Dimension(60, 25));
        changeBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changeButActionPerformed(evt);
            }
        });
        butPane.add(changeBut);

        LineDelBut.setText(resourceMap.getString("LineDelBut.text")); // NOI18N
        LineDelBut.setFocusable(false);
        LineDelBut.setMargin(new java.awt.Insets(2, 8, 2, 8));
        LineDelBut.setName("LineDelBut"); // NOI18N
        LineDelBut.setPreferredSize(new java.awt.Dimension(60, 25));
        LineDelBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                LineDelButActionPerformed(evt);
            }
        });
        butPane.add(LineDelBut);

        backFowardBut.setText(resourceMap.getString("backFowardBut.text")); // NOI18N
        backFowardBut.setFocusable(false);
        backFowardBut.setName("backFowardBut"); // NOI18N
        backFowardBut.setPreferredSize(new java.awt.Dimension(60, 25));
        backFowardBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backFowardButActionPerformed(evt);
            }
        });
        butPane.add(backFowardBut);

        add(butPane, java.awt.BorderLayout.SOUTH);

        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setOpaque(false);
        jScrollPane1.setPreferredSize(new java.awt.Dimension(497, 326));

        // Designer placeholder; setBunreiList replaces it with a DefaultListModel of real entries.
        jList1.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        jList1.setCellRenderer(new MyCellRenderer());
        // A fixed 40-pixel row height means the list does not size rows from the cells
        // MyCellRenderer returns.
        jList1.setFixedCellHeight(40);
        jList1.setName("jList1"); // NOI18N
        jList1.setOpaque(false);
        jList1.setVisibleRowCount(2);
        jList1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jList1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jList1);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void newResistButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_newResistButActionPerformed
        // true makes changePanel load no text and puts the editor in register mode.
        isNewResistBut = true;
        exam_.changePanel(taiin_, isNewResistBut);
    }//GEN-LAST:event_newResistButActionPerformed

    private void changeButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_changeButActionPerformed

        int row = jList1.getSelectedIndex();
        String bunreiNm = "";
        // Fetched before the selection check; the selected row indexes this list, so its order
        // must match the order setBunreiList filled the model in.
        List<TaiinziCyuui> taiinList = con.findTaiinziCyuuiEntities();

        // Exactly one row must be selected; selecting none or several shows the SELECT_LINE
        // warning and changes nothing.
        if (jList1.getSelectedIndices().length != 1) {
            JOptionPane.showMessageDialog(this, SELECT_LINE,"アラート",JOptionPane.WARNING_MESSAGE);
            return;
        }

        taiin_ = taiinList.get(row);
        bunreiNm = taiin_.getExample();
        isNewResistBut = false;
        // The text is stored in the dialog first because changePanel, called with false, reads it
        // from there into the editor.
        exam_.setBunrei(bunreiNm);
        exam_.changePanel(taiin_, isNewResistBut);

    }//GEN-LAST:event_changeButActionPerformed

    private void LineDelButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_LineDelButActionPerformed

        List<TaiinziCyuui> taiinList = con.findTaiinziCyuuiEntities();
        int row = jList1.getSelectedIndex();
        // Unlike change, several selected rows pass this check; getSelectedIndex returns the
        // lowest of them, so only that row is deleted.
        if(jList1.getSelectedIndices().length == 0) {
            JOptionPane.showMessageDialog(this, SELECT_LINE);
            return;
        }

        // Cancel is option 0 and the default button; OK is option 1.
        String[] strs = new String[] { "　キャンセル　", "　　　OK　　　"  };
        int result = JOptionPane.showOptionDialog(this,
                 DELETE_CHECK, "削除確認",
                 JOptionPane.DEFAULT_OPTION,
                 JOptionPane.INFORMATION_MESSAGE, null, strs, strs[0] );

        // showOptionDialog returns the index of the chosen option, or -1 if the dialog is closed,
        // so only 1 deletes and closing the prompt works like cancel.
        switch(result) {

            case 1:

                taiin_ = taiinList.get(row);
                try {
                    // A missing entity is only logged, and the list is still reloaded below.
                    con.destroy(taiin_.getAutoId());
                } catch (NonexistentEntityException ex) {
                    Logger.getLogger(ExampleListPane.class.getName()).log(
                            Level.SEVERE, null, ex);
                }

                break;
            default:
                break;

        }

        // Runs whether or not anything was deleted, so after the prompt the list always matches
        // the database.
        setBunreiList(taiin_);

    }//GEN-LAST:event_LineDelButActionPerformed

    private void backFowardButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_backFowardButActionPerformed

        exam_.back();

    }//GEN-LAST:event_backFowardButActionPerformed

    private void jList1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jList1MouseClicked

        // Any click count above one counts, so a triple click also picks the entry.
        if (evt.getClickCount() > 1) {
            onDoubleClickJTable();
        }

    }//GEN-LAST:event_jList1MouseClicked

    /**
     * 治癒時注意名を登録,変更したときに変更された名前を画面に反映させる
     */
    private int selectedIdx = -1;
    /**
     * Rebuilds the list from the database, then restores the previous selection if it still fits.
     * Example: with row 3 selected before a reload, row 0 is selected first and then row 3 again.
     * If the list now has only 2 entries, JList ignores index 3 and row 0 stays selected.
     */
    public void setBunreiList(TaiinziCyuui taiin) {

        // Read before setModel, because installing a new model clears the selection.
        selectedIdx = jList1.getSelectedIndex();
        DefaultListModel model = new DefaultListModel();
        jList1.setModel(model);
        List<TaiinziCyuui> taiinList = con.findTaiinziCyuuiEntities();
        taiin_ = taiin;

        while(model.getSize() > 0 ) {
        	model.remove(0);
		}
        // The loop runs up to the controller's count and indexes the list fetched above, so both
        // must report the same number of rows; taiin_ ends up holding the last entity, not the
        // argument.
        for(int i=0; i<con.getTaiinziCyuuiCount(); i++) {
            taiin_ = taiinList.get(i);
            model.addElement(taiin_.getExample());
        }

        // Focus goes back to the list so Enter and the page keys work right after a reload.
        jList1.requestFocusInWindow();
        if(model.getSize() > 0) {
        	jList1.getSelectionModel().setSelectionInterval(0, 0);
        }
        if(selectedIdx != -1) {
        	jList1.setSelectedIndex(selectedIdx);
        }
    }
    /**
     * 治癒時注意名リストをダブルクリックした時に
     * 編集画面に行かずに名前をDBから抜き出して治癒時注意欄の文字にセットさせる
     */
    private void onDoubleClickJTable() {

        int row = jList1.getSelectedIndex();
        String bunreiNm = "";
        List<TaiinziCyuui> taiinList = con.findTaiinziCyuuiEntities();

        // With no selection row is -1, and an empty string is passed on; it still goes into the
        // LeaveGuidePanel and the dialog closes.
        if (row >= 0) {
            taiin_ = taiinList.get(row);
            bunreiNm = taiin_.getExample();
        }

        exam_.getBunreiBack(bunreiNm);

    }

    /**
     * PageUp/PageDown と Enter 押下時の挙動をコントロールする
     *
     */
    private void tableKeyMoveInit(){
        InputMap inputMap = jList1.getInputMap(JComponent.WHEN_FOCUSED);
        KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        KeyStroke up = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0);
        KeyStroke down = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0);
        KeyStroke stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB,
        InputEvent.SHIFT_MASK);
        KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,
        InputEvent.SHIFT_MASK);

        inputMap.put(up, inputMap.get(stab));
        // PageDown takes over the action the list already binds to Tab.
        inputMap.put(down, inputMap.get(tab));
        inputMap.put(up, inputMap.get(senter));
        inputMap.put(enter, "enter");

        setInputMap(WHEN_FOCUSED,inputMap);

        //Enterキーでダブルクリックと同じ動作をさせる
        Action enterAction = new AbstractAction(){
            public void actionPerformed(ActionEvent e){
                onDoubleClickJTable();
            }
        };
        // inputMap.get(enter) returns the "enter" key just stored, so the action is registered
        // under that name and Enter runs the same path as a double click.
        jList1.getActionMap().put(inputMap.get(enter),enterAction);

    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton LineDelBut;
    private javax.swing.JButton backFowardBut;
    private javax.swing.JPanel butPane;
    private javax.swing.JButton changeBut;
    private javax.swing.JList jList1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JButton newResistBut;
    // End of variables declaration//GEN-END:variables
}

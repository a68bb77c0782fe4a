/*
 * Shows, in one dialog, either a list of saved TaiinziCyuui example texts or an editor for one
 * entry, never both at once. The constructor picks the starting pane from isNew, and changePanel
 * swaps between them, with isShowExam recording which one is in place. The list pane stores a
 * chosen text with setBunrei before asking for the editor. getBunreiBack hands a picked text to
 * the LeaveGuidePanel and hides the dialog.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziCyuui;

/**
 * 治癒時注意名登録Dialogクラス
 *
 */
public class ExamDlg extends javax.swing.JDialog {

    private Container rootjp_=null;
    private LeaveGuidePanel lgPane_=null;
    private ExampleListPane examList_=new ExampleListPane(this);
    private ExampleInputPane examInput_=new ExampleInputPane(this);
    /**
     * True while examList_ is in the content pane, false while examInput_ is; changePanel reads it
     * to decide which way to swap.
     */
    private boolean isShowExam;
    private boolean isNew_ = false;
    /**
     * Text of the entry chosen for editing; it is loaded into the editor only when changePanel
     * switches to it with shinki false.
     */
    private String selectedBunrei="";
    private String doubleClickBunrei="";
    private TaiinziCyuui taiin_=null;

    /** Creates new form ExamDlg */
    public ExamDlg(java.awt.Frame parent, boolean modal,LeaveGuidePanel lgPane,boolean isNew) {
        super(parent, modal);
        // initComponents packs the dialog around a 503x371 placeholder panel, which sets the
        // window size; the branches below clear the content pane and put a pane in its place
        // without packing again.
        initComponents();
        isNew_ = isNew;
        lgPane_ = lgPane;
        if (isNew) {
            // New mode starts on an empty editor, and isNew true makes the editor's back button
            // hide the dialog instead of going to a list.
            examInput_.setBunrei("",null,isNew_);
            rootjp_=getContentPane();
            rootjp_.removeAll();
            rootjp_.add(examInput_, BorderLayout.CENTER);
            isShowExam=false;
        }else {
            examList_.setBunreiList(taiin_);
            rootjp_=getContentPane();
            rootjp_.removeAll();
            rootjp_.add(examList_, BorderLayout.CENTER);
            isShowExam=true;
        }

        addAction();

        // componentShown fires when the content pane goes from hidden to shown, which changePanel
        // causes on every switch; if the editor is now the first component, focus goes to its text
        // area.
        rootjp_.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent evt) {
                Component comp = rootjp_.getComponent(0);
                if (comp != null && comp instanceof ExampleInputPane) {
                    ((ExampleInputPane)comp).setRequestFocus();
                    return;
                }
            }

        });

    }

    /**
     * Ctrl+Rで画面を戻す
     */
    private void addAction(){

        // Hides rather than disposes, so the same dialog and panes can be shown again;
        // DISPOSE_ON_CLOSE applies only when the window is closed.
        Action returnAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ExamDlg.this.setVisible(false);
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes the shortcut work from any focused component in the dialog.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
            KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),"return");
        getRootPane().getActionMap().put("return", returnAction);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(ExamDlg.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(503, 371));

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 503, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 371, Short.MAX_VALUE)
        );

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * CustomPanelを切り替える
     */
    public void changePanel(TaiinziCyuui taiin,boolean shinki) {
        taiin_ = taiin;
        // The flag goes to the editor on every call, even when switching to the list, so the
        // editor's next save uses the mode of the latest switch.
        examInput_.setRegist(shinki);
        // Hiding the content pane during the swap and showing it again below is what fires the
        // componentShown listener set up in the constructor.
        rootjp_.setVisible(false);

        if (isShowExam) {
            rootjp_.remove(examList_);
            rootjp_.add(examInput_, BorderLayout.CENTER);
            // With shinki true no text is loaded here; the editor clears its own text before it
            // switches away.
            if(!shinki){
                examInput_.setBunrei(selectedBunrei, taiin_,false);
            }
            isShowExam=false;

        }else {
            rootjp_.remove(examInput_);
            rootjp_.add(examList_, BorderLayout.CENTER);
            // Returning from the editor reloads the list so a just-saved or edited entry appears.
            examList_.setBunreiList(taiin_);
            isShowExam=true;
        }
        rootjp_.setVisible(true);

    }

    /**
     * 戻る
     */
    public void back() {
        setVisible(false);
    }

    /**
     * 治癒時注意名をセットするメソッド
     * 戻った時に選択されていた治癒時注意名が画面に残るように,治癒時注意名を保持する
     * 変数にセットする
     */
    public void setBunrei(String bunrei) {
        selectedBunrei = bunrei;
    }

    /**
     * 治癒時注意名をセットするメソッド
     * 保持していた治癒時注意名の変数からゲットして治癒時注意欄に表示させる
     */
    public void getBunreiBack(String bunrei) {
        doubleClickBunrei = bunrei;
        lgPane_.setTaiingoArea(doubleClickBunrei);
        // Windowクローズ
        setVisible(false);
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel jPanel1;
    // End of variables declaration//GEN-END:variables

}

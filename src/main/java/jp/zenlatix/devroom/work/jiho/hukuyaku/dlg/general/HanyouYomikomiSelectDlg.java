/*
 * The user chooses between replacing and appending with two grouped radio buttons. initComponents
 * builds a message label, the radio buttons and OK and cancel buttons, all with texts taken from
 * this class's resource map; both buttons only set isOk_ and hide the dialog. After
 * setVisible(true) returns on a modal instance, the caller reads IsOk() and isSelectChange().
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * 入力済みの処方があるときに、繁用処方で入れ替えるか後ろに追加するかを選ぶ。
 */
public class HanyouYomikomiSelectDlg extends JDialog {

    /**
     * Only the two buttons write this. Closing with the window button hides the dialog without
     * changing it, and showing it again does not reset it, so a reused dialog keeps the previous
     * answer until a button is pressed.
     */
    private boolean isOk_ = false;
    private JRadioButton changeRBut;

    public HanyouYomikomiSelectDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /** OKで閉じたか */
    public boolean IsOk() {
        return isOk_;
    }

    /** true=入れ替え、false=追加 */
    public boolean isSelectChange() {
        // false means append, because addRBut is the only other button in the group.
        return changeRBut.isSelected();
    }

    private void initComponents() {
        // Texts are looked up by keys such as "Form.title" and "okBut.text" in the resource map
        // for this class, obtained through the HukuyakuApp application context.
        ResourceMap rm = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(HanyouYomikomiSelectDlg.class);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        setName("Form");
        setTitle(rm.getString("Form.title"));
        setResizable(false);

        JPanel selPanel = new JPanel(new GridLayout(0, 1));
        selPanel.setName("selPanel");
        JLabel msg = new JLabel(rm.getString("messageLabel.text"));
        msg.setName("messageLabel");
        selPanel.add(msg);
        ButtonGroup group = new ButtonGroup();
        changeRBut = new JRadioButton(rm.getString("changeRBut.text"));
        changeRBut.setName("changeRBut");
        JRadioButton addRBut = new JRadioButton(rm.getString("addRBut.text"));
        addRBut.setName("addRBut");
        group.add(changeRBut);
        group.add(addRBut);
        // Append is preselected, so pressing Enter at once through the default OK button chooses
        // append.
        addRBut.setSelected(true);
        selPanel.add(changeRBut);
        selPanel.add(addRBut);

        JPanel butPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        butPanel.setName("butPanel");
        JButton okBut = new JButton(rm.getString("okBut.text"));
        okBut.setName("okBut");
        okBut.addActionListener(e -> {
            isOk_ = true;
            setVisible(false);
        });
        JButton cancelBut = new JButton(rm.getString("cancelBut.text"));
        cancelBut.setName("cancelBut");
        cancelBut.addActionListener(e -> {
            isOk_ = false;
            setVisible(false);
        });
        butPanel.add(okBut);
        butPanel.add(cancelBut);
        // Being the root pane's default button, OK is fired by Enter from any component in the
        // dialog that does not consume it.
        getRootPane().setDefaultButton(okBut);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(selPanel, BorderLayout.CENTER);
        getContentPane().add(butPanel, BorderLayout.SOUTH);
        pack();
    }
}

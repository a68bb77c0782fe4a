/*
 * A Swing dialog offering eleven check boxes and an AND/OR pair of radio buttons. Each check box
 * is tied to a fixed marker string such as "毒" or "生物". Before showing it, setIsAnd and
 * setCondition load a state into the controls. After it hides, isOk, isAnd and getResultString
 * read the outcome. setCondition matches markers by substring and getResultString joins the
 * selected markers with commas, so its output fed back into setCondition ticks the same boxes. OK,
 * Enter and Cancel hide the dialog rather than dispose it and record the outcome in isOk_, so one
 * instance can be shown repeatedly.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class RegulationRefDlg extends javax.swing.JDialog {

    /** Creates new form RegulationRefDlg */
    public RegulationRefDlg(java.awt.Frame parent, boolean modal) {
        // With modal set to true, a caller's setVisible(true) blocks until one of the buttons
        // hides the dialog.
        super(parent, modal);
        initComponents();
        // Must run after initComponents, because keyInit reads jPanel1 and the content pane that
        // initComponents builds and fills.
        keyInit();
    }

    /**
     * Binds the Enter key to the same handler as the OK button, so pressing Enter anywhere in the
     * dialog confirms it.
     */
    private void keyInit() {
        // jPanel1's map is only the fallback for when the content pane is not a JComponent;
        // otherwise it is replaced just below.
        InputMap im1 = jPanel1.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        if (getContentPane() instanceof JComponent) {
            im1 = ((JComponent)getContentPane()).getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        }

        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        // WHEN_IN_FOCUSED_WINDOW makes the binding fire whichever child has focus, so a focused
        // check box does not swallow Enter.
        im1.put(enter, "enter");

        Action enterAction = new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                   okButActionPerformed(e);
                }
            };
        // The action goes into the action map of the same component whose input map got the key.
        // The lookup key is "enter", read back from that input map.
        if (getContentPane() instanceof JComponent) {
            ((JComponent)getContentPane()).getActionMap().put(im1.get(enter), enterAction);
        } else {
            jPanel1.getActionMap().put(im1.get(enter), enterAction);
        }
    }

    
    
    
    /**
     * Both radio buttons belong to buttonGroup1, so selecting one clears the other and exactly one
     * stays selected.
     */
    public void setIsAnd(boolean isAnd) {
        if (isAnd) {
            andRadBut.setSelected(true);
        } else {
            orRadBut.setSelected(true);
        }

    }

    /**
     * Clears every box first, so any marker absent from str ends up unchecked. Matching uses
     * String.contains, so separators and order in str do not matter and str must not be null. For
     * example, "劇,特生" ticks gekiCheckBox and tokuseiCheckBox; it leaves seibutsuCheckBox clear
     * because "特生" does not contain "生物".
     */
    public void setCondition(String str) {
        clearButActionPerformed(null);
        if (str.contains("毒")) {
            dokuCheckBox.setSelected(true);
        }
        if (str.contains("劇")) {
            gekiCheckBox.setSelected(true);
        }
        if (str.contains("覚")) {
            kakuCheckBox.setSelected(true);
        }
        if (str.contains("麻")) {
            maCheckBox.setSelected(true);
        }
        if (str.contains("向")) {
            kouCheckBox.setSelected(true);
        }
        if (str.contains("習")) {
            syuuCheckBox.setSelected(true);
        }
        if (str.contains("処")) {
            syoCheckBox.setSelected(true);
        }
        if (str.contains("経")) {
            keikaCheckBox.setSelected(true);
        }
        if (str.contains("生物")) {
            seibutsuCheckBox.setSelected(true);
        }
        if (str.contains("特生")) {
            tokuseiCheckBox.setSelected(true);
        }
        if (str.contains("後")) {
            usiroCheckBox.setSelected(true);
        }


    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        dokuCheckBox = new javax.swing.JCheckBox();
        gekiCheckBox = new javax.swing.JCheckBox();
        kakuCheckBox = new javax.swing.JCheckBox();
        maCheckBox = new javax.swing.JCheckBox();
        kouCheckBox = new javax.swing.JCheckBox();
        seibutsuCheckBox = new javax.swing.JCheckBox();
        tokuseiCheckBox = new javax.swing.JCheckBox();
        syoCheckBox = new javax.swing.JCheckBox();
        syuuCheckBox = new javax.swing.JCheckBox();
        usiroCheckBox = new javax.swing.JCheckBox();
        keikaCheckBox = new javax.swing.JCheckBox();
        jPanel2 = new javax.swing.JPanel();
        andRadBut = new javax.swing.JRadioButton();
        orRadBut = new javax.swing.JRadioButton();
        jPanel3 = new javax.swing.JPanel();
        clearBut = new javax.swing.JButton();
        okBut = new javax.swing.JButton();
        cancelBut = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Titles, fonts and labels come from the resource map registered for this class, not from
        // literals here.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(RegulationRefDlg.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);

        jPanel1.setName("jPanel1"); // NOI18N
        // Eleven rows in one column, one per check box, in the order they are added below. Adding
        // or removing a box means changing the row count.
        jPanel1.setLayout(new java.awt.GridLayout(11, 1));

        dokuCheckBox.setFont(resourceMap.getFont("dokuCheckBox.font")); // NOI18N
        dokuCheckBox.setText(resourceMap.getString("dokuCheckBox.text")); // NOI18N
        dokuCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        dokuCheckBox.setName("dokuCheckBox"); // NOI18N
        jPanel1.add(dokuCheckBox);

        gekiCheckBox.setFont(resourceMap.getFont("gekiCheckBox.font")); // NOI18N
        gekiCheckBox.setText(resourceMap.getString("gekiCheckBox.text")); // NOI18N
        gekiCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        gekiCheckBox.setName("gekiCheckBox"); // NOI18N
        jPanel1.add(gekiCheckBox);

        kakuCheckBox.setFont(resourceMap.getFont("kakuCheckBox.font")); // NOI18N
        kakuCheckBox.setText(resourceMap.getString("kakuCheckBox.text")); // NOI18N
        kakuCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        kakuCheckBox.setName("kakuCheckBox"); // NOI18N
        jPanel1.add(kakuCheckBox);

        maCheckBox.setFont(resourceMap.getFont("maCheckBox.font")); // NOI18N
        maCheckBox.setText(resourceMap.getString("maCheckBox.text")); // NOI18N
        maCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        maCheckBox.setName("maCheckBox"); // NOI18N
        jPanel1.add(maCheckBox);

        kouCheckBox.setFont(resourceMap.getFont("kouCheckBox.font")); // NOI18N
        kouCheckBox.setText(resourceMap.getString("kouCheckBox.text")); // NOI18N
        kouCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        kouCheckBox.setName("kouCheckBox"); // NOI18N
        jPanel1.add(kouCheckBox);

        seibutsuCheckBox.setFont(resourceMap.getFont("seibutsuCheckBox.font")); // NOI18N
        seibutsuCheckBox.setText(resourceMap.getString("seibutsuCheckBox.text")); // NOI18N
        seibutsuCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        seibutsuCheckBox.setName("seibutsuCheckBox"); // NOI18N
        jPanel1.add(seibutsuCheckBox);

        tokuseiCheckBox.setFont(resourceMap.getFont("tokuseiCheckBox.font")); // NOI18N
        tokuseiCheckBox.setText(resourceMap.getString("tokuseiCheckBox.text")); // NOI18N
        tokuseiCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        tokuseiCheckBox.setName("tokuseiCheckBox"); // NOI18N
        jPanel1.add(tokuseiCheckBox);

        syoCheckBox.setFont(resourceMap.getFont("syoCheckBox.font")); // NOI18N
        syoCheckBox.setText(resourceMap.getString("syoCheckBox.text")); // NOI18N
        syoCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        syoCheckBox.setName("syoCheckBox"); // NOI18N
        jPanel1.add(syoCheckBox);

        syuuCheckBox.setFont(resourceMap.getFont("syuuCheckBox.font")); // NOI18N
        syuuCheckBox.setText(resourceMap.getString("syuuCheckBox.text")); // NOI18N
        syuuCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        syuuCheckBox.setName("syuuCheckBox"); // NOI18N
        jPanel1.add(syuuCheckBox);

        usiroCheckBox.setFont(resourceMap.getFont("usiroCheckBox.font")); // NOI18N
        usiroCheckBox.setText(resourceMap.getString("usiroCheckBox.text")); // NOI18N
        usiroCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        usiroCheckBox.setName("usiroCheckBox"); // NOI18N
        jPanel1.add(usiroCheckBox);

        keikaCheckBox.setFont(resourceMap.getFont("keikaCheckBox.font")); // NOI18N
        keikaCheckBox.setText(resourceMap.getString("keikaCheckBox.text")); // NOI18N
        keikaCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        keikaCheckBox.setName("keikaCheckBox"); // NOI18N
        jPanel1.add(keikaCheckBox);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setName("jPanel2"); // NOI18N

        buttonGroup1.add(andRadBut);
        andRadBut.setFont(resourceMap.getFont("andRadBut.font")); // NOI18N
        // AND starts selected, so isAnd returns true until setIsAnd(false) or the user picks the
        // other button.
        andRadBut.setSelected(true);
        andRadBut.setText(resourceMap.getString("andRadBut.text")); // NOI18N
        andRadBut.setName("andRadBut"); // NOI18N
        jPanel2.add(andRadBut);

        buttonGroup1.add(orRadBut);
        orRadBut.setFont(resourceMap.getFont("orRadBut.font")); // NOI18N
        orRadBut.setText(resourceMap.getString("orRadBut.text")); // NOI18N
        orRadBut.setName("orRadBut"); // NOI18N
        jPanel2.add(orRadBut);

        getContentPane().add(jPanel2, java.awt.BorderLayout.NORTH);

        jPanel3.setName("jPanel3"); // NOI18N

        clearBut.setFont(resourceMap.getFont("clearBut.font")); // NOI18N
        clearBut.setText(resourceMap.getString("clearBut.text")); // NOI18N
        clearBut.setName("clearBut"); // NOI18N
        clearBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearButActionPerformed(evt);
            }
        });

        okBut.setFont(resourceMap.getFont("okBut.font")); // NOI18N
        okBut.setText(resourceMap.getString("okBut.text")); // NOI18N
        okBut.setName("okBut"); // NOI18N
        okBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButActionPerformed(evt);
            }
        });

        cancelBut.setFont(resourceMap.getFont("cancelBut.font")); // NOI18N
        cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
        cancelBut.setName("cancelBut"); // NOI18N
        cancelBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButActionPerformed(evt);
            }
        });

        // Lays the three buttons in one row: a 45-pixel lead gap, 18 pixels between buttons, and a
        // trailing gap of at least 42 that absorbs extra width.
        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(45, 45, 45)
                .add(clearBut)
                .add(18, 18, 18)
                .add(okBut)
                .add(18, 18, 18)
                .add(cancelBut)
                .addContainerGap(42, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(11, 11, 11)
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(clearBut)
                    .add(okBut)
                    .add(cancelBut))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        getContentPane().add(jPanel3, java.awt.BorderLayout.SOUTH);

        jPanel4.setName("jPanel4"); // NOI18N

        // jPanel4 holds no components. It is a spacer on the WEST edge, preferring 71 by 252
        // pixels, that pushes the check box column away from the left border.
        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 71, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 252, Short.MAX_VALUE)
        );
        getContentPane().add(jPanel4, java.awt.BorderLayout.WEST);

        // Sizes the window to the preferred sizes above. Since setResizable(false) was set, this
        // is the final size.
        pack();
    }// </editor-fold>

    /**
     * The Clear button resets only the check boxes; the AND/OR choice is kept.
     */
    private void clearButActionPerformed(java.awt.event.ActionEvent evt) {
        allClear();
    }
    /**
     * Public so callers can reset the boxes without going through setCondition. It does not touch
     * isOk_ or the radio buttons.
     */
    public void allClear() {
        dokuCheckBox.setSelected(false);
        gekiCheckBox.setSelected(false);
        kakuCheckBox.setSelected(false);
        maCheckBox.setSelected(false);
        kouCheckBox.setSelected(false);
        syuuCheckBox.setSelected(false);
        syoCheckBox.setSelected(false);
        keikaCheckBox.setSelected(false);
        seibutsuCheckBox.setSelected(false);
        tokuseiCheckBox.setSelected(false);
        usiroCheckBox.setSelected(false);


    }

    /**
     * Hides rather than disposes, so the controls keep their state and getResultString can still
     * read them after a modal show returns.
     */
    private void okButActionPerformed(java.awt.event.ActionEvent evt) {
        isOk_ = true;

        setVisible(false);
    }

    /**
     * Cancel also hides the dialog. Setting isOk_ to false makes getResultString return an empty
     * string.
     */
    private void cancelButActionPerformed(java.awt.event.ActionEvent evt) {
        isOk_ = false;

        setVisible(false);
    }
    /**
     * Outcome of the last showing: true after OK or Enter, false after Cancel. Closing with the
     * window's close button disposes the dialog without changing this value, so it keeps whatever
     * the previous showing left.
     */
    private boolean isOk_ = false;

    // Variables declaration - do not modify
    private javax.swing.JRadioButton andRadBut;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancelBut;
    private javax.swing.JButton clearBut;
    private javax.swing.JCheckBox dokuCheckBox;
    private javax.swing.JCheckBox gekiCheckBox;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JCheckBox kakuCheckBox;
    private javax.swing.JCheckBox keikaCheckBox;
    private javax.swing.JCheckBox kouCheckBox;
    private javax.swing.JCheckBox maCheckBox;
    private javax.swing.JButton okBut;
    private javax.swing.JRadioButton orRadBut;
    private javax.swing.JCheckBox seibutsuCheckBox;
    private javax.swing.JCheckBox syoCheckBox;
    private javax.swing.JCheckBox syuuCheckBox;
    private javax.swing.JCheckBox tokuseiCheckBox;
    private javax.swing.JCheckBox usiroCheckBox;
    // End of variables declaration

    public boolean isAnd() {
        // Reads the live radio button, so it reflects the user's choice even after Cancel.
        return andRadBut.isSelected();
    }

    public boolean isOk() {
        return isOk_;
    }

    /**
     * Builds the result from the boxes in a fixed order: 毒, 劇, 覚, 麻, 向, 生物, 特生, 処, 習, 後, 経. Each
     * selected marker is appended with a trailing comma. For example, doku and ma selected gives
     * "毒,麻," and then "毒,麻".
     */
    public String getResultString() {
        StringBuffer buf = new StringBuffer();
        // Not confirmed gives an empty string, just as a confirmed dialog with no boxes ticked
        // does; callers need isOk to tell the two apart.
        if (isOk_ == false) {
            return buf.toString();
        }
        if (dokuCheckBox.isSelected()) {
            buf.append("毒,");
        }

        if (gekiCheckBox.isSelected()) {
            buf.append("劇,");
        }

        if (kakuCheckBox.isSelected()) {
            buf.append("覚,");
        }

        if (maCheckBox.isSelected()) {
            buf.append("麻,");
        }

        if (kouCheckBox.isSelected()) {
            buf.append("向,");
        }

        if (seibutsuCheckBox.isSelected()) {
            buf.append("生物,");
        }

        if (tokuseiCheckBox.isSelected()) {
            buf.append("特生,");
        }

        if (syoCheckBox.isSelected()) {
            buf.append("処,");
        }

        if (syuuCheckBox.isSelected()) {
            buf.append("習,");
        }

        if (usiroCheckBox.isSelected()) {
            buf.append("後,");
        }

        if (keikaCheckBox.isSelected()) {
            buf.append("経,");
        }



        // Drops the final comma. The guard skips this when nothing was appended, where
        // deleteCharAt(-1) would throw.
        if (buf.length() > 0) {
            buf.deleteCharAt(buf.length() - 1);
        }
        return buf.toString();
    }

    /**
     * Opens the dialog alone, with a throwaway parent frame, for previewing the form outside the
     * application.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                RegulationRefDlg dialog = new RegulationRefDlg(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the preview window ends the whole JVM. This listener is attached
                        // only in this launcher, not in the constructor.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
}

/*
 * A Swing row panel built in one of two modes, a column header showing only labels or a data row
 * bound to a Yakurekibo1ShohouSub bean. The constructor picks the mode: header mode removes the
 * input components, and data mode removes the labels, fills the inputs from the bean, and locks
 * the date and two text areas when the linked record is still found in the database. getSubBean
 * copies the field text back into the same bean, and getOutputString renders the row as one
 * tab-separated line. The date field's focus handlers switch its text between a compact form while
 * focused and a slashed form otherwise.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.Date;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1ShohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;

public class MedicineLinePanelForDoc extends javax.swing.JPanel {

    /**
     * Holds the row's bean. In header mode it stays this fresh default instance. Otherwise the
     * constructor or setSubBean replaces it, and getSubBean mutates and returns this same object,
     * so callers share it.
     */
    Yakurekibo1ShohouSub bean_ = new Yakurekibo1ShohouSub();

    /**
     * Writes the four on-screen values into bean_ and returns it; seq and isHuku are left
     * untouched. The date text is normally in yyyy/MM/dd form after focus is lost, and how empty
     * or unparsable text converts is left to HukuyakuDBUtil.parseDateToDateX.
     */
    public Yakurekibo1ShohouSub getSubBean() {
        bean_.setChouzaibi(HukuyakuDBUtil.parseDateToDateX(dateTextField.getText()));

        bean_.setIryoukikanName(shinryouTextArea.getText());
        bean_.setShohouNaiyou(shohouTextArea.getText());
        bean_.setSidouNaiyou(sidouTextArea.getText());
        return bean_;
    }

    /**
     * Only swaps the reference and does not reload the fields, so the screen keeps showing the old
     * values until the next getSubBean overwrites the new bean with them.
     */
    public void setSubBean(Yakurekibo1ShohouSub bean) {
        bean_ = bean;
    }

    public MedicineLinePanelForDoc(boolean isHeader, Yakurekibo1ShohouSub bean) {
        // Must run first, because init and setData remove components that it creates.
        initComponents();
        // When isHeader is true the bean argument is ignored.
        if (isHeader) {
            init();
        } else {
            bean_ = bean;
            setData();
        }
        // Runs in both modes, so verifiers are attached even to the text components that header
        // mode has removed from the panel.
        initInputVerifier();
        // On Mac the row is 552 wide instead of 554, and the date font drops to 11.5 points.
        if (HukuyakuUtil.isMac()) {
            setPreferredSize(new Dimension(552, 52));
            dateTextField.setFont(dateTextField.getFont().deriveFont((float) 11.5));
        }
    }

    // 初期表示
    private void setData() {
        // Data rows show only the inputs, so the four labels are removed and their fields nulled.
        // Code running after this in data mode must not touch the labels.
        remove(dateLabel);
        dateLabel = null;
        remove(shinryouLabel);
        shinryouLabel = null;
        remove(shohouLabel);
        shohouLabel = null;
        remove(sidouLabel);
        sidouLabel = null;

        // A null result leaves the date field empty rather than showing the text "null".
        String date = HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", bean_.getChouzaibi());
        dateTextField.setText(date == null ? "" : date);

        shinryouTextArea.setText(HukuyakuUtil.objToString(bean_.getIryoukikanName()));
        shohouTextArea.setText(HukuyakuUtil.objToString(bean_.getShohouNaiyou()));
        sidouTextArea.setText(HukuyakuUtil.objToString(bean_.getSidouNaiyou()));

        // hasShohou decides whether the date, shinryou and shohou inputs are editable. A null
        // isHuku, or a value other than -1, 1, -2 or 2, makes them editable. For ±1 the seq is
        // looked up with HukuyakuJpaController, and for ±2 with CyuushayakuShohouJpaController;
        // the inputs stay editable only when that lookup returns null. For example, isHuku 2 with
        // a seq that is still found locks the three inputs.
        boolean hasShohou=false;
        if((bean_.getIsHuku()==null)) {
            hasShohou=true;
        }
        else {
            if(((bean_.getIsHuku()).intValue()==-1)||((bean_.getIsHuku()).intValue()==1)) {
                HukuyakuJpaController hukuJpa=new HukuyakuJpaController();
                int hukuId=(bean_.getSeq()).intValue();
                if(hukuJpa.findHukuyaku(hukuId)==null) {
                    // 処方薬が、削除されている場合は、編集可能とする
                    hasShohou=true;
                }
            }
            else if(((bean_.getIsHuku()).intValue()==-2)||((bean_.getIsHuku()).intValue()==2)) {
                CyuushayakuShohouJpaController cyuuJpa=new CyuushayakuShohouJpaController();
                int cyuuId=(bean_.getSeq()).intValue();
                if(cyuuJpa.findCyuushayakuShohou(cyuuId)==null) {
                    // 処方薬が、削除されている場合は、編集可能とする
                    hasShohou=true;
                }
            }
            else {
                hasShohou=true;
            }
        }
        
        // Locked inputs are made read-only, disabled and unfocusable, get a white background and a
        // tooltip; editable ones get the light orange 255,234,204. The tooltips are only ever set,
        // never cleared, which holds because this runs once per panel.
        dateTextField.setEditable(hasShohou);
        dateTextField.setEnabled(hasShohou);
        dateTextField.setFocusable(hasShohou);
        if(hasShohou==false) {
            dateTextField.setToolTipText("編集は処方薬入力画面で行ってください。");
            jPanel1.setToolTipText("編集は処方薬入力画面で行ってください。");
        }
        // jPanel1 is recolored along with the field because the 20-pixel-high field sits at the
        // top of the 50-pixel panel, which fills the rest of the cell.
        dateTextField.setBackground(hasShohou ? new Color(255, 234, 204) : Color.WHITE);
        jPanel1.setBackground(hasShohou ? new Color(255, 234, 204) : Color.WHITE);
        shinryouTextArea.setEditable(hasShohou);
        shinryouTextArea.setEnabled(hasShohou);
        shinryouTextArea.setFocusable(hasShohou);
        if(hasShohou==false) {
            shinryouTextArea.setToolTipText("編集は処方薬入力画面で行ってください。");
        }
        shinryouTextArea.setBackground(hasShohou ? new Color(255, 234, 204) : Color.WHITE);
        shohouTextArea.setEditable(hasShohou);
        shohouTextArea.setEnabled(hasShohou);
        shohouTextArea.setFocusable(hasShohou);
        if(hasShohou==false) {
            shohouTextArea.setToolTipText("編集は処方薬入力画面で行ってください。");
        }
        shohouTextArea.setBackground(hasShohou ? new Color(255, 234, 204) : Color.WHITE);

        // sidouTextArea is always editable, whatever hasShohou is.
        sidouTextArea.setEditable(true);
        sidouTextArea.setEnabled(true);
        sidouTextArea.setFocusable(true);
        sidouTextArea.setBackground(new Color(255, 234, 204));
    }

    // ヘッダ表示
    private void init() {
        // Header mode keeps only the four labels by removing the date container and the three
        // scroll panes. The removed components are still created and still referenced.
        remove(jPanel1);
        remove(shinryouScroll);
        remove(shohouScroll);
        remove(sidouScroll);
    }

    /**
     * Checks the panel and the four inputs only; focus on the scroll panes or on jPanel1 does not
     * count.
     */
    public boolean isContainFocus() {
        return isFocusOwner()
                || dateTextField.isFocusOwner()
                || shinryouTextArea.isFocusOwner()
                || shohouTextArea.isFocusOwner()
                || sidouTextArea.isFocusOwner();
    }

    /**
     * Builds six tab-separated columns: a fixed 0000.00.00, the date reformatted as yyyy.MM.dd (or
     * 0000.00.00 when the helper returns null), the shinryou text, an empty column, the shohou
     * text, then the sidou text with no trailing tab. For example, an unparsable date with texts
     * A, B and C gives 0000.00.00\t0000.00.00\tA\t\tB\tC. Text is appended as is, with no escaping
     * of tabs or newlines.
     */
    public String getOutputString() {
        StringBuffer buf = new StringBuffer();
        new Date();
        buf.append("0000.00.00\t");
        String date = HukuyakuDBUtil.parseDateToStringX("yyyy.MM.dd", dateTextField.getText());
        if (date == null) {
            buf.append("0000.00.00\t");
        } else {
            buf.append(date + "\t");
        }
        buf.append(shinryouTextArea.getText() + "\t");
        buf.append("\t");
        buf.append(shohouTextArea.getText() + "\t");
        buf.append(sidouTextArea.getText());
        return buf.toString();
    }

    private void initInputVerifier() {
        // The date field uses the MODE_DATE_X check. shinryou uses MODE_VAR_LEN_BYTE with a limit
        // of 64, and shohou and sidou use MODE_VAR_LENGTH with 4096.
        int[] CHK_DATE = new int[]{ValidateInputVerifier.MODE_DATE_X};
        dateTextField.setInputVerifier(new ValidateInputVerifier(CHK_DATE));

        int[] CHK_LEN = new int[]{ValidateInputVerifier.MODE_VAR_LENGTH};

        int[] CHK_LEN_BYTE = new int[]{ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        shinryouTextArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 64));
        shohouTextArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
        sidouTextArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        dateTextField = new javax.swing.JTextField();
        shinryouScroll = new javax.swing.JScrollPane();
        shinryouTextArea = new CancelTabTextArea();
        shohouScroll = new javax.swing.JScrollPane();
        shohouTextArea = new CancelTabTextArea();
        sidouScroll = new javax.swing.JScrollPane();
        sidouTextArea = new CancelTabTextArea();
        dateLabel = new javax.swing.JLabel();
        shinryouLabel = new javax.swing.JLabel();
        shohouLabel = new javax.swing.JLabel();
        sidouLabel = new javax.swing.JLabel();

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(MedicineLinePanelForDoc.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 2, 0, new java.awt.Color(0, 0, 0)));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(554, 52));
        // FlowLayout with a 1-pixel horizontal gap and no vertical gap lays the cells out left to
        // right in the order they are added.
        setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 1, 0));

        jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N
        // The input cell widths of 75, 75, 220 and 180 match the label widths added below, so
        // header rows and data rows line up as columns.
        jPanel1.setPreferredSize(new java.awt.Dimension(75, 50));
        jPanel1.setLayout(new java.awt.BorderLayout());

        dateTextField.setBackground(resourceMap.getColor("dateTextField.background")); // NOI18N
        dateTextField.setText(resourceMap.getString("dateTextField.text")); // NOI18N
        dateTextField.setBorder(null);
        dateTextField.setDisabledTextColor(resourceMap.getColor("dateTextField.disabledTextColor")); // NOI18N
        dateTextField.setName("dateTextField"); // NOI18N
        dateTextField.setPreferredSize(new java.awt.Dimension(75, 20));
        dateTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                dateTextFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                dateTextFieldFocusLost(evt);
            }
        });
        dateTextField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                dateTextFieldKeyPressed(evt);
            }
        });
        // Overrides the resource color set above for the date field; setData recolors it again for
        // data rows.
        dateTextField.setBackground(Color.WHITE);
        jPanel1.add(dateTextField, java.awt.BorderLayout.NORTH);

        add(jPanel1);

        shinryouScroll.setBorder(null);
        // Both scrollbars are disabled on every pane, so text taller than the 50-pixel cell is
        // clipped rather than scrollable.
        shinryouScroll.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        shinryouScroll.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        shinryouScroll.setAutoscrolls(true);
        shinryouScroll.setName("shinryouScroll"); // NOI18N
        shinryouScroll.setPreferredSize(new java.awt.Dimension(75, 50));

        shinryouTextArea.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        shinryouTextArea.setDisabledTextColor(resourceMap.getColor("shinryouTextArea.disabledTextColor")); // NOI18N
        shinryouTextArea.setMinimumSize(new java.awt.Dimension(75, 50));
        shinryouTextArea.setName("shinryouTextArea"); // NOI18N
        shinryouScroll.setViewportView(shinryouTextArea);

        add(shinryouScroll);

        shohouScroll.setBorder(null);
        shohouScroll.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        shohouScroll.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        shohouScroll.setAutoscrolls(true);
        shohouScroll.setName("shohouScroll"); // NOI18N
        shohouScroll.setPreferredSize(new java.awt.Dimension(220, 50));

        // Only shohou and sidou turn on line wrapping here; shinryou does not set it.
        shohouTextArea.setLineWrap(true);
        shohouTextArea.setText(resourceMap.getString("shohouTextArea.text")); // NOI18N
        shohouTextArea.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)));
        shohouTextArea.setDisabledTextColor(resourceMap.getColor("shohouTextArea.disabledTextColor")); // NOI18N
        shohouTextArea.setMinimumSize(new java.awt.Dimension(220, 50));
        shohouTextArea.setName("shohouTextArea"); // NOI18N
        shohouScroll.setViewportView(shohouTextArea);

        add(shohouScroll);

        sidouScroll.setBorder(null);
        sidouScroll.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        sidouScroll.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        sidouScroll.setAutoscrolls(true);
        sidouScroll.setName("sidouScroll"); // NOI18N
        sidouScroll.setPreferredSize(new java.awt.Dimension(180, 50));

        sidouTextArea.setLineWrap(true);
        sidouTextArea.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        sidouTextArea.setMinimumSize(new java.awt.Dimension(180, 50));
        sidouTextArea.setName("sidouTextArea"); // NOI18N
        sidouScroll.setViewportView(sidouTextArea);

        add(sidouScroll);

        dateLabel.setBackground(resourceMap.getColor("dateLabel.background")); // NOI18N
        dateLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        dateLabel.setText(resourceMap.getString("dateLabel.text")); // NOI18N
        dateLabel.setName("dateLabel"); // NOI18N
        dateLabel.setOpaque(true);
        dateLabel.setPreferredSize(new java.awt.Dimension(75, 48));
        dateLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        add(dateLabel);

        // All four labels take their background from the dateLabel.background resource key, not
        // from keys of their own.
        shinryouLabel.setBackground(resourceMap.getColor("dateLabel.background")); // NOI18N
        shinryouLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        shinryouLabel.setText(resourceMap.getString("shinryouLabel.text")); // NOI18N
        shinryouLabel.setName("shinryouLabel"); // NOI18N
        shinryouLabel.setOpaque(true);
        shinryouLabel.setPreferredSize(new java.awt.Dimension(75, 48));
        add(shinryouLabel);

        shohouLabel.setBackground(resourceMap.getColor("dateLabel.background")); // NOI18N
        shohouLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        shohouLabel.setText(resourceMap.getString("shohouLabel.text")); // NOI18N
        shohouLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)));
        shohouLabel.setName("shohouLabel"); // NOI18N
        shohouLabel.setOpaque(true);
        shohouLabel.setPreferredSize(new java.awt.Dimension(220, 48));
        add(shohouLabel);

        sidouLabel.setBackground(resourceMap.getColor("dateLabel.background")); // NOI18N
        sidouLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        sidouLabel.setText(resourceMap.getString("sidouLabel.text")); // NOI18N
        sidouLabel.setName("sidouLabel"); // NOI18N
        sidouLabel.setOpaque(true);
        sidouLabel.setPreferredSize(new java.awt.Dimension(180, 48));
        add(sidouLabel);
    }// </editor-fold>//GEN-END:initComponents

    private void dateTextFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_dateTextFieldFocusGained
        // While focused, the date is shown as yyyyMMdd for typing, and a null result empties the
        // field. This reformat happens even for temporary focus changes.
        String str = HukuyakuDBUtil.parseDateToStringX("yyyyMMdd", dateTextField.getText());
        dateTextField.setText(str == null ? "" : str);
        // A null or temporary event leaves the caret where it is. Otherwise a caret at position 0
        // is moved to the end so typing appends to the existing digits.
        if (evt == null || evt.isTemporary()) {
            return;
        }
        if (dateTextField.getCaretPosition() == 0) {
            dateTextField.setCaretPosition(dateTextField.getText().length());
        }
    }//GEN-LAST:event_dateTextFieldFocusGained

    private void dateTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_dateTextFieldFocusLost
        // Restores the yyyy/MM/dd form that setData, getSubBean and getOutputString work with. If
        // the helper returns null, the typed text is replaced with an empty field.
        String str = HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", dateTextField.getText());
        dateTextField.setText(str == null ? "" : str);

    }//GEN-LAST:event_dateTextFieldFocusLost

    private void dateTextFieldKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_dateTextFieldKeyPressed
        // Enter moves focus to shinryouTextArea; every other key is passed through unhandled.
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                shinryouTextArea.requestFocus();
                break;
        }
    }//GEN-LAST:event_dateTextFieldKeyPressed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel dateLabel;
    /**
     * The only single-line input. Its text switches format with focus, so readers must not assume
     * a single format except when the field is unfocused.
     */
    private javax.swing.JTextField dateTextField;
    /**
     * Wraps dateTextField at NORTH so the field fills only the top of the 50-pixel cell.
     */
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel shinryouLabel;
    private javax.swing.JScrollPane shinryouScroll;
    /**
     * Created as a CancelTabTextArea, as are shohouTextArea and sidouTextArea below, though
     * declared with the JTextArea type.
     */
    private javax.swing.JTextArea shinryouTextArea;
    private javax.swing.JLabel shohouLabel;
    private javax.swing.JScrollPane shohouScroll;
    private javax.swing.JTextArea shohouTextArea;
    private javax.swing.JLabel sidouLabel;
    private javax.swing.JScrollPane sidouScroll;
    private javax.swing.JTextArea sidouTextArea;
    // End of variables declaration//GEN-END:variables
}

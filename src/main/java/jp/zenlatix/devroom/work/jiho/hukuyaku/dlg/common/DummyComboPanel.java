/*
 * A read-only panel that looks like a combo box. It shows a non-editable text pane in the centre
 * and an icon label, from this class's resource map, on the east side. Font size goes through
 * DlgUtil.getMagnifiedSize. Off Mac, the text pane's paragraph attributes also get tighter line
 * spacing and the same size. setText and setBG pass their values to the child components.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * 
 * ダミー用
 */
public class DummyComboPanel extends JPanel{
        
    /** Creates new form DummyComboPanel */
    public DummyComboPanel() {
        // initComponents must run first, because it creates the text pane and label that the
        // following lines configure.
        initComponents();
        // Off Mac, a negative line spacing tightens the lines, and passing true replaces the
        // paragraph attributes instead of merging them.
        if(! HukuyakuUtil.isMac()){
            SimpleAttributeSet attr = new SimpleAttributeSet();
            StyleConstants.setLineSpacing(attr,  -0.3F);
            StyleConstants.setFontSize(attr, DlgUtil.getMagnifiedSize(11));
            jTextPane1.setParagraphAttributes(attr, true);
        }
        setFont(Font.decode("Dialog").deriveFont(Font.PLAIN, DlgUtil.getMagnifiedSize(11)));
        // The margin is 0 at top and bottom and 2 pixels at left and right.
        jTextPane1.setMargin(new Insets(0, 2, 0, 2));
        jTextPane1.setEditable(false);
    }
    
    public DummyComboPanel(int fontSize) {
        // The default constructor first applies size 11, and the lines below then replace it with
        // fontSize.
        this();
        if(! HukuyakuUtil.isMac()){
            SimpleAttributeSet attr = new SimpleAttributeSet();
            StyleConstants.setLineSpacing(attr,  -0.3F);
            StyleConstants.setFontSize(attr, DlgUtil.getMagnifiedSize(fontSize));
            jTextPane1.setParagraphAttributes(attr, true);
        }
        setFont(Font.decode("Dialog").deriveFont(Font.PLAIN, DlgUtil.getMagnifiedSize(fontSize)));
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jTextPane1 = new JTextPane();
        jLabel1 = new JLabel();

        setName("Form"); // NOI18N
        setLayout(new BorderLayout());

        jTextPane1.setName("jTextPane1"); // NOI18N
        add(jTextPane1, BorderLayout.CENTER);

        // The label's icon and text are read from the resource map for this class, in the
        // HukuyakuApp application context, under the keys "jLabel1.icon" and "jLabel1.text".
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(DummyComboPanel.class);
        jLabel1.setIcon(resourceMap.getIcon("jLabel1.icon")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        // The label is opaque so the colour set by setBG actually paints behind the icon.
        jLabel1.setOpaque(true);
        add(jLabel1, BorderLayout.EAST);

    }

    private JLabel jLabel1;
    private JTextPane jTextPane1;
        
    public void setText(String text){
        jTextPane1.setText(text);
    }
    
    /**
     * The panel and both children get the same colour so the panel looks like one field.
     */
    public void setBG(Color col){
        setBackground(col);
        jTextPane1.setBackground(col);
        jLabel1.setBackground(col);
    }
}

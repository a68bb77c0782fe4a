/*
 * Builds an internal frame with two labelled rows, each holding a pair of toggle buttons. Each
 * pair sits in its own ButtonGroup, so only one button of the pair can be selected at a time, and
 * the second button of each pair starts selected. All visible texts come from this class's
 * ResourceMap in the application context, looked up by component name plus ".text". The
 * constructor builds everything once through initComponents.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple;

import java.awt.Dimension;

import javax.swing.ButtonGroup;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JToggleButton;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

@SuppressWarnings("serial")
public class StartSettingIFrame extends JInternalFrame {

    /**
     * buttonGroup1 holds jToggleButton1 and jToggleButton2 (the first row). buttonGroup2 holds
     * jToggleButton3 and jToggleButton4 (the second row).
     */
    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JToggleButton jToggleButton1;
    private JToggleButton jToggleButton2;
    private JToggleButton jToggleButton3;
    private JToggleButton jToggleButton4;



    public StartSettingIFrame() {
        initComponents();
    }

    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        buttonGroup2 = new ButtonGroup();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jToggleButton1 = new JToggleButton();
        jToggleButton2 = new JToggleButton();
        jToggleButton3 = new JToggleButton();
        jToggleButton4 = new JToggleButton();

        // Text lookup relies on the application framework's instance for HukuyakuApp. Keys follow
        // the pattern "name.text", and the frame title uses "Form.title".
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(StartSettingIFrame.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        // The name "Form" matches the prefix of the "Form.title" resource key used just above.
        setName("Form"); // NOI18N

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        buttonGroup1.add(jToggleButton1);
        // deriveFont(12.0f) keeps the default family and style and changes only the size to 12
        // points.
        jToggleButton1.setFont(jToggleButton1.getFont().deriveFont(12.0f));
        jToggleButton1.setText(resourceMap.getString("jToggleButton1.text")); // NOI18N
        jToggleButton1.setName("jToggleButton1"); // NOI18N
        // The layout adds each button at PREFERRED_SIZE, so this 60x25 size is kept and the
        // buttons do not stretch.
        jToggleButton1.setPreferredSize(new Dimension(60, 25));

        buttonGroup1.add(jToggleButton2);
        jToggleButton2.setFont(jToggleButton2.getFont().deriveFont(12.0f));
        // Preselecting one button in each group means the group starts with a choice already made.
        jToggleButton2.setSelected(true);
        jToggleButton2.setText(resourceMap.getString("jToggleButton2.text")); // NOI18N
        jToggleButton2.setName("jToggleButton2"); // NOI18N
        jToggleButton2.setPreferredSize(new Dimension(60, 25));

        buttonGroup2.add(jToggleButton3);
        jToggleButton3.setFont(jToggleButton3.getFont().deriveFont(12.0f));
        jToggleButton3.setText(resourceMap.getString("jToggleButton3.text")); // NOI18N
        jToggleButton3.setName("jToggleButton3"); // NOI18N
        jToggleButton3.setPreferredSize(new Dimension(60, 25));

        buttonGroup2.add(jToggleButton4);
        jToggleButton4.setFont(jToggleButton4.getFont().deriveFont(12.0f));
        jToggleButton4.setSelected(true);
        jToggleButton4.setText(resourceMap.getString("jToggleButton4.text")); // NOI18N
        jToggleButton4.setName("jToggleButton4"); // NOI18N
        jToggleButton4.setPreferredSize(new Dimension(60, 25));

        // Horizontally, the labels share the first column, followed by an 18-pixel gap. Next comes
        // a column holding jToggleButton3 and jToggleButton1, then an unrelated gap, then a column
        // holding jToggleButton2 and jToggleButton4. The trailing container gap absorbs extra
        // width.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(jLabel1))
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jToggleButton3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jToggleButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jToggleButton2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jToggleButton4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, row one aligns jLabel1, jToggleButton1 and jToggleButton2 on their baseline,
        // and row two aligns jLabel2 with jToggleButton3 and jToggleButton4. Extra height is
        // shared by the top gap (preferred 11) and the gap between rows (preferred 14), while the
        // bottom gap stays fixed at 18.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap(11, Short.MAX_VALUE)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(jToggleButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jToggleButton2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED, 14, Short.MAX_VALUE)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(jToggleButton3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jToggleButton4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18))
        );


        // pack sizes the frame to the layout's preferred size.
        pack();
    }
}

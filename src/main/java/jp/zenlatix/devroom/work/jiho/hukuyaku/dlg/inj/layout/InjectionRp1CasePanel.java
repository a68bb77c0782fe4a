/*
 * Shows one detail row: the product name and standard unit in fields that cannot take focus, and
 * two wrapped, scrollable areas for the action text and the caution text. setShohouSub loads a
 * row, resets carets and clears undo history. isChange compares both areas with the row's stored
 * texts, and getShohouSub writes the areas back into that same row object only when they differ. A
 * row must be set before isChange or getShohouSub is called.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.layout;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Rp1レイアウトの薬剤1件分。写真は InjectionRpPanel 側に出すので、薬剤名・規格と
 * 作用・注意事項の入力欄だけを持つ。
 */
public class InjectionRp1CasePanel extends JPanel implements RpCasePanel {

    /**
     * The object given to setShohouSub; getShohouSub writes edits straight into it rather than
     * into a copy.
     */
    private CyuushayakuShohouCyuushashohouSub sub_ = null;
    private final JTextField yakuzaiField = new JTextField();
    private final JTextField companyField = new JTextField();
    private final JTextArea sayouArea = new CancelTabTextArea();
    private final JTextArea tyuuiArea = new CancelTabTextArea();

    public InjectionRp1CasePanel() {
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(InjectionRp1CasePanel.class);
        setName("Form");
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEtchedBorder());
        JPanel head = new JPanel(new BorderLayout());
        yakuzaiField.setFocusable(false);
        companyField.setFocusable(false);
        // Twelve columns give the unit field a fixed width at the east while the product name
        // takes the rest of the row.
        companyField.setColumns(12);
        head.add(yakuzaiField, BorderLayout.CENTER);
        head.add(companyField, BorderLayout.EAST);
        add(head, BorderLayout.NORTH);
        // One row of two equal cells places the two text areas side by side.
        JPanel body = new JPanel(new GridLayout(1, 2, 1, 1));
        body.add(area(sayouArea, resourceMap.getString("sayouArea.border.title")));
        body.add(area(tyuuiArea, resourceMap.getString("tyuuiArea.border.title")));
        add(body, BorderLayout.CENTER);
        // Byte length limits are 120 for the action text and 240 for the caution text, checked by
        // the verifier when focus tries to leave the area.
        sayouArea.setInputVerifier(new ValidateInputVerifier(new int[]{ValidateInputVerifier.MODE_VAR_LEN_BYTE}, 120));
        tyuuiArea.setInputVerifier(new ValidateInputVerifier(new int[]{ValidateInputVerifier.MODE_VAR_LEN_BYTE}, 240));
    }

    private static JScrollPane area(JTextArea text, String title) {
        text.setRows(3);
        text.setLineWrap(true);
        JScrollPane pane = new JScrollPane(text);
        pane.setBorder(BorderFactory.createTitledBorder(title));
        return pane;
    }

    public boolean isContainFocus() {
        // The two top fields cannot take focus, so only the panel itself or one of the two areas
        // counts; InjectionRpPanel uses this to find the selected row.
        return isFocusOwner() || sayouArea.isFocusOwner() || tyuuiArea.isFocusOwner();
    }

    public void setShohouSub(CyuushayakuShohouCyuushashohouSub sub) {
        sub_ = sub;
        yakuzaiField.setText(sub.getProductName());
        companyField.setText(sub.getKikakuTanni());
        sayouArea.setText(sub.getSayou());
        tyuuiArea.setText(sub.getChuuizikou());
        yakuzaiField.setCaretPosition(0);
        // Carets go to the start so long texts open at their first line.
        sayouArea.setCaretPosition(0);
        tyuuiArea.setCaretPosition(0);
        ((CancelTabTextArea) sayouArea).clearUndoEdit();
        ((CancelTabTextArea) tyuuiArea).clearUndoEdit();
    }

    public CyuushayakuShohouCyuushashohouSub getShohouSub() {
        if (isChange()) {
            sub_.setSayou(sayouArea.getText());
            sub_.setChuuizikou(tyuuiArea.getText());
        }
        return sub_;
    }

    public boolean isChange() {
        // Stored values pass through objToString, so a null stored text equals an empty area and
        // does not count as a change.
        return !sayouArea.getText().equals(HukuyakuUtil.objToString(sub_.getSayou()))
                || !tyuuiArea.getText().equals(HukuyakuUtil.objToString(sub_.getChuuizikou()));
    }
}

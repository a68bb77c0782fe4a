/*
 * First page of the pharmacy record editor. It builds one labeled text field per listed
 * Yakurekibo2 property and loads each field through the JavaBeans getter. Through the setter, it
 * writes the text back into a bean on request. The field list is a constructor argument, so a
 * subclass can reuse the same machinery with another list. Property names are resolved at run
 * time, so a misspelled name only fails in the log.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyDescriptor;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * 診療簿2(薬局用)の1頁目。患者の基本情報と入院時の情報を編集する。
 * 各欄は Yakurekibo2 の同名のプロパティに対応し、getYakureki2Bean で書き戻す。
 */
public class MedicineRecordPharmacy1Panel extends javax.swing.JPanel {

    /** 1頁目の欄(Yakurekibo2 のプロパティ名)。複数行で入力する欄は末尾に * を付ける。 */
    private static final String[] FIELDS = {
        "byoutouName", "header", "sinryouka", "shuzii", "height", "weight", "byousitsu", "job",
        "shindanName", "shoshinbi", "nyuuinbi", "taiinbi", "nyuuinMokuteki*", "free*", "shuso*",
        "kioureki*", "genbyoureki*", "allergyreki*", "hukusayoureki*"};

    /**
     * Insertion order follows the names array, which keeps the write-back order and the
     * tab-separated output in screen order.
     */
    private final Map<String, JTextComponent> fields_ = new LinkedHashMap<String, JTextComponent>();
    private final Yakurekibo2 yakuBean_;
    /**
     * Null is allowed; the patient name row is then left out.
     */
    protected final Patient pat_;

    public MedicineRecordPharmacy1Panel(Patient pat, Yakurekibo2 yakurekibo2) {
        this(pat, yakurekibo2, FIELDS);
    }

    /**
     * A null bean is replaced with a new one, so getYakureki2Bean always has an object to fill.
     */
    protected MedicineRecordPharmacy1Panel(Patient pat, Yakurekibo2 yakurekibo2, String[] names) {
        pat_ = pat;
        yakuBean_ = yakurekibo2 == null ? new Yakurekibo2() : yakurekibo2;
        // getClass() makes a subclass look up its own label resources rather than this class's.
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(getClass());
        setName("Form");
        setLayout(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(2, 4, 2, 4);
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.gridy = 0;
        if (pat_ != null) {
            gc.gridx = 0;
            add(new JLabel(resourceMap.getString("patientLabel.text")), gc);
            gc.gridx = 1;
            add(new JLabel(HukuyakuUtil.objToString(pat_.getName()) + "（" + HukuyakuUtil.objToString(pat_.getKana()) + "）"), gc);
            gc.gridy++;
        }
        for (String n : names) {
            // Example: "free*" gives property "free", a 3x40 wrapping text area inside a scroll
            // pane, and the label key "freeLabel.text"; "height" gives a 20-column text field.
            boolean multi = n.endsWith("*");
            String prop = multi ? n.substring(0, n.length() - 1) : n;
            JTextComponent comp = multi ? new JTextArea(3, 40) : new JTextField(20);
            comp.setName(prop + "Field");
            if (multi) {
                ((JTextArea) comp).setLineWrap(true);
            }
            gc.gridx = 0;
            gc.fill = GridBagConstraints.NONE;
            gc.weightx = 0;
            add(new JLabel(resourceMap.getString(prop + "Label.text")), gc);
            gc.gridx = 1;
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.weightx = 1;
            add(multi ? new JScrollPane(comp) : comp, gc);
            gc.gridy++;
            fields_.put(prop, comp);
            // Each field is filled from the bean as it is created, so the bean must already hold
            // its values before construction.
            comp.setText(toText(read(yakuBean_, prop)));
        }
        initCaretPosition();
    }

    /** 画面の内容を書き戻した薬歴を返す。 */
    public Yakurekibo2 getYakureki2Bean() {
        // Writes into the same bean instance held since construction and returns it.
        return settingYakurekiPharmacyData(yakuBean_);
    }

    /** この頁の各欄を bean に書き込んで返す。 */
    public Yakurekibo2 settingYakurekiPharmacyData(Yakurekibo2 bean) {
        // Every field is written back, including ones the user did not change.
        for (Map.Entry<String, JTextComponent> e : fields_.entrySet()) {
            write(bean, e.getKey(), e.getValue().getText());
        }
        return bean;
    }

    /** 各欄のカーソルを先頭へ戻す。 */
    public void initCaretPosition() {
        for (JTextComponent comp : fields_.values()) {
            comp.setCaretPosition(0);
        }
    }

    /** 各欄の値をタブ区切りで返す(テキスト出力用)。 */
    public String getOutputString() {
        // A tab follows every field, including the last, so empty fields still keep their column.
        StringBuilder buf = new StringBuilder();
        for (JTextComponent comp : fields_.values()) {
            buf.append(comp.getText()).append("\t");
        }
        return buf.toString();
    }

    private static Object read(Yakurekibo2 bean, String prop) {
        try {
            // Uses the bean's getter for the property name; any failure, such as an unknown name,
            // is logged and gives null.
            return new PropertyDescriptor(prop, Yakurekibo2.class).getReadMethod().invoke(bean);
        } catch (Exception ex) {
            Logger.getLogger(MedicineRecordPharmacy1Panel.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    private static void write(Yakurekibo2 bean, String prop, String text) {
        try {
            PropertyDescriptor pd = new PropertyDescriptor(prop, Yakurekibo2.class);
            Class<?> type = pd.getPropertyType();
            Object value = text;
            // Date properties are parsed from text, and Float properties become null when the text
            // is not a number. All other properties get the raw string.
            if (Date.class.isAssignableFrom(type)) {
                value = HukuyakuDBUtil.parseDateToDateX(text);
            } else if (type == Float.class) {
                value = HukuyakuUtil.canToFloat(text) ? HukuyakuUtil.strToFloat(text) : null;
            }
            // A failure is logged and leaves only this property unchanged; the calling loop goes
            // on with the next field.
            pd.getWriteMethod().invoke(bean, value);
        } catch (Exception ex) {
            Logger.getLogger(MedicineRecordPharmacy1Panel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private static String toText(Object obj) {
        if (obj instanceof Date) {
            // Dates are shown as yyyy/MM/dd; write parses them back through parseDateToDateX.
            return HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", (Date) obj);
        }
        return HukuyakuUtil.objToString(obj);
    }
}

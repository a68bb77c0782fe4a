/*
 * Shows a patient's brought-in medicines as two row-aligned tables: a narrow left table of drug
 * names and a wide right table of efficacy, daily amount, category, usage, days, adoption,
 * comparison, substitute and remarks. One shared instance is reset and refilled by getInstance
 * from a list of HukuyakuSub records, and blank values are looked up through database helpers as
 * rows are built. Shared selection and viewport listeners keep both tables on the same rows and
 * scroll position, and rebound Enter and Tab actions walk the editable cells of the right table.
 * Chosen substitutes are kept per row in daitaiMap_. Register copies the cell values and
 * substitutes back into the records and hands them to the input panel. Print turns the same rows
 * into arrays for PrintJisanyaku.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.print.PrintException;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.ClipboardOwnerUseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DummyComboPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.FixWidthJTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintJisanyaku;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;

/**
 * 持参薬リスト画面
 *
 */
public class BringMedicineListIFrame extends ClipboardOwnerUseMenuIFrameAdapter {

	/**
	 * Shared by both tables: set when the shortcut modifier plus C is pressed in either table,
	 * then read and cleared on key release, when the selection is copied to the clipboard.
	 */
	private boolean pressdCTRL_C = false;

	/**
	 * Combo editors for the adoption column (5) and the comparison column (6). They are field
	 * initializers, so they run before the constructor body and exist when initComponents assigns
	 * them as cell editors. The arrays and colours they use are static constants, already set when
	 * the class was initialized.
	 */
	private TableCellRendererComboBox tcrCombo1_ = new TableCellRendererComboBox(STRS_COMBO_1, CL_3);
	private TableCellRendererComboBox tcrCombo2_ = new TableCellRendererComboBox(STRS_COMBO_2, CL_4);

	/**
	 * Set to true by register and to false by cancel. Read through isOk().
	 */
	private boolean isOk_ = false;

	/** Creates new form BringMedicineListIFrame */
	private BringMedicineListIFrame() {
		// Must run first, because every listener, renderer and key binding below refers to tables
		// and fields that initComponents creates.
		initComponents();

		// One listener instance serves both viewports, so its adjflg guard can suppress the change
		// event that fires when it moves the other viewport.
		MyChangeListener listener = new MyChangeListener();
		this.jScrollPane1.getViewport().addChangeListener(listener);
		this.jScrollPane2.getViewport().addChangeListener(listener);

		// The same listener instance on both selection models mirrors a row selection from either
		// table onto the other one.
		MyListSelectionListener lsListener = new MyListSelectionListener();
		this.jTable1.getSelectionModel().addListSelectionListener(lsListener);
		this.jTable2.getSelectionModel().addListSelectionListener(lsListener);
		// Default renderer for String-class columns of the left table. Column 0 also gets its own
		// TextPaneCellRenderer in initComponents.
		jTable1.setDefaultRenderer((new String()).getClass(), new TextPaneCellRenderer());
		// Replaces the Enter, Tab and Shift variants with actions that move between editable cells
		// of the right table.
		tableKeyMoveInit();

		initInputVerifier();

		// On Mac the frame is enlarged beyond the 900x600 set in initComponents and the comparison
		// column is widened. pack() then re-lays the frame out at the new size.
		if (HukuyakuUtil.isMac()) {
			setPreferredSize(new Dimension(925, 625));
			setMinimumSize(new Dimension(925, 625));
			jTable2.getColumnModel().getColumn(6).setPreferredWidth(65);
			pack();
		}

		// Installs the text editors for columns 0, 2, 7 and 8 after initComponents has built the
		// column model. Both casts succeed because both tables are created as MyJTable, a
		// FixWidthJTable subclass.
		myTableInit();
		((FixWidthJTable) jTable1).registColumnWidth();
		((FixWidthJTable) jTable2).registColumnWidth();
	}
	/**
	 * Attaches verifiers that run when focus tries to leave the field: the memo area uses the
	 * variable-length byte mode with 720 as its limit, and the date field uses the date mode.
	 */
	private void initInputVerifier() {
		int[] CHK_LEN = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};
		memoArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 720));

		int[] CHK_DATE = {ValidateInputVerifier.MODE_DATE_X};
		dateField.setInputVerifier(new ValidateInputVerifier(CHK_DATE));
	}
	/*********************************************************************************
	 * 編集可能なテキスト列にセルエディタを設定する
	 */
	private void myTableInit() {
		// A single text field backs four DefaultCellEditors. This works because a JTable edits at
		// most one cell at a time. The null border and zero margin keep the editor inside the
		// 30-pixel row.
		NextFocusDealTextField ntdtf = new NextFocusDealTextField();
		ntdtf.setClearWhenSetText(true);
		ntdtf.setBorder(null);
		ntdtf.setMargin(new Insets(0, 0, 0, 0));
		jTable2.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(ntdtf));
		jTable2.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(ntdtf));
		jTable2.getColumnModel().getColumn(7).setCellEditor(new DefaultCellEditor(ntdtf));
		jTable2.getColumnModel().getColumn(8).setCellEditor(new DefaultCellEditor(ntdtf));
	}

	/**
	 * The one shared frame. It is built on the first getInstance call and then reused, so its
	 * fields and table contents carry over between calls until clearAll wipes them.
	 */
	private static BringMedicineListIFrame own_ = null;
	private PrescriptMedicineInputPanel pmInputPanel_ = null;
	private List<HukuyakuSub> subList_ = null;
	private Patient nowPatient_ = null;

	private Hukuyaku nowHukuyaku_ = null;

	/**
	 * Days formatter with 0 to 2 fraction digits, so 7.0 prints as "7" and 3.333 prints as "3.33".
	 * The formatter uses the default locale, so large values may also get grouping separators.
	 */
	private static final NumberFormat NUM_FORMAT = NumberFormat.getInstance();
	static {
		NUM_FORMAT.setMinimumFractionDigits(0);
		NUM_FORMAT.setMaximumFractionDigits(2);
	}

	/**
	 * Returns the shared frame, filled for the given patient and record. The patient, the input
	 * panel (its getOwner() is dereferenced) and the list must be non-null. Row i of both tables
	 * stays tied to index i of subList_, and register, print and daitaiMap_ all rely on that link.
	 */
	public static BringMedicineListIFrame getInstance(PrescriptMedicineInputPanel input, Patient pat, Hukuyaku huku, List<HukuyakuSub> hukuSubList) {
		if (own_ == null) {
			own_ = new BringMedicineListIFrame();
		}
		// Runs after own_ is assigned, because clearAll reads the tables through own_.
		own_.clearAll();
		own_.pmInputPanel_ = input;

		own_.nameLabel.setText(pat.getName());
		own_.birthLabel.setText(HukuyakuDBUtil.dateToStringWafuu(pat.getBirthday()));
		// A sex value of 1 selects the male button and any other non-null value selects the female
		// button. Null clears both. The buttons are disabled, so they only display the value.
		if (pat.getSex() != null) {
			if (pat.getSex() == 1) {
				own_.sexMRBut.setSelected(true);
			} else {
				own_.sexFRBut.setSelected(true);
			}
		} else {
			own_.sexMRBut.setSelected(false);
			own_.sexFRBut.setSelected(false);
		}

		own_.nowPatient_ = pat;
		own_.nowHukuyaku_ = huku;

		own_.patientIDLabel.setText(pat.getId());

		// The memo is taken from the owner's remark whether or not a record is given. The date
		// field is blanked before a date is chosen below.
		own_.memoArea.setText(own_.pmInputPanel_.getOwner().getJisanyakuBikou());
		own_.dateField.setText("");
		own_.dateField.requestFocus();
		if (huku != null) {
			own_.memoArea.setText(own_.pmInputPanel_.getOwner().getJisanyakuBikou());

			// The date is picked in this order: the owner's saved brought-in date, then the
			// record's brought-in date, then its dispensing date. If none is set, today's date is
			// used. Any stored date is written as yyyy/MM/dd.
			Date jisan = null;
			if (own_.pmInputPanel_.getOwner().getJisanyakuDate() != null) {
				jisan = own_.pmInputPanel_.getOwner().getJisanyakuDate().getTime();
			} else if (huku.getJisanyakuDate() != null) {
				jisan = huku.getJisanyakuDate();
			} else if (huku.getTyouzaibi() != null) {
				jisan = huku.getTyouzaibi();
			}
			if (jisan != null) {
				own_.dateField.setText(HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", jisan));
				own_.dateField.requestFocus();
			} else {
				Calendar cal = Calendar.getInstance();
				own_.dateField.setText(HukuyakuDBUtil.calToString(cal, "/"));
				own_.dateField.requestFocus();
			}
		} else {
			// With no record at all, the field falls back to today, joined with "/", as in the
			// branch above.
			Calendar cal = Calendar.getInstance();
			own_.dateField.setText(HukuyakuDBUtil.calToString(cal, "/"));
			own_.dateField.requestFocus();
		}

		SeihinUserJpaController suCon = new SeihinUserJpaController();
		DefaultTableModel model1 = ((DefaultTableModel) own_.jTable1.getModel());
		DefaultTableModel model2 = ((DefaultTableModel) own_.jTable2.getModel());
		// The list is a new ArrayList, but its HukuyakuSub elements are the caller's objects.
		// setHikaku below and the setters in register therefore change the caller's records.
		own_.subList_ = new ArrayList<HukuyakuSub>(hukuSubList);
		for (int i = 0; i < own_.subList_.size(); ++i) {
			HukuyakuSub sub = own_.subList_.get(i);
			// The daily amount is filled only when both the amount and the dosage-form unit are
			// non-empty. It is the amount after deleteDecimalPint with the unit appended.
			// Otherwise the cell stays empty.
			String itiniti = "";
			if (
					sub.getYouryou() != null
					&&	sub.getYouryou().length() > 0
					&&	sub.getZaikeimei() != null
					&&	sub.getZaikeimei().length() > 0
			) {
				itiniti = HukuyakuUtil.deleteDecimalPint(sub.getYouryou()) + sub.getZaikeimei();
			}
			String youhou = "";
			if( sub.getSonota() != null ){
				youhou = sub.getSonota();
			}
			// A stored adoption value, including an empty string, is used as given. When it is
			// null or empty, the product table is asked through isSaiyo: true gives 有, and false
			// or null gives 無. The initial 無 is always overwritten.
			String saiyo = "無";
			if (sub.getIsSaiyou() != null) {
				saiyo = sub.getIsSaiyou();
			}else{
				saiyo = "";
			}
			String yakkaCd = sub.getYakkaCd();
			if( yakkaCd == null ){
				yakkaCd = "";
			}
			if( saiyo == null || saiyo.equals("") ){
				Boolean isSaiyou = suCon.isSaiyo(yakkaCd);
				if( isSaiyou != null ){
					saiyo = (isSaiyou)?"有":"無";
				}
				else{
					saiyo = "無";
				}
			}
			// The efficacy is looked up only when the stored value is empty. In that case a
			// comparison of 同成分同規格 is also written into the record if the code is not found by
			// isExist and no comparison is stored yet. An SQLException is logged and the efficacy
			// stays empty.
			String yakkou = HukuyakuUtil.objToString(sub.getHyoubouyakkou());
			if( yakkou.length() <= 0 ){
				try {
					if( yakkaCd == null ){
						yakkaCd = "";
					}
					if( !suCon.isExist(yakkaCd) && ( sub.getHikaku() == null || sub.getHikaku().length() == 0 ) ){
						sub.setHikaku("同成分同規格");
					}

					if( yakkaCd != null && yakkaCd.length() > 0 )
					yakkou = HukuyakuUtil.objToString(SearchSeihin.getSeihinByYakkaCd(yakkaCd).getYakkou());
				} catch (SQLException ex) {
					Logger.getLogger(BringMedicineListIFrame.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
			// A stored category wins. Otherwise the usage code is resolved: a found usage row's
			// non-empty id is used, or the raw code when no row is found. A leading 0 gives 頓服 and
			// a leading 9 gives 外用. The default " " matches neither, so the category stays empty.
			// For example, code 012 with no usage row gives 頓服.
			String kubun = "";
			if (sub.getKubun() != null && !sub.getKubun().equals("")){
				kubun = sub.getKubun();
			}else{
				String youhouCD = sub.getYouhouCd();
				if( youhouCD == null ){
					youhouCD = "";
				}
				try {
					UsageBean ub = UsageDAO.selectUsageByCode(youhouCD);

					String check = " ";
					if( ub != null ){
						if( ub.getIdUsage().length() > 0 ){
							check = ub.getIdUsage();
						}
					}else if( youhouCD.length() > 0 ){
						check = youhouCD;
					}

					if( check.startsWith("0")){
						kubun = "頓服";
					}else if( check.startsWith("9")){
						kubun = "外用";
					}
				} catch (SQLException ex) {
					Logger.getLogger(BringMedicineListIFrame.class.getName()).log(Level.SEVERE, null, ex);
				}
			}

			// One left-table row per record, holding only the drug name, in the same order as the
			// right-table rows.
			model1.addRow(new Object[]{
						sub.getYakuzaiName()
							});

			// Days go through cutUnderZero and are then reformatted when they parse as a float, so
			// a value such as 7.50 is shown as 7.5. Text that does not parse is kept as it is.
			String tyouzainissuu = PrintUtil.cutUnderZero(sub.getTyouzainissuu());
			if (HukuyakuUtil.canToFloat(tyouzainissuu)) {
				tyouzainissuu = NUM_FORMAT.format(HukuyakuUtil.strToFloat(tyouzainissuu));
			}
			// The column order here fixes the indices that register and print read back: 0
			// efficacy, 1 daily amount, 2 category, 3 usage, 4 days, 5 adoption, 6 comparison, 7
			// substitute, 8 remarks.
			model2.addRow(new Object[]{
						yakkou,
						itiniti,
						kubun,
						youhou,
						tyouzainissuu,
						saiyo,
						sub.getHikaku(),
						sub.getDaisenyaku(),
						sub.getJisanyakuBikou()
							});
		}

		// Resets the left pane to the top. MyChangeListener then moves the right pane to match.
		own_.jScrollPane1.getVerticalScrollBar().setValue(0);

		return own_;
	}

	/**
	 * Empties the form before a refill. Rows are removed from index 0 until none remain.
	 * daitaiMap_ is cleared too, because its keys are row indices that would point into the wrong
	 * records for a new list.
	 */
	private void clearAll() {
		this.sexMRBut.setSelected(false);
		this.sexFRBut.setSelected(false);
		this.memoArea.setText("");
		this.dateField.setText("");
		DefaultTableModel model1 = ((DefaultTableModel) own_.jTable1.getModel());
		DefaultTableModel model2 = ((DefaultTableModel) own_.jTable2.getModel());
		while (model1.getRowCount() > 0) {
			model1.removeRow(0);
		}
		while (model2.getRowCount() > 0) {
			model2.removeRow(0);
		}
		daitaiMap_.clear();
	}

	public boolean isOk() {
		return isOk_;
	}

	/**
	 * The date is parsed from the field's current text. Register and cancel first rewrite that
	 * text into yyyy/MM/dd form through dateFieldFocusLost.
	 */
	public java.sql.Date getJisanDate() {
		return HukuyakuDBUtil.parseDateToDateX(dateField.getText());
	}

	public String getBikou() {
		return memoArea.getText();
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        infoPane = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jPanel3 = new JPanel();
        jPanel5 = new JPanel();
        jLabel2 = new JLabel();
        nameLabel = new JLabel();
        jPanel6 = new JPanel();
        jLabel4 = new JLabel();
        birthLabel = new JLabel();
        jPanel7 = new JPanel();
        jLabel6 = new JLabel();
        sexMRBut = new JRadioButton();
        jLabel14 = new JLabel();
        sexFRBut = new JRadioButton();
        jLabel15 = new JLabel();
        jPanel8 = new JPanel();
        jLabel8 = new JLabel();
        patientIDLabel = new JLabel();
        jPanel4 = new JPanel();
        jPanel9 = new JPanel();
        jLabel3 = new JLabel();
        dateField = new JTextField();
        jLabel5 = new JLabel();
        jPanel10 = new JPanel();
        jLabel7 = new JLabel();
        jLabel12 = new JLabel();
        jLabel9 = new JLabel();
        jPanel11 = new JPanel();
        jLabel10 = new JLabel();
        jLabel13 = new JLabel();
        jLabel11 = new JLabel();
        jPanel12 = new JPanel();
        butPane = new JPanel();
        jPanel13 = new JPanel();
        jScrollPane3 = new JScrollPane();
        memoArea = new CancelTabTextArea(false);
        jPanel14 = new JPanel();
        jPanel15 = new JPanel();
        medicineSearchBut = new JButton();
        sameRaceBut = new JButton();
        jPanel16 = new JPanel();
        printBut = new JButton();
        registBut = new JButton();
        cancelBut = new JButton();
        jPanel2 = new JPanel();
        jSplitPane1 = new JSplitPane();
        jScrollPane1 = new JScrollPane();
        jTable1 = new MyJTable();
        jScrollPane2 = new JScrollPane();
        jTable2 = new MyJTable();

        setResizable(true);
        // Titles, label texts, fonts and column headers all come from this class's resource map,
        // not from literals in this method.
        ResourceMap resourceMap = Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(BringMedicineListIFrame.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setMinimumSize(new Dimension(900, 600));
        setName("Form"); // NOI18N
        setPreferredSize(new Dimension(900, 600));

        infoPane.setBorder(BorderFactory.createEtchedBorder());
        infoPane.setName("infoPane"); // NOI18N
        infoPane.setLayout(new BorderLayout());

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new Dimension(890, 30));

        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel1.add(jLabel1);

        infoPane.add(jPanel1, BorderLayout.NORTH);

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new Dimension(240, 80));
        jPanel3.setLayout(new GridLayout(4, 1));

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jLabel2.setPreferredSize(new Dimension(65, 13));
        jPanel5.add(jLabel2);

        nameLabel.setName("nameLabel"); // NOI18N
        jPanel5.add(nameLabel);

        jPanel3.add(jPanel5);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        jLabel4.setPreferredSize(new Dimension(65, 13));
        jPanel6.add(jLabel4);

        birthLabel.setName("birthLabel"); // NOI18N
        jPanel6.add(birthLabel);

        jPanel3.add(jPanel6);

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        jLabel6.setPreferredSize(new Dimension(65, 13));
        jPanel7.add(jLabel6);

        sexMRBut.setEnabled(false);
        sexMRBut.setMargin(new java.awt.Insets(0, 0, 0, 0));
        sexMRBut.setName("sexMRBut"); // NOI18N
        jPanel7.add(sexMRBut);

        jLabel14.setText(resourceMap.getString("jLabel14.text")); // NOI18N
        jLabel14.setName("jLabel14"); // NOI18N
        jPanel7.add(jLabel14);

        sexFRBut.setEnabled(false);
        sexFRBut.setMargin(new java.awt.Insets(0, 0, 0, 0));
        sexFRBut.setName("sexFRBut"); // NOI18N
        jPanel7.add(sexFRBut);

        jLabel15.setText(resourceMap.getString("jLabel15.text")); // NOI18N
        jLabel15.setName("jLabel15"); // NOI18N
        jPanel7.add(jLabel15);

        jPanel3.add(jPanel7);

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N
        jLabel8.setPreferredSize(new Dimension(65, 13));
        jPanel8.add(jLabel8);

        patientIDLabel.setName("patientIDLabel"); // NOI18N
        jPanel8.add(patientIDLabel);

        jPanel3.add(jPanel8);

        infoPane.add(jPanel3, BorderLayout.WEST);

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setPreferredSize(new Dimension(650, 80));
        jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 15));

        jPanel9.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setLayout(new BorderLayout());

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
        jLabel3.setName("jLabel3"); // NOI18N
        jLabel3.setPreferredSize(new Dimension(155, 20));
        jPanel9.add(jLabel3, BorderLayout.NORTH);

        dateField.setText(resourceMap.getString("dateField.text")); // NOI18N
        dateField.setBorder(null);
        dateField.setName("dateField"); // NOI18N
        dateField.setPreferredSize(new Dimension(80, 30));
        // On focus gain the date field switches to a compact yyyyMMdd form for typing. On focus
        // loss it switches back to yyyy/MM/dd.
        dateField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                dateFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                dateFieldFocusLost(evt);
            }
        });
        jPanel9.add(dateField, BorderLayout.WEST);

        jLabel5.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(0, 0, 0)));
        jLabel5.setName("jLabel5"); // NOI18N
        jLabel5.setPreferredSize(new Dimension(75, 30));
        jPanel9.add(jLabel5, BorderLayout.CENTER);

        jPanel4.add(jPanel9);

        jPanel10.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setLayout(new BorderLayout());

        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
        jLabel7.setName("jLabel7"); // NOI18N
        jLabel7.setPreferredSize(new Dimension(155, 20));
        jPanel10.add(jLabel7, BorderLayout.NORTH);

        jLabel12.setName("jLabel12"); // NOI18N
        jLabel12.setPreferredSize(new Dimension(80, 30));
        jPanel10.add(jLabel12, BorderLayout.WEST);

        jLabel9.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(0, 0, 0)));
        jLabel9.setName("jLabel9"); // NOI18N
        jLabel9.setPreferredSize(new Dimension(75, 30));
        jPanel10.add(jLabel9, BorderLayout.EAST);

        jPanel4.add(jPanel10);

        jPanel11.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setLayout(new BorderLayout());

        jLabel10.setText(resourceMap.getString("jLabel10.text")); // NOI18N
        jLabel10.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
        jLabel10.setName("jLabel10"); // NOI18N
        jLabel10.setPreferredSize(new Dimension(155, 20));
        jPanel11.add(jLabel10, BorderLayout.NORTH);

        jLabel13.setName("jLabel13"); // NOI18N
        jLabel13.setPreferredSize(new Dimension(80, 30));
        jPanel11.add(jLabel13, BorderLayout.WEST);

        jLabel11.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(0, 0, 0)));
        jLabel11.setName("jLabel11"); // NOI18N
        jLabel11.setPreferredSize(new Dimension(75, 30));
        jPanel11.add(jLabel11, BorderLayout.EAST);

        jPanel4.add(jPanel11);

        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setPreferredSize(new Dimension(10, 70));

        GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 10, Short.MAX_VALUE)
        );
        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 70, Short.MAX_VALUE)
        );

        jPanel4.add(jPanel12);

        infoPane.add(jPanel4, BorderLayout.CENTER);

        getContentPane().add(infoPane, BorderLayout.NORTH);

        butPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        butPane.setName("butPane"); // NOI18N
        butPane.setLayout(new BorderLayout());

        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setPreferredSize(new Dimension(6, 50));
        jPanel13.setRequestFocusEnabled(false);
        jPanel13.setLayout(new BorderLayout());

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        memoArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        memoArea.setName("memoArea"); // NOI18N
        jScrollPane3.setViewportView(memoArea);

        jPanel13.add(jScrollPane3, BorderLayout.CENTER);

        butPane.add(jPanel13, BorderLayout.CENTER);

        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setLayout(new BorderLayout());

        jPanel15.setName("jPanel15"); // NOI18N
        jPanel15.setPreferredSize(new Dimension(250, 30));
        jPanel15.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

        medicineSearchBut.setText(resourceMap.getString("medicineSearchBut.text")); // NOI18N
        medicineSearchBut.setName("medicineSearchBut"); // NOI18N
        medicineSearchBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                medicineSearchButActionPerformed(evt);
            }
        });
        jPanel15.add(medicineSearchBut);

        sameRaceBut.setText(resourceMap.getString("sameRaceBut.text")); // NOI18N
        sameRaceBut.setName("sameRaceBut"); // NOI18N
        sameRaceBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sameRaceButActionPerformed(evt);
            }
        });
        jPanel15.add(sameRaceBut);

        jPanel14.add(jPanel15, BorderLayout.WEST);

        jPanel16.setName("jPanel16"); // NOI18N
        jPanel16.setPreferredSize(new Dimension(400, 30));
        jPanel16.setLayout(new FlowLayout(FlowLayout.RIGHT, 40, 5));

        printBut.setText(resourceMap.getString("printBut.text")); // NOI18N
        printBut.setName("printBut"); // NOI18N
        printBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });
        jPanel16.add(printBut);

        registBut.setText(resourceMap.getString("registBut.text")); // NOI18N
        registBut.setName("registBut"); // NOI18N
        registBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                registButActionPerformed(evt);
            }
        });
        jPanel16.add(registBut);

        cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
        cancelBut.setName("cancelBut"); // NOI18N
        cancelBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButActionPerformed(evt);
            }
        });
        jPanel16.add(cancelBut);

        jPanel14.add(jPanel16, BorderLayout.EAST);

        butPane.add(jPanel14, BorderLayout.SOUTH);

        getContentPane().add(butPane, BorderLayout.SOUTH);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new Dimension(845, 250));

        // The left pane starts 185 pixels wide. The thin 2-pixel divider makes the two tables read
        // as one grid.
        jSplitPane1.setDividerLocation(185);
        jSplitPane1.setDividerSize(2);
        jSplitPane1.setName("jSplitPane1"); // NOI18N
        jSplitPane1.setPreferredSize(new Dimension(845, 250));

        // Both panes always show a horizontal scrollbar, so their viewports have equal heights and
        // the rows line up. The left pane never shows a vertical bar. Its vertical position
        // follows the right pane through MyChangeListener, and its wheel events are forwarded to
        // the right pane.
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jTable1.setFont(resourceMap.getFont("jTable1.font")); // NOI18N
        jTable1.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String [] {
                "持参薬"
            }
        ) {
            // The left table has one String column that cannot be edited.
            Class[] types = new Class [] {
                String.class
            };
            boolean[] canEdit = new boolean [] {
                false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        jTable1.setName("jTable1"); // NOI18N
        jTable1.setRowHeight(30);
        jTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jTable1KeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                jTable1KeyReleased(evt);
            }
        });
        jTable1.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent evt) {
                jTable1MouseWheelMoved(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(180);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N
        jTable1.getColumnModel().getColumn(0).setCellRenderer(new TextPaneCellRenderer());

        jSplitPane1.setLeftComponent(jScrollPane1);

        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setName("jScrollPane2"); // NOI18N

        jTable2.setFont(resourceMap.getFont("jTable2.font")); // NOI18N
        jTable2.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "薬効", "1日量", "", "用法", "日数", "採用", "比較", "代替薬", "備考"
            }
        ) {
            // Columns 5 and 6 are declared Object, so the String default renderer does not apply
            // to them. They get combo renderers and editors below. Columns 0, 2 and 5 to 8 are
            // editable, while 1, 3 and 4 are read-only.
            Class[] types = new Class [] {
                String.class, String.class, String.class, String.class, String.class, Object.class, Object.class, String.class, String.class
            };
            boolean[] canEdit = new boolean [] {
                true, false, true, false, false, true, true, true, true
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // With auto-resize off, the right table keeps its preferred column widths and scrolls
        // horizontally.
        jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable2.setDoubleBuffered(true);
        jTable2.setMinimumSize(new Dimension(1800, 160));
        jTable2.setName("jTable2"); // NOI18N
        jTable2.setRowHeight(30);
        // Reordering is disabled so view column indices always equal model indices. tableChanged,
        // setValueAt and the key actions mix the two.
        jTable2.getTableHeader().setReorderingAllowed(false);
        jTable2.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jTable2KeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                jTable2KeyReleased(evt);
            }
        });
        jScrollPane2.setViewportView(jTable2);
        jTable2.getColumnModel().getColumn(0).setPreferredWidth(100);
        jTable2.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable2.columnModel.title0")); // NOI18N
        jTable2.getColumnModel().getColumn(0).setCellRenderer(new TextPaneCellRenderer(CL_1));
        jTable2.getColumnModel().getColumn(1).setPreferredWidth(50);
        jTable2.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable2.columnModel.title1")); // NOI18N
        jTable2.getColumnModel().getColumn(1).setCellRenderer(new TextPaneCellRenderer(true));
        jTable2.getColumnModel().getColumn(2).setPreferredWidth(40);
        jTable2.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable2.columnModel.title2")); // NOI18N
        jTable2.getColumnModel().getColumn(2).setCellRenderer(new TextPaneCellRenderer(CL_2));
        jTable2.getColumnModel().getColumn(3).setPreferredWidth(100);
        jTable2.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable2.columnModel.title3")); // NOI18N
        jTable2.getColumnModel().getColumn(3).setCellRenderer(new TextPaneCellRenderer());
        jTable2.getColumnModel().getColumn(4).setPreferredWidth(40);
        jTable2.getColumnModel().getColumn(4).setHeaderValue(resourceMap.getString("jTable2.columnModel.title4")); // NOI18N
        jTable2.getColumnModel().getColumn(4).setCellRenderer(new TextPaneCellRenderer(true));
        jTable2.getColumnModel().getColumn(5).setPreferredWidth(60);
        jTable2.getColumnModel().getColumn(5).setHeaderValue(resourceMap.getString("jTable2.columnModel.title5")); // NOI18N
        // Adoption and comparison cells are edited with the combos and drawn with
        // DummyComboCellRenderer in their own background colours.
        jTable2.getColumnModel().getColumn(5).setCellEditor(new DefaultCellEditor(tcrCombo1_));
        jTable2.getColumnModel().getColumn(5).setCellRenderer(new DummyComboCellRenderer(CL_3));
        jTable2.getColumnModel().getColumn(6).setPreferredWidth(60);
        jTable2.getColumnModel().getColumn(6).setHeaderValue(resourceMap.getString("jTable2.columnModel.title6")); // NOI18N
        jTable2.getColumnModel().getColumn(6).setCellEditor(new DefaultCellEditor(tcrCombo2_));
        jTable2.getColumnModel().getColumn(6).setCellRenderer(new DummyComboCellRenderer(CL_5));
        jTable2.getColumnModel().getColumn(7).setPreferredWidth(180);
        jTable2.getColumnModel().getColumn(7).setHeaderValue(resourceMap.getString("jTable2.columnModel.title7")); // NOI18N
        jTable2.getColumnModel().getColumn(7).setCellRenderer(new TextPaneCellRenderer(CL_5));
        jTable2.getColumnModel().getColumn(8).setPreferredWidth(300);
        jTable2.getColumnModel().getColumn(8).setHeaderValue(resourceMap.getString("jTable2.columnModel.title8")); // NOI18N
        jTable2.getColumnModel().getColumn(8).setCellRenderer(new TextPaneCellRenderer(CL_6));

        jSplitPane1.setRightComponent(jScrollPane2);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jSplitPane1, GroupLayout.DEFAULT_SIZE, 886, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jSplitPane1, GroupLayout.DEFAULT_SIZE, 308, Short.MAX_VALUE)
        );

        getContentPane().add(jPanel2, BorderLayout.CENTER);

        // pack() sizes the frame from the preferred sizes set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

	/**
	 * On Mac, an event that arrives while the button does not own focus is ignored. A null event,
	 * as from the menu, always passes. Any open cell edit is committed first. Exactly one row must
	 * be selected, and its index is kept in medSearchIdx_ for setDaitaiYaku to use later.
	 */
	private void medicineSearchButActionPerformed(ActionEvent evt) { //GEN-FIRST:event_medicineSearchButActionPerformed
		if (evt != null && HukuyakuUtil.isMac() && !medicineSearchBut.isFocusOwner()) {
			return;
		}

		editingStopJTableInput();

		int[] rows = jTable1.getSelectedRows();
		if (rows != null && rows.length == 1) {

			medSearchIdx_ = jTable1.getSelectedRow();
			SearchMadicineIFrame smif = SearchMadicineIFrame.getInstance(true, false);
			// A search frame already placed on a desktop is shown and brought to front. Otherwise
			// it is added to this frame's desktop first.
			if (HukuyakuUtil.getParentDesktopPane(smif) != null) {
				try {
					smif.setVisible(true);
					smif.setSelected(true);
				} catch (PropertyVetoException ex) {
					Logger.getLogger(BringMedicineListIFrame.class.getName()).log(Level.SEVERE, null, ex);
				}
			} else {
				HukuyakuUtil.getParentDesktopPane(this).add(smif);
				smif.setVisible(true);
			}
		} else {
			JOptionPane.showMessageDialog(this, "１行選択してください");
		}
	}//GEN-LAST:event_medicineSearchButActionPerformed

	/**
	 * Opens the same-efficacy dialog for the selected row's yakka code. Its result is read right
	 * after setVisible returns. A product with a non-empty name is written to the substitute
	 * column and recorded in daitaiMap_ for that row.
	 */
	private void sameRaceButActionPerformed(ActionEvent evt) { //GEN-FIRST:event_sameRaceButActionPerformed
		if (evt != null && HukuyakuUtil.isMac() && !sameRaceBut.isFocusOwner()) {
			return;
		}

		editingStopJTableInput();

		int[] rows = jTable1.getSelectedRows();
		if (rows != null && rows.length == 1) {
			String yakkaCD = "";
			int row = jTable1.getSelectedRow();
			if ( row >= 0 ) {
				yakkaCD = subList_.get( row ).getYakkaCd();
			}

			Frame frame = HukuyakuUtil.getParentFrame( this );
			SameDrugIndicationDlg dlg = new SameDrugIndicationDlg(frame, true, yakkaCD, true);
			dlg.setEnableMedChgBut(false);
			dlg.setEnableDaitaiBut(true);
			dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(frame, dlg));
			dlg.setVisible(true);

			if (dlg.getSeihin() != null) {
				SeihinBean seihin = dlg.getJtableSelectRow();
				if( seihin != null && !seihin.getName().equals("") ){
					// The flag stops MyJTable.tableChanged from running a name lookup on the
					// product name written just below.
					no_complementYakuzaiName = true;
					((DefaultTableModel) jTable2.getModel()).setValueAt(seihin.getName(), row, 7);
					no_complementYakuzaiName = false;
					daitaiMap_.put(row, seihin);
				}
			}
		} else {
			JOptionPane.showMessageDialog(this, "１行選択してください");
		}
	}//GEN-LAST:event_sameRaceButActionPerformed
	/**
	 * While true, MyJTable.tableChanged passes events through with no substitute-name completion.
	 */
	boolean no_complementYakuzaiName = false;
	// Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel birthLabel;
    private JPanel butPane;
    private JButton cancelBut;
    private JTextField dateField;
    private JPanel infoPane;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JSplitPane jSplitPane1;
    private JTable jTable1;
    private JTable jTable2;
    private JButton medicineSearchBut;
    private JTextArea memoArea;
    private JLabel nameLabel;
    private JLabel patientIDLabel;
    private JButton printBut;
    private JButton registBut;
    private JButton sameRaceBut;
    private JRadioButton sexFRBut;
    private JRadioButton sexMRBut;
    // End of variables declaration//GEN-END:variables

	private void registButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_registButActionPerformed
		// Same Mac focus guard as the other buttons. The date text is normalized and any open edit
		// is committed before the table is read back. Otherwise a value still in the editor would
		// be lost.
		if (evt != null && HukuyakuUtil.isMac() && !registBut.isFocusOwner()) {
			return;
		}

		dateFieldFocusLost(null);

		editingStopJTableInput();
		isOk_ = true;
		setVisible(false);
		HukuyakuUtil.getBackWardFrame(this);

		// own_ is this frame, since only one instance is ever created.
		DefaultTableModel model2 = ((DefaultTableModel) own_.jTable2.getModel());
		// Copies the editable columns back into each record by row index. The columns come back as
		// efficacy, category, adoption, comparison, substitute and remarks.
		for (int i = 0; i < subList_.size(); ++i) {
			HukuyakuSub sub = subList_.get(i);
			sub.setHyoubouyakkou((String) model2.getValueAt(i, 0));
			sub.setKubun((String) model2.getValueAt(i, 2));
			sub.setIsSaiyou((String) model2.getValueAt(i, 5));
			sub.setHikaku((String) model2.getValueAt(i, 6));
			sub.setDaisenyaku((String) model2.getValueAt(i, 7));
			sub.setJisanyakuBikou((String) model2.getValueAt(i, 8));

			// A product chosen through a lookup or dialog overrides the substitute text with its
			// name and stores its yakka code in syouhouCode12. Typed text with no map entry is
			// saved without a code.
			if (daitaiMap_.containsKey(i)) {
				SeihinBean daitai = daitaiMap_.get(i);
				sub.setDaisenyaku(daitai.getName());
				sub.setSyouhouCode12(daitai.getYakkaCd());
			}
		}
		// The date, the memo and the updated records are passed to the input panel. This happens
		// only on register, never on cancel.
		pmInputPanel_.setJisanyaku(getJisanDate(), getBikou(), subList_);
	}//GEN-LAST:event_registButActionPerformed

	/**
	 * Hides the frame without copying anything back. Edits stay in the tables only until the next
	 * getInstance call clears them.
	 */
	private void cancelButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButActionPerformed
		if (evt != null && HukuyakuUtil.isMac() && !cancelBut.isFocusOwner()) {
			return;
		}

		dateFieldFocusLost(null);

		isOk_ = false;
		setVisible(false);
		HukuyakuUtil.getBackWardFrame(this);
	}//GEN-LAST:event_cancelButActionPerformed

	/**
	 * The left table has no vertical scrollbar, so wheel events over it are handed to the right
	 * scroll pane's listeners. The right pane's scroll then moves the left viewport through
	 * MyChangeListener.
	 */
	private void jTable1MouseWheelMoved(MouseWheelEvent evt) {//GEN-FIRST:event_jTable1MouseWheelMoved
		MouseWheelListener[] ls = jScrollPane2.getMouseWheelListeners();
		for (int i = 0; ls != null && i < ls.length; ++i) {
			ls[i].mouseWheelMoved(evt);
		}
	}//GEN-LAST:event_jTable1MouseWheelMoved

	/**
	 * Same Mac focus guard as the buttons; doPrint calls this with null. The open edit is
	 * committed, then a print-options dialog runs. Nothing happens unless it returns OK.
	 */
	private void printButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButActionPerformed
		if (evt != null && HukuyakuUtil.isMac() && !printBut.isFocusOwner()) {
			return;
		}

		editingStopJTableInput();

		Frame parent = HukuyakuUtil.getParentFrame(this);

		JisanyakuPrintDlg dlg = new JisanyakuPrintDlg(parent, true);
		dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
		dlg.setVisible(true);

		int isSelectPrint = 0;
		if (dlg.IsOk()) {

			boolean isPreview = dlg.isPreview();
			isSelectPrint = dlg.isSelectChange();

			// The patient data goes in a fixed order: name, birth date, sex, ID, brought-in date.
			// When the male button is not selected, 女性 is written, including when no sex is known.
			// An unparseable date is sent as an empty string.
			List<String> listPatient = new ArrayList<String>();
			listPatient.add(nameLabel.getText());				// Name
			listPatient.add(birthLabel.getText());		// Birth
			if (sexMRBut.isSelected()) {			// Sex
				listPatient.add("男性");
			} else {
				listPatient.add("女性");
			}
			listPatient.add(patientIDLabel.getText());			// ID
			String strDate = HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", dateField.getText());
			if (strDate != null) {
				listPatient.add(strDate);		// 持参日
			} else {
				listPatient.add("");
			}

			DefaultTableModel model1 = ((DefaultTableModel) jTable1.getModel());
			DefaultTableModel model2 = ((DefaultTableModel) jTable2.getModel());

			List<Object[]> listPrintData = new ArrayList<Object[]>();

			for (int row = 0; row < model1.getRowCount(); row++) {

				// Images are loaded only when the dialog returns 10. The stream at index 1 is
				// decoded. A read failure leaves the image null, and the streams are closed in
				// every case.
				BufferedImage image = null;
				// 10: 画像付き印刷
				if (isSelectPrint == 10 && subList_.get(row) != null) {
					String yakkaCD = subList_.get(row).getYakkaCd();
					String shinryouCD = "";
					if (nowHukuyaku_ != null && nowHukuyaku_.getSinryoukaCd() != null) {
						shinryouCD = nowHukuyaku_.getSinryoukaCd();
					}
					InputStream[] iss = DlgUtil.getPictureInputStream(yakkaCD, 0, nowPatient_, shinryouCD);
					if (iss.length > 0 && iss[1] != null) {
						try {
							image = ImageIO.read(iss[1]);
						} catch (IOException ex) {
						}
					}
					DlgUtil.closePictureInputStreams(iss);
				}

				// Twelve entries per row: 0 is the record's number joined to the drug name with ".
				// ", 1 is the image or null, 2 is the identification mark, and 3 to 11 are
				// right-table columns 0 to 8 in order.
				Object[] objArray = {
					subList_.get(row).getNoNum() + ". " + model1.getValueAt(row, 0),			//  0. 薬剤名
					image,																										//  1. イメージ
					subList_.get(row).getShikibetsukigou(),																		//  2. 識別
					model2.getValueAt(row, 0),		// 薬効
					model2.getValueAt(row, 1),		// 1日量
					model2.getValueAt(row, 2),
					model2.getValueAt(row, 3),		// 用法
					model2.getValueAt(row, 4),		// 日数
					model2.getValueAt(row, 5),		// 採用
					model2.getValueAt(row, 6),		// 比較
					model2.getValueAt(row, 7),		// 代替薬
					model2.getValueAt(row, 8)		// 備考
						};

				listPrintData.add(objArray);

			}
			// The layout is built once, then either shown in a preview dialog on the main frame or
			// sent straight to the printer. A PrintException is logged.
			PrintJisanyaku print = new PrintJisanyaku();
			print.print(isSelectPrint, listPrintData, listPatient, memoArea.getText());
			if (isPreview) {
				PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
				oPrevDlg.setPrintLayout(print);
				oPrevDlg.setVisible(true);
			} else {
				try {
					print.DoPrint();
				} catch (PrintException ex) {
					Logger.getLogger(BringMedicineListIFrame.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		}
	}//GEN-LAST:event_printButActionPerformed

	/**
	 * Rewrites the field into the compact yyyyMMdd form and selects it, so typing replaces it.
	 * Text that cannot be parsed becomes empty.
	 */
	private void dateFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_dateFieldFocusGained
		String str = HukuyakuDBUtil.parseDateToStringX("yyyyMMdd", dateField.getText());
		dateField.setText((str == null) ? "" : str);
		dateField.selectAll();
	}//GEN-LAST:event_dateFieldFocusGained

	/**
	 * Rewrites the field into yyyy/MM/dd, or empties it if it cannot be parsed. Register and
	 * cancel also call this directly with a null event.
	 */
	private void dateFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_dateFieldFocusLost
		String str = HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", dateField.getText());
		dateField.setText((str == null) ? "" : str);
	}//GEN-LAST:event_dateFieldFocusLost

	/**
	 * Only records the key press. The copy happens on release.
	 */
	private void jTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jTable1KeyPressed
		if (evt.getKeyCode() == KeyEvent.VK_C && HukuyakuUtil.isShortCutKeyDown(evt)) {
			pressdCTRL_C = true;
		}
	}//GEN-LAST:event_jTable1KeyPressed

	/**
	 * Copies the selected rows of both tables once the shortcut key is released, then clears the
	 * flag.
	 */
	private void jTable1KeyReleased(KeyEvent evt) {//GEN-FIRST:event_jTable1KeyReleased
		if (pressdCTRL_C) {
			setClipboardSelectedjtableData();
			pressdCTRL_C = false;
		}
	}//GEN-LAST:event_jTable1KeyReleased

	private void jTable2KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jTable2KeyPressed
		if (evt.getKeyCode() == KeyEvent.VK_C && HukuyakuUtil.isShortCutKeyDown(evt)) {
			pressdCTRL_C = true;
		}
	}//GEN-LAST:event_jTable2KeyPressed

	private void jTable2KeyReleased(KeyEvent evt) {//GEN-FIRST:event_jTable2KeyReleased
		if (pressdCTRL_C) {
			setClipboardSelectedjtableData();
			pressdCTRL_C = false;
		}
	}//GEN-LAST:event_jTable2KeyReleased

	/*********************************************************************************
	* 薬品検索画面
	*/
	private int medSearchIdx_ = -1;

	/**
	 * Adoption choices. The last entry is a full-width space used as a blank choice.
	 */
	private static final String[] STRS_COMBO_1 = {
		"有",
		"無",
		"その他",
		"　"
	};
	/**
	 * Comparison choices, again ending with a full-width space entry.
	 */
	private static final String[] STRS_COMBO_2 = {
		"同成分同規格",
		"同成分他規格",
		"同成分他剤形",
		"同効薬",
		"　"
	};

	/**
	 * Background colours for the column groups of the right table and for the combo editors.
	 */
	private static final Color CL_1 = new Color(255, 223, 255);
	private static final Color CL_2 = new Color(223, 223, 255);
	private static final Color CL_3 = new Color(223, 255, 255);
	private static final Color CL_4 = new Color(255, 223, 223);
	private static final Color CL_5 = new Color(255, 240, 223);
	private static final Color CL_6 = new Color(223, 255, 223);

	@Override public boolean canPrint() { return true; }
	@Override public boolean canReturn() { return true; }
	/**
	 * Menu print and return call the button handlers with a null event, which skips the Mac focus
	 * guard.
	 */
	@Override public void doPrint() {
		printButActionPerformed(null);
	}
	@Override public void doReturn() {
		cancelButActionPerformed(null);
	}

	/**
	 * isChanging_ blocks re-entry. Selecting rows in the other table fires this same listener on
	 * that table's model, and without the guard the two tables would keep copying into each other.
	 */
	class MyListSelectionListener implements ListSelectionListener {
		private boolean isChanging_ = false;
		@Override
		public void valueChanged(ListSelectionEvent e) {
			if (!isChanging_) {
				isChanging_ = true;

				JTable src = null, obj = null;
				// Any source other than the left table's model is treated as the right table.
				if (e.getSource() != jTable1.getSelectionModel()) {
					src = jTable2;
					obj = jTable1;
				} else {
					src = jTable1;
					obj = jTable2;
				}
				// The other table's selection is cleared, then each selected row index is added to
				// it, so both tables end up with identical row selections.
				obj.getSelectionModel().clearSelection();
				int[] seled = src.getSelectedRows();
				for (int i = 0; i < seled.length; ++i) {
					int j = seled[i];
					obj.addRowSelectionInterval(j, j);
				}
				isChanging_ = false;
			}
		}
	}

	/*********************************************************************************
	 * 2つのスクロールペインの表示位置を連動させる
	 *
	 */
	private class MyChangeListener implements ChangeListener {
		/**
		 * Set while this listener moves the target viewport, so the change event that move causes
		 * is ignored.
		 */
		boolean adjflg = false;

		public void stateChanged(ChangeEvent e) {
			JViewport src = null;
			JViewport tgt = null;
			if (e.getSource() == jScrollPane1.getViewport()) {
				src = jScrollPane1.getViewport();
				tgt = jScrollPane2.getViewport();
			} else if (e.getSource() == jScrollPane2.getViewport()) {
				src = jScrollPane2.getViewport();
				tgt = jScrollPane1.getViewport();
			}

			if (!adjflg && tgt != null && src != null) {
				adjflg = true;
				Dimension dim1 = src.getViewSize();
				Dimension siz1 = src.getSize();
				Point pnt1 = src.getViewPosition();

				Dimension dim2 = tgt.getViewSize();
				Dimension siz2 = tgt.getSize();

				// Maps the position proportionally across the scroll ranges (view size minus
				// visible size). For example, y=100 in a source range of 400 becomes y=200 in a
				// target range of 800. When content fits and the position is 0, 0/0 is NaN, which
				// casts to 0. The x axis is synced the same way.
				double d = (pnt1.getY() / (dim1.getHeight() - siz1.getHeight())) * (dim2.getHeight() - siz2.getHeight());
				pnt1.y = (int) d;
				d = (pnt1.getX() / (dim1.getWidth() - siz1.getWidth())) * (dim2.getWidth() - siz2.getWidth());
				pnt1.x = (int) d;

				tgt.setViewPosition(pnt1);
				adjflg = false;
			}
		}
	}

	/**
	 * An editable combo whose text field is read-only, so a value can only be picked from the
	 * list. It serves as the DefaultCellEditor component for the adoption and comparison columns.
	 */
	private class TableCellRendererComboBox extends JComboBox implements TableCellRenderer {
		private JTextField textEditor;

		public TableCellRendererComboBox(Object[] objs, Color bg) {
			super(objs);
			init();
			setBackground(bg);
		}

		public TableCellRendererComboBox() {
			init();
		}

		private void init() {
			setEditable(true);
			this.setBorder(BorderFactory.createEmptyBorder());
			textEditor = (JTextField) this.getEditor().getEditorComponent();
			textEditor.setBorder(BorderFactory.createEmptyBorder());
			textEditor.setOpaque(true);
			textEditor.setEditable(false);
			textEditor.setBackground(Color.white);
			this.addPopupMenuListener(minWidthPopupMenuListener);
		}

		/**
		 * As a renderer, it replaces all items with the single cell value, or an empty string for
		 * null.
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int column) {
			this.removeAllItems();
			this.addItem((value == null) ? "" : value.toString());

			return this;
		}

		/**
		 * Before the popup opens, the combo is widened to its widest item plus 5 pixels, and the
		 * popup is reopened at that width. The combo's size is then restored. adjusting stops the
		 * nested showPopup from repeating the widening.
		 */
		PopupMenuListener minWidthPopupMenuListener = new PopupMenuListener() {

			private boolean adjusting = false;

			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {

				JComboBox combo = (JComboBox) e.getSource();
				Dimension size = combo.getSize();
				ListCellRenderer renderer = combo.getRenderer();
				JList list = new JList();
				list.setFont(combo.getFont());

				int width = combo.getWidth();
				int itemCount = combo.getItemCount();

				for (int index = 0; index < itemCount; ++index) {
					Object value = combo.getItemAt(index);
					Component comp = renderer.getListCellRendererComponent(list,
							value, index, false, false);
					if (comp != null) {
						int w = comp.getPreferredSize().width + 5;
						if (width < w) {
							width = w;
						}
					}
				}
				if (!adjusting) {
					adjusting = true;
					combo.setSize(width, size.height);
					combo.showPopup();
				}
				combo.setSize(size);
				adjusting = false;
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}

			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		};
	}

	/**
	 * A JTextPane renderer, so long text wraps inside the 30-pixel row. Outside Mac, line spacing
	 * is reduced by 0.3 to fit more lines. Text is 11-point Dialog, with a selection background
	 * taken from the pane's own selection colour.
	 */
	class TextPaneCellRenderer extends JTextPane implements TableCellRenderer {

		private Color bg_ = null;

		TextPaneCellRenderer() {
			this(Color.white);
		}

		/**
		 * true centres each paragraph. This is used for the daily amount and days columns.
		 */
		TextPaneCellRenderer(boolean isAlignCenter) {
			this(Color.white);

			if (isAlignCenter) {
				SimpleAttributeSet attr = new SimpleAttributeSet();
				StyleConstants.setAlignment(attr, StyleConstants.ALIGN_CENTER);
				this.setParagraphAttributes(attr, true);
			}
		}

		TextPaneCellRenderer(Color bg) {
			if (!HukuyakuUtil.isMac()) {
				SimpleAttributeSet attr = new SimpleAttributeSet();
				StyleConstants.setLineSpacing(attr, (float) -.3);
				this.setParagraphAttributes(attr, true);
			}
			setFont(Font.decode("Dialog").deriveFont(Font.PLAIN, 11f));
			setMargin(new Insets(0, 2, 0, 2));
			setEditable(false);
			bg_ = bg;
			setBackground(bg);
		}

		public Component getTableCellRendererComponent(JTable table, Object data, boolean isSelected, boolean hasFocus, int row, int column) {
			// Expects String cell data, which matches the String column classes of the columns it
			// is set on.
			this.setText((String) data);
			if (isSelected) {
				setBackground(getSelectionColor());
			} else {
				setBackground(bg_);
			}
			return this;
		}
	}

	class DummyComboCellRenderer implements TableCellRenderer {

		private Color bg_ = null;

		DummyComboCellRenderer(Color bg) {
			bg_ = bg;
			BringMedicineListIFrame.this.setBackground(bg);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// A new DummyComboPanel is built for each cell painted, showing the value as text on
			// the given background or on the table's selection colour.
			DummyComboPanel dcp = new DummyComboPanel();
			dcp.setText((String) value);

			if (isSelected) {
				dcp.setBG(table.getSelectionBackground());
			} else {
				dcp.setBG(bg_);
			}
			return dcp;
		}
	}

	/*********************************************************************************
	 * JTableの編輯の為
	 *
	 */
	class MyJTable extends FixWidthJTable {

		/**
		 * Adds nothing to the base class's editability check, which the key actions use to find
		 * editable cells.
		 */
		@Override
		public boolean isCellEditable(int row, int column) {
			return super.isCellEditable(row, column);
		}

		/**
		 * The two-argument edit call goes through the three-argument override with a null event.
		 */
		@Override
		public boolean editCellAt(int row, int column) {
			return editCellAt(row, column, null);
		}
		/**
		 * Set while complementYakuzaiName runs, so the column 7 update it writes does not start
		 * another lookup.
		 */
		private boolean isTableChanging = false;

		/**
		 * After the normal update, a change to one cell of substitute column 7 starts a
		 * product-name lookup for that row. Inserts and whole-table events are not treated as
		 * column 7 updates, so filling the table never triggers it.
		 */
		@Override
		public void tableChanged(TableModelEvent e) {

			if (no_complementYakuzaiName) {
				super.tableChanged(e);
				return;
			}

			if (!isTableChanging) {
				super.tableChanged(e);
				if (e.getType() == TableModelEvent.UPDATE && e.getColumn() == 7) {
					isTableChanging = true;
					complementYakuzaiName((String) jTable2.getValueAt(e.getFirstRow(), e.getColumn()), e.getFirstRow());
					isTableChanging = false;
				}
			}
		}

		@Override
		public boolean editCellAt(int row, int column, EventObject e) {
			return super.editCellAt(row, column, e);
		}

		/**
		 * Limits the byte length of typed text: 80 for efficacy, 8 for category, 80 for
		 * substitute, 64 for remarks. The check is skipped while nowFill is set. Writes made
		 * directly through DefaultTableModel, as getInstance and the lookups do, never pass
		 * through here.
		 */
		@Override
		public void setValueAt(Object aValue, int row, int column) {
			if( !nowFill && ( column == 0 || column == 2 || column == 7 || column == 8 ) ){

				int max = 0;
				if( column == 0 ){
					max = 80;
				}
				else if( column == 2 ){
					max = 8;
				}
				else if( column == 7 ){
					max = 80;
				}
				else if( column == 8 ){
					max = 64;
				}

				String str = HukuyakuUtil.objToString(aValue);
				// Too-long input is cut to the limit and stored. Only remarks shows a message; for
				// 64 bytes it reads 32 full-width or 64 half-width characters. The cell is then
				// reopened for editing after the current event.
				if( !Validate.checkLengthByByte( str, max ) ){

					nowFill = true;
					if( column == 8 ){

						String columnName = jTable2.getColumnName(column);
						JOptionPane.showMessageDialog(
								HukuyakuApp.getApplication().getMainFrame()
								, "「" + columnName + "」" + "は" + "全角" + Integer.toString( max/2 ) + "文字、半角" + Integer.toString( max ) + "文字以内で入力してください。"
						);
					}

					aValue = Validate.cutStringByByteLength( str, max );

					super.setValueAt(aValue, row, column);

					setTargetCellEdit(row, column);

					nowFill = false;
					return;
				}
			}

			super.setValueAt(aValue, row, column);
		}
	}
	/**
	 * Set during truncation and product lookups, so setValueAt skips its length check for the
	 * writes they make.
	 */
	private boolean nowFill = false;

	/**
	 * Runs when the substitute text changes. If it already matches the stored product, nothing
	 * changes. Otherwise the old entry is dropped, and an empty name just clears the substitute.
	 * Zero matches shows a message, one match is applied directly, and several matches open a list
	 * dialog.
	 */
	private void complementYakuzaiName(String name, int row) {
		SeihinBean ex = daitaiMap_.get(row);
		if (ex != null && ex.getName().equals(name)) {
			return;
		}
		daitaiMap_.remove(row);
		if (name.length() <= 0) {
			return;
		}
		nowFill = true;
		List<SeihinBean> list = SearchSeihin.searchSeihinByNameRyakuIppan(name);
		// With no match, the typed text stays in the cell with no product entry, so register saves
		// it without a yakka code.
		if (list.size() == 0) {
			JOptionPane.showMessageDialog(this, "該当薬剤がありません");
		} else if (list.size() == 1) {
			((DefaultTableModel) jTable2.getModel()).setValueAt(list.get(0).getName(), row, 7);
			daitaiMap_.put(row, list.get(0));
		} else {
			// Several matches open a dialog at the table's screen position. A null result leaves
			// the typed text and no map entry.
			MedicineRefListDlg dlg = new MedicineRefListDlg(HukuyakuUtil.getParentFrame(this), true, list);
			dlg.setLocation(jTable2.getLocationOnScreen());
			dlg.setVisible(true);
			SeihinBean bean = dlg.getResult();
			if (bean != null) {
				((DefaultTableModel) jTable2.getModel()).setValueAt(bean.getName(), row, 7);
				daitaiMap_.put(row, bean);
			}
		}
		nowFill = false;
	}

	/**
	 * Chosen substitute products keyed by row index, the same index used in subList_ and in both
	 * tables. clearAll empties it.
	 */
	private Map<Integer, SeihinBean> daitaiMap_ = new HashMap<>();

	/**
	 * Stores the product under medSearchIdx_, the row saved when the search button was pressed,
	 * not the current selection. It acts only while some left-table row is selected. The map entry
	 * is stored before the name is written, so the completion run by tableChanged finds a matching
	 * name and returns early.
	 */
	public void setDaitaiYaku(SeihinBean daitai) {
		int row = jTable1.getSelectedRow();
		if (row >= 0) {
			daitaiMap_.put(medSearchIdx_, daitai);
			if (medSearchIdx_ < jTable1.getRowCount()) {
				nowFill = true;
				((DefaultTableModel) jTable2.getModel()).setValueAt(daitai.getName(), medSearchIdx_, 7);
				nowFill = false;
			}
		}
	}

	/*********************************************************************************
	 * 指定セルを選択し編輯モードへ移行する
	 * @param row TABLE ROW
	 */
	private void setTargetCellEdit(int row, int column) {
		// Deferred with invokeLater so it runs after the current setValueAt and editor shutdown
		// finish. It then selects the row in both tables, reopens the cell, focuses its editor,
		// and sets Swing's terminateEditOnFocusLost so leaving the table ends the edit.
		final int threadRow = row;
		final int threadColumn = column;

		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				jTable2.changeSelection(threadRow, threadColumn, false, false);
				jTable2.editCellAt(threadRow, threadColumn);

				ListSelectionModel rowSel = jTable1.getSelectionModel();
				ListSelectionModel columnSel = jTable2.getSelectionModel();
				jTable2.getColumnModel().getSelectionModel();
				rowSel.setSelectionInterval(threadRow, threadRow);
				columnSel.setSelectionInterval(threadRow, threadRow);
				focusCellEditorComponent();
				jTable2.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
			}
		});
	}

	/**
	 * Focuses the active editor only when the right table has a selected editable cell with an
	 * editor component.
	 */
	private void focusCellEditorComponent() {
		int row = jTable2.getSelectedRow();
		int column = jTable2.getSelectedColumn();
		if (row >= 0 && column >= 0 && jTable2.isCellEditable(row, column) && jTable2.getEditorComponent() != null) {
			jTable2.getEditorComponent().requestFocusInWindow();
		}
	}

	/**
	 * stopCellEditing commits the editor's value through setValueAt, so the model holds typed text
	 * before it is read.
	 */
	private void editingStopJTableInput() {
		if (jTable2.getCellEditor() != null) {
			jTable2.getCellEditor().stopCellEditing();
		}
		// CellEditorがnullの場合も編集終了処理を行う
		jTable2.editingStopped(null);
	}

	/*********************************************************************************
	 * エンター、タブキーをJTable内で動くように
	 */
	private void tableKeyMoveInit() {
		// The Tab bindings live in the WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map. Enter is pointed at
		// Tab's action key and Shift+Enter at Shift+Tab's, so replacing the actions below changes
		// both keys.
		InputMap im1 = jTable1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		InputMap im2 = jTable2.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
		KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		KeyStroke stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK);
		KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_MASK);

		im1.put(enter, im1.get(tab));
		im2.put(enter, im2.get(tab));

		im1.put(senter, im1.get(stab));
		im2.put(senter, im2.get(stab));

		// The original Tab and Shift+Tab actions are captured before they are replaced, so the new
		// actions can still run the default cell move.
		final Action oldEnter1 = jTable1.getActionMap().get(im1.get(tab));
		jTable1.getActionMap().get(im1.get(stab));

		final Action oldEnter2 = jTable2.getActionMap().get(im2.get(tab));
		final Action oldEnterS2 = jTable2.getActionMap().get(im2.get(stab));

		// table1 Press Enter
		Action enterAction = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Enter in the left table runs the default move, then starts editing column 0 of
				// the same row in the right table. With no selection, row 0 is used.
				int selRow = jTable1.getSelectedRow();

				// Not Change the Table1's when edit mode was ended
				if (selRow < 0) {
					selRow = 0;
				}

				oldEnter1.actionPerformed(e);
				selectColum(false, selRow, 0);
			}
		};
		jTable1.getActionMap().put(im1.get(tab), enterAction);

		// table2 Press Enter
		Action enter2Action = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Enter in the last column either leaves the tables, if this is the last row, or
				// edits column 0 of the next row. Elsewhere, the default moves one cell, and the
				// loop scans forward, wrapping columns into the next row, until it finds an
				// editable cell. For example, from column 0 the default lands on 1, then the scan
				// skips 1 and stops at 2.
				int selCol = jTable2.getSelectedColumn();
				int selRow = jTable2.getSelectedRow();

				// table2の最終列なら次の行へ
				if (selCol + 1 == jTable2.getColumnCount()) {

					oldEnter2.actionPerformed(e);

					// table2の最終行ならtable1の0番目へ
					if (selRow + 1 == jTable2.getRowCount()) {

						jTable1.changeSelection(0, 0, false, false);
						jTable2.transferFocus();
						jTable2.getSelectionModel().clearSelection();
						jTable1.getSelectionModel().clearSelection();
						jTable2.clearSelection();
						jTable1.clearSelection();

					} else {

						// Not Change the Table1's when edit mode was ended
						if (selRow < 0) {
							selRow = 0;
						}

						selectColum(false, selRow + 1, 0);
					}
				} else {

					oldEnter2.actionPerformed(e);

					selCol = jTable2.getSelectedColumn();
					selRow = jTable2.getSelectedRow();

					while (true) {

						// 最終行を越えたなら
						if (selRow >= jTable2.getRowCount()) {

							jTable1.changeSelection(0, 0, false, false);
							jTable2.transferFocus();
							jTable2.getSelectionModel().clearSelection();
							jTable1.getSelectionModel().clearSelection();
							jTable1.clearSelection();
							jTable2.clearSelection();
							return;
						}

						// Not Change the Table1's when edit mode was ended
						if (selRow < 0) {
							// A negative row after the default move means editing ended with
							// nothing selected. Both tables are cleared and focus moves on.
							jTable1.clearSelection();
							jTable1.getSelectionModel().clearSelection();
							jTable2.clearSelection();
							jTable2.getSelectionModel().clearSelection();
							jTable1.transferFocus();
							jTable2.transferFocus();
							return;
						}

						// Edit可能Cellに達したなら
						if (jTable2.isCellEditable(selRow, selCol)) {
							break;
						}

						// 次のCellに移動
						if (++selCol == jTable2.getColumnCount()) {
							selCol = 0;
							++selRow;
						}

						// 元のCellに帰ってきたなら
						if (selRow == jTable2.getSelectedRow() && selCol == jTable2.getSelectedColumn()) {
							selectColum(false, selRow, selCol);
							return;
						}
					}
					selectColum(false, selRow, selCol);
				}
			}
		};

		jTable2.getActionMap().put(im2.get(tab), enter2Action);


		// table1 Press Shift + Enter
		Action enterSAction = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Shift+Enter on left row 0 moves focus out. Otherwise it edits the last column of
				// the previous row in the right table.
				int selRow = jTable1.getSelectedRow();

				if (selRow == 0) {
					jTable1.transferFocusBackward();
					jTable1.getSelectionModel().clearSelection();
					jTable1.clearSelection();
				} else {
					selectColum(false, selRow - 1, jTable2.getColumnCount() - 1);
				}
			}
		};
		jTable1.getActionMap().put(im1.get(stab), enterSAction);

		// table2 Press Shift + Enter
		Action enterS2Action = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Shift+Enter in column 0 goes to the previous row's last column, or leaves the
				// tables from row 0. Elsewhere, the default moves back one cell, then the scan
				// moves left to an editable cell. For example, from column 5 it skips 4 and 3 and
				// stops at 2, and running out of columns goes to the previous row's last column.
				int selCol = jTable2.getSelectedColumn();
				int selRow = jTable2.getSelectedRow();

				// table2の先頭列なら
				if (selCol == 0) {
					// 先頭行でなければ前の行の最終列へ
					if (selRow != 0) {
						selectColum(false, selRow - 1, jTable2.getColumnCount() - 1);
					} else {
						jTable2.clearSelection();
						jTable2.getSelectionModel().clearSelection();
						jTable1.clearSelection();
						jTable1.getSelectionModel().clearSelection();
						jTable2.transferFocusBackward();
						jTable1.transferFocusBackward();
					}
				} else {
					oldEnterS2.actionPerformed(e);
					selCol = jTable2.getSelectedColumn();
					selRow = jTable2.getSelectedRow();

					if (selCol >= 0 && selRow >= 0) {
						while (true) {
							if (selCol < 0) {
								selectColum(false, selRow, jTable2.getColumnCount() - 1);
								return;
							}

							// Edit可能Cellに達したなら
							if (jTable2.isCellEditable(selRow, selCol)) {
								break;
							}

							if (--selCol < 0) {
								selectColum(false, selRow - 1, jTable2.getColumnCount() - 1);
								return;
							}

							// 元のCellに帰ってきたなら
							if (selRow == jTable2.getSelectedRow() && selCol == jTable2.getSelectedColumn()) {
								break;
							}
						}
						selectColum(false, selRow, selCol);

					} else {
						// No selection after the default move: editing starts on the right table's
						// last cell, or focus leaves if there are no rows.
						if (jTable2.getRowCount() > 0) {
							selectColum(false, jTable2.getRowCount() - 1, jTable2.getColumnCount() - 1);
						} else {
							jTable2.clearSelection();
							jTable2.getSelectionModel().clearSelection();
							jTable1.clearSelection();
							jTable1.getSelectionModel().clearSelection();
							jTable2.transferFocusBackward();
							jTable1.transferFocusBackward();
						}
					}
				}
			}
		};
		jTable2.getActionMap().put(im2.get(stab), enterS2Action);
	}

	/**
	 * Every call here passes false, so jt1 is the right table. Any edit in the left table is
	 * stopped, its selection is cleared, and the target cell is selected, edited and focused. The
	 * selection listener then mirrors the row back onto the left table.
	 */
	private void selectColum(boolean isJTable1, int row, int col) {
		JTable jt1 = isJTable1 ? jTable1 : jTable2;
		JTable jt2 = isJTable1 ? jTable2 : jTable1;

		if (jt2.isEditing()) {
			jt2.editingStopped(null);
		}

		jt2.clearSelection();
		jt2.getSelectionModel().clearSelection();
		jt1.changeSelection(row, col, false, false);
		jt1.editCellAt(row, col);
		jt1.requestFocus();

		focusCellEditorComponent();
	}

	@Override
	public void setClipboardSelectedjtableData() {
		// Copies the selected rows of both tables together through the base class.
		setClipboardSelectedjtableData(jTable1, jTable2);
	}

	@Override
	public String getBoolValue(boolean value, boolean isTable1, int column) {
		// true maps to 採用 and false to an empty string, for every table and column.
		if (value) {
			return "採用";
		}
		return "";
	}

	@Override
	public String getIntValue(Integer value, boolean isTable1, int column) {
		// For the left table only, 1 becomes ○ and 2 becomes ◎. Other values, null, and
		// right-table values go to the base class.
		if (isTable1) {
			if (value != null) {
				if (value == 1) {
					return "○";
				}
				if (value == 2) {
					return "◎";
				}
			}
		}
		return super.getIntValue(value, isTable1, column);
	}
}

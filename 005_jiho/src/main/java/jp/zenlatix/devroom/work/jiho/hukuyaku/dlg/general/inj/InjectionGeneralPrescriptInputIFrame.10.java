package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.inj;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored.HukuyakuStoredProcedure;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.FixWidthJTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HukuyakuTableClipboardOwner;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MaximizableUseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.BunreiDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.BunreiMap;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.TouyoTimeSelDlg;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class InjectionGeneralPrescriptInputIFrame extends MaximizableUseMenuIFrameAdapter
		implements HukuyakuTableClipboardOwner {

	private List<ShinryouBean> shinryouList_ = new ArrayList<ShinryouBean>();

	private boolean Touyojikan_Edit = false;
	private String latestInputShinryoCd = "";
	private String latestInputShinryoName = "";

	private boolean pressdCTRL_C = false;

	BunreiMap bunreiMap = null;

	private JLabel bottole1RpLabel;
	private JLabel bottole2RpLabel;
	private JLabel bottole3RpLabel;
	private JLabel bottole4RpLabel;
	private JButton forPatientBut1;
	private JButton forPatientBut2;
	private JButton forPatientBut3;
	private JButton forPatientBut4;
	private JTextArea forPatientTextArea1;
	private JTextArea forPatientTextArea2;
	private JTextArea forPatientTextArea3;
	private JTextArea forPatientTextArea4;
	private JTable jTable1;
	private JTable jTable2;
	private JLabel left1Label;
	private JLabel left2Label;
	private JLabel left3Label;
	private JLabel left4Label;
	private JButton pnlGorenraku_Btn;
	private JTextArea pnlGorenraku_Txt;
	private JLabel rigth1Label;
	private JLabel rigth2Label;
	private JLabel rigth3Label;
	private JLabel rigth4Label;
	private JTextField shinryouCdTextField;
	private JTextField shinryouTextField;

	private void forPatientTextArea4FocusLost(FocusEvent evt) {
		boolean canToIntFlg = HukuyakuUtil.canToInt(bottole4RpLabel.getText());
		// Reacts only when the bottle 4 label holds an integer that is a key in bunreiMap and the
		// text differs from the stored value.
		if (canToIntFlg && bunreiMap.keySet().contains(new Integer(bottole4RpLabel.getText()))
				&& !HukuyakuUtil.checkEqual(bunreiMap.get(new Integer(bottole4RpLabel.getText())),
						this.forPatientTextArea4.getText())) {
			bunreiCommonproc1(4, true, false, this.forPatientTextArea4.getText(), false);
		}
	}

	private void jTable1KeyPressed(java.awt.event.KeyEvent evt) {
		// コントロールキー＋Cが押されたかチェック
		if (evt.getKeyCode() == KeyEvent.VK_C && HukuyakuUtil.isShortCutKeyDown(evt)) {
			// The copy happens on key release, and the flag is shared by both tables.
			pressdCTRL_C = true;
		}
	}

	private void jTable1KeyReleased(java.awt.event.KeyEvent evt) {
		// コントロールキー＋Cが押されたかチェック
		if (pressdCTRL_C) {
			setClipboardSelectedjtableData();
			pressdCTRL_C = false;
		}
	}

	private void jTable2KeyPressed(java.awt.event.KeyEvent evt) {
		// コントロールキー＋Cが押されたかチェック
		if (evt.getKeyCode() == KeyEvent.VK_C && HukuyakuUtil.isShortCutKeyDown(evt)) {
			pressdCTRL_C = true;
		}
	}

	private void jTable2KeyReleased(java.awt.event.KeyEvent evt) {
		// コントロールキー＋Cが押されたかチェック
		if (pressdCTRL_C) {
			setClipboardSelectedjtableData();
			pressdCTRL_C = false;
		}
	}

	private void pnlGorenraku_BtnActionPerformed(ActionEvent evt) {
		// The dialog is modal, so the selection is read only after it closes. A null or empty
		// selection leaves the text unchanged.
		BunreiDlg dlg = new BunreiDlg(HukuyakuUtil.getParentFrame(this), true);
		dlg
				.setLocation(HukuyakuUtil
						.getPointByViewingCenter(HukuyakuUtil.getParentFrame(this),
								dlg));
		dlg.setVisible(true);
		String bunrei = dlg.getSelectedBunreiText();

		pnlGorenraku_Txt.requestFocus();
		if (bunrei != null && !bunrei.equals("")) {
			bunreiCommonproc1(0, true, true, bunrei, true);
		}
	}

	private void pnlGorenraku_TxtFocusLost(FocusEvent evt) {
		// The first focus loss only seeds key 0 with the current text. Later losses call
		// bunreiCommonproc1 only when the text differs from the stored value.
		if (!bunreiMap.keySet().contains(new Integer(0)))
			bunreiMap.put(0, pnlGorenraku_Txt.getText());

		if (bunreiMap.keySet().contains(new Integer(0))
				&& !HukuyakuUtil.checkEqual(bunreiMap.get(new Integer(0)), pnlGorenraku_Txt
						.getText())) {
			bunreiCommonproc1(0, true, true, pnlGorenraku_Txt.getText(), false);
		}
	}

	private void initPatientList() {
		// Covers slots 1 to 4 only; slot 0 is left as it is. The final disable must run last,
		// because setForPatientFieldText enables the slot again.
		for (int i = 1; i < 5; i++) {
			initPatientComponent(i, true);
			setForBottole3RpLabel(i, "", false);
			setForPatientFieldText(i, "");
			initPatientComponent(i, false);
		}
	}

	/**
	 * Sets the enabled state of the given patient component.
	 */
	private void initPatientComponent(int which, boolean enable) {
		switch (which) {
		case 0:
			pnlGorenraku_Btn.setEnabled(enable);
			pnlGorenraku_Txt.setOpaque(enable);
			pnlGorenraku_Txt.setFocusable(enable);
			pnlGorenraku_Txt.setEditable(enable);
			break;
		case 1:
			forPatientBut1.setEnabled(enable);
			forPatientTextArea1.setOpaque(enable);
			forPatientTextArea1.setFocusable(enable);
			forPatientTextArea1.setEditable(enable);
			break;
		case 2:
			forPatientBut2.setEnabled(enable);
			forPatientTextArea2.setOpaque(enable);
			forPatientTextArea2.setFocusable(enable);
			forPatientTextArea2.setEditable(enable);
			break;
		case 3:
			forPatientBut3.setEnabled(enable);
			forPatientTextArea3.setOpaque(enable);
			forPatientTextArea3.setFocusable(enable);
			forPatientTextArea3.setEditable(enable);
			break;
		case 4:
			forPatientBut4.setEnabled(enable);
			forPatientTextArea4.setOpaque(enable);
			forPatientTextArea4.setFocusable(enable);
			forPatientTextArea4.setEditable(enable);
			break;
		default:
			break;
		}
	}

	private void setForPatientFieldText(int num, String text) {
		switch (num) {
		case 0:
			initPatientComponent(0, true);
			pnlGorenraku_Txt.setText(text);
			break;
		case 1:
			initPatientComponent(1, true);
			forPatientTextArea1.setText(text);
			break;
		case 2:
			initPatientComponent(2, true);
			forPatientTextArea2.setText(text);
			break;
		case 3:
			initPatientComponent(3, true);
			forPatientTextArea3.setText(text);
			break;
		case 4:
			initPatientComponent(4, true);
			forPatientTextArea4.setText(text);
			break;
		default:
			break;
		}
	}

	// When hidden, the label text is cleared whatever text was passed.
	private void setForBottole3RpLabel(int num, String text, boolean isVisible) {
		switch (num) {
		case 1:
			if (isVisible) {
				left1Label.setVisible(true);
				bottole1RpLabel.setText(text);
				rigth1Label.setVisible(true);
			} else {
				left1Label.setVisible(false);
				bottole1RpLabel.setText("");
				rigth1Label.setVisible(false);
			}
			break;
		case 2:
			if (isVisible) {
				left2Label.setVisible(true);
				bottole2RpLabel.setText(text);
				rigth2Label.setVisible(true);
			} else {
				left2Label.setVisible(false);
				bottole2RpLabel.setText("");
				rigth2Label.setVisible(false);
			}
			break;
		case 3:
			if (isVisible) {
				left3Label.setVisible(true);
				bottole3RpLabel.setText(text);
				rigth3Label.setVisible(true);
			} else {
				left3Label.setVisible(false);
				bottole3RpLabel.setText("");
				rigth3Label.setVisible(false);
			}
			break;
		case 4:
			if (isVisible) {
				left4Label.setVisible(true);
				bottole4RpLabel.setText(text);
				rigth4Label.setVisible(true);
			} else {
				left4Label.setVisible(false);
				bottole4RpLabel.setText("");
				rigth4Label.setVisible(false);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * List内のユニーク値を抽出し、ソートする
	 *
	 * @param columnIdx
	 *            ユニーク値を取得するJTableのカラム
	 * @return ユニーク値
	 */
	private Set getUniqueClumValSet(JTable jTable, int columnIdx) {
		// The TreeSet keeps the values sorted ascending and drops duplicates. 0 is always present,
		// even for an empty table. Cells that cannot be converted are skipped.
		Set ret = new TreeSet();
		DefaultTableModel model = (DefaultTableModel) jTable.getModel();
		// 最初に0を追加
		ret.add(new Integer(0));
		for (int i = 0; i < jTable.getRowCount(); i++) {
			Integer val = HukuyakuUtil.objToInt(model.getValueAt(i,
					columnIdx));
			if (val != null)
				ret.add(val);
		}
		return ret;
	}

	/**
	 * オブジェクトをIntegerに変換する。coalesce:NVLのような働き
	 *
	 */
	public Integer objToInt(Object obj) {
		if (obj == null)
			return 0;
		else if (obj instanceof Integer)
			return (Integer) obj;
		else if (obj instanceof Float) {
			return new Float((Float) obj).intValue();
		}
		Integer ret = HukuyakuUtil.canToInt(obj.toString()) ? new Integer(Integer
				.parseInt(obj.toString())) : null;
		return ret;
	}

	/**
	 * 入力されている診療行為をマスタで確認し、一致すれば名称とコードを設定する。
	 */
	private void checkShinryou() {
		String code = shinryouCdTextField.getText();
		String name = shinryouTextField.getText();
		boolean isOk = false;
		if (code.length() != 0 || name.length() != 0) {
			// 桁入力
			DecimalFormat format = new DecimalFormat("0000000");
			String fCode = HukuyakuUtil.canToInt(code) ? format
					.format(HukuyakuUtil.objToInt(code)) : "0000000";
			// マスタを検索して同じものがあれば設定
			for (ShinryouBean shinryouBean : shinryouList_) {
				// Each entry is checked by code and then by name before the next one, so a name
				// hit on an earlier entry wins over a code hit on a later one.
				if (shinryouBean.getIdShinryou().equals(fCode)) {
					// ヒットしたので、
					shinryouTextField.setText(shinryouBean.getName());
					shinryouTextField
							.setCaretPosition(0);
					shinryouCdTextField.setText(fCode);
					isOk = true;
					break;
				} else {
					if (shinryouBean.getName().length() > 0
							&& HukuyakuStoredProcedure
									.isEquals(shinryouBean.getName(),
											name) > 0) {
						// ヒットしたので、
						shinryouTextField.setText(shinryouBean.getName());
						shinryouCdTextField.setText(shinryouBean
								.getIdShinryou());
						isOk = true;
						break;
					}
				}
			}
			if (!isOk) {
				// もし同じ物が無ければ、入力されたコードを0埋めして設定
				// また名称は""をセット
				shinryouCdTextField.setText(fCode);
				shinryouTextField.setText("");
				isOk = true;
			}
		} else {
			isOk = true;
		}
		if (!isOk) {
			shinryouTextField.setText("");
			shinryouCdTextField.setText("0000000");
		}
		// Records the resolved values; when both fields were empty they are recorded unchanged.
		latestInputShinryoCd = shinryouCdTextField.getText();
		latestInputShinryoName = shinryouTextField.getText();
	}

	@Override
	public boolean canPrint() {
		return true;
	}

	@Override
	public void doPrint() {
		printButActionPerformed(null);
	}

	@Override
	public boolean canReturn() {
		return true;
	}

	@Override
	public void doReturn() {
		cancelButActionPerformed(null);

	}

	@Override
	public boolean canRegist() {
		return true;
	}

	@Override
	public void doRegist() {
		registButActionPerformed(null);
	}

	@Override
	public void doSave() {
		try {
			// Saves only when the check passes. Exceptions are logged and not passed on to the
			// caller.
			if (!resistCheck(false, false)) {
				return;
			}
			save();
		} catch (Exception ex) {
			Logger
					.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName())
					.log(Level.SEVERE, null, ex);
		}
	}

	@Override
	public boolean isChanged() {
		return isChange();
	}

	private boolean isStop = false;
	private String exValue = "";
	private int exRow = -1;

	private class MyJTable extends FixWidthJTable {

		public MyJTable() {
			super();
		}

		public MyJTable(TableModel model) {
			super(model);
		}

		@Override
		public void changeSelection(int rowIndex, int columnIndex,
				boolean toggle, boolean extend) {
			super
					.changeSelection(rowIndex, columnIndex, toggle, extend);
			if (this.isCellEditable(rowIndex, columnIndex)) {
			}
		}

		@Override
		public synchronized boolean editCellAt(int row, int column) {
			// Delegates so that edits started in code also pass through the dialog logic below.
			boolean result = editCellAt(row, column, null);
			return result;
		}

		/**
		 * The 投与時間 column is filled from a selection dialog rather than typed, unless
		 * Touyojikan_Edit is set; any other column clears that flag. Whatever the dialog does, the
		 * call still falls through to the normal editor below.
		 */
		@Override
		public synchronized boolean editCellAt(int row, int column,
				EventObject e) {
			if (column >= 0 && row >= 0) {
				if (!getModel().isCellEditable(row, column))
					return false;
				else if (getColumnModel().getColumn(column).getHeaderValue()
						.equals("投与時間") && !Touyojikan_Edit) {
					// 投与時間の列は選択ダイアログで入力する
					String count = HukuyakuUtil.objToString(getValueAt(row, 0));
					// When column 0 of this same row is still being edited, its value is not yet
					// in the model, so the editor's text is read instead.
					if (getSelectedColumn() == 0 && getSelectedRow() == row) {
						Component cmp = getEditorComponent();
						if (cmp != null && cmp instanceof JTextField) {
							count = HukuyakuUtil.objToString(((JTextField) cmp).getText());
						}
					}
					// The first character of the column 0 value is dropped and the rest parsed, so
					// "#3" gives max 3. An empty, non-numeric or non-positive value skips the
					// dialog and the cell is edited as plain text.
					if (count.length() > 0 && HukuyakuUtil.canToInt(count.substring(1))) {
						int max = HukuyakuUtil.strToInt(count.substring(1));
						if (max > 0) {
							Frame frame = HukuyakuUtil.getParentFrame(this);
							setRowSelectionIntervalJTable1And2(row, row);
							TouyoTimeSelDlg dlg = new TouyoTimeSelDlg(frame, true, max);
							dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(frame, dlg));
							dlg.setVisible(true);
							if (dlg.isOk()) {
								((DefaultTableModel) getModel()).setValueAt(dlg.getSelected(), row, column);
								setTargetCellEdit2(row, column);
								// Setting the flag lets the next editCellAt on this column open
								// the text editor instead of the dialog again.
								Touyojikan_Edit = true;
							} else {
								// A cancelled dialog still enters editing when it was opened by a
								// mouse click, but not when opened from the keyboard or in code.
								if (e instanceof MouseEvent) {
									setTargetCellEdit2(row, column);
									Touyojikan_Edit = true;
								}
							}
						}
					}
					jTable2.requestFocus();
				} else {
					Touyojikan_Edit = false;
				}
				boolean result = super.editCellAt(row, column, e);
				this.repaint();
				return result;
			}
			return false;
		}

		@Override
		public void editingStopped(ChangeEvent e) {
			isStop = true;
			if (exValue != null) {
				if (exValue.length() != 0) {
				}
			}
			super.editingStopped(e);
			// Returns focus to the table once an edit ends.
			this.requestFocus();
		}
	}

	class MyTableModel extends javax.swing.table.DefaultTableModel {

		boolean _is1 = false;

		/**
		 * For the is1 table, column 3 is never editable. On rows that are not main rows, the is1
		 * table locks columns 6 and 7 and the other table locks columns 0 to 4.
		 */
		public boolean isCellEditable(int row, int column) {
			if (_is1 && column == 3)
				return false;
			else if (isMainRow(row) == false) {
				if (_is1) {
					if (column == 6 || column == 7)
						return false;
				} else {
					if (column >= 0 && column <= 4)
						return false;
				}
			}
			return true;
		}

		public MyTableModel(boolean is1) {
			super();
			_is1 = is1;
		}

		public MyTableModel(Object[][] data, Object[] columnNames, boolean is1) {
			super(data, columnNames);
			_is1 = is1;
		}

		/**
		 * 同じRPで主剤であるものがあるか
		 *
		 */
		private boolean isContainMain(int rp, int row) {
			for (int i = 0; i < getRowCount(); i++) {
				if (i != row) {
					Object val = jTable1.getValueAt(i, 0);
					if (val != null && objToInt(val).intValue() == rp) {
						Object val2 = jTable1.getValueAt(i, 1);
						if (val2 != null && val2 instanceof Boolean
								&& ((Boolean) val2).booleanValue()) {
							// 同じRPで主剤が存在
							return true;
						}
					}
				}
			}
			return false;
		}

		/**
		 * 同じRPのmainPanel→subPanelへの移動
		 */
		private boolean setToSub(int rp, int mainRow) {
			for (int i = 0; i < getRowCount(); i++) {
				if (i == mainRow) {
					Object obj = jTable2.getValueAt(i, 0);
					if (obj == null || obj.equals(""))
						// mainRowはnullや""では駄目
						obj = "0";
					jTable2.setValueAt(obj, i, 0);
				} else {
					Object val = jTable1.getValueAt(i, 0);
					// 同じRPの行はsubに移動
					if (val != null && objToInt(val).intValue() == rp) {
						nowEditing = true;
						setValueAt(false, i, 1);
						// Writes the cell's own value back, which still makes the model fire a
						// change event for that cell.
						jTable2.setValueAt(jTable2.getValueAt(i, 0), i, 0);
					}
				}
			}
			return false;
		}

		private boolean nowEditing = false;

	}
}

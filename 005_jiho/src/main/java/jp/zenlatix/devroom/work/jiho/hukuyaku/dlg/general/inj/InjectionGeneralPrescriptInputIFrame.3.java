package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.inj;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HukuyakuTableClipboardOwner;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MaximizableUseMenuIFrameAdapter;

public class InjectionGeneralPrescriptInputIFrame
		extends MaximizableUseMenuIFrameAdapter
		implements HukuyakuTableClipboardOwner {

	private JTable jTable1;
	private JTable jTable2;

	/**
	 * Sets up keyboard navigation between the two tables: Enter and Shift+Enter
	 * behave like Tab and Shift+Tab, and the Tab actions are replaced so that the
	 * selection and cell editor move across both tables.
	 */
	private void tableKeyMoveInit() {
		final InputMap im1 = jTable1.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		final InputMap im2 = jTable2.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		final KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
		final KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		final KeyStroke stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, java.awt.event.InputEvent.SHIFT_MASK);
		final KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, java.awt.event.InputEvent.SHIFT_MASK);
		// Enter and Shift+Enter share the Tab action keys, so replacing the Tab actions in the
		// ActionMaps below also changes Enter.
		im1.put(enter, im1.get(tab));
		im2.put(enter, im2.get(tab));

		im1.put(senter, im1.get(stab));
		im2.put(senter, im2.get(stab));

		// These default Tab actions must be read before the puts below replace them, because each
		// new action delegates to them; read afterwards, an action would call itself.
		final Action oldEnter1 = jTable1.getActionMap().get(im1.get(tab));
		final Action oldEnterS1 = jTable1.getActionMap().get(im1.get(stab));
		final Action oldEnter2 = jTable2.getActionMap().get(im2.get(tab));
		final Action oldEnterS2 = jTable2.getActionMap().get(im2.get(stab));

		final Action enterAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				int selCol = jTable1.getSelectedColumn();
				int selRow = jTable1.getSelectedRow();
				// From the last column, the caret moves to column 0 of the same row in jTable2,
				// with a row of -1 taken as 0.
				if (selCol + 1 == jTable1.getColumnCount()) {
					if (selRow < 0) {
						selRow = 0;
					}
					oldEnter1.actionPerformed(e);
					selectColum(false, selRow, 0);
					return;
				}

				// The default move runs first, then the scan below skips cells that are not
				// editable.
				oldEnter1.actionPerformed(e);
				selCol = jTable1.getSelectedColumn();
				selRow = jTable1.getSelectedRow();

				// With no selection after the default move, editing restarts at (0, 0), or focus
				// leaves both tables if jTable1 has no rows.
				if (selCol < 0 || selRow < 0) {
					if (jTable1.getRowCount() > 0) {
						jTable1.changeSelection(0, 0, false, false);
						focusCellEditorComponent(true);
					} else {
						jTable1.clearSelection();
						jTable1.getSelectionModel().clearSelection();
						jTable2.clearSelection();
						jTable2.getSelectionModel().clearSelection();
						jTable1.transferFocus();
						jTable2.transferFocus();
					}
					return;
				}

				// The scan moves right from the new cell and hands over to jTable2 when it runs
				// past the last column or row.
				do {
					if (selRow == jTable1.getRowCount()) {
						selectColum(false, selRow - 1, 0);
						return;
					}
					if (jTable1.isCellEditable(selRow, selCol)) {
						break;
					}
					selCol++;
					if (selCol == jTable1.getColumnCount()) {
						selectColum(false, selRow, 0);
						return;
					}
				} while (selRow != jTable1.getSelectedRow() ||
				         selCol != jTable1.getSelectedColumn());
				selectColum(true, selRow, selCol);
				// Columns 5 and 7 are opened again on a later event, after this key event has
				// finished, so their editor gets focus.
				if (selCol == 5) {
					SwingUtilities.invokeLater(
							new Runnable() {
						public void run() {
							// Any editor left open in jTable2 is closed before jTable1 edits
							// column 5.
							if (jTable2.isEditing()) {
								jTable2.editingStopped(null);
							}
							jTable1.requestFocus();
							jTable1.editCellAt(
									jTable1.getSelectedRow(), 5);
							focusCellEditorComponent(true);
						}
					});
				}
				if (selCol == 7) {
					SwingUtilities.invokeLater(
							new Runnable() {
						public void run() {
							jTable1.requestFocus();
							jTable1.editCellAt(
									jTable1.getSelectedRow(), 7);
							focusCellEditorComponent(true);
						}
					});
				}
			}
		};
		jTable1.getActionMap().put(im1.get(tab), enterAction);

		final Action enter2Action = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				int selCol = jTable2.getSelectedColumn();
				int selRow = jTable2.getSelectedRow();
				// From jTable2's last column, the caret moves to jTable1's next row, or out of
				// both tables after the last row.
				if (selCol + 1 == jTable2.getColumnCount()) {
					oldEnter2.actionPerformed(e);
					if (selRow + 1 == jTable2.getRowCount()) {
						jTable1.changeSelection(0, 0, false, false);
						jTable2.transferFocus();
						jTable2.getSelectionModel().clearSelection();
						jTable1.getSelectionModel().clearSelection();
						jTable2.clearSelection();
						jTable1.clearSelection();
					} else {
						if (selRow < 0) {
							selRow = 0;
						}
						selectColum(true, selRow + 1, 0);
					}
					return;
				}
				oldEnter2.actionPerformed(e);
				selCol = jTable2.getSelectedColumn();
				selRow = jTable2.getSelectedRow();

				// Unlike jTable1's scan, this one wraps to column 0 of the next row, and leaving
				// the last row ends navigation.
				do {
					if (selRow >= jTable2.getRowCount()) {
						jTable1.changeSelection(0, 0, false, false);

						jTable2.transferFocus();
						jTable2.getSelectionModel().clearSelection();
						jTable1.getSelectionModel().clearSelection();
						jTable1.clearSelection();
						jTable2.clearSelection();
						return;
					}

					// With no selected row, both selections are cleared and focus moves on.
					if (selRow < 0) {
						jTable1.clearSelection();
						jTable1.getSelectionModel().clearSelection();
						jTable2.clearSelection();
						jTable2.getSelectionModel().clearSelection();
						jTable1.transferFocus();
						jTable2.transferFocus();
						return;
					}

					if (jTable2.isCellEditable(selRow, selCol)) {
						break;
					}
					selCol++;
					if (selCol == jTable2.getColumnCount()) {
						selCol = 0;
						selRow++;
					}
				} while (selRow != jTable2.getSelectedRow() ||
				         selCol != jTable2.getSelectedColumn());
				selectColum(false, selRow, selCol);
				if (selCol == 5) {
					SwingUtilities.invokeLater(
							new Runnable() {
						public void run() {
							jTable2.requestFocus();
							jTable2.editCellAt(
									jTable1.getSelectedRow(), 5);
							focusCellEditorComponent(false);
						}
					});
				}
			}
		};
		jTable2.getActionMap().put(im2.get(tab), enter2Action);

		final Action enterSAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				int selCol = jTable1.getSelectedColumn();
				int selRow = jTable1.getSelectedRow();
				// From column 0, row 0 moves focus backward out of the table, and any other row
				// goes to the previous row's last column in jTable2.
				if (selCol == 0) {
					if (selRow == 0) {
						if (jTable1.isEditing()) {
							jTable1.editingStopped(null);
						}
						jTable1.transferFocusBackward();
						jTable1.getSelectionModel().clearSelection();
						jTable1.clearSelection();
					} else {
						selectColum(false, selRow - 1,
						            jTable2.getColumnCount() - 1);
						// The editor component gets focus directly when it is a combo box or text
						// field, so typing goes into it.
						Component cmp = jTable2.getEditorComponent();
						if (cmp != null && cmp instanceof JComboBox) {
							((JComboBox)cmp).requestFocus();
						}
						if (cmp != null && cmp instanceof JTextField) {
							((JTextField)cmp).requestFocus();
						}
					}
					return;
				}

				oldEnterS1.actionPerformed(e);
				selCol = jTable1.getSelectedColumn();
				selRow = jTable1.getSelectedRow();

				if (selCol < 0 || selRow < 0) {
					if (selRow > 0) {
						selectColum(false, selRow - 1,
						            jTable2.getColumnCount() - 1);
					} else {
						jTable1.transferFocusBackward();
						jTable1.getSelectionModel().clearSelection();
						jTable1.clearSelection();
					}
					return;
				}
				do {
					if (selRow < 0) {
						jTable1.transferFocusBackward();
						jTable1.getSelectionModel().clearSelection();
						jTable1.clearSelection();
						return;
					}
					if (selCol < 0) {
						selectColum(false, selRow - 1,
						            jTable2.getColumnCount() - 1);
						return;
					}
					if (jTable1.isCellEditable(selRow, selCol)) {
						break;
					}
					// Stepping left before column 0 continues in jTable2 on the previous row.
					if (--selCol < 0) {
						selectColum(false, selRow - 1,
						            jTable2.getColumnCount() - 1);
						return;
					}
				} while (selRow != jTable1.getSelectedRow() ||
				         selCol != jTable1.getSelectedColumn());
				selectColum(true, selRow, selCol);

				if (selCol == 5) {
					SwingUtilities.invokeLater(
							new Runnable() {
						public void run() {
							jTable1.requestFocus();
							jTable1.editCellAt(
									jTable1.getSelectedRow(), 5);
							focusCellEditorComponent(true);
						}
					});
				}
				if (selCol == 7) {
					SwingUtilities.invokeLater(
							new Runnable() {
						public void run() {
							if (jTable2.isEditing()) {
								jTable2.editingStopped(null);
							}
							jTable1.requestFocus();
							jTable1.editCellAt(
									jTable1.getSelectedRow(), 7);
							focusCellEditorComponent(true);
						}
					});
				}
			}
		};
		jTable1.getActionMap().put(im1.get(stab), enterSAction);

		final Action enterS2Action = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				int selCol = jTable2.getSelectedColumn();
				int selRow = jTable2.getSelectedRow();
				// From jTable2's column 0, the caret goes back to the same row in jTable1, and
				// column 7 is opened on a later event.
				if (selCol == 0) {
					selectColum(true, selRow, jTable1.getColumnCount() - 1);
					SwingUtilities.invokeLater(
							new Runnable() {
						public void run() {
							jTable1.editCellAt(jTable1.getSelectedRow(), 7);
							jTable1.requestFocus();
							focusCellEditorComponent(true);
						}
					});
					return;
				}
				oldEnterS2.actionPerformed(e);
				selCol = jTable2.getSelectedColumn();
				selRow = jTable2.getSelectedRow();

				if (selCol < 0 || selRow < 0) {
					// If jTable2 has rows, the caret returns to jTable1; with no rows, both
					// selections are cleared and focus moves backward.
					if (jTable2.getRowCount() > 0) {
						selectColum(true, selRow, jTable1.getColumnCount() - 1);
						SwingUtilities.invokeLater(
								new Runnable() {
							public void run() {
								jTable1.editCellAt(jTable1.getSelectedRow(), 7);
								jTable1.requestFocus();
								focusCellEditorComponent(true);
							}
						});
					} else {
						jTable2.clearSelection();
						jTable2.getSelectionModel().clearSelection();
						jTable1.clearSelection();
						jTable1.getSelectionModel().clearSelection();
						jTable2.transferFocusBackward();
						jTable1.transferFocusBackward();
					}
					return;
				}

				do {
					if (selCol < 0 ) {
						selectColum(true, selRow, jTable1.getColumnCount() - 1);
						SwingUtilities.invokeLater(
								new Runnable() {
							public void run() {
								jTable1.editCellAt(jTable1.getSelectedRow(), 7);
								jTable1.requestFocus();
								focusCellEditorComponent(true);
							}
						});
						return;
					}
					if (jTable2.isCellEditable(selRow, selCol)) {
						break;
					}
					if (--selCol < 0) {
						selectColum(true, selRow, jTable1.getColumnCount() - 1);
						return;
					}
				} while (selRow != jTable2.getSelectedRow() ||
				         selCol != jTable2.getSelectedColumn());
				// This cell is edited in place, and jTable1's selection is left unchanged.
				jTable2.editCellAt(selRow, selCol);
				jTable2.requestFocus();
				focusCellEditorComponent(false);
			}
		};
		jTable2.getActionMap().put(im2.get(stab), enterS2Action);
	}

	/**
	 * Moves the selection and cell editor to the given cell of one table and
	 * clears the selection of the other.
	 */
	private void selectColum(boolean isJTable1, int row, int col) {
		JTable jt1 = isJTable1 ? jTable1 : jTable2;
		JTable jt2 = isJTable1 ? jTable2 : jTable1;
		// Stopping the other table's edit first commits its value and removes its editor before
		// this table starts editing, so only one editor is active.
		if (jt2.isEditing()) {
			jt2.editingStopped(null);
		}
		// Clearing the other table's selection leaves only one table showing a selected cell.
		jt2.clearSelection();
		jt2.getSelectionModel().clearSelection();
		jt1.changeSelection(row, col, false, false);
		jt1.editCellAt(row, col);
		jt1.requestFocus();
		focusCellEditorComponent(true);
	}
}

/*
 * Renders table cells as a non-editable styled text pane that shows the cell's string with the
 * table's font and a chosen paragraph alignment, on a fixed background that switches to the
 * selection color for selected rows. The pane installs its own document, which drops tab
 * characters, and records each document edit in an UndoManager. The shortcut+Z key and undo() step
 * back through that history. Hiding the pane discards the history, and so does replacing the text
 * when setClearWhenSetText is on. Tab and Shift+Tab move focus instead of typing.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.undo.UndoManager;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MyUndoable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.wrappedstyle.MyStyledEditorKit;

public class TextPaneCellRenderer extends JTextPane 
		implements TableCellRenderer,UndoableEditListener,KeyListener,MyUndoable {
	/**
	 * Collects each edit the document reports through undoableEditHappened; clearUndoEdit empties
	 * it.
	 */
	private UndoManager um_ = new UndoManager();
	
	/**
	 * Background for unselected cells, fixed by the constructor and restored on each render of an
	 * unselected cell.
	 */
	private Color bg_ = null;
	/**
	 * Alignment codes accepted by the constructors; any other value renders left-aligned.
	 */
	public static int IT_ALIGN_LEFT = 0;
	public static int IT_ALIGN_RIGHT = 1;
	public static int IT_ALIGN_CENTER = 2;
	
	private int align_ = IT_ALIGN_LEFT;
	public TextPaneCellRenderer(){
		this(Color.white);
	}
	
	public TextPaneCellRenderer(int align){
		this(Color.white,align);
	}
	
	public TextPaneCellRenderer(Color bg){
		this(bg,IT_ALIGN_LEFT);
	}
	
	
	public TextPaneCellRenderer(Color bg,int align){
		
		// The kit is installed before init(), because setting an editor kit replaces the document;
		// init() then swaps in DeleteTabDocument and attaches the undo listener to it.
		setEditorKit(new MyStyledEditorKit());
		
		align_ = align;
		
		this.init();
		
		// Outside macOS the paragraphs get a small line spacing; the same rule is applied again on
		// every render.
		if(!HukuyakuUtil.isMac()) {
			SimpleAttributeSet attr = new SimpleAttributeSet();
			StyleConstants.setLineSpacing(attr, 0.1f);
			setParagraphAttributes( attr, true);
		}
		
		setFont(new JLabel().getFont().deriveFont(10f));
		setMargin(new Insets(0,2,0,2));
		
		setEditable(false);
		
		bg_ = bg;
		setBackground(bg);
		
		SimpleAttributeSet sa = new SimpleAttributeSet();
		
		StyleConstants.setFontFamily(sa, getFont().getFamily());
		StyleConstants.setFontSize(sa,getFont().getSize());
		
	}
	
	public Component getTableCellRendererComponent(JTable table, Object data, boolean isSelected, boolean hasFocus, int row, int column) {
		
		if(data != null){
			// Cell values must be Strings; backslashes are shown as yen signs and null shows as
			// empty text.
			setText(((String) data).replace('\\','¥'));
		} else {
			setText("");
		}
		
		setFont(table.getFont());
		
		if(isSelected){
			setBackground(table.getSelectionBackground());
		} else {
			setBackground(bg_);
		}
		// The default style from the default StyleContext is updated on every call with the
		// current font, spacing and alignment, then applied as both paragraph and character
		// attributes, so each render overrides whatever attributes the text had.
		Style sa = StyleContext.getDefaultStyleContext().getStyle("default");
		
		StyleConstants.setFontFamily(sa, getFont().getFamily());
		StyleConstants.setFontSize(sa,getFont().getSize());
		if(!HukuyakuUtil.isMac()) {
			StyleConstants.setLineSpacing(sa, 0.1f);
		}
		if(align_ == IT_ALIGN_CENTER){
			StyleConstants.setAlignment(sa, StyleConstants.ALIGN_CENTER);
		} else if(align_ == IT_ALIGN_RIGHT){
			StyleConstants.setAlignment(sa, StyleConstants.ALIGN_RIGHT);
		} else {
			StyleConstants.setAlignment(sa, StyleConstants.ALIGN_LEFT);
		}
		setParagraphAttributes( sa, true);
		
		// Skipped for empty text, where there is no character range to restyle.
		if(getText().length() > 0) {
			StyledDocument doc =  getStyledDocument();
			doc.setCharacterAttributes(0, getText().length(), sa, true);
		}
		
		return this;
	}
	
	private boolean isFocusMove(int keycode){
		if(keycode == KeyEvent.VK_TAB){
			return true;
		}
		return false;
	}
	
	/**
	 * Runs from the constructor after the editor kit is set; the listener must be added after
	 * setDocument so it watches the new document.
	 */
	private void init(){
		setDocument(new DeleteTabDocument());
		Document doc = getDocument();
		doc.addUndoableEditListener(this);
		this.addKeyListener(this);

	}

	// Document that strips tab characters from inserted text
	private class DeleteTabDocument extends DefaultStyledDocument{
		@Override
		public void insertString(int offs, String str, AttributeSet attr) throws BadLocationException {
			// Applies to every insertion, including setText, so tabs never reach the document or
			// the undo history.
			str = str.replaceAll("\t", "");
			super.insertString(offs, str, attr);
		}

	}
	
	/**
	 * When true, each text change made through setText also empties the undo history, so undo
	 * cannot bring back an earlier cell value.
	 */
	private boolean isClearWhenSetText_ = false;
	public void setClearWhenSetText(boolean isClearWhenSetText) {
		isClearWhenSetText_ = isClearWhenSetText;
	}
	
	public void setText(String t){
		// Equal text is ignored, leaving the document and the undo history untouched; re-rendering
		// the same value adds no edit.
		if(!getText().equals(t)) {
			super.setText(t);
			if(isClearWhenSetText_) {
				clearUndoEdit();
			}
		}
	}
	
	public void clearUndoEdit() {
		um_.discardAllEdits();
	}
	
	public void undoableEditHappened(UndoableEditEvent e) {
		um_.addEdit(e.getEdit());
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent evt) {
		// Tab moves focus forward and Shift+Tab moves it backward; the key is not turned into
		// text.
		if (isFocusMove(evt.getKeyCode())) {
			// フォーカス移動
			if ((evt.getModifiersEx() & KeyEvent.SHIFT_DOWN_MASK) > 0) {
				this.transferFocusBackward();
			} else {
				this.transferFocus();
			}

		} else {
			switch (evt.getKeyCode()) {
			case KeyEvent.VK_Z:
				// Undo runs only when the platform shortcut modifier is held and there is an edit
				// to undo; only then is the event consumed.
				if(HukuyakuUtil.isShortCutKeyDown(evt)){
					if (um_.canUndo()) {
						um_.undo();
						evt.consume();
					}
				}
				break;
			}
		}
	}
	
	public void keyReleased(KeyEvent evt) {	}

	public boolean canUndo() {
		return um_.canUndo();
	}

	/**
	 * Any failure from the manager, such as having nothing to undo, is swallowed, so callers need
	 * not check canUndo first.
	 */
	public void undo() {
		try {
			um_.undo();
		} catch (Throwable th) {			
		}		
	}
	
	public void setVisible(boolean b) {
		// Hiding the pane drops the undo history so edits do not carry over to the next showing.
		if (!b) {
			clearUndoEdit();
		}
		super.setVisible(b);
	}

	
}

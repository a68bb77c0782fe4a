/*
 * Shows a fixed notice in a dialog and lets the user tick a confirmation check box before closing.
 * The caller seeds the box with setConfirm and makes the dialog visible, which blocks when it was
 * built as modal. Afterwards the caller reads the box with isCheckConfirm. The close button only
 * hides the window, so the components and their state are still there for that read. All visible
 * text comes from the resource map that the application instance returns for this class.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;

public class GeneCheckConfirmDlg extends javax.swing.JDialog {

	private JButton closeBut;
	private JCheckBox confirmCheckBox;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JScrollPane jScrollPane1;
	private JTextArea jTextArea1;
	private JTextArea jTextArea2;

	public GeneCheckConfirmDlg(java.awt.Frame parent, boolean modal) {
		super(parent, modal);

		initComponents();
		// On Mac the 12-point Monospaced font set in initComponents is replaced by the look and
		// feel's default label font at 12 points. This step must come after initComponents,
		// because that is where the text areas are created.
		if (HukuyakuUtil.isMac()) {
			Font font = new JLabel().getFont().deriveFont(12f);
			jTextArea1.setFont(font);
			jTextArea2.setFont(font);
		}
		// pack runs again after the magnification step so the window size follows whatever
		// preferred sizes the components have once that step returns.
		if (DlgUtil.enableMagnification()) {
			DlgUtil.changeMagnification(this);
			pack();
		}
	}

	private void initComponents() {
		jPanel1 = new JPanel();
		jScrollPane1 = new JScrollPane();
		jTextArea1 = new JTextArea();
		jTextArea2 = new JTextArea();
		jPanel2 = new JPanel();
		jPanel3 = new JPanel();
		confirmCheckBox = new JCheckBox();
		jPanel4 = new JPanel();
		closeBut = new JButton();

		// Closing from the title bar disposes the window, while closeBut only hides it; in both
		// cases the check box keeps its state for isCheckConfirm.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application
				.getInstance(
						jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class)
				.getContext().getResourceMap(GeneCheckConfirmDlg.class);
		setTitle(resourceMap.getString("Form.title"));
		setName("Form");
		setResizable(false);

		jPanel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		jPanel1.setName("jPanel1");
		// The 10-pixel vertical gap separates the heading text in NORTH from the scroll pane in
		// CENTER. The empty border adds a 10-pixel margin on every side.
		jPanel1.setLayout(new BorderLayout(0, 10));

		jScrollPane1.setName("jScrollPane1");
		jScrollPane1.setPreferredSize(new Dimension(360, 180));

		jTextArea1.setColumns(20);
		jTextArea1.setEditable(false);
		jTextArea1.setFont(new Font("Monospaced", Font.PLAIN, 12));
		jTextArea1.setLineWrap(true);
		jTextArea1.setText(resourceMap.getString("jTextArea1.text")); // NOI18N
		jTextArea1.setFocusable(false);
		jTextArea1.setName("jTextArea1");
		jScrollPane1.setViewportView(jTextArea1);

		jPanel1.add(jScrollPane1, BorderLayout.CENTER);

		jTextArea2.setColumns(20);
		jTextArea2.setEditable(false);
		jTextArea2.setFont(new Font("Monospaced", Font.PLAIN, 12));
		jTextArea2.setLineWrap(true);
		jTextArea2.setText(resourceMap.getString("jTextArea2.text")); // NOI18N
		jTextArea2.setFocusable(false);
		jTextArea2.setName("jTextArea2");
		// Made non-opaque so the panel background shows through, which makes this read-only,
		// unfocusable text look like a heading above the scrollable body.
		jTextArea2.setOpaque(false);
		jPanel1.add(jTextArea2, BorderLayout.NORTH);

		getContentPane().add(jPanel1, BorderLayout.CENTER);

		jPanel2.setName("jPanel2");
		// The grid has two equal rows: the check box row, aligned left, and the close button row,
		// aligned right.
		jPanel2.setLayout(new GridLayout(2, 1));

		jPanel3.setName("jPanel3");
		jPanel3.setLayout(new FlowLayout(FlowLayout.LEFT));

		confirmCheckBox.setText(resourceMap.getString("confirmCheckBox.text")); // NOI18N
		confirmCheckBox.setName("confirmCheckBox");
		jPanel3.add(confirmCheckBox);

		jPanel2.add(jPanel3);

		jPanel4.setName("jPanel4");
		jPanel4.setLayout(new FlowLayout(FlowLayout.RIGHT));

		closeBut.setText(resourceMap.getString("closeBut.text")); // NOI18N
		closeBut.setName("closeBut");
		closeBut.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				closeButActionPerformed(evt);
			}
		});
		jPanel4.add(closeBut);

		jPanel2.add(jPanel4);

		getContentPane().add(jPanel2, BorderLayout.SOUTH);

		pack();
	}

	private void closeButActionPerformed(java.awt.event.ActionEvent evt) {
		setVisible(false);
	}

	public void setConfirm(boolean isConfirm) {
		confirmCheckBox.setSelected(isConfirm);
	}

	public boolean isCheckConfirm() {
		return confirmCheckBox.isSelected();
	}

}

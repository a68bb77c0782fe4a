/*
 * Collects two free-text entries in a dialog and reports whether the user accepted them. The
 * caller fills both areas with setString, shows the dialog, then checks isOk and reads the text
 * back with getStringOther5 and getStringOther6. OK sets the flag and hides the window, while
 * cancel only hides it. Each text area gets an input verifier once the components are built. A
 * main method opens the dialog on its own on the event thread.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;

import org.jdesktop.layout.GroupLayout;

public class GeneInfoRegistDlg extends JDialog {

	public GeneInfoRegistDlg(Frame parent, boolean modal) {
		super(parent, modal);
		// initInputVerifier must come after initComponents, because it attaches verifiers to the
		// text areas created there.
		initComponents();
		initInputVerifier();
		if (DlgUtil.enableMagnification()) {
			DlgUtil.changeMagnification(this);
			pack();
		}
	}

	/**
	 * Starts false and is set true only by the OK button; cancel and closing from the title bar
	 * leave it false. Nothing resets it, so once OK has been pressed it stays true for the life of
	 * this instance.
	 */
	private boolean isOk = false;

	private JButton canselBut;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JPanel jPanel1;
	private JPanel jPanel11;
	private JPanel jPanel12;
	private JPanel jPanel13;
	private JPanel jPanel14;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel6;
	private JPanel jPanel7;
	private JPanel jPanel8;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane3;
	private JButton okBut;
	private JTextArea other1TextArea;
	private JTextArea other2TextArea;

	private void initComponents() {
		jPanel1 = new JPanel();
		jPanel2 = new JPanel();
		jPanel7 = new JPanel();
		jLabel1 = new JLabel();
		jScrollPane1 = new JScrollPane();
		// Both entry areas are CancelTabTextArea instances held as JTextArea, so the rest of the
		// class calls only JTextArea methods on them.
		other1TextArea = new CancelTabTextArea(false);
		jPanel11 = new JPanel();
		jPanel12 = new JPanel();
		jPanel3 = new JPanel();
		jPanel8 = new JPanel();
		jLabel2 = new JLabel();
		jScrollPane3 = new JScrollPane();
		other2TextArea = new CancelTabTextArea(false);
		jPanel13 = new JPanel();
		jPanel14 = new JPanel();
		jPanel6 = new JPanel();
		okBut = new JButton();
		canselBut = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application
				.getInstance(
						jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class)
				.getContext().getResourceMap(GeneInfoRegistDlg.class);
		setTitle(resourceMap.getString("Form.title")); // NOI18N
		setName("Form");
		setResizable(false);

		jPanel1.setName("jPanel1");
		// GridLayout(2, 1) splits the 305 x 160 preferred size into two equal rows of 80 pixels,
		// one per labelled entry block. Each block asks for only 50 in height but gets 80.
		jPanel1.setPreferredSize(new java.awt.Dimension(305, 160));
		jPanel1.setLayout(new GridLayout(2, 1));

		jPanel2.setName("jPanel2");
		jPanel2.setPreferredSize(new java.awt.Dimension(305, 50));
		jPanel2.setLayout(new BorderLayout());

		jPanel7.setName("jPanel7");
		jPanel7.setPreferredSize(new java.awt.Dimension(305, 30));
		jPanel7.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 7));

		jLabel1.setFont(jLabel1.getFont().deriveFont(12f));
		jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
		jLabel1.setName("jLabel1");
		jPanel7.add(jLabel1);

		jPanel2.add(jPanel7, BorderLayout.NORTH);

		jScrollPane1.setName("jScrollPane1");
		// The scroll pane is 285 wide so that, together with the 10-pixel spacer panels in WEST
		// and EAST, the block adds up to 305 pixels: 10 + 285 + 10.
		jScrollPane1.setPreferredSize(new java.awt.Dimension(285, 56));

		other1TextArea.setColumns(20);
		other1TextArea.setLineWrap(true);
		other1TextArea.setName("other1TextArea");
		jScrollPane1.setViewportView(other1TextArea);

		jPanel2.add(jScrollPane1, BorderLayout.CENTER);

		jPanel11.setName("jPanel11");
		jPanel11.setPreferredSize(new java.awt.Dimension(10, 76));

		// This GroupLayout holds no components; it only gives jPanel11 a default size of 10 by 50
		// that may grow. The explicit preferred size of 10 x 76 set above takes precedence, so the
		// panel serves as an empty left margin.
		GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
		jPanel11.setLayout(jPanel11Layout);
		jPanel11Layout.setHorizontalGroup(jPanel11Layout.createParallelGroup(
				GroupLayout.LEADING).add(0, 10, Short.MAX_VALUE));
		jPanel11Layout.setVerticalGroup(jPanel11Layout.createParallelGroup(
				GroupLayout.LEADING).add(0, 50, Short.MAX_VALUE));

		jPanel2.add(jPanel11, BorderLayout.WEST);

		jPanel12.setName("jPanel12");
		jPanel12.setPreferredSize(new java.awt.Dimension(10, 76));

		GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
		jPanel12.setLayout(jPanel12Layout);
		jPanel12Layout.setHorizontalGroup(jPanel12Layout.createParallelGroup(
				GroupLayout.LEADING).add(0, 10, Short.MAX_VALUE));
		jPanel12Layout.setVerticalGroup(jPanel12Layout.createParallelGroup(
				GroupLayout.LEADING).add(0, 50, Short.MAX_VALUE));

		jPanel2.add(jPanel12, BorderLayout.EAST);

		jPanel1.add(jPanel2);

		jPanel3.setName("jPanel3");
		// The second block mirrors the first: a label row in NORTH, a 285-wide scroll pane in
		// CENTER, and the 10-pixel spacers jPanel13 and jPanel14 on either side.
		jPanel3.setPreferredSize(new java.awt.Dimension(305, 50));
		jPanel3.setLayout(new BorderLayout());

		jPanel8.setName("jPanel8");
		jPanel8.setPreferredSize(new java.awt.Dimension(305, 30));
		jPanel8.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 7));

		jLabel2.setFont(jLabel2.getFont().deriveFont(12f));
		jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
		jLabel2.setName("jLabel2");
		jPanel8.add(jLabel2);

		jPanel3.add(jPanel8, BorderLayout.NORTH);

		jScrollPane3.setName("jScrollPane3");
		jScrollPane3.setPreferredSize(new java.awt.Dimension(285, 56));

		other2TextArea.setColumns(20);
		other2TextArea.setLineWrap(true);
		other2TextArea.setName("other2TextArea");
		jScrollPane3.setViewportView(other2TextArea);

		jPanel3.add(jScrollPane3, BorderLayout.CENTER);

		jPanel13.setName("jPanel13");
		jPanel13.setPreferredSize(new java.awt.Dimension(10, 76));

		GroupLayout jPanel13Layout = new GroupLayout(jPanel13);
		jPanel13.setLayout(jPanel13Layout);
		jPanel13Layout.setHorizontalGroup(jPanel13Layout.createParallelGroup(
				GroupLayout.LEADING).add(0, 10, Short.MAX_VALUE));
		jPanel13Layout.setVerticalGroup(jPanel13Layout.createParallelGroup(
				GroupLayout.LEADING).add(0, 50, Short.MAX_VALUE));

		jPanel3.add(jPanel13, BorderLayout.WEST);

		jPanel14.setName("jPanel14");
		jPanel14.setPreferredSize(new java.awt.Dimension(10, 76));

		GroupLayout jPanel14Layout = new GroupLayout(jPanel14);
		jPanel14.setLayout(jPanel14Layout);
		jPanel14Layout.setHorizontalGroup(jPanel14Layout.createParallelGroup(
				GroupLayout.LEADING).add(0, 10, Short.MAX_VALUE));
		jPanel14Layout.setVerticalGroup(jPanel14Layout.createParallelGroup(
				GroupLayout.LEADING).add(0, 50, Short.MAX_VALUE));

		jPanel3.add(jPanel14, BorderLayout.EAST);

		jPanel1.add(jPanel3);

		getContentPane().add(jPanel1, BorderLayout.NORTH);

		jPanel6.setName("jPanel6");
		jPanel6.setPreferredSize(new java.awt.Dimension(305, 45));
		// The buttons align right, with 18-pixel horizontal gaps and 11-pixel vertical gaps,
		// inside a strip 45 pixels high.
		jPanel6.setLayout(new FlowLayout(FlowLayout.RIGHT, 18, 11));

		okBut.setText(resourceMap.getString("okBut.text")); // NOI18N
		okBut.setName("okBut");
		okBut.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okButActionPerformed(evt);
			}
		});
		jPanel6.add(okBut);

		canselBut.setText(resourceMap.getString("canselBut.text")); // NOI18N
		canselBut.setName("canselBut");
		canselBut.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				canselButActionPerformed(evt);
			}
		});
		jPanel6.add(canselBut);

		getContentPane().add(jPanel6, BorderLayout.SOUTH);

		pack();
	}

	private void okButActionPerformed(java.awt.event.ActionEvent evt) {
		// On Mac, a press that arrives with an event is ignored unless okBut holds keyboard focus.
		// A click that comes while focus stays elsewhere, as when a text area's input verifier
		// refuses to give up focus, leaves the dialog open and isOk unchanged. A null event skips
		// this check.
		if (evt != null && HukuyakuUtil.isMac() && !okBut.isFocusOwner()) {
			return;
		}
		isOk = true;
		setVisible(false);
	}

	private void canselButActionPerformed(java.awt.event.ActionEvent evt) {
		// This uses the same focus guard as okButActionPerformed. A press that passes the guard
		// only hides the window and leaves isOk as it was.
		if (evt != null && HukuyakuUtil.isMac() && !canselBut.isFocusOwner()) {
			return;
		}
		setVisible(false);
	}

	/**
	 * Opens the dialog on the event dispatch thread with a new, never-shown JFrame as its parent.
	 * The windowClosing handler ends the process; OK and cancel only hide the dialog and do not
	 * fire that handler.
	 */
	public static void main(String args[]) {
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				GeneInfoRegistDlg dialog = new GeneInfoRegistDlg(
						new javax.swing.JFrame(), true);
				dialog.addWindowListener(new java.awt.event.WindowAdapter() {
					@Override
					public void windowClosing(java.awt.event.WindowEvent e) {
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}

	private void initInputVerifier() {
		// Each text area gets a verifier built with the byte-length mode as its only mode and a
		// limit of 256.
		final int[] CHK_LEN_BYTE = { ValidateInputVerifier.MODE_VAR_LEN_BYTE };
		final int[] CHK_LEN = { ValidateInputVerifier.MODE_VAR_LENGTH };
		other1TextArea
				.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE,
						256));
		other2TextArea
				.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE,
						256));
	}

	/**
	 * other5 fills the first area and other6 the second; getStringOther5 and getStringOther6 read
	 * them back in the same pairing.
	 */
	public void setString(String other5, String other6) {
		other1TextArea.setText(other5);
		other2TextArea.setText(other6);
	}

	public boolean isOk() {
		return isOk;
	}

	/**
	 * Returns the area's current text regardless of isOk, so text from a cancelled edit is
	 * returned too; only isOk tells accepted text apart.
	 */
	public String getStringOther5() {
		return other1TextArea.getText();
	}

	public String getStringOther6() {
		return other2TextArea.getText();
	}
}

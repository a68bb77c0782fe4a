/*
 * Edits an establishment's English name, address and phone number, with the Japanese values shown
 * beside them in one dialog. A caller fills the fields from a UserEstablishBean with setData and
 * shows the dialog. OK runs check() and hides the dialog only when the lengths pass, while Cancel
 * or the menu-shortcut+R key hides it at once. The caller then reads isOk() and, if it is true,
 * copies the fields back with getData. Typing in the Japanese phone field sets a flag, and the
 * next focus loss rebuilds the English phone as "+81-" plus the number without its leading zero.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg;

import java.awt.Toolkit;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutFocusTraversalPolicy;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;

/**
 * Modal editing dialog whose state lives in its Swing fields plus two flags: isOk_ for the result
 * and autoFillNumberEng for phone regeneration.
 */
public class EstablishmentEnglishDlg extends javax.swing.JDialog {

    /** Creates new form EstablishmentEnglishDlg */
    public EstablishmentEnglishDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Must run first, because addAction, initInputVerifier and the focus policy all use the
        // component fields created here.
        initComponents();

        addAction();

        initInputVerifier();

        setFocusTraversalPolicy(new EstablishmentEnglishFocusPolicy());
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        // The text fields are built as HighLightNextFocusDealTextField and the areas as
        // CancelTabTextArea. clearUndoHistory casts them back to these types, so giving any of
        // them another type here would make that cast throw ClassCastException.
        nameTextField = new HighLightNextFocusDealTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        nameEngTextArea = new CancelTabTextArea(true);
        jLabel2 = new javax.swing.JLabel();
        address1TextField = new HighLightNextFocusDealTextField();
        address2TextField = new HighLightNextFocusDealTextField();
        jScrollPane2 = new javax.swing.JScrollPane();
        addressEngTextArea = new CancelTabTextArea(true);
        jLabel3 = new javax.swing.JLabel();
        telTextField = new HighLightNextFocusDealTextField();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        telEngTextField = new HighLightNextFocusDealTextField();
        jLabel6 = new javax.swing.JLabel();
        okBut = new javax.swing.JButton();
        cancelBut = new javax.swing.JButton();

        // Closing from the title bar disposes the dialog without touching isOk_, so the caller
        // sees the last value, which is false on a fresh dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Every label, button and title text, and the initial field texts, come from the
        // application resource map keyed by component name.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(EstablishmentEnglishDlg.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        nameTextField.setText(resourceMap.getString("nameTextField.text")); // NOI18N
        nameTextField.setName("nameTextField"); // NOI18N

        // Only vertical scrolling is turned off here, and the name area wraps lines. The address
        // area below has both scroll bars off and no wrapping.
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        nameEngTextArea.setColumns(20);
        nameEngTextArea.setLineWrap(true);
        nameEngTextArea.setRows(5);
        nameEngTextArea.setName("nameEngTextArea"); // NOI18N
        jScrollPane1.setViewportView(nameEngTextArea);

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        address1TextField.setText(resourceMap.getString("address1TextField.text")); // NOI18N
        address1TextField.setName("address1TextField"); // NOI18N

        address2TextField.setText(resourceMap.getString("address2TextField.text")); // NOI18N
        address2TextField.setName("address2TextField"); // NOI18N

        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane2.setName("jScrollPane2"); // NOI18N

        addressEngTextArea.setColumns(20);
        addressEngTextArea.setRows(5);
        addressEngTextArea.setName("addressEngTextArea"); // NOI18N
        jScrollPane2.setViewportView(addressEngTextArea);

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        telTextField.setText(resourceMap.getString("telTextField.text")); // NOI18N
        telTextField.setName("telTextField"); // NOI18N
        // The focus listener works together with the key listener below: typing only sets a flag,
        // and the English phone is rebuilt when focus leaves the field.
        telTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                telTextFieldFocusLost(evt);
            }
        });
        telTextField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                telTextFieldKeyTyped(evt);
            }
        });

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N

        telEngTextField.setText(resourceMap.getString("telEngTextField.text")); // NOI18N
        telEngTextField.setName("telEngTextField"); // NOI18N

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N

        okBut.setText(resourceMap.getString("okBut.text")); // NOI18N
        okBut.setName("okBut"); // NOI18N
        okBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButActionPerformed(evt);
            }
        });

        cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
        cancelBut.setName("cancelBut"); // NOI18N
        cancelBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButActionPerformed(evt);
            }
        });

        // Two columns: Japanese fields on the left with OK aligned to their trailing edge, and
        // English fields on the right with Cancel beneath them, 30 pixels apart.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(okBut)
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(nameTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 235, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(jLabel1)
                        .add(address1TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 215, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(address2TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 215, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(jLabel3)
                        .add(telTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 135, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(jLabel2))).add(30, 30, 30)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel5)
                    .add(jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 235, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 235, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4)
                    .add(telEngTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 235, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6)
                    .add(cancelBut)).addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(jLabel4))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(nameTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(30, 30, 30)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jLabel2)
                            .add(jLabel5))).add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 35, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(address1TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(address2TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(30, 30, 30)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jLabel3)
                            .add(jLabel6))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(telTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(telEngTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))).add(jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 35, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 22, Short.MAX_VALUE)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(okBut)
                    .add(cancelBut))
                .addContainerGap())
        );

        // Sizes the dialog to the preferred layout. It is not resizable, so this size stays fixed.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * OKボタンを押したか
     * @return
     */
    public boolean isOk() {
        // Meaningful only after the dialog has been hidden. It is true only when the last close
        // came through a successful OK.
        return isOk_;
    }
    /** OK選択 true */
    private boolean isOk_ = false;



    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField address1TextField;
    private javax.swing.JTextField address2TextField;
    private javax.swing.JTextArea addressEngTextArea;
    private javax.swing.JButton cancelBut;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTextArea nameEngTextArea;
    private javax.swing.JTextField nameTextField;
    private javax.swing.JButton okBut;
    private javax.swing.JTextField telEngTextField;
    private javax.swing.JTextField telTextField;
    // End of variables declaration//GEN-END:variables

    /**
     * ＯＫボタン押下時の動作
     * @param evt
     */
    private void okButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButActionPerformed
        // Only real events are screened here; a null event skips straight to validation. On a Mac
        // the action is ignored unless the OK button itself owns focus, while on other platforms
        // it proceeds unchanged.
        if(evt != null){            
            //Macの場合は特例対応、その他はさらりと返す
            if(HukuyakuUtil.isMac()){
            	//ボタンにフォーカスが無いなら終了。
            	if(!okBut.isFocusOwner()){
            		return;
            	}
            }
        }

    	// On failure check() has already shown the error message, so the dialog stays open and
    	// isOk_ keeps its previous value.
    	if (!check()) {
    		return;
    	}
    	isOk_ = true;
        // Hides without disposing, so a modal setVisible(true) returns to the caller and the
        // fields remain readable through getData.
        setVisible(false);
    }//GEN-LAST:event_okButActionPerformed

    /**
     * キャンセルボタン押下時の動作
     * @param evt
     */
    private void cancelButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButActionPerformed
        // Cancel resets the flag even if an earlier OK had set it, so a reused dialog reports only
        // its latest close.
        isOk_ = false;
        setVisible(false);
    }//GEN-LAST:event_cancelButActionPerformed

    /** 電話番号入力を行ったかどうか*/
    private boolean  autoFillNumberEng = false;
    /**
     * 電話番号テキストフィールドからのフォーカスが外れたとき
     * @param evt
     */
    private void telTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_telTextFieldFocusLost

    	//電話番号入力していなければ何もしない。
    	if(!autoFillNumberEng){
    		return;
    	}
        // 電話番号入力内容を取得
        String tellNo = telTextField.getText();
        // Non-empty input: drop one leading '0' and prefix "+81-". For example "090-1234-5678"
        // becomes "+81-90-1234-5678", which is exactly 16 characters.
        if((0 < tellNo.length()) && (!tellNo.equals(""))){
            char  one = tellNo.charAt(0);
            if(one == '0'){
            	tellNo = tellNo.substring(1);
            }

            // inputget 999-999-9999 => +81-999-999-9999
            //          "+81-"を先頭につける。
            StringBuffer headNo = new StringBuffer("+81-");
            headNo.append(tellNo);
            // The result goes through Validate.cutStringByByteLength with limit 16, the same limit
            // check() applies to the English phone.
            telEngTextField.setText(
            		Validate.cutStringByByteLength(headNo.toString(), 16));
        }
        else{
        	// An emptied Japanese phone overwrites the English phone with the bare "+81-" prefix.
        	telEngTextField.setText("+81-");
        }
        // Cleared so a later focus loss without new typing does not overwrite manual edits to the
        // English phone.
        autoFillNumberEng = false;
    }//GEN-LAST:event_telTextFieldFocusLost


    /**
     * 電話番号テキストフィールドのキータイプ時
     * @param evt
     */
    private void telTextFieldKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_telTextFieldKeyTyped
        // Only marks that the phone was edited. The actual conversion waits for focus loss, so it
        // is not recomputed on every keystroke.
        autoFillNumberEng = true;
    }//GEN-LAST:event_telTextFieldKeyTyped


    /**
     * チェック処理
     * @return 失敗：false 成功：true
     */
    private boolean check() {
        // 文字数のチェック
        StringBuffer buf = new StringBuffer();
        // These limits count characters with String.length(). All violations are gathered into one
        // message instead of stopping at the first one.
        if (nameEngTextArea.getText().length() > 48) {
            buf.append("施設名英名は、48文字以内で指定してください" + "\n");
        }
        if (addressEngTextArea.getText().length() > 50) {
            buf.append("住所英名は、50文字以内で指定してください" + "\n");
        }
        if (telEngTextField.getText().length() > 16) {
            buf.append("電話番号英名は、16文字以内で指定してください" + "\n");
        }

        // A single dialog lists every failing field. Returning false keeps the dialog open.
        if (buf.length() > 0) {
             JOptionPane.showMessageDialog(this, "設定にエラーがあります" + "\n" + buf.toString());
             return false;
        }
        return true;
    }
    /**
     * InputVerifierのチェック処理
     * @return 失敗：false 成功：true
     */
    private boolean checkVerifier(){
    	// True when each of the four fields is either empty or passes
    	// Validate.checkHankakuEisuuSpace. The Japanese phone is included here, but the Japanese
    	// name and address fields are not.
    	return (
    			(nameEngTextArea.getText().length() == 0 || Validate.checkHankakuEisuuSpace(nameEngTextArea.getText())) 
    			&& (addressEngTextArea.getText().length() == 0 || Validate.checkHankakuEisuuSpace(addressEngTextArea.getText())) 
    			&& (telTextField.getText().length() == 0 || Validate.checkHankakuEisuuSpace(telTextField.getText()))
    			&& (telEngTextField.getText().length() == 0 || Validate.checkHankakuEisuuSpace(telEngTextField.getText()))
    		);
    }


    /**
     * プロパティ ←データ
     */
    public void setData(UserEstablishBean bean) {
        // Fields are filled in place. When the English phone is blank, bean.getTel() must be
        // non-null, because getTelEngByTel calls length() on it.
        nameTextField.setText(bean.getName());
        nameEngTextArea.setText(bean.getNameEng());
        address1TextField.setText(bean.getAddress1());
        address2TextField.setText(bean.getAddress2());
        addressEngTextArea.setText(bean.getAddressEng());
        telTextField.setText(bean.getTel());
        // A null or empty English phone is derived from the Japanese one, for example
        // "03-1234-5678" becomes "+81-3-1234-5678". Any stored value is shown as it is.
        if(bean.getTelEng() == null || bean.getTelEng().length() ==0 ) {
        	telEngTextField.setText(Validate.cutStringByByteLength(getTelEngByTel(bean.getTel()), 16));
        
        }
        else {
        	telEngTextField.setText(bean.getTelEng());
        }

        
    	// Called after every setText above, so the edits made while loading the bean are cleared
    	// along with any earlier ones.
    	clearUndoHistory();
    }

    /**
     * 電話番号テキストフィールドのデフォルト値を作成
     * @param tel 電話番号
     */
    private String getTelEngByTel(String tel){
       // Same rule as the focus-loss handler: "" gives "+81-", "0120-000" gives "+81-120-000", and
       // "3-1234" gives "+81-3-1234". Only one leading zero is removed, so "00..." keeps one zero.
       String result = "+81-";
       if(tel.length()>0){
           if(tel.startsWith("0")){
               result += tel.substring(1);
           }
           else{
               result += tel;
           }
       }
       return result;
    }

    /**
     * 入力内容をbeanに設定して返す。
     * @return 入力内容を設定したbean
     */
    public UserEstablishBean getData(UserEstablishBean bean) {
        // Writes into the bean the caller passes and returns that same instance. It does no
        // validation of its own, so the caller relies on isOk() having been true.
        bean.setName(nameTextField.getText());
        bean.setNameEng(nameEngTextArea.getText());
        bean.setAddress1(address1TextField.getText());
        bean.setAddress2(address2TextField.getText());
        bean.setAddressEng(addressEngTextArea.getText());
        bean.setTel(telTextField.getText());
        bean.setTelEng(telEngTextField.getText());
        return bean;
    }

    /**
     * テスト用
     */
    public static void main(String args[]) {
        // Builds the dialog on the event dispatch thread with a throwaway parent frame. Closing
        // the window ends the JVM.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                EstablishmentEnglishDlg dialog = new EstablishmentEnglishDlg(new javax.swing.JFrame(), true);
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

    /**
     * 入力欄の設定
     */
    private void initInputVerifier(){
    	{
    		// The Japanese name and address use byte-length checking with limits 36, 30 and 30.
    		int[] CHK_LEN = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};
	        nameTextField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 36));

	        address1TextField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 30));
	        address2TextField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 30));
    	}
    	{
    		//半角記号
	        int[] CHK_LEN_HANKAKU_EISUU_SPACE_KIGOU = {ValidateInputVerifier.MODE_VAR_LENGTH, ValidateInputVerifier.MODE_VAR_HANKAKU_EISUU_SPACE_KIGOU};

	    	// The English areas check character length plus the half-width alphanumeric, space and
	    	// symbol mode. Their limits of 48 and 50 match those in check().
	    	nameEngTextArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_HANKAKU_EISUU_SPACE_KIGOU, 48));
	    	addressEngTextArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_HANKAKU_EISUU_SPACE_KIGOU, 50));
	    	
	    	// Both phone fields use byte-length checking with limit 16, the same number used to
	    	// truncate the derived English phone.
	    	int[] CHK_LEN = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};
	    	telTextField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 16));
	    	telEngTextField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 16));

    	}
    }


    /**
     * アクションマップ登録
     * メニューショートカットキー+Rでキャンセル
     */
    private void addAction(){
    	// Focus is requested on the dialog first, and then the cancel logic runs with the key
    	// event, setting isOk_ false and hiding the dialog.
    	javax.swing.Action act1 = new javax.swing.AbstractAction(){
			public void actionPerformed(java.awt.event.ActionEvent e) {
				requestFocus();

				cancelButActionPerformed(e);

			}
    	};
		// WHEN_IN_FOCUSED_WINDOW makes the shortcut work whichever field has focus. The menu
		// shortcut mask is Ctrl on most platforms and Command on a Mac.
		getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(
		KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),"cancel");
		// The "cancel" key ties the input-map entry above to this action.
		getRootPane().getActionMap().put("cancel",act1);
    }


    /**
     * Fixes the Tab order so it alternates Japanese and English fields, name, then address, then
     * phone, followed by OK and Cancel.
     */
    class EstablishmentEnglishFocusPolicy extends LayoutFocusTraversalPolicy {

        /**
         * Forward order wraps from Cancel back to the Japanese name. Components outside this list
         * fall back to the layout-based order.
         */
        public java.awt.Component getComponentAfter(java.awt.Container container, java.awt.Component component) {

            if (component == nameTextField) {
                return nameEngTextArea;
            }
            else if (component == nameEngTextArea) {
                return address1TextField;
            }
            else if (component == address1TextField) {
                return address2TextField;
            }
            else if (component == address2TextField) {
                return addressEngTextArea;
            }
            else if (component == addressEngTextArea) {
                return telTextField;
            }
            else if (component == telTextField) {
                return telEngTextField;
            }
            else if (component == telEngTextField) {
                return okBut;
            }
            else if (component == okBut) {
                return cancelBut;
            }
            else if(component == cancelBut) {
                return nameTextField;
            }
			return super.getComponentAfter(container, component);
        }
        /**
         * Exactly the reverse of getComponentAfter, so Shift+Tab retraces the same cycle.
         */
        public java.awt.Component getComponentBefore(java.awt.Container container, java.awt.Component component) {
            if (component == cancelBut) {
                return okBut;
            }
            else if (component == okBut) {
                return telEngTextField;
            }
            else if (component == telEngTextField) {
                return telTextField;
            }
            else if (component == telTextField) {
                return addressEngTextArea;
            }
            else if (component == addressEngTextArea) {
                return address2TextField;
            }
            else if (component == address2TextField) {
                return address1TextField;
            }
            else if (component == address1TextField) {
                return nameEngTextArea;
            }
            else if(component == nameEngTextArea) {
                return nameTextField;
            }
            else if(component == nameTextField) {
                // Backward from the first field wraps to Cancel, which mirrors the forward wrap
                // from Cancel to the name field.
                return cancelBut;
            }
			return super.getComponentBefore(container, component);

        }

    }
    /**
     * Undo履歴をクリアする
     */
    public void clearUndoHistory() {
    	((HighLightNextFocusDealTextField)nameTextField).clearUndoEdit();
    	((CancelTabTextArea)nameEngTextArea).clearUndoEdit();
    	((HighLightNextFocusDealTextField)address1TextField).clearUndoEdit();
    	((HighLightNextFocusDealTextField)address2TextField).clearUndoEdit();
    	((CancelTabTextArea)addressEngTextArea).clearUndoEdit();
    	((HighLightNextFocusDealTextField)telTextField).clearUndoEdit();
    	((HighLightNextFocusDealTextField)telEngTextField).clearUndoEdit();
    }

}

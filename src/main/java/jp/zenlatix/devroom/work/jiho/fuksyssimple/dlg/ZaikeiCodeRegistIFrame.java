/*
 * Edits one Fukusyszaikei record at a time. It can step through a list of beans, or enter a new
 * record after setNew(true), and it writes changes through FukusyszaikeiJpaController. Callers set
 * the list and position with setFukSysZaikeiList and setIndex, and setVisible(true) then fills the
 * fields from fukZaiList_ at idx_ or clears them. The navigation, save and close handlers validate
 * with checkVaridate and compare the fields to the stored bean with isChange. When the user
 * confirms, they queue the old bean in delIdList_ and a new bean in changeIDList_, and save()
 * destroys and edits those beans in that order. After each write the shared InitSettingData list
 * is reloaded, and the save, delete, cancel and end paths also re-initialise any open
 * ZaikeiCodeListIFrame.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.dlg;

import java.awt.Dimension;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.InitSettingData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Fukusyszaikei;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.FukusyszaikeiJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusCheckBox;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;

/**
 * 剤形コード登録フレーム
 */
public class ZaikeiCodeRegistIFrame extends UseMenuIFrameAdapter
{

    /** シングルトン */
    private static ZaikeiCodeRegistIFrame own_ = null;

    /**
     * Used for every database write: destroy by code in save() and delButActionPerformed, edit in
     * save(), and findFukusyszaikeiEntities to reload the shared list after a write.
     */
    private FukusyszaikeiJpaController fzCon = new FukusyszaikeiJpaController();

    /** 変更内容確認ダイアログのメッセージ */
    public static String CHANGECONFIRM_MESSAGE = "変更内容を保存しますか。";


    /**
     * initComponents must run first because every widget used by the later calls is created there.
     * On Mac the cancel button gets 85x30 here, but macLayout then resets it to 110x33 and sets
     * the frame to 775x575, so the later size wins.
     */
    public ZaikeiCodeRegistIFrame(List<Fukusyszaikei> datList)
    {
        initComponents();
        if (HukuyakuUtil.isMac()){
        	canselBut.setPreferredSize(new Dimension(85, 30));
        }        
        setFukSysZaikeiList(datList);
        initInputVerifier();
        if(HukuyakuUtil.isMac()){
        	macLayout();
        }        
    }

    /**
     * シングルトン
     * @return 剤形コード登録画面のインスタンス
     */
    public static ZaikeiCodeRegistIFrame getInstance(List<Fukusyszaikei> datList)
    {
        // Only the first call builds a frame. While own_ is set, later calls return it and ignore
        // their datList, so a new list must be passed through setFukSysZaikeiList. own_ goes back
        // to null only in the cancel and end handlers, not when saving or deleting hides the
        // frame.
        if(own_ == null)
        {
            own_ = new ZaikeiCodeRegistIFrame(datList);
        }
        return own_;
    }
    
    private void macLayout(){
    	this.setPreferredSize(new Dimension(775, 575));
		jLabel8.setPreferredSize(new Dimension(75, 13));
		canselBut.setPreferredSize(new Dimension(110, 33));
		// pack() resizes the frame to the preferred sizes set just above.
		pack();
    }    

    /**
     * True while a new record is being entered. isChange then always reports a change,
     * checkVaridate always runs the duplicate-code check, storeCurrent queues no deletion, delete
     * does nothing and cancel skips its save prompt.
     */
    private boolean isNew_ = false;
    /**
     * 新規入力モードに設定する
     * @param isNew
     */
    public void setNew(boolean isNew)
    {
        // Must be called before setVisible(true), since setVisible chooses between setNewText and
        // setShowText from isNew_. setFukSysZaikeiList resets isNew_ to false, so it has to be
        // called before this method, not after. Passing false re-enables the buttons, but the
        // title and counter still take the values set here.
        isNew_ = isNew;
        setTitle("新規剤形情報入力");
        jLabel2.setText("");
        jLabel3.setText("");
        jTextField1.setText("1 / 1");

        toTopBut.setEnabled(!isNew_);
        toEndBut.setEnabled(!isNew_);
        forwardBut.setEnabled(!isNew_);
        rewindBut.setEnabled(!isNew_);
        delBut.setEnabled(!isNew_);
    }

    /**
     * Holds the caller's list itself, not a copy. The navigation and cancel handlers write saved
     * beans back into it with set, so the caller sees those replacements. A delete does not remove
     * the bean from it.
     */
    private List<Fukusyszaikei> fukZaiList_ = null;
    /**
     * New beans waiting to be passed to fzCon.edit by save(). save() empties it after a successful
     * run, and setVisible(true) replaces it with a fresh list.
     */
    private List<Fukusyszaikei> changeIDList_ = new ArrayList<Fukusyszaikei>();
    /**
     * Beans whose codes save() passes to fzCon.destroy before any edit runs. Unlike changeIDList_,
     * setVisible does not reset it, so entries left after a failed save are sent again on the next
     * save.
     */
    private List<Fukusyszaikei> delIdList_ = new ArrayList<Fukusyszaikei>();
    /**
     * 剤形リストを設定してGUIに反映する
     * @param list
     */
    public void setFukSysZaikeiList(List<Fukusyszaikei> list)
    {
        // Puts the frame back into edit mode. The counter uses the current idx_: with idx_ 0 and
        // three beans it shows "1 / 3", and top and rewind are disabled.
        isNew_ = false;
        setTitle("連動型剤形登録");
        jLabel2.setText("");
        jLabel3.setText("");
        fukZaiList_ = list;
        jTextField1.setText(idx_+1 + " / " + fukZaiList_.size());

        if(idx_ <= 0)
        {
            toTopBut.setEnabled(false);
            rewindBut.setEnabled(false);
        }
        else
        {
            toTopBut.setEnabled(true);
            rewindBut.setEnabled(true);
        }
        // Forward and end are only disabled here, never enabled, so when more beans follow they
        // keep whatever state they had. With two beans and idx_ 1 the test is 2 >= 2, so both
        // buttons are disabled.
        if(idx_+1 >= fukZaiList_.size())
        {
            toEndBut.setEnabled(false);
            forwardBut.setEnabled(false);
        }
        delBut.setEnabled(true);

    }

    /**
     * Zero-based position in fukZaiList_ of the bean on screen. setShowText, isChange and the
     * edit-mode handlers read fukZaiList_.get(idx_), so it must lie within the list whenever they
     * run.
     */
    private int idx_ = 0;
    /**
     * 表示したいインデックスを設定する
     * @param idx
     */
    public void setIndex(int idx)
    {
        // Only stores the position. Nothing is redrawn until setVisible(true) calls setShowText,
        // and button states are recomputed only by setFukSysZaikeiList or the navigation handlers.
        idx_ = idx;
    }

	/**
	 * Showing the frame reloads the fields from the model, which discards any text typed before it
	 * was hidden, and starts a new, empty changeIDList_. Hiding only passes through to the
	 * superclass.
	 */
	@Override
	public void setVisible( boolean b ) {
		if( b ) {
			if( !isNew_ ) {
				setShowText();
			} else {
				setNewText();
			}
			// 変更適用用ゼロクリア
			changeIDList_ = new ArrayList<Fukusyszaikei>();
		}

		super.setVisible(b);
	}

    private void setNewText()
    {
        // Clears the inputs and their undo history. The casts hold because initComponents builds
        // both fields as HighLightNextFocusDealTextField.
        codeTextField.setText("");
        nameTextField.setText("");
        ((HighLightNextFocusDealTextField)codeTextField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)nameTextField).clearUndoEdit();
        initCheckBox.setSelected(false);
    }
    private void setShowText()
    {
        // Refreshes the counter and copies code, injiyou and kiriage from the bean at idx_. The
        // box is ticked for any positive kiriage, so a stored 2 shows as ticked. isChange compares
        // against exactly 1, so it reports that record as changed even when nothing was edited.
        jTextField1.setText(idx_+1 + " / " + fukZaiList_.size());
        Fukusyszaikei bean = fukZaiList_.get(idx_);
        codeTextField.setText(bean.getCode());
        nameTextField.setText(bean.getInjiyou());
        ((HighLightNextFocusDealTextField)codeTextField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)nameTextField).clearUndoEdit();

        initCheckBox.setSelected(bean.getKiriage() != null && bean.getKiriage() > 0?true:false);
    }

    /**
     * 内容変更がされているかチェックする。
     * されていたらtrue, 変更されていない場合はfalseを返す
     * @return
     */
    private boolean isChange()
    {
        // A new entry always counts as changed, so every prompt and storeCurrent treat it as
        // unsaved. For an existing bean, code and injiyou are compared as exact strings. kiriage,
        // with null read as 0, must equal 1 when the box is ticked and 0 when it is clear. For
        // example, kiriage null with the box clear gives 0 == 0, which counts as no change.
        if(isNew_) return true;

        Fukusyszaikei bean = fukZaiList_.get(idx_);
        if(bean.getCode().equals(codeTextField.getText())
            && bean.getInjiyou().equals(nameTextField.getText())
            && (bean.getKiriage() != null ? bean.getKiriage().intValue() : 0) == (initCheckBox.isSelected() ? 1 : 0)
          )
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * 編集内容を保持しておく
     */
    private void storeCurrent()
    {
        // Queues the edit without writing it. In edit mode the shown bean goes to delIdList_, and
        // a fresh bean built from the fields goes to changeIDList_. save() must follow for
        // anything to reach the database. Nothing is queued when isChange finds no difference.
        if(isChange())
        {
            if(!isNew_)
            {
                delIdList_.add(fukZaiList_.get(idx_));
            }
            Fukusyszaikei bean = new Fukusyszaikei();
            bean.setCode(codeTextField.getText());
            bean.setInjiyou(nameTextField.getText());
            bean.setKiriage(initCheckBox.isSelected() ? 1 : 0);

            changeIDList_.add(bean);
        }
    }

    private Fukusyszaikei getFukSysZaikei()
    {
        // Builds a new bean from the current fields, with kiriage 1 when ticked and 0 otherwise.
        // The navigation and cancel handlers queue it and, after save(), put it into fukZaiList_
        // in place of the old bean.
        Fukusyszaikei bean = new Fukusyszaikei();
        bean.setCode(codeTextField.getText());
        bean.setInjiyou(nameTextField.getText());
        bean.setKiriage(initCheckBox.isSelected() ? 1 : 0);

        return bean;
    }

    private void save() throws SQLException, NonexistentEntityException, Exception
    {
        // Deletes run before edits, so when a record's code was changed, its row under the old
        // code is destroyed before the new bean is passed to fzCon.edit. An exception in the
        // destroy loop leaves both lists untouched, and one in the edit loop leaves changeIDList_
        // filled. Either way the reload below is skipped.
        for(int i=0; i<delIdList_.size(); i++)
        {
            Fukusyszaikei bean = delIdList_.get(i);
            fzCon.destroy(bean.getCode());
        }
        delIdList_.clear();
        for(int i=0; i<changeIDList_.size(); i++)
        {
            Fukusyszaikei bean = changeIDList_.get(i);
            fzCon.edit(bean);
        }
        // The shared list is re-read after the writes so that checkVaridate's duplicate check sees
        // the current codes.
        InitSettingData.getInstance().setFukuzaiList_(fzCon.findFukusyszaikeiEntities());

        changeIDList_.clear();
    }

    /**
     * 入力値の妥当性をチェックする。妥当な値であればtrue,
     * でなかったらfalseを返す
     * @return
     */
    private boolean checkVaridate()
    {
        // Collects every problem first and shows them in a single message box. Length is measured
        // with String.length, so an empty code or one of 11 characters fails.
        List<String> errList = new ArrayList<String>();

        if(codeTextField.getText().length() > 10 || codeTextField.getText().length() == 0)
        {
            errList.add("コードは10文字以内で指定して下さい");
        }
        // The duplicate scan runs only for a new entry or a changed code, since an unchanged code
        // would match its own record in the shared list. Each matching bean adds the message
        // again, so two matches give two lines.
        if(isNew_ || !fukZaiList_.get(idx_).getCode().equals(codeTextField.getText()))
        {
            try
            {
                List<Fukusyszaikei> zList = InitSettingData.getInstance().getFukuzaiList_();
                for(int i=0; i<zList.size(); i++)
                {
                    Fukusyszaikei bean = zList.get(i);
                    if(bean.getCode().equals(codeTextField.getText()))
                    {
                        errList.add("指定のコードは既に使用されています");
                    }
                }
            }
            catch (SQLException ex)
            {
                // A failed read of the shared list is logged and counted as a validation error, so
                // the method returns false and the caller does not save or move.
                Logger.getLogger(ZaikeiCodeRegistIFrame.class.getName()).log(Level.SEVERE, null, ex);
                errList.add("コードの重複確認ができませんでした");
            }
        }
        if(errList.size() > 0)
        {
            // Joins the messages with a newline between them and none after the last. With errors
            // A and B, the box shows the header line, then A, a newline and B.
            StringBuffer buf = new StringBuffer();
            for(int i=0; i<errList.size(); i++)
            {
                String string = errList.get(i);
                buf.append(string);
                if(i != errList.size()-1)
                {
                    buf.append("\n");
                }
            }
            JOptionPane.showMessageDialog(
                this,
                "--- 以下のエラー項目があります ---\n"+buf
            );

            return false;
        }
        return true;
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Builds every widget, reads titles, label texts and a font from this class's resource
        // map, lays out the header, the form and the button bar, and wires each button to its
        // handler. Every widget field stays null until this method returns.
        jPanel5 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jPanel14 = new javax.swing.JPanel();
        jPanel15 = new javax.swing.JPanel();
        jPanel16 = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        jPanel17 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jPanel18 = new javax.swing.JPanel();
        codeTextField = new HighLightNextFocusDealTextField();
        jPanel11 = new javax.swing.JPanel();
        jPanel19 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        jPanel20 = new javax.swing.JPanel();
        nameTextField = new HighLightNextFocusDealTextField();
        jPanel12 = new javax.swing.JPanel();
        jPanel21 = new javax.swing.JPanel();
        jPanel22 = new javax.swing.JPanel();
        initCheckBox = new NextFocusCheckBox();
        jPanel13 = new javax.swing.JPanel();
        jPanel23 = new javax.swing.JPanel();
        jPanel24 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        toTopBut = new javax.swing.JButton();
        rewindBut = new javax.swing.JButton();
        forwardBut = new javax.swing.JButton();
        toEndBut = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        delBut = new javax.swing.JButton();
        saveBut = new javax.swing.JButton();
        canselBut = new javax.swing.JButton();
        endBut = new javax.swing.JButton();

        // The Swing Application Framework resource map for this class supplies the texts and font
        // looked up by key below.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysApp.class).getContext().getResourceMap(ZaikeiCodeRegistIFrame.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        // Starting preferred size 750x550. On Mac, macLayout replaces it with 775x575.
        setPreferredSize(new java.awt.Dimension(750, 550));

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setPreferredSize(new java.awt.Dimension(765, 50));

        jPanel1.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanel1.setMinimumSize(new java.awt.Dimension(203, 50));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(740, 40));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel7.setName("jPanel7"); // NOI18N

        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel7.add(jLabel1);

        jPanel1.add(jPanel7, java.awt.BorderLayout.WEST);

        jPanel8.setName("jPanel8"); // NOI18N

        // The GroupLayout panels here hold no components and only reserve space: 463x34 in the
        // header, 744x120 above the form and 744x160 below it.
        org.jdesktop.layout.GroupLayout jPanel8Layout = new org.jdesktop.layout.GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 463, Short.MAX_VALUE)
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 34, Short.MAX_VALUE)
        );

        jPanel1.add(jPanel8, java.awt.BorderLayout.CENTER);

        jPanel9.setName("jPanel9"); // NOI18N

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel9.add(jLabel2);

        // The counter field is read-only and unfocusable, so it shows "n / total" and is skipped
        // by focus traversal.
        jTextField1.setEditable(false);
        jTextField1.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextField1.setFocusable(false);
        jTextField1.setName("jTextField1"); // NOI18N
        jTextField1.setPreferredSize(new java.awt.Dimension(85, 18));
        jPanel9.add(jTextField1);

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel9.add(jLabel3);

        jPanel1.add(jPanel9, java.awt.BorderLayout.EAST);

        jPanel5.add(jPanel1);

        getContentPane().add(jPanel5, java.awt.BorderLayout.NORTH);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setPreferredSize(new java.awt.Dimension(765, 500));
        jPanel6.setLayout(new java.awt.BorderLayout());

        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setPreferredSize(new java.awt.Dimension(750, 120));

        org.jdesktop.layout.GroupLayout jPanel14Layout = new org.jdesktop.layout.GroupLayout(jPanel14);
        jPanel14.setLayout(jPanel14Layout);
        jPanel14Layout.setHorizontalGroup(
            jPanel14Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 744, Short.MAX_VALUE)
        );
        jPanel14Layout.setVerticalGroup(
            jPanel14Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 120, Short.MAX_VALUE)
        );

        jPanel6.add(jPanel14, java.awt.BorderLayout.NORTH);

        jPanel15.setName("jPanel15"); // NOI18N
        jPanel15.setPreferredSize(new java.awt.Dimension(750, 160));

        org.jdesktop.layout.GroupLayout jPanel15Layout = new org.jdesktop.layout.GroupLayout(jPanel15);
        jPanel15.setLayout(jPanel15Layout);
        jPanel15Layout.setHorizontalGroup(
            jPanel15Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 744, Short.MAX_VALUE)
        );
        jPanel15Layout.setVerticalGroup(
            jPanel15Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 160, Short.MAX_VALUE)
        );

        jPanel6.add(jPanel15, java.awt.BorderLayout.SOUTH);

        jPanel16.setName("jPanel16"); // NOI18N
        jPanel16.setPreferredSize(new java.awt.Dimension(750, 200));
        // Four equal rows: code, name, the check box and an empty fourth row.
        jPanel16.setLayout(new java.awt.GridLayout(4, 1));

        jPanel10.setMinimumSize(new java.awt.Dimension(77, 30));
        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setPreferredSize(new java.awt.Dimension(750, 50));
        jPanel10.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jPanel17.setMinimumSize(new java.awt.Dimension(51, 30));
        jPanel17.setName("jPanel17"); // NOI18N
        jPanel17.setPreferredSize(new java.awt.Dimension(180, 30));
        jPanel17.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 0, 2));

        jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N
        jLabel8.setPreferredSize(new java.awt.Dimension(60, 13));
        jPanel17.add(jLabel8);

        jPanel10.add(jPanel17);

        jPanel18.setName("jPanel18"); // NOI18N
        jPanel18.setPreferredSize(new java.awt.Dimension(530, 30));
        jPanel18.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 20, 0));

        codeTextField.setText(resourceMap.getString("codeTextField.text")); // NOI18N
        codeTextField.setName("codeTextField"); // NOI18N
        codeTextField.setPreferredSize(new java.awt.Dimension(80, 18));
        codeTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                codeTextFieldFocusLost(evt);
            }
        });
        jPanel18.add(codeTextField);

        jPanel10.add(jPanel18);

        jPanel16.add(jPanel10);

        jPanel11.setMinimumSize(new java.awt.Dimension(62, 3));
        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setPreferredSize(new java.awt.Dimension(750, 50));
        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jPanel19.setName("jPanel19"); // NOI18N
        jPanel19.setPreferredSize(new java.awt.Dimension(180, 30));
        jPanel19.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 0, 2));

        jLabel9.setText(resourceMap.getString("jLabel9.text")); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N
        jLabel9.setPreferredSize(new java.awt.Dimension(60, 13));
        jPanel19.add(jLabel9);

        jPanel11.add(jPanel19);

        jPanel20.setName("jPanel20"); // NOI18N
        jPanel20.setPreferredSize(new java.awt.Dimension(530, 30));
        jPanel20.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 20, 0));

        nameTextField.setText(resourceMap.getString("nameTextField.text")); // NOI18N
        nameTextField.setName("nameTextField"); // NOI18N
        nameTextField.setPreferredSize(new java.awt.Dimension(415, 18));
        jPanel20.add(nameTextField);

        jPanel11.add(jPanel20);

        jPanel16.add(jPanel11);

        jPanel12.setMinimumSize(new java.awt.Dimension(86, 30));
        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setPreferredSize(new java.awt.Dimension(750, 50));
        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jPanel21.setName("jPanel21"); // NOI18N
        jPanel21.setPreferredSize(new java.awt.Dimension(180, 30));
        jPanel21.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 0, 2));
        jPanel12.add(jPanel21);

        jPanel22.setName("jPanel22"); // NOI18N
        jPanel22.setPreferredSize(new java.awt.Dimension(530, 30));
        jPanel22.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 20, 0));

        initCheckBox.setText(resourceMap.getString("initCheckBox.text")); // NOI18N
        initCheckBox.setName("initCheckBox"); // NOI18N
        jPanel22.add(initCheckBox);

        jPanel12.add(jPanel22);

        jPanel16.add(jPanel12);

        jPanel13.setMinimumSize(new java.awt.Dimension(83, 30));
        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setPreferredSize(new java.awt.Dimension(750, 50));
        jPanel13.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jPanel23.setName("jPanel23"); // NOI18N
        jPanel23.setPreferredSize(new java.awt.Dimension(180, 30));
        jPanel13.add(jPanel23);

        jPanel24.setName("jPanel24"); // NOI18N
        jPanel24.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 17, 0));
        jPanel13.add(jPanel24);

        jPanel16.add(jPanel13);

        jPanel6.add(jPanel16, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel6, java.awt.BorderLayout.CENTER);

        jPanel2.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(755, 50));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new java.awt.Dimension(260, 145));

        toTopBut.setText(resourceMap.getString("toTopBut.text")); // NOI18N
        toTopBut.setName("toTopBut"); // NOI18N
        toTopBut.setPreferredSize(new java.awt.Dimension(45, 33));
        // Each button passes its real ActionEvent, so the Mac focus check at the top of each
        // handler applies to clicks. Internal calls with a null event skip that check.
        toTopBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toTopButActionPerformed(evt);
            }
        });
        jPanel3.add(toTopBut);

        rewindBut.setText(resourceMap.getString("rewindBut.text")); // NOI18N
        rewindBut.setName("rewindBut"); // NOI18N
        rewindBut.setPreferredSize(new java.awt.Dimension(47, 33));
        rewindBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rewindButActionPerformed(evt);
            }
        });
        jPanel3.add(rewindBut);

        forwardBut.setText(resourceMap.getString("forwardBut.text")); // NOI18N
        forwardBut.setName("forwardBut"); // NOI18N
        forwardBut.setPreferredSize(new java.awt.Dimension(47, 33));
        forwardBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                forwardButActionPerformed(evt);
            }
        });
        jPanel3.add(forwardBut);

        toEndBut.setText(resourceMap.getString("toEndBut.text")); // NOI18N
        toEndBut.setName("toEndBut"); // NOI18N
        toEndBut.setPreferredSize(new java.awt.Dimension(45, 33));
        toEndBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toEndButActionPerformed(evt);
            }
        });
        jPanel3.add(toEndBut);

        jPanel2.add(jPanel3, java.awt.BorderLayout.WEST);

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setPreferredSize(new java.awt.Dimension(460, 145));

        delBut.setText(resourceMap.getString("delBut.text")); // NOI18N
        delBut.setName("delBut"); // NOI18N
        delBut.setPreferredSize(new java.awt.Dimension(80, 33));
        delBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delButActionPerformed(evt);
            }
        });
        jPanel4.add(delBut);

        saveBut.setText(resourceMap.getString("saveBut.text")); // NOI18N
        saveBut.setName("saveBut"); // NOI18N
        saveBut.setPreferredSize(new java.awt.Dimension(80, 33));
        saveBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButActionPerformed(evt);
            }
        });
        jPanel4.add(saveBut);

        canselBut.setText(resourceMap.getString("canselBut.text")); // NOI18N
        canselBut.setName("canselBut"); // NOI18N
        canselBut.setPreferredSize(new java.awt.Dimension(81, 33));
        canselBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                canselButActionPerformed(evt);
            }
        });
        jPanel4.add(canselBut);

        endBut.setText(resourceMap.getString("endBut.text")); // NOI18N
        endBut.setName("endBut"); // NOI18N
        endBut.setPreferredSize(new java.awt.Dimension(80, 33));
        endBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                endButActionPerformed(evt);
            }
        });
        jPanel4.add(endBut);

        jPanel2.add(jPanel4, java.awt.BorderLayout.EAST);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pack();
    }

	private void toTopButActionPerformed(java.awt.event.ActionEvent evt) {
		// On Mac, an event from a button that does not own focus is ignored. Validation runs
		// before the save prompt, so invalid input blocks the move entirely.
		if( evt != null && HukuyakuUtil.isMac() && !toTopBut.isFocusOwner() )
			return;

		// 入力値の妥当性チェック
		if( !checkVaridate() ) return;

		// JOptionPane.OK_OPTION and YES_OPTION are both 0, so Yes saves at once. The shown bean is
		// queued for deletion, the field values are queued for edit, save() runs, and the new bean
		// replaces the old one in fukZaiList_. Choosing No moves on, and setShowText overwrites
		// the typed values.
		if( isChange() ) {
			int result =
				JOptionPane.showConfirmDialog( this, CHANGECONFIRM_MESSAGE, "保存確認", JOptionPane.YES_NO_OPTION );
			if( result == JOptionPane.OK_OPTION ) {
				try {
					Fukusyszaikei sin = getFukSysZaikei();
					delIdList_.add( fukZaiList_.get( idx_ ) );
					changeIDList_.add( sin );
					save();
					fukZaiList_.set( idx_, sin );
				} catch( NonexistentEntityException ex ) {
					// A failed save is only logged and the move still happens. fukZaiList_ keeps
					// the old bean, and whatever save() left in its lists remains for the next
					// save.
					Logger.getLogger( ZaikeiCodeRegistIFrame.class.getName() ).log( Level.SEVERE, null, ex );
				} catch( Exception ex ) {
					Logger.getLogger( ZaikeiCodeRegistIFrame.class.getName() ).log( Level.SEVERE, null, ex );
				}
			}
		}
		idx_ = 0;
        setShowText();

        toTopBut.setEnabled(false);
        rewindBut.setEnabled(false);

        // Forward and end are re-enabled whenever the list is not empty. Top and rewind are always
        // off at index 0.
        if(fukZaiList_.size() > 0)
        {
            forwardBut.setEnabled(true);
            toEndBut.setEnabled(true);
        }
    }

	private void rewindButActionPerformed(java.awt.event.ActionEvent evt) {
		// Same Mac focus check, validation and save prompt as toTopButActionPerformed, then steps
		// back one bean.
		if( evt != null && HukuyakuUtil.isMac() && !rewindBut.isFocusOwner() )
			return;

		// 入力値の妥当性チェック
		if( !checkVaridate() ) return;

		if( isChange() ) {
			int result =
				JOptionPane.showConfirmDialog( this, CHANGECONFIRM_MESSAGE, "保存確認", JOptionPane.YES_NO_OPTION );
			if( result == JOptionPane.OK_OPTION ) {
				try {
					Fukusyszaikei sin = getFukSysZaikei();
					delIdList_.add( fukZaiList_.get( idx_ ) );
					changeIDList_.add( sin );
					save();
					fukZaiList_.set( idx_, sin );
				} catch( NonexistentEntityException ex ) {
					Logger.getLogger( ZaikeiCodeRegistIFrame.class.getName() ).log( Level.SEVERE, null, ex );
				} catch( Exception ex ) {
					Logger.getLogger( ZaikeiCodeRegistIFrame.class.getName() ).log( Level.SEVERE, null, ex );
				}
			}
		}
        // 1つ前のインデックスを表示
        if(idx_ > 0)
        {
            // From idx_ 1 this goes to 0, shows the first bean and disables top and rewind. At
            // idx_ 0 nothing moves, though the save prompt has already run.
            idx_--;
            setShowText();
            forwardBut.setEnabled(true);
            toEndBut.setEnabled(true);

            if(idx_ <= 0)
            {
                toTopBut.setEnabled(false);
                rewindBut.setEnabled(false);
            }
        }
    }

	private void forwardButActionPerformed(java.awt.event.ActionEvent evt) {
		// Same Mac focus check, validation and save prompt as the other navigation handlers, then
		// steps forward one bean.
		if( evt != null && HukuyakuUtil.isMac() && !forwardBut.isFocusOwner() )
			return;

		// 入力値の妥当性チェック
		if( !checkVaridate() ) return;

		if( isChange() ) {
			int result =
				JOptionPane.showConfirmDialog( this, CHANGECONFIRM_MESSAGE, "保存確認", JOptionPane.YES_NO_OPTION );
			if( result == JOptionPane.OK_OPTION ) {
				try {
					Fukusyszaikei sin = getFukSysZaikei();
					delIdList_.add( fukZaiList_.get( idx_ ) );
					changeIDList_.add( sin );
					save();
					fukZaiList_.set( idx_, sin );
				} catch( NonexistentEntityException ex ) {
					Logger.getLogger( ZaikeiCodeRegistIFrame.class.getName() ).log( Level.SEVERE, null, ex );
				} catch( Exception ex ) {
					Logger.getLogger( ZaikeiCodeRegistIFrame.class.getName() ).log( Level.SEVERE, null, ex );
				}
			}
		}
        // 1つ後ろのインデックスを表示
        if(idx_ < fukZaiList_.size()-1)
        {
            // With three beans, idx_ 1 becomes 2, and 2+1 >= 3 disables forward and end. From the
            // last bean nothing moves.
            idx_++;
            setShowText();
            toTopBut.setEnabled(true);
            rewindBut.setEnabled(true);

            if(idx_+1 >= fukZaiList_.size())
            {
                forwardBut.setEnabled(false);
                toEndBut.setEnabled(false);
            }
        }
    }

	private void toEndButActionPerformed(java.awt.event.ActionEvent evt) {
		// Same Mac focus check, validation and save prompt as the other navigation handlers, then
		// jumps to the last bean.
		if( evt != null && HukuyakuUtil.isMac() && !toEndBut.isFocusOwner() )
			return;

		// 入力値の妥当性チェック
		if( !checkVaridate() ) return;

		if( isChange() ) {
			int result =
				JOptionPane.showConfirmDialog( this, CHANGECONFIRM_MESSAGE, "保存確認", JOptionPane.YES_NO_OPTION );
			if( result == JOptionPane.OK_OPTION ) {
				try {
					Fukusyszaikei sin = getFukSysZaikei();
					delIdList_.add( fukZaiList_.get( idx_ ) );
					changeIDList_.add( sin );
					save();
					fukZaiList_.set( idx_, sin );
				} catch( NonexistentEntityException ex ) {
					Logger.getLogger( ZaikeiCodeRegistIFrame.class.getName() ).log( Level.SEVERE, null, ex );
				} catch( Exception ex ) {
					Logger.getLogger( ZaikeiCodeRegistIFrame.class.getName() ).log( Level.SEVERE, null, ex );
				}
			}
		}
        // The last index is size-1, so with five beans idx_ becomes 4. Top and rewind are enabled
        // and forward and end disabled.
        idx_ = fukZaiList_.size()-1;
        setShowText();

        toTopBut.setEnabled(true);
        rewindBut.setEnabled(true);
        forwardBut.setEnabled(false);
        toEndBut.setEnabled(false);
    }

	private void delButActionPerformed(java.awt.event.ActionEvent evt) {
		if( evt != null && HukuyakuUtil.isMac() && !delBut.isFocusOwner() )
			return;

		// Delete does nothing in new mode, where no stored bean is shown.
		if( isNew_ ) return;

		int result = JOptionPane.showConfirmDialog( this, "本当に削除してよろしいですか？", "削除確認", JOptionPane.YES_NO_OPTION );
		// The bean is destroyed at once by its code, bypassing delIdList_ and save(). The shared
		// list is reloaded and open list frames are re-initialised before this frame hides.
		// fukZaiList_ still holds the deleted bean, own_ is kept, and anything queued in
		// changeIDList_ stays queued.
		if( result == JOptionPane.OK_OPTION ) {
			try {
				Fukusyszaikei bean = new Fukusyszaikei();
				bean = fukZaiList_.get( idx_ );
				fzCon.destroy( bean.getCode() );
				InitSettingData.getInstance().setFukuzaiList_( fzCon.findFukusyszaikeiEntities() );

				JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane( this );
				if( desktop != null ) {
					for( int i = 0; i < desktop.getAllFrames().length; i++ ) {
						JInternalFrame child = desktop.getAllFrames()[i];
						if( child instanceof ZaikeiCodeListIFrame ) {
							((ZaikeiCodeListIFrame)child).init();
						}
					}
				}

				setVisible( false );
			} catch( SQLException ex ) {
				// A failure is logged and the frame stays open.
				Logger.getLogger( ZaikeiCodeRegistIFrame.class.getName() ).log( Level.SEVERE, null, ex );
			} catch( NonexistentEntityException ex ) {
				Logger.getLogger( ZaikeiCodeRegistIFrame.class.getName() ).log( Level.SEVERE, null, ex );
			}
		}
    }

	private void saveButActionPerformed(java.awt.event.ActionEvent evt) {
		if( evt != null && HukuyakuUtil.isMac() && !saveBut.isFocusOwner() )
			return;

		try {
			// 入力値の妥当性チェック
			if( !checkVaridate() ) return;

			// storeCurrent queues only a real change. With untouched fields, save() still runs,
			// flushes anything already queued and reloads the shared list.
			storeCurrent();
			save();

			// Open ZaikeiCodeListIFrame windows are re-initialised so they show the saved data.
			// reSetTable uses the same loop.
			JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane( this );
			if( desktop != null ) {
				for( int i = 0; i < desktop.getAllFrames().length; i++ ) {
					JInternalFrame child = desktop.getAllFrames()[i];
					if( child instanceof ZaikeiCodeListIFrame ) {
						((ZaikeiCodeListIFrame)child).init();
					}
				}
			}

		} catch( NonexistentEntityException ex ) {
			Logger.getLogger( ZaikeiCodeRegistIFrame.class.getName() ).log( Level.SEVERE, null, ex );
			return;
		} catch( Exception ex ) {
			Logger.getLogger( ZaikeiCodeRegistIFrame.class.getName() ).log( Level.SEVERE, null, ex );
			return;
		}
		// The frame is hidden only when save() succeeded. A failed validation or save returns early
		// and keeps it open. own_ is kept, so getInstance returns this frame again.
		setVisible( false );
    }

	private void canselButActionPerformed(java.awt.event.ActionEvent evt) {
		if( evt != null && HukuyakuUtil.isMac() && !canselBut.isFocusOwner() )
			return;

		// Only an existing record with changes gets the save prompt, and Yes writes it as the
		// navigation handlers do. A new entry is discarded without asking.
		if( !isNew_ ) {
			if( isChange() ) {
				int result =
					JOptionPane.showConfirmDialog( this, CHANGECONFIRM_MESSAGE, "保存確認", JOptionPane.YES_NO_OPTION );
				if( result == JOptionPane.OK_OPTION ) {
					try {
						// Validation runs only after Yes. If it fails, the method returns and the
						// frame stays open and registered in own_.
						if( !checkVaridate() ) return;

						Fukusyszaikei sin = getFukSysZaikei();
						delIdList_.add( fukZaiList_.get( idx_ ) );
						changeIDList_.add( sin );
						save();
						fukZaiList_.set( idx_, sin );
					} catch( NonexistentEntityException ex ) {
						Logger.getLogger( ZaikeiCodeRegistIFrame.class.getName() ).log( Level.SEVERE, null, ex );
					} catch( Exception ex ) {
						Logger.getLogger( ZaikeiCodeRegistIFrame.class.getName() ).log( Level.SEVERE, null, ex );
					}
				}
			}
		}
		// Closing refreshes the list frames, hides this one and clears own_, so the next
		// getInstance builds a new frame from its datList.
		reSetTable();
		setVisible( false );
		own_ = null;

		HukuyakuUtil.getBackWardFrame(this);
	}

	private void endButActionPerformed(java.awt.event.ActionEvent evt) {
		if( evt != null && HukuyakuUtil.isMac() && !endBut.isFocusOwner() )
			return;

		// Entries already queued in changeIDList_ also count as unsaved here, unlike in isChanged.
		// Yes validates and then saves through saveButActionPerformed. Cancel, or closing the
		// dialog, returns and keeps the frame. No closes without writing.
		if( isChange() || changeIDList_.size() > 0 ) {
			int result =
				JOptionPane.showConfirmDialog(
					this, CHANGECONFIRM_MESSAGE, "保存確認", JOptionPane.YES_NO_CANCEL_OPTION );
			if( result == JOptionPane.OK_OPTION ) {
				if( !checkVaridate() ) return;

				// null is passed on, so the Mac focus check in saveButActionPerformed is skipped.
				saveButActionPerformed(null);
			} else if( result != JOptionPane.NO_OPTION ) {
				return;
			}
		}
		// saveButActionPerformed returns no result, so this line is reached even when that save
		// only logged an exception. The frame then closes and own_ is cleared.
		reSetTable();
		setVisible( false );
        own_ = null;
    }

	private void codeTextFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    /**
     * 剤形コード一覧を再読み込みする
     */
    private void reSetTable()
    {
        // Walks every internal frame of the enclosing desktop and calls init on each
        // ZaikeiCodeListIFrame. When getParentDesktopPane gives null, nothing happens.
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        if(desktop != null)
        {
            for(int i=0; i<desktop.getAllFrames().length; i++)
            {
                JInternalFrame child = desktop.getAllFrames()[i];
                if(child instanceof ZaikeiCodeListIFrame)
                {
                    ((ZaikeiCodeListIFrame)child).init();
                }
            }
        }
    }

    /**
     * 入力チェック用InputVerifierを設定する
     */
    private void initInputVerifier()
    {
        // Both fields get a ValidateInputVerifier in MODE_VAR_LEN_BYTE mode, with limit 20 for the
        // name and 10 for the code. Separately, checkVaridate limits the code to 10 by
        // String.length when saving or moving.
        int[] CHK_LEN_BYTE = new int[]{ValidateInputVerifier.MODE_VAR_LEN_BYTE};

        nameTextField.setInputVerifier(
            new ValidateInputVerifier(CHK_LEN_BYTE, 20)
        );
        codeTextField.setInputVerifier(
            new ValidateInputVerifier(CHK_LEN_BYTE, 10)
        );
    }

	/**
	 * These overrides let UseMenuIFrameAdapter drive the frame. Returning is always allowed and
	 * runs the cancel handler, and doSave runs the save handler. Both pass a null event, so the
	 * Mac focus check is skipped.
	 */
	@Override
	public boolean canReturn() {
		return true;
	}

	@Override
	public void doReturn() {
		canselButActionPerformed( null );
	}

	@Override
	public boolean isChanged() {
		// Reports only the difference between the fields and the shown bean. Entries already
		// queued in changeIDList_ are not counted, unlike in the end handler.
		return isChange();
	}

	@Override
	public void doSave() {
		saveButActionPerformed( null );
	}

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton canselBut;
    /**
     * Declared as JTextField but built as HighLightNextFocusDealTextField in initComponents, which
     * the casts in setNewText and setShowText rely on. The same holds for nameTextField.
     */
    private javax.swing.JTextField codeTextField;
    private javax.swing.JButton delBut;
    private javax.swing.JButton endBut;
    private javax.swing.JButton forwardBut;
    /**
     * Built as NextFocusCheckBox. In every bean this class builds, ticked means kiriage 1 and
     * clear means 0.
     */
    private javax.swing.JCheckBox initCheckBox;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel18;
    private javax.swing.JPanel jPanel19;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel20;
    private javax.swing.JPanel jPanel21;
    private javax.swing.JPanel jPanel22;
    private javax.swing.JPanel jPanel23;
    private javax.swing.JPanel jPanel24;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    /**
     * Read-only counter showing the 1-based position and the list size.
     */
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTextField nameTextField;
    private javax.swing.JButton rewindBut;
    private javax.swing.JButton saveBut;
    private javax.swing.JButton toEndBut;
    private javax.swing.JButton toTopBut;
    // End of variables declaration//GEN-END:variables

}

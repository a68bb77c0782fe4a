/*
 * Shows a list of doctors and lets the user pick one. The constructor loads the saved sort
 * conditions and the doctors (all of them, or those for one code), fills the table, sorts it, and
 * then binds keys. docList_ is kept in the same order as the table rows, so a selected row index
 * maps straight to a Doctor, and sortTable keeps that pairing by carrying each row's pre-sort
 * index through the sort. Double-click or Enter stores the chosen doctor and hides the dialog,
 * after which getSelected returns it; Cancel and menu shortcut+R hide the dialog without choosing.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Doctor;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Sort;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.DoctorJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SortJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.FixWidthJTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.sort.SortConditionDlg;

/**
 *
 * 医師一覧
 */
@SuppressWarnings("serial")
public class DoctorRefListDlg extends javax.swing.JDialog {

	/** 医師リスト */
	private List<Doctor> docList_ = new ArrayList<Doctor>();

	/** 選択医師 */
	private Doctor doctor_ = null;

	/** ソート条件リスト */
	private List<Sort> sortList_ = null;

	/**
	 * When empty, every doctor is listed; otherwise only the doctors returned for this code are
	 * listed.
	 */
	private String shinryouCd_ = "";

    /**
     * Passed on to the sort-condition lookup and to the sort dialog.
     */
    boolean isFukSys_ = false;

    /** 医師選択ダイアログを生成する
     */
	public DoctorRefListDlg(java.awt.Frame parent, boolean modal, String shinryouCd, boolean isFukSys) {
		super(parent, modal);
		initComponents();

        tableKeyMoveInit();
		sortList_ = (new SortJpaController()).findSortByDlgId(7, isFukSys);
		isFukSys_ = isFukSys;
		shinryouCd_ = shinryouCd;

		DoctorJpaController jpa = new DoctorJpaController();
		List<Doctor> list = null;
        try {
            if(shinryouCd_.length() == 0){
                list = jpa.findAll();
            }else{
                list = jpa.selectByShinryouCode(shinryouCd_);
            }
        } catch (SQLException ex) {
            Logger.getLogger(DoctorRefListDlg.class.getName()).log(Level.SEVERE, null, ex);
            list = new ArrayList<Doctor>();
        }

		setData(list);
		// docList_ must hold the list in model row order before sortTable runs, because sortTable
		// looks rows up in it by their pre-sort index.
		docList_ = list;
		sortTable(sortList_);

        // macなら自前レイアウト
        if (HukuyakuUtil.isMac()) {
        	macLayout();
        }
        addAction();

        FixWidthJTable table = (FixWidthJTable)jTable1;
        table.registColumnWidth();
	}

    /**
     * The shortcut is bound in the focused-window map, so it works whichever component has focus.
     * It closes the dialog without touching doctor_, so getSelected keeps its earlier value, which
     * is null if nothing was picked.
     */
    private void addAction() {
        Action act1 = new AbstractAction() {    // メニューショートカット+R
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(
                KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "return");
        getRootPane().getActionMap().put("return", act1);
    }
    
    private void tableKeyMoveInit() {
        InputMap im1 = jTable1.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        KeyStroke stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, java.awt.event.InputEvent.SHIFT_MASK);
        KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, java.awt.event.InputEvent.SHIFT_MASK);

        //TABにENTERのアクションを割り当てています
        im1.put(tab, im1.get(enter));
        im1.put(stab, im1.get(senter));

        //改めてENTERを入力されたときの動作を登録しています
        im1.put(enter, "enter");
        // Enter now chooses the current row and closes the dialog; with no row selected it does
        // nothing.
        Action enterAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
            	if(jTable1.getSelectedRow() >= 0){
            		onDoubleClicked();
            		setVisible(false);
            	}
            }
        };
        //実行するActionを登録しています
        jTable1.getActionMap().put(im1.get(enter), enterAction);
    }

	/**
	 * Mac-only sizes for the button row, applied after initComponents has built it.
	 */
	private void macLayout() {
		butPane.setPreferredSize(new Dimension(485,39));
		sortBut.setPreferredSize(new Dimension(75,29));
		cancelBut.setPreferredSize(new Dimension(75,29));
		spacelabel.setPreferredSize(new Dimension(10,20));
	}

	private void setData(List<Doctor> docList) {

		DefaultTableModel model1 = (DefaultTableModel)jTable1.getModel();
		// Clears old rows one at a time from the top before refilling.
		while (model1.getRowCount() > 0) {
			model1.removeRow(0);
		}
		for (int i = 0; i < docList.size(); i++) {
			Doctor doc = docList.get(i);
			model1.addRow(new Object[]{doc.getDocCode(), doc.getDocName(), doc.getShinryouka()});
		}
		// The first row is preselected so that Enter works at once.
		if (jTable1.getRowCount() > 0) {
			jTable1.setRowSelectionInterval(0, 0);
		}
	}

	private void sortTable(List<Sort> sList) {

		// Model.Vectorにリストをコピーする
		DefaultTableModel model1 = (DefaultTableModel)jTable1.getModel();
		// Each row is copied into a list with HukuyakuUtil.nullToKaramoji applied to every cell,
		// and the row's pre-sort position is appended as the last element. For example, row 2
		// becomes [code, name, dept, 2].
		Vector m1Vec = model1.getDataVector();
		List<List<Object>> listsList = new ArrayList<List<Object>>();
		for (int i = 0; i < m1Vec.size(); i++) {
			Vector row1Vec = (Vector)m1Vec.get(i);
			List<Object> list = new ArrayList<Object>();
			for (int j = 0; j < row1Vec.size(); j++) {
				Object object = HukuyakuUtil.nullToKaramoji(row1Vec.elementAt(j));
				list.add(object);
			}
			list.add(i);
			listsList.add(list);
		}

		// ソートをかける
		for (int i = sList.size()-1; i >= 0; i--) {
			Sort sort = sList.get(i);
			if (sort.getIsuse() == 0) {
				;
			} else if (sort.getIsuse() == 1){
				if (sort.getIsascend() != null && sort.getIsascend() == 1) {
					HukuyakuUtil.sort(listsList, sort.getIndex(), true);
				} else {
					HukuyakuUtil.sort(listsList, sort.getIndex(), false);
				}
			}
		}

		// 反映
		jTable1.setVisible(false);
		while (model1.getRowCount() > 0) {
			model1.removeRow(0);
		}
		List<Doctor> newList = new ArrayList<Doctor>();
		for (int i = 0; i < listsList.size(); i++) {
			List<Object> list = listsList.get(i);
			model1.addRow(new Object[] {list.get(0), list.get(1), list.get(2)});
			// The appended index picks the Doctor from the old docList_, so newList ends up in the
			// new row order. For example, if the row that was at index 2 now sorts first, newList
			// starts with docList_.get(2).
			newList.add(docList_.get((Integer)list.get(list.size()-1)));
		}
		jTable1.setVisible(true);
		docList_ = newList;

		if (jTable1.getRowCount() > 0) {
			jTable1.setRowSelectionInterval(0, 0);
		}
	}

	/**
	 * The row index works as a docList_ index because both are kept in the same order.
	 */
	private void onDoubleClicked() {
		int row = jTable1.getSelectedRow();
		if (row >= 0) {
			doctor_ = docList_.get(row);
			setVisible(false);
		}
	}

	/**
	 * Returns null until a row has been chosen by double-click or Enter.
	 */
	public Doctor getSelected() {
		return doctor_;
	}

/**
 * Builds the table of three read-only String columns, the bottom button row and their listeners,
 * then packs the dialog to their preferred sizes.
 */
private void initComponents() {

    jScrollPane1 = new javax.swing.JScrollPane();
    jTable1 = new FixWidthJTable();
    butPane = new javax.swing.JPanel();
    commentLabel = new javax.swing.JLabel();
    spacelabel = new javax.swing.JLabel();
    sortBut = new javax.swing.JButton();
    cancelBut = new javax.swing.JButton();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(DoctorRefListDlg.class);
    setTitle(resourceMap.getString("Form.title")); // NOI18N
    setName("Form"); // NOI18N
    setResizable(false);

    jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
    jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane1.setName("jScrollPane1"); // NOI18N
    jScrollPane1.setPreferredSize(new java.awt.Dimension(450, 370));

    jTable1.setModel(new javax.swing.table.DefaultTableModel(
        new Object [][] {

        },
        new String [] {
            "医師コード", "医師名", "診療科"
        }
    ) {
        Class[] types = new Class [] {
            java.lang.String.class, java.lang.String.class, java.lang.String.class
        };
        boolean[] canEdit = new boolean [] {
            false, false, false
        };

        public Class getColumnClass(int columnIndex) {
            return types [columnIndex];
        }

        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return canEdit [columnIndex];
        }
    });
    jTable1.setName("jTable1"); // NOI18N
    jTable1.getTableHeader().setReorderingAllowed(false);
    jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseClicked(java.awt.event.MouseEvent evt) {
            jTable1MouseClicked(evt);
        }
    });
    jScrollPane1.setViewportView(jTable1);
    jTable1.getColumnModel().getColumn(0).setPreferredWidth(75);
    jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N
    jTable1.getColumnModel().getColumn(1).setPreferredWidth(150);
    jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1")); // NOI18N
    jTable1.getColumnModel().getColumn(2).setPreferredWidth(225);
    jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2")); // NOI18N

    getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

    butPane.setName("butPane"); // NOI18N
    butPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

    commentLabel.setText(resourceMap.getString("commentLabel.text")); // NOI18N
    commentLabel.setFocusable(false);
    commentLabel.setName("commentLabel"); // NOI18N
    butPane.add(commentLabel);

    spacelabel.setText(resourceMap.getString("spacelabel.text")); // NOI18N
    spacelabel.setFocusable(false);
    spacelabel.setMaximumSize(new java.awt.Dimension(40, 21));
    spacelabel.setMinimumSize(new java.awt.Dimension(40, 21));
    spacelabel.setName("spacelabel"); // NOI18N
    spacelabel.setPreferredSize(new java.awt.Dimension(40, 21));
    butPane.add(spacelabel);

    sortBut.setText(resourceMap.getString("sortBut.text")); // NOI18N
    sortBut.setFocusable(false);
    sortBut.setMaximumSize(new java.awt.Dimension(60, 21));
    sortBut.setMinimumSize(new java.awt.Dimension(57, 21));
    sortBut.setName("sortBut"); // NOI18N
    sortBut.setPreferredSize(new java.awt.Dimension(60, 21));
    sortBut.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            sortButActionPerformed(evt);
        }
    });
    butPane.add(sortBut);

    cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
    cancelBut.setFocusable(false);
    cancelBut.setMaximumSize(new java.awt.Dimension(60, 21));
    cancelBut.setName("cancelBut"); // NOI18N
    cancelBut.setPreferredSize(new java.awt.Dimension(60, 21));
    cancelBut.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            cancelButActionPerformed(evt);
        }
    });
    butPane.add(cancelBut);

    getContentPane().add(butPane, java.awt.BorderLayout.SOUTH);

    pack();
}

	private void cancelButActionPerformed(java.awt.event.ActionEvent evt) {
		setVisible(false);
	}

	/**
	 * Opens the sort dialog modally; on OK the table is re-sorted at once and each condition is
	 * saved. sortList_ takes the new list only if every save succeeds. If any save fails, the
	 * table keeps the new order but the next sort dialog opens with the old conditions.
	 */
	private void sortButActionPerformed(java.awt.event.ActionEvent evt) {
		java.awt.Frame parent = HukuyakuUtil.getParentFrame(this);
		SortConditionDlg dlg = new SortConditionDlg(parent, true, sortList_, isFukSys_);
		dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
		dlg.setVisible(true);

		if (dlg.isOk()) {
			List<Sort> sList = dlg.getSortDataList();
			sortTable(sList);
			SortJpaController con = new SortJpaController();
			try {
				for (int i = 0; i < sList.size(); i++) {
					Sort sort = sList.get(i);
					con.edit(sort);
				}
				sortList_ = sList;
			} catch (NonexistentEntityException ex) {
				Logger.getLogger(DoctorRefListDlg.class.getName()).log(Level.SEVERE, null, ex);
			} catch (Exception ex) {
				Logger.getLogger(DoctorRefListDlg.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}

	private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {
		// A click count above one counts as a choice; single clicks only move the selection.
		if(evt.getClickCount() > 1){
			onDoubleClicked();
		}
	}


    private javax.swing.JPanel butPane;
    private javax.swing.JButton cancelBut;
    private javax.swing.JLabel commentLabel;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JButton sortBut;
    private javax.swing.JLabel spacelabel;

}

/*
 * Shows one patient's guidance history in two side-by-side tables, with one row per oral or
 * external prescription (Hukuyaku) and one per injection prescription (CyuushayakuShohou), loaded
 * through the JPA controllers. Row i of jTable1, row i of jTable2 and element i of objList_ always
 * describe the same record: showList builds all three, sortTable reorders them together and the
 * delete handler removes from all three at the same index, so any change must keep them aligned. A
 * single shared instance comes from getInstance, and callers set the patient, then optionally the
 * sort order, before showing it. Two inner listeners mirror row selection and scroll position
 * between the tables. The buttons open sorting, medicine reference, list or pocketbook printing
 * and preview, tab-separated text export, deletion, medical record, calendar and discharge
 * guidance screens.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuView;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouTouyozikanSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Gengou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.PrescriptionInputSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Sort;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziSidou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouCyuushashohouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouRpJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouTouyozikanSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.GengouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PrescriptionInputSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PrescriptionJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SortJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TaiinziSidouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.Branch3Dialog;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.ClipboardOwnerUseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.FixWidthJTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.StripeTableCellRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.AbstractInjectionPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.InjectionSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineInfoIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.MedicalRecord1IFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.SelectPanelDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.calendar.CalendarStartDialog;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.calendar.MedicineCalendarIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineRefListDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.sort.SortConditionDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintInstructionHistoryList;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicinePocketbookEachPatient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicinePocketbookEachPatientTypeA;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicinePocketbookOikomi;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicinePocketbookOikomiTypeA;
import jp.zenlatix.devroom.work.jiho.qrcode.util.QRCodeImageCreator;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * 指導歴一覧画面
 */
public class GuidanceIFrame extends ClipboardOwnerUseMenuIFrameAdapter {

    /** Ctrl+Cを押した場合はtrue */
    private boolean pressdCTRL_C = false;
    
    /** 自クラスインスタンスが格納されている */
    private static GuidanceIFrame own_ = null;
    
    /** 処方情報での検索ならtrue */
    private boolean searchFlagShoho = true;
    
    /** 内服 / 注射情報を混在して持つ */
    List<Object> objList_ = new ArrayList<Object>();
    
    /** 最初に読み込んだときの、objList_に対応する内外/注射判別 */
    Map<Integer,Boolean> type_ = new HashMap<Integer, Boolean>();
    
    /** 呼び出し元フレームがINJconを持っているならtrue */
    boolean fromCyuushayakuFlag_ = false;
    
    /** ソート情報のリスト */
    private List<Sort> sortList = null;
    
    /** 副作用チェック表示ならtrue */
    private boolean isFukSys_ = false;
    
    
    /** 対象患者 */
    private Patient patient_ = null;
    /**
     * Shared HukuyakuSub controller. showList, the reference handler and the delete handler all
     * use it to look up the sub rows of a Hukuyaku by its id, and the delete handler also destroys
     * those sub rows through it.
     */
    private HukuyakuSubJpaController subCon_ = new HukuyakuSubJpaController();
    /**
     * Injection sub-row controller used by the reference and delete handlers. showList builds its
     * own instance of the same controller class instead of using this one.
     */
    private CyuushayakuShohouCyuushashohouSubJpaController cyuSubCon_ = new CyuushayakuShohouCyuushashohouSubJpaController();
    /**
     * Looks up discharge guidance records by Hukuyaku id. showList uses the result to put the "＊"
     * mark in jTable1's second column.
     */
    private TaiinziSidouJpaController taiinziCon_ = new TaiinziSidouJpaController(); 
    
    /** 内外薬からの表示ならtrue */
    private boolean isShowHuku_ = false;
    
    /**
     * Holds the medical record frame most recently opened by sinryouboButActionPerformed. It is
     * replaced on each open and never cleared here.
     */
    private MedicalRecord1IFrame iFrame = null;
    /**
     * Creates new form GuidanceIFrame
     */
    private GuidanceIFrame() {
        // initComponents must run first, because every listener, renderer and key binding below
        // attaches to tables and scroll panes that it creates.
        initComponents();
        // One listener instance serves both viewports, so its adjflg guard also stops the change
        // event that the mirrored viewport fires back.
        MyChangeListener listener = new MyChangeListener();
        jScrollPane1.getViewport().addChangeListener(listener);
        jScrollPane2.getViewport().addChangeListener(listener);
        // Both selection models share one listener, so its isChanging_ flag blocks the echo event
        // caused when it copies a selection to the other table.
        MyListSelectionListener lsListener = new MyListSelectionListener();
        jTable1.getSelectionModel().addListSelectionListener(lsListener);
        jTable2.getSelectionModel().addListSelectionListener(lsListener);
        // Rebinds Tab and Enter on both tables. It has to run after initComponents, because it
        // reads the input maps the tables already hold.
        tableKeyMoveInit();
        
        // Only on Mac does macLayout change the frame size, the birth field width and the row
        // heights, and then repack.
        if(HukuyakuUtil.isMac()){
            macLayout();
        }
        

        // Replaces the plain stripe renderers that initComponents put on every column. Left column
        // 0 (date) is centred, left column 2 (reception number) is right-aligned and right column
        // 0 (days) is right-aligned.
        jTable1.getColumnModel().getColumn(0).setCellRenderer(new StripeTableCellRenderer(StripeTableCellRenderer.IT_ALIGN_CENTER));
        jTable1.getColumnModel().getColumn(2).setCellRenderer(new StripeTableCellRenderer(StripeTableCellRenderer.IT_ALIGN_RIGHT));
        jTable2.getColumnModel().getColumn(0).setCellRenderer(new StripeTableCellRenderer(StripeTableCellRenderer.IT_ALIGN_RIGHT));
        //テーブルのカラム幅を登録する
        ((FixWidthJTable)jTable1).registColumnWidth();
        ((FixWidthJTable)jTable2).registColumnWidth();
    }
    
    /**
     * シングルトン
     * @param flag
     * @return 
     */
    public static GuidanceIFrame getInstance(boolean flag){
        // Built lazily. The back and end handlers set own_ back to null, so the next call after
        // either of them builds a fresh frame with fresh tables.
        if(own_ == null){
            own_ = new GuidanceIFrame();
        }
        
        // Scroll positions of both panes go back to the top-left only when the frame is hidden or
        // not selected. Asking again for the frame the user is working in keeps where they had
        // scrolled.
        if(!own_.isVisible() || !own_.isSelected()){
            own_.jScrollPane1.getVerticalScrollBar().setValue(0);
            own_.jScrollPane1.getHorizontalScrollBar().setValue(0);
            own_.jScrollPane2.getVerticalScrollBar().setValue(0);
            own_.jScrollPane2.getHorizontalScrollBar().setValue(0);
        }
        // Stored on every call, whether or not a new instance was created above.
        own_.searchFlagShoho = flag;
        return own_;
    }
    
    /**
     * 呼び出し元フレームがINJconを持っているならtrue
     */
    public void setFromCyuushayakuFlag(boolean flag){
        // sinryouboButActionPerformed reads this flag to decide how to open the medical record
        // frame. Both setPatient overloads overwrite it, so a value set here lasts only until the
        // next setPatient call.
        this.fromCyuushayakuFlag_ = flag;            
    }
    
    /**
     * macの時のレイアウト
     */
    private void macLayout(){
        // Mac-only sizes: the frame is 925x625 and the birth field is 90 wide. Rows are 18 high so
        // both tables keep the same row height and their rows still line up when scrolled
        // together.
        setPreferredSize(new Dimension(925,625));
        birthField.setPreferredSize(new Dimension(90,18));
        jTable1.setRowHeight(18);
        jTable2.setRowHeight(18);
        this.pack();
    }

    
    /**
     * 内服と、注射をobjectとして混在させされる
     * @param hukuList
     * @param injList
     * @return 
     */
    private List<Object> toObjList(List<Hukuyaku> hukuList, List<CyuushayakuShohou> injList){
        // Builds a new list with all hukuList entries first, then all injList entries. Index i
        // below hukuList.size() is the i-th Hukuyaku. With 2 Hukuyaku and 3 injections, indices
        // 0-1 are Hukuyaku and 2-4 are injections. Neither argument may be null.
        List<Object> list = new ArrayList<Object>();
        
        for(int i=0; i < hukuList.size(); i++){
            list.add(hukuList.get(i));
        }
        
        for(int i=0; i < injList.size(); i++){
            list.add(injList.get(i));
        }
        
        return list;
    }
    /**
     * 画面に表示する患者をセット
     * @param patient 
     */
    public void setPatient(Patient patient) {
        // This overload loads both oral and injection records. Setting isShowHuku_ false makes
        // fromCyuushayakuFlag_ true, which later sends sinryouboButActionPerformed down its
        // non-dialog branch.
        isShowHuku_ = false;
        fromCyuushayakuFlag_ = !isShowHuku_;
        patient_ = patient;
        setTitle("指導歴一覧");
        // patient_ is dereferenced at once, so a null patient throws here before any table is
        // touched.
        idField.setText(patient_.getId());
        patNameField.setText(patient_.getName());
        birthField.setText(HukuyakuDBUtil.dateToStringWafuu(patient_.getBirthday()));
        // A null age or null sex leaves the field as the previous patient left it. Sex 1 selects
        // the male button, 2 the female button, and any other value changes neither.
        if(patient_.getAge() != null){
            ageField.setText(patient_.getAge() + "");
        }
        if(patient_.getSex() != null){
            if(patient_.getSex() == 1){
                sexMRadBut.setSelected(true);
            }
            if(patient_.getSex() == 2){
                sexFRadBut.setSelected(true);
            }
        }

        // Both queries use the patient code. Their results go to showList, which lists the oral
        // records ahead of the injections.
        List<Hukuyaku> hukuyakuList = new HukuyakuJpaController().findByPatientCd(patient_.getPatientCd());
        List<CyuushayakuShohou> injList = new CyuushayakuShohouJpaController().findByPatientID(patient.getPatientCd());
        showList(hukuyakuList, injList);
    }

    /**
     * ソート情報を読み込み、テーブルをソートする
     * @param isHukuyaku
     * @param isFuksys 
     */
    public void setSortList(boolean isHukuyaku,boolean isFuksys ) {
        // Picks the stored sort settings id, 2 for the oral list and 9 otherwise, and loads the
        // saved conditions with the current isFukSys_ value. It applies them to the tables and
        // then selects the first row.
        int sortHukuyaku = 0;
        jTable1.getColumnModel();
        if(isHukuyaku){
            sortHukuyaku = 2;
        }else{
            sortHukuyaku = 9;
        }
        // Writes through own_, the shared instance, rather than this. The list kept here is what
        // the sort dialog later starts from.
        own_.sortList = new SortJpaController().findSortByDlgId(sortHukuyaku, isFukSys_);
        sortTable(own_.sortList);
        jTable1.requestFocus();
        // Selecting row 0 gives Enter and the row buttons a target at once. The selection listener
        // copies the choice to jTable2.
        if(jTable1.getRowCount() > 0){
            jTable1.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    /**
     * Loads only one kind of record. With isHuku true it shows the oral list with the discharge
     * guidance button; with false it shows the injection list without that button.
     * fromCyuushayakuFlag_ is set to the opposite of isHuku.
     */
    public void setPatient(Patient patient, boolean isHuku) {
        isShowHuku_ = isHuku;
        fromCyuushayakuFlag_ = !isShowHuku_;

        if(isHuku){
            setTitle("内外薬指導歴一覧");            
            // Only the header text changes; column order and widths stay the same in both modes.
            jTable1.getColumnModel().getColumn(0).setHeaderValue("調剤日");
            jTable2.getColumnModel().getColumn(0).setHeaderValue("調剤日数");
            taiinSidouBut.setVisible(true);
        }else{
            setTitle("注射薬指導歴一覧");
            jTable1.getColumnModel().getColumn(0).setHeaderValue("入力日");
            jTable2.getColumnModel().getColumn(0).setHeaderValue("投与期間");
            
            taiinSidouBut.setVisible(false);
        }
        patient_ = patient;
        idField.setText(patient_.getId());
        patNameField.setText(patient_.getName());
        birthField.setText(HukuyakuDBUtil.dateToStringWafuu(patient_.getBirthday()));
        if(patient_.getAge() != null){
            ageField.setText(patient_.getAge() + "");
        }
        if(patient_.getSex() != null){
            if(patient_.getSex() == 1){
                sexMRadBut.setSelected(true);
            }
            if(patient_.getSex() == 2){
                sexFRadBut.setSelected(true);
            }
        }
        // Starts with an empty list, not null, so that toObjList and showList can take it
        // whichever mode is active.
        List<Hukuyaku> hukuyakuList = new ArrayList<Hukuyaku>();
        if(isHuku){
            hukuyakuList = new HukuyakuJpaController().findByPatientCd(patient_.getPatientCd());
        }
        List<CyuushayakuShohou> injList = new ArrayList<CyuushayakuShohou>();
        if(!isHuku){
            injList = new CyuushayakuShohouJpaController().findByPatientID(patient.getPatientCd());
        }
        showList(hukuyakuList, injList);
    }
    
    /**
     * Rebuilds both table models, objList_ and type_ from the two lists. Each record produces
     * exactly one row in each table at the same index, which all the row-index lookups elsewhere
     * rely on.
     */
    private void showList(List<Hukuyaku> hukuyakuList,List<CyuushayakuShohou> injList){
        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();

        // Reset to empty after every Hukuyaku row, so a mark on one record does not carry over to
        // the next.
        String taiinziFlag = "";
        // Empties the models one row at a time. On the first load this also removes the ten
        // placeholder null rows that initComponents creates.
        while(model1.getRowCount() > 0){model1.removeRow(0);}
        while(model2.getRowCount() > 0){model2.removeRow(0);}
        objList_.clear();
        // objList_ is replaced here, so index i in it matches the model row added for element i in
        // the loop below.
        objList_ = toObjList(hukuyakuList, injList);

        type_.clear();
        for(int i=0;i < objList_.size();i++){
            Object obj = objList_.get(i);
            if(obj instanceof Hukuyaku){
                // 内服薬
                Hukuyaku hukuyaku = (Hukuyaku) obj;
                List<HukuyakuSub> subList = subCon_.findHukuyakuSubByHukuyakuID(hukuyaku.getHukuyakuId());
                List<TaiinziSidou> taiinziList = taiinziCon_.findByHukuyakuId(hukuyaku.getHukuyakuId());
                // The mark "＊" is set when any discharge guidance record found for this Hukuyaku
                // has a non-null Hukuyaku id. With no such record the column stays empty.
                if(taiinziList.size() != 0){
                    for(int k = 0; k < taiinziList.size(); k++){
                        TaiinziSidou taiinzi = taiinziList.get(k);
                        if(taiinzi.getHukuyakuId() != null){
                            taiinziFlag = "＊";
                        }
                    }
                }

                // Joins the drug names with "、" and no trailing separator. Subs named A, B and C
                // give "A、B、C", and an empty sub list gives "".
                StringBuffer buf = new StringBuffer();
                for(int j= 0; j < subList.size(); j++){
                    HukuyakuSub sub = subList.get(j);
                    buf.append(sub.getYakuzaiName());
                    if(subList.size() - 1 != j){
                        buf.append("、");
                    }
                }
                // The days column for oral records comes from PatientListIFrame's helper over the
                // same sub list.
                int tyouzainissuu = PatientListIFrame.getTyouzaiNissuuIntValue(subList);
                model1.addRow(new Object[]{
                    HukuyakuDBUtil.dateToStringWafuu(hukuyaku.getTyouzaibi()),
                    taiinziFlag,hukuyaku.getUketsuke(),hukuyaku.getSinryouka()});
                model2.addRow(new Object[]{tyouzainissuu,buf.toString(),hukuyaku.getMemo()});
                
                taiinziFlag = "";
                // Records the kind of record at original index i: true for oral, false for
                // injection.
                type_.put(i, true);
            }else if(obj instanceof CyuushayakuShohou){
                // 注射薬
                CyuushayakuShohou inj = (CyuushayakuShohou) obj;
                // Subs are sorted by Rp through AbstractInjectionPanel.sortRp before their names
                // are joined, so the drug names come out in Rp order.
                List<CyuushayakuShohouCyuushashohouSub> subList = new CyuushayakuShohouCyuushashohouSubJpaController().findCyuushayakuShohouSubByCyuushayakuShohouId(inj.getCyuushayakuShohouId());
                AbstractInjectionPanel.sortRp(subList);
                StringBuffer buf = new StringBuffer();
                // For injections the days column is the largest non-null nissuu among the subs,
                // and 0 when every value is null or there are no subs. Values 3, 7 and null give
                // 7.
                int tyouzainissuu = 0;
                for(int j= 0; j < subList.size(); j++){
                    CyuushayakuShohouCyuushashohouSub sub = subList.get(j);
                    buf.append(sub.getProductName());
                    if(subList.size() - 1 != j){
                        buf.append("、");
                    }
                    if(sub.getNissuu() != null){
                        if(tyouzainissuu < sub.getNissuu()){
                            tyouzainissuu = sub.getNissuu();
                        }
                    }
                }
                // Injection rows leave the discharge guidance column empty and show the
                // prescription number where oral rows show the reception number.
                model1.addRow(new Object[]{
                    HukuyakuDBUtil.dateToStringWafuu(inj.getNyuuryokubi()),
                    "",inj.getShohouNo(),inj.getShinryouka()});
                model2.addRow(new Object[]{tyouzainissuu,buf.toString(),inj.getMemo()});
                type_.put(i, false);
            }
        }
    }
    
    /**
     * objList内のCyuushayaku型を空のHukuyaku型に置き換えます
     * @param objList
     * @return 
     */
    private List<Hukuyaku> GenericsCyuushayakuToHukuyaku(List<Object> objList){
        // Returns a list of the same length and order as objList, with every injection replaced by
        // an empty Hukuyaku. Indices therefore still match table rows; with [oral, injection,
        // oral] the result is [oral, empty, oral].
        List<Hukuyaku> list = new ArrayList<Hukuyaku>();

        for(int i=0; i < objList.size(); i++){
            Object obj = objList.get(i);
            if(obj instanceof CyuushayakuShohou){
                // 注射薬データは空のHukuyakuに
                list.add(new Hukuyaku());
            }else if(obj instanceof Hukuyaku){
                list.add((Hukuyaku) obj);
            }
        }

        return list;
    }
    
    /**
     * テーブルのキーイベントをセットします
     */
    private void tableKeyMoveInit() {
        
        // 入力マップに上書き
        InputMap im1 = jTable1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        InputMap im2 = jTable2.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        
        // Tab is given the action Enter had by default, and Shift+Tab the action of Shift+Enter.
        // This must happen before Enter is remapped below, otherwise Tab would also open the
        // record.
        KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        KeyStroke stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK);
        KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.SHIFT_MASK);
        im1.put(tab, im1.get(enter));
        im2.put(tab, im2.get(enter));
        im1.put(stab, im1.get(senter));
        im2.put(stab, im2.get(senter));

        // Enter then maps to the "enter" key, whose action opens the selected record just as a
        // double click does.
        im1.put(enter, "enter");
        im2.put(enter, "enter");
        Action enterAction = new AbstractAction(){
            public void actionPerformed(ActionEvent e) {
                onDoubleClickJTable();
            }
        };
        // The action is registered under the key that Enter now maps to in each input map, which
        // is "enter".
        jTable1.getActionMap().put(im1.get(enter), enterAction);
        jTable2.getActionMap().put(im2.get(enter), enterAction);        
    }


    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated form layout: a button bar at the bottom, read-only patient fields at the top,
        // and the two tables in a split pane in the centre.
        sexButGroup = new javax.swing.ButtonGroup();
        butPane = new javax.swing.JPanel();
        sortBut = new javax.swing.JButton();
        sansyouBut = new javax.swing.JButton();
        printBut = new javax.swing.JButton();
        previewBut = new javax.swing.JButton();
        outputBut = new javax.swing.JButton();
        delLineBut = new javax.swing.JButton();
        sinryouboBut = new javax.swing.JButton();
        calendarBut = new javax.swing.JButton();
        taiinSidouBut = new javax.swing.JButton();
        backForwardBut = new javax.swing.JButton();
        endBut = new javax.swing.JButton();
        infoPane = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        idField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        patNameField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        birthField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        ageField = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        sexMRadBut = new javax.swing.JRadioButton();
        jLabel6 = new javax.swing.JLabel();
        sexFRadBut = new javax.swing.JRadioButton();
        jLabel7 = new javax.swing.JLabel();
        jSplitPane1 = new javax.swing.JSplitPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new FixWidthJTable();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTable2 = new FixWidthJTable();

        setClosable(true);
        setResizable(true);
        // Texts come from the application's resource map for this class. The setPatient overloads
        // later overwrite the title.
        ResourceMap resourceMap = ((HukuyakuApp)Application.getInstance(HukuyakuApp.class)).getContext().getResourceMap(GuidanceIFrame.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        // Minimum and preferred size are both 900x600. On Mac, macLayout raises the preferred size
        // afterwards.
        setMinimumSize(new java.awt.Dimension(900, 600));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(900, 600));

        butPane.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        butPane.setName("butPane"); // NOI18N
        butPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        sortBut.setFont(sortBut.getFont().deriveFont(12.0f));
        sortBut.setText(resourceMap.getString("sortBut.text")); // NOI18N
        sortBut.setMargin(new java.awt.Insets(0, 0, 0, 0));
        sortBut.setName("sortBut"); // NOI18N
        sortBut.setPreferredSize(new java.awt.Dimension(59, 36));
        sortBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sortButActionPerformed(evt);
            }
        });
        butPane.add(sortBut);

        sansyouBut.setFont(sansyouBut.getFont().deriveFont(12.0f));
        sansyouBut.setText(resourceMap.getString("sansyouBut.text")); // NOI18N
        sansyouBut.setName("sansyouBut"); // NOI18N
        sansyouBut.setPreferredSize(new java.awt.Dimension(83, 36));
        sansyouBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sansyouButActionPerformed(evt);
            }
        });
        butPane.add(sansyouBut);

        printBut.setFont(printBut.getFont().deriveFont(12.0f));
        printBut.setText(resourceMap.getString("printBut.text")); // NOI18N
        printBut.setName("printBut"); // NOI18N
        printBut.setPreferredSize(new java.awt.Dimension(67, 36));
        printBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });
        butPane.add(printBut);

        previewBut.setFont(previewBut.getFont().deriveFont(12.0f));
        previewBut.setText(resourceMap.getString("previewBut.text")); // NOI18N
        previewBut.setName("previewBut"); // NOI18N
        previewBut.setPreferredSize(new java.awt.Dimension(80, 36));
        previewBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                previewButActionPerformed(evt);
            }
        });
        butPane.add(previewBut);

        outputBut.setFont(outputBut.getFont().deriveFont(12.0f));
        outputBut.setText(resourceMap.getString("outputBut.text")); // NOI18N
        outputBut.setName("outputBut"); // NOI18N
        outputBut.setPreferredSize(new java.awt.Dimension(75, 36));
        outputBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                outputButActionPerformed(evt);
            }
        });
        butPane.add(outputBut);

        delLineBut.setFont(delLineBut.getFont().deriveFont(12.0f));
        delLineBut.setText(resourceMap.getString("delLineBut.text")); // NOI18N
        delLineBut.setName("delLineBut"); // NOI18N
        delLineBut.setPreferredSize(new java.awt.Dimension(71, 36));
        delLineBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delLineButActionPerformed(evt);
            }
        });
        butPane.add(delLineBut);

        sinryouboBut.setText(resourceMap.getString("sinryouboBut.text")); // NOI18N
        sinryouboBut.setName("sinryouboBut"); // NOI18N
        sinryouboBut.setPreferredSize(new java.awt.Dimension(71, 36));
        sinryouboBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sinryouboButActionPerformed(evt);
            }
        });
        butPane.add(sinryouboBut);

        calendarBut.setText(resourceMap.getString("calendarBut.text")); // NOI18N
        calendarBut.setName("calendarBut"); // NOI18N
        calendarBut.setPreferredSize(new java.awt.Dimension(97, 36));
        calendarBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                calendarButActionPerformed(evt);
            }
        });
        butPane.add(calendarBut);

        taiinSidouBut.setText(resourceMap.getString("taiinSidouBut.text")); // NOI18N
        taiinSidouBut.setName("taiinSidouBut"); // NOI18N
        taiinSidouBut.setPreferredSize(new java.awt.Dimension(95, 36));
        taiinSidouBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                taiinSidouButActionPerformed(evt);
            }
        });
        butPane.add(taiinSidouBut);

        backForwardBut.setText(resourceMap.getString("backForwardBut.text")); // NOI18N
        backForwardBut.setName("backForwardBut"); // NOI18N
        backForwardBut.setPreferredSize(new java.awt.Dimension(63, 36));
        backForwardBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backForwardButActionPerformed(evt);
            }
        });
        butPane.add(backForwardBut);

        endBut.setText(resourceMap.getString("endBut.text")); // NOI18N
        endBut.setName("endBut"); // NOI18N
        endBut.setPreferredSize(new java.awt.Dimension(67, 36));
        endBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                endButActionPerformed(evt);
            }
        });
        butPane.add(endBut);

        // The button bar goes to the bottom edge; the patient info pane goes to the top edge
        // further down.
        getContentPane().add(butPane, java.awt.BorderLayout.SOUTH);

        infoPane.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        infoPane.setName("infoPane"); // NOI18N
        infoPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        infoPane.add(jLabel1);

        // The patient fields are neither editable nor focusable, so keyboard focus stays in the
        // tables.
        idField.setEditable(false);
        idField.setText(resourceMap.getString("idField.text")); // NOI18N
        idField.setFocusable(false);
        idField.setName("idField"); // NOI18N
        idField.setPreferredSize(new java.awt.Dimension(110, 18));
        infoPane.add(idField);

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        infoPane.add(jLabel2);

        patNameField.setEditable(false);
        patNameField.setText(resourceMap.getString("patNameField.text")); // NOI18N
        patNameField.setFocusable(false);
        patNameField.setName("patNameField"); // NOI18N
        patNameField.setPreferredSize(new java.awt.Dimension(120, 18));
        infoPane.add(patNameField);

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        infoPane.add(jLabel3);

        birthField.setEditable(false);
        birthField.setText(resourceMap.getString("birthField.text")); // NOI18N
        birthField.setFocusable(false);
        birthField.setName("birthField"); // NOI18N
        birthField.setPreferredSize(new java.awt.Dimension(75, 18));
        infoPane.add(birthField);

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        infoPane.add(jLabel4);

        ageField.setEditable(false);
        ageField.setText(resourceMap.getString("ageField.text")); // NOI18N
        ageField.setFocusable(false);
        ageField.setName("ageField"); // NOI18N
        ageField.setPreferredSize(new java.awt.Dimension(35, 18));
        infoPane.add(ageField);

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N
        infoPane.add(jLabel5);

        // Both sex buttons share one group, so selecting one clears the other. They are disabled
        // so only setPatient can change them.
        sexButGroup.add(sexMRadBut);
        sexMRadBut.setText(resourceMap.getString("sexMRadBut.text")); // NOI18N
        sexMRadBut.setEnabled(false);
        sexMRadBut.setFocusable(false);
        sexMRadBut.setName("sexMRadBut"); // NOI18N
        infoPane.add(sexMRadBut);

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        infoPane.add(jLabel6);

        sexButGroup.add(sexFRadBut);
        sexFRadBut.setText(resourceMap.getString("sexFRadBut.text")); // NOI18N
        sexFRadBut.setEnabled(false);
        sexFRadBut.setFocusable(false);
        sexFRadBut.setName("sexFRadBut"); // NOI18N
        infoPane.add(sexFRadBut);

        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N
        infoPane.add(jLabel7);

        getContentPane().add(infoPane, java.awt.BorderLayout.NORTH);

        // The left table starts 270 pixels wide. The thin 2-pixel divider makes the two tables
        // look like one.
        jSplitPane1.setDividerLocation(270);
        jSplitPane1.setDividerSize(2);
        jSplitPane1.setName("jSplitPane1"); // NOI18N
        jSplitPane1.setPreferredSize(new java.awt.Dimension(740, 421));

        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        // The left pane never shows a vertical scrollbar. It scrolls vertically only through
        // MyChangeListener, which mirrors the right pane, and through jTable1's forwarded wheel
        // events.
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new java.awt.Dimension(265, 419));

        jTable1.setFont(jTable1.getFont());
        // Starts with ten empty placeholder rows and four columns. showList removes them before
        // adding real rows.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "調剤日", "退院時指導", "受付番号", "診療科"
            }
        ) {
            // Both date and discharge guidance columns are declared as String. The other two
            // columns are Object.
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.Object.class, java.lang.Object.class
            };
            // No cell is editable in either table; the tables are for viewing and selecting only.
            boolean[] canEdit = new boolean [] {
                false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTable1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable1.setDoubleBuffered(true);
        jTable1.setName("jTable1"); // NOI18N
        // Column reordering is turned off in both tables. The print, export and sort code reads
        // cells by fixed column index, so moving columns would not change what they read.
        jTable1.getTableHeader().setReorderingAllowed(false);
        // Every column first gets a plain stripe renderer. The constructor later replaces columns
        // 0 and 2 with aligned ones.
        Enumeration<TableColumn> enu = jTable1.getColumnModel().getColumns();
        while(enu.hasMoreElements()){
            enu.nextElement().setCellRenderer(new StripeTableCellRenderer());
        }
        jTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTable1KeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTable1KeyReleased(evt);
            }
        });
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        // jTable1's wheel events are forwarded to the right scroll pane, because the left pane has
        // no vertical scrollbar of its own.
        jTable1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jTable1MouseWheelMoved(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);
        // Preferred widths 75, 35, 65 and 90. setFukSys later forces column 1 to width 0.
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(75);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(35);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1")); // NOI18N
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(65);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2")); // NOI18N
        jTable1.getColumnModel().getColumn(3).setPreferredWidth(90);
        jTable1.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable1.columnModel.title3")); // NOI18N

        jSplitPane1.setLeftComponent(jScrollPane1);

        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.setPreferredSize(new java.awt.Dimension(470, 419));

        jTable2.setFont(jTable2.getFont());
        jTable2.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null}
            },
            new String [] {
                "調剤日数", "薬剤名", "メモ"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // With auto-resize off, the right table keeps its column widths (60, 350 and 360) and
        // scrolls horizontally rather than squeezing columns to fit.
        jTable2.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jTable2.setDoubleBuffered(true);
        jTable2.setMinimumSize(new java.awt.Dimension(780, 160));
        jTable2.setName("jTable2"); // NOI18N
        jTable2.getTableHeader().setReorderingAllowed(false);
        Enumeration<TableColumn> enu2 = jTable2.getColumnModel().getColumns();
        while(enu2.hasMoreElements()){
            enu2.nextElement().setCellRenderer(new StripeTableCellRenderer());
        }
        jTable2.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTable2KeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTable2KeyReleased(evt);
            }
        });
        jTable2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTable2MouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(jTable2);
        jTable2.getColumnModel().getColumn(0).setPreferredWidth(60);
        jTable2.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable2.columnModel.title0")); // NOI18N
        jTable2.getColumnModel().getColumn(1).setPreferredWidth(350);
        jTable2.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable2.columnModel.title1")); // NOI18N
        jTable2.getColumnModel().getColumn(2).setPreferredWidth(360);
        jTable2.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable2.columnModel.title2")); // NOI18N

        jSplitPane1.setRightComponent(jScrollPane2);

        getContentPane().add(jSplitPane1, java.awt.BorderLayout.CENTER);

        // pack sizes the frame from the preferred sizes set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

        
        private void jScrollPane2ComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_jScrollPane2ComponentResized
}//GEN-LAST:event_jScrollPane2ComponentResized

        /**
         * jTable1のマウスホイールイベントをjScrollPane2のリスナーに渡します。
         * @param evt 
         */
        private void jTable1MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_jTable1MouseWheelMoved
            
            // Passes the wheel event to each wheel listener of the right scroll pane. That scrolls
            // the right viewport, and MyChangeListener then mirrors the move to the left table.
            MouseWheelListener[] ls = jScrollPane2.getMouseWheelListeners();
            for(int i=0; ls != null && i < ls.length; i++){
                MouseWheelListener mouseWheelListener = ls[i];
                mouseWheelListener.mouseWheelMoved(evt);
            }
        }//GEN-LAST:event_jTable1MouseWheelMoved

        /**
         * テーブルのダブルクリック時のイベントです.
         * @param evt
         */
        private void jTable2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTable2MouseClicked
            // Any click count above one counts as a double click, so a triple click also opens the
            // record.
            if(evt.getClickCount() > 1){
                onDoubleClickJTable();
            }
        }//GEN-LAST:event_jTable2MouseClicked

        private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTable1MouseClicked
            if(evt.getClickCount() > 1){
                onDoubleClickJTable();
            }
        }//GEN-LAST:event_jTable1MouseClicked

        /**
         * ソートボタンが押された時
         * @param evt 
         */
        private void sortButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sortButActionPerformed
            // Opens the modal sort dialog with the current conditions and the side-effect mode
            // flag. On OK the new order is applied to the tables at once, before it is saved.
            Frame parent = HukuyakuUtil.getParentFrame(this);
            SortConditionDlg dlg = new SortConditionDlg(parent, true, sortList, isFukSys_);
            dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
            dlg.setVisible(true);
            if(dlg.isOk()){
                List<Sort> sList = dlg.getSortDataList();
                sortTable(sList);
                SortJpaController con = new SortJpaController();
                try {
                    // Each condition is saved with edit. The sortList field takes the new list
                    // only if every edit succeeds; after a failure it keeps the old conditions
                    // while the table already shows the new order.
                    for(int i = 0; i < sList.size(); i++){
                        Sort sort = sList.get(i);
                        con.edit(sort);
                    }
                    this.sortList = sList;
                    
                } catch (NonexistentEntityException ex) {
                    Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
                } catch (Exception ex) {
                    Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }//GEN-LAST:event_sortButActionPerformed

    /**
     * 印刷ボタンが押された時に呼ばれます.
     * @param evt 
     */
    private void printButActionPerformed(java.awt.event.ActionEvent evt) {
        // Only in the oral list does the three-choice dialog appear. Choices 2 and 3 print the
        // pocketbook, 2 in A4 label form and 3 one record per sheet; choice 1 falls through to the
        // list print below. Cancel or any other index returns without printing.
        if(isShowHuku_){
            // 内外薬指導歴の場合は3つしかない為対応したダイアログを利用する
            Branch3Dialog branch3Dlg = new Branch3Dialog(HukuyakuApp.getApplication().getMainFrame(), true, "印刷内容選択",
                    "一覧印刷", "お薬手帳（A4ラベル形式）", "お薬手帳（１件単位）", 1);
            branch3Dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(HukuyakuApp.getApplication().getMainFrame(), branch3Dlg));

            boolean isShowDialog = true;
            while(isShowDialog){
                branch3Dlg.setVisible(true);
                isShowDialog = false;
                if(!branch3Dlg.isOk()){
                    return;
                }
                int selected = branch3Dlg.getSelectedIndex();
                if(selected == 2 || selected == 3){
                    // When printOkusuri returns false, the loop runs again and the dialog reopens.
                    // When it returns true, the method ends without printing the list.
                    boolean result = printOkusuri(selected == 2);
                    if(result){
                        return ;
                    }
                    isShowDialog = true;
                }else if(selected == 1){
                    // 指導歴一覧のに続いていくのでそのまま下のコードを実行する
                }else{
                    return ;
                }
            }

        }
        // Builds one 7-element string array per row: four cells from jTable1 followed by three
        // from jTable2, for example [date, ＊, number, department, days, drugs, memo]. Cells pass
        // through PrintUtil.chkNullSpReturnEmpty first.
        List<String[]> list = new ArrayList<String[]>();
        DefaultTableModel model1 = (DefaultTableModel) own_.jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) own_.jTable2.getModel();
        for(int i=0; i < model1.getRowCount(); i++){ 
            // The size 7 is the 4 columns of jTable1 plus the 3 of jTable2. Adding a column to
            // either table would overflow this array.
            String[] arrays = new String[7];
            for(int j=0; j < jTable1.getColumnCount(); j++){
                arrays[j] = PrintUtil.chkNullSpReturnEmpty(model1.getValueAt(i, j)) + "";
            }
            for(int j=0; j < jTable2.getColumnCount(); j++){
                arrays[j + jTable1.getColumnCount()] = PrintUtil.chkNullSpReturnEmpty(model2.getValueAt(i, j)) + "";
            }
            list.add(arrays);
        }
        PrintInstructionHistoryList pihl = new PrintInstructionHistoryList();
        try {
            pihl.print(list);
            // print lays out the list and DoPrint sends it to the printer. A PrintException is
            // only logged.
            pihl.DoPrint();
        } catch (PrintException ex) {
            Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_printButActionPerformed

    /**
     * 参照ボタンが押された時
     * 選択した行から、薬剤情報ダイアログを表示します
     * @param evt 
     */
    private void sansyouButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sansyouButActionPerformed
        // Requires exactly one selected row. The jTable1 row index is used directly as the
        // objList_ index, which works because the two are kept in the same order.
        int row = jTable1.getSelectedRow();
        if(jTable1.getSelectedRows().length != 1){
            JOptionPane.showMessageDialog(this, Message.ALERT_M00014, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        Object obj = objList_.get(row);
        List<HukuyakuSub> subList = new ArrayList<HukuyakuSub>();
        List<CyuushayakuShohouCyuushashohouSub> cyuSubList = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
        // The subs are fetched by record kind, and the dialog is then filled by the matching
        // setter. The other list stays empty.
        if(obj instanceof Hukuyaku){
            Hukuyaku huku = (Hukuyaku) obj;
            subList = subCon_.findHukuyakuSubByHukuyakuID(huku.getHukuyakuId());
        }else if(obj instanceof CyuushayakuShohou){
            CyuushayakuShohou inj = (CyuushayakuShohou) obj;
            cyuSubList = cyuSubCon_.findByCyuushaShohouID(inj.getCyuushayakuShohouId());
        }
        
        Frame parent = HukuyakuUtil.getParentFrame(this);

        MedicineRefListDlg mrdlg = new MedicineRefListDlg(parent, true);
        mrdlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, mrdlg));
        if(obj instanceof Hukuyaku){
            mrdlg.setMedicine(subList);
        }else if(obj instanceof CyuushayakuShohou){
            mrdlg.setMedicineForInj(cyuSubList);
        }
        mrdlg.setVisible(true);
        // A null product from the dialog means nothing was chosen, and nothing more happens.
        if (mrdlg.getSeihin() != null) {
            SeihinBean seihin = mrdlg.getSeihin();
            // If a visible MedicineInfoIFrame already exists, its side-effect mode is cleared, the
            // user is warned and that frame is brought to the front. No new frame is opened.
            MedicineInfoIFrame inputMedFrame = getMedicineInfoIFrame();

            if(inputMedFrame != null){
                // 既に薬情報フレームが表示されている場合は警告を出して表示されているフレームをアクティブにする

                inputMedFrame.setFukSys(false);
                JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                        Message.ALERT_M00048, "アラート", JOptionPane.WARNING_MESSAGE);
                try {
                    inputMedFrame.setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
                return;
            }

            // The instance is added to the desktop only when it does not already have a
            // JDesktopPane as its parent, so it is never added twice.
            inputMedFrame = MedicineInfoIFrame.getInstance(seihin, true);
            if(!(inputMedFrame.getParent() instanceof JDesktopPane)){
                JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
                desktop.add(inputMedFrame);
            }
            inputMedFrame.setTitle("薬剤情報管理");

            // Deletion is enabled only when the user-registration flag equals 1. When no
            // SeihinUser exists for the price code, the delete-enabled state is left as it was.
            SeihinUser sUser_ = new SeihinUserJpaController().findSeihinUser(seihin.getYakkaCd());
            if (sUser_ != null) {
                if (sUser_.getIsuserregist() != null && sUser_.getIsuserregist() == 1) {
                    inputMedFrame.setDelEnabele(true);
                }else{
                    inputMedFrame.setDelEnabele(false);
                }
            }
            try {
                inputMedFrame.setVisible(true);
                inputMedFrame.setSelected(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_sansyouButActionPerformed

    /**
     * 出力ボタンを押したときに呼ばれます
     * @param evt 
     */
    private void outputButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_outputButActionPerformed
        // outputStream and outputStreamWriter stay null in this method; the chained writer opened
        // below is the one that holds the file.
        FileOutputStream outputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufWriter = null;
        StringBuffer buf = new StringBuffer();
        File file = null;
        boolean overWrite = false;
        
        // The save dialog repeats until confirmOverwrite returns true, which gives the user
        // another chance after refusing to overwrite. Cancelling the dialog leaves the method
        // without writing.
        do{
            ExportSaveChooser esc = new ExportSaveChooser(file, 105);
            esc.setDialogTitle("名前を付けて保存");
            int result = esc.showSaveDialog(this);
            if(result != JFileChooser.APPROVE_OPTION){return;}
            file =  esc.getSelectedFile();
            // The file name gets a ".txt" extension through ExportSaveChooser.addExtension before
            // the overwrite check, so the check looks at the name that will really be written.
            file = ExportSaveChooser.addExtension(file, ".txt");
            overWrite = ExportSaveChooser.confirmOverwrite(file);
            esc.setCurrentPath(esc.getCurrentDirectory(), 105);
        }while(!overWrite);
        
        DefaultTableModel model1 = (DefaultTableModel) own_.jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) own_.jTable2.getModel();
        try {
            // The file is written in the MS932 encoding. Fields are separated by tabs, one table
            // row per line: jTable1's columns first, then jTable2's.
            bufWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "MS932"));
            // In side-effect mode a row comes out as date, number, department, days, drugs and
            // memo, with a tab between each and none after the last.
            for(int i=0; i < model1.getRowCount(); i++){
                for(int j=0; j < jTable1.getColumnCount(); j++){
                    if(isFukSys_ && j == 1){
                        // 副作用チェック時は非表示の2列目をスキップする
                    }else{
                        buf.append(HukuyakuUtil.objToString(model1.getValueAt(i, j))  + "\t");
                    }
                }
                for(int j=0; j < jTable2.getColumnCount(); j++){
                    if(j == 2){
                        // 最後のセルにはタブを付けない
                        buf.append(HukuyakuUtil.objToString(model2.getValueAt(i, j)));
                    }else{
                        buf.append(HukuyakuUtil.objToString(model2.getValueAt(i, j)) + "\t");
                    }
                }
                // Line breaks inside cells, such as multi-line memos, become a lone CR, so
                // "a\r\nb" is written as "a\rb" and each record keeps to one newLine-terminated
                // line.
                bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));
                bufWriter.newLine();
                // A new buffer for each row keeps the previous row's text out of the next line.
                buf = new StringBuffer();
            }
            bufWriter.flush();
            JOptionPane.showMessageDialog(this, Message.INFO_M00001,"完了",JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            // Any failure, whether opening, encoding or writing, shows the same cannot-write
            // message and is logged. Rows already written stay in the file.
            String message = "このボリュームには書き込めません。\nディスクに空きがあるか、書き込み禁止になっていないか、アクセス権があるかどうか確認して下さい。\n\nTEXTファイルを書き込めません。";
            JOptionPane.showMessageDialog(this, message,"エラー",JOptionPane.WARNING_MESSAGE);
            Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            // Closing the BufferedWriter also closes the streams it wraps. The two null checks
            // after it cover the separate stream variables.
            try {
                if (bufWriter != null) {
                    bufWriter.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
            try {
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
        }
    }//GEN-LAST:event_outputButActionPerformed

    /**
     * 選択行削除
     * @param evt
     */
    private void delLineButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_delLineButActionPerformed
        // Deletion is refused while any of these frames is visible. The user is warned and that
        // frame is selected.
        Class[] targetArray = new Class[]{PrescriptMedicineSeparatedIFrame.class,
            InjectionSeparatedIFrame.class, RegistPatientIFrame.class,
            MedicineCalendarIFrame.class, LeaveGuidanceIFrame.class, MedicalRecord1IFrame.class};
        JInternalFrame frame = HukuyakuUtil.isVisibleTargetClass(this, targetArray);
        if(frame != null){
            JOptionPane.showMessageDialog(this, Message.ALERT_M00075,"アラート", JOptionPane.WARNING_MESSAGE);
            try {
                frame.setSelected(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
            return ;
        }
        int[] rows = jTable1.getSelectedRows();
        if(rows.length < 1){
            JOptionPane.showMessageDialog(this, Message.ALERT_M00014,"アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        // Nothing is deleted unless the user answers Yes.
        int result = JOptionPane.showConfirmDialog(this, Message.ALERT_M00009, "確認", JOptionPane.YES_NO_OPTION);
        if(result != JOptionPane.YES_OPTION){
            return ;
        }

        // getSelectedRows returns the rows in ascending order, and each deletion moves later rows
        // up by one, so row - j is the current index. Selecting {2, 5, 6} removes index 2, then
        // 5-1=4, then 6-2=4.
        for(int j = 0; j < rows.length; j++){
            int row = rows[j];

            // 実際に削除する
            Object obj = objList_.get(row - j);
            if(obj != null){
                // Created for every selected row. They remove the prescription records keyed by
                // the same Hukuyaku id.
                PrescriptionJpaController preCon =  new PrescriptionJpaController();
                PrescriptionInputSubJpaController preSubCon = new PrescriptionInputSubJpaController();
                if(obj instanceof Hukuyaku){
                    // 内外薬の場合処理

                    Hukuyaku huku = (Hukuyaku) obj;
                    if(huku.getHukuyakuId() != null){
                    
                        // The subs and discharge guidance records are read before the Hukuyaku row
                        // is destroyed.
                        List<HukuyakuSub> subList = subCon_.findHukuyakuSubByHukuyakuID(huku.getHukuyakuId());
                        List<TaiinziSidou> taiinzi = new TaiinziSidouJpaController().findByHukuyakuId(huku.getHukuyakuId());
                        if(huku != null && huku.getHukuyakuId() != null){
                            try {
                                // Order of deletion: the Hukuyaku, its prescription (errors
                                // ignored), then each sub with its prescription input sub (errors
                                // ignored), then the discharge guidance. A
                                // NonexistentEntityException skips the remaining steps for this
                                // record and shows an error.
                                new HukuyakuJpaController().destroy(huku.getHukuyakuId());
                                try{
                                    preCon.destroy(huku.getHukuyakuId());
                                }catch(Exception e){
                                    // 例外は無視する
                                }
                                for(int i=0; i < subList.size(); i++){
                                    HukuyakuSub sub = subList.get(i);
                                    subCon_.destroy(sub.getHukuyakuSubPK());
                                    try{
                                        preSubCon.destroy(new PrescriptionInputSubPK(
                                                huku.getHukuyakuId(), sub.getHukuyakuSubPK().getSubNo()));
                                    }catch(Exception e){
                                        // 例外は無視する
                                    }
                                }
                                if(taiinzi.size() != 0){
                                    // One destroy call is made, using the Hukuyaku id of the first
                                    // guidance record found, even when several were returned.
                                    new TaiinziSidouJpaController().destroy(taiinzi.get(0).getHukuyakuId());
                                }
                                
                            } catch (NonexistentEntityException ex) {
                                Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
                                JOptionPane.showConfirmDialog(this, "服薬情報の削除時にエラーが発生しました");
                            }
                        }
                        
                    }

                    // The row leaves both models and objList_ at the same shifted index. This
                    // happens even when the database delete failed or the Hukuyaku id was null.
                    jTable1.setVisible(false);jTable2.setVisible(false);
                    ((DefaultTableModel)jTable1.getModel()).removeRow(row - j);
                    ((DefaultTableModel)jTable2.getModel()).removeRow(row - j);
                    objList_.remove(row - j);
                    jTable1.setVisible(true);jTable2.setVisible(true);
                    
                }else if(obj instanceof CyuushayakuShohou){
                    // 注射薬処方の場合処理
                    
                    CyuushayakuShohou inj = (CyuushayakuShohou) obj;
                    // The subs and Rp rows are fetched before anything is deleted, since they are
                    // found through the parent prescription id.
                    List<CyuushayakuShohouCyuushashohouSub> subList = cyuSubCon_.findByCyuushaShohouID(inj.getCyuushayakuShohouId());
                    
                    // Rpは消す前に取得
                    CyuushayakuShohouRpJpaController rpJpa = new CyuushayakuShohouRpJpaController();
                    List<CyuushayakuShohouRp> rpList = rpJpa.findCyuushayakuShohouRpByCyuushayakuShohouId(inj.getCyuushayakuShohouId());
                    if(inj != null && inj.getCyuushayakuShohouId() != null){
                        try {
                            for(int i=0; i < subList.size(); i++){
                                CyuushayakuShohouCyuushashohouSub sub = subList.get(i);
                                cyuSubCon_.destroy(sub.getCyuushayakuShohouCyuushashohouSubPK());
                            }
                            for(int i=0; i < rpList.size(); i++){
                                CyuushayakuShohouRp rp = rpList.get(i);
                                boolean breakFlg = false;
                                // Each Rp destroy is tried up to three times. If
                                // NonexistentEntityException is still thrown on the third try it
                                // is rethrown, which ends this record's deletion in the catch
                                // below.
                                for(int k = 0; k < 3 && !breakFlg; k++){
                                    try{
                                        rpJpa.destroy(rp.getCyuushayakuShohouRpPK());
                                        breakFlg = true;
                                    }catch(NonexistentEntityException ex){
                                        if(k == 2){
                                            // 3回やってもエラーが出たら例外投げる
                                            throw ex;
                                        }
                                    }
                                }
                            }

                            Integer shohouId = inj.getCyuushayakuShohouId();
                            
                            CyuushayakuShohouTouyozikanSubJpaController cTouyoCon = new CyuushayakuShohouTouyozikanSubJpaController();
                            // The parent prescription is destroyed first. Its administration-time
                            // subs are looked up by the saved id and deleted afterwards.
                            new CyuushayakuShohouJpaController().destroy(shohouId);

                            List<CyuushayakuShohouTouyozikanSub> touyoList = cTouyoCon.findCyushayakuShohouTouyozikanSubByCyuushayakuShohouId(shohouId);
                            for(int i=0; i < touyoList.size(); i++){
                                CyuushayakuShohouTouyozikanSub sub = touyoList.get(i);
                                cTouyoCon.destroy(sub.getCyuushayakuShohouTouyozikanSubPK());
                            }
                            
                        } catch (NonexistentEntityException ex) {
                            Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
                            JOptionPane.showMessageDialog(this, "注射薬情報の削除時にエラーが発生しました", "エラー", JOptionPane.WARNING_MESSAGE);
                        }
                        
                    }

                    // As for oral records, the row leaves both tables and objList_ whether or not
                    // the database deletes succeeded.
                    jTable1.setVisible(false);jTable2.setVisible(false);
                    ((DefaultTableModel)jTable1.getModel()).removeRow(row - j);
                    ((DefaultTableModel)jTable2.getModel()).removeRow(row - j);
                    objList_.remove(row - j);
                    jTable1.setVisible(true);jTable2.setVisible(true);
                    
                }
            }
        }
        // Selection is cleared because the remaining row indices have changed.
        jTable1.clearSelection();
        jTable2.clearSelection();
    }//GEN-LAST:event_delLineButActionPerformed
        
    /**
     * 診療簿ボタンが押されたとき
     * @param evt 
     */
    private void sinryouboButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sinryouboButActionPerformed
        // Exactly one selected row is required, although the row itself is not passed on. Only
        // patient_ and the mode flags reach the record frame.
        if(jTable1.getSelectedRows().length != 1){
            JOptionPane.showMessageDialog(this, Message.ALERT_M00014, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }

        Class[] targetArray = new Class[]{MedicalRecord1IFrame.class};
        JInternalFrame frame = HukuyakuUtil.isVisibleTargetClass(this, targetArray);
        if(frame != null){
            JOptionPane.showMessageDialog(this, Message.ALERT_M00020, "アラート", JOptionPane.WARNING_MESSAGE);
            try {
                frame.setSelected(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
            return ;
        }
       
        // The panel-choice dialog appears only when fromCyuushayakuFlag_ is false and isShowHuku_
        // is true, which is the state setPatient(p, true) leaves. The two other setPatient paths
        // go to the else branch below.
        if(!fromCyuushayakuFlag_ && isShowHuku_){
            Frame parent = HukuyakuUtil.getParentFrame(this);
            SelectPanelDlg dlg = new SelectPanelDlg(parent, true);
            dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
            dlg.setVisible(true);
            if(dlg.getIsSelected()){
                if(dlg.getIsSelectedPanel1()){
                    // Chosen panel 1 opens the record frame with true as its first argument, the
                    // other panel with false. Cancelling the dialog opens nothing.
                    iFrame = MedicalRecord1IFrame.getInstance(true, patient_, isShowHuku_);
                    HukuyakuUtil.getParentDesktopPane(this).add(iFrame);
                    iFrame.setVisible(true);
                }else{
                    iFrame = MedicalRecord1IFrame.getInstance(false, patient_, isShowHuku_);
                    HukuyakuUtil.getParentDesktopPane(this).add(iFrame);
                    iFrame.setVisible(true);
                }
            }else{
                return;
            }
        }else{
            // The fallback always passes false first and fromCyuushayakuFlag_ as the mode flag.
            // After setPatient(p) or setPatient(p, false) that flag is true.
            iFrame = MedicalRecord1IFrame.getInstance(false, patient_, fromCyuushayakuFlag_);
            HukuyakuUtil.getParentDesktopPane(this).add(iFrame);
            iFrame.setVisible(true);
        }
    }//GEN-LAST:event_sinryouboButActionPerformed

    /**
     * カレンダー投与記録ボタンが押下された時
     * @param evt 
     */
    private void calendarButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_calendarButActionPerformed
        // Opens the modal calendar start dialog for patient_. It takes the desktop pane so it can
        // place the frames it opens.
        CalendarStartDialog dlg = new CalendarStartDialog(
                HukuyakuUtil.getParentFrame(this),
                true, HukuyakuUtil.getParentDesktopPane(this));
        dlg.setPatient(patient_,true);
        dlg.setLocationRelativeTo(this);
        dlg.setLocationByPlatform(true);
        // This call overrides the two placement calls before it: the dialog goes 300 pixels right
        // and 200 down from this frame's position on screen.
        dlg.setLocation(getLocationOnScreen().x + 300,getLocationOnScreen().y + 200);
        dlg.setVisible(true);
    }//GEN-LAST:event_calendarButActionPerformed

    /**
     * 戻るボタンが押された時
     * @param evt 
     */
    private void backForwardButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_backForwardButActionPerformed
        // Returns to the previous frame, hides this one and clears own_, so the next getInstance
        // builds a new instance.
        HukuyakuUtil.getBackWardFrame(this);
        this.setVisible(false);
        own_ = null;
    }//GEN-LAST:event_backForwardButActionPerformed

    /**
     * メインメニューを表示させるため、このフレームを閉じます
     * @param evt 
     */
    private void endButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_endButActionPerformed
        // Shows the main menu and clears own_ in the same way as the back button.
        HukuyakuUtil.showMainMenu(this);
        own_ = null;
    }//GEN-LAST:event_endButActionPerformed

    /**
     * 退院時指導ボタンを押した時のイベント
     * @param evt 
     */
    private void taiinSidouButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_taiinSidouButActionPerformed
        // Requires exactly one selected row, and it must be an oral record. Injection rows get a
        // message and nothing opens.
        int row = jTable1.getSelectedRow();
        if(jTable1.getSelectedRows().length != 1){
            JOptionPane.showMessageDialog(this, Message.ALERT_M00014, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        Object obj = objList_.get(row);
        if(obj instanceof CyuushayakuShohou){
            JOptionPane.showMessageDialog(this,"注射薬データに対しては、作成できません。");
            return;
        }
        LeaveGuidanceIFrame lgif = LeaveGuidanceIFrame.getInstance();
        // A guidance frame already on the desktop is brought forward with a warning instead of
        // being added again.
        if(lgif.getParent() instanceof JDesktopPane){
            // 既にこのフレームが表示されている場合は表示せません。
            JOptionPane.showMessageDialog(this, Message.ALERT_M00022, "アラート", JOptionPane.WARNING_MESSAGE);
            try {
                lgif.setSelected(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
            return;
        }
        // The guidance frame is added to the desktop before setGuidance is called on it.
        HukuyakuUtil.getParentDesktopPane(this).add(lgif);
        
        // 指導歴の表示はHukuyakuデータのみとする
        List<Hukuyaku> hukuList = GenericsCyuushayakuToHukuyaku(objList_); 
        // Passes the whole placeholder list and the selected row, so the row index points at the
        // same record in the guidance frame.
        lgif.setGuidance(hukuList, patient_, row);
        
        lgif.setVisible(true);
        try {
            lgif.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        lgif.setVisible(true);
    }//GEN-LAST:event_taiinSidouButActionPerformed

    private void jTable1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTable1KeyPressed
        // Ctrl+C, or whatever shortcut modifier HukuyakuUtil.isShortCutKeyDown accepts, only sets
        // the flag here. The copy happens on key release.
        if(evt.getKeyCode() == KeyEvent.VK_C && HukuyakuUtil.isShortCutKeyDown(evt)){
            pressdCTRL_C = true;
        }
    }//GEN-LAST:event_jTable1KeyPressed

    private void jTable1KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTable1KeyReleased
        // The flag is shared by both tables, so a C pressed in one table and released in the other
        // still copies. Either way the copy takes the selected rows of both tables.
        if(pressdCTRL_C){
            setClipboardSelectedjtableData();
            pressdCTRL_C = false;
        }
    }//GEN-LAST:event_jTable1KeyReleased

    private void jTable2KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTable2KeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_C && HukuyakuUtil.isShortCutKeyDown(evt)){
            pressdCTRL_C = true;
        }
    }//GEN-LAST:event_jTable2KeyPressed

    private void jTable2KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTable2KeyReleased
        if(pressdCTRL_C){
            setClipboardSelectedjtableData();
            pressdCTRL_C = false;
        }
    }//GEN-LAST:event_jTable2KeyReleased

    /**
     * Works like the print handler, but printOkusuri gets isPreview true and the list is shown in
     * a PrintPreviewDlg instead of being printed.
     */
    private void previewButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_previewButActionPerformed
        if(isShowHuku_){
            // 内外薬指導歴の場合は3つしかない為対応したダイアログを利用する
            Branch3Dialog branch3Dlg = new Branch3Dialog(HukuyakuApp.getApplication().getMainFrame(), true, "印刷内容選択",
                    "一覧印刷", "お薬手帳（A4ラベル形式）", "お薬手帳（１件単位）", 1);
            branch3Dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(HukuyakuApp.getApplication().getMainFrame(), branch3Dlg));

            boolean isShowDialog = true;
            while(isShowDialog){
                branch3Dlg.setVisible(true);
                isShowDialog = false;
                if(!branch3Dlg.isOk()){
                    return;
                }

                int selected = branch3Dlg.getSelectedIndex();
                if(selected == 2 || selected == 3){
                    // A false result reopens the choice dialog here too. With a preview open there
                    // are no printing errors, so the result depends only on the QR code step.
                    boolean result = printOkusuri(selected == 2, true);
                    if(result){
                        return ;
                    }
                    isShowDialog = true;
                }else if(selected == 1){
                    // 指導歴一覧のに続いていくのでそのまま下のコードを実行する
                }else{
                    return ;
                }
            }
        }

        List<String[]> list = new ArrayList<String[]>();
        DefaultTableModel model1 = (DefaultTableModel) own_.jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) own_.jTable2.getModel();
        for(int i=0; i < model1.getRowCount(); i++){
            String[] arrays = new String[7];
            for(int j=0; j < jTable1.getColumnCount(); j++){
                arrays[j] = PrintUtil.chkNullSpReturnEmpty(model1.getValueAt(i, j)) + "";
            }
            for(int j=0; j < jTable2.getColumnCount(); j++){
                arrays[j + jTable1.getColumnCount()] = PrintUtil.chkNullSpReturnEmpty(model2.getValueAt(i, j)) + "";
            }
            list.add(arrays);
        }
        PrintInstructionHistoryList pihlp = new PrintInstructionHistoryList();
        pihlp.print(list);
        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
        oPrevDlg.setPrintLayout(pihlp);
        oPrevDlg.setVisible(true);
    }//GEN-LAST:event_previewButActionPerformed

    /**
     * テーブルのダブルクリック時のイベントです.
     */
    private void onDoubleClickJTable(){
        // Reads the row from jTable1. Selection is mirrored, so a row chosen in jTable2 gives the
        // same index. -1 means nothing is selected and the method returns.
        int idx = jTable1.getSelectedRow();
        if(idx < 0){
            return;
        }
        Object obj = objList_.get(idx);

        // For oral records the shared prescription frame is reused. If it is already on the
        // desktop it is selected, pending changes are saved without closing, and the layout is
        // reset to 0. Otherwise it is added to the desktop. Then it gets the patient and the
        // Hukuyaku id.
        if(obj instanceof Hukuyaku){
            Hukuyaku huku = (Hukuyaku) obj;

            PrescriptMedicineSeparatedIFrame pmif = PrescriptMedicineSeparatedIFrame.getInstance();
            pmif.setFukSys(isFukSys_);
            if (pmif.getParent() instanceof JDesktopPane) {
                try {
                    pmif.setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }

                if (pmif.isChanged()) {
                    pmif.saveWithoutClose();
                }
                pmif.changeLayout(0);

            } else {
                HukuyakuUtil.getParentDesktopPane(this).add(pmif);
            }
            pmif.setPatient(patient_);
            pmif.setHukuyaku(huku.getHukuyakuId());
            pmif.setVisible(true);
            try {
                pmif.setSelected(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }

        }else if(obj instanceof CyuushayakuShohou){
            // For injections the shared injection frame gets the same treatment. If it is already
            // open, its dosing check runs, the input panel shows and the layout resets to 0.
            CyuushayakuShohou inj = (CyuushayakuShohou) obj;

            InjectionSeparatedIFrame isif = InjectionSeparatedIFrame.getInstance();

            isif.setFukSys(isFukSys_);
            if(isif.getParent() instanceof JDesktopPane){
                try {
                    isif.setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
                isif.checkChangeTouyakuCheck();
                isif.showInputPanel();
                isif.getInfoPanel().changeLayout(0);
            }else{
                HukuyakuUtil.getParentDesktopPane(this).add(isif);
            }
            isif.setPatient(patient_);
            // The injection info panel's bunrei map is cleared before loading, so entries from the
            // injection shown before do not carry over.
            isif.getInfoPanel().getInfoPanel().getBunreiMap().clear();
            isif.setInjection(inj.getCyuushayakuShohouId());
            isif.setVisible(true);
            try {
                isif.setSelected(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    private InjectionSeparatedIFrame getInjectionSeparatedIFrame(){
        // Returns the first InjectionSeparatedIFrame found on the desktop, visible or not, or null
        // when there is none.
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        JInternalFrame[] childlen = desktop.getAllFrames();
        for(int i=0; i < childlen.length; i++){
            if(childlen[i] instanceof InjectionSeparatedIFrame){
                return (InjectionSeparatedIFrame) childlen[i];
            }
        }
        return null;
    }
    
    /**
     * 表示させます。
     * @param v 
     */
    @Override
    public void setVisible(boolean v) {
        super.setVisible(v);
    }

    /**
     * Returns an empty string for every value, table and column.
     */
    @Override
    public String getBoolValue(boolean value, boolean isTable1, int column){
        return "";
    }
    
    @Override
    public void setClipboardSelectedjtableData(){
        // Copies the selected rows of both tables through the adapter's two-table method, so the
        // left and right halves of each row are copied together.
        setClipboardSelectedjtableData(jTable1, jTable2);
    }

    /**
     * リスト選択イベント
     */
    private class MyListSelectionListener implements ListSelectionListener{
        /**
         * Set while this listener changes the other table's selection, so the events that change
         * causes are ignored.
         */
        private boolean isChanging_ = false;
        @Override
        public void valueChanged(ListSelectionEvent e) {
            if(isChanging_){return ;}
            isChanging_ = true;
            JTable src = null;
            JTable obj = null;
            // The source is recognised by selection model. Any event whose source is not jTable1's
            // model is treated as coming from jTable2.
            if(e.getSource() != jTable1.getSelectionModel()){
                src = jTable2;
                obj = jTable1;
            }else{
                src = jTable1;
                obj = jTable2;
            }
            // The other table is cleared, then every selected source row is added. Selecting rows
            // 1 and 3 on the left selects rows 1 and 3 on the right. This relies on both tables
            // having the same row count and order.
            obj.getSelectionModel().clearSelection();
            int[] seled = src.getSelectedRows();
            for(int i=0; i < seled.length; i++){
                int j = seled[i];
                obj.addRowSelectionInterval(j, j);
            }
            isChanging_ = false;
        }
        
    }
    /**
     * テーブルスクロール連動用の、ChangeListener
     */
    private class MyChangeListener implements ChangeListener{
        /**
         * Set while the target viewport is being moved. Moving it fires the target's own change
         * event, and this flag makes that event do nothing.
         */
        boolean adjflg = false;

        @Override
        public void stateChanged(ChangeEvent e) {
            JViewport src = null;
            JViewport tgt = null;
            if(e.getSource() == jScrollPane1.getViewport()){
                src = jScrollPane1.getViewport();
                tgt = jScrollPane2.getViewport();
            }else if(e.getSource() == jScrollPane2.getViewport()){
                src = jScrollPane2.getViewport();
                tgt = jScrollPane1.getViewport();
            }
            if(!adjflg && tgt != null && src != null){
                adjflg = true;
                Dimension dim1 = src.getViewSize();
                Dimension siz1 = src.getSize();
                Point pnt1 = src.getViewPosition();
                Dimension dim2 = tgt.getViewSize();
                Dimension siz2 = tgt.getSize();
                // Maps the fraction scrolled vertically. With a source view 1000 high, a 400-high
                // viewport and y = 300, the fraction is 300/600 = 0.5; with a target view 800 high
                // and a 400-high viewport, the target y is 0.5 * 400 = 200.
                double d = (pnt1.getY() / (dim1.getHeight() - siz1.getHeight())) * ( dim2.getHeight() - siz2.getHeight());
                pnt1.y = (int)d;
                // The same proportional mapping applies horizontally, since each pane has its own
                // horizontal bar and column widths. A source that cannot scroll horizontally
                // leaves the target's horizontal position as it is.
                if(dim1.getWidth() - siz1.getWidth() > 0){
                    d = (pnt1.getX() / ( dim1.getWidth() - siz1.getWidth())) * ( dim2.getWidth() - siz2.getWidth());
                    pnt1.x = (int)d;
                }else{
                    pnt1.x = tgt.getViewPosition().x;
                }

                tgt.setViewPosition(pnt1);
                adjflg = false;
            }
        }

    };
    
    /**
     * ソートを行う
     * @param sList 
     */
    private void sortTable(List<Sort> sList){
        // Each row becomes a list of its 4 jTable1 cells, its 3 jTable2 cells and finally its
        // original index (element 7). The rows are sorted and then written back.
        DefaultTableModel model1 = (DefaultTableModel) own_.jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) own_.jTable2.getModel();
        
        Vector m1Vec = model1.getDataVector();
        Vector m2Vec = model2.getDataVector();

        List<List<Object>> listsList = new ArrayList<List<Object>>();
        // Eras are ordered by start date, so the letter made from an era's index, 'a' for the
        // earliest and 'b' for the next, sorts the dates in time order.
        List<Gengou> gList = new GengouJpaController().findGengouEntities();
        Collections.sort(gList,new Comparator<Gengou>(){public int compare(Gengou o1, Gengou o2) {return o1.getStartdate().compareTo(o2.getStartdate());}});

        for(int i=0; i < m1Vec.size(); i++){
            Vector row1Vec = (Vector) m1Vec.get(i);
            Vector row2Vec = (Vector) m2Vec.get(i);
            List<Object> list = new ArrayList<Object>();
            for(int j=0; j < row1Vec.size(); j++){
                Object object = HukuyakuUtil.nullToKaramoji(row1Vec.elementAt(j));
                // 日付部分は、年号を追記したソートキーを使用するため追加する
                if(j == 0 && object != null && object.toString().length() > 0){
                    int temp = getGengouIndex(object.toString(), gList);
                    if(temp >= 0){
                        object = (char) ('a' + temp) + object.toString();
                    }else{
                        object = 'ん' + object.toString();
                    }
                }
                list.add(object);
            }
            for(int j=0; j < row2Vec.size(); j++){
                Object object = HukuyakuUtil.nullToKaramoji(row2Vec.elementAt(j));
                list.add(object);
            }
            
            // The original row index is appended so that objList_ can be put into the same order
            // after sorting.
            list.add(i);
            listsList.add(list);
        }
        
        // Conditions are applied from last to first, so the first entry in sList is applied last.
        // isuse 0 skips a condition, 1 applies it, and any other value is ignored. An isascend of
        // null, or of any value but 1, means descending.
        for(int i=sList.size() - 1; i >= 0; i--){
            Sort sort = sList.get(i);
            if(sort.getIsuse() == 0){
                // 使用しない場合は何もしない
            }else if(sort.getIsuse() == 1){
                if(sort.getIsascend() != null && sort.getIsascend() == 1){
                    // 昇順
                    HukuyakuUtil.sort(listsList, sort.getIndex(), true);
                }else{
                    // 降順
                    HukuyakuUtil.sort(listsList, sort.getIndex(), false);
                }
            }
        }

        // Both models are emptied and refilled in the sorted order.
        while(model1.getRowCount() > 0){model1.removeRow(0);}
        while(model2.getRowCount() > 0){model2.removeRow(0);}

        List<Object> newList = new ArrayList<Object>();
        for(int i=0; i < listsList.size(); i++){
            List<Object> list = listsList.get(i);
            // 年号部分を削除します
            if(list.get(0) != null && list.get(0).toString().length() > 0){
                list.set(0, list.get(0).toString().substring(1));
            }
            model1.addRow(new Object[]{list.get(0), list.get(1),list.get(2),list.get(3)});
            model2.addRow(new Object[]{list.get(4), list.get(5),list.get(6)});
            // The original index at the end of each list picks the matching record, so objList_
            // keeps the same order as the rows.
            newList.add(objList_.get((Integer)list.get(list.size()-1)));
        }
        // 並べ替え後objListも並べ替え
        objList_ = newList;
    }
    
    /**
     * Returns the index of the first era whose nickname begins the string, or -1 when none does.
     * Indices follow the start-date order given by the caller.
     */
    private int getGengouIndex(String str,List<Gengou> gList){
        for(int i=0; i < gList.size(); i++){
            Gengou gengou = gList.get(i);
            if(str.startsWith(gengou.getNickname())){
                return i;
            }
        }
        return -1;
    }
    
    /**
     * 薬情報フレームが既に表示されているかチェックします
     * 表示されている場合はinstanceを取得しておきます
     * @return 
     */
    private MedicineInfoIFrame getMedicineInfoIFrame(){
        // Returns the first visible MedicineInfoIFrame on the desktop, or null. Hidden instances
        // are not counted.
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        JInternalFrame[] childlen = desktop.getAllFrames();
        for(int i=0; i < childlen.length; i++){
            if(childlen[i] instanceof MedicineInfoIFrame && childlen[i].isVisible()){
                return (MedicineInfoIFrame) childlen[i];
            }
        }
        return null;
    }
    
    /**
     * 戻るが押せるかどうかをチェックします.
     * @return 
     */
    @Override
    public boolean canReturn() {
        // Back is allowed in every state.
        return true;
    }

    /**
     * 戻るボタンを押下します.
     */
    @Override
    public void doReturn() {
        // Passes a null event; the back handler never reads it.
        backForwardButActionPerformed(null);
    }    
    
    /**
     * 閉じる（印刷）が押せるかどうかを判定します.
     * @return 
     */
    @Override
    public boolean canPrint() {
        // Print is allowed in every state; doPrint runs the print button's handler.
        return true;
    }

    @Override
    public void doPrint() {
        // Runs the full print handler, including the three-choice dialog in the oral list.
        printButActionPerformed(null);
    }
    
    /**
     * 副作用チェックを表示するかどうかのセット
     * @param isFukSys 
     */
    public void setFukSys(boolean isFukSys){
        // Only true changes the screen: column 1 gets width 0 and the reference, medical record,
        // calendar and discharge guidance buttons are hidden. false only stores the flag and
        // restores none of them.
        this.isFukSys_ = isFukSys;
        if(isFukSys){
            // 副作用チェック時は、Table1の2列目の幅を0にする。
            jTable1.getColumnModel().getColumn(1).setPreferredWidth(0);
            // The minimum and maximum widths are pinned to 0 along with the width, so the user
            // cannot drag the column open. The model column stays: printing still includes it,
            // while export skips it.
            jTable1.getColumnModel().getColumn(1).setMinWidth(0);
            jTable1.getColumnModel().getColumn(1).setMaxWidth(0);
            jTable1.getColumnModel().getColumn(1).setWidth(0);
            jTable1.getColumnModel().getColumn(1).setResizable(false);
            
            sansyouBut.setVisible(false);
            sinryouboBut.setVisible(false);
            calendarBut.setVisible(false);
            taiinSidouBut.setVisible(false);
        }
    }
    
    /**
     * お薬手帳を印刷します。
     * @return 印刷がされればtrue
     */
    private boolean printOkusuri(boolean isA4){
        // Prints for real, without a preview.
        return printOkusuri(isA4, false);
    }

    /**
     * お薬手帳を印刷します。
     * @return 印刷がされればtrue
     */
    private boolean printOkusuri(boolean isA4, boolean isPreview){
        // Starts true and turns false only when a QR code creator reports that printing should not
        // go ahead. With no selection the method warns and returns true, so the caller does not
        // reopen its dialog.
        boolean isPrint = true;
        try {
            UserEstablishBean ue = UserEstablishDAO.select();
            InitSettingBean initSetting = InitSettingDAO.select();
            int[] index = jTable1.getSelectedRows();
            if(index.length < 1){
                JOptionPane.showMessageDialog(own_,Message.ALERT_M00034,"アラート",JOptionPane.WARNING_MESSAGE);
                return true;
            }

            List<Patient> patientlist = new Vector<Patient>();
            List<Hukuyaku> hukuyakulist = new Vector<Hukuyaku>();
            List<List<HukuyakuSub>> subLists = new Vector<List<HukuyakuSub>>();
            for (int i = 0; i < index.length; i++) {
                // 存在チェック
                if (index[i] >= 0 && objList_.size() > index[i]) {
                    Object obj = objList_.get(index[i]);
                    // 内外薬のみの印刷で、注射のデータは選択リストから外すこと
                    if (obj instanceof Hukuyaku){
                        patientlist.add(patient_);
                        hukuyakulist.add((Hukuyaku) obj);
                    }
                }
            }
            HukuyakuSubJpaController hukuSubCon = new HukuyakuSubJpaController();
            
            // 印刷するデータを取得
            for(int i = 0; i < hukuyakulist.size(); i++){
                Hukuyaku hukuyaku = hukuyakulist.get(i);
                List<HukuyakuSub> subList = hukuSubCon.findHukuyakuSubByHukuyakuID(hukuyaku.getHukuyakuId());
                subLists.add(subList);
            }
            
            if(isA4){
                // The main view's setting picks the older printer class or the TypeA class. Both
                // branches otherwise follow the same steps.
                if(((HukuyakuView)(HukuyakuView)HukuyakuApp.getApplication().getMainView()).isPocketBookPrintOldType()){
                    PrintMedicinePocketbookOikomi pmpo = new PrintMedicinePocketbookOikomi();
                    // If only injection rows were selected, hukuyakulist is empty: nothing is
                    // printed and true is returned.
                    if(null != hukuyakulist && hukuyakulist.size() > 0){
                        List<BufferedImage[]> imagesQRCodes = null;
                        // QR codes are made only when the initial settings ask for them. The
                        // creator's isPrint decides whether the sheet is printed; without QR codes
                        // the list is passed as null.
                        if(initSetting.isPrintQRCode()){
                            QRCodeImageCreator creator = new QRCodeImageCreator();
                            creator.create(patientlist,hukuyakulist,subLists,initSetting,ue);
                            imagesQRCodes = creator.getQRCodes();
                            isPrint = creator.isPrint();
                        }
                        if(isPrint){
                            pmpo.print(ue, patientlist, hukuyakulist, subLists, initSetting,imagesQRCodes);
                            // With preview the layout is shown in a modal preview dialog;
                            // otherwise DoPrint sends it to the printer.
                            if(isPreview){
                                PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(),true);
				oPrevDlg.setPrintLayout(pmpo);
				oPrevDlg.setVisible(true);
                            }else{
                                pmpo.DoPrint();
                            }
                        }
                    }
                }else{
                    PrintMedicinePocketbookOikomiTypeA pmpo = new PrintMedicinePocketbookOikomiTypeA();
                    if(null != hukuyakulist && hukuyakulist.size() > 0){
                        List<BufferedImage[]> imagesQRCodes = null;
                        if(initSetting.isPrintQRCode()){
                            QRCodeImageCreator creator = new QRCodeImageCreator();
                            creator.create(patientlist,hukuyakulist,subLists,initSetting,ue);
                            imagesQRCodes = creator.getQRCodes();
                            isPrint = creator.isPrint();
                        }
                        if(isPrint){
                            pmpo.print(ue, patientlist, hukuyakulist, subLists, initSetting,imagesQRCodes);
                            if(isPreview){
                                PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(),true);
				oPrevDlg.setPrintLayout(pmpo);
				oPrevDlg.setVisible(true);
                            }else{
                                pmpo.DoPrint();
                            }
                        }
                    }
                }
            }else{
                // お薬手帳１件単位印刷
                if(((HukuyakuView)(HukuyakuView)HukuyakuApp.getApplication().getMainView()).isPocketBookPrintOldType()){
                    PrintMedicinePocketbookEachPatient pmpep = new PrintMedicinePocketbookEachPatient();
                    // One sheet per record, printed or previewed in turn with one shared printer
                    // object. When QR codes are enabled, isPrint is set again for each record, so
                    // the value returned is the last record's.
                    for(int i=0; i < hukuyakulist.size(); i++){
                        Hukuyaku hukuyaku = hukuyakulist.get(i);
                        BufferedImage[] imagesQRCode = null;
                        if(initSetting.isPrintQRCode()){
                            QRCodeImageCreator creator = new QRCodeImageCreator();
                            creator.create(patient_,hukuyaku,subLists.get(i),initSetting,ue);
                            imagesQRCode = creator.getQRCode();
                            isPrint = creator.isPrint();
                        }
                        if(isPrint){
                            pmpep.print(ue, patient_, hukuyaku, subLists.get(i), initSetting, imagesQRCode);
                            if(isPreview){
                                PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(),true);
				oPrevDlg.setPrintLayout(pmpep);
				oPrevDlg.setVisible(true);
                            }else{
                                // After the first DoPrint that returns true, DIALOG_SHOW becomes 2
                                // and renzokuPrintflag becomes true on the shared object. Both
                                // stay set for the remaining records of this loop.
                                if (pmpep.DoPrint()) {
                                    pmpep.clear();
                                    pmpep.DIALOG_SHOW = 2;
                                    pmpep.renzokuPrintflag = true;
                                }
                            }
                            // Cleared after each record so that its layout does not carry into the
                            // next sheet.
                            pmpep.clear();
                        }
                    }
                }else{
                    PrintMedicinePocketbookEachPatientTypeA pmpep = new PrintMedicinePocketbookEachPatientTypeA();
                    // The same per-record loop as above, using the TypeA printer class.
                    for(int i=0; i < hukuyakulist.size(); i++){
                        Hukuyaku hukuyaku = hukuyakulist.get(i);
                        BufferedImage[] imagesQRCode = null;
                        if(initSetting.isPrintQRCode()){
                            QRCodeImageCreator creator = new QRCodeImageCreator();
                            creator.create(patient_,hukuyaku,subLists.get(i),initSetting,ue);
                            imagesQRCode = creator.getQRCode();
                            isPrint = creator.isPrint();
                        }
                        if(isPrint){
                            pmpep.print(ue, patient_, hukuyaku, subLists.get(i), initSetting, imagesQRCode);
                            if(isPreview){
                                PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(),true);
				oPrevDlg.setPrintLayout(pmpep);
                                oPrevDlg.setVisible(true);
                            }else{
                                if (pmpep.DoPrint()) {
                                    pmpep.clear();
                                    pmpep.DIALOG_SHOW = 2;
                                    pmpep.renzokuPrintflag = true;
                                }
                            }
                            pmpep.clear();
                        }
                    }
                }
            }
        } catch (SQLException ex) {
            // SQL and print errors are logged and shown to the user. isPrint is then still true, so
            // the caller does not reopen its dialog.
            Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "お薬手帳の印刷時にエラーが発生しました", "エラー", JOptionPane.WARNING_MESSAGE);
        } catch (PrintException ex) {
            Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "お薬手帳の印刷時にエラーが発生しました", "エラー", JOptionPane.WARNING_MESSAGE);
        }
        // The print and preview handlers reopen the choice dialog only when this is false.
        return isPrint;
    }    
    
                
    /**
     * Form components created by initComponents. jTable1 and jTable2 are FixWidthJTable instances,
     * which the constructor's casts rely on.
     */
    private javax.swing.JTextField ageField;
    private javax.swing.JButton backForwardBut;
    private javax.swing.JTextField birthField;
    private javax.swing.JPanel butPane;
    private javax.swing.JButton calendarBut;
    private javax.swing.JButton delLineBut;
    private javax.swing.JButton endBut;
    private javax.swing.JTextField idField;
    private javax.swing.JPanel infoPane;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JTable jTable2;
    private javax.swing.JButton outputBut;
    private javax.swing.JTextField patNameField;
    private javax.swing.JButton previewBut;
    private javax.swing.JButton printBut;
    private javax.swing.JButton sansyouBut;
    private javax.swing.ButtonGroup sexButGroup;
    private javax.swing.JRadioButton sexFRadBut;
    private javax.swing.JRadioButton sexMRadBut;
    private javax.swing.JButton sinryouboBut;
    private javax.swing.JButton sortBut;
    private javax.swing.JButton taiinSidouBut;
    // End of variables declaration//GEN-END:variables

}

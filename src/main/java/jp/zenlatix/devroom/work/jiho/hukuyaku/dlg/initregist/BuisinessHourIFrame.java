/*
 * Builds and edits a per-day table of opening hours that runs from today up to the day before the
 * same date three months later, with each row holding a date, a weekday label, a holiday flag and
 * start and end times. Rows come from stored day entries where one exists for the date, and
 * otherwise from the weekly hours, the shop-wide hours and the holiday bitmask held in
 * InitSettingData. The table edits update holidayMap_, which is keyed by row index, and
 * currentBizHourList_, whose index equals the row, and those two feed the renderers, the
 * editability rules and the restore-on-uncheck behaviour. Saving reads the table back into beans,
 * deletes every stored entry and inserts the new ones. Printing reads the table the same way, and
 * the text export writes it out as tab-separated lines.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.initregist;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.InitSettingData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.Holiday;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.BizHourBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.BizHourDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.BizHourWeekBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintBusinesshoursList;

public class BuisinessHourIFrame extends UseMenuIFrameAdapter {
    /**
     * Single shared window that getInstance creates on its first call.
     */
    public static BuisinessHourIFrame own_ = null;
    /**
     * One bean per table row, in row order, filled while the table is built. MyTable reads it by
     * row index to restore a row's times when its holiday flag is cleared, so it must stay the
     * same length and order as the model's rows.
     */
    private List<BizHourBean> currentBizHourList_ = new ArrayList<BizHourBean>();
    
    /**
     * The order matters: initComponents creates jTable1, the key and editor setup then attach to
     * it, and init needs the table and holidayMap_ ready before it adds rows.
     */
    public BuisinessHourIFrame() {
        initComponents();
        tableKeyMoveInit();
        tableCellEditorInit();
        init();
    }
    
    /**
     * The window is created once and reused, so the data load in the constructor runs only on the
     * first call. Later calls return the table with whatever edits it already holds.
     */
    public static BuisinessHourIFrame getInstance() {
        if (own_ == null) {
            own_ = new BuisinessHourIFrame();
        }
        return own_;
    }
    
    private void tableCellEditorInit() {
        // Columns 3 and 4 share this single text field, so only one time cell can be edited at a
        // time. It takes the table's font so that edited text matches the displayed text.
        JTextField jtf = new JTextField();
        jtf.setFont(jTable1.getFont());
        jTable1.getColumnModel().getColumn(3).setCellEditor(new MyCellEditor(jtf));
        jTable1.getColumnModel().getColumn(4).setCellEditor(new MyCellEditor(jtf));
    }
    
    private void tableKeyMoveInit() {
        // The bindings go into the map used while the table or one of its cell editors has focus,
        // so they also work while a cell is being edited.
        InputMap im1 = jTable1.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        KeyStroke stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK);
        KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.SHIFT_MASK);
        // Enter and Shift+Enter are given the same action keys as Tab and Shift+Tab, so the
        // replaced actions below serve both key pairs.
        im1.put(enter, im1.get(tab));
        im1.put(senter, im1.get(stab));
        
        // The original actions are captured before their map entries are replaced, so the wrappers
        // can still run the default move first.
        Action oldEnter1 = jTable1.getActionMap().get(im1.get(tab));
        Action oldEnterS = jTable1.getActionMap().get(im1.get(stab));
        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The default Tab move runs first. The loop then walks forward from the cell it
                // reached, cell by cell and row by row, until it finds an editable cell. For
                // example, on a holiday row, Tab from column 2 lands on column 3; columns 3 and 4
                // are locked, so the walk wraps to the next row's columns 0 and 1 and stops on its
                // column 2.
                oldEnter1.actionPerformed(e);
                int selCol = jTable1.getSelectedColumn();
                int selRow = jTable1.getSelectedRow();
                if (selCol >= 0 && selRow >= 0) {
                    do {
                        // The last-cell test comes before the editability test, so reaching the
                        // bottom-right cell always moves focus out of the table and clears the
                        // selection, even when that cell could be edited.
                        if (selRow + 1 == jTable1.getRowCount() && selCol + 1 == jTable1.getColumnCount()) {
                            jTable1.transferFocus();
                            jTable1.getSelectionModel().clearSelection();
                            return;
                        } else if (jTable1.isCellEditable(selRow, selCol)) {
                            break;
                        }
                        // Moving past the last column wraps to column 0 of the next row.
                        if (++selCol == jTable1.getColumnCount()) {
                            selCol = 0;
                            selRow++;
                        }
                    } while (selRow != jTable1.getSelectedRow() || selCol != jTable1.getSelectedColumn());
                    
                    // MyTable.changeSelection also starts editing when the target cell is
                    // editable, so keyboard moves put the user straight into edit mode.
                    jTable1.changeSelection(selRow, selCol, false, false);
                } else {
                    // When nothing is selected, the move goes to the first cell, but only if the
                    // table has rows.
                    if (jTable1.getRowCount() > 0) {
                        jTable1.changeSelection(0, 0, false, false);
                    }
                }
            }
        };
        jTable1.getActionMap().put(im1.get(tab), enterAction);
        
        Action enterSAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // This is the mirror image of the forward walk: it steps left and up, and it hands
                // focus to the previous component once it reaches or passes the top-left cell.
                oldEnterS.actionPerformed(e);
                int selCol = jTable1.getSelectedColumn();
                int selRow = jTable1.getSelectedRow();
                if (selCol >= 0 && selRow >= 0) {
                    do {
                        if (selRow <= 0 && selCol <= 0) {
                            jTable1.transferFocusBackward();
                            jTable1.getSelectionModel().clearSelection();
                            return;
                        } else if (jTable1.isCellEditable(selRow, selCol)) {
                            break;
                        }
                        // Stepping before column 0 wraps to the last column of the previous row.
                        if (--selCol < 0) {
                            selCol = jTable1.getColumnCount() - 1;
                            selRow--;
                        }
                    } while (selRow != jTable1.getSelectedRow() || selCol != jTable1.getSelectedColumn());
                    
                    jTable1.changeSelection(selRow, selCol, false, false);
                } else {
                    if (jTable1.getRowCount() > 0) {
                        jTable1.changeSelection(0, 0, false, false);
                    }
                }
            }
        };
        jTable1.getActionMap().put(im1.get(stab), enterSAction);
        
    }
    
    
    /**
     * The shared settings cache. It stays null if loading fails in init, and every default lookup
     * in this class reads from it.
     */
    private InitSettingData isData = null;
    
    private void init() {
        try {
            // If InitSettingData cannot be obtained, an error dialog is shown and the table is
            // left empty, because setInitDateAndTime is skipped.
            isData = InitSettingData.getInstance();
            
            setInitDateAndTime();
        } catch (SQLException ex) {
            Logger.getLogger(BuisinessHourIFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "DBの読み込みに失敗しました\n" + ex.getMessage());
        }
    }
    
    private void setInitDateAndTime() {
        try {
            // This refreshes the stored day entries before any row is built. A failure is only
            // logged, and the rows then use whatever list the cache already holds.
            isData.setBizHourList_(BizHourDAO.selectAll());
        } catch (SQLException ex) {
            Logger.getLogger(BuisinessHourIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        Calendar today = Calendar.getInstance();
        //今日
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        
        // The time is cleared to midnight on both calendars. Each row's Date is built from
        // tempCal's milliseconds, and isSpecify matches stored entries with Date.equals, which
        // compares exact millisecond values.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        
        
        //temp
        Calendar tempCal = Calendar.getInstance();
        tempCal.set(Calendar.HOUR_OF_DAY, 0);
        tempCal.set(Calendar.MINUTE, 0);
        tempCal.set(Calendar.SECOND, 0);
        tempCal.set(Calendar.MILLISECOND, 0);
        
        
        // Rows are appended to the model without clearing it, so this method expects an empty
        // table; it is called only from init, when the model has just been created.
        currentBizHourList_.clear();
        int rowNo = 0;
        while (true) {
            // is3MonthLater stops the loop on the first date that is on or after the same
            // day-of-month three months ahead. For a start of the 15th of January, the last row is
            // the 14th of April.
            if (is3MonthLater(today, tempCal)) {
                break;
            }
            
            DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
            BizHourBean bean = getBizHourBean(tempCal);
            
            // Holiday rows show a Time of 00:00:00 in place of their stored times. The bean itself
            // keeps its own times, and MyTable uses those to restore the row when the flag is
            // cleared.
            model.addRow(new Object[]{sdf.format(bean.getAtDate()),
                getYoubi(tempCal),
                Boolean.valueOf(bean.isIsInit()),
                !bean.isIsInit() ? bean.getBizHourSt() : Time.valueOf("00:00:00"),
                !bean.isIsInit() ? bean.getBizHourEd() : Time.valueOf("00:00:00")
            });
            // Adding 1 to DATE relies on the lenient Calendar rolling over; for example, the 31st
            // of January becomes the 1st of February.
            tempCal.set(Calendar.DATE, tempCal.get(Calendar.DATE) + 1);
            currentBizHourList_.add(bean);
            // Each holiday row is recorded in holidayMap_, which the renderers and isCellEditable
            // then consult.
            if (bean.isIsInit()) {
                holidayMap_.put(rowNo, rowNo);
            } else {
                holidayMap_.remove(rowNo);
            }
            rowNo++;
        }
        jTable1.repaint();
    }
    
    /**
     * Reads the table as the user currently sees it, unsaved edits included, so that it can be
     * printed. Times can be either Time objects from the load or Strings from editing, and both
     * are converted.
     */
    private List<BizHourBean> getCurrentBizHourList() {
        List<BizHourBean> list = new ArrayList<BizHourBean>();
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        for (int i = 0; i < model.getRowCount(); i++) {
            Date date = null;
            try {
                // A date that fails to parse is logged and the bean keeps a null date.
                date = new Date(sdf.parse((String) model.getValueAt(i, 0)).getTime());
            } catch (ParseException ex) {
                Logger.getLogger(BuisinessHourIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
            Boolean isHol = (Boolean) model.getValueAt(i, 2);
            Object objSt = model.getValueAt(i, 3);
            Object objEd = model.getValueAt(i, 4);
            // Cells hold a Time until they are edited. After that, the editor or
            // MyTable.setValueAt stores a String such as "00:00:00", which is parsed here.
            Time timeSt = objSt instanceof Time
                          ? (Time) objSt
                          : HukuyakuDBUtil.parseTime((String) objSt);
            
            Time timeEd = objEd instanceof Time
                          ? (Time) objEd
                          : HukuyakuDBUtil.parseTime((String) objEd);
            
            BizHourBean bean = new BizHourBean();
            bean.setAtDate(date);
            bean.setIsInit(isHol);
            bean.setBizHourSt(timeSt);
            bean.setBizHourEd(timeEd);
            list.add(bean);
        }
        return list;
    }
    
    /**
     * Rebuilds every row from the calculated defaults rather than from stored entries. The holiday
     * flag comes only from the bitmask rule, and the times come from the weekly hours for that
     * weekday if set, otherwise from the shop-wide hours.
     */
    private void setDefaultDateAndTime() {
        //基本営業時間の登録を取得
        List<BizHourWeekBean> bizWeekList = isData.getBizHourWeekList_();
        
        Calendar today = Calendar.getInstance();
        //今日
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        
        
        //temp
        Calendar tempCal = Calendar.getInstance();
        tempCal.set(Calendar.HOUR_OF_DAY, 0);
        tempCal.set(Calendar.MINUTE, 0);
        tempCal.set(Calendar.SECOND, 0);
        tempCal.set(Calendar.MILLISECOND, 0);
        
        
        currentBizHourList_.clear();
        int rowNo = 0;
        while (true) {
            if (is3MonthLater(today, tempCal)) {
                break;
            }
            
            DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
            // When the date has a stored entry, this returns that same bean object from the
            // cache's list, so the time setters below write onto the cached entry.
            BizHourBean bean = getBizHourBean(tempCal);
            
            // The holiday decision here ignores any stored flag and uses only isHoliday.
            boolean isHoliday = isHoliday(tempCal);
            boolean setShokiti = false;
            // Only the first weekly entry for the matching weekday with isIsSet true is applied.
            // Later entries for that day are not checked.
            if (!isHoliday) {
                //基本営業時間の登録を一つ一つ見る。
                for (BizHourWeekBean bizWeek : bizWeekList) {
                    //同じ曜日かどうか。
                    if (tempCal.get(Calendar.DAY_OF_WEEK) == bizWeek.getDayOfWeek()) {
                        //基本営業時間が登録されているかどうか
                        if (bizWeek.isIsSet()) {
                            //セットする。
                            bean.setBizHourSt(bizWeek.getBizHourSt());
                            bean.setBizHourEd(bizWeek.getBizHourEd());
                            setShokiti = true;
                            break;
                        }
                    }
                }
            }
            //営業時間が初期値とする場合。
            if (!isHoliday && !setShokiti) {
                //Timeデフォルトセット
                UserEstablishBean establishBean = null;
                try {
                    // The shop-wide hours are read fresh from the database for each such row. If
                    // the read fails, the copy cached in InitSettingData is used.
                    establishBean = UserEstablishDAO.select();
                } catch (SQLException ex) {
                    Logger.getLogger(BuisinessHourIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    establishBean = isData.getUserEstablish_();
                }
                // A null start or end is replaced by a Time built from zero milliseconds.
                bean.setBizHourSt(establishBean.getBizhourSt() != null
                                  ? establishBean.getBizhourSt()
                                  : new Time(0));
                
                bean.setBizHourEd(establishBean.getBizhourEd() != null
                                  ? establishBean.getBizhourEd()
                        : new Time(0));
            }
            // For holiday rows, the displayed times are 00:00:00 no matter what the bean holds.
            model.addRow(new Object[]{sdf.format(bean.getAtDate()),
                getYoubi(tempCal),
                Boolean.valueOf(isHoliday),
                !isHoliday ? bean.getBizHourSt() : Time.valueOf("00:00:00"),
                !isHoliday ? bean.getBizHourEd() : Time.valueOf("00:00:00")
            });
            tempCal.set(Calendar.DATE, tempCal.get(Calendar.DATE) + 1);
            currentBizHourList_.add(bean);
            if (isHoliday) {
                holidayMap_.put(rowNo, rowNo);
            } else {
                holidayMap_.remove(rowNo);
            }
            rowNo++;
        }
        jTable1.repaint();
    }
    
    /**
     * Converts every table row into a bean, then replaces all stored entries with them, so each of
     * the roughly three months of rows is saved even when it equals its defaults.
     */
    private void save() {
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        
        List<BizHourBean> newList = new ArrayList<BizHourBean>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        for (int i = 0; i < model.getRowCount(); i++) {
            Date date = null;
            try {
                date = new Date(sdf.parse((String) model.getValueAt(i, 0)).getTime());
            } catch (ParseException ex) {
                Logger.getLogger(BuisinessHourIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
            Boolean isHol = (Boolean) model.getValueAt(i, 2);
            Object objSt = model.getValueAt(i, 3);
            Object objEd = model.getValueAt(i, 4);
            Time timeSt = objSt instanceof Time
                          ? (Time) objSt
                          : HukuyakuDBUtil.parseTime((String) objSt);
            
            Time timeEd = objEd instanceof Time
                          ? (Time) objEd
                          : HukuyakuDBUtil.parseTime((String) objEd);
            
            BizHourBean bean = new BizHourBean();
            bean.setAtDate(date);
            bean.setIsInit(isHol);
            // Holiday rows do not save the zeros shown in the table. Instead they save the times
            // that getBizHourBean gives for that date, which are the stored entry's times or the
            // weekly or shop-wide defaults.
            if (isHol) {
                Calendar cal = HukuyakuDBUtil.dateToCal(date);
                BizHourBean defaultBizHour = getBizHourBean(cal);//日付対応の定休日以外で設定された起動時間
                bean.setBizHourSt(defaultBizHour.getBizHourSt());
                bean.setBizHourEd(defaultBizHour.getBizHourEd());
            } else {
                bean.setBizHourSt(timeSt);
                bean.setBizHourEd(timeEd);
            }
            newList.add(bean);
        }
        List<BizHourBean> orgList = isData.getBizHourList_();
        
        // Every entry from the cached list is deleted before the new rows are inserted. If an
        // SQLException occurs partway through, the remaining deletes or inserts are skipped and a
        // dialog reports the error.
        try {
            for (BizHourBean bizHourBean : orgList) {
                BizHourDAO.delete(bizHourBean);
            }
            for (BizHourBean bizHourBean : newList) {
                BizHourDAO.insert(bizHourBean);
            }
        } catch (SQLException ex) {
            Logger.getLogger(BuisinessHourIFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "DBへのアクセスに失敗しました\n" + ex.getMessage());
        }
        
        // The cache is set to the new list after the try block, so it is replaced whether or not
        // the database writes succeeded.
        isData.setBizHourList_(newList);
    }
    
    /**
     * Reports whether a row differs from its calculated default. It returns false for a null date
     * or for null times, and true when the holiday flag differs from isHoliday. Otherwise it
     * returns true only when at least one of the two times differs from the weekday's default.
     */
    private boolean isChange(Date date, Boolean isHol, Time timeSt, Time timeEd) {
        if (date == null) {
            return false;
        }
        Calendar cal = HukuyakuDBUtil.dateToCal(date);
        boolean isDefHol = isHoliday(cal);
        if (isDefHol != isHol.booleanValue()) {
            return true;
        }
        if (timeSt == null || timeEd == null) {
            return false;
        }
        // Time.equals compares millisecond values, so a default stored with a different date part
        // would not match, even at the same clock time.
        if (getDefaultBizHourSt(cal).equals(timeSt) && getDefaultBizHourEd(cal).equals(timeEd)) {
            return false;
        }
        return true;
    }
    
    /**
     * Calendar numbers the days from SUNDAY = 1 to SATURDAY = 7. For example, a Monday gives 2,
     * which returns "(月)".
     */
    private String getYoubi(Calendar cal) {
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == 1) {
            return "(" + "日" + ")";
        } else if (dayOfWeek == 2) {
            return "(" + "月" + ")";
        } else if (dayOfWeek == 3) {
            return "(" + "火" + ")";
        } else if (dayOfWeek == 4) {
            return "(" + "水" + ")";
        } else if (dayOfWeek == 5) {
            return "(" + "木" + ")";
        } else if (dayOfWeek == 6) {
            return "(" + "金" + ")";
        } else if (dayOfWeek == 7) {
            return "(" + "土" + ")";
        }
        
        return "error";
    }
    
    private Time getDefaultBizHourSt(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date.getTime());
        return getDefaultBizHourSt(cal);
    }
    
    /**
     * Looks for the weekday in the weekly list. The first entry with a matching weekday decides:
     * if it is set, its start is returned; if not, the loop stops and the shop-wide start is used,
     * which may be null.
     */
    private Time getDefaultBizHourSt(Calendar cal) {
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // 基本営業時間で設定されているかリストを調べる。
        for (BizHourWeekBean bean : isData.getBizHourWeekList_()) {
            if (bean.getDayOfWeek() == dayOfWeek) {
                if (bean.isIsSet()) {
                    return bean.getBizHourSt();
                } else {
                    // Leaving the loop at the first matching weekday means a later, set entry for
                    // the same day is never reached.
                    break;
                }
            }
        }
        // 基本営業時間で設定されていないので、基本設定の開始時間を返す。
        return isData.getUserEstablish_().getBizhourSt();
    }
    
    private Time getDefaultBizHourEd(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date.getTime());
        return getDefaultBizHourEd(cal);
    }
    
    /**
     * Follows the same lookup as getDefaultBizHourSt, but for the end time.
     */
    private Time getDefaultBizHourEd(Calendar cal) {
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // 基本営業時間で設定されているかリストを調べる。
        for (BizHourWeekBean bean : isData.getBizHourWeekList_()) {
            if (bean.getDayOfWeek() == dayOfWeek) {
                if (bean.isIsSet()) {
                    return bean.getBizHourEd();
                } else {
                    break;
                }
            }
        }
        // 基本営業時間で設定されていないので、基本設定の終了時間を返す。
        return isData.getUserEstablish_().getBizhourEd();
    }
    
    /**
     * A stored entry for the exact date wins. Otherwise a new bean is filled with the bitmask
     * holiday flag and the weekday's default start and end times.
     */
    private BizHourBean getBizHourBean(Calendar cal) {
        Date date = new Date(cal.getTimeInMillis());
        BizHourBean bean = isSpecify(date);
        if (bean == null) {
            bean = new BizHourBean();
            bean.setAtDate(date);
            bean.setIsInit(isHoliday(date));
            bean.setBizHourSt(getDefaultBizHourSt(cal));
            bean.setBizHourEd(getDefaultBizHourEd(cal));
        }
        return bean;
    }
    
    /**
     * A linear scan through the cached list. It returns the first entry whose date is equal to the
     * given Date down to the millisecond, or null if none is.
     */
    private BizHourBean isSpecify(Date date) {
        for (int i = 0; i < isData.getBizHourList_().size(); i++) {
            BizHourBean bean = isData.getBizHourList_().get(i);
            if (bean.getAtDate().equals(date)) {
                return bean;
            }
        }
        return null;
    }
    
    /**
     * Compares both calendars as a single month count, year × 12 + month, so that year boundaries
     * work. The target counts one month further when its day-of-month is at least the start's day.
     * For example, from the 15th of January: the 14th of April gives 3 more months, which is not
     * more than 3, so it returns false; the 15th of April gives 4 more months, so it returns true.
     */
    private static boolean is3MonthLater(Calendar from, Calendar to) {
        int fDay = from.get(Calendar.DAY_OF_MONTH);
        int tDay = to.get(Calendar.DAY_OF_MONTH);
        // 年をまたぐ場合に備えて通算の月数で比べる
        int fMonth = from.get(Calendar.YEAR) * 12 + from.get(Calendar.MONTH);
        int tMonth = to.get(Calendar.YEAR) * 12 + to.get(Calendar.MONTH);
        
        boolean isDayAfter = false;
        if (fDay <= tDay) {
            isDayAfter = true;
        }
        
        if (isDayAfter) {
            tMonth++;
        }
        
        // The result is true when the adjusted month count is more than 3 ahead. From the 31st of
        // January, the 30th of April gives 3, so false, while the 1st of May gives 4, so true.
        if (fMonth < tMonth - 3) {
            return true;
        } else {
            return false;
        }
        
    }
    
    /**
     * Prints is3MonthLater for targets at cumulative offsets of 0, 0, 5, 15, 30, 50, 75 and 105
     * days from today. Each print happens before that pass adds i days.
     */
    public static void main(String[] args) {
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        
        for (int i = 0; i < 40; i += 5) {
            System.out.println(is3MonthLater(from, to));
            to.set(Calendar.DAY_OF_MONTH, to.get(Calendar.DAY_OF_MONTH) + i);
        }
    }
    
    /**
     * Converts the Date to a Calendar in the default time zone before applying the weekday and
     * bitmask rules.
     */
    private boolean isHoliday(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date.getTime());
        return isHoliday(cal);
    }
    
    /**
     * The shop-wide holiday value is a bitmask. 0x80 marks public holidays, and 0x40 down to 0x01
     * mark Saturday through Sunday, in the order checked below. For example, a value of 0x41 makes
     * every Saturday and Sunday a holiday. Any matching bit returns true.
     */
    private boolean isHoliday(Calendar cal) {
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        int holiday = isData.getUserEstablish_().getHoliday();
        
        if ((holiday & 0x80) > 0) {
            //祝日
            String target = cal.get(Calendar.YEAR) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DATE);
            
            String ymd = "";
            try {
                // The date is rebuilt as year/month/day text with a 1-based month, parsed with
                // Holiday's own format, and passed to Holiday.queryHoliday. A non-null result
                // marks the date as a public holiday.
                ymd = Holiday.queryHoliday(Holiday.YMD_FORMAT.parse(target));
            } catch (ParseException ex) {
                Logger.getLogger(BuisinessHourIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
            if (ymd != null) {
                return true;
            }
        }
        if ((holiday & 0x40) > 0 && dayOfWeek == Calendar.SATURDAY) {
            //土曜日
            return true;
        }
        if ((holiday & 0x20) > 0 && dayOfWeek == Calendar.FRIDAY) {
            //金曜日
            return true;
        }
        if ((holiday & 0x10) > 0 && dayOfWeek == Calendar.THURSDAY) {
            //木曜日
            return true;
        }
        if ((holiday & 0x08) > 0 && dayOfWeek == Calendar.WEDNESDAY) {
            //水曜日
            return true;
        }
        if ((holiday & 0x04) > 0 && dayOfWeek == Calendar.TUESDAY) {
            //火曜日
            return true;
        }
        if ((holiday & 0x02) > 0 && dayOfWeek == Calendar.MONDAY) {
            //月曜日
            return true;
        }
        if ((holiday & 0x01) > 0 && dayOfWeek == Calendar.SUNDAY) {
            //日曜日
            return true;
        }
        
        return false;
    }
    
    
    
    
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        // MyTable replaces the plain JTable so that edits, editability and selection follow the
        // per-row holiday state.
        jTable1 = new MyTable();
        initSettingBut = new javax.swing.JButton();
        forInitBut = new javax.swing.JButton();
        printBut = new javax.swing.JButton();
        writeBut = new javax.swing.JButton();
        backBut = new javax.swing.JButton();
        endBut = new javax.swing.JButton();

        setName("Form"); // NOI18N

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(BuisinessHourIFrame.class);
        setTitle(resourceMap.getString("Form.title", new Object[0])); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text", new Object[0])); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new java.awt.Dimension(320, 260));

        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "日付", "曜日", "休日", "開始", "終了"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.Object.class, java.lang.Object.class, java.lang.Boolean.class, java.lang.Object.class, java.lang.Object.class
            };
            // MyTable overrides isCellEditable without reading this model's array, so the rule it
            // applies takes precedence for jTable1.
            boolean[] canEdit = new boolean [] {
                false, false, true, true, true
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTable1.setName("jTable1"); // NOI18N
        // With row selection off, a single cell is highlighted instead of a whole row, which suits
        // the cell-by-cell Enter and Tab movement.
        jTable1.setRowSelectionAllowed(false);
        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(110);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0", new Object[0])); // NOI18N
        // Every column's renderer comes from HorizontalRenderer, so all cells are centred and
        // holiday rows are drawn in red.
        jTable1.getColumnModel().getColumn(0).setCellRenderer(new ColorRenderer());
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(45);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1", new Object[0])); // NOI18N
        jTable1.getColumnModel().getColumn(1).setCellRenderer(new ColorRenderer());
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(45);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2", new Object[0])); // NOI18N
        // The holiday column shows a text mark in place of the usual check box for Boolean
        // columns.
        jTable1.getColumnModel().getColumn(2).setCellRenderer(new HolidayRenderer());
        jTable1.getColumnModel().getColumn(3).setPreferredWidth(60);
        jTable1.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable1.columnModel.title3", new Object[0])); // NOI18N
        jTable1.getColumnModel().getColumn(3).setCellRenderer(new ColorRenderer());
        jTable1.getColumnModel().getColumn(4).setPreferredWidth(60);
        jTable1.getColumnModel().getColumn(4).setHeaderValue(resourceMap.getString("jTable1.columnModel.title4", new Object[0])); // NOI18N
        jTable1.getColumnModel().getColumn(4).setCellRenderer(new ColorRenderer());

        initSettingBut.setText(resourceMap.getString("initSettingBut.text", new Object[0])); // NOI18N
        // The buttons are kept out of the focus cycle, so focus that leaves the table by keyboard
        // does not stop on them.
        initSettingBut.setFocusable(false);
        initSettingBut.setName("initSettingBut"); // NOI18N
        initSettingBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                initSettingButActionPerformed(evt);
            }
        });

        forInitBut.setText(resourceMap.getString("forInitBut.text", new Object[0])); // NOI18N
        forInitBut.setFocusable(false);
        forInitBut.setName("forInitBut"); // NOI18N
        forInitBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                forInitButActionPerformed(evt);
            }
        });

        printBut.setText(resourceMap.getString("printBut.text", new Object[0])); // NOI18N
        printBut.setFocusable(false);
        printBut.setName("printBut"); // NOI18N
        printBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });

        writeBut.setText(resourceMap.getString("writeBut.text", new Object[0])); // NOI18N
        writeBut.setFocusable(false);
        writeBut.setName("writeBut"); // NOI18N
        writeBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                writeButActionPerformed(evt);
            }
        });

        backBut.setText(resourceMap.getString("backBut.text", new Object[0])); // NOI18N
        backBut.setFocusable(false);
        backBut.setName("backBut"); // NOI18N
        backBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backButActionPerformed(evt);
            }
        });

        endBut.setText(resourceMap.getString("endBut.text", new Object[0])); // NOI18N
        endBut.setFocusable(false);
        endBut.setName("endBut"); // NOI18N
        endBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                endButActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 300, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(layout.createSequentialGroup()
                                .add(initSettingBut)
                                .add(0, 0, 0)
                                .add(forInitBut)
                                .add(0, 0, 0)
                                .add(printBut)
                                .add(0, 0, 0)
                                .add(writeBut)
                                .add(0, 0, 0)
                                .add(backBut)))
                        .add(0, 0, 0)
                        .add(endBut)))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 300, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 66, Short.MAX_VALUE)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(initSettingBut)
                    .add(forInitBut)
                    .add(printBut)
                    .add(writeBut)
                    .add(backBut)
                    .add(endBut))
                .addContainerGap())
        );

        pack();
    }//GEN-END:initComponents

    private void initSettingButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_initSettingButActionPerformed
        try {
            // Opens the weekly-hours settings dialog as a modal window centred on the parent
            // frame. The table is not rebuilt afterwards, so new settings show only after Reset or
            // when rows are next built.
            Frame parent = HukuyakuUtil.getParentFrame(this);
            BuisinessHourInitDlg dlg = new BuisinessHourInitDlg(parent, true);
            dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
            dlg.setVisible(true);
            
        } catch (SQLException ex) {
            Logger.getLogger(BuisinessHourIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_initSettingButActionPerformed

    private void forInitButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_forInitButActionPerformed
        // Only OK continues; Cancel or closing the dialog leaves the table unchanged.
        int result = JOptionPane.showConfirmDialog(this, "初期値に戻してよろしいですか？", "確認", JOptionPane.OK_CANCEL_OPTION);
        if (result != JOptionPane.OK_OPTION) {
            return;
        }
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        // The model is emptied first because setDefaultDateAndTime appends rows and holidayMap_ is
        // keyed by row index.
        while (model.getRowCount() > 0) {
            model.removeRow(0);
        }
        //セットアップテーブルに値をセットする。
        setDefaultDateAndTime();
    }//GEN-LAST:event_forInitButActionPerformed

    private void backButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_backButActionPerformed
        setVisible(false);
    }//GEN-LAST:event_backButActionPerformed

    private void endButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_endButActionPerformed
        String[] strs = {"はい", "いいえ", "取消"};
        // The buttons are yes, no and cancel, returned as indices 0 to 2. Closing the dialog
        // returns -1, which matches no case, so the window stays open.
        int result = JOptionPane.showOptionDialog(this, "保存しますか？", "保存確認", JOptionPane.DEFAULT_OPTION,
                                          JOptionPane.INFORMATION_MESSAGE, null, strs, strs[0]);
        switch (result) {
        case 0: //是
            save();
            setVisible(false);
            break;
        case 1: //否
            setVisible(false);
            break;
        case 2: //取消
            break;
        }
    }//GEN-LAST:event_endButActionPerformed

    private void writeButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_writeButActionPerformed
        FileOutputStream outputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufWriter = null;
        StringBuffer buf = new StringBuffer();
        ExportSaveChooser esc = new ExportSaveChooser();
        esc.setDialogTitle("名前を付けて保存");
        int result = esc.showSaveDialog(this); //ダイアログ表示
        
        if (result != JFileChooser.APPROVE_OPTION) {
            return;
        }
        
        File file = esc.getSelectedFile();
        // Whether a dot exists is decided from the file name alone, so a dot in a directory name
        // cannot count. The dot position is then taken from the full path. For example,
        // "hours.csv" becomes "hours.txt", and "hours" becomes "hours.txt".
        int last = file.getName().lastIndexOf('.') < 0 ? -1 : file.getPath().lastIndexOf('.');
        if (last >= 0) {
            // The comparison is case-sensitive, so ".TXT" is replaced with ".txt".
            if (!file.getPath().regionMatches(last, ".txt", 0, 4)) {
                String directory = file.getPath().substring(0, last);
                file = new File(directory + ".txt");
            }
        } else {
            file = new File(file.getPath() + ".txt");
        }
        
        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        // Each row becomes one line with tab-separated cells. Column 2 is written as "休日" or left
        // empty, and column 4 ends the line with a newline instead of a tab.
        for (int i = 0; i < model1.getRowCount(); i++) {
            for (int j = 0; j < model1.getColumnCount(); j++) {
                if (j == 2) { // 休日のことを考慮
                    buf.append((((Boolean) model1.getValueAt(i, j)).booleanValue() ? "休日" : "") + "\t");
                } else if (j == 4) {
                    buf.append(model1.getValueAt(i, j) + "\n");
                } else {
                    buf.append(model1.getValueAt(i, j) + "\t");
                }
            }
        }
        try {
            // The text is written in MS932, the Windows Japanese character set. Any exception,
            // including a failure to open the file, shows the write-error dialog.
            bufWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "MS932"));
            bufWriter.write(buf.toString());
            bufWriter.flush();
            JOptionPane.showMessageDialog(this, "書き出しは終了しました。", "アラート", JOptionPane.WARNING_MESSAGE);
        } catch (Exception ex) {
            String message = "このボリュームには書き込めません。\n"
                         + "ディスクに空きがあるか、書き込み禁止になっていないか、アクセス権があるかどうか確認して下さい。\n"
                         + "\nTEXTファイルを書き込めません。";
            JOptionPane.showMessageDialog(this, message, "エラー", JOptionPane.WARNING_MESSAGE);
            Logger.getLogger(BuisinessHourIFrame.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // Closing the BufferedWriter also closes the writer and stream it wraps.
                if (bufWriter != null) {
                    bufWriter.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(BuisinessHourIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
            try {
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(BuisinessHourIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(BuisinessHourIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_writeButActionPerformed

    private void printButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButActionPerformed
        // Prints the table as currently shown, including edits that have not been saved.
        List<BizHourBean> list = getCurrentBizHourList();
        PrintBusinesshoursList pbl = new PrintBusinesshoursList();
        pbl.print(list);
        
        try {
            pbl.DoPrint();
        } catch (PrintException ex) {
            Logger.getLogger(BuisinessHourIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_printButActionPerformed
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton backBut;
    private javax.swing.JButton endBut;
    private javax.swing.JButton forInitBut;
    private javax.swing.JButton initSettingBut;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JButton printBut;
    private javax.swing.JButton writeBut;
    // End of variables declaration//GEN-END:variables

    private class MyTable extends javax.swing.JTable {
        public MyTable(Object[][] rowData, Object[] columnNames) {
            super(rowData, columnNames);
        }
        
        public MyTable() {
        }
        
        /**
         * Every edit, whether from the editor or from code, passes through here. A Boolean in
         * column 2 updates holidayMap_. A holiday row then has its times set to the text
         * "00:00:00". Clearing the flag restores the times of that row's bean in
         * currentBizHourList_, which are the values loaded when the table was built, not earlier
         * edits.
         */
        @Override
        public void setValueAt(Object aValue, int row, int column) {
            if (column == 2 && aValue instanceof Boolean) {
                if (((Boolean) aValue).booleanValue()) {
                    holidayMap_.put(row, row);
                } else {
                    holidayMap_.remove(row);
                }
            }
            
            // The time cells are written before the edited value itself, so the new flag is the
            // last thing stored.
            if (holidayMap_.containsKey(row)) {
                super.setValueAt("00:00:00", row, 3);
                super.setValueAt("00:00:00", row, 4);
            } else if (column == 2) {
                //前に戻す。
                BizHourBean bizBean = currentBizHourList_.get(row);
                super.setValueAt(bizBean.getBizHourSt(), row, 3);
                super.setValueAt(bizBean.getBizHourEd(), row, 4);
            }
            // The repaint refreshes the red text colouring for rows whose holiday state has
            // changed.
            super.setValueAt(aValue, row, column);
            jTable1.repaint();
        }
        
        @Override
        public boolean isCellEditable(int row, int column) {
            // Column 2 can always be edited. Columns 3 and 4 can be edited only on rows not in
            // holidayMap_, and columns 0 and 1 never.
            if (column == 2) {
                return true;
            } else if (column == 3 || column == 4) {
                if (holidayMap_.containsKey(row)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }
        
        @Override
        public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
            // Any move onto an editable cell, whether by mouse, keyboard or code, immediately
            // opens its editor.
            super.changeSelection(rowIndex, columnIndex, toggle, extend);
            if (isCellEditable(rowIndex, columnIndex)) {
                editCellAt(rowIndex, columnIndex);
            }
        }
    }
    
    /**
     * A centred label renderer that draws text in red for rows in holidayMap_ and in black for all
     * other rows.
     */
    class HorizontalRenderer extends DefaultTableCellRenderer.UIResource {
        public HorizontalRenderer() {
            this.setHorizontalAlignment(SwingConstants.CENTER);
            jTable1.repaint();
        }
        
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                             row, column);
            
            // The row index is the view row. Since the table is never sorted, it is the same as
            // the model row that holidayMap_ uses as its key.
            if (holidayMap_.containsKey(row)) {
                comp.setForeground(Color.RED);//セル文字を赤色に
            } else {
                comp.setForeground(Color.BLACK);//セル文字を黒色に
            }
            return comp;
        }
    }
    
    class ColorRenderer extends HorizontalRenderer {
        public ColorRenderer() {
            super();
        }
    }
    
    class HolidayRenderer extends HorizontalRenderer {
        public HolidayRenderer() {
            super();
        }
        
        @Override
        public void setValue(Object value) {
            super.setValue(value);
            // The cell shows "休" when the flag is true and nothing when it is false.
            if ((Boolean) value) {
                this.setText("休");
            } else {
                this.setText("");
            }
        }
    }
    
    /**
     * Used as a set of holiday row indices; each key maps to itself. It is written by both row
     * builders and by MyTable.setValueAt.
     */
    private Map<Integer, Integer> holidayMap_ = new HashMap<Integer, Integer>();
    
    /**
     * A text editor that selects its whole contents both when editing starts and when the field
     * gains focus, so typing replaces the time instead of adding to it.
     */
    class MyCellEditor extends DefaultCellEditor {
        public MyCellEditor(final JTextField textField) {
            super(textField);
            textField.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent e) {
                    textField.selectAll();
                }
            });
        }
        
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // The cell value is placed straight into the shared field, replacing any text left
            // from the other time column's previous edit.
            delegate.setValue(value);
            if (editorComponent instanceof JTextComponent) {
                ((JTextComponent) editorComponent).selectAll();
            }
            return editorComponent;
        }
    }

    @Override
    public void doSave() {
        // Menu save runs the same delete-and-insert as the close button's "yes" choice, without
        // asking first.
        save();
    }

    @Override
    public boolean isChanged() {
        // Always reports that there are changes, whatever the state of the table.
        return true;
    }

    @Override
    public boolean canPrint() {
        return true;
    }

    @Override
    public boolean canReturn() {
        return true;
    }

    @Override
    public void doPrint() {
        // The handlers do not use their event argument, so passing null is enough here.
        printButActionPerformed(null);
    }

    @Override
    public void doReturn() {
        // Returning only hides the window. The shared instance and its table stay as they are.
        backButActionPerformed(null);
    }
}

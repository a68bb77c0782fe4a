/*
 * Shows an injection medication check table for one prescription. The left table lists each Rp
 * header with its drug rows and an editable administration-time column; the right table marks up
 * to 30 days of dosing dates. CreateInjectionCheckListData supplies the rows for both tables,
 * fillDates writes the dates into the right table, and times already saved for the prescription
 * are put back into column 4 by Rp and drug number. save turns the edited times into sub records,
 * hands them to the owning frame and calls its save. The return button saves and then switches the
 * frame to the input panel, and print sends both table models to PrintInjectionCheckList.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouTouyozikanSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouTouyozikanSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintInjectionCheckList;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * 注射薬の投薬チェック表。左に Rp ごとの薬剤と投与時間、右に30日分の投与日を並べる。
 * 投与時間は書き換えられ、save で処方の投与時間サブとして残す。
 */
public class InjectionCheckListPanel extends JPanel {

    /**
     * This is the number of day columns in the right table, and the length each date row is sized
     * to.
     */
    private static final int DAYS = 30;
    private final InjectionSeparatedIFrame frame_;
    private final Patient pat_;
    private final CyuushayakuShohou shohou_;
    /**
     * Holds previously saved times; save reuses matching entries from this list.
     */
    private final List<CyuushayakuShohouTouyozikanSub> touyozikanList_;
    private final DefaultTableModel model1_;
    private final DefaultTableModel model2_;
    private final String[] columns2_ = new String[DAYS];
    /**
     * Controls whether print shows the printer selection dialog; PritDlgOff turns it off.
     */
    private boolean isPrintDlg_ = true;

    public InjectionCheckListPanel(InjectionSeparatedIFrame frame, InjectionInputRootPanel root, Patient pat,
            CyuushayakuShohou shohou, List<CyuushayakuShohouCyuushashohouSub> subList,
            List<CyuushayakuShohouTouyozikanSub> touyozikanList) {
        frame_ = frame;
        pat_ = pat;
        shohou_ = shohou;
        // A null list is replaced by an empty one, so the loops and find need no null checks.
        touyozikanList_ = touyozikanList == null ? new ArrayList<CyuushayakuShohouTouyozikanSub>() : touyozikanList;
        InjectionCheckListData dat = CreateInjectionCheckListData.createData(pat, shohou, subList);
        // Dates are filled before the models wrap the rows, so the right table is built with them
        // already set.
        fillDates(dat);
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(InjectionCheckListPanel.class);
        String[] columns1 = new String[5];
        for (int i = 0; i < columns1.length; i++) {
            columns1[i] = resourceMap.getString("jTable1.columnModel.title" + i);
        }
        for (int i = 0; i < DAYS; i++) {
            columns2_[i] = String.valueOf(i + 1);
        }
        model1_ = new DefaultTableModel(new Vector(dat.getTable1Data()), new Vector(java.util.Arrays.asList(columns1))) {
            @Override
            public boolean isCellEditable(int row, int column) {
                // Only column 4, the administration time, can be edited.
                return column == 4;
            }
        };
        model2_ = new DefaultTableModel(new Vector(dat.getTable2Data()), new Vector(java.util.Arrays.asList(columns2_))) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        // Saved times whose Rp or drug number no longer matches a row are skipped.
        for (CyuushayakuShohouTouyozikanSub t : touyozikanList_) {
            int row = findRow(t.getRp(), t.getGeneNo());
            if (row >= 0) {
                model1_.setValueAt(t.getTouyozikan(), row, 4);
            }
        }
        JTable jTable1 = new JTable(model1_);
        JTable jTable2 = new JTable(model2_);
        // Commits an edit when focus leaves the table, so a time still being typed is in the model
        // when save runs.
        jTable1.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        // Keeps the 30 day columns at their own width and scrolls sideways instead of squeezing
        // them.
        jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(220);
        JScrollPane pane1 = new JScrollPane(jTable1);
        JScrollPane pane2 = new JScrollPane(jTable2);
        // Both panes share one vertical scroll model, so their rows scroll together.
        pane2.getVerticalScrollBar().setModel(pane1.getVerticalScrollBar().getModel());
        setName("Form");
        setLayout(new BorderLayout());
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, pane1, pane2);
        // The divider starts at the left table's preferred width.
        split.setDividerLocation(pane1.getPreferredSize().width);
        add(split, BorderLayout.CENTER);
        JPanel buts = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton printBut = new JButton(resourceMap.getString("printBut.text"));
        JButton returnBut = new JButton(resourceMap.getString("returnBut.text"));
        printBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doPrint();
            }
        });
        returnBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doCancel();
            }
        });
        buts.add(printBut);
        buts.add(returnBut);
        add(buts, BorderLayout.SOUTH);
    }

    /** 最も早い投与開始日の行。なければ null */
    public static CalDate getYoungestDate(List<CalDate> list) {
        CalDate young = null;
        for (CalDate c : list) {
            // Rows without a start date are skipped, and among equal dates the first one found is
            // kept.
            if (c.getStartDate() != null && (young == null || c.getStartDate().before(young.getStartDate()))) {
                young = c;
            }
        }
        return young;
    }

    /** from から to までの日数(同じ日なら0) */
    public static int getDiffDate(Date from, Date to) {
        // Both dates are cut back to the start of their day, so the time of day does not count.
        // For example, 10:00 on one day to 08:00 two days later gives 2.
        return (int) TimeUnit.MILLISECONDS.toDays(dayStart(to) - dayStart(from));
    }

    private static long dayStart(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // A span that crosses a daylight-saving change is an hour short of whole days. Adding the
        // date's DST offset makes up that hour, so toDays does not round down to one day fewer.
        return cal.getTimeInMillis() + cal.get(Calendar.DST_OFFSET);
    }

    /** 最も早い開始日を1日目として、各行の投与日(MM/dd)を30日分の欄に入れる。 */
    private static void fillDates(InjectionCheckListData dat) {
        List<Vector> rows = dat.getTable2Data();
        for (Vector v : rows) {
            // Each date row is padded or cut to exactly 30 cells, so the set calls below cannot go
            // past the end.
            v.setSize(DAYS);
        }
        CalDate young = getYoungestDate(dat.getCalList());
        // If no row has a start date, all date rows stay blank.
        if (young == null) {
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        Calendar cal = Calendar.getInstance();
        for (CalDate c : dat.getCalList()) {
            if (c.getStartDate() == null) {
                continue;
            }
            // This is the row's first-day offset from the earliest start date, which is column 0.
            int diff = getDiffDate(young.getStartDate(), c.getStartDate());
            cal.setTime(c.getStartDate());
            // Writes span consecutive dates and stops at column 30. For example, with an earliest
            // start of 04/01, a start of 04/03 and span 5 fill columns 2 to 6 with 04/03 to 04/07.
            // getRowNo is one-based.
            for (int j = 0; j < c.getSpan() && diff + j < DAYS; j++) {
                rows.get(c.getRowNo() - 1).set(diff + j, sdf.format(cal.getTime()));
                cal.add(Calendar.DATE, 1);
            }
        }
    }

    /** Rp の見出し行から geneNo 行目(1始まり)の行番号 */
    private int findRow(Integer rp, Integer geneNo) {
        for (int i = 0; i < model1_.getRowCount(); i++) {
            // Only the first header row that matches "Rp" plus rp is used.
            if (("Rp" + rp).equals(model1_.getValueAt(i, 0))) {
                // The drug row is geneNo rows below its header; for example, "Rp2" at row 3 with
                // geneNo 1 gives row 4. A row past the end gives -1.
                int row = i + HukuyakuUtil.objToInt(geneNo);
                return row < model1_.getRowCount() ? row : -1;
            }
        }
        return -1;
    }

    /** 投与時間の欄を処方の投与時間サブとして保存する */
    public void save() {
        List<CyuushayakuShohouTouyozikanSub> list = new ArrayList<CyuushayakuShohouTouyozikanSub>();
        // rp and header track the nearest Rp header row above the current row.
        int rp = 0;
        int header = 0;
        for (int i = 0; i < model1_.getRowCount(); i++) {
            String first = HukuyakuUtil.objToString(model1_.getValueAt(i, 0));
            if (first.startsWith("Rp")) {
                rp = HukuyakuUtil.strToInt(first.substring(2));
                header = i;
            }
            String time = HukuyakuUtil.objToString(model1_.getValueAt(i, 4));
            // Header rows and rows with an empty time produce no record, so clearing a time drops
            // it from the saved list.
            if (i == header || time.length() == 0) {
                continue;
            }
            // An existing record with the same Rp and drug number is reused and updated. Otherwise
            // a new record is built with key id 0 and the prescription id, or 0 when that id is
            // null.
            CyuushayakuShohouTouyozikanSub t = find(rp, i - header);
            if (t == null) {
                t = new CyuushayakuShohouTouyozikanSub(new CyuushayakuShohouTouyozikanSubPK(0, shohou_.getCyuushayakuShohouId() == null ? 0 : shohou_.getCyuushayakuShohouId()));
                t.setRp(rp);
                t.setGeneNo(i - header);
            }
            t.setTouyozikan(time);
            list.add(t);
        }
        // Without a frame, the list is built but not stored.
        if (frame_ != null) {
            frame_.setTouyozikanSubList(list);
            try {
                frame_.save();
            } catch (Exception ex) {
                // If the frame's save throws, the exception is only logged.
                Logger.getLogger(InjectionCheckListPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private CyuushayakuShohouTouyozikanSub find(int rp, int geneNo) {
        for (CyuushayakuShohouTouyozikanSub t : touyozikanList_) {
            if (HukuyakuUtil.objToInt(t.getRp()) == rp && HukuyakuUtil.objToInt(t.getGeneNo()) == geneNo) {
                return t;
            }
        }
        return null;
    }

    /** 保存して入力画面へ戻る */
    public void doCancel() {
        // Times are saved every time the panel is left through the return button.
        save();
        if (frame_ != null) {
            frame_.showInputPanel();
        }
    }

    public void doPrint() {
        print();
    }

    /** 印刷時にプリンタ選択ダイアログを出さない */
    public void PritDlgOff() {
        isPrintDlg_ = false;
    }

    public void print() {
        try {
            PrintInjectionCheckList pic = new PrintInjectionCheckList();
            // Prints from the current table contents, including time edits that have not been
            // saved.
            pic.print(shohou_.getNyuuryokubi(), shohou_.getShinryouka(), UserEstablishDAO.select(), pat_,
                    model1_, columns2_, model2_, HukuyakuUtil.objToString(shohou_.getComment()));
            pic.DoPrint("ChuushaTouyakuCheckList", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, isPrintDlg_, 6);
        } catch (Exception ex) {
            Logger.getLogger(InjectionCheckListPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}

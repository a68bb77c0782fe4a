/*
 * Modal Swing dialog for picking a day from a one-month calendar. The constructor builds the
 * widgets and then shows the current month, and the previous and next buttons rebuild the
 * ToyouSelPanel for the adjacent month. The dialog passes itself to the panel as its DaySelecter;
 * checkSelCount sets isOk and hides the dialog once the panel's selection count reaches len_.
 * Callers then read isOk, getDate or getResult, which give null or an empty string unless the
 * selection was confirmed.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj;

import java.awt.BorderLayout;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class DaySelDlg extends javax.swing.JDialog implements DaySelecter {
    
    /** Creates new form DaySelDlg */
    public DaySelDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // initComponents must run first, because changeMonth adds the panel to jPanel3 and writes
        // month1Label.
        changeMonth();
    }
    
    /**
     * Number of selected days at which checkSelCount closes the dialog. With 1, the first pick
     * closes it.
     */
    private int len_ = 1;
    /**
     * Set true only in checkSelCount and reset by cancel. While it is false, the result getters
     * return null or an empty string.
     */
    private boolean isOk = false;
    private boolean isEveryDay = false;
    /**
     * Calendar panel for the month now shown. It is replaced on every month change, and getDate
     * reads its selection.
     */
    private ToyouSelPanel panel = null;
    /**
     * Year and 0-based month of the shown panel, kept so the month buttons can step from them.
     */
    private int year_ = 0;
    private int month_ = 0;
    
    /**
     * Starts on the month of the current system date.
     */
    private void changeMonth() {
        Calendar cal = Calendar.getInstance();
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH);
        changeMonth(y, m);
    }
    
    private void changeMonth(int year, int month) {
        // Only one calendar panel may sit in jPanel3, so the previous month's panel is removed
        // first, taking its selection with it.
        if(panel != null) {
            jPanel3.remove(panel);
        }
        
        Calendar cal = Calendar.getInstance();
        // clear() zeroes the time fields. Because Calendar is lenient, an out-of-range month rolls
        // over: 12 becomes month 0 of the next year and -1 becomes month 11 of the previous year,
        // so the buttons cross years without checks here.
        cal.clear();
        cal.set(year, month, 1);
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH) + 1;
        
        month1Label.setText("＜" + y +"年 " + m + "月＞");
        
        // The panel receives the 1-based month and this dialog as its callback.
        panel = new ToyouSelPanel(y, m, this);
        jPanel3.add(panel, BorderLayout.CENTER);
        // pack() resizes the dialog to fit the new panel.
        this.pack();

        year_ = y;
        // Stored 0-based again, so the button handlers can pass month_ ± 1 straight back into
        // changeMonth.
        month_ = (m - 1);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        month1Panel = new javax.swing.JPanel();
        month1Label = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        cancelBut = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        befMonthBut = new javax.swing.JButton();
        forMonthBut = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog without setting isOk, so it counts
        // as no selection.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form");
        setResizable(false);

        jPanel1.setName("jPanel1");
        jPanel1.setLayout(new java.awt.GridLayout(1, 1, 0, 10));

        jPanel3.setName("jPanel3");
        jPanel3.setPreferredSize(new java.awt.Dimension(330, 200));
        jPanel3.setLayout(new java.awt.BorderLayout());

        month1Panel.setName("month1Panel");
        month1Panel.setLayout(new java.awt.BorderLayout());

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(DaySelDlg.class);
        // This resource text is overwritten by changeMonth right after construction.
        month1Label.setText(resourceMap.getString("month1Label.text")); // NOI18N
        month1Label.setName("month1Label"); // NOI18N
        month1Label.setPreferredSize(new java.awt.Dimension(100, 20));
        month1Panel.add(month1Label, java.awt.BorderLayout.WEST);

        jPanel3.add(month1Panel, java.awt.BorderLayout.NORTH);

        jPanel1.add(jPanel3);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setName("jPanel2");
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel4.setName("jPanel4");

        cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
        cancelBut.setName("cancelBut"); // NOI18N
        cancelBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButActionPerformed(evt);
            }
        });
        jPanel4.add(cancelBut);

        jPanel2.add(jPanel4, java.awt.BorderLayout.EAST);

        jPanel5.setName("jPanel5");

        befMonthBut.setText(resourceMap.getString("befMonthBut.text")); // NOI18N
        befMonthBut.setName("befMonthBut"); // NOI18N
        befMonthBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                befMonthButActionPerformed(evt);
            }
        });
        jPanel5.add(befMonthBut);

        forMonthBut.setText(resourceMap.getString("forMonthBut.text")); // NOI18N
        forMonthBut.setName("forMonthBut"); // NOI18N
        forMonthBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                forMonthButActionPerformed(evt);
            }
        });
        jPanel5.add(forMonthBut);

        jPanel2.add(jPanel5, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>                        

    /**
     * Cancel leaves no result: getDate then returns null and getResult an empty string.
     */
    private void cancelButActionPerformed(java.awt.event.ActionEvent evt) {                                          
        isOk = false;
        setVisible(false);
        
    }                                         

    private void forMonthButActionPerformed(java.awt.event.ActionEvent evt) {                                            

        changeMonth(year_, month_ + 1);
    }                                           

    private void befMonthButActionPerformed(java.awt.event.ActionEvent evt) {                                            
        changeMonth(year_, month_ - 1);
    }                                           

    public boolean isOk() {
        return isOk;
    }
    
    /**
     * Returns the first date the panel lists as selected. Returns null when the selection is
     * unconfirmed or empty.
     */
    public Date getDate() {
        if (isOk == false) {
            return null;
        }
        List<Date> list = panel.getSelectedDate();
        if(list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
    
    /**
     * The isEveryDay check comes before the date, so when it is set the fixed label wins over any
     * selected day. Otherwise returns the confirmed date formatted by HukuyakuDBUtil.dateToString,
     * or an empty string.
     */
    public String getResult() {
        if (isOk == false) {
            return "";
        }
        
        if (isEveryDay) {
            return "連日";
        }
        
        Date date = getDate();
        if (date != null) {
            return HukuyakuDBUtil.dateToString(date, "");
        }
        return "";
    }
    
    /**
     * Standalone launch on the event dispatch thread; closing the window ends the process.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                DaySelDlg dialog = new DaySelDlg(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    
    // Variables declaration
    private javax.swing.JButton befMonthBut;
    private javax.swing.JButton cancelBut;
    private javax.swing.JButton forMonthBut;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JLabel month1Label;
    private javax.swing.JPanel month1Panel;
    // End of variables declaration        
    
    public void checkSelCount() {
        // Invoked through DaySelecter. Fewer than len_ selections leave the dialog open; reaching
        // len_ confirms and hides it, which returns control to the caller of a modal
        // setVisible(true).
        if ( this.panel.getSelCount() >= len_) {
            isOk = true;
            setVisible(false);
        }

    }
    
}

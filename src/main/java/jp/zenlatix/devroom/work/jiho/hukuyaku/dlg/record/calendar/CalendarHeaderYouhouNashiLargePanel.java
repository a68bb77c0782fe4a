/*
 * Renders a narrow column header for one calendar day, with the day of month on the top label and
 * the weekday in ASCII parentheses on the lower one. It stores the caller's Calendar by reference
 * and copies its moment into date_. setCal changes only the stored fields; setDayLabelText redraws
 * both labels from cal_. getExportStr joins the two label texts, giving for example 5日(火).
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.calendar;

import java.awt.FlowLayout;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;

public class CalendarHeaderYouhouNashiLargePanel extends JPanel {

    /**
     * The caller's Calendar object itself, re-read each time setDayLabelText runs. No getter
     * exposes it.
     */
    private Calendar cal_ = null;
    /**
     * A snapshot from getTime() that changes only in the constructor or setCal.
     */
    private Date date_ = null;
    public Date getDate_(){ return date_; }

    /**
     * Call this after setCal or after the caller changes the stored Calendar; nothing refreshes
     * the labels on its own.
     */
    public void setDayLabelText(){
        dayLabel.setText(Integer.toString(cal_.get(Calendar.DAY_OF_MONTH)) + "日");
        weekLabel.setText(toDayAndWeekString(cal_));
    }

    /**
     * initComponents must run first, since it creates both labels. A null cal throws at getTime.
     */
    public CalendarHeaderYouhouNashiLargePanel(Calendar cal) {
        initComponents();
        
        cal_ = cal;
        date_ = cal_.getTime();
        dayLabel.setText(Integer.toString(cal.get(Calendar.DAY_OF_MONTH)) + "日");
        weekLabel.setText(toDayAndWeekString(cal_));
        
    }
    
    /**
     * Joins the two labels with no separator, reading them as they currently show.
     */
    public String getExportStr(){
        return dayLabel.getText() + weekLabel.getText();
    }
    //カレンダーの曜日を括弧付きの文字列へ
    private String toDayAndWeekString(Calendar cal){
        // ASCII parentheses, unlike the full-width ones in the Ari header.
        return "(" + toDayOfWeekString(cal)+ ")";
    }

    //カレンダーの曜日を文字列へ
        private String toDayOfWeekString(Calendar cal){
        String str = "";
        int weekday = cal.get(Calendar.DAY_OF_WEEK);
        // Every DAY_OF_WEEK constant has a case. str stays empty only for a value outside that
        // range.
        switch (weekday) {
	    case Calendar.MONDAY:
		str = "月";
		break;
	    case Calendar.TUESDAY:
		str = "火";
		break;
	    case Calendar.WEDNESDAY:
		str = "水";
		break;
	    case Calendar.THURSDAY:
		str = "木";
		break;
	    case Calendar.FRIDAY:
		str = "金";
		break;
	    case Calendar.SATURDAY:
		str = "土";
		break;
            case Calendar.SUNDAY:
		str = "日";
		break;
        }
        return str;
    }
    
    /**
     * Leaves both labels showing the old day until setDayLabelText is called.
     */
    public void setCal(Calendar cal){
        cal_ = cal;
        date_ = cal.getTime();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        dayLabel = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        weekLabel = new javax.swing.JLabel();

        setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        setName("Form"); // NOI18N
        // The top, bottom and right borders are each one pixel. That leaves 31 pixels of width,
        // matching the 31-pixel dayLabel and jPanel7.
        setPreferredSize(new java.awt.Dimension(32, 30));
        setLayout(new java.awt.BorderLayout());

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(CalendarHeaderYouhouNashiLargePanel.class);
        dayLabel.setFont(resourceMap.getFont("dayLabel.font")); // NOI18N
        dayLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        dayLabel.setText(resourceMap.getString("dayLabel.text")); // NOI18N
        dayLabel.setMaximumSize(new java.awt.Dimension(50, 50));
        dayLabel.setName("dayLabel"); // NOI18N
        dayLabel.setPreferredSize(new java.awt.Dimension(31, 15));
        add(dayLabel, java.awt.BorderLayout.NORTH);

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new java.awt.Dimension(31, 15));
        jPanel7.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER,0,0));

        weekLabel.setFont(resourceMap.getFont("weekLabel.font")); // NOI18N
        weekLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        weekLabel.setText(resourceMap.getString("weekLabel.text")); // NOI18N
        weekLabel.setName("weekLabel"); // NOI18N
        weekLabel.setPreferredSize(new java.awt.Dimension(30, 15));
        jPanel7.add(weekLabel);

        add(jPanel7, java.awt.BorderLayout.SOUTH);
    }
    
    private javax.swing.JLabel dayLabel;
    private javax.swing.JLabel weekLabel;
    private javax.swing.JPanel jPanel7;
}

/*
 * Renders a column header for one calendar day: a top line showing the day of month and weekday,
 * above a row of five bordered sub-cells whose texts come from the resource map. The Calendar
 * passed in is kept by reference, and its moment is also copied into date_. setCal swaps both
 * values without touching the visible text; setDayLabelText re-renders from cal_. getExportStr
 * returns whatever the top label currently shows.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.calendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class CalendarHeaderYouhouAriLargePanel extends JPanel {
    /**
     * Holds the caller's own Calendar object, not a copy. Changes the caller later makes to it
     * appear here the next time setDayLabelText runs.
     */
    private Calendar cal_ = null;
    public Calendar getCal_(){ return cal_; }
    /**
     * A snapshot from cal_.getTime() taken at construction or in setCal. It does not follow later
     * changes to cal_ until setCal is called again.
     */
    private Date date_ = null;
    public Date getDate_(){ return date_; }
    
    /**
     * initComponents has to come first, because it creates dayLabel. A null cal throws at getTime.
     */
    public CalendarHeaderYouhouAriLargePanel(Calendar cal) {
        initComponents();
        cal_ = cal;
        date_ = cal_.getTime();
        // Overwrites the placeholder text loaded from resources. A Tuesday on day 5 shows 5日（火）.
        dayLabel.setText(toDayAndWeekString(cal_));
    }

    /**
     * Returns the label's current text, so it reflects the most recent setDayLabelText call rather
     * than a later setCal.
     */
    public String getExportStr(){
        return dayLabel.getText();
    }
    
    /**
     * Re-reads cal_ at call time, so call it after setCal or after changing the stored Calendar.
     */
    public void setDayLabelText(){
        dayLabel.setText(toDayAndWeekString(cal_));
    }
    
    //カレンダーの日付と曜日を文字列化
    private String toDayAndWeekString(Calendar cal){
        // The parentheses are full-width characters, unlike the ASCII parentheses in the Nashi
        // header.
        return cal.get(Calendar.DAY_OF_MONTH) + "日（" + toDayOfWeekString(cal)+ "）";
    }

    //カレンダーの曜日を文字列へ
        private String toDayOfWeekString(Calendar cal){
        String str = "";
        int weekday = cal.get(Calendar.DAY_OF_WEEK);
        // Covers all seven DAY_OF_WEEK constants. str stays empty only for a value outside SUNDAY
        // to SATURDAY.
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
     * Updates only the stored fields; the visible label keeps its old text until setDayLabelText
     * runs.
     */
    public void setCal(Calendar cal){
        cal_ = cal;
        date_ = cal.getTime();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */

    private void initComponents() {
        dayLabel = new JLabel();
        jPanel7 = new JPanel();
        dayOkitaLabel = new JLabel();
        dayAsaLabel = new JLabel();
        dayHiruLabel = new JLabel();
        dayYuuLabel = new JLabel();
        dayNeruLabel = new JLabel();

        // The border widths run top, left, bottom, right, so the left side has none. Inside, 116
        // minus the right pixel leaves 115, which fits exactly five 23-pixel sub-cells.
        setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, new Color(0, 0, 0)));
        setName("Form"); // NOI18N
        setPreferredSize(new Dimension(116, 30));
        setLayout(new BorderLayout());

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(CalendarHeaderYouhouAriLargePanel.class);
        dayLabel.setFont(resourceMap.getFont("dayLabel.font")); // NOI18N
        dayLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dayLabel.setText(resourceMap.getString("dayLabel.text"));
        dayLabel.setName("dayLabel"); // NOI18N
        dayLabel.setPreferredSize(new Dimension(36, 15));
        add(dayLabel, BorderLayout.NORTH);

        jPanel7.setName("jPanel7"); // NOI18N
        // Zero gaps keep the five 23-pixel cells touching, so their borders form a continuous
        // grid.
        jPanel7.setLayout(new FlowLayout(FlowLayout.CENTER,0,0));

        dayOkitaLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dayOkitaLabel.setText(resourceMap.getString("dayOkitaLabel.text")); // NOI18N
        // The first sub-cell draws only a top line. The cells after it add a left line that acts
        // as a divider.
        dayOkitaLabel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(0, 0, 0)));
        dayOkitaLabel.setName("dayOkitaLabel"); // NOI18N
        dayOkitaLabel.setPreferredSize(new Dimension(23, 15));
        jPanel7.add(dayOkitaLabel);

        dayAsaLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dayAsaLabel.setText(resourceMap.getString("dayAsaLabel.text")); // NOI18N
        dayAsaLabel.setBorder(BorderFactory.createMatteBorder(1, 1, 0, 0, new Color(0, 0, 0)));
        dayAsaLabel.setName("dayAsaLabel"); // NOI18N
        dayAsaLabel.setPreferredSize(new Dimension(23, 15));
        jPanel7.add(dayAsaLabel);

        dayHiruLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dayHiruLabel.setText(resourceMap.getString("dayHiruLabel.text")); // NOI18N
        dayHiruLabel.setBorder(BorderFactory.createMatteBorder(1, 1, 0, 0, new Color(0, 0, 0)));
        dayHiruLabel.setName("dayHiruLabel"); // NOI18N
        dayHiruLabel.setPreferredSize(new Dimension(23, 15));
        jPanel7.add(dayHiruLabel);

        dayYuuLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dayYuuLabel.setText(resourceMap.getString("dayYuuLabel.text")); // NOI18N
        dayYuuLabel.setBorder(BorderFactory.createMatteBorder(1, 1, 0, 0, new Color(0, 0, 0)));
        dayYuuLabel.setName("dayYuuLabel"); // NOI18N
        dayYuuLabel.setPreferredSize(new Dimension(23, 15));
        jPanel7.add(dayYuuLabel);

        dayNeruLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dayNeruLabel.setText(resourceMap.getString("dayNeruLabel.text")); // NOI18N
        dayNeruLabel.setBorder(BorderFactory.createMatteBorder(1, 1, 0, 0, new Color(0, 0, 0)));
        dayNeruLabel.setName("dayNeruLabel"); // NOI18N
        dayNeruLabel.setPreferredSize(new Dimension(23, 15));
        jPanel7.add(dayNeruLabel);

        add(jPanel7, BorderLayout.SOUTH);
    }

    private JLabel dayLabel;
    private JLabel dayAsaLabel;
    private JLabel dayHiruLabel;
    private JLabel dayYuuLabel;
    private JLabel dayNeruLabel;
    private JPanel jPanel7;
    private JLabel dayOkitaLabel;
}

/*
 * Prints an A4 portrait sheet of one patient's medicines, grouped into waking, morning, noon,
 * evening, bedtime and other sections, with nine rows per page. The caller first stores its data
 * with the eleven-argument print method, then print() or DoPrint() starts the inherited print job,
 * and the printing system calls print(Graphics, PageFormat, int) once per page index. Each page
 * call rebuilds the six group list fields through createDataVector, which queries usage and Youzi
 * data. It then sorts, counts pages, pads each group to whole pages, flattens the groups and draws
 * the nine rows that belong to that page. Because the lists are rebuilt on every call, padding
 * added on one page never carries into the next.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Youzi;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.YouziJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.TableLayoutHukuyouji;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

/**
 * A printable layout whose page content comes from the fields set by the data-setting print
 * method; the inherited DoPrint machinery drives the per-page print callback and uses
 * getPageFormat for the paper.
 */
public class PrintMedicineLayoutHukuyouji extends Print{

    /**
     * Placeholder instances that keep the fields non-null until the data-setting print method
     * replaces them with the caller's objects.
     */
    private UserEstablishBean userEstablish = new UserEstablishBean();
    private Patient patient = new Patient();
    private Hukuyaku hukuyaku = new Hukuyaku();
    /**
     * subList holds the caller's medicine rows and stays null until the data-setting print method
     * runs, so printing before that call fails in createDataVector on subList.size().
     */
    private List<HukuyakuSub> subList,subListTMP;

    private InitSettingBean iniseting = new InitSettingBean();
    /**
     * NENREI controls whether the age is printed in the header and SEX controls whether the sex
     * label is printed; the other flags are stored alongside them.
     */
    boolean NENREI = false;
    boolean SEX = false;
    boolean KAISYA = false;
    boolean YAKKA = false;
    boolean KOUHATSU = false;
    boolean SOUGOSAYOU = false;

    /**
     * Group lists filled by createDataVector and padded with blank rows during page drawing; their
     * concatenation in declaration order (waking, morning, noon, evening, bedtime, other) defines
     * the row order across all pages.
     */
    List<HukuyakuSubPrintHukuyouji> okitaList =new ArrayList(); 
    List<HukuyakuSubPrintHukuyouji> asaList =new ArrayList(); 
    List<HukuyakuSubPrintHukuyouji> hiruList =new ArrayList();
    List<HukuyakuSubPrintHukuyouji> yuuList =new ArrayList();
    List<HukuyakuSubPrintHukuyouji> neruList =new ArrayList();
    List<HukuyakuSubPrintHukuyouji> otherList =new ArrayList();


    /**
     * Stores the patient, prescription, medicine rows, settings and display flags for later page
     * rendering; nothing is drawn here, so it must be called before any print job is started.
     */
    public void print(
            UserEstablishBean userEstablish,
            Patient patient,
            Hukuyaku hukuyaku,
            List<HukuyakuSub> subList,
            InitSettingBean initsetting,
            boolean nenrei,
            boolean sex,
            boolean kaisya,
            boolean yakka,
            boolean kouhatsu,
            boolean sougosayou) {
        this.userEstablish = userEstablish;
        this.patient = patient;
        this.hukuyaku = hukuyaku;
        this.subList = subList;
        this.iniseting=initsetting;

        NENREI =nenrei;
        SEX=sex;
        KAISYA = kaisya;
        YAKKA = yakka;
        KOUHATSU = kouhatsu;
        SOUGOSAYOU = sougosayou;
    }

    /**
     * Starts the print job with A4 portrait paper under the job name "hukuyouji", passing the
     * remaining fixed arguments to the inherited DoPrint.
     */
    public boolean DoPrint( ) throws PrintException {

        return DoPrint("hukuyouji",MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT,false,true,0);
    }


    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Moves the origin to the imageable area; getPageFormat sets that area at the paper's
        // corner, so the shift is zero unless the print system supplies a different format.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        // 印刷開始位置を指定
        int x = 0;
        int y = 0;

        Font DEFfont = new Font(Print.getFontName(), Font.PLAIN, 12);
        g.setFont(DEFfont);

        BasicStroke DEF_STROKE_0_3 = new BasicStroke(0.3f);
        BasicStroke DEF_STROKE_0_6 = new BasicStroke(0.6f);
        Stroke DEF_STROKE = new BasicStroke(1f);
        g.setStroke(DEF_STROKE);

        // vNo collects the per-row label ("1.", "2." and so on, or a full-width space for padding
        // rows), indexed in step with the flattened row list built below.
        Vector<String> vNo = new Vector<String>();
        // Called for its side effect of rebuilding the six group list fields; the list it returns
        // is always empty.
        List<Vector> vData = createDataVector(subList);

        // Each page shows exactly nine rows, and every group is padded to a multiple of nine so a
        // page never mixes two sections.
        int MEISAI_MAX = 9;
        int iPage_base = 0;

        int okitaCount = 0;
        int asaCount = 0;
        int hiruCount = 0;
        int yuuCount = 0;
        int neruCount = 0;
        int otherCount = 0;


        if (asaList.size() > 0) {
            // 用時の並び順で並べ替え
            Collections.sort(asaList, new Comparator() {
                public int compare( Object o1, Object o2 ) {
                      return ((HukuyakuSubPrintHukuyouji)o1).getYouzi_sort_num() - ((HukuyakuSubPrintHukuyouji)o2).getYouzi_sort_num();
                }
            });


        }
        if (hiruList.size() > 0) {
            // 用時の並び順で並べ替え
            Collections.sort(hiruList, new Comparator() {
                public int compare( Object o1, Object o2 ) {
                      return ((HukuyakuSubPrintHukuyouji)o1).getYouzi_sort_num() - ((HukuyakuSubPrintHukuyouji)o2).getYouzi_sort_num();
                }
            });


        }

        if (yuuList.size() > 0) {
            // 用時の並び順で並べ替え
            Collections.sort(yuuList, new Comparator() {
                public int compare( Object o1, Object o2 ) {
                      return ((HukuyakuSubPrintHukuyouji)o1).getYouzi_sort_num() - ((HukuyakuSubPrintHukuyouji)o2).getYouzi_sort_num();
                }
            });


        }


        // Each block counts the pages a group needs as the ceiling of size / 9 and adds it to
        // iPage_base. The integer division happens before the BigDecimal is built, so with 10 rows
        // 10 % 9 = 1 takes the else branch, 10 / 9 = 1, plus one gives 2 pages; with 18 rows the
        // exact branch gives 2.
        if (okitaList.size() > 0) {
        int iTmp = 0;
        if (okitaList.size() % MEISAI_MAX == 0) {
            iTmp = okitaList.size() / MEISAI_MAX;
        } else {
            iTmp = (int) new BigDecimal(okitaList.size() / MEISAI_MAX).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1;
        }
        okitaCount = iTmp;
        iPage_base = iTmp;
    }
        if (asaList.size() > 0) {
        int iTmp = 0;
        if (asaList.size() % MEISAI_MAX == 0) {
            iTmp = asaList.size() / MEISAI_MAX;
        } else {
            iTmp = (int) new BigDecimal(asaList.size() / MEISAI_MAX).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1;
        }
        asaCount = iTmp;
        iPage_base = iPage_base + iTmp;
    }

        if (hiruList.size() > 0) {
        int iTmp = 0;
        if (hiruList.size() % MEISAI_MAX == 0) {
            iTmp = hiruList.size() / MEISAI_MAX;
        } else {
            iTmp = (int) new BigDecimal(hiruList.size() / MEISAI_MAX).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1;
        }
        hiruCount = iTmp;
        iPage_base = iPage_base + iTmp;
    }

        if (yuuList.size() > 0) {
        int iTmp = 0;
        if (yuuList.size() % MEISAI_MAX == 0) {
            iTmp = yuuList.size() / MEISAI_MAX;
        } else {
            iTmp = (int) new BigDecimal(yuuList.size() / MEISAI_MAX).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1;
        }
        yuuCount = iTmp;
        iPage_base = iPage_base + iTmp;
    }

        if (neruList.size() > 0) {
        int iTmp = 0;
        if (neruList.size() % MEISAI_MAX == 0) {
            iTmp = neruList.size() / MEISAI_MAX;
        } else {
            iTmp = (int) new BigDecimal(neruList.size() / MEISAI_MAX).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1;
        }
        neruCount = iTmp;
        iPage_base = iPage_base + iTmp;
    }

        if (otherList.size() > 0) {
        int iTmp = 0;
        if (otherList.size() % MEISAI_MAX == 0) {
            iTmp = otherList.size() / MEISAI_MAX;
        } else {
            iTmp = (int) new BigDecimal(otherList.size() / MEISAI_MAX).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1;
        }
        otherCount = iTmp;
        iPage_base = iPage_base + iTmp;
    }

        // With no medicines at all the total is forced to one, so a single page with header and
        // footer still prints and the page label reads "1/1".
        if ( okitaList.size() == 0 &&
                   asaList.size() == 0 &&
                  hiruList.size() == 0 &&
                  neruList.size() == 0 &&
                   yuuList.size() == 0 &&
                 otherList.size() == 0 ) {
            iPage_base = 1;
        }




        // ページ数は右上に設定
        y = 8;
        // Page label such as "1/3" for pageIndex 0 of three pages; the index is zero-based, hence
        // the +1.
        String PageString = (pageIndex + 1 ) + "/" + (iPage_base);
        g.setFont(DEFfont);

        g.drawString(PageString, 525, y + 2);

        // 印刷開始位置を再指定
        int nameStartx = 0;
        int nameEndx = 0;
        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 2));



        // Name line at y = 27: the star sits at x = 66, the name starts at 90 with a width cap of
        // 180, and the honorific follows at 272; nameStartx and nameEndx record 90 and 272 for the
        // underline drawn later.
        x = 66;
        y += 19;

        String STAR = "☆";
        String SAMA = "様";
        PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE,g,iniseting);
        g.drawString(STAR, x, y);
        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 6));
        x += 24;
        nameStartx = x;
        PrintUtil2.setColor(iniseting.getColPatientColor(),g,iniseting);
        PrintUtil2.drawStringWOC(g,  PrintUtil2.chkNullSpReturnEmpty(patient.getName()), x, y, 180);
        x += 180 + 2;
        PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE,g,iniseting);
        g.drawString(SAMA, x, y);
        nameEndx = x;
        x += 20 + 2;
        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 2));

        g.drawString("のお薬の説明書です☆", x, y);
        x += 63;
        PrintUtil2.setColor(Color.BLACK,g,iniseting);

        // The sex label position is derived from 475 by adding one-character widths of 7, 14 and
        // 21 points plus 5, so it lands at x = 522, just right of the age, which is right-aligned
        // to 512.
        x = 475;

        
        
        
        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()-2));
        // The age as years and months is printed only when a birthday exists and the age flag was
        // set.
        if (patient != null) {
        	if(patient.getBirthday()!=null&&this.NENREI){
            	
                int[] birth=PrintUtil2.getAgeAndMonth(patient);
                String SAI = birth[0] + "歳 " + birth[1] + "か月";

                PrintUtil2.drawMigiDume(g, SAI, 512, y);
        	}

           
        }


        x += "某".length() * 7;
        x += "男".length() * 14;
        x += "歳".length() * 21;
        x += 5;
        // When the sex flag is set, a value of exactly 1 prints "男性"; any other value, including
        // null, prints "女性".
        Integer sex= patient.getSex();

        if(SEX){
        if (  sex!=null && sex==1 ) {
            g.drawString("男性", x, y);
        } else {
            g.drawString("女性", x, y);
        }
        }

        PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE,g,iniseting);
        // Underlines the patient name from x = 90 to 272, six points below the baseline.
        g.drawLine(nameStartx, y +6,nameEndx, y +6 );


        PrintUtil2.setColor(Color.black,g,iniseting);

        x = 26;
        y += 14;


        // The header text font is one point smaller on macOS and uses the Windows font name
        // elsewhere.
        if (HukuyakuUtil.isMac()) {
            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()-5));
        } else {
            g.setFont(new Font(FONT_NAME_WINDOWS_P, DEFfont.getStyle(), DEFfont.getSize() - 4));
        }

        PrintUtil2.setColor(iniseting.getColHeaderColor(),g,iniseting);
        g.drawString(PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPrintHeader()),x,y);
        PrintUtil2.setColor(Color.BLACK,g,iniseting);





        // Second header row at y = 54: "ID No" with the patient ID at x = 63 capped at 52 points,
        // the reception number at 179 capped at 60, and the dispensing date at 297.
        y += 13;
        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()-2));
        g.drawString("ID No ",x,y);

        x += 30;

        PrintUtil2.drawStringWOC(g,PrintUtil2.chkNullSpReturnEmpty(patient.getId()),x + 7 , y, 52);
        x += 42;

        g.setFont(DEFfont);

        x = 129;
        PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g,iniseting);
        g.drawString("受付番号", x, y);

        PrintUtil2.setColor(Color.BLACK,g,iniseting);


        x = 179;
        PrintUtil2.drawStringWOC(g,PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()),x,y, 60);

        x = 259;
        PrintUtil2.setColor(InitSettingBean.COLOR_GREAN,g,iniseting);
        g.drawString( PrintUtil2.getTyouzaibi(iniseting), x, y);
        PrintUtil2.setColor(Color.BLACK,g,iniseting);

        x = 297;
        String Cyouzaibi = "";
        // The date is built from calendar fields; GregorianCalendar months are zero-based, so
        // month index 2 is printed as "3月". With no dispensing date the string stays empty and
        // nothing visible is drawn.
        if(!PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi())){
        	
            GregorianCalendar oCDate = new GregorianCalendar();
            Date oDate = hukuyaku.getTyouzaibi();
            oCDate.setTime(oDate);
            Cyouzaibi = ( oCDate.get(GregorianCalendar.YEAR) ) + "年"
                    + ( oCDate.get(GregorianCalendar.MONTH) + 1 ) + "月"
                    + oCDate.get(GregorianCalendar.DAY_OF_MONTH) + "日";
        	
        }
        g.drawString(Cyouzaibi, x, y);

        x += 84;

        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()-3));

        x = 401;

        // When department printing is enabled, the department text is split by Validate.cutString
        // at 32, at most the first two pieces are joined with a newline, and the result is drawn
        // into a 200-wide, two-line box. The box starts one line height plus ascent above the
        // baseline so its bottom meets the current row.
        if(userEstablish.isIsPrintShinryou()){
        int line_height = g.getFontMetrics().getHeight();
        int line_acent= g.getFontMetrics().getAscent();
        int width = 200;
        String[] sAry = Validate.cutString(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getSinryouka()),32);
        String strText = "";
        for (int i = 0; i < sAry.length; i++) {
            if (i >= 2) {
                break;
            } else {
                if (i == 0) strText += sAry[i];
                else strText += "\n" + sAry[i];
            }
        }

        PrintUtil2.drawStringWRCPlusAlign(g, strText, x, y-(line_height+line_acent), width, line_height*2, 1,2);

        }

        // The rule below the header sits at y = 57 and spans x = 26 to 551, matching the 524-wide
        // boxes that start at 26.
        y += 3;

        g.drawLine(26, y, 551, y);



        // vDore holds the section title of every flattened row, so any row's index gives its
        // section and the drawing code uses it to pick which dose field to show.
        Vector vDore = new Vector();




        // Pads each group up to its page count times nine. Padding rows are blank entries whose
        // company is "999999", which the drawing code treats as "no box, no image, no lines". Real
        // rows get a group-local number, so numbering restarts at "1." in each section.
        if(okitaList.size()>0){
            for (int i = 0; i < MEISAI_MAX * okitaCount; i++) {
                if (i >= okitaList.size()) {
                    HukuyakuSubPrintHukuyouji blnksub = new HukuyakuSubPrintHukuyouji(new HukuyakuSubPK());
                    blnksub.setCompany("999999");
                    okitaList.add(blnksub);
                    vNo.add("　");
                } else {
                    vNo.add("" +(i + 1) + ".");
                }
                vDore.add("起床時");
            }
        }

        if (asaList.size() > 0) {
            for (int i = 0; i < MEISAI_MAX * asaCount; i++) {
                if (i >= asaList.size()) {
                    HukuyakuSubPrintHukuyouji blnksub = new HukuyakuSubPrintHukuyouji(new HukuyakuSubPK());
                    blnksub.setCompany("999999");
                    asaList.add(blnksub);
                    vNo.add("　");
                } else {
                    vNo.add("" +(i + 1) + ".");
                }
                vDore.add("朝");
            }
        }


        if (hiruList.size() > 0) {
            for (int i = 0; i < MEISAI_MAX * hiruCount; i++) {
                if (i >= hiruList.size()) {
                    HukuyakuSubPrintHukuyouji blnksub = new HukuyakuSubPrintHukuyouji(new HukuyakuSubPK());
                    blnksub.setCompany("999999");
                    hiruList.add(blnksub);
                    vNo.add("　");
                } else {
                    vNo.add("" +(i + 1) + ".");
                }
                vDore.add("昼");
            }
        }

        if (yuuList.size() > 0) {
            for (int i = 0; i < MEISAI_MAX * yuuCount; i++) {
                if (i >= yuuList.size()) {
                    HukuyakuSubPrintHukuyouji blnksub = new HukuyakuSubPrintHukuyouji(new HukuyakuSubPK());
                    blnksub.setCompany("999999");
                    yuuList.add(blnksub);
                    vNo.add("　");
                } else {
                    vNo.add("" +(i + 1) + ".");
                }
                vDore.add("夕");
            }
        }

        if (neruList.size() > 0) {
            for (int i = 0; i < MEISAI_MAX * neruCount; i++) {
                if (i >= neruList.size()) {
                    HukuyakuSubPrintHukuyouji blnksub = new HukuyakuSubPrintHukuyouji(new HukuyakuSubPK());
                    blnksub.setCompany("999999");
                    neruList.add(blnksub);
                    vNo.add("　");
                } else {
                    vNo.add("" +(i + 1) + ".");
                }
                vDore.add("ねる前");
            }
        }

        if (otherList.size() > 0) {
            for (int i = 0; i < MEISAI_MAX * otherCount; i++) {
                if (i >= otherList.size()) {
                    HukuyakuSubPrintHukuyouji blnksub = new HukuyakuSubPrintHukuyouji(new HukuyakuSubPK());
                    blnksub.setCompany("999999");
                    otherList.add(blnksub);
                    vNo.add("　");
                } else {
                    vNo.add("" +(i + 1) + ".");
                }
                
                
                String sonota="その他";
                vDore.add(sonota);
            }
        }



        // Flattens the padded groups in fixed section order; because each group's length is a
        // multiple of nine, index pageIndex * 9 is always the first row of a single section.
        List<HukuyakuSubPrintHukuyouji> FixedData = new ArrayList();
        FixedData.addAll(okitaList);
        FixedData.addAll(asaList);
        FixedData.addAll(hiruList);
        FixedData.addAll(yuuList);
        FixedData.addAll(neruList);
        FixedData.addAll(otherList);


        x = 26;
        y += 7;

        // SAVEy is 64 here, the top of the title box; comparing y against it identifies the first
        // row of the page, the only place the section title is drawn.
        int SAVEy = y;

        String TitleS = "";

        g.drawRect(x,y,524,48);

        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()+24));

        int MEISAI_COUNT= MEISAI_MAX * pageIndex;
        int j = 0;



        // Row indices beyond the flattened list are skipped, so a page past the data draws only
        // header and footer. Each drawn row moves y down by 50 before drawing and 13 after, so
        // rows sit 63 apart and touch: the first box starts at 114 and the ninth ends at 681, just
        // above the footer at 690.
        for (int i = MEISAI_COUNT; i < MEISAI_COUNT +  MEISAI_MAX; i++) {

            if (i < FixedData.size()) {
                HukuyakuSubPrintHukuyouji  HukuyakuSub_now = FixedData.get(i);
                TitleS = (String)vDore.get(i);


                if( y == SAVEy){
                   PrintUtil2.drawCyuuouC(g,TitleS,x + 2,y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() + 3 ,520);
                }


                y += 50;



                // Real rows get a 524 by 63 box split by vertical lines at x = 105 (image column)
                // and 267 (name and side-effect column).
                if (!HukuyakuSub_now.getCompany().equals("999999")) {
                    g.drawRect(x,y,524,63);

                    g.drawLine(105, y, 105, y+63);
                    g.drawLine(267, y, 267, y+63);
                    g.drawLine(267, y, 267, y+63);
                    
                    long ss =System.currentTimeMillis();
                    
                    BufferedImage ImageFile = null;
                    // Only the first stream of the returned array is read as the picture; a read
                    // failure leaves no image, and all streams are closed after the read attempt.
                    InputStream[] iss=DlgUtil.getPictureInputStream(patient, hukuyaku,HukuyakuSub_now);
                    
                    
                   ss =System.currentTimeMillis();
                    
                    
                    if (iss[0] != null) {
                         
                    	
                        try {
                            ImageFile = ImageIO.read(iss[0]);
                        } catch (IOException ex) {
                            }
                       }
                    DlgUtil.closePictureInputStreams(iss);
                    
                    if(ImageFile!=null){
                        // The image is drawn inside the box's left column with a one-point inset,
                        // at 77 by 61.
                        PrintUtil2.drawImage(ImageFile, x + 1, y + 1, 77, 61, null,g);
                    	
                    }
                    

                }

                // Time-of-day sections show a dose column, a dosage-form column and a timing
                // label; the "その他" section instead fills that space with the free-text other
                // field.
                if (!TitleS.equals("その他")) {
                    if (!HukuyakuSub_now.getCompany().equals("999999")) {
                        g.drawLine(188, y, 188, y+63);
                    }


                    // The dose shown depends on the section: the waking, morning, noon, evening or
                    // bedtime field of the same medicine. A medicine split into several sections
                    // therefore shows a different dose in each.
                    String TmpYouhou = "";

                    if (TitleS.equals("起床時")){
                        TmpYouhou = PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getKisyou());
                    }else if (TitleS.equals("朝")){
                        TmpYouhou = PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getAsa());
                    }else if (TitleS.equals("昼")){
                        TmpYouhou = PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getHiru());
                    }else if (TitleS.equals("夕")){
                        TmpYouhou =    PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYuu());
                    }else if (TitleS.equals("ねる前")){
                        TmpYouhou = PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getNeru());
                    }


                    if (TmpYouhou.length() > 0) {

                        // The dose is right-aligned so its right edge sits at x = 156. After
                        // cutUnderZero, a result longer than two characters is wrapped at 22
                        // points and only its first line is drawn, while a short result such as
                        // "2" uses the 36-point font.
                        TmpYouhou = PrintUtil2.cutUnderZero(TmpYouhou);

                        int youhouX=108;
                        int youhouW=48;

                        if (TmpYouhou.length() > 2){
                             g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() + 10));

                             Vector<String> VecStr = PrintUtil2.getStringWR_old(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()), TmpYouhou, youhouX, y + 13 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), youhouW);

                             PrintUtil2.drawMigiDumeC(g,VecStr.get(0),youhouX, y + 13 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),youhouX + youhouW);
                        }else{

                          g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()+24));
                          PrintUtil2.drawMigiDumeC(g,TmpYouhou, youhouX, y + 13 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),youhouX + youhouW);
                        }
                    }


                    g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-2));
                    // The dosage form name goes in a 35 by 22 box at x = 160, between the dose and
                    // the x = 188 line.
                    PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getZaikeimei()), 160, y+33, 35, 22);

                    // Timing labels longer than three characters, such as "食後2時間", use 16 points;
                    // shorter ones, such as "食後", use 24 points, centred between x = 190 and 266.
                    if(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYouzi()).length() > 3){
                        g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize() + 4));
                    }else{
                        g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize() + 12));
                    }
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYouzi()), 190, y +17+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 266);

                }else{
                    g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(),DEFfont.getSize()+2));
                    PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSonota()),107, y+10, 158, 37);
                }

                if (!HukuyakuSub_now.getCompany().equals("999999")) {
                    // The horizontal line at y + 35 splits the right column into the medicine name
                    // above and the side-effect text below.
                    g.drawLine(267, y+35, 547, y+35);
                }

                String hoshi = "　";
                // A mark value of 1 prefixes the row with a star; otherwise a full-width space
                // keeps the numbering aligned.
                if ( !PrintUtil2.isNull(HukuyakuSub_now.getIsMark())){
                    if ( HukuyakuSub_now.getIsMark() == 1 ){
                        hoshi = "☆";
                    }
                }

                // vNo is indexed by the same flattened index i, which works because vNo was filled
                // in the same section order as FixedData.
                String sNo = vNo.get(i);

                g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(),DEFfont.getSize()+2 ));


                // A non-empty colour is appended to the medicine name in full-width parentheses
                // before the combined text is fitted into a 277 by 28 box.
                String yakuzaiIRO = "";
                if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getIro()).length() > 0) {
                    yakuzaiIRO = "（" + PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getIro()) + "）";
                }
                PrintUtil2.drawStringWRCYakuzaiName(g,hoshi + sNo + PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYakuzaiName()) + yakuzaiIRO,269, y+1,277, 28,new Font(DEFfont.getName(), DEFfont.getStyle(),11));

                g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()-3));

                // On macOS the side-effect text is drawn at 8 points with explicit metrics in a
                // 24-high box and the font is then set to 9; elsewhere it uses the 9-point font in
                // a 20-high box.
                if (HukuyakuUtil.isMac()) {

                    g.setFont(g.getFont().deriveFont(Float.valueOf((float)8.0)));
                    PrintUtil2.drawStringWRC(g,HukuyakuFontMetrics.getMetrics(8, true), PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSayou()), 269, y+37+1, 277, 24);
                    g.setFont(g.getFont().deriveFont(Float.valueOf((float)9.0)));
                } else {
                    PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSayou()), 269, y+37+1, 277, 20);
                }


            y += 13;
           }

        }


        // The footer's staff name comes from the prescription on builds where isFuksys is true,
        // otherwise from the establishment settings only when person printing is enabled, and is
        // left empty in all other cases.
        String strTanto = "";
        if (HukuyakuUtil.isFuksys()) {
            strTanto = hukuyaku.getTantouName();
        } else {
            if (userEstablish.isIsPerson()) {
                strTanto = userEstablish.getPerson();
            }
        }

        
        // The footer, including the memo, is drawn at y = 690 through another layout's shared
        // helper.
        PrintPrescriptMedicineLayout6.drawFooter(g, 690, FONT_NAME_DEFAULT, strTanto, hukuyaku.getMemo(), iniseting,userEstablish);


        
        // Pages 0 to iPage_base - 1 exist; for example, with a total of 2 the call for pageIndex 2
        // returns NO_SUCH_PAGE. That call still draws, but its output is not printed.
        if ( pageIndex < iPage_base ) {
            return PAGE_EXISTS;
        } else {
            return NO_SUCH_PAGE;
        }

    }


    /**
     * Groups rows by whether each time-of-day dose field holds a non-zero value, placing a row in
     * every matching group and in the other group only when none match. Each element is cast to
     * HukuyakuSubPrintHukuyouji, so rows of another type throw ClassCastException. It also returns
     * the groups concatenated in section order.
     */
    private List<HukuyakuSub> createDataVector_OLD(List<HukuyakuSub> subList) {

        okitaList =new ArrayList(); 
        asaList =new ArrayList();
        hiruList =new ArrayList();
        yuuList =new ArrayList();
        neruList =new ArrayList();
        otherList =new ArrayList();

        for (int i = 0; i < subList.size(); i++) {

            HukuyakuSubPrintHukuyouji sub = (HukuyakuSubPrintHukuyouji)subList.get(i);

            // Rows without a medicine name are skipped entirely and appear in no group.
            if (sub.getYakuzaiName() != null) {
                boolean addFlag = false;

                if (isValueExists(sub.getKisyou())) {
                    okitaList.add(sub);
                    addFlag = true;
                }
                if (isValueExists(sub.getAsa())) {
                    asaList.add(sub);
                    addFlag = true;
                }
                if (isValueExists(sub.getHiru())) {
                    hiruList.add(sub);
                    addFlag = true;
                }
                if (isValueExists(sub.getYuu())) {
                    yuuList.add(sub);
                    addFlag = true;
                }
                if (isValueExists(sub.getNeru())) {
                    neruList.add(sub);
                    addFlag = true;
                }

                if ( !addFlag ) {
                    // その他項目に登録
                    otherList.add(sub);
                }
            }
        }
        List<HukuyakuSub> result = new ArrayList();
        result.addAll(okitaList);
        result.addAll(asaList);
        result.addAll(hiruList);
        result.addAll(yuuList);
        result.addAll(neruList);
        result.addAll(otherList);

        return result;
    }

    /**
     * Treats null, empty text and any text that parses to zero (such as "0" or "0.0") as absent;
     * all other text counts as present.
     */
    private boolean isValueExists(String str) {
        if ( str == null || str.length() == 0
                || ( HukuyakuUtil.canToFloat(str)
                && HukuyakuUtil.strToFloat(str) == (float) 0.0 ) ) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Rebuilds the six group lists from the usage timing table. For each named medicine it
     * resolves the usage code and loads its Youzi rows, then adds one fresh copy of the medicine
     * per row to the matching section. For example, a medicine whose usage has morning, noon and
     * evening after-meal rows appears once in each of those three sections.
     */
    private List<Vector> createDataVector(List<HukuyakuSub> subList) {

        okitaList =new ArrayList(); 
        asaList =new ArrayList();
        hiruList =new ArrayList();
        yuuList =new ArrayList();
        neruList =new ArrayList();
        otherList =new ArrayList();


        String KISHO = "起床時";
        String ASA = "朝";
        String HIRU = "昼";
        String YUU = "夕";
        String NERU = "ねる前";
        String SHOKUCHOKUZEN = "食直前";
        String SHOKUZEN = "食前";
        String SHOKUCHOKUGO = "食直後";
        String SHOKUGO = "食後";
        String SHOKUGO2JIKAN = "食後2時間";
        String SONOTA = "その他";

        for (int i = 0; i < subList.size(); i++) {

            HukuyakuSub sub = subList.get(i);

            if (sub.getYakuzaiName() != null) {

                try {

                        // The raw usage code is used for the Youzi query unless a matching usage
                        // record exists, in which case that record's usage ID replaces it.
                        String usageID = sub.getYouhouCd();
                        UsageBean usage = UsageDAO.selectUsageByCode(sub.getYouhouCd());

                        if (usage != null) {
                            // 用法IDを取得
                            usageID = usage.getIdUsage();

                        }

                        YouziJpaController jpa = new YouziJpaController();
                        List<Youzi> youziList = jpa.selectYouziByYouhouCode(usageID);

                        boolean addFlag = false;
                        if (youziList.size() != 0) {
                            for (int j = 0; j < youziList.size(); j++) {

                                Youzi youziBean = youziList.get(j);

                                // Each Youzi row gets its own copy, so setting the timing label
                                // and sort number for one section cannot change the copy placed in
                                // another.
                                HukuyakuSubPrintHukuyouji sub2 = new HukuyakuSubPrintHukuyouji(sub);

                                int big = youziBean.getBigCode();
                                int mid = youziBean.getMidCode();

                                switch (big) {
                                    case 1://起床時
                                        // Repeated in each case: the timing label is overwritten
                                        // unless isFuksys is true and the fixed-uneven value is 1,
                                        // in which case the label the copy already carries is
                                        // kept. Waking and bedtime rows get an empty label.
                                        if (!(HukuyakuUtil.isFuksys() && PrintUtil.getFixedFukintou(hukuyaku) == 1)) {
                                             sub2.setYouzi("");
                                        }
                                        okitaList.add(sub2);
                                        break;
                                    // Morning, noon and evening rows are added only for mid codes
                                    // 1 to 5, each setting both a label and the sort number used
                                    // later; any other mid code, and any big code outside 1 to 5,
                                    // adds nothing for that Youzi row.
                                    case 2://朝
                                        if (mid == 1) {//食前
                                            if (!(HukuyakuUtil.isFuksys() && PrintUtil.getFixedFukintou(hukuyaku) == 1)) {
                                                sub2.setYouzi(SHOKUZEN);
                                            }
                                            sub2.setYouzi_sort_num(1);
                                            asaList.add(sub2);
                                        }
                                        if (mid == 2) {//食直前
                                            if (!(HukuyakuUtil.isFuksys() && PrintUtil.getFixedFukintou(hukuyaku) == 1)) {
                                                sub2.setYouzi(SHOKUCHOKUZEN);
                                            }
                                            sub2.setYouzi_sort_num(2);
                                            asaList.add(sub2);
                                        }
                                        if (mid == 3) {//食直後
                                            if (!(HukuyakuUtil.isFuksys() && PrintUtil.getFixedFukintou(hukuyaku) == 1)) {
                                                sub2.setYouzi(SHOKUCHOKUGO);
                                            }
                                            sub2.setYouzi_sort_num(3);
                                            asaList.add(sub2);
                                        }
                                        if (mid == 4) {//食後
                                            if

                                            (!(HukuyakuUtil.isFuksys() && PrintUtil.getFixedFukintou(hukuyaku) == 1)) {
                                                sub2.setYouzi(SHOKUGO);
                                            }
                                            sub2.setYouzi_sort_num(4);
                                            asaList.add(sub2);
                                        }
                                        if (mid == 5) {//食後2時間
                                            if (!(HukuyakuUtil.isFuksys() && PrintUtil.getFixedFukintou(hukuyaku) == 1)) {
                                                sub2.setYouzi(SHOKUGO2JIKAN);
                                            }
                                            sub2.setYouzi_sort_num(5);
                                            asaList.add(sub2);
                                        }
                                        break;
                                    case 3://昼
                                        if (mid == 1) {//食前
                                            if (!(HukuyakuUtil.isFuksys() && PrintUtil.getFixedFukintou(hukuyaku) == 1)) {
                                                sub2.setYouzi(SHOKUZEN);
                                            }
                                            sub2.setYouzi_sort_num(1);
                                            hiruList.add(sub2);
                                        }
                                        if (mid == 2) {//食直前
                                            if (!(HukuyakuUtil.isFuksys() && PrintUtil.getFixedFukintou(hukuyaku) == 1)) {
                                                sub2.setYouzi(SHOKUCHOKUZEN);
                                            }
                                            sub2.setYouzi_sort_num(2);
                                            hiruList.add(sub2);
                                        }
                                        if (mid == 3) {//食直後
                                            if (!(HukuyakuUtil.isFuksys() && PrintUtil.getFixedFukintou(hukuyaku) == 1)) {
                                                sub2.setYouzi(SHOKUCHOKUGO);
                                            }
                                            sub2.setYouzi_sort_num(3);
                                            hiruList.add(sub2);
                                        }
                                        if (mid == 4) {//食後
                                            if (!(HukuyakuUtil.isFuksys() && PrintUtil.getFixedFukintou(hukuyaku) == 1)) {
                                                sub2.setYouzi(SHOKUGO);
                                            }
                                            sub2.setYouzi_sort_num(4);
                                            hiruList.add(sub2);
                                        }
                                        if (mid == 5) {//食後2時間
                                            if (!(HukuyakuUtil.isFuksys() && PrintUtil.getFixedFukintou(hukuyaku) == 1)) {
                                                sub2.setYouzi(SHOKUGO2JIKAN);
                                            }
                                            sub2.setYouzi_sort_num(5);
                                            hiruList.add(sub2);
                                        }
                                        break;
                                    case 4://夕
                                        if (mid == 1) {//食前
                                            if (!(HukuyakuUtil.isFuksys() && PrintUtil.getFixedFukintou(hukuyaku) == 1)) {
                                                sub2.setYouzi(SHOKUZEN);
                                            }
                                            sub2.setYouzi_sort_num(1);
                                            yuuList.add(sub2);
                                        }
                                        if (mid == 2) {//食直前
                                            if (!(HukuyakuUtil.isFuksys() && PrintUtil.getFixedFukintou(hukuyaku) == 1)) {
                                                sub2.setYouzi(SHOKUCHOKUZEN);
                                            }
                                            sub2.setYouzi_sort_num(2);
                                            yuuList.add(sub2);
                                        }
                                        if (mid == 3) {//食直後
                                            if (!(HukuyakuUtil.isFuksys() && PrintUtil.getFixedFukintou(hukuyaku) == 1)) {
                                                sub2.setYouzi(SHOKUCHOKUGO);
                                            }
                                            sub2.setYouzi_sort_num(3);
                                            yuuList.add(sub2);
                                        }
                                        if (mid == 4) {//食後
                                            if (!(HukuyakuUtil.isFuksys() && PrintUtil.getFixedFukintou(hukuyaku) == 1)) {
                                                sub2.setYouzi(SHOKUGO);
                                            }
                                            sub2.setYouzi_sort_num(4);
                                            yuuList.add(sub2);
                                        }
                                        if (mid == 5) {//食後2時間
                                            if (!(HukuyakuUtil.isFuksys() && PrintUtil.getFixedFukintou(hukuyaku) == 1)) {
                                                sub2.setYouzi(SHOKUGO2JIKAN);
                                            }
                                            sub2.setYouzi_sort_num(5);
                                            yuuList.add(sub2);
                                        }
                                        break;
                                    case 5://寝る前
                                        if (!(HukuyakuUtil.isFuksys() && PrintUtil.getFixedFukintou(hukuyaku) == 1)) {
                                             sub2.setYouzi("");
                                        }
                                        neruList.add(sub2);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else {

                            // A medicine whose usage has no Youzi rows goes to the other section,
                            // with its timing label cleared unless isFuksys is true.
                            HukuyakuSubPrintHukuyouji sub2 = new HukuyakuSubPrintHukuyouji(sub);

                            if (!HukuyakuUtil.isFuksys()) {
                                sub2.setYouzi("");
                            }
                            otherList.add(sub2);

                        }
                } catch (SQLException ex) {
                    // A database failure is logged and rethrown unchecked, which aborts rendering
                    // of the current page.
                    Logger.getLogger(TableLayoutHukuyouji.class.getName()).log(Level.SEVERE, null, ex);
                    throw new IllegalStateException(ex);
                }
            }
        }
        // The grouping results live only in the six fields; callers get an empty list.
        return new ArrayList<Vector>();



    }

    @Override
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {

        PageFormat pageFormat = new PageFormat();

        Paper pager = new Paper();

        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        pager.setImageableArea(0.0, 0.0, (int) pager.getWidth(), (int) pager.getHeight());

        pageFormat.setPaper(pager);
        return pageFormat;
    }


    @Override
    public void print() throws PrintException {

        DoPrint();
    }





}

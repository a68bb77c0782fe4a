/*
 * Lays out and prints an English-language medicine information sheet on A4 portrait paper. The
 * first print overload stores the establishment, patient, prescription and item data in fields,
 * and DoPrint then hands the job to the inherited printing machinery, which calls print(Graphics,
 * PageFormat, int) once per page index. Each page repeats the same header (dispensing date, name,
 * department, age, gender), draws up to four prescription items with brand name, ingredients,
 * category, pictures, identification code and dosage, and ends with a fixed footer holding the
 * patient message and the establishment's name, address and phone. Drug names, department names
 * and usage text are looked up in the database while drawing.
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
import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchMedEnglish;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.MedEngBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

public class PrintMedicineLayoutEnglish extends Print {

    private UserEstablishBean userEstablish;
    private Patient patient;
    private Hukuyaku hukuyaku;
    private List<HukuyakuSub> subList;
    private InitSettingBean iniseting;
    /**
     * Decides whether the age box is drawn in the header; among these flags it is the only one
     * read in the layout code.
     */
    boolean NENREI = false;
    boolean KAISYA = false;
    boolean YAKKA = false;
    boolean KOUHATSU = false;
    boolean SOUGOSAYOU = false;

    /**
     * Must be called before DoPrint, because the page callback reads every field set here;
     * hukuyaku, subList, userEstablish, iniseting and patient are all dereferenced there without
     * null checks.
     */
    public void print(UserEstablishBean userEstablish, Patient patient,
            Hukuyaku hukuyaku, List<HukuyakuSub> subList, InitSettingBean initsetting, boolean nenrei,
            boolean kaisya, boolean yakka, boolean kouhatsu, boolean sougosayou) {
        this.userEstablish = userEstablish;
        this.patient = patient;
        this.hukuyaku = hukuyaku;
        this.subList = subList;
        this.iniseting = initsetting;
        this.NENREI = nenrei;
        this.KAISYA = kaisya;
        this.YAKKA = yakka;
        this.KOUHATSU = kouhatsu;
        this.SOUGOSAYOU = sougosayou;
    }

    public boolean DoPrint() throws PrintException {
        // Requests an A4 portrait job through the inherited DoPrint.
        return DoPrint("English", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 0);
    }

    /**
     * 印刷
     */
    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        int x = 0;
        int y = 0;

        // Base font of 12 points; the other sizes are offsets from it: +8 gives 20 for the date
        // and name, -2 gives 10 and -3 gives 9 for the small print.
        Font DEFfont = new Font(getFontName(), Font.PLAIN, 12);
        g.setFont(DEFfont);

        BasicStroke bs03 = new BasicStroke(0.3f);
        BasicStroke bs06 = new BasicStroke(0.6f);
        BasicStroke bs1 = new BasicStroke(1f);

        Stroke DEF_STROKE = bs1;
        g.setStroke(DEF_STROKE);
        g.setColor(Color.BLACK);

        //１ページ：４明細
        int MEISAI_MAX = 4;

        int iPage_base = 0;
        // Pages hold four items each, so the count rounds up: 8 items give 2 pages and 9 give
        // 9/4=2 plus 1, so 3. With no items one page is still produced, carrying only the header
        // and footer.
        if (subList.size() % MEISAI_MAX == 0) {
            iPage_base = subList.size() / MEISAI_MAX;
            if (subList.size() == 0) {
                iPage_base = 1;   //明細０の場合は印紙枚だけ印刷する
            }
        } else {
            iPage_base = (int) (new BigDecimal(subList.size() / MEISAI_MAX).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1);
        }

        /*
         * 交付日（調剤日）
         */
        y = 24;
        String Cyouzaibi = "";
        // The dispensing date is formatted in the English DEFAULT date style; with no date, an
        // empty string is drawn.
        if (!PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi())) {
            GregorianCalendar oCDate = new GregorianCalendar();
            Date oDate = hukuyaku.getTyouzaibi();
            oCDate.setTime(oDate);
            DateFormat DF = DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.ENGLISH);
            Cyouzaibi = DF.format(oDate);
        }
        g.setFont(new Font(DEFfont.getName(), Font.PLAIN, DEFfont.getSize() + 8));
        // The baseline is set to y plus the ascent so that the top of the 20-point text sits at
        // y=24.
        PrintUtil2.drawMigiDumeC(g, g.getFontMetrics(), Cyouzaibi, 362, y + g.getFontMetrics().getAscent(), 550);
        /*
         * Name
         */
        y = 47;
        g.setFont(new Font(DEFfont.getName(), Font.PLAIN, DEFfont.getSize() + 8));
        // On Mac the label box starts one unit further left and is wider (80 instead of 69), but
        // the name still starts at x=93.
        if (HukuyakuUtil.isMac()) {
            PrintUtil2.drawStringWRC(g, g.getFontMetrics(), "Name：", 23, y, 80, g.getFontMetrics().getHeight() + 1);
        } else {
            PrintUtil2.drawStringWRC(g, g.getFontMetrics(), "Name：", 24, y, 69, g.getFontMetrics().getHeight() + 1);
        }
        // Falls back to the patient's native-script name when no English name is stored.
        String NAMEE = PrintUtil2.chkNullSpReturnEmpty(patient.getNameEng());
        if (NAMEE.length() <= 0) {
            NAMEE = PrintUtil2.chkNullSpReturnEmpty(patient.getName());
        }

        PrintUtil2.drawStringWRC(g, NAMEE, 93, y - 1, 457, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);

        // The underline runs from the label start at x=24 to the end of the drawn name (93 plus
        // its width) and is skipped when both names are empty.
        if (NAMEE.length() > 0) {
            g.drawLine(24, 70, 93 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(NAMEE), 70);
        }

        /*
         * 診療科
         */
        y = 75;
        // The department, age and gender row is drawn in the deep-blue setting color until it is
        // reset to black after the gender box.
        PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g, iniseting);
        g.setFont(new Font(DEFfont.getName(), Font.PLAIN, DEFfont.getSize()));
        PrintUtil2.drawStringWRC(g, "Department：", 24, y, 83, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
        String Sinryouka = "";
        // A database failure is only logged, leaving the department blank; the page is still
        // printed.
        try {
            if (!PrintUtil2.chkNullSp(hukuyaku.getSinryoukaCd())) {
                ShinryouBean shinryou = ShinryouDAO.select(hukuyaku.getSinryoukaCd());
                if (shinryou != null) {
                    Sinryouka = PrintUtil2.chkNullSpReturnEmpty(shinryou.getNameEng());
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(PrintMedicineLayoutEnglish.class.getName()).log(Level.SEVERE, null, ex);
        }
        PrintUtil2.drawStringWRC(g, Sinryouka, 107, y, 240, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);

        g.setStroke(bs03);
        g.drawLine(24, 89, 347, 89);
        g.setStroke(DEF_STROKE);

        String SAI = " Age: ";
        String YO = " y.o.";

        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()));

        // The age number is appended only when a birthday exists; for birth[0]=34 the text becomes
        // " Age: 34 y.o.", otherwise just " Age: " is shown.
        if (patient != null && patient.getBirthday() != null) {
            int[] birth = PrintUtil2.getAgeAndMonth(patient);
            SAI = SAI + birth[0] + YO;
        }

        if (NENREI) {
            PrintUtil2.drawStringWOC(g, SAI, 365, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 81);
            g.setStroke(bs03);
            g.drawLine(365, 89, 446, 89);
            g.setStroke(DEF_STROKE);
        }

        Integer sex = patient.getSex();

        // Only code 1 prints Male; any other value, including null, prints Female.
        if (sex != null && sex == 1) {
            PrintUtil2.drawStringWRC(g, " Gender: " + "Male", 452, y, 98, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1, false);
        } else {
            PrintUtil2.drawStringWRC(g, " Gender: " + "Female", 452, y, 98, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1, false);
        }
        g.setStroke(bs03);
        g.drawLine(452, 89, 550, 89);
        g.setStroke(DEF_STROKE);

        PrintUtil2.setColor(Color.BLACK, g, iniseting);

        y = 89;
        y = 95;

        g.setStroke(bs03);
        g.drawLine(24, y, 549, y);
        g.setStroke(DEF_STROKE);

        // The first item index for this page: page index 1 starts at item 4 and shows items 4 to
        // 7, stopping early at the list's end.
        int MEISAI_COUNT = MEISAI_MAX * pageIndex;

        for (int i = MEISAI_COUNT; i < MEISAI_COUNT + MEISAI_MAX
                && i < subList.size(); i++) {
            HukuyakuSub HukuyakuSub_now = subList.get(i);

            MedEngBean medEng = null;

            String code = HukuyakuSub_now.getYakkaCd();
            medEng = SearchMedEnglish.searchMedEnglish(code);

            // Each item advances y by 5+16+12+13+26+28+13+29 = 142 units, so four items starting
            // at y=95 end at 663, just above the footer fixed at 668.
            y += 5;
            g.setFont(new Font(DEFfont.getName(), Font.BOLD, DEFfont.getSize()));
            PrintUtil2.drawStringWRC(g, "Rp.", 33, y, 21, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
            String Snum = PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getNoNum());
            if (Snum.length() > 0) {
                PrintUtil2.drawStringWRC(g, Snum, 54, y, 25, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
            }
            y += 16;
            g.setFont(DEFfont);

            PrintUtil2.drawStringWRC(g, "■Brand Name...", 33, y, 92, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
            // Only the brand name takes the drug color from the settings; black is restored right
            // after.
            PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g, iniseting);
            PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(medEng.getSeihinEng()), 126, y, 422, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);

            PrintUtil2.setColor(Color.BLACK, g, iniseting);

            y += 12;
            String KTANI = PrintUtil2.chkNullSpReturnEmpty(medEng.getKikakuEng());

            if (KTANI.length() > 0) {
                PrintUtil2.drawStringWRC(g, "(" + KTANI + ")", 126, y, 422, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
            }
            y += 13;

            String Eippanname = "■Active ingredients..." + PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getNameEng());
            Vector<String> vIppanname = PrintUtil2.getStringWR(g, Eippanname, 33, y, 370);
            System.out.println(vIppanname.size() + "," + Eippanname);
            // If the ingredient text would wrap onto more than two lines, it is re-wrapped in
            // 10-point bold; only the first two lines are ever drawn.
            if (vIppanname.size() > 2) {
                g.setFont(new Font(DEFfont.getName(), Font.BOLD, 10));
                vIppanname = PrintUtil2.getStringWR(g, Eippanname, 33, y, 370);
            }
            PrintUtil2.drawStringWRC(g, vIppanname.get(0), 33, y, 370, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
            if (vIppanname.size() > 1) {
                // The second line is indented by the base font size (12) and narrowed by the same
                // amount, so its right edge stays at 33+370=403, where the first picture begins.
                int tx = 33 + DEFfont.getSize();
                int tw = 370 - DEFfont.getSize();

                PrintUtil2.drawStringWRC(g, vIppanname.get(1), tx, y + g.getFont().getSize() + 1, tw, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 5);
            }
            g.setFont(DEFfont);

            long ss = System.currentTimeMillis();
            // Up to two picture streams are returned; the first is drawn at x=403 and the second
            // at x=476, each scaled into 72 by 54 beside the ingredient and category lines.
            InputStream[] iss = DlgUtil.getPictureInputStream(HukuyakuSub_now.getYakkaCd(), HukuyakuSub_now.getPictno(), patient, hukuyaku.getSinryoukaCd());
            ss = System.currentTimeMillis();
            if (iss[0] != null) {
                BufferedImage image = null;
                // A read failure is ignored and the stream is still closed in finally, so a null
                // image is passed on to drawImage.
                try {
                    image = ImageIO.read(iss[0]);
                } catch (IOException ex) {
                } finally {
                    try {
                        iss[0].close();
                    } catch (IOException ex) {
                    }
                }
                PrintUtil2.drawImage(image, 403, (y - 5) + 1, 72, 54, null, g);
            }
            ss = System.currentTimeMillis();
            if (iss[1] != null) {
                BufferedImage image2 = null;
                try {
                    image2 = ImageIO.read(iss[1]);
                } catch (IOException ex) {
                } finally {
                    try {
                        iss[1].close();
                    } catch (IOException ex) {
                    }
                }
                PrintUtil2.drawImage(image2, 476, (y - 5) + 1, 72, 54, null, g);
            }
            y += 26;

            String EYakkou = "■Category....." + PrintUtil2.chkNullSpReturnEmpty(medEng.getYakkouEng());

            // Wraps like the ingredient text, with the same indent for the second line, but keeps
            // the 12-point font however many lines result.
            Vector<String> vYakkou = PrintUtil2.getStringWR(g, EYakkou, 33, y, 370);
            PrintUtil2.drawStringWRC(g, vYakkou.get(0), 33, y, 370, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
            if (vYakkou.size() > 1) {
                int tx = 33 + DEFfont.getSize();
                int tw = 370 - DEFfont.getSize();
                PrintUtil2.drawStringWRC(g, vYakkou.get(1), tx, y + g.getFont().getSize() + 1, tw, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
            }

            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));

            String IC = PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getShikibetsukigou());

            if (IC.length() > 0) {
                IC = "[" + IC + "]";
                // A code wider than 106 units is wrapped in a box two lines high from x=442 to
                // 548; a narrower one is centred between 442 and 548. Both sit at y+28, under the
                // pictures.
                if (PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(IC) > 106) {
                    PrintUtil2.drawStringWRC(g, IC, 442, y + 100 - 72, 106, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * 2 + 1);
                } else {
                    PrintUtil2.drawCyuuouC(g, IC, 442, y + 100 - 72 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 548);
                }
            }

            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 3));

            // The caption goes under the code at y+55 and only when a code exists.
            if (IC.length() > 0) {
                PrintUtil.drawCyuuouC(g, g.getFontMetrics(), "[identification code]", 442, y + 127 - 72 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 548);
            }

            y += 28;
            g.setFont(DEFfont);

            PrintUtil2.drawStringWRC(g, "■Dosage form / Instruction", 33, y, 174, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
            y += 13;

            String ZAIKEI_YOUHOU = PrintUtil2.chkNullSpReturnEmpty(medEng.getZaikeiEng());
            String uCode = HukuyakuSub_now.getYouhouCd();

            // Amount and usage are added only when a usage code exists and the amount parses as a
            // number; only the first usage row found for the code is used.
            if (uCode != null && HukuyakuUtil.canToFloat(HukuyakuSub_now.getYouryou())) {
                try {
                    Float amount = HukuyakuUtil.strToFloat(HukuyakuUtil.deleteDecimalPint(HukuyakuSub_now.getYouryou()));

                    UsageBean ub = null;
                    List<UsageBean> list = UsageDAO.getUsageByCode(uCode);

                    if (list.size() > 0) {
                        ub = list.get(0);
                    }

                    String eng = "";
                    String youryo = "";
                    // With no usage row, neither " / " nor the amount is added, and eng stays
                    // empty, so only the dosage form is printed.
                    if (ub != null) {
                        eng = ub.getUsageEng();
                        youryo = HukuyakuDBUtil.calcurateAmountForEnglishLayout(amount,ub.getIdUsage());
                        if (ZAIKEI_YOUHOU.length() > 0) {
                            ZAIKEI_YOUHOU += " / ";
                        }
                    }
                    // Builds the line as form, " / ", amount, optional unit and a comma, then the
                    // usage text; for form "Tablet", amount "1", unit "tab" and usage "after
                    // meals" the result is "Tablet / 1 tab,after meals".
                    if (youryo != null && youryo.length() > 0) {
                        StringBuffer buf = new StringBuffer(24);
                        buf.append(youryo);
                        String injizaiEng = medEng.getInjizaiEng();
                        if (injizaiEng != null && !"".equals(injizaiEng)) {
                            buf.append(" ").append(injizaiEng);
                        }
                        buf.append(",");
                        ZAIKEI_YOUHOU += buf.toString();
                    }
                    ZAIKEI_YOUHOU += eng;
                } catch (SQLException ex) {
                    Logger.getLogger(PrintMedicineLayoutEnglish.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // The box height is two lines of 12-point bold metrics plus 20, so long instructions
            // can wrap onto a second line.
            PrintUtil2.drawStringWRC(g, ZAIKEI_YOUHOU, 45, y, 396, HukuyakuFontMetrics.getMetrics(12, true).getHeight() * 2 + 20);
            y += 29;
            // A separator under the item is drawn only when the item's flag equals 1.
            if (HukuyakuSub_now.getIsKeisen() != null && HukuyakuSub_now.getIsKeisen() == 1) {
                g.setStroke(bs06);
                g.drawLine(24, y, 548, y);
                g.setStroke(DEF_STROKE);
            }
        }

        /*
         *公費・後発医薬品に関して言語
         */
        x = 41;
        // The footer positions are absolute, so it lands at the same place on every page no matter
        // how many items were drawn.
        y = 668;

        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
        PrintUtil2.setColor(iniseting.getColForPatientEngColor(), g, iniseting);
        if (HukuyakuUtil.isMac()) {
            // On Mac the message is wrapped with fixed 10-point bold metrics inside a 494 by 39
            // box; elsewhere the current font's metrics are used.
            PrintUtil2.drawStringWRCPlus(g, HukuyakuFontMetrics.getMetrics(10, true), PrintUtil2.chkNullSpReturnEmpty(userEstablish.getForPatientEng()), x, y, 494, 39);
        } else {
            PrintUtil2.drawStringWRCPlus(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getForPatientEng()), x, y, 494, 39);
        }
        PrintUtil2.setColor(Color.BLACK, g, iniseting);

        /*
         * これらのお薬は(医療機関名)にて調剤いたしました。
         */
        y = 708;
        PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g, iniseting);

        g.setStroke(bs03);
        // The frame spans x 25 to 550 and y 708 to 751, enclosing the establishment name, address
        // and phone lines.
        g.drawRect(25, y, 525, 43);
        g.setStroke(DEF_STROKE);
        PrintUtil2.setColor(Color.BLACK, g, iniseting);

        y = 713;

        g.setFont(new Font(DEFfont.getName(), Font.PLAIN, DEFfont.getSize()));
        // The Mac branch uses a taller text box (20 instead of 13), and the establishment name box
        // is shifted to x=245 to line up with it.
        if (HukuyakuUtil.isMac()) {
            PrintUtil2.drawStringWRC(g, "These medicines are dispensed by ;", 28, y, 211, 20);
        } else {
            PrintUtil2.drawStringWRC(g, "These medicines are dispensed by ;", 28, y, 211, 13);
        }
        PrintUtil2.setColor(iniseting.getColEstablishColor(), g, iniseting);
        String E_SISETSU = PrintUtil2.chkNullSpReturnEmpty(userEstablish.getNameEng());
        // Falls back to the native-script establishment name when no English name is stored.
        if (E_SISETSU.length() <= 0) {
            E_SISETSU = PrintUtil2.chkNullSpReturnEmpty(userEstablish.getName());
        }
        if (HukuyakuUtil.isMac()) {
            PrintUtil2.drawStringWRC(g, E_SISETSU, 245, y, 303, 20);
        } else {
            PrintUtil2.drawStringWRC(g, E_SISETSU, 239, y, 309, 13);
        }
        y = 731;
        String E_JYUUS = PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddressEng());
        if (E_JYUUS.length() <= 0) {
            // Without an English address, the two native address lines are joined with a space.
            E_JYUUS = PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress1()) + " " + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress2());
        }

        PrintUtil2.drawMigiDumeC(g, E_JYUUS, 27, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 372);

        // The English phone number is preferred, then the ordinary one; with neither, no phone
        // text is drawn.
        if (PrintUtil2.chkNullSpReturnEmpty(userEstablish.getTelEng()).length() > 0) {

            PrintUtil2.drawMigiDumeC(g, "(Phone " + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getTelEng()) + " )", 374, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 545);
        } else if (PrintUtil2.chkNullSpReturnEmpty(userEstablish.getTel()).length() > 0) {
            PrintUtil2.drawMigiDumeC(g, "(Phone " + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getTel()) + " )", 374, y + g.getFontMetrics().getAscent(), 545);
        }

        PrintUtil2.setColor(Color.BLACK, g, iniseting);

        // The whole page is drawn before this check; only the return value tells the print system
        // whether the page exists, based on the page count worked out at the start.
        if (pageIndex < iPage_base) {
            return PAGE_EXISTS;
        } else {
            return NO_SUCH_PAGE;
        }
    }

    @Override
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();

        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
        pageFormat.setPaper(pager);
        return pageFormat;
    }

    @Override
    public void print() throws PrintException {
        // Starts the job with the stored data; the boolean result of DoPrint is discarded.
        DoPrint();
    }
}

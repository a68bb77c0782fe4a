/*
 * Prints a medicine list for one patient's prescription on landscape A4: a two-row patient and
 * prescription header, a ruled table of medicine rows, and a boxed note for the patient. Callers
 * first hand over the patient, the HanyouShohou and its detail rows through print(Patient,
 * HanyouShohou, List), then start the job with print() or DoPrint(). As a Printable,
 * print(Graphics, PageFormat, int) draws one page per index from those fields, giving each page
 * its own slice of at most ListMax rows. For each row with a yakka code, a database lookup decides
 * whether the generic mark is shown.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineInputPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

/**
 * Renders each page from the three data fields set beforehand; every layout constant below is in
 * page units measured from the translated origin.
 */
public class PrintGeneralPrescriptInput extends Print {

		/**
		 * Starts as an empty Patient and is replaced by print(Patient, ...); the header reads the
		 * name, birthday, age, sex, ID and cancer-notice flag from it.
		 */
		private Patient patient = new Patient();
        private HanyouShohou nowHanyou_ = new HanyouShohou();
        /**
         * Detail rows for the table; null until print(Patient, ...) sets it, so rendering a page
         * before that call throws a NullPointerException at the first size() call.
         */
        private java.util.List<HanyouShohouHanyouSub> hukuSubList_ ;

        

        private final Font DEF_FONT_24P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 24);
        private final Font DEF_FONT_12P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
        private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
        private final Stroke RectStroke = new BasicStroke(0.3f);

        private final int LEFT_MARGIN = 42;
        private final int TOP_MARGIN = 8;
        /**
         * 825 - 120 = 705, so the title and the table span x = 42 to 747.
         */
        private final int BOX_WIDTH = (825-120);
        /**
         * 8 + 72 = 80, the top edge of the table; the two header rows and the title sit above it.
         */
        private final int BOX_TOP = TOP_MARGIN + 8 * 9;
        private final int LINE_MARGIN = 3;
        private final int STR_MARGIN = 2;

        /**
         * Rows per page: 20 on Mac, 26 elsewhere; it sets both the page count and each page's
         * slice of rows.
         */
        private final int ListMax =  (HukuyakuUtil.isMac() ? 20 : 26);


        /**
         * First-row x positions chain from here (82): the birthday label lands at 366, the age
         * label at 494 with its value ending at 552, and the sex label at 558.
         */
        private final int X_Kanjamei_VALUE = LEFT_MARGIN + 40;
        private final int Kanjamei_WIDTH = 10 * 9;

        private final int X_Yomi_TITLE = X_Kanjamei_VALUE + 96;
        private final int X_Yomi_VALUE = X_Yomi_TITLE + 51;
        private final int Yomi_WIDTH = 10 * 13;

        private final int X_Birthday_TITLE = X_Yomi_VALUE + 137;
        private final int X_Birthday_VALUE = X_Birthday_TITLE + 52;

        private final int X_Age_TITLE = X_Birthday_VALUE + 76;
        private final int X_Age_RIGHT_VALUE = X_Age_TITLE + 58;

        private final int X_Sex_TITLE = X_Age_RIGHT_VALUE + 6;
        private final int X_Sex_MAN = X_Sex_TITLE + 48;
        private final int X_Sex_WOMAN = X_Sex_MAN + 50;

        /**
         * Second-row positions: the reception number must fit before 266, then the dispensing date
         * label is at 278, the clinical code label at 395 and the department label at 532.
         */
        private final int X_Uketsuke_RIGHT_VALUE = X_Kanjamei_VALUE + 184;
        private final int X_ChozaiDate_TITLE = X_Uketsuke_RIGHT_VALUE + 12;
        private final int X_ChozaiDate_VALUE = X_ChozaiDate_TITLE + 37;

        private final int X_ShinryoCd_TITLE = X_ChozaiDate_VALUE + 80;
        private final int X_ShinryoCd_VALUE = X_ShinryoCd_TITLE + 67;

        private final int X_Shinryoka_TITLE = X_ShinryoCd_VALUE + 70;
        private final int X_Shinryoka_VALUE = X_Shinryoka_TITLE + 25;




        /**
         * Column right edges chain from the left margin: No. ends at 63, the generic mark at 83,
         * the drug name at 318, the dose at 348, the usage code at 404 and the days at 448; five
         * 24-wide timing columns then end at 472, 496, 520, 544 and 568, and the free-text column
         * runs to 747.
         */
        private final int NO_RIGHT = LEFT_MARGIN + 21;
        private final int GENE_RIGHT = LEFT_MARGIN + 41;
        private final int YAKUZAINAME_RIGHT = LEFT_MARGIN + 276;
        /**
         * 318 - 83 - 4 = 231 units for the drug name text.
         */
        private final int T_WIDTH_YAKUZAINAME = YAKUZAINAME_RIGHT - GENE_RIGHT - 4;
        private final int YOURYO_RIGHT = YAKUZAINAME_RIGHT + 30;
        private final int YOUHO_RIGHT = YOURYO_RIGHT + 56;
        /**
         * 404 - 348 - 4 = 52 units for the usage code text.
         */
        private final int T_WIDTH_YOUHO = YOUHO_RIGHT - YOURYO_RIGHT - 4;
        private final int CHOZAIDATE_RIGHT = YOUHO_RIGHT + 44;
        private final int TIMING_KISYO_RIGHT = CHOZAIDATE_RIGHT + 24;
        private final int TIMING_ASA_RIGHT = TIMING_KISYO_RIGHT + 24;
        private final int TIMING_HIRU_RIGHT = TIMING_ASA_RIGHT + 24;
        private final int TIMING_YUU_RIGHT = TIMING_HIRU_RIGHT + 24;
        private final int TIMING_NERU_RIGHT = TIMING_YUU_RIGHT + 24;
        private final int T_WIDTH_YOHO = 145 - 8;

        
        /**
         * Size of the rounded note box placed under the table on every page.
         */
        private final int KANJA_RECT_WIDTH = 280;
        private final int KANJA_RECT_HEIGHT = 50;


        String EDIT_KARA_MOJI = "";

        /**
         * 印刷対象のデータを設定する。
         *
         * @param patient 患者
         * @param nowHanyou_ 汎用処方
         * @param hukuSubList_ 処方薬の明細
         */
        public void print(Patient patient, HanyouShohou nowHanyou_, List<HanyouShohouHanyouSub> hukuSubList_){

            this.patient = patient;
            this.nowHanyou_ = nowHanyou_;
            this.hukuSubList_ = hukuSubList_;
            
        }



        /**
         * Starts the job through the inherited DoPrint overload with this job name, ISO A4 paper
         * and landscape orientation.
         */
        public boolean DoPrint() throws PrintException {
            return DoPrint("HanyouShohoNyuryoku", MediaSizeName.ISO_A4
                    , OrientationRequested.LANDSCAPE, false, true, 2);
        }

	/**
	 * Draws page pageIndex; the header, title, column headings and note box are drawn again on
	 * every page, and only the table rows differ.
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {

            Graphics2D g = (Graphics2D)graphics;
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // Moves the origin to the imageable area, so every layout constant is an offset inside
            // it.
            g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
            g.setFont(DEF_FONT_10P);
            g.setStroke(RectStroke);
            g.setColor(Color.BLACK);

           
            // Page count, e.g. 30 rows with ListMax 26: 30 % 26 is 4, so the result is 30 / 26 =
            // 1, plus one, which gives 2; 52 rows divide evenly into 2 pages, and an empty list
            // gives 0.
            int iPage_base = 0;
                if(hukuSubList_.size() % ListMax == 0){ 
                    //割り切れる
                    iPage_base = (hukuSubList_.size() / ListMax); 
                }else {
                    // The int division has already truncated, so the BigDecimal round-down keeps
                    // that value unchanged.
                    iPage_base = (int)new BigDecimal(hukuSubList_.size() / ListMax).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1;
                }
         
                //　一行目　名前
                g.setFont(DEF_FONT_12P);
                // Header baselines use font size + 1: at 12 pt the first row sits at y = 8 + 13 =
                // 21 and the second row, at three times that step, at 47.
                g.drawString("患者名", LEFT_MARGIN, TOP_MARGIN + (g.getFont().getSize() + 1));
                PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getName()), X_Kanjamei_VALUE, TOP_MARGIN + (g.getFont().getSize() + 1), Kanjamei_WIDTH);

                //　一行目　生年月日
                g.drawString("生年月日", X_Birthday_TITLE, TOP_MARGIN + (g.getFont().getSize() + 1));
                g.drawString(HukuyakuDBUtil.dateToStringWafuu(patient.getBirthday()), X_Birthday_VALUE, TOP_MARGIN + (g.getFont().getSize() + 1));

                //　一行目　年齢
                g.drawString("年齢", X_Age_TITLE, TOP_MARGIN + (g.getFont().getSize() + 1));
                String age = PrintUtil2.chkNullSpReturnEmpty(patient.getAge());

                // An empty or null age is printed as 0.
                PrintUtil2.drawMigiDume(g, (age.equals("") ? "0" : age), X_Age_RIGHT_VALUE, TOP_MARGIN + (g.getFont().getSize() + 1));

                //　一行目　性別
                g.drawString("性別", X_Sex_TITLE, TOP_MARGIN + (g.getFont().getSize() + 1));
                // Two outline circles, 13 units across at 12 pt, at x = 586 and 636, one beside
                // each sex label.
                g.drawOval(X_Sex_TITLE + 28, TOP_MARGIN + 2, (g.getFont().getSize() + 1), (g.getFont().getSize() + 1));
                g.drawString("男", X_Sex_MAN, TOP_MARGIN + (g.getFont().getSize() + 1));
                g.drawOval(X_Sex_TITLE + 78, TOP_MARGIN + 2, (g.getFont().getSize() + 1), (g.getFont().getSize() + 1));
                g.drawString("女", X_Sex_WOMAN, TOP_MARGIN + (g.getFont().getSize() + 1));

                //　一行目　癌告知
                g.drawString("癌告知", X_Sex_WOMAN + 20, TOP_MARGIN + (g.getFont().getSize() + 1));
                // Prints 有 or 無 at x = 726, as decided by isGan.
                g.drawString((isGan(patient) ? "有" : "無"), X_Sex_WOMAN + 10 * 7, TOP_MARGIN + (g.getFont().getSize() + 1));

                // inR = 13 / 6 = 2, so the fill is a 9-unit disc inset 2 units inside the chosen
                // circle.
                int inR = (g.getFont().getSize() + 1) / 6;
                // A null sex is treated like 1 and fills the first circle; any other value fills
                // the second.
                if(patient.getSex() == null || patient.getSex() == 1) {
                    g.fillOval(X_Sex_TITLE + 28 + inR, TOP_MARGIN + 2 + inR, (g.getFont().getSize() + 1) - (2 * inR), (g.getFont().getSize() + 1) - (2 * inR));
                }else {
                    g.fillOval(X_Sex_TITLE + 78 + inR, TOP_MARGIN + 2 + inR, (g.getFont().getSize() + 1) - (2 * inR), (g.getFont().getSize() + 1) - (2 * inR));
                }

                //　二行目
                g.drawString("ID No.", LEFT_MARGIN, TOP_MARGIN + (g.getFont().getSize() + 1) * 3);
                PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getId()), X_Kanjamei_VALUE, TOP_MARGIN + (g.getFont().getSize() + 1) * 3, Kanjamei_WIDTH);

                g.drawString("受付番号", X_Yomi_TITLE, TOP_MARGIN + (g.getFont().getSize() + 1) * 3);
                // The reception number is placed in the span from 2 units past the drawn label's
                // measured width to X_Uketsuke_RIGHT_VALUE.
                PrintUtil2.drawMigiDumeC(g, PrintUtil2.chkNullSpReturnEmpty(nowHanyou_.getUketsukeBangou()), X_Yomi_TITLE + PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("受付番号") + 2, TOP_MARGIN + (g.getFont().getSize() + 1) * 3, X_Uketsuke_RIGHT_VALUE);


                g.drawString("調剤日", X_ChozaiDate_TITLE, TOP_MARGIN + (g.getFont().getSize() + 1) * 3);
                String Cyouzaibi = "";
                // The dispensing date stays blank when chkNullSp reports it absent; otherwise it
                // is formatted as year/month/day separated by slashes.
                if( !PrintUtil2.chkNullSp(nowHanyou_.getChouzaibi()) ){
                    GregorianCalendar oCDate = new GregorianCalendar();
                    Date oDate = nowHanyou_.getChouzaibi();
                    oCDate.setTime(oDate);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                    Cyouzaibi = sdf.format(oDate);
                }
                g.drawString(Cyouzaibi, X_ChozaiDate_VALUE, TOP_MARGIN + (g.getFont().getSize() + 1) * 3);

                g.drawString("診療コード",X_ShinryoCd_TITLE, TOP_MARGIN + (g.getFont().getSize() + 1) * 3);
                g.drawString(PrintUtil2.chkNullSpReturnEmpty(nowHanyou_.getShinryoukaCd()), X_ShinryoCd_VALUE, TOP_MARGIN + (g.getFont().getSize() + 1) * 3);

                g.drawString("診療",X_Shinryoka_TITLE, TOP_MARGIN + (g.getFont().getSize() + 1) * 3);
                // The department name gets the width left up to the box's right edge: 747 - 557 =
                // 190.
                PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(nowHanyou_.getShinryouka()), X_Shinryoka_VALUE, TOP_MARGIN + (g.getFont().getSize() + 1) * 3, LEFT_MARGIN + BOX_WIDTH - X_Shinryoka_VALUE);

                //大き目の文字を使用
                g.setFont(DEF_FONT_24P);
                // The title baseline sits descent + 5 above BOX_TOP, so the 24 pt text clears the
                // table's top edge.
                PrintUtil2.drawCyuuou(g, "＜処方薬一覧＞", LEFT_MARGIN, BOX_TOP - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent() - 5, LEFT_MARGIN + BOX_WIDTH);
                g.setFont(DEF_FONT_10P);
                // Each heading is centred between its pair of column edges, all on one baseline
                // one 10 pt line height below BOX_TOP.
                PrintUtil2.drawCyuuou(g, "No.", LEFT_MARGIN, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), NO_RIGHT);
                PrintUtil2.drawCyuuou(g, "後", NO_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), GENE_RIGHT);
                PrintUtil2.drawCyuuou(g, "薬　剤　名", GENE_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), YAKUZAINAME_RIGHT);
                PrintUtil2.drawCyuuou(g, "用量", YAKUZAINAME_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), YOURYO_RIGHT);
                PrintUtil2.drawCyuuou(g, "用法ｺｰﾄﾞ", YOURYO_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), YOUHO_RIGHT);
                PrintUtil2.drawCyuuou(g, "調剤日数", YOUHO_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), CHOZAIDATE_RIGHT);
                PrintUtil2.drawCyuuou(g, "起床", CHOZAIDATE_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), TIMING_KISYO_RIGHT);
                PrintUtil2.drawCyuuou(g, "朝", TIMING_KISYO_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), TIMING_ASA_RIGHT);
                PrintUtil2.drawCyuuou(g, "昼", TIMING_ASA_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), TIMING_HIRU_RIGHT);
                PrintUtil2.drawCyuuou(g, "夕", TIMING_HIRU_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), TIMING_YUU_RIGHT);
                PrintUtil2.drawCyuuou(g, "寝前", TIMING_YUU_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), TIMING_NERU_RIGHT);
                PrintUtil2.drawCyuuou(g, "用法テキスト", TIMING_NERU_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), LEFT_MARGIN + BOX_WIDTH);

                // First row index of this page: with ListMax 26, page 1 covers rows 26 to 51, cut
                // short at the end of the list.
                int MEISAI_COUNT = ListMax * pageIndex;
                // The first row's top rule falls one line height plus LINE_MARGIN below BOX_TOP,
                // which closes off the heading band.
                int ycounter = BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + LINE_MARGIN;

                //明細行
                for(int i = MEISAI_COUNT ; (i < MEISAI_COUNT + ListMax && i < hukuSubList_.size()) ; i++){
                
                    // Each row draws its top rule, then moves down one line height to its text
                    // baseline; LINE_MARGIN adds a gap after the text, before the next rule.
                    g.drawLine(LEFT_MARGIN, ycounter, LEFT_MARGIN + BOX_WIDTH, ycounter);
                    ycounter += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();
                    
                    HanyouShohouHanyouSub hanyouSub_now = hukuSubList_.get(i);
                    
                    g.setFont(DEF_FONT_10P);
                    // The number is wrapped to the 19-unit column (63 - 42 - 2) and only the first
                    // wrapped line is printed; an empty result prints nothing.
                    Vector<String> vec = PrintUtil2.getStringWR(g, PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getNoNum().toString()), (LEFT_MARGIN ), ycounter, NO_RIGHT - LEFT_MARGIN - STR_MARGIN);
                    String strNo = (vec.size() > 0 ? vec.get(0) : "");
                    PrintUtil2.drawMigiDumeC(g, strNo, LEFT_MARGIN , ycounter, NO_RIGHT - STR_MARGIN );

                    SeihinBean seihin = null;
                    // The product lookup runs only for a non-empty yakka code; a SQLException is
                    // logged under the PrescriptMedicineInputPanel logger name and leaves seihin
                    // null, so the row just gets no generic mark.
                    if(hanyouSub_now.getYakkaCd() != null && hanyouSub_now.getYakkaCd().length() > 0){
                        try {
                            seihin = SearchSeihin.getSeihinByYakkaCd(hanyouSub_now.getYakkaCd());
                        } catch (SQLException ex) {
                            Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                    // The mark appears when the product's kisei text contains 後 anywhere.
                    if(seihin != null && seihin.getKisei().indexOf("後") >= 0){
                        PrintUtil2.drawCyuuou(g, "後", NO_RIGHT, ycounter, GENE_RIGHT );
                    }

                    PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getYakuzaiName()), (GENE_RIGHT + 2), ycounter, T_WIDTH_YAKUZAINAME);

                    // The dose uses the same first-line-only wrapping, inside 348 - 318 - 2 = 28
                    // units.
                    vec = PrintUtil2.getStringWR(g, PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getYouryou()) ), (YAKUZAINAME_RIGHT), ycounter, (YOURYO_RIGHT - YAKUZAINAME_RIGHT) - STR_MARGIN);
                    String strYouryou = (vec.size() > 0 ? vec.get(0) : "");
                    PrintUtil2.drawMigiDumeC(g, strYouryou, (YAKUZAINAME_RIGHT), ycounter, YOURYO_RIGHT - STR_MARGIN);

                    PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getYouhouCd()), (YOURYO_RIGHT + STR_MARGIN), ycounter, T_WIDTH_YOUHO);

                    PrintUtil2.drawMigiDumeC(g, PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getChouzaiNissuu())), (YOUHO_RIGHT), ycounter, CHOZAIDATE_RIGHT - STR_MARGIN);

                    // Each of the five timing values passes through cutUnderZero and then
                    // cutFootInt, and is placed in its 24-wide column ending 2 units short of the
                    // right edge.
                    PrintUtil2.drawMigiDumeC(g, PrintUtil2.cutFootInt(PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getKishou()))), (CHOZAIDATE_RIGHT), ycounter,  TIMING_KISYO_RIGHT - STR_MARGIN);
                    PrintUtil2.drawMigiDumeC(g, PrintUtil2.cutFootInt(PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getAsa()))), (TIMING_KISYO_RIGHT), ycounter,  TIMING_ASA_RIGHT - STR_MARGIN);
                    PrintUtil2.drawMigiDumeC(g, PrintUtil2.cutFootInt(PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getHiru()))), (TIMING_ASA_RIGHT), ycounter,  TIMING_HIRU_RIGHT - STR_MARGIN);
                    PrintUtil2.drawMigiDumeC(g, PrintUtil2.cutFootInt(PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getYuu()))), (TIMING_HIRU_RIGHT), ycounter,  TIMING_YUU_RIGHT - STR_MARGIN);
                    PrintUtil2.drawMigiDumeC(g, PrintUtil2.cutFootInt(PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getNeru()))), (TIMING_YUU_RIGHT), ycounter,  TIMING_NERU_RIGHT - STR_MARGIN);

                    // The free text gets the width from 568 to the box edge: 747 - 568 = 179.
                    PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getOther()), (TIMING_NERU_RIGHT + STR_MARGIN), ycounter, LEFT_MARGIN + BOX_WIDTH - TIMING_NERU_RIGHT);

                    ycounter += LINE_MARGIN;
                }
                //処理薬一覧枠　縦線
                g.drawLine(NO_RIGHT, BOX_TOP, NO_RIGHT, ycounter);
                g.drawLine(GENE_RIGHT, BOX_TOP, GENE_RIGHT, ycounter);
                g.drawLine(YAKUZAINAME_RIGHT, BOX_TOP, YAKUZAINAME_RIGHT, ycounter);
                g.drawLine(YOURYO_RIGHT, BOX_TOP, YOURYO_RIGHT, ycounter);

                //処方薬一覧枠
                g.drawLine(YOUHO_RIGHT, BOX_TOP, YOUHO_RIGHT, ycounter);
                g.drawLine(CHOZAIDATE_RIGHT, BOX_TOP, CHOZAIDATE_RIGHT, ycounter);
                g.drawLine(TIMING_KISYO_RIGHT, BOX_TOP, TIMING_KISYO_RIGHT, ycounter);
                g.drawLine(TIMING_ASA_RIGHT, BOX_TOP, TIMING_ASA_RIGHT, ycounter);
                g.drawLine(TIMING_HIRU_RIGHT, BOX_TOP, TIMING_HIRU_RIGHT, ycounter);
                g.drawLine(TIMING_YUU_RIGHT, BOX_TOP, TIMING_YUU_RIGHT, ycounter);
                g.drawLine(TIMING_NERU_RIGHT, BOX_TOP, TIMING_NERU_RIGHT, ycounter);

                //外枠
                g.drawRect(LEFT_MARGIN, BOX_TOP, BOX_WIDTH, ycounter - BOX_TOP);

                // Leaves one 10 pt line step (11 units) between the table and the note box.
                ycounter += g.getFont().getSize() + 1;

                //患者さんへ
                g.setFont(DEF_FONT_10P);
                PrintUtil2.drawRoundRectString(g, (BasicStroke)RectStroke, "患者さんへ", LEFT_MARGIN, ycounter, KANJA_RECT_WIDTH, KANJA_RECT_HEIGHT);

                //テキストの作成
                ycounter = ycounter + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() + (g.getFont().getSize() + 1);
                g.setFont(DEF_FONT_10P);
                PrintUtil2.drawStringWRResize(g, PrintUtil2.chkNullSpReturnEmpty(nowHanyou_.getMemo()), LEFT_MARGIN + 1, ycounter - (g.getFont().getSize() + 1), KANJA_RECT_WIDTH - 4, KANJA_RECT_HEIGHT - (g.getFont().getSize() + 1));


                //色を戻す。
                g.setColor(Color.black);

                // 最後のページかどうかで判定して応答する。
                if (pageIndex < iPage_base){
                    return Printable.PAGE_EXISTS;
                } else {
                    return Printable.NO_SUCH_PAGE;
                }
	}

        /**
         * Only a stored value of 1 counts as yes; null or any other value gives false.
         */
        private boolean isGan(Patient pat){
            if(pat.getGan() == null) return false;
            return pat.getGan() == 1;
        }

        @Override
        public void print() throws PrintException {
            // Delegates to the no-argument DoPrint, which fixes the job name, paper and
            // orientation.
            DoPrint();
        }

        /**
         * Builds a new format on each call and ignores pageIndex: the paper is sized from the
         * inherited LANDSCAPE_SIZE, and the imageable area covers the whole sheet from the origin.
         */
        public java.awt.print.PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {

        	java.awt.print.PageFormat pageFormat = new java.awt.print.PageFormat();
        	java.awt.print.Paper pager = new java.awt.print.Paper();
        	pager.setSize((float)LANDSCAPE_SIZE[0], (float)LANDSCAPE_SIZE[1]);
                // Width and height are truncated to whole units before they set the imageable
                // area.
                pager.setImageableArea(0, 0, (int)pager.getWidth(), (int)pager.getHeight());
        	pageFormat.setPaper(pager);

        	return pageFormat;
        }
    }

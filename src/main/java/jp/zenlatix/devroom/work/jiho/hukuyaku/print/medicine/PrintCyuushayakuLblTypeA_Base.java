/*
 * Shared data preparation and drawing for injection-drug labels. createData turns the prescription
 * detail rows into one entry per printed label across five parallel lists: index i of mVec2,
 * vTouyob, vTouyoj, mVec_rp and vCount_Page2 always describes the same label. Subclasses then draw
 * label i with printLabel1, and optionally with printLabel2 and printHeader. Each drawing method
 * saves the Graphics2D font and restores it before returning, so callers keep their own font.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.Font;
import java.awt.Graphics2D;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;

/**
 * 注射薬ラベル(TypeA)の共通部分. 処方明細をRpごとにまとめ、投与日ごとに1枚のラベルとして
 * mVec2 と並びのリスト(投与日・投与時間・Rp番号・枚数表示)を作り、ヘッダーとラベルを描く.
 */
public abstract class PrintCyuushayakuLblTypeA_Base extends Print {

    protected final Font DEFfont = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
    private final Font SMALL_FONT = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 8);
    private final Font NAME_FONT = new Font(FONT_NAME_DEFAULT, Font.BOLD, 12);

    /** ラベル1枚ごとの薬剤(同じRpの明細) */
    protected List<ArrayList<CyuushayakuShohouCyuushashohouSub>> mVec2 = new ArrayList<ArrayList<CyuushayakuShohouCyuushashohouSub>>();
    /** ラベルごとの投与日 */
    protected List<String> vTouyob = new ArrayList<String>();
    /** ラベルごとの投与時間 */
    protected List<String> vTouyoj = new ArrayList<String>();
    /** ラベルごとのRp番号 */
    protected List<Integer> mVec_rp = new ArrayList<Integer>();
    /** ラベルごとの「何枚目／全枚数」 */
    protected List<String> vCount_Page2 = new ArrayList<String>();

    /**
     * Text width of a label: names start at x, while amounts and the Rp tag are right-aligned to x
     * + LABEL_WIDTH.
     */
    private static final int LABEL_WIDTH = 220;

    /** 印刷する処方と明細を受け取る. DoPrint の前に呼ぶ. */
    public abstract void print(UserEstablishBean userEstablish, Patient patient, InitSettingBean initsetting, Yakurekibo2 yakurekibo2,
            CyuushayakuShohou cs, List<CyuushayakuShohouCyuushashohouSub> ssl, boolean isDialog);

    public abstract boolean DoPrint() throws javax.print.PrintException;

    /** 明細をRpごとにまとめ、投与日数分のラベルを作る. 呼ぶたびに作り直す. */
    protected void createData(Graphics2D g, List<CyuushayakuShohouCyuushashohouSub> subList) {
        // All five lists are cleared together so their indexes stay aligned; the subclasses shown
        // call this once per page.
        mVec2.clear();
        vTouyob.clear();
        vTouyoj.clear();
        mVec_rp.clear();
        vCount_Page2.clear();
        List<ArrayList<CyuushayakuShohouCyuushashohouSub>> groups = new ArrayList<ArrayList<CyuushayakuShohouCyuushashohouSub>>();
        Integer oldRp = null;
        for (CyuushayakuShohouCyuushashohouSub sub : subList) {
            // Consecutive rows with the same Rp share a group. A null Rp always starts a new
            // group, and equal Rp values that are not adjacent become separate groups; for
            // example, Rp 1,1,2,1 gives the groups [1,1], [2], [1].
            if (groups.isEmpty() || sub.getRp() == null || !sub.getRp().equals(oldRp)) {
                groups.add(new ArrayList<CyuushayakuShohouCyuushashohouSub>());
            }
            groups.get(groups.size() - 1).add(sub);
            oldRp = sub.getRp();
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd");
        for (ArrayList<CyuushayakuShohouCyuushashohouSub> group : groups) {
            CyuushayakuShohouCyuushashohouSub head = group.get(0);
            String[] picked = PrintUtil2.chkNullSpReturnEmpty(head.getTouyobi()).split("/");
            // If the first '/'-separated piece of the administration-date text parses as a date,
            // the pieces are taken as individual dates and the label count is their number.
            // Otherwise the count is getNissuu(), with null or values below 1 treated as 1.
            boolean isPicked = HukuyakuDBUtil.parseDate2(picked[0]) != null;
            int days = isPicked ? picked.length : (head.getNissuu() == null || head.getNissuu() < 1) ? 1 : head.getNissuu();
            for (int d = 0; d < days; d++) {
                String touyobi = PrintUtil2.chkNullSpReturnEmpty(head.getTouyobi());
                // The date for each label is the d-th listed date; failing that, the start date
                // plus d days; failing that, the raw text repeated on every label.
                if (isPicked) {
                    touyobi = f.format(HukuyakuDBUtil.parseDate2(picked[d]));
                } else if (head.getStartDate() != null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(head.getStartDate());
                    cal.add(Calendar.DATE, d);
                    touyobi = f.format(cal.getTime());
                }
                // The same group list object is added once per day, so all labels of one Rp share
                // it.
                mVec2.add(group);
                vTouyob.add(touyobi);
                vTouyoj.add(PrintUtil2.chkNullSpReturnEmpty(head.getTouyozikan()));
                // A null Rp is stored and printed as 0.
                mVec_rp.add(head.getRp() == null ? 0 : head.getRp());
                // Position of the label within its Rp; for example, 2／3 for the second of three
                // days.
                vCount_Page2.add((d + 1) + "／" + days);
            }
        }
    }

    /** 患者・処方のヘッダーを描く. */
    protected void printHeader(Graphics2D g, int x, int y, Patient patient, CyuushayakuShohou shohou, Yakurekibo2 yakurekibo2) {
        Font org = g.getFont();
        g.setFont(DEFfont);
        String line1 = "ID " + PrintUtil2.chkNullSpReturnEmpty(patient.getId()) + "　" + PrintUtil2.chkNullSpReturnEmpty(patient.getName()) + " 様";
        String line2 = "発行日 " + (shohou.getNyuuryokubi() == null ? "" : new SimpleDateFormat("yyyy/MM/dd").format(shohou.getNyuuryokubi()))
                + "　処方No." + PrintUtil2.chkNullSpReturnEmpty(shohou.getShohouNo())
                + "　" + PrintUtil2.chkNullSpReturnEmpty(shohou.getShinryouka());
        // Without yakurekibo2 the third line is drawn empty.
        String line3 = (yakurekibo2 == null) ? "" : "病室 " + PrintUtil2.chkNullSpReturnEmpty(yakurekibo2.getByousitsu())
                + "　処方医 " + PrintUtil2.chkNullSpReturnEmpty(yakurekibo2.getShuzii());
        // Lines are spaced by the height of DEFfont.
        int h = g.getFontMetrics().getHeight();
        g.drawString(line1, x, y);
        g.drawString(line2, x, y + h);
        g.drawString(line3, x, y + h * 2);
        g.setFont(org);
    }

    /**
     * 1枚のラベル(患者名・投与日時・薬剤名と量)を描く. isFrame が true のときは枠も描く.
     */
    protected void printLabel1(Graphics2D g, int x, int y, Patient patient, CyuushayakuShohou shohou, Yakurekibo2 yakurekibo2,
            CyuushayakuShohouCyuushashohouSub head, String touyobi, String touyoj, Integer rp, String countPage,
            List<CyuushayakuShohouCyuushashohouSub> subs, InitSettingBean iniseting, boolean isFrame) {
        Font org = g.getFont();
        int top = y;
        g.setFont(NAME_FONT);
        // The patient name's baseline sits 12 units below y. The Rp tag on the same baseline is
        // right-aligned by measuring its width in SMALL_FONT.
        g.drawString(PrintUtil2.chkNullSpReturnEmpty(patient.getName()) + " 様", x, y + 12);
        g.setFont(SMALL_FONT);
        String right = "Rp" + rp + "　" + countPage;
        g.drawString(right, x + LABEL_WIDTH - g.getFontMetrics().stringWidth(right), y + 12);
        // The date line is 26 units lower, and each drug line after it is one DEFfont height lower
        // again.
        y += 26;
        g.drawString("投与日 " + touyobi + "　" + touyoj
                + (head == null ? "" : "　" + PrintUtil2.chkNullSpReturnEmpty(head.getRoute()) + " " + PrintUtil2.chkNullSpReturnEmpty(head.getTouyohou())), x, y);
        y += 4;
        g.setFont(DEFfont);
        int h = g.getFontMetrics().getHeight();
        for (CyuushayakuShohouCyuushashohouSub sub : subs) {
            // The amount text is the dose followed by the unit, right-aligned on the same line as
            // the drug name.
            String amount = (sub.getYouryou() == null ? "" : PrintUtil2.chkNullSpReturnEmpty(sub.getYouryou())) + PrintUtil2.chkNullSpReturnEmpty(sub.getTanni());
            y += h;
            g.drawString(PrintUtil2.chkNullSpReturnEmpty(sub.getProductName()), x, y);
            g.drawString(amount, x + LABEL_WIDTH - g.getFontMetrics().stringWidth(amount), y);
        }
        // The speed line is drawn only when the first row of the group has a non-blank speed.
        if (head != null && !PrintUtil2.chkNullSpReturnEmpty(head.getTouyoSokudo()).isEmpty()) {
            y += h;
            g.setFont(SMALL_FONT);
            g.drawString("投与速度 " + head.getTouyoSokudo(), x, y);
        }
        if (isFrame) {
            // The frame extends 8 units to the left and right of the text area and is at least 110
            // units high, so short labels keep the same box size.
            g.drawRect(x - 8, top - 4, LABEL_WIDTH + 16, Math.max(y - top + 12, 110));
        }
        g.setFont(org);
    }

    /** ラベル1枚分の薬剤の作用を描く. */
    protected void printLabel2(Graphics2D g, int x, int y, CyuushayakuShohouCyuushashohouSub head, String countPage,
            List<CyuushayakuShohouCyuushashohouSub> subs) {
        Font org = g.getFont();
        g.setFont(SMALL_FONT);
        int h = g.getFontMetrics().getHeight();
        for (CyuushayakuShohouCyuushashohouSub sub : subs) {
            y += h;
            g.drawString("■" + PrintUtil2.chkNullSpReturnEmpty(sub.getProductName()), x, y);
            // Each drug's name line is followed by its wrapped action text. y moves down by the
            // returned line count, at least one line, so the next drug starts below it.
            int lines = PrintUtil2.drawStringWR(g, PrintUtil2.chkNullSpReturnEmpty(sub.getSayou()), x, y + h, LABEL_WIDTH);
            y += h * Math.max(lines, 1);
        }
        g.setFont(org);
    }
}

/*
 * Renders a renal-function dosage check sheet, either for a prescription's drug list or for a
 * single product when no prescription is given, and hands it to the parent class for printing.
 * Each setData call stores its data, then runs the private layout routine once on an off-screen
 * image to count pages, and caches that count. The printing callback reruns the same routine for
 * each requested page. It walks every content block, starts a new page when a block would pass the
 * body bottom, and draws only the blocks that land on the requested page. Because counting and
 * drawing share one routine, a layout change affects both.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.hrm;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.RenalFunctionInspectionData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.RenalFunctionNotesData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RenalFunctionInspectionDataJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RenalFunctionNotesDataJpaController;

public class PrintRenalFunctionNotes extends PrintHrmAbstract {

    // 設定するデータ1
    private Patient m_patient = null;
    /**
     * When null, the printing callback takes the single-product path; the page count in setData
     * instead branches on m_hukuSub.
     */
    private Hukuyaku m_huku = null;
    private List<HukuyakuSub> m_hukuSub = null;
    // 設定するデータ2
    private SeihinBean m_seihin = null;
    // 総ページ数
    private int m_totalPageNumbers = 0;

    /**
     * 印字するデータの設定
     * @param patient 患者
     * @param huku 処方
     * @param hukuSub 薬剤リスト
     */
    public void setData(Patient patient, Hukuyaku huku, List<HukuyakuSub> hukuSub) {
        // The product is cleared so that a later render follows the prescription path only.
        m_patient = patient;
        m_huku = huku;
        m_hukuSub = hukuSub;
        m_seihin = null;

        // The page count depends on the data just stored, so it must be recomputed here after the
        // assignments and before any printing.
        m_totalPageNumbers = getTotalPageNumbers();
    }

    /**
     * 印字するデータの設定（患者、処方に値が設定されていない場合）
     * @param seihin 薬剤
     */
    public void setData(SeihinBean seihin) {
        // Prescription fields are nulled so both the page count and the printing callback take the
        // single-product branch.
        m_patient = null;
        m_huku = null;
        m_hukuSub = null;
        m_seihin = seihin;

        m_totalPageNumbers = getTotalPageNumbers();
    }

    private int getTotalPageNumbers() {
        // 総ページ数の取得
        PageFormat pageFormat = getPageFormat(0);
        // An image the size of the printable area serves as a throwaway drawing surface, so the
        // layout can run without a printer just to learn how many pages it produces.
        BufferedImage bi = new BufferedImage((int) pageFormat.getImageableWidth(),
                (int) pageFormat.getImageableHeight(),
                BufferedImage.TYPE_INT_BGR);
        Graphics2D g_dummy = (Graphics2D) bi.getGraphics();
        int totalPage = 0;
        if (m_hukuSub != null) {
            // Page index 0 and total 0 are passed because nothing is kept from this pass; only the
            // returned page count matters. The header's "n/total" text drawn here is discarded.
            int page = print(g_dummy, pageFormat, m_patient, m_huku, m_hukuSub, null, 0, 0);
            totalPage += page;
        } else {
            int page = print(g_dummy, pageFormat, null, null, null, m_seihin, 0, 0);
            totalPage += page;
        }

        return totalPage;
    }

    /**
     * 印刷を行う
     * @param showDialog ダイアログを表示するか
     * @return 印刷を行ったか
     */
    public boolean DoPrint(boolean showDialog) throws PrintException {
        return super.DoPrint("print_renal_function_notes", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, showDialog, 0);
    }

    /**
     * 印刷を行う
     * @return 印刷を行ったか
     */
    public boolean DoPrint() throws PrintException {
        return DoPrint(true);
    }

    @Override
    public void print() throws PrintException {
        // Printing through this entry point always shows the dialog.
        DoPrint();
    }

    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        Graphics2D g = (Graphics2D) graphics;

        if (debug) {
            // ページ数を左上に印字する
            g.drawString("" + pageIndex, 20, 20);
        }

        // Page count and drawing pick the branch by different fields (m_hukuSub here at counting,
        // m_huku here at drawing), so setData's clearing keeps them in step.
        if (m_huku == null) {
            print(g, pageFormat, null, null, null, m_seihin, pageIndex, getNumberOfPages());
        } else {
            print(g, pageFormat, m_patient, m_huku, m_hukuSub, null, pageIndex, getNumberOfPages());
        }

        // Example: with a cached total of 2, indexes 0 and 1 report PAGE_EXISTS and index 2 ends
        // the job.
        if (pageIndex < getNumberOfPages()) {
            return PAGE_EXISTS;
        } else {
            return NO_SUCH_PAGE;
        }
    }

    /**
     * Lays out the whole document on every call and returns the number of pages used. page counts
     * the page being laid out, starting at 0. Each block is drawn only when page equals
     * localPageIndex, so one routine serves both counting and drawing. localPageNumbers only feeds
     * the header's page label.
     */
    private int print(Graphics2D g, PageFormat pageFormat, Patient patient, Hukuyaku huku, List<HukuyakuSub> hukuSubList, SeihinBean seihin, int localPageIndex, int localPageNumbers) {
        // レンダリングヒント
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        FontMetrics fm;
        fm = g.getFontMetrics();

        // 印刷可能な領域の原点に移動
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        // Incremented at each overflow; the final value plus one is the page count returned.
        int page = 0;

        FontMetrics fm9;
        // The 9-point metrics are kept for the footer height, which must be known before the body
        // height.
        fm9 = g.getFontMetrics(DEFfont9);

        // 座標、サイズ
        int orgMargin = getMargin();
        setMargin(orgMargin);
        g.setFont(DEFfont12);
        fm = g.getFontMetrics();
        int X = 20;
        int Y = 20;
        // 20 px margins on each side: the body starts at (20,20) and is 40 px narrower than the
        // printable width.
        int W = (int) pageFormat.getImageableWidth() - 40;

        // フッター部分のコメントの行数を取得しyの基準を算出
        g.setFont(DEFfont9);
        fm = g.getFontMetrics();
        setMargin(0);
        // The footer comment is wrapped to the body width with zero margin, so its line count
        // fixes how much height is reserved at the bottom.
        List<String> list = split(g, g.getFontMetrics(), m_footer_comment, 0, 0, W);
        // フッター部分のフォントと行スペースを取得
        int footerH = getLineHeight(fm9) * list.size() + 2;

        // 本文部分の高さ
        setMargin(orgMargin);
        g.setFont(DEFfont12);
        fm = g.getFontMetrics();
        // Example: a printable height of 800 and a footer of 3 lines at 12 px give footerH = 38
        // and H = 800 - 40 - 38 = 722, so the body bottom is Y + H = 742.
        int H = (int) pageFormat.getImageableHeight() - 40 - footerH;

        if (debug) {
            // 境界線を印字
            drawRect(g, X, Y, W, H);
        }

        RenalFunctionNotesDataJpaController rf_nd_jpa = new RenalFunctionNotesDataJpaController();
        RenalFunctionInspectionDataJpaController rf_id_jpa = new RenalFunctionInspectionDataJpaController();
        RenalFunctionInspectionData rf_id = null;

        // Inspection data is looked up only with a prescription id. In the single-product branch
        // it stays null.
        if (huku != null && huku.getHukuyakuId() != null) {
            // 腎機能情報を取得
            rf_id = rf_id_jpa.findEntity(huku.getHukuyakuId());
        }

        // 腎機能個別注意を印字
        g.setFont(DEFfont12);
        fm = g.getFontMetrics();
        setMargin(4);
        int _x = X;
        int _y = Y;
        // The header's page label is built from the index being rendered and the total passed in.
        ContentHeader ctHeader = new ContentHeader(localPageIndex, localPageNumbers);
        // Overflow rule used throughout: a block fits when its bottom equals Y + H and breaks only
        // when it exceeds it. With Y + H = 742, a 30 px block at _y = 712 fits, but at 713 it
        // moves to a new page at _y = 20.
        if (Y + H < _y + ctHeader.getHeight(g)) {
            page++;
            _x = X;
            _y = Y;
        }
        if (page == localPageIndex) {
            ctHeader.print(g, _x, _y, W, patient, huku, null, null);
        }
        _y += ctHeader.getHeight(g);
        // The drug list is walked twice. The first pass only decides whether any drug has
        // renal-function notes, and that flag goes to the patient block printed above the drugs.
        if (hukuSubList != null) {
            boolean printMark = false;
            // 腎機能個別情報の存在確認
            for (int i = 0; i <
                    hukuSubList.size(); i++) {
                HukuyakuSub hukuSub = hukuSubList.get(i);
                SeihinBean tmp_seihin = null;
                try {
                    tmp_seihin = SearchSeihin.getSeihinByYakkaCd(hukuSub.getYakkaCd());
                } catch (SQLException ex) {
                    Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
                    tmp_seihin = null;
                }
                // Notes are keyed by the product's price code, the prescription's department code,
                // the patient's age bucket, sex and one more patient attribute.
                RenalFunctionNotesData rf_nd = rf_nd_jpa.findEntity(
                        tmp_seihin.getYakkaCd(),
                        huku.getSinryoukaCd(),
                        getAgeIndex(patient.getAge()),
                        patient.getSex(),
                        patient.getGan());
                ContentJinchuui ctJinchuui = new ContentJinchuui(rf_id, rf_nd, W, true, false);
                if (!ctJinchuui.isEmpty()) {
                    printMark = true;
                    // One drug with notes is enough to set the flag, so the scan stops there.
                    break;
                }
            }
            // The patient block follows the header on the first page. A break here adds no
            // repeated header.
            ContentPatient ctParent = new ContentPatient(rf_id, printMark);
            if (Y + H < _y + ctParent.getHeight(g)) {
                page++;
                _x = X;
                _y = Y;
            }
            if (page == localPageIndex) {
                ctParent.print(g, _x, _y, W, patient, huku, null, seihin);
            }
            _y += ctParent.getHeight(g);

            // 副項目オブジェクトを利用して、要素を描画する
            // 処方情報
            _y += 2;
            // Font and margin are saved and restored around the section title so later blocks
            // measure with the settings they had before.
            Font orgFont = g.getFont();
            orgMargin = getMargin();
            g.setFont(DEFfont12);
            setMargin(2);
            if (page == localPageIndex) {
                Color orgColor = g.getColor();
                // The title is drawn only on its page, but its line height is added on every pass
                // so positions stay the same whether counting or drawing.
                g.setColor(new Color(8, 60, 116));
                drawString(g, "■処方情報", X, _y, W);
                g.setColor(orgColor);
            }
            _y += getLineHeight(g.getFontMetrics());
            g.setFont(orgFont);
            setMargin(orgMargin);

            // Second pass over the same drugs: each one is reloaded and its notes looked up again,
            // then laid out.
            for (int i = 0; i <
                    hukuSubList.size(); i++) {
                HukuyakuSub hukuSub = hukuSubList.get(i);
                SeihinBean tmp_seihin = null;
                try {
                    tmp_seihin = SearchSeihin.getSeihinByYakkaCd(hukuSub.getYakkaCd());
                } catch (SQLException ex) {
                    Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
                    tmp_seihin = null;
                }
                RenalFunctionNotesData rf_nd = rf_nd_jpa.findEntity(
                        tmp_seihin.getYakkaCd(),
                        huku.getSinryoukaCd(),
                        getAgeIndex(patient.getAge()),
                        patient.getSex(),
                        patient.getGan());
                ContentJinchuui ctJinchuui = new ContentJinchuui(rf_id, rf_nd, W, true, false);
                // A drug without notes moves to a new page on its own height. A drug with notes
                // needs room for its name and notes together.
                if (ctJinchuui.isEmpty()) {
                    // 薬剤名
                    ContentYakuzaiName ctYakuzaiName = new ContentYakuzaiName(hukuSub, tmp_seihin, W);
                    if (Y + H < _y + ctYakuzaiName.getHeight(g)) {
                        page++;
                        _x = X;
                        _y = Y;

                        // Each page break inside the drug list repeats the header at the top of
                        // the new page before the drug is placed.
                        ContentHeader ctNextHeader = new ContentHeader(localPageIndex, localPageNumbers);
                        if (page == localPageIndex) {
                            ctNextHeader.print(g, _x, _y, W, patient, huku, null, null);
                        }
                        _y += ctNextHeader.getHeight(g);
                    }
                    if (page == localPageIndex) {
                        ctYakuzaiName.print(g, _x, _y, W, patient, huku, hukuSub, tmp_seihin);
                    }
                    _y += ctYakuzaiName.getHeight(g);
                } else {
                    // 薬剤名
                    ContentYakuzaiName ctYakuzaiName = new ContentYakuzaiName(hukuSub, tmp_seihin, W);
                    System.out.println("Y + H:" + (Y + H) + ", _y + ctYakuzaiName.getHeight(g) + ctJinchuui.getHeight(g):" + (_y + ctYakuzaiName.getHeight(g) + ctJinchuui.getHeight(g)));
                    // The name and the notes are tested as one unit so they are never split across
                    // pages. The line above writes both sides of this comparison to standard
                    // output.
                    if (Y + H < _y + ctYakuzaiName.getHeight(g) + ctJinchuui.getHeight(g)) {
                        page++;
                        _x = X;
                        _y = Y;

                        ContentHeader ctNextHeader = new ContentHeader(localPageIndex, localPageNumbers);
                        if (page == localPageIndex) {
                            ctNextHeader.print(g, _x, _y, W, patient, huku, null, null);
                        }
                        _y += ctNextHeader.getHeight(g);
                    }
                    if (page == localPageIndex) {
                        ctYakuzaiName.print(g, _x, _y, W, patient, huku, hukuSub, tmp_seihin);
                    }
                    _y += ctYakuzaiName.getHeight(g);

                    if (page == localPageIndex) {
                        ctJinchuui.print(g, _x, _y, W, patient, huku, hukuSub, tmp_seihin);
                    }
                    _y += ctJinchuui.getHeight(g);
                }
                // 5 px gap after each drug, added whether or not it was drawn.
                _y += 5;
            }
        } else {

            // 当該項目のデータを取得
            RenalFunctionNotesData rf_nd = rf_nd_jpa.findEntity(
                    seihin.getYakkaCd(),
                    m_sinryoCD,
                    m_age, m_sex, m_gan);

            // The single-product lookup uses the parent's stored department code, age, sex and the
            // m_gan value instead of a patient record. Because no prescription id is present,
            // inspection data passed here is null.
            ContentJinchuui ctJinchuui = new ContentJinchuui(rf_id, rf_nd, W, true, false);
            // The patient block's flag comes directly from whether this one product has notes.
            ContentPatient ctParent = new ContentPatient(rf_id, !ctJinchuui.isEmpty());
            if (Y + H < _y + ctParent.getHeight(g)) {
                page++;
                _x = X;
                _y = Y;
            }
            if (page == localPageIndex) {
                ctParent.print(g, _x, _y, W, patient, huku, null, seihin);
            }
            _y += ctParent.getHeight(g);

            // 副項目オブジェクトを利用して、要素を描画する
            // 処方情報
            _y += 2;
            Font orgFont = g.getFont();
            orgMargin = getMargin();
            g.setFont(DEFfont12);
            setMargin(2);
            if (page == localPageIndex) {
                Color orgColor = g.getColor();
                // Plain blue here, whereas the prescription branch uses a custom dark blue for the
                // same title.
                g.setColor(Color.BLUE);
                drawString(g, "■処方情報", X, _y, W);
                g.setColor(orgColor);
            }
            _y += getLineHeight(g.getFontMetrics());
            g.setFont(orgFont);
            setMargin(orgMargin);
            // Same rules as the list branch: the name alone, or the name and notes kept together.
            // A break in this branch adds no repeated header.
            if (ctJinchuui.isEmpty()) {
                // 薬剤名
                ContentYakuzaiName ctYakuzaiName = new ContentYakuzaiName(null, seihin, W);
                if (Y + H < _y + ctYakuzaiName.getHeight(g)) {
                    page++;
                    _x = X;
                    _y = Y;
                }
                if (page == localPageIndex) {
                    ctYakuzaiName.print(g, _x, _y, W, null, null, null, seihin);
                }
                _y += ctYakuzaiName.getHeight(g);
            } else {
                // 薬剤名
                // 薬剤名と腎機能別注意は同じページに印字する
                ContentYakuzaiName ctYakuzaiName = new ContentYakuzaiName(null, seihin, W);
                if (Y + H < _y + ctYakuzaiName.getHeight(g) + ctJinchuui.getHeight(g)) {
                    page++;
                    _x = X;
                    _y = Y;
                }
                if (page == localPageIndex) {
                    ctYakuzaiName.print(g, _x, _y, W, null, null, null, seihin);
                }
                _y += ctYakuzaiName.getHeight(g);

                if (page == localPageIndex) {
                    ctJinchuui.print(g, _x, _y, W, null, null, null, seihin);
                }
                _y += ctJinchuui.getHeight(g);
            }
        }

        // 本文領域の最終行
        g.drawLine(X, Y + H + 1, X + W, Y + H + 1);

        // フッダー部分
        setMargin(0);
        g.setFont(DEFfont9);
        // The footer is re-wrapped with the same font, margin and width used to size footerH, so
        // it fills exactly the reserved height.
        list = split(g, g.getFontMetrics(), m_footer_comment, 0, 0, W);

        // The footer starts 2 px under the body's bottom line and is drawn on every pass, so it
        // appears on each page.
        int __y = Y + 2;
        for (int j = 0; j < list.size(); j++) {
            drawString(g, list.get(j), X, __y + H, W);
            // 次の行の位置へ
            __y += getLineHeight(g.getFontMetrics());
        }

        // Debug aid marking where layout ended, measured with the 12-point metrics set earlier.
        if (debug) {
            if (page == localPageIndex) {
                drawString(g, "最終行 -----------", X, _y, W);
            }
            _y += getLineHeight(fm);
        }

        // ページ数を返す
        return page + 1;
    }

    @Override
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]); // A4
        // The printable area covers the whole sheet, so the origin translation in the layout
        // routine shifts by zero. The page index is ignored and every page uses this format.
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
        pageFormat.setPaper(pager);
        return pageFormat;
    }

    @Override
    public int getNumberOfPages() {
        // Returns the count cached by setData, or 0 if setData has not yet been called.
        return m_totalPageNumbers;
    }

    /**
     * Page header block: a title line with the page label at the right, a 10 px gap, then a
     * patient and prescription line with a rule under it. Its height is fixed by font metrics and
     * does not depend on the data.
     */
    class ContentHeader extends ContentAbstract {

        private int m_pageIndex = 0;
        private int m_pageNumber = 0;

        public ContentHeader(int pageIndex, int totalPage) {
            super();
            m_pageIndex = pageIndex;
            m_pageNumber = totalPage;
            // A zero top margin places the title at the very top of the block's slot.
            setTopMargin(0);
        }

        @Override
        public int getHeight(Graphics2D g) {
            int org_margin = getMargin();
            Font org_font = g.getFont();
            // The height is measured with the same margin and 12-point font that print uses. The
            // margin and font are then put back so the caller's state is unchanged.
            setMargin(4);

            g.setFont(DEFfont12);
            int height = getLineHeight(g.getFontMetrics()) * 1; // ヘッダー
            // 一行スペースをあける
            height += 10;
            height += getLineHeight(g.getFontMetrics()) * 1; // 患者情報
            setMargin(org_margin);
            g.setFont(org_font);
            return getTopMargin() + height + getBottomMargin();
        }

        @Override
        public int print(Graphics2D g, int X, int Y, int W, Patient patient, Hukuyaku huku, HukuyakuSub hukuSub, SeihinBean seihin) {
            int x = X;
            int y = Y + getTopMargin();
            int w = W;

            // This sets the margin and leaves it set. The caller's font and margin after this call
            // are whatever the header last used.
            setMargin(4);

            // ヘッダー部分
            g.setFont(DEFfont12);
            FontMetrics fm12 = g.getFontMetrics();
            g.setFont(DEFfont10);
            FontMetrics fm10 = g.getFontMetrics();

            drawString(g, "腎機能別薬剤投与量チェックシート ", x, y, w, 2);

            // ページ番号
            x = X + W - 40;
            // The page label sits in a 40 px box at the right edge of the title line. Example:
            // page index 0 of a 3-page document shows "1/3".
            y = Y + getTopMargin();
            w = 40;
            drawString(g, (m_pageIndex + 1) + "/" + m_pageNumber, x, y, w, 0);

            y += getLineHeight(fm12);

            // 一行スペースをあける
            y += 10;

            // 患者情報
            x = X;

            String left_s = "";
            // Missing values become runs of full-width spaces, so the blank sheet keeps room for
            // writing them in by hand.
            if (patient != null && patient.getName() != null && 0 < patient.getName().length()) {
                left_s += patient.getName() + " 様";
            } else {
                left_s += "\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000 様";
            }
            String right_s = "";
            if (patient != null && patient.getId() != null && 0 < patient.getId().length()) {
                right_s = "ID No. " + patient.getId() + " ";
            } else {
                right_s = "ID No. \u3000\u3000\u3000\u3000 ";
            }
            if (huku != null && huku.getUketsuke() != null && 0 < huku.getUketsuke().length()) {
                right_s += "受付番号 " + huku.getUketsuke() + " ";
            } else {
                right_s += "受付番号 \u3000\u3000\u3000\u3000 ";
            }
            if (huku != null && huku.getTyouzaibi() != null) {
                // The dispensing date is shown as year, month and day with no zero padding.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
                right_s += "調剤日 " + sdf.format(huku.getTyouzaibi());
            } else {
                right_s += "調剤日 \u3000\u3000\u3000\u3000\u3000\u3000\u3000";
            }

            // The right-hand text is measured at 10 points plus a margin on each side. The name
            // gets whatever width remains.
            int right_w = fm10.stringWidth(right_s) + getMargin() * 2;
            // A backend check from HukuyakuUtil adds 3 px to the right-hand width.
            if (HukuyakuUtil.isOracle()) {
                right_w += 3;
            }
            // Example: with W = 500 and right-hand text measuring 300 plus a margin of 4 on each
            // side, right_w is 308 and the name gets 192 px.
            int left_w = W - right_w;

            g.setFont(DEFfont12);
            drawString(g, left_s, x, y, left_w, 1, 1);
            g.setFont(DEFfont10);
            // The smaller text is shifted down by the difference between the 12-point and 10-point
            // line heights, so both parts end on the same line bottom.
            drawString(g, right_s, x + left_w, y + getLineHeight(fm12) - getLineHeight(fm10), right_w);

            y += getLineHeight(fm12);

            g.drawLine(x, y, x + W, y);

            // The returned height is recomputed rather than taken from y, so the caller advances
            // by the same amount it reserved with getHeight.
            return getHeight(g);
        }
    }
}

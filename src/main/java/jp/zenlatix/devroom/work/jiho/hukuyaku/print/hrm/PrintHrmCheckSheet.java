/*
 * Lays out and prints a check sheet on A4 portrait pages, one run of pages per drug. Each drug is
 * either one line of a patient's dispensing record or a single product looked up on its own.
 * printYakuzaiPages walks every section from top to bottom and starts a new page when the next
 * block would cross the bottom margin. It draws a block only when its page counter equals the page
 * being requested. setData runs it once per drug against an off-screen image to count pages and
 * fill map, and print reruns it for each page the printing system asks for. The inner Content
 * classes report block heights and draw blocks, and the table-like ones measure a block by drawing
 * it on a throwaway image, so measured and drawn heights come from the same code.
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
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.FukusayouInfo;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.FukusayouManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchYJHA;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.YjhaBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMClassificationData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMClassificationMaster;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMInstructionData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMInstructionMaster;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.RenalFunctionInspectionData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.RenalFunctionNotesData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Riyuu;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougosayouUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HRMClassificationDataJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HRMClassificationMasterJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HRMInstructionDataJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HRMInstructionMasterJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RenalFunctionInspectionDataJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RenalFunctionNotesDataJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RiyuuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SougosayouUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.initregist.LineData;

public class PrintHrmCheckSheet extends PrintHrmAbstract {

    /**
     * Inputs for patient mode. m_huku also acts as the mode switch read by print: non-null selects
     * the patient branch, null selects the single-product branch that uses m_seihin.
     */
    private Patient m_patient = null;
    private Hukuyaku m_huku = null;
    private List<HukuyakuSub> m_hukuSub = null;
    /**
     * Set only by the product-only setData overload; the patient overload clears it, and
     * printYakuzaiPages then resolves the product from each HukuyakuSub.
     */
    private SeihinBean m_seihin = null;
    /**
     * Passed to the instruction-master queries and used to pick the reference footnote under the
     * instruction table; only 0 and 1 have footnote text.
     */
    private int m_guideline = 1;

    /**
     * Section switches read during layout. They must be set before the page count is computed,
     * because each one adds or removes whole blocks and therefore pages.
     */
    private boolean m_isPrintHrmFukusayo = false;
    private boolean m_isPrintHrmHeiyoKinki = false;
    private boolean m_isPrintHrmSayo = false;

    /**
     * Cached by setData and returned by getNumberOfPages, so it stays 0 until setData has run.
     */
    private int m_totalPageNumbers = 0;

    /**
     * Maps each zero-based global page index to {index into m_hukuSub (0 in product mode), page
     * within that drug, page count of that drug}; print uses it to decide which drug and which
     * local page to draw.
     */
    HashMap<Integer, int[]> map = new HashMap<Integer, int[]>();

    /**
     * Patient mode: every HukuyakuSub becomes its own run of pages. The fields are assigned before
     * getTotalPageNumbers because the layout reads the flags and m_guideline; computing the count
     * first would use the previous settings.
     */
    public void setData(int guideline, boolean isPrintHrmSayo,
            boolean isPrintHrmFukusayo, boolean isPrintHrmHeiyoKinki,
            Patient patient, Hukuyaku huku, List<HukuyakuSub> hukuSub) {

        m_patient = patient;
        m_huku = huku;
        m_hukuSub = hukuSub;
        m_seihin = null;

        m_guideline = guideline;
        m_isPrintHrmFukusayo = isPrintHrmFukusayo;
        m_isPrintHrmHeiyoKinki = isPrintHrmHeiyoKinki;
        m_isPrintHrmSayo = isPrintHrmSayo;

        m_totalPageNumbers = getTotalPageNumbers();
    }

    /**
     * Product mode: nulling the patient fields makes print take the m_huku == null branch and
     * makes getTotalPageNumbers take the single-product path.
     */
    public void setData(int guideline, boolean isPrintHrmSayo,
            boolean isPrintHrmFukusayo, boolean isPrintHrmHeiyoKinki,
            SeihinBean seihin) {
        m_patient = null;
        m_huku = null;
        m_hukuSub = null;
        m_seihin = seihin;

        m_guideline = guideline;
        m_isPrintHrmFukusayo = isPrintHrmFukusayo;
        m_isPrintHrmHeiyoKinki = isPrintHrmHeiyoKinki;
        m_isPrintHrmSayo = isPrintHrmSayo;

        m_totalPageNumbers = getTotalPageNumbers();
    }

    /**
     * Counts pages by running the full layout once per drug, in order, and records each resulting
     * page in map with running global indexes. For example, with two lines needing 2 and 1 pages,
     * map becomes {0:{0,0,2}, 1:{0,1,2}, 2:{1,0,1}} and 3 is returned.
     */
    private int getTotalPageNumbers() {
        PageFormat pageFormat = getPageFormat(0);
        // The image is sized to the imageable area so font metrics come from a real Graphics2D
        // without involving a printer; everything drawn onto it is discarded.
        BufferedImage bi = new BufferedImage(
                (int) pageFormat.getImageableWidth(),
                (int) pageFormat.getImageableHeight(), BufferedImage.TYPE_INT_BGR);
        Graphics2D g_dummy = (Graphics2D) bi.getGraphics();

        int totalPage = 0;
        if (m_hukuSub != null) {
            for (int i = 0; i < m_hukuSub.size(); ++i) {
                // Only the returned count matters here. Local page 0 is drawn onto the throwaway
                // image, and the 0 passed as local page count only affects the invisible header.
                int page = printYakuzaiPages(g_dummy, pageFormat, m_patient,
                        m_huku, m_hukuSub.get(i), null, 0, 0, 0, 0);
                // Each local page j of line i gets the next global index, so pages of one drug
                // stay contiguous and drugs keep their list order.
                for (int j = 0; j < page; ++j) {
                    map.put(totalPage + j, new int[]{i, j, page});
                }
                totalPage += page;
            }
        } else {
            // Product mode always yields a single drug, so the first map element is 0 for every
            // page.
            int page = printYakuzaiPages(g_dummy, pageFormat, null,
                    null, null, m_seihin, 0, 0, 0, 0);
            for (int j = 0; j < page; ++j) {
                map.put(totalPage + j, new int[]{0, j, page});
            }
            totalPage += page;
        }

        return totalPage;
    }

    /**
     * Starts an A4 portrait job under the name "print_hrm_check_sheet"; showDialog is forwarded so
     * callers can skip the print dialog.
     */
    public boolean DoPrint(boolean showDialog) throws PrintException {
        return DoPrint("print_hrm_check_sheet", MediaSizeName.ISO_A4,
                OrientationRequested.PORTRAIT, false, showDialog, 0);
    }

    /**
     * Default entry point; shows the print dialog.
     */
    public boolean DoPrint() throws PrintException {
        return DoPrint(true);
    }

    @Override
    public void print() throws PrintException {
        DoPrint();
    }

    /**
     * Page callback. All state for a page comes from map and the fields, and the layout is
     * recomputed from scratch on each call, so a page index requested more than once draws the
     * same content each time.
     */
    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        Graphics2D g = (Graphics2D) graphics;

        // Debug aid that stamps the global page index in the top-left corner.
        if (debug) {
            g.drawString("" + pageIndex, 20, 20);
        }

        // An index with no map entry lies past the last counted page, which tells the printing
        // system the job is finished.
        int[] map_val = map.get(pageIndex);
        if (map_val == null) {
            return Printable.NO_SUCH_PAGE;
        }

        // Product mode passes m_seihin directly. Patient mode picks the HukuyakuSub named by
        // map_val[0] and lets printYakuzaiPages resolve its product.
        if (m_huku == null) {
            printYakuzaiPages(g, pageFormat, null, null, null, m_seihin,
                    map_val[1], map_val[2], pageIndex, getNumberOfPages());
        } else {
            printYakuzaiPages(g, pageFormat, m_patient,
                    m_huku, m_hukuSub.get(map_val[0]), null, map_val[1],
                    map_val[2], pageIndex, getNumberOfPages());
        }
        // Reports the page as existing while pageIndex is below the count cached by setData.
        if (pageIndex < getNumberOfPages()) {
            return Printable.PAGE_EXISTS;
        } else {
            return Printable.NO_SUCH_PAGE;
        }
    }

    /**
     * Serves as both page counter and renderer. Every block follows the same steps: test whether
     * it fits below _y, start a new page if not, draw it only when page equals localPageIndex,
     * then advance _y whether or not it was drawn. Because _y advances in both passes, the
     * counting pass and the drawing pass break pages at the same places. It returns the number of
     * pages the drug needs.
     */
    private int printYakuzaiPages(Graphics2D g, PageFormat pageFormat,
            Patient patient, Hukuyaku huku, HukuyakuSub hukuSub, SeihinBean seihin,
            int localPageIndex, int localPageNumbers, int pageIndex, int totalPageNumbers) {

        // In patient mode the product is looked up by the line's yakka code; an SQLException is
        // logged and leaves seihin null.
        if (seihin == null) {
            try {
                seihin = SearchSeihin.getSeihinByYakkaCd(hukuSub.getYakkaCd());
            } catch (SQLException ex) {
                Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
                seihin = null;
            }
        }

        // Antialiasing is set on whichever Graphics2D is passed in, so the throwaway image used
        // for counting renders the same way as the printed page.
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        FontMetrics fm = g.getFontMetrics();
        // Shifts the origin to the imageable corner of the given page format, so every coordinate
        // below is relative to the printable area.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        // Later measurements assume the 12pt font, so it is set before anything is measured.
        g.setFont(DEFfont12);
        fm = g.getFontMetrics(); // 12point の FontMetrics

        int page = 0; // ページカウント

        // マージン
        int X = 20;
        int Y = 20;
        // The content box is inset 20 units on every side. For example, an imageable area 600 wide
        // gives W = 560, and every fit test compares against the bottom edge Y + H.
        int W = (int) pageFormat.getImageableWidth() - X * 2;
        int H = (int) pageFormat.getImageableHeight() - Y * 2;

        if (debug) {
            drawRect(g, X, Y, W, H);
        }

        // データ取得
        HRMClassificationDataJpaController hrm_cd_jpa = new HRMClassificationDataJpaController();
        HRMClassificationMasterJpaController hrm_cm_jpa = new HRMClassificationMasterJpaController();
        RenalFunctionNotesDataJpaController rf_nd_jpa = new RenalFunctionNotesDataJpaController();
        RenalFunctionInspectionDataJpaController rf_id_jpa = new RenalFunctionInspectionDataJpaController();
        HRMInstructionMasterJpaController hrm_im_jpa = new HRMInstructionMasterJpaController();
        HRMInstructionDataJpaController hrm_id_jpa = new HRMInstructionDataJpaController();

        // Classification data is looked up by the product's yakka code. The master row is fetched
        // only when a classification exists; a null hrm_cm makes the header print without a
        // classification name.
        HRMClassificationData hrm_cd = hrm_cd_jpa.findEntityByYakkaCd(seihin.getYakkaCd());
        HRMClassificationMaster hrm_cm = null;
        if (hrm_cd != null) {
            hrm_cm = hrm_cm_jpa.findEntity(hrm_cd.getHrmId());
        }
        RenalFunctionInspectionData rf_id = null;
        // Renal notes are first queried with the m_sinryoCD, m_age, m_sex and m_gan fields. When
        // both patient and dispensing record are present, the result is replaced by a query using
        // the record's department code, the patient's age mapped through getAgeIndex, sex and gan.
        RenalFunctionNotesData rf_nd = rf_nd_jpa.findEntity(seihin.getYakkaCd(),
                m_sinryoCD,
                m_age,
                m_sex,
                m_gan);
        if (patient != null && huku != null) {
            rf_nd = rf_nd_jpa.findEntity(seihin.getYakkaCd(),
                    huku.getSinryoukaCd(),
                    getAgeIndex(patient.getAge()),
                    patient.getSex(),
                    patient.getGan());
        }
        // Starts as an empty list so ContentInstruction can call size() when the product has no
        // classification or no classification id.
        List<HRMInstructionMaster> hrm_im = new ArrayList<HRMInstructionMaster>();
        if (hrm_cd != null && hrm_cd.getHrmId() != null) {
            hrm_im = hrm_im_jpa.findEntitiesWithOutOverlap(m_guideline, hrm_cd.getHrmId());
        }

        // Instruction data follows the same pattern as the renal notes: a query on the default
        // fields, replaced by a patient-specific query when patient and record are both given.
        List<HRMInstructionData> hrm_id = hrm_id_jpa.findEntitiesWithOutOverlap(
                seihin.getYakkaCd(),
                m_sinryoCD,
                m_age,
                m_sex,
                m_gan);
        if (patient != null && huku != null) {
            hrm_id = hrm_id_jpa.findEntitiesWithOutOverlap(
                    seihin.getYakkaCd(),
                    huku.getSinryoukaCd(),
                    getAgeIndex(patient.getAge()),
                    patient.getSex(),
                    patient.getGan());
        }
        // Renal inspection data is keyed by the dispensing record id, so product mode always
        // leaves rf_id null.
        if (huku != null && huku.getHukuyakuId() != null) {
            rf_id = rf_id_jpa.findEntity(huku.getHukuyakuId());
        }
        g.setFont(DEFfont12);
        fm = g.getFontMetrics();
        // The header is laid out with a margin of 4, matching what ContentHeader.getHeight
        // assumes.
        setMargin(4);

        // ヘッダー
        int _x, _y;
        // Layout cursor: _x stays at the left margin, and _y is the top of the next block on the
        // current page.
        _x = X;
        _y = Y;
        // The header passed the drug-local page index and count, so page numbers restart for each
        // drug. At this point _y equals Y, so the break below happens only if the header alone is
        // taller than H.
        ContentHeader ctHeader = new ContentHeader(hrm_cm, localPageIndex, localPageNumbers);
        if (Y + H < _y + ctHeader.getHeight(g)) {
            page++;
            _x = X;
            _y = Y;
        }
        if (page == localPageIndex) {
            ctHeader.print(g, _x, _y, W, patient, huku, null, null);
        }
        // _y advances whether or not the header was drawn, which keeps later fit tests identical
        // in the counting and drawing passes.
        _y += ctHeader.getHeight(g);

        // 腎機能低下に関する注意事項
        ContentJinchuui ctJinchuui = new ContentJinchuui(rf_id, rf_nd, W, true, true);

        // ContentJinchuui is built before the patient block because ContentPatient needs to know
        // whether renal notes exist (!isEmpty). The notes block itself is placed later, after the
        // drug name.
        ContentPatient ctParent = new ContentPatient(rf_id, !ctJinchuui.isEmpty());
        // A block fits when its bottom lands exactly on Y + H; one unit more moves it to a new
        // page. Unlike the later sections, these early blocks do not repeat the header when they
        // move.
        if (Y + H < _y + ctParent.getHeight(g)) {
            page++;
            _x = X;
            _y = Y;
        }
        if (page == localPageIndex) {
            ctParent.print(g, _x, _y, W, patient, huku, hukuSub, seihin);
        }
        _y += ctParent.getHeight(g);

        // ■処方情報
        _y += 2;
        // The label's font and margin are saved and restored so that measurements for later blocks
        // are not affected by the label settings.
        Font orgFont = g.getFont();
        int orgMargin = getMargin();
        g.setFont(DEFfont12);
        setMargin(2);
        if (page == localPageIndex) {
            Color orgColor = g.getColor();
            // The label is drawn in dark blue only on the target page, but its line height is
            // always added to _y.
            g.setColor(new Color(0x08, 0x3c, 0x74));
            drawString(g, "■処方情報", X, _y, W);
            g.setColor(orgColor);
        }
        _y += getLineHeight(g.getFontMetrics());
        g.setFont(orgFont);
        setMargin(orgMargin);

        // 薬品名
        ContentYakuzaiName ctYakuzaiName = new ContentYakuzaiName(hukuSub, seihin, W);
        // Drug-name block built from both the prescription line and the product; in product mode
        // hukuSub is null.
        if (Y + H < _y + ctYakuzaiName.getHeight(g)) {
            page++;
            _x = X;
            _y = Y;
        }
        if (page == localPageIndex) {
            ctYakuzaiName.print(g, _x, _y, W, patient, huku, hukuSub, seihin);
        }
        _y += ctYakuzaiName.getHeight(g);

        // 腎機能低下に関する注意事項
        if (!ctJinchuui.isEmpty()) {
            if (Y + H < _y + ctJinchuui.getHeight(g)) {
                page++;
                _x = X;
                _y = Y;

                // ヘッダー
                ContentHeader ctNextHeader = new ContentHeader(hrm_cm, localPageIndex, localPageNumbers);
                if (page == localPageIndex) {
                    ctNextHeader.print(g, _x, _y, W, patient, huku, hukuSub, seihin);
                }
                _y += ctNextHeader.getHeight(g);
            }
            if (page == localPageIndex) {
                ctJinchuui.print(g, _x, _y, W, patient, huku, hukuSub, seihin);
            }
            _y += ctJinchuui.getHeight(g);
        }

        // 薬学的管理指導項目の要点
        ContentInstruction ctInstruction = new ContentInstruction(hrm_im, hrm_id, W);
        // Keep-together rule: the title, column header and first data row must all fit, or the
        // whole group moves to a new page, so a table title never sits alone at a page bottom. For
        // example, with 60 units left and heights 20, 18 and 30, the total is 68 > 60 and the
        // table starts on the next page.
        if (0 < ctInstruction.getDataCount()) {
            if (Y + H < _y
                    + ctInstruction.getTitleHeight(g, W)
                    + ctInstruction.getColumnHeaderHeight(g, W)
                    + ctInstruction.getDataLineHeight(0, g, W)) {
                page++;
                _x = X;
                _y = Y;

                // ヘッダー
                ContentHeader ctNextHeader = new ContentHeader(hrm_cm, localPageIndex, localPageNumbers);
                if (page == localPageIndex) {
                    ctNextHeader.print(g, _x, _y, W, patient, huku, hukuSub, seihin);
                }
                _y += ctNextHeader.getHeight(g);
            }
            if (page == localPageIndex) {
                ctInstruction.printTitle(g, _x, _y, W);
            }
            _y += ctInstruction.getTitleHeight(g, W);
            if (page == localPageIndex) {
                ctInstruction.printColumnHeader(g, _x, _y, W);
            }
            _y += ctInstruction.getColumnHeaderHeight(g, W);
            // Rows are placed one at a time. A row that does not fit opens a new page with the
            // header and the column header repeated, but not the title.
            for (int count = 0; count < ctInstruction.getDataCount(); ++count) {
                if (Y + H < _y + ctInstruction.getDataLineHeight(count, g, W)) {
                    page++;
                    _x = X;
                    _y = Y;

                    // ヘッダー
                    ContentHeader ctNextHeader = new ContentHeader(hrm_cm, localPageIndex, localPageNumbers);
                    if (page == localPageIndex) {
                        ctNextHeader.print(g, _x, _y, W, patient, huku, hukuSub, seihin);
                    }
                    _y += ctNextHeader.getHeight(g);
                    // カラムヘッダ
                    if (page == localPageIndex) {
                        ctInstruction.printColumnHeader(g, _x, _y, W);
                    }
                    _y += ctInstruction.getColumnHeaderHeight(g, W);
                }
                if (page == localPageIndex) {
                    ctInstruction.printDataLine(count, g, _x, _y, W);
                }
                _y += ctInstruction.getDataLineHeight(count, g, W);
            }
            // The reference footnote is set in 9pt. Guideline 0 reserves two lines and guideline 1
            // one line; any other value draws no text but still advances _y by one line.
            Font orgFont1 = g.getFont();
            g.setFont(DEFfont9);
            fm = g.getFontMetrics();
            if (page == localPageIndex) {
                if (m_guideline == 0) {
                    drawString(g, "※参考:ハイリスク薬に関する業務ガイドライン(Ver.2.2)", X, _y, W);
                } else if (m_guideline == 1) {
                    drawString(g, "※参考:薬局におけるハイリスク薬の薬学的管理指導に関する業務ガイドライン(第2版)", X, _y, W);
                }
            }
            if (m_guideline == 0) {
                _y += getLineHeight(fm);
            }

            _y += getLineHeight(fm);

            // The font in use before the footnote is restored, and fm is refreshed so later line
            // heights are not computed with 9pt metrics.
            g.setFont(orgFont1);
            fm = g.getFontMetrics();

        }

        // A single flag controls both the action block and the precautions block.
        if (m_isPrintHrmSayo) {

            // 薬の作用
            String s = "";
            // Action text is taken from the first non-empty source in this order: the prescription
            // line's own text, then YJHA sayouA, sayouB, sayouC1, sayouC2, then the first entry
            // from DlgUtil.getSayou. Product mode has no hukuSub and goes straight to DlgUtil; if
            // nothing is found, the block is built with an empty string.
            if (hukuSub != null) {
                s = hukuSub.getSayou();
                if (s.length() == 0) {
                    YjhaBean yjha = SearchYJHA.searchYJHA(seihin.getYakkaCd());
                    if (yjha != null) {
                        if (yjha.getSayouA() != null && 0 < yjha.getSayouA().length()) {
                            s = yjha.getSayouA();
                        } else if (yjha.getSayouB() != null && 0 < yjha.getSayouB().length()) {
                            s = yjha.getSayouB();
                        } else if (yjha.getSayouC1() != null && 0 < yjha.getSayouC1().length()) {
                            s = yjha.getSayouC1();
                        } else if (yjha.getSayouC2() != null && 0 < yjha.getSayouC2().length()) {
                            s = yjha.getSayouC2();
                        }
                    }
                }
            }
            if (s.length() == 0) {
                String[] as = DlgUtil.getSayou(seihin.getYakkaCd());
                if (as != null && 0 < as.length) {
                    s = as[0];
                }
            }
            // Block titled 薬の作用 holding the chosen text at width W. It breaks to a new page with a
            // repeated header when it does not fit.
            ContentRoundTitle ctYakkou = new ContentRoundTitle("薬の作用", s, W);
            if (Y + H < _y + ctYakkou.getHeight(g)) {
                page++;
                _x = X;
                _y = Y;

                // ヘッダー
                ContentHeader ctNextHeader = new ContentHeader(hrm_cm, localPageIndex, localPageNumbers);
                if (page == localPageIndex) {
                    ctNextHeader.print(g, _x, _y, W, patient, huku, hukuSub, seihin);
                }
                _y += ctNextHeader.getHeight(g);
            }
            if (page == localPageIndex) {
                ctYakkou.print(g, _x, _y, W, patient, huku, hukuSub, seihin);
            }
            _y += ctYakkou.getHeight(g);

            // 注意事項
            s = "";
            // Precautions text comes from the prescription line first; when that is empty, or in
            // product mode, the first entry from DlgUtil.getChuui is used.
            if (hukuSub != null) {
                s = hukuSub.getTyuui();
                if (s.length() == 0) {
                    YjhaBean yjha = SearchYJHA.searchYJHA(seihin.getYakkaCd());
                    if (yjha != null && yjha.getChuui() != null && 0 < yjha.getChuui().length()) {

                    }
                }
            }
            if (s.length() == 0) {
                String[] as = DlgUtil.getChuui(seihin.getYakkaCd());
                if (as != null && 0 < as.length) {
                    s = as[0];
                }
            }
            // Block titled 注意事項 with the same page-break handling as the action block above.
            ContentRoundTitle ctChuui = new ContentRoundTitle("注意事項", s, W);
            if (Y + H < _y + ctChuui.getHeight(g)) {
                page++;
                _x = X;
                _y = Y;

                // ヘッダー
                ContentHeader ctNextHeader = new ContentHeader(hrm_cm, localPageIndex, localPageNumbers);
                if (page == localPageIndex) {
                    ctNextHeader.print(g, _x, _y, W, patient, huku, hukuSub, seihin);
                }
                _y += ctNextHeader.getHeight(g);
            }
            if (page == localPageIndex) {
                ctChuui.print(g, _x, _y, W, patient, huku, hukuSub, seihin);
            }
            _y += ctChuui.getHeight(g);

        }

        // 指導記録
        ContentShidoKiroku ctShidoKiroku = new ContentShidoKiroku();
        // The record block (■指導記録) is placed whatever the section flags are, so every drug's first
        // run of pages ends with it.
        if (Y + H < _y + ctShidoKiroku.getHeight(g)) {
            page++;
            _x = X;
            _y = Y;

            // ヘッダー
            ContentHeader ctNextHeader = new ContentHeader(hrm_cm, localPageIndex, localPageNumbers);
            if (page == localPageIndex) {
                ctNextHeader.print(g, _x, _y, W, patient, huku, hukuSub, seihin);
            }
            _y += ctNextHeader.getHeight(g);
        }
        if (page == localPageIndex) {
            ctShidoKiroku.print(g, _x, _y, W, patient, huku, hukuSub, seihin);
        }
        _y += ctShidoKiroku.getHeight(g);

        // 以降の項目は次ページから印字する
        _y = Y + H;

        // Because _y was just set to Y + H, any following block with positive height fails the fit
        // test and starts a new page, so the side-effect and combination tables begin on a fresh
        // sheet. When both flags are off or both tables are empty, page is not incremented and no
        // extra page is added.
        if (m_isPrintHrmFukusayo) {

            // 重大な副作用と初期症状
            ContentFukusayou ctFukusayou = new ContentFukusayou(seihin.getYakkaCd(), W);
            // Serious side effects are looked up by the product's yakka code and laid out with the
            // same keep-together and row-by-row rules as the instruction table.
            if (0 < ctFukusayou.getDataCount()) {
                if (Y + H < _y
                        + ctFukusayou.getTitleHeight(g, W)
                        + ctFukusayou.getColumnHeaderHeight(g, W)
                        + ctFukusayou.getDataLineHeight(0, g, W)) {
                    page++;
                    _x = X;
                    _y = Y;

                    // ヘッダー
                    ContentHeader ctNextHeader = new ContentHeader(hrm_cm, localPageIndex, localPageNumbers);
                    if (page == localPageIndex) {
                        ctNextHeader.print(g, _x, _y, W, patient, huku, hukuSub, seihin);
                    }
                    _y += ctNextHeader.getHeight(g);
                }
                if (page == localPageIndex) {
                    ctFukusayou.printTitle(g, _x, _y, W);
                }
                _y += ctFukusayou.getTitleHeight(g, W);
                if (page == localPageIndex) {
                    ctFukusayou.printColumnHeader(g, _x, _y, W);
                }
                _y += ctFukusayou.getColumnHeaderHeight(g, W);
                for (int count = 0; count < ctFukusayou.getDataCount(); ++count) {
                    // As with the instruction table, an overflowing row repeats the header and the
                    // column header on the new page but not the title.
                    if (Y + H < _y + ctFukusayou.getDataLineHeight(count, g, W)) {
                        page++;
                        _x = X;
                        _y = Y;

                        // ヘッダー
                        ContentHeader ctNextHeader = new ContentHeader(hrm_cm, localPageIndex, localPageNumbers);
                        if (page == localPageIndex) {
                            ctNextHeader.print(g, _x, _y, W, patient, huku, hukuSub, seihin);
                        }
                        _y += ctNextHeader.getHeight(g);
                        // カラムヘッダ
                        if (page == localPageIndex) {
                            ctFukusayou.printColumnHeader(g, _x, _y, W);
                        }
                        _y += ctFukusayou.getColumnHeaderHeight(g, W);
                    }
                    if (page == localPageIndex) {
                        ctFukusayou.printDataLine(count, g, _x, _y, W);
                    }
                    _y += ctFukusayou.getDataLineHeight(count, g, W);
                }
            }
        }

        if (m_isPrintHrmHeiyoKinki) {

            // 併用禁忌
            ContentKinki ctHeiyouKinki = new ContentKinki(seihin.getYakkaCd(), seihin.getIppanName(), W);
            // The contraindicated-combination table is not forced onto its own page. It follows
            // the side-effect table on the same page when title, column header and first row fit.
            if (0 < ctHeiyouKinki.getDataCount()) {
                if (Y + H < _y
                        + ctHeiyouKinki.getTitleHeight(g, W)
                        + ctHeiyouKinki.getColumnHeaderHeight(g, W)
                        + ctHeiyouKinki.getDataLineHeight(0, g, W)) {
                    page++;
                    _x = X;
                    _y = Y;

                    // ヘッダー
                    ContentHeader ctNextHeader = new ContentHeader(hrm_cm, localPageIndex, localPageNumbers);
                    if (page == localPageIndex) {
                        ctNextHeader.print(g, _x, _y, W, patient, huku, hukuSub, seihin);
                    }
                    _y += ctNextHeader.getHeight(g);
                }
                if (page == localPageIndex) {
                    ctHeiyouKinki.printTitle(g, _x, _y, W);
                }
                _y += ctHeiyouKinki.getTitleHeight(g, W);
                if (page == localPageIndex) {
                    ctHeiyouKinki.printColumnHeader(g, _x, _y, W);
                }
                _y += ctHeiyouKinki.getColumnHeaderHeight(g, W);
                for (int count = 0; count < ctHeiyouKinki.getDataCount(); ++count) {
                    if (Y + H < _y + ctHeiyouKinki.getDataLineHeight(count, g, W)) {
                        page++;
                        _x = X;
                        _y = Y;

                        // ヘッダー
                        ContentHeader ctNextHeader = new ContentHeader(hrm_cm, localPageIndex, localPageNumbers);
                        if (page == localPageIndex) {
                            ctNextHeader.print(g, _x, _y, W, patient, huku, hukuSub, seihin);
                        }
                        _y += ctNextHeader.getHeight(g);
                        // カラムヘッダ
                        if (page == localPageIndex) {
                            ctHeiyouKinki.printColumnHeader(g, _x, _y, W);
                        }
                        _y += ctHeiyouKinki.getColumnHeaderHeight(g, W);
                    }
                    if (page == localPageIndex) {
                        ctHeiyouKinki.printDataLine(count, g, _x, _y, W);
                    }
                    _y += ctHeiyouKinki.getDataLineHeight(count, g, W);
                }
            }
        }

        // Debug marker showing where the layout ended on the last page.
        if (debug) {
            // ラスト
            if (page == localPageIndex) {
                drawString(g, "最終行 -----------", X, _y, W);
            }
            _y += getLineHeight(fm);
        }

        // page is zero-based, so one page break gives page = 1 and a count of 2.
        return page + 1;
    }

    /**
     * pageIndex is ignored, so every page uses the same paper. The imageable area covers the whole
     * sheet, which leaves all margins to the X and Y insets in the layout.
     */
    @Override
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
        pageFormat.setPaper(pager);
        return pageFormat;
    }

    /**
     * Value cached by setData; it is not recomputed here.
     */
    @Override
    public int getNumberOfPages() {
        return m_totalPageNumbers;
    }

    /**
     * Page header: a title line with the classification and the page number, then a line with
     * patient and dispensing details, then a horizontal rule.
     */
    class ContentHeader extends ContentAbstract {

        /**
         * May be null when the product has no classification; the title then omits the id and
         * name.
         */
        HRMClassificationMaster hrm_cm = null;
        private int m_pageIndex = 0;
        private int m_pageNumber = 0;

        /**
         * pageIndex and totalPage are drug-local. For example, the second page of a three-page
         * drug shows 2/3 even when it is global page 5.
         */
        public ContentHeader(HRMClassificationMaster hrm_cm, int pageIndex,
                int totalPage) {
            super();
            this.hrm_cm = hrm_cm;
            m_pageIndex = pageIndex;
            m_pageNumber = totalPage;
            // A top margin of 0 puts the title right at the y position it is given.
            setTopMargin(0);
        }

        /**
         * The height is two 12pt lines at margin 4 plus the 10-unit gap before the detail line,
         * plus the top and bottom margins. These match what print uses. The margin and font are
         * restored because this is called in the middle of layout.
         */
        @Override
        public int getHeight(Graphics2D g) {
            int org_margin = getMargin();
            Font org_font = g.getFont();

            setMargin(4);
            g.setFont(DEFfont12);
            int height = getLineHeight(g.getFontMetrics()) * 1;
            height += 10; // ライン＋
            height += getLineHeight(g.getFontMetrics()) * 1;

            setMargin(org_margin);
            g.setFont(org_font);
            return getTopMargin() + height + getBottomMargin();
        }

        /**
         * Draws the header and returns getHeight(g), so the caller's advance equals the height it
         * measured before drawing.
         */
        @Override
        public int print(Graphics2D g, int X, int Y, int W, Patient patient, Hukuyaku huku, HukuyakuSub hukuSub, SeihinBean seihin) {
            int x = X;
            int y = Y + getTopMargin();
            int w = W;

            setMargin(4);
            g.setFont(DEFfont12);
            FontMetrics fm12 = g.getFontMetrics();
            g.setFont(DEFfont10);
            FontMetrics fm10 = g.getFontMetrics();
            // The title includes the classification id and name, joined by ".", when a master row
            // exists.
            if (hrm_cm != null) {
                drawString(g, "ハイリスク薬指導管理票 " + hrm_cm.getHrmId() + "." + hrm_cm.getName(), x, y, w);
            } else {
                drawString(g, "ハイリスク薬指導管理票 ", x, y, w);
            }

            // ページ数
            x = X + W - 40;
            // The page number goes in a 40-unit box at the right edge on the title line; y is Y
            // itself, without the top margin.
            y = Y;
            w = 40;
            drawString(g, (m_pageIndex + 1) + "/" + m_pageNumber, x, y, w, 0);
            y += getLineHeight(fm12);

            // The 10-unit gap counted in getHeight.
            y += 10;

            x = X;
            // A missing name, ID, receipt number or date is replaced by full-width spaces, so the
            // labels still print with blank space after them.
            String left_s = "";
            if (patient != null && patient.getName() != null && 0 < patient.getName().length()) {
                left_s += patient.getName() + " 様";
            } else {
                left_s += "　　　　　　　　　　 様";
            }

            String right_s = "";
            if (patient != null && patient.getId() != null && 0 < patient.getId().length()) {
                right_s = "ID No. " + patient.getId() + " ";
            } else {
                right_s = "ID No. 　　　　 ";
            }
            if (huku != null && huku.getUketsuke() != null && 0 < huku.getUketsuke().length()) {
                right_s += "受付番号 " + huku.getUketsuke() + " ";
            } else {
                right_s += "受付番号 　　　　 ";
            }
            // The dispensing date is printed as year, month and day with month and day unpadded.
            if (huku != null && huku.getTyouzaibi() != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
                right_s += "調剤日 " + sdf.format(huku.getTyouzaibi());
            } else {
                right_s += "調剤日 　　　　　　　";
            }
            // The right part is sized from the actual 10pt width of its text plus the margin on
            // both sides, with 3 extra units when HukuyakuUtil.isOracle() is true; the name on the
            // left gets the remaining width.
            int right_w = fm10.stringWidth(right_s) + getMargin() * 2;
            if (HukuyakuUtil.isOracle()) {
                right_w += 3;
            }
            int left_w = W - right_w;

            g.setFont(DEFfont12);
            drawString(g, left_s, x, y, left_w, 1, 1);
            g.setFont(DEFfont10);
            // The 10pt details are shifted down by the difference between the 12pt and 10pt line
            // heights, so their bottom lines up with the bottom of the 12pt name.
            drawString(g, right_s, x + left_w, y + getLineHeight(fm12) - getLineHeight(fm10), right_w);
            y += getLineHeight(fm12);

            // The rule is drawn at the bottom of the detail line and spans the full width W.
            g.drawLine(x, y, x + W, y);

            return getHeight(g);
        }
    }

    /**
     * Three-column checklist table (確認項目, 実施, コメント) with one row per instruction text.
     */
    class ContentInstruction extends ContentAbstract {

        private int leftWidth = 0;
        private int centerWidth = 0;
        private int rightWidth = 0;

        /**
         * Instruction texts in display order. Texts also found in an embedded list carry
         * EMMBED_MARK as a suffix until they are drawn.
         */
        private ArrayList<String> m_instruction = new ArrayList<String>();

        int dspace = 2;
        /**
         * Internal suffix used to flag a text; printDataLine removes it and draws a small ※ in its
         * place.
         */
        private final String EMMBED_MARK = "<TP-MARK-EMMBED>";

        public ContentInstruction(List<HRMInstructionMaster> hrm_im, List<HRMInstructionData> hrm_id, int pageWidth) {
            super();
            setTopMargin(5);

            // Column split example: for W = 500 the columns are 300, 30 and 170. The right column
            // takes the rounding remainder, so the three widths always add up to W.
            leftWidth = (int) (pageWidth * 0.6);
            centerWidth = (int) (pageWidth * 0.06);
            rightWidth = pageWidth - leftWidth - centerWidth;

            // The classification id is taken from the first master row. -1 means there are no
            // master rows, and the embedded master query is then skipped.
            int hrmId = -1;
            if (0 < hrm_im.size()) {
                hrmId = hrm_im.get(0).getHrmId();
            }

            List<HRMInstructionMaster> hrm_im_emmbed = new ArrayList<HRMInstructionMaster>();
            List<HRMInstructionData> hrm_id_emmbed = new ArrayList<HRMInstructionData>();

            if (hrmId != -1) {
                // Embedded master entries for the same classification and guideline; a null result
                // is normalised to an empty list so the loops below can run.
                hrm_im_emmbed = new HRMInstructionMasterJpaController().findEntities(hrmId, m_guideline, 0);
            }
            if (hrm_im_emmbed == null) {
                hrm_im_emmbed = new ArrayList<HRMInstructionMaster>();
            }

            // Embedded instruction-data entries, fetched whether or not any master rows exist;
            // null is likewise normalised to an empty list.
            hrm_id_emmbed = new HRMInstructionDataJpaController().findEntities(
                    m_sinryoCD, 0,
                    m_sinryoCD, m_age,
                    m_sex, m_gan,
                    null);
            if (hrm_id_emmbed == null) {
                hrm_id_emmbed = new ArrayList<HRMInstructionData>();
            }

            // 指示文取得
            for (int i = 0; i < hrm_id.size(); ++i) {

                // Each data instruction is compared by exact text, first with the embedded data
                // list and then, if still unmarked, with the embedded master list. The breaks and
                // the endsWith check append the mark at most once.
                String instruction = hrm_id.get(i).getInstruction();
                // 埋込時
                for (int j = 0; j < hrm_id_emmbed.size(); ++j) {
                    if (hrm_id_emmbed.get(j).getInstruction().equals(instruction)) {
                        instruction += EMMBED_MARK;
                        break;
                    }
                }
                if (!instruction.endsWith(EMMBED_MARK)) {
                    for (int j = 0; j < hrm_im_emmbed.size(); ++j) {
                        if (hrm_im_emmbed.get(j).getInstruction().equals(instruction)) {
                            instruction += EMMBED_MARK;
                            break;
                        }
                    }
                }
                m_instruction.add(instruction);
            }

            // 疾患無時、ハイリスク薬の指示事項を表示
            if (hrm_id.size() == 0) {
                // When no data instructions exist, the master instructions are listed instead,
                // marked in the same way.
                for (int i = 0; i < hrm_im.size(); ++i) {
                    String instruction = hrm_im.get(i).getInstruction();
                    // 埋込時
                    for (int j = 0; j < hrm_id_emmbed.size(); ++j) {
                        if (hrm_id_emmbed.get(j).getInstruction().equals(instruction)) {
                            instruction += EMMBED_MARK;
                            break;
                        }
                    }
                    if (!instruction.endsWith(EMMBED_MARK)) {
                        for (int j = 0; j < hrm_im_emmbed.size(); ++j) {
                            if (hrm_im_emmbed.get(j).getInstruction().equals(instruction)) {
                                instruction += EMMBED_MARK;
                                break;
                            }
                        }
                    }
                    m_instruction.add(instruction);
                }
            }
        }

        /**
         * The table has no single height or single drawing. Callers must use the title,
         * column-header and per-row methods, so that the page-break logic can split the table
         * between rows.
         */
        @Override
        public int getHeight(Graphics2D g) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int print(Graphics2D g, int X, int Y, int W, Patient patient, Hukuyaku huku, HukuyakuSub hukuSub, SeihinBean seihin) {
            throw new UnsupportedOperationException();
        }

        public int getDataCount() {
            return m_instruction.size();
        }

        /**
         * The height is measured by actually drawing the title on an off-screen image of page
         * size. The g argument is not used, so measuring never marks the page.
         */
        public int getTitleHeight(Graphics2D g, int W) {
            PageFormat pageFormat = getPageFormat(0);
            BufferedImage bi = new BufferedImage(
                    (int) pageFormat.getImageableWidth(),
                    (int) pageFormat.getImageableHeight(), BufferedImage.TYPE_INT_BGR);
            Graphics2D g_dummy = (Graphics2D) bi.getGraphics();

            return printTitle(g_dummy, 0, 0, W);
        }

        /**
         * The title is the top margin of 5 plus one 12pt line at margin 2, drawn in green. Font
         * and margin are restored before returning.
         */
        public int printTitle(Graphics2D g, int X, int Y, int W) {
            int org_margin = getMargin();
            Font org_font = g.getFont();
            FontMetrics fm = g.getFontMetrics();

            int height = 0;
            int x = X;
            int y = Y + getTopMargin();
            height += getTopMargin();

            setMargin(2);
            g.setFont(DEFfont12);
            fm = g.getFontMetrics();
            Color orgColor = g.getColor();
            g.setColor(Color.GREEN);

            drawString(g, "■薬学的管理指導項目の要点", x, y, W);
            height += getLineHeight(fm);

            g.setColor(orgColor);

            setMargin(org_margin);
            g.setFont(org_font);
            return height;
        }

        public int getColumnHeaderHeight(Graphics2D g, int W) {
            PageFormat pageFormat = getPageFormat(0);
            BufferedImage bi = new BufferedImage(
                    (int) pageFormat.getImageableWidth(),
                    (int) pageFormat.getImageableHeight(), BufferedImage.TYPE_INT_BGR);
            Graphics2D g_dummy = (Graphics2D) bi.getGraphics();

            return printColumnHeader(g_dummy, 0, 0, W);
        }

        /**
         * The column header is a light-gray band one 10pt line plus 2 × dspace high (4 extra
         * units), with the three labels and a bordered cell under each column.
         */
        public int printColumnHeader(Graphics2D g, int X, int Y, int W) {
            int org_margin = getMargin();
            Font org_font = g.getFont();
            FontMetrics fm = g.getFontMetrics();

            int height = 0;
            int x = X;
            int y = Y;

            setMargin(0);
            g.setFont(DEFfont10);
            fm = g.getFontMetrics();
            Color orgColor = g.getColor();
            g.setColor(Color.LIGHT_GRAY);
            g.fillRect(x, y, W, getLineHeight(fm) + dspace * 2);
            g.setColor(orgColor);

            drawString(g, "確認項目", x, y + dspace, leftWidth, 2);
            drawString(g, "実施", x + leftWidth, y + dspace, centerWidth, 2);
            drawString(g, "コメント", x + leftWidth + centerWidth, y + dspace, rightWidth, 2);

            g.drawRect(x, y, leftWidth, getLineHeight(fm) + dspace * 2);
            g.drawRect(x + leftWidth, y, centerWidth, getLineHeight(fm) + dspace * 2);
            g.drawRect(x + leftWidth + centerWidth, y, rightWidth, getLineHeight(fm) + dspace * 2);

            y += getLineHeight(fm) + dspace * 2;
            height += getLineHeight(fm) + dspace * 2;

            setMargin(org_margin);
            g.setFont(org_font);
            return height;
        }

        /**
         * A row's height comes from drawing it off-screen, so it includes wrapping and the
         * two-line minimum applied in printDataLine.
         */
        public int getDataLineHeight(int index, Graphics2D g, int W) {
            PageFormat pageFormat = getPageFormat(0);
            BufferedImage bi = new BufferedImage(
                    (int) pageFormat.getImageableWidth(),
                    (int) pageFormat.getImageableHeight(), BufferedImage.TYPE_INT_BGR);
            Graphics2D g_dummy = (Graphics2D) bi.getGraphics();

            return printDataLine(index, g_dummy, 0, 0, W);
        }

        /**
         * Draws one row and returns its height: dspace above the text, one 10pt line per wrapped
         * line, dspace below.
         */
        public int printDataLine(int index, Graphics2D g, int X, int Y, int W) {
            int org_margin = getMargin();
            Font org_font = g.getFont();

            int height = 0;
            int x = X;
            int y = Y;

            setMargin(0);
            g.setFont(DEFfont10);
            FontMetrics fm10 = g.getFontMetrics();

            boolean isEmmbed = false;

            String instruction = m_instruction.get(index);
            // 埋込項目
            if (instruction.endsWith(EMMBED_MARK)) {
                isEmmbed = true;
                instruction = instruction.substring(0, instruction.length() - EMMBED_MARK.length()) + "※";
            }
            // The text is split at line feeds and wrapped to the left column width minus the
            // padding on both sides.
            List<String> list = split(g, fm10, PrintHrmAbstract.splitLf(instruction), x, y, leftWidth - dspace * 2);

            // Taken before the padding below, so the ※ lands on the last line of actual text and
            // not on the added blank line.
            int emmbedMarkLine = list.size() - 1; // 埋込項目は必ず最終行に表示する

            // Single-line rows are padded to two lines so every row and its check box have a
            // minimum height. With a 14-unit line height, such a row is 2 × 14 + 4 = 32 units
            // high.
            if (list.size() == 1) {
                list.add("");
            }
            g.drawRect(x, y, leftWidth, getLineHeight(fm10) * list.size() + dspace * 2);
            // The check box is centred vertically. For two lines its offset is half a line plus
            // dspace, and for three lines a full line plus dspace.
            drawString(g, "□", x + leftWidth, y + getLineHeight(fm10) * (list.size() - 1) / 2 + dspace, centerWidth, 2);
            g.drawRect(x + leftWidth, y, centerWidth, getLineHeight(fm10) * list.size() + dspace * 2);
            g.drawRect(x + leftWidth + centerWidth, y, rightWidth, getLineHeight(fm10) * list.size() + dspace * 2);

            y += dspace;
            height += dspace;
            for (int j = 0; j < list.size(); ++j) {
                // On the marked line the trailing ※ is dropped and redrawn in 7pt, placed just
                // after the 10pt width of the remaining text.
                if (j == emmbedMarkLine && isEmmbed) {
                    String s = list.get(j);
                    s = s.substring(0, s.length() - 1); // 末尾の※を小さいフォントで描き直す
                    drawString(g, s, x + dspace, y, leftWidth);
                    Font orgFont = g.getFont();
                    g.setFont(DEFfont7);
                    drawString(g, "※", x + fm10.stringWidth(s) + dspace, y, leftWidth);
                    g.setFont(orgFont);
                } else {
                    drawString(g, list.get(j), x + dspace, y, leftWidth);
                }
                y += getLineHeight(fm10);
                height += getLineHeight(fm10);
            }
            y += dspace;
            height += dspace;

            setMargin(org_margin);
            g.setFont(org_font);
            return height;
        }
    }

    /**
     * Record block: room for three 12pt lines plus margins, with only the ■指導記録 title drawn in
     * green on the first line, so the space of two further lines is left empty below it.
     */
    class ContentShidoKiroku extends ContentAbstract {

        public ContentShidoKiroku() {
            super();
        }

        @Override
        public int getHeight(Graphics2D g) {
            int org_margin = getMargin();
            Font org_font = g.getFont();

            setMargin(0);
            g.setFont(DEFfont12);
            int height = getLineHeight(g.getFontMetrics()) * 3;

            setMargin(org_margin);
            g.setFont(org_font);
            return getTopMargin() + height + getBottomMargin();
        }

        @Override
        public int print(Graphics2D g, int X, int Y, int W, Patient patient, Hukuyaku huku, HukuyakuSub hukuSub, SeihinBean seihin) {
            int x = X;
            int y = Y;

            setMargin(0);
            g.setFont(DEFfont12);
            g.getFontMetrics();
            x = X;
            y = Y + getTopMargin();
            Color orgColor = g.getColor();
            g.setColor(Color.GREEN);
            drawString(g, "■指導記録", x, y, W);
            g.setColor(orgColor);

            return getHeight(g);
        }
    }

    /**
     * Side-effect table with four columns: effect name, symptoms, and two 25-unit check columns
     * (あり, なし).
     */
    class ContentFukusayou extends ContentAbstract {

        private FukusayouInfo m_fukusayou = null;
        private int leftWidth = 0;
        private int rightWidth = 0;

        int dspace = 2;

        public ContentFukusayou(String yakkaCd, int W) {
            super();

            // 副作用情報取得
            m_fukusayou = FukusayouManager.getFukusayouInfo(yakkaCd);

            // For W = 500 the widths are left 200 and right 250. The two 25-unit check columns
            // take the remaining 50, so the row spans exactly W.
            leftWidth = (int) (W * 0.4);
            rightWidth = W - leftWidth - 50;
        }

        @Override
        public int getHeight(Graphics2D g) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int print(Graphics2D g, int X, int Y, int W, Patient patient, Hukuyaku huku, HukuyakuSub hukuSub, SeihinBean seihin) {
            throw new UnsupportedOperationException();
        }

        /**
         * The row count comes from getDlgTxtList of the info loaded in the constructor.
         */
        public int getDataCount() {
            return m_fukusayou.getDlgTxtList().size();
        }

        public int getTitleHeight(Graphics2D g, int W) {
            PageFormat pageFormat = getPageFormat(0);
            BufferedImage bi = new BufferedImage(
                    (int) pageFormat.getImageableWidth(),
                    (int) pageFormat.getImageableHeight(), BufferedImage.TYPE_INT_BGR);
            Graphics2D g_dummy = (Graphics2D) bi.getGraphics();

            return printTitle(g_dummy, 0, 0, W);
        }

        /**
         * Same layout as the instruction title but in red and with top margin 0; it returns the
         * height it used.
         */
        public int printTitle(Graphics2D g, int X, int Y, int W) {
            int org_margin = getMargin();
            Font org_font = g.getFont();
            FontMetrics fm = g.getFontMetrics();

            int height = 0;
            int x = X;
            int y = Y + getTopMargin();
            height += getTopMargin();

            setMargin(2);
            g.setFont(DEFfont12);
            fm = g.getFontMetrics();
            Color orgColor = g.getColor();
            g.setColor(Color.RED);

            drawString(g, "■重大な副作用と初期症状", x, y, W);
            height += getLineHeight(fm);

            g.setColor(orgColor);

            setMargin(org_margin);
            g.setFont(org_font);
            return height;
        }

        public int getColumnHeaderHeight(Graphics2D g, int W) {
            PageFormat pageFormat = getPageFormat(0);
            BufferedImage bi = new BufferedImage(
                    (int) pageFormat.getImageableWidth(),
                    (int) pageFormat.getImageableHeight(), BufferedImage.TYPE_INT_BGR);
            Graphics2D g_dummy = (Graphics2D) bi.getGraphics();

            return printColumnHeader(g_dummy, 0, 0, W);
        }

        /**
         * The gray header band carries four labelled, bordered cells; the last two are fixed at 25
         * units wide.
         */
        public int printColumnHeader(Graphics2D g, int X, int Y, int W) {
            int org_margin = getMargin();
            Font org_font = g.getFont();
            FontMetrics fm = g.getFontMetrics();

            int height = 0;
            int x = X;
            int y = Y;

            setMargin(0);
            g.setFont(DEFfont10);
            fm = g.getFontMetrics();
            Color orgColor = g.getColor();
            orgColor = g.getColor();
            g.setColor(Color.LIGHT_GRAY);
            g.fillRect(x, y, W, getLineHeight(fm) + dspace * 2);
            g.setColor(orgColor);

            drawString(g, "重大な副作用", x, y + dspace, leftWidth, 2);
            drawString(g, "副作用症状", x + leftWidth, y + dspace, rightWidth, 2);
            g.drawRect(x, y, leftWidth, getLineHeight(fm) + dspace * 2);
            g.drawRect(x + leftWidth, y, rightWidth, getLineHeight(fm) + dspace * 2);
            drawString(g, "あり", x + leftWidth + rightWidth, y + dspace, 25, 2, 1);
            g.drawRect(x + leftWidth + rightWidth, y, 25, getLineHeight(fm) + dspace * 2);
            drawString(g, "なし", x + leftWidth + rightWidth + 25, y + dspace, 25, 2, 1);
            g.drawRect(x + leftWidth + rightWidth + 25, y, 25, getLineHeight(fm) + dspace * 2);
            y += getLineHeight(fm) + dspace * 2;
            height += getLineHeight(fm) + dspace * 2;

            setMargin(org_margin);
            g.setFont(org_font);
            return height;
        }

        public int getDataLineHeight(int index, Graphics2D g, int W) {
            PageFormat pageFormat = getPageFormat(0);
            BufferedImage bi = new BufferedImage(
                    (int) pageFormat.getImageableWidth(),
                    (int) pageFormat.getImageableHeight(), BufferedImage.TYPE_INT_BGR);
            Graphics2D g_dummy = (Graphics2D) bi.getGraphics();

            return printDataLine(index, g_dummy, 0, 0, W);
        }

        /**
         * Each entry is a pair: [0] is drawn in the left column and [1] in the right column, each
         * wrapped to its own width.
         */
        public int printDataLine(int index, Graphics2D g, int X, int Y, int W) {
            int org_margin = getMargin();
            Font org_font = g.getFont();

            FontMetrics fm = g.getFontMetrics();

            int height = 0;
            int x = X;
            int y = Y;

            setMargin(0);
            g.setFont(DEFfont10);
            fm = g.getFontMetrics();

            String l_str = "";
            String r_str = "";
            List<String[]> fukusayou = new ArrayList<String[]>();
            if (m_fukusayou != null) {
                fukusayou = m_fukusayou.getDlgTxtList();
            }
            String[] as = fukusayou.get(index);
            l_str = as[0];
            r_str = as[1];

            List<String> l_list = split(g, fm, PrintHrmAbstract.splitLf(l_str), x, y, leftWidth - dspace * 2);
            List<String> r_list = split(g, fm, PrintHrmAbstract.splitLf(r_str), x, y, rightWidth - dspace * 2);

            // The row is as tall as its longer column. For example, a left text wrapping to 2
            // lines and a right text wrapping to 3 gives 3 lines and a height of 3 × line height +
            // 4.
            int line_cnt = ((l_list.size() < r_list.size()) ? r_list.size() : l_list.size());

            // All four cells are drawn at the same height so the row's borders line up.
            g.drawRect(x, y, leftWidth, getLineHeight(fm) * line_cnt + dspace * 2);
            g.drawRect(x + leftWidth, y, rightWidth, getLineHeight(fm) * line_cnt + dspace * 2);
            g.drawRect(x + leftWidth + rightWidth, y, 25, getLineHeight(fm) * line_cnt + dspace * 2);
            g.drawRect(x + leftWidth + rightWidth + 25, y, 25, getLineHeight(fm) * line_cnt + dspace * 2);

            y += dspace;
            height += dspace;
            // Once the shorter column runs out of text, its cells get empty strings while the
            // longer column continues.
            for (int j = 0; j < line_cnt; ++j) {
                if (j < l_list.size()) {
                    drawString(g, l_list.get(j), x + dspace, y, leftWidth);
                } else {
                    drawString(g, "", x + dspace, y, leftWidth);
                }
                if (j < r_list.size()) {
                    drawString(g, r_list.get(j), x + dspace + leftWidth, y, rightWidth);
                } else {
                    drawString(g, "", x + dspace + leftWidth, y, rightWidth);
                }

                y += getLineHeight(fm);
                height += getLineHeight(fm);
            }
            y += dspace;
            height += dspace;

            setMargin(org_margin);
            g.setFont(org_font);
            return height;
        }
    }

    /**
     * Contraindicated-combination table: drug name, mechanism or risk factor, and the same two
     * check columns as the side-effect table.
     */
    class ContentKinki extends ContentAbstract {

        /**
         * Rows of {drug-name text, reason}. The name cell can hold several names separated by
         * "\n", which splitLf later breaks onto separate lines.
         */
        private List<String[]> m_info = new ArrayList<String[]>();
        private int leftWidth = 0;
        private int rightWidth = 0;

        int dspace = 2;

        /**
         * The column widths follow the same formula as the side-effect table.
         */
        public ContentKinki(String yakkaCd, String ippanName, int W) {
            super();

            leftWidth = (int) (W * 0.4);
            rightWidth = W - leftWidth - 50;

            SougosayouUserJpaController sougosayouUserJpa = new SougosayouUserJpaController();
            RiyuuJpaController riyuuJpa = new RiyuuJpaController();

            // Every user-registered pair is scanned. A pair matches when either of its codes
            // equals the product code, and the other code is taken as the partner.
            List<SougosayouUser> sougouser = sougosayouUserJpa.findSougosayouUserEntities();
            for (int i = 0; i < sougouser.size(); ++i) {
                SougosayouUser sougoSayouUser = sougouser.get(i);
                String code1 = sougoSayouUser.getSougosayouUserPK().getCode1();
                String code2 = sougoSayouUser.getSougosayouUserPK().getCode2();
                String code = "";

                if (code1.equals(yakkaCd)) {
                    code = code2;
                } else if (code2.equals(yakkaCd)) {
                    code = code1;
                } else {
                    code = "";
                }
                if (0 < code.length()) {
                    // コードのリストをもとに理由コードを取得
                    List<Riyuu> riyuu = riyuuJpa.findRiyuuByKumiCD(sougoSayouUser.getSougoCode());
                    // Each reason registered under the pair's combination code produces one row
                    // with the partner product's name. A lookup SQLException is logged and only
                    // that row is skipped.
                    for (int j = 0; j < riyuu.size(); ++j) {
                        try {
                            String[] as = {
                                SearchSeihin.getSeihinByYakkaCd(code).getName(),
                                riyuu.get(j).getKinkiRiyuu()};
                            m_info.add(as);
                        } catch (SQLException ex) {
                            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
            }

            // Entries from getKinkiInfo for the generic name are merged by reason, starting with
            // the second entry.
            List<LineData> sougoSayo = getKinkiInfo(ippanName);
            for (int i = 0; i < sougoSayo.size(); ++i) {
                if (0 < i) {
                    LineData now = sougoSayo.get(i);
                    int j = -1;
                    // The search runs from the end for the last row with the same reason text. On
                    // a match, the entry's second drug's generic name is appended on a new line to
                    // that row's name cell by editing the array in place; otherwise a new row is
                    // added.
                    for (j = m_info.size() - 1; 0 <= j; --j) {
                        String[] record = m_info.get(j);
                        if (record[1].equals(now.getRiyuu().getKinkiRiyuu())) {
                            break;
                        }
                    }
                    if (0 <= j) {
                        String[] ss = m_info.get(j);
                        ss[0] = ss[0] + "\n" + now.getSbArray()[1].getIppanName();
                    } else {
                        String[] as = {sougoSayo.get(i).getSbArray()[1].getIppanName(),
                            sougoSayo.get(i).getRiyuu().getKinkiRiyuu()};
                        m_info.add(as);
                    }
                }
            }
        }

        @Override
        public int getHeight(Graphics2D g) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int print(Graphics2D g, int X, int Y, int W, Patient patient, Hukuyaku huku, HukuyakuSub hukuSub, SeihinBean seihin) {
            throw new UnsupportedOperationException();
        }

        /**
         * Counts rows from both sources after merging, so a reason shared by several drugs counts
         * as one row.
         */
        public int getDataCount() {
            return m_info.size();
        }

        public int getTitleHeight(Graphics2D g, int W) {
            PageFormat pageFormat = getPageFormat(0);
            BufferedImage bi = new BufferedImage(
                    (int) pageFormat.getImageableWidth(),
                    (int) pageFormat.getImageableHeight(), BufferedImage.TYPE_INT_BGR);
            Graphics2D g_dummy = (Graphics2D) bi.getGraphics();

            return printTitle(g_dummy, 0, 0, W);
        }

        /**
         * The title is ■併用禁忌 in red, with the same height rules as the other table titles.
         */
        public int printTitle(Graphics2D g, int X, int Y, int W) {
            int org_margin = getMargin();
            Font org_font = g.getFont();
            FontMetrics fm = g.getFontMetrics();

            int height = 0;
            int x = X;
            int y = Y + getTopMargin();
            height += getTopMargin();

            setMargin(2);
            g.setFont(DEFfont12);
            fm = g.getFontMetrics();
            Color orgColor = g.getColor();
            g.setColor(Color.RED);

            drawString(g, "■併用禁忌", x, y, W);
            height += getLineHeight(fm);

            g.setColor(orgColor);

            setMargin(org_margin);
            g.setFont(org_font);
            return height;
        }

        public int getColumnHeaderHeight(Graphics2D g, int W) {
            PageFormat pageFormat = getPageFormat(0);
            BufferedImage bi = new BufferedImage(
                    (int) pageFormat.getImageableWidth(),
                    (int) pageFormat.getImageableHeight(), BufferedImage.TYPE_INT_BGR);
            Graphics2D g_dummy = (Graphics2D) bi.getGraphics();

            return printColumnHeader(g_dummy, 0, 0, W);
        }

        /**
         * The column header matches the side-effect table's, with 薬剤名 and 機序・危険因子 as the wide
         * labels.
         */
        public int printColumnHeader(Graphics2D g, int X, int Y, int W) {
            int org_margin = getMargin();
            Font org_font = g.getFont();
            FontMetrics fm = g.getFontMetrics();

            int height = 0;
            int x = X;
            int y = Y;

            setMargin(0);
            g.setFont(DEFfont10);
            fm = g.getFontMetrics();
            Color orgColor = g.getColor();
            g.setColor(Color.LIGHT_GRAY);
            g.fillRect(x, y, W, getLineHeight(fm) + dspace * 2);
            g.setColor(orgColor);

            drawString(g, "薬剤名", x, y + dspace, leftWidth, 2);
            drawString(g, "機序・危険因子", x + leftWidth, y + dspace, rightWidth, 2);
            g.drawRect(x, y, leftWidth, getLineHeight(fm) + dspace * 2);
            g.drawRect(x + leftWidth, y, rightWidth, getLineHeight(fm) + dspace * 2);
            drawString(g, "あり", x + leftWidth + rightWidth, y + dspace, 25, 2, 1);
            g.drawRect(x + leftWidth + rightWidth, y, 25, getLineHeight(fm) + dspace * 2);
            drawString(g, "なし", x + leftWidth + rightWidth + 25, y + dspace, 25, 2, 1);
            g.drawRect(x + leftWidth + rightWidth + 25, y, 25, getLineHeight(fm) + dspace * 2);
            y += getLineHeight(fm) + dspace * 2;
            height += getLineHeight(fm) + dspace * 2;

            setMargin(org_margin);
            g.setFont(org_font);
            return height;
        }

        public int getDataLineHeight(int index, Graphics2D g, int W) {
            PageFormat pageFormat = getPageFormat(0);
            BufferedImage bi = new BufferedImage(
                    (int) pageFormat.getImageableWidth(),
                    (int) pageFormat.getImageableHeight(), BufferedImage.TYPE_INT_BGR);
            Graphics2D g_dummy = (Graphics2D) bi.getGraphics();

            return printDataLine(index, g_dummy, 0, 0, W);
        }

        /**
         * Rows are drawn exactly like side-effect rows: the longer of the two wrapped columns sets
         * the height of all four cells.
         */
        public int printDataLine(int index, Graphics2D g, int X, int Y, int W) {
            int org_margin = getMargin();
            Font org_font = g.getFont();

            FontMetrics fm = g.getFontMetrics();

            int height = 0;
            int x = X;
            int y = Y;

            setMargin(0);
            g.setFont(DEFfont10);
            fm = g.getFontMetrics();

            String l_str = "";
            String r_str = "";
            String[] as = m_info.get(index);
            l_str = as[0];
            r_str = as[1];

            List<String> l_list = split(g, fm, PrintHrmAbstract.splitLf(l_str), x, y, leftWidth - dspace * 2);
            List<String> r_list = split(g, fm, PrintHrmAbstract.splitLf(r_str), x, y, rightWidth - dspace * 2);

            int line_cnt = ((l_list.size() < r_list.size()) ? r_list.size() : l_list.size());

            g.drawRect(x, y, leftWidth, getLineHeight(fm) * line_cnt + dspace * 2);

            g.drawRect(x + leftWidth, y, rightWidth, getLineHeight(fm) * line_cnt + dspace * 2);
            g.drawRect(x + leftWidth + rightWidth, y, 25, getLineHeight(fm) * line_cnt + dspace * 2);
            g.drawRect(x + leftWidth + rightWidth + 25, y, 25, getLineHeight(fm) * line_cnt + dspace * 2);

            y += dspace;
            height += dspace;
            for (int j = 0; j < line_cnt; ++j) {
                if (j < l_list.size()) {
                    drawString(g, l_list.get(j), x + dspace, y, leftWidth);
                } else {
                    drawString(g, "", x + dspace, y, leftWidth);
                }
                if (j < r_list.size()) {
                    drawString(g, r_list.get(j), x + dspace + leftWidth, y, rightWidth);
                } else {
                    drawString(g, "", x + dspace + leftWidth, y, rightWidth);
                }

                y += getLineHeight(fm);
                height += getLineHeight(fm);
            }
            y += dspace;
            height += dspace;

            setMargin(org_margin);
            g.setFont(org_font);
            return height;
        }
    }

}

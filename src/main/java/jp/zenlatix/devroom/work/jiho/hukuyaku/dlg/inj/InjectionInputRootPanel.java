/*
 * Keeps one patient's injection prescriptions as a list of pages and shows the page at tempPage_
 * in one layout panel at a time. showTempPageData reads that page's detail rows from the database,
 * gives them to infoPanel_ and calls showLayout. showLayout swaps the single child of a 1x1 grid
 * for the panel of the chosen layout code. getCurrentSyohou copies the owner frame's fields, the
 * patient code, the memo text and the layout code into the page's own entity, and doSave, doCancel
 * and doPrint all go through it before writing. infoPanel_ lives as long as this panel, while the
 * other layout panels are built anew on each switch.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JOptionPane;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouCyuushashohouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouRpJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakurekibo2JpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.layout.InjectionRpPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.layout.InjectionShohou1Panel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.layout.InjectionShohou2Panel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.layout.InjectionShohou3Panel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuLblCyuushasenHikae;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuLblSayounashi;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuLblSayoutuki;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuNoPicKsayou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuNoPicKsayouCyuu;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuPicMain;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuRpAllPic;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuRpPicMain;

/**
 * 注射薬入力画面(InjectionSeparatedIFrame)の中身。患者の注射処方を頁として持ち、
 * 選ばれたレイアウト(0:入力表 1:Rp1 2:Rp2 3〜5:処方1〜3)のパネルを表示し、登録・印刷を行う。
 */
public class InjectionInputRootPanel extends AbstractInjectionRootPanel {

    /** 親フレーム。オーナーを持たない場合(印刷のみ等)は null。 */
    InjectionSeparatedIFrame parent_;
    /**
     * Created once in the constructor and reused whenever layout 0 is shown, so its rows and state
     * survive switches to other layouts.
     */
    private final InjectionInputPanel infoPanel_;
    /**
     * The panel now added as the only child; saving, change checks, line insertion and reading the
     * detail list are all delegated to it.
     */
    private AbstractInjectionPanel nowPanel_;
    /**
     * Layout code being shown, 0 to 5; showLayout stores 0 for any code outside 1 to 5.
     */
    private int nowLayout_ = 0;
    private Patient patient_;
    /**
     * setData replaces this with the caller's list and appends a blank page to it, so the caller's
     * list is changed too.
     */
    private List<CyuushayakuShohou> shohouList_ = new ArrayList<CyuushayakuShohou>();
    /**
     * Index into shohouList_ of the page shown; getters, getCurrentSyohou and doPrint all read the
     * entry at this index.
     */
    private int tempPage_ = 0;
    /** 診療科の入力で作られた処方(診療科コードを写真の選択に使う) */
    private CyuushayakuShohou shinryouSyohou_ = new CyuushayakuShohou();
    /**
     * Memo written into the prescription by getCurrentSyohou; showTempPageData overwrites it with
     * the stored memo of the page being shown.
     */
    private String forPatientText_ = "";
    private boolean isFukSys_ = false;
    private boolean isTantou_ = false;

    /**
     * Starts with one blank page so that tempPage_ 0 is valid before setData is called; patient_
     * stays null until then.
     */
    public InjectionInputRootPanel(InjectionSeparatedIFrame parent) {
        parent_ = parent;
        // A 1x1 grid makes the one child fill the whole area; showLayout relies on there being
        // exactly one child.
        setLayout(new GridLayout(1, 1));
        infoPanel_ = new InjectionInputPanel(this);
        nowPanel_ = infoPanel_;
        add(infoPanel_);
        shohouList_.add(newShohou());
    }

    public void setFukSys(boolean isFukSys) {
        isFukSys_ = isFukSys;
        // Only infoPanel_ receives the flag; layout panels built later by showLayout are not given
        // it.
        infoPanel_.setFukSys(isFukSys);
    }

    /** 担当者名を処方に残すかどうか */
    public void setTantouPanel(boolean isTantou) {
        isTantou_ = isTantou;
    }

    /** 患者と既存の処方一覧を受け取り、末尾に新規処方の頁を加えて表示する。 */
    public void setData(Patient patient, List<CyuushayakuShohou> shohouList) {
        patient_ = patient;
        shohouList_ = shohouList;
        // The blank page goes after the stored ones and is shown, so the screen opens on a new
        // prescription; with 3 stored prescriptions, page index 3 is shown.
        shohouList_.add(newShohou());
        showTempPageData(shohouList_.size() - 1);
    }

    public void setCurentSyohou(CyuushayakuShohou shohou) {
        // indexOf matches by the entity's equals; a prescription not found is appended and shown
        // as the last page.
        int idx = shohouList_.indexOf(shohou);
        if (idx < 0) {
            shohouList_.add(shohou);
            idx = shohouList_.size() - 1;
        }
        showTempPageData(idx);
    }

    public void setForPatientAreaText(String text) {
        // Null becomes an empty string, so getCurrentSyohou never writes a null memo from here.
        forPatientText_ = text == null ? "" : text;
    }

    /** 指定頁の処方を読み込み、その処方のレイアウトで表示する。 */
    public void showTempPageData(int page) {
        tempPage_ = page;
        CyuushayakuShohou shohou = shohouList_.get(page);
        List<CyuushayakuShohouCyuushashohouSub> subList = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
        // Detail rows are read only for a stored prescription, one with a nonnull, nonzero ID; a
        // new page starts with an empty list.
        if (shohou.getCyuushayakuShohouId() != null && shohou.getCyuushayakuShohouId() != 0) {
            subList = new CyuushayakuShohouCyuushashohouSubJpaController().findByCyuushaShohouID(shohou.getCyuushayakuShohouId());
            AbstractInjectionPanel.sortRp(subList);
        }
        // The shown page also becomes the source of the department code used when pictures are
        // chosen, until getYakuzaiCyuushayakuShohouData replaces it.
        shinryouSyohou_ = shohou;
        forPatientText_ = HukuyakuUtil.objToString(shohou.getMemo());
        infoPanel_.setCyuushashohouSubList(subList);
        // A page with no stored layout is shown in the input table.
        showLayout(shohou.getLayout() == null ? 0 : shohou.getLayout(), subList);
    }

    public int getTemppage() {
        return tempPage_;
    }

    public int getNowLayout() {
        return nowLayout_;
    }

    public InjectionInputPanel getInfoPanel() {
        return infoPanel_;
    }

    public Integer getSyohouLayout() {
        // Returns the page's stored code, which changeLayout updates; it can be null for a page
        // loaded without a layout.
        return shohouList_.get(tempPage_).getLayout();
    }

    public Patient getPatient() {
        return patient_;
    }

    /** 診療科の入力結果を受け取り、表示中の処方に反映する。 */
    public void getYakuzaiCyuushayakuShohouData(CyuushayakuShohou cyu) {
        // The argument itself is kept for picture selection, while only the department code and
        // name are copied onto the shown page.
        shinryouSyohou_ = cyu;
        CyuushayakuShohou shohou = shohouList_.get(tempPage_);
        shohou.setShinryoukaCd(cyu.getShinryoukaCd());
        shohou.setShinryouka(cyu.getShinryouka());
    }

    public CyuushayakuShohou getShinryokaSyohou2() {
        return shinryouSyohou_;
    }

    /** 画面の入力内容を写した表示中の処方(保存はしない) */
    public CyuushayakuShohou getCurrentSyohou() {
        // Fields are written into the list's own entity, so the page reflects the screen even when
        // nothing is saved afterwards.
        CyuushayakuShohou shohou = shohouList_.get(tempPage_);
        // Without a frame the number, date, department and doctor keep whatever values the entity
        // already had.
        if (parent_ != null) {
            shohou.setShohouNo(parent_.getShohouNo());
            // Unparsable date text yields null here; doSave checks the same parse first and
            // refuses to save in that case.
            shohou.setNyuuryokubi(HukuyakuDBUtil.parseDateToDateX(parent_.getinputDate()));
            shohou.setShinryoukaCd(parent_.getShinryouCD());
            shohou.setShinryouka(parent_.getShinryouka());
            shohou.setDocName(parent_.getDoctor());
        }
        if (patient_ != null) {
            shohou.setPatientCd(patient_.getPatientCd());
        }
        shohou.setMemo(forPatientText_);
        shohou.setLayout(nowLayout_);
        return shohou;
    }

    /** 表示中の処方を登録(未登録なら新規作成)して返す。 */
    public CyuushayakuShohou getCyuushayakuShohou() {
        // Failures are only logged, so callers always get the entity back; a new entity keeps the
        // ID assigned in saveShohou even when the create call fails.
        CyuushayakuShohou shohou = getCurrentSyohou();
        try {
            saveShohou(shohou);
        } catch (Exception ex) {
            Logger.getLogger(InjectionInputRootPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        return shohou;
    }

    /** 処方を登録(未登録なら新規作成)する。失敗したら例外を投げる。 */
    private void saveShohou(CyuushayakuShohou shohou) throws Exception {
        CyuushayakuShohouJpaController con = new CyuushayakuShohouJpaController();
        // A null or 0 ID means a new row: the ID becomes the table's maximum plus one, e.g. a
        // maximum of 57 gives 58. The ID is set on the entity before create, so the next save of
        // the same page takes the edit branch.
        if (shohou.getCyuushayakuShohouId() == null || shohou.getCyuushayakuShohouId() == 0) {
            shohou.setCyuushayakuShohouId(HukuyakuDBUtil.getMaxId("cyuushayaku_shohou", "cyuushayaku_shohou_ID") + 1);
            con.create(shohou);
        } else {
            con.edit(shohou);
        }
    }

    public List<CyuushayakuShohouCyuushashohouSub> getCurrentShohouSubList() {
        // Layouts other than 0 return the list they were given in showLayout, including any edits
        // made in them.
        return nowPanel_.getCyuushashohouSubList();
    }

    /** 処方と明細を保存する。保存できた場合 true。 */
    public boolean doSave() {
        // An empty date is accepted; only nonempty text that fails to parse is rejected, with a
        // warning and no write.
        if (parent_ != null && parent_.getinputDate().length() > 0
                && HukuyakuDBUtil.parseDateToDateX(parent_.getinputDate()) == null) {
            JOptionPane.showMessageDialog(this, InjectionInputPanel.INCORRECT_INPUT_DATE_, "アラート", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        try {
            CyuushayakuShohou shohou = getCurrentSyohou();
            // The prescription row is written first so it has an ID before the current panel
            // writes detail rows that carry that ID.
            saveShohou(shohou);
            nowPanel_.saveNoIsChange(shohou);
            if (parent_ != null) {
                // The frame's undo history is cleared only after both writes succeeded.
                parent_.clearUndoHistory();
            }
            return true;
        } catch (Exception ex) {
            Logger.getLogger(InjectionInputRootPanel.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    public void regist() {
        doSave();
    }

    public boolean isChanged() {
        // True when either the shown panel or the owner frame reports unsaved edits.
        return nowPanel_.isChange() || (parent_ != null && parent_.isChange());
    }

    /** 変更があれば保存を確認してから画面を閉じる。 */
    public void doCancel() {
        if (isChanged()) {
            int result = JOptionPane.showConfirmDialog(this, Message.ALERT_M00010, "保存確認", JOptionPane.YES_NO_CANCEL_OPTION);
            // Cancel or closing the dialog keeps the screen open; Yes saves and stays open if the
            // save fails; No closes without saving.
            if (result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION
                    || (result == JOptionPane.YES_OPTION && !doSave())) {
                return;
            }
        }
        // Without a frame nothing is closed, though the save prompt still runs.
        if (parent_ != null) {
            parent_.setVisible(false);
            parent_.dispose();
        }
    }

    /** 印刷ダイアログで選ばれた帳票を印刷する。印刷前に保存する。 */
    public void doPrint() {
        InjectionInputPrintDlg dlg = new InjectionInputPrintDlg(HukuyakuUtil.getParentFrame(this), true, false);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
        // Printing goes on only when the dialog was confirmed and the save succeeded, so the forms
        // show the data just stored.
        if (!dlg.getIsOk_() || !doSave()) {
            return;
        }
        // The page entity was refreshed from the screen by getCurrentSyohou inside doSave.
        CyuushayakuShohou cyuu = shohouList_.get(tempPage_);
        List<CyuushayakuShohouCyuushashohouSub> subList = getCurrentShohouSubList();
        try {
            UserEstablishBean ue = UserEstablishDAO.select();
            InitSettingBean init = InitSettingDAO.select();
            Yakurekibo2 yak2 = new Yakurekibo2JpaController().findYakurekibo2(patient_.getPatientCd());
            // A patient with no Yakurekibo2 row gets a new unsaved one keyed by the patient code,
            // so the forms still receive an object.
            if (yak2 == null) {
                yak2 = new Yakurekibo2(patient_.getPatientCd());
            }
            // Each checked form is filled in a fixed order and collected, then either shown one
            // after another in modal preview dialogs or sent to print.
            List<Print> prints = new ArrayList<Print>();
            if (dlg.getRpOnlyPicChkBox_()) {
                PrintCyuushayakuRpPicMain p = new PrintCyuushayakuRpPicMain();
                p.print(ue, patient_, init, yak2, cyuu, subList, dlg.rpOnlyPicChkPeriod(), new String[]{"", ""});
                prints.add(p);
            }
            if (dlg.getRpAllPicsChkBox_()) {
                PrintCyuushayakuRpAllPic p = new PrintCyuushayakuRpAllPic();
                p.print(ue, patient_, init, yak2, cyuu, subList, dlg.rpAllPicsChkPeriod(), new String[]{"", ""});
                prints.add(p);
            }
            if (dlg.getTanniOnlyPicChkBox_()) {
                PrintCyuushayakuPicMain p = new PrintCyuushayakuPicMain();
                // The unit picture form also receives the stored RP caution rows of this
                // prescription, looked up by its ID.
                p.print(ue, patient_, init, yak2, cyuu, subList,
                        new CyuushayakuShohouRpJpaController().findCyuushayakuShohouRpByCyuushayakuShohouId(cyuu.getCyuushayakuShohouId()),
                        dlg.tanniOnlyPicChkPeriod());
                prints.add(p);
            }
            if (dlg.getTanniNoPicChkBox_()) {
                PrintCyuushayakuNoPicKsayou p = new PrintCyuushayakuNoPicKsayou();
                p.print(ue, patient_, init, yak2, cyuu, subList, dlg.tanniNoPicChkPeriod());
                prints.add(p);
            }
            if (dlg.getTanniCyuuiChkBox_()) {
                PrintCyuushayakuNoPicKsayouCyuu p = new PrintCyuushayakuNoPicKsayouCyuu();
                p.print(ue, patient_, init, yak2, cyuu, subList, dlg.tanniCyuuiChkPeriod());
                prints.add(p);
            }
            if (dlg.getLabelNoSayouChkBox_()) {
                PrintCyuushayakuLblSayounashi p = new PrintCyuushayakuLblSayounashi();
                p.print(ue, patient_, init, yak2, cyuu, subList, true);
                prints.add(p);
            }
            if (dlg.getLabelSayouChkBox_()) {
                PrintCyuushayakuLblSayoutuki p = new PrintCyuushayakuLblSayoutuki();
                p.print(ue, patient_, init, yak2, cyuu, subList, true);
                prints.add(p);
            }
            if (dlg.getLabelInjectionChkBox_()) {
                PrintCyuushayakuLblCyuushasenHikae p = new PrintCyuushayakuLblCyuushasenHikae();
                p.print(ue, patient_, init, yak2, cyuu, subList);
                prints.add(p);
            }
            for (Print p : prints) {
                if (dlg.isPreview()) {
                    PrintPreviewDlg prev = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    prev.setPrintLayout(p);
                    prev.setVisible(true);
                } else {
                    p.print();
                }
            }
        } catch (Exception ex) {
            // Any failure while filling or printing stops the remaining forms and shows a single
            // warning.
            Logger.getLogger(InjectionInputRootPanel.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "印刷に失敗しました。", "アラート", JOptionPane.WARNING_MESSAGE);
        }
    }

    /** 投薬チェック表を表示する */
    public void showTouyakuCheck() {
        // Without a frame there is nothing to show.
        if (parent_ != null) {
            parent_.showTouyakuCheck();
        }
    }

    public void insertLine() {
        nowPanel_.insertLine();
    }

    /** レイアウト変更ダイアログを表示する */
    public void changeLayout() {
        nowPanel_.changeLayout();
    }

    /** 入力中の明細を引き継いでレイアウトを切り替える。 */
    public void changeLayout(int layout) {
        // The list is taken from the panel about to be replaced, so rows edited there are carried
        // into the new layout.
        List<CyuushayakuShohouCyuushashohouSub> subList = nowPanel_.getCyuushashohouSubList();
        if (nowPanel_ != infoPanel_) {
            // infoPanel_ also gets the list so that returning to layout 0 later shows the same
            // rows.
            infoPanel_.setCyuushashohouSubList(subList);
        }
        // The new code is stored on the page, so getSyohouLayout reports it before any save.
        shohouList_.get(tempPage_).setLayout(layout);
        showLayout(layout, subList);
    }

    private void showLayout(int layout, List<CyuushayakuShohouCyuushashohouSub> subList) {
        AbstractInjectionPanel panel;
        // Codes 1 and 2 both build InjectionRpPanel and differ only by its Rp1 flag; any other
        // code outside 3 to 5 falls back to infoPanel_ and is stored as 0, e.g. 7 shows the input
        // table with nowLayout_ 0.
        switch (layout) {
            case 1: panel = new InjectionRpPanel(this, true); break;
            case 2: panel = new InjectionRpPanel(this, false); break;
            case 3: panel = new InjectionShohou1Panel(this); break;
            case 4: panel = new InjectionShohou2Panel(this); break;
            case 5: panel = new InjectionShohou3Panel(this); break;
            default: panel = infoPanel_; layout = 0;
        }
        // infoPanel_ is not given the list here; each caller sets it beforehand.
        if (panel != infoPanel_) {
            panel.setCyuushashohouSubList(subList);
        }
        nowLayout_ = layout;
        // The panel is hidden while its child is removed and replaced, so the half-swapped state
        // is not painted.
        setVisible(false);
        removeAll();
        nowPanel_ = panel;
        add(panel);
        setVisible(true);
    }

    /** 薬剤情報が更新された薬剤を入力表に反映する */
    public void updateTargetYakuzai(String yakkaCd) {
        infoPanel_.updateTargetYakuzai(yakkaCd);
    }

    /**
     * ボトル用レイアウトの1頁分のXMLを pageIdx 頁目用に書き換える(先頭43文字のXML宣言を除く)。
     * 例: pageIdx 2 で "DrugName1-1" は "DrugName3-1" になる。
     */
    public static String convertStrXMLForBottoleLayout(String strXML, int pageIdx) {
        // Control names are renumbered 1-based while the idx attribute keeps the 0-based index:
        // pageIdx 2 gives idx="2" but MainText3, RenrakuText3 and Image3.
        String no = String.valueOf(pageIdx + 1);
        // replaceAll takes a regular expression, which these literal patterns match as plain text;
        // text shorter than 43 characters makes substring throw StringIndexOutOfBoundsException.
        strXML = strXML.substring(43).replaceAll("idx=\"0\"", "idx=\"" + pageIdx + "\"");
        for (String key : new String[]{"MainText", "RenrakuText", "Image"}) {
            strXML = strXML.replaceAll(key + "1", key + no);
        }
        // Only drug slots 1 to 6 of each name and text are renumbered.
        for (int i = 1; i <= 6; i++) {
            strXML = strXML.replaceAll("DrugName1-" + i, "DrugName" + no + "-" + i)
                    .replaceAll("DrugText1-" + i, "DrugText" + no + "-" + i);
        }
        return strXML;
    }

    /**
     * Layout 0 is set so a fresh page opens in the input table rather than with a null layout.
     */
    private CyuushayakuShohou newShohou() {
        CyuushayakuShohou shohou = new CyuushayakuShohou();
        shohou.setLayout(0);
        return shohou;
    }
}

/*
 * Picks one prescription-medicine layout printer by a numeric layout code and fills it from a
 * prescription record and its line items. It then either hands the layout to a preview dialog or
 * sends it to the printer. When the caller asks, it also checks the line items for
 * drug-interaction text; if any item has some, a separate interaction printout goes through the
 * same preview-or-print choice. The returned flag comes from the last job that ran, so an
 * interaction printout's result replaces the main layout's result.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print;

import java.util.ArrayList;
import java.util.List;

import javax.print.PrintException;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.BeanPrintPatient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayout2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayout4;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayout4_2Syasin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayout4_Bikou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayout6;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayout6English;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayoutNoNotes;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayoutNoPic8;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineSougoSayou;

public class PrintGeneralShidou {

    /**
     * Returns false only when no job ran or the last job's DoPrint returned false. For example,
     * layout 5 with sougosayou false matches no case and returns false without printing anything.
     * The flags nenrei and kouhatsu pass straight through to the chosen layout printer, and
     * dialogHyouji false sets that printer's DIALOG_SHOW to 2.
     */
    public boolean print(
            int layout, UserEstablishBean userEstablish, HanyouShohou hanyouShohou,
            List<HanyouShohouHanyouSub> hanyoSubList, InitSettingBean initset,
            boolean nenrei, boolean kouhatsu, boolean sougosayou, boolean dialogHyouji, boolean isPreview
    ) throws PrintException {
        boolean bret = false;

        // The patient bean is built once for every call, but only codes 3, 108, 7, 102 and 1 pass
        // it on; codes 2, 107 and 8 read the prescription record directly.
        BeanPrintPatient patient = PrintUtil2.hanyousyohou2Patient(hanyouShohou);

        switch (layout) {
            // Layout codes do not match class names: code 2 builds the Layout4 printer, 107 builds
            // Layout2, and 1 builds Layout6.
            case 2:
                PrintGeneralPrescriptMedicineLayout4 p4 = new PrintGeneralPrescriptMedicineLayout4();
                p4.print(userEstablish, hanyouShohou, hanyoSubList, initset, nenrei, kouhatsu);
                // DIALOG_SHOW is set only when the caller turns the dialog off, and always after
                // print has filled the layout, so the printer's own default stays otherwise.
                if (dialogHyouji == false)
                    p4.DIALOG_SHOW = 2;
                // Choosing preview always yields true, because showPreviewDlg returns true
                // whatever happens in the dialog.
                if (isPreview)
                    bret = showPreviewDlg(p4);
                else
                    bret = p4.DoPrint();
                break;

            case 3:
                PrintGeneralPrescriptMedicineLayout4_2Syasin p42s = new PrintGeneralPrescriptMedicineLayout4_2Syasin();
                p42s.print(
                        userEstablish, patient, hanyouShohou, hanyoSubList,
                        initset, nenrei, kouhatsu);
                if (dialogHyouji == false)
                    p42s.DIALOG_SHOW = 2;
                if (isPreview)
                    bret = showPreviewDlg(p42s);
                else
                    bret = p42s.DoPrint();
                break;

            case 107:
                PrintGeneralPrescriptMedicineLayout2 p2 = new PrintGeneralPrescriptMedicineLayout2();
                p2.print(userEstablish, hanyouShohou, hanyoSubList, initset, nenrei, kouhatsu);
                if (dialogHyouji == false)
                    p2.DIALOG_SHOW = 2;
                if (isPreview)
                    bret = showPreviewDlg(p2);
                else
                    bret = p2.DoPrint();
                break;

            case 108:
                PrintGeneralPrescriptMedicineLayoutNoNotes pn = new PrintGeneralPrescriptMedicineLayoutNoNotes();
                pn.print(userEstablish, patient, hanyouShohou, hanyoSubList, initset, nenrei, kouhatsu);
                if (dialogHyouji == false)
                    pn.DIALOG_SHOW = 2;
                if (isPreview)
                    bret = showPreviewDlg(pn);
                else
                    bret = pn.DoPrint();
                break;

            case 8:
                PrintGeneralPrescriptMedicineLayoutNoPic8 pnp8 = new PrintGeneralPrescriptMedicineLayoutNoPic8();
                pnp8.print(userEstablish, hanyouShohou, hanyoSubList, initset, nenrei, kouhatsu);
                if (dialogHyouji == false)
                    pnp8.DIALOG_SHOW = 2;
                if (isPreview)
                    bret = showPreviewDlg(pnp8);
                else
                    bret = pnp8.DoPrint();
                break;

            case 7:
                PrintGeneralPrescriptMedicineLayout4_Bikou p4b = new PrintGeneralPrescriptMedicineLayout4_Bikou();
                p4b.print(userEstablish, patient, hanyouShohou, hanyoSubList, initset, nenrei, kouhatsu);
                if (dialogHyouji == false)
                    p4b.DIALOG_SHOW = 2;
                if (isPreview)
                    bret = showPreviewDlg(p4b);
                else
                    bret = p4b.DoPrint();
                break;

            case 102:
                PrintGeneralPrescriptMedicineLayout6English p6e = new PrintGeneralPrescriptMedicineLayout6English();
                p6e.print(userEstablish, patient, hanyouShohou, hanyoSubList, initset, nenrei, kouhatsu);
                if (dialogHyouji == false)
                    p6e.DIALOG_SHOW = 2;
                if (isPreview)
                    bret = showPreviewDlg(p6e);
                else
                    bret = p6e.DoPrint();
                break;

            case 1:
                PrintGeneralPrescriptMedicineLayout6 p6 = new PrintGeneralPrescriptMedicineLayout6();
                p6.print(userEstablish, patient, hanyouShohou, hanyoSubList, initset, nenrei, kouhatsu);
                if (dialogHyouji == false)
                    p6.DIALOG_SHOW = 2;
                if (isPreview)
                    bret = showPreviewDlg(p6);
                else
                    bret = p6.DoPrint();
                break;

            default:
                break;
        }

        // 相互作用情報を持つ薬剤があれば、相互作用の印刷を行う
        if (sougosayou)
        {
            // Holds the indexes of line items that have interaction text, but only the count of
            // indexes is used afterward.
            List<Integer> vSougoList = new ArrayList<>();
            for (int i = 0; i < hanyoSubList.size(); i++) {
                HanyouShohouHanyouSub HukuyakuSub_now = hanyoSubList.get(i);
                String yakkaCd = HukuyakuSub_now.getYakkaCd();
                // Starting from an empty string means an item with a null or empty yakkaCd counts
                // as having no interaction text, and the length test below still works for it.
                String sougosayo = "";
                if (yakkaCd != null && !yakkaCd.equals(""))
                    sougosayo = DlgUtil.getSougoSayouWithoutInitSetting(yakkaCd);
                if (sougosayo.length() > 0)
                    vSougoList.add(i);
            }

            // The interaction sheet is produced only when at least one item has interaction text.
            // With none, the main layout's result is returned unchanged.
            if (vSougoList.size() > 0)
            {
                PrintGeneralPrescriptMedicineSougoSayou pss = new PrintGeneralPrescriptMedicineSougoSayou();
                // The full item list is passed, not just the indexed items, and the argument where
                // the main layouts take kouhatsu is fixed to true here.
                pss.print(userEstablish, hanyouShohou, hanyoSubList, initset, nenrei, true);

                // DIALOG_SHOW is not touched for this sheet, so dialogHyouji has no effect on the
                // interaction printout.
                if (isPreview)
                    bret = showPreviewDlg(pss);
                else
                    bret = pss.DoPrint();
            }
        }

        return bret;
    }


    /**
     * Opens a preview dialog owned by the application's main frame and gives it the filled layout
     * to display. It reports success in every case, so a cancelled preview cannot be told apart
     * from a completed one.
     */
    private boolean showPreviewDlg(Print printable) {

        // プレビュー画面表示
        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
        oPrevDlg.setPrintLayout(printable);
        oPrevDlg.setVisible(true);

        return true;
    }
}

/*
 * Prints a medicine guidance sheet. It picks a layout class from a numeric layout code, fills that
 * layout with the settings, patient, prescription and prescription-line data, and then either
 * shows it in a preview dialog or sends it to the printer through DoPrint. An instance keeps a
 * continuous-printing flag and a remembered printer. It hands both to each layout job and reads
 * the printer back afterwards, so successive jobs can reuse one printer choice. After the layout
 * job, an interaction sheet and an interaction-only sheet may follow. The two shorter overloads
 * fill in defaults and delegate to the full method.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print;

import java.util.ArrayList;
import java.util.List;

import javax.print.PrintException;
import javax.print.PrintService;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayout2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayout6English;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayoutEnglish;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayoutHukuyouji;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayoutNoNotes;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayoutNoPic8;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayoutNoPicInteraction;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintPrescriptMedicineLayout4;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintPrescriptMedicineLayout4_2Syashin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintPrescriptMedicineLayout4_2SyashinGeneric;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintPrescriptMedicineLayout4_2SyashinIppanmei;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintPrescriptMedicineLayout4_Bikou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintPrescriptMedicineLayout4_Generic;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintPrescriptMedicineLayout6;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintPrescriptMedicineLayoutLongSentense;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintSougoSayou;

/**
 * Holds no print data itself: each call builds fresh layout objects, and only the two public
 * fields carry state from one call to the next. Callers that want continuous printing set
 * PSrenzokuPrintflag before calling print.
 */
public class PrintShidou {

    // 連続印刷保持用のフラグ
    public boolean PSrenzokuPrintflag;

    // 印刷時のプリンタ選択ダイアログで選択したプリンタの保持用
    public PrintService PSsavedPrintService;

    /**
     * コンストラクタ
     *
     */
    public PrintShidou() {
        // Each layout job copies this flag into its own renzokuPrintflag. A remembered printer is
        // handed to the job only while this flag is true.
        PSrenzokuPrintflag = false;
        // Stays null until a job finishes through DoPrint. After that it holds whatever the layout
        // reports in savedPrintService, which later jobs receive only while continuous printing is
        // on. Preview jobs never change it.
        PSsavedPrintService = null;
    }

    /**
     * テンプレートの印刷処理を実施する.
     * 画面からの印刷用のメソッドである
     *
     * @param isPreview 印刷プレビューを表示するか
     * @return 印刷結果
     */
    public boolean print(
            int layout,
            UserEstablishBean userEstablish,
            Patient patient,
            Hukuyaku hukuyaku,
            List<HukuyakuSub> subList,
            InitSettingBean initset,
            boolean nenrei,
            boolean kaisya,
            boolean yakka,
            boolean kouhatsu,
            boolean sougosayou,
            boolean isPreview
    ) throws PrintException {
        // Passes true for dialogHyouji and otherwise forwards every argument unchanged to the next
        // overload.
        return this.print(
            layout, userEstablish, patient, hukuyaku, subList,
            initset, nenrei, kaisya, yakka, kouhatsu, sougosayou,
            true, isPreview);
    }

    /**
     * テンプレートの印刷処理を実施する.
     * 画面からの印刷用のメソッドである
     *
     * @param dialogHyouji 印刷ダイアログを表示するか
     * @param isPreview 印刷プレビューを表示するか
     * @return 印刷結果
     */
    public boolean print(
            int layout,
            UserEstablishBean userEstablish,
            Patient patient,
            Hukuyaku hukuyaku,
            List<HukuyakuSub> subList,
            InitSettingBean initset,
            boolean nenrei,
            boolean kaisya,
            boolean yakka,
            boolean kouhatsu,
            boolean sougosayou,
            boolean dialogHyouji,
            boolean isPreview
    ) throws PrintException {
        // Passes false for isFukusayou, so callers of this overload or the one above never get the
        // interaction-only sheet.
        return this.print(
            layout, userEstablish, patient, hukuyaku, subList,
            initset, nenrei, kaisya, yakka, kouhatsu, sougosayou,
            dialogHyouji, isPreview, false);
    }
    
    
    /**
     * テンプレートの印刷処理を実施する.
     * 画面からの印刷用のメソッドである
     *
     * @param dialogHyouji 印刷ダイアログを表示するか
     * @param isPreview 印刷プレビューを表示するか
     * @param isFukusayou 相互作用のみの印刷を追加で行うか
     * @return 印刷結果
     */
    public boolean print(
        int layout,
        UserEstablishBean userEstablish,
        Patient patient,
        Hukuyaku hukuyaku,
        List<HukuyakuSub> subList,
        InitSettingBean initset,
        boolean nenrei,
        boolean kaisya,
        boolean yakka,
        boolean kouhatsu,
        boolean sougosayou,
        boolean dialogHyouji,
        boolean isPreview,
        boolean isFukusayou
    ) throws PrintException {

        // This stays false if the layout code matches no case and neither extra print runs. The
        // interaction sheet can only turn it false; the interaction-only sheet's preview or
        // DoPrint overwrites it.
        boolean bret = false;

        // レイアウトごとの印刷
        switch (layout) {
        // Each case builds its layout, fills it with print(), then previews or prints it. No case
        // handles other codes, so an unknown layout prints nothing here and leaves bret false,
        // while the interaction steps after the switch still run.
        case 101:
            // Like 111, 113, 115, 124 and 125, this layout's print takes no sougosayou argument,
            // so the flag reaches these jobs only through the interaction sheet after the switch.
            PrintPrescriptMedicineLayout4_2Syashin p42s = new PrintPrescriptMedicineLayout4_2Syashin();
            //とりあえずreturnはなし
            p42s.print(userEstablish, patient, hukuyaku,
               subList, initset, nenrei,kaisya,yakka, kouhatsu);

            // Preview path: nothing is sent to the printer and PSsavedPrintService is left as it
            // was. bret becomes true once setVisible returns. Any exception while building or
            // showing the dialog is caught and turns bret false, so the method carries on to the
            // interaction steps instead of failing.
            if(isPreview) {
                try {
                    // The dialog is owned by the application's main frame and shows the layout
                    // object that print() just filled.
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(p42s);
                    oPrevDlg.setVisible(true);
                    bret = true;
                } catch(Exception ex) {
                    bret = false;
                }
            } else {
                // DIALOG_SHOW is set to 2 only when the caller asked for no print dialog;
                // otherwise the layout keeps its own value.
                if(dialogHyouji == false){
                    p42s.DIALOG_SHOW = 2;
                }
                // The flag is always copied. A printer is handed over only when continuous
                // printing is on and one has been remembered; in every other case the layout keeps
                // its own savedPrintService.
                p42s.renzokuPrintflag = PSrenzokuPrintflag;
                if(PSrenzokuPrintflag == true && PSsavedPrintService != null){
                    p42s.savedPrintService = PSsavedPrintService;
                }

                // The boolean from DoPrint becomes the job result. Nothing on this path catches
                // exceptions, so anything DoPrint throws leaves print() before the interaction
                // steps.
                bret = p42s.DoPrint();

                // Read back even when continuous printing is off, so the remembered printer is
                // whatever this layout holds after DoPrint, for use by later jobs on this
                // instance.
                PSsavedPrintService = p42s.savedPrintService;
            }
            break;

        // Three codes share one layout class and differ only in the photo choice passed as the
        // last print argument.
        case 102:
        case 121:
        case 122:
            // 121 and 122 differ from 102 only in the photo choice: FALSE for 121, TRUE for 122.
            Boolean isShashin = null;
            if(layout == 122) isShashin = Boolean.TRUE;
            else if(layout == 121) isShashin = Boolean.FALSE;
            // Trace: layout 122 gives TRUE, 121 gives FALSE, and 102 leaves isShashin null, which
            // is passed to print as it is.
            PrintPrescriptMedicineLayout6 p6 = new PrintPrescriptMedicineLayout6();

            p6.print(
                userEstablish,
                patient,
                hukuyaku,
                subList,
                initset,
                nenrei,
                kaisya,
                yakka,
                kouhatsu,
                sougosayou,
                isShashin);
            if(isPreview) {
                try {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(p6);
                    oPrevDlg.setVisible(true);
                    bret = true;
                } catch(Exception ex) {
                    bret = false;
                }
            } else {                
                if(dialogHyouji == false){
                    p6.DIALOG_SHOW = 2;
                }

                p6.renzokuPrintflag = PSrenzokuPrintflag;
                if(PSrenzokuPrintflag == true && PSsavedPrintService != null){
                    p6.savedPrintService = PSsavedPrintService;
                }
                bret = p6.DoPrint();
                PSsavedPrintService = p6.savedPrintService;
            }
            break;

        case 104:
            // This case and the cases for 105 through 110, 112 and 123 pass sougosayou to their
            // layout. Each repeats the preview and print steps shown for 101.
            PrintMedicineLayoutNoNotes pn = new PrintMedicineLayoutNoNotes();
            pn.print(
                userEstablish,
                patient,
                hukuyaku,
                subList,
                initset,
                nenrei,
                kaisya,
                yakka,
                kouhatsu,
                sougosayou);

            if(isPreview) {
                try {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(pn);
                    oPrevDlg.setVisible(true);
                    bret = true;
                } catch(Exception ex) {
                    bret = false;
                }
            } else {           
                if(dialogHyouji == false){
                    pn.DIALOG_SHOW = 2;
                }

                pn.renzokuPrintflag = PSrenzokuPrintflag;
                if(PSrenzokuPrintflag == true && PSsavedPrintService != null){
                    pn.savedPrintService = PSsavedPrintService;
                }

                bret = pn.DoPrint();
                PSsavedPrintService = pn.savedPrintService;
            }
            break;

        case 105:
            PrintMedicineLayoutNoPic8 pnp8 = new PrintMedicineLayoutNoPic8();
            pnp8.print(
                userEstablish,
                patient,
                hukuyaku,
                subList,
                initset,
                nenrei,
                kaisya,
                yakka,
                kouhatsu,
                sougosayou);


            if(isPreview) {
                try {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(pnp8);
                    oPrevDlg.setVisible(true);
                    bret = true;
                } catch(Exception ex) {
                    bret = false;
                }
            } else {              
                if(dialogHyouji == false){
                    pnp8.DIALOG_SHOW = 2;
                }

                pnp8.renzokuPrintflag = PSrenzokuPrintflag;
                if(PSrenzokuPrintflag == true && PSsavedPrintService != null){
                    pnp8.savedPrintService = PSsavedPrintService;
                }

                bret = pnp8.DoPrint();
                PSsavedPrintService = pnp8.savedPrintService;
            }

            break;

            // 英語付き6回
        case 106:
            PrintMedicineLayout6English p6e = new PrintMedicineLayout6English();

            p6e.print(userEstablish, patient, hukuyaku,
                subList, initset, nenrei,kaisya,yakka, kouhatsu, sougosayou);

            if(isPreview) {
                try {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(p6e);
                    oPrevDlg.setVisible(true);
                    bret = true;
                } catch(Exception ex) {
                    bret = false;
                }
            } else {
                // On the print path the layout is filled a second time with the same arguments
                // before the dialog and printer settings are applied. The preview path fills it
                // once.
                p6e.print(userEstablish, patient, hukuyaku,
                    subList, initset, nenrei,kaisya,yakka, kouhatsu, sougosayou);

                if(dialogHyouji == false){
                    p6e.DIALOG_SHOW = 2;
                }
                p6e.renzokuPrintflag = PSrenzokuPrintflag;
                if(PSrenzokuPrintflag == true && PSsavedPrintService != null){
                    p6e.savedPrintService = PSsavedPrintService;
                }

                bret = p6e.DoPrint();
                PSsavedPrintService = p6e.savedPrintService;
            }

            break;

        case 107:
            PrintMedicineLayout2 p2 = new PrintMedicineLayout2();
            p2.print(
                userEstablish,
                patient,
                hukuyaku,
                subList,
                initset,
                nenrei,
                kaisya,
                yakka,
                kouhatsu,
                sougosayou);

            if(isPreview) {
                try {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(p2);
                    oPrevDlg.setVisible(true);
                    bret = true;
                } catch(Exception ex) {
                    bret = false;
                }
            } else {
                if(dialogHyouji == false){
                    p2.DIALOG_SHOW = 2;
                }

                p2.renzokuPrintflag = PSrenzokuPrintflag;
                if(PSrenzokuPrintflag == true && PSsavedPrintService != null){
                    p2.savedPrintService = PSsavedPrintService;
                }

                bret = p2.DoPrint();
                PSsavedPrintService = p2.savedPrintService;
            }
            break;

        case 108:
            PrintMedicineLayoutHukuyouji phuku = new PrintMedicineLayoutHukuyouji();
            // This layout's print takes an extra boolean right after nenrei, passed as true here,
            // as in case 112 and both interaction sheets below.
            phuku.print(
                userEstablish,
                patient,
                hukuyaku,
                subList,
                initset,
                nenrei, true,
                kaisya,
                yakka,
                kouhatsu,
                sougosayou);

            if(isPreview) {
                try {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(phuku);
                    oPrevDlg.setVisible(true);
                    bret = true;
                } catch(Exception ex) {
                    bret = false;
                }

            } else {                
                if(dialogHyouji == false){
                    phuku.DIALOG_SHOW = 2;
                }

                phuku.renzokuPrintflag = PSrenzokuPrintflag;
                if(PSrenzokuPrintflag == true && PSsavedPrintService != null){
                    phuku.savedPrintService = PSsavedPrintService;
                }

                bret = phuku.DoPrint();
                PSsavedPrintService = phuku.savedPrintService;
            }

            break;

            // 英語付き
        case 110:
            PrintMedicineLayoutEnglish pe = new PrintMedicineLayoutEnglish();
            pe.print(userEstablish, patient, hukuyaku,
                subList, initset, nenrei, kaisya, yakka, kouhatsu, sougosayou);

            if(isPreview) {
                try {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(pe);
                    oPrevDlg.setVisible(true);
                    bret = true;
                } catch(Exception ex) {
                    bret = false;
                }
            } else {
                if(dialogHyouji == false){
                    pe.DIALOG_SHOW = 2;
                }

                pe.renzokuPrintflag = PSrenzokuPrintflag;
                if(PSrenzokuPrintflag == true && PSsavedPrintService != null){
                    pe.savedPrintService = PSsavedPrintService;
                }

                bret = pe.DoPrint();
                PSsavedPrintService = pe.savedPrintService;
            }

            break;

        case 111:
            PrintPrescriptMedicineLayout4_2SyashinIppanmei p42si = new PrintPrescriptMedicineLayout4_2SyashinIppanmei();
            //とりあえずreturnはなし

            p42si.print(userEstablish, patient, hukuyaku,
                subList, initset, nenrei, kaisya, yakka, kouhatsu);

            if(isPreview) {
                try {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(p42si);
                    oPrevDlg.setVisible(true);
                    bret = true;
                } catch(Exception ex) {
                    bret = false;
                }
            } else {                
                if(dialogHyouji == false){
                    p42si.DIALOG_SHOW = 2;
                }

                p42si.renzokuPrintflag = PSrenzokuPrintflag;
                if(PSrenzokuPrintflag == true && PSsavedPrintService != null){
                    p42si.savedPrintService = PSsavedPrintService;
                }

                bret = p42si.DoPrint();
                PSsavedPrintService = p42si.savedPrintService;
            }
            break;

            // 画像なし相互作用
        case 112:
            // Same class as the interaction-only sheet below, but setIsInteractionOnly is not
            // called on this instance.
            PrintMedicineLayoutNoPicInteraction pni1 = new PrintMedicineLayoutNoPicInteraction();
            pni1.print(
                userEstablish,
                patient,
                hukuyaku,
                subList,
                initset,
                nenrei, true,
                kaisya,
                yakka,
                kouhatsu,
                sougosayou
            );

            if(isPreview) {
                try {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(pni1);
                    oPrevDlg.setVisible(true);
                    bret = true;
                } catch(Exception ex) {
                    bret = false;
                }
            } else {
                if(dialogHyouji == false){
                    pni1.DIALOG_SHOW = 2;
                }

                pni1.renzokuPrintflag = PSrenzokuPrintflag;
                if(PSrenzokuPrintflag == true && PSsavedPrintService != null){
                    pni1.savedPrintService = PSsavedPrintService;
                }

                bret = pni1.DoPrint();
                PSsavedPrintService = pni1.savedPrintService;
            }
            break;

        case 113:
            PrintPrescriptMedicineLayout4 p4 = new PrintPrescriptMedicineLayout4();
            p4.print(userEstablish, patient, hukuyaku, subList, initset, nenrei,
                kaisya, yakka, kouhatsu);

            if(isPreview) {
                try {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(p4);
                    oPrevDlg.setVisible(true);
                    bret = true;
                } catch(Exception ex) {
                    bret = false;
                }
            } else {
                if(dialogHyouji == false){
                    p4.DIALOG_SHOW = 2;
                }

                p4.renzokuPrintflag = PSrenzokuPrintflag;
                if(PSrenzokuPrintflag == true && PSsavedPrintService != null){
                    p4.savedPrintService = PSsavedPrintService;
                }

                bret = p4.DoPrint();
                PSsavedPrintService = p4.savedPrintService;
            }
            break;

            // 薬袋備考印刷
        case 115:
            PrintPrescriptMedicineLayout4_Bikou p4b = new PrintPrescriptMedicineLayout4_Bikou();

            p4b.print(userEstablish, patient, hukuyaku, subList, initset, nenrei, kaisya, yakka, kouhatsu);

            if(isPreview) {
                try {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(p4b);
                    oPrevDlg.setVisible(true);
                    bret = true;
                } catch(Exception ex) {
                    bret = false;
                }
            } else {
                if(dialogHyouji == false){
                    p4b.DIALOG_SHOW = 2;
                }

                p4b.renzokuPrintflag = PSrenzokuPrintflag;
                if(PSrenzokuPrintflag == true && PSsavedPrintService != null){
                    p4b.savedPrintService = PSsavedPrintService;
                }

                bret = p4b.DoPrint();
                PSsavedPrintService = p4b.savedPrintService;
            }

            break;

            // 長文OK薬袋
        case 123:
            PrintPrescriptMedicineLayoutLongSentense pLong = new PrintPrescriptMedicineLayoutLongSentense();

            pLong.print(
                userEstablish,
                patient,
                hukuyaku,
                subList,
                initset,
                nenrei,
                kaisya,
                yakka,
                kouhatsu,
                sougosayou );

            if(isPreview) {
                try {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(pLong);
                    oPrevDlg.setVisible(true);
                    bret = true;
                } catch(Exception ex) {
                    bret = false;
                }
            } else {
                if(dialogHyouji == false){
                    pLong.DIALOG_SHOW = 2;
                }

                pLong.renzokuPrintflag = PSrenzokuPrintflag;
                if(PSrenzokuPrintflag == true && PSsavedPrintService != null){
                    pLong.savedPrintService = PSsavedPrintService;
                }

                // The result is taken as in the other cases, but the printer read-back below
                // differs.
                bret = pLong.DoPrint();

                // Unlike most cases, the printer is read back only while continuous printing is
                // on, so a one-off job through this layout leaves the remembered printer as it
                // was.
                if(PSrenzokuPrintflag){
                    PSsavedPrintService = pLong.savedPrintService;
                }
            }

            break;

        // 一般名
        case 124:
        {
            PrintPrescriptMedicineLayout4_Generic p4g = new PrintPrescriptMedicineLayout4_Generic();

            p4g.print(userEstablish, patient, hukuyaku,
                subList, initset, nenrei, kaisya, yakka, kouhatsu);

            if (isPreview) {
                try {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(p4g);
                    oPrevDlg.setVisible(true);
                    bret = true;
                } catch (Exception ex) {
                    bret = false;
                }
            }else {
                if (dialogHyouji == false) {
                    p4g.DIALOG_SHOW = 2;
                }

                p4g.renzokuPrintflag = PSrenzokuPrintflag;
                if (PSrenzokuPrintflag == true && PSsavedPrintService != null) {
                    p4g.savedPrintService = PSsavedPrintService;
                }

                bret = p4g.DoPrint();
                PSsavedPrintService = p4g.savedPrintService;
            }
        }
            break;

        // 一般名
        case 125:
        {
            PrintPrescriptMedicineLayout4_2SyashinGeneric p4p2g = new PrintPrescriptMedicineLayout4_2SyashinGeneric();

            p4p2g.print(userEstablish, patient, hukuyaku, subList, initset, nenrei, kaisya, yakka, kouhatsu);

            if (isPreview) {
                try {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(p4p2g);
                    oPrevDlg.setVisible(true);
                    bret = true;
                } catch (Exception ex) {
                    bret = false;
                }
            } else{
                if (dialogHyouji == false) {
                    p4p2g.DIALOG_SHOW = 2;
                }

                p4p2g.renzokuPrintflag = PSrenzokuPrintflag;
                if (PSrenzokuPrintflag == true && PSsavedPrintService != null) {
                    p4p2g.savedPrintService = PSsavedPrintService;
                }

                bret = p4p2g.DoPrint();
                PSsavedPrintService = p4p2g.savedPrintService;

            }
        }
            break;
        }

        //----------------------------------------------------------------------
        // 相互作用
        //----------------------------------------------------------------------
        if(sougosayou) {

            // 対象薬価コードのインデックス配列を作る
            List<Integer> vSougoList = new ArrayList<>();
            // These two are reused on every pass, so sougosayo is reset to empty at the start of
            // each item.
            String yakkaCd;
            String sougosayo;

            // Only items with a non-null, non-empty price code are looked up; the rest keep an
            // empty string and are not counted. Trace: with three sub-items where only index 1
            // yields interaction text, vSougoList ends as [1]. Only its size is used below, so one
            // match is enough to print the sheet.
            for(int i=0;i<subList.size();i++){
                HukuyakuSub HukuyakuSub_now = subList.get(i);
                yakkaCd = HukuyakuSub_now.getYakkaCd();
                sougosayo = "";
                if(yakkaCd != null && !yakkaCd.equals("")){
                    // 薬価コードから相互作用取得
                    sougosayo = DlgUtil.getSougoSayouWithoutInitSetting(yakkaCd);
                }

                if(sougosayo.length()>0){
                    vSougoList.add(i);
                }
            }

            // With no match, no interaction sheet is built and bret keeps the layout job's result.
            if(vSougoList.size() > 0){
                PrintSougoSayou pss = new PrintSougoSayou();

                // The whole subList is passed, not just the matched indexes, together with the
                // same flags the layout job received.
                pss.print(
                    userEstablish,
                    patient,
                    hukuyaku,
                    subList,
                    initset,
                    nenrei, true,
                    kaisya,
                    yakka,
                    kouhatsu,
                    sougosayou);

                // Unlike the layout previews, a successful preview here leaves bret as it was;
                // only an exception changes it.
                if(isPreview) {
                    try {
                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                        oPrevDlg.setPrintLayout(pss);
                        oPrevDlg.setVisible(true);
                    } catch(Exception ex) {
                        bret = false;
                    }
                }else {
                    // The same dialog and printer handover as the layout jobs. Its result is
                    // combined with the layout job's result in bret.
                    if(dialogHyouji == false){
                        pss.DIALOG_SHOW = 2;
                    }
                    pss.renzokuPrintflag = PSrenzokuPrintflag;
                    if(PSrenzokuPrintflag == true && PSsavedPrintService != null){
                        pss.savedPrintService = PSsavedPrintService;
                    }
                    // pss.DoPrint() is on the left of && so it always runs. With bret first, a
                    // failed layout job would short-circuit and this sheet would never print.
                    // Trace: layout job false and sheet true gives false; both true gives true.
                    bret = pss.DoPrint() && bret;
                    // Read back without checking the continuous flag, as in most layout cases.
                    PSsavedPrintService = pss.savedPrintService;
                }
            }
        }
        //---------------------------------------------------------------------
        // 相互作用のみの印刷
        //---------------------------------------------------------------------
        if (isFukusayou) {

            // A fresh instance, separate from every object used in the switch. It is set to
            // interaction-only before isContainInteraction inspects the data.
            PrintMedicineLayoutNoPicInteraction pni1 = new PrintMedicineLayoutNoPicInteraction();
            pni1.setIsInteractionOnly(true); // 相互作用のみの動作を指定する

            // 相互作用コードに値があるかどうかを取得する
            if (pni1.isContainInteraction(subList)){ // ある時は相互作用用の印刷を行う

                // Reached only when isContainInteraction finds interaction data in subList;
                // otherwise this whole block is skipped and bret keeps the value set above.
                pni1.print(
                    userEstablish,
                    patient,
                    hukuyaku,
                    subList,
                    initset,
                    nenrei, true,
                    kaisya,
                    yakka,
                    kouhatsu,
                    sougosayou
                );

                if(isPreview) {
                    try {
                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                        oPrevDlg.setPrintLayout(pni1);
                        oPrevDlg.setVisible(true);
                        bret = true;
                    } catch(Exception ex) {
                        bret = false;
                    }
                } else {
                    // The same dialog and printer handover as the layout jobs, applied to this
                    // separate sheet.
                    if (dialogHyouji == false) {
                        pni1.DIALOG_SHOW = 2;
                    }

                    pni1.renzokuPrintflag = PSrenzokuPrintflag;
                    if (PSrenzokuPrintflag == true && PSsavedPrintService != null) {
                        pni1.savedPrintService = PSsavedPrintService;
                    }

                    bret =  pni1.DoPrint();
                    // As in case 123, the printer is read back only when continuous printing is
                    // on.
                    if (PSrenzokuPrintflag) {
                        PSsavedPrintService = pni1.savedPrintService;
                    }
                }
            }
        }

        // This is the interaction-only sheet's result if it ran, else the layout job's result,
        // turned false if the interaction sheet failed. It is false when neither of those ran.
        return bret;

    }
}

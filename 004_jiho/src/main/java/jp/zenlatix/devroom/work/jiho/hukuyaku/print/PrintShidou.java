/*
 * Turns a numeric layout code into one or more printed or previewed patient documents, built from
 * a patient, a dispensing record and its line items (HukuyakuSub). The main method picks one
 * layout class by the code and calls its print(...) to prepare the page data. It then either opens
 * PrintPreviewDlg on that layout or sends it out with DoPrint. After the main layout it can run
 * two extra jobs through the same preview-or-print path: an interaction sheet, and an
 * interaction-only variant of the no-picture layout. The two public fields carry continuous-print
 * state between calls, so a batch can reuse one print service.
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayoutChinese;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayoutEnglish;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayoutHukuyouji;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayoutKorean;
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
 * The two public fields are its only state. A new instance starts with continuous printing off and
 * no saved service, and callers set the flag directly before calling print.
 */
public class PrintShidou {
	/**
	 * When true, every job in print(...) copies its renzokuPrintflag from this field. It receives
	 * PSsavedPrintService if one is stored, and hands its own savedPrintService back afterwards.
	 */
	public boolean PSrenzokuPrintflag = false; // 連続印刷用フラグ
	/**
	 * Filled only while PSrenzokuPrintflag is true, from the savedPrintService a layout holds
	 * after DoPrint. A later job, in this call or the next, receives it before its own DoPrint, so
	 * one batch can keep the service chosen by the first job.
	 */
	public PrintService PSsavedPrintService = null;

    /**
     * Convenience overload that fixes dialogHyouji to true. Layouts keep their own DIALOG_SHOW
     * value, and the fukusayouhin job stays off through the next overload.
     */
    public boolean print(int layout, UserEstablishBean ueb, Patient pbean, Hukuyaku hbean,
            List<HukuyakuSub> lstHukuyakuSub, InitSettingBean issb, boolean bIsNenreiNyuryoku,
            boolean bIsNenreiHyouji, boolean bIskaisyamei, boolean bIsyakkaHyouji, boolean bIsJikoKaitei, boolean bUsesougosayou, boolean bIsPreview)
             throws PrintException {
    	return print(layout,  ueb,  pbean,  hbean,
                 lstHukuyakuSub,  issb,  bIsNenreiNyuryoku,
                 bIsNenreiHyouji,  bIskaisyamei,  bIsyakkaHyouji,  bIsJikoKaitei,  bUsesougosayou,  true,  bIsPreview);
    }

    /**
     * Overload that adds dialogHyouji and fixes bIsFukusayouhin to false, so only the main layout
     * and, if requested, the interaction sheet are produced.
     */
    public boolean print(int layout, UserEstablishBean ueb, Patient pbean, Hukuyaku hbean,
                 List<HukuyakuSub> lstHukuyakuSub, InitSettingBean issb, boolean bIsNenreiNyuryoku,
                 boolean bIsNenreiHyouji, boolean bIskaisyamei, boolean bIsyakkaHyouji, boolean bIsJikoKaitei, boolean bUsesougosayou, boolean dialogHyouji, boolean bIsPreview)
              throws PrintException {
		return print(layout,  ueb,  pbean,  hbean,
		             lstHukuyakuSub,  issb,  bIsNenreiNyuryoku,
		             bIsNenreiHyouji,  bIskaisyamei,  bIsyakkaHyouji,  bIsJikoKaitei,  bUsesougosayou,  dialogHyouji,  bIsPreview,  false);
    }

    /**
     * Runs up to three jobs in order: the main layout chosen by layout, the interaction sheet when
     * bUsesougosayou is true, and the interaction-only sheet when bIsFukusayouhin is true. Each
     * job either previews or prints, depending on bIsPreview. The return value is whatever the
     * last job that ran wrote to bret. For example, if the main layout prints successfully but the
     * interaction sheet's DoPrint returns false, the call returns false. lstHukuyakuSub is read
     * directly by the interaction scan, so it must be non-null when bUsesougosayou is true.
     */
    public boolean print(int layout, UserEstablishBean ueb, Patient pbean, Hukuyaku hbean,
                             List<HukuyakuSub> lstHukuyakuSub, InitSettingBean issb, boolean bIsNenreiNyuryoku,
                             boolean bIsNenreiHyouji, boolean bIskaisyamei, boolean bIsyakkaHyouji, boolean bIsJikoKaitei, boolean bUsesougosayou, boolean dialogHyouji, boolean bIsPreview,boolean bIsFukusayouhin)
                      throws PrintException {
        // Stays false if layout matches no case and neither extra job runs. Each job that runs
        // replaces it.
        boolean bret = false;
        // Codes without a case here (103, 109, 114, 116 to 120, or any other value) produce no
        // main document. Control falls through to the optional extra jobs.
        switch(layout) {
            case 101:
                // Case 101 and the other PrintPrescriptMedicineLayout4 family classes (111, 113,
                // 115, 124, 125) use a print(...) form without the bUsesougosayou argument.
                PrintPrescriptMedicineLayout4_2Syashin p42s = new PrintPrescriptMedicineLayout4_2Syashin();
                // The page data is built before the preview-or-print choice, so the preview dialog
                // and DoPrint both work from the same prepared layout object.
                p42s.print(ueb, pbean, hbean, lstHukuyakuSub, issb, bIsNenreiNyuryoku, bIsNenreiHyouji, bIskaisyamei, bIsyakkaHyouji, bIsJikoKaitei);

                // Preview mode never calls DoPrint and leaves both continuous-print fields
                // untouched, so a saved print service survives a preview.
                if (bIsPreview) {
                    try {
                        // The dialog is owned by the application's main frame; the second
                        // constructor argument is passed as true for every preview in this method.
                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                        oPrevDlg.setPrintLayout(p42s);
                        oPrevDlg.setVisible(true);
                        // Reaching this point means constructing, configuring and showing the
                        // dialog raised no exception.
                        bret = true;
                    }catch(Exception ex){
                        // Any exception from the dialog is swallowed here and reported only as a
                        // false return value.
                        bret = false;
                    }
                }else{
                    // Set only when the caller passes dialogHyouji as false. Otherwise the layout
                    // keeps its own default DIALOG_SHOW, which DoPrint reads.
                    if (!dialogHyouji)p42s.DIALOG_SHOW = 2;
                    // The flag is copied every time, so the layout sees continuous mode off as
                    // well as on.
                    p42s.renzokuPrintflag = PSrenzokuPrintflag;
    				// With continuous mode on but nothing saved yet, as on the first job of a
    				// batch, the layout's savedPrintService is left as the layout created it.
    				if(PSrenzokuPrintflag==true && PSsavedPrintService!=null)
    				{
    					p42s.savedPrintService = PSsavedPrintService;
    				}
    				// DoPrint's boolean becomes this job's result, and it may throw
    				// PrintException, which propagates out of print(...).
    				bret = p42s.DoPrint();
                    // Read back only in continuous mode. Whatever the layout holds after DoPrint,
                    // including null, replaces the stored service for later jobs.
                    if(PSrenzokuPrintflag==true)
    				{
    					PSsavedPrintService = p42s.savedPrintService;
    				}
                }
                break;
            case 102:
            case 121:
            case 122:
                // Three-way value passed to PrintPrescriptMedicineLayout6: 122 gives TRUE, 121
                // gives FALSE, and 102 leaves it null. All three codes share the same class and
                // the same print path.
                Boolean isShashin = null;
                if(layout==122) isShashin = Boolean.TRUE;
                else if(layout==121) isShashin = Boolean.FALSE;
                PrintPrescriptMedicineLayout6 p6 = new PrintPrescriptMedicineLayout6();
                // Unlike the PrintPrescriptMedicineLayout4 family, this call receives
                // bUsesougosayou and the isShashin value chosen just above.
                p6.print(ueb, pbean, hbean, lstHukuyakuSub, issb, bIsNenreiNyuryoku, bIsNenreiHyouji, bIskaisyamei, bIsyakkaHyouji, bIsJikoKaitei, bUsesougosayou, isShashin);

                if (bIsPreview) {
                    try {
                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                        oPrevDlg.setPrintLayout(p6);
                        oPrevDlg.setVisible(true);
                        bret = true;
                    }catch(Exception ex){
                        bret = false;
                    }
                }else{
                  if (!dialogHyouji)p6.DIALOG_SHOW = 2;
                  p6.renzokuPrintflag = PSrenzokuPrintflag;
                  if(PSrenzokuPrintflag==true && PSsavedPrintService!=null)
                  {
                      p6.savedPrintService = PSsavedPrintService;
                  }
                  bret = p6.DoPrint();
                  if(PSrenzokuPrintflag==true)
                  {
                      PSsavedPrintService = p6.savedPrintService;
                  }
                }
                break;
            case 104:
                // Case 104 follows the same build, then preview-or-print sequence as case 101,
                // using PrintMedicineLayoutNoNotes.
                PrintMedicineLayoutNoNotes pn = new PrintMedicineLayoutNoNotes();
                pn.print(ueb, pbean, hbean, lstHukuyakuSub, issb, bIsNenreiNyuryoku, bIsNenreiHyouji, bIskaisyamei, bIsyakkaHyouji, bIsJikoKaitei, bUsesougosayou);

                if (bIsPreview) {
                    try {
                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                        oPrevDlg.setPrintLayout(pn);
                        oPrevDlg.setVisible(true);
                        bret = true;
                    }catch(Exception ex){
                        bret = false;
                    }
                }else{
                    if (!dialogHyouji)pn.DIALOG_SHOW = 2;
                    pn.renzokuPrintflag = PSrenzokuPrintflag;
    				if(PSrenzokuPrintflag==true && PSsavedPrintService!=null)
    				{
    					pn.savedPrintService = PSsavedPrintService;
    				}

    				bret = pn.DoPrint();
    				if(PSrenzokuPrintflag==true)
    				{
    					PSsavedPrintService = pn.savedPrintService;
    				}
                }
                break;
            case 105:
                // Case 105 uses PrintMedicineLayoutNoPic8 with the same sequence and the same
                // continuous-print hand-off.
                PrintMedicineLayoutNoPic8 pnp8 = new PrintMedicineLayoutNoPic8();
                pnp8.print(ueb, pbean, hbean, lstHukuyakuSub, issb, bIsNenreiNyuryoku, bIsNenreiHyouji, bIskaisyamei, bIsyakkaHyouji, bIsJikoKaitei, bUsesougosayou);

                if (bIsPreview) {
                    try {
                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                        oPrevDlg.setPrintLayout(pnp8);
                        oPrevDlg.setVisible(true);
                        bret = true;
                    }catch(Exception ex){
                        bret = false;
                    }
                }else{
                    if (!dialogHyouji)pnp8.DIALOG_SHOW = 2;
                    pnp8.renzokuPrintflag = PSrenzokuPrintflag;
                    if(PSrenzokuPrintflag==true && PSsavedPrintService!=null)
                    {
                        pnp8.savedPrintService = PSsavedPrintService;
                    }

      			  bret = pnp8.DoPrint();
                    if(PSrenzokuPrintflag==true)
                    {
                        PSsavedPrintService = pnp8.savedPrintService;
                    }
                }
                break;
            case 106:
                // Case 106 builds PrintMedicineLayout6English data here, before the
                // preview-or-print choice.
                PrintMedicineLayout6English p6e = new PrintMedicineLayout6English();
                p6e.print(ueb, pbean, hbean, lstHukuyakuSub, issb, bIsNenreiNyuryoku, bIsNenreiHyouji, bIskaisyamei, bIsyakkaHyouji, bIsJikoKaitei, bUsesougosayou);

                if (bIsPreview) {
                    try {
                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                        oPrevDlg.setPrintLayout(p6e);
                        oPrevDlg.setVisible(true);
                        bret = true;
                    }catch(Exception ex){
                        bret = false;
                    }
                }else{
                    // In the direct-print path this layout's print(...) is called a second time
                    // with the same arguments before the DoPrint setup.
                    p6e.print(ueb, pbean, hbean, lstHukuyakuSub, issb, bIsNenreiNyuryoku, bIsNenreiHyouji, bIskaisyamei, bIsyakkaHyouji, bIsJikoKaitei, bUsesougosayou);
                    if (!dialogHyouji)p6e.DIALOG_SHOW = 2;
                    p6e.renzokuPrintflag = PSrenzokuPrintflag;
                    if(PSrenzokuPrintflag==true && PSsavedPrintService!=null)
    				{
    					p6e.savedPrintService = PSsavedPrintService;
    				}
                    bret = p6e.DoPrint();
                    if(PSrenzokuPrintflag==true)
    				{
                        PSsavedPrintService = p6e.savedPrintService;
                    }
                }
                break;
            case 107:
                // Case 107 uses PrintMedicineLayout2, with the same sequence as the other layouts
                // that accept bUsesougosayou.
                PrintMedicineLayout2 p2 = new PrintMedicineLayout2();
                p2.print(ueb, pbean, hbean, lstHukuyakuSub, issb, bIsNenreiNyuryoku, bIsNenreiHyouji, bIskaisyamei, bIsyakkaHyouji, bIsJikoKaitei, bUsesougosayou);

                if (bIsPreview) {
                    try {
                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                        oPrevDlg.setPrintLayout(p2);
                        oPrevDlg.setVisible(true);
                        bret = true;
                    }catch(Exception ex){
                        bret = false;
                    }
                }else{
                    if (!dialogHyouji)p2.DIALOG_SHOW = 2;
                    p2.renzokuPrintflag = PSrenzokuPrintflag;
    				if(PSrenzokuPrintflag==true && PSsavedPrintService!=null)
    				{
    					p2.savedPrintService = PSsavedPrintService;
    				}
                    bret = p2.DoPrint();
                    if(PSrenzokuPrintflag==true)
    				{
                        PSsavedPrintService = p2.savedPrintService;
                    }
                }
                break;
            case 108:
                // Case 108 uses PrintMedicineLayoutHukuyouji with the same preview-or-print
                // sequence.
                PrintMedicineLayoutHukuyouji phuku = new PrintMedicineLayoutHukuyouji();
                phuku.print(ueb, pbean, hbean, lstHukuyakuSub, issb, bIsNenreiNyuryoku, bIsNenreiHyouji, bIskaisyamei, bIsyakkaHyouji, bIsJikoKaitei, bUsesougosayou);

                if (bIsPreview) {
                    try {
                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                        oPrevDlg.setPrintLayout(phuku);
                        oPrevDlg.setVisible(true);
                        bret = true;
                    }catch(Exception ex){
                        bret = false;
                    }
                }else{
                    if (!dialogHyouji)phuku.DIALOG_SHOW = 2;
                    phuku.renzokuPrintflag = PSrenzokuPrintflag;
    				if(PSrenzokuPrintflag==true && PSsavedPrintService!=null)
    				{
    					phuku.savedPrintService = PSsavedPrintService;
    				}
                    bret = phuku.DoPrint();
                    if(PSrenzokuPrintflag==true)
    				{
                        PSsavedPrintService = phuku.savedPrintService;
                    }
                }
                break;
            case 110:
                // Case 110 uses PrintMedicineLayoutEnglish. It differs from case 106 in that its
                // print(...) is called only once.
                PrintMedicineLayoutEnglish pe = new PrintMedicineLayoutEnglish();
                pe.print(ueb, pbean, hbean, lstHukuyakuSub, issb, bIsNenreiNyuryoku, bIsNenreiHyouji, bIskaisyamei, bIsyakkaHyouji, bIsJikoKaitei, bUsesougosayou);

                if (bIsPreview) {
                    try {
                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                        oPrevDlg.setPrintLayout(pe);
                        oPrevDlg.setVisible(true);
                        bret = true;
                    }catch(Exception ex){
                        bret = false;
                    }
                }else{
                    if (!dialogHyouji)pe.DIALOG_SHOW = 2;
                    pe.renzokuPrintflag = PSrenzokuPrintflag;
    				if(PSrenzokuPrintflag==true && PSsavedPrintService!=null)
    				{
    					pe.savedPrintService = PSsavedPrintService;
    				}
                    bret = pe.DoPrint();
                    if(PSrenzokuPrintflag==true)
    				{
                        PSsavedPrintService = pe.savedPrintService;
                    }
                }
                break;
            case 111:
                // Case 111 uses PrintPrescriptMedicineLayout4_2SyashinIppanmei, built with the
                // shorter argument list of the Layout4 family.
                PrintPrescriptMedicineLayout4_2SyashinIppanmei p42si = new PrintPrescriptMedicineLayout4_2SyashinIppanmei();
                p42si.print(ueb, pbean, hbean, lstHukuyakuSub, issb, bIsNenreiNyuryoku, bIsNenreiHyouji, bIskaisyamei, bIsyakkaHyouji, bIsJikoKaitei);

                if (bIsPreview) {
                    try {
                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                        oPrevDlg.setPrintLayout(p42si);
                        oPrevDlg.setVisible(true);

                        bret = true;
                    }catch(Exception ex){
                        bret = false;
                    }
                }else{
                    if (!dialogHyouji)p42si.DIALOG_SHOW = 2;
                    p42si.renzokuPrintflag = PSrenzokuPrintflag;
    				if(PSrenzokuPrintflag==true && PSsavedPrintService!=null)
    				{
    					p42si.savedPrintService = PSsavedPrintService;
    				}
                    bret = p42si.DoPrint();
                    if(PSrenzokuPrintflag==true)
    				{
    					PSsavedPrintService = p42si.savedPrintService;
    				}
                }
                break;
            case 112:
                // Case 112 uses the same PrintMedicineLayoutNoPicInteraction class as the
                // fukusayouhin job below. Here setIsInteractionOnly is not called, so the instance
                // keeps its default mode.
                PrintMedicineLayoutNoPicInteraction pni = new PrintMedicineLayoutNoPicInteraction();
                pni.print(ueb, pbean, hbean, lstHukuyakuSub, issb, bIsNenreiNyuryoku, bIsNenreiHyouji, bIskaisyamei, bIsyakkaHyouji, bIsJikoKaitei, bUsesougosayou);

                if (bIsPreview) {
                    try {
                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                        oPrevDlg.setPrintLayout(pni);
                        oPrevDlg.setVisible(true);
                        bret = true;
                    }catch(Exception ex){
                        bret = false;
                    }
                }else{
                    if (!dialogHyouji)pni.DIALOG_SHOW = 2;
                    pni.renzokuPrintflag = PSrenzokuPrintflag;
                    if(PSrenzokuPrintflag==true && PSsavedPrintService!=null)
                    {
                        pni.savedPrintService = PSsavedPrintService;
                    }
                    bret = pni.DoPrint();
                    if(PSrenzokuPrintflag==true)
                    {
                        PSsavedPrintService = pni.savedPrintService;
                    }
                }
                break;
            case 113:
                // Case 113 uses the base PrintPrescriptMedicineLayout4, with the shorter argument
                // list.
                PrintPrescriptMedicineLayout4 p4 = new PrintPrescriptMedicineLayout4();
                p4.print(ueb, pbean, hbean, lstHukuyakuSub, issb, bIsNenreiNyuryoku, bIsNenreiHyouji, bIskaisyamei, bIsyakkaHyouji, bIsJikoKaitei);

                if (bIsPreview) {
                    try {
                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                        oPrevDlg.setPrintLayout(p4);
                        oPrevDlg.setVisible(true);
                        bret = true;
                    }catch(Exception ex){
                        bret = false;
                    }
                }else{
                    if (!dialogHyouji)p4.DIALOG_SHOW = 2;
                    p4.renzokuPrintflag = PSrenzokuPrintflag;
                    if(PSrenzokuPrintflag==true && PSsavedPrintService!=null)
                    {
                        p4.savedPrintService = PSsavedPrintService;
                    }
                    bret = p4.DoPrint();
                    if(PSrenzokuPrintflag==true)
                    {
                        PSsavedPrintService = p4.savedPrintService;
                    }
                }
                break;
            case 115:
                // Case 115 uses PrintPrescriptMedicineLayout4_Bikou, with the shorter argument
                // list.
                PrintPrescriptMedicineLayout4_Bikou p4b = new PrintPrescriptMedicineLayout4_Bikou();
                p4b.print(ueb, pbean, hbean, lstHukuyakuSub, issb, bIsNenreiNyuryoku, bIsNenreiHyouji, bIskaisyamei, bIsyakkaHyouji, bIsJikoKaitei);

                if (bIsPreview) {
                    try {
                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                        oPrevDlg.setPrintLayout(p4b);
                        oPrevDlg.setVisible(true);
                        bret = true;
                    }catch(Exception ex){
                        bret = false;
                    }
                }else{
                    if (!dialogHyouji)p4b.DIALOG_SHOW = 2;
                    p4b.renzokuPrintflag = PSrenzokuPrintflag;
                    if(PSrenzokuPrintflag==true && PSsavedPrintService!=null)
                    {
                        p4b.savedPrintService = PSsavedPrintService;
                    }
                    bret = p4b.DoPrint();
                    if(PSrenzokuPrintflag==true)
                    {
                        PSsavedPrintService = p4b.savedPrintService;
                    }
                }
                break;
            case 123:
                // Case 123 uses PrintPrescriptMedicineLayoutLongSentense, which receives
                // bUsesougosayou.
                PrintPrescriptMedicineLayoutLongSentense pLong = new PrintPrescriptMedicineLayoutLongSentense();
                pLong.print(ueb, pbean, hbean, lstHukuyakuSub, issb, bIsNenreiNyuryoku, bIsNenreiHyouji, bIskaisyamei, bIsyakkaHyouji, bIsJikoKaitei, bUsesougosayou);

                if (bIsPreview) {
                    try {
                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                        oPrevDlg.setPrintLayout(pLong);
                        oPrevDlg.setVisible(true);
                        bret = true;
                    }catch(Exception ex){
                        bret = false;
                    }
                }else{
                    if (!dialogHyouji)pLong.DIALOG_SHOW = 2;
                    pLong.renzokuPrintflag = PSrenzokuPrintflag;
    				if(PSrenzokuPrintflag==true && PSsavedPrintService!=null)
    				{
    					pLong.savedPrintService = PSsavedPrintService;
    				}
                    bret = pLong.DoPrint();
                    if(PSrenzokuPrintflag==true)
    				{
                        PSsavedPrintService = pLong.savedPrintService;
                    }
                }
                break;
            case 124:
                // Case 124 uses PrintPrescriptMedicineLayout4_Generic, with the shorter argument
                // list.
                PrintPrescriptMedicineLayout4_Generic p4g = new PrintPrescriptMedicineLayout4_Generic();
                p4g.print(ueb, pbean, hbean, lstHukuyakuSub, issb, bIsNenreiNyuryoku, bIsNenreiHyouji, bIskaisyamei, bIsyakkaHyouji, bIsJikoKaitei);

                if (bIsPreview) {
                    try {
                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                        oPrevDlg.setPrintLayout(p4g);
                        oPrevDlg.setVisible(true);
                        bret = true;
                    }catch(Exception ex){
                        bret = false;
                    }
                }else{
                    if (!dialogHyouji)p4g.DIALOG_SHOW = 2;
                    p4g.renzokuPrintflag = PSrenzokuPrintflag;
    				if(PSrenzokuPrintflag==true && PSsavedPrintService!=null)
    				{
    					p4g.savedPrintService = PSsavedPrintService;
    				}
                    bret = p4g.DoPrint();
                    if(PSrenzokuPrintflag==true)
    				{
                        PSsavedPrintService = p4g.savedPrintService;
                    }
                }
                break;
            case 125:
                // Case 125 uses PrintPrescriptMedicineLayout4_2SyashinGeneric, with the shorter
                // argument list.
                PrintPrescriptMedicineLayout4_2SyashinGeneric p4p2g = new PrintPrescriptMedicineLayout4_2SyashinGeneric();
                p4p2g.print(ueb, pbean, hbean, lstHukuyakuSub, issb, bIsNenreiNyuryoku, bIsNenreiHyouji, bIskaisyamei, bIsyakkaHyouji, bIsJikoKaitei);

                if (bIsPreview) {
                    try {
                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                        oPrevDlg.setPrintLayout(p4p2g);
                        oPrevDlg.setVisible(true);
                        bret = true;
                    }catch(Exception ex){
                        bret = false;
                    }
                }else{
                    if (!dialogHyouji)p4p2g.DIALOG_SHOW = 2;
                    p4p2g.renzokuPrintflag = PSrenzokuPrintflag;
    				if(PSrenzokuPrintflag==true && PSsavedPrintService!=null)
    				{
    					p4p2g.savedPrintService = PSsavedPrintService;
    				}
                    bret = p4p2g.DoPrint();
                    if(PSrenzokuPrintflag==true)
    				{
                        PSsavedPrintService = p4p2g.savedPrintService;
                    }
                }
                break;
            case 126:
                // Case 126 uses PrintMedicineLayoutChinese with the same sequence.
                PrintMedicineLayoutChinese pc = new PrintMedicineLayoutChinese();
                pc.print(ueb, pbean, hbean, lstHukuyakuSub, issb, bIsNenreiNyuryoku, bIsNenreiHyouji, bIskaisyamei, bIsyakkaHyouji, bIsJikoKaitei, bUsesougosayou);

                if (bIsPreview) {
                    try {
                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                        oPrevDlg.setPrintLayout(pc);
                        oPrevDlg.setVisible(true);
                        bret = true;
                    }catch(Exception ex){
                        bret = false;
                    }
                }else{
                    if (!dialogHyouji)pc.DIALOG_SHOW = 2;
                    pc.renzokuPrintflag = PSrenzokuPrintflag;
    				if(PSrenzokuPrintflag==true && PSsavedPrintService!=null)
    				{
    					pc.savedPrintService = PSsavedPrintService;
    				}
                    bret = pc.DoPrint();
                    if(PSrenzokuPrintflag==true)
    				{
                        PSsavedPrintService = pc.savedPrintService;
                    }
                }
                break;
            case 127:
                // Case 127 uses PrintMedicineLayoutKorean. It is the last main layout case, after
                // which control moves to the optional extra jobs.
                PrintMedicineLayoutKorean pk = new PrintMedicineLayoutKorean();
                pk.print(ueb, pbean, hbean, lstHukuyakuSub, issb, bIsNenreiNyuryoku, bIsNenreiHyouji, bIskaisyamei, bIsyakkaHyouji, bIsJikoKaitei, bUsesougosayou);

                if (bIsPreview) {
                    try {
                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                        oPrevDlg.setPrintLayout(pk);
                        oPrevDlg.setVisible(true);
                        bret = true;
                    }catch(Exception ex){
                        bret = false;
                    }
                }else{
                    if (!dialogHyouji)pk.DIALOG_SHOW = 2;
                    pk.renzokuPrintflag = PSrenzokuPrintflag;
    				if(PSrenzokuPrintflag==true && PSsavedPrintService!=null)
    				{
    					pk.savedPrintService = PSsavedPrintService;
    				}
                    bret = pk.DoPrint();
                    if(PSrenzokuPrintflag==true)
    				{
                        PSsavedPrintService = pk.savedPrintService;
                    }
                }
                break;

        }

        // Runs after the main layout even if layout matched no case. In that situation this job's
        // result alone decides the return value.
        if (bUsesougosayou) {
            // Collects the indices of line items that have interaction text. Only whether it ends
            // up non-empty is used below.
            List<Integer> vSougoList = new ArrayList<Integer>();
            // For example, with three items where only the second has a drug code whose lookup
            // returns text, the list ends as [1] and the sheet is produced.
            for (int i = 0; i < lstHukuyakuSub.size(); i++) {
                HukuyakuSub HukuyakuSub_now = lstHukuyakuSub.get(i);
	            String            yakkaCd     = HukuyakuSub_now.getYakkaCd();
	            String            sougosayo   = "";
	            // Items with a null or empty drug code are never looked up. They keep the empty
	            // string and so are never counted.
	            if( yakkaCd!=null && !yakkaCd.equals(""))
	            {
	            	// The lookup is keyed only by the drug code; the InitSettingBean is not
	            	// consulted here.
	            	sougosayo = DlgUtil.getSougoSayouWithoutInitSetting(yakkaCd);
	            }
                // A non-empty lookup result marks the item's index as having interaction text.
                if (sougosayo.length() > 0)
                    vSougoList.add(i);
            }
            // The sheet is skipped entirely when no item had interaction text, so bret keeps the
            // main layout's result.
            if (vSougoList.size() > 0) {
                PrintSougoSayou pss = new PrintSougoSayou();
                // PrintSougoSayou receives the full item list, not just the indices collected
                // above.
                pss.print(ueb, pbean, hbean, lstHukuyakuSub, issb, bIsNenreiNyuryoku, bIsNenreiHyouji, bIskaisyamei, bIsyakkaHyouji, bIsJikoKaitei, bUsesougosayou);

                // Previews of the main layout and of this sheet are shown one after the other,
                // each in its own dialog.
                if (bIsPreview) {
                    try {
                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                        oPrevDlg.setPrintLayout(pss);
                        oPrevDlg.setVisible(true);
                        bret = true;
                    }catch(Exception ex){
                        bret = false;
                    }
                }else{
                     // As for the main layouts, DIALOG_SHOW, renzokuPrintflag and
                     // savedPrintService are set here. This job reads and updates
                     // PSsavedPrintService.
                     if (!dialogHyouji)pss.DIALOG_SHOW = 2;
                     pss.renzokuPrintflag = PSrenzokuPrintflag;
                     if(PSrenzokuPrintflag==true && PSsavedPrintService!=null)
                     {
                         pss.savedPrintService = PSsavedPrintService;
                     }
                     bret = pss.DoPrint();
                     if(PSrenzokuPrintflag==true)
                     {
                         PSsavedPrintService = pss.savedPrintService;
                     }

                }
            }
        }

        // Last optional job. Like the interaction sheet, it overwrites bret only when it actually
        // runs.
        if (bIsFukusayouhin) {

        	PrintMedicineLayoutNoPicInteraction pni1 = new PrintMedicineLayoutNoPicInteraction();
			// Set before both the containment check and print(...), so both work on an instance in
			// interaction-only mode.
			pni1.setIsInteractionOnly(true);
			// Nothing is built or shown, and bret is unchanged, when the list contains no
			// interaction according to this layout's own check.
			if (pni1.isContainInteraction(lstHukuyakuSub)) {
				// 相互作用を含む
				pni1.print(ueb, pbean, hbean, lstHukuyakuSub, issb, bIsNenreiNyuryoku, bIsNenreiHyouji, bIskaisyamei, bIsyakkaHyouji, bIsJikoKaitei, bUsesougosayou);

				if (bIsPreview) {
                    try {
                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                        oPrevDlg.setPrintLayout(pni1);
                        oPrevDlg.setVisible(true);
                        bret = true;
                    }catch(Exception ex){
                        bret = false;
                    }
                }else{
					if (!dialogHyouji)pni1.DIALOG_SHOW = 2;
					pni1.renzokuPrintflag = PSrenzokuPrintflag;
					if(PSrenzokuPrintflag==true && PSsavedPrintService!=null)
					{
						pni1.savedPrintService = PSsavedPrintService;
					}
					// In continuous mode this is the last job of the call, so the service it ends
					// with is the one left for the next call.
					bret = pni1.DoPrint();
					if(PSrenzokuPrintflag==true)
					{
						PSsavedPrintService = pni1.savedPrintService;
					}

                }
			}


        }
        // The result of the last job that ran: main layout, interaction sheet or interaction-only
        // sheet. It is false when none ran.
        return bret;
    }

}

package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.inj;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HukuyakuTableClipboardOwner;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MaximizableUseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.InjectionInputRootPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintXMLData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuLblCyuushasenHikae;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuLblSayounashi;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuLblSayoutuki;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuNoPicKsayou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuNoPicKsayouCyuu;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuPicMain;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuRpAllPic;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuRpPicMain;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintInjectionGeneralInput;

/**
 * Internal frame for entering a general injection prescription. It keeps the header bean, sub rows
 * and Rp rows, and prints them in any of the layouts offered by the print dialog.
 */
public class InjectionGeneralPrescriptInputIFrame extends MaximizableUseMenuIFrameAdapter implements HukuyakuTableClipboardOwner {
    /**
     * Only the bottle-label layouts (template82/83/84) read hanBean_ and rpList_. The other
     * layouts read subList_ and the text fields.
     */
    private CyuushaHanyouShohou hanBean_ = new CyuushaHanyouShohou();
    private List<CyuushaHanyouShohouCyuushaHanyouSub> subList_ = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();
    private List<CyuushaHanyouShohouRp> rpList_ = new ArrayList<CyuushaHanyouShohouRp>();
    private JTextField inputDateTextField;
    private JButton printBut;
    private JTextField shinryouCdTextField;
    private JTextField shinryouTextField;
    private JTextField shohouNoTextField;
    private JTextArea toPatientTextArea;

    /**
     * Commits table edits, validates and saves if needed, then prints or previews each layout
     * ticked in the print dialog. All ticked layouts share one preview/print choice.
     */
    private void printButActionPerformed(ActionEvent evt) {
        // Mac OS X用の処理
        if (evt != null && HukuyakuUtil.isMac() && !printBut.isFocusOwner()) {
            // On Mac the action is ignored unless the print button holds focus. A call with a null
            // event always gets past this check.
            return;
        }

        //テーブル入力を確定
        this.stopEditJTable();

        //入力チェック
        if (!resistCheck(false, false)) {
            // A failed input check stops the whole print, so nothing is saved or printed.
            return;
        }

        // Unchanged data is not saved again.
        if (isChange()) {
            //変更があれば保存
            try {
                save();

            } catch (Exception ex) {
                // A failed save is only logged. Printing still goes ahead with the data held in
                // this frame.
                Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        //ユーザー設定と初期設定を読み込む
        UserEstablishBean ue = null;
        // These stay null if the selects fail. If the first select throws, both are null; if only
        // the second throws, ue is set and initSetting is null. Either way they are passed on to
        // the printers as they are.
        InitSettingBean initSetting = null;

        try {
            ue = UserEstablishDAO.select();
            initSetting = InitSettingDAO.select();

        } catch (SQLException ex) {
            Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Parent of the print dialog and the reference for centring it. The preview dialogs are
        // owned by the application main frame instead.
        Frame parent = HukuyakuUtil.getParentFrame(this);

        //印刷ダイアログを表示して確認
        boolean rpBottoleCheck = rpBottoleCheck(subList_);
        // The bottle check on subList_ is worked out before the dialog opens and handed to it.
        InjectionGeneralInputPrintDlg printDlg = new InjectionGeneralInputPrintDlg(parent, true, rpBottoleCheck);

        printDlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, printDlg));
        printDlg.setVisible(true);

        // The selections are read after setVisible(true) returns. Each getter below is
        // independent, so several layouts can come out in one run, in the order of this method.
        if (printDlg.getIsOk_()) {
            // One choice for every selected layout: all are previewed or all are sent to the
            // printer.
            boolean isPreview = printDlg.isPreview();
            //入力日付を整形
            String tempDate = HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", inputDateTextField.getText());

            //注射薬（汎用）入力用
            if (printDlg.getInjectionInputChkBox_()) {
                // This layout takes no user or initial settings, so null is passed for both.
                PrintInjectionGeneralInput pigi = new PrintInjectionGeneralInput();
                pigi.print(null, null, subList_, shohouNoTextField.getText(), tempDate, shinryouCdTextField.getText(), shinryouTextField.getText(), toPatientTextArea.getText());
                if (isPreview) {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(pigi);
                    oPrevDlg.setVisible(true);

                } else {
                    try {
                        // Only PrintException is caught here. Any other exception from print() or
                        // DoPrint() leaves this method and skips the layouts after it.
                        pigi.DoPrint();

                    } catch (PrintException ex) {
                        Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }

            //注射薬（汎用）RP別印刷
            if (printDlg.getRpOnlyPicChkBox_()) {
                PrintGeneralCyuushayakuRpPicMain pgcr = new PrintGeneralCyuushayakuRpPicMain();
                pgcr.print(ue, initSetting, shohouNoTextField.getText(), tempDate, shinryouCdTextField.getText(), shinryouTextField.getText(), toPatientTextArea.getText(), subList_);
                // 印刷、プレビュー処理
                if (isPreview) {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(pgcr);
                    oPrevDlg.setVisible(true);
                } else {
                    try {
                        pgcr.DoPrint();

                    } catch (PrintException ex) {
                        Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }

            //注射薬（汎用）全RP印刷
            if (printDlg.getRpAllPicsChkBox_()) {
                PrintGeneralCyuushayakuRpAllPic pgcr = new PrintGeneralCyuushayakuRpAllPic();
                pgcr.print(ue, initSetting, shohouNoTextField.getText(), tempDate, shinryouCdTextField.getText(), shinryouTextField.getText(), toPatientTextArea.getText(), subList_);
                // 印刷、プレビュー処理
                if (isPreview) {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(pgcr);
                    oPrevDlg.setVisible(true);
                } else {
                    try {
                        pgcr.DoPrint();

                    } catch (PrintException ex) {
                        Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }

            //点滴ラベル印刷
            if (printDlg.getTentekiKounouChkBox_()) {
                try {
                    List<HashMap<String, String>> list = getBottlePrintData(hanBean_, subList_, rpList_, ue, initSetting);
                    // Opened twice: the first stream is read to find the charset, and a fresh
                    // stream of the same resource supplies the content.
                    java.io.InputStream is = this.getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/print/core/template/template82.xml");
                    String enc = PrintXMLUtil.getXMLCharset(is);
                    is = this.getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/print/core/template/template82.xml");
                    String strXML = PrintXMLUtil.createStrXML(is, enc);
                    StringBuffer xmlBuf = new StringBuffer();

                    //データ件数分のページを作る
                    for (int i = 0; i < list.size(); i++) {
                        is = this.getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/print/core/template/template82_Page.xml");
                        String temp = PrintXMLUtil.createStrXML(is, enc);
                        xmlBuf.append(InjectionInputRootPanel.convertStrXMLForBottoleLayout(temp, i));
                    }

                    // All page fragments replace the marker string in the main template.
                    // replaceAll leaves strXML unchanged when the marker is absent.
                    strXML = strXML.replaceAll("ページタグ挿入用文字列", xmlBuf.toString());


                    // 印刷、プレビュー処理
                    if (isPreview) {
                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                        // The same list fills the pages built above. The second argument names
                        // this layout.
                        oPrevDlg.setPrintLayout(new PrintXMLData(PrintXMLUtil.addDataXML2(strXML, enc, list), "HanyouCyuushRpPicMainTenteki"));
                        oPrevDlg.setVisible(true);

                    } else {
                        new PrintXMLData(PrintXMLUtil.addDataXML2(strXML, enc, list), "HanyouCyuushRpPicMainTenteki").DoPrint();

                    }


                } catch (Exception ex) {
                    // Any exception in this layout is logged, and the layouts after it still run.
                    Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            //注射薬（汎用）単位別印刷
            if (printDlg.getTanniOnlyPicChkBox_()) {
                PrintGeneralCyuushayakuPicMain pgcp = new PrintGeneralCyuushayakuPicMain();
                // This layout takes getRpList() and no patient text, unlike the others.
                pgcp.print(ue, initSetting, shohouNoTextField.getText(), tempDate, shinryouCdTextField.getText(), shinryouTextField.getText(), subList_, getRpList());
                // 印刷、プレビュー処理
                if (isPreview) {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(pgcp);
                    oPrevDlg.setVisible(true);
                } else {
                    try {
                        pgcp.DoPrint();
                    } catch (PrintException ex) {
                        Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

            }

            //注射薬（汎用）単位別印刷（画像なし）
            if (printDlg.getTanniNoPicChkBox_()) {
                PrintGeneralCyuushayakuNoPicKsayou pgcnpk = new PrintGeneralCyuushayakuNoPicKsayou();
                pgcnpk.print(ue, initSetting, shohouNoTextField.getText(), tempDate, shinryouCdTextField.getText(), shinryouTextField.getText(), subList_, toPatientTextArea.getText());
                // 印刷、プレビュー処理
                if (isPreview) {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(pgcnpk);
                    oPrevDlg.setVisible(true);
                } else {
                    try {
                        pgcnpk.DoPrint();
                    } catch (PrintException ex) {
                        Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }

            //注射薬（汎用）注意付き印刷
            if (printDlg.getTanniCyuuiChkBox_()) {
                PrintGeneralCyuushayakuNoPicKsayouCyuu pgcnpk = new PrintGeneralCyuushayakuNoPicKsayouCyuu();
                pgcnpk.print(ue, initSetting, shohouNoTextField.getText(), tempDate, shinryouCdTextField.getText(), shinryouTextField.getText(), subList_, toPatientTextArea.getText());
                // 印刷、プレビュー処理
                if (isPreview) {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(pgcnpk);
                    oPrevDlg.setVisible(true);
                } else {
                    try {
                        pgcnpk.DoPrint();
                    } catch (PrintException ex) {
                        Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }

            //縦バージョン
            if (printDlg.getTateChkBox_()) {
                try {
                    // Unlike template82, this layout builds no per-row pages; the template is used
                    // as loaded.
                    List<HashMap<String, String>> list = getBottlePrintData(hanBean_, subList_, rpList_, ue, initSetting);
                    java.io.InputStream is = this.getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/print/core/template/template83.xml");
                    String enc = PrintXMLUtil.getXMLCharset(is);
                    is = this.getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/print/core/template/template83.xml");
                    String strXML = PrintXMLUtil.createStrXML(is, enc);

                    // 印刷、プレビュー処理
                    if (isPreview) {
                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                        oPrevDlg.setPrintLayout(new PrintXMLData(PrintXMLUtil.addDataXML2(strXML, enc, list), "HanyouCyuushPicMainyakuVertical"));
                        oPrevDlg.setVisible(true);

                    } else {
                        new PrintXMLData(PrintXMLUtil.addDataXML2(strXML, enc, list), "HanyouCyuushPicMainyakuVertical").DoPrint();
                    }


                } catch (Exception ex) {
                    Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            //横バージョン
            if (printDlg.getYokoChkBox_()) {
                try {
                    // The extra true argument is used only by the horizontal layout.
                    List<HashMap<String, String>> list = getBottlePrintData(hanBean_, subList_, rpList_, ue, initSetting, true);

                    //日付の「年」の後に改行を入れる
                    //横バージョン専用

                    for (int i = 0; i < list.size(); i++) {
                        // Each row map is changed in place before it is merged into the XML.
                        HashMap<String, String> data = list.get(i);

                        // Only the keys Date1 to Date4 are handled. A missing or empty value is
                        // left alone.
                        for (int j = 1; j <= 4; j++) {
                            String sDate = data.get("Date" + j);
                            if (sDate != null && sDate.compareTo("") != 0) {
                                // The Java literal "\\n" is a backslash followed by n, not a
                                // newline character. Every 年 in the value gets those two
                                // characters after it.
                                sDate = sDate.replace("年", "年\\n");
                                data.put("Date" + j, sDate);
                            }
                        }
                    }

                    java.io.InputStream is = this.getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/print/core/template/template84.xml");
                    String enc = PrintXMLUtil.getXMLCharset(is);
                    is = this.getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/print/core/template/template84.xml");
                    String strXML = PrintXMLUtil.createStrXML(is, enc);

                    // 印刷、プレビュー処理
                    if (isPreview) {
                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                        oPrevDlg.setPrintLayout(new PrintXMLData(PrintXMLUtil.addDataXML2(strXML, enc, list), "HanyouCyuushPicMainyakuHorizontal"));
                        oPrevDlg.setVisible(true);

                    } else {
                        new PrintXMLData(PrintXMLUtil.addDataXML2(strXML, enc, list), "HanyouCyuushPicMainyakuHorizontal").DoPrint();
                    }


                } catch (Exception ex) {
                    Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            //注射薬（汎用）ラベル印刷(作用なし)
            if (printDlg.getLabelNoSayouChkBox_()) {
                // The label layouts from here on take the same arguments as the unit-based ones,
                // including the patient text.
                PrintGeneralCyuushayakuLblSayounashi pgcnpk = new PrintGeneralCyuushayakuLblSayounashi();
                pgcnpk.print(ue, initSetting, shohouNoTextField.getText(), tempDate, shinryouCdTextField.getText(), shinryouTextField.getText(), subList_, toPatientTextArea.getText());
                // 印刷、プレビュー処理
                if (isPreview) {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(pgcnpk);
                    oPrevDlg.setVisible(true);
                } else {
                    try {
                        pgcnpk.DoPrint();
                    } catch (PrintException ex) {
                        Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }

            //注射薬（汎用）ラベル印刷(作用付き)
            if (printDlg.getLabelSayouChkBox_()) {
                PrintGeneralCyuushayakuLblSayoutuki pgcls = new PrintGeneralCyuushayakuLblSayoutuki();
                pgcls.print(ue, initSetting, shohouNoTextField.getText(), tempDate, shinryouCdTextField.getText(), shinryouTextField.getText(), subList_, toPatientTextArea.getText());
                // 印刷、プレビュー処理
                if (isPreview) {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(pgcls);
                    oPrevDlg.setVisible(true);
                } else {
                    try {
                        pgcls.DoPrint();
                    } catch (PrintException ex) {
                        Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }

            //注射薬（汎用）注射薬ラベル印刷
            if (printDlg.getLabelInjectionChkBox_()) {
                PrintGeneralCyuushayakuLblCyuushasenHikae pgcls = new PrintGeneralCyuushayakuLblCyuushasenHikae();
                pgcls.print(ue, initSetting, shohouNoTextField.getText(), tempDate, shinryouCdTextField.getText(), shinryouTextField.getText(), subList_, toPatientTextArea.getText());
                // 印刷、プレビュー処理
                if (isPreview) {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(pgcls);
                    oPrevDlg.setVisible(true);
                } else {
                    try {
                        pgcls.DoPrint();
                    } catch (PrintException ex) {
                        Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }
    }
}

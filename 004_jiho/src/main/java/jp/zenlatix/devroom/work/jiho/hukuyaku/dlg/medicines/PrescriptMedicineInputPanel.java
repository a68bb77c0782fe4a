/*
 * Provides the panel for entering prescribed medicines. The constructor builds the components,
 * reads the initial settings to decide whether the high-risk option is enabled, prepares the
 * table, keeps the owner frame and attaches an input verifier to the document field. On Mac it
 * also adjusts one column width and the input button label. The general-prescription search frame
 * is created on first request and the same instance is returned afterwards; message phrases sit in
 * static fields beside a ConfigManager loaded from a properties file.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript.SearchGeneralPrescriptIFrame;

/**
 * 処方薬の入力を行うPanel
 */
public class PrescriptMedicineInputPanel extends AbstractPrescriptMedicinePanel {
    
    private JTextField docField;
    
    private JButton inputBut;
    
    private JTable jTable1;
    
    public boolean calculateAmount = false;
    
    /**
     * True only when the initial settings load without error and report the HRM agreement flag;
     * otherwise it stays false.
     */
    private boolean m_enableHighRisk = false;
    
    private boolean sorted = false;
    
    private int correction = 2;
    
    /** Creates new form PrescriptMedicineInputPanel */
    public PrescriptMedicineInputPanel(PrescriptMedicineSeparatedIFrame owner) {
        super(owner);
        initComponents();
        // If select throws SQLException, this default bean stays in place and the high-risk flag
        // keeps its false value.
        InitSettingBean init = new InitSettingBean();
        try {
            init = InitSettingDAO.select();
            if (init.getAgreeHRMMenseki()) {
                m_enableHighRisk = true;
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            Logger.getLogger(MedicineMainPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        myTableInit();
        
        Owner = owner;
        // These calls come after initComponents and myTableInit because they dereference docField,
        // jTable1 and inputBut.
        initInputVerifier();
        if (HukuyakuUtil.isMac()) {
            macLayout();
        }
    }
    
    /**
     * Mac向けに列幅と入力ボタンのラベルを調整
     */
    private void macLayout() {
        // Needs the table to have at least 14 columns, since index 13 is the fourteenth.
        jTable1.getColumnModel().getColumn(13).setPreferredWidth(53);
        if (HukuyakuUtil.isMac()) {
            // Swaps the "ctrl" text in the button label for the Mac command symbol, so a label
            // "ctrl+Enter" becomes "⌘+Enter".
            inputBut.setText(inputBut.getText().replace("ctrl", "⌘"));
        }
    }
    
    /**
     * docFieldにInputVerifierを設定
     */
    private void initInputVerifier(){
        int[] CHK_LEN =
            { 13};
        
         docField.setInputVerifier(new ValidateInputVerifier(CHK_LEN,20));
    }
    
    private SearchGeneralPrescriptIFrame FGeneral_ = null;
    
    private PrescriptMedicineSeparatedIFrame Owner = null;
    
    /**
     * 一般処方検索画面を初回呼び出し時に生成して返す
     */
    private SearchGeneralPrescriptIFrame getGeneral() {
        // The frame is built on the first call, and every later call returns that same instance.
        if (FGeneral_ == null) {
            FGeneral_ = new SearchGeneralPrescriptIFrame();
        }
        return FGeneral_;
    }
    
    /** プロパティファイル */
    public static ConfigManager conf =
        new ConfigManager("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
    /** 処方テーブル「行削除」フレーズ */
    public static String DELETE_ROW;
    public static String NONEXISTENCE_RECODE_MESSAGE;
    public static String MEDICINESEARCH_MESSAGE;
    /** 処方テーブル「処方」ためにエラーメッセージフレーズ */
    public static String SYOHOU_ERROR_MESSAGE;
    /** 処方テーブル「薬剤」ためにエラーメッセージフレーズ */
    public static String YAKUZAI_ERROR_MESSAGE;
    /** 処方テーブル「用量」ためにエラーメッセージフレーズ */
    public static String YOURYOU_ERROR_MESSAGE;
    /** 処方テーブル「行」ためにエラーメッセージフレーズ */
    public static String LINE_ERROR_MESSAGE;
    /** 処方テーブル「日数」ためにエラーメッセージフレーズ */
    public static String NISSUU_ERROR_MESSAGE;
    /** 処方テーブル「行」を確認ためにフレーズ */
    public static String LINE_CHECK;
    public static String NO_ERROR_MESSAGE;
    public static String ALERT_INPUT_NUM_MESSAGE;
    public static String ALERT_MESSAGE_OVER_3DAY;
    
    
    
    /**
     * @return 一般処方検索画面
     */
    public SearchGeneralPrescriptIFrame getSearchGeneralPrescriptIFrame() {
        return getGeneral();
    }
}

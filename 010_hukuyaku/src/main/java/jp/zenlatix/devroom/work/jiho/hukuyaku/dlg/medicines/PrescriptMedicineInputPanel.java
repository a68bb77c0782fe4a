/*
 * Swing panel for entering prescribed medicines, owned by a separated internal frame. The
 * constructor builds the components and reads an initial setting from the database to decide
 * whether high-risk handling is on. It then sets up the table, the document field's verifier, Mac
 * adjustments and magnification, in that order. One general-prescription search frame is created
 * on first request and reused after that.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.SearchGeneralPrescriptIFrame;

public class PrescriptMedicineInputPanel extends AbstractPrescriptMedicinePanel {
    
    private JTextField docField;
    private JButton inputBut;
    private JTable jTable1;
    
    /**
     * Seven labels with numeric prefixes; the last entry is empty.
     */
    private static final String[] STRS_HENKOUHUKA_WITH_NUMBER = {"1．変更不可", "2．含量規格変更不可", "3．剤形変更不可", "4．含量規格変更不可、剤形変更不可", "5．変更不可チェックのみ", "6．一般名処方", ""};
    /**
     * Same length as the numbered list, so an index selects matching entries; positions 4 to 6 are
     * empty.
     */
    public static final String[] STRS_HENKOUHUKA = {"変更不可", "含量規格変更不可", "剤形変更不可","含量規格変更不可、剤形変更不可", "", "", ""};
    
    public boolean calculateAmount = false;
    
    private boolean m_enableHighRisk = false;
    
    public PrescriptMedicineInputPanel(PrescriptMedicineSeparatedIFrame owner) {
        super(owner);
        
        initComponents();
        
        InitSettingBean init = new InitSettingBean();
        // On SQLException the error is logged, m_enableHighRisk stays false and construction
        // continues.
        try {
            init = InitSettingDAO.select();
            if(init.getAgreeHRMMenseki()) {
                m_enableHighRisk = true;
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            Logger.getLogger(MedicineMainPanel.class.getName()).log(Level.SEVERE, null, ex);
        } 
        
        myTableInit();
        
        Owner = owner;
        initInputVerifier();
        
        if(HukuyakuUtil.isMac()) {
            macLayout();
        }
        
        if(DlgUtil.enableMagnification()) {
            DlgUtil.changeMagnification(this);
        }
    }
    private void macLayout() {
        // Assumes the table has at least 14 columns.
        jTable1.getColumnModel().getColumn(13).setPreferredWidth(53);
        // Swaps "ctrl" in the button label for the command-key symbol.
        if(HukuyakuUtil.isMac()) inputBut.setText(inputBut.getText().replace("ctrl", "\u2318"));
    }
    private void initInputVerifier() {
        int[] CHK_LEN = {13};
        docField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 20));
    }
    
    private SearchGeneralPrescriptIFrame FGeneral_ = null;

    private PrescriptMedicineSeparatedIFrame Owner = null;
    
    // Created lazily on first use
    private SearchGeneralPrescriptIFrame getGeneral() {
        if(FGeneral_ == null) {
            FGeneral_ = new SearchGeneralPrescriptIFrame();
        }
        return FGeneral_;
    }
    
    /**
     * Repeated calls return the same instance, because getGeneral creates the frame only while
     * FGeneral_ is null.
     */
    public SearchGeneralPrescriptIFrame getSearchGeneralPrescriptIFrame() {
        return getGeneral();
    }
    
    private boolean sorted = false;
    private int correction = 2;
}

/*
 * Builds a Swing panel listing one line panel per prescription record under a fixed header line,
 * stacked in a one-column grid inside jPanel1. The constructor fills the panel from the given
 * Yakurekibo1ShohouSub list. When that list is null or empty, it instead uses the patient's
 * Hukuyaku records and their HukuyakuSub drug names. lineList_ mirrors jPanel1's children shifted
 * by one, because the header occupies child 0, and createRow, removeRow and getSelectedPanelIndex
 * rely on that offset. Removed lines with a non-zero patient code are kept in delList_, and
 * getOutputString joins the text of the remaining lines.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record;

import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1ShohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1ShohouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;

public class MedicineRecordForDoc2Panel extends JPanel {

    /**
     * Data lines in display order; entry i here is child i + 1 of jPanel1.
     */
    private List<MedicineLinePanelForDoc> lineList_ = new ArrayList<MedicineLinePanelForDoc>();
    /**
     * Lines taken out by removeRow whose bean key holds a non-zero patient code; this class only
     * ever appends to it.
     */
    private List<MedicineLinePanelForDoc> delList_ = new ArrayList<MedicineLinePanelForDoc>();

    private List<Yakurekibo1ShohouSub> subList_ = new ArrayList<Yakurekibo1ShohouSub>();
    private Patient pat_ = null;
    private int idx_ = 0;

    public List<MedicineLinePanelForDoc> getLineList() {
        return lineList_;
    }

    public List<MedicineLinePanelForDoc> getDelLineList() {
        return delList_;
    }

    public int getIndex() {
        return idx_;
    }

    /** Creates new form MedicineRecordForDoc2Panel */
    public MedicineRecordForDoc2Panel(List<Yakurekibo1ShohouSub> subList,
            int patientNo) {
        // initComponents must run first because it creates jPanel1, and init must run before
        // either fill so the header becomes child 0.
        initComponents();
        subList_ = subList;
        init();
        
        // A null subList takes the same path as an empty one, so the patient's records are loaded
        // instead; subList_ still keeps the null as passed.
        if (subList_ != null && subList_.size() > 0) {
            setData();
        } else {
            this.setPrescriptionData(patientNo);
        }
        // Grows the grid so the header and every line just loaded each get their own row.
        initRow();
    }
    
    /**
     * For each Hukuyaku record of the patient code, in the order the query returns them, builds a
     * Yakurekibo1ShohouSub with only the patient code in its key, the dispensing date, the
     * sinryouka value as the institution name, that record's drug names and an empty guidance
     * text, then appends a line for it.
     */
    private void setPrescriptionData(int code){
        List<Hukuyaku> hukuList = new ArrayList<Hukuyaku>();
        List<HukuyakuSub> hukuSubList = new ArrayList<HukuyakuSub>();
        HukuyakuJpaController hukuJpa = new HukuyakuJpaController();
        HukuyakuSubJpaController hukuSubJpa = new HukuyakuSubJpaController();
        
        hukuList = hukuJpa.findByPatientCdOderByDESC(code);
        
        for (int i=0; i<hukuList.size(); i++) {
            Hukuyaku hukuBean = hukuList.get(i);
            hukuSubList = hukuSubJpa.findHukuyakuSubByHukuyakuID(hukuBean.getHukuyakuId());
            Yakurekibo1ShohouSub bean = new Yakurekibo1ShohouSub();
            Yakurekibo1ShohouSubPK pkBean = new Yakurekibo1ShohouSubPK();
            
            pkBean.setPatientCd(hukuBean.getPatientCd());
            bean.setYakurekibo1ShohouSubPK(pkBean);
            
            bean.setChouzaibi(hukuBean.getTyouzaibi());
            bean.setIryoukikanName(hukuBean.getSinryouka());
            
            StringBuffer buf = new StringBuffer();
            
            // Commas go only between names, so names A, B, C give "A,B,C"; a record with no sub
            // rows gives "".
            for (int j=0; j<hukuSubList.size(); j++) {
                HukuyakuSub subBean = hukuSubList.get(j);
                buf.append(subBean.getYakuzaiName());
                if (j < hukuSubList.size()-1) {
                    buf.append(",");
                }
            }
            bean.setShohouNaiyou(buf.toString());
            
            bean.setSidouNaiyou("");
            
            MedicineLinePanelForDoc line = new MedicineLinePanelForDoc(false, bean);
            jPanel1.add(line);
            lineList_.add(line);
        }
        
        
    }

    /**
     * レイアウトの行数を調整する
     */
    public void initRow() {

        // 一行目はヘッダーなので＋１としている
        LayoutManager manager = jPanel1.getLayout();
        // With a positive row count, GridLayout puts extra components into new columns, so rows
        // must reach lines + 1 to keep one line per row; the count only grows here, e.g. 1 row
        // with 3 lines becomes 4, and removals leave it unchanged.
        if (((GridLayout) manager).getRows() < lineList_.size() + 1) {
            ((GridLayout) manager).setRows(lineList_.size() + 1);
        }
    }

    private void init() {
        // ヘッダー行はメソッドからアクセスできないようにする
        MedicineLinePanelForDoc line = new MedicineLinePanelForDoc(true, null);
        // The header is added to jPanel1 but not to lineList_, so no index-based method can reach
        // or remove it.
        jPanel1.add(line);
    }

    /**
     * Returns the lineList_ index of the first line reporting that it contains focus, or -1 when
     * none does; the result can be passed straight to removeRow.
     */
    public int getSelectedPanelIndex() {
        int idx = -1;
        for (int i = 0; i < lineList_.size(); i++) {
            MedicineLinePanelForDoc line = lineList_.get(i);
            if (line.isContainFocus()) {
                idx = i;
                break;
            }
        }
        return idx;
    }

    /**
     * Appends an empty line after the current last one without changing the grid row count, which
     * only initRow adjusts.
     */
    public void createRow() {

        Yakurekibo1ShohouSub bean = new Yakurekibo1ShohouSub(new Yakurekibo1ShohouSubPK());
        // 表示欄を null ではなく空文字で初期化する
        bean.setShohouNaiyou("");
        bean.setSidouNaiyou("");

        MedicineLinePanelForDoc line = new MedicineLinePanelForDoc(false, bean);
        jPanel1.add(line);
        line.setSubBean(bean);
        lineList_.add(line);
    }

    public void removeRow(int idx) {
        MedicineLinePanelForDoc line = lineList_.get(idx);
        // idx + 1 skips the header at child 0; an idx outside 0..size-1 makes lineList_.get throw
        // IndexOutOfBoundsException before anything is removed.
        jPanel1.remove(idx + 1);
        lineList_.remove(idx);

        // Lines whose key is null or has patient code 0 are dropped without being recorded;
        // others, including rows loaded by setPrescriptionData, go to delList_.
        if (line.getSubBean().getYakurekibo1ShohouSubPK() != null && line.getSubBean().getYakurekibo1ShohouSubPK().getPatientCd() != 0) {
            delList_.add(line);
        }
    }

    /**
     * Adds one line per supplied bean, in list order, after the header.
     */
    private void setData() {
        for (int i = 0; i < subList_.size(); i++) {
            Yakurekibo1ShohouSub bean = subList_.get(i);
            MedicineLinePanelForDoc line = new MedicineLinePanelForDoc(false, bean);
            jPanel1.add(line);
            lineList_.add(line);
        }
    }

    /**
     * Concatenates each line's own output text with no separator; with no lines it returns "".
     */
    public String getOutputString() {

        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < lineList_.size(); i++) {
            MedicineLinePanelForDoc panel = lineList_.get(i);
            buf.append(panel.getOutputString());
        }

        return buf.toString();
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();

        setName("Form"); // NOI18N

        jPanel1.setName("jPanel1"); // NOI18N
        // The initial GridLayout(1, 1) holds only the header; initRow raises the row count
        // afterwards.
        jPanel1.setLayout(new java.awt.GridLayout(1, 1));

        // Uses the Swing Layout Extensions GroupLayout; jPanel1 is fixed at 556 pixels wide and
        // kept at its preferred height.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 556, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JPanel jPanel1;
    // End of variables declaration//GEN-END:variables
}

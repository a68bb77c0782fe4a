/*
 * Builds a Swing panel with a title strip (jPanel2, whose two labels are read from the
 * application's resource map) above jPanel1. jPanel1 stacks a header line and one
 * MedicineLinePanelPharmacy per prescription record in a one-column grid. The constructor fills
 * jPanel1 from the given Yakurekibo2ShohouSub list. When that list is null or empty, it instead
 * uses the patient's Hukuyaku records with their HukuyakuSub drug names joined by commas.
 * lineList_ matches jPanel1's children shifted by one because the header sits at child 0, and
 * createRow, removeRow and getSelectedPanelIndex depend on that offset.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record;

import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2ShohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2ShohouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;

public class MedicineRecordPharmacy3Panel extends JPanel {

    /**
     * Data lines in display order; entry i is child i + 1 of jPanel1, the header being child 0.
     */
    private List<MedicineLinePanelPharmacy> lineList_ = new ArrayList<MedicineLinePanelPharmacy>();
    /**
     * Every line removed by removeRow is appended here, whatever its bean holds; nothing in this
     * class clears it.
     */
    private List<MedicineLinePanelPharmacy> delList_ = new ArrayList<MedicineLinePanelPharmacy>();

    private List<Yakurekibo2ShohouSub> subList_ = new ArrayList<Yakurekibo2ShohouSub>();
    private int idx_ = 0;

    public List<MedicineLinePanelPharmacy> getLineList() {
        return lineList_;
    }

    public List<MedicineLinePanelPharmacy> getDelLineList() {
        return delList_;
    }

    public int getIndex() {
        return idx_;
    }

    /** Creates new form MedicineRecordPharmacy3Panel */
    public MedicineRecordPharmacy3Panel(List<Yakurekibo2ShohouSub> subList,
            int patientNo) {
        // Order matters: initComponents creates jPanel1, and init must add the header before any
        // data line so the index offset holds.
        initComponents();
        subList_ = subList;
        init();

        // A null list is treated like an empty one and triggers loading by patient number;
        // subList_ still keeps the null.
        if (subList_ != null && subList_.size() > 0) {
            setData();
        } else {
            this.setPrescriptionData(patientNo);
        }

        // Sizes the grid to the header plus every line just added.
        initRow();
    }
    
    /**
     * For each Hukuyaku record of the patient code, in the order the query returns them, builds a
     * Yakurekibo2ShohouSub with only the patient code in its key, the dispensing date, the
     * sinryouka value as department, that record's drug names and an empty guidance text, and
     * appends a line for it.
     */
    private void setPrescriptionData(int code) {
        List<Hukuyaku> hukuList = new ArrayList<Hukuyaku>();
        List<HukuyakuSub> hukuSubList = new ArrayList<HukuyakuSub>();
        HukuyakuJpaController hukuJpa = new HukuyakuJpaController();
        HukuyakuSubJpaController hukuSubJpa = new HukuyakuSubJpaController();
        
        hukuList = hukuJpa.findByPatientCdOderByDESC(code);
        
        for (int i=0; i<hukuList.size(); i++) {
            Hukuyaku hukuBean = hukuList.get(i);
            hukuSubList = hukuSubJpa.findHukuyakuSubByHukuyakuID(hukuBean.getHukuyakuId());
            Yakurekibo2ShohouSubPK pkBean = new Yakurekibo2ShohouSubPK();
            Yakurekibo2ShohouSub bean = new Yakurekibo2ShohouSub();
            
            pkBean.setPatientCd(hukuBean.getPatientCd());
            bean.setYakurekibo2ShohouSubPK(pkBean);
            
            bean.setDate(hukuBean.getTyouzaibi());
            bean.setShinryouka(hukuBean.getSinryouka());
            
            StringBuffer buf = new StringBuffer();
            
            // Commas go only between names, so A, B, C become "A,B,C"; a record with no sub rows
            // yields "".
            for (int j=0; j<hukuSubList.size(); j++) {
                HukuyakuSub subBean = hukuSubList.get(j);
                buf.append(subBean.getYakuzaiName());
                if (j < hukuSubList.size()-1) {
                    buf.append(",");
                }
            }
            bean.setShohouNaiyou(buf.toString());
            
            bean.setSidouNaiyou("");
            
            MedicineLinePanelPharmacy line = new MedicineLinePanelPharmacy(false, bean);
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
        // With a positive row count, GridLayout spreads extra components into new columns, so rows
        // must be at least lines + 1 to keep one line per row; the count only grows here, e.g. 1
        // row with 3 lines becomes 4, and removals leave it unchanged.
        if (((GridLayout) manager).getRows() < lineList_.size() + 1) {
            ((GridLayout) manager).setRows(lineList_.size() + 1);
        }
    }

    private void init() {
        // ヘッダー行はメソッドからアクセスできないようにする
        MedicineLinePanelPharmacy line = new MedicineLinePanelPharmacy(true, null);
        // The header goes into jPanel1 only, not lineList_, so index-based methods never see it.
        jPanel1.add(line);
    }

    /**
     * Returns the lineList_ index of the first line that reports holding focus, or -1 if none; the
     * value can be passed straight to removeRow.
     */
    public int getSelectedPanelIndex() {
        int idx = -1;
        for (int i = 0; i < lineList_.size(); i++) {
            MedicineLinePanelPharmacy line = lineList_.get(i);
            if (line.isContainFocus()) {
                idx = i;
                break;
            }
        }
        return idx;
    }

    /**
     * Appends a blank line at the end without touching the grid row count, which only initRow
     * changes.
     */
    public void createRow() {

        // No key object is attached to this bean here, unlike records built by
        // setPrescriptionData, which carry the patient code.
        Yakurekibo2ShohouSub bean = new Yakurekibo2ShohouSub();
        // 表示欄を null ではなく空文字で初期化する
        bean.setShinryouka("");
        bean.setShohouNaiyou("");
        bean.setSidouNaiyou("");

        MedicineLinePanelPharmacy line = new MedicineLinePanelPharmacy(false, bean);
        jPanel1.add(line);
        line.setSubBean(bean);
        lineList_.add(line);
    }

    public void removeRow(int idx) {
        MedicineLinePanelPharmacy line = lineList_.get(idx);
        // idx + 1 skips the header; an idx outside 0..size-1 makes lineList_.get throw
        // IndexOutOfBoundsException before anything is removed.
        jPanel1.remove(idx + 1);
        lineList_.remove(idx);
        delList_.add(line);
    }

    /**
     * Adds one line per supplied bean, in list order, after the header.
     */
    private void setData() {
        for (int i = 0; i < subList_.size(); i++) {
            Yakurekibo2ShohouSub bean = subList_.get(i);
            MedicineLinePanelPharmacy line = new MedicineLinePanelPharmacy(false, bean);
            jPanel1.add(line);
            lineList_.add(line);
        }
    }

    /**
     * Joins each line's output text with no separator; an empty list gives "".
     */
    public String getOutputString() {

        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < lineList_.size(); i++) {
            MedicineLinePanelPharmacy panel = lineList_.get(i);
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

        jPanel2 = new javax.swing.JPanel();
        titleLabel = new javax.swing.JLabel();
        numLabel = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();

        setName("Form"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        // The label texts and the title font come from this class's resource map in the
        // HukuyakuApp application context, so changing them means editing those resources rather
        // than this code.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(MedicineRecordPharmacy3Panel.class);
        titleLabel.setFont(resourceMap.getFont("titleLabel.font")); // NOI18N
        titleLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        titleLabel.setText(resourceMap.getString("titleLabel.text")); // NOI18N
        titleLabel.setMaximumSize(new java.awt.Dimension(30000, 30000));
        titleLabel.setName("titleLabel"); // NOI18N
        // The title is sized 480 wide and numLabel 40 wide; jPanel2 keeps JPanel's default
        // FlowLayout, so the two labels sit side by side.
        titleLabel.setPreferredSize(new java.awt.Dimension(480, 17));
        jPanel2.add(titleLabel);

        numLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        numLabel.setText(resourceMap.getString("numLabel.text")); // NOI18N
        numLabel.setName("numLabel"); // NOI18N
        numLabel.setPreferredSize(new java.awt.Dimension(40, 13));
        jPanel2.add(numLabel);

        jPanel1.setName("jPanel1"); // NOI18N
        // Starts with one row for the header; initRow enlarges it once data lines are added.
        jPanel1.setLayout(new java.awt.GridLayout(1, 1));

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        // jPanel2 can stretch horizontally from a default of 580, while jPanel1 stays fixed at 556
        // wide.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 580, Short.MAX_VALUE)
            .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 556, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        );
        // Vertically, jPanel2 sits above jPanel1 with a related gap, followed by a trailing
        // container gap of at least 17.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(17, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JLabel numLabel;
    private javax.swing.JLabel titleLabel;
    // End of variables declaration//GEN-END:variables
}

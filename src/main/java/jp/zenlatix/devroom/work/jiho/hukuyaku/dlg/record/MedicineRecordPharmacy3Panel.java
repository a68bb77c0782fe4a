/*
 * Shows a patient's medication record as a grid of line panels under a header row. The rows come
 * from saved record rows when some are passed in, and otherwise from the patient's Hukuyaku and
 * CyuushayakuShohou prescriptions. The constructor adds the header, fills lineList_ through
 * setData or setPrescriptionData, then calls initRow so the GridLayout has one row per line plus
 * the header. Both prescription types become Yakurekibo2ShohouSub beans through the
 * createYakurekibo2ShohouSub overloads, where isHuku marks the source (-1 or -2) and seq holds its
 * id. Callers then use createRow and removeRow, and read results through getLineListBean,
 * getDelLineList and getOutputString.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.border.MatteBorder;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2ShohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2ShohouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouCyuushashohouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;

public class MedicineRecordPharmacy3Panel extends javax.swing.JPanel {

	/**
	 * Data lines in display order, without the header; entry i is component i+1 of jPanel1.
	 */
	private List<MedicineLinePanelPharmacy> lineList_ = new ArrayList<MedicineLinePanelPharmacy>();
    /**
     * Lines taken out by removeRow whose bean carried a primary key with a non-zero patient code.
     */
    private List<MedicineLinePanelPharmacy> delList_ = new ArrayList<MedicineLinePanelPharmacy>();
    private int idx_ = 0;

	/**
	 * Builds a new list of the beans held by the current lines, in display order; the header and
	 * removed lines are not included.
	 */
	public List<Yakurekibo2ShohouSub> getLineListBean()
	{
		List<Yakurekibo2ShohouSub> list = new ArrayList<Yakurekibo2ShohouSub>();
		for (MedicineLinePanelPharmacy l : this.getLineList())
		{
			list.add(l.getSubBean());
		}
		return list;
	}
	public List<MedicineLinePanelPharmacy> getLineList()
	{
		return this.lineList_;
	}
	public List<MedicineLinePanelPharmacy> getDelLineList()
	{
		return this.delList_;
	}
    public int getIndex()
    {
    	return this.idx_;
    }

	/** Creates new form MedicineRecordPharmacy3Panel */
	public MedicineRecordPharmacy3Panel(List<Yakurekibo2ShohouSub> subList, int patientCode)
	{
		// Must run first, because init and both loaders add components to jPanel1, which is
		// created here.
		this.initComponents();

		// The header goes in before any data line, so it is always component 0; removeRow's idx+1
		// offset depends on this.
		this.init();

		// A null or empty saved list falls back to building every row from the prescription
		// tables.
		if (subList != null && subList.size()>0)
		{
			this.setData(subList, patientCode);
		}
		else
		{
			setPrescriptionData(patientCode);
		}

		// Runs after the lines are added, so the grid row count can match the final lineList_
		// size.
		this.initRow();
	}

	private void setPrescriptionData(int code)
	{
		HukuyakuJpaController hukuJpa = new HukuyakuJpaController();
		List<Hukuyaku> hukuList = hukuJpa.findByPatientCdOderByDESC(code);

		CyuushayakuShohouJpaController cyuuJpa = new CyuushayakuShohouJpaController();
		List<CyuushayakuShohou> cyuuList = cyuuJpa.findByPatientID(code);

		// Both prescription types go into one untyped list so that one sort orders them together.
		List<Object> sortedList = new ArrayList<Object>();
		sortedList.addAll(hukuList);
		sortedList.addAll(cyuuList);

		// The same comparator also sorts Yakurekibo2ShohouSub lists in setData.
		Collections.sort(sortedList, MedicineRecordForDoc2Panel.getShohouSortByDayComparator());
		for (int i = 0; i < sortedList.size(); i++)
		{
			Yakurekibo2ShohouSub bean = null;
			// The list holds only the two loaded types, so anything that is not a Hukuyaku is cast
			// to CyuushayakuShohou.
			if (sortedList.get(i) instanceof Hukuyaku)
			{
				bean = this.createYakurekibo2ShohouSub((Hukuyaku)sortedList.get(i));
			}
			else
			{
				bean = this.createYakurekibo2ShohouSub((CyuushayakuShohou)sortedList.get(i));
			}

			MedicineLinePanelPharmacy line = new MedicineLinePanelPharmacy(false, bean);
			this.jPanel1.add(line);
			lineList_.add(line);

		}

	}

	/**
	 * Runs one query per call for the prescription's sub rows, then builds an unsaved bean whose
	 * key carries only the patient code.
	 */
	public Yakurekibo2ShohouSub createYakurekibo2ShohouSub(Hukuyaku hukuBean)
	{
		Yakurekibo2ShohouSub bean = new Yakurekibo2ShohouSub();
		HukuyakuSubJpaController subJpa = new HukuyakuSubJpaController();
		List<HukuyakuSub> subList = subJpa.findHukuyakuSubByHukuyakuID(hukuBean.getHukuyakuId());

		bean.setSeq(BigInteger.valueOf(hukuBean.getHukuyakuId()));
		// -1 marks the bean as sourced from a Hukuyaku; setData checks this marker when refreshing
		// the text.
		bean.setIsHuku(-1);

		Yakurekibo2ShohouSubPK pkBean = new Yakurekibo2ShohouSubPK();
		pkBean.setPatientCd(hukuBean.getPatientCd());

		bean.setYakurekibo2ShohouSubPK(pkBean);
		bean.setDate(hukuBean.getTyouzaibi());
		bean.setShinryouka(hukuBean.getSinryouka());

		// Joins drug names with commas and no trailing comma. For example, subs A, B, C give
		// "A,B,C", and no subs give an empty string.
		StringBuffer buf = new StringBuffer();
		for (int j=0; j<subList.size(); j++)
		{
			HukuyakuSub subBean = subList.get(j);
			buf.append(subBean.getYakuzaiName());
			if (j < subList.size()-1)
			{
				buf.append(",");
			}
		}
		bean.setShohouNaiyou(buf.toString());
		bean.setSidouNaiyou("");
		return bean;
	}

	/**
	 * Same as the Hukuyaku overload, but uses marker -2, the input date and product names from the
	 * injection prescription's sub rows.
	 */
	public Yakurekibo2ShohouSub createYakurekibo2ShohouSub(CyuushayakuShohou cyuuBean)
	{
		Yakurekibo2ShohouSub bean = new Yakurekibo2ShohouSub();
		CyuushayakuShohouCyuushashohouSubJpaController subJpa = new CyuushayakuShohouCyuushashohouSubJpaController();
		List<CyuushayakuShohouCyuushashohouSub> subList = subJpa.findByCyuushaShohouID(cyuuBean.getCyuushayakuShohouId());

		bean.setSeq(BigInteger.valueOf(cyuuBean.getCyuushayakuShohouId()));
		bean.setIsHuku(-2);

		Yakurekibo2ShohouSubPK pkBean = new Yakurekibo2ShohouSubPK();
		pkBean.setPatientCd(cyuuBean.getPatientCd());

		bean.setYakurekibo2ShohouSubPK(pkBean);
		bean.setDate(cyuuBean.getNyuuryokubi());
		bean.setShinryouka(cyuuBean.getShinryouka());

		StringBuffer buf = new StringBuffer();
		for (int j=0; j<subList.size(); j++)
		{
			CyuushayakuShohouCyuushashohouSub subBean = subList.get(j);
			buf.append(subBean.getProductName());
			if (j < subList.size()-1)
			{
				buf.append(",");
			}
		}
		bean.setShohouNaiyou(buf.toString());
		bean.setSidouNaiyou("");
		return bean;
	}

	/**
	 * Counts one grid row per line plus one for the header; for example, 4 lines need 5 rows. It
	 * only grows the count, so removed rows leave their grid rows in place.
	 */
	public void initRow()
	{
		LayoutManager manager = this.jPanel1.getLayout();
		// jPanel1 is given a GridLayout in initComponents, so this cast holds.
		if ( ((GridLayout)manager).getRows() < lineList_.size()+1)
		{
			((GridLayout)manager).setRows(lineList_.size()+1);
		}
	}

    private void init()
    {
		MedicineLinePanelPharmacy line = new MedicineLinePanelPharmacy(true, null);
		line.setBorder(new MatteBorder(2,1,2,0,Color.BLACK));
		this.jPanel1.add(line);
    }

    /**
     * Returns the lineList_ index of the first line that reports focus, or -1 when no line does.
     */
    public int getSelectedPanelIndex()
    {
        int idx = -1;
        for (int i=0; i<lineList_.size(); i++)
        {
            MedicineLinePanelPharmacy line = lineList_.get(i);
            if (line.isContainFocus())
            {
                idx = i;
                break;
            }
        }
        return idx;
    }

    /**
     * Adds a blank line at the bottom. The grid is not resized here: calling initRow afterwards
     * keeps a single column, because GridLayout lays out extra components by adding columns.
     */
    public void createRow()
    {
        Yakurekibo2ShohouSub bean = new Yakurekibo2ShohouSub(new Yakurekibo2ShohouSubPK());
        bean.setShinryouka("");
        bean.setShohouNaiyou("");
        bean.setSidouNaiyou("");

        MedicineLinePanelPharmacy line = new MedicineLinePanelPharmacy(false, bean);
        this.jPanel1.add(line);
        line.setSubBean(bean);
        this.lineList_.add(line);
    }

    /**
     * idx is a lineList_ index. If it is out of range, get throws before anything is changed.
     */
    public void removeRow(int idx)
    {
        MedicineLinePanelPharmacy line = lineList_.get(idx);
        // component 0 of jPanel1 is the header line
        this.jPanel1.remove(idx+1);
        this.lineList_.remove(idx);
        // Only lines whose key has a patient code are kept for deletion; other lines are dropped
        // without a trace.
        if (line.getSubBean().getYakurekibo2ShohouSubPK() != null && line.getSubBean().getYakurekibo2ShohouSubPK().getPatientCd() != 0)
        {
            this.delList_.add(line);
        }
    }

	private void setData(List<Yakurekibo2ShohouSub> subList, int patientCode)
	{
		HukuyakuJpaController hukuJpa = new HukuyakuJpaController();
		HukuyakuSubJpaController hukuSubJpa = new HukuyakuSubJpaController();
		CyuushayakuShohouJpaController cyuuJpa = new CyuushayakuShohouJpaController();
		CyuushayakuShohouCyuushashohouSubJpaController cyuuSubJpa = new CyuushayakuShohouCyuushashohouSubJpaController();

		// Holds beans built for prescriptions that no saved row covers yet.
		List<Yakurekibo2ShohouSub> addList = new ArrayList<Yakurekibo2ShohouSub>();

		//１．処方情報から履歴粉を作成
		List<Hukuyaku> tmpHukuList = hukuJpa.findByPatientCdOderByDESC(patientCode);
		List<CyuushayakuShohou> tmpCyuuList = cyuuJpa.findByPatientID(patientCode);

		HashMap map = new HashMap();
		HashMap cyuuMap = new HashMap();
		//２．履歴紛の既存データＩＤを取得
		for (int i=0; i<subList.size(); i++)
		{
			BigInteger bi = subList.get(i).getSeq();
			// Hukuyaku ids are looked up in map and CyuushayakuShohou ids in cyuuMap. A saved row
			// marked -1 or 1 (Hukuyaku) or -2 or 2 (CyuushayakuShohou) only keeps a record of its
			// own source type from being added again; a row with any other marker is entered in
			// both maps.
			Integer isHuku = subList.get(i).getIsHuku();
			if (isHuku == null || isHuku != -2 && isHuku != 2)
			{
				map.put(bi.intValue(), "");
			}
			if (isHuku == null || isHuku != -1 && isHuku != 1)
			{
				cyuuMap.put(bi.intValue(), "");
			}
		}
		//３．履歴粉の既存データＩＤにおぶよされていない処方情報データを取得
		for (int i=0; i<tmpHukuList.size(); i++)
		{
			// For example, a saved row with seq 7 and marker -1 puts 7 into map only. Hukuyaku 7
			// is then skipped, while Hukuyaku 9 and CyuushayakuShohou 7 are both added.
			if (map.get(tmpHukuList.get(i).getHukuyakuId()) == null)
			{
				addList.add(this.createYakurekibo2ShohouSub(tmpHukuList.get(i)));
			}
		}
		for (int i=0; i<tmpCyuuList.size(); i++)
		{
			if (cyuuMap.get(tmpCyuuList.get(i).getCyuushayakuShohouId()) == null)
			{
				addList.add(this.createYakurekibo2ShohouSub(tmpCyuuList.get(i)));
			}
		}

		List<Yakurekibo2ShohouSub> sortedList = new ArrayList<Yakurekibo2ShohouSub>();
		sortedList.addAll(addList);
		// New beans and saved beans are sorted together, so new prescriptions appear among the
		// saved rows instead of all at the end.
		sortedList.addAll(subList);
		Collections.sort(sortedList, MedicineRecordForDoc2Panel.getShohouSortByDayComparator());

		//４．まとめてセット
		for (int i=0; i<sortedList.size(); i++)
		{

			Yakurekibo2ShohouSub bean = sortedList.get(i);

			// The prescription text of each Hukuyaku-sourced row, including beans just built
			// above, is re-read from the current sub rows.
			if (bean.getIsHuku() == -1)
			{
				int hukuId = bean.getSeq().intValue();
				StringBuffer buf = new StringBuffer();
				// If the source Hukuyaku no longer exists, the stored text is kept.
				if (hukuJpa.findHukuyaku(hukuId) == null)
				{
					buf.append(bean.getShohouNaiyou());
				}
				else
				{
					List<HukuyakuSub> sub_list = hukuSubJpa.findHukuyakuSubByHukuyakuID(hukuId);
					for (int j=0; j<sub_list.size(); j++)
					{
						HukuyakuSub huku_sub = sub_list.get(j);
						buf.append(huku_sub.getYakuzaiName());
						if (j<sub_list.size()-1)
						{
							buf.append(",");
						}
					}
				}
				bean.setShohouNaiyou(buf.toString());

			}
			else if (bean.getIsHuku() == -2)
			{
				int cyuuId = bean.getSeq().intValue();
				StringBuffer buf = new StringBuffer();
				if (cyuuJpa.findCyuushayakuShohou(cyuuId) == null)
				{
					buf.append(bean.getShohouNaiyou());
				}
				else
				{
					List<CyuushayakuShohouCyuushashohouSub> sub_list = cyuuSubJpa.findByCyuushaShohouID(cyuuId);
					for (int j=0; j<sub_list.size(); j++)
					{
						CyuushayakuShohouCyuushashohouSub cyuu_sub = sub_list.get(j);
						buf.append(cyuu_sub.getProductName());
						if (j<sub_list.size()-1)
						{
							buf.append(",");
						}
					}
				}
				bean.setShohouNaiyou(buf.toString());
			}

			MedicineLinePanelPharmacy line = new MedicineLinePanelPharmacy(false, bean);
			this.jPanel1.add(line);
			lineList_.add(line);
		}
	}

	/**
	 * Concatenates each line's output in display order with no separator; the header is not
	 * included, and no lines give an empty string.
	 */
	public String getOutputString()
	{
		StringBuffer buf = new StringBuffer();
		for (int i=0; i<lineList_.size(); i++)
		{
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

        // Fonts and texts come from the application's resource map for this panel class.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(MedicineRecordPharmacy3Panel.class);
        titleLabel.setFont(resourceMap.getFont("titleLabel.font")); // NOI18N
        titleLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        titleLabel.setText(resourceMap.getString("titleLabel.text", new Object[] {})); // NOI18N
        titleLabel.setMaximumSize(new java.awt.Dimension(30000, 30000));
        titleLabel.setName("titleLabel"); // NOI18N
        titleLabel.setPreferredSize(new java.awt.Dimension(480, 17));
        jPanel2.add(titleLabel);

        numLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        numLabel.setText(resourceMap.getString("numLabel.text", new Object[] {})); // NOI18N
        numLabel.setName("numLabel"); // NOI18N
        numLabel.setPreferredSize(new java.awt.Dimension(40, 13));
        jPanel2.add(numLabel);

        jPanel1.setName("jPanel1"); // NOI18N
        // Starts with one row for the header line; initRow raises the row count as data lines are
        // added.
        jPanel1.setLayout(new java.awt.GridLayout(1, 1));

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 580, Short.MAX_VALUE)
            .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 557, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(17, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JLabel numLabel;
    private javax.swing.JLabel titleLabel;
    // End of variables declaration//GEN-END:variables

}

/*
 * Builds a one-column grid of medication-record rows for one patient, with a header row first and
 * one MedicineLinePanelForDoc per prescription record. If no saved records are passed in, rows
 * come straight from the patient's prescriptions. Otherwise the saved records are merged with
 * prescriptions that have no record yet, matched by seq against prescription id. Both paths sort
 * newest first and append rows to jPanel1 and lineList_ in the same order, so list index i sits at
 * child i+1. Removed rows that carry a patient code are kept in delList_ for the caller.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1ShohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1ShohouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2ShohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;

import org.jdesktop.layout.GroupLayout;

/**
 * <p>
 * 医療機関側の服薬記録（選択式）パネル
 * </p>
 */
public class MedicineRecordForDoc2Panel extends JPanel {
	// 表示行リスト
	private List<MedicineLinePanelForDoc> lineList_ = new ArrayList<MedicineLinePanelForDoc>();
	// 削除行リスト
	private List<MedicineLinePanelForDoc> delList_ = new ArrayList<MedicineLinePanelForDoc>();
	private int idx_ = 0;

	/**
	 * 
	 * @param subList
	 * @param patientCode
	 */
	public MedicineRecordForDoc2Panel(List<Yakurekibo1ShohouSub> subList, int patientCode) {
		// jPanel1 must exist before init adds the header, and the header must be added before any
		// data row so the one-row offset used by removeRow holds; initRow then sizes the grid for
		// all rows.
		initComponents();
		init();
		if (subList == null || subList.size() == 0) {
			/* 1.処方箋データのリストを取得 */
			setPrescriptionData(patientCode);
		} else {
			setData(subList, patientCode);
		}
		initRow();
	}
	
	/**
	 * 処方箋データから薬歴bdbを作成する
	 * @param patientCode
	 */
	private void setPrescriptionData(int patientCode){
		/* 1.処方箋データのリストを取得 */
		HukuyakuJpaController hukuJpa = new HukuyakuJpaController();
		// The query result is sorted by date; the loop below adds rows in the sorted order.
		List<Hukuyaku> hukuList = hukuJpa.findByPatientCdOderByDESC(patientCode);
		// The comparator is raw and works on Object, so the results are copied into an Object list
		// before sorting.
		List<Object> sortedList = new ArrayList<Object>();
		sortedList.addAll(hukuList);
		/* 2.処方箋を日付でソート */
		Collections.sort(sortedList, getShohouSortByDayComparator());
		/* 3.処方箋データ数分、ループ */
		for (int i = 0; i < sortedList.size(); i++) {
			/* 4.処方箋ＢＤＢを作成 */
			Yakurekibo1ShohouSub bean = createYakurekibo1ShohouSub((Hukuyaku) sortedList
					.get(i));
			/* 5.服薬記録行オブジェクトを生成、初期化 */
			MedicineLinePanelForDoc line = new MedicineLinePanelForDoc(false,
					bean);
			// パネルの追加
			jPanel1.add(line);
			/* 6.リストに追加 */
			lineList_.add(line);
		}
	}
	
	/**
	 * Converts one prescription into an unsaved record bean, querying its drugs to build the
	 * prescription text.
	 */
	public Yakurekibo1ShohouSub createYakurekibo1ShohouSub(Hukuyaku hukuBean){
		List<HukuyakuSub> hukuSubList = new HukuyakuSubJpaController().findHukuyakuSubByHukuyakuID(hukuBean
				.getHukuyakuId());
		/* 4この処方箋に所属する薬剤リスト hukuyakuSubListを取得 */
		Yakurekibo1ShohouSub bean = new Yakurekibo1ShohouSub();
		// seq carries the prescription id; setData relies on this to tell which prescriptions
		// already have a record.
		bean.setSeq(BigInteger.valueOf(hukuBean.getHukuyakuId().intValue()));
		bean.setIsHuku(-1);
		Yakurekibo1ShohouSubPK pkBean = new Yakurekibo1ShohouSubPK();
		pkBean.setPatientCd(hukuBean.getPatientCd());
		bean.setYakurekibo1ShohouSubPK(pkBean);
		bean.setChouzaibi(hukuBean.getTyouzaibi());
		bean.setIryoukikanName(hukuBean.getSinryouka());

		// Drug names are joined with commas and no trailing comma: drugs A, B, C give "A,B,C", and
		// a prescription with no drugs gives "".
		StringBuffer buf = new StringBuffer();
		for(int j=0; j<hukuSubList.size(); j++){
			HukuyakuSub subBean = hukuSubList.get(j);
			buf.append(subBean.getYakuzaiName());
			if(j < hukuSubList.size() -1){
				buf.append(",");
			}
		}

		bean.setShohouNaiyou(buf.toString());
		bean.setSidouNaiyou("");
		return bean;
	}
	
	/**
	 * Reads the date from whichever of the four supported types each object is; any other object
	 * yields a null date.
	 */
	public static Comparator getShohouSortByDayComparator() {
		return new Comparator() {
			public int compare(Object o1, Object o2) {
				Date d1 = null;
				Date d2 = null;
				if(o1 instanceof Hukuyaku){
					d1 = ((Hukuyaku)o1).getTyouzaibi();
				}else if(o1 instanceof CyuushayakuShohou){
					d1 = ((CyuushayakuShohou)o1).getNyuuryokubi();
				}else if(o1 instanceof Yakurekibo1ShohouSub){
					d1 = ((Yakurekibo1ShohouSub)o1).getChouzaibi();
				}else if(o1 instanceof Yakurekibo2ShohouSub){
					d1 = ((Yakurekibo2ShohouSub)o1).getDate();
				}
				if(o2 instanceof Hukuyaku){
					d2 = ((Hukuyaku)o2).getTyouzaibi();
				}else if(o2 instanceof CyuushayakuShohou){
					d2 = ((CyuushayakuShohou)o2).getNyuuryokubi();
				}else if(o2 instanceof Yakurekibo1ShohouSub){
					d2 = ((Yakurekibo1ShohouSub)o2).getChouzaibi();
				}else if(o2 instanceof Yakurekibo2ShohouSub){
					d2 = ((Yakurekibo2ShohouSub)o2).getDate();
				}

				// Entries with a date sort before entries without one, and two missing dates
				// compare equal.
				if(d1 != null && d2 ==null){
					return -1;
				}
				if(d1 == null && d2 !=null){
					return 1;
				}
				if(d1 == null && d2 ==null){
					return 0;
				}
				// Reversed order gives newest first: for dates of the 1st and the 5th,
				// compare(1st, 5th) is positive, so the 5th is placed first.
				return d2.compareTo(d1);
			}
		};
	}

	
	/**
	 * The grid has one column only while its row count covers the header plus every data row; with
	 * 4 rows and 5 children GridLayout would compute two columns. The row count only grows here
	 * and is never reduced.
	 */
	public void initRow(){
		LayoutManager manager = jPanel1.getLayout();
		if (((GridLayout) manager).getRows() < lineList_.size() + 1) {
			((GridLayout) manager).setRows(lineList_.size() + 1);
		}
	}

	private void init() {
		// The header row has no bean and gets a thicker top and bottom border.
		MedicineLinePanelForDoc line = new MedicineLinePanelForDoc(true, null);
		line.setBorder(new javax.swing.border.MatteBorder(2, 1, 2, 0,
				java.awt.Color.BLACK));
		jPanel1.add(line);
	}

	/**
	 * Returns the index in lineList_ of the first row holding focus, or -1 if none does; this
	 * index is the form removeRow expects.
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
	 * Adds a blank record row at the end without resizing the grid, so initRow should follow to
	 * keep a single column.
	 */
	public void createRow() {
		Yakurekibo1ShohouSub bean = new Yakurekibo1ShohouSub(
				new Yakurekibo1ShohouSubPK());
		bean.setShohouNaiyou("");
		bean.setSidouNaiyou("");
		MedicineLinePanelForDoc line = new MedicineLinePanelForDoc(false, bean);

		jPanel1.add(line);
		line.setSubBean(bean);
		lineList_.add(line);
	}

	public void removeRow(int idx) {
		MedicineLinePanelForDoc line = lineList_.get(idx);
		// 先頭はヘッダ行のため+1
		jPanel1.remove(idx + 1);
		lineList_.remove(idx);
		// Only rows whose key has a nonzero patient code go to delList_; rows built from
		// prescriptions get the patient's code from the prescription.
		if (line.getSubBean().getYakurekibo1ShohouSubPK()!=null
				&& line.getSubBean().getYakurekibo1ShohouSubPK().getPatientCd() != 0)
			delList_.add(line);
	}

	private void setData(List<Yakurekibo1ShohouSub> subList, int patientCode) {
		/* 1.処方箋データのリストを取得 */
		HukuyakuJpaController hukuJpa = new HukuyakuJpaController();
		List<Yakurekibo1ShohouSub> addList = new ArrayList<Yakurekibo1ShohouSub>();
		List<Hukuyaku> tmpHukuList = hukuJpa.findByPatientCdOderByDESC(patientCode);
		// 薬歴bdbに存在しない処方箋データを抜き出すための準備
		HashMap map = new HashMap();
		// Collects the int value of every record's seq as a key so prescriptions already recorded
		// can be skipped.
		for (int i = 0; i < subList.size(); i++) {
			BigInteger bi = subList.get(i).getSeq();
			if (bi != null) {
				map.put(bi.intValue(), "");
			}
		}
		// 薬歴bdbに存在しない処方箋データを抜き出す
		for (int i = 0; i < tmpHukuList.size(); i++) {
			// A prescription whose id is not found among the keys gets a new bean from
			// createYakurekibo1ShohouSub.
			if(map.get(tmpHukuList.get(i).getHukuyakuId()) == null){
				addList.add(createYakurekibo1ShohouSub(tmpHukuList.get(i)));
			}
		}

		// 薬歴bdbと【薬歴に存在しない処方箋】をマージ
		List<Yakurekibo1ShohouSub> sortedList = new ArrayList<Yakurekibo1ShohouSub>();
		// New beans and saved beans are merged into one list and then ordered together by date.
		sortedList.addAll(addList);
		sortedList.addAll(subList);
		/* 2.処方箋を日付でソート */
		Collections.sort(sortedList, getShohouSortByDayComparator());
		/* 3.データ数分、ループ */
		for (int i = 0; i < sortedList.size(); i++) {
			/* 4.薬歴ＢＤＢを取得 */
			Yakurekibo1ShohouSub bean = sortedList.get(i);	
			// Beans linked to a prescription id have their prescription text rebuilt; beans with
			// no seq or seq 0 keep their text as is.
			if(bean.getSeq() != null && bean.getSeq().intValue() != 0){
				int hukuId = bean.getSeq().intValue();
				StringBuffer buf = new StringBuffer();
				// If the prescription no longer exists, the bean's stored text is kept; otherwise
				// it is replaced by the current comma-joined drug names.
				if(hukuJpa.findHukuyaku(hukuId)==null){
					buf.append(bean.getShohouNaiyou());
				}else{
					HukuyakuSubJpaController hukuSubJpa = new HukuyakuSubJpaController();
					List<HukuyakuSub> hukuyaku_sub_list = hukuSubJpa.findHukuyakuSubByHukuyakuID(hukuId);
					for(int j=0; j<hukuyaku_sub_list.size(); j++){
						HukuyakuSub hukuyaku_sub = hukuyaku_sub_list.get(j);
						buf.append(hukuyaku_sub.getYakuzaiName());
						if(j < hukuyaku_sub_list.size() -1){
							buf.append(",");
						}
					}
				}
				bean.setShohouNaiyou(buf.toString());
			}
			/* 5.服薬記録行オブジェクトを生成、初期化 */
			MedicineLinePanelForDoc line = new MedicineLinePanelForDoc(false, bean);
			// パネルの追加
			jPanel1.add(line);
			/* 6.リストに追加 */
			lineList_.add(line);
		}
	}

	/**
	 * 医師記録用の出力文字列を取得します。
	 * 
	 * @return 出力用文字列
	 */
	public String getOutputString() {
		// Concatenates each row's output in display order, adding no separator of its own; the
		// header row is not in lineList_ and contributes nothing.
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < lineList_.size(); i++) {
			MedicineLinePanelForDoc panel = lineList_.get(i);
			buf.append(panel.getOutputString());
		}
		return buf.toString();
	}

	private JPanel jPanel1;

	private void initComponents() {

		jPanel1 = new JPanel();

		setName("Form");
		jPanel1.setName("jPanel1");
		// Starts at one row; initRow raises the row count once the rows are added.
		jPanel1.setLayout(new GridLayout(1, 1));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// jPanel1 is fixed at a preferred width of 557 and its preferred height, so it does not
		// stretch with the panel.
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(
				jPanel1, GroupLayout.PREFERRED_SIZE, 557,
						GroupLayout.PREFERRED_SIZE));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(
				jPanel1, GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
	}
	public List<Yakurekibo1ShohouSub> getBeanList(){
		// Returns the beans of the displayed rows in display order; removed rows are left out.
		List<Yakurekibo1ShohouSub> ret = new ArrayList<Yakurekibo1ShohouSub>();
		for(MedicineLinePanelForDoc doc : lineList_){
			ret.add(doc.getSubBean());
		}
		return ret;
	}
	/**
	 * @return lineList_を戻します。
	 */
	List<MedicineLinePanelForDoc> getLineList() {
		// Returns the live list, so changes by the caller alter the panel's row tracking.
		return lineList_;
	}
	/**
	 * @return delList_を戻します。
	 */
	List<MedicineLinePanelForDoc> getDelLineList() {
		return delList_;
	}

	/**
	 * @return idx_を戻します。
	 */
	public int getIndex() {
		return idx_;
	}
}

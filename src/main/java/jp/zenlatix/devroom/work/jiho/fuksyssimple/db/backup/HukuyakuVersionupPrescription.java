/*
 * Imports prescription records from a normalized tab-separated file through JPA controllers. Each
 * header line writes Prescription rows, and its seventh column says how many following detail
 * lines belong to it; those detail lines write PrescriptionInputSub rows. Files from versions
 * below 100 name a patient, so the header is copied to every Hukuyaku of that patient and detail
 * lines are matched by drug code. Newer files name the Hukuyaku ID and sub number directly. Keys
 * written during the run are remembered so repeated keys are edited rather than created again.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Prescription;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.PrescriptionInputSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PrescriptionInputSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PrescriptionJpaController;

class HukuyakuVersionupPrescription extends AbstractFukuSysVersionup
{
	/**
	 * Patient codes already handled in this run; a later header for the same patient edits that
	 * patient's prescriptions instead of creating them.
	 */
	private List<Integer> patList = new ArrayList<>();
	/**
	 * Sub numbers written per Hukuyaku ID during this run; only these are known, and rows that
	 * were already in the database are not looked up.
	 */
	private Map<Integer, List<Integer>> hukuIdMap = new HashMap<>();
	HukuyakuVersionupPrescription(Connection conn, File dir, String fileName, int old, boolean rescom) {
		super(conn, dir, fileName, old, rescom);
	}
	
	@Override
	protected void execute(BufferedReader in) throws Exception
	{
		PrescriptionInputSubJpaController preSubJpa = new PrescriptionInputSubJpaController();
		HukuyakuJpaController hukuJpa = new HukuyakuJpaController();
		HukuyakuSubJpaController hukuSubJpa = new HukuyakuSubJpaController();
		// True while the next line is expected to be a header, false while detail lines of the
		// current header are being read.
		boolean calFlag = true;
		int subCnt = 0;
		int insertedSubCnt = 0;
		int patientCd_4D = 0;
		List<Hukuyaku> hukuBeanList = new ArrayList<>();
		boolean is4D = (this.oldVersion < 100);
		
		String line;
		long startTime = System.currentTimeMillis();
		while((line = in.readLine()) != null)
		{
			String[] values = Common.parseTabStr(line);
			if (calFlag)
			{
				PrescriptionJpaController preJpa = new PrescriptionJpaController();
				if (is4D) 
				{
					// 変換後の患者IDがあればそれを使う
					Integer mappedCd = this.patientMap.get(Common.getParseInt(values[0]));
                    if (mappedCd != null) {
                            patientCd_4D = mappedCd.intValue();
                    }
                    else {
                            patientCd_4D = Common.getParseInt(values[0]);
                    }
                    hukuBeanList = hukuJpa.findByPatientCd(patientCd_4D);
                    boolean isEditFlag = patList.contains(patientCd_4D);
					for (int i = 0; i<hukuBeanList.size(); i++)
					{
						Prescription prescription = new Prescription();
						Hukuyaku huku = hukuBeanList.get(i);
						prescription.setHukuyakuId(huku.getHukuyakuId());
						prescription.setStartDate(Validate.cutStringByByteLength(values[1], 20));
						prescription.setBikou(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[2]), 4096));
						prescription.setDoctor(Validate.cutStringByByteLength(values[3], 20));
						// Integer.parseInt throws on a non-numeric reception value, which stops
						// the whole import.
						prescription.setUketsuke(Integer.parseInt(Validate.cutStringByByteLength(values[4], 8)));
						prescription.setByousitsu(Validate.cutStringByByteLength(values[5], 20));
						if(isEditFlag)
						{
							preJpa.edit(prescription);
						}
						else 
						{
							preJpa.create(prescription);
						}
					}
					this.patList.add(patientCd_4D);
				} 
				else 
				{
					Prescription prescription = new Prescription();
					prescription.setHukuyakuId(Integer.valueOf(values[7]));
					prescription.setStartDate(Validate.cutStringByByteLength(values[1], 20));
					prescription.setBikou(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[2]), 4096));
					prescription.setDoctor(Validate.cutStringByByteLength(values[3], 20));
					prescription.setUketsuke(Integer.parseInt(Validate.cutStringByByteLength(values[4], 8)));
					prescription.setByousitsu(Validate.cutStringByByteLength(values[5], 20));
					preJpa.create(prescription);
				}
				// Example: a header with 2 in this column switches to detail mode. The first
				// detail line raises insertedSubCnt to 1 and the second to 2, which reaches subCnt
				// and returns to header mode. A count of zero or less means the next line is
				// another header.
				subCnt = Common.getParseInt(values[6]);
				if (subCnt > 0)
				{
					calFlag = false;
					insertedSubCnt = 0;
				}
			} 
			else 
			{
				// A detail line with an empty drug code writes nothing but still counts toward
				// subCnt.
				if (values[0].length() <= 0)
				{
					if (subCnt <= ++insertedSubCnt)
					{
						calFlag = true;
						subCnt = 0;
						insertedSubCnt = 0;
					}
				}
				else
				{
					// Normalized with width 12 and fill character '0' before it is compared with
					// HukuyakuSub drug codes and stored.
					values[0] = HukuyakuUtil.paddingString(VersionupUtil.getTrancateText(values[0], 12), '0', 12);
					if (is4D)
					{
						for(int i = 0; i < hukuBeanList.size(); i++)
						{
							Hukuyaku huku = hukuBeanList.get(i);
							// Every sub of every Hukuyaku of the patient is scanned, so one detail
							// line updates each row whose drug code matches.
							List<HukuyakuSub> hukuSubList = hukuSubJpa.findHukuyakuSubByHukuyakuID(huku.getHukuyakuId());
							for (int j = 0; j < hukuSubList.size(); j++)
							{
								HukuyakuSub hukuSub = hukuSubList.get(j);
								PrescriptionInputSub preSub = new PrescriptionInputSub(hukuSub.getHukuyakuSubPK().getHukuyakuId(), hukuSub.getHukuyakuSubPK().getSubNo());
								if(hukuSub.getYakkaCd().equals(values[0]))
								{
									preSub.setYakkaCd(values[0]);
									preSub.setComment(Validate.cutStringByByteLength(values[1], 80));
									if(isCreated(preSub.getPrescriptionInputSubPK().getHukuyakuId(), preSub.getPrescriptionInputSubPK().getSubNo()))
									{
										preSubJpa.edit(preSub);
									}
									else
									{
										preSubJpa.create(preSub);
									}
									addHukuId(preSub.getPrescriptionInputSubPK().getHukuyakuId(), preSub.getPrescriptionInputSubPK().getSubNo());
								}
							}
						}	
					}
					else
					{
                            // New-format lines carry the Hukuyaku ID in column 2 and the sub
                            // number in column 3.
                            PrescriptionInputSub preSub = new PrescriptionInputSub(Common.getParseInt(values[2]), Common.getParseInt(values[3]));
                            preSub.setYakkaCd(values[0]);
                            preSub.setComment(Validate.cutStringByByteLength(values[1], 80));
                            if(isCreated(preSub.getPrescriptionInputSubPK().getHukuyakuId(), preSub.getPrescriptionInputSubPK().getSubNo())) {
                                    preSubJpa.edit(preSub);
                            } else {
                                    preSubJpa.create(preSub);
                            }
                            addHukuId(preSub.getPrescriptionInputSubPK().getHukuyakuId(), preSub.getPrescriptionInputSubPK().getSubNo());
					}
					
					if (subCnt <= ++insertedSubCnt)
					{
						calFlag = true;
						subCnt = 0;
						insertedSubCnt = 0;
					}
				}
			}
		}
		long endTime = System.currentTimeMillis();
	}
	
	//【登録確認】PrescriptionInputSub登録確認
	private boolean isCreated(int hukuID, int subId) {
		// Linear search of the sub numbers remembered for hukuID; returns false when that ID has
		// none.
		List<Integer> subList = this.hukuIdMap.get(hukuID);
		if(subList != null) {
			for(int i = 0; i < subList.size(); i++) {
				Integer id = subList.get(i);
				if(id.intValue() == subId) {
					return true;
				}
			}
		}
		return false;
	}
	//１行毎のSubIDの追加
	private void addHukuId(int hukuID, int subID) {
		// Appends without checking for duplicates; the list for a new ID is created on first use.
		if(this.hukuIdMap.containsKey(hukuID)) {
			this.hukuIdMap.get(hukuID).add(Integer.valueOf(subID));
		} else {
			List<Integer> list = new ArrayList<>();
			list.add(Integer.valueOf(subID));
			this.hukuIdMap.put(hukuID, list);
		}
	}
}

/*
 * Builds the text payload for a medicine-notebook QR code from one dispensing: pharmacy, patient,
 * dispensing record and its per-drug rows. getCSV concatenates record strings in a fixed order:
 * version, patient, dispensing date, dispensing pharmacy, pharmacist, prescribing institution,
 * prescriber, a drug/usage pair for each row, then the memo. Each section is built by filling a
 * CSVRecord subtype, whose setters validate values and report errors through getErrorMsg. Any
 * rejected required value ends the whole build with CannotCreateCSVDataException. Optional
 * sections return an empty string and simply drop out of the output.
 */
package jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord.BikouRecord;
import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord.PatientRecord;
import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord.ShohouDoctorRecord;
import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord.ShohouInstituteRecord;
import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord.TyouzaiDateRecord;
import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord.TyouzaiDoctorRecord;
import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord.TyouzaiInstituteRecord;
import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord.VersionRecord;
import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord.YakuhinRecord;
import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord.YouhouRecord;

public class CSVData {
    
    //剤形の判断用の定数
    private static final String ZAIKEI_CD_TONPUKU = "3"; //頓服
    private static final String ZAIKEI_CD_GAIYOU  = "5"; //外用
    private static final String ZAIKEI_CD_CHUSHA  = "4"; //注射剤
    private static final String ZAIKEI_CD_SONOTA  = "10"; //その他
    private static final String ZAIKEI_CD_NAIFUKU = "1"; //内服
    
    /**
     * Values of SeihinBean.getTouyoKeiro() that the drug and usage methods translate to
     * ZAIKEI_CD_* codes when the usage master cannot decide the dosage form; any other route value
     * gives an empty code.
     */
    private static final int TOUYOKEIRO_NAIFUKU = 1;
    private static final int TOUYOKEIRO_CHUSHA = 4;
    private static final int TOUYOKEIRO_GAIYOU = 6;
    private static final int TOUYOKEIRO_SHIKA = 8;

    /**
     * 該当調剤点のお薬手帳に設定するCSVデータを作成します。
     * 
     * @param userEstablish
     *            薬局情報
     * @param patient
     *            患者情報
     * @param hukuyaku
     *            処方箋・調剤記録データ
     * @param subList
     *            処方箋・調剤記録データ（薬品毎）
     * @return 調剤データをqrcode用でCSVデータ化したデータ
     */
    public String getCSV(UserEstablishBean userEstablish, Patient patient, Hukuyaku hukuyaku, List<HukuyakuSub> subList, InitSettingBean initsetting) throws
            CannotCreateCSVDataException, Exception {

        // Sections are appended in the order the records must appear, so reordering these calls
        // changes the produced data layout.
        String csvData = "";

        csvData += getVersionRecordData();
        csvData += getPatientRecordData(patient);
        csvData += getTyouzaiDateRecordData(hukuyaku);
        csvData += getTyouzaiInstituteRecordData(userEstablish);
        csvData += getTyouzaiDoctorRecordData(userEstablish);
        csvData += getShohouInstituteRecordData(hukuyaku);
        csvData += getShohouDoctorRecordData(hukuyaku);

        // Each drug row contributes its drug record immediately followed by its usage record. An
        // empty list yields only the header sections and the memo.
        for (int i = 0; i < subList.size(); i++) {
            HukuyakuSub hukuyakuSub_now = subList.get(i);

            csvData += getYakuhinRecordData(hukuyakuSub_now);
            csvData += getYouhouRecordData(hukuyakuSub_now);
        }

        // The memo record goes last, after every drug/usage pair.
        csvData += getBikouRecordData(hukuyaku);

        return csvData;

    }
    
    private String getVersionRecordData() {
        return new VersionRecord().getRecord();
    }
    
    private String getPatientRecordData(Patient patient) throws CannotCreateCSVDataException {
        
        boolean isResult = true;
        String errMsg = "";
        PatientRecord record = new PatientRecord();
        // The name is the only patient field whose acceptance is checked; sex and birthday setter
        // results are not inspected.
        isResult = record.setName(patient.getName());
        if(!isResult) {
            errMsg = record.getErrorMsg();
            throw new CannotCreateCSVDataException(errMsg);
        }
        record.setSex(patient.getSex().toString());
        
        //生年月日を「yyyyMMdd」でフォーマットした。
        String str = "";
        Date date = patient.getBirthday();
        // Any formatting failure, for example a null birthday, leaves the birthday as an empty
        // string instead of aborting the build.
        try{
        	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        	str = sdf.format(date);
        }catch(Exception ex){
        	str = "";
        }
        
        record.setBirthday(str);
        
        return record.getRecord();
    }
    
    private String getTyouzaiDateRecordData(Hukuyaku hukuyaku) throws CannotCreateCSVDataException {
    
        boolean isResult = true;
        String errMsg = "";
        TyouzaiDateRecord record = new TyouzaiDateRecord();
        
        Date date = hukuyaku.getTyouzaibi();
        String str = "";
        // Unlike the birthday, an unformattable date still reaches setYyouzaiDate as an empty
        // string, and if the record rejects it the build aborts.
        try{
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	        str = sdf.format(date);
        }catch(Exception e){
        	str = "";
        }
        
        isResult = record.setYyouzaiDate(str);
        if(!isResult) {
            errMsg = record.getErrorMsg();
            throw new CannotCreateCSVDataException(errMsg);
        }        
        return record.getRecord();
    }
    
    private String getTyouzaiInstituteRecordData(UserEstablishBean userEstablish) throws CannotCreateCSVDataException {

        boolean isResult = true;
        String errMsg = "";
        TyouzaiInstituteRecord record = new TyouzaiInstituteRecord();
        // Name, prefecture and points-table values must each be accepted, or the build stops with
        // the record's message; the remaining fields are set without checking.
        isResult = record.setInstName(userEstablish.getName());            
        if(!isResult) {
            errMsg = record.getErrorMsg();
            throw new CannotCreateCSVDataException(errMsg);
        }        
        isResult = record.setTodofuken(userEstablish.getTodouhukenNo());
        if(!isResult) {
            errMsg = record.getErrorMsg();
            throw new CannotCreateCSVDataException(errMsg);
        }        
        isResult = record.setPoints(userEstablish.getTensuuNo());
        if(!isResult) {
            errMsg = record.getErrorMsg();
            throw new CannotCreateCSVDataException(errMsg);
        }        
        record.setMedcd(userEstablish.getMedicalCode());
        record.setPostalCode(userEstablish.getZipcode());
        // The two address lines are joined with no separator between them.
        record.setAddress(userEstablish.getAddress1()+userEstablish.getAddress2());
        record.setTel(userEstablish.getTel());
        
        return record.getRecord();
    }
    
    private String getTyouzaiDoctorRecordData(UserEstablishBean userEstablish) throws CannotCreateCSVDataException {

        TyouzaiDoctorRecord record = new TyouzaiDoctorRecord();
        // The pharmacist record is emitted only when the pharmacy flags a person and the record's
        // isPrint agrees; otherwise the section is empty.
        if(userEstablish.isIsPerson())
        {
            record.setName(userEstablish.getPerson());
            if(record.isPrint()) {
                return record.getRecord();
            }
            return "";
        }
        else 
        {
            return "";
        }
    }

    private String getShohouInstituteRecordData(Hukuyaku hukuyaku) throws CannotCreateCSVDataException {
        
        boolean isResult = true;
        String errMsg = "";
        ShohouInstituteRecord record = new ShohouInstituteRecord();
        ShinryouBean shinryouBean = null;
        try
        {
            // The prescribing clinic is looked up by the department code on the dispensing record.
            // A database error is treated like "not found", which omits the section.
            shinryouBean = ShinryouDAO.select(hukuyaku.getSinryoukaCd());
        }
        catch(SQLException e)
        {
            shinryouBean = null;
        }
        
        if(shinryouBean == null) {
            return "";
        }
        
        // Clinics not flagged for QR output are left out entirely.
        if(shinryouBean.isIsPrintQR()) {
            
            isResult = record.setInstName(shinryouBean.getIryoukikanName());
            if(!isResult) {
                errMsg = record.getErrorMsg();
                throw new CannotCreateCSVDataException(errMsg);
            }           
            isResult = record.setTodofuken(shinryouBean.getIryoukikanTodoufuken());
            if(!isResult) {
                errMsg = record.getErrorMsg();
                throw new CannotCreateCSVDataException(errMsg);
            }           
            isResult = record.setPoints(shinryouBean.getIryoukikanTensuuhyou());
            if(!isResult) {
                errMsg = record.getErrorMsg();
                throw new CannotCreateCSVDataException(errMsg);
            }           
            // The medical-code result is not checked, unlike the three fields above.
            isResult = record.setMedcd(shinryouBean.getIryoukikanCode());
            
            return record.getRecord();

        }
        else {
            return "";
        }
    }
    
    private String getShohouDoctorRecordData(Hukuyaku hukuyaku) throws CannotCreateCSVDataException {

        ShohouDoctorRecord record = new ShohouDoctorRecord();
        // The doctor name is set first, but it is discarded whenever the department lookup below
        // fails or the department is not flagged for QR output.
        record.setName(hukuyaku.getDocName());
        
        ShinryouBean shinryouBean = null;
        try
        {
            shinryouBean = ShinryouDAO.select(hukuyaku.getSinryoukaCd());
        }
        catch(SQLException e)
        {
            shinryouBean = null;
        }
        
        if(shinryouBean == null) {
            return "";
        }

        if(shinryouBean.isIsPrintQR()) {
            String sinryouka = "";
            if(shinryouBean != null) {
                sinryouka = shinryouBean.getName();
            }            
            record.setShinryoukaName(sinryouka);
            if(record.isPrint()) {
                return record.getRecord();
            }
            return "";
        }
        else {
            return "";
        }
    }
    
    /**
     * Builds one drug record and derives its quantity text from the dosage-form code, which in
     * turn comes from the usage master or the product's administration route.
     */
    private String getYakuhinRecordData(HukuyakuSub hukuyakuSub) throws CannotCreateCSVDataException {

        boolean isResult = true;
        String errMsg = "";
        YakuhinRecord record = new YakuhinRecord();
        String youryou = "";  //数量
        String zaikeiCd = null; //剤形コード
        
        String youhouCd = hukuyakuSub.getYouhouCd();
        String idUsage = "";
        // With a usage code present, the usage category decides the form: as-needed kinds map to
        // ZAIKEI_CD_TONPUKU and external-use to ZAIKEI_CD_GAIYOU. Anything else, or a lookup
        // error, leaves the form undecided.
        if(!PrintUtil2.chkNullSp(youhouCd))
        {
            String race = "";
            try
            {
                  UsageBean usage = UsageDAO.selectUsageByCode(youhouCd);
                  idUsage = usage.getIdUsage();
                  race = usage.getRace();
            }
           catch(SQLException e)
           {
                 race = "";
           }
           
           
            if((race.equals("頓服")) || (race.equals("外用頓用")))
            {
                
                    zaikeiCd = ZAIKEI_CD_TONPUKU;
            }
            else if(race.equals("外用"))
            {
                zaikeiCd = ZAIKEI_CD_GAIYOU;
            }
            else
            {
                zaikeiCd = null; //剤形判断不能。薬影のTouyoKeiroを用いて判断を行う
            }
        }
        
        // Fallback to the product's administration route, keyed by the drug's price code. An
        // unlisted route or an SQL error gives an empty form code, which matches no quantity
        // branch below, so youryou stays empty.
        if(zaikeiCd == null)
        {
             try
             {
                   SeihinBean seihin = SearchSeihin.getSeihinByYakkaCd(hukuyakuSub.getYakkaCd());
                   int keiro = seihin.getTouyoKeiro();
                     
                  switch(keiro)
                  {
                      case TOUYOKEIRO_NAIFUKU:
                          zaikeiCd = ZAIKEI_CD_NAIFUKU;
                          break;

                      case TOUYOKEIRO_CHUSHA:
                          zaikeiCd = ZAIKEI_CD_CHUSHA;
                          break;

                      case TOUYOKEIRO_GAIYOU:
                          zaikeiCd = ZAIKEI_CD_GAIYOU;
                          break;

                      case TOUYOKEIRO_SHIKA:
                          zaikeiCd = ZAIKEI_CD_SONOTA;
                          break;
                      default:
                          zaikeiCd = "";
                          break;
                 }
             }
             catch(SQLException e)
             {
                   zaikeiCd = "";
             }
        }
        
        // Oral drugs keep the stored amount, rounded to five decimals. For example, "1.234567"
        // formats as "000001.23457" and is trimmed to "1.23457".
        if(zaikeiCd.equals(ZAIKEI_CD_NAIFUKU))
        {
            if((hukuyakuSub.getYouryou() == null) || (hukuyakuSub.getYouryou().equals("")))
            {
                youryou = "0";
            }
            else
            {
                Double ryou = new Double(hukuyakuSub.getYouryou());
                youryou = EMedicinePocketbookUtils.TrimZero(String.format("%1$012.5f", ryou));
            }
                
        }
        else if(zaikeiCd.equals(ZAIKEI_CD_TONPUKU))
         {
               if((hukuyakuSub.getYouryou() == null) || (hukuyakuSub.getYouryou().equals("")))
               {
                    youryou = "0";
               }
               else
               {
                  BigDecimal ryou = new BigDecimal(hukuyakuSub.getYouryou());
                  int headNum;
                  try
                  {
                          // The first character of the usage id is read as a divisor. If it is not
                          // a digit, or there is no usage id, headNum becomes 0 and the amount is
                          // used undivided.
                          headNum = Integer.parseInt(idUsage.substring(0,1));
                  }
                  catch(Exception e)
                  {
                          headNum = 0;
                  }
                  if(headNum > 0)
                  {
                           // For example, an amount of 6 with a usage id starting "3" gives
                           // 2.000000000000, which is formatted and trimmed to "2".
                           ryou = ryou.divide(new BigDecimal(headNum), 12, BigDecimal.ROUND_DOWN);
                  }
     
                  youryou = EMedicinePocketbookUtils.TrimZero(String.format("%1$012.5f", ryou));
               }
         }
        else if(zaikeiCd.equals(ZAIKEI_CD_GAIYOU) || zaikeiCd.equals(ZAIKEI_CD_CHUSHA) || zaikeiCd.equals(ZAIKEI_CD_SONOTA)) 
        {
            if((hukuyakuSub.getYouryou() == null) || (hukuyakuSub.getYouryou().equals("")))
            {
                youryou = "0";
            }
            else
            {
                BigDecimal ryou = new BigDecimal(hukuyakuSub.getYouryou());
                BigDecimal nissu = new BigDecimal(hukuyakuSub.getTyouzainissuu());
                // Only the exact strings "0" and "0.0" are replaced by 1, so that a zero day count
                // does not zero the total.
                if(nissu.toString().equals("0") || nissu.toString().equals("0.0"))
                {
                    nissu = new BigDecimal("1");
                }
                // The total is amount times days. For example, 2 × 7 = 14 formats as
                // "000014.00000" and trims to "14".
                BigDecimal zenryou = ryou.multiply(nissu);
                youryou = EMedicinePocketbookUtils.TrimZero(String.format("%1$012.5f", zenryou));
            }
        }

        // The RP number ties this drug record to the usage record built from the same row.
        record.setRPNo(hukuyakuSub.getNoNum().toString());
        isResult = record.setYakuhinName(hukuyakuSub.getYakuzaiName());
        if(!isResult) {
            errMsg = record.getErrorMsg();
            throw new CannotCreateCSVDataException(errMsg);
        }        
        isResult = record.setYouryou(youryou);
        if(!isResult) {
            errMsg = record.getErrorMsg();
            throw new CannotCreateCSVDataException(errMsg);
        }        
        record.setTanimei(hukuyakuSub.getZaikeimei());
        record.setYakuhinCode(hukuyakuSub.getYakkaCd());
      
        return record.getRecord();
    }

    /**
     * Builds the usage record for one drug row. It re-derives the dosage-form code exactly as
     * getYakuhinRecordData does, so the two must be changed together to stay consistent.
     */
    private String getYouhouRecordData(HukuyakuSub hukuyakuSub) throws CannotCreateCSVDataException {

        boolean isResult = true;
        String errMsg = "";
        YouhouRecord record = new YouhouRecord();
        String zaikeiCd = null;
        String chouzaisuryou = "";  //調剤数量
        String chouzaitanni = "";  //調剤単位
        
        String youhouCd = hukuyakuSub.getYouhouCd();
        String idUsage = "";
        if(!PrintUtil2.chkNullSp(youhouCd))
        {
            String race = "";
               
            try
            {
                UsageBean usage = UsageDAO.selectUsageByCode(youhouCd);
                idUsage = usage.getIdUsage();
                race = usage.getRace();
            }
            catch(SQLException e)
            {
                race = "";
            }
            
            if((race.equals("頓服")) || (race.equals("外用頓用")))
            {
                 zaikeiCd = ZAIKEI_CD_TONPUKU;
            }
            else if(race.equals("外用"))
            {
                zaikeiCd = ZAIKEI_CD_GAIYOU;
            }
            else
            {
                zaikeiCd = null; //剤形判断不能。薬影のTouyoKeiroを用いて判断を行う
            }
        }
        
        if(zaikeiCd == null)
        {
             try
             {
                   SeihinBean seihin = SearchSeihin.getSeihinByYakkaCd(hukuyakuSub.getYakkaCd());
                   int keiro = seihin.getTouyoKeiro();
                     
                  switch(keiro)
                  {
                      case TOUYOKEIRO_NAIFUKU:
                          zaikeiCd = ZAIKEI_CD_NAIFUKU;
                          break;

                      case TOUYOKEIRO_CHUSHA:
                         zaikeiCd = ZAIKEI_CD_CHUSHA;
                         break;

                      case TOUYOKEIRO_GAIYOU:
                         zaikeiCd = ZAIKEI_CD_GAIYOU;
                        break;

                      case TOUYOKEIRO_SHIKA:
                         zaikeiCd = ZAIKEI_CD_SONOTA;
                         break;
                      default:
                         zaikeiCd = "";
                         break;
                 }
             }
             catch(SQLException e)
             {
                  zaikeiCd = "";
            }
        }
        
        if(zaikeiCd.equals(ZAIKEI_CD_NAIFUKU))
        {   
            // intValue truncates the day count, so 7.9 becomes 7.
            int intChouzaisuryou = Double.valueOf(hukuyakuSub.getTyouzainissuu()).intValue();
            chouzaisuryou = "" + intChouzaisuryou;
            chouzaitanni = "日分";
        }
        else if(zaikeiCd.equals(ZAIKEI_CD_TONPUKU))
        {
            int intChouzaisuryou = Double.valueOf(hukuyakuSub.getTyouzainissuu()).intValue();    
            int headNum;
            try
            {
                headNum = Integer.parseInt(idUsage.substring(0,1));
            }
            catch(Exception e)
            {
                headNum = 0;
            }
            if(headNum > 0)
            {
                // As-needed counts are multiplied by the usage-id digit. For example, 5 with an id
                // starting "2" gives "10" 回分.
                chouzaisuryou = ""+(intChouzaisuryou * headNum);
            }
            else
            {
                chouzaisuryou = ""+intChouzaisuryou;
            }
            chouzaitanni = "回分";
        }
        else if(zaikeiCd.equals(ZAIKEI_CD_GAIYOU) || zaikeiCd.equals(ZAIKEI_CD_CHUSHA) || zaikeiCd.equals(ZAIKEI_CD_SONOTA)) 
        {
            // External, injection and other forms always report a single dispensing.
            chouzaisuryou = "1";
            chouzaitanni = "調剤";
        }

        record.setRPNo(hukuyakuSub.getNoNum().toString());
        record.setYouhouName(hukuyakuSub.getSonota());
        isResult = record.setTyouzaiNum(chouzaisuryou);
        if(!isResult) {
            errMsg = record.getErrorMsg();
            throw new CannotCreateCSVDataException(errMsg);
        }        
        isResult = record.setTyouzaiUnit(chouzaitanni);
        if(!isResult) {
            errMsg = record.getErrorMsg();
            throw new CannotCreateCSVDataException(errMsg);
        }        
        // An empty form code reaches setZaikeiCode as is, and the quantity and unit are still
        // empty strings at that point.
        isResult = record.setZaikeiCode(zaikeiCd);
        if(!isResult) {
            errMsg = record.getErrorMsg();
            throw new CannotCreateCSVDataException(errMsg);
        }        
        
        return record.getRecord();
    }

    private String getBikouRecordData(Hukuyaku hukuyaku) throws CannotCreateCSVDataException {

        BikouRecord record = new BikouRecord();
        //メモの改行コードを統一　\r\n -> \n
        record.setBikou(hukuyaku.getMemo().replace("\r\n", "\n"));
        // The memo record is added only when isPrint approves the normalised memo; otherwise
        // nothing is appended.
        if(record.isPrint()) {
            return record.getRecord();
        }
        return "";
    }
}

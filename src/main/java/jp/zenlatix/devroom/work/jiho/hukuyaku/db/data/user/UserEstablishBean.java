/*
 * Holds one settings record as a plain mutable bean: contact details in Japanese and English,
 * patient-facing texts, business hours, sequence numbers, and many file-path, printing and feature
 * options. Each field has a default set by its initializer, so a bean made with the implicit
 * no-argument constructor can be read before any setter runs. Accessors store and return values
 * unchanged, with no validation, copying or synchronization. The only setters that compute a value
 * are the two-int business-hour overloads, which turn an hour and minute into a java.sql.Time. No
 * call order is needed beyond setting a value before relying on it.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user;

import java.sql.Time;

public class UserEstablishBean {
    /**
     * Defaults are plain zeros and empty strings except where a literal says otherwise, so string
     * getters return "" rather than null until a setter stores null.
     */
    private int id = 0;
    /**
     * Starts as a Date one hour (3,600,000 ms) after the epoch rather than the current time, so a
     * fresh bean's access time is a fixed placeholder until setLatestAccess replaces it.
     */
    private java.util.Date latestAccess = new java.util.Date(3600000);
    private String youhouCd = "";
    private String name = "";
    private String zipcode = "";
    private String address1 = "";
    private String address2 = "";
    private String tel = "";
    /**
     * The long counters here and below start at 0; the setters accept any long, including
     * negatives.
     */
    private long patientNo = 0;
    private long hukuyakuSeq = 0;
    private int version = 0;
    private long hanyouSeq = 0;
    private boolean isDelStart = false;
    private int yakurekibo = 0;
    private String person = "";
    private boolean isPerson = false;
    private String mail = "";
    private String fax = "";
    private String nameEng = "";
    private String addressEng = "";
    private String telEng = "";
    private boolean isSaveShido = false;
    private int saveShidoYear = 0;
    private int saveShidoMonth = 0;
    private String printHeader = "";
    private String forPatient = "";
    private String forPatientEng = "";
    private boolean isSogosayou = false;
    private boolean isSuiteibyoumei = false;
    /**
     * Both defaults are millisecond offsets from the epoch, one hour and eleven hours. They equal
     * what the int overloads produce for 10:00 (setBizhourSt(10, 0) gives (1 * 3600) * 1000 =
     * 3,600,000) and 20:00 (setBizhourEd(20, 0) gives 11 * 3,600,000 = 39,600,000).
     */
    private Time bizhourSt = new java.sql.Time(3600000);
    private Time bizhourEd = new java.sql.Time(39600000);
    /**
     * Kept as a raw int with a default of 192; nothing in this class reads or limits it.
     */
    private int holiday = 192;
    private int sogoCd = 0;
    private long tyuusyaSeq = 0;
    private long tyuusyaHanyouSeq = 0;

    /**
     * Several of the options from here on start at non-zero values (injLayout 4, printOkusuri 2,
     * printAsahiru 1, extendSougo 1, extendHeiyou 1, printNoSeihin 2), and isPrintShinryou and
     * isShinryouRead start true, so a caller wanting 0 or false must set them explicitly.
     */
    private String readerPath = "";
    private String folderPath = "";
    private String patientIdHeader = "";
    private String injFolderPath = "";
    private int injLayout = 4;
    private String injToPatient = "";
    private String injHeader = "";
    private int injSaveDays = 0;
    private int injSaveMonth = 0;
    private String injShisetsuName = "";
    private String injZipCode = "";
    private String injAddress = "";
    private String injTel = "";
    private int separate = 0;
    private boolean isStartMinimum = false;
    private boolean isPrintShinryou = true;
    private int printOkusuri = 2;
    private boolean isShowBeforePrint = false;
    private int printAsahiru = 1;
    private int extendSougo = 1;
    private int extendHeiyou = 1;
    private int printNoSeihin = 2;
    private boolean isShinryouRead = true;
    private String okusuriChuui = "";
    private boolean isWatchAtBoot = false;
    private boolean isJuutokuFukusayou = false;
    private boolean isNyuuyouji = false;
    private boolean isGenericAuto = false;
    private String genericOther5 = "";
    private String genericOther6 = "";
    private String todouhukenNo = "";
    private String tensuuNo = "";
    private String medicalCode = "";
    /**
     * Unlike the other fields, this name starts with capitals, and its accessors keep that
     * spelling as getQRPrintError and setQRPrintError.
     */
    private int QRPrintError = 0;
    private String forPatientChn = "";
    private String forPatientKor = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    /**
     * The doubled prefix makes the JavaBeans property name isPerson, matching setIsPerson, so
     * reflection-based bean tools pair the two methods.
     */
    public boolean isIsPerson() {
        return isPerson;
    }

    public void setIsPerson(boolean isPerson) {
        this.isPerson = isPerson;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getNameEng() {
        return nameEng;
    }

    public void setNameEng(String nameEng) {
        this.nameEng = nameEng;
    }

    public String getAddressEng() {
        return addressEng;
    }

    public void setAddressEng(String addressEng) {
        this.addressEng = addressEng;
    }

    public String getTelEng() {
        return telEng;
    }

    public void setTelEng(String telEng) {
        this.telEng = telEng;
    }

    public int getSaveShidoYear() {
        return saveShidoYear;
    }

    public void setSaveShidoYear(int saveShidoYear) {
        this.saveShidoYear = saveShidoYear;
    }

    public int getSaveShidoMonth() {
        return saveShidoMonth;
    }

    public void setSaveShidoMonth(int saveShidoMonth) {
        this.saveShidoMonth = saveShidoMonth;
    }

    public String getPrintHeader() {
        return printHeader;
    }

    public void setPrintHeader(String printHeader) {
        this.printHeader = printHeader;
    }

    public String getForPatient() {
        return forPatient;
    }

    public void setForPatient(String forPatient) {
        this.forPatient = forPatient;
    }

    public String getForPatientEng() {
        return forPatientEng;
    }

    public void setForPatientEng(String forPatientEng) {
        this.forPatientEng = forPatientEng;
    }

    public boolean isIsSogosayou() {
        return isSogosayou;
    }

    public void setIsSogosayou(boolean isSogosayou) {
        this.isSogosayou = isSogosayou;
    }

    public boolean isIsSuiteibyoumei() {
        return isSuiteibyoumei;
    }

    public void setIsSuiteibyoumei(boolean isSuiteibyoumei) {
        this.isSuiteibyoumei = isSuiteibyoumei;
    }

    /**
     * Returns the stored Time object itself, not a copy, so calling setTime on the result changes
     * this bean's start time too.
     */
    public Time getBizhourSt() {
        return bizhourSt;
    }

    public void setBizhourSt(Time bizhourSt) {
        this.bizhourSt = bizhourSt;
    }

    /**
     * Builds the Time from milliseconds counted as (hh - 9) hours plus mm minutes from the epoch,
     * so it reads as hh:mm only where the default time zone is nine hours ahead of UTC. For
     * example, (10, 30) gives ((1 * 3600) + 1800) * 1000 = 5,400,000 ms.
     */
    public void setBizhourSt(int hh, int mm) {
        // No range check: hours below 9 give a negative offset, e.g. (8, 0) gives -3,600,000 ms,
        // which is a valid Time before the epoch. The product is computed in int, so only hour
        // values in the hundreds would overflow before being widened to the long the constructor
        // takes.
        this.bizhourSt = new Time(((hh - 9) * 3600 + (mm * 60)) * 1000);
    }

    public Time getBizhourEd() {
        return bizhourEd;
    }

    public void setBizhourEd(Time bizhourEd) {
        this.bizhourEd = bizhourEd;
    }

    /**
     * Same conversion as the start-time overload; for example (18, 45) stores ((9 * 3600) + 2700)
     * * 1000 = 35,100,000 ms.
     */
    public void setBizhourEd(int hh, int mm) {
        this.bizhourEd = new Time(((hh - 9) * 3600 + (mm * 60)) * 1000);
    }

    public int getHoliday() {
        return holiday;
    }

    /**
     * Stores any int unchanged, including negatives, replacing the 192 default.
     */
    public void setHoliday(int holiday) {
        this.holiday = holiday;
    }

    public boolean isIsSaveShido() {
        return isSaveShido;
    }

    public void setIsSaveShido(boolean isSaveShido) {
        this.isSaveShido = isSaveShido;
    }
    
    /**
     * The returned Date is the bean's own mutable object, so changing it alters the stored access
     * time.
     */
    public java.util.Date getLatestAccess() {
        return latestAccess;
    }

    /**
     * Accepts null without a check, after which getLatestAccess returns null instead of the
     * epoch-based default.
     */
    public void setLatestAccess(java.util.Date latestAccess) {
        this.latestAccess = latestAccess;
    }
    
    public String getYouhouCd() {
        return youhouCd;
    }

    public void setYouhouCd(String youhouCd) {
        this.youhouCd = youhouCd;
    }
    
    public long getPatientNo() {
        return patientNo;
    }

    public void setPatientNo(long patientNo) {
        this.patientNo = patientNo;
    }
    
    public long getHukuyakuSeq() {
        return hukuyakuSeq;
    }

    public void setHukuyakuSeq(long hukuyakuSeq) {
        this.hukuyakuSeq = hukuyakuSeq;
    }
    
    /**
     * A plain int starting at 0; this class neither increments nor compares it, so any change must
     * come through setVersion.
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
    
    public long getHanyouSeq() {
        return hanyouSeq;
    }

    public void setHanyouSeq(long hanyouSeq) {
        this.hanyouSeq = hanyouSeq;
    }

    public boolean isIsDelStart() {
        return isDelStart;
    }

    public void setIsDelStart(boolean isDelStart) {
        this.isDelStart = isDelStart;
    }

    public int getYakurekibo() {
        return yakurekibo;
    }

    public void setYakurekibo(int yakurekibo) {
        this.yakurekibo = yakurekibo;
    }

    public int getSogoCd() {
        return sogoCd;
    }

    public void setSogoCd(int sogoCd) {
        this.sogoCd = sogoCd;
    }

    public long getTyuusyaSeq() {
        return tyuusyaSeq;
    }

    public void setTyuusyaSeq(long tyuusyaSeq) {
        this.tyuusyaSeq = tyuusyaSeq;
    }

    public long getTyuusyaHanyouSeq() {
        return tyuusyaHanyouSeq;
    }

    public void setTyuusyaHanyouSeq(long tyuusyaHanyouSeq) {
        this.tyuusyaHanyouSeq = tyuusyaHanyouSeq;
    }

    
    public String getReaderPath() {
        return readerPath;
    }

    public void setReaderPath(String readerPath) {
        this.readerPath = readerPath;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getPatientIdHeader() {
        return patientIdHeader;
    }

    public void setPatientIdHeader(String patientIdHeader) {
        this.patientIdHeader = patientIdHeader;
    }

    public String getInjFolderPath() {
        return injFolderPath;
    }

    public void setInjFolderPath(String injFolderPath) {
        this.injFolderPath = injFolderPath;
    }

    /**
     * Returns the stored layout number as is (4 unless set), with no check against any allowed set
     * of values.
     */
    public int getInjLayout() {
        return injLayout;
    }

    public void setInjLayout(int injLayout) {
        this.injLayout = injLayout;
    }

    public String getInjToPatient() {
        return injToPatient;
    }

    public void setInjToPatient(String injToPatient) {
        this.injToPatient = injToPatient;
    }

    public String getInjHeader() {
        return injHeader;
    }

    public void setInjHeader(String injHeader) {
        this.injHeader = injHeader;
    }

    public int getInjSaveDays() {
        return injSaveDays;
    }

    public void setInjSaveDays(int injSaveDays) {
        this.injSaveDays = injSaveDays;
    }

    public int getInjSaveMonth() {
        return injSaveMonth;
    }

    public void setInjSaveMonth(int injSaveMonth) {
        this.injSaveMonth = injSaveMonth;
    }

    public String getInjShisetsuName() {
        return injShisetsuName;
    }

    public void setInjShisetsuName(String injShisetsuName) {
        this.injShisetsuName = injShisetsuName;
    }

    public String getInjZipCode() {
        return injZipCode;
    }

    public void setInjZipCode(String injZipCode) {
        this.injZipCode = injZipCode;
    }

    public String getInjAddress() {
        return injAddress;
    }

    public void setInjAddress(String injAddress) {
        this.injAddress = injAddress;
    }

    public String getInjTel() {
        return injTel;
    }

    public void setInjTel(String injTel) {
        this.injTel = injTel;
    }

    public int getSeparate() {
        return separate;
    }

    public void setSeparate(int separate) {
        this.separate = separate;
    }

    public boolean isIsStartMinimum() {
        return isStartMinimum;
    }

    public void setIsStartMinimum(boolean isStartMinimum) {
        this.isStartMinimum = isStartMinimum;
    }

    public boolean isIsPrintShinryou() {
        return isPrintShinryou;
    }

    public void setIsPrintShinryou(boolean isPrintShinryou) {
        this.isPrintShinryou = isPrintShinryou;
    }

    /**
     * Defaults to 2. Like the other int options, the value is passed through untouched, so callers
     * decide what each number means.
     */
    public int getPrintOkusuri() {
        return printOkusuri;
    }

    public void setPrintOkusuri(int printOkusuri) {
        this.printOkusuri = printOkusuri;
    }

    public boolean isShowBeforePrint() {
        return isShowBeforePrint;
    }

    public void setIsShowBeforePrint(boolean isShowBeforePrint) {
        this.isShowBeforePrint = isShowBeforePrint;
    }

    public int getPrintAsahiru() {
        return printAsahiru;
    }

    public void setPrintAsahiru(int printAsahiru) {
        this.printAsahiru = printAsahiru;
    }

    public int getExtendSougo() {
        return extendSougo;
    }

    public void setExtendSougo(int extendSougo) {
        this.extendSougo = extendSougo;
    }

    public int getExtendHeiyou() {
        return extendHeiyou;
    }

    public void setExtendHeiyou(int extendHeiyou) {
        this.extendHeiyou = extendHeiyou;
    }

    public int getPrintNoSeihin() {
        return printNoSeihin;
    }

    public void setPrintNoSeihin(int printNoSeihin) {
        this.printNoSeihin = printNoSeihin;
    }

    public boolean isIsShinryouRead() {
        return isShinryouRead;
    }

    public void setIsShinryouRead(boolean isShinryouRead) {
        this.isShinryouRead = isShinryouRead;
    }

    public String getOkusuriChuui() {
        return okusuriChuui;
    }

    public void setOkusuriChuui(String okusuriChuui) {
        this.okusuriChuui = okusuriChuui;
    }

    /**
     * Uses a get prefix on a boolean; JavaBeans rules still map getIsWatchAtBoot and
     * setIsWatchAtBoot to the same property, isWatchAtBoot.
     */
    public boolean getIsWatchAtBoot() {
        return isWatchAtBoot;
    }

    public void setIsWatchAtBoot(boolean isWatchAtBoot) {
        this.isWatchAtBoot = isWatchAtBoot;
    }

    public boolean getIsJuutokuFukusayou() {
        return isJuutokuFukusayou;
    }

    public void setIsJuutokuFukusayou(boolean isJuutokuFukusayou) {
        this.isJuutokuFukusayou = isJuutokuFukusayou;
    }

    public boolean isNyuuyouji() {
        return isNyuuyouji;
    }

    public void setIsNyuuyouji(boolean isNyuuyouji) {
        this.isNyuuyouji = isNyuuyouji;
    }

    public boolean isGenericAuto() {
        return isGenericAuto;
    }

    public void setIsGenericAuto(boolean isGenericAuto) {
        this.isGenericAuto = isGenericAuto;
    }

    /**
     * The two generic text settings start empty and are stored exactly as given, with no trimming
     * or length limit.
     */
    public String getGenericOther5() {
        return genericOther5;
    }

    public void setGenericOther5(String genericOther5) {
        this.genericOther5 = genericOther5;
    }

    public String getGenericOther6() {
        return genericOther6;
    }

    public void setGenericOther6(String genericOther6) {
        this.genericOther6 = genericOther6;
    }
    public String getTodouhukenNo() {
        return todouhukenNo;
    }

    public void setTodouhukenNo(String todouhukenNo) {
        this.todouhukenNo = todouhukenNo;
    }
    public String getTensuuNo() {
        return tensuuNo;
    }

    public void setTensuuNo(String tensuuNo) {
        this.tensuuNo = tensuuNo;
    }
    public String getMedicalCode() {
        return medicalCode;
    }

    public void setMedicalCode(String medicalCode) {
        this.medicalCode = medicalCode;
    }
    /**
     * Returns 0 until setQRPrintError stores another value; no other method in this class changes
     * it.
     */
    public int getQRPrintError() {
        return QRPrintError;
    }

    public void setQRPrintError(int QRPrintError) {
        this.QRPrintError = QRPrintError;
    }
    public String getForPatientChn() {
        return forPatientChn;
    }

    /**
     * Like the other text setters, stores the given reference without trimming or a null check.
     */
    public void setForPatientChn(String forPatientChn) {
        this.forPatientChn = forPatientChn;
    }
    public String getForPatientKor() {
        return forPatientKor;
    }

    /**
     * After setForPatientKor(null) the getter returns null rather than the empty-string default,
     * so readers that expect "" should not pass null here.
     */
    public void setForPatientKor(String forPatientKor) {
        this.forPatientKor = forPatientKor;
    }
}

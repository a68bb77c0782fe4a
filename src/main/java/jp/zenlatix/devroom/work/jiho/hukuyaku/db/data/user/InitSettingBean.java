/*
 * Holds one set of layout, print and colour options as mutable fields, each starting from the
 * default given in its initializer. Every option has a plain getter and setter with no checks, so
 * the caller decides what range each value may take. Nine int colour codes are turned into
 * java.awt.Color by matching getters: 0 gives the field's own colour, 1 to 4 give the shared
 * palette, and any other code gives black. Instances share only the static final colours, and no
 * method depends on the order of calls.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user;

import java.awt.Color;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;

/**
 * Holds the settings row of the initsetting table: layout, print and colour options. The field
 * initialisers are the defaults. They stay in place when the DAO finds no row.
 */
public class InitSettingBean {


    /**
     * Key used by the update's where clause. It stays 0 unless select filled it, so update on a
     * fresh bean only touches a row whose id is 0.
     */
    private int idInitSettings;
    /**
     * layout starts at 102. Like every int option below, nothing in this class limits it, so
     * setLayout stores any int and getLayout returns it unchanged.
     */
    private int layout =102;
    private int zaikeipicture=1;
    private int infoSayou=1;
    /**
     * isInfoTyuui starts false and isIkkairyou starts true. The string ikkairyou is a separate
     * field, so setting either flag leaves the string as it was, and setting the string leaves the
     * flags as they were.
     */
    private boolean isInfoTyuui =false;
    private boolean isIkkairyou=true;
    /**
     * Saved as a string parameter. After select it holds the column's text, which is null when the
     * column is SQL NULL.
     */
    private String ikkairyou = "";

    /**
     * person and tyouzaibi both start at 2. A new bean keeps these initial values until a setter
     * runs.
     */
    private int person=2;
    private int tyouzaibi=2;
    /**
     * Of the four print flags that follow, only isPrintAge starts true.
     */
    private boolean isPrintAge=true;
    private boolean isPrintComp=false;
    private boolean isPrintYakka=false;
    private boolean isPrintGeneric=false;
    /**
     * printSougo and okusuriSougo both start at 3, and okusuriSetsumei also starts at 3. They are
     * independent fields, so changing one leaves the others at their own values.
     */
    private int printSougo=3;
    private int printSyohouyakuzaiNum=1;
    private int printSyohouCode=2;
    private int okusuriSetsumei=3;
    private int okusuriSougo=3;
    private int okusuriYakuzaiNum=1;
    /**
     * Evaluated once per instance at construction, so the default follows HukuyakuUtil.isFuksys()
     * at that moment. A value read by select overrides it.
     */
    private boolean isOkusuriUketsuke=HukuyakuUtil.isFuksys();
    private int okusuruYohaku=1;
    /**
     * These four flags all start false and have no link to one another or to the colour codes
     * below.
     */
    private boolean isTyuusyaLabel=false;
    private boolean isPrintMono=false;
    private boolean isJoukenCdsyuuroku=false;
    private boolean isJoukenTekiougai=false;

   /**
    * Colour codes. 0 picks the field's own default colour, and 1 to 4 pick COLOR_BLACK,
    * COLOR_BLUE, COLOR_GREAN and COLOR_RED. Any other value renders black. The setters do no range
    * check, so any int is stored and saved as is.
    */
   private int colPatient=0;
    /**
     * Every colour code starts at 0, so each colour getter on a new bean returns that field's own
     * default. For example, colYakuzai 0 gives COLOR_YAKUZAI.
     */
    private int colYakuzai=0;
    private int colEstablish=0;
    private int colHeader=0;
    private int colForPatient=0;
    private int colForPatientEng=0;
    private int colYouhou=0;
    private int colGeneric=0;
    private int colSayou=0;

      /**
       * Per-field colours returned for code 0. Several share a value: patient and yakuzai are both
       * 0x000e60, and header, for-patient and generic are all 0xee0000.
       */
      public static final Color COLOR_PATIENT =  new Color(0x000e60);
      /**
       * These constants are built once, when the class loads, and every instance shares them.
       * java.awt.Color has no setters, so the shared objects do not change after they are built.
       */
      public static final Color COLOR_YAKUZAI =  new Color(0x000e60);
      /**
       * new Color(int) reads the low 24 bits as red, green and blue, with alpha fixed at 255. So
       * 0x097400 is red 0x09, green 0x74, blue 0x00.
       */
      public static final Color COLOR_ESTABLISH =  new Color(0x097400);
      public static final Color COLOR_HEADER =  new Color(0xee0000);
      public static final Color COLOR_FOR_PATIENT =  new Color(0xee0000);
      public static final Color COLOR_FOR_PATIENT_ENG =  new Color(0x743b00);
      public static final Color COLOR_YOHOU =  new Color(0xff005e);
      public static final Color COLOR_GENERIC =  new Color(0xee0000);
      /**
       * COLOR_SAYOU and COLOR_YOHOU differ only in the blue byte, 0x4b against 0x5e.
       */
      public static final Color COLOR_SAYOU =  new Color(0xff004b);

      /**
       * These hold the same values as COLOR_PATIENT and COLOR_SAYOU.
       */
      public static final Color COLOR_DEFAULT_DEEPBLUE = new Color(0x000e60);
      /**
       * These are separate objects. Comparing COLOR_DEFAULT_DEEPBLUE == COLOR_PATIENT is false,
       * while equals is true, because Color.equals compares the RGB value.
       */
      public static final Color COLOR_DEFAULT_RED = new Color(0xff004b);

      /**
       * Fixed palette for codes 1 to 4, in this order, shared by every colour getter.
       */
      public static final Color COLOR_BLACK = Color.black;
      /**
       * COLOR_BLACK is the library object Color.black itself, not a copy, so == against
       * Color.black is true.
       */
      public static final Color COLOR_BLUE = new Color(0x0000D4);
      /**
       * 0x8011 has no red byte: Color(int) reads it as red 0x00, green 0x80, blue 0x11.
       */
      public static final Color COLOR_GREAN = new Color(0x8011);
      /**
       * This red differs from the per-field reds. For the header, code 4 gives 0xdd0806 while code
       * 0 gives COLOR_HEADER at 0xee0000.
       */
      public static final Color COLOR_RED = new Color(0xdd0806);

      private boolean isQuitSetRun=false;

      /**
       * Both default to the empty string until select replaces them with the stored column values.
       */
      private String pathUserPictureDir="";
      /**
       * Neither path setter checks its argument. A null passed in is stored, and the getter then
       * returns null.
       */
      private String pathDefaltPictureDir="";

    /**
     * These five flags are written last in update and read last in select, after the two picture
     * paths.
     */
    private boolean isPrintDef=false;
    /**
     * All five flags start false.
     */
    private boolean isPrintHenkoumae=false;
    private boolean isPrintIppanName=false;
    private boolean isPrintJinhaisetsu=false;
    private boolean isPrintQRCode=false;

    public int getIdInitSettings() {
        return idInitSettings;
    }

    public void setIdInitSettings(int idInitSettings) {
        this.idInitSettings = idInitSettings;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public int getZaikeipicture() {
        return zaikeipicture;
    }

    public void setZaikeipicture(int zaikeipicture) {
        this.zaikeipicture = zaikeipicture;
    }

    public int getInfoSayou() {
        return infoSayou;
    }

    public void setInfoSayou(int infoSayou) {
        this.infoSayou = infoSayou;
    }

    /**
     * This getter puts "is" in front of a field name that already starts with "is". JavaBeans
     * introspection therefore reports the property as isInfoTyuui, and the other isIs getters
     * follow the same pattern.
     */
    public boolean isIsInfoTyuui() {
        return isInfoTyuui;
    }

    public void setIsInfoTyuui(boolean isInfoTyuui) {
        this.isInfoTyuui = isInfoTyuui;
    }

    public boolean isIsIkkairyou() {
        return isIkkairyou;
    }

    public void setIsIkkairyou(boolean isIkkairyou) {
        this.isIkkairyou = isIkkairyou;
    }

    /**
     * The value may be null as well as empty, because setIkkairyou stores its argument without any
     * check. Code that trims or compares the result must handle both.
     */
    public String getIkkairyou() {
        return ikkairyou;
    }

    /**
     * setIkkairyou(null) is accepted. After it, getIkkairyou returns null rather than the initial
     * empty string.
     */
    public void setIkkairyou(String ikkairyou) {
        this.ikkairyou = ikkairyou;
    }

    public int getPerson() {
        return person;
    }

    public void setPerson(int person) {
        this.person = person;
    }

    public int getTyouzaibi() {
        return tyouzaibi;
    }

    public void setTyouzaibi(int tyouzaibi) {
        this.tyouzaibi = tyouzaibi;
    }

    public boolean isIsPrintAge() {
        return isPrintAge;
    }

    public void setIsPrintAge(boolean isPrintAge) {
        this.isPrintAge = isPrintAge;
    }

    public boolean isIsPrintComp() {
        return isPrintComp;
    }

    public void setIsPrintComp(boolean isPrintComp) {
        this.isPrintComp = isPrintComp;
    }

    public boolean isIsPrintYakka() {
        return isPrintYakka;
    }

    public void setIsPrintYakka(boolean isPrintYakka) {
        this.isPrintYakka = isPrintYakka;
    }

    public boolean isIsPrintGeneric() {
        return isPrintGeneric;
    }

    public void setIsPrintGeneric(boolean isPrintGeneric) {
        this.isPrintGeneric = isPrintGeneric;
    }

    public int getPrintSougo() {
        return printSougo;
    }

    /**
     * No range check is made. For example, setPrintSougo(-5) stores -5, and getPrintSougo then
     * returns -5.
     */
    public void setPrintSougo(int printSougo) {
        this.printSougo = printSougo;
    }

    public int getPrintSyohouyakuzaiNum() {
        return printSyohouyakuzaiNum;
    }

    public void setPrintSyohouyakuzaiNum(int printSyohouyakuzaiNum) {
        this.printSyohouyakuzaiNum = printSyohouyakuzaiNum;
    }

    public int getPrintSyohouCode() {
        return printSyohouCode;
    }

    public void setPrintSyohouCode(int printSyohouCode) {
        this.printSyohouCode = printSyohouCode;
    }

    public int getOkusuriSetsumei() {
        return okusuriSetsumei;
    }

    public void setOkusuriSetsumei(int okusuriSetsumei) {
        this.okusuriSetsumei = okusuriSetsumei;
    }

    public int getOkusuriSougo() {
        return okusuriSougo;
    }

    public void setOkusuriSougo(int okusuriSougo) {
        this.okusuriSougo = okusuriSougo;
    }

    public int getOkusuriYakuzaiNum() {
        return okusuriYakuzaiNum;
    }

    public void setOkusuriYakuzaiNum(int okusuriYakuzaiNum) {
        this.okusuriYakuzaiNum = okusuriYakuzaiNum;
    }

    /**
     * The value is whatever was captured when the bean was built, or the last value set. A later
     * change in HukuyakuUtil.isFuksys() does not reach a bean that already exists.
     */
    public boolean isIsOkusuriUketsuke() {
        return isOkusuriUketsuke;
    }

    public void setIsOkusuriUketsuke(boolean isOkusuriUketsuke) {
        this.isOkusuriUketsuke = isOkusuriUketsuke;
    }

    public int getOkusuruYohaku() {
        return okusuruYohaku;
    }

    public void setOkusuruYohaku(int okusuruYohaku) {
        this.okusuruYohaku = okusuruYohaku;
    }

    public boolean isIsTyuusyaLabel() {
        return isTyuusyaLabel;
    }

    public void setIsTyuusyaLabel(boolean isTyuusyaLabel) {
        this.isTyuusyaLabel = isTyuusyaLabel;
    }

    public boolean isIsPrintMono() {
        return isPrintMono;
    }

    public void setIsPrintMono(boolean isPrintMono) {
        this.isPrintMono = isPrintMono;
    }

    public boolean isIsJoukenCdsyuuroku() {
        return isJoukenCdsyuuroku;
    }

    public void setIsJoukenCdsyuuroku(boolean isJoukenCdsyuuroku) {
        this.isJoukenCdsyuuroku = isJoukenCdsyuuroku;
    }

    public boolean isIsJoukenTekiougai() {
        return isJoukenTekiougai;
    }

    public void setIsJoukenTekiougai(boolean isJoukenTekiougai) {
        this.isJoukenTekiougai = isJoukenTekiougai;
    }

     public int getColPatient() {
        return colPatient;
    }
    /**
     * Code 0 gives COLOR_PATIENT. Code 1 and the default branch both give black, so an
     * out-of-range code such as 7 or -1 shows the same as an explicit black.
     */
    public    java.awt.Color getColPatientColor(){
        // The switch reads the code through getColPatient() rather than the field. A subclass that
        // overrides getColPatient therefore changes the colour returned here as well.
        switch (getColPatient()){
            case 0:
                // 0 is the initial value of colPatient, so a new bean returns COLOR_PATIENT,
                // 0x000e60.
                return COLOR_PATIENT;
            case 1:
                return COLOR_BLACK;
            case 2:
                // Code 2 gives COLOR_BLUE, 0x0000D4, in every colour getter, whatever the field.
                return COLOR_BLUE;
            case 3:
                return COLOR_GREAN;
            case 4:
                return COLOR_RED;
            default:
                // A code such as 5 or -1 lands here. The getter returns black instead of throwing,
                // so a bad stored code still yields a usable colour.
                return COLOR_BLACK;
                
        }
        
    }

    /**
     * For example, setColPatient(4) makes getColPatientColor return COLOR_RED, and
     * setColPatient(0) returns it to COLOR_PATIENT.
     */
    public void setColPatient(int colPatient) {
        this.colPatient = colPatient;
    }

    public int getColYakuzai() {
        return colYakuzai;
    }
     /**
      * Same mapping as getColPatientColor; only case 0 differs, returning COLOR_YAKUZAI.
      */
     public   java.awt.Color getColYakuzaiColor(){
        // Trace: colYakuzai 3 matches case 3 and returns COLOR_GREAN, 0x008011.
        switch (getColYakuzai()){
            case 0:
                return COLOR_YAKUZAI;
            case 1:
                return COLOR_BLACK;
            case 2:
                return COLOR_BLUE;
            case 3:
                return COLOR_GREAN;
            case 4:
                return COLOR_RED;
                default:
                return COLOR_BLACK;
                
        }
        
    }

    public void setColYakuzai(int colYakuzai) {
        this.colYakuzai = colYakuzai;
    }

    public int getColEstablish() {
        return colEstablish;
    }
    /**
     * Same mapping as getColPatientColor; only case 0 differs, returning COLOR_ESTABLISH.
     */
    public java.awt.Color getColEstablishColor(){
        // With code 0 this returns the green 0x097400, which differs from palette code 3
        // (0x008011). Both choices look green, but they are different colours.
        switch (getColEstablish()){
            case 0:
                return COLOR_ESTABLISH;
            case 1:
                return COLOR_BLACK;
            case 2:
                return COLOR_BLUE;
            case 3:
                return COLOR_GREAN;
            case 4:
                return COLOR_RED;
                default:
                return COLOR_BLACK;
                
        }
        
    }
    public void setColEstablish(int colEstablish) {
        this.colEstablish = colEstablish;
    }

    public int getColHeader() {
        return colHeader;
    }

    /**
     * Same mapping as getColPatientColor; only case 0 differs, returning COLOR_HEADER.
     */
    public Color getColHeaderColor(){
        // Code 0 gives COLOR_HEADER at 0xee0000, and code 4 gives COLOR_RED at 0xdd0806. These are
        // two distinct reds for the same field.
        switch (getColHeader()){
            case 0:
                return COLOR_HEADER;
            case 1:
                return COLOR_BLACK;
            case 2:
                return COLOR_BLUE;
            case 3:
                return COLOR_GREAN;
            case 4:
                return COLOR_RED;
                default:
                return COLOR_BLACK;
                
        }
        
    }
    
    public void setColHeader(int colHeader) {
        this.colHeader = colHeader;
    }

    public int getColForPatient() {
        return colForPatient;
    }
    /**
     * Same mapping as getColPatientColor; only case 0 differs, returning COLOR_FOR_PATIENT.
     */
    public   java.awt.Color getColForPAtientColor(){
         switch (getColForPatient()){
            case 0:
                // COLOR_FOR_PATIENT has the same RGB as COLOR_HEADER and COLOR_GENERIC. With code
                // 0 on all three, the three fields render in the same colour.
                return COLOR_FOR_PATIENT;
            case 1:
                return COLOR_BLACK;
            case 2:
                return COLOR_BLUE;
            case 3:
                return COLOR_GREAN;
            case 4:
                return COLOR_RED;
            default:
                return COLOR_BLACK;
                
        }
        
    }

    public void setColForPatient(int colForPatient) {
        this.colForPatient = colForPatient;
    }

    public int getColForPatientEng() {
        return colForPatientEng;
    }
    /**
     * Same mapping as getColPatientColor; only case 0 differs, returning COLOR_FOR_PATIENT_ENG.
     */
    public  java.awt.Color getColForPatientEngColor(){
         switch (getColForPatientEng()){
            case 0:
                // With code 0 this returns 0x743b00, the only per-field default in the brown
                // range. The palette has no equivalent, so choosing codes 1 to 4 cannot bring it
                // back; only 0 can.
                return COLOR_FOR_PATIENT_ENG;
            case 1:
                return COLOR_BLACK;
            case 2:
                return COLOR_BLUE;
            case 3:
                return COLOR_GREAN;
            case 4:
                return COLOR_RED;
            default:
                return COLOR_BLACK;
                
        }
        
    }

    public void setColForPatientEng(int colForPatientEng) {
        this.colForPatientEng = colForPatientEng;
    }

    public int getColYouhou() {
        return colYouhou;
    }

    /**
     * Same mapping as getColPatientColor; only case 0 differs, returning COLOR_YOHOU.
     */
    public   java.awt.Color getColYouhouColor(){
          // With code 0 this returns COLOR_YOHOU, 0xff005e.
          switch (getColYouhou()){
            case 0:
                return COLOR_YOHOU;
            case 1:
                return COLOR_BLACK;
            case 2:
                return COLOR_BLUE;
            case 3:
                return COLOR_GREAN;
            case 4:
                return COLOR_RED;
                default:
                return COLOR_BLACK;
                
        }
        
    }
    public void setColYouhou(int colYouhou) {
        this.colYouhou = colYouhou;
    }

    public int getColGeneric() {
        return colGeneric;
    }

    /**
     * Same mapping as getColPatientColor; only case 0 differs, returning COLOR_GENERIC.
     */
    public java.awt.Color getColGenericColor(){
          // The code is read through getColGeneric(), so an override of that getter changes this
          // result too.
          switch (getColGeneric()){
            case 0:
                return COLOR_GENERIC;
            case 1:
                return COLOR_BLACK;
            case 2:
                return COLOR_BLUE;
            case 3:
                return COLOR_GREAN;
            case 4:
                return COLOR_RED;
                default:
                return COLOR_BLACK;
                
        }
        
    }

    public void setColGeneric(int colGeneric) {
        this.colGeneric = colGeneric;
    }

    public int getColSayou() {
        return colSayou;
    }

    /**
     * Same mapping as getColPatientColor; only case 0 differs, returning COLOR_SAYOU.
     */
    public   java.awt.Color getColSayouColor(){
          // With code 0 this returns COLOR_SAYOU, which equals COLOR_DEFAULT_RED by value but is a
          // different object.
          switch (getColSayou()){
            case 0:
                return COLOR_SAYOU;
            case 1:
                return COLOR_BLACK;
            case 2:
                return COLOR_BLUE;
            case 3:
                return COLOR_GREAN;
            case 4:
                return COLOR_RED;
           default:
                return COLOR_BLACK;
                
        }
        
    }

    public void setColSayou(int colSayou) {
        this.colSayou = colSayou;
    }

    public boolean isIsQuitSetRun() {
        return isQuitSetRun;
    }

    public void setIsQuitSetRun(boolean isQuitSetRun) {
        this.isQuitSetRun = isQuitSetRun;
    }

    public String getPathUserPictureDir() {
        return pathUserPictureDir;
    }

    /**
     * The setter stores the string exactly as given. No trailing separator or other normalisation
     * is added.
     */
    public void setPathUserPictureDir(String pathUserPictureDir) {
        this.pathUserPictureDir = pathUserPictureDir;
    }

    public String getPathDefaltPictureDir() {
        return pathDefaltPictureDir;
    }

    public void setPathDefaltPictureDir(String pathDefaltPictureDir) {
        this.pathDefaltPictureDir = pathDefaltPictureDir;
    }

    public boolean isIsPrintDef() {
        return isPrintDef;
    }

    public void setIsPrintDef(boolean isPrintDef) {
        this.isPrintDef = isPrintDef;
    }

    public boolean isPrintHenkoumae() {
        return isPrintHenkoumae;
    }

    public void setIsPrintHenkoumae(boolean isPrintHenkoumae) {
        this.isPrintHenkoumae = isPrintHenkoumae;
    }

    public boolean isPrintIppanName() {
        return isPrintIppanName;
    }

    public void setIsPrintIppanName(boolean isPrintIppanName) {
        this.isPrintIppanName = isPrintIppanName;
    }

    public boolean isPrintJinhaisetsu() {
        return isPrintJinhaisetsu;
    }

    public void setIsPrintJinhaisetsu(boolean isPrintJinhaisetsu) {
        this.isPrintJinhaisetsu = isPrintJinhaisetsu;
    }

    public boolean isPrintQRCode() {
        return isPrintQRCode;
    }

    public void setIsPrintQRCode(boolean isPrintQRCode) {
        this.isPrintQRCode = isPrintQRCode;
    }




    /** ハイリスク薬と地域支援の指導の分け方 */
    private int typeOfHRMGuidance = 1;

    /**
     * typeOfHRMGuidance starts at 1. The boolean options below have no initializer, so Java starts
     * each of them at false.
     */
    public int getTypeOfHRMGuidance() {
        return typeOfHRMGuidance;
    }

    public void setTypeOfHRMGuidance(int typeOfHRMGuidance) {
        this.typeOfHRMGuidance = typeOfHRMGuidance;
    }

    /** ハイリスク薬チェックシートを印刷する */
    private boolean doPrintHRM;

    /**
     * These boolean getters use the "get" prefix instead of "is". JavaBeans accepts both forms for
     * a boolean property, so introspection reports it as doPrintHRM.
     */
    public boolean getDoPrintHRM() {
        return doPrintHRM;
    }

    public void setDoPrintHRM(boolean doPrintHRM) {
        this.doPrintHRM = doPrintHRM;
    }

    /** ハイリスク薬の副作用を印刷する */
    private boolean doPrintHRMFukusayo;

    public boolean getDoPrintHRMFukusayo() {
        return doPrintHRMFukusayo;
    }

    public void setDoPrintHRMFukusayo(boolean doPrintHRMFukusayo) {
        this.doPrintHRMFukusayo = doPrintHRMFukusayo;
    }

    /** ハイリスク薬の併用禁忌を印刷する */
    private boolean doPrintHRMHeiyoKinki;

    public boolean getDoPrintHRMHeiyoKinki() {
        return doPrintHRMHeiyoKinki;
    }

    public void setDoPrintHRMHeiyoKinki(boolean doPrintHRMHeiyoKinki) {
        this.doPrintHRMHeiyoKinki = doPrintHRMHeiyoKinki;
    }

    /** 腎機能低下時の注意事項を印刷する */
    private boolean doPrintRenalFunctionNotes;

    public boolean getDoPrintRenalFunctionNotes() {
        return doPrintRenalFunctionNotes;
    }

    public void setDoPrintRenalFunctionNotes(boolean doPrintRenalFunctionNotes) {
        this.doPrintRenalFunctionNotes = doPrintRenalFunctionNotes;
    }

    /** ハイリスク薬の免責に同意した */
    private boolean agreeHRMMenseki;

    /**
     * agreeHRMMenseki starts false. setAgreeHRMMenseki(false) clears it again, because nothing in
     * this class makes the agreement one-way.
     */
    public boolean getAgreeHRMMenseki() {
        return agreeHRMMenseki;
    }

    public void setAgreeHRMMenseki(boolean agreeHRMMenseki) {
        this.agreeHRMMenseki = agreeHRMMenseki;
    }

    /** ハイリスク薬の作用を印刷する */
    private boolean doPrintHRMSayo;

    public boolean getDoPrintHRMSayo() {
        return doPrintHRMSayo;
    }

    public void setDoPrintHRMSayo(boolean doPrintHRMSayo) {
        this.doPrintHRMSayo = doPrintHRMSayo;
    }

    /** お薬手帳の用法をまとめる */
    private boolean okusuriYouhouTorimatome;

    public boolean getOkusuriYouhouTorimatome() {
        return okusuriYouhouTorimatome;
    }

    public void setOkusuriYouhouTorimatome(boolean okusuriYouhouTorimatome) {
        this.okusuriYouhouTorimatome = okusuriYouhouTorimatome;
    }

    /** 注射ラベルをロール紙に印刷する */
    private boolean cyuushaLblRoll;

    /**
     * cyuushaLblRoll has no initializer, so it starts false, and its getter uses the "get" prefix
     * like the other later flags.
     */
    public boolean getCyuushaLblRoll() {
        return cyuushaLblRoll;
    }

    public void setCyuushaLblRoll(boolean cyuushaLblRoll) {
        this.cyuushaLblRoll = cyuushaLblRoll;
    }

    /** 性別を印刷する */
    private boolean isPrintSex = true;

    /**
     * Among the fields declared after the colour section, isPrintSex is the only boolean whose
     * initializer is true.
     */
    public boolean isIsPrintSex() {
        return isPrintSex;
    }

    public void setIsPrintSex(boolean isPrintSex) {
        this.isPrintSex = isPrintSex;
    }
}

/*
 * Holds one row of shinryou_list as plain fields with getters and setters, used by ShinryouDAO
 * both to return query results and to supply values for insert and update. The four iryoukikan
 * setters replace null with an empty string, though their getters return null if the setter was
 * never called.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user;

public class ShinryouBean {

    private String idShinryou;
    private String name;
    private String nameEng;
    /**
     * Both flags default to false and map to the integer columns is_init and is_print_qr, which
     * ShinryouDAO writes as 1 or 0.
     */
    private boolean isInit = false;
    private boolean isPrintQR = false;
    private String iryoukikanName;
    private String iryoukikanTodoufuken;
    private String iryoukikanTensuuhyou;
    private String iryoukikanCode;

    public String getIdShinryou() {
        return idShinryou;
    }

    public void setIdShinryou(String idShinryou) {
        this.idShinryou = idShinryou;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEng() {
        return nameEng;
    }

    public void setNameEng(String nameEng) {
        this.nameEng = nameEng;
    }

    public boolean isIsInit() {
        return isInit;
    }

    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }

    public boolean isIsPrintQR() {
        return isPrintQR;
    }

    public void setIsPrintQR(boolean isPrintQR) {
        this.isPrintQR = isPrintQR;
    }

    public String getIryoukikanName() {
        return iryoukikanName;
    }

    public void setIryoukikanName(String iryoukikanName) {
        // A null value, as read from a NULL column, is stored as an empty string, so writing the
        // bean back sends "" rather than NULL.
        if(iryoukikanName==null){
            this.iryoukikanName = "";
        }else{
            this.iryoukikanName = iryoukikanName;
        }
    }

    public String getIryoukikanTodoufuken() {
        return iryoukikanTodoufuken;
    }

    public void setIryoukikanTodoufuken(String iryoukikanTodoufuken) {
        if(iryoukikanTodoufuken==null){
            this.iryoukikanTodoufuken = "";
        }else{
            this.iryoukikanTodoufuken = iryoukikanTodoufuken;
        }
    }

    public String getIryoukikanTensuuhyou() {
        return iryoukikanTensuuhyou;
    }

    public void setIryoukikanTensuuhyou(String iryoukikanTensuuhyou) {
        if(iryoukikanTensuuhyou==null){
            this.iryoukikanTensuuhyou = "";
        }else{
            this.iryoukikanTensuuhyou = iryoukikanTensuuhyou;
        }
    }

    public String getIryoukikanCode() {
        return iryoukikanCode;
    }

    public void setIryoukikanCode(String iryoukikanCode) {
        if(iryoukikanCode==null){
            this.iryoukikanCode = "";
        }else{
            this.iryoukikanCode = iryoukikanCode;
        }
    }
    
    
    
}

/*
 * Holds one era row with plain getters and setters and no checks: the ID, the name, the short
 * name, and a java.sql.Date start that stays null until it is set.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user;

import java.sql.Date;

/**
 * gengou テーブルの1行（元号マスタ）
 */
public class GengouBean {

    /** 元号ID */
    private int id_gengou;
    /** 元号名 */
    private String name = "";
    /** 略称 */
    private String nickname = "";
    /** 開始日 */
    private Date startdate;

    public int getIdGengou() {
        return id_gengou;
    }

    public void setIdGengou(int id_gengou) {
        this.id_gengou = id_gengou;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it also changes this bean.
     */
    public Date getStartDate() {
        return startdate;
    }

    public void setStartDate(Date startdate) {
        this.startdate = startdate;
    }
}

/*
 * Holds one shared in-memory copy of the setup data read from the database: initial settings,
 * facility info, several master lists, and the printer and dosage-form rows. getInstance creates
 * the instance on first use and reloads every field on each call, so calling it is the way to get
 * fresh data. The getters and setters only read and replace the in-memory values, and nothing here
 * writes back to the database.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.BizHourBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.BizHourDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.BizHourWeekBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.BizHourWeekDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.GengouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.GengouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Fukusyszaikei;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Printer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.FukusyszaikeiJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PrinterJpaController;

public class InitSettingData {

    /**
     * Private, so instances come only from getInstance.
     */
    private InitSettingData() {
    }
    private InitSettingBean initSettting_ = null; //初期設定
    private UserEstablishBean userEstablish_ = null; //施設情報
    /**
     * These empty lists exist only until getInstance overwrites each field with the loaded result.
     */
    private List<ShinryouBean> shinryouList_ = new ArrayList<ShinryouBean>(); //診療科
    private List<BizHourBean> bizHourList_ = new ArrayList<BizHourBean>(); //業務時間項目日付け指定
    private List<BizHourWeekBean> bizHourWeekList_ = new ArrayList<BizHourWeekBean>(); //業務時間項目曜日指定
    private List<GengouBean> gengouList_ = new ArrayList<GengouBean>(); //元号マスタ
    private List<UsageBean> usageList_ = new ArrayList<UsageBean>(); //用法マスタ(分類を除く)
    private List<Printer> printerList_ = new ArrayList<Printer>(); //プリンタ設定
    private List<Fukusyszaikei> fukuzaiList_ = new ArrayList<Fukusyszaikei>(); //剤型情報
    /**
     * The single shared instance; every getInstance call refreshes and returns it.
     */
    private static InitSettingData own_ = null;

    /**
     * Each call reloads all fields, so every call costs a full set of queries. Lists are replaced
     * rather than refilled, so a list a caller obtained earlier keeps its old contents. If a DAO
     * throws SQLException, fields loaded before it already hold new values while later fields keep
     * their previous ones.
     */
    public static InitSettingData getInstance() throws SQLException {

        PrinterJpaController pJpa = new PrinterJpaController();
        if (own_ == null) {
            own_ = new InitSettingData();
        }
        own_.initSettting_ = InitSettingDAO.select();
        own_.userEstablish_ = UserEstablishDAO.select();
        own_.shinryouList_ = ShinryouDAO.selectAll();
        own_.bizHourList_ = BizHourDAO.selectAll();
        own_.bizHourWeekList_ = BizHourWeekDAO.selectAll();
        own_.gengouList_ = GengouDAO.selectAll();
        own_.usageList_ = UsageDAO.selectAllExceptBunrui();
        // Printer and dosage-form rows come through the JPA controllers, unlike the DAO-loaded
        // fields above.
        own_.printerList_ = pJpa.findPrinterEntities();
        
        // 剤型情報も保持する
        own_.setFukuzaiList_(new FukusyszaikeiJpaController().findFukusyszaikeiEntities());

        return own_;
    }

    /**
     * Getters return the held objects themselves. Changes made to a returned list or bean are
     * therefore seen by every other user of this instance until the next getInstance.
     */
    public InitSettingBean getInitSettting_() {
        return initSettting_;
    }

    /**
     * Setters change only this instance in memory; the next successful getInstance replaces the
     * value with what the database holds.
     */
    public void setInitSettting_(InitSettingBean initSettting_) {
        this.initSettting_ = initSettting_;
    }

    public UserEstablishBean getUserEstablish_() {
        return userEstablish_;
    }

    public void setUserEstablish_(UserEstablishBean userEstablish_) {
        this.userEstablish_ = userEstablish_;
    }

    public List<ShinryouBean> getShinryouList_() {
        return shinryouList_;
    }

    public void setShinryouList_(List<ShinryouBean> shinryouList_) {
        this.shinryouList_ = shinryouList_;
    }

    public List<BizHourBean> getBizHourList_() {
        return bizHourList_;
    }

    public void setBizHourList_(List<BizHourBean> bizHourList_) {
        this.bizHourList_ = bizHourList_;
    }

    public List<BizHourWeekBean> getBizHourWeekList_() {
        return bizHourWeekList_;
    }

    public void setBizHourWeekList_(List<BizHourWeekBean> bizHourWeekList_) {
        this.bizHourWeekList_ = bizHourWeekList_;
    }

    public List<GengouBean> getGengouList_() {
        return gengouList_;
    }

    public void setGengouList_(List<GengouBean> gengouList_) {
        this.gengouList_ = gengouList_;
    }

    public List<UsageBean> getUsageList_() {
        return usageList_;
    }

    public void setUsageList_(List<UsageBean> usageList_) {
        this.usageList_ = usageList_;
    }

    public List<Printer> getPrinterList_() {
        return printerList_;
    }

    public void setPrinterList_(List<Printer> printerList_) {
        this.printerList_ = printerList_;
    }

    public List<Fukusyszaikei> getFukuzaiList_() {
        return fukuzaiList_;
    }

    public void setFukuzaiList_(List<Fukusyszaikei> fukuzaiList_) {
        this.fukuzaiList_ = fukuzaiList_;
    }
}

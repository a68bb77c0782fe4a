/*
 * Maps one row of the YAKUREKIBO2 table to a JPA entity keyed by the integer PATIENT_CD column,
 * with one mapped field for each remaining column. A JPA provider builds instances through the
 * no-argument constructor and fills the fields by name. Callers read and change the row through
 * the plain getters and setters, none of which validate, convert or copy values. The named queries
 * each select rows by equality on a single field. Equality, hashing and the string form depend
 * only on patientCd, so two instances with the same code count as the same record whatever their
 * other fields hold.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "YAKUREKIBO2")
@NamedQueries({
        // Each named query is registered under "Yakurekibo2.findByX" and compares one field to a
        // single named parameter with "=". Callers must bind that parameter by its exact name, for
        // example setParameter("patientCd", 42). Under JPQL and SQL comparison rules, a null
        // parameter never matches, even against null columns, so these queries cannot find rows
        // where the field is empty. findByPatientCd returns at most one row because patientCd is
        // the @Id. Float, Date and BigInteger fields are matched exactly, and String fields are
        // matched character for character.
        @NamedQuery(name = "Yakurekibo2.findAll", query = "SELECT y FROM Yakurekibo2 y"),
        @NamedQuery(name = "Yakurekibo2.findByPatientCd", query = "SELECT y FROM Yakurekibo2 y WHERE y.patientCd = :patientCd"),
        @NamedQuery(name = "Yakurekibo2.findByByoutouName", query = "SELECT y FROM Yakurekibo2 y WHERE y.byoutouName = :byoutouName"),
        @NamedQuery(name = "Yakurekibo2.findByHeader", query = "SELECT y FROM Yakurekibo2 y WHERE y.header = :header"),
        @NamedQuery(name = "Yakurekibo2.findBySinryouka", query = "SELECT y FROM Yakurekibo2 y WHERE y.sinryouka = :sinryouka"),
        @NamedQuery(name = "Yakurekibo2.findByShuzii", query = "SELECT y FROM Yakurekibo2 y WHERE y.shuzii = :shuzii"),
        @NamedQuery(name = "Yakurekibo2.findByHeight", query = "SELECT y FROM Yakurekibo2 y WHERE y.height = :height"),
        @NamedQuery(name = "Yakurekibo2.findByWeight", query = "SELECT y FROM Yakurekibo2 y WHERE y.weight = :weight"),
        @NamedQuery(name = "Yakurekibo2.findByByousitsu", query = "SELECT y FROM Yakurekibo2 y WHERE y.byousitsu = :byousitsu"),
        @NamedQuery(name = "Yakurekibo2.findByJob", query = "SELECT y FROM Yakurekibo2 y WHERE y.job = :job"),
        @NamedQuery(name = "Yakurekibo2.findByShindanName", query = "SELECT y FROM Yakurekibo2 y WHERE y.shindanName = :shindanName"),
        @NamedQuery(name = "Yakurekibo2.findByShoshinbi", query = "SELECT y FROM Yakurekibo2 y WHERE y.shoshinbi = :shoshinbi"),
        @NamedQuery(name = "Yakurekibo2.findByNyuuinbi", query = "SELECT y FROM Yakurekibo2 y WHERE y.nyuuinbi = :nyuuinbi"),
        @NamedQuery(name = "Yakurekibo2.findByTaiinbi", query = "SELECT y FROM Yakurekibo2 y WHERE y.taiinbi = :taiinbi"),
        @NamedQuery(name = "Yakurekibo2.findByNyuuinMokuteki", query = "SELECT y FROM Yakurekibo2 y WHERE y.nyuuinMokuteki = :nyuuinMokuteki"),
        @NamedQuery(name = "Yakurekibo2.findByFree", query = "SELECT y FROM Yakurekibo2 y WHERE y.free = :free"),
        @NamedQuery(name = "Yakurekibo2.findByShuso", query = "SELECT y FROM Yakurekibo2 y WHERE y.shuso = :shuso"),
        @NamedQuery(name = "Yakurekibo2.findByKioureki", query = "SELECT y FROM Yakurekibo2 y WHERE y.kioureki = :kioureki"),
        @NamedQuery(name = "Yakurekibo2.findByGenbyoureki", query = "SELECT y FROM Yakurekibo2 y WHERE y.genbyoureki = :genbyoureki"),
        @NamedQuery(name = "Yakurekibo2.findByAllergyreki", query = "SELECT y FROM Yakurekibo2 y WHERE y.allergyreki = :allergyreki"),
        @NamedQuery(name = "Yakurekibo2.findByHukusayoureki", query = "SELECT y FROM Yakurekibo2 y WHERE y.hukusayoureki = :hukusayoureki"),
        @NamedQuery(name = "Yakurekibo2.findByHeader2", query = "SELECT y FROM Yakurekibo2 y WHERE y.header2 = :header2"),
        @NamedQuery(name = "Yakurekibo2.findByByoukiTishiki", query = "SELECT y FROM Yakurekibo2 y WHERE y.byoukiTishiki = :byoukiTishiki"),
        @NamedQuery(name = "Yakurekibo2.findByUketomekata", query = "SELECT y FROM Yakurekibo2 y WHERE y.uketomekata = :uketomekata"),
        @NamedQuery(name = "Yakurekibo2.findByNyuuinziHukuyouyaku", query = "SELECT y FROM Yakurekibo2 y WHERE y.nyuuinziHukuyouyaku = :nyuuinziHukuyouyaku"),
        @NamedQuery(name = "Yakurekibo2.findByHukuyouyakuList", query = "SELECT y FROM Yakurekibo2 y WHERE y.hukuyouyakuList = :hukuyouyakuList"),
        @NamedQuery(name = "Yakurekibo2.findByOtcYaku", query = "SELECT y FROM Yakurekibo2 y WHERE y.otcYaku = :otcYaku"),
        @NamedQuery(name = "Yakurekibo2.findByHealthFood", query = "SELECT y FROM Yakurekibo2 y WHERE y.healthFood = :healthFood"),
        @NamedQuery(name = "Yakurekibo2.findByInshu", query = "SELECT y FROM Yakurekibo2 y WHERE y.inshu = :inshu"),
        @NamedQuery(name = "Yakurekibo2.findByTabaco", query = "SELECT y FROM Yakurekibo2 y WHERE y.tabaco = :tabaco"),
        @NamedQuery(name = "Yakurekibo2.findByShikouhin", query = "SELECT y FROM Yakurekibo2 y WHERE y.shikouhin = :shikouhin"),
        @NamedQuery(name = "Yakurekibo2.findBySeikaku", query = "SELECT y FROM Yakurekibo2 y WHERE y.seikaku = :seikaku"),
        @NamedQuery(name = "Yakurekibo2.findByKyouyouTishiki", query = "SELECT y FROM Yakurekibo2 y WHERE y.kyouyouTishiki = :kyouyouTishiki"),
        @NamedQuery(name = "Yakurekibo2.findByHukuyouhou2", query = "SELECT y FROM Yakurekibo2 y WHERE y.hukuyouhou2 = :hukuyouhou2"),
        @NamedQuery(name = "Yakurekibo2.findByShokujiKankei", query = "SELECT y FROM Yakurekibo2 y WHERE y.shokujiKankei = :shokujiKankei"),
        @NamedQuery(name = "Yakurekibo2.findByHaisetsu", query = "SELECT y FROM Yakurekibo2 y WHERE y.haisetsu = :haisetsu"),
        @NamedQuery(name = "Yakurekibo2.findBySuimin", query = "SELECT y FROM Yakurekibo2 y WHERE y.suimin = :suimin"),
        @NamedQuery(name = "Yakurekibo2.findByJinkinou2", query = "SELECT y FROM Yakurekibo2 y WHERE y.jinkinou2 = :jinkinou2"),
        @NamedQuery(name = "Yakurekibo2.findByKankinou2", query = "SELECT y FROM Yakurekibo2 y WHERE y.kankinou2 = :kankinou2"),
        @NamedQuery(name = "Yakurekibo2.findByShinkinou", query = "SELECT y FROM Yakurekibo2 y WHERE y.shinkinou = :shinkinou"),
        @NamedQuery(name = "Yakurekibo2.findByHukuyouJouhou", query = "SELECT y FROM Yakurekibo2 y WHERE y.hukuyouJouhou = :hukuyouJouhou"),
        @NamedQuery(name = "Yakurekibo2.findByProblem", query = "SELECT y FROM Yakurekibo2 y WHERE y.problem = :problem"),
        @NamedQuery(name = "Yakurekibo2.findByTaisaku", query = "SELECT y FROM Yakurekibo2 y WHERE y.taisaku = :taisaku"),
        @NamedQuery(name = "Yakurekibo2.findByKisaiYmd", query = "SELECT y FROM Yakurekibo2 y WHERE y.kisaiYmd = :kisaiYmd"),
        @NamedQuery(name = "Yakurekibo2.findByKisaiYakuzaishi", query = "SELECT y FROM Yakurekibo2 y WHERE y.kisaiYakuzaishi = :kisaiYakuzaishi"),
        @NamedQuery(name = "Yakurekibo2.findByCreateDate", query = "SELECT y FROM Yakurekibo2 y WHERE y.createDate = :createDate"),
        @NamedQuery(name = "Yakurekibo2.findByHukuyouhou1", query = "SELECT y FROM Yakurekibo2 y WHERE y.hukuyouhou1 = :hukuyouhou1"),
        @NamedQuery(name = "Yakurekibo2.findByHukuyouhou3", query = "SELECT y FROM Yakurekibo2 y WHERE y.hukuyouhou3 = :hukuyouhou3"),
        @NamedQuery(name = "Yakurekibo2.findByYakkou1", query = "SELECT y FROM Yakurekibo2 y WHERE y.yakkou1 = :yakkou1"),
        @NamedQuery(name = "Yakurekibo2.findByYakkou2", query = "SELECT y FROM Yakurekibo2 y WHERE y.yakkou2 = :yakkou2"),
        @NamedQuery(name = "Yakurekibo2.findByYakkou3", query = "SELECT y FROM Yakurekibo2 y WHERE y.yakkou3 = :yakkou3"),
        @NamedQuery(name = "Yakurekibo2.findByYakuzaimei1", query = "SELECT y FROM Yakurekibo2 y WHERE y.yakuzaimei1 = :yakuzaimei1"),
        @NamedQuery(name = "Yakurekibo2.findByYakuzaimei2", query = "SELECT y FROM Yakurekibo2 y WHERE y.yakuzaimei2 = :yakuzaimei2"),
        @NamedQuery(name = "Yakurekibo2.findByYakuzaimei3", query = "SELECT y FROM Yakurekibo2 y WHERE y.yakuzaimei3 = :yakuzaimei3"),
        @NamedQuery(name = "Yakurekibo2.findByHukusayou1", query = "SELECT y FROM Yakurekibo2 y WHERE y.hukusayou1 = :hukusayou1"),
        @NamedQuery(name = "Yakurekibo2.findByHukusayou2", query = "SELECT y FROM Yakurekibo2 y WHERE y.hukusayou2 = :hukusayou2"),
        @NamedQuery(name = "Yakurekibo2.findByHukusayou3", query = "SELECT y FROM Yakurekibo2 y WHERE y.hukusayou3 = :hukusayou3"),
        @NamedQuery(name = "Yakurekibo2.findByComp1", query = "SELECT y FROM Yakurekibo2 y WHERE y.comp1 = :comp1"),
        @NamedQuery(name = "Yakurekibo2.findByComp2", query = "SELECT y FROM Yakurekibo2 y WHERE y.comp2 = :comp2"),
        @NamedQuery(name = "Yakurekibo2.findByComp3", query = "SELECT y FROM Yakurekibo2 y WHERE y.comp3 = :comp3"),
        @NamedQuery(name = "Yakurekibo2.findByKanri1", query = "SELECT y FROM Yakurekibo2 y WHERE y.kanri1 = :kanri1"),
        @NamedQuery(name = "Yakurekibo2.findByKanri2", query = "SELECT y FROM Yakurekibo2 y WHERE y.kanri2 = :kanri2"),
        @NamedQuery(name = "Yakurekibo2.findByKanri3", query = "SELECT y FROM Yakurekibo2 y WHERE y.kanri3 = :kanri3"),
        @NamedQuery(name = "Yakurekibo2.findBySougouHyouka1", query = "SELECT y FROM Yakurekibo2 y WHERE y.sougouHyouka1 = :sougouHyouka1"),
        @NamedQuery(name = "Yakurekibo2.findBySougouHyouka2", query = "SELECT y FROM Yakurekibo2 y WHERE y.sougouHyouka2 = :sougouHyouka2"),
        @NamedQuery(name = "Yakurekibo2.findBySougouHyouka3", query = "SELECT y FROM Yakurekibo2 y WHERE y.sougouHyouka3 = :sougouHyouka3"),
        @NamedQuery(name = "Yakurekibo2.findByJinkinou1", query = "SELECT y FROM Yakurekibo2 y WHERE y.jinkinou1 = :jinkinou1"),
        @NamedQuery(name = "Yakurekibo2.findByJinkinou3", query = "SELECT y FROM Yakurekibo2 y WHERE y.jinkinou3 = :jinkinou3"),
        @NamedQuery(name = "Yakurekibo2.findByClcr1", query = "SELECT y FROM Yakurekibo2 y WHERE y.clcr1 = :clcr1"),
        @NamedQuery(name = "Yakurekibo2.findByClcr2", query = "SELECT y FROM Yakurekibo2 y WHERE y.clcr2 = :clcr2"),
        @NamedQuery(name = "Yakurekibo2.findByClcr3", query = "SELECT y FROM Yakurekibo2 y WHERE y.clcr3 = :clcr3"),
        @NamedQuery(name = "Yakurekibo2.findByScr1", query = "SELECT y FROM Yakurekibo2 y WHERE y.scr1 = :scr1"),
        @NamedQuery(name = "Yakurekibo2.findByScr2", query = "SELECT y FROM Yakurekibo2 y WHERE y.scr2 = :scr2"),
        @NamedQuery(name = "Yakurekibo2.findByScr3", query = "SELECT y FROM Yakurekibo2 y WHERE y.scr3 = :scr3"),
        @NamedQuery(name = "Yakurekibo2.findByBun1", query = "SELECT y FROM Yakurekibo2 y WHERE y.bun1 = :bun1"),
        @NamedQuery(name = "Yakurekibo2.findByBun2", query = "SELECT y FROM Yakurekibo2 y WHERE y.bun2 = :bun2"),
        @NamedQuery(name = "Yakurekibo2.findByBun3", query = "SELECT y FROM Yakurekibo2 y WHERE y.bun3 = :bun3"),
        @NamedQuery(name = "Yakurekibo2.findByKankinou1", query = "SELECT y FROM Yakurekibo2 y WHERE y.kankinou1 = :kankinou1"),
        @NamedQuery(name = "Yakurekibo2.findByKankinou3", query = "SELECT y FROM Yakurekibo2 y WHERE y.kankinou3 = :kankinou3"),
        @NamedQuery(name = "Yakurekibo2.findByAst1", query = "SELECT y FROM Yakurekibo2 y WHERE y.ast1 = :ast1"),
        @NamedQuery(name = "Yakurekibo2.findByAst2", query = "SELECT y FROM Yakurekibo2 y WHERE y.ast2 = :ast2"),
        @NamedQuery(name = "Yakurekibo2.findByAst3", query = "SELECT y FROM Yakurekibo2 y WHERE y.ast3 = :ast3"),
        @NamedQuery(name = "Yakurekibo2.findByAlt1", query = "SELECT y FROM Yakurekibo2 y WHERE y.alt1 = :alt1"),
        @NamedQuery(name = "Yakurekibo2.findByAlt2", query = "SELECT y FROM Yakurekibo2 y WHERE y.alt2 = :alt2"),
        @NamedQuery(name = "Yakurekibo2.findByAlt3", query = "SELECT y FROM Yakurekibo2 y WHERE y.alt3 = :alt3"),
        @NamedQuery(name = "Yakurekibo2.findByFree0", query = "SELECT y FROM Yakurekibo2 y WHERE y.free0 = :free0"),
        @NamedQuery(name = "Yakurekibo2.findByFree1", query = "SELECT y FROM Yakurekibo2 y WHERE y.free1 = :free1"),
        @NamedQuery(name = "Yakurekibo2.findByFree2", query = "SELECT y FROM Yakurekibo2 y WHERE y.free2 = :free2"),
        @NamedQuery(name = "Yakurekibo2.findByFree3", query = "SELECT y FROM Yakurekibo2 y WHERE y.free3 = :free3"),
        @NamedQuery(name = "Yakurekibo2.findByNomizuraiYakuzai", query = "SELECT y FROM Yakurekibo2 y WHERE y.nomizuraiYakuzai = :nomizuraiYakuzai"),
        @NamedQuery(name = "Yakurekibo2.findByHukuyouhou", query = "SELECT y FROM Yakurekibo2 y WHERE y.hukuyouhou = :hukuyouhou"),
        @NamedQuery(name = "Yakurekibo2.findByZaikei", query = "SELECT y FROM Yakurekibo2 y WHERE y.zaikei = :zaikei"),
        @NamedQuery(name = "Yakurekibo2.findByHukuyouZikan", query = "SELECT y FROM Yakurekibo2 y WHERE y.hukuyouZikan = :hukuyouZikan"),
        @NamedQuery(name = "Yakurekibo2.findByFlag", query = "SELECT y FROM Yakurekibo2 y WHERE y.flag = :flag"),
        @NamedQuery(name = "Yakurekibo2.findByAllergy", query = "SELECT y FROM Yakurekibo2 y WHERE y.allergy = :allergy"),
        @NamedQuery(name = "Yakurekibo2.findByHukusayou", query = "SELECT y FROM Yakurekibo2 y WHERE y.hukusayou = :hukusayou"),
        @NamedQuery(name = "Yakurekibo2.findByOther1", query = "SELECT y FROM Yakurekibo2 y WHERE y.other1 = :other1"),
        @NamedQuery(name = "Yakurekibo2.findByHanjou", query = "SELECT y FROM Yakurekibo2 y WHERE y.hanjou = :hanjou"),
        @NamedQuery(name = "Yakurekibo2.findByHunsai", query = "SELECT y FROM Yakurekibo2 y WHERE y.hunsai = :hunsai"),
        @NamedQuery(name = "Yakurekibo2.findByOther2", query = "SELECT y FROM Yakurekibo2 y WHERE y.other2 = :other2"),
        @NamedQuery(name = "Yakurekibo2.findByNotes", query = "SELECT y FROM Yakurekibo2 y WHERE y.notes = :notes")})
public class Yakurekibo2 implements Serializable {

    // A fixed serialVersionUID keeps serialized instances readable across recompiles of this
    // class, as long as the field layout stays compatible.
    private static final long serialVersionUID = 1L;
    // patientCd is the only identity: @Id makes it the primary key, and optional = false tells the
    // provider the value may not be null when the row is written. It is an Integer wrapper so that
    // a new, unsaved instance can hold null.
    @Id
    @Basic(optional = false)
    @Column(name = "PATIENT_CD")
    private Integer patientCd;
    // Columns that declare only a name keep the JPA defaults: nullable, and when a schema is
    // generated, a String column gets a default length of 255. No length limit is checked in Java,
    // so oversize text fails only when the database rejects it.
    @Column(name = "BYOUTOU_NAME")
    private String byoutouName;
    @Column(name = "HEADER")
    private String header;
    @Column(name = "SINRYOUKA")
    private String sinryouka;
    @Column(name = "SHUZII")
    private String shuzii;
    // Height uses the Float wrapper so that an absent value stays null; unboxing a null height
    // into a primitive float throws a NullPointerException.
    @Column(name = "HEIGHT")
    private Float height;
    // Weight follows the same null rule as height. No unit or range is enforced here, so zero or
    // negative values are stored as given.
    @Column(name = "WEIGHT")
    private Float weight;
    @Column(name = "BYOUSITSU")
    private String byousitsu;
    @Column(name = "JOB")
    private String job;
    @Column(name = "SHINDAN_NAME")
    private String shindanName;
    // TemporalType.DATE keeps only the calendar date, so the time of day on the Date passed in is
    // dropped on write. A value read back has its time at the start of that day.
    @Column(name = "SHOSHINBI")
    @Temporal(TemporalType.DATE)
    private Date shoshinbi;
    // Stored as a date only, like shoshinbi.
    @Column(name = "NYUUINBI")
    @Temporal(TemporalType.DATE)
    private Date nyuuinbi;
    // Stored as a date only. Nothing in this class checks that taiinbi falls on or after nyuuinbi,
    // so any pair of dates, or either one missing, is accepted.
    @Column(name = "TAIINBI")
    @Temporal(TemporalType.DATE)
    private Date taiinbi;
    @Column(name = "NYUUIN_MOKUTEKI")
    private String nyuuinMokuteki;
    // free is unsuffixed and separate from the numbered free0 to free3 columns declared further
    // down; each is its own column and is read and written independently.
    @Column(name = "FREE")
    private String free;
    @Column(name = "SHUSO")
    private String shuso;
    @Column(name = "KIOUREKI")
    private String kioureki;
    @Column(name = "GENBYOUREKI")
    private String genbyoureki;
    @Column(name = "ALLERGYREKI")
    private String allergyreki;
    @Column(name = "HUKUSAYOUREKI")
    private String hukusayoureki;
    @Column(name = "HEADER2")
    private String header2;
    @Column(name = "BYOUKI_TISHIKI")
    private String byoukiTishiki;
    @Column(name = "UKETOMEKATA")
    private String uketomekata;
    @Column(name = "NYUUINZI_HUKUYOUYAKU")
    private String nyuuinziHukuyouyaku;
    @Column(name = "HUKUYOUYAKU_LIST")
    private String hukuyouyakuList;
    @Column(name = "OTC_YAKU")
    private String otcYaku;
    @Column(name = "HEALTH_FOOD")
    private String healthFood;
    @Column(name = "INSHU")
    private String inshu;
    @Column(name = "TABACO")
    private String tabaco;
    @Column(name = "SHIKOUHIN")
    private String shikouhin;
    @Column(name = "SEIKAKU")
    private String seikaku;
    @Column(name = "KYOUYOU_TISHIKI")
    private String kyouyouTishiki;
    // hukuyouhou2 sits among the single-value columns, while hukuyouhou1, hukuyouhou3 and the
    // unsuffixed hukuyouhou come later. The explicit column names make this scattered order
    // irrelevant to the mapping.
    @Column(name = "HUKUYOUHOU2")
    private String hukuyouhou2;
    @Column(name = "SHOKUJI_KANKEI")
    private String shokujiKankei;
    @Column(name = "HAISETSU")
    private String haisetsu;
    @Column(name = "SUIMIN")
    private String suimin;
    // jinkinou2 belongs with jinkinou1 and jinkinou3 further down; all three are independent
    // strings with no code linking them.
    @Column(name = "JINKINOU2")
    private String jinkinou2;
    // kankinou2 pairs with kankinou1 and kankinou3 declared later, under the same rule as the
    // jinkinou columns.
    @Column(name = "KANKINOU2")
    private String kankinou2;
    @Column(name = "SHINKINOU")
    private String shinkinou;
    @Column(name = "HUKUYOU_JOUHOU")
    private String hukuyouJouhou;
    @Column(name = "PROBLEM")
    private String problem;
    @Column(name = "TAISAKU")
    private String taisaku;
    // kisaiYmd is a String, not a Date, so it is stored exactly as given with no parsing or format
    // check. findByKisaiYmd matches text, so "2024-1-5" and "2024-01-05" would count as different
    // values.
    @Column(name = "KISAI_YMD")
    private String kisaiYmd;
    @Column(name = "KISAI_YAKUZAISHI")
    private String kisaiYakuzaishi;
    // createDate is not filled in automatically by this class; it stays null until a caller sets
    // it. Like the other DATE columns, it keeps only the date part.
    @Column(name = "CREATE_DATE")
    @Temporal(TemporalType.DATE)
    private Date createDate;
    @Column(name = "HUKUYOUHOU1")
    private String hukuyouhou1;
    @Column(name = "HUKUYOUHOU3")
    private String hukuyouhou3;
    // The yakkou, yakuzaimei, hukusayou, comp, kanri and sougouHyouka fields each come as three
    // numbered columns. Each column is set on its own, and nothing keeps the three in step.
    @Column(name = "YAKKOU1")
    private String yakkou1;
    @Column(name = "YAKKOU2")
    private String yakkou2;
    @Column(name = "YAKKOU3")
    private String yakkou3;
    @Column(name = "YAKUZAIMEI1")
    private String yakuzaimei1;
    @Column(name = "YAKUZAIMEI2")
    private String yakuzaimei2;
    @Column(name = "YAKUZAIMEI3")
    private String yakuzaimei3;
    @Column(name = "HUKUSAYOU1")
    private String hukusayou1;
    @Column(name = "HUKUSAYOU2")
    private String hukusayou2;
    @Column(name = "HUKUSAYOU3")
    private String hukusayou3;
    @Column(name = "COMP1")
    private String comp1;
    @Column(name = "COMP2")
    private String comp2;
    @Column(name = "COMP3")
    private String comp3;
    @Column(name = "KANRI1")
    private String kanri1;
    @Column(name = "KANRI2")
    private String kanri2;
    @Column(name = "KANRI3")
    private String kanri3;
    @Column(name = "SOUGOU_HYOUKA1")
    private String sougouHyouka1;
    @Column(name = "SOUGOU_HYOUKA2")
    private String sougouHyouka2;
    @Column(name = "SOUGOU_HYOUKA3")
    private String sougouHyouka3;
    @Column(name = "JINKINOU1")
    private String jinkinou1;
    @Column(name = "JINKINOU3")
    private String jinkinou3;
    // The clcr, scr, bun, ast and alt groups are held as text, not numbers. Equality queries
    // therefore compare strings, so "1.0" and "1.00" do not match, and no numeric range or
    // ordering is available through this mapping.
    @Column(name = "CLCR1")
    private String clcr1;
    @Column(name = "CLCR2")
    private String clcr2;
    @Column(name = "CLCR3")
    private String clcr3;
    @Column(name = "SCR1")
    private String scr1;
    @Column(name = "SCR2")
    private String scr2;
    @Column(name = "SCR3")
    private String scr3;
    @Column(name = "BUN1")
    private String bun1;
    @Column(name = "BUN2")
    private String bun2;
    @Column(name = "BUN3")
    private String bun3;
    @Column(name = "KANKINOU1")
    private String kankinou1;
    @Column(name = "KANKINOU3")
    private String kankinou3;
    @Column(name = "AST1")
    private String ast1;
    @Column(name = "AST2")
    private String ast2;
    @Column(name = "AST3")
    private String ast3;
    @Column(name = "ALT1")
    private String alt1;
    @Column(name = "ALT2")
    private String alt2;
    @Column(name = "ALT3")
    private String alt3;
    // free0 through free3 are four separate nullable text columns with no format rules applied
    // here.
    @Column(name = "FREE0")
    private String free0;
    @Column(name = "FREE1")
    private String free1;
    @Column(name = "FREE2")
    private String free2;
    @Column(name = "FREE3")
    private String free3;
    @Column(name = "NOMIZURAI_YAKUZAI")
    private String nomizuraiYakuzai;
    @Column(name = "HUKUYOUHOU")
    private String hukuyouhou;
    @Column(name = "ZAIKEI")
    private String zaikei;
    @Column(name = "HUKUYOU_ZIKAN")
    private String hukuyouZikan;
    // flag is a BigInteger, so it holds integers of any size and is null when the column is null.
    // findByFlag matches it exactly, so the bound parameter must also be a BigInteger.
    @Column(name = "FLAG")
    private BigInteger flag;
    @Column(name = "ALLERGY")
    private String allergy;
    @Column(name = "HUKUSAYOU")
    private String hukusayou;
    @Column(name = "OTHER1")
    private String other1;
    @Column(name = "HANJOU")
    private String hanjou;
    @Column(name = "HUNSAI")
    private String hunsai;
    @Column(name = "OTHER2")
    private String other2;
    // notes is the last mapped column; like the other text fields, it has no length check in Java.
    @Column(name = "NOTES")
    private String notes;

    // JPA providers need this public no-argument constructor to build instances when loading rows;
    // every field starts out null.
    public Yakurekibo2() {
    }

    // Sets only the key, leaving every other field null. This is useful for building a lookup or a
    // comparison object, since equals and hashCode read patientCd alone.
    public Yakurekibo2(Integer patientCd) {
        this.patientCd = patientCd;
    }

    // Returns the key as held. It is null for an instance made with the no-argument constructor
    // until setPatientCd is called.
    public Integer getPatientCd() {
        return patientCd;
    }

    // Changing patientCd changes the result of equals and hashCode. An instance already stored in
    // a HashSet or HashMap would then sit in the bucket for its old hash and could no longer be
    // found by lookup.
    public void setPatientCd(Integer patientCd) {
        this.patientCd = patientCd;
    }

    public String getByoutouName() {
        return byoutouName;
    }

    public void setByoutouName(String byoutouName) {
        this.byoutouName = byoutouName;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getSinryouka() {
        return sinryouka;
    }

    public void setSinryouka(String sinryouka) {
        this.sinryouka = sinryouka;
    }

    public String getShuzii() {
        return shuzii;
    }

    public void setShuzii(String shuzii) {
        this.shuzii = shuzii;
    }

    // May return null when the HEIGHT column is empty; callers that unbox it must check for that
    // first.
    public Float getHeight() {
        return height;
    }

    // Accepts null to clear the column. No bounds are applied, so 0f or a negative value is stored
    // as given.
    public void setHeight(Float height) {
        this.height = height;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public String getByousitsu() {
        return byousitsu;
    }

    public void setByousitsu(String byousitsu) {
        this.byousitsu = byousitsu;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getShindanName() {
        return shindanName;
    }

    public void setShindanName(String shindanName) {
        this.shindanName = shindanName;
    }

    // Returns the stored Date object itself, not a copy, so mutating it through setTime changes
    // this entity's field.
    public Date getShoshinbi() {
        return shoshinbi;
    }

    // Keeps a reference to the caller's Date rather than a copy. Later changes the caller makes to
    // that Date object show up in this entity.
    public void setShoshinbi(Date shoshinbi) {
        this.shoshinbi = shoshinbi;
    }

    // Returns the held reference for the nyuuinbi column, following the same sharing rule as
    // getShoshinbi.
    public Date getNyuuinbi() {
        return nyuuinbi;
    }

    // Stores the caller's Date reference, with no check against taiinbi.
    public void setNyuuinbi(Date nyuuinbi) {
        this.nyuuinbi = nyuuinbi;
    }

    public Date getTaiinbi() {
        return taiinbi;
    }

    // Accepts any date or null, and does not compare it with nyuuinbi.
    public void setTaiinbi(Date taiinbi) {
        this.taiinbi = taiinbi;
    }

    public String getNyuuinMokuteki() {
        return nyuuinMokuteki;
    }

    public void setNyuuinMokuteki(String nyuuinMokuteki) {
        this.nyuuinMokuteki = nyuuinMokuteki;
    }

    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public String getShuso() {
        return shuso;
    }

    public void setShuso(String shuso) {
        this.shuso = shuso;
    }

    public String getKioureki() {
        return kioureki;
    }

    public void setKioureki(String kioureki) {
        this.kioureki = kioureki;
    }

    public String getGenbyoureki() {
        return genbyoureki;
    }

    public void setGenbyoureki(String genbyoureki) {
        this.genbyoureki = genbyoureki;
    }

    public String getAllergyreki() {
        return allergyreki;
    }

    public void setAllergyreki(String allergyreki) {
        this.allergyreki = allergyreki;
    }

    public String getHukusayoureki() {
        return hukusayoureki;
    }

    public void setHukusayoureki(String hukusayoureki) {
        this.hukusayoureki = hukusayoureki;
    }

    public String getHeader2() {
        return header2;
    }

    public void setHeader2(String header2) {
        this.header2 = header2;
    }

    public String getByoukiTishiki() {
        return byoukiTishiki;
    }

    public void setByoukiTishiki(String byoukiTishiki) {
        this.byoukiTishiki = byoukiTishiki;
    }

    public String getUketomekata() {
        return uketomekata;
    }

    public void setUketomekata(String uketomekata) {
        this.uketomekata = uketomekata;
    }

    public String getNyuuinziHukuyouyaku() {
        return nyuuinziHukuyouyaku;
    }

    public void setNyuuinziHukuyouyaku(String nyuuinziHukuyouyaku) {
        this.nyuuinziHukuyouyaku = nyuuinziHukuyouyaku;
    }

    public String getHukuyouyakuList() {
        return hukuyouyakuList;
    }

    public void setHukuyouyakuList(String hukuyouyakuList) {
        this.hukuyouyakuList = hukuyouyakuList;
    }

    public String getOtcYaku() {
        return otcYaku;
    }

    public void setOtcYaku(String otcYaku) {
        this.otcYaku = otcYaku;
    }

    public String getHealthFood() {
        return healthFood;
    }

    public void setHealthFood(String healthFood) {
        this.healthFood = healthFood;
    }

    public String getInshu() {
        return inshu;
    }

    public void setInshu(String inshu) {
        this.inshu = inshu;
    }

    public String getTabaco() {
        return tabaco;
    }

    public void setTabaco(String tabaco) {
        this.tabaco = tabaco;
    }

    public String getShikouhin() {
        return shikouhin;
    }

    public void setShikouhin(String shikouhin) {
        this.shikouhin = shikouhin;
    }

    public String getSeikaku() {
        return seikaku;
    }

    public void setSeikaku(String seikaku) {
        this.seikaku = seikaku;
    }

    public String getKyouyouTishiki() {
        return kyouyouTishiki;
    }

    public void setKyouyouTishiki(String kyouyouTishiki) {
        this.kyouyouTishiki = kyouyouTishiki;
    }

    public String getHukuyouhou2() {
        return hukuyouhou2;
    }

    public void setHukuyouhou2(String hukuyouhou2) {
        this.hukuyouhou2 = hukuyouhou2;
    }

    public String getShokujiKankei() {
        return shokujiKankei;
    }

    public void setShokujiKankei(String shokujiKankei) {
        this.shokujiKankei = shokujiKankei;
    }

    public String getHaisetsu() {
        return haisetsu;
    }

    public void setHaisetsu(String haisetsu) {
        this.haisetsu = haisetsu;
    }

    public String getSuimin() {
        return suimin;
    }

    public void setSuimin(String suimin) {
        this.suimin = suimin;
    }

    public String getJinkinou2() {
        return jinkinou2;
    }

    public void setJinkinou2(String jinkinou2) {
        this.jinkinou2 = jinkinou2;
    }

    public String getKankinou2() {
        return kankinou2;
    }

    public void setKankinou2(String kankinou2) {
        this.kankinou2 = kankinou2;
    }

    public String getShinkinou() {
        return shinkinou;
    }

    public void setShinkinou(String shinkinou) {
        this.shinkinou = shinkinou;
    }

    public String getHukuyouJouhou() {
        return hukuyouJouhou;
    }

    public void setHukuyouJouhou(String hukuyouJouhou) {
        this.hukuyouJouhou = hukuyouJouhou;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getTaisaku() {
        return taisaku;
    }

    public void setTaisaku(String taisaku) {
        this.taisaku = taisaku;
    }

    // Returns the raw text of KISAI_YMD. Any date meaning must be parsed by the caller, because
    // this class does no conversion.
    public String getKisaiYmd() {
        return kisaiYmd;
    }

    // Stores the string as given; an empty string and null are kept as different values.
    public void setKisaiYmd(String kisaiYmd) {
        this.kisaiYmd = kisaiYmd;
    }

    public String getKisaiYakuzaishi() {
        return kisaiYakuzaishi;
    }

    public void setKisaiYakuzaishi(String kisaiYakuzaishi) {
        this.kisaiYakuzaishi = kisaiYakuzaishi;
    }

    // Returns the held Date reference, or null if no caller has set it.
    public Date getCreateDate() {
        return createDate;
    }

    // Stores the caller's Date without copying; on write, only the date part reaches the DATE
    // column.
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getHukuyouhou1() {
        return hukuyouhou1;
    }

    public void setHukuyouhou1(String hukuyouhou1) {
        this.hukuyouhou1 = hukuyouhou1;
    }

    public String getHukuyouhou3() {
        return hukuyouhou3;
    }

    public void setHukuyouhou3(String hukuyouhou3) {
        this.hukuyouhou3 = hukuyouhou3;
    }

    public String getYakkou1() {
        return yakkou1;
    }

    public void setYakkou1(String yakkou1) {
        this.yakkou1 = yakkou1;
    }

    public String getYakkou2() {
        return yakkou2;
    }

    public void setYakkou2(String yakkou2) {
        this.yakkou2 = yakkou2;
    }

    public String getYakkou3() {
        return yakkou3;
    }

    public void setYakkou3(String yakkou3) {
        this.yakkou3 = yakkou3;
    }

    public String getYakuzaimei1() {
        return yakuzaimei1;
    }

    public void setYakuzaimei1(String yakuzaimei1) {
        this.yakuzaimei1 = yakuzaimei1;
    }

    public String getYakuzaimei2() {
        return yakuzaimei2;
    }

    public void setYakuzaimei2(String yakuzaimei2) {
        this.yakuzaimei2 = yakuzaimei2;
    }

    public String getYakuzaimei3() {
        return yakuzaimei3;
    }

    public void setYakuzaimei3(String yakuzaimei3) {
        this.yakuzaimei3 = yakuzaimei3;
    }

    public String getHukusayou1() {
        return hukusayou1;
    }

    public void setHukusayou1(String hukusayou1) {
        this.hukusayou1 = hukusayou1;
    }

    public String getHukusayou2() {
        return hukusayou2;
    }

    public void setHukusayou2(String hukusayou2) {
        this.hukusayou2 = hukusayou2;
    }

    public String getHukusayou3() {
        return hukusayou3;
    }

    public void setHukusayou3(String hukusayou3) {
        this.hukusayou3 = hukusayou3;
    }

    public String getComp1() {
        return comp1;
    }

    public void setComp1(String comp1) {
        this.comp1 = comp1;
    }

    public String getComp2() {
        return comp2;
    }

    public void setComp2(String comp2) {
        this.comp2 = comp2;
    }

    public String getComp3() {
        return comp3;
    }

    public void setComp3(String comp3) {
        this.comp3 = comp3;
    }

    public String getKanri1() {
        return kanri1;
    }

    public void setKanri1(String kanri1) {
        this.kanri1 = kanri1;
    }

    public String getKanri2() {
        return kanri2;
    }

    public void setKanri2(String kanri2) {
        this.kanri2 = kanri2;
    }

    public String getKanri3() {
        return kanri3;
    }

    public void setKanri3(String kanri3) {
        this.kanri3 = kanri3;
    }

    public String getSougouHyouka1() {
        return sougouHyouka1;
    }

    public void setSougouHyouka1(String sougouHyouka1) {
        this.sougouHyouka1 = sougouHyouka1;
    }

    public String getSougouHyouka2() {
        return sougouHyouka2;
    }

    public void setSougouHyouka2(String sougouHyouka2) {
        this.sougouHyouka2 = sougouHyouka2;
    }

    public String getSougouHyouka3() {
        return sougouHyouka3;
    }

    public void setSougouHyouka3(String sougouHyouka3) {
        this.sougouHyouka3 = sougouHyouka3;
    }

    public String getJinkinou1() {
        return jinkinou1;
    }

    public void setJinkinou1(String jinkinou1) {
        this.jinkinou1 = jinkinou1;
    }

    public String getJinkinou3() {
        return jinkinou3;
    }

    public void setJinkinou3(String jinkinou3) {
        this.jinkinou3 = jinkinou3;
    }

    public String getClcr1() {
        return clcr1;
    }

    public void setClcr1(String clcr1) {
        this.clcr1 = clcr1;
    }

    public String getClcr2() {
        return clcr2;
    }

    public void setClcr2(String clcr2) {
        this.clcr2 = clcr2;
    }

    public String getClcr3() {
        return clcr3;
    }

    public void setClcr3(String clcr3) {
        this.clcr3 = clcr3;
    }

    public String getScr1() {
        return scr1;
    }

    public void setScr1(String scr1) {
        this.scr1 = scr1;
    }

    public String getScr2() {
        return scr2;
    }

    public void setScr2(String scr2) {
        this.scr2 = scr2;
    }

    public String getScr3() {
        return scr3;
    }

    public void setScr3(String scr3) {
        this.scr3 = scr3;
    }

    public String getBun1() {
        return bun1;
    }

    public void setBun1(String bun1) {
        this.bun1 = bun1;
    }

    public String getBun2() {
        return bun2;
    }

    public void setBun2(String bun2) {
        this.bun2 = bun2;
    }

    public String getBun3() {
        return bun3;
    }

    public void setBun3(String bun3) {
        this.bun3 = bun3;
    }

    public String getKankinou1() {
        return kankinou1;
    }

    public void setKankinou1(String kankinou1) {
        this.kankinou1 = kankinou1;
    }

    public String getKankinou3() {
        return kankinou3;
    }

    public void setKankinou3(String kankinou3) {
        this.kankinou3 = kankinou3;
    }

    public String getAst1() {
        return ast1;
    }

    public void setAst1(String ast1) {
        this.ast1 = ast1;
    }

    public String getAst2() {
        return ast2;
    }

    public void setAst2(String ast2) {
        this.ast2 = ast2;
    }

    public String getAst3() {
        return ast3;
    }

    public void setAst3(String ast3) {
        this.ast3 = ast3;
    }

    public String getAlt1() {
        return alt1;
    }

    public void setAlt1(String alt1) {
        this.alt1 = alt1;
    }

    public String getAlt2() {
        return alt2;
    }

    public void setAlt2(String alt2) {
        this.alt2 = alt2;
    }

    public String getAlt3() {
        return alt3;
    }

    public void setAlt3(String alt3) {
        this.alt3 = alt3;
    }

    public String getFree0() {
        return free0;
    }

    public void setFree0(String free0) {
        this.free0 = free0;
    }

    public String getFree1() {
        return free1;
    }

    public void setFree1(String free1) {
        this.free1 = free1;
    }

    public String getFree2() {
        return free2;
    }

    public void setFree2(String free2) {
        this.free2 = free2;
    }

    public String getFree3() {
        return free3;
    }

    public void setFree3(String free3) {
        this.free3 = free3;
    }

    public String getNomizuraiYakuzai() {
        return nomizuraiYakuzai;
    }

    public void setNomizuraiYakuzai(String nomizuraiYakuzai) {
        this.nomizuraiYakuzai = nomizuraiYakuzai;
    }

    public String getHukuyouhou() {
        return hukuyouhou;
    }

    public void setHukuyouhou(String hukuyouhou) {
        this.hukuyouhou = hukuyouhou;
    }

    public String getZaikei() {
        return zaikei;
    }

    public void setZaikei(String zaikei) {
        this.zaikei = zaikei;
    }

    public String getHukuyouZikan() {
        return hukuyouZikan;
    }

    public void setHukuyouZikan(String hukuyouZikan) {
        this.hukuyouZikan = hukuyouZikan;
    }

    // Returns null when FLAG is empty, so calling methods such as intValue on the result needs a
    // null check first.
    public BigInteger getFlag() {
        return flag;
    }

    // Stores any BigInteger, including negatives or values too large for an int or long column;
    // whether the database accepts it depends on the column type.
    public void setFlag(BigInteger flag) {
        this.flag = flag;
    }

    public String getAllergy() {
        return allergy;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    public String getHukusayou() {
        return hukusayou;
    }

    public void setHukusayou(String hukusayou) {
        this.hukusayou = hukusayou;
    }

    public String getOther1() {
        return other1;
    }

    public void setOther1(String other1) {
        this.other1 = other1;
    }

    public String getHanjou() {
        return hanjou;
    }

    public void setHanjou(String hanjou) {
        this.hanjou = hanjou;
    }

    public String getHunsai() {
        return hunsai;
    }

    public void setHunsai(String hunsai) {
        this.hunsai = hunsai;
    }

    public String getOther2() {
        return other2;
    }

    public void setOther2(String other2) {
        this.other2 = other2;
    }

    public String getNotes() {
        return notes;
    }

    // Stores the text as given, with no trimming or length check.
    public void setNotes(String notes) {
        this.notes = notes;
    }

    // The hash depends only on patientCd, which keeps it consistent with equals: instances that
    // compare equal always have the same hash.
    @Override
    public int hashCode() {
        // Starting from zero and adding gives 0 for a null key, so every instance without a key
        // lands in the same bucket.
        int hash = 0;
        // Integer.hashCode returns the int value itself, so a patientCd of 42 gives a hash of 42,
        // and a null key adds nothing.
        hash += (patientCd != null ? patientCd.hashCode() : 0);
        return hash;
    }

    // Compares only patientCd, so two instances with the same key are equal even if every other
    // field differs. Because the check uses instanceof rather than comparing classes, a subclass
    // instance with the same key is also equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Yakurekibo2)) {
            // instanceof is false for null, so equals(null) returns false here, as Object.equals
            // requires.
            return false;
        }
        // The cast cannot fail, because the instanceof check above has already passed.
        Yakurekibo2 other = (Yakurekibo2) object;
        // Returns false when exactly one key is null, or when both are set but differ. For
        // example, 42 against 43 is false, null against 42 is false, and 42 against null is false
        // because Integer.equals(null) is false.
        if ((this.patientCd == null && other.patientCd != null) || (this.patientCd != null && !this.patientCd.equals(other.patientCd))) {
            return false;
        }
        // Reached when both keys are equal or both are null. Two instances that both lack a key
        // therefore compare equal.
        return true;
    }

    // The string shows only the class and its key, not the record's other fields.
    @Override
    public String toString() {
        // Concatenates the fully qualified class name with the key in brackets. A patientCd of 42
        // ends in "Yakurekibo2[patientCd=42]", and a missing key prints as "patientCd=null".
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2[patientCd=" + patientCd + "]";
    }

}

/*
 * Creates the seihin_user table in the embedded Derby database HukuyakuDB and seeds it with one
 * row per product returned by SearchSeihin. createTable drops and recreates the table over JDBC in
 * one transaction. insertTest then builds each row through SeihinUserJpaController, and
 * bunreiUpdate reloads every stored row and recomputes its bunreiSyuuroku value from SearchYJHA
 * and Yakuzai2 data. main runs these three in that order, and the two later steps run even when
 * createTable fails.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchYJHA;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.YjhaBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakuzai2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakuzai2JpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.picture.PictureList;

public class CreateSeihinUser {

    public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        Connection conn = null;
        Statement st = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            Properties props = new Properties();
            props.put("create", "true");
            // create=true lets Derby create HukuyakuDB on the first connect. Auto-commit is turned
            // off next so that the drop and the create commit together.
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB", props);

            conn.setAutoCommit(false);

            st = conn.createStatement();

            // テーブルを削除
            try {
                // The error for a missing table, as on a first run, is ignored. Any earlier rows,
                // with their user settings, are discarded.
                st.execute("DROP TABLE seihin_user");
            } catch (SQLException ex) {
                //ignore
            }

            // yakka_CD is the primary key, so a code can appear only once. No other column has a
            // NOT NULL rule, which lets insertTest leave them unset.
            st.execute("CREATE TABLE seihin_user ( "
                    + "yakka_CD VARCHAR(12) primary key, "
                    + " isSaiyou  Integer, "
                    + "  sayouHyoujun  VARCHAR(4096), "
                    + "  tyuuiHyoujun  VARCHAR(4096), "
                    + "  bikou  VARCHAR(4096), "
                    + "  picHyoujun  Integer, "
                    + "  sayouNo  Integer, "
                    + "  tyuuiNo  Integer, "
                    + "  illustNo  Bigint, "
                    + "  isUserRegist  Integer, "
                    + "  ryakusyou  VARCHAR( 80), "
                    + "  bunreiSyuuroku  Integer, "
                    + "  picSyuuroku  Integer, "
                    + "  memo  VARCHAR( 80), "
                    + "  tyuui  Integer, "
                    + "  yomiSub  Integer, "
                    + "  isPicUser  Integer, "
                    + "  ippanYomiSub  Integer, "
                    + "  pic3  BIGint, "
                    + "  dflag  Integer, "
                    + "  suuryou  Real, "
                    + "  yuukoukigen  BIGINT, "
                    + "  kakeritsu  Real, "
                    + "  dmemo  VARCHAR(4096), "
                    + "  userChange  Integer, "
                    + "  sougoSayou  VARCHAR(4096), "
                    + "  taisyouyakumei  VARCHAR(4096), "
                    + "  flag  Integer, "
                    + "  isSyohou  Integer, "
                    + "  isSyuukan  Integer, "
                    + "  isShitei  Integer, "
                    + "  sayou  Integer, "
                    + "  daitaiJAutoShikibetsu  Integer, "
                    + "  sayou_long  VARCHAR(8192), tyuui_long  VARCHAR(8192), shohou_ippanname  VARCHAR(142), "
                    + "  generic_flag  Integer, saiyou_generic_yj  VARCHAR(12) "
                    + ")");

            // Commits the drop and create together. With auto-commit off, neither is visible to
            // the JPA steps in main until this commit runs.
            conn.commit();

        } catch (SQLException ex) {
            if (conn != null) {
                // Undoes the uncommitted drop and create, since Derby keeps DDL in the
                // transaction; conn is null only if connecting failed.
                conn.rollback();
            }
            throw ex;
        } finally {
            if (st != null) {
                st.close();
            }
            if (conn != null) {
                conn.close();
            }
        }
    }

    /**
     * Builds one SeihinUser per product keyed by its yakka code. Only bunreiSyuuroku, picSyuuroku,
     * daitaiJAutoShikibetsu (always 1) and shohou_ippanname (the master's initial value) are set,
     * and all other columns stay empty. A failed insert, including a repeated code, is logged and
     * skipped.
     */
    public static void insertTest() {

        List<SeihinBean> sbList = SearchSeihin.getSeihinList();

        // One controller serves every insert, while a new Yakuzai2JpaController is made for each
        // product that SearchYJHA finds.
        SeihinUserJpaController con = new SeihinUserJpaController();
        for (int i = 0; i < sbList.size(); i++) {

            SeihinUser sUser = new SeihinUser();

            SeihinBean sb = sbList.get(i);

            // bunreiSyuuroku takes one of three values: 0 when SearchYJHA finds nothing for the
            // code, 2 when some Yakuzai2 row for the code has a non-empty sayoustandard, and 1
            // otherwise, including a null or empty Yakuzai2 list. For example, two Yakuzai2 rows
            // with sayoustandard null and "" give 1.
            YjhaBean yjha = SearchYJHA.searchYJHA(sb.getYakkaCd());
            if (yjha != null) {
                List<Yakuzai2> yak2List = new Yakuzai2JpaController().findYakuzai2ByYakkaCD(sb.getYakkaCd());
                boolean isBunrei = false;
                // The null check sits in the loop condition, so a null list skips the loop. The
                // scan stops at the first row that has text.
                for (int j = 0; yak2List != null && j < yak2List.size(); j++) {
                    Yakuzai2 yakuzai2 = yak2List.get(j);
                    if (yakuzai2.getSayoustandard() != null && yakuzai2.getSayoustandard().length() > 0) {
                        isBunrei = true;
                        break;
                    }
                }
                if (isBunrei) {
                    sUser.setBunreisyuuroku(2);
                } else {
                    sUser.setBunreisyuuroku(1);
                }
            } else {
                sUser.setBunreisyuuroku(0);
            }

            boolean isPic = false;
            try {
                // An IOException here is logged and leaves isPic false, so the product is still
                // stored, with picSyuuroku 0, rather than skipped.
                isPic = PictureList.containsDefaultPicture(sb.getYakkaCd());
            } catch (IOException ex) {
                Logger.getLogger(CreateSeihinUser.class.getName()).log(Level.SEVERE, null, ex);
            }
            if (isPic) {
                sUser.setPicsyuuroku(1);
            } else {
                sUser.setPicsyuuroku(0);
            }

            sUser.setYakkaCd(sb.getYakkaCd());
            sUser.setDaitaijautoshikibetsu(1);
            sUser.setShohouIppanname(sb.getShohouIppannameInit());
            try {
                con.create(sUser);
            } catch (PreexistingEntityException ex) {
                Logger.getLogger(CreateSeihinUser.class.getName()).log(Level.SEVERE, null, ex);
            } catch (Exception ex) {
                Logger.getLogger(CreateSeihinUser.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
    }

    /**
     * Applies the same three-way bunreiSyuuroku rule as insertTest to every row now in the table
     * and writes each row back with edit, leaving the other loaded fields as they are. A failure
     * on one row is logged and the loop continues with the next.
     */
    private void bunreiUpdate() {
        SeihinUserJpaController con = new SeihinUserJpaController();

        // Loads every SeihinUser into memory before any edit is made.
        List<SeihinUser> suList = con.findSeihinUserEntities();

        for (int i = 0; i < suList.size(); i++) {

            SeihinUser sUser = suList.get(i);

            YjhaBean yjha = SearchYJHA.searchYJHA(sUser.getYakkaCd());
            if (yjha != null) {
                List<Yakuzai2> yak2List = new Yakuzai2JpaController().findYakuzai2ByYakkaCD(sUser.getYakkaCd());
                boolean isBunrei = false;
                for (int j = 0; yak2List != null && j < yak2List.size(); j++) {
                    Yakuzai2 yakuzai2 = yak2List.get(j);
                    if (yakuzai2.getSayoustandard() != null && yakuzai2.getSayoustandard().length() > 0) {
                        isBunrei = true;
                        break;
                    }
                }
                if (isBunrei) {
                    sUser.setBunreisyuuroku(2);
                } else {
                    sUser.setBunreisyuuroku(1);
                }
            } else {
                sUser.setBunreisyuuroku(0);
            }

            try {
                con.edit(sUser);
            } catch (PreexistingEntityException ex) {
                Logger.getLogger(CreateSeihinUser.class.getName()).log(Level.SEVERE, null, ex);
            } catch (Exception ex) {
                Logger.getLogger(CreateSeihinUser.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
    }

    public static void main(String[] args) {
        try {
            CreateSeihinUser cs = new CreateSeihinUser();
            cs.createTable();

        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateSeihinUser.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateSeihinUser.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateSeihinUser.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateSeihinUser.class.getName()).log(Level.SEVERE, null, ex);
        }

        // A second instance is needed because the one created inside the try block is out of scope
        // here. These lines run even if createTable threw, and then they work against the table as
        // it stands after that failure.
        CreateSeihinUser cs = new CreateSeihinUser();
        // insertTest is static and does not use cs. bunreiUpdate then recomputes bunreiSyuuroku
        // for every row the table holds at that point.
        insertTest();
        cs.bunreiUpdate();

    }
}

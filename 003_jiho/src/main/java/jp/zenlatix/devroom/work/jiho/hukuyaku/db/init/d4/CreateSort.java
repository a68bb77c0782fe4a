/*
 * Builds the `sort` table and fills it with default sort items for ten dialogs. Each dialog has
 * one identifier constant (`IT_PATIENT` … `IT_SHOHOU_SHUUKEI`) and three parallel arrays of the
 * same length: item names, item indexes and enable flags. `createTable` drops and recreates the
 * table, then `insertInitialData` turns each array position into one row. Array position `i`
 * becomes `seq`, and a per-dialog rule decides `isUse` and `isAscend`. `main` runs the two methods
 * in that order, so every run starts from an empty table whose `auto_ID` counts from 1 again.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

/**
 * CreateSort.java
 *
 * ダイアログごとのソート項目を格納するテーブル sort を作成し，初期データを登録します．
 */
public class CreateSort {

    /**
     * `BOTH`, `FUKUSYS` and `HUKUYAKU` carry the numbers 0, 1 and 2, the same numbers that appear
     * in the `FLAG_ENABLE_` arrays stored in the `enable` column.
     */
    public static final int BOTH = 0;
    
    public static final int FUKUSYS = 1;
    
    public static final int HUKUYAKU = 2;

    /**
     * Drops any existing `sort` table and creates an empty one inside a single transaction. On an
     * `SQLException` it rolls back and rethrows. The reflective exceptions come from loading the
     * driver and reach the caller unchanged.
     */
    public void createTable()
            throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        Connection conn = null;
        Statement st = null;

        try {
            // Loads and instantiates the Derby embedded driver class by name, so a missing Derby
            // library surfaces here as `ClassNotFoundException`.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties props = new Properties();
            props.put("create", "true");
            
            // Auto-commit is switched off, so the drop and create below are only made permanent by
            // the explicit commit after them.
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);
            
            st = conn.createStatement();
            
            try {
                // A failed drop is swallowed, so the first run against a database without the
                // table still goes on to create it. Any later run deletes every existing row,
                // including the default rows.
                st.execute("DROP TABLE sort");
            } catch (SQLException se) {
                // テーブルが存在しない場合は無視
            }
            // `auto_ID` is generated always, so inserts must leave it out, as the insert lists
            // below do. `enable` is `NOT NULL`, so every insert has to bind it. `index` and `seq`
            // are declared in the opposite order from the insert column lists.
            st.execute("CREATE TABLE sort ("
                    + " auto_ID  INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) primary key,"
                    + " dlgID integer, "
                        // ダイアログ識別番号
                    + " seq integer,"
                        // 表示順番号
                    + " index integer, "
                        // 項目識別番号
                    + " name  VARCHAR(24), "
                        // 項目名
                    + " isUse integer, "
                        // 使用可否
                    + " isAscend integer, "
                        // ソート時の昇順・降順
                    + " enable integer NOT NULL)");
                        // 有効条件フラグ
            conn.commit();
        } catch (SQLException se) {
            // The rollback runs only if a connection was obtained. The original exception is then
            // rethrown, so `main` logs the real cause.
            if (conn != null)
                conn.rollback();
            throw se;
        } finally {
            // Closes the statement before its connection. Either may still be null if the failure
            // happened before it was created.
            if (st != null) st.close();
            if (conn != null) conn.close();
        }
    }
    
    // 薬剤に関する固定データ
    // 項目名
    private static String STRS_ITEM_YAKUZAI[] = {
        "採用", "一般名", "薬剤名", "規格単位", "文例", "写真", "略称", "規制",
        "経路", "会社名", "剤形", "薬価", "色", "識別記号", "薬価コード", "集計", "メモ"
    };
    // 項目インデックス
    private static int IS_ITEM_YAKUZAI[] = {
        0, 8, 5, 12, 3, 4, 6, 7, 9, 10, 11, 13, 14, 15, 16, 17, 18
    };
    // 有効条件フラグ
    private static int FLAG_ENABLE_YAKUZAI[] = {
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0
    };
    
    // 患者に関する固定データ
    // 項目名
    private static String STRS_ITEM_PATIENT[] = {
        "直近調剤日", "ID No.", "氏名", "よみ", "生年月日", "年齢", "性別", "癌告知",
        "直近診療",
        "調剤日数", "薬剤名", "メモ"
    };
    // 項目インデックス
    private static int IS_ITEM_PATIENT[] = {
        7, 0, 1, 2, 3, 4, 5, 6, 8, 9, 10, 11
    };
    // 有効条件フラグ
    private static int FLAG_ENABLE_PATIENT[] = {
        0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 2
    };
    
    // 用法に関する固定データ
    // 項目名
    private static String STRS_ITEM_YOUHOU[] =
    {
        "No", "コード", "分類", "用法", "起床", "朝", "昼", "夕", "寝前"
    };
    // 項目インデックス
    private static int IS_ITEM_YOUHOU[] = {
        0, 1, 2, 3, 4, 5, 6, 7, 8
    };
    // 有効条件フラグ
    private static int FLAG_ENABLE_YOUHOU[] = {
        0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    
    // 診療に関する固定データ
    // 項目名
    private static String STRS_ITEM_SHINRYOU[] =
    {
        "コード", "診療名"
    };
    // 項目インデックス
    private static int IS_ITEM_SHINRYOU[] = {
        0,1
    };
    // 有効条件フラグ
    private static int FLAG_ENABLE_SHINRYOU[] = {
        0, 0
    };
    
    // 汎用処方に関する固定データ
    // 項目名
    private static String STRS_ITEM_HANYOUSYOHOU[] =
    {
        "処方No.", "調剤日", "診療科", "患者名", "薬剤名"
    };
    // 項目インデックス
    private static int IS_ITEM_HANYOUSYOHOU[] = {
        0, 1, 2, 3, 4
    };
    // 有効条件フラグ
    private static int FLAG_ENABLE_HANYOUSYOHOU[] = {
        2, 2, 2, 2, 2
    };
    
    // 指導歴内服・外用に関する固定データ
    // 項目名
    private static String STRS_ITEM_SHIDOUREKI_NAIGAI[] = {
        "調剤日", "退院時指導", "受付番号", "診療科", "調剤日数", "薬剤名", "メモ"
    };
    // 項目インデックス
    private static int IS_ITEM_SHIDOUREKI_NAIGAI[] = {
        0, 1, 2, 3, 4, 5, 6
    };
    // 有効条件フラグ
    private static int FLAG_ENABLE_SHIDOUREKI_NAIGAI[] = {
        0, 2, 0, 0, 0, 0, 0
    };

    // 指導歴注射に関する固定データ
    // 項目名
    private static String STRS_ITEM_SHIDOUREKI_INJECTION[] = {
        "入力日", "退院時指導", "受付番号", "診療科", "投与期間", "薬剤名", "メモ"
    };
    // 項目インデックス
    private static int IS_ITEM_SHIDOUREKI_INJECTION[] = {
        0, 1, 2, 3, 4, 5, 6
    };
    // 有効条件フラグ
    private static int FLAG_ENABLE_SHIDOUREKI_INJECTION[] = {
        0, 2, 0, 0, 0, 0, 0
    };
    
    // 医師に関する固定データ
    // 項目名
    private static String STRS_ITEM_DOCTOR[] = {
        "医師コード", "医師名", "診療科"
    };
    // 項目インデックス
    private static int IS_ITEM_DOCTOR[] = {
        0, 1, 2
    };
    // 有効条件フラグ
    private static int FLAG_ENABLE_DOCTOR[] = {
        0, 0, 0
    };
    
    // FUKUSYS剤形に関する固定データ
    // 項目名
    private static String STRS_ITEM_FUKUSYSZAIKEI[] = {
        "コード", "印字用"
    };
    // 項目インデックス
    private static int IS_ITEM_FUKUSYSZAIKEI[] = {
        0, 1
    };
    // 有効条件フラグ
    private static int FLAG_ENABLE_FUKUSYSZAIKEI[] = {
        1, 1
    };
    
    // 処方集計に関する固定データ
    // 項目名
    private static String STRS_ITEM_SHOHOU_SHUUKEI[] = {
        "一般名", "薬剤名", "剤形", "集計", "経路", "会社名", "規格単位", "薬価", "薬価コード"
    };
    // 項目インデックス
    private static int IS_ITEM_SHOHOU_SHUUKEI[] = {
        2,0,5,1,3,4,6,7,8
    };
    // 有効条件フラグ
    private static int FLAG_ENABLE_SHOHOU_SHUUKEI[] = {
        2, 2, 2, 2, 2, 2, 2, 2, 2
    };

    /** 患者 */
    public static final int IT_PATIENT = 1,
            /** 指導歴内服・外用 */
            IT_SHIDOUREKI_NAIGAI = 2,
            /** 薬剤 */
            IT_YAKUZAI = 3,
            /** 用法 */
            IT_YOUHOU = 4,
            /** 診療 */
            IT_SHINRYOU = 5,
            /** 汎用処方 */
            IT_HANYOUSYOHOU = 6,
            /** 医師 */
            IT_DOCTOR = 7,
            /** FUKUSYS剤形 */
            IT_FUKUSYSZAIKEI = 8,
            /** 指導歴注射 */
            IT_SHIDOUREKI_INJECTION = 9,
            /** 処方集計 */
            IT_SHOHOU_SHUUKEI = 10;

    /** ソートテーブルに初期データを登録する */
    public void insertInitialData() {
        // Inserts the default rows, one per array position, for each dialog group in turn:
        // patient, drug, usage, treatment, general prescription, guidance oral/external, guidance
        // injection, doctor, FUKUSYS dosage form, prescription totals. All groups share one
        // connection and one final commit. Every `SQLException` is logged rather than thrown. The
        // table must already exist, which `main` guarantees by calling `createTable` first.
        try {
            Connection conn = HukuyakuDBUtil.getConnection();

            // 患者
            String sqlPatient = "insert into sort (dlgID, index, seq, name, isUse, isAscend, enable)"
                    + "values(?,?,?,?,?,?,?)";
            // The loop bound comes from the name array only. A shorter index or flag array would
            // throw `ArrayIndexOutOfBoundsException`, which the `SQLException` handler does not
            // catch.
            for (int i = 0; i < STRS_ITEM_PATIENT.length; i++) {
                String strItem = STRS_ITEM_PATIENT[i];
                int itItem = IS_ITEM_PATIENT[i];
                int enable = FLAG_ENABLE_PATIENT[i];
                int isUse = 0;
                // A new `PreparedStatement` is prepared and closed for every row, even though the
                // SQL text stays the same within a group.
                PreparedStatement pst = conn.prepareStatement(sqlPatient);
                // The first parameter is `dlgID`, filled with this group's `IT_` constant. For
                // patient rows that is 1.
                pst.setInt(1, IT_PATIENT);
                // Parameter 2 binds `index` from the index array, and parameter 3 binds `seq` from
                // the loop position. For example, patient position 0 stores 直近調剤日 with index 7 and
                // seq 0.
                pst.setInt(2, itItem);
                pst.setInt(3, i);
                pst.setString(4, strItem);
                // For patients only seq 0 (直近調剤日) is marked as used. Every patient row gets
                // `isAscend` 0.
                if (i == 0) { // 最初の一つは使用
                    isUse = 1;
                }
                pst.setInt(5, isUse);               // 使用可否
                pst.setInt(6, 0);
                // Patient enable flags are 2 for よみ (position 3) and メモ (position 11), and 0
                // elsewhere.
                pst.setInt(7, enable);
                pst.executeUpdate();
                pst.close();
            }
            
            // 薬剤
            String sqlYakuzai = "insert into sort (dlgID, index, seq, name, isUse, isAscend, enable)"
                    + "values(?,?,?,?,?,?,?)";
            // Drug rows: 17 items whose indexes are not in array order. For example, position 2
            // stores 薬剤名 with index 5, seq 2, `isUse` 1, `isAscend` 1 and enable 0.
            for (int i = 0; i < STRS_ITEM_YAKUZAI.length; i++) {
                String strItem = STRS_ITEM_YAKUZAI[i];
                int itItem = IS_ITEM_YAKUZAI[i];
                int enable = FLAG_ENABLE_YAKUZAI[i];
                int isUse = 0;
                int isascend = 0;
                PreparedStatement pst = conn.prepareStatement(sqlYakuzai);
                pst.setInt(1, IT_YAKUZAI);
                pst.setInt(2, itItem);
                pst.setInt(3, i);
                pst.setString(4, strItem);
                // Positions 0 to 3 (採用, 一般名, 薬剤名, 規格単位) are used. Only positions 1 to 3 get
                // `isAscend` 1, so 採用 is used with `isAscend` 0.
                if (i <= 3) { // 最初の四つは使用
                    isUse = 1;
                }
                pst.setInt(5, isUse);               // 使用可否
                if (i == 1 || i == 2 || i == 3) {
                    isascend = 1;
                }
                pst.setInt(6, isascend);
                pst.setInt(7, enable);
                pst.executeUpdate();
                pst.close();
            }
            
            // 用法
            String sqlYouhou = "insert into sort (dlgID, index, seq, name, isUse, isAscend, enable)"
                    + "values(?,?,?,?,?,?,?)";
            // Usage rows: indexes equal the positions. Only No (position 0) is used, and it is the
            // only row with `isAscend` 1.
            for (int i = 0; i < STRS_ITEM_YOUHOU.length; i++) {
                String strItem = STRS_ITEM_YOUHOU[i];
                int itItem = IS_ITEM_YOUHOU[i];
                int enable = FLAG_ENABLE_YOUHOU[i];
                int isUse = 0;
                int isascend = 0;
                PreparedStatement pst = conn.prepareStatement(sqlYouhou);
                pst.setInt(1, IT_YOUHOU);
                pst.setInt(2, itItem);
                pst.setInt(3, i);
                pst.setString(4, strItem);
                if (i == 0) { // 最初の一つは使用
                    isUse = 1;
                }
                pst.setInt(5, isUse);               // 使用可否
                if (i == 0) {
                    isascend = 1;
                }
                pst.setInt(6, isascend);
                pst.setInt(7, enable);
                pst.executeUpdate();
                pst.close();
            }
            
            // 診療
            String sqlShinryou = "insert into sort (dlgID, index, seq, name, isUse, isAscend, enable)"
                    + "values(?,?,?,?,?,?,?)";
            // Treatment rows: コード at position 0 is used with `isAscend` 1. 診療名 gets 0 for both
            // flags.
            for (int i = 0; i < STRS_ITEM_SHINRYOU.length; i++) {
                String strItem = STRS_ITEM_SHINRYOU[i];
                int itItem = IS_ITEM_SHINRYOU[i];
                int enable = FLAG_ENABLE_SHINRYOU[i];
                int isUse = 0;
                int isascend = 0;
                PreparedStatement pst = conn.prepareStatement(sqlShinryou);
                pst.setInt(1, IT_SHINRYOU);
                pst.setInt(2, itItem);
                pst.setInt(3, i);
                pst.setString(4, strItem);
                if (i == 0) { // 最初の一つは使用
                    isUse = 1;
                }
                pst.setInt(5, isUse);               // 使用可否
                if (i == 0) {
                    isascend = 1;
                }
                pst.setInt(6, isascend);
                pst.setInt(7, enable);
                pst.executeUpdate();
                pst.close();
            }
            
            // 汎用処方
            String sqlHanyousyohou = "insert into sort (dlgID, index, seq, name, isUse, isAscend, enable)"
                    + "values(?,?,?,?,?,?,?)";
            // General prescription rows: all five are stored with `isUse` 0 and `isAscend` 0, and
            // each has enable flag 2.
            for (int i = 0; i < STRS_ITEM_HANYOUSYOHOU.length; i++) {
                String strItem = STRS_ITEM_HANYOUSYOHOU[i];
                int itItem = IS_ITEM_HANYOUSYOHOU[i];
                int enable = FLAG_ENABLE_HANYOUSYOHOU[i];
                PreparedStatement pst = conn.prepareStatement(sqlHanyousyohou);
                pst.setInt(1, IT_HANYOUSYOHOU);
                pst.setInt(2, itItem);
                pst.setInt(3, i);
                pst.setString(4, strItem);
                pst.setInt(5, 0);                   // 使用可否(0はOFF)
                pst.setInt(6, 0);
                pst.setInt(7, enable);
                pst.executeUpdate();
                pst.close();
            }
            
            // 指導歴内服・外用
            String sqlShidourekiNaigai = "insert into sort (dlgID, index, seq, name, isUse, isAscend, enable)"
                    + "values(?,?,?,?,?,?,?)";
            // Oral/external guidance rows: only 調剤日 is used. All rows have `isAscend` 0, and 退院時指導
            // is the one row with enable 2.
            for (int i = 0; i < STRS_ITEM_SHIDOUREKI_NAIGAI.length; i++) {
                String strItem = STRS_ITEM_SHIDOUREKI_NAIGAI[i];
                int itItem = IS_ITEM_SHIDOUREKI_NAIGAI[i];
                int enable = FLAG_ENABLE_SHIDOUREKI_NAIGAI[i];
                int isUse = 0;
                PreparedStatement pst = conn.prepareStatement(sqlShidourekiNaigai);
                pst.setInt(1, IT_SHIDOUREKI_NAIGAI);
                pst.setInt(2, itItem);
                pst.setInt(3, i);
                pst.setString(4, strItem);
                if (i == 0) { // 最初の一つは使用
                    isUse = 1;
                }
                pst.setInt(5, isUse);               // 使用可否
                pst.setInt(6, 0);
                pst.setInt(7, enable);
                pst.executeUpdate();
                pst.close();
            }
            
            // 指導歴注射
            String sqlShidourekiInjection = "insert into sort (dlgID, index, seq, name, isUse, isAscend, enable)"
                    + "values(?,?,?,?,?,?,?)";
            // Injection guidance rows follow the same rule as the oral/external group, with 入力日 as
            // the used first item and 退院時指導 again carrying enable 2.
            for (int i = 0; i < STRS_ITEM_SHIDOUREKI_INJECTION.length; i++) {
                String strItem = STRS_ITEM_SHIDOUREKI_INJECTION[i];
                int itItem = IS_ITEM_SHIDOUREKI_INJECTION[i];
                int enable = FLAG_ENABLE_SHIDOUREKI_INJECTION[i];
                int isUse = 0;
                PreparedStatement pst = conn.prepareStatement(sqlShidourekiInjection);
                pst.setInt(1, IT_SHIDOUREKI_INJECTION);
                pst.setInt(2, itItem);
                pst.setInt(3, i);
                pst.setString(4, strItem);
                if (i == 0) { // 最初の一つは使用
                    isUse = 1;
                }
                pst.setInt(5, isUse);               // 使用可否
                pst.setInt(6, 0);
                pst.setInt(7, enable);
                pst.executeUpdate();
                pst.close();
            }
            
            // 医師
            String sqlDoctor = "insert into sort (dlgID, index, seq, name, isUse, isAscend, enable)"
                    + "values(?,?,?,?,?,?,?)";
            // Doctor rows: 医師コード at position 0 is the only one used, and the only one with
            // `isAscend` 1.
            for (int i = 0; i < STRS_ITEM_DOCTOR.length; i++) {
                String strItem = STRS_ITEM_DOCTOR[i];
                int itItem = IS_ITEM_DOCTOR[i];
                int enable = FLAG_ENABLE_DOCTOR[i];
                int isUse = 0;
                int isascend = 0;
                PreparedStatement pst = conn.prepareStatement(sqlDoctor);
                pst.setInt(1, IT_DOCTOR);
                pst.setInt(2, itItem);
                pst.setInt(3, i);
                pst.setString(4, strItem);
                if (i == 0) { // 最初の一つは使用
                    isUse = 1;
                }
                pst.setInt(5, isUse);               // 使用可否
                if (i == 0) {
                    isascend = 1;
                }
                pst.setInt(6, isascend);
                pst.setInt(7, enable);
                pst.executeUpdate();
                pst.close();
            }
            
            
            // FUKUSYS剤形
            String sqlFukusysZaikei = "insert into sort (dlgID, index, seq, name, isUse, isAscend, enable)"
                    + "values(?,?,?,?,?,?,?)";
            // FUKUSYS dosage-form rows: コード is used with `isAscend` 1. Both rows carry enable flag
            // 1, the only group that uses that value.
            for (int i = 0; i < STRS_ITEM_FUKUSYSZAIKEI.length; i++) {
                String strItem = STRS_ITEM_FUKUSYSZAIKEI[i];
                int itItem = IS_ITEM_FUKUSYSZAIKEI[i];
                int enable = FLAG_ENABLE_FUKUSYSZAIKEI[i];
                int isUse = 0;
                int isascend = 0;
                PreparedStatement pst = conn.prepareStatement(sqlFukusysZaikei);
                pst.setInt(1, IT_FUKUSYSZAIKEI);
                pst.setInt(2, itItem);
                pst.setInt(3, i);
                pst.setString(4, strItem);
                if (i == 0) { // 最初の一つは使用
                    isUse = 1;
                }
                pst.setInt(5, isUse);               // 使用可否
                if (i == 0) {
                    isascend = 1;
                }
                pst.setInt(6, isascend);
                pst.setInt(7, enable);
                pst.executeUpdate();
                pst.close();
            }
            
            // 処方集計
            String sqlShohouShuukei = "insert into sort (dlgID, index, seq, name, isUse, isAscend, enable)"
                    + "values(?,?,?,?,?,?,?)";
            // Prescription-total rows: positions 0 to 2 are used, and only position 0 is
            // ascending. Indexes are shuffled; for example, position 1 stores 薬剤名 with index 0,
            // seq 1, `isUse` 1, `isAscend` 0 and enable 2.
            for (int i = 0; i < STRS_ITEM_SHOHOU_SHUUKEI.length; i++) {
                String strItem = STRS_ITEM_SHOHOU_SHUUKEI[i];
                int itItem = IS_ITEM_SHOHOU_SHUUKEI[i];
                int enable = FLAG_ENABLE_SHOHOU_SHUUKEI[i];
                int isUse = 0;
                int isascend = 0;
                PreparedStatement pst = conn.prepareStatement(sqlShohouShuukei);
                pst.setInt(1, IT_SHOHOU_SHUUKEI);
                pst.setInt(2, itItem);
                pst.setInt(3, i);
                pst.setString(4, strItem);
                if (i == 0 || i == 1 || i == 2) { // 最初の三つが使用
                    isUse = 1;
                }
                pst.setInt(5, isUse);               // 使用可否
                if (i == 0) {
                    isascend = 1;
                }
                pst.setInt(6, isascend);
                pst.setInt(7, enable);
                pst.executeUpdate();
                pst.close();
            }
            
            // One commit follows all ten groups, and the connection is closed only on this
            // successful path.
            conn.commit();
            conn.close();
        } catch (SQLException ex) {
            // The exception is logged at `SEVERE` without a message and is not rethrown, so the
            // caller sees a normal return.
            Logger.getLogger(CreateSort.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Runs `createTable` before `insertInitialData` because the inserts need the freshly emptied
     * table. Each checked exception from `createTable` is logged separately, and an exception
     * there skips the inserts.
     */
    public static void main(String args[]) {
        try {
            CreateSort ct = new CreateSort();
            ct.createTable();
            ct.insertInitialData();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateSort.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateSort.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateSort.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateSort.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}

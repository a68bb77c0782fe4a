/*
 * Copies Chinese and Korean generic drug names from two UTF-8 `.k3` resources on the classpath
 * into the `ippan_chn` and `ippan_kor` columns of the `seihin` and `seihinSearch` tables. Rows are
 * matched by `yakka_cd`. The four update methods share one flow: open the resource, load the Derby
 * embedded driver, take a connection from `HukuyakuDBUtil`, run one UPDATE per parsed line, then
 * commit once after the loop. The `seihinSearch` variants also pass the key through
 * `ReadSeihin.changeChar`, so that it matches the form stored in that table. `main` fills `seihin`
 * first and `seihinSearch` second.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class UpdateSeihinForeignLang {

    /**
     * Writes field 1 of each line of the Chinese resource into `seihin.ippan_chn`, for the row
     * whose `yakka_cd` equals field 0.
     */
    public void UpdateIppanChinese() throws IOException {
        // If the resource is missing, `getResourceAsStream` returns null and the
        // `InputStreamReader` constructor throws `NullPointerException` before any database work
        // starts.
        BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/薬剤中名.k3"), "UTF-8"));

        String temp = null;

        String str = "";

        try {
            // A failure to load the driver is only logged. Execution continues, and the connection
            // request below then fails with an `SQLException`, which the catch further down logs.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        } catch (InstantiationException ex) {
            Logger.getLogger(UpdateSeihinForeignLang.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UpdateSeihinForeignLang.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        }
        Connection conn = null;
        PreparedStatement pst = null;
        try {
            conn = HukuyakuDBUtil.getConnection();
            while ((temp = br.readLine()) != null) {
                String[] strs = ReadSeihin.parseCsvStr(temp);
                // Each usable line must parse into exactly four fields, of which only fields 0 and
                // 1 are used. The first line with any other count ends the whole import rather
                // than being skipped, so no later line is applied.
                if (strs.length != 4) {
                    break;
                }
                str = "update seihin set ippan_chn = ? where yakka_cd = ?";
                // A fresh statement is prepared for every line and closed after its update, so
                // each iteration holds at most one open statement.
                pst = conn.prepareStatement(str);
                // The name goes through `multiAlphabetToAscii` with the `false` flag, while the
                // key in the next line uses the one-argument form.
                pst.setString(1, ReadSeihin.multiAlphabetToAscii(strs[1], false));
                pst.setString(2, strs[0] = ReadSeihin.multiAlphabetToAscii(strs[0]));
                // A key that matches no row updates nothing and raises no error, because the
                // returned update count is ignored.
                pst.executeUpdate();
                pst.close();
            }
            // Commit happens only once the loop has finished. An `SQLException` on any line jumps
            // to the catch, so this commit is skipped and the error is only logged, not rethrown.
            conn.commit();
            conn.close();
            br.close();
        } catch (SQLException ex) {
            Logger.getLogger(UpdateSeihinForeignLang.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // After a normal run, the statement, connection and reader were already closed above,
            // so these calls repeat the close. JDBC and `BufferedReader` treat closing an
            // already-closed object as having no effect.
            HukuyakuDBUtil.closeQuietly(null, pst, conn);
            br.close();
        }

    }


    /**
     * Same as `UpdateIppanChinese`, but it targets `seihinSearch.ippan_chn`.
     */
    public void UpdateIppanChineseSearch() throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/薬剤中名.k3"), "UTF-8"));

        String temp = null;

        String str = "";

        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        } catch (InstantiationException ex) {
            Logger.getLogger(UpdateSeihinForeignLang.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UpdateSeihinForeignLang.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        }
        Connection conn = null;
        PreparedStatement pst = null;
        try {
            conn = HukuyakuDBUtil.getConnection();
            while ((temp = br.readLine()) != null) {
                String[] strs = ReadSeihin.parseCsvStr(temp);
                if (strs.length != 4) {
                    break;
                }
                str = "update seihinSearch set ippan_chn = ? where yakka_cd = ?";
                pst = conn.prepareStatement(str);
                pst.setString(1, ReadSeihin.multiAlphabetToAscii(strs[1], false));
                // The key is normalised by `changeChar` after the ASCII conversion. This is the
                // only difference in key handling from the `seihin` variant.
                pst.setString(2, strs[0] = ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[0])));
                pst.executeUpdate();
                pst.close();
            }
            conn.commit();
            conn.close();
            br.close();
        } catch (SQLException ex) {
            Logger.getLogger(UpdateSeihinForeignLang.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, pst, conn);
            br.close();
        }

    }


    /**
     * Same as `UpdateIppanChinese`, but it reads the Korean resource and writes
     * `seihin.ippan_kor`.
     */
    public void UpdateIppanKorean() throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/薬剤韓名.k3"), "UTF-8"));

        String temp = null;

        String str = "";

        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        } catch (InstantiationException ex) {
            Logger.getLogger(UpdateSeihinForeignLang.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UpdateSeihinForeignLang.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        }
        Connection conn = null;
        PreparedStatement pst = null;
        try {
            conn = HukuyakuDBUtil.getConnection();
            while ((temp = br.readLine()) != null) {
                String[] strs = ReadSeihin.parseCsvStr(temp);
                if (strs.length != 4) {
                    break;
                }
                str = "update seihin set ippan_kor = ? where yakka_cd = ?";
                pst = conn.prepareStatement(str);
                pst.setString(1, ReadSeihin.multiAlphabetToAscii(strs[1], false));
                pst.setString(2, strs[0] = ReadSeihin.multiAlphabetToAscii(strs[0]));
                pst.executeUpdate();
                pst.close();
            }
            conn.commit();
            conn.close();
            br.close();
        } catch (SQLException ex) {
            Logger.getLogger(UpdateSeihinForeignLang.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, pst, conn);
            br.close();
        }

    }


    /**
     * Korean counterpart of `UpdateIppanChineseSearch`, writing `seihinSearch.ippan_kor` with the
     * `changeChar`-normalised key.
     */
    public void UpdateIppanKoreanSearch() throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/薬剤韓名.k3"), "UTF-8"));

        String temp = null;

        String str = "";

        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        } catch (InstantiationException ex) {
            Logger.getLogger(UpdateSeihinForeignLang.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UpdateSeihinForeignLang.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        }
        Connection conn = null;
        PreparedStatement pst = null;
        try {
            conn = HukuyakuDBUtil.getConnection();
            while ((temp = br.readLine()) != null) {
                String[] strs = ReadSeihin.parseCsvStr(temp);
                if (strs.length != 4) {
                    break;
                }
                str = "update seihinSearch set ippan_kor = ? where yakka_cd = ?";
                pst = conn.prepareStatement(str);
                pst.setString(1, ReadSeihin.multiAlphabetToAscii(strs[1], false));
                pst.setString(2, strs[0] = ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[0])));
                pst.executeUpdate();
                pst.close();
            }
            conn.commit();
            conn.close();
            br.close();
        } catch (SQLException ex) {
            Logger.getLogger(UpdateSeihinForeignLang.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, pst, conn);
            br.close();
        }

    }


    /**
     * Runs the four imports in order and prints `here` to stderr after each pair as a progress
     * marker. An `IOException` from any step skips every step after it. SQL errors do not stop the
     * run, because each method logs them itself.
     */
    public static void main(String[] args) {
        try {
            UpdateSeihinForeignLang cs = new UpdateSeihinForeignLang();
            cs.UpdateIppanChinese();
            cs.UpdateIppanKorean();
            System.err.println("here");
            cs.UpdateIppanChineseSearch();
            cs.UpdateIppanKoreanSearch();
            System.err.println("here");
        } catch (IOException ex) {
            Logger.getLogger(UpdateSeihinForeignLang.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}

/*
 * Stores and queries CyuushayakuShohou rows keyed by an Integer id, mixing JPA calls with plain
 * JDBC. Each JPA method opens a fresh EntityManager from HukuyakuEntityManager's factory and
 * closes it before returning; create, edit and destroy each run one transaction and call
 * findCyuushayakuShohou afterwards to classify failures. The JDBC lookups take a connection from
 * HukuyakuDBUtil and pass the ResultSet to createCyuushayakuShohouList, which maps columns by
 * position. A private static routine builds a large tab-separated test file by repeating the
 * blocks of a chosen input file, using ReadSeihin's parser to split lines and insertTabStr to join
 * the fields.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class CyuushayakuShohouJpaController {

    public CyuushayakuShohouJpaController() {
    }

    public EntityManager getEntityManager() {
        // Every call creates a new EntityManager, which the caller must close, as each method in
        // this class does in a finally block.
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    public void create(CyuushayakuShohou cyuushayakuShohou) throws PreexistingEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(cyuushayakuShohou);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // A failed persist is reported as a duplicate only if a row with the same id can be
            // found afterwards; otherwise the original exception is rethrown.
            if (findCyuushayakuShohou(cyuushayakuShohou.getCyuushayakuShohouId()) != null) {
                throw new PreexistingEntityException("CyuushayakuShohou " + cyuushayakuShohou + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void edit(CyuushayakuShohou cyuushayakuShohou) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            cyuushayakuShohou = em.merge(cyuushayakuShohou);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            // Only an exception without message text triggers the existence check; any exception
            // that has a message is rethrown as it is.
            if (msg == null || msg.length() == 0) {
                Integer id = cyuushayakuShohou.getCyuushayakuShohouId();
                if (findCyuushayakuShohou(id) == null) {
                    throw new NonexistentEntityException("The cyuushayakuShohou with id " + id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void destroy(Integer id) throws NonexistentEntityException {
        // Id 0 bypasses JPA and is deleted through HukuyakuDBUtil.deleteId0, given the table and
        // key column names; the method then returns without the getReference existence check used
        // for other ids.
        if (id != null && id == 0) {
            HukuyakuDBUtil.deleteId0("CYUUSHAYAKU_SHOHOU", "CYUUSHAYAKU_SHOHOU_ID");
            return;
        }
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            CyuushayakuShohou cyuushayakuShohou;
            try {
                // Reading the key of the reference makes the provider confirm the row, so a
                // missing id fails here as EntityNotFoundException, before remove.
                cyuushayakuShohou = em.getReference(CyuushayakuShohou.class, id);
                cyuushayakuShohou.getCyuushayakuShohouId();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The cyuushayakuShohou with id " + id + " no longer exists.", enfe);
            }
            em.remove(cyuushayakuShohou);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<CyuushayakuShohou> findCyuushayakuShohouEntities() {
        // Passing true makes the private overload skip paging, so the -1 arguments are never
        // applied.
        return findCyuushayakuShohouEntities(true, -1, -1);
    }

    public List<CyuushayakuShohou> findCyuushayakuShohouEntities(int maxResults, int firstResult) {
        return findCyuushayakuShohouEntities(false, maxResults, firstResult);
    }

    private List<CyuushayakuShohou> findCyuushayakuShohouEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select object(o) from CyuushayakuShohou as o");
            // maxResults caps the rows and firstResult is a zero-based offset; for example, (5, 0)
            // gives the first five rows. The query has no ORDER BY, so the order is left to the
            // provider.
            if (!all) {
                q.setMaxResults(maxResults);
                q.setFirstResult(firstResult);
            }
            return q.getResultList();
        } finally {
            em.close();
        }
    }

    public CyuushayakuShohou findCyuushayakuShohou(Integer id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(CyuushayakuShohou.class, id);
        } finally {
            em.close();
        }
    }

    public int getCyuushayakuShohouCount() {
        EntityManager em = getEntityManager();
        try {
            // The count comes back as a Long and is narrowed to int by intValue.
            return ((Long) em.createQuery("select count(o) from CyuushayakuShohou as o").getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

    public List<CyuushayakuShohou> findByPatientID(Integer code) {
        EntityManager em = getEntityManager();
        List<CyuushayakuShohou> result = new ArrayList<CyuushayakuShohou>();
        try {
            Query query = em.createNamedQuery("CyuushayakuShohou.findByPatientCd");
            query.setParameter("patientCd", code);
            List list = query.getResultList();
            for (int i = 0; i < list.size(); i++) {
                Object object = list.get(i);
                // Only non-null CyuushayakuShohou elements are kept, and no sorting is applied in
                // this method.
                if (object != null && object instanceof CyuushayakuShohou) {
                    result.add((CyuushayakuShohou) object);
                }
            }
        } finally {
            em.close();
        }
        return result;
    }

    public int countByPatientID(Integer code) {
        // Counts by loading every matching entity and taking the size of the list, so the cost
        // grows with the number of rows.
        return findByPatientID(code).size();
    }

    public CyuushayakuShohou findCyuushayakuShohouByShohouIDAndZentaiCyuui(Integer shohouId, String zentaiCyuui) {
        CyuushayakuShohou bean = null;
        // Matches both the id and the exact zentai_cyuui text, and only the first mapped row is
        // kept.
        String sql = "SELECT * FROM CYUUSHAYAKU_SHOHOU "
                + "WHERE cyuushayaku_shohou_ID = ? AND zentai_cyuui = ? ";
        try {
            Connection con = HukuyakuDBUtil.getConnection();
            PreparedStatement pst = con.prepareStatement(sql);
            pst.setInt(1, shohouId);
            pst.setString(2, zentaiCyuui);
            ResultSet rs = pst.executeQuery();
            List<CyuushayakuShohou> cyuushayakuList = createCyuushayakuShohouList(rs);
            if (cyuushayakuList.size() > 0) {
                bean = cyuushayakuList.get(0);
            }
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            // On SQLException the error is logged and null is returned, the same value that is
            // returned when nothing matches.
            Logger.getLogger(CyuushayakuShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return bean;
    }

    public List<CyuushayakuShohou> findByPatientIDOderByASC(Integer code) {
        List<CyuushayakuShohou> cyuushayakuList = new ArrayList<CyuushayakuShohou>();
        // Sorts by NYUURYOKUBI ascending in SQL, whereas findByPatientID applies no ordering to
        // the same patient's rows.
        String sql = "SELECT * FROM CYUUSHAYAKU_SHOHOU "
                + "WHERE PATIENT_CD = ? "
                + "ORDER BY "
                + "NYUURYOKUBI ASC ";
        try {
            Connection con = HukuyakuDBUtil.getConnection();
            PreparedStatement pst = con.prepareStatement(sql);
            pst.setInt(1, code);
            ResultSet rs = pst.executeQuery();
            cyuushayakuList = createCyuushayakuShohouList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            // On SQLException the error is logged and the empty list created above is returned,
            // because the assignment from createCyuushayakuShohouList never ran.
            Logger.getLogger(CyuushayakuShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return cyuushayakuList;
    }

    public List<CyuushayakuShohou> findByShinryouCd(String code) {
        EntityManager em = getEntityManager();
        List<CyuushayakuShohou> result = new ArrayList<CyuushayakuShohou>();
        try {
            Query query = em.createNamedQuery("CyuushayakuShohou.findByShinryoukaCd");
            query.setParameter("shinryoukaCd", code);
            List list = query.getResultList();
            for (int i = 0; i < list.size(); i++) {
                Object object = list.get(i);
                if (object != null && object instanceof CyuushayakuShohou) {
                    result.add((CyuushayakuShohou) object);
                }
            }
        } finally {
            em.close();
        }
        return result;
    }

    public List<CyuushayakuShohou> findByTyouzaibi(Date to) {
        EntityManager em = getEntityManager();
        List<CyuushayakuShohou> result = new ArrayList<CyuushayakuShohou>();
        try {
            // Filters on nyuuryokubi and includes the given date, so every row entered on or
            // before to is returned.
            Query query = em.createQuery("SELECT h FROM CyuushayakuShohou h where h.nyuuryokubi <= :to ");
            query.setParameter("to", to);
            List list = query.getResultList();
            for (int i = 0; i < list.size(); i++) {
                Object object = list.get(i);
                if (object != null && object instanceof CyuushayakuShohou) {
                    result.add((CyuushayakuShohou) object);
                }
            }
        } finally {
            em.close();
        }
        return result;
    }

    /**
     *
     * @param rs ResultSet
     * @return List<CyuushayakuShohou>
     */
    public static List<CyuushayakuShohou> createCyuushayakuShohouList(ResultSet rs){
        // Reads the ResultSet from its current cursor position to the end and does not close it,
        // leaving that to the caller. Columns 1 to 12 are read by position, so the SELECT *
        // queries in this class rely on the table's column order.
        List<CyuushayakuShohou> list = new ArrayList<CyuushayakuShohou>();
        try {
            while (rs.next()) {
                CyuushayakuShohou bean = new CyuushayakuShohou();
                bean.setCyuushayakuShohouId(rs.getInt(1));
                bean.setPatientCd(rs.getInt(2));
                bean.setShohouNo(rs.getString(3));
                bean.setNyuuryokubi(rs.getDate(4));
                bean.setShinryouka(rs.getString(5));
                bean.setShinryoukaCd(rs.getString(6));
                // seq is read as a long and wrapped in a BigInteger; an SQL NULL becomes 0, as it
                // also does for the getInt columns.
                bean.setSeq(BigInteger.valueOf(rs.getLong(7)));
                bean.setZentaiCyuui(rs.getString(8));
                bean.setComment(rs.getString(9));
                bean.setMemo(rs.getString(10));
                bean.setLayout(rs.getInt(11));
                bean.setDocName(rs.getString(12));
                list.add(bean);
            }
        } catch (SQLException ex) {
            // A failure while reading is logged, and the rows mapped so far are returned, so the
            // list may be partial.
            Logger.getLogger(CyuushayakuShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return list;
    }
    
    //For test
    private static void createBackupTestDate(){
        // Asks for an output path, which is forced to end in .txt, and then for an input file. It
        // writes the input cnt times in MS932 and replaces the first field of each header line
        // with the copy number.
        int cnt = 20000;
    String tab = "\t";
        char sep = '\t';
        String temp = null;
        String[] strs = null;
        boolean isHeader = true;
        int headerCnt = 1;
        FileOutputStream outputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufWriter = null;
        BufferedReader bufRead = null;
        StringBuffer csvHeaderStr = new StringBuffer();
        // 出力ファイルを選択
        ExportSaveChooser esc = new ExportSaveChooser();
        int result = esc.showSaveDialog(null);
        esc.setDialogTitle("名前を付けて保存");
        if (result != JFileChooser.APPROVE_OPTION) { return;}
        File file = esc.getSelectedFile();
        // last is -1 when the file name itself has no dot, even if a parent directory name has
        // one; otherwise it is the index of the dot in the full path. For example, out.csv becomes
        // out.txt, out becomes out.txt, and out.txt is kept; the comparison is case-sensitive, so
        // out.TXT becomes out.txt.
        int last = file.getName().lastIndexOf('.') < 0 ? -1 : file.getPath().lastIndexOf('.');
        if(last >=0) {
            if(!file.getPath().regionMatches(last, ".txt", 0, 4)){
                String directory = file.getPath().substring(0, last);
                file = new File(directory +  ".txt");
            }
        }else{
            file = new File(file.getPath() + ".txt");
        }
        try {
        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyyMMdd");

        JFileChooser jfc = new JFileChooser();
        int num = jfc.showOpenDialog(null);
        if (num == JFileChooser.APPROVE_OPTION) {
            File f = jfc.getSelectedFile();
                bufWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "MS932"));
                // Each copy reopens the input file and resets the header state, so every copy
                // starts with a header line.
                for(int i=1; i<=cnt; i++){
                  temp = null;
                  isHeader = true;
                  headerCnt = 1;
                  bufRead = new BufferedReader(new InputStreamReader(new FileInputStream(f), "MS932"));
                  while ((temp = bufRead.readLine()) != null) {
                      // Each line is split on sep, a tab, by ReadSeihin.parseCsvStr and written
                      // back joined by tabs.
                      strs = ReadSeihin.parseCsvStr(temp, sep);
                      if (isHeader) {
                          // Only header lines have their first field replaced, with the copy
                          // number i running from 1 to cnt.
                          strs[0] = Integer.toString(i);
                      }
                      bufWriter.write(insertTabStr(strs));
                      bufWriter.newLine();
                      if(headerCnt == 5) {
                              headerCnt = 1;
                              isHeader = true;
                      }else{
                              headerCnt ++;
                              isHeader = false;
                      }
                  }
                }
        }
        // If the input dialog was cancelled, bufWriter is still null and the flush is skipped, but
        // the completion message is still shown.
        if (bufWriter != null) {
            bufWriter.flush();
        }
            JOptionPane.showMessageDialog(null, "作成完了");
        } catch (IOException ex) {
            Logger.getLogger(PatientJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private static String insertTabStr(String[] array) {
            // Puts a tab between each pair of fields and none after the last; for example, a, b
            // and c give the three values separated by two tabs, and an empty array gives an empty
            // string.
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < array.length; i++) {
                    if(i == array.length -1){
                            buf.append(array[i]);
                    }else{
                            buf.append(array[i]+"\t");
                    }
            }
            return buf.toString();
    }
    
}

/*
 * Hands out one eagerly created shared instance that lazily builds the JPA EntityManagerFactory
 * for the "HukuyakuPU" persistence unit. It points that factory at an embedded Derby database in
 * the data folder. The factory is kept until closeEmf discards it, and the next
 * getEntityManagerFactory call then builds a fresh one.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;

public class HukuyakuEntityManager {

    private static HukuyakuEntityManager singleton = new HukuyakuEntityManager();
    private static final String DB_PU = "HukuyakuPU"; // NOI18N
    private EntityManagerFactory emf;

    private HukuyakuEntityManager() {
    }

    public static HukuyakuEntityManager getInstance() {
        return singleton;
    }

    public EntityManagerFactory getEntityManagerFactory() {
        // The factory is built only on first use, and later calls return the same object until
        // closeEmf resets the field to null.
        if (emf == null) {
            Map<String, String> persistenceMap = new HashMap<String, String>();
            persistenceMap.put("eclipselink.jdbc.password", "");
            persistenceMap.put("eclipselink.jdbc.user", "");
            persistenceMap.put("eclipselink.jdbc.url", "jdbc:derby:" + HukuyakuUtil.DATA_FOLDER_PATH + System.getProperty("file.separator") + "HukuyakuDB");
            persistenceMap.put("eclipselink.jdbc.driver", "org.apache.derby.jdbc.EmbeddedDriver");
            emf = Persistence.createEntityManagerFactory(DB_PU, persistenceMap);
        }
        return emf;
    }

    public void closeEmf() {
        if(emf != null && emf.isOpen()){
            emf.close();
        }
        emf = null;
    }
}

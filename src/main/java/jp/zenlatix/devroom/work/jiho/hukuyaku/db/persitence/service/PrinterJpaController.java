/*
 * Stores and reads Printer entities through JPA. Every call opens its own EntityManager from the
 * shared factory and closes it in a finally block, so entities handed back are already detached.
 * create wraps persist in its own transaction, and the two finders are read-only queries.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.util.List;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Printer;

public class PrinterJpaController {

    public PrinterJpaController() {
    }

    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    /**
     * The manager is assigned inside the try, so if getEntityManager throws, em stays null and the
     * finally skips close.
     */
    public void create(Printer printer) {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(printer);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<Printer> findPrinterEntities() {
        EntityManager em = getEntityManager();
        try {
            return em.createQuery("select object(o) from Printer as o").getResultList();
        } finally {
            em.close();
        }
    }

    /**
     * Returns every Printer whose geneNo equals the argument, or an empty list when none match.
     */
    public List<Printer> findPrinterByGeneNo(Integer geneNo) {
        EntityManager em = getEntityManager();
        try {
            Query query = em.createQuery("SELECT p FROM Printer p WHERE p.geneNo = :geneNo");
            query.setParameter("geneNo", geneNo);
            return query.getResultList();
        } finally {
            em.close();
        }
    }
}

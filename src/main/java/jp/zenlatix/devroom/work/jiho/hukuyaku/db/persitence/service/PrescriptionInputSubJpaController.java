/*
 * Stores, updates, deletes and reads prescription input sub rows. Most operations go through JPA;
 * the lookup by hukuyaku id and sub number uses plain JDBC instead. Each JPA method opens its own
 * EntityManager from the shared factory and closes it in a finally block, so no persistence
 * context or managed entity outlives a call. The write methods run one transaction each. When
 * create or edit fails, it calls findPrescriptionInputSub to decide whether to report a duplicate
 * or a missing row.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.PrescriptionInputSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.PrescriptionInputSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class PrescriptionInputSubJpaController
{

  // エンティティマネージャーを取得するメソッド
  public EntityManager getEntityManager()
  {
    // A new EntityManager is created on every call, so whoever calls this owns it and must close
    // it, as every method here does in its finally block.
    return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
  }

  /**
   * エンティティを保存する
   * 
   * @param prescriptionInputSub the entity to save
   * @throws PreexistingEntityException if a prescriptionInputSub with the same primary key is
   *           already in the database
   * @throws Exception
   */
  public void create( PrescriptionInputSub prescriptionInputSub )
      throws PreexistingEntityException, Exception
  {
    // A null key is replaced by an empty PrescriptionInputSubPK, so that persist and the later
    // duplicate check by key have a key object to work with.
    if ( prescriptionInputSub.getPrescriptionInputSubPK() == null )
    {
      prescriptionInputSub.setPrescriptionInputSubPK( new PrescriptionInputSubPK() );
    }
    EntityManager em = null;
    try
    {
      em = getEntityManager();
      em.getTransaction().begin();
      em.persist( prescriptionInputSub );
      em.getTransaction().commit();
    }
    catch ( Exception ex )
    {
      // After any failure, a lookup by the same key picks the exception: if a row is already
      // there, PreexistingEntityException is thrown; otherwise the original exception is rethrown
      // unchanged.
      if ( findPrescriptionInputSub( prescriptionInputSub.getPrescriptionInputSubPK() ) != null )
      {
        throw new PreexistingEntityException(
            "PrescriptionInputSub " + prescriptionInputSub + " already exists.", ex );
      }
      throw ex;
    }
    finally
    {
      if ( em != null )
      {
        em.close();
      }
    }
  }

  /**
   * エンティティを更新する
   * 
   * @param prescriptionInputSub the entity to update
   * @throws NonexistentEntityException if the entity does not exist in the database
   * @throws Exception if an unrecoverable error occurs while attempting to update the entity
   */
  public void edit( PrescriptionInputSub prescriptionInputSub )
      throws NonexistentEntityException, Exception
  {
    EntityManager em = null;
    try
    {
      em = getEntityManager();
      em.getTransaction().begin();
      prescriptionInputSub = em.merge( prescriptionInputSub );
      em.getTransaction().commit();
    }
    catch ( Exception ex )
    {
      String msg = ex.getLocalizedMessage();
      // The existence check runs only when the exception carries no message; a failure that has a
      // message is rethrown as it is, without checking whether the row still exists.
      if ( msg == null || msg.length() == 0 )
      {
        PrescriptionInputSubPK id = prescriptionInputSub.getPrescriptionInputSubPK();
        if ( findPrescriptionInputSub( id ) == null )
        {
          throw new NonexistentEntityException(
              "The prescriptionInputSub with id " + id + " no longer exists." );
        }
      }
      throw ex;
    }
    finally
    {
      if ( em != null )
      {
        em.close();
      }
    }
  }

  /**
   * 指定されたidのエンティティを削除する
   * 
   * @param id エンティティのid
   * @throws NonexistentEntityException エンティティが存在しない場合にスローされる
   */
  public void destroy( PrescriptionInputSubPK id ) throws NonexistentEntityException
  {
    EntityManager em = null;
    try
    {
      em = getEntityManager();
      em.getTransaction().begin();
      PrescriptionInputSub prescriptionInputSub;
      try
      {
        // getReference may return an unloaded proxy, and touching it inside this try lets a
        // missing row surface as EntityNotFoundException, which is turned into
        // NonexistentEntityException.
        prescriptionInputSub = em.getReference( PrescriptionInputSub.class, id );
        prescriptionInputSub.getPrescriptionInputSubPK();
      }
      catch ( EntityNotFoundException enfe )
      {
        throw new NonexistentEntityException(
            "The prescriptionInputSub with id " + id + " no longer exists.", enfe );
      }
      em.remove( prescriptionInputSub );
      em.getTransaction().commit();
    }
    finally
    {
      if ( em != null )
      {
        em.close();
      }
    }
  }

  // エンティティ全取得のラッパーメソッド
  public List<PrescriptionInputSub> findPrescriptionInputSubEntities()
  {
    // Passing all = true skips paging, so the -1 placeholders never reach the query.
    return findPrescriptionInputSubEntities( true, -1, -1 );
  }

  // エンティティ取得（最大result数、最大offset）のラッパーメソッド
  public List<PrescriptionInputSub> findPrescriptionInputSubEntities( int maxResults,
      int firstResult )
  {
    return findPrescriptionInputSubEntities( false, maxResults, firstResult );
  }

  // 全エンティティ取得もしくはエンティティ取得
  private List<PrescriptionInputSub> findPrescriptionInputSubEntities( boolean all, int maxResults,
      int firstResult )
  {
    EntityManager em = getEntityManager();
    try
    {
      Query q = em.createQuery( "select object(o) from PrescriptionInputSub as o" );
      if ( !all )
      {
        // firstResult is a zero-based offset and maxResults caps the page size; for example
        // maxResults 20 with firstResult 40 returns rows 41 to 60, in whatever order the query
        // yields them.
        q.setMaxResults( maxResults );
        q.setFirstResult( firstResult );
      }
      return q.getResultList();
    }
    finally
    {
      em.close();
    }
  }

  // 主キーによる検索
  public PrescriptionInputSub findPrescriptionInputSub( PrescriptionInputSubPK id )
  {
    EntityManager em = getEntityManager();
    try
    {
      // Returns null when no row has this key.
      return em.find( PrescriptionInputSub.class, id );
    }
    finally
    {
      em.close();
    }
  }

  // エンティティ数取得
  public int getPrescriptionInputSubCount()
  {
    EntityManager em = getEntityManager();
    try
    {
      // A JPQL count yields a Long, which is narrowed here to int.
      return ( ( Long )em.createQuery( "select count(o) from PrescriptionInputSub as o" )
          .getSingleResult() ).intValue();
    }
    finally
    {
      em.close();
    }
  }

  /**
   * フクヤクIDによる検索
   * 
   * @param id
   * @return
   */
  public List<PrescriptionInputSub> findPrescriptionInputSubFindByHukuyakuId( int id )
  {
    EntityManager em = getEntityManager();
    PrescriptionInputSub entity = new PrescriptionInputSub( new PrescriptionInputSubPK() );

    try
    {
      // Runs the named query PrescriptionInputSub.findByHukuyakuId with id bound to hukuyakuId and
      // returns its rows as the list.
      Query query = em.createNamedQuery( "PrescriptionInputSub.findByHukuyakuId" );
      query.setParameter( "hukuyakuId", id );
      return query.getResultList();
    }
    finally
    {
      em.close();
    }
  }

  /**
   * フクヤクIDとサブ番号による検索
   * 
   * @param hukuyakuId
   * @param subNo
   * @return
   */
  public PrescriptionInputSub findPrescriptionInputSubByHukuyakuIdAndSubNo( int hukuyakuId,
      int subNo )
  {
    // 戻り値のデータクラス
    PrescriptionInputSub bean = null;
    // エンティティクラス
    PrescriptionInputSubPK id = new PrescriptionInputSubPK();

    // This lookup takes a JDBC connection from HukuyakuDBUtil rather than an EntityManager, and
    // builds the entity by hand from the first matching row only.
    Connection con = null;
    // pstatementクラス
    PreparedStatement pst = null;
    // DB接続
    try
    {
      // コネクション取得
      con = HukuyakuDBUtil.getConnection();
      // sql文
      String sql = " select * from prescription_input_sub where hukuyaku_id = ? and sub_no = ? ";
      // sql設定
      pst = con.prepareStatement( sql );
      // sql引数設定
      pst.setInt( 1, hukuyakuId );
      pst.setInt( 2, subNo );
      // sql実行
      ResultSet rs = pst.executeQuery();
      // 1件取得
      if ( rs.next() )
      {
        bean = new PrescriptionInputSub( new PrescriptionInputSubPK() );
        // Columns are read by position 1 to 10, so this mapping depends on the column order that
        // select * returns for prescription_input_sub.
        bean.getPrescriptionInputSubPK().setHukuyakuId( rs.getInt( 1 ) );
        bean.getPrescriptionInputSubPK().setSubNo( rs.getInt( 2 ) );
        bean.setYakkaCd( rs.getString( 3 ) );
        bean.setGeneNo( rs.getInt( 4 ) );
        bean.setMedName( rs.getString( 5 ) );
        bean.setUsage( rs.getString( 6 ) );
        bean.setAmount( rs.getString( 7 ) );
        bean.setNissuu( rs.getString( 8 ) );
        bean.setShikibetsuCd( rs.getString( 9 ) );
        bean.setComment( rs.getString( 10 ) );
      }
      rs.close();
      pst.close();
      con.close();
    }
    catch ( SQLException ex )
    {
      // A SQLException is logged and swallowed, so the caller gets null, just as when no row
      // matches.
      Logger.getLogger( HukuyakuJpaController.class.getName() ).log( Level.SEVERE, null, ex );
    }
    finally
    {
      // This runs whether or not the query threw, so the statement and connection are also
      // released on the error path.
      HukuyakuDBUtil.closeQuietly( null, pst, con );
    }
    // null判定は呼び出し側で実装
    return bean;
  }

}

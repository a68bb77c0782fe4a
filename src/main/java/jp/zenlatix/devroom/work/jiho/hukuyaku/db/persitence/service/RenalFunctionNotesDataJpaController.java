/*
 * Keeps renal function note rows through JPA and lets callers fetch the row that best fits a set
 * of criteria, where each row's key includes yakka_cd, is_user, id_shinryou, age, sex and gan. The
 * six-argument findEntities builds a JPQL filter that drops unset criteria and also accepts rows
 * holding a stored wildcard value. findEntity then ranks those candidates by a weighted score.
 * update and deleteUserData use the same search to choose between create, edit and destroy for
 * user rows. Each method opens its own EntityManager and closes it before returning.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.Query;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.RenalFunctionNotesData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

/**
 * 
 * <br>
 * 腎機能のDB検索より必要なデータを集める<br>
 */
public class RenalFunctionNotesDataJpaController
{

  /**
   * @return
   */
  public EntityManager getEntityManager()
  {
    // Each call returns a fresh EntityManager from the shared factory, and the caller is
    // responsible for closing it.
    return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
  }

  /**
   * @param entry
   * @throws PreexistingEntityException
   * @throws Exception
   */
  public void create( RenalFunctionNotesData entry ) throws PreexistingEntityException, Exception
  {
    EntityManager em = null;
    try
    {
      em = getEntityManager();
      em.getTransaction().begin();
      em.persist( entry );
      em.getTransaction().commit();
    }
    catch ( Exception ex )
    {
      // A failed persist is reported as preexisting only when a row with the same key exists.
      if ( existsByPk( entry ) )
      {
        throw new PreexistingEntityException(
            "The RenalFunctionNotesData " + entry + " already exists.", ex );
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
   * The lookup uses the entry's full key in a separate EntityManager, so the check does not depend
   * on the transaction state of the EntityManager whose persist failed.
   */
  private boolean existsByPk( RenalFunctionNotesData entry )
  {
    EntityManager em = getEntityManager();
    try
    {
      return em.find( RenalFunctionNotesData.class, entry.getPk() ) != null;
    }
    finally
    {
      em.close();
    }
  }

  /**
   * @param entry
   * @throws NonexistentEntityException
   * @throws Exception
   */
  public void edit( RenalFunctionNotesData entry ) throws NonexistentEntityException, Exception
  {
    EntityManager em = null;
    try
    {
      em = getEntityManager();
      em.getTransaction().begin();
      entry = em.merge( entry );
      em.getTransaction().commit();
    }
    catch ( Exception ex )
    {
      String msg = ex.getLocalizedMessage();
      // Only a failure without a message leads to the existence check. That check uses the
      // criteria search, which also counts wildcard rows, so NonexistentEntityException is thrown
      // only when not even a wildcard row matches.
      if ( msg == null || msg.length() == 0 )
      {
        if ( findEntities( entry.getYakkaCd(), entry.getIsUser(), entry.getIdShinryou(),
            entry.getAge(), entry.getSex(), entry.getGan() ) == null )
        {
          throw new NonexistentEntityException(
              "The RenalFunctionNotesData " + entry + " no longer exists." );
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
   * @param entry
   * @throws NonexistentEntityException
   */
  public void destroy( RenalFunctionNotesData entry ) throws NonexistentEntityException
  {
    EntityManager em = null;
    try
    {
      em = getEntityManager();
      em.getTransaction().begin();
      try
      {
        // The reference is taken by the entry's own key, so remove deletes that exact row, not the
        // best match that findEntity would pick.
        entry = em.getReference( RenalFunctionNotesData.class, entry.getPk() );
      }
      catch ( EntityNotFoundException enfe )
      {
        throw new NonexistentEntityException(
            "The RenalFunctionNotesData " + entry + " no longer exists.", enfe );
      }
      em.remove( entry );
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

  /**
   * @return
   */
  public List<RenalFunctionNotesData> findEntities()
  {
    // Passing all = true skips paging, so the -1 arguments never reach the query.
    return findEntities( true, -1, -1 );
  }

  /**
   * @param maxResults
   * @param firstResult
   * @return
   */
  public List<RenalFunctionNotesData> findEntities( int maxResults, int firstResult )
  {
    return findEntities( false, maxResults, firstResult );
  }

  /**
   * @param all
   * @param maxResults
   * @param firstResult
   * @return
   */
  private List<RenalFunctionNotesData> findEntities( boolean all, int maxResults, int firstResult )
  {
    EntityManager em = getEntityManager();
    try
    {
      Query q = em.createQuery( "select object(o) from RenalFunctionNotesData as o" );
      if ( !all )
      {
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

  /**
   * @param yakka_cd
   * @return
   * @throws NonUniqueResultException
   */
  public RenalFunctionNotesData findEntity( String yakka_cd ) throws NonUniqueResultException
  {
    // With id_shinryou "", age 1, sex 0 and gan 0, each filter reduces to its wildcard value, so
    // only rows stored with those defaults match, whether user rows or not.
    return findEntity( yakka_cd, null, "", 1, 0, 0 );
  }

  /**
   * @param yakka_cd
   * @param is_user
   * @return
   * @throws NonUniqueResultException
   */
  public RenalFunctionNotesData findEntity( String yakka_cd, Integer is_user )
      throws NonUniqueResultException
  {
    // Same defaults as above, but when is_user is not null the candidates are also limited to that
    // flag value.
    return findEntity( yakka_cd, is_user, "", 1, 0, 0 );
  }

  /**
   * @param yakka_cd
   * @param id_shinryou
   * @param age
   * @param sex
   * @param gan
   * @return
   * @throws NonUniqueResultException
   */
  public RenalFunctionNotesData findEntity( String yakka_cd, String id_shinryou, Integer age,
      Integer sex, Integer gan ) throws NonUniqueResultException
  {
    // is_user is left null, so user and non-user rows are both candidates, and the scoring below
    // prefers user rows.
    return findEntity( yakka_cd, null, id_shinryou, age, sex, gan );
  }

  /**
   * @param yakka_cd
   * @param is_user
   * @param id_shinryou
   * @param age
   * @param sex
   * @param gan
   * @return エントリ
   * @throws NonUniqueResultException
   */
  public RenalFunctionNotesData findEntity( String yakka_cd, Integer is_user, String id_shinryou,
      Integer age, Integer sex, Integer gan ) throws NonUniqueResultException
  {
    RenalFunctionNotesData entry = null;
    List<RenalFunctionNotesData> result = null;
    int idx = 0;
    int[] scores;
    result = findEntities( yakka_cd, is_user, id_shinryou, age, sex, gan );
    // The search returns null rather than an empty list when nothing matches; either way this
    // method returns null.
    if ( result == null || result.size() == 0 )
    {
      entry = null;
    }
    else if ( result.size() == 1 )
    {
      entry = result.get( 0 );
    }
    else
    {
      // Scores are positional weights with one decimal place per criterion, so a match on a higher
      // criterion outweighs all lower ones together. For example, a user row matching only age
      // scores 10100 and beats a non-user row matching id_shinryou, sex and gan, which scores
      // 1011.
      scores = new int[result.size()];
      for ( int i = 0; i < result.size(); i++ )
      {
        entry = result.get( i );
        if ( entry.getIsUser().equals( RenalFunctionNotesData.IS_USER ) )
        {
          scores[i] += 10000;
        }
        // An exact match earns the weight; a row that got into the list only through its wildcard
        // value earns nothing for that criterion.
        if ( entry.getIdShinryou().equals( id_shinryou ) )
        {
          scores[i] += 1000;
        }
        if ( entry.getAge().equals( age ) )
        {
          scores[i] += 100;
        }
        if ( entry.getSex().equals( sex ) )
        {
          scores[i] += 10;
        }
        if ( entry.getGan().equals( gan ) )
        {
          scores[i] += 1;
        }
      }
      // Only a strictly higher score replaces the current pick, so on a tie, or when every score
      // is 0, the earliest row in the query result wins.
      int max = 0;
      for ( int i = 0; i < scores.length; i++ )
      {
        if ( max < scores[i] )
        {
          max = scores[i];
          idx = i;
        }
      }
      entry = result.get( idx );
    }
    return entry;
  }

  /**
   * @param entry
   * @return
   * @throws NonUniqueResultException
   */
  public List<RenalFunctionNotesData> findEntities( RenalFunctionNotesData entry )
      throws NonUniqueResultException
  {
    List<RenalFunctionNotesData> result;
    result = findEntities( entry.getYakkaCd(), entry.getIsUser(), entry.getIdShinryou(),
        entry.getAge(), entry.getSex(), entry.getGan() );
    return result;
  }

  /**
   * @param yakka_cd
   * @param is_user
   * @param id_shinryou
   * @param age
   * @param sex
   * @param gan
   * @return エントリ
   */
  public List<RenalFunctionNotesData> findEntities( String yakka_cd, Integer is_user,
      String id_shinryou, Integer age, Integer sex, Integer gan )
  {
    EntityManager em = getEntityManager();
    try
    {
      // The filter works on key fields. yakka_cd is always required, and each other criterion is
      // added only when its argument is not null.
      String query_str = "SELECT f FROM RenalFunctionNotesData f " + "WHERE f.pk.yakka_cd = :yakka_cd";
      Map<String, Object> parameters = new HashMap<String, Object>();
      parameters.put( "yakka_cd", yakka_cd );
      if ( is_user != null )
      {
        query_str += " AND f.pk.is_user = :is_user";
        parameters.put( "is_user", is_user );
      }
      if ( id_shinryou != null )
      {
        // Rows stored with the wildcard value match any requested value: '' for id_shinryou, 1 for
        // age, 0 for sex and gan. For example, a request for age 3 returns rows with age 3 as well
        // as rows with age 1.
        query_str += " AND (f.pk.id_shinryou = :id_shinryou OR f.pk.id_shinryou = '')";
        parameters.put( "id_shinryou", id_shinryou );
      }
      if ( age != null )
      {
        query_str += " AND (f.pk.age = :age OR f.pk.age = 1)";
        parameters.put( "age", age );
      }
      if ( sex != null )
      {
        query_str += " AND (f.pk.sex = :sex OR f.pk.sex = 0)";
        parameters.put( "sex", sex );
      }
      if ( gan != null )
      {
        query_str += " AND (f.pk.gan = :gan OR f.pk.gan = 0)";
        parameters.put( "gan", gan );
      }
      Query query = em.createQuery( query_str );
      // Parameters are collected in a map while the string is built, so each named placeholder
      // appended above is bound exactly once.
      Set<String> keys = parameters.keySet();
      Iterator<String> iterator = keys.iterator();
      while ( iterator.hasNext() )
      {
        String key = iterator.next();
        query.setParameter( key, parameters.get( key ) );
      }
      List<RenalFunctionNotesData> result = query.getResultList();
      // An empty result is turned into null, which callers in this class treat as the no-match
      // signal.
      if ( ( 0 >= result.size() ) )
      {
        result = null;
      }
      return result;
    }
    finally
    {
      em.close();
    }
  }

  /**
   * @return
   */
  public List<String> findUserDataYakkaCode()
  {
    List<String> result;
    EntityManager em = getEntityManager();
    try
    {
      // The query only reads, and the transaction opened here is rolled back in the finally block
      // rather than committed.
      em.getTransaction().begin();
      // DISTINCT yields each yakka_cd once, however many user rows carry it.
      String query_str = "SELECT DISTINCT f.pk.yakka_cd " + "FROM RenalFunctionNotesData f "
          + "WHERE f.pk.is_user = 1";
      Query query = em.createQuery( query_str );
      result = query.getResultList();
    }
    finally
    {
      if ( em.getTransaction().isActive() )
      {
        em.getTransaction().rollback();
      }
      em.close();
    }
    return result;
  }

  /**
   * @param entry
   * @throws Exception
   */
  public void update( RenalFunctionNotesData entry ) throws Exception
  {
    // The user marking below is applied to the object returned by clone, not to the argument
    // itself.
    entry = entry.clone();
    entry.setIsUser( RenalFunctionNotesData.IS_USER );
    // The match test uses the wildcard-aware search, so an existing default row counts as a match
    // too. On a match, an empty entry is destroyed by its own key unless its is_user equals
    // IS_EMMBED, and a non-empty entry is merged; with no match at all, the entry is created.
    if ( findEntities( entry ) != null )
    {
      try
      {
        if ( entry.isEmpty() )
        {
          if ( !entry.getIsUser().equals( RenalFunctionNotesData.IS_EMMBED ) )
          {
            destroy( entry );
          }
        }
        else
        {
          edit( entry );
        }
      }
      catch ( NonexistentEntityException ex )
      {
        // Not-found and duplicate errors are logged and dropped; any other exception from edit or
        // create propagates to the caller.
        Logger.getLogger( getClass().getName() ).log( Level.SEVERE, null, ex );
      }
    }
    else
    {
      try
      {
        create( entry );
      }
      catch ( PreexistingEntityException ex )
      {
        Logger.getLogger( getClass().getName() ).log( Level.SEVERE, null, ex );
      }
    }
  }

  /**
   * @param entry
   */
  public void deleteUserData( RenalFunctionNotesData entry )
  {
    // Deletion goes through destroy using the entry's own key, and is skipped when the criteria
    // search finds nothing.
    if ( findEntities( entry ) != null )
    {
      try
      {
        destroy( entry );
      }
      catch ( NonexistentEntityException ex )
      {
        Logger.getLogger( getClass().getName() ).log( Level.SEVERE, null, ex );
      }
    }
  }

  /**
   * 
   */
  public void deleteAllUserData()
  {
    EntityManager em = getEntityManager();
    try
    {
      em.getTransaction().begin();
      Query query;
      // A bulk JPQL delete of every row with is_user = 1, which bypasses the persistence context;
      // the finally block rolls back if commit was not reached.
      query = em.createQuery( "DELETE FROM RenalFunctionNotesData f " + "WHERE f.pk.is_user = 1" );
      query.executeUpdate();
      em.getTransaction().commit();
    }
    finally
    {
      if ( em.getTransaction().isActive() )
      {
        em.getTransaction().rollback();
      }
      em.close();
    }
  }

  /**
   * @return
   */
  public int getCount()
  {
    EntityManager em = getEntityManager();
    try
    {
      // count returns a Long, which is narrowed here to int.
      return ( ( Long )em.createQuery( "select count(o) from RenalFunctionNotesData as o" )
          .getSingleResult() ).intValue();
    }
    finally
    {
      em.close();
    }
  }
}

/*
 * JPA entity for the GENGOU table, with a database-generated integer key and NICKNAME, NAME and
 * STARTDATE columns, where STARTDATE is stored as a date only. Named queries fetch all rows or
 * match one column exactly, startdate included. equals and hashCode compare only idGengou, which
 * stays null until the database assigns it, so an entity's hash changes once its id is filled in.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;
import java.util.Date;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "GENGOU")
@NamedQueries({
    @NamedQuery(name = "Gengou.findAll", query = "SELECT g FROM Gengou g"),
    @NamedQuery(name = "Gengou.findByIdGengou", query = "SELECT g FROM Gengou g WHERE g.idGengou = :idGengou"),
    @NamedQuery(name = "Gengou.findByNickname", query = "SELECT g FROM Gengou g WHERE g.nickname = :nickname"),
    @NamedQuery(name = "Gengou.findByName", query = "SELECT g FROM Gengou g WHERE g.name = :name"),
    @NamedQuery(name = "Gengou.findByStartdate", query = "SELECT g FROM Gengou g WHERE g.startdate = :startdate")})
public class Gengou implements Serializable {

    private static final long serialVersionUID = 1L;
    // IDENTITY leaves the value to the database when the row is inserted, so callers normally
    // leave the id null on new instances.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ID_GENGOU")
    private Integer idGengou;
    @Column(name = "NICKNAME")
    private String nickname;
    @Column(name = "NAME")
    private String name;
    // TemporalType.DATE keeps only the calendar date, so any time of day held in the Date is not
    // stored.
    @Column(name = "STARTDATE")
    @Temporal(TemporalType.DATE)
    private Date startdate;

    public Gengou() {
    }

    public Gengou(Integer idGengou) {
        this.idGengou = idGengou;
    }

    public Integer getIdGengou() {
        return idGengou;
    }

    public void setIdGengou(Integer idGengou) {
        this.idGengou = idGengou;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // Returns the stored Date object itself, so changes the caller makes to it alter this entity.
    public Date getStartdate() {
        return startdate;
    }

    public void setStartdate(Date startdate) {
        this.startdate = startdate;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idGengou != null ? idGengou.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Gengou)) {
            return false;
        }
        Gengou other = (Gengou) object;
        // Two null ids are equal, so any two Gengou objects without an id compare equal.
        if ((this.idGengou == null && other.idGengou != null) || (this.idGengou != null && !this.idGengou.equals(other.idGengou))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Gengou[idGengou=" + idGengou + "]";
    }
}

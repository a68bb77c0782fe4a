/*
 * Composite primary key embedded in Youzi, pairing an int AUTO_ID with a YOUHOU_CODE string. It is
 * Serializable and gives value-based equals and hashCode over both parts, so two keys match only
 * when both parts match.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class YouziPK implements Serializable {
    /**
     * A primitive int, so a key made with the no-argument constructor has autoId 0 rather than
     * null.
     */
    @Basic(optional = false)
    @Column(name = "AUTO_ID")
    private int autoId;
    @Basic(optional = false)
    @Column(name = "YOUHOU_CODE")
    private String youhouCode;

    public YouziPK() {
    }

    public YouziPK(int autoId, String youhouCode) {
        this.autoId = autoId;
        this.youhouCode = youhouCode;
    }

    public int getAutoId() {
        return autoId;
    }

    public void setAutoId(int autoId) {
        this.autoId = autoId;
    }

    public String getYouhouCode() {
        return youhouCode;
    }

    public void setYouhouCode(String youhouCode) {
        this.youhouCode = youhouCode;
    }

    @Override
    public int hashCode() {
        // The hash is the sum of autoId and the code's hash (0 for a null code), wrapping on int
        // overflow. For example, autoId 3 with a null code hashes to 3.
        int hash = 0;
        hash += autoId;
        hash += (youhouCode != null ? youhouCode.hashCode() : 0);

        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof YouziPK)) {
            return false;
        }
        YouziPK other = (YouziPK) object;
        // Compares autoId by value first, then youhouCode, where null equals only null.
        if (this.autoId != other.autoId) {
            return false;
        }
        if ((this.youhouCode == null && other.youhouCode != null) || (this.youhouCode != null && !this.youhouCode.equals(other.youhouCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.YouziPK[autoId=" + autoId + ", youhouCode=" + youhouCode + "]";
    }

}

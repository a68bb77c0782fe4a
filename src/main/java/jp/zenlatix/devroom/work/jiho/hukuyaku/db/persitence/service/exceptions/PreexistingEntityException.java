/*
 * Checked exception the create methods throw when a persist fails and an entity with the same key
 * is then found stored. Both constructors pass their arguments straight to Exception.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions;

public class PreexistingEntityException extends Exception {

    public PreexistingEntityException(String message, Throwable cause) {
        super(message, cause);
    }

    public PreexistingEntityException(String message) {
        super(message);
    }
}

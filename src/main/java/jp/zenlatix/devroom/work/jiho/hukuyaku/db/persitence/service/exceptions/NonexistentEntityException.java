/*
 * Checked exception the controllers throw when an edit or delete finds no stored entity for the
 * key. Both constructors pass their arguments straight to Exception.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions;

public class NonexistentEntityException extends Exception {

    public NonexistentEntityException(String message, Throwable cause) {
        super(message, cause);
    }

    public NonexistentEntityException(String message) {
        super(message);
    }
}

/*
 * Declares an empty package-private class with no fields or methods.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

class Restore$1 {}

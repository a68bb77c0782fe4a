/*
 * Declares one no-argument hook, doMagnificateAdditional, for implementers.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

public interface ChangeMagnificateAdditionalInterface {

    public void doMagnificateAdditional();

}

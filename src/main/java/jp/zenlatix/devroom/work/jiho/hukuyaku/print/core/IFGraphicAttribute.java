package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core;

/**
 * 属性変更系のインターフェイス
 */
public interface IFGraphicAttribute extends IFPrintObject {

}

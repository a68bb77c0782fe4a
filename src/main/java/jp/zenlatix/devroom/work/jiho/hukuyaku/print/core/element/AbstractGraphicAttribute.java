/*
 * Base for elements that change drawing state rather than draw, such as ColorElement; it joins
 * AbstractPrintCore to IFGraphicAttribute and adds no members.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.AbstractPrintCore;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.IFGraphicAttribute;

public abstract class AbstractGraphicAttribute extends AbstractPrintCore implements IFGraphicAttribute {

}

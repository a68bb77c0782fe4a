/*
 * Base for drawable elements: it joins AbstractPrintCore to the IFDrawObject contract and adds no
 * members of its own.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.AbstractPrintCore;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.IFDrawObject;

public abstract class AbstractDrawObject extends AbstractPrintCore implements IFDrawObject {
    
}

package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;

/** 
 * <span style="background-color: #ff6600">■ 概要　</span>
 * <p>
印刷用の患者情報。
 * <p>
<br>
 *
 */

public class BeanPrintPatient extends Patient {

}

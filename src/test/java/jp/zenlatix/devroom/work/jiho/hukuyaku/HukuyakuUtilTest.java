package jp.zenlatix.devroom.work.jiho.hukuyaku;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The renal-function screen's uncorrected eGFR (eGFR × body surface area / 1.73). */
public class HukuyakuUtilTest {

    @Test
    public void uncorrectedEgfrOfSurfaceArea150AndEgfr60() {
        assertEquals(52.0f, HukuyakuUtil.getNotCorrectedEgfr(1.50f, 60f), 0.0001f);
    }
}

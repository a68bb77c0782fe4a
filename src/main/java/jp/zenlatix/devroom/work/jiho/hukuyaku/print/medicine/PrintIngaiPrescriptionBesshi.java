/*
 * Prints the split-instruction prescription attachment by passing a fixed relative PDF file name
 * to the PrintPdf base constructor.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.io.File;
import java.io.IOException;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintPdf;

/**
 * 院外処方せん(別紙)
 *
 */
public class PrintIngaiPrescriptionBesshi extends PrintPdf {

  private static String FILE_PATH = "分割指示に係る処方せん.pdf";

  public PrintIngaiPrescriptionBesshi() throws IOException {
    super(new File(FILE_PATH));
  }
}

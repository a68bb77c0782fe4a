/*
 * Restores printer settings from a tab-separated backup during a version upgrade. execute creates
 * one Printer per row, with a sequential autoId starting at 1 and a gene number converted by
 * covertPrinterGeneNoFrom4DToJava. It then takes gene numbers 1, 2 and 4, and for each one whose
 * counterpart 11, 12 or 13 is absent from the file, it creates another row with the same settings
 * under that counterpart number.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Printer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PrinterJpaController;

class HukuyakuVersionupPrinter extends AbstractHukuyakuVersionup {

    /**
     * Gene number 3 in the backup, which is stored as 4.
     */
    public static final int PRINTER_SUITEI = 3;

    /**
     * Gene number 4 in the backup, which is stored as 3.
     */
    public static final int PRINTER_OTHER = 4;

    HukuyakuVersionupPrinter(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);
    }

    @Override
    protected void execute(BufferedReader in) throws Exception {
        String line;
        String[] values;
        PrinterJpaController jpa = new PrinterJpaController();
        List<Printer> readList = new ArrayList<Printer>();

        // autoId follows file order, so the third row gets 3.
        int index = 1;
        while ((line = in.readLine()) != null) {
            values = Common.parseTabStr(line);
            Printer printer = new Printer();
            setPrinterBean(printer, values, index);
            index++;
            readList.add(printer);
            jpa.create(printer);
        }

        boolean is11 = false;
        boolean is12 = false;
        boolean is13 = false;
        Printer printer1 = null;
        Printer printer2 = null;
        Printer printer4 = null;

        // Looks at gene numbers after conversion; if several rows share 1, 2 or 4, the last one in
        // file order is the one copied.
        for (int i = 0; i < readList.size(); i++) {
            Printer printer = readList.get(i);
            if (printer.getGeneNo() != null) {
                if (printer.getGeneNo().intValue() == 1) {
                    printer1 = printer;
                } else if (printer.getGeneNo().intValue() == 2) {
                    printer2 = printer;
                } else if (printer.getGeneNo().intValue() == 4) {
                    printer4 = printer;
                } else if (printer.getGeneNo().intValue() == 11) {
                    is11 = true;
                } else if (printer.getGeneNo().intValue() == 12) {
                    is12 = true;
                } else if (printer.getGeneNo().intValue() == 13) {
                    is13 = true;
                }
            }
        }
        // The same Printer object is given a null autoId and gene number 11 and created a second
        // time.
        if (!is11 && printer1 != null) {
            printer1.setAutoId(null);
            printer1.setGeneNo(11);
            jpa.create(printer1);
        }
        if (!is12 && printer2 != null) {
            printer2.setAutoId(null);
            printer2.setGeneNo(12);
            jpa.create(printer2);
        }
        // For example, a backup row with gene 3 is stored as 4 and, when no row has 13, is written
        // again as 13.
        if (!is13 && printer4 != null) {
            printer4.setAutoId(null);
            printer4.setGeneNo(13);
            jpa.create(printer4);
        }
    }

    private void setPrinterBean(Printer printer, String arr[], int autoId) {

        printer.setAutoId(autoId);
        // The parsed number is converted, so 3 and 4 trade places and any other value is kept.
        printer.setGeneNo(covertPrinterGeneNoFrom4DToJava(Common.getParseInt(arr[0])));
        printer.setName(VersionupUtil.getTrancateText(arr[1], 4096));
        printer.setYoushi(VersionupUtil.getTrancateText(arr[2], 4096));
        printer.setBairitsu(Common.getParseInt(arr[3]));
    }

    private static int covertPrinterGeneNoFrom4DToJava(int oldGeneNo) {
        int newGeneNo = oldGeneNo;
        // Only the two constants are swapped; the default branch returns the input unchanged.
        switch (oldGeneNo) {
            case PRINTER_SUITEI:
                newGeneNo = 4;
                break;
            case PRINTER_OTHER:
                newGeneNo = 3;
                break;
            default:
                break;
        }
        return newGeneNo;
    }
}

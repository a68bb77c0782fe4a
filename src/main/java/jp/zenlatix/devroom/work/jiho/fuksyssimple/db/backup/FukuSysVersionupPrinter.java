/*
 * Imports a 4D-format tab-separated printer export, creating Printer records through
 * PrinterJpaController with a running autoId that starts at 1. For exports older than version 100,
 * gene numbers 3 to 5 are renamed to 11 to 13, and a gene number 6 line is stored as two records
 * with gene numbers 3 and 4. From version 100 on, the gene number is copied unchanged.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Printer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PrinterJpaController;

class FukuSysVersionupPrinter extends AbstractFukuSysVersionup {
	// 4DのジェネNo 3〜5 の変換先
	public static final int PRINTER_RECEPT_INJECTION = 11;
	public static final int PRINTER_LABEL_INJECTION = 12;
	public static final int PRINTER_CHECK_INJECTION = 13;

	/**
	 * コンストラクタ。
	 * 
	 * @param conn
	 *            コネクション
	 * @param dir
	 *            インポートするファイルのディレクトリ
	 * @param fileName
	 *            インポートするファイル名
	 * @param oldVersion
	 *            4Dのバージョン
	 */
	FukuSysVersionupPrinter(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
		super(conn, dir, fileName, oldVersion, rescom);
	}

	/**
	 * プリンタデータを読み込み、永続化する。
	 * 
	 * @param in
	 *            4Dのエクスポートのフォーマットのテキストを読み出しているBufferedReader
	 */
	@Override
	protected void execute(BufferedReader in) throws Exception {
		String line;
		PrinterJpaController jpa = new PrinterJpaController();
		// i is the autoId of the next record; it advances once per created Printer, so a split
		// line consumes two ids.
		int i = 1;
		while ((line = in.readLine()) != null) {
			String[] value = Common.parseTabStr(line);
			// 4DのGeneNo6はバージョン100未満の場合のみGeneNo3・4の2件に分けて登録する
			if ("6".equals(value[0]) && oldVersion < 100) {
				if (oldVersion < 100) {
					if (Common.getParseInt(value[0]) == 6) {
						// The split records take the literal gene numbers 3 and 4 without the
						// conversion to 11 and 12, and both reuse the name, paper and
						// magnification columns of the same line.
						Printer pt1 = new Printer();
						setPrinterBean(pt1, i++, 3, value[1], value[2], value[3]);
						jpa.create(pt1);
						Printer pt2 = new Printer();
						setPrinterBean(pt2, i++, 4, value[1], value[2], value[3]);
						jpa.create(pt2);
					}
				}
			} else {
				Printer printer = new Printer();
				setPrinterBean(printer, value, i);
				i++;
				jpa.create(printer);
			}
		}
	}

	private void setPrinterBean(Printer printer, String[] value, int i) {
		// Example: gene 4 from a version 99 export becomes 12, while from version 100 it stays 4.
		int newGeneNo = covertPrinterGeneNoFrom4DToJava(Common.getParseInt(value[0]));
		if (oldVersion >= 100) {
			// 100以降はNo変更してないので受け継ぐ
			newGeneNo = Common.getParseInt(value[0]);
		}
		printer.setAutoId(i);
		printer.setGeneNo(newGeneNo);
		printer.setName(VersionupUtil.getTrancateText(value[1], 4096));
		printer.setYoushi(VersionupUtil.getTrancateText(value[2], 4096));
		printer.setBairitsu(Common.getParseInt(value[3]));
	}

	private void setPrinterBean(Printer printer, int i, int geneNo, String name, String yousi, String bairitsu) {
		// Used for the split gene 6 records, so the caller supplies the gene number and column
		// values directly instead of the parsed row.
		printer.setAutoId(i);
		printer.setGeneNo(geneNo);
		printer.setName(VersionupUtil.getTrancateText(name, 4096));
		printer.setYoushi(VersionupUtil.getTrancateText(yousi, 4096));
		printer.setBairitsu(Common.getParseInt(bairitsu));
	}

	/**
	 * 4DのプリンタのジェネNoをJava用に変換する。
	 * 
	 * @param oldGeneNo
	 *            4DのジェネNo
	 * @return 新ジェネNo
	 */
	private static int covertPrinterGeneNoFrom4DToJava(int oldGeneNo) {
		// Gene numbers other than 3, 4 and 5 pass through unchanged, e.g. 1 stays 1.
		int newGeneNo = oldGeneNo;
		switch (oldGeneNo) {
		case 3:
			newGeneNo = PRINTER_RECEPT_INJECTION;
			break;
		case 4:
			newGeneNo = PRINTER_LABEL_INJECTION;
			break;
		case 5:
			newGeneNo = PRINTER_CHECK_INJECTION;
			break;
		}
		return newGeneNo;
	}

}

/*
 * Writes every Tracing row as one tab-separated line of a backup file. The rows are fetched
 * through TracingJpaController. The connection, directory, file name, version and flag are passed
 * up to AbstractHukuyakuBackup.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.sql.Connection;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Tracing;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TracingJpaController;

/**
 * テーブルTracing用のバックアップを可能とする
 *
 */
public class HukuyakuBackupTracing extends AbstractHukuyakuBackup {

    public HukuyakuBackupTracing(Connection conn, File dir, String fileName,
	    int newVersion, boolean isRendou) {
	super(conn, dir, fileName, newVersion, isRendou);
    }

    @Override
    protected void writeData(BufferedWriter writer) throws Exception {
	TracingJpaController jpa = new TracingJpaController();
	// findAll loads all rows into memory before any line is written.
	List<Tracing> list = jpa.findAll();
	for (Tracing t : list) {
	    StringBuilder buf = new StringBuilder();
	    //書き込み項目
	    buf.append(Common.integerToString(t.getTracingId())).append("\t");
	    // The order of these appends fixes the column layout of each backup line. Every field,
	    // including the last one, is followed by a tab. Integers, dates and text are turned into
	    // strings by Common helpers.
	    buf.append(Common.integerToString(t.getHukuyakuId())).append("\t");
	    buf.append(Common.integerToString(t.getPatiendCd())).append("\t");
	    buf.append(Common.nullToString(t.getTitle())).append("\t");
	    buf.append(Common.getDateFormatAsString(t.getReportDate())).append("\t");
	    buf.append(Common.nullToString(t.getFaxAddress())).append("\t");
	    buf.append(Common.nullToString(t.getFaxNumber())).append("\t");
	    buf.append(Common.getDateFormatAsString(t.getShohoDate())).append("\t");
	    buf.append(Common.nullToString(t.getHospitalName())).append("\t");
	    buf.append(Common.nullToString(t.getDocterDept())).append("\t");
	    buf.append(Common.nullToString(t.getDocterName())).append("\t");
	    buf.append(Common.nullToString(t.getPharmacyName())).append("\t");
	    buf.append(Common.nullToString(t.getPharmacyAddress())).append("\t");
	    buf.append(Common.nullToString(t.getPharmacyTel())).append("\t");
	    buf.append(Common.nullToString(t.getPharmacyFax())).append("\t");
	    buf.append(Common.nullToString(t.getPharmacistName())).append("\t");
	    buf.append(Common.integerToString(t.getAgreement())).append("\t");
	    buf.append(Common.convertReturnCode(t.getReportText())).append("\t");
	    buf.append(Common.convertReturnCode(t.getSuggestionText())).append("\t");
	    //出力
	    writer.write(Common.convertReturnCode(buf.toString()));
	    writer.newLine();
	}
    }
}

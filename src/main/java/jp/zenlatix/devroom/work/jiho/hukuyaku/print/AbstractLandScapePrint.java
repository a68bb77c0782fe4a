/*
 * Base for prints that use landscape paper unless a stored setting asks for portrait. The
 * constructor reads that setting once from the database, and getPageFormat and DoPrint both branch
 * on it, so paper size and orientation stay matched: portrait size with forced portrait
 * orientation, or landscape size with the caller's orientation.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;

public abstract class AbstractLandScapePrint extends Print {

	protected boolean isPrintDef_ = false;

	protected AbstractLandScapePrint() {
		try {
			this.isPrintDef_ = InitSettingDAO.select().isIsPrintDef();
		} catch (SQLException ex) {
			// On a database error the flag keeps its default of false, so landscape paper is used.
			Logger.getLogger(AbstractLandScapePrint.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	//ページの大きさ設定を作成
	@Override
	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
		PageFormat pageFormat = new PageFormat();
		Paper pager = new Paper();
		float fw = 0, fh = 0;
		if (this.isPrintDef_) {
			fw = PORTRAIT_SIZE[0];
			fh = PORTRAIT_SIZE[1];
			if (this.isFromPreview_)
			{
				// Only the portrait branch is widened in preview, so a portrait height H becomes
				// H+20 while landscape sizes never change.
				fh += 20; // プレビュー時は高さを少し広げる
			}
		} else {
			fw = LANDSCAPE_SIZE[0];
			fh = LANDSCAPE_SIZE[1];
		}
		pager.setSize(fw, fh);
		//プリンタ用紙の余白を設定
		//プリンタ毎に異なるので初期値の0へ
		pager.setImageableArea(0.0, 0.0, (int) pager.getWidth(), (int) pager.getHeight());
		pageFormat.setPaper(pager);

		return pageFormat;
	}

	// 既定印刷設定の場合は縦向きで印刷する
	@Override
	public boolean DoPrint(
			java.lang.String jobname,
			javax.print.attribute.standard.MediaSizeName msn,
			javax.print.attribute.standard.OrientationRequested or,
			boolean rollprint,
			boolean dialog,
			int printer
		)
		throws PrintException
	{
		if (this.isPrintDef_)
			return super.DoPrint(jobname, msn, OrientationRequested.PORTRAIT, rollprint, dialog, printer);
		else
			return super.DoPrint(jobname, msn, or, rollprint, dialog, printer);
	}
}

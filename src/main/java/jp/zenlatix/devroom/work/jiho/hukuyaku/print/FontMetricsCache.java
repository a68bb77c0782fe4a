/*
 * Caches per-character widths for each FontMetrics in one process-wide instance, so repeated width
 * lookups skip FontMetrics.charWidth. Callers get the instance from getInstance and then ask
 * charWidth for each character.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print;

import java.awt.FontMetrics;
import java.util.HashMap;
import java.util.Map;

public class FontMetricsCache {
	private FontMetricsCache() {
		fmMap_ = new HashMap<FontMetrics, Map<Integer, Integer>>();
	}
	private Map<FontMetrics, Map<Integer, Integer>> fmMap_;
	private static FontMetricsCache own_ = null;
	public static FontMetricsCache getInstance() {
		// The instance is created on the first call, and every later call returns it, so all
		// callers share one cache.
		if (own_==null) own_ = new FontMetricsCache();
		return own_;
	}

	public int charWidth(FontMetrics fm, int ch) {
		Map<Integer, Integer> cwMap = fmMap_.get(fm);
		if (cwMap == null) {
			cwMap = new HashMap<Integer, Integer>();
			fmMap_.put(fm, cwMap);
		} else if(cwMap.size() > 10000) {
			// A per-font map holding more than 10000 characters is emptied before the lookup,
			// which bounds its memory.
			cwMap.clear();
		}
		int width = 0;
		if (!cwMap.containsKey(ch)) {
			width = fm.charWidth(ch);
			// A width larger than the font's size is reduced by one: size 12.0 with width 13 gives
			// 12, while width 12 stays 12.
			if ( width > fm.getFont().getSize2D()) width--;
			cwMap.put(ch, width);
		}
		width = cwMap.get(ch);
		if (fmMap_.size() > 10000) {
			fmMap_.clear();
		}
		return width;
	}
	
	public static long L_TIME = 0;
	
	public void clear() {
		fmMap_.clear();
	}
	
	public int charWidth(FontMetrics fm, char ch) {
		// Converts the char to its code unit value and delegates, so both overloads share one
		// cache.
		return charWidth(fm, ((int)ch) & 0xffff);
	}
	
}

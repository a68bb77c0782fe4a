/*
 * Static text-drawing helpers for print layouts, plus a converter from a HanyouShohou to a
 * BeanPrintPatient. Most methods look up font metrics for the graphics' current font through
 * PrintXMLUtil.getDefoaultMetrics and pass them to the matching PrintUtil overload that takes a
 * FontMetrics. The drawStringWRCPlusAlign overloads do their own layout. They wrap the text with
 * getStringWRPlus, shift the block vertically inside a clipped box, and then draw line by line
 * with horizontal alignment.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.List;
import java.util.Vector;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.BeanPrintPatient;

public class PrintUtil2 extends PrintUtil{

	public static final int ALIGN_CENTER = 0;
	public static final int ALIGN_LEFT   = 1;
	public static final int ALIGN_RIGHT  = 2;

	public static final int VALIGN_TOP    = 0;
	public static final int VALIGN_CENTER = 1;
	public static final int VALIGN_BOTTOM = 2;

	public static int drawStringWRCPlusAlign(Graphics g, String s, int x, int y, int w, int h, int align, int valign){

		// Clipping defaults to the exact box (clipDeal true).
		return drawStringWRCPlusAlign(g, s, x, y, w, h, align, valign, true);

	}

	/**
	 * Returns the number of lines drawn, or 0 for a null string. Clipping is applied to a copy of
	 * g, and that clipped copy is what the inner overload draws on, so the caller's graphics keeps
	 * its own clip.
	 */
	public static int drawStringWRCPlusAlign(Graphics g, String s, int x, int y, int w, int h, int align, int valign, boolean clipDeal){

		if (s == null) return 0;

		Graphics2D g2 = (Graphics2D)g.create();
		FontMetrics fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());

		//Mac以外でclipDealがfalseの場合は、クリップ幅を2広げる
		if (HukuyakuUtil.isMac() || clipDeal){
			// Off the Mac with clipDeal false, the clip is two pixels wider than the box so glyphs
			// at the right edge are not cut.
			g2.clipRect(x,y,w,h);
		}else{
			g2.clipRect(x,y,w+2,h);
		}


		// Wrapping must happen first because the vertical offset depends on the line count.
		List getlen = getStringWRPlus(g2, s, x, y, w);

		int allHeight = fm.getHeight() * getlen.size();
		// Spare height in the box. For example, h=100 with 3 lines of height 20 gives sa=40:
		// centre moves y down 20 and bottom moves it down 40. If the text is taller than the box,
		// sa is negative and the block moves up, so the clip trims the top lines.
		int sa = h - allHeight;

		switch(valign){
		case VALIGN_TOP:
			break;

		case VALIGN_CENTER:

			y += sa/2;
			break;

		case VALIGN_BOTTOM:

			y += sa;
			break;

		default:
			break;
		}

		// Passing allHeight rather than h lets every wrapped line be drawn; the clip set above is
		// what limits the visible area.
		int lines = drawStringWRCPlusAlign(g2, s, x, y, w, allHeight, align);
		g2.dispose();
		return lines;

	}


	/**
	 * Draws wrapped lines starting at y and returns how many were drawn. A line is drawn while its
	 * top still lies inside h, so the last one may overflow the box.
	 */
	public static int drawStringWRCPlusAlign(Graphics g, String s, int x, int y, int w, int h, int align){

		if (s == null) return 0;

		int lines = 0;
		Graphics2D g2 = (Graphics2D)g.create();
		FontMetrics fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());

		//文字列をgetStringWRPlusで行に分割し、高さhに収まる範囲で1行ずつ描画する
		int tempy = y;
		List getlen = getStringWRPlus(g2, s, x, y, w);

		// Remaining height is recomputed from the next line's top. For example, h=50 with line
		// height 20 draws lines at remaining 50, 30 and 10, then stops at -10, giving 3 lines.
		for(int temph = h,i = 0;i < getlen.size() && 0 < temph;temph = h - (tempy - y),i ++){

			//位置合わせ
			int calx = x;
			switch(align){
			case ALIGN_LEFT:
				break;

			case ALIGN_CENTER:

				// Centre offset: w=100 and a text width of 60 give calx = x+20. Text wider than w
				// gives a negative offset, so it starts left of x.
				calx = x + (w - fm.stringWidth((String)getlen.get(i)))/2;
				break;

			case ALIGN_RIGHT:

				// Right alignment: w=100 and a width of 60 give calx = x+40.
				calx = x + (w - fm.stringWidth((String)getlen.get(i)));
				break;

			default:
				break;
			}

			//描画
			g.drawString((String)getlen.get(i),calx ,tempy + fm.getAscent());

			//次の書き出し位置
			lines +=1;
			// The next top is computed from the line count rather than by accumulating, so it is
			// always y plus a whole number of line heights.
			tempy = y + fm.getHeight()*lines;
		}
		g2.dispose();
		return lines;
	}

	public static String HeadKinsoku(Graphics g, String s,int x,int y,int w){
		return PrintUtil.HeadKinsoku(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,x,y,w);
	}
	//渡された文字列中の英数字を日本語ワードラップします
	public static String doEibunWordrap(String in,Graphics g,int x,int y,int w){
		// The short form passes bNOT_FIRST as false.
		return PrintUtil.doEibunWordrap(in,g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),x,y,w,false);
	}
	//渡された文字列中の英数字を日本語ワードラップします
	public static String doEibunWordrap(String in,Graphics g,int x,int y,int w,boolean bNOT_FIRST){
		return PrintUtil.doEibunWordrap(in,g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),x,y,w,bNOT_FIRST);
	}
	//渡された文字列中の英数字を日本語ワードラップします
	public static Vector getStringWRPlus(Graphics g,String s,int x,int y,int w){
		return PrintUtil.getStringWRPlus(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,x,y,w);
	}

	//開始位置から終了位置まで真中に配置された文字列を表示
	public static void drawCyuuou(Graphics g,String out,int sx,int y,int ex){
		PrintUtil.drawCyuuou(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),out,sx,y,ex);
	}

	//開始位置から終了位置まで真中に配置された文字列を表示
	//  センタリング＆開始位置から終了位置内枠に文字が収まる
	public static void drawCyuuouC(Graphics g,String out,int sx,int y,int ex){
		PrintUtil.drawCyuuouC(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),out,sx,y,ex);
	}

	//文字列を自動改行しつつ、枠内に表示する
	public static int drawStringWRResize(Graphics g,String s,int x,int y,int w,int h){
		return PrintUtil.drawStringWRResize(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,x,y,w,h);
	}

	//文字列を自動改行しつつ、枠内に表示する
	public static int drawStringWRResize(Graphics g,String s,Color cl,int x,int y,int w,int h){
		return PrintUtil.drawStringWRResize(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,cl,x,y,w,h);
	}

	//右詰めされた文字列を表示
	public static void drawMigiDume(Graphics g,String out,int x,int y){
		PrintUtil.drawMigiDume(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),out,x,y);
	}

	//開始位置から終了位置の枠内に右詰めされた文字列を表示
	public static void drawMigiDumeC(Graphics g,String out,int sx,int y,int ex){
		PrintUtil.drawMigiDumeC(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),out,sx,y,ex);
	}

	//角丸めテキストを出力
	public static void drawRoundRectString(Graphics2D g,BasicStroke Rbs,String s,int x,int y,int w,int h){
		// Without a colour argument the text and frame are drawn in black.
		PrintUtil.drawRoundRectString(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),Rbs,s,x,y,w,h,Color.BLACK);
	}
	//角丸めテキストを出力
	public static void drawRoundRectString(Graphics2D g,BasicStroke Rbs,String s,int x,int y,int w,int h,Color cl){
		PrintUtil.drawRoundRectString(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),Rbs,s,x,y,w,h,cl);
	}
	//角丸めテキストを出力
	public static void drawRoundRectString(Graphics2D g,BasicStroke Rbs,String s,int x,int y,int w,int h,Color cl,boolean b){
		PrintUtil.drawRoundRectString(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),Rbs,s,x,y,w,h,cl,b);
	}

	//センタリングしてワードラップ無しで文字列を表示
	public static  void drawStringWOC(Graphics g,String s,int sx,int y,int ex){
		PrintUtil.drawStringWOC(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,sx,y,ex);
	}
	//センタリングしてワードラップ無しで半角文字列を表示(HalfWidthSpaceAdjust)
	public static void drawStringWOS(Graphics g, String s, int x, int y, int w) {
		PrintUtil.drawStringWOS(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,x,y,w);
	}
	//文字列を自動改行しつつ、幅内に表示
	//  次の表示開始位置を返します。
	public static int drawStringWR(Graphics g,String s,int x,int y,int w){
		return PrintUtil.drawStringWR(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,x,y,w);
	}
	//文字列を自動改行しつつ、幅内に表示
	//  次の表示開始位置を返します。
	public static int drawStringWR(Graphics g,String s,int x,int y,int w,boolean isDelHead){
		return PrintUtil.drawStringWR(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,x,y,w,isDelHead);
	}
	//文字列を自動改行しつつ、幅内に表示
	//  次の表示開始位置を返します。
	//  Wは表示幅。Spacingは文字の幅を指定。StringWidth(Font)Sの整数値を入れる
	public static int drawStringWR(Graphics g,String s,int x,int y,int w,int Spacing){
		return PrintUtil.drawStringWR(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,x,y,w,Spacing);
	}
	//文字列を自動改行しつつ、幅内に表示
	//  次の表示開始位置を返します。
	//  Wは表示幅。Spacingは文字の幅を指定。StringWidth(Font)Sの整数値を入れる
	public static int drawStringWR(Graphics g,String s,int x,int y,int w,int Spacing,boolean isDelHead){
		return PrintUtil.drawStringWR(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,x,y,w,Spacing,isDelHead);
	}

  //以下の関数は、PrintUtilに合わせるためのメソッド

  //文字列を自動改行しつつ、枠内に表示する
  public static int drawStringWRC(Graphics g,String s,int x,int y,int w,int h, boolean isDelHead)
  {
    // The graphics' current colour is used as the text colour.
    return PrintUtil.drawStringWRC(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,g.getColor(),x,y,w,h,isDelHead);
  }

  //文字列を自動改行しつつ、枠内に表示する
  public static int drawStringWRC(Graphics g,FontMetrics fm,String s,int x,int y,int w,int h,boolean isDelHead)
  {
    // Unlike its neighbours, this overload uses the caller-supplied FontMetrics instead of looking
    // them up from g's font.
    return PrintUtil.drawStringWRC(g,fm,s,g.getColor(),x,y,w,h,isDelHead);
  }

  //文字列を自動改行しつつ、枠内に表示する
  public static int drawStringWRC(Graphics g,String s,int x,int y,int w,int h)
  {
    return PrintUtil.drawStringWRC(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,x,y,w,h);
  }

  //文字列を自動改行しつつ、枠内に表示する
  public static int drawStringWRC(Graphics g,String s,Color cl,int x,int y,int w,int h)
  {
    return PrintUtil.drawStringWRC(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,cl,x,y,w,h);
  }

  //つねに文字列を枠内に自動縮小しながら表示する
  public static int drawStringWRCPlus(Graphics g,String s,int x,int y,int w,int h)
  {
    // Leading-space deletion defaults to true.
    return drawStringWRCPlus(g,s,x,y,w,h, true);
  }

  //つねに文字列を枠内に自動縮小しながら表示する
  public static int drawStringWRCPlus(Graphics g,String s,int x,int y,int w,int h,boolean isDelHeadSpace)
  {
	return PrintUtil.drawStringWRCPlus(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,x,y,w,h,isDelHeadSpace);
  }

  //つねに文字列を枠内に自動変更しながら表示する
  public static int drawStringWRPlus(Graphics g,String s,int x,int y,int w)
  {
	return PrintUtil.drawStringWRPlus(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,x,y,w);
  }

  //文字列を自動改行しつつ、枠内に表示する
  public static int drawStringWRResize_k(Graphics g,String s,int x,int y,int w,int h){

    // Forwards to this class's drawStringWRResize, which resolves the metrics.
    return drawStringWRResize(g, s, x, y, w, h);
  }

  //文字列を自動改行しつつ、枠内に表示する
  public static int drawStringWRResize_k(Graphics g,String s,Color cl,int x,int y,int w,int h){

    return drawStringWRResize(g, s, cl, x, y, w, h);
  }


  //Y1からY2の枠の中央にbaselineを置くためのY座標を返す
  public static int getCyuuouBaseLine(Font font, int Y1,int Y2){

    // Takes a Font instead of a Graphics, so metrics come straight from that font.
    return PrintUtil.getCyuuouBaseLine(PrintXMLUtil.getDefoaultMetrics(font), Y1,Y2);
  }

  /**
   * 文字列を自動改行しつつ、行ごとに分割して返します。
   * @param g Graphics
   * @param s String
   * @param x 表示するエリアのX位置
   * @param y 表示エリアの「上がりライン」のY位置
   * @param w 表示するエリアの幅
   * @return Vector
   */
  public static Vector<String> getStringWR(Graphics g,String s,int x,int y,int w){
    return PrintUtil.getStringWR(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,x,y,w);
  }

	/**
	 * Builds a new bean each call, copying name, age, birthday, gan flag, id and sex from the
	 * prescription record; no other fields are carried over.
	 */
	public static BeanPrintPatient hanyousyohou2Patient( HanyouShohou in ){

		BeanPrintPatient wkst = new BeanPrintPatient();

		wkst.setName   (in.getPatientName              ());
		wkst.setAge    (in.getAge                      ());
		wkst.setBirthday(in.getBirthday                ());
		wkst.setGan    (in.getIsGan                    ());
		wkst.setId     (in.getId                       ());
		wkst.setSex    (in.getIsSex                    ());

		return wkst;
	}



}

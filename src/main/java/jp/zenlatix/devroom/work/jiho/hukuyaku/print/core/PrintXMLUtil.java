/*
 * Turns XML print templates into streams ready to parse, and derives print settings from page
 * sizes. Template text is read whole into a String, each &key(name) placeholder is replaced by its
 * mapped value, quoted placeholders left over become empty values, and the text is encoded back
 * into an in-memory stream. The File variant of addDataXML first reads the encoding from the XML
 * declaration, then uses it both to decode and to re-encode. Separate helpers choose an
 * orientation and an ISO A/B media name from a Dimension, and measure fonts through one off-screen
 * Graphics kept in a static field and created on first use.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

/**
 * プリントエンジンのXML関連の処理に関する機能を管理するクラス
 *
 */
public class PrintXMLUtil {

    /**
     * パラメータとしてうけとったXML文字列の
     * データ部分(&amp;keyにあたる個所)をマッピングデータで置き換え、
     * 置き換えられなかった"&amp;key()"の値を空文字列に変換して返す。
     *
     * @param strXML XMLファイルの文字列
     * @param enc XMLファイル文字コード(エンコード)
     * @param list データ置き換え用のマッピングデータ<key,val>のリスト
     * @return マッピングを行ったXMLファイル・ストリーム
     */
    public static InputStream addDataXML2(String strXML, String enc, List<HashMap<String, String>> list)
    	throws IOException {
    	// Maps are applied in list order to the same text, so once an earlier map fills a
    	// placeholder, a later map with that key finds nothing left to replace; keys that no map
    	// holds fall through to the cleanup below.
    	for (int i = 0; i < list.size(); i++) {
    		HashMap<String, String> data = list.get(i);
	        for (String sKey : data.keySet().toArray(new String[0])) {
	        	// 置換文字列として解釈される文字をエスケープする
	        	String value = Matcher.quoteReplacement(data.get(sKey));
	            // \Q and \E make the key literal in the pattern, so a key such as a.b matches only
	            // itself; e.g. key name with value Taro turns value="&key(name)" into
	            // value="Taro".
	            strXML = strXML.replaceAll("\\Q&key(" + sKey + ")\\E", value);
	        }
    	}
        // 置き換えられなかった"&key()"の値を空文字列に変換する
        strXML = strXML.replaceAll("\"&key\\(.*?\\)\"", "\"\"");
        // The cleanup above only clears placeholders that make up a whole quoted value, e.g.
        // "&key(x)" becomes "", while one embedded in other text stays; the result is encoded with
        // the same enc and held entirely in memory.
        return new BufferedInputStream( new ByteArrayInputStream(strXML.getBytes(enc)) );
    }

    /**
     * パラメータとしてうけとったXMLファイルを読み込み,InputStreamに文字列を読み込み
     * XMLテキストを返す。
     *
     * @param f XMLファイル
     * @param sCharset XMLファイル文字コード(エンコード)
     * @return 文字列XMLファイル
     */
    public static String createStrXML(File f, String sCharset ) throws IOException {
        // The stream opened here is closed in the finally block, whether reading succeeds or
        // throws.
        InputStream is = new FileInputStream(f);
        try {
            return createStrXML(is, sCharset);
        } finally {
            is.close();
        }
    }

    /**
     * パラメータとしてうけとったXMLファイルを読み込み,InputStreamに文字列を読み込み
     * XMLテキストを返す。
     *
     * @param is XMLファイルストリーム
     * @param sCharset XMLファイルの文字コード(エンコード)
     * @return 文字列XMLファイル
     */
    public static String createStrXML(InputStream is, String sCharset ) throws IOException {
        // Each chunk read causes a new array to be allocated and everything read so far to be
        // copied into it; e.g. reads of 512, 512 and 176 bytes produce arrays of 512, 1024 and
        // 1200 bytes.
        byte[] xmlData = new byte[0];
        // The wrapper is not closed here, so the caller keeps ownership of is; bytes are decoded
        // only after the whole stream is read, so a multibyte character split across two chunks is
        // still decoded whole.
        BufferedInputStream in = new BufferedInputStream( is );

        // InputStreamに文字列を読み込み
        int idx = 0 ;
        byte[] buf = new byte[512];
        while ( ( idx = in.read(buf, 0, buf.length) ) != -1 ) {
            byte[] tmp = new byte[ xmlData.length + idx ];
            System.arraycopy( xmlData, 0, tmp, 0, xmlData.length);
            System.arraycopy( buf, 0, tmp, xmlData.length, idx);
            xmlData = tmp;
        }
        return new String(xmlData, sCharset);
    }


    /**
     * パラメータとしてうけとったXMLファイルを読み込み、
     * XMLのデータ部分(&amp;keyにあたる個所)をマッピングデータで必要な部分を置き換える。
     *
     * @param xmlTemplate XMLテンプレートファイル
     * @param data データ置き換え用のマッピングデータ<key,val>
     * @return マッピングを行ったXMLファイル・ストリーム
     * @throws IOException ファイルの読み込みに失敗した場合
     */
    public static InputStream addDataXML(File xmlTemplate, Map<String, String> data) throws IOException {
        // The file is opened twice, once to read the declaration and once for the content; a
        // charset name the JVM does not support makes decoding throw UnsupportedEncodingException,
        // which is an IOException.
        String enc = getXMLCharset(xmlTemplate);
        // ファイルから文字列を読み込み
        String strXML = createStrXML(xmlTemplate, enc);

        // Unlike addDataXML2, only one map is applied, and reading and encoding both use the
        // charset detected above.
        for (String sKey : data.keySet().toArray(new String[0])) {
        	// 置換文字列として解釈される文字をエスケープする
        	String value = Matcher.quoteReplacement(data.get(sKey));
            strXML = strXML.replaceAll("\\Q&key(" + sKey + ")\\E", value);
        }
        // 置き換えられなかった"&key()"の値を空文字列に変換する
        strXML = strXML.replaceAll("\"&key\\(.*?\\)\"", "\"\"");
        return new BufferedInputStream( new ByteArrayInputStream(strXML.getBytes(enc)) );
    }

    /**
     * 指定されたXMLファイルの文字エンコードを取得する。
     * 指定されたファイルがXMLファイルでない場合は空文字列
     * @param f XMLファイル
     * @return XMLファイルで指定されている文字コード(エンコード)
     */
    public static String getXMLCharset(File f) {
          // Matches only a declaration written exactly as version="1.0" encoding=" with double
          // quotes and single spaces; any other spelling leaves the charset empty.
          String XML_HEADER = "<?xml version=\"1.0\" encoding=\"";
          String sCharset = "";
          BufferedReader br = null;
          try {
              try {
                  // FileReader decodes with the platform default charset, before the real encoding
                  // is known; the declaration is ASCII text, so this works when the file's
                  // encoding is ASCII-compatible.
                  br = new BufferedReader(new FileReader(f));
                  String sLine = "";
                  while ( (sLine = br.readLine()) != null ) {
                      if ( sLine.indexOf(XML_HEADER)==-1 ) {
                        continue;
                      } else {
                        // Takes the text between the header and the first "?>", e.g. <?xml
                        // version="1.0" encoding="UTF-8"?> gives UTF-8; if "?>" is absent,
                        // substring throws, the outer catch prints it and the charset stays empty.
                        sCharset = sLine.substring(sLine.indexOf(XML_HEADER)+XML_HEADER.length(),sLine.indexOf("\"?>"));
                        break;
                      }
                  }
              } finally {
                  // Any exception here or while opening, including a missing file, ends in the
                  // outer catch, so callers never see an exception and receive the empty charset
                  // instead.
                  br.close();
              }
          } catch( Exception err ) {
              err.printStackTrace();
          }
          return sCharset;
      }

      /**
       * 指定されたXMLのInputStreamの文字エンコードを取得する。<br>
       * どのファイルが元になっているかは考慮しない
       * @param is XMLファイルInputStream
       * @return XMLで指定されている文字コード(エンコード)
       */
      public static String getXMLCharset(InputStream is) {
            // Same scan as the File overload, but closing br at the end also closes is, so the
            // caller needs a new stream to read the XML content.
            String XML_HEADER = "<?xml version=\"1.0\" encoding=\"";
            String sCharset = "";
            BufferedReader br = null;
            try {
                try {
                    br = new BufferedReader(new InputStreamReader(is));
                    String sLine = "";
                    while ( (sLine = br.readLine()) != null ) {
                        if ( sLine.indexOf(XML_HEADER)==-1 ) {
                          continue;
                        } else {
                          sCharset = sLine.substring(sLine.indexOf(XML_HEADER)+XML_HEADER.length(),sLine.indexOf("\"?>"));
                          break;
                        }
                    }
                } finally {
                    br.close();
                }
            } catch( Exception err ) {
                err.printStackTrace();
            }
            return sCharset;
    }

      /**
       * Dimensionで指定されたページサイズに合わせた給紙方向を取得する。
       * @param d サイズを表すDimension
       * @return 高さが大きければ縦、それ以外は横
       */
      public static OrientationRequested getPintPageOrientation(Dimension d) {
          // The comparison is strict: a square page such as 500x500 is LANDSCAPE, while 595x842 is
          // PORTRAIT.
          if (d.getWidth() < d.getHeight()) {
              return OrientationRequested.PORTRAIT;
          }
          return OrientationRequested.LANDSCAPE;
      }


      /**
       * Dimensionで指定されたページサイズに合わせた用紙名を取得する。
       * @param d サイズを表すDimension
       * @return ISOのB、Aの順に大きい用紙から検索し、長辺が収まる最小の用紙名。該当しない場合は null
       */
      public static MediaSizeName getPrintPageMediaSize(Dimension d) {
              MediaSizeName ret = null;
              // Only the long side of d is compared, so the result does not depend on the page's
              // orientation.
              double height = d.getHeight();

              // 横長の場合、縦横を入替える
              if (d.getWidth() > d.getHeight() ) {
            	  // 幅の方が広い場合、幅を長辺として扱う
            	  height = d.getWidth();
              }

              // Each paper's long side is converted from inches to 1/72-inch units, so d must be
              // in those units. Checks run from B0 down to A10, each size smaller than the one
              // before, and every passing check overwrites ret, so ret ends as the smallest paper
              // whose long side strictly exceeds the page's. E.g. 841 gives A4 (297 mm, about
              // 841.9), while 842 fails A4 and gives B4 (about 1000.6).
              float dpi = 72;

              //B
              if (MediaSize.ISO.B0.getY( MediaSize.INCH ) * dpi > height ) ret = MediaSizeName.ISO_B0;
              //A
              if (MediaSize.ISO.A0.getY( MediaSize.INCH ) * dpi > height ) ret = MediaSizeName.ISO_A0;

              //B
              if (MediaSize.ISO.B1.getY( MediaSize.INCH ) * dpi > height ) ret = MediaSizeName.ISO_B1;
              //A
              if (MediaSize.ISO.A1.getY( MediaSize.INCH ) * dpi > height ) ret = MediaSizeName.ISO_A1;

              //B
              if (MediaSize.ISO.B2.getY( MediaSize.INCH ) * dpi > height ) ret = MediaSizeName.ISO_B2;
              //A
              if (MediaSize.ISO.A2.getY( MediaSize.INCH ) * dpi > height ) ret = MediaSizeName.ISO_A2;

              //B
              if (MediaSize.ISO.B3.getY( MediaSize.INCH ) * dpi > height ) ret = MediaSizeName.ISO_B3;
              //A
              if (MediaSize.ISO.A3.getY( MediaSize.INCH ) * dpi > height ) ret = MediaSizeName.ISO_A3;

              //B
              if (MediaSize.ISO.B4.getY( MediaSize.INCH ) * dpi > height ) ret = MediaSizeName.ISO_B4;
              //A
              if (MediaSize.ISO.A4.getY( MediaSize.INCH ) * dpi > height ) ret = MediaSizeName.ISO_A4;

              //B
              if (MediaSize.ISO.B5.getY( MediaSize.INCH ) * dpi > height ) ret = MediaSizeName.ISO_B5;
              //A
              if (MediaSize.ISO.A5.getY( MediaSize.INCH ) * dpi > height ) ret = MediaSizeName.ISO_A5;

              //B
              if (MediaSize.ISO.B6.getY( MediaSize.INCH ) * dpi > height ) ret = MediaSizeName.ISO_B6;
              //A
              if (MediaSize.ISO.A6.getY( MediaSize.INCH ) * dpi > height ) ret = MediaSizeName.ISO_A6;

              //B
              if (MediaSize.ISO.B7.getY( MediaSize.INCH ) * dpi > height ) ret = MediaSizeName.ISO_B7;
              //A
              if (MediaSize.ISO.A7.getY( MediaSize.INCH ) * dpi > height ) ret = MediaSizeName.ISO_A7;

              //B
              if (MediaSize.ISO.B8.getY( MediaSize.INCH ) * dpi > height ) ret = MediaSizeName.ISO_B8;
              //A
              if (MediaSize.ISO.A8.getY( MediaSize.INCH ) * dpi > height ) ret = MediaSizeName.ISO_A8;

              //B
              if (MediaSize.ISO.B9.getY( MediaSize.INCH ) * dpi > height ) ret = MediaSizeName.ISO_B9;
              //A
              if (MediaSize.ISO.A9.getY( MediaSize.INCH ) * dpi > height ) ret = MediaSizeName.ISO_A9;

              //B
              if (MediaSize.ISO.B10.getY( MediaSize.INCH ) * dpi > height ) ret = MediaSizeName.ISO_B10;
              //A
              if (MediaSize.ISO.A10.getY( MediaSize.INCH ) * dpi > height ) ret = MediaSizeName.ISO_A10;

          // Stays null when the long side reaches or exceeds that of B0 (1414 mm, about 4008
          // units).
          return ret;
      }
      /**
       * FontMetricsの取得用ダミーGraphics
       */
      private static Graphics _DEFOULT_GRAPHIC_ = null;

      /**
       * Fontから文字のサイズを取得する。<br>
       * BufferedImageのダミーのGraphicを使って取得する。
       * @param f FontMetricsを取得したいFontインスタンス
       * @return FontMetricsのインスタンス
       */
      public static FontMetrics getDefoaultMetrics(Font f) {
    	  // The Graphics is created once and reused by all later calls; a 1x1 image is enough
    	  // because only font measurement is needed, not drawing.
    	  if ( _DEFOULT_GRAPHIC_ == null ) {
    		  BufferedImage bimg = new BufferedImage(1,1, BufferedImage.TYPE_4BYTE_ABGR);
    		  _DEFOULT_GRAPHIC_ = bimg.getGraphics();
    	  }
    	  FontMetrics ret = null;
    	  return (ret != null) ? ret : _DEFOULT_GRAPHIC_.getFontMetrics(f);
      }

      /**
       * MSゴシック・プロポーショナル系の値を元にDefaultLogicalFontのメトリックを補正する。
       * @param f FontMetricsを取得したいFontインスタンス
       * @return 補正後の値が入ったFontMetrics 取得に失敗した場合は null
       */
      private static FontMetrics getMSFontMetrics(Font f) {
    	  FontMetrics fm = null;
    	  // The font's point size is passed along with whether its name contains ゴシック; any
    	  // exception is swallowed, so the caller gets null instead.
    	  try {
    		  fm = HukuyakuFontMetrics.getMetrics( f.getSize() , (f.getName().indexOf("ゴシック") != -1));
    	  } catch(Exception err) {}
    	  return fm;
      }
}

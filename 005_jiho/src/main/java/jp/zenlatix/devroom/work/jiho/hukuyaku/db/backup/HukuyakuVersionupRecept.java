/*
 * Imports a 4D receipt (hukuyaku) export into Hukuyaku and HukuyakuSub rows. execute reads a main
 * line, then as many sub lines as the main line's last column says, then the next main line. For
 * each main line the patient code is remapped through the inherited patientMap, and the file's ID
 * is exchanged for one from VersionUpIDManager. Each sub line is keyed by that ID plus an
 * instance-wide counter. The static helpers convert 4D layout numbers, wake and bedtime fields,
 * and a prescription period date. The two bean setters map fixed column positions to fields,
 * cutting text to byte or character limits.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;

/**
 * 4Dのレセプト(服薬)データを読み込む為のクラスです。<br />
 */
class HukuyakuVersionupRecept extends AbstractHukuyakuVersionup {

    /**
     *
     * @param conn DBコネクション。
     * @param dir インポートファイルの格納ディレクトリ。
     * @param fileName ファイル名。
     * @param oldVersion 読み込むファイルのバージョン。
     * @param rescom 親クラスへそのまま渡すフラグ。
     */
    HukuyakuVersionupRecept( Connection conn, File dir, String fileName,
            int oldVersion, boolean rescom ) {
        super( conn, dir, fileName, oldVersion, rescom );
    }

    /**
     * Digits may be half- or full-width; Integer.parseInt accepts both, since it reads any Unicode
     * decimal digit. The year needs four digits, month and day one or two, separated by 年, /, - or
     * ., with an optional trailing 日. For example "2015/3/7" gives groups 2015, 3 and 7.
     */
    private static Pattern PAT_DATE = Pattern.compile( "([0-9０-９]{4})" //$NON-NLS-1$
            + "[年/\\-.]" //$NON-NLS-1$
            + "([0-9０-９]{1,2})" //$NON-NLS-1$
            + "[月/\\-.]" //$NON-NLS-1$
            + "([0-9０-９]{1,2})[日]?" ); //$NON-NLS-1$

    /**
     * 服薬サブの連番ID。<br />
     */
    private int subNo_ = 1;

    private Map<Integer, Integer> hukuIdMap = new HashMap<Integer, Integer>();

    /* (非 Javadoc)
     * @see jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.AbstractHukuyakuVersionup#execute(java.io.BufferedReader)
     */
    @Override
    protected void execute( BufferedReader in )
            throws Exception {
        HukuyakuJpaController hukuyakuJpaController = new HukuyakuJpaController( );
        HukuyakuSubJpaController hukuyakuSubJpaController = new HukuyakuSubJpaController( );

        // True while the next line is expected to be a main line; false while sub lines for the
        // current main record are pending.
        boolean hukuFlag = true;
        int hukuyakuSubCnt = 0;
        int insertedSubCnt = 0;

        int hukuyakuId = 0;
        String line;
        while( ( line = in.readLine( ) ) != null ) {
            String[] values = Common.parseTabStr( line );
            if( hukuFlag ) {
                // Column 0 is the old patient code and column 7 the old hukuyaku ID. Both are
                // used, after patient remapping, to ask VersionUpIDManager for the ID to store.
                int patCD = Common.getParseInt(values[0]);
                if( patientMap.get(patCD) != null){
                    patCD = patientMap.get(patCD);
                }
                hukuyakuId = Common.getParseInt(values[7]);
                int newHukuID = VersionUpIDManager.getNewHukuyakuID(patCD, hukuyakuId);
                hukuyakuId = newHukuID;
                Hukuyaku hukuyaku = new Hukuyaku();
                // setHukuyakuBean writes the raw column 0 patient code, so the patientMap lookup
                // is applied again to the bean below.
                setHukuyakuBean( hukuyaku, values, hukuyakuId );

                Integer code2 = patientMap.get( hukuyaku.getPatientCd() );
                if( code2 != null ) {
                    hukuyaku.setPatientCd( code2 );
                }

                hukuyakuJpaController.create( hukuyaku );

                // A count of zero or less leaves hukuFlag true, so the following line is treated
                // as another main line.
                hukuyakuSubCnt = Common.getParseInt( values[values.length - 1] );
                if( hukuyakuSubCnt > 0 ) {
                    hukuFlag = false;
                    insertedSubCnt = 0;

                }
            }else{
                HukuyakuSub hukuyakuSub = new HukuyakuSub();


                // subNo_ is never reset per main record, so sub numbers keep rising across the
                // whole file rather than restarting at 1.
                int subNo = subNo_;
                setHukuyakuSubBean( hukuyakuSub, values, hukuyakuId, subNo );
                subNo_++;
                hukuyakuSubJpaController.create( hukuyakuSub );

                // With a count of 2, the second sub line makes 2 <= 2 true and switches back to
                // reading a main line.
                if( hukuyakuSubCnt <= ++insertedSubCnt ) {
                    hukuFlag = true;
                    hukuyakuSubCnt = 0;
                    insertedSubCnt = 0;
                }
            }

        }
    }

    /**
     * 復薬マスタの項目に値をセットします。<br />
     *
     * @param hukuyaku 復薬マスタのBean
     * @param values 読み込むファイルのValues（タブ文字で区切ってある文字列配列）
     * @param hukuyakuId 復薬ID。
     */
    private void setHukuyakuBean( Hukuyaku hukuyaku, String[] values,
            int hukuyakuId ) {
        // Column 7 is stored as seq unchanged, while the ID passed in has already been replaced in
        // execute.
        hukuyaku.setHukuyakuId( hukuyakuId );
        hukuyaku.setPatientCd( Common.getParseInt( values[0] ) );
        hukuyaku.setUketsuke( Validate.cutStringByByteLength( values[1], 8 ) );
        hukuyaku.setTyouzaibi( Common.parseDateFrom4D( values[2] ) );
        hukuyaku.setSinryouka( Validate.cutStringByByteLength( values[3], 64 ) );
        hukuyaku.setSinryoukaCd( VersionupUtil.getTrancateText(
                VersionupUtil.toShinryouCodeSevenLength( values[4] ), 7 ) );
        hukuyaku.setMemo( Validate.cutStringByByteLength(
            Common.decodeTsvValueAsToReturnCode( values[5] ),
                240 ) );

        // The 4D layout number in column 6 is translated by covertLayoutNoFrom4DToJava, so unknown
        // numbers are stored as 0.
        hukuyaku.setLayout(covertLayoutNoFrom4DToJava( Common.getParseInt( values[6] )));

        hukuyaku.setSeq( Common.getParseInt( values[7] ) );
        hukuyaku.setIsAgePrint( Common.getBooleanAsIntTwoMeanFalse( values[8] ) );

        hukuyaku.setSyohouComment( Validate.cutStringByByteLength(
            Common.decodeTsvValueAsToReturnCode( values[9] ),
                120 ) );

        // The use span is the column 10 date plus 121 days; for example "2015/01/01" becomes
        // 2015-05-02, and text the pattern does not match gives null.
        Date date = parseShohouDateFrom4D( values[10],
                121 );
        hukuyaku.setUseSpan( date );

        hukuyaku.setIsJisanyaku( Common.getBooleanAsInt( values[11] ) );
        hukuyaku.setJisanyakuDate( Common.parseDateFrom4D( values[12] ) );

        hukuyaku.setBikou( Validate.cutStringByByteLength(
            Common.decodeTsvValueAsToReturnCode( values[13] ),
                720 ) );

        String doc = "";
        // Column 14 is only read for file version 63 or above; older files store an empty doctor
        // name.
        if( oldVersion >= 63 ) {
            doc = Validate.cutStringByByteLength( values[14],
                    20 );
        }
        hukuyaku.setDocName(doc);
        // fukintou and tantouName have no source column and are set to null.
        hukuyaku.setFukintou(null);
        hukuyaku.setTantouName(null);
    }

    /**
     * 復薬サブマスタの各項目に値をセットします。<br />
     *
     * @param hukuyakuSub 復薬サブマスタのBean
     * @param values 読み込むファイルのValues（タブ文字で区切ってある文字列配列）
     * @param hukuyakuId 復薬ID。
     * @param subNo 復薬サブID。
     */
    private void setHukuyakuSubBean( HukuyakuSub hukuyakuSub, String[] values,
            int hukuyakuId, int subNo ) {
        // Unlike the injection sub key, this PK takes the parent ID first and the sub number
        // second.
        HukuyakuSubPK hukuyakuSubPK = new HukuyakuSubPK( hukuyakuId, subNo );
        hukuyakuSub.setHukuyakuSubPK( hukuyakuSubPK );

        hukuyakuSub.setHukuSubNo( VersionupUtil.getTrancateText( values[0], 4 ) );


        // An empty yakka code stays empty instead of being padded to twelve zeros.
        if( values[1].length( ) == 0 ) {
            hukuyakuSub.setYakkaCd( "" );
        } else {
            hukuyakuSub.setYakkaCd( HukuyakuUtil.paddingString(
                    VersionupUtil.getTrancateText( values[1], 12 ), '0', 12 ) );
        }


        hukuyakuSub.setYakuzaiName( Validate.cutStringByByteLength( values[2],
                80 ) );
        hukuyakuSub.setShikibetsukigou( Validate.cutStringByByteLength( values[3],
                        80 ) );

        hukuyakuSub.setAsa( convertKisyoNeruData( values[4] ) );
        hukuyakuSub.setHiru( convertKisyoNeruData( values[5] ) );
        hukuyakuSub.setYuu( convertKisyoNeruData( values[6] ) );
        hukuyakuSub.setNeru( convertKisyoNeruData( values[7] ) );

        // Only the numeric part is kept. If it parses as a float, it is stored with two decimals
        // rounded down, so "7" becomes "7.00" and "2.345" becomes "2.34"; otherwise "0" is stored.
        String temp = HukuyakuUtil.getJustNumberFromString( values[8] );
        if( HukuyakuUtil.canToFloat( temp ) == true ){
            BigDecimal tyouzainissuu = new BigDecimal( temp );
            hukuyakuSub.setTyouzainissuu( tyouzainissuu.setScale( 2, RoundingMode.FLOOR ).toString() );
        } else {
            hukuyakuSub.setTyouzainissuu( "0" );
        }

        hukuyakuSub.setSonota( Validate.cutStringByByteLength(
            Common.decodeTsvValueAsToReturnCode( values[9] ),
                40 ) );
        hukuyakuSub.setSayou( Validate.cutStringByByteLength(
            Common.decodeTsvValueAsToReturnCode( values[10] ),
                120 ) );
        hukuyakuSub.setTyuui( Validate.cutStringByByteLength(
            Common.decodeTsvValueAsToReturnCode( values[11] ),
                240 ) );

        hukuyakuSub.setPict( null );
        hukuyakuSub.setIro( Validate.cutStringByByteLength( values[12],
                50 ) );
        hukuyakuSub.setIsMark( Common.getBooleanAsIntTwoMeanFalse( values[13] ) );
        hukuyakuSub.setIsKeisen( Common.getBooleanAsIntTwoMeanFalse( values[14] ) );
        hukuyakuSub.setKeisenhyouji( null );
        hukuyakuSub.setPictno( Common.getParseInt( values[15] ) );
        hukuyakuSub.setYouhouCd( VersionupUtil.getTrancateText( values[16], 10 ) );
        hukuyakuSub.setBikou( VersionupUtil.getTrancateText(
                Common.decodeTsvValueAsToReturnCode( values[17] ),
                240 ) );
        hukuyakuSub.setYouryou( VersionupUtil.getTrancateText( values[18], 7 ) );

        hukuyakuSub.setCompany( Validate.cutStringByByteLength( values[19],
                40 ) );
        hukuyakuSub.setYakka( VersionupUtil.getTrancateText(
                values[20].replaceAll(",", ""), //$NON-NLS-1$ //$NON-NLS-2$
                11 ) );
        hukuyakuSub.setPict2( null );

        // The integer day count is derived from the string just stored, and the float-to-int
        // conversion truncates, so 2.5 days becomes 2.
        float tyoNissuu = 0.0f;
        String tempNissuu = HukuyakuUtil.getJustNumberFromString( hukuyakuSub.getTyouzainissuu() );
        if( HukuyakuUtil.canToFloat( tempNissuu ) == true ){
            tyoNissuu = HukuyakuUtil.strToFloat( tempNissuu );
        }
        hukuyakuSub.setTyouzainissuuNum( Float.valueOf( tyoNissuu ).intValue() );

        hukuyakuSub.setNameEng( Validate.cutStringByByteLength( values[22],
                80 ) );
        hukuyakuSub.setZaikeimei( VersionupUtil.getTrancateText( values[23],
                10 ) );

        // Column 0 is read again as an integer for sorting-style use in noNum; when objToInt
        // returns null the value is 0.
        Integer noNum = HukuyakuUtil.objToInt( values[0] ) != null ? HukuyakuUtil
                .objToInt( values[0] ) : 0;
        hukuyakuSub.setNoNum( noNum );

        hukuyakuSub.setKisyou( convertKisyoNeruData( values[24] ) );

        hukuyakuSub.setGeneric( null );

        hukuyakuSub.setIppanName( Validate.cutStringByByteLength( values[25], 80 ) );
        hukuyakuSub.setSyohouyaku( Validate.cutStringByByteLength( values[26], 80 ) );

        // Unlike yakkaCd there is no empty check here, so an empty column becomes twelve '0'
        // characters after padding.
        hukuyakuSub.setSyouhouCode12( HukuyakuUtil.paddingString(
            VersionupUtil.getTrancateText( values[27], 12 ), '0', 12 ) );
        hukuyakuSub.setDaisenyaku( Validate.cutStringByByteLength( values[28], 80 ) );
        hukuyakuSub.setKubun( Validate.cutStringByByteLength( values[29], 8 ) );
        hukuyakuSub.setHikaku( VersionupUtil.getTrancateText( values[30],
                16 ) );

        hukuyakuSub.setJisanyakuBikou(
            Validate.cutStringByByteLength( Common.decodeTsvValueAsToReturnCode( values[31] ),
                64 ) );
        hukuyakuSub.setHyoubouyakkou( Validate.cutStringByByteLength( values[32], 80 ) );
        hukuyakuSub.setIsSaiyou( VersionupUtil.getTrancateText( values[33],
                16 ) );

        // 変更区分を100～106のコードに変換（該当しない値は104）
        int isChange = Common.getBooleanAsIntTwoMeanFalse( values[34] ) == 1 ? 100
                : 104;
        // getBooleanAsIntTwoMeanFalse is checked first, so any value it reads as 1 gives 100
        // before the literal codes are compared; for example "105" gives 105 only if that check
        // does not return 1.
        if (Common.getBooleanAsIntTwoMeanFalse( values[34] ) == 1) {
            isChange = 100;
        }
        else if (values[34].equals( "100" )) {
            isChange = 100;
        }
        else if (values[34].equals( "101" )) {
            isChange = 101;
        }
        else if (values[34].equals( "102" )) {
            isChange = 102;
        }
        else if (values[34].equals( "103" )) {
            isChange = 103;
        }
        else if (values[34].equals( "104" )) {
            isChange = 104;
        }
        else if (values[34].equals( "105" )) {
            isChange = 105;
        }
        else if (values[34].equals( "106" )) {
            isChange = 106;
        }
        else {
            isChange = 104;
        }
        hukuyakuSub.setIsChange( isChange );
        hukuyakuSub.setYouryouranhyouki( null );
        // Column 9 is reused here undecoded and cut to 40 bytes, while sonota holds the same
        // column with return codes decoded.
        hukuyakuSub.setYouhoutext( Validate.cutStringByByteLength( values[9], 40 ) );

        if( oldVersion >= 100 ) {
            // 長文の作用・注意が含まれている場合のみ読み込む
            if( values.length > 36 ){
                hukuyakuSub.setSayouLong( VersionupUtil.getTrancateText(
                        Common.decodeTsvValueAsToReturnCode( values[35] ), 8192 ) );
                hukuyakuSub.setTyuuiLong( VersionupUtil.getTrancateText(
                        Common.decodeTsvValueAsToReturnCode( values[36] ), 8192 ) );
            }
            // Generic information needs at least 38 columns and is read independently of the long
            // texts.
            if( values.length > 37 ){
                hukuyakuSub.setGenericInfo( VersionupUtil.getTrancateText(
                        Common.decodeTsvValueAsToReturnCode( values[37] ), 8192 ) );
            }

        }
    }

    /** 4Dから取り込んだ、起床・就寝時刻のデータを変換します。<br />
     *  7文字に切り詰め、空の場合は"0"とします。<br />
     *
     * @param value 4Dから取り込んだ時刻値
     * @return 変換後の値
     */
    public static String convertKisyoNeruData(String value){
        String temp = VersionupUtil.getTrancateText( value, 7 );
        // Only an empty result becomes "0"; a value of spaces is kept as is.
        if( temp.length() <= 0 ){
            temp = "0";
        }

        return temp;
    }

    // 4Dのレイアウト番号をJava側のレイアウト番号に変換します。
    public static int covertLayoutNoFrom4DToJava(int layout){

        // 4D layouts 1 to 13 map to fixed Java numbers, while 123 to 125 keep their number. Layout
        // 1 and every unlisted value give 0; for example 4D layout 3 becomes 113.
        int newLayout = 0;
        switch( layout ) {
            case 1:
                newLayout = 0;
                break;
            case 2:
                newLayout = 102;
                break;
            case 3:
                newLayout = 113;
                break;
            case 4:
                newLayout = 115;
                break;
            case 5:
                newLayout = 107;
                break;
            case 6:
                newLayout = 104;
                break;
            case 7:
                newLayout = 106;
                break;
            case 8:
                newLayout = 101;
                break;
            case 9:
                newLayout = 105;
                break;
            case 10:
                newLayout = 108;
                break;
            case 11:
                newLayout = 110;
                break;
            case 12:
                newLayout = 111;
                break;
            case 13:
                newLayout = 112;
                break;
            case 123:
                newLayout = 123;
                break;
            case 124:
                newLayout = 124;
                break;
            case 125:
                newLayout = 125;
                break;
            default:
                break;
        }

        return newLayout;
    }

    /**
     * 処方期間文字列(4D形式の日付)を{@link java.util.Date}に変換します。<br />
     * 処方期間の文字列の日付に日数を加えた日付を返します。<br />
     *
     * @param str 処方期間文字列。
     * @param nisuu プラスされた日数の数
     * @return java.util.Date型に変換された処方期間
     */
    public static Date parseShohouDateFrom4D( String str ,int nisuu) {
        // Null input, the all-zero 4D date "0000.00.00" and text the pattern does not fully match
        // all give null rather than an exception.
        if( str == null ) {
            return null;
        }

        if( "0000.00.00".equals( str ) )
            return null;

        Matcher mat = PAT_DATE.matcher( str );
        if( !mat.matches() )
            return null;

        // clear() zeroes the time fields, so the result is local midnight. The month is reduced by
        // one because Calendar months start at 0, and the lenient default calendar rolls
        // out-of-range days forward.
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(
                Integer.parseInt( mat.group( 1 ) ),
                Integer.parseInt( mat.group( 2 ) ) - 1,
                Integer.parseInt( mat.group( 3 ) ) );
        // Adding days rolls over month and year boundaries, for example 2015-12-31 plus 1 is
        // 2016-01-01.
        cal.add( Calendar.DATE, nisuu);
        return new Date(cal.getTimeInMillis());
    }

    /**
     * 復薬行為マスタの最大IDに1を加えた新規IDを取得します。<br />
     *
     * @return 新規ID
     */
    private int getNewHukuyakuId() throws SQLException {
        return HukuyakuDBUtil.getMaxId( "hukuyaku", "hukuyaku_ID" ) + 1;
    }

}

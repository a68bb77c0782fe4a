/*
 * Imports a tab-separated export of injection general prescriptions line by line through JPA
 * controllers. The execute loop is a state machine over three phases. A main line creates a
 * CyuushaHanyouShohou under a locally counted ID, and its last column says how many sub lines
 * follow. Each sub line becomes a sub record keyed by that ID and an instance-wide sub number. For
 * file versions 100 and above, each main record is then followed by a count line and that many Rp
 * lines, which create or update a CyuushaHanyouShohouRp note. The setter helpers map fixed column
 * positions to bean fields.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouRpPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushaHanyouShohouCyuushaHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushaHanyouShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushaHanyouShohouRpJpaController;

class HukuyakuVersionupInjectHanyou extends AbstractHukuyakuVersionup {

    /**
     * Phases of the execute state machine; processPhase holds one of these, and any other value
     * makes execute log and throw.
     */
    private static final int PROC_STATUS_MAIN        = 0;
    private static final int PROC_STATUS_SUB_SHOHOU = 1;
    private static final int PROC_STATUS_SUB_RP_BIKOU = 2;

    /**
     *
     * @param conn DBコネクション。
     * @param dir インポートファイルの格納ディレクトリ。
     * @param fileName ファイル名。
     * @param oldVersion 読み込むファイルのバージョン。
     * @param rescom 親クラスへそのまま渡すフラグ。
     */
    HukuyakuVersionupInjectHanyou( Connection conn, File dir, String fileName,
            int oldVersion, boolean rescom ) {
        super( conn, dir, fileName, oldVersion, rescom );
    }

    /**
     * 注射汎用処方サブの連番ID。<br />
     */
    private int subNo_ = 1;

    /* (非 Javadoc)
     *
     * @see
     * jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.AbstractHukuyakuVersionup#execute
     * (java.io.BufferedReader)
     */
    @Override
    protected void execute( BufferedReader in ) throws Exception {

        // Controllers are created once per execute call and reused for every line of the file.
        CyuushaHanyouShohouJpaController hanyouJpaController = new CyuushaHanyouShohouJpaController();
        CyuushaHanyouShohouCyuushaHanyouSubJpaController hanyouSubJpaController = new CyuushaHanyouShohouCyuushaHanyouSubJpaController();
        CyuushaHanyouShohouRpJpaController rpJpaCon = new CyuushaHanyouShohouRpJpaController();

        // IDs are not read from the file but counted here in file order, so the first main record
        // gets 1.
        int hanyouId = 0;
        int processPhase = PROC_STATUS_MAIN;
        // In the Rp phase this tells the count line (first line of the block) apart from the Rp
        // data lines after it.
        boolean hasReadSubRecordCount = false;

        int subCnt = 0;
        int subNum = 0;
        String line;
        while( (line = in.readLine()) != null ) {

            // Which column means what depends on processPhase, so the same split array is read by
            // a different setter in each branch.
            String[] values = Common.parseTabStr( line );
            if( processPhase == PROC_STATUS_MAIN ) {

                hanyouId++;

                CyuushaHanyouShohou hanyou = new CyuushaHanyouShohou();

                setHanyouBean( hanyou, values, hanyouId );
                hanyouJpaController.create( hanyou );

                // サブのレコード数を取得
                subCnt = Common.getParseInt( values[values.length - 1] );

                // For example, a main line ending in "3" makes the next three lines sub lines; a
                // last column of 0 skips the sub phase entirely.
                if( subCnt != 0 ) {
                    // 読み込み対象レコード数が0件でない場合、サブの処理に
                    // ステータスを切り替えて、レコード読み出しループ継続。
                    processPhase = PROC_STATUS_SUB_SHOHOU;
                    hasReadSubRecordCount = false;
                    subNum = 0;
                } else {

                    // Files of version 100 or above carry an Rp block after every main record,
                    // even one without subs, so the next line must be read as its count line;
                    // older files go straight to the next main line.
                    if( oldVersion >= 100 ) {
                        // 処方禁忌情報の読み込みへ切り替え
                        processPhase = PROC_STATUS_SUB_RP_BIKOU;
                        hasReadSubRecordCount = false;
                        subCnt = 0;
                        subNum = 0;
                    } else {
                        processPhase = PROC_STATUS_MAIN;
                        hasReadSubRecordCount = false;
                        subCnt = 0;
                        subNum = 0;
                    }
                }
            } else if( processPhase == PROC_STATUS_SUB_SHOHOU ) {

                CyuushaHanyouShohouCyuushaHanyouSub hanyouSub = new CyuushaHanyouShohouCyuushaHanyouSub();

                // 共通SubID設定
                int subNo = subNo_++;

                // subNo_ is an instance field that is not reset per main record, so sub numbers
                // keep counting across the file: two main records with two subs each get sub
                // numbers 1, 2, 3 and 4.
                setHanyouSubBean( hanyouSub, values, hanyouId, subNo );
                hanyouSubJpaController.create( hanyouSub );

                // The pre-increment counts the current line, so with subCnt 3 the third sub line
                // makes 3 <= 3 true and leaves the sub phase.
                if( subCnt <= ++subNum ) {

                    if( oldVersion >= 100 ) {
                        // 処方禁忌情報の読み込みへ切り替え
                        processPhase = PROC_STATUS_SUB_RP_BIKOU;
                        hasReadSubRecordCount = false;
                        subCnt = 0;
                        subNum = 0;
                    } else {
                        processPhase = PROC_STATUS_MAIN;
                        hasReadSubRecordCount = false;
                        subCnt = 0;
                        subNum = 0;
                    }
                }
            } else if( processPhase == PROC_STATUS_SUB_RP_BIKOU ) {

                // The first line of an Rp block holds only the number of Rp lines in column 0.
                if( hasReadSubRecordCount == false ) {
                    hasReadSubRecordCount = true;

                    // サブのレコード数を取得
                    subCnt = Common.getParseInt( values[0] );
                    subNum = 0;

                    // 処方禁忌が0件なら本体の読み込みに戻る
                    if( subCnt == 0 ) {
                        processPhase = PROC_STATUS_MAIN;
                        hasReadSubRecordCount = false;
                        subCnt = 0;
                        subNum = 0;
                    }

                } else {
                    // The key is the Rp number from column 0 plus the current hanyouId; an
                    // existing row is updated instead of inserted, so a repeated Rp number in one
                    // block overwrites the earlier note.
                    int rp = Common.getParseInt( values[0] );
                    CyuushaHanyouShohouRpPK rpPk = new CyuushaHanyouShohouRpPK(
                            hanyouId, rp );
                    CyuushaHanyouShohouRp rpBean = rpJpaCon
                            .findCyuushaHanyouShohouRp( rpPk );

                    if( rpBean == null ) {
                        rpBean = new CyuushaHanyouShohouRp();

                        setRpBeanForPatientNew( rpBean, values, hanyouId );
                        rpJpaCon.create( rpBean );
                    } else {
                        setRpBeanForPatientUpdate( rpBean, values );
                        rpJpaCon.edit( rpBean );
                    }

                    // Same counting as the sub phase: after the subCnt-th Rp line the next line is
                    // read as a main line.
                    if( subCnt <= ++subNum ) {

                        processPhase = PROC_STATUS_MAIN;
                        hasReadSubRecordCount = false;
                        subCnt = 0;
                        subNum = 0;
                    }
                }
            } else {

                // Only reachable if processPhase holds a value outside the three constants; the
                // import is aborted with an exception.
                Logger.getLogger(HukuyakuVersionupInjectHanyou.class.getName()).log( Level.SEVERE, "内部エラーです。" );
                throw new Exception( "内部エラー：処理ステータスが異常です。processPhase=[" + processPhase + "]" );
            }
        }
    }

    /**
     * 処方禁忌を取り込むためのBeanをセットします.<br />
     * 
     * @param rpBean 処方禁忌のBean
     * @param values 読み込んだ1行の値
     * @param hanyouId 注射汎用処方ID
     */
    private void setRpBeanForPatientNew( CyuushaHanyouShohouRp rpBean,
            String[] values, int hanyouId ) {

        // Column 0 gives the Rp number for the key; column 1 has its return codes decoded before
        // being cut to 140 bytes.
        Integer rp = Common.getParseInt( values[0] );
        CyuushaHanyouShohouRpPK rpPK = new CyuushaHanyouShohouRpPK(
                hanyouId, rp );
        rpBean.setCyuushaHanyouShohouRpPK( rpPK );
        rpBean.setForPatient( Validate
                .cutStringByByteLength(
                        Common.decodeTsvValueAsToReturnCode( values[1] ),
                        140 ) );
    }
    
    /**
     * 処方禁忌を編集するためのBeanをセットします.<br />
     * 一部の項目を読み込みません。<br />
     * 
     * @param rpBean 処方禁忌のBean
     * @param values 読み込んだ1行の値
     */
    private void setRpBeanForPatientUpdate( CyuushaHanyouShohouRp rpBean,
            String[] values ) {

        // Only the note is replaced; the key of the bean found by findCyuushaHanyouShohouRp is
        // left as loaded.
        rpBean.setForPatient( Validate
                .cutStringByByteLength(
                        Common.decodeTsvValueAsToReturnCode( values[1] ),
                        140 ) );
    }

    /**
     * 注射汎用処方の項目に値をセットします.<br />
     * 
     * @param hanyou 注射汎用処方のBean
     * @param values 読み込んだ1行の値
     * @param hanyouId 注射汎用処方ID
     */
    private void setHanyouBean( CyuushaHanyouShohou hanyou,
            String[] values, int hanyouId ) {

        // The ID comes from execute's counter, column 0 of the main line is not read, and seq is
        // explicitly null.
        hanyou.setCyuushaHanyouShohouId( hanyouId );
        hanyou.setSeq(null);

        hanyou.setShohouNo( Validate.cutStringByByteLength( values[1], 10 ) );
        hanyou.setNyuuryokubi( Common.parseDateFrom4D( values[2] ) );
        hanyou.setShinryouka( Validate.cutStringByByteLength( values[3], 64 ) );
        // The clinical department code is first normalised to seven characters, then truncated to
        // 7.
        hanyou.setShinryoukaCd( VersionupUtil.getTrancateText( VersionupUtil
                .toShinryouCodeSevenLength( values[4] ), 7 ) );
        hanyou.setMemo( Validate.cutStringByByteLength(
            Common.decodeTsvValueAsToReturnCode( values[5] ),
                240 ) );

        // Column 6 is only read for version 100 or above, so older rows need only columns 0 to 5
        // and leave renrakuJikou unset.
        if( oldVersion >= 100 ) {

            hanyou.setRenrakuJikou( Validate.cutStringByByteLength(
                Common.decodeTsvValueAsToReturnCode( values[6] ),
                    800 ) );
        }

    }

    /**
     * 注射汎用処方サブの項目に値をセットします.<br />
     * 
     * @param hanyouSub 注射汎用処方サブのBean
     * @param values 読み込んだ1行の値
     * @param hanyouId 注射汎用処方ID
     * @param subNo サブID
     */
    private void setHanyouSubBean(
            CyuushaHanyouShohouCyuushaHanyouSub hanyouSub, String[] values,
            int hanyouId, int subNo ) {
        // This PK constructor takes the sub number first and hanyouId second.
        CyuushaHanyouShohouCyuushaHanyouSubPK hanyouSubPK = new CyuushaHanyouShohouCyuushaHanyouSubPK(
                subNo, hanyouId );
        hanyouSub.setCyuushaHanyouShohouCyuushaHanyouSubPK( hanyouSubPK );

        hanyouSub.setRp( Common.getParseInt( values[0] ) );
        hanyouSub.setRoute( Validate.cutStringByByteLength( values[1], 24 ) );
        hanyouSub.setTouyohou( Validate.cutStringByByteLength( values[2], 12 ) );
        hanyouSub.setMain( Common
                .getBooleanAsIntTwoMeanFalse( values[3] ) );
        // The yakka code is cut to 12 characters and then padded with '0' to 12.
        hanyouSub.setYakkaCd( HukuyakuUtil.paddingString( VersionupUtil
                .getTrancateText( values[4], 12 ), '0', 12 ) );
        // The dose goes through Common.getParseFloatYama with this importer, the label "用量" and
        // the value 7.
        hanyouSub.setYouryou( Common.getParseFloatYama( this,
                "用量", values[5], 7 ) );
        hanyouSub.setTanni( VersionupUtil.getTrancateText( values[6], 10 ) );
        hanyouSub.setKaisuu( Common.getParseInt( values[7] ) );
        hanyouSub.setTouyoZikan( Validate.cutStringByByteLength( values[8], 50 ) );
        hanyouSub.setStartDate( Common.parseDateFrom4D( values[9] ) );
        hanyouSub.setNissuu( Common.getParseInt( values[10] ) );
        hanyouSub.setTouyoSpeed( Validate.cutStringByByteLength( values[11], 20 ) );
        hanyouSub.setComment( Validate.cutStringByByteLength( values[12], 80 ) );
        // Column 13 is the highest index read, so each sub line needs at least 14 columns, or an
        // ArrayIndexOutOfBoundsException ends the import.
        hanyouSub.setSeq( Common.getParseInt( values[13] ) );
    }

}

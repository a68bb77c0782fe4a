/*
 * Holds one drug record as plain fields with getters and setters. Text fields start as "" and
 * numeric fields as 0, so an unfilled bean returns empty values rather than null. Two extra
 * methods format the price and the aggregate value as text. Both use one shared NumberFormat,
 * fixed to two fraction digits once when the class loads. Setters store values as given with no
 * checks, so the bean keeps whatever the caller supplies.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data;

import java.text.NumberFormat;

public class SeihinBean {

        /**
         * 薬価コード
         */
        private String yakka_CD = "";

        /**
         * 管理ID
         */
        private String kanri_ID = "";

        /**
         * 商品名
         */
        private String name = "";

        /**
         * 商品名ヨミ
         */
        private String name_yomi = "";
        /**
         * 一般名
         */
        private String ippan_name = "";
        /**
         * 会社名
         */
        private String kaisya_name = "";
        /**
         * 剤形コード
         */
        private int zaikei_CD = 0;
        /**
         * 剤形
         */
        private String zaikei = "";
        /**
         * 規格
         */
        private String kikaku = "";
        /**
         * 色
         */
        private String color = "";
        /**
         * 識別
         */
        private String shikibetu = "";
        /**
         * 薬価
         */
        private double yakka = 0;
        /**
         * 一般名よみ
         */
        private String ippan_yomi = "";
        /**
         * 一般名英語
         */
        private String ippan_Eng = "";
        /**
         * 薬効
         */
        private String yakkou = "";
        /**
         * 項目コード
         */
        private String koumoku_CD = "";
        /**
         * 規制
         */
        private String kisei = "";
        /**
         * 印字剤形
         */
        private String inji_zaikei = "";
        /**
         * 同種比較
         */
        private String dousyu_hikaku = "";
        /**
         * 投与経路
         */
        private int touyo_keiro = 0;
        /**
         * 後発比較
         */
        private String kouhatsu_hikaku = "";
        /**
         * 初期ジェネリック指定
         */
        private int default_geneflag = 0;
        /**
         * 初期処方時一般名
         */
        private String shohou_ippanname_init = "";
        /**
         * 腎排泄のフラグ
         */
        private int jinhaisetsuFlag =0;


        /**
         * @return yakka_CD を戻します。
         */
        public String getYakkaCd() {
                // Returns the code as stored; an unset bean gives "" rather than null.
                return yakka_CD;
        }

        /**
         * @param yakka_CD
         *            設定する YAKKA_CD。
         */
        public void setYakkaCd(String yakka_CD) {
                // No null check, trimming or length check is done, so whatever is passed, null
                // included, comes back unchanged from getYakkaCd.
                this.yakka_CD = yakka_CD;
        }

        /**
         * @return kanri_ID を戻します。
         */
        public String getKanriId() {
                // Starts as ""; SeihinBeanForCalcAmount copies this value through this getter.
                return kanri_ID;
        }

        /**
         * @param kanri_ID
         *            設定する kanri_ID。
         */
        public void setKanriId(String kanri_ID) {
                // Stored as given; the format of the ID is not checked here.
                this.kanri_ID = kanri_ID;
        }

        /**
         * @return name を戻します。
         */
        public String getName() {
                // Gives "" until a name is set.
                return name;
        }

        /**
         * @param name
         *            設定する name。
         */
        public void setName(String name) {
                // Passing null replaces the empty default, and getName then returns null.
                this.name = name;
        }


        /**
         * @return name_yomi を戻します。
         */
        public String getNameYomi() {
                // Independent of name; setting one does not change the other.
                return name_yomi;
        }

        /**
         * @param name_yomi
         *            設定する name_yomi。
         */
        public void setNameYomi(String name_yomi) {
                this.name_yomi = name_yomi;
        }


        /**
         * @return ippan_name を戻します。
         */
        public String getIppanName() {
                // Gives "" until set; ippan_yomi and ippan_Eng are separate fields that this does
                // not fill.
                return ippan_name;
        }

        /**
         * @param ippan_name
         *            設定する ippan_name。
         */
        public void setIppanName(String ippan_name) {
                this.ippan_name = ippan_name;
        }

        /**
         * @return kaisya_name を戻します。
         */
        public String getKaisyaName() {
                // Gives "" until set.
                return kaisya_name;
        }

        /**
         * @param kaisya_name
         *            設定する kaisya_name。
         */
        public void setKaisyaName(String kaisya_name) {
                this.kaisya_name = kaisya_name;
        }

        /**
         * @return zaikei_CD を戻します。
         */
        public int getZaikeiCd() {
                // An int that starts at 0, so an unset bean reports form code 0.
                return zaikei_CD;
        }

        /**
         * @param zaikei_CD
         *            設定する zaikei_CD。
         */
        public void setZaikeiCd(int zaikei_CD) {
                // Any int is accepted, negatives included; zaikei is not updated to match.
                this.zaikei_CD = zaikei_CD;
        }

        /**
         * @return zaikei を戻します。
         */
        public String getZaikei() {
                // The text form is kept apart from zaikei_CD and inji_zaikei; each must be set on
                // its own.
                return zaikei;
        }

        /**
         * @param zaikei
         *            設定する zaikei。
         */
        public void setZaikei(String zaikei) {
                this.zaikei = zaikei;
        }

        /**
         * @return kikaku を戻します。
         */
        public String getKikaku() {
                // Gives "" until set.
                return kikaku;
        }

        /**
         * @param kikaku
         *            設定する kikaku。
         */
        public void setKikaku(String kikaku) {
                this.kikaku = kikaku;
        }

        /**
         * @return color を戻します。
         */
        public String getColor() {
                return color;
        }

        /**
         * @param color
         *            設定する color。
         */
        public void setColor(String color) {
                this.color = color;
        }

        /**
         * @return shikibetu を戻します。
         */
        public String getShikibetu() {
                // Gives "" until set.
                return shikibetu;
        }

        /**
         * @param shikibetu
         *            設定する shikibetu。
         */
        public void setShikibetu(String shikibetu) {
                this.shikibetu = shikibetu;
        }

        /**
         * @return yakka を戻します。
         */
        public double getYakka() {
                // The raw double price; getYakkaString gives the formatted text.
                return yakka;
        }

        /**
         * @param yakka
         *            設定する yakka。
         */
        public void setYakka(double yakka) {
                // A value of 0 or below makes getYakkaString return "".
                this.yakka = yakka;
        }

        /**
         * @return ippan_yomi を戻します。
         */
        public String getIppanYomi() {
                return ippan_yomi;
        }

        /**
         * @param ippan_yomi
         *            設定する ippan_yomi。
         */
        public void setIppanYomi(String ippan_yomi) {
                this.ippan_yomi = ippan_yomi;
        }

        /**
         * @return ippan_Eng を戻します。
         */
        public String getIppanEng() {
                // Gives "" until set; the Chinese and Korean names are held in ippanChn and
                // ippanKor.
                return ippan_Eng;
        }

        /**
         * @param ippan_Eng
         *            設定する ippan_Eng。
         */
        public void setIppanEng(String ippan_Eng) {
                this.ippan_Eng = ippan_Eng;
        }

        /**
         * @return yakkou を戻します。
         */
        public String getYakkou() {
                return yakkou;
        }

        /**
         * @param yakkou
         *            設定する yakkou。
         */
        public void setYakkou(String yakkou) {
                this.yakkou = yakkou;
        }

        /**
         * @return koumoku_CD を戻します。
         */
        public String getKoumokuCd() {
                // Gives "" until set.
                return koumoku_CD;
        }

        /**
         * @param koumoku_CD
         *            設定する koumoku_CD。
         */
        public void setKoumokuCd(String koumoku_CD) {
                this.koumoku_CD = koumoku_CD;
        }

        /**
         * @return kisei を戻します。
         */
        public String getKisei() {
                return kisei;
        }

        /**
         * @param kisei
         *            設定する kisei。
         */
        public void setKisei(String kisei) {
                this.kisei = kisei;
        }

        /**
         * @return inji_zaikei を戻します。
         */
        public String getInjiZaikei() {
                // Separate from zaikei; callers choose which of the two to use.
                return inji_zaikei;
        }

        /**
         * @param inji_zaikei
         *            設定する inji_zaikei。
         */
        public void setInjiZaikei(String inji_zaikei) {
                this.inji_zaikei = inji_zaikei;
        }

        /**
         * @return dousyu_hikaku を戻します。
         */
        public String getDousyuHikaku() {
                return dousyu_hikaku;
        }

        /**
         * @param dousyu_hikaku
         *            設定する dousyu_hikaku。
         */
        public void setDousyuHikaku(String dousyu_hikaku) {
                this.dousyu_hikaku = dousyu_hikaku;
        }

        /**
         * @return touyo_keiro を戻します。
         */
        public int getTouyoKeiro() {
                // An int that starts at 0.
                return touyo_keiro;
        }

        /**
         * @param touyo_keiro
         *            設定する touyo_keiro。
         */
        public void setTouyoKeiro(int touyo_keiro) {
                this.touyo_keiro = touyo_keiro;
        }

        /**
         * @return kouhatsu_hikaku を戻します。
         */
        public String getKouhatsuHikaku() {
                // Gives "" until set.
                return kouhatsu_hikaku;
        }

        /**
         * @param kouhatsu_hikaku
         *            設定する kouhatsu_hikaku。
         */
        public void setKouhatsuHikaku(String kouhatsu_hikaku) {
                this.kouhatsu_hikaku = kouhatsu_hikaku;
        }

        /**
         * @return default_geneflag を戻します。
         */
        public int getDefaultGeneflag() {
                // An int that starts at 0; any int is accepted by the setter.
                return default_geneflag;
        }

        /**
         * @param default_geneflag
         *            設定する default_geneflag。
         */
        public void setDefaultGeneflag(int default_geneflag) {
                this.default_geneflag = default_geneflag;
        }

        /* 数値をフォーマットするフォーマッタ */
        private static final NumberFormat NUM_FORMAT = NumberFormat.getInstance();

        static {
                // The formatter is static, so every instance shares one that is configured once
                // when the class loads. It uses the default locale's separators; where commas
                // group digits, 1234.5 becomes "1,234.50".
                NUM_FORMAT.setMinimumFractionDigits(2);
                // Setting the maximum to the same 2 as the minimum means every result shows
                // exactly two decimals, so 12.5 becomes "12.50".
                NUM_FORMAT.setMaximumFractionDigits(2);
        }

        public String getYakkaString() {
                // Zero and negative prices both count as no price and give "". For example, 0
                // gives "" and 15.7 gives "15.70".
                if (yakka <= 0)
                        return "";
                else
                        return NUM_FORMAT.format(yakka);
        }

        // 集計時に用いる。
        private double shuukei = +0;

        /**
         * Starts at +0, which is 0.0.
         */
        public double getShuukei() {
                return shuukei;
        }

        /**
         * Stored as given; SeihinBeanForCalcAmount copies this value from its source bean.
         */
        public void setShuukei(double shuukei) {
                this.shuukei = shuukei;
        }

        public String getShuukeiString() {
                // Unlike getYakkaString, there is no zero check. 0 gives "0.00", and a negative
                // value such as -3 gives "-3.00".
                return NUM_FORMAT.format(shuukei);
        }


        /**
         * @return shohou_ippanname_init を戻します。
         */
        public String getShohouIppannameInit() {
                // Gives "" until set.
                return shohou_ippanname_init;
        }

        /**
         * @param shohou_ippanname_init
         *            設定する shohou_ippanname_init。
         */
        public void setShohouIppannameInit(String shohou_ippanname_init) {
                this.shohou_ippanname_init = shohou_ippanname_init;
        }

        /**
         * 腎排泄のフラグを取得する
         *
         * @return 腎排泄のフラグ
         */
        public int getJinhaisetsuFlag() {
            // An int that starts at 0.
            return jinhaisetsuFlag;
        }

        /**
         * 腎排泄のフラグを設定する
         *
         * @param jinhaisetsuFlag 腎排泄のフラグ
         */
        public void setJinhaisetsuFlag(int jinhaisetsuFlag) {
            // Any int is accepted; no range is checked.
            this.jinhaisetsuFlag = jinhaisetsuFlag;
        }

    /** 一般名（中国語） */
    private String ippanChn = "";

    public String getIppanChn() {
        // Gives "" until set; SeihinBeanForCalcAmount does not copy this field.
        return ippanChn;
    }

    public void setIppanChn(String ippanChn) {
        // Stored as given, null included.
        this.ippanChn = ippanChn;
    }

    /** 一般名（韓国語） */
    private String ippanKor = "";

    public String getIppanKor() {
        // Gives "" until set; SeihinBeanForCalcAmount does not copy this field either.
        return ippanKor;
    }

    public void setIppanKor(String ippanKor) {
        // Stored as given, null included.
        this.ippanKor = ippanKor;
    }
}

/*
 * Holds, for one drug price code, six photo slots, each with a stock image path and a user image
 * path. A slot's display path is the user path when one is set, otherwise the stock path. The
 * numbered accessors all read or write the same two arrays, so a value set through setUserPath3 is
 * what getPicPath(3) and getPath3 see.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.picture;

/**
 * 1つの薬価コードについて、写真1～6の画像ファイルの場所を保持する。
 * 写真ごとに収録画像（org）とユーザー画像（user）のパスを持ち、ユーザー画像があればそちらを優先する。
 * パスの設定はPictureManager.searchが行う。
 */
public class MedicinePicture {

    /**
     * Only stored and returned here; nothing in this class checks or uses it.
     */
    private String yakkaCD_ = null;
    /**
     * Index 0 is photo 1 and index 5 is photo 6; a null entry means no image for that slot.
     */
    private final String[] org_ = new String[6];
    /**
     * Same indexing as org_; a non-null entry overrides the stock path for that slot.
     */
    private final String[] user_ = new String[6];

    public String getYakkaCD() { return yakkaCD_; }
    public void setYakkaCD(String yakkaCD) { yakkaCD_ = yakkaCD; }

    /**
     * 写真番号（1～6）の表示に使う画像パス。ユーザー画像を優先し、どちらもなければnull。
     */
    public String getPicPath(int no) {
        // Slot numbers outside 1 to 6, such as 0 or 7, give null instead of an array index error.
        if (no < 1 || no > 6) {
            return null;
        }
        // Example: for no = 3, index 2 is checked; if user_[2] is null, org_[2] is returned, which
        // may also be null.
        return user_[no - 1] != null ? user_[no - 1] : org_[no - 1];
    }

    /**
     * Each group of six accessors maps slot N to index N - 1, and getPathN delegates to getPicPath
     * so the user-first rule lives in one place.
     */
    public String getOrgPath1() { return org_[0]; }
    public void setOrgPath1(String path) { org_[0] = path; }
    public String getUserPath1() { return user_[0]; }
    public void setUserPath1(String path) { user_[0] = path; }
    public boolean isUserPicAt1() { return user_[0] != null; }
    public String getPath1() { return getPicPath(1); }

    public String getOrgPath2() { return org_[1]; }
    public void setOrgPath2(String path) { org_[1] = path; }
    public String getUserPath2() { return user_[1]; }
    public void setUserPath2(String path) { user_[1] = path; }
    public boolean isUserPicAt2() { return user_[1] != null; }
    public String getPath2() { return getPicPath(2); }

    public String getOrgPath3() { return org_[2]; }
    public void setOrgPath3(String path) { org_[2] = path; }
    public String getUserPath3() { return user_[2]; }
    public void setUserPath3(String path) { user_[2] = path; }
    public boolean isUserPicAt3() { return user_[2] != null; }
    public String getPath3() { return getPicPath(3); }

    public String getOrgPath4() { return org_[3]; }
    public void setOrgPath4(String path) { org_[3] = path; }
    public String getUserPath4() { return user_[3]; }
    public void setUserPath4(String path) { user_[3] = path; }
    public boolean isUserPicAt4() { return user_[3] != null; }
    public String getPath4() { return getPicPath(4); }

    public String getOrgPath5() { return org_[4]; }
    public void setOrgPath5(String path) { org_[4] = path; }
    public String getUserPath5() { return user_[4]; }
    public void setUserPath5(String path) { user_[4] = path; }
    public boolean isUserPicAt5() { return user_[4] != null; }
    public String getPath5() { return getPicPath(5); }

    public String getOrgPath6() { return org_[5]; }
    public void setOrgPath6(String path) { org_[5] = path; }
    public String getUserPath6() { return user_[5]; }
    public void setUserPath6(String path) { user_[5] = path; }
    public boolean isUserPicAt6() { return user_[5] != null; }
    public String getPath6() { return getPicPath(6); }
}

/*
 * Creates medicine picture icons, either directly or queued in the background. createBackGround
 * starts one static manager thread the first time it is called. Each call wraps a loop over the
 * given subs in a minimum-priority thread and queues that thread. The manager starts queued
 * threads one at a time, in order, and polls every second. The createIcon overloads supply
 * defaults (a 78 by 50 size, an empty shinryou, a new Patient) and fetch two picture streams from
 * DlgUtil. Each stream is then passed to MedicinePictureDlg.createIcon.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicinePictureDlg;

/**
 * アイコン作成をバックグラウンドで行うクラス
 */
public class MedicinePictureIconCreaterBackGround {

    /**
     * アイコン幅
     */
    public static final int ICON_WIDTH = 78;
    /**
     * アイコン高さ
     */
    public static final int ICON_HEIGHT = 50;

    /**
     * アイコンを作成する
     */
    public static void createBackGround(final List<HukuyakuSub> list, final Patient pat, final String shinryou) {
        // Uses the default icon size of 78 by 50.
        createBackGround(list, pat, shinryou, ICON_WIDTH, ICON_HEIGHT);
    }

    /**
     * スレッドマネージャ
     */
    private static MPICBGThreadManager manager_ = null;

    public static void createBackGround(final List<HukuyakuSub> list, final Patient pat, final String shinryou, final int w, final int h) {
        // The first call creates and starts the single manager thread; later calls only queue work
        // on it.
        if (manager_ == null) {
            //マネージャが初期化されてなかったらつくる
            manager_ = new MPICBGThreadManager();
            //スレッド始動
            manager_.start();
        }

        //バックグランドでの作業スレッドをつくる
        Thread th = new Thread(new Runnable() {

            @Override
            public void run() {
                //アイコン作成
                List<HukuyakuSub> tempList = new ArrayList<HukuyakuSub>(list);
                // The loop runs over a copy taken when the thread starts, not when it is queued,
                // so later changes to the caller's list do not affect the loop.
                for (int i = 0; i < tempList.size(); i++) {
                    createIcon(tempList.get(i), w, h, pat, shinryou);
                }
            }
        });
        //プライオリティを一番下にする
        th.setPriority(Thread.MIN_PRIORITY);
        //作成スレッドマネージャに作成スレッドを登録する
        manager_.add(th);
    }

    /**
     * アイコンを作成する
     */
    public static void createIcon(HukuyakuSub sub, final Patient pat, final String shinryou) {
        createIcon(sub, ICON_WIDTH, ICON_HEIGHT, pat, shinryou);
    }

    public static void createIcon(HukuyakuSub sub, final int w, final int h, final Patient pat, final String shinryou) {
        createIcon(sub.getYakkaCd(), sub.getPictno(), w, h, pat, shinryou);
    }

    public static void createIcon(String yakkaCD, Integer picNo, final Patient pat, final String shinryou) {
        createIcon(yakkaCD, picNo, ICON_WIDTH, ICON_HEIGHT, pat, shinryou);
    }

    public static void createIcon(String yakkaCD, Integer picNo, final int w, final int h, Patient pat, String shinryou) {
        // A null shinryou becomes "" and a null pat becomes a new Patient, so DlgUtil never
        // receives null for either.
        if (shinryou == null) {
            shinryou = "";
        }
        if (pat == null) {
            pat = new Patient();
        }

        //InputStreamを取得する
        InputStream[] inputStreams = DlgUtil.getPictureInputStream(yakkaCD, picNo, pat, shinryou);

        //アイコン
        Icon icon = null;
        Icon icon2 = null;

        // A null stream array skips icon creation; otherwise streams 0 and 1 each become an icon
        // at the requested size.
        if (inputStreams != null) {
            //アイコンを作成する
            icon = MedicinePictureDlg.createIcon(inputStreams[0], w, h);
            icon2 = MedicinePictureDlg.createIcon(inputStreams[1], w, h);
        }

    }


    /**
     * スレッドマネージャ
     */
    private static class MPICBGThreadManager extends Thread {

        /**
         * Threads queued but not yet started, guarded by the list's own monitor; nowRunner is used
         * only by the manager thread.
         */
        private final List<Thread> threadList = new ArrayList<Thread>();
        private Thread nowRunner = null;

        @Override
        /**
         * スレッドの実装
         */
        public void run() {
            while (true) {
                // Only the manager removes from threadList, so a positive count seen here still
                // holds inside the synchronized block, and get(0) has an element.
                if (nowRunner == null && queuedCount() > 0) {
                    synchronized (threadList) {
                        //スレッドがない時に、リストに作成済みのスレッドが存在する時
                        //スレッドがない時はリストからスレッドを読み込む
                        nowRunner = threadList.get(0);
                        //リストからは削除
                        threadList.remove(0);
                        //処理を行う
                        nowRunner.start();
                        // The loop repeats without sleeping so the new runner is checked at once.
                        continue;
                    }
                }
                // A finished runner is cleared and the loop continues immediately, so the next
                // queued thread starts without waiting for another sleep.
                if (nowRunner != null && !nowRunner.isAlive()) {
                    //スレッドが終わったときクリアする
                    nowRunner = null;
                    continue;
                }
                //まつ
                try {
                    // The manager polls once a second, so a runner that ends during the sleep is
                    // noticed up to a second later; for example, three queued jobs of 0.2 s each
                    // take about three seconds in all.
                    sleep(1000);
                } catch (InterruptedException ex) {
                    // An interrupt is only logged, and the loop keeps running.
                    Logger.getLogger(MedicinePictureIconCreaterBackGround.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        //登録
        private void add(Thread th) {
            // Adding only appends to the queue; it never waits for the running thread.
            synchronized (threadList) {
                //実行はストップしない
                threadList.add(th);
            }
        }

        private int queuedCount() {
            synchronized (threadList) {
                return threadList.size();
            }
        }
    }
}
